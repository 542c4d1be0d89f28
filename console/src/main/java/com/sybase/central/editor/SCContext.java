package com.sybase.central.editor;

import java.awt.Color;
import java.awt.Container;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.awt.Shape;
import java.awt.SystemColor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.TreeSet;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.Element;
import javax.swing.text.PlainView;
import javax.swing.text.Position;
import javax.swing.text.Segment;
import javax.swing.text.Style;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyleContext;
import javax.swing.text.TabExpander;
import javax.swing.text.View;
import javax.swing.text.ViewFactory;
import javax.swing.text.WrappedPlainView;

/**
	Defines one style per token category for code highlighting and
	creates the SCView and SCWrappedView instances that draw the
	editor text with those styles.
*/

@SuppressWarnings("serial")
class SCContext extends StyleContext
implements ViewFactory {

    SCContext(SCEditor editor) {

	_editor = editor;
	_viewList = new ArrayList<View>();

	Style baseStyle = this.getStyle(StyleContext.DEFAULT_STYLE);

	/* One child style of the "SCEditor" style per token category. */
	_tokenStyles = new Style[15];
	for (int i = 0; i < 15; i++) {
	    Style cs;
	    // All category styles share one parent named "SCEditor", which is created on the first
	    // pass only.
	    cs = this.getStyle("SCEditor"); 
	    if (cs == null)
		cs = this.addStyle("SCEditor", baseStyle); 
	    Style s = this.addStyle(null, cs);
	    s.addAttribute("SCEditor",
		Parser.CATEGORIES[i]);
	    _tokenStyles[i] = s;
	}
    }

    private Color getForeground(int type) {
	if (_tokenForegroundColors == null)
	    _tokenForegroundColors = new Color[15];

	Color color;
	// The color is read from the style once and cached per category; types outside 0..14 get the
	// system text color.
	if (type > -1 && type < _tokenForegroundColors.length) {
	    color = _tokenForegroundColors[type];
	    if (color == null) {
		Style style = _tokenStyles[type];
		if (style == null)
		    return SystemColor.textText;
		color = StyleConstants.getForeground(style);
		_tokenForegroundColors[type] = color;
	    }
	}
	else {
	    return SystemColor.textText;
	}
	return color;
    }

    private Color getBackground(int type) {
	Color bg = _editor.getBackground();
	// A read-only editor shows every token on its own background, with no category colors.
	if (!_editor.isEditable())	
	    return bg;

	if (_tokenBackgroundColors == null)
	    _tokenBackgroundColors = new Color[15];

	Color color;
	if (type > -1 && type < _tokenBackgroundColors.length) {
	    color = _tokenBackgroundColors[type];
	    if (color == null) {
		Style style = _tokenStyles[type];
		if (style == null)
		    return bg;
		color = StyleConstants.getBackground(style);
		_tokenBackgroundColors[type] = color;
	    }
	}
	else {
	    return bg;
	}
	return color;
    }

    private Font getFont(int type) {
	if (_tokenFonts == null)
	    _tokenFonts = new Font[15];

	Font font;
	if (type > -1 && type < _tokenFonts.length) {
	    font = _tokenFonts[type];
	    if (font == null) {
		Style style = _tokenStyles[type];
		if (style == null)
		    return null;
		font = getFont(style);
		_tokenFonts[type] = font;
	    }
	}
	else {
	    return null;
	}
	return font;
    }

    Style getStyleForScanValue(int value) {
        // A negative value is not checked here and would throw.
        if (value < _tokenStyles.length)
            return _tokenStyles[value];
        else
            return null;
    }

    /** IMPLEMENTED UNDER VIEWFACTORY INTERFACE **/
    public View create(Element element) {
	View ret;
	if (_editor.getLineWrap())
	    ret = new SCWrappedView(element, _editor.getWrapStyleWord());
	else
	    ret = new SCView(element);
	// Views are kept so destroy() can release their scanners.
	_viewList.add(ret); 
	return ret;
    }

    /**
	Wrapped view that draws each token with the colors and font
	of its category.
    */ 
    class SCWrappedView extends WrappedPlainView {

	SCWrappedView(Element element) {
	    super(element);
	    init();
	}

	SCWrappedView(Element element, boolean word) {
	    super(element, word);
	    init();
	}

	private void init() {
	    Document doc = getDocument();
	    if (doc instanceof SCDocument)
		_lexer = ((SCDocument)doc).createScanner();
	    _lexerValid = false;
	}


	/**
	    Paint the view. The scanner is reset afterwards so that the
	    next paint starts a new scan.
	*/
	public void paint(Graphics g, Shape s) {
	    // Each paint can start at any line, so the forward-only scanner is marked invalid
	    // afterwards and the next paint rescans from a cached start.
	    super.paint(g, s);
	    _lexerValid = false;		
	}

	/**
	  Draws unselected text in runs of the same style, each run	
	  with the colors and font of its token category. 
	*/
	protected int drawUnselectedText(Graphics g, int x, int y, 
		int p0, int p1) throws BadLocationException {

	    Document doc = getDocument();	
	    int currentP0 = p0;

	    Color fg = null;
	    Color bg = null;
	    Font font = null;
	    int type = 0;

	    while (p0 < p1) {
		updateScanner(p0);
		int start = p0;
		// A token ending at or before p0 would leave the loop stuck, so the rest of the range is
		// then treated as one run.
		int end = Math.min(_lexer.getEndOffset(), p1);
		if (end <= start)
		    end = p1;

		type = _editor.getParser().getCategory(
		    _lexer.getTokenType());
		Color lfg = getForeground(type);
		Color lbg = getBackground(type);
		Font lfont = getFont(type);

		// Draw the pending run whenever the style changes.
		if (lfg != fg || lbg != bg || lfont != font) {

		    // For the first token no run is pending yet, so the empty run is drawn with the
		    // token's own style.
		    if (fg == null)
			fg = lfg;
		    if (bg == null)
			bg = lbg;
		    if (font == null)
			font = lfont;

		    Segment segment = getLineBuffer();
		    doc.getText(currentP0, start - currentP0, segment);

		   	x = drawTabbedText(segment, x, y, 
		       			g, this, currentP0, 
		       			fg, bg, font);

		    currentP0 = start;
		} 

		fg = lfg;
		bg = lbg;
		font = lfont;
		p0 = end;
	    }

	    g.setColor(fg);

	    Segment segment = getLineBuffer();
	    doc.getText(currentP0, p1 - currentP0, segment);
    
		x = drawTabbedText(segment, x, y, g, 
		    this, currentP0, fg, bg, font);
		 
	    _editor.doRepaint(); 
	    return x;
	}

	/**
	  Draws selected text in runs of the same font, using the	
	  selection colors. 
	*/
	protected int drawSelectedText(Graphics g, int x, int y, 
	    int p0, int p1) throws BadLocationException {

	    Document doc = getDocument();	
	    int currentP0 = p0;

	    Color fg = null;
	    Color bg = null;
	    Font font = null;
	    int type = 0;

		if (_editor._hasFocus) {
		  fg = SCEditorProperties.getTextSelectionForeground();
		  bg = SCEditorProperties.getTextSelectionBackground();
		} else {
		  fg = SystemColor.controlText;
		  bg = SystemColor.control;
		}
 
	    while (p0 < p1) {
		updateScanner(p0);
		int start = p0;
		int end = Math.min(_lexer.getEndOffset(), p1);
		if (end <= start)
		    end = p1;

		type = _editor.getParser().getCategory(
		    _lexer.getTokenType());
		Font lfont = getFont(type);

		// Draw the pending run whenever the font changes.
		if (lfont != font) {

		    if (font == null)
			font = lfont;

		    Segment segment = getLineBuffer();
		    doc.getText(currentP0, start - currentP0, segment);

		    x = drawTabbedText(segment, x, y, g, 
		       			this, currentP0, 
		       			fg, bg, font);

		    currentP0 = start;
		} 

		font = lfont;
		p0 = end;
	    }

	    g.setColor(fg);

	    Segment segment = getLineBuffer();
	    doc.getText(currentP0, p1 - currentP0, segment);
    
	    x = drawTabbedText(segment, x, y, g, 
		this, currentP0, fg, bg, font);

		 
	    _editor.doRepaint(); 
	    return x;
	}

	
	/**
	  * Draws the tabbable text in the given colors and font, filling
	  * the background behind each run of characters.
	 */	 
	final int drawTabbedText(Segment s, final int x, final int y, 
		Graphics g, TabExpander e, final int startOffset, 
		Color unselectedColor, 
		Color bg, Font font) {


	    Color selectedColor = g.getColor();
	    Font oldFont = g.getFont();
	    int currentX = x;    
	    char[] txt = s.array;
    
	    int startJ = s.offset;
	    int nextJ = s.offset;
	    int n = s.offset + s.count;
	    int borderX = x;
    

	    g.setFont(font);
	    FontMetrics metrics = g.getFontMetrics();
    
	    for (int i = s.offset; i < n; i++) {
		if (txt[i] == '\t') {
		    // draw leftover
		    if (i > startJ && nextJ - startJ > 0) {
			drawText(borderX, y, g, unselectedColor, bg,
				txt, metrics, 
				nextJ - startJ, startJ);
			startJ = -1;
		    }
		    nextJ = i + 1;
		    startJ = i + 1;
		    if (e != null)
			currentX = (int)e.nextTabStop(
			    currentX, 
			    startOffset + i - s.offset);
		    else
			currentX += metrics.charWidth(' ');

		    borderX = currentX;
		} else if (txt[i] == '\n' || txt[i] == '\r') { 
		    //Special end line chars
		    if (nextJ > startJ) {
			drawText(borderX, y, g, unselectedColor, bg,
				txt, metrics, 
				nextJ - startJ, startJ);
			startJ = -1;
		    }
		    nextJ = i + 1;
		    startJ = nextJ;
		    borderX = currentX;

		} else {
		    // collect contiguous text into one run
		    nextJ++;
		    currentX += metrics.charWidth(txt[i]);
		}
	    }

	    // Draw leftover text
	    if (nextJ - startJ > 0) {	
		drawText(borderX, y, g, unselectedColor, bg,
			txt, metrics, 
			nextJ - startJ, startJ);
		startJ = -1;
	    }

	    g.setColor(selectedColor);
	    g.setFont(oldFont);
	    return currentX;
	}

	private void drawText(int x, int y, Graphics g,  
		Color selectedColor, Color bg, char[] txt, 
		FontMetrics m, int length, int offset) {
	    // Runs that would reach past the end of the array are skipped.
	    if (offset + length <= txt.length) {
		g.setColor(bg);
		int xViewPosition = m.charsWidth(txt, offset, length);
		g.fillRect(x, y - m.getAscent(), xViewPosition, 
		    m.getHeight());
		
		g.setColor(selectedColor);
		g.drawChars(txt, offset, length, x, y);
	    }
	}

	/**
	  Return the tab width that is registered in the Preferences
	  for SCEditor.
	*/ 
	protected int getTabSize() {
	    return SCEditorProperties.getTabSize();
	}

	/**
	 * Returns the largest cached token start that is below loc, or 0 when there is none, so
	 * rescanning restarts at a known token boundary. After a document change, starts beyond the
	 * change offset are dropped, and so is the last start left, because that token may have been
	 * cut by the change.
	 */
	private int getStartPoint(SCDocument doc, int loc) {
	    int oldLocation = 0;
	    if (doc.isRecentlyChanged()) {
		int startOffset = doc.getChangeOffset();
		// Drop every cached start after the changed offset
		Iterator itr = _startCache.iterator();	
		int size = _startCache.size();
		for (int ix = 0; ix < size; ix++)
		    if (((Integer)itr.next()).intValue() > startOffset)
			itr.remove();
		if (_startCache.size() > 0)
		    _startCache.remove(_startCache.last());
		doc.setRecentlyChanged(false);
	    }

	    Iterator itr = _startCache.iterator();	
	    int size = _startCache.size();
	    for (int ix = 0; ix < size; ix++) {
		int startValue = ((Integer)itr.next()).intValue();
		if (startValue >= loc) {
		    return oldLocation;
		}
		oldLocation = startValue;
	    }
	    return oldLocation;
	}

	/**
	 * Moves the scanner to the token that contains loc. It restarts from a cached start or the
	 * document's scanner start only when the scanner has been marked invalid; otherwise it only
	 * moves forward. Every token start it passes is cached. Any failure is ignored, so the scanner
	 * keeps its last state.
	 */
	private void updateScanner(int loc) {
	    try {
		if (!_lexerValid) {   
		    //Here we call a regeneration of the Scanner
		    SCDocument doc =
			(SCDocument)getDocument();
		    int start = 0;
		    if(_editor.getParser()!=null && _editor.getParser().isScanWholeDocument())
			start = getStartPoint(doc, loc);
		    else
			start = doc.getScannerStart(loc);
		    _lexer.setRange(start, doc.getLength());
		    _lexerValid = true;

		    _lexer.getNextToken();
		    _startCache.add(_lexer.getStartOffset());	
		}
		while (_lexer.getEndOffset() <= loc) {
		    _lexer.getNextToken();
		    _startCache.add(_lexer.getStartOffset());	
		}
	    }
	    catch (Throwable th) {
	    }
	}		

	void destroy() {
	    setParent(null);
	    if (_lexer != null) {
		_lexer.destroy();
		_lexer = null;
	    }
	    _startCache = null;
	}

	/* MEMBERS FOR THIS CLASS */
	SCDocument.Scanner _lexer;
	boolean _lexerValid;
	TreeSet<Integer> _startCache = new TreeSet<Integer>();
    }

	/**
	  Unwrapped view that draws each token with the colors and font
	  of its category, marks unmatched brackets and highlights the
	  bracket pair at the caret.
	*/
    class SCView extends PlainView {

	SCView(Element elem) {
	    super(elem);
	    Document doc = getDocument();	
	    if (doc instanceof SCDocument)
		_lexer = ((SCDocument)doc).createScanner();
	    _lexerValid = false;		
	}

     /**
     * Fills the line background with the color of the line
     * highlighter, if any, and then draws the line.
     */

    protected void drawLine(int lineIndex, Graphics g, int x, int y) {
        
        SCEditor.LineHighlighter highlighterAccess = _editor.getLineHighlighter();
        if (highlighterAccess != null) {
            // Saved for drawUnselectedText, which uses it as the background of every token on this
            // line.
            _highlighterBackgroundColor = highlighterAccess.getLineBackgroundColor(lineIndex);
            if (_highlighterBackgroundColor != null) {
                Color saveColor = g.getColor();
                FontMetrics m = g.getFontMetrics();
                g.setColor(_highlighterBackgroundColor);
                int width = _editor.getWidth();
                int xViewPosition = width;
                g.fillRect(x, y - m.getAscent(), xViewPosition, 
                    m.getHeight());
                g.setColor(saveColor);
                
            }
        }
        else {
            _highlighterBackgroundColor = null;
        }
        
        super.drawLine(lineIndex, g, x, y);     
    }
    

	 
	/**
	 * Marks the scanner invalid after painting, because the next paint may begin before the
	 * scanner's current position.
	 */
	public void paint(Graphics g, Shape s) { 
	    super.paint(g,s);
	    _lexerValid = false;		
	}

	private Color _highlighterBackgroundColor = null;

	/**
	  Draws unselected text in runs of the same style, each run	
	  with the colors and font of its token category. Unmatched
	  brackets get the colors of category 5, and the bracket pair
	  at the caret gets a light selection background.
	*/
	protected int drawUnselectedText(Graphics g, int x, int y, 
		int p0, int p1) throws BadLocationException {

	    SCDocument doc = (SCDocument)getDocument();	
	    int currentP0 = p0;

	    Color fg = null;
	    Color bg = null;
	    Font font = null;
	    int type = 0;

	    while (p0 < p1) {
		boolean uBracket = false, bracket = false;
		updateScanner(p0);
		int start = p0;
		int end = Math.min(_lexer.getEndOffset(), p1);
		if (end <= start)
		    end = p1;

		type = _editor.getParser().getCategory(
		    _lexer.getTokenType());
		Color lfg = getForeground(type);
		Color lbg;
		// A line highlighter's color overrides every token background on this line.
		if (_highlighterBackgroundColor != null) {
		    lbg = _highlighterBackgroundColor;
		}
		else {
		    lbg = getBackground(type);
		}
		Font lfont = getFont(type);

		// brackets are tokens of category 8
		if (type == 8) {
		    String tmp = _lexer.getToken();
		    if (tmp.length() > 0) {
			char bTag = tmp.charAt(0);
			if ((bTag == '(' || bTag == ')' || 
			    bTag == '[' || bTag == ']' || 
				bTag == '{' || bTag == '}')) {
			    bracket = true;
				try {
					// A bracket that the document cannot judge counts as unmatched.
					uBracket = doc.isUnmatchedBracket(_lexer.getStartOffset());
				} catch (IllegalStateException e) {
				   uBracket = true;
				}
			    if (uBracket) {
					lbg = getBackground(5);
					lfg = getForeground(5);
			   }
			}
		    }
		}

		// Draw the pending run whenever the style changes or a
		// bracket is reached.
		if (bracket || lfg != fg || lbg != bg || lfont != font) {

		    if (fg == null)
			fg = lfg;
		    if (bg == null)
			bg = lbg;
		    if (font == null)
			font = lfont;

		    Segment segment = getLineBuffer();
		    doc.getText(currentP0, start - currentP0, segment);
			
					// Matched brackets get the faint highlight when the caret is just before an
					// opening bracket or just after a closing one, or when it is at the matching
					// position of the partner bracket.
					if (type == 8 && bracket && !uBracket) {
			int dot = _editor.getCaretPosition();
			String tmp = _lexer.getToken();
			if (tmp.length() > 0) {
			    char bTag = tmp.charAt(0);
			    int bPos = _lexer.getStartOffset();
			    if ((bTag == '(' || bTag == '[' || bTag == '{')) {
				if (dot == bPos) {
			    	    lbg = getMatchingBracketBackground();
				}
				else {
				    int cPos = doc.getMatchingBracket(bPos);
				    if (cPos != -1 && dot == cPos+1) {
				    	lbg = getMatchingBracketBackground();
				    }
				}
			    }
			    else if (bTag == ')' || bTag == ']' || bTag == '}')
			    {
				if (dot == bPos+1) {
			    	    lbg = getMatchingBracketBackground();
				}
				else {
				    int cPos = doc.getMatchingBracket(bPos);
			    	    if (cPos != -1 && dot == cPos)
			    	    lbg = getMatchingBracketBackground();
				}
			    }
			}
		    }

		   	x = drawTabbedText(segment, x, y, 
		       			g, this, currentP0, 
		       			fg, bg, font);

		    currentP0 = start;
		} 

		fg = lfg;
		bg = lbg;
		font = lfont;
		p0 = end;
	    }

	    g.setColor(fg);

	    Segment segment = getLineBuffer();
	    doc.getText(currentP0, p1 - currentP0, segment);
    
	    	x = drawTabbedText(segment, x, y, 
			  g, this, currentP0, fg, bg, font);
		 
	    _editor.doRepaint(); 
	    return x;
	}

	private Color getMatchingBracketBackground() {
	    Color tmp = SCEditorProperties.getTextSelectionBackground();
	    // Selection color with alpha 0x28 (40 of 255), so the text behind the bracket still shows
	    // through.
	    return new Color(tmp.getRed(), 
		tmp.getGreen(), tmp.getBlue(), 0x28);
        }

	/**
	  Draws selected text in runs of the same font, using the	
	  selection colors, or the control colors when the editor
	  does not have the focus.
	*/
	protected int drawSelectedText(Graphics g, int x, int y, 
	    int p0, int p1) throws BadLocationException {

	    Document doc = getDocument();	
	    int currentP0 = p0;

	    Color fg = null;
	    Color bg = null;
	    Font font = null;
	    int type = 0;

		if (_editor._hasFocus) {
		  fg = SCEditorProperties.getTextSelectionForeground();
		  bg = SCEditorProperties.getTextSelectionBackground();
		} else {
		  fg = SystemColor.controlText;
		  bg = SystemColor.control;
		}
	    
	    while (p0 < p1) {
		updateScanner(p0);
		int start = p0;
		int end = Math.min(_lexer.getEndOffset(), p1);
		if (end <= start)
		    end = p1;

		type = _editor.getParser().getCategory(
		    _lexer.getTokenType());
		Font lfont = getFont(type);

		// Draw the pending run whenever the font changes.
		if (lfont != font) {

		    if (font == null)
			font = lfont;

		    Segment segment = getLineBuffer();
		    doc.getText(currentP0, start - currentP0, segment);

		   	x = drawTabbedText(segment, x, y, 
		       			g, this, currentP0, 
		       			fg, bg, font);

		    currentP0 = start;
		} 

		font = lfont;
		p0 = end;
	    }

	    g.setColor(fg);

	    Segment segment = getLineBuffer();
	    doc.getText(currentP0, p1 - currentP0, segment);
    
	     	x = drawTabbedText(segment, x, y, 
		  g, this, currentP0, fg, bg, font);

		 
	    _editor.doRepaint(); 
	    return x;
	}

     /**
     * Skips the metrics update while the view has no container.
     */
    protected void updateMetrics() {
	// Without a container there are no font metrics to read, so the update waits.
	Container c = getContainer();
	if (c == null)
	    return;
	super.updateMetrics();
    }

	/**
	  * Draws the tabbable text in the given colors and font, filling
	  * the background behind each run of characters. Characters whose
	  * width differs from that of 'm' are drawn one by one and
	  * advance by a multiple of that width.
	 */	 
	final int drawTabbedText(Segment s, final int x, final int y, 
		Graphics g, TabExpander e, final int startOffset, 
		Color unselectedColor, 
		Color bg, Font font) {


	    Color selectedColor = g.getColor();
	    Font oldFont = g.getFont();
	    int currentX = x;    
	    char[] txt = s.array;
    
	    int startJ = s.offset;
	    int nextJ = s.offset;
	    int n = s.offset + s.count;
	    int borderX = x;
    

	    // estimated size for a character
	    int estimateSize = 0; 

	    g.setFont(font);
	    int logCharWidth = 0;
	    int charWidth = 0;

	    // metrics is the view's own font metrics field, not the metrics of the font just set; the
	    // estimate and every width below come from it.
	    estimateSize = metrics.charWidth('m');
    
	    for (int i = s.offset; i < n; i++) {
		if (txt[i] == '\t') {
		    // draw leftover
		    if (i > startJ && nextJ - startJ > 0) {
			drawText(borderX, y, g, 
			    unselectedColor, bg, txt, metrics, 
			    nextJ - startJ, startJ);
			startJ = -1;
		    }
		    nextJ = i + 1;
		    startJ = i + 1;
		    if (e != null)
			currentX = (int)e.nextTabStop(
			    currentX, 
			    startOffset + i - s.offset);
		    else
			currentX += estimateSize;

		    borderX = currentX;
		} else if (txt[i] == '\n' || txt[i] == '\r') { 

		    //Special end line chars
		    if (nextJ > startJ) {
			drawText(borderX, y, g, 
			    unselectedColor, bg, txt, metrics, 
			    nextJ - startJ, startJ);
			startJ = -1;
		    }
		    nextJ = i + 1;
		    startJ = nextJ;
		    borderX = currentX;

		} else if ((charWidth = metrics.charWidth(txt[i])) == estimateSize)  {
		    currentX += charWidth;
		    nextJ++;
		} else {
		    // Flushes the pending run before the odd-width character so each piece starts at its
		    // own x.
		    if (nextJ > startJ) {
			drawText(borderX, y, g, 
			    unselectedColor, bg, txt, metrics, 
			    nextJ - startJ, startJ);
			startJ = -1;
			borderX = currentX;
		    }

		    // round the width up to a multiple of the estimated size
		    if (charWidth % estimateSize != 0)
			logCharWidth = (charWidth / estimateSize + 1) * estimateSize;
		    else
			logCharWidth = charWidth / estimateSize * estimateSize;

		    drawText(borderX, y, g, 
			unselectedColor, bg, txt, metrics, 
			1, i);
		    currentX += logCharWidth;
		    nextJ = i + 1;
		    startJ = nextJ;
		    borderX = currentX;
		}
	    }
        
	    // Draw leftover text
	    if (nextJ - startJ > 0) {	
		drawText(borderX, y, g, 
		    unselectedColor, bg, txt, metrics, 
		    nextJ - startJ, startJ);
		startJ = -1;
	    }

	    g.setColor(selectedColor);
	    g.setFont(oldFont);
	    return currentX;
	}

	private void drawText(int x, int y, Graphics g, 
		Color selectedColor, Color bg, char[] txt, 
		FontMetrics m, int length, int offset) {
	    if (offset + length <= txt.length) {
		g.setColor(bg);
		int xViewPosition = m.charsWidth(txt, offset, length);
		g.fillRect(x, y - m.getAscent(), xViewPosition, 
			m.getHeight());

		g.setColor(selectedColor);
		g.drawChars(txt, offset, length, x, y);
	    }
	}

	/**
	  Return the tab width that is registered in the Preferences
	  for SCEditor.
	*/ 
	protected int getTabSize() {
	    return SCEditorProperties.getTabSize();
	}

	int getTokenType(int pos) {
	    updateScanner(pos);
	    return _lexer.getTokenType();
	}

	/**
	 * Returns the largest cached token start that is below loc, or 0 when there is none. After a
	 * document change it drops cached starts past the change offset and then the last start left,
	 * which may sit in a changed token.
	 */
	private int getStartPoint(SCDocument doc, int loc) {
	    int oldLocation = 0;
	    if (doc.isRecentlyChanged()) {
		Iterator itr = _startCache.iterator();	
		int startOffset = doc.getChangeOffset();
		// Drop every cached start after the changed offset
		int size = _startCache.size();
		for (int ix = 0; ix < size; ix++)
		    if (((Integer)itr.next()).intValue() > startOffset)
			itr.remove();
		if (_startCache.size() > 0)
		    _startCache.remove(_startCache.last());
		doc.setRecentlyChanged(false);
	    }

	    Iterator itr = _startCache.iterator();	
	    int size = _startCache.size();
	    for (int ix = 0; ix < size; ix++) {
		int startValue = ((Integer)itr.next()).intValue();
		if (startValue >= loc) {
		    return oldLocation;
		}
		oldLocation = startValue;
	    }
	    return oldLocation;
	}

	/**
	 * Moves the scanner to the token that contains loc, restarting only when the scanner is marked
	 * invalid and otherwise moving only forward; each token start is cached and any failure is
	 * ignored.
	 */
	private void updateScanner(int loc) {
	    try {
		if (!_lexerValid) {   
		    //Here we call a regeneration of the Scanner
		    SCDocument doc =
			(SCDocument)getDocument();
		    int start = 0;
		    if(_editor.getParser()!=null && _editor.getParser().isScanWholeDocument())
			start = getStartPoint(doc, loc);
		    else
			start = doc.getScannerStart(loc);
		    _lexer.setRange(start, doc.getLength());
		    _lexerValid = true;

		    _lexer.getNextToken();
		    _startCache.add(_lexer.getStartOffset());	
		}
		while (_lexer.getEndOffset() <= loc) {
		    _lexer.getNextToken();
		    _startCache.add(_lexer.getStartOffset());	
       	 	}
	    }
	    catch (Throwable th) {
	    }
	}		

	void destroy() {
	     setParent( null );
		if (_lexer != null) {
            	    _lexer.destroy(); 
            	    _lexer = null;
        	}
		_startCache = null;
	}

	SCDocument.Scanner _lexer;
	boolean _lexerValid;
	TreeSet<Integer> _startCache = new TreeSet<Integer>();

 	/**
     * Returns the location of the given position: the location of the
     * start of its line, moved right by the tabbed width of the text
     * between the line start and the position.
     */
	public Shape modelToView(int pos, Shape a, Position.Bias b) throws BadLocationException {
		Object lockOBj = null;
		Document doc = getDocument();
		Segment segment = new Segment();
		int lineStart;
		// Walks back from pos - 1 to just after the nearest CR or LF; when none is found the loop
		// stops at 0, so the line start is the document start.
		if(pos > 0){
			doc.getText(0, pos, segment);
			lineStart = pos -1;
			while(lineStart >= 0){
				char c = segment.charAt(lineStart);
				if(c == 0xD || c == 0xA){
					lineStart++;
					break;
				}
				if(lineStart == 0)
					break;
				lineStart--;
			}
		}
		else
			lineStart = pos;
		doc.getText(lineStart, pos - lineStart, segment);
		// The rectangle for the line start comes from PlainView, and its x is then moved right by
		// the tabbed width of the text from the line start up to pos.
		Shape returnShape = super.modelToView(lineStart, a, b);	
		if (returnShape instanceof Rectangle) {
			Rectangle xAdjRect = (Rectangle)returnShape;				
			Rectangle memoryShapeTmp = a.getBounds();
			xAdjRect.x += TextUtilities.getTabbedTextWidth(segment, metrics, memoryShapeTmp.x , this, lineStart);
		}	
		return returnShape;
	}

	/**
     * Provides a mapping from the view coordinate space to the logical
     * coordinate space of the model.
     *
     * @param fx the X coordinate
     * @param fy the Y coordinate
     * @param a the allocated region to render into
	 * @param biasReturn is array o Bias in size one and serves also as return
     * @return the location within the model that best represents the
     *  given point in the view
     * @see View#viewToModel
	 */
	public int viewToModel(float fx, float fy, Shape a, Position.Bias[] biasReturn){
		biasReturn[0] = Position.Bias.Forward;
		
		// line coordinates
		Rectangle alloc = a.getBounds();
		Document doc = getDocument();

		int x = (int) fx;
		int y = (int) fy;
		if (y < alloc.y) {
			// above the area covered by this view, so the position
			// is assumed to be at the beginning
			return getStartOffset();
		}
		else if (y > alloc.y + alloc.height) {
			// below the area covered by this view, so the position
			// is assumed to be at the end
			return getEndOffset() - 1;
		}

		// Determine the offset into the list of lines.
		// PlainView assumes all lines are the same height, which
		// means its elements don't have to be verified.
		Element map = doc.getDefaultRootElement();
		// Every line is assumed to be one font height tall, so y maps to a line index by plain
		// division; with height 16 and y 40 pixels below the top, the index is 2.
		int index = Math.abs((y - alloc.y) / metrics.getHeight());

		if (index >= map.getElementCount()) {
			return getEndOffset() - 1;
		}

		Element lineElement = map.getElement(index);

		int firstLineOffset=0;
		if(index==0) {
			Field f;
			try {
				// PlainView keeps the first-line offset private, so it is read by reflection; the
				// first line's allocation is shifted right by it before the x tests and the offset
				// search.
				f = PlainView.class.getDeclaredField("firstLineOffset");
				f.setAccessible(true);
				firstLineOffset = f.getInt(this);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				// the private field of PlainView is read by name
				throw new RuntimeException("The field called 'firstLineOffset' is no longer declared in PlainView. The code in SCContext must be updated.", e);
			} catch (RuntimeException e) {
				// Where the runtime denies access to the field, the first line is taken as not
				// shifted.
			}
			alloc.x += firstLineOffset;
			alloc.width -= firstLineOffset;
		}
		int lineStart = 0;
		int lineEnd = 0;
		if (x < alloc.x) {
			// point is to the left of the line
			return lineElement.getStartOffset();
		}
		else if (x > alloc.x + alloc.width) {
			// point is to the right of the line
			return lineElement.getEndOffset() - 1;
		}
		
		// Determine the offset into the text
		try {
			lineStart = lineElement.getStartOffset();
			lineEnd = lineElement.getEndOffset() -1;
			// Tab stops are measured from the left edge of the allocation
			Field f;			
			try {
				// Tab stops are measured from PlainView's private tab base, which is set to the
				// allocation's left edge here so that getTabbedTextOffset expands tabs the same
				// way painting did.
				f = PlainView.class.getDeclaredField("tabBase");
				f.setAccessible(true);
				f.setInt(this, alloc.x);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			} catch (NoSuchFieldException e) {
				// the private field of PlainView is set by name
				throw new RuntimeException("The field called 'tabBase' is no longer declared in PlainView. The code in SCContext must be updated.", e);
			} catch (RuntimeException e) {
				// Where the runtime denies access to the field, the tab base left by the last
				// paint is used instead.
			}
			Segment segment = new Segment();
			doc.getText(lineStart, lineEnd - lineStart, segment);		
			int off = lineStart + TextUtilities.getTabbedTextOffset(segment, metrics, alloc.x,
					x, this, lineStart);
			return off;
		} catch (BadLocationException e) {
		}
		// A BadLocationException from reading the line text ends up here, so the caller receives
		// -1 instead of a model offset.
		return -1;
	}

    }

    void destroy() {
	_editor = null;

	if (_viewList != null) {
	    int size = _viewList.size();
	    // Only SCView instances are destroyed here; wrapped views keep their scanners.
	    for (int ix = 0; ix < size; ix++)
		if (_viewList.get(ix) instanceof SCView)
		    ((SCView)_viewList.get(ix)).destroy();

	    _viewList.clear();
	    _viewList = null;
	} 


	_tokenStyles = null;
	_tokenForegroundColors = null;
	_tokenBackgroundColors = null;
	_tokenFonts = null;
    }


    /* MEMBERS FOR THIS CLASS */
    SCEditor _editor = null;
    ArrayList<View> _viewList = null;
    Style[] _tokenStyles;					// for syntax coloring
    transient Color[] _tokenForegroundColors;
    transient Color[] _tokenBackgroundColors;
    transient Font[] _tokenFonts;

}
