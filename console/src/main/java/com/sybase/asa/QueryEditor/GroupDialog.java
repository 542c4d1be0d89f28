/*
 * A document-modal dialog that edits the column list of one GROUP BY CUBE, ROLLUP or set entry.
 * The constructor copies the given columns into a list model. The add button appends a new
 * ColumnModel for each column selected in the shared tree, and the remove button drops the
 * selected list entry. showDialog blocks until OK or Cancel hides the dialog, disposes it, and
 * returns a fresh list of the chosen columns only when OK accepted them.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybOptionPane;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * Picks the columns of a GROUP BY CUBE, ROLLUP or set.
 */
class GroupDialog extends JDialog implements ActionListener
{
    /**
     * The kind picks the title, the list label and the check made on OK. In the titles and labels,
     * any value other than CUBE or ROLLUP is treated as SET.
     */
    static final int CUBE = 0;
    static final int ROLLUP = 1;
    static final int SET = 2;

    GroupDialog(Window owner, QueryEditor qe, int kind, List<ColumnModel> columns)
    {
        super(owner, QueryEditor.getI18NMessage(kind == CUBE ? "groupdialog.cube_title"
                : kind == ROLLUP ? "groupdialog.rollup_title" : "groupdialog.set_title"), Dialog.ModalityType.DOCUMENT_MODAL);
        _qe = qe;
        _kind = kind;
        // The elements are copied into the list model, so edits in the dialog never touch the
        // caller's list.
        for (ColumnModel c : columns)
            _selected.addElement(c);
        _tree = new JTree(qe._groupDialogColumnsTreeModel);
        _tree.setRootVisible(false);
        _tree.setShowsRootHandles(true);
        _tree.setCellRenderer(new QueryEditorTreeCellRenderer(qe));
        // Expands every row, including child rows that appear as the loop goes on, so all columns
        // are visible at once.
        for (int i = 0; i < _tree.getRowCount(); i++)
            _tree.expandRow(i);
        _list = new JList<ColumnModel>(_selected);

        // The add and remove buttons show only icons; their tool tips reuse the grouppage resource
        // keys.
        _add = new SybButton(QueryEditor.ADD_ICON);
        _add.setToolTipText(QueryEditor.getI18NMessage("grouppage.add_the_selected_column_to_the_list"));
        _remove = new SybButton(QueryEditor.DELETE_ICON);
        _remove.setToolTipText(QueryEditor.getI18NMessage("grouppage.delete_the_selected_column_from_the_list"));
        _ok = new SybButton(QueryEditor.getI18NMessage("groupdialog.ok"));
        _cancel = new SybButton(QueryEditor.getI18NMessage("groupdialog.cancel"));

        JPanel lists = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = QueryEditor._insets_5_5_0_5;
        c.gridy = 0;
        c.gridx = 0;
        lists.add(new SybLabel(QueryEditor.getI18NMessage("grouppage.available_columns")), c);
        c.gridx = 2;
        lists.add(new SybLabel(QueryEditor.getI18NMessage(_kind == CUBE ? "groupdialog.group_by_cube_columns"
                : _kind == ROLLUP ? "groupdialog.group_by_rollup_columns" : "groupdialog.group_by_set_columns")), c);
        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = QueryEditor._insets_0_5_5_5;
        lists.add(new JScrollPane(_tree), c);
        c.gridx = 2;
        lists.add(new JScrollPane(_list), c);
        JPanel middle = new JPanel(new GridBagLayout());
        GridBagConstraints b = new GridBagConstraints();
        b.gridx = 0;
        b.insets = QueryEditor._insets_5_5_5_5;
        middle.add(_add, b);
        middle.add(_remove, b);
        // The add and remove buttons sit in the middle column, between the tree and the list,
        // without stretching.
        c.gridx = 1;
        c.fill = GridBagConstraints.NONE;
        c.weightx = 0.0;
        lists.add(middle, c);

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        buttons.add(_ok);
        buttons.add(_cancel);
        for (SybButton button : new SybButton[] { _add, _remove, _ok, _cancel })
            button.addActionListener(this);
        JPanel content = new JPanel(new BorderLayout());
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(lists, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        // Pressing Enter triggers OK.
        getRootPane().setDefaultButton(_ok);
        setSize(560, 360);
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog; the chosen columns, or null when the user cancelled. */
    List<ColumnModel> showDialog()
    {
        // Reset before showing, so only an OK press in this showing counts.
        _accepted = false;
        setVisible(true);
        // dispose runs after the modal setVisible returns, whether the user accepted or not.
        dispose();
        if (!_accepted)
            return null;
        // Copies the entries into a new list, so the caller's list does not depend on the dialog's
        // list model.
        List<ColumnModel> columns = new ArrayList<ColumnModel>();
        for (int i = 0; i < _selected.size(); i++)
            columns.add(_selected.get(i));
        return columns;
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == _add) {
            TreePath[] paths = _tree.getSelectionPaths();
            if (paths != null) {
                for (TreePath path : paths) {
                    Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                    if (value instanceof ColumnModel) {
                        ColumnModel template = (ColumnModel) value;
                        // A new ColumnModel is built from the tree column's table model and name,
                        // rather than adding the tree's own object. Duplicates are not checked, so
                        // the same column can be added twice.
                        _selected.addElement(_qe._model.newColumnModel(template.getTableModel(), template.getName()));
                    }
                }
            }
        } else if (source == _remove) {
            int index = _list.getSelectedIndex();
            // With nothing selected the index is -1 and nothing is removed.
            if (index >= 0)
                _selected.remove(index);
        } else if (source == _ok) {
            // An empty CUBE or ROLLUP needs a yes/no confirmation; an empty set is accepted as is.
            if (_kind != SET && _selected.isEmpty()) {
                int answer = SybOptionPane.showConfirmDialog(this, QueryEditor.getI18NMessage(
                        _kind == CUBE ? "groupdialog.CUBE_error" : "groupdialog.ROLLUP_error"), getTitle(),
                        JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                // Yes keeps the dialog open to pick columns. Any other answer closes it without
                // accepting, so showDialog returns null.
                if (answer == JOptionPane.YES_OPTION)
                    return;
                setVisible(false);
                return;
            }
            _accepted = true;
            setVisible(false);
        } else if (source == _cancel) {
            // Cancel leaves _accepted false, so showDialog returns null.
            setVisible(false);
        }
    }

    private final QueryEditor _qe;
    private final int _kind;
    private final DefaultListModel<ColumnModel> _selected = new DefaultListModel<ColumnModel>();
    private final JTree _tree;
    private final JList<ColumnModel> _list;
    private final SybButton _add;
    private final SybButton _remove;
    private final SybButton _ok;
    private final SybButton _cancel;
    private boolean _accepted = false;
}
