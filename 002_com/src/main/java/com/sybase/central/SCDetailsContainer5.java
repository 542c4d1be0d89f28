package com.sybase.central;

import java.util.Enumeration;

import javax.swing.JFrame;

public interface SCDetailsContainer5 extends SCDetailsContainer4 {
	/**
	 * Told once of a command over all the given items; see SCItem7.
	 */
	boolean onCommandNotification(JFrame parent, int commandId, Enumeration toNotify, int flags);
}
