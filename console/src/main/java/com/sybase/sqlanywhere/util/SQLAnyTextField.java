package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.util.FontHelper;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;
import java.awt.event.KeyEvent;

import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.text.Document;

public class SQLAnyTextField extends JTextField {
	/**
	 * Read once when the class loads. In label mode setEnabled uses these as the disabled text
	 * color, so the requested state still shows.
	 */
	private static final Color LABEL_ENABLED_COLOR = UIManager.getColor("Label.foreground");
	private static final Color LABEL_DISABLED_COLOR = UIManager.getColor("Label.disabledForeground");

	private PropertySheetComponentHelper _psch = null;

	//--------------------------------------------------------------------------

	/**
	 * If <code>_hasLabelUI</code> is true, this text field will be constructed
	 * with a transparent background and its enabled state will be false so that
	 * it looks like a label but behaves like a text field.
	 *
	 */

	private boolean _hasLabelUI;

	//--------------------------------------------------------------------------

	public SQLAnyTextField() {
		_init();
	}

	public SQLAnyTextField(String text) {
		super(text);

		_init();
	}

	public SQLAnyTextField(int columns) {
		super(columns);

		_init();
	}

	public SQLAnyTextField(String text, int columns) {
		super(text, columns);

		_init();
	}

	/**
	 * Constructor of text field with a particular document model. Note that
	 * setDocument ignores a null document.
	 *
	 */

	public SQLAnyTextField(Document document, String text, int columns) {
		super(document, text, columns);

		_init();
	}

	public SQLAnyTextField(boolean hasLabelUI) {
		// Set after the JTextField constructor has run, so it only takes effect in _init and in
		// later calls.
		_hasLabelUI = hasLabelUI;

		_init();
	}

	public SQLAnyTextField(SQLAnyBasePropertiesPageController pageController) {
		_init(pageController);
	}

	public SQLAnyTextField(SQLAnyBasePropertiesPageController pageController, int columns) {
		super(columns);

		_init(pageController);
	}

	public SQLAnyTextField(SQLAnyBasePropertiesPageController pageController, String text) {
		super(text);

		_init(pageController);
	}

	//--------------------------------------------------------------------------

	private void _init(SQLAnyBasePropertiesPageController pageController) {
		if (pageController != null) {
			_psch = new PropertySheetComponentHelper(pageController);

			// Attached to the current document; setDocument moves it if the document is replaced.
			getDocument().addDocumentListener(_psch);
		}

		_init();
	}

	/**
	 * Every constructor ends here, including the ones that take a page controller.
	 */
	private void _init() {
		//
		// Remove the ENTER key stroke from the key map
		//

		getKeymap().removeKeyStrokeBinding(KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0)); 

		//
		// Hand it off to the LabelUI, if appropriate.
		//

		if (_hasLabelUI) {
			// Goes through the override below, so a label starts with the disabled text color
			// until setEnabled(true) is called.
			setEnabled(false);
			setOpaque(false);
			setBorder(null);
		} 

		//
		// Set up FontHelper.
		//

		new FontHelper(this);
	}

	//--------------------------------------------------------------------------

	public boolean hasLabelUI() {
		return _hasLabelUI;
	}

	public void setPreferredWidth(int width) {
		setPreferredWidth(width, false);
	}

	public void setPreferredWidth(int width, boolean accountForInsetsAndBorder) {
		setPreferredWidth(width, accountForInsetsAndBorder, false);
	}

	/**
	 * Example: width 100 with insets 3 + 3 and border insets 2 + 2 becomes 110. With
	 * setMinimumAsWell, the same size is also used as the minimum.
	 */
	public void setPreferredWidth(int width, boolean accountForInsetsAndBorder, boolean setMinimumAsWell) {
		if (accountForInsetsAndBorder) {
			Insets insets = getInsets();

			if (insets != null)
				width += insets.left + insets.right;

			Border border = getBorder();

			if (border != null) {
				insets = border.getBorderInsets(this);

				if (insets != null)
					width += insets.left + insets.right;
			}
		}

		// Only the width changes; the height is taken from the current preferred size.
		setPreferredSize(new Dimension(width, getPreferredSize().height));

		if (setMinimumAsWell) 
			setMinimumSize(new Dimension(width, getPreferredSize().height));
	}

	public void setPreferredWidthToFit(String text) {
		// Unlike setPreferredWidth(int), this default does account for insets and border.
		setPreferredWidthToFit(text, true);
	}

	public void setPreferredWidthToFit(String text, boolean accountForInsetsAndBorder) {
		setPreferredWidthToFit(text, accountForInsetsAndBorder, false);
	}

	public void setPreferredWidthToFit(String text, boolean accountForInsetsAndBorder, boolean setMinimumAsWell) {
		FontMetrics fm = getFontMetrics(getFont());
		// Measured with the current font, so set the font first. A later font change does not
		// resize the field.
		int width = fm.stringWidth(text);

		setPreferredWidth(width, accountForInsetsAndBorder, setMinimumAsWell);
	}

	//--------------------------------------------------------------------------

	public void setEnabled(boolean b) {
		//
		// In label mode the field always stays disabled so it paints without a
		// background; the requested state only selects the text color.
		//

		if (_hasLabelUI) {
			super.setEnabled(false);
			setDisabledTextColor(b ? LABEL_ENABLED_COLOR : LABEL_DISABLED_COLOR);
		} else
			super.setEnabled(b);
	}

	//--------------------------------------------------------------------------

	/**
	 * Override setText so that we can set the caret to position so we can see the
	 * beginning of the text if we're in label mode.
	 *
	 */

	public void setText(String text) {
		super.setText(text);

		// Only in label mode. Position 0 shows the start of text too long for the field. A normal
		// field keeps the caret where setText leaves it.
		if (_hasLabelUI)
			setCaretPosition(0);
	}

	//--------------------------------------------------------------------------

	/**
	 * Let go of any Java resources that might prevent the text field from being garbage
	 * collected.
	 *
	 */

	public void releaseResources() {
		if (_psch != null) {
			// The null check makes repeated calls harmless. Afterwards, document changes no longer
			// reach the page controller.
			getDocument().removeDocumentListener(_psch);
			_psch.releaseResources();

			_psch = null;
		}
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
}

// end of file
