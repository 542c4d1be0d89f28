package com.sybase.central.viewer;

import com.sybase.util.SybToolBarButton;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;

/**
 * A viewer tool bar button with a tool tip; with a viewer manager it shows its hint in the
 * status bar while the mouse is over it.
 */
class SCViewerToolBarButton extends SybToolBarButton {

	SCViewerToolBarButton(Icon icon, String toolTip, final String hint,
		final ViewerManager viewerManager) {
		super(icon);
		setToolTipText(toolTip);
		// Clicking leaves focus where it was.
		setFocusable(false);
		// Without both a hint and a viewer manager, only the tool tip shows.
		if (hint != null && viewerManager != null) {
			addMouseListener(new MouseAdapter() {
				public void mouseEntered(MouseEvent e) {
					viewerManager.setStatusMenuHint(hint);
				}

				public void mouseExited(MouseEvent e) {
					// null clears the hint when the mouse leaves.
					viewerManager.setStatusMenuHint(null);
				}
			});
		}
	}
}
