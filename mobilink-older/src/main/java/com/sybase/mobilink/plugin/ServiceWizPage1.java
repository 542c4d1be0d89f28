package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceSet;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;

import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The first page in the Service wizard allows the user
 * to enter the Service name and select the startup type
 */
class ServiceWizPage1 extends DefaultSCPageController implements DocumentListener, MLResourceConstants
{
	protected ServiceWizPage1(SCDialogSupport ds, JPanel pg1, ProviderSupport pSupport, Service service, ServiceSet serviceSet)
    {
        // The page title comes from a resource key.
        super(ds, pg1, pSupport.getString("MSG_SERVICE_WIZ_PAGE1")); // set page title

        _ps = pSupport;
        _service 	    = service;
        _serviceSet		= serviceSet;

        ServiceWizPage1GO gridbag = (ServiceWizPage1GO)pg1;
        _nameTxtFld = gridbag.nameTxtFld;
        _autoRBtn = gridbag.autoRBtn;
        _manualRBtn = gridbag.manualRBtn;
        _disableRBtn = gridbag.disableRBtn;
		// The listener re-runs enableButtons on every edit. releaseResources removes it.
		_nameTxtFld.getDocument().addDocumentListener(this);
		// The initial button mask is 34, the same mask enableButtons applies when the name field
		// is not empty.
		ds.setEnabledStandardButtons(34);
    }

    public void onInitDialog()
	{
        // Manual startup is the default choice.
        _manualRBtn.setSelected(true);
        _nameTxtFld.requestFocus();
    }

	/*
	 * unused abstract methods for document listener
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	/*
	 * User has entered data into the Service name field.
	 * Enable/Disable buttons.
	 *
	 * @param e not used
	 *
	 */
	public void insertUpdate(DocumentEvent e)
	{
		enableButtons();
	}

	/*
	 * User has removed data from the Service name field.
	 * Enable/Disable buttons.
	 *
	 * @param e not used
	 *
	 */
	public void removeUpdate(DocumentEvent e)
	{
		enableButtons(); 
	}

	/*
	 * Update the enabled buttons when the page becomes active.
	 *
	 * @return true, do not disable next button
	 */
	public boolean onSetActive()
	{
		enableButtons();
		return true;
	}

	/*
	 * Enable and disable buttons depending upon
	 * whether sufficient data has been entered
	 */
	public void enableButtons()
	{
		// An empty name switches to mask 2, which differs from the non-empty mask 34. This is how
		// typing in the name field changes which buttons are enabled.
		if (_nameTxtFld.getText().length() == 0)
			_dialogSupport.setEnabledStandardButtons(2);
		else
            _dialogSupport.setEnabledStandardButtons(34);

	}

	/*
	 * Launch the help for "Service Name" 
	 */
	public void onHelp()
	{
		_ps.showHelpIndex("MLH_WIZ_SERVICE_NAME", _dialogSupport);
	}

	/*
	 * Set the service startup based upon the 
	 * selected startup type and return valid state
	 *
	 * @return returns 0 for valid,
	 *		   return -1 if Service already exists
	 *		   return -1 if invalid characters in name
	 * 
	 */
	 public int onWizardNext()
	{
		if (_autoRBtn.isSelected())
		{
			_startup = Service.AUTOMATIC;
		}
		else if (_manualRBtn.isSelected())
		{
			_startup = Service.MANUAL;
		}
		else 
		{
			_startup = Service.DISABLED;
		}

		// The startup type is written to the service before validation, so it stays set even when
		// this method returns -1.
		_service.setServiceStartup(_startup);
		_serviceName = _nameTxtFld.getText();
        // A duplicate name is checked before invalid characters, so a name that fails both checks
        // only reports that it exists.
        if(_serviceSet.doesServiceExist(_serviceName))
        {
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SERVICE_EXISTS"));
			return -1;
        }
        // Spaces, '/' and '\\' are rejected. For example, "my svc" and "a/b" both return -1.
        if ((_serviceName.indexOf(' ') != -1) || 
			(_serviceName.indexOf('/') != -1) || 
			(_serviceName.indexOf('\\') != -1))
		{
			_ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SERVICE_INVALID_CHAR"));
			return -1;
		}
		// reset service name and set the service type
        try
        {
            _service.setName(_serviceName);
			// Service type ML_SERVICE is always set here. Any failure from setName or
			// setServiceType is ignored, and the page still returns 0.
			_service.setServiceType(Service.ML_SERVICE);
        }
        catch(Exception e)
        {
        }

		return 0;
	}

	/*
	 * @return the integer corresponding to the selected
	 * type of Service startup.
	 */
	public int getStartup()
	{
		return _startup;
	}

	/*
	 * Based on the currently selected startup type
	 * return a string representing this startup type
	 * 
	 * @return a Service startup as a string
	 */
	public String getStartupText()
	{
		String startupText = "";
		// Startup codes other than AUTOMATIC, MANUAL and DISABLED produce an empty string. This
		// includes 0 before onWizardNext has run.
		switch(_startup)
		{
			case Service.AUTOMATIC:
				startupText = _ps.getString("MSG_SERVICE_AUTOMATIC");
				break;
			case Service.MANUAL:
				startupText = _ps.getString("MSG_SERVICE_MANUAL");
				break;
			case Service.DISABLED:
				startupText = _ps.getString("MSG_SERVICE_DISABLED");
				break;
		}
		return startupText;
	}

	/*
	 * @return the name of the Service that has been entered
	 * by the user 
	 */
	public String getName()
	{
		return _serviceName;
	}

	/*
     * Set all member variable to null before calling super()
     * to ensure that there are no reference cycles.
     */

	public void releaseResources()
    {
		// Remove listeners
		_nameTxtFld.getDocument().removeDocumentListener(this);

		_service = null;
		_serviceSet = null;
        _ps 		= null;

		_nameTxtFld = null;
        _autoRBtn = null;
        _manualRBtn = null;
		_disableRBtn = null;
        super.releaseResources();
	 }

	// Instance vraibles
	private Service _service;
	private int _startup;
	private String _serviceName;
	private ServiceSet _serviceSet;
	private ProviderSupport _ps;

	// Data enteres by user
	private JTextField _nameTxtFld;
	private JRadioButton _autoRBtn;
	private JRadioButton _manualRBtn;
	private JRadioButton _disableRBtn;
}
