/*
 * Runs a one-page wizard that adds a notifier to a set. displayWizard first checks that the
 * database has the ml_property table. It then builds a temporary Notifier under a generated quoted
 * name, wraps a NotifierWizPage1 in this controller and renders a modal dialog. On finish, the
 * page's name and description are copied onto the temporary object, and it is added to the set.
 * Any failure is shown to the user.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Notifier;
import com.sybase.mobilink.NotifierSet;

import javax.swing.JFrame;

class NotifierWizard extends DefaultSCDialogController implements MLResourceConstants
{
    // --- PRIVATE DATA FIELDS-------------------------------------------------

   private NotifierSet _notifierSet;
   /**
    * The temporary object from displayWizard; it takes the user's name only at finish.
    */
   private Notifier _newNotifier;
    private ProviderSupport _ps;

    /** Used to generate unique names for new temporary notifier objects
     * that are used to hold the data in the wizard pages prior to
     * actually adding a notifiers to the database.
     */
    private static int _numObjectsCreated = 0;

    /** Create and display the wizard */
    static protected boolean displayWizard( JFrame frame, ProviderSupport ps, NotifierSet notifiers )
    {
        // Stays false unless the dialog is rendered and render returns true.
        boolean success = false;
      Database db = notifiers.getDatabase();
      // A null result means the table is missing. The user then gets a setup-script error, and no
      // dialog is shown.
      if (db.hasTable("ml_property") != null) {
          // The counter is static and post-incremented, so the first wizard uses "0" and the next
          // uses "1".
          String nameID = String.valueOf( _numObjectsCreated++ );
          // For nameID "0" this builds "temp creator"."0", which is 18 characters: 12 for the
          // prefix, 1 for the id and 5 for the four quotes and the dot. That matches the buffer's
          // starting capacity exactly.
          String tempName = new StringBuffer("temp creator".length() + nameID.length() + 5).append('"').append("temp creator").append("\".\"").append(nameID).append('"').toString(); 

          Notifier tempObject = new Notifier( db, notifiers, tempName, true );
          SCDialogSupport ds = ps.getDialogSupport( frame );      

          ds.setDialogController( new NotifierWizard( 
              new SCPageController[] {
                  new NotifierWizPage1( ds, new NotifierWizPage1GO( ps ),
                                        ps, tempObject ) 
                  }, ps, ds, notifiers, tempObject ) );

          // initialize the dialog
          ds.setStandardButtons( true );      
         ds.setResizable( true );    
         ds.setModal( true );
         ds.setHelpButton( true );
         // render's result becomes the method's return value.
         success = ds.render();
      } else
      {
         ps.showError( frame, ps.getString( "ERR_BAD_SETUP_SCRIPT" ) );
      }

        return success;
    }

	/**
	 * Override default implementation of onWizardFinish()
	 */
	public boolean onWizardFinish()
	{
		try
		{
			_newNotifier.setName( ((NotifierWizPage1)_pageControllers[0]).getName() );
			_newNotifier.setDesc( ((NotifierWizPage1)_pageControllers[0]).getDesc() );

			// A false result from add is turned into an exception so it goes through the same
			// error report as other failures.
			if ( ! _notifierSet.add( _newNotifier ) )
			   throw new Exception();
		}
		catch ( Exception err )
		{
			String errMsg = new MessageText( _ps.getString( "ERR_CREATE" ) ).toString();
			String msg = err.getLocalizedMessage();
			// A bare Exception, like the one thrown above, has a null message, so only the
			// ERR_CREATE text is shown.
			if ( msg != null )
				errMsg += "\n" + msg;
			_ps.showError( _dialogSupport.getJDialog(), errMsg );
		}
		// Reached both after a successful add and after an error has been shown.
		return super.onWizardFinish();
	}
	public void releaseResources()
	{
		_notifierSet = null;
		_newNotifier = null;
		_ps = null;
		super.releaseResources();
	}
	// --- CONSTRUCTORS--------------------------------------------------------

	private NotifierWizard( SCPageController[] pcs, ProviderSupport ps, SCDialogSupport ds,
			NotifierSet notifiers, Notifier tempObject )
	{
		super( ds, pcs, 1 );

		_ps = ps;
		_notifierSet = notifiers;

		_newNotifier = tempObject;
	}

}
