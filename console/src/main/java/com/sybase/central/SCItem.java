package com.sybase.central;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.Icon;
import javax.swing.JFrame;

public interface SCItem {

   // command ids 
   static final int OPEN = 100;
   static final int CUT = 101;
   static final int COPY = 102;
   static final int PASTE = 103;
   static final int PASTE_MOVE = 104;
   static final int PASTE_LINK = 105;
   static final int DELETE = 106;
   static final int PROPERTIES = 107;
   static final int USER_CMD = 3000;

   // attributes
   static final int ATTR_CONTAINS_CONTAINERS = 1;
   static final int ATTR_DO_NOT_CACHE_CHILDREN = 2;
   static final int ATTR_OPEN_EXPANDED = 4;

   // column ids
   static final int DISP_NAME = 0;

   // toolbar button flags
   static final int TOOLBAR_CUT_BUTTON = 4;
   static final int TOOLBAR_COPY_BUTTON = 8;
   static final int TOOLBAR_PASTE_BUTTON = 16;
   static final int TOOLBAR_DELETE_BUTTON = 32;
   static final int TOOLBAR_PROPERTIES_BUTTON = 64;

   //
   // APIs
   //

   /**
    * This method is called to perform certain action on the object.
    * 
    * @param parent the parent of the viewer (use to display dialogs)
    * @param specificId the menu id (User menu ids must be >= USER_CMD) 
    * @param propagate the objects on which to perform the action
    * @param level the numeric position of the object from which the action 
    *    originates. Note: the level is the default ordering for "C:\" (c 
    *    drive) is level=1, "System Tables" (node under C) is level = 2, 
    *    "GUEST" (node under "System Tables") is level = 3 ...
    */
   void onCommand(JFrame parent, int specificId, Enumeration propagate, int level);

   //
   // methods to identify the SCitem
   //
   String getKey();
   /**
    * Menu items added by a plug-in must use command ids of USER_CMD (3000) or more, so they stay
    * clear of the built-in ids 100 to 107.
    */
   SCMenu getContextMenu();
   String getDisplayName(int columnId);
   Icon getImage(boolean open);
   int getAttributes();

   // drag/drop
   int queryDropItems(int action, DataFlavor flavors[]);

   // viewer support
   int getEnabledViewerToolBarButtons(Enumeration selected);

   // memory management stuff
   void releaseResources();
   Hashtable getPropertyHashtable();
   String getItemScript();

   /**
    * Reports, per command id, whether one call may cover the whole selection at once.
    */
   boolean isOkToBatch(int specificId);
}
