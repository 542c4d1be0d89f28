/*
 * Runs an in-process server on a loopback socket so that later requests can start the
 * application's main class without a new JVM start-up. startLauncher first pings the port, and
 * only if nothing answers does it create a Launcher. The Launcher registers itself in a shared
 * static list, binds the socket, starts the accept thread and optionally adds a tray icon. The
 * accept thread preloads classes listed in a resource, starts a low-priority warmer over them, and
 * then serves one-character commands: 'L' calls the main class's main method with a working
 * directory and arguments sent as lines, and 'P' replies with the process id and session id. The
 * loop ends on QUIT or SHUTDOWN, on an I/O error, or on an accept timeout while the application
 * reports it is not running; destroy then unregisters the launcher, closes the socket, and may
 * exit the JVM.
 */
package com.sybase.util;

import com.sybase.util.win32.Win32Util;

import java.awt.Image;
import java.awt.MenuItem;
import java.awt.PopupMenu;
import java.awt.SystemTray;
import java.awt.TrayIcon;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.peer.TrayIconPeer;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import javax.swing.SwingUtilities;

/** A mechanism to start a fast launching application in a background thread.
**/
public class Launcher
     implements Runnable
              , ActionListener
              , MouseListener
{
    /**
     * startLauncher sets this system property to "1" once it has created a launcher in this JVM.
     */
    public static final String FAST_LOADER_PROPERTY_NAME = "com.sybase.util.FastLoader";

    /**
     * Command characters sent by clients. talkToClient serves LAUNCH and PING; any other character
     * ends the session and is returned to run, where QUIT or SHUTDOWN stops the accept loop.
     */
    static final char LAUNCH = 'L';
    static final char SHUTDOWN = 'S';
    static final char PING = 'P';
    static final char QUIT = 'Q';

    /**
     * Used as both the connect timeout and the read timeout when probing a port.
     */
    static final int CLIENT_TCPIP_TIMEOUT = 500;    // milliseconds

    private static final String OPEN_ACTION_COMMAND = "Open";
    private static final String EXIT_ACTION_COMMAND = "Exit";

    /**
     * Null until create binds it and again after destroy; its local port is the key that
     * port-based lookups match against.
     */
    private ServerSocket _socket = null;

    private String _mainClassName;
    private String _preloadClassListFilename;

    private Thread _thread = null;

    /**
     * Launchers created in this JVM; every access synchronizes on the list itself.
     */
    private static ArrayList<Launcher> _launcherList = new ArrayList<Launcher>();
    /**
     * Static, so each new Launcher overwrites it. It holds an empty string off Windows, which
     * makes the first line of a PING reply blank.
     */
    private static String _pidString = null;

    /**
     * Filled by preloadClasses before the ClassWarmer starts, so the warmer only reads it after it
     * is complete.
     */
    private ArrayList<Class> _classList = new ArrayList<Class>();
    private ClassWarmer _classWarmer = null;

    private TrayIcon _trayIcon = null;

    /**
     * Registers before create runs, so the list also holds launchers whose socket is still null.
     */
    Launcher()
    {
        synchronized (_launcherList) {
            _launcherList.add(this);
        }

        if (Win32Util.isInstalled()) {
            _pidString = Long.toString(Win32Util.getCurrentProcessID());
        }
        else {
            _pidString = "";
        }
    }

    /**
     * Binds the socket, starts the accept thread and adds the tray icon; returns false only when
     * opening or configuring the socket throws an IOException.
     */
    private boolean create(String startupClassName, 
                           int port, int timeout,
                           String mainClassName, 
                           String preloadClassListFilename,
                           Image trayImage,
                           String trayToolTip)
    {
        _mainClassName = mainClassName;
        _preloadClassListFilename = preloadClassListFilename;

        boolean success;

        try {
            InetAddress localAddr = InetAddress.getLoopbackAddress();
            // Binding to the loopback address keeps the listener off external interfaces; the
            // backlog of 1 queues at most one pending connection.
            _socket = new ServerSocket(port, 1, localAddr); // backlog of 1

            if (timeout != 0) {
                // timeout is in minutes; for example 5 gives 5 * 60 * 1000 = 300000 ms per accept.
                // A timeout of 0 leaves accept waiting without limit.
                _socket.setSoTimeout(timeout * 60 * 1000);
            }
            
            // run reads _mainClassName and _preloadClassListFilename, so both are assigned before
            // the thread starts.
            _thread = new Thread(this, startupClassName + " loader");
            _thread.start();

// Any tray failure is swallowed here, so a missing or broken tray still counts as success.
try {
            if (SystemTray.isSupported()) {
                PopupMenu popup = new PopupMenu();

                MenuItem item = new MenuItem(MiscResourcesBase.getBundle().get("SYSTEM_TRAY_OPEN_MENU_ITEM"));
                item.setActionCommand(OPEN_ACTION_COMMAND);
                item.addActionListener(this);
                popup.add(item);

                item = new MenuItem(MiscResourcesBase.getBundle().get("SYSTEM_TRAY_EXIT_MENU_ITEM"));
                item.setActionCommand(EXIT_ACTION_COMMAND);
                item.addActionListener(this);
                popup.add(item);

                SystemTray tray = SystemTray.getSystemTray();

                _trayIcon = new TrayIcon(trayImage, trayToolTip, popup);
                _trayIcon.addActionListener(this);
                _trayIcon.addMouseListener(this);

                tray.add(_trayIcon);
            }
}
catch (Throwable t) {}

            success = true;
        }
        catch (IOException ioex) {
            success = false;
        }

        return success;
    }

    /**
     * Looks up a static main(String[]) through the context class loader and invokes it. Any
     * failure, including an exception thrown by main itself, is silently ignored.
     */
    private static void call(String className, String[] args) {
        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            Class clazz = Class.forName(className, true, cl);
            Method method = clazz.getMethod("main", new Class[] { String[].class });

            // Wrapping args in an Object[] makes invoke pass the whole String[] as main's single
            // argument rather than spreading it.
            Object[] methodArgs = new Object[] { args };

            method.invoke(clazz, methodArgs);
        }
        catch (Exception ex) {
        }
    }

    /**
     * Calls a static no-argument isRunning on the class. It reports true when the method is
     * absent, fails, or returns a non-Boolean, so the server keeps running in those cases.
     */
    private static boolean isRunning(String className) {
        boolean running = true;

        try {
            ClassLoader cl = Thread.currentThread().getContextClassLoader();

            Class clazz = Class.forName(className, true, cl);
            Method method = clazz.getMethod("isRunning", (Class[])null);

            Object rc = method.invoke(clazz);

            if (rc instanceof Boolean) {
                Boolean bool = (Boolean)rc;
                running = bool.booleanValue();
            }
        }
        catch (Exception ex) {
        }

        return running;
    }

    /**
     * Checks only launchers in this JVM, matching by the bound local port.
     */
    public static boolean isFastLauncherRunningInProcess(int port) {
        boolean value = false;

        synchronized (_launcherList) {
            for (int i = 0; i < _launcherList.size(); i++) {
                Launcher launcher = _launcherList.get(i);

                ServerSocket socket = launcher._socket;
                if (socket != null) {
                    if (socket.getLocalPort() == port) {
                        value = true;
                        break;
                    }
                }
            }
        }

        return value;
    }

    /**
     * True only when the server's first reply line parses as a number; a blank or missing reply
     * gives false.
     */
    static boolean ping(int port) {
        long pid = getServerProcessID(port);

        return (pid == -1) ? false : true;
    }

    /**
     * Returns true without creating anything when a ping on the port succeeds; otherwise the
     * result depends on create.
     */
    public static boolean startLauncher(String startupClassName, 
                                        int port, int timeout,
                                        String mainClassName, 
                                        String preloadClassListFilename,
                                        Image trayImage,
                                        String trayToolTip)
    {
        boolean success = ping(port);

        if (!success) {
            Launcher launcher = new Launcher();
            success = launcher.create(startupClassName, port, timeout, mainClassName, preloadClassListFilename, trayImage, trayToolTip);

            if (success) {
                System.setProperty(FAST_LOADER_PROPERTY_NAME, "1");
            }
        }

        return success;
    }

    /**
     * The launcher variable is cleared at the end of every non-matching iteration, so after the
     * loop it holds only a match on this port, or null.
     */
    public static void stopLauncher(int port) {
        Launcher launcher = null;

        synchronized (_launcherList) {
            for (int i = 0; i < _launcherList.size(); i++) {
                launcher = _launcherList.get(i);

                if (launcher._socket != null) {
                    if (launcher._socket.getLocalPort() == port) {
                        break;
                    }
                }
                launcher = null;
            }
        }

        if (launcher != null) {
            // Termination happens through a client connection carrying QUIT, not by calling
            // destroy directly.
            Loader.terminate(port, QUIT);
        }
    }

    /**
     * Connects directly (no proxy) to the loopback port, 500 ms for connect and reads. It returns
     * -1 on any failure, and the socket is closed on every path.
     */
    private static long getServerProcessID(int port) {
        long processID = -1;

        Socket socket = null;

        try {
            socket = new Socket(Proxy.NO_PROXY);
            socket.setSoTimeout(CLIENT_TCPIP_TIMEOUT);

            InetAddress localAddr = InetAddress.getLoopbackAddress();
            SocketAddress addr = new InetSocketAddress(localAddr, port);

            socket.connect(addr, CLIENT_TCPIP_TIMEOUT);

            processID = getServerProcessID(socket);
        }
        catch (SocketTimeoutException stex) {
        }
        catch (IOException ioex) {
        }
        finally {
            if (socket != null) {
                try {
                    socket.close();
                }
                catch (IOException ioex) {
                }
            }
        }

        return processID;
    }

    /**
     * Expects the first reply line to be a decimal process id; an empty line (non-Windows) or
     * garbage leaves -1, and a non-numeric line also leaves -1.
     */
    private static long getServerProcessID(Socket socket) {
        long processID = -1;

        OutputStream outputStream = null;
        BufferedReader inputReader = null;

        String text;

        try {
            // Send ping request.

            outputStream = socket.getOutputStream();
            inputReader = new BufferedReader(new InputStreamReader(socket.getInputStream()));

            // write(int) sends only the low byte, which is 'P'. The server's second reply line
            // (session id) is not read here.
            outputStream.write(PING);
            outputStream.flush();

            // Read reply.

            text = inputReader.readLine();

            if (text != null) {
                if (text.length() > 0) {
                    processID = Long.parseLong(text);
                }
            }
        }
        catch (IOException ioex) {
        }
        catch (NumberFormatException nfex) {
        }
        finally {
            if (inputReader != null) {
                try {
                    inputReader.close();
                }
                catch (IOException ioex) {
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                }
                catch (IOException ioex) {
                }
            }
        }

        return processID;
    }

    /**
     * Throws IllegalStateException if the socket is already gone, so destroy runs at most once per
     * launcher.
     */
    private void destroy(char how) {
        if (_socket == null) {
            throw new IllegalStateException();
        }

        int size;

        synchronized (_launcherList) {
            int index = _launcherList.indexOf(this);
            if (index >= 0) {
                _launcherList.remove(index);
            }

            // The size is taken under the lock, so the exit decision below sees the list as it was
            // right after removal.
            size = _launcherList.size();
        }

        _thread = null;

        if (_socket != null) {
            try {
                _socket.close();
            }
            catch (IOException ioex) {
            }

            _socket = null;
        }

        // The JVM exits only when this was the last launcher and the stop reason is SHUTDOWN; for
        // example, QUIT from stopLauncher leaves the JVM running and only removes the tray icon.
        if (    (size == 0)
             && (how == SHUTDOWN)
           )
        {
            System.exit(0);
        }

        if (_trayIcon != null) {
            // Tray removal is posted to the event thread; it is skipped entirely if System.exit
            // ran above.
            SwingUtilities.invokeLater(new Runnable() {
                public void run()
                {
try {
                    _trayIcon.removeActionListener(Launcher.this);
                    _trayIcon.removeMouseListener(Launcher.this);

                    SystemTray tray = SystemTray.getSystemTray();
                    tray.remove(_trayIcon);

                    _trayIcon = null;
}
catch (Throwable t) {}
                }
            } );
        }

    }

    public void run() {
        Socket socket = null;

        char how = SHUTDOWN;

        // Preloading finishes before the warmer starts and before any client is accepted. The
        // filename is cleared because it is not needed again.
        preloadClasses(_preloadClassListFilename);
        _preloadClassListFilename = null;

        _classWarmer = new ClassWarmer();
        _classWarmer.start();

        InetAddress localAddr = InetAddress.getLoopbackAddress();

        for (;;) {
            try {
                // Blocks for at most the timeout set in create.
                socket = _socket.accept();

                // Only clients on the loopback address are served.
                if (!socket.getInetAddress().equals(localAddr)) {
                    // continue still runs the finally block, so rejected connections are closed.
                    continue;
                }

                how = talkToClient(socket);
            }
            catch (InterruptedIOException iioex) {
                if (!isApplicationRunning()) {
                    break;
                }
                continue;
            }
            catch (IOException ioex) {
                // Any other I/O error, such as the socket being closed, ends the loop with the
                // last command seen.
                break;
            }
            finally {
                if (socket != null) {
                    try {
                        socket.close();
                    }
                    catch (IOException ioex) {
                    }

                    socket = null;
                }
            }

            // A session that ends at end of stream returns (char) -1, which is neither QUIT nor
            // SHUTDOWN, so the server keeps accepting.
            if (    (how == QUIT)
                 || (how == SHUTDOWN) )
            {
                break;
            }
        }

        if (_classWarmer != null) {
            _classWarmer.quit();
        }

        // 0 means talkToClient failed before reading a command; it is treated as SHUTDOWN.
        if (how == 0) {
            how = SHUTDOWN;
        }

        destroy(how);
    }

    /**
     * Serves any number of LAUNCH and PING commands on one connection until end of stream or
     * another character arrives, and returns the last character read.
     */
    private char talkToClient(Socket socket) {
        BufferedReader reader = null;
        BufferedWriter writer = null;

        char how = 0;
        int val;

        try {
            reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
            writer = new BufferedWriter(new OutputStreamWriter(socket.getOutputStream()));

            for (;;) {
                val = reader.read();
                how = (char)val;
                if (val == -1) {
                    break;
                }

                if (how == LAUNCH) {
                    handleLaunch(reader);
                }
                else if (how == PING) {
                    // Reply format is two lines: the process id (empty off Windows), then the
                    // session id.
                    writer.write(_pidString);
                    writer.newLine();

                    writer.write(Platform.getSessionID());
                    writer.newLine();

                    writer.flush();
                }
                else {
                    break;
                }
            }
        }
        catch (IOException ioex) {
        }
        finally {
            // Closing either wrapper closes the corresponding socket stream; run closes the socket
            // itself afterwards.
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ioex) {
                }
            }
            if (writer != null) {
                try {
                    writer.close();
                }
                catch (IOException ioex) {
                }
            }
        }

        return how;
    }

    /**
     * Reads a working-directory line (empty keeps the current one), a count line n, then n
     * argument lines. For example "/tmp", "2", "-a", "b" sets user.dir to /tmp and calls
     * main(["-a","b"]). A blank, non-numeric or negative count, or fewer than n lines, returns
     * without calling main; a count of "0" calls main with no arguments.
     */
    private void handleLaunch(BufferedReader reader)
         throws IOException
    {
        String text;

        // Change the current working directory if specified.

        text = reader.readLine();

        if ((text != null) && (text.length() > 0)) {
            // The directory is applied even if the argument lines that follow turn out invalid.
            // Only the Win32 path also changes the process working directory.
            System.setProperty("user.dir", text);

            if (Win32Util.isInstalled()) {
                Win32Util.setCurrentWorkingDirectory(text);
            }
        }

        // Get the arguments.

        String[] args;

        text = reader.readLine();

        if (    (text == null)
             || text.isEmpty() )
        {
            return;
        }

        else {
            int n;

            try {
                // trim allows surrounding whitespace such as " 3 ".
                n = Integer.parseInt(text.trim());
            }
            catch (NumberFormatException nfex) {
                return;
            }

            if (n < 0) {
                return;
            }

            ArrayList<String> argList = new ArrayList<String>();

            for (int i = 0; i < n; i++) {
                text = reader.readLine();

                if (text == null) {
                    return;
                }

                argList.add(text);
            }

            args = argList.toArray(new String[argList.size()]);
        }

        // call the main class's main method

        call(_mainClassName, args);
    }

    /**
     * With no main class name this reports false, so an accept timeout ends the server.
     */
    private boolean isApplicationRunning() {
        boolean running = false;

        if (_mainClassName != null) {
            running = isRunning(_mainClassName);
        }

        return running;
    }

    /**
     * Reads class names from a resource found through Launcher's class loader, then loads and
     * initialises each one. A missing resource returns early and loads nothing.
     */
    private void preloadClasses(String preloadClassListFilename) {
        BufferedReader reader = null;

        int count = 0;

        ArrayList<String> classList = new ArrayList<String>();

        String text;

        try {
            InputStream is = Launcher.class.getClassLoader().getResourceAsStream(preloadClassListFilename);

            if (is == null) {
                return;
            }

            reader = new BufferedReader(new InputStreamReader(is));

            for (;;) {
                text = reader.readLine();
                if (text == null) {
                    break;
                }

                ++count;

                if (text.trim().isEmpty()) {
                    continue;
                }

                // Accepts lines of the form "[Loaded name ...]"; for example "[Loaded
                // java.lang.String from x]" yields "java.lang.String".
                String start = "[Loaded ";
                int startLoaded = text.indexOf(start);

                if (startLoaded != -1) {
                    startLoaded += start.length();
                    // The name ends at the first space or, failing that, at ']', so "[Loaded a.B]"
                    // yields "a.B"; a line with neither is skipped.
                    int endLoaded = text.indexOf(' ', startLoaded);
                    if (endLoaded == -1) {
                        endLoaded = text.indexOf(']', startLoaded);
                    }

                    if (endLoaded != -1) {
                        classList.add(text.substring(startLoaded, endLoaded));
                    }
                }
                else if (text.indexOf(' ') == -1) {
                    classList.add(text);
                }
            }
        }
        catch (FileNotFoundException fnfex) {
        }
        catch (IOException ioex) {
        }
        finally {
            if (reader != null) {
                try {
                    reader.close();
                }
                catch (IOException ioex) {
                }
            }
        }

        Class clazz;

        count = classList.size();

        if (count > 0) {
            long start = System.currentTimeMillis();

            ClassLoader classLoader = Thread.currentThread().getContextClassLoader();

            for (int i = 0; i < count; i++) {
                String className = classList.get(i);
                try {
                    // Initialising each class here moves static setup cost out of the later
                    // launch; classes that are absent or fail to link or initialise are skipped.
                    clazz = Class.forName(className, true, classLoader);

                    // Keeping the Class objects lets the ClassWarmer visit them later.
                    _classList.add(clazz);
                }
                catch (ClassNotFoundException cnfex) {
                }
                catch (LinkageError ule) {
                }
            }

            long finish = System.currentTimeMillis();
        }
    }

    // ==========================================================================================

    /** ActionListener */
    public void actionPerformed(ActionEvent ev) {
        // Menu items carry "Open" or "Exit"; an event with a null command is ignored.
        String command = ev.getActionCommand();
        if (command == null) {
            return;
        }

        if (command.equals(EXIT_ACTION_COMMAND)) {
            // Stops this port's launcher, then exits the JVM only if no ownerless window is
            // visible; otherwise the application keeps running without the launcher.
            stopLauncher(_socket.getLocalPort());

            Window[] windows = Window.getOwnerlessWindows();

            for (int i = 0; i < windows.length; i++) {
                if (windows[i].isVisible()){
                    return;
                }
            }

            System.exit(0);
        }
        else if (command.equals(OPEN_ACTION_COMMAND)) {
            // Starts the main class with an empty argument array, the same as a LAUNCH with count
            // 0.
            call(_mainClassName, new String[] { });
        }
    }
    // ==========================================================================================

    /** MouseListener */
    public void mouseClicked(MouseEvent ev) {
        // A left double-click opens the main class. A left single-click uses reflection on the
        // tray icon's private peer to show the popup menu at the click point; any failure there is
        // ignored.
        int buttonNumber = ev.getButton();
        int clickCount   = ev.getClickCount();

        if (buttonNumber == MouseEvent.BUTTON1) {
            if (clickCount == 2) {
                call(_mainClassName, new String[] { });
            }
            else if (clickCount == 1) {
                TrayIcon icon = (TrayIcon)ev.getSource();
try {
                Field field = TrayIcon.class.getDeclaredField("peer");
                field.setAccessible(true);

                Object obj = field.get(icon);
                if (    (obj != null)
                     && (obj instanceof TrayIconPeer)
                   )
                {
                    TrayIconPeer peer = (TrayIconPeer)obj;

                    Method method = TrayIconPeer.class.getDeclaredMethod("showPopupMenu", new Class[] { int.class, int.class });

                    Object[] methodArgs = new Object[] { ev.getX(), ev.getY() };

                    method.invoke(peer, methodArgs);
                }
}
catch (Exception ex) {}
            }
        }
    }
    public void mouseEntered(MouseEvent ev) {}
    public void mouseExited(MouseEvent ev) {}
    public void mousePressed(MouseEvent ev) {}
    public void mouseReleased(MouseEvent ev) {}
    // ==========================================================================================

    protected static boolean dbgEnabled() {
        // Always false, so callers see debugging as disabled.
        return false;
    }

    /**
     * Visits one preloaded class about every 100 ms, cycling through the list until quit is
     * called; it returns at once if the list is empty.
     */
    class ClassWarmer
         extends Thread
    {
        private boolean _quit = false;

        ClassWarmer() {
            super("Class warmer");

            // One below normal priority, so warming yields to application threads.
            setPriority(Thread.NORM_PRIORITY - 1);
        }
        /**
         * The flag is set before notify, so a warmer woken from wait sees it at the next check.
         */
        void quit() {
            _quit = true;
            synchronized (this) {
                notify();
            }
        }
        public void run() {
            int size = _classList.size();
            int i = 0;

            Class clazz;

            if (size == 0) {
                return;
            }

            for (;;) {
                clazz = _classList.get(i);

                // Any Throwable from the call is swallowed, so one class cannot stop the cycle.
                touchClass(clazz);

                i++;
                // Wraps the index to 0, for example after the third of three classes, so the cycle
                // never ends by itself.
                if (i == size) {
                    i = 0;
                }

                if (_quit) {
                    break;
                }

                synchronized (this) {
                    try {
                        // Waits up to 100 ms between classes; quit's notify ends the wait early,
                        // and an interrupt ends the thread.
                        wait(100);
                    }
                    catch (InterruptedException ie) {
                        break;
                    }
                }

                if (_quit) {
                    break;
                }
            }
        }
        private void touchClass(Class clazz) {
            try {
                clazz.getName();
            }
            catch (Throwable t) {
            }
        }
    }
}
