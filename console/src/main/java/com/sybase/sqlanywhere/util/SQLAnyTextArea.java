package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.util.FontHelper;
import com.sybase.util.SybTextArea;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JRootPane;
import javax.swing.JScrollPane;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.text.Document;

/**
 * Base text area for the GUI.
 *
 */

public class SQLAnyTextArea extends SybTextArea implements ActionListener {
	/**
	 * True only while the Enter binding from setEditable(false) is registered, so it is
	 * unregistered at most once.
	 */
	private boolean _hasEnterKeyAction = false;

	//--------------------------------------------------------------------------

	private JScrollPane _scrollPane;

	//--------------------------------------------------------------------------

	private PropertySheetComponentHelper _psch = null;

	//--------------------------------------------------------------------------

	/**
	 * Constructor that uses defaults for everything.
	 *
	 */

	public SQLAnyTextArea() {
		_init();
	}

	/**
	 * Constructor of text area with initial text.
	 *
	 */

	public SQLAnyTextArea(String initialText) {
		super(initialText);

		_init();
	}

	/**
	 * Constructor of text area with specified rows and columns (for viewable area).
	 *
	 */

	public SQLAnyTextArea(int rows, int columns) {
		super(rows, columns);

		_init();
	}

	/**
	 * Constructor of text area with specified rows and columns (for viewable area)
	 * and a page controller.
	 *
	 */

	public SQLAnyTextArea(SQLAnyBasePropertiesPageController pageController, int rows, int columns) {
		super(rows, columns);

		// Only this constructor wires a page controller; every other constructor leaves _psch
		// null.
		_init(pageController);
	}

	/**
	 * Constructor of text area with initial text and specified rows and columns (for
	 * viewable area).
	 *
	 */

	public SQLAnyTextArea(String initialText, int rows, int columns) {
		super(initialText, rows, columns);

		_init();
	}

	/**
	 * Constructor of text area with a particular kind of data model (ie. Document).
	 *
	 */

	public SQLAnyTextArea(Document doc) {
		super(doc);

		_init();
	}

	/**
	 * Constructor of text area with a particular kind of data model (ie. Document),
	 * and initial text, and specified rows and columns (for viewable area).
	 *
	 */

	public SQLAnyTextArea(Document doc, String initialText, int rows, int columns) {
		super(doc, initialText, rows, columns);

		_init();
	}

	//--------------------------------------------------------------------------

	/**
	 * Free up any Java resources that might prevent the text area from being garbage
	 * collected.
	 *
	 */

	public void releaseResources() {
		// The null check makes repeated calls harmless. Afterwards, document changes no longer
		// reach the page controller.
		if (_psch != null) {
			getDocument().removeDocumentListener(_psch);
			_psch.releaseResources();

			_psch = null;
		}
	}

	//--------------------------------------------------------------------------

	/**
	 * Initialize the text area.
	 *
	 */

	private void _init(SQLAnyBasePropertiesPageController pageController) {
		if (pageController != null) {
			_psch = new PropertySheetComponentHelper(pageController);

			// Attached to the current document; setDocument moves it if the document is replaced.
			getDocument().addDocumentListener(_psch);
		}

		_init();
	}

	/**
	 * Every constructor ends here, so each text area owns a scroll pane built around itself.
	 * Callers add getScrollPane() to a layout, not the text area.
	 */
	private void _init() {
		//
		// Now, embed the scroll pane
		//

		_scrollPane = new JScrollPane(this);

		//
		// Set up wrapping
		//

		setFont(UIManager.getFont("Label.font"));
		// Word wrapping with the label font makes the area read like wrapped label text.
		setLineWrap(true);
		setWrapStyleWord(true);
		setTabMovesFocus(true);

		//
		// Set up FontHelper.
		//

		new FontHelper(this);
	}

	//--------------------------------------------------------------------------

	/**
	 * Get this text area's scroll pane.
	 *
	 */

	public JScrollPane getScrollPane() {
		return _scrollPane;
	}

	//--------------------------------------------------------------------------

	/**
	 * Override setEditable so that Enter clicks the default button while the
	 * text area is read-only.
	 *
	 */

	public void setEditable(boolean b) {
		super.setEditable(b);

		// Enter is bound only while read-only, because an editable area needs Enter to insert a
		// newline.
		if (b == false) {
			//
			// Enable Enter key to "click" the default button
			//

			registerKeyboardAction(this,
				KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0),
				JComponent.WHEN_FOCUSED);

			_hasEnterKeyAction = true;
		} else if (_hasEnterKeyAction) {
			//
			// Remove the thing we applied above...when it's editable!
			//

			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0));

			_hasEnterKeyAction = false;
		}
	}

	//--------------------------------------------------------------------------

	/**
	 * Override setText so that we can set the caret to position 0 after setting
	 * the text.
	 *
	 */

	public void setText(String text) {
		super.setText(text);

		// Moves the caret to the start, so the scroll pane shows the beginning of the new text
		// rather than its end.
		setCaretPosition(0);
	}

	//--------------------------------------------------------------------------

	/**
	 * Override setDocument so that we can support document listener stuff.
	 *
	 */

	public void setDocument(Document document) {
		//
		// Add or remove the document listener from the document if it hasn't been
		// destroyed.
		//

		if (_psch != null) { 
			// The listener is moved while the old document is still installed. During the
			// superclass constructor _psch is still null, so this branch is skipped there.
			Document oldDocument = getDocument();

			if (oldDocument != null)
				oldDocument.removeDocumentListener(_psch); 

			// A null document is ignored entirely; the old document stays installed and keeps the
			// listener.
			if (document != null)
				document.addDocumentListener(_psch); 
		}

		//
		// Call normal means of setting document.
		//

		if (document != null)
			super.setDocument(document);
	}

	//--------------------------------------------------------------------------

	/**
	 * Implementation of action listener.
	 *
	 */

	public void actionPerformed(ActionEvent e) {
		//
		// If the event comes from a read-only text area that has focus, we'll
		// assume a user has pressed Enter and we'll enable the default button.
		//

		if ((e.getSource() != this) || isEditable())
			return;

		// With no root pane or no default button, Enter does nothing.
		JRootPane rootPane = getRootPane();

		if (rootPane == null)
			return;

		JButton defaultButton = rootPane.getDefaultButton();

		if (defaultButton == null)
			return;

		defaultButton.doClick();
	}

	//--------------------------------------------------------------------------
}

// end of file
