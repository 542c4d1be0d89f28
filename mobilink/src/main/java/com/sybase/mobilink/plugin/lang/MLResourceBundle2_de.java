/*
 * Supplies German text for the MobiLink plug-in as a table of key and value string pairs that
 * Java's resource bundle system looks up by key. A call to ResourceBundle.getBundle with this
 * package's MLResourceBundle2 base name and a German locale selects this class because of its _de
 * suffix. The inherited getString and getObject methods then call getContents to build their
 * lookup map. The entries cover task progress and error messages, the synchronization model and
 * deployment wizards, client option panels and tip-of-the-day texts. Values with numbered
 * placeholders such as {0} are templates for callers to fill in, and the bundle returns them
 * exactly as written.
 */
package com.sybase.mobilink.plugin.lang;

import java.util.ListResourceBundle;

/**
 * Extending ListResourceBundle means this class only has to supply getContents. Key lookup, key
 * enumeration and fallback to a parent bundle all come from the superclass. A key missing here is
 * looked up in the parent that getBundle linked, if there is one. If no bundle in that chain has
 * the key, getString throws MissingResourceException. Characters such as the ampersand in
 * "Du&rchsuchen" are part of the stored value and are returned unchanged.
 */
public class MLResourceBundle2_de extends ListResourceBundle{
    
    
    /**
     * Each row holds exactly two elements: a String key followed by its String value. A null key
     * or value makes the inherited lookup throw NullPointerException when it loads this table.
     * Literals joined with + are merged at compile time with nothing added between them. That is
     * why "Tabellen"+"zuordnungseditor" produces the single word Tabellenzuordnungseditor, while
     * most other split values carry their space at the end of the left piece. Placeholder numbers
     * refer to argument positions, not to the order in the text. For example,
     * MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE uses {0}, then the owner as {2}, then the target
     * version as {1}.
     */
    static final Object[][] contents = {
    
    {"COLMAP_TASK_ERRM_OUT_OF_MEM", "Der Speicher der JVM wurde beim Ermitteln der vorgeschlagenen Spaltenzuordnungen beinahe aufgebraucht, " + 
                                    "daher werden nur Zuordnungen zwischen gleichlautenden Spalten generiert."}, 
    
    
    {"MLSYSTEMCHECK_TASK_SENE_CHECKING", "MobiLink-Systemeinrichtung wird überprüft..."},
    {"MLSYSTEMCHECK_TASK_ERRM_CORRUPT", "Es wurde eine unbekannte oder geänderte Version der MobiLink-Systemeinrichtung unter Eigentümer '{0}' gefunden."},
    {"MLSYSTEMCHECK_TASK_ERRM_CANNOT_DETECT", "Konfiguration des MobiLink-Systems kann nicht geprüft werden."},
    {"MLSYSTEMCHECK_TASK_ERRM_CLOSEST_DIFF", "Unterschiede zur nächsten bekannten Version ({0}):"},
    {"MLSYSTEMCHECK_TASK_ERRM_MISSING_DIFF", "Unterschiede zu einem MobiLink-System ohne Konfiguration:"},
    {"MLSYSTEMCHECK_TASK_ERRM_INSTALL_NOT_FOUND", "MobiLink-Systemeinrichtung kann nicht geprüft werden, da das SQL Anywhere-Installationsverzeichnis nicht gefunden wurde. "+
                                                  "Die Umgebungsvariable '{0}' wurde nicht richtig festgelegt."},
    {"MLSYSTEMCHECK_TASK_ERRM_MISSING_SCRIPT", "MobiLink-Systemeinrichtung kann nicht installiert oder aktualisiert werden, da die Skriptdatei nicht geöffnet werden kann."},
    {"MLSYSTEMCHECK_TASK_SENT_INSTALLED", "MobiLink-Systemeinrichtung, Version '{0}', ist unter Eigentümer '{1}' installiert."},
    {"MLSYSTEMCHECK_TASK_WINT_CHECKING", "Auf MobiLink-Systemeinrichtung überprüfen"},

    {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_INSTALL", "Version '{0}' der MobiLink-Systemeinrichtung ist nicht in der verbundenen Datenbank unter dem Eigentümer '{1}' "+
                                                   "installiert. Soll diese Version jetzt installiert werden?"},
    {"MLSYSTEMINSTALL_QUES_ML_SUPPORT_UPGRADE", "Version '{0}' der MobiLink-Systemeinrichtung ist in der verbundenen Datenbank unter dem Eigentümer '{2}' "+
                                                   "installiert. Soll ein Upgrade auf Version '{1}' vorgenommen werden?"},
    {"MLSYSTEMINSTALL_TASK_SENE_INSTALLING", "MobiLink-Systemeinrichtung wird installiert..."},
    {"MLSYSTEMINSTALL_TASK_SENE_INSTALL_FOR_OWNER", "MobiLink-Systemeinrichtung wird installiert, während Sie als Benutzer '{0}' verbunden sind..."},
    {"MLSYSTEMINSTALL_TASK_SENE_UPGRADE_FOR_OWNER", "Upgrade der MobiLink-Systemeinrichtung von Version '{1}' wird vorgenommen, während Sie als "+
                                                       "Benutzer '{0}' verbunden sind..."},
    {"MLSYSTEMINSTALL_TASK_SENT_OWNER_MISMATCH", "Version '{0}' der MobiLink-Systemeinrichtung von Eigentümer '{1}' ermittelt. Ein Upgrade des "+
                                                    "MobiLink-Systemeinrichtung kann nicht vorgenommen werden, da Sie als andere Benutzer ('{2}') verbunden sind. "+
                                                    "Sie müssen das Upgrade-Skript entweder manuell ausführen oder sich als '{1}' verbinden."},
    {"MLSYSTEMINSTALL_TASK_WINT_INSTALLING", "MobiLink-Systemeinrichtung wird installiert"},

    {"SCHEMALOAD_TASK_SUBT_LOADED_OWNER", "Geladener Eigentümer {0} "},
    {"SCHEMALOAD_TASK_SUBT_LOADED_TABLE", "Tabelle {0} wurde geladen "},
    
    {"SCRIPTGEN_TASK_SENE_GENERATING", "Ereignisse werden generiert. . ."},
    {"SCRIPTGEN_TASK_SENE_DONE_GENERATING", "Generierung von Ereignissen abgeschlossen."},
    {"SCRIPTGEN_TASK_WINT_GENERATING", "Ereignisse werden generiert"},

    {"PROPGEN_TASK_SENE_GENERATING", "Eigenschaften werden generiert. . ."},
    {"PROPGEN_TASK_SENE_DONE_GENERATING", "Generierung von Eigenschaften abgeschlossen."},

    {"TBLMAP_TASK_ERRM_OUT_OF_MEM", "Der Speicher der JVM wurde beim Ermitteln der vorgeschlagenen Tabellenzuordnungen beinahe aufgebraucht, " + 
                                    "daher werden nur Zuordnungen zwischen gleichlautenden Tabellen generiert."}, 
    
    {"DEPLOY_TASK_SENE_GENERATING", "Deployment läuft. . . "},
    {"DEPLOY_TASK_SENE_PRE_DEPLOY", "Deployment-Umfang wird ermittelt. . ."},
    {"DEPLOY_TASK_SUBT_DEPLOYING_TO", "Deployment für '{0}'."},
    {"DEPLOY_TASK_SUBT_DONE_DEPLOYING_TO", "Deployment für '{0}' ist abgeschlossen."},
    {"DEPLOY_TASK_SUBT_ADDED_USER", "MobiLink-Benutzer '{0}' wurde hinzugefügt."},
    {"DEPLOY_TASK_SUBT_UPDATED_USER", "MobiLink-Benutzer '{0}' wurde aktualisiert."},
    
    {"DEPLOY_TASK_ERRM_SCRIPT_ERRORS", "Mindestens ein Ereignis für das Synchronisationsmodell enthält einen Fehler."},
    {"DEPLOY_TASK_SENC_SCRIPT_ERRORS", "Ereignisse mit Fehlern:"},
    {"DEPLOY_TASK_ERRM_DB_ERASE_FAILED", "Datenbank konnte nicht gelöscht werden"},
    {"DEPLOY_TASK_ERRM_DB_INIT_FAILED", "Datenbank konnte nicht erstellt werden"},
    {"DEPLOY_TASK_ERRM_ULINIT_NOT_SUPPORTED", "UltraLite-Datenbank kann nicht erstellt werden, da das Dienstprogramm ulinit nur unter Windows, Mac und Linux ausgeführt werden kann."},
    
    {"DEPLOYTODB_TASK_SENE_DEPLOYING", "Deployment in Datenbank(en) läuft..."},
    {"DEPLOYTODB_TASK_SENE_NEW_REMOTE", "Neue entfernte Datenbank wird erstellt..."},
    {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_REMOTE", "Deployment in der entfernten Datenbank läuft..."},
    {"DEPLOYTODB_TASK_SENE_DEPLOY_TO_CONS", "Deployment in der konsolidierten Datenbank läuft..."},
    {"DEPLOYTODB_TASK_SENE_DEPLOY_SUCCEEDED", "Deployment erfolgreich"},
    
    {"CHECKCONFLICTING_TASK_SENE_CHECKING", "Prüfung auf in Konflikt stehende Synchronisationsmodelle..."},
    {"CHECKCONFLICTING_ERRM_CHECK_FAILED", "Fehler während der Prüfung auf in Konflikt stehende Synchronisationsmodelle."},     

    //---------------------------------------------------------------------
    // Synchronization Model Wizard
    //---------------------------------------------------------------------

    {"SYNCMODEL_WIZ_WINT_CREATE_MODEL", "Assistent zum Erstellen eines Synchronisationsmodells"},
    {"SYNCMODEL_WIZ_WINT_UPDATE_SCHEMA", "Assistent zur Schemaaktualisierung"},

    {"SYNCMODEL_WIZ_ERRM_CREATE_NO_CONSOLIDATED_DATABASES", "Sie müssen diesem Projekt eine konsolidierte Datenbank hinzufügen, bevor Sie ein Synchronisationsmodell erstellen können."},
    {"SYNCMODEL_WIZ_ERRM_UPDATE_NO_CONSOLIDATED_DATABASES", "Sie müssen diesem Projekt eine konsolidierte Datenbank hinzufügen, bevor Sie das Schema der konsolidierten Datenbank dieses Modells aktualisieren können."},

    {"SYNCMODEL_WIZ_WIZT_NAME" , "Willkommen"},
    {"SYNCMODEL_WIZ_WIZD_NAME" , "Mit dem Assistenten können Sie ein neues MobiLink-Synchronisationsmodell erstellen."},
    {"SYNCMODEL_WIZ_SENT_WELCOME" , "Ein MobiLink-Synchronisationsmodell gibt an, welche Tabellen und Spalten synchronisiert "+
                                       "werden sollen, und legt verschiedene Synchronisationsoptionen fest."},
    {"SYNCMODEL_WIZ_SENT_INTRO" , "In diesem Assistenten definieren Sie eine Synchronisationszuordnung zwischen dem Schema "+
                                     "der konsolidierten Datenbank und dem Schema der entfernten Datenbank."},
    {"SYNCMODEL_WIZ_SENT_INTRO2" , "Nach Abschluss dieses Assistenten können Sie das Modell anpassen und das Deployment in "+
                                      "entfernten und konsolidierten Datenbanken ausführen. Ihre Datenbank werden erst beim "+
                                      "Deployment des Modells geändert."},

    {"SYNCMODEL_WIZ_QUEM_NAME" , "Wie &lautet der Name des neuen Synchronisationsmodells?"},
    {"SYNCMODEL_WIZ_QUEM_MODEL_FOLDER" , "Welc&her Ordner soll für die Datei des neuen Synchronisationsmodells verwendet werden?"},
	{"SYNCMODEL_WIZ_BTTN_BROWSE_MODEL_FOLDER" , "Du&rchsuchen"},
	{"SYNCMODEL_WIZ_LABC_MODEL_FILE_PATH" , "Das Synchronisationsmodell wird in der folgenden Datei gespeichert:"},
                                     
	{"SYNCMODEL_WIZ_SENT_TO_CONTINUE_CLICK_NEXT" , "Um fortzufahren, klicken Sie auf 'Weiter'."},
                                     
	{"SYNCMODEL_WIZ_WIZT_UPDATE_SCHEMA" , "Willkommen"},
	{"SYNCMODEL_WIZ_WIZD_UPDATE_SCHEMA" , "Mit diesem Assistenten können Sie das Schema der konsolidierten und der entfernten"+
                                           " Datenbank in Ihrem Synchronisationsmodell aktualisieren."},
                                     
	{"SYNCMODEL_WIZ_QUES_UPDATE_SCHEMA" , "Welches Schema soll aktualisiert werden?"},
	{"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_CONSOLIDATED" , "Das Schema der &konsolidierten Datenbank"},
	{"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_REMOTE" , "Das Schema der &entfernten Datenbank"},
	{"SYNCMODEL_WIZ_RADB_UPDATE_SCHEMA_BOTH" , "Das Schema der konsolidierten &und der entfernten Datenbank"},

	{"SYNCMODEL_WIZ_WIZT_PKEY" , "Primärschlüssel-Anforderungen"},
	{"SYNCMODEL_WIZ_WIZD_PKEY" , "Ihre Anwendungen und Datenbanken müssen die Primärschlüssel-Anforderungen für "+
                                  "die MobiLink-Synchronisation erfüllen."},
	{"SYNCMODEL_WIZ_QUES_PKEY" , "Erfüllen Ihre Datenbanken und Anwendungen die folgenden Anforderungen?"},
	{"SYNCMODEL_WIZ_CHKB_PKEY_EXISTS" , "&Alle Tabellen haben Primärschlüssel"},
	{"SYNCMODEL_WIZ_SENT_PKEY_EXISTS" , "MobiLink verwendet Primärschlüssel, um Zeilen zwischen synchronisierten Tabellen zuzuordnen."},
	{"SYNCMODEL_WIZ_CHKB_PKEY_NO_UPDATE" , "Die A&nwendungen aktualisieren die Primärschlüssel nicht"},
	{"SYNCMODEL_WIZ_SENT_PKEY_NO_UPDATE" , "Primärschlüsselwerte in mit MobiLink synchronisierten Tabellen dürfen nie aktualisiert werden."},
	{"SYNCMODEL_WIZ_CHKB_PKEY_UNIQUE" , "Es ist &sichergestellt, dass neue Zeilen eindeutige Primärschlüssel haben."},
	{"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE" , "Eingefügte Zeilen müssen Primärschlüsselwerte haben, die in allen synchronisierten "+
                                         "Datenbanken eindeutig sind."},
	{"SYNCMODEL_WIZ_SENT_PKEY_UNIQUE2" , "Es wird empfohlen, globale Autoinkrement-Werte für Primärschlüssel zu verwenden, um die Eindeutigkeit "+
                                          "sicherzustellen. Eine weitere häufig verwendete Möglichkeit ist, in den Primärschlüssel eine Spalte mit einer "+
                                          "eindeutigen Datenbank-ID, wie etwa  der ID der entfernten MobiLink-Datenbank, einzubeziehen."+
                                          " Andere Verfahren verwenden universell eindeutige IDs (UUIDs) oder Primärschlüssel-Pools."},
	{"SYNCMODEL_WIZ_CHKB_PKEY_DO_NOT_SHOW_AGAIN" , "&Diese Seite der Primärschlüssel-Anforderungen nicht erneut anzeigen"},

	{"SYNCMODEL_WIZ_WIZT_CONSOLIDATED" , "Schema der konsolidierten Datenbank"},
	{"SYNCMODEL_WIZ_WIZD_CONSOLIDATED" , "Sie können eine Datenquelle für die Erstellung des Schemas der konsolidierten "+
                                          "Datenbank auswählen."},
    {"SYNCMODEL_WIZ_WIZD_CONSOLIDATED_UPDATE_SCHEMA" , "Sie können eine Datenquelle für die Aktualisierung des Schemas der konsolidierten "+
    "Datenbank auswählen."},
                                           
	{"SYNCMODEL_WIZ_SENT_CONS" , "MobiLink ermöglicht es Ihnen, Daten zwischen einer zentralen Datenquelle, die als konsolidierte Datenquelle bezeichnet wird, und "+
								 "mehreren entfernten Datenbanken zu synchronisieren. Die konsolidierte Datenquelle kann eine Datenbank oder ein kompatibler "+
								 "Anwendungsserver sein, aber bei diesem Assistenten müssen Sie eine Datenbank angeben. Unterstützte konsolidierte "+
								 "Datenbanken sind SQL Anywhere Server, Sybase Adaptive Server Enterprise, Sybase IQ, Oracle, Microsoft SQL Server, "+
								 "MySQL und IBM DB2 UDB (Windows, Linux und Unix)." },
	{"SYNCMODEL_WIZ_SENT_CONS_UPDATE" , "Um das konsolidierte Datenbankschema des Synchronisationsmodells zu aktualisieren, müssen Sie sich mit einer "+
								  "Datenbank verbinden, die das aktualisierte Schema enthält. Unterstützte konsolidierte "+
								  "Datenbanken sind SQL Anywhere Server, Sybase Adaptive Server Enterprise, Sybase IQ, Oracle, Microsoft SQL Server, "+
								  "MySQL und IBM DB2 UDB (Windows, Linux und Unix)." },
	{"SYNCMODEL_WIZ_QUES_WHICH_CONS" , "Welche &Datenbank soll verwendet werden, um das Schema für die konsolidierte Datenbank zu "+
                                        "erstellen?"},
    {"SYNCMODEL_WIZ_SENT_CONNECT_ON_NEXT" , "Wenn Sie auf \"Weiter\" klicken, wird eine Verbindung zu der konsolidierten "+
                                             "Datenbank hergestellt (falls erforderlich) und das Schema der Datenbank wird geladen."},										 
	{"SYNCMODEL_WIZ_QUES_WHICH_CONS_UPDATE" , "Welche &Datenbank soll verwendet werden, um das konsolidierte Datenbankschema für "+
                                              "das Synchronisationsmodell zu aktualisieren?"},
	{"SYNCMODEL_WIZ_SENT_CHOOSE_OWNER" , "Das Laden des Schemas der konsolidierten Datenbank für alle Eigentümer kann sehr lange dauern. "+
                                           "Sie können die Zeit reduzieren, indem Sie nur das Schema für die Teilgruppe von Eigentümern"+
                                           " laden, deren Tabellen Sie für die Synchronisation benötigen."},
	{"SYNCMODEL_WIZ_DLG_WINT_CHOOSE_OWNER" , "Eigentümer von konsolidierten Schemas"},
	{"SYNCMODEL_WIZ_RADB_USE_ALL_OWNERS" , "Datenbankschema für &alle Eigentümer laden"},
	{"SYNCMODEL_WIZ_RADB_USE_SUBSET_OWNERS" , "Datenbankschema nur für ausgewählte &Eigentümer laden"},
    {"SYNCMODEL_WIZ_LBCM_SELECT_OWNERS" , "Wählen &Sie die Eigentümer, deren Schema Sie laden möchten:"},

                                     
	{"SYNCMODEL_WIZ_WIZT_REMOTE" , "Schema der entfernten Datenbank"},
	{"SYNCMODEL_WIZ_WIZD_REMOTE" , "Sie können wählen, von wo das entfernte Datenbankschema bezogen werden soll."},
	{"SYNCMODEL_WIZ_WIZD_REMOTE_UPDATE_SCHEMA" , "Sie können wählen, von wo das entfernte Datenbankschema aktualisiert werden soll."},
	{"SYNCMODEL_WIZ_QUES_EXISTING" , "Ist eine entfernte Datenbank vorhanden?"},
	{"SYNCMODEL_WIZ_RADB_EXISTING_NO" , "&Nein, entferntes Datenbankschema erstellen"},
    {"SYNCMODEL_WIZ_SENT_EXISTING_NO" , "Sie müssen Tabellen aus dem konsolidierten Schema auswählen, um das neue Schema für die entfernte "+
                                        "Datenbank zu erstellen."},

    {"SYNCMODEL_WIZ_RADB_EXISTING_YES" , "&Ja, eine vorhandene entfernte Datenbank verwenden"},
	{"SYNCMODEL_WIZ_SENT_EXISTING_YES" , "Verbindung zu einem vorhandenen SQL Anywhere Server oder einer SQL Anywhere UltraLite-Datenbank "+
                                         "herstellen, um das entfernte Schema zu beziehen."},
                              
	{"SYNCMODEL_WIZ_QUES_EXISTING_UPDATE_SCHEMA" , "Wie soll das entfernte Schema im Synchronisationsmodell aktualisiert werden?"},
	{"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_CONS" , "&Mithilfe des Schemas der konsolidierten Datenbank"},
	{"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_CONS" , "Sie müssen Tabellen aus dem konsolidierten Schema auswählen, um das neue "+
                                                   "Schema für die entfernte Datenbank zu aktualisieren."},
	{"SYNCMODEL_WIZ_RADB_EXISTING_UPDATE_SCHEMA_REMOTE" , "Mithilfe einer &vorhandenen entfernten Datenbank"},
	{"SYNCMODEL_WIZ_SENT_EXISTING_UPDATE_SCHEMA_REMOTE" , "Verbindung zu einem vorhandenen SQL Anywhere Server oder "+
                                 "einer SQL Anywhere UltraLite-Datenbank herstellen, um das entfernte Schema zu aktualisieren."},
                              
	{"SYNCMODEL_WIZ_BTTE_CHOOSE_REMOTE" , "&Entfernte Datenbank auswählen..."},

	{"SYNCMODEL_WIZ_WIZT_NEW_REMOTE" , "Neues entferntes Datenbankschema"},
	{"SYNCMODEL_WIZ_WIZD_NEW_REMOTE" , "Wählen Sie die konsolidierten Tabellen aus, die Sie zum Definieren der entfernten Datenbanken "+
                                      "verwenden möchten."},
    {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO" , "Eine entfernte Datenbank wird mit Tabellen erstellt, die mit den Tabellen übereinstimmen, die Sie unten "+
                                      "aus der konsolidierten Datenbank auswählen. Die Synchronisation wird zwischen den übereinstimmenden "+
                                      "entfernten und konsolidierten Tabellen ausgeführt."},
    {"SYNCMODEL_WIZ_SENT_NEW_TABLES_INTRO_UPDATE" , "Das Schema der entfernten Datenbank wird mit Tabellen aktualisiert, die mit den unten aus dem Schema der konsolidierten "+
                                              "Datenbank ausgewählten Tabellen übereinstimmen. Zum Einrichten neuer Zuordnungen dieser Tabellen verwenden Sie den Tabellen"+
                                              "zuordnungseditor auf der Registerkarte 'Zuordnungen'."},

                                     
	{"SYNCMODEL_WIZ_QUEM_WHICH_CONS_TABLES" , "Welche &konsolidierten Datenbanktabellen und Spalten sollen in der entfernten "+
                                               "Datenbank enthalten sein?"},
	{"SYNCMODEL_WIZ_LABL_NEW_REMOTE_HIDE_SHADOW_TABLES" , "&Tabellen ausblenden, die wie Synchronisationsmodell-Schattentabellen "+
                                                           "benannt sind (da diese nicht synchronisiert werden dürfen)"},
                              
	{"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE" , "Vorhandene entfernte Datenbank"},
	{"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE" , "Sie können die zu synchronisierenden konsolidierten Tabellen auswählen."},
	{"SYNCMODEL_WIZ_WIZT_EXISTING_REMOTE_ADD_MAPPINGS" , "Zuzuordnende Tabellen"},
	{"SYNCMODEL_WIZ_WIZD_EXISTING_REMOTE_ADD_MAPPINGS" , "Sie können die zu synchronisierenden zusätzlichen konsolidierten Tabellen"+
                                                          " auswählen."},
	{"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES" , "Welche &konsolidierten Datenbanktabellen sollen synchronisiert werden?"},
    {"SYNCMODEL_WIZ_QUEM_WHICH_CONSOLIDATED_TABLES_ADD_MAPPINGS" , "Welche nicht &synchronisierten, konsolidierten Datenbanktabellen "+
                                                          "sollen nun synchronisiert werden?"},
                                     
	{"SYNCMODEL_WIZ_LABL_EXISTING_REMOTE_HIDE_SHADOW_TABLES" , "&Tabellen ausblenden, die wie Synchronisationsmodell-Schattentabellen "+
                                                               "benannt sind (da diese nicht synchronisiert werden sollen)"},
                              
	{"SYNCMODEL_WIZ_WIZT_TABLE_MAPPINGS" , "Zuordnung der Tabellensynchronisation"},
	{"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS" , "Sie können die Zuordnung zwischen konsolidierten und entfernten Tabellen festlegen."},
	{"SYNCMODEL_WIZ_WIZD_TABLE_MAPPINGS_ADD_MAPPINGS" , "Sie können die Zuordnungen zwischen konsolidierten und entfernten Tabellen festlegen, "+
                                                           "die dem Synchronisationsmodell hinzugefügt werden sollen."},
	{"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_INTRO" , "Sie können für jede konsolidierte, zu synchronisierende Tabelle die Synchronisationsrichtung und die entsprechende"+
                                                " entfernte Datenbanktabelle auswählen."},
	{"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_2ND" , "Zu einem späteren Zeitpunkt versucht der Assistent, die Spalten jeder einzelnen konsolidierten Tabelle"+
                                               " zuzuordnen. Nach der Beendigung des Assistenten können Sie Änderungen vornehmen."},
	{"SYNCMODEL_WIZ_SENT_TABLE_MAPPING_3RD" , "Nach der Beendigung des Assistenten sollten Sie die Spaltenzuordnungen überprüfen (und gegebenenfalls fertig stellen)"+
                                               " und die gewünschten Änderungen vornehmen. Mithilfe der Spalte 'Status' des Tabellenzuordnungs-Editors auf der "+
                                               "Registerkarte 'Zuordnungen' können Sie feststellen, ob die Spaltenzuordnung abgeschlossen wurde."},
	{"SYNCMODEL_WIZ_ERRM_TABLE_MAPPINGS_UNFINISHED" , "Nicht alle konsolidierten Tabellen sind zugeordnet. Jede synchronisierte, konsolidierte Tabelle muss einer entfernten"+
                                                      " Tabelle zugeordnet sein."},

	{"SYNCMODEL_WIZ_WIZT_COMPLETION" , "Assistent zum Erstellen eines Synchronisationsmodells beenden"},
	{"SYNCMODEL_WIZ_WIZD_COMPLETION" , "Sie haben diesen Assistenten beendet."},
	{"SYNCMODEL_WIZ_SNCM_COMPLETION_NAME" , "Sie haben ein MobiLink-Synchronisationsmodell mit dem Namen '{0}' definiert, das in folgender Datei gespeichert wird:"},
	{"SYNCMODEL_WIZ_SENT_COMPLETION_OK" , "Sie können das Synchronisationsmodell im Istzustand bereitstellen oder in den Registerkarten \"Zuordnungen\", \"Ereignisse\" oder \"Authentifizierung\" sowie im Fenster \"Eigenschaften des Synchronisationsmodells\" Änderungen daran vornehmen."},
	{"SYNCMODEL_WIZ_SENT_COMPLETION_PROBLEM" , "Das Modell ist nicht vollständig, da entweder Spaltenzuordnungen unvollständig sind oder einige Primärschlüsselspalten nicht synchronisiert wurden. Beheben Sie die von der Statusspalte angegebenen Probleme mithilfe des Editors für Tabellenzuordnungen (Registerkarte 'Zuordnung'), bevor Sie dieses Modell per Deployment bereitstellen."},
	{"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH" , "Um Ereignisskripten für die Synchronisation zu erzeugen und das Modell zu speichern, klicken Sie auf 'Fertig stellen'."},

    {"SYNCMODEL_WIZ_WIZT_COMPLETION_SCHEMA_UPDATE" , "Assistent zur Schemaaktualisierung beenden"},
    {"SYNCMODEL_WIZ_WIZD_COMPLETION_SCHEMA_UPDATE" , "Sie haben den Assistenten beendet."},
    {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE" , "Festgestellte Schemaänderungen:"},
    {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_CONS" , "Änderungen des konsolidierten Schemas:"},
    {"SYNCMODEL_WIZ_SENC_COMPLETION_SCHEMA_UPDATE_REMOTE" , "Änderungen des entfernten Schemas:"},
    {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_UNCHANGED" , "Keine Schemaänderungen festgestellt."},
    {"SYNCMODEL_WIZ_SENT_COMPLETION_SCHEMA_UPDATE_PROBLEM" , "Es wurden keine Schemaändeurungen festgestellt. Klicken Sie auf 'Abbrechen', um diesen Assistenten zu schließen, ohne das "+
                                                              "Synchronisationsmodell zu ändern."},
    {"SYNCMODEL_WIZ_SENT_COMPLETION_FINISH_SCHEMA_UPDATE" , "Um die oben genannten Schemaänderungen in das Synchronisationsmodell zu übernehmen, klicken Sie auf 'Fertig stellen'."},

    {"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_OWNERS" , "Konsolidierte Eigentümer laden"},
	{"SYNCMODEL_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA" , "Schema der konsolidierten Datenbank wird geladen"},
	{"SYNCMODEL_WIZ_WINT_LOADING_REMOTE_SCHEMA" , "Schema der entfernten Datenbank wird geladen"},

    //---------------------------------------------------------------------
    // Deployment Wizard
    //---------------------------------------------------------------------
                                 
    {"DEPLOY_WIZ_WINT" , "Assistent für das Deployment eines Synchronisationsmodells"},
                                 
	{"DEPLOY_WIZ_ERRM_NOT_SQLANY_DB" , "Die entfernte Verbindungszeichenfolge '{0}' gibt keine SQL Anywhere-Datenbank an."},
	{"DEPLOY_WIZ_ERRM_NOT_UL_DB" , "Die entfernte Verbindungszeichenfolge '{0}' gibt keine UltraLite-Datenbank an."},
	{"DEPLOY_WIZ_ERRM_CANNOT_CONNECT_TO_REMOTE" , "Verbindung zur entfernten Datenbank kann nicht hergestellt werden."},
	{"DEPLOY_WIZ_WINT_GENERATING_DEPLOYMENT_FILES" , "Deployment-Dateien werden generiert"},
	{"DEPLOY_WIZ_WIZT_WELCOME" , "Willkommen"},
	{"DEPLOY_WIZ_WIZD_WELCOME" , "Dieser Assistent generiert SQL-Skriptdateien, die Sie verwenden können, um konsolidierte und entfernte Datenbanken für "+
                                  "die Synchronisation vorzubereiten. Am Ende des Assistenten können Sie den generierten SQL-Code anzeigen und haben "+
                                  "die Möglichkeit, ihn in Ihren Datenbanken auszuführen."},
                                 
	{"DEPLOY_WIZ_SNTM_OUTPUT_DIR" , "&Wählen Sie den Ordner für vom Assistenten generierte Dateien."},
	{"DEPLOY_WIZ_BTTE_DIR_BROWSE" , "D&urchsuchen..."},

                                 
	{"DEPLOY_WIZ_CHKB_DEPLOY_USING_SAME_OPTS" , "&Deployment mit denselben Optionen wie beim letzten Deployment dieses Synchronisationsmodells erneut ausführen."},
                                 
	{"DEPLOY_WIZ_ERRM_MUST_SPECIFY_FOLDER" , "Sie müssen einen Ordner für die generierten Dateien angeben."},
	{"DEPLOY_WIZ_ERRM_NOT_A_FOLDER" , "{0} ist kein Ordner."},
	{"DEPLOY_WIZ_ERRM_COULD_NOT_CREATE_DIRECTORY" , "Verzeichnis {0} konnte nicht erstellt werden"},
    {"DEPLOY_WIZ_QUES_DELETE_ALL_FILES" , "Alle Dateien im Ordner {0} werden gelöscht. Möchten Sie fortfahren?"},
    {"DEPLOY_WIZ_ERRM_DELETE_FILE_FAILED" , "Datei {0} konnte nicht gelöscht werden"},
	{"DEPLOY_WIZ_ERRM_COULD_NOT_USE_SAME_OPTIONS" , "Deployment mit denselben Optionen wie beim letzten Mal nicht möglich"},
    {"DEPLOY_WIZ_TBLC_FILES_GENERATED", "Die folgenden Dateien wurden generiert:\n"},
	{"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_REMOTE_DB", "    {0}      (SQL-Code zum Einrichten einer entfernten Datenbank)\n"},
	{"DEPLOY_WIZ_TBLC_SQL_TO_SETUP_CONS_DABASE__N", "    {0}      (SQL-Code zum Einrichten einer konsolidierten Datenbank)\n"},
	{"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXEC_CMD_FILE", "    {0}      (Befehlsdatei zum Ausführen von SQL-Code in einer entfernten Datenbank)\n"},
	{"DEPLOY_WIZ_TBLC_CONS_SQL_EXEC_CMD_FILE", "    {0}      (Befehlsdatei zum Ausführen von SQL-Code in einer konsolidierten Datenbank)\n"},
	{"DEPLOY_WIZ_TBLC_ML_CMD_FILE", "    {0}      (Befehlsdatei zum Starten des MobiLink-Servers)\n"},
	{"DEPLOY_WIZ_TBLC_SYNC_CMD_FILE", "    {0}      (Befehlsdatei zum Starten des Synchronisationsclients)\n"},

	{"DEPLOY_WIZ_WIZT_CONDB_AND_ML_CMDLINE" , "Konsolidierte Datenbank und MobiLink-Server-Befehlszeile"},
	{"DEPLOY_WIZ_WIZD_CONDB_AND_ML_CMDLINE" , "Wählen Sie die konsolidierte Datenbank und die MobiLink-Server-Befehlszeile."},
                                 
	{"DEPLOY_WIZ_LBCM_CONSOLIDATED_DATABASE" , "&Konsolidierte Datenbank:"},
	{"DEPLOY_WIZ_LBCM_ML_CMD_LINE" , "&MobiLink-Server-Befehlszeile:"},
	{"DEPLOY_WIZ_LBCM_MOBILINK_SERVER_OPTIONS" , "MobiLink-Serveroptionen:"},
                                 
	{"DEPLOY_WIZ_ERRM_NO_CMD_LINE_FOR_DB" , "Sie müssen eine MobiLink-Server-Befehlszeile auswählen. Für die von Ihnen ausgewählte konsolidierte Datenbank ist keine "+
                                           "Befehlszeile definiert.  Sie müssen entweder eine andere konsolidierte Datenbank wählen oder den Assistenten beenden und eine "+
                                           "MobiLink-Server-Befehlszeile für die ausgewählte Datenbank erstellen."},

	{"DEPLOY_WIZ_TBLC_CONS_DB" , "Konsolidierte Datenbank: {0}" },
	{"DEPLOY_WIZ_TBLC_ML_CMD_LINE" , "\nMobiLink-Server-Befehlszeile: {0}" },
	{"DEPLOY_WIZ_TBLC_ML_SERVER_OPTS" , "\nMobiLink-Serveroptionen: {0}" },
    
	{"DEPLOY_WIZ_CMBO_TCPIP" , "TCP/IP"},
	{"DEPLOY_WIZ_CMBO_HTTP" , "HTTP"},
	{"DEPLOY_WIZ_CMBO_HTTPS" , "HTTPS"},
	{"DEPLOY_WIZ_CMBO_TLS" , "TLS"},
                                 
	{"DEPLOY_WIZ_WIZT_CLIENT_NETWORK_OPTIONS" , "Client-Netzwerkoptionen"},
	{"DEPLOY_WIZ_WIZD_CLIENT_NETWORK_OPTIONS" , "Wählen Sie, wie entfernte Synchronisationsclients eine Verbindung mit dem MobiLink-Server herstellen."},
                                 
	{"DEPLOY_WIZ_LBCM_PROTOCOL" , "&Protokoll:"},
	{"DEPLOY_WIZ_LBCM_HOST" , "&Host:"},
	{"DEPLOY_WIZ_LBCM_PORT" , "Por&t:"},
	{"DEPLOY_WIZ_LBCM_OTHER_OPTS" , "Weitere &Optionen:"},
	{"DEPLOY_WIZ_BTTE_NET_OPT_BROWSE" , "D&urchsuchen..."},
                                 
	{"DEPLOY_WIZ_LABC_CURRENT_NETWORK_OPTS" , "Aktuelle Netzwerkoptionen:"},
    {"DEPLOY_WIZ_TBLC_CLIENT_NETWORK_OPTS" , "Client-Netzwerkoptionen: {0}"},
    
    {"DEPLOY_WIZ_ERRM_MUST_SPECIFY_HOST" , "Sie müssen einen Host angeben."},

	{"DEPLOY_WIZ_WIZT_MLUSER_AND_PWD" , "MobiLink-Benutzer und -Kennwort"},
    {"DEPLOY_WIZ_WIZD_MLUSER_AND_PWD" , "Benutzername und Kennwort für MobiLink werden verwendet, um einen Client zu authentifizieren, wenn"+
                                        " er sich für die Synchronisation mit dem MobiLink-Server verbindet. Andere Authentifizierungs"+
                                        "mechanismen sind ebenfalls möglich, werden jedoch von diesem Assistenten nicht unterstützt. Der "+
                                        "MobiLink-Benutzer kann ebenfalls verwendet werden, um die Teilmenge der Daten zu definieren, die jede entfernte Datenbank empfängt."},
	{"DEPLOY_WIZ_QUES_WHAT_MLUSER_AND_PWD_DO_YOU_WANT_TO_USE" , "Welchen Benutzer und welches Kennwort für MobiLink möchten Sie verwenden?"},
	{"DEPLOY_WIZ_RADC_USE_THESE" , "Diese &verwenden:"},
	{"DEPLOY_WIZ_LBCM_MLUSER" , "MobiLink-&Benutzer:"},
	{"DEPLOY_WIZ_BTTE_USER_BROWSE" , "D&urchsuchen..."},
	{"DEPLOY_WIZ_LBCM_ML_PSWD" , "MobiLink-&Kennwort:"},
	{"DEPLOY_WIZ_RADB_USE_MACROS" , "Für entfernte Aufgaben geeignete &Makrowerte verwenden" },
	{"DEPLOY_WIZ_SENT_MACRO_DESCRIPTION", "Diese Option erzeugt SQL-Skripten, die mit entfernten Aufgaben verteilt werden können. Die Makros werden durch geeignete Werte "+
                                         "ersetzt, wenn das Skript in der Clientdatenbank ausgeführt wird."},
                                 
	{"DEPLOY_WIZ_ERRM_MUST_SPECIFY_MLUSER" , "Sie müssen einen MobiLink-Benutzer angeben."},
                                 
	{"DEPLOY_WIZ_TBLC_ML_USER" , "MobiLink-Benutzer: {0}"},
	{"DEPLOY_WIZ_TBLC_ML_PWD_NOT_SET" , "\nMobiLink-Kennwort ist nicht festgelegt."},
	{"DEPLOY_WIZ_TBLC_ML_PWD" , "\nMobiLink-Kennwort: {0}"},
	{"DEPLOY_WIZ_TBLC_MACROS_WILL_BE_USED" , "Makros werden für den MobiLink-Benutzernamen und das dazugehörige Kennwort und erzeugen SQL-Skripten, die "+
                                             "für die Verteilung mit einer entfernten Aufgabe geeignet sind."},
                                 
	{"DEPLOY_WIZ_CHKB_REGISTER_USER" , "R&egistrieren Sie diesen Benutzer in der konsolidierten Datenbank. Registrierte "+
                                       "Benutzer sind berechtigt, die Synchronisation auszuführen."},
                              
	{"DEPLOY_WIZ_WIZT_SYNC_PROFILE" , "Synchronisationsprofil"},
	{"DEPLOY_WIZ_WIZD_SYNC_PROFILE" , "Ein Synchronisationsprofil wird in der entfernten Datenbank erstellt. Es enthält die Optionen, die beim Synchronisieren der Datenbank verwendet werden sollen."},
	{"DEPLOY_WIZ_LBCM_SYNC_PROFILE_NAME" , "&Synchronisationsprofilname:"},
	{"DEPLOY_WIZ_LBCM_ADDITIONAL_CLIENT_SYNC_OPTS" , "&Zusätzliche Client-Synchronisationsoptionen:"},
	{"DEPLOY_WIZ_BTTE_SYNCOPT_BROWSE" , "D&urchsuchen..."},
	{"DEPLOY_WIZ_LABC_CURRENT_OPTIONS" , "Aktuelle Optionen:"},
	{"DEPLOY_WIZ_ERRM_MUST_SPECIFY_SYNC_PROFILE_NAME" , "Sie müssen einen Synchronisationsprofilnamen angeben."},
	{"DEPLOY_WIZ_TBLC_SYNC_PROFILE_NAME" , "Synchronisationsprofilname: {0}"},
	{"DEPLOY_WIZ_TBLC_REMOTE_SYNC_OPTS" , "\nOptionen für die Synchronisation der entfernten Datenbank: {0}"},
                                 
	{"DEPLOY_WIZ_CMBO_DO_NOT_EXECUTE" , "Nicht ausführen"},
	{"DEPLOY_WIZ_CMBO_EXEC_NEW_REMOTE_DB" , "Mit einer neuen entfernten Datenbank ausführen"},
	{"DEPLOY_WIZ_CMBO_EXEC_EXISTING_REMOTE_DB" , "Mit einer vorhandenen entfernten Datenbank ausführen"},
	{"DEPLOY_WIZ_CMBO_CREATE_A_REMOTE_TASK" , "Entfernte Aufgabe erstellen"},
	{"DEPLOY_WIZ_CMBO_EXEC_AGAINST_CONDB" , "Mit der konsolidierten Datenbank ausführen"},

	{"DEPLOY_WIZ_WIZT_PREP_DATABASES" , "Auswählen, wie Datenbanken für die Synchronisation vorbereitet werden"},
	{"DEPLOY_WIZ_WIZD_PREP_DATABASES" , "Wählen Sie aus, wie die vom Assistenten generierten SQL-Skripten auf Datenbank angewendet werden. "+
                                         "Sie haben die Möglichkeit, Ihre Auswahl zu überprüfen, bevor Datenbankänderungen vorgenommen werden."},
                                 
	{"DEPLOY_WIZ_QUEM_CONS_SQL_ACTION" , "&Was möchten Sie mit dem SQL-Skript tun, das erstellt wird, um die konsolidierte "+
                                         "Datenbank für die Synchronisation vorzubereiten?"},
	{"DEPLOY_WIZ_QUEM_REMOTE_SQL_ACTION" , "Was möchten Sie mit dem &SQL-Skript tun, das erstellt wird, um die konsolidierte "+
                                          "Datenbank für die Synchronisation vorzubereiten?"},
                                 
	{"DEPLOY_WIZ_SNTM_REMOTE_CONN_STR" , "&Geben Sie die Verbindungszeichenfolge für die vorhandene entfernte Datenbank ein."},
	{"DEPLOY_WIZ_BTTE_CONSTR_BROWSE" , "D&urchsuchen..."},

	{"DEPLOY_WIZ_LBCM_TASK_NAME" , "Aufgabenname:"},
	{"DEPLOY_WIZ_LBCM_OLD_REMOTE_SCHEMA_NAME" , "Name des entfernten Schemas von Datenbanken, die die Aufgabe ausführen können:"},
	{"DEPLOY_WIZ_LBCM_NEW_REMOTE_SCHEMA_NAME" , "Name des entfernten Schema von Datenbanken nach dem Ausführen der Aufgabe:"},

	{"DEPLOY_WIZ_ERRM_MUST_SPECIFY_REMOTE_CONN_STR" , "Sie müssen eine Verbindungszeichenfolge für die entfernte Datenbank angeben."},
	{"DEPLOY_WIZ_ERRM_MUST_SPECIFY_TASK_NAME" , "Sie müssen einen Aufgabennamen angeben."},
	{"DEPLOY_WIZ_ERRM_MUST_DEFINE_REMOTE_SCHEMA_NAME" , "Sie müssen einen Namen für das entfernte Schema definieren, bevor "+
                                                         "Sie eine entfernte Aufgabe erstellen können."},

	{"DEPLOY_WIZ_TBLC_CONS_SQL_NOT_EXECUTED" , "SQL-Code zum Vorbereiten der konsolidierten Datenbank für die Synchronisation "+
                                               "wird nicht ausgeführt."},
	{"DEPLOY_WIZ_TBLC_CONS_SQL_WILL_BE_EXECUTED" , "SQL-Code wird in der konsolidierten Datenbank ausgeführt, um sie für die "+
                                                   "Synchronisation vorzubereiten."},
	{"DEPLOY_WIZ_TBLC_REM_SQL_NOT_EXECUTED" , "SQL-Code zur Vorbereitung der entfernten Datenbank für die Synchronisation wird "+
                                              "nicht ausgeführt."},
	{"DEPLOY_WIZ_TBLC_NEW_REMOTE_WILL_BE_CREATED" , "Eine neue entfernte Datenbank wird erstellt und der SQL-Code wird"+
                                                     " ausgeführt, um sie für die Synchronisation vorzubereiten."},
	{"DEPLOY_WIZ_TBLC_NEW_DB_NAME" , "\n    Die neue Datenbank wird geschrieben in: {0}"},
	{"DEPLOY_WIZ_TBLC_REMOTE_SQL_EXECUTED" , "SQL-Code wird in einer vorhandenen entfernten Datenbank ausgeführt, um sie für die Synchronisation vorzubereiten."},
	{"DEPLOY_WIZ_TBLC_REM_CONN_STR" , "\n    Verbindungszeichenfolge der entfernten Datenbank: {0}"},
	{"DEPLOY_WIZ_TBLC_REM_TASK_CREATED" , "Eine entfernte Aufgabe wird erstellt, um den SQL-Code auszuführen, der die entfernte Datenbank für die Synchronisation vorbereitet."},
	{"DEPLOY_WIZ_TBLC_REMOTE_TASK_NAME" , "\n    Name der entfernten Aufgabe: {0}"},
	{"DEPLOY_WIZ_TBLC_SOURCE_REMOTE_SCHEMA_NAME" , "\n     Name des entfernten Quellschemas: {0}"},
	{"DEPLOY_WIZ_TBLC_TARGET_REMOTE_SCHEMA_NAME" , "\n     Name des entfernten Zielschemas: {0}"},

	{"DEPLOY_WIZ_WINT_SELECT_DATABASE_CONNECTION_OPTIONS", "Datenbankverbindungsoptionen auswählen"},
	{"DEPLOY_WIZ_BTTN_OK", "OK"},

	{"DEPLOY_WIZ_CHKB_REMOTE_CONTAINS_SYNC_TABLES", "Nehmen Sie an, dass die entfernte Datenbank die zu synchronisierenden Tabellen bereits enthält."},

	{"DEPLOY_WIZ_WIZT_REVIEW_YOUR_CHOICES", "Auswahl überprüfen"},
	{"DEPLOY_WIZ_WIZD_REVIEW_YOUR_CHOICES", "SQL-Skripten wurden generiert, aber Ihre Datenbank wurde noch nicht geändert. Überprüfen Sie Ihre Auswahl. "+
                                            "Sie können die generierten SQL-Skripten anzeigen. Wenn Sie auf \"Fertig stellen\" klicken und diese Option "+
                                            "auswählen, werden die SQL-Skripten auf Ihre Datenbank angewendet."},
	{"DEPLOY_WIZ_LABC_REMOTE_SQL_SCRIPT", "Entferntes SQL-Skript:"},
	{"DEPLOY_WIZ_BTTN_REMOTE_VIEW", "&Ansicht"},
	{"DEPLOY_WIZ_LABC_CONS_SQL_SCRIPT", "Konsolidiertes SQL-Skript:"},
	{"DEPLOY_WIZ_BTTN_CONS_VIEW", "A&nsicht"},
    {"DEPLOY_WIZ_ERRM_SUMMARY_FILE_NOT_WRITTEN", "Die Übersichtsdatei konnte nicht in {0} geschrieben werden: {1}"},

    {"DEPLOY_WIZ_TBLC_SUMMARY_CREATED", "Diese Übersicht wurde erstellt am {0}\n"},
    {"DEPLOY_WIZ_TBLC_SUMMARY_SAVED_TO", "Diese Übersicht wurde gespeichert in {0}"},
    {"DEPLOY_WIZ_TBLC_SUMMARY_NOT_SAVED", "Diese Übersicht konnte nicht gespeichert werden."},
    

    //---------------------------------------------------------------------
    // Deploy Users Wizard
    //---------------------------------------------------------------------

    {"DEPLOY_USERS_WINT_MOBILINK_USERS", "MobiLink-Benutzer"},

    //---------------------------------------------------------------------
    // Options Panels
    //---------------------------------------------------------------------
    

	{"DEPLOY_OPTBASE_ERRM_INCOMPATIBLE_OPTIONS", "Die Optionen '{0}' und '{1}' können nicht beide gesetzt werden."},
	{"DEPLOY_OPTBASE_ERRM_INVALID_OPTION_VALUE", "Der Wert für die Option '{0}' ist ungültig."},
	{"DEPLOY_OPTBASE_TBLH_OPTION", "Option"},
	{"DEPLOY_OPTBASE_TBLT_OPTION", "Option"},
	{"DEPLOY_OPTBASE_TBLH_DESCRIPTION", "Beschreibung"},
	{"DEPLOY_OPTBASE_TBLT_DESCRIPTION", "Beschreibung"},
	{"DEPLOY_OPTBASE_TBLH_VALUE", "Wert"},
	{"DEPLOY_OPTBASE_TBLT_VALUE", "Wert"},

	{"DEPLOY_DBSYNCOPT_CMBO_TRUE", "Wahr"},
	{"DEPLOY_DBSYNCOPT_CMBO_FALSE", "Falsch"},

	{"DEPLOY_DBSYNCOPT_TBLC_AUTHENTICATION_PARAM_DESC", "An den MobiLink-Server gesendete Authentifizierungsparameter"},
	{"DEPLOY_DBSYNCOPT_TBLC_APPLY_DOWNLOAD_FILE_DESC", "Name einer zu übernehmenden Download-Datei"},
	{"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_SYNC_DESC", "Im Hintergrund synchronisieren"},
	{"DEPLOY_DBSYNCOPT_TBLC_BACKGROUND_RETRY_DESC", "Anzahl von Hintergrund-Neuversuchen"},
	{"DEPLOY_DBSYNCOPT_TBLC_RESTART_DNLD_DESC", "Vorher fehlgeschlagenen Download neu starten"},
	{"DEPLOY_DBSYNCOPT_TBLC_CREATE_DOWNLOAD_FILE_DESC", "Name einer zu erstellenden Download-Datei"},
	{"DEPLOY_DBSYNCOPT_TBLC_DOWNLOAD_FILE_EXTRA_DESC", "Zusatzinformationen, die in die Download-Datei eingefügt werden"},
	{"DEPLOY_DBSYNCOPT_TBLC_PERFORM_DOWNLOAD_ONLY_DESC", "Reine Download-Synchronisation durchführen"},
	{"DEPLOY_DBSYNCOPT_TBLC_DNLD_READ_SIZE_DESC", "Größe der Download-Lesevorgänge in Byte"},
	{"DEPLOY_DBSYNCOPT_TBLC_EXTENDED_OPTIONS_DESC", "Erweiterte Optionen"},
	{"DEPLOY_DBSYNCOPT_TBLC_IGNORE_HOOK_ERR_DESC", "In Hook-Prozeduren aufgetretene Fehler ignorieren"},
	{"DEPLOY_DBSYNCOPT_TBLC_IGNORE_SCHEDULING_DESC", "Planungsanweisungen ignorieren"},
	{"DEPLOY_DBSYNCOPT_TBLC_DROP_CONNECTIONS_DESC", "Verbindungen mit Sperren löschen, die die Synchronisation blockieren"},
	{"DEPLOY_DBSYNCOPT_TBLC_TRUNC_LOG_DESC", "Erforderliche Mindestgröße der Logdatei, bevor das Log umbenannt wird"},
	{"DEPLOY_DBSYNCOPT_TBLC_RA_OPT_DESC", "Entfernten Verarbeitungsfortschritt verwenden, wenn er größer ist als der konsolidierte"},
	{"DEPLOY_DBSYNCOPT_TBLC_RB_OPT_DESC", "Entfernten Verarbeitungsfortschritt verwenden, wenn er kleiner ist als der konsolidierte"},
	{"DEPLOY_DBSYNCOPT_TBLC_TRANSACTIONAL_UPLOADS_DESC", "Transaktions-Uploads durchführen"},
	{"DEPLOY_DBSYNCOPT_TBLC_UPDATE_GENERATION_NUMBER_DESC", "Entfernte Generierungsnummer bei Übernahme der Download-Datei aktualisieren"},
	{"DEPLOY_DBSYNCOPT_TBLC_UPLOAD_ONLY_DESC", "Reine Upload-Synchronisation durchführen"},
	{"DEPLOY_DBSYNCOPT_TBLC_ROWS_TO_BE_UPLOADED_DESC", "Geschätzte Anzahl hochzuladender Zeilen"},
	{"DEPLOY_DBSYNCOPT_TBLC_VERBOSITY_DESC", "Ausführlichkeitsoptionen"},

	{"DEPLOY_EXTOPT_TBLC_BUFFER_DNLD", "Download vor Übernahme puffern."},
	{"DEPLOY_EXTOPT_TBLC_CONFLICT_RETRY", "Anzahl der Neuversuche, wenn Konflikte erkannt werden."},
	{"DEPLOY_EXTOPT_TBLC_OFFLINE_DIR", "Verzeichnis, das die Offline-Transaktionslogs enthält."},
	{"DEPLOY_EXTOPT_TBLC_ERR_LOG_SEND_LIMIT", "Byte des Ausgabelogs, die bei Fehler an den MobiLink-Server zu senden sind."},
	{"DEPLOY_EXTOPT_TBLC_FIRE_TRIGGERS", "Trigger beim Download auslösen."},
	{"DEPLOY_EXTOPT_TBLC_HOVER_RESCAN", "Maximal zulässiger verworfener Speicher beim Hovering."},
	{"DEPLOY_EXTOPT_TBLC_INCREMENT", "Minimales inkrementelles Scanvolumen für inkrementelle Uploads."},
	{"DEPLOY_EXTOPT_TBLC_LOCKTABLE", "Steuert den Typ von Sperren, die für zu synchronisierende Tabellen bezogen werden."},
	{"DEPLOY_EXTOPT_TBLC_MIRROR_LOG_DIR", "Verzeichnis, das die Offline-Spiegeltransaktionslogs enthält."},
	{"DEPLOY_EXTOPT_TBLC_NO_SYNC_ON_STARTUP", "Geplante Synchronisationen nicht beim Start durchführen."},
	{"DEPLOY_EXTOPT_TBLC_DISABLE_POLLING", "Scannen des Transaktionslogs zwischen Synchronisationen deaktivieren."},
	{"DEPLOY_EXTOPT_TBLC_POLLING_PERIOD", "Zeit zwischen Log-Scans zwischen Synchronisationen."},
	{"DEPLOY_EXTOPT_TBLC_SEND_DNLD_ACK", "Downloadbestätigung an MobiLink-Server senden."},
	{"DEPLOY_EXTOPT_TBLC_SCHEDULE", "Synchronisationsplanung."},
	{"DEPLOY_EXTOPT_TBLC_SEND_TRIGGERS", "Triggeraktionen beim Upload senden."},
	{"DEPLOY_EXTOPT_TBLC_CHECK_TABLEORDER", "TableOrder-Wert anhand von Integritätsregeln für entfernte Fremdschlüssel prüfen."},
	{"DEPLOY_EXTOPT_TBLC_TABLEORDER", "Tabellenreihenfolge im Upload."},

	{"DEPLOY_DBSYNCOPT_TABP_SYNC_PROFILE", "Synchronisationsprofil"},
	{"DEPLOY_DBSYNCOPT_TABP_EXTENDED_OPTS", "Erweiterte Optionen"},
    {"DEPLOY_DBSYNCOPT_WINT_SQL_ANYWHERE_CLIENT_SYNCHRONIZATION_OPTIONS", "SQL Anywhere-Client-Synchronisationsoptionen"},
	{"DEPLOY_DBSYNCOPT_ERRM_OPTS_CANNOT_BOTH_BE_SET_TO", "Die Optionen '{0}' und '{1}' können nicht beide auf '{2}' gesetzt werden."},
	{"DEPLOY_DBSYNCOPT_ERRM_OPT_CANNOT_BE_SET_WHEN", "Die Option '{0}' kann nicht gesetzt werden, wenn die Option '{1}' auf '{2}' gesetzt ist."},
	{"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE", "Der Wert für die Option '{0}' ist ungültig. Der Wert muss -1 oder eine nicht negative Ganzzahl sein."},
	{"DEPLOY_DBSYNCOPT_ERRM_OPT_MUST_BE_SET", "Die Option '{0}' muss gesetzt werden, wenn die Option '{1}' gesetzt ist."},
	{"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_MEM_VALUE", "Der Wert für die Option '{0}' ist ungültig. "+
                                                             "Geben Sie ein positive Ganzzahl an, optional gefolgt von K oder M."},
	{"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_PERIOD_VALUE", "Der Wert für die Option '{0}' ist ungültig. "+
                                                         "Geben Sie ein positive Ganzzahl an, optional gefolgt von S, M, H oder D."},
	{"DEPLOY_DBSYNCOPT_ERRM_INVALID_OPT_VALUE_VERBOSITY", "Der Wert für die Option '{0}' ist ungültig."+
                                                            " Geben Sie eine kommagetrennte Liste von 1 oder mehr der folgenden Optionen "+
                                                            "ein: basic, high, connect_str, row_cnt, options, ml_password, row_data."},

	{"DEPLOY_NETOPT_CMBO_ZLIB", "zlib"},
	{"DEPLOY_NETOPT_CMBO_NONE", "Keine"},
	{"DEPLOY_NETOPT_CMBO_RSA", "rsa"},
	{"DEPLOY_NETOPT_CMBO_ON", "on"},
	{"DEPLOY_NETOPT_CMBO_OFF", "off"},
	{"DEPLOY_NETOPT_CMBO_Y", "y"},
	{"DEPLOY_NETOPT_CMBO_N", "n"},
	{"DEPLOY_NETOPT_CMBO_VER_10", "1.0"},
	{"DEPLOY_NETOPT_CMBO_VER_11", "1.1"},
	
	{"DEPLOY_NETOPT_TBLC_BUFFER_SIZE_DESC", "Maximale beim Schreiben zu puffernde Byteanzahl"},
	{"DEPLOY_NETOPT_TBLC_CERT_COMPANY_DESC", "Der Wert des Felds 'Organisation' in akzeptablen Serverzertifikaten"},
	{"DEPLOY_NETOPT_TBLC_CERT_NAME_DESC", "Der Wert des Felds 'Allgemeinname' in akzeptablen Serverzertifikaten"},
	{"DEPLOY_NETOPT_TBLC_CERT_UNIT_DESC", "Der Wert des Felds 'Organisationseinheit' in akzeptablen Serverzertifikaten"},
	{"DEPLOY_NETOPT_TBLC_CLIENT_PORT_DESC", "Clientport auf den angegebenen Bereich begrenzen"},
	{"DEPLOY_NETOPT_TBLC_COMPRESSION_DESC", "Wählen Sie den Typ der Datenkomprimierung."},
	{"DEPLOY_NETOPT_TBLC_CUSTOM_HEADER_DESC", "Benutzerdefinierter HTTP-Header"},
	{"DEPLOY_NETOPT_TBLC_E2EE_TYPE_DESC", "Punkt-zu-Punkt-Verschlüsselungstyp"},
	{"DEPLOY_NETOPT_TBLC_E2EE_PUBIC_KEY_DESC", "Öffentliche Schlüsseldatei für die Punkt-zu-Punkt-Verschlüsselung"},
	{"DEPLOY_NETOPT_TBLC_FIPS_DESC", "FIPS 140-2-zertifizierte Verschlüsselung verwenden"},
	{"DEPLOY_NETOPT_TBLC_HTTP_BUFFER_RESPONSES_DESC", "HTTP-Antworten in einen Puffer lesen"},
	{"DEPLOY_NETOPT_TBLC_HTTP_PASSWORD_DESC", "Kennwort für den HTTP-Server"},
	{"DEPLOY_NETOPT_TBLC_HTTP_PROXY_PASSWORD_DESC", "Kennwort für den HTTP-Proxy"},
	{"DEPLOY_NETOPT_TBLC_HTTP_PROYX_USERID_DESC", "Benutzer-ID für den HTTP-Proxy"},
	{"DEPLOY_NETOPT_TBLC_HTTP_USER_DESC", "Kennwort für den HTTP-Server"},
	{"DEPLOY_NETOPT_TBLC_IDENTITY_DESC", "Clientseitige Identitätsdatei"},
	{"DEPLOY_NETOPT_TBLC_IDENTITY_NAME_DESC", "Allgemeinname des öffentlichen Zertifikats"},
	{"DEPLOY_NETOPT_TBLC_IDENTITY_PASSWORD_DESC", "Kennwort für die Identitätsdatei"},
	{"DEPLOY_NETOPT_TBLC_NETWORK_ADAPTER_NAME_DESC", "Netzwerkadapter für die Kommunikation."},
	{"DEPLOY_NETOPT_TBLC_LEAVE_OPEN_DESC", "Netzwerkverbindung nach der Synchronisation offen lassen."},
	{"DEPLOY_NETOPT_TBLC_NETWORK_NAME_DESC", "Name des im Fall eines fehlgeschlagenen Verbindungsversuchs zu verwendenden Netzwerks."},
	{"DEPLOY_NETOPT_TBLC_PERSISTENT_DESC", "Eine einzige Verbindung für alle Anforderungen verwenden"},
	{"DEPLOY_NETOPT_TBLC_PROXY_HOST_DESC", "Hostname oder IP des Proxy-Servers"},
	{"DEPLOY_NETOPT_TBLC_PROXY_PORT_DESC", "Port des Proxy-Servers"},
	{"DEPLOY_NETOPT_TBLC_SET_COOKIE_DESC", "Kommagetrennte Liste von Cookies"},
	{"DEPLOY_NETOPT_TBLC_TIMEOUT_DESC", "Netzwerkzeitablauf in Sekunden"},
	{"DEPLOY_NETOPT_TBLC_TLS_TYPE_DESC", "Zu verwendende Verschlüsselungsmethode"},
	{"DEPLOY_NETOPT_TBLC_TRUSTED_CERT_DESC", "Datei mit einer Liste von vertrauenswürdigen Stammzertifikaten"},
	{"DEPLOY_NETOPT_TBLC_URL_SUFFIX_DESC", "Zu URLs hinzuzufügendes Suffix"},
	{"DEPLOY_NETOPT_TBLC_VERSION_DESC", "Zu verwendende HTTP-Version"},
	{"DEPLOY_NETOPT_TBLC_ZLIB_DNLD_WND_SIZE_DESC", "Legt das Komprimierungsfenster für den Download fest"},
	{"DEPLOY_NETOPT_TBLC_ZLIB_UPLD_WND_SIZE_DESC", "Legt das Komprimierungsfenster für den Upload fest"},
	{"DEPLOY_NETOPT_WINT_CLIENT_NETWORK_OPTIONS", "Client-Netzwerkoptionen"},
	{"DEPLOY_NETOPT_ERRM_INVALID_VALUE_CLIENT_PORT", "Der Wert für die Option '{0}' ist ungültig. Geben Sie einen Wert im Format nnnnn[-mmmmmm] an."},
	{"DEPLOY_NETOPT_ERRM_INVALID_VALUE_BUFFER_SIZE", "Der Wert für die Option '{0}' ist ungültig. Geben Sie ein positive Ganzzahl an, optional gefolgt von K, M oder G."},
	{"DEPLOY_NETOPT_ERRM_SPECIFY_X_WHEN_Y_SET", "Sie müssen einen Wert für '{0}' angeben, wenn '{1}' auf '{2}' gesetzt ist."},
	{"DEPLOY_NETOPT_ERRM_DEPENDENT_OPTIONS", "Die Optionen '{0}' und '{1}' müssen entweder beide gesetzt oder beide nicht gesetzt werden."},
	{"DEPLOY_NETOPT_ERRM_COMPRESSION_MUST_BE_SET", "Sie müssen '{0}' auf '{1}' setzen, wenn Sie die Option '{2}' angeben."},
	{"DEPLOY_NETOPT_ERRM_MUST_SET_IDENTITY", "Sie müssen die Option '{0}' angeben, wenn Sie eine Option '{1}' angeben."},
	{"DEPLOY_NETOPT_ERRM_MUST_SET_FIPS", "Sie müssen '{0}' auf '{1}' setzen, wenn '{2}' angegeben ist."},
	{"DEPLOY_NETOPT_ERRM_NOT_COMPATIBLE_WITH_FIPS", "Wenn '{0}' auf '{1}' gesetzt ist, kann die Option '{2}' nicht auf '{3}' gesetzt werden."},

	{"DEPLOY_ULOPT_CMBO_TRUE", "Wahr"},
	{"DEPLOY_ULOPT_CMBO_FALSE", "Falsch"},

	{"DEPLOY_ULOPT_TBLC_ALLOWDOWNLOADDUPROWS_DESC", "Download mehrerer Zeilen mit demselben Primärschlüssel zulassen."},
	{"DEPLOY_ULOPT_TBLC_AUTHPARMS_DESC", "An den MobiLink-Server gesendete Authentifizierungsparameter"},
	{"DEPLOY_ULOPT_TBLC_CHECKPOINTSTORE_DESC", "Zusätzliche Checkpoints während der Synchronisation durchführen"},
	{"DEPLOY_ULOPT_TBLC_CONTINUEDOWNLOAD_DESC", "Vorher fehlgeschlagenen Download neu starten"},
	{"DEPLOY_ULOPT_TBLC_DISABLECONCURRENCY_DESC", "Andere Threads daran hindern, während der Synchronisation auf die Datenbank zuzugreifen"},
	{"DEPLOY_ULOPT_TBLC_DOWNLOADONLY_DESC", "Reine Download-Synchronisation durchführen"},
	{"DEPLOY_ULOPT_TBLC_KEEPPARTIALDOWNLOAD_DESC", "Download nicht zurücksetzen, wenn ein Kommunikationsfehler auftritt"},
	{"DEPLOY_ULOPT_TBLC_SENDCOLUMNNAMES_DESC", "Während des Uploads Spaltennamen an den MobiLink-Server senden"},
	{"DEPLOY_ULOPT_TBLC_SENDDOWNLOADACK_DESC", "Downloadbestätigung an den MobiLink-Server senden"},
	{"DEPLOY_ULOPT_TBLC_TABLEORDER_DESC", "Legt die Tabellenreihenfolge im Upload fest"},
	{"DEPLOY_ULOPT_TBLC_UPLOADONLY_DESC", "Reine Upload-Synchronisation durchführen"},
	{"DEPLOY_ULOPT_WINT_ULTRALITE_CLIENT_SYNCHRONIZATION_OPTIONS", "UltraLite-Client-Synchronisationsoptionen"},
	{"DEPLOY_ULOPT_ERRM_INCOMPATIBLE_OPTIONS","Die Optionen '{0}' und '{1}' können nicht beide auf '{2}' gesetzt werden."},

    //---------------------------------------------------------------------
    // Common Wizard strings.
    //---------------------------------------------------------------------
    
	{"DEPLOY_WARN_GENERIC_DBMS", "MobiLink-Systemeinrichtung für Datenbanktyp '{0}' konnte nicht überprüft oder "+
                                "installiert werden. Sie müssen die Datenbank selbst einrichten, um fortzufahren. "+
                                "Soll davon ausgegangen werden, dass die Datenbank für MobiLink eingerichtet wurde?"},
	{"DEPLOY_WARN_UNMATCHED_MLSETUP", "Die MobiLink-Systemeinrichtung wurde entweder nicht installiert oder stimmt "+
                                "nicht mit der erwarteten Version überein. Daher schlägt das Deployment möglicherweise "+
                                "fehl. Soll angenommen werden, dass die Datenbank richtig für MobiLink eingerichtet "+
                                "wurde, und fortgefahren werden?"},

	{"DEPLOY_ERRM_INVALID_MAPPING", "Im Modell ist mindestens eine ungültige Tabellenzuordnung enthalten. Ungültige "+
                                "Zuordnungen müssen vor dem Deployment eines Modells korrigiert oder entfernt werden."},
	{"DEPLOY_ERRM_NO_TABLE_MAPPING", "Das Modell enthält keine Tabellenzuordnungen. Fügen Sie vor dem Deployment "+
                                "Tabellenzuordnungen hinzu."},                          
	{"DEPLOY_WARN_GENERATED_SCRIPT_ERROR", "Mindestens ein generiertes Ereignis für das Synchronisationsmodell enthält einen "+
                                "Fehler. Auf der Seite mit den Ereignissen finden Sie Hinweise zu den Fehlern und verwenden entweder diese "+
                                "Seite oder die Seite mit den Zuordnungen, um die Fehler vor dem Deployment zu beheben."},
	{"DEPLOY_ERRM_SCRIPT_ERROR", "Mindestens ein Ereignis für das Synchronisationsmodell enthält einen Fehler."+
                                " Auf der Seite mit den Ereignissen finden Sie Hinweise zu den Fehlern und verwenden entweder diese Seite"+
                                " oder die Seite mit den Zuordnungen, um die Fehler vor dem Deployment zu beheben."},
	{"DEPLOY_SENC_SCRIPT_ERROR_DETAILS", "Ereignisse mit Fehlern:"},
	{"DEPLOY_ERRM_EMPTY_SCHEMA", "Das Schema konnte nicht geladen werden oder hat keine Tabellen. Wählen Sie eine andere Datenbank."},
	{"DEPLOY_ERRM_SYNC_PROFILE_NAME", "Sie müssen einen Synchronisationsprofilnamen mit weniger als 128 Byte eingeben."},
	{"DEPLOY_ERRM_USER_NAME", "Sie müssen einen MobiLink-Benutzernamen mit weniger als 128 Byte eingeben."},
    {"DEPLOY_ERRM_INCOMPATIBLE_CONSOLIDATED_SCHEMA", "Das Schema der verbundenen Datenbank passt nicht zum Schema der konsolidierten "+
                                "Datenbank im Synchronisationsmodell. Wählen Sie eine andere Datenbank oder aktualisieren Sie das Schema der "+
                                "konsolidierten Datenbank im Synchronisationsmodell."},
    {"DEPLOY_ERRM_INCOMPATIBLE_REMOTE_SCHEMA", "Das Schema der verbundenen Datenbank passt nicht zum Schema der entfernten "+
                                "Datenbank im Synchronisationsmodell. Wählen Sie eine andere Datenbank oder aktualisieren Sie das Schema "+
                                "der entfernten Datenbank im Synchronisationsmodell."},
	{"DEPLOY_ERRM_UL_COLUMN_SUBSET", "Deployment in einer entfernten UltraLite-Datenbank ist nicht möglich, da bei "+
                                    "einigen synchronisierten Tabellen nicht alle Spalten synchronisiert sind. Siehe in den Details die Liste "+
                                    "der Tabellen mit nicht synchronisierten Spalten."},   
	{"DEPLOY_ERRM_NON_UL_TYPE", "Das entfernte Schema enthält Spalten mit Datentypen, die von UltraLite nicht "+
                                "unterstützt werden."},
	{"DEPLOY_WARN_UL_NATIONAL_CHAR", "Die neue entfernte UltraLite-Datenbank verwendet CHAR oder VARCHAR für NCHAR- und "+
                                "NVARCHAR-Spalten mit Maximallängen von {0} Byte. Das entfernte Schema enthält NCHAR- oder "+
                                "NVARCHAR-Spalten mit Zeichenlängen, die Werte von mehr als {0} Byte zulassen, daher kann es "+
                                "beim Download zu Kürzungen kommen."},
	{"DEPLOY_WARN_UL_SPATIAL_SUBSET", "Einige räumliche Spalten im entfernten Schema sind nicht auf Punktwerte beschränkt, die "+
        "räumlichen Spalten in UltraLite-Datenbanken hingegen schon. Nur Punktwerte sollten in diese Spalten heruntergeladen werden."},
	{"DEPLOY_WARN_UL_VARBIT_CONVERTED", "Das entfernte Schema enthält VARBIT- oder LONG VARBIT-Spalten, die nicht von "+
                                "UltraLite unterstützt werden. Diese werden in VARCHAR- oder LONG VARCHAR-Spalten konvertiert."},
	{"DEPLOY_WARN_UNSUPPORTED_UL_DEFAULT", "Einige Spaltenstandardwerte aus dem konsolidierten Schema werden nicht von "+
                                "UltraLite unterstützt, sodass die UltraLite-Datenbank keine Standardwerte für diese Spalten enthalten "+
                                "wird. Weitere Hinweise finden Sie in den Details zu den Spaltenstandardwerten, die nicht kopiert werden konnten."},

	{"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_1", "Das Deployment dieses Synchronisationsmodells unterbricht die unten "+
                                "aufgeführten Skriptversionen, deren Deployment "}, //keep trailing space
	{"DEPLOY_WARN_CONFLICTING_SYNC_MODELS_2", "in der konsolidierten Datenbank bereits ausgeführt wurde. Die gezeigten "+
                            "Synchronisationsmodelle wurden abgeleitet und sind möglicherweise falsch."},                     
	{"DEPLOY_TBLH_SCRIPT_VER", "Skriptversion"},
	{"DEPLOY_TBLH_SYNC_MODEL", "Synchronisationsmodell"},                        
	{"DEPLOY_QUES_DO_YOU_WANT_TO_DEPLOY", "Möchten Sie das Deployment trotzdem ausführen?"},
	{"DEPLOY_WINT_CONFLICTING_SYNC_MODEL", "Synchronisationsmodelle in Konflikt"},
	{"DEPLOY_TBLC_UNKNOWN_SYNC_MODEL", "(unbekannt)"},
    {"DEPLOY_WIZ_WINT_LOADING_CONSOLIDATED_SCHEMA", "Schema der konsolidierten Datenbank wird geladen"},
    {"DEPLOY_WIZ_WINT_LOADING_REMOTE_SCHEMA", "Schema der entfernten Datenbank wird geladen"},
                          
    //---------------------------------------------------------------------
    // Tip of the Day strings.
    //---------------------------------------------------------------------
    {"TOTD_MLPROJECT", "MobiLink-Projekte sind neu in Version 12. Es handelt sich dabei um benutzerdefinierte "+
                       "Sammlungen von miteinander in Beziehung stehenden konsolidierten Datenbanken, "+
                       "Synchronisationsmodellen und entfernten Aufgaben."},
	
    {"TOTD_SQLPASSTHRU_DEPRECATED", "Die SQL-Passthrough-Funktion wurde in der Version 12 durch "+
                                "entfernte Aufgaben ersetzt. Die SQL-Passthrough-Funktion wird nicht "+
                                "mehr weiterentwickelt, wird aber von MobiLink 12 und höheren Servern "+
                                "für Clients der Version 11 unterstützt."},
	
    {"TOTD_LDAP", "Verwenden Sie die LDAP-Server und Benutzerauthentifizierungsrichtlinienelemente "+
                    "in einer beliebigen konsolidierten Datenbank, um die LDAP-Authentifizierung "+
                    "für Ihren MobiLink-Server zu konfigurieren."},
                    
	{"TOTD_LDAP_USER", "Um einen MobiLink-Benutzer mithilfe von LDAP zu authentifizieren, "+
                        "legen Sie eine Benutzerauthentifizierungsrichtlinie für den Benutzer im "+
                        "Eigenschaftsfenster des Benutzers fest."},
                        
	{"TOTD_ML_COMMAND_LINES", "Sie können Sammlungen von MobiLink-Serveroptionen für die Verwendung "+
                                "beim Deployment von Synchronisationsmodellen speichern. Sehen Sie sich "+
                                "im Ordnerbereich das Element \"MobiLink-Server-Befehlszeilen\" an."},
                                
   	{"TOTD_PROJECTS_HAVE_A_REMOTE_TYPE", "Mithilfe einer Einstellung in MobiLink-Projekten kann festgelegt "+
                                            "werden, ob entfernte SQL Anywhere- oder UltraLite-Datenbanken in den "+
                                            "Projekten verwendet werden sollen. Sie wählen den entfernten Datenbanktyp "+
                                            "beim Erstellen eines Projekts, können ihn aber später im Eigenschaftsfenster "+
                                            "des Projekts ändern."},    
                                                  
	{"TOTD_TEST_WINDOW", "Sie können Ihre Synchronisationsmodelle in Sybase Central testen, indem "+
                            "Sie im Eigenschaftsfenster des jeweiligen Synchronisationsmodells auf "+
                            "die Schaltfläche \"Testen\" klicken."},                         
                            
    {"TOTD_VIEW_SQL", "Sie können das beim Deployment eines Synchronisationsmodells verwendete SQL "+
                        "überprüfen, bevor es in Ihren Datenbanken ausgeführt wird. Verwenden Sie "+
                        "die Anzeigeschaltflächen auf der letzten Seite des Assistenten für das "+
                        "Deployment eines Synchronisationsmodells."},
                            
    };

    /**
     * ListResourceBundle calls this method when it first needs its lookup table, not once for each
     * key request. The method must return a non-null array whose rows are key and value pairs.
     * Values such as DEPLOY_WIZ_TBLC_ML_CMD_LINE start with an embedded \n, and the summary-line
     * values end with one. These newlines are handed back as written, so any caller that joins the
     * values relies on them for line breaks.
     */
    @Override
    public Object[][] getContents() {
            // Every call returns the same static array instance rather than a copy. The superclass
            // copies the rows into its own map the first time it loads them, so the rows present
            // at that moment decide what later lookups return. The two
            // DEPLOY_WARN_CONFLICTING_SYNC_MODELS values read as one sentence split across two
            // keys, with the first part ending in a space.
            return contents;
    }

}
