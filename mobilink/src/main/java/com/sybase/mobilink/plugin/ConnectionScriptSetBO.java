/*
 * Shows one database's connection scripts as a folder node whose children are ConnectionScriptBO
 * items, one per script in the set the DatabaseBO supplies. The constructor fetches that script
 * set and defines seven table columns. open and populate load the children only once, guarded by
 * the inherited opened flag. The creation menu, toolbar buttons and details panels are built on
 * first request and cached in inherited fields. Paste, drop and toolbar enabling accept only the
 * class names in PASTABLE_CLASS_NAMES, and each pasted item goes through the duplicate dialog.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.ConnectionScriptSet;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyHeader;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyException;

import java.awt.datatransfer.DataFlavor;
import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.JFrame;

class ConnectionScriptSetBO extends SQLAnyBaseContainer {
    /**
     * Column ids 1 to 7 serve as the header ids below and as the col argument of getDisplayName;
     * only COL_VER_NAME yields text for this folder itself.
     */
    static final int COL_VER_NAME = 1;
    static final int COL_VER_ID = 2;
    static final int COL_EVENT = 3;
    static final int COL_SCRIPT_ID = 4;
    static final int COL_LANG = 5;
    static final int COL_DEPLOYED = 6;
    static final int COL_SHARED_VERSIONS = 7;
    private DatabaseBO _databaseBO;
    private ConnectionScriptSet _scripts;
    /**
     * Kept after the context menu is built so getContextMenu can re-enable it for each new
     * selection without rebuilding the menu.
     */
    private SQLAnyMenuItem _pasteMenuItem;
    
    /**
     * The single class name accepted by the context-menu check, the toolbar paste mask, the paste
     * commands and queryDropItems.
     */
    static final String[] PASTABLE_CLASS_NAMES = new String[] { 
        ConnectionScriptBO.class.getName() };
    
    /**
     * The folder label comes from a resource string, and databaseBO is passed to the base class as
     * well as stored here.
     */
    ConnectionScriptSetBO(DatabaseBO databaseBO) {
        super(Support.getString("CONNSCRIPT_FOLD_FLDR_CONNECTION_SCRIPTS"),
              true,
              databaseBO);
        _databaseBO = databaseBO;
        // The set is fetched once here and reused by every later populate, which opens, walks and
        // closes it.
        _scripts = databaseBO.getDatabase().getConnectionScripts();      
        SQLAnyHeader[] headers = { 
                SQLAnyHeader.getInstance( 
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_VERSION"), 
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_VERSION"), 
                        COL_VER_NAME,
                        100),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_VERSION_ID"), 
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_VERSION_ID"), 
                        COL_VER_ID,
                        50,
                        true),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_EVENT"), 
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_EVENT"), 
                        COL_EVENT,
                        150),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_SCRIPT_ID"),
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_SCRIPT_ID"),
                        COL_SCRIPT_ID,
                        75,
                        true),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_LANGUAGE"), 
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_LANGUAGE"), 
                        COL_LANG,
                        75),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_DEPLOYED"),
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_DEPLOYED"),
                        COL_DEPLOYED,
                        50),
                SQLAnyHeader.getInstance(
                        Support.getString("CONNSCRIPT_TABP_SORT_MENU_SHARED_VERSIONS"),
                        Support.getString("CONNSCRIPT_TABP_TBLH_ABRV_SHARED_VERSIONS"),
                        COL_SHARED_VERSIONS,
                        100) };
        // The second array names five of the seven columns and leaves out version id and deployed,
        // the two headers built with the extra true argument.
        setHeadingInfo(headers, 
                       new int[] { COL_VER_NAME, COL_EVENT, COL_SCRIPT_ID, COL_LANG, 
                               COL_SHARED_VERSIONS }, 
                       COL_VER_NAME);
    }
    
    DatabaseBO getDatabaseBO() {
        return _databaseBO;
    }
    
    ConnectionScriptSet getConnectionScripts() {
        return _scripts;
    }
    
    /**
     * The cast assumes obj is a ConnectionScriptBO, the only class in PASTABLE_CLASS_NAMES; the
     * result is whatever the duplicate dialog returns.
     */
    public boolean pasteItem(JFrame parent, Object obj, ObjectRef owningContainerRef) {
        return ConnectionScriptDuplicateDialog.showDialog(parent,
            (ConnectionScriptBO)obj, _databaseBO, owningContainerRef);
    }
    
    /**
     * An already opened folder returns true without reloading. Otherwise a load failure is shown
     * to the user and turned into false rather than thrown.
     */
    public boolean open() {
        if (isOpened()) {
            return true;
        }
        else {
            try {
                populate();
                return true;
            }
            catch(SQLAnyException ex) {
                Support.showSQLAnyException(ex);
                return false;
            }
        }
    }
    
    /**
     * Returns at once when already opened, so repeated calls never add duplicate children.
     */
    public void populate() throws SQLAnyException {
        if (isOpened()) {
            return;
        }
        // Clears leftover children first, so a retry after an earlier failed load starts from an
        // empty list.
        clearItems();
        try {
            _scripts.open();
            while (_scripts.hasNext()) {
                ConnectionScript script = (ConnectionScript)_scripts.next();
                ConnectionScriptBO scriptBO = new ConnectionScriptBO(this, script);
                addItem(scriptBO);
            }
            _scripts.close();
        }
        catch(MLException ex) {
            // Wraps the MLException with a localized message, so callers such as open deal with
            // only one exception type.
            throw new SQLAnyException(
                Support.getString("CONNSCRIPT_ERRM_LOAD_SET_FAILED"), ex);
        }
        // Set only after every script has been added. A thrown exception leaves the folder
        // unopened, so the next open tries again.
        setOpened(true);
    }
    
    public SCProfile getSCProfile() {
        return Support.getProfile();
    }
    
    /**
     * Built on the first call and then returned from the inherited field, so every later call gets
     * the same menu object.
     */
    public SCMenu getCreationMenu() {
        if (_creationMenu != null) {
            return _creationMenu;
        }        
        _creationMenu = new SQLAnyMenu();
        // 4003: create a new connection script
        _creationMenu.addItem(new SQLAnyMenuItem(
            MLPluginCommandIdConstants.cmdNewConnectionScript, 
            MLPluginImageConstants.ICON_NEW_CONNSCRIPT,
            Support.getString("CONNSCRIPT_TABP_CREA_MENE_CONNECTION_SCRIPT"),
            Support.getString("CREA_MHNT_NEW_CONNECTION_SCRIPT")));     
        return _creationMenu; 
    }
    
    /**
     * Cached in the same way as the creation menu: one button that issues the same new-script
     * command.
     */
    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) {
            return _creationToolBar;
        }        
        _creationToolBar = new SQLAnyToolBarButton[] { new SQLAnyToolBarButton( 
            MLPluginCommandIdConstants.cmdNewConnectionScript,
            MLPluginImageConstants.ICON_NEW_CONNSCRIPT,
            Support.getString("CREA_TTIP_NEW_CONNECTION_SCRIPT")) };       
        return _creationToolBar;
    }
    
    /**
     * One details list panel, created on the first call and reused after that.
     */
    public Object[] getDetailsPanels(JFrame parent) {
        if (_detailsPanels != null) {
            return _detailsPanels;
        }
        _detailsPanels = new Object[] { Support.createDetailsListPanel(
            Support.getString("TABP_CONNECTION_SCRIPTS")) };
        return _detailsPanels;
    }
    
    /**
     * Rebuilt on every call, so the work-with-database task label uses the database's display name
     * at that moment.
     */
    public SCTaskList[] getSCTaskLists() {
        DefaultSCTaskList otherTasks = ProviderBO.getOtherTaskList(
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdWorkWithDatabase, 
                MessageText.format(Support.getString("TASK_WORK_WITH_DB"),
                    new Object[] { _databaseBO.getDatabase().getDisplayName() }),
                _databaseBO.getImage(true), null),
            new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdHelpOnConnectionScripts,
                Support.getString("TASK_HELP_ON_CONNECTION_SCRIPTS"),
                MLPluginImageConstants.ICON_HELP, null));
        return new DefaultSCTaskList[] { otherTasks };
    }
    
    public Icon getImage(boolean isOpen) {
        return MLPluginImageConstants.ICON_CONNSCRIPT;
    }
    
    /**
     * Both DISP_NAME and the version column show the folder name; every other column is blank for
     * the folder row.
     */
    public String getDisplayName(int col) {
        switch (col) {
            case DISP_NAME:
            case COL_VER_NAME:
                return getDisplayName();
            default:
                return "";
        }
    }   
    
    /**
     * The menu is created once, but whether paste is enabled is worked out again from the items
     * passed in on every call.
     */
    public SCMenu getContextMenu(boolean singleSelected, Enumeration items) {
        if (_contextMenu == null) {
            _contextMenu = new SQLAnyMenu();
            // 103: paste
            _pasteMenuItem = new SQLAnyMenuItem(
                PASTE,
                Support.ICON_PASTE,
                Support.getString("CONNSCRIPT_FOLD_CTXT_MENU_PASTE"),
                Support.getString("MHNT_PASTE"));
            _contextMenu.addItem(_pasteMenuItem);
        }
        _pasteMenuItem.setEnabled(arePastable(items, PASTABLE_CLASS_NAMES));
        return _contextMenu;
    }

    public int getEnabledViewerToolBarButtons(Enumeration items) {
        // Starts from an empty mask of 0 and lets addPasteToMask add the paste bit when the items
        // are pastable.
        return addPasteToMask(0, items, PASTABLE_CLASS_NAMES);
    }
    
    public void onCommand(JFrame parent, int cmdID, Enumeration items,
        int deletedFlags) {
        switch (cmdID) {
            case MLPluginCommandIdConstants.cmdNewConnectionScript:
                // Opens the wizard with this folder as context, so a new script is created under
                // this database's connection scripts.
                ConnectionScriptWizard.showDialog(parent, this);
                break;
            // paste-type commands
            case PASTE:
            case PASTE_MOVE:
            case PASTE_LINK:
                try {
                    pasteItems(parent, items, PASTABLE_CLASS_NAMES);
                }
                catch(SQLAnyException ex) {
                    Support.showSQLAnyException(parent, ex);
                }
                break;               
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                // Help-on-plugin and home commands are forwarded to the provider node.
                Support.getProviderBO().onCommand(
                    parent, cmdID, items, deletedFlags);
                break;
            case MLPluginCommandIdConstants.cmdWorkWithDatabase:
                // Moves the selection to the owning database node.
                _databaseBO.select();
                break;
            case MLPluginCommandIdConstants.cmdHelpOnConnectionScripts:
                Support.showHelpIndex("HELP_ML_CONNSCRIPT_TASK", parent);
                break;
            default:
                // Any command not handled above goes to the provider's default handler, with this
                // folder passed as the target.
                Support.getProviderBO().defaultOnCommand(
                    this, parent, cmdID, items, deletedFlags);
        }
    }

    /**
     * Returns 1 when arePastable accepts the items and 0 otherwise; dragOp and flavors are not
     * consulted.
     */
    public int queryDropItems(int dragOp, DataFlavor[] flavors,
        Enumeration items) {
            return arePastable(items, PASTABLE_CLASS_NAMES) 
                ? 1 : 0;
    }

    /**
     * This folder provides no script text.
     */
    public String getItemScript() {
        return null;
    }    
    
    /**
     * Drops the references to the database, the script set and the menu item before the base class
     * releases its own. Methods that use these fields must not be called after this.
     */
    public void releaseResources() {
        _databaseBO = null;
        _scripts = null;
        _pasteMenuItem = null;
        super.releaseResources();
    }
    
    /**
     * Loads the script-related search options from this plugin's profile.
     */
    public SCSearchOption[] getSCSearchOptions() {
        return SQLAnySupport.loadSearchOptions(getSCProfile(),
            ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }
    
}
