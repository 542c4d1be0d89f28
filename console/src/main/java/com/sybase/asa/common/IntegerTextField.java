package com.sybase.asa.common;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes only digits; typing anything else beeps. An empty field reads as "0"
 * through getText() and getValue().
 */
public class IntegerTextField extends JTextField {

	public IntegerTextField() {
		super();
	}

	/**
	 * @return the value, 0 for an empty field (or one too large for an int)
	 */
	public int getValue() {
		try {
			return Integer.parseInt(getText());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	public void setValue(int value) {
		setText(Integer.toString(value));
	}

	@Override
	public String getText() {
		return getText(true);
	}

	/**
	 * @param emptyAsZero whether an empty field reads as "0"
	 */
	public String getText(boolean emptyAsZero) {
		String text = super.getText();
		return emptyAsZero && text.isEmpty() ? "0" : text;
	}

	@Override
	protected Document createDefaultModel() {
		return new PlainDocument() {
			@Override
			public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {
				if (str == null)
					return;
				StringBuilder digits = new StringBuilder(str.length());
				for (char c : str.toCharArray()) {
					if (Character.isDigit(c))
						digits.append(c);
					else
						Toolkit.getDefaultToolkit().beep();
				}
				super.insertString(offs, digits.toString(), a);
			}
		};
	}
}
