package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.CarrierSet;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import javax.swing.JFrame;

/**
 * This class displays the first panel of the Add Carrier wizard.
 *
 */
class CarrierWizPage1 extends DefaultSCPageController
    implements MLResourceConstants
{
    /*
    * CarrierWizPage1 Constructor -
    *  creates controller for first panel of
    *  dialog.
    *
    */
    CarrierWizPage1(SCDialogSupport dialogSupport,
            JPanel originalPanel,
            ProviderSupport ps,
            Carrier carrier)
    {
        super(dialogSupport, originalPanel, ps.getString(
            "MSG_CARRIER_WIZ_PAGE1"));
        _carrier = carrier;
        _ps = ps;
        CarrierWizPage1GO pg = (CarrierWizPage1GO) originalPanel;
        _nameFld = pg.nameFld;
        _descTxtArea = pg.descTxtArea;

    } // CarrierWizPage1


    /**
     * Shows the help content for this page.
     */
    public void onHelp()
    {
        _ps.showHelpIndex("MLH_WIZ_CARRIER_NAME", super._dialogSupport);
    }

    /*
     * Checks that the entered carrier name is valid and unique.
     *
     */
    public boolean onWizardFinish()
    {
        boolean result = false;
        String carrierName = getName();

        try
        {
            // Returns false with no message for a null or empty name, so the wizard simply stays
            // on this page.
            if ((carrierName != null) && (carrierName.length() != 0))
            {
                // Syntax is checked before uniqueness, so a bad name gets ERR_BAD_NAME, not a
                // duplicate error.
                if (!_carrier.isNameOK(carrierName) )
                    {
                    String errMsg = _ps.getString("ERR_BAD_NAME");
                    _ps.showError(_dialogSupport.getJDialog(),
                            errMsg);

                    }
               else if (!_carrier.isUnique(carrierName) )
                    {
                    // The duplicate message has the entered name inserted.
                    String msg = MessageText.format(_ps.getString(
                            "ERR_CREATE_DUPLICATE"),
                            carrierName);
                    String key = msg.toString();
                    _ps.showError(_dialogSupport.getJDialog(), key);

                    }
               else
                    result = true;

            }


        }   // try end
        catch (Exception e)
        {
            String detail = e.getLocalizedMessage();

            String msg = MessageText.format(_ps.getString(
                    "ERR_BAD_SETUP_SCRIPT"), new Object[0]);
            String errMessage = msg.toString();

            // The exception's localized message is appended directly; a null message is added as
            // the text "null".
            _ps.showError(_dialogSupport.getJDialog(),
                    errMessage + detail);
        }

        return result;
    } // onWizardFinish

    protected String getName()
    {
        return _nameFld.getText();
    }

    protected String getDesc()
    {
        return _descTxtArea.getText();
    }



    public void releaseResources()
    {
        _nameFld = null;
        _descTxtArea = null;
        _carrier = null;
        // _carrierSet is never assigned in this class, so it is always null here.
        _carrierSet = null;
        _ps = null;
        super.releaseResources();
    }

    // Instance Data Members
    private JTextField _nameFld;
    private JTextArea _descTxtArea;
    private Carrier _carrier;
    private CarrierSet _carrierSet;
    private ProviderSupport _ps;


    /**
     * Runs the add carrier wizard, this one page, for a new carrier of the set's database. On
     * finish the carrier takes the page's name and description and is created.
     *
     * @param frame The parent of this dialog
     * @param   ps  Used to reference resource strings and graphics.
     * @param   cs  The carrier set to which the new carrier is added
     */
    static boolean displayWizard(JFrame frame, final ProviderSupport ps, CarrierSet cs)
    {
        Database db = cs.getDatabase();
        // Check that the ml_property table is present.
        if (!db.hasMLTable("ml_property"))
        {
            ps.showError(frame, ps.getString("ERR_BAD_SETUP_SCRIPT"));
            return false;
        }
        final Carrier carrier = new Carrier(db, true);
        final SCDialogSupport dialog = ps.getDialogSupport(frame);
        final CarrierWizPage1 page = new CarrierWizPage1(dialog, new CarrierWizPage1GO(ps), ps, carrier);
        return BaseWizard.renderWizard(dialog,
            new DefaultSCDialogController(dialog, new SCPageController[] { page }, 1) {
                public boolean onWizardFinish()
                {
                    try
                    {
                        carrier.setName(page.getName());
                        carrier.setDescription(page.getDesc());
                        carrier.create();
                    }
                    catch (MLException e)
                    {
                        BaseWizard.showCreateError(ps, dialog, e);
                        return false;
                    }
                    return super.onWizardFinish();
                }
            });
    } // displayWizard

}
