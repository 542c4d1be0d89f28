package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.ServiceSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
 * Wizard item in the services container. Opening it runs the new-service wizard.
 */
class ServiceWizardBO
    extends BaseWizard
{

    // needed to be passed to the wizard we are creating
    // so it needs to have it
    ServiceSet _services = null;

    /**
     * Creates an instance of a <code>ServiceWizardBO</code>
     */
    public ServiceWizardBO(MLPlugin provider, BaseContainer parent,
            ServiceSet services)
    {
        super(provider, parent,
                ProviderSupport.get(provider).getString("MSG_SERVICE_ADD"));

        // Stored so the wizard can use the existing services.
        _services = services;
    }

    /**
     * Returns the image displayed with this item.
     *
     * @param expanded <I>true</I> if the container which has this item is
     * being displayed expanded.
     * @return An image to display with this item.
     */
    public Icon getImage(boolean expanded)
    {
        // A new icon is created on every call. Nothing is cached here.
        return new ImageIcon(MLImages.getServiceTemplate());
    }

    /**
     * Opens this item in the right pane.
     *
     * @param parent The parent window that can be used as the <I>owner</I> for
     * child modal dialogs.
     */
    public void openItem(JFrame parent)
    {
        // refresh the parent container when the wizard was finished

        boolean result = ServiceWizard.displayWizard(parent, _provider, _services,
                (ServiceSetBO)super._parent);

        // The parent is refreshed only when the dialog reports true. Its _parent must be a
        // ServiceSetBO, or the cast above fails.
        if (result)
        {
            ((BaseContainer)super._parent).refresh();
        }
    }
}
