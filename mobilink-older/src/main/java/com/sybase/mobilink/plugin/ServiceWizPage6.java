/*
 * Shows a read-only summary of the service wizard. The constructor casts the five earlier
 * controllers to their page types and takes seven labels from a ServiceWizPage6GO panel. Each time
 * the page becomes active, it refills every label from those controllers' getters, so changes made
 * on an earlier page appear when the user returns here. Yes and no values are shown with the
 * provider's MSG_YES and MSG_NO strings.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JPanel;

class ServiceWizPage6 extends DefaultSCPageController implements MLResourceConstants {

    public ServiceWizPage6(SCDialogSupport dialog, JPanel panel, ProviderSupport ps, Service service,
            SCPageController page1, SCPageController page2, SCPageController page3,
            SCPageController page4, SCPageController page5) {
        super(dialog, panel, ps.getString("MSG_SERVICE_WIZ_PAGE6")); //$NON-NLS-1$
        _ps = ps;

        ServiceWizPage6GO go = (ServiceWizPage6GO) panel;
        _nameTxtArea = go.nameTxtArea;
        _pathTxtArea = go.pathTxtArea;
        _paramTxtArea = go.paramTxtArea;
        _startupTxtArea = go.startupTxtArea;
        _accountTxtArea = go.accountTxtArea;
        _interactTxtArea = go.interactTxtArea;
        _startTxtArea = go.startTxtArea;

        _page1 = (ServiceWizPage1) page1;
        _page2 = (ServiceWizPage2) page2;
        _page3 = (ServiceWizPage3) page3;
        _page4 = (ServiceWizPage4) page4;
        _page5 = (ServiceWizPage5) page5;

        dialog.setEnabledStandardButtons(16777298);
    }

    public boolean onSetActive() {
        _nameTxtArea.setText(_page1.getName());
        _pathTxtArea.setText(_page2.getPath());
        _paramTxtArea.setText(_page3.getParamText());
        // Shows what page 4 stored on its last successful Next, which is LOCAL_SYSTEM when the
        // local account was chosen.
        _accountTxtArea.setText(_page4.getAccount());
        _startupTxtArea.setText(_page1.getStartupText());

        // These flags are the ones saved by page 5's last onWizardNext, not the live check box
        // state.
        if (_page5.getInteract()) {
            _interactTxtArea.setText(_ps.getString("MSG_YES"));
        } else {
            _interactTxtArea.setText(_ps.getString("MSG_NO"));
        }

        if (_page5.getStartOnCreate()) {
            _startTxtArea.setText(_ps.getString("MSG_YES"));
        } else {
            _startTxtArea.setText(_ps.getString("MSG_NO"));
        }

        return true;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_SERVICE_READY", super._dialogSupport);
    }

    //releasing all the resources
    public void releaseResources() {
        _ps = null;
        _page1 = null;
        _page2 = null;
        _page3 = null;
        _page4 = null;
        _page5 = null;
        
        _nameTxtArea = null;        
        _pathTxtArea = null;
        _paramTxtArea = null;
        _startupTxtArea = null;
        _accountTxtArea= null;
        _interactTxtArea = null;
        _startTxtArea = null;
        super.releaseResources();
    }
    
    private ProviderSupport _ps;
    private ServiceWizPage1 _page1;
    private ServiceWizPage2 _page2;
    private ServiceWizPage3 _page3;
    private ServiceWizPage4 _page4;
    private ServiceWizPage5 _page5;
    
    private SQLAnyMultiLineLabel _nameTxtArea;
    private SQLAnyMultiLineLabel _pathTxtArea;
    private SQLAnyMultiLineLabel _paramTxtArea;
    private SQLAnyMultiLineLabel _startupTxtArea;
    private SQLAnyMultiLineLabel _accountTxtArea;
    private SQLAnyMultiLineLabel _interactTxtArea;
    private SQLAnyMultiLineLabel _startTxtArea;
}
