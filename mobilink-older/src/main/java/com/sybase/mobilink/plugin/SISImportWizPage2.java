/*
 * Shows the objects loaded by the wizard's browse page as a checklist from which the user picks
 * what to import. updateList fills the table from the browse page, the select and clear buttons
 * and direct check edits all funnel into enableButtons to refresh the wizard buttons, and
 * getSelectedObjects reads the checked objects back. releaseResources detaches every listener and
 * drops all references, so the page must not be used afterwards.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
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
import java.util.Iterator;
import java.util.List;

import javax.swing.JPanel;

class SISImportWizPage2 extends DefaultSCPageController
        implements ActionListener, MLResourceConstants, SQLAnyTableCheckListener {

    protected SISImportWizPage2(SCDialogSupport dialogSupport, JPanel panel, ProviderSupport ps, SISSet sis,
                                SISImportWizard wizard) {
        super(dialogSupport, panel, ps.getString("MSG_SISIMPORT_WIZ_PAGE1"));
        _ps = ps;
        _sis = sis;
        _wizard = wizard;
        // The panel must be a SISImportWizPage2GO, otherwise the cast throws ClassCastException.
        SISImportWizPage2GO panelGO = (SISImportWizPage2GO) panel;
        _objCheckList = panelGO.objList;
        _selectAllButton = panelGO.selectAllButton;
        _clearAllButton = panelGO.clearAllButton;
        _objCheckList.addTableCheckListener(this);
        _selectAllButton.addActionListener(this);
        _clearAllButton.addActionListener(this);
        dialogSupport.setEnabledStandardButtons(34);
    }

    /**
     * Returns null, not an empty list, when nothing is checked; otherwise each entry is the object
     * stored in column 0 of a checked row, in the order getCheckedRows gives.
     */
    public List getSelectedObjects() {
        // Rebuilt on every call, so the field only reflects the most recent call.
        _selectedItems = null;
        int rows[] = _objCheckList.getCheckedRows();
        if (rows.length > 0) {
            _selectedItems = new ArrayList(rows.length);
            for (int i = 0; i < rows.length; i++)
                _selectedItems.add(_objCheckList.getRowAsArray(rows[i])[0]);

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
        int buttonFlag = 26;
        // When the browse page has globals, Next is enabled regardless of checks; otherwise Finish
        // needs at least one checked row.
        if (_wizard.getBrowsePage().getGlobals() != null)
            buttonFlag |= SCDialogSupport.NEXT;
        else
        if (_objCheckList.getCheckedRowCount() > 0)
            buttonFlag |= SCDialogSupport.FINISH;
        super._dialogSupport.setEnabledStandardButtons(buttonFlag);
    }

    public void updateList() {
        List objects = _wizard.getBrowsePage().getObjects();
        _objCheckList.clear();
        // A null list leaves the table empty, so getSelectedObjects returns null.
        if (objects == null)
            return;
        PropertyBasedObject o;
        for (Iterator i = objects.iterator(); i.hasNext(); ) {
            o = (PropertyBasedObject) i.next();
            // Only carriers, notifiers and gateways are listed; any other object type from the
            // browse page is skipped.
            if ((o instanceof Carrier) || (o instanceof Notifier) || (o instanceof Gateway))
                _objCheckList.addRow(new Object[]{
                        o, _ps.getString(SISSet.getTypeID(o))
                });
        }

        // Every row starts checked, so the default is to import all listed objects.
        _objCheckList.checkAllRows();
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_SISIMP_OBJECTS", super._dialogSupport);
    }

    public int onWizardNext() {
        return 0;
    }

    public void releaseResources() {
        // Listeners are removed before the fields are nulled, since the null references are needed
        // to detach them.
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

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();
        if (src == _selectAllButton)
            _objCheckList.checkAllRows();
        else
        if (src == _clearAllButton)
            _objCheckList.uncheckAllRows();
        // Runs after either button so the Next and Finish state follows the new check state.
        enableButtons();
    }

    public void valueChanged(SQLAnyTableCheckEvent event) {
        enableButtons();
    }

    private SISSet _sis;
    private ProviderSupport _ps;
    private SISImportWizard _wizard;
    private SQLAnyCheckTable _objCheckList;
    private SybButton _selectAllButton;
    private SybButton _clearAllButton;
    private List _selectedItems;
}
