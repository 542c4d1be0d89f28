/*
 * Supplies German display text for a result-set table's menus, dialogs, value editors, chart and
 * preview windows, search box, printing and error messages, as a fixed table of key and text
 * pairs. The class holds one static two-column array and hands it out unchanged through
 * getContents(), with no lookup or formatting logic of its own. Any caller asking for a key gets
 * back the German text stored next to it, so keys here must match the keys the callers request
 * character for character, including the case and spaces of keys such as "Copy Data".
 */
package com.sybase.resultSetTable;

/**
 * Adds no state beyond the shared table and overrides only getContents(), so all lookup behaviour
 * comes from ResultSetTableResourcesBase. The _de suffix follows the naming that Java resource
 * bundles use to choose a class by locale.
 */
public class ResultSetTableResources_de extends ResultSetTableResourcesBase
{
	static final Object _contents[][] = {
		{"COPY_CAPTION","Kopieren"}, 
		{"Copy Data","Daten &kopieren"}, 
		{"CHART_SELECTION","Diagra&mm..."}, 
		{"GENERATE","&Generieren"}, 
		{"Edit","Zeile b&earbeiten"}, 
		{"Insert","Zeile &hinzuf\u00fcgen"}, 
		{"Delete","Zeile &l\u00f6schen"}, 
		{"SIZE_COLUMNS_TO_DATA","&Spalten an Daten anpassen"}, 
		{"SIZE_COLUMNS_TO_WINDOW","Spalten an &Fenstergr\u00f6\u00dfe anpassen"}, 
		
		{"COPY_CELLS","&Zellen"}, 
		{"COPY_ROW","Z&eilen"}, 
		{"COPY_COLUMN","S&palten"}, 
		
		{"GENERATE_INSERT","&INSERT-Anweisung"}, 
		{"GENERATE_DELETE","&DELETE-Anweisung"}, 
		{"GENERATE_UPDATE","&UPDATE-Anweisung"},

		{"Update","Ak&tualisieren"}, 
		{"Cancel","Abbre&chen"}, 

	    {"DataType", "Datentyp:"},
	    {"AllowsNulls", "NULL-Werte zulassen:"},
	    {"Default", "Standardwert:"},
	    {"Yes", "Ja"},
	    {"No", "Nein"},
	    {"Unknown", "Unbekannt"},
	    	    
	    {"OK", "OK"},
	    {"CancelButton", "Abbrechen"},
	    {"ChangeButton", "\u00c4ndern" },
	    
	    {"FILE_DISPLAY_STRING", "(Datei: {0})"},
	    {"IMAGE_DISPLAY_STRING", "(BILD)"},

	    {"TimeEditorTime", "&Uhrzeit" },
	    {"TimeEditorNull", "&Null" },
	    {"TimeEditorDefault", "&Standardwert" },

	    {"TimestampEditorTimestamp", "&Zeitstempel" },
	    {"TimestampEditorTime", "&Uhrzeit:" },
	    {"TimestampEditorDate", "&Datum:" },
	    {"TimestampEditorNull", "&Null" },
	    {"TimestampEditorDefault", "&Standardwert" },
	    
	    { "CHART_DIALOG_TITLE", "Diagrammergebnisse" },
	    { "CHART_TYPE_LABEL", "Diagramm&typ: " },
	    { "SERIES_PANEL_TITLE", "Serien" },
	    { "X_AXIS_LABEL", "&X-Achse: " },
	    { "CHKBX_GRID_LINES", "Raster&linien" },
	    { "CHART_CLOSE_BUTTON", "Schlie\u00dfen" },    
	    
	    { "CHART_NAME_AREA", "Bereich" },    
	    { "CHART_NAME_LINE", "Linie" },
	    { "CHART_NAME_SCATTER_PLOT", "Punktdiagramm" },   
	    
	    { "SIZE_LABEL", "Gr\u00f6\u00dfe:" },
	    { "ENCODING_LABEL", "Kodierung:" },	 
	    { "IMAGE_TYPE_LABEL", "Bildformat:" },
	    { "IMAGE_DIMENSIONS_LABEL", "Ma\u00dfe:" },
	    { "IMAGE_TOO_BIG_MESSAGE", "Vorschau nicht verf\u00fcgbar: Bild ist zu gro\u00df." },
	    { "IMAGE_INVALID_MESSAGE", "Vorschau nicht verf\u00fcgbar: ung\u00fcltiges Bild." },
	    	    
	    { "FORMAT_BUTTON", "&Format" },
	    { "COPY_TO_CLIPBOARD_BUTTON", "&Kopieren" },
	    { "SAVE_TO_FILE_BUTTON", "In Datei &speichern" },
	    { "SAVE_IMAGE_BUTTON", "Bi&ld speichern"},
	    { "SAVE_IMAGE_DIALOG_TITLE", "Bild speichern"},
	    { "VIEWER_SAVE_IMAGE_TOOLTIP", "Bild speichern ({0})"},
	    { "VIEWER_SRS_LABEL", "R\u00e4umliches &Bezugssystem:"},
	    { "VIEWER_ZOOM_OUT_TOOLTIP", "Verkleinern ({0})" },
	    { "VIEWER_ZOOM_IN_TOOLTIP", "Vergr\u00f6\u00dfern ({0})" },
	    { "VIEWER_RESET_VIEW_TOOLTIP", "Ansicht zur\u00fccksetzen ({0})" },
	    { "OPEN_KML_BUTTON", "In &KML-Anzeige \u00f6ffnen" },
	    { "OPEN_IN_BROWSER_BUTTON", "Im &Browser \u00f6ffnen" },
	    
	    { "BINARY_TRUNCATION_WARNING", "Der Wert ist zu lang f\u00fcr die Anzeige.  Es werden nur die ersten {0} Byte angezeigt." },
	    { "TEXT_TRUNCATION_WARNING", "Der Wert ist zu lang f\u00fcr die Anzeige. Es werden nur die ersten {0} Zeichen angezeigt." },
	    { "GENERAL_TRUNCATION_WARNING", "Dieser Wert ist zu lang f\u00fcr die Anzeige." },
	    { "GENERAL_LOADING_MESSAGE", "Ladevorgang l\u00e4uft..." },
	    { "SVG_LOADING_MESSAGE", "Dokument wird geladen..." },
	    { "SVG_RENDERING_MESSAGE", "Rendering l\u00e4uft..." },

	    
	    { "WORD_WRAP", "&Zeilenumbruch" },	    
	    {"TEXT_TAB", "Text"},
	    { "HTML_PREVIEW_TAB", "HTML-Vorschau" },
	    { "SPATIAL_PREVIEW_TAB", "R\u00e4umliche Vorschau" },
	    { "SVG_PREVIEW_TAB", "SVG-Vorschau" },
	    {"XML_TAB", "XML"},
	    { "XML_OUTLINE_TAB", "XML-Rahmen" },
	    { "IMAGE_PREVIEW_TAB", "Bildvorschau" },
	    { "BINARY_TAB", "Bin\u00e4r" },	    	    
	    
	    {"LOADING_IMAGE_LABEL", "Vorschau wird generiert..." },
	    {"TEXT_LENGTH_INDICATOR", "{0} Zeichen" },
	    {"TRUNCATED_TEXT_LENGTH_INDICATOR", "Erste {0} Zeichen" },
	    {"NEED_FULL_VALUE", "Der Wert kann nicht angezeigt werden, da der volle Wert nicht verf\u00fcgbar ist." },
	    
	    { "PREVIOUS_ROW", "&Vorherige Zeile" },
	    { "NEXT_ROW", "&N\u00e4chste Zeile" },
	    { "PREVIOUS_COLUMN", "&Vorherige Spalte" },
	    { "NEXT_COLUMN", "N\u00e4chste &Spalte" },
	    { "OPEN_BUTTON", "\u00d6ffnen" },
	    { "OPEN_DIALOG_TITLE", "\u00d6ffnen" },
	    { "SAVE_BUTTON", "Speichern" },
	    { "SAVE_DIALOG_TITLE", "Speichern" },
	    { "UPDATE_BUTTON", "Ak&tualisieren" },
	    {"FILE_DIALOG_ENCODING_LABEL", "&Kodierung:"},
	    {"SYSTEM_DEFAULT_ENCODING", "Systemstandardwert"},
	    {"USE_XML_ENCODING", "Automatisch von XML festgelegt"},
	    
	    { "SELECT_TEXT_FORMAT_TITLE", "Zeilenvorschubformat ausw\u00e4hlen" },
	    { "SELECT_TEXT_FORMAT_LABEL", "Zeilenvorschubformat f\u00fcr den Text ausw\u00e4hlen:" },
	    { "WINDOWS_NEWLINE_FORMAT", "&Windows-Format (CR und LF)" },
	    { "UNIX_NEWLINE_FORMAT", "&Unix-Format (LF)" },
	    { "MAC_NEWLINE_FORMAT", "&Macintosh-Format (CR)" },
	    { "SELECT_FILE_FORMAT_TITLE", "Zeilenvorschubformat konvertieren" },
	    { "SELECT_FILE_FORMAT_LABEL", 
	    	"Die Datei, die Sie laden m\u00f6chten, verwendet m\u00f6glicherweise ein anderes Zeilenvorschubformat als der Text in der Datenbank.\n" +
	    	"Sie k\u00f6nnen die Datei in ein anderes Format konvertieren, sodass es mit dem Rest der Datenbank \u00fcbereinstimmt.\n" +
	    	"W\u00e4hlen Sie eine Option aus:" },	    
	    
	    { "PRESERVE_NEWLINE_FORMAT", "Dateiformat &beibehalten" },
	    { "CONVERT_WINDOWS_NEWLINE_FORMAT", "In &Windows-Format konvertieren (CR und LF)" },
	    { "CONVERT_UNIX_NEWLINE_FORMAT", "In &Unix-Format konvertieren (LF)" },
	    { "CONVERT_MAC_NEWLINE_FORMAT", "In &Macintosh-Format konvertieren (CR)" },	    	    
	    
	    { "BMP_FILE_DESCRIPTION", "BMP-Dateien" },
	    { "GIF_FILE_DESCRIPTION", "GIF-Dateien" },
	    { "GML_FILE_DESCRIPTION", "GML-Dateien" },
	    { "GZIP_FILE_DESCRIPTION", "GZIP-Dateien" },	    
	    { "HTML_FILE_DESCRIPTION", "HTML-Dateien" },
	    { "JPEG_FILE_DESCRIPTION", "JPEG-Dateien" },
	    { "KML_FILE_DESCRIPTION", "KML-Dateien" },	    
	    { "PNG_FILE_DESCRIPTION", "PNG-Dateien" },
	    { "SVG_FILE_DESCRIPTION", "SVG-Dateien" },
	    { "TEXT_FILE_DESCRIPTION", "Textdateien" },
	    { "TIFF_FILE_DESCRIPTION", "TIFF-Dateien" },
	    { "XML_FILE_DESCRIPTION", "XML-Dateien" },
	    { "ZIP_FILE_DESCRIPTION", "ZIP-Dateien" },
	    
	    { "FILE_SIZE_BYTES", "%d Byte" },
		{ "FILE_SIZE_KILOBYTES", "%.2f kB" },
		{ "FILE_SIZE_MEGABYTES", "%.2f MB" },
		{ "FILE_SIZE_GIGABYTES", "%.2f GB" },

		{"WaitForRowsText", "Warten Sie, bis die \u00fcbrigen Zeilen abgerufen wurden."},
		{"WaitForRowsCancel", "Abbrechen"},
		
		{ "INSERT_STATEMENT_GENERATED", "{0} INSERT-Anweisungen wurden in der Zwischenablage generiert" },
		{ "UPDATE_STATEMENT_GENERATED", "{0} UPDATE-Anweisungen wurden in der Zwischenablage generiert" },
		{ "DELETE_STATEMENT_GENERATED", "{0} DELETE-Anweisungen wurden in der Zwischenablage generiert" },
		
		{ "FIND_WHAT", "Su&che nach:" },
		{ "MATCH_CASE", "G&ro\u00df/Kleinschreibung beachten" },
		{ "MATCH_WHOLE_WORD", "Nur &ganzes Wort suchen" },
	    { "SEARCH_UP", "A&ufw\u00e4rts suchen" },
		{ "USE_REGULAR_EXPRESSIONS", "&Regul\u00e4re Ausdr\u00fccke" },
		{ "FIND", "&Suchen" },
		{ "CLOSE", "Sc&hlie\u00dfen" },
		{ "FIND_IN_RESULTS", "In Ergebnissen suchen" },
		{ "SEARCH_HAS_COMPLETED", "Die Suche ist abgeschlossen." },
		{ "SEARCH_HAS_COMPLETED_NOTHING_FOUND", "Die Suche ist abgeschlossen. Das gesuchte Element wurde nicht gefunden." },
		{ "BAD_REGEXP", "Der regul\u00e4re Ausdruck ist ung\u00fcltig.\n{0}" },

		//General error messages
		{ "InvalidValueForColumn", "Ung\u00fcltiger Wert f\u00fcr Spalte {0}" },
		{ "CantDeleteRowUnknownTable", 
				"Zeilen k\u00f6nnen nicht gel\u00f6scht werden, da die Quelltabelle unbekannt ist." },				
		{ "CantUpdateRowUnknownTable", 
				"Zeile kann nicht aktualisiert werden, da die Quelltabelle unbekannt ist." },				
		{ "CantInsertRowUnknownTable", 
			"Zeile kann nicht eingef\u00fcgt werden, da die Quelltabelle unbekannt ist." },		
		{ "OutOfMemory", "Kein Speicher mehr" },
				
		// Insert / update / delete row dialogs
		{ "JavaObject", "(Java-Objekt)" },
		{ "RefreshTableBeforeDeleting", "Diese Tabelle muss aktualisiert werden, bevor Sie eine Zeile l\u00f6schen k\u00f6nnen." },		
		{ "INSERT_ROW_TITLE", "Zeile einf\u00fcgen" },
		{ "DELETE_ROW_TITLE", "Zeile l\u00f6schen" },
		{ "UPDATE_ROW_TITLE", "Zeile aktualisieren" },
		{ "EDIT_COLUMN_VALUE_WINDOW_TITLE", "Wert von Spalte \"{0}\" bearbeiten" },
		{ "COLUMN_VALUE_WINDOW_TITLE", "Wert von Spalte \"{0}\"" },
		{ "REFETCH_LONG_VALUE_TITLE", "Long-Wert anzeigen" },
		
		// Dialog errors
		{ "WARNING_NO_ROWS_AFFECTED", "Die Datenbankabfrage wurde normal ausgef\u00fchrt, doch es waren keine Zeilen betroffen."},
		{ "WARNING_MULTIPLE_ROWS_AFFECTED_WITH_PROMPT", 
		  "Die Datenbankabfrage wurde normal ausgef\u00fchrt, doch es waren {0} Zeilen betroffen.\nM\u00f6chten Sie diese \u00c4nderung beibehalten?" },
		{ "WARNING_MULTIPLE_ROWS_AFFECTED", "Die Datenbankabfrage wurde normal ausgef\u00fchrt, doch es waren {0} Zeilen betroffen."},
		{ "UL_WARNING_MULTIPLE_ROWS_AFFECTED", "Die Datenbankabfrage wurde normal ausgef\u00fchrt, doch es waren {0} Zeilen betroffen."},
		
		{ "COULD_NOT_DELETE_ROW", "Die ausgew\u00e4hlte Zeile konnte nicht gel\u00f6scht werden.\n{0}" },
		{ "COULD_NOT_DELETE_ROWS", "Einige oder alle ausgew\u00e4hlten Zeilen konnten nicht gel\u00f6scht werden.\n{0}" },		
		{ "COULD_NOT_INSERT_ROW", "Die Zeile konnte nicht eingef\u00fcgt werden.\n{0}\nM\u00f6chten Sie die Spaltenwerte \u00e4ndern oder die Einf\u00fcgung abbrechen?" },
		{ "COULD_NOT_UPDATE_ROW", "Die Zeile konnte nicht aktualisiert werden.\n{0}\nM\u00f6chten Sie die Spaltenwerte \u00e4ndern oder die Aktualisierung abbrechen?" },
		{ "REFETCH_AFTER_INSERT_REQUIRED", 
			"Die Zeile wurde eingef\u00fcgt, doch ihre Werte konnten nicht aus der Datenbank abgerufen werden.\n" + 
			"Dies kann vorkommen, wenn die Ergebnismenge nicht den gesamten Prim\u00e4rschl\u00fcssel einbezogen hat, die Tabelle keinen Prim\u00e4rschl\u00fcssel hat oder die Prim\u00e4rschl\u00fcsselspalten berechnet werden.\n" +
			"{0}\n" +
			"F\u00fchren Sie die Anweisung erneut aus, um die Anzeige zu aktualisieren." },
		{ "REFETCH_AFTER_UPDATE_REQUIRED", 
			"Die Zeile wurde aktualisiert, doch ihre Werte konnten nicht aus der Datenbank abgerufen werden.\n" + 
			"Dies kann vorkommen, wenn die Ergebnismenge nicht den gesamten Prim\u00e4rschl\u00fcssel einbezogen hat, die Tabelle keinen Prim\u00e4rschl\u00fcssel hat oder die Prim\u00e4rschl\u00fcsselspalten berechnet werden.\n" +
			"{0}\n" +
			"F\u00fchren Sie die Anweisung erneut aus, um die Anzeige zu aktualisieren." },
		{ "REFETCH_LONG_VALUE_FAILED", "Es war nicht m\u00f6glich, den gesamten Spaltenwert abzurufen.\n{0}" },
		{ "CANT_COMPOSE_REFETCH_AFTER_INSERT", "Die Zeile wurde eingef\u00fcgt, doch ihre Werte konnten nicht aus der Datenbank abgerufen werden.\n" +
			"Dies kann vorkommen, wenn eine Datei oder ein long-Wert in eine der Spalten eingef\u00fcgt wird, die ben\u00f6tigt werden, um die Zeile eindeutig zu identifizieren (z. B. eine Prim\u00e4rschl\u00fcsselspalte).\n" + 
			"F\u00fchren Sie die Anweisung erneut aus, um die Anzeige zu aktualisieren." },
		{ "CANT_COMPOSE_REFETCH_AFTER_UPDATE", "Die Zeile wurde aktualisiert, doch ihre Werte konnten nicht aus der Datenbank abgerufen werden.\n" + 
			"Dies kann vorkommen, wenn eine der Spalten, die ben\u00f6tigt werden, um die Zeile eindeutig zu identifizieren (z. B. eine Prim\u00e4rschl\u00fcsselspalte), mit einer Datei oder einem long-Wert aktualisiert wurde.\n" +
			"F\u00fchren Sie die Anweisung erneut aus, um die Anzeige zu aktualisieren." },
		{ "SAVE_CHANGES_PROMPT", "Wollen Sie die \u00c4nderungen dieses Werts speichern?" },	
		{ "CANT_SAVE_TO_FILE", "Fehler beim Speichern in der Datei:\n{0}" },	
		{ "OPEN_FILE_SECURITY_ERROR", "Erforderliche Sicherheitsberechtigungen zum \u00d6ffnen der Datei liegen nicht vor." },	
		{ "NO_REGISTERED_KML_APPLICATION", "KML-Anzeige wurde nicht gefunden oder die Anzeige konnte nicht gestartet werden.\n" + 
									"Stellen Sie sicher, dass eine Anwendung zur Anzeige von KML-Dateien installiert ist." },
		
		{ "CANT_CREATE_PREVIEW_FILE", "Beim Erstellen der Vorschau ist ein Problem aufgetreten." },
		{ "CANT_CREATE_XML_OUTLINE", "Fehler beim Erstellen der XML-Struktur:\n{0}" },
		{ "CANT_FORMAT_TEXT", "Dokument kann nicht formatiert werden:\n{0}" },
		

		// File load error messages
		{ "FILE_NOT_ENTERED", "W\u00e4hlen Sie eine zu ladende Datei aus." },
		{ "FILE_DOES_NOT_EXIST", "Die Datei '{0}' existiert nicht.\nW\u00e4hlen Sie eine vorhandene Datei aus." },
		{ "FILE_IS_A_DIRECTORY", "Die Datei '{0}' ist ein Verzeichnis.\nW\u00e4hlen Sie eine Datei aus, die kein Verzeichnis ist." },
		{ "FILE_IS_INVALID", "Die Datei '{0}' ist ung\u00fcltig.  W\u00e4hlen Sie eine g\u00fcltige Datei aus." },		

		// Long value
		{ "ERR_CANT_GET_LONG_VALUE", 
				"Dieser Fehler kann vorkommen, wenn Sie eine Spalte aus einer " +
				"Ansicht ausw\u00e4hlen, die eine oder mehrere Spalten in der " +
				"zugrunde liegenden Tabelle umbenennt." },		
		
		//Generate statement messages
		{ "GENERATE_INSERT_STATEMENT_CAPTION", "INSERT-Anweisung generieren" },
		{ "GENERATE_UPDATE_STATEMENT_CAPTION", "UPDATE-Anweisung generieren" },
		{ "GENERATE_DELETE_STATEMENT_CAPTION", "DELETE-Anweisung generieren" },
		{ "ERR_COULD_NOT_GENERATE_INSERT_STATEMENT", "INSERT-Anweisung konnte nicht generiert werden.\n{0}" },
		{ "ERR_COULD_NOT_GENERATE_UPDATE_STATEMENT", "UPDATE-Anweisung konnte nicht generiert werden.\n{0}" },
		{ "ERR_COULD_NOT_GENERATE_DELETE_STATEMENT", "DELETE-Anweisung konnte nicht generiert werden.\n{0}" },
		{ "ERR_COULD_NOT_GENERATE_NO_TABLE", 
			"Die Ergebnisse stammen aus mehreren Tabellen oder enthalten nur berechnete Spalten." },
		
		//Other error messages
		{ "ERR_COULD_NOT_UPDATE", "Eine Zeile konnte nicht in der Datenbank gespeichert werden.\n{0}" },
		{ "ERR_COULD_NOT_FETCH_COLUMN_VALUE", "Es war nicht m\u00f6glich, den gesamten Wert f\u00fcr Spalte {0} in der Datenbank zu lesen." },
		{ "ERR_DB_ERR_PREVENTS_COLUMN_EDITING", 
			"Aufgrund eines Datenbankfehlers kann diese Spalte nicht bearbeitet werden.\n{0}" },
		{ "ERR_NOT_ENOUGH_MEMORY_TO_COPY", "Es ist nicht gen\u00fcgend Speicher vorhanden, um die ausgew\u00e4hlten Werte zu kopieren." },
		{ "ERR_SQLEXCEPTION", "{0}\nFehlercode={1}, SQL-Status={2}" },
		{ "ERR_CANT_READ_LONG_VALUE", "Sie k\u00f6nnen keine Details f\u00fcr diesen Wert anzeigen, weil sein gesamter Wert nicht in " +
				"den Cache geschrieben wurde.\nUm den gesamten Wert abzurufen, versuchen Sie, die K\u00fcrzungsl\u00e4ngenoption zu erh\u00f6hen " +
				"oder die Prim\u00e4rschl\u00fcsselspalten in die Abfrage aufzunehmen und die Abfrage dann erneut auszuf\u00fchren.\n" +
				"M\u00f6chten Sie den ersten Teil des Werts sehen?" },
		{ "ERR_CANT_READ_LONG_VALUE_NO_PROMPT", "Sie k\u00f6nnen keine Details f\u00fcr diesen Wert anzeigen, weil sein gesamter Wert nicht in " +
				"den Cache geschrieben wurde.\nUm den gesamten Wert abzurufen, versuchen Sie, die K\u00fcrzungsl\u00e4ngenoption zu erh\u00f6hen " +
				"oder die Prim\u00e4rschl\u00fcsselspalten in die Abfrage aufzunehmen und dann die Abfrage erneut auszuf\u00fchren." },
		
		// Printing strings
		{ "PRINT_CAPTION", "Drucken" },
		{ "PRINT_ERROR", "Fehler! Druckvorgang fehlgeschlagen.\n{0}" },
		{ "PRINTING_COMPLETED", "Druckvorgang abgeschlossen." },
		{ "PRINTING_CANCELLED", "Druckvorgang abgebrochen." },
		{ "PRINT_FOOTER", "Seite {0}" },
		{ "PRINT_OPTIONS", "Optionen" },
		{ "PRINT_SCALE_WIDTH", "Tabelle auf &Seitenbreite skalieren" },
		{ "PRINT_PAGE_NUMBERS", "Seiten&nummern drucken" },	
		
		// Long Value Editor
		{ "LONG_VALUE_MENU_EDIT", "In &Fenster bearbeiten" },
		{ "LONG_VALUE_MENU_SET_TO_NULL", "Auf &NULL setzen"  },
		{ "LONG_VALUE_MENU_SET_TO_DEFAULT", "Auf &DEFAULT setzen" },
		{ "LONG_VALUE_MENU_LOAD_FROM_FILE", "Aus Datei &laden..." },
		{ "LONG_VALUE_MENU_VIEW", "In Fenster an&zeigen" },
		{ "LONG_VALUE_MENU_SAVE_TO_FILE", "In Datei s&peichern..." },	
		{ "EDITING_WINDOW_TITLE", "Bearbeiten" },
		{ "LONG_VALUE_BUTTON_TOOLTIP", "<html>F\u00fcr Men\u00fc klicken<br><font size='2'>(Strg+Umsch+F10)</font></html>" },
		
		{ "WINT_ERROR", "Fehler" },
		{ "ULTRALITE_COLUMN_NAME", "(Spalte {0})" },
		};
	
	/**
	 * Returns the static table itself rather than a copy, so every call yields the same array
	 * object. A change a caller makes to one of its rows would therefore be seen by all later
	 * lookups.
	 */
	@Override
	public Object[][] getContents() {
		return _contents;
	}
}
