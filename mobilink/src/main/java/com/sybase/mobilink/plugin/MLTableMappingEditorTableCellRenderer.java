/*
 * Draws each cell of the mapping editor's table by choosing one of three delegate renderers
 * according to the model column, then overwriting the icon, text, tool tip and foreground of the
 * component it returns. Most of what is shown comes from the row's mapping object, which is
 * fetched from the editor's model. The two table-name columns are the exception: they show the
 * cell value, which must be a DTableReference or null. The last component handed out is kept so
 * that getAccessibleContext can report on it. Once destroy has run, the editor reference is null
 * and every render call returns null.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTableCellRenderer;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.schema.DTableReference;

import java.awt.Color;
import java.awt.Component;

import javax.accessibility.AccessibleContext;
import javax.swing.Icon;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Each render call replaces the state of the shared delegate component, so that component only
 * shows correct data for the cell most recently rendered.
 */
class MLTableMappingEditorTableCellRenderer implements TableCellRenderer {
	
	/**
	 * Supplies the table model, the mapping from view to model columns and the context for the
	 * status lookups; it is set to null by destroy, which turns rendering off.
	 */
	private MLTableMappingEditor _mappingEditor;
	/**
	 * Used for the status and mapping direction columns, which show an icon and a tool tip but
	 * never set any text of their own.
	 */
	private SQLAnyTableCellRenderer _iconRenderer;
	/**
	 * Used only for the two table-name columns, which set both an icon and text.
	 */
	private SQLAnyTableCellRenderer _iconTextRenderer;
	/**
	 * Kept apart from _iconTextRenderer because the text columns never clear the icon, so sharing
	 * a component with the table-name columns could carry a table icon into a text cell.
	 */
	private SQLAnyTableCellRenderer _textRenderer;
	/**
	 * The component from the latest call, or null if nothing has been rendered yet, if the model
	 * column was unknown, or after destroy.
	 */
	private Component _currentComponent;
	
    /**
     * Read once when the class loads, so later changes to the UIManager defaults are not seen by
     * this renderer.
     */
    private static final Color TEXTCOLOR = UIManager.getColor ("textText");
    /**
     * Applied to every settings column (download type through conflict resolution), whether or not
     * the cell is selected.
     */
    private static final Color INACTIVETEXTCOLOR = UIManager.getColor ("textInactiveText");


	//
	// Methods
	//
	
	MLTableMappingEditorTableCellRenderer (MLTableMappingEditor mappingEditor) {
		// The editor is passed to each delegate as well, and the fields are assigned before the
		// first render call reads them.
		_mappingEditor = mappingEditor;
		_iconRenderer = new SQLAnyTableCellRenderer (mappingEditor, Icon.class);
		_iconTextRenderer = new SQLAnyTableCellRenderer (mappingEditor, Object.class);
		_textRenderer = new SQLAnyTableCellRenderer (mappingEditor, Object.class);
	}
	
	/**
	 * Releases any resources used by this object.
	 */
	void destroy () {
		// The delegates are released before the fields are set to null; calling this twice would
		// dereference the null fields, so call it at most once.
		_iconRenderer.destroy();
		_iconTextRenderer.destroy();
		_textRenderer.destroy();
		
		_mappingEditor = null;
		_iconRenderer = null;
		_iconTextRenderer = null;
		_textRenderer = null;
		_currentComponent = null;
	}
	
    /**
     * Returns the current <code>AccessibleContext</code> of this
     * <code>TableCellRenderer</code>&nbsp;component.
     * 
     * @return  the current <code>AccessibleContext</code>
     */
    public AccessibleContext getAccessibleContext () {
        // Returns null before the first render, after a column with no case, and after destroy.
        return (_currentComponent != null)
            ? _currentComponent.getAccessibleContext()
            : null;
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
		// After destroy this check fails and the method falls through to return null.
		if (_mappingEditor != null) {
			// The editor's model must be an MLTableMappingEditorTableModel, otherwise the cast
			// throws ClassCastException.
			MLTableMappingEditorTableModel model = (MLTableMappingEditorTableModel)_mappingEditor.getModel();
			MLTableMappingEditorMapping mapping = model.getRow(row);
			
			// A row that has no mapping produces a null component rather than an empty cell.
			if (mapping != null) {
				// The user can reorder columns, so the switch uses the model index. For example,
				// if the status column is dragged to view position 3, column is 3 but modelColumn
				// is 0, and the cell still shows the status icon.
				int modelColumn = _mappingEditor.convertColumnIndexToModel(column);
				
				DefaultTableCellRenderer renderer;
				switch (modelColumn) {
					case 0: // status
						// This cast, and the same cast in every case below, assumes the delegate
						// returns a DefaultTableCellRenderer.
						renderer = (DefaultTableCellRenderer)_iconRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The icon and tool tip come from the mapping and the editor, not from
						// value.
						renderer.setIcon(MLTableMappingEditorTableModel.getStatusIcon(mapping, _mappingEditor));
						renderer.setToolTipText(MLTableMappingEditorTableModel.getStatusToolTip(mapping, _mappingEditor));
						
						// The foreground is only overridden when the cell is unselected, so a
						// selected cell keeps the colors the delegate gave it.
						if (!isSelected) {
							renderer.setForeground(TEXTCOLOR);
						}
						
						_currentComponent = renderer;
						break;
						
					case 1: // consolidated table
						DTableReference tref;
						
						renderer = (DefaultTableCellRenderer)_iconTextRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
                        // value must be a DTableReference or null, otherwise this cast throws
                        // ClassCastException.
                        tref = (DTableReference)value;
                        
                        if (tref != null) {
                            renderer.setIcon(MLPluginImageConstants.ICON_CONSTABLE);
                            // The shown name is built from the table name and the owner name of
                            // the reference.
                            renderer.setText(SQLAnyUtils.buildNameWithOwner(tref.getTableName(), tref.getOwnerName()));
							
							if (!isSelected) {
								renderer.setForeground(TEXTCOLOR);
							}
						}
						else {
							// Icon and text are both cleared so that nothing from a previously
							// rendered cell remains on the reused component.
							renderer.setIcon(null);
							renderer.setText(null);
						}
						
						// The tool tip repeats the displayed text, so it is null when there is no
						// table.
						renderer.setToolTipText(renderer.getText());
						_currentComponent = renderer;
						break;
						
					case 2: // mapping direction
						renderer = (DefaultTableCellRenderer)_iconRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The direction icon and tool tip depend only on the mapping.
						renderer.setIcon(MLTableMappingEditorTableModel.getMappingDirectionIcon(mapping));
						renderer.setToolTipText(MLTableMappingEditorTableModel.getMappingDirectionToolTip(mapping));
						_currentComponent = renderer;
						break;
						
					case 3: // remote table
						// Mirrors the consolidated table case, but uses the remote table icon.
						renderer = (DefaultTableCellRenderer)_iconTextRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						tref = (DTableReference)value;
                        
                        if (tref != null) {
                            renderer.setIcon(MLPluginImageConstants.ICON_REMTABLE);
                            renderer.setText(SQLAnyUtils.buildNameWithOwner(tref.getTableName(), tref.getOwnerName()));
							
							if (!isSelected) {
								renderer.setForeground(TEXTCOLOR);
							}
						}
						else {
							// As in the consolidated case, an empty cell is cleared so that no old
							// icon or text remains.
							renderer.setIcon(null);
							renderer.setText(null);
						}
						
						renderer.setToolTipText(renderer.getText());
						_currentComponent = renderer;
						break;
						
					case 4: // download type
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The text comes from the mapping, not from value; the tool tip copies it.
						renderer.setText(MLTableMappingEditorTableModel.getDownloadTypeText(mapping));
						renderer.setToolTipText(renderer.getText());
						// The inactive color is set even for selected cells, unlike the table-name
						// columns, which keep the selection color.
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;

					case 5: // download deletes
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The boolean from the model is shown as a localized yes or no string,
						// which is also used as the tool tip.
						if (MLTableMappingEditorTableModel.getDownloadDeletesValue(mapping)) {
							renderer.setText(Support.getString("TBLC_YES"));
							renderer.setToolTipText(Support.getString("TBLC_YES"));
						}
						else {
							renderer.setText(Support.getString("TBLC_NO"));
							renderer.setToolTipText(Support.getString("TBLC_NO"));
						}
						
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;
						
					case 6: // download subset
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The subset text comes from the mapping, and the tool tip copies it.
						renderer.setText(MLTableMappingEditorTableModel.getDownloadSubsetText(mapping));
						renderer.setToolTipText(renderer.getText());
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;
						
					case 7: // download delete subset
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The delete subset text comes from the mapping and is shown in the same
						// inactive style.
						renderer.setText(MLTableMappingEditorTableModel.getDownloadDeleteSubsetText(mapping));
						renderer.setToolTipText(renderer.getText());
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;
					case 8: // conflict detection
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The conflict detection text comes from the mapping, and the tool tip
						// copies it.
						renderer.setText(MLTableMappingEditorTableModel.getConflictDetectionText(mapping));
						renderer.setToolTipText(renderer.getText());
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;
						
					case 9: // conflict resolution
						renderer = (DefaultTableCellRenderer)_textRenderer.getTableCellRendererComponent(
                                                                              table,
                                                                              value, 
                                                                              isSelected,
                                                                              hasFocus, 
                                                                              row, 
                                                                              column);
						// The conflict resolution text comes from the mapping, and the tool tip
						// copies it.
						renderer.setText(MLTableMappingEditorTableModel.getConflictResolutionText(mapping));
						renderer.setToolTipText(renderer.getText());
						renderer.setForeground(INACTIVETEXTCOLOR);
						_currentComponent = renderer;
						break;
						
					default:
						// A model column beyond 9 produces no component, and the null is stored so
						// that getAccessibleContext also returns null.
						_currentComponent = null;
				}
				
				return _currentComponent;
			}
		}
		
		// This is reached only after destroy or when the row has no mapping.
		return null;
	}

}
