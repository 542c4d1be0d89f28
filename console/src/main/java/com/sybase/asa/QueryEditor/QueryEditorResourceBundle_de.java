/*
 * Supplies the German text for the query editor's user interface as a fixed table of key and text
 * pairs that the standard Java resource bundle machinery reads. ResourceBundle.getBundle chooses
 * this class by its _de suffix when the requested locale is German. ListResourceBundle then calls
 * getContents once and builds its lookup from the returned rows. Keys are grouped by a prefix
 * naming the page or dialog that uses them, such as columnpage or joinpage. A few error and
 * warning keys at the end carry no prefix. A key missing here is looked up in the parent bundle,
 * if there is one, before getString throws MissingResourceException.
 */
package com.sybase.asa.QueryEditor;

import java.util.ListResourceBundle;

/**
 * All lookup logic is inherited from ListResourceBundle; this subclass only provides the data.
 * Adding a string means adding one row to contents under the exact key the caller asks for.
 * Lookups compare keys as exact strings, so characters such as >>, << or a trailing colon in a key
 * are part of the key.
 */
public class QueryEditorResourceBundle_de extends ListResourceBundle {
	/** Return the entire contents of the resource bundle: */
	@Override
	public Object[][] getContents() {
		// Returns the shared static array itself, not a copy. ListResourceBundle reads it when it
		// first builds its lookup. Every row must hold a non-null String key and a non-null value,
		// or that loading step throws an exception.
		return contents;
	}

	static final Object[][] contents = {
		//***** ColumnPage
		{"columnpage.available_columns", "&Verf\u00fcgbare Spalten:"},
		{"columnpage.add_>>_mnemonic", "H" },
		{"columnpage.add_a_computed_column", "Berechnete Spalte hinzuf\u00fcgen (Alt+B)"},
		{"columnpage.add_the_selected_column_to_the_list", "Ausgew\u00e4hlte Spalte der Liste hinzuf\u00fcgen (Alt+H)"},
		{"columnpage.compute_column", "&Berechnen" },
		{"columnpage.compute_column_mnemonic", "B" },
		{"columnpage.<<_delete_mnemonic", "L" },
		{"columnpage.delete_the_selected_column_from_the_list", "Ausgew\u00e4hlte Spalte aus der Liste l\u00f6schen (Alt+L)"},
		{"columnpage.move_up_mnemonic", "O" },
		{"columnpage.move_the_selected_column_up_one_in_the_list", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach oben verschieben (Alt+O)"},
		{"columnpage.move_down_mnemonic", "U" },
		{"columnpage.move_the_selected_column_down_one", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach unten verschieben (Alt+U)"},
		{"columnpage.selected_columns", "Au&sgew\u00e4hlte Spalten:"},
		{"columnpage.distinct", "D&ISTINCT"},
		{"columnpage.distinct_accessible", "Nur einzelne Zeilen ausw\u00e4hlen"},
		{"columnpage.distinctTip", ""},
		{"columnpage.limit", "Ab&gerufene Spalten einschr\u00e4nken auf"},
		{"columnpage.limitTip", ""},		
		{"columnpage.first", "FI&RST"},
		{"columnpage.firstTip", ""},
		{"columnpage.top", "&TOP"},
		{"columnpage.topTip", ""},
		{"columnpage.startAtRow", "&START AT:"},
		{"columnpage.startAtRowTip", ""},		
		{"columnpage.rows", "Zeilen"},
		{"columnpage.rowsTip", ""},		
		{"columnpage.topRowsTip", "Geben Sie an, wie viele Zeilen vom Beginn der Ergebnismenge abgerufen werden."},
		{"columnpage.startAtRowFieldTip", "Geben Sie die Nummer der ersten Zeile an, die in die Ergebnismenge aufgenommen werden soll."},

		{"columnpage.aliasErrorTitle", "Aliasname bereits verwendet"},
		{"columnpage.aliasErrorMessage", " wird bereits benutzt. W\u00e4hlen Sie einen eindeutigen Namen."},
		
		//***** CustomizeDialog
		{"customizedialog.OK", "OK"},
		{"customizedialog.Cancel", "Abbrechen"},

		//***** Customizer
		{"customizer.fullyQualifyNames", "Tabellen- und Spaltennamen vollst\u00e4ndig &qualifizieren"},
		{"customizer.fullyQualifyNamesTip", "Gibt Tabellennamen ein Pr\u00e4fix mit dem Namen des Eigent\u00fcmers sowie Spaltennamen ein Pr\u00e4fix mit dem Namen des Eigent\u00fcmers und dem Tabellennamen."},
		{"customizer.quoteNames", "&Namen in Anf\u00fchrungszeichen setzen"},
		{"customizer.quoteNamesTip", "Setzt Tabellen- und Spaltennamen in Anf\u00fchrungszeichen, um Konflikte mit reservierten W\u00f6rtern etc. zu verhindern."},
		{"customizer.getListOfTablesOnStartup", "Liste mit &Tabellen beim Start abrufen"},
		{"customizer.getListOfTablesOnStartupTip", "Ruft die Liste der Tabellen ab, wenn der Abfrage-Editor gestartet wird"},

		//***** ExpressionEditor
		{"expressioneditor.edit_expression", "Ausdruck-Editor"},
		{"expressioneditor.expression", "&Ausdruck:"},
		{"expressioneditor.ok", "OK"},
		{"expressioneditor.ok_description", "\u00c4nderungen akzeptieren und Editor schlie\u00dfen"},
		{"expressioneditor.cancel", "Abbrechen"},
		{"expressioneditor.cancel_description", "\u00c4nderungen verwerfen und Editor schlie\u00dfen"},
		{"expressioneditor.clear", "&L\u00f6schen"},
		{"expressioneditor.clear_description", "Inhalt des Editors l\u00f6schen"},
		{"expressioneditor.columns", "&Spalten:"},
		{"expressioneditor.functions", "&Funktionen:"},
		{"expressioneditor.stored_procedures", "&Gespeicherte Prozeduren:"},
		{"expressioneditor.editor_description", "Texteditor f\u00fcr den Ausdruck-Editor"},
		{"expressioneditor.and_description", "A N D in den Editor einf\u00fcgen"},
		{"expressioneditor.between_description", "B E T W E E N in den Editor einf\u00fcgen"},
		{"expressioneditor.divide_description", "Teilungssymbol in den Editor einf\u00fcgen"},
		{"expressioneditor.dot_description", "Punkt in den Editor einf\u00fcgen"},
		{"expressioneditor.doubleQuote_description", "Anf\u00fchrungszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.eight_description", "Ziffer 8 in den Editor einf\u00fcgen"},
		{"expressioneditor.equal_description", "Gleichheitszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.five_description", "Ziffer 5 in den Editor einf\u00fcgen"},
		{"expressioneditor.four_description", "Ziffer 4 in den Editor einf\u00fcgen"},
		{"expressioneditor.greaterThan_description", "Gr\u00f6\u00dfer-als-Zeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.greaterThanEqualTo_description", "Gr\u00f6\u00dfer-gleich-Zeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.in_description", "I N in den Editor einf\u00fcgen"},
		{"expressioneditor.is_description", "I S in den Editor einf\u00fcgen"},
		{"expressioneditor.leftBracket_description", "Linke eckige Klammer in den Editor einf\u00fcgen"},
		{"expressioneditor.lessThan_description", "Kleiner-als-Zeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.lessThanEqualTo_description", "Kleiner-gleich-Zeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.like_description", "L I K E in den Editor einf\u00fcgen"},
		{"expressioneditor.minus_description", "Minuszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.multiply_description", "Multiplikationszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.nine_description", "Ziffer 9 in den Editor einf\u00fcgen"},
		{"expressioneditor.not_description", "N O T in den Editor einf\u00fcgen"},
		{"expressioneditor.notEqual_description", "Ungleichheitszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.one_description", "Ziffer 1 in den Editor einf\u00fcgen"},
		{"expressioneditor.or_description", "O R in den Editor einf\u00fcgen"},
		{"expressioneditor.percent_description", "Prozentzeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.plus_description", "Pluszeichen in den Editor einf\u00fcgen"},
		{"expressioneditor.rightBracket_description", "Rechte eckige Klammer in den Editor einf\u00fcgen"},
		{"expressioneditor.seven_description", "Ziffer 7 in den Editor einf\u00fcgen"},
		{"expressioneditor.singleQuote_description", "Apostroph in den Editor einf\u00fcgen"},
		{"expressioneditor.six_description", "Ziffer 6 in den Editor einf\u00fcgen"},
		{"expressioneditor.subquery_tip", "Unterabfrage bearbeiten und Ergebnisse in den Editor einf\u00fcgen"},
		{"expressioneditor.three_description", "Ziffer 3 in den Editor einf\u00fcgen"},
		{"expressioneditor.two_description", "Ziffer 2 in den Editor einf\u00fcgen"},
		{"expressioneditor.zero_description", "Ziffer 0 in den Editor einf\u00fcgen"},
		{"expressioneditor.expressionIsEmpty", "Der Ausdruck darf nicht leer sein."},
		
		//***** GroupPage
		{"grouppage.available_columns", "&Verf\u00fcgbare Spalten:"},
		{"grouppage.add_>>_mnemonic", "H" },
		{"grouppage.add_a_computed_column", "Berechnete Spalte hinzuf\u00fcgen (Alt+B)"},
		{"grouppage.add_the_selected_column_to_the_list", "Ausgew\u00e4hlte Spalte der Liste hinzuf\u00fcgen (Alt+H)"},
		{"grouppage.compute_column", "&Berechnen" },
		{"grouppage.compute_column_mnemonic", "B" },
		{"grouppage.<<_delete_mnemonic", "L" },
		{"grouppage.delete_the_selected_column_from_the_list", "Ausgew\u00e4hlte Spalte aus der Liste l\u00f6schen (Alt+L)"},
		{"grouppage.move_up_mnemonic", "O" },
		{"grouppage.move_the_selected_column_up_one_in_the_list", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach oben verschieben (Alt+O)"},
		{"grouppage.move_down_mnemonic", "U" },
		{"grouppage.move_the_selected_column_down_one", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach unten verschieben (Alt+U)"},
		{"grouppage.set", "&Menge" },
		{"grouppage.add_a_set_of_columns_to_the_GROUP_BY", "Eine Spaltenmenge der GROUP BY-Klausel hinzuf\u00fcgen" },
		{"grouppage.group_by_columns", "&GROUP BY-Spalten:"},
		{"grouppage.rollup", "&ROLLUP"},
		{"grouppage.rollup_accessible", "Dieser GROUP BY-Klausel ein ROLLUP-Schl\u00fcsselwort hinzuf\u00fcgen"},
		{"grouppage.cube", "&CUBE"},
		{"grouppage.cube_accessible", "Dieser GROUP BY-Klausel ein CUBE-Schl\u00fcsselwort hinzuf\u00fcgen"},
		{"grouppage.grouping_sets", "GROUPING &SETS"},
		{"grouppage.grouping_sets_accessible", "GROUPING SETS-Parameter f\u00fcr GROUP BY"},
		{"grouppage.all", "A&LL"},		
		
		//***** groupdialog
		{"groupdialog.cube_title", "GROUP BY CUBE"},
		{"groupdialog.rollup_title", "GROUP BY ROLLUP"},
		{"groupdialog.set_title", "GROUP BY-Menge"},
		{"groupdialog.group_by_cube_columns", "&GROUP BY CUBE-Spalten:"},
		{"groupdialog.group_by_rollup_columns", "&GROUP BY ROLLUP-Spalten:"},
		{"groupdialog.group_by_set_columns", "Spalten der &GROUP BY-Menge:"},
		{"groupdialog.ok", "OK"},
		{"groupdialog.ok_description", "\u00c4nderungen akzeptieren und Dialogfeld schlie\u00dfen"},
		{"groupdialog.cancel", "Abbrechen"},
		{"groupdialog.cancel_description", "\u00c4nderungen verwerfen und Dialogfeld schlie\u00dfen"},
		{"groupdialog.CUBE_error", "CUBE muss mindestens ein Element haben. Wollen Sie diesen CUBE weiter bearbeiten?"},
		{"groupdialog.ROLLUP_error", "ROLLUP muss mindestens ein Element haben. Wollen Sie diesen ROLLUP weiter bearbeiten?"},
		
		//***** HavingPage
		{"havingpage.criteria", "&Kriterien:"},
		{"havingpage.build_having_expression", "HAVING-Ausdruck erstellen (ALT+C)"},
		{"havingpage.insert_button_mnemonic", "C" },
		{"havingpage.editor_description", "Editor f\u00fcr HAVING-Klausel"},
		
		//***** IntoPage
		{"intopage.include_into_variables", "&INTO-Variablen einbeziehen"},
		{"intopage.into_variables", "INTO-Variablen"},
		{"intopage.columns", "Spalten"},
		{"intopage.selected_columns", "Aus&gew\u00e4hlte Spalten:"},
		
		//***** JoinPage
		{"joinpage.add", "&Hinzuf\u00fcgen"},
		{"joinpage.add_tip", "Neues Join-Element aus der ausgew\u00e4hlten Zeile hinzuf\u00fcgen"},
		{"joinpage.choose_the_first_table", "Erste Tabelle w\u00e4hlen"},
		{"joinpage.choose_the_second_table", "Zweite Tabelle w\u00e4hlen"},
		{"joinpage.choose_the_join_type", "Join-Typ w\u00e4hlen"},
		{"joinpage.editing", "Bearbeiten..."},
		{"joinpage.joinCondition", "Joins-Bedingung"},
		{"joinpage.joins", "&Joins:"},
		{"joinpage.join_type", "Join-&Typ:"},
		{"joinpage.delete", "&L\u00f6schen"},
		{"joinpage.delete_tip", "Ausgew\u00e4hlten Join l\u00f6schen"},
		{"joinpage.type_a_join_condition", "Join-Bedingung eingeben"},
		
		{"joinpage.leftTableExpression", "Linker Tabellenausdruck"},
		{"joinpage.joinType", "Join-Typ"},
		{"joinpage.rightTableExpression", "Rechter Tabellenausdruck"},
		{"joinpage.condition", "Bedingung"},

		//***** OrderPage
		{"orderpage.available_columns", "&Verf\u00fcgbare Spalten:"},
		{"orderpage.add_>>_mnemonic", "H" },
		{"orderpage.add_a_computed_column", "Berechnete Spalte hinzuf\u00fcgen (Alt+B)"},
		{"orderpage.add_the_selected_column_to_the_list", "Ausgew\u00e4hlte Spalte der Liste hinzuf\u00fcgen (Alt+H)"},
		{"orderpage.compute_column", "&Berechnen" },
		{"orderpage.compute_column_mnemonic", "B" },
		{"orderpage.<<_delete_mnemonic", "L" },
		{"orderpage.delete_the_selected_column_from_the_list", "Ausgew\u00e4hlte Spalte aus der Liste l\u00f6schen (Alt+L)"},
		{"orderpage.move_up_mnemonic", "O" },
		{"orderpage.move_the_selected_column_up_one_in_the_list", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach oben verschieben (Alt+O)"},
		{"orderpage.move_down_mnemonic", "U" },
		{"orderpage.move_the_selected_column_down_one", "Ausgew\u00e4hlte Spalte in der Liste um eine Position nach unten verschieben (Alt+U)"},		
		{"orderpage.order_by_columns", "ORDER B&Y-Spalten:"},
		{"orderpage.orderAscending", "Aufsteigend sortieren"},
		{"orderpage.orderDescending", "Absteigend sortieren"},

		//***** ResultsPage
		{"resultspage.query_results", "Ab&frageergebnisse:"},
		{"resultspage.error_message", "Fehlermeldung"},

		//***** SQLPage
		{"sqlpage.resulting_sql", "Resultierender S&QL-Code:"},
		{"sqlpage.editor_description", "Editor f\u00fcr Eingabe von SQL-Code"},
		
		//***** TablePage
		{"tablepage.table_pattern", "Tabellen&muster:"},
		{"tablepage.owner_pattern", "Ei&gent\u00fcmermuster:"},
		{"tablepage.derived_table", "A&bgeleitete Tabelle"},
		{"tablepage.derived_table_mnemonic", "B"},
		{"tablepage.table_type", "Tabellent&yp:"},
		{"tablepage.matching_tables", "Passen&de Tabellen:"},
		{"tablepage.add_>>_mnemonic", "H" },
		{"tablepage.add_the_selected_table_to_the_list", "Markierte Tabelle der Liste hinzuf\u00fcgen (Alt+H)"},
		{"tablepage.create_a_derived_table", "Abgeleitete Tabelle erstellen (Alt+B)"},
		{"tablepage.<<_delete_mnemonic", "L" },
		{"tablepage.remove_the_selected_table_from_the_list", "Markierte Tabelle aus der Liste entfernen (Alt+L)"},
		{"tablepage.selected_tables", "A&usgew\u00e4hlte Tabellen:"},

		//***** WherePage
		{"wherepage.criteria", "&Kriterien:"},
		{"wherepage.build_where_expression", "WHERE-Ausdruck erstellen (Alt+B)"},
		{"wherepage.insert_button_mnemonic", "B" },
		{"wherepage.editor_description", "Editor f\u00fcr WHERE-Klausel"},

		//***** QueryEditor
		{"queryeditor.customizationGroupTitle", "Abfrage-Editor"},
		{"queryeditor.addColumnsAllColumns", "Alle Spalten hinzuf\u00fcgen"},
		{"queryeditor.addColumnsMessage", "Sie f\u00fcgen alle Spalten f\u00fcr eine Tabelle hinzu. Mindestens eine Spalte von dieser Tabelle wurde hinzugef\u00fcgt. Was wollen Sie tun?"},
		{"queryeditor.addColumnsMissingColumns", "Spalten hinzuf\u00fcgen, die nicht drin sind"},
		{"queryeditor.addColumnsTitle", "Spalten hinzuf\u00fcgen"},
		{"queryeditor.alias", "Alias"},
		{"queryeditor.all", "(Alle)"},
		{"queryeditor.column", "Spalte"},
		{"queryeditor.columns", "Spalten"},
		{"queryeditor.correlationName", "Korrelationsname"},
		{"queryeditor.group_by", "GROUP BY"},
		{"queryeditor.group_query_results", "Abfrageergebnisse gruppieren"},
		{"queryeditor.having", "HAVING"},
		{"queryeditor.having_query_results", "Bedingungen f\u00fcr GROUP BY setzen"},
		{"queryeditor.into", "INTO"},
		{"queryeditor.joins", "Joins"},
		{"queryeditor.join_tables", "Join-Tabellen"},
		{"queryeditor.nested_join", "Nested Join"},
		{"queryeditor.choose_a_table", "Eine Tabelle ausw\u00e4hlen"},
		{"queryeditor.unidentified_db_error", "Nicht identifizierter Datenbankfehler"},
		{"queryeditor.name", "Name"},
		{"queryeditor.order_by", "ORDER BY"},
		{"queryeditor.order_query_results", "Abfrageergebnisse sortieren"},
		{"queryeditor.databaseTitle", "Datenbank"},
		{"queryeditor.tableTitle", "Tabelle"},
		{"queryeditor.owner", "Eigent\u00fcmer"},
		{"queryeditor.results", "Ergebnisse"},
		{"queryeditor.specify_into_variables", "INTO-Variable angeben"},
		{"queryeditor.select_the_tables_for_the_query", "Tabellen f\u00fcr die Abfrage ausw\u00e4hlen"},
		{"queryeditor.select_the_columns_for_the_query", "Spalten f\u00fcr die Abfrage ausw\u00e4hlen"},
		{"queryeditor.specify_search_conditions", "Suchbedingungen angeben"},
		{"queryeditor.specify_subscriptions", "Subskriptionen angeben"},
		{"queryeditor.SQL", "SQL"},
		{"queryeditor.errorTitle", "Fehler"},
		{"queryeditor.errBadSQL", "Die aktuelle Abfrage kann nicht ohne Fehler ausgef\u00fchrt werden.\nSind Sie sicher, dass Sie die Abfrage in den SQL-Anweisungen durch diese ersetzen m\u00f6chten?"},
		{"queryeditor.table", "Tabelle"},
		{"queryeditor.view", "Ansicht"},
		{"queryeditor.materialized_view", "Materialisierte Ansicht"},
		{"queryeditor.global_temporary", "Globale tempor\u00e4re"},
		{"queryeditor.system_table", "Systemtabelle"},
		{"queryeditor.system_view", "Systemansicht"},
		{"queryeditor.tables", "Tabellen"},
		{"queryeditor.test", "Abfrage testen"},
		{"queryeditor.view_resulting_query", "Abfrageergebnis anzeigen"},
		{"queryeditor.view_resulting_sql_code", "Resultierenden SQL-Code anzeigen"},
		{"queryeditor.view_resulting_sql_code_and_test_the_query", "Resultierenden SQL-Code anzeigen und Abfrage testen"},
		{"queryeditor.where", "WHERE"},
		
		//***** QueryEditorDialog
		{"queryeditordialog.derived_table", "Abgeleitete Tabelle"},
		{"queryeditordialog.derived_table:", "Abgeleitete Tabelle: "},
		{"queryeditordialog.subquery", "Unterabfrage"},
		{"queryeditordialog.subquery:", "Unterabfrage: "},
		{"queryeditordialog.ok", "OK"},
		{"queryeditordialog.cancel", "Abbrechen"},
		{"queryeditordialog.customize", "O&ptionen"},
		{"queryeditordialog.customize_Mac", "Voreinstellungen"},
		{"queryeditordialog.help", "Hilfe"},

		//***** WarningDialog
		{"warningdialog.title", "SQL-Warnung"},
		{"warningdialog.sqlcode", "SQLCODE={0}, ODBC 3-Status=\"{1}\""},
		{"warningdialog.ok", "OK"},
		{"warningdialog.warning_help", "Hilfe zur Warnung"},
		
		//***** Broken connection
		{"queryeditor.broken_connection_title", "Verbindung unterbrochen - Abfrage-Editor"},
		{"queryeditor.broken_connection_message", "Die Verbindung zur Datenbank ist unterbrochen. Schlie\u00dfen Sie den Abfrage-Editor und stellen Sie die Verbindung wieder her, bevor Sie weiterarbeiten."},
		
		//***** TableChooserDialog
		{"tablechooserdialog.selectTable", "Passende Tabelle w\u00e4hlen:"},
		
		// errors
		{"NO_TABLE_ERROR_TITLE", "Fehler: Tabelle nicht enthalten"},
		{"NO_TABLE_ERROR", "Pr\u00e4fix '{0}' f\u00fcr Spalte '{1}' ist keine enthaltene Tabelle. Wollen Sie diese Tabelle in die Abfrage aufnehmen?"},
		{"DUPLICATE_COLUMN_NAME_TITLE", "Fehler: Doppelter Spaltenname"},
		{"DUPLICATE_COLUMN_NAME", "Spalte '{0}' wurde in mehr als einer Tabelle gefunden -- Korrelationsname wird ben\u00f6tigt."},
		// warnings
		{"SQL_WARNING_CLICK_FOR_DETAILS", "Es sind Warnungen vorhanden. F\u00fcr weitere Informationen hier klicken..."},
	};
}
