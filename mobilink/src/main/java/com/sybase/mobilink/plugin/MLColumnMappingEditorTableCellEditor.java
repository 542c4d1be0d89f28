package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.DType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.TreeMap;

/**
 * Cell editor Class used to edit and display remote columns.
 * 
 */
class MLColumnMappingEditorTableCellEditor
{
	/**
	 * String constant used to denote special column check mapping
	 * {ml s.username}.
	 */
	public final static String REMOTE_USER = "{ml s.username}";

	/**
	 * String constant used to denote special column check mapping
	 * {ml s.remote_id}.
	 */
	public final static String REMOTE_ID = "{ml s.remote_id}";

	/**
	 * An static, inline-defined comparator used to compare two columns by
	 * their ordinal values.
	 */
	static final Comparator<DColumn> ORDINAL_COMPARATOR = new Comparator<DColumn>() {
		/**
		 * Compares two columns by their ordinal values.
		 * 
		 * @param column One column to be compared.
		 * @param otherColumn The other column to be compared.
		 * @return The difference of the columns' ordinal values.
		 */
		public int compare(DColumn column, DColumn otherColumn)
		{
			// Subtraction is only correct while ordinals are small enough that the difference
			// cannot overflow int.
			return column.getOrdinal() - otherColumn.getOrdinal();
		}

		/**
		 * Replaces Object.equals(Object) to allow identity testing only.
		 * 
		 * @param o Another object.
		 * @return True only if the other object is this comparator.
		 * @see java.util.Comparator#equals(Object)
		 */
		public boolean equals(Object o)
		{
			// Equality is identity only, so two comparator instances are never considered equal.
			return o == this;
		}
	};

	/**
	 * Menu action denoting to cancel table editing.
	 */
	static final String ACTN_CANCEL_EDITING = "0";

	/**
	 * Mapping editor whose table cells are cellEdit and displayed.
	 */
	protected MLColumnMappingEditor _mappingEditor;

	/**
	 * Button used as an editor component.
	 */
	private PopupMenuButton _menuButton;

	/**
	 * Array of remote columns known to be available to the cell
	 * editors.
	 */
	private DColumn[] _availableColumns;

	/**
	 * Reusable array of menu items used for popup menu.
	 */
	private Collection<SQLAnyMenuItem> _columnMenuItems;

	/**
	 * Constructor for this class. Initializes member variables.
	 * 
	 * @param mappingEditor Mapping editor to be associated with this cell
	 *            editor.
	 */
	MLColumnMappingEditorTableCellEditor(MLColumnMappingEditor mappingEditor)
	{
		_mappingEditor = mappingEditor;

		// Create popup menu button
		_menuButton = new PopupMenuButton("...");
	}

	/**
	 * Safe to call only once. A second call dereferences the nulled _menuButton.
	 */
	void destroy()
	{
		_menuButton.destroy();
		_mappingEditor = null;
		_menuButton = null;
	}

	/**
	 * Returns an array of popup menu items that allow picking of remote
	 * columns. A maximum of 20 columns are available in the returned
	 * menu, followed by a "more" item if further columns exist.
	 * 
	 * @param includePrimaryKeys Include all connected schema other
	 *            primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * @param includeOtherColumns Include all connected schema other
	 *            non-primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * @return An array of popup menu items that allow picking of unmatched
	 *         columns.
	 * 
	 * @see DColumn
	 */
	public SQLAnyMenuItem[] getRemoteColumnMenuItems( boolean includePrimaryKeys,
																		boolean includeOtherColumns)
	{
		refreshRemoteColumnMenuItems(includePrimaryKeys, includeOtherColumns);
		// The array is built fresh on each call, but _columnMenuItems is reused and cleared by the
		// next refresh, so callers should keep the array, not the collection.
		return _columnMenuItems.toArray(
			new SQLAnyMenuItem[ _columnMenuItems.size() ]);
	}

	/**
	 * Retrieves the latest collection of available columns from
	 * the mapping editor and build the list of remote column menu items.
	 * 
	 * @param includePrimaryKeys Include all connected schema other
	 *            primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * @param includeOtherColumns Include all connected schema other
	 *            non-primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * 
	 * @see DColumn
	 */
	public void refreshRemoteColumnMenuItems( boolean includePrimaryKeys,
															boolean includeOtherColumns)
	{
		// Define menu
		String menuHint = Support.getString("MAPPINGEDIT_CTXT_MHNT_REMOTE_COLUMN");

		if (_columnMenuItems == null) 
		{
			_columnMenuItems = new ArrayList<SQLAnyMenuItem>();
		}
		
		// Cleared on each refresh so the menu shows only what the latest schema and mappings
		// allow.
		_columnMenuItems.clear();
		
		refreshAvailableColumns(includePrimaryKeys, includeOtherColumns);
		// Step through remote columns that are not existing mappings
		// and add them to the end of the menu
		for (int i = 0; i < _availableColumns.length; i++) {
			// At most 20 column items are shown
			if (i >= 20) {

				// Add more... menu item
				_columnMenuItems.add(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdMoreRemoteItems, // id
						null, // java.awt.Image
						Support.getString("MAPPINGEDIT_CTXT_MENU_MORE"), // label
						Support.getString("MAPPINGEDIT_CTXT_MHNT_COLUMNS_MORE") // hint
				));
				break;
			}
			
			DColumn column = _availableColumns[i];
			
			// Add a menu item for the column, with icon + label = column name +
			// ordinal + type and hint=remote column
			_columnMenuItems.add(new SQLAnyMenuItem(MLPluginCommandIdConstants.cmdSelectRemoteItem + i, // id
					column.isPrimaryKey() ? MLPluginImageConstants.ICON_REMPKEY
							: MLPluginImageConstants.ICON_REMCOLUMN, // java.awt.Image
					getNameAndInfo(column), // label
					menuHint // hint
			));
		}
	}

	/**
	 * Returns an array of columns that allow picking of remote
	 * columns.
	 * 
	 * @param includePrimaryKeys Include all connected schema other
	 *            primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * @param includeOtherColumns Include all connected schema other
	 *            non-primary-keyed columns that are not matched by the table
	 *            mapping's other enabled column mappings.
	 * @return A copy of the array of DColumns representing the available remote
	 *         columns
	 * 
	 * @see DColumn
	 */
	public DColumn[] getAvailableColumns(boolean includePrimaryKeys,
													boolean includeOtherColumns)
	{
		refreshAvailableColumns(includePrimaryKeys, includeOtherColumns);
		// A copy is returned so callers cannot reorder or replace entries in the cached array.
		return Arrays.copyOf(_availableColumns, _availableColumns.length);
	}

	/**
	 * Returns a reference to a remote column stored at a given index.
	 * 
	 * @param index The index of a DColumn object.
	 * @return The DColumn at the specified index
	 * 
	 * @see DColumn
	 */
	public DColumn getIndexedColumn(int index)
	{
		// Uses the array from the last refresh. An index outside it throws
		// ArrayIndexOutOfBoundsException.
		return _availableColumns[index];
	}

	/**
	 * Returns the embedded menu button used by this cell editor.
	 * 
	 * @return The embedded menu button used by this cell editor.
	 */
	public PopupMenuButton getMenuButton()
	{
		return _menuButton;
	}

	/**
	 * Returns the name and info for a given remote column.
	 * 
	 * @param column One column object.
	 * @return The name, ordinal and type information for this column.
	 * 
	 * @see DColumn
	 */
	private String getNameAndInfo(DColumn column)
	{
		String nameAndInfo;

		String columnName = column.getName();
		DType columnType = column.getType();

		int columnOrdinal = column.getOrdinal();

		// A null or empty name gives an empty label whatever the ordinal or type. Example result:
		// "ID (1, integer)", or "ID (1)" when the type is null.
		if (columnName != null && !columnName.equals("")) {
			StringBuilder nameAndInfoBuffer = new StringBuilder();

			nameAndInfoBuffer.append(columnName);
			nameAndInfoBuffer.append(" (");
			nameAndInfoBuffer.append(columnOrdinal);

			if (columnType != null) {
				nameAndInfoBuffer.append(", ");
				nameAndInfoBuffer.append(columnType.getTypeName());
			}

			nameAndInfoBuffer.append(")");
			nameAndInfo = nameAndInfoBuffer.toString();
		}
		else {
			nameAndInfo = "";
		}
		return nameAndInfo;
	}
	
	private void refreshAvailableColumns(boolean includePrimaryKeys,
			boolean includeOtherColumns)
	{
		DatabaseSyncModel databaseSyncModel;
		MLTableMappingEditorMapping tabelMappingEditorMapping;
		TableMapping tableMapping;
		DSchema schema;
		DTableReference table;
		DColumnReference availableColumnRef;
		DColumn availableColumn;
		DTable foundTable;
		DColumn foundColumn;
		DColumnReference foundColumnReference;
		ColumnMapping[] mappings;
		// Keyed by column reference so entries with enabled mappings can be removed by reference.
		TreeMap<DColumnReference, DColumn> treeColumns = new TreeMap<DColumnReference, DColumn>();
		DColumn[] foundTableColumns;
		Collection<DColumn> values;

		// Precondition: Valid Mapping Table Component exists, with a mapping,
		// a table mapping and valid database info
		if ((databaseSyncModel = _mappingEditor.getDatabaseSyncModel()) == null
				|| (tabelMappingEditorMapping = _mappingEditor.getMapping()) == null
				|| (tableMapping = tabelMappingEditorMapping.getTableMapping()) == null
				|| (schema = databaseSyncModel.getASARemoteSchema()) == null
				|| (table = tableMapping.getRemoteTable()) == null
				|| (mappings = tableMapping.getMappings()) == null
				|| (foundTable = schema.findTable(table)) == null
				|| (foundTableColumns = foundTable.getColumns()) == null) {

			_availableColumns = new DColumn[0];

		}
		else {
			// Step through remote columns, collecting those of the requested kinds
			for (DColumn column : foundTableColumns) {

				// Save column reference
				foundColumn = column;

				boolean isPrimaryKey = foundColumn.isPrimaryKey();

				// The right primary key/normal column test
				if (isPrimaryKey && includePrimaryKeys || !isPrimaryKey
						&& includeOtherColumns) {
					availableColumn = foundColumn;
					availableColumnRef = availableColumn.asColumnReference();

					// Add this remote column to the TreeMap
					treeColumns.put(availableColumnRef, availableColumn);
				}
			}

			// Now remove all columns that are associated with an enabled
			// mapping
			// Step through each mapping
			for (ColumnMapping mapping : mappings) {

				// Only enabled mappings require action
				if (mapping.isEnabled()) {
					// Disabled mappings keep their remote column available for picking.
					foundColumnReference = mapping.getRemoteColumn();
					// Check remote column reference
					if (foundColumnReference != null) {
						// Remove any column that already has an enabled mapping
						treeColumns.remove(foundColumnReference);
					}
				}
			}

			// Sort the remaining columns by ordinal
			values = treeColumns.values();
			_availableColumns = new DColumn[values.size()];
			values.toArray(_availableColumns);
			// The TreeMap orders by reference, so the result is re-sorted by ordinal to match
			// table order.
			Arrays.sort(_availableColumns, ORDINAL_COMPARATOR);
		}
	}
}
