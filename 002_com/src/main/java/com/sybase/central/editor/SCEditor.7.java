package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizationPage;
import com.sybase.customization.CustomizerHost;
import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.io.IOException;
import java.io.Reader;
import java.util.ArrayList;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.JTextComponent;
import javax.swing.text.TabExpander;
import javax.swing.text.TextAction;
import javax.swing.text.Utilities;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane
			  implements Editor, DocumentListener, Printable,
				     KeyListener, TabExpander,
				     UndoableEditListener, MouseListener,
				     FindReplaceListener, FocusListener,
				     ComponentListener, AncestorListener,
				     ListSelectionListener, Customizable,
				     CustomizerHost {

    private boolean _lineWrap = false;
    private boolean _wrapStyleWord = false;
    /**
     * The current editor kit
     *
     **/
    EditorKit _kit = null;

    /**
     * Name of the file being edited
     **/
    private String _fileName;

    /**
     * Text Editing Undo Manager
     */
    protected UndoManager _undo = new UndoManager();

    /**
     * Is the document editable, or can only be read?
     */
    boolean _isEditable = true;

    /**
     * The Editor Customization Host
     */
    CustomizerHost _customizerHost = null;

    /**
     * The parent frame window
     */
    protected FileHolder _parent = null;

    /**
     * Kill any running loading threads
     */
    private volatile boolean _killLoader = false;

    boolean _debuggingEditor = false;
    JList<BreakPoint> _breakPointList;
    DefaultListModel<BreakPoint> _breakPointListModel;
    StringBuffer _breakPointContextBuffer;
    int _currentLine = -1;
    BreakPointClient _breakPointClient = null;
    EventListenerList _breakPointListenerList = new EventListenerList();
    ToolTipClient _toolTipClient = null;
    boolean _matchDottedPairsForToolTips = false;

   /**
     * This thread is used to load a file
     */
    private class FileLoader extends Thread {
	Reader _in;
	int _pos;
        int _caretPositon;
	BoundedRangeModel _boundedRangeModel;
	boolean _newDocument;

	FileLoader(Reader in, int caretPosition, BoundedRangeModel brm, int pos, boolean newDocument) {
	    setName("SCEditor.FileLoader");
	    setPriority(4);
	    _in = in;
	    _boundedRangeModel = brm;
	    _caretPositon = caretPosition;
	    _pos = pos;
	    _newDocument = newDocument;
	}


	public void run() {
	    try {
	    int count;
	    boolean crPresent = false;
	    boolean crlfPresent = false;
	    boolean lfPresent = false;
	    boolean documentIsEmpty = true;
	    StringBuffer buff = new StringBuffer(4096);
            int breakPointLine = 0;
	    int amountRead = 0;
	    boolean newDocumentCreated = false;

	    if (_in == null) {
		return;
	    }

	    setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

	    // Get the document; if this is null assume we are reading a new document
	    Document doc = getDocument();
	    if (_newDocument || doc == null) {
		doc = _kit.createDefaultDocument();
		newDocumentCreated = true;
		if (_debuggingEditor) {
		    _breakPointListModel.clear();
		}
	    }
	    // Count the lines in front of the insertion point
	    if (_debuggingEditor && _pos > 0) {
		try {
		    breakPointLine = countLinesInBlock(doc.getText(0, _pos));
		} catch (BadLocationException ex) {
		    //Ignore
		}
	    }

	    try {
		// progress bar stuff
		if (_parent != null) {
		    _parent._parent._statusText.setVisible(false);
		    _parent._parent._progressBar.setVisible(true);
		}
		if (_boundedRangeModel != null)
		    _boundedRangeModel.setValue(0);

		// The editor is read-only while loading and is restored to _isEditable afterwards.
		setEditable(false, false);

		// Try to read in chunks.
		char[] cbuf = new char[4096];
		// The line ending property is only recorded when loading into an empty document, so
		// inserting a file into existing text keeps the document's style.
		documentIsEmpty = (doc.getLength() == 0) ? true : false;
		while ((count = _in.read(cbuf, 0, cbuf.length)) != -1) {
		    // check for abort wanted
		    if (_killLoader) {
			return;
		    }
		    // Characters from startPos up to the current index are still unflushed; startPos only
		    // moves forward when a CR LF pair is collapsed, so plain text and bare line breaks are
		    // copied in one block at the end of the chunk.
		    int startPos = 0;
		    for (int x = 0; x < count; x++) {
			switch (cbuf[x]) {
			case '\n':
			    // A LF directly after a CR ends a CR LF pair: the text before the CR is flushed
			    // and startPos is set to the LF, so the LF is kept and the CR is dropped.
			    if (crPresent) {
				// With x == startPos+1 the only pending character is the CR itself, so nothing is
				// appended.
				if (x > startPos+1) {
				    buff.append(cbuf, startPos, x - startPos - 1);
				}
				crPresent = false;
				startPos = x;
				crlfPresent = true;
				// One BreakPoint is inserted per line break so the list model keeps one entry per
				// line, starting at the line count before the insertion point.
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
			    }
			    break;
			case '\r':
			    // A second CR means the previous CR stood alone; it is turned into a LF in place,
			    // or, when it ended the previous chunk (x == 0), a LF is appended because that CR
			    // was never copied.
			    if (crPresent) {
				lfPresent = true;
				if (x == 0) {
				    buff.append("\n");
				} else {
				    cbuf[x-1] = '\n';
				}
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
			    } else {
				// The CR is held back until the next character shows whether it starts a CR LF
				// pair.
				crPresent = true;
			    }
			    break;
			default:
			    // Any other character after a held CR makes that CR a lone line break, rewritten
			    // to LF the same way as in the CR case.
			    if (crPresent) {
				lfPresent = true;
				if (x == 0) {
				    buff.append("\n");
				} else {
				    cbuf[x-1] = '\n';
				}
				if (_debuggingEditor) {
                                    _breakPointListModel.insertElementAt(
							new BreakPoint(), breakPointLine++);
				}
				crPresent = false;
			    }
			}
		    }

		    // Flush out any remaining characters
		    if (startPos < count) {
			// A CR at the end of the chunk is left out, since the next chunk or the end of input
			// decides what it becomes.
			if (crPresent) {
			    if (startPos < count - 1) {
				buff.append(cbuf, startPos, count - startPos - 1);
			    }
			} else {
			    buff.append(cbuf, startPos, count - startPos);
			}
		    }

		    if (_boundedRangeModel != null) {
			amountRead += count;
			// Keep the progress value below the maximum until loading is done
			if (amountRead == _boundedRangeModel.getMaximum())
			    amountRead--;
			_boundedRangeModel.setValue(amountRead);
		    }
		}
	    } catch (IOException e) {
	    } catch (OutOfMemoryError oome) {
		// Text read so far is thrown away on running out of memory, so an empty string is inserted
		// afterwards and the listener is notified on the event thread.
		buff = new StringBuffer();
		System.gc();
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(oome));
	    }

	    try {
		// set the data if we managed to read any (may have been an
		// error or aborted).
		if (doc != null) {
		    // a trailing CR ends the last line
		    if (crPresent) {
			buff.append("\n");
			lfPresent = true;
		    }

		    // The old document is destroyed before the new one is installed; this only happens
		    // when a new document was requested, not when doc was only created because
		    // getDocument() returned null.
		    if (_newDocument) {
			if (getDocument() instanceof SCDocument)
			    ((SCDocument) getDocument()).destroy();
			setDocument(doc);
		    }

		    if (documentIsEmpty) {
			// note the file's line ending style
			if (crlfPresent) {
			    doc.putProperty("__EndOfLine__", "\r\n");
			} else if (lfPresent) {
			    doc.putProperty("__EndOfLine__", "\r");
			} else {
			    doc.putProperty("__EndOfLine__", "\n");
			}
		    }
		    // The last line has no line break after it, so one more BreakPoint entry is added for
		    // it.
		    if (_debuggingEditor) {
                        _breakPointListModel.insertElementAt(
					new BreakPoint(), breakPointLine);
		    }
		    try {
	                // insert data from the file
			doc.insertString(_pos, buff.toString(), null);
		    } catch (BadLocationException ex) {
			setSelectionStart(_pos);
			setSelectionEnd(_pos);
			replaceSelection(buff.toString(), true);
		    }
		}
	    } catch (OutOfMemoryError e) {
		if (doc instanceof SCDocument)
		    ((SCDocument) doc).destroy();
		doc = null;
		System.gc();
		setDocument(_kit.createDefaultDocument());
		System.gc();
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		if (_parent != null) {
		    _parent._parent._statusText.setVisible(true);
		    _parent._parent._progressBar.setVisible(false);
		}
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    // Listeners are attached only to a document created here, so a reused document does not
	    // get them added twice.
	    if (newDocumentCreated) {
		try {
		    getDocument().addUndoableEditListener(SCEditor.this);
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}
		try {
		    getDocument().addDocumentListener(SCEditor.this);
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}
	    }

	    // discard the undo history of the load
	    try {
		_undo.discardAllEdits();
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		if (_parent != null)
		    _parent.updateUndoRedoState();
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setEditable(_isEditable);
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    try {
		setCaretPosition(_caretPositon);
	    } catch (OutOfMemoryError e) {
		SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
	    }

	    // keep the breakpoint context text in step with the document
	    if (_debuggingEditor) {
		try {
		    _breakPointContextBuffer.replace(0, _breakPointContextBuffer.length(),
							doc.getText(0, doc.getLength()));
		} catch (BadLocationException ex) {
		    //ignore
		} catch (OutOfMemoryError e) {
		    SwingUtilities.invokeLater(new GiveNoticeToAsynchronousTaskListener(e));
		}

	    }
	    } catch (Throwable t) {
		ExceptionHandler.handleException(t);
	    } finally {
		if (_boundedRangeModel != null) {
		    _boundedRangeModel.setValue(_boundedRangeModel.getMaximum());
		}
	    }
        }
    }


    /**
     * Carries a throwable from the loader thread to fireAsynchronousTaskEvent, run on the event
     * thread through invokeLater.
     */
    class GiveNoticeToAsynchronousTaskListener implements Runnable {

	Throwable _throwable;


	GiveNoticeToAsynchronousTaskListener(Throwable throwable) {

	    _throwable = throwable;
	}


	public void run() {

	    fireAsynchronousTaskEvent(_throwable);
	}
    }


    /**
     * With line wrap on, the text follows the viewport width instead of scrolling sideways.
     */
    public boolean getScrollableTracksViewportWidth() {

	return _lineWrap || super.getScrollableTracksViewportWidth();
    }


    public boolean getLineWrap() {

	return _lineWrap;
    }


    public void setLineWrap(boolean wrap) {

	_lineWrap = wrap;
	setEditorStyles();
    }


    public void setWrapStyleWord(boolean word) {

	_wrapStyleWord = word;
	setEditorStyles();
    }


    public boolean getWrapStyleWord() {

	return _wrapStyleWord;
    }


    static boolean isWindows() {

	String OSName = System.getProperty("os.name");
	return ((OSName.indexOf("Windows") != -1) ? true : false);
    }


    public String getFileName() {

	return _fileName;
    }


    public void setFileName(String fileName) {

	_fileName = fileName;
    }


    public void toggleBreakPoint() {

	int line = getCaretLineAndColumn().y;
	toggleBreakPoint(line);
    }


    /**
     * Lines are 1-based; the list model is 0-based, hence line - 1. A line outside the model
     * throws, which is ignored.
     */
    public void toggleBreakPoint(int line) {

	try {
	   Object element = _breakPointListModel.get(line - 1);
	   if (element instanceof BreakPoint) {
	       BreakPoint point = (BreakPoint) element;
	       // cycle the state 0 -> 1 -> 2 -> 0
	       if (point.getState() == 0) {
		   point.setState(1);
	       } else if (point.getState() == 1) {
			point.setState(2);
	       } else if (point.getState() == 2) {
			point.setState(0);
	       }
	       fireBreakPointEvent(line, point);
	       if (_breakPointList.isDisplayable()) {
    		   SwingUtilities.invokeLater(new Runnable() {
		           public synchronized void run() {
			       SCEditor.this._breakPointList.updateUI();
	                   }
	                });
	       }
	   }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public void setBreakPoint(int line, int state) {

	setBreakPoint(line, state, false);
    }


    /**
     * When quiet is true the state is set without firing an event or refreshing the list, which
     * lets setBreakPoints apply many states at once.
     */
    void setBreakPoint(int line, int state, boolean quiet) {

	try {
	    Object element = _breakPointListModel.get(line - 1);
	    if (element instanceof BreakPoint) {
	    	BreakPoint point = (BreakPoint) element;
	    	point.setState(state);
		// A quiet change fires no event and does not refresh the list
		if (!quiet) {
			fireBreakPointEvent(line, point);
			if (_breakPointList.isDisplayable()) {
			    _breakPointList.updateUI();
			}
		}
	    }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public void setCurrentLine(int line) {

	// A value of -1 means no current line; the new line is marked before the old one is cleared.
	if (line == _currentLine) return;

	try {
	    if (line > -1) {
	        Object element = _breakPointListModel.get(line - 1);
	        if (element instanceof BreakPoint) {
		    ((BreakPoint) element).setCurrentStatement(true);
	        }
	    }
	    if (_currentLine > -1) {
	        Object element =_breakPointListModel.get(_currentLine - 1);
	        if (element instanceof BreakPoint) {
		    ((BreakPoint) element).setCurrentStatement(false);
	        }
	    }
	    _currentLine = line;
	    if (_breakPointList.isDisplayable()) {
		_breakPointList.updateUI();
	    }
	} catch (Exception ex) {
	    //ignore
	}
    }


    public int getCurrentLine() {

	return _currentLine;
    }


    public void addBreakPointListener(BreakPointListener listener) {

	_breakPointListenerList.add(BreakPointListener.class, listener);
    }


    public void removeBreakPointListener(BreakPointListener listener) {

	_breakPointListenerList.remove(BreakPointListener.class, listener);
    }


    public void setBreakPointClient(BreakPointClient client) {

	_breakPointClient = client;
    }


    public BreakPointClient getBreakPointClient() {

	return _breakPointClient;
    }


    /**
     * Listeners are notified last to first; the array holds class and listener pairs, hence the
     * step of 2.
     */
    void fireBreakPointEvent(int line, BreakPoint breakPoint) {

	Object[] listenerList = _breakPointListenerList.getListenerList();
	for (int i = listenerList.length-2; i>=0; i-=2) {
	    if (listenerList[i]==BreakPointListener.class
				 && listenerList[i+1]!=null) {
		((BreakPointListener)listenerList[i+1]).breakPointChanged(
			 new BreakPointEvent(this, line, breakPoint));
	    }
	}
    }


    public void setBreakPoints(BreakPointLocation breakPoints[]) {

	for (int i = 0; i < breakPoints.length; i++) {
	    BreakPointLocation point = breakPoints[i];
	    setBreakPoint(point.line, point.state, true);
	}
    }


    /**
     * Every line is set to state 2, which getBreakPoints leaves out.
     */
    public void clearAllBreakPoints() {

	if (_breakPointListModel != null) {
	    int size = _breakPointListModel.size();
	    for (int i = 0; i < size; i++) {
		BreakPoint point = _breakPointListModel.get(i);
		point.setState(2);
	    }
	}
    }


    /**
     * Returns 1-based line numbers for all entries not in state 2, or an empty array when there is
     * no breakpoint model.
     */
    public BreakPointLocation[] getBreakPoints() {

	ArrayList<BreakPointLocation> list;
	BreakPointLocation[] breakPoints;

	if (_breakPointListModel != null) {
	    list = new ArrayList<BreakPointLocation>();
	    int size = _breakPointListModel.size();
	    for (int i = 0; i < size; i++) {
		int breakPointState = _breakPointListModel.get(i).getState();
		// Skip lines in state 2
		if (breakPointState != 2) {
		    list.add(new BreakPointLocation(i + 1, breakPointState));
		}
	    }
            size = list.size();
	    breakPoints = new BreakPointLocation[size];
	    for (int i = 0; i < size; i++) {
		breakPoints[i] = list.get(i);
	    }
	} else {
	    breakPoints = new BreakPointLocation[0];
	}

         return breakPoints;
    }


    public void setToolTipClient(ToolTipClient client) {

	_toolTipClient = client;
    }


    public ToolTipClient getToolTipClient() {

	return _toolTipClient;
    }


    public void setMatchDottedPairsForToolTips(boolean matchDottedPairs) {

	_matchDottedPairsForToolTips = matchDottedPairs;
    }


    public boolean getMatchDottedPairsForToolTips() {

	return _matchDottedPairsForToolTips;
    }


    /**
     * A dotted name such as a.b.c is joined into one word when dotted pairs are matched; the word
     * found is passed to the tool tip client, and blank text gives no tip.
     */
    public String getToolTipText(MouseEvent e) {

	if (_toolTipClient != null) {
            int pos = viewToModel(e.getPoint());
	    try {
	        int start = Utilities.getWordStart(this, pos);
	        int end = Utilities.getWordEnd(this, pos);
		if (_matchDottedPairsForToolTips) {
		    //Look to the left
		    while (start > 1 && getText(start - 1, 1).equals(".")) {
			start = Utilities.getWordStart(this, start - 2);
                    }
		    //Look to the right
		    int docLength = getDocument().getLength() - 2;
		    while (end < docLength && getText(end, 1).equals(".")) {
			end = Utilities.getWordEnd(this, end + 2);
		    }
		}
		String word = getText(start, end - start).trim();
		if (word.length() == 0) {
		    return null;
		} else {
		    return _toolTipClient.getToolTipForString(word);
		}
	    } catch (BadLocationException ex) {
		return null;
	    }
	}
	return null;
    }


    /**
     * Action to move to the next word.
     */
    static class NextWordAction extends TextAction {

	private boolean _select;

	NextWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getNextWord(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * Action to move to the previous word.
     */
    static class PreviousWordAction extends TextAction {

	private boolean _select;

	PreviousWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getPreviousWord(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * Action to select the word at the caret.
     */
    static class SelectWordAction extends TextAction {

	/**
	 * Moving to the word start without selecting and then to the word end with selecting selects
	 * the whole word.
	 */
	private Action start = new BeginWordAction("pigdog", false);
	private Action end = new EndWordAction("pigdog", true);

	SelectWordAction() {

	    super("select-word");
	}


	public void actionPerformed(ActionEvent e) {

	    start.actionPerformed(e);
	    end.actionPerformed(e);
	}
    }


    /**
     * Action to move to the beginning of a word.
     */
    static class BeginWordAction extends TextAction {

	private boolean _select;

	BeginWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getWordStart(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * Action to move to the end of a word.
     */
    static class EndWordAction extends TextAction {

	private boolean _select;

	EndWordAction(String name, boolean select) {

	    super(name);
	    _select = select;
	}


	public void actionPerformed(ActionEvent e) {

	    JTextComponent text = getTextComponent(e);
	    if (text != null) {
		try {
		    int pos =
			Utilities.getWordEnd(text, text.getCaretPosition());
		    if (_select) {
			text.moveCaretPosition(pos);
		    } else {
			text.setCaretPosition(pos);
		    }
		} catch (BadLocationException bl) {
		    text.getToolkit().beep();
		}
	    }
	}
    }


    /**
     * The singleton instance of the editor's smart customizer icon
     */
    static ImageIcon EDITOR_ICON = SCEditorImageLoader.getImageIcon(
					"editor16", 1006);

    /**
     * The editors to update when customization changes are accepted
     */
    private static ArrayList<Editor> _customizerList = new ArrayList<Editor>();


    /**
     * Gets an array of all the customization pages for the editor component.
     *
     * @return All the editor's customization pages
     */
    public CustomizationPage[] getCustomizationPages() {

	return new CustomizationPage[] {
		new TabsCustomizationPage(),
		new FormatCustomizationPage(),
		new PrintCustomizationPage()
	};
    }


    /**
     * Gets the icon used to represent the editor.
     *
     * @return The editor's icon
     */
    public Icon getCustomizationGroupIcon() {

	return EDITOR_ICON;
    }


    /**
     * Gets the title used to group the customization pages of this editor.
     *
     * @return The group/category title
     */
    public String getCustomizationGroupTitle() {

	return ResourceManager.getI18NMessage("customizationGroupTitle");
    }


    /**
     * Stores the current customization values and applies the new
     * styles to all the registered editors.
     */
    public void acceptChanges() {

	// Store the changed properties
	SCEditorProperties.store();

	// Apply the new styles to all registered editors
	int size = _customizerList.size();
	// Every editor is cast to SCEditor; for each, the wait cursor is shown while its styles are
	// applied.
	for (int i = 0; i < size; i++) {
	    SCEditor editor = (SCEditor) _customizerList.get(i);
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
	    editor.setEditorStyles();
	    editor.setCursor(Cursor.getPredefinedCursor(Cursor.TEXT_CURSOR));
	}
    }


    /**
     * Cancels the changes by resetting the editor style properties.
     */
    public void rejectChanges() {

	// Reset the editor style properties
	SCEditorProperties.reset();
    }


    /**
     * Gets the host of this customizable component.
     */
    public CustomizerHost getCustomizerHost() {

	return _customizerHost;
    }


    /**
     * Sets the host of this customizable component.
     */
    public void setCustomizerHost(CustomizerHost host) {

	_customizerHost = host;
    }
}
