package com.sybase.relayserver.plugin;

import com.sybase.central.SCTaskItem;
import com.sybase.central.SCTaskList;

/**
 * Mutable task list backing SCTaskList. The item array is stored and returned as the same
 * reference, so changes to it by the caller show up here.
 */
class TaskList implements SCTaskList {

    // The name of the task list; this value may be null
    private String _name;

    // The list of tasks in this task list
    private SCTaskItem[] _items;

    // The tool tip text shown in the UI
    private String _toolTip;

    // determines whether this task list is initially expanded
    private boolean _initiallyExpanded;

    /**
     * Constructs a task list with the given detail.
     * 
     * @param name the name of the task list.
     * @param items the list of tasks in this task list.
     * @param toolTip the tool tip text of this task list.
     * @param initiallyExpanded true if the task list is initially expanded and
     * false if it is not.
     */
    TaskList(String name, SCTaskItem[] items, String toolTip,
            boolean initiallyExpanded) {
        // A null name keeps the list out of the hierarchy, as described at getTaskListName().
        _name = name;
        _items = items;
        _toolTip = toolTip;
        _initiallyExpanded = initiallyExpanded;
    }

    // SCTaskList interface methods

    /**
     * For task lists that represent a level in a hierarchical model, specify
     * the name of the node that is represents. Return null if the task list
     * should not appear under a node in the hierarchy.
     * 
     * @return The name of the node in the hierarchical model that this task
     * list is associated with, or null of the task list should not appear in
     * the hierarchy.
     */
    @Override
    public String getTaskListName() {
        return _name;
    }

    /**
     * Sets the name of this task list.
     * 
     * @param name The name of the node that this task list is associated with,
     * or null.
     */
    @Override
    public void setTaskListName(String name) {
        _name = name;
    }

    /**
     * Returns the tool tip text for this item to be displayed in the UI.
     * 
     * @return null (for no tool tip) or the tool tip String for this item.
     */
    @Override
    public String getTaskListToolTip() {
        return _toolTip;
    }

    /**
     * Returns the list of task items.
     * 
     * @return the list of task items.
     */
    @Override
    public SCTaskItem[] getTasks() {
        return _items;
    }

    /**
     * Sets the list of task items.
     * 
     * @param items the list of task items.
     */
    void setTasks(SCTaskItem[] items) {
        // Replaces the whole array. It takes effect the next time getTasks() is called.
        _items = items;
    }

    /**
     * Set whether this task list is expanded in the UI.
     * 
     * @param initiallyExpanded true is the task list should initially be
     * expanded in the UI and false if it should initially be collapsed.
     */
    void setInitiallyExpanded(boolean initiallyExpanded) {
        _initiallyExpanded = initiallyExpanded;
    }

    /**
     * Specify whether it should initially be collapsed or expanded in the UI.
     * 
     * Return true if the task list should initially be expanded in the UI, or
     * false if it should initially be collapsed.
     * 
     * @return boolean true expanded in UI and false collapsed.
     */
    public boolean isExpanded() {
        // Returns the initial expansion flag. Its value does not follow later expanding or
        // collapsing in the UI.
        return _initiallyExpanded;
    }
}
