package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.util.Dbg;
import com.sybase.util.SybListSelectionModel;
import com.sybase.util.SybRowHeader;
import com.sybase.util.SybTableHeaderUI;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.jdbc.DatabaseKind;
import welredex.ml.design.mapping.ConflictDetection;
import welredex.ml.design.mapping.ConflictResolution;
import welredex.ml.design.mapping.DownloadDeleteSubset;
import welredex.ml.design.mapping.DownloadSubset;
import welredex.ml.design.mapping.DownloadType;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.Factory;

import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentEvent;
import java.awt.event.ComponentListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EventObject;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/****************************************************************************/
/**
* A table mapping editor.
****************************************************************************
*/
class MLTableMappingEditor extends AbstractMenuButtonTable implements
                                                         MouseListener,
                                                         ComponentListener,
                                                         ActionListener
{
  /****************************************************************************/
  /**
  * Create a table mapping editor.
  *
  * @param   fullFunction  If true, create full function edit table.
  *                        If false, create basic function edit table.
  ****************************************************************************
  */
  MLTableMappingEditor(boolean fullFunction)
  {
    // Determine if the table is for use in the full function page or basic
    // function page.
    _isFullyFunctionalEditor = fullFunction;
    
    // Set how many columns are visible.
    _viewColumnCount = _isFullyFunctionalEditor ? 4
                                                : 3;

    // Initialize the table mapping editor.
    _init();
  }


  /****************************************************************************/
  /**
  * Initialize the table mapping editor.
  ****************************************************************************
  */
  private void _init()
  {
    // Embed the table inside of a scroll pane.
    _scrollPane = new JScrollPane(this);

    // Use a custom selection model.
    setSelectionModel(new SybListSelectionModel());

    // Get the table's header.
    _header = getTableHeader();
    _header.setReorderingAllowed(false);

    // Create the table header renderer.
    _headerRenderer = new MLTableMappingEditorTableHeaderRenderer(this);
    _header.setDefaultRenderer(_headerRenderer);

    if (_isFullyFunctionalEditor)
    {
      // Create a custom row header.
      _rowHeader = new SybRowHeader(this);
      _rowHeader.setDefaultRenderer(Integer.class,
        new MLTableMappingEditorRowHeaderTableCellRenderer(this));
      _scrollPane.setRowHeaderView(_rowHeader);
    }

    // Create a table model to store the table mapping options.
    _model = new MLTableMappingEditorTableModel(this);

    // Set the model for the embedded table.
    setAutoCreateColumnsFromModel(false);
    // The model is set before the columns are added. Each TableColumn below refers to a model
    // index that must already exist here.
    setModel(_model);

    // Get the model index for each column.
    for (int i = 0; i < _viewColumnCount; i++)
    {
      // Create a new column with the model index.
      int modelIndex = convertColumnIndexToModel(i);
      addColumn(new TableColumn(modelIndex));
    }
    
    // Create arrays to store the width of each column when the mouse
    // is pressed and when the mouse is released on the table header.
    _mousePressedWidths = new int[_viewColumnCount];
    _mouseReleasedWidths = new int[_viewColumnCount];

    // Get the column model.
    _columnModel = getColumnModel();

    // Create the cell editor and cell renderer to go with the model.
    _cellRenderer = new MLTableMappingEditorTableCellRenderer(this);
    _cellEditor = new MLTableMappingEditorTableCellEditor(this,
                                                          _isFullyFunctionalEditor);
    // Stored for other classes to read through isAutoStopCellEditingEnabled. Nothing in this class
    // reads it.
    _isAutoStopCellEditingEnabled = true;

    // Assign the cell renderer and cell editor to each column.
    for (int i = 0; i < _viewColumnCount; i++)
    {
      TableColumn column = _columnModel.getColumn(i);
      // getColumnWidth takes a view index and converts it itself, so i is passed unchanged.
      column.setPreferredWidth(getColumnWidth(i));
      column.setCellRenderer(_cellRenderer);
      column.setCellEditor(_cellEditor);
    }

    // Configure how the table responds to resizing & selecting.
    setRowSelectionAllowed(true);
    setColumnSelectionAllowed(false);
    // Columns keep their set widths instead of stretching to the viewport. In the basic editor,
    // _autoResizeColumns does the fitting instead.
    setAutoResizeMode(AUTO_RESIZE_OFF);
    setShowGrid(true);
    // Two extra pixels on the default row height, presumably room for the editor components drawn
    // in the cells.
    setRowHeight(getRowHeight() + 2);

    // Reassign the tab, shift tab, arrow, and undo/delete keys.
    InputMap inMap = getInputMap(WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
    ActionMap actMap = getActionMap();

    // Store the default tab action.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, 0), "MLTableMappingEditorTab");
    // The stock action is captured before the key is rebound. This lets the navigation listener
    // fall back on the default behaviour.
    Action a = actMap.get("selectNextColumnCell");
    // The numeric argument picks the navigation variant inside the listener. The four listeners
    // below differ only in this number and the wrapped action.
    _nextCellListener = new MLTableMappingEditorNavigationKeyListener(this, 0, a);
    actMap.put("MLTableMappingEditorTab", _nextCellListener);

    // Reassign shift tab key.  Override default behavior.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_TAB, InputEvent.SHIFT_MASK), "MLTableMappingEditorShiftTab");
    a = actMap.get("selectPreviousColumnCell");
    _prevCellListener = new MLTableMappingEditorNavigationKeyListener(this, 1, a);
    actMap.put("MLTableMappingEditorShiftTab", _prevCellListener);

    // Reassign up arrow key.  Override default behavior.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_UP, 0), "MLTableMappingEditorUp");
    a = actMap.get("selectPreviousRow");
    _previousRowListener = new MLTableMappingEditorNavigationKeyListener(this, 3, a);
    actMap.put("MLTableMappingEditorUp", _previousRowListener);

    // Reassign down arrow key.  Override default behavior.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DOWN, 0), "MLTableMappingEditorDown");
    a = actMap.get("selectNextRow");
    _nextRowListener = new MLTableMappingEditorNavigationKeyListener(this, 2, a);
    actMap.put("MLTableMappingEditorDown", _nextRowListener);

    // Reassign the ctrl-Z key to handle undo.  Override default behavior.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_Z, InputEvent.CTRL_MASK), "undo");
    _undoListener = new MLTableMappingEditorClipboardKeyListener(this, 109);
    actMap.put("undo", _undoListener);

    // Reassign the delete key to handle "Delete Remote Table".  Override default behavior.
    inMap.put(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), "delete");
    _deleteListener = new MLTableMappingEditorClipboardKeyListener(this, 106);
    actMap.put("delete", _deleteListener);

    // Add event listeners.
    addMouseListener(this);
    _header.addMouseListener(this);

    // Listeners are attached according to the editor kind. destroy removes exactly the same set
    // under the same test, so the two blocks must stay in step.
    if (_isFullyFunctionalEditor)
    {
      _scrollPane.addMouseListener(this);
      _rowHeader.addMouseListener(this);
    }
    else
    {
      // Only the basic editor tracks viewport resizes, so only it fits columns to the visible
      // width through componentResized.
      _scrollPane.getViewport().addComponentListener(this);
    }

    // getMenuButton comes from the cell editor, which is created above. Moving this block before
    // the cell editor is created would make getMenuButton return null here.
    getMenuButton().addActionListener(this);
    // The focus listener registrations pass this class, which must therefore also satisfy the
    // focus listener type, presumably through AbstractMenuButtonTable.
    getMenuButton().addFocusListener(this);
    getMenuButton().addMouseListener(this);

    getSelectionModel().addListSelectionListener(this);
    // columnModel is the inherited JTable field, not _columnModel. Both refer to the same model
    // after setModel and the columns are added.
    columnModel.getSelectionModel().addListSelectionListener(this);

    addKeyListener(this);
    addFocusListener(this);
  }


  /****************************************************************************/
  /**
  * Add a column to this JTable.  Updates the cell editor, cell renderer,
  * and _mouse*Widths arrays accordingly.
  *
  * @param   column  The model index of the new column.
  *
  * @see     #removeColumns
  ****************************************************************************
  */
  public void addColumns(int column)
  {
    // Increment count of visible columns.
    _viewColumnCount++;

    // Add a new column to the column model.
    _columnModel.addColumn(new TableColumn(column));

    // Make the _mouse*Widths arrays the same length as the new column count.
    _mousePressedWidths = new int[_viewColumnCount];
    _mouseReleasedWidths = new int[_viewColumnCount];

    // Get the newly added column and set its cell editor, cell renderer,
    // and preferred width.
    TableColumn newColumn = _columnModel.getColumn(_viewColumnCount - 1);
    newColumn.setPreferredWidth(getColumnWidth(_viewColumnCount - 1));
    newColumn.setCellRenderer(_cellRenderer);
    newColumn.setCellEditor(_cellEditor);

    // Determine where in the view model the new column should be
    // positioned based upon the new model index.  Look at the
    // previous view column's model index and move left one
    // view column at a time until its model index is smaller.

    int sourceIndex = _viewColumnCount - 1;
    int destIndex = sourceIndex;
    // The loop relies on an existing column to the left with a smaller model index. In the full
    // editor, model column 0 at view position 0 usually provides it.
    while(_columnModel.getColumn(destIndex - 1).getModelIndex() > column)
    {
      destIndex--;
    }

    // If the new column needs to be moved to a different view index, do so.
    if(destIndex < sourceIndex)
    {
      // Moved only when needed, so appending a column with the largest model index does not fire a
      // column-moved event.
      _columnModel.moveColumn(sourceIndex, destIndex);
    }
  }


  /****************************************************************************/
  /**
  * Removes a column from this JTable.  Updates the _mouse*Widths arrays
  * accordingly.
  *
  * @param   column  The model index of the removed column.
  *
  * @see     #addColumns
  ****************************************************************************
  */
  public void removeColumns(int column)
  {
    // Decrement count of visible columns.
    _viewColumnCount--;

    // Make the _mouse*Widths arrays the same length as the new column count.
    _mousePressedWidths = new int[_viewColumnCount];
    _mouseReleasedWidths = new int[_viewColumnCount];

    // Remove the removed column from the column model.
    int viewIndex = getColumnPositionInModel(column);
    if(viewIndex != -1)
    {
      TableColumn removedColumn = _columnModel.getColumn(viewIndex);
      _columnModel.removeColumn(removedColumn);
    }
  }


  /****************************************************************************/
  /**
  * Get the position in the column model of the column with the given model
  * index.
  *
  * @param   modelIndex The model index to locate.
  *
  * @return  The position in the column model or -1 if not found.
  *
  * @see     #removeColumns
  ****************************************************************************
  */
  public int getColumnPositionInModel(int modelIndex)
  {
    // Linear search over the visible columns. The first match wins. Model indices are expected to
    // be unique among the columns.
    for(int i = 0; i < _columnModel.getColumnCount(); i++)
    {
      int currentModelIndex = _columnModel.getColumn(i).getModelIndex();
      if(currentModelIndex == modelIndex)
      {
        return i;
      }
    }
    return -1;
  }


  /****************************************************************************/
  /**
  * Destroy the table mapping editor.
  ****************************************************************************
  */
  public void destroy()
  {
    // Cancel any current edits.
    if (isEditing())
    {
      cancelCellEditing();
    }

    // Remove listeners.
    removeMouseListener(this);
    _header.removeMouseListener(this);

    if (_isFullyFunctionalEditor)
    {
      _scrollPane.removeMouseListener(this);
      _rowHeader.removeMouseListener(this);
    }
    else
    {
      _scrollPane.getViewport().removeComponentListener(this);
    }

    // Called while _cellEditor is still set. After the field is nulled below, getMenuButton
    // returns null and these calls would fail.
    getMenuButton().removeActionListener(this);
    getMenuButton().removeFocusListener(this);
    getMenuButton().removeMouseListener(this);

    getSelectionModel().removeListSelectionListener(this);
    columnModel.getSelectionModel().removeListSelectionListener(this);

    removeKeyListener(this);
    removeFocusListener(this);

    // Destroy components.
    if (_headerRenderer != null)
    {
      _headerRenderer.destroy();
    }

    if (_rowHeader != null)
    {
      _rowHeader.destroy();
    }

    if (_model != null)
    {
      _model.destroy();
    }

    if (_cellRenderer != null)
    {
      _cellRenderer.destroy();
    }

    if (_cellEditor != null)
    {
      _cellEditor.destroy();
    }
    
    if (_nextCellListener != null)
    {
      _nextCellListener.destroy();
    }
    
    if (_prevCellListener != null)
    {
      _prevCellListener.destroy();
    }
    
    if (_previousRowListener != null)
    {
      _previousRowListener.destroy();
    }
    
    if (_nextRowListener != null)
    {
      _nextRowListener.destroy();
    }
    
    if (_undoListener != null)
    {
      _undoListener.destroy();
    }
    
    if (_deleteListener != null)
    {
      _deleteListener.destroy();
    }
    
    // Clean-up.
    _listeners = null;
    _mousePressedWidths = null;
    _mouseReleasedWidths = null;
    _databaseSyncModel = null;
    _scrollPane = null;
    _header = null;
    _headerRenderer = null;
    _rowHeader = null;
    _model = null;
    _columnModel = null;
    _cellRenderer = null;
    // With _cellEditor null, stopCellEditing and cancelCellEditing become no-ops that return
    // harmlessly, and editCellAt refuses to edit.
    _cellEditor = null;
    _nextCellListener = null;
    _prevCellListener = null;
    _previousRowListener = null;
    _nextRowListener = null;
    _undoListener = null;
    _deleteListener = null;
  }


  /****************************************************************************/
  /**
  * Get the synchronization model BO that contains this editor.
  *
  * @return  The synchronization model BO.
  *
  * @see #setSyncModelBO
  ****************************************************************************
  */
  SyncModelBO getSyncModelBO()
  {
    // May be null while the BO is not being edited. _addTableMappings passes it on unchecked.
    return _syncModelBO;
  }


  /****************************************************************************/
  /**
  * Set the synchronization model BO that contains this editor.
  *
  * @param syncModelBO  The synchronization model BO.  This may be null
  *                     if the BO is not presently being edited.
  *
  * @see #getSyncModelBO
  ****************************************************************************
  */
  void setSyncModelBO(SyncModelBO syncModelBO)
  {
    _syncModelBO = syncModelBO;
  }


  /****************************************************************************/
  /**
  * Get the synchronization model DOM that this editor displays and edits.
  *
  * @return  The DOM or null.
  *
  * @see #setDatabaseSyncModel
  ****************************************************************************
  */
  DatabaseSyncModel getDatabaseSyncModel()
  {
    // loadFromMemory, saveToMemory, setSelectedMappingDirection and _updateRemoteSchema all
    // dereference this without a null check. Callers must set it first.
    return _databaseSyncModel;
  }


  /****************************************************************************/
  /**
  * Set the synchronization model DOM that this editor displays and edits.
  *
  * @param dsm  The DOM or null.
  *
  * @see #getDatabaseSyncModel
  * @see #loadFromMemory
  * @see #saveToMemory
  ****************************************************************************
  */
  void setDatabaseSyncModel(DatabaseSyncModel dsm)
  {
    _databaseSyncModel = dsm;
  }


  /****************************************************************************/
  /**
  * Get the scroll pane that this table is added onto by default.
  *
  * @return The <code>JScrollPane</code>.
  ****************************************************************************
  */
  JScrollPane getScrollPane()
  {
    return _scrollPane;
  }


  /****************************************************************************/
  /**
  * Get the custom row header.
  *
  * @return The <code>SybRowHeader</code>.
  ****************************************************************************
  */
  SybRowHeader getRowHeader()
  {
    return _rowHeader;
  }


  /****************************************************************************/
  /**
  * Get whether auto-stop cell editing is enabled.
  *
  * @see #setAutoStopCellEditingEnabled
  ****************************************************************************
  */
  boolean isAutoStopCellEditingEnabled()
  {
    return _isAutoStopCellEditingEnabled;
  }


  /****************************************************************************/
  /**
  * Set whether auto-stop cell editing is enabled.
  *
  * @see #isAutoStopCellEditingEnabled
  ****************************************************************************
  */
  void setAutoStopCellEditingEnabled(boolean enabled)
  {
    _isAutoStopCellEditingEnabled = enabled;
  }


  /****************************************************************************/
  /**
  * Returns true if the table mapping editor has been modified.
  ****************************************************************************
  */
  boolean isModified()
  {
    // Get the table mappings in the UI and store in DOM model only
    // those table mappings that are not marked for deletion.
    saveToMemory();

    // Go through all the rows and if a mapping was added or removed,
    // or if a mapping was modified return true.
    int rows = getRowCount();

    for(int i = 0; i < rows; i++)
    {
      MLTableMappingEditorMapping mapping = _model.getRow(i);

      // New, edited and deletion-marked rows all count as modifications. A row that is only
      // unsynchronized counts only if that also sets one of these flags.
      if(mapping.isNew() || mapping.isModified() || mapping.isMarkedForDeletion())
      {
        return true;
      }
    }

    return false;
  }


  /****************************************************************************/
  /**
  * Clear all modified flags.
  *
  * @param  reset  If true, nothing is done.
  *                If false, then just clear all of the modified flags.
  ****************************************************************************
  */
  void clearModified(boolean reset)
  {
    // The parameter works backwards from its name: true does nothing and false clears the flags.
    if(!reset)
    {
      // Loop through rows in reverse order.
      for(int i = getRowCount() - 1; i >= 0; i--)
      {
        MLTableMappingEditorMapping mapping = _model.getRow(i);

        if(mapping.isNew())
        {
          // Once the mapping is accepted it is no longer new. beginModify then takes the current
          // values as the new baseline for later undo.
          mapping.setNew(false);
          mapping.beginModify();
          _model.fireTableRowsUpdated(i, i);
        }
        else if(mapping.isMarkedForDeletion())
        {
          // Deletion-marked rows are dropped from the model only now, when the changes are
          // accepted.
          _model.removeRow(i);
        }
        else if(mapping.isModified())
        {
          mapping.beginModify();
          _model.fireTableRowsUpdated(i, i);
        }
      }
    }
  }


  /****************************************************************************/
  /**
  * Get the table mapping that corresponds to the given row.
  *
  * @param row  The row corresponding to the mapping to return.
  *
  * @return  The table mapping.
  ****************************************************************************
  */
  TableMapping getTableMapping(int row)
  {
    // The row is a model index, and it equals the view index here because the overrides at the end
    // of the class never convert rows.
    return _model.getRow(row).getTableMapping();
  }


  /****************************************************************************/
  /**
  * Get the tool tip text for the column.
  * Note: Column is the view index, not the model index.
  ****************************************************************************
  */
  String getColumnToolTip(int column)
  {
    String toolTip;
    
    // All three COLUMN_* arrays are indexed by model column, so every view index is converted
    // first.
    column = convertColumnIndexToModel(column);
    
    // Use the column tool tip if non-null and non-empty.
    // Otherwise, use the column name.
    toolTip = MLTableMappingEditorTableModel.COLUMN_TOOLTIPS[column];
    // An empty or missing tooltip falls back to the column title, so the header always shows some
    // text.
    toolTip = toolTip != null && toolTip.length() > 0 ?
              toolTip :
              MLTableMappingEditorTableModel.COLUMN_NAMES[column];
    
    return toolTip;
  }


  /****************************************************************************/
  /**
  * Get the width of the column.
  * Note: Column is the view index, not the model index.
  ****************************************************************************
  */
  int getColumnWidth(int column)
  {
    column = convertColumnIndexToModel(column);
    return MLTableMappingEditorTableModel.COLUMN_WIDTHS[column];
  }


  /****************************************************************************/
  /**
  * Get the alignment of the text in the column.
  * Note: Column is the view index, not the model index.
  ****************************************************************************
  */
  int getColumnAlignment(int column)
  {
    column = convertColumnIndexToModel(column);
    return MLTableMappingEditorTableModel.COLUMN_ALIGNMENTS[column];
  }


  /****************************************************************************/
  /**
  * Load the table mapping editor with the DOM table mappings.
  * This method converts each DOM mapping to a new table mapping editor mapping
  * and then sets the model data vector.
  ****************************************************************************
  */
  void loadFromMemory()
  {
    // Get the old table mapping array from the DOM.
    TableMapping[] maps = _databaseSyncModel.getTableMappings();

    // Create a new vector to store the MLTableMappingEditorMappings.
    Vector data = new Vector();

    // Populate the vector with MLTableMappingEditorMappings created from DOM mappings.
    for(TableMapping tableMapping : maps)
    {
      MLTableMappingEditorMapping mapping = new MLTableMappingEditorMapping(tableMapping);
      // beginModify records the loaded values as the baseline that cancelModify later restores,
      // and that isModified measures against.
      mapping.beginModify();
      data.add(mapping);
    }
    
    // The cell editor is populated after the data is set, so it sees the mappings just loaded.
    _model.setDataVector(data);
    
    // Fill the cell editor data structures with the DOM mappings.
    _cellEditor.populate();
  }


  /****************************************************************************/
  /**
  * Save the modified mappings to the DOM.
  * If any remote tables were deleted, skip over the MLTableMappingEditorMapping
  * in the mapping vector.
  ****************************************************************************
  */
  void saveToMemory()
  {
    // Create an ArrayList to store the TableMapping objects.
    ArrayList tableMappings = new ArrayList();

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }
    
    // If a mapping was not marked for deletion, add the mapping to the list.
    int rows = getRowCount();
    for(int i = 0; i < rows; i++)
    {
      MLTableMappingEditorMapping mapping = _model.getRow(i);

      // Deletion-marked rows are left out, so the DOM sees them as deleted. The rows themselves
      // stay in the model until clearModified.
      if(!mapping.isMarkedForDeletion())
      {
        tableMappings.add(mapping.getTableMapping());
      }
    }

    // Set the models table mapping array to the list.
    _databaseSyncModel.setTableMappings((TableMapping[]) tableMappings.toArray(new TableMapping[tableMappings.size()]));
  }


  /****************************************************************************/
  /**
  * Save the remote schema table deletions to the DOM.
  ****************************************************************************
  */
  void saveRemoteSchemaDeletionsToMemory()
  {
    // Create a list to store the TableMapping objects.
    List tableMappings = new ArrayList();

    // Store only the synchronized mappings that are not marked for deletion.
    int rows = getRowCount();
    for(int i = 0; i < rows; i++)
    {
      MLTableMappingEditorMapping mapping = _model.getRow(i);
      TableMapping data = mapping.getTableMapping();

      // Unlike saveToMemory, this also drops rows that are no longer synchronized.
      if(!mapping.isMarkedForDeletion() && mapping.isSynchronized())
      {
        tableMappings.add(data);
      }
    }

    // Set the models table mapping array to the list.
    _databaseSyncModel.setTableMappings((TableMapping[]) tableMappings.toArray(new TableMapping[tableMappings.size()]));
  }


  /****************************************************************************/
  /**
  * Get the mapping direction of the selected table mappings.
  *
  * @return  The selected mapping direction or <code>null</code>
  *          if the selected mapping directions are different or no mappings
  *          are selected.
  *
  * @see #setSelectedMappingDirection
  ****************************************************************************
  */
  MappingDirection getSelectedMappingDirection()
  {
    MappingDirection direction = null;
    int[]            rows;
    int              i;

    // The count is kept in i. It is used for the single-row shortcut below before i is reused as
    // the loop index.
    if ((i = getSelectedRowCount()) == 0)
    {
      // No rows are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first mapping direction (model column 2).
    rows      = getSelectedRows();
    // Model column 2 holds the mapping direction. The magic number is shared with the setter and
    // isSelectedMappingDirectionNotSynchronized.
    direction = (MappingDirection)
                _model.getValueAt(rows[0], 2);

    // Check to see if all the mapping directions are the same.
    if (i == 1)
    {
      return direction;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
      // Values are compared by reference. Mixed directions, or a mix of null and non-null, give
      // null, the same answer as "no selection".
      if (direction != (MappingDirection)
                       _model.getValueAt(rows[i], 2))
      {
        // Two or more rows have different mapping directions.
        return null;
      }
    }

    return direction;
  }


  /****************************************************************************/
  /**
  * Get if the mapping directions of the selected table mappings are
  * <em>not</em> synchronized.  This will return <code>true</code> only if all
  * selected rows have a <code>null</code> mapping direction.  <br>
  * <br>
  * Example A: No rows are selected: return <code>false</code>. <br>
  * Example B: All selected rows have a <code>null</code> mapping direction:
  *            return <code>true</code>.<br>
  * Example C: Not all selected rows have a <code>null</code> mapping direction:
  *            return <code>false</code>.
  *
  * @return  <code>true</code> if the mapping directions of the selected
  *          rows are <em>not</em> synchronized, that is all of the selected
  *          rows have a <code>null</code> mapping direction.<br>
  *          <br>
  *          Note: This method is useful for detecting if <u>all</u> selected
  *          rows have a <code>null</code> mapping direction when the
  *          <code>getSelectedMappingDirection()</code> method returns
  *          <code>null</code>, indicating that the selected rows have
  *          <em>not</em> the same mapping direction.
  *
  * @see #getSelectedMappingDirection
  * @see #setSelectedMappingDirection
  ****************************************************************************
  */
  boolean isSelectedMappingDirectionNotSynchronized()
  {
    int[] rows;
    int   i;

    if ((i = getSelectedRowCount()) == 0)
    {
      // No row is selected.
      return false;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first mapping direction.
    rows = getSelectedRows();

    // A null direction marks an unsynchronized mapping. One non-null value among the selection is
    // enough to answer false.
    if (_model.getValueAt(rows[0], 2) != null)
    {
      // The first selected row has a mapping direction that is not <code>null</code>;
      // so <em>not</em> all selected row have a <code>null</code> mapping direction!
      return false;
    }

    if (i == 1)
    {
      // The only selected row has a <code>null</code> mapping direction.
      return true;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
      if (_model.getValueAt(rows[i], 2) != null)
      {
        // In this selected row, the mapping direction  is <em>not</em> <code>null</code>!
        return false;
      }
    }

    // <u>All</u> selected rows have a <code>null</code> mapping direction.
    return true;
  }


  /****************************************************************************/
  /**
  * Set the mapping direction of the selected table mappings.
  *
  * @param direction  The mapping direction to set.
  *
  * @see #getSelectedMappingDirection
  ****************************************************************************
  */
  void setSelectedMappingDirection(MappingDirection direction)
  {
    boolean promptAboutTriggers    = false;
    boolean iqDB                   = false;
    // The count from getSelectedRowCount must match the length of getSelectedRows below, because
    // the loop is bounded by the count, not by rows.length.
    int     selectedMappingsCount  = getSelectedRowCount();
    // The IQ check is done once, before the loop. Note that it dereferences the consolidated
    // schema even when nothing is selected.
    if (_databaseSyncModel.getConsolidatedSchema().getFactory().getDatabaseKind() == DatabaseKind.IQ)
      iqDB = true;

    if (selectedMappingsCount == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the mapping direction of each selected row.
    // Prompt about triggers on IQ tables if necessary.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      TableMapping selectedTableMapping  = getTableMapping(rows[i]);
      // The old direction is read before setValueAt. The trigger warning only applies when a
      // mapping changes from non-upload to upload.
      MappingDirection prevMappingDirection = selectedTableMapping.getDirection();
      _model.setValueAt(direction, rows[i], 2);
      if (iqDB)
      {
        DSchema schema = _databaseSyncModel.getConsolidatedSchema();
        DTable  table  = schema.findTable(selectedTableMapping.getConsolidatedTable());

        // The warning is needed only for an IQ table whose triggers are unavailable and which
        // newly gains an upload direction. A null new direction never triggers it.
        if (table.getTriggersUnavailable()    &&
            ! prevMappingDirection.isUpload() && direction != null && direction.isUpload())
        {
          // The warning is only recorded in the loop, so several affected rows produce a single
          // dialog.
          promptAboutTriggers = true;
        }
      }
    }

    // If necessary, show a warning.
    if (promptAboutTriggers)
    {
      // The last argument is the preference key that remembers a "do not show again" choice.
      // Renaming it makes the dialog reappear for users who dismissed it.
      DoNotShowAgainDialog.showWarningDialog(Support.getViewerFrame(),
                                             Support.getString("MAPPINGEDIT_WARN_IQ_TABLE_SET_TO_UPLOAD"),
                                             Support.getProfile(),
                                             "WarnIQTableSetToUpload");
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected download type is applicable.
  * A download mapping type is applicable
  * if <em>all</em> the selected table mappings have a
  * mapping direction that is _not_ upload-only.
  * Otherwise, the mapping type is <em>not</em> applicable.
  *
  * @return  <code>true</code> if the download type is applicable, and
  *          <code>false</code> otherwise.
  *
  * @see #setSelectedDownloadType(DownloadType)
  ****************************************************************************
  */
  boolean isSelectedDownloadTypeApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row that has an upload-only direction.
      if (! MLTableMappingEditorTableModel.isDownloadTypeApplicable(_model.getRow(rows[i])))
      {
        // Download type is not applicable.
        return false;
      }
    }

    // Download type is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the download type of the selected tables.
  *
  * @return  The selected download type or <code>null</code> if
  *          the selected download types are different or no mappings
  *          are selected.
  *
  * @see #setSelectedDownloadType(DownloadType)
  ****************************************************************************
  */
  DownloadType getSelectedDownloadType()
  {
    DownloadType downloadType = null;
    int          i;

    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first download type (model column 4).
    int[] rows  = getSelectedRows();
    // Model column 4 holds the download type.
    downloadType = (DownloadType) _model.getValueAt(rows[0], 4);

    if (i == 1)
    {
      return downloadType;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
       // Two or more rows have different download types.
       if (downloadType != (DownloadType) _model.getValueAt(rows[i], 4))
       {
         return null;
       }
    }

    return downloadType;
  }


  /****************************************************************************/
  /**
  * Set the download type of the selected table mappings.
  *
  * @param downloadType  The download type to use.
  *
  * @see #isSelectedDownloadTypeApplicable()
  * @see #getSelectedDownloadType()
  ****************************************************************************
  */
  void setSelectedDownloadType(DownloadType downloadType)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the download type of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      // The value is written through the model, which is expected to fire the change and update
      // the mapping's modified state.
      _model.setValueAt(downloadType, rows[i], 4);
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected download deletes is applicable.
  * A download deletes is applicable
  * if <em>all</em> the selected table mappings have a
  * mapping direction that is _not_ upload-only.
  * Otherwise, the download deletes is <em>not</em> applicable.
  *
  * @return  <code>true</code> if download deletes is applicable, and
  *          <code>false</code> otherwise.
  *
  * @see #setSelectedDownloadDeletes
  ****************************************************************************
  */
  boolean isSelectedDownloadDeletesApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row that has an upload-only direction.
      if (! MLTableMappingEditorTableModel.isDownloadDeletesApplicable(_model.getRow(rows[i])))
      {
        // Download deletes is not applicable.
        return false;
      }
    }

    // Download deletes is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the download deletes of the selected table mappings.
  * Returns <code>true</code> only if mappings are selected and all of them
  * have the download deletes value <code>Boolean.TRUE</code>.
  *
  * @return  <code>true</code> if download deletes is set for all selected
  *          mappings, and <code>false</code> otherwise.
  *
  * @see #isSelectedDownloadDeletesApplicable
  * @see #setSelectedDownloadDeletes
  ****************************************************************************
  */
  boolean getSelectedDownloadDeletes()
  {
    Boolean downloadDeletes;
    int     i;

    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first download deletes (model column 5).
    int[] rows  = getSelectedRows();
    // Model column 5 holds download deletes. There is no single-row shortcut: with one row the
    // loop just does not run.
    downloadDeletes = (Boolean) _model.getValueAt(rows[0], 5);

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
      // Two or more rows have different download deletes.
      if (downloadDeletes != (Boolean) _model.getValueAt(rows[i], 5))
      {
        return false;
      }
    }

    // A mixed selection gives false, the same answer as all-false. Callers cannot tell those two
    // cases apart from this result.
    return downloadDeletes == Boolean.TRUE;
  }


  /****************************************************************************/
  /**
  * Set the download deletes of the selected tables.
  *
  * @param downloadDeletes <code>Boolean.TRUE</code> or
  *                        <code>Boolean.FALSE</code>
  *
  * @see #isSelectedDownloadDeletesApplicable
  * @see #getSelectedDownloadDeletes
  ****************************************************************************
  */
  void setSelectedDownloadDeletes(Boolean downloadDeletes)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the download deletes of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      // The value is expected to be Boolean.TRUE or Boolean.FALSE, because the getter compares by
      // reference.
      _model.setValueAt(downloadDeletes, rows[i], 5);
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected download subset is applicable.
  * A download subset type is applicable
  * if <em>all</em> the selected table mappings have
  * download-only or two-way mapping directions.
  * Otherwise, the download subset is <em>not</em> applicable.
  *
  * @return  <code>true</code> if the download subset is applicable, and
  *          <code>false</code> otherwise.
  *
  * @see #getSelectedDownloadSubset()
  ****************************************************************************
  */
  boolean isSelectedDownloadSubsetApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row that does not
      // have a download-only or two-way direction.
      if (! MLTableMappingEditorTableModel.isDownloadSubsetApplicable(_model.getRow(rows[i])))
      {
        // Download subset is not applicable.
        return false;
      }
    }

    // Download subset is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the download subset of the selected table mappings.
  *
  * @return  The selected download subset or <code>null</code> if the
  *          selected download subsets are different or no mappings
  *          are selected.
  *
  * @see #isSelectedDownloadSubsetApplicable()
  * @see #setSelectedDownloadSubset(DownloadSubset)
  ****************************************************************************
  */
  DownloadSubset getSelectedDownloadSubset()
  {
    DownloadSubset downloadSubset;

    int i;
    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first download subset (model column 6).
    int[] rows  = getSelectedRows();
    // Model column 6 holds the download subset.
    downloadSubset = (DownloadSubset) _model.getValueAt(rows[0], 6);

    if (i == 1)
    {
      return downloadSubset;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
       // Two or more rows have different download subsets.
       if (downloadSubset != (DownloadSubset) _model.getValueAt(rows[i], 6))
       {
         return null;
       }
    }

    return downloadSubset;
  }


  /****************************************************************************/
  /**
  * Set the download subset of the selected table mappings.
  *
  * @param downloadSubset  The download subset to use.
  *
  * @see #isSelectedDownloadSubsetApplicable()
  * @see #getSelectedDownloadSubset()
  ****************************************************************************
  */
  void setSelectedDownloadSubset(DownloadSubset downloadSubset)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the download subset of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      // The value is written regardless of applicability. Callers are expected to check
      // isSelectedDownloadSubsetApplicable first.
      _model.setValueAt(downloadSubset, rows[i], 6);
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected download delete subset is applicable.
  * A download delete subset type is applicable
  * if <em>all</em> the selected table mappings have
  * download-only or two-way mapping directions.
  * Otherwise, the download subset is <em>not</em> applicable.
  *
  * @return  <code>true</code> if the download delete subset is applicable, and
  *          <code>false</code> otherwise.
  *
  * @see #getSelectedDownloadDeleteSubset()
  ****************************************************************************
  */
  boolean isSelectedDownloadDeleteSubsetApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row that does not
      // have a download-only or two-way direction.
      if (! MLTableMappingEditorTableModel.isDownloadDeleteSubsetApplicable(_model.getRow(rows[i])))
      {
        // Download delete subset is not applicable.
        return false;
      }
    }

    // Download delete subset is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the download delete subset of the selected table mappings.
  *
  * @return  The download delete subset or <code>null</code> if the
  *          selected download delete subsets are different or no mappings
  *          are selected.
  *
  * @see #isSelectedDownloadDeleteSubsetApplicable()
  * @see #setSelectedDownloadDeleteSubset(DownloadDeleteSubset)
  ****************************************************************************
  */
  DownloadDeleteSubset getSelectedDownloadDeleteSubset()
  {
    DownloadDeleteSubset downloadDeleteSubset;

    int i;
    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first download delete subset (model column 7).
    int[] rows  = getSelectedRows();
    // Model column 7 holds the download delete subset. There is no single-row shortcut, because
    // the loop simply does not run for one row.
    downloadDeleteSubset = (DownloadDeleteSubset) _model.getValueAt(rows[0], 7);

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
      // Two or more rows have different download delete subsets.
      if (downloadDeleteSubset != (DownloadDeleteSubset) _model.getValueAt(rows[i], 7))
      {
        return null;
      }
    }

    return downloadDeleteSubset;
  }


  /****************************************************************************/
  /**
  * Set the download delete subset of the selected table mappings.
  *
  * @param downloadDeleteSubset  The download delete subset to use.
  *
  * @see #isSelectedDownloadDeleteSubsetApplicable()
  * @see #getSelectedDownloadDeleteSubset()
  ****************************************************************************
  */
  void setSelectedDownloadDeleteSubset(DownloadDeleteSubset downloadDeleteSubset)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the download delete subset of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      // As with the other setters, applicability is not rechecked here.
      _model.setValueAt(downloadDeleteSubset, rows[i], 7);
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected conflict detection is applicable.
  * A conflict detection type is applicable
  * if <em>all</em> the selected table mappings have a
  * mapping direction that is not download-only.
  * Otherwise, the conflict detection type is <em>not</em> applicable.
  *
  * @return  <code>true</code> if the conflict detection type is applicable,
  *          and <code>false</code> otherwise.
  *
  * @see #setSelectedConflictDetection(ConflictDetection)
  ****************************************************************************
  */
  boolean isSelectedConflictDetectionApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row for which conflict detection
      // is not applicable.
      if (! MLTableMappingEditorTableModel.isConflictDetectionApplicable(_model.getRow(rows[i])))
      {
        // Conflict detection is not applicable.
        return false;
      }
    }

    // Conflict detection is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the conflict detection of the selected table mappings.
  *
  * @return  The selected conflict detection or <code>null</code> if the
  *          selected conflict detections are different or no mappings
  *          are selected.
  *
  * @see #setSelectedConflictDetection(ConflictDetection)
  ****************************************************************************
  */
  ConflictDetection getSelectedConflictDetection()
  {
    ConflictDetection conflictDetection = null;
    int               i;

    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first conflict detection (model column 8).
    int[] rows  = getSelectedRows();
    // Model column 8 holds conflict detection.
    conflictDetection = (ConflictDetection)
                        _model.getValueAt(rows[0], 8);

    if (i == 1)
    {
      return conflictDetection;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
       // Two or more rows have different conflict detection types.
       if (conflictDetection != (ConflictDetection)
                                _model.getValueAt(rows[i], 8))
       {
         return null;
       }
    }

    return conflictDetection;
  }


  /****************************************************************************/
  /**
  * Set the conflict detection of the selected table mappings.
  *
  * @param conflictDetection  The conflict detection to use.
  *
  * @see #isSelectedConflictDetectionApplicable()
  * @see #getSelectedConflictDetection()
  ****************************************************************************
  */
  void setSelectedConflictDetection(ConflictDetection conflictDetection)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the conflict detection of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      _model.setValueAt(conflictDetection, rows[i], 8);
    }
  }


  /****************************************************************************/
  /**
  * Determine if the selected conflict resolution is applicable.
  * A conflict resolution type is applicable
  * if <em>all</em> the selected table mappings have a
  * mapping direction that is not download-only.
  * Otherwise, the conflict resolution type is <em>not</em> applicable.
  *
  * @return  <code>true</code> if the conflict resolution type is applicable,
  *          and <code>false</code> otherwise.
  *
  * @see #setSelectedConflictResolution(ConflictResolution)
  ****************************************************************************
  */
  boolean isSelectedConflictResolutionApplicable()
  {
    int count;

    if ((count = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return false;
    }

    // Get the selected rows.
    int[] rows = getSelectedRows();

    // Loop through each one of the selected rows.
    for (int i = 0; i < count; i++)
    {
      // There is at least one row for which conflict resolution
      // is not applicable.
      if (! MLTableMappingEditorTableModel.isConflictResolutionApplicable(_model.getRow(rows[i])))
      {
        // Conflict resolution is not applicable.
        return false;
      }
    }

    // Conflict resolution is applicable.
    return true;
  }


  /****************************************************************************/
  /**
  * Get the conflict resolution type of the selected table mappings.
  *
  * @return  The selected conflict resolution type or <code>null</code>
  *          if the selected conflict resolutions are different or no
  *          mappings are selected.
  *
  * @see #setSelectedConflictResolution(ConflictResolution)
  ****************************************************************************
  */
  ConflictResolution getSelectedConflictResolution()
  {
    ConflictResolution conflictResolution = null;
    int                i;

    if ((i = getSelectedRowCount()) == 0)
    {
      // No mappings are selected.
      return null;
    }

    // Get the selected rows.
    // Assume they are sorted in ascending order.
    // Start with the first conflict resolution (model column 9).
    int[] rows  = getSelectedRows();
    // Model column 9 holds conflict resolution.
    conflictResolution = (ConflictResolution)
                         _model.getValueAt(rows[0], 9);

    if (i == 1)
    {
      return conflictResolution;
    }

    // Loop through each one of the selected rows.
    for (i = 1; i < rows.length; i++)
    {
       // Two or more rows have different conflict resolution types.
       if (conflictResolution != (ConflictResolution)
                                 _model.getValueAt(rows[i], 9))
       {
         return null;
       }
    }

    return conflictResolution;
  }


  /****************************************************************************/
  /**
  * Set the conflict resolution of the selected table mappings.
  *
  * @param conflictResolution  The conflict resolution to use.
  *
  * @see #isSelectedConflictResolutionApplicable()
  * @see #getSelectedConflictResolution()
  ****************************************************************************
  */
  void setSelectedConflictResolution(ConflictResolution conflictResolution)
  {
    int selectedMappingsCount;

    if ((selectedMappingsCount = getSelectedRowCount()) == 0)
    {
      return;
    }

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Get the selected rows.
    // Set the conflict resolution of each selected row.
    int rows[] = getSelectedRows();
    for(int i = 0; i < selectedMappingsCount; i++)
    {
      // Applied to every selected row in turn, so the model sees one change per row.
      _model.setValueAt(conflictResolution, rows[i], 9);
    }
  }


  /****************************************************************************/
  /**
  * Add new table mappings.
  ****************************************************************************
  */
  void addTableMappings()
  {
    _addTableMappings();
  }


  /****************************************************************************/
  /**
  * Revert any current mapping table edits and remove any added mappings.
  ****************************************************************************
  */
  void undo()
  {
    _undoMappings();
  }


  /****************************************************************************/
  /**
  * Mark remote tables for deletion.
  ****************************************************************************
  */
  void delete()
  {
    // Delete is ignored during an edit, so the Delete key inside a cell acts on the cell text, not
    // on the mapping.
    if(!isEditing())
    {
      _deleteRemoteTables();
    }
  }


  /****************************************************************************/
  /**
  * Select all of the mappings in the editor.
  ****************************************************************************
  */
  void selectAllItems()
  {
    // The selection helpers are ignored during an edit, so the selection cannot move away from the
    // cell being edited.
    if(!isEditing())
    {
      selectAll();
    }
  }


  /****************************************************************************/
  /**
  * Deselect all of the mappings in the editor.
  ****************************************************************************
  */
  void deselectAllItems()
  {
    if(!isEditing())
    {
      clearSelection();
    }
  }


  /****************************************************************************/
  /**
  * Invert the selection of the mappings in the editor.
  ****************************************************************************
  */
  void invertSelectedItems()
  {
    if(!isEditing())
    {
      // Loop through the rows in reverse order.
      for(int i = getRowCount() - 1; i >= 0; i--)
      {
        if(isRowSelected(i))
        {
          removeRowSelectionInterval(i, i);
        }
        else
        {
          addRowSelectionInterval(i, i);
        }
      }
    }
  }


  /****************************************************************************/
  /**
  * Returns true if every selected mapping has changes that can be undone.
  ****************************************************************************
  */
  boolean canUndo()
  {
    int[] selections;

    selections = getSelectedRows();
    if(selections == null || selections.length == 0)
    {
      return false;
    }

    for(int i : selections)
    {
      MLTableMappingEditorMapping mapping = _model.getRow(i);
      // One selected row with nothing to undo is enough to disable undo for the whole selection.
      if(!mapping.isNew() && !mapping.isModified() && !mapping.isMarkedForDeletion())
      {
        return false;
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Returns true if all of the selected mappings can be deleted.
  ****************************************************************************
  */
  boolean canDelete()
  {
    int[] selections;

    if(isEditing())
    {
      return false;
    }

    selections = getSelectedRows();
    if(selections == null || selections.length == 0)
    {
      return false;
    }

    for(int i : selections)
    {
      MLTableMappingEditorMapping mapping = _model.getRow(i);
      // Deletion is refused if any selected row is already marked for deletion.
      if(mapping.isMarkedForDeletion())
      {
        return false;
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Get the current sorting column.
  * Note: this returns the view index, not the model index.
  ****************************************************************************
  */
  int getSortColumn()
  {
    // The model's sort column is converted to a view index. In the basic editor, sorting on model
    // column 0 gives -1.
    return convertColumnIndexToView(_model.getSortColumn());
  }


  /****************************************************************************/
  /**
  * Is the table mapping editor sorted in ascending order?
  ****************************************************************************
  */
  boolean isAscending()
  {
    return _model.isAscending();
  }


  /****************************************************************************/
  /**
  * Sort the table based on the passed column's values.
  * Note: This version takes the view index, not the model index.
  ****************************************************************************
  */
  void sort(int column, boolean ascending)
  {
    // Convert to model index.
    int modelColumn = convertColumnIndexToModel(column);

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // The open edit is committed before sorting, so the value is not written into whichever row
    // moves into its place.
    _model.sort(modelColumn, ascending);

    // Refresh the header's cell renderer.
    _header.repaint();

    // Notify listeners that the table has changed.
    fireTableMappingEditorSortingChanged(column, ascending);
  }


  /****************************************************************************/
  /** Start editing the value in the cell identified by the parameters. */
  /****************************************************************************/
  public boolean startCellEditing(int row, int column)
  {
    return editCellAt(row, column, null);
  }


  /****************************************************************************/
  /** Attempt to stop editing.  Does nothing if currently not editing. */
  /****************************************************************************/
  public boolean stopCellEditing()
  {
    // A null cell editor after destroy means there is nothing to stop, which counts as success.
    if(_cellEditor == null)
    {
      return true;
    }
    return _cellEditor.stopCellEditing();
  }


  /****************************************************************************/
  /** Stop editing without saving changes.  Does nothing if currently not editing. */
  /****************************************************************************/
  public void cancelCellEditing()
  {
    if(_cellEditor == null)
    {
      return;
    }
    _cellEditor.cancelCellEditing();
  }


  /****************************************************************************/
  /**
  *  Set the preferred width of this button to the width of its text plus
  *  the given padding.
  *
  *  @param   padding  Extra width added to the text width.
  ****************************************************************************
  */
  void overrideEllipsisButtonWidth(AbstractButton button, int padding)
  {
    String buttonTxt;
    FontMetrics metrics;

    metrics = button.getFontMetrics(button.getFont());
    buttonTxt = button.getText();

    // Only the width is overridden. The height stays at the button's current preferred height.
    button.setPreferredSize(
      new Dimension(metrics.stringWidth(buttonTxt) + padding,
        button.getPreferredSize().height));
  }


  /****************************************************************************/
  /**
  * Set the remote table of the focused or selected row to the table with
  * the given index in the cell editor.
  ****************************************************************************
  */
  public void setSelectedRowToValue(int value)
  {
    // The focused row takes priority. The first selected row is used only when no row has focus.
    int r = getRowWithFocus();
    
    if (r < 0)
    {
      r = getSelectedRow();
    }
    
    // value is an index into the cell editor's table list. Model column 3 holds the remote table
    // reference.
    DTable table  = _cellEditor.getIndexedTable(value);
    _model.setValueAt(table.asTableReference(), r, 3);
  }


  /****************************************************************************/
  /**
  * Display the more dialog for this cell editor.
  ****************************************************************************
  */
  public void displayMoreDialog(JFrame dialogParent)
  {
    int r = getRowWithFocus();
    
    if (r < 0)
    {
      r = getSelectedRow();
    }
    
    // A null result means the dialog was cancelled, and the row is left unchanged.
    DTable remoteTable = MLTableMappingEditorTableSelectionDialog.getSelectedTable(dialogParent,
                                                           _cellEditor.getAvailableTables());
    if(remoteTable != null)
    {
      _model.setValueAt(remoteTable.asTableReference(), r, 3);
    }
  }
  

  /****************************************************************************/
  /**
  * Get the count of synchronized remote tables for each remote owner.
  *
  * @return  A map from remote owner name to the count of synchronized remote tables.
  ****************************************************************************
  */
  HashMap<String, Integer> getMappedRemoteOwnerHistogram()
  {
    // Only mappings meeting the following conditions are counted:
    // 1. Only synchronized mappings are considered.
    // 2. The mapping must have a non-null remote table reference
    //    with a non-null owner name.

    Vector                            data;
    MLTableMappingEditorMapping       mapping;
    HashMap<String, Integer>          histogram;
    DTableReference                   remoteTableRef;
    String                            remoteOwner;
    int                               ix;

    histogram = new HashMap<String, Integer>();
    // This walks the data vector in model order, so sorting does not affect the counts.
    data = _model.getDataVector();
    for (ix = 0; ix < data.size(); ix++)
    {
      mapping = (MLTableMappingEditorMapping) data.get(ix);
      if (! mapping.isSynchronized())
      {
        // Condition 1 does not hold.
        continue;
      }

      remoteTableRef = mapping.getTableMapping().getRemoteTable();
      if (remoteTableRef == null)
      {
        // Condition 2 does not hold.
        continue;
      }

      remoteOwner = remoteTableRef.getOwnerName();
      if (remoteOwner == null)
      {
        // Condition 2 does not hold.
        continue;
      }

      // Example: synchronized mappings to tables owned by A, A and B give {A=2, B=1}. Rows with a
      // null table or owner are not counted.
      if (histogram.containsKey(remoteOwner))
      {
        histogram.put(remoteOwner, histogram.get(remoteOwner) + 1);
      }
      else
      {
        histogram.put(remoteOwner, 1);
      }
    }  // for

    return histogram;
  }  // getMappedRemoteOwnerHistogram
  
  
  /****************************************************************************/
  /**
  * Returns true if the last popup request was caused by the menu button.
  ****************************************************************************
  */
  boolean buttonCausedPopup()
  {
    return _buttonCausedPopup;
  }
  
  
  /****************************************************************************/
  /**
  * Get the menu items that describe the menu for the remote table cell editor.
  ****************************************************************************
  */
  public SQLAnyMenuItem[] getRemoteTableMenuItems()
  {
    return _cellEditor.getRemoteTableMenuItems();
  }
  
  
  /****************************************************************************/
  /**
  * Get the menu button for the remote table cell editor.
  ****************************************************************************
  */
  @Override
  public PopupMenuButton getMenuButton()
  {
    // Null after destroy. Callers in the mouse handlers dereference it without a check.
    if(_cellEditor != null)
    {
      return _cellEditor.getMenuButton();
    }
    return null;
  }
  
  
  /****************************************************************************/
  /**
  * Show the menu button if appropriate for the current cell for this table
  * mapping editor.
  * 
  * @param row    View row index.
  * @param column View column index.
  ****************************************************************************
  */
  @Override
  public void tryShowMenuButton(int row, int column)
  {
    // Rows are not converted elsewhere in this class. The column converts through the override, so
    // the model decides whether that cell carries a menu button.
    if(_model.hasMenuButton(convertRowIndexToModel(row), convertColumnIndexToModel(column)))
    {
      // Moved to this cell only. Any other cell hides it, so at most one menu button is ever
      // shown.
      getMenuButton().moveToCell(row, column, this);
    }
    else
    {
      hideMenuButton();
    }
  }
  
  
  /****************************************************************************/
  /**
  * Add a table mapping editor change listener.
  *
  * @param listener The listener.
  *
  * @see #removeTableMappingEditorChangeListener
  ****************************************************************************
  */
  void addTableMappingEditorChangeListener(MLTableMappingEditorChangeListener listener)
  {
    _listeners.add(MLTableMappingEditorChangeListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Remove a table mapping change listener.
  *
  * @param listener The listener.
  *
  * @see #addTableMappingEditorChangeListener
  ****************************************************************************
  */
  void removeTableMappingEditorChangeListener(MLTableMappingEditorChangeListener listener)
  {
    _listeners.remove(MLTableMappingEditorChangeListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor change listeners that a table mapping value has changed.
  *
  * @param row Row of mapping that changed.
  * @param column Column of mapping that changed.
  * @param value New value for mapping.
  ****************************************************************************
  */
  protected void fireTableMappingEditorValueChanged(int row, int column, Object value)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorChangeEvent tableMappingEditorChangeEvent = null;

    // EventListenerList stores pairs of (class, listener), hence the step of 2 with the class at i
    // and the listener at i + 1. The pairs are walked last to first, so the most recently added
    // listener is told first.
    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorChangeListener.class)
      {
        if(tableMappingEditorChangeEvent == null)
        {
          tableMappingEditorChangeEvent = new MLTableMappingEditorChangeEvent(this, row, column, value);
        }

        ((MLTableMappingEditorChangeListener)listeners[i + 1]).valueChanged(tableMappingEditorChangeEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Add a table mapping editor editor listener.
  *
  * @param listener The listener.
  *
  * @see #removeTableMappingEditorEditorListener
  ****************************************************************************
  */
  void addTableMappingEditorEditorListener(MLTableMappingEditorEditorListener listener)
  {
    _listeners.add(MLTableMappingEditorEditorListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Remove a table mapping editor editor listener.
  *
  * @param listener The listener.
  *
  * @see #addTableMappingEditorEditorListener
  ****************************************************************************
  */
  void removeTableMappingEditorEditorListener(MLTableMappingEditorEditorListener listener)
  {
    _listeners.remove(MLTableMappingEditorEditorListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing is starting.
  *
  * @param row Row of mapping that is about to be edited.
  * @param column Column of mapping that is about to be edited.
  ****************************************************************************
  */
  protected boolean fireTableMappingEditorEditingStarting(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        // Veto event: the first listener that returns false ends the loop, and the listeners added
        // earlier are not asked at all.
        if (!((MLTableMappingEditorEditorListener)listeners[i + 1]).editingStarting(tableMappingEditorEditorEvent))
        {
          return false;
        }
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing has started.
  *
  * @param row Row of mapping that is being edited.
  * @param column Column of mapping that is being edited.
  ****************************************************************************
  */
  protected void fireTableMappingEditorEditingStarted(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingStarted(tableMappingEditorEditorEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing is stopping.
  *
  * @param row Row of mapping that is about to stop editing.
  * @param column Column of mapping that is about to stop editing.
  ****************************************************************************
  */
  protected boolean fireTableMappingEditorEditingStopping(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        // The same veto rule applies to stopping: one false keeps the edit open.
        if (! ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingStopping(tableMappingEditorEditorEvent))
        {
          return false;
        }
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing has stopped.
  *
  * @param row Row of mapping that stopped editing.
  * @param column Column of mapping that stopped editing.
  ****************************************************************************
  */
  protected void fireTableMappingEditorEditingStopped(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingStopped(tableMappingEditorEditorEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing is canceling.
  *
  * @param row Row of mapping that is about to cancel editing.
  * @param column Column of mapping that is about to cancel editing.
  ****************************************************************************
  */
  protected boolean fireTableMappingEditorEditingCanceling(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        // The same veto rule applies to cancelling.
        if (! ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingCanceling(tableMappingEditorEditorEvent))
        {
          return false;
        }
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing has canceled.
  *
  * @param row Row of mapping that canceled editing.
  * @param column Column of mapping that canceled editing.
  ****************************************************************************
  */
  protected void fireTableMappingEditorEditingCanceled(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingCanceled(tableMappingEditorEditorEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing is committing.
  *
  * @param row Row of mapping that is about to commit editing.
  * @param column Column of mapping that is about to commit editing.
  ****************************************************************************
  */
  protected boolean fireTableMappingEditorEditingCommitting(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        // The same veto rule applies to committing.
        if (! ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingCommitting(tableMappingEditorEditorEvent))
        {
          return false;
        }
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing has committed.
  *
  * @param row Row of mapping that has committed editing.
  * @param column Column of mapping that has committed editing.
  ****************************************************************************
  */
  protected void fireTableMappingEditorEditingCommitted(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingCommitted(tableMappingEditorEditorEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing is reverting.
  *
  * @param row Row of mapping that is about to revert editing.
  * @param column Column of mapping that is about to revert editing.
  ****************************************************************************
  */
  protected boolean fireTableMappingEditorEditingReverting(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        // The same veto rule applies to reverting.
        if (! ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingReverting(tableMappingEditorEditorEvent))
        {
          return false;
        }
      }
    }

    return true;
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor editor listeners that editing has reverted.
  *
  * @param row Row of mapping that has reverted editing.
  * @param column Column of mapping that has reverted editing.
  ****************************************************************************
  */
  protected void fireTableMappingEditorEditingReverted(int row, int column)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a change listener is
    // present.

    MLTableMappingEditorEditorEvent tableMappingEditorEditorEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorEditorListener.class)
      {
        if(tableMappingEditorEditorEvent == null)
        {
          tableMappingEditorEditorEvent = new MLTableMappingEditorEditorEvent(this, row, column);
        }

        ((MLTableMappingEditorEditorListener)listeners[i + 1]).editingReverted(tableMappingEditorEditorEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Add a table mapping editor popup listener to receive events when popup
  * menu requests occur.
  *
  * @param listener The listener.
  *
  * @see #removeTableMappingEditorPopupListener
  ****************************************************************************
  */
  void addTableMappingEditorPopupListener(MLTableMappingEditorPopupListener listener)
  {
    _listeners.add(MLTableMappingEditorPopupListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Remove a table mapping editor popup listener.
  *
  * @param listener The listener.
  *
  * @see #addTableMappingEditorPopupListener
  ****************************************************************************
  */
  void removeTableMappingEditorPopupListener(MLTableMappingEditorPopupListener listener)
  {
    _listeners.remove(MLTableMappingEditorPopupListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor popup listeners that a popup menu display
  * request has occured.
  *
  * @param row    Row that contains target for request.
  * @param column Column that contains target for request.
  * @param e      The original mouse event that caused the popup request.
  ****************************************************************************
  */
  protected void fireTableMappingEditorPopupMenuRequested(int row, int column, MouseEvent e)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a popup listener is
    // present.

    MLTableMappingEditorPopupEvent popupEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorPopupListener.class)
      {
        if(popupEvent == null)
        {
          popupEvent = new MLTableMappingEditorPopupEvent(this, row, column, e);
        }

        ((MLTableMappingEditorPopupListener)listeners[i + 1]).popupMenuRequested(popupEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping popup listeners that a popup menu display request
  * has occured.
  *
  *  @param comp Component that requested the popup menu.
  ****************************************************************************
  */
  protected void fireTableMappingEditorPopupMenuRequested(JComponent comp)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      // This overload passes the component and builds no event object.
      if(listeners[i] == MLTableMappingEditorPopupListener.class)
      {
        ((MLTableMappingEditorPopupListener)listeners[i + 1]).popupMenuRequested(comp);
      }
    }
  }


  /****************************************************************************/
  /**
  * Add a table mapping editor header listener to receive events when columns
  * are resized or sorted by the table header.
  *
  * @param listener The listener.
  *
  * @see #removeTableMappingEditorHeaderListener
  ****************************************************************************
  */
  void addTableMappingEditorHeaderListener(MLTableMappingEditorHeaderListener listener)
  {
    _listeners.add(MLTableMappingEditorHeaderListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Remove a table mapping header listener.
  *
  * @param listener The listener.
  *
  * @see #addTableMappingEditorHeaderListener
  ****************************************************************************
  */
  void removeTableMappingEditorHeaderListener(MLTableMappingEditorHeaderListener listener)
  {
    _listeners.remove(MLTableMappingEditorHeaderListener.class, listener);
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor header listeners that a column in the
  * table mapping editor header has changed width.
  ****************************************************************************
  */
  protected void fireTableMappingEditorColumnWidthsChanged(int[] columns)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a header listener is
    // present.

    MLTableMappingEditorHeaderEvent headerEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorHeaderListener.class)
      {
        if(headerEvent == null)
        {
          // The same array object is reused, and it is overwritten on the next header release.
          // Listeners must copy it if they keep it.
          headerEvent = new MLTableMappingEditorHeaderEvent(this, columns);
        }

        ((MLTableMappingEditorHeaderListener)listeners[i + 1]).columnWidthsChanged(headerEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Notify table mapping editor header listeners that the header of the
  * table mapping editor has been sorted.
  ****************************************************************************
  */
  protected void fireTableMappingEditorSortingChanged(int column, boolean ascending)
  {
    // Guaranteed to return a non-null array.
    Object[] listeners = _listeners.getListenerList();

    // Process the listeners last to first, notifying those that are interested
    // in this event.  Lazily create the event only if a header listener is
    // present.

    MLTableMappingEditorHeaderEvent headerEvent = null;

    for(int i = listeners.length - 2; i >= 0; i -= 2)
    {
      if(listeners[i] == MLTableMappingEditorHeaderListener.class)
      {
        if(headerEvent == null)
        {
          headerEvent = new MLTableMappingEditorHeaderEvent(this, column, ascending);
        }

        ((MLTableMappingEditorHeaderListener)listeners[i + 1]).sortingChanged(headerEvent);
      }
    }
  }


  /****************************************************************************/
  /**
  * Enable / disable the table mapping editor.
  ****************************************************************************
  */
  @Override
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    // The header is null until _init and again after destroy.
    if(_header != null)
    {
      _header.setEnabled(enabled);
    }
  }


  /****************************************************************************/
  /**
  * Get the name of a column.
  * Note: Column is the view index, not the model index.
  ****************************************************************************
  */
  @Override
  public String getColumnName(int column)
  {
    // COLUMN_NAMES is indexed by model column. Without this conversion, the basic editor's titles
    // would be shifted by one.
    column = convertColumnIndexToModel(column);
    return MLTableMappingEditorTableModel.COLUMN_NAMES[column];
  }


  /****************************************************************************/
  /**
  * Modify behaviour of base class.
  *
  * @param column View index.
  *
  * @return Model index.
  ****************************************************************************
  */
  @Override
  public int convertColumnIndexToModel(int column)
  {
    // The two editors number their columns differently. In the full editor the first four view
    // columns are model columns 0 to 3. Any later view column takes its model index from its own
    // TableColumn, because addColumns and removeColumns change which columns follow the first
    // four. In the basic editor every view column is shifted by one, so view 0 is model 1 and
    // model column 0 is never shown. convertColumnIndexToView must stay the exact inverse of this
    // mapping.
    if(_isFullyFunctionalEditor)
    {
      // The first four view columns map directly to the model; later
      // columns may have been added or removed, so use the column's
      // own model index.
      if(column > 3)
      {
        // Only columns past the first four read _columnModel. During _init the full editor asks
        // for view columns 0 to 3 only, so this branch is never reached while _columnModel is
        // still unassigned.
        return _columnModel.getColumn(column).getModelIndex();
      }
      else
      {
        return column;
      }
    }
    else
    {
      // Basic editor: view 0 is model 1, view 2 is model 3, and so on.
      return column + 1;
    }
  }


  /****************************************************************************/
  /**
  * Modify behaviour of base class.
  *
  * @param column Model index.
  *
  * @return View index.
  ****************************************************************************
  */
  @Override
  public int convertColumnIndexToView(int column)
  {
    // This inverse does not consult the column model. For columns added past index 3 it gives the
    // model index itself, which matches the view position only while added columns stay in model
    // order.
    if(_isFullyFunctionalEditor)
    {
      return column;
    }
    else
    {
      // Basic editor: model 3 is view 2. Model 0 gives -1 because that column has no view position
      // here.
      return column - 1;
    }
  }


  /****************************************************************************/
  /**
  * Calls the base-class version to start editing, then calls _cellEditor
  * startCellEditing to initialize the cell editor.  If the cell cannot be
  * edited, a neighbouring editable column is tried instead.
  ****************************************************************************
  */
  @Override
  public boolean editCellAt(int row, int column, EventObject e)
  {
    int     modelCol;
    boolean inTrigger = false;

    // Ignore key events with Ctrl or Alt held down.
    if (e instanceof KeyEvent)
    {
      KeyEvent keyEvent = (KeyEvent) e;
      
      // Ctrl and Alt keystrokes must never start an edit. Otherwise shortcuts such as Ctrl+Z would
      // type into a cell.
      if (keyEvent.isControlDown() || keyEvent.isAltDown())
        return false;
    }
    
    // Editing requires a valid cell editor.
    if (_cellEditor == null)
    {
      return false;
    }
    // Listeners may refuse before JTable creates any editor.
    if  (! this.fireTableMappingEditorEditingStarting(row, column))
    {
      return false;
    }
    // If JTable refuses the cell, editing is redirected to a nearby editable column in the same
    // row, except for menu-button cells.
    if (! super.editCellAt(row, column, e))
    {
      modelCol = this.convertColumnIndexToModel(column);

      if (_model.hasMenuButton(row, modelCol))
      {
        // Cells with a menu button are not redirected to another column.
        return false;
      }

      // Marks the edit as redirected. The cell editor receives this flag through startCellEditing.
      inTrigger = true;
      // -1 means no editable column exists in this row.
      modelCol = _model.getNeighbouringEditableColumn(row, modelCol);
      if (modelCol == -1)
      {
        // If we couldn't find a valid editable column, don't edit.
        Toolkit.getDefaultToolkit().beep();
        return false;
      }
      column = this.convertColumnIndexToView(modelCol);

      // The listeners are asked again, because the redirected column is a different cell from the
      // one they approved.
      if (! this.fireTableMappingEditorEditingStarting(row, column))
      {
        return false;
      }
      if (! super.editCellAt(row, column, e))
      {
        Toolkit.getDefaultToolkit().beep();
        return false;
      }
    }

    // Select the edited row and tell the cell editor to start editing.
    setRowSelectionInterval(row, row);
    return _cellEditor.startCellEditing(row, column, inTrigger);
  }


  /****************************************************************************/
  /**
  * Call the base class method, but keep the current editor while the column
  * margin changes so that the cell editor's menu button is not removed.
  *
  * @see     #removeEditor
  ****************************************************************************
  */
  @Override
  public void columnMarginChanged(ChangeEvent e)
  {
    // While the margin changes, removeEditor is blocked by this flag. This keeps the cell editor
    // and its menu button in place while a column is resized. The flag is cleared afterwards so
    // that normal removal works again.
    _isColumnMarginChanging = true;
    super.columnMarginChanged(e);
    _isColumnMarginChanging = false;
  }


  /****************************************************************************/
  /**
  * Remove the editor, unless the column margin is changing.
  ****************************************************************************
  */
  @Override
  public void removeEditor()
  {
    if (_isColumnMarginChanging)
    {
      return;
    }
    super.removeEditor();
  }


  /****************************************************************************/
  /**
  * Return selected row's model index, which is always the view index.
  ****************************************************************************
  */
  @Override
  public int getSelectedRow()
  {
    int lo;
    int hi;

    // The row is not converted, because the view row index is the model row index. A selection
    // index left over past the last row, for example after rows were removed, is treated as "no
    // selection".
    lo = selectionModel.getMinSelectionIndex();
    hi = getRowCount();
    return lo < hi ? lo : -1;
  }


  /****************************************************************************/
  /**
  * Return selected rows as model indices, which is always the view index.
  ****************************************************************************
  */
  @Override
  public int[] getSelectedRows()
  {
    int lo;
    int hi;
    int[] compactRows;
    int[] rows;

    // A selection model that was not cleared after rows were removed may extend past the data. It
    // is clamped to the last row.
    lo = selectionModel.getMinSelectionIndex();
    hi = selectionModel.getMaxSelectionIndex();
    hi = Math.min(hi, getRowCount() - 1);

    // With an empty selection, lo and hi are -1, so an empty array is returned. Callers rely on
    // never getting null.
    if(lo == -1 || hi == -1)
    {
      rows = new int[0];
    }
    else
    {
      // Sized for the whole range lo..hi. Unselected gaps are then trimmed. For example, a
      // selection of {2,5} fills 2 of 4 slots and is compacted to [2,5].
      rows = new int[hi - lo + 1];

      int cnt = 0;
      for(int model = lo; model <= hi; ++model)
      {
        if(selectionModel.isSelectedIndex(model))
        {
          rows[cnt++] = model;
        }
      }

      compactRows = new int[cnt];
      System.arraycopy(rows, 0, compactRows, 0, cnt);
      rows = compactRows;
    }
    return rows;
  }


  /****************************************************************************/
  /**
  * Return number of selected rows.
  ****************************************************************************
  */
  @Override
  public int getSelectedRowCount()
  {
    int lo;
    int hi;
    int cnt;

    lo  = selectionModel.getMinSelectionIndex();
    hi  = selectionModel.getMaxSelectionIndex();
    hi  = Math.min(hi, getRowCount() - 1);
    cnt = 0;

    // With an empty selection, lo is -1 and hi is at most -1, so the loop does not run and 0 is
    // returned. This count must match getSelectedRows for the setter loops.
    for(int model = lo; model <= hi; model++)
    {
      if(selectionModel.isSelectedIndex(model))
      {
        cnt++;
      }
    }

    return cnt;
  }


  /****************************************************************************/
  /** Handle a mouse press on the table, header, row header, or menu button. **/
  /****************************************************************************/
  @Override
  public void mousePressed(MouseEvent e)
  {
    Point pt;
    int   modelRow;
    PopupMenuButton pb;
    Object source;
    
    // Remember that we have potentially started adjusting the column width
    // of the table header.
    _isPotentiallyAdjustingColumnWidth = true;

    // Ignore mouse events when this table mapping editor is disabled.
    if(!isEnabled())
    {
      return;
    }

    source   = e.getSource();
    pt       = e.getPoint();
    modelRow = rowAtPoint(pt);
    pb       = getMenuButton();

    // The table, scroll pane, row header and menu button share one path. The header is handled
    // separately below.
    if (source == this || source == _scrollPane ||
        source == _rowHeader || source == pb)
    {
      if (e.isPopupTrigger())
      {
        _handlePopupTrigger(e);
      }
      else if (source == this && isRowSelected(modelRow) && getComponentAt(pt) == pb)
      {
        // When the button is picked inside an already selected row,
        // forward the event directly to the menu button.
        e.consume();
        pb.emulateMouseDown();
      }
    }
    else if (source == _header)
    {
      // Check if popup trigger.
      if (e.isPopupTrigger())
      {
        Dbg.println("Popup Pressed");
      }

      // Take snapshot of the column widths.
      for (int i = 0; i < _viewColumnCount; i++)
      {
        _mousePressedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      // Take snapshot of the column index at (x, y).
      // This returns the view index, not the model index.
      _mousePressedColumn = _columnModel.getColumnIndexAtX(e.getX());

      // Deselect all cells.
      clearSelection();
    }
  }


  /****************************************************************************/
  /** Handle a mouse release on the table, header, row header, or menu button. **/
  /****************************************************************************/
  @Override
  public void mouseReleased(MouseEvent e)
  {
    Point pt     = null;
    PopupMenuButton pb;
    Object source;

    // Remember that we are no longer potentially adjusting the column width
    // of the table header.
    _isPotentiallyAdjustingColumnWidth = false;
    
    // Ignore mouse events when this table mapping editor is disabled.
    if(!isEnabled())
    {
      return;
    }

    source   = e.getSource();
    pt       = e.getPoint();
    pb       = getMenuButton();

    if (source == this || source == _scrollPane ||
        source == _rowHeader || source == pb)
    {
      if (e.isPopupTrigger())
      {
        _handlePopupTrigger(e);
      }
      else if (source == _scrollPane)
      {
        // The user clicked a portion of the mapping editor without cells.
        if (isEditing())
        {
          stopCellEditing();
        }

        clearSelection();
      }
    }
    else if (source == _header)
    {
      // Check if popup trigger.
      if (e.isPopupTrigger())
      {
        _handlePopupTrigger(e);
      }

      // Take snapshot of the end values of the column widths.
      for (int i = 0; i < _viewColumnCount; i++)
      {
        _mouseReleasedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      // Take snapshot of the end values of the column index at (x, y).
      // This returns the view index, not the model index.
      _mouseReleasedColumn = _columnModel.getColumnIndexAtX(e.getX());

      // A width change takes precedence over sorting, so dragging a column border never also sorts
      // the table.
      if (! Arrays.equals(_mousePressedWidths, _mouseReleasedWidths))
      {
        // Fire a resize event to listeners.
        fireTableMappingEditorColumnWidthsChanged(_mouseReleasedWidths);
      }
      else
      {
        // No size change, so test for sort (if the event was not in a column
        // boundary).
        if (_mousePressedColumn == _mouseReleasedColumn &&
            _mousePressedColumn != -1                   &&
            ! SybTableHeaderUI.mouseIsInSizingZone(_header))
        {
          // The user released the mouse button on the same column, that
          // is in a sortable section of the header.  Flip the current
          // sort order and then fire an event.
          sort(_mouseReleasedColumn, (_mouseReleasedColumn == this.getSortColumn()) ?
                                     ! _model.isAscending()                        :
                                     true);
        }
      }
    }
    
    // If the menu button is still pressed, release it and click it if the
    // mouse was released over it.
    if(pb.isPressed())
    {
      pb.emulateMouseUp();
      
      // The click fires only if the release happens over the button, like a normal button.
      if(getComponentAt(pt) == pb)
      {
        pb.doClick();
      }
    }
  }


  /****************************************************************************/
  /** Report column width changes after a click on the header. **/
  /****************************************************************************/
  @Override
  public void mouseClicked(MouseEvent e)
  {
    // Ignore mouse events when this table mapping editor is disabled.
    if(!isEnabled())
    {
      return;
    }

    if (e.getSource() == _header)
    {
      // Take snapshot of the end values of the column widths.
      for (int i = 0; i < _viewColumnCount; i++)
      {
        // The widths are compared again on click, for platforms where the resize is only complete
        // by the time the click arrives.
        _mouseReleasedWidths[i] = _columnModel.getColumn(i).getPreferredWidth();
      }

      if (! Arrays.equals(_mousePressedWidths, _mouseReleasedWidths))
      {
        // Fire a resize event to listeners.
        fireTableMappingEditorColumnWidthsChanged(_mouseReleasedWidths);
      }
    }
  }


  @Override
  public void mouseEntered(MouseEvent e)
  {
  }


  @Override
  public void mouseExited(MouseEvent e)
  {
  }


  /****************************************************************************/
  /**
  * Tracks viewport resize and adjusts the column widths.
  ****************************************************************************
  */
  @Override
  public void componentResized(ComponentEvent e)
  {
    // No auto-fitting happens while the user may be dragging a header border. Otherwise the
    // fitting would fight the drag.
    if(!_isPotentiallyAdjustingColumnWidth)
    {
      // Only viewport resizes matter, and this listener is attached only for the basic editor.
      if (_scrollPane != null && e.getSource() == _scrollPane.getViewport())
      {
        _autoResizeColumns();
        return;
        
      }
    }
  }


  @Override
  public void componentShown(ComponentEvent e){}


  @Override
  public void componentHidden(ComponentEvent e){}


  @Override
  public void componentMoved(ComponentEvent e){}
  
  
  /****************************************************************************/
  /**
  * Handle the event if it is from the menu button.
  ****************************************************************************
  */
  @Override
  public void actionPerformed(ActionEvent e)
  {
    Object o = e.getSource();
    if(o == getMenuButton())
    {
      // Marks that this popup came from the menu button. _handlePopupTrigger resets it for
      // mouse-triggered popups.
      _buttonCausedPopup = true;
      fireTableMappingEditorPopupMenuRequested((PopupMenuButton)o);
    }
  }


  /****************************************************************************/
  /**
  * Attempts to show a popup on the editor. Also, processes initial selection
  * when right mouse clicked on the row header or a cell.
  ****************************************************************************
  */
  private void _handlePopupTrigger(MouseEvent e)
  {
    Object source;
    Point  p;
    int    modelRow;
    int    viewCol;
    Rectangle vRect;
    Rectangle c0;

    // Initialize.
    source = e.getSource();
    p      = e.getPoint();
    modelRow  = rowAtPoint(p);
    viewCol   = columnAtPoint(p);
    // Cell 0 of the clicked row gives the row's vertical extent for scrolling. When the row is -1,
    // this rectangle is not used.
    c0     = getCellRect(modelRow, 0, true);
    vRect  = getVisibleRect();
    
    // Mouse-triggered popups clear the button flag that actionPerformed sets.
    _buttonCausedPopup = false;

    if (source == this || source == _rowHeader)
    {
      // Check if we are currently editing a cell.
      if (isEditing())
      {
        stopCellEditing();
      }

      if(modelRow != -1)
      {
        // When the user right-clicks on a row and the user does not have that
        // row selected, select and show the row in the visible area.
        if(!isRowSelected(modelRow))
        {
          setRowSelectionInterval(modelRow, modelRow);
        
          // Only the vertical range is changed, so the horizontal scroll position stays where it
          // is.
          vRect.setBounds(vRect.x, c0.y, vRect.width, c0.height);
          scrollRectToVisible(vRect);
        }
      }
    }
    else if (source == _scrollPane)
    {
      // Stop editing a cell.
      if (isEditing())
      {
        stopCellEditing();
      }
      
      clearSelection();
    }
    else if (source == _header)
    {
      // Check if we are currently editing a cell.
      if (isEditing())
      {
        stopCellEditing();
      }
    }
    
    // Notify the popup listeners.
    fireTableMappingEditorPopupMenuRequested(modelRow, viewCol, e);
  }


  /****************************************************************************/
  /**
  * Add new table mappings.
  ****************************************************************************
  */
  private void _addTableMappings()
  {
    List                          addedRemoteTables;
    List                          addedTableMappings;

    // Declare local variables.
    Vector                        data;
    HashSet                       referencedConsolidatedTables;
    MLTableMappingEditorMapping   mapping;
    
    // This list will be filled by the dialog with the remote tables to add
    // to the ASA remote schema.
    addedRemoteTables = new ArrayList();
    
    // This list will be the result of running the "Add Table Mappings" function.
    addedTableMappings = new ArrayList();

    // Cache row data, a vector of MLTableMappingEditorMapping objects.
    data = _model.getDataVector();

    // A set of the consolidated tables that are referenced by any row in the
    // table mapping editor.
    referencedConsolidatedTables = new HashSet();

    // Stop the current edit, if any.
    if(isEditing())
    {
      stopCellEditing();
    }

    // Collect the referenced consolidated tables.
    for (Object obj : data)
    {
      mapping = (MLTableMappingEditorMapping) obj;
      referencedConsolidatedTables.add(mapping.getTableMapping().getConsolidatedTable());
    }

    // Show the add table mappings dialog and get the result. If canceled,
    // return.
    if(!MLTableMappingEditorAddTableMappingsDialog.showDialog(Support.getViewerFrame(), _syncModelBO,
        _databaseSyncModel, referencedConsolidatedTables, addedRemoteTables, addedTableMappings))
    {
      return;
    }

    // This method call will add the remote tables to the ASA remote schema
    // and refresh the cell editor.
    _updateRemoteSchema(addedRemoteTables, null);

    // Populate the "data vector" with the added mappings.
    for(Object obj : addedTableMappings)
    {
      mapping = new MLTableMappingEditorMapping((TableMapping) obj);
      // Marked as new, so undo and delete remove the row outright, and clearModified accepts it.
      mapping.setNew(true);
      mapping.beginModify();
      _model.addRow(mapping);
    }
    
    // If any mappings were added, sort the data.
    if(!addedTableMappings.isEmpty())
    {
      // Rows are appended at the end. The sort is reapplied so that they fall into the current
      // sort order.
      _model.resort();
    }
  }


  /****************************************************************************/
  /**
  * Revert any current mapping table edits and remove any added mappings.
  ****************************************************************************
  */
  private boolean _undoMappings()
  {
    // Cancel the current edit, if any.
    if(isEditing())
    {
      cancelCellEditing();
    }

    // Iterate over rows in reverse order.
    int[] rows = getSelectedRows();
    // Reverse order is used because removeRow shifts later rows. Processing from the highest index
    // down keeps the remaining selected indices valid.
    for(int i = rows.length - 1; i >= 0; i--)
    {
      int row = rows[i];
      MLTableMappingEditorMapping mapping = _model.getRow(row);

      // If a mapping was new, remove the entire mapping.
      if(mapping.isNew())
      {
        _model.removeRow(row);
      }
      // If a mapping was marked for deletion, clear the flag and restore
      // the original mapping.
      else if(mapping.isMarkedForDeletion())
      {
        mapping.setMarkedForDeletion(false);
        // cancelModify restores the baseline and beginModify starts a fresh one, so the row is
        // left unmodified.
        mapping.cancelModify();
        mapping.beginModify();
        _model.fireTableRowsUpdated(row, row);
      }
      // If a mapping was modified, restore the original mapping.
      else if(mapping.isModified())
      {
        mapping.cancelModify();
        mapping.beginModify();
        _model.fireTableRowsUpdated(row, row);
      }

      // If a mapping is synchronized, and is associated with a remote table,
      // unsynchronize another mapping that is associated with the same remote
      // table as the mapping being reverted.
      DTableReference tableRef = mapping.getTableMapping().getRemoteTable();

      // The mapping is read again after the revert. The remote table checked is therefore the
      // restored one, which may differ from the one shown before the undo.
      if(mapping.isSynchronized() && tableRef != null)
      {
        Vector data = _model.getDataVector();

        // Iterate through all the mappings looking for another mapping that
        // has the same remote table and is synchronized.
        for(int r = 0; r < data.size(); r++)
        {
          // After an earlier removeRow in this loop, r and row refer to the current data. Only
          // other rows are examined.
          if(r != row)
          {
            MLTableMappingEditorMapping tmpMapping = (MLTableMappingEditorMapping) data.get(r);

            // Only one remote table may be synchronized. Restoring this mapping takes the table
            // back from the first other synchronized mapping that uses it.
            if(tableRef.equals(tmpMapping.getTableMapping().getRemoteTable()))
            {
              if(tmpMapping.isSynchronized())
              {
                // Unsynchronize the mapping and mark it for deletion.
                tmpMapping.setSynchronized(false);
                tmpMapping.setMarkedForDeletion(true);
                _model.fireTableRowsUpdated(r, r);
                // Stops at the first match, because at most one other synchronized mapping is
                // expected.
                break;
              }
            }
          }
        } 
      }
    }
    
    return true;
  }


  /****************************************************************************/
  /**
  * Mark remote tables for deletion.
  ****************************************************************************
  */
  private boolean _deleteRemoteTables()
  {
    // Iterate over rows in reverse order.
    int[] rows = getSelectedRows();
    // Reverse order is used for the same reason as in undo: removeRow shifts later rows.
    for(int i = rows.length - 1; i >= 0; i--)
    {
      int row = rows[i];
      MLTableMappingEditorMapping mapping = _model.getRow(row);
  
      // If a mapping is new, just delete the new mapping.
      if(mapping.isNew())
      {
        // A new mapping has no DOM counterpart, so it is removed instead of being marked.
        _model.removeRow(row);
      }
      // Otherwise, restore the original mapping, unsynchronize it and
      // mark it for deletion.
      else
      {
        // Pending edits are dropped first. The row is then kept in its original form, only
        // unsynchronized and marked for deletion, so undo can restore it.
        mapping.cancelModify();
        mapping.beginModify();

        mapping.setSynchronized(false);
        mapping.setMarkedForDeletion(true);

        // Update the mapping row in the view.
        _model.fireTableRowsUpdated(row, row);
      }
    }
    
    return true;
  }


  /****************************************************************************/
  /**
  * Update the ASA remote schema: remove the given remote tables and add
  * the new ones, then refresh the cell editor.
  ****************************************************************************
  */
  private void _updateRemoteSchema(List<DTable> addRemoteTables, List<DTableReference> delRemoteTables)
  {
    // Only update the remote schema if there are remote tables to add
    // or delete.

    if((addRemoteTables != null && addRemoteTables.size() != 0) ||
       (delRemoteTables != null && delRemoteTables.size() != 0))
    {
      // Get the ASA remote schema.
      DSchema asaRemoteSchema = _databaseSyncModel.getASARemoteSchema();

      // Get the tables from the remote schema and add them to a list.
      DTable[]   updatedTables = asaRemoteSchema.getTables();
      Factory     factory       = asaRemoteSchema.getFactory();
      List        tables         = new ArrayList();

      for(DTable currTable : updatedTables)
      {
        // If we have no delete list, or the current table isn't in the delete
        // list, add it.  Otherwise, we are deleting the table.
        if((delRemoteTables == null) || !delRemoteTables.contains(currTable.asTableReference()))
        {
          tables.add(currTable);
        }
      }

      // Add the new tables to the list of updated tables.
      if(addRemoteTables != null)
      {
        for(DTable table : addRemoteTables)
        {
          // Added tables are appended without a check for duplicates, so a table that already
          // exists could appear twice.
          tables.add(table);
        }
      }      

      // Set the ASA remote schema.
      _databaseSyncModel.setASARemoteSchema(factory.createSchema(
                        asaRemoteSchema.getName(), 
                        (DTable[]) tables.toArray(
                        new DTable[tables.size()]), 
                        asaRemoteSchema.getPublications(),
                        asaRemoteSchema.getProcedures()));

      // Update the cell editor's internal remote schema representation.
      _cellEditor.populate();
    }
  }


  /****************************************************************************/
  /**
  * Look at the viewport size and adjust mapping editor column widths.  The
  * width not used by the column with model index 2 is split between the
  * columns with model indices 1 and 3.
  ****************************************************************************
  */
  private void _autoResizeColumns()
  {
    JViewport port;
    int       portWidth;
    int       refWidth;
    int       tblWidth;

    // Sanity.
    if(_scrollPane == null)
    {
      return;
    }
    port = _scrollPane.getViewport();
    // A width of 0 means the viewport is not laid out yet. Fitting then would set the columns to
    // near-zero widths.
    if(port == null || (portWidth = port.getWidth()) == 0)
    {
      return;
    }
    // Model column 2 keeps its width, and the rest of the viewport is shared between model columns
    // 1 and 3. For example, a 600-pixel viewport with column 2 at 100 gives 250 each.
    refWidth = _columnModel.getColumn(convertColumnIndexToView(2)).getWidth();
    tblWidth = portWidth - refWidth;

    // Split the remaining width between the two columns.
    if(tblWidth > 0)
    {
      // The halving happens only when space remains. A non-positive remainder is applied to both
      // columns unchanged.
      tblWidth /= 2;
    }
    _columnModel.getColumn(convertColumnIndexToView(3)).setPreferredWidth(tblWidth);
    _columnModel.getColumn(convertColumnIndexToView(1)).setPreferredWidth(tblWidth);
  }


  /****************************************************************************/
  /**
  * Returns true if load/save debugging messages are enabled.
  ****************************************************************************
  */
  private boolean _isLoadSaveDebuggingEnabled()
  {
    // The message type string is the switch checked by Dbg. Changing it silently turns off
    // existing debug configurations.
    return Dbg.isMessageTypeEnabled("com.sybase.mobilink.plugin.MLTableMappingEditor.+loadSave");
  }


  /** The low-level listeners. */
  private EventListenerList _listeners = new EventListenerList();

  /** The sync model BO. */
  private SyncModelBO _syncModelBO;

  /** The database sync model that we display and edit. */
  private DatabaseSyncModel _databaseSyncModel;

  /** True if this table mapping editor is for use in the full page UI. */
  private boolean _isFullyFunctionalEditor;

  /** Number of columns in the table that are visible. */
  private int _viewColumnCount;

  /** The scroll pane that this table is added onto by default. */
  private JScrollPane _scrollPane;

  /** The column head for the table. */
  private JTableHeader _header;

  /** The header custom renderer for the header cell values & tool tip values. */
  private MLTableMappingEditorTableHeaderRenderer _headerRenderer;

  /** The custom row header for the left side of the table. */
  private SybRowHeader _rowHeader;

  /** The model that holds table mapping data. */
  private MLTableMappingEditorTableModel _model;

  /** The table's column model. */
  private TableColumnModel _columnModel;

  /** The custom cell renderer for the cells in the table. */
  private MLTableMappingEditorTableCellRenderer _cellRenderer;

  /** The custom cell editor for the cells in the table. */
  private MLTableMappingEditorTableCellEditor _cellEditor;

  /** Controlling auto stop cell editing. */
  private boolean _isAutoStopCellEditingEnabled;

  /** Next cell listener. */
  private MLTableMappingEditorNavigationKeyListener _nextCellListener;

  /** Previous cell listener. */
  private MLTableMappingEditorNavigationKeyListener _prevCellListener;

  /** Previous row listener. */
  private MLTableMappingEditorNavigationKeyListener _previousRowListener;

  /** Next row listener. */
  private MLTableMappingEditorNavigationKeyListener _nextRowListener;

  /** Undo key listener. */
  private MLTableMappingEditorClipboardKeyListener _undoListener;

  /** Delete key listener. */
  private MLTableMappingEditorClipboardKeyListener _deleteListener;

  /** Cache previous column sizes. */
  private int[] _mousePressedWidths;

  /** Cache column sizes after user resize. */
  private int[] _mouseReleasedWidths;

  /** Last column pressed. */
  private int _mousePressedColumn;

  /** Last column released. */
  private int _mouseReleasedColumn;

  /** True if this table mapping editor has potentially started adjusting the column width of the table header. */
  private boolean _isPotentiallyAdjustingColumnWidth;

  /** Remember when the column margin is changing. */
  private boolean _isColumnMarginChanging;
  
  /** Set to true when the menu button requested a popup. */
  private boolean _buttonCausedPopup = false;
}
