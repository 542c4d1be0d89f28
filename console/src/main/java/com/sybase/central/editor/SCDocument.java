package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;

import java.awt.Point;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Element;
import javax.swing.text.GapContent;
import javax.swing.text.PlainDocument;
import javax.swing.text.Segment;
import javax.swing.undo.CompoundEdit;

/**
*
* This object handles the document that is managed by the editor.  It
* is the common interface between the viewer (JEditorPane) and the file
* itself.  It stores the offset of the most recent model event.  It is
* the responsibility of the token stream to interpret the document.
*
*/

class SCDocument extends PlainDocument {

    /**
    *
    * This static final Object serves solely as a key by which comment
    * elements can be recognized in the element hierarchy.
    *
    */

    static final Object CommentAttribute = new AttributeKey();

    /**
     * The key's identity is what matters: comparisons of the attribute use this single instance,
     * so no other key can collide with it.
     */
    static class AttributeKey {
        /** hidden constructor */
        private AttributeKey() {}


    /**
    *
    * Simple <code>toString</code> method for attribute key.
    *
    */

        public String toString() {
        return "comment";
        }
    }

    public void addDocumentListener(DocumentListener listener) {
        super.addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener) {
        super.removeDocumentListener(listener);
    }

    /**
    *
    * Constructs an empty document.
    * @param language
    *               the type of language that the document will contain.  This
    *               is the name of the parser to use for scanning the token
    *               stream.
    * @param parser the language specific parser used to generate the token
    *               stream
    *
    */

    SCDocument(String language, Parser parser) {
        super(new GapContent(1024));
        _language = language;
        _parser = parser;
    }

    /**
    * Creates the scanner used by the styling engine for parser information.
    * returns the newly created Scanner
    */
    Scanner createScanner() {
        return new Scanner(_parser);
    }

    /**
    *
    * Support for the semantic parser: returns the scanner start position
    * of a given offset, stepping back over preceding comment elements.
    *
    */

    int getScannerStart(int offset) {
        Element rootElement = getDefaultRootElement();
        int index = rootElement.getElementIndex(offset);
        Element element = rootElement.getElement(index);
        AttributeSet as = element.getAttributes();

        // Walks back over consecutive comment lines so scanning starts outside a multi-line
        // comment; at index 0 it stops even if that line is a comment.
        while (as.isDefined(CommentAttribute) && index > 0) {
            element = rootElement.getElement(--index);
            as = element.getAttributes();
        }
        // Returns the start of the first non-comment line found, or of line 0 when every earlier
        // line is a comment.
        return element.getStartOffset();
    }

    /**
    * Records the offset of the insertion so that the syntax highlighter
    * can lex the affected token(s).
    *
    * @param e     the document event describing the insertion.
    * @param attr  the attributes of the inserted content.
    */
    protected void insertUpdate (AbstractDocument.DefaultDocumentEvent e, AttributeSet attr) {
        // The flag and offset are set before the superclass updates the element structure, so they
        // already hold when listeners are notified of the change.
        setRecentlyChanged(true);
        _changeOffset = e.getOffset();
        super.insertUpdate(e,attr);
    }

    /**
    * Records the offset of the removal so that the syntax highlighter
    * can lex the affected token(s).
    *
    * @param e     the document event describing the removal.
    */
    protected void removeUpdate (AbstractDocument.DefaultDocumentEvent e) {
        // The offset is recorded before the superclass removes the line elements, while the event
        // still describes the original positions.
        setRecentlyChanged(true);
        _changeOffset = e.getOffset();
        super.removeUpdate(e);
    }

    /**
    * Set a flag indicating that the document has recently changed.  This is
    * used to reduce range of tokens looked at to fix syntax style highlighting.
    */
    protected void setRecentlyChanged(boolean changed) {
        _recentlyChanged = changed;
        // Any edit invalidates bracket offsets, so the cached list is dropped and rebuilt on the
        // next query.
        if (changed) {
            // clear any bracket list if the document changes
            _bracketList = null;
        }
    }

    protected boolean isRecentlyChanged() {
        return _recentlyChanged;
    }

    protected int getChangeOffset() {
        return _changeOffset;
    }

    /**
    * override so we can be sure to clear the bracket list when the changes
    * are no longer recent
    */
    protected void fireChangedUpdate(DocumentEvent e) {
        super.fireChangedUpdate(e);
        // Attribute changes also drop the cache, after listeners have run, so a query made during
        // notification may still see the old list.
        _bracketList = null;
    }

    /**
    *
    * This object provides the capability to step forward through the token
    * stream on a document basis.  It also can obtain the current token
    * and provide the offsets for that token.
    *
    */

    class Scanner {


        /**
        * Default constructor for the scanner.  The parser is created from
        * the document's language name.
        */
        Scanner() {
            _scannerParser = null;

            init();
        }


        Scanner(Parser parser) {
            _scannerParser = parser;

            init();
        }

	/**
	 *
	 * Initialize the scanner.
	 *
	 */
        private void init() {

            if (_scannerParser == null) {

                try {
                    // Builds the class name from the language, e.g. "sql" gives
                    // "com.sybase.central.editor.SqlParser"; an empty language throws here and
                    // falls through to the plain parser.
                    _scannerParser = (Parser) Class.forName("com.sybase.central.editor." +
                        Character.toUpperCase(_language.charAt(0)) + _language.substring(1) + "Parser").newInstance();
                }
                catch (Exception e1) {
                    try {
                        _scannerParser = (Parser) Class.forName("com.sybase.central.editor.PlainParser").newInstance();
                    }
                    catch (Exception e2) {
                        // If even the plain parser cannot be loaded the scanner is left without a
                        // parser and every later call on it will fail.
                        ExceptionHandler.handleException(e2);
                        return;
                    }
                }
            }
            // The second argument is an end offset, not a length: createReader takes (start, end).
            _scannerParser.ReInit(createReader(0, getLength()));

        }


        /**
        *
        * Method for updating or reinitializing the input stream used
        * in reading the token stream.
        *
        */

        void setRange(int startOffs, int endOffs) {
            // Token offsets from the parser are relative to startOffs, so _rangeStart must be kept
            // in step with each new range.
            _scannerParser.ReInit(createReader(startOffs, endOffs));

            _rangeStart = startOffs;
        }

        /**
        *
        * Retrieves the start offset of the current token within the document.
        *
        */

        final int getStartOffset() {
            return _scannerParser.getBeginOffset() + _rangeStart;
        }

        /**
        *
        * Retrieves the end offset of the current token within the document.
        *
        */

        final int getEndOffset() {
            // The parser's end offset is inclusive; adding 1 gives an exclusive end, e.g. a token
            // at relative 3..5 with range start 10 yields 13 and 16.
            return _scannerParser.getEndOffset() + _rangeStart + 1;
        }

        /**
        *
        * Retrieves the image of the current token.
        *
        */

        String getToken() {
            return _scannerParser.getToken(0).image;
        }

        /**
        *
        * Retrieves the type of the current token.
        *
        */
        int getTokenType() {
            return _scannerParser.getToken(0).kind;
        }

        /**
        *
        * Retrieves the token occurring after the current one.  The method
        * updates the internal token pointer and return value.
        *
        */

        String getNextToken() {
            try {
                return _scannerParser.getNextToken().image;
            }
            catch (TokenMgrError e) {
                // skip the offending character and try again
                try {
                    // Consumes the one character the lexer rejected so the retry makes progress;
                    // the recursion repeats once per bad character.
                    _scannerParser.readChar();
                    return getNextToken();
                } catch (Exception e2) {
                    // An empty image signals the caller that no further token could be read.
                    return "";
                }
            }
        }

        /**
        *
        * Cleanup function; releases the parser.
        *
        */

        void destroy() {
            _scannerParser = null;
        }

	//
	// Fields.
	//

	int _rangeStart = 0;
	Parser _scannerParser = null;

    }

    /**
     *
     * @return a reader over the given range of the document for use in the
     * tokenizer.
     *
     */

    StringReader createReader(int offs, int len) {
        String s;
        try {
            // The second parameter is an end offset, so the length passed is len - offs; a range
            // outside the document gives an empty reader rather than an error.
            s = getText(offs, len - offs);
        }
        catch (BadLocationException e) {
            s = "";
        }
        return new StringReader(s);
    }

    /**
     *
     * For memory management it is sometimes necessary to discard the document
     * so that it can be removed from memory. This releases the language,
     * the parser and the bracket list.
     *
     */

    void destroy() {
        _language = null;
        _parser = null;
        _bracketList = null;
    }
    // This is set true if startUndoableSequence() is called. While it is
    // set, undoable edits are collected into a single compound edit until
    // endUndoableSequence() wraps up the editing actions that took place.
    private boolean _inUndoableSequence = false;
    // current compound edit in progress or null
    private CompoundEdit _compoundEdit = null;

    void startUndoableSequence() {
        // Closing any open sequence first means nested starts never merge into an earlier compound
        // edit.
        endUndoableSequence();
        _inUndoableSequence = true;
    }

    void endUndoableSequence() {
        // end() is called only while the edit is still in progress; calling it twice would be an
        // error for CompoundEdit.
        if (_compoundEdit != null && _compoundEdit.isInProgress())
            _compoundEdit.end();
        _compoundEdit = null;
        _inUndoableSequence = false;
    }
    /**
    * hook our own compound edits and let the system fire (and thus
    * collect) it just once per sequence
    */
    protected void fireUndoableEditUpdate(UndoableEditEvent e) {
        if (_inUndoableSequence) {
            // Edits inside a sequence are folded into one compound edit, so a single undo reverts
            // the whole sequence.
            getUndoableSequence().addEdit(e.getEdit());
        } else
            super.fireUndoableEditUpdate(e);
    }
    private CompoundEdit getUndoableSequence() {
        if (_compoundEdit == null) {
            _compoundEdit = new CompoundEdit();
            // The compound edit is announced once, when created and still empty; listeners receive
            // it and it fills as later edits are added.
            super.fireUndoableEditUpdate(new UndoableEditEvent(this,_compoundEdit));
        }
        return _compoundEdit;
    }
    /**
    * methods to support unmatched bracket checking: create a list of
    * offset positions for brackets where a bracket is a pair of parens,
    * brackets or braces.
    * The elements of the array list are points where x is the offset of
    * the open bracket and y is the offset of the matching close bracket.
    * If _bracketList is null then it needs to be created.
    */
    private ArrayList<Point> _bracketList = null;
    private ArrayList<Point> scanForBrackets() {
        ArrayList<Point> matchList = null; // found matches
        ArrayList<Point> parenStack = null; // unclosed paren bracket pairs
        ArrayList<Point> bracketStack = null; // unclosed square bracket pairs
        ArrayList<Point> braceStack = null; // unclosed brace bracket pairs
        Segment seg = new Segment();
        try {
            getText(0, getLength(), seg);
        } catch (BadLocationException ignore) {
            // if this fails, then we don't need any bracket matches
            return new ArrayList<Point>();
        }
        matchList = new ArrayList<Point>();
        parenStack = new ArrayList<Point>();
        bracketStack = new ArrayList<Point>();
        braceStack = new ArrayList<Point>();
        char ch;
        boolean inLineComment = false; // set true in // comment
        boolean inBlockComment = false; // set true in /* */ comment
        boolean inQuote = false; // set true in single quoted ID
        // isolate ()'s, []'s and {}'s using stacks for each type of 
        // bracket that are filled with Point(offsetOfOpen, offsetOfClose)
        // where a close is given a -1 if needed to represent the open.
        for (int i = 0; i < seg.length(); i ++) {
            ch = seg.charAt(i);
            // ignore bracket characters in comments and strings.
            if (inLineComment) {
                if (ch == '\r' || ch == '\n')
                    inLineComment = false; // end of line
            } else if (inBlockComment) {
                // The lookahead bound keeps a trailing '*' at the very end of the text from
                // reading past the segment.
                if (ch == '*' && i + 1 < seg.length() && seg.charAt(i + 1) == '/'){
                    i ++;
                    inBlockComment = false; // end of block comment
                }
            } else if (inQuote) {
                // A doubled quote is an escaped quote inside the identifier and is skipped; a
                // quote as the last character leaves the scan still in quote mode.
                if (ch == '\'' && i + 1 < seg.length()) {
                    // end of quote unless there are two
                    if (seg.charAt(i + 1) != '\'')
                        inQuote = false;
                    else
                        i ++;
                }
            } else {
                if (ch == '\'') {
                    inQuote = true;
                } else if (ch == '/' && i + 1 < seg.length() 
		    && seg.charAt(i + 1) == '/'){
                    inLineComment = true;
                    i ++;
                } else if (ch == '/' && i + 1 < seg.length() 
		    && seg.charAt(i + 1) == '*'){
                    inBlockComment = true;
                    i ++;
                } else if (ch == '(') {
                    parenStack.add(new Point(i, -1));
                } else if (ch == ')') {
                    if (parenStack.isEmpty()) {
                        // A close with no open is recorded with x = -1 so it reports as unmatched.
                        matchList.add(new Point(-1, i)); // no match for this
                    } else {
                        // Each bracket type has its own stack, so "(]" leaves both unmatched
                        // instead of pairing them.
                        Point match = parenStack.remove(parenStack.size() - 1);
                        match.y = i;
                        matchList.add(match);
                    }
                } else if (ch == '[') {
                    bracketStack.add(new Point(i, -1));
                } else if (ch == ']') {
                    if (bracketStack.isEmpty()) {
                        matchList.add(new Point(-1, i)); // no match for this
                    } else {
                        Point match = bracketStack.remove(bracketStack.size() - 1);
                        match.y = i;
                        matchList.add(match);
                    }
                } else if (ch == '{') {
                    braceStack.add(new Point(i, -1));
                } else if (ch == '}') {
                    if (braceStack.isEmpty()) {
                        matchList.add(new Point(-1, i)); // no match for this
                    } else {
                        Point match = braceStack.remove(braceStack.size() - 1);
                        match.y = i;
                        matchList.add(match);
                    }
                }
            }
        }
        // Opens still on the stacks at the end have y = -1 and so report as unmatched.
        matchList.addAll(parenStack);
        matchList.addAll(bracketStack);
        matchList.addAll(braceStack);
        return matchList;
    }
    private ArrayList<Point> getBracketList() {
        if (_bracketList == null) {
            // Create the bracket list when needed.
            // Note that subsequent document changes clear the list 
            // automatically so this should always be the list for the
            // current content of the document
            _bracketList = scanForBrackets();
        }
        return _bracketList;
    }
    boolean isUnmatchedBracket(int offset) {
        // an unmatched bracket is just a bracket position with a -1 for
        // the other half of the Point in our list.
        ArrayList<Point> brackets = getBracketList();
        // getBracketList never returns null from the shown code; the check only guards the lookup.
        if (brackets == null)
            return false; // no brackets
        for (Point bracket : brackets) {
            if (bracket.x == offset && bracket.y == -1
                    || bracket.x == -1 && bracket.y == offset) {
                return true;
            }
        }
        return false;
    }
    /**
     * for the given offset, find the matching bracket position, either as
     * open or close. Return -1 if there is no match.
     */
    int getMatchingBracket(int offset) {
        ArrayList<Point> brackets = getBracketList();
        if (brackets == null)
            return -1; // no brackets
        for (Point bracket : brackets) {
            // Returns the first pair touching the offset; for an unmatched bracket this is -1 from
            // the missing half.
            if (bracket.x == offset) {
                return bracket.y;
            } else if (bracket.y == offset) {
                return bracket.x;
            }
        }
        return -1;
    }
    /**
     *
     * This field contains the language identifier for the current document.
     * It is used to select the proper tokenizer.
     *
     */

    private String _language = "plain";

    /**
     *
     * This field contains instantiated parser for the document which the
     * tokenizer is to read.
     *
     */

    private Parser _parser = null;


    /**
     *
     * This flag is used to determine the area of the document that needs
     * to be stylized.  It is set whenever content is inserted or removed.
     *
     */

    private boolean _recentlyChanged = false;

    /**
     *
     * A pointer into the document of where the last change occurred in
     * the stream.
     *
     */

    private int _changeOffset = 0;

    /**
     * Kept keyed by listener; no shown code reads or writes it.
     */
    private Hashtable<DocumentListener, String> _dbgListeners;


}


// end of class SCDocument
