/*
 * A Swing table model for a column-mapping grid belonging to one table mapping: each row wraps a
 * column mapping, and seven fixed columns show the consolidated column, the mapping direction and
 * the remote column or value expression. Cell values and sort keys are computed on every call by
 * resolving the row's column references against the consolidated and remote schemas of the
 * editor's sync model, so a reference that no longer resolves shows as null. setDataVector and
 * sort reorder the caller's vector in place with the comparator and fire a full data change.
 * setValueAt writes straight into the underlying TableMapping, swapping between plain column
 * mappings and value mappings as needed.
 */
package com.sybase.mobilink.plugin;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.ColumnMapping;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.mapping.ValueMapping;
import welredex.ml.design.schema.DColumn;
import welredex.ml.design.schema.DColumnName;
import welredex.ml.design.schema.DColumnReference;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;
import welredex.ml.design.schema.DType;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;
import javax.swing.table.AbstractTableModel;

class MLColumnMappingEditorTableModel extends AbstractTableModel {
	/**
	 * Header labels, indexed by the COL_ constants below and loaded from Support.getString when
	 * the class initializes.
	 */
	static final String[] COLUMN_NAMES;

	/**
	 * Tooltips in the same order as COLUMN_NAMES; getColumnToolTip falls back to the header label
	 * when an entry is null or empty.
	 */
	static final String[] COLUMN_TOOLTIPS;

	/**
	 * Gray copies of the table-mapping editor's direction icons, keyed by the same directions and
	 * kept in the same insertion order as the source map.
	 */
	static final LinkedHashMap<MappingDirection, ImageIcon> MAPPING_DIRECTION_DISABLED_ICONS;

	static {
		COLUMN_NAMES = new String[] {
				/*
				 * 0
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_NAME"),
				/*
				 * 1
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_NUMBER"),
				/*
				 * 2
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_DATA_TYPE"),
				/*
				 * 3
				 */
				Support.getString("TBLH_MAPPING_DIRECTION"),
				/*
				 * 4
				 */
				Support.getString("TBLH_REMOTE_COLUMN_NAME"),
				/*
				 * 5
				 */
				Support.getString("TBLH_REMOTE_COLUMN_NUMBER"),
				/*
				 * 6
				 */
				Support.getString("TBLH_REMOTE_COLUMN_DATA_TYPE"),

		};

		COLUMN_TOOLTIPS = new String[] {
				/*
				 * 0
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_NAME_TTIP"),
				/*
				 * 1
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_NUMBER_TTIP"),
				/*
				 * 2
				 */
				Support.getString("TBLH_CONSOLIDATED_COLUMN_DATA_TYPE_TTIP"),
				/*
				 * 3
				 */
				Support.getString("TBLH_MAPPING_DIRECTION_TTIP"),
				/*
				 * 4
				 */
				Support.getString("TBLH_REMOTE_COLUMN_NAME_TTIP"),
				/*
				 * 5
				 */
				Support.getString("TBLH_REMOTE_COLUMN_NUMBER_TTIP"),
				/*
				 * 6
				 */
				Support.getString("TBLH_REMOTE_COLUMN_DATA_TYPE_TTIP"),

		};

		/*
		 * Build the disabled mapping direction ImageIcon map
		 */
		MAPPING_DIRECTION_DISABLED_ICONS = new LinkedHashMap<MappingDirection, ImageIcon>();
		// Reading the other model's static map here makes that class initialize first, so its
		// icons exist before they are grayed.
		for (Map.Entry<MappingDirection, ImageIcon> entry : MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.entrySet()) {
			MAPPING_DIRECTION_DISABLED_ICONS.put(entry.getKey(), new ImageIcon(GrayFilter
					.createDisabledImage((entry.getValue()).getImage())));

		}
	}

	/**
	 * An unsynchronized mapping looks up the null key, so it gets whatever icon is stored under
	 * null, or null if there is none.
	 */
	static Icon getMappingDirectionIcon(MLTableMappingEditorMapping mapping, boolean enabled) {
		MappingDirection direction = mapping.isSynchronized() ? mapping.getTableMapping().getDirection() : null;

		return getMappingDirectionIcon(direction, enabled);
	}

	/**
	 * Returns null when no icon is registered for the direction.
	 */
	static Icon getMappingDirectionIcon(MappingDirection direction, boolean enabled) {
		return enabled ? MLTableMappingEditorTableModel.MAPPING_DIRECTION_ICONS.get(direction)
				: MAPPING_DIRECTION_DISABLED_ICONS.get(direction);
	}

	/**
	 * For example, if tooltip 3 is empty, the header text for column 3 is returned. An index
	 * outside 0..6 throws ArrayIndexOutOfBoundsException.
	 */
	static String getColumnToolTip(int column) {
		String tip = COLUMN_TOOLTIPS[column];
		return tip != null && tip.length() > 0 ? tip : COLUMN_NAMES[column];
	}

	/**
	 * Null when the column did not resolve or has no type.
	 */
	static String getTypeName(DColumn column) {
		DType type = null;
		if (column != null && (type = column.getType()) != null) {
			return type.getDisplayName();
		}
		return null;
	}

	/**
	 * Boxed so that a column that did not resolve yields null instead of a number.
	 */
	static Integer getOrdinalValue(DColumn column) {
		return column != null ? Integer.valueOf(column.getOrdinal()) : null;
	}

	/**
	 * Must equal the length of each per-column array in this class.
	 */
	static final int COLUMN_COUNT = 7;

	static final int COL_CONSOLIDATED_COLUMN_NAME = 0;

	static final int COL_CONSOLIDATED_COLUMN_NUMBER = 1;

	static final int COL_CONSOLIDATED_COLUMN_TYPE = 2;

	static final int COL_MAPPING_DIRECTION = 3;

	static final int COL_REMOTE_COLUMN_NAME = 4;

	static final int COL_REMOTE_COLUMN_NUMBER = 5;

	static final int COL_REMOTE_COLUMN_TYPE = 6;

	/**
	 * Column width hints. MUST HAVE COLUMN_COUNT entries.
	 */
	static final int[] COLUMN_WIDTHS = { /*
										 * 0
										 */100,
			/*
			 * 1
			 */50,
			/*
			 * 2
			 */95,
			/*
			 * 3
			 */40,
			/*
			 * 4
			 */100,
			/*
			 * 5
			 */50,
			/*
			 * 6
			 */95,

	};

	/**
	 * Column alignment hints. MUST HAVE COLUMN_COUNT entries.
	 */
	static final int[] COLUMN_ALIGNMENTS = { /*
											 * 0
											 */SwingConstants.LEFT,
			/*
			 * 1
			 */SwingConstants.RIGHT,
			/*
			 * 2
			 */SwingConstants.LEFT,
			/*
			 * 3
			 */SwingConstants.CENTER,
			/*
			 * 4
			 */SwingConstants.LEFT,
			/*
			 * 5
			 */SwingConstants.RIGHT,
			/*
			 * 6
			 */SwingConstants.LEFT,

	};

	/**
	 * Used only by _sortDataVector. After destroy clears it, sorting is skipped but the change
	 * event still fires.
	 */
	private MLColumnMappingEditorComparator _comparator = new MLColumnMappingEditorComparator(this);

	/**
	 * Holds a COL_ index; 1 is COL_CONSOLIDATED_COLUMN_NUMBER.
	 */
	private int _sortColumn = 1; // default sort is consolidated column ordinal

	private boolean _isAscending = true; // ascending

	/**
	 * Re-entrancy guard: a setValueAt call made while another is still running, for example from a
	 * listener, is ignored.
	 */
	private boolean _settingValue = false;

	private MLColumnMappingEditor _mappingEditor;

	/**
	 * The caller's vector is used as is, so sorting reorders the caller's own list.
	 */
	private Vector<MLColumnMappingEditorMapping> _mappings;

	/**
	 * Only stored and reported; isCellEditable does not consult it.
	 */
	private boolean _isEditable;

	MLColumnMappingEditorTableModel(MLColumnMappingEditor editor) {
		_mappingEditor = editor;
	}

	void destroy() {
		_comparator = null;
		_mappingEditor = null;
		_mappings = null;
	}

	Vector<MLColumnMappingEditorMapping> getDataVector() {
		return _mappings;
	}

	/**
	 * Sorts by the current column and direction, then fires a full table change.
	 */
	void setDataVector(Vector<MLColumnMappingEditorMapping> v) {
		_mappings = v;
		_sortDataVector();
	}

	MLColumnMappingEditorMapping getRow(int index) {
		if (_mappings == null) {
			return null;
		}
		return _mappings.get(index);
	}

	/**
	 * The row is appended without re-sorting, so it stays last until the next sort. This needs
	 * setDataVector to have been called first.
	 */
	void addRow(MLColumnMappingEditorMapping row) {
		int size = _mappings.size();
		_mappings.add(row);
		int index = size;
		fireTableRowsInserted(index, index);
	}

	void removeRow(int index) {
		_mappings.remove(index);
		fireTableRowsDeleted(index, index);
	}

	boolean isEditable() {
		return _isEditable;
	}

	void setEditable(boolean isEditable) {
		_isEditable = isEditable;
	}

	int getSortColumn() {
		return _sortColumn;
	}

	boolean isAscending() {
		return _isAscending;
	}

	/**
	 * Re-sorts at once, so the new order is visible in the event fired by _sortDataVector.
	 */
	void sort(int column, boolean ascending) {
		_sortColumn = column;
		_isAscending = ascending;
		_sortDataVector();

	}

	/**
	 * Produces sort keys that follow getValueAt but gate on isSynchronized instead of
	 * isFullyDefined. The name column uses the reference's name rather than the resolved DColumn.
	 * Every remote and direction key is null for a disabled column mapping.
	 */
	Comparable getComparable(MLColumnMappingEditorMapping row, int column) {
		ColumnMapping colMap = null;
		Comparable c = null;

		switch (column) {
		case COL_CONSOLIDATED_COLUMN_NAME:
			// Unlike the other cases, this one does not resolve through the schema; it reads the
			// name straight from the mapping's reference.
			c = row.getColumnMapping().getConsolidatedColumn().getName();
			break;
		case COL_CONSOLIDATED_COLUMN_NUMBER:
			c = getOrdinalValue(_findConsolidatedColumn(row));
			break;
		case COL_CONSOLIDATED_COLUMN_TYPE:
			c = getTypeName(_findConsolidatedColumn(row));
			break;
		case COL_MAPPING_DIRECTION:
			c = _mappingEditor.getMapping().isSynchronized()
					&& row.getColumnMapping().isEnabled() ? _mappingEditor.getMapping().getTableMapping()
					.getDirection() : null;
			break;
		case COL_REMOTE_COLUMN_NAME: {
			DColumnReference ref = null;
			// The remote name key also needs a remote reference to be present; a value mapping
			// without one sorts as null.
			if (_mappingEditor.getMapping().isSynchronized()
					&& (colMap = row.getColumnMapping()).isEnabled()
					&& (ref = colMap.getRemoteColumn()) != null) {
				c = ref.getName();
			}
		}
			break;
		case COL_REMOTE_COLUMN_NUMBER:
			c = _mappingEditor.getMapping().isSynchronized()
					&& row.getColumnMapping().isEnabled() ? getOrdinalValue(_findRemoteColumn(row)) : null;
			break;
		case COL_REMOTE_COLUMN_TYPE:
			c = _mappingEditor.getMapping().isSynchronized()
					&& row.getColumnMapping().isEnabled() ? getTypeName(_findRemoteColumn(row)) : null;
			break;
		}
		return c;
	}

	/**
	 * True only when the table mapping is synchronized and the consolidated column resolves and is
	 * not part of the primary key.
	 */
	boolean isSynchronizeApplicable(MLColumnMappingEditorMapping row) {
		if (_mappingEditor.getMapping().isSynchronized()) {
			DColumn column = _findConsolidatedColumn(row);
			if (column != null && !column.isPrimaryKey()) {
				return true;
			}
		}
		return false;
	}

	boolean isPrimaryKeyMapping(MLColumnMappingEditorMapping row) {
		// Requires the consolidated column to resolve; if it does not, _findConsolidatedColumn
		// returns null and this call throws.
		return _findConsolidatedColumn(row).isPrimaryKey();
	}

	boolean isDeleteApplicable(MLColumnMappingEditorMapping row) {
		return false;
	}

	/**
	 * Only the remote-name column offers a menu button, and only while the editor's table mapping
	 * exists and is synchronized; the row index is not used.
	 */
	public boolean hasMenuButton(int row, int column) {
		switch (column) {
		case COL_CONSOLIDATED_COLUMN_NAME:
			return false;
		case COL_CONSOLIDATED_COLUMN_NUMBER:
			return false;
		case COL_CONSOLIDATED_COLUMN_TYPE:
			return false;
		case COL_MAPPING_DIRECTION:
			return false;
		case COL_REMOTE_COLUMN_NAME:
			MLTableMappingEditorMapping mapping = _mappingEditor.getMapping();
			return mapping != null && mapping.isSynchronized();
		case COL_REMOTE_COLUMN_NUMBER:
			return false;
		case COL_REMOTE_COLUMN_TYPE:
			return false;
		}
		return false;
	}

	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	public int getRowCount() {
		return _mappings == null ? 0 : _mappings.size();
	}

	public int getColumnCount() {
		return COLUMN_COUNT;
	}

	/**
	 * Returns null for every cell while no data vector is set; otherwise an out-of-range row
	 * throws from Vector.get.
	 */
	public Object getValueAt(int row, int column) {
		Object value = null;
		if (_mappings == null) {
			return value;
		}
		MLColumnMappingEditorMapping mapping = _mappings.get(row);
		ColumnMapping colMap = null;
		switch (column) {
		case COL_CONSOLIDATED_COLUMN_NAME:
			// The resolved DColumn object itself is returned, not its name string.
			value = _findConsolidatedColumn(mapping);
			break;
		case COL_CONSOLIDATED_COLUMN_NUMBER:
			value = getOrdinalValue(_findConsolidatedColumn(mapping));
			break;
		case COL_CONSOLIDATED_COLUMN_TYPE:
			value = getTypeName(_findConsolidatedColumn(mapping));
			break;
		case COL_MAPPING_DIRECTION: {
			MappingDirection direction = null;
			if (_mappingEditor.getMapping().isFullyDefined()
					&& (colMap = mapping.getColumnMapping()).isEnabled()) {
				// A value mapping always shows UPLOAD_VALUE, whatever direction the table mapping
				// has.
				if (colMap instanceof ValueMapping) {
					direction = MappingDirection.UPLOAD_VALUE;
				} else {
					direction = _mappingEditor.getMapping().getTableMapping()
							.getDirection();
				}
			}
			value = direction;
		}
			break;
		case COL_REMOTE_COLUMN_NAME: {
			if (_mappingEditor.getMapping().isFullyDefined()
					&& (colMap = mapping.getColumnMapping()).isEnabled()) {
				if (colMap instanceof ValueMapping) {
					// For a value mapping, the expression string takes the place of the remote
					// column.
					value = ((ValueMapping) colMap).getExpression();
				} else {
					value = _findRemoteColumn(mapping);
				}
			}
		}
			break;
		case COL_REMOTE_COLUMN_NUMBER:
			value = _mappingEditor.getMapping().isFullyDefined()
					&& mapping.getColumnMapping().isEnabled() ? getOrdinalValue(_findRemoteColumn(mapping)) : null;
			break;
		case COL_REMOTE_COLUMN_TYPE:
			value = _mappingEditor.getMapping().isFullyDefined()
					&& mapping.getColumnMapping().isEnabled() ? getTypeName(_findRemoteColumn(mapping)) : null;
			break;
		}
		return value;
	}

	/**
	 * A direction cell is disabled by null and enabled by the table's own direction. A remote-name
	 * cell is disabled by null, turned into a value mapping by a String, or bound to a remote
	 * column by a DColumnName. Any non-null remote-name edit leaves the mapping enabled.
	 */
	public void setValueAt(Object aValue, int row, int column) {
		MLColumnMappingEditorMapping map = _mappings.get(row);
		ColumnMapping colMap = map.getColumnMapping();
		TableMapping tableMap = map.getMapping().getTableMapping();
		boolean changed = false;
		if (!_settingValue) {
			_settingValue = true;
			try {
				switch (column) {
				// The comparison is by identity. Any direction other than the table's is ignored
				// and leaves changed false.
				case COL_MAPPING_DIRECTION:
					if (aValue == null) {
						if (colMap.isEnabled()) {
							colMap.setEnabled(false);
							changed = true;
						}
					} else if (aValue == _mappingEditor.getMapping()
							.getTableMapping().getDirection()) {
						colMap.setEnabled(true);
						changed = true;
					}
					break;
				case COL_REMOTE_COLUMN_NAME: {
					DColumnReference consolColRef = colMap
							.getConsolidatedColumn();
					if (aValue == null) {
						if (colMap.isEnabled()) {
							colMap.setEnabled(false);
							changed = true;
						}
					} else if (aValue instanceof String) {
						String expression = (String) aValue;
						ValueMapping valMap = null;
						if (colMap instanceof ValueMapping) {
							valMap = (ValueMapping) colMap;
						} else {
							// Converts a plain mapping into a value mapping: the old mapping
							// leaves the table mapping, and the new one takes the same
							// consolidated column, replaces it in the row and is registered before
							// its expression is set.
							tableMap.removeMapping(colMap);
							valMap = new ValueMapping(tableMap);
							valMap.setConsolidatedColumn(consolColRef);
							map.setColumnMapping(valMap);
							tableMap.addValueMapping(valMap);
							changed = true;
						}
						// A String equal to the current expression does not count as a change.
						if (!expression.equals(valMap.getExpression())) {
							valMap.setExpression(expression);
							changed = true;
						}
					} else if (aValue instanceof DColumnName) {
						DColumnReference remoteColRef = ((DColumnName) aValue)
								.asColumnReference();
						if (colMap instanceof ValueMapping) {
							// Converts a value mapping back into a plain one: the new mapping
							// starts with no remote column, so the check below always assigns the
							// chosen reference.
							tableMap.removeMatchingValueMapping(colMap);
							colMap = new ColumnMapping();
							colMap.setConsolidatedColumn(consolColRef);
							colMap.setRemoteColumn(null);
							map.setColumnMapping(colMap);
							tableMap.addMapping(colMap);
							changed = true;
						}
						if (!remoteColRef.equals(colMap.getRemoteColumn())) {
							colMap.setRemoteColumn(remoteColRef);
							changed = true;
						}
					} else {
						assert (false);
					}
					// This runs after every branch of the remote-name case, so picking an
					// expression or a column also re-enables a disabled mapping.
					if (!colMap.isEnabled()) {
						colMap.setEnabled(true);
						changed = true;
					}
				}
					break;
				// Read-only columns return without notifying; the finally block still clears the
				// guard.
				case COL_CONSOLIDATED_COLUMN_NAME:
				case COL_CONSOLIDATED_COLUMN_NUMBER:
				case COL_CONSOLIDATED_COLUMN_TYPE:
				case COL_REMOTE_COLUMN_NUMBER:
				case COL_REMOTE_COLUMN_TYPE:
					return;
				}

				/*
				 * Notify if anything changed
				 */
				if (changed) {
					// Only the row is repainted; the sort order is not re-applied after an edit.
					fireTableRowsUpdated(row, row);
				}
			} finally {
				_settingValue = false;
			}
		}
	}

	/**
	 * Always false, so a JTable never starts a cell editor itself; edits arrive through direct
	 * setValueAt calls.
	 */
	public boolean isCellEditable(int rowIndex, int columnIndex) {
		return false;
	}

	/**
	 * The event fires even when no sort ran, so views refresh after setDataVector(null).
	 */
	private void _sortDataVector() {
		if (_mappings != null && _comparator != null) {
			Collections.sort(_mappings, _comparator);
		}
		fireTableDataChanged();
	}

	/**
	 * Resolves the row's remote reference through the sync model's remote schema and the editor's
	 * table mapping. Any missing link in the chain, from the editor to the column lookup, returns
	 * null.
	 */
	private DColumn _findRemoteColumn(MLColumnMappingEditorMapping mapping) {
		if (_mappingEditor == null || mapping == null) {
			return null;
		}

		/*
		 * Get the required artifacts
		 */
		DatabaseSyncModel model = null;
		if ((model = _mappingEditor.getDatabaseSyncModel()) == null) {
			return null;
		}
		MLTableMappingEditorMapping tabEditMap = null;
		if ((tabEditMap = _mappingEditor.getMapping()) == null) {
			return null;
		}
		TableMapping tableMapping = null;
		if ((tableMapping = tabEditMap.getTableMapping()) == null) {
			return null;
		}
		ColumnMapping colMapping = null;
		if ((colMapping = mapping.getColumnMapping()) == null) {
			return null;
		}
		DSchema schema = null;
		if ((schema = model.getASARemoteSchema()) == null) {
			return null;
		}
		DTableReference tableRef = null;
		// The remote table comes from the editor's table mapping, not from the row's column
		// mapping.
		if ((tableRef = tableMapping.getRemoteTable()) == null) {
			return null;
		}
		DColumnReference columnRef = null;
		if ((columnRef = colMapping.getRemoteColumn()) == null) {
			return null;
		}
		/*
		 * Do the work
		 */
		DTable table;
		if ((table = schema.findTable(tableRef)) == null) {
			return null;
		}
		DColumn column;
		if ((column = table.findColumn(columnRef, true)) == null) {
			return null;
		}
		return column;
	}

	/**
	 * Resolves the row's reference in the consolidated schema and returns null when any link is
	 * missing. Unlike the remote lookup, it takes the table reference from the column mapping
	 * itself.
	 */
	private DColumn _findConsolidatedColumn(MLColumnMappingEditorMapping mapping) {
		if (_mappingEditor == null || mapping == null) {
			return null;
		}

		/*
		 * Get the required artifacts
		 */
		DatabaseSyncModel model = null;
		if ((model = _mappingEditor.getDatabaseSyncModel()) == null) {
			return null;
		}
		ColumnMapping colMapping = null;
		if ((colMapping = mapping.getColumnMapping()) == null) {
			return null;
		}
		DSchema schema = null;
		if ((schema = model.getConsolidatedSchema()) == null) {
			return null;
		}
		DTableReference tableRef = null;
		if ((tableRef = colMapping.getConsolidatedTable()) == null) {
			return null;
		}
		DColumnReference columnRef = null;
		if ((columnRef = colMapping.getConsolidatedColumn()) == null) {
			return null;
		}
		/*
		 * Do the work
		 */
		DTable table;
		if ((table = schema.findTable(tableRef)) == null) {
			return null;
		}
		DColumn column;
		if ((column = table.findColumn(columnRef, true)) == null) {
			return null;
		}
		return column;
	}
}
