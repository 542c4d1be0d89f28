package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.UIUtils;

import java.awt.AWTEvent;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.Point;
import java.awt.SystemColor;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.io.Reader;
import java.io.StringReader;
import javax.swing.Action;
import javax.swing.BoundedRangeModel;
import javax.swing.DefaultListModel;
import javax.swing.JEditorPane;
import javax.swing.JList;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.UIManager;
import javax.swing.event.AncestorEvent;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditEvent;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.BadLocationException;
import javax.swing.text.Caret;
import javax.swing.text.Document;
import javax.swing.text.EditorKit;
import javax.swing.text.PlainDocument;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.TabExpander;
import javax.swing.undo.UndoManager;

public class SCEditor extends JEditorPane
   implements
      Editor,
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

   private int _fontWidth;

   boolean _hasFocus = false;
   protected String _editorType = "plain";
   EditorKit _kit = null;
   private SCContext _styles = null;

   private boolean _settingTextQuietly = false;

   protected Parser         _parserClass = null;
   protected char           _lastBlockBeginChar,
                            _lastBlockEndChar;

   protected UndoManager    _undo = new UndoManager();
   protected boolean        _popupMenuEnabled = true;

   private JScrollPane      _scrollPane = null;
   protected FileHolder     _parent = null;
   private Thread           _loader = null;

   int                            _breakPointActionLine = -1;
   JPopupMenu                     _breakPointPopupMenu;
   JList<BreakPoint>              _breakPointList;
   DefaultListModel<BreakPoint>   _breakPointListModel;
   BreakPointClient               _breakPointClient = null;
   Action                         _enableBreakPointAction;
   Action                         _disableBreakPointAction;
   Action                         _insertBreakPointAction;
   Action                         _removeBreakPointAction;
   Action                         _showPropertyBreakPointAction;

   /**
    * Tab stops are every indent size times the character width. With a width of 7 and an indent of
    * 4, x = 30 gives (int)(30/28)+1 = 2, so the next stop is at 56. A zero width leaves x
    * unchanged, which avoids dividing by zero.
    */
   public float nextTabStop (float x, int tabOffset) {
      int xSpaceWidth = _fontWidth * SCEditorProperties.getIndentSize();
      if (xSpaceWidth == 0)
         return x;
      return ((int) (x / xSpaceWidth) + 1) * xSpaceWidth;
   }

   /**
    * Splits a header template into left, centre and right parts. &L, &C and &R switch the part
    * that later text goes to, starting on the left. &F, &p, &T, &t, &D and &d insert the file
    * name, page number, title, time, long date and short date. &P is kept literally. Any other
    * pair, and a trailing lone &, is copied unchanged. For example, "&LA&Rp&p" with page 3 gives
    * {"A", "", "p3"}.
    */
   static String[] parsePrintHeader (
         char[] headerString,
         String title,
         String longFormatDate,
         String shortFormatTime,
         String shortFormatDate,
         String fileName,
         int pageNum) {

      StringBuffer  xLeftText = new StringBuffer(headerString.length),
                    xCenterText = new StringBuffer(headerString.length),
                    xRightText = new StringBuffer(headerString.length);

      boolean  xLeft = true,
               xCenter = false;
      for (int i = 0; i < headerString.length; i++) {
         if (headerString[i] == '&') {
            if (i + 1 < headerString.length) {
               if (headerString[i + 1] == 'L') {
                  xLeft = true;
                  xCenter = false;
                  i++;
               }
               else if (headerString[i + 1] == 'C') {
                  xLeft = false;
                  xCenter = true;
                  i++;
               }
               else if (headerString[i + 1] == 'R') {
                  xLeft = false;
                  xCenter = false;
                  i++;
               }
               else if (headerString[i + 1] == 'F') {
                  if (xLeft)
                     xLeftText.append(fileName);
                  else if (xCenter)
                     xCenterText.append(fileName);
                  else
                     xRightText.append(fileName);
                  i++;
               }
               else if (headerString[i + 1] == 'P') {
                  if (xLeft)
                     xLeftText.append("&P");
                  else if (xCenter)
                     xCenterText.append("&P");
                  else
                     xRightText.append("&P");
                  i++;
               }
               else if (headerString[i + 1] == 'p') {
                  if (xLeft)
                     xLeftText.append(pageNum);
                  else if (xCenter)
                     xCenterText.append(pageNum);
                  else
                     xRightText.append(pageNum);
                  i++;
               }
               else if (headerString[i + 1] == 'T') {
                  if (xLeft)
                     xLeftText.append(title);
                  else if (xCenter)
                     xCenterText.append(title);
                  else
                     xRightText.append(title);
                  i++;
               }
               else if (headerString[i + 1] == 't') {
                  if (xLeft)
                     xLeftText.append(shortFormatTime);
                  else if (xCenter)
                     xCenterText.append(shortFormatTime);
                  else
                     xRightText.append(shortFormatTime);
                  i++;
               }
               else if (headerString[i + 1] == 'D') {
                  if (xLeft)
                     xLeftText.append(longFormatDate);
                  else if (xCenter)
                     xCenterText.append(longFormatDate);
                  else
                     xRightText.append(longFormatDate);
                  i++;
               }
               else if (headerString[i + 1] == 'd') {
                  if (xLeft)
                     xLeftText.append(shortFormatDate);
                  else if (xCenter)
                     xCenterText.append(shortFormatDate);
                  else
                     xRightText.append(shortFormatDate);
                  i++;
               }
               else {
                  if (xLeft)
                     xLeftText.append(headerString[i]).append(headerString[i + 1]);
                  else if (xCenter)
                     xCenterText.append(headerString[i]).append(headerString[i + 1]);
                  else
                     xRightText.append(headerString[i]).append(headerString[i + 1]);
               }
            }
            else {
               if (xLeft)
                  xLeftText.append(headerString[i]);
               else if (xCenter)
                  xCenterText.append(headerString[i]);
               else
                  xRightText.append(headerString[i]);
            }
         }
         else {
            if (xLeft)
               xLeftText.append(headerString[i]);
            else if (xCenter)
               xCenterText.append(headerString[i]);
            else
               xRightText.append(headerString[i]);
         }
      }
      return new String[] { xLeftText.toString(), xCenterText.toString(), xRightText.toString() };
   }

   public void setEditorStyles() {
      
      // Detach every document listener first, so rebuilding the kit and resetting the text below
      // does not fire change events into them; they are re-added near the end.
      DocumentListener xListeners[] = null;
      if (getDocument() instanceof AbstractDocument) {
         xListeners = ((AbstractDocument) getDocument()).getDocumentListeners();
         for (DocumentListener xElem : xListeners) {
            getDocument().removeDocumentListener(xElem);
         }
      }
      
      // If the text cannot be read, the editor is rebuilt with an empty document rather than
      // failing.
      String xText = "";
      try {
         xText = getDocument().getText(0, getDocument().getLength());
      }
      catch(Exception e){
      }
      
      // The caret position is saved now and clamped to the new document length further down, since
      // the reloaded text may be shorter.
      int xPos = getCaretPosition();

      int xFontSize;
      String xFontName;

      SCEditorProperties.load();

      setForeground(SCEditorProperties.getTextForeground());
      setBackground(SCEditorProperties.getTextBackground());
      setCaretColor(SCEditorProperties.getCaretColor());
      setSelectedTextColor(SCEditorProperties.getTextSelectionForeground());
      setSelectionColor(SCEditorProperties.getTextSelectionBackground());

      xFontName = SCEditorProperties.getFont();
      // On Windows the size is scaled by 4/3, so a configured size of 9 becomes round(12.0) = 12
      // and 10 becomes round(13.33) = 13.
      xFontSize = (isWindows()) ?
                  (int)Math.round((SCEditorProperties.getFontSize() * 4.0) / 3.0) :
                  SCEditorProperties.getFontSize();

      setFont (new Font(xFontName, 
                        SCEditorProperties.getTextStyle(),
                        xFontSize));

      // The parser class name is built from the editor type with its first letter upper-cased, so
      // "sql" looks up com.sybase.central.editor.SqlParser. Any failure falls back to PlainParser,
      // and if even that fails the method returns with the styles only partly applied.
      if (_parserClass == null) {
         try {
            _parserClass = (Parser)Class.forName("com.sybase.central.editor." +
                  Character.toUpperCase(_editorType.charAt(0)) +
                  _editorType.substring(1) + "Parser").newInstance();
         }
         catch (Exception e) {
            try {
               _parserClass = PlainParser.getInstance();
            }
            catch (Exception abd) {
               ExceptionHandler.handleException(abd);
               return;
            }
         }
      }

      // Only the last character of the block begin and end markers is kept; an empty marker is
      // stored as a space.
      if (_parserClass.getBlockBegin().length() > 0)
         _lastBlockBeginChar =
               _parserClass.getBlockBegin().
               charAt(_parserClass.getBlockBegin().length() - 1);
      else
         _lastBlockBeginChar = ' ';
      if (_parserClass.getBlockEnd().length() > 0)
         _lastBlockEndChar =
               _parserClass.getBlockEnd().
               charAt(_parserClass.getBlockEnd().length() - 1);
      else
         _lastBlockEndChar = ' ';

      // The old document, kit and style set are released before the new kit is installed, so no
      // stale listeners stay attached.
      if (getDocument() instanceof SCDocument)
         ((SCDocument)getDocument()).destroy();
      else {
         getDocument().removeDocumentListener(this);
         getDocument().removeUndoableEditListener(this);
      }
      if (_kit != null)
         _kit.deinstall(this);
      if (_styles != null)
         _styles.destroy();
         
      // The kit is registered under "text/" plus the editor type, so each distinct type gets its
      // own content type.
      _kit = new SCEditorKit(_editorType, this);
      setEditorKitForContentType("text/" + _editorType, _kit);
      setContentType("text/" + _editorType);

      // The style set must come from the new kit before setStyles is called, because setStyles
      // reads it.
      _styles = ((SCEditorKit)_kit).getStylePreferences();

      // The first argument is the scan value the style set maps to a style; a scan value with no
      // style is ignored by setStyles.
      setStyles(0, 
                SCEditorProperties.getTextForeground(),
                SCEditorProperties.getTextBackground(),
                xFontName,
                SCEditorProperties.getTextStyle(),
                xFontSize);

      setStyles(1, 
                SCEditorProperties.getKeywordsForeground(),
                SCEditorProperties.getKeywordsBackground(),
                xFontName,
                SCEditorProperties.getKeywordsStyle(),
                xFontSize);
   
      setStyles(2,
                SCEditorProperties.getCommentForeground(),
                SCEditorProperties.getCommentBackground(),
                xFontName,
                SCEditorProperties.getCommentStyle(),
                xFontSize);

      // Scan value 3 always uses magenta on the window colour in a plain font, whatever the
      // properties hold.
      setStyles(3,
                Color.magenta,
                SystemColor.window,
                xFontName,
                0,
                xFontSize);

      setStyles(6,
                SCEditorProperties.getNumberForeground(),
                SCEditorProperties.getNumberBackground(),
                xFontName, 
                SCEditorProperties.getNumberStyle(),
                xFontSize);

      setStyles(4,
                SCEditorProperties.getStringForeground(),
                SCEditorProperties.getStringBackground(),
                xFontName,
                SCEditorProperties.getStringStyle(),
                xFontSize);

      setStyles(5,
                SCEditorProperties.getOpenStringForeground(),
                SCEditorProperties.getOpenStringBackground(),
                xFontName,
                SCEditorProperties.getOpenStringStyle(),
                xFontSize);

      setStyles(7,
                SCEditorProperties.getOperatorsForeground(),
                SCEditorProperties.getOperatorsBackground(),
                xFontName,
                SCEditorProperties.getOperatorsStyle(),
                xFontSize);

      setStyles(8,
                SCEditorProperties.getPunctuationForeground(),
                SCEditorProperties.getPunctuationBackground(),
                xFontName,
                SCEditorProperties.getPunctuationStyle(),
                xFontSize);

      getDocument().putProperty(PlainDocument.tabSizeAttribute,
            SCEditorProperties.getIndentSize());

      // Breakpoints are captured before setText and restored after it, because replacing the text
      // would otherwise lose them.
      BreakPointLocation[] xBreakPts = getBreakPoints();
      
      setText(xText);
      
      setBreakPoints(xBreakPts);

      getDocument().addUndoableEditListener(this);

      // Only listeners whose class package does not start with "javax." are put back, so those
      // installed by Swing itself are not registered twice on the new document. A listener whose
      // class has no package is dropped.
      if (xListeners != null) {
         Package xPkg;
         for (DocumentListener xElem : xListeners) {
            xPkg = xElem.getClass().getPackage();
            if(xPkg != null && !xPkg.getName().startsWith("javax."))
               getDocument().addDocumentListener(xElem);
         }
      }
         
      // Clamp the saved caret into 0..length so setCaretPosition cannot be given an out-of-range
      // offset.
      int xDocLen = getDocument().getLength();
      if (xPos > xDocLen)
         xPos = xDocLen;
      else if (xPos < 0)
         xPos = 0;
      
      setCaretPosition(xPos);
      
      updateParentScrollbars();
      
      updateBreakPointUI();      
   }
   
   /**
    * The enclosing scroll pane is found once, through the parent viewport, and cached. Scrollbar
    * policies and the viewport background follow the current properties.
    */
   private void updateParentScrollbars() {
      
      if (_scrollPane == null) {
         Container pc = this.getParent();
         if (pc instanceof JViewport && 
             pc.getParent() instanceof JScrollPane) {
            _scrollPane = (JScrollPane) pc.getParent();
         }
      }
      if (_scrollPane != null) {
         if (SCEditorProperties.getHorizontalScrollBar())
            _scrollPane.setHorizontalScrollBarPolicy(
                  JScrollPane.HORIZONTAL_SCROLLBAR_ALWAYS);
         else
            _scrollPane.setHorizontalScrollBarPolicy(
                  JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);

         if (SCEditorProperties.getVerticalScrollBar())
            _scrollPane.setVerticalScrollBarPolicy(
                  JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);
         else
            _scrollPane.setVerticalScrollBarPolicy(
                  JScrollPane.VERTICAL_SCROLLBAR_NEVER);
         _scrollPane.getViewport().setBackground(this.getBackground());
      }      
   }

   /**
    * The background color of the Editor depends on the editable attribute.
    * If the Editor is editable, it will have the Editor's background color,
    * otherwise it will have SystemColor.control color.
    */
   public Color getBackground () {
      if (isEditable())
         return super.getBackground();
      else
         return SystemColor.control;
   }

   /**
    * The flag is raised while the text is replaced, so listeners can tell a programmatic load from
    * user edits. The caret is reset to 0 and the document is marked unchanged.
    */
   public void setText(String text){
      _settingTextQuietly = true;
      super.setText(text);
      this.setCaretPosition(0);
      this.setChanged(false);
      _settingTextQuietly = false;
   }
    
   public void setText(String newText, Parser kind) {
      setEditorType(kind);
      setText(newText);
   }

   /**
    * In regex mode the selection is removed and the text inserted directly on the document, in
    * document order. An empty or null text just deletes the selection. An invalid range triggers
    * the look-and-feel error feedback instead of an exception.
    */
   private void replaceSelection(String text, boolean regEx) {
      if(regEx) {
         try {
            Document xDoc = getDocument();
            Caret xCaret = getCaret();
            int xStart = Math.min(xCaret.getDot(), xCaret.getMark());
            int xEnd = Math.max(xCaret.getDot(), xCaret.getMark());
            int xOffset = xEnd - xStart;
            if(xStart != xEnd)
               xDoc.remove(xStart, xOffset);
            if(text != null && text.length() > 0)
               xDoc.insertString(xStart, text, null);
         }
         catch(BadLocationException xBL) {
            UIManager.getLookAndFeel().provideErrorFeedback(this);
         }
      }
      else {
         replaceSelection(text);
      }
   }   

   /**
    * Inserts text at the given position.
    * 
    * @param text    text to be inserted
    * @param pos   position where the text should be inserted
    */
   public void insert(String text, int pos) {

      // An empty selection at pos makes the replacement a pure insertion.
      setSelectionStart(pos);
      setSelectionEnd(pos);
      replaceSelection(text, true);

   }
   
   public void insert(String text, int pos, BoundedRangeModel prog) {
      insert(new StringReader(text), pos, prog);
   }

   public void insert(Reader text, int pos, BoundedRangeModel prog) {
      
      // Only one loader thread may run at a time. A running loader is given one second to finish;
      // if it is still alive, the call throws IllegalStateException.
      if (_loader != null && _loader.isAlive()) {
         //Wait for 1 s for current thread to complete
         try{
            Thread.sleep(1000);
         }
         catch(Exception e){
         }
         if(_loader.isAlive()){
            throw new IllegalStateException ("Loader thread is already active!");
         }
      }
      // The load runs on a background thread and reports progress through prog. The current caret
      // position is passed along with the target position.
      _loader = new FileLoader(text, getCaretPosition(), prog, pos, false);
      _loader.start();
   }

   /**
    * Appends text at the end of the document.
    * 
    * @param text    the source text to be appended
    */
   public void append(String text) {
      insert(text, getDocument().getLength());
   }

   public void append(String text, BoundedRangeModel prog) {
      insert(text, getDocument().getLength(), prog);
   }

   /**
    * A null type resets to "plain" without clearing the parser. A type that differs after
    * lower-casing clears the parser so setEditorStyles loads a new one. Styles are reapplied in
    * every case.
    */
   public void setEditorType(String type) {
      
      if(type == null){
         _editorType = "plain"; 
      }
      else if (!_editorType.equals(type.toLowerCase())) {
         _editorType = type.toLowerCase();
         _parserClass = null;
      }
      setEditorStyles();
   }

   public void setEditorType(Parser type) {
      
      // Passing the parser already in use does nothing; in particular the styles are not rebuilt.
      if (_parserClass == type)
         return;

      _parserClass = type;

      // The editor type is taken from the parser's simple class name with the "Parser" suffix and
      // everything up to the last dot removed, then lower-cased. A null parser, a name without
      // "Parser", or one without a dot gives "x".
      String xOldType = "X";
      if (_parserClass != null) {
         String xParserClass = _parserClass.getClass().getName();
         int xParserIdx = xParserClass.indexOf("Parser");
         if (xParserIdx > 0) {
            xOldType = xParserClass.substring(0, xParserIdx);
            xParserIdx = xOldType.lastIndexOf(".");
            if (xParserIdx > 0) {
               xOldType = xOldType.substring(xParserIdx + 1);
            }
            else {
               xOldType = "X";
            }
         }
         else {
            xOldType = "X";
         }
      }
 
      // The current time in hex is appended so each parser set this way gets a unique content
      // type, and setEditorStyles installs a new kit instead of reusing one registered for an
      // earlier parser. For example, com.sybase.central.editor.SqlParser becomes "sql" followed by
      // the hex time.
      _editorType = xOldType.toLowerCase();
      _editorType = _editorType + 
                    Long.toString(System.currentTimeMillis(), 16);      
      setEditorStyles();
   }

   void setStyles(
         int id,
         Color fgColor,
         Color bgColor,
         String fontName,
         int fontStyle,
         int fontSize) {

      // The style set must already exist, that is, setEditorStyles must have installed a kit, or
      // this call fails with a null reference.
      Style xStyle = _styles.getStyleForScanValue(id);
      if (xStyle != null) {
         StyleConstants.setForeground(xStyle, fgColor);
         StyleConstants.setBackground(xStyle, bgColor);
         StyleConstants.setFontFamily(xStyle, fontName);
         StyleConstants.setFontSize(xStyle, fontSize);

         // 0 plain, 1 bold, 2 italic, 3 bold italic
         switch (fontStyle) {
            case 0:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, false);
               break;
            case 1:
               StyleConstants.setBold(xStyle, true);
               StyleConstants.setItalic(xStyle, false);
               break;
            case 2:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, true);
               break;
            case 3:
               StyleConstants.setBold(xStyle, true);
               StyleConstants.setItalic(xStyle, true);
               break;
            // Any style value outside 0..3 is treated as plain.
            default:
               StyleConstants.setBold(xStyle, false);
               StyleConstants.setItalic(xStyle, false);
         }
      }
   }

   public String getEditorType() {

      return _editorType;
   }

   /**
    * Every edit, including those made while text is set programmatically, marks the editor
    * changed. setText clears that mark afterwards. The holder is told so it can refresh its undo
    * and redo state.
    */
   public void undoableEditHappened(UndoableEditEvent e) {
      if (e != null)
         _undo.addEdit(e.getEdit());

      setChanged(true);

      if (_parent != null) {
         _parent.updateUndoRedoState();
      }
   }

   public UndoManager getUndoManager() {
      return _undo;
   }

   public void mouseClicked(MouseEvent event) {
      // empty implementation
   }

   public void mouseEntered(MouseEvent event) {
      // empty implementation
   }

   public void mouseExited(MouseEvent event) {
      // empty implementation
   }

   public void focusGained(FocusEvent e) {

      _hasFocus = true;
      getCaret().setVisible(true);
   }

   /**
    * Temporary focus losses are ignored. Focus counts as kept when it moves to a component in this
    * editor package or to one nested inside such a container. A null opposite component, or any
    * exception while checking, clears the focus flag.
    */
   public void focusLost(FocusEvent e) {
      
      if (!e.isTemporary()) {
         Component c = e.getOppositeComponent();
         if (c != null) {
            try {
               if (!c.getClass().getPackage().getName().
                     equals("com.sybase.central.editor")) {
                  Container xParent = c.getParent();
                  boolean xFocus = false;
                  while (xParent != null) {
                     if(xParent.getClass().getPackage().getName().
                           equals("com.sybase.central.editor")) {
                        xFocus = true;
                        break;
                     }
                     xParent = xParent.getParent();
                  }
                  if (!xFocus)
                     _hasFocus = false;
               }
            }
            catch (Exception abd) {
               _hasFocus = false;
            }
         }
         else {
            _hasFocus = false;
         }
      }
   }

   public void componentHidden(ComponentEvent e) {
      // empty implementation
   }

   public void componentMoved(ComponentEvent e) {
      // empty implementation 
   }

   public void componentResized(ComponentEvent e) { 
      updateParentScrollbars();
   }

   public void componentShown(ComponentEvent e) {
      updateParentScrollbars();
   }

   public void ancestorAdded(AncestorEvent e) { 
      updateBreakPointUI();
   }

   public void ancestorMoved(AncestorEvent e) { 
   }

   public void ancestorRemoved(AncestorEvent e) { 
   }

   /**
    * The selection is extended straight to the clicked point, and the event is not passed on, so
    * the default handler does not reset the selection.
    */
   public void processEvent(AWTEvent e) {
      if (e instanceof MouseEvent) {
         MouseEvent xMouseEvent = (MouseEvent) e;
         // shift + left button extends the selection to the clicked point
         if (xMouseEvent.getModifiers() == 17) {
            moveCaretPosition(viewToModel(xMouseEvent.getPoint()));
            return;
         }
      }
      super.processEvent(e);
   }
   
   private void showPopupMenu(Point p) {

      if (_popupMenuEnabled == false)
         return;

      int xStart = getSelectionStart();
      int xEnd = getSelectionEnd();
      int xPos = viewToModel(p);

      // A right-click outside the current selection moves the caret there. A click inside it keeps
      // the selection, so the menu acts on it.
      if ((xPos < xStart) || (xPos > xEnd)) {
         setCaretPosition(xPos);
      }
      
      UIUtils.showJPopupMenu(getPopupMenu(), this, p);
   }

   public void mousePressed(MouseEvent e) {
      if (e.isPopupTrigger())
         handlePopupTrigger(e);
   }

   public void mouseReleased(MouseEvent e) {
      if (e.isPopupTrigger())
         handlePopupTrigger(e);
   }   

   /**
    * The trigger event is consumed whether it comes from the text or from the breakpoint list. For
    * the list, the clicked row is stored as the action line, and the action states are set from
    * the breakpoint's state before the menu opens.
    */
   private void handlePopupTrigger(MouseEvent e) {
      e.consume();
      if (e.getSource() == this) {
         showPopupMenu(new Point(e.getX(), e.getY()));
      }
      else if (e.getSource() == _breakPointList) {
         _breakPointActionLine = _breakPointList.locationToIndex(e.getPoint());
         Object xElem = _breakPointListModel.get(_breakPointActionLine);
         if (xElem instanceof BreakPoint) {
            BreakPoint xPoint = (BreakPoint) xElem;
            if (xPoint.getState() == 0) {
               _enableBreakPointAction.setEnabled(false);
               _disableBreakPointAction.setEnabled(true);
               _insertBreakPointAction.setEnabled(false);
               _removeBreakPointAction.setEnabled(true);
               _showPropertyBreakPointAction.setEnabled(true);
            }
            else if (xPoint.getState() == 1) {
               _enableBreakPointAction.setEnabled(true);
               _disableBreakPointAction.setEnabled(false);
               _insertBreakPointAction.setEnabled(false);
               _removeBreakPointAction.setEnabled(true);
               _showPropertyBreakPointAction.setEnabled(true);
            }
            else if (xPoint.getState() == 2) {
               // For state 2, insertion is offered only if the client accepts the line, given
               // 1-based as row + 1. Without a client, insertion is always offered.
               if (_breakPointClient != null) {
                  if (_breakPointClient.canBreakOnLine(_breakPointActionLine + 1)) {
                     _enableBreakPointAction.setEnabled(false);
                     _disableBreakPointAction.setEnabled(false);
                     _insertBreakPointAction.setEnabled(true);
                     _removeBreakPointAction.setEnabled(false);
                     _showPropertyBreakPointAction.setEnabled(false);
                  }
                  else {
                     _enableBreakPointAction.setEnabled(false);
                     _disableBreakPointAction.setEnabled(false);
                     _insertBreakPointAction.setEnabled(false);
                     _removeBreakPointAction.setEnabled(false);
                     _showPropertyBreakPointAction.setEnabled(false);
                  }
               }
               else {
                  _enableBreakPointAction.setEnabled(false);
                  _disableBreakPointAction.setEnabled(false);
                  _insertBreakPointAction.setEnabled(true);
                  _removeBreakPointAction.setEnabled(false);
                  _showPropertyBreakPointAction.setEnabled(false);
               }
            }
         }
         UIUtils.showJPopupMenu(_breakPointPopupMenu, this, new Point(e.getX(), e.getY()));
      }
   }

   /**
    * The popup is hidden before the clipboard action runs.
    */
   public void cutActionPerformed() {
      getPopupMenu().setVisible(false);

      cut();
   }

   public void copyActionPerformed() {
      getPopupMenu().setVisible(false);

      copy();
   }

   public void pasteActionPerformed() {
      getPopupMenu().setVisible(false);

      paste();
   }   
   
}
