package com.sybase.central.editor;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.ClipboardManager;
import com.sybase.util.UIUtils;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.UnsupportedFlavorException;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.Reader;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.TabExpander;
import javax.swing.text.Utilities;
import javax.swing.text.View;

/**
 * An implementation of {@link Editor} that is based on Swing's JEditorPane.
 */
public class SCEditor
    extends	JEditorPane
    implements Editor, DocumentListener, Printable, KeyListener,
	       TabExpander, UndoableEditListener,
	       MouseListener, FindReplaceListener,
	       FocusListener, ComponentListener,
	       AncestorListener, ListSelectionListener,
	       Customizable, CustomizerHost {	

    boolean _hasFocus = false;
    private SCContext _styles = null;
    protected JDialog _findReplaceDialog = null;
    protected FileHolder _parent = null;

    /**
     * Undoable method start
     */
    public void startUndoableSequence() {
    	((SCDocument) getDocument()).startUndoableSequence();
    }
    
    /**
     * Undoable method end
     */
    public void endUndoableSequence() {
    	((SCDocument) getDocument()).endUndoableSequence();
    	// Every completed sequence marks the editor changed, whether or not the document was
    	// altered.
    	setChanged(true);
        if(_parent != null)
            _parent.updateUndoRedoState();
    }

    /* (non-Javadoc)
     * @see javax.swing.text.JTextComponent#paste()
     */
    public void paste() {
    	if(!isEditable()) {
    		return;
    	}
	
    	// The sequence is started before the memory check and always ended, so even a refused
    	// paste ends by marking the editor changed and refreshing undo/redo state.
    	startUndoableSequence();
    	if(hasEnoughMemory(getClipboardTextSize())) {
    		super.paste();
    	} else {
    		// When there is not enough memory the paste is dropped, and an asynchronous task event
    		// with a null argument is fired instead.
    		fireAsynchronousTaskEvent(null);
    	}
    	endUndoableSequence();
    }

    /**
     * Measures the length of the plain-text clipboard content by reading it all once, so paste can
     * check memory before inserting. It returns 0 when there is no clipboard content, no
     * text/plain flavor, or the read fails.
     */
    private int getClipboardTextSize() {
        int skipped = 0;
        Reader reader = null;

        ClipboardManager contents = 
            ClipboardManager.getContents(getToolkit().getSystemClipboard());

        if((contents == null) || (contents.contents == null)) {
            return skipped;
        }
        
        try {
            // The wait cursor covers the full read of the clipboard text, which may be large. The
            // finally block always restores the text cursor and closes the reader, even on error.
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            DataFlavor[] flavors = contents.contents.getTransferDataFlavors();
            for(int i = 0; i < flavors.length; ++i){
                if(flavors[i].getMimeType().startsWith("text/plain")){ //NOI18N
                    reader = flavors[i].getReaderForText(contents.contents);
                    // A single skip call is capped at Integer.MAX_VALUE characters. A reader may
                    // skip fewer than requested, so the result can undercount.
                    skipped = (int)reader.skip(Integer.MAX_VALUE);
                    break;
                }
            }
        } catch(UnsupportedFlavorException e) {
            // ignore
        } catch(IOException e) {
            // ignore
        } finally {
            setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
            if(reader != null) {
                try {
                    reader.close();                    
                } catch(IOException e) {
                }
            }
        }
                
        return skipped;
    }
    
    Frame getParentFrame() {
	Component c = this.getParent();
	while (c != null && !(c instanceof Frame)) {
	    c = c.getParent();
	}
	
	return (Frame) c;
    }

    Dialog getParentDialog() {
	Component c = this.getParent();
	while (c != null && !(c instanceof Dialog)) {
	    c = c.getParent();
	}
	
	return (Dialog) c;
    }

    public void customizeActionPerformed() {
    	getPopupMenu().setVisible(false);
    	
    	CustomizeDialog customizeDialog = getCustomizeDialog(
            SwingUtilities.windowForComponent(this));
        
        customizeDialog.selectComponentByClass(TabsCustomizationPage.class);
        
        UIUtils.ensureWindowIsVisible(customizeDialog);        
        customizeDialog.setVisible(true);        
    }
    
    public void findReplaceActionPerformed() {
	_hasFocus = true;

	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	    
	// Focus is flagged and the dialog is bound to this editor before the selection is read.
	// Replace is enabled only when the editor is editable.
	String selectedStr = getSelectedText();
	((FindReplaceDialog)_findReplaceDialog).setEnableReplace(isEditable());
	    
	// A single-line selection becomes the search text; a multi-line one
	// switches the dialog to search within the selection.
	if(selectedStr != null && selectedStr.length() > 0) {
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setEnabled(true);	    
	    // A selection with no newline becomes the search text. A selection that spans lines
	    // instead turns on search-in-selection.
	    if(selectedStr.indexOf('\n') == -1){
		((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(selectedStr);		
	    }else{
		((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setSelected(true);
	    }
	}else{
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setSelected(false);
	    ((FindReplaceDialog)getFindReplaceDialog()).searchInSelection.setEnabled(false);
	}	    
	UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	getFindReplaceDialog().setVisible(true);
	// Focus is requested back for the editor after the dialog is shown.
	requestFocusInWindow();
    }
    
    public void findNextActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).downDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);	
	// With no search text yet, the dialog is opened instead of searching, so the user can enter
	// one. The direction has already been set to down.
	if(((FindReplaceDialog)getFindReplaceDialog()).getSearchText() == null
	   || ((FindReplaceDialog)getFindReplaceDialog()).getSearchText().length() == 0) {
	    
	    UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	    getFindReplaceDialog().setVisible(true);
	    
	} else {
	    ((FindReplaceDialog)getFindReplaceDialog()).find();
	}
    }
    
    public void findPreviousActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).upDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);

	// With no search text yet, the dialog is opened instead of searching. The direction has
	// already been set to up.
	if(((FindReplaceDialog)getFindReplaceDialog()).getSearchText() == null
	   || ((FindReplaceDialog)getFindReplaceDialog()).getSearchText().length() == 0) {
	    
	    UIUtils.ensureWindowIsVisible(getFindReplaceDialog());
	    getFindReplaceDialog().setVisible(true);
	    
	} else {	
	    ((FindReplaceDialog)getFindReplaceDialog()).find();
	}
    }
    
    /**
     * The current selection becomes the search text without any check. A null selection is passed
     * to the combo editor unchanged.
     */
    public void findNextSelectedActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).downDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(getSelectedText());	
	((FindReplaceDialog)getFindReplaceDialog()).find();
    }
  
    public void findPreviousSelectedActionPerformed() {
	((FindReplaceDialog)getFindReplaceDialog()).upDirection.setSelected(true);
	((FindReplaceDialog)getFindReplaceDialog()).attachListener(this);
	((FindReplaceDialog)getFindReplaceDialog()).findComponent.getEditor().setItem(getSelectedText());	
	((FindReplaceDialog)getFindReplaceDialog()).find();
    }

    public void findMatchingBraceActionPerformed() {
    	findMatchingBrace(false);
    }
    
    public void selectToMatchingBraceActionPerformed() {
		findMatchingBrace(true);
	}

    public void undoActionPerformed() {
    	
    	// Undo and redo do nothing on a read-only editor. After a successful step,
    	// undoableEditHappened(null) is called to refresh the dependent state.
    	if(!isEditable()) {
    		return;
    	}
	
    	if(getUndoManager().canUndo()) {
    		getUndoManager().undo();
    		undoableEditHappened(null);
    	}
    }
    
    public void redoActionPerformed() {
    	
    	if(!isEditable()) {
    		return;
    	}
	
    	if(getUndoManager().canRedo()) {
    		getUndoManager().redo();
    		undoableEditHappened(null);
    	}    	
    }

    /**
     * Jumps to, or selects up to, the partner of the bracket at the caret, checking the character
     * just before the caret if the caret is not on one. Paired characters are (), [], {} and <>.
     * Brackets inside comments are not counted. It beeps when the nesting never balances.
     */
    private void findMatchingBrace(boolean select){
    	char[] chars;
    	int length = getDocument().getLength();
		
    	chars = new char[length];
    	try {
	    	String text = getDocument().getText(0, length);
	    	text.getChars(0, length, chars, 0);
    	} catch (Exception e) {
    		return;
    	}

    	// This check runs after the copy, so an empty document gets a zero-length array and
    	// returns here before any index is read.
    	if(length == 0) {
    		return;
    	}
		
    	int location = getCaretPosition();
    	// A caret at the end of the document sits after the last character, so the last character
    	// is examined instead. For example, with length 10 and the caret at 10, index 9 is tested.
    	if(location >= length) {
    		location = length - 1;
    	}

    	boolean foundMatch = false;
    	boolean goForward = false;
		
    	int stabPos = location;
    	char brace = chars[stabPos];
    	char lookFor = '(';
    	switch (brace) {
    		case ')':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '(';
    			break;
    		case '[':
    			foundMatch = true;
    			goForward = true;
    			lookFor = ']';
    			break;
    		case ']':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '[';
    			break;
    		case '{':
    			foundMatch = true;
    			goForward = true;
    			lookFor = '}';
    			break;
    		case '}':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '{';
    			break;
    		case '<':
    			foundMatch = true;
    			goForward = true;
    			lookFor = '>';
    			break;
    		case '>':
    			foundMatch = true;
    			goForward = false;
    			lookFor = '<';
    			break;
    		case '(':
    			foundMatch = true;
    			goForward = true;
    			lookFor = ')';
    			break;
    		default:
				// do nothing
    	}
		
    	// If the caret is not on a bracket, the character to its left is tried, so a caret just
    	// after a closing brace still finds a match.
    	if(!foundMatch && stabPos > 0) {
    		stabPos--;
    		brace = chars[stabPos];
    		switch (brace) {
	    		case ')':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '(';
	    			break;
	    		case '[':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = ']';
	    			break;
	    		case ']':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '[';
	    			break;
	    		case '{':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = '}';
	    			break;
	    		case '}':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '{';
	    			break;
	    		case '<':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = '>';
	    			break;
	    		case '>':
	    			foundMatch = true;
	    			goForward = false;
	    			lookFor = '<';
	    			break;
	    		case '(':
	    			foundMatch = true;
	    			goForward = true;
	    			lookFor = ')';
	    			break;
				default:
					// do nothing
    		}
    	}
		
    	if(!foundMatch) {
    		return;
    	}
	
    	// Nesting depth: same braces increase it, matching braces decrease it
    	int offset = 1;
    	int foundIt = 0;

    	// Scanning starts one step past the starting bracket in the search direction. That bracket
    	// is never counted twice, and depth starts at 1 for it.
    	if(goForward) {
    		stabPos++;
    		for(int i = stabPos; i < length; i++) {
				
    			if(chars[i] == brace && !isPositionInComment(i)) {
    				offset++;
    			} else if(chars[i] == lookFor && !isPositionInComment(i)) {
    				offset--;
    				if(offset == 0) {
    					foundIt = i;
    					break;
    				}
    			}
    		}
    	} else {
    		stabPos--;
    		for(int i = stabPos; i > -1; i--) {
	    		if(chars[i] == brace && !isPositionInComment(i)) {
	    			offset++;
	    		} else if(chars[i] == lookFor && !isPositionInComment(i)) {
	    			offset--;
	    			if(offset == 0) {
	    				foundIt = i;
	    				break;
	    			}
	    		}
    		}
    	}
		
    	// The selection includes both brackets. Going forward, stabPos is one past the opening
    	// bracket, so decrementing it gives the bracket itself, and foundIt + 1 takes in the
    	// closing bracket. Going backward, stabPos is one before the closing bracket, so stabPos +
    	// 2 is just past it.
    	if(offset == 0) {
    		if(select) {
    			if(goForward) {
    				stabPos--;
    				setSelectionStart(stabPos);
    				foundIt++;
    				setSelectionEnd(foundIt);
    			} else {
    				setSelectionStart(foundIt);
    				setSelectionEnd(stabPos + 2);
    			}
    		} else {
    			setCaretPosition(foundIt);
    		} 
    	} else {
    		Toolkit.getDefaultToolkit().beep();
    	}
    }
    
    /**
     * Checks if character at position is in the middle of a comment.
     * 
     * @param pos Position of character to check
     * @return true if the character is in a comment, false otherwise
     */
    public boolean isPositionInComment(int pos) {
    	boolean ret = false;
    	
    	Document doc = getDocument();
    	if(doc instanceof SCDocument) {
    		Element e = ((SCDocument)doc).getDefaultRootElement();
    		// A new view is built over the root element on every call and destroyed afterwards. A
    		// full brace scan therefore builds one view per candidate bracket.
    		View view = _styles.create(e);
    		if(view instanceof SCContext.SCView) {
    			int category;
    			SCContext.SCView sctView = ((SCContext.SCView) view);
    			category = 
    				getParser().getCategory(sctView.getTokenType(pos));    			
    			switch(category) {
    				// Parser categories 2 and 3 are treated as comment text here. Any other
    				// category, and any document that is not an SCDocument, counts as not in a
    				// comment.
    				case 2 :
    				case 3 :
    					ret = true;
    			}
    			sctView.destroy();
    		}
    	}
    	
    	return ret;
    }
    
    /**
     * Extends the selection to the next word and deletes it. At the end of the text, the selection
     * reaches the end of the paragraph element instead.
     */
    public void deleteNextActionPerformed() {
	nextWord(true);
	deleteSelection();
    }
    
    public void deletePreviousActionPerformed() {
	previousWord(true);
	deleteSelection();
    }
    
    /**
     * If the document has no next word, the caret moves to the end offset of the current paragraph
     * element instead. For a line that ends in a newline, this offset is just past the newline.
     */
    private void nextWord(boolean select) {
    	int caret = getCaretPosition();
    	try {
    		caret = Utilities.getNextWord(this, caret);
    		if(select) {
    			moveCaretPosition(caret);
    		} else {
    			setCaretPosition(caret);
    		}
    	} catch(BadLocationException e) {
    		// If we get an exception, it means we couldn't find
    		// the next word. However, in this case,
    		// we would actually like to move the caret to the
    		// end of the line (if we are not already there).
    		try {
    			caret = Utilities.getParagraphElement(this, caret).getEndOffset();
    			if(select) {
    				moveCaretPosition(caret);
    			} else {
    				setCaretPosition(caret);
    			}
    		} catch(Exception e2) {
    			// ignore
    		}
    	}
    }
    
    private void previousWord(boolean select) {
    	try {
    		int caret = Utilities.getPreviousWord(this, getCaretPosition());
    		if(select) {
    			moveCaretPosition(caret);
    		} else {
    			setCaretPosition(caret);
    		}    		
    	} catch(BadLocationException e) {
    		// Do nothing.  Just leave the caret where it is.
    	}    	
    }

    public void homeActionPerformed() {
    	homeActionPerformed(false);
    }

    public void homeSelectActionPerformed() {
    	homeActionPerformed(true);
    }

    /**
     * Returns the 1-based column of the first non-blank character on the caret's visual row, with
     * tabs expanded to the indent size. With an indent size of 4, the row "\t  x" gives 4, then 5,
     * then 6 before the x, so the result is 7. A blank row, or any failure, gives 1.
     */
    private int getFirstTextPositionForLine(int pos) {
        int result = 1;
        
        try {
            int offset = Utilities.getRowStart(this, pos);
            int endOffset = Utilities.getRowEnd(this, pos);
            String line = 
                this.getDocument().getText(offset,endOffset - offset);            
            char[] chars = line.toCharArray();
            
            result = 0;
            boolean foundText = false;
            for(int i=0;i < chars.length; i++) {
                char ch = chars[i];                
                if(ch == ' ') {
                    result++;
                } else if(ch == '\t') {                    
                    // Tab goes to the next tab stop
                    result = 
                        ((result + SCEditorProperties.getIndentSize()) / SCEditorProperties.getIndentSize())*
                        SCEditorProperties.getIndentSize();
                }
                // A tab or space is counted before this test, so the loop stops at the first
                // non-whitespace character without counting it. The final increment turns that
                // count into a 1-based column.
                if(!Character.isWhitespace(ch)) {
                    foundText = true;
                    break; // Found a character, use this column
                }
            }
            if(!foundText) {
                return 1; // Blank line
            }
            result++; // To take into account the current column starts at 1
        } catch(Exception e) {
            return 1;
        }
        
        return result;
    }
    
    /**
     * Implements Home/Shift-Home.  If the cursor is after the first text
     * column of the line (or in column 1), it moves to the first text of the
     * line.  Otherwise it moves to the start of the line.
     */
    private void homeActionPerformed(boolean select) {
    	Point current = getCaretLineAndColumn();
    	int currentColumn = current.x;
    	int currentLine = current.y;
    	int firstColumn = 
            getFirstTextPositionForLine(this.getCaret().getDot());
        
        int offset;
        
    	// The caret goes to the first text column when it is past that column or already at column
    	// 1. Otherwise it goes to offset column 0 of the line. Pressing Home repeatedly therefore
    	// toggles between the two positions.
    	if((currentColumn > firstColumn) || (currentColumn <= 1)) {
    		offset = getOffset(currentLine, firstColumn);
    	} else {    		
            offset = getOffset(currentLine, 0);            
    	}    	
    	
    	if(select) {
    		moveCaretPosition(offset);
    	} else {
    		setCaretPosition(offset);
    	}
    }
    
    /**
     * The caret goes to the line start, the selection is extended to the line end and then forward
     * one more character, so the line break is cut too.
     */
    public void lineCutActionPerformed() {
    	doBeginLineAction();
    	doSelectionEndLineAction();
    	doSelectionForwardAction();
    	cut();
    }

    public void lineDeleteActionPerformed() {
    	doBeginLineAction();
    	doSelectionEndLineAction();
    	doSelectionForwardAction();
    	deleteSelection();
    }
    
    public void goToLineActionPerformed() {
	
    	Window parent = SwingUtilities.windowForComponent(this);
    	GoToDialog gtd;
	
    	if(parent instanceof Frame) {
	    // A window that is not a Frame is cast to Dialog. An editor inside any other kind of
	    // window would fail the cast here.
	    gtd = new GoToDialog((Frame) parent, getCaretLineAndColumn().y);
    	} else {
	    gtd = new GoToDialog((Dialog) parent, getCaretLineAndColumn().y);
    	}

    	// The dialog is shown modally and then disposed. Its value is still read after disposal. A
    	// value of -1 means the user cancelled.
    	gtd.setVisible(true);
    	gtd.dispose();
    	int value = gtd.getValue();
    	if(value == -1) {
    		return;
    	}
    	
    	goTo(value);
    }

    public void toUpperCaseActionPerformed() {
    	if (getSelectedText() == null)
    	    return;
    	// The selection is replaced by its upper-case form. The old end offset is then reselected,
    	// so a case change that alters the text length leaves the selection misaligned.
    	String toChange = getSelectedText().toUpperCase();
    	int start = getSelectionStart();
        int end = getSelectionEnd(); 
        int len = end - start; 
        try { 
            getDocument().remove(start, len); 
            getDocument().insertString(start, toChange, null);
            setSelectionStart(start);
            setSelectionEnd(end);             
        } catch(BadLocationException e) {
        }
    }
    
    public void toLowerCaseActionPerformed() {
    	if (getSelectedText() == null)
    	    return;
    	// The selection is replaced by its lower-case form and the old end offset is reselected.
    	// If lower-casing changes the length, the reselected range no longer matches the new text.
    	String toChange = getSelectedText().toLowerCase();
    	int start = getSelectionStart();
        int end = getSelectionEnd();
        int len = end - start;
        try { 
            getDocument().remove(start, len); 
            getDocument().insertString(start, toChange, null); 
            setSelectionStart(start);
            setSelectionEnd(end);             
        } catch(BadLocationException e) { 
        }
    }

    /**
     * Prints each character of the document to standard output with its hex code, the Character
     * predicates it satisfies, and its general category name.
     */
    public void dumpUnicode() {
    	char[] chars;
    	int length = getDocument().getLength();
		
    	chars = new char[length];
    	try {
	    	String text = getDocument().getText(0, length);
	    	text.getChars(0, length, chars, 0);
    	} catch (Exception e) {
    		return;
    	}

    	for (char c : chars)  {
    		StringBuffer buf = new StringBuffer(32);
    		if( Character.isDefined(c) ) {
    			buf.append(  "Defined " );
    	    }

    		if (Character.isDigit(c) ) {
               	buf.append(  "Digit " ); 
            }

            if( Character.isIdentifierIgnorable(c) ) {
               	buf.append(  "IdentifierIgnorable " ); 
            }

            if( Character.isISOControl(c) ) {
               	buf.append(  "ISOControl " ); 
            }
            
            if( Character.isLetter(c) ) {
               	buf.append(  "Letter " ); 
            }
                     
            if( Character.isLetterOrDigit(c) ) {
               	buf.append(  "LetterOrDigit " ); 
            }

            if( Character.isMirrored(c) ) {
               	buf.append(  "Mirrored " ); 
            }

            if( Character.isSpaceChar(c) ) {
               	buf.append(  "SpaceChar " ); 
            }

            if( Character.isWhitespace(c) ) {
               	buf.append(  "Whitespace " ); 
            }
                
            if( Character.isJavaIdentifierStart(c) ) {
               	buf.append(  "JavaIdentifierStart " ); 
            }

            if( Character.isJavaIdentifierPart(c) ) {
               	buf.append(  "JavaIdentifierPart " ); 
            }

            if( Character.isUnicodeIdentifierStart(c) ) {
               	buf.append(  "UnicodeIdentifierStart " ); 
            }
            
            if( Character.isUnicodeIdentifierPart(c) ) {
               	buf.append(  "UnicodeIdentifierPart " ); 
            }
            switch( Character.getType(c) ) {
            case Character.UNASSIGNED:              
               	buf.append(  "UNASSIGNED " ); 
                break;
            case Character.UPPERCASE_LETTER:           
               	buf.append(  "UPPERCASE_LETTER " ); 
                break;
            case Character.LOWERCASE_LETTER:         
               	buf.append(  "LOWERCASE_LETTER " ); 
                break;
            case Character.TITLECASE_LETTER:        
               	buf.append(  "TITLECASE_LETTER " ); 
                break;
            case Character.MODIFIER_LETTER:       
               	buf.append(  "MODIFIER_LETTER " ); 
                break;
            case Character.OTHER_LETTER:         
               	buf.append(  "OTHER_LETTER " ); 
                break;
            case Character.NON_SPACING_MARK:         
               	buf.append(  "NON_SPACING_MARK " ); 
                break;
            case Character.ENCLOSING_MARK:        
               	buf.append(  "ENCLOSING_MARK " ); 
                break;
            case Character.COMBINING_SPACING_MARK:      
               	buf.append(  "COMBINING_SPACING_MARK " ); 
                break;
            case Character.DECIMAL_DIGIT_NUMBER:      
               	buf.append(  "DECIMAL_DIGIT_NUMBER " ); 
                break;
            case Character.LETTER_NUMBER:          
               	buf.append(  "LETTER_NUMBER " ); 
                break;
            case Character.OTHER_NUMBER:         
               	buf.append(  "OTHER_NUMBER " ); 
                break;
            case Character.SPACE_SEPARATOR:          
               	buf.append(  "SPACE_SEPARATOR " ); 
                break;
            case Character.LINE_SEPARATOR:        
               	buf.append(  "LINE_SEPARATOR " ); 
                break;
            case Character.PARAGRAPH_SEPARATOR:    
               	buf.append(  "PARAGRAPH_SEPARATOR " ); 
                break;
            case Character.CONTROL:   
               	buf.append(  "CONTROL " ); 
                break;
            case Character.FORMAT:  
               	buf.append(  "FORMAT " ); 
                break;
            case Character.PRIVATE_USE:     
               	buf.append(  "PRIVATE_USE " ); 
                break;
            case Character.SURROGATE:        
               	buf.append(  "SURROGATE " ); 
                break;
            case Character.DASH_PUNCTUATION:       
               	buf.append(  "DASH_PUNCTUATION " ); 
                break;
            case Character.START_PUNCTUATION:      
               	buf.append(  "START_PUNCTUATION " ); 
                break;
            case Character.END_PUNCTUATION:       
               	buf.append(  "END_PUNCTUATION " ); 
                break;
            case Character.CONNECTOR_PUNCTUATION:
               	buf.append(  "CONNECTOR_PUNCTUATION " ); 
                break;
            case Character.OTHER_PUNCTUATION:     
               	buf.append(  "OTHER_PUNCTUATION " ); 
                break;
            case Character.MATH_SYMBOL:    
               	buf.append(  "MATH_SYMBOL " ); 
                break;
            case Character.CURRENCY_SYMBOL:
               	buf.append(  "CURRENCY_SYMBOL " ); 
                break;
            case Character.MODIFIER_SYMBOL:    
               	buf.append(  "MODIFIER_SYMBOL " ); 
                break;
            case Character.OTHER_SYMBOL:      
               	buf.append(  "OTHER_SYMBOL " ); 
                break;
            case Character.INITIAL_QUOTE_PUNCTUATION:       
               	buf.append(  "INITIAL_QUOTE_PUNCTUATION " ); 
                break;
            case Character.FINAL_QUOTE_PUNCTUATION:
               	buf.append(  "FINAL_QUOTE_PUNCTUATION " ); 
                break;
            default: 
               	buf.append(  "UNKNOWN? " ); 
                break;
            }
		System.out.println(c + " - " + Integer.toHexString(c) + " - " + buf);          
    	}
    	
    }
    
    /**
     * Removes the current selection. When nothing is selected the length is 0, which removes
     * nothing. Removal errors are ignored.
     */
    public void deleteSelection() {
    	int start = getSelectionStart();
        int end = getSelectionEnd();
        int len = end - start;        

        try {
            getDocument().remove(start, len);
        } catch(Exception e) {
            // ignore
        }
    }    

}
