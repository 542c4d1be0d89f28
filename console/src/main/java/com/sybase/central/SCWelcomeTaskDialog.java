package com.sybase.central;

/**
 * A plug-in that offers tasks for the viewer's welcome dialog.
 */
public interface SCWelcomeTaskDialog {
	/**
	 * The plug-in's tasks, as one task list, for the welcome dialog.
	 */
	SCTaskList getWelcomeTasks();
}
