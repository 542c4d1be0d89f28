package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;

/**
 * Check box menu item with an embedded mnemonic in its label; on Mac OS neither mnemonic nor icon
 * is set.
 */
public class SybCheckBoxMenuItem extends JCheckBoxMenuItem implements EmbeddedMnemonicComponent
{
    private EmbeddedMnemonic _em = null;


    public SybCheckBoxMenuItem() {
        super();
    }

    public SybCheckBoxMenuItem(Action action) {
        super(action);
        // Embed the mnemonic from the action's name when the action
        // sets no mnemonic key.
        setTextWithEmbeddedMnemonicFromAction(action);
    }

    public SybCheckBoxMenuItem(Icon icon) {
        super(icon);
    }

    public SybCheckBoxMenuItem(String label) {
        super();
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBoxMenuItem(String label, boolean selected) {
        // Null text, so the label only goes through the mnemonic parsing.
        super(null, selected);
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBoxMenuItem(String label, Icon icon) {
        super(icon);
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBoxMenuItem(String label, Icon icon, boolean selected) {
        super(null, icon, selected);
        setTextWithEmbeddedMnemonic(label);
    }


    public EmbeddedMnemonic getEmbeddedMnemonic() {
        return _em;
    }


    public void setText(String text) {
        setTextWithEmbeddedMnemonic(text);
    }


    public void setMnemonic(int key) {
        if (_em != null) {
            super.setText(_em.getOriginalText());
            _em.setMnemonic(key);
        }
        if(!Platform.isMacOS()) {
            super.setMnemonic(key);
        }
    }


    public void setMnemonic(char key) {
        if (_em != null) {
            super.setText(_em.getOriginalText());
            _em.setMnemonic(key);
        }
        if(!Platform.isMacOS()) {
            super.setMnemonic(key);
        }
    }


    /**
     * In Mac OS, don't set the menu item to have an icon.
     */
    public void setIcon(Icon icon) {
        if(!Platform.isMacOS()) {
            super.setIcon(icon);
        }
    }

    public void setTextWithEmbeddedMnemonic(String text) {
        // Captured first so an existing key survives when the new text embeds none.
        int mnemonic = getMnemonic();
        EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(text);

        if ((em.getMnemonic() == '\0') && (mnemonic != 0)) {
            em.setMnemonic(mnemonic);
        }

        // Kept null while the text changes so a nested setMnemonic does not reuse the previous
        // text.
        _em = null;     // Cleared while the text is being replaced

        super.setText(em.textWithoutMnemonic);

        if(!Platform.isMacOS()) {
            super.setMnemonic(em.c);
            super.setDisplayedMnemonicIndex(em.index);
        }

        _em = em;
    }


    /**
     * Reparses the action's name after super.setAction has applied it.
     */
    public void setAction(Action action) {
        super.setAction(action);
        // Embed the mnemonic from the action's name when the action
        // sets no mnemonic key.
        setTextWithEmbeddedMnemonicFromAction(action);
    }


    /**
     * Skipped when the action is null or has a mnemonic key or an empty or null name.
     */
    private void setTextWithEmbeddedMnemonicFromAction(Action action) {
        if (action == null) {
            return;
        }
        Integer mnemonic = (Integer)action.getValue(Action.MNEMONIC_KEY);
        if (mnemonic == null) {
            String name = (String)action.getValue(Action.NAME);
            if ((name != null) && (name.length() != 0)) {
                setTextWithEmbeddedMnemonic(name);
            }
        }
    }


    public void setModel(ButtonModel newModel) {
        super.setModel(newModel);
        // Reset the displayed text (setModel alters it)
        if (_em != null) {
            setTextWithEmbeddedMnemonic(_em.originalText);
        }
    }

}
