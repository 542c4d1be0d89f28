/*
 * Combo box whose eight entries are icons drawing shape codes 0 to 7. Entries are added in code
 * order, so a list index equals its shape code; getShape and setShape rely on this. A custom
 * renderer shows each icon without text on the combo box's UIManager colours. Icon width comes
 * from the font metrics of a localized label, so it follows the current font.
 */
package com.sybase.asa.planview;

import com.sybase.util.SybLabel;

import java.awt.Color;
import java.awt.Component;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Polygon;

import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.UIManager;

/** Combo box for choosing the shape in which a plan element is drawn. */
final class ShapeChoiceComboBox extends JComboBox<Object>
{

    /**
     * Icon that draws one plan-element shape, chosen by its shape code, with a white fill and
     * black outline at the given size.
     */
    private static final class ShapeFillIcon implements Icon
    {
        protected int _width, _height;
        protected Color _shadow;
        protected int _borderSize;
        protected int _fillHeight, _fillWidth;
        protected int _shape;

        ShapeFillIcon(int shape, int width, int height, int border)
        {
            _shape = shape;
            _borderSize = border;
            _width = width;
            _height = height;
            _shadow = Color.black;
            // Inner size after removing the border from both sides, e.g. width 60 with border 1
            // gives 58.
            _fillWidth = width - (2 * border);
            _fillHeight = height - (2 * border);
        }

        void setShadow(Color shadow)
        {
            _shadow = shadow;
        }
        
        void setShape(int shape)
        {
            _shape = shape;
        }
            
        int getShape()
        {
            return _shape;
        } 

        public int getIconWidth()
        {
            return _width;
        }

        public int getIconHeight()
        {
            return _height;
        }

        /**
         * Each shape is filled first and then outlined at width - 1 and height - 1, so the outline
         * stays inside the icon's bounds. Codes 2 to 6 slant or cut their edges by 5 px.
         */
        public void paintIcon(Component c, Graphics g, int x, int y)
        {

            Color fillColor = Color.white;
            Color outlineColor = Color.black;

            g.setColor(fillColor);
            int width = _width;
            int height = _height;
            switch(_shape)
            {
            case 1: // rectangle
                g.fillRect(0, 0, width - 1, height - 1);
                g.setColor(outlineColor);
                g.drawRect(0, 0, width - 1, height - 1);
                break;
            // The top edge runs from x = 5 to the right edge and the bottom edge from 0 to width -
            // 6, so the sides lean right going up.
            case 2: // parallelogram
                Polygon para1 = new Polygon();
                para1.addPoint(5, 0);
                para1.addPoint(width - 1, 0);
                para1.addPoint(width - 1 - 5, height - 1);
                para1.addPoint(0, height - 1);
                g.fillPolygon(para1);
                g.setColor(outlineColor);
                g.drawPolygon(para1);
                break;
            // This is the mirror of case 2: the top edge is inset on the right and the bottom edge
            // on the left, so the sides lean left going up.
            case 3: // parallelogram
                Polygon para2 = new Polygon();
                para2.addPoint(0, 0);
                para2.addPoint(width - 1 - 5, 0);
                para2.addPoint(width - 1, height - 1);
                para2.addPoint(5, height - 1);
                g.fillPolygon(para2);
                g.setColor(outlineColor);
                g.drawPolygon(para2);
                break;
            // The full-width top narrows by 5 px on each side at the bottom.
            case 4: // trapezoid
                Polygon trap1 = new Polygon();
                trap1.addPoint(0, 0);
                trap1.addPoint(width - 1, 0);
                trap1.addPoint(width - 1 - 5, height - 1);
                trap1.addPoint(5, height - 1);
                g.fillPolygon(trap1);
                g.setColor(outlineColor);
                g.drawPolygon(trap1);
                break;
            // The top is inset by 5 px on each side and the bottom spans the full width.
            case 5: // trapezoid
                Polygon trap2 = new Polygon();
                trap2.addPoint(5, 0);
                trap2.addPoint(width - 1 - 5, 0);
                trap2.addPoint(width - 1, height - 1);
                trap2.addPoint(0, height - 1);
                g.fillPolygon(trap2);
                g.setColor(outlineColor);
                g.drawPolygon(trap2);
                break;
            case 6: // hexagon
                Polygon hex;
                hex = new Polygon();
                hex.addPoint(5, 0);
                hex.addPoint(width - 1 - 5, 0);
                // The side points sit at half the height, e.g. 7 for a height of 15, using integer
                // division.
                hex.addPoint(width - 1, height / 2);
                hex.addPoint(width - 1 - 5, height - 1);
                hex.addPoint(5, height - 1);
                hex.addPoint(0, height / 2);
                g.fillPolygon(hex);
                g.setColor(outlineColor);
                g.drawPolygon(hex);
                break;
            case 7: // oval
                g.fillOval(0, 0, width - 1, height - 1);
                g.setColor(outlineColor);
                g.drawOval(0, 0, width - 1, height - 1);
                break;
            // Code 0 and any unknown code draw a rounded rectangle with 4 px corner arcs; the fill
            // starts at 1,1 while the outline starts at 0,0.
            default: // rounded rectangle
                g.fillRoundRect(1, 1, width - 1, height - 1, 4, 4);
                g.setColor(outlineColor);
                g.drawRoundRect(0, 0, width - 1, height - 1, 4, 4);

                break;
            }
        }
    } //class ShapeFillIcon implements Icon

    private static final class ShapeChoiceRenderer extends DefaultListCellRenderer
    {

        ShapeChoiceRenderer()
        {
            super();
            setOpaque(true);
        }

        /**
         * ShapeFillIcon values show only their icon, and JLabel values copy the label's icon and
         * text. A null value clears the text and icon but leaves the previous colours.
         */
        public Component getListCellRendererComponent(JList list, Object value, int index,
                                                      boolean isSelected, boolean cellHasFocus)
        {

            if(value == null)
            {
                setText("");
                setIcon(null);
            }
            else if(isSelected)
            {
                setBackground(UIManager.getColor("ComboBox.selectionBackground"));
                setForeground(UIManager.getColor("ComboBox.selectionForeground"));
                if(value instanceof ShapeFillIcon)
                {
                    setIcon((Icon) value);
                    setText("");
                }
                else if(value instanceof JLabel)
                {
                    JLabel label = (JLabel) value;
                    setIcon(label.getIcon());
                    setText(label.getText());
                }
            }
            else
            { // not selected
                if(value instanceof ShapeFillIcon)
                {
                    setIcon((ShapeFillIcon) value);
                    setText("");
                }
                else if(value instanceof JLabel)
                {
                    JLabel label = (JLabel) value;
                    setIcon(label.getIcon());
                    setText(label.getText());
                }
                setBackground(UIManager.getColor("ComboBox.background"));
                setForeground(UIManager.getColor("ComboBox.foreground"));
            } //else not selected
            
            return this;

        }
    }

    ShapeChoiceComboBox()
    {
        super();
        setRenderer(new ShapeChoiceRenderer());
        // icons are as wide as the "custom" entry of the color choice combo box
        String custom = AccessPlanViewer.getI18NMessage("customize.color_choice_combobox.custom");
        FontMetrics fm = getFontMetrics(getFont());
        // Width is the custom label's text width plus the font height, 2 px and the label gap,
        // e.g. 40 + 15 + 2 + 4 = 61 px. The icon height is the font height.
        int width = fm.stringWidth(custom) + fm.getHeight() + 2 + new SybLabel().getIconTextGap();
        // Adding the codes in order 0 to 7 puts each code at the matching index, and the first
        // item added becomes the selected one.
        addItem(new ShapeFillIcon(0, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(1, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(2, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(3, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(4, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(5, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(6, width, fm.getHeight(), 1));
        addItem(new ShapeFillIcon(7, width, fm.getHeight(), 1));
    }

    int getShape()
    {
        // Reads the code from the selected icon instead of using the index.
        return ((ShapeFillIcon) getItemAt(getSelectedIndex())).getShape();
    }

    void setShape(int shape)
    {
        // Each known code selects the index of the same number, and any other code falls back to
        // index 0, the rounded rectangle.
        switch(shape)
        {
        case 7:
            setSelectedIndex(7);
            break;
        case 1:
            setSelectedIndex(1);
            break;
        case 6:
            setSelectedIndex(6);
            break;
        case 2:
            setSelectedIndex(2);
            break;
        case 3:
            setSelectedIndex(3);
            break;
        case 4:
            setSelectedIndex(4);
            break;
        case 5:
            setSelectedIndex(5);
            break;
        case 0:
            setSelectedIndex(0);
            break;
        default:
            setSelectedIndex(0);
            break;
        }

    }

} //class ShapeChoiceComboBox extends JComboBox
