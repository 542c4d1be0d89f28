/*
 * Supplies German text for the update-check dialogs and the customizer settings panel as key/value
 * pairs. When ResourceBundle.getBundle is asked for a German locale, it selects this class by its
 * _de suffix. The inherited ListResourceBundle lookup then reads the pairs through getContents on
 * first use. Callers fetch a message by one of the keys in the table, and the French and Japanese
 * bundles carry the same 36 keys, so one key works for every language.
 */
package welredex.updateService;

import java.util.ListResourceBundle;

public class UpdateServiceClientResourceBundle_de extends ListResourceBundle {
    
    /**
     * Called by the inherited ListResourceBundle machinery, which builds its key lookup from the
     * rows returned here; it hands back the shared static array itself rather than a copy.
     */
    public Object[][] getContents() {
        return contents;
    }
    
    /**
     * Each row is a two-element pair: the key String, then the translated text. Literals joined
     * with + become one String per key. A lookup for a key not listed here falls through to the
     * parent bundle, and getString throws MissingResourceException if no bundle in the chain has
     * it. Ampersands are stored as part of the text and returned unchanged. The \n and \n\n
     * sequences split the error messages into separate lines and a blank-line-separated second
     * paragraph.
     */
    static final Object[][] contents = {
        { "ANALYZING_INSTALLED_COMPONENTS",
          "Installierte Komponenten werden analysiert" },
      
        { "CONTACTING_THE_UPDATE_SERVER",
          "Der Update-Server wird kontaktiert" },
       
        { "UPDATES_ARE_AVAILABLE_TITLE",
          "Updates verfügbar" },
       
        { "MAINT_RELEASE_IS_AVAILABLE_MSG",
          "Eine Minor Release der Software wurde herausgegeben." },
        
        { "EBF_IS_AVAILABLE_MSG",
          "Für Ihre Version der Software sind Bug Fixes verfügbar." },
        
        { "INFO_IS_AVAILABLE_MSG",
          "Für Ihre Version der Software sind Hinweise verfügbar." },
        
        { "VIEW_UPDATES_NOW_MSG",
          "Möchten Sie mehr über diese Updates lesen?" },
        
        { "YOU_ARE_UP_TO_DATE_TITLE",
          "Ihre Software ist auf dem aktuellen Stand" },
        
        { "YOU_ARE_UP_TO_DATE_MSG",
          "Es sind keine Updates für die installierte Software verfügbar." },
        
        { "CHECKING_FOR_UPDATES_TITLE",
          "Updates suchen" },
        
        { "CHECKING_FOR_UPDATES",
          "Suche nach Updates läuft" },
        
        { "ERROR_MALFORMED_URL",
          "Diese Version der Software wird vom Update-Server nicht unterstützt.\n"+
          "Melden Sie dies dem technischen Kundendienst." },
        
        { "ERROR_COULD_NOT_ESTABLISH_CONNECTION",
          "Der Update-Server kann wegen eines Netzwerkproblems nicht kontaktiert werden.\n\n"+
          "Wenn Ihr Computer einen HTTP-Proxy für die Verbindung mit dem Internet benötigt, "+
          "prüfen Sie, ob Ihre HTTP-Proxyeinstellungen korrekt sind."
        },
        { "BROWSER_TITLE", "Update-Service" },
        { "CANCEL_BUTTON", "Abbrechen" },
        { "OK_BUTTON", "OK" },
        { "YES_BUTTON", "&Ja" },
        { "NO_BUTTON", "&Nein" },
        { "DETAILS_LABEL", "Details" },
        { "ERR_UNEXPECTED_RESPONSE",
          "Der Update-Server hat eine unerwartete Antwort gesendet." },
        { "COULD_NOT_CHECK_FOR_UPDATES",
          "Suche nach Updates nicht möglich" },
        // Customizer panel strings
        { "CUSTOMIZER_TITLE", "Support" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_TITLE", "Software-Updates und Hinweise" },
        { "CUSTOMIZER_CHECK_FOR_UPDATES_CB", "Nach &Software-Updates und Hinweisen suchen" },
        { "CUSTOMIZER_FREQUENCY_LABEL", "&Frequenz:" },
        { "CUSTOMIZER_ON_STARTUP", "Beim Start der Anwendung" },
        { "CUSTOMIZER_DAILY", "Täglich" },
        { "CUSTOMIZER_WEEKLY", "Wöchentlich" },
        { "CUSTOMIZER_MONTHLY", "Monatlich" },
        { "CUSTOMIZER_CHECK_FOR_LABEL", "Suchen &nach:" },
        { "CUSTOMIZER_EXPRESS_BUG_FIX", "&Bug Fixes" },
        { "CUSTOMIZER_MAINTENANCE_RELEASE", "&Minor Releases" },
        { "CUSTOMIZER_NOTICES", "Sonstige &Hinweise (u.a. Produktmitteilungen oder andere Nachrichten)" },
        { "CUSTOMIZER_PERFORMANCE_DATA_TITLE","Leistungsdaten"},
        { "CUSTOMIZER_SEND_PERFORMANCE_DATA_CB","Leistungsdaten senden"},
        { "CUSTOMIZER_SHARED_PREFERENCES_LABEL","Hinweis: Die Optionen auf dieser Seite werden von Sybase Central, Interactive SQL und "+
                                                "der SQL Anywhere-Konsole gemeinsam genutzt."
        }
    };
}
