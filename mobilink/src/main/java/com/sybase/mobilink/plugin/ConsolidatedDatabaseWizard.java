/*
 * Runs a modal two-page wizard that checks a consolidated database connection, takes a display
 * name and description, and adds the database to the project. ConnectionInfoPage opens a JDBC
 * connection with the chosen logon source's settings. If the check passes, it fills the outer
 * _dbName, _dbUserName and product fields and marks NamePage for refresh. NamePage shows those
 * values and rejects a display name already in the project. Each page's deploy copies its values
 * into the outer fields, which the outer deploy then reads. The outer deploy adds the database,
 * upgrades its system setup, tests the admin connection and removes the entry again on any
 * failure.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonSource;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLConnection;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.design.jdbc.DatabaseKind;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The controller for creating a new consolidated database connection.
 */
class ConsolidatedDatabaseWizard extends SQLAnyBaseWizardDialogController
{
    //**************************
    //       Static
    //**************************

    static Project.DatabaseInfo showDialog(Window owner, ProjectBO projectBO)
    {
        // The dialog support is created first because both the controller and every page are built
        // against it.
        SCDialogSupport dialogSupport = Support.createDialogSupport(owner);

        ConsolidatedDatabaseWizard dialogController =
            new ConsolidatedDatabaseWizard(dialogSupport, projectBO);

        // The controller must be registered before render, since render drives the pages and calls
        // deploy.
        dialogSupport.setDialogController(dialogController);

        dialogSupport.setTitle(Support.getString("CONSOLIDATEDDB_WIZ_WINT"));

        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);

        // _databaseInfo is set only after every check in deploy passes, so null is returned when
        // render reports false or no database was kept.
        return dialogSupport.render() ? dialogController._databaseInfo : null;
    }

    //**************************
    //       Data
    //**************************

    private Project.DatabaseInfo  _databaseInfo              = null;
    /**
     * Source of the Project that deploy adds to, and of the BO refreshed after remote schema names
     * are imported.
     */
    private ProjectBO             _projectBO                 = null;
    /**
     * Kept outside the page array so ConnectionInfoPage can call setRefresh on it after a
     * successful connection check.
     */
    private NamePage              _namePage                  = null;

    // Accumulated while wizard is progressing
    private AbstractConnectionInfo _connectionInfo            = null;
    /**
     * These are set by ConnectionInfoPage.verifyOnDeactivation from the connected Database;
     * _dbName also seeds NamePage's display name field.
     */
    private String                 _dbName                    = null;
    private String                 _dbUserName                = null;
    private String                 _dbProductName             = null;
    private String                 _dbProductVersion          = null;
    /**
     * Trimmed text from NamePage's deploy; this is the name later compared against existing
     * project database names.
     */
    private String                 _displayName               = null;
    private String                 _description               = null;
    /**
     * When false, deploy stores a copy of the connection info with its password cleared instead of
     * _connectionInfo itself.
     */
    private boolean                _rememberPassword          = false;

    //**************************
    //     Constructors
    //**************************

    private ConsolidatedDatabaseWizard(
        SCDialogSupport dialogSupport, ProjectBO projectBO)
    {
        super(dialogSupport, null);
        _projectBO = projectBO;

        _namePage = new NamePage(dialogSupport);

        // The connection page must come first, because NamePage shows values that only a
        // successful connection check produces.
        SCPageController[] pageControllers =
        {
            new ConnectionInfoPage(dialogSupport),
            _namePage,
        };

        // _pageControllers is the inherited field that the base wizard controller walks through.
        _pageControllers = pageControllers;
    }

    //**************************
    //     Inherited
    //**************************

    @Override
    public void releaseResources()
    {
        // These references are dropped so the finished dialog does not keep the project BO or
        // connection info reachable.
        _namePage = null;
        _connectionInfo = null;
        _projectBO = null;
        super.releaseResources();
    }

    /**
     * Returns true only when the database was added, connected, upgraded and accepted by the admin
     * test; each failure path removes the just-added entry from the project.
     */
    public boolean deploy()
    {
        Project project = _projectBO.getProject();
        // addDatabase creates the project entry right away, so every failure branch below must
        // call removeDatabase to undo it.
        Project.DatabaseInfo databaseInfo = project.addDatabase(
            _displayName, _connectionInfo, _description, _dbUserName,
            _dbProductName, _dbProductVersion);
        Database database = databaseInfo.getDatabase();
        // A null or unconnected Database means the settings that passed the page check did not
        // produce a live connection here.
        if(database == null || !database.isConnected()) {
            Support.showError(
                getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED"));
            project.removeDatabase(databaseInfo);
            return _databaseInfo != null;
        }

        boolean mlSysUpgraded = false;
        // A false result aborts with a warning, because the database is not kept without this
        // system setup.
        mlSysUpgraded = DatabaseBO.upgradeMLSystem(getJDialog(), database, true, true);

        if(!mlSysUpgraded) {
            Support.showWarning(
                getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_NO_ML_SYSTEM"));
            project.removeDatabase(databaseInfo);
            return false;
        }

        // This event fires before the admin test, so it is raised even when the test below later
        // leads to removeDatabase.
        _projectBO.getProject().fireConsolidatedDatabaseModified(databaseInfo);

        AdminConn adminConn = databaseInfo.getAdminConn();
        boolean deployed = true;
        try {
            // test() signals every problem through AdminException; a normal return leaves deployed
            // true.
            adminConn.test();
        } catch(AdminException adminException) {
            AdminException.Reason reason = adminException.getReason();
            // Only these two reasons let the user keep the database anyway; any other reason fails
            // outright with the details shown.
            if(reason ==  AdminException.Reason.ORACLE_REQUIRES_PROC_RESULTS
                || reason == AdminException.Reason.CONSDB_SANITY_CHECK_FAILED) {
                String msg = Support.getLocalizedReason(adminException) + "\n\n" +
                    Support.getString("CONSOLIDATEDDB_ERRM_CONNECT_ANYWAY");
                // Any answer other than YES_OPTION, including closing the question, counts as
                // refusal and removes the entry.
                deployed = (Support.showQuestionYesNo(msg, 1, 2) == JOptionPane.YES_OPTION);
            } else {
                deployed = false;
                Support.showAdminException(getJDialog(),Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED"), adminException);
            }
        }

        if(!deployed) {
            project.removeDatabase(databaseInfo);
            return false;
        }
        // Recorded only here, after every check, so showDialog returns null for any database that
        // was removed.
        _databaseInfo = databaseInfo;

        if(!_rememberPassword) {
            // A clone is changed so _connectionInfo keeps its password while the stored info does
            // not.
            AbstractConnectionInfo connectionInfo = (AbstractConnectionInfo)_connectionInfo.clone();
            connectionInfo.setPassword(null);
            databaseInfo.setConnectionInfo(connectionInfo);
        }

        // The import outcome only decides whether the remote schema name BO needs a refresh;
        // deploy returns true either way.
        boolean imported = Support.importRemoteSchemaNamesFromConsolidated(getJDialog(), project, adminConn, false);
        if(imported) {
            _projectBO.getRemoteSchemaNameSetBO().refresh();
        }
        return true;
    }

    //**************************
    //       Pages
    //**************************

    private class ConnectionInfoPage extends SQLAnyBaseWizardPageController
    implements ItemListener
    {
        /**
         * Set only at the end of a fully successful verification; until then deploy would hand the
         * outer wizard null.
         */
        private AbstractConnectionInfo _connectionInfo    = null;
        private CardLayout             _cardLayout        = null;
        private JPanel                 _cardPanel         = null;
        private SQLAnyComboBox<LogonSource>         _dbType            = null;
        /**
         * Tracks the combo selection so verification reads the settings from the panel currently
         * shown.
         */
        private LogonSource            _selectedLogonSource = null;

        ConnectionInfoPage(SCDialogSupport dialogSupport)
        {
            super(
                dialogSupport,
                MLPluginImageConstants.ICON_CONSOLIDATEDDB_WIZ,
                Support.getString("CONSOLIDATEDDB_WIZ_WIZT_CONNECTIONINFO"),
                Support.getString("CONSOLIDATEDDB_WIZ_WIZD_CONNECTIONINFO"),
                                  16777312);

            // Two logon sources are offered, and each supplies its own settings panel shown as one
            // card below the combo.
            LogonSource[] logonSources =
            {
                new GenericDatabaseSource(0),
                new ASADatabaseSource(1)
            };

            _dbType = new SQLAnyComboBox<LogonSource>(logonSources);
            _dbType.setRenderer(new DBTypeRenderer());

            SQLAnyLabel _dbTypeLabel = new SQLAnyLabel(
                    Support.getString("CONSOLIDATEDDB_WIZ_LBCM_DB_TYPE"));
            _dbTypeLabel.setLabelFor(_dbType);
            _cardLayout = new CardLayout();
            _cardPanel = new JPanel(_cardLayout);

            // Each card is keyed by the source's display name, which itemStateChanged later passes
            // to CardLayout.show.
            for(LogonSource logonSource : logonSources)
            {
                JPanel panel = logonSource.getPanel(1);
                String name = logonSource.getDisplayName();
                _cardPanel.add(panel, name);
            }

            _dbType.addItemListener(this);
            // The listener is added after the combo is filled, so the initial selection is read
            // here rather than through an event.
            _selectedLogonSource = (LogonSource) _dbType.getSelectedItem();

            _panel.setBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // The label sits in column 0 and the combo in column 1, which takes all extra width;
            // the card panel spans row 1 and takes the extra height.
            _panel.add(_dbTypeLabel,
                       0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
                       GridBagConstraints.NONE, new Insets(0, 0, 10, 5));

            _panel.add(_dbType,
                       1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
                       GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

            _panel.add(_cardPanel,
                       0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
                       GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
        }

        @Override
        public void releaseResources()
        {
            // The null check lets releaseResources run more than once without failing on the
            // cleared combo.
            if(_dbType != null) {
                _dbType.removeItemListener(this);
                _dbType = null;
            }

            _cardLayout = null;
            _cardPanel = null;
            _connectionInfo = null;

            super.releaseResources();
        }

        /**
         * The connection opened here is only for the check: it is always closed in finally. False
         * is returned for an unsupported database kind, an empty dsn or a checked exception, while
         * runtime exceptions propagate.
         */
        public boolean verifyOnDeactivation()
        {
            boolean allOK = true;
 
            Connection jdbcConnection = null;
            AbstractConnectionInfo info = _selectedLogonSource.getConnectionInfo();

            try
            {
                jdbcConnection = JDBCDrivers.connect(info);

                DatabaseKind databaseKind =
                    DatabaseKind.kindOf(jdbcConnection);

                boolean isSupportedConsolidated =
                    databaseKind.isSupportedConsolidated();

                // DatabaseKind is found from the live connection, so an unsupported product is
                // refused only after a connection succeeds.
                if(!isSupportedConsolidated)
                {
                    Support.showError(
                      getJDialog(),
                      Support.getString("PROJECT_WIZ_CONNECT_DLG_ERRM_UNSUPPORTED_DB"));
                    return false;
                }

                // The clone goes to MLConnection, while the uncloned info is what the page later
                // keeps in _connectionInfo.
                AbstractConnectionInfo connectionInfo =
                    (AbstractConnectionInfo) info.clone();
        
                MLConnection mlConnection =
                    new MLConnection(jdbcConnection, false, connectionInfo);
        
                // This Database is used only to read the display name, user name and product
                // details below.
                Database database = new Database(mlConnection);

                if (info instanceof ASAConnectionInfo) {
                    // dsn cannot be empty for ASA database type
                    String dsn = ((ASAConnectionInfo) info).dsn;
                    // This check runs after connecting, so an ASAConnectionInfo that connects
                    // without a dsn is still refused.
                    if ((dsn == null) || (dsn.isEmpty())) {
                        Support.showError(getJDialog(),
                                Support.getString("PROJECT_WIZ_CONNECT_DLG_ERRM_NO_DSN"));
                        return false;
                    }
                }

                // Success is reported to the logon source and the outer fields are filled only
                // after every check has passed.
                _selectedLogonSource.notifyConnectOK();
                _dbName = database.getDisplayName();
                _dbUserName = database.getUserName();
                _dbProductVersion = database.getProductVersion();
                _dbProductName = Project.DatabaseInfo.getDatabaseProductForDisplay(database.getProductName());

                // Marks NamePage so its labels and name field are refilled from the values just
                // read.
                _namePage.setRefresh();
                _connectionInfo = info;
            }
            catch(Exception e)
            {
                // Runtime exceptions are rethrown rather than shown, and the finally block still
                // closes the connection.
                if(e instanceof RuntimeException) {
                    throw (RuntimeException)e;
                }

                Support.showDetailsError(getJDialog(), e,
                    Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED") + "\n" +
                    e.getLocalizedMessage());
                allOK = false;
            }
            finally
            {
                if(jdbcConnection != null) {
                    try {
                        jdbcConnection.close();
                    }
                    catch(SQLException sqlE) {}
                }
            }

            return allOK;
        }

        @Override
        public boolean deploy()
        {
            // The outer wizard qualifier is needed because this page has its own _connectionInfo
            // field of the same name.
            ConsolidatedDatabaseWizard.this._connectionInfo = _connectionInfo;
            return true;
        }

        //**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*
        // Implement java.awt.ItemListener
        //**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~*

        public void itemStateChanged(ItemEvent e)
        {
            // Only SELECTED events are acted on, because a change of selection also sends
            // DESELECTED for the previous item.
            if(e.getSource() == _dbType &&
               e.getStateChange() == ItemEvent.SELECTED)
            {

                LogonSource logonSource = (LogonSource)_dbType.getSelectedItem();
                // The card name matches the key used when the panels were added, so the panel for
                // the new source is shown.
                _cardLayout.show(_cardPanel, logonSource.getDisplayName());
                _selectedLogonSource = logonSource;
            }
        }
    }

    /**
     * Second page: shows the connected database's name, product and version, and collects a
     * display name, a description and the remember-password choice.
     */
    private class NamePage extends SQLAnyBaseWizardPageController
    implements DocumentListener
     {
        private SQLAnyLabel                      _dbNameLabel            = null;
        private SQLAnyLabel                      _dbProductNameLabel     = null;
        private SQLAnyLabel                      _dbProductVersionLabel  = null;
        private SQLAnyTextField                  _nameField              = null;
        private SQLAnyTextArea                   _description            = null;
        private SQLAnyCheckBox                   _rememberPassword        = null;

        private NamePage(SCDialogSupport dialogSupport)
        {
            super(
                dialogSupport,
                MLPluginImageConstants.ICON_CONSOLIDATEDDB_WIZ,
                Support.getString("CONSOLIDATEDDB_WIZ_WIZT_NAME"),
                Support.getString("CONSOLIDATEDDB_WIZ_WIZD_NAME"),
                16777280);

            // y is the next free grid row; the y++ arguments move it on after each full-width row.
            int y = 0;

            _panel.setBorder(
                BorderFactory.createEmptyBorder(10, 10, 10, 10));

            SQLAnyLabel infoLabel = new SQLAnyLabel(
                  Support.getString("CONSOLIDATEDDB_WIZ_LABC_SELECTED_DATABASE"));

            _panel.add(infoLabel, 0, y++, 1, 1, 0.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       new Insets(0, 0, 5, 0));

            SQLAnyLabel nameLabel = new SQLAnyLabel(Support.getString("CONSOLIDATEDDB_WIZ_LABC_NAME"));
            // The value labels start with a single space until refresh puts in the database
            // values.
            _dbNameLabel =  new SQLAnyLabel(" ");

            _panel.add(nameLabel,      0, y, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                       new Insets(0, 20, 0, 5));

            _panel.add(_dbNameLabel,   1, y, 1, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets(0, 0, 0, 0));

            y++;

            SQLAnyLabel productNameLabel = new SQLAnyLabel(Support.getString("CONSOLIDATEDDB_WIZ_LABC_PRODUCT_NAME"));
            _dbProductNameLabel =  new SQLAnyLabel(" ");

            _panel.add(productNameLabel,      0, y, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                       new Insets(0, 20, 0, 5));

            _panel.add(_dbProductNameLabel,   1, y, 1, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets(0, 0, 0, 0));

            y++;

            SQLAnyLabel productVersionLabel = new SQLAnyLabel(Support.getString("CONSOLIDATEDDB_WIZ_LABC_PRODUCT_VERSION"));
            _dbProductVersionLabel =  new SQLAnyLabel(" ");

            _panel.add(productVersionLabel,      0, y, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE, 
                       new Insets(0, 20, 20, 5));

            _panel.add(_dbProductVersionLabel,   1, y, 1, 1, 1.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets(0, 0, 20, 0));

            y++;

            _nameField = new SQLAnyTextField(40);
        
            // Every edit of the name field calls enableComponents, which keeps the proceed buttons
            // in step with the text.
            _nameField.getDocument().addDocumentListener(this);

            SQLAnyLabel displayNameLabel = new SQLAnyLabel(
                Support.getString("CONSOLIDATEDDB_WIZ_LBCM_DISPLAY_NAME"));

            displayNameLabel.setLabelFor(_nameField);
            
            _panel.add(displayNameLabel, 0, y++, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_NONE);

            _panel.add(_nameField, 0, y++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets(0, 0, 10, 0));

            _description = new SQLAnyTextArea(3, 40);

            SQLAnyLabel descriptionLabel = new SQLAnyLabel(
                Support.getString("CONSOLIDATEDDB_WIZ_LBCM_DESCRIPTION"));

            descriptionLabel.setLabelFor(_description);

            _panel.add(descriptionLabel, 0, y++, 1, 1, 0.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_NONE);

            JScrollPane scrollPane = new JScrollPane(_description);
            
            _panel.add(scrollPane, 0, y++, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, 
                       GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
                       new Insets(0, 0, 5, 0));

            _rememberPassword = new SQLAnyCheckBox(Support.getString("CONSOLIDATEDDB_WIZ_CHKB_REMEMBER_PASSWORD"));

            _panel.add(_rememberPassword, 0, y++, 1, 1, 0.0, 0.0,
                       GridBagConstraints.LINE_START, GridBagConstraints.NONE,
                       SQLAnyPanelConstants.INSETS_NONE);

            Component fillY = Box.createVerticalGlue();

            // Row 99 is past every row used above, so this glue takes the extra height and keeps
            // the fields at the top.
            _panel.add(fillY,
                       0, 99, GridBagConstraints.REMAINDER, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                       GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
        }

        @Override
        public void refresh()
        {
            // Each refresh also resets the display name field to _dbName, replacing any earlier
            // edit by the user.
            _dbNameLabel.setText(_dbName);
            _dbProductNameLabel.setText(_dbProductName);
            _dbProductVersionLabel.setText(_dbProductVersion);
            _nameField.setText(_dbName);
        }

        @Override
        public void releaseResources()
        {
            _dbNameLabel = null;
            _dbProductNameLabel = null;
            _dbProductVersionLabel = null;

            if(_nameField != null) {
                _nameField.getDocument().removeDocumentListener(this);
                _nameField = null;
            }

            if(_description != null) {
                _description.releaseResources();
                _description = null;
            }
            super.releaseResources();
        }

        @Override
        public void enableComponents()
        {
            // Proceed is allowed only for a name with non-blank text, so a name of only spaces
            // keeps the buttons disabled.
            setProceedButtonsEnabled(!_nameField.getText().trim().isEmpty());
        }

        /**
         * The trimmed name is compared with equals, so the check is case-sensitive: "Sales" is
         * refused if "Sales" exists, but "sales" is allowed.
         */
        public boolean verifyOnDeactivation()
        {
            boolean allOK = true;

            String newName = _nameField.getText().trim();
            Project.DatabaseInfo[] infos = _projectBO.getProject().getDatabases();

            for(Project.DatabaseInfo info : infos) {
                String currentName = info.getName();
                if(currentName.equals(newName)) {
                    allOK = false;
                    Support.showError(getJDialog(),
                        Support.getString("CONSOLIDATEDDB_ERRM_NAME_EXISTS"));
                    // Focus goes back to the name field so the user can fix the duplicate at once.
                    _nameField.requestFocusInWindow();
                    break;
                }
            }

            return allOK;
        }

        // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**
        //   Implement DocumentListener
        // **~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**~**

        public void changedUpdate(DocumentEvent e)
        {
            // All three DocumentListener callbacks lead to enableComponents, so any kind of change
            // rechecks the name.
            enableComponents();
        }

        public void insertUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        public void removeUpdate(DocumentEvent e)
        {
            enableComponents();
        }

        @Override
        public boolean deploy()
        {
            // Trimmed the same way as in verifyOnDeactivation, so the stored name is the one that
            // was checked for duplicates.
            _displayName = _nameField.getText().trim();
            // The outer wizard qualifier is needed here because this page's _description and
            // _rememberPassword fields hide the outer ones.
            ConsolidatedDatabaseWizard.this._description = _description.getText().trim();
            ConsolidatedDatabaseWizard.this._rememberPassword = _rememberPassword.isSelected();
            return true;
        }
    }
}
