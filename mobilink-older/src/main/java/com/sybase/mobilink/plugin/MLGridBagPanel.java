/*
 * Base panel for the plugin's pages: it passes the scrollable flag to its parent and shares fixed
 * Insets constants.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;

import java.awt.Insets;

public class MLGridBagPanel  extends SQLAnyGridBagPanel implements MLResourceConstants
{
    /**
     * Insets run top, left, bottom, right. INDENT and S_I variants differ in left margin (15, 25,
     * 35), S_ and SPACE add a 10-pixel bottom.
     */
    static final Insets EMPTY_INSETS = new Insets(0, 0, 0, 0);
    static final Insets INDENT_INSETS = new Insets(5, 15, 5, 5);
    static final Insets INDENT2_INSETS = new Insets(5, 25, 5, 5);
    static final Insets SPACE_INSETS = new Insets(5, 5, 10, 5);
    static final Insets S_I_INSETS = new Insets(5, 15, 10, 5);
    static final Insets S_I2_INSETS = new Insets(5, 25, 10, 5);
    static final Insets S_I3_INSETS = new Insets(5, 35, 10, 5);
    static final Insets RB_I_INSETS = new Insets(5, 22, 5, 5);
    static final Insets RB_I2_INSETS = new Insets(5, 32, 5, 5);

    public MLGridBagPanel()
    {
    }

    public MLGridBagPanel(boolean isScrollable)
    {
	super(isScrollable);
    }
}
