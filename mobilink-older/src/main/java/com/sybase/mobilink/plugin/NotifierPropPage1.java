package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Notifier;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Controller for the General tab. It copies the notifier's values into the widgets and writes back
 * only the fields that differ on OK.
 */
class NotifierPropPage1 extends DefaultSCPageController
	implements DocumentListener, MLResourceConstants
{
	/**
	 * The text field notifier name
	 */
	private SQLAnyTextField _notifierTxtFld;    
	/**
	 * The text area notifier Description 
	 */
	private SQLAnyTextArea _descTxtArea;
	
	/**
	 * The check box for notifier enabled
	 */
	private SQLAnyCheckBox _enabledCheckBox;
    
	/**
	 * The check box for notifier show gui
	 */
	private SQLAnyCheckBox _guiCheckBox;

	private ProviderSupport   _ps;
	private Notifier          _notifier;
	private boolean           _isModified;
	
	protected NotifierPropPage1(SCDialogSupport ds, JPanel page, MLPlugin plugin, Notifier notifier) throws Exception
	{
	    super(ds, page, ProviderSupport.get(plugin).getString("TABP_GENERAL"));
	    
	    _notifier = notifier;
		_ps              = ProviderSupport.get(plugin);
		// The page must be a NotifierPropGeneralPageGO; any other panel raises ClassCastException
		// here.
		NotifierPropGeneralPageGO nppgg  = (NotifierPropGeneralPageGO) page;
		
		this._notifierTxtFld  = nppgg.notifierNameTextField;
		this._notifierTxtFld.setText( _notifier.getName() );
		this._descTxtArea = nppgg.descTextArea;
		this._descTxtArea.setText( _notifier.getDescription() );  
		this._enabledCheckBox  = nppgg.enabledCheckBox;
		this._enabledCheckBox.setSelected(_notifier.isEnabled());
		this._guiCheckBox  = nppgg.guiCheckBox;
		this._guiCheckBox.setSelected(_notifier.isGUIEnabled());
		
		// Listeners are added after the fields are filled, so loading the initial text does not
		// mark the page modified.
		this._notifierTxtFld.getDocument().addDocumentListener(this);;
		this._descTxtArea.getDocument().addDocumentListener(this);;
		
		// Passes 15 to setEnabledStandardButtons, as the constructor of NotifierPropPage2 also
		// does.
		ds.setEnabledStandardButtons(15);
	}
	
	public void onInitDialog() {
	    this._notifierTxtFld.requestFocus();
	}
	
	/**
	 * The is modified part is for the apply method.
	 */
	public boolean isModified()
	{
	    return _isModified;
	}
	
	/**
	 * A method to set whether the page is modified or not.
	 */
	public void setModified(boolean b)
	{
	    _isModified = b;
	}
    
    /**
     * General page help.
     */
  public void onHelp()
  {
    _ps.showHelpIndex( "MLH_PROP_NOTIFIER_GEN", super._dialogSupport );
  }

    /**
     * Returns false to keep the dialog open. An empty name is rejected without a message. A name
     * that fails isNameOK or isUnique shows an error and leaves the old name in place. The
     * description and check boxes are still applied in every case.
     */
    public boolean onOk()
	{
		boolean valid  = true;
    	boolean descChanged = false;
    	boolean nameChanged = false;
    	boolean enabledChanged = false;
    	boolean guiChanged = false;
    	String name = this._notifierTxtFld.getText().trim();
    	String desc = this._descTxtArea.getText().trim();
    	boolean enabled = this._enabledCheckBox.isSelected();
    	boolean guiEnabled = this._guiCheckBox.isSelected();
	    try 
	    {
	    	// The description is written before the name is checked, so it is kept even when the
	    	// name is rejected.
	    	if (!desc.equals(_notifier.getDescription())){
	    		_notifier.setDescription(desc);
	    		descChanged = true;
	    	}
	    	if( !name.equals(_notifier.getName()) )
	    	{
	    		if (name.length() != 0){
		    		if (!_notifier.isNameOK( name )){
			    		valid = false;
	    	            String badNameMessage = _ps.getString("ERR_BAD_NAME");
	                	_ps.showError(_dialogSupport.getJDialog(), badNameMessage );
		    		}
		    		else {
		    			if (!_notifier.isUnique( name )){
		    				valid = false;
		    	            String dupStr = _ps.getString("ERR_CREATE_DUPLICATE");
		    	            // The duplicate message is formatted with the rejected name.
		    	            dupStr = ( MessageText.format( dupStr, name ) ).toString();
		    	            _ps.showError(_dialogSupport.getJDialog(), dupStr);
		    			}
		    			else {
		    				_notifier.setName(name);
		    				nameChanged = true;
		    			}
		    		}
	    		}
	    		else {
	    			valid = false;
	    		}		    			
	    	}
			if (enabled != _notifier.isEnabled()){
				_notifier.setEnabled(enabled);
				enabledChanged = true;
			}
		    if (guiEnabled != _notifier.isGUIEnabled())
		    {
            	_notifier.setGUIEnabled( guiEnabled );
            	guiChanged = true;
		    }
			// This overwrites any flag set by the document listeners, so after OK it reflects only
			// what actually changed.
			_isModified = descChanged || nameChanged || enabledChanged || guiChanged ;
	  	}
    	catch (Exception e) {
    		// keep the dialog open and report the error
    		valid = false;
    		_ps.showError(_dialogSupport.getJDialog(), e.toString());
    	}  
		// finally, return if it is okay or not
		return valid;
    }    
	
	/**
	 * Disconnects all listeners, sets the resources to null, and calls
	 * super.releaseResources().
	 */
	public void releaseResources()
	{
	    // Listeners are removed before the fields are nulled, since the removal needs the field
	    // references.
	    this._notifierTxtFld.getDocument().removeDocumentListener(this);
	    this._descTxtArea.getDocument().removeDocumentListener(this);
	    
	    _notifierTxtFld = null;
	    _descTxtArea = null;
	    _enabledCheckBox = null;

	    _ps = null;	
	    _notifier = null;

	    super.releaseResources();
	}
	
	/**
	 * Marks the page as modified when the name text changes.
	 */
	public void changedUpdate(DocumentEvent e)
	{
	    // Only edits to the name field set the flag; typing in the description does not.
	    if(e.getDocument() == this._notifierTxtFld.getDocument())
	    {
	    	_isModified    = true;
	    }	    
	}
	
	/**
	 * When the text in the text field or area is changed, this method is called
	 * to update the isModified state.
	 */
	public void insertUpdate(DocumentEvent e)
	{
	    changedUpdate(e);
	}
	
	/**
	 * When the text in the text field or area is changed, this method is called
	 * to update the isModified state.
	 */
	public void removeUpdate(DocumentEvent e)
	{
	    changedUpdate(e);
	}	
}
