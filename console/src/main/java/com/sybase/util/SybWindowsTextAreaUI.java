package com.sybase.util;

import com.sun.java.swing.plaf.windows.WindowsTextAreaUI;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.JComponent;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.text.JTextComponent;

/**
 * A version of <code>WindowsTextAreaUI</code> that, when the text area is disabled and
 * still has the default "TextArea.background" color, paints the system control color
 * instead. Setting the client property "jsyblib.preservecolor" to "1" keeps the
 * component's background.
 */
public class SybWindowsTextAreaUI extends WindowsTextAreaUI
{
    public static ComponentUI createUI(JComponent c)
    {
        return new SybWindowsTextAreaUI();
    }

    /**
     * Paint the correct background according to enabling.
     */
    protected void paintBackground(Graphics g)
	{
		JTextComponent comp = getComponent();
		if (!comp.isEnabled())
		{
            Color currentBackground = getComponent().getBackground();
            // Only the installed default colour is replaced; a colour set by the application is
            // not a ColorUIResource and is painted as it is.
            if(currentBackground instanceof ColorUIResource)
            {
                // Compared by identity with the value UIManager holds now, so a look-and-feel
                // change that installs a new instance stops the match.
                if(currentBackground == (Color)UIManager.get("TextArea.background"))
                {
                    // Its one of those colous defaulted on installation.
                    Object olddisabler = getComponent().getClientProperty("jsyblib.preservecolor");
                    // Any value other than the string "1", including null, leaves the control
                    // colour in use.
                    if(olddisabler == null || !olddisabler.equals("1"))
                    {
                        // Unless jsyblib.preservecolor is "1", use the control color.
                        currentBackground = SystemColor.control;
                    }
                }
            }
            g.setColor(currentBackground);
    		g.fillRect(0, 0, comp.getWidth(), comp.getHeight());
        }
        else
        {
        	super.paintBackground(g);
        }
	}
}
