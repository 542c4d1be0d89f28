/*
 * Non-editable drop-down editor for the Download Subset cell, offering a fixed choice list built
 * from the table model's name maps. A static initializer fills two shared item lists once at class
 * load, and each new instance puts one of them behind a fresh combo-box model. The flag given to
 * the constructor chooses which list.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

/**
 * Editor for Table Mapping editor; Download Subset cell.
 *
 */
class MLTableMappingEditorDownloadSubsetEditor extends SQLAnyComboBox<SQLAnyTextUserData> {
	private static final Vector<SQLAnyTextUserData> ITEMS = new Vector<SQLAnyTextUserData>();
	/**
	 * List used when the constructor is passed true. It is built from the delete-subset names
	 * rather than the plain subset names.
	 */
	private static final Vector<SQLAnyTextUserData> DELETE_MENU_ITEMS = new Vector<SQLAnyTextUserData>();

	static {
		for (Iterator<? extends Map.Entry<?, String>> itemIter = MLTableMappingEditorTableModel.DOWNLOAD_SUBSET_NAMES
				.entrySet().iterator(); itemIter.hasNext();) {
			Map.Entry<?, String> item = itemIter.next();
			// Each item pairs the map's name with its key, in the order the map iterates.
			ITEMS.add(new SQLAnyTextUserData(item.getValue(), item.getKey()));
		}
		for (Iterator<? extends Map.Entry<?, String>> itemIter = MLTableMappingEditorTableModel.DOWNLOAD_DELETE_SUBSET_NAMES
				.entrySet().iterator(); itemIter.hasNext();) {
			Map.Entry<?, String> item = itemIter.next();
			DELETE_MENU_ITEMS.add(new SQLAnyTextUserData(item.getValue(), item.getKey()));
		}
	}

	MLTableMappingEditorDownloadSubsetEditor() {
		// The no-argument form always offers the plain subset list.
		this(false);
	}

	MLTableMappingEditorDownloadSubsetEditor(boolean deleteMenu) {
		super();
		setEditable(false);
		setBorder(BorderFactory.createLineBorder(getForeground()));
		// Each instance gets its own model, but the items in it are the shared objects from the
		// chosen static list.
		setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(deleteMenu ? DELETE_MENU_ITEMS : ITEMS));
	}
}
