/*
 * Text field that holds only digits, optionally followed by one k, m or g unit letter, and reads
 * its content back as an int. Every insert is checked by the inner NumericDocument against the
 * whole resulting text. getIntValue decodes that text and, when units are allowed, scales it by a
 * power of 1024.
 */
package com.sybase.util;

import java.awt.Toolkit;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 *
 * Use this text field to input a number.
 *
 */

public class NumericTextField extends JTextField
{

    /**
     * Read by both NumericDocument and getIntValue, so turning it off after a unit was typed makes
     * getIntValue fail to decode and return 0.
     */
    private boolean _allowUnit = false;

    public NumericTextField()
    {
	super();
	// Replacing the document installs the digit filter, so later text goes through
	// NumericDocument.insertString.
	setDocument(new NumericDocument());
    }


    public NumericTextField(int columns)
    {
	super(columns);
	setDocument(new NumericDocument());
    }

    public void setIntValue(int value)
    {
	// A negative value's '-' fails the document's digit check, so that insert is refused with a
	// beep.
	setText(Integer.toString(value));
    }

    public int getIntValue() {
        String value = getText();
        int retvalue;
        try {
            // Empty or undecodable text yields 0; Integer.decode reads a leading 0 as octal, so
            // 010 gives 8 and 09 gives 0.
            if (_allowUnit)
                retvalue = decodeWithUnit(value);
            else
                retvalue = Integer.decode(value).intValue();
        }
        catch (NumberFormatException e) {
            retvalue = 0;
        }
        return retvalue;
    }

    public static int decodeWithUnit(String str) throws NumberFormatException
    {
        // A bare unit letter such as k also fails, because decoding the empty remainder throws.
        if (str.length() == 0)
            throw new NumberFormatException("Zero length string");
        char last = str.charAt(str.length() - 1);
        long scale = 1;
        if (last == 'k' || last == 'K')  // Kilo (1024)
        {
            scale = 1024;
        }
        else if (last == 'm' || last == 'M') // Mega (1024 * 1024)
        {
            scale = 1048576;
        }
        else if (last == 'g' || last == 'G') // Giga (1024 * 1024 * 1024)
        {
            scale = 1073741824;
        }
        if (scale != 1)
        {
            // Strip the last character from the string. It would cause
            // a number format exception when decoding.
            str = str.substring(0, str.length() - 1);
        }
        // The product is a long cast to int, which keeps the low 32 bits: 4K gives 4096, but 2G
        // gives -2147483648.
        return (int)(Integer.decode(str).intValue() * scale);
    }
    
    public void setAllowUnit(boolean val)
    {
        _allowUnit = val;
    }

    class NumericDocument
	extends PlainDocument
    {
        public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
	{
	    boolean acceptInput = true;
            // A null string changes nothing.
            if (str != null)
            {
        	StringBuilder allTxt = new StringBuilder();
        	allTxt.append(getText(0, getLength()));
        	// Checks the text as it would read after the insert, so a digit typed after an
        	// existing unit letter is refused because the letter is no longer last.
        	allTxt.insert(offset, str);
        	int length = allTxt.length();
        	for (int index = 0; index < length; index++)
        	{
        	    char ch = allTxt.charAt(index);
        	    // A unit letter passes only at the final index, and only when units are allowed.
        	    if (Character.isDigit(ch)
        		    || (_allowUnit && index >= length-1 && (ch == 'k' || ch == 'K' || ch == 'm' || ch == 'M' || ch == 'g' || ch == 'G')))
        		continue;
        	    acceptInput = false;
        	    break;
        	}
        	if (acceptInput)
        	    super.insertString(offset, str, a);
        	else
        	    Toolkit.getDefaultToolkit().beep();
	    }
	}
    }

}
