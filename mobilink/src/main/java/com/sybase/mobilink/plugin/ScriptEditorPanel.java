/*
 * Gives connection, table and passthrough scripts a text-editor tab inside a viewer details panel.
 * Each constructor wraps its script in a ScriptEditorObject adapter, and _init then builds the
 * editor, the status bar and the single ScriptEditorItem the viewer treats as selected, and loads
 * the text. Edits leave the editor through save, which writes with the adapter's setScript,
 * clearChecksum and doModify and then opens a new beginModify cycle; revert and
 * onKillActiveNotification save, discard or cancel pending changes. onSetActive and onKillActive
 * work as a pair: the first adds listeners and the status bar, the second removes them and reloads
 * sibling scripts that share a saved script's id.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCContainer;
import com.sybase.central.SCDetailsContainer;
import com.sybase.central.SCDetailsPanel8;
import com.sybase.central.SCItem;
import com.sybase.central.SCMenu;
import com.sybase.central.SCProfile;
import com.sybase.central.SCSearchHit;
import com.sybase.central.SCToolBarButton;
import com.sybase.central.SCViewerManager;
import com.sybase.central.editor.JavaParser;
import com.sybase.central.editor.Parser;
import com.sybase.central.editor.WsqlParser;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.PassthroughScript;
import com.sybase.mobilink.Script;
import com.sybase.mobilink.TableScript;
import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.PrintingDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseDetailsContainer;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyMenu;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.sqlanywhere.plugin.SQLAnySearchHit;
import com.sybase.sqlanywhere.plugin.SQLAnySearchOption;
import com.sybase.sqlanywhere.plugin.SQLAnyToolBarButton;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyEditor;
import com.sybase.sqlanywhere.util.SQLAnyEditorPopupMenuGenerator;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextCompleterClient;
import com.sybase.util.DialogUtils;
import com.sybase.util.UIUtils;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GridBagConstraints;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.regex.Matcher;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;

/**
 * Acts both as the details panel the viewer shows and as its own listener for caret, focus and
 * undoable-edit events. Those events keep the viewer's item selection and the line and column
 * labels current.
 */
class ScriptEditorPanel extends SQLAnyGridBagPanel
        implements SCDetailsPanel8, CaretListener, FocusListener,
        UndoableEditListener, SQLAnyEditorPopupMenuGenerator
{
    //
    // MEMBERS:
    //

    protected interface ScriptEditorObject {
        /**
         * Adapter over the three script kinds, so the panel drives one edit cycle for all of them:
         * beginModify when loading, setScript or setLanguage while editing, clearChecksum and
         * doModify on save, or cancelModify on revert. Implementations that are not editable may
         * throw from the mutators, so callers check isEditable first.
         */
        public boolean isLoaded();
        public boolean isDeployed();
        public boolean isShared();
        public int getScriptId();
        /**
         * The panel always passes true when it wants the text for editing, both on load and on the
         * reload after a save.
         */
        public String getScript(boolean isForEdit) throws MLException;
        public void setScript(String script);
        public byte getLanguage();
        public void setLanguage(byte language);
        public boolean isEditable();
        public boolean supportsTranslation();
        public void beginModify();
        public void cancelModify();
        /**
         * The returned flag becomes _wasModified, which decides whether onKillActive reloads
         * sibling scripts that share this script's id.
         */
        public boolean doModify() throws MLException;
        public void clearChecksum();
    }

    /**
     * Picks the syntax parser handed to SQLAnyEditor.setText. For example, language 1 returns
     * JavaParser's instance. A null result means the text is loaded with no parser.
     */
    static Parser getParser(byte language)
    {
        // The byte values 0, 1 and 2 match the SQL, Java and .NET entries that the Language menu
        // offers and that _setLanguage receives.
        switch(language) {
        case 0:
            return WsqlParser.getInstance();

        case 1:
            return JavaParser.getInstance();

        case 2:
            return null; // no parser for .NET scripts

        default:
            return null;
        }
    }

    /**
     * Gives the localized statement-type label used for search hits. Any byte outside 0 to 2 falls
     * through to the parenthesized unknown-type text.
     */
    static String getDisplayStatementType(byte language)
    {
        switch(language) {
        case 0:
            return Support.getString("TBLC_SQL_STATEMENT");
        case 1:
            return Support.getString("TBLC_JAVA_STATEMENT");
        case 2:
            return Support.getString("TBLC_DOT_NET_STATEMENT");
        default:
            return Support.getString("TBLC_UNKNOWN_STATEMENT_TYPE_PARENTHESIZED");
        }
    }

    /**
     * Initial text of the line and column labels, shown before the first caret event arrives.
     */
    private static final String STR_1 = "1";
    /**
     * Only measured, never shown: its pixel width sizes both status labels so they keep the same
     * width for values up to five digits.
     */
    private static final String STR_99999 = "99999";

    /**
     * Tree node that owns this panel; it supplies the display name, the ancestors for the creation
     * wizards and the target for forwarded commands.
     */
    private SQLAnyBaseContainer _treeContainer;
    /**
     * Set once per constructor and cleared only by releaseAllResources; most panel logic goes
     * through it.
     */
    private ScriptEditorObject _scriptEditorObject;
    private Database _database;
    /**
     * The only item this panel ever reports as selected; _itemArray wraps it so the same array can
     * be handed to the viewer manager on every event.
     */
    private ScriptEditorItem _item;
    private ScriptEditorItem[] _itemArray;
    private ScriptEditorDetailsContainer _detailsContainer;
    private String _panelName;
    private SQLAnyEditor _editor;
    /**
     * Set by _setLanguage so a language switch counts as a pending change even when the text
     * itself is unchanged.
     */
    private boolean _isLanguageModified;
    /**
     * Cleared together with the language flag after load and save, and checked with it in revert
     * and onKillActiveNotification.
     */
    private boolean _isSharedModified;
    /**
     * Built in _setupStatusBarPanel but not added to this panel; onSetActive gives it to the
     * viewer's status bar and onKillActive removes it.
     */
    private SQLAnyGridBagPanel _statusBarPanel;
    private SQLAnyLabel _lineLabel;
    private SQLAnyLabel _columnLabel;
    /**
     * Supplied by the viewer through setViewerManager. The selection and popup-menu code uses it
     * without a null check, so it must be set before the listeners are attached in onSetActive.
     */
    private SCViewerManager _viewerManager;
    /**
     * True when the last doModify in save reported a change. It is reset each time the panel
     * becomes active and read by onKillActive.
     */
    private boolean _wasModified;

    /**
     * Re-entry guard: a nested call made while onKillActive is running returns at once.
     */
    private boolean _inOnKillActive;
    /**
     * Makes releaseAllResources run only once and is what areResourcesReleased reports.
     */
    private boolean _isDestroyed;

    //
    // PUBLIC METHODS:
    //

    ScriptEditorPanel(ConnectionScriptBO connectionScriptBO)
    {
        // The three constructors share one order: set _treeContainer, the adapter and _database
        // before _init, because _init builds ScriptEditorItem from _treeContainer and the
        // completer from _database.
        super(SQLAnyPanelConstants.INSETS_NONE);
        ConnectionScript connectionScript =
                connectionScriptBO.getConnectionScript();
        _treeContainer = connectionScriptBO;
        _scriptEditorObject = new ScriptEditorConnectionScript(connectionScript);
        _database = connectionScript.getDatabase();
        // Builds the editor and loads the script, so every field it reads has to be set first.
        _init();
    }

    ScriptEditorPanel(TableScriptBO tableScriptBO)
    {
        super(SQLAnyPanelConstants.INSETS_NONE);
        TableScript tableScript = tableScriptBO.getTableScript();
        _treeContainer = tableScriptBO;
        _scriptEditorObject = new ScriptEditorTableScript(tableScript);
        _database = tableScript.getDatabase();
        _init();
    }

    ScriptEditorPanel(PassthroughScriptBO passthroughScriptBO)
    {
        super(SQLAnyPanelConstants.INSETS_NONE);
        PassthroughScript passthroughScript =
                passthroughScriptBO.getPassthroughScript();
        _treeContainer = passthroughScriptBO;
        _scriptEditorObject = new ScriptEditorPassthroughScript(passthroughScript);
        _database = passthroughScript.getDatabase();
        _init();
    }

    /**
     * Creates the item, details container and editor, places the editor's scroll pane so it fills
     * the panel, then builds the status bar, swaps in the completer client and loads the text.
     */
    private void _init()
    {
        _item = new ScriptEditorItem();
        // A one-element array handed to the viewer manager on every selection update.
        _itemArray = new ScriptEditorItem[] { _item };
        _detailsContainer = new ScriptEditorDetailsContainer();

        _panelName = Support.getString("TABP_SCRIPT");

        // The panel is passed in as the popup-menu generator, so right-clicks in the editor reach
        // getEditorPopupMenu.
        _editor = new SQLAnyEditor(this);
        _editor.setTextCompleterClient(
                new SQLAnyTextCompleterClient(
                        _database.getMLConnection().getConnection()));
        // Grid cell 0,0 with weights 1.0 and BOTH fill lets the editor take all the space of the
        // panel.
        add(_editor.getScrollPane(),
                0, 0, 0, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        // Must come before _populate, since the labels the caret listener writes to are created
        // here.
        _setupStatusBarPanel();
        // Replaces the completer client set just above with one built from the database's own
        // connection.
        _setupTextCompleter();
        _populate();
    }

    private void _setupStatusBarPanel()
    {
        _statusBarPanel = new SQLAnyGridBagPanel(
                SQLAnyPanelConstants.INSETS_NONE);

        SQLAnyLabel lineTextLabel = new SQLAnyLabel(
                Support.getString("STBR_LABC_LINE"));
        // Second argument 4 is passed to SQLAnyLabel along with the initial text "1".
        _lineLabel = new SQLAnyLabel(STR_1, 4);
        SQLAnyLabel columnTextLabel = new SQLAnyLabel(
                Support.getString("STBR_LABC_COLUMN"));
        _columnLabel = new SQLAnyLabel(STR_1, 4);

        // The width of "99999" in the label's font, with the label's own preferred height, becomes
        // the fixed preferred size of both number labels, so the bar does not shift as the caret
        // moves across digit counts.
        FontMetrics fm = _lineLabel.getFontMetrics(_lineLabel.getFont());
        int strWidth = fm.stringWidth(STR_99999);
        Dimension d = new Dimension(strWidth,
                _lineLabel.getPreferredSize().height);
        _lineLabel.setPreferredSize(d);
        _columnLabel.setPreferredSize(d);

        // Only the first cell has a horizontal weight of 1.0, so the extra width goes there and
        // the four labels stay packed to the right.
        _statusBarPanel.add(lineTextLabel, 0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_MIDDLE, 0, 2);
        _statusBarPanel.add(_lineLabel, 1, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_NONE, 0, 2);

        _statusBarPanel.add(columnTextLabel, 2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_MIDDLE, 0, 2);
        _statusBarPanel.add(_columnLabel, 3, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.EAST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_NONE, 0, 2);
    }

    /**
     * Gives the editor's text completer a client built on _database.getConnection(); called once,
     * from _init.
     */
    private void _setupTextCompleter()
    {
        _editor.setTextCompleterClient(
                new SQLAnyTextCompleterClient(_database.getConnection()));
    }

    /**
     * Loads the script into the editor and resets all change tracking. It is used both at
     * construction and after a revert cancels the pending modification.
     */
    private void _populate()
    {
        // Read before loading because it decides both read-only mode and whether a modification is
        // started.
        boolean canEdit = _scriptEditorObject.isEditable();
        try {
            // The parser follows the script's current language, so reloading after a language
            // switch has been cancelled restores the earlier highlighting.
            _editor.setText(_scriptEditorObject.getScript(true),
                    getParser(_scriptEditorObject.getLanguage()));
            _editor.setEditable(canEdit);
            // Clearing the undo history stops undo from stepping back past the loaded text.
            _editor.getUndoManager().discardAllEdits();
            // beginModify runs only for editable objects because the passthrough adapter throws
            // AssertionError from it.
            if (canEdit) {
                _scriptEditorObject.beginModify();
            }
            // Cleared after loading so the freshly loaded text is not reported as an unsaved
            // change.
            _editor.setChanged(false);
            _isLanguageModified = false;
            _isSharedModified = false;
        } catch(MLException e) {
            // On a load failure the error is shown and the change flags keep their earlier values.
            Support.showMLException(e, Support.getString(
                            "SCRIPTEDIT_ERRM_LOAD_FAILED"));
        }
    }

    SQLAnyBaseContainer getSQLAnyBaseContainer()
    {
        return _treeContainer;
    }

    Database getDatabase()
    {
        return _database;
    }

    ScriptEditorItem getSCItem()
    {
        return _item;
    }

    SQLAnyEditor getEditor()
    {
        return _editor;
    }

    boolean isLanguageModified()
    {
        return _isLanguageModified;
    }

    boolean isSharedModified()
    {
        return _isSharedModified;
    }

    boolean wasModified()
    {
        return _wasModified;
    }

    /**
     * Builds the popup from the viewer's context items, registers it with the viewer manager, and
     * shows it at the mouse position on the component that got the click.
     */
    void showPopupMenu(MouseEvent mouseEvent)
    {
        JPopupMenu popupMenu = getEditorPopupMenu();
        _viewerManager.setPopupMenu(popupMenu);
        // startWait and endWait bracket the show call.
        _viewerManager.startWait();
        UIUtils.showJPopupMenu(popupMenu,
                (JComponent)mouseEvent.getSource(), mouseEvent.getPoint());
        _viewerManager.endWait();
    }

    //
    // returns false if there was an error saving
    //
    boolean save(JFrame frame, boolean forWizard)
    {
        // With forWizard true and a deployed script, the overwrite warning is shown, and it can be
        // turned off through the profile key WarnOverwriteDeployedScript. Cancelling it skips the
        // save but still returns true, so callers do not treat it as an error. The prompt-driven
        // save passes false and never sees this warning.
        if(    forWizard
            && _scriptEditorObject.isDeployed()
            && !DoNotShowAgainDialog.showWarningOkCancelDialog(
                    Support.getViewerFrame(),
                    MessageText.format(Support.getString(
                            "SCRIPTEDIT_WARN_OVERWRITE_DEPLOYED_SCRIPT"),
                            new Object[] { _treeContainer.getDisplayName() }),
                    Support.getProfile(),
                    "WarnOverwriteDeployedScript", false))
        {
            return true;
        }
        try {
            // The editor text goes into the script object before clearChecksum and doModify, so
            // the write uses exactly what is on screen.
            _scriptEditorObject.setScript(_editor.getText());
            _scriptEditorObject.clearChecksum();
            // Kept for onKillActive, which uses it to decide whether sibling scripts that share
            // this id need reloading.
            _wasModified = _scriptEditorObject.doModify();
            // Change flags are cleared only after doModify succeeds; on failure they stay set so
            // the user is asked again later.
            _editor.setChanged(false);
            _isLanguageModified = false;
            _isSharedModified = false;
        } catch(MLException e) {
            Support.showMLException(frame, e,
                    Support.getString("SCRIPTEDIT_ERRM_SAVE_FAILED"));
            // False is returned only here, so onKillActiveNotification can block leaving the panel
            // when the write fails.
            return false;
        }

        //
        // reload the script and begin a new modification
        //
        try {
            // The returned text is dropped; this call reloads the object's state after the write
            // so that beginModify opens a new modification on top of it.
            _scriptEditorObject.getScript(true);
            _scriptEditorObject.beginModify();
        } catch(MLException e) {
            Support.showMLException(e, Support.getString(
                            "SCRIPTEDIT_ERRM_LOAD_FAILED"));
        }
        // A failed reload is reported but does not turn a successful save into a failure.
        return true;
    }

    /**
     * Throws away pending edits by cancelling the modification and reloading through _populate,
     * which starts a new one. Only the forWizard path asks first; the prompt-driven path reverts
     * without asking.
     */
    void revert(JFrame frame, boolean forWizard)
    {
        // After releaseAllResources the editor is null and there is nothing to revert.
        if(_editor == null) {
            return;
        }

        if(!_editor.isChanged() && !_isLanguageModified && !_isSharedModified) {
            return;         // no changes
        }

        // The question defaults to NO_OPTION, so dismissing the dialog keeps the edits.
        int clicked = JOptionPane.YES_OPTION; // used when no confirmation is asked
        if(forWizard) {
            clicked = Support.showQuestionYesNo(frame,
                    MessageText.format(Support.getString(
                            "SCRIPTEDIT_QUES_CONFIRM_REVERT"),
                            new Object[] { _treeContainer.getDisplayName() }),
                    JOptionPane.NO_OPTION);
        }

        if(clicked == JOptionPane.YES_OPTION) {
            _scriptEditorObject.cancelModify();
            _populate();
        }
    }

    /**
     * Tears the panel down once. onKillActive runs first, while the editor, adapter and tree
     * container are still set, because it removes listeners and reads them. Only after that are
     * the fields cleared.
     */
    void releaseAllResources()
    {
        // Repeat calls return here, so the item, container and editor are each released only once.
        if(_isDestroyed) return;
        onKillActive(); //important - ensures we remove listeners

        if(_item != null) {
            _item.releaseResources();
        }
        if(_detailsContainer != null) {
            _detailsContainer.releaseResources();
        }
        if(_editor != null) {
            _editor.destroy();
        }
        // Fields are cleared so the released panel keeps no references to the tree, the database
        // or Swing components.
        _treeContainer = null;
        _scriptEditorObject = null;
        _database = null;
        _item = null;
        _itemArray = null;
        _detailsContainer = null;
        _panelName = null;
        _editor = null;
        _statusBarPanel = null;
        _lineLabel = null;
        _columnLabel = null;
        _viewerManager = null;

        // Child components are removed before the panel is marked destroyed.
        DialogUtils.removeComponents(this);
        _isDestroyed = true;
    }

    //
    // PROTECTED CLASSES:
    //

    protected static class ScriptEditorConnectionScript
            implements ScriptEditorObject {
        /**
         * Each method forwards to the wrapped connection script. This adapter is always editable
         * and supports language translation.
         */
        ConnectionScript connectionScript;

        ScriptEditorConnectionScript(ConnectionScript c) {
            connectionScript = c;
        }
        public boolean isLoaded() { return connectionScript.isLoaded(); }
        public boolean isDeployed() { return connectionScript.isDeployed(); }
        public boolean isShared() { return connectionScript.isShared(); }
        public int getScriptId() { return connectionScript.getScriptId(); }
        public String getScript(boolean isForEdit) throws MLException {
            return connectionScript.getScript(isForEdit);
        }
        public void setScript(String s) {
            connectionScript.setScript(s);
        }
        public byte getLanguage() {
            return connectionScript.getLanguage();
        }
        public void setLanguage(byte l) {
            connectionScript.setLanguage(l);
        }
        public boolean isEditable() { return true; }
        public boolean supportsTranslation() {
            return true;
        }
        public void beginModify() { connectionScript.beginModify(); }
        public void cancelModify() { connectionScript.cancelModify(); }
        public boolean doModify() throws MLException { return connectionScript.doModify(); }
        public void clearChecksum() { connectionScript.clearChecksum(); }
    }

    /**
     * Same forwarding as the connection-script adapter, but over a TableScript, and also always
     * editable with translation.
     */
    protected static class ScriptEditorTableScript
            implements ScriptEditorObject {
        TableScript tableScript;

        ScriptEditorTableScript(TableScript t) {
            tableScript = t;
        }
        public boolean isLoaded() { return tableScript.isLoaded(); }
        public boolean isDeployed() { return tableScript.isDeployed(); }
        public boolean isShared() { return tableScript.isShared(); }
        public int getScriptId() { return tableScript.getScriptId(); }
        public String getScript(boolean isForEdit) throws MLException {
            return tableScript.getScript(isForEdit);
        }
        public void setScript(String s) {
            tableScript.setScript(s);
        }
        public byte getLanguage() {
            return tableScript.getLanguage();
        }
        public void setLanguage(byte l) {
            tableScript.setLanguage(l);
        }
        public boolean isEditable() {
            return true;
        }
        public boolean supportsTranslation() {
            return true;
        }
        public void beginModify() { tableScript.beginModify(); }
        public void cancelModify() { tableScript.cancelModify(); }
        public boolean doModify() throws MLException { return tableScript.doModify(); }
        public void clearChecksum() { tableScript.clearChecksum(); }
    }

    /**
     * Read-only adapter. Language is fixed at 0, so the SQL parser is used. isShared is always
     * false, so onKillActive never reloads siblings for it. supportsTranslation is false, so no
     * Language menu appears. Every mutator, and isDeployed, throws AssertionError, so callers must
     * check isEditable before using them.
     */
    protected static class ScriptEditorPassthroughScript
            implements ScriptEditorObject {
        PassthroughScript passthroughScript;

        ScriptEditorPassthroughScript(PassthroughScript p) {
            passthroughScript = p;
        }
        public boolean isLoaded() { return passthroughScript.isLoaded(); }
        public boolean isDeployed() {
            throw new AssertionError("PassthroughScript.isDeployed() is not implemented");
        }
        public boolean isShared() {
            return false; //no sharing of Passthrough scripts
        }
        public int getScriptId() { return passthroughScript.getScriptId(); }
        public String getScript(boolean isForEdit) throws MLException {
            return passthroughScript.getScript(isForEdit);
        }
        public void setScript(String s) {
            throw new AssertionError("Can't modify a passthrough script");
        }
        public byte getLanguage() {
            return 0;
        }
        public void setLanguage(byte l) {
            throw new AssertionError("Can't modify a passthrough script");
        }
        public boolean isEditable() { return false; }
        public boolean supportsTranslation() {
            return false;
        }
        public void beginModify() {
            throw new AssertionError("Can't modify a passthrough script");
        }
        public void cancelModify() {
            throw new AssertionError("Can't modify a passthrough script");
        }
        public boolean doModify() throws MLException {
            throw new AssertionError("Can't modify a passthrough script");
        }
        public void clearChecksum() {
            throw new AssertionError("Can't modify a passthrough script");
        }
    }

    //
    // INNER CLASSES:
    //

    class ScriptEditorItem extends SQLAnyBaseItem
    {
        /**
         * Built from _treeContainer with an empty name, which is why every constructor sets
         * _treeContainer before calling _init.
         */
        ScriptEditorItem()
        {
            super("", _treeContainer);
        }

        /**
         * Rebuilds the menu on each call from the current editor state. When itemIsSelected is
         * false, a header section is added: Save and Revert for editable scripts, then Print.
         * Find, go-to, the optional Language submenu, customize, the clipboard items and
         * Properties follow in every case.
         */
        public SCMenu getContextMenu(boolean itemIsSelected,
                Enumeration selectedItems)
        {
            SQLAnyMenu menu = new SQLAnyMenu();

            // Null checks on _editor let the menu be built even after resources have been
            // released.
            boolean canEdit = _scriptEditorObject.isEditable();
            // Cut and Delete need both an editable editor and something to cut; Copy needs only
            // the second, so a read-only passthrough script can still copy.
            boolean canCut = (   _editor != null
                              && _editor.isEditable()
                              && _editor.canCutCopyDelete() );
            boolean canCopy = ( _editor != null && _editor.canCutCopyDelete() );
            boolean canPaste = ( _editor != null && _editor.isEditable() && _editor.canPaste() );

            if(!itemIsSelected) {
                if(canEdit) {
                    menu.addItem(new SQLAnyMenuItem(
                                    MLPluginCommandIdConstants.cmdSave,
                                    Support.ICON_SAVE_TO_DB,
                                    Support.getString("SCRIPTEDIT_CTXT_MENU_SAVE"),
                                    Support.getString("SCRIPT_CTXT_MHNT_SAVE"),
                                    KeyStroke.getKeyStroke(KeyEvent.VK_S,
                                            Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
                    menu.addItem(new SQLAnyMenuItem(
                                    MLPluginCommandIdConstants.cmdRevert,
                                    Support.getString("SCRIPTEDIT_CTXT_MENU_REVERT"),
                                    Support.getString("SCRIPT_CTXT_MHNT_REVERT")));
                    // An item built with no arguments serves as a separator between groups.
                    menu.addItem(new SQLAnyMenuItem());
                }
                menu.addItem(new SQLAnyMenuItem(
                                MLPluginCommandIdConstants.cmdPrint,
                                Support.ICON_PRINT,
                                Support.getString("SCRIPTEDIT_CTXT_MENE_PRINT"),
                                Support.getString("SCRIPTEDIT_CTXT_MHNT_PRINT"),
                                KeyStroke.getKeyStroke(KeyEvent.VK_P,
                                        Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
                menu.addItem(new SQLAnyMenuItem());
            }

            menu.addItem(new SQLAnyMenuItem(
                            MLPluginCommandIdConstants.cmdFindReplace,
                            Support.ICON_FIND_IN_TEXT,
                            Support.getString("SCRIPTEDIT_CTXT_MENE_FIND_REPLACE"),
                            Support.getString("SCRIPTEDIT_CTXT_MHNT_FIND_REPLACE"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_F,
                                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
            menu.addItem(new SQLAnyMenuItem(
                            MLPluginCommandIdConstants.cmdFindNext,
                            Support.getString("SCRIPTEDIT_CTXT_MENU_FIND_NEXT"),
                            Support.getString("SCRIPTEDIT_CTXT_MHNT_FIND_NEXT"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_F3, 0)));
            menu.addItem(new SQLAnyMenuItem(
                            MLPluginCommandIdConstants.cmdGoToLine,
                            Support.getString("SCRIPTEDIT_CTXT_MENE_GO_TO"),
                            Support.getString("SCRIPTEDIT_CTXT_MHNT_GO_TO"),
                            KeyStroke.getKeyStroke(KeyEvent.VK_G,
                                    Toolkit.getDefaultToolkit().getMenuShortcutKeyMask())));
            menu.addItem(new SQLAnyMenuItem());

            // Only adapters that support translation get the submenu; the passthrough adapter
            // returns false.
            if (_scriptEditorObject.supportsTranslation()) {
                //
                // 'Language' menu:
                //
                byte language = _scriptEditorObject.getLanguage();
                SQLAnyMenu languageMenu = new SQLAnyMenu(
                        Support.getString("SCRIPTEDIT_CTXT_MNAM_LANGUAGE"));

                // The first argument 3 is passed to each language entry, and setSelected marks the
                // entry matching the current language byte; for example, language 2 checks only
                // the .NET entry.
                SQLAnyMenuItem sqlMenuItem = new SQLAnyMenuItem(
                        3,
                        MLPluginCommandIdConstants.cmdLanguageSQL, null,
                        Support.getString("SCRIPTEDIT_CTXT_MENU_LANGUAGE_SQL"),
                        Support.getString("SCRIPTEDIT_CTXT_MHNT_LANGUAGE_SQL"));
                sqlMenuItem.setSelected(language == 0);
                languageMenu.addItem(sqlMenuItem);

                SQLAnyMenuItem javaMenuItem = new SQLAnyMenuItem(
                        3,
                        MLPluginCommandIdConstants.cmdLanguageJava, null,
                        Support.getString("SCRIPTEDIT_CTXT_MENU_LANGUAGE_JAVA"),
                        Support.getString("SCRIPTEDIT_CTXT_MHNT_LANGUAGE_JAVA"));
                javaMenuItem.setSelected(language == 1);
                languageMenu.addItem(javaMenuItem);

                SQLAnyMenuItem dotNetMenuItem = new SQLAnyMenuItem(
                        3,
                        MLPluginCommandIdConstants.cmdLanguageDotNet, null,
                        Support.getString("SCRIPTEDIT_CTXT_MENU_LANGUAGE_DOT_NET"),
                        Support.getString("SCRIPTEDIT_CTXT_MHNT_LANGUAGE_DOT_NET"));
                dotNetMenuItem.setSelected(language == 2);
                languageMenu.addItem(dotNetMenuItem);
                menu.addItem(languageMenu);
                menu.addItem(new SQLAnyMenuItem());
            }
            //
            // end 'Language' menu
            //

            menu.addItem(new SQLAnyMenuItem(
                            MLPluginCommandIdConstants.cmdCustomizeEditor,
                            Support.getString("SCRIPTEDIT_CTXT_MENE_CUSTOMIZE_EDITOR"),
                            Support.getString("SCRIPTEDIT_CTXT_MHNT_CUSTOMIZE_EDITOR")));
            menu.addItem(new SQLAnyMenuItem());

            SQLAnyMenuItem item;
            item = new SQLAnyMenuItem(CUT,
                    Support.ICON_CUT,
                    Support.getString("SCRIPTEDIT_CTXT_MENU_CUT"),
                    Support.getString("MHNT_CUT"));
            item.setEnabled(canCut);
            menu.addItem(item);

            item = new SQLAnyMenuItem(COPY,
                    Support.ICON_COPY,
                    Support.getString("SCRIPTEDIT_CTXT_MENU_COPY"),
                    Support.getString("MHNT_COPY"));
            item.setEnabled(canCopy);
            menu.addItem(item);

            item = new SQLAnyMenuItem(DELETE,
                    Support.ICON_DELETE,
                    Support.getString("SCRIPTEDIT_CTXT_MENU_DELETE"),
                    Support.getString("MHNT_DELETE"));
            // Delete shares Cut's rule: it needs an editable editor and a selection.
            item.setEnabled(canCut);
            menu.addItem(item);
            menu.addItem(new SQLAnyMenuItem());

            item = new SQLAnyMenuItem(PASTE,
                    Support.ICON_PASTE,
                    Support.getString("SCRIPTEDIT_CTXT_MENU_PASTE"),
                    Support.getString("MHNT_PASTE"));
            item.setEnabled(canPaste);
            menu.addItem(item);
            menu.addItem(new SQLAnyMenuItem());

            menu.addItem(new SQLAnyMenuItem(PROPERTIES,
                            Support.ICON_PROPERTIES,
                            Support.getString("SCRIPTEDIT_CTXT_MENU_PROPERTIES"),
                            Support.getString("MHNT_PROPERTIES")));

            return menu;
        }

        /**
         * Returns a bit mask of enabled toolbar buttons. Properties is always on when an editor
         * exists; further bits are ORed in for undo, redo, the cut/copy/delete group and paste as
         * the editor allows them. With no editor the mask is 0.
         */
        public int getEnabledViewerToolBarButtons(Enumeration selectedItems)
        {
            if(_editor == null) {
                return 0;
            }
            int enabledButtons = TOOLBAR_PROPERTIES_BUTTON;

            if(_editor.canUndo()) {
                enabledButtons |= 0x80;
            }
            if(_editor.canRedo()) {
                enabledButtons |= 0x100;
            }
            if(_editor.canCutCopyDelete()) {
                // cut, copy and delete
                enabledButtons |= 0x2c;
            }
            if(_editor.canPaste()) {
                enabledButtons |= TOOLBAR_PASTE_BUTTON;
            }

            return enabledButtons;
        }

        /**
         * Delegates to the details container, so the item and the container report the same three
         * command ids.
         */
        public int[] getEnabledContextCmdIds()
        {
            return _detailsContainer.getEnabledContextCmdIds();
        }

        /**
         * Routes viewer commands to the editor, to save and revert, or to the creation wizards.
         * Save and revert pass forWizard as true, which brings in their confirmation dialogs. Ids
         * that are not listed fall through and do nothing.
         */
        public void onCommand(JFrame frame, int id, Enumeration selectedItems,
                int additionalData)
        {
            // Commands can still come in after releaseAllResources has cleared the editor; they
            // are ignored.
            if (_editor == null) {
                return;
            }
            switch(id) {
            case MLPluginCommandIdConstants.cmdSave:
                save(frame, true);
                break;
            case MLPluginCommandIdConstants.cmdRevert:
                revert(frame, true);
                break;
            case MLPluginCommandIdConstants.cmdPrint:
                _editor.print(frame,
                        _treeContainer.getDisplayName(),
                        PrintingDialog.create(
                                frame,
                                _treeContainer.getDisplayName(),
                                _editor));
                break;
            case MLPluginCommandIdConstants.cmdFindReplace:
                _editor.findReplaceActionPerformed();
                break;
            case MLPluginCommandIdConstants.cmdFindNext:
                _editor.findNextActionPerformed();
                break;
            case MLPluginCommandIdConstants.cmdGoToLine:
                _editor.goToLineActionPerformed();
                break;
            case MLPluginCommandIdConstants.cmdLanguageSQL:
                _setLanguage((byte) 0);
                break;
            case MLPluginCommandIdConstants.cmdLanguageJava:
                _setLanguage((byte) 1);
                break;
            case MLPluginCommandIdConstants.cmdLanguageDotNet:
                _setLanguage((byte) 2);
                break;
            case MLPluginCommandIdConstants.cmdCustomizeEditor:
                _editor.customizeActionPerformed();
                break;
            case CUT:
                _editor.cutActionPerformed();
                break;
            case COPY:
                _editor.copyActionPerformed();
                break;
            case PASTE:
                _editor.pasteActionPerformed();
                break;
            case DELETE:
                _editor.deleteSelection();
                break;
            // Id 108 redoes and id 109 undoes, each only when the editor reports the step is
            // available.
            case 108:
                if (_editor.canRedo()) {
                    _editor.redo();
                }
                break;
            case 109:
                if (_editor.canUndo()) {
                    _editor.undo();
                }
                break;
            // Each creation command first runs the unsaved-changes prompt; if the user cancels or
            // the save fails, the wizard does not open.
            case MLPluginCommandIdConstants.cmdNewConnectionScript:
                if(!onKillActiveNotification()) {
                    break;
                }
                ConnectionScriptWizard.showDialog(frame,
                        (ConnectionScriptSetBO)_treeContainer.getAncestor(
                                ConnectionScriptSetBO.class));
                break;
            case MLPluginCommandIdConstants.cmdNewSyncTable:
                if(!onKillActiveNotification()) {
                    break;
                }
                SyncTableWizard.showDialog(frame,
                        (SyncTableSetBO)_treeContainer.getAncestor(
                                SyncTableSetBO.class),
                                (byte) 1);
                break;
            case MLPluginCommandIdConstants.cmdNewTableScript:
                if(!onKillActiveNotification()) {
                    break;
                }
                TableScriptWizard.showDialog(frame,
                        (SyncTableBO)_treeContainer.getAncestor(
                                SyncTableBO.class));
                break;
            case MLPluginCommandIdConstants.cmdNewPassthroughScript:
                if(!onKillActiveNotification()) {
                    break;
                }
                // The passthrough set is looked up once because both wizards need it.
                PassthroughScriptSetBO pss =
                    (PassthroughScriptSetBO)_treeContainer.getAncestor(
                         PassthroughScriptSetBO.class);

                // The download wizard follows only when the script wizard returns true and leaves
                // its static pScriptBO set.
                if(PassthroughScriptWizard.showDialog(frame, pss)
                        && PassthroughScriptWizard.pScriptBO != null)
                {
                    PassthroughDownloadWizard.showDialog(frame,
                            PassthroughScriptWizard.pScriptBO.getPassthroughDownloadSetBO(),
                            pss);
                }
                break;
            // Properties goes to the owning tree node rather than being handled here.
            case PROPERTIES:
                _treeContainer.onCommand(frame, id, selectedItems, additionalData);
                break;
            default:
                break;
            }
        }
    } // end class ScriptEditorItem

    /**
     * Details container the viewer uses for this panel. It holds no data of its own and sends
     * menus, creation buttons and commands to _treeContainer, except the context toolbar and the
     * search.
     */
    class ScriptEditorDetailsContainer extends SQLAnyBaseDetailsContainer
    {
        ScriptEditorDetailsContainer()
        {
            super(_panelName, null);
        }

        SQLAnyEditor getSQLAnyEditor()
        {
            return _editor;
        }

        /**
         * Always reports success.
         */
        public boolean open()
        {
            return true;
        }

        /**
         * Empty because the editor text is loaded by the outer panel's _populate, not by the
         * viewer's populate step.
         */
        public void populate()
            throws SQLAnyException
        { }

        public SCProfile getSCProfile()
        {
            return Support.getProfile();
        }

        public SCMenu getContextMenu(boolean fromDetailsPanel,
                Enumeration selectedItems)
        {
            return _treeContainer.getContextMenu(fromDetailsPanel,
                    selectedItems);
        }

        public SCMenu getCreationMenu()
        {
            return _treeContainer.getCreationMenu();
        }

        public SCToolBarButton[] getCreationToolBarButtons()
        {
            return _treeContainer.getCreationToolBarButtons();
        }

        /**
         * Builds the toolbar once and caches it in _contextToolBar, so later calls return the same
         * array: Save, Print, a null entry, then Find/Replace.
         */
        public SCToolBarButton[] getContextToolBarButtons()
        {
            if(_contextToolBar != null) {
                return (SCToolBarButton[])_contextToolBar;
            }
            _contextToolBar = new SQLAnyToolBarButton[] {
                 new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdSave,
                        Support.ICON_SAVE_TO_DB,
                        Support.getString("TTIP_SAVE")),
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdPrint,
                        Support.ICON_PRINT,
                        Support.getString("TTIP_PRINT")),
                null,
                new SQLAnyToolBarButton(MLPluginCommandIdConstants.cmdFindReplace,
                        Support.ICON_FIND_IN_TEXT,
                        Support.getString("TTIP_FIND_REPLACE"))
            };
            return (SCToolBarButton[])_contextToolBar;
        }

        /**
         * A fixed list matching the three real buttons of the context toolbar, whatever the editor
         * state.
         */
        public int[] getEnabledContextCmdIds()
        {
            return new int[] { MLPluginCommandIdConstants.cmdSave, MLPluginCommandIdConstants.cmdPrint, MLPluginCommandIdConstants.cmdFindReplace };
        }

        /**
         * Every command sent to this container is passed on to the tree node unchanged.
         */
        public void onCommand(JFrame frame, int id, Enumeration selectedItems,
                int additionalData)
        {
            _treeContainer.onCommand(frame, id, selectedItems, additionalData);
        }

        /**
         * Searches the editor's current text, including unsaved edits, when the script option is
         * chosen. Hits are reported only if at least one match exists. Both branches end in
         * searchComplete, and the method always returns true.
         */
        public boolean search(String textToFind, int[] options, String[] scope,
                SCContainer parentContainer)
        {
            //does the search option allow for script search?
            if(!SQLAnySearchOption.isOptionSelected(ProviderBO.SEARCH_OPTION_SCRIPTS, options)) {
                // nothing to search, but the viewer still has to be told
                // that this container is done
            } else {
                // Searches the live editor text rather than the stored script, so unsaved edits
                // can match.
                String script = _editor.getText();
                // The pattern is built from the search text and options by
                // SQLAnySearchHit.getPattern.
                Matcher matcher = SQLAnySearchHit.getPattern(textToFind, options).matcher(script);

                // Only the first match is found here; the matcher is then handed to getSearchHits,
                // which starts from that state.
                if(matcher.find()) {
                    ArrayList tempScope = new ArrayList();
                    // Copies the caller's scope and then appends the script tab name; a null or
                    // empty scope gives a one-element scope.
                    if (scope != null && scope.length > 0) {
                        tempScope.addAll(Arrays.asList(scope));
                    }
                    tempScope.add(Support.getString("TABP_SCRIPT"));
                    // The node's full display path, passed with the hits.
                    String[] path = _treeContainer.getFullDisplayNameAsStringArray();
                    ArrayList searchHits = new ArrayList();
                    searchHits.addAll(
                            ScriptEditorSearchHit.getSearchHits(
                                    matcher, script,
                                    MLPluginImageConstants.ICON_FILE,
                                    _treeContainer.getDisplayName(),
                                    getDisplayStatementType(_scriptEditorObject.getLanguage()),
                                    (String[])tempScope.toArray(new String[tempScope.size()]),
                                    Support.getProviderBO(),
                                    path,
                                    Support.getString("TABP_SCRIPT"),
                                    true));

                    // Hits go to the viewer support in one batch as an SCSearchHit array.
                    Support.getViewerSupport().addSearchHits(
                            (SCSearchHit[])searchHits.toArray(
                                    new SCSearchHit[searchHits.size()]));
                }
            }

            //tell the viewer support that this container is done searching
            Support.getViewerSupport().searchComplete(this);
            // Always true.
            return true;
        }
    }

    //
    // LISTENER METHODS:
    //

    //
    // caret listener
    //
    public void caretUpdate(CaretEvent event)
    {
        // Each caret move marks this panel's item as selected and updates the labels from the
        // caret offset.
        _updateViewerItemSelection();
        // The offset is turned into line and column by the editor; see _updateLineAndColumnLabel.
        _updateLineAndColumnLabel(event.getDot());
    }

    //
    // focus listener
    //
    public void focusGained(FocusEvent event)
    {
        // Focusing the editor also reselects the item so the viewer's menus and toolbar apply to
        // it.
        _updateViewerItemSelection();
    }

    public void focusLost(FocusEvent event)
    {
    }

    //
    // undoable edit listener
    //
    public void undoableEditHappened(UndoableEditEvent event)
    {
        // Any text edit reselects the item so undo, redo and clipboard states are re-queried.
        _updateViewerItemSelection();
    }

    //
    // SCDetailsPanel8 methods
    //
    public void setViewerManager(SCViewerManager viewerManager)
    {
        _viewerManager = viewerManager;
    }

    /**
     * Registers the panel with Support, shows the status bar and attaches the three listeners;
     * onKillActive undoes each of these steps.
     */
    public void onSetActive()
    {
        Support.addScriptEditorPanel(this);
        Support.getViewerSupport().setStatusBarJComponent(_statusBarPanel,
                                        Support.getProvider());
        // Listeners are attached only while active, so caret and edit events never reach a panel
        // the viewer has switched away from.
        _editor.addCaretListener(this);
        _editor.addFocusListener(this);
        _editor.getDocument().addUndoableEditListener(this);
        // Reset here so only saves made during this activation cause the sibling reload in
        // onKillActive.
        _wasModified = false;
    }

    /**
     * Detaches the listeners, clears the status bar and unregisters the panel, then reloads
     * sibling scripts if a shared script was saved. releaseAllResources also calls it, so it has
     * to work when the panel is already inactive.
     */
    public void onKillActive()
    {
        if(_inOnKillActive) return;
        _inOnKillActive = true;

        // The editor is null only after a full release; the Support calls below run either way.
        if(_editor != null) {
            _editor.closeCompleter();
            _editor.removeCaretListener(this);
            _editor.removeFocusListener(this);
            _editor.getDocument().removeUndoableEditListener(this);
        }
        Support.getViewerSupport().setStatusBarJComponent(null,
                Support.getProvider());
        Support.removeScriptEditorPanel(this);

        //
        // If the script is shared and was modified, every other
        // ConnectionScript or TableScript with the same script id
        // is reloaded and refreshed
        //
        if(_scriptEditorObject.isShared()) {
            // The reload happens only when the last save returned true from doModify.
            if(_wasModified) {
                int scriptId = _scriptEditorObject.getScriptId();
                SCContainer parent = _treeContainer.getParent();
                SQLAnyBaseContainer container;
                Script script;
                // Every child of the parent node is visited. A child that is not a
                // ConnectionScriptBO is cast to TableScriptBO.
                Enumeration e = parent.getItems();
                while(e.hasMoreElements()) {
                    container = (SQLAnyBaseContainer)e.nextElement();
                    if(container instanceof ConnectionScriptBO) {
                        script = ((ConnectionScriptBO)container).getConnectionScript();
                    } else {
                        script = ((TableScriptBO)container).getTableScript();
                    }
                    // The panel's own node is skipped; a sibling is reloaded only when its script
                    // id equals this script's id. For example, with id 42, every other child with
                    // id 42 is reloaded and refreshed.
                    if(    container != _treeContainer
                        && script.getScriptId() == scriptId)
                    {
                        try {
                            // A failed load is reported, and the node is still refreshed right
                            // after.
                            script.load();
                        } catch(MLException e2) {
                            Support.showMLException(e2, Support.getString(
                                    "SCRIPTEDIT_ERRM_LOAD_FAILED"));
                        }
                        container.refresh();
                    }
                }
            }
        }
        // The guard is cleared only after the loop finishes.
        _inOnKillActive = false;
    }

    public void onOpen(SCContainer parent)
    {
    }

    public String getPanelName()
    {
        return _panelName;
    }

    public void setPanelName(String panelName)
    {
        _panelName = panelName;
    }

    public void refresh()
    {
    }

    public void releaseResources()
    {
    }

    public JComponent getJComponent()
    {
        return this;
    }

    public void redisplayItem(SCItem item)
    {
    }

    public void addItem(SCItem item)
    {
    }

    public void deleteItem(SCItem item)
    {
    }

    /**
     * Asks whether to save pending changes before the panel is left. Returns true when leaving may
     * go on: no editor, no changes, a successful save, or a discard. Returns false when the user
     * cancels or the save fails.
     */
    public boolean onKillActiveNotification()
    {
        if(_editor == null) {
            return true;
        }
        // The same three flags as in revert decide whether there is anything to ask about.
        if(!_editor.isChanged() && !_isLanguageModified && !_isSharedModified) {
            return true; //no changes have been made...
        }
        int choice;
        // Deployed scripts get their own question text, with two extra arguments of 2 passed to
        // the dialog call.
        if(_scriptEditorObject.isDeployed()) {
            choice = Support.showQuestionYesNoCancel(
                MessageText.format(Support.getString("SCRIPTEDIT_QUES_CONFIRM_SAVE_DEPLOYED"),
                        new Object[] { _treeContainer.getDisplayName() }),
                    2, 2);
        } else {
            choice = Support.showQuestionYesNoCancel(
                MessageText.format(Support.getString("SCRIPTEDIT_QUES_CONFIRM_SAVE"),
                        new Object[] { _treeContainer.getDisplayName() }));
        }
        switch(choice) {
        case JOptionPane.YES_OPTION:
            // forWizard is false here, so the deployed-overwrite warning is not shown a second
            // time.
            return save(Support.getViewerFrame(), false);
        case JOptionPane.NO_OPTION:
            // When the script object is not loaded, the flags are cleared before the node is
            // removed, so the change checks find nothing pending.
            if(!_scriptEditorObject.isLoaded()) {
                //don't want the unsaved changes to be committed
                _editor.setChanged(false);
                _isLanguageModified = false;
                _isSharedModified = false;
                _treeContainer.remove();
            } else {
                // For a loaded script, No reverts to the stored text, with forWizard false so no
                // second prompt appears.
                revert(Support.getViewerFrame(), false);
            }
            return true;
        } //end switch
        // Reached for Cancel or any other choice, which keeps the panel active.
        return false;
    }

    public SCDetailsContainer getSCDetailsContainer()
    {
        return _detailsContainer;
    }

    public void setSCDetailsContainer(SCDetailsContainer detailsContainer)
    {
    }

    public void selectFirstItem()
    {
    }

    /**
     * The text editor has no item list, so selecting all items selects all of its text.
     */
    public void selectAllItems()
    {
        _editor.selectAll();
    }

    /**
     * Toggles between no selection and the whole text: an empty selection, where start equals end,
     * becomes select-all; otherwise the caret is set to its current position.
     */
    public void invertSelectedItems()
    {
        if(_editor.getSelectionStart() == _editor.getSelectionEnd()) {
            _editor.selectAll();
        } else {
            _editor.setCaretPosition(_editor.getCaretPosition());
        }
    }

    public boolean selectItemByName(String name)
    {
        return false;
    }

    public Icon getIcon()
    {
        return null;
    }

    /**
     * Sets the caret to its current position, the same step invertSelectedItems uses for a
     * non-empty selection.
     */
    public void deselectAllItems()
    {
        _editor.setCaretPosition(_editor.getCaretPosition());
    }

    /**
     * True only after releaseAllResources has finished.
     */
    public boolean areResourcesReleased()
    {
        return _isDestroyed;
    }

    public String[] getColumnNames()
    {
        return null;
    }

    public String[] getColumnNameHints()
    {
        return null;
    }

    public char[] getColumnMnemonics()
    {
        return null;
    }

    public int[] getColumnMnemonicIndexes()
    {
        return null;
    }

    public int getSortedColumn()
    {
        return 0;
    }

    public void onCommand(int cmdId, int additionalData)
    {
    }

    public String getStatusBarText()
    {
        return null;
    }

    public int getNumberOfObjects()
    {
        return -1;
    }

    public int getNumberOfSelectedObjects()
    {
        return -1;
    }

    //
    // SQLAnyEditorPopupMenuGenerator methods:
    //

    public JPopupMenu getEditorPopupMenu()
    {
        // Returns null when no viewer manager has been set yet or it returns no items.
        if (_viewerManager != null) {
            // The viewer builds the items, so the editor popup matches the context menu of the
            // selected item.
            JMenuItem[] jMenuItems = _viewerManager.buildContextMenuItems();
            if (jMenuItems != null) {
                JPopupMenu popupMenu = new JPopupMenu(null);
                for (int i = 0; i < jMenuItems.length; i++) {
                    // Null entries from the viewer become separators.
                    if (jMenuItems[i] == null) {
                        popupMenu.addSeparator();
                    } else {
                        popupMenu.add(jMenuItems[i]);
                    }
                }
                return popupMenu;
            }
        }
        return null;
    }

    //
    // PRIVATE METHODS:
    //

    private void _setLanguage(byte language)
    {
        // Choosing the language already in use does nothing, so the change flag stays as it was.
        if(_scriptEditorObject.getLanguage() == language) {
            return;
        }
        // Text is taken from the editor and set again with the new parser, which keeps unsaved
        // edits while switching highlighting; for example, choosing Java passes 1 and uses
        // JavaParser.
        String script = _editor.getText();
        _editor.setText(script, getParser(language));
        // The language is written into the object at once, but it is stored only when save calls
        // doModify; revert's cancelModify and _populate take it back.
        _scriptEditorObject.setLanguage(language);
        // Marks the switch as a pending change so save and discard prompts apply even if no text
        // was edited.
        _isLanguageModified = true;
    }

    private void _updateViewerItemSelection()
    {
        // Reports the panel's single item as the current selection; needs _viewerManager to be set
        // before any listener fires.
        _viewerManager.setSelectedDetailsItems(_itemArray);
    }

    private void _updateLineAndColumnLabel(int dot)
    {
        // The editor returns the position as a Point with the line in y and the column in x, and
        // each is written to its label.
        Point point = _editor.getCaretLineAndColumn(dot);
        _lineLabel.setText(String.valueOf(point.y));
        _columnLabel.setText(String.valueOf(point.x));
    }
}
