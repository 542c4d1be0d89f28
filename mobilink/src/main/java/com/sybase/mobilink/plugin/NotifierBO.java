/*
 * Represents one notifier as an item in the notifiers folder. It shows the notifier's name,
 * enabled state and description in columns, and offers enable or disable, cut, copy, delete and
 * properties commands. A flag read from isQAnyNotifierClient at construction takes away
 * enable/disable, cut and delete in the menu and a fixed toolbar mask. An edit follows
 * beginModify, setEnabled and doModify on the notifier, with cancelModify on failure. A delete
 * removes the notifier in the database first and then removes the item from its folder.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Notifier;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class NotifierBO extends SQLAnyBaseItem {
   
   /**
    * Each value is its interval in seconds; for example, POLL_2HR is 2 × 3600 = 7200.
    */
   static final Integer POLL_30SEC = Integer.valueOf( 30);
   static final Integer POLL_1MIN  = Integer.valueOf( 60);
   static final Integer POLL_5MIN  = Integer.valueOf(300);
   static final Integer POLL_10MIN = Integer.valueOf(600);
   static final Integer POLL_15MIN = Integer.valueOf(900);
   static final Integer POLL_20MIN = Integer.valueOf(1200);
   static final Integer POLL_30MIN = Integer.valueOf(1800);
   static final Integer POLL_1HR   = Integer.valueOf(3600);
   static final Integer POLL_2HR   = Integer.valueOf(7200);
   static final Integer POLL_4HR   = Integer.valueOf(14400);
   static final Integer POLL_8HR   = Integer.valueOf(28800);
   static final Integer POLL_12HR  = Integer.valueOf(43200);
   
   /**
    * Seven event names in alphabetical order, kept out of translation.
    */
   static final String[] EVENT_NAMES = new String[]{"begin_connection",   // This line is not TRANS
      "begin_poll",   // This line is not TRANS
      "end_connection",   // This line is not TRANS
      "end_poll",   // This line is not TRANS
      "request_cursor",   // This line is not TRANS
      "request_delete",   // This line is not TRANS
      "shutdown_query"};   // This line is not TRANS
   
   
   private NotifierSetBO _notifierSetBO;
   private Notifier      _notifier;
   /**
    * Read only once at construction, so a later change to the notifier does not change the menu or
    * the toolbar mask.
    */
   private boolean       _isQAnyNotifierClient;
   
   
   NotifierBO(NotifierSetBO notifierSetBO, Notifier notifier) {
      // The item name is the notifier's name at construction, while the columns read the live name
      // from _notifier.
      super(notifier.getName(), notifierSetBO, new MLScriptable(notifier));
      
      _notifierSetBO        = notifierSetBO;
      _notifier             = notifier;
      _isQAnyNotifierClient = notifier.isQAnyNotifierClient();
   }
   
   
   NotifierSetBO getNotifierSetBO() {
      return _notifierSetBO;
   }
   
   
   Notifier getNotifier() {
      return _notifier;
   }
   
   
   public Icon getLargeImage() {
      return MLPluginImageConstants.ICON_NOTIFIER_L;
   }
   
   
   /**
    * Every item is cast to NotifierBO, deleted in the database and then removed from its folder.
    * The first MLException stops the loop, so earlier items stay deleted, later ones stay
    * untouched, and one error dialog is shown. If the confirmation is declined, nothing happens.
    */
   public void deleteItems(JFrame frame, ArrayList items, boolean confirm) {
      if (confirm && !DeleteObjectsDialog.showDialog(frame, items)) {
         return;
      }
      
      try {
         NotifierBO notifierBO;
         
         for (int i = 0, size = items.size(); i < size; ++i) {
            notifierBO = (NotifierBO) items.get(i);
            notifierBO.getNotifier().delete();
            notifierBO.remove();
         }
      } catch (MLException e) {
         Support.showMLException(frame, e, Support.getString("NOTIFIER_ERRM_DELETE_FAILED"));   //TRANS: TRANS: TRANS
      }
   }
   
   
   public Icon getImage(boolean open) {
      return MLPluginImageConstants.ICON_NOTIFIER;
   }
   
   
   /**
    * Column 2 shows enabled or disabled text from the live state, and column 3 shows the
    * description with its whitespace compressed.
    */
   public String getDisplayName(int columnIndex) {
      switch (columnIndex) {
      case DISP_NAME:
      case 1:
         return _notifier.getName();
      case 2:
         return Support.getString(_notifier.isEnabled() ? "TBLC_ENABLED" : "TBLC_DISABLED");   //TRANS: TRANS: TRANS
      case 3:
         return SQLAnyUtils.compressWhitespace(_notifier.getDescription());
      default:
         return "";
      }
   }
   
   
   //----------------------------------------------------------------------
   // NotifierBO Implementation
   //----------------------------------------------------------------------
   
   public SCMenu getContextMenu(boolean isBatch, Enumeration detailsToolSelectedItems) {
      // A new menu is built on every call, unlike the folder's cached menu, so the Enable or
      // Disable choice follows the notifier's current state. The last argument, false for the
      // flagged client, matches the rule that such clients cannot be cut or deleted.
      _contextMenu = new SQLAnyMenu();
      
      // Offer Disable or Enable depending on the notifier's current state...
      if (_notifier.isEnabled()) {
         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdDisable, null, Support.getString("NOTIFIER_CTXT_MENU_DISABLE"), Support.getString("NOTIFIER_CTXT_MHNT_DISABLE"), null, !_isQAnyNotifierClient));   //TRANS: TRANS: TRANS: TRANS
      } else {
         _contextMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdEnable, null, Support.getString("NOTIFIER_CTXT_MENU_ENABLE"), Support.getString("NOTIFIER_CTXT_MHNT_ENABLE"), null, !_isQAnyNotifierClient));   //TRANS: TRANS: TRANS: TRANS
      }
      
      //--------------------------------------------------
      _contextMenu.addItem(new SQLAnyMenuItem());   // Separator
      //--------------------------------------------------
      
      _contextMenu.addItem(new SQLAnyMenuItem(CUT, Support.ICON_CUT, Support.getString("NOTIFIER_CTXT_MENU_CUT"), Support.getString("MHNT_CUT"), null, !_isQAnyNotifierClient));   //TRANS: TRANS
      // Copy takes no flag, so it is offered for every notifier.
      _contextMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support.getString("NOTIFIER_CTXT_MENU_COPY"), Support.getString("MHNT_COPY")));   //TRANS: TRANS
      _contextMenu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support.getString("NOTIFIER_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE"), null, !_isQAnyNotifierClient));   //TRANS: TRANS
      
      //--------------------------------------------------
      _contextMenu.addItem(new SQLAnyMenuItem());   // Separator
      //--------------------------------------------------
      
      _contextMenu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support.getString("NOTIFIER_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));   //TRANS: TRANS: TRANS
      
      return _contextMenu;
      
   }
   
   
   public int getEnabledViewerToolBarButtons(Enumeration detailsToolSelectedItems) {
      // Built-in notifier clients cannot be cut or deleted
      if (_isQAnyNotifierClient) {
         // Both masks are fixed values chosen only by the client flag, never by the selection.
         return 72;
      }
      return 108;
   }
   
   
   /**
    * Only the listed commands are handled; any other id is ignored here and is not passed on to
    * the provider.
    */
   public void onCommand(JFrame frame, int commandID, Enumeration detailsToolSelectedItems, int detailIndex) {
      switch (commandID) {
      
      case CUT:
         cutItems(frame, detailsToolSelectedItems);
         break;
      
      case COPY:
         copyItems(frame, detailsToolSelectedItems);
         break;
      
      case DELETE:
         deleteItems(frame, detailsToolSelectedItems);
         break;
      
      case MLPluginCommandIdConstants.cmdDisable:
         _setEnabled(frame, false);
         break;
      
      case MLPluginCommandIdConstants.cmdEnable:
         _setEnabled(frame, true);
         break;
      
      case OPEN:
      case PROPERTIES:
         NotifierProperties.showDialog(frame, this);
         break;
      }
   }
   
   
   //----------------------------------------------------------------------
   // SQLAnyBaseItem Overrides
   //----------------------------------------------------------------------
   
   public SCItem4 getDuplicateItem() {
      // The copy keeps this item's parent folder. If duplication fails, the error is shown and
      // null is returned, which callers must handle.
      try {
         Notifier dup = (Notifier) _notifier.duplicate();
         
         return new NotifierBO(_notifierSetBO, dup);
      } catch (MLException e) {
         Support.showMLException(e, Support.getString("ERRM_COPY_FAILED"));   //TRANS: TRANS: TRANS
            return null;
      }
   }
   
   
   //----------------------------------------------------------------------
   // SCItem Overrides
   //----------------------------------------------------------------------
   
   public String getSCItemType() {
      return Support.getString("TBLC_NOTIFIER");
   }
   
   
   //----------------------------------------------------------------------
   // SQLAnyObject Overrides
   //----------------------------------------------------------------------
   
   public void releaseResources() {
      // Only references are cleared; the notifier is not deleted.
      _notifierSetBO = null;
      _notifier      = null;
      
      super.releaseResources();
   }
   
   
   //----------------------------------------------------------------------
   // Private Helper Methods
   //----------------------------------------------------------------------
   
   private void _setEnabled(JFrame frame, boolean value) {
      // beginModify comes before the setter so that doModify can apply the change. The item is
      // redisplayed only when doModify returns true. On MLException the error is shown and
      // cancelModify ends the pending edit.
      _notifier.beginModify();
      _notifier.setEnabled(value);
      
      try {
         if (_notifier.doModify()) {
            redisplay();
         }
      } catch (MLException e) {
         Support.showMLException(frame, e, Support.getString("NOTIFIER_ERRM_MODIFY_FAILED"));   //TRANS: TRANS: TRANS
         _notifier.cancelModify();
      }
   }
   
}
