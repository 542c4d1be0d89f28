/*
 * A toolbar toggle button whose look follows three states: hover (_entered), press (_pressed) and
 * the model's selected flag. When UIUtils.isXP() is true, the mouse handlers only update those
 * flags and repaint, and paintComponent draws a rounded fill and outline from them (on MacOS it
 * also does this). Otherwise the mouse handlers and setSelected swap between the static compound
 * borders and background colors, and itemStateChanged resets the background on deselection. init
 * registers the mouse listener, and the item listener only off XP, and releaseResources removes
 * exactly those same listeners.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JToggleButton;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

/**
    * A toolbar JToggleButton that draws only a background area while its mouse cursor is over it,
    * not a regular button which appears pressed all the time.
 * &nbsp;<p>
 * On Windows XP and MacOS the button paints its own rounded background and border instead of
 * switching between the bevel borders used elsewhere.
 * &nbsp;<p>
*/
public class SybToolBarToggleButton extends JToggleButton implements ItemListener, MouseListener
{
 	/**
 	 * Set by mousePressed only while the button is enabled and cleared by mouseReleased, so a
 	 * release without a recorded press changes nothing.
 	 */
 	private boolean _pressed = false;
	private static Border COMP_BORDER = BorderFactory.createEmptyBorder(2, 2, 2, 2);
	/**
	 * Two 2-pixel empty borders give a 4-pixel inset on every side, the same total as a 2-pixel
	 * bevel plus COMP_BORDER, so switching between these borders does not shift the icon.
	 */
	private static Border EMPTY_BORDER = BorderFactory.createCompoundBorder(COMP_BORDER, COMP_BORDER);
	private static Border BUTTON_BORDER = BorderFactory.createCompoundBorder(
		BorderFactory.createBevelBorder(BevelBorder.RAISED), COMP_BORDER);
	private static Border PRESSED_BUTTON_BORDER = BorderFactory.createCompoundBorder(
		BorderFactory.createBevelBorder(BevelBorder.LOWERED), COMP_BORDER);
	private static Color SELECTED_AND_NOT_OVER_BACKGROUND_COLOR =
		averageColor(SystemColor.control, SystemColor.controlLtHighlight);

    /**
     * Evaluated once when the class loads, so every instance uses the same painting mode for its
     * whole life.
     */
    protected static final boolean _isXP = UIUtils.isXP();

    protected boolean _entered = false;

    /**
     * Used as both the arc width and the arc height of the rounded fill and outline, so the two
     * shapes match.
     */
    protected final static int ARC_DIAMETER = 8;
    protected static Color _enteredColor = averageColor(SystemColor.control,
                                                        SystemColor.controlLtHighlight);

    // XP specific colors.
    protected final static Color _borderColor = averageColor(SystemColor.control,
                                                             SystemColor.controlShadow);
    protected final static Color _pressedBorderColor = SystemColor.controlShadow;
    protected final static Color _pressedColor = averageColor(SystemColor.controlLtHighlight,
                                                              SystemColor.controlShadow);

    protected final static Color _selectedBorderColor = averageColor(SystemColor.textHighlight,
                                                                     SystemColor.textInactiveText);
    protected final static Color _selectedColor       = SystemColor.controlLtHighlight;

    // Constructor
    public SybToolBarToggleButton() {
		super();
	    init();
    }

    /**
	 Constructor
	*/
	public SybToolBarToggleButton(Icon icon) {
		super(icon);
	    init();
    }

	/**
	 * Averages each channel with integer division, which truncates; for example, red 200 and 255
	 * give 455 / 2 = 227.
	 */
	protected static Color averageColor(Color color1, Color color2)
	{
    	return new Color((color1.getRed() + color2.getRed()) / 2,
                  		 (color1.getGreen() + color2.getGreen()) / 2,
                  		 (color1.getBlue() + color2.getBlue()) / 2);
	}

	private void init()
	{
	    setAlignmentY(0.5f);

        if (_isXP) {
            // Goes through super because this class's setBorder ignores every call on XP, so this
            // 6-pixel padding is the only border an XP button ever gets.
            super.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
        }
		else {
    		super.setBorder(EMPTY_BORDER);
		}
	
		addMouseListener(this);
	
		// The button never takes focus, which also avoids the dotted focus box.
        setFocusable(false);
		
	    // The item listener is added only off XP, because on XP the background is never switched.
	    if (!_isXP)
    		getModel().addItemListener(this);
        
        if (_isXP) {
            // Stops the UI delegate from painting its own border and content area, so only the
            // rounded shape from paintComponent shows.
            super.setBorderPainted(false);
            setContentAreaFilled(false);
        }
	}

    /**
       Paints the rounded background and border on WindowsXP and MacOS; elsewhere
       the normal button painting is used.
     */
	public void paintComponent(Graphics g)
	{
        Graphics2D g2 = (Graphics2D) g;

        // Off XP and off MacOS the look comes entirely from borders and backgrounds, so only the
        // normal painting runs.
        if (!_isXP && !Platform.isMacOS())
        {   super.paintComponent(g);
            return;
        }

        int width = getWidth();
        int height = getHeight();
        // Antialiasing smooths the rounded corners of the fill and the outline.
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        boolean isSelected = getModel().isSelected();
        Color borderColor, fillColor;

        // The selected state outranks hover; pressing gives the same darker colors in both cases.
        // A button that is neither selected nor hovered gets the control color for both its fill
        // and its outline, so the shape blends into the background.
        if (isSelected) {
            if (_pressed) {
                borderColor = _pressedBorderColor;
                fillColor = _pressedColor;
            }
            else {
                borderColor = _selectedBorderColor;
                fillColor = _selectedColor;
            }
        }
        else if (_entered) {
            if (_pressed) {
                borderColor = _pressedBorderColor;
                fillColor = _pressedColor;
            }
            else {
                borderColor = _borderColor;
                fillColor = SystemColor.control;
            }
        }
        else {
            borderColor = SystemColor.control;
            fillColor = SystemColor.control;
        }

        g2.setColor(fillColor);
        // Using width - 1 and height - 1 keeps the right and bottom strokes of the outline inside
        // the component.
        g2.fill(new RoundRectangle2D.Double(0, 0, width - 1, height - 1,
                                            ARC_DIAMETER, ARC_DIAMETER));
        g2.setColor(borderColor);
        g2.draw(new RoundRectangle2D.Double(0, 0, width - 1, height - 1,
                                            ARC_DIAMETER, ARC_DIAMETER));

        // A two-pixel shadow along the right and bottom edges appears only while the pointer
        // hovers and no press is in progress.
        if (_entered && !_pressed)
        {   Color shdwColor;
            Color color;

            if (isSelected)
                color = SystemColor.control;
            else
                color = borderColor;

            shdwColor = averageColor(fillColor, color);
            g2.setColor(color);

            // The shadow lines stop 4 pixels short of each corner; on a 24x24 button the outer
            // right line runs at x = 22 from y = 4 to y = 20, and the inner one at x = 21.
            int a = 4;
            g2.draw(new Line2D.Double(width - 2, a, width - 2, height - a));
            g2.draw(new Line2D.Double(a, height - 2, width - a, height - 2));

            g2.setColor(shdwColor);

            g2.draw(new Line2D.Double(width - 3, a, width - 3, height - a));
            g2.draw(new Line2D.Double(a, height - 3, width - a, height - 3));
        }

        //
        // Drop through to draw the button as normal!
		super.paintComponent(g);
    }

	// On XP the border is never changed.
	public void setBorder(Border border)
	{
		// On XP every call is ignored, including the border switches in the mouse handlers, so the
		// padding from init stays.
		if (!_isXP) {
			super.setBorder(border);
		}
	}

	/**
	 * Removes the same listeners init added, with the item listener removed only off XP, as it was
	 * added.
	 */
	public void releaseResources()
	{
		removeMouseListener(this);
	
	    if (!_isXP) {
    		getModel().removeItemListener(this);
        }
	}

	public void setSelected(boolean selected)
	{
	    super.setSelected(selected);

	    // Off XP, a selected button that is not hovered shows the lighter averaged background.
	    if (!_isXP) {
    		if (selected)
    			setBackground(SELECTED_AND_NOT_OVER_BACKGROUND_COLOR);
    		else
    			setBackground(SystemColor.control);
        }
	}

	public void itemStateChanged(ItemEvent event)
	{
		// Only deselection is handled here; the selected background is set by setSelected and
		// mouseExited.
		if (event.getStateChange() == ItemEvent.DESELECTED)
			setBackground(SystemColor.control);
	}
	
	//
	// MouseListener
	//
	public void mouseEntered(MouseEvent e)
	{
		// A disabled button ignores hover, which leaves _entered false, so its later mouseExited
		// does nothing.
		if (isEnabled())
		{
            _entered = true;
            
            // XP only repaints; otherwise the border and background are switched.
            if (_isXP) {
                repaint();
            }
            else {
                // A pointer that comes back in while the press is still held gets the lowered
                // border again.
                if (_pressed)
                {   setBorder(PRESSED_BUTTON_BORDER);
                    setBackground(SystemColor.control);
                }
                // a selected button keeps its current border
                else if (isSelected())
                {
                    setBackground(SystemColor.control);
                }
                else
                {   setBorder(BUTTON_BORDER);
                    setBackground(SystemColor.control);
                }
            }
		}
	}

	public void mouseExited(MouseEvent e)
	{
		// Only acts if mouseEntered recorded the hover.
		if (_entered)
		{   _entered = false;
            
            // XP only repaints; otherwise the border and background are switched.
            if (_isXP) {
                repaint();
            }
            else {
                // The plain border always returns on exit; the background then shows whether the
                // button is selected.
                setBorder(EMPTY_BORDER);
                
                if (isSelected())
                {
                    setBackground(SELECTED_AND_NOT_OVER_BACKGROUND_COLOR);
                }
                else
                {
                    setBackground(SystemColor.control);
                }
            }
		}
	}
	
	public void mousePressed(MouseEvent e)
	{	
		if (isEnabled())
		{
            _pressed = true;
            
            // XP only repaints; otherwise the border and background are switched.
            if (_isXP) {
                repaint();
            }
            else {
                setBorder(PRESSED_BUTTON_BORDER);
                setBackground(SystemColor.control);
            }
		}
	}
	
	public void mouseReleased(MouseEvent e)
	{
        // Only handles the release if mousePressed recorded the press.
        if (_pressed) {
            _pressed = false;
            
            // XP only repaints; otherwise the border and background are switched.
            if (_isXP) {
                repaint();
            }
            else {
                // The lowered border is still there only if the pointer stayed over the button,
                // because mouseExited would have replaced it with EMPTY_BORDER; a selected button
                // keeps that lowered border.
                if (getBorder() == PRESSED_BUTTON_BORDER)
                {
                    if (isSelected()) {
                        setBackground(SystemColor.control);
                    }
                    else {
                        setBorder(BUTTON_BORDER);
                        setBackground(SystemColor.control);
                    }
                }
                else
                {
                    // The pointer left during the press, so the plain border returns with the
                    // lighter background.
                    setBorder(EMPTY_BORDER);
                    setBackground(SELECTED_AND_NOT_OVER_BACKGROUND_COLOR);
                }

                // clear the border if any ancestor has been hidden
                for (Container currComp = getParent(); currComp != null; currComp = currComp.getParent())
                {   if (!currComp.isVisible())
                    {   setBorder(EMPTY_BORDER);
                        // If any ancestor container is hidden, the button drops its hover look and
                        // returns to the plain control background.
                        setBackground(SystemColor.control);
                        return;
                    }
                }
            }
		}
	}
	
	/**
	 * Click handling is left to JToggleButton; this empty body only satisfies MouseListener.
	 */
	public void mouseClicked(MouseEvent e)
	{
	}
	
	/**
	 * Always returns false.
	 */
	protected boolean dbgEnabled()
    {
        return false;
    }
}
