/*
 * Drives the text editor frame on the Swing event thread. It opens a file, types, undoes and
 * redoes, replaces text through the Find/Replace dialog and saves; then it opens a UTF-16 file,
 * rewrites it on disk and reloads it. Files load on another thread, so waitForLoad polls the
 * progress bar, and waitForDialog scans the open windows for a dialog holding a given button. Each
 * run points user.home at a temporary folder, so editor settings are written there. Afterwards it
 * disposes the frame and the windows it owns and puts the property back.
 */
package com.sybase.central.editor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The text editor window: open a file, edit it, replace through the Find/Replace dialog, save it.
 */
public class SCEditorFrameTest {

    /**
     * TemporaryFolder creates a fresh folder before each test and deletes it afterwards; it holds
     * both the edited files and the temporary home.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private String oldHome;
    private SCEditorFrame frame;

    @Before
    public void keepSettingsAside() throws Exception {
        oldHome = System.getProperty("user.home");
        System.setProperty("user.home", tmp.newFolder("home").getPath());
    }

    @After
    public void close() throws Exception {
        // Windows are disposed on the event thread; windows owned by the frame, such as the
        // Find/Replace dialog, go with it.
        onEdt(new Callable<Void>() {
            public Void call() {
                for (Window w : Window.getWindows()) {
                    if (w == frame || w.getOwner() == frame) {
                        w.dispose();
                    }
                }
                return null;
            }
        });
        System.setProperty("user.home", oldHome);
    }

    @Test
    public void opensEditsReplacesAndSaves() throws Exception {
        final File file = tmp.newFile("script.sql");
        // Two statements, each ending in a newline, written as UTF-8 so that the read-back after
        // saving can compare the text exactly.
        Files.write(file.toPath(), "select a from t;\nselect b from t;\n".getBytes(StandardCharsets.UTF_8));

        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                frame = new SCEditorFrame();
                frame.create();
                assertTrue(frame.openFile(file.getPath()));
                return null;
            }
        });
        // The text is read on a loader thread, so the editor's contents are not checked until the
        // load has finished.
        waitForLoad();
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                SCEditor editor = (SCEditor) frame.getEditor();
                assertEquals("select a from t;\nselect b from t;\n", editor.getText());
                // Typing at the end of the text.
                editor.setCaretPosition(editor.getDocument().getLength());
                // With the caret at the document length, replaceSelection appends the line rather
                // than replacing anything.
                editor.replaceSelection("select c from t;\n");
                assertTrue(frame.isChanged());
                // Edit > Undo and Edit > Redo with text selected leave the selection alone.
                editor.select(0, 6);
                frame.undoActionPerformed();
                assertEquals("select a from t;\nselect b from t;\n", editor.getText());
                frame.redoActionPerformed();
                assertEquals("select a from t;\nselect b from t;\nselect c from t;\n", editor.getText());
                return null;
            }
        });

        // Search > Find/Replace, then Replace All "from t" with "from u".
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                // The action is posted without waiting, so the test thread is free to look for the
                // dialog while it opens.
                frame.findReplaceActionPerformed();
            }
        });
        final JDialog dialog = waitForDialog("Replace All");
        onEdt(new Callable<Void>() {
            public Void call() {
                // The first combo box found holds the search text and the second the replacement,
                // in the order that find walks the dialog's components.
                List<JComboBox> combos = find(dialog, JComboBox.class);
                ((JTextField) combos.get(0).getEditor().getEditorComponent()).setText("from t");
                ((JTextField) combos.get(1).getEditor().getEditorComponent()).setText("from u");
                // Replace All changes all three lines, including the one restored by redo; Cancel
                // then closes the dialog.
                button(dialog, "Replace All").doClick();
                button(dialog, "Cancel").doClick();
                return null;
            }
        });

        onEdt(new Callable<Void>() {
            public Void call() {
                // Saving writes to the opened file and clears the changed flag.
                frame.saveFile();
                assertFalse(frame.isChanged());
                return null;
            }
        });
        // The file on disk now has all three replacements, read back as UTF-8.
        assertEquals("select a from u;\nselect b from u;\nselect c from u;\n",
            new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8));

        // A file changed outside the editor is read again in the charset it was opened with.
        final File utf16 = tmp.newFile("notes.txt");
        // StandardCharsets.UTF_16 writes a byte-order mark followed by big-endian bytes, so the
        // accented letter reads correctly only in that charset.
        Files.write(utf16.toPath(), "caf\u00e9\n".getBytes(StandardCharsets.UTF_16));
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                assertTrue(frame.openFile(utf16.getPath(), StandardCharsets.UTF_16));
                return null;
            }
        });
        waitForLoad();
        Files.write(utf16.toPath(), "cr\u00e8me\n".getBytes(StandardCharsets.UTF_16));
        onEdt(new Callable<Void>() {
            public Void call() throws Exception {
                // reload reads the changed file again; the expected text comes back only if the
                // UTF-16 charset given to openFile is used again.
                frame._fileHolder.reload();
                assertEquals("cr\u00e8me\n", ((SCEditor) frame.getEditor()).getText());
                return null;
            }
        });
    }

    /**
     * Polls about every 50 ms for up to 20 seconds; a maximum of 0 means loading has not set the
     * bar yet, and the load counts as done only when the value reaches the maximum.
     */
    private void waitForLoad() throws Exception {
        // The file is read on a loader thread, which fills the progress bar when it is done.
        long end = System.currentTimeMillis() + 20000;
        while (onEdt(new Callable<Boolean>() {
            public Boolean call() {
                javax.swing.BoundedRangeModel m = frame._progressBar.getModel();
                return m.getMaximum() == 0 || m.getValue() < m.getMaximum();
            }
        })) {
            assertTrue("the file loads", System.currentTimeMillis() < end);
            Thread.sleep(50);
        }
    }

    /**
     * Runs call on the event thread and waits for it; anything thrown there is caught and rethrown
     * on the calling thread, Exceptions as they are and other throwables as Errors, so assertion
     * failures inside reach JUnit.
     */
    private static <T> T onEdt(final Callable<T> call) throws Exception {
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Throwable> failure = new AtomicReference<Throwable>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Throwable e) {
                    failure.set(e);
                }
            }
        });
        if (failure.get() instanceof Exception) {
            throw (Exception) failure.get();
        }
        if (failure.get() != null) {
            throw (Error) failure.get();
        }
        return result.get();
    }

    /**
     * Depth-first: the root first, then each child's subtree in component order; this order
     * decides which combo box is at index 0.
     */
    private static <T extends Component> List<T> find(Component root, Class<T> type) {
        List<T> found = new ArrayList<T>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof Container) {
            for (Component child : ((Container) root).getComponents()) {
                found.addAll(find(child, type));
            }
        }
        return found;
    }

    /**
     * Returns the first button whose text equals text exactly, and fails with an AssertionError if
     * none does.
     */
    private static AbstractButton button(Component root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (text.equals(b.getText())) {
                return b;
            }
        }
        throw new AssertionError("no button " + text);
    }

    /**
     * Every 100 ms, for up to 20 seconds, looks on the event thread for a showing JDialog that
     * holds a button with this text, and returns the first one in Window.getWindows order.
     */
    private static JDialog waitForDialog(final String buttonText) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            JDialog d = onEdt(new Callable<JDialog>() {
                public JDialog call() {
                    for (Window w : Window.getWindows()) {
                        if (w instanceof JDialog && w.isShowing()) {
                            for (AbstractButton b : find(w, AbstractButton.class)) {
                                if (buttonText.equals(b.getText())) {
                                    return (JDialog) w;
                                }
                            }
                        }
                    }
                    return null;
                }
            });
            if (d != null) {
                return d;
            }
            Thread.sleep(100);
        }
        throw new AssertionError("no dialog with " + buttonText);
    }
}
