package com.sybase.asa.QueryEditor;

import java.sql.Connection;

import javax.swing.text.Document;
import javax.swing.text.Keymap;

/**
 * An abstraction for editing text which may be implemented with a plain text
 * area or with the syntax completion editor.
 */

interface TextEditor {

    /**
     * Mirrors the Swing text component methods so either editor implementation can be swapped in
     * behind this type.
     */
    public void setOpaque(boolean o);

    public void setEnabled(boolean e);

    public void setVisible(boolean v);

    public void setEditable(boolean b);

    public void append(String str);

    public void insert(String str, int pos);

    public void setText(String t);

    public String getText();

    public String getSelectedText();

    public void replaceSelection(String content);

    public Document getDocument();

    public void updateUI();

    public Keymap getKeymap();

    public void requestFocus();

    public void setAccessibleName(String name);

    public void setCaretPosition(int pos);

    public int getCaretPosition();

    /**
     * Lets the completing editor look up names over this connection; an implementation without
     * completion may ignore it.
     */
    public void setTextCompleterConnection(Connection conn);
}
