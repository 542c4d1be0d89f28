/*
 * Runs a modal one-page dialog for picking a group name from two lists: names starting with
 * "ASANY" and all others. displayChangeGroupDialog builds the controller and returns what render
 * returns. The caller's one-element array carries the starting name in and the chosen name out.
 * The constructor attaches selection listeners to both lists. onInitDialog then splits the names
 * and preselects the current one. Selecting in one list clears the other and copies the value into
 * the text field, and onOk copies that field into the array.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

class LookupGroupDialog extends DefaultSCPageController
                            implements ListSelectionListener,
                                           MLResourceConstants
{
    private JLabel _serverLabel;
    private JLabel _otherLabel;
    private JList _serverList;
    private JList _otherList;
    private JTextField _selectedTxtFld;
    private Vector _serverGroups;
    private Vector _otherGroups;
    private Vector _allGroups;
    private ProviderSupport _pSupport;
    /**
     * Element 0 is read by onInitDialog and overwritten only by onOk, so a cancelled dialog leaves
     * it unchanged.
     */
    private String[] _newGroupName;
    /**
     * True while one list's selection is being cleared from the other list's handler, so the
     * nested event does not clear back.
     */
    private boolean _isClearing;
    final public String ASAString = new String("ASANY");

    static boolean displayChangeGroupDialog(JDialog parent,
                                            ProviderSupport ps,
                                            Vector allGroups,
                                            String[] newGroupName) {
        SCDialogSupport ds = ps.getDialogSupport(parent);

        DefaultSCDialogController controller = new DefaultSCDialogController(
            ds,
            new SCPageController [] { new LookupGroupDialog(ds, ps, allGroups, newGroupName) },
            0);
        ds.setDialogController(controller);
        ds.setTitle(ps.getString("MSG_SERVICE_CHANGE_GROUP"));

        ds.setModal(true);
        ds.setResizable(true);
	 ds.setHelpButton( false );
        return ds.render();
    }

    public void onInitDialog() {
        _serverGroups = new Vector();
        _otherGroups = new Vector();

        String currString = new String();
        // Every element must be a String. Example: ["ASANY_a", "Sales"] puts ASANY_a in the server
        // list and Sales in the other list.
        for(int i = 0; i<_allGroups.size(); i++) {
            currString = (String)_allGroups.elementAt(i);
            if(currString.startsWith(ASAString)) {
                _serverGroups.addElement(currString);
            }else {
                _otherGroups.addElement(currString);
            }
        }

        _serverList.setListData(_serverGroups);
        _otherList.setListData(_otherGroups);

        _selectedTxtFld.setText(_newGroupName[0]);
        // _newGroupName[0] must be non-null here. Preselecting fires valueChanged, which copies
        // the same value into the text field.
        if(_newGroupName[0].startsWith(ASAString)) {
            _serverList.setSelectedValue(_newGroupName[0], true);
        }else {
            _otherList.setSelectedValue(_newGroupName[0], true);
        }
    }

    /**
     * Clearing the other list fires this method again for that list. The nested call skips
     * clearing because _isClearing is set, and briefly sets the text to that list's now-null
     * selection. The outer call then overwrites it with the newly selected value.
     */
    public void valueChanged(ListSelectionEvent e) {
        Object selectedObj = e.getSource();

        if(selectedObj == _serverList) {
            if(!_isClearing) {
                _isClearing = true;
                _otherList.clearSelection();
                _isClearing = false;
            }
            _selectedTxtFld.setText((String)_serverList.getSelectedValue());
        }else if(selectedObj == _otherList) {
            if(!_isClearing) {
                _isClearing = true;
                _serverList.clearSelection();
                _isClearing = false;
            }
            _selectedTxtFld.setText((String)_otherList.getSelectedValue());
        }

    }

    public boolean onOk() {
        // The text field can be edited by hand, so the name returned need not appear in either
        // list.
        _newGroupName[0] = _selectedTxtFld.getText();
        return super.onOk();
    }

    public void releaseResources() {
        _serverList.removeListSelectionListener(this);
        _otherList.removeListSelectionListener(this);

        _serverLabel = null;
        _otherLabel = null;
        _serverList = null;
        _otherList = null;
        _selectedTxtFld = null;
        _serverGroups = null;
        _otherGroups = null;
        _allGroups = null;
        _pSupport = null;
        _newGroupName = null;
        super.releaseResources();
    }

     /**
      * Listeners are attached before onInitDialog runs, so its preselection also fills the text
      * field.
      */
     LookupGroupDialog(SCDialogSupport ds,
                       ProviderSupport ps,
                       Vector allGroups,
                       String[] newGroupName) {
        super(ds, new LookupGroupDlgPageGO(ps));
        _allGroups = allGroups;
        _pSupport = ps;
        _newGroupName = newGroupName;

        LookupGroupDlgPageGO jp
            = (LookupGroupDlgPageGO)getJPanel();

        _serverList = jp.serverList;
        _otherList = jp.otherGroupsList;

        _selectedTxtFld = jp.selectedTextField;
        _serverList.addListSelectionListener(this);
        _otherList.addListSelectionListener(this);
    }
}
