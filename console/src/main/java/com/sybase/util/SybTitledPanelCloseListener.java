package com.sybase.util;

/**
 * Notified when the close button of a SybTitledPanel is pressed.
 */
public interface SybTitledPanelCloseListener
{
    /**
     * Called once per press of the close button, on the thread that delivered the ActionEvent.
     */
    public void closeRequested(SybTitledPanelCloseEvent event);
}
