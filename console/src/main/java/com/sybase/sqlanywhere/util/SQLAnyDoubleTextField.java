/*
 * A right-aligned text field that accepts only text that parses as a double, or a partial entry
 * that could still become one. Each constructor lets the superclass build the field, then _init
 * swaps in the filtering DoubleDocument, carries over any initial text and sizes the field from
 * the three digit limits. getValue and hasValue read the text back through
 * SQLAnyUtils.convertToParsableAsDouble. setValue writes a value formatted with the same limits,
 * so a set value re-enters through the same document filter.
 */
package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;

import java.awt.FontMetrics;
import java.awt.Toolkit;
import java.util.Arrays;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * Text field for editing numeric values whose value maps to a Java <code>Double</code>.
 */
public class SQLAnyDoubleTextField extends SQLAnyTextField {

  /**
   * The three limits are used by setValue's formatting and, through getFormatDoubleMaxCharCount,
   * by the preferred width that _init computes.
   */
  protected int _maxDigitsOfPrecision = 15;
  protected int _maxIntegerDigits = 12;
  protected int _maxFractionalLeadingZeros = 10;

  public SQLAnyDoubleTextField() {
    super();
    _init();
  }

  public SQLAnyDoubleTextField(final String string) {
    super(string);
    _init();
  }

  public SQLAnyDoubleTextField(final int intValue) {
    super(intValue);
    _init();
  }

  public SQLAnyDoubleTextField(final String string, final int intValue) {
    super(string, intValue);
    _init();
  }

  public SQLAnyDoubleTextField(final SQLAnyBasePropertiesPageController propertiesPageController) {
    super(propertiesPageController);
    _init();
  }

  public SQLAnyDoubleTextField(final SQLAnyBasePropertiesPageController propertiesPageController, final int intValue) {
    super(propertiesPageController, intValue);
    _init();
  }

  public SQLAnyDoubleTextField(final SQLAnyBasePropertiesPageController propertiesPageController, final String string) {
    super(propertiesPageController, string);
    _init();
  }

  /**
   * The limits are assigned before _init runs, so the preferred width is computed from these
   * values rather than the defaults.
   */
  public SQLAnyDoubleTextField(final int maxDigitsOfPrecision, final int maxIntegerDigits, final int maxFractionalLeadingZeros) {
    super();
    _maxDigitsOfPrecision = maxDigitsOfPrecision;
    _maxIntegerDigits = maxIntegerDigits;
    _maxFractionalLeadingZeros = maxFractionalLeadingZeros;
    _init();
  }

  private void _init() {
    // setDocument replaces the document the superclass constructor filled, so the text is captured
    // first. setText then re-inserts it through DoubleDocument, which filters it like typed input.
    final String initialText = getText();
    setDocument(new DoubleDocument());
    setText(initialText);
    setHorizontalAlignment(JTextField.RIGHT);

    // set the preferred size to the maximum allowed
    setPreferredWidthToChars(SQLAnyUtils.getFormatDoubleMaxCharCount(_maxDigitsOfPrecision, _maxIntegerDigits, _maxFractionalLeadingZeros));
  }

  public int getMaxDigitsOfPrecision() {
    return _maxDigitsOfPrecision;
  }

  public void setMaxDigitsOfPrecision(final int maxDigitsOfPrecision) {
    _maxDigitsOfPrecision = maxDigitsOfPrecision;
  }

  public int getMaxIntegerDigits() {
    return _maxIntegerDigits;
  }

  public void setMaxIntegerDigits(final int maxIntegerDigits) {
    _maxIntegerDigits = maxIntegerDigits;
  }

  public int getMaxFractionalLeadingZeros() {
    return _maxFractionalLeadingZeros;
  }

  public void setMaxFractionalLeadingZeros(final int maxFractionalLeadingZeros) {
    _maxFractionalLeadingZeros = maxFractionalLeadingZeros;
  }

  /**
   * Returns the double value contained in this editor.
   * 
   * @return the value of this editor as a Double; null if there are currently no valid value
   */
  public Double getValue() {
    // Stays null when the normalized text does not parse, for example an empty field or a partial
    // entry such as "-" or "1e".
    Double value = null;

    try {
      final String asDouble = SQLAnyUtils.convertToParsableAsDouble(getText());
      value = Double.valueOf(asDouble);
    } catch (final NumberFormatException nfex) {
    }

    return value;
  }

  /**
   * Sets the value displayed by this editor.
   * 
   * @param value
   *          the value to display
   */
  public void setValue(final double value) {
    setText(SQLAnyUtils.formatDouble(value, true, _maxDigitsOfPrecision, _maxIntegerDigits, _maxFractionalLeadingZeros));
  }

  /**
   * The width is measured on a run of '9' characters standing in for digits. For example,
   * numberOfChars 5 measures "99999" in the current font.
   */
  public void setPreferredWidthToChars(final int numberOfChars) {
    final FontMetrics fontMetrics = getFontMetrics(getFont());
    final char[] charArray = new char[numberOfChars];

    Arrays.fill(charArray, '9');
    setPreferredWidth(fontMetrics.stringWidth(String.valueOf(charArray)), true, true);
  }

  /**
   * Double.valueOf can yield infinity or NaN, so a non-null result alone does not count as a value
   * here.
   */
  public boolean hasValue() {
    final Double value = getValue();
    return (value != null && !value.isInfinite() && !value.isNaN());
  }

  /**
   * Document that restricts input to Doubles
   * <p>
   * @see java.lang.Double#valueOf
  */
  private static class DoubleDocument extends PlainDocument {
    @Override
    public void insertString(final int offset, final String string, final AttributeSet attributeSet)
      throws BadLocationException {
      // A null insert is a no-op and leaves the document unchanged.
      if (string == null) {
        return;
      }

      // The text is snapshotted before inserting so that a rejected edit can be rolled back to
      // exactly this state.
      final String priorText = getText(0, getLength());

      super.insertString(offset, string, attributeSet);
      // An empty document after the insert (for example, inserting "" into an empty field) is
      // accepted without parsing.
      if (getLength() == 0) {
        return;
      }

      final String doubleString = SQLAnyUtils.convertToParsableAsDouble(getText(0, getLength()));

      try {
        // Entries that fail to parse are still kept when they are "-", ".", "-.", or end in
        // "E"/"e" or "E-". For example "1e" and "1e-" survive, while "1x" is rolled back.
        Double.parseDouble(doubleString);
      } catch (final NumberFormatException nfex) {
        // Allow only a number, an incomplete sign/decimal point, or an incomplete exponent
        if (!doubleString.equals("-")
          && !doubleString.equals(".") && !doubleString.equals("-.")
          && !doubleString.toUpperCase().endsWith("E")
          && !doubleString.toUpperCase().endsWith("E-")) {
          // Otherwise hide new string and replace with old string
          remove(0, getLength());
          // The restore calls super.insertString so the prior text is not run through this filter
          // again.
          super.insertString(0, priorText, null);
          Toolkit.getDefaultToolkit().beep();
        }
      }
    }
  }
}
