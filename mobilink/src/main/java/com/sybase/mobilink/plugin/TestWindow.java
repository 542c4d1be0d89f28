package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.asa.logon.JDBCDrivers;
import com.sybase.asa.logon.LogonException;
import com.sybase.asa.logon.UltraLiteConnectionInfo;
import com.sybase.logon.AbstractConnectionInfo;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Project;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTask;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseTaskStatusListener;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.util.DropDownButtonEvent;
import com.sybase.util.DropDownButtonListener;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;
import com.sybase.util.ImageUtils;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybButton;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybDropDownButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybTabbedPane;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.deploy.ConnectionLocation;
import welredex.ml.design.deploy.DeployItem;
import welredex.ml.design.deploy.DeploySettings;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.TableMapping;

import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.plaf.TabbedPaneUI;

/**
 * A test window that lets you run test synchronizations of your synchronization
 * model.
 * 
 */
public class TestWindow extends JPanel implements ActionListener,
      WindowListener, DropDownButtonListener {
   /**
    * Constant used in method {@link Support#getProfile()}
    */
   static final String DEFAULT_CONDB = "TestWindow.DefaultConDB";
   /**
    * Constant used by dropdown button to identify the action of resetting the
    * remote database
    */
   static final int DD_BUTTON_REMOTE_RESET = 1;
   /**
    * Constant used by dropdown button to identify the action of running a
    * script
    */
   static final int DD_BUTTON_RUN_SQL = 2;
   /**
    * Constant used by dropdown button to identify the action of launching a
    * remote database ISQL
    */
   static final int DD_BUTTON_REMOTE_ISQL = 3;
   /**
    * Constant used by dropdown button to identify the action of launching a
    * consolidated database ISQL
    */
   static final int DD_BUTTON_CONS_ISQL = 4;
   /**
    * Constant used by dropdown button to identify the action of refreshing the
    * Data View tab
    */
   static final int DD_BUTTON_REFRESH_DATA = 5;

   /**
    * Constant used in method {@link Support#getProfile()}
    */
   static final String CONDB_SETUP_SCRIPT_MRU = "TestWindow.CondbScript";
   /**
    * Constant used in method {@link Support#getProfile()}
    */
   static final String REMOTEDB_SETUP_SCRIPT_MRU = "TestWindow.RemoteScript";
   /**
    * The length of each MRU list.
    */
   static final int MRU_LEN = 4;

   /**
    * The default user we use to synchronize the test remote database.
    */
   static final String DEFAULT_ML_USER = "u1";
   /**
    * The password we use to synchronize the test remote database.
    */
   static final String DEFAULT_ML_PWD = "pwd";
   /**
    * The subscription name we create when we synchronize the test remote
    * database
    */
   static final String DEFAULT_SUBSCRIPTION_NAME = "MySub";
   /**
    * The sync profile name used for test synchronization
    */
   static final String DEFAULT_PROFILE_NAME = "MyProfile";
   /**
    * The test directory name is the sync model display name plus this string
    */
   static final String TEST_DIR_SUFFIX = "_Test_Dir";

   /**
    * Default name of remote UL database file
    */
   static final String DEFAULT_UL_DB_NAME = "remote.udb";
   /**
    * Default name of remote SQL Anywhere database file
    */
   static final String DEFAULT_SA_DB_NAME = "remote.db";
   /**
    * Default name of Mobilink log file
    */
   static final String DEFAULT_ML_LOGNAME = "mlsrv.mls";

   /**
    * The button that executes synchronization.
    */
   private SybButton _syncButton;
   /**
    * A drop-down button with menu items to (1) recreate the remote database,
    * (2) compose scripts to run, (3) refresh the Data View tab and (4) launch
    * ISQLs to access each database.
    */
   private SybDropDownButton _actionsButton;
   /**
    * Tabs.
    */
   private SybTabbedPane _tabPane;

   /**
    * Menu item for recreating the remote database
    */
   private DropDownButtonItem _recreateRemoteItem;
   /**
    * Menu item for refreshing the Data View tab
    */
   private DropDownButtonItem _refreshDataItem;
   /**
    * Menu item for launching a remote database ISQL
    */
   private DropDownButtonItem _remoteDBISQLItem;
   /**
    * Menu item for launching a consolidated database ISQL
    */
   private DropDownButtonItem _consDBISQLItem;
   /**
    * Menu item for opening the SQL Script dialog.
    */
   private DropDownButtonItem _runSQLItem;

   /**
    * The status tab.
    */
   private SybLabel _statusTabLabel;
   /**
    * This list shows status during the synchronization.
    */
   private JList<String> _statusList;
   /**
    * This list model contains the strings to be displayed in the status panel.
    */
   private DefaultListModel<String> _statusListModel;
   /**
    * Data View tab
    */
   private TestWindowDataViewerPanel _dataViewerPanel;
   /**
    * The panel in the Client Log tab.
    */
   private LogViewerPanel _clientLogPanel;
   /**
    * The panel in the Mobilink Log tab.
    */
   private LogViewerPanel _serverLogPanel;

   /**
    * The kinds of output a test worker thread sends to the GUI.
    */
   public enum TestWorkerOutputType {
      /**
       * Do nothing
       */
      INVALID,
      /**
       * Not a remote output, but just general output from the test worker.
       */
      GENERAL_OUTPUT,
      /**
       * This flags indicates that the remote database has started being
       * prepared. It's for a GUI hint to clear the status panel.
       */
      REMOTE_START,
      /**
       * Output while preparing the remote database
       */
      REMOTE_OUTPUT,
      /**
       * Output while stopping the remote database.
       */
      REMOTE_DEL_OUTPUT,
      /**
       * Creating remote database is done
       */
      REMOTE_DONE_OK,
      /**
       * Remote creation failed
       */
      REMOTE_DONE_FAILED,
      /**
       * Dialog was cancelled. Shut down this window.
       */
      REMOTE_DONE_CANCELLED,
      /**
       * Output while preparing the consolidated database
       */
      CONS_OUTPUT,
      /**
       * Creating consolidated database is done
       */
      CONS_DONE,
      /**
       * Log file from client-side synchronization
       */
      CLIENT_LOG,
      /**
       * Synchronization progress
       */
      SYNC_OUTPUT,
      /**
       * Synchronization completed OK
       */
      SYNC_DONE_OK,
      /**
       * Synchronization failed
       */
      SYNC_DONE_FAILED,
      /**
       * The script files are executing. Output describes success or failure.
       */
      EXEC_OUTPUT,
      /**
       * Script executions are done.
       */
      EXEC_DONE,
      /**
       * Shutting down external processes
       */
      SHUTDOWN_OUTPUT,
      /**
       * Shutdown complete
       */
      SHUTDOWN_DONE,
      /**
       * All tasks are complete
       */
      TASK_ALL_DONE
   }

   /**
    * The state of the main Test window.
    */
   private enum TestState {
      /**
       * We are in the process of initializing the environment to run the test.
       */
      INITIALIZING,
      /**
       * We are executing one or more SQL scripts.
       */
      RUNNING_SCRIPT,
      /**
       * We are synchronizing.
       */
      SYNC_IN_PROGRESS,
      /**
       * We are not doing any of the action described above.
       */
      READY
   }

   /**
    * The different tasks the TestWorker can do.
    */
   private enum WorkerTask {
      /**
       * Get the environment prepared to run the test.
       */
      INIT_ENVIRONMENT,
      /**
       * Run the test (synchronize).
       */
      RUN_TEST,
      /**
       * Reset the remote database.
       */
      RESET_REMOTE,
      /**
       * Execute setup scripts
       */
      EXEC_SCRIPT
   }

   private enum PrepareStatus {
      /**
       * Everything prepared OK
       */
      OK,
      /**
       * Preparation failed
       */
      FAILED,
      /**
       * User canceled.
       */
      CANCELLED
   }

   /**
    * This updates the specified combo box with the MRU functionality. We have
    * this function so we can manipulate the items as we please.
    * 
    * @param combo
    *           Combo box
    */
   private void updateMRUList(SybComboBox<String> combo) {
      // The selection is inserted at index 0 first, so the loop starts at 1 and removes only the
      // first older copy further down; the list then holds the selection once, at the top.
      String str = (String) combo.getSelectedItem();
      /* Put it at the top, then remove any other copy of it further down */
      DefaultComboBoxModel<String> model = (DefaultComboBoxModel<String>) combo.getModel();
      model.insertElementAt(str, 0);
      // Only one duplicate is removed because the list can hold at most one earlier copy of any
      // string, as every insertion goes through this method.
      for (int ii = 1; ii < model.getSize(); ii++) {
         if (str.compareTo(model.getElementAt(ii)) == 0) {
            model.removeElementAt(ii);
            break;
         }
      }
      // After the insert the list can exceed MRU_LEN by at most one, so dropping index MRU_LEN
      // restores the limit; with MRU_LEN 4, a fifth entry at index 4 is dropped.
      if (model.getSize() > MRU_LEN) {
         model.removeElementAt(MRU_LEN);
      }
   }

   /**
    * This saves a combo box's MRU list to the plugin profile
    * 
    * @param combo
    *           The combo box whose MRU lis is to be saved
    * @param key
    *           The profile key in which the list is to be stored.
    */
   private void saveMRUList(SybComboBox combo, String key) {
      // Exactly MRU_LEN keys are always written, key0 to key3 for MRU_LEN 4, and missing slots are
      // written as null so shorter lists overwrite stale entries from earlier saves.
      for (int ii = 0; ii < MRU_LEN; ii++) {
         Object item = combo.getItemAt(ii);
         String str;
         if (item != null) {
            str = item.toString();
         } else {
            str = null;
         }
         Support.getProfile().writeString(key + ii, str);
      }
   }

   /**
    * Fills the specified combo box with strings stored using the specified key.
    * 
    * @param combo
    *           A non-editable combo box to be filled up with strings retrieved
    *           from storage.
    * @param key
    *           The profile key we should use to retrieve the list of strings.
    */
   private void loadMRUList(SybComboBox<String> combo, String key) {
      // Slots read back as null are skipped, so a list saved with fewer than MRU_LEN items loads
      // with just those items, in saved order.
      for (int ii = 0; ii < MRU_LEN; ii++) {
         String str = Support.getProfile().readString(key + ii);
         if (str != null) {
            combo.addItem(str);
         }
      }
   }

   /**
    * An item in the Actions button drop-down button
    * 
    */
   private static class DropDownButtonItem {
      /**
       * The menu item text
       */
      private String _text;
      /**
       * The ID (int constant) corresponding to the menu item.
       */
      private int _id;

      /**
       * Constructor
       * 
       * @param text
       *           The menu item text
       * @param id
       *           Its ID
       */
      DropDownButtonItem(String text, int id) {
         _text = text;
         _id = id;
      }

      @Override
      public String toString() {
         return _text;
      }

      /**
       * Returns the ID of the item.
       * 
       * @return The ID of the item.
       */
      int getID() {
         return _id;
      }
   }

   // Tab for displaying a log file while synchronizing.
   // We may display just an "synchronization in progress" message, a log file
   // or an empty screen. This is regardless of whether it's Mobilink
   // server log or
   // the client-side Synchronization log that we display in a LogViewerPanel.
   private class LogViewerPanel extends JPanel {
      /**
       * Used to display the log file in a viewable form
       */
      private LogTable _logTable = null;
      /**
       * We need a scroll pane to display the log file data
       */
      private JScrollPane _sPane = null;
      /**
       * The label that displays the message "Synchronization in progress..."
       */
      private JLabel _label;
      /**
       * Whether the current panel shows the message
       * "Synchronization in progress..."
       */
      private boolean _syncInProgress = false;

      /**
       * Constructor
       */
      LogViewerPanel() {
         super(new GridBagLayout());
         _label = new JLabel(
               Support.getString("TESTWINDOW_DLG_SYNC_IN_PROGRESS"),
               SwingConstants.CENTER);
         _sPane = new JScrollPane();
         addLogTable(new LogTable());
         validate();
      }

      /**
       * Clear the all resources this object is holding
       */
      void releaseResources() {
         clearPanel();
      }

      /**
       * Clear whatever is on this panel
       */
      private void clearPanel() {
         // The panel shows either the progress label or the log table, never both, so only the one
         // that is present is removed.
         if (_syncInProgress) {
            remove(_label);
            _syncInProgress = false;
         } else if (_logTable != null) {
            remove(_sPane);
            // The log table's resources are released before the reference is dropped, so each
            // replaced log gives up what it holds.
            _logTable.releaseResources();
            _logTable = null;
         }
      }

      /**
       * This method adds a LogTable onto this panel
       * 
       * @param logTable
       *           The LogTable to be added
       */
      private void addLogTable(LogTable logTable) {
         _logTable = logTable;
         _sPane.setViewportView(_logTable);
         add(_sPane, new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER,
               1, 1.0, 1.0, GridBagConstraints.CENTER,
               GridBagConstraints.BOTH, _fullInset, 0, 0));
      }

      /**
       * Shows the message "Synchronization in progress..." This method is
       * called when the Test button is clicked.
       */
      void showSyncInProgress() {
         // Repeated calls while the message is already shown do nothing, which avoids adding the
         // label twice.
         if (!_syncInProgress) {
            clearPanel();
            add(_label, new GridBagConstraints(0, 0,
                  GridBagConstraints.REMAINDER, 1, 1.0, 1.0,
                  GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                  _fullInset, 0, 0));
            _syncInProgress = true;
            repaint();
         }
      }

      /**
       * This method shows log from the specified file
       * 
       * @param logFile
       *           The log file to be shown.
       */
      void showLogFile(File logFile) {
         clearPanel();
         try {
            // If the log file cannot be read the panel stays empty rather than showing stale data.
            _logTable = new LogTable(logFile);
            addLogTable(_logTable);
         } catch (IOException ie) {
            _logTable = null;
         }
      }

      /**
       * This method shows log from the specified list of records
       * 
       * @param logRecords
       *           The list of records to be shown
       */
      void showLogFile(List<LogFile.Record> logRecords) {
         clearPanel();
         _logTable = new LogTable(logRecords);
         addLogTable(_logTable);
      }
   }

   /**
    * One unit of output passed from the worker thread to the GUI through publish(); a chunk
    * carries a message, a record list, or only a type.
    */
   private static class TestWorkerOutput {
      public TestWorkerOutput(TestWorkerOutputType type) {
         _type = type;
      }

      public TestWorkerOutput(TestWorkerOutputType type, String msg) {
         _type = type;
         _msg = msg;
      }

      public TestWorkerOutput(TestWorkerOutputType type,
            List<LogFile.Record> list) {
         _type = type;
         _list = list;
      }

      /**
       * Returns the type of this output.
       * 
       * @return The type.
       */
      public TestWorkerOutputType getType() {
         return _type;
      }

      /**
       * Returns the string message of this output
       * 
       * @return The message
       */
      public String getMsg() {
         return _msg;
      }

      /**
       * Returns the list of records stored in this output
       * 
       * @return The list of records
       */
      public List<LogFile.Record> getList() {
         return _list;
      }

      /**
       * The type of this output
       */
      private TestWorkerOutputType _type = null;
      /**
       * The message in this TestWorkerOutput object
       */
      private String _msg = null;
      /**
       * The list of records in this TestWorkerOutput object
       */
      private List<LogFile.Record> _list = null;
   }

   /**
    * Displays conflicting sync models, if any.
    */
   private static class ReportConflictingSyncModels implements Runnable {
      /**
       * Whether the user clicked OK or Cancel after being shown a message
       * regarding conflicting publications on the MobiLink server.
       */
      private boolean _ret = false;
      /**
       * The task that reported conflicting sync model
       */
      private CheckConflictingTask _task;
      /**
       * The Project BO holding the sync model being tested
       */
      private ProjectBO _projBO;

      /**
       * Constructor
       * 
       * @param task
       *           The task that performed the check
       * @param projBO
       *           The ProjectBO that holds the sync model we are testing
       */
      ReportConflictingSyncModels(CheckConflictingTask task, ProjectBO projBO) {
         _task = task;
         _projBO = projBO;
      }

      /**
       * True if the deployment should continue. False if it should be
       * cancelled.
       * 
       * @return Whether to continue deployment
       */
      boolean shouldContinueDeploy() {
         return _ret;
      }

      @Override
      public void run() {
         // This runs on the event thread through invokeAndWait, since it shows a dialog; the
         // result is read back by the worker after the call returns.
         _ret = DeployWizard.reportConflictingScriptVers(_projBO,
               _task.getConflictingScriptVers());
      }
   }

   /**
    * The worker thread that executes the tasks we need.
    */
   private class TestWorker extends TestWindowTask<String, TestWorkerOutput>
         implements SQLAnyBaseTaskStatusListener {
      /**
       * The task for this TestWorker object. The task possibilities are defined
       * in the WorkTask enum.
       */
      private WorkerTask _task;
      /**
       * The consolidated database this worker operates on.
       */
      private Project.DatabaseInfo _dbInfo;
      /**
       * The type of output we're currently sending.
       */
      private TestWorkerOutputType _curOutType;
      /**
       * This collects the output while preparing the remote database.
       */
      private ArrayList<String> _remoteSetupOutput;
      /**
       * The fully qualified name of the consolidated setup SQL script
       */
      private String _conDBSetupScript;
      /**
       * The fully qualified name of the remote setup SQL script
       */
      private String _remoteDBSetupScript;

      /**
       * Constructor.
       * 
       * @param dbInfo
       *           The consolidated database to use.
       * @param task
       *           Task to be executed, as defined in WorkTask enum.
       * @param conDBScriptName
       *           The fully qualified file name of the script to run on the
       *           consolidated database before the synchronization. It may also
       *           be null if no script needs to be run.
       * @param remoteScriptName
       *           The fully qualified file name of the script to run on the
       *           remote database before the synchronization. It may also be
       *           null if no script needs to be run.
       */
      TestWorker(Project.DatabaseInfo dbInfo, WorkerTask task,
            String conDBScriptName, String remoteScriptName) {
         super();
         _task = task;
         _dbInfo = dbInfo;
         _curOutType = TestWorkerOutputType.INVALID;
         _conDBSetupScript = conDBScriptName;
         _remoteDBSetupScript = remoteScriptName;
      }

      /**
       * Some of the actions that need to take place when the cancel button is
       * clicked on the BusyDlg window. This method is called iff cancelAction()
       * is called.
       */
      private synchronized void doCancelAction() {
         // The flag is set first so that setCurStmt and setCurTask, which share this lock, throw
         // InterruptedException for any step that has not started yet.
         _cancelled = true;
         // A running JDBC statement is cancelled directly, because cancelling the worker alone
         // does not interrupt a blocked database call; failures to cancel are ignored.
         if (_curStatement != null) {
            try {
               _curStatement.cancel();
            } catch (Exception e) {
            }
         }

         // A running sub task is cancelled in preference to the worker itself, so the worker can
         // still publish its own results and the final TASK_ALL_DONE.
         if (_curTask != null) {
            _curTask.cancel();
         } else {
            cancel(true);
         }
      }

      @Override
      public boolean cancelAction() {
         // A reset can only be cancelled after confirmation; answering No leaves the reset running
         // and reports the cancel as refused.
         if (_task == WorkerTask.RESET_REMOTE) {
            int ret = JOptionPane.showConfirmDialog(_parent,
                  Support.getString("TESTWINDOW_DLG_QUES_CONFIRM_CANCEL_RESET"),
                  _caption, JOptionPane.YES_NO_OPTION,
                  JOptionPane.QUESTION_MESSAGE);
            if (ret != JOptionPane.OK_OPTION) {
               return false;
            }

            // We have chosen to synchronously close this window if we're
            // cancelling the database reset operation.
            if (!_taskComplete) {
               _shuttingDown = true;
               _parent.dispose();
            }
         }

         doCancelAction();

         // An environment that was only partly prepared cannot be tested, so cancelling
         // initialization always closes the window after showing the error.
         if (_task == WorkerTask.INIT_ENVIRONMENT) {
            // Stop the _parent window from popping up.
            _shuttingDown = true;

            JOptionPane.showMessageDialog(_parent,
                  Support.getString("TESTWINDOW_DLG_ERRM_TEST_PREP_FAILED"),
                  _caption, JOptionPane.ERROR_MESSAGE);
            // We have to synchronously close this window, since we cannot test
            // the environment without having to prepare it again.
            _parent.dispose();
         }
         return true;
      }

      /**
       * Create and prepare the consolidated database.
       * 
       * @return OK if success, FAILED if failed, CANCELLED if cancelled.
       */
      private PrepareStatus prepareConsolidatedDB() throws Exception {
         PrepareStatus ret = PrepareStatus.OK;
         DatabaseBO dbBO = null;
         Database consDB = null;
         // The previous output type is restored on every path that reaches the end, so messages
         // published by the caller afterwards keep their own category.
         TestWorkerOutputType oldOutType = _curOutType;
         _curOutType = TestWorkerOutputType.CONS_OUTPUT;

         // Indicate that we are preparing the consolidated database.
         publish(new TestWorkerOutput(_curOutType,
               Support.getString("TESTWINDOW_DLG_PREP_CONDB")));

         dbBO = getProjectBO().getConsolidatedDatabaseSetBO()
               .getDatabaseBO(_dbInfo);
         if (dbBO != null) {
            consDB = dbBO.getDatabase();
         }
         // If we don't have a consolidated database connection, we leave
         // a message in the status and fail.
         if (consDB == null || !consDB.isConnected()) {
            publish(new TestWorkerOutput(_curOutType, Support
                  .getString("TESTWINDOW_DLG_ERR_NO_CONS_DB_CONNECTION")));
            return PrepareStatus.FAILED;
         } else {
            AbstractConnectionInfo origInfo = dbBO.getFullConnectionInfo();
            // A null full connection info is treated as an old save file, and the connection info
            // currently held for the database is used instead.
            if (origInfo == null) {
               // This is an old save file format, so use the info currently
               // stored in the DatabaseBO
               origInfo = _dbInfo.getConnectionInfo();
            }

            DeploySettings settings = new DeploySettings();

            settings
                  .getConsDeploy()
                  .setSchemaDeploy(
                        DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);

            settings.getRemoteDeploy().setSchemaDeploy(
                  DeploySettings.SchemaDeployType.NO_SCHEMA_DEPLOY);

            // Specify that we're deploying to the Adaptive Server Anywhere
            // version
            // of the remote database
            settings.setRemoteDatabaseKind(DatabaseKind.ASA);

            // Configure deployment for when we're deploying into an existing
            // Consolidated database. These deployment parameters may need to
            // be customized.
            for (DeployItem item : DeployItem.values()) {
               settings.setDeployEnabled(item, false);
            }

            settings.setDeployEnabled(DeployItem.CONSOLIDATED_CONNECTION, true);
            settings.setDeployLocation(DeployItem.CONSOLIDATED_CONNECTION,
                  new ConnectionLocation(
                        _dbInfo.getDatabase().getConnection()));

            // Just a few other settings that are required
            settings.setDeployToConsolidated(true);
            settings.setDeployToRemote(false);
            settings.setDeployToMobiLinkServer(false);
            settings.setMobiLinkUser(DEFAULT_ML_USER);
            settings.setMobiLinkPassword(DEFAULT_ML_PWD);
            settings.setDeployInstallationVersion(16);
            settings.setGeneratedBy(Support.getString("MLPLUGIN_NAME"));
            settings.setDeploymentName(DeploySettings.CURRENT_DEPLOY_VERSION);

            // Run a script generation task.
            ScriptGenerationTask genTask = new ScriptGenerationTask(_syncModel);
            genTask.addStatusListener(this);

            // Each sub task is registered as current only while it runs, so a cancel from the UI
            // thread reaches the step that is actually running.
            setCurTask(genTask);
            genTask.run();
            setCurTask(null);
            // getResult rethrows the task's failure; each later step runs only while ret is still
            // OK, so the first failure stops the chain.
            try {
               genTask.getResult();
            } catch (Exception e) {
               // Publish the failure
               publishException(_curOutType, e);
               ret = PrepareStatus.FAILED;
            }

            // Run a property generation task.
            if (ret == PrepareStatus.OK) {
               PropertyGenerationTask propTask = new PropertyGenerationTask(
                     _syncModel);
               propTask.addStatusListener(this);

               setCurTask(propTask);
               propTask.run();
               setCurTask(null);
               try {
                  propTask.getResult();
               } catch (Exception e) {
                  // Publish the failure
                  publishException(_curOutType, e);
                  ret = PrepareStatus.FAILED;
               }
            }

            // Run task to check for conflicting ScriptVersions on the 
            // ml server
            if (ret == PrepareStatus.OK) {
               // The connection is checked with a 2 second timeout, since the earlier generation
               // steps may have left it unusable.
               if (!_dbInfo.getDatabase().getConnection().isValid(2)) {
                  // Reconnect to the consolidated database
                  AbstractConnectionInfo savedCI = _dbInfo.getConnectionInfo();
                  try {
                     _dbInfo.setConnectionInfo(origInfo);
                     getProject().reconnectDatabase(_dbInfo);
                  } finally {
                     _dbInfo.setConnectionInfo(savedCI);
                  }
               }
               CheckConflictingTask conflictTask = new CheckConflictingTask(
                     settings, _syncModel, _dbInfo.getDatabase().getConnection());
               conflictTask.addStatusListener(this);

               setCurTask(conflictTask);
               conflictTask.run();
               setCurTask(null);

               try {
                  // If the task found conflicts, ask the user whether to
                  // continue.
                  if (!conflictTask.getResult()) {
                     ReportConflictingSyncModels report = new ReportConflictingSyncModels(
                           conflictTask, Support.getProjectBO(_syncModelBO));
                     try {
                        // invokeAndWait blocks this thread until the dialog closes; _taskComplete
                        // is set only after this point, which is how cancelAction avoids waiting
                        // on a window it is about to dispose.
                        SwingUtilities.invokeAndWait(report);
                        if (!report.shouldContinueDeploy()) {
                           // The user chose not to continue
                           ret = PrepareStatus.CANCELLED;
                        }
                     } catch (InterruptedException e) {
                        ret = PrepareStatus.FAILED;
                     } catch (InvocationTargetException e) {
                        ret = PrepareStatus.FAILED;
                     }
                  }
               } catch (Exception e) {
                  // Publish the failure
                  publishException(_curOutType, e);
                  ret = PrepareStatus.FAILED;
               }
            }

            // Run a deployment task.
            if (ret == PrepareStatus.OK) {
               DeployTask deployTask = new DeployTask(settings, _syncModel,
                     _dbInfo.getDatabase().getConnection(), false);
               deployTask.addStatusListener(this);

               setCurTask(deployTask);
               deployTask.run();
               setCurTask(null);

               try {
                  deployTask.getResult();
               } catch (Exception e) {
                  // Publish the failure
                  publishException(_curOutType, e);
                  ret = PrepareStatus.FAILED;
               }
            }

            // Instead of setting a "deployed" flag that the parent can check,
            // we just record deployment right here.
            if (ret == PrepareStatus.OK) {
               // The deployment is recorded only after every step succeeded, using the
               // consolidated database's name.
               _syncModelBO.recordDeployment(_dbInfo.getName());
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_CONDB_READY")));
            }

            // CONS_DONE is published whether preparation succeeded, failed or was cancelled, as
            // long as a connection existed.
            publish(new TestWorkerOutput(TestWorkerOutputType.CONS_DONE));
         }

         _curOutType = oldOutType;
         return ret;
      }

      /**
       * Converts the specified String array to a command line string, where
       * each string argument is surrounded by double quotes.
       * 
       * @param cmd
       *           The array of strings to be converted to a single string
       * @return The array of strings as a single string.
       */
      private String arrayToCmdline(String[] cmd) {
         // Every argument is wrapped in double quotes and separated by one space; for example
         // {"a","b c"} becomes "a" "b c". The result is only used for display.
         StringBuffer sbuf = new StringBuffer();

         boolean firstString = true;
         for (String str : cmd) {
            if (!firstString) {
               sbuf.append(" \"");
            } else {
               sbuf.append("\"");
               firstString = false;
            }
            sbuf.append(str);
            sbuf.append("\"");
         }
         return sbuf.toString();
      }

      /**
       * Reports to the user by publishing a message in the status a problem
       * encountered when running an external application (e.g. Mobilink or
       * dbspawn.exe).
       * 
       * @param outputType
       *           The TestWorkerOutputType to be used in the published output
       *           object.
       * @param e
       *           The IOException or InterruptedException that was thrown.
       * @param cmd
       *           The command or parameters that was used. We want these
       *           reported.
       */
      private void reportFailedExecution(TestWorkerOutputType outputType,
            Exception e, String[] cmd) {
         // Indicate what the command we tried to run was.
         publish(new TestWorkerOutput(outputType, MessageText.format(Support
               .getString("TESTWINDOW_DLG_ERR_EXECUTING_CMD"),
               arrayToCmdline(cmd))));

         // Indicate reason for the failure.
         publish(new TestWorkerOutput(outputType, e.getLocalizedMessage()));
      }

      /**
       * Publishes an exception, its causes first.
       * 
       * @param outputType
       *           The output type at which the exception is to be published
       * @param e
       *           The exception to be published
       */
      private void publishException(TestWorkerOutputType outputType, Throwable e) {
         // Causes are published first by recursion, so the root cause appears at the top of the
         // status list and the outermost exception last.
         Throwable c = e.getCause();
         if (c != null) {
            publishException(outputType, c);
         }
         publish(new TestWorkerOutput(outputType, e.getLocalizedMessage()));
      }

      /**
       * Create and prepare the remote UltraLite database.
       */
      private boolean prepareRemoteUL() throws Exception {
         // Only the UltraLite remote database file is deployed; the consolidated database and the
         // MobiLink server are left alone here.
         boolean ret = true;

         DeploySettings settings = new DeploySettings();

         settings.getConsDeploy().setSchemaDeploy(
               DeploySettings.SchemaDeployType.NO_SCHEMA_DEPLOY);

         settings.getRemoteDeploy().setSchemaDeploy(
               DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);

         // Specify that we're deploying to the Ultra Lite version
         // of the remote database
         settings.setRemoteDatabaseKind(DatabaseKind.UL);

         // Configure deployment for the remote UltraLite database file only.
         for (DeployItem item : DeployItem.values()) {
            settings.setDeployEnabled(item, false);
         }

         // The remote kind is set to UL a second time here, which keeps it UL no matter what the
         // item loop above does.
         settings.setRemoteDatabaseKind(DatabaseKind.UL);
         settings.setDeployEnabled(DeployItem.UL_REMOTE_DATABASE_FILE, true);

         settings.setDeployLocation(DeployItem.UL_REMOTE_DATABASE_FILE,
               new ULDatabaseFileLocation(_remoteDBFileName));

         // Just a few other settings that are required
         settings.setDeployToConsolidated(false);
         settings.setDeployToRemote(true);
         settings.setDeployToMobiLinkServer(false);
         settings.setMobiLinkUser(DEFAULT_ML_USER);
         settings.setSubscriptionName(DEFAULT_SUBSCRIPTION_NAME);
         settings.setSyncProfileName(_syncProfileName);
         // The sync profile carries the fixed test user, password, the model's publication and
         // script version, so the profile alone is enough to synchronize.
         settings.setSyncProfileParams("MobiLinkUid=" + DEFAULT_ML_USER
               + ";MobiLinkPwd=" + DEFAULT_ML_PWD + ";Publications="
               + _syncModel.getPublicationName() + ";ScriptVersion="
               + _syncModel.getScriptVersion());
         settings.setDeployInstallationVersion(16);
         settings.setGeneratedBy(Support.getString("MLPLUGIN_NAME"));
         settings.setDeploymentName(DeploySettings.CURRENT_DEPLOY_VERSION);

         // Deploy
         DeployTask deployTask = new DeployTask(settings, _syncModel, null,
               false);
         deployTask.addStatusListener(this);

         setCurTask(deployTask);
         deployTask.run();
         setCurTask(null);

         try {
            deployTask.getResult();
         } catch (Exception e) {
            publishException(TestWorkerOutputType.GENERAL_OUTPUT, e);
            ret = false;
         }

         return ret;
      }

      /**
       * Create, prepare and start the remote database, using a unique server
       * name.
       */
      private boolean prepareRemoteDB() throws Exception {
         // The remote SQL Anywhere database is reused when dbping already reaches it; otherwise it
         // is deployed and then started with dbspawn.
         boolean failed = false;
         Process proc = null;

         // Create an array of parameters to pass to Runtime.exec, the first of
         // which is dbping. This is
         // the equivalent of calling
         // "dbping -c "uid=dba;pwd=sql;eng=<remoteDBServerName>".
         // We obtain the executable name dbping.
         File dbpingExe = FileLocator.findSAExecutable("dbping");
         // Each executable is looked up before anything runs, so a missing tool fails the
         // preparation without leaving a half-built remote database.
         if (dbpingExe == null) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "dbping")));
            return false;
         }

         String[] cmd = { dbpingExe.getAbsolutePath(), "-c",
               getRemoteConnectStr(false) };

         File dbengExe = FileLocator.findSAExecutable("dbeng16");
         if (dbengExe == null) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "dbeng16")));
            return false;
         }

         File dbspawnExe = FileLocator.findSAExecutable("dbspawn");
         if (dbspawnExe == null) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "dbspawn")));
            return false;
         }

         String[] dbspawnCmd = { dbspawnExe.getAbsolutePath(), "-f",
               dbengExe.getAbsolutePath(), "-n", _remoteDBServerName,
               _remoteDBFileName.toString() };

         // REMOTE_START resets the collected remote setup output on the GUI side before any remote
         // messages arrive.
         publish(new TestWorkerOutput(TestWorkerOutputType.REMOTE_START, ""));
         _curOutType = TestWorkerOutputType.REMOTE_OUTPUT;
         try {
            // Find out if we can already call dbping. If we can, then the
            // remote database is alrady running.
            proc = Fortify.checkedExec(cmd);
            proc.waitFor();
         } catch (IOException ie) {
            reportFailedExecution(_curOutType, ie, cmd);
            failed = true;
         } catch (InterruptedException ie) {
            reportFailedExecution(_curOutType, ie, cmd);
            failed = true;
         }

         if (!failed) {
            // A zero exit from dbping means a server with this name is already running, so it is
            // not redeployed or restarted.
            if (proc.exitValue() == 0) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_REMOTE_DB_ALREADY_RUNNING")));
            } else {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_CREATING_REMOTE_DB")));

               DeploySettings settings = new DeploySettings();

               settings.getConsDeploy().setSchemaDeploy(
                     DeploySettings.SchemaDeployType.NO_SCHEMA_DEPLOY);

               settings.getRemoteDeploy()
                     .setSchemaDeploy(
                           DeploySettings.SchemaDeployType.DEPLOY_SCHEMA_AND_OVERWRITE);

               // Deploy only the remote database file.
               for (DeployItem item : DeployItem.values()) {
                  settings.setDeployEnabled(item, false);
               }

               settings.setRemoteDatabaseKind(DatabaseKind.ASA);
               settings.setDeployEnabled(DeployItem.SA_REMOTE_DATABASE_FILE,
                     true);

               settings.setDeployLocation(DeployItem.SA_REMOTE_DATABASE_FILE,
                     new SADatabaseFileLocation(_remoteDBFileName));

               settings.setSyncProfileParams("subscription="
                     + DEFAULT_SUBSCRIPTION_NAME + ";MobiLinkPwd="
                     + DEFAULT_ML_PWD);

               // Just a few other settings that are required
               settings.setDeployToConsolidated(false);
               settings.setDeployToRemote(true);
               settings.setDeployToMobiLinkServer(false);
               settings.setMobiLinkUser(DEFAULT_ML_USER);
               settings.setSubscriptionName(DEFAULT_SUBSCRIPTION_NAME);
               settings.setSyncProfileName(_syncProfileName);
               settings.setDeployInstallationVersion(16);
               settings.setGeneratedBy(Support.getString("MLPLUGIN_NAME"));
               settings.setDeploymentName(DeploySettings.CURRENT_DEPLOY_VERSION);

               // Run a deployment task.
               DeployTask deployTask = new DeployTask(settings, _syncModel,
                     null, false);
               deployTask.addStatusListener(this);

               setCurTask(deployTask);
               deployTask.run();
               setCurTask(null);

               try {
                  deployTask.getResult();
               } catch (Exception e) {
                  publishException(TestWorkerOutputType.GENERAL_OUTPUT, e);
                  failed = true;
               }

               // A cancel during deployment is checked here so dbspawn is not started for a
               // database that may be incomplete.
               if (_cancelled) {
                  failed = true;
               }

               // Now let's start the remote database
               if (!failed) {
                  try {
                     proc = Fortify.checkedExec(dbspawnCmd);
                     proc.waitFor();
                  } catch (IOException ie) {
                     reportFailedExecution(_curOutType, ie, dbspawnCmd);
                     failed = true;
                  } catch (InterruptedException ie) {
                     reportFailedExecution(_curOutType, ie, dbspawnCmd);
                     failed = true;
                  }
                  // The database counts as started only on a zero exit code from dbspawn; any
                  // other result is reported as not started.
                  if (!failed && proc.exitValue() == 0) {
                     // Report DBSpawn exited OK
                     publish(new TestWorkerOutput(_curOutType, Support
                           .getString("TESTWINDOW_DLG_REMOTE_DB_STARTED")));
                  } else {
                     publish(new TestWorkerOutput(_curOutType, Support
                           .getString("TESTWINDOW_DLG_REMOTE_DB_NOT_STARTED")));
                     failed = true;
                  }
               }
            }
         }
         return !failed;
      }

      /**
       * Sets the statement off the worker thread so that it can be cancelled in
       * the UI thread.
       * 
       * @param stmt
       *           The statement we are currently executing
       * @throws InterruptedException
       *            if we've been cancelled.
       */
      private synchronized void setCurStmt(Statement stmt)
            throws InterruptedException {
         // A cancel that has already happened is turned into an exception before a new statement
         // is registered, so no statement starts after cancelAction.
         if (_cancelled) {
            throw new InterruptedException();
         }
         _curStatement = stmt;
      }

      /**
       * Sets the current task so that it can be cancelled from the UI thread.
       * 
       * @param task
       *           The task we are currently executing
       * @throws InterruptedException
       *            if we've been cancelled.
       */
      private synchronized void setCurTask(SQLAnyBaseTask task)
            throws InterruptedException {
         // Same check as setCurStmt: once cancelled, no new sub task is registered or started.
         if (_cancelled) {
            throw new InterruptedException();
         }
         _curTask = task;
      }

      /**
       * Executes a script on the specified connection.
       * 
       * @param sqlConn
       *           The connection on which to run the script
       * @param sqlFile
       *           The SQL script file to run.
       * @return true if the script ran succeded, false if failed.
       * @throws InterruptedException
       */
      private boolean executeScript(Connection sqlConn, String sqlFile)
            throws InterruptedException {
         final File file = new File(sqlFile);
         FileInputStream ins = null;
         boolean succeeded = true;
         PreparedStatement statement = null;

         // The whole file is read into one buffer sized from its length, and the script is then
         // run as a single statement.
         byte[] data = new byte[(int) file.length()];
         try {
            try {
               ins = new FileInputStream(sqlFile);
               ins.read(data);
            } catch (FileNotFoundException fe) {
               publish(new TestWorkerOutput(_curOutType, fe.getLocalizedMessage()));
               succeeded = false;
            } catch (IOException ie) {
               publish(new TestWorkerOutput(_curOutType, ie.getLocalizedMessage()));
               succeeded = false;
            }

            if (succeeded) {
               try {
                  statement = Fortify.checkedPrepareStatement(sqlConn, new String(
                        data));
                  // The statement is registered only while executeUpdate runs, so a cancel from
                  // the UI thread can interrupt it.
                  setCurStmt(statement);
                  statement.executeUpdate();
                  setCurStmt(null);
               } catch (SQLException se) {
                  publish(new TestWorkerOutput(_curOutType, se
                        .getLocalizedMessage()));
                  succeeded = false;
               }
            }
         } finally {
            // We close the file and the statement.
            try {
               if (ins != null) {
                  ins.close();
                  ins = null;
               }
            } catch (IOException ie) {
            }

            try {
               if (statement != null) {
                  statement.close();
                  statement = null;
               }
            } catch (SQLException se) {
            }
         }
         return succeeded;
      }

      /**
       * Here we execute any scripts they might have chosen on each database,
       * if any.
       * 
       * @throws InterruptedException
       */
      private boolean executeSetupScripts() throws InterruptedException {
         boolean succeeded = true;
         Connection remoteSQLConn = null;

         _curOutType = TestWorkerOutputType.EXEC_OUTPUT;

         // Execute script on remote database
         if (_remoteDBSetupScript != null) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(
                  Support.getString("TESTWINDOW_DLG_EXEC_REMOTE_SCRIPT"),
                  _remoteDBSetupScript)));

            remoteSQLConn = connectToRemote();
            // A failed remote connection sets succeeded to false, so the failure message is
            // published and the consolidated script does not run.
            succeeded = remoteSQLConn != null;
            if (remoteSQLConn != null) {
               succeeded = executeScript(remoteSQLConn, _remoteDBSetupScript);

               try {
                  if (remoteSQLConn != null) {
                     remoteSQLConn.close();
                     remoteSQLConn = null;
                  }
               } catch (SQLException se) {
                  publish(new TestWorkerOutput(_curOutType, se
                        .getLocalizedMessage()));
               }
            }
            if (succeeded) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_SCRIPT_SUCCEEDED")));
            } else {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_SCRIPT_FAILED")));
            }
         }

         if (succeeded && _conDBSetupScript != null) {
            Connection conConnection = null;

            publish(new TestWorkerOutput(_curOutType, MessageText.format(
                  Support.getString("TESTWINDOW_DLG_EXEC_CONS_SCRIPT"),
                  _conDBSetupScript)));

            try {
               // A separate connection to the consolidated database is opened for the script and
               // closed in the finally block.
               conConnection = JDBCDrivers
                     .connect(_dbInfo.getConnectionInfo());
               succeeded = executeScript(conConnection, _conDBSetupScript);
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
               succeeded = false;
            } catch (LogonException le) {
               publish(new TestWorkerOutput(_curOutType, le
                     .getLocalizedMessage()));
               succeeded = false;
            } catch (ClassNotFoundException ee) {
               publish(new TestWorkerOutput(_curOutType, ee
                     .getLocalizedMessage()));
               succeeded = false;
            } finally {
               try {
                  if (conConnection != null) {
                     conConnection.close();
                     conConnection = null;
                  }
               } catch (SQLException se) {
                  publish(new TestWorkerOutput(_curOutType, se
                        .getLocalizedMessage()));
                  succeeded = false;
               }
            }
            if (succeeded) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_SCRIPT_SUCCEEDED")));
            } else {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_SCRIPT_FAILED")));
            }
         }
         return succeeded;
      }

      /**
       * Connects to the remote database and returns the connection.
       * 
       * @return The connection, or null if failed.
       */
      private Connection connectToRemote() {
         Connection remoteSQLConn = null;
         AbstractConnectionInfo conInfo;

         // The connection info type follows the remote kind: UltraLite connects by database file,
         // SQL Anywhere by server name.
         if (_isULRemote) {
            conInfo = new UltraLiteConnectionInfo();
         } else {
            conInfo = new ASAConnectionInfo();
         }

         conInfo.mergeConnectionString(getRemoteConnectStr(_isULRemote));
         try {
            remoteSQLConn = JDBCDrivers.connect(conInfo);
         } catch (SQLException se) {
            publish(new TestWorkerOutput(_curOutType, se.getLocalizedMessage()));
         } catch (LogonException le) {
            publish(new TestWorkerOutput(_curOutType, le.getLocalizedMessage()));
         } catch (ClassNotFoundException ce) {
            publish(new TestWorkerOutput(_curOutType, ce.getLocalizedMessage()));
         }
         return remoteSQLConn;
      }

      /**
       * Executes a synchronization for an UltraLite remote database.
       * 
       * @throws InterruptedException
       */
      private boolean synchronizeUL() throws InterruptedException {

         Connection remoteSQLConn = null;
         boolean succeeded;
         Statement stmt = null;

         try {
            remoteSQLConn = connectToRemote();
            succeeded = remoteSQLConn != null;

            if (succeeded) {
               try {

                  stmt = remoteSQLConn.createStatement();
                  setCurStmt(stmt);
                  // The sync goes through the SQL statement on the remote connection; the
                  // statement is registered while it runs so the UI can cancel it.
                  Fortify
                        .checkedExecuteUpdate(stmt, "SYNCHRONIZE PROFILE "
                              + _syncProfileName);
                  setCurStmt(null);
               } catch (SQLException se) {
                  publish(new TestWorkerOutput(_curOutType, se
                        .getLocalizedMessage()));
                  succeeded = false;
               }
            }
         } finally {
            try {
               if (stmt != null) {
                  stmt.close();
                  stmt = null;
               }
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
            }

            try {
               if (remoteSQLConn != null) {
                  remoteSQLConn.close();
                  remoteSQLConn = null;
               }
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
            }
         }

         return succeeded;
      }

      /**
       * Populates the Log Viewer for the client.
       * 
       * @param stmt
       *           The statement to use to run the client log query.
       */
      private void populateClientLog(Statement stmt)
            throws InterruptedException {
         ResultSet rs = null;
         // 150 is only the starting capacity of the list; it grows as needed.
         ArrayList<LogFile.Record> list = new ArrayList<LogFile.Record>(150);

         try {
            setCurStmt(stmt);
            rs = stmt
                  .executeQuery("SELECT result_type, result_time, parm_message "
                        + " FROM sp_get_last_synchronize_result()  WHERE parm_id = 0 AND "
                        + " result_type in "
                        + "( 'DBSC_EVENTTYPE_ERROR_MSG', "
                        + " 'DBSC_EVENTTYPE_WARN_MSG', "
                        + " 'DBSC_EVENTTYPE_INFO_MSG' ) " + " ORDER BY row_id ");
            setCurStmt(null);

            LogFile.RecordType typ;
            while (rs.next()) {
               String rTyp = rs.getString(1);
               // Matching ignores case, and any type other than warning or error is shown as
               // information.
               if (rTyp.compareToIgnoreCase("DBSC_EVENTTYPE_WARN_MSG") == 0) {
                  typ = LogFile.RecordType.WARNING;
               } else if (rTyp.compareToIgnoreCase("DBSC_EVENTTYPE_ERROR_MSG") == 0) {
                  typ = LogFile.RecordType.ERROR;
               } else {
                  typ = LogFile.RecordType.INFORMATION;
               }
               // A null result_time in a row would throw here, since getTimestamp would return
               // null.
               list.add(new LogFile.Record(rs.getTimestamp(2).getTime(), typ,
                     rs.getString(3)));
            }
         } catch (SQLException se) {
            // On a query error no CLIENT_LOG output is published, so the Client Log panel keeps
            // what it showed before.
            publish(new TestWorkerOutput(_curOutType, se.getLocalizedMessage()));

            // We don't proceed if there has been an error.
            return;
         } finally {
            try {
               if (rs != null) {
                  rs.close();
                  rs = null;
               }
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
            }
         }

         // We add the client log result.
         publish(new TestWorkerOutput(TestWorkerOutputType.CLIENT_LOG, list));
      }

      /**
       * Executes a synchronization for a non-UltraLite remote database.
       * 
       * @throws InterruptedException
       */
      private boolean synchronizeSQL() throws InterruptedException {

         Connection remoteSQLConn = null;
         boolean succeeded;
         Statement stmt = null;
         ResultSet rs = null;

         try {
            remoteSQLConn = connectToRemote();
            succeeded = remoteSQLConn != null;

            if (succeeded) {
               try {
                  stmt = remoteSQLConn.createStatement();
                  setCurStmt(stmt);
                  Fortify
                        .checkedExecuteUpdate(stmt, "SYNCHRONIZE PROFILE "
                              + _syncProfileName);
                  setCurStmt(null);
               } catch (SQLException se) {
                  // Error code -1374 is not published directly; its details are expected to come
                  // from the result query below.
                  if (se.getErrorCode() != -1374) {
                     // Errors other than -1374 are reported in the Status
                     // page.
                     publish(new TestWorkerOutput(_curOutType, se
                           .getLocalizedMessage()));
                  }
                  succeeded = false;
               }

               // After a failed sync the error and warning messages of the last sync are read from
               // the same statement and published in status order.
               if (!succeeded) {
                  // Now see if there were error or warning messages to pass on
                  // here.
                  try {
                     setCurStmt(stmt);
                     rs = stmt
                           .executeQuery("SELECT result_type, parm_message "
                                 + " FROM sp_get_last_synchronize_result()  WHERE parm_id = 0 AND "
                                 + " result_type in "
                                 + "( 'DBSC_EVENTTYPE_ERROR_MSG', "
                                 + "'DBSC_EVENTTYPE_WARN_MSG' )");
                     setCurStmt(null);

                     while (rs.next()) {
                        // We just pass on the message. Severity doesn't matter
                        // here.
                        publish(new TestWorkerOutput(_curOutType, rs
                              .getString(2)));
                     }
                  } catch (SQLException se) {
                     publish(new TestWorkerOutput(_curOutType, se
                           .getLocalizedMessage()));
                  }
               }

               try {
                  if (rs != null) {
                     rs.close();
                     rs = null;
                  }
               } catch (SQLException se) {
                  publish(new TestWorkerOutput(_curOutType, se
                        .getLocalizedMessage()));
               }

               // The client log is filled only after a successful sync.
               if (succeeded) {
                  // Populate the clientlog data if we succeeded. Otherwise
                  // there
                  // is no log data to be seen.
                  populateClientLog(stmt);
               }
            }
         } finally {
            try {
               if (stmt != null) {
                  stmt.close();
                  stmt = null;
               }
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
            }

            try {
               if (remoteSQLConn != null) {
                  remoteSQLConn.close();
                  remoteSQLConn = null;
               }
            } catch (SQLException se) {
               publish(new TestWorkerOutput(_curOutType, se
                     .getLocalizedMessage()));
            }
         }

         return succeeded;
      }

      /**
       * Get current time as a string
       * 
       * @return The current time
       */
      private String getCurDate() {
         // Obtain a Date object representing the current date.
         Date date = new Date();

         // A SimpleDateFormat object can be used to represent the current time.
         SimpleDateFormat tFmt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

         // Format it and return.
         return tFmt.format(date);
      }

      /**
       * Returns true if MobiLink is running on the specified port.
       * 
       * @return true if running, false if not (or if something else is running
       *         on the same port)
       */
      private boolean isMLRunning() {
         // Any connection on the loopback port within 100 ms counts as running, whatever program
         // is listening there.
         boolean isRunning = true;
         Socket socket = null;
         try {
            socket = new Socket();
            SocketAddress sa = new InetSocketAddress(
                  InetAddress.getLoopbackAddress(), _mlPort);
            // Bypass the system proxies while connecting the socket.
            System.setProperty("java.net.useSystemProxies", "false");
            socket.connect(sa, 100);
         } catch (IOException ie) {
            isRunning = false;
         } finally {
            // Turn the java.net.useSystemProxies property back on.
            System.setProperty("java.net.useSystemProxies", "true");
         }

         // Now close the socket.
         if (socket != null) {
            try {
               socket.close();
            } catch (IOException ie) {
            }
         }

         return isRunning;
      }

      /**
       * Prepare and print test window messages, run Mobilink, sleep until it's
       * running, and ultimately get SQL to synchronize
       * 
       * @throws InterruptedException
       */
      private void synchronize() throws InterruptedException {
         boolean canSync = false;
         File mobilinkExe = null;

         boolean failed = false;
         _curOutType = TestWorkerOutputType.SYNC_OUTPUT;

         mobilinkExe = FileLocator.findSAExecutable("mlsrv16");
         if (mobilinkExe == null) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "mlsrv16")));
            return;
         }

         // The MobiLink server gets the saved original connection string when there is one,
         // otherwise the connection string currently held.
         String origConnStr = null;
         DatabaseBO dbBO = null;
         dbBO = getProjectBO().getConsolidatedDatabaseSetBO().getDatabaseBO(
               _dbInfo);
         if (dbBO != null) {
            AbstractConnectionInfo origInfo = dbBO.getFullConnectionInfo();
            if (origInfo != null) {
               // If we have the original connection string, use it.
               origConnStr = origInfo.getConnectionString();
            } else {
               // Apparently this is an old save file so use the info currently
               // stored in the DatabaseBO
               origConnStr = _dbInfo.getConnectionInfo().getConnectionString();
            }
         }

         if (origConnStr == null) {
            publish(new TestWorkerOutput(_curOutType, Support
                  .getString("TESTWINDOW_DLG_ERR_NO_CONS_DB_CONNECTION")));
            return;
         }

         String[] cmd = { mobilinkExe.getAbsolutePath(), "-q", "-c",
               origConnStr, "-x", "tcpip(port=" + _mlPort + ")", "-zs",
               _mlServerName, "-vcehinpqrstu", "-ot", _mlLog.toString() };

         AbstractConnectionInfo info = _dbInfo.getConnectionInfo();
         // An SQL Anywhere consolidated connection without a DSN stops the run before mlsrv16 is
         // started.
         if (info instanceof ASAConnectionInfo) {
            if (((ASAConnectionInfo) info).dsn == null) {
               // If no DSN exists, we abort before starting mlsrv16.
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_NO_DSN_FOR_CONS_DB")));
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_SYNC_ABORTED")));
               return;
            }
         }

         // exitValue throws while the process is still running, so that exception is what shows
         // that MobiLink can be reused.
         if (_mobilinkProc != null) {
            // See if Mobilink is in fact running
            try {
               _mobilinkProc.exitValue();
            } catch (IllegalThreadStateException ie) {
               // The exception is thrown if it's running
               canSync = true;
            }
         }

         if (canSync) {
            // Mobilink is already running.
            publish(new TestWorkerOutput(_curOutType, Support
                  .getString("TESTWINDOW_DLG_ML_ALREADY_RUNNING")));
         } else if (!failed) {
            // See if we can call mlsrv16 later.
            if (isMLRunning()) {
               // The port is in use
               publish(new TestWorkerOutput(_curOutType, MessageText.format(
                     Support.getString("TESTWINDOW_DLG_ML_PORT_IN_USE"),
                     _mlPort)));
               failed = true;
            } else {
               // We start mlsrv if we can.
               try {
                  publish(new TestWorkerOutput(_curOutType, Support
                        .getString("TESTWINDOW_DLG_STARTING_ML")));
                  _mobilinkProc = Fortify.checkedExec(cmd);
               } catch (IOException ie) {
                  reportFailedExecution(_curOutType, ie, cmd);
                  failed = true;
                  _mobilinkProc = null;
               }
            }
         }

         // Now wait until MobiLink is actually running.
         long startTime;

         // The port is polled every 100 ms for up to 20000 ms, that is about 200 polls.
         if (!failed) {
            startTime = System.currentTimeMillis();
            // The maximum amount of time we wait for Mobilink is 20 seconds.
            while (!isMLRunning()) {
               // If mlsrv16 has already exited, let the timeout expire at
               // once.
            	try {
            		// If mlsrv16 has exited, setting startTime to 0 makes the elapsed time exceed
            		// 20000 ms, so the loop reports the failure on this pass.
            		_mobilinkProc.exitValue();
            	    startTime = 0L;
            	} catch(IllegalThreadStateException ite) {}

               if ((System.currentTimeMillis() - startTime) > 20000L) {
                  publish(new TestWorkerOutput(_curOutType, Support
                        .getString("TESTWINDOW_DLG_ML_NOT_STARTED")));
                  failed = true;
                  break;
               }
               Thread.sleep(100);
            }
         }

         // Now do the synchronization
         if (!failed) {
            publish(new TestWorkerOutput(_curOutType, MessageText.format(
                  Support.getString("TESTWINDOW_DLG_SYNC_STARTED"),
                  getCurDate())));
            if (_isULRemote) {
               failed = !synchronizeUL();
            } else {
               failed = !synchronizeSQL();
            }
            publish(new TestWorkerOutput(_curOutType, MessageText.format(
                  Support.getString("TESTWINDOW_DLG_SYNC_COMPLETED"),
                  getCurDate())));
         }

         // Exactly one of SYNC_DONE_FAILED or SYNC_DONE_OK is published at the end, and it sets
         // the Status tab icon.
         if (failed) {
            publish(new TestWorkerOutput(_curOutType, Support
                  .getString("TESTWINDOW_DLG_SYNC_FAILED")));
            publish(new TestWorkerOutput(TestWorkerOutputType.SYNC_DONE_FAILED));
         } else {
            publish(new TestWorkerOutput(_curOutType, Support
                  .getString("TESTWINDOW_DLG_SYNC_SUCCEEDED")));
            publish(new TestWorkerOutput(TestWorkerOutputType.SYNC_DONE_OK));
         }
      }

      /**
       * Runs the ulstop or dbstop tool to stop the remote database
       */
      private void delRemote() {
         Process proc = null;
         _curOutType = TestWorkerOutputType.REMOTE_DEL_OUTPUT;

         if (_isULRemote) {
            // Stop the UltraLite remote database

            File ulstopExe;
            try {
               ulstopExe = FileLocator.findSAExecutable("ulstop");
               if (ulstopExe == null) {
                  publish(new TestWorkerOutput(_curOutType, MessageText.format(
                        Support.getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"),
                        "ulstop")));
                  return;
               }

               String[] cmd = { ulstopExe.getAbsolutePath() };
               proc = Fortify.checkedExec(cmd);
               proc.waitFor();
            } catch (IOException ie) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB")));
            } catch (InterruptedException ie) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB")));
            }

         } else {
            // Stop the remote database if we're not using UltraLite

            File dbstopExe;
            try {
               dbstopExe = FileLocator.findSAExecutable("dbstop");

               if (dbstopExe == null) {
                  publish(new TestWorkerOutput(_curOutType, MessageText.format(
                        Support.getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"),
                        "dbstop")));
                  return;
               }

               String[] cmd = { dbstopExe.getAbsolutePath(), "-c",
                     getRemoteConnectStr(false), "-y" };
               proc = Fortify.checkedExec(cmd);
               proc.waitFor();
            } catch (IOException ie) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB")));
            } catch (InterruptedException ie) {
               publish(new TestWorkerOutput(_curOutType, Support
                     .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB")));
            }
         }
      }

      @Override
      protected String doInBackground() throws Exception {
         boolean remotePrepared;
         PrepareStatus consPrepared = PrepareStatus.OK;

         // The labelled try lets each case leave straight for the finally block, which always
         // publishes TASK_ALL_DONE.
         work: try {
            switch (_task) {
               // RESET_REMOTE stops the remote database and then falls through the switch to
               // rebuild it below, while skipping the directory cleanup.
               case RESET_REMOTE:
                  delRemote();
                  break;

               case INIT_ENVIRONMENT:
                  break;

               case RUN_TEST:
                  if (_cancelled) {
                     // Nothing to do. This will cause "Cancelled" to show up
                     // in the busy dlg.
                     publish(new TestWorkerOutput(
                           TestWorkerOutputType.SYNC_OUTPUT, Support
                                 .getString("TESTWINDOW_DLG_SYNC_ABORTED")));
                     break work;
                  }
                  synchronize();
                  break work; // We're done.

               case EXEC_SCRIPT:
                  executeSetupScripts();
                  break work; // We're done.
            }

            // Delete files unless we are deleting and re-creating just the
            // remote database. Before we delete the files, we need to shut down
            // mlsrv16
            // and dbeng16 if they're running.
            // We have trouble deleting a lot of files right away. So we try up
            // to 10 times, until we delete the files successfully.
            if (_task == WorkerTask.INIT_ENVIRONMENT) {
               boolean deleted = false;
               // Deleting is tried up to 10 times with a half second wait; from the first failure
               // onward the external processes are stopped before the next try.
               for (int attempt = 0; attempt < 10; attempt++) {
                  deleted = delTestDirectory(false);
                  if (!deleted) {
                     // We need to stop the outside apps at this point.
                     stopExternalProcesses();

                     // We sleep half a second before trying to delete the
                     // files again.
                     try {
                        Thread.sleep(500);
                     } catch (InterruptedException ie) {
                        break;
                     }
                  }
               }

               // Try once more, reporting the files that could not be
               // deleted.
               if (!deleted) {
                  // A final pass lists every file that still could not be deleted in the status
                  // tab, and preparation continues anyway.
                  delTestDirectory(true);
               }
            }

            DatabaseBO dbBO = getProjectBO().getConsolidatedDatabaseSetBO()
                  .getDatabaseBO(_dbInfo);
            if (dbBO != null) {
               dbBO.getDatabase();
            }

            // Prepare the remote database first, then the consolidated
            // database (deploy schema and scripts).
            remotePrepared = false;
            // The remote database is prepared before the consolidated database.
            if (_isULRemote) {
               remotePrepared = prepareRemoteUL();
            } else {
               remotePrepared = prepareRemoteDB();
            }

            if (_task == WorkerTask.RESET_REMOTE) {
               if (remotePrepared) {
                  publish(new TestWorkerOutput(
                        TestWorkerOutputType.REMOTE_DONE_OK, Support
                              .getString("TESTWINDOW_DLG_REMOTE_DB_RESET")));
               } else {
                  // A failed reset is also published as REMOTE_DONE_OK with an error message, so
                  // the window returns to READY either way.
                  publish(new TestWorkerOutput(
                        TestWorkerOutputType.REMOTE_DONE_OK, Support
                              .getString("TESTWINDOW_DLG_ERR_RESETTING_REMOTE_DB")));
               }
               break work;
            }

            // Any exception from consolidated preparation counts as a failure, with no further
            // message published.
            try {
               consPrepared = prepareConsolidatedDB();
            } catch (Exception re) {
               consPrepared = PrepareStatus.FAILED;
            }

            switch (consPrepared) {
               case OK:
                  publish(new TestWorkerOutput(
                        TestWorkerOutputType.REMOTE_DONE_OK, Support
                              .getString("TESTWINDOW_DLG_TEST_ENV_READY")));
                  break;
               case FAILED:
                  publish(new TestWorkerOutput(
                        TestWorkerOutputType.REMOTE_DONE_FAILED, Support
                              .getString("TESTWINDOW_DLG_TEST_ENV_SETUP_ERR")));
                  break;

               case CANCELLED:
                  publish(new TestWorkerOutput(
                        TestWorkerOutputType.REMOTE_DONE_CANCELLED));
                  break;
            }
         } catch (InterruptedException ie) {
            publish(new TestWorkerOutput(
                  TestWorkerOutputType.GENERAL_OUTPUT,
                  Support
                        .getString("TESTWINDOW_DLG_OPERATION_ABORTED")));
         } finally {
            // Published in finally so the busy dialog is always dismissed and the buttons
            // re-enabled, even after an exception.
            publish(new TestWorkerOutput(TestWorkerOutputType.TASK_ALL_DONE, ""));
         }

         // We set this to true after we can be sure there will no longer be any
         // calls to SwingUtilities.invokeAndWait(). This ensures we don't get a
         // deadlock.
         _taskComplete = true;

         return null;
      }

      @Override
      protected void process(List<TestWorkerOutput> chunks) {
         /*
          * For each chunk passed to us, we either append it to the status
          * list, show the client synchronization log, update the Data View,
          * set the status tab icon, or re-enable the window's buttons.
          */
         for (TestWorkerOutput outVal : chunks) {
            TestWorkerOutputType outType = outVal.getType();
            switch (outType) {
               case CLIENT_LOG:
                  _clientLogPanel.showLogFile(outVal.getList());
                  continue;

               case REMOTE_START:
                  _remoteSetupOutput = new ArrayList<String>(20);
                  continue;

               case REMOTE_OUTPUT:
                  _statusListModel.addElement(outVal.getMsg());
                  continue;

               case REMOTE_DONE_OK:
                  // Once the window is shutting down, the status list and the Data View are left
                  // alone.
                  if (!_shuttingDown) {
                     // Set the message right here
                     _statusListModel.removeElement(Support
                           .getString("TESTWINDOW_DLG_PREP_TEST_ENV"));
                     _statusListModel.addElement(outVal.getMsg());

                     // After a cancel the Data View is not pointed at a remote database that may
                     // not be ready.
                     if (!_cancelled) {
                        _dataViewerPanel.setRemoteDatabase(getRemoteConnectStr(_isULRemote));
                     }

                     // We initialize a flag that we'll use determine whether an
                     // empty Mobilink log is a fake or one that actually has
                     // data. When the TEST button is clicked, this flag gets
                     // set
                     // to true.
                     _remoteHasSynced = false;

                     if (_remoteSetupOutput != null) {
                        _remoteSetupOutput.clear();
                     }
                  }
                  break;

               case REMOTE_DONE_CANCELLED:
                  // Closing the window here leaves the worker to finish in the background;
                  // _closingWindow stops TASK_ALL_DONE from re-enabling the buttons.
                  _closingWindow = true;
                  dismissBusyDlg();
                  _parent.dispose();
                  break;

               case REMOTE_DONE_FAILED:
                  if (!_shuttingDown) {
                     _statusListModel.removeElement(Support
                           .getString("TESTWINDOW_DLG_PREP_TEST_ENV"));
                     _statusListModel.addElement(outVal.getMsg());
                     if (!_cancelled) {
                        dismissBusyDlg();
                        JOptionPane
                              .showMessageDialog(
                                    _parent,
                                    Support
                                          .getString("TESTWINDOW_DLG_ERRM_TEST_PREP_FAILED_WIN_DISABLED"),
                                    _caption, JOptionPane.ERROR_MESSAGE);

                        // We disable the window like if we're shutting down.
                        _closingWindow = true;
                        _tabPane.remove(_dataViewerPanel);
                        if (_clientLogPanel != null) {
                           _tabPane.remove(_clientLogPanel);
                        }
                        _tabPane.remove(_serverLogPanel);
                     }
                  }
                  break;

               case CONS_DONE:
                  break;

               case SYNC_DONE_FAILED:
                  _statusTabLabel.setIcon(_errStatusIcon);
                  break;

               case SYNC_DONE_OK:
                  _statusTabLabel.setIcon(_okStatusIcon);
                  break;

               case TASK_ALL_DONE:
                  dismissBusyDlg();

                  /*
                   * Unless the window was closed or is being closed, we return
                   * to the READY state and enable the Test button. If we were
                   * initializing or resetting the remote database and were not
                   * cancelled, we point the Data View at the remote database.
                   */
                  if (!_shuttingDown && !_closingWindow) {
                     setTestState(TestState.READY);
                     _syncButton.setEnabled(true);

                     if (!_cancelled
                           && (_task == WorkerTask.INIT_ENVIRONMENT || _task == WorkerTask.RESET_REMOTE)) {
                        _dataViewerPanel.setRemoteDatabase(getRemoteConnectStr(_isULRemote));
                     }
                  }
                  break;

               default:
                  _statusListModel.addElement(outVal.getMsg());
                  break;
            } // End of switch

         } // End of loop

         // make the last element in the list visible
         _statusList.ensureIndexIsVisible(_statusListModel.getSize() - 1);
      }

      // Define the following methods since we implement
      // SQLAnyBaseTaskStatusListener
      @Override
      public void setStatus(String status) {
      }

      @Override
      public void setProgress(double progress) {
      }

      @Override
      public void addMessage(String message) {
         // Sub task messages are indented by four spaces under the current step in the status
         // list.
         publish(new TestWorkerOutput(_curOutType, "    " + message));
      }

      /**
       * Whether the task was execution was completed with or without
       * cancellation.
       */
      private boolean _taskComplete = false;
      /**
       * The statement we are currently executing, kept so that it can be
       * cancelled. It is populated only while the statement is being executed.
       */
      private Statement _curStatement = null;
      /**
       * The task we are currently executing, kept so that it can be cancelled.
       * It is populated only while the task is being executed. If it is not
       * populated, cancelling cancels the SwingWorker instead.
       */
      private SQLAnyBaseTask _curTask = null;

      /**
       * If cancellation has been requested
       */
      private boolean _cancelled = false;

      /**
       * Whether the current operation is being cancelled because we have chosen
       * to close the TestWindow.
       */
      private boolean _shuttingDown = false;

      /**
       * Like _shuttingDown but we don't cancel the worker threads. Instead,
       * this window closes and leaves it to the worker threads to die naturally
       * in the background.
       */
      private boolean _closingWindow = false;
   }

   /**
    * Constructor
    * 
    * @param parent
    *           The dialog holding this panel
    * @param project
    *           The project in which the sync model resides
    * @param syncModelBO
    *           The sync model to be tested
    * @param isULRemote
    *           True if we are testing on an UltraLite remote database.
    * @param title
    *           The title of this window
    * @param consDBInfo
    *           The consolidated database to be tested. It may not be null.
    */
   public TestWindow(JDialog parent, Project project, SyncModelBO syncModelBO,
         boolean isULRemote, String title, Project.DatabaseInfo consDBInfo) {
      _parent = parent;
      _syncModelBO = syncModelBO;
      _syncModel = (DatabaseSyncModel) syncModelBO.getSyncModel();
      _project = project;
      _mobilinkProc = null;
      _dbsyncProc = null;
      _isULRemote = isULRemote;
      _caption = title;
      _state = TestState.INITIALIZING;
      _tabPane = new SybTabbedPane();
      _consDB = consDBInfo;

      // The remote database server names depends on the sync model's
      // display name, so that multiple model window are able to run in
      // parallel.
      _remoteDBServerName = "SCJView_Mobilink_" + syncModelBO.getDisplayName()
            + "_test_remote_server";
      _syncProfileName = DEFAULT_PROFILE_NAME;
      _mlServerName = syncModelBO.getDisplayName() + "_Test";

      // The MobiLink port is fixed at 2439, so only one test can use MobiLink on a machine at a
      // time.
      _mlPort = 2439;

      // Listen to window events from parent
      _parent.addWindowListener(this);

      setLayout(new GridBagLayout());

      // Add Test and Actions buttons
      JPanel butPanel = createButtonPanel();
      add(butPanel, new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER,
            1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
            new Insets(5, 5, 10, 5), 0, 0));

      // STATUS TAB -- The tab that displays the status messages
      JPanel statusPanel = createStatusPanel(10);
      _tabPane.addTab("", statusPanel);
      _statusTabLabel = new SybLabel(Support
            .getString("TESTWINDOW_DLG_TABP_STATUS"), null, SwingConstants.LEFT);
      _tabPane.setTabComponentAt(0, _statusTabLabel);

      _dataViewerPanel = new TestWindowDataViewerPanel(5, this);
      _tabPane.addTab(Support.getString("TESTWINDOW_DLG_TABP_VIEW_DATA"),
            _dataViewerPanel);

      // We compute the icon size based on the size of the tab heading, but
      // it is at least 16 pixels.
      TabbedPaneUI tabUI = _tabPane.getUI();
      Rectangle tabRect = tabUI.getTabBounds(_tabPane, 0);
      int iconSize = tabRect.height - 5;
      if (iconSize < 16) {
         iconSize = 16;
      }
      _errStatusIcon = ImageUtils.getErrorIcon(iconSize);
      _okStatusIcon = ImageUtils.getOKIcon(iconSize);

      // The status panel comes first, so we see the window loading up.
      add(_tabPane, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
            GridBagConstraints.LINE_START, GridBagConstraints.BOTH, _fullInset,
            0, 0));

      // SQL Anywhere will get a Client Log
      if (!_isULRemote) {
         _clientLogPanel = new LogViewerPanel();
         _tabPane.addTab(Support.getString("TESTWINDOW_DLG_TABP_CLIENT_LOG"),
               _clientLogPanel);
      }

      _serverLogPanel = new LogViewerPanel();
      _tabPane.addTab(Support.getString("TESTWINDOW_DLG_TABP_MOBILINK_LOG"),
            _serverLogPanel);

      // The test directory is obtained based on the sync model file name.
      _testDir = new File(_syncModelBO.getFileName());
      _testDir = new File(_testDir.getParentFile(), syncModelBO
            .getDisplayName()
            + TEST_DIR_SUFFIX);
      if (!_testDir.exists()) {
         // If the directory cannot be created the dialog is disposed; construction continues, but
         // nothing else checks the result.
         if (!_testDir.mkdirs()) {
            JOptionPane.showMessageDialog(_parent, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERRM_DIR_NOT_CREATED"), _testDir
                  .toString()), _caption, JOptionPane.ERROR_MESSAGE);
            _parent.dispose();
         }
      }

      if (_isULRemote) {
         _remoteDBFileName = new File(_testDir, DEFAULT_UL_DB_NAME);
      } else {
         _remoteDBFileName = new File(_testDir, DEFAULT_SA_DB_NAME);
      }

      _mlLog = new File(_testDir, DEFAULT_ML_LOGNAME);

      // Set the default state -- with the window disabled.
      _statusListModel.addElement(Support
            .getString("TESTWINDOW_DLG_PREP_TEST_ENV"));
      setTestState(TestState.INITIALIZING);

      // Fill up the initial Data Viewer view.
      _dataViewerPanel.setConsDatabase(_consDB);

      // Put this last, for we want the database resetting/deploying call to
      // come at the end, after the Status tab has been set up.
      TestWorker worker = new TestWorker(_consDB,
            WorkerTask.INIT_ENVIRONMENT, null, null);
      TestWindowBusyDlg busyDlg = new TestWindowBusyDlg(_caption, Support
            .getString("TESTWINDOW_PREPARING_TEST_ENV"), _parent, worker, true,
            100);
   }

   /*
    * This cleans up our test data directory, deleting the files directly
    * under it.
    */
   private boolean delTestDirectory(boolean exibitErrorMessage) {
      // We try to delete all files. If at least one fails, we return false.
      boolean retVal = true;
      // Only files directly under the directory are deleted; deleting a subdirectory that is not
      // empty fails and counts as a failure.
      File[] files = _testDir.listFiles();
      for (File fl : files) {
         if (!fl.delete()) {
            if (exibitErrorMessage) {
               _statusListModel.addElement(MessageText.format(Support
                     .getString("TESTWINDOW_DLG_COULD_NOT_DEL_FILE"), fl
                     .toString()));
            }
            retVal = false;
         }
      }
      return retVal;
   }

   private Object[] getConDBList() {
      return _project.getDatabases();
   }

   /**
    * Returns the list of table mappings according to the model and mapping we
    * were initialized with.
    * 
    * @return The list of table mappings.
    */
   private String[] getTableMappings() {
      TableMapping[] mappings = _syncModel.getTableMappings();
      String[] mappingStr = new String[mappings.length];
      for (int ii = 0; ii < mappings.length; ii++) {
         mappingStr[ii] = mappings[ii].getConsolidatedTable().getFullName()
               + " <-> " + mappings[ii].getRemoteTable().getFullName();
      }
      return mappingStr;
   }

   /**
    * Creates the panel holding buttons at the bottom of the window.
    * 
    * @return The panel holding the buttons
    */
   JPanel createButtonPanel() {
      JPanel buttonPanel = new JPanel();
      buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));

      _syncButton = new SybButton(Support
            .getString("TESTWINDOW_DLG_BTTN_SYNC"));
      _syncButton.addActionListener(this);
      buttonPanel.add(_syncButton);

      // Create space between fill buttons.
      buttonPanel.add(Box.createRigidArea(new Dimension(5, 0)));

      _actionsButton = new SybDropDownButton(Support
            .getString("TESTWINDOW_DLG_BTTN_ACTIONS"), null);

      _recreateRemoteItem = new DropDownButtonItem(Support
            .getString("TESTWINDOW_MENU_RESET"), DD_BUTTON_REMOTE_RESET);
      _runSQLItem = new DropDownButtonItem(Support
            .getString("TESTWINDOW_MENE_SETUP_DATABASES"), DD_BUTTON_RUN_SQL);
      _refreshDataItem = new DropDownButtonItem(Support
            .getString("TESTWINDOW_MENU_REFRESH_DATA_TAB"),
            DD_BUTTON_REFRESH_DATA);
      _remoteDBISQLItem = new DropDownButtonItem(Support
            .getString("TESTWINDOW_MENU_OPEN_ISQL_REMOTE"),
            DD_BUTTON_REMOTE_ISQL);
      _consDBISQLItem = new DropDownButtonItem(Support
            .getString("TESTWINDOW_MENU_OPEN_ISQL_CONSOLIDATED"),
            DD_BUTTON_CONS_ISQL);

      DropDownButtonItem[] items = { _recreateRemoteItem, _runSQLItem,
            _refreshDataItem, _remoteDBISQLItem, _consDBISQLItem };
      _actionsButton.setListData(items);
      _actionsButton.addActionListener(this);
      _actionsButton.addDropDownButtonListener(this);
      buttonPanel.add(_actionsButton);
      return buttonPanel;
   }

   /**
    * Creates the panel holding server and client output during database
    * creation, deletion and synchronization.
    * 
    * @param rows
    *           The number of rows in the status screen
    * @return The panel holding status information
    */
   JPanel createStatusPanel(int rows) {
      JPanel panel = new JPanel(new GridBagLayout());
      // Status tab

      _statusListModel = new DefaultListModel<String>();
      _statusList = new JList<String>(_statusListModel);
      _statusList.setVisibleRowCount(rows);
      panel.add(new JScrollPane(_statusList), new GridBagConstraints(0, 0, 1,
            1, 1.0, 1.0, GridBagConstraints.LINE_START,
            GridBagConstraints.BOTH, _fullInset, 0, 0));
      return panel;
   }

   String getCaption() {
      return _caption;
   }

   private void performTest() {
      // Nothing is already running at this point
      _remoteHasSynced = true;
      // The state is set before the worker starts so both buttons are disabled while the sync
      // runs.
      setTestState(TestState.SYNC_IN_PROGRESS);

      _statusListModel.clear();

      TestWorker worker = new TestWorker(_consDB, WorkerTask.RUN_TEST, null,
            null);
      TestWindowBusyDlg busyDlg = new TestWindowBusyDlg(_caption, Support
            .getString("TESTWINDOW_EXECUTING_SYNC"), _parent, worker, true, 100);
   }

   /**
    * Stops the MobiLink server and the remote database.
    * 
    * @return false if something could not be stopped.
    */
   private boolean stopExternalProcesses() {
      boolean retVal = true;
      try {
         File mlstopExe = FileLocator.findSAExecutable("mlstop");
         if (mlstopExe == null) {
            SybOptionPane.showMessageDialog(null, MessageText.format(Support
                  .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "mlstop"));
            return false;
         }

         // mlstop is called by server name, so only this test's MobiLink server is stopped.
         String[] cmd = { mlstopExe.getAbsolutePath(), "-h", "-w",
               _mlServerName };
         Process proc = Fortify.checkedExec(cmd);
         proc.waitFor();
      } catch (InterruptedException ie) {
         SybOptionPane.showMessageDialog(null, MessageText.format(Support
               .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_ML"), ie
               .getLocalizedMessage()), _caption, JOptionPane.ERROR_MESSAGE);
         retVal = false;
      } catch (IOException ie) {
         SybOptionPane.showMessageDialog(null, MessageText.format(Support
               .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_ML"), ie
               .getLocalizedMessage()), _caption, JOptionPane.ERROR_MESSAGE);
         retVal = false;
      }

      // The remote database is stopped even if stopping MobiLink failed, except when mlstop cannot
      // be found, which returns at once.
      if (!_isULRemote) {
         // Stop the remote database if we're not using UltraLite
         try {

            File dbstopExe = FileLocator.findSAExecutable("dbstop");
            if (dbstopExe == null) {
               SybOptionPane.showMessageDialog(null, MessageText.format(Support
                     .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "dbstop"));
               return false;
            }

            String[] cmd = { dbstopExe.getAbsolutePath(), "-c",
                  getRemoteConnectStr(false), "-y" };
            Process proc = Fortify.checkedExec(cmd);
            proc.waitFor();
         } catch (IOException ie) {
            SybOptionPane
                  .showMessageDialog(
                        null,
                        MessageText
                              .format(
                                    Support
                                          .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB"),
                                    ie.getLocalizedMessage()), _caption,
                        JOptionPane.ERROR_MESSAGE);
            retVal = false;
         } catch (InterruptedException ie) {
            SybOptionPane
                  .showMessageDialog(
                        null,
                        MessageText
                              .format(
                                    Support
                                          .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB"),
                                    ie.getLocalizedMessage()), _caption,
                        JOptionPane.ERROR_MESSAGE);
            retVal = false;
         }
      } else {
         // Stop the UltraLite remote database
         try {
            File ulstopExe = FileLocator.findSAExecutable("ulstop");
            if (ulstopExe == null) {
               SybOptionPane.showMessageDialog(null, MessageText.format(Support
                     .getString("TESTWINDOW_DLG_ERR_EXE_NOT_FOUND"), "ulstop"));
               return false;
            }

            String[] cmd = { ulstopExe.getAbsolutePath() };
            Process proc = Fortify.checkedExec(cmd);
            proc.waitFor();

         } catch (IOException ie) {
            SybOptionPane
                  .showMessageDialog(
                        null,
                        MessageText
                              .format(
                                    Support
                                          .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB"),
                                    ie.getLocalizedMessage()), _caption,
                        JOptionPane.ERROR_MESSAGE);
            retVal = false;
         } catch (InterruptedException ie) {
            SybOptionPane
                  .showMessageDialog(
                        null,
                        MessageText
                              .format(
                                    Support
                                          .getString("TESTWINDOW_DLG_ERRM_COULD_NOT_SHUTDOWN_REMOTE_DB"),
                                    ie.getLocalizedMessage()), _caption,
                        JOptionPane.ERROR_MESSAGE);
            retVal = false;
         }
      }

      return retVal;
   }

   private void resetRemoteDatabase() {
      setTestState(TestState.INITIALIZING);
      TestWorker worker = new TestWorker(_consDB, WorkerTask.RESET_REMOTE,
            null, null);
      TestWindowBusyDlg busyDlg = new TestWindowBusyDlg(_caption, Support
            .getString("TESTWINDOW_RESETTING_REMOTE_DB"), _parent, worker,
            true, 100);
   }

   /**
    * Get the appropriate ConnectionInfo object for the connection string
    * descibing the remote database
    * 
    * @param connStr
    *           The remote connection string
    * @return The connection info for the remote database
    */
   AbstractConnectionInfo getConnInfo(String connStr) {
      AbstractConnectionInfo remoteSQLConnInfo = null;

      if (isULRemote()) {
         remoteSQLConnInfo = new UltraLiteConnectionInfo();
      } else {
         remoteSQLConnInfo = new ASAConnectionInfo();
      }
      remoteSQLConnInfo.mergeConnectionString(connStr);
      return remoteSQLConnInfo;
   }

   @Override
   public void windowActivated(WindowEvent arg0) {
   }

   @Override
   public void windowClosing(WindowEvent arg0) {
   }

   @Override
   public void windowClosed(WindowEvent arg0) {
      // The flag makes the cleanup run only once, however many close events arrive.
      if (!_windowWasClosed) {
         _windowWasClosed = true;

         // Get rid of the two ISQL windows if they're there.
         if (_remoteISQL != null) {
            _remoteISQL.dispose();
         }
         if (_consISQL != null) {
            _consISQL.dispose();
         }

         _dataViewerPanel.destroy();
         if (_clientLogPanel != null) {
            _clientLogPanel.releaseResources();
         }
         _serverLogPanel.releaseResources();

         // External processes are stopped last, after the ISQL windows and log panels are
         // released.
         stopExternalProcesses();
      }
   }

   @Override
   public void windowDeactivated(WindowEvent arg0) {
   }

   @Override
   public void windowDeiconified(WindowEvent arg0) {
   }

   @Override
   public void windowIconified(WindowEvent arg0) {
   }

   @Override
   public void windowOpened(WindowEvent arg0) {
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (e.getSource() == _syncButton) {
         performTest();
      } else if (e.getSource() == _actionsButton) {
         _actionsButton.showDropDown();
      }
   }

   /**
    * Open an ISQL window and returns the window frame.
    * 
    * @param owner
    *           The owner whose child the ISQL window should be.
    * @param connInfo
    *           The connection info object containing the data we should use.
    * @param sqlFileName
    *           The SQL file to open, or null.
    * @param connect
    *           true to automatically connect, false to display the Connect
    *           dialog.
    * @param isqlType
    *           See usage in doISQL
    * @return The frame of the ISQL window, if exactly one new frame got
    *         created.
    */
   private Frame openISQL(Window owner, AbstractConnectionInfo connInfo,
         String sqlFileName, boolean connect, byte isqlType) {
      Frame frm = null;

      /* Find the frames that are currently there if needed */
      Frame[] oldFrameList = Frame.getFrames();
      Support.openISQL(owner, connInfo, sqlFileName, connect, isqlType);
      Frame[] curFrameList = Frame.getFrames();

      /* figure out which new window is the ISQL window */
      for (int curIdx = 0; curIdx < curFrameList.length; curIdx++) {
         // A splash screen that appears while ISQL starts is not taken for the ISQL window.
         if ((Object) curFrameList[curIdx] instanceof SplashScreen) {
            continue;
         }

         boolean frameFound = false;
         for (int oldIdx = 0; oldIdx < oldFrameList.length; oldIdx++) {
            if (oldFrameList[oldIdx] == curFrameList[curIdx]) {
               frameFound = true;
               break;
            }
         }

         /*
          * now if we didn't find it in our old list, it's the window we're
          * looking for
          */
         if (!frameFound) {
            // If more than one new frame appears, null is returned, since the ISQL window cannot
            // be told apart.
            if (frm == null) {
               frm = curFrameList[curIdx];
            } else {
               // Two new windows. We can't decide which one is the ISQL
               // window.
               frm = null;
               break;
            }
         }
      }
      return frm;
   }

   @Override
   public void dropDownItemClicked(DropDownButtonEvent e) {
      int index;
      if (e.getSource() == _actionsButton) {
         index = e.getIndex();
         DropDownButtonItem curItem = (DropDownButtonItem) _actionsButton
               .getItem(index);

         switch (curItem.getID()) {

            case DD_BUTTON_REMOTE_RESET:
               resetRemoteDatabase();
               break;

            case DD_BUTTON_RUN_SQL:
               TestWindowScriptDlg scriptDlg = new TestWindowScriptDlg();
               // The script worker starts only when the dialog is confirmed; a cancelled dialog
               // leaves the state unchanged.
               if (scriptDlg.showDlg(_parent)) {
                  setTestState(TestState.RUNNING_SCRIPT);
                  String consDBScriptName = scriptDlg.getConsolidatedFile();
                  String remoteDBScriptName = scriptDlg.getRemoteFile();
                  TestWorker worker = new TestWorker(_consDB,
                        WorkerTask.EXEC_SCRIPT, consDBScriptName,
                        remoteDBScriptName);
                  TestWindowBusyDlg busyDlg = new TestWindowBusyDlg(_caption,
                        Support.getString("TESTWINDOW_EXECUTING_SCRIPTS"),
                        _parent, worker, true, 100);
               }
               return;

            case DD_BUTTON_REMOTE_ISQL:
               // A new ISQL window is opened only when none is showing; otherwise the existing one
               // is brought to the front.
               if (_remoteISQL == null || !_remoteISQL.isShowing()) {
                  AbstractConnectionInfo remoteConnInfo = getConnInfo(getRemoteConnectStr(_isULRemote));
                  _remoteISQL = openISQL(getFrameWindow(), remoteConnInfo,
                        null, false, Support.getConnectionInfoType(remoteConnInfo));
               } else {
                  _remoteISQL.toFront();
               }
               break;

            case DD_BUTTON_CONS_ISQL:
               if (_consISQL == null || !_consISQL.isShowing()) {
                  AbstractConnectionInfo connInfo = _consDB
                        .getConnectionInfo();

                  _consISQL = openISQL(getFrameWindow(), connInfo, null, false,
                        Support.getConnectionInfoType(connInfo));
               } else {
                  _consISQL.toFront();
               }
               break;

            case DD_BUTTON_REFRESH_DATA:
               _dataViewerPanel.refreshData();
               break;
         }
      }
   }

   @Override
   public void dropDownOpening(DropDownButtonEvent e) {
   }

   Project getProject() {
      return _project;
   }

   ProjectBO getProjectBO() {
      return Support.getProjectBO(_syncModelBO);
   }

   void setDataWindowUpdating(boolean updating) {
      _dataViewUpdating = updating;
      // Reapplying the current state refreshes the button state from _dataViewUpdating.
      setTestState(_state);
   }

   DatabaseSyncModel getSyncModel() {
      return _syncModel;
   }

   JDialog getFrameWindow() {
      return _parent;
   }

   boolean isULRemote() {
      return _isULRemote;
   }

   /**
    * Get the remote connection string (either ODBC or UltraLite) that is
    * compatible with this test window.
    * 
    * @param asUL
    *           True if we are synchronizing an UltraLite remote database.
    * @return The remote connection string
    */
   String getRemoteConnectStr(boolean asUL) {
      if (asUL) {
         return "uid=dba;pwd=sql;dbf=" + _remoteDBFileName;
      } else {
         return "uid=dba;pwd=sql;eng=" + _remoteDBServerName;
      }
   }

   /**
    * Whter the remote database is an UltraLite remote database.
    * 
    * @return True if the remote is UltraLite, false if it's not.
    */
   boolean getIsULRemote() {
      return _isULRemote;
   }

   /**
    * Sets the state of the test window, enabling things as appropriate
    * 
    * @param state
    *           The new state of the Test window.
    */
   private void setTestState(TestState state) {
      switch (state) {
         case INITIALIZING:
            _syncButton.setEnabled(false);
            _actionsButton.setEnabled(false);

            _dataViewerPanel.allowDatabaseAccess(Support
                  .getString("TESTWINDOW_DLG_INITIALIZING"), false, false);
            break;

         case RUNNING_SCRIPT:
            _syncButton.setEnabled(false);
            _actionsButton.setEnabled(false);

            _dataViewerPanel.allowDatabaseAccess(Support
                  .getString("TESTWINDOW_DLG_SCRIPT_EXECUTING"), false, false);
            break;

         case SYNC_IN_PROGRESS:
            // The log panels switch to the progress message only on entry into SYNC_IN_PROGRESS,
            // not when the state is reapplied.
            if (state != _state) {
               // When we enter SYNC_IN_PROGRESS, we display the "Sync
               // in progress..." message in the ML and Client Log panels.
               _serverLogPanel.showSyncInProgress();
               if (_clientLogPanel != null) {
                  _clientLogPanel.showSyncInProgress();
               }
               _dataViewerPanel.allowDatabaseAccess(Support
                     .getString("TESTWINDOW_DLG_SYNC_IN_PROGRESS"), false,
                     false);
            }
            _syncButton.setEnabled(false);
            _actionsButton.setEnabled(false);

            break;

         case READY:
            // The MobiLink log is loaded only on the change into READY, and only after a test sync
            // has run.
            if (state != _state) {
               // ML and Client Log panels are updated when we go from
               // _state == SYNC_IN_PROGRESS to _state == READY. At this point
               // we try to show the Mobilink log file if _remoteHasSynced is
               // true.
               if (_remoteHasSynced) {
                  _serverLogPanel.showLogFile(_mlLog);
               }

               // ClientLog is shown in message from TestWorker.process().
            }
            // In READY the buttons stay disabled while the Data View is updating.
            _syncButton.setEnabled(!_dataViewUpdating);
            _actionsButton.setEnabled(!_dataViewUpdating);

            _dataViewerPanel.allowDatabaseAccess(null, true, true);
            break;
      }
      _state = state;
   }

   /**
    * Re-enables the sync button.
    */
   public void testExecutionComplete() {
      _syncButton.setEnabled(true);
   }

   public void processTestOuput(String line) {
      _statusListModel.addElement(line);
      // make the last element in the list visible
      _statusList.ensureIndexIsVisible(_statusListModel.getSize() - 1);
   }

   private static void CenterFrame(JFrame target, JFrame parent) {
   }

   public static JDialog openTestWindow(Project project,
         SyncModelBO syncModelBO, boolean isULRemote) {
      JFrame topWindow = Support.getViewerFrame();

      // Get the default settings for the test run.

      DatabaseSyncModel syncModel = (DatabaseSyncModel) syncModelBO
            .getSyncModel();

      // The default consolidated database is remembered per project and per sync model.
      String keyname = DEFAULT_CONDB + "." + project.getName() + "."
            + syncModel.getName();

      String defDBName = Support.getProfile().readString(keyname);

      Project.DatabaseInfo consDBInfo = null;
      DatabaseSelectDlg db = new DatabaseSelectDlg(Support
            .getProjectBO(syncModelBO), defDBName, Support
            .getString("TESTWINDBSELECT_DLG_LABL_CHOOSE_CONS_DB"));

      DatabaseBO dbBO = db.showDialog(topWindow);

      if (dbBO == null) {
         return null;
      }
      consDBInfo = dbBO.getDatabaseInfo();

      Support.getProfile().writeString(keyname, consDBInfo.toString());

      String title = MessageText.format(Support
            .getString("TESTWINDOW_DLG_WINT_TEST_WINDOW"), syncModelBO
            .getSyncModelName(), consDBInfo.toString());
      TableMapping[] tableMappings = syncModel.getTableMappings();
      // A model with no table mappings, or with invalid ones, is rejected before any window opens.
      if (tableMappings.length < 1) {
         JOptionPane.showMessageDialog(topWindow, Support
               .getString("TESTWINDOW_DLG_ERRM_NO_TABLE_MAPPINGS"), title,
               JOptionPane.ERROR_MESSAGE);
         return null;
      }

      if (!syncModel.isValidMappings()) {
         JOptionPane.showMessageDialog(topWindow, Support
               .getString("TESTWINDOW_DLG_ERRM_INVALID_TABLE_MAPPINGS"),
               title, JOptionPane.ERROR_MESSAGE);
         return null;
      }

      // The user can decline the warning that testing changes the consolidated database, and no
      // window opens then.
      if (!DoNotShowAgainDialog.showWarningOkCancelDialog(topWindow, Support
            .getString("TESTWINDOW_DLG_WARN_TESTING_CHANGES_CONDB"),
            Support.getProfile(), "WarnTestChangesConDB", true)) {
         return null;
      }

      // The dialog is not modal, so several test windows can be open at once.
      JDialog window = new JDialog(topWindow, title, false); // We can open
      // multiple
      // Test
      // windows.
      window.setIconImage(topWindow.getIconImage());
      window.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

      JPanel content = new TestWindow(window, project, syncModelBO,
            isULRemote, title, consDBInfo);
      content.setOpaque(true);
      window.setContentPane(content);

      window.pack();
      // The packed size becomes the minimum size, so the window cannot be shrunk below its layout.
      window.setMinimumSize(window.getPreferredSize());
      window.setLocationRelativeTo(topWindow);
      window.setVisible(true);

      return window;
   }

   /**
    * A script dialog reference.
    */
   private TestWindowScriptDlg _scriptDlg = null;

   private Icon _errStatusIcon;
   private Icon _okStatusIcon;

   /**
    * Some insets we need for the layout, with all values set to 0.
    */
   private Insets _noInset = new Insets(0, 0, 0, 0);
   /**
    * Some insets we need for the layout, with values set to 5 except at the
    * bottom.
    */
   private Insets _topInset = new Insets(5, 5, 0, 5);
   /**
    * Some insets we need for the layout, with values set to 5 on the left and
    * right only.
    */
   private Insets _middleInset = new Insets(0, 5, 0, 5);
   /**
    * Some insets we need for the layout, with values set to 5 except at the
    * top.
    */
   private Insets _bottomInset = new Insets(0, 5, 5, 5);
   /**
    * Some insets we need for the layout, with values set to 5.
    */
   private Insets _fullInset = new Insets (5, 5, 5, 5);

   /**
    * Our parent window
    */
   private JDialog _parent;
   /**
    * The directory where we place all files for test.
    */
   private File _testDir;
   /**
    * The remote database file name. Already set according to the type of the
    * remote database we're testing.
    */
   private File _remoteDBFileName;
   /**
    * The Mobilink log file name.
    */
   private File _mlLog;
   /**
    * The dialog window caption.
    */
   private String _caption;
   /**
    * The name of the remote database server for the SQL Anywhere remote
    * database.
    */
   private String _remoteDBServerName;
   /**
    * The synchronization profile we'll be using. Is is currently set to
    * DEFAULT_PROFILE_NAME.
    */
   private String _syncProfileName;
   /**
    * The Mobilink server name we'll be using for this specific test.
    */
   private String _mlServerName;
   /**
    * The port that MobiLink uses for this test.
    */
   private int _mlPort;
   /**
    * To start Mobilink, we need its process
    */
   private Process _mobilinkProc;
   /**
    * A dbsync process; it is currently never started.
    */
   private Process _dbsyncProc;
   /**
    * Whether the remote database is an UltraLite remote database.
    */
   private boolean _isULRemote;

   /**
    * Consolidated database we are to test.
    */
   private Project.DatabaseInfo _consDB;

   /**
    * The state of the test window.
    */
   private TestState _state;

   /**
    * Whehter we have passed this window down to the WindowClosed method.
    */
   private boolean _windowWasClosed = false;

   /**
    * A flag that is set to true when we click on 'Test'. It indicates that
    * MobiLink's server log may now contain data that we can show in the log.
    * Otherwise its log should remain empty, and it is kept empty each time
    * we're preparing the remote and consolidated test databases.
    */
   private boolean _remoteHasSynced = false;

   /**
    * A flag that is set to true when the Data View is being updated. When it's
    * set to true, the Test and Actions buttons are disabled in the READY state.
    */
   private boolean _dataViewUpdating = false;

   /**
    * The ISQL window that opens when you choose "Open ISQL on remote"
    */
   private Frame _remoteISQL = null;
   /**
    * The ISQL window that opens when you choose "Open ISQL on consolidated"
    */
   private Frame _consISQL = null;

   /*
    * The following are common data objects we need, received from the Plugin
    * class.
    */

   /**
    * The project in which the sync model resides
    */
   private Project _project;
   /**
    * The syncModelBO whose model is to be tested.
    */
   private SyncModelBO _syncModelBO;
   /**
    * The sync model we are testing.
    */
   private DatabaseSyncModel _syncModel;
}
