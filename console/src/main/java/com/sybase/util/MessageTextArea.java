package com.sybase.util;

import javax.swing.UIManager;

/**
 * Text area used to display messages.
 */
class MessageTextArea extends SybTextArea
{
	/**
	 * Word wrapping with the label font makes the area behave like a multi-line label.
	 */
	MessageTextArea()
	{
		// Lets have it wrap the text
		super.setLineWrap(true);
		super.setWrapStyleWord(true);

        // This guy is supposed to be mostly used for display of messages
        // so let's set the font the same as the system font
        super.setFont(UIManager.getFont("Label.font"));

        // Set the font so that it tracks the system font
		new FontHelper(this);
		// Tab moves focus instead of inserting a tab, since the area is meant for display.
		setTabMovesFocus(true);
	}
}
