package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.CarrierSet;
import com.sybase.mobilink.Database;

import javax.swing.JFrame;

/**
 * This class, along with its page classes, contains code for the Add
 * Carrier wizard.
 * <br>
 * There is one page for this dialog:
 * <br>
 * General.
 *
 */
class CarrierWizard extends DefaultSCDialogController
    implements MLResourceConstants
{
    /**
     * Runs the add carrier wizard.
     *
     * @param frame The parent of this dialog
     * @param   ps  Used to reference resource strings and graphics.
     * @param   cs  The carrier set to which the new carrier is added
     */
    protected static boolean displayWizard(JFrame frame,
        ProviderSupport ps,
        CarrierSet cs)
    {

        Database db = cs.getDatabase();
        // Check that the ml_property table is present.
        if (db.hasTable("ml_property") == null)
        {
            ps.showError(frame,ps.getString("ERR_BAD_SETUP_SCRIPT"));

            return false;
        }

        // Add temporary carrier to provide UI with data
        String id = String.valueOf(_numObjectsCreated++);
        String name = "temp creator";

        name = "\"" + name + "\".\"" + id + "\"";

        // A placeholder carrier lets the page check names before the real name is known; it is
        // renamed on finish.
        Carrier carrier = new Carrier(db, cs, name, true);

        SCDialogSupport dialog = ps.getDialogSupport(frame);

        // Assemble each panel and wire into this dialog
        SCPageController wizPage1 = null;
        wizPage1 = new CarrierWizPage1(dialog,new CarrierWizPage1GO(ps),
            ps, carrier);
        SCPageController pages[] =
            {
            wizPage1,
            };
        dialog.setDialogController(new CarrierWizard(pages, ps, dialog,
            cs, carrier));

        dialog.setStandardButtons(true);
        dialog.setResizable(true);
        dialog.setModal(true);
        dialog.setHelpButton(true);
        // Returns what render reports, which the caller uses to decide whether to refresh the
        // carrier list.
        boolean result = dialog.render();
        return result;
    } // displayWizard


    /*
    * Code that is executed when the wizard finish button is clicked.
    */
    public boolean onWizardFinish()
    {
       try
       {
           _newCarrier.setName(
                ((CarrierWizPage1) super._pageControllers[0]).getName() );

           _newCarrier.setDesc(
                ((CarrierWizPage1) super._pageControllers[0]).getDesc() );

           // try and add the new carrier...
           if (_carrierSet.add(_newCarrier) == false)    // failure?
               throw new Exception();

       } // try
       catch(Exception e)   // failed to add.
       {
           MessageText msg = new MessageText(_ps.getString("ERR_CREATE"));
           String errMsg = msg.toString();
           String info = e.getLocalizedMessage();
           // Exceptions with no message, like the one thrown above, show only the generic text.
           if (info != null)
               errMsg += '\n' + info;
           _ps.showError(_dialogSupport.getJDialog(), errMsg);

       }
       // The default finish result is returned even after a failed add, and the error is only
       // shown.
       return super.onWizardFinish();

    } // onWizardFinish

    /*
    *  Releases the references this controller has to the UI components.
    * Sets internal object references to null to aid the garbage collector.
    */
    public void releaseResources()
    {
        _carrierSet = null;
        _newCarrier = null;
        _ps = null;
        super.releaseResources();
    }


    private CarrierWizard(SCPageController[] pageControllers,
            ProviderSupport ps,
            SCDialogSupport dialog,
            CarrierSet cs, Carrier newCarrier)
    {
        // The final argument is 1 here, not the 2 used by CarrierProperties.
        super(dialog, pageControllers, 1);
        _ps = ps;
        _carrierSet = cs;
        _newCarrier = newCarrier;
    } // CarrierWizard

    // Instance Data members
    private CarrierSet  _carrierSet;
    private Carrier     _newCarrier;
    private ProviderSupport _ps;

    // Incremented each time the wizard is displayed; this value is used
    // to create a unique temporary name for the new carrier.
    private static int _numObjectsCreated = 0;

}  // class CarrierWizard
