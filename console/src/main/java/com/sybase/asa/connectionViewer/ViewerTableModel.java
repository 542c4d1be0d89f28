/*
 * Read-only table model over ArrayListTableModel that reports a per-column class taken from an
 * array set by setColumnClasses.
 */
package com.sybase.asa.connectionViewer;

import com.sybase.asa.common.ArrayListTableModel;

import java.util.ArrayList;

class ViewerTableModel extends ArrayListTableModel
{
  ViewerTableModel( ArrayList<Object>  dataVector, int  columnCount )
  {
    super( dataVector, columnCount );
  }

  ViewerTableModel( int rowCount, int  columnCount )
  {
    super( rowCount, columnCount );
  }

  ViewerTableModel( ArrayList< ArrayList<Object> >  dataVector, ArrayList<Object>  columnNames )
  {
    super( dataVector, columnNames );
  }


  public boolean isCellEditable( int  row, int  column )
  {
    return false;
  }


  /**
   * Requires setColumnClasses to have been called with an array covering columnIndex. A null entry
   * yields Object.class: with {Integer.class, null}, column 1 reports Object.
   */
  public Class getColumnClass( int  columnIndex )
  {
    Class  columnClass = _columnClasses[ columnIndex ];
    return ( columnClass == null )
           ? Object.class
           : columnClass;
  }


  void setColumnClasses( Class[]  columnClasses )
  {
    _columnClasses = columnClasses;
  }


  private Class[]  _columnClasses;
}
