package com.sybase.customization;

import java.awt.Window;

/**
 * An interface that the client's application must implement in order to
 * create a CustomizeDialog for a window that is passed in.
 *
 */
public interface CustomizerHost
{

    /**
     * Returns a CustomizeDialog with the given owner. The customization
     * dialog is set to be "owned" by the window, in the Java sense of owning a window
     * @param owner The window that owns this customization dialog
     */
    public CustomizeDialog getCustomizeDialog(Window owner);

}
