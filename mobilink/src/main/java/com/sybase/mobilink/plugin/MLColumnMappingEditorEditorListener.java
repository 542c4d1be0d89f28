/*
 * Callbacks for the stages of cell editing, each receiving an MLColumnMappingEditorEditorEvent.
 * Each of the five stages (start, stop, cancel, commit, revert) has a boolean method named for the
 * step in progress and a void method named for the finished step.
 */
package com.sybase.mobilink.plugin;

import java.util.EventListener;

public interface MLColumnMappingEditorEditorListener extends EventListener {

    public boolean editingStarting(MLColumnMappingEditorEditorEvent event);
    public void editingStarted(MLColumnMappingEditorEditorEvent event);

    public boolean editingStopping(MLColumnMappingEditorEditorEvent event);
    public void editingStopped(MLColumnMappingEditorEditorEvent event);

    public boolean editingCanceling(MLColumnMappingEditorEditorEvent event);
    public void editingCanceled(MLColumnMappingEditorEditorEvent event);

    public boolean editingCommitting(MLColumnMappingEditorEditorEvent event);
    public void editingCommitted(MLColumnMappingEditorEditorEvent event);

    public boolean editingReverting(MLColumnMappingEditorEditorEvent event);
    public void editingReverted(MLColumnMappingEditorEditorEvent event);
}
