package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JRadioButtonMenuItem;

/**
 * Class JRadioButtonMenuItem automatically mnemonic-aware.
 */
public class SybRadioButtonMenuItem extends JRadioButtonMenuItem implements EmbeddedMnemonicComponent
{
    /**
     * Null until text has been set through setTextWithEmbeddedMnemonic.
     */
    private EmbeddedMnemonic _em = null;

    public SybRadioButtonMenuItem()
    {
        super();
    }

    public SybRadioButtonMenuItem(Action a)
    {
        super(a);
        setTextWithEmbeddedMnemonicFromAction(a);
    }

    public SybRadioButtonMenuItem(Icon icon)
    {
        super(icon);
    }

    public SybRadioButtonMenuItem(Icon icon, boolean selected)
    {
        super(icon, selected);
    }

    public SybRadioButtonMenuItem(String text)
    {
        // Text is set after the implicit super() so the marker is stripped rather than displayed.
        setTextWithEmbeddedMnemonic(text);
    }

    public SybRadioButtonMenuItem(String text, boolean selected)
    {
        super((String)null, selected);
        setTextWithEmbeddedMnemonic(text);
    }

    public SybRadioButtonMenuItem(String text, Icon icon)
    {
        super(icon);
        setTextWithEmbeddedMnemonic(text);
    }

    public SybRadioButtonMenuItem(String text, Icon icon, boolean selected)
    {
        super(null, icon, selected);
        setTextWithEmbeddedMnemonic(text);
    }

    public EmbeddedMnemonic getEmbeddedMnemonic()
    {
        return _em;
    }

    public void setText(String text)
    {
        setTextWithEmbeddedMnemonic(text);
    }

    /**
     * The action name is parsed again after super.setAction has already set the plain action text.
     */
    public void setAction(Action a)
    {
        super.setAction(a);
        
        setTextWithEmbeddedMnemonicFromAction(a);
    }

    public void setMnemonic(int mnemonic)
    {
        if (_em != null)
        {
            // Setting the lowlevel mnemonic deletes the previous mnemonic key so we have to reset it in the original text.
            super.setText(_em.getOriginalText());
            // Compute the embedded mnemonic.
            _em.setMnemonic(mnemonic);
        }
        // On Mac OS we can't set mnemonic or it displays bad orphan mnemonic char.
        if (!Platform.isMacOS())
        {
            super.setMnemonic(mnemonic);
        }
    }

    /**
     * Unlike SybRadioButton, this char overload also skips the mnemonic on Mac OS.
     */
    public void setMnemonic(char mnemonic)
    {
        if (_em != null)
        {
            // Setting the lowlevel mnemonic deletes the previous mnemonic key so we have to reset it in the original text.
            super.setText(_em.getOriginalText());
            // Compute the embedded mnemonic.
            _em.setMnemonic(mnemonic);
        }
        // On Mac OS we can't set mnemonic or it displays bad orphan mnemonic char.
        if (!Platform.isMacOS())
        {
            super.setMnemonic(mnemonic);
        }
    }

    public void setIcon(Icon icon)
    {
        // On Mac OS the icon is not set.
        if (!Platform.isMacOS())
        {
            super.setIcon(icon);
        }
    }

    protected void setTextWithEmbeddedMnemonic(String text)
    {
        // Save possible old mnemonic.
        int oldMnemonic = this.getMnemonic();
        EmbeddedMnemonic newEm = EmbeddedMnemonic.getEmbeddedMnemonic(text);
        // Restore old mnemonic combined with any new embedded mnemonic or none if didn't exist before.
        if ((newEm.getMnemonic() == '\0') && (oldMnemonic != 0))
        {
            newEm.setMnemonic(oldMnemonic);
        }
        // Temporarilly force _em to null to avoid overriding it by setText() or setMnemonic().
        _em = null;
        super.setText(newEm.textWithoutMnemonic);
        // On Mac OS we can't set mnemonic or it displays bad orphan mnemonic char.
        if (!Platform.isMacOS())
        {
            // Set the lower-level mnemonic with extracted char.
            super.setMnemonic(newEm.c);
            super.setDisplayedMnemonicIndex(newEm.index);
        }
        // Set real instance for _em.
        _em = newEm;
    }

    /**
     * Called by setAction() to take the text with embedded mnemonic from the action's name.
     */
    private void setTextWithEmbeddedMnemonicFromAction(Action a)
    {
        // Use NAME as text with embedded mnemonic if no MNEMONIC_KEY defined.
        if ((a != null) && ((Integer)a.getValue(Action.MNEMONIC_KEY) == null))
        {
            String text = (String)a.getValue(Action.NAME);       
            if ((text != null) && (text.length() != 0))
            {
                setTextWithEmbeddedMnemonic(text);
            }
        }
    }
    
    public void setModel(ButtonModel newModel)
    {
        super.setModel(newModel);
        // Replacing the model drops the mnemonic, so it is restored from the original text.
        if (_em != null)
        {
            setTextWithEmbeddedMnemonic(_em.originalText);
        }
    }
}
