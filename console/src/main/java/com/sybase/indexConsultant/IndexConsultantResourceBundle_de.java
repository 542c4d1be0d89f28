/*
 * Supplies the German translations of the Index Consultant texts, using the base bundle's keys,
 * for the locale suffix _de. ResourceBundle.getBundle picks this class when the requested or
 * default locale has German as its language and links the base IndexConsultantResourceBundle as
 * its parent. A key is then looked up here first and in the parent second. The class itself only
 * hands its static table to the inherited ListResourceBundle machinery through getContents and has
 * no lookup logic of its own, so adding a text means adding a row here and the same key in the
 * base table.
 */
package com.sybase.indexConsultant;

import java.util.ListResourceBundle;

/**
 * A key left out of this table does not fail the lookup for German users, because the parent base
 * bundle answers it in English. A key present only here, without a row in the base table, is found
 * for German locales but throws MissingResourceException under others, so both tables need to
 * change together. Keys must be spelled exactly as in the base table, including PRESENT_SRCRIPT
 * and WARNING_BEFORE_ADDING_SCIRPT. A German row under any other spelling would never match the
 * caller's key, and the English text would show instead.
 */
public class IndexConsultantResourceBundle_de extends ListResourceBundle {

    /**
    * @see ListResourceBundle#getContents()
    */
    public Object[][] getContents() {
        // Hands the static table itself to ListResourceBundle, which builds its key map from it on
        // first lookup. Each row pairs a String key with its German text. Which class answers a
        // given call is settled by getBundle, not here: for a German locale, getString("CANCEL")
        // returns "Abbrechen" from this table, while a key absent here is passed on to the parent.
        return contents;
    }

     /**
      * Formatting differs from the base table in places callers may depend on. GOT_NEW_MASTER_ID
      * has no trailing colon, while ERROR_WHILE_TUNING keeps its trailing space and
      * ERROR_COULD_NOT_SAVE keeps its line break. SHOW_PLAN_WITH_INDEX and SHOW_PLAN_WITHOUT_INDEX
      * differ only in where the ampersand sits, so with it removed both read "Plan anzeigen".
      * OVERWRITE_FILE keeps the {0} placeholder, giving "Wollen Sie a.sql wirklich überschreiben?"
      * for a.sql, and quoted words use escaped double quotes. The comma after the last row is
      * allowed by Java array initializers.
      */
     static final Object[][] contents = {

           {"GOT_NEW_MASTER_ID",               "Neue Master-ID erhalten"},
           {"GENERATING_INDEXES",              "Mögliche Indizes werden erzeugt"},
           {"GENERATING_STRUCTURES",           "Instanzenstrukturen werden erzeugt"},
           {"GETTING_PHASE_ONE",               "Strukturen der Phase 1 werden abgerufen"},
           {"FOLDING_INDEXES",                 "Indizes werden gefaltet"},
           {"SUBSUMING_INDEXES",               "Zusammenhängende Indizes werden einander untergeordnet"},
           {"GENERATING_NEW_PHASE",            "Neue Zwischenphase wird erzeugt"},
           {"ELIM_DUP",                        "Duplikate werden eliminiert"},
           {"ACCOUNTING_FOR_UPDATES",          "Datenaktualisierungen werden berücksichtigt"},
           {"TRIMMING_EXCESS",                 "Indexüberhänge werden gekürzt"},
           {"GENERATING_SUMMARY",              "Zusammenfassungsphase wird erzeugt"},
           {"WRITING_REPORT",                  "Bericht wird geschrieben"},
           {"GETTING_CONFIGURATIONS",          "Konfigurationen werden abgerufen"},
           {"GETTING_CONFIGURATION",           "Konfiguration für einmalige Abfrage wird abgerufen"},
           {"GETTING_VIRT_INDEXES",            "Virtuelle Indizes werden abgerufen"},
           {"GETTING_VIRT_INDEX",              "Virtueller Index wird abgerufen"},
           {"ACCOUNTING_FOR_UPDATE",           "Aktualisierungsabfragen für einmalige Abfrage wird berücksichtigt"},
           {"INDEX_PHYSICAL",                  "PHYSISCH"},
           {"INDEX_VIRTUAL",                   "VIRTUELL"},
           {"DBA_PERMISSION_REQUIRED",         "Sie benötigen DBA-Berechtigungen, um den Indexberater auszuführen."},
           {"DBA_PERMISSION_REQUIRED_11",       "Sie benötigen DBA- oder PROFILE-Berechtigungen, um den Indexberater auszuführen."},
           {"DBA_PERMISSION_REQUIRED_16",       "Um den Indexberater auszuführen, müssen Ihnen entweder die Systemrolle \"Diagnostics\" oder sämtliche der folgenden Systemberechtigungen zugewiesen werden:\nSELECT ANY TABLE\nINSERT ANY TABLE\nDELETE ANY TABLE\nUPDATE ANY TABLE"},
           {"TITLE",                           "Indexberater"},
           {"OK",                              "OK"},
           {"CANCEL",                          "Abbrechen"},
           {"HELP",                            "Hilfe"},
           {"NEXT",                            "&Weiter >"},
           {"BACK",                            "< &Zurück"},
           {"CLOSE",                           "Schließen"},
           {"YES",                             "Ja"},
           {"NO",                              "Nein"},
           {"ERROR_ONLY_SEL_UPD_DEL_ALLOWED",  "Es konnte keine SELECT-, UPDATE- oder DELETE-Anweisung vom Indexberater gefunden werden. Geben Sie eine einzige Anweisung ohne Kommentare im Ausschnitt \"SQL-Anweisungen\" ein, bevor Sie den Indexberater nochmals ausführen."},
           {"ERROR_WHILE_TUNING",              "Beim Optimieren ist ein Fehler aufgetreten "},
           {"ERROR_NO_RESULTS",                "Keine Indexergebnisse verfügbar. Übersicht wird nicht erstellt."},
           {"ERROR_QUERIES_DISCARDED",         "Die Abfrage konnte aufgrund von Fehlern der syntaktischen Analyse oder des Optimierers nicht abgeschlossen werden. Achten Sie darauf, dass der Fensterausschnitt \"SQL-Anweisung\"nur eine Anweisung enthält, und prüfen Sie, ob diese Anweisung fehlerlos ist. Die folgenden Funktionen werden nicht unterstützt: plan, graphical_plan, explanation."},
           {"WARNING_INDEX_WIZARD",            "Warnung des Indexberaters"},
           {"ERROR_INDEX_WIZARD",              "Fehlermeldung des Indexberaters"},
           {"ERROR_PLAN_OBTAINABLE",           "Fehler: Plan konnte nicht bezogen werden."},
           {"ERROR_INDEX_TABLES_NOT_FOUND",    "Die für das Ausführen des Indexberaters erforderlichen Tabellen wurden nicht gefunden. Aktualisieren Sie die Datenbank, bevor Sie fortsetzen."},
           {"ERROR_COULD_NOT_SAVE",            "Abfrage konnte nicht gespeichert werden\n"},
           {"CLUSTERED_DESCRIPTION",           "Clustered-Indizes können die Performance bestimmter Arten von Index-Scans stark verbessern, benötigen aber eine Tabellenreorganisation, um wirksam zu sein. Dadurch verlängert sich die erforderliche Zeit für die Umsetzung der empfohlenen Indizes."},
           {"RECOMMEND_CLUSTERED_INDEX",       "&Clustered-Indizes empfehlen"},
           {"KEEP_2ND_INDEX_DESCRIPTION",      "Sie können entscheiden, bestehende Sekundärindizes beizubehalten. Wenn Sie diese Option wählen, stellen Sie sicher, dass von anderen Abfragen benutzte Indizes nicht entfernt werden."},
           {"KEEP_2ND_INDEX",                  "&Bestehende Sekundärindizes beibehalten"},
           {"LIMIT_INDEX_SIZE_DESCRIPTION",    "Sie können die Größe der herangezogenen Indizes begrenzen. Ein niedriges Limit verlängert in der Regel die Arbeitszeit des Indexoptimierers. Niedrige Limits reduzieren auch die potenzielle Performancesteigerung durch den Indexberater. Diese Einschränkung bezieht sich aber nicht auf physische Indizes, Schlüssel und Integritätsregeln, die in der Datenbank bereits existieren."},
           {"LIMIT_INDEX_SIZE_TO",             "&Größe der empfohlenen Indizes beschränken auf"},
           {"MEGABYTES",                       "&Megabyte"},
           {"MEGABYTES_CURRENT",               "Megabyte"},
           {"PERCENT_OF_TABLE",                "% der a&ktuellen Tabellenseiten"},
           {"PERCENT_OF_TABLE_CURRENT",        "% der aktuellen Tabellenseiten"},
           {"CURRENT_SIZE_OF_INDEX",           "Aktuelle Größe der physischen Indizes"},
           {"TUNING_RESULTS",                  "Ergebnisse der Indexoptimierungsanalyse"},
           {"SUMMARY",                         "Zusammenfassung"},
           {"VIRTUAL_INDEXES",                 "Empfohlene Indizes"},
           {"UPDATES",                         "Aktualisierungen"},
           {"UNUSED",                          "Nicht benutzte Indizes"},
           {"PLAN_VIEW",                       "Option für die Planansicht:"},
           {"SHOW_PLAN_WITH_INDEX",            "&Plan anzeigen"},
           {"SHOW_PLAN_WITHOUT_INDEX",         "P&lan anzeigen"},
           {"WITHOUT_VIRTUAL_INDEX",           "ohne virtuellen Index"},
           {"WITH_VIRTUAL_INDEX",              "mit virtuellem Index"},
           {"ID",                              "ID"},
           {"ATTRIBUTE",                       "Attribut"},
           {"VALUE",                           "Wert"},
           {"TOTAL_RECOMMENDED_INDEXES",       "Gesamtanzahl der empfohlenen Indizes"},
           {"SPACE_REQUIREMENTS",              "Zusätzlicher Speicherbedarf für die Indizes (Seiten)"},
           {"MAINTENANCE_COSTS",               "Gesamtwartungskosten aller empfohlenen Indizes"},
           {"TOTAL_BENEFITS",                  "Gesamtvorteil der empfohlenen Indizes"},
           {"RI_CREATOR",                      "Ersteller"},
           {"RI_TABLE",                        "Tabelle"},
           {"RI_COLUMNS",                      "Spalten"},
           {"RI_CLUSTERED",                    "Clustered"},
           {"RI_TYPES",                        "Typ"},
           {"RI_PAGES",                        "Seiten"},
           {"RI_RELATIVE_BENEFIT",             "Relativer Vorteil"},
           {"RI_TOTAL_BENEFIT",                "Gesamtvorteil"},
           {"RI_UPDATE_COST",                  "Aktualisierungskosten"},
           {"RI_TOTAL_COST_BENEFIT",           "Kostenvorteile insgesamt"},
           {"UI_TABLE",                        "Tabelle"},
           {"UI_SECONDARY_INDEX",              "Sekundärindex"},
           {"U_QUERY_TYPE",                    "Abfragetyp"},
           {"U_ROWS_AFFECT",                   "Geschätzte Anzahl betroffener Zeilen"},
           {"U_TABLES",                        "Tabellen"},
           {"U_COLUMNS",                       "Spalten"},
           {"PRESENT_SRCRIPT",                 "Skript basiert auf den Ergebnissen der Indexoptimierung"},
           {"USE_SCRIPT",                      "S&kript ausführen"},
           {"WARNING_BEFORE_ADDING_SCIRPT",    "Sie haben Ihren Indizes keine sinnvollen Namen gegeben. Wollen Sie dennoch fortsetzen?"},
           {"SAVE_SCRIPT",                     "&Speichern..."},
           {"SAVE_QUERY",                      "Abfrage speichern"},
           {"OVERWRITE_FILE",                  "Wollen Sie {0} wirklich überschreiben?"},
           {"SCRIPT_PREVIOUSLY_EXECUTED",      "Dieses Skript wurde bereits ausgeführt. Wollen Sie es wirklich nochmals ausführen?"},
           {"PLAN_VIEWER",                     "Plananzeige"},
           {"WORKING",                         "Vorgang läuft..."},
           {"LOADING_PLAN",                    "Plan wird geladen - bitte warten"},
           {"REMOVE_VIRT_INDEX",               "&Virtuellen Index entfernen"},
           {"SHOW_VIRT_INDEX",                 "&Virtuellen Index anzeigen"},
           {"SQL_FILE_DESCRIPTION",            "SQL-Anweisungen"},
           {"ONLINE_HELP_IS_NOT_INSTALLED",    "Online-Hilfe ist nicht installiert."},

    };
}
