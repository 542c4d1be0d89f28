package com.sybase.mobilink.plugin;

import com.sybase.asa.logon.ASAConnectionInfo;
import com.sybase.central.viewer.Register;
import com.sybase.central.viewer.SybaseCentral;
import com.sybase.mobilink.Project;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import welredex.ml.system.installupgrade.MLSystemState;

/**
 * Test helper: the console as a user starts it (the plug-in registered from a .jpr file into a
 * repository, then the console's main), once per test JVM, with its startup messages closed; a
 * consolidated database of its own on the stand-in database server with the synchronization system
 * setup; projects on it added to the plug-in; and small helpers that find the console's windows and
 * press their buttons on the event thread.
 */
final class ConsoleFixture {

    /** Its database's name; a run beside another one on the same server can name its own. */
    static final String DATABASE = System.getProperty("mlconsole.database", "mlconsoletest");
    static final String URL = "jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=" + DATABASE;

    private static File root;
    private static JFrame frame;
    private static boolean databaseMade;

    private ConsoleFixture() {
    }

    /** Starts the console with the plug-in, the first time; answers its main window. */
    static synchronized JFrame start() throws Exception {
        if (frame != null) {
            return frame;
        }
        root = Files.createTempDirectory("mlconsole").toFile();
        File repository = new File(root, "repository");
        repository.mkdirs();
        File jpr = new File(root, "mobilink16.jpr");
        String classes = new File(MLPlugin.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        try (Writer w = new OutputStreamWriter(new FileOutputStream(jpr), "UTF-8")) {
            w.write("PluginName=MobiLink 16\nPluginId=mobilink1600\nPluginClass=com.sybase.mobilink.plugin.MLPlugin\n"
                + "PluginFile=" + classes + "\n");
        }
        Register.main(new String[] { "-p", repository.getPath(), jpr.getPath() });
        // The console's start shows messages of its own (the native utility library can't be had
        // here; the tip of the day) which wait for an answer, so it runs on a thread of its own.
        Thread console = new Thread(() -> SybaseCentral.main(new String[] { "-screpository=" + repository.getPath() }));
        console.setDaemon(true);
        console.start();
        long end = System.currentTimeMillis() + 120000;
        boolean tipClosed = false;
        while (!tipClosed && System.currentTimeMillis() < end) {
            JDialog tip = dialogWith("Next Tip");
            if (tip != null) {
                press(tip, "Close");
                tipClosed = true;
            } else {
                JDialog message = dialogWith("OK");
                if (message != null) {
                    press(message, "OK");
                }
            }
            Thread.sleep(200);
        }
        waitFor("the console's main window", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JFrame && w.isShowing() && Support.getProviderBO() != null && dialogWith("Next Tip") == null) {
                    frame = (JFrame) w;
                    return true;
                }
            }
            return false;
        });
        return frame;
    }

    /** The consolidated database with the synchronization system setup, made afresh once per JVM. */
    static synchronized Connection connect() throws Exception {
        Class.forName("welredex.ml.jdbcodbc.jdbc4.IDriver");
        if (!databaseMade) {
            try (Connection admin = DriverManager.getConnection("jdbc:sqlanywhere:uid=dba;pwd=sql;dbn=demo");
                 Statement s = admin.createStatement()) {
                admin.setAutoCommit(true);
                s.execute("DROP DATABASE IF EXISTS " + DATABASE + " WITH ( FORCE )");
                s.execute("CREATE DATABASE " + DATABASE);
            }
            try (Connection c = DriverManager.getConnection(URL)) {
                MLSystemState.newInstance(null, c, "dba", null).performSetup(c, null);
            }
            databaseMade = true;
        }
        Connection c = DriverManager.getConnection(URL);
        c.setAutoCommit(true);
        return c;
    }

    /**
     * A project named so with the consolidated database, made as the new-project wizard makes it
     * and added to the plug-in's projects the first time; answers its folder as the plug-in shows
     * it now (a refresh of the plug-in's folder makes new ones), opened.
     */
    static ProjectBO project(String name) throws Exception {
        return project(name, DATABASE);
    }

    /** The same with another database of the stand-in server as its consolidated database. */
    static ProjectBO project(String name, String database) throws Exception {
        start();
        File folder = new File(root, name);
        if (!folder.exists()) {
            connect().close();
            folder.mkdirs();
            Project project = new Project(folder);
            project.setIsLoaded();
            ASAConnectionInfo info = new ASAConnectionInfo();
            info.mergeConnectionString("UID=dba;PWD=sql;DBN=" + database + ";Host=localhost:5432");
            Project.DatabaseInfo db = project.addDatabase(database, info, "", null, null, null);
            project.reconnectDatabase(db);
            project.addRemoteDatabaseName("rs1");
            project.save();
            db.getDatabase().disconnect();
            onEdt(() -> {
                ProviderBO provider = Support.getProviderBO();
                provider.addProject(folder);
                // as the new-project command adds one: an opened folder gets its item, else it is
                // made from the project list when it opens
                if (provider.isOpened()) {
                    provider.addItem(new ProjectBO(provider, new Project(folder)), true);
                } else {
                    provider.open();
                }
                return null;
            });
        }
        waitFor("the project " + name + " in the plug-in's folder", () -> projectIn(folder) != null);
        return onEdt(() -> {
            ProjectBO found = projectIn(folder);
            if (found == null) {
                throw new AssertionError("no project " + name);
            }
            found.open();
            return found;
        });
    }

    /** The plug-in's project in this folder (a console's home may list others of the same name), or null. */
    static ProjectBO projectIn(File folder) {
        for (Enumeration<?> e = Support.getProviderBO().getItems(); e.hasMoreElements();) {
            Object item = e.nextElement();
            if (item instanceof ProjectBO && folder.equals(((ProjectBO) item).getDirectory())) {
                return (ProjectBO) item;
            }
        }
        return null;
    }

    /** The project's consolidated database folder, connected and open. */
    static DatabaseBO database(ProjectBO project) throws Exception {
        return database(project, DATABASE);
    }

    static DatabaseBO database(ProjectBO project, String database) throws Exception {
        return onEdt(() -> {
            ConsolidatedDatabaseSetBO set = project.getConsolidatedDatabaseSetBO();
            set.open();
            DatabaseBO db = child(set, DatabaseBO.class, database);
            db.getDatabase();
            db.open();
            return db;
        });
    }

    /** The item of a folder of this type whose display name starts with the text, or null. */
    static <T> T child(Object container, Class<T> type, String name) {
        Enumeration<?> items = container instanceof com.sybase.central.SCContainer
            ? ((com.sybase.central.SCContainer) container).getItems()
            : ((com.sybase.central.SCDetailsContainer) container).getItems();
        for (Enumeration<?> e = items; e.hasMoreElements();) {
            Object item = e.nextElement();
            if (type.isInstance(item) && ((com.sybase.central.SCItem) item).getDisplayName(0).startsWith(name)) {
                return type.cast(item);
            }
        }
        return null;
    }

    // Swing -----------------------------------------------------------------------------------

    static <T> T onEdt(Callable<T> call) throws Exception {
        if (SwingUtilities.isEventDispatchThread()) {
            return call.call();
        }
        AtomicReference<T> result = new AtomicReference<T>();
        AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(() -> {
            try {
                result.set(call.call());
            } catch (Exception e) {
                failure.set(e);
            }
        });
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /** Runs it later on the event thread, so that a modal dialog it opens doesn't block the caller. */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Waits up to 60 s for the condition, checked on the event thread. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(onEdt(condition))) {
                return;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("timed out waiting for " + what + "; showing: " + onEdt(ConsoleFixture::describe));
    }

    /** The showing windows with their titles and texts, for a failure message. */
    static String describe() {
        StringBuilder sb = new StringBuilder();
        for (Window w : Window.getWindows()) {
            if (w.isShowing()) {
                sb.append("\n[").append(w instanceof Dialog ? ((Dialog) w).getTitle() : w.getClass().getName()).append("]");
                for (Component c : find(w, Component.class)) {
                    String text = textOf(c);
                    if (text != null && !text.trim().isEmpty() && c.isShowing()) {
                        sb.append(" | ").append(text.length() > 200 ? text.substring(0, 200) : text);
                    }
                }
            }
        }
        return sb.toString();
    }

    private static String textOf(Component c) {
        if (c instanceof JLabel) {
            return ((JLabel) c).getText();
        } else if (c instanceof AbstractButton) {
            return ((AbstractButton) c).getText();
        } else if (c instanceof JTextComponent) {
            return ((JTextComponent) c).getText();
        }
        return null;
    }

    static <T extends Component> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        collect(root, type, found);
        return found;
    }

    private static <T extends Component> void collect(Component c, Class<T> type, List<T> found) {
        if (type.isInstance(c)) {
            found.add(type.cast(c));
        }
        if (c instanceof Container) {
            for (Component child : ((Container) c).getComponents()) {
                collect(child, type, found);
            }
        }
    }

    /** The showing components of this type in the window, in the order of its layout. */
    static <T extends Component> List<T> showing(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        for (T c : find(root, type)) {
            if (c.isShowing()) {
                found.add(c);
            }
        }
        return found;
    }

    static String plain(String text) {
        return text == null ? "" : text.replace("&", "").trim();
    }

    static AbstractButton button(Component root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (b.isShowing() && plain(b.getText()).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /** The showing dialog, the last opened first, that has a button with this text, or null. */
    static JDialog dialogWith(String buttonText) throws Exception {
        return onEdt(() -> {
            JDialog found = null;
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && button(w, buttonText) != null) {
                    found = (JDialog) w;
                }
            }
            return found;
        });
    }

    /** Waits for the showing dialog whose title starts with the text. */
    static JDialog dialog(String title) throws Exception {
        AtomicReference<JDialog> found = new AtomicReference<JDialog>();
        waitFor("the dialog " + title, () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle() != null
                    && ((JDialog) w).getTitle().startsWith(title)) {
                    found.set((JDialog) w);
                }
            }
            return found.get() != null;
        });
        return found.get();
    }

    /** Waits until no showing dialog has a title starting with the text. */
    static void closed(String title) throws Exception {
        waitFor("the dialog " + title + " to close", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && ((JDialog) w).getTitle() != null
                    && ((JDialog) w).getTitle().startsWith(title)) {
                    return false;
                }
            }
            return true;
        });
    }

    /** Presses the button later, so that a modal dialog it opens doesn't block the caller. */
    static void press(Component root, String text) throws Exception {
        AbstractButton b = onEdt(() -> button(root, text));
        if (b == null) {
            throw new AssertionError("no button " + text + " in" + onEdt(ConsoleFixture::describe));
        }
        later(b::doClick);
    }

    /** Sets the text of the n-th showing text field or area of the window. */
    static void type(Component root, int n, String text) throws Exception {
        onEdt(() -> {
            showing(root, JTextComponent.class).get(n).setText(text);
            return null;
        });
    }

    /** Ticks the showing check box or radio button with this text. */
    static void tick(Component root, String text) throws Exception {
        onEdt(() -> {
            AbstractButton b = button(root, text);
            if (!b.isSelected()) {
                b.doClick();
            }
            return null;
        });
    }

    /** Unticks the showing check box with this text. */
    static void untick(Component root, String text) throws Exception {
        onEdt(() -> {
            AbstractButton b = button(root, text);
            if (b.isSelected()) {
                b.doClick();
            }
            return null;
        });
    }

    /** Shows the tab with this title of the window's tabbed panes. */
    static void tab(Component root, String title) throws Exception {
        onEdt(() -> {
            for (javax.swing.JTabbedPane pane : showing(root, javax.swing.JTabbedPane.class)) {
                for (int i = 0; i < pane.getTabCount(); i++) {
                    if (plain(pane.getTitleAt(i)).equals(title)) {
                        pane.setSelectedIndex(i);
                        return null;
                    }
                }
            }
            throw new AssertionError("no tab " + title);
        });
    }

    /**
     * Chooses a menu item of the window's menu bar by the texts of its menus and its own, the way
     * a user opens each menu in turn; the item runs later.
     */
    static void menu(JFrame window, String... path) throws Exception {
        javax.swing.JMenuItem item = onEdt(() -> {
            javax.swing.MenuElement level = window.getJMenuBar();
            for (int i = 0; i < path.length; i++) {
                javax.swing.JMenuItem found = null;
                for (javax.swing.MenuElement e : level.getSubElements()) {
                    javax.swing.MenuElement[] items = e instanceof javax.swing.JPopupMenu ? e.getSubElements()
                        : new javax.swing.MenuElement[] { e };
                    for (javax.swing.MenuElement m : items) {
                        if (m instanceof javax.swing.JMenuItem && plain(((javax.swing.JMenuItem) m).getText()).startsWith(path[i])
                            && (found == null || !plain(found.getText()).equals(path[i]))) {
                            found = (javax.swing.JMenuItem) m;
                        }
                    }
                }
                if (found == null) {
                    throw new AssertionError("no menu item " + path[i]);
                }
                if (i < path.length - 1) {
                    ((javax.swing.JMenu) found).doClick(0);
                    level = ((javax.swing.JMenu) found).getPopupMenu();
                } else {
                    return found;
                }
            }
            return null;
        });
        later(() -> {
            javax.swing.MenuSelectionManager.defaultManager().clearSelectedPath();
            item.doClick(0);
        });
    }

    /** Chooses the file in the showing file chooser and approves it, as its Open button does. */
    static void chooseFile(File file) throws Exception {
        AtomicReference<javax.swing.JFileChooser> chooser = new AtomicReference<javax.swing.JFileChooser>();
        waitFor("a file chooser", () -> {
            for (Window w : Window.getWindows()) {
                if (w instanceof JDialog && w.isShowing() && !showing(w, javax.swing.JFileChooser.class).isEmpty()) {
                    chooser.set(showing(w, javax.swing.JFileChooser.class).get(0));
                }
            }
            return chooser.get() != null;
        });
        onEdt(() -> {
            chooser.get().setSelectedFile(file);
            chooser.get().approveSelection();
            return null;
        });
    }

    /** Chooses the item of the n-th showing combo box whose text starts with the text. */
    static void choose(Component root, int n, String text) throws Exception {
        onEdt(() -> {
            JComboBox<?> box = showing(root, JComboBox.class).get(n);
            for (int i = 0; i < box.getItemCount(); i++) {
                if (String.valueOf(box.getItemAt(i)).startsWith(text)) {
                    box.setSelectedIndex(i);
                    return null;
                }
            }
            throw new AssertionError("no item " + text);
        });
    }
}
