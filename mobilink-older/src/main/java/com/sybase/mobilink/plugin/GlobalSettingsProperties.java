package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.GlobalNotificationSettings;
import com.sybase.mobilink.SISSet;

/**
 * Single page property dialog for the global settings taken from the SIS set.
 */
class GlobalSettingsProperties extends DefaultSCDialogController {
    private MLPlugin _provider;
    protected SISSet _sis = null;
    protected GlobalNotificationSettings _settings = null;

    protected GlobalSettingsProperties(SCDialogSupport ds, MLPlugin provider, 
					    SISSet sis ) {
        super(ds, null, 2);

        _sis = sis;
        _provider = provider;
        // The page edits this same settings object, so saving it here writes what the page
        // changed: the changes made since beginModify.
        _settings = sis.getSettings();
        _settings.beginModify();

        // If creating the page throws, the exception is dropped and _pageControllers[0] may be
        // left null, which isModified would then dereference.
        try {
            // create the pages for this dialog controller
            _pageControllers = new SCPageController[1];
            _pageControllers[0] 
                = new GlobalSettingsPropPage1(
                     ds, new GlobalSettingsPropGeneralPageGO(ProviderSupport.get(provider)),
                     provider, _settings );
            // set the standard buttons for this property sheet
            ds.setEnabledStandardButtons( 15 );

        } catch (Exception e) {
        }
    }

    /*
     * Return true if any of the pages have been modified.
     */
    public boolean isModified() {
        return ((GlobalSettingsPropPage1)_pageControllers[0]).isModified();
    }

    /**
     * Apply clears the modified flag only when deploy succeeded, so a failed apply is
     * retried by a later Apply or OK.
     */
    public void onApply() {
        boolean success = true;

        if ( isModified() ) {
            try {
                _settings.doModify();
                _settings.beginModify();
            } catch ( Exception e ) {
                ProviderSupport.get(_provider).showError( _dialogSupport.getJDialog(), e.toString() );
                success = false;
            }
        }

        if ( success ) {
            ((GlobalSettingsPropPage1)_pageControllers[0]).setModified(false);
        }
    }

    public boolean onOk() {
        boolean success = true;

        if ( isModified() ) {
            try {
                _settings.doModify();
                _settings.beginModify();
            } catch ( Exception e ) {
                ProviderSupport.get(_provider).showError( _dialogSupport.getJDialog(), e.toString() );
                success = false;
            }
        }
        
        // The dialog closes only when the deploy succeeded; after a failure it stays open.
        if ( success ) {
            return super.onOk();
        } else {
            return false;
        }
    }

    public void releaseResources() {
        _provider  = null;
        _sis = null;
        _settings = null;
        super.releaseResources();
    }
}
