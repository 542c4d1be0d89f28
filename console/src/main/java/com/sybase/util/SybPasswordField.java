package com.sybase.util;

import javax.swing.JPasswordField;
import javax.swing.text.Document;

/**
 * Plain JPasswordField subclass.
 */
public class SybPasswordField extends JPasswordField
{
    /**
     * Creates a new <code>SybPasswordField</code>, with a default document,
     * <code>null</code> starting text string, and 0 column width.
     */
    public SybPasswordField()
    {
        super();
    }

    /**
     * Creates a new <code>SybPasswordField</code> initialized with the
     * specified text.
     */
    public SybPasswordField(String text)
    {
        super(text);
    }

    /**
     * Creates a new empty <code>SybPasswordField</code> with the specified
     * number of columns.
     */
    public SybPasswordField(int columns)
    {
        super(columns);
    }

    /**
     * Creates a new <code>SybPasswordField</code> initialized with the
     * specified text and columns.
     */
    public SybPasswordField(String text, int columns)
    {
        super(text, columns);
    }

    /**
     * Creates a new <code>SybPasswordField</code> that uses the given text
     * storage model and the given number of columns.
     */
    public SybPasswordField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
    }
}
