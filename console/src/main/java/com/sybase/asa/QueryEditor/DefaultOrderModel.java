/*
 * Represents one ORDER BY entry, either a column reference or a positional number, together with a
 * direction flag. A null column is what marks the positional form, so isInt, getQuotedName and
 * toString all switch on it. Changing the direction notifies the column's table model.
 */
package com.sybase.asa.QueryEditor;

public class DefaultOrderModel implements OrderModel {

  public DefaultOrderModel(ColumnModel orderColumn, boolean direction){
    _orderColumn = orderColumn;
    _direction = direction;
  }
  /**
   * Leaves the column null, so the entry is positional and the name getters return an empty string
   * or the number.
   */
  public DefaultOrderModel(int orderInt, boolean direction){
    _orderInt = orderInt;
    _direction = direction;
  }

  public ColumnModel getColumnModel() {
    return _orderColumn;
  }
  /**
   * Passing null turns the entry positional, using whatever number _orderInt last held, 0 if never
   * set.
   */
  public void setColumnModel(ColumnModel cModel) {
    _orderColumn = cModel;
  }
  public String getName() {
    return (_orderColumn == null) ? "" : _orderColumn.getName();
  }
  public TableModel getTableModel() {
    return (_orderColumn == null) ? null : _orderColumn.getTableModel();
  }
  public String getTableName(){
    // Throws if the column has no table model; only a missing column itself is handled.
    return (_orderColumn == null) ? "" : _orderColumn.getTableModel().getFullName();
  }

  /**
   * An alias wins over the column name and is double-quoted. A positional ORDER BY gives the bare
   * number.
   */
  public String getQuotedName(){
    if(_orderColumn == null)
      return Integer.toString(_orderInt);
    else if(_orderColumn.getAlias().length() > 0)
      return "\""+ _orderColumn.getAlias() + "\"";
    else
      return _orderColumn.getQuotedName();
  }
  public boolean isInt() {
    return (_orderColumn == null);
  }
  public int getInt() {
    return _orderInt;
  }
  public void setInt(int value) {
    _orderInt = value;
  }

  public String toString() {
    if(_orderColumn == null){
      return Integer.toString(_orderInt);
    }else{
      return _orderColumn.toString();
    }
  }

  /**
   * Only a column-backed entry fires ORDER_DIRECTION_CHANGED; a positional one updates the flag
   * without any event.
   */
  public void setDirection(boolean direction) {
    _direction = direction;
    if(_orderColumn != null)
      _orderColumn.getTableModel().fireTableChanged(this,EventTypes.ORDER_DIRECTION_CHANGED);
  }
  public boolean getDirection() {
    return _direction;
  }
  protected ColumnModel _orderColumn = null;
  protected int _orderInt;
  protected boolean _direction = true;
}
