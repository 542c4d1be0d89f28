package com.sybase.JGraph;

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
import javax.swing.SwingConstants;

/**
 *
 * Displays a JComboBox with the colors to choose from plus a custom color.
 */
final class ColorChoiceComboBox extends JComboBox<Object> implements
                                               ActionListener,
                                               JGraphResourceConstants {

    /**
     * If true, the next action event is ignored because the color is being set programmatically
     */
    private boolean _ignoreColorChange;

    /**
     * Construct the Color Chooser combox
     */
    ColorChoiceComboBox(){
        // The combo box is its own action listener, which is how picking the custom entry opens
        // the colour chooser.
        addActionListener(this);
        String customColorString = JGraph.getI18NMessage("customize_dialog.color_choice_combobox.custom");

        // Determine the total width of the icon
        setRenderer(new ColorChoiceRenderer());
        FontMetrics fontMetric = getFontMetrics(getFont());
        int iconHeight = fontMetric.getHeight();

        // Each swatch is as wide as the custom label's icon, gap and text together, so every row
        // renders at the same width. For example, a height of 14, a gap of 4 and text of 60 give
        // 14+2+4+60 = 80.
        int labelIconWidth = iconHeight + 2 + (new JLabel()).getIconTextGap();
        int renderWidth = fontMetric.stringWidth(customColorString) + labelIconWidth;

        // The order of these thirteen items must match the indexes used in setColor(); the custom
        // entry must stay last, at index 13.
        addItem(new ColorFillIcon(Color.black,     renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.blue,      renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.cyan,      renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.darkGray,  renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.gray,      renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.green,     renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.lightGray, renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.magenta,   renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.orange,    renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.pink,      renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.red,       renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.white,     renderWidth, iconHeight, 1));
        addItem(new ColorFillIcon(Color.yellow,    renderWidth, iconHeight, 1));
        // The custom entry is a JLabel whose square icon holds the chosen colour; getColor() and
        // setCustomColor() depend on that structure.
        addItem(new JLabel(customColorString, new ColorFillIcon(Color.white, iconHeight, iconHeight, 1), SwingConstants.LEFT));
    }


    /**
     * Get the color selected.
     * @return        null if selection isn't found
     *                The colo if found.
     */
    Color getColor() {
        Object selItem = getSelectedItem();

        if (selItem instanceof JLabel){
            // For the custom entry the colour is read from its icon, so it reflects the last
            // colour chosen.
            return ((ColorFillIcon) (((JLabel) selItem)).getIcon()).getFillColor();
        }
        else if (selItem instanceof ColorFillIcon){
            return ((ColorFillIcon) selItem).getFillColor();
        }

        // Null is returned only when nothing is selected.
        return null;
    }


    /**
     * Set this color to be the default on this combo box.
     * @param color   Color to set the combox to.
     */
    void setColor(Color color){
        // A null colour leaves the selection unchanged.
        if (color == null)
            return;

        // The flag stops actionPerformed() from opening the chooser while the selection is set in
        // code.
        _ignoreColorChange = true;

        // Colours are matched by their packed ARGB value, so a colour with the same RGB but a
        // different alpha does not match.
        if      (sameColor(color, Color.black))     setSelectedIndex(0);
        else if (sameColor(color, Color.blue))      setSelectedIndex(1);
        else if (sameColor(color, Color.cyan))      setSelectedIndex(2);
        else if (sameColor(color, Color.darkGray))  setSelectedIndex(3);
        else if (sameColor(color, Color.gray))      setSelectedIndex(4);
        else if (sameColor(color, Color.green))     setSelectedIndex(5);
        else if (sameColor(color, Color.lightGray)) setSelectedIndex(6);
        else if (sameColor(color, Color.magenta))   setSelectedIndex(7);
        else if (sameColor(color, Color.orange))    setSelectedIndex(8);
        else if (sameColor(color, Color.pink))      setSelectedIndex(9);
        else if (sameColor(color, Color.red))       setSelectedIndex(10);
        else if (sameColor(color, Color.white))     setSelectedIndex(11);
        else if (sameColor(color, Color.yellow))    setSelectedIndex(12);
        else {
            // A colour outside the fixed list is stored in the custom entry.
            setSelectedIndex(13);

            Object        selItem = getSelectedItem();
            if (selItem instanceof JLabel) {
               ((ColorFillIcon) ((JLabel) selItem).getIcon()).setFillColor(color);
              // An item event is fired by hand because the selected item object does not change
              // when only its icon colour does.
              fireItemStateChanged(new ItemEvent(this, ItemEvent.ITEM_STATE_CHANGED, selectedItemReminder, ItemEvent.SELECTED));
            }
        }

        // The flag is reset here, and also in actionPerformed(); either way it is cleared even if
        // no action event fired.
        _ignoreColorChange = false;
    }


    /**
     * Compare whether two colors are the same.
     * @param color1    Color1 to compare
     * @param color2    Color2 to compare
     * @return          true is colors are the same, false otherwise
     */
    private boolean sameColor(Color color1, Color color2)  {
      return (color1.getRGB() == color2.getRGB());
    }


    /**
     * Set the custom color for this combo box.
     * @param color  Color to set.
     */
    void setCustomColor(Color color) {
        // Index 13 is the custom entry added last in the constructor.
        Object      item = getItemAt(13);

        if (item instanceof JLabel)
           ((ColorFillIcon)((JLabel)item).getIcon()).setFillColor(color);
    }


    /**
     * When an item is selected in the combo box, color changes.
     * @param ev   Event to process.
     */
    public void actionPerformed(ActionEvent ev){
        // An ignored event also clears the flag, so only one programmatic change is swallowed.
        if (!_ignoreColorChange) {
            Object        item = getSelectedItem();

            if (item instanceof JLabel) {
                Color c;
                JLabel label = (JLabel) item;

                // Get the new color from the select custom color item
                c = JColorChooser.showDialog(this, null,
                                             ((ColorFillIcon) label.getIcon()).getFillColor());

                // Update any change in the value of this color
                if (c != null)
                    ((ColorFillIcon) label.getIcon()).setFillColor(c);

                // Selection listeners are notified even when the dialog was cancelled.
                selectedItemChanged();
            }
        } else { 
           _ignoreColorChange = false;
        }
    }


    /**
     *
     * Icon for the color selection
     */
    static final class ColorFillIcon implements Icon {
        /**
         * The fill color to paint
         */
        private Color    _fillColor;

        /**
         * The color used to draw the border
         */
        private Color    _shadow;

        /**
         * The border size for this color box <code>size</code>
         */
        private int       _borderSize;

        /**
         * The height for this color
         */
        private int       _height;

        /**
         * The width for this color
         */
        private int       _width;

        /**
         * The internal fill height for this color
         */
        private int       _fillHeight;

        /**
         * The internal fill width for this color
         */
        private int       _fillWidth;


        /**
         * Construct the Fill color icon.
         */
        ColorFillIcon(Color col, int width, int height, int borderSize){
            _fillColor = col;
            _borderSize = borderSize;
            _width      = width;
            _height     = height;
            _shadow     = Color.black;

            // The fill area sits inside the border on every side, for example 80x14 with a border
            // of 1 fills 78x12.
            _fillWidth  = width - (2 * borderSize);
            _fillHeight = height - (2 * borderSize);
        }


        /**
         * Set the fill color for this icon.
         */
        void setFillColor(Color col){
          _fillColor = col;
        }


        /**
         * Get the fill color for this icon.
         */
        Color getFillColor(){
            return _fillColor;
        }


        /**
         * Return the icon width.
         * @return      returns the icon width.
         */
        public int getIconWidth(){
            return _width;
        }


        /**
         * Return the icon height.
         * @return      returns the icon height.
         */
        public int getIconHeight(){
            return _height;
        }


        /**
         * Paint this icon
         * @param comp      Component to paint on
         * @param g         Graphics to paint to.
         * @param x
         * @param y
         */
        public void paintIcon(Component comp, Graphics g, int x, int y) {
            Color      old = g.getColor();

            if (_borderSize > 0) {
                g.setColor(_shadow);

                // Each pass draws a rectangle one pixel further in, so a border of n pixels is n
                // nested outlines.
                for (int i = 0; i < _borderSize; i++)
                    g.drawRect(x+i, y+i, _width-2*i-1, _height-2*i-1);
            }

            g.setColor(_fillColor);
            g.fillRect(x + _borderSize, y + _borderSize, _fillWidth, _fillHeight);

            // The caller's colour is restored so the renderer keeps drawing in its own colour.
            g.setColor(old);
        }
    }



    /**
     * Renderer for the color fill icon in the combo box.
     */
    private static final class ColorChoiceRenderer 
        extends DefaultListCellRenderer {

        /**
         * Constructor for the color choice renderer.
         */
	private ColorChoiceRenderer(){
            super();
        }


        /**
         * Get the component to render in the combo box for this value
         * @param list            The list.
         * @param value           The value to render.
         * @param index           The current index in the box.
         * @param isSelected      Is this value selected ?
         * @param cellHasFocus    Does this item have focus ?
         * @return                The component to paint.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
  					              boolean isSelected, boolean cellHasFocus){
            JLabel     label;

            // A null value, as for an empty selection, renders as a blank cell.
            if (value == null) {
                setText("");
                setIcon(null);
            } else {
                   
                // The superclass call sets the selection colours and font before the icon and text
                // are replaced.
                super.getListCellRendererComponent(list, value, index,
                                                   isSelected, cellHasFocus);
            
                if (value instanceof ColorFillIcon) {
                    setIcon((ColorFillIcon) value) ;
                    setText("");
                } else if (value instanceof JLabel) {
                    label = (JLabel) value;
                    setIcon(label.getIcon());
                    setText(label.getText());
                }
            }
            return this;
        }
    };
};
