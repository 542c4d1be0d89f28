package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.SyncTable;
import com.sybase.mobilink.TableScript;

import java.sql.SQLException;

import javax.swing.JFrame;

// /////////////////////////////////////////////////////////////////////////////
/**
 * The wizard responsible for adding a Table Script. The Table Script is added
 * to the Container which is passed in. The Table Script is created with the
 * event/version supplied by the user.
 */
// ////////////////////////////////////////////////////////////////////////////
public class TableScriptWizard extends ScriptWizard {

	// /////////////////////////////////////////////////////////////////////////
	// static method to exec the wizard
	// /////////////////////////////////////////////////////////////////////////
	protected static boolean displayWizard(JFrame window, ProviderSupport ps,
			BaseContainer parent) {

		boolean success = false;

		SyncTable syncTable = ((SyncTableBO) parent).getSyncTable();
		Database db = (Database) syncTable.getDatabase();

		// we cannot proceed with the wizard if there is no script version table
		// or not any version has been defined yet.
		if (db.hasTable("ml_script") == null
				|| db.hasTable("ml_table_script") == null
				|| db.hasTable("ml_script_version") == null) {
			// When the ml_ tables are missing but the older ul_ tables exist, the user is told to
			// upgrade rather than shown a setup error.
			if (db.hasTable("ul_script") == null
					|| db.hasTable("ul_table_script") == null) {
				ps.showError(window, ps.getString("ERR_BAD_SETUP_SCRIPT"));
				return success;
			} else {
				ps.showInfo(window, ps.getString("ERR_UPGRADE_DB"));
				return success;
			}
		}

		String sqlQuery = "select name from ml_script_version";
		try {
			SQLQuery query = new SQLQuery(db.getConnectionBroker(), sqlQuery);

			// Only the presence of at least one row matters; a table script cannot be created
			// without a version to attach it to.
			boolean hasVersion = query.hasNextRow();
			query.close();
			query = null;
			if (!hasVersion) {
				ps.showWarning(window, ps.getString("ERR_VERSION_NONE"));
				return success;
			}
		} catch (SQLException ex) {
			// A query failure is shown but does not stop the wizard, which goes on to build the
			// placeholder script.
			ps
					.showError(window, ex
							.getLocalizedMessage());
		}

		// construct a new empty table script for use by the wizard
		// event is "temp wizard creator" which makes it a table script
		// when the user selects more info it will have an event and parent
		String tableName = String.valueOf(ScriptWizard._numObjectsCreated++);
		String dest = new StringBuffer().append('"').append("temp wizard creator").append(
				"\".\"").append(tableName)
				.append('"').toString();

		TableScript newScript = db.newTableScript(syncTable, dest);
		SCDialogSupport dialog = ps.getDialogSupport(window);

		SCPageController[] pages = new SCPageController[1];
		pages[0] = new TableScriptWizPage1(dialog, ps, new TableScriptWizPage1GO(
				ps), newScript);

		dialog.setDialogController(new TableScriptWizard(window, pages, ps,
				dialog, parent, newScript));

		dialog.setStandardButtons(true);
		dialog.setResizable(true);
		// render() blocks while the dialog is modal, so success reflects the user's finish or
		// cancel.
		dialog.setModal(true);
		dialog.setHelpButton(true);

		// bring up the wizard
		success = dialog.render();

		return success;
	}

	// /////////////////////////////////////////////////////////////////////////
	// constructors
	// /////////////////////////////////////////////////////////////////////////
	TableScriptWizard(JFrame window, SCPageController[] pages,
			ProviderSupport ps, SCDialogSupport dialog, BaseContainer parent,
			TableScript newScript) {

		super(window, pages, ps, dialog, parent, newScript);
		return;
	}

	protected String getEditorTitle() {
		String editorTitle = new MessageText(
				_ps.getString("MSG_SCRIPT_INFO"), _newScript.getVersion(),
				_newScript.getEventName(), ((TableScript) _newScript)
						.getParent().getTableName()).toString();

		return editorTitle;
	}

	protected boolean addNewScript(Script newScript) throws Exception {
		boolean result = ((TableScript) newScript).getParent().add(
				newScript);
		return result;
	}

	/**
	 * Undoes addNewScript() by detaching the script from the same parent table.
	 */
	protected void removeNewScript(Script newScript) {
		((TableScript) newScript).getParent().remove(
				newScript);
	}
}
