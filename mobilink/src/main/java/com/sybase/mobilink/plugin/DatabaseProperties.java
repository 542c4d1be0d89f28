package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonSource;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Project;
import com.sybase.mobilink.Project.DatabaseInfo;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybButton;

import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.JSeparator;

/**
 * 
 * Dialog for setting the general and connection properties of a Consolidated
 * Database.
 */

class DatabaseProperties extends SQLAnyBasePropertiesDialogController
{

    // DataModel/BO objects
    private DatabaseBO _databaseBO;

    /**
     * This is the Database held by _databaseBO. Identity comparison against it tells this database
     * apart from others in the project.
     */
    private Database _database;

    /**
     * Show the Properties dialog for the given Database.
     * 
     * @param owner The owning (parent) window.
     * @param db The database details to show and modify
     * @return The result of rendering the dialog.
     */
    static boolean showDialog(Window owner, DatabaseBO db)
    {
        // The dialog controller and the dialog support refer to each other, so the controller is
        // registered before render() is called.
        SCDialogSupport dlgSupport = Support.createDialogSupport(owner);
        DatabaseProperties dialog = new DatabaseProperties(dlgSupport, db);
        dlgSupport.setDialogController(dialog);
        dlgSupport.setTitle(MessageText.format(Support
                .getString("CONSOLIDATEDDB_PROP_WINT"), new Object[]
        { db.getDisplayName() }));
        dlgSupport.setResizable(true);
        dlgSupport.setStandardButtons(true);
        dlgSupport.setModal(true);
        // The dialog is modal, so this blocks until the user closes it. The value returned by
        // render() is passed straight back to the caller.
        boolean modified = dlgSupport.render();
        return modified;
    }

    /**
     * Create the dialog with two pages controllers (General, Connection)
     * 
     * @param dlgSupport The dialog support object for the dialog.
     * @param db The database details to show and modify.
     */
    private DatabaseProperties(SCDialogSupport dlgSupport, DatabaseBO db)
    {
        // The base class is given an empty two-slot array, which the lines below fill. Slot 0 is
        // the General page and slot 1 is the Connection page.
        super(dlgSupport, new SCPageController[2]);
        _databaseBO = db;
        _database = db.getDatabase();
        _pageControllers[0] = new DatabasePropGeneralPage(dlgSupport);
        _pageControllers[1] = new DatabasePropConnectionPage(dlgSupport);
    }

    /*
     * @see
     * com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController#deploy
     * ()
     */
    public boolean deploy()
    {
        // The page deploy() methods change only the in-memory Project. This step writes the
        // project, so the edits persist only if save() succeeds.
        boolean result = false;
        // Save the project
        ProjectBO projBO = Support.getProjectBO(_databaseBO);
        result = projBO.save();
        if (result)
        {
            // The modified state is cleared only after a successful save. A failed save leaves the
            // dialog marked as modified.
            clearModified();
            // The display name is refreshed from the newly deployed name before the title is
            // rebuilt, so the title shows the new name.
            _databaseBO.updateDisplayName();
            // Change the dialog title to reflect the new name
            _dialogSupport.setTitle(MessageText.format(Support
                    .getString("CONSOLIDATEDDB_PROP_WINT"), new Object[]
            { _databaseBO.getDisplayName() }));
        }
        return result;
    }

    /*
     * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController#releaseResources
     */
    public void releaseResources()
    {
        // The model references are dropped before the base class releases the page controllers.
        _databaseBO = null;
        _database = null;
        super.releaseResources();
    }

    /**
     * This class handles only the general page of the database properties
     * notebook.
     */
    private class DatabasePropGeneralPage extends
            SQLAnyBasePropertiesPageController
    {

        private SQLAnyTextField _displayName;
        private SQLAnyLabel _productNameLabel;
        private SQLAnyLabel _productVersionLabel;

        private SQLAnyLabel _userNameLabel;
        private SQLAnyLabel _databaseIconLabel = new SQLAnyLabel();

        private SQLAnyLabel _typeTextLabel;
        private SQLAnyLabel _typeLabel;
        private SQLAnyLabel _productNameTextLabel;
        private SQLAnyLabel _productVersionTextLabel;
        private SQLAnyLabel _userNameTextLabel;
        private SQLAnyTextArea _description;

        /**
         * The only constructor. Creates the user interface for the general page
         * and initializes strings and values.
         * 
         * @param newDlgSupport Parent dialog support object.
         */
        private DatabasePropGeneralPage(SCDialogSupport newDlgSupport)
        {
            super(newDlgSupport, Support.getString("TABP_GENERAL"));

            _displayName = new SQLAnyTextField(this);
            _panel.add(_databaseIconLabel, 0, 0, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_displayName, 1, 0, 0, 1, 1, 0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(), 0, 1, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE"));
            _typeLabel = new SQLAnyLabel(Support
                    .getString("LABL_CONSOLIDATED_DATABASE"));
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, 2, 0, 1, 0, 0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _productNameTextLabel = new SQLAnyLabel(Support
                    .getString("LABC_PRODUCT"));
            _productNameLabel = new SQLAnyLabel();
            _panel.add(_productNameTextLabel, 0, 3, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_productNameLabel, 1, 3, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _productVersionTextLabel = new SQLAnyLabel(Support
                    .getString("LABC_VERSION"));
            _productVersionLabel = new SQLAnyLabel();
            _panel.add(_productVersionTextLabel, 0, 4, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_productVersionLabel, 1, 4, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 5, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _userNameTextLabel = new SQLAnyLabel(Support.getString("LABC_USER"));
            _userNameLabel = new SQLAnyLabel();
            _panel.add(_userNameTextLabel, 0, 6, 1, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_userNameLabel, 1, 6, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(new JSeparator(), 0, 7, 0, 1, 0, 0,
                    GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            _description = new SQLAnyTextArea(this, 6, 40);

            SQLAnyLabel label = new SQLAnyLabel(Support
                    .getString("CONSOLIDATEDDB_PROP_LBCM_DESCRIPTION"));
            label.setLabelFor(_description);
            _panel.add(label, 0, 8, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_description.getScrollPane(), 1, 8, 1, 1, 1, 1,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS, 0, 0);

            // This zero-span rigid area sets a minimum page size of 300 x 200 pixels.
            _panel.add(Box.createRigidArea(new Dimension(300, 200)), 0, 0, 0,
                    0, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        }

        /**
         * Initialize the various components on this panel.
         */
        private void _init()
        {
            // Fields are filled from the model once, at construction; later changes to the model
            // are not reflected here.
            _databaseIconLabel.setIcon(_databaseBO.getLargeImage());
            _displayName.setText(_databaseBO.getDatabaseInfo().getName());

            _description.setText(_databaseBO.getDatabaseInfo()
                    .getDescription());

            // Product, version and user come from a live connection. When there is none, each
            // label shows a "not connected" string.
            if (_database.isConnected())
            {
                _productNameLabel.setText(_databaseBO.getDatabaseInfo()
                        .getDatabaseProductForDisplay());
                _productVersionLabel.setText(_database.getProductVersion());
                _userNameLabel.setText(_database.getUserName());
            }
            else
            {
                String notConnected = Support
                        .getString("MISC_NOT_CONNECTED_PARENTHESIZED");
                _productNameLabel.setText(notConnected);
                _productVersionLabel.setText(notConnected);
                _userNameLabel.setText(notConnected);
            }
        }

        /*
         * @see com.sybase.central.SCPageController#showHelp
         */
        public void showHelp()
        {
            Support
                    .showHelpIndex("HELP_ML_DATABASE_PROP_GENERAL",
                            _dialogSupport);
        }

        /*
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController#releaseResources
         */
        public void releaseResources()
        {
            _displayName = null;
            _productNameLabel = null;
            _productVersionLabel = null;

            _userNameLabel = null;
            _databaseIconLabel = null;

            _typeTextLabel = null;
            _typeLabel = null;
            _productNameTextLabel = null;
            _productVersionTextLabel = null;
            _userNameTextLabel = null;
            _description = null;
            // Let parent do its part in cleaning up
            super.releaseResources();
        }

        /*
         * @see com.sybase.central.BasePageController#verify
         */
        public boolean verify()
        {
            // This check covers only the display name; the other fields on this page are read-only
            // labels.
            boolean result = true;
            // Surrounding whitespace is ignored, so a name made only of spaces counts as empty.
            String proposedName = _displayName.getText().trim();
            if (proposedName.isEmpty())
            {
                result = false;
                Support.showError(getJDialog(), Support
                        .getString("CONSOLIDATEDDB_ERRM_NAME_EMPTY"));
                _displayName.requestFocusInWindow();
            }
            else
            {
                // The name is not empty. Make sure it is not
                // the same as the name of another database in
                // this project (regardless of connectivity)
                ProjectBO projectBO = Support.getProjectBO(_databaseBO);
                // Every database in the project is checked, connected or not. The loop stops at
                // the first clash; if there are no databases, the name is accepted.
                for (DatabaseInfo aDBI : projectBO.getProject().getDatabases())
                {
                    // This is an exact, case-sensitive match. The database being edited is
                    // excluded by identity, so keeping the current name is allowed.
                    result = !aDBI.getName().equals(proposedName)
                            || (aDBI.getDatabase() == _database);
                    if (!result)
                    {
                        // UI code - show error message
                        Support.showError(getJDialog(), Support
                                .getString("CONSOLIDATEDDB_ERRM_NAME_EXISTS"));
                        _displayName.requestFocusInWindow();
                        break;
                    }
                }
            }

            return result;
        }

        /*
         * @see com.sybase.central.SCPageController#deploy
         */
        public boolean deploy()
        {
            // This updates only the project's DatabaseInfo. The outer deploy() saves the project
            // to disk.
            boolean result = false;

            // Get the properties data out of the panel
            String proposedName = _displayName.getText().trim();
            // The name and description are stored trimmed, matching the trimmed name that verify()
            // checked.
            String desc = _description.getText().trim();

            // Alter the information in the DatabaseInfo object
            // Get the ProjectBO and Project objects from which to
            // retrieve the appropriate information
            ProjectBO projectBO = Support.getProjectBO(_databaseBO);
            Project project = projectBO.getProject();
            DatabaseInfo dbInfo = project.getDatabaseInfo(_database);
            dbInfo.setName(proposedName);
            dbInfo.setDescription(desc);
            result = true;
            return result;
        }
    }

    /**
     * This class handles only the connection information page of the database
     * properties notebook.
     * 
     * 1) Build up a list of LogonSource objects for the various database types
     * which are supported 2) Build up a list of panels (from logon source
     * objects) for each database type in (1) 3) Show a combo box with the
     * database types (1) and show the corresponding logon panel Populated with
     * values read from the DatabaseInfo
     */
    private class DatabasePropConnectionPage extends
            SQLAnyBasePropertiesPageController implements ActionListener,
            ItemListener
    {

        /**
         * The card names are the LogonSource display names, so the two sources must have different
         * display names.
         */
        private CardLayout _cardLayout;
        private JPanel _cardPanel;
        // Database type combo box
        private SQLAnyComboBox<LogonSource> _dbType = null;
        private SybButton _test = null;
        // Logon source for the selected DB type
        private LogonSource _selectedLogonSource;
        // Initial value of connection info - used to compute modified() state
        private AbstractConnectionInfo _initialConnectionInfo = null;

        /**
         * Constructor.
         * 
         * 1) Build the list of LogonSource objects (to which panels can be
         * obtained). This currently only allows for Generic and Adaptive Server
         * Anywhere. 2) Iterate over the panels and add them to the layout
         * panel, while holding on to the final panel (obtained in 1) for use
         * throughout the panels life.
         * 
         * @param newDlgSupport Parent dialog support object.
         */
        private DatabasePropConnectionPage(SCDialogSupport newDlgSupport)
        {
            // The starting connection info is kept so that later edits can be detected by
            // comparison in isModified().
            super(newDlgSupport, Support.getString("TABP_CONNECTION"));
            ProjectBO projectBO = Support.getProjectBO(_databaseBO);
            Project project = projectBO.getProject();
            DatabaseInfo dbInfo = project.getDatabaseInfo(_database);
            AbstractConnectionInfo connectionInfo = dbInfo.getConnectionInfo();
            _initialConnectionInfo = connectionInfo;

            // Currently only generic and asa database connection types allowed
            LogonSource[] sources = new LogonSource[2];
            // The position in this array is the order shown in the combo box: Generic first, then
            // ASA.
            sources[0] = new GenericDatabaseSource(0);
            sources[1] = new ASADatabaseSource(1);
            _dbType = new SQLAnyComboBox<LogonSource>(this, sources);
            _dbType.setRenderer(new DBTypeRenderer());
            SQLAnyLabel label = new SQLAnyLabel(Support
                    .getString("CONSOLIDATEDDB_PROP_LBCM_DB_TYPE"));
            label.setLabelFor(_dbType);
            _cardLayout = new CardLayout();
            _cardPanel = new JPanel(_cardLayout);
            // Each source gets the stored connection info so its panel starts filled in. Only the
            // source whose connection info class matches exactly is selected.
            for (LogonSource source : sources)
            {
                // Set the initial connection details for the source 
                // so that they show on the logon panel
                source.setInitialConnectionInfo(connectionInfo);
                JPanel panel = source.getPanel(1);
                panel.setBackground(SystemColor.window);
                String className = source.getDisplayName();
                _cardPanel.add(panel, className);
                // If the stored connection info is null or matches neither class, no source is
                // selected and _selectedLogonSource stays null.
                if (connectionInfo != null
                        && connectionInfo.getClass() == source
                                .getConnectionInfo().getClass())
                {
                    _cardLayout.show(_cardPanel, className);
                    _selectedLogonSource = source;
                    _dbType.setSelectedItem(source);
                }
            }
            // The listener is added only after the initial setSelectedItem, so that selection does
            // not trigger itemStateChanged.
            _dbType.addItemListener(this);
            // Reset the modified flag after adding the items.
            setModified(false);

            // The modified flag was already reset above, after the combo box was filled. Setting
            // the initial selection flags the page as modified, which would otherwise leave the
            // dialog dirty before any edit.
            _test = new SybButton(Support
                    .getString("CONSOLIDATEDDB_PROP_BTTN_TEST_CONNECTION"));
            _test.addActionListener(this);

            // Add all the labels, panels and buttons
            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            _panel.add(label, 0, 0, 1, 1, 0, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_dbType, 1, 0, 1, 1, 1.0f, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.HORIZONTAL,
                    SQLAnyPanelConstants.INSETS);
            _panel.add(_cardPanel, 0, 1, 0, 1, 1.0f, 1.0f,
                    GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                    SQLAnyPanelConstants.INSETS_NONE);
            _panel.add(_test, 0, 2, 0, 0, 1.0f, 0, GridBagConstraints.LINE_START,
                    GridBagConstraints.NONE,
                    SQLAnyPanelConstants.INSETS);
        }

        /*
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController#releaseResources
         */
        public void releaseResources()
        {
            // Listeners are removed before the fields are nulled, so events arriving later cannot
            // reach this page.
            _selectedLogonSource = null;
            _initialConnectionInfo = null;
            if (_dbType != null)
            {
                _dbType.removeItemListener(this);
                _dbType = null;
            }
            if (_test != null)
            {
                _test.removeActionListener(this);
                _test = null;
            }
            // let parent do its part
            super.releaseResources();
        }

        /*
         * @see com.sybase.central.SCPageController#showHelp
         */
        public void showHelp()
        {
            // The Logon Sources have a get help for the type of source,
            // which can be displayed
            if (_selectedLogonSource != null)
            {
                // Help depends on the selected database type; if no type is selected, nothing is
                // shown.
                String helpString = _selectedLogonSource.getHelpContextId();
                if (helpString != null)
                {
                    Support.showHelpIndex(helpString, _dialogSupport);
                }
            }
        }

        /**
         * Here's the trick.
         * 
         * 1) See if anything on the page got changed (selector page
         * implementation checks) 2) Get the connection info for the selected
         * logon source 3) Use the serialized string version of it and compare
         * it with the serialized string version of the initial connection info.
         * If different, then the connection info was changed, so set modified()
         * to true.
         * 
         * @return The modified state of the page, including any change found
         *         by comparing the connection info.
         */
        public boolean isModified()
        {
            // A change found by serialization is recorded through setModified and is reported by
            // this call.
            boolean result = super.isModified();
            if (!result)
            {
                AbstractConnectionInfo selectedConInfo = _selectedLogonSource
                        .getConnectionInfo();
                // Comparing serialized strings detects edits made inside the logon panel, which do
                // not set this page's modified flag.
                String initialString = _initialConnectionInfo.serialize();
                String currentString = selectedConInfo.serialize();
                if (!initialString.equals(currentString))
                {
                    setModified(true);
                    result = true;
                }
            }
            return result;
        }

        /**
         * Store the connection info of the selected logon source in the
         * database info.
         * 
         * @see com.sybase.central.SCPageController#deploy
         */
        public boolean deploy()
        {
            // The connection info stored is the one from whichever source is selected when the
            // dialog is deployed.
            AbstractConnectionInfo cInfo = _selectedLogonSource
                    .getConnectionInfo();
            ProjectBO projectBO = Support.getProjectBO(_databaseBO);
            Project project = projectBO.getProject();
            DatabaseInfo dbInfo = project.getDatabaseInfo(_database);
            dbInfo.setConnectionInfo(cInfo);
            return true;
        }

        /*
         * @see java.awt.event.ItemListener#itemStateChanged
         */
        public void itemStateChanged(ItemEvent ie)
        {
            // Two events will get fired but only care about one.
            if ((ie.getSource() == _dbType)
                    && (ie.getStateChange() == ItemEvent.SELECTED))
            {
                // The item selected will be a Logon source
                LogonSource newSelection = (LogonSource) _dbType
                        .getSelectedItem();
                _cardLayout.show(_cardPanel, newSelection.getDisplayName());
                _selectedLogonSource = newSelection;
            }
        }

        /*
         * @see java.awt.event.ActionListener#actionPerformed
         */
        public void actionPerformed(ActionEvent ae)
        {
            if (ae.getSource() == _test)
            {
                handleTest();
            }
        }

        /**
         * Test the connection. Use the JDBCDrivers connect method to connect
         * to the database and immediately disconnect. On success, show a
         * success message; on failure, display the error to the user.
         */
        private void handleTest()
        {
            // The connection is opened only to test it and is always closed in the finally block.
            Connection con = null;
            try
            {
                AbstractConnectionInfo aci = _selectedLogonSource
                        .getConnectionInfo();
                con = JDBCDrivers.connect(aci);
                Support.showInfo(getJDialog(),Support
                        .getString("CONSOLIDATEDDB_INFO_CONNECTION_SUCCESSFUL"));
            }
            catch (RuntimeException e)
            {
                // Runtime exceptions are rethrown unchanged. Only checked exceptions, such as
                // SQLException, are shown to the user as a failed connection.
                throw e;
            }
            catch (Exception e)
            {
                Support.showDetailsError(getJDialog(), e, Support
                        .getString("CONSOLIDATEDDB_INFO_CONNECTION_FAILED"));
            }
            finally
            {
                if (con != null)
                {
                    try
                    {
                        // A failure while closing is ignored, so it cannot hide the result already
                        // shown to the user.
                        con.close();
                    }
                    catch (SQLException e)
                    {
                        // SWALLOW EXCEPTIONS ON CLOSE
                    }
                }
            }
        }
    }
}
