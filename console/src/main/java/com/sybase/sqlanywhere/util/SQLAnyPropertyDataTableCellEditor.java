package com.sybase.sqlanywhere.util;

import com.sybase.util.SybCheckBox;

import java.awt.Component;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableCellEditor;

/**
 * The default editor for selected data objects in a {@link SQLAnyPropertyTable}. Includes a {@link SybCheckBox},
 * a {@link SQLAnyTextField}, a {@link SQLAnyPasswordField}, a {@link SQLAnyIntegerTextField} and a combo box as
 * subcomponents.
 */
public class SQLAnyPropertyDataTableCellEditor extends AbstractCellEditor
		implements TableCellEditor, DocumentListener, ItemListener, ActionListener {

	/**
	 * Action command sent by the Escape key binding on every editing component; actionPerformed
	 * matches on this value to cancel editing.
	 */
	private static final String ACTN_CANCEL_EDITING = "0";

	private SQLAnyPropertyTable _table;
	private SQLAnyPropertyData _data;
	private int _editingRow;	// row being edited
	private int _editingColumn;	// column being edited
	/**
	 * Cleared while an editing component is loaded from the model, so its listeners send no change
	 * event for that setup; set again before the component is returned.
	 */
	private boolean _firePropertyTableChangeEvents;	// flag to disable property table change events during editing setup

	private SybCheckBox _checkBox;
	private SQLAnyTextField _textField;
	private SQLAnyPasswordField _passwordField;
	private SQLAnyIntegerTextField _intTextField;
	private SQLAnyComboBox<Object> _comboBox;
	/**
	 * The editor component of the combo box, which holds the typed text when the box is editable
	 * (type 5).
	 */
	private JTextField _comboBoxEditor;

	/**
	 * Constructor
	 * 
	 * @param table The property table associated with this cell editor. Cannot be <code>null</code>.
	 */
	public SQLAnyPropertyDataTableCellEditor(SQLAnyPropertyTable table) {

		super();

		_table = table;

		_checkBox = new SybCheckBox();
		_checkBox.setBackground(SystemColor.window);
		_checkBox.setHorizontalAlignment(SwingConstants.CENTER);
		_checkBox.setVerticalAlignment(SwingConstants.CENTER);
		_textField = new SQLAnyTextField();
		_passwordField = new SQLAnyPasswordField();
		_intTextField = new SQLAnyIntegerTextField();
		_intTextField.setHorizontalAlignment(SwingConstants.LEFT);
		_comboBox = new SQLAnyComboBox<Object>();
		// The cast needs the combo box's editor component to be a JTextField; another editor type
		// throws ClassCastException here.
		_comboBoxEditor = (JTextField)_comboBox.getEditor().getEditorComponent();

		_checkBox.setBorder(BorderFactory.createLineBorder(_textField.getForeground()));
		_textField.setBorder(BorderFactory.createLineBorder(_textField.getForeground()));
		_passwordField.setBorder(BorderFactory.createLineBorder(_textField.getForeground()));
		_intTextField.setBorder(BorderFactory.createLineBorder(_intTextField.getForeground()));
		_comboBox.setBorder(BorderFactory.createLineBorder(_comboBox.getForeground()));

		_checkBox.addItemListener(this);

		_textField.getDocument().addDocumentListener(this);
		// Bound to ancestors of the focused component, so Escape also fires while focus is on a
		// child of the field.
		_textField.registerKeyboardAction(this, ACTN_CANCEL_EDITING, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		_passwordField.getDocument().addDocumentListener(this);
		_passwordField.registerKeyboardAction(this, ACTN_CANCEL_EDITING, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		_intTextField.getDocument().addDocumentListener(this);
		_intTextField.registerKeyboardAction(this, ACTN_CANCEL_EDITING, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);

		_comboBox.addItemListener(this);
		// Registered on both the combo box and its editor text field, so Escape cancels whether
		// focus is on the box or on the typed text.
		_comboBox.registerKeyboardAction(this, ACTN_CANCEL_EDITING, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
		_comboBoxEditor.getDocument().addDocumentListener(this);
		_comboBoxEditor.registerKeyboardAction(this, ACTN_CANCEL_EDITING, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
			JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
	}

	/**
	 * Release resources, remove listeners
	 */
	public void destroy() {
		// Removes exactly the listeners and Escape bindings added in the constructor. Every
		// accessor returns null after this, and later editing calls throw NullPointerException.
		_checkBox.removeItemListener(this);

		_textField.getDocument().removeDocumentListener(this);
		_textField.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

		_passwordField.getDocument().removeDocumentListener(this);
		_passwordField.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

		_intTextField.getDocument().removeDocumentListener(this);
		_intTextField.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

		_comboBox.removeItemListener(this);
		_comboBox.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		_comboBoxEditor.getDocument().removeDocumentListener(this);
		_comboBoxEditor.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0));

		_table = null;
		_data = null;
		_checkBox = null;
		_textField = null;
		_passwordField = null;
		_intTextField = null;
		_comboBox = null;
		_comboBoxEditor = null;
	}

	/**
	 * Gets the {@link SybCheckBox} component
	 * 
	 * @return The check box
	 */
	public SybCheckBox getCheckBox() {
		return _checkBox;
	}

	/**
	 * Gets the {@link SQLAnyTextField} component
	 * 
	 * @return The text field
	 */
	public SQLAnyTextField getTextField() {
		return _textField;
	}

	/**
	 * Gets the {@link SQLAnyPasswordField} component
	 * 
	 * @return The password field
	 */
	public SQLAnyPasswordField getPasswordField() {
		return _passwordField;
	}

	public SQLAnyIntegerTextField getIntegerTextField() {
		return _intTextField;
	}

	/**
	 * Gets the combo box component
	 * 
	 * @return The combo box
	 */
	public SQLAnyComboBox<Object> getComboBox() {
		return _comboBox;
	}

	public JTextField getComboBoxEditor() {
		return _comboBoxEditor;
	}

	/**
	 * Stops any cell editing currently in progress.
	 * <p>
	 * In particular, stores the edited value in the {@link SQLAnyPropertyData} object that is being edited, and calls
	 * {@link SQLAnyPropertyTable#firePropertyTableEditingStopped} so editor listeners will be notified.
	 */
	@Override
	public boolean stopCellEditing() {
		// With no edit in progress nothing is written to the model and no listener is notified;
		// the result is true.
		if (!_table.isEditing()) {
			return true;
		}

		if (_data != null) {
			// Copies the component value into the model by type code. Types 2, 3, 5 and 6 store a
			// String (the integer field's text is not parsed), type 1 a Boolean and type 4 the
			// selected item. Other codes leave the value as it was.
			switch (_data.type) {
				case 1:	// check box
					_data.value = _checkBox.isSelected();
					break;

				case 2:	// text field
					_data.value = _textField.getText();
					break;

				case 3:	// integer field
					_data.value = _intTextField.getText();
					break;

				case 4:	// non-editable combo box
					_data.value = _comboBox.getSelectedItem();
					break;

				case 5:	// editable combo box
					_data.value = _comboBoxEditor.getText();
					break;

				case 6:	// password field
					_data.value = _passwordField.getPasswordString();
					break;
			}
		}

		// Editor listeners are notified after the model has the new value and before the table
		// removes the editor.
		_table.firePropertyTableEditingStopped(_editingRow, _editingColumn);

		return super.stopCellEditing();
	}

	/**
	 * Calls {@link SQLAnyPropertyTable#firePropertyTableEditingCanceled} so editing cancelation listeners will be
	 * notified.
	 */
	@Override
	public void cancelCellEditing() {
		// Does nothing when no edit is active, so an extra Escape or cancel call sends no cancel
		// event.
		if (!_table.isEditing()) {
			return;
		}

		_table.firePropertyTableEditingCanceled(_editingRow, _editingColumn);
		super.cancelCellEditing();
	}

	/**
	 * Configures the underlying edit component with whatever is appropriate for the given value.
	 * <p>
	 * The type of the {@link SQLAnyPropertyData} object passed in indicates which, if any, underlying edit component
	 * to use. Returns <code>null</code> if there is none.
	 */
	@SuppressWarnings("unchecked")
	public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
		// A cell that does not hold property data gets no editor. Returning null also skips
		// updating _data and the editing row and column.
		if (!(value instanceof SQLAnyPropertyData)) {
			return null;
		}

		_data = (SQLAnyPropertyData)value;

		_editingRow = row;
		_editingColumn = column;

		if (_data != null) {
			switch (_data.type) {
				case 0:	// not editable
					return null;

				case 1:
					_firePropertyTableChangeEvents = false;
					// For type 1 the value must be a non-null Boolean, or this line throws.
					_checkBox.setSelected(((Boolean)_data.value).booleanValue());
					_firePropertyTableChangeEvents = true;
					return _checkBox;

				case 2:
					_firePropertyTableChangeEvents = false;
					_textField.setText(_data.toString());
					_firePropertyTableChangeEvents = true;
					return _textField;

				case 3:
					_firePropertyTableChangeEvents = false;
					_intTextField.setText(_data.toString());
					_firePropertyTableChangeEvents = true;
					return _intTextField;

				case 4:
					_firePropertyTableChangeEvents = false;
					_comboBox.setEditable(false);
					// One combo box serves types 4 and 5, so its editable state and items are
					// rebuilt on every edit. Options must not be null for these types.
					_comboBox.removeAllItems();
					int len1 = _data.options.length;
					for (int i=0; i<len1; ++i) {
						_comboBox.addItem(_data.options[i]);
					}
					// With a null value the box keeps whatever selection adding the items left
					// behind.
					if (_data.value != null) {
						_comboBox.setSelectedItem(_data.value);
					}
					_firePropertyTableChangeEvents = true;
					return _comboBox;

				case 5:
					_firePropertyTableChangeEvents = false;
					_comboBox.setEditable(true);
					_comboBox.removeAllItems();
					int len3 = _data.options.length;
					for (int i=0; i<len3; ++i) {
						_comboBox.addItem(_data.options[i]);
					}
					// The editable box shows the model's string form rather than a selected
					// option, so free text not in the list survives.
					_comboBoxEditor.setText(_data.toString());
					_firePropertyTableChangeEvents = true;
					return _comboBox;

				case 6:
					_firePropertyTableChangeEvents = false;
					_passwordField.setText(_data.toString());
					_firePropertyTableChangeEvents = true;
					return _passwordField;

				default:
					break;
			}
		}
		return null;
	}

	/**
	 * Returns the {@link SQLAnyPropertyData} model object being edited.
	 * 
	 * @return The model object
	 */
	public Object getCellEditorValue() {
		// Returns the model object itself, not the component value; stopCellEditing has already
		// written the edit into it.
		return _data;
	}


	public void changedUpdate(DocumentEvent e) {
		_handleDocumentEvent();
	}

	public void insertUpdate(DocumentEvent e) {
		_handleDocumentEvent();
	}

	public void removeUpdate(DocumentEvent e) {
		_handleDocumentEvent();
	}

	private void _handleDocumentEvent() {
		if (_firePropertyTableChangeEvents) {
			String value = null;
			// Only text-based types are read. A document event under any other type sends a change
			// event with a null value. Needs _data to be set, which getTableCellEditorComponent
			// does before any change events are enabled.
			switch (_data.type) {
				case 2:
					value = _textField.getText();
					break;

				case 3:
					value = _intTextField.getText();
					break;

				case 5:
					value = _comboBoxEditor.getText();
					break;

				case 6:
					value = _passwordField.getPasswordString();
					break;
			}

			_table.firePropertyTableValueChanged(_editingRow, _editingColumn, value);
		}
	}

	public void itemStateChanged(ItemEvent e) {
		if (_firePropertyTableChangeEvents) {
			switch (_data.type) {
				case 1:
					// Sends the new state as a Boolean, unlike the text types, which send a
					// String.
					_table.firePropertyTableValueChanged(_editingRow, _editingColumn,
						_checkBox.isSelected());
					break;

				case 4:
				// Selecting in the editable box (type 5) fires an item event here and also
				// document events from its editor, so listeners can get the change more than once.
				case 5:
					_table.firePropertyTableValueChanged(_editingRow, _editingColumn, _comboBox.getSelectedItem());
					break;
			}
		}
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if ((source == _textField || source == _passwordField || source == _intTextField || source == _comboBox
				|| source == _comboBoxEditor) && e.getActionCommand().equals(ACTN_CANCEL_EDITING)) {
			cancelCellEditing();
		}
	}
}
