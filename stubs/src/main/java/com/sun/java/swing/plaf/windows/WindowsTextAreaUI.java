/*
 * Stand-in, not the JDK's class: the Windows look-and-feel UI classes ship only with a Windows
 * JDK. This plain stand-in lets the project's subclasses compile and run elsewhere; it adds
 * nothing to BasicTextAreaUI, and no look and feel of a non-Windows JDK installs it.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.basic.BasicTextAreaUI;

public class WindowsTextAreaUI extends BasicTextAreaUI {
}
