/*
 * Controls the options page that sets whether the service may interact and whether it starts once
 * created. Each time the page is shown, it reads the startup type from page 1 and the
 * local-account choice from page 4, then enables or clears the two check boxes. On Next it stores
 * the interact choice in the shared Service and keeps both choices for ServiceWizPage6. Page 1 and
 * page 4 must be ServiceWizPage1 and ServiceWizPage4, or the constructor's casts fail.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JCheckBox;
import javax.swing.JPanel;

class ServiceWizPage5 extends DefaultSCPageController implements MLResourceConstants {

    public ServiceWizPage5(SCDialogSupport dialog, JPanel panel, ProviderSupport ps, Service service,
            SCPageController page1, SCPageController page4) {
        super(dialog, panel, ps.getString("MSG_SERVICE_WIZ_PAGE5")); //$NON-NLS-1$

        _service = service;
        _ps = ps;
        _page1 = (ServiceWizPage1) page1;
        _page4 = (ServiceWizPage4) page4;
        
        ServiceWizPage5GO go = (ServiceWizPage5GO) panel;
        _interactBox = go.interactCheckBox;
        _startBox = go.startCheckBox;

        dialog.setEnabledStandardButtons(50);
    }

    /**
     * isLocal stays false until page 4's onWizardNext has set it.
     */
    public void onInitDialog() {
        if (_page4.isLocal()) {
            _interactBox.setSelected(true);
            _first = false;
        } else {
            _interactBox.setSelected(false);
            _interactBox.setEnabled(false);
        }
    }

    public boolean onSetActive() {
        int type = _page1.getStartup();

        // Startup type DISABLED always leaves the start box cleared and disabled.
        if (type == Service.DISABLED) {
            // this startup type does not allow starting the service on creation
            _startBox.setSelected(false);
            _startBox.setEnabled(false);
        } else {
            _startBox.setEnabled(true);
        }

        if (_page4.isLocal()) {
            // _first makes the interact box default to ticked only once for a local account. For
            // example, if the user unticks it and later returns to this page, it stays unticked.
            // Choosing a non-local account clears it, but does not re-arm the default.
            if (_first) {
                _interactBox.setSelected(true);
                _first = false;
            }
            _interactBox.setEnabled(true);
        } else {
            _interactBox.setSelected(false);
            _interactBox.setEnabled(false);
        }
        return true;
    }

    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_SERVICE_OPT", super._dialogSupport);
    }

    public int onWizardNext() {
        _interact = _interactBox.isSelected();
        // _startOnCreate is kept only on this controller and is not passed to the Service here.
        _startOnCreate = _startBox.isSelected();

        _service.setInteract(_interact);

        return 0;
    }

    public boolean getInteract() {
        return _interact;
    }

    public boolean getStartOnCreate() {
        return _startOnCreate;
    }
    
    //releasing all the resources
    public void releaseResources() {
        _service = null;
        _page1 = null;
        _page4 = null;
        _interactBox = null;
        _startBox = null;
        super.releaseResources();
    }
    
    private Service _service;
    private ServiceWizPage1 _page1;
    private ServiceWizPage4 _page4;

    private boolean _interact;
    private boolean _startOnCreate;

    private boolean _first = true;
    private ProviderSupport _ps;

    private JCheckBox _interactBox;
    private JCheckBox _startBox; 
}
