/*
 * Offers 13 named colors plus a Custom entry at index 13. Each entry is a JLabel whose icon is a
 * ColorFillIcon swatch, and getColor simply reads the fill of the selected label's swatch.
 * setColor maps a color to an index by exact ARGB match; any other color selects Custom and
 * repaints its swatch. When the user picks Custom, actionPerformed opens a JColorChooser titled
 * from the strings kept by the last setColor call. _ignoreColorChange lets the action event caused
 * by a programmatic selection pass without opening that dialog.
 */
package com.sybase.central.editor;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.SwingConstants;

class ColorChoiceComboBox extends JComboBox<JLabel> implements ActionListener {

    ColorChoiceComboBox() {
        int iconHeight;

        // The swatch is two pixels shorter than a text line so it fits the row. For example, a
        // font height of 16 gives a 14 by 14 swatch with a 1-pixel border and a 12 by 12 fill.
        iconHeight = this.getFontMetrics(this.getFont()).getHeight() - 2;

        this.addActionListener(this);
        this.setRenderer(new ColorChoiceRenderer());

        this.addItem(new JLabel(ResourceManager.getI18NMessage("Black"), new ColorFillIcon(Color.black, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Blue"), new ColorFillIcon(Color.blue, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Cyan"), new ColorFillIcon(Color.cyan, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("DarkGray"), new ColorFillIcon(Color.darkGray,
                iconHeight, iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Gray"), new ColorFillIcon(Color.gray, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Green"), new ColorFillIcon(Color.green, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("LightGray"), new ColorFillIcon(Color.lightGray,
                iconHeight, iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Magenta"), new ColorFillIcon(Color.magenta,
                iconHeight, iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Orange"), new ColorFillIcon(Color.orange, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Pink"), new ColorFillIcon(Color.pink, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Red"), new ColorFillIcon(Color.red, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("White"), new ColorFillIcon(Color.white, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));
        this.addItem(new JLabel(ResourceManager.getI18NMessage("Yellow"), new ColorFillIcon(Color.yellow, iconHeight,
                iconHeight, 1), SwingConstants.CENTER));

        // Custom starts as white and is the last item, which fixes it at index 13 for setColor and
        // setCustomColor.
        _customItem = new JLabel(ResourceManager.getI18NMessage("Custom"), new ColorFillIcon(Color.white, iconHeight,
                iconHeight, 1), SwingConstants.LEFT);

        this.addItem(_customItem);
    }

    Color getColor() {
        Object obj = this.getSelectedItem();

        if (obj instanceof JLabel) {
            // Every item added by the constructor carries a ColorFillIcon, so this cast holds for
            // them.
            return ((ColorFillIcon) ((JLabel) obj).getIcon()).getFillColor();
        }

        // Handles a bare swatch as the selected item, the other value shape ColorChoiceRenderer
        // draws. With nothing selected, null is returned.
        if (obj instanceof ColorFillIcon) {
            return ((ColorFillIcon) obj).getFillColor();
        }

        return null;
    }

    /**
     * Passes null title parts, so a later Custom dialog opened from this selection gets an empty
     * title.
     */
    void setColor(Color color) {
        this.setColor(color, null, null);
    }

    void setColor(Color color, String what, String how) {
        // JComboBox fires an action event synchronously inside setSelectedIndex, and
        // actionPerformed consumes this flag there so the chooser dialog stays closed.
        _ignoreColorChange = true;

        _what = what;
        _property = how;

        // getRGB includes alpha, so only exact ARGB matches count. For example, black at alpha 128
        // falls through to Custom.
        if (color.getRGB() == Color.black.getRGB())
            this.setSelectedIndex(0);
        else if (color.getRGB() == Color.blue.getRGB())
            this.setSelectedIndex(1);
        else if (color.getRGB() == Color.cyan.getRGB())
            this.setSelectedIndex(2);
        else if (color.getRGB() == Color.darkGray.getRGB())
            this.setSelectedIndex(3);
        else if (color.getRGB() == Color.gray.getRGB())
            this.setSelectedIndex(4);
        else if (color.getRGB() == Color.green.getRGB())
            this.setSelectedIndex(5);
        else if (color.getRGB() == Color.lightGray.getRGB())
            this.setSelectedIndex(6);
        else if (color.getRGB() == Color.magenta.getRGB())
            this.setSelectedIndex(7);
        else if (color.getRGB() == Color.orange.getRGB())
            this.setSelectedIndex(8);
        else if (color.getRGB() == Color.pink.getRGB())
            this.setSelectedIndex(9);
        else if (color.getRGB() == Color.red.getRGB())
            this.setSelectedIndex(10);
        else if (color.getRGB() == Color.white.getRGB())
            this.setSelectedIndex(11);
        else if (color.getRGB() == Color.yellow.getRGB())
            this.setSelectedIndex(12);
        else {
            // see about editing the actual custom color...

            this.setSelectedIndex(13);

            // The swatch is recolored after the selection change, so the ignored action event has
            // already fired by now.
            Object obj = this.getSelectedItem();

            if (obj instanceof JLabel) {
                ((ColorFillIcon) ((JLabel) obj).getIcon()).setFillColor(color);
                // If Custom was already selected, reselecting the same object fires no item event.
                // This manual SELECTED event tells listeners the color changed anyway.
                this.fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder,
                        ItemEvent.SELECTED));
            }
        }

        // Cleared again for the case where no action event consumed the flag.
        _ignoreColorChange = false;
    }

    void setCustomColor(Color custom) {
        // Index 13 is the Custom entry. Its swatch changes without selecting it or notifying
        // listeners.
        Object obj = this.getItemAt(13);

        if (obj instanceof JLabel) {
            ((ColorFillIcon) ((JLabel) obj).getIcon()).setFillColor(custom);
        }

    }

    // ******** ActionListener support

    public void actionPerformed(ActionEvent e) {
        if (_ignoreColorChange) {
            _ignoreColorChange = false;
        } else {
            Object obj = this.getSelectedItem();

            // Named entries need no handling here; listeners read the choice through getColor.
            if (obj == _customItem) {
                JLabel label = (JLabel) obj;
                StringBuffer sb;

                sb = new StringBuffer();

                // Builds the dialog title. Both parts give "what - property", one part alone gives
                // that part, and neither gives an empty title.
                if ((_what != null) && (_what.length() > 0)) {
                    sb.append(_what);
                }

                if ((_property != null) && (_property.length() > 0)) {
                    if (sb.length() > 0)
                        sb.append(" - ");

                    sb.append(_property);
                }

                // Closes the drop-down before the modal chooser opens so the popup does not stay
                // open behind it.
                this.hidePopup();

                // The chooser starts at the current Custom color and returns null on cancel, which
                // leaves the swatch unchanged.
                Color choice = JColorChooser.showDialog(this, sb.toString(), ((ColorFillIcon) label.getIcon())
                        .getFillColor());

                if (choice != null) {
                    ((ColorFillIcon) label.getIcon()).setFillColor(choice);
                }

                // Fires DESELECTED then SELECTED for the same item, so listeners reread the color
                // even after a cancel.
                this.selectedItemChanged();
            }
        }
    }

    /**
     * Set by setColor and consumed by the next action event.
     */
    private boolean _ignoreColorChange = false;

    /**
     * First part of the chooser title; may be null or empty.
     */
    private String _what = null;

    /**
     * Second part of the chooser title, placed after " - " when both parts are present.
     */
    private String _property = null;

    /**
     * Kept so actionPerformed can recognise the Custom entry by identity.
     */
    private JLabel _customItem;
}
