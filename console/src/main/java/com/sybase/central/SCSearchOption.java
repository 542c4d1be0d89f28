package com.sybase.central;

/**
 * A check box a folder adds to the search pane.
 */
public interface SCSearchOption {
	String getName();
	/**
	 * The id passed back in selectedOptionIds to SCSearch when the box is checked.
	 */
	int getOptionId();
	boolean isSelected();
}
