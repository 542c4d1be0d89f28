package com.sybase.asa.QueryEditor;

import java.sql.Connection;

import javax.swing.JTextArea;

/**
 * The plain text area of the query editor's text pages (used when the syntax editor cannot be
 * made).
 */
class QETextArea extends JTextArea implements TextEditor
{
    QETextArea()
    {
        super();
    }

    /**
     * Gives the area the name screen readers announce, as the syntax editor does.
     */
    public void setAccessibleName(String name)
    {
        getAccessibleContext().setAccessibleName(name);
    }

    /** The plain text area completes no names. */
    public void setTextCompleterConnection(Connection connection)
    {
    }
}
