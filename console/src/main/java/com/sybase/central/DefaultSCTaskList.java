package com.sybase.central;

/**
 * A task list holding its name, items, tool tip and whether it starts expanded. The item array
 * is kept as given.
 */
public class DefaultSCTaskList implements SCTaskList {
	private String _name;
	private SCTaskItem[] _items;
	private String _toolTip;
	private boolean _initiallyExpanded;

	public DefaultSCTaskList(String name, SCTaskItem[] items, String toolTip,
		boolean initiallyExpanded) {
		_name = name;
		// The caller's array itself is kept, so later changes to it show up through getTasks.
		_items = items;
		_toolTip = toolTip;
		_initiallyExpanded = initiallyExpanded;
	}

	public String getTaskListName() {
		return _name;
	}

	public void setTaskListName(String name) {
		_name = name;
	}

	public String getTaskListToolTip() {
		return _toolTip;
	}

	public SCTaskItem[] getTasks() {
		return _items;
	}

	public boolean isExpanded() {
		// Gives the starting state last set, not whether the group is expanded now.
		return _initiallyExpanded;
	}

	public void setInitiallyExpanded(boolean initiallyExpanded) {
		_initiallyExpanded = initiallyExpanded;
	}
}
