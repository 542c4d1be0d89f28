package com.sybase.util;

/**
 * This class contains German localizable messages.
 *
 */
public class SybFileChooserResources_de extends SybFileChooserResourcesBase
{
	// every key and every value of my Object[][] array MUST be Strings
	static final Object[][] _contents = {
	   {"FileNotFound",
	   "{0}\nDatei nicht gefunden.\n"+
	   "Prüfen Sie, ob der richtige Dateiname angegeben wurde."},

	   {"OverwritePrompt",
	   "{0} bereits vorhanden.\nWollen Sie sie ersetzen?"},

	   {"OpenTitle", "Öffnen"},
	   {"SaveTitle", "Speichern"},
	   {"IllegalCharacterInFileName", "Sie können die Zeichen \"{0}\" oder \"{1}\" in einem Dateinamen nicht benutzen."},
	   {"OK", "OK"},
	   {"Cancel", "Abbrechen"},
	   {"DefaultFolderChooserTitle", "Ordner auswählen"}, 
	};

	/**
	 * @see java.util.ListResourceBundle#getContents()
	 */
	public Object[][] getContents() 
	{
		// The same array is returned on every call, so callers must not modify it;
		// ListResourceBundle reads it once to build its lookup table.
		return _contents;
	}
}
