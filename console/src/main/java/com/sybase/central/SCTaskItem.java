package com.sybase.central;

import javax.swing.Icon;

/**
 * One task of the task pane; activating it runs its command.
 */
public interface SCTaskItem {
	String getText();
	/**
	 * May be null; DefaultSCTaskItem stores a null icon as given.
	 */
	Icon getImage();
	String getToolTip();
	int getCommandId();
}
