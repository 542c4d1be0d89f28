package com.sybase.resultSetTable;

import com.sybase.util.FontHelper;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.awt.SystemColor;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
     * a DefaultTableCellRenderer which is capable of displaying "(NULL)", 
     * "(DEFAULT)", image and file strings on a per-cell basis.
     * <p>
     * 
     * The LongValueButton's border is added to the cell's border if 
     * {@link NullAwareTable#canColumnHaveButton(int)} returns true for a 
     * given column.
     * 
     * <p>
     * uses getDisplayValue() to transform the current object into a user
     * displayable representation.
     */
    class BaseCellRenderer extends DefaultTableCellRenderer {
        /**
         * set the default font (before subclasses possibly change it).
         * This variable is set in setFont() and in the constructor. 
         */
        private Font _defaultFont = null;

        /**
         * constructor to call base-class.
         * 
         *
         */
        BaseCellRenderer() {
            // The font is captured after the base constructor has set up the label's default font.
            super();
            _defaultFont = getFont();
        }
    
        /** remember the initial font in a member variable */
        public void setFont(Font f) {
            // Overriding setFont keeps _defaultFont in step, including calls made from the
            // base-class constructor before the field initializer runs.
            _defaultFont = f;
            super.setFont(f);
        }
    
        /**
         * return the displayable value corresponding to the value in the cell, not
         * counting special strings that are added to the cell such as the 
         * NULL value.
         * @param nat NullAwareTable table displaying the object.
         * @param obj Object - current value.
         * @return Object - string representation that will be displayed on the screen.
         */
        Object getDisplayValue(NullAwareTable nat, Object obj) {
            return obj;
        }
        
        /** 
         * {@inheritDoc}
         * Adds the NULL support to the cell
         */
        @Override
        public Component getTableCellRendererComponent( final JTable table, 
            Object obj,
            boolean isSelected,
            boolean hasFocus,
            int row, 
            int column)
        {
            Object displayValue = null;
            boolean isNullOrSpecial = false;

            final NullAwareTable nat = (NullAwareTable) table;

            // Null, default, image and file values are shown as display strings and flagged so
            // they are drawn in italics.
            if (obj == null) {
                // display the null string
                displayValue = nat.getNullDisplayString();
                isNullOrSpecial = true;
            } else
            if (obj instanceof DefaultValue) {
                // display the default value string
                displayValue = nat.getDefaultValueDisplayString(); 
                isNullOrSpecial = true;
            } else
            if (obj instanceof LongValue) {
                // if it is a UNIQUEIDENTIFIER column, don't show images when we
                // are really trying to show a string for the current column
                String rawColumnTypeName = 
                    ((ResultSetTableModel) nat.getModel()).getColumnTypeName(column);
                Object value = ((LongValue)obj).getTruncatedValue();
                
                boolean useImageItem = false;
                
                // Binary values in uniqueidentifier columns are never treated as images, even when
                // their bytes pass the image check.
                if (!"uniqueidentifier".equalsIgnoreCase(rawColumnTypeName)) {
                    useImageItem = value instanceof byte[] && ImageProcessor.isImage((byte[])value);
                }
                if (useImageItem)
                {
                    displayValue = nat.getImageDisplayString();
                    isNullOrSpecial = true;
                }
                else
                {                    
                    displayValue = getDisplayValue(nat, value);
                }
            }
            else
            if (obj instanceof byte[] && ImageProcessor.isImage((byte[])obj)) {
                displayValue = nat.getImageDisplayString();
                isNullOrSpecial = true;
            }
            else
            if (obj instanceof RSTFile) {
                displayValue = nat.getFileDisplayString((RSTFile)obj);
                isNullOrSpecial = true;
            }
            else {
                displayValue = getDisplayValue(nat, obj);
            }
            
            // if the find dialog is open, then let's claim we have focus so 
            // that the cell gets selected.
            if (table.hasFocus() == false && FindDialog.isDialogActive()) {
                // With the find dialog active, focus is drawn on the selected cell so the match
                // stays visible while the table lacks focus.
                hasFocus = (row == table.getSelectedRow() && 
                            column == table.getSelectedColumn());
            }

            Component c = super.getTableCellRendererComponent(table, displayValue, 
                isSelected, hasFocus, row, column);
                
            // Picks a font able to display this text, starting from the remembered default rather
            // than a font changed by an earlier cell.
            if (displayValue != null && c instanceof JLabel) {
                String valStr = ((JLabel)c).getText();
                FontHelper.setFontForString(this, _defaultFont, valStr);
            }

            LongValueButton longValueButton = nat.getLongValueButton();
            // bind the LongValue button to the border of the cell if the user is 
            // allowed to use the button in the current cell.
            if (nat.canColumnHaveButton(column) && c instanceof JComponent) {
                JComponent comp = (JComponent)c;
                
                Border oldBorder = comp.getBorder();
                // The button border is placed outside the existing one, leaving space for the
                // shared LongValueButton in this column's cells.
                Border newBorder = longValueButton.getCellRendererBorder();
                
                if (oldBorder == null) {
                    comp.setBorder(newBorder);
                }
                else {
                    // prepend the newBorder to the oldBorder
                    comp.setBorder(BorderFactory.createCompoundBorder(
                        newBorder, oldBorder));
                }
            }
            
            // Only special values are restyled; the inner check for non-special values can never
            // run, so regular cells keep the font set by setFontForString above.
            if (isNullOrSpecial) {
                Font f = c.getFont();
                int fontStyle = f.getStyle();
                if (isNullOrSpecial && fontStyle != Font.ITALIC) {
                    c.setFont(f.deriveFont(Font.ITALIC));
                } else
                if (!isNullOrSpecial && fontStyle != Font.PLAIN) {
                    c.setFont(f.deriveFont(Font.PLAIN));
                }
            }   
                     
            Color fg;
            Color bg;

            if (isSelected) {
                // A selection in an unfocused table, with no active find dialog, uses the system
                // control colors so it is not mistaken for the active selection.
                if (!table.hasFocus() && !FindDialog.isDialogActive()) {
                    //used when the table doesn't have the focus
                    fg = SystemColor.controlText;
                    bg = SystemColor.control;
                } else if(hasFocus) {
                    // The selected cell loses its color.
                    fg = table.getForeground();
                    bg = table.getBackground();
                } else {
                    fg = table.getSelectionForeground();
                    bg = table.getSelectionBackground();
                }
            } else { // not selected
                fg = table.getForeground();
                bg = table.getBackground();
            }
            
            c.setForeground(fg);
            c.setBackground(bg);
            
            return c;
    
        }
    
    }
