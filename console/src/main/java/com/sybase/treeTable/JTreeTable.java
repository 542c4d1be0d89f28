package com.sybase.treeTable;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.ListSelectionModel;
import javax.swing.LookAndFeel;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeSelectionModel;
import javax.swing.tree.TreeCellRenderer;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * This example shows how to create a simple JTreeTable component,
 * by using a JTree as a renderer (and editor) for the cells in a
 * particular column in the JTable.  
 */

public class JTreeTable extends JTable {

	//
	// Data members.
	//
	
	/** A subclass of JTree. */
	protected TreeTableCellRenderer _tree;

	/** TreeTableModel model. */
	protected TreeTableModel _treeTableModel;
	
	/** List that holds TreeTabelCellTextChangeListeners. */
	private Vector<TreeTableCellTextChangeListener> _treeTableCellTextChangeListeners = new Vector<TreeTableCellTextChangeListener>();	
	
	/** List that holds TreeTableEditorListeners. */
	private Vector<TreeTableEditorListener> _treeTableEditorListeners = new Vector<TreeTableEditorListener>();
	
	
	//
	// Constructor.
	//

	/**
	 * Creates a new instance of JTreeTable.
	 *
	 * @param treeTableModel	TreeTableModel.
	 */
	public JTreeTable(TreeTableModel treeTableModel) {

		// Call the parent class.
		super();

		// Initialize the model...
		this.setTreeTableModel(treeTableModel);

		// Hide the grid lines...
		this.setShowGrid(false);

		// Disable the intercell spacing...
		this.setIntercellSpacing(new Dimension(0, 0));

	}

	
	//
	// Public members.
	//
	
	/**
	 * Adds a TreeTabelCellTextChangeListener.
	 *
	 * @param listener	TreeTableCellTextChangeListener.
	 */
	public void addTreeTableCellTextChangeListener( TreeTableCellTextChangeListener listener ) {

		_treeTableCellTextChangeListeners.add( listener );

		return;
	}
	
	
	/**
	 * Removes the specified TreeTableCellTextChangeListener.
	 *
	 * @param listener	TreeTableCellTextChangeListener.
	 */
	public void removeTreeTableCellTextChangeListener( TreeTableCellTextChangeListener listener ) {

		_treeTableCellTextChangeListeners.remove( listener );

		return;
	}
	
	
	/**
	 * Fires an event to add to _treeTableCellTextChangeListeners.
	 *
	 * @param row		The row to be updated.
	 * @param column	The column to be updated.
	 * @param newValue	The new value of the cell.
	 */
	protected void fireTreeTableCellTextChanged(
		int 	row,
		int		column,
		Object	newValue ) {

		TreeTableCellTextChangeEvent event = 
			new TreeTableCellTextChangeEvent( this, row, column, newValue );
		int size = _treeTableCellTextChangeListeners.size();
		
		// The size is read once. A listener added while the event is being sent is not called for
		// this event.
		for( int i = 0; i < size; i++ )
			_treeTableCellTextChangeListeners.get( i ).valueChanged( event );
		
		return;
	}
	
	
	/**
	 * Adds a TreeTableEditorListener.
	 *
	 * @param listener	TreeTableEditorListener.
	 */
	public void addTreeTableEditorListener( TreeTableEditorListener listener ) {

		_treeTableEditorListeners.add( listener );

		return;
	}
	
	
	/**
	 * Removes the specified TreeTableEditorListener.
	 *
	 * @param listener
	 */
	public void removeTreeTableEditorListener( TreeTableEditorListener listener ) {

		_treeTableEditorListeners.remove( listener );

		// End of method.
		return;
	}
	
	
	/**
	 * Fires an event to add to _treeTableEditorListeners.
	 *
	 * @param row		The row in which editing stopped.
	 * @param column	The column in which editing stopped.
	 * @param newValue	The new value that the editor contained.
	 */
	protected void fireTreeTableEditingStopped(
			int		row,
			int		column,
			Object	newValue ) {

		// An editing-stopped event carries the editor's final value. A cancel event carries only
		// the row and column.
		TreeTableCellTextChangeEvent event = new TreeTableCellTextChangeEvent( this, row, column, newValue );
		
		int size = _treeTableEditorListeners.size();
		
		for( int i = 0; i < size; i++ )
			_treeTableEditorListeners.get( i ).editingStopped( event );

		// End of method.
		return;
	}
	
	
	/**
	 * Fires an event to add to _treeTableEditorListeners.
	 *
	 * @param row		The row in which editing was cancelled.
	 * @param column	The column in which editing was cancelled.
	 */
	protected void fireTreeTableEditingCanceled(
			int		row,
			int		column ) {

		TreeTableEditorEvent event = new TreeTableEditorEvent( this, row, column );
		
		int size = _treeTableEditorListeners.size();
		
		for( int i = 0; i < size; i++ )
			_treeTableEditorListeners.get( i ).editingCanceled( event );

		// End of method.
		return;
	}

	
	/**
	 * Releases resources used by this object.
	 */
	public void releaseResources() {
		
		// After this call the add, remove and fire methods would hit null lists. The table must
		// not be used afterwards.
		_treeTableCellTextChangeListeners.clear();
		_treeTableCellTextChangeListeners = null;
		_treeTableEditorListeners.clear();
		_treeTableEditorListeners = null;
		_columnNameCache = null;
		_columnWidthsCache = null;
		
		// End of method.
		return;
	}

	
	/**
	 * Updates UI.
	 */
	public void updateUI() {

		// Call the parent class.
		super.updateUI();

		// JTable's constructor calls updateUI before the tree exists, so the tree may still be
		// null here.
		if( _tree != null )
			_tree.updateUI();

		// The table takes the tree's colours and font, so both columns look alike.
		LookAndFeel.installColorsAndFont(this, "Tree.background", "Tree.foreground", "Tree.font");

		// End of method.
		return;
	}


	public int getEditingRow() {

		// While the tree column is the editing column, report no editing row, so the table treats
		// that cell as not being edited.
		return (getColumnClass(editingColumn) == TreeTableModel.class)? -1 : editingRow;  
	}


	/**
	 * Sets the row height.
	 *
	 * @param	rowHeight	int.
	 */
	public void setRowHeight( int rowHeight ) {

		// Call the parent class.
		super.setRowHeight( rowHeight );

		// The tree pushes its height back to the table only when they differ. Checking here too
		// stops the two setters from calling each other forever.
		if( _tree != null && _tree.getRowHeight() != rowHeight )
			_tree.setRowHeight( rowHeight );

	}


	/**
	 * Gets the tree.
	 *
	 * @return	JTree.
	 */
	public JTree getTree() {

		// Get a copy of the tree instance.
		JTree tree = _tree;

		// End of method.
		return tree;
	}
	
	
	/**
	 * Gets the tree table model.
	 *
	 * @return	TreeTableModel.
	 */
	public TreeTableModel getTreeTableModel() {

		// Get a copy of the tree table model.
		TreeTableModel tableModel = _treeTableModel;

		// End of method.
		return tableModel;
	}
	
	
	/**
	 * Sets the tree table model.
	 *
	 * @param treeTableModel	TreeTableModel.
	 */
	public void setTreeTableModel( TreeTableModel treeTableModel ) {

		// Save a copy of the tree table model.
		_treeTableModel = treeTableModel;

		// Create the tree. It will be used as a renderer and editor.
		_tree = new TreeTableCellRenderer( _treeTableModel );
		
		// MyRenderer extends DefaultTreeCellRenderer, so the tree's updateUI can still apply the
		// table selection colours to it.
		_tree.setCellRenderer(new MyRenderer());
		
		// The tree's row height must equal the table's, or tree rows would drift out of line with
		// table rows.
		_tree.setRowHeight( getRowHeight() );
		
		// Wrap the tree table model in a table model adapter.
		super.setModel(new TreeTableModelAdapter( _treeTableModel, _tree ));

		// Force the JTable and JTree to share their row selection
		// models.
		ListToTreeSelectionModelWrapper selectionWrapper =
			new ListToTreeSelectionModelWrapper();

		// Both views share one selection. The table gets the list model owned by the wrapper, so a
		// row selected in either view is selected in both.
		_tree.setSelectionModel( selectionWrapper );
		setSelectionModel( selectionWrapper.getListSelectionModel() );

		// Install the tree editor renderer and editor.
		setDefaultRenderer( TreeTableModel.class, _tree );

		// This editor never lets a cell become editable. It only forwards mouse events to the
		// tree, so expanding and collapsing works.
		setDefaultEditor( TreeTableModel.class, new TreeTableCellEditor() );

	}


	// Stores the names of columns last time
	private String[] _columnNameCache = null;
	// Stores the widths of columns last time (ordering relative to _columnNameCache)
	private Integer[] _columnWidthsCache = null;
	

	/**
	 * Saves the widths of the columns for use with a latter call to setInitialColumnWidths. 
	 */
	public void saveColumnWidths() {		
		
		// Get a list of column names and widths.
		ArrayList<String> columnNames = new ArrayList<String>();
		ArrayList<Integer> columnWidths = new ArrayList<Integer>();
		TableColumnModel columnModel = this.getColumnModel();
		// Columns are read by view index up to the model's column count. This assumes every model
		// column is shown. Every header value must be non-null.
		int columnCount = _treeTableModel.getColumnCount();
		for ( int i = 0; i < columnCount; ++i ) {
			TableColumn column = columnModel.getColumn(i);
			columnNames.add( column.getHeaderValue().toString() );
			columnWidths.add( column.getPreferredWidth() );
		}

		// Cache the results next time.
		_columnNameCache = columnNames.toArray(new String[columnNames.size()]);
		_columnWidthsCache = columnWidths.toArray(new Integer[columnWidths.size()]);
		
	}
	
	
	/**
	 * Restores previously saved column widths.
	 * 
	 * @return True if the saved widths could be restored.
	 */
	public boolean restoreColumnWidths() {
		
		TableColumnModel columnModel = this.getColumnModel();
		
		int columnCount = _treeTableModel.getColumnCount();
		// The cache is used only if the count and every header name match in order. Any mismatch
		// drops it, so later restores fail until the widths are saved again.
		if ( _columnNameCache != null &&
			 columnCount == _columnNameCache.length ) {
			for ( int i = 0; i < columnCount; ++i ) {
				String columnName = columnModel.getColumn(i).getHeaderValue().toString();
				if ( !columnName.equals(_columnNameCache[i])) {
					_columnNameCache = null;
					_columnWidthsCache = null;
					break;
				}
			}
		} else {
			_columnNameCache = null;
			_columnWidthsCache = null;
		}

		if ( _columnNameCache != null ) {
			for ( int i = 0; i < columnCount; ++i ) {
				TableColumn column = columnModel.getColumn(i);
				// Widths are applied by view position, in the same order they were saved.
				column.setPreferredWidth( _columnWidthsCache[i] );
			}
			return true;
		}
		
		return false;
	}
	
	
	/**
	 * Set initial column widths
	 * 
	 * Set initial column widths. The approach is to loop over a limited number
	 * of rows, calling getValueAt, and track the maximum preferred width in
	 * pixels of each column.
	 * 
	 * Restores the column widths saved last time if they still match the columns.
	 */
	public void setInitialColumnWidths() {
		
		// Measuring happens only when no matching saved widths exist.
		if ( !restoreColumnWidths() ) {

			// Get the columns
			TableColumnModel columnModel = this.getColumnModel();

			int columnCount = _treeTableModel.getColumnCount();

			// With JTable's default 400-pixel viewport and 16-pixel rows, this gives 25 rows.
			int maximumVisibleRows = this.getPreferredScrollableViewportSize().height
					/ this.getRowHeight();
			int rowCount = this.getRowCount();
			// examine at least 10 rows when there are that many
			int maximumNumberOfRows = Math.min(rowCount, maximumVisibleRows);
			// For example, 120 / 16 gives only 7 rows. With at least 10 rows present, the limit is
			// raised to 10.
			if (maximumNumberOfRows < 10 && rowCount >= 10) {
				maximumNumberOfRows = 10;
			}

			for (int column = 0; column < columnCount; ++column) {

				TableColumn tableColumn = columnModel.getColumn(column);

				// Start with the preferred width of the header.

				int headerWidth = 0;

				// check if column head has any width
				JTableHeader tableHeader = this.getTableHeader();
				if (tableHeader != null) {
					TableCellRenderer headerRenderer = tableHeader
							.getDefaultRenderer();
					Object headerValue = tableColumn.getHeaderValue();
					if (headerValue != null) {
						Component headerValueRendererComponent = headerRenderer
								.getTableCellRendererComponent(null,
										headerValue, false, false, 0, 0);
						// The header is measured with the default header renderer, with no table
						// and cell 0,0.
						headerWidth = headerValueRendererComponent
								.getPreferredSize().width;
					}
				}

				/*
				 * Content width is calculated by calling
				 * TableCellRenderer.getTableCellRendererComponent for each row.
				 */

				for (int row = 0; row < maximumNumberOfRows; ++row) {

					// The renderer is looked up by view column, but the value is read from the
					// model with the same index. The two match only while columns keep model
					// order.
					TableCellRenderer cellRenderer = getCellRenderer(row, column);

					Object value = this.getModel().getValueAt(row, column);
					// A null value resets the limit to at most 10 rows, and stops the scan if this
					// row is already past it. The null itself is still measured.
					if (value == null) {
						// once a null value is found, examine at most 10 rows
						maximumNumberOfRows = Math.min(this
								.getRowCount(), 10);
						if (row >= maximumNumberOfRows) {
							break;
						}
					}

					// remember boolean arguments might influence rendering, we do
					// not use focus etc.
					Component component = cellRenderer.getTableCellRendererComponent(
							this, value, false, false, row, column);
					int contentWidth = component.getPreferredSize().width;

					headerWidth = Math.max(headerWidth, contentWidth);

				}

				// Padding is two pixels.

				int padding = 2;

				// Two pixels are added, so a widest cell of 118 gives a width of 120.
				tableColumn.setPreferredWidth(headerWidth + padding);
			}
		}

		// Layout runs on both paths so the restored or measured widths take effect.
		this.doLayout();

		return;
	}


	//
	// Private classes.
	//

	/**
	 * TreeTableCellRenderer is a subclass of JTree, that supports TableCellRenderer.
	 */
	class TreeTableCellRenderer extends JTree implements TableCellRenderer {

		//
		// Data members.
		//
		
		/** The row to be rendered. */
		protected int visibleRow;

		
		//
		// Constructor.
		//

		/**
		 * Creates a new instance of TreeTableCellRenderer.
		 *
		 * @param treeModel
		 */
		TreeTableCellRenderer(TreeModel treeModel) {

			// Call the parent class.
			super( treeModel );

		}

		
		//
		// Public members.
		//
		
		/**
		 * Updates UI.
		 */
		public void updateUI() {

			// Call the parent class.
			super.updateUI();

            TreeCellRenderer treeCellRenderer = this.getCellRenderer();
            if( treeCellRenderer instanceof DefaultTreeCellRenderer ) {
                DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer)treeCellRenderer;
                // Force show selection here...
				renderer.setTextSelectionColor(UIManager.getColor("Table.selectionForeground"));
				// Using the table's selection colours makes a selected tree cell match the rest of
				// its row.
				renderer.setBackgroundSelectionColor(UIManager.getColor("Table.selectionBackground"));
            }
            
			// End of method.
			return;
		}


		/**
		 * Sets the row height.
		 *
		 * @param rowHeight		int.
		 */
		public void setRowHeight( int rowHeight ) {

			// Heights of zero or less are ignored.
			if( rowHeight > 0 ) {
				super.setRowHeight( rowHeight );
				// The height goes back to the table only when it differs. The table's own check
				// then ends the exchange.
				if( JTreeTable.this != null && JTreeTable.this.getRowHeight() != rowHeight )
					JTreeTable.this.setRowHeight( getRowHeight() );
			}

			// End of method.
			return;
		}


		/**
		 * Sets the bounds.
		 *
		 * @param x		int.
		 * @param y		int.
		 * @param w		int.
		 * @param h		int.
		 */
		public void setBounds(int x, int y, int w, int h) {

			// Call the parent class.
			super.setBounds( x, 0, w, JTreeTable.this.getHeight() );

			// End of method.
			return;
		}


		/**
		 * Paints.
		 *
		 * @param g		Graphics.
		 */
		public void paint( Graphics g ) {

			// Translate the graphics to the row being rendered...
			g.translate( 0, -visibleRow * getRowHeight() );

			// Call the parent class.
			super.paint( g );

			// End of method.
			return;
		}

		
		/**
		 * Gets the tree cell renderer.
		 *
		 * @param table 	JTable.
		 * @param value 	Object.
		 * @param isSelected boolean.
		 * @param hasFocus 	boolean.
		 * @param row 		int.
		 * @param column 	int.
		 *
		 * @return 			Component.
		 */
		public Component getTableCellRendererComponent(
			JTable  table,
			Object	value,
			boolean	isSelected,
			boolean	hasFocus,
			int		row,
			int		column ) {

			// The tree is laid out as tall as the whole table, at y = 0. Paint shifts it up by
			// visibleRow * rowHeight, so only this row shows. For example, row 3 at height 16
			// shifts it up 48 pixels.
			if( isSelected )
				setBackground( table.getSelectionBackground() );
			else
				setBackground( table.getBackground() );

			// Save the row being rendered.
			visibleRow = row;

			// End of method.
			return this;
		}
		
	}

	
	/**
	 * TreeTableCellEditor is a subclass of AbstractCellEditor, that supports TableCellEditor.
	 */
	class TreeTableCellEditor extends AbstractCellEditor implements TableCellEditor {
	
		
		//
		// Public members.
		//
		
		/**
		 * Gets the tree table cell editor component.
		 *
		 * @param table 	JTable.
		 * @param value 	Object.
		 * @param isSelected boolean.
		 * @param row 		int.
		 * @param column 	int.
		 *
		 * @return 			Component.
		 */
		public Component getTableCellEditorComponent(
			JTable  table,
			Object value,
			boolean	isSelected,
			int		row,
			int		column ) {
	
			// The tree itself serves as the editor component.
			return _tree;
		}
	
	
		/**
		 * Is cell ediable ? Mouse events are forwarded to the tree; the cell
		 * itself is never editable.
		 *
		 * @param e 		EventObject.
		 *
		 * @return			boolean.
		 */
		public boolean isCellEditable(EventObject e) {
	
			boolean isEditable = false;
			
			if( e instanceof MouseEvent ){
				// The loop scans from the rightmost column and stops at the first tree column. X
				// is made relative to that column's left edge: a click at 170 in a column starting
				// at 150 reaches the tree at 20. Y is unchanged because the tree starts at the
				// table's top.
				for( int i = JTreeTable.this.getColumnCount() - 1; i >= 0; i-- ) {
					if( JTreeTable.this.getColumnClass(i) == TreeTableModel.class ){
						MouseEvent me = (MouseEvent)e;
						MouseEvent newME = new MouseEvent( _tree, me.getID(),
							me.getWhen(), me.getModifiers(),
							me.getX() - JTreeTable.this.getCellRect(0, i, true).x,
							me.getY(), me.getClickCount(),
							me.isPopupTrigger());
						_tree.dispatchEvent(newME);
						break;
					}
				}
				// Always false, so the table never starts an editing session for the tree column.
				isEditable = false;
			}
			
			// End of method.
			return isEditable;
		}

		
	}

	
	/**
	 * ListToTreeSelectionModelWrapper extends DefaultTreeSelectionModel
	 * to listen for changes in the ListSelectionModel it maintains. Once
	 * a change in the ListSelectionModel happens, the paths are updated
	 * in the DefaultTreeSelectionModel.
	 */
	class ListToTreeSelectionModelWrapper
		extends DefaultTreeSelectionModel {
	
		
		//
		// Data members.
		//
		
		/** Set to true when we are updating the ListSelectionModel. */
		protected boolean	updatingListSelectionModel;
	
		
		//
		// Constructor.
		//
	
		/**
		 * Creates a new instance of ListToTreeSelectionModelWrapper.
		 */
		ListToTreeSelectionModelWrapper() {
	
			super();
			// The wrapper listens to its own inherited list selection model, the one the table is
			// given.
			getListSelectionModel().addListSelectionListener(
					createListSelectionListener());
	
		}
	
	
		//
		// Public members.
		//
		
		/**
		 * Returns the list selection model. ListToTreeSelectionModelWrapper  listens
		 * for changes to this model and updates the selected paths accordingly.
		 *
		 * @return ListSelectionModel.
		 */
		ListSelectionModel getListSelectionModel() {
	
			return listSelectionModel;
		}
	
	
		/**
		 * This is overridden to set <code>updatingListSelectionModel</code>
		 * and message super. This is the only place DefaultTreeSelectionModel
		 * alters the ListSelectionModel.
		 */
		public void resetRowSelection() {
	
			// The flag blocks reentry. A reset caused by our own path update must not write back
			// into the list model.
			if(!updatingListSelectionModel) {
				updatingListSelectionModel = true;
				try {
					super.resetRowSelection();
				}
				finally {
					updatingListSelectionModel = false;
				}
			}
			//  Notice how we don't message super if
			// updatingListSelectionModel is true. If
			// updatingListSelectionModel is true, it implies the
			// ListSelectionModel has already been updated and the
			// paths are the only thing that needs to be updated.
		}
	
	
		/**
		 * Creates and returns an instance of ListSelectionHandler.
		 *
		 * @return ListSelectionListener.
		 */
		protected ListSelectionListener createListSelectionListener() {
	
			return new ListSelectionHandler();
		}
	
	
		/**
		 * If <code>updatingListSelectionModel</code> is false, this will
		 * reset the selected paths from the selected rows in the list
		 * selection model. 
		 */
		protected void updateSelectedPathsFromSelectedRows() {
	
			// The tree paths are rebuilt from the list model's selected rows. The flag keeps that
			// rebuild from changing the list model again.
			if(!updatingListSelectionModel) {
				updatingListSelectionModel = true;
				try {
					// This is way expensive, ListSelectionModel needs an
					// enumerator for iterating.
					int min = listSelectionModel.getMinSelectionIndex();
					int max = listSelectionModel.getMaxSelectionIndex();
	
					// Rows min to max are scanned, and unselected rows are skipped. A row with no
					// tree path adds nothing.
					clearSelection();
					if(min != -1 && max != -1) {
						for(int counter = min; counter <= max; counter++) {
							if(listSelectionModel.isSelectedIndex(counter)) {
								TreePath selPath = _tree.getPathForRow(counter);
	
								if(selPath != null) {
									addSelectionPath(selPath);
								}
							}
						}
					}
				}
				finally {
					updatingListSelectionModel = false;
				}
			}
		}
	
	
		//
		// Inner classes.
		//
		
		/**
		 * ListSelectionHandler is responsible for updating the
		 * selected paths from the selected rows in the table.
		 */
		class ListSelectionHandler
			implements ListSelectionListener {
	
			
			//
			// Public members.
			//
			
			/**
			 * If updatingListSelectionModel is false, this will
			 * invoke updateSelectedPathsFromSelectedRows.
			 *
			 * @param e ListSelectionEvent.
			 */
			public void valueChanged(ListSelectionEvent e) {
	
				// Every table selection change is mirrored into the tree paths.
				updateSelectedPathsFromSelectedRows();
			}
		}
	}

	//
	// Tree cell renderer that shows the icons of JTreeTableNode values.
	//
	
	static class MyRenderer extends DefaultTreeCellRenderer {
		
		public Component getTreeCellRendererComponent(JTree tree, Object value,boolean selected, boolean expanded,boolean leaf, int row, boolean hasFocus)
		{   
			super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
			
			// Values that are not JTreeTableNode keep the default tree icon.
			if(value instanceof JTreeTableNode){				
				setIcon(((JTreeTableNode) value).getIcon());				
			}
			
			return this;
		}
	}
}
