package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.util.Dbg;
import com.sybase.util.SybRowHeader;
import com.sybase.util.SybTableHeaderUI;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.ValueMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnReference;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.xml.stream.XMLStreamException;

class MLColumnMappingEditor extends AbstractMenuButtonTable
    implements MouseListener
             , ActionListener
{

    /**
  * The default constructor.
  */

  MLColumnMappingEditor()
  {
    _init();
  }


  private void _init()
  {
    // scroll pane
    _scrollPane = new JScrollPane(this);

    // table header
    _header = getTableHeader();
    _header.setReorderingAllowed(false);
    _headerRenderer = new MLColumnMappingEditorTableHeaderRenderer(this);
    _header.setDefaultRenderer(_headerRenderer);
    
    // row header
    _rowHeader = new SybRowHeader(this);
    _rowHeader.setDefaultRenderer(Integer.class,new MLColumnMappingEditorRowHeaderTableCellRenderer(this));
    _scrollPane.setRowHeaderView(_rowHeader);
      
    // model
    _model = new MLColumnMappingEditorTableModel(this);
    setModel(_model);
    // These arrays hold the header widths at mouse press and release. They are sized from the
    // model's column count, so they are allocated after setModel.
    _mousePressedWidths = new int[getColumnCount()];
    _mouseReleasedWidths = new int[getColumnCount()];
    
    // column model and renderers/editors
    _columnModel = getColumnModel();
    _cellRenderer = new MLColumnMappingEditorTableCellRenderer(this);
    _cellEditor = new MLColumnMappingEditorTableCellEditor(this);
    _isAutoStopCellEditingEnabled = true;
    // loop through all columns and setup
    for (int i = 0; i < getColumnCount(); i++)
    {
      TableColumn column = _columnModel.getColumn(i);
      // COLUMN_WIDTHS is indexed by column, so it needs one entry for each model column.
      column.setPreferredWidth(MLColumnMappingEditorTableModel.COLUMN_WIDTHS[i]);
      column.setCellRenderer(_cellRenderer);  // same renderer for all columns
    }

    // table
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    // With auto-resize off, column widths stay as set, and the header compares them between press
    // and release.
    setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    setShowGrid(true);
    setRowHeight(getRowHeight() + 2);  // want rows taller than default
    
    // override actions for keys
    InputMap inputMap = getInputMap(JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actionMap = getActionMap();

    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,0),"MLColumnMappingEditorTab");
    // The stock JTable action is fetched before its key is rebound. The navigation listener then
    // receives the default behaviour to wrap.
    Action action = actionMap.get("selectNextColumnCell");
    _nextCellListener = new MLColumnMappingEditorNavigationKeyListener(this,0,action);
    actionMap.put("MLColumnMappingEditorTab",_nextCellListener);
    
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB,InputEvent.SHIFT_MASK),"MLColumnMappingEditorShiftTab");
    Action action1 = actionMap.get("selectPreviousColumnCell");
    _prevCellListener = new MLColumnMappingEditorNavigationKeyListener(this,1,action1);
    actionMap.put("MLColumnMappingEditorShiftTab",_prevCellListener);
    
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP,0),"MLColumnMappingEditorUp");
    Action action2 = actionMap.get("selectPreviousRow");
    _previousRowListener = new MLColumnMappingEditorNavigationKeyListener(this,3,action2);
    actionMap.put("MLColumnMappingEditorUp",_previousRowListener);
    
    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN,0),"MLColumnMappingEditorDown");
    Action action3 = actionMap.get("selectNextRow");
    _nextRowListener = new MLColumnMappingEditorNavigationKeyListener(this,2,action3);
    actionMap.put("MLColumnMappingEditorDown",_nextRowListener);

    inputMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z,KeyEvent.CTRL_MASK),"undo");
    _undoListener = new MLColumnMappingEditorClipboardKeyListener(this,109);
    actionMap.put("undo",_undoListener);

    // add listeners
    addMouseListener(this);
    // The same listener is added to the table, scroll pane, headers and menu button. Handlers tell
    // the sources apart with getSource.
    _scrollPane.addMouseListener(this);
    _header.addMouseListener(this);
    _rowHeader.addMouseListener(this);
    getMenuButton().addActionListener(this);
    getMenuButton().addFocusListener(this);
    getMenuButton().addMouseListener(this);
    getSelectionModel().addListSelectionListener(this);
    columnModel.getSelectionModel().addListSelectionListener(this);
    addKeyListener(this);
    addFocusListener(this);
  }

  /** Call to clean up object on removal */
  public void destroy()
  {
    // These removals mirror the additions in _init one for one. Keep the two lists in step.
    removeMouseListener(this);
    _scrollPane.removeMouseListener(this);
    _header.removeMouseListener(this);
    _rowHeader.removeMouseListener(this);
    getMenuButton().removeActionListener(this);
    getMenuButton().removeFocusListener(this);
    getMenuButton().removeMouseListener(this);
    getSelectionModel().removeListSelectionListener(this);
    columnModel.getSelectionModel().removeListSelectionListener(this);
    removeKeyListener(this);
    removeFocusListener(this);

    if(_headerRenderer != null)
    {
      _headerRenderer.destroy();
    }
    if(_rowHeader != null)
    {
      _rowHeader.destroy();
    }

    if(_model != null)
    {
      _model.destroy();
    }
    if(_cellRenderer != null)
    {
      _cellRenderer.destroy();
    }

    if(_cellEditor != null)
    {
      _cellEditor.destroy();
    }

    if(_nextCellListener != null)
    {
      _nextCellListener.destroy();
    }
    if(_prevCellListener != null)
    {
      _prevCellListener.destroy();
    }
    if(_previousRowListener != null)
    {
      _previousRowListener.destroy();
    }
    if(_nextRowListener != null)
    {
      _nextRowListener.destroy();
    }
    if(_undoListener != null)
    {
      _undoListener.destroy();
    }
    // All references are cleared after the parts are destroyed, so later calls on this object will
    // fail rather than act on released parts.
    _listeners = null;
    _mousePressedWidths = null;
    _mouseReleasedWidths = null;
    _mapping = null;
    _scrollPane = null;
    _header = null;
    _headerRenderer = null;
    _rowHeader = null;
    _model = null;
    _columnModel = null;
    _cellRenderer = null;
    _cellEditor = null;
    _nextCellListener = null;
    _prevCellListener = null;
    _previousRowListener = null;
    _nextRowListener = null;
    _undoListener = null;
  }
  
  //------------------------------------------------------------------------------------------------
  //  PROPERTIES METHODS
  //------------------------------------------------------------------------------------------------

  /**
   * Gets the DatabaseSyncModel modeled by this column mapping editor.
   */
  DatabaseSyncModel getDatabaseSyncModel()
  {
    return _databaseSyncModel;
  }
  
  /**
   * Sets the DatabaseSyncModel modeled by this column mapping editor.
   */
  void setDatabaseSyncModel(DatabaseSyncModel databaseSyncModel)
  {
    _databaseSyncModel = databaseSyncModel;
  }
  
  /**
   * Accessor for the table model.
   */
  MLColumnMappingEditorTableModel getTableModel()
  {
    return _model;
  }
  

  /**
   * Gets the table mapping objects.
   */
  MLTableMappingEditorMapping getMapping()
  {
    return _mapping;
  }

  /**
   * Sets the table mapping objects.
   */
  void setMapping(MLTableMappingEditorMapping mapping)
  {
    _mapping = mapping;
  }

  /**
   * Get scroll pane that holds column mapping editor table.
   */
  JScrollPane getScrollPane()
  {
    return _scrollPane;
  }

  /**
   * Get row header.
   */
  SybRowHeader getRowHeader()
  {
    return _rowHeader;
  }

  /**
   * Return true if auto-stop cell editing is enabled.  Default is true.
   */
  boolean isAutoStopCellEditingEnabled()
  {
    return _isAutoStopCellEditingEnabled;
  }

  /** Enable or disable auto-stop cell editing. */
  void setAutoStopCellEditingEnabled(boolean enabled)
  {
    _isAutoStopCellEditingEnabled = enabled;
  }

  /**
   * Return true if data has been modified.
   */
  boolean isModified()
  {
    // The table is modified if any row is modified. The loop stops at the first modified row, and
    // an empty table reports false.
    int rowCount = getRowCount();

    for (int i = 0; i < rowCount; i++)
    {
      MLColumnMappingEditorMapping rowMapping = _model.getRow(i);

      if (rowMapping.isModified())
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Clear all modified state of all table mapping objects.
   */
  void clearModified()
  {
    // Modified rows are reverted in place, and each reverted row is repainted individually.
    // Unmodified rows get no update event.
    for (int i = getRowCount()-1; i >= 0; i--)
    {
      MLColumnMappingEditorMapping rowMapping = _model.getRow(i);

      if (rowMapping.isModified())
      {
        rowMapping.cancelModify();
        _model.fireTableRowsUpdated(i,i);
      }
    }
  }

  //------------------------------------------------------------------------------------------------
  //  MAPPING LOAD/SAVE METHODS
  //------------------------------------------------------------------------------------------------

  /**
   * Load table mapping objects into row table.
   */
  void loadFromMemory()
  {
    // create set to hold all columns from consolidated table
    HashSet<DColumnReference> unmappedCols = new HashSet<DColumnReference>();
    DColumn[] columns;

    // if no mapping exists, then just clear table contents
    if (_mapping == null)
    {
      // With no mapping, the table is emptied, made read-only and disabled, so stale rows from a
      // previous mapping cannot be edited.
      _model.setDataVector(null);
      _model.setEditable(false);
      setEnabled(false);
    }
    else
    {
      // get table mapping - all data loaded from memory objects instead of dialog
      boolean markedForDeletion = _mapping.isMarkedForDeletion();
      TableMapping tableMapping = _mapping.getTableMapping();
      // The cache mapping is the comparison copy for each row. Each row is paired with the cache
      // entry for the same consolidated column.
      TableMapping copyTableMapping = _mapping.getTableMappingCache();
      ColumnMapping[] columnMappings;
      ColumnMapping columnMapping;
      ValueMapping[] valueColumnMappings;
      
      // put all table mappings (including placeholders for inactive mappings)
      // into row mapping list - put column mappings at front so they take precedence
      Vector<MLColumnMappingEditorMapping> rowMappingList = new Vector<MLColumnMappingEditorMapping>();
      MLColumnMappingEditorMapping rowMapping;

      columnMappings = tableMapping.getMappings();

      columns = _databaseSyncModel.getConsolidatedSchema()
                                  .findTable(tableMapping.getConsolidatedTable()).getColumns();
      // This starts with every consolidated column marked unmapped. Columns are removed as
      // mappings for them are found, and whatever remains gets a placeholder row.
      for (int i=0; i<columns.length; i++)
      {
        unmappedCols.add(columns[i].asColumnReference());
      }

      for (int i = 0; i < columnMappings.length; i++)
      {
        columnMapping = columnMappings[i];
        DColumnReference consolCol = columnMapping.getConsolidatedColumn();
        // match a column mapping
        ColumnMapping copyColMapping = copyTableMapping.findMapping(consolCol);

        // if copied column mapping was not found, then refer to a copied value mapping
        if (copyColMapping == null)
        {
          copyColMapping = copyTableMapping.findValueMapping(consolCol);
        }

        rowMapping = new MLColumnMappingEditorMapping(_mapping,columnMapping,copyColMapping);
        // Removing a reference that is not in the set has no effect, so a mapping for a column
        // missing from the schema is harmless here.
        unmappedCols.remove(consolCol);
        rowMappingList.add(rowMapping);
      }

      valueColumnMappings = tableMapping.getValueMappings();

      int numValueColumnMappings = valueColumnMappings.length;
      for (int i = 0; i < numValueColumnMappings; i++)
      {
        columnMapping = valueColumnMappings[i];
        DColumnReference consolCol = columnMapping.getConsolidatedColumn();
        // match a value mapping
        ColumnMapping copyValMapping = copyTableMapping.findValueMapping(consolCol);

        // if copied value mapping was not found, then refer to a copied column mapping
        if (copyValMapping == null)
        {
          copyValMapping = copyTableMapping.findMapping(consolCol);
        }

        rowMapping = new MLColumnMappingEditorMapping(_mapping,columnMapping,copyValMapping);
        rowMappingList.add(rowMapping);
        unmappedCols.remove(consolCol);
      }

      // add disabled placeholder mappings for consolidated columns that have no mapping yet
      for (Iterator<DColumnReference> iter = unmappedCols.iterator(); iter.hasNext();)
      {
        DColumnReference ref = iter.next();
        // A placeholder is disabled, with no remote column. It is added to the live table mapping
        // so the row has a real mapping object to edit.
        columnMapping = new ColumnMapping(tableMapping);
        columnMapping.setConsolidatedColumn(ref);
        columnMapping.setRemoteColumn((DColumnReference)null);
        columnMapping.setEnabled(false);

        ColumnMapping copyColMapping;
        try
        {
          copyColMapping = (ColumnMapping)columnMapping.copy();
        }
        catch(XMLStreamException e)
        {
          copyColMapping = null;
        }

        rowMapping = new MLColumnMappingEditorMapping(_mapping,columnMapping,copyColMapping);
        tableMapping.addMapping(columnMapping);
        if (copyColMapping != null)
        {
          copyTableMapping.addMapping(copyColMapping);
        }
        rowMappingList.add(rowMapping);
      }

      // set row mappings in model - causes associated rows to be loaded
      _model.setDataVector(rowMappingList);

      // restore editable and enabled states - calls to setDataVector reset the editable state
      _model.setEditable(_mapping.isSynchronized() && !markedForDeletion);
      // The table is only enabled when the mapping is not marked for deletion and is fully
      // defined. It can be enabled yet not editable when not synchronized.
      setEnabled(!markedForDeletion && _mapping.isFullyDefined());
    }
  }

  /**
   * Save table mapping objects from row table.
   */
  void saveToMemory()
  {
    if (_mapping == null)
    {
      return;
    }
  }

  //------------------------------------------------------------------------------------------------
  //  MENU ACTION METHODS
  //------------------------------------------------------------------------------------------------

  /**
   * Sets the synchronize state of the selected mappings.  The table mapping for the
   * table mapping editor must be set for this method to do anything.
   * @param synchronize Boolean to set selected mappings to synchronize or unsynchronize
   */
  void setSelectedSynchronize(Boolean synchronize)
  {
    setSelectedSynchronize(synchronize,false);
  }

  /**
   * Sets the synchronize state of the selected mappings.  The table mapping for the
   * table mapping editor must be set for this method to do anything.
   * @param synchronize Boolean to set selected mappings to synchronize or unsynchronize
   * @param processJustFocusedItem If true then act on only the item with focus.  If false act on all selected items.
   */
  void setSelectedSynchronize(Boolean synchronize,boolean processJustFocusedItem)
  {
    // Nothing happens without a mapping or when the mapping is marked for deletion, matching the
    // disabled state set by loadFromMemory.
    if(_mapping == null || _mapping.isMarkedForDeletion())
    {
      return;
    }

    MappingDirection direction = null;

    // Synchronizing gives each row the table mapping's own direction. Unsynchronizing writes null
    // into model column 3.
    if(synchronize)
    {
      direction = _mapping.getTableMapping().getDirection();
    }

    if(!processJustFocusedItem)
    {
      int rowCount = getSelectedRowCount();
  
      // With processJustFocusedItem false and no selection, nothing changes.
      if (rowCount == 0)
      {
        return;
      }
  
      int[] rows = getSelectedRows();
  
      for (int i = 0; i < rowCount; i++)
      {
        _model.setValueAt(direction,rows[i],3);
      }
    }
    else
    {
      // Only the focused row is written here, whether or not it is selected.
      _model.setValueAt(direction,getRowWithFocus(),3);
    }
  }

  /**
   * Convenience method to undo currently selected rows, callable
   * from outside the table editor.
   */
  void undo()
  {
    _undoMappings();
  }

  /**
   * Select all items.
   */
  void selectAllItems()
  {
    // prevent selection during editing
    if (!isEditing())
    {
      selectAll();
    }
  }

  /**
   * Deselect all items.
   */
  void deselectAllItems()
  {
    // prevent deselection during editing
    if (!isEditing())
    {
      clearSelection();
    }
  }

  /**
   * Invert selection.
   */
  void invertSelectedItems()
  {
    // prevent selection/deselection during editing
    if (!isEditing())
    {
      // Going backwards toggles each row one at a time. An empty table is left unchanged.
      for (int i = getRowCount()-1; i >= 0; i--)
      {
        if (isRowSelected(i))
        {
          removeRowSelectionInterval(i,i);
        }
        else
        {
          addRowSelectionInterval(i,i);
        }
      }
    }
  }

  //------------------------------------------------------------------------------------------------
  //  PROPERTY ACCESS METHODS
  //------------------------------------------------------------------------------------------------

  /**
   * Can anything be undone?  True only if every selected row is modified.
   */
  boolean canUndo()
  {
    // An empty selection reports false. A single unmodified row in the selection also makes the
    // result false, even if other selected rows are modified.
    int[] rows = getSelectedRows();
    
    if (rows == null || rows.length == 0)
    {
      return false;
    }
    
    for (int row : rows)
    {
      MLColumnMappingEditorMapping rowMapping = _model.getRow(row);

      if (!rowMapping.isModified())
      {
        return  false;
      }
    }

    return true;
  }


  //------------------------------------------------------------------------------------------------
  //  COLUMN SORTING METHODS
  //------------------------------------------------------------------------------------------------


  /**
   * Gets the current sort column.
   */
  int getSortColumn()
  {
    return _model.getSortColumn();
  }

  /**
   * Returns true if the ascending flag is set.
   */
  boolean isAscending()
  {
    return _model.isAscending();
  }

    /**
   * Sorts the model by the specified column in the specified order.
   */
  void sort(int column, boolean ascending)
  {
    _model.sort(column,ascending);
    // The header is repainted so its sort indicator matches the model's new order.
    _header.repaint();
    fireColumnMappingEditorSortingChanged(column,ascending);  // notify header listeners
  }
  
  //------------------------------------------------------------------------------------------------
  //  VALUE SETTING METHODS
  //------------------------------------------------------------------------------------------------
  
  /**
   * Sets the row with focus to the value the cell editor provides for the given index.
   * @param indexedColumn is the internal column ID, or -1.
   */
  public void setSelectedRowToValue(int indexedColumn)
  {
    // The cell editor turns the column id into the value to store. That value is then applied only
    // to the focused row, or to the selected row if none has focus.
    setSelectedRowsToValue(_cellEditor.getIndexedColumn(indexedColumn),true);
  }

  /**
   * Sets the value of the selected rows.   If processJustSelectedItem is true then
   * set the row with focus (or the selected row) to value.  If false set the selected rows to the value.
   */
  public void setSelectedRowsToValue(Object value,boolean processJustSelectedItem)
  {
    if(processJustSelectedItem)
    {
      // process only the focused item
      int selectedRow = getRowWithFocus();

      // With no focused row, this falls back to the lead selected row. That can also be -1 when
      // nothing is selected.
      if(selectedRow < 0)
      {
        selectedRow = getSelectedRow();
      }

      setRowsToValue(value,selectedRow);
    }
    else
    {
      // apply edited value to all selected rows
      if(getSelectedRowCount() > 0)
      {
        setRowsToValue(value,getSelectedRows());
      }
    }
  }
  
  
  /**
   * Sets selected rows or row to a constant or schema column.
   * @param value Constant or column
   * @param selectedRows Selected row or rows in row table.
   */
  public void setRowsToValue(Object value,int... selectedRows)
  {
    MLColumnMappingEditorMapping rowMapping;
    boolean noteFKPKComplain = false;
    TableMapping tmap;
    MappingDirection direction;

    // _mapping must be set. This method reads it without a null check.
    tmap = _mapping.getTableMapping();
    direction = tmap.getDirection();
    for (int i = 0; i < selectedRows.length; i++)
    {
      rowMapping = _model.getRow(selectedRows[i]);

      // Model column 4 is written for every row, including primary key rows. The warning below
      // only informs the user and does not block the change.
      _model.setValueAt(value,selectedRows[i],4);

      if (_model.isPrimaryKeyMapping(rowMapping))
      {
        noteFKPKComplain = true;
      }
    }
    // The warning is shown only if at least one affected row is a primary key mapping, the table
    // direction is both ways, and the value is a string expression. Column references never
    // trigger it.
    if (noteFKPKComplain && direction.isBoth()
        && value instanceof String)
    {
      String msg;

      // These two exact strings each pick a specific message. Any other string gets the generic
      // one.
      if (value.equals("{ml s.username}"))
      {
        msg = Support.getString("MAPPINGEDIT_WARN_PK_SET_TO_USER_UPLOAD_VALUE");
      }
      else if (value.equals("{ml s.remote_id}"))
      {
        msg = Support.getString("MAPPINGEDIT_WARN_PK_SET_TO_REMOTEID_UPLOAD_VALUE");
      }
      else
      {
        msg = Support.getString("MAPPINGEDIT_WARN_PK_SET_TO_GENERIC_UPLOAD_VALUE");
      }
      // The key lets the user suppress this warning in the stored profile for later calls.
      DoNotShowAgainDialog.showWarningDialog(Support.getViewerFrame(), msg, Support.getProfile(), "WarnPKSetToUploadValue");

    }
  }
  
  /**
   * For the selected row or rows, show the user the editor for an arbitrary SQL expression.
   * @param parent Modal dialog's parent, typically the viewer frame.
   * @param doCurrentOnly If set, then use row with focus, else use most recently selected row.
   */
  public void editSelectedRows(JFrame parent,boolean doCurrentOnly)
  {
    String expressionBefore = "";

    // With doCurrentOnly the focused row is edited. Otherwise the lead selected row is used. The
    // chosen expression is then applied with the same focused-or-selected rule.
    int selectedRow = doCurrentOnly? getRowWithFocus() : getSelectedRow();
    Object obj = _model.getValueAt(selectedRow,4);
    if (obj instanceof String && obj != null)
    {
      expressionBefore = (String)obj;
    }
    String expression = MLColumnMappingEditorCustomExpressionEditor.getExpressionFromUser(parent, expressionBefore);
    // A null result means the user cancelled, and nothing changes. An empty string is still
    // applied.
    if (expression != null)
    {
      setSelectedRowsToValue(expression,doCurrentOnly);
    }
  }
  
  
  /**
   * Displays more dialog so the user can select from an already existing column.  
   *
   * @param parent is a GUI parent for the dialog.
   */
  public void displayMoreDialog(JFrame parent)
  {
    int selectedRow = getRowWithFocus();
    MLColumnMappingEditorMapping rowMapping = _model.getRow(selectedRow);
    boolean extractColumns, nonextractColumns;

    // The dialog lists only columns of the matching kind: key columns for a primary key row,
    // non-key columns otherwise.
    extractColumns = _model.isPrimaryKeyMapping(rowMapping);
    nonextractColumns = !extractColumns;

    DColumn selectedColumn = MLColumnMappingEditorColumnSelectionDialog.getSelectedColumn(parent,
                                                                                          _cellEditor.getAvailableColumns(extractColumns,nonextractColumns));

    if (selectedColumn != null)
    {
      setSelectedRowsToValue(selectedColumn,true);
    }
  }
  
  //----------------------------------------------------------------------------
  //  TRACK WHETHER BUTTON HAS CAUSED A POPUP MENU
  //----------------------------------------------------------------------------
  
  /**
   * Return whether the menu button caused the last popup menu request.  This is
   * set when the menu button fires an action and cleared when a mouse popup
   * trigger is handled.
   */
  boolean buttonCausedPopup()
  {
    return _buttonCausedPopup;
  }
  
  //----------------------------------------------------------------------------
  //  REMOTE COLUMN MENU METHODS
  //----------------------------------------------------------------------------
 
  /**
   * Gets the remote column menu items from the cell editor, for the row with focus
   * or for all selected rows.
   */
  public SQLAnyMenuItem[] getRemoteColumnMenuItems(boolean currentRow)
  {
    int selectedRow;
    MLColumnMappingEditorMapping rowMapping;
    boolean extractColumns = false;
    boolean nonextractColumns = false;
    // For the focused row exactly one flag is set. For a selection, both flags can be set when
    // keys and non-keys are mixed. With no selection, both stay false.
    if (currentRow)
    {
      selectedRow = getRowWithFocus();
      rowMapping = _model.getRow(selectedRow);
      if (_model.isPrimaryKeyMapping(rowMapping))
      {
        extractColumns = true;
      }
      else
      {
        nonextractColumns = true;
      }
    }
    else
    {
      // Consider all selected rows.
      int[] selectedRows = getSelectedRows();
      for (int i = 0; i < selectedRows.length; i++)
      {
        selectedRow = selectedRows[i];
        rowMapping = _model.getRow(selectedRow);
        if (_model.isPrimaryKeyMapping(rowMapping))
        {
          extractColumns = true;
        }
        else
        {
          nonextractColumns = true;
        }
      }
    }
    return _cellEditor.getRemoteColumnMenuItems(extractColumns,nonextractColumns);
  }

  
  //----------------------------------------------------------------------------
  //  MENUBUTTON METHODS
  //----------------------------------------------------------------------------
 
  /**
   * Overridden to return the cell editor's menu button.
   */
  public PopupMenuButton getMenuButton()
  {
    // This can return null before the cell editor is created in _init. Callers in this class only
    // use it after that point.
    if(_cellEditor != null)
    {
      return _cellEditor.getMenuButton();
    }
    else
    {
      return null;
    }
  }

  /**
   * Show or hide the menu button at a cell depending on whether
   * the model has a menu button for that cell.
   */
  public void tryShowMenuButton(int row,int column)
  {
    // The single shared menu button is moved between cells rather than created per cell.
    if (_model.hasMenuButton(row,column))
    {
      // move menu button to cell
      getMenuButton().moveToCell(row,column,this);
    }
    else // hide menu button
    {
      hideMenuButton();
    }
  }
  
  /**
  * Override width of specified button to expand text.
  * @param button Button to adjust.
  * @param pixels Number of pixels to adjust (can be negative, positive, or 0).
  */
  void overrideEllipsisButtonWidth(AbstractButton button,int pixels)
  {
    FontMetrics fm = button.getFontMetrics(button.getFont());
    int width = fm.stringWidth(button.getText());

    // The width is the text width plus the adjustment. A negative value narrows the button below
    // its text. The preferred height is kept.
    button.setPreferredSize(new Dimension(width + pixels,button.getPreferredSize().height));
  }
 
  //----------------------------------------------------------------------------
  //  MLCOLUMNMAPPINGEDITORCHANGELISTENER METHODS
  //----------------------------------------------------------------------------
 
   /**
   * Adds MLColumnMappingEditorChangeListener listener to this component.
   */
  void addColumnMappingEditorChangeListener(MLColumnMappingEditorChangeListener listener)
  {
    _listeners.add(MLColumnMappingEditorChangeListener.class,listener);
  }

  /**
   * Removes MLColumnMappingEditorChangeListener listener from this component.
   */
  void removeColumnMappingEditorChangeListener(MLColumnMappingEditorChangeListener listener)
  {
    _listeners.remove(MLColumnMappingEditorChangeListener.class,listener);
  }

  /**
   * Constructs and fires MLColumnMappingEditorChangeEvent.
   */
  protected void fireColumnMappingEditorValueChanged(int row,int column,Object oldValue)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorChangeEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorChangeListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorChangeEvent(this,row,column,oldValue);
        }

        ((MLColumnMappingEditorChangeListener)listeners[i+1]).valueChanged(evt);
      }
    }
  }

  //----------------------------------------------------------------------------
  //  MLCOLUMNMAPPINGEDITOREDITORLISTENER METHODS
  //----------------------------------------------------------------------------
 
   /**
   * Adds MLColumnMappingEditorEditorListener listener to this component.
   */
  void addColumnMappingEditorEditorListener(MLColumnMappingEditorEditorListener listener)
  {
    _listeners.add(MLColumnMappingEditorEditorListener.class,listener);
  }

  /**
   * Removes MLColumnMappingEditorEditorListener listener from this component.
   */
  void removeColumnMappingEditorEditorListener(MLColumnMappingEditorEditorListener listener)
  {
    _listeners.remove(MLColumnMappingEditorEditorListener.class,listener);
  }
  
  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected boolean fireColumnMappingEditorEditingStarting(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        // The first listener that vetoes stops the walk and returns false. Listeners registered
        // earlier are not asked. With no listeners the result is true.
        if (!((MLColumnMappingEditorEditorListener)listeners[i+1]).editingStarting(evt))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected void fireColumnMappingEditorEditingStarted(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        ((MLColumnMappingEditorEditorListener)listeners[i+1]).editingStarted(evt);
      }
    }
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected boolean fireColumnMappingEditorEditingStopping(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        if (!((MLColumnMappingEditorEditorListener)listeners[i+1]).editingStopping(evt))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected void fireColumnMappingEditorEditingStopped(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        ((MLColumnMappingEditorEditorListener)listeners[i+1]).editingStopped(evt);
      }
    }
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected boolean fireColumnMappingEditorEditingCanceling(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        if (!((MLColumnMappingEditorEditorListener)listeners[i+1]).editingCanceling(evt))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected void fireColumnMappingEditorEditingCanceled(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        ((MLColumnMappingEditorEditorListener)listeners[i+1]).editingCanceled(evt);
      }
    }
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected boolean fireColumnMappingEditorEditingCommitting(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        if (!((MLColumnMappingEditorEditorListener)listeners[i+1]).editingCommitting(evt))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected void fireColumnMappingEditorEditingCommitted(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        ((MLColumnMappingEditorEditorListener)listeners[i+1]).editingCommitted(evt);
      }
    }
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected boolean fireColumnMappingEditorEditingReverting(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        if (!((MLColumnMappingEditorEditorListener)listeners[i+1]).editingReverting(evt))
        {
          return false;
        }
      }
    }

    return true;
  }

  /**
   * Constructs and fires MLColumnMappingEditorEditorEvent.
   */
  protected void fireColumnMappingEditorEditingReverted(int row,int column)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorEditorEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorEditorListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorEditorEvent(this,row,column);
        }

        ((MLColumnMappingEditorEditorListener)listeners[i+1]).editingReverted(evt);
      }
    }
  }
 
  //----------------------------------------------------------------------------
  //  MLCOLUMNMAPPINGEDITORPOPUPLISTENER METHODS
  //----------------------------------------------------------------------------
 
   /**
   * Adds MLColumnMappingEditorPopupListener listener to this component.
   */
  void addColumnMappingEditorPopupListener(MLColumnMappingEditorPopupListener listener)
  {
    _listeners.add(MLColumnMappingEditorPopupListener.class,listener);
  }

  /**
   * Removes MLColumnMappingEditorPopupListener listener from this component.
   */
  void removeColumnMappingEditorPopupListener(MLColumnMappingEditorPopupListener listener)
  {
    _listeners.remove(MLColumnMappingEditorPopupListener.class,listener);
  }

  /**
   * Constructs and fires MLColumnMappingEditorPopupEvent.
   */
  protected void fireColumnMappingEditorPopupMenuRequested(int row,int column,MouseEvent trigger)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorPopupEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorPopupListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorPopupEvent(this,row,column,trigger);
        }

        ((MLColumnMappingEditorPopupListener)listeners[i+1]).popupMenuRequested(evt);
      }
    }
  }

  /**
   * Notifies popup listeners that a popup menu was requested by the given component.
   */
  protected void fireColumnMappingEditorPopupMenuRequested(JComponent invoker)
  {
    Object[] listeners = _listeners.getListenerList();

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorPopupListener.class)
      {
        ((MLColumnMappingEditorPopupListener)listeners[i+1]).popupMenuRequested(invoker);
      }
    }
  }

  //----------------------------------------------------------------------------
  //  MLCOLUMNMAPPINGEDITORHEADERLISTENER METHODS
  //----------------------------------------------------------------------------
 
   /**
   * Adds MLColumnMappingEditorHeaderListener listener to this component.
   */
  void addColumnMappingEditorHeaderListener(MLColumnMappingEditorHeaderListener listener)
  {
    _listeners.add(MLColumnMappingEditorHeaderListener.class,listener);
  }

  /**
   * Removes MLColumnMappingEditorHeaderListener listener from this component.
   */
  void removeColumnMappingEditorHeaderListener(MLColumnMappingEditorHeaderListener listener)
  {
    _listeners.remove(MLColumnMappingEditorHeaderListener.class,listener);
  }

  /**
   * Constructs and fires MLColumnMappingEditorHeaderEvent.
   */
  protected void fireColumnMappingEditorColumnWidthsChanged(int[] oldColumnWidths)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorHeaderEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorHeaderListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorHeaderEvent(this,oldColumnWidths);
        }

        ((MLColumnMappingEditorHeaderListener)listeners[i+1]).columnWidthsChanged(evt);
      }
    }
  }

  /**
   * Constructs and fires MLColumnMappingEditorHeaderEvent.
   */
  protected void fireColumnMappingEditorSortingChanged(int oldSortColumn,boolean oldAscending)
  {
    Object[] listeners = _listeners.getListenerList();
    MLColumnMappingEditorHeaderEvent evt = null;

    // traverse listeners last-to-first
    for (int i = listeners.length-2; i >= 0; i-=2)
    {
      // respond to listener interest
      if (listeners[i] == MLColumnMappingEditorHeaderListener.class)
      {
        if (evt == null)
        {
          evt = new MLColumnMappingEditorHeaderEvent(this,oldSortColumn,oldAscending);
        }

        ((MLColumnMappingEditorHeaderListener)listeners[i+1]).sortingChanged(evt);
      }
    }
  }
 
  //----------------------------------------------------------------------------
  //  DRAW METHODS
  //----------------------------------------------------------------------------
 

  /**
   * Overridden to disable header as well.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // The header can be null while the superclass constructor runs, before _init assigns it.
    if (_header != null)
    {
      _header.setEnabled(enabled);
    }
  }

  //--------------------------------------------------------------------------------------------
  //  COLUMN CHANGE LISTENER METHODS
  //--------------------------------------------------------------------------------------------

  /**
   * Overridden to flag column margin changes so the editor is not removed meanwhile.
   */
  public void columnMarginChanged(ChangeEvent e)
  {
    // The flag stays set only while the superclass handles the margin change, so removeEditor
    // below can tell a resize from a real request to remove the editor.
    _isColumnMarginChanging = true;
    super.columnMarginChanged(e);
    _isColumnMarginChanging = false;
  }

  /**
   * Overridden to keep the editor while column margins are changing.
   */
  public void removeEditor()
  {
    // JTable removes the active editor when column margins change. Returning early keeps an
    // in-progress edit alive while the user drags a column border. Any other caller still removes
    // the editor normally.
    if (_isColumnMarginChanging)
    {
      return;
    }

    super.removeEditor();
  }

  //----------------------------------------------------------------------------
  //  MOUSE LISTENER METHODS
  //----------------------------------------------------------------------------
 
   /**
   * Called when any mouse button is pressed.
   */
  public void mousePressed(MouseEvent e)
  {
    // ignore mouse events when disabled
    if (!isEnabled())
    {
      return;
    }

    Object source = e.getSource();
    Point p = e.getPoint();
    int row = rowAtPoint(p);
    PopupMenuButton button = getMenuButton();

    // user clicked on table or scroll pane or button
    if (source == this || source == _scrollPane || source == _rowHeader || source == button)
    {
      // catches the popup trigger on platforms that report it on mouse down
      if (e.isPopupTrigger())
      {
        _handlePopupTrigger(e);
      }
      // handle press on button - button pressed only if selected
      else if (source == this && isRowSelected(row) && getComponentAt(p) == button)
      {
        e.consume();
        button.emulateMouseDown();
      }
    }
    // user clicked on header
    else if (source == _header)
    {
      // This copies the preferred widths of the first seven columns before the drag or click.
      // mouseReleased and mouseClicked compare against this snapshot. The loop assumes at least
      // seven columns, because both arrays are sized from getColumnCount() in _init.
      for (int i = 0; i < 7; i++)
      {
        _mousePressedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      // getColumnIndexAtX returns -1 when the press is past the last column. That -1 is what
      // blocks sorting on release.
      _mousePressedColumn = _columnModel.getColumnIndexAtX(e.getX());

      // no selection while changing column widths or sorting
      clearSelection();
    }
  }

  /**
   * Called when any mouse button is released.
   */
  public void mouseReleased(MouseEvent e)
  {
    // ignore mouse events when disabled
    if (!isEnabled())
    {
      return;
    }

    Object source = e.getSource();
    Point p = e.getPoint();
    PopupMenuButton button = getMenuButton();

    // user clicked on table or scroll pane or button
    if (source == this || source == _scrollPane || source == _rowHeader || source == button)
    {
      // catches the popup trigger on platforms that report it on mouse up
      if (e.isPopupTrigger())
      {
        _handlePopupTrigger(e);
      }
      // clicking the empty scroll pane area clears the selection
      else if (source == _scrollPane)
      {
        clearSelection();
      }
    }
    // user clicked on header
    else if (source == _header)
    {
      for (int i = 0; i < 7; i++)
      {
        _mouseReleasedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      _mouseReleasedColumn = _columnModel.getColumnIndexAtX(e.getX());

      // force callback method to be called when pressed/released column widths change
      if (!Arrays.equals(_mousePressedWidths,_mouseReleasedWidths))
      {
        fireColumnMappingEditorColumnWidthsChanged(_mouseReleasedWidths);
      }
      // sort if press/release on same valid column and not in the resize zone
      else if (_mousePressedColumn == _mouseReleasedColumn && _mousePressedColumn != -1 && !SybTableHeaderUI.mouseIsInSizingZone(_header))
      {
        // Clicking the column that is already the sort column flips the direction. Clicking any
        // other column starts ascending. For example, with sort column 1 ascending, a click on 1
        // gives descending and a click on 2 gives ascending.
        sort(_mouseReleasedColumn,_mouseReleasedColumn == _model.getSortColumn()? !_model.isAscending() : true);
      }
    }

    // release a pressed menu button and click it if the mouse is still over it
    if (button.isPressed())
    {
      button.emulateMouseUp();

      if (getComponentAt(p) == button)
      {
        button.doClick();
      }
    }
  }

  /**
   * Called when mouse button is clicked.
   */
  public void mouseClicked(MouseEvent e)
  {
    // ignore mouse events when disabled
    if (!isEnabled())
    {
      return;
    }

    Object source = e.getSource();

    // user clicked on header
    if (source == _header)
    {
      // force callback method to be called when pressed/released column widths change
      for (int i = 0; i < 7; i++)
      {
        _mouseReleasedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      if (!Arrays.equals(_mousePressedWidths,_mouseReleasedWidths))
      {
        fireColumnMappingEditorColumnWidthsChanged(_mouseReleasedWidths);
      }
    }
  }

  /**
   * Called when mouse cursor enters component.
   */
  public void mouseEntered(MouseEvent e)
  {
  }

  /**
   * Called when mouse cursor exits component.
   */
  public void mouseExited(MouseEvent e)
  {
  }
 
  //----------------------------------------------------------------------------
  //  ACTION LISTENER METHODS
  //----------------------------------------------------------------------------
 
    /**
   * Called when action fired from component.
   */
  public void actionPerformed(ActionEvent e)
  {
    Object source = e.getSource();
    
    if (source == getMenuButton())
    {
      // the menu button requests the popup
      _buttonCausedPopup = true;
      fireColumnMappingEditorPopupMenuRequested((PopupMenuButton)source);
    }
  }
 
  //----------------------------------------------------------------------------
  //  PRIVATE METHODS
  //----------------------------------------------------------------------------
 
  /**
   * Processes a popup trigger for the table mapping editor.
   */
  private void _handlePopupTrigger(MouseEvent e)
  {
    Object source = e.getSource();
    Point p = e.getPoint();
    int row = rowAtPoint(p);
    int column = columnAtPoint(p);
    Rectangle rowRect = getCellRect(row,0,true);
    Rectangle rect = getVisibleRect();

    // This is cleared before the popup is requested. Listeners checking buttonCausedPopup then see
    // a mouse-triggered popup, not a stale button press.
    _buttonCausedPopup = false;

    // user clicked on table or row header
    if (source == this || source == _rowHeader)
    {
      // A right-click on an unselected row replaces the selection with that row, so the popup acts
      // on the row under the pointer. A right-click inside an existing selection keeps the whole
      // selection.
      if (row != -1 && !isRowSelected(row))
      {
        setRowSelectionInterval(row,row);

        // scroll the selected row into view
        rect.setBounds(rect.x,rowRect.y,rect.width,rowRect.height);
        scrollRectToVisible(rect);
      }
    }
    // user clicked on scroll pane
    else if (source == _scrollPane)
    {
      clearSelection();
    }
    
    // This fires even when row or column is -1, for example on empty table area. Listeners must
    // handle a popup with no cell.
    fireColumnMappingEditorPopupMenuRequested(row,column,e);
  }
  
  /**
   * Reverts modifications of the selected rows; if a reverted mapping is enabled
   * and has a remote column, another enabled mapping using the same remote column
   * is disabled.
   */
  private boolean _undoMappings()
  {
    int[] selectedRows = getSelectedRows();


    // Rows are walked from last selected to first. Each row is handled on its own, and undo never
    // changes the row count, so indexes stay valid.
    for (int i = selectedRows.length-1; i >= 0; i--)
    {
      int row = selectedRows[i];
      MLColumnMappingEditorMapping rowMapping = _model.getRow(row);
      
      // New rows and unmodified rows have nothing to revert and are skipped.
      if (rowMapping.isNew() || !rowMapping.isModified())
      {
        continue;
      }

      rowMapping.cancelModify();

      ColumnMapping colMapping = rowMapping.getColumnMapping();
      // The row is repainted right after cancelModify, before any duplicate is disabled. The
      // reverted values then show even if the loop continues early.
      _model.fireTableRowsUpdated(row,row);
      DColumnReference remoteColumn = colMapping.getRemoteColumn();
      // Only a reverted mapping that is enabled and has a remote column can clash with another
      // row. Disabled rows or rows with no remote column never disable others.
      if (!colMapping.isEnabled() || remoteColumn == null)
      {
        continue;
      }

      Vector<MLColumnMappingEditorMapping> vec = _model.getDataVector();
      for (int j=0; j<vec.size(); j++)
      {
        MLColumnMappingEditorMapping possibleDup = vec.get(j);
        ColumnMapping colMapping2 = possibleDup.getColumnMapping();
        // The comparison is by identity, so only the exact mapping object being reverted is
        // skipped.
        if (colMapping2 == colMapping)
        {
          // skip the reverted mapping itself
          continue;
        }

        DColumnReference remoteColumn2 = colMapping2.getRemoteColumn();
        // remoteColumn is known to be non-null here, so equals is called on it. A row whose remote
        // column is null never matches.
        if (!remoteColumn.equals(remoteColumn2))
        {
          continue;
        }

        if (!colMapping2.isEnabled())
        {
          continue;
        }

        // another enabled mapping uses the same remote column - disable it
        colMapping2.setEnabled(false);
        // j indexes the model's data vector and is used directly as the row to repaint.
        _model.fireTableRowsUpdated(j,j);

        // only the first duplicate is handled
        break;
      }
    }
    
    // The result is always true.
    return true;
  }

  private boolean _isLoadSaveDebuggingEnabled()
  {
    return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLColumnMappingEditor.+loadSave");
  }
  
  //--------------------------------------------------------------------------------------------
  //  MEMBER VARIABLES
  //--------------------------------------------------------------------------------------------

  // listeners for this component
  private EventListenerList _listeners = new EventListenerList();
  
  // the schema model for the sync model being edited
  private DatabaseSyncModel _databaseSyncModel;

  // source mapping
  private MLTableMappingEditorMapping _mapping;

  // the scroll pane containing this component
  private JScrollPane _scrollPane;
  
  // the column header and renderers
  private JTableHeader _header;
  private MLColumnMappingEditorTableHeaderRenderer _headerRenderer;
  
  // the row header and renderers
  private SybRowHeader _rowHeader;

  // the model and column model and renderer/editors
  private MLColumnMappingEditorTableModel _model;
  private TableColumnModel _columnModel;
  private MLColumnMappingEditorTableCellRenderer _cellRenderer;
  private MLColumnMappingEditorTableCellEditor _cellEditor;
  private boolean _isAutoStopCellEditingEnabled;
  
  // key listeners for manually directing next, shift-next, next row, previous, and previous row
  private MLColumnMappingEditorNavigationKeyListener _nextCellListener;
  private MLColumnMappingEditorNavigationKeyListener _prevCellListener;
  private MLColumnMappingEditorNavigationKeyListener _previousRowListener;
  private MLColumnMappingEditorNavigationKeyListener _nextRowListener;

  // key listener for handling undo operations
  private MLColumnMappingEditorClipboardKeyListener _undoListener;
  
  // column widths and columns at header press/release, used to detect width changes and sort clicks
  private int _mousePressedWidths[];
  private int _mouseReleasedWidths[];
  private int _mousePressedColumn;
  private int _mouseReleasedColumn;
  
  // determines whether user button press caused a popup menu request
  private boolean _buttonCausedPopup = false;
  
  // set while column margins change so the editor is not removed
  private boolean _isColumnMarginChanging;
}
