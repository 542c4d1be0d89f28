package com.sybase.central;

/**
 * A group of tasks in the task pane.
 */
public interface SCTaskList {
	/**
	 * The name of the group, or null when the tasks stand at the top of the pane.
	 */
	String getTaskListName();
	void setTaskListName(String name);
	String getTaskListToolTip();
	SCTaskItem[] getTasks();
	/**
	 * Whether the group shows expanded; DefaultSCTaskList returns its initial setting.
	 */
	boolean isExpanded();
}
