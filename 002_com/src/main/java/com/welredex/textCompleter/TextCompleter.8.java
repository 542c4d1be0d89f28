package com.welredex.textCompleter;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.util.Iterator;
import java.util.Vector;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Shows a list of database objects that can complete the text typed in an
 * editor and inserts the selected one.
 */
public class TextCompleter 
	implements DocumentListener, KeyListener, WindowListener, 
				ComponentListener, MouseListener
{
    /**
     * Static settings are shared by every TextCompleter; the others belong to one instance.
     */
    private static boolean _showToolTips = true;
    private static boolean _quoteNames = false;
    private static boolean _enterKeySelectsText = true;
    private boolean _showTables = true;
    private boolean _showViews = true;
    private boolean _showProcedures = true;
    private boolean _showColumns = true;
    private boolean _showBIFs = true;
    private boolean _showSystemObjects = false;
    private static boolean _showSQLKeywords = true;
    private static boolean _showSchemas = true;
    private JEditorPane _editor = null;
    /**
     * Key listeners re-added to the editor when the list closes; null when there are none.
     */
    private KeyListener[] _editorListeners = null;
    private TextCompletionList _list = null;
    private JPanel _listDialog = null;
    private TextCompleterClient _client = null;
    private boolean _quoteNextSelection = false;
    private boolean _quotePrecedesText = false;
    private boolean _isClosing = false;
    /**
     * Key code of the Ctrl filter in effect, 0 when none.
     */
    private int _userTypeOverrideInEffect = 0;
    /**
     * Settings from getSettings saved before that filter was applied.
     */
    private int _settingsBeforeOverride = 0;
    private PrototypeToolTip _prototypeToolTip = null;
    private TextCompletionListItem[] _fullListData = null;
    private TextCompletionListItem[] _smartListData = null;
    private boolean _showFullList = false;
    /** Ctrl+Space */
    private static final KeyStroke DEFAULT_KEY_STROKE = KeyStroke.getKeyStroke(32, 2);

    /** List item whose name is the complete text of an SQL statement. */
    static class ISQLStatementTextCompletionListItem extends TextCompletionListItem {
        ISQLStatementTextCompletionListItem(String statement, int variant) {
            super(statement, 0);
        }
    }

    /**
     * Returns the text to insert for the item, with owner, table name,
     * quotes and parentheses added as needed.
     */
    private String getQualifiedItemText(TextCompletionListItem item, ListModel model) {
        boolean addTableName = false;
        int type = item.getType();
        String name = item.getName();
        // Only ISQLStatementTextCompletionListItem carries its full statement text; other
        // statement items are looked up by name and variant.
        if (type == 11) {
            if (item instanceof ISQLStatementTextCompletionListItem) {
                return item.getName();
            }
            return _client.getSQLStatementSQL(name, item.getVariant());
        }
        if (type == 12) {
            // Type 12 is inserted as it is, with a trailing space and no owner, quoting or
            // parentheses.
            return name + " ";
        }
        boolean shouldAddOwner = item.shouldAddOwner();
        if (shouldAddOwner) {
            if (type == 1 || type == 2 || type == 3 || type == 5 || type == 8 || type == 4) {
                // The owner is only needed when more than one owner has an object of this name.
                Vector names = new Vector();
                Vector owners = new Vector();
                Vector types = new Vector();
                _client.getTables(null, item.getName(), TextCompleterClient.SearchType.EXACT, true, true, true, names,
                        owners, types);
                if (names.size() < 2) {
                    shouldAddOwner = false;
                }
            } else if (type == 0) {
                Vector names = new Vector();
                Vector owners = new Vector();
                _client.getProcedures(null, item.getName(), TextCompleterClient.SearchType.EXACT, true, names,
                        owners);
                if (names.size() < 2) {
                    shouldAddOwner = false;
                }
            } else if (type == 9) {
                // Type 9 never gets an owner.
                shouldAddOwner = false;
            }
        }
        if (type == 7) {
            String tableAlias = ((ColumnTextCompletionListItem) item).getTableAlias();
            // An alias wins and returns early, so alias.column is neither owner-qualified nor
            // quoted.
            if (tableAlias != null) {
                return tableAlias + "." + name;
            }
            if (!shouldAddOwner) {
                // Qualify the column with its table if another column in the list has the same name.
                for (int index = 0; index < model.getSize(); index++) {
                    TextCompletionListItem element = (TextCompletionListItem) model.getElementAt(index);
                    if (item != element && element.getType() == type && element.getName().equals(name)) {
                        addTableName = true;
                        break;
                    }
                }
            } else {
                // When the owner is added the table is added too, giving owner.table.column.
                addTableName = true;
            }
        }
        // An item that refuses the table name loses the owner as well, so a column is never
        // written as owner.column.
        if (addTableName && !item.shouldAddTable()) {
            addTableName = false;
            shouldAddOwner = false;
        }
        boolean quoting = _quotePrecedesText || _quoteNames || _quoteNextSelection;
        if (addTableName) {
            String tableName = ((ColumnTextCompletionListItem) item).getTableName();
            if (quoting) {
                // With quoting, the separator carries the inner quotes and the outer pair is added
                // below; owner DBA, table T and column c give "DBA"."T"."c".
                name = tableName + "\".\"" + name;
            } else {
                name = tableName + "." + name;
            }
        }
        if (shouldAddOwner) {
            String owner = item.getOwner();
            if (quoting) {
                name = owner + "\".\"" + name;
            } else {
                name = owner + "." + name;
            }
        }
        // The opening quote is already typed in the editor, so only the closing quote is appended,
        // giving DBA"."T"."c".
        if (_quotePrecedesText) {
            name = name + "\"";
        } else if (_quoteNames || _quoteNextSelection || itemNameNeedsQuoting(type, name)) {
            name = "\"" + name + "\"";
        }
        // Parentheses are added after the quotes so they stay outside the quoted name, as in
        // "p"().
        if ((type == 6 || type == 0 || type == 9 || type == 10) && item.shouldAddParentheses()) {
            name = name + "()";
        }
        return name;
    }

    /** Returns true if the name of an item of this type is an SQL keyword. */
    private boolean itemNameNeedsQuoting(int type, String name) {
        if (type == 0 || type == 1 || type == 2 || type == 4 || type == 7) {
            // Compares case-insensitively against every keyword on each call.
            Iterator iterator = _client.getSQLKeywords(null).iterator();
            while (iterator.hasNext()) {
                if (((String) iterator.next()).equalsIgnoreCase(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Closes the list and detaches the listeners this completer added; with insertSelection true,
     * the selected item first replaces the typed suffix.
     */
    void closeCompleter(boolean insertSelection) {
        if (_listDialog != null) {
            _list.removeMouseListener(this);
            _editor.getDocument().removeDocumentListener(this);
            _editor.removeKeyListener(this);
            _editor.removeMouseListener(this);
            if (_editorListeners != null) {
                // The editor's own key listeners are re-added on a later event-queue pass, after
                // the key event that closed the completer has been dispatched.
                SwingUtilities.invokeLater(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < _editorListeners.length; i++) {
                            _editor.addKeyListener(_editorListeners[i]);
                        }
                        _editorListeners = null;
                    }
                });
            }
            Window window = (Window) SwingUtilities.getAncestorOfClass(Window.class, _editor);
            if (window != null) {
                window.removeWindowListener(this);
                window.removeComponentListener(this);
            }
            if (insertSelection) {
                TextCompletionListItem selectedValue = _list.getSelectedValue();
                // Items of type -1 are never inserted.
                if (selectedValue != null && selectedValue.getType() != -1) {
                    String qualifiedItemText = getQualifiedItemText(selectedValue, _list.getModel());
                    String replacableSuffix = getReplacableSuffix(selectedValue);
                    if (qualifiedItemText.endsWith("\"")) {
                        // Don't double the closing quote already following the caret.
                        try {
                            // At the end of the document getText throws and the quote is kept.
                            if (_editor.getText(_editor.getCaretPosition(), 1).equals("\"")) {
                                qualifiedItemText = qualifiedItemText.substring(0, qualifiedItemText.length() - 1);
                            }
                        } catch (BadLocationException e) {}
                    }
                    // moveCaretPosition keeps the mark, so this selects back over the typed suffix
                    // and replaceSelection overwrites it; caret 10 and suffix "emp" select 7 to
                    // 10. A null suffix replaces nothing.
                    int caretPosition = _editor.getCaretPosition();
                    int suffixLength = replacableSuffix == null ? 0 : replacableSuffix.length();
                    _editor.moveCaretPosition(caretPosition - suffixLength);
                    _editor.replaceSelection(qualifiedItemText);
                    switch (selectedValue.getType()) {
                        case 0:
                        case 6:
                        case 9:
                        case 10:
                            // Deferred so the tool tip reopens only after the inserted "()" is in
                            // the document.
                            if (_showToolTips && qualifiedItemText.endsWith("()") && _editor.getCaretPosition() > 0) {
                                SwingUtilities.invokeLater(new Runnable() {
                                    @Override
                                    public void run() {
                                        _prototypeToolTip.reopen();
                                    }
                                });
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
            closeCompleter();
            _editor.requestFocusInWindow();
        }
        // These flags are reset even when the list was not open.
        _quoteNextSelection = false;
        _isClosing = false;
    }

    /**
     * Matches only the text after the last dot, so "dba.em" matches "em"; if nothing matches, the
     * first item is selected when the list is not empty.
     */
    private void selectListItemFromEditorText() {
        String editorText = getEditorText();
        if (editorText != null) {
            int lastDot = editorText.lastIndexOf(".");
            if (lastDot != -1) {
                editorText = editorText.substring(lastDot + 1);
            }
            _list.selectMatchFor(editorText);
        }
        if (_list.getModel().getSize() > 0 && _list.getSelectedIndex() == -1) {
            _list.setSelectedIndex(0);
        }
    }

    @Override
    public void changedUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    @Override
    public void insertUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    @Override
    public void removeUpdate(DocumentEvent event) {
        deferredSelectListItemFromEditorText();
    }

    /**
     * Rebuilds on a later pass and is skipped while closing, so the completer's own inserts never
     * rebuild the list.
     */
    private void deferredSelectListItemFromEditorText() {
        if (!_isClosing) {
            SwingUtilities.invokeLater(new Runnable() {
                @Override
                public void run() {
                    // The list may have closed before this runs.
                    if (_listDialog != null) {
                        // Only the smart list depends on the typed text; the full list is kept.
                        _smartListData = null;
                        setListData();
                        _listDialog.validate();
                        selectListItemFromEditorText();
                    }
                }
            });
        }
    }

    /**
     * Clamps the new index to the first and last row, so Home and End pass the whole model size.
     */
    private void moveListSelection(int offset) {
        int index = _list.getSelectedIndex() + offset;
        if (index < 0) {
            index = 0;
        } else if (index >= _list.getModel().getSize()) {
            index = _list.getModel().getSize() - 1;
        }
        _list.setSelectedIndex(index);
        _list.ensureIndexIsVisible(index);
    }

    /**
     * Replaces the typed text with the table's columns, such as a, b or, with quoting and types,
     * "a" INT, "b" CHAR.
     */
    private void insertColumnList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getColumns(item.getOwner(), item.getName(), null, _showSystemObjects, null, null, names, types);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                buffer.append(", ");
            }
            if (_quoteNames || _quoteNextSelection) {
                buffer.append("\"");
            }
            buffer.append((String) names.elementAt(i));
            if (_quoteNames || _quoteNextSelection) {
                buffer.append("\"");
            }
            if (includeTypes) {
                buffer.append(" ");
                buffer.append((String) types.elementAt(i));
            }
        }
        String editorText = getEditorText();
        if (editorText != null) {
            // A quote before the typed text is replaced too; with the caret at 20 after "em, this
            // selects 17 to 20.
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length() - (_quotePrecedesText ? 1 : 0));
        }
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Inserts the qualified name followed by its parameters, such as p( a, b ); with no parameters
     * this gives p(  ).
     */
    private void insertParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuilder builder = new StringBuilder();
        boolean shouldAddParentheses = item.shouldAddParentheses();
        // Parentheses are turned off so getQualifiedItemText does not add "()" before the
        // parameter list; the item's setting is restored right after.
        item.setShouldAddParentheses(false);
        builder.append(getQualifiedItemText(item, _list.getModel()));
        item.setShouldAddParentheses(shouldAddParentheses);
        builder.append("( ");
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getParameters(item.getOwner(), item.getName(), names, types);
        int size = names.size();
        for (int i = 0; i < size; i++) {
            if (i > 0) {
                builder.append(", ");
            }
            if (_quoteNames || _quoteNextSelection) {
                builder.append('"');
            }
            builder.append((String) names.elementAt(i));
            if (_quoteNames || _quoteNextSelection) {
                builder.append('"');
            }
            if (includeTypes) {
                builder.append(' ');
                builder.append((String) types.elementAt(i));
            }
        }
        builder.append(" )");
        String editorText = getEditorText();
        if (editorText != null) {
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length());
        }
        _editor.replaceSelection(builder.toString());
    }

    /**
     * Inserts the function name with its parameters, or name() when there are none; null or empty
     * types are left out.
     */
    private void insertBIFParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        // A quote already typed before the text is not repeated, so only the closing quote is
        // added.
        if ((_quoteNames || _quoteNextSelection) && !_quotePrecedesText) {
            buffer.append('"');
        }
        buffer.append(item.getName());
        if (_quoteNames || _quoteNextSelection) {
            buffer.append('"');
        }
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getBuiltInFunctionParameters(item.getName(), item.getVariant(), names, types);
        int size = names.size();
        if (size > 0) {
            buffer.append("( ");
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                buffer.append((String) names.elementAt(i));
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                if (includeTypes) {
                    String parameterType = (String) types.elementAt(i);
                    if (parameterType != null && !parameterType.isEmpty()) {
                        buffer.append(" ");
                        buffer.append(parameterType);
                    }
                }
            }
            buffer.append(" )");
        } else {
            buffer.append("()");
        }
        String editorText = getEditorText();
        // Only the typed text is replaced, not a quote before it.
        if (editorText != null) {
            _editor.moveCaretPosition(_editor.getCaretPosition() - editorText.length());
        }
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Like insertBIFParameterList, but replaces the suffix from getReplacableSuffix rather than
     * the typed text, and appends every type.
     */
    private void insertMethodParameterList(TextCompletionListItem item, boolean includeTypes) {
        StringBuffer buffer = new StringBuffer();
        if ((_quoteNames || _quoteNextSelection) && !_quotePrecedesText) {
            buffer.append('"');
        }
        buffer.append(item.getName());
        if (_quoteNames || _quoteNextSelection) {
            buffer.append('"');
        }
        Vector names = new Vector();
        Vector types = new Vector();
        _client.getMethodParameters(item.getName(), item.getVariant(), names, types);
        int size = names.size();
        if (size > 0) {
            buffer.append("( ");
            for (int i = 0; i < size; i++) {
                if (i > 0) {
                    buffer.append(", ");
                }
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                buffer.append((String) names.elementAt(i));
                if (_quoteNames || _quoteNextSelection) {
                    buffer.append('"');
                }
                if (includeTypes) {
                    buffer.append(" ");
                    buffer.append((String) types.elementAt(i));
                }
            }
            buffer.append(" )");
        } else {
            buffer.append("()");
        }
        String replacableSuffix = getReplacableSuffix(item);
        int caretPosition = _editor.getCaretPosition();
        int suffixLength = replacableSuffix == null ? 0 : replacableSuffix.length();
        _editor.moveCaretPosition(caretPosition - suffixLength);
        _editor.replaceSelection(buffer.toString());
    }

    /**
     * Alt with any key inserts the selection, Ctrl keys filter or insert, and navigation keys move
     * the list; keys left unconsumed may close the list or are forwarded to the editor when the
     * list has focus.
     */
    @Override
    public void keyPressed(KeyEvent event) {
        int keyCode = event.getKeyCode();
        char keyChar = event.getKeyChar();
        if ((event.getModifiersEx() & KeyEvent.ALT_DOWN_MASK) == KeyEvent.ALT_DOWN_MASK) {
            closeCompleter(true);
            event.consume();
            return;
        }
        int ctrlOnly = KeyEvent.CTRL_DOWN_MASK;
        // Ctrl alone, without Meta or Alt.
        if ((event.getModifiersEx() & (ctrlOnly | KeyEvent.META_DOWN_MASK | KeyEvent.ALT_DOWN_MASK)) == ctrlOnly) {
            // T, C, K, P, S, U, V and F are the type filters handled in the else branch.
            if (keyCode != KeyEvent.VK_T && keyCode != KeyEvent.VK_C && keyCode != KeyEvent.VK_K
                    && keyCode != KeyEvent.VK_P && keyCode != KeyEvent.VK_S && keyCode != KeyEvent.VK_U
                    && keyCode != KeyEvent.VK_V && keyCode != KeyEvent.VK_F) {
                if (keyCode == KeyEvent.VK_A) {
                    // Toggle between the full and the smart list.
                    _showFullList = !_showFullList;
                    setListData();
                    if (_list.getSelectedIndex() == -1) {
                        selectListItemFromEditorText();
                    }
                    _listDialog.validate();
                    event.consume();
                } else if (keyChar == '"') {
                    // The quote takes effect when closeCompleter inserts the selection on the next
                    // pass.
                    _quoteNextSelection = true;
                    // _isClosing is set before the deferred close so the document edits made while
                    // inserting do not queue a list rebuild; closeCompleter clears it again.
                    _isClosing = true;
                    event.consume();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            closeCompleter(true);
                        }
                    });
                } else if (keyChar != '*' && keyChar != '+') {
                    // Ctrl+Space is consumed so the editor does not act on it while the list is
                    // open; other Ctrl keys pass on.
                    if (keyCode == DEFAULT_KEY_STROKE.getKeyCode()) {
                        event.consume();
                    }
                } else {
                    // '*' inserts names with their types, '+' names only.
                    _isClosing = true;
                    // _isClosing is already true here, so the text inserted below does not trigger
                    // deferredSelectListItemFromEditorText.
                    TextCompletionListItem selectedValue = _list.getSelectedValue();
                    if (selectedValue != null) {
                        // Type 1 gets its column list, types 0 and 9 their parameters, and 6 and
                        // 10 their function or method parameters; any other type inserts nothing
                        // but still closes the list.
                        if (selectedValue.getType() == 1) {
                            insertColumnList(selectedValue, keyChar == '*');
                        } else if (selectedValue.getType() != 0 && selectedValue.getType() != 9) {
                            if (selectedValue.getType() == 6) {
                                insertBIFParameterList(selectedValue, keyChar == '*');
                            } else if (selectedValue.getType() == 10) {
                                insertMethodParameterList(selectedValue, keyChar == '*');
                            }
                        } else {
                            insertParameterList(selectedValue, keyChar == '*');
                        }
                    }
                    event.consume();
                    SwingUtilities.invokeLater(new Runnable() {
                        @Override
                        public void run() {
                            closeCompleter(false);
                        }
                    });
                }
            } else {
                // Restrict the list to one kind of object, or restore the settings when pressed again.
                if (_userTypeOverrideInEffect == keyCode) {
                    // Bit 1 is tables and views, 2 procedures, 4 columns and 8 built-in functions;
                    // keywords and schemas always come back on.
                    setSettings(_settingsBeforeOverride);
                    _showTables = (_settingsBeforeOverride & 1) != 0;
                    _showViews = _showTables;
                    _showColumns = (_settingsBeforeOverride & 4) != 0;
                    _showProcedures = (_settingsBeforeOverride & 2) != 0;
                    _showBIFs = (_settingsBeforeOverride & 8) != 0;
                    _showSQLKeywords = true;
                    _showSchemas = true;
                    _userTypeOverrideInEffect = 0;
                } else {
                    _settingsBeforeOverride = getSettings();
                    // Ctrl+S toggles system objects without starting an override, so pressing it
                    // again just toggles back.
                    if (keyCode == KeyEvent.VK_S) {
                        _showSystemObjects = !_showSystemObjects;
                    } else {
                        // Every other filter shows only its own kind.
                        _showTables = keyCode == KeyEvent.VK_T;
                        _showViews = keyCode == KeyEvent.VK_V;
                        _showColumns = keyCode == KeyEvent.VK_C;
                        _showProcedures = keyCode == KeyEvent.VK_P;
                        _showBIFs = keyCode == KeyEvent.VK_F;
                        _showSQLKeywords = keyCode == KeyEvent.VK_K;
                        _showSchemas = keyCode == KeyEvent.VK_U;
                        _userTypeOverrideInEffect = keyCode;
                    }
                }
                // Both cached lists depend on the filters; the previous selection is kept if it is
                // still listed.
                _smartListData = null;
                _fullListData = null;
                Object selectedValue = _list.getSelectedValue();
                setListData();
                if (selectedValue != null) {
                    _list.setSelectedValue(selectedValue, true);
                }
                if (_list.getSelectedIndex() == -1) {
                    selectListItemFromEditorText();
                }
                _listDialog.validate();
                event.consume();
            }
        } else {
            switch (keyCode) {
                case KeyEvent.VK_TAB:
                    closeCompleter(true);
                    event.consume();
                    break;
                case KeyEvent.VK_ENTER:
                    // With Enter selection off, Enter typed in the editor is left to the editor,
                    // while Enter in the list still selects.
                    if (!_enterKeySelectsText && event.getSource() != _list) {
                        break;
                    }
                    closeCompleter(true);
                    event.consume();
                    break;
                case KeyEvent.VK_ESCAPE:
                    closeCompleter(false);
                    event.consume();
                    break;
                case KeyEvent.VK_PAGE_UP:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(-_list.getVisibleRowCount());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_PAGE_DOWN:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(_list.getVisibleRowCount());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_END:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(_list.getModel().getSize());
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_HOME:
                    {
                        // Home on the first row closes the list without consuming the key, so the
                        // editor still gets it.
                        if (_list.getSelectedIndex() == 0) {
                            closeCompleter(false);
                            break;
                        }
                        _list.requestFocusInWindow();
                        moveListSelection(-_list.getModel().getSize());
                        event.consume();
                        break;
                    }
                // These keys close the list and are left to the editor.
                case KeyEvent.VK_LEFT:
                case KeyEvent.VK_RIGHT:
                case KeyEvent.VK_F1:
                case KeyEvent.VK_F2:
                case KeyEvent.VK_F3:
                case KeyEvent.VK_F4:
                case KeyEvent.VK_F5:
                case KeyEvent.VK_F6:
                case KeyEvent.VK_F7:
                case KeyEvent.VK_F8:
                case KeyEvent.VK_F9:
                case KeyEvent.VK_F10:
                case KeyEvent.VK_F11:
                case KeyEvent.VK_F12:
                case KeyEvent.VK_F13:
                case KeyEvent.VK_F14:
                case KeyEvent.VK_F15:
                case KeyEvent.VK_F16:
                case KeyEvent.VK_F17:
                case KeyEvent.VK_F18:
                case KeyEvent.VK_F19:
                case KeyEvent.VK_F20:
                case KeyEvent.VK_F21:
                case KeyEvent.VK_F22:
                case KeyEvent.VK_F23:
                case KeyEvent.VK_F24:
                    closeCompleter(false);
                    break;
                case KeyEvent.VK_UP:
                    {
                        // Up on the first row closes the list and leaves the key to the editor.
                        if (_list.getSelectedIndex() == 0) {
                            closeCompleter(false);
                            break;
                        }
                        _list.requestFocusInWindow();
                        moveListSelection(-1);
                        event.consume();
                        break;
                    }
                case KeyEvent.VK_DOWN:
                    {
                        _list.requestFocusInWindow();
                        moveListSelection(1);
                        event.consume();
                        break;
                    }
                default:
                    break;
            }
        }
        if (!event.isConsumed()) {
            if (Character.isDefined(keyChar)) {
                // A dot starts a qualified name, so the list stays open and only moves.
                if (keyChar == '.') {
                    setListDialogPosition();
                    return;
                }
                if (keyChar != '\b' && isIdentifierSeparatingCharacter(keyChar)) {
                    closeCompleter(false);
                    return;
                }
                if (keyChar == '\b') {
                    // Close when backspace would delete the start of the identifier.
                    int caretPosition = _editor.getCaretPosition();
                    // At position 0 or 1 no identifier would be left.
                    if (caretPosition <= 1) {
                        closeCompleter(false);
                    } else {
                        try {
                            // The character two back is the one left before the caret; in "a b"
                            // with the caret at 3 it is a space, so deleting b empties the
                            // identifier.
                            if (caretPosition > 1
                                    && isIdentifierSeparatingCharacter(_editor.getText(caretPosition - 2, 1).charAt(0))) {
                                closeCompleter(false);
                            }
                        } catch (BadLocationException e) {}
                    }
                }
            }
            if (event.getSource() == _list) {
                // Forward keys typed in the list to the editor.
                Document document = _editor.getDocument();
                try {
                    int caretPosition = _editor.getCaretPosition();
                    // Backspace and printable characters are applied at the caret; Delete only
                    // beeps.
                    if (keyChar == '\b') {
                        if (caretPosition > 0) {
                            document.remove(caretPosition - 1, 1);
                        }
                    } else if (keyChar == '\u007f') {
                        Toolkit.getDefaultToolkit().beep();
                    } else if (Character.isDefined(keyChar)) {
                        document.insertString(caretPosition, new String(new char[]{keyChar}), null);
                    }
                } catch (BadLocationException e) {}
                // Focus goes back to the editor so the following keys reach it directly.
                _editor.requestFocusInWindow();
                event.consume();
            }
        }
    }

    @Override
    public void keyReleased(KeyEvent event) {}

    @Override
    public void keyTyped(KeyEvent event) {
        measureTypingSpeed(event);
    }
}
