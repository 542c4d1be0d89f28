package com.sybase.mobilink.plugin;

import java.util.EventListener;

/**
 * Defines a listener for color events changes for the MobiLink SQL event editor.
 */
interface MLEventEditorColorListener extends EventListener
{
    /**
     * Invoked when a color change occurs.
     * 
     * @param colorEvent the event.
     */
    public void colorChanged(MLEventEditorColorEvent colorEvent);
}
