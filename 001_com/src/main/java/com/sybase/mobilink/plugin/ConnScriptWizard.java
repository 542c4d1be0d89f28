package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.ConnScript;
import com.sybase.mobilink.ConnScriptSet;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.SQLQuery;
import com.sybase.mobilink.Script;

import java.sql.SQLException;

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
        boolean success = false;
        
        ConnScriptSetBO connScriptSetBOParent = (ConnScriptSetBO)connScriptSetBO;
        ConnScriptSet connScriptSet = connScriptSetBOParent
                .getConnScripts();
        
        Database db = connScriptSet.getDatabase();
        
        // make sure we have a script table first
        if (db.hasTable("ml_script") != null
                && db.hasTable("ml_connection_script") != null
                && db.hasTable("ml_script_version") != null) {
            
            // make sure there's at least one version
            try {
                SQLQuery query = new SQLQuery(db.getConnectionBroker(),
                        "select name from ml_script_version");
                
                boolean doesVersionExist = query.hasNextRow();
                query.close();
                query = null;
                
                // Scripts belong to a version, so the wizard stops if no version row exists.
                if (doesVersionExist == false) {
                    pSupport.showWarning(wizardFrame, pSupport
                            .getString("ERR_VERSION_NONE"));
                    return success;
                }
            } catch (SQLException e) {
                pSupport.showError(wizardFrame, e.getMessage());
            }
            
            // create a new script under a temporary, unique quoted name
            StringBuffer name = new StringBuffer();
            
            // The counter makes each temporary name distinct, for example "temp wizard owner"."0"
            // and then "temp wizard owner"."1".
            String unique = String.valueOf(_numObjectsCreated++);
            String owner = "temp wizard owner";
            
            // The extra 5 covers four quotes and the dot.
            name.ensureCapacity(owner.length() + unique.length() + 5);
            name.append('"');
            name.append(owner);
            name.append("\".\"");
            name.append(unique);
            name.append('"');
            
            ConnScript newConnScript = db.newConnScript(
                    connScriptSet, name.toString());
            
            // show the wizard
            SCDialogSupport wizSupport = pSupport
                    .getDialogSupport(wizardFrame);
            
            SCPageController pages[] = {
                    new ConnScriptWizPage1(wizSupport, pSupport,
                            new ConnScriptWizPage1GO(pSupport), newConnScript), };
            
            ConnScriptWizard connWizardLogic = new ConnScriptWizard(
                    wizardFrame, pages, pSupport, wizSupport, connScriptSetBO,
                    newConnScript);
            
            wizSupport.setDialogController(connWizardLogic);
            wizSupport.setStandardButtons(true);
            wizSupport.setResizable(true);
            wizSupport.setModal(true);
            wizSupport.setHelpButton(true);
            success = wizSupport.render();
        } else {
            // if this is the UL db, spit out an alternate error message
            if (db.hasTable("ul_script") != null
                    && db.hasTable("ul_connection_script") != null)
                pSupport.showInfo(wizardFrame, pSupport
                        .getString("ERR_UPGRADE_DB"));
            else
                pSupport.showError(wizardFrame, pSupport
                        .getString("ERR_BAD_SETUP_SCRIPT"));
        }
        
        return success;
    }
    
    protected ConnScriptWizard(JFrame wizardFrame, SCPageController[] pages,
            ProviderSupport pSupport, SCDialogSupport support,
            BaseContainer parentBO, ConnScript newConnScript) {
        super(wizardFrame, pages, pSupport, support, parentBO, newConnScript);
    }
    
    protected String getEditorTitle() {
        return MessageText.format(_ps.getString("MSG_SCRIPT_INFO"),
                _newScript.getVersion(), _newScript.getEventName(), "")
                .toString();
    }
    
    protected boolean addNewScript(Script script) throws Exception {
        return ((ConnScript)script).getParent().add(script);
    }
    
    protected void removeNewScript(Script script) {
        ((ConnScript)script).getParent().remove(script);
    }
}
