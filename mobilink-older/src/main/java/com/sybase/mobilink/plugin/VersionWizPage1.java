package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Version;
import com.sybase.mobilink.VersionSet;

import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import javax.swing.JFrame;

/**
 * Class to define the version wizard page
 */
class VersionWizPage1 extends DefaultSCPageController implements MLResourceConstants {

    private JTextField     _versionFld;
    private JTextArea      _descTxtArea;
    private Version        _version;
    private VersionSet     _versionSet;
    private ProviderSupport _ps;

    /**
     * page class constructor
     *
     * @param dlgSupport    The dialog support for this wizard page
     * @param customPanel   The GridBagPanel
     * @param ps            The provider support
     * @param version       The version being created
     */
    VersionWizPage1(   SCDialogSupport dlgSupport,
                                    JPanel customPanel,
                                    ProviderSupport ps,
                                    Version version ) {
        // The page title comes from the MSG_VERSION_WIZ_PAGE1 resource.
        super(dlgSupport, customPanel, ps.getString("MSG_VERSION_WIZ_PAGE1"));

        _version = version;
        _ps = ps;

        // dereference components
        VersionWizPage1GO page = (VersionWizPage1GO)customPanel;
        _versionFld = page.versionFld;
        _descTxtArea = page.descTxtArea;
    }

    /**
     * Shows help for page1.
     */
    public void onHelp() {
        _ps.showHelpIndex("MLH_WIZ_VERSION_NAME", _dialogSupport);
    }

    /**
     * Checks that the entered version name is non-empty and unique
     */
    public boolean onWizardFinish() {
        boolean success = false;
        String name = getVersion();
        if ( (name != null) && (name.length() != 0) ) {
            try {
                // Uniqueness is checked through the temporary version the wizard created, not
                // through the set.
                if ( _version.isUnique( name ) )
                    success = true;
                else {
                    // can not have duplicate version names
                    String msg = MessageText.format(
                        _ps.getString("ERR_CREATE_DUPLICATE"), name ).toString();
                    _ps.showError( _dialogSupport.getJDialog(), msg );
                }
            } catch (Exception e) {
                // something failed - show error
                String exceptionString = e.getLocalizedMessage();
                String msg = MessageText.format(
                    _ps.getString("ERR_BAD_SETUP_SCRIPT") , new Object[0]).toString();
                // The exception text is appended directly after the message, with no separator
                // between them.
                _ps.showError( _dialogSupport.getJDialog(), msg + exceptionString );
            }
        }
        return success;
    }

    /**
     * Returns the raw field text without trimming, so a name made only of spaces passes the
     * non-empty check.
     */
    protected String getVersion() {
        return _versionFld.getText();
    }

    protected String getDesc() {
        return _descTxtArea.getText();
    }

    /**
     * Release resources
     */
    public void releaseResources() {
        _versionFld = null;
        _descTxtArea = null;
        _version = null;
        _versionSet = null;
        _ps = null;
        super.releaseResources();
    }

    /**
     * Displays the add version wizard, this one page, for a new version of the set's database. On
     * finish the version takes the page's name and description and is created.
     * @return      true if the wizard completed
     */
    static boolean displayWizard(JFrame frame, final ProviderSupport ps, VersionSet versionSet ) {
        Database db = versionSet.getDatabase();
        // The wizard opens only when the ml_script_version table is found. Otherwise an error is
        // shown and false is returned.
        if ( !db.hasMLTable( "ml_script_version" ) ) {
            ps.showError( frame, ps.getString("ERR_BAD_SETUP_SCRIPT") );
            return false;
        }
        final Version newVersion = new Version( db );
        final SCDialogSupport dialogSupport = ps.getDialogSupport(frame);
        final VersionWizPage1 page = new VersionWizPage1(
            dialogSupport, new VersionWizPage1GO(ps), ps, newVersion);
        return BaseWizard.renderWizard(dialogSupport,
            new DefaultSCDialogController(dialogSupport, new SCPageController[] { page }, 1) {
                public boolean onWizardFinish() {
                    try {
                        newVersion.setName( page.getVersion() );
                        newVersion.setDescription( page.getDesc() );
                        newVersion.create();
                    } catch ( MLException e ) {
                        BaseWizard.showCreateError(ps, dialogSupport, e);
                    }
                    return super.onWizardFinish();
                }
            });
    }

}
