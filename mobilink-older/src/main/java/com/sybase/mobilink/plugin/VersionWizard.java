/*
 * Runs a one-page modal wizard that adds a version to a version set. displayWizard checks the
 * database for the ml_script_version table, builds a Version under a temporary name, wires a
 * VersionWizPage1 into a VersionWizard controller and renders the dialog. When the user finishes,
 * onWizardFinish renames the version from the page's fields and adds it to the set, reporting any
 * failure in an error box.
 */
package com.sybase.mobilink.plugin;

import com.sybase.asa.MessageText;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.Version;
import com.sybase.mobilink.VersionSet;

import javax.swing.JFrame;

class VersionWizard extends DefaultSCDialogController implements MLResourceConstants {

    private VersionSet _versionSet;
    private Version    _newVersion;
    private ProviderSupport _ps;

    /**
     * Shared by every wizard in the process; each displayWizard call that passes the table check
     * takes the next value, so temporary names differ between calls.
     */
    private static int _numObjectsCreated = 0;


    /**
     * This method displays a wizard dialog used to add a version.
     * @return      true if the wizard completed
     */
    protected static boolean displayWizard(JFrame frame, ProviderSupport ps, VersionSet versionSet ) {
        boolean success = false;
        Database db = versionSet.getDatabase();
        if ( db.hasTable( "ml_script_version" ) != null ) {
            // create a temporary name for the new version
            String num = String.valueOf(_numObjectsCreated++);
            // Example: with the counter at 0 the name is "temp creator"."0", with both parts in
            // double quotes, and the counter moves on to 1 for the next call.
            String tempName = "\""+"temp creator"+"\".\""+num+"\"";
            Version newVersion = new Version( db, versionSet, tempName );

            SCDialogSupport dialogSupport = ps.getDialogSupport(frame);
            SCPageController[] pages = new SCPageController[1];
            pages[0] = new VersionWizPage1(
                dialogSupport, new VersionWizPage1GO(ps), ps, newVersion);
            DefaultSCDialogController dialogCtrl =
                new VersionWizard(pages, ps, dialogSupport, versionSet, newVersion);
            dialogSupport.setDialogController(dialogCtrl);
            dialogSupport.setStandardButtons(true);
            dialogSupport.setResizable(true);
            dialogSupport.setModal(true);
            dialogSupport.setHelpButton(true);
            // The render result becomes this method's result; when the table is missing an error
            // is shown instead and false is returned.
            success = dialogSupport.render();
        } else {
            ps.showError( frame, ps.getString("ERR_BAD_SETUP_SCRIPT") );
        }
        return success;
    }

    /**
     * The name and description are read from the page at finish time, replacing the temporary
     * name. A false result from add is turned into an exception so both kinds of failure reach the
     * same error report; that exception has no message, so its localized message is null and only
     * the ERR_CREATE text is shown. The value returned comes from the superclass whether or not
     * the add succeeded.
     */
    public boolean onWizardFinish() {
        // rename the version to the user's specification
        try {
            _newVersion.setVersion( ((VersionWizPage1)_pageControllers[0]).getVersion() );
            _newVersion.setDesc( ((VersionWizPage1)_pageControllers[0]).getDesc() );
            if ( !_versionSet.add( _newVersion ) ) {
                // adding the version failed
                throw new Exception();
            }
        } catch ( Exception e) {
            String msg = new MessageText(_ps.getString("ERR_CREATE")).toString();

            String exceptionString = e.getLocalizedMessage();
            if ( exceptionString != null )
                msg += "\n" + exceptionString;
            _ps.showError(_dialogSupport.getJDialog(), msg);
        }
        return super.onWizardFinish();
    }

    /**
     * Releases resources.
     */
    public void releaseResources() {
        _versionSet = null;
        _newVersion = null;
        _ps = null;
        super.releaseResources();
    }

    /**
     * Private constructor.
     */
    private VersionWizard(SCPageController[] pages, ProviderSupport ps,
                        SCDialogSupport dialogSupport, VersionSet versionSet, Version newVersion ) {
        // Private so instances come only from displayWizard, which supplies the single page that
        // onWizardFinish casts to VersionWizPage1.
        super(dialogSupport, pages, 1);
        _ps = ps;
        _versionSet = versionSet;
        _newVersion = newVersion;
    }
}
