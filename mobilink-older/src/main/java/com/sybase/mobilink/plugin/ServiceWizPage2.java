package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * The second page in the Service wizard allows the user
 * to enter the Service executable path.
 */
class ServiceWizPage2 extends DefaultSCPageController implements ActionListener, DocumentListener, MLResourceConstants
{
	public ServiceWizPage2(SCDialogSupport ds, JPanel pg2, ProviderSupport pSupport, Service service, SCPageController prev)
    {
        super(ds, pg2, pSupport.getString("MSG_SERVICE_WIZ_PAGE2")); // set page title
        _service	= service;
        _ps			= pSupport;
        // The previous page is cast to ServiceWizPage1, so this page must be constructed right
        // after that one.
        _page1   	= (ServiceWizPage1)prev;

        ServiceWizPage2GO gridbag = (ServiceWizPage2GO)pg2;
        _pathTxtFld = gridbag.pathTxtFld;
        _defaultBtn = gridbag.defaultBtn;
		_defaultBtn.addActionListener(this);

		// add document listener to textfield
		_pathTxtFld.getDocument().addDocumentListener(this);
		
		//get the default paths for the current platform
		_defaultPaths = ServiceUtils.getDefaultPaths();
		
		// init the default path for current platform 
		setPathField();
		// The initial button mask is 50, matching the non-empty path state. setPathField has just
		// filled the field.
		ds.setEnabledStandardButtons(50);
		
    }
	
	/*
	 * Implement abstract methods in Action listener.
	 * 
	 * @param e ActionEvent 
	 */
	public void actionPerformed(ActionEvent e)
	{
		if (e.getSource() == _defaultBtn)
		{
			String[] defaultPaths = ServiceUtils.getDefaultPaths();
			// Index 6 of the default paths array is the entry used for the executable path, both
			// here and in setPathField.
			_pathTxtFld.setText(defaultPaths[6]);
		}
	}

	/*
	 * unused abstract methods for document listener
	 */
	public void changedUpdate(DocumentEvent e)
	{
	}

	/*
	 * User has entered data into the Executable path field.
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
	 * User has removed data from the Executable path field.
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
	 * Enable/Disable buttons as appropriate.
	 */
	public void enableButtons()
	{
		// An empty path switches to mask 18. A non-empty path restores mask 50.
		if (_pathTxtFld.getText().length() == 0)
			_dialogSupport.setEnabledStandardButtons(18) ;
		else
            _dialogSupport.setEnabledStandardButtons(50);
	}
	
	/*	
	 * Give focus to the path text field.
	 */
	public void onInitDialog()
	{
		_pathTxtFld.requestFocus();
	}

	/*
	 * Called when page becomes active.
	 * 
	 * @return true, do not disable next button
	 */
	 public boolean onSetActive()
	 {
		enableButtons();
		return true;
	 }

	/*
	 * Put the default path for current platform
	 * into the text field.
	 *
	 */
	public void setPathField()
	{
		_pathTxtFld.setText(_defaultPaths[6]);
	}

	/*
	 * Launch the help for "Executable path" 
	 */
	public void onHelp()
	{
		_ps.showHelpIndex("MLH_WIZ_SERVICE_PATH", _dialogSupport);
	}

	/*
	 * Check that the entered path is an existing file
	 * and store it in the service.
	 *
	 * @return 0 for success or -1 for invalid path
	 */
	 public int onWizardNext()
	 {
		int status = 0;
		_path = _pathTxtFld.getText();
		File exe = new File(_path);
       	// The path must name an existing regular file, so a directory or a missing path returns -1
       	// and leaves the service path unchanged.
       	if (exe.exists() &&  exe.isFile())
	   	{
            _service.setPath(_path);
		}
       	else
       	{
            _ps.showError(_dialogSupport.getJDialog(), _ps.getString("ERR_SERVICE_EXE_NOT_EXIST"));
            status = -1; 
       	}
		return status;
	 }
	 /*
	  * @return the path that has been entered by the user.
	  */
	 public String getPath()
	 {
		return _path;
	 }

	 /*
     * Set all member variable to null before calling super()
     * to ensure that there are no reference cycles.
     */
	 public void releaseResources()
     {
		// Remove listeners
		_defaultBtn.removeActionListener((ActionListener)this);
		_pathTxtFld.getDocument().removeDocumentListener((DocumentListener)this);
		
		_service = null;
		_pathTxtFld = null;
		_defaultBtn = null;
		_ps = null;
		_page1 = null;
		_defaultPaths = null;
        super.releaseResources();
	 }

	// Instance variables	
	private String _path;
	private Service _service;
	private ProviderSupport _ps;
	private ServiceWizPage1 _page1;
	// Used to set field with default path for current platform.
	private String[] _defaultPaths = new String[7];
	// Corresponding GUI components.
	private JTextField _pathTxtFld;
	private JButton _defaultBtn;
}
