package com.sybase.mobilink.plugin;

import com.sybase.sortableTable.SortableTableArrowIcon;
import com.sybase.sortableTable.SortableTableHeaderRenderer;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Insets;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * Class used to render a mapping editor column header cells.
 * 
 */
class MLColumnMappingEditorTableHeaderRenderer extends SortableTableHeaderRenderer
{
	/**
	 * The mapping editor whose cells are to be rendered.
	 */
	private MLColumnMappingEditor _mappingEditor;

	/**
	 * Constructor sets mapping editor reference.
	 * 
	 * @param mappingEditor the mapping editor to be associated with this cell
	 *            renderer.
	 */
	MLColumnMappingEditorTableHeaderRenderer(
			MLColumnMappingEditor mappingEditor)
	{
		super(mappingEditor);
		_mappingEditor = mappingEditor;
	}

	void destroy()
	{
		_mappingEditor = null;
	}

	/**
	 * Returns the component used for drawing a table header cell.
	 * 
	 * @param table The table being painted.
	 * @param value The value assigned to the cell at
	 *            [<code>row</code>,<code>column</code>]
	 * @param isSelected Not used.
	 * @param hasFocus whether the cell has the focus or not.
	 * @param row The row number that contains the cell
	 * @param column The column number that contains the cell
	 * @return The component used for drawing the cell.
	 */
	@Override
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Retrieve the component from the super's implementation
		Component component = super.getTableCellRendererComponent(table, value,
				isSelected, hasFocus, row, column);

		if (component instanceof DefaultTableCellRenderer) {
			// Get the renderer and set the horizontal alignment
			DefaultTableCellRenderer renderer = (DefaultTableCellRenderer) component;
			MLColumnMappingEditorTableModel tableModel = ((MLColumnMappingEditorTableModel) _mappingEditor
					.getModel());

			// Alignments, names and tool tips are looked up by view column index, so this assumes
			// columns are not reordered.
			renderer.setHorizontalAlignment(MLColumnMappingEditorTableModel.COLUMN_ALIGNMENTS[column]);

			// Set column tool tip
			renderer
					.setToolTipText(MLColumnMappingEditorTableModel.getColumnToolTip(column));

			// If the column is the current one, add an ascending or descending
			// icon
			if (column == tableModel.getSortColumn()) {
				renderer
						.setIcon((tableModel.isAscending()) ? SortableTableArrowIcon.ICON_ASCENDING
								: SortableTableArrowIcon.ICON_DESCENDING);
			}
			else {
				// Remove any icons from any other columns
				renderer.setIcon(null);
			}

			// Set last so the text choice depends on the current font and insets.
			_setHeaderText(renderer, table, column);
		}

		return component;
	}

	private void _setHeaderText(DefaultTableCellRenderer renderer,
			JTable table, int column)
	{
		// The longer tool tip text is used as the header only when it differs from the name and
		// fits in the column.
		String columnName = MLColumnMappingEditorTableModel.COLUMN_NAMES[column];
		String toolTip = MLColumnMappingEditorTableModel.getColumnToolTip(column);

		// If the column is a name and has a secondary description
		if (!toolTip.equals(columnName)) {
			// A secondary description exists, check if the text fits
			FontMetrics fontMetrics = renderer.getFontMetrics(renderer.getFont());
			int minimumSize = fontMetrics.stringWidth(toolTip);

			// Get the actual displayed column width
			TableColumn displayedColumn = table.getColumnModel().getColumn(column);
			int dispSize = displayedColumn.getWidth();

			// Adjust for the displayed widths
			Insets insets = renderer.getInsets();
			Dimension spacing = table.getIntercellSpacing();
			
			// Usable width leaves out the renderer insets and intercell spacing. Example: a 120 px
			// column with 2 px insets on each side and 1 px spacing leaves 115 px.
			dispSize -= insets.left + insets.right + spacing.width;

			// Only use the tool tip text if it fits
			if (dispSize >= minimumSize) {
				renderer.setText(toolTip);
			}
			else {
				// The tool tip text does not fit, so the column name is used
				renderer.setText(columnName);
			}
		}
	}	
}
