package com.sybase.storedProcedureParameterTable;

import com.sybase.util.SybComboBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.SQLException;

import javax.swing.AbstractAction;
import javax.swing.AbstractCellEditor;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.InputMap;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableModel;

/**
 * StoredProcedureParameterTable is a subclass of javax.swing.JTable that contains
 * the detail of a stored procedure's parameters and allows the user to specify values
 * for the parameters. The table cannot be used interactively by the user (ie you cannot
 * add columns etc) and there are currently no methods on the table that allow the user
 * to add their own columns. The intended use is therefore to display the
 * StoredProcedureParameterTable within a modal dialog box or pane and, before continuing
 * with the modality, use getCallStatement() to obtain the actual stored procedure
 * call that should be used to issue the call.
 */
public class StoredProcedureParameterTable extends JTable {
	
	/**
	 * Computed once per class load by building a throwaway combo box, so rows are tall enough for
	 * the combo box editor.
	 */
	private static final int ROW_HEIGHT = new SybComboBox().getPreferredSize().height;

	private StoredProcedureParameterTableModel _model; 
	private TabAction _tabAction = null;
	private ShiftTabAction _shiftTabAction = null;
	private ParamTableCellEditor _cellEditor = null;
	private MyFocusListener _focusListener = null;

	/**
	 * Constructs a StoredProcedureParameterTable object and populates it with the parameter information for the
	 * specified stored procedure. When the table is first displayed the focus is set on the Value column for the
	 * first parameter.
	 * 
	 * @param conn Connection used to obtain stored procedure parameter information
	 * @param procName Stored procedure name
	 * @param procOwner Stored procedure owner
	 * @param procCatalog Stored procedure catalog
	 * @throws SQLException
	 */
	public StoredProcedureParameterTable( Connection conn, String procName, String procOwner, String procCatalog )
	throws SQLException {

		try {

			// Create and set the model
			_model = new StoredProcedureParameterTableModel( conn, procName, procOwner, procCatalog );
			// The model must be set before the editor is built, because the editor reads the
			// default label from the model's bundle.
			setModel( _model );

			// allow only single selection
			setSelectionMode( ListSelectionModel.SINGLE_SELECTION );

			// Set up the default editor for all POJOs. 
			_cellEditor = new ParamTableCellEditor( _model._bundle.getString( MessagesBase.DEFAULT ));
			// Registered for Object.class, so every column without a more specific editor uses
			// this combo box editor.
			setDefaultEditor( Object.class, _cellEditor );

			// do not allow the header to be moved
			getTableHeader().setReorderingAllowed(false);
			
			// row selection is not allowed
			setRowSelectionAllowed( false );
			
			// Never shrinks the row below the look-and-feel height; only grows it to fit the combo
			// box.
			setRowHeight( Math.max( getRowHeight(), ROW_HEIGHT));
			
			// get the row we are on and just turn on focus by selecting it
			changeSelection( 0, 1, false, false);

		} catch (SQLException e) {
			throw e;
		}
		
		// Replace focus stuff
		InputMap inputMap = getInputMap( JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT );
		
		// Override the tab and shift-tab keystrokes and
		// bind the KeyStrokes with our actions.
		KeyStroke tab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, 0 );
		// Binding under WHEN_ANCESTOR_OF_FOCUSED_COMPONENT makes Tab work while the focus is
		// inside the combo box editor, not only on the table.
		inputMap.put( tab, "spptTAB" );
		tab = KeyStroke.getKeyStroke( KeyEvent.VK_TAB, InputEvent.SHIFT_MASK );
		inputMap.put( tab, "shift spptTAB" );

		ActionMap actionMap = getActionMap();
		_tabAction = new TabAction();
		actionMap.put( "spptTAB", _tabAction );
		_shiftTabAction = new ShiftTabAction();
		actionMap.put( "shift spptTAB", _shiftTabAction );

		// Set the number of rows to 8 in the scroll pane's viewport.
		Dimension dim = super.getPreferredScrollableViewportSize();
		// Uses the row height set above, so the viewport shows eight combo-box-sized rows.
		dim.height = 8 * getRowHeight();
		super.setPreferredScrollableViewportSize( dim );
		
		_focusListener = new MyFocusListener();
		addFocusListener( _focusListener );
	}
	
	
	/**
	 * After starting an edit, moves keyboard focus into the editor so typing goes straight into
	 * the combo box.
	 */
	public boolean editCellAt( int row, int column )
	{
		boolean editResult = super.editCellAt( row, column );
		if ( editResult == true ) 
		{
			Component comp = getEditorComponent();
			if ( comp != null ) 
			{
				comp.requestFocusInWindow();
			}
		}
		
		return editResult;
	}
	
	
	
	/**
	 * This public method is overridden and always selects and edits the Value column of the given row.
	 * @param rowIndex
	 * @param colIndex
	 * @param toggle
	 * @param extend
	 */
	public void changeSelection( int rowIndex, int colIndex, boolean toggle, boolean extend ) 
	{
		// allow selection to happen first
		super.changeSelection( rowIndex, 1, toggle, extend );

		// edit the selected cell
		editCellAt( rowIndex, 1 );
	} // end of changeSelection
	

	/**
	 * This public method is overridden and returns the tooltip text for the rows in the table.
	 * 
	 * @param event MouseEvent
	 */
	public String getToolTipText( MouseEvent event ) 
	{
		String tipText = null;
		
		// determine which row 'event' occured in
		int nRow = rowAtPoint( event.getPoint());
		
		// if the row is valid then get the tool tip text
		if ( nRow != -1 ) 
		{
			TableModel model = getModel();
			if ( model != null && model instanceof StoredProcedureParameterTableModel ) 
			{
				tipText = ((StoredProcedureParameterTableModel)model).getToolTipText( nRow );
			}
		}
		
		return tipText;
	}
	
	
	/**
	 * Retrieves the stored procedure call statement using the current parameter values.
	 * 
	 * @return the stored procedure call that can be issued using the current parameter (column) values.
	 */
	public String getCallStatement() 
	{
		String callStmtStr = null;
		// Commits any pending edit first so the statement includes the text still being typed in
		// the editor.
		if ( isEditing() ) 
		{
			getCellEditor().stopCellEditing();
		}
		
		TableModel model = getModel();
		if ( model != null && model instanceof StoredProcedureParameterTableModel ) 
		{
			callStmtStr = ((StoredProcedureParameterTableModel)model).getSQLStatement();
		}
		
		return callStmtStr;
	}
	
	
	private void stopEditing()
	{
		TableCellEditor ce = getCellEditor();
        if ( ce != null ) 
        {
        	ce.stopCellEditing();
        }
	}

	
	/**
	 * Tab on the last row ends the edit and leaves the table; on other rows it moves down. Row -1
	 * with no selection also moves down.
	 */
	private void handleTab( ActionEvent ae )
	{
		int row = getEditingRow();
		if ( row == -1 )
			row = getSelectedRow();
		
		if ( row != -1 && row == getRowCount() -1 )
		{
			stopEditing();
			transferFocus();
		}
		else 
		{	
			// Reuses the table's standard "selectNextRow" action, which calls changeSelection and
			// so begins editing the Value column of the new row.
			Action action = getActionMap().get( "selectNextRow" );
			if ( action != null ) 
			{
				action.actionPerformed( ae );
			}
		}
	}
	
	
	/**
	 * Mirror of handleTab: Shift-Tab on the first row leaves the table backward, otherwise it
	 * moves up one row.
	 */
	private void handleShiftTab( ActionEvent ae )
	{
		int row = getEditingRow();
		if ( row == -1 )
			row = getSelectedRow();
		
		if ( row != -1 && row == 0 )
		{
			stopEditing();
			transferFocusBackward();
		}
		else 
		{	
			Action action = getActionMap().get("selectPreviousRow");
			if ( action != null ) 
			{
				action.actionPerformed( ae );
			}
		}
	}

	
	static boolean dbgEnabled()
	{
		return false;
	}

	/**
	 * Editable combo box editor; the list holds only the default label, and only for parameters
	 * that have a default value.
	 */
	private class ParamTableCellEditor extends AbstractCellEditor
									   implements	TableCellEditor,
													ItemListener

	{
		private String _data;
		private SybComboBox<String> _comboBox;
		private JTextField _comboBoxEditor;
		private int _row;
		private int _column;
		private String _defaultString;

		ParamTableCellEditor( String defaultString )
		{
			_defaultString = defaultString;
			_comboBox = new SybComboBox();
			_comboBoxEditor = (JTextField)_comboBox.getEditor().getEditorComponent();
			_comboBox.setEditable( true );
			_comboBox.setBorder( BorderFactory.createCompoundBorder( BorderFactory.createLineBorder( _comboBox.getForeground(), 1),
					                                                 BorderFactory.createEmptyBorder( 1, 1, 1, 1)));
			_comboBox.addItemListener( this );
		}

		void releaseResources() 
		{
			_comboBox.removeItemListener( this );
			_comboBox.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 ));
			_comboBoxEditor.unregisterKeyboardAction( KeyStroke.getKeyStroke( KeyEvent.VK_ESCAPE, 0 )); 
			_comboBox = null;			
			_comboBoxEditor = null;
		}


		// ------------------------------------------------------------------------
		// TableCellEditor interface
		// ------------------------------------------------------------------------


		public boolean stopCellEditing() 
		{
			// Reads the typed text rather than the selected item, so free text entered in the
			// combo box is what gets committed.
			_data = _comboBoxEditor.getText();
			return super.stopCellEditing();
		}


		public Component getTableCellEditorComponent( JTable table, Object value, boolean isSelected, int row, int column ) 
		{
			if ( value == null ) 
			{
				_data = "";
			}
			else 
			{
				_data = value.toString();
			}
			_row = row;
			_column = column;
			// The listener is removed while items are replaced and text is set, so repopulating
			// does not fire itemStateChanged and write a stale value into the model.
			_comboBox.removeItemListener( this );
			_comboBox.removeAllItems(); 
			if ( _model._parameters.get( row ).hasDefaultValue ) 
            {
   			    _comboBox.addItem( _defaultString );
            }

			_comboBoxEditor.setText( _data );
			_comboBox.addItemListener( this );
			return _comboBox;
		}


		public Object getCellEditorValue() 
		{
			return _data;
		}
		
		
		// ------------------------------------------------------------------------
		// ItemListener interface
		// ------------------------------------------------------------------------
		
		public void itemStateChanged( ItemEvent event ) 
		{
			// Writes the data captured when editing began, not the newly chosen item; the chosen
			// value is stored by stopCellEditing.
			setValueAt( _data, _row, _column );
		}
	}


	private class MyFocusListener implements FocusListener, 
	                                         Runnable
	{
		public void focusLost( FocusEvent fe ) 
		{
			if ( fe.isTemporary() == false ) 
			{
				Component opposite = fe.getOppositeComponent();
				// Editing stops only when focus leaves for a component outside the table; moving
				// into the table's own editor keeps the edit open.
				if ( opposite == null || SwingUtilities.isDescendingFrom( opposite, StoredProcedureParameterTable.this ) == false ) 
				{
					stopEditing();
				}
			}
		}


		public void focusGained( FocusEvent fe ) 
		{
			if ( fe.isTemporary() == false ) 
			{
				Component opposite = fe.getOppositeComponent();
				if ( opposite == null || SwingUtilities.isDescendingFrom( opposite, StoredProcedureParameterTable.this ) == false ) 
				{
					// we have just gained the focus. We want to set the selection to
					// somewhere in the table but we must be careful because another component
					// may immediately request the focus and we might end up stealing it again.
					// So, put this initial focus stuff at the end of the event queue
					SwingUtilities.invokeLater( this );
				}
			}
		}	// end of focusGained()


		public void run()
		{
			if ( hasFocus() == true ) 
			{
				int row = getSelectedRow();
				if ( row == -1 ) 
				{
					// With no selection, editing starts on the first row.
					row = 0;
				}
				editCellAt( row, 1 );
			}
		}		
	}


	private class TabAction extends AbstractAction 
	{
		public void actionPerformed( ActionEvent ae ) 
		{
			handleTab( ae );
		}
	}


	private class ShiftTabAction extends AbstractAction 
	{
		public void actionPerformed( ActionEvent ae ) 
		{
			handleShiftTab( ae );
		}
	}
}
