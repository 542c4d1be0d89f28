/*
 * French bundle, chosen by ResourceBundle for French locales, with the same two keys and a {0}
 * file-name placeholder in each message.
 */
package com.sybase.util;

public class NativeFileChooserResources_fr extends NativeFileChooserResourcesBase
{
    //- static data -----------------------------------------------------------
    static final Object[][] _contents = {
        { ERR_FILE_NOT_FOUND, "{0}\nFichier introuvable.\nV\u00e9rifiez que le nom de fichier est correct." },
        { OVERWRITE_PROMPT, "{0} existe d\u00e9j\u00e0.\nSouhaitez-vous le remplacer ?" },
    };

    public Object[][] getContents()
    {
        return _contents;
    }
}
