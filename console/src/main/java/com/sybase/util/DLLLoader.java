package com.sybase.util;

import java.awt.Dimension;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * This class ensures that the proper version of the syblib DLL library is
 * loaded.
 *
 */
public class DLLLoader {
	/**
	 * Guards the whole load-and-check sequence so it runs at most once per process; it is set
	 * before loading begins, so a second call returns the recorded result without retrying.
	 */
	private static boolean _loadAttempted = false;
	private static boolean _installed = false;
	private static boolean _mismatchedVersion = false;
	private static String _nativeLibraryConsoleError = "";
	private static String _nativeLibraryDialogError = "";
	/**
	 * Mutated once by initialize() on non-Windows platforms, which is why it is not final; every
	 * later System.mapLibraryName call uses the suffixed name.
	 */
	private static String _baseLibraryName = "jsyblib1600";

	private static final String ASA_LOCATION = "asa.location";
	private static final String JSYBLIB_DLL_LOCATION = "sybase.jsyblib.dll.location";

	static {
		// Enable use of system proxy settings. Security exceptions are ignored.
		System.setProperty("java.net.useSystemProxies", "true");
		// On non-Windows platforms, derive the HTTP proxy host and port from
		// the http_proxy environment variable, if it is set.
		if (!Platform.isWindows()) {
			try {
				String httpProxy = System.getenv("http_proxy");
				if (httpProxy != null) {
					String host = null;
					String port = null;
					if (httpProxy.startsWith("http://")) {
						httpProxy = httpProxy.substring("http://".length());
					}
					if (httpProxy.endsWith("/")) {
						httpProxy = httpProxy.substring(0, httpProxy.length() - 1);
					}
					if (!httpProxy.isEmpty()) {
						final int nColonIdx = httpProxy.indexOf(':');
						if (nColonIdx != -1) {
							host = httpProxy.substring(0, nColonIdx);
							// A trailing colon, as in "proxy:", leaves port null so only the host
							// is set.
							port = nColonIdx < httpProxy.length() - 1 ? httpProxy.substring(nColonIdx + 1)
									: null;
						} else {
							host = httpProxy;
						}
					}
					if (host != null && !host.isEmpty()) {
						System.setProperty("http.proxyHost", host);
					}
					if (port != null && !port.isEmpty()) {
						System.setProperty("http.proxyPort", port);
					}
				}
			} catch (final SecurityException e) {
				// Ignore
			}
		}
	}


	/**
	 * Type of UI the caller is using and possibly expecting.
	 */
	public static enum UIType {
		WINDOWED,
		CONSOLE
	}


	/**
	 * Loads and checks the syblib native library once. If it cannot be
	 * loaded, or has the wrong version, an error is reported and the
	 * process exits.
	 */
	public static boolean initialize(final UIType uiType) {
		if (!_loadAttempted) {
			_loadAttempted = true;
			
			// The look and feel must be installed before checkNativeLibrary can show its dialog.
			if (Platform.isHP() && (uiType == UIType.WINDOWED)) {
				// Install the look and feel before any UI is shown on HP.
				UIUtils.installLookAndFeel();
			}
			
			if (!Platform.isWindows()) {
				// Append _r for r libraries
				_baseLibraryName += "_r";
			}
			
			// Loading must precede the check, because the check reads the _installed flag and the
			// error strings that loading sets.
			loadSyblibNativeLibrary();
			checkNativeLibrary(uiType);
		}
		// Returns true only when the library loaded and reported the expected version; on failure
		// checkNativeLibrary exits the process before this line is reached.
		return _installed;
	}

	/**
	 * Look for the syblib native library and load it, recording an error
	 * message if it cannot be found or has the wrong version.
	 */
	private static void loadSyblibNativeLibrary() {
		String libPaths = "";

		final String mappedLibraryName = System.mapLibraryName(_baseLibraryName);

		// Let's try using the path specified, if any, in the
		// sybase.jsyblib.dll.location system property first.
		final String jsyblibDllLocationPath = System.getProperty(JSYBLIB_DLL_LOCATION);
		// An empty property is treated the same as an unset one and skipped.
		if ((jsyblibDllLocationPath != null) && (!jsyblibDllLocationPath.isEmpty())) {
			final StringBuilder loadLibraryPath = new StringBuilder(jsyblibDllLocationPath);
			// Avoids a doubled separator when the configured directory already ends with one.
			if (!jsyblibDllLocationPath.endsWith(File.separator)) {
				loadLibraryPath.append(File.separator);
			}
			loadLibraryPath.append(mappedLibraryName);
			try {
				System.load(loadLibraryPath.toString());
				_installed = true;
			} catch (final Throwable ignored) {
				// Failed to load using the full path to the jsyblib library.
			}
		}
		
		if (!_installed) {
			// If the System variable for sybase.jsyblib.dll.location didn't work, lets try java.library.path.
			libPaths = System.getProperty("java.library.path");

			final StringBuilder loadLibraryPath = new StringBuilder();
			final StringTokenizer tok = new StringTokenizer(libPaths, File.pathSeparator);
			while (tok.hasMoreElements()) {
				// The builder is reused for each path entry, so it must be cleared before each
				// attempt.
				loadLibraryPath.setLength(0);
				loadLibraryPath.append(tok.nextElement().toString());
				loadLibraryPath.append(File.separator);
				loadLibraryPath.append(mappedLibraryName);
				try {
					System.load(loadLibraryPath.toString());
					_installed = true;
					// Stops at the first entry that loads, so earlier entries in java.library.path
					// take precedence.
					break;
				} catch (final Throwable ignored) {
					// Failed to load using this path.
				}
			}
		}

		if (!_installed) {
			// If java.library.path didn't work.  Look for the dll in the
			// location specified by the asa.location variable.
			final String asaLocationPath = System.getProperty(ASA_LOCATION);
			// The asa.location value is used as a prefix without adding a separator, so it must
			// already end with one for "bin64" or "bin32" to form a subdirectory.
			if ((asaLocationPath != null) && (!asaLocationPath.isEmpty())) {
				final StringBuilder loadLibraryPath = new StringBuilder(asaLocationPath);

				// The subdirectory is chosen to match the running JVM's bitness.
				if (Platform.is64Bit()) {
					loadLibraryPath.append("bin64").append(File.separator);
					loadLibraryPath.append(mappedLibraryName);
					try {
						System.load(loadLibraryPath.toString());
						_installed = true;
					} catch (final Throwable ignored) {
						// Failed to load using the full path to the jsyblib library.
					}
				} else {
					loadLibraryPath.append("bin32").append(File.separator);
					loadLibraryPath.append(mappedLibraryName);
					try {
						System.load(loadLibraryPath.toString());
						_installed = true;
					} catch (final Throwable ignored) {
						// Failed to load using the full path to the jsyblib library.
					}
				}
			}
		}

		if (!_installed) {
			_nativeLibraryConsoleError = DLLLoaderResourcesBase.getBundle().getFormatted(
					DLLLoaderResourcesBase.CANNOT_FIND_DLL_CONSOLE, System.mapLibraryName(_baseLibraryName), libPaths);
			_nativeLibraryDialogError = DLLLoaderResourcesBase.getBundle().getFormatted(
					DLLLoaderResourcesBase.CANNOT_FIND_DLL, System.mapLibraryName(_baseLibraryName),
					libPaths.replace(File.pathSeparator, File.pathSeparator + "\n"));
		} else {
			// We found a syblibNNNN.dll. Check to make sure
			// it's the same version as what we expect.
			try {
				// The version check calls into the loaded library; an exact string match is
				// required, and the same value is printed by main().
				if (!getNativeLibraryVersion().equals("16.0.0.2798")) {
					_installed = false;
					_mismatchedVersion = true;
				}
			} catch (final UnsatisfiedLinkError e) {
				_installed = false;
			}

			if (!_installed) {
				_nativeLibraryConsoleError = DLLLoaderResourcesBase.getBundle().getFormatted(
						DLLLoaderResourcesBase.DLL_VERSION_MISMATCH_CONSOLE, System.mapLibraryName(_baseLibraryName),
						libPaths);
				_nativeLibraryDialogError = DLLLoaderResourcesBase.getBundle().getFormatted(
						DLLLoaderResourcesBase.DLL_VERSION_MISMATCH, System.mapLibraryName(_baseLibraryName),
						libPaths.replace(File.pathSeparator, File.pathSeparator + "\n"));
			}
		}
	}

	/**
	 * Forces initialization, with a windowed error dialog, if nothing has called initialize yet;
	 * this may exit the process.
	 */
	public static boolean isInstalled() {
		DLLLoader.initialize(UIType.WINDOWED); // just in case somebody calls this
		// before calling initialize
		// (which should not happen)
		return _installed;
	}

	/**
	 * Does not trigger initialization; it stays false until initialize has run and found a wrong
	 * version.
	 */
	public static boolean isMismatchedVersion() {
		return _mismatchedVersion;
	}

	/**
	 * Check the native library. If the native library is not found, display a
	 * message and exit (without throwing an exception).
	 * 
	 * @param uiType
	 *            Type of UI the caller is using and possibly expecting.
	 */
	private static void checkNativeLibrary(final UIType uiType) {
		if (!_installed) {
			// We didn't find jsyblibNNNN.dll.

			if (uiType == UIType.CONSOLE) {
				// This debug flag suppresses only the console message; the exit still happens.
				if (!Dbg.isMessageTypeEnabled("com.sybase.util.DLLLoader.+suppressVersionMismatchMessage")) {
					System.err.println(_nativeLibraryConsoleError);
				}
			} else {
				final JTextArea text = new JTextArea();
				text.setEditable(false);

				text.setText(_nativeLibraryDialogError);

				final JScrollPane scrollPane = new JScrollPane(text);
				scrollPane.setPreferredSize(new Dimension(700, 400));

				final String title = DLLLoaderResourcesBase.getBundle().get(DLLLoaderResourcesBase.CANNOT_FIND_DLL_TITLE);
				SybOptionPane.showMessageDialog(null, scrollPane, title, SybOptionPane.ERROR_MESSAGE);
			}

			// Exits even after a dialog is shown, so callers never continue without the library.
			System.exit(-1);
		}
	}

	private static native String getNativeLibraryVersion();

	/**
	 * Prints the exact version string required by the check in loadSyblibNativeLibrary.
	 */
	public static void main(final String[] args) {
		// Prints the expected native library version
		System.out.println("16.0.0.2798");
	}

	// Debug output is always disabled
	private static boolean dbgEnabled() {
		return false;
	}
}
