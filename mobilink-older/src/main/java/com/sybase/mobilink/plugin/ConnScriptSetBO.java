/*
 * Provides the tree container for a server's connection scripts. open fills it with a wizard item
 * followed by one ConnScriptBO per script, and getHeadingInfo defines the four list columns. The
 * context menu offers a single test-script command whose id, 3001, is the value onCommand matches
 * to open the test dialog against the scripts' database, so the two numbers must stay equal. open
 * does its work only while _isOpened is false, and it calls close before adding children.
 */
package com.sybase.mobilink.plugin;

import com.sybase.mobilink.ConnectionScript;
import com.sybase.mobilink.ConnectionScriptSet;

import java.util.Enumeration;

import javax.swing.JFrame;

/**
 * Represents a set of connection scripts on a Mobilink server.
 */
public class ConnScriptSetBO extends BaseContainer {
    protected ConnScriptSetBO(MLPlugin parent, BaseContainer parentContainer,
            ConnectionScriptSet connScripts) {
        super(parent, parentContainer, false,
                ProviderSupport.get(parent).getString("D_CONN_SCRIPTS"));
        
        this._connScripts = connScripts;
        this._pSupport = ProviderSupport.get(parent);
    }
    
    public ConnectionScriptSet getConnScripts() {
        return _connScripts;
    }
    
    public com.sybase.central.SCHeader[] getHeadingInfo() {
        String versionHeading = _pSupport.getString("H_VERSION");
        String eventHeading = _pSupport.getString("H_EVENT");
        String langHeading = _pSupport.getString("H_SCRIPT_LANG");
        String scriptHeading = _pSupport.getString("H_SCRIPT");
        
        // Indices 0 to 3 fix the column order as version, event, language and script, with widths
        // 150, 150, 100 and 270.
        return new com.sybase.central.SCHeader[] {
                new com.sybase.central.SCHeader(versionHeading, 0,
                        150),
                new com.sybase.central.SCHeader(eventHeading, 1,
                        150),
                new com.sybase.central.SCHeader(langHeading, 2, 100),
                new com.sybase.central.SCHeader(scriptHeading, 3, 270), };
    }
    
    public com.sybase.central.SCMenu getContextMenu() {
        // The menu is built on the first request, and the same instance is returned on every later
        // call.
        if (_contextMenu == null) {
            _contextMenu = new com.sybase.central.DefaultSCMenu(
                    "context menu");
            String menuName = _pSupport.getString("M_TEST_SCRIPT");
            String hint = _pSupport.getString("HINT_TEST_SCRIPT");
            
            // menu item for the test script command (3001)
            com.sybase.central.DefaultSCMenuItem testScriptMenuItem = new com.sybase.central.DefaultSCMenuItem(
                            2, menuName, hint,
                            3001);
            // The mnemonic is read from its own resource key, separate from the label and hint.
            testScriptMenuItem.setMnemonic(_pSupport
                    .getMnemonic("M_MNEM_TEST_SCRIPT"));
            _contextMenu.addItem(testScriptMenuItem);
        }
        
        return _contextMenu;
    }
    
    public void onCommand(JFrame frame, int command, Enumeration contexts,
            int scope) {
        switch (command) {
        // Commands other than 3001 fall through the switch and do nothing here.
        case 3001: // test script
            TestScriptDialog.displayTestScriptDialog(frame, _provider,
                    _connScripts.getDatabase());
            
            break;
        }
    }
    
    public void open(int scope) {
        if (_isOpened == true)
            return;
        
        close();
        
        // The wizard item is added first, ahead of the scripts.
        addItem(new ConnScriptWizardBO(this._provider, this));
        
        // ScriptBO.getScripts turns the set into an enumeration, and each element is cast to
        // ConnectionScript.
        for (Enumeration iter = ScriptBO.getScripts(_connScripts); iter
                .hasMoreElements();) {
            ConnectionScript script = (ConnectionScript)iter.nextElement();
            addItem(new ConnScriptBO(_provider, this, script));
        }
        
        _isOpened = true;
    }
    
    private ProviderSupport _pSupport;
    
    private com.sybase.central.DefaultSCMenu _contextMenu = null;
    private ConnectionScriptSet _connScripts = null;
}
