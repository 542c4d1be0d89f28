package com.sybase.util;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.accessibility.Accessible;
import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ButtonUI;
import javax.swing.plaf.InsetsUIResource;
import javax.swing.plaf.UIResource;

/**
 * The UI of a drop-down button: the look and feel's own button UI, which it wraps and to which
 * it hands on every call, with a drop-down arrow painted in an area of ARROW_WIDTH pixels at the
 * right, inside the border. The button's margin is widened by that much so its text and icon stay
 * clear of the arrow.
 */
class DDBUI extends ButtonUI
{
    /** Width of the area at the right of the button that holds the arrow. */
    static final int ARROW_WIDTH = 14;

    protected ButtonUI _ui;
    protected AbstractButton _button;

    DDBUI(ButtonUI ui, AbstractButton button)
    {
        _ui = ui;
        _button = button;
    }

    @Override
    public void installUI(JComponent c)
    {
        // The wrapped UI installs first, so its margin is the one that gets widened.
        _ui.installUI(c);
        Insets m = _button.getMargin();
        // Only a missing margin or one set by the look and feel (a UIResource) is widened; a
        // margin the caller set is kept as it is. The widened margin is itself a UIResource.
        if (m == null || m instanceof UIResource)
        {
            if (m == null)
            {
                m = new Insets(0, 0, 0, 0);
            }
            _button.setMargin(new InsetsUIResource(m.top, m.left, m.bottom, m.right + ARROW_WIDTH));
        }
    }

    @Override
    public void uninstallUI(JComponent c)
    {
        _ui.uninstallUI(c);
    }

    @Override
    public void update(Graphics g, JComponent c)
    {
        _ui.update(g, c);
        // Painted after the wrapped UI, so the arrow lies on top of the button's face.
        paintArrow(g, (AbstractButton) c, getArrowBounds((AbstractButton) c));
    }

    @Override
    public void paint(Graphics g, JComponent c)
    {
        _ui.paint(g, c);
        paintArrow(g, (AbstractButton) c, getArrowBounds((AbstractButton) c));
    }

    @Override
    public Dimension getPreferredSize(JComponent c)
    {
        return _ui.getPreferredSize(c);
    }

    @Override
    public Dimension getMinimumSize(JComponent c)
    {
        return _ui.getMinimumSize(c);
    }

    @Override
    public Dimension getMaximumSize(JComponent c)
    {
        return _ui.getMaximumSize(c);
    }

    @Override
    public boolean contains(JComponent c, int x, int y)
    {
        return _ui.contains(c, x, y);
    }

    @Override
    public int getBaseline(JComponent c, int width, int height)
    {
        return _ui.getBaseline(c, width, height);
    }

    @Override
    public int getAccessibleChildrenCount(JComponent c)
    {
        return _ui.getAccessibleChildrenCount(c);
    }

    @Override
    public Accessible getAccessibleChild(JComponent c, int i)
    {
        return _ui.getAccessibleChild(c, i);
    }

    /**
     * The area that holds the arrow: the last ARROW_WIDTH pixels inside the border, the margin
     * not counted as border.
     */
    Rectangle getArrowBounds(AbstractButton b)
    {
        return arrowBounds(b);
    }

    private static Rectangle arrowBounds(AbstractButton b)
    {
        Insets insets = b.getInsets();
        Insets margin = b.getMargin();
        // The insets include the margin, so taking the margin off leaves the border's width. With
        // insets.right 20, margin.right 16 and width 100, the border is 4 and the arrow area spans
        // x 82..95.
        int borderRight = insets.right - (margin != null ? margin.right : 0);
        if (borderRight < 0)
        {
            borderRight = 0;
        }
        return new Rectangle(b.getWidth() - borderRight - ARROW_WIDTH, insets.top,
            ARROW_WIDTH, b.getHeight() - insets.top - insets.bottom);
    }

    /**
     * Paints the arrow of a button whose look and feel is not wrapped (Mac OS).
     */
    static void static_paint(Graphics g, AbstractButton b)
    {
        paintArrow(g, b, arrowBounds(b));
    }

    /**
     * Paints a small downward triangle in the middle of the area, darker while the button is
     * enabled, and a separating line at its left while the button is pressed or rolled over.
     */
    static void paintArrow(Graphics g, AbstractButton b, Rectangle r)
    {
        ButtonModel model = b.getModel();
        // A look and feel may lack "Button.disabledText"; gray is used then.
        Color color = b.isEnabled() ? b.getForeground() : UIManager.getColor("Button.disabledText");
        if (color == null)
        {
            color = Color.gray;
        }
        Color old = g.getColor();
        if (model.isRollover() || model.isPressed())
        {
            Color line = UIManager.getColor("Button.shadow");
            g.setColor(line != null ? line : Color.gray);
            // The separator stops 2 pixels short of the area's top and bottom.
            g.drawLine(r.x, r.y + 2, r.x, r.y + r.height - 3);
        }
        g.setColor(color);
        int w = 7;
        // A 7-pixel-wide triangle, 4 rows high (7, 5, 3 and 1 pixels), centred in the area and
        // shifted one pixel right.
        int x = r.x + (r.width - w) / 2 + 1;
        int y = r.y + (r.height - (w + 1) / 2) / 2;
        for (int i = 0; i < (w + 1) / 2; i++)
        {
            g.drawLine(x + i, y + i, x + w - 1 - i, y + i);
        }
        g.setColor(old);
    }
}
