/*
 * Supplies the German text for the plan viewer under exactly the same keys as
 * PlanViewResourceBundle. ResourceBundle.getBundle picks this class for German locales by its _de
 * suffix and consults it before the base class. A key found here overrides the English value, and
 * a key missing here falls through to the base bundle. Values holding {n} placeholders are
 * MessageFormat patterns.
 */
package com.sybase.asa.planview;

import java.util.ListResourceBundle;

/**
 * Its parent in lookup is the unsuffixed PlanViewResourceBundle. ResourceBundle.getBundle links
 * the two by naming convention, so this class declares no link itself and needs no constructor.
 */
public class PlanViewResourceBundle_de extends ListResourceBundle {

	/**
	 * Returns the static array directly, which ListResourceBundle reads when it builds its key
	 * table for this bundle.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Rows mirror the base bundle key for key. "message.print_failed" puts {0} at the start
	 * instead of after a newline; since MessageFormat substitutes by index, an argument may sit
	 * anywhere in a translation. Entries whose text matches the English, such as
	 * "printable.row_ids" and "view.runtime", are still listed, so they are served from this
	 * bundle. The trailing comma after the last row is legal in a Java array initializer and adds
	 * no element.
	 */
	static final Object[][] contents = {
			{ "popup.customize", "An&passen..." }, // $NON-NLS-2$
			{ "popup.print", "&Drucken..." }, // $NON-NLS-2$
            { "popup.more_subqueries", "Weitere Abfragen..." }, // $NON-NLS-2$
			{ "popup.help", "&Hilfe" }, // $NON-NLS-2$

			{ "customize.title", "Anpassen" }, // $NON-NLS-2$
			{ "customize.colors", "Farben" }, // $NON-NLS-2$
			{ "customize.text", "&Text:" }, // $NON-NLS-2$
			{ "customize.fast", "Sch&nell:" }, // $NON-NLS-2$
			{ "customize.slow", "Lan&gsam:" }, // $NON-NLS-2$
			{ "customize.background", "&Hintergrund:" }, // $NON-NLS-2$
			{ "customize.line", "&Linie:" }, // $NON-NLS-2$
			{ "customize.selected_text", "Ausge&wählter Text:" }, // $NON-NLS-2$
			{ "customize.selected_background", "Ausgewählter H&intergrund:" }, // $NON-NLS-2$
			{ "customize.shapes", "Formen" }, // $NON-NLS-2$
			{ "customize.default_shape", "&Standardwert:" }, // $NON-NLS-2$
			{ "customize.color_choice_combobox.custom", "Benutzerdefiniert" }, // $NON-NLS-2$          
			{ "customize.materialized_shape", "&Materialisiert:" }, // $NON-NLS-2$
			{ "customize.scan_shape", "S&can:" }, // $NON-NLS-2$
			{ "customize.ind_scan_shape", "In&dex Scan:" }, // $NON-NLS-2$
            { "customize.show_short_names", "Kur&ze Namen zeigen" }, // $NON-NLS-2$
			{ "customize.truncated_length", "&Kurznamenslänge:" }, // $NON-NLS-2$
			{ "customize.performance_show", "&Prozentkosten zeigen" }, // $NON-NLS-2$          
			{ "customize.performance_line", "Dicke der &Verzweigungslinie:" }, // $NON-NLS-2$

			{ "print.title", "Druckereinrichtung" }, // $NON-NLS-2$
			{ "print.scale", "Skalierung" }, // $NON-NLS-2$
			{ "print.scale_to_0", "&Skalieren auf:" }, // $NON-NLS-2$
			{ "print.scale_to_1", "% Normalgröße" }, // $NON-NLS-2$
			{ "print.fit_to_0", "&Anpassen:" }, // $NON-NLS-2$
			{ "print.fit_to_1", "Seiten &hoch mal" }, // $NON-NLS-2$
			{ "print.fit_to_2", "Seiten &breit" }, // $NON-NLS-2$
			{ "print.print_basic", "Basisdru&ck" }, // $NON-NLS-2$
            { "print.print_details", "&Detaildruck" }, // $NON-NLS-2$
			{ "print.print_documented", "&Komplettstatistik drucken" }, // $NON-NLS-2$
            { "print.printer_setup", "D&rucker..." }, // $NON-NLS-2$
			{ "print.page_setup", "Se&ite..." }, // $NON-NLS-2$

			{ "message.print_absent",
					"Drucken aus dieser Anwendung nicht möglich." }, // $NON-NLS-1$
			{ "message.print_done", "Druck abgeschlossen." }, // $NON-NLS-1$
			{ "message.print_failed", "{0} konnte nicht gedruckt werden." }, // $NON-NLS-1$

			{ "printable.row_ids", "ABCDEFGHIJKLMNOPQRSTUVWXYZ" }, // $NON-NLS-1$
			{ "printable.header", "{0, date, medium} - {1}" }, // $NON-NLS-1$
			{ "printable.footer", "{0}{1, number, integer}" }, // $NON-NLS-1$

			{ "input.title_subqueries", "Unterabfrage auswählen" }, // $NON-NLS-1$
			{ "input.subqueries", "Aufgerufene Unterabfragen:" }, // $NON-NLS-1$

			{ "accessible_name.subqueries", "Unterabfragen" },
            { "accessible_name.tree", "Struktur" },
            { "accessible_name.details", "Details" },
            { "accessible_name.advanceddetails", "Erweiterte Details" },
			
            { "ok_description", "Verarbeitet die Eingaben und führt Standardaktionen durch, z.B. Schließen des Dialogfelds" },
            { "cancel_description", "Bricht den aktuellen Vorgang ab und schließt das Dialogfeld" },
            
            { "error", "Fehler" }, // $NON-NLS-1$
			{ "error.no_plan", "Kein Plan." }, // $NON-NLS-1$
			{ "error.invalid_plan.message", "Ungültiger Plan." }, // $NON-NLS-1$
			{ "help.error.message", "Hilfedatei nicht gefunden." }, // $NON-NLS-1$
			{ "view.runtime", "{0, number, ##0.00}%" }, // $NON-NLS-1$
            { "completed", "Abgeschlossen" }, // $NON-NLS-1$
            { "ok", "OK" }, // $NON-NLS-1$
            { "cancel", "Abbrechen" }, // $NON-NLS-1$
	};
}
