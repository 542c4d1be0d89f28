package com.sybase.util;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.accessibility.Accessible;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.TableUI;

/**
* The purpose of this class is to look at the current font and adjust 
* the row height according to that font.  It is implemented as a TableUI
* delegate that watches for "font" property changes in the associated
* JTable.
*
* When called back we know the font has changed, so we look at the
* current font, get get its height property.  This is used as the new row
* height.  However, this value needs to be adjusted by two things.
* First we must adjust it by the height that the focus cell border
* is going to be added to the row.  This is actually used as another
* component of the row.  Then we must also add in the extra inter cell
* spacing that JTable automatically adds to rows.
*/
public class SybTableUI
    extends TableUI
    implements PropertyChangeListener
{
    /**
     * Wrapped delegate that does all painting, sizing and install work; this class only adds
     * row-height tracking on top of it.
     */
    protected TableUI _defaultUI = null;

    public static ComponentUI createUI(JComponent x)
    {
        return new SybTableUI();
    }
    
    public SybTableUI()
    {
        // Get a new UI instance from the default
        Object ui =
            UIManager.getDefaults().get("Default_TableUI");
        try
        {
            // Any failure here leaves _defaultUI null, and every later delegating call would then
            // throw NullPointerException.
            _defaultUI = (TableUI)Class.forName(ui.toString()).newInstance();
        }
        catch (Exception e)
        {
        }
    }
    
    /**
     * The delegate is installed before the row height is computed and the listener is added, so
     * the first height uses the installed font.
     */
    public void installUI(JComponent c)
    {
        // Install the default first
        _defaultUI.installUI(c);
        // Make sure the row height is correct
        updateRowHeight((JTable)c);
        // Look for font changes
        c.addPropertyChangeListener(this);
    }

    public void uninstallUI(JComponent c)
    {
        // The listener is removed before the delegate uninstalls, so no font event reaches a
        // half-uninstalled table.
        c.removePropertyChangeListener(this);
        _defaultUI.uninstallUI(c);
    }
    
    public void paint(Graphics g, JComponent c)
    {
        _defaultUI.paint(g, c);
    }
    
    public void update(Graphics g, JComponent c)
    {
        _defaultUI.update(g, c);
    }
    
    public Dimension getPreferredSize(JComponent c)
    {
        return _defaultUI.getPreferredSize(c);
    }
    
    public Dimension getMinimumSize(JComponent c)
    {
        return _defaultUI.getMinimumSize(c);
    }
    
    public Dimension getMaximumSize(JComponent c)
    {
        return _defaultUI.getMaximumSize(c);
    }
    
    public boolean contains(JComponent c, int x, int y)
    {
        return _defaultUI.contains(c, x, y);
    }
    
    public int getAccessibleChildrenCount(JComponent c)
    {
        return _defaultUI.getAccessibleChildrenCount(c);
    }
    
    public Accessible getAccessibleChild(JComponent c, int i)
    {
        return _defaultUI.getAccessibleChild(c, i);
    }

    public void propertyChange(PropertyChangeEvent evt)
    {
        String propertyName = evt.getPropertyName();
        // See if it is a font property
        if(propertyName != null && propertyName.equals("font"))
        {
            // Now check to see if the property source is a JTable
            Object source = evt.getSource();
            if(source instanceof JTable)
            {
                // If so, we may update
                updateRowHeight((JTable)source);
            }
        }
    }
    
    /**
     * The row height becomes font height plus the focus border's top and bottom insets plus the
     * vertical intercell spacing. For example, 15 + 1 + 1 + 1 gives 18.
     */
    private void updateRowHeight(JTable table)
    {
        Font f = table.getFont();
        // With a null font the current row height is kept unchanged.
        if(f != null)
        {
            FontMetrics fm = table.getFontMetrics(f);
            int height = fm.getHeight();
            // Now look for the focus cell border and its size
            Border b =
                UIManager.getBorder("Table.focusCellHighlightBorder");
            if(b != null)
            {
                Insets ins = b.getBorderInsets(table);
                height += ins.top + ins.bottom;
            }
            // Last but not least put in the inter cell space
            height += table.getIntercellSpacing().height;
            // If we have changed, then update the height
            if(height != table.getRowHeight())
            {
                table.setRowHeight(height);
            }
        }
    }

    private static boolean dbgEnabled()
    {
        return false;
    }
}
