package com.sybase.resultSetTable;

import com.sybase.util.Platform;
import com.sybase.util.win32.Registry;

import java.sql.Types;
import java.text.NumberFormat;

import javax.swing.SwingConstants;

/**
 * Cell renderer for numeric types.
 */
class NumericCellRenderer extends BaseCellRenderer
{
   private NumberFormat _formatter = null;

   /**
    * Creates a cell renderer for numeric columns. In this constructor it
    * is assumed that the specific numeric type is irrelevant so different
    * numeric data type SHOULD NOT be used with the same cell renderer.
    */
   NumericCellRenderer()
   {
      _formatter = getNumberFormat();
      setHorizontalAlignment(SwingConstants.RIGHT);
   }

   /**
    * Creates a cell renderer for specific numeric data types REAL, FLOAT
    * and DOUBLE. 
    * 
    * @param sqlType The SQL data type that the cell renderer will handle.
    * It only supports REAL, FLOAT and DOUBLE since it won't allow to specify
    * decimal precision or scale required for DECIMAL and NUMERIC SQL types
    * which would suffer when using this constructor. See parameterized
    * constructor {@code NumericCellRenderer(int,int)} for DECIMAL and NUMERIC.
    */
   NumericCellRenderer(int sqlType)
   {
      // Fraction digits are capped per type: 10 for REAL, 15 for FLOAT and DOUBLE; any other type
      // throws IllegalArgumentException.
      _formatter = getNumberFormat();
      if (sqlType == Types.REAL )
      {
         _formatter.setMaximumFractionDigits(10);
      }
      else if (sqlType == Types.FLOAT || sqlType == Types.DOUBLE)
      {
         _formatter.setMaximumFractionDigits(15);
      }
      else
      {
         throw new IllegalArgumentException("Unsupported SQLType "+sqlType);
      }
      setHorizontalAlignment(SwingConstants.RIGHT);
   }
   
   /**
    * Creates a cell renderer for numeric column.
    * 
    * @param precision The maximum integer digits that the NUMERIC or DECIMAL
    * column can store.
    * @param scale The number of fraction digits that the NUMERIC or DECIMAL
    * column can store.
    */
   NumericCellRenderer(int precision, int scale)
   {
      _formatter = getNumberFormat();
      // Setting both minimum and maximum fraction digits to the scale pads values, e.g. scale 2
      // shows 3 as "3.00".
      _formatter.setMaximumIntegerDigits(precision);
      _formatter.setMaximumFractionDigits(scale);
      _formatter.setMinimumFractionDigits(scale);
      setHorizontalAlignment(SwingConstants.RIGHT);
   }
   
   private static NumberFormat getNumberFormat()
   {
      NumberFormat formatter = NumberFormat.getInstance();
      
      // Outside Windows, or without registry access, the locale's grouping setting is kept.
      if ( Platform.isWindows() && Registry.isInstalled() )
      {
         // Windows allow the user to set the grouping separator and
         // sizes independently of the locale being used. Verify if the
         // user wants to group (separate into groups) and if so, don't
         // override, else substitute default to non-group policy.
         String g = Registry.getValue(
                        1, 
                        "Control Panel\\International", 
                        "sGrouping");
         // A missing, empty, "0" or "0;0" grouping setting turns grouping off.
         if ( g == null || 
              g.isEmpty() ||
              g.equals("0;0") ||
              g.equals("0") 
            )
         {
            formatter.setGroupingUsed(false);
         }
      }

      return formatter;
   }

   /**
    * Returns the string that an editor of such cell type would need.
    * 
    * @param value The cell value to format.
    * @return The string to use when editing such cell.
    */
   String getDisplayValueWithoutGrouping(Object value)
   {
      final String displayValue;
      
      // Grouping is switched off only for this call and restored in finally, because the formatter
      // is shared by the renderer.
      final boolean supportsGrouping = _formatter.isGroupingUsed();
      
      try
      {
         if ( supportsGrouping )
         {
            _formatter.setGroupingUsed(false);
         }

         displayValue = _formatter.format(value);
      }
      catch (IllegalArgumentException iae)
      {
         // The string value is used if formatting was unsuccessful.
         //
         return value.toString();
      }
      finally
      {
         if ( supportsGrouping )
         {
            _formatter.setGroupingUsed(true);
         }
      }
      
      return displayValue;
   }
   
   /**
    * Returns an object that will be used by the super class to
    * build the string contents that is used to render the data.
    */
   @Override 
   Object getDisplayValue(NullAwareTable nat, Object value)
   {
      final String displayValue;
      
      try
      {
         // Returns the raw value on failure so the base renderer still shows something.
         displayValue = _formatter.format(value);
      }
      catch (IllegalArgumentException iae)
      {
         // The unformatted value is used if formatting was unsuccessful.
         //
         return value;
      }
      
      return displayValue;
   }

}
