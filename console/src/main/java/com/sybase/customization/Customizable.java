package com.sybase.customization;

import javax.swing.Icon;

/**
 * Classes implementing this interface may be edited through a customization
 * dialog that is hosted from a CustomizerHost.
 * <p>
 * getCustomizationPages() returns the CustomizationPage[] objects which 
 * describe to the CustomizerHost how to display pages
 * <p>
 * The getCustomizationGroupIcon and getCustomizationGroupTitle() return a 
 * categorical icon and title for the entire group of options contained by this class
 */
public interface Customizable {

    // return the definition for the customizable data
    public CustomizationPage[] getCustomizationPages();

    // iconic image used as a category for the tree objects
    public Icon getCustomizationGroupIcon();

    // title used as the category name for the tree objects
    public String getCustomizationGroupTitle();

    // implementation should apply any pending changes
    public void acceptChanges();

    // implementation should discard any pending changes
    public void rejectChanges();

    // return the host that contains this customizer
    public CustomizerHost getCustomizerHost();

    // set the host that contains this customizer
    public void setCustomizerHost(CustomizerHost host);

}
