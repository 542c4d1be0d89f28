package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceException;
import com.sybase.sqlanywhere.util.ServiceSet;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JFrame;

/**
 * The controller for this dialog
 */
class ServiceWizard
    extends DefaultSCDialogController
    implements MLResourceConstants
{

    // this gets incremented each time a new service is created
    // through the wizard, and then used as part of the service
    // id name
    private static int _numServicesCreated = 0;

    // used to keep track of how many pages there are in this wizard
    protected static final int ML_PATH_INDEX = 6;

    // used to keep track of whether user asked service startup
    // immediately after it's created
    private boolean _shouldStartService = false;

    // used by the pages in the wizard
    private ServiceSet  _services  = null;

    // newly created service from last wizard page
    private Service     _newService = null;

    // needed for sc_resources
    private MLPlugin       _provider   = null;

    // container refreshed after the service is started
    private ServiceSetBO   _servicesBO = null;

    // needed for resources
    private ProviderSupport  _ps       = null;

    /**
     * Builds and shows the modal six-page wizard for one new service. Returns whatever the
     * dialog's render() result is.
     */
    protected static boolean displayWizard(JFrame parent,
            MLPlugin provider, ServiceSet services, ServiceSetBO servicesBO)
    {
        // Returns whatever support.render() reports, which openItem in ServiceWizardBO uses to
        // decide whether to refresh.
        boolean result;

        // The counter is static and is incremented even if the wizard is cancelled, so default
        // names such as "0", "1", "2" can have gaps.
        ProviderSupport ps      = ProviderSupport.get(provider);
        SCDialogSupport support = ps.getDialogSupport(parent);
        DefaultSCDialogController controller = null;

        // names the service will be created with
        // until user changes name thru wizard page.
        String name = String.valueOf(_numServicesCreated++);

        Service service = new Service(name);

        // The array size is the number of pages. The indices used below must stay below it.
        SCPageController pages[] = new SCPageController[ML_PATH_INDEX];

        ServiceWizPage1GO page1GO = new ServiceWizPage1GO(ps);
        ServiceWizPage2GO page2GO = new ServiceWizPage2GO(ps);
        ServiceWizPage3GO page3GO = new ServiceWizPage3GO(ps);
        ServiceWizPage4GO page4GO = new ServiceWizPage4GO(ps);
        ServiceWizPage5GO page5GO = new ServiceWizPage5GO(ps);
        ServiceWizPage6GO page6GO = new ServiceWizPage6GO(ps);

        // All pages share the same Service instance. Later pages receive earlier page controllers
        // so they can read values entered on those pages.
        pages[0] = new ServiceWizPage1(support, page1GO, ps,
                                       service, services);

        pages[1] = new ServiceWizPage2(support, page2GO, ps,
                                       service, pages[0]);

        pages[2] = new ServiceWizPage3(support, page3GO, ps,
                                       service, pages[1]);

        // Index 3 must stay the account page, because onWizardFinish casts _pageControllers[3] to
        // ServiceWizPage4.
        pages[3] = new ServiceWizPage4(support, page4GO, ps,
                                       service);

        // Index 4 must stay this page, because onWizardFinish casts _pageControllers[4] to
        // ServiceWizPage5.
        pages[4] = new ServiceWizPage5(support, page5GO, ps,
                                       service, pages[0], pages[3]);

        // The summary page gets every earlier page so it can show all chosen settings.
        pages[5] = new ServiceWizPage6(support, page6GO, ps,
                                       service, pages[0], pages[1], pages[2],
                                       pages[3], pages[4]);

        controller = new ServiceWizard(pages, support, provider, ps,
                                       services, servicesBO, service);

        // The controller has to be registered before render() displays the dialog.
        support.setDialogController(controller);

        // all of these come from the default gui
        support.setStandardButtons(true);
        support.setResizable(true);
        support.setModal(true);
        support.setHelpButton(true);

        result = support.render();

        return result;
    }

    /**
      * Creates the wizard controller for the given pages.
      */
    ServiceWizard(SCPageController[] pages, SCDialogSupport support,
            MLPlugin provider, ProviderSupport ps,
            ServiceSet services, ServiceSetBO servicesBO, Service service)
    {
        // The third argument is passed straight to the default dialog controller.
        super(support, pages, 1);

        _provider = provider;
        _ps = ps;
        _services = services;
        _servicesBO = servicesBO;
        _newService = service;
    }

    /*
        Callback for 'Finish' button which causes the dialog to close and
        applies the user's changes.
    */
    public boolean onWizardFinish()
    {
        try
        {
            // start the hour glass
            Support.getViewerSupport().startWait();

            // The service type and status are fixed before install, so install() uses these values
            // and not anything set by the pages.
            _newService.setServiceType(Service.ML_SERVICE);
            _newService.setStatus(Service.STOPPED);

            try
            {
                //install this new service
                _newService.install();

                //grant this service logon as service rights
                //if so desired.
                ServiceWizPage4 page4 = (ServiceWizPage4)
                                                    super._pageControllers[3];

                if (page4.getShouldGrant())
                {
                    final boolean res =
                        ServiceUtils.grantLogonPrivilege(page4.getAccount());

                    // A failed grant is reported but does not stop the service from being started.
                    if (!res)
                    {
                        _ps.showError(super._dialogSupport.getJDialog(),
                            _ps.getString("ERR_SERVICE_PROBLEM_GRANTING"));
                    }
                }

                // start the service right away if the user asked for it
                ServiceWizPage5 page5 = (ServiceWizPage5)
                                                    super._pageControllers[4];

                _shouldStartService = page5.getStartOnCreate();

                if (_shouldStartService)
                {
                    //start this service
                    int errorID = _newService.startService();

                    // A return code of 1 is treated as success. Any other value is turned into a
                    // message through ServiceBO.
                    if (errorID != 1)
                    {
                        _ps.showError(super._dialogSupport.getJDialog(),
                                ServiceBO.errorCodeToString(_provider, errorID));
                    }

                    // Refresh failures are ignored, so a started service may stay unlisted until
                    // the next refresh.
                    try {
                        _servicesBO.refresh();
                    } catch (Exception e) {}
	
		}
            }
            catch (ServiceException se)
            {
                _ps.showError(super._dialogSupport.getJDialog(),
                        ServiceBO.errorCodeToString(_provider, se.getErrorID()));
            }

            Support.getViewerSupport().endWait();
        }
        catch (Exception e)
        {
            // Any other exception stops the wait cursor and returns false instead of finishing the
            // wizard.
            Support.getViewerSupport().endWait();
            return false;
        }

        // Reached whether or not install succeeded, as long as no non-ServiceException was thrown.
        return super.onWizardFinish();
    }

    /**
     * Clears the references so the controller does not keep the provider or the service lists
     * alive.
     */
    public void releaseResources()
    {
        _services    = null;
        _newService  = null;
        _provider    = null;
        _servicesBO  = null;
        _ps          = null;
            // tell the GC to free up these resources, this is done by the
            // framework, too, but by doing it here we can help it along

        super.releaseResources();
    }

}
