/*
 * Shows and edits the query model's select list, its DISTINCT flag and its row limit, using the
 * lists and buttons of the shared chooser page. create builds the page and adds the DISTINCT and
 * limit controls below the lists. Each edit goes straight into _qe._model, and each list change
 * ends in showModel, which rebuilds the table and the controls from the model. While showModel
 * runs, the _showing flag stops the control listeners from writing back. The model holds the row
 * limit as two ints: top rows (-1 no limit, 0 FIRST, n > 0 TOP n) and start row (-1 none, m > 0
 * START AT m).
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JTextField;

/**
 * The columns page: the select list (columns with their aliases), DISTINCT and the row limit
 * (FIRST, or TOP n with START AT m).
 */
class ColumnPage extends ColumnChooserPage
{
    void create(QueryEditor queryEditor)
    {
        // The "columnpage" prefix picks the resource keys of the shared buttons. In the table
        // model, column 0 holds each row's ColumnModel and column 1 its alias, as filled by
        // showModel.
        super.create(queryEditor, "columnpage", "columnpage.selected_columns",
                new QueryEditor.ColumnPageTableModel(queryEditor));
        _distinct = new SybCheckBox(QueryEditor.getI18NMessage("columnpage.distinct"));
        _distinct.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage("columnpage.distinct_accessible"));
        _limit = new SybCheckBox(QueryEditor.getI18NMessage("columnpage.limit"));
        _first = new SybRadioButton(QueryEditor.getI18NMessage("columnpage.first"));
        _top = new SybRadioButton(QueryEditor.getI18NMessage("columnpage.top"));
        ButtonGroup group = new ButtonGroup();
        group.add(_first);
        group.add(_top);
        // TOP is the group's default, so checking the limit box enables the row fields straight
        // away.
        _top.setSelected(true);
        _topRows.setToolTipText(QueryEditor.getI18NMessage("columnpage.topRowsTip"));
        _startAtRow.setToolTipText(QueryEditor.getI18NMessage("columnpage.startAtRowFieldTip"));
        SybLabel rows = new SybLabel(QueryEditor.getI18NMessage("columnpage.rows"));
        SybLabel startAt = new SybLabel(QueryEditor.getI18NMessage("columnpage.startAtRow"));
        startAt.setLabelFor(_startAtRow);

        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = QueryEditor._insets_0_5_5_5;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 6;
        _extra.add(_distinct, c);
        // The limit controls are always created and listened to, and rowLimitChanged and showModel
        // use them; only their display depends on showRowLimitation.
        if (_qe.showRowLimitation()) {
            c.gridy = 1;
            _extra.add(_limit, c);
            c.gridwidth = 1;
            c.gridy = 2;
            // The left inset of 25 indents the two radio buttons under the limit check box.
            c.insets = new java.awt.Insets(0, 25, 5, 5);
            _extra.add(_first, c);
            c.gridy = 3;
            _extra.add(_top, c);
            c.insets = QueryEditor._insets_0_5_5_5;
            c.gridx = 1;
            _extra.add(_topRows, c);
            c.gridx = 2;
            _extra.add(rows, c);
            if (_qe.showStartAtRow()) {
                c.gridx = 3;
                _extra.add(startAt, c);
                c.gridx = 4;
                _extra.add(_startAtRow, c);
            }
            c.gridx = 5;
            c.weightx = 1.0;
            // This empty label has weightx 1 and takes the spare width, which keeps the other
            // controls packed to the left.
            _extra.add(new SybLabel(""), c);
        }
        _distinct.addActionListener(this);
        _limit.addActionListener(this);
        _first.addActionListener(this);
        _top.addActionListener(this);
        // Sets the first enabled state: the limit box starts unchecked, so the radio buttons and
        // both fields start disabled.
        enableLimit();
    }

    String computeTitle()
    {
        return QueryEditor.getI18NMessage("queryeditor.columns");
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == _distinct) {
            // The flag is set while showModel refreshes the controls; the model is only changed by
            // user edits.
            if (!_showing)
                _qe._model.setDistinct(_distinct.isSelected());
        } else if (source == _limit || source == _first || source == _top) {
            enableLimit();
            // The enabled state is updated first, then the page's current limit is written into
            // the model.
            rowLimitChanged();
        } else {
            // All other sources are the add, remove, compute, up and down buttons of the chooser
            // page.
            super.actionPerformed(e);
        }
    }

    private void enableLimit()
    {
        boolean limit = _limit.isSelected();
        _first.setEnabled(limit);
        _top.setEnabled(limit);
        // Only TOP takes a row count and a start row; FIRST takes neither.
        _topRows.setEnabled(limit && _top.isSelected());
        _startAtRow.setEnabled(limit && _top.isSelected());
    }

    /** Puts the row limit of the page into the query. */
    void rowLimitChanged()
    {
        // This prevents the refresh in showModel from turning back into model changes.
        if (_showing)
            return;
        if (!_limit.isSelected()) {
            _qe._model.setTopRows(-1);
            _qe._model.setStartAtRow(-1);
        } else if (_first.isSelected()) {
            // A top value of 0 stands for FIRST, which has no start row.
            _qe._model.setTopRows(0);
            _qe._model.setStartAtRow(-1);
        } else {
            // For example, "10" and "" give top 10 and start -1; "0" or "abc" in the TOP field
            // gives -1.
            _qe._model.setTopRows(number(_topRows.getText()));
            _qe._model.setStartAtRow(number(_startAtRow.getText()));
        }
    }

    private static int number(String text)
    {
        try {
            int n = Integer.parseInt(text.trim());
            // Zero and negative counts map to -1, the same as unparsable text: "-3" gives -1.
            return (n > 0) ? n : -1;
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    void addColumn(ColumnModel column)
    {
        QueryModel model = _qe._model;
        // A "*" is added only once per table; a second "*" of the same table is ignored.
        if (column.getName().equals("*")) {
            for (ColumnModel c : model.getColumns())
                if (c.getName().equals("*") && c.getTableModel() == column.getTableModel())
                    return;
        } else {
            // a column of its own replaces the "*" of the tables
            List<ColumnModel> stars = new ArrayList<ColumnModel>();
            // The stars are collected first and removed in a second loop, so the list from
            // getColumns is not changed while it is being walked. Computed expressions also take
            // this branch and remove every "*".
            for (ColumnModel c : model.getColumns())
                if (c.getName().equals("*"))
                    stars.add(c);
            for (ColumnModel c : stars)
                model.removeColumn(c);
        }
        // Duplicates are not added, but the page is still refreshed, because stars may have been
        // removed above.
        if (model.columnExists(column)) {
            showModel();
            return;
        }
        model.addColumn(column);
        showModel();
    }

    void addComputed(String expression)
    {
        // A computed column has no table model and uses the expression text as its name.
        addColumn(_qe._model.newColumnModel(null, expression, true));
    }

    void removeRowAt(int row)
    {
        // The row's ColumnModel is read before the row goes, since that object is what is removed
        // from the query.
        ColumnModel column = (ColumnModel) _selectedColumns.getValueAt(row, 0);
        ((QueryEditor.ColumnPageTableModel) _selectedColumns.getModel()).removeRow(row);
        _qe._model.removeColumn(column);
        showModel();
    }

    void moveRow(int row, int delta)
    {
        // Row indexes match the model's column indexes because showModel adds the rows in
        // getColumns order.
        if (delta < 0)
            _qe._model.moveColumnUp(row);
        else
            _qe._model.moveColumnDown(row);
        showModel();
    }

    /** Shows the select list, DISTINCT and the row limit of the query. */
    void showModel()
    {
        // The finally clause clears the flag even if the refresh throws, so later user edits still
        // reach the model.
        _showing = true;
        try {
            QueryEditor.ColumnPageTableModel rows = (QueryEditor.ColumnPageTableModel) _selectedColumns.getModel();
            // Clears the table, then adds one row per select-list column, as {column, alias}.
            rows.setRowCount(0);
            for (ColumnModel c : _qe._model.getColumns())
                rows.addRow(new Object[] { c, c.getAlias() });
            _distinct.setSelected(_qe._model.isDistinct());
            int top = _qe._model.getTopRows();
            int start = _qe._model.getStartAtRow();
            // For example, top 0 checks the limit and FIRST; top 10 checks TOP with "10" in the
            // field; top -1 leaves the limit unchecked with an empty field.
            _limit.setSelected(top >= 0);
            _first.setSelected(top == 0);
            _top.setSelected(top != 0);
            _topRows.setText(top > 0 ? String.valueOf(top) : "");
            _startAtRow.setText(start > 0 ? String.valueOf(start) : "");
            // This runs after the selections change, so the enabled state matches the new values.
            enableLimit();
        } finally {
            _showing = false;
        }
    }

    SybCheckBox _distinct;
    SybCheckBox _limit;
    SybRadioButton _first;
    SybRadioButton _top;
    /**
     * Both fields exist before create runs, which sets their tool tips and adds them to the panel.
     */
    JTextField _topRows = new JTextField(5);
    JTextField _startAtRow = new JTextField(5);
    private boolean _showing = false;
}
