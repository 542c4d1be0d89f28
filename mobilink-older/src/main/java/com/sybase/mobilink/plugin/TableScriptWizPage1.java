/*
 * Supplies the table-script details of the add-script wizard's first page, and the shared page
 * code calls these hooks for its text, its checks and its event list. The page title and welcome
 * text come from resource strings. Existing scripts are looked up through the new script's sync
 * table, and any event named with the "example_" prefix counts as an example script. The event
 * choice list is filled from a fixed set of event names.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.TableScript;

import java.util.Enumeration;

import javax.swing.JPanel;

// /////////////////////////////////////////////////////////////////////////////
/**
 * Wizard page 1 for adding a TableScript.
 */
// ////////////////////////////////////////////////////////////////////////////
class TableScriptWizPage1 extends ScriptWizPage1 {
	protected TableScriptWizPage1(SCDialogSupport dialog,
			ProviderSupport ps, JPanel panel, Script script) {
		// The page title is read from the resource bundle before the superclass stores it.
		super(dialog, ps, panel, ps
				.getString("MSG_TABLE_SCRIPT_WIZ_PAGE1"), script);
		return;
	}

	protected String getWelcomeText() {
		return _ps.getString("SCRIPTW1_LABL_TS_WELCOME");
	}

	/**
	 * The cast means the script passed in must be a TableScript; the scripts returned are those
	 * already on its sync table, not only those on this one script.
	 */
	protected Enumeration getScriptEnum(Script newScript) {
		return ScriptBO.getScripts(((TableScript) newScript).getSyncTable()
				.getTableScripts());
	}

	/**
	 * The same "example_" prefix is what makes TableScriptBO open a script's editor read-only.
	 */
	protected boolean isExampleScript(Script script) {
		return script.getEventName().startsWith("example_");
	}

	/**
	 * The names are added in alphabetical order, and that order is the order they show in the
	 * choice list.
	 */
	protected void addEventChoice() {
		_eventChoice
				.addItem("begin_download");
		_eventChoice
				.addItem("begin_download_deletes");
		_eventChoice
				.addItem("begin_download_rows");
		_eventChoice
				.addItem("begin_synchronization");
		_eventChoice
				.addItem("begin_upload");
		_eventChoice
				.addItem("begin_upload_deletes");
		_eventChoice
				.addItem("begin_upload_rows");
		_eventChoice
				.addItem("download_cursor");
		_eventChoice
				.addItem("download_delete_cursor");
		_eventChoice
				.addItem("download_statistics");
		_eventChoice
				.addItem("end_download");
		_eventChoice
				.addItem("end_download_deletes");
		_eventChoice
				.addItem("end_download_rows");
		_eventChoice
				.addItem("end_synchronization");
		_eventChoice
				.addItem("end_upload");
		_eventChoice
				.addItem("end_upload_deletes");
		_eventChoice
				.addItem("end_upload_rows");
		_eventChoice
				.addItem("resolve_conflict");
		_eventChoice
				.addItem("synchronization_statistics");
		_eventChoice
				.addItem("time_statistics");
		_eventChoice
				.addItem("upload_delete");
		_eventChoice
				.addItem("upload_fetch");
		_eventChoice
				.addItem("upload_insert");
		_eventChoice
				.addItem("upload_new_row_insert");
		_eventChoice
				.addItem("upload_old_row_insert");
		_eventChoice
				.addItem("upload_statistics");
		_eventChoice
				.addItem("upload_update");
	}
}
