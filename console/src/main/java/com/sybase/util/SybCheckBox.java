/*
 * A JCheckBox that parses an embedded mnemonic marker out of every label it is given and shows the
 * label without the marker. Except on macOS, it also sets the mnemonic key and the underlined
 * index from the parse. Constructors that take a label pass null to the superclass, then route the
 * label through setTextWithEmbeddedMnemonic so it is parsed. The parse is kept in _em so that
 * setMnemonic and setModel can rebuild the label from the original text.
 */
package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JCheckBox;

public class SybCheckBox extends JCheckBox implements EmbeddedMnemonicComponent
{
    /**
     * Parse of the current label; null until a label has been set and while one is being replaced.
     */
    protected EmbeddedMnemonic _em = null;


    public SybCheckBox() {
        super();
    }

    public SybCheckBox(Action action) {
        super(action);
        setTextWithEmbeddedMnemonicFromAction(action);
    }

    public SybCheckBox(Icon icon) {
        super(icon);
    }

    public SybCheckBox(Icon icon, boolean selected) {
        super(icon, selected);
    }

    public SybCheckBox(String label) {
        super();
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBox(String label, boolean selected) {
        // The cast selects the (String, boolean) superclass constructor, which would otherwise be
        // ambiguous with null; the real label is applied afterwards.
        super((String) null, selected);
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBox(String label, Icon icon) {
        super(icon);
        setTextWithEmbeddedMnemonic(label);
    }

    public SybCheckBox(String label, Icon icon, boolean selected) {
        super(null, icon, selected);
        setTextWithEmbeddedMnemonic(label);
    }


    public EmbeddedMnemonic getEmbeddedMnemonic() {
        return _em;
    }


    public void setText(String text) {
        setTextWithEmbeddedMnemonic(text);
    }


    /**
     * Puts the original, marker-bearing text back on the superclass and records the key in _em
     * before the Swing mnemonic is updated.
     */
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
        super.setMnemonic(key);
    }


    protected void setTextWithEmbeddedMnemonic(String text) {
        // Captured before the new text is parsed, so a mnemonic set earlier is carried over when
        // the new label has no marker.
        int mnemonic = getMnemonic();
        EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(text);

        if ((em.getMnemonic() == '\0') && (mnemonic != 0)) {
            em.setMnemonic(mnemonic);
        }

        _em = null;     // Cleared while the text is being replaced

        super.setText(em.textWithoutMnemonic);

        if(!Platform.isMacOS()) {
            super.setMnemonic(em.c);
            super.setDisplayedMnemonicIndex(em.index);
        }

        // Set only after the superclass holds the stripped label and the mnemonic.
        _em = em;
    }

    /**
     * Runs only for a non-null action without MNEMONIC_KEY and with a non-empty NAME, which is
     * then parsed as the label.
     */
    protected void setTextWithEmbeddedMnemonicFromAction(Action action) {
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
