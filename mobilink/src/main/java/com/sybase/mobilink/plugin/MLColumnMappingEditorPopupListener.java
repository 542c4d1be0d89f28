package com.sybase.mobilink.plugin;

import java.util.EventListener;

import javax.swing.JComponent;

/**
 * An interface that defines methods notified when a popup menu has been
 * requested for an mapping editor.
 * 
 */
public interface MLColumnMappingEditorPopupListener extends EventListener
{
	/**
	 * Precondition: true Postcondition: Called when an mapping editor cell
	 * popup has been requested
	 * 
	 * @param popupEvent Provides cell location and triggering event
	 */
	public void popupMenuRequested(MLColumnMappingEditorPopupEvent popupEvent);

	/**
	 * Precondition: true Postcondition: Called to request mapping editor
	 * refresh popup help topics
	 * 
	 * @param component The component whose help is being requested
	 */
	public void popupMenuRequested(JComponent component);
}
