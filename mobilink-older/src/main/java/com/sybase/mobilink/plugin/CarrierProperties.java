package com.sybase.mobilink.plugin;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;

/**
 *
 * Carrier Properties is the SC content container for user interface
 * objects that represent one carrier whose properties are being
 * edited.
 * <br>
 * This object displays three property tabs:
 * <br>1. General
 * <br>2. Identification
 * <br>3. SMTP.
 * <br>
 * The properties from EACH Tab get stored in the
 * administration database.
 *
 */
class CarrierProperties extends DefaultSCDialogController
{
    /**
     * Build new carrier dialog content containing three tabs:
     * <br>1. General
     * <br>2. Identification
     * <br>3. SMTP
     *
     * @param dialogSupport The dialog that this tab is embedded in.
     * @param   mlPlugin The plugin that this object extends.
     * @param   carrier The carrier that this object represents
     */
    protected CarrierProperties(
        SCDialogSupport    dialogSupport,
        MLPlugin        mlPlugin,
        CarrierBO         carrier)
    {
        // The page array starts null and is filled below; the array passed in is never used.
        super(dialogSupport, (SCPageController[]) null,2);
        _carrier = carrier;
        _provider = mlPlugin;

        try
        {
            // Index order matters: isModified and onApply cast slots 0, 1 and 2 to Page1, Page2
            // and Page3.
            super._pageControllers = new SCPageController[3];

            super._pageControllers[0] = new CarrierPropPage1(dialogSupport,
                new CarrierPropGeneralPageGO(mlPlugin.getProviderSupport()),
                mlPlugin,
                carrier.getCarrier() );

            super._pageControllers[1] = new CarrierPropPage2(dialogSupport,
                new CarrierPropIdentificationPageGO(
                mlPlugin.getProviderSupport() ),
                mlPlugin,
                carrier.getCarrier() );

            super._pageControllers[2] = new CarrierPropPage3(dialogSupport,
                new CarrierPropSMTPPageGO(mlPlugin.getProviderSupport() ),
                mlPlugin,
                carrier.getCarrier() );

            dialogSupport.setEnabledStandardButtons(11);
        }
        catch(Exception e)
        {
        }
    } // CarrierProperties


    /**
 * Returns true if any change have been made to this object.
 *
 * @return True if any change have been made to this object.
 */
public boolean isModified()
{
    // Every page is asked whether it changed; one changed tab is enough to deploy.
    boolean generatlProperties = ((CarrierPropPage1)super._pageControllers[0])
        .isModified();

    boolean networkProperties = ((CarrierPropPage2)super._pageControllers[1])
        .isModified();
        

    boolean smtpProperties = ((CarrierPropPage3)super._pageControllers[2])
        .isModified();

    if (generatlProperties
        || networkProperties
        || smtpProperties )
    {
        return true;
    }

    return false;
}

/**
 * This applies the changes that are associated with each notebook tab
 */
public void onApply()
{
    boolean success = true;
    if (this.isModified() == true)
    {
        try 
        {
            Carrier _data = this._carrier.getCarrier();
            // Deploys the shared carrier that all three tabs edited, then refreshes the tree
            // object from it.
            _data.deploy();
            _carrier.refresh();
        } 
        catch (Exception e)
        {
            _provider.getProviderSupport().showError(_dialogSupport.getJDialog(), e.toString());
            success = false;
        }
    }// if
    if (success == true)
    {
        ((CarrierPropPage1)super._pageControllers[0]).setModified(false);
        ((CarrierPropPage2)super._pageControllers[1]).setModified(false);
        ((CarrierPropPage3)super._pageControllers[2]).setModified(false);
    }
}

 /**
 * Returns false if applying the changes failed.
 *
 * @return  false if deploying the modified carrier failed; the result of
 *      the default handling otherwise.
 */

public boolean onOk()
{
    boolean success = true;
    if (this.isModified() == true)
    {
        try 
        {
            Carrier _data = this._carrier.getCarrier();
            _data.deploy();
            _carrier.refresh();
        }
        catch (Exception e)
        {
            _provider.getProviderSupport().showError(_dialogSupport.getJDialog(), e.toString());
            success = false;
        }
    }// if
    // On a failed deploy, false is returned so the dialog stays open and nothing is lost.
    if (success == true)
    {
        return super.onOk();
    }
    else
    {
        return false;
    }
}

    /**
     * Cleans up reference to objects used by this object.
     */
    public void releaseResources()
    {
        _provider = null;
        _carrier = null;
        super.releaseResources();
    }

    // Instance data members
    private MLPlugin _provider; // The ML Plug in associated with the properties
    protected CarrierBO _carrier = null; // The carrier associated with the
                                            // properties

} // CarrierProperties
