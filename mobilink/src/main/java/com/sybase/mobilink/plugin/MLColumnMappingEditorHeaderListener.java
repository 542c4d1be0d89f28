/*
 * Callbacks for changes to column widths and to sorting, each receiving an
 * MLColumnMappingEditorHeaderEvent.
 */
package com.sybase.mobilink.plugin;

import java.util.EventListener;

public interface MLColumnMappingEditorHeaderListener extends EventListener {

    public void columnWidthsChanged(MLColumnMappingEditorHeaderEvent event);
    public void sortingChanged(MLColumnMappingEditorHeaderEvent event);
}
