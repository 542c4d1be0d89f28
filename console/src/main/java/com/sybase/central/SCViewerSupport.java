package com.sybase.central;

import com.sybase.central.editor.EditorFrame;
import com.sybase.central.editor.Parser;

import java.awt.Container;
import java.awt.Image;

import javax.swing.JDialog;
import javax.swing.JFrame;

/**
 * Handed to a plug-in by initialize: the services of the viewer that hosts it.
 */
public interface SCViewerSupport {
	/**
	 * Shows a message box titled with the viewer's name; messageType is a JOptionPane message
	 * type. The forms with options return the index of the chosen option.
	 */
	void messageBoxString(Container parent, String message, int messageType);
	/**
	 * options is a JOptionPane option type such as YES_NO_OPTION. The result is compared with
	 * constants such as YES_OPTION.
	 */
	int messageBoxString(Container parent, String message, int options, int messageType);

	/**
	 * A dialog frame for a plug-in's dialog, owned by the given window.
	 */
	SCDialogSupport getDialogSupport(JFrame frame);
	/**
	 * The same, for a dialog opened from another dialog, so the new dialog is owned by that
	 * dialog.
	 */
	SCDialogSupport getDialogSupport(JDialog dialog);

	// wait cursor over the viewer
	void startWait();
	/**
	 * Pairs with startWait; each start needs one end, even when the work in between throws.
	 */
	void endWait();

	/**
	 * Opens the viewer's text editor on the given text; the flags say which File menu items it
	 * shows. Returns null when the editor cannot be created.
	 */
	EditorFrame getEditor(JFrame parent, String title, Image icon, String text, Parser parser,
		SCMenuItem item, boolean newItem, boolean openItem, boolean closeItem, boolean saveItem,
		boolean saveAsItem, boolean printItem, boolean exitItem);
}
