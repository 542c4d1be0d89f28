package com.sybase.central;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JFrame;

/**
 * An item with a name and an optional parent folder that does nothing on its own: no menu, no
 * icon, no commands, no drop targets. Subclasses override what they offer.
 */
public class DefaultSCItem implements SCItem {
	/**
	 * The name is both the label and the key, so two items with equal names look the same to their
	 * folder.
	 */
	protected String _name;
	/**
	 * Public and stays null when the item is made with the one-argument constructor.
	 */
	public SCContainer _parent;
	/**
	 * Never set in this class, so getAttributes returns 0 unless a subclass assigns it.
	 */
	protected int _attribs;

	public DefaultSCItem(String name) {
		_name = name;
	}

	public DefaultSCItem(String name, SCContainer parent) {
		_name = name;
		_parent = parent;
	}

	public String getName() {
		return _name;
	}

	public SCContainer getParent() {
		return _parent;
	}

	public void onCommand(JFrame parent, int specificId, Enumeration propagate, int level) {
	}

	/**
	 * The name, which identifies the item among its folder's items.
	 */
	public String getKey() {
		return _name;
	}

	public SCMenu getContextMenu() {
		return null;
	}

	/**
	 * The name in the DISP_NAME column, and an empty string in any other.
	 */
	public String getDisplayName(int columnId) {
		return (columnId == DISP_NAME) ? _name : "";
	}

	public Icon getImage(boolean open) {
		return null;
	}

	public int getAttributes() {
		return _attribs;
	}

	public int queryDropItems(int action, DataFlavor flavors[]) {
		return 0;
	}

	public int getEnabledViewerToolBarButtons(Enumeration selected) {
		return 0;
	}

	public void releaseResources() {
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
