/*
 * Supplies the English base text for the plan viewer as key/value pairs through
 * ListResourceBundle. ResourceBundle.getBundle falls back to this class when no bundle exists for
 * the requested locale, and a locale bundle that lacks a key resolves it here. Every key the
 * viewer asks for therefore needs to be present in this table. Values holding {0} or {1} are
 * MessageFormat patterns filled in by argument index.
 */
package com.sybase.asa.planview;

import java.util.ListResourceBundle;

/**
 * Having no locale suffix in its name makes it the root of the lookup chain for the
 * PlanViewResourceBundle family.
 */
public class PlanViewResourceBundle extends ListResourceBundle {

	/**
	 * Returns the shared static array itself. ListResourceBundle reads it to build its key table,
	 * and a null key or value in it makes that step throw NullPointerException.
	 */
	public Object[][] getContents() {
		return contents;
	}

	/**
	 * Each row is {key, value}. In "view.runtime" the pattern ##0.00 always shows two decimals, so
	 * 5.5 formats as "5.50%". "printable.header" takes a date as {0} and text as {1}, and
	 * "message.print_failed" puts its argument on a second line after the newline. Keys must stay
	 * identical in the translated bundles, or lookups there fall back to this English text.
	 */
	static final Object[][] contents = {
			{ "popup.customize", "&Customize..." }, // $NON-NLS-2$
			{ "popup.print", "&Print..." }, // $NON-NLS-2$
            { "popup.more_subqueries", "More..." }, // $NON-NLS-2$
			{ "popup.help", "&Help" }, // $NON-NLS-2$

			{ "customize.title", "Customize" }, // $NON-NLS-2$
			{ "customize.colors", "Colors" }, // $NON-NLS-2$
			{ "customize.text", "&Text:" }, // $NON-NLS-2$
			{ "customize.fast", "&Fast:" }, // $NON-NLS-2$
			{ "customize.slow", "&Slow:" }, // $NON-NLS-2$
			{ "customize.background", "&Background:" }, // $NON-NLS-2$
			{ "customize.line", "&Line:" }, // $NON-NLS-2$
			{ "customize.selected_text", "S&elected text:" }, // $NON-NLS-2$
			{ "customize.selected_background", "Selected b&ackground:" }, // $NON-NLS-2$
			{ "customize.shapes", "Shapes" }, // $NON-NLS-2$
			{ "customize.default_shape", "&Default:" }, // $NON-NLS-2$
			{ "customize.color_choice_combobox.custom", "Custom" }, // $NON-NLS-2$          
			{ "customize.materialized_shape", "&Materialized:" }, // $NON-NLS-2$
			{ "customize.scan_shape", "S&can:" }, // $NON-NLS-2$
			{ "customize.ind_scan_shape", "&Index scan:" }, // $NON-NLS-2$
            { "customize.show_short_names", "Show sh&ort names" }, // $NON-NLS-2$
			{ "customize.truncated_length", "Short name len&gth:" }, // $NON-NLS-2$
			{ "customize.performance_show", "Show &percent cost" }, // $NON-NLS-2$          
			{ "customize.performance_line", "B&ranch line thickness:" }, // $NON-NLS-2$

			{ "print.title", "Print Setup" }, // $NON-NLS-2$
			{ "print.scale", "Scaling" }, // $NON-NLS-2$
			{ "print.scale_to_0", "&Scale to:" }, // $NON-NLS-2$
			{ "print.scale_to_1", "% normal size" }, // $NON-NLS-2$
			{ "print.fit_to_0", "&Fit to:" }, // $NON-NLS-2$
			{ "print.fit_to_1", "pages &tall by" }, // $NON-NLS-2$
			{ "print.fit_to_2", "pages &wide" }, // $NON-NLS-2$
			{ "print.print_basic", "Print &basic" }, // $NON-NLS-2$
            { "print.print_details", "Print &details" }, // $NON-NLS-2$
			{ "print.print_documented", "Print f&ull statistics" }, // $NON-NLS-2$
            { "print.printer_setup", "&Printer..." }, // $NON-NLS-2$
			{ "print.page_setup", "P&age..." }, // $NON-NLS-2$

			{ "message.print_absent",
					"Printing not available from this application." }, // $NON-NLS-1$
			{ "message.print_done", "Done printing." }, // $NON-NLS-1$
			{ "message.print_failed", "Could not print.\n{0}" }, // $NON-NLS-1$

			{ "printable.row_ids", "ABCDEFGHIJKLMNOPQRSTUVWXYZ" }, // $NON-NLS-1$
			{ "printable.header", "{0, date, medium} - {1}" }, // $NON-NLS-1$
			{ "printable.footer", "{0}{1, number, integer}" }, // $NON-NLS-1$

			{ "input.title_subqueries", "Select sub-query" }, // $NON-NLS-1$
			{ "input.subqueries", "Invoked sub-queries:" }, // $NON-NLS-1$

			{ "accessible_name.subqueries", "Subqueries" },
            { "accessible_name.tree", "Tree" },
            { "accessible_name.details", "Details" },
            { "accessible_name.advanceddetails", "Advanced Details" },
			
            { "ok_description", "Processes your input and does any default action, such as closing the dialog" },
            { "cancel_description", "Cancel the current operation and close the dialog" },
            
            { "error", "Error" }, // $NON-NLS-1$
			{ "error.no_plan", "No plan." }, // $NON-NLS-1$
			{ "error.invalid_plan.message", "Invalid plan." }, // $NON-NLS-1$
			{ "help.error.message", "Help file not found." }, // $NON-NLS-1$
			{ "view.runtime", "{0, number, ##0.00}%" }, // $NON-NLS-1$
            { "completed", "Completed" }, // $NON-NLS-1$
            { "ok", "OK" }, // $NON-NLS-1$
            { "cancel", "Cancel" } // $NON-NLS-1$
	};
}
