package com.sybase.central;

import javax.swing.AbstractButton;

/**
 * A button a plug-in puts on the viewer's tool bar; pressing it runs its command on the
 * selection.
 */
public interface SCToolBarButton {
	/**
	 * The Swing button itself, so it may be any AbstractButton kind.
	 */
	AbstractButton getButton();
	int getCommandId();
}
