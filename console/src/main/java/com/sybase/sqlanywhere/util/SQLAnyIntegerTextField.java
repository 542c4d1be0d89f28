package com.sybase.sqlanywhere.util;

import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;

import java.awt.FontMetrics;
import java.awt.Toolkit;

import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**************************************************************
 An edit control which only accepts digits and displays its
 value right-aligned.
**************************************************************/
public class SQLAnyIntegerTextField extends SQLAnyTextField
{

  /************************************************************
   Default constructor
  *************************************************************/
  public
  SQLAnyIntegerTextField()
  {
    _init();
  }

  /************************************************************
   Constructor that takes a default string to display
   @param text - default text to display within the field
  *************************************************************/
  public
  SQLAnyIntegerTextField(String text)
  {
    super(text);
    _init();
  }
  
  /************************************************************
   Constructor that takes the number of characters to display
   @param columns - number of characters to display at once
  *************************************************************/
  public
  SQLAnyIntegerTextField(int columns)
  {
    super(columns);
    _init();    
  }

  /************************************************************
   Constructor that takes a default string to display and the
   number of characters to display at once
   @param text - default text to display within the field
   @param columns - number of characters to display at once
  *************************************************************/
  public
  SQLAnyIntegerTextField(String text, int columns)
  {
   super(text, columns);
   _init();
  }
  
  /****************************************
   Constructor that takes initial properties page
   @param propertiesPage - initial properties page to use
  ****************************************/
  public 
  SQLAnyIntegerTextField(SQLAnyBasePropertiesPageController propertiesPage)
  {
    super(propertiesPage);
    _init();
  }

  /****************************************
   Constructor that takes initial properties page and number of columns to display
   @param propertiesPage - initial properties page to use
   @param columns - number of columns to display at once
  ****************************************/
  public
  SQLAnyIntegerTextField(SQLAnyBasePropertiesPageController propertiesPage, int columns)
  {
    super(propertiesPage, columns);
    _init();
  }

  /****************************************
   Constructor that takes initial properties page and default text to display
   @param propertiesPage - initial properties page to use
   @param text - default text to display
  ****************************************/
  public
  SQLAnyIntegerTextField(SQLAnyBasePropertiesPageController propertiesPage, String text)
  {
    super(propertiesPage, text);
    _init();
  }
  
  /*************************************************************
   Internal method to perform common initialization code
  **************************************************************/
  private void
  _init()
  {
    // Replaces the default document so every insert, typed or pasted or set through setText,
    // passes through the digit filter below.
    setDocument(new IntegerDocument());
    setHorizontalAlignment(SwingConstants.RIGHT);
  }
  
  /**************************************************************
   Returns field value as an integer. If invalid, returns 0
   @return integer value of the field
  **************************************************************/
  public int
  getValue()
  {
    try
    {
      // The filter admits only digits, so parsing fails just on empty text or a value past
      // Integer.MAX_VALUE; both yield 0, which cannot be told apart from a typed zero.
      return Integer.parseInt(getText());
    }
    catch(NumberFormatException exception)
    {
      return 0;
    }
  }
  
  /**************************************************************
   Returns field value as an Integer. If invalid, returns null
   @return Integer value of the field
  **************************************************************/
  public Integer
  getIntegerValue()
  {
    try
    {
      // Same parse as getValue, but empty or overflowing text yields null so a caller can tell "no
      // value" from zero.
      return Integer.parseInt(getText());
    }
    catch(NumberFormatException exception)
    {
      return null;
    }
  }
  
  /**************************************************************
   Returns field value as a Long. If invalid, returns null
   @return Long value of the field
  **************************************************************/
  public Long
  getLongValue()
  {
    try
    {
      // Accepts digit strings up to Long.MAX_VALUE, so text too large for getIntegerValue may
      // still succeed here.
      return Long.parseLong(getText());
    }
    catch(NumberFormatException exception)
    {
      return null;
    }
  }

  /**************************************************************
   Sets the field value to the integer value
   @param value - value to set
  **************************************************************/
  public void
  setValue(int value)
  {
    // A negative value sets text with a leading minus sign, because setText goes through
    // IntegerDocument.insertString, which drops the sign and beeps, leaving only the digits.
    setText(String.valueOf(value));
  }
  
    /**************************************************************
   Sets the field value to the long value
   @param value - value to set
  **************************************************************/
  public void
  setValue(long value)
  {
    setText(String.valueOf(value));
  }

  /**************************************************************
   Sets the preferred width property of the field to accommodate
   the number of digits requested
   @param digits - number of digits the field can accommodate
  **************************************************************/
  public void
  setPreferredWidthToDigits(int digits)
  {
    FontMetrics fontMetrics = getFontMetrics(getFont());

    try
    {
      // Measures a string of nines as wide as the requested digit count, e.g. 3 digits gives
      // "999". Above 9 digits the double exceeds Integer.MAX_VALUE and the int cast clamps to
      // 2147483647, so the width stops growing at 10 digits. Zero or fewer digits measures "0".
      setPreferredWidth(fontMetrics.stringWidth(String.valueOf((int)(Math.pow(10, digits) - 1))), true, true);
    }
    catch(ArithmeticException exception)
    {
    }
  }

  /**
   * Document that silently keeps only digit characters from each insert and beeps once per
   * rejected character.
   */
  private static class IntegerDocument extends PlainDocument
  {
    /************************************************************
     Only digits will be inserted in this document
     @param offset - offset into the document to insert
     @param string - string to insert
     @param attributes - set of attributes required for insertion
    *************************************************************/
    @Override
    public void 
    insertString(int offset, String string, AttributeSet attributes)
    throws BadLocationException 
    {
      char brokenString[] = string.toCharArray();
      char filteredString[] = new char[brokenString.length];
      int newCharIndex = 0;
      // Character.isDigit also accepts non-ASCII digits, which Integer.parseInt accepts too.
      int length = filteredString.length;

      for (int i = 0; i < length; i++)
      {
        if (Character.isDigit(brokenString[i]))
        {
          filteredString[newCharIndex++] = brokenString[i];
        }
        else
        {
          Toolkit.getDefaultToolkit().beep();
        }
      }

      // Only the first newCharIndex filtered characters are used; if everything was rejected an
      // empty string is inserted.
      super.insertString(offset, new String(filteredString, 0, newCharIndex), attributes);
    }
  } 
}
