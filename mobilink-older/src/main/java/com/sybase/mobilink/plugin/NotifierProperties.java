/*
 * Backs the properties dialog for one notifier. The constructor builds four page controllers, and
 * each is handed its own panel along with the same data object taken from the wrapped NotifierBO.
 * isModified combines the four pages' flags. When any page has changed, onApply and onOk deploy
 * that shared object and then refresh the wrapper. A failure shows an error to the user.
 * releaseResources drops the references, so neither apply path may run after it.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;

/**
 *  Handles GUI window for notifier properties
 */
class NotifierProperties extends DefaultSCDialogController
{
	/**
	 * Used here only to reach provider support for error messages.
	 */
	private MLPlugin		_provider;
    /**
     * getNotifier() on this wrapper yields the object all four pages edit and that onApply and
     * onOk deploy.
     */
    protected NotifierBO    _notifier = null;

   // --- CONSTRUCTORS---------------------------------------------------------

    protected NotifierProperties( SCDialogSupport ds, MLPlugin provider, NotifierBO notifier )
    {
        super( ds, null, 2 );

        _notifier = notifier;
        _provider = provider;

        try
        {
            // create pages
            _pageControllers = new SCPageController[4];
            // Every page receives the same notifier object, so edits from all pages collect on one
            // object and one deploy writes them together.
            _pageControllers[0] = new NotifierPropPage1( ds,
                                                     new NotifierPropGeneralPageGO( provider.getProviderSupport() ),
                                                     provider, notifier.getNotifier());
            _pageControllers[1] = new NotifierPropPage2( ds,
                                                     new NotifierPropConnectionPageGO( provider.getProviderSupport() ),
                                                     provider, notifier.getNotifier());
            _pageControllers[2] = new NotifierPropPage3( ds,
                                                     new NotifierPropPollingPageGO( provider.getProviderSupport() ),
                                                     provider, notifier.getNotifier());
            _pageControllers[3] = new NotifierPropPage4( ds,
                                                     new NotifierPropLogicPageGO( provider.getProviderSupport() ),
                                                     provider, notifier.getNotifier());                                                                                                                           

            // initialize the dialog
            ds.setEnabledStandardButtons( 15 );
        }
        catch(Exception e)
        {
        }
    }

    // --- DialogController interface METHODS ---------------------------

    /** 
     * Return true if any of the pages is modified
     */
    public boolean isModified()
    {
        // Slots 0 to 3 must hold Page1 to Page4 as built in the constructor, or these casts throw
        // ClassCastException. The check stops at the first modified page.
        if ( ((NotifierPropPage1)_pageControllers[0]).isModified() ||
             ((NotifierPropPage2)_pageControllers[1]).isModified() ||
             ((NotifierPropPage3)_pageControllers[2]).isModified() ||
             ((NotifierPropPage4)_pageControllers[3]).isModified())
        {
            return true;
        }

        return false;
    }
    
   /**
    * Override default implementation of onApply().
    */
    public void onApply()
    {
        boolean success = true;

        // With nothing modified there is no deploy, success stays true and the flags are simply
        // cleared again.
        if( isModified() )
        {
          try
          { 
            _notifier.getNotifier().deploy();
            // refresh is reached only if deploy did not throw.
            _notifier.refresh();
          }
          catch ( Exception err )
          {
            // A failed deploy is reported and keeps every page's modified flag below, so a
            // second Apply will retry the deploy.
            _provider.getProviderSupport().showError( _dialogSupport.getJDialog(), err.toString() );
            success = false;
          }
        }
        
        // Clearing the flags after a successful deploy makes isModified false until the next edit,
        // so a later Apply or OK deploys nothing.
        if ( success )
        {
            ((NotifierPropPage1)_pageControllers[0]).setModified( false );
            ((NotifierPropPage2)_pageControllers[1]).setModified( false );
            ((NotifierPropPage3)_pageControllers[2]).setModified( false );
            ((NotifierPropPage4)_pageControllers[3]).setModified( false );
        }
    }
    
   /**
    * Override default implementation of onOk().
    */    
    public boolean onOk()
    {
        boolean success = true;
        
        // Deploys the same way as onApply, but leaves the page flags alone. On failure it returns
        // false without calling super.onOk.
        if( isModified() )
        {
          try
          {
            _notifier.getNotifier().deploy();
            _notifier.refresh();
          }
          catch ( Exception err )
          {
            _provider.getProviderSupport().showError( _dialogSupport.getJDialog(), err.toString() );
            success = false;
          }
        }
                
        if ( success )
           return super.onOk();
        else
          return false;
    }

	public void releaseResources()
	{
        // Nulling these means onApply and onOk must not be called after this.
        _provider = null;
        _notifier = null;
		super.releaseResources();
	}
    
}
