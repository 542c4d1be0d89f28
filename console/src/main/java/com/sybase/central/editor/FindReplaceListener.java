package com.sybase.central.editor;

import javax.swing.text.Document;

/**
 * Interface that must be implemented by the plugin declaring the editor.
 * FindReplaceDialog uses this interface to access document information.
 */
interface FindReplaceListener {

    /**
     * Seek the specified string within the document.
     * 
     * @param find Text to find
     * @param caseSensitive true if the search should be case sensitive, false
     *            otherwise
     * @param wholeWord Search whole words only
     * @param selectionOnly Search within a selection
     * @param next true to start searching from the text after the selection,
     *            otherwise false
     * @return true if the string requested was found, false otherwise
     */
    boolean find(String find, boolean caseSensitive, boolean wholeWord, boolean selectionOnly, boolean next);

    /**
     * Find the specified text within the document and replace it with a string
     * of our supplying.
     *
     * @param find Text to find
     * @param replace Text to replace with
     * @param caseSensitive true if the search should be case sensitive, false
     *            otherwise
     * @param wholeWord Find whole words only
     * @param next true if a 'find next' should be run, false if a 'find
     *            previous' should be run.
     * @return true if the string requested was replaced, false if it was not
     *         found
     */
    boolean replace(String find, String replace, boolean caseSensitive, boolean wholeWord, boolean next);

    /**
     * Find all of the occurrences of the specified text within the document
     * and replace them with a string of our supplying.
     * 
     * @param find Text to find
     * @param replace Text to replace with
     * @param caseSensitive true if the search should be case sensitive, false
     *            otherwise
     * @param wholeWord Find whole words only
     * @param selectionOnly Replace all within a selection
     * @return true if the text was found and replace, false otherwise
     */
    boolean replaceAll(String find, String replace, boolean caseSensitive, boolean wholeWord, boolean selectionOnly);

    /**
     * Find a specified string within the document and replace it.
     * 
     * @param find Text to find
     * @param replace Text to replace with
     * @return true if the string requested was found, false otherwise
     */
    boolean replace(String find, String replace);

    /**
     * Find all of the occurrences of the specified text within the document
     * and replace them with a string of our supplying.
     * 
     * @param find Text to find
     * @param replace Text to replace with
     */
    boolean replaceAll(String find, String replace);
    
    /**
     * Get the text that is currently selected.
     *
     * @return selected text
     */
    String getSelectedText();

    /**
     * Get the current location of the caret position.
     *
     * @return current caret position
     */
    int getCaretPosition();

    /**
     * Return the caret position to specified value in the document.
     *
     * @param value Position of caret
     */
    void setCaretPosition(int value);

    /**
     * Get the document in string form
     * 
     * @return Contents of the document
     */
    String getText();

    /**
     * Get the document
     * 
     * @return Document
     */
    Document getDocument();
    
    /**
     * Gets flag to indicate if the document is editable or not. This is used to
     * enable the Replace and Replace All buttons.
     */
    boolean isEditable();
}
