package com.welredex.textCompleter;
import com.sybase.central.editor.SCEditor;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybMessageFormat;

import java.awt.CardLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLayeredPane;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentListener;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.plaf.basic.BasicTabbedPaneUI;
import javax.swing.plaf.metal.MetalTabbedPaneUI;
import javax.swing.text.BadLocationException;

public class TextCompleter
            implements DocumentListener, KeyListener, WindowListener,
                    ComponentListener, MouseListener {
    /**
     * These defaults are shared by all instances. Each setter sets _saveSettings so destroy writes
     * them out.
     */
    private static boolean     _dontOpenAutomatically = false;
    private static boolean     _completeIfSingleMatch = false;
    private static boolean     _showToolTips = true;
    private static boolean     _quoteNames = false;
    private static boolean     _completeBracketsAndStrings = true;
    
    private static boolean     _defShowTablesAndViews    = true;
    private static boolean     _defShowProcedures        = true;
    private static boolean     _defShowColumns           = true;
    private static boolean     _defShowBIFs              = true;
    private static boolean     _defShowSystemObjects     = false;
    private static boolean     _defShowOwnerNames        = true;

    //true if the settings have been changed and need to be written out
    private static boolean     _saveSettings = false;

    /**
     * These are reset from the static defaults on every open.
     */
    private boolean     _showTables               = true;
    private boolean     _showViews                = true;
    private boolean     _showProcedures           = true;
    private boolean     _showColumns              = true;
    private boolean     _showBIFs                 = true;
    private boolean     _showSystemObjects        = false;
    private boolean     _showOwnerNames           = true;
    
    private JEditorPane _editor = null;
    private KeyListener[] _editorListeners = null;

    private TextCompletionList _list = null;

    private JPanel _listDialog = null;

    private TextCompleterClient _client = null;

    private boolean     _quotePrecedesText     = false;

    private int         _userTypeOverrideInEffect = 0;
    private int         _settingsBeforeOverride   = 0;

    private AutomaticOpener _automaticOpener  = null;

    private BracketCompleter    _bracketCompleter = null;

    private PrototypeToolTip _prototypeToolTip = null;

    private Timer       _autoOpenTimer         = null;

    private boolean     _enableDBISQLSupport   = false;

    private MenuListener _menuListener = null;
    private ArrayList<JMenu>   _parentFrameMenus = null;

    private static SAHelpManager _helpManager = null;

    /**
     * Both are built lazily by setListData and cleared whenever the list closes.
     */
    private TextCompletionListItem[]        _fullListData = null;
    private TextCompletionListItem[]        _smartListData = null;

    private boolean     _showFullList = false;


    /**
     * The statement type is ignored, and every item is created with type 0.
     */
    static class ISQLStatementTextCompletionListItem
            extends TextCompletionListItem {

        ISQLStatementTextCompletionListItem(String name,
                int statementType) {
            super(name, 0);
        }

    }   //End of static class ISQLStatementTextCompletionListItem


    static class NoMatchesTextCompletionListItem
            extends TextCompletionListItem {

        /**
         * The text comes from the EMPTY_LIST_ITEM resource with the Ctrl+A keystroke name filled
         * in.
         */
        NoMatchesTextCompletionListItem() {
            super(-1, null, null, 0);
            _displayText = SybMessageFormat.format(
                    TextCompleterResourcesBase.getBundle().
                    get("EMPTY_LIST_ITEM"),
                    new Object[] { getKeyStrokeName(KeyEvent.VK_A,
                            KeyEvent.CTRL_MASK) } );
        }


        @Override
        ImageIcon getIcon() {
            return null;
        }

    }   //End of static class NoMatchesTextCompletionListItem


    static void setShowColumns(boolean v) {
        _defShowColumns = v;
        _saveSettings = true;
    }


    static boolean getShowBIFs() {
        return _defShowBIFs;
    }


    static void setShowBIFs(boolean v) {
        _defShowBIFs = v;
        _saveSettings = true;
    }


    static boolean getShowSystemObjects() {
        return _defShowSystemObjects;
    }


    static void setShowSystemObjects(boolean v) {
        _defShowSystemObjects = v;
        _saveSettings = true;
    }


    static boolean getQuoteNames() {
        return _quoteNames;
    }


    static void setQuoteNames(boolean q) {
        _quoteNames = q;
        _saveSettings = true;
    }


    static boolean getShowOwnerNames() {
        return _defShowOwnerNames;
    }


    static void setShowOwnerNames(boolean v) {
        _defShowOwnerNames = v;
        _saveSettings = true;
    }


    static boolean getCompleteIfSingleMatch() {
        return _completeIfSingleMatch;
    }


    static void setCompleteIfSingleMatch(boolean c) {
        _completeIfSingleMatch = c;
        _saveSettings = true;
    }


    static boolean getCompleteBracketsAndStrings() {
        return _completeBracketsAndStrings;
    }


    static void setCompleteBracketsAndStrings(boolean c) {
        _completeBracketsAndStrings = c;
        _saveSettings = true;
    }


    static boolean getDontOpenAutomatically() {
        return _dontOpenAutomatically;
    }


    static void setDontOpenAutomatically(boolean d) {
        _dontOpenAutomatically = d;
        _saveSettings = true;
    }


    /**
     * The completer counts as open while the list panel exists or the prototype tooltip is
     * showing.
     */
    boolean isCompleterOpen() {
        return ((_listDialog != null) || _prototypeToolTip._isShowing);
    }


    /**
     * Every step is guarded, so calling this more than once is harmless. Removing the panel must
     * be followed by validate and repaint, or the layered pane keeps drawing it. The cached list
     * data is dropped so the next open rebuilds it.
     */
    private void closeCompleter() {
        if (_prototypeToolTip != null) {
            _prototypeToolTip.hidePrototype();
        }

        if (_listDialog != null) {
            Container c = _listDialog.getParent();
            if (c != null) {
                c.remove(_listDialog);
                c.validate();
                c.repaint();
            }

            _listDialog = null;
        }

        if (_list != null) {
            _list.close();
            _list.removeKeyListener(this);
            _list = null;
        }

        _smartListData = _fullListData = null;

        // A nonzero value means the settings were overridden while the list was open. The earlier
        // settings are restored here.
        if (_userTypeOverrideInEffect != 0) {
            _userTypeOverrideInEffect = 0;
            setSettings(_settingsBeforeOverride);
        }

        if ((_menuListener != null) && (_parentFrameMenus != null)) {
            for (JMenu jm : _parentFrameMenus) {
                jm.removeMenuListener(_menuListener);
            }

            _menuListener = null;
            _parentFrameMenus = null;
        }
    }


    /**
     * The tooltip is destroyed before closeCompleter, which then skips hiding it. The editor is
     * cleared only after closeCompleter has run with it still attached.
     */
    public void destroy() {
        if (_bracketCompleter != null) {
            _bracketCompleter.destroy();
            _bracketCompleter = null;
        }

        if (_prototypeToolTip != null) {
            _prototypeToolTip.destroy();
            _prototypeToolTip = null;
        }

        closeCompleter();
        _editor = null;
        
        // Settings are written only if a static setter changed them.
        if (_saveSettings) {
            saveSettings();
        }

        // The help manager is static, so releasing it here affects every instance.
        if (_helpManager != null) {
            _helpManager.releaseResources();
            _helpManager = null;
        }

        if (_autoOpenTimer != null) {
            _autoOpenTimer.stop();
            _autoOpenTimer = null;
        }

        if (_automaticOpener != null) {
            _automaticOpener.destroy();
            _automaticOpener = null;
        }
    }


    private String getEditorText() {
        return getEditorText(true, true);
    }


    /**
     * Returns the text between the caret and the nearest stopping character before it, looking
     * back at most 512 characters. A caret at 1000 reads offsets 488 to 999, and a caret at 100
     * reads 0 to 99. Returns null when the caret is at 0 or the read fails. If nothing in the
     * window stops the scan, the whole window is returned.
     */
    private String getEditorText(boolean allowWhitespace,
            boolean allowDot) {
        _quotePrecedesText = false;

        String text = null;
        int currentDot = _editor.getCaretPosition();

        if (currentDot > 0) {
            int startOfLine = currentDot - 512;

            if (startOfLine < 0) {
                startOfLine = 0;
            }

            int length = currentDot - startOfLine;

            try {
                text = _editor.getText(startOfLine, length);
                String origText = text;

                if (text.length() > 0) {
                    //Remove everything but the word that directly
                    //  precedes the caret
                    for (int i = text.length() - 1; i >= 0; i--) {
                        char c = text.charAt(i);

                        // Identifier characters and characters at or above 0xE000 extend the word.
                        // Whitespace extends it only when allowWhitespace is false, and '.' only
                        // when allowDot is false. A '"' always stops the scan.
                        if (((!allowWhitespace) && Character.isWhitespace(c))
                                || ((!allowDot) && (c == '.'))
                                || ((Character.isJavaIdentifierPart(c) ||
                                        (c >= 0xE000)) &&
                                        (c != '"'))) {
                            continue;
                        }

                        text = text.substring(i + 1);

                        // Counts the quotes from the last newline up to and including the stopping
                        // character. An odd count means the word sits inside an open quoted name,
                        // as in: select "my.
                        int idx = origText.lastIndexOf('\n', i);
                        if (idx == -1) {
                            idx = 0;
                        }

                        boolean quotePrecedesText = false;

                        while (idx <= i) {
                            if (origText.charAt(idx) == '\"') {
                                quotePrecedesText = !quotePrecedesText;
                            }

                            ++idx;
                        }

                        _quotePrecedesText = quotePrecedesText;
                        break;
                    }
                }
            }
            catch (javax.swing.text.BadLocationException e) {
            }
        }

        return text;
    }


    void openCompleter() {
        openCompleter(false);
    }


    /**
     * Does nothing while the list panel exists. Each open starts from the static defaults, so
     * per-instance changes last only until the list closes.
     */
    void openCompleter(boolean automatic) {
        JFrame frame = null;

        if (_listDialog != null) {
            return;
        }

        _showTables = _defShowTablesAndViews;
        _showViews = _defShowTablesAndViews;
        _showProcedures = _defShowProcedures;
        _showColumns = _defShowColumns;
        _showBIFs = _defShowBIFs;
        _showSystemObjects = _defShowSystemObjects;
        _showOwnerNames = _defShowOwnerNames;
        _showFullList = false;

        if (_list == null) {
            _list = new TextCompletionList(_showToolTips);
            _list.addKeyListener(this);
        }

        setListData();

        //Don't open automatically when the only entry is the "no matches"
        //  item or the text that has already been typed
        if (automatic && (_list.getModel().getSize() == 1)) {
            String editorText = getEditorText();
            if (editorText != null) {
                editorText = editorText.trim();
            }

            Object item = _list.getModel().getElementAt(0);
            if ((item instanceof NoMatchesTextCompletionListItem)
                    || item.toString().equalsIgnoreCase(editorText)) {
                _fullListData = null;
                _smartListData = null;
                return;
            }
        }

        if ((!automatic) && _completeIfSingleMatch
                && (_list.getModel().getSize() == 1)) {
            TextCompletionListItem item = _list.getModel().getElementAt(0);

            if (!(item instanceof NoMatchesTextCompletionListItem)) {
                String qualifiedText = getQualifiedItemText(item,
                        _list.getModel());
                String suffix = getReplacableSuffix(item);
                // Selects back from the caret over the suffix and replaces it. With a 3-character
                // suffix and the caret at 10, offsets 7 to 10 become the qualified text.
                int start = _editor.getCaretPosition() - suffix.length();
                _editor.moveCaretPosition(start);
                _editor.replaceSelection(qualifiedText);
                _smartListData = null;
                _fullListData = null;
                return;
            }
        }

        _prototypeToolTip.hidePrototype();

        Window window = (Window) SwingUtilities.getAncestorOfClass(
                Window.class, _editor);
        if (window == null) {
            return;
        }

        JRootPane rootPane;
        if (window instanceof JFrame) {
            frame = (JFrame) window;
            rootPane = frame.getRootPane();
        } else {
            // Only JFrame and JDialog windows can host the popup.
            if (!(window instanceof JDialog)) {
                return;
            }
            rootPane = ((JDialog) window).getRootPane();
        }

        JScrollPane scrollPane = new JScrollPane(_list,
                JScrollPane.VERTICAL_SCROLLBAR_ALWAYS,
                JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        _listDialog = new JPanel(new GridBagLayout());
        _listDialog.setName("TextCompleterDialog");
        _listDialog.add(scrollPane, new GridBagConstraints(0, 0, 1, 1,
                1.0, 1.0, GridBagConstraints.LINE_START,
                GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
        _listDialog.setSize(scrollPane.getPreferredSize());
        // The panel sits on the popup layer, so it floats over the editor inside the same window
        // instead of opening a separate window.
        rootPane.getLayeredPane().add(_listDialog, JLayeredPane.POPUP_LAYER);

        setListDialogPosition();
        selectListItemFromEditorText();

        _editor.getDocument().addDocumentListener(this);
        _editor.addMouseListener(this);
        _list.addMouseListener(this);
        window.addWindowListener(this);
        window.addComponentListener(this);

        //Take over the editor's key handling while the list is open
        _editorListeners = _editor.getKeyListeners();
        for (int i = 0; i < _editorListeners.length; i++) {
            _editor.removeKeyListener(_editorListeners[i]);
        }
        _editor.addKeyListener(this);
        _editor.requestFocusInWindow();

        // Only a JFrame's menu bar is watched. Opening any of its top-level menus closes the list.
        if (frame != null) {
            _parentFrameMenus = new ArrayList<JMenu>();
            _menuListener = new MenuListener() {
                @Override
                public void menuCanceled(MenuEvent event) {
                }

                @Override
                public void menuDeselected(MenuEvent event) {
                }

                @Override
                public void menuSelected(MenuEvent event) {
                    TextCompleter.this.closeCompleter(false);
                }
            };

            JMenuBar menuBar = frame.getJMenuBar();
            if (menuBar != null) {
                int menuCount = menuBar.getMenuCount();
                for (int i = 0; i < menuCount; i++) {
                    JMenu jm = menuBar.getMenu(i);
                    jm.addMenuListener(_menuListener);
                    _parentFrameMenus.add(jm);
                }
            }
        }

        //Close the completer when the editor is hidden by a card or tab switch
        ComponentAdapter hiddenListener = new ComponentAdapter() {
            @Override
            public void componentHidden(ComponentEvent event) {
                if ((TextCompleter.this._editor != null)
                        && !TextCompleter.this._editor.isShowing()) {
                    TextCompleter.this.closeCompleter(false);
                }
            }
        };

        Container parent;
        // Listens on every ancestor that is a card or tab of a CardLayout or tabbed-pane layout,
        // since switching those hides the editor without hiding the window.
        for (Container child = _editor.getParent(); child != null;
                child = parent) {
            parent = child.getParent();
            if (parent == null) {
                break;
            }

            LayoutManager layout = parent.getLayout();
            if ((layout != null) && ((layout instanceof CardLayout)
                    || (layout instanceof BasicTabbedPaneUI.TabbedPaneLayout)
                    || (layout instanceof MetalTabbedPaneUI.TabbedPaneLayout)
                    || layout.getClass().getName().equals(
                            "javax.swing.plaf.basic.BasicTabbedPaneUI.TabbedPaneScrollLayout"))) {
                child.addComponentListener(hiddenListener);
            }
        }
    }


    /**
     * Each list is built once and cached until closeCompleter clears it. The selection carries
     * over when switching lists, unless it was the no-match placeholder.
     */
    private void setListData() {
        Object selectedValue = _list.getSelectedValue();

        if (_showFullList) {
            if (_fullListData == null) {
                buildFullListData();
            }
            _list.setListData(_fullListData);
        } else {
            if (_smartListData == null) {
                buildSmartListData();
            }
            _list.setListData(_smartListData);
        }

        if ((selectedValue != null)
                && !(selectedValue instanceof NoMatchesTextCompletionListItem)) {
            _list.setSelectedValue(selectedValue, true);
        }
    }


    //Returns the caret column in x and the caret line in y, both 1-based
    private Point getCaretLineAndColumn() {
        Point caretLineAndColumn;

        if (_editor instanceof SCEditor) {
            caretLineAndColumn = ((SCEditor) _editor).getCaretLineAndColumn();
        } else {
            int caretPosition = _editor.getCaretPosition();
            try {
                Rectangle r = _editor.modelToView(caretPosition);
                int lineHeight = _editor.getFontMetrics(
                        _editor.getFont()).getHeight();
                int line = r.y / lineHeight + 1;
                int column = caretPosition
                        - _editor.viewToModel(new Point(0, r.y)) + 1;
                caretLineAndColumn = new Point(column, line);
            }
            catch (BadLocationException e) {
                caretLineAndColumn = null;
            }
        }

        return caretLineAndColumn;
    }


    //Replaces tabs with spaces according to the editor's tab size
    private void expandTabs(StringBuilder buffer) {
        if (!(_editor instanceof SCEditor)) {
            return;
        }

        int tabSize = ((SCEditor) _editor).getTabSize();
        if (tabSize == 8) {
            return;
        }

        char[] spaces = new char[tabSize];
        Arrays.fill(spaces, ' ');

        int idx = 0;
        int column = 0;

        while (idx < buffer.length()) {
            char c = buffer.charAt(idx);

            if ((c != '\r') && (c != '\n')) {
                if (c != '\t') {
                    column++;
                    idx++;
                    continue;
                }

                // With tabSize 4 and column 5: (5 + 4) / 4 * 4 - 5 = 3 spaces, which brings the
                // next character to column 8.
                int count = (column + tabSize) / tabSize * tabSize - column;
                buffer.deleteCharAt(idx);
                buffer.insert(idx, spaces, 0, count);
                idx += count;
                column += count;
                continue;
            }

            column = 0;
            idx++;
        }
    }


    //Returns the tokens of the statement that contains the given
    //  position (x = column, y = line)
    private ArrayList<Token> getCurrentStatement(Point caretLineAndColumn) {
        boolean caretReached = false;
        int column = caretLineAndColumn.x;
        int line = caretLineAndColumn.y;
        ArrayList<Token> tokens = new ArrayList<Token>();

        try {
            StringBuilder buffer = new StringBuilder(_editor.getText());
            buffer.append("  ");
            expandTabs(buffer);

            StringReader reader = new StringReader(buffer.toString());
            UCode_CharStream stream = new UCode_CharStream(reader, 1, 1);
            TCParserTokenManager tokenManager = new TCParserTokenManager(stream);
            System.currentTimeMillis();

            while (true) {
                Token nextToken = tokenManager.getNextToken();

                if ((nextToken.kind != 0) && (nextToken.kind != 9)
                        && (nextToken.kind != 15) && (nextToken.kind != 16)
                        && (nextToken.kind != 17)) {
                    if (!caretReached) {
                        // A collected token marks the caret as reached once it starts on a later
                        // line, or on the caret line with endColumn >= column - 1. For example, a
                        // caret at column 8 is reached by a token ending at column 7.
                        caretReached = !((nextToken.beginLine <= line)
                                && ((nextToken.beginLine != line)
                                        || (nextToken.endColumn < column - 1)));
                    }

                    //Join adjacent "grou" and "p" tokens into "group"
                    if (tokens.size() >= 1) {
                        Token last = tokens.get(tokens.size() - 1);
                        if ((last.kind == 59) && (nextToken.kind == 59)
                                && (last.endLine == nextToken.beginLine)
                                && (last.endColumn + 1 == nextToken.beginColumn)
                                && last.image.equalsIgnoreCase("grou")
                                && nextToken.image.equalsIgnoreCase("p")
                                && (nextToken.specialToken == null)) {
                            last.image = last.image + nextToken.image;
                            continue;
                        }
                    }

                    tokens.add(nextToken);
                    continue;
                }

                if (!caretReached && (nextToken.specialToken != null)) {
                    caretReached = !((nextToken.specialToken.beginLine <= line)
                            && ((nextToken.specialToken.endLine != line)
                                    || (nextToken.specialToken.endColumn < column - 1)));
                }

                // A kind 15, 16 or 17 token on the caret line whose columns span the caret also
                // counts as reaching it.
                if (!caretReached && ((nextToken.kind == 15)
                        || (nextToken.kind == 16) || (nextToken.kind == 17))
                        && (nextToken.endLine == line)
                        && (nextToken.beginColumn < column)
                        && (column - 1 <= nextToken.endColumn)) {
                    caretReached = true;
                }

                if (caretReached) {
                    // If the caret is reached before any token was collected, the token that
                    // reached it is returned on its own.
                    if (tokens.isEmpty()) {
                        tokens.add(nextToken);
                    }
                    break;
                }

                tokens.clear();

                // Kind 0 ends the scan even when the caret was never reached.
                if (nextToken.kind == 0) {
                    break;
                }
            }

            if (tokens.size() > 0) {
                Token last = tokens.get(tokens.size() - 1);
                // Trims a trailing kind 73 or 74 token and shifts its endColumn back by the number
                // of characters removed.
                if ((last.kind == 73) || (last.kind == 74)) {
                    String trimmed = last.image.trim();
                    int removed = last.image.length() - trimmed.length();
                    last.image = trimmed;
                    last.endColumn -= removed;
                }

                Token first = tokens.get(0);
                // A statement that begins after the caret does not contain it, so nothing is
                // returned.
                if ((line < first.beginLine)
                        || ((first.beginLine == line) && (column < first.beginColumn))) {
                    tokens.clear();
                }
            }

            System.currentTimeMillis();
            reader.close();
        }
        catch (TokenMgrError e) {
        }

        if (tokens.size() > 0) {
            Token first;

            //Strip matching parentheses that enclose the whole statement
            while (true) {
                first = tokens.get(0);
                Token last = tokens.get(tokens.size() - 1);

                if ((first.kind != 11) || (last.kind != 12)) {
                    break;
                }

                // Removes the outer pair only when the first token's match is exactly the last
                // token. "((a))" becomes "a", but "(a) (b)" is left alone.
                int dot = getDot(first.beginLine, first.beginColumn);
                try {
                    int matchingPosition = ((SCEditor) _editor)
                            .getMatchingCharacterPosition(dot);
                    if ((matchingPosition != -1)
                            && (matchingPosition == getDot(last.endLine, last.endColumn))) {
                        tokens.remove(tokens.size() - 1);
                        tokens.remove(0);
                        if (!tokens.isEmpty()) {
                            continue;
                        }
                    }
                }
                catch (BadLocationException e) {
                }

                break;
            }

            //Drop leading open parentheses that have no match
            while (!tokens.isEmpty() && ((first = tokens.get(0)).kind == 11)) {
                int dot = getDot(first.beginLine, first.beginColumn);
                try {
                    if (((SCEditor) _editor).getMatchingCharacterPosition(dot) != -1) {
                        break;
                    }

                    tokens.remove(0);
                }
                catch (BadLocationException e) {
                    break;
                }
            }
        }

        return tokens;
    }


    /**
     * Builds the statement suggestions from the tokens that end at or before the caret. Returns
     * null when nothing matches.
     */
    private ArrayList<TextCompletionListItem> buildListForNewStatement(
            ArrayList<Token> tokens, int line, int column) {
        ArrayList<TextCompletionListItem> items = null;
        int lastTokenBeforeCaret = -1;

        for (int i = 0; i < tokens.size(); i++) {
            Token token = tokens.get(i);

            if ((token.endLine < line)
                    || ((token.endLine == line) && (token.endColumn <= column))) {
                lastTokenBeforeCaret = i;
            }

            if ((token.beginLine > line)
                    || ((token.beginLine == line) && (token.beginColumn > column))) {
                break;
            }
        }

        //false when the caret directly follows the last token
        boolean precedingTokenComplete = true;
        // A token ending in the column right before the caret is still being typed, so an exact
        // match is offered as a statement rather than expanded.
        if ((lastTokenBeforeCaret != -1)
                && (tokens.get(lastTokenBeforeCaret).endColumn + 1 == column)) {
            precedingTokenComplete = false;
        }

        Vector statements = new Vector();
        Vector statementTypes = new Vector();

        String prefix;
        // Tokens are joined with single spaces, so line breaks and runs of spaces do not affect
        // the match. The prefix is null when no token precedes the caret.
        if (lastTokenBeforeCaret != -1) {
            StringBuilder buffer = new StringBuilder();
            for (int i = 0; i <= lastTokenBeforeCaret; i++) {
                if (i > 0) {
                    buffer.append(' ');
                }
                buffer.append(tokens.get(i));
            }
            prefix = buffer.toString();
        } else {
            prefix = null;
        }

        _client.getSQLStatements(prefix, statements, statementTypes);

        if (!statements.isEmpty()) {
            items = new ArrayList<TextCompletionListItem>();

            for (int i = 0; i < statements.size(); i++) {
                String statement = (String) statements.get(i);

                // Once the typed prefix is a complete statement, the keywords that can follow it
                // are listed instead of the statement itself.
                if (precedingTokenComplete && statement.equalsIgnoreCase(prefix)) {
                    addSQLKeywordsToCompletionList(prefix, items, "");
                } else {
                    items.add(new TextCompletionListItem(
                            (String) statements.get(i),
                            ((Integer) statementTypes.get(i)).intValue()));
                }
            }
        }

        if (_enableDBISQLSupport) {
            for (int i = 0; i < ISQLStatements.length; i++) {
                // A null prefix matches every ISQL statement. Otherwise the match is a
                // case-insensitive prefix match.
                if ((prefix == null) || prefix.regionMatches(true, 0,
                        ISQLStatements[i], 0, prefix.length())) {
                    if (items == null) {
                        items = new ArrayList<TextCompletionListItem>();
                    }

                    if (precedingTokenComplete
                            && ISQLStatements[i].equalsIgnoreCase(prefix)) {
                        addSQLKeywordsToCompletionList(prefix, items, "");
                    } else {
                        items.add(new ISQLStatementTextCompletionListItem(
                                ISQLStatements[i], 0));
                    }
                }
            }
        }

        return items;
    }

}   //End of class TextCompleter
