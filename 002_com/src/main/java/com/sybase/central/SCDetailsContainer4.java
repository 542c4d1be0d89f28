package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

public interface SCDetailsContainer4 extends SCDetailsContainer3 {
	/**
	 * Like onNotify(JFrame, int, int), with the items the notification is about.
	 */
	boolean onNotify(JFrame parent, int notifyId, Enumeration items, int containerState);
}
