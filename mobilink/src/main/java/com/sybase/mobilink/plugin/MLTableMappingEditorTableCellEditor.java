/*
 * Supplies the in-place editors for one table of table mappings: a direction choice, a download
 * type, a check box, two subset choices, and conflict detection and resolution choices, selected
 * by model column. getTableCellEditorComponent loads the cell value into the matching editor and
 * records row, column and initial value. startCellEditing then focuses that editor and may open
 * its popup. Item changes in these columns are written straight to the table through _commitEdit.
 * Escape or cancelCellEditing writes the initial value back, and focus leaving the editors stops
 * editing. The same object also builds the sorted list of remote tables that no synchronized
 * mapping uses yet, and the menu items offered for them.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.plugin.DoNotShowAgainDialog;
import com.sybase.sqlanywhere.plugin.SQLAnyMenuItem;
import com.sybase.util.SybCheckBox;

import welredex.ml.design.DatabaseSyncModel;
import welredex.ml.design.mapping.MappingDirection;
import welredex.ml.design.mapping.TableMapping;
import welredex.ml.design.schema.DSchema;
import welredex.ml.design.schema.DTable;
import welredex.ml.design.schema.DTableName;
import welredex.ml.design.schema.DTableReference;

import java.awt.Component;
import java.awt.Container;
import java.awt.IllegalComponentStateException;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.TreeMap;

import javax.swing.AbstractCellEditor;
import javax.swing.BorderFactory;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.table.TableCellEditor;

/**
 * Every editing step fires a matching event on the owning editor, and the steps named "ing"
 * (stopping, canceling, committing, reverting) can be refused by those listeners, which aborts the
 * step.
 */
class MLTableMappingEditorTableCellEditor extends AbstractCellEditor implements
		TableCellEditor, FocusListener, MouseListener, ItemListener,
		ActionListener
{
	private MLTableMappingEditor _mappingEditor;

	private PopupMenuButton _menuButton;

	/**
	 * Holds two check boxes that take turns as the column 5 editor; _switchCheckBox swaps them
	 * each time a column 5 edit begins.
	 */
	private SybCheckBox[] _checkBoxes;

	/**
	 * Either 0 or 1; selects the active entry of _checkBoxes.
	 */
	private int _currentCheckBoxIndex;

	private MLTableMappingEditorMappingDirectionEditor _mappingDirectionEditor;

	private MLTableMappingEditorDownloadTypeEditor _downloadTypeEditor;

	private MLTableMappingEditorDownloadSubsetEditor _downloadSubsetEditor;

	private MLTableMappingEditorDownloadSubsetEditor _downloadDeleteSubsetEditor;

	private MLTableMappingEditorConflictDetectionEditor _conflictDetectionEditor;

	private MLTableMappingEditorConflictResolutionEditor _conflictResolutionEditor;

	/**
	 * Set by both getTableCellEditorComponent and startCellEditing; null for columns with no
	 * editor.
	 */
	private Component _currentEditor;

	/**
	 * Filled by refreshAvailableTables and null until it first runs, so getIndexedTable needs a
	 * refresh before it.
	 */
	private DTable[] _availableTables;

	/**
	 * Created on first refresh and then cleared and refilled, never replaced.
	 */
	private Collection<SQLAnyMenuItem> _tableMenuItems;

	/**
	 * The value the cell had when editing began; _revertEdit writes it back.
	 */
	private Object _initialValue;

	/**
	 * The last value read from the editor, returned by getCellEditorValue; it starts as the cell
	 * value.
	 */
	private Object _editingValue;

	/**
	 * The row and column are view indices as JTable passes them; each switch converts the column
	 * to the model index first.
	 */
	private int _editingRow;

	private int _editingColumn;

	/**
	 * False while an editor is being loaded with the cell value, so that the item events this
	 * causes neither report a change nor commit.
	 */
	private boolean _fireTableMappingEditorChangeEvents;

	/**
	 * The action command that the Escape bindings send to actionPerformed.
	 */
	private static final String ACTN_CANCEL_EDITING = "0"; //$NON-NLS-1$

	MLTableMappingEditorTableCellEditor(MLTableMappingEditor mappingEditor,
			boolean forExternalOptions)
	{
		_mappingEditor = mappingEditor;
		_checkBoxes = new SybCheckBox[2];
		for (int i = 0; i < _checkBoxes.length; ++i) {
			_checkBoxes[i] = new SybCheckBox();
			_checkBoxes[i] = new SybCheckBox();
			_checkBoxes[i].setHorizontalAlignment(SybCheckBox.CENTER);
			_checkBoxes[i].setBackground(_mappingEditor.getBackground());
			_checkBoxes[i].setBorderPainted(true);
			_checkBoxes[i].setBorder(BorderFactory
					.createLineBorder(_checkBoxes[i].getForeground()));
		}
		_currentCheckBoxIndex = 0;
		// Only the direction editor is told whether it serves external options.
		_mappingDirectionEditor = new MLTableMappingEditorMappingDirectionEditor(
				forExternalOptions);
		_downloadTypeEditor = new MLTableMappingEditorDownloadTypeEditor();
		_downloadSubsetEditor = new MLTableMappingEditorDownloadSubsetEditor();
		_downloadDeleteSubsetEditor = new MLTableMappingEditorDownloadSubsetEditor(
				true);
		_conflictDetectionEditor = new MLTableMappingEditorConflictDetectionEditor();
		_conflictResolutionEditor = new MLTableMappingEditorConflictResolutionEditor();
		_menuButton = new PopupMenuButton("..."); //$NON-NLS-1$
		// Each editor gets the same four hooks: focus loss may end editing, mouse presses may open
		// the popup menu, item changes commit, and Escape while focused cancels; destroy must undo
		// this same set.
		for (int i = 0; i < _checkBoxes.length; ++i) {
			_checkBoxes[i].addFocusListener(this);
			_checkBoxes[i].addMouseListener(this);
			_checkBoxes[i].addItemListener(this);
			_checkBoxes[i].registerKeyboardAction(this, ACTN_CANCEL_EDITING,
					KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
					JComponent.WHEN_FOCUSED);
		}
		_mappingDirectionEditor.addFocusListener(this);
		_mappingDirectionEditor.addMouseListener(this);
		_mappingDirectionEditor.addItemListener(this);
		_mappingDirectionEditor.registerKeyboardAction(this,
				ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
		_downloadTypeEditor.addFocusListener(this);
		_downloadTypeEditor.addMouseListener(this);
		_downloadTypeEditor.addItemListener(this);
		_downloadTypeEditor.registerKeyboardAction(this, ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
		_downloadSubsetEditor.addFocusListener(this);
		_downloadSubsetEditor.addMouseListener(this);
		_downloadSubsetEditor.addItemListener(this);
		_downloadSubsetEditor.registerKeyboardAction(this, ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
		_downloadDeleteSubsetEditor.addFocusListener(this);
		_downloadDeleteSubsetEditor.addMouseListener(this);
		_downloadDeleteSubsetEditor.addItemListener(this);
		_downloadDeleteSubsetEditor.registerKeyboardAction(this,
				ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
		_conflictDetectionEditor.addFocusListener(this);
		_conflictDetectionEditor.addMouseListener(this);
		_conflictDetectionEditor.addItemListener(this);
		_conflictDetectionEditor.registerKeyboardAction(this,
				ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
		_conflictResolutionEditor.addFocusListener(this);
		_conflictResolutionEditor.addMouseListener(this);
		_conflictResolutionEditor.addItemListener(this);
		_conflictResolutionEditor.registerKeyboardAction(this,
				ACTN_CANCEL_EDITING,
				KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
				JComponent.WHEN_FOCUSED);
	}

	/**
	 * Detaches this object from every editor and drops all references, so no other method may be
	 * called afterwards.
	 */
	void destroy()
	{
		for (int i = 0; i < _checkBoxes.length; ++i) {
			_checkBoxes[i].removeFocusListener(this);
			_checkBoxes[i].removeMouseListener(this);
			_checkBoxes[i].removeItemListener(this);
			_checkBoxes[i].unregisterKeyboardAction(KeyStroke.getKeyStroke(
					KeyEvent.VK_ESCAPE, 0));
		}
		_mappingDirectionEditor.removeFocusListener(this);
		_mappingDirectionEditor.removeMouseListener(this);
		_mappingDirectionEditor.removeItemListener(this);
		_mappingDirectionEditor.unregisterKeyboardAction(KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		_downloadTypeEditor.removeFocusListener(this);
		_downloadTypeEditor.removeMouseListener(this);
		_downloadTypeEditor.removeItemListener(this);
		_downloadTypeEditor.unregisterKeyboardAction(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0));
		_downloadSubsetEditor.removeFocusListener(this);
		_downloadSubsetEditor.removeMouseListener(this);
		_downloadSubsetEditor.removeItemListener(this);
		_downloadSubsetEditor.unregisterKeyboardAction(KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0));
		_downloadDeleteSubsetEditor.removeFocusListener(this);
		_downloadDeleteSubsetEditor.removeMouseListener(this);
		_downloadDeleteSubsetEditor.removeItemListener(this);
		_downloadDeleteSubsetEditor.unregisterKeyboardAction(KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		_conflictDetectionEditor.removeFocusListener(this);
		_conflictDetectionEditor.removeMouseListener(this);
		_conflictDetectionEditor.removeItemListener(this);
		_conflictDetectionEditor.unregisterKeyboardAction(KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		_conflictResolutionEditor.removeFocusListener(this);
		_conflictResolutionEditor.removeMouseListener(this);
		_conflictResolutionEditor.removeItemListener(this);
		_conflictResolutionEditor.unregisterKeyboardAction(KeyStroke
				.getKeyStroke(KeyEvent.VK_ESCAPE, 0));
		if (_menuButton != null) {
			_menuButton.destroy();
		}
		_mappingEditor = null;
		for (int i = 0; i < _checkBoxes.length; ++i) {
			_checkBoxes[i] = null;
		}
		_checkBoxes = null;
		_mappingDirectionEditor = null;
		_downloadTypeEditor = null;
		_downloadSubsetEditor = null;
		_downloadDeleteSubsetEditor = null;
		_conflictDetectionEditor = null;
		_conflictResolutionEditor = null;
		_currentEditor = null;
		_editingValue = null;
		_menuButton = null;
	}

	void populate()
	{
	}

	/**
	 * Returns true in every case, including columns with no editor, where _currentEditor becomes
	 * null.
	 */
	public boolean startCellEditing(final int row, final int column,
			boolean calledFromNonKeyboard)
	{
		final int modelColumn = _mappingEditor.convertColumnIndexToModel(column);
		// Makes the table a focus cycle root while editing; stopCellEditing and cancelCellEditing
		// turn it off again.
		_mappingEditor.setFocusCycleRoot(true);
		_mappingEditor.hideMenuButton();
		_mappingEditor.scrollRectToVisible(_mappingEditor.getCellRect(row,
				column, true));
		switch (modelColumn) {
			case 2:
				_mappingDirectionEditor.requestFocusInWindow();
				_currentEditor = _mappingDirectionEditor;
				break;
			case 4:
				_downloadTypeEditor.requestFocusInWindow();
				_currentEditor = _downloadTypeEditor;
				break;
			case 5:
				final SybCheckBox checkBox = _getCurrentCheckBox();
				checkBox.requestFocusInWindow();
				_currentEditor = checkBox;
				break;
			case 6:
				_downloadSubsetEditor.requestFocusInWindow();
				_currentEditor = _downloadSubsetEditor;
				break;
			case 7:
				_downloadDeleteSubsetEditor.requestFocusInWindow();
				_currentEditor = _downloadDeleteSubsetEditor;
				break;
			case 8:
				_conflictDetectionEditor.requestFocusInWindow();
				_currentEditor = _conflictDetectionEditor;
				break;
			case 9:
				_conflictResolutionEditor.requestFocusInWindow();
				_currentEditor = _conflictResolutionEditor;
				break;
			default:
				_currentEditor = null;
				break;
		}
		// For mouse-started edits the scroll is repeated later on the event thread, after the
		// editor has been placed.
		if (calledFromNonKeyboard) {
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					_mappingEditor.scrollRectToVisible(_mappingEditor
							.getCellRect(row, column, true));
				}
			});
		}
		// Only keyboard-started edits open a closed combo box popup, so one Enter or key press is
		// enough to see the choices.
		if (!calledFromNonKeyboard && _currentEditor != null
				&& _currentEditor instanceof JComboBox
				&& !((JComboBox) _currentEditor).isPopupVisible())
		{
			final JComboBox comboBoxEditor = (JComboBox) _currentEditor;
			// The popup is shown later because the editor may not be on screen yet; showPopup
			// throws IllegalComponentStateException in that case, and the popup is then skipped.
			SwingUtilities.invokeLater(new Runnable() {
				public void run()
				{
					try {
						comboBoxEditor.showPopup();
					} catch (IllegalComponentStateException icse) {
						// Editor not showing on screen; skip the popup
					}
				}
			});
		}
		_mappingEditor.fireTableMappingEditorEditingStarted(row, column);
		return true;
	}

	/**
	 * Rebuilds the items on each call and returns them as a new array.
	 */
	public SQLAnyMenuItem[] getRemoteTableMenuItems()
	{
		refreshRemoteTableMenuItems();
		return _tableMenuItems.toArray(new SQLAnyMenuItem[_tableMenuItems
				.size()]);
	}

	public void refreshRemoteTableMenuItems()
	{
		final String MAPPING_MENU_ELEMENT_TOOLTIP = Support
				.getString("MAPPINGEDIT_CTXT_MHNT_REMOTE_TABLE"); //$NON-NLS-1$
		if (_tableMenuItems == null) {
			_tableMenuItems = new ArrayList<SQLAnyMenuItem>();
		}
		_tableMenuItems.clear();
		refreshAvailableTables();
		// At most 20 tables get their own item; a 21st item then offers the rest. With 25 tables,
		// items 0 to 19 are added, and at i = 20 the "more" item is added and the loop ends,
		// giving 21 items. With exactly 20 tables no "more" item appears.
		for (int i = 0; i < _availableTables.length; ++i) {
			if (i >= 20) {
				_tableMenuItems.add(new SQLAnyMenuItem(
						MLPluginCommandIdConstants.cmdMoreRemoteItems,
						null, Support
								.getString("MAPPINGEDIT_CTXT_MENU_MORE"), //$NON-NLS-1$
						Support.getString("MAPPINGEDIT_CTXT_MHNT_TABLES_MORE"))); //$NON-NLS-1$
				break;
			}
			final DTable table = _availableTables[i];
			// The command id is the base id plus the table's index, so the handler can pass that
			// offset to getIndexedTable to get the same table, as long as no refresh has changed
			// the array in between.
			_tableMenuItems
					.add(new SQLAnyMenuItem(
							MLPluginCommandIdConstants.cmdSelectRemoteItem
									+ i, MLPluginImageConstants.ICON_REMTABLE,
							table.getFullName(), MAPPING_MENU_ELEMENT_TOOLTIP));
		}
	}

	/**
	 * Returns a shallow copy of a fresh list, so callers cannot change the cached array, though
	 * they share its DTable objects.
	 */
	public DTable[] getAvailableTables()
	{
		refreshAvailableTables();
		return Arrays.copyOf(_availableTables, _availableTables.length);
	}

	/**
	 * Reads the cached array without refreshing it.
	 */
	public DTable getIndexedTable(int index)
	{
		return _availableTables[index];
	}

	public PopupMenuButton getMenuButton()
	{
		return _menuButton;
	}

	/**
	 * Runs in order: nothing to do if not editing, then the listeners may refuse the stop, then
	 * the commit may be refused, then AbstractCellEditor notifies its cell editor listeners. Only
	 * after all succeed is the focus cycle root reset and the stopped event fired.
	 */
	public boolean stopCellEditing()
	{
		if (!_mappingEditor.isEditing()) {
			return true;
		}
		if (!_mappingEditor.fireTableMappingEditorEditingStopping(_editingRow,
				_editingColumn))
		{
			return false;
		}
		if (!_commitEdit()) {
			return false;
		}
		if (!super.stopCellEditing()) {
			return false;
		}
		_mappingEditor.setFocusCycleRoot(false);
		_mappingEditor.fireTableMappingEditorEditingStopped(_editingRow,
				_editingColumn);
		return true;
	}

	public void cancelCellEditing()
	{
		if (!_mappingEditor.isEditing()) {
			return;
		}
		if (!_mappingEditor.fireTableMappingEditorEditingCanceling(_editingRow,
				_editingColumn))
		{
			return;
		}
		// Columns that commit on each item change have already written their new value to the
		// table, so canceling must write the initial value back before editing ends.
		if (_isAutoCommitEditEnabled(_editingColumn)) {
			if (!_revertEdit()) {
				return;
			}
		}
		super.cancelCellEditing();
		_mappingEditor.setFocusCycleRoot(false);
		_mappingEditor.fireTableMappingEditorEditingCanceled(_editingRow,
				_editingColumn);
	}

	public Object getCellEditorValue()
	{
		return _editingValue;
	}

	/**
	 * The value is stored before the editor is loaded, so a commit or revert during loading would
	 * already see the right row, column and initial value.
	 */
	public Component getTableCellEditorComponent(JTable table, Object value,
			boolean selected, int row, int column)
	{
		final int modelColumn = _mappingEditor.convertColumnIndexToModel(column);
		_initialValue = value;
		_editingValue = value;
		_editingRow = row;
		_editingColumn = column;
		_fireTableMappingEditorChangeEvents = false;
		switch (modelColumn) {
			case 2:
				_mappingDirectionEditor.setSelectedUserData(value);
				_currentEditor = _mappingDirectionEditor;
				break;
			case 4:
				_downloadTypeEditor.setSelectedUserData(value);
				_currentEditor = _downloadTypeEditor;
				break;
			case 5:
				final SybCheckBox newCheckBox = _switchCheckBox();
				// A null cell value shows as unchecked.
				newCheckBox.setSelected(value != null && ((Boolean) value));
				_currentEditor = newCheckBox;
				break;
			case 6:
				_downloadSubsetEditor.setSelectedUserData(value);
				_currentEditor = _downloadSubsetEditor;
				break;
			case 7:
				_downloadDeleteSubsetEditor.setSelectedUserData(value);
				_currentEditor = _downloadDeleteSubsetEditor;
				break;
			case 8:
				_conflictDetectionEditor.setSelectedUserData(value);
				_currentEditor = _conflictDetectionEditor;
				break;
			case 9:
				_conflictResolutionEditor.setSelectedUserData(value);
				_currentEditor = _conflictResolutionEditor;
				break;
			default:
				_currentEditor = null;
				break;
		}
		_fireTableMappingEditorChangeEvents = true;
		return _currentEditor;
	}

	public void focusGained(FocusEvent e)
	{
	}

	/**
	 * Ends editing when focus leaves for anything outside the table and the editors, if the table
	 * allows it. Temporary losses, such as to a popup window, are ignored.
	 */
	public void focusLost(FocusEvent e)
	{
		if (!_mappingEditor.isAutoStopCellEditingEnabled()) {
			return;
		}
		if (e.isTemporary()) {
			return;
		}
		final Component component = e.getComponent();
		final Component oppositeComponent = e.getOppositeComponent();
		if (oppositeComponent == _mappingEditor) {
			return;
		}
		if (oppositeComponent == _getCurrentCheckBox()) {
			return;
		}
		if (oppositeComponent == _mappingDirectionEditor) {
			return;
		}
		if (oppositeComponent == _downloadTypeEditor) {
			return;
		}
		if (oppositeComponent == _downloadSubsetEditor) {
			return;
		}
		if (oppositeComponent == _downloadDeleteSubsetEditor) {
			return;
		}
		if (oppositeComponent == _conflictDetectionEditor) {
			return;
		}
		if (oppositeComponent == _conflictResolutionEditor) {
			return;
		}
		// Focus moving to a container that holds the component losing focus, such as a panel
		// around it, does not count as leaving.
		if (oppositeComponent instanceof Container
				&& ((Container) oppositeComponent).isAncestorOf(component))
		{
			return;
		}
		stopCellEditing();
	}

	/**
	 * The popup trigger is checked on both press and release, because platforms differ in which of
	 * the two events carries it.
	 */
	public void mousePressed(MouseEvent e)
	{
		if (!e.isPopupTrigger()) {
			return;
		}
		_mappingEditor.fireTableMappingEditorPopupMenuRequested(_editingRow,
				_editingColumn, e);
	}

	public void mouseReleased(MouseEvent e)
	{
		if (!e.isPopupTrigger()) {
			return;
		}
		_mappingEditor.fireTableMappingEditorPopupMenuRequested(_editingRow,
				_editingColumn, e);
	}

	public void mouseClicked(MouseEvent e)
	{
	}

	public void mouseEntered(MouseEvent e)
	{
	}

	public void mouseExited(MouseEvent e)
	{
	}

	/**
	 * Reports a value change and, for auto-commit columns, commits at once.
	 */
	public void itemStateChanged(ItemEvent e)
	{
		if (!_fireTableMappingEditorChangeEvents) {
			return;
		}
		// _editingValue here still holds the value committed before this change; _commitEdit below
		// replaces it.
		_mappingEditor.fireTableMappingEditorValueChanged(_editingRow,
				_editingColumn, _editingValue);
		final Object source = e.getSource();
		// A check box commits on both states, since each toggle is a change. The choice editors
		// commit only on SELECTED, so the DESELECTED event for the old item that comes with a new
		// selection does not commit a second time.
		if ((source == _getCurrentCheckBox() || e.getStateChange() == ItemEvent.SELECTED
						&& (source == _mappingDirectionEditor
								|| source == _downloadTypeEditor
								|| source == _downloadSubsetEditor
								|| source == _downloadDeleteSubsetEditor
								|| source == _conflictDetectionEditor || source == _conflictResolutionEditor))
				&& _isAutoCommitEditEnabled(_editingColumn))
		{
			_commitEdit();
		}
	}

	/**
	 * Only the Escape binding's command cancels; other action events from the editors are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		final Object source = e.getSource();
		if ((source == _getCurrentCheckBox()
				|| source == _mappingDirectionEditor
				|| source == _downloadTypeEditor
				|| source == _downloadSubsetEditor
				|| source == _downloadDeleteSubsetEditor
				|| source == _conflictDetectionEditor || source == _conflictResolutionEditor)
				&& e.getActionCommand().equals(ACTN_CANCEL_EDITING))
		{
			cancelCellEditing();
		}
	}

	private SybCheckBox _getCurrentCheckBox()
	{
		return _checkBoxes[_currentCheckBoxIndex];
	}

	private SybCheckBox _switchCheckBox()
	{
		// Toggles 0 to 1 and 1 to 0.
		_currentCheckBoxIndex = _currentCheckBoxIndex == 0 ? 1 : 0;
		return _getCurrentCheckBox();
	}

	/**
	 * Reads the active editor's value for the model column, writes it into the table, and keeps it
	 * as _editingValue. Returns false only when a listener refuses the commit. Columns without a
	 * case here write null.
	 */
	private boolean _commitEdit()
	{
		if (!_mappingEditor.fireTableMappingEditorEditingCommitting(_editingRow,
				_editingColumn)) {
			return false;
		}
		final int modelColumn = _mappingEditor.convertColumnIndexToModel(_editingColumn);
		Object value = null;
		switch (modelColumn) {
			case 2:
				value = _mappingDirectionEditor.getSelectedUserData();
				final MappingDirection newMappingDirection = (MappingDirection) value;
				final TableMapping mapping = _mappingEditor
						.getTableMapping(_editingRow);
				// The warning appears only when the consolidated table is marked as lacking
				// triggers and the direction changes from one without upload to one with upload.
				// It is a warning only; the new direction is still written.
				if (_mappingEditor.getDatabaseSyncModel()
						.getConsolidatedSchema()
						.findTable(mapping.getConsolidatedTable())
						.getTriggersUnavailable()) {
					if (!mapping.getDirection().isUpload()
							&& newMappingDirection != null
							&& newMappingDirection.isUpload())
					{
						// DoNotShowAgainDialog takes the viewer frame, a message, the profile, and
						// a preference key under which the user's choice to hide the warning is
						// kept.
						DoNotShowAgainDialog.showWarningDialog(Support
								.getViewerFrame(), Support
								.getString("MAPPINGEDIT_WARN_IQ_TABLE_SET_TO_UPLOAD"),//$NON-NLS-1$
								Support.getProfile(), "WarnIQTableSetToUpload"); //$NON-NLS-1$
					}
				}
				break;
			case 4:
				value = _downloadTypeEditor.getSelectedUserData();
				break;
			case 5:
				value = _getCurrentCheckBox().isSelected();
				break;
			case 6:
				value = _downloadSubsetEditor.getSelectedUserData();
				break;
			case 7:
				value = _downloadDeleteSubsetEditor.getSelectedUserData();
				break;
			case 8:
				value = _conflictDetectionEditor.getSelectedUserData();
				break;
			case 9:
				value = _conflictResolutionEditor.getSelectedUserData();
				break;
		}
		_editingValue = value;
		// JTable.setValueAt takes the view column and converts it to the model column itself.
		_mappingEditor.setValueAt(value, _editingRow, _editingColumn);
		_mappingEditor.fireTableMappingEditorEditingCommitted(_editingRow,
				_editingColumn);
		return true;
	}

	/**
	 * Writes the value from the start of editing back into the table. Returns false if a listener
	 * refuses the revert, which also stops the cancel.
	 */
	private boolean _revertEdit()
	{
		if (!_mappingEditor.fireTableMappingEditorEditingReverting(_editingRow,
				_editingColumn)) {
			return false;
		}
		_mappingEditor.setValueAt(_initialValue, _editingRow, _editingColumn);
		_mappingEditor.fireTableMappingEditorEditingReverted(_editingRow,
				_editingColumn);
		return true;
	}

	/**
	 * Model columns 2 to 9 commit on each change; all others commit only when editing stops.
	 */
	private boolean _isAutoCommitEditEnabled(int columnIndex)
	{
		switch (_mappingEditor.convertColumnIndexToModel(columnIndex)) {
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
			case 8:
			case 9:
				return true;
			default:
				return false;
		}
	}

	/**
	 * Builds the sorted array of remote schema tables that no synchronized mapping already uses as
	 * its remote table.
	 */
	private void refreshAvailableTables()
	{
		final int mappingCount = _mappingEditor.getRowCount();
		final DatabaseSyncModel model = _mappingEditor.getDatabaseSyncModel();
		final MLTableMappingEditorTableModel tableModel = (MLTableMappingEditorTableModel) _mappingEditor
				.getModel();
		final DSchema remoteSchema = model.getASARemoteSchema();
		final HashMap<String, Integer> histogram = _mappingEditor
				.getMappedRemoteOwnerHistogram();
		// Owners with more mapped tables come first, then by owner name, then by table name
		Comparator<DTableName> comparator = new Comparator<DTableName>() {
			public int compare(DTableName table1, DTableName table2)
			{
				// A null owner is treated as the empty string, both for the histogram lookup and
				// for the name comparison.
				final String owner1 = null == table1.getOwnerName() ? "" //$NON-NLS-1$
						: table1.getOwnerName();
				final String owner2 = null == table2.getOwnerName() ? "" //$NON-NLS-1$
						: table2.getOwnerName();
				int referenceCount1 = 0;
				int referenceCount2 = 0;
				final Integer owner1ReferenceCount = histogram.get(owner1);
				final Integer owner2ReferenceCount = histogram.get(owner2);
				if (owner1ReferenceCount != null) {
					referenceCount1 = owner1ReferenceCount;
				}
				if (owner2ReferenceCount != null) {
					referenceCount2 = owner2ReferenceCount;
				}
				// A larger mapped count gives a negative result, so that owner sorts first. With
				// counts of 5 for one owner and 2 for another, tables of the first come first.
				// Owners missing from the histogram count as 0 and come last.
				int delta = referenceCount2 - referenceCount1;
				if (delta != 0) {
					return delta;
				}
				delta = owner1.compareToIgnoreCase(owner2);
				if (delta != 0) {
					return delta;
				}
				return table1.getTableName().compareToIgnoreCase(
						table2.getTableName());
			}
		};
		// Keys that the comparator finds equal, meaning the same owner and table name ignoring
		// case, share one entry, so such tables appear once.
		@SuppressWarnings("unchecked")
		final TreeMap<DTableName, DTable> availableTables = new TreeMap<DTableName, DTable>(
				comparator);
		for (DTable table : remoteSchema.getTables()) {
			availableTables.put(table.asTableReference(), table);
		}
		// Rows that are not synchronized keep their remote table on the list, since it is not
		// counted as used.
		for (int mappingIndex = 0; mappingIndex < mappingCount; ++mappingIndex) {
			final MLTableMappingEditorMapping mapping = tableModel
					.getRow(mappingIndex);
			if (!mapping.isSynchronized()) {
				continue;
			}
			final TableMapping tableMapping = mapping.getTableMapping();
			final DTableReference remoteTable = tableMapping.getRemoteTable();
			if (remoteTable == null) {
				continue;
			}
			// The lookup uses the comparator as well, so a mapping's table matches ignoring case,
			// and a missing key is simply ignored.
			availableTables.remove(remoteTable);
		}
		final Collection<DTable> remainingRemoteTables = availableTables
				.values();
		// The values come out in comparator order, which becomes the menu order and the indexes
		// used by getIndexedTable.
		_availableTables = new DTable[remainingRemoteTables.size()];
		remainingRemoteTables.toArray(_availableTables);
	}
}
