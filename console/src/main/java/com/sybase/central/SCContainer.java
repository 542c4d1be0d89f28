/*
 * Declares what a tree container offers the viewer: opening and closing, notifications, a creation
 * menu, headings, child items, listeners and side pane panels. Its command ids 200 to 205 sit
 * above the item command ids.
 */
package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

public interface SCContainer extends SCItem {
	// define the new base command ids
   static final int CLOSE = 200;
   static final int TREE_EXPAND = 201;
   static final int TREE_COLLAPSE = 202;
   static final int TREE_SELECT = 203;
   static final int TREE_DESELECT = 204;
   static final int SORT = 205;

   void open(int level);
 
   void close();

   boolean onNotify(JFrame parent, int notifyId, int containerState);
   SCMenu getCreationMenu();
   SCHeader[] getHeadingInfo();
   Enumeration getItems();

   void addContainerListener(SCContainerListener listener);
   void removeContainerListener(SCContainerListener listener);

	// side pane panels
   Object[] getDetailsPanels();
}
