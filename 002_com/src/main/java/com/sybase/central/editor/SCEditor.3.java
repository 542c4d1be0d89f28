package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.PrintDialog;
import com.sybase.util.PrintJobListener;
import com.sybase.util.PrintJobThread;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.geom.Rectangle2D;
import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;
import java.io.File;
import java.text.DateFormat;
import java.util.Date;
import java.util.Map;
import java.util.StringTokenizer;
import javax.swing.DefaultListModel;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JRootPane;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.plaf.basic.BasicTextUI;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.TabExpander;
import javax.swing.text.View;

/**
 * <p>An editor for Central.</p>
 * 
 * <p>The editor supports smart indenting, printing with page headers and footers,
 * and breakpoints.
 * </p>
 *
 */
public class SCEditor extends JEditorPane implements Editor, DocumentListener, 
		Printable, KeyListener, TabExpander, UndoableEditListener, MouseListener, FindReplaceListener, 
		FocusListener, ComponentListener, AncestorListener, ListSelectionListener, Customizable, CustomizerHost {

	private boolean _repaintRequired = false;
	private boolean _contentChanged = false;
	protected boolean _hasChanged;

	// for printing
	protected PrintView _printView;
    // Thread for printing
    PrintJobThread _printJobThread = null;
    // Printer Job Listener for printing.
    PrintJobListener _printJobListener = null;

	// to prevent document events being fired between the document being
	// emptied and the new document being loaded.
	private boolean _settingTextQuietly = false;
	private String _fileName;
	// parser for the current file type
	protected Parser _parserClass = null;
	protected FileHolder _parent = null;

	// print header and footer
	String _leftHeader = null, _centerHeader = null, _rightHeader = null;
	String _leftFooter = null, _centerFooter = null, _rightFooter = null;
	boolean _hasPrintHeader = false;
	boolean _hasPrintFooter = false;
	// breakpoint support for the editor
	boolean _debuggingEditor = false;
	javax.swing.JList <BreakPoint> _breakPointList;
	javax.swing.DefaultListModel <BreakPoint> _breakPointListModel;
	StringBuffer _breakPointContextBuffer;

	/**
	  * Inserts a new line at the caret. With smart indenting, the new line is
	  * indented according to the preceding block begin, block end or statement end.
	  */
	private void indentNewLine(boolean smartIndent) {
		int caretPos = getCaretPosition();
		String text;
		try {
			text = getDocument().getText(0, caretPos);
		} catch (Exception e) {
			text = "";
		}
		String afterCaret = text.substring(caretPos);
		int indent = 0;

		if (smartIndent && !afterCaret.trim().endsWith(_parserClass.getStatementEnd())) {
			while (text.length() > 0) {
				int lineStart = text.lastIndexOf('\n');
				if (lineStart == -1) {
					lineStart = 0;
				}
				if (lineStart <= 0) {
					// first line of the document
					String trimmed = text.trim();
					// On the first line there is no '\n' to cut at, so the whole remaining text is
					// treated as the line. Block begins are matched in upper case when the parser
					// is not case sensitive.
					if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockBegin()))
							|| (!_parserClass.isCaseSensitive()
							&& trimmed.toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase()))) {
						indent = getIndentForLine(text);
						// With smart open brace on, a line that holds nothing but the block begin
						// adds no extra step; a block begin that ends a longer line still does.
						if (!SCEditorProperties.getSmartIndentOpenBrace()) {
							indent += SCEditorProperties.getIndentSize();
						} else if ((_parserClass.isCaseSensitive() && !trimmed.equals(_parserClass.getBlockBegin()))
								|| (!_parserClass.isCaseSensitive()
								&& !trimmed.toUpperCase().equals(_parserClass.getBlockBegin().toUpperCase()))) {
							indent += SCEditorProperties.getIndentSize();
						}
					} else {
						indent = getIndentForLine(text);
					}
					break;
				}
				// The substring keeps its leading '\n'; getIndentForLine resets at that character,
				// so the result is the indent of this line alone.
				String line = text.substring(lineStart);
				String trimmed = line.trim();
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockBegin()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getBlockBegin().toUpperCase()))) {
					indent = getIndentForLine(line);
					if (!SCEditorProperties.getSmartIndentOpenBrace()) {
						indent += SCEditorProperties.getIndentSize();
					} else if ((_parserClass.isCaseSensitive() && !trimmed.equals(_parserClass.getBlockBegin()))
							|| (!_parserClass.isCaseSensitive()
							&& !trimmed.toUpperCase().equals(_parserClass.getBlockBegin().toUpperCase()))) {
						indent += SCEditorProperties.getIndentSize();
					}
					break;
				}
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getBlockEnd()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getBlockEnd().toUpperCase()))) {
					indent = getIndentForLine(line);
					// After a block end the new line drops one step only when smart closing brace
					// is on; otherwise it keeps the closing line's indent.
					if (SCEditorProperties.getSmartIndentClosingBrace()) {
						indent -= SCEditorProperties.getIndentSize();
					}
					break;
				}
				if ((_parserClass.isCaseSensitive() && trimmed.endsWith(_parserClass.getStatementEnd()))
						|| (!_parserClass.isCaseSensitive()
						&& trimmed.toUpperCase().endsWith(_parserClass.getStatementEnd().toUpperCase()))) {
					indent = getIndentForLine(line);
					break;
				}
				// unterminated statement: continuation line
				indent += SCEditorProperties.getIndentSize();
				try {
					// The text is cut to just before this line's '\n', so each pass moves up one
					// line. The loop ends at the first line of the document or at the first line
					// that ends with a block or statement marker.
					text = getDocument().getText(0, lineStart);
					continue;
				} catch (Exception e) {}
				break;
			}

			StringBuffer newLine = new StringBuffer().append("\n");
			if (!SCEditorProperties.getKeepTabs()) {
				for (int i = 0; i < indent; i++) {
					newLine.append(' ');
				}
			} else if (SCEditorProperties.getIndentSize() > 0) {
				// When tabs are kept, the indent becomes whole tabs plus leftover spaces: an
				// indent of 10 with a tab size of 4 gives two tabs and two spaces.
				for (int i = 0; i < indent / SCEditorProperties.getTabSize(); i++) {
					newLine.append('\t');
				}
				int spaces = indent % SCEditorProperties.getTabSize();
				if (spaces > 0) {
					for (int i = 0; i < spaces; i++) {
						newLine.append(' ');
					}
				}
			}
			try {
				getDocument().insertString(caretPos, newLine.toString(), null);
				return;
			} catch (Exception e) {
				return;
			}
		}
		try {
			// Without smart indenting a bare line break is inserted, and insertion errors are
			// ignored.
			getDocument().insertString(caretPos, "\n", null);
		} catch (Exception e) {}
	}

    private int getIndentForLine(String current) {
		int indent = 0;
		int tabSize = SCEditorProperties.getTabSize();
		int length = current.length();

		for (int i = 0 ; i < length ; i++) {
			char curr = current.charAt(i);
			if (Character.isWhitespace(curr)) {
				if (curr == '\t') {
					// A tab moves the indent up to the next tab stop, not by one column: with a
					// tab size of 4, an indent of 5 becomes (9 / 4) * 4 = 8.
					indent = ((indent + tabSize) / tabSize) * tabSize;
				} else if ((curr == '\r') || (curr == '\n')) {
					// The line passed in still starts with the '\n' it was cut at, so a line break
					// resets the count and only the whitespace after it is measured.
					indent = 0;
				} else {
					indent++;
				}
			} else {
				break;
			}
		}

		return indent;
	}

    public void keyReleased(KeyEvent rEO) {}
	
    public void keyTyped(KeyEvent rEO) {}

	private int countLinesInBlock(String block) {
		int lines = 0;
		// Returning delimiters makes every '\n' its own token, so this counts line breaks: "a\nb"
		// gives 1 and "a\nb\n" gives 2.
		StringTokenizer t = new StringTokenizer(block,"\n", true);
		while (t.hasMoreTokens()) {
			String token = t.nextToken();
			if (token.endsWith("\n")) {
				lines++;
			}
		}
		return lines;
	}
	/**
	  * Just generate a document modified event regardless of what type of event
	  * it is.
	  */
    public void changedUpdate(DocumentEvent rDEO) {
		setChanged(true);
		_contentChanged = true;
		// The breakpoint model holds one entry per line, and the context buffer mirrors the
		// document text. Line counts at an offset are taken from the buffer so they reflect the
		// text as it was before this edit.
		if(_debuggingEditor) {
			try	{
				int length = rDEO.getLength();
				int offset = rDEO.getOffset();
				Document doc = rDEO.getDocument();
				DocumentEvent.EventType type = rDEO.getType();

				if (type == DocumentEvent.EventType.CHANGE) {
					// replace the changed range
					String subs = _breakPointContextBuffer.substring(offset, offset+length);
					_breakPointContextBuffer.replace(offset, offset + length, subs);
				} else if (type == DocumentEvent.EventType.INSERT) {
					// number of lines in the document before the insertion
					int existingLines = 0;
					// At offset 0 no lines come before the edit, so the count stays 0 and no
					// substring is taken.
					if(offset > 0) {
						// need to determine the lines at the current offset.
						existingLines = countLinesInBlock( _breakPointContextBuffer.substring(0,offset));
					}
					String subs = doc.getText(offset,length);
					_breakPointContextBuffer.insert(offset,subs);
					int insertLines = countLinesInBlock(subs);

					// An insertion that reaches the end of the document appends entries. A
					// trailing piece with no final '\n' still counts as one line.
					if (doc.getLength() <= (offset+length)){
						// special case for inserting at the end of the document...
						if (!subs.endsWith("\n")) {
	            			insertLines++;
						}
						int totalLines = insertLines + existingLines;
						// insert a bunch to the end
						for(int i = existingLines; i < totalLines; i++) {
							_breakPointListModel.addElement(new BreakPoint());
						 }
						try {
							if( (insertLines==0) && (_breakPointListModel.get(existingLines)==null) ) {
								_breakPointListModel.addElement(new BreakPoint());
							}
						} catch(Exception e) {
							_breakPointListModel.addElement(new BreakPoint());
						}
					} else{
						// inserting one line, totalLines = lines currently at the offset +
						// lines inserted.  For a single line insertion when inserting
						// at the point of an existing BreakPoint, totalLines == 2;
						int totalLines = existingLines + insertLines+1;
						// insert a bunch after the current line
						for (int i = (existingLines+1); i < totalLines; i++) {
							// Entries for new lines go after the line that holds the offset, so
							// the breakpoint of the line being typed into stays on that line.
							_breakPointListModel.insertElementAt(new BreakPoint(),i);
						}
					}
				} else {
					// deletion of lines
					int existingLines = 0;
					if(offset > 0) {
						// need to determine the lines at the current offset.
						existingLines = countLinesInBlock( _breakPointContextBuffer.substring(0,offset));
					}
					String removedStr = "";
					try {
						removedStr = _breakPointContextBuffer.substring(offset,offset+length);
					} catch(Exception e) {
						_breakPointContextBuffer.setLength(0);
					}
					_breakPointContextBuffer.replace(offset,offset+length,"");
					int removedLines = countLinesInBlock(removedStr);
					// When a deletion starts part way through a line, that line survives. Counting
					// starts at the next line so the surviving line keeps its entry.
					if( (offset==0)|| (_breakPointContextBuffer.charAt(offset-1)=='\n')) {
					} else {
						existingLines++;
					}
					int stLine = existingLines;
					int endLine = stLine+removedLines-1;
					// make sure end line does not exceed size of model
					if(endLine >=_breakPointListModel.size()) {
						endLine =_breakPointListModel.size()-1;
					}

					if( (removedLines > 0) && (endLine >= stLine)) {
						_breakPointListModel.removeRange(stLine,endLine);
					}
				} // else if (type == DocumentEvent.EventType.INSERT

			} catch(Exception e) {
				ExceptionHandler.handleException(e) ;
			}
		} //debugging editor
		
    }

	 // Insert and remove events are handled by changedUpdate.
    public void insertUpdate(DocumentEvent rDEO) {
		changedUpdate(rDEO);
	}

    public void removeUpdate(DocumentEvent rDEO) {
		changedUpdate(rDEO);
	}
    
    public void valueChanged(ListSelectionEvent e) {
		// clearSelection below fires this listener again with no selection. The -1 check makes
		// that second event do nothing.
		if ( _breakPointList.getSelectedIndex() ==-1 ) {
			return;
		}
		if (  !e.getValueIsAdjusting()) {
			int index = _breakPointList.getSelectedIndex();
			// List rows are zero-based, while toggleBreakPoint and goTo take 1-based line numbers.
			toggleBreakPoint(index+1);
			requestFocusInWindow();
			goTo(index+1);
			// Clearing the selection lets the same row be clicked again to toggle it back.
			_breakPointList.clearSelection();
		}
	}

    public void setChanged(boolean changed) {
		// While text is being set quietly, the changed flag and the title are left alone, so
		// loading a document does not mark it modified.
		if(!_settingTextQuietly) {
			_hasChanged = changed;
			// A FileHolder parent shows the modified state in its title. Otherwise the root pane's
			// "windowModified" client property is set.
			if(_parent != null) {
			    _parent.updateTitle();
			} else {
				JRootPane rootPane = SwingUtilities.getRootPane(this);
				if(rootPane != null) {
					if(changed)
						rootPane.putClientProperty("windowModified", Boolean.TRUE);
					else
						rootPane.putClientProperty("windowModified", Boolean.FALSE);
				}
			}
		}

    }
    // force a repaint
    void doRepaint(){
		_repaintRequired = true;    	
    }
    
	public void paint(Graphics g) {
		// apply the desktop font rendering hints (e.g. anti-aliasing)
		Map map = (Map)Toolkit.getDefaultToolkit().getDesktopProperty("awt.font.desktophints");
	    if(map != null) {
			((Graphics2D)g).setRenderingHints(map);
	    }
		super.paint(g);
		// The extra repaint happens only when doRepaint was requested and the content changed
		// since the last paint. Both flags are cleared on every paint.
		if(_repaintRequired && _contentChanged) {
			super.repaint(this.getBounds());
		}
		_repaintRequired = false;
		_contentChanged = false;
     }

    public boolean isChanged() {
		return _hasChanged;
    }

        /*
        * getLineCount
        *
        * <code>getLineCount</code> will return the number of lines of text in this editor
        *
        * @return An <code>int</code> representing the number of lines of text in this editor.
        */
    public int getLineCount(){
        Element amRootElement = (Element)getDocument().getDefaultRootElement();

        int iLineCount = amRootElement.getElementCount();

        // the last line is not counted when it holds only the line terminator
        if ((amRootElement.getElement(iLineCount - 1).getEndOffset() -
            amRootElement.getElement(iLineCount - 1).getStartOffset()) > 1) {
            return iLineCount;
        } else {
            return iLineCount-1;
        }
    }

    // Methods for Printing

    public void print(String docName, PrintJobListener rPrintJobListener) {
		Window win = SwingUtilities.getWindowAncestor(this);
		// If the editor is not inside a window, nothing is printed and the listener is never
		// called.
		if (win != null)
			print(win, rPrintJobListener);
	}

	@Deprecated
	public void print(String docName, PrinterJobListener rPrinterJobListener) {
            // create a shim for the deprecated PrinterJobListener
            // and pass it to the current print implementation
            PrinterJobListenerShim rPrintJobListenerShim
                = new PrinterJobListenerShim(rPrinterJobListener);

            print(docName, rPrintJobListenerShim);
	}
        
        static class PrinterJobListenerShim
			implements PrintJobListener {

            private PrinterJobListener _listener;

            PrinterJobListenerShim(PrinterJobListener listener) {
                _listener = listener;
            }

            @Override
            public void printingStarted() {
                _listener.printingStarted();
            }

            @Override
            public void printingStopped() {
                _listener.printingStopped();
            }

            @Override
            public void printingPage(int pageInx) {
                _listener.printingPage(pageInx);
            }

            @Override
            public void printerException(PrinterException rPrinterException) {
                // don't do anything
            }
        }// class PrinterJobListenerShim

    public void print(JDialog parent, String docTitle,
        PrintJobListener rPrintJobListener) {
        this.print(parent, rPrintJobListener);
    }

    public void print(JFrame parent, String docTitle,
        PrintJobListener rPrintJobListener) {
        this.print(parent, rPrintJobListener);
    }


    private void print(Window rParent, PrintJobListener rPrintJobListener) {
        // wait for a running print job to finish
        if (_printJobThread != null) {
            // A new job waits, polling every 5 ms, until the previous job is no longer busy. An
            // interrupt stops the wait and the new job goes ahead.
            while (_printJobThread.isBusy()) {
                synchronized(this) {
                    try {
                        this.wait(5);
                    } catch (InterruptedException ie) {
                        break;
                    }
                }
            }
        }

        // Obtain a printer job
        PrinterJob rPrinterJob= PrinterJob.getPrinterJob();

        // Obtain a page format
        PageFormat rPageFormat = rPrinterJob.defaultPage();

        // create the print dialog for the parent window
        PrintDialog rPrintDiaog;
        if(rParent instanceof JDialog) {
            rPrintDiaog = new PrintDialog((JDialog)rParent);
        } else {
            // Any parent that is not a JDialog is cast to JFrame; some other Window type would
            // throw a ClassCastException here.
            rPrintDiaog = new PrintDialog((JFrame)rParent);
        }

        // set the print job listener
        _printJobListener = rPrintJobListener;

        // The print thread is started only when the dialog is confirmed. Cancelling the dialog
        // leaves the previous thread in place.
        if(rPrintDiaog.showDialog(1,
            rPrinterJob, rPageFormat)) {
            // create the new thread
            _printJobThread = new PrintJobThread(this, rPrinterJob,
                rPageFormat, rPrintJobListener);

            // and kick off the new thread...
            _printJobThread.start();
        }
    }

    public boolean isPrinting() {
        return (_printJobThread != null) && (_printJobThread.isBusy()  );
    }

    public void cancelPrint() {
        if (_printJobThread != null) {
            _printJobThread.cancel();
        }
    }


        /*
        * print
        *
        * <code>print</code> will handle the printing of each page.This method will be called
        * by the print routine until all pages have been printed.
        *
        * @return An <code>int</code> representing the page status.PAGE_EXISTS (if more pages exits),
        * NO_SUCH_PAGE(if no more pages exits)
        * @param g A <code>Graphics</code> representing the graphic object of this page.
        * @param pf A <code>PageFormat</code> representing the page format.
        * @param pi An <code>int</code> number indicating the page index.First page is equal to 0.
        */
        public int print(Graphics g, PageFormat pf, int pi) {

		    Font font = new Font(SCEditorProperties.getFont(),
                                 0,
				                 SCEditorProperties.getPrintFontSize());
		    // After this translation, (0, 0) is the top-left corner of the imageable area, so all
		    // later coordinates are relative to the margins.
		    g.translate((int)pf.getImageableX(),
                        (int)pf.getImageableY());
		    g.setFont(font);
		    FontMetrics metrics = g.getFontMetrics();
            int  iFontHeigth = metrics.getHeight();
		    int  iFontAscent = metrics.getAscent();
		    int  iFontdescent = metrics.getDescent();
		    int  iWidth = (int)pf.getImageableWidth();
		    int  iHeight = (int)pf.getImageableHeight();
	    	int  iTotalNbSourceLine;
	    	int  iNbPrintLine;
	    	boolean canContinue = true;

	    	// A null print view marks the first page of a job. The view, the header texts and the
	    	// page count are built once here and reused for the later pages.
	    	if (_printView == null) {
		        _leftHeader = _centerHeader = _rightHeader = _leftFooter = _centerFooter = _rightFooter = null;
                _hasPrintHeader = false;
                _hasPrintFooter = false;

                char[] printHeader = SCEditorProperties.getPrintHeader().trim().toCharArray();
                char[] printFooter = SCEditorProperties.getPrintFooter().trim().toCharArray();

                DateFormat dateFormat = DateFormat.getDateInstance();
                DateFormat timeFormat = DateFormat.getTimeInstance();
                Date now = new Date();

                String systemTime = timeFormat.format(now);
                String systemDate = dateFormat.format(now);

                String fileTime = "";
                String fileDate = "";
                String fileName = "";
                if(_fileName != null){
				    File f = new File(_fileName);
				    fileName = f.getName();
                    Date d = new Date(f.lastModified());
                    fileTime = timeFormat.format(d);
                    fileDate = dateFormat.format(d);
                }

                if (printHeader.length != 0)
                    _hasPrintHeader = true;
                if (printFooter.length != 0)
                    _hasPrintFooter = true;

                View root = ((BasicTextUI)getUI()).getRootView(this);
			    // cache the lines and tab sizes for each line of source in the document
			    _printView = new PrintView(getDocument().getDefaultRootElement(),
                                           root,
				                           iWidth,
                                           iHeight,
                                           metrics);

                //
                // now calculate the total number of total number of source lines
                //
                // I can calculate the number of lines to print because I know
                // the pageWidth and the pageHeight, which is the size inside
                // the margins
                iNbPrintLine = ((iHeight
                                 - (_hasPrintHeader ? iFontHeigth : 0)
                                 - (_hasPrintFooter ? iFontHeigth : 0))
                                / iFontHeigth);
			    iTotalNbSourceLine = _printView.calculateTotalLineCount();
                // The page count rounds up. For example, an imageable height of 700 with a font
                // height of 14 and both a header and a footer gives (700 - 28) / 14 = 48 lines per
                // page, and 125 source lines then need 3 pages.
                int pageCount = iTotalNbSourceLine/iNbPrintLine
                                + (((iTotalNbSourceLine%iNbPrintLine) > 0) ? 1 : 0);
                
                if (printHeader.length != 0) {
                    // Header and footer texts are filled in once per job. Only "&P" is left to be
                    // replaced on each page, because the page number changes.
                    String[] printItms = parsePrintHeader(printHeader,
                        systemTime, systemDate, fileTime,
                        fileDate, fileName, pageCount);
                    _leftHeader = printItms[0];
                    _centerHeader = printItms[1];
                    _rightHeader = printItms[2];
                }
                if (printFooter.length != 0) {
                    String[] printItms = parsePrintHeader(printFooter,
                        systemTime, systemDate, fileTime,
                        fileDate, fileName, pageCount);
                    _leftFooter = printItms[0];
                    _centerFooter = printItms[1];
                    _rightFooter = printItms[2];
                }
            }
            if (_printJobListener != null)
                // since we're zero-indexed, but the user
                // expects to see page numbers starting at 1
                _printJobListener.printingPage(pi + 1);


            //
            // now, print the content
            //
            // first, print the content in the center of the page & get the
            // status after the print.
            canContinue = _printView.paintPage(g,
                                               iHeight,
                                               pi,
                                               _hasPrintHeader,
							                   _hasPrintFooter);

            //
            // Add the page header and/or footer
            //
            int x = 0;
            // The header baseline sits at the font ascent, so the tops of the glyphs touch the top
            // of the imageable area.
            int y = iFontAscent;
            // this is the logical page number--zero-based index + 1..
            int pageNum = pi + 1;

            // print the details in the page header, if required
            if (_hasPrintHeader) {
                if (_leftHeader != null) {
                    g.drawString(insertPrintPageNumber(_leftHeader, pageNum),
                                 x, y);
                }
                if (_centerHeader != null) {
                    String s = insertPrintPageNumber(_centerHeader, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth / 2 - (int)(stringBounds.getWidth()/2);
                    g.drawString(s, x, y);
                }
                if(_rightHeader != null){
                    String s = insertPrintPageNumber(_rightHeader, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    // Right-aligned text ends 1 pixel inside the imageable width.
                    x = iWidth - (int)stringBounds.getWidth() - 1;
                    g.drawString(s, x, y);
                }
            }

            // now do the footer
            if(_hasPrintFooter) {
                x = 0;
                // subtraction = baseline + descent
                y = iHeight - iFontdescent;
                if (_leftFooter != null) {
                    g.drawString(insertPrintPageNumber(_leftFooter, pageNum),
                                 x, y);
                }
                if (_centerFooter != null) {
                    String s = insertPrintPageNumber(_centerFooter, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth / 2 - (int)(stringBounds.getWidth()/2);
                    g.drawString(s, x, y);
                }
                if(_rightFooter != null){
                    String s = insertPrintPageNumber(_rightFooter, pageNum);
                    Rectangle2D stringBounds = metrics.getStringBounds(s, g);
                    x = iWidth - (int)stringBounds.getWidth() - 1;
                    g.drawString(s, x, y);
                }
            }

		    if (canContinue){
                // more pages
                return Printable.PAGE_EXISTS;
            }
		    // no more pages
		    _printView = null;
		    // Clearing the view lets the next print job rebuild it with the current document,
		    // properties and time.
		    return  Printable.NO_SUCH_PAGE;
	}

    // replaces every "&P" with the page number
    static String insertPrintPageNumber(String format, int pageNumber) {
        int paramLoc = format.indexOf("&P");
        StringBuffer rStringBuffer = new StringBuffer(format);
        // The search starts again from the beginning after each replacement, because replacing
        // shifts the positions. A page number never contains "&P", so the loop ends: "&P of &P&P"
        // with page 3 becomes "3 of 33".
        for ( ; paramLoc != -1; paramLoc = rStringBuffer.toString().indexOf("&P")) {
            rStringBuffer.replace(paramLoc,paramLoc+2,
                String.valueOf(pageNumber));
        }

        return rStringBuffer.toString();
    }

}
