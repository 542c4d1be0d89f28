package com.welredex.textCompleter;
import com.sybase.central.editor.SCEditor;
import com.sybase.util.FileUtil;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowListener;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

import javax.swing.AbstractAction;
import javax.swing.InputMap;
import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class TextCompleter implements DocumentListener, KeyListener,
                                      WindowListener, ComponentListener,
                                      MouseListener {

    // If true, the completer is not opened automatically while typing
    private static boolean _dontOpenAutomatically = false;
    // If true, automatically complete the text if only one item matches
    private static boolean _completeIfSingleMatch = false;

    /**
     * These options are static, so a change applies to every TextCompleter in the process.
     */
    private static boolean _showToolTips = true;
    private static boolean _quoteNames = false;
    private static boolean _enterKeySelectsText = true;
    private static int _autoOpenDelay = 400;
    private static boolean _completeBracketsAndStrings = true;

    private static boolean _defShowTablesAndViews = true;
    private static boolean _defShowProcedures = true;
    private static boolean _defShowColumns = true;
    private static boolean _defShowBIFs = true;
    private static boolean _defShowSystemObjects = false;
    private static boolean _defShowOwnerNames = true;
    private static boolean _loadSettings = true;
    private static boolean _saveSettings = false;
    /**
     * setSettings always forces this flag and _showSchemas to true, so getSettings always reports
     * 0x0800 and 0x4000.
     */
    private static boolean _showSQLKeywords = true; // Not modifiable
    private static boolean _showSchemas = true; // Not modifiable

    private JEditorPane _editor = null;
    private TextCompletionList _list = null;
    private JPanel _listDialog = null;
    private TextCompleterClient _client = null;
    private AutomaticOpener _automaticOpener = null;
    private BracketCompleter _bracketCompleter = null;
    private PrototypeToolTip _prototypeToolTip = null;
    private Timer _autoOpenTimer = null;
    private boolean _enableDBISQLSupport = false;

    // Help Stuff
    private static SAHelpManager _helpManager = null;

    private static final KeyStroke DEFAULT_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK);

    // Alternate stroke (CTRL+SHIFT+SPACE) used for Japanese, Chinese and Korean locales.
    private static final KeyStroke ALT_KEY_STROKE = KeyStroke.getKeyStroke(KeyEvent.VK_SPACE, KeyEvent.CTRL_MASK | KeyEvent.SHIFT_MASK);

    /**
     * Inserts the matching closer as brackets and quotes are typed, and steps over a closer that
     * is already present. Applies only to SCEditor documents whose type does not start with
     * "plain", and never inside a comment.
     */
    private class BracketCompleter implements KeyListener {

        BracketCompleter() {
            _editor.addKeyListener(BracketCompleter.this);
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        /**
         * Key listeners run before the typed character enters the document, so the caret is still
         * in front of it. Insertions are deferred with invokeLater so they land after the typed
         * character. Removals done directly here let the typed character replace the one already
         * in the document.
         */
        public void keyTyped(KeyEvent e) {
            if(!_completeBracketsAndStrings) {
                return;
            }
            if(!(_editor instanceof SCEditor)) {
                return;
            }
            String edType = ((SCEditor)_editor).getEditorType();
            if(edType == null) {
                return;
            }
            if(edType.startsWith("plain")) {
                return;
            }

            int caretPosition = _editor.getCaretPosition();
            SCEditor scEditor = (SCEditor)_editor;
            if(scEditor.isPositionInComment(caretPosition)) {
                return;
            }
            Document doc = _editor.getDocument();
            char ch = e.getKeyChar();

            final String fText;
            if(ch == '(') {
                fText = ")";
            } else if(ch == '[') {
                fText = "]";
            } else if(ch == '{') {
                fText = "}";
            } else {
                fText = null;
            }

            if(fText != null) {
                //
                // Opening bracket
                //

                // If we are not at end of document, then we can only auto-insert
                // if next character is whitespace
                if(caretPosition < doc.getLength()) {
                    try {
                        String nextChar = doc.getText(caretPosition, 1);
                        if(!Character.isWhitespace(nextChar.charAt(0))) {
                            return;
                        }
                    } catch(BadLocationException ble) {
                        return;
                    }
                }

                // Scans to the end of the line. An unmatched closer of the same kind there will
                // pair with the new opener, so no closer is added.
                for(int i = caretPosition; i < doc.getLength(); ++i) {
                    try {
                        char nextCh = doc.getText(i,1).charAt(0);
                        if((ch == '(' && nextCh == ')') ||
                           (ch == '[' && nextCh == ']') ||
                           (ch == '{' && nextCh == '}')) {
                            if(!scEditor.hasMatchingCharacter(i)) {
                                return;
                            }
                        }
                        if(nextCh == '\r' || nextCh == '\n') {
                            break;
                        }
                    } catch(BadLocationException ble) {
                        break;
                    }
                }

                // Example: with "foo|" and '(' typed, the deferred run sees "foo(|" with the caret
                // at 4. It inserts ")" and puts the caret back at 4, giving "foo(|)".
                SwingUtilities.invokeLater(new Runnable() {
                   public void run() {
                       int caretPosition = _editor.getCaretPosition();
                       Document doc = _editor.getDocument();
                       try {
                           // Caret events are suppressed while the closer is inserted and the
                           // caret is reset. The tool tip is reopened only when ')' was inserted.
                           _prototypeToolTip.ignoreCaretEvents(true);

                           doc.insertString(caretPosition, fText, null);
                           _editor.setCaretPosition(caretPosition);

                           _prototypeToolTip.ignoreCaretEvents(false);

                           if(fText.charAt(0) == ')') {
                               _prototypeToolTip.reopen();
                           }
                       } catch(BadLocationException ble) {
                       }
                   }
                });

            } else {
                boolean closingBracket = true;
                if(ch != ')' && ch != ']' && ch != '}') {
                    closingBracket = false;
                }

                if(closingBracket) {
                    int caretPosition2 = _editor.getCaretPosition();
                    Document doc2 = _editor.getDocument();
                    if(caretPosition2 < doc2.getLength()) {
                        try {
                            String nextChar = doc2.getText(caretPosition2,1);
                            // Only a closer that already has a match is removed. The typed one
                            // then takes its place, so the caret steps over it.
                            if(nextChar.charAt(0) == ch &&
                               scEditor.hasMatchingCharacter(caretPosition2)) {
                                doc2.remove(caretPosition2, 1);
                            }
                        } catch(BadLocationException ble)
                        {
                        }
                    }
                } else {
                    if(ch == '\'') {
                        //
                        // Check for string completion
                        //

                        int caretPosition2 = _editor.getCaretPosition();
                        // In an unterminated string, the typed apostrophe closes it, so nothing is
                        // added.
                        if(scEditor.isPositionInOpenString(caretPosition2)) {
                            return;
                        }

                        if(scEditor.isPositionInString(caretPosition2)) {
                            Document doc2 = _editor.getDocument();
                            if(caretPosition2 < doc2.getLength()) {
                                try {
                                    String nextChar = doc2.getText(caretPosition2,1);
                                    if(nextChar.charAt(0) == ch) {
                                        doc2.remove(caretPosition2, 1);
                                    }
                                } catch(BadLocationException ble)
                                {
                                }
                            }
                        } else {
                            //
                            // We're not in a string
                            //

                            // Count apostrophes to determine if we're at the beginning, middle or end
                            // of a string.
                            // If we're in the middle, we don't try quote completion
                            Document doc2 = _editor.getDocument();
                            // Counts apostrophes up to the end of the line. Example: with "| x'"
                            // one apostrophe follows, the count is odd, and no quote is added.
                            int apostrophes = 0;
                            for(int i = caretPosition2; i < doc2.getLength(); ++i) {
                                try {
                                    char nextChar = doc2.getText(i,1).charAt(0);
                                    if(nextChar == ch) {
                                        ++apostrophes;
                                    } else if(nextChar == '\r' || nextChar == '\n') {
                                        break;
                                    }
                                } catch(BadLocationException ble) {
                                    break;
                                }
                            }

                            if(apostrophes % 2 != 0) {
                                // We're in the middle, do not insert a matching apostrophe
                                return;
                            }

                            // We're at the beginning or end.  Check if we're on an identifier
                            try {
                                // A quote directly before or after identifier text (Java
                                // identifier characters or '@') is treated as part of a name, not
                                // the start of a string.
                                char nextChar = doc2.getText(caretPosition2, 1).charAt(0);
                                if(nextChar == '@' || Character.isJavaIdentifierStart(nextChar)) {
                                   return;
                                }
                                if(caretPosition2 > 0) {
                                    nextChar = doc2.getText(caretPosition2-1, 1).charAt(0);
                                    if(nextChar == '@' || Character.isJavaIdentifierPart(nextChar)) {
                                       return;
                                    }
                                }
                            } catch(BadLocationException ble) {
                                return;
                            }

                            // we're at the beginning or end of a string... complete it
                            SwingUtilities.invokeLater(new Runnable() {
                               public void run() {
                                   int caretPosition2 = _editor.getCaretPosition();
                                   Document doc2 = _editor.getDocument();
                                   try {
                                       doc2.insertString(caretPosition2, "'", null);
                                       _editor.setCaretPosition(caretPosition2);
                                   } catch(BadLocationException ble) {
                                   }
                               }
                            });
                        }
                    } else if(ch == '"' || ch == '`') {
                        // The typed character is captured so that the deferred insertion adds the
                        // same kind of quote.
                        final String specialIdentifierQuote = new String(new char[] { ch });

                        //
                        // Check for string completion
                        //
                        int caretPosition2 = _editor.getCaretPosition();
                        Document doc2 = _editor.getDocument();
                        // Check if we're immediately before an identifier quote
                        // character.  If so, jump over it instead of completing
                        // the identifier quote.
                        if(caretPosition2 < doc2.getLength()) {
                            try {
                                String nextChar = doc2.getText(caretPosition2,1);
                                // A following quote of the same kind is always stepped over here,
                                // with no matching check, unlike the bracket case.
                                if(nextChar.charAt(0) == ch) {
                                    doc2.remove(caretPosition2, 1);
                                    return;
                                }
                            } catch(BadLocationException ble)
                            {
                            }
                        }

                        // Count identifier string literal quote characters to
                        // determine if we're at the beginning, middle or end
                        // of a string literal.
                        // If we're in the middle, we don't try quote completion.
                        // First, count backwards.
                        int apostrophes = 0;
                        // Counts backward first. Quotes after the caret are counted only when none
                        // precede it on this line. Example: 'a "b|' has one quote before the
                        // caret, which is odd, so nothing is completed.
                        for(int i = caretPosition2 - 1; i >= 0; --i) {
                            try {
                                char prevChar = doc2.getText(i,1).charAt(0);
                                if(prevChar == ch) {
                                    ++apostrophes;
                                } else if(prevChar == '\r' || prevChar == '\n') {
                                    break;
                                }
                            } catch(BadLocationException ble) {
                                break;
                            }
                        }

                        if(apostrophes == 0) {
                            // No identifier quotes before the cursor.  Count identifier
                            // quotes after cursor.
                            for(int i = caretPosition2; i < doc2.getLength(); ++i) {
                                try {
                                    char nextChar = doc2.getText(i,1).charAt(0);
                                    if(nextChar == ch) {
                                        ++apostrophes;
                                    } else if(nextChar == '\r' || nextChar == '\n') {
                                        break;
                                    }
                                } catch(BadLocationException ble) {
                                    break;
                                }
                            }
                        }

                        if(apostrophes % 2 != 0) {
                            // We're in the middle, do not insert a matching identifier quote
                            return;
                        }

                        // Check if we're on an identifier
                        try {
                            char nextChar = doc2.getText(caretPosition2, 1).charAt(0);
                            if(nextChar == '@' || Character.isJavaIdentifierStart(nextChar)) {
                               return;
                            }
                            if(caretPosition2 > 0) {
                                nextChar = doc2.getText(caretPosition2-1, 1).charAt(0);
                                if(nextChar == '@' || Character.isJavaIdentifierPart(nextChar)) {
                                   return;
                                }
                            }
                        } catch(BadLocationException ble) {
                            return;
                        }

                        // We're at the beginning or end of a string literal.  Complete it.
                        SwingUtilities.invokeLater(new Runnable() {
                           public void run() {
                               int caretPosition2 = _editor.getCaretPosition();
                               Document doc2 = _editor.getDocument();
                               try {
                                   doc2.insertString(caretPosition2, specialIdentifierQuote, null);
                                   _editor.setCaretPosition(caretPosition2);
                               } catch(BadLocationException ble) {
                               }
                           }
                        });
                    }
                }
            }
        }

        /**
         * Does nothing when _editor is null.
         */
        void destroy() {
            if(_editor != null) {
                _editor.removeKeyListener(BracketCompleter.this);
            }
        }
    }

    /**
     * Schedules the completer to open after a pause in typing, when the caret follows identifier
     * text, a '.', or a backspace that qualifies.
     */
    private class AutomaticOpener implements KeyListener {
        private int _caretPosition = -1;

        AutomaticOpener() {
            _editor.addKeyListener(AutomaticOpener.this);
        }

        public void keyPressed(KeyEvent e) {
        }

        public void keyReleased(KeyEvent e) {
        }

        void destroy() {
            if(_editor != null) {
                _editor.removeKeyListener(AutomaticOpener.this);
            }
        }

        public void keyTyped(KeyEvent e) {
            if(_dontOpenAutomatically) {
                return;
            }

            measureTypingSpeed(e);

            // A key typed with Ctrl, Meta or Alt held closes an open list and never schedules an
            // automatic open.
            if((e.getModifiersEx() & (KeyEvent.CTRL_DOWN_MASK | KeyEvent.META_DOWN_MASK | KeyEvent.ALT_DOWN_MASK)) != 0) {
                if(_list != null) {
                    closeCompleter(false);
                }
                return;
            }

            // No open is scheduled while the list panel exists.
            if(_listDialog != null) {
                return;
            }

            boolean openWindow = false;
            char ch = e.getKeyChar();
            if(!isIdentifierSeparatingCharacter(ch) || ch == '.' || (ch == '\b' && backspaceShouldOpenCompleter())) {
                // Read during keyTyped, so this is the caret position before the typed character
                // is applied.
                int caretPosition = _editor.getCaretPosition();

                if(caretPosition == 0) {
                    openWindow = true;
                } else if(caretPosition > 0) {
                    if(_editor instanceof SCEditor) {
                        if(!((SCEditor)_editor).isPositionTextOrKeyword(caretPosition)) {
                            return;
                        }
                    }
                    if(caretPosition < _editor.getDocument().getEndPosition().getOffset()) {
                        try {
                            // A letter or digit right at the caret means the caret is inside a
                            // word, so nothing opens.
                            char chCaret = _editor.getText(caretPosition, 1).charAt(0);
                            if(Character.isLetterOrDigit(chCaret)) {
                                return;
                            }
                        } catch (BadLocationException e1) {
                            return;
                        }
                    }

                    // Reads at most 512 preceding characters, then trims them to the current line.
                    // Example: caret 700 reads offsets 188 to 699.
                    int startPosition = caretPosition - 512;
                    if(startPosition < 0) {
                        startPosition = 0;
                    }
                    int length = caretPosition - startPosition;
                    String txtPreceding = null;
                    try {
                        txtPreceding = _editor.getText(startPosition, length);
                    } catch (BadLocationException e1) {
                        return;
                    }

                    for(int i = txtPreceding.length()-1; i >= 0; --i) {
                        char chPreceding = txtPreceding.charAt(i);
                        if(chPreceding == '\r' || chPreceding == '\n') {
                            txtPreceding = txtPreceding.substring(i+1);
                            break;
                        }
                    }

                    // An empty result means the caret is at the start of a line.
                    length = txtPreceding.length();
                    if(length == 0) {
                        openWindow = true;
                    } else {
                        char chPreceding = txtPreceding.charAt(length-1);
                        if(isIdentifierSeparatingCharacter(chPreceding)) {
                            // Previous character, immediately before caret, is not a letter/digit.
                            openWindow = true;
                        } else {
                            boolean testMe = false;
                            // When the loop ends, testMe reflects the first character of the word
                            // before the caret. "abc1" starts with a letter and opens the list;
                            // "12ab" starts with a digit and does not.
                            for(int i = length-1; i >= 0; --i) {
                                chPreceding = txtPreceding.charAt(i);
                                if(Character.isLetter(chPreceding)) {
                                    testMe = true;
                                } else if(Character.isDigit(chPreceding)) {
                                    testMe = false;
                                } else {
                                    break;
                                }
                            }

                            if(testMe) {
                                openWindow = true;
                            }
                        }
                    }
                }
                if(openWindow) {
                    if(_autoOpenTimer == null) {
                        // The timer is created only once, so _autoOpenDelay is read only at that
                        // point. It fires a single time per restart.
                        _autoOpenTimer = new Timer(_autoOpenDelay, new ActionListener() {
                           public void actionPerformed(ActionEvent aev) {
                               // Opens only if the caret is still where the keystroke was expected
                               // to leave it, so moving the caret during the delay cancels the
                               // open.
                               if(_caretPosition == _editor.getCaretPosition()) {
                                   openCompleter(true);
                               }
                           }
                        });
                        _autoOpenTimer.setRepeats(false);
                    }

                    // Restarting on each qualifying key means the list opens only after a pause of
                    // the delay (400 ms by default) with no further typing.
                    _autoOpenTimer.restart();

                    if(e.getKeyChar() != '\b') {
                        _caretPosition = caretPosition+1;  // A character is being inserted
                    } else {
                        _caretPosition = caretPosition;  // A character is being removed (backspace key)
                    }

                } else {
                    // Any keystroke that does not qualify stops a pending open.
                    if(_autoOpenTimer != null) {
                        if(_autoOpenTimer.isRunning()) {
                            _autoOpenTimer.stop();
                        }
                    }
                }
            } else {
                if(_autoOpenTimer != null) {
                    if(_autoOpenTimer.isRunning()) {
                        _autoOpenTimer.stop();
                    }
                }
            }
        }

        /**
         * A character that cannot be read is left as 0. An empty document never opens the
         * completer.
         */
        private boolean backspaceShouldOpenCompleter() {
            Document doc = _editor.getDocument();
            if(doc.getLength() == 0) {
                return false;
            }

            int caretPosition = _editor.getCaretPosition();
            char chPreceding = 0;
            if(caretPosition > 0) {
                try {
                    chPreceding = _editor.getText(caretPosition-1, 1).charAt(0);
                } catch (BadLocationException e) {
                }
            }
            
            char chCurrent = 0;
            try {
                chCurrent = _editor.getText(caretPosition, 1).charAt(0);
            } catch (BadLocationException e) {
            }

            if(!isIdentifierSeparatingCharacter(chPreceding) &&
               isIdentifierSeparatingCharacter(chCurrent)) {
                // The character about to be removed (removed by pressing backspace)
                // is a non-separator character, and the character after the
                // caret is a separator character.
                return true;
            }
            return false;
        }

    }

    /**
     * Parameterized constructor, initializes the TextCompleter with TextCompleterClient implementation.
     *
     * @param editor A JEditorPane.
     * @param client A TextCompleterClient.
     */
    public TextCompleter(JEditorPane editor, TextCompleterClient client) {
        _editor = editor;
        _client = client;
        // Reload settings if not done already.
        if(_loadSettings) {
            loadSettings();
            _loadSettings = false;
        }

        // Both strokes are bound in every editor regardless of locale. getInitiatingKeyStroke only
        // chooses which one it returns.
        InputMap im = editor.getInputMap();
        im.put(DEFAULT_KEY_STROKE, "openTextCompleter");
        im.put(ALT_KEY_STROKE, "openTextCompleter");
        AbstractAction action = new AbstractAction("openTextCompleter") {
            public void actionPerformed(ActionEvent ev) {
                openCompleter();
            }
        };

        editor.getActionMap().put("openTextCompleter", action);

        // These constructors register themselves on _editor, so the field must be assigned first.
        _automaticOpener = new AutomaticOpener();
        _bracketCompleter = new BracketCompleter();

        // The tool tip exists only for an SCEditor. BracketCompleter reaches it only after its own
        // SCEditor check, so it is never null there.
        if(_editor instanceof SCEditor) {
            _prototypeToolTip = new PrototypeToolTip();
        }
    }

    /**
     * Returns the key stroke that invokes completion: CTRL+SPACE, or
     * CTRL+SHIFT+SPACE on a Japanese/Chinese/Korean platform.
     */
    public static KeyStroke getInitiatingKeyStroke() {
        String lang = System.getProperty("user.language");
        if (lang.equals("ja") || lang.equals("zh") || lang.equals("ko")) {
          return ALT_KEY_STROKE;
        }

        return DEFAULT_KEY_STROKE;
    }

    /**
     * Returns the TextCompleterClient object that was passed into this class.
     * @return TextCompleterClient that this TextCompleter has.
     */
    public TextCompleterClient getTextCompleterClient() {
        return _client;
    }

    void enableDBISQLSupport() {
        _enableDBISQLSupport = true;
    }

    /**
     * NO-OP. Needed for backwards compatibility only.
     */
    @Deprecated
    public static void setHelpFolder(String p_folderPath, String p_connectionHintID,
            String p_dialogHintString) {
    }

    /**
     * Brings up the SQL Anywhere help index with the given ID as the target.
     */
    static void updateHelpWindow(String p_ID, Window win) {
        // Load up the help manager, if not already done.
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        _helpManager.showHelpIndex(p_ID, win);
    }

    /**
     * Returns the Help IDs to use for the given SQL keyword, name, or statement.
     */
    static String[] getHelpIDForSQL(String p_sql) {
        // Load up the help manager, if not already done.
        if (_helpManager == null) {
            _helpManager = new SAHelpManager();
        }
        return _helpManager.getHelpIDForSQL(p_sql);
    }

    /**
     * Sets the options using the given integer value, with all options specified.
     *
     * @param val Represents the new option values
     */
    public static void setSettings(int val) {
        // 0x7FFF covers every bit, so the bracket and string completion bit is applied too.
        setSettings(val, 0x7FFF);
    }

    /**
     * Sets the options using the given integer value.
     * Only the bracket/string completion option honours the mask.
     *
     * @param val Represents the new option values
     * @param mask The specified options
     */
    private static void setSettings(int val, int mask) {
        // Bit layout: 0x0010 system objects, 0x0020 complete a single match, 0x0040 quote names,
        // 0x0080 owner names, 0x0100 tool tips, 0x0400 do not open automatically, 0x1000 ENTER
        // does not select text, 0x2000 bracket and string completion. Bits 0x0001 to 0x0008 are
        // not read here, so the table, procedure, column and function defaults are left unchanged
        // by this call.
        _dontOpenAutomatically = (val & 0x0400) != 0;
        _completeIfSingleMatch = (val & 0x0020) != 0;
  
        _defShowSystemObjects = (val & 0x0010) != 0;
        _quoteNames = (val & 0x0040) != 0;
        _defShowOwnerNames = (val & 0x0080) != 0;
        _showToolTips = (val & 0x0100) != 0;
        _showSQLKeywords = true;
        _showSchemas = true;
        // This bit has the inverse sense: set means ENTER does not select text.
        _enterKeySelectsText = (val & 0x1000) == 0;
        if((mask & 0x2000) != 0) {
            _completeBracketsAndStrings = (val & 0x2000) != 0;
        }

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns a non-negative integer value representing the options.
     * See setSettings for the bitflag values.
     */
    public static int getSettings() {
        // Each flag has its own bit, so adding is the same as OR. With the values loadSettings
        // applies by default, the result is 0x690F: 0x000F for the four object kinds, plus 0x0100,
        // 0x0800, 0x2000 and 0x4000. 0x0200 is never set here.
        int val = 0;
        if (_defShowTablesAndViews) {
            val += 0x0001; // default to show tables
        }
        if (_defShowColumns) {
            val += 0x0004; //default to show columns
        }
        if (_defShowProcedures) {
            val += 0x0002; //default to show procedures
        }
        if (_defShowBIFs) {
            val += 0x0008; //default to show functions
        }
        if (_defShowSystemObjects) {
            val += 0x0010; //default to show system objects
        }
        if (_showSQLKeywords) {
            val += 0x0800; //default to show SQL keywords
        }
        if (_showSchemas) {
            val += 0x4000; //default to show schemas
        }
        if (_quoteNames) {
            val += 0x0040; //default to quote names
        }
        if (_defShowOwnerNames) {
            val += 0x0080; //default to show owner names
        }
        if (_showToolTips) {
            val += 0x0100; //default to rich tool tips
        }
        if (_completeIfSingleMatch) {
            val += 0x0020; //default to complete automatically if only one match
        }
        if (_completeBracketsAndStrings) {
            val += 0x2000; //default to complete brackets/quotes automatically
        }
        if (_dontOpenAutomatically) {
            val += 0x0400; //default to not open automatically
        }
        if (!_enterKeySelectsText) {
            val += 0x1000; //ENTER key does not select text
        }

        return val;
    }

    /**
     * Save the default options into the settings file.
     */
    public static void saveSettings() {
        BufferedOutputStream stream = null;
        
        Properties props = new Properties();
        props.setProperty("Settings", Integer.toString(getSettings()));
        // Storing the full mask 0x7FFF makes a later loadSettings apply the 0x2000 bracket and
        // string completion bit instead of falling back to its narrower default mask.
        props.setProperty("Mask", Integer.toString(0x7FFF));
        try {
            File propertiesFile = new File(getSettingsFileName());
            stream = new BufferedOutputStream(new FileOutputStream(propertiesFile));
            props.store(stream, "");
            FileUtil.limitAccessToCurrentUser(propertiesFile);
        } catch (IOException e) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e) {
                }
            }
        }

        // The flag is cleared even when the write failed, because IOException is swallowed above.
        _saveSettings = false;
    }

    /**
     * Load the default options from the settings file.
     */
    public static void loadSettings() {
        BufferedInputStream stream = null;
        // Defaults are applied first, so a missing, unreadable or malformed file leaves these
        // values in place. 0x6B0F turns on tool tips and bracket completion, and leaves owner
        // names, quoted names, system objects and single-match completion off. With 0x1000 clear,
        // ENTER selects text.
        setSettings(0x6B0F); // set all default
        Properties props = new Properties();
        try {
            stream = new BufferedInputStream(new FileInputStream(getSettingsFileName()));
            props.load(stream);
            String cnnProps = props.getProperty("Mask");
            // 8191 is 0x1FFF, which leaves out 0x2000. A file with no Mask entry therefore keeps
            // bracket and string completion at the default set above, rather than taking it from
            // the stored Settings value.
            int mask = 8191;
            if (cnnProps != null && !cnnProps.isEmpty()) {
                try {
                    mask = Integer.parseInt(cnnProps);
                    if (mask > 32767) {
                        mask = 32767;
                    }
                } catch (NumberFormatException e) {
                    mask = 32767;
                }
            }
            cnnProps = props.getProperty("Settings"); //$NON-NLS-1$
            if (cnnProps != null && cnnProps.length() != 0) {
                try {
                    setSettings(Integer.parseInt(cnnProps), mask);
                } catch (NumberFormatException e) {
                }
            }
        } catch (FileNotFoundException e1) {
        } catch (IOException e1) {
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException e1) {
                }
            }
        }

        // setSettings marks the settings as changed; clearing the flag here keeps freshly loaded
        // values from counting as changes.
        _saveSettings = false;
    }
    
    /**
     * Get the file name of the file containing the stored settings
     */
    protected static String getSettingsFileName() {
        // Example: the user configuration directory followed by ".textCompleter16".
        StringBuffer fileName = new StringBuffer(256);
        fileName.append(Platform.getUserConfigurationDirectory(null));
        fileName.append(".textCompleter"); //$NON-NLS-1$
        fileName.append(Integer.toString(16));
        return fileName.toString();
    }

    /**
     * Returns whether or not to show tables and views by default
     * @return boolean
     */
    static boolean getShowTablesAndViews() {
        return _defShowTablesAndViews;
    }

    /**
     * Sets whether or not to show tables and views by default
     * @param val The new value
     */
    static void setShowTablesAndViews(boolean val) {
        _defShowTablesAndViews = val;

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns whether or not to show procedures by default
     * @return boolean
     */
    static boolean getShowProcedures() {
        return _defShowProcedures;
    }

    /**
     * Sets whether or not to show procedures by default
     * @param val The new value
     */
    static void setShowProcedures(boolean val) {
        _defShowProcedures = val;

        // Set _saveSettings to true so that the new settings get saved.
        _saveSettings = true;
    }

    /**
     * Returns whether or not to show columns by default
     * @return boolean
     */
    static boolean getShowColumns() {
        return _defShowColumns;
    }

}
