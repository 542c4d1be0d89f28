package com.sybase.central.viewer;

import com.sybase.util.SybTextArea;

import javax.swing.UIManager;

/**
 * A read-only text that wraps at words, shown like a label.
 */
class SCMultiLineLabel extends SybTextArea {

	SCMultiLineLabel(String text) {
		super(text);
		setLineWrap(true);
		setWrapStyleWord(true);
		setEditable(false);
		// Not opaque, so the parent's background shows. Not focusable, so Tab skips it.
		setOpaque(false);
		setFocusable(false);
		setFont(UIManager.getFont("Label.font"));
	}
}
