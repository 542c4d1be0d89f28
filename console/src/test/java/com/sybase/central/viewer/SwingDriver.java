/*
 * Lets a test thread drive a Swing console without touching Swing off the event dispatch thread.
 * onEdt runs a Callable there through invokeAndWait and hands back its result or its exception.
 * waitFor polls a condition through onEdt until it holds or a minute passes. The finders walk the
 * component tree depth-first from a root and match showing buttons, links and dialogs by their
 * text with every '&' removed. press looks its button up on the event thread but clicks it through
 * invokeLater, so the caller can then wait for whatever window the click opens.
 */
package com.sybase.central.viewer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicReference;

import com.sybase.util.HypertextButton;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreeModel;

/** Finds the console's windows and components and presses its buttons, on the event thread. */
final class SwingDriver {

    private SwingDriver() {}

    /**
     * Must not be called from the event dispatch thread itself, because invokeAndWait throws an
     * Error when called there.
     */
    static <T> T onEdt(final Callable<T> call) throws Exception {
        // The Callable runs on the event thread, so its result and any exception come back to the
        // calling thread through these holders.
        final AtomicReference<T> result = new AtomicReference<T>();
        final AtomicReference<Exception> failure = new AtomicReference<Exception>();
        SwingUtilities.invokeAndWait(new Runnable() {
            public void run() {
                try {
                    result.set(call.call());
                } catch (Exception e) {
                    failure.set(e);
                }
            }
        });
        // run catches every Exception, so the caller gets the Callable's own exception and not an
        // InvocationTargetException from invokeAndWait; only an Error escapes through
        // invokeAndWait.
        if (failure.get() != null) {
            throw failure.get();
        }
        return result.get();
    }

    /**
     * Queues the runnable and returns at once, which suits work such as a click that opens a modal
     * dialog and would otherwise hold up an invokeAndWait caller.
     */
    static void later(Runnable r) {
        SwingUtilities.invokeLater(r);
    }

    /** Waits up to 60 s for the condition, checked on the event thread. */
    static void waitFor(String what, Callable<Boolean> condition) throws Exception {
        // Each round runs the condition on the event thread and then sleeps 100 ms, so about 600
        // checks fit in the minute; a slow condition leaves room for fewer.
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            if (Boolean.TRUE.equals(onEdt(condition))) {
                return;
            }
            Thread.sleep(100);
        }
        // On timeout the message lists what is on screen, collected on the event thread just as
        // the condition was.
        throw new AssertionError("timed out waiting for " + what + "; showing: " + onEdt(new Callable<String>() {
            public String call() {
                return describeWindows();
            }
        }));
    }

    /** The showing windows with the texts of their labels and buttons, for a failure message. */
    static String describeWindows() {
        // Only JLabel, button and text component texts are listed; blank texts are skipped, and a
        // text longer than 300 characters is cut to its first 300.
        StringBuilder sb = new StringBuilder();
        // Window.getWindows also returns hidden windows, so only showing ones are described.
        for (Window w : Window.getWindows()) {
            if (!w.isShowing()) {
                continue;
            }
            sb.append("\n[").append(w.getClass().getName()).append("]");
            for (Component c : find(w, Component.class)) {
                String text = null;
                if (c instanceof javax.swing.JLabel) {
                    text = ((javax.swing.JLabel) c).getText();
                } else if (c instanceof AbstractButton) {
                    text = ((AbstractButton) c).getText();
                } else if (c instanceof javax.swing.text.JTextComponent) {
                    text = ((javax.swing.text.JTextComponent) c).getText();
                }
                if (text != null && text.trim().length() > 0) {
                    sb.append(" | ").append(text.length() > 300 ? text.substring(0, 300) : text);
                }
            }
        }
        return sb.toString();
    }

    /**
     * Deletes every '&' and trims, so "&Next " compares equal to "Next"; a null text reads as the
     * empty string.
     */
    static String plain(String text) {
        return text == null ? "" : text.replace("&", "").trim();
    }

    /**
     * Results are in depth-first pre-order, with the root first when it is of the type; hidden
     * components are included, so callers that need visible ones test isShowing.
     */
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

    /**
     * The first showing button in tree order whose plain text equals text exactly, case included;
     * null when there is none.
     */
    static AbstractButton button(Component root, String text) {
        for (AbstractButton b : find(root, AbstractButton.class)) {
            if (b.isShowing() && plain(b.getText()).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /** A task pane link (a hypertext button) with this text, or null. */
    static HypertextButton link(Component root, String text) {
        // Same matching as button, but only among HypertextButton instances.
        for (HypertextButton b : find(root, HypertextButton.class)) {
            if (b.isShowing() && plain(b.getText()).equals(text)) {
                return b;
            }
        }
        return null;
    }

    /** The showing dialog that has a button with this text, or null. */
    static JDialog dialogWith(String buttonText) {
        for (Window w : Window.getWindows()) {
            // With several matching dialogs, the first in Window.getWindows order is returned.
            if (w instanceof JDialog && w.isShowing() && button(w, buttonText) != null) {
                return (JDialog) w;
            }
        }
        return null;
    }

    /**
     * The dialog is looked up again after the wait, so this can still return null if it closed in
     * between.
     */
    static JDialog waitForDialog(final String buttonText) throws Exception {
        waitFor("a dialog with " + buttonText, new Callable<Boolean>() {
            public Boolean call() {
                return dialogWith(buttonText) != null;
            }
        });
        return onEdt(new Callable<JDialog>() {
            public JDialog call() {
                return dialogWith(buttonText);
            }
        });
    }

    /** Presses the button later, so that a modal dialog it opens does not block the caller. */
    static void press(final Component root, final String text) throws Exception {
        final AbstractButton b = onEdt(new Callable<AbstractButton>() {
            public AbstractButton call() {
                return button(root, text);
            }
        });
        // Fails on the calling thread before anything is queued, so a missing button never turns
        // into a queued click.
        if (b == null) {
            throw new AssertionError("no button " + text);
        }
        // The click runs later on the event thread; this method returns before the click happens.
        later(new Runnable() {
            public void run() {
                b.doClick();
            }
        });
    }

    /**
     * Compares text with toString of each cell of every showing table; the match is exact and
     * plain is not applied, so an '&' in a cell counts.
     */
    static boolean tableHas(Component root, String text) {
        for (JTable t : find(root, JTable.class)) {
            if (!t.isShowing()) {
                continue;
            }
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    Object v = t.getValueAt(r, c);
                    if (v != null && text.equals(v.toString())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Searches the whole tree model, collapsed nodes included, and unlike tableHas does not
     * require the tree to be showing.
     */
    static boolean treeHas(Component root, String text) {
        for (JTree t : find(root, JTree.class)) {
            TreeModel m = t.getModel();
            if (has(m, m.getRoot(), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first over the model, matching each node's toString exactly; a null root gives false.
     */
    private static boolean has(TreeModel m, Object node, String text) {
        if (node == null) {
            return false;
        }
        if (text.equals(node.toString())) {
            return true;
        }
        for (int i = 0; i < m.getChildCount(node); i++) {
            if (has(m, m.getChild(node, i), text)) {
                return true;
            }
        }
        return false;
    }
}
