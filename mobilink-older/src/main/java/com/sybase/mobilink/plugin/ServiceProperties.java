package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceException;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

/**
 * Service Properties 
 */
public class ServiceProperties extends DefaultSCDialogController implements MLResourceConstants
{
    private ProviderSupport          _pSupport;           // provider support

	/*
	 * Constructor.
	 *
	 * @param ds dialog support
	 * @param plugin the plugin
	 * @param service asa Service
	 * @param serviceBO repository service objects
	 */
    protected ServiceProperties(SCDialogSupport ds, MLPlugin plugin, Service service, ServiceBO serviceBO)
    {
        // Two is passed as the third argument, and pageControllers is then filled with four pages.
        super(ds, null, 2);

        // _service must be created before Pages are added
        _service = service;
        _serviceBO = serviceBO;

        // _pSupport must be set before the getAllInfo call because the catch block uses it to
        // report errors.
        _pSupport = ProviderSupport.get(plugin);
        try
        {
           // Service settings are loaded before any page is built, so each page reads current
           // values. A failure only shows a message, and the dialog still opens.
           _service.getAllInfo();
        }
        catch(Exception ex)
        {
            String errMsg = ex.getLocalizedMessage();
            // An exception without a localized message is dropped silently, with no dialog shown.
            if( errMsg != null )
                _pSupport.showError(_dialogSupport.getJDialog(), errMsg);
        }

        // The indexes 0 to 3 here must match the casts in isModified and clearModified, or those
        // casts will fail at run time.
        SCPageController pageControllers[] = new SCPageController[4];
        ServicePropGeneralPageGO pageGO = new ServicePropGeneralPageGO(_pSupport);
        ServicePropConfigPageGO pageGO2 = new ServicePropConfigPageGO(_pSupport);
        ServicePropAccountPageGO pageGO3 = new ServicePropAccountPageGO(_pSupport);
        ServicePropDependPageGO pageGO4 = new ServicePropDependPageGO(_pSupport);

		pageControllers[0] = new ServicePropPage1(ds, pageGO, plugin, _service, _serviceBO);
        pageControllers[1] = new ServicePropPage2(ds, pageGO2, plugin, _service);
        pageControllers[2] = new ServicePropPage3(ds, pageGO3, plugin, _service);
        pageControllers[3] = new ServicePropPage4(ds, pageGO4, plugin, _service);

        _pageControllers = pageControllers;
    }

	/*
	 * Check wheter any of the fields in the dialog have been modified.
	 *
	 * @return true if isModified returns true for any of the property pages. Otherwise false.
	 */
    public boolean isModified()
    {
        // The non-short-circuit | calls isModified on all four pages, even after one has returned
        // true.
        return (((ServicePropPage1) _pageControllers[0]).isModified() |
                ((ServicePropPage2) _pageControllers[1]).isModified()  |
				((ServicePropPage3) _pageControllers[2]).isModified()  |
				((ServicePropPage4) _pageControllers[3]).isModified() );
    }

	/*
	 * When OK is clicked apply the service settings and
	 * close the dialog.
	 *
	 * @return true if the update succeeded, otherwise false
	 */
    public boolean onOk()
    {
        boolean upd = false;
        if(isModified())
        {
            try
            {
               // setAllInfo runs only when some page reports a change, so an OK with no edits
               // closes the dialog without writing anything.
               _service.setAllInfo();
			   upd = true;
			   // no changes need to be made to the repository
			   clearModified();
            }
            catch(ServiceException se)
            {
				String msg = "";
				// An error ID of -4 gets its own message. Every other ID is turned into text by
				// the provider's error-code mapping.
				if( se.getErrorID() == -4)
				{
					msg = _pSupport.getString("ERR_SERVICE_CANNOT_RECONFIGURE");
				}
				else
				{
					msg = ServiceBO.errorCodeToString(((BaseItem)_serviceBO).getProvider(), se.getErrorID());
				}
				_pSupport.showError(_dialogSupport.getJDialog(),msg);
                upd = false;
            }
			catch(Exception e)
			{
			}
        }
		// The dialog closes after a successful write, or when no page has changes. After a
		// failed write it stays open and returns false.
		if(upd || !isModified())
			return super.onOk();
 		return false;
    }

	/*
	 * When apply is clicked apply the service settings and
	 * clear the modified flags.
	 */
    public void onApply()
    {
        boolean upd = false;
        if(isModified())
        {
            try
            {
               // This follows the same rules as onOk, but the dialog stays open whatever the
               // result. A non-ServiceException failure is ignored and the modified flags are
               // kept.
               _service.setAllInfo();
			   upd = true;
			   // no changes need to be made to the repository
               clearModified();
			 }
            catch(ServiceException se)
            {
				String msg = "";
				if( se.getErrorID() == -4)
				{
					msg = _pSupport.getString("ERR_SERVICE_CANNOT_RECONFIGURE");
				}
				else
				{
					msg = ServiceBO.errorCodeToString(((BaseItem)_serviceBO).getProvider(), se.getErrorID());
				}
				_pSupport.showError(_dialogSupport.getJDialog(),msg);
                upd = false;
            }
			catch(Exception e)
			{
			}
        }
    }

	/*
	 * Clear the isModified flags for all property pages.
	 */
    public void clearModified()
    {
		(((ServicePropPage1) _pageControllers[0])).setModified(false);
		(((ServicePropPage2) _pageControllers[1])).setModified(false);
		(((ServicePropPage3) _pageControllers[2])).setModified(false);
		(((ServicePropPage4) _pageControllers[3])).setModified(false);
    }
    
	/*
	 * Set all member variable to null before calling super()
	 * to ensure that there are no reference cycles.
	 */
    public void releaseResources()
    {
		// The fields are cleared before super.releaseResources, so this dialog holds no references
		// once the base class tears down.
		_pSupport = null;
        _service = null;
        _serviceBO = null;
        super.releaseResources();
    }

	private Service _service = null;
	private ServiceBO _serviceBO = null;
}
