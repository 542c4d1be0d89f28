package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Carrier;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class controls the Identification Tab
 *
 */
class CarrierPropPage2 extends DefaultSCPageController
    implements DocumentListener,
               MLResourceConstants
{
    /**
     * Creates the ML carrier identification tab content.  This tab
     * manages the ML carrier network provider ID field.
     *
     * @param dialogSup The dialog that this tab is embedded in.
     * @param   originalPanel   The visual representation for this tab.
     * @param   mlProvider       The plugin that this tab is for.
     * @param   carrier         The carrier that this tab represents.
     */
    protected CarrierPropPage2
        (
            SCDialogSupport     dialogSup,
            JPanel              originalPanel,
            MLPlugin            mlProvider,
            Carrier             carrier
        )throws Exception
    {
        super(dialogSup,originalPanel,
            ProviderSupport.get(mlProvider).getString("TABP_IDENTIFICATION"));
        _carrier = carrier;
        _ps = ProviderSupport.get(mlProvider);

        // The panel must be a CarrierPropIdentificationPageGO; any other panel type fails here
        // with a ClassCastException.
        _networkTextField =
            ((CarrierPropIdentificationPageGO)originalPanel)
                .networkTextField;
        // The field is filled before the listener is attached, so loading the stored value does
        // not mark the tab as modified.
        _networkTextField.setText(_carrier.getNetworkProviderId() );

        _networkTextField.getDocument().addDocumentListener(this);
        // Enables the dialog's standard buttons with the same value used by the other carrier
        // tabs.
        dialogSup.setEnabledStandardButtons(11);
    }

    /**
     * Not implemented.
     */
    public void onInitDialog()
    {
    }

    /**
     * Reports whether the properties have been modified in the user
     * interface but not yet applied to the system domain.
     *
     * @return  <code>true</code> if the properties have been modified but not
     *      yet applied to the database; <code>false</code> if the
     *      properties are unmodified or have been applied.
     */
    public boolean isModified()
    {
        return _isModified;
    }

    /**
     * Sets whether the properties have been modified in the user interface
     * but not yet applied to the system domain.
     *
     * @param newValue  <code>true</code> if the properties have been
     *          modified; <code>false</code> if the properties are unmodified.
     */
    public void setModified(boolean newValue)
    {
        _isModified = newValue;
    }

    /**
     * Shows the help content for this tab.
     */
    public void onHelp()
    {
        _ps.showHelpIndex("MLH_PROP_CARRIER_ID", super._dialogSupport);
    }

    /**
     * Copies the edited network provider ID into the carrier.
     */
    public boolean onOk()
    {
        boolean returnVal           = true;
        String  networkIDTextField  = _networkTextField.getText();

        // The carrier is only written when the text differs from its stored value; an unchanged
        // field leaves the carrier alone.
        if (!networkIDTextField.equals(_carrier.getNetworkProviderId() ))
        {
            _carrier.setNetworkProviderId(networkIDTextField );
            // Marks the tab modified so the enclosing dialog's isModified sees the change and
            // deploys it.
            _isModified = true;
        }
        // Always true; this tab never blocks the dialog from closing.
        return returnVal;
    }


    /**
     * Releases the references this controller has to the UI components.
     * Sets internal object references to null to aid the garbage collector.
     */
    public void releaseResources()
    {
        // The listener is removed before the field reference is cleared, since it cannot be
        // reached afterwards.
        _networkTextField.getDocument().removeDocumentListener(this);
        _networkTextField = null;
        _ps = null;
        _carrier = null;

        super.releaseResources();
    }

    /**
        * Handles changedUpdate <code>DocumentEvent</code> notifications.
        */
    public void changedUpdate(DocumentEvent e)
    {
        // Any edit, even one typed and then undone, sets the flag; only setModified(false) clears
        // it.
        _isModified = true;
    }

    /**
     * Handles insertUpdate <code>DocumentEvent</code> notifications.
     */
    public void insertUpdate(DocumentEvent e)
    {
        changedUpdate(e);
    }

    /**
     * Handles removeUpdate <code>DocumentEvent</code> notifications.
     */
    public void removeUpdate(DocumentEvent e)
    {
        changedUpdate(e);
    }


    // Data Members TAB 2
    private ProviderSupport _ps;
    private Carrier _carrier;
    private boolean _isModified;

    private SQLAnyTextField _networkTextField;
} // class CarrierPropPage2
