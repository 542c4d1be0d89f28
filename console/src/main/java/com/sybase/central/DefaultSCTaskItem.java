package com.sybase.central;

import javax.swing.Icon;

/**
 * A task item holding its command id, text, icon and tool tip (either may be null).
 */
public class DefaultSCTaskItem implements SCTaskItem {
	private int _commandId;
	private String _text;
	private Icon _image;
	private String _toolTip;

	/**
	 * Stores the arguments as given; none is checked or copied.
	 */
	public DefaultSCTaskItem(int commandId, String text, Icon image, String toolTip) {
		_commandId = commandId;
		_text = text;
		_image = image;
		_toolTip = toolTip;
	}

	public String getText() {
		return _text;
	}

	public Icon getImage() {
		return _image;
	}

	public String getToolTip() {
		return _toolTip;
	}

	/**
	 * The command run when the task is activated; nothing here keeps ids distinct across items.
	 */
	public int getCommandId() {
		return _commandId;
	}
}
