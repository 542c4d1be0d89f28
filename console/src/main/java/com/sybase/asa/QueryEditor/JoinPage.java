/*
 * Shows the query's `JoinModel` as a tree table with five columns: column 0 is the tree, 1 the
 * left table, 2 the join type, 3 the right table and 4 the condition. The static `setupEditors`,
 * `addJoin` and `deleteJoin` are shared with `JoinDialog`, so both edit join models the same way.
 * Each add, delete or cell edit fires `fireQueryChanged` with a JOIN event type, and the page then
 * calls `refresh` to expand every row. `create` builds the table before `setupColumns` installs
 * its editors.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.treeTable.JTreeTable;
import com.sybase.treeTable.TreeTableModel;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.DefaultCellEditor;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.TreePath;

/**
 * The joins page: the FROM clause as a tree table of joins (left table expression, join type,
 * right table expression, condition). Tables are chosen from the query's tables or made a nested
 * join; joins can be added below the selected one and deleted.
 */
class JoinPage extends JPanel implements ActionListener
{
    void create(QueryEditor queryEditor)
    {
        _qe = queryEditor;
        _treeTable = new EditableTreeTable(queryEditor, (TreeTableModel) queryEditor._model.getJoinModel());
        SybLabel label = new SybLabel(QueryEditor.getI18NMessage("joinpage.joins"));
        label.setLabelFor(_treeTable);
        _addButton = new SybButton(QueryEditor.getI18NMessage("joinpage.add"));
        _addButton.setToolTipText(QueryEditor.getI18NMessage("joinpage.add_tip"));
        _deleteButton = new SybButton(QueryEditor.getI18NMessage("joinpage.delete"));
        _deleteButton.setToolTipText(QueryEditor.getI18NMessage("joinpage.delete_tip"));
        _addButton.addActionListener(this);
        _deleteButton.addActionListener(this);

        // Row 0 holds the label across three columns and row 1 holds the scrolling table, which
        // takes all extra space. Row 2 holds the two buttons and an empty label, whose weightx
        // pushes them to the left.
        setLayout(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = 3;
        c.insets = QueryEditor._insets_5_5_0_5;
        add(label, c);
        c.gridy = 1;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = QueryEditor._insets_0_5_5_5;
        JScrollPane scroll = new JScrollPane(_treeTable);
        scroll.getViewport().setBackground(_treeTable.getBackground());
        add(scroll, c);
        c.gridy = 2;
        c.gridwidth = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        c.weighty = 0.0;
        c.insets = QueryEditor._insets_5_5_5_5;
        add(_addButton, c);
        c.gridx = 1;
        add(_deleteButton, c);
        c.gridx = 2;
        c.weightx = 1.0;
        add(new SybLabel(""), c);
        setupColumns();
    }

    /** Installs the editors and renderers of the join columns (after the model was set). */
    void setupColumns()
    {
        setupEditors(_treeTable, _qe);
        refresh();
    }

    /** The editors and renderers of a tree table of a join model. */
    static void setupEditors(JTreeTable treeTable, QueryEditor qe)
    {
        TableColumnModel columns = treeTable.getColumnModel();
        // Columns 1 to 4 are set below, so a table with fewer columns is left as it is.
        if (columns.getColumnCount() < 5)
            return;
        // An `Icon` value is drawn as an icon with no text; any other value is drawn as text with
        // no icon.
        DefaultTableCellRenderer tableRenderer = new DefaultTableCellRenderer() {
            public Component getTableCellRendererComponent(JTable table, Object value, boolean selected,
                    boolean focus, int row, int column) {
                super.getTableCellRendererComponent(table, value instanceof Icon ? "" : value, selected, focus, row, column);
                setIcon(value instanceof Icon ? (Icon) value : null);
                return this;
            }
        };
        columns.getColumn(1).setCellRenderer(tableRenderer);
        columns.getColumn(3).setCellRenderer(tableRenderer);
        // Each table-cell editor refills its combo every time editing starts, so the choices
        // follow the query's current tables.
        columns.getColumn(1).setCellEditor(new DefaultCellEditor(new TableChoiceComboBox(qe)) {
            public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
                fill((TableChoiceComboBox) getComponent(), qe, value);
                return super.getTableCellEditorComponent(table, value, selected, row, column);
            }
        });
        columns.getColumn(3).setCellEditor(new DefaultCellEditor(new TableChoiceComboBox(qe)) {
            public Component getTableCellEditorComponent(JTable table, Object value, boolean selected, int row, int column) {
                fill((TableChoiceComboBox) getComponent(), qe, value);
                return super.getTableCellEditorComponent(table, value, selected, row, column);
            }
        });
        // The combo is editable, so a join type not in `getJoinTypes` can be typed.
        JComboBox<String> types = new JComboBox<String>(qe.getJoinTypes());
        types.setEditable(true);
        types.setToolTipText(QueryEditor.getI18NMessage("joinpage.choose_the_join_type"));
        columns.getColumn(2).setCellEditor(new DefaultCellEditor(types));
        JTextField condition = new JTextField();
        condition.setToolTipText(QueryEditor.getI18NMessage("joinpage.type_a_join_condition"));
        columns.getColumn(4).setCellEditor(new DefaultCellEditor(condition));
        columns.getColumn(0).setPreferredWidth(60);
        columns.getColumn(1).setPreferredWidth(140);
        columns.getColumn(2).setPreferredWidth(120);
        columns.getColumn(3).setPreferredWidth(140);
        columns.getColumn(4).setPreferredWidth(260);
        // Rows are made at least as tall as the join-type combo, so the editor fits in a row.
        treeTable.setRowHeight(Math.max(treeTable.getRowHeight(), types.getPreferredSize().height));
    }

    /** The choices of a table cell: the query's tables and a nested join. */
    private static void fill(TableChoiceComboBox combo, QueryEditor qe, Object value)
    {
        // The list is rebuilt on each edit, so tables added or removed since the last edit are
        // shown correctly.
        combo.removeAllItems();
        for (TableModel t : qe._model.getTables())
            combo.addItem(t);
        // A cell that already holds a nested join offers that same model; otherwise a fresh nested
        // join model is offered as the last choice.
        if (value instanceof JoinModel)
            combo.addItem(value);
        else
            combo.addItem(qe._model.newJoinModel(true, qe._model));
        // `_ignoreTableChange` is true only while the combo selects the cell's current value, and
        // it is reset right after.
        combo._ignoreTableChange = true;
        combo.setSelectedItem(value);
        combo._ignoreTableChange = false;
    }

    /** Shows the join model again (all joins expanded). */
    void refresh()
    {
        for (int i = 0; i < _treeTable.getTree().getRowCount(); i++)
            _treeTable.getTree().expandRow(i);
        _treeTable.revalidate();
        _treeTable.repaint();
    }

    /** The table was removed from the query; the page shows the joins without it. */
    void removeTable(TableModel table)
    {
        // Cancels rather than stops the edit, so a value being edited is not written back after
        // the table has gone.
        if (_treeTable.isEditing() && _treeTable.getCellEditor() != null)
            _treeTable.getCellEditor().cancelCellEditing();
        refresh();
    }

    public void actionPerformed(ActionEvent e)
    {
        // Commits a pending edit before adding or deleting, so it lands on the node it was typed
        // into.
        if (_treeTable.isEditing() && _treeTable.getCellEditor() != null)
            _treeTable.getCellEditor().stopCellEditing();
        JoinModel model = (JoinModel) _treeTable.getTreeTableModel();
        if (e.getSource() == _addButton) {
            addJoin(_treeTable, _qe, model);
        } else if (e.getSource() == _deleteButton) {
            deleteJoin(_treeTable, _qe, model);
        }
        refresh();
    }

    /** Adds an empty join below the selected one (a new element of the FROM list without one). */
    static void addJoin(JTreeTable treeTable, QueryEditor qe, JoinModel model)
    {
        JoinNode selected = selectedNode(treeTable);
        JoinNode root = (JoinNode) model.getRoot();
        // With no selection, or with the FROM root selected, a new element is added at the end of
        // the FROM list with an empty join type.
        if (selected == null || selected.isRoot()) {
            model.insertNodeInto(new JoinNode(model, qe._model.newTableModel(""), 0, qe._model.newTableModel(""), 0,
                    "", ""), null, root.getChildCount());
        } else {
            JoinNode node = selected;
            // Follows first children down to the deepest node of the chain. The new join becomes
            // its child with the first join type, so it ends that chain.
            while (node.getChildCount() > 0)
                node = (JoinNode) node.getChildren()[0];
            model.insertNodeInto(new JoinNode(model, qe._model.newTableModel(""), 0, qe._model.newTableModel(""), 0,
                    qe.getJoinTypes()[0], ""), node, 0);
        }
        qe._model.fireQueryChanged(qe._model, EventTypes.JOIN_ADDED, null);
    }

    /** Deletes the selected join (the joins below it move up). */
    static void deleteJoin(JTreeTable treeTable, QueryEditor qe, JoinModel model)
    {
        JoinNode selected = selectedNode(treeTable);
        if (selected == null || selected.isRoot())
            return;
        JoinNode parent = selected.getParent();
        int index = parent.getIndex(selected);
        // The children are read before removal, because the removed node is needed to reattach
        // them.
        Object[] children = selected.getChildren();
        model.removeNodeFromParent(selected);
        if (children.length > 0) {
            JoinNode child = (JoinNode) children[0];
            // Only the first child is detached and reinserted in the removed node's place.
            selected.remove(0);
            // The removed node was a FROM-list element, and its child's left side prints as empty,
            // so the child continued its join. The child takes the removed node's left table so
            // that its chain still starts with a table.
            if (parent.isRoot() && child.getLeftTable().toString().length() == 0) {
                child.setLeftTable(selected.getLeftTable());
            }
            // Reinserted at the removed node's index; a null parent means below the root.
            model.insertNodeInto(child, parent.isRoot() ? null : parent, index);
        }
        qe._model.fireQueryChanged(qe._model, EventTypes.JOIN_REMOVED, null);
    }

    private static JoinNode selectedNode(JTreeTable treeTable)
    {
        // Returns null when nothing is selected or when the path does not end in a `JoinNode`.
        TreePath path = treeTable.getTree().getSelectionPath();
        if (path == null)
            return null;
        Object node = path.getLastPathComponent();
        return (node instanceof JoinNode) ? (JoinNode) node : null;
    }

    /** A tree table whose edits are told to the query model. */
    static class EditableTreeTable extends JTreeTable
    {
        EditableTreeTable(QueryEditor qe, TreeTableModel model)
        {
            super(model);
            _qe = qe;
        }

        public void setValueAt(Object value, int row, int column)
        {
            super.setValueAt(value, row, column);
            // Column 4 reports a condition change, column 2 a join-type change, and any other
            // column a change of tables.
            int type = (column == 4) ? EventTypes.JOIN_CONDITION_CHANGED
                    : (column == 2) ? EventTypes.JOIN_TYPE_CHANGED : EventTypes.JOIN_TABLES_CHANGED;
            _qe._model.fireQueryChanged(_qe._model, type, null);
            repaint();
        }

        private final QueryEditor _qe;
    }

    private QueryEditor _qe;
    JTreeTable _treeTable;
    private SybButton _addButton;
    private SybButton _deleteButton;
}
