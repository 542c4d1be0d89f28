package com.sybase.central;

import javax.swing.Icon;

/**
 * A menu with an icon.
 */
public class DefaultSCMenu3 extends DefaultSCMenu {
	public DefaultSCMenu3(String name, Icon icon) {
		super(name);
		// Only possible after super, since the JMenu is made in the super constructor.
		getJMenuItem().setIcon(icon);
	}
}
