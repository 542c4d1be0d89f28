package com.sybase.resultSetTable;

import java.awt.Component;
import java.awt.Toolkit;
import java.sql.Types;
import java.text.DecimalFormatSymbols;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A cell editor that will allow to enter a numeric value. Input that
 * does not form a valid number will be rejected.
 */
class NumericCellEditor extends BaseCellEditor
{
   // Locale-specific number symbols, used to convert between the displayed
   // text and a string parsable as a double.
   // 
   private static final char GROUPING_SEPARATOR;
   private static final char CHAR_MINUS_SIGN;
   private static final char CHAR_DECIMAL_SEPARATOR;
   private static final String STR_EXPONENT_SEPARATOR;

   /**
    * Symbols are read once for the default locale at class load; a later locale change is not
    * seen.
    */
   static
   {
      // Get the number symbols that are part of the locale information.
      final DecimalFormatSymbols dfs = DecimalFormatSymbols.getInstance();
      CHAR_MINUS_SIGN = dfs.getMinusSign();
      CHAR_DECIMAL_SEPARATOR = dfs.getDecimalSeparator();
      STR_EXPONENT_SEPARATOR = dfs.getExponentSeparator();  // Is actually a string
      GROUPING_SEPARATOR = dfs.getGroupingSeparator();
   }

   /**
    * Overridden to modify the document being edited.
    */
   @Override
   protected Component createEditor(JTable table, int row)
   {
      JTextField editor = null;
      
      // The base editor may be a text field or an editable combo box; either way the text field
      // gets the numeric document.
      Component createdEditor = super.createEditor(table, row);
      if ( createdEditor instanceof JTextField)
      {
         editor = (JTextField) createdEditor;
      }
      else if ( createdEditor instanceof JComboBox )
      {
         JComboBox comboBox = (JComboBox) createdEditor;
         Component editorComponent = comboBox.getEditor().getEditorComponent();
         if ( editorComponent instanceof JTextField )
         {
            editor = (JTextField) editorComponent; 
         }
      }

      if ( editor != null )
      {
         editor.setDocument(new NumericDocument());
      }

      return createdEditor;
   }

   // Numeric values are edited left-aligned
   @Override protected int getAlignment()
   {
      return SwingConstants.LEFT;
   }

   protected String convertCellValueToString(Object value)
   {
      // Convert the Double instances to appropriate class instances
      // to have the required formatting.
      // 
      String stringValue;
      // DECIMAL and NUMERIC use precision and scale, floating types use their type-based fraction
      // digits.
      switch (_sqlType)
      {
         case Types.DECIMAL:
         case Types.NUMERIC:
            stringValue = 
               new NumericCellRenderer(_precision, _scale)
                  .getDisplayValue(_nat, value).toString();
            break;

         case Types.DOUBLE:
         case Types.FLOAT:
         case Types.REAL:
            stringValue = 
               new NumericCellRenderer(_sqlType)
                  .getDisplayValue(_nat, value).toString();
            break;

         default:
            stringValue = super.convertCellValueToString(value);
            break;
      }
      
      // Grouping separators are removed so the edited text passes the numeric document check, e.g.
      // "1,234.5" becomes "1234.5".
      StringBuilder displayValue = new StringBuilder();
      for(int i=0;i<stringValue.length();i++)
      {
         char c = stringValue.charAt(i);
         if ( c != GROUPING_SEPARATOR )
         {
            displayValue.append(c);
         }
      }

      return displayValue.toString();
   }

   protected Object convertStringToCellValue(String stringValue)
   {
      stringValue = stringValue.trim();

      // The locale-specific symbols are replaced so the value is parsable
      // as a double; an empty string is stored as zero.

      String parsableStringValue = convertToParsableAsDouble(stringValue);

      // Clearing the cell stores zero rather than an empty value.
      if(parsableStringValue.isEmpty())
      {
         parsableStringValue = "0";
      }
      
      return parsableStringValue;
   }

   /**
    * Converts the given string to a string that is parsable as a double
    * by replacing locale-specific characters (e.g. the decimal
    * separator).
    * 
    * @param str The string to convert so it is parsable as double.
    * @return Converted string.
    */
   private static String convertToParsableAsDouble(String str)
   {
      // Each replacement maps a locale symbol to the form Double.valueOf accepts, e.g. "1,5"
      // becomes "1.5" with a comma decimal separator.
      if(CHAR_MINUS_SIGN != '-')
      {
         str = str.replace(CHAR_MINUS_SIGN, '-');
      }

      if(CHAR_DECIMAL_SEPARATOR != '.')
      {
         str = str.replace(CHAR_DECIMAL_SEPARATOR, '.');
      }

      // A separator that is already "E" in any case is left as is.
      if(!STR_EXPONENT_SEPARATOR.toUpperCase().equals("E"))
      {
         str = str.replace(STR_EXPONENT_SEPARATOR, "E");
      }

      return str;
   }

   /**
    * Accepts only input that is a valid double once the locale-specific
    * minus sign, decimal separator and exponent separator are converted,
    * or a partial number such as "-" or ".". The NULL and default display
    * texts are always accepted.
    * This plain document will only post-check if the input string is
    * a valid double after the base class modified the tentative input.
    */
   class NumericDocument extends PlainDocument
   {
      public void insertString(int offset, String str, AttributeSet a)
      throws BadLocationException
      {
         if ( str == null )
            return;

         // Save current input so we can restore if the input turns
         // out to represent an invalid number.
         //
         String currentInputForThisColumn = getText(0, getLength());

         // Let base class modify our document as we requested.
         //
         super.insertString(offset, str, a);

         // An empty document after insertion needs no check.
         if ( getLength() == 0 )
            return;

         String newInputForThisColumn = getText(0, getLength());

         // Ensure we can always enter a NULL representation or the 
         // DEFAULT_VALUE represenatation.
         //
         if ( _showNullItem && newInputForThisColumn.equals(_nullDisplayText) )
         {
            return;
         }
         
         if ( _showDefaultValueItem && newInputForThisColumn.equals(_defaultDisplayText) )
         {
            return;
         }
         
         // Check if the input string now represents a valid double
         // (as we save the double anyway).

         String s = convertToParsableAsDouble(newInputForThisColumn);
         try
         {
            Double.valueOf(s);
         }
         catch(NumberFormatException nfe)
         {
            // Partial entries that cannot yet parse, such as "-" or "1e", are kept so typing can
            // continue; a trailing uppercase "E" is not accepted here.
            if ( s.equals(".") || s.equals("-") || s.equals("-.") 
                 || s.endsWith("e") )
            {
               // Accept partial input, will not test if double
            }
            else
            {
               // Rolls back to the saved text and beeps.
               remove(0, getLength());
               super.insertString(0, currentInputForThisColumn, null);
               Toolkit.getDefaultToolkit().beep();
            }
         }
      }
   }

   private static boolean dbgEnabled() { return false; }
}
