package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.JMenu;

/**
 * This class is used to extend the Swing's JMenu.  Swing implementation of JMenu does not
 * handle mnemonic key well for all language, therefore we need to customize the class.
 */
public class SybMenu extends JMenu implements EmbeddedMnemonicComponent
{
    /**
     * The mnemonic information of this menu
     */
    protected EmbeddedMnemonic _em = null;


    /**
     * Creates a JMenu with no text.
     */
    public SybMenu()
    {
    }


    /**
     * Creates a menu whose properties are taken from the Action supplied.
     *
     * @param action The action to bind this menu to.
     */
    public SybMenu(Action action)
    {
        // The _em initializer runs only after super(action) returns, which resets anything the
        // overridden setters stored during the superclass constructor. The action's name is
        // therefore parsed again here.
        super(action);

        // Update the Embedded Mnemonic stuff.
        setTextWithEmbeddedMnemonicFromAction(action);
    }


    /**
     * Creates a menu with the given text, which can contain an embedded mnemonic.
     *
     * @param s The text to put on the label of the menu.
     */
    public SybMenu(String s)
    {
        // The text goes through the embedded-mnemonic parser rather than to JMenu(String).
        setTextWithEmbeddedMnemonic(s);
    }


    /**
     * Creates a menu with text and specifying whether the menu should be a tear-off menu or not.
     * Note this can be different depending on the look and feel--for example this is not possible
     * in metal, but is possible in Windows look and feel.
     *
     * @param s The text to put on the label of the menu.
     * @param b If true the menu can be torn off.
     */
    public SybMenu(String s, boolean b)
    {
        // This constructor does not go through setTextWithEmbeddedMnemonic itself.
        super(s, b);
    }


    /**
     * Returns the EmbeddedMnemonic for this menu.
     *
     * @return The embedded mnemonic information for this menu.
     */
    public EmbeddedMnemonic getEmbeddedMnemonic()
    {
        return _em;
    }


    //- PUBLIC METHODS - INTERNAL USE
    /**
     * Forwards to the JMenu to set the action and then sets the text using the action information.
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
     * Sets the text of the label of the menu--the text can be an EmbeddedMnemonic
     *
     * @param text The text to set.
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    public void setText(String text)
    {
        setTextWithEmbeddedMnemonic(text);
    }


    /**
     * Sets the mnemonic for the menu.
     *
     * @param c An int specifying the mnemonic to use.
     *
     * @see javax.swing.AbstractButton#setMnemonic
     */
    public void setMnemonic(int c)
    {
        if (_em != null)
        {
            // Only when text was parsed before: the stored original text is put back on the menu
            // and the new mnemonic is recorded in _em.
            super.setText(_em.getOriginalText());
            _em.setMnemonic(c);
        }

        // Unlike SybMenuItem, the menu receives the mnemonic on every platform.
        super.setMnemonic(c);
    }


    /**
     * Sets the mnemonic for the menu--please note this of type char--most other calls use the int
     * version.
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

        super.setMnemonic(c);
    }


    /**
     * Sets the text with an embedded mnemonic.
     *
     * @param s The text to set (some of it can be an EmbeddedMnemonic).
     *
     * @see EmbeddedMnemonic#EmbeddedMnemonic
     */
    public void setTextWithEmbeddedMnemonic(String s)
    {
		// Preserve an explicitly set mnemonic character
		int nPreservedMnemonic = getMnemonic();

		// Create EmbeddedMnemonic from the string.
        EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(s);
        
		// revert to our original mnemonic if there was one set
		if (em.getMnemonic() == '\0' && nPreservedMnemonic != 0)
			em.setMnemonic(nPreservedMnemonic);
        
		// Make the em's components visible
        super.setMnemonic(em.c);
        // Mnemonic first, then text, then the displayed index. Setting the mnemonic or text lets
        // AbstractButton pick its own underline position, so the parsed index must be applied
        // last.
        super.setText(em.textWithoutMnemonic);
        super.setDisplayedMnemonicIndex(em.index);

        // Store the EmbeddedMnemonic.
        _em = em;
    }


    /**
     * Sets the text of a menu using the text found in an action.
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
                // When the action defines MNEMONIC_KEY, its name is not parsed.
                setTextWithEmbeddedMnemonic(sMenuName);
            }
        }
    }
    
    @Override
    public void setModel(ButtonModel model)
    {
        // A new ButtonModel carries its own mnemonic, so the stored original text is parsed again
        // to restore this menu's mnemonic and underline. _em is still null when this runs during
        // construction.
        super.setModel(model);
        
        if (_em != null)
        {
            setTextWithEmbeddedMnemonic(_em.originalText);
        }
    }
}
