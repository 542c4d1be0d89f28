package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;

import welredex.ml.design.DatabaseSyncModel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.text.JTextComponent;

/**
 * This is the panel which contains the actual editor for managing
 * Authenticator scripts business objects.
 */

class AuthenticationEditorPanel
	extends SQLAnyGridBagPanel
	implements SCDetailsPanel8, FocusListener, CaretListener {

	/**
	 * Creates a new AuthenticationEditorPanel.
	 *
	 * @param syncModelBO The SyncModel to work with
	 */
	AuthenticationEditorPanel(SyncModelBO syncModelBO) {
		super(SQLAnyPanelConstants.INSETS_NONE);

		_syncModelBO = syncModelBO;
		// The cast assumes this panel is only ever built for a sync model backed by a database;
		// any other model type throws ClassCastException here.
		_databaseSyncModel = (DatabaseSyncModel)syncModelBO.getSyncModel();

		// add the editor
		_authenticationEditor = new MLAuthenticationEditor(this, _syncModelBO);
		// The editor takes every remaining grid cell with full weight in both directions, so it
		// fills the whole panel and grows with it.
		add(_authenticationEditor
			, 0, 0
			, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER
			, 1.0
			, 1.0
			, GridBagConstraints.CENTER
			, GridBagConstraints.BOTH
			, SQLAnyPanelConstants.INSETS_NONE
			, 0, 0);

		// create the item and item array used for contextual menus
		// and toolbars
		_item = new AuthenticationEditorItem();
		// The viewer manager is handed this one-element array on every selection update, so it is
		// built once here rather than on each focus or caret event.
		_itemArray = new AuthenticationEditorItem[1];
		_itemArray[0] = _item;

		// create the details container used for the toolbar
		_detailsContainer = new AuthenticationEditorDetailsContainer();

		// localize the panel name
		_panelName = Support.getString(_RESID_PANEL_NAME);
	}

	/**
	 * Used to destroy this editor panel when it needs to be
	 * closed or reloaded.
	 */
	void destroy() {
		// A second call returns at once, so destroy can be reached from both close and reload
		// paths without releasing the editor, item or container twice.
		if (_isDestroyed) {
			return;
		}

		if (_authenticationEditor != null) {
			_authenticationEditor.destroy();
		}

		if (_item != null) {
			_item.releaseResources();
		}

		if (_detailsContainer != null) {
			_detailsContainer.releaseResources();
		}

		// Every field is cleared after the owned objects release their resources; callbacks that
		// arrive later must check for null, as onKillActive and onKillActiveNotification do.
		_syncModelBO = null;
		_databaseSyncModel = null;
		_authenticationEditor = null;
		_item = null;
		_itemArray = null;
		_detailsContainer = null;
		_panelName = null;
		_viewerManager = null;
		// This flag is what areResourcesReleased reports to Central.
		_isDestroyed = true;
	}
// ---------------------------------- accessors ---------------------------------
	/**
	 * Provides access to the SyncModelBO this panel is working with.
	 *
	 * @return The SyncModelBO associated with this panel.
	 */
	SyncModelBO getSyncModelBO() {
		return _syncModelBO; }

	/**
	 * Provides access to the DatabaseSyncModel associated with this editor.
	 *
	 * @return The DatabaseSyncModel associated with this editor.
	 */
	DatabaseSyncModel getDatabaseSyncModel() {
		return _databaseSyncModel; }

	/**
	 * Provides access to the MLAuthenticationEditor associated with this panel.
	 *
	 * @return The MLAuthenticationEditor associated with this panel.
	 */
	MLAuthenticationEditor getAuthenticationEditor() {
		return _authenticationEditor; }

	/**
	 * Provides access to the AuthenticationEditorItem associated with this panel.
	 *
	 * @return The AuthenticationEditorItem associated with this panel.
	 */
	AuthenticationEditorItem getAuthenticationEditorItem() {
		return _item; }

	/**
	 * Notifies the SCViewerManager that items in this panel have been selected
	 * so that the appropriate menu and toolbar items are enabled.
	 */
	void updateSelection() {
		// Throws NullPointerException if a focus or caret event arrives before setViewerManager
		// has been called or after destroy has cleared the manager.
		_viewerManager.setSelectedDetailsItems(_itemArray);
	}

// ------------------------------ implements SCDetailsPanel --------------------
	/**
	 * Sets the SCViewerManager associated with this panel.
	 *
	 * @param viewerManager The SCViewerManager associated with the panel.
	 */
	public void setViewerManager(SCViewerManager viewerManager) {
		_viewerManager = viewerManager;
	}

	/**
	 * This is a notification that this panel has just been set as the active
	 * tab.
	 */
	public void onSetActive() {
		// The editor is reloaded from memory before listeners are attached, so loading text does
		// not fire caret updates into the viewer manager.
		_authenticationEditor.loadFromMemory();

		// Listeners added here are removed in onKillActive; the two must stay paired or each
		// activation adds another copy of this listener to every source.
		Component[] comps = _authenticationEditor.getFocusEventSources();
		for (int i = 0; i < comps.length; ++i) {
			comps[i].addFocusListener(this);
		}

		JTextComponent[] textComps =
			_authenticationEditor.getCaretEventSources();
		for (int i = 0; i < textComps.length; ++i) {
			textComps[i].addCaretListener(this);
		}
	}                 

	/**
	 * This is a notification that this panel is about to lose the
	 * active panel setting.
	 */
	public void onKillActive() {
		// there is a case where Central closes the details panels without
		// asking
		if (_authenticationEditor == null) {
			return;
		}

		// Listeners come off before saveToMemory so the save does not trigger selection updates
		// for a panel that is leaving.
		Component[] comps = _authenticationEditor.getFocusEventSources();
		for (int i = 0; i < comps.length; ++i) {
			comps[i].removeFocusListener(this);
		}

		JTextComponent[] textComps =
			_authenticationEditor.getCaretEventSources();
		for (int i = 0; i < textComps.length; ++i) {
			textComps[i].removeCaretListener(this);
		}

		// Saving last keeps the model in step with what was on screen when the tab was left.
		_authenticationEditor.saveToMemory();
	}

	/**
	 * Returns the name to display for this detail panel.
	 *
	 * @return The name to display for this detail panel.
	 */
	public String getPanelName() {
		return _panelName;
	}

	/**
	 * Sets the name to display for this detail panel.
	 *
	 * @param panelName The name to display for this detail panel.
	 */
	public void setPanelName(String panelName) {
		_panelName = panelName;
	}

	/**
	 * This method provides a notification that this item is being viewed
	 * in Sybase Central.
	 *
	 * @param container the parent container.
	 */
	public void onOpen(SCContainer container) {
		// unused
	}

	/**
	 * This method refreshes the display of the detail panel.
	 */
	public void refresh() {
		// unused
	}

	/**
	 * This method allows the detail panel to release any resources held.
	 */
	public void releaseResources() {
		// unused
	}

	/**
	 * Returns the JComponent used to display this object. In this case, the
	 * object returned is the class itself.
	 *
	 * @return This panel.
	 */
	public JComponent getJComponent() {
		return this;
	}

	/**
	 * This method allows the detail panel to redisplay a particular item.
	 *
	 * @param item The SCItem to redisplay.
	 */
	public void redisplayItem(SCItem item) {
		// unused
	}

	/**
	 * This method allows this detail panel to add an item.
	 *
	 * @param item The item to attempt to add to the panel.
	 */
	public void addItem(SCItem item) {
		// unused
	}

	/**
	 * This method allows this detail panel to delete an item.
	 *
	 * @param item The item to delete to the panel.
	 */
	public void deleteItem(SCItem item) {
		// unused
	}

	/**
	 * This method is notified before the PropPanel is about
	 * to lose focus. The implementor should make sure the data
	 * is ok, if not it should present a message to the user.
	 *
	 * @return <b>true</b> if the focus should be allowed to leave
	 * this panel.
	 */
	public boolean onKillActiveNotification() {
		// no verification without a sync model or while it is reverting
		if (_syncModelBO == null || _syncModelBO.isReverting()) {
			// While the model reverts, edits are being thrown away, so a failed check must not
			// keep the user on this tab.
			return true;
		}

		if (_authenticationEditor == null) { // can happen during shutdown
			return true;
		}

		// Returning false keeps focus on this panel until the editor content is accepted.
		return _authenticationEditor.verify();
	}

// ---------------------------- implements SCDetailsPanel8 --------------------
	/**
	 * This method is used to register the details panel's container -- needed
	 * for creating the drop down menu.
	 */
	 public SCDetailsContainer getSCDetailsContainer() {
		return _detailsContainer;
	 }

	/**
	 * Selects all items in the viewer. This method is called from the
	 * SCViewerManager after retrieving a select all command from the proper
	 * details panel.
	 */
	public void selectAllItems() {
		// These selection commands assume the panel has not been destroyed; the editor is null
		// afterwards.
		_authenticationEditor.selectAll();
	}

	/**
	 * Selects the items that was not selected and deselects the items that
	 * were selected.
	 */
	public void invertSelectedItems() {
		_authenticationEditor.invertSelection();
	}

// --------------------------- implements SCDetailsPanel3 ---------------------
	/**
	 * Set the <code>SCDetailsContainer</code> for this panel.
	 */
	public void setSCDetailsContainer(SCDetailsContainer container) {
		// unused
	}

	/**
	 * Make the first item in the table active.
	 */
	public void selectFirstItem() {
		// unused
	}

	/**
	 * Selects the <code>SCItem</code> in this Container with the displayed name
	 * specified as a parameter to this method.
	 *
	 * @param name the name of the <code>SCItem</code> to be made current.
	 * @return Returns true if it was the name of an object contained
	 * within the current <code>SCItem</code>, otherwise returns false.
	 */
	public boolean selectItemByName(String name) {
		return false;
	}

	/**
	 * Returns the icon for this panel.
	 *
	 * @return Always <code>null</code>; this panel has no icon.
	 */
	public Icon getIcon() {
		return null;
	}

	/**
	 * Deselects all items in the viewer.  This method is called from the
	 * SCViewerManager after retrieving a deselect all command from the proper
	 * details panel.
	 */
	public void deselectAllItems() {
		_authenticationEditor.deselectAll();
	}

	/**
	 * Tells whether or not this <code>SCDetailsPanel</code> has disposed its
	 * resources (including the <code>SCItem</code>s and their associated state
	 * objects (if there are any)).
	 *
	 * @return <code>true</code> if its resources have been released.
	 */
	public boolean areResourcesReleased() {
		return _isDestroyed;
	}

// ----------------------------- implements SCDetailsPanel2-------------------
	/**
	 * Returns a <b>String</b> array of the column names in this panel.
	 *
	 * @return The array of column names.
	 */
	public String[] getColumnNames() {
		return null;
	}

	/**
	 * Returns a <b>String</b> array of the column status bar hints in this panel.
	 *
	 * @return The array of column status bar hints.
	 */
	public String[] getColumnNameHints() {
		return null;
	}

	/**
	 * Returns a <b>char</b> array of the column mnemonic characters in this panel.
	 *
	 * @return The array of column mnemonic characters.
	 */
	public char[] getColumnMnemonics() {
		return null;
	}

	/**
	 * Returns a <b>String</b> array of the column mnemonic indexes in this panel.
	 *
	 * @return The array of column mnemonic indexes.
	 */
	public int[] getColumnMnemonicIndexes() {
		return null;
	}

	/**
	 * Returns the index of the sorted column.
	 *
	 * @return The index of the sorted column.
	 */
	public int getSortedColumn() {
		return 0;
	}

// ------------------------- implements SCToolBarListener --------------------
	/**
	 * This method is called by Sybase Central if it does not yet know to
	 * handle a command Id that has been returned as the ID for one of the
	 * toolbar buttons added by this plugin.
	 *
	 * @param commandId The ID of the selected toolbar button.
	 * @param type The type of toolbar selection that was made whether
	 * context, type, action, or creation.
	 */
	public void onCommand(int commandId, int type) {
		// unused
	}

// --------------------------- implements SCStatusBarHandler -------------------
	/**
	 * This method simply returns a text string that describes the specified item
	 * object, for example, the type of the object (Service, Stored Procedure, and
	 * so on).  This text appears in the status bar when the item object is
	 * selected in Sybase Central.
	 *
	 * @return The text that should be used to display the status bar text.
	 */
	public String getStatusBarText() {
		return null;
	}

// --------------------------- implements SCSelectionListener ------------------
	/**
	 * Returns the total number of item objects in this item.
	 *
	 * @return the total number of item objects in this item.
	 */
	public int getNumberOfObjects() {
		// A value of -1 is returned for both counts because this panel holds no countable objects.
		return -1;
	}

	/**
	 * Returns the number of objects currently selected.
	 *
	 * @return the number of currently selected objects.
	 */
	public int getNumberOfSelectedObjects() {
		return -1;
	}

// ------------------------------- implements FocusListener --------------------------------
	/**
	 * If this panel gains focus, set the active selection so
	 * it uses the proper toolbar and menus.
	 *
	 * @param e The FocusEvent.
	 */
	public void focusGained(FocusEvent e) {
		// Focus and caret events both refresh the selection so Edit menu and toolbar state follow
		// the editor.
		updateSelection();
	}

	/**
	 * Required by FocusListener.
	 *
	 * @param e The FocusEvent.
	 */
	public void focusLost(FocusEvent e) {
		// do nothing
	}

// ------------------------------ implements CaretListener -------------------------------
	/**
	 * If the caret was updated, update the active selection so
	 * it uses the proper toolbar and menus.
	 *
	 * @param e The CaretEvent.
	 */
	public void caretUpdate(CaretEvent e) {
		updateSelection();
	}

// -------------------------- nested classes -----------------------------
	/**
	 * This is the SCItem used for the mlauthenticationeditor's toolbar and context menus.
	 */
	class AuthenticationEditorItem extends SQLAnyBaseItem {
		AuthenticationEditorItem() {
			// the item is created with an empty display name
			super("", _syncModelBO);
		}

		public SCMenu getContextMenu(boolean popupMenu, Enumeration selected) {
			// Popup and right-hand context menus are cached separately because they differ: only
			// the non-popup one carries the save, save as, revert, schema and deploy entries.
			if ((popupMenu && _popupMenu == null) || (!popupMenu && _contextMenu == null)) {

				// build the menu once and cache it
				SQLAnyMenu menu = new SQLAnyMenu();

				if (!popupMenu) {
					// Save uses the platform menu shortcut modifier with S, so it is Ctrl+S or
					// Cmd+S depending on the system.
					menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave, Support.ICON_SAVE, Support.getString(_RESID_CTXT_MENU_SAVE), Support.getString("SYNCMODEL_CTXT_MHNT_SAVE"), KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
					menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSaveAs, Support.getString(_RESID_CTXT_MENE_SAVE_AS), Support.getString("SYNCMODEL_CTXT_MHNT_SAVE_AS")));
					menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert, Support.getString(_RESID_CTXT_MENU_REVERT), Support.getString("SYNCMODEL_CTXT_MHNT_REVERT")));
					// A menu item built with no arguments is used as a separator.
					menu.addItem(new SQLAnyMenuItem());
					menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUpdateSchema, Support.getString(_RESID_CTXT_MENE_UPDATE_SCHEMA), Support.getString("SYNCMODEL_CTXT_MHNT_UPDATE_SCHEMA")));
					menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDeploySyncModel, Support.getString(_RESID_CTXT_MENE_DEPLOY), Support.getString("SYNCMODEL_CTXT_MHNT_DEPLOY")));
				}

				menu.addItem(new SQLAnyMenuItem());
				menu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString(_RESID_CTXT_MENU_PROPERTIES) , Support.getString("MHNT_PROPERTIES")));

				if (popupMenu) {
					_popupMenu = menu;
				}
				else {
					_contextMenu = menu;
				}
			}

			return (popupMenu ? (SCMenu)_popupMenu : (SCMenu)_contextMenu);
		}

		/**
		 * This method, when implemented, will enable/disable buttons on toolbar of an AuthenticationEditor item
		 *
		 * @param	selected is an enumeration of AuthenticationEditor items
		 * @return	an integer from AuthenticationEditor panel indicating which toolbar button to enable
		 */
		public int getEnabledViewerToolBarButtons(Enumeration selected) {

			// Returns 0 once the panel has been destroyed, so no toolbar button is enabled.
			if (_authenticationEditor == null)
				{return (0);}

			// The masks add up as bits: 64 alone for a read-only view, 64 | 0x2c = 108 with cut,
			// copy and delete, and 108 | 0x10 = 124 when paste is also allowed.
			int int_enabled = TOOLBAR_PROPERTIES_BUTTON; //this is always enabled, even if just a read-only view

			// enable the cut, copy and delete buttons if the editor allows it
			if (_authenticationEditor.canCutCopyDelete()) {
				int_enabled |= 0x2c;
			}

			// enable the paste button if the editor allows it
			if (_authenticationEditor.canPaste()) {
				int_enabled |= TOOLBAR_PASTE_BUTTON;
			}

			return (int_enabled);
		}

		/**
		 * This method, when implemented, will used by the plugin to determine which right-hand pane menu items should be
		 * enabled based on the input parameters.
		 *
		 * @return One or more enabled items when the and'ed with the input parameter.
		 */
		public int[] getEnabledContextCmdIds() {
			return (_detailsContainer.getEnabledContextCmdIds());
		}

		/**
		 * This method handles menu commands sent from the AuthenticationEditor context menu.
		 */
		public void onCommand(JFrame viewer, int command, Enumeration selectedItems, int type) {
			// Edit commands go to the text editor and then refresh the selection so enabled states
			// reflect the new text or clipboard; all other commands go to the sync model.
			switch (command) {
			case CUT: // cut
				_authenticationEditor.cut();

				// update the selection -- this is being done because after
				// removing text, the status of the Edit menu should be updated
				updateSelection();
				break;

			case COPY: // copy
				_authenticationEditor.copy();

					// update the selection -- this is being done because the
					// status of the Paste item in the Edit menu should be
					// updated
					updateSelection();
				break;

			case PASTE: // paste
				_authenticationEditor.paste();

				// update the selection -- this is being done because after
				// pasting text, the status of the Edit menu should be updated
				updateSelection();
				break;

			case DELETE: // delete
				_authenticationEditor.delete();

				// update the selection -- this is being done because after
				// removing text, the status of the Edit menu should be updated
				updateSelection();
				break;

			case PROPERTIES: // properties
				_syncModelBO.onCommand(viewer,command, selectedItems, type);
				break;

			default:
				_syncModelBO.onCommand(viewer, command, selectedItems, type);
			}
		}

		/**
		* This method, when implemented, will return the item that should be added
		* to the panel when duplicating this item
		*/
		public SCItem4 getDuplicateItem() {
			// The item returns itself as its duplicate.
			return this;
		}
	}

	/**
	 * This inner class is used to create the right-hand
	 * toolbar/context menu/creation menu commands.
	 */
	class AuthenticationEditorDetailsContainer extends SQLAnyBaseDetailsContainer {
		/**
		 * Creates a new <code>AuthenticationEditorDetailsContainer</code> instance
		 * that is responsible for the right-hand toolbar/context menu/creation menu
		 * commands.
		 *
		 */
		AuthenticationEditorDetailsContainer() {
			// This runs inside the panel constructor, after _panelName has been set only if that
			// assignment comes earlier; here it comes later, so the container gets the field's
			// value at this moment.
			super(_panelName, null);
		}

		public boolean open() {
			return true;
		}

		public void populate() throws SQLAnyException {
			// nothing to populate
		}

		// Use the SCProfile instance for the plugin
		public SCProfile getSCProfile() {
			return Support.getProfile();
		}

		// Reuse the sync model's context menu
		public SCMenu getContextMenu(boolean popupMenu, Enumeration selected) {
			return (_syncModelBO.getContextMenu(popupMenu, selected));
		}

		/**
		 * This method returns the creation menu for this details
		 * container.
		 *
		 * @return Creation menu for this details container.
		 */
		public SCMenu getCreationMenu() {
			// The creation menu, creation toolbar and context toolbar are each built on first
			// request and then reused.
			if (_creationMenu != null)
				{return (_creationMenu);}

			_creationMenu = new SQLAnyMenu();

			_creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewSyncModel, MLPluginImageConstants.ICON_NEW_SYNCMODEL, Support.getString("AUTHENTICATION_TABP_CREA_MENE_SYNCHRONIZATION_MODEL"), Support.getString("CREA_MHNT_NEW_SYNCHRONIZATION_MODEL")));

			return (_creationMenu);
		}

		/**
		 * This method returns the creation toolbar for this details
		 * container.
		 */
		public SCToolBarButton[] getCreationToolBarButtons() {
			if (_creationToolBar != null)
				{return ((SCToolBarButton[])_creationToolBar);}

			_creationToolBar = new SQLAnyToolBarButton[1];

			_creationToolBar[0] = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewSyncModel, MLPluginImageConstants.ICON_NEW_SYNCMODEL, Support.getString("CREA_TTIP_NEW_SYNCHRONIZATION_MODEL"));

			return ((SCToolBarButton[])_creationToolBar);
	}

		/**
		 * This method returns the context toolbar buttons for this
		 * details container.
		 *
		 * @return Context toolbar for this details container.
		 */
		public SCToolBarButton[] getContextToolBarButtons() {
			if (_contextToolBar != null)
				{return ((SCToolBarButton[])_contextToolBar);}

			_contextToolBar = new SQLAnyToolBarButton[1];

			_contextToolBar[0] = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdSave, Support.ICON_SAVE, Support.getString("TTIP_SAVE"));

			return ((SCToolBarButton[])_contextToolBar);
		}

		/**
		 * This method, when implemented, will used by the plugin to determine which right-hand pane menu items should be
		 * enabled based on the input parameters.
		 *
		 * @return One or more enabled items from the set SCDetailsContainer.ENABLED_CONTEXT_
		 */
		public int[] getEnabledContextCmdIds() {
			int[] enabled = new int[1];
			// Only the save command is reported as enabled in the right-hand context.
			enabled[0] = MLPluginCommandIdConstants.cmdSave; // save
			return(enabled);
		}

		/**
		 * This method catches command events sent from this details
		 * container and passes all of them on to the SyncModelBO.
		 */
		public void onCommand(JFrame viewer, int command, Enumeration selectedItems, int type) {
			_syncModelBO.onCommand(viewer, command, selectedItems, type);
		}

		/**
		 * This method allows this details container to
		 * display help specific to this panel.
		 */
		public void onHelp() {
			// Show the help index for the authentication editor
			//
			Support.showHelpIndex("HELP_ML_AUTHENTICATION_EDITOR", Support.getViewerFrame());
		}
	}

// ----------------------------- data members ---------------------------
	// copy of the syncModelBO, used when performing operations
	private SyncModelBO _syncModelBO;

	// copy of the sync model tied to the _syncModelBO
	private DatabaseSyncModel _databaseSyncModel;

	/**
	 * The MLAuthenticationEditor hooked up to this panel
	 */
	private MLAuthenticationEditor _authenticationEditor;

	/**
	 * The item used within the panel
	 */
	private AuthenticationEditorItem _item;

	/**
	 * An array containing _item
	 */
	private AuthenticationEditorItem[] _itemArray;

	/**
	 * The details container created to help with the toolbar and context
	 * menu values
	 */
	private AuthenticationEditorDetailsContainer _detailsContainer;

	/**
	 * The name to use for this tab
	 */
	private String _panelName;

	/**
	 * The SCViewerManager associated with this panel
	 */
	private SCViewerManager _viewerManager;

	// if true, then this class is no longer in use
	private boolean _isDestroyed;

// ---------------------------static resources ---------------------------
	/**
	 * Name to associate with the tab containing this editor panel
	 */
	private static final String _RESID_PANEL_NAME = "TABP_AUTHENTICATION";

	// context menu resources
	private static final String _RESID_CTXT_MENU_SAVE = "AUTHEDIT_CTXT_MENU_SAVE";
	private static final String _RESID_CTXT_MENE_SAVE_AS = "AUTHEDIT_CTXT_MENE_SAVE_AS";
	private static final String _RESID_CTXT_MENU_REVERT = "AUTHEDIT_CTXT_MENU_REVERT";
	private static final String _RESID_CTXT_MENE_UPDATE_SCHEMA = "AUTHEDIT_CTXT_MENE_UPDATE_SCHEMA";
	private static final String _RESID_CTXT_MENE_DEPLOY = "AUTHEDIT_CTXT_MENE_DEPLOY";
	private static final String _RESID_CTXT_MENU_PROPERTIES = "AUTHEDIT_CTXT_MENU_PROPERTIES";
}
