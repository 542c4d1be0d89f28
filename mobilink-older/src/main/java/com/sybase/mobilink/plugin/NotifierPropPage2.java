/*
 * Controls the connection tab of a notifier properties dialog. The constructor takes the four
 * isolation-level radio buttons and the connection string field from the
 * NotifierPropConnectionPageGO panel and loads them from the Notifier. onOk writes any changed
 * values back and recomputes the modified flag, which setModified can also set. releaseResources
 * clears every field, so it must come after the last onOk.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Notifier;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class NotifierPropPage2 extends DefaultSCPageController implements DocumentListener, MLResourceConstants
{
	private ProviderSupport   _ps;
	private Notifier          _notifier;
	private boolean           _isModified;
	
    private SQLAnyRadioButton    _iso0RadioButton;
    private SQLAnyRadioButton    _iso1RadioButton;
    private SQLAnyRadioButton    _iso2RadioButton;
    private SQLAnyRadioButton    _iso3RadioButton;
    
    private SQLAnyTextField      _connTextField;

	protected NotifierPropPage2(SCDialogSupport ds, JPanel page, MLPlugin plugin, Notifier notifier) throws Exception
	{
	    super(ds, page, ProviderSupport.get(plugin).getString("TABP_CONNECTION"));
	    
	    _notifier = notifier;
		_ps	  = ProviderSupport.get(plugin);
		
		NotifierPropConnectionPageGO nppgg  = (NotifierPropConnectionPageGO) page;
	    
		// Only a stored level of 0 to 3 selects a button; any other value, say 5, leaves all four
		// unselected, and onOk then keeps 5.
		int isolationLevel = _notifier.getIsolationLevel();
		_iso0RadioButton = nppgg.iso0RadioButton;
		if( isolationLevel == 0 ) {
		    _iso0RadioButton.setSelected( true );
		}
		
		_iso1RadioButton = nppgg.iso1RadioButton;
		if( isolationLevel == 1 ) {
		    _iso1RadioButton.setSelected( true );
		}
		
		_iso2RadioButton = nppgg.iso2RadioButton;
		if( isolationLevel == 2 ) {
		    _iso2RadioButton.setSelected( true );
		}
		
		_iso3RadioButton = nppgg.iso3RadioButton;
		if( isolationLevel == 3 ) {
		    _iso3RadioButton.setSelected( true );
		}
		
		this._connTextField = nppgg.connTextField;
		this._connTextField.setText( _notifier.getConnectionString() );	
		
	    ds.setEnabledStandardButtons(15);	    
	}
	
	public void onInitDialog() {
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
	
    public void onHelp()
    {
      _ps.showHelpIndex( "MLH_PROP_NOTIFIER_CONN", super._dialogSupport );
    }
	/**
	 * If this page is changed, then save the values from the GUI interface into
	 * the notifier.
	 */
	public boolean onOk()
	{	  
		boolean valid = true;
		
  		int isChanged = 0;
	    // The method starts from the stored level so that, when no button is selected, the
	    // comparison below finds no change. The buttons are tested in order 0 to 3, and the first
	    // selected one wins.
	    int isolationLevel = _notifier.getIsolationLevel(); 
	    if( _iso0RadioButton.isSelected() ) {
	    	isolationLevel = 0;
	    }
	    else if( _iso1RadioButton.isSelected() ) {
		    isolationLevel = 1;
		}
	    else if( _iso2RadioButton.isSelected() ) {
		    isolationLevel = 2;
		}
	    else if( _iso3RadioButton.isSelected() ) {
		    isolationLevel = 3;
		}

	    if (isolationLevel != _notifier.getIsolationLevel()) {
	    	_notifier.setIsolationLevel(isolationLevel);
	    	isChanged = 1;
	    }

	    // Unlike the name on the general page, this text is not trimmed, so added spaces alone
	    // count as a change and are stored.
	    String connectionStr = _connTextField.getText();
	    int connStrChanged = 0;

	    if (!connectionStr.equals(_notifier.getConnectionString())){
	        _notifier.setConnectionString(connectionStr);
	        connStrChanged = 1;	    	
	    }
	    // The flag reflects only this call: an onOk that changes nothing sets it back to false,
	    // even if an earlier call set it true.
	    _isModified = ((isChanged != 0) || (connStrChanged != 0));
		// Always true, because this page has no check that could keep the dialog open.
		return valid;
	}

	/**
	 * Sets the resources to null and calls super.releaseResources().
	 */
	public void releaseResources()
	{
		_ps = null;
		_notifier = null;

		_iso0RadioButton = null;
		_iso1RadioButton = null;
		_iso2RadioButton = null;
		_iso3RadioButton = null;
		
		_connTextField = null;

	    super.releaseResources();
	}
	
	public void changedUpdate(DocumentEvent e)
	{
	}
	
	public void insertUpdate(DocumentEvent e)
	{
	    changedUpdate(e);
	}	
	
	public void removeUpdate(DocumentEvent e)
	{
	    changedUpdate(e);
	}
}
