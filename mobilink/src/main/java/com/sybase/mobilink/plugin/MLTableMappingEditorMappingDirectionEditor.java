/*
 * Non-editable combo box for picking a mapping direction, each entry shown with the table model's
 * icon and tool tip for that direction. Items are built once at class load, in the iteration order
 * of MAPPING_DIRECTIONS, into two shared lists. The constructor flag chooses which list backs the
 * new model.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;

import welredex.ml.design.mapping.MappingDirection;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

class MLTableMappingEditorMappingDirectionEditor extends SQLAnyComboBox<SQLAnyIconTextUserData> {
	private static final Vector<SQLAnyIconTextUserData> ITEMS = new Vector<SQLAnyIconTextUserData>();
	private static final Vector<SQLAnyIconTextUserData> ITEMS_EXCL_NOT_SYNCH = new Vector<SQLAnyIconTextUserData>();

	static {
		SQLAnyIconTextUserData item;
		for (Iterator<MappingDirection> itemIter = MLTableMappingEditorTableModel.MAPPING_DIRECTIONS.iterator(); itemIter.hasNext();) {
			MappingDirection mappingDirection = itemIter.next();
			item = new SQLAnyIconTextUserData(MLTableMappingEditorTableModel.getMappingDirectionIcon(mappingDirection),
					MLTableMappingEditorTableModel.getMappingDirectionToolTip(mappingDirection),
					mappingDirection);
			ITEMS.add(item);
			// The same item object goes into both lists. The only entries left out of
			// ITEMS_EXCL_NOT_SYNCH are those whose direction is null.
			if (mappingDirection != null) {
				ITEMS_EXCL_NOT_SYNCH.add(item);
			}
		}
	}

	MLTableMappingEditorMappingDirectionEditor(boolean includeNotSynchronized) {
		super();
		setEditable(false);
		setPopupExpandable(true);
		setBorder(BorderFactory.createLineBorder(getForeground()));
		// When includeNotSynchronized is false, the null-direction entry is not offered.
		setModel(new DefaultComboBoxModel<SQLAnyIconTextUserData>(
				includeNotSynchronized ? ITEMS : ITEMS_EXCL_NOT_SYNCH));
	}
}
