/*
 * Opens the new-connection-script wizard, but only after checking that the database has the
 * MobiLink script tables and at least one script version. It then builds an empty
 * ConnectionScript, a single wizard page that fills it in, and a wizard object that shares that
 * same script, and renders the dialog modally. The instance overrides give the editor title and
 * create or delete the script for the ScriptWizard base.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.ConnectionScriptSet;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.Script;

import javax.swing.JFrame;

/**
 * The wizard that handles the logic of creating connection scripts.
 */
public class ConnScriptWizard extends ScriptWizard {
    /**
     * Returns true only when the wizard was shown and render() reported success, so the caller
     * refreshes only then.
     */
    protected static boolean displayWizard(JFrame wizardFrame,
            ProviderSupport pSupport, BaseContainer connScriptSetBO) {
        // Stays false on every early exit; only render() below can set it true.
        boolean success = false;
        
        // The container must be a ConnScriptSetBO or this cast throws ClassCastException.
        ConnScriptSetBO connScriptSetBOParent = (ConnScriptSetBO)connScriptSetBO;
        ConnectionScriptSet connScriptSet = connScriptSetBOParent
                .getConnScripts();
        
        Database db = connScriptSet.getDatabase();
        
        // make sure we have a script table first
        if (db.hasMLTable("ml_script")
                && db.hasMLTable("ml_connection_script")
                && db.hasMLTable("ml_script_version")) {
            
            // make sure there's at least one version
            try {
                SQLQuery query = db.createQuery();
                // Only whether a first row exists matters; the names are never read.
                query.open("select name from ml_script_version");
                
                boolean doesVersionExist = query.next();
                query.close();
                query = null;
                
                // Scripts belong to a version, so the wizard stops if no version row exists.
                if (doesVersionExist == false) {
                    pSupport.showWarning(wizardFrame, pSupport
                            .getString("ERR_VERSION_NONE"));
                    return success;
                }
            } catch (MLException e) {
                // A failed version query is reported but does not stop the wizard, which goes on
                // to build the script.
                pSupport.showError(wizardFrame, e.getMessage());
            }
            
            // create a new script
            ConnectionScript newConnScript = new ConnectionScript(db);
            
            // show the wizard
            SCDialogSupport wizSupport = pSupport
                    .getDialogSupport(wizardFrame);
            
            SCPageController pages[] = {
                    new ConnScriptWizPage1(wizSupport, pSupport,
                            new ConnScriptWizPage1GO(pSupport), newConnScript), };
            
            // The page and the wizard get the same newConnScript object, so the values entered on
            // the page are the ones create() later saves.
            ConnScriptWizard connWizardLogic = new ConnScriptWizard(
                    wizardFrame, pages, pSupport, wizSupport, connScriptSetBO,
                    newConnScript);
            
            wizSupport.setDialogController(connWizardLogic);
            wizSupport.setStandardButtons(true);
            wizSupport.setResizable(true);
            wizSupport.setModal(true);
            wizSupport.setHelpButton(true);
            // render() shows the modal dialog and its result becomes the return value.
            success = wizSupport.render();
        } else {
            // if this is the UL db, spit out an alternate error message
            if (ProviderSupport.hasTable(db, "ul_script")
                    && ProviderSupport.hasTable(db, "ul_connection_script"))
                pSupport.showInfo(wizardFrame, pSupport
                        .getString("ERR_UPGRADE_DB"));
            else
                pSupport.showError(wizardFrame, pSupport
                        .getString("ERR_BAD_SETUP_SCRIPT"));
        }
        
        // The table-missing branch also returns false, after its info or error message.
        return success;
    }
    
    protected ConnScriptWizard(JFrame wizardFrame, SCPageController[] pages,
            ProviderSupport pSupport, SCDialogSupport support,
            BaseContainer parentBO, ConnectionScript newConnScript) {
        super(wizardFrame, pages, pSupport, support, parentBO, newConnScript);
    }
    
    protected String getEditorTitle() {
        // Uses the same format as the editor title in ConnScriptBO, with an empty third argument,
        // so both editors show matching titles.
        return MessageText.format(_ps.getString("MSG_SCRIPT_INFO"),
                _newScript.getVersionName(), _newScript.getEventName(), "")
                .toString();
    }
    
    protected boolean addNewScript(Script script) throws Exception {
        // A failed create() throws out of this method; true is returned only when it succeeds.
        script.create();
        return true;
    }
    
    protected void removeNewScript(Script script) {
        try {
            // A failed delete is ignored, so this cleanup step never reports an error.
            script.delete();
        } catch (MLException e) {
        }
    }
}
