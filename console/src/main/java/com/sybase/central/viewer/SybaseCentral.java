/*
 * Starts the viewer application. main first runs any installer-style command-line options through
 * Register and exits if one was handled. Otherwise it installs the exception handler and look and
 * feel, builds a session from the arguments, installs a security manager when a policy file is
 * present, and queues run on the event dispatch thread. run shows a splash screen, creates the
 * viewer support and Viewer, drives initialization with the splash as progress display, then opens
 * the main panel and notifies plug-ins. The static _program instance and its session are shared by
 * main, run and the ExceptionHandlerClient callbacks that supply details for error reports.
 */
package com.sybase.central.viewer;

import com.welredex.errorreporting.ExceptionHandler;
import com.welredex.errorreporting.ExceptionHandlerClient;
import com.sybase.central.SCViewerSupport5;
import com.sybase.central.lang.ScjResourceConstants;
import com.sybase.util.AppCounter;
import com.sybase.util.Fortify;
import com.sybase.util.ImageUtils;
import com.sybase.util.JREUtils;
import com.sybase.util.Platform;
import com.sybase.util.SplashScreen;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.UIUtils;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Image;
import java.io.File;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JLayeredPane;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

/**
 * Acts both as the program entry point and as the client that ExceptionHandler queries for the
 * parent frame, the report file name and the application and plug-in details.
 */
public class SybaseCentral implements ExceptionHandlerClient, ScjResourceConstants {

    /**
     * Holds the first non-empty argument list with the filtered option removed; it becomes null
     * when nothing remains after filtering.
     */
    private String _args[] = null;

    /**
     * Created by initialize and read by run, main and the handler callbacks; it is null until
     * initialize runs, which is why getParent and getApplicationInformation check it.
     */
    ScjSession session;

    /**
     * Set in run; while it is null, getApplicationInformation leaves out the plug-in list.
     */
    private ScjViewerSupport _vs;

    protected Viewer _viewer;

    // used to enable running as a standalone executable or from within
    // another executable
    private static AppCounter _appCounter = null;

    /**
     * Single instance created by main; the static reference lets the Runnable queued in main and
     * the catch block reach it.
     */
    protected static SybaseCentral _program = null;

    private static Boolean IQInstallation = null;

    /**
     * Builds a new ScjSession on every call. On the first call the session receives args exactly
     * as passed, while _args keeps the filtered copy that later calls with an empty array reuse.
     */
    public void initialize(String args[])
    {
        // Store any passed args the first time this function is invoked.
        // If this function is invoked again, it will be invoked with no
        // params
        // and we will use the args we previously stored.
        if (args.length == 0 && _args != null) {
            args = _args;
        } else if (_args == null) {
            _args = args;

            // Filter out the connect_to_demo option.
            if (_args != null && _args.length > 0) {
                ArrayList<String> array = new ArrayList<String>();
                // Matching uses the trimmed, lower-cased argument and a substring test, so any
                // argument that contains this text, such as one with a value appended, is dropped.
                String filter = "-sqlanywhere1600:connect_to_demo";
                for (int i = 0; i < _args.length; i++) {
                    if (_args[i].trim().toLowerCase().indexOf(filter) == -1) {
                        array.add(_args[i]);
                    }
                }
                // Example: {"-a", "-SQLANYWHERE1600:connect_to_demo"} becomes {"-a"}; if every
                // argument was filtered out, _args is set to null.
                _args = array.toArray(new String[array.size()]);
                if (_args.length == 0) {
                    _args = null;
                }
            }
        }

        // allows for initialization of session before calls to ScJSession
        // static methods
        session = new ScjSession(args);
    }

    // Starts the viewer; invoked on the event dispatch thread from main.
    public void run()
    {
        // Counts the launch, then counts each connect environment variable that is set, before
        // autosubmit is called.
        SCFeatureTracker.incrementViewerFeature("launch");

        if (System.getenv("sqlconnect") != null) {
            SCFeatureTracker.incrementViewerFeature("sqlconnect");
        }

        if (System.getenv("ulconnect") != null) {
            SCFeatureTracker.incrementViewerFeature("ulconnect");
        }

        SCFeatureTracker.autosubmit();

        Configuration config = session.getConfiguration();

        SplashScreen ss = null;
        JLabel l = null;
        // A configured splash image is shown on its own with l left null, so status goes through
        // setStatusMessage. Otherwise a default splash is built from the icon, the title and a
        // label overlay for progress text.
        if (config.isSplashscreenEnabled()) {
            Image image = config.getSplashscreenImage(session);
            if (image == null) {
                // if the user didn't specify a splash screen, use the
                // default one.
                Image iconImg = config.getIconImage(session);
                if (iconImg == null) {
                    // defaulting to Sybase Central icon
                    iconImg = SCImageLoader.getImage("scj64", SCImageLoader.TYPE_MISC);
                }
                String title = config.getTitle();
                if (title == null)
                    title = session.getString("STR_APP_NAME");

                // No splash image was configured, so the bundled splashscreen resource is used
                // instead.
                image = SCImageLoader.getImage("splashscreen", SCImageLoader.TYPE_MISC);
                ss = new SplashScreen(image, null, "", iconImg, title,
                        Color.black, Color.white);

                JPanel progressPanel = new JPanel();
                progressPanel.setLayout(new BorderLayout());
                progressPanel.setOpaque(false);
                l = new JLabel();
                progressPanel.add(l, BorderLayout.CENTER);
                progressPanel.add(new SybMultiLineLabel(session.getString("STR_COPYRIGHT")), BorderLayout.SOUTH);
                progressPanel.setBounds(110, 65, 380, 140);
                ss.getLayeredPane().add(progressPanel, JLayeredPane.POPUP_LAYER);
                progressPanel.validate();
            } else {
                ss = new SplashScreen(image);
            }
        }

        // Both branches show the same init message; which one runs depends on whether the overlay
        // label was created.
        if (l != null) {
            l.setText(session.getString("STR_SPLASH_INIT"));
        } else if (ss != null) {
            ss.setStatusMessage(session.getString("STR_SPLASH_INIT"));
        }

        // _appCounter is null unless the program was started through main(AppCounter, String[]).
        _vs = new ScjViewerSupport(session, _appCounter);
        _vs.AppStarted();

        _viewer = new Viewer(session, _vs);
        // Paired with endWait after the main panel opens.
        session.startWait();
        _viewer.getFrame().setVisible(true);

        // re-show the splash screen so it stays in front of the viewer frame
        if (ss != null) {
            ss.setVisible(false);
            ss.setVisible(true);
        }

        // The splash screen and label are handed over so initialization can report progress on
        // them; the splash is closed only after this returns.
        _vs.initialize(_viewer, ss, l);

        if (ss != null) {
            ss.close();
        }

        // ensure changes are set up during startup are correct
        session.updateConnectionOptions();

        // Open the Main panel now that initialization is done.
        _viewer.getViewerManager().getMainPanel().open();
        // ensure initial status bar is correct:
        ScjSession.startup = false;

        session.endWait();

        // Tell the plug-ins that startup has completed; this also shows the startup windows.
        _viewer.getViewerManager().startupCompleted();

        SwingUtilities.invokeLater(new Runnable() {
        	public void run()
        	{
        		postPassOrFail(false, 1);        		
        	}        	
        });
    }

    /**
     * Entry point for a host that supplies its own AppCounter; the counter is stored before main
     * so that run can pass it to ScjViewerSupport.
     */
    public static void main(AppCounter counter, String[] args)
    {
        _appCounter = counter;
        main(args);
    }

    /**
     * Removes one pair of surrounding double quotes, e.g. "\"a b\"" becomes a b; a lone quote, or
     * a string quoted on one side only, is returned unchanged.
     */
    private static String stripQuotes(String inString){
        if((inString.length() >= 2) &&
           (inString.charAt(0) == '\"') &&
           (inString.charAt(inString.length() -1) == '\"')){
            return inString.substring(1, inString.length() -1);
        }else{
            return inString;
        }
    }

    /**
     * Each recognised option is handled by passing a rewritten argument array to Register.main.
     * Options are matched case-insensitively, and several can appear in one command line. If any
     * option was handled, the JVM exits with status 0 before the viewer starts.
     */
    private static void processInstallerOptions(String[] args)
    {
        String register = null;
        String regName = null;
        String regPath = null;
        // The prefix is matched case-sensitively and only its first occurrence counts; its value
        // sets the repository path used by the options below.
        String regPrefix = "-screpository=";
        boolean exit = false;
        int index = 0;

        // Check to see whether we specified a location for the SC repository
        // using the -screpository=<path> option. Otherwise, we'll use the
        // default path.
        for (index = 0; index < args.length; index++) {
            if (args[index].startsWith(regPrefix)) {
                regPath = stripQuotes(args[index].substring(regPrefix.length()));
                break;
            }
        }

        // An empty value, as in -screpository=, falls back to the default directory with a
        // separator appended, so file names can be added directly.
        if ((regPath == null) || (regPath.length() == 0)) {
            // use the default repository location
            regPath = Platform.getApplicationConfigurationDirectory(
                    ScjSession.getSCDirectoryName()).getPath()
                    + File.separator;
        }

        for (index = 0; index < args.length; index++) {
            if (args[index].equalsIgnoreCase("-register")) {
                register = "-p";
                regName = regPath;
                // Takes the next argument as the value; the extra increment skips it so it is not
                // read as an option.
                String[] sNew = { register, regName, stripQuotes(args[index + 1]) };
                Register.main(sNew);
                index++;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-unregister")) {
                register = "-pu";
                regName = regPath;
                String[] sNew = { register, regName, stripQuotes(args[index + 1]) };
                Register.main(sNew);
                index++;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-write")) {
                // Needs two values after the option. With five arguments, index 2 passes (2 > 2 is
                // false) and reads indexes 3 and 4, while index 3 is skipped.
                if(index > (args.length - 3)){
                    // not enough arguments for -write
                    continue;
                }
                register = "-r";
                regName = regPath;
                String section = stripQuotes(args[index + 1]);
                String key = stripQuotes(args[index + 2]);
                String[] sNew = { register, regName, section, key };
                Register.main(sNew);
                index += 2;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-writeuser")) {
                if(index > (args.length - 3)){
                    // not enough arguments for -writeuser
                    continue;
                }
                // -writeuser and -writeuserenc pass no repository path, unlike -write and
                // -writeenc.
                register = "-u";
                String section = stripQuotes(args[index + 1]);
                String key = stripQuotes(args[index + 2]);
                String[] sNew = { register, section, key };
                Register.main(sNew);
                index += 2;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-writeenc")) {
                if(index > (args.length - 3)){
                    // not enough arguments for -writeenc
                    continue;
                }
                register = "-re";
                regName = regPath;
                String section = stripQuotes(args[index + 1]);
                String key = stripQuotes(args[index + 2]);
                String[] sNew = { register, regName, section, key };
                Register.main(sNew);
                index += 2;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-writeuserenc")) {
                if(index > (args.length - 3)){
                    // not enough arguments for -writeuserenc
                    continue;
                }
                register = "-ue";
                String section = stripQuotes(args[index + 1]);
                String key = stripQuotes(args[index + 2]);
                String[] sNew = { register, section, key };
                Register.main(sNew);
                index += 2;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-importconnectionprofiles")) {
                // Needs four values after the option: source, source directory, user and password.
                if(index > (args.length - 5)){
                    // not enough arguments for -importconnectionprofiles
                    continue;
                }
                register = "-ccp";
                String from = stripQuotes(args[index + 1]);
                String f = stripQuotes(args[index + 2]);
                // Appends the repository file name to the source directory, adding a separator
                // only when it is missing, so "dir/" and "dir" both become "dir/" plus the name.
                if (f.charAt((f.length() - 1)) == File.separatorChar) {
                    f += SCRepository.SC_REP_NAME;
                } else {
                    f += File.separatorChar;
                    f += SCRepository.SC_REP_NAME;
                }

                String user = stripQuotes(args[index + 3]);
                String pwd = stripQuotes(args[index + 4]);
                // With the default regPath, which ends with a separator, this names the repository
                // file inside that directory.
                String dest = regPath + SCRepository.SC_REP_NAME;
                String[] sNew = { register, from, f, user, pwd, dest };
                Register.main(sNew);
                index += 4;
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-register_sqlanywhere")) {
                // Builds a full session from all arguments and registers the plug-ins directly,
                // without going through Register.
                ScjSession sess = new ScjSession(args);
                ScjViewerSupport.registerSAPlugins(sess, new Providers(sess
                        .getSCRepository(), ScjSession.getUserPrefRepository(),
                        sess.getUserPrefRepositoryInfo()), true);
                exit = true;
            }
            if (args[index].equalsIgnoreCase("-unregister_sqlanywhere")) {
                ScjViewerSupport.unregisterSAPlugins(regPath);
                exit = true;
            }
        }

        // Exit the program after doing our installer related tasks
        if (exit) {
            // Ends the process so the viewer does not start after an installer task.
            System.exit(0);
        }
    }

    public static void main(String[] args)
    {
        // Must run first, because installer options end the process before any handler or UI
        // setup.
        processInstallerOptions(args);
        Platform.installJREFixes();

        _program = new SybaseCentral();

        try {
            // Installed before the remaining setup so that failures below are reported through
            // this instance's callbacks.
            ExceptionHandler.init(_program);
            ExceptionHandler.install();
            UIUtils.installLookAndFeel();

            if (JREUtils.getJDKVersion() >= 1.4) {
                _program.initialize(args);

                // The policy file is looked up at the repository location, and a security manager
                // is installed only when that file exists.
                String fn = _program.session.getSCRepository().getLocation()
                        + "sc.policy";
                // cleanse the policy file path before using it
                fn = Fortify.cleanse(fn);
                File f = new File(fn);
                if (f.exists()) {
                    System.setProperty("java.security.policy", f
                            .getCanonicalPath());
                    System.setSecurityManager(new SecurityManager());
                }

                // run builds Swing components, so it is queued on the event dispatch thread
                // instead of being called from the main thread.
                SwingUtilities.invokeLater(new Runnable() {
                    public void run()
                    {
                        _program.run();
                    }
                });
            } else {
                System.out.println("The viewer requires at least version 1.4"
                        + " of the Java VM to run.");
            }

        } catch (Throwable e) {
            // Either reference may still be null if the failure came early; when a session exists,
            // endWait is called before the error is reported.
            if (_program != null && _program.session != null) {
                _program.session.endWait();
            }

            ExceptionHandler.handleException(e);
        }
    }

    public boolean useGUI()
    {
        return true;
    }

    public String getDefaultFileName()
    {
        return "scj_errors";
    }

    /**
     * Returns null until initialize has created the session.
     */
    public JFrame getParent()
    {
        return (session != null) ? session.getViewerFrame() : null;
    }

    /**
     * Ends any session wait first, since this runs while an error is being reported. It then
     * builds a text report: a boxed title, the version and the current time. For each registered
     * plug-in it adds the name, the version and both classpaths. For each classpath entry that is
     * an existing file it adds the size and modification time; directories and missing entries are
     * skipped.
     */
    public String getApplicationInformation()
    {
        StringBuffer buffer = new StringBuffer(1024);

        if (session != null) {
            session.endWait();
        }

        buffer.append(ExceptionHandler.printBox("Sybase Central", 80)).append(
                "\n");
        buffer.append("Sybase Central Version: ").append(
                Version.getVersionString()).append("\n");
        buffer.append(Calendar.getInstance().getTime()).append("\n");
        buffer.append("\n");

        if (_vs != null) {
            Enumeration en = _vs.getProviders().getProviderList();

            // only print if providers exist
            if (en.hasMoreElements()) {
                buffer.append("Registered Plug-ins:").append("\n");
                buffer.append("--------------------").append("\n");

                for (; en.hasMoreElements();) {
                    ProviderEntry e = (ProviderEntry) en.nextElement();

                    buffer.append("Plug-in: ").append(e.getName())
                            .append("\n");
                    buffer.append("Plug-in Version: ").append(e.getVersion())
                            .append("\n");

                    buffer.append("Plug-in Classpath: ").append(
                            e.getClasspath()).append("\n");
                    // StringTokenizer splits on the platform path separator and skips empty
                    // entries, so "a.jar::b.jar" yields two entries on a platform that uses
                    // colons.
                    StringTokenizer tokeniz = new StringTokenizer(e
                            .getClasspath(), File.pathSeparator);
                    while (tokeniz.hasMoreTokens()) {
                        String entry = tokeniz.nextToken();
                        File file = new File(entry);

                        if (file.isFile()) {
                            buffer.append("    Classpath File: ").append(
                                    entry).append("\n");
                            buffer.append("            Length: ").append(
                                    file.length()).append("\n");
                            buffer.append("         Timestamp: ").append(
                                    new Timestamp(file.lastModified()))
                                    .append("\n\n");
                        }
                    }

                    buffer.append("Plug-in Additional Classpath: ").append(
                            e.getAdditionalClasspath()).append("\n");
                    StringTokenizer addTokeniz = new StringTokenizer(e
                            .getAdditionalClasspath(), File.pathSeparator);
                    while (addTokeniz.hasMoreTokens()) {
                        String entry = addTokeniz.nextToken();
                        File file = new File(entry);

                        if (file.isFile()) {
                            buffer.append("    Additional Classpath File: ")
                                    .append(entry).append("\n");
                            buffer.append("                       Length: ")
                                    .append(file.length()).append("\n");
                            buffer.append("                    Timestamp: ")
                                    .append(
                                            new Timestamp(file
                                                    .lastModified())).append(
                                            "\n\n");
                        }
                    }

                    buffer.append("\n");
                }
            }
        }

        return buffer.toString();
    }

    public String getApplicationName()
    {
        return "Sybase Central";
    }
    
    public int getApplicationVersionMajor()
    {
        return 16;
    }

    public int getApplicationVersionMinor()
    {
        return 0;
    }

    public int getApplicationVersionPatch()
    {
        return 0;
    }

    public int getApplicationVersionBuild()
    {
        return 2798;
    }
    
    public Image getIconImage()
    {
        Class clazz = this.getClass();

        return ImageUtils.loadImage(clazz, "SybaseCentral64.png");
    }

    public String getCheckForUpdatesURL()
    {
        return null;
    }

    private void doMenuMergeTest()
    {
    }

    private void postPassOrFail(boolean pass, int test)
    {
    }

    /**
     * Creates a viewer support instance for a new session without the
     * main() method ever having been called.
     *
     * @param args the session arguments
     * @return SCViewerSupport5 for the new session
     */
    public static SCViewerSupport5 getDummySCViewerSupport5ForTestingOnly
    (String args []) {
	// Creates the session and viewer support without main ever running, so no exception handler,
	// splash screen or Viewer is set up, and the app counter passed in is null.
	ScjSession sess = new ScjSession(args);
	ScjViewerSupport scjvs = new ScjViewerSupport(sess, null);
	return (SCViewerSupport5) scjvs;
    }
} // SybaseCentral
