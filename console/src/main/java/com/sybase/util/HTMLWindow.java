package com.sybase.util;

import com.sybase.util.win32.Registry;

import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Locale;
import java.util.StringTokenizer;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.event.HyperlinkEvent;
import javax.swing.event.HyperlinkListener;

/**
 * Display the contents of a URL in an HTML window.
 */
public class HTMLWindow extends JFrame implements HyperlinkListener {

    private final static int UNKNOWN = 0;
    private final static int YES = 1;
    private final static int NO = 2;

    /**
     * Tri-state cache of the browser probe: UNKNOWN until isBrowserSupported runs once, then YES
     * or NO for the rest of the process. Not synchronized, so concurrent first calls may each run
     * the probe.
     */
    private static int _canUseNative = UNKNOWN;

    /**
     * @param url url to display
     * @param title name of window
     * @param icon image icon for window, may be null
     * @param width width of window
     * @param height height of window
     */
    public static void open(final String url, final String title, final Image icon,
            final int width, final int height) {
        // The probe also fills _cmdLine, which openNativeBrowser needs when the Desktop API is not
        // used, so it must run before that method.
        if (isBrowserSupported()) {
            // native interface outputs to native (i.e., system) browser
            openNativeBrowser(url, title, icon, width, height);
        } else {
            openJavaBrowser(url, title, icon, width, height);
        }
    }

    /**
     * Command used to launch a browser when the Desktop API is unavailable or on macOS: a Windows
     * registry open command that may contain %1, "open" on macOS, or an absolute executable path
     * found on PATH.
     */
    private static String _cmdLine;

    /**
     * Find out if a native html browser interface is supported.
     * @return true or false
     */
    public static boolean isBrowserSupported() {
        // is a native browser supported?
        if (_canUseNative == YES) {
            return true;
        } else if (_canUseNative == NO) {
            return false;
        }
        // first time thru
        _canUseNative = NO;
        // macOS is excluded here and handled by the "open" branch below, so Desktop is used only
        // on other platforms. This test must stay identical to the one in openNativeBrowser, or
        // the two methods will pick different launch paths.
        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)
                && !Platform.isMacOS()) {
            // we can use Desktop to launch default browser
            _canUseNative = YES;
            return true;
        }
        if (Platform.isWindows()) {
            try {
                // Checks that the registry helper class can be loaded before calling it, so a
                // missing class gives the Java browser instead of an error.
                Class.forName("com.sybase.util.win32.Registry");
            } catch (final ClassNotFoundException e) {
                // class not loaded, we have to use Java browser
                return false;
            }
            if (!Registry.isInstalled()) {
                // could not load native library, we have to use Java browser
                return false;
            }
            // Looks up the file-type name registered for .htm, then for .html; an empty value
            // counts as missing.
            String extension = Registry.getValue(Registry.HKEY_CLASSES_ROOT, ".htm", null);
            if (extension == null || extension.isEmpty()) {
                extension = Registry.getValue(Registry.HKEY_CLASSES_ROOT, ".html", null);
                if (extension == null || extension.isEmpty()) {
                    return false;
                }
            }
            // The open command for that file type becomes _cmdLine; it may hold a %1 placeholder
            // for the URL.
            _cmdLine = Registry.getValue(Registry.HKEY_CLASSES_ROOT, extension
                    + "\\shell\\open\\command", null);
            if (_cmdLine == null || _cmdLine.isEmpty()) {
                return false;
            }
            _canUseNative = YES;
            return true;
        } else if (Platform.isMacOS()) {
            _cmdLine = "open";
            _canUseNative = YES;
            return true;
        }

        // non-windows

        final String[] browsers = { "firefox", "mozilla", "safari", "opera", "netscape",
                "epiphany", "galeon", "kfmclient", "konqueror" };

        final String path = System.getenv("PATH");
        if (path != null) {
            // PATH comes from the environment, so it is passed through Fortify.cleanse before
            // being split into directories.
            final String cleanPath = Fortify.cleanse(path);

            // Directories are searched in PATH order, and every browser name is tried in each
            // directory before the next one, so an earlier directory wins over a preferred browser
            // name.
            final StringTokenizer tokenizer = new StringTokenizer(cleanPath, File.pathSeparator);
            while (tokenizer.hasMoreElements()) {
                final String dir = tokenizer.nextElement().toString();
                for (int i = 0; i < browsers.length; ++i) {
                    final File file = new File(dir, browsers[i]);
                    // Only an existing, executable regular file is accepted; a directory with a
                    // browser's name is skipped.
                    if (file.exists() && file.isFile() && file.canExecute()) {
                        _cmdLine = file.getAbsolutePath();
                        _canUseNative = YES;
                        return true;
                    }
                }
            }
        }
        // last-ditch effort for solaris
        final File file = new File("/usr/sfw/bin/mozilla");
        if (file.exists() && file.isFile() && file.canExecute()) {
            _cmdLine = file.getAbsolutePath();
            _canUseNative = YES;
            return true;
        }

        return false;
    }

    /**
     * Open native browser for this url.
     * @param url url to display
     * @param title name of window
     * @param icon image icon for window, may be null
     * @param width width of window
     * @param height height of window
     */
    private static void openNativeBrowser(String url, final String title, final Image icon,
            final int width, final int height) {
        // Keeps the URL as passed in, because the Desktop branch rewrites url, and the fallback
        // Java browser should get the original.
        final String badUrl = url;

        if (Desktop.isDesktopSupported() && Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)
                && !Platform.isMacOS()) {
            // use Desktop API to launch default browser
            try {
                // we have to "touch up" the URL we received
                if (url.regionMatches(true, 0, "file://", 0, "file://".length())) {
                    url = ("file:///" + url.substring("file://".length())).replaceAll("\\\\", "/")
                            .replaceAll(" ", "%20");
                }

                // assume that a file existing in a specified path is a file in File scheme
                final File file = new File(url);
                if (file.exists() && file.isFile()) {
                    url = "file:///" + url.replaceAll("\\\\", "/").replaceAll(" ", "%20");
                }

                final URI uri = new URI(url);
                Desktop.getDesktop().browse(uri);
            } catch (final URISyntaxException e) {
            } catch (final IOException e) {
            }

            // Failures in the Desktop branch are dropped silently; there is no fallback to the
            // Java browser here, unlike the command-line branch.
            return;
        }

        // not using Desktop so we have to fabricate a command line
        final String badCmdLine = _cmdLine;
        try {
            String command;

            if (Platform.isWindows()) {
                // Windows open commands carry %1 where the target goes. The URL is put there as
                // is, with no quoting or space encoding, and the whole string is run as one
                // command.
                final int insertionPt = _cmdLine.indexOf("%1");
                if (insertionPt != -1) {
                    command = _cmdLine.substring(0, insertionPt) + url
                            + _cmdLine.substring(insertionPt + 2);
                    Fortify.checkedExec(command);
                    return;
                }
            }
            // Without a %1 placeholder, or on other platforms, the URL goes as a separate argument
            // with spaces encoded as %20.
            final String repUrl = url.replaceAll(" ", "%20");
            Fortify.checkedExec(new String[] { _cmdLine, repUrl });
        } catch (final Exception e) {
            // problem with our configuration, fall back to Java HTML browser
            openJavaBrowser(badUrl, title, icon, width, height);
        }
    }

    /**
     * Open Java HTML browser for this url.
     * @param url url to display
     * @param title name of window
     * @param icon image icon for window, may be null
     * @param width width of window
     * @param height height of window
     */
    private static void openJavaBrowser(final String url, final String title, final Image icon,
            final int width, final int height) {
        // The constructor shows the frame itself, so no reference needs to be kept.
        new HTMLWindow(url, title, icon, width, height);
    }

    /**
     * A PageFetcher is used to insure that the JFrame updates before we fetch a long page.
     */
    static class PageFetcher implements Runnable {

        private String _url;
        private JEditorPane _editor;

        PageFetcher(final String url, final JEditorPane editor) {
            _url = url;
            _editor = editor;
        }

        /*
         * @see java.lang.Runnable#run()
         */
        @Override
        public void run() {
            try {
                // Load errors are ignored, which leaves the window blank. The fields are cleared
                // afterwards so the runnable does not hold on to the editor.
                setPage(_editor, _url, null);
            } catch (final Exception e) {
            }
            _url = null;
            _editor = null;
        }
    };

    private HTMLWindow(final String url, final String title, final Image icon, final int width,
            final int height) {
        super();
        final JEditorPane editor = new JEditorPane();
        editor.setEditable(false);
        editor.addHyperlinkListener(this);

        // if this is a Japanese locale, we set the content type based on the
        // charset of the message files (which should be SJIS)
        if (Locale.getDefault().getLanguage().equals("ja")) {
            editor.setContentType("text/html; charset=SJIS");
        } else {
            editor.setContentType("text/html");
        }

        final JScrollPane scrollPane = new JScrollPane(editor);
        getContentPane().add(scrollPane);

        if (icon != null) {
            setIconImage(icon);
        }

        setTitle(title);

        final Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        setSize(width, height);
        // Centres the window on the screen. For example, a 1920x1080 screen with a 600x400 window
        // gives position (660, 340). The offset is negative if the window is larger than the
        // screen.
        setLocation((screenSize.width - width) / 2, (screenSize.height - height) / 2);
        setVisible(true);

        // put up background window before fetching page (because it can
        // take a while to get a long page).
        editor.paintImmediately(0, 0, editor.getWidth(), editor.getHeight());
        repaint();
        SwingUtilities.invokeLater(new PageFetcher(url, editor));
    }

    /**
     * Respond to user clicking on link.
     */
    @Override
    public void hyperlinkUpdate(final HyperlinkEvent e) {
        // Only clicks (ACTIVATED) navigate; entering or leaving a link over the mouse is ignored.
        if (e.getEventType() == HyperlinkEvent.EventType.ACTIVATED) {
            // A clicked link is loaded in the same editor, synchronously on the event thread.
            setPage((JEditorPane) e.getSource(), null, e.getURL());
        }
    }

    /**
     * Set page.
     */
    private static void setPage(final JEditorPane editor, final String s, final URL u) {
        // Shows a wait cursor while loading and puts the previous cursor back afterwards. Load
        // errors are swallowed so the cursor is always restored.
        final Cursor cursor = editor.getCursor();
        editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        try {
            // Exactly one source is used: the URL object when given, otherwise the string.
            if (u != null) {
                editor.setPage(u);
            } else {
                editor.setPage(s);
            }
        } catch (final Exception e) {
        }
        editor.setCursor(cursor);
    }

}
