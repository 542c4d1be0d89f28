package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.GenericConnectionInfo;
import com.sybase.asa.logon.GenericDatabaseSource;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonException;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.FileSystemObject;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnyFileNameEditor;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybMessageFormat;

import welredex.ml.admin.AdminConn;
import welredex.ml.admin.AdminException;
import welredex.ml.design.jdbc.DatabaseKind;

import java.awt.GridBagConstraints;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The wizard used for creating new projects.
 */
class ProjectWizard
extends SQLAnyBaseWizardDialogController {

   ////////////////////////////////////////////////////////////////////////////
   // Constants.
   ////////////////////////////////////////////////////////////////////////////

   /**
    * Profile string for saving the type of the last-used consolidated db logon source.
    */
   private static final String STR_SAVE_LAST_CONSOLIDATED_TYPE = "ProjectWizard.lastConsolidatedType"; //$NON-NLS-1$


   ////////////////////////////////////////////////////////////////////////////
   // Static methods.
   ////////////////////////////////////////////////////////////////////////////

   /**
    * Shows the project wizard and returns the result.
    * 
    * @param  parent  The parent window.
    * @return  The created project; or <code>null</code> if the user cancels the wizard.
    */
   static ProjectBO showDialog(Window parent) {

      SCDialogSupport dialogSupport = Support.createDialogSupport(parent);

      ProjectWizard wizard = new ProjectWizard(dialogSupport);
      dialogSupport.setDialogController(wizard);

      dialogSupport.setTitle(Support.getString("PROJECT_WIZ_WINT")); //$NON-NLS-1$
      dialogSupport.setResizable(true);
      dialogSupport.setStandardButtons(true);
      dialogSupport.setHelpButton(false);
      dialogSupport.setModal(true);

      ProjectBO createdProjectBO;
      // render returns true only when the wizard finished, and _projectBO is set by deploy only
      // after the project folder was created.
      if(dialogSupport.render())
         createdProjectBO = wizard._projectBO;
      else
         createdProjectBO = null;
      return createdProjectBO;
   }

   ////////////////////////////////////////////////////////////////////////////
   // Members.
   ////////////////////////////////////////////////////////////////////////////

   private ProjectBO _projectBO = null;

   //////////
   // State used while we're running the wizard.

   // State collected during the name page.
   private String _projectName = null;
   private String _projectDirectory = null;

   // State collected during the database page.
   private String _dbDisplayName = null;
   private AbstractConnectionInfo _dbConnectionInfo = null;
   private boolean _rememberPassword = false;

   // State collected during the remote database page,
   private String _remoteSchemaName = null;

   // State collected during the remote database type page.
   private Project.Type _remoteDatabaseType = null;

   //////////
   // State used or set during deploy().

   // The sync model wizard used to create the initial model, and the pages
   // borrowed from it.
   private SyncModelWizard _syncModelWizard = null;
   private SyncModelWizard.SyncModelWizConsolidatedPage _consolidatedPage = null;
   private SyncModelWizard.SyncModelWizNewRemoteTablesPage _newRemotePage = null;

   /**
    * Creates an instance of this class and initializes it.
    * 
    * @param  dialogSupport  The dialog support.
    */
   private ProjectWizard(SCDialogSupport dialogSupport) {
      super(dialogSupport, null);

      // Create the pages.
      _syncModelWizard = new SyncModelWizard(dialogSupport);
      _consolidatedPage = _syncModelWizard.getConsolidatedPage();
      _newRemotePage = _syncModelWizard.getNewRemotePage();

      // Page order matters: onWizardNext on the consolidated page returns 4 to jump to the last
      // entry of this array, so inserting or reordering pages shifts that target. The new-remote
      // page is borrowed from the sync model wizard so that one wizard can deploy it later.
      _pageControllers = new SCPageController[] { new NamePage(dialogSupport),
            new ConsolidatedDatabasePage(dialogSupport),
            _newRemotePage,
            new RemoteSchemaNamePage(dialogSupport),
            new RemoteDatabaseType(dialogSupport) };
   }

   /**
    * Releases any resources used by this object.
    */
   @Override
   public void releaseResources() {
      super.releaseResources();
   }

   /**
    * Deploys the data collected in the wizard pages.
    * 
    * @return Whether the project was created.
    */
   public boolean deploy() {

      AdminConn adminConn = null;
      
      // Create the project directory.
      File projectFolder = new File(_projectDirectory, _projectName);
      // verifyOnDeactivation on the name page has already asked the user before an existing folder
      // is deleted here; the whole folder and its contents are removed before a fresh one is
      // created.
      if(projectFolder.exists() && projectFolder.isDirectory()) {
         if(!FileSystemObject.deleteDirectory(projectFolder)) {
            Support.showError(getJDialog(), MessageText.format(
                  Support.getString("ERRM_ERASE_DIRECTORY_FAILED"), new Object[] //$NON-NLS-1$
                  {projectFolder.getPath()}));
            return false;
         }
      }
      // mkdirs also creates missing parents, so a save directory that does not exist yet is
      // accepted.
      if(!projectFolder.mkdirs()) {
         Support.showError(getJDialog(), MessageText.format(
               Support.getString("ERRM_CREATE_DIRECTORY_FAILED"), new Object[] //$NON-NLS-1$
               {projectFolder.getPath()}));
         return false;
      }

      // Create the Project object and the wrapper BO.
      Project project = new Project(projectFolder);
      // Marked loaded because the project is built in memory here and has nothing on disk to read.
      project.setIsLoaded();
      _projectBO = new ProjectBO(Support.getProviderBO(), project);

      // Add the consolidated database.
      Project.DatabaseInfo dbInfo = null;
      // _dbConnectionInfo is null only if the consolidated page never deployed; then no database
      // is added and dbInfo stays null for the default command line.
      if(_dbConnectionInfo != null) {
         dbInfo = project.addDatabase(_dbDisplayName, _dbConnectionInfo, "", null, null, null); //$NON-NLS-1$
         // Reconnect if the database isn't connected yet.
         if(!dbInfo.getDatabase().isConnected()) {
            try {
               project.reconnectDatabase(dbInfo);
            } catch(MLException e) {
               Support.showMLException(getJDialog(), e, Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED")); //$NON-NLS-1$
               return false;
            }
         }
         // Remove the password, if requested to do so.
         if(!_rememberPassword) {
            AbstractConnectionInfo connInfoNoPassword =
                  (AbstractConnectionInfo)_dbConnectionInfo.clone();
            connInfoNoPassword.setPassword(null);
            dbInfo.setConnectionInfo(connInfoNoPassword);
         }

         // See if the database contains a Mobilink system.
         Database consolidatedDb = dbInfo.getDatabase();
         if(consolidatedDb != null && consolidatedDb.isConnected()) {
            // If the MobiLink system cannot be set up or upgraded, the database is removed from
            // the project and creation stops, leaving the new folder on disk.
            if(!DatabaseBO.upgradeMLSystem(getJDialog(), consolidatedDb, true, true)) {
               Support.showWarning(getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_NO_ML_SYSTEM")); //$NON-NLS-1$
               project.removeDatabase(dbInfo);
               return false;
            }

            // Connect to the database. This can prove if the user has the correct permission to
            // access the mobilink schema.
            adminConn = dbInfo.getAdminConn();
            boolean connectSucceeded = true;
            try {
               adminConn.test();
            } catch(AdminException e) {
               AdminException.Reason reason = e.getReason();
               // These two reasons only warn; the user may go on with the project, and adminConn
               // stays set so remote schema names are still imported below.
               if(reason == AdminException.Reason.ORACLE_REQUIRES_PROC_RESULTS
                     || reason == AdminException.Reason.CONSDB_SANITY_CHECK_FAILED) {
                  // Warn the user that there's something wrong with the consolidated database, but
                  // let him continue if he wishes.
                  connectSucceeded = Support.showQuestionYesNo(Support.getLocalizedReason(e)
                        + "\n\n" + Support.getString("CONSOLIDATEDDB_ERRM_CONNECT_ANYWAY"), 1, 2) == JOptionPane.YES_OPTION; //$NON-NLS-1$//$NON-NLS-2$
               } else {
                  // Any other error prevents the project from being created.
                  Support.showAdminException(getJDialog(), Support.getString("CONSOLIDATEDDB_ERRM_CONNECTION_FAILED"), e); //$NON-NLS-1$
                  connectSucceeded = false;
               }
            }

            // On any refusal the database entry is removed before returning so the unsaved project
            // holds no half-checked database.
            if(!connectSucceeded) {
               project.removeDatabase(dbInfo);
               return false;
            }
         }
      }

      // Set the type of remote database.
      project.setRemoteDatabaseType(_remoteDatabaseType);

      // Create the initial model.
      if(!_syncModelWizard.cantCreateModel()) {
         if(_projectBO.getSyncModelSetBO() == null)
            _projectBO.open();
         // This will create the initial options.
         _consolidatedPage.deploy();

         // Set up information for the new-remote page.
         _syncModelWizard.setProjectBO(_projectBO);
         _syncModelWizard.setSyncModelSetBO(_projectBO.getSyncModelSetBO());
         // The model is named after the remote schema name, which may be null when no name was
         // entered.
         _syncModelWizard.setSyncModelName(_remoteSchemaName);
         _syncModelWizard.deploy();
      }

      // Add the remote schema name, if any.
      if(_remoteSchemaName != null)
         project.addRemoteDatabaseName(_remoteSchemaName);

      // Import remote schema names if the connection succeeded.
      if(adminConn != null) {
         Support.importRemoteSchemaNamesFromConsolidated(Support.getViewerFrame(), project,
               adminConn, false);
      }

      // Create the default command line.
      MobilinkCmdLineSetBO setBO = _projectBO.getMobilinkCmdLineSetBO();
      // The command line set may not exist until the project is opened; if it is still null after
      // opening, no default command line is added.
      if(setBO == null) {
         _projectBO.open();
         setBO = _projectBO.getMobilinkCmdLineSetBO();
      }
      if(setBO != null)
         setBO.addDefaultCmdLine(Support.getString("MISC_DEFAULT_ML_CMDLINE_NAME"), dbInfo); //$NON-NLS-1$

      // Finally save the project.
      try {
         // Saving happens last, so every failure above leaves the project unsaved, although the
         // folder has already been created.
         project.save();
      } catch(IOException e) {
         Support.showDetailsError(getJDialog(), e, Support.getString("PROJECT_ERRM_SAVE_FAILED")); //$NON-NLS-1$
         return false;
      }

      // Write the last save directory.
      Support.getProviderBO().setSaveDirectory(_projectDirectory);

      return true;
   }

   /////////////////////////////////////////////////////////////////////////////
   // Page definitions.
   /////////////////////////////////////////////////////////////////////////////

   /**
    * The first wizard page for entering the project name.
    */
   private class NamePage
   extends SQLAnyBaseWizardPageController
   implements DocumentListener {

      // The project name.
      private SQLAnyTextField _nameField;

      // The folder in which the project will be saved.
      private SQLAnyFileNameEditor _fileNameEditor;

      /**
       * Creates a new instance.
       * 
       * @param  dialogSupport  The dialog support.
       */
      private NamePage(SCDialogSupport dialogSupport) {
         super(dialogSupport, MLPluginImageConstants.ICON_PROJECT_WIZ,
               Support.getString("PROJECT_WIZ_WIZT_NAME"), //$NON-NLS-1$
               Support.getString("PROJECT_WIZ_WIZD_NAME"), //$NON-NLS-1$
               32);

         int yPosition = 0;

         // Create the name text field.
         _nameField = new SQLAnyTextField(40);
         // Both text fields drive enableComponents, so Next is re-evaluated on every keystroke.
         _nameField.getDocument().addDocumentListener(this);

         SQLAnyLabel nameLabel = new SQLAnyLabel(Support.getString("PROJECT_WIZ_QUEM_NAME")); //$NON-NLS-1$
         nameLabel.setLabelFor(_nameField);

         // Add the name label and field to the layout.
         _panel.add(nameLabel, 0, yPosition++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
         _panel.add(_nameField, 0, yPosition++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

         // Create the directory controls.
         _fileNameEditor = new SQLAnyFileNameEditor((byte) 2,
               Support.getString("PROJECT_WIZ_BTTE_BROWSE_PROJECT"), //$NON-NLS-1$
               4);
         _fileNameEditor.setDialogSupport(dialogSupport);

         SQLAnyLabel directoryLabel = new SQLAnyLabel(Support.getString("PROJECT_WIZ_QUEM_FOLDER")); //$NON-NLS-1$
         directoryLabel.setLabelFor(_fileNameEditor.getTextField());
         _fileNameEditor.getTextField().getDocument().addDocumentListener(this);

         // Add the directory controls to the layout.
         _panel.add(directoryLabel, 0, yPosition++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
         _panel.add(_fileNameEditor, 0, yPosition++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE);
         // Row 99 places the glue below every control and takes all spare vertical space, keeping
         // the fields at the top.
         _panel.add(Box.createVerticalGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
               GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

         // Set nice default values.
         String defaultSaveDirectory = Support.getProviderBO().getSaveDirectory();
         _fileNameEditor.setFileName(defaultSaveDirectory);

         String defaultProjectName = Support.getString("PROJECT_WIZ_SUBT_DEFAULT_NAME"); //$NON-NLS-1$
         int defaultNameIndex = 1;
         String nameToUse = null;
         // Tries the default name, then "name 2", "name 3" and so on until no folder of that name
         // exists in the save directory; for example, with "name" and "name 2" present, "name 3"
         // is chosen.
         while(true) {

            // Come up with default name to try and test.
            if(defaultNameIndex == 1)
               nameToUse = defaultProjectName;
            else
               nameToUse = defaultProjectName + " " + Integer.toString(defaultNameIndex); //$NON-NLS-1$

            // See if a directory with this name already exists.
            File probe = new File(defaultSaveDirectory, nameToUse);
            if(probe.exists() && probe.isDirectory()) {
               defaultNameIndex++;
               continue;
            }
            break;
         }

         _nameField.setText(nameToUse);
      }

      /**
       * Releases any resources used by this object.
       */
      @Override
      public void releaseResources() {
         // Listeners are removed before the fields are dropped so no document keeps a reference to
         // this page.
         if(_nameField != null) {
            _nameField.getDocument().removeDocumentListener(this);
            _nameField = null;
         }
         if(_fileNameEditor != null) {
            _fileNameEditor.getTextField().getDocument().removeDocumentListener(this);
            _fileNameEditor.releaseResources();
            _fileNameEditor = null;
         }
         super.releaseResources();
      }

      /**
       * Enables or disables controls based on their validity data.
       */
      @Override
      public void enableComponents() {

         // Both the name and the folder must be non-blank to go on; the detailed checks wait for
         // verifyOnDeactivation.
         boolean enable = !_nameField.getText().trim().isEmpty()
               && !_fileNameEditor.getFileName().trim().isEmpty();
         setProceedButtonsEnabled(enable);
      }

      /**
       * Verifies the contents of the components.
       * 
       * @return Whether the deactivation is allowed.
       */
      public boolean verifyOnDeactivation() {

         String projectName = _nameField.getText().trim();
         // The name is cleansed before the checks, but deploy reads the field again and stores the
         // trimmed text without cleansing.
         projectName = Fortify.cleanse(projectName);
         String toplevelDirectory = _fileNameEditor.getFileName().trim();

         // Make sure the directory is absolute.
         File testProbe = new File(toplevelDirectory);
         // A relative folder would resolve against the working directory, so only absolute paths
         // are accepted.
         if(!testProbe.isAbsolute()) {
            Support.showError(getJDialog(), Support
                  .getString("PROJECT_ERRM_RELATIVE_DIRECTORY")); //$NON-NLS-1$
            return false;
         }

         // Make sure the name doesn't have illegal characters.
         String illegalChars = "\\/:*?\"<>|"; //$NON-NLS-1$
         for(int i = 0; i < projectName.length(); i++) {
            char ch = projectName.charAt(i);
            // Spaces, letters and digits are always allowed; other characters are refused only if
            // they appear in illegalChars, so for example '-' and '_' pass.
            if(ch == ' ' || Character.isLetterOrDigit(ch))
               continue;
            if(illegalChars.indexOf(ch) != -1) {
               Support.showError(getJDialog(), MessageText.format(Support
                     .getString("PROJECT_ERRM_ILLEGAL_PROJECT_NAME_CHARS"), //$NON-NLS-1$
                     new Object[] { illegalChars }));
               _nameField.requestFocusInWindow();
               return false;
            }
         }

         // See if a directory already exists!
         File probe = new File(toplevelDirectory, projectName);
         // Answering yes lets the page proceed, and deploy then deletes the existing folder.
         if(probe.exists() && probe.isDirectory()) {
            if(Support.showQuestionYesNo(getJDialog(), MessageText.format(Support
                  .getString("PROJECT_WIZ_QUES_OK_TO_DELETE_DIRECTORY"), new Object[] //$NON-NLS-1$
                  {probe.getName()}), 1) != JOptionPane.YES_OPTION) {
               _fileNameEditor.getTextField().requestFocusInWindow();
               return false;
            }
         }

         return true;
      }

      /**
       * A listener interface method implementation.
       */
      public void changedUpdate(DocumentEvent e) {
         enableComponents();
      }

      /**
       * A listener interface method implementation.
       */
      public void insertUpdate(DocumentEvent e) {
         enableComponents();
      }

      /**
       * A listener interface method implementation.
       */
      public void removeUpdate(DocumentEvent e) {
         enableComponents();
      }

      /**
       * Called to deploy the contents of the controls on this page.
       * 
       * @return Whether the deployment succeeded.
       */
      @Override
      public boolean deploy() {

         // Just save off the data for later use.
         _projectName = _nameField.getText().trim();
         // The folder is stored untrimmed, although the checks above used the trimmed text.
         _projectDirectory = _fileNameEditor.getFileName();
         return true;
      }
   }

   /**
    * The page on which the user enters the database display name and connection information.
    */
   private class ConsolidatedDatabasePage
   extends SQLAnyBaseWizardPageController
   implements ActionListener, DocumentListener {

      // The display name of the consolidated database.
      private SQLAnyLabel _nameLabel = null;
      private SQLAnyTextField _name = null;

      // The connection string for the consolidated database.
      private SQLAnyLabel _connectionStringLabel = null;
      private SQLAnyTextField _connectionString = null;
      private SybCheckBox _savePassword = null;

      // The edit button.
      private SybButton _edit = null;

      // The type of logon source most recently used.
      private int _initialLogonSource = -1;

      // The connection information for the target database.
      private AbstractConnectionInfo _connectionInfo = null;

      // If true, _connectionString.setText() was used to manually change the
      // contents of the text view, and _connectionInfo stays valid.
      private boolean _ignoreDocumentMutation = false;

      /**
       * Creates a new instance.
       * 
       * @param  dialogSupport  The dialog support.
       */
      private ConsolidatedDatabasePage(SCDialogSupport dialogSupport) {
         super(dialogSupport, MLPluginImageConstants.ICON_PROJECT_WIZ,
               Support.getString("PROJECT_WIZ_WIZT_CONSOLIDATED_DB"), //$NON-NLS-1$
               Support.getString("PROJECT_WIZ_WIZD_CONSOLIDATED_DB"), //$NON-NLS-1$
               32);

         int yPosition = 0;

         // Create the display name text field.
         _name = new SQLAnyTextField(20);
         _nameLabel = new SQLAnyLabel(Support.getString("PROJECT_WIZ_LBCM_DATABASE_DISPLAY_NAME")); //$NON-NLS-1$
         _nameLabel.setLabelFor(_name);

         _panel.add(_nameLabel, 0, yPosition, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
         _panel.add(_name, 1, yPosition++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);

         // Create the connection string label, input field, and edit button.
         _connectionString = new SQLAnyTextField(20);
         _connectionString.getDocument().addDocumentListener(this);

         _connectionStringLabel = new SQLAnyLabel(Support.getString("PROJECT_WIZ_LBCM_CONNECTION_STRING")); //$NON-NLS-1$
         _connectionStringLabel.setLabelFor(_connectionString);

         _edit = new SybButton(Support.getString("PROJECT_WIZ_BTTE_EDIT")); //$NON-NLS-1$
         _edit.addActionListener(this);

         _panel.add(_connectionStringLabel, 0, yPosition, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_INDENT);
         _panel.add(_connectionString, 1, yPosition, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
         _panel.add(_edit, 2, yPosition++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

         // Add the "remember password" check box.
         _savePassword = new SybCheckBox(Support
               .getString("PROJECT_WIZ_CHKB_REMEMBER_PASSWORD")); //$NON-NLS-1$
         _panel.add(_savePassword, 0, yPosition++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST);

         _panel.add(Box.createVerticalGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.LINE_START,
               GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
      }

      /**
       * Releases any resources used by this class.
       */
      @Override
      public void releaseResources() {
         if(_edit != null) {
            _edit.removeActionListener(this);
            _edit = null;
         }
         _name = null;
         _nameLabel = null;
         if(_connectionString != null) {
            _connectionString.getDocument().removeDocumentListener(this);
            _connectionString = null;
         }
         _connectionStringLabel = null;
         _savePassword = null;
         super.releaseResources();
      }

      /**
       * Verifies that settings in this page are correct.
       * 
       * @return Whether the page is valid.
       */
      public boolean verify() {

         DatabaseKind consType = null;
         if(_name.getText().trim().isEmpty()) {
            Support.showError(getJDialog(), Support.getString("PROJECT_ERRM_NAME_EMPTY")); //$NON-NLS-1$
            _name.requestFocusInWindow();
            return false;
         }
         if(_connectionString.getText().trim().isEmpty()) {
            Support.showError(getJDialog(), Support.getString("PROJECT_ERRM_CONNECTION_STRING_EMPTY")); //$NON-NLS-1$
            _connectionString.requestFocusInWindow();
            return false;
         }

         // Try to get connection information from the connection string only if the string
         // was manually tampered with since the last probe.
         if(_connectionInfo == null) {

            Connection conn = null;
            SQLException caught = null;
            String connectionString = _connectionString.getText();

            // Try to make a generic connection first.
            GenericConnectionInfo genericConnectionInfo = new GenericConnectionInfo();
            genericConnectionInfo.mergeConnectionString(connectionString);
            try {
               conn = genericConnectionInfo.getConnection();
               consType = DatabaseKind.kindOf(conn);
               // Use SQL Anywhere connection information if the database product name
               // is SQL Anywhere or contains Sybase IQ.
               String dbSystem = conn.getMetaData().getDatabaseProductName();
               if(dbSystem != null && (dbSystem.equals("SQL Anywhere") || //$NON-NLS-1$
                     dbSystem.indexOf("Sybase IQ") != -1)) { //$NON-NLS-1$
                  _connectionInfo = new ASAConnectionInfo();
                  _connectionInfo.mergeConnectionString(connectionString);
               } else
                  _connectionInfo = genericConnectionInfo;
            } catch(SQLException e) {
               caught = e;
            } finally {
               if(conn != null) {
                  try {
                     conn.close();
                  } catch(SQLException e2) {
                  }
                  conn = null;
               }
            }
            // Still null means the generic attempt threw; caught then holds that exception and is
            // replaced by this attempt's failure, if any.
            if(_connectionInfo == null) {
               // Try an ASA generic connection info.
               ASAConnectionInfo asaConnectionInfo = new ASAConnectionInfo();
               asaConnectionInfo.mergeConnectionString(connectionString);
               try {
                  conn = JDBCDrivers.connect(asaConnectionInfo);
                  consType = DatabaseKind.kindOf(conn);
                  _connectionInfo = asaConnectionInfo;
               } catch(ClassNotFoundException e) {
                  // Wrapped so the error dialog below always receives a SQLException.
                  caught = new SQLException(e.getLocalizedMessage());
               } catch(SQLException e) {
                  caught = e;
               } finally {
                  if(conn != null) {
                     try {
                        conn.close();
                     } catch(SQLException e2) {
                     }
                     conn = null;
                  }
               }
            }
            // Here caught is non-null, because each path that leaves _connectionInfo null records
            // an exception.
            if(_connectionInfo == null) {
               Support.showDetailsError(getJDialog(),
                     caught,
                     SybMessageFormat
                           .format(
                                 Support.getString("PROJECT_WIZ_CONNECT_DLG_ERRM_CANT_CONNECT"), //$NON-NLS-1$
                                 new Object[] { caught.getLocalizedMessage() }));
               _connectionString.requestFocusInWindow();
               return false;
            }
         }

         // consType stays null when the cached _connectionInfo was reused, so this check is
         // skipped then; the logon dialog client has already rejected unsupported kinds on that
         // path.
         if(consType != null && !consType.isSupportedConsolidated()) {
            Support.showError(getJDialog(), Support
                  .getString("PROJECT_WIZ_CONNECT_DLG_ERRM_UNSUPPORTED_DB")); //$NON-NLS-1$
            return false;
         }

         // A SQL Anywhere connection must name a DSN, even if it connected without one, or the
         // page cannot be left.
         if(_connectionInfo instanceof ASAConnectionInfo) {
            ASAConnectionInfo asaci = (ASAConnectionInfo)_connectionInfo;
            if(asaci.dsn == null || asaci.dsn.isEmpty()) {
               Support.showError(getJDialog(), Support
                     .getString("PROJECT_WIZ_CONNECT_DLG_ERRM_NO_DSN")); //$NON-NLS-1$
               _connectionString.requestFocusInWindow();
               return false;
            }
         }
         return true;
      }

      /**
       * Deploys data collected on this page.
       * 
       * @return Whether the deployment succeeded.
       */
      @Override
      public boolean deploy() {
         _dbDisplayName = _name.getText().trim();
         _dbConnectionInfo = _connectionInfo;
         _rememberPassword = _savePassword.isSelected();
         return true;
      }

      /**
       * An ActionListener method implementation.
       */
      public void actionPerformed(ActionEvent event) {
         // Only the edit button is registered with this listener, so other sources are ignored.
         if(event.getSource() == _edit)
            editConnectionString();
      }

      /**
       * Called when the user hits the Next button on the wizard. This method is overridden here to
       * pre-populate the consolidated database description pages.
       */
      @Override
      public int onWizardNext() {

         // Allow superclass to verify and deploy before we continue.
         if(super.onWizardNext() == -1)
            return -1;

         // Build up the database model; it will be needed by the
         // model wizard in various parts.
         Project.DatabaseInfo dbInfo = new Project.DatabaseInfo(_name.getText().trim(), _connectionInfo, "", null); //$NON-NLS-1$
         _syncModelWizard.setDbinfo(dbInfo);

         // Pre-populate the consolidated DB page.
         _consolidatedPage.init();
         // Returning -1 keeps the wizard on this page, just as a failed superclass verify and
         // deploy does.
         if(!_consolidatedPage.verify())
            return -1;

         if(_syncModelWizard.cantCreateModel()) {
            // No model can be created;
            // jump to the last page.
            return 4;
         }
         return 0;
      }

      /**
       * The logon dialog client used to verify the data in the logon dialog.
       */
      class MyLogonDialogClient
      implements LogonDialogClient {

         /**
          * Called when the user hits the OK button.
          * 
          * @param  parent  The dialog in which the logon sources are displayed.
          * @param  logonSource  The logon source selected.
          * @return  Whether the logon data is valid.
          */
         public boolean handleOK(JDialog parent, LogonSource logonSource) {

            boolean successfullyConnected = true;
            Connection conn = null;
            SQLException caught = null;
            String dbName = null;
            DatabaseKind consType = null;
            AbstractConnectionInfo connectionInfo = logonSource.getConnectionInfo();
            try {
               conn = JDBCDrivers.connect(connectionInfo);

               // Notify the logon source that the connection succeeded.
               logonSource.notifyConnectOK();

               // Get more information.
               consType = DatabaseKind.kindOf(conn);
               // A failing getCatalog does not fail the logon; it only leaves the display name
               // unfilled.
               try {
                  dbName = conn.getCatalog();
               } catch(SQLException e) {
                  dbName = null;
               }
            } catch(LogonException e) {
               caught = new SQLException(e.getLocalizedMessage());
            } catch(ClassNotFoundException e) {
               caught = new SQLException(e.getLocalizedMessage());
            } catch(SQLException e) {
               caught = e;
            } finally {
               if(conn != null) {
                  try {
                     conn.close();
                  } catch(SQLException e) {
                  }
               }
            }
            // Any connect failure, including a missing driver or a logon error, is shown and keeps
            // the logon dialog open by returning false.
            if(caught != null) {
               Support.showDetailsError(ConsolidatedDatabasePage.this.getJDialog(), caught, SybMessageFormat
                     .format(Support.getString("PROJECT_WIZ_CONNECT_DLG_ERRM_CANT_CONNECT"), //$NON-NLS-1$
                     new Object[] { caught.getLocalizedMessage() }));
               successfullyConnected = false;
            }

            // Verify with the consolidated code
            if(successfullyConnected && consType != null && !consType.isSupportedConsolidated()) {
               Support.showError(ConsolidatedDatabasePage.this.getJDialog(), Support
                     .getString("PROJECT_WIZ_CONNECT_DLG_ERRM_UNSUPPORTED_DB")); //$NON-NLS-1$
               successfullyConnected = false;
            }

            // Keep these if the connection was successful.
            if(successfullyConnected) {

               // Put the connection string.
               _ignoreDocumentMutation = true;
               _connectionString.setText(connectionInfo.getConnectionString());
               _ignoreDocumentMutation = false;

               // Put the name if the user hasn't already defined one.
               if(_name.getText().isEmpty() && dbName != null)
                  _name.setText(dbName);

               // Save off the connection information.
               _connectionInfo = connectionInfo;

               // Save the type of the last-used logon source.
               if(logonSource instanceof GenericDatabaseSource)
                  _initialLogonSource = 0;
               else
                  _initialLogonSource = 1;
               // The class name is stored so editConnectionString can preselect the same kind of
               // source in a later session.
               Support.getProfile().writeString(
                     STR_SAVE_LAST_CONSOLIDATED_TYPE,
                     logonSource.getClass().getName());
            }

            return successfullyConnected;
         }
      }

      /**
       * Shows the logon dialog to edit the connection string.
       */
      private void editConnectionString() {

         // Define the logon sources.
         String connectionString = _connectionString.getText().trim();
         GenericConnectionInfo genericConnectionInfo = new GenericConnectionInfo();
         ASAConnectionInfo asaConnectionInfo = new ASAConnectionInfo();
         // Both infos start empty when there is no text, so merging is skipped rather than merging
         // an empty string.
         if(!connectionString.isEmpty()) {
            asaConnectionInfo.mergeConnectionString(connectionString);
            genericConnectionInfo.mergeConnectionString(connectionString);
         }
         LogonSource[] logonSources = new LogonSource[2];
         logonSources[0] = Support.createLogonSource(genericConnectionInfo);
         logonSources[1] = Support.createLogonSource(asaConnectionInfo);
         // -1 means no source chosen yet in this session; the saved profile class name is matched
         // against the sources, falling back to the generic source at index 0.
         if(_initialLogonSource == -1) {
            String lastLoginSource = Support
                  .getProfile().readString(STR_SAVE_LAST_CONSOLIDATED_TYPE);
            if(lastLoginSource != null && !lastLoginSource.isEmpty()) {
               for(int i = 0; i < logonSources.length; i++) {
                  if(lastLoginSource.equals(logonSources[i].getClass().getName())) {
                     _initialLogonSource = i;
                     break;
                  }
               }
            }
            if(_initialLogonSource == -1)
               _initialLogonSource = 0;
         }

         // Show the dialog.
         MyLogonDialogClient myLogonDialogClient = new MyLogonDialogClient();
         LogonDialogFactory.create(getJDialog(), Support.getString("PROJECT_WIZ_CONNECT_DLG_WINT"), //$NON-NLS-1$
               MLPluginImageConstants.ICON_PROJECT_WIZ.getImage(),
               logonSources, _initialLogonSource, (LogonTool[][]) null, myLogonDialogClient, 0,
               Support.getString("PROJECT_WIZ_CONNECT_DLG_BTTN_SAVE"));
      }

      /**
       * A DocumentListener method implementation.
       */
      public void changedUpdate(DocumentEvent e) {
         handleDocumentMutation();
      }

      /**
       * A DocumentListener method implementation.
       */
      public void insertUpdate(DocumentEvent e) {
         handleDocumentMutation();
      }

      /**
       * A DocumentListener method implementation.
       */
      public void removeUpdate(DocumentEvent e) {
         handleDocumentMutation();
      }

      /**
       * Called when the contents of the connection string change.
       */
      private void handleDocumentMutation() {
         // Any edit the user makes invalidates the cached connection info, so verify must connect
         // again.
         if(!_ignoreDocumentMutation)
            _connectionInfo = null;
      }
   }

   /**
    * The page used to enter an optional name for the remote schema.
    */
   private class RemoteSchemaNamePage
   extends SQLAnyBaseWizardPageController
   implements ActionListener {

      // The "add remote schema name" check box.
      private SybCheckBox _addRemoteSchemaName;

      // The subpanel enabled and disabled based on whether the check box
      // is selected.
      private SQLAnyGridBagPanel _subpanel;

      // The component disablement cookie.
      private Object _enablingCookie = null;

      // The text field used for entering the name.
      private SQLAnyTextField _nameField = null;

      /**
       * Creates a new instance.
       * 
       * @param  dialogSupport  The dialog support.
       */
      private RemoteSchemaNamePage(SCDialogSupport dialogSupport) {
         super(dialogSupport, MLPluginImageConstants.ICON_PROJECT_WIZ,
               Support.getString("PROJECT_WIZ_WIZT_REMOTE_SCHEMA"), //$NON-NLS-1$
               Support.getString("PROJECT_WIZ_WIZD_REMOTE_SCHEMA"), //$NON-NLS-1$
               32);

         int yPosition = 0;

         // Create the check box.
         _addRemoteSchemaName = new SybCheckBox(Support
               .getString("PROJECT_WIZ_CHKB_ADD_REMOTE_SCHEMA")); //$NON-NLS-1$
         _addRemoteSchemaName.addActionListener(this);
         _panel.add(_addRemoteSchemaName, 0, yPosition++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);

         // Create the subpanel.
         _subpanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
         yPosition = 0;

         // Create the name field.
         _nameField = new SQLAnyTextField(32);
         SQLAnyLabel name = new SQLAnyLabel(Support.getString("REMOTESCHEMA_WIZ_QUEM_NAME")); //$NON-NLS-1$
         name.setLabelFor(_nameField);

         // Create the example description.
         SQLAnyLabel description = new SQLAnyLabel(Support.getString("REMOTESCHEMA_WIZ_LABL_EXAMPLE")); //$NON-NLS-1$
         description.setForeground(SystemColor.controlDkShadow);

         _subpanel.add(name, 0, yPosition++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS);
         _subpanel.add(_nameField, 0, yPosition++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
         _subpanel.add(description, 0, yPosition++, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
               GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST);

         _panel.add(_subpanel, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_NONE);
         _panel.add(Box.createVerticalGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
               GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);
      }

      /**
       * Releases any resources used by this class.
       */
      @Override
      public void releaseResources() {
         if(_addRemoteSchemaName != null) {
            _addRemoteSchemaName.removeActionListener(this);
            _addRemoteSchemaName = null;
         }
         _nameField = null;
         _subpanel = null;
         _enablingCookie = null;
         super.releaseResources();
      }

      /**
       * Deploys the data on this page.
       * 
       * @return Whether the deployment succeeded.
       */
      @Override
      public boolean deploy() {

         // When the box is cleared, _remoteSchemaName keeps whatever it held before, which is null
         // unless an earlier deploy set it.
         if(_addRemoteSchemaName.isSelected())
            _remoteSchemaName = _nameField.getText().trim();
         return true;
      }

      /**
       * Verifies that this page's controls are being filled in properly.
       * 
       * @return Whether this page is valid.
       */
      public boolean verify() {

         // Make sure the user didn't forget to enter a name.
         if(_addRemoteSchemaName.isSelected() && _nameField.getText().trim().isEmpty()) {
            Support.showError(getJDialog(), Support.getString("REMOTESCHEMA_ERRM_NAME_EMPTY")); //$NON-NLS-1$
            _nameField.requestFocusInWindow();
            return false;
         }
         return true;
      }

      /**
       * Enables or disables controls based on the check box states.
       */
      @Override
      public void enableComponents() {

         boolean enable = _addRemoteSchemaName.isSelected();
         // The cookie is non-null only while the subpanel is disabled; pairing disable and enable
         // through it stops controls from being disabled twice or re-enabled without a matching
         // disable.
         if(enable && _enablingCookie != null) {
            DialogUtils.enableControls(_enablingCookie);
            _enablingCookie = null;
         } else if(!enable && _enablingCookie == null) {
            _enablingCookie = DialogUtils.disableControls(_subpanel);
         }
      }

      /**
       * An ActionListener method implementation.
       */
      public void actionPerformed(ActionEvent event) {
         enableComponents();
      }
   }

   /**
    * The page on which the user chooses the type of the remote database.
    */
   private class RemoteDatabaseType
   extends SQLAnyBaseWizardPageController {

      // The radio buttons for the remote database type.
      private SQLAnyRadioButton _sqlAnywhere;
      private SQLAnyRadioButton _ultralite;

      /**
       * Creates a new instance.
       * 
       * @param  dialogSupport  The dialog support.
       */
      private RemoteDatabaseType(SCDialogSupport dialogSupport) {

         super(dialogSupport, MLPluginImageConstants.ICON_PROJECT_WIZ,
               Support.getString("PROJECT_WIZ_WIZT_REMOTE_TYPE"), //$NON-NLS-1$
               Support.getString("PROJECT_WIZ_WIZD_REMOTE_TYPE"), //$NON-NLS-1$
               16777280);

         SQLAnyLabel label = new SQLAnyLabel(Support.getString("PROJECT_WIZ_QUES_DATABASE_TYPE")); //$NON-NLS-1$

         _sqlAnywhere = new SQLAnyRadioButton(Support.getString("PROJECT_WIZ_RADB_SQL_ANYWHERE")); //$NON-NLS-1$

         _ultralite = new SQLAnyRadioButton(Support.getString("PROJECT_WIZ_RADB_ULTRALITE")); //$NON-NLS-1$

         ButtonGroup group = new ButtonGroup();
         group.add(_sqlAnywhere);
         group.add(_ultralite);

         // Default value.
         _sqlAnywhere.setSelected(true);

         _panel.add(label, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS);
         _panel.add(_sqlAnywhere, 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_MIDDLE);
         _panel.add(_ultralite, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST);
         _panel.add(Box.createVerticalGlue(), 0, 99, 0, 1, 0.0, 1.0, GridBagConstraints.WEST,
               GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE);

         // Add the "Finished" label.
         SQLAnyLabel finished = new SQLAnyLabel(Support.getString("PROJECT_WIZ_SENT_FINISH")); //$NON-NLS-1$
         // Row 100 puts the finish text below the glue at row 99, so it sits at the bottom of the
         // page.
         _panel.add(finished, 0, 100, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
               GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
      }

      /**
       * Releases any resources used by this class.
       */
      @Override
      public void releaseResources() {
         _sqlAnywhere = null;
         _ultralite = null;
         super.releaseResources();
      }

      /**
       * Deploys the data on this page.
       * 
       * @return Whether the deployment succeeded.
       */
      @Override
      public boolean deploy() {
         // SQL Anywhere is chosen by default in the constructor, so a remote type is always set
         // when this page deploys.
         if(_sqlAnywhere.isSelected()) {
            _remoteDatabaseType = Project.Type.SQLANYWHERE;
         } else {
            _remoteDatabaseType = Project.Type.ULTRALITE;
         }
         return true;
      }
   }
}
