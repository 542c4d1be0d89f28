package com.sybase.util;

import java.awt.Component;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import javax.swing.DefaultListCellRenderer;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.JToolTip;
import javax.swing.ListCellRenderer;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;
import javax.swing.text.JTextComponent;

/**
 * Switches a component to another installed font when its font cannot display all characters of
 * its current text. The font list is static and shared.
 */
public class FontHelper implements ActionListener, DocumentListener, PropertyChangeListener {

    /**
     * This list is built lazily and reordered on each match, so fonts that have matched recently
     * are tried first. Access is not synchronised, so it must stay on one thread, e.g. the Swing
     * event thread.
     */
    private static Font _fontList[] = null; 
    /**
     * The number of leading fonts with "Unicode" in the name. Those are never moved by
     * moveFontToStartOfList.
     */
    private static int _unicodeFontCount = 0;

    private Font _defaultFont;
    private JTextComponent _textComponent = null;

    /** Constructor for labels. Registers a PropertyChangeListener on the label so
     that the component's font can be adjusted as characters change. Then checks
     the current string, if any, on the component and adjusts its font if necessary.
     */
    public FontHelper(JLabel label) {
        _defaultFont = label.getFont();
        label.addPropertyChangeListener(this);
        String currString = label.getText();
        if (currString != null && currString.length() != 0)
            setFontForString (label, _defaultFont, currString);
    }

    /** Constructor for tooltips. Registers a PropertyChangeListener on the tooltip so
     that the component's font can be adjusted as characters change. Then checks
     the current string, if any, on the component and adjusts its font if necessary.
     */
    public FontHelper(JToolTip tip) {
        _defaultFont = tip.getFont();
        tip.addPropertyChangeListener(this);
        String currString = tip.getTipText();
        if (currString != null && currString.length() != 0)
            setFontForString (tip, _defaultFont, currString);
    }

    /** Constructor for JTextComponents. Registers a DocumentListener on the doc 
     so the component's font can be adjusted as characters are being entered.
     Then checks the current string, if any, on the component and adjusts its 
     font if necessary.
     */
    public FontHelper(JTextComponent textComp) {
        init(textComp);
    }

    /**
     * The default font is captured before any change, so later lookups always derive style and
     * size from the original font.
     */
    private void init(JTextComponent textComp) {
        _textComponent = textComp;
        _defaultFont = textComp.getFont();
        textComp.getDocument().addDocumentListener(this);
        String currString = textComp.getText();
        if (currString != null && currString.length() != 0)
            setFontForString (textComp, _defaultFont, currString);
    }


    /** Constructor for JComboBoxes. Adds an ActionListener to the combo box so 
     the component's font can be adjusted when a new item is selected. Then checks
     the current selected item, if any, and adjusts the font if necessary. Checks
     the editor to see if it's a JTextComponent and if so, then tracks its
     document as well.
     */
    public FontHelper(JComboBox comboBox) {
        // This runs before init, so _defaultFont is taken from the combo box itself here. For an
        // editable combo box it stays null until init sets it from the editor.
        setComboBoxFont (comboBox);
        comboBox.addActionListener(this);
        
        Component c = comboBox.getEditor().getEditorComponent();
        if (c instanceof JTextComponent)
            init ((JTextComponent)c);
    }


    /** Call this to get a ListCellRenderer to be used in all the list cells in 
     *  a JList. Call this method only if the component needs a custom 
     *  ListCellRenderer itself. Make sure you call this method after the
     *  component has been set with its original renderer.
     */
    public static ListCellRenderer getListCellRenderer() {
        return new FHListCellRenderer();
    }


    /** Sets the FHListCellRenderer for this JList. Call this method only if the 
     component doesn't need a custom ListCellRenderer itself. 
     */
    public static void setListCellRendererForComponent(JList list) {
        list.setCellRenderer (new FHListCellRenderer());
    }


    /** Sets the FHListCellRenderer for this JComboBox. Call this method only if the 
     component doesn't need a custom ListCellRenderer itself. 
     */
    public static void setListCellRendererForComponent(JComboBox comboBox) {
        comboBox.setRenderer (new FHListCellRenderer());
    }


    /** Call this to get a TableCellRenderer to be used in all the cells in 
     *  a JTable. Call this method only if the component needs a custom 
     *  TableCellRenderer itself. Make sure you call this method after the
     *  component has been set with its original renderer.
     */
    public static TableCellRenderer getTableCellRenderer() {
        return new FHTableCellRenderer();
    }




    private void setComboBoxFont(JComboBox comboBox) {
        // The text of an editable combo box is handled through its editor's document instead.
        if (!comboBox.isEditable()) {
            Object obj = comboBox.getSelectedItem();
            if (obj != null) {
                String currString = obj.toString();
                if (currString != null && !currString.isEmpty()) {
                    if (_defaultFont == null)
                        _defaultFont = comboBox.getFont();
                    setFontForString (comboBox, _defaultFont, currString);
                }
            }
        }
    }



    // ActionListener interface 
    public void actionPerformed(ActionEvent e) {
        Object obj = e.getSource();
        if (obj instanceof JComboBox) {
            setComboBoxFont ((JComboBox)obj);
        }
    }


    // DocumentListener interface
    public void changedUpdate(DocumentEvent e) {
        updateTextComponentFont();
    }

    public void insertUpdate(DocumentEvent e) {
        updateTextComponentFont();
    }

    /**
     * Removing text cannot add undisplayable characters, so the current font is kept.
     */
    public void removeUpdate(DocumentEvent e) {
        // don't change font on removal
    }


    private void updateTextComponentFont() {
        // With the JLabel or JToolTip constructors _textComponent stays null, but those never
        // register this object as a DocumentListener.
        String currString = _textComponent.getText();
        if (!currString.isEmpty())
            setFontForString (_textComponent, _defaultFont, currString);
    }



    // PropertyChangeListener interface
    public void propertyChange(PropertyChangeEvent evt) {
        String propName = evt.getPropertyName();
        if (propName != null) {
            Object obj = evt.getSource();

            String currString = null;
            if (propName.equals("text")) {
                if (obj instanceof JLabel)
                    currString = ((JLabel)obj).getText();
            }
            else if (propName.equals("tiptext")) {
                if (obj instanceof JToolTip)
                    currString = ((JToolTip)obj).getTipText();
            }

            if (currString != null) {
                setFontForString ((Component)obj, _defaultFont, currString);
            }
        }
    }


    /** Sets the font on the Component so it can display the characters in 'str'.
     If the component's current font can display all the characters, 'f' is used.
     Otherwise, a font that can display all the characters in 'str' is picked, 
     taking font styles such as Bold & Italics into account.
     */
    public static void setFontForString (Component comp, Font f, String str) {
        Font fontToUse = null;

        // canDisplayUpTo returns -1 when every character is displayable; otherwise it returns the
        // index of the first character that is not.
        if (f.canDisplayUpTo(str) == -1) {
            comp.setFont (f);
        }
        else {
            if (_fontList == null) {
                final GraphicsEnvironment GRAPHICS_ENV;
                GRAPHICS_ENV = 
                        GraphicsEnvironment.getLocalGraphicsEnvironment();
                _fontList = GRAPHICS_ENV.getAllFonts();
                // put all the Unicode fonts at the start of the list as most
                // likely to support multilingual characters
                int uCount = 0;
                // Moving entry i to the front only shifts entries below i, so the unvisited
                // entries keep their positions and every font is checked exactly once.
                for (int i = 0; i < _fontList.length; i++) {
                    String name = _fontList[i].getName();
                    if (name.indexOf("Unicode") != -1) {
                        uCount++;
                        moveFontToStartOfList(i);                        
                    }
                }
                _unicodeFontCount = uCount;

                // remove all fonts that have names like:
                //    "Dialog.plain"
                //    "Serif.italic"
                //    etc
                ArrayList<Font> fList = new ArrayList<Font>(_fontList.length);
                for (int i = 0; i < _fontList.length; i++) {
                    String name = _fontList[i].getName();
                    // The first prefix has no dot, so any font whose name starts with "Dialog" is
                    // removed, e.g. "DialogInput". The other three logical families are dropped
                    // only in their dotted forms.
                    if (!name.startsWith("Dialog") && !name.startsWith("Monospaced.") &&
                        !name.startsWith("SansSerif.") && !name.startsWith("Serif."))
                        fList.add (_fontList[i]);
                }
                _fontList = new Font[fList.size()];
                fList.toArray(_fontList);
            }

            int lenCanDisplayUpTo = 0;
            int lenCanDisplayIndex = -1;;
            // The first font that displays the whole string wins. Otherwise the font that displays
            // the longest prefix is kept, and ties go to the earlier font.
            for (int i = 0; i < _fontList.length; i++) {
                int canDisplayUpTo = _fontList[i].canDisplayUpTo(str);
                if (canDisplayUpTo == -1) {
                    fontToUse = _fontList[i];
                    moveFontToStartOfList(i);
                    break;
                }
                else {
                    if (canDisplayUpTo > lenCanDisplayUpTo) {
                        lenCanDisplayUpTo = canDisplayUpTo;
                        lenCanDisplayIndex = i;
                    }
                }
            }

            // When no font can show even the first character, fontToUse stays null and the
            // component's font is left unchanged.
            if (fontToUse == null && lenCanDisplayIndex >= 0) {
                fontToUse = _fontList[lenCanDisplayIndex];
                moveFontToStartOfList(lenCanDisplayIndex);
            }
            
            if (fontToUse != null) {
                Font currFont = comp.getFont();
                // The style and size come from the caller's font, so a bold 12pt font stays bold
                // 12pt in the new family.
                Font newFont = fontToUse.deriveFont(f.getStyle(), f.getSize());
                if (!currFont.equals(newFont))
                    comp.setFont (newFont);
            }
        }
    }


    /**
     * Moves one entry just after the Unicode block and shifts the entries between down by one. For
     * example, with a count of 2, index 5 moves to 2 and indexes 2–4 move to 3–5.
     */
    private static void moveFontToStartOfList(int index) {
        // When index equals the count, the font is already in the first non-Unicode slot, so no
        // move is needed.
        if (index <= _unicodeFontCount) {
            // Unicode fonts are already at the start 
            // OR font found is already a Unicode font
            return;
        }

        Font f = _fontList[index];
        System.arraycopy (_fontList, _unicodeFontCount, _fontList, 
                          _unicodeFontCount+1, index - _unicodeFontCount);
        _fontList[_unicodeFontCount] = f;
    }

    static class FHListCellRenderer extends DefaultListCellRenderer {

        private Font _defaultFont = null;

        public Component getListCellRendererComponent(JList list, Object value, 
                        int index, boolean isSelected, boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, 
                                                             isSelected, cellHasFocus);
            if (value != null) {
                String obj = value.toString();
                if (obj.length() > 0) {
                    // The font is captured on the first non-empty render and reused for every
                    // later cell, so a font set by an earlier cell does not become the new base.
                    if (_defaultFont == null)
                        _defaultFont = c.getFont();
                    if (_defaultFont.canDisplayUpTo(obj) == -1) {
                        c.setFont (_defaultFont);
                    }
                    else {
                        FontHelper.setFontForString (c, _defaultFont, obj);
                    }
                }
                else {
                    // empty strings .. don't do anything
                }
            }
            return c;
        }
    }

    static class FHTableCellRenderer extends DefaultTableCellRenderer {

        /**
         * The font is captured the same way as in FHListCellRenderer.
         */
        private Font _defaultFont = null;

        public Component getTableCellRendererComponent(JTable table, Object value, 
                boolean isSelected, boolean hasFocus, int row, int column) {
            Component c = super.getTableCellRendererComponent(table, value, 
                                                isSelected, hasFocus, row, column);
            if (value != null) {
                String obj = value.toString();
                if (obj.length() > 0) {
                    if (_defaultFont == null)
                        _defaultFont = c.getFont();
                    if (_defaultFont.canDisplayUpTo(obj) == -1) {
                        c.setFont (_defaultFont);
                    }
                    else {
                        FontHelper.setFontForString (c, _defaultFont, obj);
                    }
                }
                else {
                    // empty strings .. don't do anything
                }
            }
            return c;
        }
    }
}
