package com.sybase.mobilink.plugin;

import static com.sybase.mobilink.plugin.ConsoleFixture.find;
import static com.sybase.mobilink.plugin.ConsoleFixture.onEdt;
import static com.sybase.mobilink.plugin.ConsoleFixture.plain;

import com.sybase.central.SCItem;

import java.awt.Component;
import java.awt.Container;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.text.JTextComponent;

/**
 * Test helper for the plug-in's jobs (with ConsoleFixture): commands sent to a folder or item as
 * the console sends them, fields found by their labels, and the consolidated database read back.
 */
final class JobHelp {

    /**
     * Static helpers only; never instantiated.
     */
    private JobHelp() {
    }

    /** Sends the command to the folder or item later, as the console does for a menu or task. */
    static void command(SCItem item, int id, SCItem... selected) throws Exception {
        javax.swing.JFrame frame = ConsoleFixture.start();
        // Run later, not on the test thread's wait, so a modal dialog the command opens doesn't
        // block the test. The selected items go in as the enumeration the console passes.
        ConsoleFixture.later(() -> item.onCommand(frame, id, Collections.enumeration(java.util.Arrays.asList(selected)), 0));
    }

    /** Deletes the selected items with the command of the folder or item, as confirmed with Yes. */
    static void delete(SCItem item, SCItem... selected) throws Exception {
        command(item, 106, selected);
        // The confirmation must be answered and gone before the caller goes on.
        ConsoleFixture.press(ConsoleFixture.dialog("Confirm Delete"), "Yes");
        ConsoleFixture.closed("Confirm Delete");
    }

    /** Ticks the table of this name in the showing check tree of a wizard's schema page, as a click on its box. */
    static void tickTable(Component wizard, String table) throws Exception {
        onEdt(() -> {
            com.sybase.sqlanywhere.util.SQLAnyCheckTree tree = ConsoleFixture.showing(wizard,
                com.sybase.sqlanywhere.util.SQLAnyCheckTree.class).get(0);
            for (java.util.Enumeration<?> e = tree.getRoot().preorderEnumeration(); e.hasMoreElements();) {
                com.sybase.sqlanywhere.util.SQLAnyCheckTreeNode node = (com.sybase.sqlanywhere.util.SQLAnyCheckTreeNode) e.nextElement();
                // Only unchecked nodes at depth 2 get the event, as a click on an unticked box
                // would. Every match is handled, not just the first.
                if (node.getLevel() == 2 && node.toString().equals(table) && !node.isChecked()) {
                    tree.fireValueChanged(new javax.swing.tree.TreePath(node.getPath()));
                }
            }
            return null;
        });
    }

    /** The text field that the showing label starting with the text is the label of. */
    static JTextComponent field(Component root, String label) throws Exception {
        return onEdt(() -> {
            for (JLabel l : find(root, JLabel.class)) {
                // Only showing labels count, so those on hidden wizard pages are skipped. A prefix
                // match lets "Name" find a label such as "Name:".
                if (l.isShowing() && plain(l.getText()).startsWith(label) && l.getLabelFor() != null) {
                    Component c = l.getLabelFor();
                    if (c instanceof JTextComponent) {
                        return (JTextComponent) c;
                    }
                    // A label may point at a container wrapping the field; its first text
                    // component is taken.
                    if (c instanceof Container && !find(c, JTextComponent.class).isEmpty()) {
                        return find(c, JTextComponent.class).get(0);
                    }
                }
            }
            // Thrown inside onEdt; the message carries the console's description to show what was
            // on screen.
            throw new AssertionError("no field labelled " + label + " in" + ConsoleFixture.describe());
        });
    }

    /** Types the text into the field with that label. */
    static void set(Component root, String label, String text) throws Exception {
        JTextComponent f = field(root, label);
        onEdt(() -> {
            f.setText(text);
            return null;
        });
    }

    /** The first column of the query's rows on the consolidated database, as text. */
    static List<String> query(String sql, Object... parameters) throws Exception {
        List<String> rows = new ArrayList<String>();
        // A new connection for each call, closed with the statement.
        try (Connection c = ConsoleFixture.connect(); java.sql.PreparedStatement s = c.prepareStatement(sql)) {
            for (int i = 0; i < parameters.length; i++) {
                // JDBC parameters are 1-based.
                s.setObject(i + 1, parameters[i]);
            }
            try (ResultSet r = s.executeQuery()) {
                while (r.next()) {
                    rows.add(r.getString(1));
                }
            }
        }
        // Empty when no row matches; an SQL NULL becomes a null entry.
        return rows;
    }

    /** Runs the statement on the consolidated database (the test's own setup). */
    static void execute(String sql) throws Exception {
        try (Connection c = ConsoleFixture.connect(); Statement s = c.createStatement()) {
            s.execute(sql);
        }
    }
    /** Selects the row of the n-th showing table of the window whose cells hold the text. */
    static void row(Component root, int n, String text) throws Exception {
        onEdt(() -> {
            javax.swing.JTable t = ConsoleFixture.showing(root, javax.swing.JTable.class).get(n);
            for (int r = 0; r < t.getRowCount(); r++) {
                for (int c = 0; c < t.getColumnCount(); c++) {
                    // String.valueOf turns a null cell into "null". Trimming lets padded cells
                    // match. The first match in row order is selected.
                    if (String.valueOf(t.getValueAt(r, c)).trim().equals(text)) {
                        t.setRowSelectionInterval(r, r);
                        return null;
                    }
                }
            }
            throw new AssertionError("no row " + text);
        });
    }

    /** Selects the item with the text in the first showing list of the window. */
    static void item(Component root, String text) throws Exception {
        onEdt(() -> {
            javax.swing.JList<?> list = ConsoleFixture.showing(root, javax.swing.JList.class).get(0);
            for (int i = 0; i < list.getModel().getSize(); i++) {
                // Exact match, without trimming, unlike row().
                if (String.valueOf(list.getModel().getElementAt(i)).equals(text)) {
                    list.setSelectedIndex(i);
                    return null;
                }
            }
            throw new AssertionError("no item " + text);
        });
    }

    /** The item of the folder, opened (read afresh) first. */
    static <T> T open(com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer folder, Class<T> type, String name) throws Exception {
        return onEdt(() -> {
            // Opening again reads the folder afresh, so items made by SQL outside the console show
            // up.
            folder.open();
            return ConsoleFixture.child(folder, type, name);
        });
    }
}
