package com.sybase.customization;

import java.awt.Component;

/**
 * The CustomizationPage interface defines a page of options
 * shown by a customizer.
 *
 * The lifecycle of this interface begins with 
 * initialize() then a call to getComponent()
 *
 * The lifecycle of this interface ends with a 
 * call to destroy()
 */ 
public interface CustomizationPage {
    
    /**
     * Returns a GUI component to display options
     */ 
    public Component getComponent();

    /**
     * Called before getComponent is called
     */
    public void initialize();

    /**
     * Return the title for this page
     */ 
    public String getTitle();

    /**
     * Returns true if the changes on this page
     * are valid and false otherwise
     */
    public boolean validateChanges();

    /**
     * Shows help for this page
     */
    public void showHelp();

    /**
     * Releases this page
     */
    public void destroy();

}
