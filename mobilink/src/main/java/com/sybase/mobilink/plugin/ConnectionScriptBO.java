/*
 * Represents one MobiLink connection script as an item beneath a connection-script set in the
 * viewer. It supplies the item's per-column display text, icons, menus, toolbar buttons, task list
 * and a lazily created script editor panel. It routes commands: editor commands go to that panel's
 * item, and print and unshare run over the whole selection. Delete and unshare refresh the parent
 * set when shared scripts are affected. close and releaseResources drop the panel and references
 * that the other methods depend on.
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
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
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

class ConnectionScriptBO extends SQLAnyBaseContainer {

    /**
     * The display name combines the script's version name and event name.
     */
    static String getDisplayName(ConnectionScript script) {
        return getDisplayName(script.getVersionName(), script.getEventName());
    }

    static String getDisplayName(String version, String eventName) {
        return SQLAnyUtils.buildNameWithUser(version, eventName);
    }

    /**
     * forLabel picks the label string key over the table-column key. Example: language 1 with
     * forLabel false looks up "TBLC_JAVA". Codes outside 0 to 2 get the parenthesized "unknown"
     * text.
     */
    static String getDisplayLanguage(Script script, boolean forLabel) {
        // 0 = SQL, 1 = Java, 2 = .NET
        switch (script.getLanguage()) {
            case 0:
                return Support.getString(forLabel
                        ? "LABL_SQL" // $NON-NLS$
                        : "TBLC_SQL"); // $NON-NLS$
            case 1:
                return Support.getString(forLabel
                        ? "LABL_JAVA" // $NON-NLS$
                        : "TBLC_JAVA"); // $NON-NLS$
            case 2:
                return Support.getString(forLabel
                        ? "LABL_DOT_NET" // $NON-NLS$
                        : "TBLC_DOT_NET"); // $NON-NLS$
            default:
                return Support.getString(forLabel
                        ? "LABL_UNKNOWN_PARENTHESIZED" // $NON-NLS$
                        : "TBLC_UNKNOWN_PARENTHESIZED"); // $NON-NLS$
        }
    }

    ConnectionScriptBO(ConnectionScriptSetBO connScriptSetBO, ConnectionScript connScript) {
        // The item's display name is fixed at construction from the script's version and event
        // names; the script is also wrapped in an MLScriptable for the base container.
        super(getDisplayName(connScript), false, connScriptSetBO, new MLScriptable(connScript));
        _scriptSetBO = connScriptSetBO;
        _script = connScript;
    }

    ConnectionScriptSetBO getConnectionScriptSetBO() {
        return _scriptSetBO;
    }

    ConnectionScript getConnectionScript() {
        return _script;
    }

    /**
     * Created on first use and cached until close or releaseResources clears it.
     */
    ScriptEditorPanel getScriptEditorPanel() {
        if (_scriptEditorPanel != null) {
            return _scriptEditorPanel;
        }
        else {
            _scriptEditorPanel = new ScriptEditorPanel(this);
        }
        return _scriptEditorPanel;
    }

    String getDisplayLanguage(boolean forLabel) {
        return getDisplayLanguage(_script, forLabel);
    }

    String getDisplaySharedVersions() {
        TreeSet versions = _script.getSharedVersions();
        // A script with no shared versions shows an empty string; otherwise the TreeSet's sorted
        // versions become one display list.
        return versions != null ? SQLAnyUtils.buildDisplayStringList(versions) : "";
    }

    public Icon getLargeImage() {
        return MLPluginImageConstants.ICON_CONNSCRIPT_L;
    }

    /**
     * Deletes each selected script, then removes its item. The first MLException stops the loop:
     * earlier items are already deleted, later ones are untouched, and the error is shown. The
     * parent refresh still runs afterwards if any script processed so far was shared.
     */
    public void deleteItems(JFrame frame, ArrayList items, boolean isShowDialog) {

        boolean refreshSiblings = false;

        // save parent before deleting connScripts
        ConnectionScriptSetBO scriptSetBO = _scriptSetBO;

        if (isShowDialog) {
            if (!DeleteObjectsDialog.showDialog(frame, items)) return;
        }

        try {
            int numItems = items.size();
            for (int i = 0; i < numItems; i++) {
                ConnectionScriptBO bo = (ConnectionScriptBO) items.get(i);
                ConnectionScript scheduledScript = bo.getConnectionScript();

                // The flag is set once any deleted script is shared, and the whole script set is
                // refreshed after the loop.
                if (!refreshSiblings && scheduledScript.isShared()) refreshSiblings = true;

                scheduledScript.delete();
                bo.remove();
            }
        }

        catch (MLException e) {
            Support.showMLException(frame, e, Support.getString("CONNSCRIPT_ERRM_DELETE_FAILED"));
        }

        if (refreshSiblings) scriptSetBO.refresh();
    }

    public boolean open() {
        return true;
    }

    public void populate() throws SQLAnyException {
    }

    public SCProfile getSCProfile() {
        return Support.getProfile();
    }

    // .....................................................................
    public void close() {
        // Releases the editor panel's resources before the base close. Nulling the field makes
        // getScriptEditorPanel build a new panel on next use.
        if (_scriptEditorPanel != null) {
            _scriptEditorPanel.releaseAllResources();
            _scriptEditorPanel = null;
        }
        super.close();
    }

    public SCMenu getCreationMenu() {
        // The creation menu, toolbar and details panels are each built once and then returned from
        // cache on later calls.
        if (_creationMenu != null) return _creationMenu;

        _creationMenu = new SQLAnyMenu();
        _creationMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdNewConnectionScript,
                MLPluginImageConstants.ICON_NEW_CONNSCRIPT, Support
                        .getString("SCRIPT_TABP_CREA_MENE_CONNECTION_SCRIPT"), // $NON-NLS$
                Support.getString("CREA_MHNT_NEW_CONNECTION_SCRIPT"))); // $NON-NLS$
        return _creationMenu;
    }

    public SCToolBarButton[] getCreationToolBarButtons() {
        if (_creationToolBar != null) return _creationToolBar;
        _creationToolBar = new SQLAnyToolBarButton[] {
            new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdNewConnectionScript,
                    MLPluginImageConstants.ICON_NEW_CONNSCRIPT, Support
                            .getString("CREA_TTIP_NEW_CONNECTION_SCRIPT")) // $NON-NLS$
        };
        return _creationToolBar;
    }

    public Object[] getDetailsPanels(JFrame frame) {
        if (_detailsPanels != null) return _detailsPanels;
        // The details view has one panel, the script editor, created through getScriptEditorPanel
        // if needed.
        _detailsPanels = new Object[] {
            getScriptEditorPanel()
        };
        return _detailsPanels;
    }

    /**
     * Rebuilt on every call. The "work with database" task is labeled with the owning database's
     * display name and uses its image, and a help task is added next to it.
     */
    public SCTaskList[] getSCTaskLists() {

        // 'Other Tasks' list
        DefaultSCTaskList otherTaskList =
                ProviderBO.getOtherTaskList(new DefaultSCTaskItem(
                        MLPluginCommandIdConstants.cmdWorkWithDatabase, MessageText
                                .format(Support.getString("TASK_WORK_WITH_DB"), // $NON-NLS$
                                        new Object[] {
                                            _scriptSetBO.getDatabaseBO().getDatabase()
                                                    .getDisplayName() }),
                        _scriptSetBO.getDatabaseBO().getImage(true), null),
                        new DefaultSCTaskItem(
                                MLPluginCommandIdConstants.cmdHelpOnConnectionScripts,
                                Support.getString("TASK_HELP_ON_CONNECTION_SCRIPTS"), // $NON-NLS$
                                MLPluginImageConstants.ICON_HELP, null));
        return new DefaultSCTaskList[] {
            otherTaskList
        };
    }

    public Icon getImage(boolean isOpen) {
        return MLPluginImageConstants.ICON_CONNSCRIPT;
    }

    /**
     * Maps viewer column ids to script fields. Example: column 2 shows the version id as a string
     * and column 6 shows yes or no for deployment. Unknown ids show an empty string.
     */
    public String getDisplayName(int columnID) {
        switch (columnID) {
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
                return ""; // $NON-NLS$
        }
    }

    public SCMenu getContextMenu(boolean isNewMenu, Enumeration e) {

        SQLAnyMenu ctxtMenu = new SQLAnyMenu();
        // Save and Revert appear only on an existing item's menu while the script tab is showing.
        if (!isNewMenu && _isScriptTabPageSelected()) {
            ctxtMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSave,
                    Support.ICON_SAVE_TO_DB, Support.getString("SCRIPT_CTXT_MENU_SAVE"), Support // $NON-NLS$
                            .getString("SCRIPT_CTXT_MHNT_SAVE"), // $NON-NLS$
                    KeyStroke.getKeyStroke(KeyEvent.VK_S, Toolkit.getDefaultToolkit()
                            .getMenuShortcutKeyMask())));
            ctxtMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdRevert,
                    Support.getString("SCRIPT_CTXT_MENU_REVERT"), Support // $NON-NLS$
                            .getString("SCRIPT_CTXT_MHNT_REVERT"))); // $NON-NLS$
            ctxtMenu.addItem(new SQLAnyMenuItem());
        }

        // On the script tab, Print goes to the editor panel; elsewhere, the batch print command
        // prints every selected script.
        if (_isScriptTabPageSelected()) {
            ctxtMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdPrint,
                    Support.ICON_PRINT, Support.getString("SCRIPT_CTXT_MENE_PRINT"), Support // $NON-NLS$
                            .getString("SCRIPTEDIT_CTXT_MHNT_PRINT"), // $NON-NLS$
                    KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit()
                            .getMenuShortcutKeyMask())));
        }
        else {
            ctxtMenu.addItem(new SQLAnyMenuItem(
                    MLPluginCommandIdConstants.cmdPrintSelected, Support.ICON_PRINT, Support
                            .getString("SCRIPT_CTXT_MENE_PRINT"), // $NON-NLS$
                    Support.getString("MHNT_PRINT"), // $NON-NLS$
                    KeyStroke.getKeyStroke(KeyEvent.VK_P, Toolkit.getDefaultToolkit()
                            .getMenuShortcutKeyMask())));
        }
        ctxtMenu.addItem(new SQLAnyMenuItem());

        SQLAnyMenuItem menuItem = new SQLAnyMenuItem(
                MLPluginCommandIdConstants.cmdUnshareScript, Support
                        .getString("SCRIPT_CTXT_MENU_UNSHARE"), Support // $NON-NLS$
                        .getString("SCRIPT_CTXT_MHNT_UNSHARE")); // $NON-NLS$
        // Unshare is enabled only when this script is shared.
        menuItem.setEnabled(_script.isShared());
        ctxtMenu.addItem(menuItem);
        ctxtMenu.addItem(new SQLAnyMenuItem());

        ctxtMenu.addItem(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdEditInNewWindow,
                Support.getString("SCRIPT_CTXT_MENU_EDIT_IN_NEW_WINDOW"), // $NON-NLS$
                Support.getString("SCRIPT_CTXT_MHNT_EDIT_IN_NEW_WINDOW"), KeyStroke.getKeyStroke(
                        KeyEvent.VK_E, Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
        ctxtMenu.addItem(new SQLAnyMenuItem());

        ctxtMenu.addItem(new SQLAnyMenuItem(CUT, Support.ICON_CUT,
                Support.getString("SCRIPT_CTXT_MENU_CUT"), Support.getString("MHNT_CUT"))); // $NON-NLS$
        ctxtMenu.addItem(new SQLAnyMenuItem(COPY, Support.ICON_COPY,
                Support.getString("SCRIPT_CTXT_MENU_COPY"), Support.getString("MHNT_COPY"))); // $NON-NLS$
        ctxtMenu.addItem(new SQLAnyMenuItem(DELETE,
                Support.ICON_DELETE, Support.getString("SCRIPT_CTXT_MENU_DELETE"), Support // $NON-NLS$
                        .getString("MHNT_DELETE"))); // $NON-NLS$
        ctxtMenu.addItem(new SQLAnyMenuItem());
        ctxtMenu.addItem(new SQLAnyMenuItem(PROPERTIES,
                Support.ICON_PROPERTIES, Support.getString("SCRIPT_CTXT_MENU_PROPERTIES"), Support // $NON-NLS$
                        .getString("MHNT_PROPERTIES"))); // $NON-NLS$
        return ctxtMenu;
    }

    public int getEnabledViewerToolBarButtons(Enumeration selectedItems) {
        int enabledCmds = 108;
        return enabledCmds;
    }

    /**
     * Clipboard, delete and properties use the base container's handlers. Editor-related commands
     * are passed to the script editor panel's item. Print-selected and unshare first gather the
     * selection through getBatchList. Help and home go to the provider. Anything else goes to the
     * provider's default handler.
     */
    public void onCommand(JFrame frame, int command, Enumeration selectedItems, int xCoordinateInDetailsView) {

        switch (command) {
            case CUT:
                cutItems(frame, selectedItems);
                break;
            case COPY:
                copyItems(frame, selectedItems);
                break;
            case DELETE:
                deleteItems(frame, selectedItems);
                break;
            case PROPERTIES:
                ConnectionScriptProperties.showDialog(frame, this);
                break;
            case MLPluginCommandIdConstants.cmdNewConnectionScript:
            case MLPluginCommandIdConstants.cmdSave:
            case MLPluginCommandIdConstants.cmdRevert:
            case MLPluginCommandIdConstants.cmdPrint:
            case MLPluginCommandIdConstants.cmdFindReplace:
            case MLPluginCommandIdConstants.cmdFindNext:
            case MLPluginCommandIdConstants.cmdGoToLine:
            case MLPluginCommandIdConstants.cmdLanguageSQL:
            case MLPluginCommandIdConstants.cmdLanguageJava:
            case MLPluginCommandIdConstants.cmdLanguageDotNet:
            case MLPluginCommandIdConstants.cmdCustomizeEditor:
                // getScriptEditorPanel creates the panel if it has not been built yet, so these
                // commands work before the details view was ever shown.
                getScriptEditorPanel().getSCItem().onCommand(frame, command, selectedItems,
                        xCoordinateInDetailsView);
                break;
            case MLPluginCommandIdConstants.cmdPrintSelected:
                _printItems(frame, getBatchList(MLPluginCommandIdConstants.cmdPrintSelected, selectedItems));
                break;
            case MLPluginCommandIdConstants.cmdUnshareScript:
                _unshareItems(frame, getBatchList(MLPluginCommandIdConstants.cmdUnshareScript, selectedItems));
                break;
            case MLPluginCommandIdConstants.cmdEditInNewWindow:
                // Opens the script in a separate editor frame registered with Support.
                Support.addScriptEditorFrame(new ScriptEditorFrame(this));
                break;
            case MLPluginCommandIdConstants.cmdHelpOnPlugin:
            case MLPluginCommandIdConstants.cmdHome:
                Support.getProviderBO().onCommand(frame, command, selectedItems,
                        xCoordinateInDetailsView);
                break;
            case MLPluginCommandIdConstants.cmdHelpOnConnectionScripts:
                Support.showHelpIndex("HELP_ML_CONNSCRIPT_TASK", frame);
                break;
            case MLPluginCommandIdConstants.cmdWorkWithDatabase:
                // Moves the viewer selection to the database item that owns this script set.
                _scriptSetBO.getDatabaseBO().select();
                break;
            default:
                Support.getProviderBO().defaultOnCommand(this, frame, command, selectedItems,
                        xCoordinateInDetailsView);
        }
    }

    // .....................................................................
    @Override
    public boolean isOkToBatch(int command) {
        // Print-selected and unshare may run across a multi-item selection, in addition to
        // whatever commands the base class batches.
        return command == MLPluginCommandIdConstants.cmdPrintSelected
                || command == MLPluginCommandIdConstants.cmdUnshareScript
                || super.isOkToBatch(command);
    }

    public SCItem4 getDuplicateItem() {
        try {
            // The duplicate script is wrapped in a new item under the same script set; if
            // duplication fails, the error is shown and null is returned.
            ConnectionScript copy = (ConnectionScript) _script.duplicate();
            return new ConnectionScriptBO(_scriptSetBO, copy);
        }
        catch (MLException e) {
            Support.showMLException(e, Support.getString("ERRM_COPY_FAILED"));
            return null;
        }
    }

    public String getSCItemType() {
        return Support.getString("TBLC_CONNECTION_SCRIPT"); // $NON-NLS$
    }

    @Override
    public void releaseResources() {
        // After this, methods that read _script or _scriptSetBO fail with NullPointerException.
        // Unlike close, it does not call releaseAllResources on the panel.
        _scriptEditorPanel = null;
        _scriptSetBO = null;
        _script = null;
        super.releaseResources();
    }

    public SCSearchOption[] getSCSearchOptions() {
        return SQLAnySupport.loadSearchOptions(getSCProfile(),
                ProviderBO.SEARCH_OPTIONS_SCRIPTS);
    }

    // .....................................................................
    private boolean _isScriptTabPageSelected() {
        // Compares the selected details tab's name with the localized script tab title; no
        // selected tab counts as not selected.
        String selectedTabName = Support.getViewerSupport().getSelectedDetailsTabName();
        return selectedTabName != null
                && selectedTabName.equals(Support.getString("TABP_SCRIPT")); // $NON-NLS$
    }

    // .....................................................................
    private void _printItems(JFrame frame, ArrayList items) {

        // All selected scripts are printed as one job from an off-screen editor. Example: for
        // items A and B, the job title is "A B " and the text is A's script, a blank line, then
        // B's script.
        StringBuilder displayNames = new StringBuilder();
        SCEditor dummyEdit = new SCEditor();

        int numItems = items.size();
        for (int i = 0; i < numItems; i++) {
            ConnectionScriptBO bo = (ConnectionScriptBO) items.get(i);
            ConnectionScript script = bo.getConnectionScript();
            // The name is appended before the script is read, so a script that fails to load still
            // appears in the title while its text is left out.
            displayNames.append(bo.getDisplayName()).append(' ');

            try {
                String script2 = script.getScript(true);
                dummyEdit.append(script2);
                // The blank-line separator goes only between scripts, not after the last one.
                if (i < numItems - 1) {
                    dummyEdit.append("\n");
                    dummyEdit.append("\n");
                }
            }
            catch (MLException e) {
                Support.showMLException(frame, e, MessageText.format(Support // $NON-NLS$
                        .getString("ERRM_COULD_NOT_PRINT"), new Object[] { bo.getDisplayName() })); // $NON-NLS$
            }
        }

        // With an empty selection nothing is appended, so no print dialog is shown.
        if (displayNames.length() > 0) {
            String displayName = displayNames.toString();
            dummyEdit.print(frame, displayName,
                    PrintingDialog.create(frame, displayName, dummyEdit));
        }
    }

    // .....................................................................
    private void _unshareItems(JFrame frame, ArrayList items) {

        // Each script is unshared in a beginModify, setShared, doModify sequence. The first
        // MLException stops the remaining scripts and shows the error.
        try {
            int numItems = items.size();
            for (int i = 0; i < numItems; i++) {
                ConnectionScriptBO bo = (ConnectionScriptBO) items.get(i);
                ConnectionScript script = bo.getConnectionScript();
                script.beginModify();
                script.setShared(false);
                script.doModify();
            }
        }

        catch (MLException e) {
            Support.showMLException(frame, e, Support.getString("CONNSCRIPT_ERRM_MODIFY_FAILED"));
        }

        // The parent set is refreshed even when unsharing failed partway, so it shows whichever
        // scripts were actually changed.
        _scriptSetBO.refresh();
    }

    // private members
    private ScriptEditorPanel _scriptEditorPanel;
    private ConnectionScriptSetBO _scriptSetBO;
    private ConnectionScript _script;
}
