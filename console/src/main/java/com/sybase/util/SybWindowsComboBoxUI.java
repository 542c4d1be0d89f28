package com.sybase.util;

import com.sun.java.swing.plaf.windows.WindowsComboBoxUI;

import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ComboBoxEditor;
import javax.swing.JComponent;
import javax.swing.JTextField;
import javax.swing.border.Border;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * A version of <code>WindowsComboBoxUI</code> whose editor has an almost invisible
 * border and selects all of its text when an item is set while it has focus.
 */
public class SybWindowsComboBoxUI extends WindowsComboBoxUI
{
    /**
     * Swing calls this reflectively when the class is registered as a UI delegate; each combo box
     * gets its own instance.
     */
    public static ComponentUI createUI(JComponent c)
    {
        return new SybWindowsComboBoxUI();
    }


    // Start of overridden methods.

    /**
     * Creates the editor with a minimal border.
     */
    protected ComboBoxEditor createEditor()
    {
        return new MyComboBoxEditor();
    }

    // End of overridden methods.


    /**
     * Has minimal (invisible) border and selects all text when an item is set
     * while the editor has focus.
     */
    static class MyComboBoxEditor extends BasicComboBoxEditor.UIResource
    {
        MyComboBoxEditor()
        {
            // Nine columns, matching the field size the basic editor uses.
            editor = new AlmostBorderlessTextField("", 9);
        }


        // Start of overriding methods.

        /**
         * Sets the combo to the supplied item and, if the editor has focus,
         * selects all of its text.
         */
        public void setItem(Object item)
        {
            super.setItem(item);
            // Selecting all only while focused means typing replaces the shown value, without
            // moving the selection in fields the user is not editing.
            if (editor.hasFocus())
            {
                editor.selectAll();
            }
        }

        // End of overriding methods.
    }

    /**
     * Has minimal (invisible) border and ignores border changes.
     */
    static class AlmostBorderlessTextField extends JTextField
    {
        public AlmostBorderlessTextField(String text, int columns)
        {
            super(text, columns);
            Insets it = getMargin();
            // Turn the margins into an empty border of precisely that size.
            super.setBorder(BorderFactory.createEmptyBorder(it.top,it.left,it.bottom,it.right));
        }

        // Ignores setText calls with the value the component already has,
        // so that any selection is retained.
        public void setText(String text)
        {
            // getText never returns null here, but a null argument compares unequal and is passed
            // on to super.
            if (getText().equals(text))
                return;

            super.setText(text);

        }

        // Border changes from outside are ignored; the border set in the
        // constructor is kept.
        public void setBorder(Border b)
        {
        }
    }
}
