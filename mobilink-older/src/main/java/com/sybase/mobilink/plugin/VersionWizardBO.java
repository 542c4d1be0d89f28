package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCItem;
import com.sybase.mobilink.VersionSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Item in the version list that opens the add-version wizard.
 */
class VersionWizardBO extends BaseWizard {
    private VersionSet _versions;

    /**
     * The constructor
     *
     */
    public VersionWizardBO(MLPlugin provider, BaseContainer parent, VersionSet versions )  {
        super( provider, parent, ProviderSupport.get(provider).getString("MSG_VERSION_ADD"));

        _versions = versions;
    }

    /**
     * Gets the image
     * @param whichIcon  boolean
     * @return      Icon
     */
    public Icon getImage(boolean whichIcon) {
        // The same icon is returned whatever whichIcon holds.
        return new ImageIcon( MLImages.getAddVersion() );
    }

    /**
     * Opens the wizard, if successful refreshes the parent container
     */
    public void openItem(JFrame jframe){
        // The parent is refreshed only when the wizard reports success, and the cast requires the
        // parent to be a BaseContainer.
        if (VersionWizPage1.displayWizard(jframe,ProviderSupport.get(_provider), _versions)) {
            // refresh the container beneath
            ((BaseContainer)((DefaultSCItem)this)._parent).refresh();
        }
    }
}
