package com.sybase.asa.logon;

import com.sybase.util.FontHelper;
import com.sybase.util.KeySelectionHelper;
import com.sybase.util.SybLabel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableRowSorter;

/**
 * The advanced page of a logon source: a table of further connection parameters, one row per
 * property of getPropertyMetaData(). A subclass builds its properties and then calls init().
 */
abstract class AdvancedPageBase extends JPanel {

	private PropertyTable _table;
	private KeySelectionHelper _keySelectionHelper;

	/**
	 * @param name the (tab) name of the page
	 */
	AdvancedPageBase(String name) {
		setName(name);
	}

	/**
	 * @return the properties shown on the page, with their current values
	 */
	abstract PropertyMetaData[] getPropertyMetaData();

	/**
	 * Builds the page's components.
	 */
	void init() {
		LogonResourcesBase res = LogonResourcesBase.getBundle();
		PropertyTableModel model = new PropertyTableModel(getPropertyMetaData(),
				new String[] { res.get("NAME"), res.get("VALUE") });
		_table = new PropertyTable(model);
		_table.setRowSorter(new TableRowSorter<PropertyTableModel>(model));
		_table.setDefaultEditor(Object.class, new ConnectionPropertyTableCellEditor(_table));
		_table.setDefaultRenderer(Object.class, FontHelper.getTableCellRenderer());
		_table.setRowHeight(_table.getRowHeight() + 2);
		_table.setInitialColumnWidths();
		_table.setPreferredScrollableViewportSize(new Dimension(350, 150));
		_keySelectionHelper = new KeySelectionHelper(_table);

		setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		setLayout(new GridBagLayout());
		SybLabel label = new SybLabel(getName());
		label.setLabelFor(_table);
		add(label, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
		add(new JScrollPane(_table), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		// Edits in progress are kept when the page is switched away.
		addComponentListener(new ComponentAdapter() {
			@Override
			public void componentHidden(ComponentEvent e) {
				commitPartialEdits();
			}
		});
	}

	/**
	 * Call this before removing the page from the UI.
	 */
	void destroyUI() {
		if (_keySelectionHelper != null)
			_keySelectionHelper.destroy();
		_keySelectionHelper = null;
		_table = null;
	}

	/**
	 * Stores the value being typed in the table, if any.
	 */
	void commitPartialEdits() {
		if (_table != null && _table.isEditing())
			_table.getCellEditor().stopCellEditing();
	}

	/**
	 * Clears every value.
	 */
	void resetProps() {
		commitPartialEdits();
		for (PropertyMetaData md : getPropertyMetaData())
			md.setValue(PropertyMetaData.BLANK_VALUE);
		if (_table != null)
			((PropertyTableModel) _table.getModel()).fireTableDataChanged();
	}

	/**
	 * Sets the value of the property named by its short or long name (ignoring case); a name that
	 * matches none, or a value that does not suit its property, goes to the "(other)" property.
	 */
	void setInitialValue(String name, String value) {
		PropertyMetaData other = null;
		for (PropertyMetaData md : getPropertyMetaData()) {
			if ("(other)".equals(md.getName())) {
				other = md;
			} else if (name.equalsIgnoreCase(md.getName()) || name.equalsIgnoreCase(md.getLongName())) {
				try {
					md.setValue(value);
					refresh();
					return;
				} catch (IllegalArgumentException e) {
					break;
				}
			}
		}
		if (other != null) {
			String otherValue = other.getValue();
			other.setValue(otherValue == null || otherValue.isEmpty() ? name + '=' + value
					: otherValue + ';' + name + '=' + value);
			refresh();
		}
	}

	private void refresh() {
		if (_table != null)
			((PropertyTableModel) _table.getModel()).fireTableDataChanged();
	}
}
