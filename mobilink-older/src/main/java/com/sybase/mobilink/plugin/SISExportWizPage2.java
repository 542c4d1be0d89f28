package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.PropertyBasedObject;
import com.sybase.mobilink.SISSet;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import javax.swing.JPanel;

/**
 * Page 2 of the SIS export wizard, allowing the user to select objects such as
 * Carriers and Gateways.
 * 
 * @see PropertyBasedObject
 * @see SISSet
 */
class SISExportWizPage2 extends DefaultSCPageController implements ActionListener, MLResourceConstants, SQLAnyTableCheckListener {

    // class members
    private SISSet _sis;
    private ProviderSupport _ps;
    private SISExportWizard _wizard;
    private SQLAnyCheckTable _objCheckList;
    private SybButton _selectAllButton;
    private SybButton _clearAllButton;
    private List _selectedItems;

    // constructors
    protected SISExportWizPage2( SCDialogSupport dialogSupport, JPanel page, ProviderSupport ps, SISSet sis, SISExportWizard wizard ) {
	super(dialogSupport, page, ps.getString("MSG_SISEXPORT_WIZ_PAGE1"));
	_ps = ps;
	_sis = sis;
	_wizard = wizard;

	// The page panel must be a SISExportWizPage2GO, or this cast throws ClassCastException.
	SISExportWizPage2GO go = (SISExportWizPage2GO) page;
	_objCheckList = go.objList;
	_selectAllButton = go.selectAllButton;
	_clearAllButton = go.clearAllButton;
	_objCheckList.addTableCheckListener(this);
	_selectAllButton.addActionListener(this);
	_clearAllButton.addActionListener(this);

	// The list is filled before the buttons are set, so the first button state already sees every
	// row checked.
	updateList();
	enableButtons();
    }

    /**
     * This returns null if no objects have been selected.
     */
    public List getSelectedObjects() {
	// The result is rebuilt on every call. It is null rather than an empty list when nothing is
	// checked, and both SISExportWizPage3.enableButtons and onWizardFinish test for that null.
	_selectedItems = null;
	int[] selectedIndex = _objCheckList.getCheckedRows();
	// I am counting on the name column having the object to make my life
	// easy here
	if( selectedIndex.length > 0 ) {
	    _selectedItems = new ArrayList(selectedIndex.length);
	    for( int i = 0; i < selectedIndex.length; i++ ) {
		// Column 0 holds the PropertyBasedObject itself, as set in updateList, so the list gets
		// objects, not display names.
		_selectedItems.add(_objCheckList.getRowAsArray(selectedIndex[i])[0]);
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

    public void enableButtons() {
	_dialogSupport.setEnabledStandardButtons(58);
    }

    /**
     * 
     * Updates the list of all objects (i.e., carriers, notifiers, and gateways).
     * Grab them from the SIS set and show them.  All objects are checked at first.
     * 
     */
    public void updateList() {
	Object[] values;
	PropertyBasedObject pbo;
	((SQLAnyTable) _objCheckList).clear();

	// Only carriers, notifiers and gateways are listed. Every other object type in the set is
	// skipped and can never be exported from this page.
	Enumeration itr = _sis.getAllObjects(true);
	while( itr.hasMoreElements() ) {
	    pbo = (PropertyBasedObject) itr.nextElement();
	    if( pbo instanceof Carrier || pbo instanceof Notifier || pbo instanceof Gateway ) {
		values = new Object[2];
		// This cell must stay the object, because getSelectedObjects reads it back from column 0.
		values[0] = pbo;
		// The second column shows the type name looked up by the object's type id.
		values[1] = _ps.getString(SISSet.getTypeID(pbo));
		_objCheckList.addRow(values);
	    }
	}
	// Default is to have everything checked
	_objCheckList.checkAllRows();
    }

    public void onHelp() {
	_ps.showHelpIndex("MLH_WIZ_SISEXP_OBJECTS", _dialogSupport);
    }

    /**
     * This always returns 0. The page does no checks before moving on.
     */
    public int onWizardNext() {
	return 0;
    }

    /**
     * The listeners are removed while the references are still set; nulling the fields first would
     * leave the listeners attached.
     */
    public void releaseResources() {
	_selectAllButton.removeActionListener(this);
	_clearAllButton.removeActionListener(this);
	_objCheckList.removeTableCheckListener(this);
	_selectAllButton = null;
	_clearAllButton = null;
	_objCheckList = null;
	_wizard = null;
	_sis = null;
	_ps = null;

	super.releaseResources();
    }

    public void actionPerformed( ActionEvent e ) {
	Object source = e.getSource();
	if( source == _selectAllButton ) {
	    _objCheckList.checkAllRows();
	} else if( source == _clearAllButton ) {
	    _objCheckList.uncheckAllRows();
	}
	// The button state is worked out again after a select-all or clear-all, since the checked
	// count has changed.
	enableButtons();
    }

    public void valueChanged(SQLAnyTableCheckEvent event) {
	enableButtons();
    }
}
