package com.sybase.mobilink.plugin;

import com.sybase.sortableTable.SortableTableArrowIcon;
import com.sybase.sortableTable.SortableTableHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Column header renderer that adds alignment, tooltip, a sort arrow, and either the short title or
 * the longer tooltip text as the label, depending on column width.
 */
class MLTableMappingEditorTableHeaderRenderer  extends SortableTableHeaderRenderer {
	
	private MLTableMappingEditor _mappingEditor;
	
	
	//
	// Methods
	//
	
	MLTableMappingEditorTableHeaderRenderer (MLTableMappingEditor mappingEditor) {
		super (mappingEditor);
		_mappingEditor = mappingEditor;
	}
	
	/**
	 * Releases any resources used by this object.
	 */
	void destroy() {
		_mappingEditor = null;
	}

	/**
	 * Implementation of 'TableCellRenderer' method.
	 */
	public Component getTableCellRendererComponent (
			                                            JTable table, 
			                                            Object value, 
			                                            boolean isSelected, 
			                                            boolean hasFocus, 
			                                            int row, 
			                                            int column) {
		DefaultTableCellRenderer renderer;
		Component defaultRenderer = super.getTableCellRendererComponent (
                                                                                       table,
                                                                                       value, 
                                                                                       isSelected, 
                                                                                       hasFocus, 
                                                                                       row, 
                                                                                       column);
		// Components that are not DefaultTableCellRenderer are passed through with none of the
		// customisations applied.
		if (defaultRenderer instanceof DefaultTableCellRenderer) {
			renderer = (DefaultTableCellRenderer)defaultRenderer;
		}
		else {
			return defaultRenderer;
		}
		
		// The view column index goes straight to the editor here, unlike the cell renderer, which
		// converts it to a model index first.
		renderer.setHorizontalAlignment (_mappingEditor.getColumnAlignment (column));
		renderer.setToolTipText (_mappingEditor.getColumnToolTip (column));
		
		// Setup the sort direction arrow
		if (column == _mappingEditor.getSortColumn ()) {
			renderer.setIcon ((_mappingEditor.isAscending()) 
							? SortableTableArrowIcon.ICON_ASCENDING
							: SortableTableArrowIcon.ICON_DESCENDING);
		}
		else {
			// Clearing the icon keeps a sort arrow from carrying over to another header when the
			// renderer component is reused.
			renderer.setIcon (null);
		}
		
		defaultRenderer.setBackground (UIManager.getColor ("TableHeader.background"));
		
		// Runs last so the header text chosen is what ends up displayed.
		_setHeaderText (renderer, table, column);
		return defaultRenderer;
	}
	
	/**
	 * Instructs the default renderer to try to fit the text to the column
	 * width. It does this by setting the header text in the renderer to the
	 * tool tip text if it fits and the column title otherwise.
	 * 
	 * @param renderer  the default table cell renderer
	 * @param table     the table
	 * @param column    the column to be rendered
	 */
	private void _setHeaderText (
			         DefaultTableCellRenderer renderer, 
			         JTable table, 
			         int column) {
		// Check that the tool tip and column title are different
		String columnTitle = _mappingEditor.getColumnName (column);
		String toolTip = _mappingEditor.getColumnToolTip (column);
		
		// When the title equals the tooltip the text from the superclass is left unchanged; a null
		// tooltip would throw here.
		if (!toolTip.equals(columnTitle)) {
			// Get the width of the tool tip text
			Font font = renderer.getFont();
			FontMetrics metrics = renderer.getFontMetrics (font);
			int toolTipWidth = metrics.stringWidth (toolTip);
			
			// Get usable width within the table
			TableColumnModel colModel = table.getColumnModel ();
			TableColumn col = colModel.getColumn (column);
			int colWidth = col.getWidth();
			Insets insets = renderer.getInsets();
			Dimension interCellSpacing = table.getIntercellSpacing ();
			// Example: a 120px column with 2px left and right insets and 1px intercell spacing
			// leaves 115px; a 130px tooltip then falls back to the column title.
			colWidth -= insets.left + insets.right + interCellSpacing.width;
			
			// Use the column title if the cell width is not sufficient to 
			// accomodate the tool tip's width
			if (colWidth < toolTipWidth) {
				renderer.setText (columnTitle);
			}
			else {
				renderer.setText (toolTip);
			}
		}
	}

}
