/*
 * Keeps two lists of column ids, _available and _chosen, as the model of the dialog. After every
 * button press fill rebuilds both on-screen lists from them. The static entry point builds the
 * page, puts it in a one-page dialog controller and renders it modally. onOk copies _chosen into
 * the caller's list, so the caller's list changes only on OK.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCHeader;
import com.sybase.central.SCPageController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Vector;

/**
 * The Choose Columns dialog of the details list: the columns not shown on the left, the shown
 * ones on the right in their order. The name column (id 0) stays shown.
 */
class CustomizeDlg extends DefaultSCPageController implements ActionListener {

	private SCHeader[] _headers;
	/**
	 * Row i of the right-hand list always shows _chosen.get(i); the button handler relies on this
	 * to use the selected row as an index.
	 */
	private ArrayList<Integer> _chosen = new ArrayList<Integer>();
	private ArrayList<Integer> _available = new ArrayList<Integer>();
	private ArrayList _result;
	private CustomizeDlgJPanel _panel;

	/**
	 * Shows the dialog for the headers, with visibleColumns (ids; null for all) shown; on OK the
	 * ids chosen, in their order, go into result and true is returned.
	 */
	static boolean showCustomizeDialog(ScjSession session, SCDialogSupport dialogSupport,
		SCHeader[] headers, int[] visibleColumns, ArrayList result) {
		CustomizeDlg page = new CustomizeDlg(dialogSupport, session, headers, visibleColumns, result);
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport,
			new SCPageController[] { page }, 0));
		dialogSupport.setTitle(ScjSession.getString("STR_CUSTOMIZE_DLG_TITLE"));
		dialogSupport.setHelpButton(false);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		return dialogSupport.render();
	}

	CustomizeDlg(SCDialogSupport dialogSupport, ScjSession session, SCHeader[] headers,
		int[] visibleColumns, ArrayList result) {
		super(dialogSupport, new CustomizeDlgJPanel(session));
		_panel = (CustomizeDlgJPanel) getJPanel();
		// A null header array becomes an empty one, so the loops below run zero times.
		_headers = (headers != null) ? headers : new SCHeader[0];
		_result = result;
		// With no visible list, every header starts chosen in header order, which leaves nothing
		// available.
		if (visibleColumns == null) {
			for (int i = 0; i < _headers.length; i++) {
				_chosen.add(Integer.valueOf(_headers[i].getId()));
			}
		} else {
			for (int i = 0; i < visibleColumns.length; i++) {
				_chosen.add(Integer.valueOf(visibleColumns[i]));
			}
		}
		// Available gets each header whose id was not chosen, in header order. For example,
		// headers 0,1,2,3 with visible {0,2} give chosen [0,2] and available [1,3].
		for (int i = 0; i < _headers.length; i++) {
			if (!_chosen.contains(Integer.valueOf(_headers[i].getId()))) {
				_available.add(Integer.valueOf(_headers[i].getId()));
			}
		}
		_panel.addButton.addActionListener(this);
		_panel.removeButton.addActionListener(this);
		_panel.moveUpButton.addActionListener(this);
		_panel.moveDownButton.addActionListener(this);
	}

	public void onInitDialog() {
		fill();
	}

	/**
	 * Falls back to the id as text when no header has it, so a visible id 7 with no matching
	 * header shows as "7".
	 */
	private String nameOf(Integer id) {
		for (int i = 0; i < _headers.length; i++) {
			if (_headers[i].getId() == id.intValue()) {
				return _headers[i].getText();
			}
		}
		return String.valueOf(id);
	}

	private void fill() {
		fill(_panel.columnsMultiList, _available);
		fill(_panel.chosenColumnsMultiList, _chosen);
	}

	private void fill(SCMultiList list, ArrayList<Integer> ids) {
		// The list is cleared first because fill runs again after every change.
		list.clear();
		for (Integer id : ids) {
			Vector<Object> row = new Vector<Object>();
			row.add(nameOf(id));
			list.addRowWithIcon(null, row);
		}
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		int row;
		if (source == _panel.addButton) {
			row = _panel.columnsMultiList.getSelectedRow();
			if (row >= 0) {
				// The added column goes to the end of the chosen order.
				_chosen.add(_available.remove(row));
			}
		} else if (source == _panel.removeButton) {
			row = _panel.chosenColumnsMultiList.getSelectedRow();
			// A column with id 0 is never removed. A removed column goes to the end of the
			// available list, not back to its header position.
			if (row >= 0 && _chosen.get(row).intValue() != 0) {
				_available.add(_chosen.remove(row));
			}
		} else if (source == _panel.moveUpButton) {
			row = _panel.chosenColumnsMultiList.getSelectedRow();
			if (row > 0) {
				// Removing and re-inserting one place higher swaps the row with the one above it.
				// The selection then follows the row, so repeated clicks keep moving it. The early
				// return skips the second fill below.
				_chosen.add(row - 1, _chosen.remove(row));
				fill();
				_panel.chosenColumnsMultiList.selectRow(row - 1);
				return;
			}
		} else if (source == _panel.moveDownButton) {
			row = _panel.chosenColumnsMultiList.getSelectedRow();
			if (row >= 0 && row < _chosen.size() - 1) {
				_chosen.add(row + 1, _chosen.remove(row));
				fill();
				_panel.chosenColumnsMultiList.selectRow(row + 1);
				return;
			}
		}
		// The remaining cases refill here, including a click with no row selected, where nothing
		// changed.
		fill();
	}

	public boolean onOk() {
		// Clearing first makes the result hold only this dialog's choice, whatever the caller
		// passed in.
		_result.clear();
		_result.addAll(_chosen);
		return true;
	}

	public void releaseResources() {
		_panel.addButton.removeActionListener(this);
		_panel.removeButton.removeActionListener(this);
		_panel.moveUpButton.removeActionListener(this);
		_panel.moveDownButton.removeActionListener(this);
	}
}
