/*
 * A document-modal dialog that builds an expression as text. Double-clicking a column or a
 * function, or pressing an operator button, inserts text at the caret of the text area.
 * showExpressionEditor resets the result, shows the dialog and blocks until OK or Cancel hides it,
 * then returns 1 or 0. Callers read getExpression afterwards. The column tree uses the query
 * editor's _expressionEditorColumnsTreeModel, so it shows whatever that model holds when the
 * dialog opens.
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
import java.awt.GridLayout;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * The expression editor of the query editor: builds an expression (a WHERE or HAVING condition,
 * a computed column) from the query's columns, functions and operators.
 */
class ExpressionEditor extends JDialog implements ActionListener
{
    /**
     * Each pair holds the text a button inserts and the middle part of the resource key of its
     * accessible description. For example, "=" uses expressioneditor.equal_description.
     */
    private static final String[][] OPERATORS = {
        { "=", "equal" }, { "<>", "notEqual" }, { "<", "lessThan" }, { ">", "greaterThan" },
        { "<=", "lessThanEqualTo" }, { ">=", "greaterThanEqualTo" }, { "+", "plus" }, { "-", "minus" },
        { "*", "multiply" }, { "/", "divide" }, { "%", "percent" }, { "(", "leftBracket" }, { ")", "rightBracket" },
        { "'", "singleQuote" }, { "\"", "doubleQuote" }, { ".", "dot" }, { "AND", "and" }, { "OR", "or" },
        { "NOT", "not" }, { "LIKE", "like" }, { "IN", "in" }, { "BETWEEN", "between" }, { "IS", "is" },
    };

    ExpressionEditor(Window owner, QueryEditor qe)
    {
        // With DOCUMENT_MODAL, setVisible(true) blocks the caller and the owner's document windows
        // until the dialog is hidden.
        super(owner, QueryEditor.getI18NMessage("expressioneditor.edit_expression"), Dialog.ModalityType.DOCUMENT_MODAL);
        _columns = new JTree(qe._expressionEditorColumnsTreeModel);
        _columns.setRootVisible(false);
        _columns.setShowsRootHandles(true);
        _columns.setCellRenderer(new QueryEditorTreeCellRenderer(qe));
        _functions = new JList<String>(qe.getFunctionList());
        _expression = new QETextArea();
        _expression.setRows(6);
        _expression.setLineWrap(true);
        _expression.setWrapStyleWord(true);
        _expression.setAccessibleName(QueryEditor.getI18NMessage("expressioneditor.editor_description"));

        JPanel lists = new JPanel(new GridBagLayout());
        GridBagConstraints c = new GridBagConstraints();
        c.anchor = GridBagConstraints.WEST;
        c.insets = QueryEditor._insets_5_5_0_5;
        c.gridy = 0;
        c.gridx = 0;
        SybLabel columnsLabel = new SybLabel(QueryEditor.getI18NMessage("expressioneditor.columns"));
        columnsLabel.setLabelFor(_columns);
        lists.add(columnsLabel, c);
        c.gridx = 1;
        SybLabel functionsLabel = new SybLabel(QueryEditor.getI18NMessage("expressioneditor.functions"));
        functionsLabel.setLabelFor(_functions);
        lists.add(functionsLabel, c);
        c.gridy = 1;
        c.gridx = 0;
        c.fill = GridBagConstraints.BOTH;
        c.weightx = 1.0;
        c.weighty = 1.0;
        c.insets = QueryEditor._insets_0_5_5_5;
        lists.add(new JScrollPane(_columns), c);
        c.gridx = 1;
        lists.add(new JScrollPane(_functions), c);

        // Two rows with the column count left to the layout: the 23 operators fill 12 columns,
        // ceil(23 / 2).
        JPanel operators = new JPanel(new GridLayout(2, 0, 2, 2));
        for (String[] op : OPERATORS) {
            SybButton b = new SybButton(op[0]);
            b.setMargin(QueryEditor._insets_0_0_0_0);
            // The action command carries the operator text, which actionPerformed reads back to
            // insert it.
            b.setActionCommand(op[0]);
            b.getAccessibleContext().setAccessibleDescription(
                    QueryEditor.getI18NMessage("expressioneditor." + op[1] + "_description"));
            // Every operator button shares this listener. actionPerformed treats any source other
            // than Clear, OK and Cancel as an operator.
            b.addActionListener(this);
            operators.add(b);
        }

        JPanel editor = new JPanel(new BorderLayout(5, 5));
        SybLabel expressionLabel = new SybLabel(QueryEditor.getI18NMessage("expressioneditor.expression"));
        expressionLabel.setLabelFor(_expression);
        editor.add(expressionLabel, BorderLayout.NORTH);
        editor.add(new JScrollPane(_expression), BorderLayout.CENTER);
        editor.add(operators, BorderLayout.SOUTH);
        editor.setBorder(BorderFactory.createEmptyBorder(0, 5, 0, 5));

        JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        _clear = new SybButton(QueryEditor.getI18NMessage("expressioneditor.clear"));
        _clear.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage("expressioneditor.clear_description"));
        _ok = new SybButton(QueryEditor.getI18NMessage("expressioneditor.ok"));
        _ok.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage("expressioneditor.ok_description"));
        _cancel = new SybButton(QueryEditor.getI18NMessage("expressioneditor.cancel"));
        _cancel.getAccessibleContext().setAccessibleDescription(QueryEditor.getI18NMessage("expressioneditor.cancel_description"));
        for (SybButton b : new SybButton[] { _clear, _ok, _cancel }) {
            b.addActionListener(this);
            buttons.add(b);
        }

        JPanel content = new JPanel(new BorderLayout(5, 5));
        content.add(lists, BorderLayout.NORTH);
        content.add(editor, BorderLayout.CENTER);
        content.add(buttons, BorderLayout.SOUTH);
        setContentPane(content);

        // Only a double-click on a column node inserts anything, and it inserts the column's
        // quoted name. Table nodes, whose user object is not a ColumnModel, are ignored.
        _columns.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() != 2)
                    return;
                TreePath path = _columns.getPathForLocation(e.getX(), e.getY());
                if (path == null)
                    return;
                // The cast requires every node of the shared tree model to be a
                // DefaultMutableTreeNode.
                Object value = ((DefaultMutableTreeNode) path.getLastPathComponent()).getUserObject();
                if (value instanceof ColumnModel)
                    insert(((ColumnModel) value).getQuotedName());
            }
        });
        _functions.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                // The first click of a double-click selects the item, so getSelectedValue returns
                // the function that was clicked.
                if (e.getClickCount() == 2 && _functions.getSelectedValue() != null)
                    insert(_functions.getSelectedValue());
            }
        });
        setSize(620, 480);
    }

    /** Shows the editor empty; 1 when the user accepted an expression, 0 otherwise. */
    int showExpressionEditor(String title)
    {
        // Delegates with empty text, so the user starts from a blank expression.
        return showExpressionEditor(title, "");
    }

    /** Shows the editor with the expression; 1 when the user accepted it, 0 otherwise. */
    int showExpressionEditor(String title, String expression)
    {
        setTitle(QueryEditor.getI18NMessage("expressioneditor.edit_expression") + " - " + title);
        // A null expression is shown as an empty text area.
        _expression.setText(expression == null ? "" : expression);
        // getRowCount grows as rows expand, so child nodes that appear below are also reached and
        // expanded.
        for (int i = 0; i < _columns.getRowCount(); i++)
            _columns.expandRow(i);
        // Reset before showing, so closing the window without OK returns 0 even if an earlier use
        // returned 1.
        _result = 0;
        setLocationRelativeTo(getOwner());
        // Blocks here because the dialog is modal; it returns once OK or Cancel calls
        // setVisible(false).
        setVisible(true);
        return _result;
    }

    /** The expression accepted by the user. */
    String getExpression()
    {
        // The result is trimmed, so an expression of only spaces counts as empty.
        return _expression.getText().trim();
    }

    private void insert(String text)
    {
        // Replaces the selected text, or inserts at the caret when nothing is selected.
        _expression.replaceSelection(text);
        // Gives the focus back to the text area after a button press or a list double-click, so
        // typing can go on.
        _expression.requestFocus();
    }

    public void actionPerformed(ActionEvent e)
    {
        Object source = e.getSource();
        if (source == _ok) {
            // An empty expression is refused with an error, and the dialog stays open.
            if (getExpression().length() == 0) {
                SybOptionPane.showMessageDialog(this, QueryEditor.getI18NMessage("expressioneditor.expressionIsEmpty"),
                        getTitle(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            _result = 1;
            setVisible(false);
        } else if (source == _cancel) {
            setVisible(false);
        } else if (source == _clear) {
            // Clear only empties the text; the dialog stays open.
            _expression.setText("");
        } else {
            String op = e.getActionCommand();
            // Word operators are padded with spaces and symbols are inserted bare: "AND" inserts "
            // AND ", while "<=" inserts "<=".
            insert(Character.isLetter(op.charAt(0)) ? " " + op + " " : op);
        }
    }

    private final JTree _columns;
    private final JList<String> _functions;
    private final QETextArea _expression;
    private SybButton _clear;
    private SybButton _ok;
    private SybButton _cancel;
    private int _result = 0;
}
