/*
 * Draws a plan node as a shaped, colored box with the element's tooltip HTML as its label, both on
 * screen and when printing. setToolTipFont wraps the tooltip in an HTML font tag and calls
 * refreshText. refreshText recolors each color="#000000" attribute to the current text color
 * through ColorManager and sizes the view to the text plus a border. paint picks fill, border and
 * shape, draws the node, refreshes the text and then paints the label over it; printing forces
 * black text on a white fill.
 */
package com.sybase.asa.planview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.SystemColor;

import javax.swing.LookAndFeel;
import javax.swing.UIManager;

/**
 * View class for an Asa Tree/Graph Node that shows the element's
 * tooltip details as its text.
 */
final class DetailPlanElementView extends PlanElementView
{
    /**
     * Tooltip wrapped in HTML, with its color attributes still at #000000. It is null until
     * setToolTipFont runs and empty when the element has no tooltip. Recoloring always starts from
     * this text, so it can be repeated with new colors.
     */
    private String _detail;

    /**
     * Turns a Color into six hex digits and splices them into the HTML. The hex strings are cached
     * in static fields shared by all views, one pair for normal text and one for selected text,
     * while the selection flag and the last applied color belong to each instance.
     */
    private static class ColorManager
    {
        private static String _str = null;

        private static String _sel_str = null;

        private static Color _clr = null;

        private static Color _sel_clr = null;

        private boolean _selected;

        private Color _current_clr = null;

        public ColorManager()
        {
            _selected = false;
        }

        public void setSelected(boolean selected)
        {
            _selected = selected;
        }

        public boolean hasChanged(Color c)
        {
            // True when no color has been applied yet or the requested color differs from the last
            // one used by replaceColor, which lets refreshText skip rebuilding the text.
            return (null == _current_clr || ! _current_clr.equals(c));
        }

        public String replaceColor(String text, Color clr)
        {
            String clr_str = getColorString(clr);
            _current_clr = clr;
            int idx = 0;
            StringBuffer buf = new StringBuffer(text);
            // The search text is 16 characters long, and idx+9 through idx+15 are its six zeros.
            // The replacement is also six characters, so buffer offsets stay equal to offsets in
            // text, and idx += 16 resumes after the whole match.
            while((idx = text.indexOf(" color=\"#000000\"", idx)) != 
                  -1)
            {
                buf.replace(idx + 9, idx + 15, clr_str);
                idx += 16;
            }

            return buf.toString();
        }

        private String getColorString(Color c)
        {
            if(_selected)
            {
                if(null == _sel_clr || ! 
                   c.equals(_sel_clr))
                    calculateSelectedColor(c);
                return _sel_str;
            }
            else
            {
                if(null == _clr || ! c.equals(_clr))
                    calculateColor(c);
                return _str;
            }
        }

        private void calculateColor(Color c)
        {
            _clr = c;
            // getRGB puts alpha in the top byte. OR-ing in 0x10000000 keeps the top hex digit
            // nonzero, so toHexString always gives eight digits, and substring(2) drops the alpha
            // pair. Example: black is 0xFF000000, giving ff000000 and then 000000, and 0x00123456
            // becomes 10123456 and then 123456.
            int new_rgb = c.getRGB() | 0x10000000;
            _str = Integer.toHexString(new_rgb).substring(2);
        }

        private void calculateSelectedColor(Color c)
        {
            _sel_clr = c;
            int new_rgb = c.getRGB() | 0x10000000;
            _sel_str = Integer.toHexString(new_rgb).substring(2);
        }
    }

    private ColorManager _color_manager = null;

    private static final int BORDER = 10;

    DetailPlanElementView(PlanElement el)
    {
        super(el);
    }

    private ColorManager getColorManager()
    {
        if(null == _color_manager)
            _color_manager = new ColorManager();
        return _color_manager;
    }

    /**
     * Notify the view that the element's attributes have been
     * updated (possibly derived) and that its rendered
     * appearance is out of date.
     */
    @Override
    public void refreshText() {
        // if node has no details, do nothing.
        if (_detail == null) {
            // Before setToolTipFont has run there is no text to recolor or size.
            return;
        }

        // update details color based on selection state
        Color c = null;
        ColorManager cm = getColorManager();
        if(_isPrinting)
        {
            c = Color.black;
            // Printed output uses black text and the unselected cache, whatever the on-screen
            // selection.
            cm.setSelected(false);
        }
        else
        {
            if(isSelected())
                c = PlanViewProperties.getSelectedTextColor();
            else
                c = PlanViewProperties.getTextColor();            
            cm.setSelected(isSelected());
        }

        // The text is reset only when the color changes, but the size below is recomputed on every
        // call.
        if(cm.hasChanged(c))
            setText(cm.replaceColor(_detail, c));

        // Update view size based on new text and border size.
        Dimension pdim = getPreferredSize();
        // Width adds BORDER on both sides, so a preferred width of 120 gives 140; the height stays
        // as preferred.
        setSize((int)(pdim.getWidth() + BORDER * 2), 
                (int)pdim.getHeight());
    }

    /**
     * Notifies the view that the global document tooltip font has changed.
     */
    @Override
    public void setToolTipFont(String f) {
        // A null or empty tooltip leaves _detail empty rather than null, so refreshText still runs
        // and can set an empty label.
        if (_element.getTooltip() != null && _element.getTooltip().length() > 0)
            _detail = "<html><font face=\"" +
                    f +
                    "\" size=-1>" +
                    _element.getTooltip() +
                    "</font></html>";
        else
            _detail = "";

        refreshText();
    }

    @Override
    public void paint(Graphics g)
    {
        Color c_fill;
        Color c_border;
        int shape;

        if(_isPrinting)
        {
            c_fill = Color.white;
            c_border = Color.black;
        }
        else
        {
            if(isSelected())
                c_fill = PlanViewProperties.getSelectedBgColor();
            else
                c_fill = PlanViewProperties.getBgColor();                
            c_border = getBorderColor();
        }

        // The checks run in this order, so a physical type containing Index wins over a Scan
        // logical type and over materialization. The literals have the same text as
        // PHY_TYPE_IND_SCAN and LOG_TYPE_SCAN.
        if(_element.getPhysicalType().indexOf("Index") >= 0)
            shape = PlanViewProperties.getIndScanShape();
        else if(_element.getLogicalType().equals("Scan"))
            shape = PlanViewProperties.getScanShape();
        else if(_element.isMaterialized())
            shape = PlanViewProperties.getMaterializedShape();
        else
            shape = PlanViewProperties.getDefaultShape();

        if(!_isPrinting)
        {
            g.setColor(SystemColor.window);
            g.fillRect(0, 0, getWidth(), getHeight());
        }

        // While printing under the Windows look and feel,
        // switch to the Motif look and feel.
        LookAndFeel oldLF = UIManager.getLookAndFeel();
        try
        {
            // The Windows look and feel is looked up by class name. If that class is absent,
            // Class.forName throws, the exception is swallowed, and printing keeps the current
            // look and feel.
            if(_isPrinting && 
               Class.forName("com.sun.java.swing.plaf." + 
               "windows.WindowsLookAndFeel").isInstance(oldLF))
            {
                UIManager.setLookAndFeel("com.sun.java.swing." +
                "plaf.motif.MotifLookAndFeel");
                updateUI();
            }
        }
        catch(Exception noOp)
        {
            // ignored
        }

        paintNode(g, c_fill, c_border, shape, 16, BORDER);
        refreshText();
        // The view is made non-opaque so that paintComponent draws only the label text and does
        // not fill over the node shape just painted.
        setOpaque(false);
        paintComponent(g);

        // restore the old look and feel if necessary.
        if(_isPrinting)
        {
            // This runs for every printout, even when no switch happened above, in which case it
            // sets the same look and feel again.
            try
            {
                UIManager.setLookAndFeel(oldLF);
            }
            catch(Exception noOp)
            {
                // ignored
            }
        }
    }
}
