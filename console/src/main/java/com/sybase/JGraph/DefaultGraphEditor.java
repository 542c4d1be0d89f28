/*
 * Provides a single-line text field that edits a graph value in place. Enter commits the edit and
 * Escape cancels it. Losing focus also commits. The text typed is returned as the editor's value.
 */
package com.sybase.JGraph;

import java.awt.Component;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.JLabel;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

public class DefaultGraphEditor
    extends AbstractCellEditor
    implements GraphEditor
{
    public DefaultGraphEditor()
    {
        // Enter and Escape are the only keys handled. Any other key falls through to the default
        // branch and types into the field as usual.
        _textField.addKeyListener(
            new KeyAdapter()
            {
                public void keyPressed( KeyEvent e )
                {
                    switch ( e.getKeyCode() )
                    {
                    case KeyEvent.VK_ENTER:
                        stopCellEditing();
                        break;

                    case KeyEvent.VK_ESCAPE:
                        cancelCellEditing();
                        break;

                    default:
                        break;
                    }
                }
            } );

        // Clicking elsewhere commits the edit rather than discarding it, so leaving the field acts
        // like pressing Enter.
        _textField.addFocusListener(
            new FocusAdapter()
            {
                public void focusLost( FocusEvent e )
                {
                    stopCellEditing();
                }
            } );

        _textField.setHorizontalAlignment( SwingConstants.CENTER );
        // Borrows the default font of a fresh JLabel so the field's text looks the same as the
        // labels it replaces.
        _textField.setFont( new JLabel().getFont() );
    }


    public Object getCellEditorValue()
    {
        return _textField.getText();
    }


    public Component getGraphEditorComponent( Object value )
    {
        // Concatenating with an empty string turns a null value into the text "null" instead of
        // failing.
        _textField.setText( value + "" );
        return _textField;
    }


    protected JTextField _textField = new JTextField();
}
