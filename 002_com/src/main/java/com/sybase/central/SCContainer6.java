package com.sybase.central;

import javax.swing.JFrame;

public interface SCContainer6 extends SCContainer5 {
	SCToolBarButton[] getCreationToolBarButtons();
	SCToolBarButton[] getContextToolBarButtons();

	/**
	 * Like getDetailsPanels(), with the frame the panels are shown in.
	 */
	Object[] getDetailsPanels(JFrame parent);
}
