/*
 * Draws combo-box cells whose values are bare ColorFillIcon swatches or JLabels, copying a label's
 * icon and text onto this single reused renderer; a null value gives an empty cell.
 */
package com.sybase.central.editor;

import java.awt.Component;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JLabel;
import javax.swing.JList;

class ColorChoiceRenderer extends DefaultListCellRenderer {

    public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
            boolean cellHasFocus) {
        if (value == null) {
            setText("");
            setIcon(null);

        } else {
            // Treats a selected row as focused too, so it gets the focus border. The text that
            // super sets from toString is replaced below.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus || isSelected);

            if (value instanceof ColorFillIcon) {
                setIcon((ColorFillIcon) value);
                setText("");
            } else if (value instanceof JLabel) {
                JLabel label = (JLabel) value;
                setIcon(label.getIcon());
                setText(label.getText());
            }
        }

        return this;
    }
}
