package com.sybase.central.editor;

import java.awt.Toolkit;
import java.text.NumberFormat;
import java.util.Locale;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.PlainDocument;

/**
 * Defines an integer text field.<br>
 * 
 */
class IntegerTextField extends JTextField {

    private Toolkit toolkit;
    private NumberFormat integerFormatter;

    /**
     * Creates a new IntegerTextField instance that contains a zero by default.
     */
    IntegerTextField() {
        super();

        toolkit = Toolkit.getDefaultToolkit();

        // The formatter uses the default locale, so formatted values may include grouping
        // separators.
        integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        integerFormatter.setParseIntegerOnly(true);

        // Shows 0.
        setValue(0);
    }

    /**
     * Creates a new IntegerTextField instance that is initialized with the
     * value.
     * 
     * @param value The initial integer.
     * @param size The number of columns to display in the field.
     */
    IntegerTextField(int value, int size) {
        super(size);

        toolkit = Toolkit.getDefaultToolkit();

        integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        integerFormatter.setParseIntegerOnly(true);

        setValue(value);
    }

    /**
     * Creates a new IntegerTextField instance that is initialized with the
     * value.
     * 
     * @param value The initial integer.
     * @param size The number of columns to display in the field.
     */
    IntegerTextField(String value, int size) {
        super(size);

        toolkit = Toolkit.getDefaultToolkit();

        integerFormatter = NumberFormat.getNumberInstance(Locale.getDefault());
        integerFormatter.setParseIntegerOnly(true);

        int valueAsInt = 0;
        try {

            // Text that is not a number is silently treated as 0.
            valueAsInt = Integer.parseInt(value);
        } catch (NumberFormatException e) {
        }

        setValue(valueAsInt);
    }

    /**
     * Gets the value as an int.  If the current text is not a number, the
     * beep() is invoked on the Toolkit and a 0 is returned.
     */
    public int getValue() {
        int retVal = 0;
        try {
            // Parsing accepts grouping separators from the locale. Text that does not parse beeps
            // and yields 0.
            retVal = integerFormatter.parse(getText()).intValue();
        } catch (java.text.ParseException e) {
            toolkit.beep();
        }
        return retVal;

    }

    public String getText() {
        String result = super.getText();
        // An empty field reads as "0", so getValue always has something to parse.
        if (result == null || result.length() == 0) {
            result = "0";
        }
        return result;
    }

    /**
     * Sets the value.
     * 
     * @param value The new value.
     */
    public void setValue(int value) {
        // Formatted text passes through IntegerDocument, which keeps only digits. In a locale with
        // ',' grouping, 1234 becomes "1,234" and is stored as "1234"; -5 is stored as "5".
        setText(integerFormatter.format(value));

    }

    /**
     * Creates the default model for this text field.  This is overridden to
     * return a model that doesn't accept characters that aren't valid
     * integers.  Beeps when an invalid character is typed to inform the
     * user of their mistake.
     */
    protected Document createDefaultModel() {
        return new IntegerDocument();
    }

    /**
     * Defines a simple integer document.
     */
    private class IntegerDocument extends PlainDocument {
        public void insertString(int offs, String str, AttributeSet a) throws BadLocationException {

            // Keeps only the digit characters and beeps once per rejected one. Inserting "1a2"
            // stores "12" with one beep.
            char[] source = str.toCharArray();
            char[] result = new char[source.length];
            int j = 0;

            for (int i = 0; i < result.length; i++) {
                if (Character.isDigit(source[i])) {
                    result[j++] = source[i];
                } else {
                    toolkit.beep();
                }
            }
            // Only the first j filtered characters are inserted. If every character is rejected,
            // an empty string is inserted.
            super.insertString(offs, new String(result, 0, j), a);
        }
    }
}
