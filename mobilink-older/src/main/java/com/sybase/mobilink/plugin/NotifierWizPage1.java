package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.NotifierSet;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import javax.swing.JFrame;

class NotifierWizPage1 extends DefaultSCPageController implements MLResourceConstants
{
	// --- PRIVATE DATA FIELDS-------------------------------------------------

	private JTextField _nameFld;
	private JTextArea _descTxtArea;
	private Notifier _notifier;
	private NotifierSet _notifierSet;
	private ProviderSupport _ps;

	// --- CONSTRUCTORS--------------------------------------------------------

	NotifierWizPage1( SCDialogSupport ds, JPanel gopanel, ProviderSupport ps, Notifier notifier )
	{
		super( ds, gopanel, ps.getString( "MSG_NOTIFIER_WIZ_PAGE1" ) );
		_notifier = notifier;
		_ps = ps;

		// get handles to field elements on gopanel
		NotifierWizPage1GO go = (NotifierWizPage1GO)gopanel;

		_nameFld = go.nameFld;
		_descTxtArea = go.descTxtArea;

	}
    
   /*
	* (non-Javadoc)
	* @see com.sybase.central.UserController#onHelp()
	*/
   public void onHelp()
   {
      _ps.showHelpIndex( "MLH_WIZ_NOTIFIER_NAME", _dialogSupport );
   }   

	/**
	 * Override default implementation of onWizardFinish(). Validates the
	 * entered notifier name.
	 */
	public boolean onWizardFinish()
	{
      // Stays false unless the name passes both checks, which keeps the wizard open.
      boolean success = false;
      
		String name = getName();
      // An empty name fails without any message.
      if ( name == null || name.length() == 0 )
         return false;
                  
      try
      {
          // The format check runs before the uniqueness check, so a badly formed name never
          // reaches the lookup.
          if ( ! _notifier.isNameOK( name ) )
          {
              String errMsg = _ps.getString( "ERR_BAD_NAME" );
              _ps.showError( _dialogSupport.getJDialog(), errMsg );
          }
          else if ( ! _notifier.isUnique( name ) )
          {
             String errMsg = MessageText.format( _ps.getString( "ERR_CREATE_DUPLICATE" ), name ).toString();
             _ps.showError( _dialogSupport.getJDialog(), errMsg );
          }
          else
          {
             success = true;
          }
      }
      catch( Exception ex )
      {
         String errMsg = ex.getLocalizedMessage();
         // A check that throws is reported together with the setup-script message, followed by the
         // exception's text.
         errMsg = MessageText.format( _ps.getString( "ERR_BAD_SETUP_SCRIPT") , new Object[0]).toString() + errMsg;
         _ps.showError( _dialogSupport.getJDialog(), errMsg );
      }

		return success;

	}

	/** Return the name of the notifier to be created
	 * @return Name of the notifier to be created
	 */
	protected String getName()
	{
		return _nameFld.getText();
	}

	/** Return the description of the notifier to be created
	 * @return Description of the notifier to be created
	 */
	protected String getDesc()
	{
		return _descTxtArea.getText();
	}
    
	/**
	 * _notifierSet is never assigned in this class, so clearing it here has no effect.
	 */
	public void releaseResources()
	{
		_nameFld = null;
      _descTxtArea = null;
      _notifier = null;
      _notifierSet = null;
      _ps = null;
		super.releaseResources();
	}


	/**
	 * Runs the add notifier wizard, this one page, for a new notifier of the set's database. On
	 * finish the notifier takes the page's name and description and is created.
	 */
	static boolean displayWizard( JFrame frame, final ProviderSupport ps, NotifierSet notifiers )
	{
		Database db = notifiers.getDatabase();
		if ( !db.hasMLTable( "ml_property" ) )
		{
			ps.showError( frame, ps.getString( "ERR_BAD_SETUP_SCRIPT" ) );
			return false;
		}
		final Notifier notifier = new Notifier( db, true );
		final SCDialogSupport ds = ps.getDialogSupport( frame );
		final NotifierWizPage1 page = new NotifierWizPage1( ds, new NotifierWizPage1GO( ps ), ps, notifier );
		return BaseWizard.renderWizard( ds,
			new DefaultSCDialogController( ds, new SCPageController[] { page }, 1 ) {
				public boolean onWizardFinish()
				{
					try
					{
						notifier.setName( page.getName() );
						notifier.setDescription( page.getDesc() );
						notifier.create();
					}
					catch ( MLException err )
					{
						BaseWizard.showCreateError( ps, ds, err );
					}
					return super.onWizardFinish();
				}
			} );
	}

}
