/*
 * Shows a blank icon until nextImage steps through a fixed icon sequence, one frame per call,
 * wrapping at the end; clear restores the blank icon and restarts from the first frame.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.util.SybLabel;

import javax.swing.ImageIcon;

/**
 * A label that glows, pulsing in intensity
 */
public class SQLAnyPulseLabel extends SybLabel {

	private static final ImageIcon ICON_BLANK = SQLAnyImageLoader.getImageIcon("pulse016", SQLAnyImageLoader.TYPE_MISC);

	/**
	 * Entries seven to eleven repeat entries five down to one, so the frames run forward then
	 * back, and wrapping to entry zero continues that back-and-forth cycle.
	 */
	private static final ImageIcon[] ICONS = {
		SQLAnyImageLoader.getImageIcon("pulse116", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse216", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse316", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse416", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse516", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse616", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse716", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse616", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse516", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse416", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse316", SQLAnyImageLoader.TYPE_MISC),
		SQLAnyImageLoader.getImageIcon("pulse216", SQLAnyImageLoader.TYPE_MISC)
	};

	private static final int ICON_COUNT = ICONS.length;

	/**
	 * -1 means no frame is shown yet, so the next nextImage call shows the first frame.
	 */
	private int iconIndex = -1;


	public SQLAnyPulseLabel() {
		super();
		setIcon(ICON_BLANK);
	}

	public void clear() {
		iconIndex = -1;
		setIcon(ICON_BLANK);
	}

	public void nextImage() {
		++iconIndex;
		// With 12 frames, index 11 advances to 12 and wraps to 0.
		if (iconIndex == ICON_COUNT) {
			iconIndex = 0;
		}
		setIcon(ICONS[iconIndex]);
	}
}
