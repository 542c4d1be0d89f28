package com.sybase.mobilink.plugin;

import com.sybase.mobilink.CarrierSet;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JFrame;

/**
* The CarrierWizardBO extends the BaseWizard.  It is found in a leaf under
* a carrier domain's carrier container.  Double clicking on this leaf opens
* the Add Carrier wizard.
*
*/
class CarrierWizardBO extends BaseWizard
{
    /**
     * Creates the object and initializes important data members.
     *
     * @param mlProvider The plugin that this item is associated with.
     * @param parentObject The parent object that this item is associated
     * @param   sqlc        The underlying objects that this object represents.
     */
    public CarrierWizardBO(
        MLPlugin mlProvider,
        BaseContainer parentObject,
        CarrierSet sqlc)
    {
        super(
            mlProvider,
            parentObject,
            ProviderSupport.get(mlProvider).getString("MSG_CARRIER_ADD") );

        _carriers = sqlc;
    } // constructor




    /**
     * Returns the add carrier icon.
     *
     * @return Icon - the <code>ImageIcon</code> object for the add carrier
     *                wizard.
     * @param isOpen - Specifies whether the item is open; the same icon is
     *                 returned in either case.
     */
    public Icon getImage(boolean isOpen)
    {
        // A new icon is built on every call; isOpen does not change it.
        return new ImageIcon(MLImages.getAddCarrier());
    } // getImage




    /**
     * Opens the add carrier wizard.
     *
     * @param   frame   The parent frame for the wizard.
     */
    public void openItem(JFrame frame)
    {
        boolean result =
            CarrierWizPage1.displayWizard(
                frame,ProviderSupport.get(_provider),_carriers);
        // The parent is refreshed only when the wizard reports success, so a cancelled wizard
        // leaves the list as it was.
        if (result)
            ((BaseContainer)(_parent)).refresh();

    } // openItem




    /**
    * The carrier set to which the wizard adds carriers.
    */
    private CarrierSet _carriers;

} // CarrierWizardBO
