package com.sybase.mobilink.plugin;

import java.util.EventListener;

import javax.swing.event.ChangeEvent;

/**
 * Listener that is notified when the current editor or menu state changes.
 *
 */
public interface MLMappingEditorChangeListener extends EventListener {

    /**
     * Called when the current editor has changed.
     *
     * @param   cce The change event.
     */
    public void currentEditorChanged(ChangeEvent cce);

    /**
     * Called when the menu state has changed.
     *
     * @param   cce The change event.
     */
    public void menuStateChanged(ChangeEvent cce);

}
