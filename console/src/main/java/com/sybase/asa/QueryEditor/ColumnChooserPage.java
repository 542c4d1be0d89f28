package com.sybase.asa.QueryEditor;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * A page that picks columns of the query's tables for a list: the columns page, the GROUP BY page
 * and the ORDER BY page. The tree of available columns holds one node per table of the query, in
 * the order of the tables page; the list of selected items holds the model object of each row in
 * column 0.
 */
abstract class ColumnChooserPage extends JPanel implements ActionListener
{
    /**
     * @param prefix the prefix of the page's resource keys ("columnpage", ...)
     * @param selectedLabelKey the resource key of the label of the selected list
     * @param tableModel the model of the selected list
     */
    void create(QueryEditor queryEditor, String prefix, String selectedLabelKey, DefaultTableModel tableModel)
    {
        // The page is a four-column grid: the tree (0), the add, remove and compute buttons (1),
        // the selected list (2) and the up and down buttons (3), with _extra spanning all four
        // below. It must be called before any control is used.
        _qe = queryEditor;
        // The root is hidden and only holds the table nodes.
        _availableColumns = new JTree(new DefaultTreeModel(new DefaultMutableTreeNode("")));
        _availableColumns.setRootVisible(false);
        _availableColumns.setShowsRootHandles(true);
        _availableColumns.setCellRenderer(new QueryEditorTreeCellRenderer(queryEditor));
        _selectedColumns = createTable(tableModel);
        // One selected row at a time; actionPerformed and the up, down and remove buttons work on
        // that single row.
        _selectedColumns.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        _selectedColumns.getTableHeader().setReorderingAllowed(false);

        _addButton = button(QueryEditor.ADD_ICON, QueryEditor.ADD_ROLLOVER_ICON, prefix + ".add_>>_mnemonic",
                prefix + ".add_the_selected_column_to_the_list");
        _removeButton = button(QueryEditor.DELETE_ICON, QueryEditor.DELETE_ROLLOVER_ICON, prefix + ".<<_delete_mnemonic",
                prefix + ".delete_the_selected_column_from_the_list");
        _computeButton = button(QueryEditor.COMPUTED_ICON, QueryEditor.COMPUTED_ROLLOVER_ICON,
                prefix + ".compute_column_mnemonic", prefix + ".add_a_computed_column");
        _upButton = button(QueryEditor.MOVE_UP_ICON, QueryEditor.MOVE_UP_ROLLOVER_ICON, prefix + ".move_up_mnemonic",
                prefix + ".move_the_selected_column_up_one_in_the_list");
        _downButton = button(QueryEditor.MOVE_DOWN_ICON, QueryEditor.MOVE_DOWN_ROLLOVER_ICON,
                prefix + ".move_down_mnemonic", prefix + ".move_the_selected_column_down_one");

        SybLabel availableLabel = new SybLabel(QueryEditor.getI18NMessage(prefix + ".available_columns"));
        availableLabel.setLabelFor(_availableColumns);
        SybLabel selectedLabel = new SybLabel(QueryEditor.getI18NMessage(selectedLabelKey));
        selectedLabel.setLabelFor(_selectedColumns);

        JPanel middle = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        // With gridx fixed at 0 and gridy left relative, each add goes in a new row below the
        // last, so the buttons stack vertically. The same constraints stack the up and down
        // buttons.
        c.gridx = 0;
        c.insets = QueryEditor._insets_5_5_5_5;
        c.fill = GridBagConstraints.HORIZONTAL;
        middle.add(_addButton, c);
        middle.add(_removeButton, c);
        middle.add(_computeButton, c);
        _buttonPanel = middle;

        JPanel upDown = new JPanel(new GridBagLayout());
        upDown.add(_upButton, c);
        upDown.add(_downButton, c);

        setLayout(new GridBagLayout());
        c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = QueryEditor._insets_5_5_0_5;
        c.gridx = 0;
        c.gridy = 0;
        add(availableLabel, c);
        c.gridx = 2;
        add(selectedLabel, c);
        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = QueryEditor._insets_0_5_5_5;
        add(new JScrollPane(_availableColumns), c);
        c.gridx = 2;
        JScrollPane tableScroll = new JScrollPane(_selectedColumns);
        // Gives the empty area below the last row the table's own colour.
        tableScroll.getViewport().setBackground(_selectedColumns.getBackground());
        add(tableScroll, c);
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.anchor = GridBagConstraints.CENTER;
        c.gridx = 1;
        add(middle, c);
        c.gridx = 3;
        add(upDown, c);
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = 4;
        c.anchor = GridBagConstraints.WEST;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.weightx = 1.0;
        add(_extra, c);

        _availableColumns.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // Only a double click on a row adds. The first click of it has already selected
                // the node, and a double click on empty space does nothing.
                if (e.getClickCount() == 2 && _availableColumns.getPathForLocation(e.getX(), e.getY()) != null)
                    addSelected();
            }
        });
    }

    private SybButton button(javax.swing.Icon icon, javax.swing.Icon rollover, String mnemonicKey, String tipKey)
    {
        SybButton b = new SybButton(icon);
        b.setRolloverIcon(rollover);
        String mnemonic = QueryEditor.getI18NMessage(mnemonicKey);
        // An empty mnemonic message leaves the button without a mnemonic.
        if (mnemonic.length() > 0)
            b.setMnemonic(mnemonic.charAt(0));
        // The tooltip gets the HTML form; the accessible description keeps the plain message.
        b.setToolTipText(QueryEditor.toHTML(QueryEditor.getI18NMessage(tipKey)));
        b.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage(tipKey));
        b.addActionListener(this);
        return b;
    }

    /** The table of the selected items (pages may use a JTable of their own). */
    protected JTable createTable(DefaultTableModel model)
    {
        return new JTable(model);
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        // Commits an edit in progress, such as an alias, before rows are moved, removed or
        // rebuilt.
        if (_selectedColumns.isEditing() && _selectedColumns.getCellEditor() != null)
            _selectedColumns.getCellEditor().stopCellEditing();
        int row = _selectedColumns.getSelectedRow();
        if (source == _addButton) {
            addSelected();
        } else if (source == _removeButton) {
            if (row >= 0) {
                removeRowAt(row);
                // Keeps the selection at the same index, or on the new last row when the last one
                // was removed. An emptied list clears the selection.
                selectRow(Math.min(row, _selectedColumns.getRowCount() - 1));
            }
        } else if (source == _computeButton) {
            ExpressionEditor editor = _qe.getExpressionEditor();
            // Adds only when the user accepted (1) and the expression is not blank.
            if (editor.showExpressionEditor(computeTitle()) == 1 && editor.getExpression().length() > 0)
                addComputed(editor.getExpression());
        } else if (source == _upButton) {
            // The first row cannot move up, and with no selection (row -1) nothing moves.
            if (row > 0) {
                moveRow(row, -1);
                selectRow(row - 1);
            }
        } else if (source == _downButton) {
            // The last row cannot move down.
            if (row >= 0 && row < _selectedColumns.getRowCount() - 1) {
                moveRow(row, 1);
                selectRow(row + 1);
            }
        }
    }

    /** Adds the columns selected in the tree. */
    void addSelected()
    {
        TreePath[] paths = _availableColumns.getSelectionPaths();
        if (paths == null)
            return;
        for (TreePath path : paths) {
            Object node = path.getLastPathComponent();
            // Table nodes and any other non-column nodes are skipped.
            if (node instanceof DefaultMutableTreeNode) {
                Object value = ((DefaultMutableTreeNode) node).getUserObject();
                if (value instanceof ColumnModel) {
                    ColumnModel template = (ColumnModel) value;
                    // A new column model is made from the template's table and name, so the tree's
                    // own objects never go into the list.
                    addColumn(_qe._model.newColumnModel(template.getTableModel(), template.getName()));
                }
            }
        }
        // Selects the last row, where an added column lands. With no rows this clears the
        // selection.
        selectRow(_selectedColumns.getRowCount() - 1);
    }

    /** Selects the row, if there is one. */
    void selectRow(int row)
    {
        // Out-of-range rows, -1 included, clear the selection instead of throwing.
        if (row >= 0 && row < _selectedColumns.getRowCount())
            _selectedColumns.setRowSelectionInterval(row, row);
        else
            _selectedColumns.clearSelection();
    }

    /** Expands the table nodes of the tree. */
    void expandTrees()
    {
        // getRowCount is read again on each pass, so rows revealed by an expansion are visited
        // too. Expanding a column row has no effect.
        for (int i = 0; i < _availableColumns.getRowCount(); i++)
            _availableColumns.expandRow(i);
    }

    /** The title of the expression editor for a computed item. */
    abstract String computeTitle();

    /** Adds the column to the list (and the query). */
    abstract void addColumn(ColumnModel column);

    /** Adds a computed column of the expression. */
    abstract void addComputed(String expression);

    /** Removes the row from the list (and the query). */
    abstract void removeRowAt(int row);

    /** Moves the row by delta (-1 or 1) in the list (and the query). */
    abstract void moveRow(int row, int delta);

    /** Shows the model's items. */
    abstract void showModel();

    protected QueryEditor _qe;
    JTree _availableColumns;
    JTable _selectedColumns;
    SybButton _addButton;
    SybButton _removeButton;
    SybButton _computeButton;
    SybButton _upButton;
    SybButton _downButton;
    JPanel _buttonPanel;
    /** Page-specific controls below the lists. */
    final JPanel _extra = new JPanel(new GridBagLayout());
}
