package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * The four-argument onNotify is the one that sees which items changed.
 */
public interface SCDetailsContainer2 extends SCDetailsContainer {
	/**
	 * Like onNotify(JFrame, int, int), with the items the notification is about (for instance
	 * the selected items, when the selection changes).
	 */
	boolean onNotify(JFrame parent, int notifyId, Enumeration items, int containerState);
}
