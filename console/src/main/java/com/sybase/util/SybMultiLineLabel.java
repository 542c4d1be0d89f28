/*
 * A label that wraps its text over several lines. Every constructor chains to the three-argument
 * one, which stores the column count, maps the float alignment to a SwingConstants value and
 * installs SybMultiLineLabelUI to paint and size the text.
 */
package com.sybase.util;

import java.awt.Font;

import javax.swing.SwingConstants;

/**
 * SybMultiLineLabel is a SybLabel supports multiple lines.
 *
 * The columns constructor argument sets the number of columns the label should
 * be wrapped to.
 * 
 */
public class SybMultiLineLabel extends SybLabel
{
    /**
     * Above zero, the UI wraps by this many columns; the -1 given by the other constructors makes
     * it wrap by the label's pixel width instead.
     */
    int columns;
    
    public SybMultiLineLabel()
    {
	this(null);
    }
    
    public SybMultiLineLabel(String text)
    {
	this(text,-1, 0);
    }
    
    public SybMultiLineLabel(String text, int columns)
    {
	this(text, columns, 0);
    }
    
    public SybMultiLineLabel(String text, float horizontalAlignment)
    {
	this(text, -1, horizontalAlignment);
    }
    
    public SybMultiLineLabel(String text, int columns, float horizontalAlignment)
    {
	super(text);
	  
	this.columns = columns;
	
	// The float is matched against the Component alignment constants, so the default 0 maps to
	// LEFT and any other value keeps the current alignment.
	if (horizontalAlignment == LEFT_ALIGNMENT)
	    setHorizontalAlignment(SwingConstants.LEFT);
	else if (horizontalAlignment == CENTER_ALIGNMENT)
	    setHorizontalAlignment(SwingConstants.CENTER);
	else if (horizontalAlignment == RIGHT_ALIGNMENT)
	    setHorizontalAlignment(SwingConstants.RIGHT);
	
	setOpaque(false);
	setUI(SybMultiLineLabelUI.createUI(this));
    }

    public void setText(java.lang.String text)
    {
	super.setText(text);
	// Text and font decide the wrapped size, so layout is marked invalid.
	invalidate();
    }
    
    public void setFont(Font f)
    {
	super.setFont(f);
	invalidate();
    }
    
}
