/*
 * Adds two sets of toolbar buttons, for creating items and for context commands, to the folder
 * contract.
 */
package com.sybase.central;

public interface SCContainer6 extends SCContainer5 {
	SCToolBarButton[] getCreationToolBarButtons();
	SCToolBarButton[] getContextToolBarButtons();
}
