package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JMenuItem;

/**
 * This class is used to extend the Swing's JMenuItem.  Swing implementation of JMenuItem does not
 * handle mnemonic key well for all language, therefore we need to customize the class.
 */
public class SybMenuItem extends JMenuItem implements EmbeddedMnemonicComponent
{
    /**
     * The mnemonic information of this menu item.
     */
    protected EmbeddedMnemonic _em = null;


    /**
     * Creates a new menu item (a JMenuItem) with no properties specified.
     */
    public SybMenuItem()
    {
    }


    /**
     * Creates a menu item whose properties are set by the action supplied.
     *
     * @param a The action to use for the properties of the menu item.
     */
    public SybMenuItem(Action a)
    {
        // _em is reset by its initializer after super(a) returns, so the action's name is parsed
        // again here.
        super(a);

        // Update the Embedded Mnemonic stuff.
        setTextWithEmbeddedMnemonicFromAction(a);
    }


    /**
     * Creates a menu with the specified Icon image.
     *
     * @param i The icon to use for this menu item.
     */
    public SybMenuItem(Icon i)
    {
        super(i);
    }


    /**
     * Creates an item for a menu with text and mnemonic.
     *
     * @param s The text of the menu item.
     * @param c The mnemonic to use for the menu item.
     */
    public SybMenuItem(String s, int c)
    {
        super(s, c);
    }


    /**
     * Creates an item for a menu with text.
     *
     * @param s The text of the menu item--this text can contain embedded mnemonics.
     */
    public SybMenuItem(String s)
    {
        setTextWithEmbeddedMnemonic(s);
    }


    /**
     * Creates an item for a menu with text and icon.
     *
     * @param s The text of the menu item--this text can contain embedded mnemonics.
     * @param i The icon for the menu item.
     */
    public SybMenuItem(String s, Icon i)
    {
        // The icon is set first, then the text is parsed for an embedded mnemonic.
        super(i);
        setTextWithEmbeddedMnemonic(s);
    }


    /**
     * Calls JMenuItem.setIcon() unless running on Mac OS, where menu items get no icon.
     */
    public void setIcon(Icon i)
    {
        // If one is on Mac, we do not want Icon
        if (!Platform.isMacOS())
        {
            // On Mac OS the icon is dropped entirely.
            super.setIcon(i);
        }
    }
    
    
    /**
     * Returns the EmbeddedMnemonic for this menu item.
     *
     * @return The embedded mnemonic information for this menu item.
     */
    public EmbeddedMnemonic getEmbeddedMnemonic()
    {
        return _em;
    }


    //- PUBLIC METHODS - INTERNAL USE
    /**
     * Forwards to the JMenuItem to set the action and then sets the text using the action
     * information.
     *
     * @param a The action to set--its name can be an EmbeddedMnemonic.
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    public void setAction(Action a)
    {
        // Forward to super to actually set the action.
        super.setAction(a);

        // Update the Embedded Mnemonic stuff.
        setTextWithEmbeddedMnemonicFromAction(a);
    }


    /**
     * Sets the text of the label of the menu item using an embedded mnemonic.
     *
     * @param text The text to set (can contain the embedded mnemonic.
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    public void setText(String text)
    {
        setTextWithEmbeddedMnemonic(text);
    }


    /**
     * Sets the mnemonic for the menu item.
     *
     * @param c An int specifying the mnemonic to use.
     *
     * @see javax.swing.AbstractButton#setMnemonic
     */
    public void setMnemonic(int c)
    {
        if (_em != null)
        {
            // Restores the stored original text and records the new mnemonic in _em, on every
            // platform.
            super.setText(_em.getOriginalText());

            _em.setMnemonic(c);
        }

        // If one is on Mac, we do not want Mnemonics
        if (!Platform.isMacOS())
        {
            // On Mac OS the button itself never gets a mnemonic, though _em still records it.
            super.setMnemonic(c);
        }
    }


    /**
     * Sets the mnemonic for the menu item--please note this of type char--most other calls use the
     * int version.
     *
     * @param c A char specifying the mnemonic to use.
     *
     * @see javax.swing.AbstractButton#setMnemonic
     */
    public void setMnemonic(char c)
    {
        if (_em != null)
        {
            super.setText(_em.getOriginalText());
            
            _em.setMnemonic(c);
        }

        // If one is on Mac, we do not want Mnemonics
        if (!Platform.isMacOS())
        {
            super.setMnemonic(c);
        }
    }


    /**
     * Sets the text with an embedded mnemonic.
     *
     * @param s The text to set (can contain the embedded mnemonic.
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    protected void setTextWithEmbeddedMnemonic(String s)
    {
        // Preserve an explicitly set mnemonic character
        int nPreservedMnemonic = getMnemonic();
        
        // Create EmbeddedMnemonic from the string.
        EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(s);

        // revert to our original mnemonic if there was one set
        if (em.getMnemonic() == '\0' && nPreservedMnemonic != 0)
            em.setMnemonic(nPreservedMnemonic);
        
        // Mnemonic can only show up if it is defined to be used. Also, we do not 
        // want Mnemonic in Mac.
        _em = null;
        // _em stays null while the superclass setters run. If they call back into the overridden
        // setMnemonic, the previous original text is not restored over the new text.
        super.setText(em.textWithoutMnemonic);
        // A mnemonic is applied only when the text carries a marker and the platform is not Mac
        // OS. Otherwise any mnemonic already on the button is left as it was.
        if (em.index > -1 &&    // If the text has a mnemonic index
            !Platform.isMacOS())
        {
            super.setMnemonic(em.c);
            super.setDisplayedMnemonicIndex(em.index);
        }


        // Store the EmbeddedMnemonic.
        _em = em;
    }


    /**
     * Sets the text of a menu item using the text found in an action.
     *
     * @param a The text information in the action can be an EmbeddedMnemonic.
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    protected void setTextWithEmbeddedMnemonicFromAction(Action a)
    {
        // If there is a mnemonic key defined, we shouldn't get the name (or text) from the action.
        // All text should be retrieved from the getText() function.
        if ((a != null) && ((Integer)a.getValue(Action.MNEMONIC_KEY) == null))
        {
            // Obtain the name from the action.
            String sMenuName = (String)a.getValue(Action.NAME);

            // If something is present, set the text of the JMenu item with an embedded mnemonic.
            if (sMenuName != null && sMenuName.length() != 0)
            {
                // Not reached when the action defines MNEMONIC_KEY or has an empty name.
                setTextWithEmbeddedMnemonic(sMenuName);
            }
        }
    }
    
    
    /**
     * Sets the button model and reapplies the stored embedded mnemonic text.
     * @param model The new model.
     */
    public void setModel(ButtonModel model)
    {
        // A new ButtonModel brings its own mnemonic, so the stored text is parsed again. _em is
        // null when this runs during construction.
        super.setModel(model);
        if (_em != null)
        {
            setTextWithEmbeddedMnemonic(_em.originalText);
        }
    }   
}
