package com.sybase.util;

/**
    German strings for the source control components
 */

public class SCCResources_de extends SCCResourcesBase
{
   static final Object[][] contents = {
        // Resource messages
        {"M1", "Versionsverwaltung"},
        {"M2","Benutzerdefiniertes Versionsverwaltungssystem"},
        {"M3","Folgender Befehl konnte nicht ausgef\u00FChrt werden: {0}\n{1}"},
        {"M4","Die gespeicherten Versionsverwaltungsbefehle konnten nicht gelesen werden.\n{0}"},
        {"M5","Die Versionsverwaltungsbefehle konnten nicht gespeichert werden.\n{0}"},
        {"M6","Die Liste der Versionsverwaltungsbefehle konnte nicht zur\u00FCckgesetzt werden.\n{0}"},

        // Commands
        {"CMD0","Abrufen"},
        {"CMD1","Auschecken"},
        {"CMD2","Einchecken"},
        {"CMD3","Auschecken r\u00FCckg\u00E4ngig machen"},
        {"CMD4","Hinzuf\u00FCgen"},
        {"CMD5","Entfernen"},
        {"CMD6","Versionen vergleichen"},
        {"CMD7","Verlauf"},
        {"CMD8","Umbenennen"},
        {"CMD9","Eigenschaften"},
        {"CMD10","Optionen"},

        // Error Codes
        {"0", "Kein Fehler"},        // rcOK
        {"-1", "Initialisierung fehlgeschlagen."},        // rcFailure;
        {"-2", "Projekt existiert nicht."},        // rcNoProject
        {"-3", "Erstellen des Projekts nicht m\u00F6glich."},        // rcProjCreateFailed
        {"-4", "Datei ist nicht ausgecheckt."},        // rcNotCheckedOut
        {"-5", "Datei ist bereits ausgecheckt."},        // rcCheckedOut
        {"-6", "Die Datei ist gesperrt."},        // rcLocked
        {"-7", "Die Datei wurde von einem Dritten mit exklusivem Zugriff ausgecheckt."},        // rcCheckedOutByOther
        {"-8", "Zugriffsfehler."},        // rcAccessFailure
        {"-9", "Konflikt beim Einchecken"},        // rcCheckinConflict
        {"-10", "Die Datei existiert bereits."},        // rcFileExists
        {"-11", "Die Datei wurde nicht dem SCC-Provider hinzugef\u00FCgt."},        // rcFileNotAdded
        {"-12", "Die Datei ist ausgecheckt."},        // rcFileCheckedout
        {"-13", "Die angeforderte Version der Datei existiert nicht."},        // rcFileVersionDoesNotExist
        {"-14", "Die Option wird nicht unterst\u00FCtzt."},        // rcNotSupportedOption
        {"-15", "Unspezifischer Fehler."},        // rcNonSpecificError
        {"-16", "Vorgang wurde nicht durchgef\u00FChrt."},        // rcOperationNotSuported
        {"-17", "Typ wird nicht unterst\u00FCtzt."},        // rcSotuporteType
        {"-18", "Zusammenf\u00FChrung verifizieren."},        // rcMergeVerify
        {"-19", "Zusammenf\u00FChrung korrigieren."},        // rcMergeCorrect
        {"-20", "Shell-Fehler."},        // rcShellFailure
        {"-21", "Ung\u00FCltiger Benutzer."},        // rcBadUser
        {"-22", "Das Projekt ist bereits ge\u00F6ffnet."},        // rcProjectIsOpen
        {"-23", "Projekt-Syntaxfehler."},        // rcBadProjectFormat
        {"-24", "Ung\u00FCltiger Dateipfad."},        // rcBadUnixFilePath
        {"-25", "Das Projekt war nicht ge\u00F6ffnet."},        // rcProjectNotOpen
        {"-26", "Sie sind nicht berechtigt, diesen Vorgang durchzuf\u00FChren."},        // rcNoPrivileges
        {"-27", "Datei-Syntaxfehler."},        // rcBadFileFormat
        {"-28", "Die Datei existiert nicht."},        // rcFileNotExist
        {"-29", "Verbindungsfehler."},        // rcConnectFailed
        {"-30", "Unbekannter Fehler."},        // rcUnknown
        {"-31", "Hintergrund-Abruf wird durchgef\u00FChrt."},        // rcGetInProcess

        {"-10000", "Unbekannter Provider."},        // rcUnknownProvider
        {"-10003", "Die SCC Schnittstellen-DLL-Datei wurde nicht korrekt installiert."},        // rcUnableToLoadProviderList
        {"-10001", "Die SCC Schnittstellen-DLL-Datei \"{0}\" ist nicht vorhanden."},        // rcInterfaceFileNotFound
        {"-10002", "DLL \"{0}\" konnte nicht geladen werden."},        // rcProviderDLLFailedToLoad


        // Config manager GUI
        {"BSCC01", "Benutzerdefinierte Versionsverwaltungsoptionen"}, // "Custom VC Configuration
        {"BSCC02", "&Versionsverwaltungsaktionen:"}, // Configure SCC actions
        {"BSCC03", "&Befehlszeile:"}, // Command line
        {"BSCC04", "&Importieren..."}, // Importieren...
        {"BSCC05", "&Exportieren..."}, // Exportieren...
        {"BSCC06", "&Zur\u00FCcksetzen..."}, // Zur\u00FCcksetzen
        {"BSCC07", "OK"}, // OK
        {"BSCC08", "Abbrechen"}, // Abbrechen
        {"BSCC09", "Versionsverwaltungsbefehle exportieren"}, // Export VC commands
        {"BSCC10", "Versionsverwaltungskonfiguration"}, // Select VC config
        {"BSCC11", "Versionsverwaltungsbefehle imxportieren"}, // Import VC commands
        {"BSCC12", "Datei konnte nicht gespeichert werden.\n{0}"}, // Failed to save file
        {"BSCC13", "Befehle konnten nicht importiert werden.\n{0}"}, // Failed to import file
        {"BSCC14", "Versionsverwaltungsbefehle zur\u00FCcksetzen"}, // Reset VC Commands
        {"BSCC15", "Um die f\u00FCr die Versionsverwaltung verwendeten Befehlszeilen automatisch zu setzen, w\u00E4hlen Sie Ihr Versionsverwaltungssystem in der untenstehenden Liste aus. Wenn Ihr System nicht in der Liste erscheint, m\u00FCssen Sie die Befehle manuell im vorherigen Fenster eingeben."},
            // To automatically configure command lines for your source control system, select it from the list below.
            // If your source control system isn't listed, you must manually enter the commands in the previous dialog box.


        // Comment Dialog (CD)
        {"CD01", "&Kommentar:"}, // Comment
        {"CD02", "OK"}, // OK
        {"CD03", "Abbrechen"}, // Cancel
        {"CD04", "&Optionen..."}, // Options

        // Check in (CI)
        {"CI01", "Einchecken"},
        {"CI02", "Datei:"},
        {"CI03", "Einchecken von \"{0}\" nicht m\u00F6glich\n{1}"},   // "Check in can't be completed for {0}\n{1}

        // Check out (CO)
        {"CO01", "Auschecken"},
        {"CO02", "Datei:"},
        {"CO03", "Auschecken von \"{0}\" nicht m\u00F6glich\n{1}"},   // "Check out can't be completed for {0}\n{1}

        // Diff in (DI)
        {"DI01", "Versionen vergleichen"},
        {"DI02", "Datei:"},
        {"DI03", "Versionsvergleich f\u00FCr \"{0}\" nicht m\u00F6glich\n{1}"},   // "Diff can't be completed for {0}\n{1}

        // Get File (GF)
        {"GF01", "Datei abrufen"},
        {"GF02", "Datei:"},
        {"GF03", "Abrufen von \"{0}\" nicht m\u00F6glich\n{1}"},   // "Get file can't be completed for {0}\n{1}

        // History in (HI)
        {"HI01", "Verlauf"},
        {"HI02", "Datei:"},
        {"HI03", "Verlauf f\u00FCr \"{0}\" konnte nicht angezeigt werden\n{1}"},   // "History can't be completed for {0}\n{1}

        // Uncheckout (UC)
        {"UC01", "Auschecken r\u00FCckg\u00E4ngig machen"},
        {"UC02", "Datei:"},
        {"UC03", "Auschecken f\u00FCr \"{0}\" konnte nicht r\u00FCckg\u00E4ngig gemacht werden\n{1}"},   // "Uncheckout can't be completed for {0}\n{1}

        // StandardIO
        {"STDIO01","S&chlie\u00DFen"},  // |Close
        {"STDIO02","&Datei"}  // |&File menu
    };


    /**
     * ListResourceBundle calls this once to build its lookup map. The rows come from the shared
     * static array, so changing an element of that array after loading would not reach the map
     * already built.
     */
    @Override
    public Object [][] getContents()
    {
        // The array itself is returned rather than a copy. Any caller that writes into it changes
        // the table for every later load of this class.
        return( contents );
    }

}
