/*
 * The constructor builds a fixed row of buttons, each carrying its command id as its action
 * command string. actionPerformed parses that id back and hands it to the viewer manager, which
 * decides what a click does. The three pane buttons are toggles whose selection is set from
 * outside, and the enable setters map the viewer's bit flags onto single buttons. F11 is bound at
 * construction, and releaseResources detaches the listener from each button and drops the manager.
 */
package com.sybase.central.viewer;

import com.sybase.central.SCItem;
import com.sybase.util.EmbeddedMnemonic;
import com.sybase.util.SybToolBarToggleButton;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;
import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JToolBar;

/**
 * The viewer's standard tool bar: back, forward and up; the search, tasks and folders panes;
 * connect, disconnect and connection profiles; refresh; cut, copy, paste, delete, undo, redo and
 * properties. A button runs its viewer command; F11 goes up one level.
 */
class ScjToolBar extends JToolBar implements ActionListener, IConstants {

	/**
	 * Receives every command; it is set in the constructor and cleared by releaseResources.
	 */
	private ViewerManager _viewerManager;

	/**
	 * Kept only so the enable setters can reach them; the refresh button is not kept, so no setter
	 * here disables it.
	 */
	private AbstractButton _back, _forward, _up;
	private SybToolBarToggleButton _search, _tasks, _folders;
	private AbstractButton _connect, _disconnect, _connProfiles;
	private AbstractButton _cut, _copy, _paste, _delete, _undo, _redo, _properties;

	ScjToolBar(ScjSession session, ViewerManager viewerManager) {
		_viewerManager = viewerManager;
		setFloatable(false);
		setRollover(true);

		_back = addButton(BACK_ICON, "STR_BACK", "STR_VIEW_GOTO_BACK_HINT", CMD_TOOLS_BACK);
		_forward = addButton(FORWARD_ICON, "STR_FORWARD", "STR_VIEW_GOTO_FORWARD_HINT", CMD_TOOLS_FORWARD);
		_up = addButton(UP_ICON, "STR_UP", "STR_VIEW_GOTO_UP_HINT", CMD_TOOLS_UP);
		addSeparator();
		_search = addToggle(SEARCH_ICON, "STR_SEARCH", CMD_VIEW_SEARCH_PANE);
		_tasks = addToggle(TASKS_ICON, "STR_TASKS", CMD_VIEW_TASK_PANE);
		_folders = addToggle(FOLDERS_ICON, "STR_FOLDERS_TIP", CMD_VIEW_FOLDER_PANE);
		addSeparator();
		_connect = addButton(CONNECT_ICON, "STR_CONNECT", null, CMD_CONNECTIONS_CONNECT);
		_disconnect = addButton(DISCONNECT_ICON, "STR_DISCONNECT",
			"STR_CONNECTIONS_DISCONNECT_HINT", 1020);
		_connProfiles = addButton(CONN_PROFILE_ICON, "STR_BTN_CONNPROF",
			"STR_CONNECTIONS_CONNPROF_HINT", 1021);
		addSeparator();
		addButton(REFRESH_FOLDER_ICON, "STR_BTN_REFRESH", "STR_VIEW_REFRESH_HINT", CMD_VIEW_REFRESH);
		addSeparator();
		_cut = addButton(CUT_ICON, "STR_CUT", "STR_EDIT_CUT_HINT", SCItem.CUT);
		_copy = addButton(COPY_ICON, "STR_COPY", "STR_EDIT_COPY_HINT", SCItem.COPY);
		_paste = addButton(PASTE_ICON, "STR_PASTE", "STR_EDIT_PASTE_HINT", SCItem.PASTE);
		_delete = addButton(DELETE_ICON, "STR_DELETE", "STR_EDIT_DELETE_HINT", SCItem.DELETE);
		_undo = addButton(UNDO_ICON, "STR_UNDO", "STR_EDIT_UNDO_HINT", 109);
		_redo = addButton(REDO_ICON, "STR_REDO", "STR_EDIT_REDO_HINT", 108);
		_properties = addButton(PROPERTIES_ICON, "STR_PROPERTIES", null, SCItem.PROPERTIES);

		registerF11Key(true);
	}

	/**
	 * Strips the embedded mnemonic marker, so tool tips and fallback labels show plain text.
	 */
	private static String text(String key) {
		String text = ScjSession.getString(key);
		return EmbeddedMnemonic.getEmbeddedMnemonic(text).getTextWithoutMnemonic();
	}

	private AbstractButton addButton(Icon icon, String nameKey, String hintKey, int commandId) {
		// A null hint key gives a null hint, and then the button shows no status bar hint.
		SCViewerToolBarButton button = new SCViewerToolBarButton(icon, text(nameKey),
			(hintKey != null) ? ScjSession.getString(hintKey) : null, _viewerManager);
		// Without an icon the name becomes the label, so the button is not blank.
		if (icon == null) {
			button.setText(text(nameKey));
		}
		// The id travels as a decimal string; for example, 109 becomes "109" and actionPerformed
		// parses it back to 109.
		button.setActionCommand(Integer.toString(commandId));
		button.addActionListener(this);
		add(button);
		return button;
	}

	private SybToolBarToggleButton addToggle(Icon icon, String nameKey, int commandId) {
		// Unlike addButton, toggles get no status bar hint, only a tool tip.
		SybToolBarToggleButton button = new SybToolBarToggleButton(icon);
		button.setToolTipText(text(nameKey));
		if (icon == null) {
			button.setText(text(nameKey));
		}
		button.setFocusable(false);
		button.setActionCommand(Integer.toString(commandId));
		button.addActionListener(this);
		add(button);
		return button;
	}

	public void actionPerformed(ActionEvent event) {
		_viewerManager.toolbarButtonClicked(Integer.parseInt(event.getActionCommand()));
	}

	/**
	 * Marks the button of the shown left pane ("search", "tasks", "folders" or "none").
	 */
	void setSelectedViewButton(String pane) {
		// Any other string, such as "none", deselects all three toggles.
		_search.setSelected("search".equals(pane));
		_tasks.setSelected("tasks".equals(pane));
		_folders.setSelected("folders".equals(pane));
	}

	/**
	 * The SCItem tool bar bits: 4 cut, 8 copy, 16 paste, 32 delete, 64 properties, 128 undo,
	 * 256 redo.
	 */
	void setEnabledToolBarButtons(int flags) {
		// For example, flags 36 (4 | 32) enable only cut and delete and disable the other five.
		_cut.setEnabled((flags & SCItem.TOOLBAR_CUT_BUTTON) != 0);
		_copy.setEnabled((flags & SCItem.TOOLBAR_COPY_BUTTON) != 0);
		_paste.setEnabled((flags & SCItem.TOOLBAR_PASTE_BUTTON) != 0);
		_delete.setEnabled((flags & SCItem.TOOLBAR_DELETE_BUTTON) != 0);
		_properties.setEnabled((flags & SCItem.TOOLBAR_PROPERTIES_BUTTON) != 0);
		// Undo and redo are tested against the literal bits 128 and 256.
		_undo.setEnabled((flags & 128) != 0);
		_redo.setEnabled((flags & 256) != 0);
	}

	/**
	 * 1 back, 2 forward, 4 up.
	 */
	void setEnabledNavigationButtons(int flags) {
		// For example, flags 5 enable back and up and disable forward.
		_back.setEnabled((flags & 1) != 0);
		_forward.setEnabled((flags & 2) != 0);
		_up.setEnabled((flags & 4) != 0);
	}

	/**
	 * 0x80: a plug-in can connect; 0x40: a connection is open.
	 */
	void setEnabledConnectionButtons(int flags) {
		// Connect and profiles share bit 0x80; 0xC0 enables all three buttons, 0x40 only
		// disconnect.
		_connect.setEnabled((flags & 0x80) != 0);
		_connProfiles.setEnabled((flags & 0x80) != 0);
		_disconnect.setEnabled((flags & 0x40) != 0);
	}

	/**
	 * Binds F11 to Up, or frees it for a plug-in's menu item.
	 */
	void registerF11Key(boolean register) {
		// Because the binding uses WHEN_IN_FOCUSED_WINDOW, F11 works while any component of the
		// bar's window has focus.
		JComponent root = this;
		if (register) {
			root.getInputMap(WHEN_IN_FOCUSED_WINDOW).put(F11, "scjUp");
			root.getActionMap().put("scjUp", new AbstractAction() {
				public void actionPerformed(ActionEvent e) {
					// F11 follows the Up button's state as set by setEnabledNavigationButtons.
					if (_up.isEnabled()) {
						_viewerManager.toolbarButtonClicked(CMD_TOOLS_UP);
					}
				}
			});
		} else {
			// Only the key entry is removed; registering again puts a new action in place of the
			// one left in the action map.
			root.getInputMap(WHEN_IN_FOCUSED_WINDOW).remove(F11);
		}
	}

	void releaseResources() {
		for (int i = 0; i < getComponentCount(); i++) {
			// Separators fail the instanceof test and are skipped.
			if (getComponent(i) instanceof AbstractButton) {
				((AbstractButton) getComponent(i)).removeActionListener(this);
			}
		}
		removeAll();
		_viewerManager = null;
	}
}
