/*
 * A JButton whose text may carry an embedded mnemonic marker. Every text change goes through
 * setTextWithEmbeddedMnemonic, which parses the text with EmbeddedMnemonic and shows the text with
 * the marker removed. Except on macOS, it also sets the Swing mnemonic and the underlined index
 * from that parse. The parse is kept in _em, so later setMnemonic and setModel calls can rebuild
 * the text from the original string.
 */
package com.sybase.util;

import javax.swing.Action;
import javax.swing.ButtonModel;
import javax.swing.Icon;
import javax.swing.JButton;

public class SybButton extends JButton implements EmbeddedMnemonicComponent
{
    /**
     * Parse of the last text given; stays null for the no-argument and icon-only constructors
     * until text is set.
     */
    protected EmbeddedMnemonic _em = null;


    public SybButton() {
        super();
    }

    public SybButton(Action action) {
        super(action);
        setTextWithEmbeddedMnemonicFromAction(action);
    }

    public SybButton(Icon icon) {
        super(icon);
    }

    public SybButton(String label) {
        super();
        setTextWithEmbeddedMnemonic(label);
    }

    public SybButton(String label, Icon icon) {
        super(icon);
        setTextWithEmbeddedMnemonic(label);
    }


    public EmbeddedMnemonic getEmbeddedMnemonic() {
        return _em;
    }


    public void setText(String text) {
        setTextWithEmbeddedMnemonic(text);
    }


    /**
     * When a parse exists, the superclass text is first put back to the original string, marker
     * included, and the key is recorded in _em. On macOS the Swing mnemonic is never set.
     */
    public void setMnemonic(int key) {
        if (_em != null) {
            super.setText(_em.getOriginalText());
            _em.setMnemonic(key);
        }
        if (!Platform.isMacOS()) {
            super.setMnemonic(key);
        }
    }

    public void setMnemonic(char key) {
        if (_em != null) {
            super.setText(_em.getOriginalText());
            _em.setMnemonic(key);
        }
        if (!Platform.isMacOS()) {
            super.setMnemonic(key);
        }
    }


    protected void setTextWithEmbeddedMnemonic(String text) {
        // Read before parsing so that a key set earlier survives new text with no marker, that is,
        // when the parse reports '\0'.
        int mnemonic = getMnemonic();
        EmbeddedMnemonic em = EmbeddedMnemonic.getEmbeddedMnemonic(text);

        if ((em.getMnemonic() == '\0') && (mnemonic != 0)) {
            em.setMnemonic(mnemonic);
        }

        if (!Platform.isMacOS()) {
            super.setMnemonic(em.c);
        }

        super.setText(em.textWithoutMnemonic);

        if (!Platform.isMacOS()) {
            super.setDisplayedMnemonicIndex(em.index);
        }

        // Stored only after the superclass holds the stripped text.
        _em = em;
    }

    /**
     * Acts only when the action has no MNEMONIC_KEY; then a non-empty NAME is parsed for its
     * marker. Otherwise the text JButton took from the action is left as it is.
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
        if (_em != null)
            setTextWithEmbeddedMnemonic(_em.originalText);
    }
}
