package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTableCellRenderer;

import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.schema.DColumn;

import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.BorderFactory;
import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Renderer Class used to display consolidated and remote columns.
 * 
 */
class MLColumnMappingEditorTableCellRenderer implements TableCellRenderer
{
	/**
	 * A disabled ImageIcon used to display remote primary keys
	 */
	private final static ImageIcon ICON_REMPKEY_DISABLED = new ImageIcon(
			GrayFilter
					.createDisabledImage(MLPluginImageConstants.ICON_REMPKEY.getImage()));

	/**
	 * A disabled ImageIcon used to display remote columns
	 */
	private final static ImageIcon ICON_REMCOLUMN_DISABLED = new ImageIcon(
			GrayFilter
					.createDisabledImage(MLPluginImageConstants.ICON_REMCOLUMN.getImage()));

	/**
	 * A disabled ImageIcon used to display consolidated primary keys
	 */
	private final static ImageIcon ICON_CONSPKEY_DISABLED = new ImageIcon(
			GrayFilter
					.createDisabledImage(MLPluginImageConstants.ICON_CONSPKEY.getImage()));

	/**
	 * A disabled ImageIcon used to display consolidated columns
	 */
	private final static ImageIcon ICON_CONSCOLUMN_DISABLED = new ImageIcon(
			GrayFilter
					.createDisabledImage(MLPluginImageConstants.ICON_CONSCOLUMN.getImage()));

	/**
	 * Mapping editor whose table cells are cellEdit and displayed.
	 */
	private MLColumnMappingEditor _mappingEditor;

	/**
	 * Component used to render mapping type icons and cell values.
	 */
	private SQLAnyTableCellRenderer _iconTextRenderer;

	/**
	 * Component used to render numeric cell values.
	 */
	private SQLAnyTableCellRenderer _numericRenderer;

	/**
	 * Component used to render text cell values.
	 */
	private SQLAnyTableCellRenderer _textRenderer;
	
	/**
	 * Component used to render mapping direction icons.
	 */
	private SQLAnyTableCellRenderer _iconRenderer;

	/**
	 * The component used to render the row's edit cell
	 */
	private JComponent _currentComponent;

	/**
	 * Constructor for this class. Initializes member variables.
	 * 
	 * @param mappingEditor the mapping editor to be associated with this cell
	 *            renderer.
	 */
	MLColumnMappingEditorTableCellRenderer(MLColumnMappingEditor mappingEditor)
	{
		// Each column kind gets its own renderer, because the same component is returned for every
		// cell of that kind and reset on each call.
		_mappingEditor = mappingEditor;

		// Create all renderers
		_iconTextRenderer = new SQLAnyTableCellRenderer(mappingEditor,
				Object.class);
		_numericRenderer = new SQLAnyTableCellRenderer(mappingEditor,
				Number.class);
		_textRenderer = new SQLAnyTableCellRenderer(mappingEditor, Object.class);
		_iconRenderer = new SQLAnyTableCellRenderer(mappingEditor, Icon.class);
	}

	/**
	 * Performs cleanup when the panel container is no longer available.
	 */
	void destroy()
	{
		_iconTextRenderer.destroy();
		_numericRenderer.destroy();
		_textRenderer.destroy();
		_iconRenderer.destroy();

		_mappingEditor = null;
		_iconTextRenderer = null;
		_numericRenderer = null;
		_textRenderer = null;
		_iconRenderer = null;
		_currentComponent = null;
	}

	/**
	 * @return the cell renderer's accessible context.
	 */
	public AccessibleContext getAccessibleContext()
	{
		return (_currentComponent != null) ? _currentComponent
				.getAccessibleContext() : null;
	}

	/**
	 * Returns the component used to display the content of a cell.
	 * 
	 * @param table The table being painted.
	 * @param value The value to assign to the cell at
	 *            [<code>row</code>,<code>column</code>]
	 * @param isSelected True if cell is selected
	 * @param hasFocus True if cell has focus
	 * @param row The row of the cell to render
	 * @param column The column of the cell to render
	 * @return The component used for drawing the cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// Precondition: Valid Mapping Table Component exists
		if (_mappingEditor != null
				&& ((MLColumnMappingEditorTableModel)_mappingEditor.getModel())
						.getRow(row) != null) {
			switch (column) {
			// Column 0 is cast to DColumn, so any other non-null value type there throws
			// ClassCastException.
			case 0: // consolidated column

				// Get access to the renderer
				DefaultTableCellRenderer primaryKeyTableCellRenderer = (DefaultTableCellRenderer) _iconTextRenderer
						.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);

				// No icon when value is null
				DColumn consolidatedColumn = (DColumn) value;

				if (consolidatedColumn != null) {
					// Set icon and text and tool tip
					if (table.isEnabled()) {
						primaryKeyTableCellRenderer
								.setIcon(consolidatedColumn.isPrimaryKey() ? MLPluginImageConstants.ICON_CONSPKEY
										: MLPluginImageConstants.ICON_CONSCOLUMN);
					}
					else {
						primaryKeyTableCellRenderer
								.setIcon(consolidatedColumn.isPrimaryKey() ? ICON_CONSPKEY_DISABLED
										: ICON_CONSCOLUMN_DISABLED);
					}
					primaryKeyTableCellRenderer.setText(consolidatedColumn
							.getName());
				}
				else {
					primaryKeyTableCellRenderer.setIcon(null);
					primaryKeyTableCellRenderer.setText(null);
				}

				// The tool tip repeats the displayed text, so truncated names can still be read. A
				// null text clears the tip.
				primaryKeyTableCellRenderer
						.setToolTipText(primaryKeyTableCellRenderer.getText());

				_currentComponent = primaryKeyTableCellRenderer;
				break;
			case 1:
			case 5:

				// Get access to the renderer
				_currentComponent = (DefaultTableCellRenderer) _numericRenderer
						.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);
				break;
			case 2:
			case 6:

				// Get access to the renderer
				_currentComponent = (DefaultTableCellRenderer) _textRenderer
						.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);
				break;

			case 3: // mapping direction column

				// Get access to the renderer
				DefaultTableCellRenderer mappingDirectionTableCellRenderer = (DefaultTableCellRenderer) _iconRenderer
					.getTableCellRendererComponent(table, value,
												   isSelected, hasFocus, row, column);
				// This cast assumes column 3 always holds a MappingDirection or null.
				MappingDirection direction = (MappingDirection)value;
				
				mappingDirectionTableCellRenderer.setIcon(MLColumnMappingEditorTableModel.getMappingDirectionIcon(direction, table.isEnabled()));
	
				mappingDirectionTableCellRenderer
					.setToolTipText(MLTableMappingEditorTableModel.getMappingDirectionToolTip(direction));

				_currentComponent = mappingDirectionTableCellRenderer;
				break;

			case 4: // remote column

				// Get access to the renderer
				DefaultTableCellRenderer remoteTableCellRenderer = (DefaultTableCellRenderer) _iconTextRenderer
						.getTableCellRendererComponent(table, value,
								isSelected, hasFocus, row, column);

				if (value == null) {
					// No icon when value is null
					remoteTableCellRenderer.setIcon(null);
					remoteTableCellRenderer.setText(null);
				}
				else if (value instanceof DColumn) {

					// Get the remote column
					DColumn remoteColumn = (DColumn) value;

					// Set icon and text and tool tip
					if (table.isEnabled()) {
						remoteTableCellRenderer
								.setIcon(remoteColumn.isPrimaryKey() ? MLPluginImageConstants.ICON_REMPKEY
										: MLPluginImageConstants.ICON_REMCOLUMN);
					}
					else {
						remoteTableCellRenderer
								.setIcon(remoteColumn.isPrimaryKey() ? ICON_REMPKEY_DISABLED
										: ICON_REMCOLUMN_DISABLED);
					}
					remoteTableCellRenderer.setText(remoteColumn
							.getName());
				}
				else if (value instanceof String) {
					String stringValue = ((String) value).trim();

					// Set icon and text and tool tip
					if (stringValue.equals(MLColumnMappingEditorTableCellEditor.REMOTE_USER)) {
						stringValue = Support
								.getString("TBLC_MOBILINK_USER_NAME");
						remoteTableCellRenderer
								.setIcon(MLPluginImageConstants.ICON_USER);
					}
					else if (stringValue.equals(MLColumnMappingEditorTableCellEditor.REMOTE_ID)) {
						stringValue = Support.getString("TBLH_REMOTE_ID");
						remoteTableCellRenderer
								.setIcon(MLPluginImageConstants.ICON_REMOTEDB);
					}
					else {  
						remoteTableCellRenderer.setIcon(MLPluginImageConstants.ICON_SCRIPT_VALUE);
					}
					remoteTableCellRenderer.setText(stringValue);
				}
				else {
					// This is not a column, constant, or script
					remoteTableCellRenderer.setIcon(null);
					remoteTableCellRenderer.setText(null);
				}

				remoteTableCellRenderer
						.setToolTipText(remoteTableCellRenderer.getText());

				_currentComponent = remoteTableCellRenderer;
				break;

			// Column indexes above 6 leave _currentComponent null, and the border step below then
			// throws if the menu button sits on such a column.
			default:
				// Prevent editor component being set for invalid columns
				_currentComponent = null;
				break;
			}

			// Only the cell holding the menu button gets the focus border. It is wrapped around
			// any existing border rather than replacing it.
			if (row == _mappingEditor.getMenuButtonRow()
					&& column == _mappingEditor.getMenuButtonCol()) {
				// Add back in any existing borders
				Border existingBorder = _currentComponent.getBorder();
				Border focusBorder = _mappingEditor
						.getCellRendererBorder();

				if (existingBorder == null) {
					_currentComponent.setBorder(focusBorder);
				}
				else {
					_currentComponent.setBorder(BorderFactory
							.createCompoundBorder(focusBorder,
									existingBorder));
				}
			}

			return _currentComponent;
		}
		else {
			return null;
		}
	}
}
