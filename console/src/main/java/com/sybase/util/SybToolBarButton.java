/*
 * A flat toolbar button that draws its frame in one of two styles, chosen each time init runs.
 * Under the XP look and feel the borders are plain empty space, and paintComponent draws a
 * rounded, antialiased background from the _onButton and _pressed flags; the mouse handlers set
 * those flags and then call repaint. Under any other look and feel, the handlers swap three fixed
 * compound borders (empty, raised and lowered) through super.setBorder, while the public setBorder
 * refuses any other border. Borders are read only through the three getters, so a subclass can
 * replace them by overriding initializeBorders and those getters.
 */
package com.sybase.util;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.SystemColor;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.awt.event.MouseMotionListener;
import java.awt.geom.Line2D;
import java.awt.geom.RoundRectangle2D;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.border.BevelBorder;
import javax.swing.border.Border;

public class SybToolBarButton
    extends SybButton
    implements MouseListener, MouseMotionListener
{
    // If the appearance is XP this will be TRUE.
    protected boolean _isXP;

    // Fixed borders in different circumstances, one for when
    // the mouse is on the button, one for when not, and each
    // shift their position when pushed.
    protected Border _noBorder;
    protected Border _buttonBorder;
    protected Border _pressedButtonBorder;
    // Corner curvature (used for XP background painting).
    protected final static int ARC_DIAMETER = 8;
    // Border size (used for XP background painting).
    static final int BORDER_SIZE = 2;
    // Colors for XP-styled borders
    protected static Color _pressedButtonColor;
    /**
     * These are static, so every toolbar button shares the four colors, and each XP
     * initializeBorders call reassigns them for all instances.
     */
    protected static Color _pressedButtonBorderColor;
    protected static Color _borderColor;
    protected static Color _enteredColor;

    // TRUE if the mouse is currently pressed.
    protected boolean _pressed = false;
    // TRUE if the mouse movement is on the button.
    protected boolean _onButton = false;

    /**
     * Each constructor ends with init. A new constructor must do the same, or the button gets no
     * mouse listeners and its borders stay null.
     */
    public SybToolBarButton()
    {
        super();
        init();
    }
    
    public SybToolBarButton(Icon icon)
    {
        super(icon);
        init();
    }

    public SybToolBarButton(Action a)
    {
        super(a);
        init();
    }

    /**
     * Perform common construction initializations.
     * Make sure this gets called in constructor and updateUI() methods.
     */
    protected void init()
    {
        // The value is cached per init call, and paintComponent, setBorder and the non-empty mouse
        // handlers all branch on it. A look-and-feel switch therefore takes effect only when
        // updateUI reruns init.
        _isXP = UIUtils.isXPLookAndFeelActive();
        // This must run before getNoBorder below, which would otherwise return null on the first
        // init.
        initializeBorders();
        setAlignmentY(0.5f);
        // This goes through super.setBorder because this class's own setBorder ignores every
        // border under XP.
        super.setBorder(getNoBorder());
        addMouseListener(this);
        addMouseMotionListener(this);
        setFocusable(false);

        // If appearance is XP then set up look and feel for it
        if(_isXP)
        {
            // Under XP, paintComponent draws the fill and frame itself, so Swing's border painting
            // and content fill are turned off.
            super.setBorderPainted(false);
            setContentAreaFilled(false);
        }
        else
        {
            // Both are restored here because updateUI reruns init, possibly after an earlier XP
            // setup.
            super.setBorderPainted(true);
            setContentAreaFilled(true);
        }
    }

    /**
     * Release our listeners to other objects so GC can happen.
     */
    public void releaseResources()
    {
        // This undoes the two registrations made by init, so hover and press no longer change the
        // button until updateUI runs init again.
        removeMouseListener(this);
        removeMouseMotionListener(this);
    }

    public void updateUI()
    {
        super.updateUI();

        // The listeners are removed first because init adds both again, and AWT would otherwise
        // keep duplicate registrations.
        removeMouseListener(this);
        removeMouseMotionListener(this);

        init();
    }
    
    /**
     * Paints the button depending on its state.
     *
     */
    public void paintComponent(Graphics g)
    {
        Graphics2D g2d = (Graphics2D)g;

        // Handle paints for XP appearance
        if(_isXP)
        {
            int height = getHeight();
            int width = getWidth();
            g2d.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                                 RenderingHints.VALUE_ANTIALIAS_ON);

            // There are three XP cases. Hovered and pressed gives a darker fill with a shadow
            // outline. Hovered only gives a lighter fill, an outline and inner shadow lines on the
            // right and bottom. Not hovered fills with the system control color, and only when the
            // button is opaque.
            if(_onButton)
            {
                if(_pressed)
                {
                    g2d.setColor(_pressedButtonColor);
                    g2d.fill(new RoundRectangle2D.Double(0,
                                                         0,
                                                         width - 1,
                                                         height - 1,
                                                         ARC_DIAMETER,
                                                         ARC_DIAMETER));
                    g2d.setColor(_pressedButtonBorderColor);
                    g2d.draw(new RoundRectangle2D.Double(0,
                                                         0,
                                                         width - 1,
                                                         height - 1,
                                                         ARC_DIAMETER,
                                                         ARC_DIAMETER));
                }
                else
                {
                    g2d.setColor(_enteredColor);
                    g2d.fill(new RoundRectangle2D.Double(0,
                                                         0,
                                                         width - 1,
                                                         height - 1,
                                                         ARC_DIAMETER,
                                                         ARC_DIAMETER));
                    g2d.setColor(_borderColor);
                    g2d.draw(new RoundRectangle2D.Double(0,
                                                         0,
                                                         width - 1,
                                                         height - 1,
                                                         ARC_DIAMETER,
                                                         ARC_DIAMETER));
                    Color shadowColor = _borderColor;
                    Color topRightInside = averageColor(_enteredColor, shadowColor);
                    g2d.setColor(shadowColor);
                    // With BORDER_SIZE 2, inc is 4. On a 24x22 button the shadow lines run at x=22
                    // from y=4 to 18 and at y=20 from x=4 to 20. The blended lines sit one pixel
                    // further in, at x=21 and y=19.
                    int inc = 2 + BORDER_SIZE;
                    g2d.draw(new Line2D.Double(width - BORDER_SIZE, inc, width - BORDER_SIZE, height - inc));
                    g2d.draw(new Line2D.Double(inc, height - BORDER_SIZE, width - inc, height - BORDER_SIZE));
                    g2d.setColor(topRightInside);
                    g2d.draw(new Line2D.Double(width - BORDER_SIZE - 1, inc, width - BORDER_SIZE - 1, height - inc));
                    g2d.draw(new Line2D.Double(inc, height - BORDER_SIZE - 1, width - inc, height - BORDER_SIZE - 1));
                }
            }
            else
            {
                if(isOpaque())
                {
                    g2d.setColor(SystemColor.control);
                    g2d.fillRect(0, 0, width, height);
                }
            }
            // The superclass draws the icon and text after the custom background, so they appear
            // on top; with content fill off it adds no background of its own.
            super.paintComponent(g);
        }
        else
        {
            super.paintComponent(g);
        }
            
        // The flag is cleared after every paint. The hover background therefore appears only on a
        // paint that follows a mouseMoved since the previous paint; a repaint from any other cause
        // shows the plain background.
        _onButton = false;
    }
    
    protected void initializeBorders()
    {
        if (_isXP)
        {
            // Under XP all three borders are one object, so the identity tests in setBorder and
            // mouseReleased cannot tell them apart. Both of those paths skip the test under XP.
            _noBorder = BorderFactory.createEmptyBorder(6,6,6,6);
            _buttonBorder = _noBorder;
            _pressedButtonBorder = _noBorder;
            _pressedButtonBorderColor = SystemColor.controlShadow;
            _pressedButtonColor =
                averageColor(SystemColor.controlLtHighlight,
                             SystemColor.controlShadow);
            _borderColor =
                averageColor(SystemColor.control, SystemColor.controlShadow);
            _enteredColor =
                averageColor(SystemColor.control, SystemColor.controlLtHighlight);
        }
        else // not using XP Look and Feel
        {
            // Every border puts 2 pixels of spacing inside a 2-pixel outer part; BevelBorder's
            // insets are 2 on each side. Each state therefore totals 4 pixels per side, and the
            // content stays in place when borders swap.
            Border emptyBorder = BorderFactory.createEmptyBorder(2,2,2,2);
            
            _noBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createEmptyBorder(2,2,2,2),
                                                   emptyBorder);
            _buttonBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createBevelBorder(BevelBorder.RAISED),
                                                   emptyBorder);
            _pressedButtonBorder =
                BorderFactory.createCompoundBorder(
                                                   BorderFactory.createBevelBorder(BevelBorder.LOWERED),
                                                   emptyBorder);
        }
    }

    protected Border getNoBorder()
    {
        return _noBorder;
    }
    
    protected Border getButtonBorder()
    {
        return _buttonBorder;
    }
    
    protected Border getPressedButtonBorder()
    {
        return _pressedButtonBorder;
    }

    /**
     * This is a per-channel integer mean, and the result is opaque. For example, (255,255,255) and
     * (128,128,128) give (191,191,191), because the sum 383 is halved and rounded down.
     */
    protected Color averageColor(Color one, Color two)
    {
        return new Color((one.getRed() + two.getRed()) / 2,
                         (one.getGreen() + two.getGreen()) / 2,
                         (one.getBlue() + two.getBlue()) / 2);
    }

    /**
     * Outside callers cannot replace the borders. Under XP every call is ignored, including null;
     * otherwise only the three borders, compared by identity, are accepted. This class itself
     * always uses super.setBorder.
     */
    public void setBorder(Border b)
    {
        // When not using XP look and feel,
        // some unknown code must want to control the border.
        // We won't allow this unless it is one of our border values.

        if (_isXP == false &&
            (b == getNoBorder() ||
             b == getButtonBorder() ||
             b == getPressedButtonBorder()))
        {
            super.setBorder(b);
        }
    }
    
    //====================================================================
    // MouseListener implementation
    
    public void mouseClicked(MouseEvent e)
    {
    }

    public void mouseEntered(MouseEvent e)
    {
    }

    public void mouseDragged(MouseEvent e)
    {
    }
    
    /**
     * This clears hover even during a press. Under XP the repaint draws the plain background;
     * otherwise the empty border replaces the raised or lowered one.
     */
    public void mouseExited(MouseEvent e)
    {
        _onButton = false;
        if (_isXP)
            repaint();
        else
        {
            super.setBorder(getNoBorder());
        }
    }
    
    /**
     * A disabled button leaves _pressed false, so the following release does nothing either.
     */
    public void mousePressed(MouseEvent e)
    {
        if(isEnabled())
        {
            _pressed = true;
            if (_isXP)
                repaint();
            else
            {
                super.setBorder(getPressedButtonBorder());
            }
        }
    }

    public void mouseReleased(MouseEvent e)
    {
        if (_pressed)
        {
            _pressed = false;
            if (_isXP)
                repaint();
            else
            {
                // If the lowered border is still showing, the pointer never left the button, so
                // the raised hover border returns. Otherwise mouseExited has already replaced the
                // border, and the empty border is set.
                if (getBorder() == getPressedButtonBorder())
                {
                    super.setBorder(getButtonBorder());
                }
                else
                {
                    super.setBorder(getNoBorder());
                }
                // We need to check for error condition
                // that we are visible.  That is, we're in container
                // the container is visible, etc.  If not we want
                // to force the border to unhighlighted.
                Container c = getParent();
                // With no parent the button sits in no container, so the hover border is dropped.
                if (c == null)
                {
                    super.setBorder(getNoBorder());
                }
                else
                {
                    // The loop climbs ancestors until it reaches a Window. A hidden ancestor, or
                    // running out of parents before reaching a Window, resets the border to empty,
                    // so a button that is no longer showing is not left raised.
                    while (c != null)
                    {
                        if (c.isVisible() == false)
                        {
                            super.setBorder(getNoBorder());
                            break;
                        }
                        else
                        {
                            if (c instanceof Window)
                            {
                                break;
                            }
                        }
                        
                        c = c.getParent();
                        if (c == null)
                        {
                            super.setBorder(getNoBorder());
                        }
                    }
                }
            }
        }
    }
    
    //====================================================================
    // MouseMotionListener implementation
    
    public void mouseMoved(MouseEvent e)
    {
        // Only enabled buttons record hover. Each move resets the border: lowered while _pressed
        // is set, raised otherwise. Under XP the repaint draws the hover background.
        if(isEnabled())
        {
            _onButton = true;
            if (_isXP)
                repaint();
            else if (_pressed)
            {
                super.setBorder(getPressedButtonBorder());
            }
            else
            {
                super.setBorder(getButtonBorder());
            }
        }
    }
    
    protected boolean dbgEnabled()
    {
        return false;
    }
}
