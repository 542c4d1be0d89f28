package com.sybase.resultSetTable;

import com.sybase.asa.common.ASAComponentsImageLoader;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.net.URL;
import java.sql.ResultSetMetaData;
import java.sql.Types;
import java.util.ArrayList;

import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumnModel;

/**
 * A JTableHeader for a NullAwareTable that can show column metadata as tooltips.
 */
class NullAwareTableHeader extends JTableHeader
{
   private NullAwareTable _nat = null;

   /**
    * The table's column model is shared with the header, and the table is kept to read its model
    * and tooltip setting.
    */
   NullAwareTableHeader(NullAwareTable table)
   {
      super(table.getColumnModel());
      _nat = table;
   }
   
   public String getToolTipText(MouseEvent event)
   {
      // With header tooltips switched off, the normal JTableHeader tooltip behaviour applies.
      if ( !_nat.isShowingHeaderToolTips() )
      {
         return super.getToolTipText(event);
      }

      String tip = null;

      TableColumnModel columnModel = getColumnModel();
      if (columnModel != null)
      {
         Point p = event.getPoint();

         int count = columnModel.getColumnCount();
         // Scans view column indexes and looks the tip up by the column's model index; a point outside
         // every header rectangle yields a null tip and no tooltip.
         for(int i = 0; i < count;i++)
         {
            if ( getHeaderRect(i).contains(p) )
            {
               tip = getToolTipForColumn(columnModel.getColumn(i).getModelIndex());
               break;
            }
         }
      }

      return tip;
   }

   /**
    * Returns the tooltip text for the specified column.
    * 
    * @param column The zero-based index of the column for which the tooltip is to be returned.
    * @return The tooltip text for the specified column.
    */
   private String getToolTipForColumn(int column)
   {
      final ResultSetTableResourcesBase resources = ResultSetTableResourcesBase.getBundle();
      final ResultSetTableModel rstm = (ResultSetTableModel) _nat.getModel();
      final ScrollableResultSet srs = rstm.getScrollableResultSet();

      // Lines are stored as label/value pairs; every label added must be followed by exactly one
      // value or the paired loop below reads past the end.
      final ArrayList<String> lines = new ArrayList<String>();
      lines.add(resources.get("DataType")); 
      
      StringBuilder sb = new StringBuilder(64);
      final int sqlType = srs.getColumnType(column);
      final String sqlTypeName = srs.getColumnTypeName(column);
      sb.append(sqlTypeName);

      // Append the size information for types where it is applicable
      //
      switch (sqlType)
      {
         case Types.VARBINARY:
            // A VARBINARY reported with the type name "uniqueidentifier" gets no size suffix.
            if ( sqlTypeName.equals("uniqueidentifier") )
            {
               break;
            }
            // fall through
         case Types.BINARY:
            // Binary types show precision as a length, for example "binary(16)".
            sb.append("(");
            sb.append(srs.getColumnPrecision(column));
            sb.append(")");
            break;

         // SQL types whose width information is critical information
         case Types.CHAR:
         case Types.FLOAT:
         case Types.VARCHAR:
            sb.append("(");
            sb.append(srs.getColumnWidth(column));
            sb.append(")");
            break;
         
         // SQL types whose precision and scale are critical information
         case Types.NUMERIC:
         case Types.DECIMAL:
            // Precision and scale are both shown, for example "numeric(10,2)".
            sb.append("(");
            sb.append(srs.getColumnPrecision(column));
            sb.append(",");
            sb.append(srs.getColumnScale(column));
            sb.append(")");
            break;

      }
      lines.add(sb.toString());

      // Column nullability
      //
      final int nullability = srs.getColumnNullability(column);
      // The label is always added, but an unrecognised nullability code adds no value and breaks
      // the label/value pairing.
      lines.add(resources.get("AllowsNulls"));
      switch (nullability)
      {
         case ResultSetMetaData.columnNoNulls:          
            lines.add(resources.get("No"));
            break;
         case ResultSetMetaData.columnNullable:       
            lines.add(resources.get("Yes"));
            break;
         case ResultSetMetaData.columnNullableUnknown: 
            lines.add(resources.get("Unknown"));
            break;
         default:
            break;
      }
      
      // Column default value
      //
      final String columnDefault = srs.getColumnDefaultValue(column);
      // A default that is the text "NULL" is not listed, so the row only shows real defaults.
      if ( columnDefault != null && !columnDefault.equals("NULL") )
      {
         lines.add(resources.get("Default"));
         lines.add(columnDefault);
      }
      
      // Primary key
      //
      boolean isPrimaryKey = srs.isPrimaryKey(column); 

      // Build the table
      //
      StringBuilder html = new StringBuilder();
      html.append("<html>");
      html.append("<body style=\"margin:4pt\">");
      html.append("<table border=0 cellspacing=0 cellpadding=0>");
      html.append("<tr><td colspan=2><b>");
      if ( isPrimaryKey )
      {
         // The icon is referenced by URL so the HTML renderer can load it from the class path.
         URL url = ASAComponentsImageLoader.class.getResource("/com/sybase/asa/common/pkey16.gif");
         html.append("<img src=\"");
         html.append(url.toExternalForm());
         html.append("\">");
         html.append("&nbsp;");
      }
      // String.valueOf turns a null column name into the text "null" before escaping.
      html.append(escapeHTML(String.valueOf(rstm.getColumnName(column))));
      html.append("</b></td></tr>");
      // Steps by two: each pair becomes one row with a spacer cell between label and value.
      for(int i=0;i<lines.size();i+=2)
      {
         html.append("<tr>");
         html.append("<td>");
         html.append(escapeHTML(lines.get(i)));
         html.append("</td>");
         html.append("<td>&nbsp;</td>");
         html.append("<td>");
         html.append(escapeHTML(lines.get(i+1)));
         html.append("</td>");
         html.append("</tr>");
      }
      html.append("</table>");
      html.append("</body>");
      html.append("</html>");

      return html.toString();
   }

   /**
    * Replace HTML reserved characters in the given string with their
    * corresponding &...; codes.
    * 
    * @param str String to escape.
    * @return Escaped String.
    */
   String escapeHTML(String str)
   {
       // Only &, <, > and the double quote are escaped; a null argument throws
       // NullPointerException.
       int length = str.length();

       // The extra 50 chars leave room for entity expansion without regrowing.
       StringBuilder newStr = new StringBuilder(length + 50);
       for ( int i = 0; i < length; i++)
       {
           char c = str.charAt(i);

           // Characters reserved in HTML are replaced by their entity codes.
           // 
           if ( c == '&' )           newStr.append("&amp;");
           else if ( c == '<' )      newStr.append("&lt;");
           else if ( c == '>' )      newStr.append("&gt;");
           else if ( c == '"' )      newStr.append("&quot;");
           else                      newStr.append(c);
       }

       return newStr.toString();
   }

}
