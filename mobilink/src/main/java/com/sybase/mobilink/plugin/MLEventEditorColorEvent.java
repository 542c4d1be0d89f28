package com.sybase.mobilink.plugin;

import java.awt.Color;
import java.util.EventObject;

/**
 * Defines an event that defines a color selection for the MobiLink SQL event editor.
 */
class MLEventEditorColorEvent extends EventObject
{
    /**
     * The event type.
     */
    private byte _type;

    /**
     * The selected color.
     */
    private Color _color;

    /**
     * Constructs a color event for the MobiLink SQL event editor.
     * 
     * @param source the source of the event; must not be <code>null</code>
     * @param type the type of the event.
     * @param color the selected color.
     */
    MLEventEditorColorEvent(Object source, byte type, Color color)
    {
        super(source);
        // The meaning of the type byte is defined by whoever creates the event; this class only
        // stores it.
        _type = type;
        // The color is stored as given, with no null check.
        _color = color;
    }

    /**
     * Returns the type of the event.
     * 
     * @return the type of the event.
     */
    byte getType()
    {
        return _type;
    }

    /**
     * Returns the selected color.
     * 
     * @return the selected color.
     */
    Color getColor()
    {
        return _color;
    }
}
