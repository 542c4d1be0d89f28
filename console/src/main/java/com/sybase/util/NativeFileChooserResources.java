/*
 * Base-name English bundle for NativeFileChooser messages: the file-not-found error and the
 * overwrite question, each with {0} for the file name.
 */
package com.sybase.util;

public class NativeFileChooserResources extends NativeFileChooserResourcesBase
{
    //- static data -----------------------------------------------------------
    static final Object[][] _contents = {
        { ERR_FILE_NOT_FOUND, "{0}\nFile not found.\nPlease verify the correct file name was given." },
        { OVERWRITE_PROMPT, "{0} already exists.\nDo you want to replace it?" },
    };

    public Object[][] getContents()
    {
        return _contents;
    }
}
