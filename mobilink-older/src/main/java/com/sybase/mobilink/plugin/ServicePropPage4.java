/*
 * Backs the dependencies tab of a service property sheet, where the user edits the service's load
 * order group and its lists of dependent services and groups. onInitDialog loads every known group
 * and service, copies the names of the service's current dependencies into two editable vectors,
 * and builds the table from them through refresh. The add, remove and change buttons edit those
 * vectors or the text field and mark the page modified. onOk then writes the edited dependencies
 * and load order group back to the Service. onInitDialog must run before the buttons or onOk are
 * used, since it fills the vectors they read.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class ServicePropPage4 extends DefaultSCPageController implements ActionListener, DocumentListener,
        ListSelectionListener, MLResourceConstants {

    private SQLAnyTextField _changeTxtFld;

    private SQLAnyTable _groupList;

    private SybButton _changeBtn;

    private SybButton _addGroupBtn;

    private SybButton _addServiceBtn;

    private SybButton _removeBtn;

    private MLPlugin _provider;

    private ProviderSupport _pSupport;

    private Service _service;
    
    /**
     * Every group known to ServiceUtils, held as plain name strings; onOk looks selected group
     * names up in it by value.
     */
    private Vector _allGroups;
    /**
     * Every known service, held as String arrays with the service name at index 0; onOk passes
     * these entries on unchanged.
     */
    private Vector _allServices;
    /**
     * Names only, not the String array entries, so rows and lookups compare by name; services are
     * shown above groups in the table.
     */
    private Vector _selectedServices;
    private Vector _selectedGroups;

    private boolean _modified;

    public ServicePropPage4(SCDialogSupport support, JPanel gui, MLPlugin provider, Service service) {

        super(support, gui, ProviderSupport.get(provider).getString("TABP_DEPEND"));

        _provider = provider;
        _service = service;
        _pSupport = ProviderSupport.get(provider);

        ServicePropDependPageGO go = (ServicePropDependPageGO) gui;
        this._changeTxtFld = go.changeTextField;
        this._changeBtn = go.changeButton;
        this._addGroupBtn = go.addGroupButton;
        this._addServiceBtn = go.addServiceButton;
        this._removeBtn = go.removeButton;
        this._groupList = go.servicesMultiList;

        _changeBtn.addActionListener(this);
        _addGroupBtn.addActionListener(this);
        _addServiceBtn.addActionListener(this);
        _removeBtn.addActionListener(this);

    }

    public boolean isModified() {
        return _modified;
    }

    void setModified(boolean value) {

        _modified = value;

        if (_modified) {

            _dialogSupport.setEnabledStandardButtons(7);

        } else {

            _dialogSupport.setEnabledStandardButtons(3);

        }

    }

    public void onHelp() {

        _pSupport.showHelpIndex("MLH_PROP_SERVICE_DEP", _dialogSupport);

    }

    /**
     * The table columns, the selection mode and the data vectors are all set up here rather than
     * in the constructor.
     */
    public void onInitDialog() {

        String names[] = new String[2];
        
        _groupList.setColumnNames(new String[] {
            _pSupport.getString("H_NAME") , _pSupport.getString("H_TYPE")
        });
        _groupList.getTableHeader().setReorderingAllowed(false);
        _groupList.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        _groupList.setColumnWidths(new int[] { 175, 80 });
        _groupList.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
    
        _allGroups = ServiceUtils.getAllGroups();
        _allServices = ServiceUtils.getAllServices();
        _selectedGroups = new Vector();
        // Each dependency entry from the service is a String array; only the name at index 0 is
        // kept for editing.
        Vector groups = this._service.getDepGroups();
        for (int i = 0; i < groups.size(); i++) {
        	String[] value = (String[])groups.elementAt(i);
            _selectedGroups.addElement(value[0]);
        }

        _selectedServices = new Vector();
        Vector services = this._service.getDepServices();
        for (int i = 0; i < services.size(); i++) {
        	String[] value = (String[])services.elementAt(i);
            _selectedServices.addElement(value[0]);
        }
        
        refresh();

        // The document listener is added only after the stored load order group is put in the
        // field, so loading it does not mark the page modified.
        _changeTxtFld.setText(_service.getLoadOrderGroup());
        _changeTxtFld.getDocument().addDocumentListener(this);

        _changeTxtFld.requestFocus();

    }

    public void actionPerformed(ActionEvent e) {

        Object source = e.getSource();

        if (source == _addGroupBtn) {

        	// The live _selectedGroups vector is handed to the dialog, and the table is rebuilt
        	// from it and the page marked modified only when the dialog returns true.
        	if (AddGroupDialog.displayAddGroupDialog(_dialogSupport.getJDialog(), _pSupport, _selectedGroups, _allGroups)) {
                refresh();
                setModified(true);
            }

        } else if (source == _addServiceBtn) {

        	if (AddServiceDialog.displayAddServiceDialog(_dialogSupport.getJDialog(), _pSupport, _selectedServices, _allServices)) {
                refresh();
                setModified(true);
            }

        } else if (source == _changeBtn) {

            // A one-element array carries the current text in and the chosen group name back out
            // of the dialog.
            String[] names = new String[1];
            names[0] = _changeTxtFld.getText();
            
            if (LookupGroupDialog.displayChangeGroupDialog(_dialogSupport.getJDialog(), _pSupport,  _allGroups, names)) {
            	_changeTxtFld.setText(names[0]);
                setModified(true);
            }

        } else if (source == _removeBtn) {

            // The row indices stay valid through the whole loop because the table is only rebuilt
            // by refresh after all removals.
            int rows[] = _groupList.getSelectedRows();
            if (rows.length >= 0) {
                for ( int i = 0; i < rows.length; i++ ) {
                    // Column 0 holds the name; it is looked up in the service list first and in
                    // the group list only if no service has that name.
                    String name = _groupList.getTextAt(rows[i], 0);
                    if (_selectedServices.contains(name)) {
                    	_selectedServices.removeElement(name);
                    } else if (_selectedGroups.contains(name)) {
                    	_selectedGroups.removeElement(name);
                    }
                }
                refresh();
                setModified(true);
            }

        }

    }

    /**
     * Rebuilds the table from the two selection vectors, giving each row an icon and a localized
     * type label.
     */
    private void refresh() {
    	int i;
        ImageIcon serviceIcon = new ImageIcon(MLImages.getServices());
        ImageIcon groupIcon = new ImageIcon(MLImages.getServiceGroup());
        // Selection changes are not handled while the rows are rebuilt.
        _groupList.getSelectionModel().removeListSelectionListener(this);
        _groupList.clear();
        for (i = 0; i < _selectedServices.size(); i++) {
        	SQLAnyIconTextData ti = new SQLAnyIconTextData(null, null);
        	ti.icon = serviceIcon;
        	ti.text = (String)_selectedServices.elementAt(i);
            _groupList.addRow(new Object[] {
            	ti, _pSupport.getString("MSG_SERVICE_TYPE")
            });
        }
        
        for (i = 0; i < _selectedGroups.size(); i++) {
        	SQLAnyIconTextData ti = new SQLAnyIconTextData(null, null);
        	ti.icon = groupIcon;
        	ti.text = (String)_selectedGroups.elementAt(i);
            _groupList.addRow(new Object[] {
            	ti, _pSupport.getString("MSG_SERVICE_GROUP_TYPE")
            });
        }
        _groupList.getSelectionModel().addListSelectionListener(this);
        // A freshly rebuilt table has no selected rows, so the remove button starts disabled until
        // valueChanged sees a selection.
        _removeBtn.setEnabled(false);
    }

    /**
     * Called in response to a DocumentEvent received for a JTextComponent's
     * Document object (for which this object is registered as a DocumentListener).
     */
    public void changedUpdate(DocumentEvent e) {

        setModified(true);

    }

    /**
     * Called in response to a DocumentEvent received for a JTextComponent's
     * Document object (for which this object is registered as a DocumentListener).
     */
    public void insertUpdate(DocumentEvent e) {

        changedUpdate(e);

    }

    /**
     * Called in response to a DocumentEvent received for a JTextComponent's
     * Document object (for which this object is registered as a DocumentListener).
     */
    public void removeUpdate(DocumentEvent e) {

        changedUpdate(e);

    }

    /**
     * Called in response to a valueChanged notification received for a 
     * <code>ListSelectionModel</code>. Enables the remove button while
     * at least one row is selected.
     */
    public void valueChanged(ListSelectionEvent e) {

        int rows[] = _groupList.getSelectedRows();
        if (rows.length > 0) {
            _removeBtn.setEnabled(true);
        } else {
            _removeBtn.setEnabled(false);
        }

    }

    /**
     * Called by SQL Central when the OK button is pressed on the enclosing
     * dialog/property sheet GUI. Returns false to keep the dialog open when
     * validation of component values fails.
     */
    public boolean onOk() {

        // Nothing is written back unless some edit set the modified flag, so an untouched page
        // leaves the service as it was.
        if (isModified()) {
            Vector v = new Vector();
            int i;
			for (i = 0; i < _selectedGroups.size(); i++) {
				// A selected name that is missing from _allGroups is dropped. Otherwise a
				// two-element array is passed on with only the name at index 0 filled.
				int idx = _allGroups.indexOf((String)_selectedGroups.elementAt(i));
				if (idx != -1) {
					String[] value = new String[2];
					value[0] = (String)_allGroups.elementAt(idx);
					v.addElement(value);
				}
			}
			this._service.setDepGroups(v);
			v = new Vector();
			Vector v2 = new Vector();
			// _allServices holds arrays, so indexOf cannot match a name string directly; v2
			// collects the names in the same order, and an index in v2 picks the matching entry in
			// _allServices.
			for (i = 0; i < _allServices.size(); i++) {
			   	String[] value = new String[2];			  
			    v2.addElement(((String[])_allServices.elementAt(i))[0]);
			}
	        for (i = 0; i < _selectedServices.size(); i++) {
	            int idx = v2.indexOf((String)_selectedServices.elementAt(i));
	            if (idx != -1) {
	            	String[] value = new String[2];
				    // The whole entry from _allServices is passed on, not a new array, so whatever
				    // it holds past the name reaches the service as well.
				    v.addElement((String[])_allServices.elementAt(idx));
	            }
	        }
			_service.setDepServices(v);
            // The load order group is saved as the field text on every modified OK, even when only
            // the dependency lists changed.
            _service.setLoadOrderGroup(_changeTxtFld.getText());
        }

        return true;

    }

    /**
     * Removes the event listeners from the GUI components and drops the
     * references held by this page.
     */
    public void releaseResources() {

        // Listeners are removed before the fields are nulled so no later event reaches a page
        // whose references are gone.
        _changeBtn.removeActionListener(this);
        _addGroupBtn.removeActionListener(this);
        _addServiceBtn.removeActionListener(this);
        _removeBtn.removeActionListener(this);
        _groupList.getSelectionModel().removeListSelectionListener(this);

        _changeTxtFld = null;
        _groupList = null;
        _changeBtn = null;
        _addGroupBtn = null;
        _addServiceBtn = null;
        _removeBtn = null;

        _provider = null;
        _pSupport = null;
        _service = null;
        
		// Each vector is emptied only if onInitDialog created it, so calling this method before
		// the dialog was initialized does not fail on null.
		if (_allGroups != null) {
			_allGroups.removeAllElements();
		}
		if (_allServices != null) {
			_allServices.removeAllElements();
		}
		if (_selectedServices != null) {
			_selectedServices.removeAllElements();
		}
		if (_selectedGroups != null) {
			_selectedGroups.removeAllElements();
		}
		
		_allGroups = null;
		_allServices = null;
		_selectedServices = null;
		_selectedGroups = null;
    }

}
