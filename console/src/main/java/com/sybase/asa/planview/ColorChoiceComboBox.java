/*
 * Offers a drop-down of thirteen fixed colour swatches followed by a custom entry that opens a
 * colour chooser, and reports the chosen colour. Items 0 to 12 are ColorFillIcon swatches. Item 13
 * is a SybLabel carrying its own ColorFillIcon, and ColorChoiceRenderer draws either kind.
 * getColor reads the fill colour of whichever item is selected, and setColor maps a colour back to
 * an index, storing unmatched colours in the custom entry. The _ignoreColorChange flag separates
 * programmatic selections from user picks, so only user picks open the chooser in actionPerformed.
 */
package com.sybase.asa.planview;

import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

final class ColorChoiceComboBox extends JComboBox<Object> implements ActionListener {
    /**
     * Draws a rectangle of the fill colour inside a frame made of _borderSize one-pixel outlines
     * in the shadow colour.
     */
    private static final class ColorFillIcon implements Icon {
        protected int _width;
        protected int _height;
        protected Color _fillColor;
        protected Color _shadow;
        protected int _borderSize;

        protected int _fillHeight;
        protected int _fillWidth;

        ColorFillIcon(Color fillColor, int width, int height, int borderSize) {
            _fillColor = fillColor;
            _borderSize = borderSize;
            _width = width;
            _height = height;
            _shadow = Color.black;

            // The fill area is the icon size less the border on each side: width 40, height 16 and
            // border 1 give a 38 by 14 fill.
            _fillWidth = _width - (_borderSize * 2);
            _fillHeight = _height - (_borderSize * 2);
        }

        void setShadow(Color shade) {
            _shadow = shade;
        }

        void setFillColor(Color fillColor) {
            _fillColor = fillColor;
        }

        Color getFillColor() {
            return _fillColor;
        }

        public int getIconWidth() {
            return _width;
        }

        public int getIconHeight() {
            return _height;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color tempColor = g.getColor(); // store the previous color

            if (_borderSize > 0) {
                g.setColor(_shadow);
                // Each pass draws one outline a pixel further in; drawRect covers its width plus
                // one pixel, hence the minus one, so the outermost ring fits the icon exactly.
                for (int i = 0; i < _borderSize; ++i) {
                    g.drawRect(x + i, y + i, _width - i * 2 - 1, _height - i * 2 - 1);
                }
            }
            g.setColor(_fillColor);
            g.fillRect(x + _borderSize, y + _borderSize, _fillWidth, _fillHeight);
            g.setColor(tempColor); // restore the previous color
        }
    }

    /**
     * Renders swatches as an icon only and the custom label as its icon plus text, coloured from
     * the look-and-feel's ComboBox keys for the selected or normal state.
     */
    private static final class ColorChoiceRenderer extends DefaultListCellRenderer {
        ColorChoiceRenderer() {
            setOpaque(true);
        }

        public Component getListCellRendererComponent(JList list,
                                                      Object value,
                                                      int index,
                                                      boolean isSelected,
                                                      boolean cellHasFocus) {

            // A null value, as for an empty selection, clears both text and icon.
            if (value == null) {
                setText("");
                setIcon(null);
            } else {
                if (isSelected) {
                    setBackground(UIManager.getColor("ComboBox.selectionBackground"));
                    setForeground(UIManager.getColor("ComboBox.selectionForeground"));
                    if (value instanceof ColorFillIcon) {
                        setIcon((ColorFillIcon)value);
                        setText("");
                    } else if (value instanceof JLabel) {
                        JLabel lab = (JLabel)value;
                        setIcon(lab.getIcon());
                        setText(lab.getText());
                    }
                } else {
                    if (value instanceof ColorFillIcon) {
                        setIcon((ColorFillIcon)value);
                        setText("");
                    } else if (value instanceof JLabel) {
                        JLabel lab = (JLabel)value;
                        setIcon(lab.getIcon());
                        setText(lab.getText());
                    }
                    setBackground(UIManager.getColor("ComboBox.background"));
                    setForeground(UIManager.getColor("ComboBox.foreground"));
                }
            }
            return this;
        }
    }

    /**
     * True while setColor changes the selection, so the action events that change causes do not
     * open the colour chooser.
     */
    private boolean _ignoreColorChange;

    ColorChoiceComboBox() {
        super();
        addActionListener(this);

        String custom = AccessPlanViewer.getI18NMessage("customize.color_choice_combobox.custom");
        setRenderer(new ColorChoiceRenderer());

        FontMetrics fm = getFontMetrics(getFont());
        int width = 0;
        int height = fm.getHeight();

        // The preset swatches are as wide as the custom row: its square icon, its label text and
        // the icon-text gap, plus 2 pixels. This keeps every row the same width.
        width = height + 2 + fm.stringWidth(custom) + new SybLabel().getIconTextGap();
        addItem(new ColorFillIcon(Color.black, width, height, 1));
        addItem(new ColorFillIcon(Color.blue, width, height, 1));
        addItem(new ColorFillIcon(Color.cyan, width, height, 1));
        addItem(new ColorFillIcon(Color.darkGray, width, height, 1));
        addItem(new ColorFillIcon(Color.gray, width, height, 1));
        addItem(new ColorFillIcon(Color.green, width, height, 1));
        addItem(new ColorFillIcon(Color.lightGray, width, height, 1));
        addItem(new ColorFillIcon(Color.magenta, width, height, 1));
        addItem(new ColorFillIcon(Color.orange, width, height, 1));
        addItem(new ColorFillIcon(Color.pink, width, height, 1));
        addItem(new ColorFillIcon(Color.red, width, height, 1));
        addItem(new ColorFillIcon(Color.white, width, height, 1));
        addItem(new ColorFillIcon(Color.yellow, width, height, 1));
        // Must stay at index 13, since setColor and setCustomColor address it by that index, after
        // the preset swatches in this order.
        addItem(new SybLabel(custom, new ColorFillIcon(Color.white, height, height, 1), 2));
    }

    /**
     * Returns null when nothing is selected; the custom label's icon is cast to ColorFillIcon,
     * which holds for the item built in the constructor.
     */
    Color getColor() {
        Object o = getSelectedItem();

        if (o instanceof JLabel) {
            return ((ColorFillIcon)((JLabel)o).getIcon()).getFillColor();
        } else if (o instanceof ColorFillIcon) {
            return ((ColorFillIcon)o).getFillColor();
        }
        return null;
    }

    /**
     * color must not be null, since equals is called on it. Matching uses Color.equals, so a
     * colour with a preset's RGB and alpha selects that swatch; any other colour becomes the
     * custom entry's fill.
     */
    void setColor(Color color) {
        _ignoreColorChange = true;
        if (color.equals(Color.black)) {
            setSelectedIndex(0);
        } else if (color.equals(Color.blue)) {
            setSelectedIndex(1);
        } else if (color.equals(Color.cyan)) {
            setSelectedIndex(2);
        } else if (color.equals(Color.darkGray)) {
            setSelectedIndex(3);
        } else if (color.equals(Color.gray)) {
            setSelectedIndex(4);
        } else if (color.equals(Color.green)) {
            setSelectedIndex(5);
        } else if (color.equals(Color.lightGray)) {
            setSelectedIndex(6);
        } else if (color.equals(Color.magenta)) {
            setSelectedIndex(7);
        } else if (color.equals(Color.orange)) {
            setSelectedIndex(8);
        } else if (color.equals(Color.pink)) {
            setSelectedIndex(9);
        } else if (color.equals(Color.red)) {
            setSelectedIndex(10);
        } else if (color.equals(Color.white)) {
            setSelectedIndex(11);
        } else if (color.equals(Color.yellow)) {
            setSelectedIndex(12);
        } else {
            setSelectedIndex(13);
            Object o = getSelectedItem();

            if (o instanceof JLabel) {
                ((ColorFillIcon)((JLabel)o).getIcon()).setFillColor(color);
                // Fired explicitly so item listeners learn of the new custom colour even when the
                // custom entry was already selected and only its icon's fill changed.
                fireItemStateChanged(new ItemEvent(this,
                                                   ItemEvent.ITEM_STATE_CHANGED,
                                                   selectedItemReminder,
                                                   ItemEvent.SELECTED));
            }
        }
        // Cleared here as well as in actionPerformed, so the flag does not outlive this call.
        _ignoreColorChange = false;
    }

    /**
     * Updates the custom swatch without selecting it or notifying listeners.
     */
    void setCustomColor(Color color) {
        Object item = getItemAt(13);
        if (item instanceof JLabel) {
            JLabel lab = (JLabel)item;

            ((ColorFillIcon)lab.getIcon()).setFillColor(color);
        }
    }

    public void actionPerformed(ActionEvent event) {
        // Only a user selection of the custom entry opens the chooser; picking a preset needs no
        // further work here.
        if (!_ignoreColorChange) {
            Object o = getSelectedItem();

            if (o instanceof JLabel) {
                JLabel lab = (JLabel)o;
    
                // open the color chooser
                Color color = JColorChooser.showDialog(this,
                                                   null,
                                                   ((ColorFillIcon)lab.getIcon()).getFillColor());
    
                // reset icon color to the color selected
                if (color != null) {
                    ((ColorFillIcon)lab.getIcon()).setFillColor(color);
                }
                // Runs even when the chooser returned null on cancel, so listeners are told about
                // the custom entry with whatever fill it now holds.
                selectedItemChanged();   
            }
        } else {
            // this was not actually selected by the user, but programmatically
            // so set _ignoreColorChange to false and move on...
            _ignoreColorChange = false;
        }
    }
}
