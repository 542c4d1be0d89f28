/*
 * Declares what a details pane container offers the viewer: commands, notifications, context and
 * creation menus, toolbar buttons, column headings, visible and sorted columns, and its child
 * items. It repeats the item command ids and toolbar flags itself instead of extending the item
 * interface.
 */
package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

public interface SCDetailsContainer {
	// command ids
	static final int OPEN = 100;
	static final int CUT = 101;
	static final int COPY = 102;
	static final int PASTE = 103;
	static final int PASTE_MOVE = 104;
	static final int PASTE_LINK = 105;
	static final int DELETE = 106;
	static final int PROPERTIES = 107;
	/**
	 * Command ids of user-defined menu entries start at this value, well above the built-in ids
	 * 100 to 107.
	 */
	static final int USER_CMD = 3000;

	// column ids
	static final int DISP_NAME = 0;

	// toolbar button flags
	static final int TOOLBAR_CUT_BUTTON = 4;
	/**
	 * Each toolbar flag is a distinct power of two, so several can be combined in one int with
	 * bitwise or.
	 */
	static final int TOOLBAR_COPY_BUTTON = 8;
	static final int TOOLBAR_PASTE_BUTTON = 16;
	static final int TOOLBAR_DELETE_BUTTON = 32;
	static final int TOOLBAR_PROPERTIES_BUTTON = 64;

	//	new command ids
   static final int CLOSE = 200;
   static final int SORT = 205;
   /**
    * TAB_SELECTED takes 207, past the ids 200 and 205 that match the tree container's CLOSE and
    * SORT.
    */
   static final int TAB_SELECTED = 207;

   String getDisplayName();

   void addContainerListener(SCContainerListener listener);

   void removeContainerListener(SCContainerListener listener);

   void open(int level);
   void close();
   void onCommand(JFrame parent, int commandId, Enumeration propagate, int level);
   boolean onNotify(JFrame parent, int notifyId, int containerState); 
	SCMenu getContextMenu();
   SCMenu getCreationMenu();
   SCHeader[] getHeadingInfo();
   Enumeration getItems();

	// sort header management stuff
   void columnWidthsChanged(int[] widths);

	// toolbar management stuff
	SCToolBarButton[] getCreationToolBarButtons();

	// menu management stuff
	SCMenu[] getContextMenuBarMenus();
	SCToolBarButton[] getContextToolBarButtons();
	int[] getEnabledContextCmdIds();

	int[] getVisibleColumns();
	void setVisibleColumns(int[] visibleColumns);

	int getSortedColumn();
}
