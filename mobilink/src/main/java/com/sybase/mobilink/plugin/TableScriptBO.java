/*
 * Represents one MobiLink table script as a node in the plugin tree, wrapping a TableScript model
 * object together with its parent SyncTableBO. Labels and detail-column text come from the
 * script's version and event names. A script editor panel is built on first use and shared by the
 * details page, the editor commands and close(). onCommand sends clipboard and delete commands to
 * inherited helpers, editor commands to the panel's item and provider commands to the provider BO.
 * Batched print and unshare go to private helpers that walk the selected TableScriptBO items, and
 * unshare or deleting a shared script refreshes the parent sync table.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCTaskItem;
import com.sybase.central.DefaultSCTaskList;
import com.sybase.central.SCItem4;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchOption;
import com.sybase.central.SCTaskList;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.editor.SCEditor;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.TableScript;
import com.sybase.sqlanywhere.plugin.DeleteObjectsDialog;
import com.sybase.sqlanywhere.plugin.PrintingDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import java.awt.Toolkit;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeSet;

import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;

/** The business object for TableScript objects. Note that when this object is used as a child
 *  of SyncTableBO, the values in SyncTableBO's detail table come from this object.
 */
class TableScriptBO extends SQLAnyBaseContainer
{

    // Static Fields
    private final static String             STR_COLON_SPACE = ": ";

    // Static Methods
    static String getDisplayName(TableScript script)
    {

        // Delegates to the two-string overload so that the tree label and the renamed or created
        // labels follow one naming rule.
        return getDisplayName(script.getVersionName(), script.getEventName());
    }

    static String getDisplayName(String versionName, String eventName)
    {

        // SQLAnyUtils.buildNameWithUser joins the version name and event name into one label; the
        // exact format is decided there, not in this class.
        return SQLAnyUtils.buildNameWithUser(versionName, eventName);
    }

    static String getFullDisplayName(TableScript script)
    {

        // Prefixes the owning sync table's name and ": " so the label names the table as well as
        // the script; for table T whose script label is L the result is "T: L".
        String name = script.getSyncTable().getName() + STR_COLON_SPACE;

        name += getDisplayName(script);
        return name;
    }

    static String getDisplayLanguage(Script script, boolean modernSyntaxName)
    {

        // Language text is shared with connection scripts by delegating to ConnectionScriptBO, and
        // modernSyntaxName is passed through unchanged.
        return ConnectionScriptBO.getDisplayLanguage(script, modernSyntaxName);
    }

    // Fields
    private ScriptEditorPanel               _scriptEditorPanel;
    /**
     * Parent node, used for the database task item, the select-database command, duplication and
     * the refreshes after delete or unshare; releaseResources sets it to null.
     */
    private SyncTableBO                     _syncTableBO;
    /**
     * Model object behind every column and command; it is set to null by releaseResources, so this
     * node must not be displayed or commanded after that call.
     */
    private TableScript                     _script;

    // Constructors
    TableScriptBO(SyncTableBO syncTableBO, TableScript script)
    {

        // The label is computed from the script argument because super() must run before the
        // fields are assigned; the script is wrapped in an MLScriptable for the base container.
        super(getDisplayName(script), false, syncTableBO, new MLScriptable(script));

        // Member Initialization
        _syncTableBO = syncTableBO;
        _script = script;
    }

// Methods
    /** Gets the SyncTableBO object for this table script */
    SyncTableBO getSyncTableBO()
    {

        return _syncTableBO;
    }

    /** Gets the Table script object for this table script */
    TableScript getTableScript()
    {

        return _script;
    }

    /** Gets the script editor panel, creating it on first use */
    ScriptEditorPanel getScriptEditorPanel()
    {

        // One panel per node, reused by getDetailsPanels and by the editor commands in onCommand;
        // close() clears the field, so the next call builds a new panel.
        if (_scriptEditorPanel != null)
        {
            return _scriptEditorPanel;
        }

        _scriptEditorPanel = new ScriptEditorPanel(this);

        return _scriptEditorPanel;
    }

    String getDisplayLanguage(boolean modern)
    {

        return getDisplayLanguage(_script, modern);
    }

    String getDisplaySharedVersions()
    {

        // A null set means the script shares no versions and is shown as an empty string.
        TreeSet versions = _script.getSharedVersions();

        return versions != null ? SQLAnyUtils.buildDisplayStringList(versions) : "";
    }

    //------------------------------------------------------------
    // SCActiveBaseContainer methods
    //------------------------------------------------------------

    public Icon getLargeImage()
    {
        return MLPluginImageConstants.ICON_TABLESCRIPT_L;
    }

    //------------------------------------------------------------
    // SQLAnyBaseContainer methods
    //------------------------------------------------------------

    public void deleteItems(JFrame parent, ArrayList items, boolean allowPromptDialog)
    {

        // Set once any deleted item is shared and checked only after the loop, so one refresh
        // covers the whole batch.
        boolean resyncSynctable = false;
        // The parent is captured before the loop, so the later refresh does not depend on this
        // node's fields after the items, which may include this node, have been removed.
        SyncTableBO synctableBO = _syncTableBO;
        // Prompting is skipped when allowPromptDialog is false; when it is true and the dialog
        // returns false, nothing is deleted.
        if (allowPromptDialog && !DeleteObjectsDialog.showDialog(parent, items))
        {
            return;
        }

        try
        {
            // Every item is cast to TableScriptBO, so the list may hold only table script nodes.
            // Each script is deleted in the model before its node is removed. An exception stops
            // the loop at that item: earlier items stay deleted and later ones are left untouched.
            for (int i = 0, count = items.size(); i < count; i++)
            {
                TableScriptBO scriptBO = (TableScriptBO) items.get(i);
                TableScript script = scriptBO.getTableScript();

                // if deleting a shared table script, then force a resync of the synctable
                if (!resyncSynctable && script.isShared())
                {
                    resyncSynctable = true;
                }

                script.delete();
                scriptBO.remove();
            }
        }
        catch (MLException ex)
        {
            // The error is shown once for the whole batch, whichever item failed.
            Support.showMLException(parent, ex, Support
                    .getString("TABLESCRIPT_ERRM_DELETE_FAILED"));
        }

        // if deleting a shared script, then force a resync of the synctable
        if (resyncSynctable)
        {
            // The flag is set before script.delete(), so the refresh also runs when deleting a
            // shared script threw the exception that ended the loop.
            synctableBO.refresh();
        }
    }

    public boolean open()
    {
        // Nothing has to be loaded before opening, so this always reports success.
        return true;
    }

    /**
     * Table scripts hold no child nodes, so there is nothing to populate.
     */
    public void populate() throws SQLAnyException
    {
    }

    public SCProfile getSCProfile()
    {
        return Support.getProfile();
    }

    // calls release resource on editors
    public void close()
    {
        // Frees the editor's resources and drops the panel before the base class closes, so a
        // later getScriptEditorPanel call builds a fresh one.
        if (_scriptEditorPanel != null)
        {
            _scriptEditorPanel.releaseAllResources();
            _scriptEditorPanel = null;
        }

        super.close();
    }

    //------------------------------------------------------------
    // SQLAnyBaseContainer Folder TaskPage methods
    //------------------------------------------------------------

    public SCMenu getCreationMenu()
    {
        // Built once and cached in the inherited field; later calls return the same menu.
        if (_creationMenu != null)
        {
            return _creationMenu;
        }

        _creationMenu = new SQLAnyMenu();
        SQLAnyMenuItem menuItem;

        // New Table Script Wizard
        menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewTableScript,
                MLPluginImageConstants.ICON_NEW_TABLESCRIPT, Support
                        .getString("SCRIPT_TABP_CREA_MENE_TABLE_SCRIPT"), Support
                        .getString("CREA_MHNT_NEW_TABLE_SCRIPT"));
        _creationMenu.addItem(menuItem);

        // A no-argument item is placed between the two entries; the same pattern divides the
        // groups in getContextMenu.
        _creationMenu.addItem(new SQLAnyMenuItem());

        // New Synchronization Table Wizard
        menuItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewSyncTable,
                MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support
                        .getString("SCRIPT_TABP_CREA_MENE_SYNCTABLE"), Support
                        .getString("CREA_MHNT_NEW_SYNCTABLE"));
        _creationMenu.addItem(menuItem);

        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons()
    {
        if (_creationToolBar != null)
        {
            // The inherited cache field has a broader type, so it is cast back to the button
            // array.
            return (SCToolBarButton[]) _creationToolBar;
        }

        // New Synchronization Table Wizard
        SQLAnyToolBarButton toolBarButton1 = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewSyncTable,
                MLPluginImageConstants.ICON_NEW_SYNCTABLE, Support
                        .getString("CREA_TTIP_NEW_SYNCTABLE"));

        // Separator

        // New Table Script Wizard
        SQLAnyToolBarButton toolBarButton3 = new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewTableScript,
                MLPluginImageConstants.ICON_NEW_TABLESCRIPT, Support
                        .getString("CREA_TTIP_NEW_TABLE_SCRIPT"));

        // The null middle entry is the separator; the buttons run sync table then table script,
        // the reverse of the creation menu's order.
        _creationToolBar = new SQLAnyToolBarButton[]
        { toolBarButton1, null, toolBarButton3 };

        return (SCToolBarButton[]) _creationToolBar;
    }

    //------------------------------------------------------------
    // SQLAnyBaseContainer Folder TaskPage + Details Page methods
    //------------------------------------------------------------

    public Object[] getDetailsPanels(JFrame parent)
    {
        // Cached after the first call; its one panel is the same editor panel the editor commands
        // use, so edits in either place act on one instance.
        if (_detailsPanels != null)
        {
            return _detailsPanels;
        }

        _detailsPanels = new Object[]
        { getScriptEditorPanel() };

        return _detailsPanels;
    }

    public SCTaskList[] getSCTaskLists()
    {
        // Builds the other-tasks list with two entries: work with the owning database, reached
        // through sync table, sync table set and database, with its display name formatted into
        // the label, and help on table scripts. The result is cast to DefaultSCTaskList, so
        // getOtherTaskList must return that type.
        SCTaskList taskList = ProviderBO.getOtherTaskList(new DefaultSCTaskItem(
                MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText.format(Support
                        .getString("TASK_WORK_WITH_DB"), new Object[]
                { _syncTableBO.getSyncTableSetBO().getDatabaseBO().getDatabase().getDisplayName() }),
                _syncTableBO.getSyncTableSetBO().getDatabaseBO().getImage(true), null),
                new DefaultSCTaskItem(MLPluginCommandIdConstants.cmdHelpOnTableScripts, Support
                        .getString("TASK_HELP_ON_TABLE_SCRIPTS"),
                        MLPluginImageConstants.ICON_HELP, null));

        return new DefaultSCTaskList[]
        { (DefaultSCTaskList) taskList };
    }

    //------------------------------------------------------------
    // SCItem4 methods
    //------------------------------------------------------------

    /** Returns the table script icon
     */
    public Icon getImage(boolean expanded)
    {
        return MLPluginImageConstants.ICON_TABLESCRIPT;
    }

    public String getDisplayName(int col)
    {

        // Column map: DISP_NAME gives the node label, 1 version name, 2 version id, 3 event name,
        // 4 script id, 5 language without modern naming, 6 deployed yes/no, 7 shared versions; any
        // other index gives an empty string.
        switch (col)
        {
        case DISP_NAME:
            return getDisplayName();
        case 1:
            return _script.getVersionName();
        case 2:
            return String.valueOf(_script.getVersionId());
        case 3:
            return _script.getEventName();
        case 4:
            return String.valueOf(_script.getScriptId());
        case 5:
            return getDisplayLanguage(false);
        case 6:
            return Support.getYesNoTableString(_script.isDeployed());
        case 7:
            return getDisplaySharedVersions();
        default:
            return "";
        }
    }

    /** Returns the popup menu of most frequently used actions for this object*/
    public SCMenu getContextMenu(boolean fromRightPanel, Enumeration backTraceElements)
    {
        // A new menu is built on each call, unlike the cached creation menu, because its contents
        // depend on the panel, the selected tab and the shared flag.
        SQLAnyMenu menu = new SQLAnyMenu();

        // save and revert are not shown for the right panel
        if (!fromRightPanel)
        {

            // Special for subfolder of script type
            if (_isScriptTabPageSelected())
            {
                // save
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave, Support.ICON_SAVE_TO_DB,
                        Support.getString("SCRIPT_CTXT_MENU_SAVE"), Support
                                .getString("SCRIPT_CTXT_MHNT_SAVE"), KeyStroke.getKeyStroke(
                                KeyEvent.VK_S, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));

                // revert
                menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                        Support.getString("SCRIPT_CTXT_MENU_REVERT"), Support
                                .getString("SCRIPT_CTXT_MHNT_REVERT")));

                menu.addItem(new SQLAnyMenuItem());
            }
        }

        // On the script tab, printing goes through the editor's cmdPrint; elsewhere
        // cmdPrintSelected prints every selected script through _printItems.
        if (_isScriptTabPageSelected())
        {
            menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdPrint, Support.ICON_PRINT, Support
                    .getString("SCRIPT_CTXT_MENE_PRINT"),
                    Support.getString("SCRIPTEDIT_CTXT_MHNT_PRINT"), KeyStroke.getKeyStroke(
                            KeyEvent.VK_P, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
        }
        else
        {
            menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdPrintSelected, Support.ICON_PRINT, Support
                    .getString("SCRIPT_CTXT_MENE_PRINT"), Support.getString("MHNT_PRINT"), KeyStroke
                    .getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit()
                            .getMenuShortcutKeyMask())));
        }

        menu.addItem(new SQLAnyMenuItem());

        SQLAnyMenuItem anItem;

        // unshare
        anItem = new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdUnshareScript, Support
                .getString("SCRIPT_CTXT_MENU_UNSHARE"), Support
                .getString("SCRIPT_CTXT_MHNT_UNSHARE"));
        // Unshare is offered for every script but enabled only when this one is shared.
        anItem.setEnabled(_script.isShared());
        menu.addItem(anItem);

        menu.addItem(new SQLAnyMenuItem());

        // new window
        menu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdEditInNewWindow, Support
                .getString("SCRIPT_CTXT_MENU_EDIT_IN_NEW_WINDOW"), Support
                .getString("SCRIPT_CTXT_MHNT_EDIT_IN_NEW_WINDOW"), KeyStroke.getKeyStroke(
                KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));

        menu.addItem(new SQLAnyMenuItem());

        menu.addItem(new SQLAnyMenuItem(CUT, Support.ICON_CUT, Support
                .getString("SCRIPT_CTXT_MENU_CUT"), Support.getString("MHNT_CUT")));

        menu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY, Support
                .getString("SCRIPT_CTXT_MENU_COPY"), Support.getString("MHNT_COPY")));

        menu.addItem(new SQLAnyMenuItem(DELETE, Support.ICON_DELETE, Support
                .getString("SCRIPT_CTXT_MENU_DELETE"), Support.getString("MHNT_DELETE")));

        menu.addItem(new SQLAnyMenuItem());

        // properties
        menu.addItem(new SQLAnyMenuItem(PROPERTIES, Support.ICON_PROPERTIES, Support
                .getString("SCRIPT_CTXT_MENU_PROPERTIES"), Support.getString("MHNT_PROPERTIES")));

        return menu;
    }

    /** Gets default "viewer" toolbar buttons
     */
    public int getEnabledViewerToolBarButtons(Enumeration backTraceElements)
    {

        // The same fixed value is returned whatever the back-trace elements are.
        return 108;
    }

    public void onCommand(JFrame parent, int commandID, Enumeration backTraceElements,
            int toolBarButtonIndex)
    {

        switch (commandID)
        {

        // Selecting underlying database object
        case MLPluginCommandIdConstants.cmdWorkWithDatabase:
            // Moves the selection to the owning database node.
            _syncTableBO.getSyncTableSetBO().getDatabaseBO().select();
            return;

        case CUT:
            cutItems(parent, backTraceElements);
            return;

        case COPY:
            copyItems(parent, backTraceElements);
            return;

        case DELETE:
            deleteItems(parent, backTraceElements);
            return;

        case PROPERTIES:
            TableScriptProperties.showDialog(parent, this);
            return;

        case MLPluginCommandIdConstants.cmdSave:
        case MLPluginCommandIdConstants.cmdRevert:
        case MLPluginCommandIdConstants.cmdFindReplace:
        case MLPluginCommandIdConstants.cmdFindNext:
        case MLPluginCommandIdConstants.cmdGoToLine:
        case MLPluginCommandIdConstants.cmdLanguageSQL:
        case MLPluginCommandIdConstants.cmdLanguageJava:
        case MLPluginCommandIdConstants.cmdLanguageDotNet:
        case MLPluginCommandIdConstants.cmdCustomizeEditor:
        case MLPluginCommandIdConstants.cmdPrint:
        case MLPluginCommandIdConstants.cmdNewSyncTable:
        case MLPluginCommandIdConstants.cmdNewTableScript:
            // Editor commands and the two creation commands are forwarded to the editor panel's
            // item; calling getScriptEditorPanel builds the panel if it does not exist yet.
            getScriptEditorPanel().getSCItem().onCommand(parent, commandID, backTraceElements,
                    toolBarButtonIndex);
            return;

        case MLPluginCommandIdConstants.cmdHelpOnTableScripts:
            Support.showHelpIndex("HELP_ML_TABLESCRIPT_TASK", parent);
            return;

        // ---------------------------------------
        // provider
        // ---------------------------------------

        case MLPluginCommandIdConstants.cmdHelpOnPlugin:
        case MLPluginCommandIdConstants.cmdHome:
            // Help and home are handled by the provider BO, not per node.
            Support.getProviderBO().onCommand(parent, commandID, backTraceElements,
                    toolBarButtonIndex);
            return;

        // ---------------------------------------
        // print
        // ---------------------------------------

        case MLPluginCommandIdConstants.cmdPrintSelected:
            // getBatchList gathers the selected nodes for this command; isOkToBatch below allows
            // the command to run as a batch.
            _printItems(parent, getBatchList(MLPluginCommandIdConstants.cmdPrintSelected, backTraceElements));
            return;

        // ---------------------------------------
        // unshare
        // ---------------------------------------
        case MLPluginCommandIdConstants.cmdUnshareScript:
            _unshareItems(parent, getBatchList(MLPluginCommandIdConstants.cmdUnshareScript, backTraceElements));
            return;

        case MLPluginCommandIdConstants.cmdEditInNewWindow:
            // Every call opens another frame registered with Support, so several frames may edit
            // the same script.
            ScriptEditorFrame scriptEditor = new ScriptEditorFrame(this);
            Support.addScriptEditorFrame(scriptEditor);
            return;

        // Unhandled folder or selected objects
        default:
            // Any command not matched above falls back to the provider's default handling with
            // this node as the target.
            Support.getProviderBO().defaultOnCommand(this, parent, commandID, backTraceElements,
                    toolBarButtonIndex);
            return;
        }

    }

    public boolean isOkToBatch(int commandID)
    {
        // Print-selected and unshare are added to whatever the base class already allows to be
        // batched.
        return (commandID == MLPluginCommandIdConstants.cmdPrintSelected || commandID == MLPluginCommandIdConstants.cmdUnshareScript)
                || super.isOkToBatch(commandID);
    }

    //------------------------------------------------------------
    // Duplication methods
    //------------------------------------------------------------

    public SCItem4 getDuplicateItem()
    {
        try
        {
            // The copy is made in the model and wrapped in a new node under the same sync table;
            // on failure an error is shown and null is returned.
            TableScript dupScript = (TableScript) _script.duplicate();
            return new TableScriptBO(_syncTableBO, dupScript);
        }
        catch (MLException ex)
        {
            // Display error message if the duplicate was not successful.
            Support.showMLException(ex, Support.getString("ERRM_COPY_FAILED"));
            return null;
        }
    }

    public String getSCItemType()
    {
        return Support.getString("TBLC_TABLE_SCRIPT");
    }

    //------------------------------------------------------------
    // other methods
    //------------------------------------------------------------

    /** free resources created for this table script object */
    public void releaseResources()
    {
        // Only drops references; unlike close(), it does not call releaseAllResources on the
        // panel.
        _scriptEditorPanel = null;
        _syncTableBO = null;
        _script = null;
        super.releaseResources();
    }

    public SCSearchOption[] getSCSearchOptions()
    {
        // Loads the script search options stored in this plugin's profile.
        return SQLAnySupport.loadSearchOptions(getSCProfile(), ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    private boolean _isScriptTabPageSelected()
    {
        // The selected tab is matched by its localized label; a null name, meaning no tab is
        // selected, gives false.
        String tabName = Support.getViewerSupport().getSelectedDetailsTabName();

        return tabName != null && tabName.equals(Support.getString("TABP_SCRIPT"));

    }

    private void _printItems(JFrame parent, ArrayList items)
    {

        // sb collects the names used as the print title, while the script text goes into the
        // editor.
        StringBuilder sb = new StringBuilder();
        SCEditor editor = new SCEditor();

        for (int i = 0, count = items.size(); i < count; i++)
        {
            TableScriptBO currentScriptBO = (TableScriptBO) items.get(i);
            TableScript script = currentScriptBO.getTableScript();
            // The name is appended before the script is fetched, so a script that fails still
            // appears in the title; items A and B give "A B ".
            sb.append(currentScriptBO.getDisplayName()).append(' ');
            try
            {
                // Two newlines follow each script except the last; a script that throws adds
                // neither text nor separator, and the loop goes on to the next item.
                editor.append(script.getScript(true));

                // append two newlines to separate each script
                if (i < count - 1)
                {
                    editor.append("\n");
                    editor.append("\n");
                }
            }
            catch (MLException ex)
            {
                Support.showMLException(parent, ex, MessageText.format(Support
                        .getString("ERRM_COULD_NOT_PRINT"), new Object[]
                { currentScriptBO.getDisplayName() }));
            }
        }

        // sb is empty only when the list is empty, so any non-empty selection is printed, even if
        // every script failed.
        if (sb.length() > 0)
        {
            editor.print(parent, sb.toString(), PrintingDialog.create(parent, sb.toString(), editor));
        }
    }

    private void _unshareItems(JFrame parent, ArrayList items)
    {

        try
        {
            for (int i = 0, count = items.size(); i < count; i++)
            {
                TableScriptBO currentBO = (TableScriptBO) items.get(i);
                TableScript script = currentBO.getTableScript();
                // Each change uses the model's begin, set, do sequence; the first exception stops
                // the loop, leaving earlier scripts unshared and later ones unchanged.
                script.beginModify();
                script.setShared(false);
                script.doModify();
            }
        }
        catch (MLException ex)
        {
            Support.showMLException(parent, ex, Support.getString("TABLESCRIPT_ERRM_MODIFY_FAILED"));
        }

        // refresh the synctable
        _syncTableBO.refresh();
    }

}
