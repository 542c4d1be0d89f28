package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;

import java.util.Iterator;
import java.util.Map;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;

/**
 * Editor for Table Mapping editor; Download Type cell.
 *
 */
class MLTableMappingEditorDownloadTypeEditor extends SQLAnyComboBox<SQLAnyTextUserData> {
	/**
	 * Filled once when the class loads and shared by every instance. Each item pairs a display
	 * name with its key, in the order the names map iterates.
	 */
	private static final Vector<SQLAnyTextUserData> ITEMS = new Vector<SQLAnyTextUserData>();

	static {
		for (Iterator<? extends Map.Entry<?, String>> itemIter = MLTableMappingEditorTableModel.DOWNLOAD_TYPE_NAMES
				.entrySet().iterator(); itemIter.hasNext();) {
			Map.Entry<?, String> item = itemIter.next();
			ITEMS.add(new SQLAnyTextUserData(item.getValue(), item.getKey()));
		}
	}

	/**
	 * The combo box is not editable, so only the listed keys can be chosen. The border is drawn in
	 * the foreground color current at construction.
	 */
	MLTableMappingEditorDownloadTypeEditor() {
		super();
		setEditable(false);
		setBorder(BorderFactory.createLineBorder(getForeground()));
		setModel(new DefaultComboBoxModel<SQLAnyTextUserData>(ITEMS));
	}
}
