package com.sybase.asa.logon;

import com.sybase.util.SybOptionPane;

import java.awt.Component;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

/**
 * Editor of the value column of a property table: a combo box for yes/no and enumerated
 * properties, a password field for passwords and a text field for the rest. A value that does not
 * suit its property is reported, and the edit stays open.
 */
class ConnectionPropertyTableCellEditor extends AbstractCellEditor implements TableCellEditor {

	private final PropertyTable _table;
	private JComponent _component;
	private int _row = -1;

	ConnectionPropertyTableCellEditor(PropertyTable table) {
		_table = table;
	}

	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		_row = row;
		PropertyMetaData md = _table.getMetaDataAt(row);
		String text = value == null ? "" : value.toString();
		switch (md.getType()) {
		case BOOLEAN:
		case ENUM: {
			JComboBox<String> combo = new JComboBox<String>();
			combo.addItem(PropertyMetaData.BLANK_VALUE);
			String[] values = md.getType() == PropertyMetaData.PropType.BOOLEAN
					? new String[] { PropertyMetaData.BOOLEAN_YES, PropertyMetaData.BOOLEAN_NO } : md.getEnumValues();
			if (values != null)
				for (String v : values)
					combo.addItem(v);
			combo.setEditable(md.getType() == PropertyMetaData.PropType.ENUM && md.isEnumAllowsEdits());
			combo.setSelectedItem(text);
			_component = combo;
			break;
		}
		case PASSWORD:
			_component = new JPasswordField(text);
			break;
		default:
			_component = new JTextField(text);
			break;
		}
		_component.setBorder(null);
		return _component;
	}

	public Object getCellEditorValue() {
		if (_component instanceof JComboBox) {
			Object item = ((JComboBox<?>) _component).getSelectedItem();
			return item == null ? "" : item.toString();
		}
		if (_component instanceof JPasswordField)
			return new String(((JPasswordField) _component).getPassword());
		return ((JTextField) _component).getText();
	}

	@Override
	public boolean stopCellEditing() {
		if (_row != -1) {
			try {
				// The value is tried on the property, which checks it, and the old value is put
				// back; the table stores the new one once editing stops.
				PropertyMetaData md = _table.getMetaDataAt(_row);
				String old = md.getValue();
				md.setValue(getCellEditorValue().toString());
				md.setValue(old);
			} catch (IllegalArgumentException e) {
				SybOptionPane.showMessageDialog(_table, e.getMessage(), LogonResourcesBase.getBundle().get("Error"), JOptionPane.ERROR_MESSAGE);
				return false;
			}
		}
		return super.stopCellEditing();
	}
}
