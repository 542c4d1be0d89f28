/*
 * A table with one editable column, edited through an integer text field. While a cell is being
 * edited, each change to the field's text is forwarded as a row/column/text event to the
 * registered change listeners, before the edit is committed. The inner editor keeps the cell being
 * edited and the captured text, and calls back into its owning table to fire those events.
 * Pressing Escape cancels the edit. destroy detaches the editor first and then clears the shared
 * state.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.EventListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.EventListenerList;
import javax.swing.table.TableCellEditor;

public class MLPassthroughDownloadTable extends SQLAnyCheckTable
{
	/**
	 * The view column index that isCellEditable compares against; every other column is read-only.
	 */
	private int 					_editableColumn;
	/**
	 * Holds class/listener pairs. destroy sets it to null, so add, remove and fire must not be
	 * called after destroy.
	 */
	private EventListenerList _listeners         = new EventListenerList ();
	private IntegerCellEditor _cellEditor;

	//
	// INNER-CLASS: MLPassthroughDownloadTableChangeEvent
	//
	public static class MLPassthroughDownloadTableChangeEvent extends EventObject
	{
		private int 		_row;
		private int 		_column;
		private Object 	_newValue;

		//
		// MLPassthroughDownloadTableChangeEvent (source, row, column, newValue)
		//
		public MLPassthroughDownloadTableChangeEvent (Object source, 
			int row, int column, Object newValue)
		{
			super (source);
			_row 		= row;
			_column = column;
			_newValue = newValue;
		}

		//
		// get ROW ()
		//
		public int getRow ()
		{
			return _row;
		}

		//
		// get COLUMN ()
		//
		public int getColumn ()
		{
			return _column;
		}

		//
		// get VALUE ()
		//
		public Object getValue ()
		{
			return _newValue;
		}
	} // INNER-CLASS: MLPassthroughDownloadTableChangeEvent
	
	//
	// INNER-CLASS: MLPassthroughDownloadTableChangeListener
	//
	interface MLPassthroughDownloadTableChangeListener extends EventListener
	{
		//
		// valueChanged (event)
		//
		void valueChanged (MLPassthroughDownloadTableChangeEvent event);
	} // INNER-CLASS: MLPassthroughDownloadTableChangeListener
	
	//
	// MLPassthroughDownloadTable (columns, editableColumn)
	//
	public MLPassthroughDownloadTable (SQLAnyTableColumnInfo[] columns, int editableColumn)
	{
		super (columns);
		_editableColumn = editableColumn;
		this._init ();
	}
	
	//
	// _init ()
	//
	private void _init ()
	{
		setShowGrid (true);
		setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
		// The table keeps this reference so that its own stopCellEditing and cancelCellEditing can
		// delegate to the editor.
		_cellEditor = new IntegerCellEditor (this);
		// Registered for Object.class, so the editor serves columns whose class resolves to
		// Object.
		setDefaultEditor (Object.class, _cellEditor);
	}
	
	//
	// destroy ()
	//
	public void destroy ()
	{
		// The editor is torn down first, so its document listener stops calling back into this
		// table before the listener list is cleared.
		if ( _cellEditor != null )
			_cellEditor.destroy ();
		
		_listeners = null;
		_cellEditor = null;

		super.destroy ();
	}
	
	//
	// isCellEditable (row, col)
	//
	public boolean isCellEditable (int row, int col)
	{
		// JTable passes view indices here, so the comparison is with the view column and the row
		// is ignored.
		return (col == _editableColumn);
	}
	
	// 
	// stopCellEditing ()
	//
	public boolean stopCellEditing ()
	{
		return _cellEditor.stopCellEditing ();
	}
	
	// 
	// cancelCellEditing ()
	//
	public void cancelCellEditing ()
	{
		_cellEditor.cancelCellEditing ();
	}

	//
	// addChangeListener ()
	//
	public void addChangeListener (MLPassthroughDownloadTableChangeListener listener)
	{
		_listeners.add (MLPassthroughDownloadTableChangeListener.class, listener);
	}

	//
	// removeChangeListener ()
	//
	public void removeChangeListener (MLPassthroughDownloadTableChangeListener listener)
	{
		_listeners.remove (MLPassthroughDownloadTableChangeListener.class, listener);
	}

	//
	// fireTableValueChanged ()
	//
	protected void fireTableValueChanged (int row, int col, Object value)
	{
		// The array alternates class and listener entries. With A registered before B it is [cls,
		// A, cls, B], so the loop starts at i=2 (B) and then i=0 (A), notifying listeners in
		// reverse order of registration.
		Object[]  			 										listeners = _listeners.getListenerList ();
		MLPassthroughDownloadTableChangeEvent event     = null;
		
		for ( int i = listeners.length - 2; i >= 0; i -= 2 ) 
		{
		  if ( listeners[i] == MLPassthroughDownloadTableChangeListener.class )
		  {
		  	// The event is built lazily, at most once, and the same instance is shared by all
		  	// listeners.
		  	if ( event == null )
		  		event = new MLPassthroughDownloadTableChangeEvent (this, row, col, value);
		  	
		  	((MLPassthroughDownloadTableChangeListener) listeners[i+1]).valueChanged (event);
			}
		}	
	}
	
	//
	// INTEGER CELL-EDITOR
	//
	public static class IntegerCellEditor extends AbstractCellEditor 
		implements TableCellEditor, DocumentListener, ActionListener
	{
		/**
		 * Used only as the action command of the Escape binding, so actionPerformed can recognise
		 * it.
		 */
		private static final String ACTN_CANCEL_EDITING = "0";

		private MLPassthroughDownloadTable 	_table;
		private int _editingRow;
		private int _editingColumn;
		private SQLAnyIntegerTextField 	_intTextField;
		/**
		 * The text captured when editing starts and again at stopCellEditing. After a cancel it
		 * still holds the starting text.
		 */
		private String 				 _data;
		
		//
		// IntegerCellEditor (table)
		//
		public IntegerCellEditor (MLPassthroughDownloadTable table)
		{
			_table = table;
			_intTextField = new SQLAnyIntegerTextField ();
			_intTextField.setHorizontalAlignment (SQLAnyIntegerTextField.LEFT);
				_intTextField.setBorder (BorderFactory.createLineBorder (_intTextField.getForeground ()));
			_intTextField.getDocument ().addDocumentListener (this);
			_intTextField.registerKeyboardAction (this, ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_FOCUSED);
		}
		
		//
		// destroy ()
		//
		public void destroy ()
		{
			_intTextField.getDocument ().removeDocumentListener (this);
			_intTextField.unregisterKeyboardAction (KeyStroke.getKeyStroke (KeyEvent.VK_ESCAPE, 0));
			_table = null;
			_intTextField = null;
		}

		//
		// stopCellEditing ()
		//
		public boolean stopCellEditing ()
		{
			// The text is captured before calling super, because super notifies the JTable, which
			// reads getCellEditorValue.
			_data = _intTextField.getText ();
			return super.stopCellEditing ();
		}

		/** -------------------------------------------------------------------------------------- 
		 * getTableCellEditorComponent
		 * -------------------------------------------------------------------------------------- */
		/* (non-Javadoc)
		 * @see javax.swing.table.TableCellEditor#getTableCellEditorComponent(javax.swing.JTable, java.lang.Object, boolean, int, int)
		 */
		public Component getTableCellEditorComponent (
			JTable table, Object data, boolean isSelected, int row, int column)
		{
			// A null cell value starts as empty text; the text shown starts from the cell's string form, and
			// row and column are remembered for change events.
			_data = (data == null) ? "" : data.toString ();
			_editingRow = row;
			_editingColumn = column;
			// setText replaces the document contents and so fires document events. Row and column
			// are assigned first so that those events report the right cell.
			_intTextField.setText (_data);
			return _intTextField;
		}

		//
		// getCellEditorValue ()
		//
		public Object getCellEditorValue ()
		{
			return _data;
		}

		//
		// changedUpdate ()
		//
		public void changedUpdate (DocumentEvent event)
		{
			_handleDocumentEvent ();
		}

		//
		// insertUpdate ()
		//
		public void insertUpdate (DocumentEvent event)
		{
			_handleDocumentEvent ();
		}

		//
		// removeUpdate ()
		//
		public void removeUpdate (DocumentEvent event)
		{
			_handleDocumentEvent ();
		}
		
		//
		// _handleDocumentEvent ()
		//
		private void _handleDocumentEvent ()
		{
			String data = _intTextField.getText ();
			// The raw text is sent, not a parsed number. One replacement can fire twice, once for
			// the remove and once for the insert.
			_table.fireTableValueChanged (_editingRow, _editingColumn, data);
		}

		//
		// actionPerformed (event)
		//
		public void actionPerformed (ActionEvent event)
		{
			// Only the Escape binding registered on this field triggers a cancel.
			if ( (event.getSource () == _intTextField) &&
					 (event.getActionCommand ().equals (ACTN_CANCEL_EDITING)) )
			{
				// Inherited cancel notifies the editor's listeners to discard the edit; _data is
				// left unchanged.
				this.cancelCellEditing ();
			}
		}
	} // INTEGER CELL-EDITOR
}
