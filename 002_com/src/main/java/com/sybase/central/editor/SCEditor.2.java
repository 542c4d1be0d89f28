package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizerHost;
import java.awt.Cursor;
import java.awt.Image;
import java.awt.Rectangle;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.io.FileReader;
import java.io.IOException;
import java.io.Reader;
import javax.swing.BoundedRangeModel;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.TabExpander;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane
                      implements com.sybase.central.editor.Editor,
                                 DocumentListener,
                                 Printable,
                                 KeyListener,
                                 TabExpander,
                                 UndoableEditListener,
                                 MouseListener,
                                 FindReplaceListener,
                                 FocusListener,
                                 ComponentListener,
                                 AncestorListener,
                                 ListSelectionListener,
                                 Customizable,
                                 CustomizerHost {
    /**
     * Editor kit determining the kind of editor and the mechanism for content manipulation.
     */
    EditorKit _kit = null;
    /**
     * Instance of available parser.
     */
    protected Parser _parserClass = null;
    /**
     * Last block begin character for the current language.
     */
    protected char _lastBlockBeginChar;
    /**
     * Last block end character for the current language.
     */
    protected char _lastBlockEndChar;

    /**
     * Undo redo manager.
     */
    protected UndoManager _undo = new UndoManager();
    /**
     * Scroll pane within which the editor is embedded.
     */
    private JScrollPane _scrollPane = null;
    /**
     * Parent of the editor. Used for updating the common undo and redo button states.
     */
    protected FileHolder _parent = null;
    /**
     * Thread used to load content for editing.
     */
    private Thread _loader = null;

    /*************************************************/
    /* Variables for keeping track of breakpoints.   */
    /*************************************************/
    /**
     * To keep track of the line on which a breakpoint action was performed.
     */
    int _breakPointActionLine = -1;
    /**
     * Flag indicating whether editor is for debugging in which case the margin for breakpoints is displayed.
     */
    boolean _debuggingEditor = false;
    /**
     * List shown in the breakpoint margin.
     */
    JList<BreakPoint> _breakPointList;
    /**
     * Client calling methods on breakpoints.
     */
    BreakPointClient _breakPointClient = null;

    /**
     * Icons for breakpoint margin.
     */
    static ImageIcon BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("breakpoint16",
                                        1006);
    static ImageIcon DISABLED_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("disabledbreakpoint16",
                                                 1006);
    static ImageIcon NO_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("blank",
                                           1001);
    static ImageIcon BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("breakpointcurrentstatement16",
                                          1006);
    static ImageIcon DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("disabledbreakpointcurrentstatement16",
                                          1006);
    static ImageIcon NO_BREAK_POINT_CURRENT_STATEMENT_ICON =
         SCEditorImageLoader.getImageIcon("currentstatement16",
                                          1006);

    /**
     * This only runs in a debugging editor that is already displayable, since it needs
     * getGraphics() to measure the font. Each cell of the margin list is one text line high, with
     * the width set to that height plus one. Every margin icon is scaled again to that height so
     * the rows line up with the text lines.
     */
    private void updateBreakPointUI() {
        if ((_debuggingEditor) && (isDisplayable())) {
            int height = getGraphics().getFontMetrics().getHeight();
            _breakPointList.setFixedCellHeight(height);
            _breakPointList.setFixedCellWidth(height + 1);
            // These static fields are shared by every SCEditor, so scaling them here changes the
            // icons for all editors to this editor's font height.
            BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("breakpoint16",
                                             1006).getScaledInstance(height, height,
                                             Image.SCALE_SMOOTH));
            DISABLED_BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("disabledbreakpoint16",
                                                      1006).getScaledInstance(height,
                                                      height, Image.SCALE_SMOOTH));
            NO_BREAK_POINT_ICON = new ImageIcon(SCEditorImageLoader.getImage("blank",
                                                1001).getScaledInstance(height, height,
                                                Image.SCALE_FAST));
            BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("breakpointcurrentstatement16",
                                                               1006).getScaledInstance(height,
                                                               height, Image.SCALE_SMOOTH));
            DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("disabledbreakpointcurrentstatement16",
                                                               1006).
                                                               getScaledInstance(height, height, Image.SCALE_SMOOTH));
            NO_BREAK_POINT_CURRENT_STATEMENT_ICON =
                    new ImageIcon(SCEditorImageLoader.getImage("currentstatement16",
                                                               1006).getScaledInstance(height,
                                                               height, Image.SCALE_SMOOTH));
            // The scroll pane is found once, through the JViewport parent, and then kept. The
            // margin list becomes its row header only while the list has no parent, so it is never
            // added twice.
            if (_scrollPane == null) {
                if ((getParent() instanceof JViewport)
                        && (getParent().getParent() instanceof JScrollPane)) {
                    _scrollPane = (JScrollPane)getParent().getParent();
                }
            }
            if (_scrollPane != null) {
                if (_breakPointList.getParent() == null) {
                    _scrollPane.setRowHeaderView(_breakPointList);
                }
            }
            _breakPointList.setForeground(SCEditorProperties.getBreakPointMarginForeground());
            _breakPointList.setBackground(SCEditorProperties.getBreakPointMarginBackground());
        }
    }

    /**
     * Implementation of an action for the
     * "Enable Break Point" popup menu item.
     */
    public void enableBreakPointActionPerformed() {
        // _breakPointActionLine counts from zero and setBreakPoint is given it plus one, so a
        // click on the first line passes 1.
        setBreakPoint((_breakPointActionLine + 1), 0, false);
    }

    /**
     * Implementation of an action for the
     * "Disable Break Point" popup menu item.
     */
    public void disableBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), 1, false);
    }

    /**
     * Implementation of an action for the
     * "Insert Break Point" popup menu item.
     */
    public void insertBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), 0, false);
    }

    /**
     * Implementation of an action for the
     * "Remove Break Point" popup menu item.
     */
    public void removeBreakPointActionPerformed() {
        setBreakPoint((_breakPointActionLine + 1), 2, false);
    }

    /**
     * Shows the properties of the breakpoint on the line the action was performed on.
     */
    public void editBreakPointActionPerformed() {
        if (_breakPointClient != null) {
            _breakPointClient.showProperties(_breakPointActionLine + 1);
        }
    }

    /**
     * Indicates whether this editor is used for debugging.
     *
     * @return  <b>true</b> if editor is used for debugging; <b>false</b> otherwise.
     */
    @Override
    public boolean isDebuggingEditor() {
        return _debuggingEditor;
    }

    /**
     * Used for loading a file from disk as the content of the editor.
     *
     * @param inFileReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. Supplies the file content to load.
     * @param pDot          The initial caret position on the loaded file.
     */
    @Override
    public void reload(FileReader inFileReader, int pDot) {
        doReload(inFileReader, pDot, null);
    }

    /**
     * Used for loading data from a <code>java.io.Reader</code> as the content of
     * the editor.
     *
     * @param inStreamReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. The <code>Reader</code> specifying the content
     *                      to load.
     * @param pDot          The initial caret position in the loaded text.
     */
    @Override
    public void reload(Reader inStreamReader, int pDot) {
        doReload(inStreamReader, pDot, null);
    }

    /**
     * Used for loading a file from disk as the content of the editor.
     * When a model is given, the load runs on a separate thread.
     *
     * @param inFileReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. Supplies the file content to load.
     * @param pDot          The initial caret position on the loaded file.
     * @param pModel        <code>BoundedRangeModel</code> useful for setting up a
     *                      progress bar to get notified as the content is being loaded.
     *                      Can be null in which case this will be equivalent to
     *                      calling <code>reload(inFileReader, pDot)</code>.
     */
    @Override
    public void reload(FileReader inFileReader, int pDot, BoundedRangeModel pModel) {
        doReload(inFileReader, pDot, pModel);
    }

    /**
     * Used for loading data from a <code>java.io.Reader</code> as the content of
     * the editor. When a model is given, the load runs on a separate thread.
     *
     * @param inStreamReader  Argument to be passed to the <code>read()</code> method
     *                      of the editor. The <code>Reader</code> specifying the content
     *                      to load.
     * @param pDot          The initial caret position in the loaded text.
     */
    @Override
    public void reload(Reader inStreamReader, int pDot, BoundedRangeModel pModel) {
        doReload(inStreamReader, pDot, pModel);
    }

    /**
     * Both listeners are detached before loading so the text read in fires no document events and
     * puts nothing on the undo stack. On the synchronous path they are attached again afterwards,
     * to whatever document is current then.
     */
    private void doReload(Reader inReader, int pDot, BoundedRangeModel pModel) {
        Document doc = getDocument();
        doc.removeDocumentListener(this);
        doc.removeUndoableEditListener(this);

        if (pModel == null) {
            //No bounded range model specified for setting up a progress bar.
            //Load on the calling thread.

            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            try {
                read(inReader, null);
            }
            catch (IOException io) {
                fireAsynchronousTaskEvent(io);
            }
            catch (OutOfMemoryError oom) {
                //Destroy the existing document and replace it with a fresh one.
                Document currDoc = getDocument();
                if (currDoc instanceof SCDocument) {
                    ((SCDocument)currDoc).destroy();
                }

                System.gc();
                // The old document was destroyed, so a fresh one from the kit takes its place and
                // the editor keeps a document to work on. The gc calls on either side try to free
                // the memory the failed load used.
                setDocument(_kit.createDefaultDocument());
                System.gc();

                fireAsynchronousTaskEvent(oom);
            }

            // This runs after both a good load and a failed one, so pDot must fall within the new
            // text. After a failure the document is empty and only 0 is in range.
            setCaretPosition(pDot);

            //Restore document's undoable edit and document listeners.
            doc = getDocument();
            // The listeners go on getDocument() and not the doc taken at the start, because read()
            // or the out-of-memory path may have put in a new document.
            doc.addUndoableEditListener(this);
            doc.addDocumentListener(this);

            //Discard the existing undos.
            _undo.discardAllEdits();
            if (_parent != null) {
                _parent.updateUndoRedoState();
            }

            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
        }
        else {
            //Load on a separate thread reporting progress through the model.

            if ((_loader != null) && (_loader.isAlive())) {
                //Give the current loader thread some time to finish
                //before loading again.
                try {
                    Thread.sleep(1000);
                }
                catch (Exception th) {}//Ignore.

                if (_loader.isAlive()) {
                    throw new IllegalStateException("Loader thread is already active!");
                }
            }
            // On this path the listeners are not attached again here, and the undo list is not
            // cleared here either.
            _loader = new FileLoader(inReader, pDot, pModel, 0, true);
            _loader.start();
        }
    }

    /**
     * Sets whether tabs are kept in the text or converted to spaces when a tab key is pressed.
     *
     * @param pKeepTabs  <b>true</b> to keep tabs; <b>false</b> to insert spaces on getting a
     *                   tab key.
     */
    @Override
    public void setKeepTabs(boolean pKeepTabs) {
        SCEditorProperties.setKeepTabs(pKeepTabs);
    }

    /**
     * Returns whether tabs are kept or converted to spaces.
     *
     * @return <b>true</b> if tabs are kept in the text; <b>false</b> if tab key press is
     *         processed by inserting spaces.
     */
    @Override
    public boolean getKeepTabs() {
        return SCEditorProperties.getKeepTabs();
    }

    /**
     * Sets the size of indentation for the editor.
     *
     * @param pIndentSize  The size for indentation.
     */
    @Override
    public void setIndentSize(int pIndentSize) {
        SCEditorProperties.setIndentSize(pIndentSize);
    }

    /**
     * @return The size of indentation in the editor.
     */
    @Override
    public int getIndentSize() {
        return SCEditorProperties.getIndentSize();
    }

    /**
     * @param pTabSize  The number of spaces between two successive tab stops.
     */
    @Override
    public void setTabSize(int pTabSize) {
        SCEditorProperties.setTabSize(pTabSize);
    }

    /**
     * Returns the default tab size for the editor.
     *
     * @return The default tab size.
     */
    @Override
    public int getTabSize() {
        return SCEditorProperties.getTabSize();
    }

    /**
     * Sets the size of the font for the document in the editor.
     *
     * @param pFontSize The size of the font for the document in the editor.
     */
    public void setFontSize(int pFontSize) {
        SCEditorProperties.setFontSize(pFontSize);
    }

    /**
     * Returns the size of the font used for the document in the editor.
     *
     * @return The size of the font for the document in the editor.
     */
    public int getFontSize() {
        return SCEditorProperties.getFontSize();
    }

    /**
     * Sets the name of the font for the document in the editor.
     *
     * @param pFontName The name of the font for the document in the editor.
     */
    public void setFontName(String pFontName) {
        SCEditorProperties.setFont(pFontName);
    }

    /**
     * Returns the name of the font used for the document in the editor.
     *
     * @return The name of the font used for the document in the editor.
     */
    public String getFontName() {
        return SCEditorProperties.getFont();
    }

    /**
     * Implementation of KeyListener interface. Inserts tabs or spaces depending on settings
     * and applies auto indentation.
     *
     * @param pKeyEvent     KeyEvent specifying the key that was pressed.
     */
    @Override
    public void keyPressed(KeyEvent pKeyEvent) {
        if (pKeyEvent.isActionKey()) {
            return;
        }

        char ch = pKeyEvent.getKeyChar();
        if (ch == '\t') {
            // A tab with a selection that holds a newline indents every selected line. Shift+Tab
            // unindents them instead. With any other selection, or none, the single-line code
            // further down runs.
            if ((getSelectionStart() != getSelectionEnd())
                && (getSelectedText().indexOf('\n') != -1)) {
                //Multiple lines of text selected. Indent (or unindent if shift TAB was pressed).

                pKeyEvent.consume();
                int selStart = getSelectionStart();
                // selEnd is moved back one so a selection ending just past a newline doesn't pull
                // in the next line.
                int selEnd = getSelectionEnd() - 1;
                String strToInsert = "\t";
                // Spaces are used only when tabs are not kept and no modifier is held. Shift+Tab
                // always keeps "\t" here, but when unindenting strToInsert is not used.
                if ((!SCEditorProperties.getKeepTabs())
                    && (pKeyEvent.getModifiers() == 0)) {
                    //To insert blanks in case keep tabs is not set.

                    StringBuffer buff = new StringBuffer();
                    for (int i = 0; i < SCEditorProperties.getIndentSize(); i++) {
                        buff.append(' ');
                    }
                    strToInsert = buff.toString();
                }

                try {
                    // Moves selStart back to the start of its line, meaning just after the
                    // previous '\n', or to 0 if there is none.
                    if (selStart != 0) {
                        String prevText = getDocument().getText(0, selStart);
                        int end = prevText.length() -1;
                        while ((end > -1) && (prevText.charAt(end) != '\n')) {
                            end--;
                        }
                        selStart = end + 1;
                    }

                    if (getDocument().getText(0, getDocument().getLength()).charAt(selEnd) == '\n') {
                        selEnd--;
                    }

                    String selectedText = getDocument().getText(0, getDocument().getLength()).substring(selStart,
                                                                                                        selEnd);
                    int lastIndex = selectedText.length() -1;
                    // Lines are handled from last to first so that inserting or removing text
                    // never shifts the offsets, taken from selectedText, of lines not yet handled.
                    for (int i = lastIndex; i > -1; i--) {
                        if (selectedText.charAt(i) == '\n') {
                            if (pKeyEvent.getModifiers() == 0) {
                                getDocument().insertString(selStart + i + 1, strToInsert, null);
                            }
                            else if (pKeyEvent.getModifiers() == KeyEvent.SHIFT_MASK) {
                                //Un indentation

                                int col = 0;
                                // The line runs from just after this newline up to lastIndex, and
                                // lastIndex then becomes i so the next line up ends at this
                                // newline.
                                String currLine = selectedText.substring(i + 1, lastIndex);
                                int lineLength = currLine.length();

                                // Counts at most getIndentSize() leading blanks to remove. A tab
                                // stops the count without being counted. A non-blank or newline
                                // stops it and takes one back, so a line with no leading blank
                                // gives -1 and nothing is removed.
                                while ((col < (SCEditorProperties.getIndentSize())) && (col < lineLength)) {
                                    char c = currLine.charAt(col);
                                    if (c == '\n') {
                                        //Not a TAB or a blank; stop here.
                                        col--;

                                        break;
                                    }
                                    else if (!Character.isWhitespace(c)) {
                                        //Not a TAB or a blank; stop here.
                                        col--;

                                        break;
                                    }
                                    else if (c == '\t') {
                                        break;
                                    }
                                    col++;
                                }

                                if (col > -1) {
                                    //Nothing to remove when column is -1.

                                    getDocument().remove(selStart + i + 1, col);
                                }

                                lastIndex = i;
                            }
                        }
                    }

                    // The first line has no newline in front of it inside the selection, so it is
                    // handled on its own after the loop.
                    if (pKeyEvent.getModifiers() == 0) {
                        getDocument().insertString(selStart, strToInsert, null);
                    }
                    else if (pKeyEvent.getModifiers() == KeyEvent.SHIFT_MASK) {
                        int col = 0;
                        String currLine = selectedText.substring(0, lastIndex);
                        int lineLength = currLine.length();

                        while ((col < (SCEditorProperties.getIndentSize())) && (col < lineLength)) {
                            char c = currLine.charAt(col);
                            if (c == '\n') {
                                //Not a TAB or a blank; stop here.
                                col--;

                                break;
                            }
                            else if (!Character.isWhitespace(c)) {
                                //Not a TAB or a blank; stop here.
                                col--;

                                break;
                            }
                            else if (c == '\t') {
                                break;
                            }
                            col++;
                        }

                        if (col > -1) {
                            getDocument().remove(selStart, col);
                        }
                    }

                    // The selection is widened to start at the beginning of the first line.
                    setSelectionStart(selStart);
                }
                catch (Exception exp) {
                    ExceptionHandler.handleException(exp);
                }
            }
            else { //Single line is selected.
                if (!SCEditorProperties.getKeepTabs()) {
                    int column = 0;
                    try {
                        //Calculate the current column position of the caret.

                        Caret caret = getCaret();
                        if (caret != null) {
                            // The column is estimated as the caret's x pixel divided by the width
                            // of 'W'. This is only exact for fixed-width fonts.
                            Rectangle rect = modelToView(caret.getDot());
                            //Lets find out the width of a single character.
                            int charWidth = getGraphics().getFontMetrics().charWidth( 'W' );
                            //Lets just use the current caret position to determine what column
                            //in the document  we are in.
                            column = rect.x /  charWidth;
                        }

                        int tabPosition = 0;
                        //Lets figure out where the next tab position is based on the current column.
                        if (SCEditorProperties.getIndentSize() > 0) {
                            // tabPosition goes to the next multiple of the indent size that is
                            // strictly greater than column. With indent 4 and column 6 it becomes
                            // 8, so 2 spaces are inserted. At column 8 it becomes 12, so 4 are
                            // inserted. With indent size 0 no spaces go in, but the tab is still
                            // consumed.
                            while (tabPosition <= column) {
                                tabPosition += SCEditorProperties.getIndentSize();
                            }
                        }

                        pKeyEvent.consume();

                        //This is the number of spaces that we want to display.
                        int tabInSpaces = tabPosition - column;
                        StringBuffer buff = new StringBuffer();
                        for ( int i = 0; i < tabInSpaces; i++ ){
                            buff.append(' ');
                        }
                        //Insert the spaces in place of the tab.
                        if (caret != null) {
                            getDocument().insertString(caret.getDot(), buff.toString(), null);
                        }
                        else  {
                            getDocument().insertString(0, buff.toString(), null);
                        }
                    }
                    catch (Exception exp) {}
                }
            }
        }
        else {
            // Mode 1 indents each new line. Mode 3 also re-indents when the last character of the
            // block begin or block end is typed. Any other value does nothing.
            switch (SCEditorProperties.getAutoIndent()) {
                case 1: //Regular auto indent.
                    if ((isEditable()) && (ch == '\n')) {
                        if (getSelectionStart() == getSelectionEnd()) {
                            // The Enter key is consumed so that indentNewLine puts in the newline
                            // and its indentation, and the default newline is not also inserted.
                            pKeyEvent.consume();
                            indentNewLine(false);
                        }
                    }
                    break;
                case 3: //Smart auto indent.
                    if (isEditable()) {
                        if ((ch == '\n') && (getSelectionStart() == getSelectionEnd())) {
                            pKeyEvent.consume();
                            indentNewLine(true);
                        }
                        else if (ch != '\n') {
                            // This only checks the last character of the block begin. The text
                            // before the caret must then end with the rest of the block begin for
                            // any re-indent to happen.
                            if ((((_parserClass.isCaseSensitive())) && (ch == _lastBlockBeginChar))
                                 || ((!_parserClass.isCaseSensitive()) && ((Character.toUpperCase(ch) ==
                                 Character.toUpperCase(_lastBlockBeginChar))))) {
                                //Check the text before the caret. If the characters before
                                //the caret position form the begin block, we can do smart indentation.

                                int caretPos = getCaretPosition();
                                String text = "";
                                try {
                                    text = getDocument().getText(0, caretPos);
                                }
                                catch (Exception th) {}

                                boolean beginFound = false;
                                if (_parserClass.isCaseSensitive()) {
                                    // The block begin less its last character is what must already
                                    // be before the caret. For example, with "BEGIN" and 'N' just
                                    // typed, the text must end with "BEGI".
                                    if (text.endsWith(_parserClass.getBlockBegin().substring(0,
                                          _parserClass.getBlockBegin().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block begin.

                                        beginFound = true;
                                    }
                                }
                                else {
                                    if (text.toUpperCase().
                                           endsWith(_parserClass.getBlockBegin().substring(0,
                                                    _parserClass.getBlockBegin().length() - 1).toUpperCase())) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block begin.

                                        beginFound = true;
                                    }
                                }

                                if (!beginFound) {
                                    break;//Break from case statement.
                                }

                                //Find where the current line begins in the text before the caret position.
                                int nlPos = text.lastIndexOf('\n');
                                int currLineBegin = 0;
                                if (nlPos == -1) {
                                    nlPos = 0;
                                }
                                else {
                                    currLineBegin = nlPos + 1;
                                }

                                // A match on the very first line of the document, where
                                // currLineBegin is 0, is never re-indented.
                                if (currLineBegin > 0) {
                                    String currLine = text.substring(currLineBegin).trim();
                                    // Applies only when the trimmed line is nothing but that
                                    // prefix and smart indenting of the open brace is turned on.
                                    if ((currLine.toUpperCase().
                                        equals(_parserClass.getBlockBegin().toUpperCase().substring(0,
                                               _parserClass.getBlockBegin().length() - 1))) &&
                                        (SCEditorProperties.getSmartIndentOpenBrace())) {
                                        //Part of the block begin found. Can conclude the whole block begin is here so long
                                        //as this line does not contain anything else.
                                        //First determine the indentation of this line and the indentation size setting
                                        //and add those up to determine the indent.

                                        StringBuilder indentBuilder = new StringBuilder();
                                        // The indent is the current line's indent plus one indent
                                        // step. With keep tabs on, it is split into tabs and
                                        // leftover blanks. For example, 10 spaces with tab size 4
                                        // gives 2 tabs and 2 blanks.
                                        int spaces = getIndentForLine(currLine);
                                        spaces += SCEditorProperties.getIndentSize();

                                        if (SCEditorProperties.getKeepTabs()) {
                                            int tabs = spaces/SCEditorProperties.getTabSize();
                                            for (int i = 0; i < tabs; i++) {
                                                indentBuilder.append('\t');
                                            }
                                            int blanks = spaces%SCEditorProperties.getTabSize();
                                            for (int i = 0; i < blanks; i++) {
                                                indentBuilder.append(' ');
                                            }
                                        }
                                        else {//Space out exactly as much as is needed.
                                            for (int i = 0; i < spaces; i++) {
                                                indentBuilder.append(' ');
                                            }
                                        }

                                        try {
                                            // The indent goes in at the offset where the whole
                                            // block begin will start once the typed character is
                                            // added, so the block begin is pushed right to the new
                                            // indent.
                                            getDocument().insertString(caretPos + 1 -
                                                                       _parserClass.getBlockBegin().length(),
                                                                       indentBuilder.toString(), null);
                                        }
                                        catch (BadLocationException th) {}

                                        // The key is consumed after the insert, so the typed
                                        // character itself is not added by this key event.
                                        pKeyEvent.consume();
                                    }
                                }
                            }
                            else if ((!SCEditorProperties.getSmartIndentClosingBrace()) &&
                                     ((ch == _lastBlockEndChar) ||
                                     ((!_parserClass.isCaseSensitive()) &&
                                      ((Character.toUpperCase(ch) ==
                                        Character.toUpperCase(_lastBlockEndChar)))))) {
                                //Check the text before the caret. If the characters before
                                //the caret position form the end block, we can do smart indentation.

                                int caretPos = getCaretPosition();
                                String text = "";
                                try {
                                    text = getDocument().getText(0, caretPos);
                                }
                                catch (Exception exp) {
                                }

                                boolean endFound = false;
                                if (_parserClass.isCaseSensitive()) {
                                    if (text.endsWith(_parserClass.getBlockEnd().substring(0,
                                          _parserClass.getBlockEnd().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block end.

                                        endFound = true;
                                    }
                                }
                                else {
                                    if (text.toUpperCase().
                                           endsWith(_parserClass.getBlockEnd().toUpperCase().substring(0,
                                                    _parserClass.getBlockEnd().length() - 1))) {
                                        //Text before the caret position ends with all but the last character of
                                        //the block end.

                                        endFound = true;
                                    }
                                }

                                if (!endFound) {
                                    break;//Break from case statement.
                                }

                                int nlPos = text.lastIndexOf('\n');
                                int currLineBegin = 0;
                                if (nlPos == -1) {
                                    nlPos = 0;
                                }
                                else {
                                    currLineBegin = nlPos + 1;
                                }

                                // The start of the closing line is saved because currLineBegin is
                                // changed while searching back through the lines.
                                int currLineBeginBackup = currLineBegin;//Need later.
                                int currLineEnd = caretPos;
                                int currLineLen = currLineEnd - currLineBegin;
                                int indentation = 0;

                                if (currLineBegin > 0) {
                                    String currLine = text.substring(currLineBegin).trim();
                                    if (currLine.toUpperCase().
                                        equals(_parserClass.getBlockEnd().toUpperCase().substring(0,
                                               _parserClass.getBlockEnd().length() - 1))) {
                                        //Part of the block end found. Can conclude the whole block end is here so long
                                        //as this line does not contain anything else.
                                        //Search backwards for the line opening the block to determine the indentation,
                                        //counting block begins and block ends on the way.

                                        int beginCount = 0;
                                        int endCount = 0;

                                        // Searches back line by line, counting lines that contain
                                        // a block end or a block begin. The first line ending with
                                        // the block begin, at a point where begins outnumber ends,
                                        // sets the indent. If none is found before the start of
                                        // the text, the indent stays 0.
                                        while (text.length() > 0) {
                                            nlPos = text.lastIndexOf('\n');
                                            if (nlPos == -1) {
                                                nlPos = 0;
                                            }
                                            // A newline at offset 0, or none at all, ends the
                                            // search, so the first line of the document is never
                                            // looked at.
                                            if (nlPos > 0) {
                                                currLineBegin = nlPos;
                                                String currLineStr = text.substring(currLineBegin);
                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.indexOf(_parserClass.getBlockEnd()) != -1)) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.toUpperCase().indexOf(_parserClass.getBlockEnd().toUpperCase()) != -1))) {
                                                    endCount++;
                                                }
                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.indexOf(_parserClass.getBlockBegin()) != -1)) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.toUpperCase().indexOf(_parserClass.getBlockBegin().toUpperCase()) != -1))) {
                                                    beginCount++;
                                                }

                                                if (((_parserClass.isCaseSensitive()) &&
                                                     (currLineStr.trim().endsWith(_parserClass.getBlockBegin()))) ||
                                                    ((!_parserClass.isCaseSensitive()) &&
                                                    (currLineStr.trim().toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase())))) {
                                                    if (beginCount > endCount) {
                                                        //More block begins than block ends seen back from
                                                        //caretPos, so this line opens the block being closed.

                                                        String beginLine;
                                                        if (SCEditorProperties.getSmartIndentOpenBrace()) {
                                                            //The begin chars may be on a previous line. Need to
                                                            //search back again.

                                                            try {
                                                                // With smart open-brace on, the block begin may sit
                                                                // alone on its own line, so the indent is taken from
                                                                // the line above it.
                                                                beginLine = getDocument().getText(0, nlPos);
                                                            }
                                                            catch (Exception th) {
                                                                beginLine = "";
                                                            }

                                                            int beginLineNL = beginLine.lastIndexOf('\n');
                                                            if (beginLineNL == -1) {
                                                                beginLineNL = 0;
                                                            }
                                                            if (beginLineNL > 0) {
                                                                //New line found.

                                                                beginLine = beginLine.substring(beginLineNL);
                                                            }
                                                        }
                                                        else {
                                                            beginLine = currLineStr;
                                                        }

                                                        indentation = getIndentForLine(beginLine);
                                                        break;
                                                    }
                                                }

                                                try {
                                                    text = getDocument().getText(0, nlPos);
                                                }
                                                catch (Exception exp) {
                                                    break;//From the while above.
                                                }
                                            }
                                            else {
                                                break;//From the while above.
                                            }
                                        }

                                        try {
                                            // Removes the leading blanks and the already-typed
                                            // part of the block end from the closing line. Then
                                            // the new indent is put at the line start, but the
                                            // removed block-end part is not put back.
                                            getDocument().remove(currLineBeginBackup,
                                                                 (currLineLen - _parserClass.getBlockEnd().length() + 1));
                                        }
                                        catch (Exception exp) {}

                                        //Fill up the space occupied before the block end on the current line with a few
                                        //tabs or an equal number of blanks.

                                        StringBuffer spaceBuffer = new StringBuffer();
                                        if (!SCEditorProperties.getKeepTabs()) {
                                            for (int i = 0; i < indentation; i++) {
                                                spaceBuffer.append(' ');
                                            }
                                        }
                                        else {
                                            // Tabs and leftover blanks are split the same way as
                                            // for the block begin. For example, indentation 6 with
                                            // tab size 4 gives 1 tab and 2 blanks.
                                            int noOfTabs = indentation/SCEditorProperties.getTabSize();
                                            for (int i = 0; i < noOfTabs; i++) {
                                                spaceBuffer.append('\t');
                                            }
                                            int remainingBlanks = indentation%SCEditorProperties.getTabSize();
                                            if (remainingBlanks > 0) {
                                                for (int i = 0; i < remainingBlanks; i++) {
                                                    spaceBuffer.append(' ');
                                                }
                                            }
                                        }

                                        try {
                                            getDocument().insertString(currLineBeginBackup, spaceBuffer.toString(), null);
                                        }
                                        catch (Exception exp) {}

                                        pKeyEvent.consume();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }
        }       
    }
}
