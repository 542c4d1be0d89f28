/*
 * Combo box listing remote tables for the Remote Table cell, filled on demand by populate() rather
 * than at construction. populate() reads the editor's sync model, takes its ASA remote schema or
 * else its UL remote schema, and replaces the model with one entry per table. Each entry shows an
 * owner-qualified name and carries the table reference. destroy() drops the editor link, so
 * populate() must not be called after it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableReference;

import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

/**
 * Editor for Table Mapping editor; Remote Table cell.
 *
 */
class MLTableMappingEditorRemoteTableEditor extends SQLAnyComboBox<SQLAnyIconTextUserData> {
	private MLTableMappingEditor _mappingEditor;

	MLTableMappingEditorRemoteTableEditor(MLTableMappingEditor mappingEditor) {
		super();
		_mappingEditor = mappingEditor;
		setEditable(false);
		setPopupExpandable(true);
		setBorder(BorderFactory.createLineBorder(getForeground()));
	}

	void destroy() {
		_mappingEditor = null;
	}

	void populate() {
		// A TreeSet keeps the entries sorted by the items' own ordering and keeps only one of any
		// entries that compare equal.
		TreeSet<SQLAnyIconTextUserData> remTables = new TreeSet<SQLAnyIconTextUserData>();
		DSchema remSchema;
		DTable[] tables;
		DTableReference tableRef;
		DatabaseSyncModel databaseSyncModel = _mappingEditor.getDatabaseSyncModel();
		remSchema = databaseSyncModel.getASARemoteSchema();

		// The UL schema is used only when the sync model has no ASA remote schema.
		if (remSchema==null) {
			remSchema=databaseSyncModel.getULRemoteSchema();
		}

		// With neither schema present, the model is still replaced, but with an empty list.
		if (remSchema != null) {
			tables = remSchema.getTables();
			for (int tableIndex = 0; tableIndex < tables.length; tableIndex++) {
				tableRef = tables[tableIndex].asTableReference();
				remTables.add(new SQLAnyIconTextUserData(
						MLPluginImageConstants.ICON_REMTABLE,
						SQLAnyUtils.buildNameWithOwner(
								tableRef.getTableName(),
								tableRef.getOwnerName()),
								tableRef));
			}
		}

		// The model is rebuilt on every call, so the list reflects the schema as it is when
		// populate() runs.
		setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(
				remTables.toArray(new SQLAnyIconTextUserData[remTables.size()])));
	}
}
