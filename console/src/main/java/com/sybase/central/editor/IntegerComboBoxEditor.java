package com.sybase.central.editor;

import javax.swing.BorderFactory;
import javax.swing.plaf.basic.BasicComboBoxEditor;

/**
 * Defines an integer combo box editor.
 */
class IntegerComboBoxEditor extends BasicComboBoxEditor {

    IntegerComboBoxEditor() {
        // Nine columns wide. The empty initial string does not parse, so the field starts at 0.
        editor = new BorderlessIntegerTextField("", 9);
        // The plain empty border replaces the text field's usual border inside the combo box.
        editor.setBorder(BorderFactory.createEmptyBorder(2, 2, 2, 2));
    }

    /**
     * IntegerTextField used as the editor component of the combo box.
     */
    static class BorderlessIntegerTextField extends IntegerTextField {
        BorderlessIntegerTextField(String value, int columns) {
            super(value, columns);
        }
    }
}
