/*
 * German bundle, chosen by ResourceBundle for German locales, with the same two keys and a {0}
 * file-name placeholder in each message.
 */
package com.sybase.util;

public class NativeFileChooserResources_de extends NativeFileChooserResourcesBase
{
    //- static data -----------------------------------------------------------
    static final Object[][] _contents = {
        { ERR_FILE_NOT_FOUND, "{0}\nDatei nicht gefunden.\nPr\u00fcfen Sie, ob der richtige Dateiname eingegeben wurde." },
        { OVERWRITE_PROMPT, "{0} ist bereits vorhanden.\nWollen Sie die Datei ersetzen?" },
    };

    public Object[][] getContents()
    {
        return _contents;
    }
}
