package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceSet;
import com.sybase.central.SCHeader;

import java.util.Enumeration;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Service Top folder for all MobiLink Services
 */

public class ServiceSetBO extends BaseContainer
{
    /*
     * Constructor.
     *
     * @param plugin the plugin
     * @param parent parent folder item
     * @param serviceset asa ServiceSet
     */
    protected ServiceSetBO(MLPlugin plugin, BaseContainer parent, ServiceSet serviceset)
    {
        // The folder label is a localized string, not the name of a service set.
        super(plugin, parent, false, ProviderSupport.get(plugin).getString("D_SERVICES"));
        this._serviceSet = serviceset;
    }

	/*
	 * Override for getImage() to set the service folder image
	 *
	 * @param opened indicates whether the folder is to be drawn
	 *  	  in its opened state
	 *
	 * @return returns the open or closed ServiceSet icon depending
	 *		   on the opened parameter.
	 */
	public Icon getImage(boolean opened)
	{
		if(opened)
		{
			// The icons are static and created lazily, so every ServiceSetBO shares the same two
			// ImageIcon instances.
			if (_openIcon == null)
				_openIcon = new ImageIcon(MLImages.getServiceFolderSelected());

			return _openIcon;
		}
		else
		{
			if (_closeIcon == null)
				_closeIcon = new ImageIcon(MLImages.getServiceFolder());

			return _closeIcon;
		}
	}

	/*
	 * Set up the headings in the right-hand pane of
	 * the asa central application 
	 *
	 * @return returns above header info.
	 */
    public SCHeader[] getHeadingInfo()
    {
        String name = ProviderSupport.get(((BaseItem)this)._provider).getString("H_NAME");
        String status = ProviderSupport.get(((BaseItem)this)._provider).getString("H_STATUS");
        String startup = ProviderSupport.get(((BaseItem)this)._provider).getString("H_STARTUP");

        // Each column is 120 wide. COL_TYPE has no heading here, so the status and startup
        // headings use indexes 2 and 3.
        SCHeader fillerHeadings[] = {
			new SCHeader(name, COL_NAME, 120), 
			new SCHeader(status, COL_STATUS, 120), 
			new SCHeader(startup, COL_STARTUP, 120)
        };

        return(fillerHeadings);
    }

	/*	
	 * Add the service wizard item and an item for each
	 * service in the service set.
	 *
	 * @param errors not used
	 */
    public void open(int errors)
    {
        // _isOpened makes this run only once. Reopening the folder will not pick up services added
        // elsewhere until the flag is reset.
        if(!_isOpened)
        {
			// Existing children are cleared first so that the wizard item and services are not
			// added twice.
			close();
            addItem(new ServiceWizardBO(((BaseItem)this)._provider, this, _serviceSet));
            // Getting the service names.
			try
			{
                // If enumeration fails partway, the items already added stay, and the folder is
                // still marked opened.
                Enumeration srvs = _serviceSet.open();
                while(srvs.hasMoreElements())
                {
                    Service srv = (Service)(srvs.nextElement());
                    addItem(new ServiceBO(((BaseItem)this)._provider, this, srv));
                }
			}
			catch(Exception ex)
			{
			}
       
			_isOpened = true;
        }
    }
    
	private static ImageIcon _openIcon	    = null;
	private static ImageIcon _closeIcon	    = null;
   	private ServiceSet _serviceSet 			= null;

	// ServiceSet columns
	protected static final int COL_NAME		= 0;				// Service name column
	/**
	 * Each column index follows the one before it: name 0, type 1, status 2, startup 3.
	 */
	protected static final int COL_TYPE		= COL_NAME + 1;		// Service type column
	protected static final int COL_STATUS	= COL_TYPE + 1;		// Service status column
	protected static final int COL_STARTUP	= COL_STATUS + 1;	// Service startup column

}
