package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCTaskItem;

import javax.swing.Icon;

/**
 * A task of a container's task list: a command, shown with an image and a text. Its tool tip is
 * its text.
 */
public class SQLAnyTaskItem implements SCTaskItem {

    private final int _commandId;

    private final Icon _image;

    private final String _text;

    public SQLAnyTaskItem(int commandId, Icon image, String text) {
        _commandId = commandId;
        _image = image;
        _text = text;
    }

    public String getText() {
        return _text;
    }

    public Icon getImage() {
        return _image;
    }

    /**
     * The text doubles as the tool tip, so the two can never differ.
     */
    public String getToolTip() {
        return _text;
    }

    public int getCommandId() {
        return _commandId;
    }
}
