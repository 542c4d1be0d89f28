/*
 * A modal dialog that edits a nested `DefaultJoinModel` in place, using `JoinPage`'s tree table,
 * editors and static add and delete helpers. The Add and Delete buttons change the model directly,
 * so the result of `showJoinDialog` only tells whether OK was chosen. `destroy` disposes of the
 * window once the caller is done with it.
 */
package com.sybase.asa.QueryEditor;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Edits a nested join (a join model used as a table expression of another join).
 */
class JoinDialog extends JDialog implements ActionListener
{
    /**
     * There are two constructors because `JDialog` needs either a `Dialog` or a `Frame` owner;
     * true makes the dialog modal.
     */
    JoinDialog(Dialog owner, QueryEditor qe, DefaultJoinModel model)
    {
        super(owner, QueryEditor.getI18NMessage("queryeditor.nested_join"), true);
        init(owner, qe, model);
    }

    JoinDialog(Frame owner, QueryEditor qe, DefaultJoinModel model)
    {
        super(owner, QueryEditor.getI18NMessage("queryeditor.nested_join"), true);
        init(owner, qe, model);
    }

    private void init(Window owner, QueryEditor qe, DefaultJoinModel model)
    {
        _qe = qe;
        _model = model;
        // An empty model gets one blank join using the first join type, so there is a row to edit.
        if (((JoinNode) model.getRoot()).getChildCount() == 0)
            model.insertNodeInto(new JoinNode(model, qe._model.newTableModel(""), 0, qe._model.newTableModel(""), 0,
                    qe.getJoinTypes()[0], ""), null, 0);
        _treeTable = new JoinPage.EditableTreeTable(qe, model);
        JoinPage.setupEditors(_treeTable, qe);
        // `getRowCount` grows as rows expand, so the loop also reaches the rows it has just
        // revealed.
        for (int i = 0; i < _treeTable.getTree().getRowCount(); i++)
            _treeTable.getTree().expandRow(i);

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        content.add(new SybLabel(QueryEditor.getI18NMessage("joinpage.joins")), BorderLayout.NORTH);
        content.add(new JScrollPane(_treeTable), BorderLayout.CENTER);
        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        _add = new SybButton(QueryEditor.getI18NMessage("joinpage.add"));
        _delete = new SybButton(QueryEditor.getI18NMessage("joinpage.delete"));
        _ok = new SybButton(QueryEditor.getI18NMessage("queryeditordialog.ok"));
        _cancel = new SybButton(QueryEditor.getI18NMessage("queryeditordialog.cancel"));
        for (SybButton b : new SybButton[] { _add, _delete, _ok, _cancel }) {
            b.addActionListener(this);
            buttons.add(b);
        }
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);
        getRootPane().setDefaultButton(_ok);
        setSize(640, 280);
        setLocationRelativeTo(owner);
    }

    /** Shows the dialog; 1 when the user accepted the join, 0 otherwise. */
    int showJoinDialog()
    {
        // Reset on every call, so a dialog shown again does not report an earlier OK.
        _result = 0;
        // Blocks until a button hides the dialog, because it is modal.
        setVisible(true);
        return _result;
    }

    public void actionPerformed(ActionEvent e)
    {
        // Commits a pending cell edit before any button acts, so OK keeps a value that is still
        // being typed.
        if (_treeTable.isEditing() && _treeTable.getCellEditor() != null)
            _treeTable.getCellEditor().stopCellEditing();
        Object source = e.getSource();
        if (source == _add) {
            JoinPage.addJoin(_treeTable, _qe, _model);
        } else if (source == _delete) {
            JoinPage.deleteJoin(_treeTable, _qe, _model);
        } else if (source == _ok) {
            _result = 1;
            setVisible(false);
        } else if (source == _cancel) {
            setVisible(false);
        }
        // Expands all rows again after an add or delete, so new or moved joins are visible.
        for (int i = 0; i < _treeTable.getTree().getRowCount(); i++)
            _treeTable.getTree().expandRow(i);
    }

    /**
     * Call this after reading the result; it frees the window.
     */
    void destroy()
    {
        dispose();
    }

    private QueryEditor _qe;
    private DefaultJoinModel _model;
    private JoinPage.EditableTreeTable _treeTable;
    private SybButton _add;
    private SybButton _delete;
    private SybButton _ok;
    private SybButton _cancel;
    private int _result = 0;
}
