/*
 * Builds the GROUP BY page on top of ColumnChooserPage and keeps its table in step with the query
 * model. Each user action first changes `_qe._model`, and then `showModel` rebuilds the table rows
 * and both checkboxes from that model. The `_showing` flag is set during that rebuild, so checkbox
 * events raised by it are not written back. The CUBE, ROLLUP and set buttons and the grouping-sets
 * checkbox are added only when `showCubeRollupSet` is true, and the ALL checkbox only when
 * `showGroupByAll` is true. `create` must run first, because every other method uses the
 * components it builds.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

/**
 * The GROUP BY page: the grouped columns, CUBE, ROLLUP and (with GROUPING SETS) sets of columns,
 * and GROUP BY ALL for dialects that have it.
 */
class GroupPage extends ColumnChooserPage
{
    void create(QueryEditor queryEditor)
    {
        // The base page builds the page on this table model; `_buttonPanel`, `_extra` and
        // `_selectedColumns`, used below, are inherited fields.
        super.create(queryEditor, "grouppage", "grouppage.group_by_columns",
                new SelectedItemsTableModel(queryEditor, "queryeditor.group_by"));
        // Both checkboxes are built even when they are not added to the page, because `showModel`
        // sets them without checking.
        _groupingSets = new SybCheckBox(QueryEditor.getI18NMessage("grouppage.grouping_sets"));
        _groupingSets.getAccessibleContext().setAccessibleDescription(
                QueryEditor.getI18NMessage("grouppage.grouping_sets_accessible"));
        _all = new SybCheckBox(QueryEditor.getI18NMessage("grouppage.all"));
        // gridx 0 with the default relative gridy puts each component added with `c` below the
        // previous one in a single column.
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = QueryEditor._insets_0_5_5_5;
        c.gridx = 0;
        if (_qe.showCubeRollupSet()) {
            _cube = cubeButton(QueryEditor.CUBE_ICON, "grouppage.cube", "grouppage.cube_accessible");
            _rollup = cubeButton(QueryEditor.ROLLUP_ICON, "grouppage.rollup", "grouppage.rollup_accessible");
            _set = cubeButton(QueryEditor.SET_ICON, "grouppage.set", "grouppage.add_a_set_of_columns_to_the_GROUP_BY");
            // The three buttons stack in one column and fill it horizontally, so they share one
            // width.
            GridBagConstraints b = new GridBagConstraints();
            b.gridx = 0;
            b.insets = QueryEditor._insets_5_5_5_5;
            b.fill = GridBagConstraints.HORIZONTAL;
            _buttonPanel.add(_cube, b);
            _buttonPanel.add(_rollup, b);
            _buttonPanel.add(_set, b);
            _extra.add(_groupingSets, c);
            _groupingSets.addActionListener(this);
        }
        if (_qe.showGroupByAll()) {
            _extra.add(_all, c);
            _all.addActionListener(this);
        }
        _selectedColumns.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // `rowAtPoint` returns -1 below the last row, so the check keeps a double-click on
                // empty space from opening an editor.
                int row = _selectedColumns.rowAtPoint(e.getPoint());
                if (e.getClickCount() == 2 && row >= 0)
                    editGroup(row);
            }
        });
    }

    /**
     * The tooltip gets the HTML form of the message and the accessible description gets the plain
     * text. Clicks arrive in this page's `actionPerformed`.
     */
    private SybButton cubeButton(javax.swing.Icon icon, String textKey, String tipKey)
    {
        SybButton b = new SybButton(QueryEditor.getI18NMessage(textKey));
        b.setIcon(icon);
        b.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage(tipKey)));
        b.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage(tipKey));
        b.addActionListener(this);
        return b;
    }

    String computeTitle()
    {
        return QueryEditor.getI18NMessage("queryeditor.group_by");
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == _groupingSets) {
            // Skipped while `showModel` is copying the model into the checkbox.
            if (!_showing)
                _qe._model.setGroupingSets(_groupingSets.isSelected());
        } else if (source == _all) {
            if (!_showing)
                _qe._model.setGroupByAll(_all.isSelected());
        } else if (source == _cube || source == _rollup || source == _set) {
            // Maps the clicked button to the dialog kind; the same kind later picks the
            // `GroupByModel` subclass.
            int kind = (source == _cube) ? GroupDialog.CUBE : (source == _rollup) ? GroupDialog.ROLLUP : GroupDialog.SET;
            // The dialog starts from an empty list; a null result means it was cancelled, and
            // nothing is added.
            List<ColumnModel> columns = new GroupDialog(SwingUtilities.getWindowAncestor(this), _qe, kind,
                    new ArrayList<ColumnModel>()).showDialog();
            if (columns != null) {
                GroupByModel group = (kind == GroupDialog.CUBE) ? new CubeGroupByModel(columns)
                        : (kind == GroupDialog.ROLLUP) ? new RollupGroupByModel(columns) : new SetGroupByModel(columns);
                _qe._model.addGroupBy(group);
                showModel();
                selectRow(_selectedColumns.getRowCount() - 1);
            }
        } else {
            super.actionPerformed(e);
        }
    }

    /** Edits the columns of a CUBE, ROLLUP or set. */
    private void editGroup(int row)
    {
        // Column 0 holds the `GroupByModel` object itself, as `showModel` puts each group in its
        // row.
        Object value = _selectedColumns.getValueAt(row, 0);
        List<ColumnModel> columns;
        int kind;
        if (value instanceof CubeGroupByModel) {
            columns = ((CubeGroupByModel) value).getColumns();
            kind = GroupDialog.CUBE;
        } else if (value instanceof RollupGroupByModel) {
            columns = ((RollupGroupByModel) value).getColumns();
            kind = GroupDialog.ROLLUP;
        } else if (value instanceof SetGroupByModel) {
            columns = ((SetGroupByModel) value).getColumns();
            kind = GroupDialog.SET;
        } else {
            // Any other row type, such as a simple column, has no group editor, so a double-click
            // does nothing.
            return;
        }
        // The dialog edits a copy, so cancelling leaves the group untouched. On OK, the group's
        // own column list is refilled in place and the model is told through `updateGroupBy`.
        List<ColumnModel> edited = new GroupDialog(SwingUtilities.getWindowAncestor(this), _qe, kind,
                new ArrayList<ColumnModel>(columns)).showDialog();
        if (edited != null) {
            columns.clear();
            columns.addAll(edited);
            _qe._model.updateGroupBy((GroupByModel) value);
            showModel();
            // `showModel` empties and refills the table, so the edited row is selected again by
            // index.
            selectRow(row);
        }
    }

    void addColumn(ColumnModel column)
    {
        SimpleGroupByModel group = new SimpleGroupByModel(column);
        // A column that is already grouped is not added twice, but the table is still redrawn.
        if (!_qe._model.groupByExists(group))
            _qe._model.addGroupBy(group);
        showModel();
    }

    void addComputed(String expression)
    {
        addColumn(_qe._model.newColumnModel(null, expression, true));
    }

    void removeRowAt(int row)
    {
        removeGroupColumn(row);
    }

    /** Removes the row's item from the list and the query. */
    void removeGroupColumn(int row)
    {
        // The group is read before its row is removed; after `removeRow`, the index would point at
        // the next row.
        GroupByModel group = (GroupByModel) _selectedColumns.getValueAt(row, 0);
        ((SelectedItemsTableModel) _selectedColumns.getModel()).removeRow(row);
        _qe._model.removeGroupBy(group);
    }

    void moveRow(int row, int delta)
    {
        // Works on a copy and hands the whole new order to the model. Example: [a,b,c] with row 2
        // and delta -1 removes c and inserts it at 1, giving [a,c,b]. row+delta must lie in
        // 0..size-1.
        List<GroupByModel> groups = new ArrayList<GroupByModel>(_qe._model.getGroupBy());
        groups.add(row + delta, groups.remove(row));
        _qe._model.setGroupBy(groups);
        showModel();
    }

    void showModel()
    {
        // Reset in `finally`, so an exception cannot leave the checkboxes deaf to the user.
        _showing = true;
        try {
            SelectedItemsTableModel rows = (SelectedItemsTableModel) _selectedColumns.getModel();
            rows.setRowCount(0);
            for (GroupByModel g : _qe._model.getGroupBy())
                rows.addRow(new Object[] { g });
            _groupingSets.setSelected(_qe._model.isGroupingSets());
            _all.setSelected(_qe._model.isGroupByAll());
        } finally {
            _showing = false;
        }
    }

    SybButton _cube;
    SybButton _rollup;
    SybButton _set;
    SybCheckBox _groupingSets;
    SybCheckBox _all;
    private boolean _showing = false;
}
