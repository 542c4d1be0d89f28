package com.sybase.util;

/**
 *  Interface used to handle help button key press events.
 *
 */
public interface DetailsDialogHelpListener {

    /**
     * This method will be called when the help button has been pressed.
     */
    public abstract void helpButtonPressed();

}
