/*
 * Starts the whole console once for the class. It writes a .jpr file naming the test plug-in and
 * its classes location, registers the plug-in into a temporary repository, runs the console's main
 * against that repository, and waits for the startup tip to close. The tests run in name order,
 * and the startup and shutdown counts checked in a and b depend on that order. Each step posts a
 * menu command or button press to the event thread, then polls with waitFor until the expected
 * window, table row or tree node appears. Afterwards every window is disposed and the home
 * directory, the error handler's client and the handler settings are put back.
 */
package com.sybase.central.viewer;

import static com.sybase.central.viewer.SwingDriver.button;
import static com.sybase.central.viewer.SwingDriver.find;
import static com.sybase.central.viewer.SwingDriver.later;
import static com.sybase.central.viewer.SwingDriver.onEdt;
import static com.sybase.central.viewer.SwingDriver.press;
import static com.sybase.central.viewer.SwingDriver.tableHas;
import static com.sybase.central.viewer.SwingDriver.treeHas;
import static com.sybase.central.viewer.SwingDriver.waitFor;
import static com.sybase.central.viewer.SwingDriver.waitForDialog;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sybase.central.SCLogEntry;
import com.sybase.central.editor.Parser;
import com.welredex.errorreporting.ExceptionHandler;

import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;
import java.util.concurrent.Callable;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runners.MethodSorters;

/**
 * The console as a user starts it: a plug-in registered into a repository with Register and a .jpr
 * file, then the console's main with -screpository, its startup tip closed. Each test drives one of
 * the console's windows through its buttons.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class ConsoleTest {

    /**
     * A single temporary folder for the whole class holds the home directory, the repository and
     * the .jpr files; as a ClassRule it lasts through all the tests and is deleted after them.
     */
    @ClassRule
    public static TemporaryFolder tmp = new TemporaryFolder();

    /**
     * These three hold the values found before startup, and closeConsole restores them.
     */
    private static String oldHome;
    private static String oldAwtHandler;
    private static Thread.UncaughtExceptionHandler oldUncaughtHandler;
    /**
     * The console's main window, taken once startup is done; tests search it for trees, tables and
     * buttons.
     */
    private static JFrame frame;
    private static File repository;

    @BeforeClass
    public static void startConsole() throws Exception {
        oldHome = System.getProperty("user.home");
        oldAwtHandler = System.getProperty("sun.awt.exception.handler");
        oldUncaughtHandler = Thread.getDefaultUncaughtExceptionHandler();
        System.setProperty("user.home", tmp.newFolder("home").getPath());
        repository = tmp.newFolder("repository");
        File jpr = new File(tmp.getRoot(), "consoletest.jpr");
        // PluginFile points at the location the compiled test classes came from, taken from
        // ConsoleTestPlugin's code source, so the console can load the plug-in class from there.
        String classes = new File(ConsoleTestPlugin.class.getProtectionDomain().getCodeSource()
            .getLocation().toURI()).getPath();
        Writer w = new OutputStreamWriter(new FileOutputStream(jpr), "UTF-8");
        w.write("PluginName=Console Test Plug-in\nPluginId=consoletest\n"
            + "PluginClass=com.sybase.central.viewer.ConsoleTestPlugin\nPluginFile=" + classes + "\n");
        w.close();

        // Register writes the plug-in into the folder given with -p, and the console is then
        // started against that same folder.
        Register.main(new String[] { "-p", repository.getPath(), jpr.getPath() });
        SybaseCentral.main(new String[] { "-screpository=" + repository.getPath() });

        // The tip of the day opens once startup has completed.
        JDialog tip = waitForDialog("Next Tip");
        // The wait below lasts until no dialog has a Next Tip button, so later waitForDialog calls
        // cannot pick up the tip.
        press(tip, "Close");
        waitFor("the tip to close", new Callable<Boolean>() {
            public Boolean call() {
                return SwingDriver.dialogWith("Next Tip") == null;
            }
        });
        // The frame is reached through the running program's static fields, and only after startup
        // has finished.
        frame = SybaseCentral._program._viewer.getFrame();
    }

    @AfterClass
    public static void closeConsole() throws Exception {
        // Every window is disposed, not just the console's, on the event thread.
        onEdt(new Callable<Void>() {
            public Void call() {
                for (Window w : Window.getWindows()) {
                    w.dispose();
                }
                return null;
            }
        });
        if (oldHome != null) {
            System.setProperty("user.home", oldHome);
        }
        // The console made itself the error handler's client (the first one wins) and installed the
        // handler for every thread; later tests in this JVM get the handler as they found it.
        java.lang.reflect.Field client = ExceptionHandler.class.getDeclaredField("_client");
        client.setAccessible(true);
        // The field is static, so set takes null as its target object.
        client.set(null, null);
        Thread.setDefaultUncaughtExceptionHandler(oldUncaughtHandler);
        // The property is cleared rather than set, because System.setProperty throws
        // NullPointerException on a null value.
        if (oldAwtHandler == null) {
            System.clearProperty("sun.awt.exception.handler");
        } else {
            System.setProperty("sun.awt.exception.handler", oldAwtHandler);
        }
    }

    private static ViewerManager viewerManager() {
        // Looked up through the static fields on each call, so it reflects the program as it
        // stands after unloads and reloads.
        return SybaseCentral._program._viewer.getViewerManager();
    }

    /**
     * Posts the menu command by its numeric id without waiting, so a dialog the command opens
     * cannot hold up the test thread; each caller then finds that dialog by one of its buttons.
     */
    private static void command(final int id) {
        later(new Runnable() {
            public void run() {
                viewerManager().menuItemSelected(id);
            }
        });
    }

    /**
     * Waits until the text's presence in a table equals present, so one helper serves for a row
     * appearing and for a row going; the message says which was awaited.
     */
    private static void waitForTable(final java.awt.Component root, final String text, final boolean present)
            throws Exception {
        waitFor((present ? "" : "no ") + text, new Callable<Boolean>() {
            public Boolean call() {
                return tableHas(root, text) == present;
            }
        });
    }

    /** The main window: the plug-in's folder in the tree and the details list, its items and task. */
    @Test
    public void a_mainWindowShowsTheRegisteredPlugin() throws Exception {
        // The plug-in has started exactly once, during the startup in startConsole.
        assertEquals(1, ConsoleTestPlugin.startups);
        assertTrue(onEdt(new Callable<Boolean>() {
            public Boolean call() {
                return frame.isShowing() && treeHas(frame, ConsoleTestPlugin.FOLDER);
            }
        }));
        waitForTable(frame, ConsoleTestPlugin.FOLDER, true);

        // Click the folder in the tree: its items fill the details list.
        onEdt(new Callable<Void>() {
            public Void call() {
                for (JTree tree : find(frame, JTree.class)) {
                    TreePath path = pathTo(tree.getModel(), new TreePath(tree.getModel().getRoot()),
                        ConsoleTestPlugin.FOLDER);
                    // Only a tree that is showing and contains the folder gets the click; pathTo
                    // searches its model depth-first from the root.
                    if (tree.isShowing() && path != null) {
                        // A click: the tree hands the selection on when the button is released.
                        tree.setSelectionPath(path);
                        java.awt.Rectangle r = tree.getPathBounds(path);
                        // A button-1 release with click count 1, two pixels inside the node's
                        // bounds; setSelectionPath by itself does not deliver this event.
                        tree.dispatchEvent(new MouseEvent(tree, MouseEvent.MOUSE_RELEASED,
                            System.currentTimeMillis(), 0, r.x + 2, r.y + 2, 1, false, MouseEvent.BUTTON1));
                    }
                }
                return null;
            }
        });
        waitForTable(frame, "Item 3", true);

        // The folder's task in the task pane adds an item to the list.
        onEdt(new Callable<Void>() {
            public Void call() {
                // Toggles only when the pane is hidden, because toggling a visible pane would hide
                // it.
                if (!viewerManager().getMainPanel().isTaskPaneVisible()) {
                    viewerManager().getMainPanel().toggleTaskPaneVisible();
                }
                return null;
            }
        });
        waitFor("the folder's task", new Callable<Boolean>() {
            public Boolean call() {
                return SwingDriver.link(frame, "Add an item") != null;
            }
        });
        // The link is known to exist from the wait above, and it is clicked without waiting so
        // that anything it opens cannot block the test thread.
        later(new Runnable() {
            public void run() {
                SwingDriver.link(frame, "Add an item").doClick();
            }
        });
        waitForTable(frame, "Item 4", true);

        // Sorted downwards by name, the list shows Item 4 first; Item 1, selected by name, is the
        // selected row.
        assertEquals("Item 1", onEdt(new Callable<String>() {
            public String call() {
                for (DetailsList list : find(frame, DetailsList.class)) {
                    if (list.isShowing()) {
                        list.getSortingModel().sortColumn(0);
                        list.getSortingModel().sortColumn(0);
                        // The row is read back through getSelectedRow, so the check holds only if
                        // selecting by name finds the item in the sorted view and not at its
                        // unsorted position.
                        viewerManager().selectDetailsItemByName("Item 1");
                        JTable table = list.getJTable();
                        return String.valueOf(table.getValueAt(table.getSelectedRow(), 0));
                    }
                }
                return null;
            }
        }));
    }

    /**
     * The plug-in manager unloads the plug-in (its folder goes) and loads it again, and its
     * Register wizard registers another plug-in from a .jpr file into the repository.
     */
    @Test
    public void b_pluginManagerUnloadsAndLoads() throws Exception {
        command(1022);
        // The plug-in manager is recognised by its Unload button, and its table must list the
        // registered plug-in before the press.
        JDialog dialog = waitForDialog("Unload");
        waitForTable(dialog, "Console Test Plug-in", true);
        press(dialog, "Unload");
        // Unloading must call the plug-in's shutdown once and remove its folder from the tree; the
        // table then shows Unloaded.
        waitFor("the plug-in to shut down", new Callable<Boolean>() {
            public Boolean call() {
                return ConsoleTestPlugin.shutdowns == 1 && !treeHas(frame, ConsoleTestPlugin.FOLDER);
            }
        });
        waitForTable(dialog, "Unloaded", true);

        // Loading starts the plug-in a second time, so the startup count reaches 2 and the folder
        // returns.
        press(dialog, "Load");
        waitFor("the plug-in to start again", new Callable<Boolean>() {
            public Boolean call() {
                return ConsoleTestPlugin.startups == 2 && treeHas(frame, ConsoleTestPlugin.FOLDER);
            }
        });
        waitForTable(dialog, "Loaded", true);

        // This registration is checked through the manager's table and the repository file, not by
        // loading the named class.
        final File jpr = new File(tmp.getRoot(), "second.jpr");
        Writer w = new OutputStreamWriter(new FileOutputStream(jpr), "UTF-8");
        w.write("PluginName=Second Plug-in\nPluginId=second\nPluginClass=second.Plugin\nPluginFile="
            + tmp.getRoot().getPath() + "\n");
        w.close();
        press(dialog, "Register...");
        final JDialog wizard = waitForDialog("Finish");
        onEdt(new Callable<Void>() {
            public Void call() {
                // The wizard's first text field takes the path of the .jpr file.
                find(wizard, JTextField.class).get(0).setText(jpr.getPath());
                return null;
            }
        });
        press(wizard, "Finish");
        waitForTable(dialog, "Second Plug-in", true);
        // The repository file, read as UTF-8, must record the new plug-in's class under a key
        // built from its PluginId.
        String saved = new String(java.nio.file.Files.readAllBytes(
            new File(repository, SCRepository.SC_REP_NAME).toPath()), "UTF-8");
        assertTrue(saved, saved.contains("Providers/second/PluginClass=second.Plugin"));
        press(dialog, "Close");
        // The wait ends only once no dialog has an Unload button, so the next test starts with the
        // manager closed.
        waitFor("the plug-in manager to close", new Callable<Boolean>() {
            public Boolean call() {
                return SwingDriver.dialogWith("Unload") == null;
            }
        });
    }

    /** The options dialog moves the details tabs to the bottom and keeps the choice. */
    @Test
    public void c_optionsMoveTheDetailsTabs() throws Exception {
        command(1018);
        // The options dialog is recognised by its Bottom choice, and OK applies the choice and
        // closes the dialog.
        JDialog dialog = waitForDialog("Bottom");
        press(dialog, "Bottom");
        press(dialog, "OK");
        // Every showing tabbed pane must have bottom placement, and the dialog must be gone,
        // before the wait ends.
        waitFor("tabs at the bottom", new Callable<Boolean>() {
            public Boolean call() {
                for (JTabbedPane tabs : find(frame, JTabbedPane.class)) {
                    if (tabs.isShowing() && tabs.getTabPlacement() != JTabbedPane.BOTTOM) {
                        return false;
                    }
                }
                return SwingDriver.dialogWith("Bottom") == null;
            }
        });
        // The choice must also reach the user preference repository info, not only the panes on
        // screen.
        assertEquals(JTabbedPane.BOTTOM, (int) onEdt(new Callable<Integer>() {
            public Integer call() {
                return SybaseCentral._program.session.getUserPrefRepositoryInfo().getTabPlacement();
            }
        }));
    }

    /** A new connection profile is stored with the plug-in's settings and connects through it. */
    @Test
    public void d_connectionProfileConnects() throws Exception {
        command(1021);
        JDialog profiles = waitForDialog("New...");
        press(profiles, "New...");
        // The dialog for creating a profile is recognised by its Help button, and its first text
        // field takes the profile name.
        final JDialog create = waitForDialog("Help");
        onEdt(new Callable<Void>() {
            public Void call() {
                find(create, JTextField.class).get(0).setText("Profile 1");
                return null;
            }
        });
        press(create, "OK");
        waitForTable(profiles, "Profile 1", true);

        // The new row is selected; Connect restores the connection through the plug-in.
        press(profiles, "Connect");
        // Connected means the profiles dialog has closed and the frame's Disconnect button exists
        // and is enabled; button can return null here, which the check allows for.
        waitFor("the connection", new Callable<Boolean>() {
            public Boolean call() {
                AbstractButton disconnect = button(frame, "Disconnect");
                return SwingDriver.dialogWith("New...") == null && disconnect != null && disconnect.isEnabled();
            }
        });
        // The next command's success is shown by Disconnect turning disabled.
        command(1020);
        waitFor("the disconnection", new Callable<Boolean>() {
            public Boolean call() {
                return !button(frame, "Disconnect").isEnabled();
            }
        });
    }

    /** The search pane finds an item of the plug-in's folder by its name. */
    @Test
    public void e_searchFindsAnItemByName() throws Exception {
        // Opens the search pane if it is hidden and returns its component, so that the button
        // press and the result check below look only inside it.
        final JComponent pane = onEdt(new Callable<JComponent>() {
            public JComponent call() {
                if (!viewerManager().getMainPanel().isSearchPaneVisible()) {
                    viewerManager().getMainPanel().toggleSearchPaneVisible();
                }
                return viewerManager().getMainPanel().getSearchPane().getPane();
            }
        });
        onEdt(new Callable<Void>() {
            public Void call() {
                // The editor of the pane's first combo box takes the search text.
                JComboBox combo = find(pane, JComboBox.class).get(0);
                ((JTextField) combo.getEditor().getEditorComponent()).setText("Item 2");
                return null;
            }
        });
        press(pane, "Search");
        waitForTable(pane, "Item 2", true);
    }

    /** Log entries a plug-in adds show in the log viewer. */
    @Test
    public void f_logViewerShowsEntries() throws Exception {
        onEdt(new Callable<Void>() {
            public Void call() {
                // Both entries are added on the event thread before the log viewer opens, so both
                // should be listed once it shows.
                viewerManager().addLogEntry(entry(1, "Disk almost full"));
                viewerManager().addLogEntry(entry(0, "Backup failed"));
                return null;
            }
        });
        command(1009);
        waitFor("the log viewer", new Callable<Boolean>() {
            public Boolean call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof LogViewer && w.isShowing()) {
                        return tableHas(w, "Disk almost full") && tableHas(w, "Backup failed");
                    }
                }
                return false;
            }
        });

        // Sorted by short message, Backup failed comes first; the next warning found from the top
        // is the row that shows Disk almost full.
        assertEquals("Disk almost full", onEdt(new Callable<String>() {
            public String call() {
                for (Window w : Window.getWindows()) {
                    if (w instanceof LogViewer && w.isShowing()) {
                        LogViewer viewer = (LogViewer) w;
                        // Ascending by short message puts Backup failed in row 0 and Disk almost
                        // full in row 1; clearing the selection makes the find start from the top.
                        viewer.setSortAscending(true);
                        viewer.setSortColumn(LogViewer.SHORT_MESSAGE_COLUMN);
                        JTable table = find(viewer, JTable.class).get(0);
                        table.clearSelection();
                        viewer.find(true, false, true, false, "Console Test Plug-in", "", "");
                        // The row find selected is mapped back to its entry through getLogEntry,
                        // so the title comes from the entry and not from the cell text.
                        return viewer.getLogEntry(table.getSelectedRow()).getTitle();
                    }
                }
                return null;
            }
        }));
    }

    /**
     * Depth-first search of the tree model that compares each node's toString with name and
     * returns the first matching path, or null.
     */
    private static TreePath pathTo(TreeModel m, TreePath path, String name) {
        Object node = path.getLastPathComponent();
        if (name.equals(node.toString())) {
            return path;
        }
        for (int i = 0; i < m.getChildCount(node); i++) {
            TreePath found = pathTo(m, path.pathByAddingChild(m.getChild(node, i)), name);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * The entry's source equals the plug-in name searched for in the log viewer, its message is
     * the title plus a full stop, and the date is fixed when the entry is made, so every getDate
     * call returns the same value.
     */
    private static SCLogEntry entry(final int type, final String title) {
        final Date date = new Date();
        return new SCLogEntry() {
            public int getType() { return type; }
            public Date getDate() { return date; }
            public String getSource() { return "Console Test Plug-in"; }
            public String getTitle() { return title; }
            public String getMessage() { return title + "."; }
            public String getMessageType() { return null; }
            public Parser getParser() { return null; }
        };
    }
}
