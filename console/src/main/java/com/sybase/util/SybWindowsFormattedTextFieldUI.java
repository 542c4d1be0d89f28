package com.sybase.util;

import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicFormattedTextFieldUI;
import javax.swing.text.JTextComponent;

/**
 * A formatted text field UI that paints the background with the system control
 * color when the component is disabled.
 */
public class SybWindowsFormattedTextFieldUI extends BasicFormattedTextFieldUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new SybWindowsFormattedTextFieldUI();
    }

    /**
     * Paints the control color when disabled, otherwise the normal background.
     */
    protected void paintBackground(Graphics g)
	{
		JTextComponent comp = getComponent();
		// Ignores the component's own background while disabled, so a set colour shows only when
		// enabled.
		if (!comp.isEnabled())
		{
            g.setColor(SystemColor.control);
			g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
		}
		else
			super.paintBackground(g);
	}
}
