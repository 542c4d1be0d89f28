/*
 * Places an add-script item in the tree that opens the connection script wizard, and refreshes the
 * parent container only when the wizard returns true.
 */
package com.sybase.mobilink.plugin;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * BO that starts the connection script wizard.
 */
class ConnScriptWizardBO extends BaseWizard {
    public ConnScriptWizardBO(MLPlugin parent, BaseContainer parentContainer) {
        super(parent, parentContainer, ProviderSupport.get(parent).getString(
                "MSG_CONN_SCRIPT_ADD"));
    }
    
    public Icon getImage(boolean opened) {
        // A new ImageIcon is built on each call.
        return new ImageIcon(MLImages.getAddScript());
    }
    
    public void openItem(JFrame parent) {
        // _parent is cast to BaseContainer both for the wizard and for the refresh, and a false
        // result from the wizard leaves the tree unchanged.
        if (ConnScriptWizard.displayWizard(parent,
                ProviderSupport.get(_provider),
                (BaseContainer)_parent))
            ((BaseContainer)_parent).refresh();
    }
}
