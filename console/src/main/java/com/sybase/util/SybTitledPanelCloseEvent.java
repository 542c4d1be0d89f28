package com.sybase.util;

import java.awt.event.ActionEvent;
import java.util.EventObject;

/**
 * The event object passed to listeners for a SybTitledPanelCloseListener.
 */
public class SybTitledPanelCloseEvent
    extends EventObject
{
    /**
     * The close-button ActionEvent is kept so listeners can read its modifiers or timestamp.
     */
    private ActionEvent _actionEvent;

    public SybTitledPanelCloseEvent(Object source, ActionEvent actionEvent)
    {
        super(source);
        _actionEvent = actionEvent;
    }

    /**
     * Get the action event that caused the close request.
     * @return The ActionEvent that caused the close request.
     */
    public ActionEvent getActionEvent()
    {
        return _actionEvent;
    }
}
