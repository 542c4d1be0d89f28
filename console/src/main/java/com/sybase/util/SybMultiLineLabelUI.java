/*
 * Paints and sizes a SybMultiLineLabel by splitting its mnemonic-free text into lines with
 * LineSplitter, either by the label's column count or by a pixel width. paint draws the lines one
 * row apart and carries the mnemonic index from line to line, so only the line holding it is
 * underlined. getPreferredSize splits the same way; before the first paint it estimates the width
 * from a character count, afterwards it uses the label's real width. When the painted line count
 * and the rows the height can hold disagree, paint revalidates so the size is computed again. On
 * Windows, text is drawn through a reflectively found SwingUtilities2 method, falling back to
 * BasicGraphicsUtils.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.RenderingHints;
import java.lang.reflect.Method;
import java.util.Locale;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicGraphicsUtils;
import javax.swing.plaf.basic.BasicLabelUI;

/**
 * SybMultiLineLabelUI is a UI delegate for an SybMultiLineLabel.
 *
 */
public class SybMultiLineLabelUI extends BasicLabelUI
{
    /**
     * Static cache shared by all instances; found on the first Windows draw and reused from then
     * on.
     */
    private static Method _drawStringUnderlineCharAt = null;
    
    public SybMultiLineLabelUI()
    {
	// Stays false until the first paint, which switches getPreferredSize from the estimated to the
	// actual width.
	_painted = false;
    }
    private boolean _painted;    

    /**
     * -1 means no row-count mismatch is pending.
     */
    private int _lastRowCount = -1;		// Last row count when component was painted
    
    // Paint paints the label.
    public void paint(Graphics g, JComponent c) 
    {
	// The cast holds because SybMultiLineLabel installs this delegate on itself.
	drawLines(g, (SybMultiLineLabel)c);
	_painted = true;
    }
    
    private void drawLines(Graphics g, SybMultiLineLabel label)
    {
	int lineNo = 0;
	LineSplitter lineSplitter;
	int embeddedMnemonicIdx = label.getEmbeddedMnemonic().index;
	String text = label.getEmbeddedMnemonic().getTextWithoutMnemonic();
	Insets insets = label.getInsets();
	boolean drawMnemonic = false;


	// SybMultiLineLabel makes itself non-opaque, so this fill only runs if a caller turns opacity
	// back on; it covers the area inside the insets.
	if (label.isOpaque())
	{
	    g.setColor(label.getBackground());
	    g.fillRect(insets.left, insets.top, label.getSize().width-(insets.left+insets.right), label.getSize().height-(insets.top+insets.bottom));
	}
	
	if(g instanceof Graphics2D)
	    ((Graphics2D)g).setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_GASP);

	if (text != null && text.length() > 0)
	{
	    // Column wrapping when columns is set, otherwise wrapping to the inner pixel width, the
	    // same choice getPreferredSize makes.
	    if (label.columns > 0)
		lineSplitter = new LineSplitter(text, label.columns);
	    else
		lineSplitter = new LineSplitter(text, label.getSize().width - (insets.left + insets.right), label);

	    while (lineSplitter.hasMoreLines())
	    {
		String exLine = lineSplitter.nextLine().trim();
		drawMnemonic = false;
		if (embeddedMnemonicIdx >= 0)	// If there is a mnemonic to deal with
		{
		    // An index past this line is reduced by the line length minus one; for example index
		    // 12 with a 10-character line becomes 3 for the next line.
		    if (embeddedMnemonicIdx > exLine.length()-1)
			embeddedMnemonicIdx = embeddedMnemonicIdx - (exLine.length()-1); // Skip over whole line
		    else
			drawMnemonic = true; // This line has the mnemonic char 
		}

		// A blank line is skipped only when it is the last one; blank lines in between still take
		// a row.
		if (exLine != null && (exLine.length() > 0 || lineSplitter.hasMoreLines()))
		{
		    if (label.isEnabled()) 
		    {
			// The baseline sits at the bottom of the row: with top inset 2 and row height 15, the
			// second line (lineNo 1) is drawn at y 32.
			paintEnabledText(label, g, exLine, drawMnemonic ? embeddedMnemonicIdx : -1, getStartingXPoint(exLine, label), insets.top + getRowHeight(label)*(lineNo+1));
		    } 
		    else 
		    {
			paintDisabledText(label, g, exLine, drawMnemonic ? embeddedMnemonicIdx : -1, getStartingXPoint(exLine, label), insets.top + getRowHeight(label)*(lineNo+1));
		    }
		    if (drawMnemonic)
			embeddedMnemonicIdx = -1; // Reset it since we used it here
		    
		    lineNo++;
		}
	    }
	    // Do we have to change the row count of the label?
	    int newRowCount = (label.getSize().height - (insets.top + insets.bottom)) / getRowHeight(label);
	    // Revalidation runs only when the line count differs from the rows that fit and the
	    // fitting count has changed since last time, so the same height does not trigger it on
	    // every paint.
	    if (_lastRowCount != newRowCount && lineNo != newRowCount)
	    {
		_lastRowCount = newRowCount;	 // Set the row count to reduce future calls
		
		// Revalidation is skipped while the label is not in a root pane.
		if (label.getRootPane() != null)
		{
		    label.revalidate();
		}
	    }
	    else
	    {
		_lastRowCount = -1;	// No need to do anything
	    }
	}
    }
    

    private int getRowHeight(SybMultiLineLabel label)
    {
	return label.getFontMetrics(label.getFont()).getHeight();
    }
    
    private int getCharWidth(char c, SybMultiLineLabel label)
    {
	return label.getFontMetrics(label.getFont()).charWidth(c);
    }
    
    private int getStringWidth(String s, SybMultiLineLabel label)
    {
	return label.getFontMetrics(label.getFont()).stringWidth(s);
    }
    
    private int getStartingXPoint(String line, SybMultiLineLabel label)
    {
	Insets insets = label.getInsets();
	int fullWidth = label.getSize().width;
	int singleLineWidth = getStringWidth(line, label);

	if (label.getHorizontalAlignment() == SwingConstants.CENTER)
	{
	    return insets.left + (fullWidth - insets.left - insets.right - singleLineWidth)/2;
	}
	else if (label.getHorizontalAlignment() == SwingConstants.RIGHT)
	{
	    // Right alignment keeps a further 2 pixels clear of the right inset.
	    return (fullWidth - singleLineWidth - insets.right) - 2;
	} 
	else
	{
	    return insets.left;
	}
    }

    
    protected void paintEnabledText(SybMultiLineLabel label, Graphics g, String s, int mnemonicIndex, int textX, int textY) 
    {   
	// On Windows the reflective draw is used; elsewhere the text is drawn in the foreground color
	// with BasicGraphicsUtils.
	if(Platform.isWindows())
	    paintEnabledWindowsText(label, g, s, mnemonicIndex, textX, textY);
	else
	{
	    g.setColor(label.getForeground());
	    BasicGraphicsUtils.drawStringUnderlineCharAt(g,s,mnemonicIndex, textX, textY);
	}
    }   

    private void paintEnabledWindowsText(SybMultiLineLabel label, Graphics g, String s, int mnemonicIndex, int textX, int textY) 
    {   
	// With mnemonics hidden, -1 draws the text without an underline.
	if (UIUtils.isMnemonicHidden())
	    mnemonicIndex = -1;
	g.setColor(label.getForeground());
	SwingUtilities2_drawStringUnderlineCharAt(label, g, s, mnemonicIndex, textX, textY);
    }   

    protected void paintDisabledText(SybMultiLineLabel label, Graphics g, String s, int mnemonicIndex, int textX, int textY) 
    {   
	if(Platform.isWindows())
	    paintDisabledWindowsText(label,g,s,mnemonicIndex,textX,textY);
	else
	{
	    // Etched look: a brighter copy offset by one pixel, then the darker text on top.
	    Color background = label.getBackground();
	    g.setColor(background.brighter());
	    BasicGraphicsUtils.drawStringUnderlineCharAt(g,s,mnemonicIndex, textX + 1, textY + 1);
	    g.setColor(background.darker());
	    BasicGraphicsUtils.drawStringUnderlineCharAt(g,s,mnemonicIndex, textX, textY);
	}
    }   

    private void paintDisabledWindowsText(SybMultiLineLabel label, Graphics g, String s, int mnemonicIndex, int textX, int textY) 
    {   
	// No underline while mnemonics are hidden
	if (UIUtils.isMnemonicHidden())
	    mnemonicIndex = -1;
	
	Object disabledFG = UIManager.getColor("Label.disabledForeground");
	Object disabledShadow = UIManager.getColor("Label.disabledShadow");
	
	// The look-and-feel disabled colors are used only when both are defined; otherwise the etched
	// background colors are used as on other platforms.
	if (disabledFG instanceof Color && disabledShadow instanceof Color) 
	{
	    g.setColor(UIManager.getColor("Label.disabledShadow"));
	    SwingUtilities2_drawStringUnderlineCharAt(label, g, s, mnemonicIndex, textX + 1, textY + 1);
	    g.setColor(UIManager.getColor("Label.disabledForeground"));
	    SwingUtilities2_drawStringUnderlineCharAt(label, g, s, mnemonicIndex, textX, textY);
	} 
	else 
	{
	    Color background = label.getBackground();
	    g.setColor(background.brighter());
	    SwingUtilities2_drawStringUnderlineCharAt(label, g, s, mnemonicIndex, textX + 1, textY + 1);
	    g.setColor(background.darker());
	    SwingUtilities2_drawStringUnderlineCharAt(label, g, s, mnemonicIndex, textX, textY);
	}
    }

    // BasicLabelUI getPreferredSize.
    public Dimension getPreferredSize(JComponent c) 
    {
	SybMultiLineLabel label = (SybMultiLineLabel)c;
	Dimension d = super.getPreferredSize(c);

	String text = null;
	
	text = label.getEmbeddedMnemonic().getTextWithoutMnemonic();
	// Without text the size of the superclass is used

	if (text != null && text.length() > 0)
	{
	    String line = null;
	    int curLine = 0;
	    LineSplitter lineSplitter;
	    int singleLineLen = 0;
	    int preferredHeight = 0 ;
	    int totalSLLen = 0; 
	    Insets ins = label.getInsets();
	    int maxAllowedSingleLineLen = 0;

	    if (!_painted) 
	    {
		// Estimated width before the first paint: 64 characters with an 'm' 10 pixels wide gives
		// (int)(64 * 10 * 0.955) = 611 pixels.
		maxAllowedSingleLineLen = (int)(getInitialMaxCharactersPerLineCount() * getCharWidth('m', label) *0.955);
	    } 
	    else 
	    {
		// After painting, the real inner width is used so the preferred size wraps exactly as
		// paint does.
		maxAllowedSingleLineLen = label.getSize().width - (ins.left + ins.right);
	    }
	    
	    if (label.columns > 0)
		lineSplitter = new LineSplitter(text, label.columns);
	    else
		lineSplitter = new LineSplitter(text, maxAllowedSingleLineLen, label);

	    while (lineSplitter.hasMoreLines())
	    {
		line = lineSplitter.nextLine().trim();
		// Same blank-line rule as drawLines, so both count the same lines.
		if (line != null && (line.length() > 0  || lineSplitter.hasMoreLines()))
		{
		    singleLineLen = getStringWidth(line, label);
		    
		    if (totalSLLen < singleLineLen)
			totalSLLen = singleLineLen;
		    curLine++;
		}
	    }
	    // Half a row of extra height: 3 lines of height 15 give (int)(15 * 3.5) = 52.
	    preferredHeight = (int)(getRowHeight(label) * (curLine+0.5));
	    // Width is the widest wrapped line plus the insets.
	    d = new Dimension(totalSLLen+ins.left+ins.right, preferredHeight+ins.top+ins.bottom);
	}
	return d;
    }

    /**
     * Approximates the number of characters per line used before the label
     * has been painted for the first time.
     * @return the initial maximum number of characters per line.
     */
    private int getInitialMaxCharactersPerLineCount()
    {
	int maxCharacterCount = 64;
	String language = Locale.getDefault().getLanguage();
	// Locales ja, ko and zh use 42 characters instead of 64.
	if (language.equals("ja") || language.equals("ko") || language.equals("zh"))
	    // Korean, Japanese, and Chinese characters are double wide.
	    maxCharacterCount = 42;
	return maxCharacterCount;
    }

    // ComponentUI.
    public Dimension getMinimumSize(JComponent c) 
    {
	// Minimum and maximum equal the preferred size, so layouts cannot stretch or shrink the label.
	return getPreferredSize(c);
    }
    
    // ComponentUI.
    public Dimension getMaximumSize(JComponent c) 
    { 
	return getPreferredSize(c);
    }

    public static ComponentUI createUI(JComponent c) {
	// A new delegate per label, because _painted and _lastRowCount are per-label state.
	return new SybMultiLineLabelUI();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////////////
    // internal
    private static void SwingUtilities2_drawStringUnderlineCharAt(SybMultiLineLabel label, Graphics g,String text, int underlinedIndex, int x, int y) 
    {
	// Checked failures, such as a missing class or method or a failed invoke, are caught and
	// the line is drawn with BasicGraphicsUtils instead. Runtime exceptions are rethrown.
	try
	{
	    if(_drawStringUnderlineCharAt == null) 
	    {
		// SwingUtilities2 is an internal class that can't be imported, so it is
		// looked up by reflection.
		Class suClass = Class.forName("sun.swing.SwingUtilities2");
		_drawStringUnderlineCharAt = suClass.getDeclaredMethod("drawStringUnderlineCharAt",
		new Class[] { JComponent.class, Graphics.class, String.class, int.class, int.class, int.class });
	    }
	    
	    if(_drawStringUnderlineCharAt != null) 
	    {
		// The method is static, so it is invoked with a null target and the int arguments boxed.
		_drawStringUnderlineCharAt.invoke(null, new Object[] { label, g, text, new Integer(underlinedIndex), new Integer(x), new Integer(y) } );
	    }
	} 
	catch (Exception ex) 
	{
	    if(ex instanceof RuntimeException) 
	    {
		throw (RuntimeException)ex;
	    } 
	    BasicGraphicsUtils.drawStringUnderlineCharAt(g, text, underlinedIndex, x, y);
	}
    }
}
