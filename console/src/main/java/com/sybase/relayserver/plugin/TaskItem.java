package com.sybase.relayserver.plugin;

import com.sybase.central.SCTaskItem;

import javax.swing.Icon;

/**
 * Immutable value holder for one entry of a task list. The command id is what the host passes back
 * when the entry is activated.
 */
class TaskItem implements SCTaskItem {

    // the ID of the task item
    private int _commandId;

    // the text displayed in the item
    private String _text;

    // the image displayed in the item
    private Icon _image;

    // the tool tip that appears while hovering over the item
    private String _toolTip;

    /**
     * Constructs a task item with the given details.
     * 
     * @param commandId the ID of the task.
     * @param text the display text of the task.
     * @param image the icon to use for the task.
     * @param toolTip the tool tip text to use for the task.
     */
    TaskItem(int commandId, String text, Icon image, String toolTip) {
        _commandId = commandId;
        _text = text;
        _image = image;
        // Stored as given. A null image or tool tip means the item has none.
        _toolTip = toolTip;
    }

    // SCTaskItem interface

    /**
     * Returns the display text of the action represented by this item.
     * 
     * @return the display text of the action.
     */
    @Override
    public String getText() {
        return _text;
    }

    /**
     * Returns the icon to be used in the task item.
     * 
     * @return null (for no icon) or the icon to be used for the task item.
     */
    @Override
    public Icon getImage() {
        return _image;
    }

    /**
     * Returns the tool tip text for this item to be displayed in the UI.
     * 
     * @return null (for no tool tip) or the tool tip String for this item.
     */
    @Override
    public String getToolTip() {
        return _toolTip;
    }

    /**
     * Returns the ID of the command to be executed when this task item gets
     * activated.
     * 
     * @return the ID of the command to be executed.
     */
    @Override
    public int getCommandId() {
        return _commandId;
    }
}
