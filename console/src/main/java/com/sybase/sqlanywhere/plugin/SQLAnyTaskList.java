/*
 * Keeps a task list's name, tool tip, expanded flag and tasks for the viewer's task pane. The name
 * and the expanded flag can change after construction, while the tool tip and the task array are
 * fixed.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;

/**
 * A named group of tasks in a container's task pane, expanded or collapsed.
 */
public class SQLAnyTaskList implements SCTaskList {

    private String _name;

    private final String _toolTip;

    private boolean _expanded;

    private final SQLAnyTaskItem[] _tasks;

    public SQLAnyTaskList(String name, String toolTip, boolean expanded, SQLAnyTaskItem[] tasks) {
        _name = name;
        _toolTip = toolTip;
        _expanded = expanded;
        _tasks = tasks;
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

    /**
     * Returns the very array passed to the constructor, so changes a caller makes to its elements
     * show in the list.
     */
    public SCTaskItem[] getTasks() {
        return _tasks;
    }

    public boolean isExpanded() {
        return _expanded;
    }

    public void setExpanded(boolean expanded) {
        _expanded = expanded;
    }
}
