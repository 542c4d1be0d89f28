package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * A helper class for listening to changes in GUI components in a panel for a
 * property sheet.
 * 
 */
class PropertySheetComponentHelper implements ChangeListener, DocumentListener, ItemListener
{
    // the page controller for the property sheet
    private SQLAnyBasePropertiesPageController _pc = null;

    
    /**
     * Constructs a new helper for the given page controller.
     */
    PropertySheetComponentHelper(SQLAnyBasePropertiesPageController basePropertiesPageController)
    {
        // Rejecting null up front means no event callback below can fail on a missing controller.
        if (basePropertiesPageController == null)
        {
            throw new IllegalArgumentException("Page controller cannot be null");
        }
        
        _pc = basePropertiesPageController;
    }
    
    
    /**
     * Resource cleanup (super class overrides method in sub-classes, although this
     * class is funky in that it is not a true sub-class but is coded as if it were...)
     */
    void releaseResources()
    {
        // After release, any event still delivered throws NullPointerException, so listeners must
        // be removed first.
        _pc = null;
    }
    
        
    /**
     * @see ChangeListener#stateChanged(ChangeEvent)
     */
    public void stateChanged(ChangeEvent e)
    {
        // Every kind of change marks the page modified; the helper never checks whether a value
        // actually differs.
        _pc.setModified(true);
    }
    
    
    /**
     * @see DocumentListener#changedUpdate(DocumentEvent)
     */
    public void changedUpdate(DocumentEvent e)
    {
        _pc.setModified(true);
    }
    
    
    /**
     * @see DocumentListener#insertUpdate(DocumentEvent)
     */
    public void insertUpdate(DocumentEvent e)
    {
        _pc.setModified(true);
    }
    
    
    /**
     * @see DocumentListener#removeUpdate(DocumentEvent)
     */
    public void removeUpdate(DocumentEvent e)
    {
        _pc.setModified(true);
    }

    
    /**
     * @see ItemListener#itemStateChanged(ItemEvent)
     */
    public void itemStateChanged(ItemEvent e)
    {
        _pc.setModified(true);
    }
}
