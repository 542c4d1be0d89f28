package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * The third page in the Service wizard allows the user
 * to enter the Service parameters.
 */
class ServiceWizPage3 extends DefaultSCPageController implements MLResourceConstants
{
	public ServiceWizPage3(SCDialogSupport ds, JPanel pg3, ProviderSupport pSupport, Service service, SCPageController prev)
    {
        super(ds, pg3, pSupport.getString("MSG_SERVICE_WIZ_PAGE3")); // set page title
        _service	= service;
        // The previous page is cast to ServiceWizPage2, whose getPath supplies the path shown on
        // this page.
        _page2		= (ServiceWizPage2)prev;
		_ps			= pSupport;

        ServiceWizPage3GO gridbag = (ServiceWizPage3GO)pg3;
        _switchTxtArea = gridbag.switchTxtArea;
        _pathTxtField = gridbag.pathTxtFld;
 		// The buttons are fixed at mask 50 because parameters are optional, so an empty text area
 		// does not block Next.
 		ds.setEnabledStandardButtons(50);
	}

	/*
     * Show the path entered on the previous page and
	 * set focus to the service parameters text area.
     */
	public boolean onSetActive()
	{
		// The path is refreshed every time the page becomes active, so it reflects any change made
		// on page 2.
		_pathTxtField.setText(_page2.getPath());
		_switchTxtArea.requestFocus();
		return true;
	}

	/*
     * Launch the help for "Service Paramters" 
     */
	public void onHelp()
	{
		_ps.showHelpIndex("MLH_WIZ_SERVICE_PARM", _dialogSupport);
	}

	/*
     * Store the parameter data that has been entered
	 * by the user 
     */
	public int onWizardNext()
	{
		_paramText = _switchTxtArea.getText();
        // Empty parameter text is stored as it is, and this page always returns 0.
        _service.setParameters(_paramText);
		return 0;
	}

    /*
     * @return the parameters the user has entered 
     */
	public String getParamText()
	{
		return _paramText;
	}

	/*
     * Set all member variable to null before calling super()
     * to ensure that there are no reference cycles.
     */
	public void releaseResources()
    {
		_service 		= null;
        _page2			= null;
	    _switchLabel 	= null;
		_switchTxtArea	= null;
		_pathTxtField	= null;
        super.releaseResources();
	}

	private Service _service;
    private String _paramText;
    private ServiceWizPage2 _page2;
    private ProviderSupport _ps;

	private JLabel _switchLabel;
	private JTextArea _switchTxtArea;
	private JTextField _pathTxtField;
}
