package com.sybase.mobilink.plugin;

import com.sybase.util.MonochromeImageFilter;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.UIManager;
import javax.swing.table.TableCellRenderer;

/**
 * Class used to render cells for a mapping editor row header.
 * 
 */
class MLColumnMappingEditorRowHeaderTableCellRenderer extends JPanel implements TableCellRenderer
{

	/**
	 * Color displayed in table's column header cell foreground.
	 */
	private final static Color HEADER_FOREGROUND_COLOR = UIManager
			.getColor("TableHeader.foreground");

	/**
	 * Color displayed in table's column header cell background.
	 */
	private final static Color HEADER_BACKGROUND_COLOR = UIManager
			.getColor("TableHeader.background");

	/**
	 * Color displayed in table's column header cell disabled foreground.
	 */
	private static final Color DISABLED_FOREGROUND_COLOR = UIManager
			.getColor("Label.disabledForeground");

	/**
	 * Color displayed in table's selection foreground.
	 */
	private static final Color SELECTION_FOREGROUND_COLOR = UIManager
			.getColor("Table.selectionForeground");

	/**
	 * New row icon drawn in the selection foreground color, used when the row is selected
	 */
	private static final ImageIcon ICON_ROW_NEW_SELECTED = new ImageIcon(
			MonochromeImageFilter.createImage(
					MLPluginImageConstants.ICON_ROW_NEW.getImage(),
					SELECTION_FOREGROUND_COLOR));

	/**
	 * Modified row icon drawn in the selection foreground color, used when the row is selected
	 */
	private static final ImageIcon ICON_ROW_MODIFIED_SELECTED = new ImageIcon(
			MonochromeImageFilter.createImage(
					MLPluginImageConstants.ICON_ROW_MODIFIED.getImage(),
					SELECTION_FOREGROUND_COLOR));

	/**
	 * The mapping editor whose cells are to be rendered.
	 */
	private MLColumnMappingEditor _mappingEditor;

	/**
	 * Label used to render the row state icon.
	 */
	private JLabel _iconLabel;

	/**
	 * Renderer used to render table cell text.
	 */
	private JLabel _textLabel;

	/**
	 * Constructor sets mapping editor reference.
	 * 
	 * @param mappingEditor Mapping Editor whose cells will be rendered.
	 */
	MLColumnMappingEditorRowHeaderTableCellRenderer(
			MLColumnMappingEditor mappingEditor)
	{
		super();
		_mappingEditor = mappingEditor;

		// Without opacity the background set for each row would not be painted, and selection and
		// header colours would not show.
		setOpaque(true); // MUST BE OPAQUE TO SHOW FOREGROUND AND BACKGROUND
		setLayout(new BorderLayout());

		// Create an image label and text label
		_iconLabel = new JLabel();
		// Icon on the left, row text right-aligned on the right, so row numbers line up.
		add(_iconLabel, BorderLayout.WEST);

		_textLabel = new JLabel();
		_textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(_textLabel, BorderLayout.EAST);
	}

	/**
	 * After this call getAccessibleContext returns null and rendering is skipped, because
	 * getTableCellRendererComponent checks _mappingEditor.
	 */
	void destroy()
	{
		_mappingEditor = null;
		_iconLabel = null;
		_textLabel = null;
	}

	/**
	 * Returns the accessible context of the text label.
	 * 
	 * @return AccessibleContext associated with this JLabel component
	 */
	public AccessibleContext getAccessibleContext()
	{
		return (_textLabel != null) ? _textLabel.getAccessibleContext() : null;
	}

	/**
	 * Returns the component used for drawing the a table row header cell. If
	 * the row is new or modified, a matching icon and tool tip are set.
	 * 
	 * @param table The table being painted.
	 * @param value The value associated with the cell.
	 * @param isSelected True if the cell is selected.
	 * @param hasFocus True if the cell contains the focus.
	 * @param row The row number that contains the cell.
	 * @param column The column number that contains the cell.
	 * @return The component used for drawing the cell.
	 */
	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column)
	{
		// A destroyed renderer, or a row with no mapping, returns this panel unchanged, still
		// showing whatever the last rendered row left on it.
		if (_mappingEditor != null) {
			MLColumnMappingEditorMapping mapping = 
				((MLColumnMappingEditorTableModel)_mappingEditor.getModel()).getRow(row);
			if (mapping != null) {
				Color cellForegroundColor;
				Color cellBackgroundColor;

				// Disabled takes priority over selection, so a selected row in a disabled editor
				// still shows disabled text on the header background.
				if (!_mappingEditor.isEnabled()) {
					cellForegroundColor = DISABLED_FOREGROUND_COLOR;
					cellBackgroundColor = HEADER_BACKGROUND_COLOR;
				}
				else if (isSelected) {
					cellForegroundColor = _mappingEditor.getSelectionForeground();
					cellBackgroundColor = _mappingEditor.getSelectionBackground();
				}
				else {
					cellForegroundColor = HEADER_FOREGROUND_COLOR;
					cellBackgroundColor = HEADER_BACKGROUND_COLOR;
				}

				// Set the panel foreground and background
				setForeground(cellForegroundColor);
				setBackground(cellBackgroundColor);

				// Set the image label foreground and background
				_iconLabel.setForeground(cellForegroundColor);
				_iconLabel.setBackground(cellBackgroundColor);

				// Set the text label foreground and background
				_textLabel.setForeground(cellForegroundColor);
				_textLabel.setBackground(cellBackgroundColor);

				// TOOL TIP DEFAULT IS NO BACKGROUND ICON AND NO TOOL TIP
				ImageIcon iconToUse = Support.ICON_BLANK;
				String tipToUse = null;

				// New takes priority over modified when both are set.
				if (mapping.isNew()) {
					// The recoloured icon is used only when the row is selected and the editor has
					// focus, so it stays readable against the selection background.
					iconToUse = (isSelected && _mappingEditor.isFocusOwner()) ? ICON_ROW_NEW_SELECTED
							: MLPluginImageConstants.ICON_ROW_NEW;
					tipToUse = Support.getString("TBLT_REMOTE_COLUMN_NEW");
				}
				else if (mapping.isModified()) {
					iconToUse = (isSelected && _mappingEditor.isFocusOwner()) ? ICON_ROW_MODIFIED_SELECTED
							: MLPluginImageConstants.ICON_ROW_MODIFIED;
					tipToUse = Support.getString("TBLT_MAPPING_MODIFIED");
				}

				_iconLabel.setIcon(iconToUse);

				// Set text for row
				_textLabel.setText(String.valueOf(value));

				// Update the cell's tool tip
				setToolTipText(tipToUse);
			}
		}
		return this;
	}
}
