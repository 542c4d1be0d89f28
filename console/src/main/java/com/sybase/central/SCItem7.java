package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Adds a batched notification that receives all affected items in one enumeration instead of one
 * call per item.
 */
public interface SCItem7 extends SCItem6 {
	/*
	* This method is called when an command is performed by the user on an item
	* by performing an action (eg.: pressing Enter, Clicking on a toolbar button
	* or selecting against from menu).  Each plug-in will be notified for each
	* item in the cutpage.
	*
	* @param parent is the frame containing the component (use to display dialogs)
	* @param commandId is the id which corresponds to the action performed on the
	*    collection of items
	* @param toNotify is the collection of items
	* @param flags contains any additional information
	*/
	boolean onCommandNotification(JFrame parent, int commandId, 
		Enumeration toNotify, int flags);
}
