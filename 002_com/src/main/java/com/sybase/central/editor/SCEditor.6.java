package com.sybase.central.editor;

import com.welredex.errorreporting.ExceptionHandler;
import com.sybase.customization.Customizable;
import com.sybase.customization.CustomizerHost;
import com.sybase.util.Platform;
import com.sybase.util.SybMenuItem;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ComponentListener;
import java.awt.event.FocusListener;
import java.awt.event.KeyListener;
import java.awt.event.MouseListener;
import java.awt.print.Printable;
import java.lang.reflect.Constructor;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.event.AncestorListener;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.UndoableEditListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;
import javax.swing.text.TabExpander;

public class SCEditor extends JEditorPane implements Editor, DocumentListener,
    Printable, KeyListener, TabExpander, UndoableEditListener, MouseListener,
    FindReplaceListener, FocusListener, ComponentListener, AncestorListener,
    ListSelectionListener, Customizable,
    CustomizerHost {

  // Cached font metrics used to determine the line and column number of the
  // caret.
  private boolean _fontIsChanged = true;
  private boolean _fontIsMonoSpaced = true;
  private int _fontHeight;
  private int _fontWidth;

  // The editor's actions.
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
  Action _deleteNextWordAction;
  Action _deletePreviousWordAction;
  Action _beginLineAction;
  Action _endLineAction;
  Action _selectionBeginLineAction;
  Action _homeAction;
  Action _homeSelectAction;
  Action _lineCutAction;
  Action _lineDeleteAction;
  Action _selectionEndLineAction;
  Action _selectionForwardAction;
  Action _goToLineAction;
  Action _toUpperCaseAction;
  Action _toLowerCaseAction;

  // The popup menu of the editor and its various properties.
  protected JPopupMenu _popupMenu;
  protected boolean _popupMenuEnabled = true;
  boolean _showCustomizeOnPopup = false;
  boolean _showFindReplaceOnPopup = false;

  // The find/replace dialog.
  protected JDialog _findReplaceDialog = null;

  // The file holder containing this editor, if any.
  protected FileHolder _parent = null;


  /**
   * Programmatically moves the caret to the beginning of the current line.
   */
  private void doBeginLineAction() {
    getBeginLineAction().actionPerformed(null);
  }

  /**
   * Programmatically selects everything from the current caret position to the
   * end of the line.
   */
  private void doSelectionEndLineAction() {
    getSelectEndLineAction().actionPerformed(null);
  }

  /**
   * Programmatically selects everything from the current caret position
   * forward by one character.
   */
  private void doSelectionForwardAction() {
    if(_selectionForwardAction == null){
      for(Action action:getEditorKit().getActions()){
        // The action is looked up by its name in the editor kit and cached. If the kit has no
        // action with this name, the field stays null and the next line throws.
        if(action.getValue("Name").equals("selection-forward")){
          _selectionForwardAction = action;
          break;
        }
      }
    }

    _selectionForwardAction.actionPerformed(null);
  }

  /**
   * Sets whether or not the editor will show the right-click popup menu. By
   * default, the popup menu is enabled.
   * 
   * @param enabled
   *          Whether or not the editor will show the popup menu.
   */
  public void setPopupMenuEnabled(boolean enabled)
  {
    _popupMenuEnabled = enabled;
  }

  /**
   * Gets whether or not the editor will show the right-click popup menu. By
   * default, the popup menu is enabled.
   * 
   * @return Whether or not the editor will show the popup menu.
   */
  public boolean isPopupMenuEnabled()
  {
    return _popupMenuEnabled;
  }

  /**
   * Returns the editor's popup menu, constructing it if necessary. If the
   * popup menu has already been constructed, its 'enabled' state is updated
   * before it is returned.
   * 
   * @return The editor's popup menu.
   */
  public JPopupMenu getPopupMenu()
  {
    if(_popupMenu == null){
      _popupMenu = new JPopupMenu();
      _popupMenu.add(new SybMenuItem(getCutAction()));
      _popupMenu.add(new SybMenuItem(getCopyAction()));
      _popupMenu.add(new SybMenuItem(getPasteAction()));
      _popupMenu.addSeparator();
      _popupMenu.add(new SybMenuItem(getGoToLineAction()));

      if(_showCustomizeOnPopup){
        _popupMenu.addSeparator();
        _popupMenu.add(new SybMenuItem(getCustomizeAction()));
      }

      if(_showFindReplaceOnPopup){
        _popupMenu.addSeparator();
        _popupMenu.add(new SybMenuItem(getFindReplaceAction()));
        _popupMenu.add(new SybMenuItem(getFindNextAction()));
      }
    }else{
      getCutAction();// update state
      getCopyAction();// update state
    }
    return _popupMenu;
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction.
   * 
   * @param searchText
   *          The text to find.
   * @param matchCase
   *          Whether or not to match case.
   * @param wholeWord
   *          Whether or not to search for the whole word.
   * @param selectionOnly
   *          Whether or not to search in the selection only.
   * @param down
   *          The direction to search in: down (true), or up (false).
   * 
   * @return Whether or not the text matched.
   */
  public boolean find( String searchText,
                       boolean matchCase,
                       boolean wholeWord,
                       boolean selectionOnly,
                       boolean down ) {
    if(searchText == null){
      return false;
    }

    int index = -1;
    String doc;
    int caretPosition;
    boolean matches = true;
    int selectionStart;
    int selectionEnd;

    // If the user only wants to search the selection, we need to update
    // the document and search settings.
    if(selectionOnly){
      // In selection mode the search runs over the selected substring from its start, so every
      // index is relative to the selection. The selection start is added back after the loop.
      caretPosition = 0;
      try{
        selectionStart = getSelectionStart();
        selectionEnd = getSelectionEnd();

        doc = getDocument().getText(selectionStart,
                                    selectionEnd - selectionStart);
      }catch(javax.swing.text.BadLocationException e){
        doc = "";
      }
    }else{
      try{
        doc = getDocument().getText(0, getDocument().getLength());
      }catch(javax.swing.text.BadLocationException e){
        doc = "";
      }

      if(down){
        caretPosition = getSelectionEnd();
      }else{
        caretPosition = getSelectionStart();
      }

      // If the caret is past the last non-whitespace character, wrap around
      // to the start of the document.
      if(caretPosition > 0 && down){
        // This scans back from the end past trailing whitespace to find the last non-blank
        // character. If the down-search starts beyond it, the caret wraps to the start of the
        // document. The loop stops at trim().length(), which bounds the scan for text that has no
        // leading whitespace.
        int index2 = doc.length() - 1;
        int whiteSpace = doc.trim().length();
        // An empty document makes index2 -1 here, and charAt throws. The caretPosition > 0 check
        // above does not cover a caret at 0 in an empty document, but a positive caret implies
        // non-empty text.
        char nextChar = doc.charAt(index2);

        for(; index2 >= whiteSpace && Character.isWhitespace(nextChar); index2--,
            nextChar = doc.charAt(index2));

        if(caretPosition > index2){
          caretPosition = 0;
        }
      }
    }

    // Attempt to search through the document for the text in question.
    do{
      if(matchCase){
        if(down){
          index = doc.indexOf(searchText, caretPosition);
        }else{
          // For an upward search, only text before the caret is searched, so a match ending after
          // the caret is never found.
          index = doc.substring(0, caretPosition).lastIndexOf(searchText);
        }
      }else{
        if(down){
          index = doc.toLowerCase().indexOf(searchText.toLowerCase(),
                                            caretPosition);
        }else{
          index = doc.substring(0, caretPosition).toLowerCase().lastIndexOf(searchText.toLowerCase());
        }
      }

      // If the whole word is requested to be matched, we stop looking when the
      // found match is preceeded and followed by whitespace or non-alphabetical
      // characters. (ie match when the words are on their own).
      if(index > -1 && wholeWord){
        char nextChar;
        boolean beforeFound = true;
        boolean afterFound = true;

        // Make sure there is a whitespace or non alphabetical character before
        // the found word.
        if(index != 0){
          nextChar = doc.charAt(index - 1);

          // A word boundary is any character that is not a letter, so digits and underscores count
          // as boundaries. This differs from the \b used by replaceAll.
          if(!Character.isWhitespace(nextChar) &&
             Character.isLetter(nextChar)){
            beforeFound = false;
          }
        }

        // Make sure there is a whitespace or non alphabetical character after
        // the found word.
        if(index + searchText.length() < doc.length()){
          nextChar = doc.charAt(index + searchText.length());

          if(!Character.isWhitespace(nextChar) &&
             Character.isLetter(nextChar)){
            afterFound = false;
          }
        }

        // Only end the loop if the word was found on its own.
        if(beforeFound && afterFound){
          matches = false;
        }else{ // Otherwise, search starting at the word found
          if(down){
            // Resuming after the rejected match guarantees progress, so the loop always
            // terminates.
            caretPosition = index + searchText.length();
          }else{
            // Stepping back by the search length still overlaps the rejected match only partially.
            // Because only text before caretPosition is searched next, the rejected match is
            // excluded. For example, with index 10 and a length of 4, the next search covers [0,
            // 6).
            caretPosition = Math.max(0, index - searchText.length());
          }
        }
      }else{
        matches = false; // Nothing was found, or whole-word matching is off.
      }
    }while(matches);

    if(index > -1){
      if(selectionOnly){
        // The selection start is read again here, after the loop; the find itself has not moved
        // the selection yet, so it still equals the value used to extract doc.
        index += getSelectionStart();
      }

      setCaretPosition(index);
      setSelectionStart(index);
      setSelectionEnd(index + searchText.length());

      try{
        scrollRectToVisible(modelToView(index));
      }catch(Exception e){
      }

      return true;
    }

    return false;
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction and replaces any selected text with the value of the
   * 'replaceText'.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replace( String searchText,
                          String replaceText ) {
    return replace(searchText, replaceText, false, false, true);
  }

  /**
   * Highlights the next occurrence of the searchText in the appropriate
   * direction and replaces any selected text with the value of the
   * 'replaceText'.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * @param matchCase
   *          Whether or not to case sensitive search.
   * @param wholeWord
   *          Whether or not to match the whole word.
   * @param down
   *          The direction to search in: down (true), or up (false).
   * 
   * @return Whether or not the text matched.
   */
  public boolean replace( String searchText,
                          String replaceText,
                          boolean matchCase,
                          boolean wholeWord,
                          boolean down ) {
    if(searchText == null || replaceText == null || searchText.length() == 0){
      return false;
    }

    // Check to see if the current selection matches the search text.
    int startSelection = this.getSelectionStart();
    int endSelection = this.getSelectionEnd();

    // The selection is replaced only when it already equals the search text. The find that follows
    // then selects the next match, so repeated calls alternate between replacing and advancing.
    if(startSelection != endSelection){
      String selectedText = this.getSelectedText();
      boolean matches = true;

      if(!matchCase){
        matches = searchText.equalsIgnoreCase(selectedText);
      }else{
        matches = searchText.equals(selectedText);
      }

      // Check to see if whole word matches.
      if(matches == true && wholeWord){
        char nextChar;
        boolean beforeFound = true;
        boolean afterFound = true;

        try{
          // Make sure there is a whitespace or non alphabetical character
          // before the found word.
          if(startSelection > 0){
            nextChar = getDocument().getText(startSelection - 1, 1).charAt(0);

            if(!Character.isWhitespace(nextChar) &&
               Character.isLetter(nextChar)){
              beforeFound = false;
            }
          }

          // Make sure there is a whitespace or non alphabetical character
          // after the found word.
          if(endSelection < getDocument().getLength()){
            nextChar = getDocument().getText(endSelection, 1).charAt(0);

            if(!Character.isWhitespace(nextChar) &&
               Character.isLetter(nextChar)){
              afterFound = false;
            }
          }

          // Set matches to false if it wasn't found on its own.
          if(!beforeFound || !afterFound){
            matches = false;
          }
        }catch(javax.swing.text.BadLocationException e){
          matches = false;
        }
      }

      if(matches){
        replaceSelection(replaceText);
      }
    }

    // The search always runs over the whole document, never selection-only, even when the
    // replacement was made in the selection.
    return this.find(searchText, matchCase, wholeWord, false, down);
  }

  /**
   * Searches through and replaces all occurrences of text found in a document
   * with the searchText with the replaceText.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replaceAll( String searchText,
                             String replaceText ) {
    return replaceAll(searchText, replaceText, false, false, false);
  }

  /**
   * Searches through and replaces all occurrences of text found in a document
   * with the searchText with the replaceText.
   * 
   * @param searchText
   *          The text to find.
   * @param replaceText
   *          The text to replace with.
   * @param matchCase
   *          Whether or not to match case.
   * @param wholeWord
   *          Whether or not to search for the whole word.
   * @param selectionOnly
   *          Whether or not to search in the selection only.
   * 
   * @return Whether or not the text matched.
   */
  public boolean replaceAll( String searchText,
                             String replaceText,
                             boolean matchCase,
                             boolean wholeWord,
                             boolean selectionOnly ) {
    if(searchText == null || replaceText == null || searchText.isEmpty()){
      return false;
    }

    // The document is used as an AbstractDocument so that the text can be
    // swapped with a single doc.replace call.
    AbstractDocument doc = (AbstractDocument) getDocument();
    int selectionStart;
    int selectionEnd;

    if(selectionOnly){
      selectionStart = getSelectionStart();
      selectionEnd = getSelectionEnd();
    }else{
      selectionStart = 0;
      selectionEnd = doc.getLength();
    }

    if(selectionStart == selectionEnd){
      return false;
    }

    String selectedText;
    try{
      selectedText = doc.getText(selectionStart, selectionEnd
                                                 - selectionStart);
    }catch(javax.swing.text.BadLocationException e){
      return false;
    }

    String searchPattern;
    if(wholeWord){
      // Pattern.quote makes any regex metacharacters in the search text literal, and
      // quoteReplacement does the same for $ and \ in the replacement. \b here uses regex word
      // characters (letters, digits, underscore), unlike the letter-only test in find().
      searchPattern = "\\b" + Pattern.quote(searchText) + "\\b";
    }else{
      searchPattern = Pattern.quote(searchText);
    }

    int options = 0;
    if(!matchCase){
      options = Pattern.CASE_INSENSITIVE;
    }
    Pattern pattern = Pattern.compile(searchPattern, options);
    Matcher matcher = pattern.matcher(selectedText);

    String result = matcher.replaceAll(Matcher.quoteReplacement(replaceText));

    try{
      // All matches are written back with a single replace, so the whole edit passes through the
      // document filter once as one text change.
      doc.replace(selectionStart, selectionEnd - selectionStart, result, null);
    }catch(javax.swing.text.BadLocationException e){
      return false;
    }

    // Reset the selection if we replaced in the selection only.
    if(selectionOnly){
      setSelectionStart(selectionStart);
      // The new selection covers the rewritten text, whose length may differ from the original
      // selection.
      setSelectionEnd(selectionStart + result.length());
    }

    return true;
  }

  /*
   * (non-Javadoc)
   * @see com.sybase.central.editor.Editor#goTo(int)
   */
  public void goTo( int lineNumber ) {
    goTo(lineNumber, 0);
  }

  /*
   * (non-Javadoc)
   * @see com.sybase.central.editor.Editor#goTo(int, int)
   */
  public void goTo( int lineNumber,
                    int character ) {
    getCaret().setVisible(true);

    int index;// the location on the line to take you to
    index = getOffset(lineNumber, character);

    setCaretPosition(index);

    try{
      scrollRectToVisible(modelToView(index));
    }catch(Exception e){
    }
  }

  /**
   * Returns the offset of the given line number and character. Used in goTo.
   */
  private int getOffset( int lineNumber,
                         int character ) {
    char[] chars;
    int index = 0;// the loop counter
    int lineCount = 1;// the number of lines counted
    int actualCharacter = 1;// the actual position of the caret on the line

    try{
      chars = this.getDocument().getText(0, this.getDocument().getLength()).toCharArray();

      if(lineNumber < 1){
        lineNumber = 1;
      }

      // counts the lines to find the start of the requested line
      if(lineNumber > 1){
        while(index < chars.length){
          // Pre-increment makes lineCount the number of the line beginning after this newline. The
          // index++ after the loop then steps past the newline to the first character of that
          // line. If the line does not exist, index ends at length + 1 and is clamped below.
          if(chars[index] == '\n' && ++lineCount == lineNumber){
            break;
          }

          index++;
        }
        index++;
      }

      // find the actual character in case where the index of the
      // character is in the middle of a tab
      for(int i = 0; i < character && index < chars.length; i++){
        // Any character other than a space or tab does not advance index, so the column walk only
        // moves through leading whitespace.
        if(chars[index] == ' '){
          index++;
          actualCharacter += 1;
        }else if(chars[index] == '\t'){
          index++;
          // This rounds the column up to the next tab stop. For example, with an indent size of 4
          // and actualCharacter 2, index2 becomes 4, and the requested character count is reduced
          // by the 2 columns the tab consumed beyond one.
          int index2 = actualCharacter + SCEditorProperties.getIndentSize();
          index2 /= SCEditorProperties.getIndentSize();
          index2 *= SCEditorProperties.getIndentSize();
          character -= (index2 - actualCharacter);
          character += 1;
          actualCharacter = index2;
        }
      }

      if(index > chars.length){
        index = chars.length;
      }

    }catch(Exception e){
    }

    return index;
  }

  /**
   * Loads a dialog by class name, constructing it with the parent frame.
   * 
   * @return The loaded dialog, or null if it could not be created.
   */
  private JDialog loadDialog( String dialogClassName ) {
    try{
      Class dialogClass = Class.forName(dialogClassName);

      Constructor constructor = dialogClass.getDeclaredConstructor(new Class[] { Frame.class });

      return (JDialog) constructor.newInstance(new Object[] { getParentFrame() });
    }catch(Exception ex){
      ExceptionHandler.handleException(ex);
    }

    return null;
  }

  /**
   * Returns the line and column of the caret.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number
   */
  public Point getCaretLineAndColumn() {
    return getCaretLineAndColumn(this.getCaret().getDot());
  }

  /**
   * Returns the position of the indicated offset.
   * 
   * @param offset
   *          The offset in question.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number. The character's position is not particularly
   *         accurate.
   */
  public Point getCaretLineAndColumn( int offset ) {
    // Find the actual character in the line the caret is presently on.
    int actualCharacter = 1;

    // Find the actual line in which the caret is one.
    int lineNumber = 1;

    try{
      // When the font has changed, measure it again and determine whether
      // it is monospaced.
      if(_fontIsChanged){
        _fontIsMonoSpaced = true;
        // Metrics are cached until setFont clears the flag. getGraphics() is null before the
        // component is displayed, and the resulting exception leaves the defaults (1, 1).
        _fontHeight = getGraphics().getFontMetrics().getHeight();
        _fontWidth = getGraphics().getFontMetrics().charWidth('W');

        // The font counts as monospaced only if 'W' and 'i' have equal widths; otherwise the
        // column is reported as -1.
        if(_fontWidth != getGraphics().getFontMetrics().charWidth('i')){
          _fontIsMonoSpaced = false;
        }

        _fontIsChanged = false;
      }

      Rectangle pos = modelToView(offset);

      if(_fontIsMonoSpaced){
        actualCharacter = pos.x / _fontWidth + 1;
      }else{
        // TODO: Properly calculate the "actual" character based on the
        // visible position of the given offset. This is only important
        // if the font being used is not fixed-width.
        actualCharacter = -1;
      }

      // The line is derived from pixel height, so this assumes every line has the same height and
      // starts at y = 0.
      lineNumber = pos.y / _fontHeight + 1;
    }catch(Exception e){
    }

    // Create a new Point to return the position in question.
    return new Point(actualCharacter, lineNumber);
  }

  /**
   * Returns the position of the indicated offset.
   * 
   * @param offset
   *          The offset in question.
   * 
   * @return ids a point where the point's x variable is the character and the
   *         y is the line number. The character's position is a char-unit,
   *         rather than the actual visual character index used in
   *         getCaretLineAndColumn(int).
   */
  public Point getCaretLineAndColumnChar( int offset ) {
    // Gets the visual position.
    Point position = getCaretLineAndColumn(offset);

    // Find the actual character in the line the caret is presently on.
    position.x = offset - getDocument().getDefaultRootElement().getElement(position.y - 1).getStartOffset()
                 + 1;

    // Return the new position.
    return position;
  }

  // This is overridden simply so we can set the _fontIsChanged variable.
  public void setFont( Font newFont ) {
    super.setFont(newFont);
    _fontIsChanged = true;
  }

  // Adds an Action to the popup menu and attaches a keystroke to it.
  public void addAction( Action action, KeyStroke keyStroke ) {
    // If the Action has no small icon, we use a blank icon.
    if((Icon) action.getValue(Action.SMALL_ICON) == null){
      // A blank icon keeps the menu items aligned with the icon-bearing items.
      action.putValue(Action.SMALL_ICON, SCEditorImageLoader.getImage("blank",
                                                                      1001));
    }

    // Adds a separator and creates a menu item for the Action.
    getPopupMenu().addSeparator();

    JMenuItem item = new JMenuItem(action);

    if(keyStroke != null){
      item.setAccelerator(keyStroke);
    }

    // Adds the menu item to the popup menu.
    item.addMouseListener(this);

    getPopupMenu().add(item);
  }

  private JDialog getFindReplaceDialog() {
    if(_findReplaceDialog == null){
      if(_parent != null){
        // Every editor under the same grandparent shares one find/replace dialog, created on first
        // use.
        if(_parent._parent._findReplaceDialog == null){
          Frame parentFrame = (Frame) SwingUtilities.getAncestorOfClass(Frame.class,
                                                                        this);

          _parent._parent._findReplaceDialog = new FindReplaceDialog(parentFrame);
        }

        _findReplaceDialog = _parent._parent._findReplaceDialog;
      }else{
        _findReplaceDialog = loadDialog("com.sybase.central.editor.FindReplaceDialog");
      }

      ((FindReplaceDialog) _findReplaceDialog).setEnableReplace(this.isEditable());
    }

    return _findReplaceDialog;
  }

  public boolean isFindReplaceDialogVisible() {
    return (_findReplaceDialog != null && _findReplaceDialog.isVisible());
  }

  public Action getCutAction() {
    if(_cutAction == null){
      _cutAction = new ReflectiveAction(this, "cutActionPerformed",
                                        ResourceManager.getI18NMessage("Cut"),
                                        SCEditorImageLoader.getImageIcon("cut",
                                                                         1004));
    }

    // The enabled state is recomputed each time the action is fetched, which is why getPopupMenu
    // calls this getter before showing an existing menu.
    if(getCaret() != null && getSelectionStart() != getSelectionEnd()){
      _cutAction.setEnabled(true);
    }else{
      _cutAction.setEnabled(false);
    }

    return _cutAction;
  }

  public Action getCopyAction() {
    if(_copyAction == null){
      _copyAction = new ReflectiveAction(this, "copyActionPerformed",
                                         ResourceManager.getI18NMessage("Copy"),
                                         SCEditorImageLoader.getImageIcon("copy",
                                                                          1004));
    }

    try{
      if(getSelectionStart() != getSelectionEnd()){
        _copyAction.setEnabled(true);
      }else{
        _copyAction.setEnabled(false);
      }
    }catch(Exception e){
    }

    return _copyAction;
  }

  public Action getPasteAction() {
    if(_pasteAction == null){
      _pasteAction = new ReflectiveAction(this, "pasteActionPerformed",
                                          ResourceManager.getI18NMessage("Paste"),
                                          SCEditorImageLoader.getImageIcon("paste",
                                                                           1004));
    }

    return _pasteAction;
  }

  public Action getCustomizeAction() {
    if(_customizeAction == null){
      _customizeAction = new ReflectiveAction(this,
                                              "customizeActionPerformed",
                                              (Platform.isMacOS()) ? ResourceManager.getI18NMessage("Customize..._Mac")
                                                                   : ResourceManager.getI18NMessage("Customize..."),
                                              SCEditorImageLoader.getImageIcon("blank",
                                                                               1004));
    }

    return _customizeAction;
  }

  public Action getFindReplaceAction() {
    if(_findReplaceAction == null){
      _findReplaceAction = new ReflectiveAction(this,
                                                "findReplaceActionPerformed",
                                                ResourceManager.getI18NMessage("Find/Replace..."),
                                                SCEditorImageLoader.getImageIcon("findintext",
                                                                                 1004));
    }

    return _findReplaceAction;
  }

  public Action getFindNextAction() {
    if(_findNextAction == null){
      _findNextAction = new ReflectiveAction(this, "findNextActionPerformed",
                                             ResourceManager.getI18NMessage("Find Next"),
                                             SCEditorImageLoader.getImageIcon("blank",
                                                                              1004));
    }

    return _findNextAction;
  }

  public Action getFindNextSelectedAction() {
    return _findNextSelectedAction;
  }

  public Action getFindPreviousAction() {
    return _findPreviousAction;
  }

  public Action getFindPreviousSelectedAction() {
    return _findPreviousSelectedAction;
  }

  public Action getFindMatchingBraceAction() {
    return _findMatchingBraceAction;
  }

  /**
   * Returns the Action that selects everything from the current caret position
   * to where the matching bracket can be found.
   * 
   * @return The Action that selects from the caret to the matching bracket.
   */
  public Action getSelectToMatchingBraceAction() {
    return _selectToMatchingBraceAction;
  }

  public Action getDeleteNextWordAction() {
    return _deleteNextWordAction;
  }

  public Action getDeletePreviousWordAction() {
    return _deletePreviousWordAction;
  }

  public Action getBeginLineAction() {
    if(_beginLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("caret-begin-line")){
          _beginLineAction = action;
          break;
        }
      }
    }

    return _beginLineAction;
  }

  public Action getEndLineAction() {
    if(_endLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("caret-end-line")){
          _endLineAction = action;
          break;
        }
      }
    }

    return _endLineAction;
  }

  public Action getSelectBeginLineAction() {
    if(_selectionBeginLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("selection-begin-line")){
          _selectionBeginLineAction = action;
          break;
        }
      }
    }

    return _selectionBeginLineAction;
  }

  public Action getHomeAction() {
    return _homeAction;
  }

  /**
   * Returns the Action that moves the caret home and extends the selection.
   * 
   * @return The Action that moves the caret home and extends the selection.
   */
  public Action getHomeSelectAction() {
    return _homeSelectAction;
  }

  public Action getLineCutAction() {
    return _lineCutAction;
  }

  public Action getLineDeleteAction() {
    return _lineDeleteAction;
  }

  public Action getSelectEndLineAction() {
    if(_selectionEndLineAction == null){
      for(Action action:getEditorKit().getActions()){
        if(action.getValue("Name").equals("selection-end-line")){
          _selectionEndLineAction = action;
          break;
        }
      }
    }

    return _selectionEndLineAction;
  }

  /**
   * Returns the Action that allows the user to go to a certain line number and
   * character.
   * 
   * @return The Action that allows the user to go to a line and character.
   */
  public Action getGoToLineAction() {
    return _goToLineAction;
  }

  /**
   * Returns the Action that changes lower-case characters into upper-case
   * characters.
   * 
   * @return The Action that changes lower to upper-case characters.
   */
  public Action getToUpperCaseAction() {
    return _toUpperCaseAction;
  }

  /**
   * Returns the Action that changes upper-case characters into lower-case
   * characters.
   * 
   * @return The Action that changes upper to lower-case characters.
   */
  public Action getToLowerCaseAction() {
    return _toLowerCaseAction;
  }

  /**
   * Stops the editor from trying to take too much memory.
   */
  class MemoryLimitingDocumentFilter extends DocumentFilter implements Runnable {

    // When memory is low, beep and notify listeners later on the event
    // dispatching thread.
    public void insertString(DocumentFilter.FilterBypass fb,
                                    int i,
                                    String string,
                                    AttributeSet attributeSet) throws BadLocationException {
        // A refused insert is dropped silently apart from the beep; the document is left
        // unchanged.
        if(hasEnoughMemory(string.length())){
          super.insertString(fb, i, string, attributeSet);
        }else{
          Toolkit.getDefaultToolkit().beep();
          // The listener notification is deferred with invokeLater so it does not run while the
          // document is being mutated inside the filter.
          SwingUtilities.invokeLater(this);
        }
    }

    public void remove(DocumentFilter.FilterBypass fb, int offset, int length)
            throws BadLocationException {
      super.remove(fb, offset, length);
    }

    public void replace(DocumentFilter.FilterBypass fb,
                        int offset,
                        int length,
                        String text,
                        AttributeSet attrs) throws BadLocationException {
      // The needed memory is the net growth, text length minus removed length, so a same-size or
      // shrinking replace is never blocked. A null text is passed straight through.
      if(text != null && !hasEnoughMemory(text.length() - length)){
        Toolkit.getDefaultToolkit().beep();
        SwingUtilities.invokeLater(this);
        return;
      }

      super.replace(fb, offset, length, text, attrs);
    }

    public void run() {
      fireAsynchronousTaskEvent(null);
    }
  }


  private MemoryLimitingDocumentFilter _filter = null;
  /**
   * Two bytes per char times an overhead factor of four gives 8 bytes for each character inserted.
   */
  private static int _memoryPerChar = 2 * 4; // estimated bytes needed per character

  /**
   * Quick test to see if we have enough memory to add the given number of
   * characters. Used by MemoryLimitingDocumentFilter to stop the user from
   * running out of memory.
   */
  private static boolean hasEnoughMemory( int deltaNumChars ) {
    // If the first check fails, check again after a garbage collection.
    boolean enoughMemory = hasEnoughMemory0(deltaNumChars, false);

    if(!enoughMemory){
      // The second check forces a System.gc() first, so the cost of a collection is only paid when
      // the cheap check has already failed.
      enoughMemory = hasEnoughMemory0(deltaNumChars, true);
    }

    return enoughMemory;
  }

  private static boolean hasEnoughMemory0( int deltaNumChars,
                                           boolean gc ) {
    Runtime runtime = Runtime.getRuntime();

    if(gc){
      System.gc();
    }

    long maxMemory = runtime.maxMemory();
    long currentMemory = runtime.totalMemory();
    // Free memory counts both unused heap and heap the JVM may still grow into, minus a 20 MB
    // reserve kept back for the rest of the application. For example, with a max of 256 MB, 200 MB
    // allocated and 30 MB free, 66 MB is available to the document.
    long free = runtime.freeMemory() + (maxMemory - currentMemory) - (20 * 1024 * 1024);

    // The product is widened to long before the comparison so a very large insertion cannot
    // overflow int. A negative delta (a replace that shrinks the text) always passes.
    if((long) deltaNumChars * _memoryPerChar > free){
      return false;
    }else{
      return true;
    }
  }

  public void setDocument( Document document ) {
    // Only an AbstractDocument can carry a DocumentFilter; any other document type gets no memory
    // limit. One filter instance is shared across every document set on this editor.
    if(document instanceof AbstractDocument){
      if(_filter == null){
        _filter = new MemoryLimitingDocumentFilter();
      }

      ((AbstractDocument) document).setDocumentFilter(_filter);
    }

    // The filter is installed before super.setDocument so that no edit made through the new
    // document can bypass it.
    super.setDocument(document);
  }
}
