package com.sybase.mobilink.plugin;

import com.sybase.asa.common.IntegerTextField;
import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.ASADatabaseSource;
import com.sybase.asa.logon.LogonDialogClient;
import com.sybase.asa.logon.LogonDialogFactory;
import com.sybase.asa.logon.LogonSource;
import com.sybase.asa.logon.LogonTool;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.asa.logon.UltraLiteDatabaseSource;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.editor.SCEditorFrame;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.plugin.SQLAnySupport;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskCancelledException;
import com.sybase.sqlanywhere.plugin.SQLAnyTaskMessagesDialog;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.deploy.DeployItem;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.deploy.FileLocation;
import welredex.ml.design.deploy.ShellFileLocation;
import welredex.ml.design.deploy.StreamType;
import welredex.ml.design.generate.DeployException;
import welredex.ml.design.generate.FileGenerator;
import welredex.ml.design.generate.ScriptGenerationException;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DSpatialType;
import welredex.ml.design.schema.DStringType;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DType;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.charset.Charset;
import java.sql.Connection;
import java.sql.SQLException;
import java.text.DateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Displays the Deploy Wizard.
 */
class DeployWizard extends SQLAnyBaseWizardDialogController {

  /**
   * The generated command files use batch syntax on Windows and sh syntax elsewhere. This matches
   * _scriptFileExt on the welcome page.
   */
  private static final FileGenerator.ShellType SHELL_TYPE = Platform.isWindows() ? FileGenerator.ShellType.MSDOS : FileGenerator.ShellType.SH;
  private static final String CURRENT_DEPLOY_VERSION = DeploySettings.CURRENT_DEPLOY_VERSION;

  private ProjectBO _projectBO;
  private SyncModelBO _syncModelBO;
  private DatabaseSyncModel _syncModel;
  private String _syncModelDir;
  private final String _encodingConsole = SQLAnyUtils.getConsoleEncoding();
  private final String _encodingUTF8 = "utf-8";
  private DatabaseKind _remoteKind;
  private DeploySettings _deploySettings;
  private DeploySettings _lastDeploySettings;
  private DeploySettings _newDeploySettings;
  private boolean _doingFileDeploy = false;
  private boolean _initSuccessful = false;

  private int _reviewPageIndex;
  private int _networkOptsPageIndex;
  private DeployWizWelcomePage _mlWelcomePage;
  private DeployMLCmdLinePage _mlCmdLinePage;
  private DeployMLUserPage _mlUserPage;
  private DeploySQLExecPage _mlSQLExecPage;

  /**
   * Displays the Deploy Wizard for the specified synchronization model.
   */
  static boolean showDialog(Window parent, ProjectBO projectBO,
      SyncModelBO syncModelBO) {
    // Only database sync models can be deployed. The cast on the next line depends on this.
    assert syncModelBO.getSyncModel() instanceof DatabaseSyncModel;
    DatabaseSyncModel syncModel = (DatabaseSyncModel) syncModelBO.getSyncModel();

    // Each check below reports its own error and returns false before the wizard is created, so
    // the wizard never opens on an invalid model.
    if (!syncModel.isValidMappings()) {
      Support.showError(parent, Support.getString("DEPLOY_ERRM_INVALID_MAPPING"));
      return false;
    }
    if (syncModel.getTableMappings().length < 1) {
      Support.showError(parent, Support.getString("DEPLOY_ERRM_NO_TABLE_MAPPING"));
      return false;
    }
    // Event scripts are regenerated first so that the validity check sees the current scripts.
    // Both a failed regeneration and invalid scripts produce the same detailed error.
    if (!SyncModelBO.regenerateEventScripts(parent, syncModel, null)
        || !syncModel.isValidEventScripts()) {
      StringBuilder msg = new StringBuilder();
      msg.append(Support.getString("DEPLOY_SENC_SCRIPT_ERROR_DETAILS"));
      msg.append("\n");
      msg.append(SyncModelBO.listEventScriptsHavingErrors(syncModel));
      Support.showDetailsError(parent, new DeployException(msg.toString()),
          Support.getString("DEPLOY_ERRM_SCRIPT_ERROR"));
      return false;
    }

    // Launch the deploy wizard
    SCDialogSupport dialogSupport = Support.createDialogSupport(parent);
    dialogSupport.setDialogController(new DeployWizard(dialogSupport,
        projectBO, syncModelBO));
    dialogSupport.setTitle(Support.getString("DEPLOY_WIZ_WINT"));
    dialogSupport.setResizable(true);
    dialogSupport.setStandardButtons(true);
    dialogSupport.setModal(true);
    // The dialog is modal, so this returns only after the wizard has been closed.
    return dialogSupport.render();
  }

  private DeployWizard(SCDialogSupport dialogSupport,
      ProjectBO projectBO, SyncModelBO syncModelBO) {
    // The array size must equal the number of pages added below, or the assert at the end fails.
    super(dialogSupport, new SCPageController[7]);
    final int idxBase = 0;
    int idxNext = idxBase;

    _projectBO = projectBO;
    _syncModelBO = syncModelBO;
    assert syncModelBO.getSyncModel() instanceof DatabaseSyncModel;
    _syncModel = (DatabaseSyncModel) syncModelBO.getSyncModel();
    _syncModelDir = _syncModelBO.getFileName() == null ? null
        : SQLAnyUtils.getDirectoryFromPath(_syncModelBO.getFileName());
    // An unsaved sync model has no file name, so there is no directory to take; the provider's
    // save directory is used.
    if (_syncModelDir == null || _syncModelDir.length() <= 0) {
      // If there's no file name (i.e., the sync model is not saved),
      // use the provider's save directory instead.
      _syncModelDir = Support.getProviderBO().getSaveDirectory();
    }

    /*
     * Compute the default settings based on this Sync Model.
     */
    _newDeploySettings = new DeploySettings(_syncModel);

    _mlWelcomePage = new DeployWizWelcomePage(dialogSupport);
    _pageControllers[idxNext++] = _mlWelcomePage;
    _mlCmdLinePage = new DeployMLCmdLinePage(dialogSupport);
    _pageControllers[idxNext++] = _mlCmdLinePage;
    _pageControllers[idxNext++] = new DeployClientNetworkOptsPage(dialogSupport);
    // The page indexes are one past each page's array slot. With slots 0 to 6, _reviewPageIndex
    // ends as 7 and this value is 3. Both are returned from onWizardNext as the page to show.
    _networkOptsPageIndex = idxNext;
    _mlUserPage = new DeployMLUserPage(dialogSupport);
    _pageControllers[idxNext++] = _mlUserPage;
    _pageControllers[idxNext++] = new DeploySyncProfPage(dialogSupport);
    _mlSQLExecPage = new DeploySQLExecPage(dialogSupport);
    _pageControllers[idxNext++] = _mlSQLExecPage;
    _pageControllers[idxNext++] = new DeployReviewPage(dialogSupport);
    // This equals _pageControllers.length (7), which the assert below checks. Adding a page means
    // growing the array passed to super.
    _reviewPageIndex = idxNext;
    assert idxNext == _pageControllers.length;

    /*
     * Initialize page controllers from last successful deploy
     */
    initFromLastDeploy();
  }

  private boolean remoteTypeHasChanged(DeploySettings deploySettings) {
    DatabaseKind curKind;

    // Any remote type other than SQL Anywhere counts as UltraLite.
    if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.SQLANYWHERE) {
      curKind = DatabaseKind.SA;
    } else {
      curKind = DatabaseKind.UL;
    }
    // True when the last deployment targeted a different remote kind than the project now uses.
    // Kind-specific options are then not reused.
    return deploySettings.getRemoteDatabaseKind() != curKind;
  }

  /**
   * Initialize the controllers from the last successful deploy. The function
   * returns true if there were initializers for all the controllers.
   */
  private boolean initFromLastDeploy() {
    int i;

    List deployList = _syncModel.listDeploySettings();
    // With an empty list nothing is initialized, and _initSuccessful keeps its previous value.
    if (deployList.size() >= 1) {
      // A new settings object is built from the first stored entry. The pages then work on their
      // own instance rather than on the list held by the sync model.
      _lastDeploySettings = new DeploySettings(
          (DeploySettings) deployList.get(0));
      // Without a MobiLink command line name, the stored settings cannot restore the command line
      // page. They are dropped, and "use last options" stays unavailable.
      if (_lastDeploySettings.getMobiLinkCommandLineName() == null) {
        // The last deployment didn't generate SQL script
        _lastDeploySettings = null;
      } else {
        /*
         * Initialize the next set of wizard panels based on the last deploy of
         * the sync model.
         */
        _initSuccessful = true;
        // The initializer is called before the && test, so every page is initialized even after an
        // earlier page has failed. Putting _initSuccessful first would short-circuit and leave
        // later pages untouched.
        for (i = 0; i < _pageControllers.length; i++) {
          if (_pageControllers[i] instanceof InitializerFromDeploySettings) {
            _initSuccessful = ((InitializerFromDeploySettings) _pageControllers[i]).initFromSettings(_lastDeploySettings)
                && _initSuccessful;
          }
        }
      }
    }
    return _initSuccessful;
  }

  private Database getConsolidatedDatabase(Project.DatabaseInfo consDB) {
    Database db = null;

    ConsolidatedDatabaseSetBO consolidatedDatabaseSetBO = _projectBO.getConsolidatedDatabaseSetBO();
    DatabaseBO dbBO = consolidatedDatabaseSetBO.getDatabaseBO(consDB);
    // Null when the project has no object for this database. Callers treat null as "exit without
    // deploying".
    if (dbBO != null) {
      db = dbBO.getDatabase();
    }
    return db;
  }

  /**
   * Generate the deployment files. If unsuccessful, the root cause has
   * already been reported to the user.
   * 
   * @return true if the deployment files were successfully generated,
   *         regardless of whether or not there were outstanding deployment
   *         issues; otherwise returns false.
   */
  private boolean deployToFiles() {
    // Prepare the generator options
    _syncModel.setDeployRemoteKind(_deploySettings.getRemoteDatabaseKind());
    _deploySettings.setDeployInstallationVersion(16);
    _deploySettings.setGeneratedBy(Support.getString("MLPLUGIN_NAME"));
    _deploySettings.setDeploymentName(DeployWizard.CURRENT_DEPLOY_VERSION);

    // Obtain the consolidated database to be used
    Project.DatabaseInfo consDB = _mlCmdLinePage.getConsDatabase();
    Database db = getConsolidatedDatabase(consDB);
    // Nothing has been generated yet, so returning here leaves the output directory untouched.
    if (db == null) {
      // The wizard must exit without deploying
      return false;
    }

    // Prepare and execute the ScriptGenerationTask, PropGenerationTask, and
    // DeployTask
    ScriptGenerationTask scriptGeneration = new ScriptGenerationTask(_syncModel);
    PropertyGenerationTask propGeneration = new PropertyGenerationTask(_syncModel);
    CheckConflictingTask checkScriptVersions = new CheckConflictingTask(_deploySettings,
        _syncModel, db.getConnection());
    DeployTask deploy = new DeployTask(_deploySettings, _syncModel,
        db.getConnection(), false);

    SQLAnyTaskMessagesDialog dlg = new SQLAnyTaskMessagesDialog(
        Support.getProfile(), "AutoCloseMessagesWindow",
        getJDialog(),
        Support.getString("DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES"),
        new SQLAnyBaseTask[] { scriptGeneration, propGeneration, deploy,
            checkScriptVersions });

    dlg.display();

    boolean rc = false;
    try {
      // Results are read in task order. The first task that failed or was cancelled throws, and
      // the remaining results are not inspected.
      scriptGeneration.getResult();
      propGeneration.getResult();
      deploy.getResult();
      rc = true;

      // Check for script version conflicts last.
      if (checkScriptVersions.getResult() == false
          && !reportConflictingScriptVers(_projectBO, checkScriptVersions.getConflictingScriptVers())) {
        // Close the dialog, since the processing cannot be continued without deploying.
        _dialogSupport.closeDialog(false);
      }
    } catch (SQLAnyTaskCancelledException e) {
      // Interrupt the wizard: the user decided to terminate it
      return false;

    } catch (ScriptGenerationException e) {
      // Interrupt the wizard
      return false;

    } catch (DeployException e) {
      // Interrupt the wizard
      return false;
 
    } 

    return rc;
  }

  /**
   * Get the name of the synchronization model associated with the specified
   * script version.
   * 
   * @param scriptVer
   *          The script version to search for
   * @return The synchronization model's display name, or null if an error
   *         occurred.
   */
  private static String getSyncModelName(ProjectBO projectBO, String scriptVer) {
    SyncModelSetBO syncModels = projectBO.getSyncModelSetBO();
    Iterator syncModelItrator;

    try {
      syncModelItrator = syncModels.getItems(4);
    } catch (SQLAnyException e) {
      Support.showSQLAnyException(e);
      return null;
    }
    while (syncModelItrator.hasNext()) {
      SyncModelBO sm = (SyncModelBO) syncModelItrator.next();
      sm.getSyncModel();
      if (sm.getScriptVersion().equals(scriptVer)) {
        return sm.getDisplayName();
      }
    }
    // Null is returned only when the model list cannot be read. A version with no matching model
    // yields this display text instead.
    return Support.getString("DEPLOY_TBLC_UNKNOWN_SYNC_MODEL");
  }

  /**
   * Report conflicting script versions to the user.
   * 
   * @return true if the deployment should proceed even if there are conflicting
   *         script versions; otherwise returns false.
   */
  static boolean reportConflictingScriptVers(ProjectBO projectBO, Vector<String> conflictingScriptVers) {
    String scriptVer;

    // Null or empty means nothing to report, and deployment goes ahead without a prompt.
    if (conflictingScriptVers == null || conflictingScriptVers.size() == 0) {
      // No problems to report
      return true;
    }
    StringBuilder msg = new StringBuilder(512);
    msg.append("<html>");
    msg.append(Support.getString("DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1"));
    msg.append("<br>");
    msg.append(Support.getString("DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2"));
    msg.append("<br><br>");
    msg.append("<table><tr><th><b>");
    msg.append(Support.getString("DEPLOY_TBLH_SCRIPT_VER"));
    msg.append("</b>&&nbsp;&&nbsp;&&nbsp;&&nbsp;&&nbsp;</th><th><b>");
    msg.append(Support.getString("DEPLOY_TBLH_SYNC_MODEL"));
    msg.append("</b></th></tr>");
    for (int i = 0; i < conflictingScriptVers.size(); i++) {
      scriptVer = conflictingScriptVers.get(i);
      msg.append("<tr><td>");
      msg.append(scriptVer);
      msg.append("</td><td>");
      // The lookup runs once per conflicting version and shows the "unknown" text when no sync
      // model has that script version.
      msg.append(getSyncModelName(projectBO, scriptVer));
      msg.append("</td/tr>");
    }
    msg.append("</table>");
    msg.append("<br>");
    msg.append(Support.getString("DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY"));
    msg.append("</html>");
    int answer = SybOptionPane.showConfirmDialog(Support.getViewerFrame(), new SybLabel(
        msg.toString()), Support.getString("DEPLOY_WINT_CONFLICTING_SYNC_MODEL"),
        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
    // Only an answer of 0 continues. Any other answer, including closing the dialog, stops the
    // deployment.
    if (answer != JOptionPane.YES_OPTION) {
      return false;
    }
    return true;
  }

  /**
   * Generate the deployment files (if a file deployment), or deploy to a
   * database. If a deployment from Finish succeeds, the deploy settings are
   * added to this <code>SyncModel</code> and the deployment is recorded.
   * 
   * @return true if the deployment succeeded; otherwise false.
   */
  public boolean deploy() {
    // Prepare the generator options
    Project project = _projectBO.getProject();
    String remoteConnectString = _mlSQLExecPage.getRemoteConnectStr();

    // File deployment is used only when deploy() is reached from the review page, which only
    // writes the files: Finish records the deployment. Otherwise a database action must be
    // selected, or only the bookkeeping below runs.
    if (_doingFileDeploy) {
      return deployToFiles();

    } else if (_mlSQLExecPage.deployToConDB()
        || _mlSQLExecPage.deployToNewRemote()
        || _mlSQLExecPage.deployToExistingRemote()) {
      // Open and close consolidated and remote databases
      Database consDB = null;
      Database remoteDB = null;
      Connection consCon = null;
      Connection remoteCon = null;

      // Open consolidated database connection, if needed
      if (_mlSQLExecPage.deployToConDB()) {
        // Obtain the consolidated database information
        Project.DatabaseInfo consDBInfo = _mlCmdLinePage.getConsDatabase();
        consDB = getConsolidatedDatabase(consDBInfo);
        if (consDB == null) {
          // The wizard must exit without deploying
          return false;
        }
        consCon = consDB.getConnection();
        DatabaseKind consKind = DatabaseKind.kindOf(consCon);
        if (!consKind.isSupportedConsolidated()) {
          // 0 means the user agreed to continue with an unsupported consolidated DBMS. Any other
          // answer stops the deployment.
          if (JOptionPane.YES_OPTION != Support.showQuestionYesNo(getJDialog(),
              MessageText.format(Support.getString("DEPLOY_WARN_GENERIC_DBMS"),
                  consDB.getProductName()),
              1, 2)) {
            // The wizard must exit without deploying
            return false;
          }
        }
      }

      // Open remote database connection, if needed
      if (_mlSQLExecPage.deployToExistingRemote()) {
        // Connect to the existing remote database
        AbstractConnectionInfo remoteConInfo;
        boolean showAlways;

        if (project.getRemoteDatabaseType() == Project.Type.SQLANYWHERE) {
          remoteConInfo = new ASAConnectionInfo();
          remoteConInfo.mergeConnectionString(remoteConnectString);
          // When the connection string lacks enough information to try a connection, the error is
          // shown first. The logon dialog is then forced open so the user can complete it.
          showAlways = !remoteConInfo.canAttemptConnection();
          if (showAlways) {
            Support.showError(Support.getString("DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE"));
          }
          remoteDB = Support.connect(getJDialog(), remoteConInfo, showAlways,
              false, false);
          if (remoteDB == null) {
            // The wizard must exit without deploying
            return false;
          }
          // Ensure the remote database connection is the correct type.
          if (DatabaseKind.kindOf(remoteDB.getConnection()) != DatabaseKind.SA) {
            // Connected to the wrong database type
            Support.showError(getJDialog(),
                MessageText.format(Support.getString("DEPLOY_WIZ_ERRM_NOT_SQLANY_DB"),
                    remoteConnectString));
            return false;
          }

        } else {
          // Remote database is UltraLite.
          remoteConInfo = new UltraLiteConnectionInfo();
          remoteConInfo.mergeConnectionString(remoteConnectString);
          showAlways = !remoteConInfo.canAttemptConnection();
          if (showAlways) {
            Support.showError(Support.getString("DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE"));
          }
          remoteDB = Support.connect(getJDialog(), remoteConInfo, showAlways,
              false, false);
          if (remoteDB == null) {
            // The wizard must exit without deploying
            return false;
          }

          // Ensure the remote database connection is the correct type.
          if (DatabaseKind.kindOf(remoteDB.getConnection()) != DatabaseKind.UL) {
            // Connected to the wrong database type
            Support.showError(getJDialog(),
                MessageText.format(Support.getString("DEPLOY_WIZ_ERRM_NOT_UL_DB"),
                    remoteConnectString));
            return false;
          }
        }
        remoteCon = remoteDB.getConnection();
      }

      // Prepare and execute pre-deploy and deployment.
      DeployToDBTask deployToDBTask = new DeployToDBTask(_deploySettings,
          consCon, remoteCon);
      SQLAnyTaskMessagesDialog dlg = new SQLAnyTaskMessagesDialog(
          Support.getProfile(), "AutoCloseMessagesWindow",
          getJDialog(),
          Support.getString("DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES"),
          new SQLAnyBaseTask[] { deployToDBTask });
      dlg.display();

      // Close the remote database connection
      try {
        // Only the remote connection opened in this method is closed here. The consolidated
        // connection belongs to the project's Database object.
        if (remoteCon != null) {
          remoteCon.close();
        }
      } catch (SQLException ex) {
        // A failure to close is shown to the user but does not stop the deployment, since the task
        // has already run.
        Support.showSQLException(ex, Support.getString("ERRM_DATABASE_ERROR"));
        // and keep going
      }

      // If there was a cancellation, then terminate the wizard
      try {
        // The result is read after the connection is closed, so a cancelled or failed task never
        // leaves the remote connection open.
        deployToDBTask.getResult();
      } catch (SQLAnyTaskCancelledException e) {
        // Interrupt the wizard: the user decided to terminate it
        return false;

      } catch (DeployException e) {
        // Interrupt the wizard
        return false;
      }
    }

    // Update the deployment settings. Since no errors were encountered,
    // the deployment settings represent what was successfully deployed.
    _syncModel.addDeploySettings(_deploySettings);

    // Record the deployment against the consolidated database
    Project.DatabaseInfo consDatabaseInfo = _mlCmdLinePage.getConsDatabase();
    // The deployment is recorded against the consolidated database chosen on the command line
    // page, not against the connection actually used.
    _syncModelBO.recordDeployment(consDatabaseInfo.getName());
    return true;
  }

  /**
   * Verify that all the required mappings exist to generate a correct UL remote
   * schema. UltraLite databases do not support the use of a subset of the
   * columns in a remote schema.
   * 
   * @return true if the current remote schema is correct for UltraLite;
   *         otherwise puts up a dialog and returns false.
   */
  private boolean isULRemoteFullyMapped() {
    boolean hasValidMappings = true;
    StringBuffer errorInfo = new StringBuffer();
    TableMapping origTableMappings[];

    assert _remoteKind == DatabaseKind.UL;
    origTableMappings = _syncModel.getTableMappings();
    for (TableMapping tableMapping : origTableMappings) {
      DSchema remoteSchema = _syncModel.getDeployRemoteSchema();

      // UltraLite cannot sync a subset of a table's columns. Every table that is not fully mapped
      // is listed, and the user is warned once for all of them.
      if (!tableMapping.isFullyMapped(remoteSchema)) {
        hasValidMappings = false;
        DTable asaRemoteTab = remoteSchema.findTable(tableMapping.getRemoteTable());
        errorInfo.append(asaRemoteTab.getFullName());
        errorInfo.append("\n");
      }
    }
    if (!hasValidMappings) {
      String err = Support.getString("DEPLOY_ERRM_UL_COLUMN_SUBSET");
      Support.showDetailsWarning(getJDialog(), err, errorInfo.toString());
    }
    return hasValidMappings;
  }

  /**
   * Display various warnings describing the type mappings associated with the
   * remote UltraLite schema.
   * 
   * @return true if the remote UltraLite schema is valid; otherwise returns
   *         false if there was a user interaction.
   */
  private boolean displayULRemoteSchemaWarnings() {
    StringBuilder defaultCB = new StringBuilder();
    StringBuilder unsupportedCB = new StringBuilder();
    StringBuilder ncharTooLongCB = new StringBuilder();
    StringBuilder spatialSubsetCB = new StringBuilder();
    StringBuilder varbitConvertedCB = new StringBuilder();
    TableMapping origTableMappings[];

    assert _remoteKind == DatabaseKind.UL;

    origTableMappings = _syncModel.getTableMappings();
    for (TableMapping tableMapping : origTableMappings) {
      // Columns are taken from the deploy schema and looked up by column in the SQL Anywhere
      // remote schema. Tables or columns missing there are skipped without a warning.
      DTable deployTab = _syncModel.getDeployRemoteSchema().findTable(tableMapping.getRemoteTable());
      DTable asaRemoteTab = _syncModel.getASARemoteSchema().findTable(tableMapping.getRemoteTable());
      if (asaRemoteTab == null) {
        continue;
      }

      // Check each column in the table
      DColumn[] colList = deployTab.getColumns();
      for (DColumn asaCol : colList) {
        DColumn col = asaRemoteTab.findColumn(asaCol, false);
        if (col == null) {
          continue;
        }

        DType colType = col.getType();
        String warning = formatColumn(asaRemoteTab, col, colType);

        // Every column falls into exactly one category. A new ULSupport value must get a case
        // here, or the default throws.
        switch (colType.getULSupport()) {
        case SUPPORTED:
          break;

        case UNSUPPORTED:
          unsupportedCB.append(warning);
          break;

        case NCHAR_TOO_LONG:
          ncharTooLongCB.append(warning);
          break;

        case SPATIAL_SUBSET_SUPPORTED:
          spatialSubsetCB.append(warning);
          break;

        case VARBIT_CONVERTED:
          varbitConvertedCB.append(warning);
          break;

        default:
          throw new IllegalArgumentException(
              "column " + col.getName() + " of type " + colType.getTypeName() + " has an unknown ULSupport");
        }
        
        // Warn about columns whose default value has no UltraLite equivalent.
        String defExpr = col.getDefault();
        String ulEquivDefExpr = col.getULEquivalentDefault();
        // A default produces a warning only when it has no UltraLite equivalent. Columns without a
        // default, or with an equivalent, produce none.
        if (defExpr != null && ulEquivDefExpr==null) {
            if (defaultCB.length() > 0) {
                defaultCB.append("\n");
            }
            defaultCB.append(asaRemoteTab.getFullName());
            defaultCB.append(".");
            defaultCB.append(col.getName());
            defaultCB.append(": ");
            defaultCB.append(col.getDefault().trim());
          }
      }
    }

    // The warnings are shown one dialog each, in this fixed order. Only unsupported types, shown
    // last as an error, make the method return false.
    if (ncharTooLongCB.length() > 0) {
      // 32767 is passed as the first message argument of the national character warning.
      warnDetailsSB(ncharTooLongCB, "DEPLOY_WARN_UL_NATIONAL_CHAR", 32767);
    }
    if (spatialSubsetCB.length() > 0) {
      warnDetailsSB(spatialSubsetCB, "DEPLOY_WARN_UL_SPATIAL_SUBSET");
    }
    if (varbitConvertedCB.length() > 0) {
      warnDetailsSB(varbitConvertedCB, "DEPLOY_WARN_UL_VARBIT_CONVERTED");
    }
    
    if(defaultCB.length()>0){
        warnDetailsSB(defaultCB,"DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT");
    }

    // Unsupported types block deployment. The other categories are only warnings, and the wizard
    // continues after them.
    if (unsupportedCB.length() > 0) {
      // Report the error
      String err = Support.getString("DEPLOY_ERRM_NON_UL_TYPE");
      SQLAnySupport.getViewerSupport().showDetailsErrorDialog(getJDialog(),
          err, unsupportedCB.toString());
      return false;
    }
    return true;
  }

  /**
   * String types show their length and spatial types show their SRID when one is set. Every other
   * type shows just its name.
   */
  private String formatColumn(DTable tab, DColumn col, DType colType) {
    String typeName = colType.getTypeName();
    if (colType instanceof DStringType) {
      typeName = typeName + "(" + ((DStringType) colType).getLength() + ")";
    } else if (colType instanceof DSpatialType) {
      Integer colSRID = ((DSpatialType) colType).getSRID();
      if (colSRID != null) {
        typeName = typeName + "(srid=" + colSRID + ")";
      }
    }

    // Example: table DBA.T1, column c, varchar of length 20 gives "DBA.T1: varchar(20)" followed
    // by the platform line separator. A spatial type with SRID 4326 gives "geom(srid=4326)".
    String warning = String.format("%s.%s: %s%n", tab.getFullName(),
        col.getName(), typeName);
    return warning;
  }

  /**
   * A helper function to ease the display of deployment warnings.
   * 
   * @param warnings
   *          Where all the warnings are stored.
   * @param keyName
   *          The language independent component of the message
   * @param objs
   *          The arguments for the language dependent generation of the warning
   */
  private void warnDetailsSB(StringBuilder warnings, String keyName,
      Object... objs) {
    String err = Support.getString(keyName);
    // The objs arguments fill the placeholders of the localized message. The collected list goes
    // into the details area unchanged.
    err = MessageText.format(err, objs);
    Support.showDetailsWarning(getJDialog(), err, warnings.toString());
  }

  /**
   * Release any allocated resources. This is called when the dialog is closed.
   */
  @Override
  public void releaseResources() {
    // Dropping these references lets the model and settings be collected while the dialog object
    // is still referenced.
    _projectBO = null;
    _syncModelBO = null;
    _syncModel = null;
    _syncModelDir = null;
    _remoteKind = null;
    _deploySettings = null;
    _lastDeploySettings = null;
    _newDeploySettings = null;
    _syncModel = null;
    super.releaseResources();
  }

  /**
   * Interface used when there is a single text area describing the selected
   * options of a page.
   */
  interface ReviewTextProvider {
    String getReviewText();
  }

  interface CentralAdminSetButings {
    void adjustCentralAdminSettings(DeploySettings deploySettings);
  }

  /**
   * Interface used to initialize a wizard page based on previous deployment
   * settings.
   */
  interface InitializerFromDeploySettings {
    boolean initFromSettings(DeploySettings lastDeploySettings);
  }

  /********************************************************************/

  /**
   * The controller for the welcome page of the deployment wizard.
   */
  private class DeployWizWelcomePage extends SQLAnyBaseWizardPageController
      implements ActionListener, ReviewTextProvider,
      InitializerFromDeploySettings {

    private SQLAnyTextField _genDirField;
    private SybButton _browseButton;
    private SybCheckBox _useLastOptsChkBox;
    /**
     * The extension follows the same platform test as SHELL_TYPE, so each script's name matches
     * its syntax.
     */
    private String _scriptFileExt = "." + (Platform.isWindows() ? "bat" : "sh");
    private File _defaultGenDir;

    /**
     * Default constructor when creating this wizard page.
     */
    private DeployWizWelcomePage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_WELCOME"),
          Support.getString("DEPLOY_WIZ_WIZD_WELCOME"));

      String str = Support.getString("DEPLOY_WIZ_SNTM_OUTPUT_DIR");
      int txtCnt = 0;

      // Calculate the default generate directory, which is a directory
      // <sync model name>"_deploy" in the sync model's directory (the
      // provider's save directory when the sync model is not saved).
      _defaultGenDir = new File(_syncModelDir,
          _syncModelBO.getDisplayName() + "_deploy");
      SQLAnyLabel outputDirLabel = new SQLAnyLabel(str);
      _panel.add(outputDirLabel, 0, txtCnt, GridBagConstraints.REMAINDER, 1,
          1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      // The text field holding the output directory
      _genDirField = new SQLAnyTextField();
      _genDirField.setText(_defaultGenDir.toString());
      _panel.add(_genDirField, 0, txtCnt + 1, 1, 1,
          1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      outputDirLabel.setLabelFor(_genDirField);

      // A browse button
      str = Support.getString("DEPLOY_WIZ_BTTE_DIR_BROWSE");
      _browseButton = new SybButton(str);
      _browseButton.addActionListener(this);
      _panel.add(_browseButton, 1, txtCnt + 1, 1, 1,
          0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      str = Support.getString("DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS");
      _useLastOptsChkBox = new SybCheckBox(str);
      _panel.add(_useLastOptsChkBox, 0, txtCnt + 2, 1,
          1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      // Eat extra space at the bottom of the panel.
      _panel.add(Box.createGlue(), 0, txtCnt + 3, GridBagConstraints.REMAINDER, 1,
          0.0, 1.0, GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }

    /**
     * Retrieve the directory used to generate the deployment scripts.
     */
    String getGenDir() {
      return _genDirField.getText();
    }

    /**
     * Compute the file of the remote setup file.
     */
    File getRemoteSQLFile() {
      String genDir = Fortify.cleanse(_genDirField.getText().trim());
      return new File(genDir, "remote_setup.sql");
    }

    /**
     * Compute the file of the setup file for the consolidated database.
     */
    File getConsSQLFile() {
      String genDir = Fortify.cleanse(_genDirField.getText().trim());
      return new File(genDir, "cons_setup.sql");
    }

    /**
     * Generic routine to generate a command file.
     * 
     * @param name
     *          The file's base name.
     */
    File makeCmdFile(String name) {
      String genDir = Fortify.cleanse(_genDirField.getText().trim());
      return new File(genDir, name + _scriptFileExt);
    }

    /**
     * Compute the command file used to execute the setup file for the
     * consolidated database.
     */
    File getConsCmdFile() {
      return makeCmdFile("cons_setup");
    }

    /**
     * Compute the command file used to start the MobiLink server.
     */
    File getMlsrvCmdFile() {
      return makeCmdFile("mlsrv");
    }

    /**
     * Compute the command file used to execute the remote setup file.
     */
    File getRemoteCmdFile() {
      return makeCmdFile("remote_setup");
    }

    /**
     * Compute the command file used to synchronize the remote database.
     */
    File getSyncCmdFile() {
      return makeCmdFile("sync");
    }

    /**
     * Compute the default SQL Anywhere file of the sample remote database.
     */
    File getRemoteSAFile() {
      String genDir = Fortify.cleanse(_genDirField.getText().trim());
      return new File(genDir, _syncModelBO.getSyncModelName() + "_remote.db");
    }

    /**
     * Compute the default UL file of the sample remote database.
     */
    File getRemoteULFile() {
      String genDir = Fortify.cleanse(_genDirField.getText().trim());
      return new File(genDir, _syncModelBO.getSyncModelName() + "_remote.udb");
    }

    /**
     * Compute the default file of the sample remote database.
     */
    File getRemoteDatabaseFile() {
      if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.SQLANYWHERE) {
        return getRemoteSAFile();
      }
      return getRemoteULFile();
    }

    /**
     * Display SQL Central's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_WELCOME", _dialogSupport);
    }

    /**
     * Release the resources allocated by this wizard page.
     */
    @Override
    public void releaseResources() {
      // Listeners are removed before the fields are cleared, because the removal needs the
      // component.
      _browseButton.removeActionListener(this);
      _genDirField = null;
      _browseButton = null;
      _useLastOptsChkBox = null;
      _scriptFileExt = null;
      super.releaseResources();
    }

    /**
     * Called once, when the dialog is created. Used to initialize the
     * appearance of the dialog.
     */
    @Override
    public void onInitDialog() {
      super.onInitDialog();
      // Without a usable last deployment, "use last options" cannot be offered at all.
      if (!_initSuccessful) {
        _useLastOptsChkBox.setEnabled(false);
      }
    }

    /**
     * Initialize this wizard page from past deployment settings: the output
     * directory of the last deployment is reused, if there is one.
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      boolean hasInitializedAllPages = true;
      String lastDeployDir;

      lastDeployDir = lastDeploySettings.getDeployDir();
      // A last deployment without a directory keeps the default <name>_deploy path.
      if (lastDeployDir != null) {
        _genDirField.setText(lastDeployDir);
      }

      return hasInitializedAllPages;
    }

    /**
     * Results generated by the wizard pages.
     */
    public boolean deploy() {
      String genDir;

      // This is the only place a new _deploySettings is created for a run. It must stay on the
      // first page so that every later page's deploy() fills in this same object.
      _deploySettings = new DeploySettings(_newDeploySettings);
      genDir = Fortify.cleanse(_genDirField.getText().trim());
      _deploySettings.setDeployDir(genDir);

      // By default, don't deploy anything
      for (final DeployItem di : DeployItem.values()) {
        // All deploy items are switched off first, so items from another remote kind cannot stay
        // enabled. Only the items set below are generated.
        _deploySettings.setDeployEnabled(di, false);
      }
      // Deploy to the consolidated and remote databases and the server
      _deploySettings.setDeployToConsolidated(true);
      _deploySettings.setDeployToRemote(true);
      _deploySettings.setDeployToMobiLinkServer(true);

      // Enable the shared files
      final File consSQLFile = getConsSQLFile();
      FileLocation consSQLFileLocation;
      final ShellFileLocation consCmdFileLocation;

      _deploySettings.setDeployEnabled(DeployItem.CONSOLIDATED_FILE, true);
      // SQL files are written in UTF-8. The review viewers open them with the same charset.
      consSQLFileLocation = new FileLocation(consSQLFile, _encodingUTF8);
      _deploySettings.setDeployLocation(DeployItem.CONSOLIDATED_FILE,
          consSQLFileLocation);

      _deploySettings.setDeployEnabled(
          DeployItem.CONSOLIDATED_DEPLOY_SCRIPT, true);
      // Command files use the console encoding, so the shell reads non-ASCII paths correctly.
      consCmdFileLocation = new ShellFileLocation(getConsCmdFile(), _encodingConsole,
          DeployWizard.SHELL_TYPE);
      _deploySettings.setDeployLocation(DeployItem.CONSOLIDATED_DEPLOY_SCRIPT,
          consCmdFileLocation);

      _deploySettings.setDeployEnabled(DeployItem.MOBILINK_SERVER_SCRIPT, true);
      ShellFileLocation mlsrvCmdFileLocation = new ShellFileLocation(getMlsrvCmdFile(),
          _encodingConsole, DeployWizard.SHELL_TYPE);
      _deploySettings.setDeployLocation(DeployItem.MOBILINK_SERVER_SCRIPT,
          mlsrvCmdFileLocation);

      // Each remote kind enables its own set of SQL, setup script, sync script and database file
      // items. Files of the other kind are not produced.
      if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.SQLANYWHERE) {
        // Deploy to SQL Anywhere remote database
        _deploySettings.setRemoteDatabaseKind(DatabaseKind.SA);

        _deploySettings.setDeployEnabled(DeployItem.SA_REMOTE_FILE, true);
        File remoteSQLFile = getRemoteSQLFile();
        FileLocation remoteSQLFileLocation = new FileLocation(remoteSQLFile,
            _encodingUTF8);
        _deploySettings.setDeployLocation(DeployItem.SA_REMOTE_FILE,
            remoteSQLFileLocation);

        _deploySettings.setDeployEnabled(DeployItem.SA_REMOTE_DEPLOY_SCRIPT,
            true);
        ShellFileLocation remoteCmdFileLocation = new ShellFileLocation(getRemoteCmdFile(),
            _encodingConsole, DeployWizard.SHELL_TYPE);
        _deploySettings.setDeployLocation(
            DeployItem.SA_REMOTE_DEPLOY_SCRIPT, remoteCmdFileLocation);

        _deploySettings.setDeployEnabled(DeployItem.DBMLSYNC_SCRIPT, true);
        ShellFileLocation syncCmdFileLocation = new ShellFileLocation(getSyncCmdFile(),
            _encodingConsole, DeployWizard.SHELL_TYPE);
        _deploySettings.setDeployLocation(DeployItem.DBMLSYNC_SCRIPT,
            syncCmdFileLocation);

        File remoteSAFile = getRemoteSAFile();
        SADatabaseFileLocation remoteSADBFileLocation = new SADatabaseFileLocation(
            remoteSAFile);
        _deploySettings.setDeployLocation(DeployItem.SA_REMOTE_DATABASE_FILE,
            remoteSADBFileLocation);
      } else {
        _deploySettings.setRemoteDatabaseKind(DatabaseKind.UL);

        // Deploy to UltraLite remote database
        _deploySettings.setDeployEnabled(DeployItem.UL_REMOTE_FILE, true);
        File remoteSQLFile = getRemoteSQLFile();
        FileLocation remoteSQLFileLocation = new FileLocation(remoteSQLFile,
            _encodingUTF8);
        _deploySettings.setDeployLocation(DeployItem.UL_REMOTE_FILE,
            remoteSQLFileLocation);

        _deploySettings.setDeployEnabled(DeployItem.UL_REMOTE_DEPLOY_SCRIPT,
            true);
        ShellFileLocation remoteCmdFileLocation = new ShellFileLocation(getRemoteCmdFile(),
            _encodingConsole, DeployWizard.SHELL_TYPE);
        _deploySettings.setDeployLocation(DeployItem.UL_REMOTE_DEPLOY_SCRIPT,
            remoteCmdFileLocation);

        _deploySettings.setDeployEnabled(DeployItem.ULSYNC_SCRIPT, true);
        ShellFileLocation syncCmdFileLocation = new ShellFileLocation(getSyncCmdFile(),
            _encodingConsole, DeployWizard.SHELL_TYPE);
        _deploySettings.setDeployLocation(DeployItem.ULSYNC_SCRIPT,
            syncCmdFileLocation);

        File remoteULFile = getRemoteULFile();
        ULDatabaseFileLocation remoteULDBFileLocation = new ULDatabaseFileLocation(
            remoteULFile);
        _deploySettings.setDeployLocation(DeployItem.UL_REMOTE_DATABASE_FILE,
            remoteULDBFileLocation);
      }
      return true;
    }

    /**
     * Verify that data in the fields on this page is valid.
     */
    public boolean verify() {
      // Ensure that a deployment directory has been provided
      final String genDir = Fortify.cleanse(_genDirField.getText().trim());
      // The check uses the trimmed text, so a field of spaces counts as empty.
      if (genDir.isEmpty()) {
        Support.showError(getJDialog(),
            Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER"));
        return false;
      }

      final File genDirFile = new File(genDir);
      if (genDirFile.exists()) {
        if (!genDirFile.isDirectory()) {
          Support.showError(getJDialog(),
              MessageText.format(
                  Support.getString("DEPLOY_WIZ_ERRM_NOT_A_FOLDER"), genDir));
          return false;
        }
      } else {
        // mkdirs also creates missing parent directories, so the directory exists before the next
        // step lists its files.
        if (!genDirFile.mkdirs()) {
          String err;

          err = Support.getString("DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY");
          err = MessageText.format(err, genDirFile.toString());
          Support.showError(getJDialog(), err);
          return false;
        }
      }
      return true;
    }

    /**
     * Remove old generated files from the deployment directory and determine
     * the next page to be shown.
     */
    @Override
    public int onWizardNext() {
      // -1 means the base class refused to leave the page. This method also returns -1 to stay on
      // the page after a refusal or a failed delete.
      int newPage = super.onWizardNext();
      if (newPage != -1) {
        // Determine if there are any files in the deployment
        // directory. If so, then prompt before deleting.
        String genDir = Fortify.cleanse(_genDirField.getText().trim());
        File genDirFile = new File(genDir);
        // listFiles returns null when the path is not a readable directory. The null check below
        // then treats the directory as empty.
        File fList[] = genDirFile.listFiles();
        boolean hasGenFiles = false;

        if (fList != null && fList.length > 0) {
          for (File f : fList) {
            if (!f.isDirectory()) {
              hasGenFiles = true;
              break;
            }
          }
        }
        if (hasGenFiles) {
          // There exists some old generated files.
          int rc = 0; // Pretend they said yes...

          // Files in the default <name>_deploy directory are deleted without asking, because rc
          // stays 0. Any other directory needs the user to answer yes first.
          if (_defaultGenDir.compareTo(genDirFile) != 0) {
            String str;

            str = Support.getString("DEPLOY_WIZ_QUES_DELETE_ALL_FILES");
            str = MessageText.format(str, genDirFile.toString());
            rc = Support.showQuestionYesNo(getJDialog(), str);
          }
          if (rc != JOptionPane.YES_OPTION) {
            // They don't want to remove all the files.
            // Exit now.
            return -1;
          }

          // OK, they really want to remove the files
          for (File f : fList) {
            // Only plain files are deleted; subdirectories and their contents are left in place.
            // The first file that cannot be deleted stops the wizard on this page with -1.
            if (!f.isDirectory()) {
              if (!f.delete()) {
                String str;

                str = Support.getString("DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED");
                str = MessageText.format(str, f.toString());
                Support.showError(getJDialog(), str);
                return -1;
              }
            }
          }
        }

        // initFromLastDeploy runs again here, so pages the user edited since the dialog opened are
        // reset to the last deploy's values before the jump to review.
        if (_useLastOptsChkBox.isSelected()) {
          // Initialize the following panels from the last successful deploy.
          if (initFromLastDeploy()) {
            /*
             * Since all the remaining dialogs were initialize with last deploy
             * settings, we can go directly to the review page.
             */
            newPage = _reviewPageIndex;
          } else {
            /*
             * Some of the remaining dialogs couldn't be initialized from past
             * settings. The pages that could be initialized have been
             * initialized. Indicate to the user that "use last options" is not
             * available.
             */
            _useLastOptsChkBox.setSelected(false);
            // Once "use last options" has failed, the checkbox stays disabled for the rest of this
            // dialog.
            _useLastOptsChkBox.setEnabled(false);

            String err = Support.getString("DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS");
            Support.showError(getJDialog(), err);
          }
        }

        // This skip applies only when not jumping to review. A successful "use last options"
        // always goes to the review page.
        if (newPage != _reviewPageIndex) {
          /*
           * If we are not proceeding to the review page, then we must be
           * proceeding to the next page. If the project has only a single
           * MobiLink command line and a single database, then we bypass the
           * command line page.
           */
          Project project = _projectBO.getProject();
          // With exactly one command line and one database, there is nothing to choose on the
          // command line page, so navigation jumps straight to the network options page.
          boolean hasSingleSyncProfile = (project.getMLCmdLineCnt() == 1 && project.getDatabaseCnt() == 1);
          if (hasSingleSyncProfile) {
            newPage = _networkOptsPageIndex;
          }
        }
      }
      return newPage;
    }

    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);

      reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_FILES_GENERATED"));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB"),
          getRemoteSQLFile()));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N"),
          getConsSQLFile()));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE"),
          getRemoteCmdFile()));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE"),
          getConsCmdFile()));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_ML_CMD_FILE"), getMlsrvCmdFile()));
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_SYNC_CMD_FILE"), getSyncCmdFile()));
      return reviewText.toString();
    }

    /**
     * Handle actions from the browse button.
     */
    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _browseButton) {
        JFileChooser fileChooser;
        fileChooser = new JFileChooser();
        fileChooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        String currentFileName = Fortify.cleanse(_genDirField.getText().trim());

        // An empty field opens the chooser at its own default location.
        if (currentFileName != null && !currentFileName.isEmpty()) {
          fileChooser.setSelectedFile(new File(currentFileName));
        }

        int rc = fileChooser.showOpenDialog(_browseButton);
        if (rc == JFileChooser.APPROVE_OPTION) {
          String fileName;

          fileName = fileChooser.getSelectedFile().toString();
          _genDirField.setText(fileName);
        }
      }
    }
  }

  /**
   * The page of the wizard that determines the Consolidated Database and its
   * mobilink startup command line.
   */
  private class DeployMLCmdLinePage extends SQLAnyBaseWizardPageController
      implements ActionListener, ReviewTextProvider,
      InitializerFromDeploySettings {

    // The MobiLink command-line combo box.
    private SQLAnyComboBox<Project.MLCmdLineInfo> _mlCmdLineCombo;

    // The Consolidated database combo box
    private SQLAnyComboBox<Project.DatabaseInfo> _conDBCombo;

    // The Consolidated database text
    private SQLAnyTextField _consDBText;

    // The options to be used when started the MobiLink Server
    private SQLAnyTextArea _mlOptsArea;

    /**
     * Default constructor when creating this wizard page.
     */
    private DeployMLCmdLinePage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE"),
          Support.getString("DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE"));

      String str;
      int txtCnt = 0;

      // The combo box for the Consolidated Database.
      str = Support.getString("DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE");
      SQLAnyLabel consDBLabel = new SQLAnyLabel(str);
      _panel.add(consDBLabel, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _conDBCombo = new SQLAnyComboBox<Project.DatabaseInfo>(_projectBO.getProject().getDatabases());
      _panel.add(_conDBCombo, 1, txtCnt, GridBagConstraints.REMAINDER, 1, 1.0,
          0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS, 0, 0);
      _conDBCombo.addActionListener(this);
      consDBLabel.setLabelFor(_conDBCombo);

      // The combo box for the selecting a Mobilink command line
      txtCnt++;
      str = Support.getString("DEPLOY_WIZ_LBCM_ML_CMD_LINE");
      SQLAnyLabel mlCmdLineLabel = new SQLAnyLabel(str);
      _panel.add(mlCmdLineLabel, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _mlCmdLineCombo = new SQLAnyComboBox<Project.MLCmdLineInfo>();
      _panel.add(_mlCmdLineCombo, 1, txtCnt, GridBagConstraints.REMAINDER, 1,
          1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS, 0, 0);
      _mlCmdLineCombo.addActionListener(this);
      mlCmdLineLabel.setLabelFor(_mlCmdLineCombo);

      // The UI components for the deployment options.
      // Provide a scroll pane in case the command line options are long,.
      txtCnt++;
      str = Support.getString("DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS");
      SQLAnyLabel mlOptsChkLabel = new SQLAnyLabel(str);
      _panel.add(mlOptsChkLabel, 0, txtCnt, GridBagConstraints.REMAINDER, 1,
          1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _mlOptsArea = new SQLAnyTextArea(3, 40);
      _mlOptsArea.setEnabled(false);
      _panel.add(new JScrollPane(_mlOptsArea), 0, txtCnt + 1,
          GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      // Eat unused vertical space
      _panel.add(Box.createGlue(), 0, txtCnt + 2, GridBagConstraints.REMAINDER, 1,
          0.0, 1.0, GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

      // Preselect the default MobiLink command line.
      Project.DatabaseInfo defDB = _projectBO.getProject().getMLCmdLines()[0].getConsDB();
      // The first command line's database is the default. Selecting it fires actionPerformed,
      // which fills the command line combo. This needs at least one command line in the project.
      _conDBCombo.setSelectedItem(defDB);
      // When that database is not in the list, the first database is chosen instead.
      if (_conDBCombo.getSelectedItem() == null) {
        _conDBCombo.setSelectedIndex(0);
      }
    }

    /**
     * Return the currently selected MobiLink Startup command line.
     */
    Project.MLCmdLineInfo getMLCmdLine() {
      return (Project.MLCmdLineInfo) _mlCmdLineCombo.getSelectedItem();
    }

    /**
     * Return the currently selected Consolidated Database.
     */
    Project.DatabaseInfo getConsDatabase() {
      return (Project.DatabaseInfo) _conDBCombo.getSelectedItem();
    }

    /**
     * Initialize the wizard page using the previous settings from the last
     * successful deploy.
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      int i, nentries;
      boolean hasInitializedPage;
      String lastEntryStr;
      boolean found;

      /*
       * Initialize the Consolidated Database to be the same as used in the last
       * deploy operation.
       */
      hasInitializedPage = true;
      lastEntryStr = lastDeploySettings.getProjectConsolidatedDatabaseName();
      nentries = _conDBCombo.getItemCount();
      found = false;
      for (i = 0; i < nentries; i++) {
        String entry;

        Object obj = _conDBCombo.getItemAt(i);
        entry = obj.toString();
        // Entries are matched by display text, so a database renamed since the last deployment is
        // not found. The page then reports it as not initialized.
        if (lastEntryStr.compareTo(entry) == 0) {
          _conDBCombo.setSelectedIndex(i);
          found = true;
          break;
        }
      }
      if (!found) {
        hasInitializedPage = false;
      }

      /*
       * Initialize the MobiLink command line to be the same as used in the last
       * deploy operation.
       */
      lastEntryStr = lastDeploySettings.getMobiLinkCommandLineName();
      nentries = _mlCmdLineCombo.getItemCount();
      // This combo holds only the command lines of the database selected above. The database must
      // be restored first.
      for (i = 0; i < nentries; i++) {
        Project.MLCmdLineInfo mlCmdLine;
        String entry;

        mlCmdLine = _mlCmdLineCombo.getItemAt(i);
        entry = mlCmdLine.toString();
        found = false;
        if (lastEntryStr.compareTo(entry) == 0) {
          _mlCmdLineCombo.setSelectedIndex(i);
          found = true;
          break;
        }
      }
      if (!found) {
        hasInitializedPage = false;
      }
      return hasInitializedPage;
    }

    /**
     * Display SQL Central's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_ML_CMDLINE", _dialogSupport);
    }

    /**
     * Release the resources allocated by this wizard page.
     */
    @Override
    public void releaseResources() {
      _conDBCombo.removeActionListener(this);

      _mlCmdLineCombo.removeActionListener(this);

      _mlCmdLineCombo = null;
      _conDBCombo = null;
      _consDBText = null;
      _mlOptsArea = null;
      super.releaseResources();
    }

    /**
     * Results generated by the wizard pages.
     */
    public boolean deploy() {
      // The stored server parameters are built with CONDB_NAME passed in. The on-screen text from
      // actionPerformed passes null instead.
      final Project.MLCmdLineInfo.MLOptions[] opts = { Project.MLCmdLineInfo.MLOptions.CONDB_NAME };
      String mlOpts;
      Project.DatabaseInfo cndb;

      // Mobilink Startup Command Line selection
      Project.MLCmdLineInfo mlCmdLine = getMLCmdLine();
      _deploySettings.setMobiLinkCommandLineName(mlCmdLine.getName());
      String mlConnString = mlCmdLine.getConnectionStr();
      // A null connection string leaves the server connect string from the computed defaults.
      if (mlConnString != null) {
        _deploySettings.setServerConnectStr(mlConnString);
      }

      // MobiLink Startup Options
      mlOpts = mlCmdLine.getCmdLine(opts);
      _deploySettings.setServerParams(mlOpts);

      // Consolidated Database
      cndb = (Project.DatabaseInfo) _conDBCombo.getSelectedItem();
      _deploySettings.setProjectConsolidatedDatabaseName(cndb.getName());

      return true;
    }

    /**
     * Verify that data in the fields on this page is valid.
     */
    public boolean verify() {
      // A MobiLink command line must be selected.
      if (_mlCmdLineCombo.getSelectedItem() == null) {
        Support.showError(getJDialog(),
            Support.getString("DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB"));
        return false;
      }
      return true;
    }

    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);

      // Consolidated database
      Project.DatabaseInfo cndb = (Project.DatabaseInfo) _conDBCombo.getSelectedItem();
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_CONS_DB"), cndb.getName()));

      // Chosen MobiLink Startup Command Line selection
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_ML_CMD_LINE"),
          _mlCmdLineCombo.getSelectedItem().toString()));

      // Chosen MobiLink Startup Options
      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_ML_SERVER_OPTS"), _mlOptsArea.getText()));
      return reviewText.toString();
    }

    /**
     * Handle actions from the combo boxes.
     */
    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _conDBCombo) {
        // The consolidated database has changed. There might be multiple
        // MobiLink command, so force the selection of a valid command line.
        Object cnDB;
        cnDB = _conDBCombo.getSelectedItem();

        // Change the list of MobiLink command lines
        _mlCmdLineCombo.removeAllItems();
        for (Project.MLCmdLineInfo mlCnDB : _projectBO.getProject().getMLCmdLines()) {
          // Command lines are matched to the database by identity, not by name.
          if (mlCnDB.getConsDB() == cnDB) {
            _mlCmdLineCombo.addItem(mlCnDB);
          }
        }
        if (_mlCmdLineCombo.getItemCount() > 0) {
          // Select the first entry in the list
          _mlCmdLineCombo.setSelectedIndex(0);
        }
      } else if (action.getSource() == _mlCmdLineCombo) {
        // The user changed the selected command line.
        // Automatically generate the options based on that choice.
        Project.MLCmdLineInfo mlCmdLine;

        mlCmdLine = (Project.MLCmdLineInfo) _mlCmdLineCombo.getSelectedItem();
        // Null when the database has no command line, and the options area is then cleared.
        if (mlCmdLine != null) {
          String mlOpts = mlCmdLine.getCmdLine(null);
          _mlOptsArea.setText(mlOpts);
        } else {
          _mlOptsArea.setText("");
        }
      }
    }
  }

  /**
   * A helper class holding a client network protocol choice together with
   * the settings last entered for it.
   */
  private static class ProtocolItem {
    private String _displayText;
    private String _cmdLineText;
    private StreamType _deployType;
    private Project.MLProtocolType _projType;
    private boolean _hasSettings;
    private String _hostName;
    private String _port;
    private String _otherOpts;

    ProtocolItem(final String displayText, final String cmdLineText,
        StreamType deployType, Project.MLProtocolType projType) {
      super();
      _displayText = displayText;
      _cmdLineText = cmdLineText;
      _deployType = deployType;
      _projType = projType;
      _hasSettings = false;
      _hostName = null;
      _port = null;
      _otherOpts = null;
    }

    @Override
    public String toString() {
      return _displayText;
    }

    String getCmdLineText() {
      return _cmdLineText;
    }

    StreamType getDeployType() {
      return _deployType;
    }

    Project.MLProtocolType getProjType() {
      return _projType;
    }

    boolean hasSettings() {
      return _hasSettings;
    }

    String getHost() {
      return _hostName;
    }

    String getPort() {
      return _port;
    }

    String getOtherOpts() {
      return _otherOpts;
    }

    void setHasSettings(final boolean hasSettings) {
      _hasSettings = hasSettings;
    }

    void setHost(final String hostParam) {
      _hostName = hostParam;
    }

    void setPort(final String portParam) {
      _port = portParam;
    }

    void setOtherOpts(final String optParam) {
      _otherOpts = optParam;
    }

  }

  /**
   * The controller for the page of the deployment wizard that controls the
   * selection of client network options.
   */
  private class DeployClientNetworkOptsPage extends SQLAnyBaseWizardPageController
      implements ActionListener, DocumentListener,
      ReviewTextProvider, InitializerFromDeploySettings {

    private SQLAnyComboBox<ProtocolItem> _protocolCombo;
    private SQLAnyTextField _hostText;
    private IntegerTextField _portText;
    private SQLAnyTextField _otherOptsText;
    private SybButton _browseButton;
    private SQLAnyTextArea _curOptsArea;
    private String _initMLCmdLine = null;
    private ProtocolItem _curProtocol = null;
    private final ProtocolItem TCP_ITEM = new ProtocolItem(Support.getString("DEPLOY_WIZ_CMBO_TCPIP"),
        "TCPIP", StreamType.TCPIP, Project.MLProtocolType.TCPIP);
    private final ProtocolItem HTTP_ITEM = new ProtocolItem(Support.getString("DEPLOY_WIZ_CMBO_HTTP"),
        "HTTP", StreamType.HTTP, Project.MLProtocolType.HTTP);
    private final ProtocolItem HTTPS_ITEM = new ProtocolItem(Support.getString("DEPLOY_WIZ_CMBO_HTTPS"),
        "HTTPS", StreamType.HTTPS, Project.MLProtocolType.HTTPS);
    private final ProtocolItem TLS_ITEM = new ProtocolItem(Support.getString("DEPLOY_WIZ_CMBO_TLS"),
        "TLS", StreamType.TLS, Project.MLProtocolType.TLS);

    /**
     * Default constructor when creating this wizard page.
     */
    private DeployClientNetworkOptsPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS"),
          Support.getString("DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS"));
      int txtCnt = 0;
      String label;

      // The network protocol to be used
      final ProtocolItem protocolBuffer[] = { TCP_ITEM, HTTP_ITEM, HTTPS_ITEM,
          TLS_ITEM };
      label = Support.getString("DEPLOY_WIZ_LBCM_PROTOCOL");
      SQLAnyLabel protocolLabel = new SQLAnyLabel(label);
      _panel.add(protocolLabel, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _protocolCombo = new SQLAnyComboBox<ProtocolItem>(protocolBuffer);
      _panel.add(_protocolCombo, 1, txtCnt, GridBagConstraints.REMAINDER, 1,
          1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _protocolCombo.addActionListener(this);
      protocolLabel.setLabelFor(_protocolCombo);

      // The client host where the MobiLink server is located
      ++txtCnt;
      label = Support.getString("DEPLOY_WIZ_LBCM_HOST");
      SQLAnyLabel hostLabel = new SQLAnyLabel(label);
      _panel.add(hostLabel, 0, txtCnt, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _hostText = new SQLAnyTextField();
      _panel.add(_hostText, 1, txtCnt, GridBagConstraints.REMAINDER,
          1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _hostText.getDocument().addDocumentListener(this);
      hostLabel.setLabelFor(_hostText);

      // The port number where the MobiLink server is listening
      ++txtCnt;
      label = Support.getString("DEPLOY_WIZ_LBCM_PORT");
      SQLAnyLabel portLabel = new SQLAnyLabel(label);
      _panel.add(portLabel, 0, txtCnt, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _portText = new IntegerTextField();
      _panel.add(_portText, 1, txtCnt, GridBagConstraints.REMAINDER,
          1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _portText.getDocument().addDocumentListener(this);
      portLabel.setLabelFor(_portText);

      // Other network options
      ++txtCnt;
      label = Support.getString("DEPLOY_WIZ_LBCM_OTHER_OPTS");
      SQLAnyLabel otherOptsLabel = new SQLAnyLabel(label);
      _panel.add(otherOptsLabel, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _otherOptsText = new SQLAnyTextField();
      _panel.add(_otherOptsText, 1, txtCnt, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _otherOptsText.getDocument().addDocumentListener(this);
      otherOptsLabel.setLabelFor(_otherOptsText);

      // The browse button for the network options
      _browseButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTE_NET_OPT_BROWSE"));
      _panel.add(_browseButton, 2, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _browseButton.addActionListener(this);

      // The UI components for reviewing the deployment options.
      // Provide a scroll pane in case the command line options are long,.
      SQLAnyGridBagPanel curNetworkOptsPanel = new SQLAnyGridBagPanel();
      label = Support.getString("DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS");
      curNetworkOptsPanel.add(new SQLAnyLabel(label), 0, 0,
          GridBagConstraints.REMAINDER, 1, 0.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _curOptsArea = new SQLAnyTextArea(3, 40);
      _curOptsArea.setEnabled(false);
      curNetworkOptsPanel.add(new JScrollPane(_curOptsArea), 0, 1,
          GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      ++txtCnt;
      _panel.add(curNetworkOptsPanel, 0, txtCnt, GridBagConstraints.REMAINDER,
          1, 1.0, 0.0, GridBagConstraints.WEST,
          GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

      // Eat unused vertical space
      _panel.add(Box.createGlue(), 0, 11, GridBagConstraints.REMAINDER, 1,
          0.0, 1.0, GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }

    /**
     * Generate the network options as a string. The network options involves
     * the text field contents and possibly the host and port contents as well.
     * 
     * @param includeHostAndPort
     *          When true, the host and port field contents are included
     *          otherwise they are not.
     */
    private String getNetworkOpts(boolean includeHostAndPort) {
      // Example: host "h", port "2439" and other options "a=b" give "host=h;port=2439;a=b". Empty
      // fields are left out with no stray ";".
      boolean noFieldSet = true;
      StringBuilder curCmdLine = new StringBuilder(256);

      if (includeHostAndPort) {
        // Host string
        String hostStr = _hostText.getText().trim();
        if (!hostStr.isEmpty()) {
          curCmdLine.append("host=");
          curCmdLine.append(_hostText.getText().trim());
          noFieldSet = false;
        }

        // Port string
        String portStr = _portText.getText(false).trim();
        if (!portStr.isEmpty()) {
          if (!noFieldSet) {
            curCmdLine.append(";");
          } else {
            noFieldSet = false;
          }
          curCmdLine.append("port=");
          curCmdLine.append(portStr);
        }
      }

      // Catenate any additional network options
      String otherOptsStr = _otherOptsText.getText().trim();
      if (!otherOptsStr.isEmpty()) {
        if (!noFieldSet) {
          curCmdLine.append(";");
        } else {
          noFieldSet = false;
        }
        curCmdLine.append(otherOptsStr);
      }
      return curCmdLine.toString();
    }

    /**
     * Update the text area show the current command line.
     */
    private void updateCurNetworkOpts() {
      StringBuilder curCmdLine = new StringBuilder(256);
      ProtocolItem protocol = (ProtocolItem) _protocolCombo.getSelectedItem();

      // Example: TCP/IP with host "h" gives "TCPIP(host=h)". With every field empty it gives
      // "TCPIP()".
      curCmdLine.append(protocol.getCmdLineText());
      curCmdLine.append("(");
      curCmdLine.append(getNetworkOpts(true));
      curCmdLine.append(")");
      _curOptsArea.setText(curCmdLine.toString());
    }

    /**
     * Set the network option fields to the default values.
     */
    private void setDefaultNetworkOpts(ProtocolItem protocol) {
      Project.MLProtocolSpec options[];
      Project.MLProtocolSpec option = null;
      StringBuilder otherOpts = new StringBuilder(512);
      String optStr;

      options = (Project.MLProtocolSpec[]) _mlCmdLinePage.getMLCmdLine().getOption(
          Project.MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL);

      if (options != null) {
        // Find the network protocol associated with this client type
        for (Project.MLProtocolSpec op : options) {
          if (op.getProtocolType() == protocol.getProjType()) {
            option = op;
          }
        }
      }

      if (option == null) {
        // No matching protocol: blot out any of the fields
        _hostText.setText("");
        _portText.setText("");
        _otherOptsText.setText("");
      } else {
        // Set the hostStr and portStr
        optStr = (String) option.getOption(Project.MLProtocolOption.HOST);
        // A missing host or port leaves the field's current text; only the no-match case clears
        // everything.
        if (optStr != null) {
          _hostText.setText(optStr);
        }
        optStr = (String) option.getOption(Project.MLProtocolOption.PORT);
        if (optStr != null) {
          _portText.setText(optStr);
        }
        // Set other options
        if (protocol == TLS_ITEM || protocol == HTTPS_ITEM) {
          // Need to securely connect to the MobiLink server
          boolean noOpts;

          noOpts = true;
          // Deterministic ordering, so list the options the same
          // way every time even if they user switches between
          // the TLS and HTTPS protocols.
          optStr = (String) option.getOption(Project.MLProtocolOption.E2EE_TYPE);
          if (optStr != null) {
            noOpts = false;
            otherOpts.append("e2ee_type=");
            otherOpts.append(optStr);
          }
          optStr = (String) option.getOption(Project.MLProtocolOption.FIPS);
          if (optStr != null) {
            if (!noOpts) {
              otherOpts.append(";");
            }
            noOpts = false;
            otherOpts.append("fips=");
            // Yes and no, in any case, are shortened to y and n. Other values pass through
            // unchanged.
            if (optStr.compareToIgnoreCase("yes") == 0) {
              otherOpts.append("y");
            } else if (optStr.compareToIgnoreCase("no") == 0) {
              otherOpts.append("n");
            } else {
              otherOpts.append(optStr);
            }
          }
          optStr = (String) option.getOption(Project.MLProtocolOption.TLS_TYPE);
          if (optStr != null) {
            if (!noOpts) {
              otherOpts.append(";");
            }
            noOpts = false;
            otherOpts.append("tls_type=");
            otherOpts.append(optStr);
          }
          _otherOptsText.setText(otherOpts.toString());
        } else {
          // Other protocols have no additional options.
          _otherOptsText.setText("");
        }
      }
    }

    /**
     * Verify that a saved protocol option is consistent with the current
     * selection of MobiLink command and protocol options.
     * 
     * @param prevProtocolOpts
     *          The protocol options that were previously saved.
     */
    private boolean verifyProtocolOptsUnchanged(String prevProtocolOpts) {
      Project.MLCmdLineInfo curMLCmdLine;
      String protocolOpts;

      // Compare the protocol options with the parameters
      curMLCmdLine = _mlCmdLinePage.getMLCmdLine();
      // Without a selected command line, saved network settings cannot be validated, so they are
      // not reused.
      if (curMLCmdLine == null) {
        return false;
      }
      protocolOpts = curMLCmdLine.getProtocolOpts();

      // Compare the saved protocol options with the current protocol options.
      if (prevProtocolOpts != null 
          && protocolOpts != null) {
        // Both values non-null must match exactly, and both null also counts as unchanged. Only
        // one of them null counts as changed.
        return prevProtocolOpts.compareTo(protocolOpts) == 0;
      } else { 
          return (protocolOpts == null && prevProtocolOpts == null);
      } 
    }

    /**
     * Handle actions from the various buttons and checkboxes.
     */
    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _protocolCombo) {
        /*
         * If the user has changed the network protocol, then update the fields
         * associated with the currently selected network protocol.
         */
        ProtocolItem curProtocol = (ProtocolItem) _protocolCombo.getSelectedItem();

        // Save the old fields (if this isn't the first change)
        if (_curProtocol != null) {
          // The outgoing protocol keeps the user's edits. Switching back restores them instead of
          // the MobiLink defaults.
          _curProtocol.setHasSettings(true);
          _curProtocol.setHost(_hostText.getText());
          _curProtocol.setPort(_portText.getText(false));
          _curProtocol.setOtherOpts(_otherOptsText.getText());
        }

        // Determine the default settings
        _curProtocol = curProtocol;
        // The first visit to a protocol loads defaults from the command line. Later visits restore
        // what the user typed.
        if (curProtocol.hasSettings()) {
          // Restore the fields to the previously set values
          _hostText.setText(curProtocol.getHost());
          _portText.setText(curProtocol.getPort());
          _otherOptsText.setText(curProtocol.getOtherOpts());
        } else {
          // Restore the fields to the MobiLink defaults
          setDefaultNetworkOpts(curProtocol);
        }

      } else if (action.getSource() == _browseButton) {
        ProtocolItem curProtocol;
        SCDialogSupport dlgSupport;
        DeployWizNetOptDlg dlg;

        curProtocol = (ProtocolItem) _protocolCombo.getSelectedItem();
        dlgSupport = Support.createDialogSupport(getJDialog());
        dlg = new DeployWizNetOptDlg(dlgSupport, _otherOptsText.getText(),
            curProtocol.getProjType());
        if (dlg.showDialog()) {
          _otherOptsText.setText(dlg.getOptString());
        }
      }

      /*
       * Regardless of the cause of the change (e.g., a new selection of
       * protocol, or a change in a field), we must update the current network
       * options.
       */
      updateCurNetworkOpts();
    }

    /**
     * Implement the DocumentListener interface
     */
    public void insertUpdate(DocumentEvent e) {
      updateCurNetworkOpts();
    }

    public void removeUpdate(DocumentEvent e) {
      updateCurNetworkOpts();
    }

    public void changedUpdate(DocumentEvent e) {
      updateCurNetworkOpts();
    }

    /**
     * Support for the ReviewTextProvider interface
     */
    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);

      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS"),
          _curOptsArea.getText()));

      return reviewText.toString();
    }

    /**
     * Support for the InitializerFromDeploySettings interface
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      boolean hasInitializedPage = true;
      ProtocolItem curProtocol;

      curProtocol = null;

      /*
       * Since some MobiLink client network options depend on the MobiLink
       * command line, we must ensure that those options have not changed. If
       * they have changed, don't initialize this page (i.e., default to the
       * MobiLink defaults).
       */
      StreamType curProtocolType = lastDeploySettings.getClientStreamType();
      // Settings are reused only when the command line's protocol options are unchanged since the
      // last deploy. Otherwise the page keeps the defaults and still counts as initialized.
      if (verifyProtocolOptsUnchanged(lastDeploySettings.getLastUsedMLProtocolStr())) {
        // Default to this as the current protocol.
        switch (curProtocolType) {
        case TCPIP:
          curProtocol = TCP_ITEM;
          break;

        case HTTP:
          curProtocol = HTTP_ITEM;
          break;

        case HTTPS:
          curProtocol = HTTPS_ITEM;
          break;

        case TLS:
          curProtocol = TLS_ITEM;
          break;
	    default:
            break;
        }

        // Initialize this page with settings from the last successful
        // deployment.
        if (curProtocol == null) {
          hasInitializedPage = false;
        } else {
          _protocolCombo.setSelectedItem(curProtocol);
        }

        String clientHost = lastDeploySettings.getClientHost();
        _hostText.setText(clientHost);
        String clientPort = lastDeploySettings.getClientPort();
        _portText.setText(clientPort);
        String clientStreampParams = lastDeploySettings.getClientStreamParams();
        _otherOptsText.setText(clientStreampParams);
        // Remembered so that onInitDialog can tell whether the user later picks a different
        // command line.
        _initMLCmdLine = lastDeploySettings.getMobiLinkCommandLineName();
      }

      /*
       * Clear the settings for all the protocols, since they will either be the
       * defaults or the initialized protocol network options.
       */
      TCP_ITEM.setHasSettings(false);
      HTTP_ITEM.setHasSettings(false);
      HTTPS_ITEM.setHasSettings(false);
      TLS_ITEM.setHasSettings(false);

      return hasInitializedPage;
    }

    /**
     * Results generated by the wizard pages.
     */
    public boolean deploy() {
      ProtocolItem curProtocol;

      curProtocol = (ProtocolItem) _protocolCombo.getSelectedItem();
      _deploySettings.setClientStreamType(curProtocol.getDeployType());
      _deploySettings.setClientHost(_hostText.getText());
      _deploySettings.setClientPort(_portText.getText(false));
      // Host and port are stored separately, so only the other options go into the stream params.
      _deploySettings.setClientStreamParams(getNetworkOpts(false));
      // Save the current MobiLink protocol options to ensure future
      // deployments do not attempt to change the network protocol unless
      // things have really changed.
      Project.MLCmdLineInfo mlCmdLine = _mlCmdLinePage.getMLCmdLine();
      // Stored so the next run can detect a changed command line through
      // verifyProtocolOptsUnchanged.
      _deploySettings.setLastUsedMLProtocolStr(mlCmdLine.getProtocolOpts());
      return true;
    }

    /**
     * Verify that data in the fields on this page is valid.
     */
    public boolean verify() {
      // A client host must be specified
      final String hostStr = _hostText.getText().trim();
      if (hostStr.isEmpty()) {
        Support.showError(getJDialog(),
            Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST"));
        return false;
      }
      return true;
    }

    /**
     * Display this page's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_CLIENT_NETWORK_OPTS", _dialogSupport);
    }

    @Override
    public void releaseResources() {
      _browseButton.removeActionListener(this);
      _otherOptsText.getDocument().removeDocumentListener(this);
      _portText.getDocument().removeDocumentListener(this);
      _protocolCombo.removeActionListener(this);
      _hostText.getDocument().removeDocumentListener(this);
      _protocolCombo = null;
      _hostText = null;
      _portText = null;
      _otherOptsText = null;
      _browseButton = null;
      _curOptsArea = null;
      _initMLCmdLine = null;
      _curProtocol = null;
      super.releaseResources();
    }

    /**
     * Called only once, when the dialog is created. Used to initialize the
     * appearance of the dialog.
     */
    public void onInitDialog() {
      super.onInitDialog();

      /*
       * Select a network protocol based on current mobilink protocol option
       * settings. If the MobiLink command line has changed, select the first
       * protocol of the command line, or TCP/IP if there is none. If the
       * command line is unchanged, do not change the selection of choices.
       */
      Project.MLCmdLineInfo mlCmdLine = _mlCmdLinePage.getMLCmdLine();
      // When the command line differs from the restored one, or nothing was restored, the protocol
      // is reset to the command line's first one. Otherwise the restored choice stays.
      if (_initMLCmdLine == null
          || _initMLCmdLine.compareTo(mlCmdLine.getName()) != 0) {
        // Newly selected page, reset communications to the default parameters
        Project.MLProtocolSpec protocolOpts[];
        
        protocolOpts = (Project.MLProtocolSpec[]) mlCmdLine.getOption(
            Project.MLCmdLineInfo.MLOptions.REMOTE_NETWORK_PROTOCOL);
        
        if (protocolOpts == null) {
          // Use MobiLink's default of TCPIP
          _protocolCombo.setSelectedItem(TCP_ITEM);
        } else {
          // Select the first protocol as the default
          switch (protocolOpts[0].getProtocolType()) {
          case TCPIP:
            _protocolCombo.setSelectedItem(TCP_ITEM);
            break;

          case HTTP:
            _protocolCombo.setSelectedItem(HTTP_ITEM);
            break;

          case HTTPS:
            _protocolCombo.setSelectedItem(HTTPS_ITEM);
            break;

          case TLS:
            _protocolCombo.setSelectedItem(TLS_ITEM);
            break;
	      default:
            break;
          }
        }
      }
    }
  }

  /**
   * The wizard page that determines the which MobiLink user to be used within
   * the generated scripts.
   */
  private class DeployMLUserPage extends SQLAnyBaseWizardPageController
      implements ActionListener, ReviewTextProvider,
      InitializerFromDeploySettings {

    // The MobiLink command-line combo box.
    private SQLAnyComboBox _mlCmdLineCombo;
    private SybRadioButton _useTheseRadioButton, _useMacroRadioButton;
    private SQLAnyTextField _mlUserText;
    private SQLAnyTextField _mlPwdText;
    private SybButton _browseButton;
    private SybCheckBox _registerMLUserChkBox;

    // The macro names used if centralized MobiLink user administration is use.
    private static final String ML_USER_MACRO = "{ml_username}";
    private static final String ML_PWD_MACRO = "{ml_password}";

    /**
     * Default constructor when creating this wizard page.
     */
    private DeployMLUserPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_MLUSER_AND_PWD"),
          Support.getString("DEPLOY_WIZ_WIZD_MLUSER_AND_PWD"));
      SQLAnyLabel label;
      String str;
      int txtCnt;

      txtCnt = 0;
      str = Support.getString("DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE");
      label = new SQLAnyLabel(str);
      _panel.add(label, 0, txtCnt, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      // Use the following MobiLink user radio button and associated fields
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_RADC_USE_THESE");
      _useTheseRadioButton = new SybRadioButton(str);
      _panel.add(_useTheseRadioButton, 0, txtCnt, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _useTheseRadioButton.addActionListener(this);

      // The MobiLink user's name
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_LBCM_MLUSER");
      label = new SQLAnyLabel(str);
      _panel.add(label, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);

      _mlUserText = new SQLAnyTextField();
      _panel.add(_mlUserText, 1, txtCnt, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      label.setLabelFor(_mlUserText);

      _browseButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTE_USER_BROWSE"));
      _panel.add(_browseButton, 2, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _browseButton.addActionListener(this);

      // The MobiLink user's password
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_LBCM_ML_PSWD");
      label = new SQLAnyLabel(str);
      _panel.add(label, 0, txtCnt, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_INDENT_FIRST, 0, 0);

      _mlPwdText = new SQLAnyTextField();
      _panel.add(_mlPwdText, 1, txtCnt, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      label.setLabelFor(_mlPwdText);

      // Should the MobiLink user be created?
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_CHKB_REGISTER_USER");
      _registerMLUserChkBox = new SybCheckBox(str);
      _panel.add(_registerMLUserChkBox, 0, txtCnt, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

      // A radio button to select the use of macros
      // (instead of MobiLink user names and passwords).
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_RADB_USE_MACROS");
      _useMacroRadioButton = new SybRadioButton(str);
      _panel.add(_useMacroRadioButton, 0, txtCnt, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      _useMacroRadioButton.addActionListener(this);

      // A description of the macro definition in a multi-line label.
      ++txtCnt;
      str = Support.getString("DEPLOY_WIZ_SENT_MACRO_DESCRIPTION");
      SybMultiLineLabel msg = new SybMultiLineLabel(str);
      _panel.add(msg, 0, txtCnt, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

      // Eat up the extra space at the bottom of the dialog.
      ++txtCnt;
      _panel.add(Box.createGlue(), 0, txtCnt, 0, 1, 0.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
          SQLAnyPanelConstants.INSETS_NONE, 0, 0);

      // Group the buttons
      SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]{
          _useTheseRadioButton, _useMacroRadioButton});
    }

    /**
     * Return the desired MobiLink user name.
     */
    String getMLUser() {
      // With macros selected, the placeholder text replaces the typed user. The typed name is kept
      // in the field but not used.
      return usingCentralAdminMacros() ? ML_USER_MACRO : _mlUserText.getText();
    }

    /**
     * Return the desired MobiLink password.
     */
    String getMLPwd() {
      return usingCentralAdminMacros() ? ML_PWD_MACRO : _mlPwdText.getText();
    }

    /**
     * Returns true if using macros instead of MobiLink user names and
     * passwords; otherwise returns false.
     */
    boolean usingCentralAdminMacros() {
      return _useMacroRadioButton.isSelected();
    }

    /**
     * Initialize the wizard page using the previous settings from the last
     * successful deploy.
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      boolean hasInitializedPage = true;
      String lastEntryStr;
      String lastPwdStr;

      // Initialize the MobiLink environment
      lastEntryStr = lastDeploySettings.getMobiLinkUser();
      lastPwdStr = lastDeploySettings.getMobiLinkPassword();
      // Both user and password must equal the macros to restore macro mode. Any other pair
      // restores explicit credentials.
      if (lastEntryStr.compareTo(DeployMLUserPage.ML_USER_MACRO) == 0
          && lastPwdStr.compareTo(DeployMLUserPage.ML_PWD_MACRO) == 0) {
        _useMacroRadioButton.setSelected(true);
      } else {
        _useTheseRadioButton.setSelected(true);
        _mlUserText.setText(lastEntryStr);
        _mlPwdText.setText(lastPwdStr);
        boolean boolSetting = lastDeploySettings.isAutoRegisterMobiLinkUser();
        _registerMLUserChkBox.setSelected(boolSetting);
      }

      return hasInitializedPage;
    }

    /**
     * Display SQL Central's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_USER", _dialogSupport);
    }

    /**
     * Release the resources allocated by this wizard page.
     */
    @Override
    public void releaseResources() {
      _useMacroRadioButton.removeActionListener(this);
      _useTheseRadioButton.removeActionListener(this);
      _browseButton.removeActionListener(this);

      _mlCmdLineCombo = null;
      _useTheseRadioButton = null;
      _useMacroRadioButton = null;
      _mlUserText = null;
      _mlPwdText = null;
      _browseButton = null;
      _registerMLUserChkBox = null;
      super.releaseResources();
    }

    /**
     * Results generated by the wizard pages.
     */
    public boolean deploy() {
      String str;

      // MobiLink user selection
      str = getMLUser();
      _deploySettings.setMobiLinkUser(str);

      str = getMLPwd();
      // An empty password is stored as null rather than as an empty string.
      if (str.isEmpty()) {
        str = null;
      }
      _deploySettings.setMobiLinkPassword(str);

      _deploySettings.setAutoRegisterMobiLinkUser(_registerMLUserChkBox.isSelected());
      return true;
    }

    /**
     * Verify that data in the fields on this page is valid.
     */
    public boolean verify() {
      // The MobiLink user must be specified.
      if (_useTheseRadioButton.isSelected()) {
        // With macros selected, no user name is required.
        if (_mlUserText.getText().trim().isEmpty()) {
          Support.showError(getJDialog(),
              Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER"));
          return false;
        }
      }
      return true;
    }

    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);

      if (_useTheseRadioButton.isSelected()) {
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_ML_USER"), _mlUserText.getText()));
        if (_mlPwdText.getText().trim().isEmpty()) {
          reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET"));
        } else {
          reviewText.append(MessageText.format(
              Support.getString("DEPLOY_WIZ_TBLC_ML_PWD"),
              _mlPwdText.getText()));
        }
      } else {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED"));
      }

      return reviewText.toString();
    }

    /**
     * Handle actions from radio buttons and the browse button.
     */
    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _useTheseRadioButton
          || action.getSource() == _useMacroRadioButton) {
        boolean useIndividually;

        useIndividually = _useTheseRadioButton.isSelected();

        // Handle the case where the same MobiLink user name and password
        // can be used everywhere.
        _mlUserText.setEnabled(useIndividually);
        _mlPwdText.setEnabled(useIndividually);
        _browseButton.setEnabled(useIndividually);
        _registerMLUserChkBox.setEnabled(useIndividually);
      } else if (action.getSource() == _browseButton) {
        JDialog dlg = getJDialog();
        Cursor oldCursor = dlg.getCursor();
        // The wait cursor is restored on every path below, including the error path.
        dlg.setCursor(new Cursor(Cursor.WAIT_CURSOR));

        // Obtain the selected consolidated database
        Project.DatabaseInfo consDBInfo = _mlCmdLinePage.getConsDatabase();
        ConsolidatedDatabaseSetBO consolidateDatabaseSetBO = _projectBO.getConsolidatedDatabaseSetBO();
        // Obtain the list of BaseObjects for the consolidated database
        // as the next step is to generate the list of MobiLink user names
        // from that database.
        DatabaseBO consDatabase = null;

        try {
          Iterator dbItr = consolidateDatabaseSetBO.getItems(1);
          while (dbItr.hasNext()) {
            consDatabase = (DatabaseBO) dbItr.next();
            // Databases are matched by identity with the one chosen on the command line page.
            if (consDBInfo == consDatabase.getDatabaseInfo()) {
              break;
            }
          }
        } catch (SQLAnyException ex) {
          // Restore the cursor pre-display
          dlg.setCursor(oldCursor);
          Support.showSQLAnyException(ex);
          consDatabase = null;
        }

        if (consDatabase != null) {
          SCDialogSupport dlgSupport;
          DeployWizUserDlg wizUserDlg;

          dlgSupport = Support.createDialogSupport(getJDialog());
          wizUserDlg = new DeployWizUserDlg(dlgSupport, consDatabase);
          dlg.setCursor(oldCursor);
          if (wizUserDlg.showDialog()) {
            _mlUserText.setText(wizUserDlg.getSelectedUser());
          }
        } else {
          dlg.setCursor(oldCursor);
        }
      }
    }
  }

  /**
   * The controller for the Deploy Wizard related to setting up the
   * synchronization profile for the remote database.
   */
  private class DeploySyncProfPage extends SQLAnyBaseWizardPageController
      implements DocumentListener, ReviewTextProvider, ActionListener,
      InitializerFromDeploySettings {

    private SQLAnyTextField _syncProfNameText;
    private SQLAnyTextField _extraOptsText;
    private SQLAnyTextArea _curOptsArea;
    private SybButton _browseButton;
    private String _defSyncProfName = "";

    /**
     * Default constructor.
     */
    private DeploySyncProfPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_SYNC_PROFILE"),
          Support.getString("DEPLOY_WIZ_WIZD_SYNC_PROFILE"));
      int nrows = 0;
      String label;
      SQLAnyLabel explanationLabel;

      label = Support.getString("DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME");
      explanationLabel = new SQLAnyLabel(label);
      _panel.add(explanationLabel, 0, nrows, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      ++nrows;
      _syncProfNameText = new SQLAnyTextField();
      _syncProfNameText.getDocument().addDocumentListener(this);
      _panel.add(_syncProfNameText, 0, nrows, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      explanationLabel.setLabelFor(_syncProfNameText);

      // Additional client synchronization options
      ++nrows;
      label = Support.getString("DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS");
      explanationLabel = new SQLAnyLabel(label);
      _panel.add(explanationLabel, 0, nrows, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      ++nrows;
      _extraOptsText = new SQLAnyTextField();
      _panel.add(_extraOptsText, 0, nrows, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      _extraOptsText.getDocument().addDocumentListener(this);
      explanationLabel.setLabelFor(_extraOptsText);

      // The browse button for the synchronization options
      _browseButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE"));
      _panel.add(_browseButton, 1, nrows, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      _browseButton.addActionListener(this);

      // The UI components for reviewing the deployment options.
      // Provide a scroll pane in case the command line options are long,.
      ++nrows;
      label = Support.getString("DEPLOY_WIZ_LABC_CURRENT_OPTIONS");
      explanationLabel = new SQLAnyLabel(label);
      _panel.add(explanationLabel, 0, nrows, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _curOptsArea = new SQLAnyTextArea(3, 40);
      _curOptsArea.setEnabled(false);
      _panel.add(new JScrollPane(_curOptsArea), 0, nrows + 1, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      ++nrows;
      _panel.add(Box.createGlue(), 0, nrows + 1, 0, 1, 0.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
          SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }

    /**
     * Compute the current command line associated with the extra options.
     */
    private void refreshCmdLine() {
      StringBuilder cmdLine = new StringBuilder(512);

      cmdLine.append(_extraOptsText.getText());
      // A separator is added only when the extra options do not already end with one. Example:
      // "a=1" becomes "a=1;" and "a=1;" is left as is.
      if (cmdLine.length() > 0 && cmdLine.charAt(cmdLine.length() - 1) != ';') {
        cmdLine.append(";");
      }

      // UltraLite gets user, password, publication and script version in the string. SQL Anywhere
      // names the subscription by profile name and adds only the password.
      if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.ULTRALITE) {
        // UltraLite remote command line
        cmdLine.append("MobiLinkUid=");
        cmdLine.append(_mlUserPage.getMLUser());

        String mlPassword = _mlUserPage.getMLPwd();
        // The password part is left out when empty, so no empty MobiLinkPwd= appears.
        if (mlPassword != null
            && !mlPassword.isEmpty()) {
          cmdLine.append(";MobiLinkPwd=");
          cmdLine.append(mlPassword);
        }

        // Use the name of the Publications associated with this sync profile
        cmdLine.append(";Publications=");
        cmdLine.append(_syncModel.getPublicationName());

        // Use the script version
        cmdLine.append(";ScriptVersion=");
        cmdLine.append(_syncModel.getScriptVersion());
      } else {
        // SQL Anywhere remote command line
        cmdLine.append("Subscription=");
        cmdLine.append(_syncProfNameText.getText());

        final String mlPassword = _mlUserPage.getMLPwd();
        if (mlPassword != null
            && !mlPassword.isEmpty()) {
          cmdLine.append(";MobiLinkPwd=");
          cmdLine.append(mlPassword);
        }
      }

      // Display the command line in the UI
      _curOptsArea.setText(cmdLine.toString());
    }

    /**
     * Obtain the default name of the synchronization profile
     */
    String getDefaultSyncProfName() {
      // Example: publication "pub" and user "u" give "pub_u". With macros the user part is
      // "{ml_username}".
      return _syncModel.getPublicationName() + "_"
          + _mlUserPage.getMLUser();
    }

    /**
     * Initialize the controller using previous settings with the current state
     * of the synchronization model.
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      boolean hasInitializedPage = true;
      String lastSyncProfile;

      lastSyncProfile = lastDeploySettings.getSyncProfileName();
      _syncProfNameText.setText(lastSyncProfile);
      // Ensure the default is registered
      _defSyncProfName = getDefaultSyncProfName();

      // Get extra command-line options only if the remote database kind
      // has not changed.
      if (!remoteTypeHasChanged(lastDeploySettings)) {
        lastSyncProfile = lastDeploySettings.getSyncProfileExtraParams();
        _extraOptsText.setText(lastSyncProfile);
      } else {
        hasInitializedPage = false;
      }

      // Refresh the full command line with the current settings
      refreshCmdLine();
      return hasInitializedPage;
    }

    /**
     * Initialize the results from this controller.
     */
    public boolean deploy() {
      _deploySettings.setSyncProfileName(_syncProfNameText.getText());
      // The same text is stored as both the profile name and the subscription name.
      _deploySettings.setSubscriptionName(_syncProfNameText.getText());
      // The full preview text is what gets stored as the profile parameters, so it must be
      // refreshed before deploy() runs.
      _deploySettings.setSyncProfileParams(_curOptsArea.getText());
      _deploySettings.setSyncProfileExtraParams(_extraOptsText.getText());
      return true;
    }

    /**
     * Display this page's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_SYNC_PROFILE", _dialogSupport);
    }

    /**
     * Release resources used by this controller.
     */
    @Override
    public void releaseResources() {
      _browseButton.removeActionListener(this);
      _syncProfNameText.getDocument().removeDocumentListener(this);
      _extraOptsText.getDocument().removeDocumentListener(this);
      _syncProfNameText = null;
      _extraOptsText = null;
      _curOptsArea = null;
      _browseButton = null;
      _defSyncProfName = null;
      super.releaseResources();
    }

    /**
     * Called every time the page becomes active.
     */
    public boolean onSetActive() {
      if (!super.onSetActive()) {
        return false;
      }

      /*
       * Obtain the default synchronization profile name, and populate it if the
       * sync profile name field is empty or has taken on the default sync
       * profile name value.
       */
      boolean emptySyncProfName = _syncProfNameText.getText().trim().isEmpty();
      // The name is replaced only when empty or still equal to the last default. A name the user
      // typed survives changes to the user page.
      if (emptySyncProfName
          || (_syncProfNameText.getText().trim().compareTo(_defSyncProfName) == 0)) {
        _defSyncProfName = getDefaultSyncProfName();
        _syncProfNameText.setText(_defSyncProfName);
      }

      // Refresh the synchronization profile name
      refreshCmdLine();
      return true;
    }

    /**
     * Verify the information on this page.
     * 
     * @return true if the page contains valid information; otherwise false
     */
    public boolean verify() {
      // Check for a sync profile name
      if (_syncProfNameText.getText().trim().isEmpty()) {
        Support.showError(getJDialog(),
            Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME"));
        return false;
      }
      return true;
    }

    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);

      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME"),
          _syncProfNameText.getText()));

      reviewText.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS"),
          _curOptsArea.getText()));

      return reviewText.toString();
    }

    // Implementation of DocumentListener
    public void insertUpdate(DocumentEvent e) {
      refreshCmdLine();
    }

    public void removeUpdate(DocumentEvent e) {
      refreshCmdLine();
    }

    public void changedUpdate(DocumentEvent e) {
      refreshCmdLine();
    }

    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _browseButton) {
        DeployWizBaseOptionDlg dlg;
        SCDialogSupport dlgSupport = Support.createDialogSupport(getJDialog());
        if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.ULTRALITE) {
          dlg = new DeployWizULOptDlg(dlgSupport, _extraOptsText.getText());
        } else {
          dlg = new DeployWizDbsyncOptDlg(dlgSupport, _extraOptsText.getText());
        }
        if (dlg.showDialog()) {
          _extraOptsText.setText(dlg.getOptString());
        }
      }
    }
  }

  /**
   * The controller for the page of the deployment wizard that determines
   * which SQL scripts are executed against the databases.
   */
  private class DeploySQLExecPage extends SQLAnyBaseWizardPageController
      implements ItemListener, ReviewTextProvider,
      InitializerFromDeploySettings, ActionListener {

    /**
     * The logon dialog client used to prompt for connection information.
     */
    private class DBLogonClient implements LogonDialogClient {

      public boolean handleOK(JDialog dlg, LogonSource src) {
        AbstractConnectionInfo conInfo;

        // Copy the connection information from the dialog to the UI
        conInfo = src.getConnectionInfo();
        // The dialog's connection string replaces the field's text, and the logon is not kept
        // open.
        _remoteConnText.setText(conInfo.getConnectionString());
        return true;
      }
    }

    // A combo-box selecting the action associated with the remote machine.
    private SQLAnyComboBox<String> _remoteActionsCombo;

    // A combo-box selecting the action associated with the consolidated database.
    private SQLAnyComboBox<String> _consActionsCombo;

    // A panel to hold the various deploy options (which will change based on
    // the different deployment options provided by the wizard.
    private CardLayout _detailsLayout;
    private JPanel _detailsPanel;

    // For "Execute against an existing remote database"
    private SQLAnyTextField _remoteConnText;
    private SybButton _remoteConnBrowseButton;
    private SybCheckBox _assumeTableExistsNoExecChkBox;
    private SybCheckBox _assumeTableExistsChkBox;

    // For "Create a remote database synchronization setup task"
    private SQLAnyTextField _taskNameText;
    private SQLAnyComboBox _taskSchemaNameCombo;
    private SQLAnyComboBox _taskNewSchemaNameCombo;

    // The various UI text strings that appear in the combo boxes and used
    // as identifiers on the details panel.
    private final String NO_EXEC = Support.getString("DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE");
    private final String EXEC_NEW_REMOTE = Support.getString("DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB");
    private final String EXEC_EXISTING_REMOTE = Support.getString("DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB");
    private final String CREATE_REMOTE_TASK = Support.getString("DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK");
    private final String EXEC_CONS = Support.getString("DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB");
    private String[] _remActions;
    private String[] _remMacroActions;

    /**
     * Default constructor.
     */
    private DeploySQLExecPage(SCDialogSupport dialogSupport) {
      super(dialogSupport, MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_PREP_DATABASES"),
          Support.getString("DEPLOY_WIZ_WIZD_PREP_DATABASES"));
      String conActions[];
      String label;
      SQLAnyLabel conActionsLabel;
      SQLAnyLabel remActionsLabel;

      // The arrays for the action choices.
      _remActions = new String[3];
      _remActions[0] = EXEC_NEW_REMOTE;
      _remActions[1] = NO_EXEC;
      _remActions[2] = EXEC_EXISTING_REMOTE;
      _remMacroActions = new String[2];
      _remMacroActions[0] = NO_EXEC;
      _remMacroActions[1] = CREATE_REMOTE_TASK;

      // Generate the combo box of choices for the consolidated database
      conActions = new String[2];
      conActions[0] = EXEC_CONS;
      conActions[1] = NO_EXEC;
      label = Support.getString("DEPLOY_WIZ_QUEM_CONS_SQL_ACTION");
      conActionsLabel = new SQLAnyLabel(label);
      _panel.add(conActionsLabel, 0, 0, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _consActionsCombo = new SQLAnyComboBox<String>(conActions);
      _panel.add(_consActionsCombo, 0, 1, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      conActionsLabel.setLabelFor(_consActionsCombo);

      // Generate the combo box of choices for the remote database
      label = Support.getString("DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION");
      remActionsLabel = new SQLAnyLabel(label);
      _panel.add(remActionsLabel, 0, 5, 0, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _remoteActionsCombo = new SQLAnyComboBox<String>();
      _panel.add(_remoteActionsCombo, 0, 6, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);
      _remoteActionsCombo.addItemListener(this);
      remActionsLabel.setLabelFor(_remoteActionsCombo);

      // Create the panel holding one card per remote action.
      _detailsLayout = new CardLayout();
      _detailsPanel = new JPanel(_detailsLayout);

      // The "Do not execute" panel.
      SQLAnyGridBagPanel doNotExecPanel = new SQLAnyGridBagPanel();
      label = Support.getString("DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES");
      _assumeTableExistsNoExecChkBox = new SybCheckBox(label);
      _assumeTableExistsNoExecChkBox.setSelected(false);
      doNotExecPanel.add(_assumeTableExistsNoExecChkBox, 0, 0,
          GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      doNotExecPanel.add(Box.createGlue(), 0, 1, GridBagConstraints.REMAINDER,
          1, 0.0, 1.0, GridBagConstraints.WEST,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
      _detailsPanel.add(doNotExecPanel, NO_EXEC);

      // The "Create a new remote database" panel has no options.
      SQLAnyGridBagPanel createNewRemotePanel = new SQLAnyGridBagPanel();
      _detailsPanel.add(createNewRemotePanel, EXEC_NEW_REMOTE);

      // Create the "Existing remote database" panel
      SQLAnyGridBagPanel remoteDBPanel = new SQLAnyGridBagPanel();
      label = Support.getString("DEPLOY_WIZ_SNTM_REMOTE_CONN_STR");
      SQLAnyLabel remoteConnLabel = new SQLAnyLabel(label);
      remoteDBPanel.add(remoteConnLabel, 0, 0, GridBagConstraints.REMAINDER, 1,
          0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _remoteConnText = new SQLAnyTextField();
      remoteDBPanel.add(_remoteConnText, 0, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
      remoteConnLabel.setLabelFor(_remoteConnText);

      _remoteConnBrowseButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTE_CONSTR_BROWSE"));
      _remoteConnBrowseButton.addActionListener(this);
      remoteDBPanel.add(_remoteConnBrowseButton, 1, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      label = Support.getString("DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES");
      _assumeTableExistsChkBox = new SybCheckBox(label);
      _assumeTableExistsChkBox.setSelected(false);
      remoteDBPanel.add(_assumeTableExistsChkBox, 0, 2,
          GridBagConstraints.REMAINDER, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
      remoteDBPanel.add(Box.createGlue(), 0, 3, GridBagConstraints.REMAINDER,
          1, 0.0, 1.0, GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
      _detailsPanel.add(remoteDBPanel, EXEC_EXISTING_REMOTE);

      // Create the "Create a remote task" panel
      SQLAnyGridBagPanel remoteTaskPanel = new SQLAnyGridBagPanel();
      label = Support.getString("DEPLOY_WIZ_LBCM_TASK_NAME");
      remoteTaskPanel.add(new SQLAnyLabel(label), 0, 0, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _taskNameText = new SQLAnyTextField();
      remoteTaskPanel.add(_taskNameText, 1, 0, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      label = Support.getString("DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME");
      remoteTaskPanel.add(new SQLAnyLabel(label), 0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _taskSchemaNameCombo = new SQLAnyComboBox();
      remoteTaskPanel.add(_taskSchemaNameCombo, 1, 1, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      label = Support.getString("DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME");
      remoteTaskPanel.add(new SQLAnyLabel(label), 0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

      _taskNewSchemaNameCombo = new SQLAnyComboBox();
      remoteTaskPanel.add(_taskNewSchemaNameCombo, 1, 2, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      // Use up any remaining space at the bottom of the panel
      remoteTaskPanel.add(Box.createGlue(), 0, 3, GridBagConstraints.REMAINDER,
          1, 0.0, 1.0, GridBagConstraints.CENTER,
          GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
      _detailsPanel.add(remoteTaskPanel, CREATE_REMOTE_TASK);

      _panel.add(_detailsPanel, 0, 7, 0, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS_LAST, 0, 0);

      // Eat up any remaining vertical space on the bottom of the page
      _panel.add(Box.createGlue(), 0, 8, 0, 1, 0.0, 1.0,
          GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
          SQLAnyPanelConstants.INSETS_NONE, 0, 0);
    }

    /**
     * Determine if the consolidated database is to be deployed to.
     */
    boolean deployToConDB() {
      // Reference comparison works because the combos hold these same string instances. An equal
      // but distinct string would not match.
      return _consActionsCombo.getSelectedItem() == EXEC_CONS;
    }

    /**
     * Determine if a new remote database is to be deployed to.
     */
    boolean deployToNewRemote() {
      return _remoteActionsCombo.getSelectedItem() == EXEC_NEW_REMOTE;
    }

    /**
     * Determine if an existing remote database is to be deployed to.
     */
    boolean deployToExistingRemote() {
      return _remoteActionsCombo.getSelectedItem() == EXEC_EXISTING_REMOTE;
    }

    /**
     * Get the remote database's connection string.
     */
    String getRemoteConnectStr() {
      return _remoteConnText.getText();
    }

    /**
     * Initialize the wizard page using the previous settings from the last
     * successful deploy.
     */
    public boolean initFromSettings(DeploySettings lastDeploySettings) {
      boolean hasInitializedPage = true;
      String remoteAction = null;

      // Initialize the consolidated database action
      DeploySettings.ConsDeployAction consDeployAction = lastDeploySettings.getConsDeployAction();
      switch (consDeployAction) {
      case NO_EXEC:
        _consActionsCombo.setSelectedItem(NO_EXEC);
        break;

      case EXEC_CONS:
        _consActionsCombo.setSelectedItem(EXEC_CONS);
        break;
	  default:
        break;
      }

      // Initialize the remote database action
      DeploySettings.RemoteDeployAction remoteDeployAction = lastDeploySettings.getRemoteDeployAction();
      DeploySettings.DeployType remoteDeploy = lastDeploySettings.getRemoteDeploy();
      boolean assumeReqTablesExist = true;
      if (remoteDeploy != null) {
        // The tables are assumed to exist unless the last deployment overwrote the schema.
        assumeReqTablesExist = remoteDeploy.getSchemaDeploy() != DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE;
      }
      switch (remoteDeployAction) {
      case NO_EXEC:
        remoteAction = NO_EXEC;
        _assumeTableExistsNoExecChkBox.setSelected(assumeReqTablesExist);
        break;

      case EXEC_NEW:
        remoteAction = EXEC_NEW_REMOTE;
        break;

      case EXEC_EXISTING:
        remoteAction = EXEC_EXISTING_REMOTE;
        _assumeTableExistsChkBox.setSelected(assumeReqTablesExist);
        // A connection string of the other remote kind would not connect, so it is not restored
        // and the page counts as not initialized.
        if (!remoteTypeHasChanged(lastDeploySettings)) {
          _remoteConnText.setText(lastDeploySettings.getDeployRemoteConnectStr());
        } else {
          hasInitializedPage = false;
        }
        break;
	  default:
        break;
      }

      // Set the selected item in the combo box.
      // NOTE: this may fail since the initialization of this page may
      // occur before onSetActive, and the remote combo box may hold different
      // values depending on usingCentralAdminMacros(). In that case the
      // action is added to the combo box.
      if (remoteAction != null) {
        _remoteActionsCombo.setSelectedItem(remoteAction);
        // The action may be missing because onSetActive has not yet filled the combo for the
        // current mode. It is added so the restored choice can be selected.
        if (_remoteActionsCombo.getSelectedItem() != remoteAction) {
          _remoteActionsCombo.addItem(remoteAction);
          _remoteActionsCombo.setSelectedItem(remoteAction);
        }
      }
      return hasInitializedPage;
    }

    /**
     * Ensure that the information provided on this page is valid.
     * 
     * @return true if the information is valid; otherwise false.
     */
    public boolean verify() {
      // What action to apply against the remote database?
      Object remActionObj = _remoteActionsCombo.getSelectedItem();
      // Only the existing-remote and task actions have fields that must be filled in.
      if (remActionObj == EXEC_EXISTING_REMOTE) {
        if (_remoteConnText.getText().trim().isEmpty()) {
          Support.showError(getJDialog(),
              Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR"));
          return false;
        }
      } else if (remActionObj == CREATE_REMOTE_TASK) {
        if (_taskNameText.getText().trim().isEmpty()) {
          // No task name
          Support.showError(getJDialog(),
              Support.getString("DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME"));
          return false;
        } else if (_taskSchemaNameCombo.getSelectedItem() == null
            || _taskNewSchemaNameCombo.getSelectedItem() == null) {
          Support.showError(getJDialog(),
              Support.getString("DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME"));
          return false;
        }
      }

      return true;
    }

    /**
     * Results generated by the wizard pages.
     */
    public boolean deploy() {

      // Record the action applied to the consolidated database.
      if (deployToConDB()) {
        _deploySettings.setConsDeployAction(DeploySettings.ConsDeployAction.EXEC_CONS);
      } else {
        _deploySettings.setConsDeployAction(DeploySettings.ConsDeployAction.NO_EXEC);
      }

      // Record the action applied to the remote database.
      if (deployToNewRemote()) {
        _deploySettings.setRemoteDeployAction(DeploySettings.RemoteDeployAction.EXEC_NEW);
        // A new remote database always gets the schema created. Existing and not-executed remotes
        // do so only when the user says the tables are missing.
        _deploySettings.getRemoteDeploy().setSchemaDeploy(
            DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);
      } else if (deployToExistingRemote()) {
        _deploySettings.setRemoteDeployAction(DeploySettings.RemoteDeployAction.EXEC_EXISTING);
        _deploySettings.setDeployRemoteConnectStr(_remoteConnText.getText());
        if (!_assumeTableExistsChkBox.isSelected()) {
          _deploySettings.getRemoteDeploy().setSchemaDeploy(
              DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);
        }
      } else {
        _deploySettings.setRemoteDeployAction(DeploySettings.RemoteDeployAction.NO_EXEC);
        if (!_assumeTableExistsNoExecChkBox.isSelected()) {
          _deploySettings.getRemoteDeploy().setSchemaDeploy(
              DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);
        }
      }
      return true;
    }

    /**
     * Display this page's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_SQL_EXEC", _dialogSupport);
    }

    @Override
    public void releaseResources() {
      _remoteConnBrowseButton.removeActionListener(this);
      _remoteActionsCombo.removeItemListener(this);
      _remoteActionsCombo = null;
      _consActionsCombo = null;
      _detailsLayout = null;
      _detailsPanel = null;
      _remoteConnText = null;
      _remoteConnBrowseButton = null;
      _taskNameText = null;
      _taskSchemaNameCombo = null;
      _taskNewSchemaNameCombo = null;
      _remActions = null;
      _remMacroActions = null;
      super.releaseResources();
    }

    /**
     * Update the remote actions combo box based on whether central
     * administration macros are used.
     */
    public boolean onSetActive() {
      if (!super.onSetActive()) {
        return false;
      }

      // The combo box strings are shared, so a reference compare is enough.
      String selectedRemoteItem = (String) _remoteActionsCombo.getSelectedItem();

      // Change remote actions based on whether or not central administration is present.
      _remoteActionsCombo.removeAllItems();
      String actions[];

      // With macros there is no real user to connect with, so only "do not execute" and "create
      // task" are offered for the remote.
      if (_mlUserPage.usingCentralAdminMacros()) {
        actions = _remMacroActions;
      } else {
        actions = _remActions;
      }
      for (final String action : actions) {
        _remoteActionsCombo.addItem(action);
      }

      // When the old choice is not in the new list, the combo keeps whatever the rebuilt list
      // selected.
      if (selectedRemoteItem != null) {
        _remoteActionsCombo.setSelectedItem(selectedRemoteItem);
      }

      return true;
    }

    public String getReviewText() {
      StringBuilder reviewText = new StringBuilder(512);
      String objText;

      // Consolidated database action
      objText = (String) _consActionsCombo.getSelectedItem();
      if (objText == NO_EXEC) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED"));
      } else if (objText == EXEC_CONS) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED"));
      }
      reviewText.append("\n");

      // Remote database action
      objText = (String) _remoteActionsCombo.getSelectedItem();
      if (objText == NO_EXEC) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED"));
      } else if (objText == EXEC_NEW_REMOTE) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED"));

        File newRemoteDatabaseFile = _mlWelcomePage.getRemoteDatabaseFile();
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_NEW_DB_NAME"),
            newRemoteDatabaseFile));
      } else if (objText == EXEC_EXISTING_REMOTE) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED"));
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_REM_CONN_STR"),
            _remoteConnText.getText()));
      } else if (objText == CREATE_REMOTE_TASK) {
        reviewText.append(Support.getString("DEPLOY_WIZ_TBLC_REM_TASK_CREATED"));
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME"),
            _taskNameText.getText()));

        Object itemObj;
        itemObj = _taskSchemaNameCombo.getSelectedItem();
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME"),
            itemObj.toString()));

        itemObj = _taskNewSchemaNameCombo.getSelectedItem();
        reviewText.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME"),
            itemObj.toString()));
      }

      return reviewText.toString();
    }

    /**
     * Show the details panel for the selected remote action.
     */
    public void itemStateChanged(ItemEvent e) {
      Object source = e.getItem();

      if (source != null) {
        // Cards are registered under the combo's display strings, so the selected item's text
        // names the card to show.
        _detailsLayout.show(_detailsPanel, source.toString());
      }
      return;
    }

    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _remoteConnBrowseButton) {
        JFrame parent = Support.getViewerFrame();
        LogonSource[] sources;
        DBLogonClient client = new DBLogonClient();

        if (_projectBO.getProject().getRemoteDatabaseType() == Project.Type.ULTRALITE) {
          sources = new LogonSource[1];
          sources[0] = new UltraLiteDatabaseSource(0);

          // Set the existing connection string as the initial connection
          // information.
          AbstractConnectionInfo conInfo = new UltraLiteConnectionInfo();
          // The current text seeds the logon dialog, so the browse button edits the existing
          // string rather than starting empty.
          conInfo.mergeConnectionString(_remoteConnText.getText());
          sources[0].setInitialConnectionInfo(conInfo);
        } else {
          sources = new LogonSource[1];
          sources[0] = new ASADatabaseSource();

          // Set the existing connection string as the initial connection
          // information.
          AbstractConnectionInfo conInfo = new ASAConnectionInfo();
          conInfo.mergeConnectionString(_remoteConnText.getText());
          sources[0].setInitialConnectionInfo(conInfo);
        }

        LogonDialogFactory.create(parent,
            Support.getString("DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS"),
            null,
            sources,
            0,
            (LogonTool[][]) null,
            client, 0,
            Support.getString("DEPLOY_WIZ_BTTN_OK")); // show the OK button w/custom text
      }
      return;
    }
  }

  /**
   * The controller for the final page of the deployment wizard, related to the
   * SQL script files that have been generated.
   */
  private class DeployReviewPage extends SQLAnyBaseWizardPageController
      implements ActionListener {

    private SQLAnyTextArea _logArea;
    private SybButton _viewRemoteButton, _viewConsButton;
    private SQLAnyTextField _remoteSQLText, _consSQLText;
    // Any open editor file windows on the SQL scripts
    private SCEditorFrame _consSqlViewer = null;
    private SCEditorFrame _remoteSqlViewer = null;

    /**
     * Default constructor.
     */
    private DeployReviewPage(SCDialogSupport dialogSupport) {
      super(dialogSupport,
          MLPluginImageConstants.ICON_SYNCMODELDEPLOY_WIZ,
          Support.getString("DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES"),
          Support.getString("DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES"),
          16777280);
      String txt;

      // The text area for the various logged status message
      _logArea = new SQLAnyTextArea();
      _logArea.setEditable(false);
      _panel.add(new JScrollPane(_logArea), 0, 0, 0, 1, 1.0, 1.0,
          GridBagConstraints.WEST, GridBagConstraints.BOTH,
          SQLAnyPanelConstants.INSETS, 0, 0);

      // Display the SQL file for the remote
      txt = Support.getString("DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT");
      SQLAnyLabel remoteSQLLabel = new SQLAnyLabel(txt);
      _panel.add(remoteSQLLabel, 0, 1, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _remoteSQLText = new SQLAnyTextField();
      _remoteSQLText.setEditable(false);
      _panel.add(_remoteSQLText, 1, 1, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _viewRemoteButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTN_REMOTE_VIEW"));
      _panel.add(_viewRemoteButton, 2, 1, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);
      _viewRemoteButton.addActionListener(this);

      // Display the SQL file for the consolidated database
      txt = Support.getString("DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT");
      SQLAnyLabel consSQLLabel = new SQLAnyLabel(txt);
      _panel.add(consSQLLabel, 0, 2, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _consSQLText = new SQLAnyTextField();
      _consSQLText.setEditable(false);
      _panel.add(_consSQLText, 1, 2, 1, 1, 1.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          SQLAnyPanelConstants.INSETS, 0, 0);

      _viewConsButton = new SybButton(Support.getString("DEPLOY_WIZ_BTTN_CONS_VIEW"));
      _panel.add(_viewConsButton, 2, 2, 2, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.NONE,
          SQLAnyPanelConstants.INSETS, 0, 0);
      _viewConsButton.addActionListener(this);
    }

    /**
     * Write the logged message to the specified file.
     */
    boolean writeSummaryFile(File file, String logMsg) {
      try {
        // The writer uses the platform default encoding.
        FileWriter writer = new FileWriter(file);
        writer.write(logMsg);
        writer.close();
      } catch (IOException x) {
        // Report the inability to write this file.
        Support.showError(getJDialog(),
            MessageText.format(
                Support.getString("DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN"),
                file.toString(),
                x.getLocalizedMessage()));
        return false;
      }
      return true;
    }

    /**
     * Close all related view windows.
     */
    private void closeViewers() {
      if (_remoteSqlViewer != null) {
        _remoteSqlViewer.destroy();
        _remoteSqlViewer = null;
      }
      if (_consSqlViewer != null) {
        _consSqlViewer.destroy();
        _consSqlViewer = null;
      }
    }

    /**
     * Display this page's help topic.
     */
    public void showHelp() {
      Support.showHelpIndex("HELP_ML_DEPLOY_WIZ_REVIEW", _dialogSupport);
    }

    /**
     * Release the resources allocated by this wizard page.
     */
    @Override
    public void releaseResources() {
      _viewConsButton.removeActionListener(this);
      _viewRemoteButton.removeActionListener(this);
      _logArea = null;
      _viewRemoteButton = null;
      _viewConsButton = null;
      _remoteSQLText = null;
      _consSQLText = null;
      super.releaseResources();
    }

    /**
     * Called when the user clicks on the Finish button.
     * 
     * @return true if the Finish operation should be performed, otherwise
     *         returns false.
     */
    public boolean onWizardFinish() {
      // Viewers are closed on both finish and cancel, so no editor window outlives the wizard.
      closeViewers();
      return true;
    }

    /**
     * Close any viewer when the dialog's cancelled.
     */
    public boolean onCancel() {
      closeViewers();
      return true;
    }

    /**
     * Called every time the page becomes active.
     */
    public boolean onSetActive() {
      // The summary is built from every ReviewTextProvider page and written before deployment
      // starts. It therefore records what the user chose, not whether the deployment worked.
      StringBuilder logMsg = new StringBuilder();
      boolean isSuccessfullyDeployed = true;

      // Prepare the log message
      Date now = new Date();
      DateFormat dateFormatter = DateFormat.getDateTimeInstance(
          DateFormat.LONG, DateFormat.LONG);

      logMsg.append(MessageText.format(
          Support.getString("DEPLOY_WIZ_TBLC_SUMMARY_CREATED"),
          dateFormatter.format(now)));
      for (SCPageController pageCtrl : _pageControllers) {
        if (pageCtrl instanceof ReviewTextProvider) {
          logMsg.append(((ReviewTextProvider) pageCtrl).getReviewText());
          logMsg.append("\n");
        }
      }

      // Write the log file
      String genDir = Fortify.cleanse(_mlWelcomePage.getGenDir().trim());
      File logMsgFile = new File(genDir, "summary.txt");
      // A failed write is noted in the on-screen log, and deployment still goes ahead.
      if (writeSummaryFile(logMsgFile, logMsg.toString())) {
        logMsg.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO"),
            logMsgFile.toString()));
      } else {
        logMsg.append(MessageText.format(
            Support.getString("DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED"),
            logMsgFile.toString()));
      }
      _logArea.setText(logMsg.toString());

      // Update the file names
      File remoteSQLFile = _mlWelcomePage.getRemoteSQLFile();
      _remoteSQLText.setText(remoteSQLFile.toString());

      File consSQLFile = _mlWelcomePage.getConsSQLFile();
      _consSQLText.setText(consSQLFile.toString());

      // The flag is set only for the length of this loop and the call to deploy(). That makes
      // deploy() take the file-generation branch when it is entered from the review page.
      _doingFileDeploy = true;
      // Every page's deploy() runs in array order while _doingFileDeploy is true, so the welcome
      // page builds a fresh _deploySettings before any later page writes into it. The loop stops
      // at the first page that returns false, and the outer deploy() then never runs. Reordering
      // _pageControllers would let a page write into the previous run's settings object.
      for (SCPageController pageCtrl : _pageControllers) {
        if (pageCtrl instanceof SQLAnyBaseWizardPageController) {
          boolean ok = ((SQLAnyBaseWizardPageController) pageCtrl).deploy();
          isSuccessfullyDeployed = isSuccessfullyDeployed && ok;
          if (!ok) {
            break;
          }
        }
      }

      // Write the deployment files
      if (isSuccessfullyDeployed) {
        DeployWizard.this.deploy();
      }
      // The flag is cleared even when a page failed, so a later call to deploy() from elsewhere
      // takes the database branch.
      _doingFileDeploy = false;
      if (!super.onSetActive()) {
        return false;
      }

      // Give the focus to the Finish button when entering this page
      _dialogSupport.getStandardButtonById(16777280).requestFocusInWindow();
      return true;
    }

    /**
     * Support the view buttons
     */
    public void actionPerformed(ActionEvent action) {
      if (action.getSource() == _viewRemoteButton) {
        // A viewer that is still open is brought to the front instead of being opened a second
        // time.
        if (_remoteSqlViewer != null && _remoteSqlViewer.isShowing()) {
          _remoteSqlViewer.toFront();
        } else {
          _remoteSqlViewer = new SCEditorFrame();
          // Inherit the icon from SQL Central's main frame.
          _remoteSqlViewer.setIconImage(Support.getViewerFrame().getIconImage());
          // Hide the file operations of the editor frame.
          _remoteSqlViewer.setShowNewFileItem(false);
          _remoteSqlViewer.setShowOpenFileItem(false);
          _remoteSqlViewer.setShowSaveFileItem(false);
          _remoteSqlViewer.setShowSaveAsFileItem(false);
          _remoteSqlViewer.setShowCloseFileItem(false);

          // Create the viewer
          File remoteFile = _mlWelcomePage.getRemoteSQLFile();
          _remoteSqlViewer.create();
          // Opened as UTF-8 to match the encoding the SQL files were written with.
          _remoteSqlViewer.openFile(remoteFile.toString(), Charset.forName("UTF-8"));
          _remoteSqlViewer.setEditable(false);
        }
      } else if (action.getSource() == _viewConsButton) {
        if (_consSqlViewer != null && _consSqlViewer.isShowing()) {
          _consSqlViewer.toFront();
        } else {
          _consSqlViewer = new SCEditorFrame();
          // Inherit the icon from SQL Central's main frame.
          _consSqlViewer.setIconImage(Support.getViewerFrame().getIconImage());
          // Hide the file operations of the editor frame.
          _consSqlViewer.setShowNewFileItem(false);
          _consSqlViewer.setShowOpenFileItem(false);
          _consSqlViewer.setShowSaveFileItem(false);
          _consSqlViewer.setShowSaveAsFileItem(false);
          _consSqlViewer.setShowCloseFileItem(false);

          File consFile = _mlWelcomePage.getConsSQLFile();
          _consSqlViewer.create();
          _consSqlViewer.openFile(consFile.toString(), Charset.forName("UTF-8"));
          _consSqlViewer.setEditable(false);
        }
      }
    }
  }

}
