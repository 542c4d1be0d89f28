/*
 * Dialog controller for the script wizard: on finish it hides the dialog, has the subclass store
 * the new Script, and if the first page's edit-now box is checked opens an editor on the script
 * text, with a parser chosen by language. The wizard registers itself as the editor's listener, so
 * it outlives the dialog: a save writes the text back into the Script, or, for empty text, has the
 * subclass remove it, and a close detaches the editor. releaseResources keeps the script,
 * container and provider support while an editor is open.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.editor.EditorEvent;
import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.EditorListener;
import com.sybase.central.editor.JavaParser;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;

import javax.swing.JFrame;

public abstract class ScriptWizard extends DefaultSCDialogController
		implements EditorListener, MLResourceConstants
{
	/**
	 * Set in onWizardFinish and cleared in editorClosed; non-null means an open editor still calls
	 * back into this wizard.
	 */
	private EditorFrame _editor;
	private JFrame _frame;
	private SCDialogSupport _ds;
	private BaseContainer _container;

	protected ProviderSupport _ps;
	protected Script _newScript;
	protected static int _numObjectsCreated = 0;

	protected ScriptWizard(JFrame frame,
		SCPageController[] pageControllers, ProviderSupport ps,
		SCDialogSupport ds, BaseContainer container,
		Script script)
	{
		super(ds, pageControllers, 1);

		_ps = ps;
		_ds = ds;
		_frame = frame;
		_container = container;
		_newScript = script;
	}

	protected abstract String
	getEditorTitle();

	protected abstract boolean
	addNewScript(Script newScript) throws Exception;

	protected abstract void
	removeNewScript(Script newScript);

	public boolean
	onWizardFinish()
	{
		boolean retValue = true;

		// The dialog is hidden before storing; on failure it stays hidden, the error is shown and
		// false is returned.
		_ds.getJDialog().setVisible(false);

		getEditorTitle();

		try
		{
			if(!addNewScript(_newScript))
			{
				_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_CREATE"));

				return false;
			}
		}
		catch(Exception e)
		{
			// An exception gives the same ERR_CREATE message as a false return, plus its localized
			// message on a new line when there is one.
			StringBuffer errorBuf = new StringBuffer(_ps.getString("ERR_CREATE"));
			String excMsg = e.getLocalizedMessage();
			if( excMsg != null)
				errorBuf.append("\n").append(excMsg);
			_ps.showError(_dialogSupport.getJDialog(), errorBuf.toString());

			return false;
		}


		// The first page controller must be a ScriptWizPage1, because its edit-now box decides
		// whether an editor opens.
		if(((ScriptWizPage1)_pageControllers[0]).isEditNow())
		{
			String script;
			try
			{
				script = _newScript.getScript(false);
			}
			catch(MLException e)
			{
				// If the script text cannot be read, the editor opens on empty text instead of
				// aborting the finish.
				script = "";
			}
			String title = getEditorTitle();
			String langName = ScriptBO.getLangName(_newScript);

			Parser parser;

			// "sql" gets WsqlParser; every other language name, including "java" and "dnet", gets
			// JavaParser.
			if	(langName.equals("sql"))
				parser = new WsqlParser();
			else if(langName.equals("java"))
				parser = new JavaParser();
			else
				parser = new JavaParser();

			_editor = _ps.getEditor(_frame, title,
				MLImages.getScript(), script, parser);
			_editor.addEditorListener(this);

			_ps.addEditor(_editor, _newScript.getDatabase());
		}

		// The container is refreshed whether or not an editor was opened.
		_container.refresh();

		return retValue;
	}

	public void
	releaseResources()
	{
		_frame = null;

		// While an editor is still open, later save and close callbacks still need the provider
		// support, the script and the container.
		if(_editor == null)
		{
			// keep the provider support while an editor is still open

			_newScript = null;
			_container = null;
			_ps = null;
		}

		super.releaseResources();
	}

	//
	// EditorListener interface
	//

	public void
	editorSaveRequested(EditorEvent e)
	{
		// nothing to save without an open editor

		if(_editor == null)
			return;

		// A null text counts as empty, and other text is trimmed before the emptiness check.
		String script = _editor.getText();

		if(script == null)
			script = "";
		else
			script = script.trim();

		try
		{
			if(script.equals(""))
			{
				// Empty text does not save: an info message names the event and version, and the
				// subclass removes the script that was added on finish.
				String msg =
					MessageText.format(_ps.getString("ERR_SCRIPT_EMPTY"),
						_newScript.getEventName(), _newScript.getVersionName());

				_ps.showInfo(_dialogSupport.getJDialog(), msg.toString());
				removeNewScript(_newScript);
			}

			else
			{
				// The new text is set between beginModify and doModify.
				_newScript.beginModify();
				_newScript.setScript(script);
				_newScript.doModify();
			}

			_container.refresh();
			// The editor is marked unchanged only after a successful store; on an exception it
			// keeps its changed state and the error is shown.
			_editor.setChanged(false);
		}

		catch(Exception ex)
		{
			StringBuffer errorBuf = new StringBuffer(_ps.getString("ERR_CREATE"));
			String excMsg = ex.getLocalizedMessage();
			if( excMsg != null)
				errorBuf.append("\n").append(excMsg);
			_ps.showError(_dialogSupport.getJDialog(), errorBuf.toString());
		}
	}

	public void
	editorClosed(EditorEvent e)
	{
		if(_editor != null)
		{
			_editor.removeEditorListener(this);
			_ps.removeEditor(_editor);
			// Clearing the editor makes later save requests return early and a repeated close do
			// nothing.
			_editor = null;
		}
	}
}
