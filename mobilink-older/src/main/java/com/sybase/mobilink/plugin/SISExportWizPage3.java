/*
 * Drives the export wizard step that lists the global settings by key and lets the user uncheck
 * the ones to leave out. The constructor takes the table and buttons from a SISExportWizPage3GO
 * panel, registers itself as their listener, fills the table from the SIS set and refreshes the
 * dialog buttons. Finish depends on both this page and the objects page, so the wizard must store
 * the objects page controller before this page is built. SISExportWizard reads the checked keys
 * through getSelectedSettings when the wizard finishes.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.mobilink.SISSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

/**
 * Page 3 of the SIS export wizard, allowing the user to select globals
 * 
 * @see PropertyBasedObject
 * @see SISSet
 */
class SISExportWizPage3 extends DefaultSCPageController implements ActionListener, MLResourceConstants, SQLAnyTableCheckListener {

	// class members
	private SISSet _sis;
	private ProviderSupport _ps;
	private SISExportWizard _wizard;
	private SQLAnyCheckTable _propCheckList;
	private SybButton _selectAllButton;
	private SybButton _clearAllButton;
	private List _selectedItems;

	// constructors
	protected SISExportWizPage3(SCDialogSupport dialogSupport, JPanel page, ProviderSupport ps, SISSet sis, SISExportWizard wizard) {
		super(dialogSupport, page, ps.getString("MSG_SISEXPORT_WIZ_PAGE1"));
		_ps = ps;
		_sis = sis;
		_wizard = wizard;

		SISExportWizPage3GO go = (SISExportWizPage3GO) page;
		_propCheckList = go.objList;
		_selectAllButton = go.selectAllButton;
		_clearAllButton = go.clearAllButton;
		_propCheckList.addTableCheckListener(this);
		_selectAllButton.addActionListener(this);
		_clearAllButton.addActionListener(this);

		updateList();
		enableButtons();
	}

	/**
	 * This returns null if no objects have been selected.
	 */
	public List getSelectedSettings() {
		// The list is rebuilt on each call, so it matches the current check state; it is null
		// rather than empty when nothing is checked, which is what the wizard tests for.
		_selectedItems = null;
		int[] selectedIndex = _propCheckList.getCheckedRows();
		// I am counting on the name column having the object to make my life
		// easy here
		if (selectedIndex.length > 0) {
			_selectedItems = new ArrayList(selectedIndex.length);
			for (int i = 0; i < selectedIndex.length; i++) {
				// The table has a single column holding the setting key, so element 0 is the key
				// String; checked rows 0 and 2 give a two-element list of those two keys.
				_selectedItems.add(_propCheckList.getRowAsArray(selectedIndex[i])[0]);
			}
		}
		return _selectedItems;
	}

	public void onInitDialog() {
	}

	public boolean onSetActive() {
		enableButtons();
		return true;
	}

	public void onHelp() {
		_ps.showHelpIndex("MLH_WIZ_SISEXP_SETTINGS", _dialogSupport);
	}

	public int onWizardNext() {
		return 0;
	}

	public void releaseResources() {
		_selectAllButton.removeActionListener(this);
		_clearAllButton.removeActionListener(this);
		_propCheckList.removeTableCheckListener(this);
		_selectAllButton = null;
		_clearAllButton = null;
		_propCheckList = null;
		_wizard = null;
		_sis = null;
		_ps = null;

		super.releaseResources();
	}

	public void actionPerformed(ActionEvent e) {
		Object source = e.getSource();
		if (source == _selectAllButton) {
			_propCheckList.checkAllRows();
		} else if (source == _clearAllButton) {
			_propCheckList.uncheckAllRows();
		}
		enableButtons();
	}

	/**
	 * Updates the list of the settings.  Show them so the user can deselect them if she wants.
	 */
	public void updateList() {
		PropertyBasedObject props = _sis.getSettings();
		((SQLAnyTable) _propCheckList).clear();
		if (props != null) {
			Iterator itr = props.getProperties().keySet().iterator();
			String key;
			while (itr.hasNext()) {
				key = (String) itr.next();
				// Keys ending in .modified are kept out of the list, so a key such as x.modified
				// is never offered and so never exported.
				if (!key.endsWith(".modified")) {
					_propCheckList.addRow(new Object[]{key});
				}
			}
		} else {
			// With no settings the table is left cleared with nothing checked, so this page adds
			// nothing toward enabling Finish.
			return;
		}
		_propCheckList.checkAllRows();
	}

	public void enableButtons() {
		int buttonsToEnable = 26;
		// finish is only available when there is something to export
		if (_propCheckList.getCheckedRowCount() > 0 || _wizard.getObjectsPage().getSelectedObjects() != null) {
			buttonsToEnable = buttonsToEnable | SCDialogSupport.FINISH;
		}
		_dialogSupport.setEnabledStandardButtons(buttonsToEnable);
	}

	public void valueChanged(SQLAnyTableCheckEvent event) {
		enableButtons();
	}

}
