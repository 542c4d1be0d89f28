/*
 * Adds checks to SQLAnyTable without a special column type: a cell is a check when its value is
 * SQLAnyCheckable, and the state lives in that value object. Mouse presses and the space key go
 * through _toggle, which honours isCheckEnabled. The public setters go through setCheckedAt, which
 * acts only when the state differs, then repaints the cell and fires the listeners. One
 * CheckRenderer paints every checkable cell, and its check box width also sets the hit area the
 * mouse handler tests.
 */
package com.sybase.sqlanywhere.util;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellRenderer;

/**
 * A table whose cells may hold SQLAnyCheckable values (such as SQLAnyCheckIconTextUserData),
 * shown with a check box before their icon and text. A row's check is the first such cell of the
 * row. Clicking a check box, or the space bar on the selected rows, toggles the check (when the
 * value's check is enabled); every change of a check, by the user or by a method of this class, is
 * reported to the SQLAnyTableCheckListeners.
 */
public class SQLAnyCheckTable extends SQLAnyTable {
    /**
     * The field is not final because destroy swaps in an empty list, dropping every registered
     * listener at once.
     */
    private EventListenerList _checkListeners = new EventListenerList();

    /**
     * The renderer is shared: it paints the checkable cells, and the mouse handler reads its check
     * box width.
     */
    private final CheckRenderer _checkRenderer = new CheckRenderer();

    /**
     * Each constructor ends with _initChecks, so the mouse and space-key handling is installed
     * whatever form the columns are given in.
     */
    public SQLAnyCheckTable(SQLAnyTableColumnInfo[] columnInfos) {
        super(columnInfos);
        _initChecks();
    }

    public SQLAnyCheckTable(Object[] columnNames) {
        super(columnNames);
        _initChecks();
    }

    public SQLAnyCheckTable(Vector columnNames) {
        super(columnNames);
        _initChecks();
    }

    private void _initChecks() {
        addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                // A disabled table, or any button but the left one, changes no check.
                if (!isEnabled() || !SwingUtilities.isLeftMouseButton(e)) {
                    return;
                }
                int row = rowAtPoint(e.getPoint());
                int column = columnAtPoint(e.getPoint());
                // The pressed cell must itself hold the checkable value; pressing another cell of
                // the row does not toggle the row's check.
                if (row < 0 || column < 0 || !(getValueAt(row, column) instanceof SQLAnyCheckable)) {
                    return;
                }
                Rectangle cell = getCellRect(row, column, false);
                // Only a press left of the check box's right edge toggles. For example, with a
                // cell at x = 120 and a box 18 pixels wide, a press at x = 130 toggles, while one
                // at x = 140 does not.
                if (e.getX() < cell.x + _checkRenderer.getCheckBoxWidth()) {
                    _toggle(row, column);
                }
            }
        });
        // The binding works only while the table itself has focus.
        getInputMap(JComponent.WHEN_FOCUSED).put(KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, 0), "toggleCheck");
        getActionMap().put("toggleCheck", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (!isEnabled()) {
                    return;
                }
                // Each selected row flips on its own, so a mix of checked and unchecked rows stays
                // mixed. A row with no checkable cell, or with its check disabled, is left
                // unchanged.
                for (int row : getSelectedRows()) {
                    int column = _getCheckColumn(row);
                    if (column >= 0) {
                        _toggle(row, column);
                    }
                }
            }
        });
    }

    @Override
    public void destroy() {
        _checkListeners = new EventListenerList();
        super.destroy();
    }

    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        // The renderer is chosen per cell from its value, so one column can mix checkable and
        // plain values.
        if (getValueAt(row, column) instanceof SQLAnyCheckable) {
            return _checkRenderer;
        }
        return super.getCellRenderer(row, column);
    }

    //--------------------------------------------------------------------------

    public void addTableCheckListener(SQLAnyTableCheckListener l) {
        _checkListeners.add(SQLAnyTableCheckListener.class, l);
    }

    public void removeTableCheckListener(SQLAnyTableCheckListener l) {
        _checkListeners.remove(SQLAnyTableCheckListener.class, l);
    }

    protected void fireValueChanged(int row, int column) {
        SQLAnyTableCheckEvent event = null;
        Object[] listeners = _checkListeners.getListenerList();
        // Walks the listener/class pairs from the end, so listeners are called in reverse order of
        // adding. The event is created once, and only if a listener exists.
        for (int i = listeners.length - 2; i >= 0; i -= 2) {
            if (listeners[i] == SQLAnyTableCheckListener.class) {
                if (event == null) {
                    event = new SQLAnyTableCheckEvent(this, row, column);
                }
                ((SQLAnyTableCheckListener) listeners[i + 1]).valueChanged(event);
            }
        }
    }

    //--------------------------------------------------------------------------

    /**
     * Whether the cell holds a checked value.
     */
    public boolean isCheckedAt(int row, int column) {
        Object value = getValueAt(row, column);
        return value instanceof SQLAnyCheckable && ((SQLAnyCheckable) value).isChecked();
    }

    /**
     * Checks or unchecks the cell's value; listeners hear of a change.
     */
    public void setCheckedAt(int row, int column, boolean checked) {
        Object value = getValueAt(row, column);
        // Setting a cell to the state it already has does nothing: no repaint and no event.
        // isCheckEnabled is not consulted here; only _toggle and _setAllRowsChecked check it.
        if (value instanceof SQLAnyCheckable && ((SQLAnyCheckable) value).isChecked() != checked) {
            ((SQLAnyCheckable) value).setChecked(checked);
            // The cell is repainted before the listeners are told of the change.
            _cellChanged(row, column);
            fireValueChanged(row, column);
        }
    }

    public boolean isRowChecked(int row) {
        int column = _getCheckColumn(row);
        return column >= 0 && isCheckedAt(row, column);
    }

    public void setRowChecked(int row, boolean checked) {
        int column = _getCheckColumn(row);
        if (column >= 0) {
            setCheckedAt(row, column, checked);
        }
    }

    /**
     * The checked rows, in view order.
     */
    public int[] getCheckedRows() {
        // Rows are view indexes, as getValueAt takes view coordinates.
        List<Integer> rows = new ArrayList<Integer>();
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            if (isRowChecked(row)) {
                rows.add(row);
            }
        }
        int[] result = new int[rows.size()];
        for (int i = 0; i < result.length; i++) {
            result[i] = rows.get(i);
        }
        return result;
    }

    public int getCheckedRowCount() {
        // Each call scans every row and builds the full array.
        return getCheckedRows().length;
    }

    public void checkAllRows() {
        _setAllRowsChecked(true);
    }

    public void uncheckAllRows() {
        _setAllRowsChecked(false);
    }

    private void _setAllRowsChecked(boolean checked) {
        int rowCount = getRowCount();
        for (int row = 0; row < rowCount; row++) {
            int column = _getCheckColumn(row);
            // The cast holds because _getCheckColumn returns only columns with checkable values.
            // Rows whose check is disabled keep their state, unlike with setRowChecked.
            if (column >= 0 && ((SQLAnyCheckable) getValueAt(row, column)).isCheckEnabled()) {
                setCheckedAt(row, column, checked);
            }
        }
    }

    /**
     * The first column of the row holding a SQLAnyCheckable value, or -1.
     */
    private int _getCheckColumn(int row) {
        // Only the first checkable cell counts as the row's check; any later ones are ignored by
        // the row methods.
        int columnCount = getColumnCount();
        for (int column = 0; column < columnCount; column++) {
            if (getValueAt(row, column) instanceof SQLAnyCheckable) {
                return column;
            }
        }
        return -1;
    }

    private void _toggle(int row, int column) {
        // The cast relies on the callers: the mouse handler tested the cell's value, and the key
        // action got the column from _getCheckColumn.
        SQLAnyCheckable value = (SQLAnyCheckable) getValueAt(row, column);
        if (value.isCheckEnabled()) {
            setCheckedAt(row, column, !value.isChecked());
        }
    }

    private void _cellChanged(int row, int column) {
        // Only the cell's rectangle is repainted, not the whole table.
        repaint(getCellRect(row, column, false));
    }

    //--------------------------------------------------------------------------

    /**
     * A check box before what the table's own renderer shows for the value.
     */
    private class CheckRenderer extends JPanel implements TableCellRenderer {
        /**
         * A single check box is reconfigured for each cell painted.
         */
        private final JCheckBox _checkBox = new JCheckBox();

        CheckRenderer() {
            super(new BorderLayout());
            _checkBox.setOpaque(false);
            _checkBox.setBorder(null);
            _checkBox.setBorderPainted(false);
        }

        int getCheckBoxWidth() {
            return _checkBox.getPreferredSize().width;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                                                       boolean hasFocus, int row, int column) {
            // The cell's content is drawn by the table's default Object renderer, so checkable
            // cells look like plain cells plus a box.
            Component c = table.getDefaultRenderer(Object.class)
                .getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            // The panel is rebuilt at each call because the default renderer's component is not
            // assumed to be the same one each time.
            removeAll();
            add(_checkBox, BorderLayout.WEST);
            add(c, BorderLayout.CENTER);
            // The background comes from the inner component, so selection colour also covers the
            // check box area; setOpaque makes the panel paint it.
            setBackground(c.getBackground());
            setOpaque(true);
            if (c instanceof JComponent) {
                // The inner component's tool tip is copied, because the table asks the returned
                // panel, not the inner component, for tool tips.
                setToolTipText(((JComponent) c).getToolTipText());
            }
            // The cast holds because getCellRenderer returns this renderer only for
            // SQLAnyCheckable values.
            SQLAnyCheckable checkable = (SQLAnyCheckable) value;
            _checkBox.setSelected(checkable.isChecked());
            // The box is greyed when the table is disabled or the value's check is disabled,
            // matching when clicks are ignored.
            _checkBox.setEnabled(table.isEnabled() && checkable.isCheckEnabled());
            return this;
        }
    }
}
