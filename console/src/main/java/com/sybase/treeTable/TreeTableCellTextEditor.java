/*
 * Edits a tree-table cell through one bordered JTextField and reports each text change, commit and
 * cancel to the owning JTreeTable, tagged with the row and column being edited.
 * getTableCellEditorComponent loads the cell value with the document listener and key bindings
 * detached, then reattaches them, so only edits made after loading are reported as text changes.
 * While editing, every document change copies the text into the value that getCellEditorValue
 * returns. Enter commits through stopCellEditing and Escape cancels through cancelCellEditing.
 * releaseResources drops the table and the field and must be the last call made on the editor.
 */
package com.sybase.treeTable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

/**
 * An editor for tree and attribute text values. The editing value is delivered through the
 * editing events stream. A text field is provided to be used as the actual editor.
 */
public class TreeTableCellTextEditor extends javax.swing.AbstractCellEditor
implements TableCellEditor, DocumentListener
{

    /**
     * Registers for document events at once; the first getTableCellEditorComponent call removes
     * and re-adds this registration, so one listener stays attached.
     */
    public TreeTableCellTextEditor(JTreeTable table)
    {
        super();
        _treeTable = table;
        _textField = new JTextField();
        // Frames the field with a one-pixel line in its foreground color plus one pixel of
        // padding.
        _textField.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createLineBorder(_textField.getForeground(), 1),
                BorderFactory.createEmptyBorder(1, 1, 1, 1)));
        _textField.getDocument().addDocumentListener(this);
    }

    /**
     * Handle edit-value update
     */
    private void handleDocumentEvent()
    {
        // Keeps the editor value in step with the text on every insert, remove or attribute
        // change, so a commit or a value read mid-edit sees the current text.
        _data = _textField.getText();
        _treeTable.fireTreeTableCellTextChanged(_editingRow, _editingColumn, _data);
    }

    /**
     * Clean up all the used resources
     */
    public void releaseResources()
    {
        // After this the editor holds neither table nor field, so no other method may be called on
        // it.
        _textField.getDocument().removeDocumentListener(this);
        _treeTable = null;
        _textField = null;
    }

    /**
     * Installs or removes the document listener and the Enter/Escape key bindings
     */
    private void listenToEvents(boolean listen)
    {
        // The Enter and Escape bindings go in the WHEN_FOCUSED map, so they act only while the
        // field has focus.
        if (listen)
        {
            // Set up the listeners
            _textField.getDocument().addDocumentListener(this);
            InputMap inputMap = _textField.getInputMap(JComponent.WHEN_FOCUSED);
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0), "stopEditing");
            inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "cancelEditing");
            ActionMap actionMap = _textField.getActionMap();
            actionMap.put("stopEditing", new AbstractAction() 
                {
                public void actionPerformed(ActionEvent e) 
                    {
                    TreeTableCellTextEditor.this.stopCellEditing();
                    }
                }
            );
            actionMap.put("cancelEditing", new AbstractAction() 
                {
                public void actionPerformed(ActionEvent e) 
                    {
                    TreeTableCellTextEditor.this.cancelCellEditing();
                    }
                }
            );
        }
        else
        {
            // Remove the listeners
            _textField.getDocument().removeDocumentListener(this);
            InputMap inputMap = _textField.getInputMap(JComponent.WHEN_FOCUSED);
            inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));
            inputMap.remove(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
            ActionMap actionMap = _textField.getActionMap();
            actionMap.remove("stopEditing");
            actionMap.remove("cancelEditing");
        }
    }


    //
    // TableCellEditor
    //

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column)
    {
        // The raw value is kept as is, possibly not a String, until the first document event
        // replaces it with the field text.
        _data = value;
        _editingRow = row;
        _editingColumn = column;

        // Detaching first stops setText from firing a text-changed event for the value being
        // loaded.
        listenToEvents(false);
            if (_data == null)
                _textField.setText(EMPTY_STRING);
            else
                _textField.setText(_data.toString());
        listenToEvents(true);

        return _textField;
    }

    public Object getCellEditorValue()
    {
        return _data;
    }

    //
    // AbstractCellEditor
    //

    public void cancelCellEditing()
    {
        super.cancelCellEditing();
        // Listeners registered with the superclass are told first, then the tree table, using the
        // cell recorded by the last getTableCellEditorComponent call.
        _treeTable.fireTreeTableEditingCanceled(_editingRow, _editingColumn);
    }

    public boolean stopCellEditing()
    {
        // The superclass notifies its listeners and returns true; the text is read and the tree
        // table told only when editing is accepted.
        boolean accepted = super.stopCellEditing();
        if (accepted)
        {
            _data = _textField.getText();
            _treeTable.fireTreeTableEditingStopped(_editingRow, _editingColumn, _data);
        }
        return accepted;
    }

    //
    // DocumentListener
    //

    public void changedUpdate(DocumentEvent event)
    {
        handleDocumentEvent();
    }

    public void insertUpdate(DocumentEvent event)
    {
        handleDocumentEvent();
    }

    public void removeUpdate(DocumentEvent event)
    {
        handleDocumentEvent();
    }

    //
    // Members
    //

    private Object _data = null;
    private int _editingRow;
    private int _editingColumn;
    private JTreeTable _treeTable;
    private JTextField _textField;

    private static final String EMPTY_STRING = "";
}
