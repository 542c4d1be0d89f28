/*
 * Defines the constants shared by the viewer classes: column sort modes, menu command ids, toolbar
 * button bit flags, toolbar and menu icons, and keyboard shortcuts. The int and String fields are
 * compile-time constants, so the compiler copies their values into the code that reads them. The
 * ImageIcon and KeyStroke fields are built by method calls, so all of them are created together
 * the first time any one of them is read. That first read loads every icon through SCImageLoader
 * and queries the AWT toolkit.
 */
package com.sybase.central.viewer;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;

import javax.swing.ImageIcon;
import javax.swing.KeyStroke;

/**
 * Package-private, so only classes in this package can use it; a class that implements it reads
 * these names unqualified and also gets every member of IHelpConstants.
 */
interface IConstants extends IHelpConstants
{
	//====================================================
	// CONSTANTS
	//====================================================
	static final String EMPTY_STRING = "";
	/**
	 * Both strings are compile-time constants, so code that uses them keeps working even if the
	 * interface is never initialized.
	 */
	static final String SPACE_STRING = " ";

	/**
	 * The three sort modes are 1, 2 and 3, so a zero or any other int matches none of them.
	 */
	static final int COL_SORT_NUMERIC = 1;
	static final int COL_SORT_STRING = 2;
	static final int COL_SORT_NONE = 3;

	//====================================================
	// MAIN MENU COMMAND CONSTANTS - FOR MAIN VIEWER MENUBAR
	//====================================================
	static final int CMD_FILE_EXIT = 1000;

	/**
	 * The main command ids run without gaps from 1000 to 1027 and each one is distinct; a new
	 * command should take 1028 and stay below 1300, where the profile range starts.
	 */
	static final int CMD_VIEW_STANDARD_TOOLBARS = 1001;
	static final int CMD_VIEW_CONTEXT_COMBOBOX = 1002;
	static final int CMD_VIEW_CONTEXT_TITLE = 1003;

	static final int CMD_VIEW_STATUSBAR = 1004;
	static final int CMD_VIEW_BOTTOM_COMPONENT = 1005;

	static final int CMD_VIEW_REFRESH = 1006;
	static final int CMD_VIEW_REFRESH_ALL = 1007;

	static final int CMD_VIEW_NEW_WINDOW = 1008;

	static final int CMD_TOOLS_DEBUG_OUTPUT = 1009;

	/**
	 * The number order does not follow the menu groups: the help ids 1010 and 1011 sit between the
	 * view ids and the tools ids, so search for a free value before adding one.
	 */
	static final int CMD_HELP_HELP = 1010;
	static final int CMD_HELP_ABOUT = 1011;

	/**
	 * The back, forward and up commands use 1012 to 1014, although they are shown as toolbar
	 * buttons and have ALT_LEFT, ALT_RIGHT and ALT_UP defined below.
	 */
	static final int CMD_TOOLS_BACK = 1012;
	static final int CMD_TOOLS_FORWARD = 1013;
	static final int CMD_TOOLS_UP = 1014;

	static final int CMD_VIEW_SEARCH_PANE = 1015;
	static final int CMD_VIEW_TASK_PANE = 1016;
	static final int CMD_VIEW_FOLDER_PANE = 1017;

	static final int CMD_TOOLS_OPTIONS = 1018;

	static final int CMD_CONNECTIONS_CONNECT = 1019;
	static final int CMD_CONNECTIONS_DISCONNECT = 1020;
	static final int CMD_CONNECTIONS_CONNPROF = 1021;

	static final int CMD_TOOLS_PLUGIN = 1022;

	static final int CMD_SELECT_ALL = 1023;
	static final int CMD_INVERT_SELECTION = 1024;

	static final int CMD_CHOOSE_COLUMNS = 1025;
	static final int CMD_SORT = 1026;

	static final int CMD_HELP_TIP_OF_THE_DAY = 1027;

	//====================================================
	// CONNECTION PROFILE MRU COMMAND CONSTANTS - FOR MAIN VIEWER MENU
	//====================================================
	static final int CMD_MRU_PROFILE_CONNECTION_MENU = 1300;
	/**
	 * Allows five profiles; if they take consecutive ids from 1300 they use 1300 to 1304, which
	 * ends just below the provider connection id 1305, so a larger maximum would make the ranges
	 * overlap.
	 */
	static final int CONNECTION_PROFILE_MRU_MAX = 5;

	//====================================================
	// PROVIDER CONNECTION MENU COMMAND CONSTANTS 
	//====================================================
	static final int CMD_PROVIDER_CONNECTION_MENU = 1305;

	//====================================================
	// PROVIDER HELP MENU COMMAND CONSTANTS 
	//====================================================
	static final int CMD_PROVIDER_HELP_MENU = 1500;

	//====================================================
	// PROVIDER CREATE MENU COMMAND CONSTANTS 
	//====================================================
	static final int CMD_PROVIDER_CREATE_MENU = 1600;

	//====================================================
	// PROVIDER CONTEXT EXTENSION MENU COMMAND CONSTANTS 
	//====================================================
	static final int CMD_PROVIDER_CONTEXT_EXTENSION_MENU = 1700;

	//====================================================
	// PROVIDER EXTENSION MENU COMMAND CONSTANTS 
	//====================================================
	static final int CMD_PROVIDER_EXTENSION_MENU = 1800;

	//====================================================
	// CONSTANTS FOR 'SHOW' TOOLBAR BUTTONS 
	//====================================================
	static final int TOOLBAR_BACK_BUTTON = 0x01;
	/**
	 * Each button flag is a single distinct bit, so flags combine with OR and are tested with AND;
	 * for example BACK | UP gives 0x01 | 0x04 = 0x05, and (0x05 & TOOLBAR_UP_BUTTON) != 0 is true.
	 */
	static final int TOOLBAR_FORWARD_BUTTON = 0x02;
	static final int TOOLBAR_UP_BUTTON = 0x04;
	static final int TOOLBAR_SEARCH_PANE_BUTTON = 0x08;
	static final int TOOLBAR_FOLDER_PANE_BUTTON = 0x10;
	static final int TOOLBAR_TASK_PANE_BUTTON = 0x20;
	static final int TOOLBAR_DISCONNECT_BUTTON = 0x40;
	static final int TOOLBAR_CONNECT_BUTTON = 0x80;
	static final int TOOLBAR_REFRESH_BUTTON = 0x100;
	/**
	 * The ten flags use bits 0 to 9, so the mask for every button is 0x3FF; a new flag would take
	 * 0x400.
	 */
	static final int TOOLBAR_CONNPROF_BUTTON = 0x200;

	//====================================================
	// ICON RESOURCES - FOR TOOLBAR BUTTONS
	//====================================================
	static final ImageIcon BACK_ICON = SCImageLoader.getImageIcon("back", SCImageLoader.TYPE_TOOLBAR);
	/**
	 * Toolbar icons all use the second argument TYPE_TOOLBAR, menu icons TYPE_MENU; the same name
	 * with a different argument gives a different image set.
	 */
	static final ImageIcon FORWARD_ICON = SCImageLoader.getImageIcon("forward", SCImageLoader.TYPE_TOOLBAR);
	/**
	 * Each getImageIcon call runs once, when the interface is initialized, and every class that
	 * reads the field shares the one resulting ImageIcon object.
	 */
	static final ImageIcon UP_ICON = SCImageLoader.getImageIcon("up", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon SEARCH_ICON = SCImageLoader.getImageIcon("find", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon TASKS_ICON = SCImageLoader.getImageIcon("tasks", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon FOLDERS_ICON = SCImageLoader.getImageIcon("folders", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon CONNECT_ICON = SCImageLoader.getImageIcon("connect", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon DISCONNECT_ICON = SCImageLoader.getImageIcon("disconnect", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon CONN_PROFILE_ICON = SCImageLoader.getImageIcon("connprofile", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon REFRESH_FOLDER_ICON = SCImageLoader.getImageIcon("refreshfolder", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon CUT_ICON = SCImageLoader.getImageIcon("cut", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon COPY_ICON = SCImageLoader.getImageIcon("copy", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon PASTE_ICON = SCImageLoader.getImageIcon("paste", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon DELETE_ICON = SCImageLoader.getImageIcon("delete", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon UNDO_ICON = SCImageLoader.getImageIcon("undo", SCImageLoader.TYPE_TOOLBAR);
	static final ImageIcon REDO_ICON = SCImageLoader.getImageIcon("redo", SCImageLoader.TYPE_TOOLBAR);

	/**
	 * The properties icon has a toolbar version here but no menu version below.
	 */
	static final ImageIcon PROPERTIES_ICON = SCImageLoader.getImageIcon("properties", SCImageLoader.TYPE_TOOLBAR);

	//====================================================
	// ICON RESOURCES - FOR MENU ITEMS
	//====================================================
	static final ImageIcon EMPTY_ICON = SCImageLoader.getImageIcon("blank", SCImageLoader.TYPE_MENU);
	/**
	 * The menu icons reuse the toolbar names with TYPE_MENU; refreshall, newwindow, debuglog and
	 * plugin are loaded only for menus, and blank is loaded only for menus, as EMPTY_ICON.
	 */
	static final ImageIcon MENU_BACK_ICON = SCImageLoader.getImageIcon("back", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_FORWARD_ICON = SCImageLoader.getImageIcon("forward", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_UP_ICON = SCImageLoader.getImageIcon("up", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_SEARCH_ICON = SCImageLoader.getImageIcon("find", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_TASKS_ICON = SCImageLoader.getImageIcon("tasks", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_FOLDERS_ICON = SCImageLoader.getImageIcon("folders", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_CONNECT_ICON = SCImageLoader.getImageIcon("connect", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_DISCONNECT_ICON = SCImageLoader.getImageIcon("disconnect", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_CONN_PROFILE_ICON = SCImageLoader.getImageIcon("connprofile", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_REFRESH_FOLDER_ICON = SCImageLoader.getImageIcon("refreshfolder", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_CUT_ICON = SCImageLoader.getImageIcon("cut", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_COPY_ICON = SCImageLoader.getImageIcon("copy", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_PASTE_ICON = SCImageLoader.getImageIcon("paste", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_DELETE_ICON = SCImageLoader.getImageIcon("delete", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_UNDO_ICON = SCImageLoader.getImageIcon("undo", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_REDO_ICON = SCImageLoader.getImageIcon("redo", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_REFRESH_ALL_ICON = SCImageLoader.getImageIcon("refreshall", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_NEW_WINDOW_ICON = SCImageLoader.getImageIcon("newwindow", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_DEBUG_LOG_ICON = SCImageLoader.getImageIcon("debuglog", SCImageLoader.TYPE_MENU);
	static final ImageIcon MENU_PLUGIN_ICON = SCImageLoader.getImageIcon("plugin", SCImageLoader.TYPE_MENU);

	//====================================================
	// ICON RESOURCES
	//====================================================
	static final ImageIcon JCOMP_CONNECTION_ICON = SCImageLoader.getImageIcon("connection16", SCImageLoader.TYPE_MISC);
	/**
	 * This uses TYPE_PUSH_BUTTON while the icon above uses TYPE_MISC, so the two do not share one
	 * image set even though both are for components.
	 */
	static final ImageIcon JCOMP_CONN_PROFILE_ICON = SCImageLoader.getImageIcon("connprofile", SCImageLoader.TYPE_PUSH_BUTTON);

	/**
	 * This icon and JCOMP_CONNECTION_ICON both use TYPE_MISC.
	 */
	static final ImageIcon QUICK_WIZARD_ICON = SCImageLoader.getImageIcon("scj64", SCImageLoader.TYPE_MISC);

	//====================================================
	// KEYSTROKE/ACCELERATOR CONSTANTS 
	//====================================================
	static final KeyStroke F1 = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);

	/**
	 * Unlike F1 above, which uses onKeyRelease false, this stroke fires when F1 is released, so a
	 * key binding can react to either edge of the same key.
	 */
	static final KeyStroke F1_RELEASE = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, true);
	/**
	 * The two-argument form matches on key press, just as the three-argument form does with false.
	 */
	static final KeyStroke F5 = KeyStroke.getKeyStroke(KeyEvent.VK_F5, 0);
	static final KeyStroke F9 = KeyStroke.getKeyStroke(KeyEvent.VK_F9, 0);
	static final KeyStroke F11 = KeyStroke.getKeyStroke(KeyEvent.VK_F11, 0);
	static final KeyStroke F12 = KeyStroke.getKeyStroke(KeyEvent.VK_F12, 0);

	/**
	 * This and the F keys use modifier 0, so they match only when no modifier key is held.
	 */
	static final KeyStroke DELETE = KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0);

	/**
	 * The Alt arrow strokes use ALT_MASK, which is the same on every platform.
	 */
	static final KeyStroke ALT_LEFT = KeyStroke.getKeyStroke(KeyEvent.VK_LEFT, KeyEvent.ALT_MASK);
	static final KeyStroke ALT_RIGHT = KeyStroke.getKeyStroke(KeyEvent.VK_RIGHT, KeyEvent.ALT_MASK);
	static final KeyStroke ALT_UP = KeyStroke.getKeyStroke(KeyEvent.VK_UP, KeyEvent.ALT_MASK);
	/**
	 * VK_1 is the main keyboard 1 key, not the numeric keypad 1.
	 */
	static final KeyStroke ALT_1 = KeyStroke.getKeyStroke(KeyEvent.VK_1, KeyEvent.ALT_MASK);

	/**
	 * getMenuShortcutKeyMask returns the platform's usual menu modifier, Ctrl on most systems and
	 * Command on macOS. It throws HeadlessException when no display is present, so reading any
	 * non-constant field here requires a non-headless AWT environment.
	 */
	static final KeyStroke MENU_X = KeyStroke.getKeyStroke(KeyEvent.VK_X, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	static final KeyStroke MENU_C = KeyStroke.getKeyStroke(KeyEvent.VK_C, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	static final KeyStroke MENU_V = KeyStroke.getKeyStroke(KeyEvent.VK_V, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	static final KeyStroke MENU_A = KeyStroke.getKeyStroke(KeyEvent.VK_A, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	static final KeyStroke MENU_Z = KeyStroke.getKeyStroke(KeyEvent.VK_Z, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
	/**
	 * Cut, copy, paste, select all, undo and redo all use this same platform modifier, so their
	 * shortcuts change together.
	 */
	static final KeyStroke MENU_Y = KeyStroke.getKeyStroke(KeyEvent.VK_Y, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask());
}
