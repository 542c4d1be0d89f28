/*
 * Adds type-to-select to a JTable, JTree or JList. The helper registers itself as the component's
 * key listener and wraps the component in an adapter that exposes rows, selection and prefix
 * matching the same way for all three. On each typed character, keyTyped builds a search prefix
 * and searches forward from the selection, wrapping once, then selects and scrolls to the match.
 * Characters typed within the time window extend the prefix, and repeating a single character
 * moves through the rows that start with it. A navigation key resets the typed state, and destroy
 * unregisters the listener and drops both references.
 */
package com.sybase.util;

import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.KeyStroke;
import javax.swing.text.Position;
import javax.swing.tree.TreePath;

/**
 * KeySelectionHelper
 */
public class KeySelectionHelper implements KeyListener
{
    /**
     * Gives keyTyped one view of the three component types. Rows are indexed from 0, and each
     * implementation returns -1 for no selected row or no match.
     */
    interface AbstractComponent
    {

        /**
         * Remove listeners and cleanup
         */
        public void destroy();

        /**
         * Get a count of the number of elements in the list or rows in the tree
         * or table
         */
        public int getRowCount();

        /**
         * Gets the selected row.
         */
        public int getSelectedRow();

        public void setSelectedRow(int row);

        /**
         * Get starting at begining row(either in forward or reverse direction),
         * return the next row with the specified prefix
         * 
         */
        public int getNextMatch(String prefix, int startingRow, Position.Bias dir);

        /**
         * Should the KeyEvent be ignored
         */
        public boolean ignoreKeyEvent(KeyEvent e);
    }

    /**
     * Hands matching to JList.getNextMatch, which compares the prefix with the string form of each
     * element.
     */
    static class ListComponent implements AbstractComponent
    {

        private JList _list;

        ListComponent(JList list)
        {
            _list = list;
        }

        public void destroy()
        {
            _list = null;
        }

        public int getRowCount()
        {
            return _list.getModel().getSize();
        }

        public int getSelectedRow()
        {
            return _list.getLeadSelectionIndex();
        }

        public void setSelectedRow(int row)
        {
            _list.setSelectedIndex(row);
            // Scrolls the list so the newly selected item is visible inside an enclosing viewport.
            _list.ensureIndexIsVisible(row);
        }

        public int getNextMatch(String prefix, int startingRow, Position.Bias dir)
        {
            return _list.getNextMatch(prefix, startingRow, dir);
        }

        public boolean ignoreKeyEvent(KeyEvent e)
        {
            return false;
        }
    }

    static class TreeComponent implements AbstractComponent
    {

        private JTree _tree;

        TreeComponent(JTree tree)
        {
            _tree = tree;
        }

        public void destroy()
        {
            _tree = null;
        }

        public int getRowCount()
        {
            return _tree.getRowCount();
        }

        public int getSelectedRow()
        {
            return _tree.getLeadSelectionRow();
        }

        public void setSelectedRow(int row)
        {
            _tree.setSelectionRow(row);
            Rectangle rect = _tree.getRowBounds(row);
            _tree.scrollRectToVisible(rect);
        }

        /**
         * JTree matches over its visible rows and returns a TreePath, which is turned back into a
         * row index; a null path gives -1.
         */
        public int getNextMatch(String prefix, int startingRow, Position.Bias dir)
        {
            int match = -1;
            TreePath path = _tree.getNextMatch(prefix, startingRow, dir);
            if (path != null)
                match = _tree.getRowForPath(path);
            return match;
        }

        public boolean ignoreKeyEvent(KeyEvent e)
        {
            return false;
        }
    }

    static class TableComponent implements AbstractComponent
    {

        private JTable _table;

        TableComponent(JTable table)
        {
            _table = table;
        }

        public void destroy()
        {
            _table = null;
        }

        public int getRowCount()
        {
            return _table.getRowCount();
        }

        public int getSelectedRow()
        {
            return _table.getSelectedRow();
        }

        public void setSelectedRow(int row)
        {
            _table.setRowSelectionInterval(row, row);
            // The rectangle of column 0 is enough to scroll the row vertically into view; passing
            // true includes the intercell spacing.
            Rectangle rect = _table.getCellRect(row, 0, true);
            _table.scrollRectToVisible(rect);
        }

        /**
         * Matches the prefix case-insensitively against the values of the
         * first column.
         * 
         * @param prefix
         * @param startingRow
         * @param dir
         * @return the matching row, or -1 if none
         */
        public int getNextMatch(String prefix, int startingRow, Position.Bias dir)
        {
            // Example: first-column values "apple", "Banana", "berry" with prefix "b", starting at
            // row 0 going forward. Row 0 fails, and row 1 matches case-insensitively, so 1 is
            // returned. A start outside 0..rowCount-1 returns -1 at once.
            int rowCount = getRowCount();
            int startRow = startingRow;

            while (startRow >= 0 && startRow < rowCount)
            {

                Object value = _table.getValueAt(startRow, 0);
                if (value != null)
                {

                    String s = value.toString();
                    // Empty cells never match, even for an empty prefix, and a prefix longer than
                    // the cell text fails regionMatches.
                    if ((s.length() != 0) && (s.regionMatches(true, 0, prefix, 0, prefix.length())))
                    {
                        return startRow;
                    }
                }
                if (dir == Position.Bias.Forward)
                    startRow++;
                else
                    startRow--;
            }
            return -1;
        }

        public boolean ignoreKeyEvent(KeyEvent e)
        {
            // keystrokes go to the editor while editing, or when they would
            // start editing the selected cell
            boolean ignore = false;
            JTable table = _table;
            if (table.isEditing())
            {
                ignore = true;
            }
            else
            {
                // When the table gives focus to its editor on a keystroke, typing into an editable
                // selected cell starts editing, so the selection must not move as well.
                if (table.getSurrendersFocusOnKeystroke())
                {
                    int selectedRow = table.getSelectedRow();
                    int selectedColumn = table.getSelectedColumn();
                    if (selectedRow != -1 && selectedColumn != -1 && table.isCellEditable(selectedRow, selectedColumn))
                    {
                        ignore = true;
                    }
                }
            }
            return ignore;
        }

    }

    /**
     * Milliseconds between the KeyEvent.getWhen times of two keystrokes within which the second
     * one extends the current search instead of starting a new one.
     */
    private static long TIME_WINDOW = 750;

    /**
     * _prefix is the string searched for, while _typedString gathers every character typed in the
     * window; the two differ while a single letter is being repeated.
     */
    private String _prefix = "";

    private String _typedString = "";

    /**
     * A value of 0 makes the next keystroke start a fresh search, because any event time is far
     * outside the window.
     */
    private long _lastTime = 0;

    private JComponent _component;

    private AbstractComponent _ac;

    /**
     * Constructor
     * 
     * @param component
     *            Component from which to retrieve the KeyListener
     */
    public KeySelectionHelper(JComponent component)
    {
        _component = component;
        _component.addKeyListener(this);
        if (component instanceof JTable)
        {
            _ac = new TableComponent((JTable) component);
        }
        else if (component instanceof JTree)
        {
            _ac = new TreeComponent((JTree) component);
        }
        else if (component instanceof JList)
        {
            _ac = new ListComponent((JList) component);
        }
        else
        {
            // Only these three component types get an adapter; any other JComponent is rejected.
            throw new IllegalArgumentException(component.getClass().getName() + " components are not supported.");
        }
    }

    /**
     * The helper cannot be used after this call, because the listener is removed and both
     * references are cleared.
     */
    public void destroy()
    {
        _component.removeKeyListener(this);
        _component = null;
        _ac.destroy();
        _ac = null;
    }

    public void keyTyped(KeyEvent e)
    {
        // Typing is ignored when the component has no rows or is disabled, when Alt, Ctrl or Meta
        // is held, for keys bound as navigation, and whenever the adapter leaves keystrokes to
        // cell editing.
        int rows = _ac.getRowCount();
        if (rows == 0 || e.isAltDown() || e.isControlDown() || e.isMetaDown() || isNavigationKey(e) || !_component.isEnabled() || _ac.ignoreKeyEvent(e))
        {
            return;
        }

        boolean startingFromSelection = true;
        char c = e.getKeyChar();
        long time = e.getWhen();
        // The search starts from the current selection, and the window logic below decides whether
        // to move past it.
        int startingRow = _ac.getSelectedRow();
        if (time - _lastTime < TIME_WINDOW)
        {
            _typedString += c;
            // Example with a 750 ms window: typing "b" then "b" 200 ms apart keeps the prefix "b"
            // and moves to the next row starting with "b". Typing "b" then "e" makes the prefix
            // "be" and searches from the selected row itself, so a row that already matches stays
            // selected.
            if ((_prefix.length() == 1) && (c == _prefix.charAt(0)))
            {
                // Subsequent same key presses move the keyboard focus to the
                // next
                // object that starts with the same letter.
                startingRow++;
            }
            else
            {
                _prefix = _typedString;
            }
        }
        else
        {
            // Outside the window, a new one-character search starts just after the selection; with
            // no selection (-1) this makes the start row 0.
            startingRow++;
            _typedString = "" + c;
            _prefix = _typedString;
        }
        _lastTime = time;

        // Example: 5 rows with row 4 selected gives a start of 5, which becomes 0. The whole range
        // is then searched in one pass, so no wrap-around is needed.
        if (startingRow < 0 || startingRow >= rows)
        {
            startingFromSelection = false;
            startingRow = 0;
        }
        int index = _ac.getNextMatch(_prefix, startingRow, Position.Bias.Forward);
        if (index >= 0)
        {
            _ac.setSelectedRow(index);
        }
        else if (startingFromSelection)
        { // wrap
            // The first search covered every row from startingRow to the end, so a match found
            // here can only lie before startingRow.
            index = _ac.getNextMatch(_prefix, 0, Position.Bias.Forward);
            if (index >= 0)
            {
                _ac.setSelectedRow(index);
            }
        }
    }

    public void keyPressed(KeyEvent e)
    {
        // Arrow keys and other bound navigation keys end the typed sequence, so the next character
        // starts a fresh search from wherever the selection has moved.
        if (isNavigationKey(e))
        {
            _prefix = "";
            _typedString = "";
            _lastTime = 0;
        }
    }

    public void keyReleased(KeyEvent e)
    {
    }

    private boolean isNavigationKey(KeyEvent e)
    {
        // Only bindings in the WHEN_ANCESTOR_OF_FOCUSED_COMPONENT input map count; a key bound
        // only in the component's other input maps is not treated as navigation.
        InputMap inputMap = _component.getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        KeyStroke key = KeyStroke.getKeyStrokeForEvent(e);
        if (inputMap != null && inputMap.get(key) != null)
        {
            return true;
        }
        return false;
    }

}
