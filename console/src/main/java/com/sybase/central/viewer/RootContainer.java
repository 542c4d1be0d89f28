package com.sybase.central.viewer;

import com.sybase.central.SCContainer;
import com.sybase.central.SCContainerEvent;
import com.sybase.central.SCContainerListener;
import com.sybase.central.SCHeader;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCViewerDetailsPanel;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * The root of the folder tree: its items are the folders the loaded plug-ins register
 * (SCViewerSupport.registerTopLevelContainer), listed in one details list.
 */
class RootContainer implements SCContainer {

	/**
	 * Items are listed in the order their folders were added.
	 */
	private Vector<SCContainer> _containers = new Vector<SCContainer>();
	private Vector<SCContainerListener> _listeners = new Vector<SCContainerListener>();

	RootContainer(ScjSession session) {
	}

	/**
	 * Adds a plug-in's folder and tells the listeners (event 1). The second argument is the
	 * folder above it; the root takes every folder at its own level.
	 */
	void addContainer(SCContainer container, SCContainer parent) {
		// A folder added twice is listed once and announced once.
		if (!_containers.contains(container)) {
			_containers.addElement(container);
			notifyChangeListeners(null, 1, container);
		}
	}

	/**
	 * Takes a plug-in's folder away and tells the listeners (event 2).
	 */
	void removeContainer(SCContainer container, SCContainer parent) {
		// removeElement returns false for a folder that is not listed, so no event is sent.
		if (_containers.removeElement(container)) {
			notifyChangeListeners(null, 2, container);
		}
	}

	/**
	 * Sends an event about the item to the listeners.
	 */
	void notifyChangeListeners(JFrame frame, int eventId, SCItem item) {
		SCContainerEvent event = new SCContainerEvent(this, eventId, item);
		// Listeners are called from a copy. This lets a listener add or remove listeners during
		// the event without shifting the loop's indexes.
		Vector<SCContainerListener> listeners = new Vector<SCContainerListener>(_listeners);
		for (int i = 0; i < listeners.size(); i++) {
			listeners.elementAt(i).containerChanged(event);
		}
	}

	// SCContainer

	public void open(int level) {
	}

	public void close() {
	}

	public boolean onNotify(JFrame parent, int notifyId, int containerState) {
		return true;
	}

	public SCMenu getCreationMenu() {
		return null;
	}

	/**
	 * One column, the folders' names.
	 */
	public SCHeader[] getHeadingInfo() {
		// One column, 250 wide.
		return new SCHeader[] { new SCHeader(ScjSession.getString("STR_NAME"), DISP_NAME, 250) };
	}

	public Enumeration getItems() {
		return _containers.elements();
	}

	public void addContainerListener(SCContainerListener listener) {
		_listeners.addElement(listener);
	}

	public void removeContainerListener(SCContainerListener listener) {
		_listeners.removeElement(listener);
	}

	public Object[] getDetailsPanels() {
		SCViewerDetailsPanel list = SCViewerDetailsPanel.getViewerDetailsPanel("DETAILS_LIST");
		list.setPanelName(ScjSession.getString("STR_ROOT_DETAILS_LIST_NAME"));
		return new Object[] { list };
	}

	// SCItem

	public void onCommand(JFrame parent, int specificId, Enumeration propagate, int level) {
	}

	public String getKey() {
		// The key is the localized application name, the same text as the name column.
		return getDisplayName(DISP_NAME);
	}

	public SCMenu getContextMenu() {
		return null;
	}

	public String getDisplayName(int columnId) {
		// Every column other than the name shows empty text.
		return (columnId == DISP_NAME) ? ScjSession.getString("STR_APP_NAME") : "";
	}

	public Icon getImage(boolean open) {
		return SCImageLoader.getImageIcon("scj16", SCImageLoader.TYPE_MISC);
	}

	public int getAttributes() {
		// The root holds only containers and opens expanded.
		return ATTR_CONTAINS_CONTAINERS | ATTR_OPEN_EXPANDED;
	}

	public int queryDropItems(int action, DataFlavor flavors[]) {
		return 0;
	}

	public int getEnabledViewerToolBarButtons(Enumeration selected) {
		return 0;
	}

	public void releaseResources() {
		// After this the root lists no items, and no listener hears of later changes.
		_containers.removeAllElements();
		_listeners.removeAllElements();
	}

	public Hashtable getPropertyHashtable() {
		return null;
	}

	public String getItemScript() {
		return null;
	}

	public boolean isOkToBatch(int specificId) {
		return false;
	}
}
