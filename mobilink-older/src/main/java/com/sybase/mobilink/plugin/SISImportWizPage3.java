/*
 * Drives the settings page. updateList fills a check table with the property names of the globals
 * the browse page read, and checks every row. Each check change and each button press re-runs
 * enableButtons, which also asks page 2 for its selection, so this page reaches page 2 through the
 * shared wizard. At finish the wizard calls getSelectedSettings and copies the named values.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckEvent;
import com.sybase.sqlanywhere.util.SQLAnyTableCheckListener;
import com.sybase.sqlanywhere.util.SQLAnyCheckTable;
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
 * Lets the user pick which global settings from the chosen file get imported.
 */
class SISImportWizPage3 extends DefaultSCPageController
        implements ActionListener, MLResourceConstants, SQLAnyTableCheckListener {

    protected SISImportWizPage3(SCDialogSupport dialogSupport, JPanel panel, ProviderSupport ps, SISSet sis,
                                SISImportWizard wizard) {
        super(dialogSupport, panel, ps.getString("MSG_SISIMPORT_WIZ_PAGE1"));
        _ps = ps;
        _sis = sis;
        _wizard = wizard;
        SISImportWizPage3GO panelGO = (SISImportWizPage3GO) panel;
        // The panel's objList field holds setting names on this page, not objects.
        _propCheckList = panelGO.objList;
        _selectAllButton = panelGO.selectAllButton;
        _clearAllButton = panelGO.clearAllButton;
        _propCheckList.addTableCheckListener(this);
        _selectAllButton.addActionListener(this);
        _clearAllButton.addActionListener(this);
        // Runs in the constructor, so the wizard must already hold page 2 at index 1 before this
        // page is built.
        enableButtons();
    }

    /**
     * Returns the checked setting names, or null when none are checked.
     */
    public List getSelectedSettings() {
        // Cleared on each call so a list from an earlier call is never returned once every row is
        // unchecked.
        _selectedItems = null;
        int rows[] = _propCheckList.getCheckedRows();
        if (rows.length > 0) {
            _selectedItems = new ArrayList(rows.length);
            // The table has one column, so index 0 of each checked row is the property name
            // string.
            for (int i = 0; i < rows.length; i++)
                _selectedItems.add(_propCheckList.getRowAsArray(rows[i])[0]);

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
        _ps.showHelpIndex("MLH_WIZ_SISIMP_SETTINGS", super._dialogSupport);
    }

    public int onWizardNext() {
        return 0;
    }

    /**
     * Fields are nulled to drop references to the wizard, the set and the widgets; any later call
     * to another method of this page would hit a null field.
     */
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

    public void actionPerformed(ActionEvent event) {
        Object src = event.getSource();
        if (src == _selectAllButton)
            _propCheckList.checkAllRows();
        else
        if (src == _clearAllButton)
            _propCheckList.uncheckAllRows();
        // Runs even when the source is neither button, so the buttons always match the current
        // checks.
        enableButtons();
    }

    /**
     * Lists every property name of the read globals except those ending in ".modified", then
     * checks all rows.
     */
    public void updateList() {
        PropertyBasedObject globals = _wizard.getBrowsePage().getGlobals();
        _propCheckList.clear();
        if (globals == null)
            return;
        // Keys are cast to String, so the property map must use string keys; an empty map leaves
        // the table empty.
        Iterator i = globals.getProperties().keySet().iterator();
        do {
            if (!i.hasNext())
                break;
            String propName = (String) i.next();
            // For example, keys "retry" and "retry.modified" give the single row "retry".
            if (!propName.endsWith(".modified"))
                _propCheckList.addRow(new Object[]{
                        propName
                });
        } while (true);
        // Checking after filling means every refill replaces earlier choices with all rows
        // checked.
        _propCheckList.checkAllRows();
    }

    /**
     * Finish needs at least one checked setting or a selected object on page 2, so it stays usable
     * when only objects are imported.
     */
    public void enableButtons() {
        // Next is never added here, so on this last page only the Finish bit can be switched on.
        int buttonFlag = 26;
        // getSelectedObjects rebuilds page 2's list on each call and returns null when nothing is
        // checked there, so a non-null result means at least one object is chosen.
        if (_propCheckList.getCheckedRowCount() > 0 || _wizard.getObjectsPage().getSelectedObjects() != null)
            buttonFlag |= SCDialogSupport.FINISH;
        super._dialogSupport.setEnabledStandardButtons(buttonFlag);
    }

    public void valueChanged(SQLAnyTableCheckEvent event) {
        enableButtons();
    }

    private SISSet _sis;
    private ProviderSupport _ps;
    private SISImportWizard _wizard;
    private SQLAnyCheckTable _propCheckList;
    private SybButton _selectAllButton;
    private SybButton _clearAllButton;
    /**
     * Holds the last result of getSelectedSettings, replaced on each call.
     */
    private List _selectedItems;
}
