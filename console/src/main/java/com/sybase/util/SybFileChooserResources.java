/*
 * Supplies the English text for the file chooser's error messages, prompts, titles and buttons,
 * keyed by the constants in SybFileChooserResourcesBase, and hands the table to ListResourceBundle
 * through getContents.
 */
package com.sybase.util;

public class SybFileChooserResources
        extends SybFileChooserResourcesBase {

    /**
     * Entries holding {0} or {1} are patterns meant for getFormatted; the illegal-character
     * message takes two arguments.
     */
    static final Object[][] _contents = new Object[][]{
            {ERR_FILE_NOT_FOUND, "{0}\nFile not found.\nPlease verify the correct file name was given."},
            {OVERWRITE_PROMPT, "{0} already exists.\nDo you want to replace it?"},
            {OPEN_TITLE, "Open"},
            {SAVE_TITLE, "Save"},
            {ILLEGAL_CHARACTER_IN_FILE_NAME, "You cannot use \"{0}\" or \"{1}\" characters in the file name."},
            {OK, "OK"},
            {CANCEL, "Cancel"},
            {DEFAULT_FOLDER_CHOOSER_TITLE, "Choose a Folder"},
    };

    public Object[][] getContents() {
        return _contents;
    }
}
