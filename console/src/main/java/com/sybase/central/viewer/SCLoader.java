package com.sybase.central.viewer;

import com.sybase.util.Launcher;
import com.sybase.util.Loader;
import com.sybase.util.Platform;

import java.io.IOException;
import java.lang.reflect.Method;

public class SCLoader {

	/**
	 * "SybaseCentral" plus the version digits.
	 */
	static final String ID =
	// $NON-NLS-1$
	"SybaseCentral" + Integer.toString(16) + Integer.toString(0)
			+ Integer.toString(0);

	/**
	 * The class for starting up Sybase Central.
	 */
	private static final String MAIN_CLASS_NAME =
	// $NON-NLS-1$
	"com.sybase.central.viewer.SybaseCentral";

	/**
	 * The class that the Sybase Central launcher starts.
	 */
	private static final String ALT_MAIN_CLASS_NAME =
	// $NON-NLS-1$
	"com.sybase.central.viewer.AltSybaseCentral";

	/**
	 * Reads the fast-launcher settings, then either terminates a running launcher, hands the
	 * arguments to it, or starts the viewer directly. The viewer is started directly when
	 * launching is disabled or the hand-off fails.
	 */
	public static void main(String[] args) {
		boolean launch = true;
		int port = -1;
		int timeout = -1;
		{
			// Read in the user preferences file. We need this info for starting up the launcher.
			UserPrefRepository userPrefRepository = new UserPrefRepository(ScjSession.getUserFileLocation(), "");
			try {
				userPrefRepository.load();
				UserPrefRepositoryInfo repositoryInfo = new UserPrefRepositoryInfo(userPrefRepository, false);
				launch = repositoryInfo.getFastLauncherEnabled();
				port = repositoryInfo.getFastLauncherPort();
				timeout = repositoryInfo.getFastLauncherTimeout();
			} catch (IOException e) {
				launch = true;
				port = UserPrefRepositoryInfo.DEFAULT_FAST_LAUNCHER_PORT;
				timeout = 30;
			}
		}

		if (Loader.isForTerminate(args)) { // if we're just to shut down the launcher...
			Loader.terminate(port);

		} else { // if we might have to start up the app...
			if (!launch || !Loader.launch(port, args)) { // if we don't need to try to launch the launcher or if the
															// launcher doesn't exist yet...
				callMethod(MAIN_CLASS_NAME, "main", new Class[] { String[].class }, new Object[] { args });
				// The launcher is started only after the viewer's main has returned, so later runs
				// can use it.
				if (launch) {
					startLauncher(port, timeout);
				}
			}
		}
	}

	/**
	 * Starts up the launcher and returns true if the launcher could be started.
	 */
	static boolean startLauncher(int port, int timeout) {
		// Prepare to start up the launcher for the next time we start up Sybase Central.
		String viewerName;
		{
			String appName;
			try {
				ScjBundleManager bundleManager = new ScjBundleManager();
				appName = bundleManager.getString("STR_APP_NAME");// $NON-NLS-1$
			} catch (Exception e) {
				appName = "Sybase Central";
			}
			viewerName = appName + " " + Version.getVersionString(); // $NON-NLS-1$
			if (Platform.is64Bit()) {
				try {
					ScjBundleManager bundleManager = new ScjBundleManager();
					viewerName += bundleManager.getString("STR_SYSTEM_TRAY_64_BIT_SUFFIX");// $NON-NLS-1$
				} catch (Exception e) {
				}
			}
		}
		SCFeatureTracker.incrementViewerFeature("fastLauncher"); // $NON-NLS-1$
		return Launcher.startLauncher("SybaseCentral", port, timeout, ALT_MAIN_CLASS_NAME, "scjview.cls",
				SCImageLoader.getImage("scj16", SCImageLoader.TYPE_MISC), viewerName);
	}

	/**
	 * Calls <code>methodName()</code> on <code>className</code> and returns the result. If the method invokation
	 * causes an Exception, <code>null</code> is returned and the Exception is ignored.
	 */
	private static Object callMethod(String className, String methodName, Class[] paramTypes, Object[] args) {
		Object returnVal = null;
		try {
			Class theClass = Class.forName(className);
			Method method = theClass.getMethod(methodName, paramTypes);
			returnVal = method.invoke(theClass, args);
		} catch (Exception e) {
			// ignore the exception
		}
		return returnVal;
	}
}
