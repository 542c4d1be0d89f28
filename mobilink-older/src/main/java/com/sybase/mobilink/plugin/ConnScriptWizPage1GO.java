package com.sybase.mobilink.plugin;

/**
 * Class representing the graphical part of the page used to fill in the
 * necessary information for new connection scripts.
 */
public class ConnScriptWizPage1GO extends ScriptWizPage1GO {
    /**
     * Adds nothing to the base page layout.
     */
    protected ConnScriptWizPage1GO(ProviderSupport pSupport) {
        super(pSupport);
    }
}
