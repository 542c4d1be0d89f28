package com.sybase.central.editor;

import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizeDialog;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import java.awt.Color;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.FontMetrics;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.awt.print.Printable;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.DefaultListModel;
import javax.swing.ImageIcon;
import javax.swing.InputMap;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.event.AncestorListener;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.Element;
import javax.swing.text.Keymap;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane implements Editor,
  DocumentListener, Printable, KeyListener, TabExpander,
  UndoableEditListener, MouseListener, FindReplaceListener,
  FocusListener, ComponentListener,AncestorListener, ListSelectionListener, Customizable, CustomizerHost {

    private boolean _fontIsChanged = true;
    private boolean _fontIsMonoSpaced = true;
    private int _fontHeight;
    private int _fontWidth;
    private boolean _lineWrap = false;
    private boolean _wrapStyleWord = false;
    private boolean _repaintRequired = false;
    private boolean _contentChanged = false;
    boolean _hasFocus = false;

    private Keymap _keymap;

    Action _cutAction;
    Action _copyAction;
    Action _pasteAction;
    Action _customizeAction;
    Action _findReplaceAction;
    Action _findNextAction;
    Action _findNextSelectedAction;
    Action _findPreviousAction;
    Action _findPreviousSelectedAction;
    Action _findMatchingBraceAction;
    Action _selectToMatchingBraceAction;
    Action _undoAction;
    Action _redoAction;
    Action _deleteNextWordAction;
    Action _deletePreviousWordAction;
    Action _beginLineAction;
    Action _endLineAction;
    Action _selectionBeginLineAction;
    Action _homeAction;
    Action _homeSelectAction;
    Action _upAction;
    Action _selectionUpAction;
    Action _lineCutAction;
    Action _lineDeleteAction;
    Action _selectionEndLineAction;
    Action _selectionForwardAction;
    Action _goToLineAction;
    Action _toUpperCaseAction;
    Action _toLowerCaseAction;
    Action _toggleBreakPointAction;

    protected boolean _hasChanged;
    protected int	  _lastLinePrinted = 0;
    protected boolean _printJobComplete = true;
    protected PrintView _printView;
    PrintJobThread    _printJobThread = null;
    PrintJobListener  _printJobListener = null;
    protected StringTokenizer _stringTokenizer = null;

    protected String _editorType = "plain";

    EditorKit _kit = null;

    private SCContext _styles = null;
	
    private boolean _settingTextQuietly = false;
    private String _fileName;

    protected Parser _parserClass = null;
    protected ArrayList _pages = new ArrayList();
    protected char _lastBlockBeginChar;
    protected char _lastBlockEndChar;
    protected UndoManager _undo = new UndoManager();
    protected JPopupMenu _popupMenu;
    protected boolean _popupMenuEnabled = true;
    boolean _showCustomizeOnPopup = false;
    boolean _showFindReplaceOnPopup = false;
    boolean _isEditable = true;
    CustomizeDialog _customizeDialog = null;
    CustomizerHost  _customizerHost = null;
    protected JDialog _findReplaceDialog = null;
    private JScrollPane _scrollPane = null;
    protected FileHolder _parent = null;
	
	private Thread _loader = null;
    private volatile boolean _killLoader = false;

    EventListenerList _asynchronousTaskListenerList =
	new EventListenerList();

   
	private MyCaretListener _myCaretListener = null;
    String _leftHeader = null;
    String _centerHeader = null;
    String _rightHeader = null;
    String _leftFooter = null;
    String _centerFooter = null;
    String _rightFooter = null;
    boolean _hasPrintHeader = false;
    boolean _hasPrintFooter = false;
    int _breakPointActionLine = -1;
    JPopupMenu _breakPointPopupMenu;
    boolean _debuggingEditor = false;
    JList<BreakPoint> _breakPointList;
    DefaultListModel<BreakPoint> _breakPointListModel;
    StringBuffer _breakPointContextBuffer;
    int _currentLine = -1;
    BreakPointClient _breakPointClient = null;
    EventListenerList _breakPointListenerList = new EventListenerList();
    static ImageIcon BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("breakpoint16", 1006);
    static ImageIcon DISABLED_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("disabledbreakpoint16", 1006);
    static ImageIcon NO_BREAK_POINT_ICON = SCEditorImageLoader.getImageIcon("blank", 1001);
    static ImageIcon BREAK_POINT_CURRENT_STATEMENT_ICON =
	SCEditorImageLoader.getImageIcon("breakpointcurrentstatement16", 1006);
    static ImageIcon DISABLED_BREAK_POINT_CURRENT_STATEMENT_ICON =
	SCEditorImageLoader.getImageIcon("disabledbreakpointcurrentstatement16", 1006);
    static ImageIcon NO_BREAK_POINT_CURRENT_STATEMENT_ICON =
	SCEditorImageLoader.getImageIcon("currentstatement16", 1006);
    Action _enableBreakPointAction;
    Action _disableBreakPointAction;
    Action _insertBreakPointAction;
    Action _removeBreakPointAction;
    Action _showPropertyBreakPointAction;
    ToolTipClient _toolTipClient = null;
    boolean _matchDottedPairsForToolTips = false;
    static ImageIcon EDITOR_ICON = SCEditorImageLoader.getImageIcon("editor16", 1006);
    private static ArrayList<Editor> _customizerList = new ArrayList<>();


    public static interface LineHighlighter {

	Color getLineBackgroundColor(int line);

	void 
	paintLineOverlay(Graphics g, 
			 String text, 
			 int line, 
			 int y,
			 int fontHeight,
			 int fontWidth);
    }

    public void addAsynchronousTaskListener(AsynchronousTaskListener l) {
	_asynchronousTaskListenerList.
	    add(AsynchronousTaskListener.class,
		l);
    }
    
    public void removeAsynchronousTaskListener(AsynchronousTaskListener l) {
	_asynchronousTaskListenerList.
	    remove(AsynchronousTaskListener.class,
		   l);	
    }

    void fireAsynchronousTaskEvent(Throwable t) {
	Object [] listenerList =
	    _asynchronousTaskListenerList.getListenerList();

	// EventListenerList stores pairs of class and listener, so the walk steps by two from the last
	// pair; going backwards notifies the most recently added listener first.
	for(int i=listenerList.length-2; i>=0; i-=2) {
	    if (listenerList[i] == AsynchronousTaskListener.class) {
		// Listener slots can hold null, so each one is checked before it is called with the
		// failure and this editor as the source.
		if (listenerList[i+1] != null) {
		    ((AsynchronousTaskListener) 
		     listenerList[i+1]).
			loadFailed(t, this);
		}
	    }
	}
    }
			
	
    /**
     * Outlines the bracket at or just before the caret together with its partner. Each outlined
     * rectangle is kept so that the next caret move can repaint it and clear the outline.
     */
    private class MyCaretListener implements CaretListener {
		private ArrayList<Rectangle> _bracketRects;
	
		MyCaretListener() {
			 _bracketRects = new ArrayList<Rectangle>();
		}
	
		public void caretUpdate(CaretEvent e) {
			// See if we're being shown.  Then see if we're large enough to show
			// the matching character.
			if (!SCEditor.this.isShowing()) {
			return;
			}
		
			// A component that is showing can still have zero width or height, and then there is
			// nothing to outline.
			Rectangle bounds = SCEditor.this.getBounds();
			if (bounds.width <= 0 || bounds.height <= 0) {
			return;
			}
	
		// If there's any highlighting, remove it.
			if (!_bracketRects.isEmpty()) {
				// Repainting the old rectangles erases the previous outline before the new one is
				// found. The list is cleared so each rectangle is repainted only once.
				for (Rectangle r : _bracketRects) {
					SCEditor.this.repaint(r);
				}
		
				_bracketRects.clear();
			}
		
			int dot = e.getDot();
			Segment s = new Segment();
			Document document = SCEditor.this.getDocument();
			int docLength = document.getLength();
			try {
		    	// If the character at the caret is (, [ or {, get the corresponding
		    	// paren, bracket, or brace and outline it.
			if (dot < docLength - 1) {
				document.getText(dot, 1, s);
				char c = s.charAt(0);
				if (c == '(' || c == '[' || c == '{') {
					//	Get the font for the view
					Graphics g = SCEditor.this.getGraphics();
					FontMetrics fmt = g.getFontMetrics();
					int charWidth = fmt.charWidth(c);
					// modelToView gives a rectangle of caret width; its width is set to the
					// bracket's width in the current font so the whole character is repainted.
					Rectangle r = SCEditor.this.modelToView(dot);
					// Override its width, and repaint it.
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
			
						// Get its partner, and repaint it with the same width.
						SCDocument doc = (SCDocument)document;
						// getMatchingBracket returns -1 when the bracket has no partner, and then
						// only the caret's own bracket is outlined.
						int partnerPos = doc.getMatchingBracket(dot);
						if (partnerPos != -1) {
						r = SCEditor.this.modelToView(partnerPos);
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
					}
				}
			}
		
				// If the character before the caret is ), ] or }, 
				// outline it and then find and repaint its partner.
				if (dot > 0) {
					// A closing bracket counts when it is just before the caret, which is where
					// the caret sits after one has been typed.
					document.getText(dot - 1, 1, s);
					char c = s.charAt(0);
					if (c == ')' || c == ']' || c == '}') {
						Graphics g = SCEditor.this.getGraphics();
						FontMetrics fmt = g.getFontMetrics();
						int charWidth = fmt.charWidth(c);
						// The rectangle is taken at dot, not at dot - 1, while the partner search
						// starts from dot - 1.
						Rectangle r = SCEditor.this.modelToView(dot);
						// modelToView could return null, so check it.
						if (r != null) {
						r.width = charWidth;
						SCEditor.this.repaint(r);
						_bracketRects.add(r);
			
						// Get its partner, and repaint it with the same width.
						SCDocument doc = (SCDocument)document;
						int partnerPos = doc.getMatchingBracket(dot-1);
						if (partnerPos != -1) {
							r = SCEditor.this.modelToView(partnerPos);
							if (r != null) {
								r.width = charWidth;
								SCEditor.this.repaint(r);
								_bracketRects.add(r);
							}
						}
						}
					}
				}
	    	} catch (BadLocationException ble) {}
		}
    }

	/**
	 * Gets access to the editor's customize dialog.
	 */
	public CustomizeDialog getCustomizeDialog(Window parent) {
		
		// When a host is set, it supplies the dialog and this editor's cached dialog is never
		// made.
		if(getCustomizerHost() != null) 
			return getCustomizerHost().getCustomizeDialog(parent);
		
        if (_customizeDialog == null) {
	    	// The dialog is built once, with the first parent passed in; later calls return it
	    	// whatever parent they pass. A parent that is neither a Dialog nor a Frame fails the
	    	// cast.
	    	if (parent instanceof Dialog) {
				_customizeDialog = new CustomizeDialog((Dialog)parent);
	    	} else {
				_customizeDialog = new CustomizeDialog((Frame)parent);
			}
			
            // Customization pages are added only when the dialog is created, so they are not added
            // twice.
            _customizeDialog.addCustomizationPages(this);	
        }
		
        return _customizeDialog;
    }
    
    public static void setHelpFolder(String helpFolder, String helpTopic, String _iDirectory){
    }

    // Dialog that asks for the line number to go to.
    static class GoToDialog extends JDialog 
	implements WindowListener, ActionListener {
		
    	private IntegerTextField _goTo = new IntegerTextField();
    	private JButton _okButton = new JButton();
    	private JButton _cancelButton = new JButton();
    	private int _value = -1;

    	GoToDialog(Frame parent, int value) {
	    	// DOCUMENT_MODAL blocks only the windows that share this dialog's top-level owner.
	    	super(parent,  Dialog.ModalityType.DOCUMENT_MODAL);
	    	init(parent, value);
    	}

    	GoToDialog(Dialog parent, int value) {
		super(parent,  Dialog.ModalityType.DOCUMENT_MODAL);
	    	init(parent, value);
    	}

    	private void init(Window parent, int value) {
	
    		AbstractAction cancelKeyPress = new AbstractAction() {
    			public void actionPerformed(ActionEvent evt) {
				    // ESC acts like Cancel: the dialog is hidden and the value stays -1.
				    windowClosing(null);
			    }
    		};
    		
		//
		// Register cancel dialog action for ESC key
		//

		    KeyStroke escape = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0);
		
		    InputMap imap =
		    	_cancelButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW);
		    ActionMap amap =
		    	_cancelButton.getActionMap();

		    // The cancel action is bound to the cancel button's window-wide input map, so ESC
		    // works wherever the focus is inside the dialog.
		    if (imap != null && amap != null) {
			    imap.put(escape, "cancel");
			    amap.put("cancel", cancelKeyPress);
		    }	

	        String gotoTxt = ResourceManager.getI18NMessage("Go To");
	        setTitle(gotoTxt);
	        JPanel panel = new JPanel();
	        JLabel label = new JLabel();
	        Container contentPane = getContentPane();
	        GridBagLayout bag = new GridBagLayout();
	        contentPane.setLayout(bag);
	        contentPane.add(label);
	        contentPane.add(_goTo);
	        GridLayout gl = new GridLayout();
	        panel.setLayout(gl);
	        gl.setHgap(5);
	        gl.setVgap(5);
	        gl.setRows(1);
	        gl.setColumns(2);
	        contentPane.add(panel);
	        panel.add(_okButton);
	        panel.add(_cancelButton);

	        addWindowListener(this);
	        String label1 = ResourceManager.getI18NMessage("Go to line:");
	        label.setText(label1);
	        _goTo.setValue(value);
	        _goTo.selectAll();
	        _okButton.addActionListener(this);
	        String okBtnTxt = ResourceManager.getI18NMessage("OK");
	        _okButton.setText(okBtnTxt);
	        _cancelButton.addActionListener(this);
	        String cancelBtnTxt = ResourceManager.getI18NMessage("Cancel");
	        _cancelButton.setText(cancelBtnTxt);

	        GridBagConstraints gbc = new GridBagConstraints();
	        gbc.anchor = GridBagConstraints.WEST;
	        gbc.gridx = 0;
	        gbc.gridy = 0;
	        gbc.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(label, gbc);
	        GridBagConstraints gbc1 = new GridBagConstraints();
	        gbc1.fill = GridBagConstraints.HORIZONTAL;
	        gbc1.gridx = 1;
	        gbc1.gridy = 0;
	        gbc1.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(_goTo, gbc1);
	        GridBagConstraints gbc2 = new GridBagConstraints();
	        gbc2.gridx = 0;
	        gbc2.gridy = 1;
	        gbc2.gridwidth = 2;
	        gbc2.insets = new Insets(5, 5, 5, 5);
	        bag.setConstraints(panel, gbc2);
	        pack();
	        setResizable(false);
	        setLocationRelativeTo(parent);
	        // Enter presses OK, which reads the field's value into _value.
	        getRootPane().setDefaultButton(_okButton);
	        _goTo.requestFocusInWindow();
    	}
	
        /**
         * The listeners this dialog added to itself and to its buttons are removed before the
         * dialog is disposed.
         */
        public void dispose() {
           this.removeWindowListener(this);
           _okButton.removeActionListener(this);
           _cancelButton.removeActionListener(this);

           super.dispose();
        }

        public void  windowClosed(WindowEvent e) {
        }

        public void windowOpened(WindowEvent e) {
        }

        /**
         * Closing only hides the dialog. The caller still reads getValue afterwards and must call
         * dispose itself.
         */
        public void windowClosing(WindowEvent e) {
            setVisible(false);
        }

        public void windowIconified(WindowEvent e) {
        }

        public void windowActivated(WindowEvent e) {
        }

        public void windowDeiconified(WindowEvent e) {
        }

        public void windowDeactivated(WindowEvent e) {
        }

        public void actionPerformed(ActionEvent e) {
            Object src = e.getSource();
            if (src == _okButton) {
                _value = _goTo.getValue();
                windowClosing(null);
            } else if (src == _cancelButton) {
                windowClosing(null);
            }
        }

        /**
         * Returns -1 unless OK was pressed.
         */
        int getValue() {
            return _value;
        }
    }

     Parser getParser() {
         return _parserClass;
    }
	
	/**
	 * Adds the comment string at the start of each selected line that has
	 * text. If every such line already starts with it, the comment is
	 * removed instead. This is why this method is the same for both "add"
	 * and "remove" comment functionality.
	 */
	public void addRemoveComment(String comment) {
	
	    Document doc = null;
	    Position endPosition = null;
	    Position beginPosition = null;
	    
	    // Every change below goes into a single undoable sequence, so one undo reverts the whole
	    // comment toggle.
	    startUndoableSequence();
	
	    int selectionStart = getSelectionStart();
	    Point beginLineAndCol = getCaretLineAndColumn(selectionStart);
	    int beginLine = beginLineAndCol.y;
	    int selectionEnd = getSelectionEnd();
	    int endLine = getCaretLineAndColumn(selectionEnd).y;
	    
		// With a selection from line 2, column 1 through line 5, column 1, only lines 2 to 4 are
		// handled. With no selection, only the caret's own line is handled.
		if (selectionStart != selectionEnd) {
		    // If the selection ends at the start of the last line, that line
		    // is not part of the selection.
		    goTo(endLine);
		    if (getCaretPosition() == selectionEnd) {
				endLine--;
		    }
		}
	
		try {
		    doc = getDocument();
		    // Positions follow the edits below, so the original selection can be restored after
		    // text is inserted or removed.
		    beginPosition = doc.createPosition(selectionStart);
		    endPosition = doc.createPosition(selectionEnd);

		    boolean addComment = false;
		    int i;
		    // The first pass decides the mode. One non-blank line without the comment prefix means
		    // every line is commented; otherwise the prefix is removed from all of them.
		    for (i=beginLine; i<=endLine; i++) {
				goTo(i);
				int lineStartPos = getCaretPosition();
				goTo(i+1);
				// A line's text is the span from its start to the start of the next line, found by
				// moving the caret with goTo.
				String theLine = getText(lineStartPos, getCaretPosition()-lineStartPos).trim();
				if (theLine != null && theLine.trim().length() != 0) {
					if (theLine.startsWith(comment) == false) {
						addComment = true;
						break;
					}
				}
		    }

			for (i=beginLine; i<=endLine; i++) {
				goTo(i);
				int lineStartPos = 0;
				lineStartPos = getCaretPosition();
				if (addComment) {
					goTo(i+1);
					String theLine = getText(lineStartPos, getCaretPosition()-lineStartPos);
					// Only insert a comment on a line that has some text to
					// comment.
					boolean isEmptyLine = (theLine == null) || (theLine.trim().length() == 0);
					if (isEmptyLine == false) {
						goTo(i);
						insert(comment, lineStartPos);
					}
				} else {
					// Remove the comment from the line.
					int commentLocation = getCaretPosition();
					goTo(i+1);
					String theLine = getText(commentLocation, getCaretPosition()-commentLocation);
		
					boolean isEmptyLine = (theLine == null) || (theLine.trim().length() == 0);
					if (isEmptyLine == false) {
						int index = theLine.indexOf(comment);
						int location = lineStartPos + index;
						// Exactly two characters are removed, whatever the length of the comment
						// string. The removal is at the first occurrence of the comment, offset
						// from the start of the line.
						getDocument().remove(location, 2);
					}
				}
			}

			// Only set the mark back at the start of the selection area if it
			// was on a comment that was added AND the selection started at the
			// beginning of that added comment. If the selection started in the
			// middle of the selected text, leave it there.
			int selectionStartNew = 0;
			// When the selection began in the first column, the Position moved right with the
			// inserted prefix. Subtracting the comment length puts the start back before the new
			// prefix. For "--" inserted at offset 10, the Position reads 12 and the selection
			// starts at 10.
			if (addComment && beginLineAndCol.x == 1) {
			    selectionStartNew = beginPosition.getOffset() - comment.length(); // beginning of first line of selection
			} else {
			    selectionStartNew = beginPosition.getOffset();
			}
			setSelectionStart(selectionStartNew);
		
			setSelectionEnd(endPosition.getOffset());
		} catch (BadLocationException ex) {
		}
		
		endUndoableSequence();	
    }

    /**
     * Indents every selected line, or unindents them when indent is false.
     * Beeps if unindenting removed nothing.
     */
    public void indentText(boolean indent) {

	    Position endPosition = null;
	    Position beginPosition = null;

        String tabString = null;
		
        startUndoableSequence();
		
	    int selectionStart = getSelectionStart();
        int beginLine = getCaretLineAndColumn(selectionStart).y;
	    int selectionEnd = getSelectionEnd();
	    int endLine = getCaretLineAndColumn(selectionEnd).y;
		
	    // Unindenting beeps unless at least one line had something removed.
	    boolean needsBeep = !indent;
        try {
		    // If either Position cannot be created, the selection is not restored at the end.
		    beginPosition = getDocument().createPosition(selectionStart);
		    endPosition = getDocument().createPosition(selectionEnd);
        } catch (BadLocationException bl) {
        }
		
        // The indent unit is getIndentSize() spaces. For example, an indent size of 4 gives "
        // ".
        int numSpaces = getIndentSize();
        StringBuilder sb = new StringBuilder(numSpaces);
		
        for (int i=0; i < numSpaces; ++i) {
		    sb.append(' ');
        }

		tabString = sb.toString();
		    
		for (int i = beginLine; i <= endLine; i++) {
		    goTo(i);
		    int lineStartPos = getCaretPosition();

		    if (indent) {
		        insert(tabString, lineStartPos);
			} else {
			    try {
                  // Unindenting removes a full run of indent spaces only when the line starts with
                  // exactly that run; fewer spaces are left as they are.
                  String currentText = getText(lineStartPos, tabString.length());
				  if (currentText.equals(tabString)) {
					  getDocument().remove(lineStartPos, tabString.length());
					  needsBeep = false;
				  } else if (getTabSize() >= numSpaces) {
					  char c = getText(lineStartPos, 1).charAt(0);
					  if (c == '\t') {
						  // Replace the tab with the spaces left over after unindenting.
						  if(getTabSize() - numSpaces != tabString.length()) {
							  sb = new StringBuilder(numSpaces);
							  for(int k = 0; k < (getTabSize()- numSpaces) ; ++k) {
							      sb.append(' ');
						      }
							  tabString = sb.toString();
						  }
						  getDocument().remove(lineStartPos, 1);
						  insert(tabString, lineStartPos);
						  needsBeep = false;
					  }
				  }
			    } catch (BadLocationException ex) {
                }
            }
	    }
		
        if (needsBeep) {
			Toolkit.getDefaultToolkit().beep();
		}

	    if (beginPosition != null && endPosition != null) {
			setSelectionStart(beginPosition.getOffset());
			setSelectionEnd(endPosition.getOffset());
	    }
		
	    endUndoableSequence();
    }

	/**
	 * Returns true if the token at the specified position is text or a keyword.
	 *
	 * @param position the position
	 *
	 * @return boolean true if the position is text or a keyword.
	 */
	public boolean isPositionTextOrKeyword(int position) {
		// The numbers are parser categories compared with getParser().getCategory(type).
		return isPositionInTokenWithType(position, 0, 1, 8);
	}

	public boolean isPositionInString(int position) {
	    return isPositionInTokenWithType(position, 4);
	}

	public boolean isPositionInOpenString(int position) {
	    return isPositionInTokenWithType(position, 5);
	}

	/**
	 * Returns true if the token at the position has one of the given categories.
	 */
	private boolean isPositionInTokenWithType(int position, Integer... types) {
		boolean result = false;
		Document doc = getDocument();
		if (doc instanceof SCDocument) {

			Element root = ((SCDocument)doc).getDefaultRootElement();
			// A fresh view is made over the root element for each query and destroyed afterwards.
			// _styles and the parser must both be set for this to work.
			View view = _styles.create(root);
			if (view instanceof SCContext.SCView) {
			    SCContext.SCView sView = (SCContext.SCView)view;
			    int type = sView.getTokenType(position);
			    int category = getParser().getCategory(type);
			    for (int t : types) {
			        if (category == t) {
					    result = true;
					    break;
				    }
			    }
		        sView.destroy();
			}
		}
		return result;
	}

	/**
	 * Returns true if the character at the position is a bracket that has a match.
	 */
	public boolean hasMatchingCharacter(int caretPosition)
	    throws BadLocationException {
		return (getMatchingCharacterPosition(caretPosition) != -1);
	}

	/**
	 * Returns the position of the bracket matching the one at the given
	 * position, or -1 if there is none.
	 */    
	public int getMatchingCharacterPosition(int caretPosition)
	    throws BadLocationException {
		int result = -1;
		Document doc = getDocument();
		if ((doc instanceof SCDocument) == false) {
			return result;		
		}
		SCDocument scDoc = (SCDocument)doc;
	
		// Positions at or past the end of the document throw instead of returning -1. Position 0
		// of an empty document throws as well.
		if (caretPosition >= doc.getLength()) {
			throw new BadLocationException("Position is past end of document",
						caretPosition);
		}

		int c = doc.getText(caretPosition, 1).charAt(0);
		if (c == '(' || c == ')' || c == '[' || c == ']' || c == '{' || c == '}') {
			// Only the six bracket characters are looked up; every other character gives -1.
			result = scDoc.getMatchingBracket(caretPosition);
		}
	
		return result;
	}
}
