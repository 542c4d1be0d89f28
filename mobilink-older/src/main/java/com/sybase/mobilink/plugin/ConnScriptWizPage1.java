/*
 * Adapts the shared script wizard page to connection scripts. The constructor passes in the page
 * title, and the overrides supply the welcome text, the existing connection scripts of the new
 * script's database, and the fixed list of event names offered in the event choice.
 * isExampleScript returns false for every script.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.mobilink.Script;

import java.util.Enumeration;

import javax.swing.JPanel;

/**
 * Wizard page used to fill in the necessary information for new connection
 * scripts.
 */
class ConnScriptWizPage1 extends ScriptWizPage1 {
    protected ConnScriptWizPage1(SCDialogSupport support,
            ProviderSupport pSupport, JPanel gridOverlay, Script newScript) {
        super(support, pSupport, gridOverlay, pSupport
                .getString("MSG_CONN_SCRIPT_WIZ_PAGE1"), newScript);
    }
    
    protected String getWelcomeText() {
        return _ps.getString("SCRIPTW1_LABL_CS_WELCOME");
    }
    
    protected Enumeration getScriptEnum(Script script) {
        // The scripts are reached through the script's database, so newScript must already be tied
        // to a database when the page calls this.
        return ScriptBO.getScripts(script.getDatabase().getConnectionScripts());
    }
    
    protected boolean isExampleScript(Script script) {
        return false;
    }
    
    protected void addEventChoice() {
        // The names are added in alphabetical order, and this order is the order the choice shows.
        // Offering another event means adding a line in its sorted place.
        _eventChoice.addItem("authenticate_parameters");
        _eventChoice.addItem("authenticate_user");
        _eventChoice.addItem("authenticate_user_hashed");
        _eventChoice.addItem("begin_connection");
        _eventChoice.addItem("begin_connection_autocommit");
        _eventChoice.addItem("begin_download");
        _eventChoice.addItem("begin_publication");
        _eventChoice.addItem("begin_synchronization");
        _eventChoice.addItem("begin_upload");
        _eventChoice.addItem("download_statistics");
        _eventChoice.addItem("end_connection");
        _eventChoice.addItem("end_download");
        _eventChoice.addItem("end_publication");
        _eventChoice.addItem("end_synchronization");
        _eventChoice.addItem("end_upload");
        _eventChoice.addItem("handle_error");
        _eventChoice.addItem("handle_odbc_error");
        _eventChoice.addItem("modify_error_message");
        _eventChoice.addItem("modify_last_download_timestamp");
        _eventChoice.addItem("modify_next_last_download_timestamp");
        _eventChoice.addItem("modify_user");
        _eventChoice.addItem("prepare_for_download");
        _eventChoice.addItem("report_error");
        _eventChoice.addItem("report_odbc_error");
        _eventChoice.addItem("synchronization_statistics");
        _eventChoice.addItem("time_statistics");
        _eventChoice.addItem("upload_statistics");
    }
}
