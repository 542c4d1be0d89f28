package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Adds one notification for a command over many items, and the folder's task lists.
 */
public interface SCContainer7 extends SCContainer6 {
	/**
	 * Told once of a command over all the given items; see SCItem7.
	 */
	boolean onCommandNotification(JFrame parent, int commandId, Enumeration toNotify, int flags);

	/**
	 * The task lists shown in the task pane while this folder is selected.
	 */
	SCTaskList[] getSCTaskLists();
}
