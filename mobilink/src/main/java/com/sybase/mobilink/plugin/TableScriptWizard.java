/*
 * Runs a modal two-page wizard that adds a table script to one sync table. showDialog first checks
 * that the database has at least one version, then builds the controller and renders it, and
 * afterwards selects the new item and focuses its script editor. The version page collects a
 * version and an event, rejects a pair that already has a script, and stores the event name in the
 * shared _eventName field. The shared page lists existing scripts for that event and lets the user
 * either choose a language for a new script or reuse an existing script id. Both pages write into
 * the single _script object, and the outer deploy creates it and hands the resulting business
 * object back through an ObjectRef.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.SyncEvent;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.TableScript;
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
 * The TableScript wizard.
 */
class TableScriptWizard extends SQLAnyBaseWizardDialogController {

    /**
     * Display the TableScript wizard. Returns <code>true</code> if the wizard
     * was completed.
     * 
     * @param parent
     *            The parent window. Cannot be <code>null</code>
     * @param syncTableBO
     *            The SyncTableBO to use. Cannot be <code>null</code>
     * @return <code>true</code> if the wizard was completed.
     */
    static boolean showDialog(Window parent, SyncTableBO syncTableBO) {

        // The database business object is reached through the sync table's parent set; the
        // constructor repeats this same lookup to fill _databaseBO.
        DatabaseBO dbBO = syncTableBO.getSyncTableSetBO().getDatabaseBO();
        
        // Make sure we have versions
        try {
            // Every table script is tied to a version, so with zero versions the wizard is never
            // built. The user sees an error and the method returns false. A failure while reading
            // the version set is also treated as not completed.
            VersionSetBO versionSetBO = dbBO.getVersionSetBO();
            if (versionSetBO.getItemCount() == 0) {
                Support.showError(parent,
                                  Support
                                      .getString("TABLESCRIPT_ERRM_NO_VERSIONS"));
                return false;
            }
        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(parent, ex);
            return false;
        }

        // Create the wizard.
        SCDialogSupport ds = Support.createDialogSupport(parent);
        // Acts as an out parameter: the controller's deploy stores the created TableScriptBO in
        // newItem.object, and it is read here after render returns. It stays null if deploy never
        // succeeds.
        ObjectRef newItem = new ObjectRef();
        try {
            // The constructor can throw because it builds the version page, which reads versions
            // from the database while filling its table.
            ds.setDialogController(new TableScriptWizard(ds, syncTableBO,
                                                         newItem));
        } catch (SQLAnyException ex) {
            Support.showSQLAnyException(parent, ex);
            return false;
        }

        // Set other attributes and render the dialog.
        ds.setTitle(Support.getString("TABLESCRIPT_WIZ_WINT"));
        ds.setResizable(true);
        ds.setStandardButtons(true);
        ds.setHelpButton(false);
        // The dialog is modal, so render does not return until the wizard is finished or
        // cancelled; ret is true only for a completed wizard.
        ds.setModal(true);
        boolean ret = ds.render();

        // If required, focus on the new item found.
        if (ret && newItem.object != null) {

            TableScriptBO item = (TableScriptBO) newItem.object;

            // Select the new item
            item.select((byte) 1);

            // Bring the Script tab to the front and put the focus on the
            // Editor panel.
            Support.setSelectedDetailsTab(Support
                .getString("TABP_SCRIPT"));
            // The editor is reached through the new item's script editor panel, which is why the
            // Script details tab is selected on the line before.
            item.getScriptEditorPanel().getEditor().requestFocus();

        }

        return ret;
    }

    /**
     * SyncTableBO to deploy to
     */
    private SyncTableBO _syncTableBO;

    /**
     * Database used by the SyncTableBO
     */
    private DatabaseBO _databaseBO;

    /**
     * Database to deploy to
     */
    private Database _database;

    /**
     * SyncTable to deploy to
     */
    private SyncTable _syncTable;

    /**
     * The new item to focus on
     */
    private ObjectRef _newItem;

    /**
     * The new TableScript
     */
    private TableScript _script;

    /**
     * The event name
     */
    private String _eventName;

    /**
     * The shared page
     */
    private TableScriptWizSharedPage _sharedPage;

    /**
     * Create an instance of the TableScript wizard dialog controller.
     * 
     * @param dialogSupport
     *            The SCDialogSupport to use. Cannot be <code>null</code>
     * @param syncTableBO
     *            The SyncTableBO to use. Cannot be <code>null</code>
     * @param newItem
     *            The new item to focus on
     * @throws SQLAnyException
     */
    private TableScriptWizard(SCDialogSupport dialogSupport,
                              SyncTableBO syncTableBO, ObjectRef newItem)
            throws SQLAnyException {

        // The base class receives a two-slot page array that is filled below. Slot 0 holds the
        // version page and slot 1 holds the shared page.
        super(dialogSupport, new SCPageController[2]);

        _syncTableBO = syncTableBO;
        // The same lookup chain as in showDialog. _databaseBO is kept so the version page can read
        // the version set and the Database can be handed to the new TableScript.
        _databaseBO = syncTableBO.getSyncTableSetBO().getDatabaseBO();
        _database = _databaseBO.getDatabase();
        _syncTable = _syncTableBO.getSyncTable();
        _newItem = newItem;

        // A single TableScript is shared by both pages. Each page's deploy sets its part (version
        // and event, then language or script id), and the outer deploy calls create on it.
        _script = new TableScript(_database, _syncTable);
        _pageControllers[0] = new TableScriptWizVersionPage(dialogSupport);
        // The shared page is also kept in its own field so the version page can call setRefresh on
        // it when the chosen event changes.
        _pageControllers[1] = _sharedPage = new TableScriptWizSharedPage(
            dialogSupport);

    }

    /**
     * Create the new TableScript.
     */
    public boolean deploy() {

        try {

            // create can throw MLException. In that case the catch below shows the error and
            // returns false, and _newItem.object is left unset.
            _script.create();

            TableScriptBO scriptBO;
            // Two paths. For a shared script no new business object is built here: the whole sync
            // table node is refreshed and the item is then looked up by its display name. For an
            // unshared script a new TableScriptBO is wrapped around _script and added directly.
            if (_script.isShared()) {
                // No singular SyncTableBO for this item, so have to refresh
                _syncTableBO.refresh();
                scriptBO = (TableScriptBO) _syncTableBO
                    .findItem(TableScriptBO.getDisplayName(_script));
            }
            else {
                scriptBO = new TableScriptBO(_syncTableBO, _script);
                // The new business object is attached under the sync table node so it appears in
                // the tree without a full refresh.
                _syncTableBO.addItem(scriptBO, true);
            }

            // This is the value showDialog reads to select the item and focus its editor. On the
            // shared path it may be null if findItem did not match.
            _newItem.object = scriptBO;
            return true;

        } catch (MLException ex) {
            Support.showMLException(getJDialog(), ex, Support
                .getString("TABLESCRIPT_ERRM_CREATE_FAILED"));
        }

        return false;

    }

    /**
     * Release all allocated resources.
     */
    public void releaseResources() {
        // All references are dropped before the base release so the wizard does not keep database
        // objects or pages alive after the dialog closes.
        _syncTableBO = null;
        _databaseBO = null;
        _database = null;
        _syncTable = null;
        _newItem = null;
        _script = null;
        _eventName = null;
        _sharedPage = null;
        super.releaseResources();
    }

    /**
     * Version part of the TableScript wizard.
     */
    private class TableScriptWizVersionPage extends
            SQLAnyBaseWizardPageController implements ListSelectionListener {

        /**
         * Multiline intro text
         */
        private SybMultiLineLabel _introTextMultiLineLabel;

        /**
         * Label for version table
         */
        private SQLAnyLabel _versionTextLabel;

        /**
         * Type of version to choose
         */
        private SQLAnyTable _versionTable;

        /**
         * Label for event table
         */
        private SQLAnyLabel _eventTextLabel;

        /**
         * The type of event to choose
         */
        private SQLAnyList<String> _eventList;

        /**
         * Create an instance of the TableScriptWizVersionPage.
         * 
         * @param dialogSupport
         *            The SCDialogSupport to use. Cannot be <code>null</code>
         * @throws SQLAnyException
         */
        private TableScriptWizVersionPage(SCDialogSupport dialogSupport)
                throws SQLAnyException {

            // The base page controller receives the wizard icon and the localized title and
            // description for this step.
            super(
                dialogSupport,
                MLPluginImageConstants.ICON_TABLESCRIPT_WIZ,
                Support.getString("TABLESCRIPT_WIZ_WIZT_VERSION"),
                Support.getString("TABLESCRIPT_WIZ_WIZD_VERSION"));

            _introTextMultiLineLabel = new SybMultiLineLabel(Support
                .getString("TABLESCRIPT_WIZ_SENT_INTRO"));

            // Rows are counted from 1, and each add below places one component on the next grid
            // row.
            int row = 1;
            _panel.add(_introTextMultiLineLabel, 1, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            row++;

            // Two columns: name and description. Column 0 holds an icon-and-text cell whose user
            // data is the Version itself, and deploy reads it back from there.
            _versionTable = new SQLAnyTable(
                new SQLAnyTableColumnInfo[] {
                        new SQLAnyTableColumnInfo(Support.getString("TBLH_NAME"), Support
                            .getString("TBLH_NAME_TTIP")),
                        new SQLAnyTableColumnInfo(Support
                            .getString("TBLH_DESCRIPTION"), Support
                            .getString("TBLH_DESCRIPTION_TTIP")) });
            // Single selection, so getSelectedRow identifies exactly one version for verify and
            // deploy.
            _versionTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _versionTable.getScrollPane().setPreferredSize(
                new Dimension(600, 100));

            _versionTextLabel = new SQLAnyLabel(Support
                .getString("TABLESCRIPT_WIZ_QUEM_VERSION"));
            _versionTextLabel.setLabelFor(_versionTable);

            _panel.add(_versionTextLabel, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            row++;
            _panel.add(_versionTable.getScrollPane(), 1, row, 0, 1, 1.0, 0.5,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS, 0, 0);
            row++;

            // The event list is filled in _init from a fixed set of table-script event names, not
            // from the database.
            _eventList = new SQLAnyList<String>();
            _eventList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _eventList.getScrollPane().setPreferredSize(
                new Dimension(600, 100));

            _eventTextLabel = new SQLAnyLabel(Support
                .getString("TABLESCRIPT_WIZ_QUEM_EVENT"));
            _eventTextLabel.setLabelFor(_eventList);

            _panel.add(_eventTextLabel, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            row++;
            _panel.add(_eventList.getScrollPane(), 1, row, 0, 1, 1.0, 0.5,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // Called after layout so every component exists when the lists are filled and the
            // listeners are attached.
            _init();

        }

        /**
         * Initialize the page.
         * 
         * @throws SQLAnyException
         */
        private void _init() throws SQLAnyException {

            // Add all items to the table
            VersionSetBO setBO = _databaseBO.getVersionSetBO();
            // One row per version business object, in the order returned by the version set.
            for (Iterator iter = setBO.getItems(1); iter
                .hasNext();) {
                VersionBO versionBO = (VersionBO) iter.next();
                Version version = versionBO.getVersion();
                _versionTable.addRow(new Object[] {
                        new SQLAnyIconTextUserData(versionBO.getImage(),
                                                   version.getName(), version),
                        version.getDescription() });
            }

            // Get the Event names

            _eventList.setModel(SyncEvent.TABLESCRIPT_EVENTS);

            // Listeners are attached only after both lists are filled, so loading the rows does
            // not call valueChanged.
            _versionTable.addListSelectionListener(this);
            _eventList.addListSelectionListener(this);

        }

        // ////////////////////////////////////////
        // SCPageController methods
        // ////////////////////////////////////////

        /**
         * Called by the dialog to enable or disable components based upon user
         * data.
         */
        public void enableComponents() {

            // Proceeding needs both a version row and an event, since -1 means nothing is
            // selected. For example, a chosen version with no event keeps the buttons disabled.
            setProceedButtonsEnabled(_versionTable.getSelectedRow() != -1
                    && _eventList.getSelectedIndex() != -1);
        }

        /**
         * Verifies if this page has valid settings.
         */
        public boolean verify() {

            // Assumes one version row and one event are selected, the same condition
            // enableComponents uses to enable proceeding. The version name is taken from the text
            // of column 0.
            String versionName = _versionTable.getTextAt(_versionTable
                .getSelectedRow(), 0);
            String eventName = _eventList.getTextAt(_eventList
                .getSelectedIndex());
            // The version and event names are combined into the display name under which the sync
            // table node lists its scripts. That name is the key for the duplicate check.
            String scriptName = TableScriptBO.getDisplayName(versionName,
                                                             eventName);

            try {

                // Only one TableScript allowed for each version/event
                if (_syncTableBO.getItem(scriptName) != null) {
                    Support
                        .showError(
                            getJDialog(),
                            Support
                                .getString("TABLESCRIPT_ERRM_VERSION_AND_EVENT_EXISTS"));
                    // Focus moves to the event list because choosing another event is the usual
                    // way to get a unique pair.
                    _eventList.requestFocusInWindow();
                    return false;
                }

            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(getJDialog(), ex);
                return false;
            }

            // Assigned only after the duplicate check passes, so the shared page filters its list
            // by an event that was accepted.
            _eventName = eventName; // Used by refresh

            return true;
        }

        /**
         * Called when user's selected settings are being applied.
         * 
         */
        public boolean deploy() {

            // The user data stored in column 0 by _init is the Version object. Both its id and its
            // name are copied onto the new script.
            Version version = (Version) _versionTable.getUserDataAt(_versionTable
                .getSelectedRow(), 0);
            _script.setVersionId(version.getId());
            _script.setVersionName(version.getName());
            _script.setEventName(_eventList.getTextAt(_eventList
                .getSelectedIndex()));

            return true;
        }

        /**
         * Release all allocated resources.
         * 
         */
        public void releaseResources() {
            // Listeners are removed before the widgets are destroyed, so no selection event
            // reaches this page while it is being torn down.
            _versionTable.removeListSelectionListener(this);
            _eventList.removeListSelectionListener(this);
            _versionTable.destroy();
            _eventList.destroy();
            _introTextMultiLineLabel = null;
            _versionTextLabel = null;
            _versionTable = null;
            _eventTextLabel = null;
            _eventList = null;
            super.releaseResources();

        }

        // /////////////////////////////////////
        // ListSelectionListener methods
        // /////////////////////////////////////

        /**
         * The selection has changed.
         */
        public void valueChanged(ListSelectionEvent event) {
            // If the event list changes, force the shared page to refresh.
            if (event.getSource() == _eventList) {
                // Only a change of event matters to the shared page, because its script list is
                // filtered by event name and not by version. enableComponents still runs for both
                // lists.
                _sharedPage.setRefresh();
            }
            enableComponents();
        }

    }

    /**
     * The shared part of the TableScript wizard.
     */
    private class TableScriptWizSharedPage extends SQLAnyBaseWizardPageController
            implements ItemListener, ListSelectionListener {

        /**
         * Label for shared/unshared
         */
        private SybMultiLineLabel _shareTextMultiLineLabel;

        /**
         * The unshared script option
         */
        private SybRadioButton _unsharedRadioButton;

        /**
         * Label for language
         */
        private SQLAnyLabel _languageTextLabel;

        /**
         * The script language
         */
        private SybRadioButton _sqlRadioButton;

        /**
         * The script language
         */
        private SybRadioButton _javaRadioButton;

        /**
         * The script language
         */
        private SybRadioButton _dnetRadioButton;

        /**
         * The shared script option
         */
        private SybRadioButton _sharedRadioButton;

        /**
         * Label for script table
         */
        private SQLAnyLabel _scriptTextLabel;

        /**
         * The shared script table
         */
        private SQLAnyTable _scriptTable;

        /**
         * Label for last instruction
         */
        private SQLAnyLabel _finishTextLabel;

        /**
         * Create an instance of the TableScriptWizSharedPage.
         * 
         * @param dialogSupport
         *            The SCDialogSupport to use. Cannot be <code>null</code>
         */
        private TableScriptWizSharedPage(SCDialogSupport dialogSupport) {

            // Same icon as the version page, with this step's own localized title and description
            // plus an extra option value for the base page.
            super(
                dialogSupport,
                MLPluginImageConstants.ICON_TABLESCRIPT_WIZ,
                Support.getString("TABLESCRIPT_WIZ_WIZT_SHARED"),
                Support.getString("TABLESCRIPT_WIZ_WIZD_SHARED"),
                16777280);

            _shareTextMultiLineLabel = new SybMultiLineLabel(Support
                .getString("TABLESCRIPT_WIZ_QUES_SHARE"));

            // This page starts its rows at 0, unlike the version page.
            int row = 0;
            _panel.add(_shareTextMultiLineLabel, 1, row, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            row++;

            _unsharedRadioButton = new SybRadioButton(Support
                .getString("TABLESCRIPT_WIZ_RADB_UNSHARED"));
            _panel.add(_unsharedRadioButton, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            row++;

            _languageTextLabel = new SQLAnyLabel(Support
                .getString("TABLESCRIPT_WIZ_QUES_LANGUAGE"));
            _sqlRadioButton = new SybRadioButton(Support
                .getString("TABLESCRIPT_WIZ_RADB_SQL"));
            _javaRadioButton = new SybRadioButton(Support
                .getString("TABLESCRIPT_WIZ_RADB_JAVA"));
            _dnetRadioButton = new SybRadioButton(Support
                .getString("TABLESCRIPT_WIZ_RADB_DNET"));
            // The three language buttons form one exclusive group. The unshared/shared choice is a
            // separate group made further down.
            SQLAnyButtonGroup
                .createButtonGroup(new SybRadioButton[] {
                        _sqlRadioButton, _javaRadioButton, _dnetRadioButton });

            _panel
                .add(_languageTextLabel, 1, row, 0, 1, 0.0, 0.0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            // The pre-increment places the language buttons one row below the language label, side
            // by side in grid columns 1 to 3.
            _panel.add(_sqlRadioButton, 1, ++row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_javaRadioButton, 2, row, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_dnetRadioButton, 3, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
            row++;

            _sharedRadioButton = new SybRadioButton(Support
                .getString("TABLESCRIPT_WIZ_RADB_SHARED"));
            _panel.add(_sharedRadioButton, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            row++;

            // Three columns: version, event and script id. Column 0's user data is the existing
            // TableScript, and deploy reads it back from there when sharing.
            _scriptTable = new SQLAnyTable(
                new SQLAnyTableColumnInfo[] {
                        new SQLAnyTableColumnInfo(Support.getString("TBLH_VERSION"),
                            Support.getString("TBLH_VERSION_TTIP")),
                        new SQLAnyTableColumnInfo(Support.getString("TBLH_EVENT"),
                            Support.getString("TBLH_EVENT_TTIP")),
                        new SQLAnyTableColumnInfo(Support
                            .getString("TBLH_SCRIPT_ID"), Support
                            .getString("TBLH_SCRIPT_ID_TTIP")) });
            _scriptTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            _scriptTable.getScrollPane().setPreferredSize(
                new Dimension(575, 100));
            // The script id column is sized to fit its header text.
            _scriptTable.setColumnWidthToFit(2,
                                             new String[] { Support
                                                 .getString("TBLH_SCRIPT_ID") });

            _scriptTextLabel = new SQLAnyLabel(Support
                .getString("TABLESCRIPT_WIZ_QUEM_SCRIPT"));
            _scriptTextLabel.setLabelFor(_scriptTable);

            _panel.add(_scriptTextLabel, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);
            row++;
            _panel.add(_scriptTable.getScrollPane(), 1, row, 0, 1, 1.0, 1.0,
                GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);

            // Only one can be selected at a time
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {
                    _unsharedRadioButton, _sharedRadioButton, });

            _finishTextLabel = new SQLAnyLabel(Support
                .getString("TABLESCRIPT_WIZ_SENT_FINISH"));
            row++;
            _panel.add(_finishTextLabel, 1, row, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // Listeners are attached last, after the layout is built.
            _init();

        }

        /**
         * Initialize the page.
         */
        private void _init() {

            // Toggling either sharing button and changing the table selection both lead to
            // enableComponents, which keeps the enabled state in step with the choice.
            _unsharedRadioButton.addItemListener(this);
            _sharedRadioButton.addItemListener(this);
            _scriptTable.addListSelectionListener(this);

        }

        /**
         * Refresh the contents of the table list.
         */
        public void refresh() {

            // The table is cleared and rebuilt each time, so rows from an earlier event do not
            // remain. If reading the items fails, the error is shown and the rows added so far
            // stay in the table.
            _scriptTable.clear();
            try {
                for (Iterator iter = _syncTableBO.getItems(1); iter
                    .hasNext();) {
                    TableScriptBO scriptBO = (TableScriptBO) iter.next();
                    TableScript script = scriptBO.getTableScript();
                    // Only scripts whose event matches _eventName, set by the version page's
                    // verify, are offered for sharing. For example, if three scripts exist and one
                    // uses the chosen event, one row is shown.
                    if (script.getEventName().equals(_eventName)) {
                        _scriptTable.addRow(new Object[] {
                                new SQLAnyIconTextUserData(scriptBO.getImage(),
                                                           script
                                                               .getVersionName(),
                                                           script),
                                script.getEventName(), script.getScriptId() });
                    }
                }
            } catch (SQLAnyException ex) {
                Support.showSQLAnyException(getJDialog(), ex);
            }

            // With no candidates the unshared option is forced, and enableComponents then disables
            // the shared button because the row count is 0.
            if (_scriptTable.getRowCount() == 0) {
                _unsharedRadioButton.setSelected(true);
            }
        }

        // ////////////////////////////////////////
        // SCPageController methods
        // ////////////////////////////////////////

        /**
         * Called by the dialog to enable or disable components based upon user
         * data.
         */
        public void enableComponents() {

            // The unshared choice enables the language controls and disables the script table;
            // shared does the reverse.
            boolean isUnshared = _unsharedRadioButton.isSelected();
            _languageTextLabel.setEnabled(isUnshared);
            _sqlRadioButton.setEnabled(isUnshared);
            _javaRadioButton.setEnabled(isUnshared);
            _dnetRadioButton.setEnabled(isUnshared);
            // Sharing can only be chosen when at least one candidate script is listed.
            _sharedRadioButton.setEnabled(_scriptTable.getRowCount() > 0);
            _scriptTextLabel.setEnabled(!isUnshared);
            _scriptTable.setEnabled(!isUnshared);
            // Proceeding is allowed when unshared is chosen, or when shared is chosen and a row is
            // selected. For example, shared with no row selected keeps the buttons disabled.
            setProceedButtonsEnabled(isUnshared
                    || _scriptTable.getSelectedRow() != -1);
        }

        /**
         * Called when user's selected settings are being applied.
         * 
         */
        public boolean deploy() {

            if (_unsharedRadioButton.isSelected()) {

                // 0 = SQL, 1 = Java, 2 = .NET
                byte lang;
                // The code is decided by checking the first two buttons in order; if neither the
                // SQL nor the Java button is selected, the value is 2.
                if (_sqlRadioButton.isSelected()) {
                    lang = 0;
                }
                else if (_javaRadioButton.isSelected()) {
                    lang = 1;
                }
                else {
                    lang = 2;
                }
                _script.setLanguage(lang);
                // The shared flag is what the outer deploy checks to choose between adding a new
                // business object and refreshing and looking one up.
                _script.setShared(false);

            }
            else { // shared

                // Reads the TableScript stored as user data in refresh and copies only its script
                // id onto the new script, marking the new script as shared. This relies on
                // enableComponents having required a selected row.
                Script script = (Script) _scriptTable.getUserDataAt(_scriptTable
                    .getSelectedRow(), 0);
                _script.setScriptId(script.getScriptId());
                _script.setShared(true);

            }

            return true;
        }

        /**
         * Release all allocated resources.
         * 
         */
        public void releaseResources() {
            // Listeners come off before the table is destroyed and the fields are cleared.
            _unsharedRadioButton.removeItemListener(this);
            _sharedRadioButton.removeItemListener(this);
            _scriptTable.removeListSelectionListener(this);
            _scriptTable.destroy();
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

        // /////////////////////////////////////////
        // ItemListener methods
        // /////////////////////////////////////////

        /**
         * The given radiobuttons have been toggled.
         */
        public void itemStateChanged(ItemEvent event) {
            // Called for each toggle of the sharing buttons. It only recomputes the enabled
            // states.
            enableComponents();
        }

        // /////////////////////////////////////////
        // ListSelectionListener methods
        // /////////////////////////////////////////

        /**
         * The table selection has changed.
         */
        public void valueChanged(ListSelectionEvent event) {
            // A new table selection can enable proceeding when the shared option is chosen.
            enableComponents();
        }

    }

}
