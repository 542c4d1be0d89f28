package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Carrier;

import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This class controls the SMTP Tab
 *
 */
class CarrierPropPage3 extends DefaultSCPageController
    implements DocumentListener,
               MLResourceConstants
{
    /**
     * Creates the ML carrier SMTP tab content.   This tab manages the ML
     * carrier SMS e-mail user prefix and domain fields.
     *
     * @param dialogSupport The dialog that this tab is embedded in.
     * @param   originalPanel   The visual representation for this tab.
     * @param   mlPlugin        The plugin that this tab is for.
     * @param   carrier         The carrier that this tab represents.
     */
    protected CarrierPropPage3
    (
        SCDialogSupport dialogSupport,
        JPanel          originalPanel,
        MLPlugin        mlPlugin,
        Carrier         carrier
    ) throws Exception
    {
        super
        (
            dialogSupport, originalPanel,
            ProviderSupport.get(mlPlugin).getString("TABP_SMTP")
        );
        _carrier = carrier;
        _ps = ProviderSupport.get(mlPlugin);

        // The panel must be a CarrierPropSMTPPageGO, which supplies both text fields.
        CarrierPropSMTPPageGO pg = (CarrierPropSMTPPageGO) originalPanel;
        _prefixTextField = pg.prefixTextField;
        _prefixTextField.setText(_carrier.getSMSEmailUserPrefix());

        _domainTextField = pg.domainTextField;
        _domainTextField.setText(_carrier.getSMSEmailDomain());

        // Listeners are attached only after both fields are filled, so loading the stored values
        // does not set the modified flag.
        _prefixTextField.getDocument().addDocumentListener(this);
        _domainTextField.getDocument().addDocumentListener(this);
        dialogSupport.setEnabledStandardButtons(11);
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
        _ps.showHelpIndex("MLH_PROP_CARRIER_SMTP", super._dialogSupport);
    }

    /**
     * Copies the edited prefix and domain into the carrier.
     */
    public boolean onOk()
    {
        boolean returnVal               = true;
        String  prefixTextFieldVal      = _prefixTextField.getText();
        String  domainTextFieldVal      = _domainTextField.getText();

        // Each field is compared and written on its own, so changing only the domain leaves the
        // prefix untouched.
        if (!prefixTextFieldVal.equals(_carrier.getSMSEmailUserPrefix() ))
        {
            _carrier.setSMSEmailUserPrefix(prefixTextFieldVal );
            _isModified = true;
        }
        if (!domainTextFieldVal.equals(_carrier.getSMSEmailDomain() ))
        {
            _carrier.setSMSEmailDomain(domainTextFieldVal );
            _isModified = true;
        }
        // Always true; validation of prefix or domain is left to the carrier.
        return returnVal;
    }

    /**
     * Releases the references this controller has to the UI components.
     * Sets internal object references to null to aid the garbage collector.
     */
    public void releaseResources()
    {
        // Lets get rid of our listeners and component references
        _prefixTextField.getDocument().removeDocumentListener(this);
        _prefixTextField = null;
        // Both documents must lose the listener, or the field still holding this page keeps it
        // reachable.
        _domainTextField.getDocument().removeDocumentListener(this);
        _domainTextField = null;
        _ps = null;
        _carrier = null;
        super.releaseResources();
    }

    /**
     * Handles changedUpdate <code>DocumentEvent</code> notifications.
     */
    public void changedUpdate(DocumentEvent e)
    {
       // One flag covers both fields; the page cannot tell which field changed.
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

    // Data Members TAB 3
    private ProviderSupport _ps;
    private Carrier         _carrier;
    private boolean         _isModified;

    private SQLAnyTextField    _prefixTextField;
    private SQLAnyTextField    _domainTextField;
} // class CarrierPropPage3
