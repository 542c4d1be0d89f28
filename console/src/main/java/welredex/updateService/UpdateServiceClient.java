/*
 * Checks in the background whether an update server reports new maintenance releases, express bug
 * fixes or information notices for an installation, and shows the result in a Swing dialog. The
 * caller builds an UpdateServiceClient for an application key, which selects a per-application
 * Preferences node, and then calls showCheckForUpdatesDialog. The dialog constructor starts an
 * UpdateChecker thread, and its progress and result calls pass through a dynamic proxy that
 * replays them on the AWT event thread into the dialog. The checker reads the check frequency and
 * the enabled categories from that node, locates installed.ini through findInstalledIni, and asks
 * UpdateHelper for one query URL per enabled category. CustomizableUpdateServiceClient edits the
 * same node from a customization page and keeps an exported copy so that edits can be rolled back.
 */
package welredex.updateService;

import com.welredex.errorreporting.ExceptionHandler;
import com.welredex.updates.UpdateHelper;
import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.DialogUtils;
import com.sybase.util.Fortify;
import com.sybase.util.HTMLWindow;
import com.sybase.util.ImageLoader;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UIUtils;
import com.sybase.util.win32.Registry;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;
import java.util.prefs.BackingStoreException;
import java.util.prefs.InvalidPreferencesFormatException;
import java.util.prefs.Preferences;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;

public class UpdateServiceClient {
   /**
    * Values stored under the FREQUENCY preference and compared in UpdateChecker.shouldCheck. A
    * stored value outside 0 to 4 matches no branch there, so such a check is never due.
    */
   final static int ON_STARTUP = 0;
   final static int DAILY = 1;
   final static int WEEKLY = 2;
   final static int MONTHLY = 3;
   final static int NEVER = 4;
   /**
    * Created lazily by getCustomizable and then shared. A later call with a different application
    * key still gets this first instance.
    */
   private static CustomizableUpdateServiceClient
      _customizableUpdateServiceClient;
   /**
    * Integer.toString(0x10) gives "16", so the root node is "welredex/updateService/16".
    */
   private static final String _preferenceID =
      "welredex/updateService/" + Integer.toString(0x10);
   private CheckForUpdatesDialog _checkForUpdatesDialog;
   /**
    * Per-application node, built with the same path and the same character replacements as
    * CustomizableUpdateServiceClient uses. Values saved from the customization page are therefore
    * the ones the checker and getUpdateURL read.
    */
   private Preferences _preferences;

   // preference keys
   static final String LAST_CHECK_DATE = "lastCheckDate";
   /**
    * Holds one of ON_STARTUP, DAILY, WEEKLY, MONTHLY or NEVER. When the key is absent, readers
    * fall back to DAILY.
    */
   static final String FREQUENCY = "frequency";
   /**
    * Category switches. Every reader in this class defaults them to true, so all categories are
    * queried until the user turns one off.
    */
   static final String EXPRESS_BUG_FIX = "expressBugFix";
   static final String VERIFIED_BUG_FIX = "verifiedBugFix";
   static final String MAINTENANCE_RELEASE = "maintenanceRelease";
   static final String INFORMATION = "information";

   // resource bundle keys
   static final String ANALYZING_INSTALLED_COMPONENTS =
      "ANALYZING_INSTALLED_COMPONENTS";
   static final String CONTACTING_THE_UPDATE_SERVER =
      "CONTACTING_THE_UPDATE_SERVER";
   static final String CHECKING_FOR_UPDATES_TITLE =
      "CHECKING_FOR_UPDATES_TITLE";
   static final String CHECKING_FOR_UPDATES = "CHECKING_FOR_UPDATES";
   static final String UPDATES_ARE_AVAILABLE_TITLE =
      "UPDATES_ARE_AVAILABLE_TITLE";
   static final String YOU_ARE_UP_TO_DATE_TITLE =
      "YOU_ARE_UP_TO_DATE_TITLE";
   static final String YOU_ARE_UP_TO_DATE_MSG = "YOU_ARE_UP_TO_DATE_MSG";
   static final String COULD_NOT_CHECK_FOR_UPDATES =
      "COULD_NOT_CHECK_FOR_UPDATES";
   /**
    * The two ERROR_ keys below are looked up in UpdateChecker.run, and the resulting text is
    * passed to notifyError as the details line.
    */
   static final String ERROR_MALFORMED_URL = "ERROR_MALFORMED_URL";
   static final String ERROR_COULD_NOT_ESTABLISH_CONNECTION =
      "ERROR_COULD_NOT_ESTABLISH_CONNECTION";
   static final String ERR_UNEXPECTED_RESPONSE = "ERR_UNEXPECTED_RESPONSE";
   static final String BROWSER_TITLE = "BROWSER_TITLE";
   static final String CANCEL_BUTTON = "CANCEL_BUTTON";
   static final String OK_BUTTON = "OK_BUTTON";
   static final String YES_BUTTON = "YES_BUTTON";
   static final String NO_BUTTON = "NO_BUTTON";
   static final String DETAILS_LABEL = "DETAILS_LABEL";
   static final String CUSTOMIZER_TITLE = "CUSTOMIZER_TITLE";
   static final String MAINT_RELEASE_IS_AVAILABLE_MSG =
      "MAINT_RELEASE_IS_AVAILABLE_MSG";
   static final String EBF_IS_AVAILABLE_MSG = "EBF_IS_AVAILABLE_MSG";
   static final String INFO_IS_AVAILABLE_MSG = "INFO_IS_AVAILABLE_MSG";
   static final String VIEW_UPDATES_NOW_MSG = "VIEW_UPDATES_NOW_MSG";
   static final String CUSTOMIZER_CHECK_FOR_UPDATES_TITLE =
      "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE";
   static final String CUSTOMIZER_CHECK_FOR_UPDATES_CB =
      "CUSTOMIZER_CHECK_FOR_UPDATES_CB";
   static final String CUSTOMIZER_FREQUENCY_LABEL =
      "CUSTOMIZER_FREQUENCY_LABEL";
   static final String CUSTOMIZER_ON_STARTUP = "CUSTOMIZER_ON_STARTUP";
   static final String CUSTOMIZER_DAILY = "CUSTOMIZER_DAILY";
   static final String CUSTOMIZER_WEEKLY = "CUSTOMIZER_WEEKLY";
   static final String CUSTOMIZER_MONTHLY = "CUSTOMIZER_MONTHLY";
   static final String CUSTOMIZER_CHECK_FOR_LABEL =
      "CUSTOMIZER_CHECK_FOR_LABEL";
   static final String CUSTOMIZER_EXPRESS_BUG_FIX =
      "CUSTOMIZER_EXPRESS_BUG_FIX";
   static final String CUSTOMIZER_VERIFIED_BUG_FIX =
      "CUSTOMIZER_VERIFIED_BUG_FIX";
   static final String CUSTOMIZER_MAINTENANCE_RELEASE =
      "CUSTOMIZER_MAINTENANCE_RELEASE";
   static final String CUSTOMIZER_NOTICES = "CUSTOMIZER_NOTICES";
   static final String CUSTOMIZER_PERFORMANCE_DATA_TITLE =
      "CUSTOMIZER_PERFORMANCE_DATA_TITLE";
   static final String CUSTOMIZER_SEND_PERFORMANCE_DATA_CB =
      "CUSTOMIZER_SEND_PERFORMANCE_DATA_CB";
   static final String CUSTOMIZER_SHARED_PREFERENCES_LABEL =
      "CUSTOMIZER_SHARED_PREFERENCES_LABEL";

   public UpdateServiceClient(String applicationKey) {
      // Spaces and dots are not kept in the node name; for example "My App 1.0" becomes
      // "My_App_1_0". A null key fails here with a NullPointerException.
      applicationKey = applicationKey.replace(' ', '_').replace('.', '_');
      _preferences =
         Preferences.userRoot().node(_preferenceID + "/" + applicationKey);
      // Set before any connection is opened, so the HttpURLConnection used by the checker goes
      // through the proxy configured on the system.
      System.setProperty("java.net.useSystemProxies", "true");
   }

   /**
    * Returns as soon as the dialog is built. The check itself runs on its own thread, and the
    * modeless dialog appears either at once or only when updates are found, depending on
    * showUnconditionally.
    */
   public void
   showCheckForUpdatesDialog(final Window parent,
         final boolean checkUnconditionally,
         final boolean showUnconditionally) {
      // Assigning a new dialog only replaces the reference. A dialog from an earlier call is not
      // torn down here and lives on until its own check finishes.
      _checkForUpdatesDialog =
         new CheckForUpdatesDialog(parent, checkUnconditionally,
               showUnconditionally);
   }

   /*
    * Return the updates URL if there is ini file and updates library available.
    * Otherwise it returns null.
    */
   public String getUpdateURL() {
      String updateURL = null;
      // Returns null when installed.ini cannot be found or UpdateHelper.init rejects its
      // directory. The three flags are passed in the order maintenance, information, express bug
      // fix, which is the order that notifyUpdatesAvailable also uses for getUpdatesURL.
      File installedIni = findInstalledIni();
      if (installedIni != null && UpdateHelper.init(installedIni.getParent())) {
         updateURL = UpdateHelper.getUpdatesURL(
            _preferences.getBoolean(MAINTENANCE_RELEASE, true),
            _preferences.getBoolean(INFORMATION, true),
            _preferences.getBoolean(EXPRESS_BUG_FIX, true));
      }
      return updateURL;
   }

   public void destroy() {
      // Currently Does nothing
   }

   /**
    * Lazy single instance. Only the first applicationKey passed in decides which Preferences node
    * the customization page edits.
    */
   public static Customizable getCustomizable(final String applicationKey) {
      if (_customizableUpdateServiceClient == null) {
         _customizableUpdateServiceClient =
            new CustomizableUpdateServiceClient(applicationKey);
      }
      return _customizableUpdateServiceClient;
   }

   /**
    * Performs the same file lookup as the checker, so a true result means only that installed.ini
    * exists somewhere on the search path.
    */
   public static boolean canCheckForUpdates() {
      return findInstalledIni() != null;
   }

   private static File findInstalledIni() {
      File iniFile;
      // The first step treats the property value as a directory and looks inside it. The last step
      // treats the same value as an executable path and looks in its parent directory.
      String sybasenativeexecutable =
         System.getProperty("sybase.native.executable");
      // Look for installed.ini in the directory named by
      // sybase.native.executable, then in SQLANY16, then in the registered
      // install location, and finally next to the executable.
      if (sybasenativeexecutable != null && !sybasenativeexecutable.isEmpty()) {
         // The value is passed through cleanse before it is used as a path. The same step is
         // repeated for the second read of the property.
         sybasenativeexecutable =
            Fortify.cleanse(sybasenativeexecutable);
         File temp = new File(sybasenativeexecutable);
         iniFile = new File(temp.getPath(), "installed.ini");
         if (iniFile.exists())
            return iniFile;
      }

      String dir = Fortify.checkedGetenv("SQLANY16");
      if (dir != null && !dir.isEmpty()) {
         File temp = new File(dir);
         iniFile = new File(temp.getPath(), "installed.ini");
         if (iniFile.exists())
            return iniFile;
      }
      // The registry step runs only on Windows, and only when Registry reports itself available.
      // On other platforms the search goes straight to the executable's directory.
      if (Platform.isWindows()) {
         if (Registry.isInstalled()) {
            dir =
                  Registry
                        .getValue(0,
                              "SOFTWARE\\Sybase\\SQL Anywhere\\16.0",
                              "Location");
            if (dir != null && !dir.isEmpty()) {
               File temp = new File(dir);
               iniFile = new File(temp.getPath(), "installed.ini");
               if (iniFile.exists())
                  return iniFile;
            }
         }
      }

      String executable = System.getProperty("sybase.native.executable");
      if (executable != null && !executable.isEmpty()) {
         executable = Fortify.cleanse(executable);
         File temp = new File(executable);
         iniFile = new File(temp.getParent(), "installed.ini");
         if (iniFile.exists())
            return iniFile;
      }
      // Reached when none of the four candidate locations holds an installed.ini file.
      return null;
   }

   /**
    * This class provides an implementation of Customizable.
    */
   static class CustomizableUpdateServiceClient implements Customizable {
      /**
       * These fields are static, so every instance shares one node and one backup. Constructing a
       * second instance would repoint them for all instances.
       */
      private static String _applicationKey;
      private static Preferences _preferences;
      private static byte[] _preferenceBackup;

      CustomizableUpdateServiceClient(String applicationKey) {
         _applicationKey = applicationKey;
         _preferences =
               Preferences.userRoot().node(
                     _preferenceID + "/" + _applicationKey.replace(' ', '_')
                           .replace('.', '_'));
         // Snapshot taken at construction, so rejectChanges can restore the values as they were
         // before the page was opened.
         backupPreferences();
      }

      /**
       * exportNode writes only this node's own keys, not its children, as XML into memory. If the
       * export fails, the error is reported and the previous backup stays in place.
       */
      private void backupPreferences() {
         try {
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            _preferences.exportNode(os);
            _preferenceBackup = os.toByteArray();
         } catch (IOException e) {
            ExceptionHandler.handleException(e);
         } catch (BackingStoreException e) {
            ExceptionHandler.handleException(e);
         }
      }

      protected Preferences getPreferences() {
         return _preferences;
      }

      public CustomizationPage[] getCustomizationPages() {
         // Each call builds a new page object bound to this instance, and through it to the shared
         // Preferences node.
         return new CustomizationPage[] { new UpdateServiceClientCustomizationPage(
               this) };
      }

      public Icon getCustomizationGroupIcon() {
         return ASAComponentsImageLoader.getImageIcon("update_service", 0x3E9);
      }

      public String getCustomizationGroupTitle() {
         return getI18NMessage(
               "CUSTOMIZER_TITLE");
      }

      /**
       * A failed flush or sync is ignored. The backup is still refreshed afterwards, so a later
       * rejectChanges restores to the accepted values and not to the older snapshot.
       */
      public void acceptChanges() {
         try {
            _preferences.flush();
            _preferences.sync();
         } catch (BackingStoreException e) {
            // ignore
         }
         backupPreferences();
      }

      /**
       * First clears every key of the node, so keys added since the snapshot disappear.
       * importPreferences then writes back each key found in the exported XML, under the node path
       * recorded in that XML.
       */
      public void rejectChanges() {
         try {
            _preferences.clear();
            Preferences.importPreferences(new
                  ByteArrayInputStream(
                  _preferenceBackup));
            _preferences.sync();
         } catch (IOException e) {
            ExceptionHandler.handleException(e);
         } catch (InvalidPreferencesFormatException e) {
            ExceptionHandler.handleException(e);
         } catch (BackingStoreException e) {
            ExceptionHandler.handleException(e);
         }
      }

      public CustomizerHost getCustomizerHost() {      
         return null;
      }

      public void setCustomizerHost(CustomizerHost host) {      
      }
   }

   /**
    * Looks the key up in the bundle for the default locale. A missing bundle or key is reported
    * and yields an empty string, so callers always receive a non-null value.
    */
   static final String getI18NMessage(String key) {
      String message;
      try {
         ResourceBundle bundle =
               ResourceBundle.getBundle("welredex.updateService.UpdateServiceClientResourceBundle");
         message = (String) bundle.getObject(key);
      } catch (MissingResourceException e) {
         ExceptionHandler.handleException(e);
         message = "";
      }
      return message;
   }

   /**
    * Background thread that asks the update server whether updates are
    * available and reports its progress and result to an UpdateCheckerOutput.
    * The check can be cancelled through the synchronized setCancel method.
    */
   private class UpdateChecker extends Thread {
      private boolean _cancel = false;
      private boolean _checkUnconditionally = false;
      private UpdateCheckerOutput _output;

      UpdateChecker(UpdateCheckerOutput output,
            boolean checkUnconditionally) {
         // The output must be present because run calls it on every path. In practice it is the
         // relay proxy, not the dialog itself.
         assert output != null;
         this.setName("UpdateChecker");
         // Lowest priority, so the network check competes as little as possible with the UI
         // thread.
         this.setPriority(Thread.MIN_PRIORITY);
         _output = output;
         _checkUnconditionally = checkUnconditionally;
      }

      /**
       * The flag is written on the event thread by the cancel button and read on the checker
       * thread. Both accessors are synchronized so each thread sees the other's update.
       */
      synchronized void setCancel() {
         _cancel = true;
      }

      synchronized boolean getCancel() {
         return _cancel;
      }

      /**
       * The default of 0 is the epoch, so its year never matches the current year and a first
       * check is always due. Example with DAILY: a last check on day 200 and today being day 201
       * of the same year gives true, while two checks on day 200 give false.
       */
      private boolean shouldCheck() {
         boolean timeToCheck = false;
         // Time of the last completed check
         long lastCheckDate =
               _preferences.getLong(LAST_CHECK_DATE, 0);
         GregorianCalendar last = new GregorianCalendar();
         last.setTime(new Date(lastCheckDate));
         GregorianCalendar now = new GregorianCalendar();
         // NEVER and ON_STARTUP return before any date comparison. Only DAILY, WEEKLY and MONTHLY
         // compare calendar fields of the last check with those of now.
         int frequency = _preferences.getInt(FREQUENCY, DAILY);
         if (frequency == NEVER)
            return false;
         if (frequency == ON_STARTUP)
            return true;
         if (frequency == DAILY) {
            // If the last retrieval date was in a different year or day
            timeToCheck =
                  (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last
                        .get(Calendar.DAY_OF_YEAR) != now
                        .get(Calendar.DAY_OF_YEAR));
         } else if (frequency == WEEKLY) {
            // If the last retrieval date was in a different year or week
            timeToCheck =
                  (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last
                        .get(Calendar.WEEK_OF_YEAR) != now
                        .get(Calendar.WEEK_OF_YEAR));
         } else if (frequency == MONTHLY) {
            // If the last retrieval date was in a different year or month
            timeToCheck =
                  (last.get(Calendar.YEAR) != now.get(Calendar.YEAR) || last
                        .get(Calendar.MONTH) != now.get(Calendar.MONTH));
         }
         return timeToCheck;
      }

      /**
       * Reads only the first line of the response body. The answer is true only when that line is
       * exactly "hasMessages"; an empty body or any other text counts as no messages.
       */
      private boolean urlHasMessages(String urlString)
            throws IOException, MalformedURLException {
         // new URL(urlString) may throw MalformedURLException
         BufferedReader documentStream = null;
         HttpURLConnection connection = null;
         try {
            URL url = new URL(urlString);         
            connection =
                  (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            // getInputStream sends the request, and for an HTTP error status it throws the
            // IOException that is handled below.
            documentStream =
                  new BufferedReader(
                        new InputStreamReader(
                              connection.getInputStream()));
            String message = documentStream.readLine();
            if (message == null) { // Empty response
               return false;
            } else if (message.equals("hasMessages")) { // Has Message
               return true;
            } else { // No Message
               return false;
            }
         } catch (MalformedURLException e) {
            throw e;
         } catch (IOException e) {
            // Get the status code from an HTTP response message
            try {
               // An HTTP 400 reply is treated as "no messages" instead of an error. Any other
               // status rethrows the original exception. If reading the status itself fails,
               // control falls through to the same rethrow.
               if (connection != null && connection
                     .getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST)
                  return false;
               else {
                  throw e;
               }
            } catch (IOException e1) {
               // Do nothing. Fall through to raise the original exception
            }
            throw e;
         } finally {
            // Only the reader is closed. Closing it also closes the connection's input stream.
            if (documentStream != null) {
               try {
                  documentStream.close();
               } catch (IOException e) {
                  // ignore
               }
            }
         }
      }

      public void run() {
         BufferedReader documentStream = null;
         HttpURLConnection connection = null;
         int errorCount = 0;

         // An unconditional check skips the frequency test entirely. Otherwise, a check that is
         // not due ends the thread with notifyNoCheckDone and leaves LAST_CHECK_DATE unchanged.
         if (!_checkUnconditionally && !shouldCheck()) {
            _output.notifyNoCheckDone();
            return;
         }

         // The category switches are read once, before any request, so changes made during the
         // check do not affect it.
         boolean maintenanceRelease =
               _preferences.getBoolean(MAINTENANCE_RELEASE, true);
         boolean information =
               _preferences.getBoolean(INFORMATION, true);
         boolean expressBugFix =
               _preferences.getBoolean(EXPRESS_BUG_FIX, true);
         boolean ebfAddVal = false;
         boolean infoAddVal = false;
         boolean maintAddVal = false;

         _output.notifyAnalyzingInstalledComponents();
         // When the updates library is not installed, no updates are reported.
         boolean installed = (UpdateHelper.isInstalled());
         if (installed) {
            File installedIni = findInstalledIni();
            // A missing installed.ini and a failed UpdateHelper.init both end as "no updates", not
            // as an error.
            if (installedIni == null) {
               _output.notifyNoUpdates();
            } else if (UpdateHelper.init(installedIni.getParent())) {               
               _output.notifyContactingServer();
               // Cancellation is tested only here, before the first request. A cancel that arrives
               // during the requests still lets every enabled request run.
               if (!getCancel()) {
                  try {
                     // The categories are queried one after another, and each enabled one costs a
                     // separate request. The first request that throws skips the remaining ones
                     // and goes to the error handlers below.
                     if (maintenanceRelease) {
                        String url =
                              UpdateHelper.getHasUpdatesURL(true, false, false);
                        if (urlHasMessages(url))
                           maintAddVal = true;
                     }
                     if (information) {
                        String url =
                              UpdateHelper.getHasUpdatesURL(false, true, false);
                        if (urlHasMessages(url))
                           infoAddVal = true;
                     }
                     if (expressBugFix) {
                        String url =
                              UpdateHelper.getHasUpdatesURL(false, false, true);
                        if (urlHasMessages(url))
                           ebfAddVal = true;
                     }
                     // Any single category with messages produces the "updates available" result.
                     // "No updates" is sent only when nothing was found and no cancel was
                     // requested.
                     if (maintAddVal || ebfAddVal || infoAddVal) {
                        _output.notifyUpdatesAvailable(maintAddVal,
                              ebfAddVal, infoAddVal);
                     } else if (!getCancel() && errorCount == 0) {
                        _output.notifyNoUpdates();
                     }
                  } catch (MalformedURLException e) {
                     _output.notifyError(getI18NMessage(ERROR_MALFORMED_URL));
                  } catch (IOException e) {
                     _output
                           .notifyError(getI18NMessage(ERROR_COULD_NOT_ESTABLISH_CONNECTION));
                  }
               } // if()
            } else {
               _output.notifyNoUpdates();
            }
         } else {
            _output.notifyNoUpdates();
         } // if
         // Sent after any result notification, so a cancelled check may deliver a result first and
         // a notifyCancelled second. The dialog's destroy tolerates being called more than once.
         if (getCancel())
            _output.notifyCancelled();
         // Runs even after a cancel or a failed connection, so a failed check still counts as the
         // last check and DAILY, WEEKLY and MONTHLY wait for the next period. When installed is
         // false no updates are reported, and the date is still written.
         _preferences.putLong(LAST_CHECK_DATE,
               System.currentTimeMillis());
      } // run()
   } // UpdateChecker()

   public static void setHelpFolder(String helpFolder,
         String productName, String jarFileName) {
   }

   /**
    * A dynamic proxy that forwards all calls to UpdateCheckerOutput so that
    * they are run on the AWT event thread.
    */
   private static class UpdateCheckerOutputRelay
         implements InvocationHandler {
      private UpdateCheckerOutput _passthru;

      /**
       * Returns a proxy for the UpdateCheckerOutput interface whose calls go to invoke below
       * rather than straight to userImpl.
       */
      static UpdateCheckerOutput
      newInstance(UpdateCheckerOutput userImpl) {
         return (UpdateCheckerOutput) Proxy
               .newProxyInstance(
                     UpdateCheckerOutput.class.getClassLoader(),
                     new Class[] { UpdateCheckerOutput.class },
                     new UpdateCheckerOutputRelay(userImpl));
      }

      private UpdateCheckerOutputRelay(
            UpdateCheckerOutput userImpl) {
         _passthru = userImpl;
      }

      /**
       * Runs on the caller's thread and returns immediately with null, which is enough because
       * every interface method returns void. The real call is queued with invokeLater, so calls
       * reach the target on the event thread in the order they were made.
       */
      public Object
      invoke(final Object proxy,
            final Method method, final Object[] args) throws Throwable {

         /**
          * A minimal runnable class that passes along the invocation of a
          * method.
          */
         class RunnableInvocation implements Runnable {
            public void run() {
               try {
                  // Any exception thrown by the target method is swallowed, so a failing
                  // notification never reaches the checker thread.
                  method.invoke(_passthru, args);
               } catch (Throwable e) {
                  // ignore
               }
            }
         }
         SwingUtilities.invokeLater(new RunnableInvocation());
         return null;
      }
   }

   /**
    * The "Check for Updates" dialog.
    * 
    * <ul>
    * <li>checkUnconditionally true checks regardless of the configured check
    * frequency; otherwise the check is only done when it is due.</li>
    * <li>showUnconditionally true shows the dialog right away, with progress,
    * the result or an error; otherwise the dialog only appears when updates
    * are available.</li>
    * </ul>
    */
   private class CheckForUpdatesDialog extends JDialog
         implements ActionListener, UpdateCheckerOutput, WindowListener {
      /** The panel name for the CANCEL card in the button panel */
      private static final String CANCEL_BUTTON_PANEL =
            "CANCEL";
      /** The panel name for the OK card in the button panel */
      private static final String OK_BUTTON_PANEL =
            "OK";
      /** The panel name for the YES_NO card in the button panel */
      private static final String YES_NO_BUTTON_PANEL = "YES_NO";
      private UpdateChecker _checker;
      private JPanel _cardPanel;
      private CardLayout _cardLayout;
      private CheckingPanel _checkingPanel;
      private ResultsPanel _resultsPanel;
      private JButton _yesButton;
      private JButton _noButton;
      private JButton _okButton;
      private JButton _cancelButton;
      private JPanel _buttonPanel;
      private CardLayout _buttonPanelLayout;
      private boolean _showUnconditionally;
      private String _url;

      /**
       * Builds the dialog and starts the update check.
       */
      CheckForUpdatesDialog(Window parent,
            boolean checkUnconditionally, boolean showUnconditionally) {
         // Modeless, so the parent window stays usable while the check runs.
         super(parent, Dialog.ModalityType.MODELESS);

         _showUnconditionally = showUnconditionally;

         // card panel
         _cardLayout = new CardLayout();
         _cardPanel = new JPanel(_cardLayout);
         _checkingPanel = new CheckingPanel();
         _resultsPanel = new ResultsPanel();
         // The card names come from getID, the class name of each panel. CardLayout shows the
         // first card added, so the dialog opens on the checking panel.
         _cardPanel.add(_checkingPanel, _checkingPanel.getID());
         _cardPanel.add(_resultsPanel, _resultsPanel.getID());

         // cancel button
         _cancelButton =
               new SybButton(getI18NMessage(CANCEL_BUTTON));
         _cancelButton.addActionListener(this);

         // ok button
         _okButton =
               new SybButton(getI18NMessage(OK_BUTTON));
         _okButton.addActionListener(this);

         // yes and no buttons
         _yesButton =
               new SybButton(getI18NMessage(YES_BUTTON));
         _yesButton.addActionListener(this);
         _noButton =
               new SybButton(getI18NMessage(NO_BUTTON));
         _noButton.addActionListener(this);
         DialogUtils
               .makeComponentsSameWidth(new JComponent[] { _yesButton,
                     _noButton });

         // button panel
         _buttonPanelLayout = new CardLayout();
         _buttonPanel = new JPanel(_buttonPanelLayout);
         JPanel cancelPanel = new JPanel(new GridBagLayout());
         cancelPanel.add(_cancelButton, new GridBagConstraints(0, 0, 1, 1,
               0, 0, GridBagConstraints.CENTER,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
               0));
         // The CANCEL card is added first and is therefore the button row shown while the check is
         // running.
         _buttonPanel.add(cancelPanel, CANCEL_BUTTON_PANEL);
         JPanel okPanel = new JPanel(new GridBagLayout());
         okPanel.add(_okButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
               GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 0), 0, 0));
         _buttonPanel.add(okPanel, OK_BUTTON_PANEL);
         JPanel yesNoPanel = new JPanel(new GridBagLayout());
         yesNoPanel.add(_yesButton, new GridBagConstraints(0, 0, 1, 1, 0, 0,
               GridBagConstraints.LINE_END, GridBagConstraints.HORIZONTAL,
               new Insets(0, 0, 0, 2), 0, 0));
         yesNoPanel.add(_noButton, new GridBagConstraints(2, 0, 1, 1, 0, 0,
               GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
               new Insets(0, 2, 0, 0), 0, 0));
         _buttonPanel.add(yesNoPanel, YES_NO_BUTTON_PANEL);

         // main panel
         JPanel mainPanel = new JPanel(new GridBagLayout());
         final int kInset = 10;
         mainPanel.setBorder(BorderFactory.createEmptyBorder(kInset,
               kInset, kInset, kInset));
         mainPanel.add(_cardPanel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
               0));
         // A horizontal strut in its own row sets a minimum width of 400 pixels for the content,
         // whatever the width of the messages.
         final int kMinimumWidth = 400;
         Component spacerStrut = Box.createHorizontalStrut(kMinimumWidth);
         mainPanel
               .add(spacerStrut, new GridBagConstraints(0, 1, 1, 1, 0, 0,
                     GridBagConstraints.FIRST_LINE_START,
                     GridBagConstraints.HORIZONTAL, new Insets(0, 0,
                           0, 0), 0, 0));

         // Horizontal weight with fill NONE keeps the buttons at their preferred size and centred
         // in the row.
         mainPanel.add(_buttonPanel, new GridBagConstraints(0, 2, 1, 1, 1,
               0, GridBagConstraints.CENTER,
               GridBagConstraints.NONE, new Insets(kInset, 0, 0, 0), 0,
               0));

         // escape key for ok and cancel
         AbstractAction escapeKeyAction =
               new AbstractAction() {
                  public void actionPerformed(ActionEvent e) {
                     setVisible(false);
                  }
               };
         KeyStroke escapeKeyStroke =
               KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
         InputMap cancelInputMap =
               _cancelButton
                     .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
         ActionMap cancelActionMap = _cancelButton.getActionMap();
         // The Escape binding is placed on the cancel button and on the ok button, each in
         // WHEN_IN_FOCUSED_WINDOW scope, so it is available whichever of those two rows is
         // showing.
         if (cancelInputMap != null && cancelActionMap != null) {
            cancelInputMap.put(
                  escapeKeyStroke,
                  "cancel");
            cancelActionMap.put(
                  "cancel",
                  escapeKeyAction);
         }
         InputMap okInputMap =
               _okButton
                     .getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
         ActionMap okActionMap = _okButton.getActionMap();
         if (okInputMap != null && okActionMap != null) {
            okInputMap.put(
                  escapeKeyStroke,
                  "cancel");
            okActionMap.put(
                  "cancel",
                  escapeKeyAction);
         }

         // putting it all together
         this.getContentPane().add(mainPanel);
         // note about title and text: the title indicates that it is checking
         // while the content indicates
         // that it is analyzing and contacting.
         this.setTitle(getI18NMessage(CHECKING_FOR_UPDATES_TITLE));
         // Packing happens while both card panels are in the layout, so the window size fits the
         // larger of them.
         this.pack();
         this.setResizable(false);
         this.setLocationRelativeTo(parent);
         // The window manager's close button does not dispose the dialog itself. windowClosing
         // calls destroy instead, so listeners are removed as well.
         this.setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
         this.addWindowListener(this);
         // show ourselves if necessary
         if (showUnconditionally) {
            // The dialog is shown before the checker starts, so the first progress notification
            // lands on an already visible dialog.
            showOurselves();
         }
         // start the check in the background
         _checker = new UpdateChecker(UpdateCheckerOutputRelay.newInstance(this),
               checkUnconditionally);
         _checker.start();
      }

      /**
       * Make sure the dialog is on screen and show it.
       */
      private void showOurselves() {
         UIUtils.ensureWindowIsVisible(this);
         this.setVisible(true);
      }

      public void actionPerformed(ActionEvent e) {
         Object source = e.getSource();

         // Cancel sets the flag and hides the dialog. destroy follows later, when run calls
         // notifyCancelled through the relay.
         if (source == _cancelButton) {
            // Cancel the check and hide the dialog
            if (_checker != null) {
               _checker.setCancel();
            }
            this.setVisible(false);
         } else if (source == _yesButton) {
            // launch browser to the _url and tear down the dialog
            showUpdates();
            destroy();
         } else if (source == _okButton || source == _noButton) {
            // Simply tear down the dialog
            destroy();
         }
      }

      /**
       * Tear down this dialog: Remove us as a window listener, remove us as
       * action listener from our Components and call DialogUtils. Hide us just
       * before this.
       */
      private void destroy() {
         // May run more than once for the same dialog, for example through notifyNoUpdates and
         // then notifyCancelled. Removing a listener that is already gone has no effect in Swing.
         this.setVisible(false);
         this.removeWindowListener(this);
         _okButton.removeActionListener(this);
         _cancelButton.removeActionListener(this);
         _yesButton.removeActionListener(this);
         _noButton.removeActionListener(this);
         DialogUtils.removeComponents(this);
      }

      /**
       * Show the updates by opening a browser to the _url.
       */
      private void showUpdates() {
         // Example: without browser support, the URL "x?a=1" with language "de" becomes
         // "x?a=1&Accept-Language=de&User-Agent=SC500". A URL without '?' is opened unchanged, and
         // for language "ja" a charset parameter is appended as well.
         String url = _url;
         if (!HTMLWindow.isBrowserSupported()) {
            if (url.indexOf('?') > -1) {
               String lang = Locale.getDefault().getLanguage();
               url +=
                     "&Accept-Language=" + lang + "&User-Agent=SC500";
               if (lang.equals("ja")) {
                  url += "&Accept-Charset=Shift_JIS";
               }
            }
         }
         HTMLWindow.open(url, getI18NMessage(
               BROWSER_TITLE),
               null, 400, 400);
      }

      /**
       * The check was not due, so nothing is shown. A dialog already made visible by
       * showUnconditionally is hidden and torn down.
       */
      public void notifyNoCheckDone() {
         destroy();
      }

      public void notifyAnalyzingInstalledComponents() {
         // If we don't show ourselves, skip the wasted machine cycles
         if (_showUnconditionally) {
            // Both progress steps re-select the checking card and only change its status line.
            // When the dialog stays hidden they do nothing.
            _cardLayout.show(_cardPanel, _checkingPanel.getID());
            _checkingPanel
                  .setMessage(getI18NMessage(ANALYZING_INSTALLED_COMPONENTS));
         }
      }

      public void notifyContactingServer() {
         // If we don't show ourselves, skip the wasted machine cycles
         if (_showUnconditionally) {
            _cardLayout.show(_cardPanel, _checkingPanel.getID());
            _checkingPanel
                  .setMessage(getI18NMessage(CONTACTING_THE_UPDATE_SERVER));
         }
      }

      /**
       * Example: maintenance and information available gives the maintenance text, a newline, the
       * information text, a blank line and the closing question. The ebf and information parts
       * each start with a newline.
       */
      public void
      notifyUpdatesAvailable(boolean maintenance, boolean ebf,
            boolean information) {
         StringBuilder messageBuilder = new StringBuilder();
         if (maintenance) {
            messageBuilder.append(getI18NMessage(
                  MAINT_RELEASE_IS_AVAILABLE_MSG));
         }
         if (ebf) {
            messageBuilder.append('\n');
            messageBuilder.append(getI18NMessage(EBF_IS_AVAILABLE_MSG));
         }
         if (information) {
            messageBuilder.append('\n');
            messageBuilder.append(getI18NMessage(INFO_IS_AVAILABLE_MSG));
         }
         messageBuilder.append("\n\n");
         messageBuilder.append(getI18NMessage(VIEW_UPDATES_NOW_MSG));
         // update the results panel
         _resultsPanel.setMessage(
               getI18NMessage(UPDATES_ARE_AVAILABLE_TITLE),
               messageBuilder.toString());
         // update the card panel to show the results
         _cardLayout.show(_cardPanel, _resultsPanel.getID());
         // only show the yes and no buttons
         _buttonPanelLayout.show(_buttonPanel,
               YES_NO_BUTTON_PANEL);
         // make Yes the default, so Enter presses it
         getRootPane().setDefaultButton(_yesButton);
         // set the URL
         _url = UpdateHelper.getUpdatesURL(maintenance, information, ebf);
         // show ourselves if necessary
         if (!_showUnconditionally) {
            showOurselves();
         }
      }

      public void notifyNoUpdates() {
         // if !_showUnconditionally then there's nothing to show and we must
         // just destroy ourselves
         if (_showUnconditionally) {
            // update the results panel
            _resultsPanel
                  .setMessage(
                        getI18NMessage(YOU_ARE_UP_TO_DATE_TITLE),
                        getI18NMessage(YOU_ARE_UP_TO_DATE_MSG));
            // update the card panel to show the results
            _cardLayout.show(_cardPanel, _resultsPanel.getID());
            // only show the ok button
            _buttonPanelLayout
                  .show(_buttonPanel, OK_BUTTON_PANEL);
            // make Ok the default, so Enter presses it
            getRootPane().setDefaultButton(_okButton);
         } else {
            destroy();
         }
      }

      /**
       * Repacks after the change because setErrorMessage adds an icon to the header, which can
       * change the size the window needs.
       */
      public void notifyError(String message) {
         // if !_showUnconditionally then there's nothing to show and we must
         // just destroy ourselves
         if (_showUnconditionally) {
            // update the card panel to show the results
            _cardLayout.show(_cardPanel, _resultsPanel.getID());
            // update the error message
            _resultsPanel
                  .setErrorMessage(
                        getI18NMessage(COULD_NOT_CHECK_FOR_UPDATES),
                        message);
            // only show the ok button
            _buttonPanelLayout
                  .show(_buttonPanel, OK_BUTTON_PANEL);
            // make Ok the default, so Enter presses it
            getRootPane().setDefaultButton(_okButton);
            this.pack();
         } else {
            destroy();
         }
      }

      /**
       * Always tears down, whichever result card or button row is showing at the time.
       */
      public void notifyCancelled() {
         destroy();
      }

      public void windowActivated(WindowEvent e) {
      }

      public void windowClosed(WindowEvent e) {
      }

      public void windowDeactivated(WindowEvent e) {
      }

      public void windowDeiconified(WindowEvent e) {
      }

      public void windowIconified(WindowEvent e) {
      }

      public void windowOpened(WindowEvent e) {
      }

      /**
       * Reached from the window's close button, because the default close operation is
       * DO_NOTHING_ON_CLOSE.
       */
      public void windowClosing(WindowEvent e) {
         destroy();
      }
   }

   /**
    * A CheckingPanel displays a message and spins a progress bar to keep the
    * user entertained while the check for updates takes place.
    */
   private static class CheckingPanel extends JPanel {
      /**
       * Built at field initialisation, before the constructor body runs, so the resource bundle is
       * read once per panel.
       */
      private JLabel _headerLabel =
            new JLabel(getI18NMessage(CHECKING_FOR_UPDATES));
      private JLabel _status;
      private JProgressBar _progress;

      CheckingPanel() {
         super(new GridBagLayout());
         configureLabelForHeading(_headerLabel);
         _progress = new JProgressBar();
         _progress.setIndeterminate(true);
         // Starts with a single space instead of an empty string, so the label has a text height
         // when the panel is first packed.
         _status = new JLabel(" ");
         add(_headerLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0,
               0));
         add(_progress, new GridBagConstraints(0, 1, 1, 1, 1, 0,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0,
               0));
         add(_status, new GridBagConstraints(0, 2, 1, 1, 1, 0,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
               0));
      }

      /**
       * Used as the CardLayout card name. It is unique within the card panel because each panel is
       * a different class.
       */
      String getID() {
         return this.getClass().getName();
      }

      void setMessage(String message) {
         _status.setText(message);
      }
   }

   /**
    * Example: a 12-point font becomes bold at 15 points (12 × 1.25).
    */
   private static void configureLabelForHeading(JLabel label) {
      Font currentFont = label.getFont();
      label.setFont(currentFont.deriveFont(Font.BOLD,
            currentFont.getSize2D() * 1.25f));
   }

   /**
    * The ResultsPanel is a header and a multiline label.
    */
   private static class ResultsPanel extends JPanel {
      private JLabel _headerLabel = new JLabel(" ");
      private SybMultiLineLabel _detailsLabel;

      ResultsPanel() {
         super(new GridBagLayout());
         configureLabelForHeading(_headerLabel);
         // The placeholder of blank lines gives the label several lines of preferred height at
         // pack time, so the multi-line messages set later have room without a repack.
         _detailsLabel = new SybMultiLineLabel(" \n \n \n \n \n");
         add(_headerLabel, new GridBagConstraints(0, 0, 1, 1, 1, 0,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0,
               0));
         // The details label is the only cell with vertical weight and fill BOTH, so it takes any
         // extra height in the panel.
         add(_detailsLabel, new GridBagConstraints(0, 1, 1, 1, 1, 1,
               GridBagConstraints.FIRST_LINE_START,
               GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0,
               0));
      }

      String getID() {
         return this.getClass().getName();
      }

      void setMessage(String header, String details) {
         _headerLabel.setText(header);
         _detailsLabel.setText(details);
      }

      void setErrorMessage(String header, String details) {
         _headerLabel.setText(header);
         // The error icon is added here and never removed. Once set, the header keeps it for the
         // life of the panel.
         _headerLabel.setIcon(ImageLoader.getImageIcon(this.getClass(),
               "error",
               ImageLoader.TYPE_MESSAGE_DIALOG));
         _detailsLabel.setText(details);
      }
   }

   /**
    * UpdateCheckerOutput is used by UpdateChecker to output information and
    * warnings as well as notify the caller when things have finished either
    * normally or by having been cancelled.
    */
   private interface UpdateCheckerOutput {
      /**
       * Sent when a check is due, before installed.ini is searched for. notifyContactingServer
       * follows only when the updates library initialised.
       */
      void notifyAnalyzingInstalledComponents();

      void notifyContactingServer();

      /**
       * The boolean order here differs from the order that UpdateHelper.getUpdatesURL takes.
       * Implementations must map each flag to the right argument.
       */
      void notifyUpdatesAvailable(boolean maintenance, boolean ebf,
            boolean information);

      void notifyNoUpdates();

      void notifyError(String message);

      /**
       * Sent after any other result when the cancel flag was set, as the last notification of a
       * check.
       */
      void notifyCancelled();
            
      /**
       * Sent instead of every other notification when the check is not due by frequency.
       */
      void notifyNoCheckDone();

   }
}
