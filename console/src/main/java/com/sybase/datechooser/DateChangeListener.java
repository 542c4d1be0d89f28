package com.sybase.datechooser;

import java.util.EventListener;

/**
 * Listener for date change events
 */
public interface DateChangeListener extends EventListener {

    /**
     * Triggered when a date change has occured
     * @param event The <code>DateChangeEvent</code> received
     */
    void dateChanged(DateChangeEvent event);

}
