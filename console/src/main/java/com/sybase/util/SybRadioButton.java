package com.sybase.util;

import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.DefaultButtonModel;
import javax.swing.Icon;
import javax.swing.JRadioButton;

/**
 * Class JRadioButton automatically mnemonic-aware.
 */
public class SybRadioButton extends JRadioButton implements EmbeddedMnemonicComponent
{
    /**
     * Null until text with an embedded mnemonic has been set; it keeps the original text so the
     * mnemonic can be applied again later.
     */
    protected EmbeddedMnemonic _em = null;

    /**
     * Creates an unselected radio button with no text or icon.
     */
    public SybRadioButton()
    {
        super();
    }

    /**
     * Creates a radiobutton where properties are taken from the Action supplied.
     */
    public SybRadioButton(Action a)
    {
        super(a);
        
        setTextWithEmbeddedMnemonicFromAction(a);
    }

    /**
     * Creates an unselected radiobutton with the specified image but no text.
     */
    public SybRadioButton(Icon icon)
    {
        super(icon);
    }

    /**
     * Creates a radio button with the specified image and selection state,
     * but no text. 
     */
    public SybRadioButton(Icon icon, boolean selected)
    {
        super(icon, selected);
    }

    /**
     * Creates an unselected radio button with the specified text.
     */
    public SybRadioButton(String text)
    {
        // Text goes through setTextWithEmbeddedMnemonic so the embedded mnemonic marker is
        // stripped and applied.
        super();
        setTextWithEmbeddedMnemonic(text);
    }

    /**
     * Creates a radio button with the specified text and selection state.
     */
    public SybRadioButton(String text, boolean selected)
    {
        // A null text is passed to super and the real text is set afterwards, so the marker never
        // reaches the displayed label.
        super((String)null, selected);
        
        setTextWithEmbeddedMnemonic(text);
    }

    /**
     * Creates a radio button that has the specified text and image, and that
     * is initially unselected.
     */
    public SybRadioButton(String text, Icon icon)
    {
        super(icon);
        setTextWithEmbeddedMnemonic(text);
    }

    /**
     * Creates a radio button that has the specified text, image,
     * and selection state.
     */
    public SybRadioButton(String text, Icon icon, boolean selected)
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
     * Sets the keyboard mnemonic (keycode) from which a keyboard alternative selection is made.
     */
    public void setMnemonic(int mnemonic)
    {
        // Setting the lowlevel mnemonic deletes the previous mnemonic key so we have to reset it in the original text.
        if (_em != null)
        {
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
     * Sets the keyboard mnemonic (char) from which a keyboard alternative selection is made.
     */
    public void setMnemonic(char mnemonic)
    {
        // Setting the lowlevel mnemonic deletes the previous mnemonic key so we have to reset it in the original text.
        if (_em != null)
        {
            super.setText(_em.getOriginalText());
            // Compute the embedded mnemonic.
            _em.setMnemonic(mnemonic);
        }
        // Unlike the int overload, this one also sets the mnemonic on Mac OS.
        super.setMnemonic(mnemonic);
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
     * Takes the text with embedded mnemonic from the action's name.
     */
    protected void setTextWithEmbeddedMnemonicFromAction(Action a)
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

    protected void processKeyEvent(KeyEvent e)
    {
        if (e.getID() == KeyEvent.KEY_RELEASED)
        {
            int keyCode = e.getKeyCode();
            // Only unmodified up and down arrows are handled; any other key, or one left
            // unhandled, reaches the default processing.
            if (((keyCode == KeyEvent.VK_UP) || (keyCode == KeyEvent.VK_DOWN)) && (e.getModifiers() == 0) && transferFocusForArrowKey(keyCode))
            {
                e.consume();
            }
        }
        if (!e.isConsumed())
        {
            super.processKeyEvent(e);
        }
    }

    private boolean transferFocusForArrowKey(int keyCode)
    {
        boolean transfered = false;
        ButtonModel model = this.getModel();
        // Group membership is read from DefaultButtonModel only; other models never move focus.
        if (model instanceof DefaultButtonModel)
        {
            DefaultButtonModel buttonModel = (DefaultButtonModel)model;
            ButtonGroup group = buttonModel.getGroup();
            if (group == null)
            {
                return transfered;
            }
            ArrayList buttonsList = new ArrayList(group.getButtonCount());
            Enumeration groupEnum = group.getElements();
            int index = 0;
            int defaultIndex = -1;
            while (groupEnum.hasMoreElements())
            {
                AbstractButton button = (AbstractButton)groupEnum.nextElement();
                buttonsList.add(button);
                if (button.isSelected())
                {
                    defaultIndex = index;
                }
                index++;
            }
            // With no button selected, the arrow keys do nothing.
            if (defaultIndex != -1)
            {
                int buttonCount = group.getButtonCount();
                int nextIndex = defaultIndex;
                // Moves in a circle past hidden or disabled buttons, and stops once it comes back
                // to the selected button.
                while (true)
                {
                    // Switch to next: UP->previous, DOWN->next.
                    if (keyCode == KeyEvent.VK_DOWN)
                    {
                        nextIndex++;
                        // Cycle to first one.
                        if (nextIndex == buttonCount)
                        {
                            nextIndex = 0;
                        }
                    }
                    else
                    {
                        nextIndex--;
                        // Cycle to last one.
                        if (nextIndex < 0)
                        {
                            nextIndex = buttonCount - 1;
                        }
                    }
                    // We ran-out of items.
                    if (nextIndex == defaultIndex)
                    {
                        break;
                    }
                    AbstractButton nextButton = (AbstractButton)buttonsList.get(nextIndex);
                    // Check next one.
                    if (nextButton.isVisible() && nextButton.isEnabled())
                    {
                        // Activate and focus next radio button.
                        nextButton.setSelected(true);
                        nextButton.requestFocus();
                        transfered = true;
                        break;
                    }
                }
            }
        }
        return transfered;
    }

    public void setModel(ButtonModel newModel)
    {
        super.setModel(newModel);
        // A new model loses the mnemonic, so the original text is parsed again to reapply it.
        if (_em != null)
        {
            setTextWithEmbeddedMnemonic(_em.originalText);
        }
    }
}
