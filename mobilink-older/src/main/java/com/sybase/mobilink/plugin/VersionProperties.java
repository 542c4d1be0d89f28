package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Version;

/**
 * Properties dialog for one version, with a single General page.
 */
class VersionProperties extends DefaultSCDialogController {
    private MLPlugin _provider;
    protected Version  _version = null;

    /**
     * The constructor
     *
     */
    protected VersionProperties( SCDialogSupport dialogSupport, MLPlugin provider, Version version ) {
        super( dialogSupport, null, 2 );
        _version = version;
        _provider = provider;

        try {           
            // create the property page controllers
            _pageControllers = new SCPageController[1];

            _pageControllers[0] =
                new VersionPropPage1( dialogSupport, new VersionPropGeneralPageGO( provider.getProviderSupport() ), provider, version);

            dialogSupport.setEnabledStandardButtons( 15 );
        }
        catch( Exception e ) { }
    }

    /**
     * Returns whether the version has been modified or not
     *
     * @return boolean
     */
    public boolean isModified()
    {
        // The modified state comes only from page 0, which the constructor builds as a
        // VersionPropPage1.
        return ((VersionPropPage1)_pageControllers[0]).isModified();
    }

    /**
     * Deploys and refreshes only when the page reports changes. The flag is cleared afterwards
     * only if the deploy succeeded.
     */
    public void onApply() {
        boolean success = true;
        // if anything changed, deploy the changes to the database
        if ( isModified() ) {
            try {
                _version.deploy();
                // refresh the parent object to display changes
                _provider.refresh();
            } catch ( Exception e ) {
                _provider.getProviderSupport().showError( _dialogSupport.getJDialog(), e.toString() );
                success = false;
            }
        }
        // reset the modified flag
        if ( success )
            ((VersionPropPage1)_pageControllers[0]).setModified( false );
    }

    /**
     * A failed deploy returns false so the dialog stays open. If there was nothing to deploy, or
     * the deploy succeeded, the decision is left to the superclass.
     */
    public boolean onOk() {
        // if anything changed, deploy the changes to the database   
        boolean success = true;
        if ( isModified() ) {
            try {
                _version.deploy();
                // refresh the parent object to display changes
                _provider.refresh();
            } catch ( Exception e ) {
                _provider.getProviderSupport().showError( _dialogSupport.getJDialog(), e.toString() );
                success = false;
            }
        }

        if ( success )
            return super.onOk();
        else
            return false;
    }

    /**
     * Releases internal resources
     */
    public void releaseResources() {
        _provider = null;
        _version = null;
        super.releaseResources();
    }
}
