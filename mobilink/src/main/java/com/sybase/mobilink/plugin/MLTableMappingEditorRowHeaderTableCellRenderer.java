/*
 * Paints each row-header cell of the mapping editor as a panel with a status icon on the left and
 * the row label on the right. For each row it looks up the row's mapping in the editor's table
 * model. It chooses colours from the editor's enabled and selected state, and chooses an icon and
 * tool tip from the row's new, deleted or modified flags. One instance serves every cell, so each
 * call resets every property it sets. destroy() clears the references, after which rendering
 * returns the bare panel.
 */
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
 * Renderer for MLTableMappingEditor row headers in row header table.
 *
 */
class MLTableMappingEditorRowHeaderTableCellRenderer extends JPanel implements
		TableCellRenderer {
	/**
	 * Look-and-feel colours are read once, when the class loads.
	 */
	private final static Color HEADER_FOREGROUND_COLOR = UIManager.getColor("TableHeader.foreground");
	private final static Color HEADER_BACKGROUND_COLOR = UIManager.getColor("TableHeader.background");
	private final static Color DISABLED_FOREGROUND_COLOR = UIManager.getColor("Label.disabledForeground");
	private final static Color SELECTION_FOREGROUND_COLOR = UIManager.getColor("Table.selectionForeground");

	/**
	 * These copies of the status icons are recoloured in the selection foreground colour. They are
	 * used only when the row is selected and the editor owns focus.
	 */
	private final static ImageIcon ICON_ROW_NEW_SELECTED = new ImageIcon(
			MonochromeImageFilter.createImage(
					MLPluginImageConstants.ICON_ROW_NEW.getImage(),
					MLTableMappingEditorRowHeaderTableCellRenderer.SELECTION_FOREGROUND_COLOR));

	private final static ImageIcon ICON_ROW_MODIFIED_SELECTED = new ImageIcon(
			MonochromeImageFilter.createImage(
					MLPluginImageConstants.ICON_ROW_MODIFIED.getImage(),
					MLTableMappingEditorRowHeaderTableCellRenderer.SELECTION_FOREGROUND_COLOR));

	private final static ImageIcon ICON_ROW_DELETED_SELECTED = new ImageIcon(
			MonochromeImageFilter.createImage(
					MLPluginImageConstants.ICON_ROW_DELETED.getImage(),
					MLTableMappingEditorRowHeaderTableCellRenderer.SELECTION_FOREGROUND_COLOR));

	private MLTableMappingEditor _mappingEditor;
	private JLabel _iconLabel;
	private JLabel _textLabel;

	MLTableMappingEditorRowHeaderTableCellRenderer(MLTableMappingEditor mappingEditor) {
		super();
		_mappingEditor = mappingEditor;
		setOpaque(true);

		setLayout(new BorderLayout());

		_iconLabel = new JLabel();
		add(_iconLabel, BorderLayout.WEST);

		_textLabel = new JLabel();
		_textLabel.setHorizontalAlignment(SwingConstants.RIGHT);
		add(_textLabel, BorderLayout.EAST);
	}

	void destroy() {
		_mappingEditor = null;
		_iconLabel = null;
		_textLabel = null;
	}

	public AccessibleContext getAccessibleContext() {
		// Accessibility information comes from the text label, so it describes the row label. It
		// is null once destroy() has run.
		return (_textLabel == null ? null : _textLabel.getAccessibleContext());
	}

	public Component getTableCellRendererComponent(JTable table, Object value,
			boolean isSelected, boolean hasFocus, int row, int column) {

		// After destroy() the panel is returned as it is, without being updated.
		if (_mappingEditor == null) {
			return this;
		}

		// This assumes the editor's model is an MLTableMappingEditorTableModel; any other model
		// makes the cast throw.
		MLTableMappingEditorMapping tableMapping = ((MLTableMappingEditorTableModel)_mappingEditor.getModel()).getRow(row);

		// With no mapping for this row, the panel keeps whatever colours, icon and text the
		// previous call left.
		if (tableMapping == null) {
			return this;
		}

		// calculate colors
		Color foreground;
		Color background;

		// The disabled state takes precedence over selection: a selected row in a disabled editor
		// still gets the disabled header colours.
		if (!_mappingEditor.isEnabled()) {
			// header disabled
			foreground = DISABLED_FOREGROUND_COLOR;
			background = HEADER_BACKGROUND_COLOR;
		} else if (isSelected) {
			foreground = _mappingEditor.getSelectionForeground();
			background = _mappingEditor.getSelectionBackground();
		} else {
			foreground = HEADER_FOREGROUND_COLOR;
			background = HEADER_BACKGROUND_COLOR;
		}

		setForeground(foreground);
		setBackground(background);

		// The labels get the same colours as the panel so the icon and text match the cell.
		_iconLabel.setForeground(foreground);
		_iconLabel.setBackground(background);
		_textLabel.setForeground(foreground);
		_textLabel.setBackground(background);

		// calculate icon and tool tip
		// table mappings modify order is NEW > DELETED > MODIFIED

		ImageIcon icon;
		String toolTip;

		// Only the first matching flag counts. For example, a new row that is also marked for
		// deletion still shows the new icon and tool tip.
		if (tableMapping.isNew()) {
			icon = (isSelected && _mappingEditor.isFocusOwner()) ? ICON_ROW_NEW_SELECTED
					: MLPluginImageConstants.ICON_ROW_NEW;
			toolTip = Support.getString("TBLT_REMOTE_TABLE_NEW");
		} else if (tableMapping.isMarkedForDeletion()) {
			icon = (isSelected && _mappingEditor.isFocusOwner()) ? ICON_ROW_DELETED_SELECTED
					: MLPluginImageConstants.ICON_ROW_DELETED;
			toolTip = Support.getString("TBLT_REMOTE_TABLE_MARKED_FOR_DELETION");
		} else if (tableMapping.isModified()) {
			icon = (isSelected && _mappingEditor.isFocusOwner()) ? ICON_ROW_MODIFIED_SELECTED
					: MLPluginImageConstants.ICON_ROW_MODIFIED;
			toolTip = Support.getString("TBLT_MAPPING_MODIFIED");
		} else {
			// An unchanged row gets the blank icon and no tool tip, which clears whatever the
			// previously painted row set.
			icon = Support.ICON_BLANK;
			toolTip = null;
		}

		_iconLabel.setIcon(icon);
		// String.valueOf renders a null value as the text "null".
		_textLabel.setText(String.valueOf(value));
		setToolTipText(toolTip);

		return this;
	}
}
