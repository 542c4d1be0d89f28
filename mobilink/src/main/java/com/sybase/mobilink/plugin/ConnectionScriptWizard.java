package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.SyncEvent;
import com.sybase.mobilink.Version;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Connection Script Wizard to add a new connection script.
 */
class ConnectionScriptWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Shows the Add Connection Script wizard.
     * 
     * @param parentWindow   the parent window.
     * @param scriptSetBO    the connection script set BO.
     * @return               true if a script was created; false if not.
     */
    static boolean showDialog(Window parentWindow,
                              ConnectionScriptSetBO scriptSetBO) {
        DatabaseBO databaseBO = scriptSetBO.getDatabaseBO();

        // Verify at least one version exists
        try {
            VersionSetBO versionSetBO = databaseBO.getVersionSetBO();
            if (versionSetBO.getItemCount() == 0) {
                Support.showError(parentWindow,
                        Support.getString("CONNSCRIPT_ERRM_NO_VERSIONS"));
                return false;
            }
        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(parentWindow, ex);
            return false;
        }

        // Create and display the dialog
        SCDialogSupport dialogSupport = Support
                .createDialogSupport(parentWindow);
        // Filled by deploy() with the new script BO; stays null if creation failed or the wizard
        // was cancelled.
        ObjectRef newItem = new ObjectRef();
        try {
            dialogSupport.setDialogController(new ConnectionScriptWizard(
                    dialogSupport, scriptSetBO, newItem));
        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(parentWindow, ex);
            return false;
        }
        dialogSupport.setTitle(Support.getString("CONNSCRIPT_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        boolean result = dialogSupport.render();
        // Both checks are needed: render() returning true alone does not guarantee deploy() stored
        // a script.
        if (result && newItem.object != null) {
            // If we made a new script, select it and bring it up in the
            // details
            ConnectionScriptBO scriptBO = (ConnectionScriptBO) newItem.object;
            scriptBO.select((byte) 1);
            Support.setSelectedDetailsTab(Support.getString("TABP_SCRIPT"));
            scriptBO.getScriptEditorPanel().getEditor().requestFocus();
        }
        return result;
    }

    /**
     * Constructor.
     * 
     * @param dialogSupport   the dialog support.
     * @param scriptSetBO     the connection script set BO.
     * @param newItem         the new item if one was created.
     */
    private ConnectionScriptWizard(SCDialogSupport dialogSupport,
                                   ConnectionScriptSetBO scriptSetBO,
                                   ObjectRef newItem) throws SQLAnyException {
        // The page array holds exactly two controllers, the version page and the shared page,
        // filled in below.
        super(dialogSupport, new SCPageController[2]);
        _scriptSetBO = scriptSetBO;
        _databaseBO = scriptSetBO.getDatabaseBO();
        _database = _databaseBO.getDatabase();
        _newItem = newItem;
        // One ConnectionScript is filled in by both pages' deploy() methods and then created by
        // the wizard's deploy().
        _script = new ConnectionScript(_database);

        // Initialize the dialog
        _pageControllers[0] = new ConnectionScriptWizVersionPage(dialogSupport);
        // Kept separately so the version page can mark it for refresh when the event changes.
        _pageControllers[1] = _sharedPage = new ConnectionScriptWizSharedPage(
                dialogSupport);
    }

    /**
     * Deploys the wizard data to the database.
     * 
     * @return   true if deploy was successful; false if not.
     */
    public boolean deploy() {
        // Actually create the script
        try {
            // Create the script, retrieving the created information
            _script.create();

            // Add the script if needed
            ConnectionScriptBO scriptBO;
            // A shared script reuses an existing script id, so its BO is not built here; the set
            // is reloaded from the database and the new entry is found by the same display name
            // that verify() checked for duplicates.
            if (_script.isShared()) {
                // Refresh the script set BO so that it has the updated
                // information, then look up the new script.
                _scriptSetBO.refresh();
                scriptBO = (ConnectionScriptBO) _scriptSetBO
                        .findItem(ConnectionScriptBO.getDisplayName(_script));
            } else {
                // We added an unshared script, so add the new script BO
                scriptBO = new ConnectionScriptBO(_scriptSetBO, _script);
                _scriptSetBO.addItem(scriptBO, true);
            }
            // Only set on success; showDialog() uses a non-null object here to select the new
            // script and focus its editor.
            _newItem.object = scriptBO;

            return true;
        } catch (MLException ex) {
            Support.showMLException(getJDialog(), ex, Support
                    .getString("CONNSCRIPT_ERRM_CREATE_FAILED"));
        }
        return false;
    }

    /**
     * Called when the wizard is finished. Allows the dialog controller to
     * release its resources, such as listeners to objects created outside the
     * wizard.
     */
    public void releaseResources() {
        // Dropping these references lets the business objects and database outlive the closed
        // dialog without being held by it.
        _scriptSetBO = null;
        _databaseBO = null;
        _database = null;
        _newItem = null;
        _script = null;
        _eventName = null;
        _sharedPage = null;
        super.releaseResources();
    }

    /**
     * Wizard page for choosing the version and event of the connection script.
     */
    private class ConnectionScriptWizVersionPage
            extends SQLAnyBaseWizardPageController implements
            ListSelectionListener {

        // Constructor
        private ConnectionScriptWizVersionPage(SCDialogSupport dialogSupport)
                throws SQLAnyException {
            super(dialogSupport, MLPluginImageConstants.ICON_CONNSCRIPT_WIZ,
                    Support.getString("CONNSCRIPT_WIZ_WIZT_VERSION"), Support
                            .getString("CONNSCRIPT_WIZ_WIZD_VERSION"));

            // Initialize the dialog
            _panel.add(_introTextMultiLineLabel, 1, 1, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _versionTable = new SQLAnyTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"),
                            Support.getString("TBLH_NAME_TTIP")),
                    new SQLAnyTableColumnInfo(Support
                            .getString("TBLH_DESCRIPTION"), Support
                            .getString("TBLH_DESCRIPTION_TTIP")) });
            _versionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _versionTable.getScrollPane().setPreferredSize(
                    new Dimension(600, 100));
            _versionTextLabel = new SQLAnyLabel(Support
                    .getString("CONNSCRIPT_WIZ_QUEM_VERSION"));
            _versionTextLabel.setLabelFor(_versionTable);
            _panel.add(_versionTextLabel, 1, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_versionTable.getScrollPane(), 1, 3, 0, 1, 1.0, 0.5,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _eventList = new SQLAnyList();
            _eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _eventList.getScrollPane()
                    .setPreferredSize(new Dimension(600, 100));
            _eventTextLabel = new SQLAnyLabel(Support
                    .getString("CONNSCRIPT_WIZ_QUEM_EVENT"));
            _eventTextLabel.setLabelFor(_eventList);
            _panel.add(_eventTextLabel, 1, 4, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_eventList.getScrollPane(), 1, 5, 0, 1, 1.0, 0.5,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        // Initialization
        private void _init() throws SQLAnyException {
            // The version names table
            VersionSetBO versionSetBO = _databaseBO.getVersionSetBO();
            // Each row keeps its Version in the user data of column 0, which the page's deploy()
            // reads back.
            for (Iterator it = versionSetBO.getItems(1); it
                    .hasNext();) {
                VersionBO versionBO = (VersionBO) it.next();
                Version version = versionBO.getVersion();
                _versionTable.addRow(new Object[] {
                        new SQLAnyIconTextUserData(versionBO.getImage(),
                                version.getName(), version),
                        version.getDescription() });
            }

            // The event name list
            _eventList.setModel(SyncEvent.CONNSCRIPT_EVENTS);

            // Finish initializing
            _versionTable.addListSelectionListener(this);
            _eventList.addListSelectionListener(this);
        }

        // Enables or disables components on the page
        public void enableComponents() {
            // Both a version and an event must be chosen before the wizard can move on.
            boolean enabled = _versionTable.getSelectedRow() != -1
                    && _eventList.getSelectedIndex() != -1;
            setProceedButtonsEnabled(enabled);
        }

        // Returns true if the data entered is valid; false if not.
        public boolean verify() {
            // Verify we don't already have this version and event
            String versionName = _versionTable.getTextAt(_versionTable
                    .getSelectedRow(), 0);
            String eventName = _eventList.getTextAt(_eventList
                    .getSelectedIndex());
            String displayName = ConnectionScriptBO.getDisplayName(versionName,
                    eventName);
            try {
                // A connection script is identified by its version and event, so an existing entry
                // under the same display name blocks this pair.
                if (_scriptSetBO.getItem(displayName) != null) {
                    Support
                            .showError(
                                    getJDialog(),
                                    Support
                                            .getString("CONNSCRIPT_ERRM_VERSION_AND_EVENT_EXISTS"));
                    _eventList.requestFocusInWindow();
                    return false;
                }
            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(getJDialog(), ex);
                return false;
            }

            // Remember the event
            _eventName = eventName;

            return true;
        }

        // Initializes the script information
        public boolean deploy() {
            // Set the version
            Version version = (Version) _versionTable.getUserDataAt(
                    _versionTable.getSelectedRow(), 0);
            _script.setVersionId(version.getId());
            _script.setVersionName(version.getName());

            // Set the event
            _script.setEventName(_eventList.getTextAt(_eventList
                    .getSelectedIndex()));

            return true;
        }

        // Called when the wizard is finished. Allows the page controller to
        // release its resources, such as listeners and SQLAnyObject instances.
        public void releaseResources() {
            // Remove listeners
            _versionTable.removeListSelectionListener(this);
            _eventList.removeListSelectionListener(this);

            // Tell the table to remove listeners and release resources
            _versionTable.destroy();
            _eventList.destroy();

            // Release members and call the super
            _introTextMultiLineLabel = null;
            _versionTextLabel = null;
            _versionTable = null;
            _eventTextLabel = null;
            _eventList = null;
            super.releaseResources();
        }

        // Listener method called when the selected version or event changes.
        public void valueChanged(ListSelectionEvent ev) {
            // If event or version changed, enable or disable the components
            if (ev.getSource() == _eventList) {
                // The event changed, which means the page of existing scripts
                // has to be refreshed
                _sharedPage.setRefresh();
            }

            enableComponents();
        }

        private SybMultiLineLabel _introTextMultiLineLabel = new SybMultiLineLabel(
                Support.getString("CONNSCRIPT_WIZ_SENT_INTRO"));
        private SQLAnyLabel _versionTextLabel;
        private SQLAnyTable _versionTable;
        private SQLAnyLabel _eventTextLabel;
        private SQLAnyList<String> _eventList;
    }

    /**
     * Wizard page for choosing whether the connection script is shared.
     */
    private class ConnectionScriptWizSharedPage extends
            SQLAnyBaseWizardPageController implements ItemListener,
            ListSelectionListener {

        // Constructor
        private ConnectionScriptWizSharedPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_CONNSCRIPT_WIZ,
                    Support.getString("CONNSCRIPT_WIZ_WIZT_SHARED"), Support
                            .getString("CONNSCRIPT_WIZ_WIZD_SHARED"),
                    16777280);

            // Initialize the dialog
            _panel.add(_shareTextMultiLineLabel, 1, 0, 0, 1, 1.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _unsharedRadioButton = new SybRadioButton(Support
                    .getString("CONNSCRIPT_WIZ_RADB_UNSHARED"));
            _panel.add(_unsharedRadioButton, 1, 1, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _languageTextLabel = new SQLAnyLabel(Support
                    .getString("CONNSCRIPT_WIZ_QUES_LANGUAGE"));
            _sqlRadioButton = new SybRadioButton(Support
                    .getString("CONNSCRIPT_WIZ_RADB_SQL"));
            _javaRadioButton = new SybRadioButton(Support
                    .getString("CONNSCRIPT_WIZ_RADB_JAVA"));
            _dnetRadioButton = new SybRadioButton(Support
                    .getString("CONNSCRIPT_WIZ_RADB_DNET"));
            // The three language buttons form their own group, separate from the shared and
            // unshared choice grouped below.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {
                    _sqlRadioButton, _javaRadioButton, _dnetRadioButton });
            _panel.add(_languageTextLabel, 1, 2, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            _panel.add(_sqlRadioButton, 1, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_javaRadioButton, 2, 3, 1, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_dnetRadioButton, 3, 3, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _sharedRadioButton = new SybRadioButton(Support
                    .getString("CONNSCRIPT_WIZ_RADB_SHARED"));
            _panel.add(_sharedRadioButton, 1, 4, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _scriptTable = new SQLAnyTable(new SQLAnyTableColumnInfo[] {
                    new SQLAnyTableColumnInfo(Support
                            .getString("TBLH_VERSION"), Support
                            .getString("TBLH_VERSION_TTIP")),
                    new SQLAnyTableColumnInfo(Support.getString("TBLH_EVENT"),
                            Support.getString("TBLH_EVENT_TTIP")),
                    new SQLAnyTableColumnInfo(Support
                            .getString("TBLH_SCRIPT_ID"), Support
                            .getString("TBLH_SCRIPT_ID_TTIP")), });
            _scriptTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _scriptTable.getScrollPane()
                    .setPreferredSize(new Dimension(575, 100));
            _scriptTable.setColumnWidthToFit(2, new String[] { Support
                    .getString("TBLH_SCRIPT_ID") });
            _scriptTextLabel = new SQLAnyLabel(Support
                    .getString("CONNSCRIPT_WIZ_QUEM_SCRIPT"));
            _scriptTextLabel.setLabelFor(_scriptTable);
            _panel.add(_scriptTextLabel, 1, 5, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            _panel.add(_scriptTable.getScrollPane(), 1, 6, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            // Unshared and shared are mutually exclusive; changes to either trigger
            // itemStateChanged() and so enableComponents().
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {
                    _unsharedRadioButton, _sharedRadioButton });
            _finishTextLabel = new SQLAnyLabel(Support
                    .getString("CONNSCRIPT_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel, 1, 7, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _init();
        }

        // Initialization
        private void _init() {
            _unsharedRadioButton.addItemListener(this);
            _sharedRadioButton.addItemListener(this);
            _scriptTable.addListSelectionListener(this);
        }

        // Refreshes the wizard before being displayed.
        public void refresh() {
            // Refresh the table of scripts
            _scriptTable.clear();
            try {
                for (Iterator it = _scriptSetBO
                        .getItems(1); it.hasNext();) {
                    ConnectionScriptBO scriptBO = (ConnectionScriptBO) it
                            .next();
                    ConnectionScript script = scriptBO.getConnectionScript();

                    // Only add if event matches the selected event
                    if (script.getEventName().equals(_eventName)) {
                        _scriptTable.addRow(new Object[] {
                                new SQLAnyIconTextUserData(
                                        scriptBO.getImage(), script
                                                .getVersionName(), script),
                                script.getEventName(), script.getScriptId() });
                    }
                }
            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(getJDialog(), ex);
            }

            // Fall back to an unshared script if no scripts exist for the
            // selected event
            if (_scriptTable.getRowCount() == 0) {
                _unsharedRadioButton.setSelected(true);
            }
        }

        // Enables or disables components on the page
        public void enableComponents() {
            boolean unshared = _unsharedRadioButton.isSelected();
            // Language only applies to an unshared script, and the script table only to a shared
            // one.
            _languageTextLabel.setEnabled(unshared);
            _sqlRadioButton.setEnabled(unshared);
            _javaRadioButton.setEnabled(unshared);
            _dnetRadioButton.setEnabled(unshared);
            // Sharing needs at least one existing script for the selected event.
            _sharedRadioButton.setEnabled(_scriptTable.getRowCount() > 0);
            _scriptTextLabel.setEnabled(!unshared);
            _scriptTable.setEnabled(!unshared);

            // Finish button enabled if:
            //  unshared is selected, or
            //  shared is selected, and a script is chosen
            boolean finishEnabled = unshared || _scriptTable.getSelectedRow()
                    != -1;
            setProceedButtonsEnabled(finishEnabled);
        }

        // Initializes the script information
        public boolean deploy() {
            // If we are unshared, then we must specify a language
            if (_unsharedRadioButton.isSelected()) {
                int language;
                // The language code is 0 for SQL, 1 for Java and 2 for the third button; if none
                // of the three is selected the code is also 2.
                if (_sqlRadioButton.isSelected()) {
                    language = 0;
                } else if (_javaRadioButton.isSelected()) {
                    language = 1;
                } else {
                    language = 2;
                }
                _script.setLanguage((byte) language);
                _script.setShared(false);
            } else {
                // Since we are shared, take the script id of the chosen script
                Script script = (Script) _scriptTable.getUserDataAt(_scriptTable
                        .getSelectedRow(), 0);
                _script.setScriptId(script.getScriptId());
                _script.setShared(true);
            }

            return true;
        }

        // Called when the wizard is finished. Allows the page controller to
        // release its resources, such as listeners and SQLAnyObject instances.
        public void releaseResources() {
            // Remove listeners
            _unsharedRadioButton.removeItemListener(this);
            _sharedRadioButton.removeItemListener(this);
            _scriptTable.removeListSelectionListener(this);

            // Tell the table to remove listeners and release resources
            _scriptTable.destroy();

            // Release members and call the super
            _shareTextMultiLineLabel = null;
            _unsharedRadioButton = null;
            _languageTextLabel = null;
            _sqlRadioButton = null;
            _javaRadioButton = null;
            _dnetRadioButton = null;
            _sharedRadioButton = null;
            _scriptTextLabel = null;
            _scriptTable = null;
            _finishTextLabel = null;
            super.releaseResources();
        }

        // Listener method for whenever shared or unshared has been changed.
        public void itemStateChanged(ItemEvent ev) {
            enableComponents();
        }

        // Listener method called when the selected script changes.
        public void valueChanged(ListSelectionEvent ev) {
            enableComponents();
        }

        private SybMultiLineLabel _shareTextMultiLineLabel = new SybMultiLineLabel(
                Support.getString("CONNSCRIPT_WIZ_QUES_SHARE"));
        private SybRadioButton _unsharedRadioButton;
        private SQLAnyLabel _languageTextLabel;
        private SybRadioButton _sqlRadioButton;
        private SybRadioButton _javaRadioButton;
        private SybRadioButton _dnetRadioButton;
        private SybRadioButton _sharedRadioButton;
        private SQLAnyLabel _scriptTextLabel;
        private SQLAnyTable _scriptTable;
        private SQLAnyLabel _finishTextLabel;
    }

    private ConnectionScriptSetBO _scriptSetBO;
    private DatabaseBO _databaseBO;
    private Database _database;
    private ObjectRef _newItem;
    private ConnectionScript _script;
    private String _eventName;
    private ConnectionScriptWizSharedPage _sharedPage;
}
