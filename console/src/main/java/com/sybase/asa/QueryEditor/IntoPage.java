/*
 * Lets the user give an INTO variable for each column of the select list. Column 0 shows each
 * column's text and column 1 holds the variable name. Ticking the checkbox or editing a variable
 * calls `updateModel`, which writes the whole list to `_qe._model`. `showModel` rebuilds the rows
 * from the model's columns and INTO list, and `_showing` blocks `updateModel` while it runs.
 * `create` must run before the other methods.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The INTO page: a variable for each column of the select list (SELECT ... INTO v1, v2).
 */
class IntoPage extends JPanel implements ActionListener, TableModelListener
{
    void create(QueryEditor queryEditor)
    {
        _qe = queryEditor;
        Vector<String> names = new Vector<String>();
        names.add(QueryEditor.getI18NMessage("intopage.columns"));
        names.add(QueryEditor.getI18NMessage("intopage.into_variables"));
        // Only the variable column is editable; the column names come from the query.
        _rows = new DefaultTableModel(names, 0) {
            public boolean isCellEditable(int row, int column) {
                return column == 1;
            }
        };
        _table = new JTable(_rows);
        _table.getTableHeader().setReorderingAllowed(false);
        _include = new SybCheckBox(QueryEditor.getI18NMessage("intopage.include_into_variables"));
        SybLabel label = new SybLabel(QueryEditor.getI18NMessage("intopage.selected_columns"));
        label.setLabelFor(_table);

        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.insets = QueryEditor._insets_5_5_5_5;
        add(_include, c);
        c.insets = QueryEditor._insets_5_5_0_5;
        add(label, c);
        c.insets = QueryEditor._insets_0_5_5_5;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        JScrollPane scroll = new JScrollPane(_table);
        scroll.getViewport().setBackground(_table.getBackground());
        add(scroll, c);
        _include.addActionListener(this);
        _rows.addTableModelListener(this);
    }

    public void actionPerformed(ActionEvent e)
    {
        // The table is usable only while the INTO list is included.
        _table.setEnabled(_include.isSelected());
        updateModel();
    }

    public void tableChanged(TableModelEvent e)
    {
        // Only cell edits count; the row deletes and inserts made by `showModel`'s rebuild are
        // other event types and are ignored.
        if (e.getType() == TableModelEvent.UPDATE)
            updateModel();
    }

    /** Puts the variables of the page into the query. */
    private void updateModel()
    {
        if (_showing)
            return;
        // When the checkbox is off, the list stays empty, which removes the INTO list from the
        // query.
        List<String> into = new ArrayList<String>();
        if (_include.isSelected()) {
            for (int row = 0; row < _rows.getRowCount(); row++) {
                Object v = _rows.getValueAt(row, 1);
                String s = (v == null) ? "" : v.toString().trim();
                into.add(s);
            }
            // Trailing blanks are dropped, but inner ones stay, so each variable keeps its column
            // position. Example: [a, "", b, "", ""] becomes [a, "", b].
            while (!into.isEmpty() && into.get(into.size() - 1).length() == 0)
                into.remove(into.size() - 1);
        }
        _qe._model.setIntoList(into);
    }

    /** Shows the columns of the select list with their variables. */
    void showModel()
    {
        _showing = true;
        try {
            // Cancels an open edit, so a half-typed value is not committed into the rebuilt rows.
            if (_table.isEditing() && _table.getCellEditor() != null)
                _table.getCellEditor().cancelCellEditing();
            List<?> into = _qe._model.getIntoList();
            // Keeps the old cell values, so names typed while the checkbox is off survive the
            // rebuild.
            List<String> old = new ArrayList<String>();
            for (int row = 0; row < _rows.getRowCount(); row++)
                old.add(String.valueOf(_rows.getValueAt(row, 1)));
            _rows.setRowCount(0);
            List<ColumnModel> columns = _qe._model.getColumns();
            for (int i = 0; i < columns.size(); i++) {
                // The model's variable wins, then the old cell, then "". Example: with 3 columns,
                // into [x] and old [p, q], the rows get x, q and "".
                String variable = (i < into.size()) ? String.valueOf(into.get(i)) : (i < old.size() ? old.get(i) : "");
                _rows.addRow(new Object[] { columns.get(i).toString(), variable });
            }
            // The checkbox is on exactly when the model has a non-empty INTO list.
            _include.setSelected(!into.isEmpty());
            _table.setEnabled(_include.isSelected());
        } finally {
            _showing = false;
        }
    }

    private QueryEditor _qe;
    private DefaultTableModel _rows;
    JTable _table;
    SybCheckBox _include;
    private boolean _showing = false;
}
