/*
 * Opens a stand-alone editor window for one connection script or table script. Each constructor
 * records the owning container, the script, its database, a display name, the window title and an
 * F1 help action, and then shared initialisation loads the script text and language. It configures
 * the file menu and file filters by language, fills the editor and clears its undo history. Saving
 * writes the editor text back to the script, clears its checksum and calls doModify, then re-reads
 * the script and calls beginModify again. The frame adds itself to a shared list of open script
 * editors after a successful load and removes itself when closed.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.editor.EditorEvent;
import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.EditorListener;
import com.sybase.central.editor.SCEditor;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.Script;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyFileFilter;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyEditorFrame;
import com.sybase.util.EmbeddedMnemonic;
import com.sybase.util.SwingFileFilter;

import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.StringReader;

import javax.swing.AbstractAction;
import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.filechooser.FileFilter;

/**
 * The frame is its own editor listener, so save and close events from its editor come back to
 * editorSaveRequested and editorClosed.
 */
class ScriptEditorFrame
extends SQLAnyEditorFrame
implements EditorListener {

    /**
     * Owning container; it supplies the window icon and the name used in the overwrite warning on
     * save.
     */
    private SQLAnyBaseContainer _scriptBO;                              // script BO

    private Script _script;                                             // script

    private Database _database;                                         // database

    /**
     * Shown as the editor's file name and substituted into the window title.
     */
    private String _fileName;                                           // file name

    private String _title;                                              // text for frame title

    /**
     * Handed to addHelpAction together with _helpKeyStrokes; each constructor builds one entry in
     * each array, pairing its help action with F1.
     */
    private HelpAction _helpActions[];                                  // help actions

    private KeyStroke _helpKeyStrokes[];                                // shortcuts for help actions

    /*
     * Construct a script editor frame for a connection script.
     */
    ScriptEditorFrame(final ConnectionScriptBO scriptBO) {

        _scriptBO = scriptBO;
        _script = scriptBO.getConnectionScript();
        _database = _script.getDatabase();
        // Connection scripts use the owner's plain display name.
        _fileName = scriptBO.getDisplayName();

        // The localized title pattern receives the file name as its only argument.
        _title = MessageText.format(
        	Support.getString("SCRIPTEDIT_WINT_CONNECTION_SCRIPT"),
        	new Object[] {_fileName});

        _helpActions = new HelpAction[] {
            HelpAction.createAction(this,
                    Support.getString("SCRIPTEDIT_MENU_HELP_CONNECTION_SCRIPTS"),
                    Support.getString("SCRIPTEDIT_TTIP_HELP_CONNECTION_SCRIPTS"),
                    Support.getString("SCRIPTEDIT_MHNT_HELP_CONNECTION_SCRIPTS"),
                    "HELP_ML_CONNECTION_SCRIPTS")
        		};
        _helpKeyStrokes = new KeyStroke[] {
        	KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)
        		};

        // Runs last because it reads every field assigned above.
        _init();
    }

    /*
     * Construct a script editor frame for a table script.
     */
    ScriptEditorFrame(final TableScriptBO scriptBO) {

        _scriptBO = scriptBO;
        _script = scriptBO.getTableScript();
        _database = _script.getDatabase();
        // Table scripts use the static full-name helper on the script instead of the owner's
        // display name, so the title and file name carry the fuller name.
        _fileName = TableScriptBO.getFullDisplayName(scriptBO.getTableScript());

        _title = MessageText.format(
        		Support.getString("SCRIPTEDIT_WINT_TABLE_SCRIPT"),
        		new Object[] {_fileName});

        _helpActions = new HelpAction[] {
            HelpAction.createAction(this,
                    Support.getString("SCRIPTEDIT_MENU_HELP_TABLE_SCRIPTS"),
                    Support.getString("SCRIPTEDIT_TTIP_HELP_TABLE_SCRIPTS"),
                    Support.getString("SCRIPTEDIT_MHNT_HELP_TABLE_SCRIPTS"),
                    "HELP_ML_TABLE_SCRIPTS")
        		};
        _helpKeyStrokes = new KeyStroke[] {
           	KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0)
        		};

        _init();
    }

    /*
     * Initialize.
     */
    private void _init() {

    	String script;
        byte language;
        // The script is read before any window setup; if reading the text or language throws, the
        // error is shown and create(), newFile() and registration are all skipped.
        try {
        	script = _script.getScript(true);
        	language = _script.getLanguage();
        } catch (MLException ex) {
            Support.showMLException(ex, Support.getString("SCRIPTEDIT_ERRM_LOAD_FAILED"));
            return;
        }

        setTitle(_title);
        // The owner's image must be an ImageIcon, or the cast throws ClassCastException.
        setIconImage(((ImageIcon) _scriptBO.getImage()).getImage());

        setShowNewFileItem(true);
        setShowOpenFileItem(true);
        // Close is hidden; the exit item, relabelled below with close wording, takes its place.
        setShowCloseFileItem(false);
        setShowSaveFileItem(true);
        setShowSaveAsFileItem(true);
        setShowPrintFileItem(true);
        setShowExitFileItem(true);

        // The save item gets the save-to-database icon and wording, and (char) 0 gives it no
        // mnemonic.
        setSave(
        	Support.getString("SCRIPT_CTXT_MENU_SAVE"),
        	(char) 0,
            Support.ICON_SAVE_TO_DB,
        	Support.getString("TTIP_SAVE"),
            Support.getString("SCRIPT_CTXT_MHNT_SAVE"));
        setExit(
        	Support.getString("SCRIPTEDIT_MENU_CLOSE"),
        	(char) 0,
            null,
        	Support.getString("SCRIPTEDIT_TTIP_CLOSE"),
        	Support.getString("SCRIPTEDIT_MHNT_CLOSE"));
        addHelpAction(_helpActions, _helpKeyStrokes, true);

        FileFilter fileFilters[];
        // The script language chooses which file filter set is offered; any value other than 0 or
        // 1, including 2, uses the same set.
        switch (language) {
            case 0:
                fileFilters = SQLAnyFileFilter.createFileFilters(64L);
                break;
            case 1:
                fileFilters = SQLAnyFileFilter.createFileFilters(128L);
                break;
            case 2:
            default:
                fileFilters = SQLAnyFileFilter.createFileFilters(16L);
                break;
        }

        for (int i = 0; i < fileFilters.length; i++) {
            addFileFilter(fileFilters[i]);
        }

        // The default extension is the first extension of the first filter, set only when that
        // filter is a SwingFileFilter; an empty filter array skips this step.
        if (fileFilters.length > 0 && fileFilters[0] instanceof SwingFileFilter) {
            setDefaultExtension(((SwingFileFilter)fileFilters[0]).getSybFileFilter().getExtensions()[0]);
        }

        // The window and an empty document are created before getEditor() is used, so the script
        // text below is loaded into that document.
        create();
        newFile();

        SCEditor scEditor = (SCEditor) getEditor();
        // The parser comes from the same language byte that chose the file filters.
        scEditor.setEditorType(ScriptEditorPanel.getParser(language));
        scEditor.reload(new StringReader(script), 0);
        // Discarding edits after the reload means undo cannot remove the loaded text.
        scEditor.getUndoManager().discardAllEdits();
        setFileName(_fileName);

        // Registration happens only after a successful load; editorClosed undoes both this step
        // and the listener added next.
        Support.addScriptEditorFrame(this);
        addEditorListener(this);
    }

    /*
     * Get the script BO.
     */
    SQLAnyBaseContainer getSQLAnyBaseContainer() {
        return _scriptBO;
    }

    /*
     * Script for editor.
     */
    Script getScript() {
        return _script;
    }

    /*
     * Database that contains the script.
     */
    Database getDatabase() {
        return _database;
    }

    // EditorListener implementation

    /*
     * Save changes to the script.
     */
    public void editorSaveRequested(EditorEvent editorEvent) {

        // Before a deployed script is overwritten the user is warned, and the don't-show-again
        // choice is kept in the profile under WarnOverwriteDeployedScript; cancelling leaves both
        // the script and the editor untouched.
        if (_script.isDeployed()) {
            boolean result = DoNotShowAgainDialog.showWarningOkCancelDialog(this,
                            MessageText.format(
                                    Support.getString("SCRIPTEDIT_WARN_OVERWRITE_DEPLOYED_SCRIPT"),
                            		new Object[] {_scriptBO.getDisplayName()}),
                            Support.getProfile(),
                            "WarnOverwriteDeployedScript",
                            true);
            if (!result)
                return;
        }

        // The changed flag is cleared only after doModify succeeds; if a step fails, the error is
        // shown, the editor stays marked as changed and no reload happens.
        try {
            _script.setScript(getEditor().getText());
            _script.clearChecksum();
            _script.doModify();
            setChanged(false);
        } catch (MLException ex) {
            Support.showMLException(ex, Support.getString("SCRIPTEDIT_ERRM_SAVE_FAILED"));
            return;
        }
        // After a successful save the script is re-read and beginModify is called again, so the
        // next save starts a new modify cycle; a failure here is reported as a load error even
        // though the save has already gone through.
        try {
            _script.getScript(true);
            _script.beginModify();
        } catch (MLException ex) {
            Support.showMLException(ex, Support.getString("SCRIPTEDIT_ERRM_LOAD_FAILED"));
        }
    }

    /*
     * Remove editor from table of open script editors.
     */
    public void editorClosed(EditorEvent editorEvent) {
        removeEditorListener(this);
        Support.removeScriptEditorFrame(this);
    }

    /*
     * Help action used in this class.
     */
    static class HelpAction
    extends AbstractAction {

        /*
         * Editor frame for this action.
         */
        EditorFrame _editorFrame;

        /*
         * JavaHelp map identifier for this action.
         */
        String _helpId;

        /*
         * Get an action to use in the script editor.
         */
        static HelpAction createAction(
            final EditorFrame editorFrame,
            final String menuText,
            final String toolTipText,
            final String menuHint,
            final String helpId) {

        	// Splits the menu text into its mnemonic character and the text with the mnemonic
        	// marker removed.
        	EmbeddedMnemonic embeddedMnemonic = EmbeddedMnemonic.getEmbeddedMnemonic(menuText);
            return new HelpAction(
            		editorFrame,
            		embeddedMnemonic.getTextWithoutMnemonic(),
            		embeddedMnemonic.getMnemonic(),
            		toolTipText, menuHint, helpId);
        }

        /*
         * Construct a help action for the script editor.
         */
        HelpAction(
            final EditorFrame editorFrame,
            final String text,
            final char mnemonic,
            final String toolTipText,
            final String menuHint,
            final String helpId) {

            // The action is created without an icon.
            super(text, null);

            _editorFrame = editorFrame;
            _helpId = helpId;

            // The char mnemonic is widened to its int code before it is stored under MNEMONIC_KEY.
            putValue(AbstractAction.MNEMONIC_KEY, (int) mnemonic);
            putValue(AbstractAction.SHORT_DESCRIPTION, toolTipText);
            putValue(AbstractAction.LONG_DESCRIPTION, menuHint);
        }

        // AbstractAction implementation

        /*
         * Open the help.
         */
        public void actionPerformed(final ActionEvent actionEvent) {
            // Opens the help entry for _helpId and passes the owning frame, cast to JFrame.
            Support.showHelpIndex(_helpId, (JFrame) _editorFrame);
        }
    }
}
