package com.sybase.asa.QueryEditor;

import com.welredex.textCompleter.SCEditorWithTextCompleter;
import com.welredex.textCompleter.TextCompleterAdapter;

import java.sql.Connection;

import javax.swing.text.BadLocationException;

/**
 * The syntax editor of the query editor's text pages (SQL, WHERE and HAVING), which completes the
 * names of the database's tables, columns and functions.
 */
class QESCEditor extends SCEditorWithTextCompleter implements TextEditor
{
    QESCEditor()
    {
        super();
    }

    public void append(String text)
    {
        insert(text, getDocument().getLength());
    }

    public void insert(String text, int position)
    {
        try {
            getDocument().insertString(position, text, null);
        } catch (BadLocationException e) {
            // A position outside the document becomes an unchecked exception carrying only the
            // message, so callers need no try block.
            throw new IllegalArgumentException(e.getMessage());
        }
    }

    public void setAccessibleName(String name)
    {
        getAccessibleContext().setAccessibleName(name);
    }

    /** Completes names from the database of the connection (none for null). */
    public void setTextCompleterConnection(final Connection connection)
    {
        // A null connection keeps the current completer. The same connection again does not
        // rebuild it.
        if (connection == null || connection == _connection)
            return;
        _connection = connection;
        setTextCompleterClient(new TextCompleterAdapter() {
            public Connection getConnection() {
                return connection;
            }
        });
    }

    /**
     * The connection the completer was last built for.
     */
    private Connection _connection = null;
}
