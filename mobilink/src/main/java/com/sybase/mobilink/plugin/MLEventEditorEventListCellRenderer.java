/*
 * Renders each entry of the event list, showing events the event editor reports as implemented in
 * bold and all others in the normal list font. The superclass prepares the cell first, then the
 * font is chosen from the MLEventID carried as user data by the value. Both fonts are read once,
 * when the class loads.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyListCellRenderer;
import com.sybase.sqlanywhere.util.SQLAnyUserDataable;

import welredex.ml.design.event.MLEventID;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JList;
import javax.swing.UIManager;

/**
 * The MLEventEditor Events JList cell renderer. Displays bold text for
 * implemented events.
 */
class MLEventEditorEventListCellRenderer extends SQLAnyListCellRenderer
{
    //##########################################################################
    // Fields
    //##########################################################################
    
    /// The standard text font.
    static final Font FONT_NORMAL = UIManager.getFont("List.font");
    
    /// The bold font.
    static final Font FONT_BOLD = FONT_NORMAL.deriveFont(Font.BOLD);
    
    /**
     * Asked about each non-null cell whether its event is implemented; destroy clears it.
     */
    private MLEventEditor _eventEditor;
    
    //##########################################################################
    // Constructors
    //##########################################################################
    
    MLEventEditorEventListCellRenderer(MLEventEditor eventEditor)
    {
        super();
        _eventEditor = eventEditor;
    }
    
    //##########################################################################
    // Methods
    //##########################################################################
    
    void destroy()
    {
        _eventEditor = null;
    }
    
    /**
     * {@inheritDoc}
     */
    @Override public Component getListCellRendererComponent(JList list, Object
        value, int index, boolean isSelected, boolean cellHasFocus)
    {
        // The superclass prepares the cell first, and the font set below replaces whatever font it
        // chose.
        super.getListCellRendererComponent(list, value, index, isSelected,
            cellHasFocus);
        // A null value has no event to look up, so it keeps the font the superclass gave it.
        if (value == null) {
            return this;
        }
        // Each non-null value must implement SQLAnyUserDataable and hold an MLEventID; any other
        // value fails the cast with a ClassCastException.
        final MLEventID eventID = (MLEventID)(((SQLAnyUserDataable)value).
            getUserData());
        setFont(_eventEditor.isEventImplemented(eventID) ? FONT_BOLD :
            FONT_NORMAL);
        return this;
    }
}
