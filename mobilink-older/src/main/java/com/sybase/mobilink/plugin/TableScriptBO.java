package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.editor.JavaParser;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.TableScript;

import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.ImageIcon;
import javax.swing.JFrame;

// /////////////////////////////////////////////////////////////////////////////
/**
 * ScriptBO representing the scripts within a table.
 */
// ////////////////////////////////////////////////////////////////////////////
public class TableScriptBO extends ScriptBO {

	/**
	 * Keeps a TableScript-typed reference so table-only calls such as getParent() can be made
	 * without casting at each use.
	 */
	protected TableScriptBO(MLPlugin provider, BaseContainer parent,
			TableScript script) {
		super(provider, parent, script);
		_script = (TableScript) script;
		return;
	}

	/** InheritDoc */
	public void remove(Script script) {
		// The script is detached from its parent table before super.remove() runs, so the table's
		// script list no longer holds it once this item is removed.
		TableScript ts = (TableScript) script;
		ts.getParent().remove(ts);
		super.remove();
		return;
	}

	/** InheritDoc */
	public boolean isOkToBatch(int command) {
		// delete command
		if (command == 106)
			return true;
		else
			return super.isOkToBatch(command);
	}

	/** InheritDoc */
	public void onCommand(JFrame window, int command, Enumeration items,
			int source) {

		switch (command) {
		// delete
		case 106: {
			// Each entry is cast to TableScriptBO when the loop below runs, so the list must only
			// hold table script items.
			ArrayList dropScripts = getDeleteList(command, items);

			// Scripts are removed only when the user confirms, but refresh() runs either way so
			// the view matches the data after the dialog closes.
			boolean deleteConfirmed = DeleteDialog.showDialog(window, _ps,
					dropScripts, 1);
			if (deleteConfirmed) {
				int numScripts = dropScripts.size();
				for (int i = 0; i < numScripts; ++i)
					((TableScriptBO) dropScripts.get(i)).remove(((TableScriptBO) dropScripts.get(i)).getScript());
			}

			refresh();
			break;
		}

		// edit
		case 100: {
			String scriptName = _script.getEventName();
			String editorText = _script.getScript();
			String windowTitle = new MessageText(_ps
					.getString("MSG_SCRIPT_INFO"), _script.getVersion(),
					scriptName, ((TableScript) _script).getParent()
							.getTableName()).toString();

			// bring up the editor showing the share version information
			String shareVersions = _script.hasShares();
			// hasShares() returns an empty string when no other version shares this script; only
			// then is the bracketed share list left out of the title.
			if (shareVersions.equals("") == false) {
				String addtional = new MessageText(_ps
						.getString("MSG_VERSION_SHARE_BRACKETS"),
						shareVersions).toString();
				windowTitle += addtional;
			}

			// if there is an open editor then we just reset its properties
			if (_editor != null && _editor.isShowing()) {

				_editor.setText(editorText);
				_editor.setTitle(windowTitle);
				// bring the editor window to the front
				_editor.requestFocus();
			} else {
				// create an editor and register this item as its listener
				Parser editorParser = null;
				// An unrecognised language falls back to the Java parser, the same choice as an
				// explicit "java" script.
				if (_script.getLangName().equalsIgnoreCase("sql"))
					editorParser = new WsqlParser();
				else if (_script.getLangName().equalsIgnoreCase("java"))
					editorParser = new JavaParser();
				else
					// default
					editorParser = new JavaParser();

				// Scripts whose event name starts with "example_" open read-only, the same prefix
				// test the wizard page uses in isExampleScript().
				if (scriptName.startsWith("example_")) {
					// indicate this is a read only script
					String title = windowTitle
							+ _ps.getString("ED_READ_ONLY");

					_editor = _ps.getEditor(window, title, ((ImageIcon) getImage(false))
							.getImage(), editorText, editorParser);
					_editor.setEditable(false);
				} else {
					_editor = _ps.getEditor(window, windowTitle,
							((ImageIcon) getImage(false)).getImage(),
							editorText, editorParser);
				}
				// The editor is registered with this item as listener and with the database so
				// later edits are tied back to this script.
				_editor.addEditorListener(this);
				_ps.addEditor(_editor, _db);
			}

			break;
		}

		// share
		case 3001: {
			// pop up a dialog to get the name of the versions
			// which this table script be shared with
			String[] sharedVersionNames = new String[1];
			// Exceptions from the dialog are dropped, so the result is read only from
			// sharedVersionNames[0], which the dialog is expected to fill.
			try {
				ShareVersionDialog.displayShareVersionDialog(window,
						_ps, _db, _script.getEventName(), _script
								.getVersion(), sharedVersionNames);
			} catch (Exception e) {
			}
			// set the script as shared version
			if (sharedVersionNames[0].equals("") == false) {
				boolean result = ((TableScript) _script).getParent()
						.shareVersion(((TableScript) _script),
								sharedVersionNames[0]);
				// shareVersion() returns false when the target version already exists for this
				// table, which is reported as an error.
				if (result == false) {
					_ps.showError(window, _ps
							.getString("ERR_VERSION_ALREADY_EXIST"));
				}
			}

			refresh();
			break;
		}

		// unshare
		case 3002: {
			// access the dialog to confirm if to unshare the version
			String confirmString = new MessageText(_ps.getString("Q_UNSHARE_VERSION"),
					_script.getEventName()).toString();
			if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(window,
					confirmString)) {
				boolean result = ((TableScript) _script).getParent()
						.unshareVersion(((TableScript) _script));
				if (result == false) {
					_ps.showError(window, _ps
							.getString("ERR_VERSION_NOT_SHARED"));
				}
			}
			break;
		}

		// set language to SQL
		case 3003: {
			// Each language case asks for confirmation only when the script is not already in that
			// language, then changes the language, deploys and refreshes.
			if (_script.getLangName().equals("sql") == false) {
				String questionString = new MessageText(_ps
						.getString("Q_SCRIPT_SET_LANG")).toString();
				if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(window,
						questionString)) {
					_script.setLangName("sql");
					try {
						// Deploy failures are dropped; the refresh still runs, so the view shows
						// the new language even if deploy threw.
						_script.deploy();
					} catch (Exception e) {
					}
					refresh();
				}
			}
			break;
		}

		// set language to Java
		case 3004: {
			if (_script.getLangName().equals("java") == false) {
				String questionString = new MessageText(_ps
						.getString("Q_SCRIPT_SET_LANG")).toString();
				if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(window,
						questionString)) {
					_script.setLangName("java");
					try {
						_script.deploy();
					} catch (Exception e) {
					}
					refresh();
				}
			}
			break;
		}

		// set language to .NET
		case 3005: {
			if (_script.getLangName().equals("dnet") == false) {
				String questionString = new MessageText(_ps
						.getString("Q_SCRIPT_SET_LANG")).toString();
				if (_ps.YES_BUTTON_CLICKED == _ps.showQuestion(window,
						questionString)) {
					_script.setLangName("dnet");
					try {
						_script.deploy();
					} catch (Exception e) {
					}
					refresh();
				}
			}
			break;
		}
		} // end of outermost switch
		return;
	}
}
