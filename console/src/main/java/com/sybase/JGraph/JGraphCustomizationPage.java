/*
 * Shows a panel of seven rows, each pairing a label with a ColorChoiceComboBox for one
 * GraphProperties color name, laid out by a GridBagLayout in a label column and a combo column.
 * The nested ComboProperty ties each combo to its color name and loads the stored color when it is
 * created, so the page opens showing the current colors. deployColors copies each combo's chosen
 * color back into GraphProperties, and updateValues does the reverse. destroy empties both lists,
 * after which deployColors and updateValues loop over nothing.
 */
package com.sybase.JGraph;

import com.sybase.customization.CustomizationPage;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;

import javax.swing.Box;
import javax.swing.JPanel;

/**
* Customization for colors for a JGraph
*/
public class JGraphCustomizationPage extends JPanel implements 
                                                               CustomizationPage, 
                                                               JGraphResourceConstants
{
    protected int _nbOptions;
    
    /**
     * Holds one entry per color row, in the order the rows are built; deployColors, updateValues
     * and destroy all walk it. The capacity of 10 fits the seven entries setupGUI adds.
     */
    private ArrayList<ComboProperty> _propertyCombos = new ArrayList<ComboProperty>(10);
    /**
     * Kept only so destroy can unlink each label from its combo.
     */
    private ArrayList<SybLabel> _labels = new ArrayList<SybLabel>(10);

    /**
     * Labels get 5 pixels above, below and to the left but none on the right, and combos get no
     * side margins, so each label sits right against its combo.
     */
    private static final Insets LABEL_INSETS = new Insets(5, 5, 5, 0);
    private static final Insets COMBO_INSETS = new Insets(5, 0, 5, 0);

    /**
     * Constructor.
    */
    public JGraphCustomizationPage()
    {
        super();
        // Building the rows here fills both lists, and every combo already shows its stored color
        // before any other method runs.
        setupGUI();
    }
    
    /**
     * Nothing to load here, since each combo read its color when the page was built.
     */
    public void initialize()
    {}

    /**
     * Any color choice is accepted, so this check never blocks a change.
     */
    public boolean validateChanges()
    {
        return true;
    }

    /**
    * Releases the combos and labels of this page
    */
    public void destroy()
    {
        // cleanup combos
        for(int i = 0; i < _propertyCombos.size(); i++)
        {
            // Nulls the combo and color name held by each entry; clearing the list afterward means
            // later deployColors or updateValues calls find no entries and so never reach the
            // nulled fields.
            _propertyCombos.get(i).destroy();
        }
        _propertyCombos.clear();
        
        // clean labels
        for(int i = 0; i < _labels.size(); i++)
        {
            // Drops the link that setupGUI made between the label and its combo.
            _labels.get(i).setLabelFor(null);
        }
        _labels.clear();
    }

    /**
    * return the page title
    */
    public String getTitle()
    {
        // Looks up the text keyed by STR_CUST_TITLE; JGraphResourceBundle maps that key to
        // "Diagram Colors".
        return JGraph.getI18NMessage(STR_CUST_TITLE);
    }
    
    
    public void showHelp()
    {}

    /**
    * @return the configuration page as a Component
    */
    public Component getComponent()
    {
        // The panel itself is the page's component.
        return this;
    }
    
    /**
     *  Deploy all colors 
     */
    public void deployColors()
    {
        // Writes every row back, changed or not; with the seven rows from setupGUI this makes
        // seven setColor calls, one per color name.
        for(int i = 0; i < _propertyCombos.size(); i++)
        {
            ComboProperty prop = _propertyCombos.get(i);
            // _colorName is private to the nested class, but the enclosing class may read it
            // directly.
            GraphProperties.setColor(prop._colorName, prop.getComboBox().getColor());
        }
    }

    /**
    * Setup the gui.
    */
    private void setupGUI()
    {
        // Column 0 holds labels and column 1 combos; rows 0 to 6 are the colors and row 7 is
        // filler.
        GridBagLayout layout = new GridBagLayout();
        setLayout(layout);

        // BG color
        ComboProperty bgProp = 
            new ComboProperty(GraphProperties.ColorName.BG);
        ColorChoiceComboBox bgCombo = bgProp.getComboBox();
        
        SybLabel bgLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_BG_COL_LABL));
        // Links the label to the combo it names; destroy undoes this link.
        bgLabel.setLabelFor(bgCombo);

        add(bgLabel);

        // One constraints object is reused for every cell. GridBagLayout.setConstraints stores a
        // copy, so later edits don't move cells already placed, but each field a cell needs must
        // be set again because the previous cell's values carry over.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        
        // Anchor is set only here and stays NORTHEAST for every later cell, so a label narrower
        // than its column sits at the column's right edge, next to its combo.
        gridBagConstraints.anchor = GridBagConstraints.NORTHEAST;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // A zero weight keeps the label column at its preferred width.
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(bgLabel, gridBagConstraints);
        
        _labels.add(bgLabel);


        add(bgCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        // The combo column takes all extra width, and HORIZONTAL fill stretches each combo across
        // it.
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        // REMAINDER makes the combo the last cell in its row.
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(bgCombo, gridBagConstraints);
        
        // Adding in row order keeps _propertyCombos in the same order as the rows on screen.
        _propertyCombos.add(bgProp);

        // Text color
        ComboProperty textProp = 
            new ComboProperty(GraphProperties.ColorName.TEXT);
        ColorChoiceComboBox textCombo = textProp.getComboBox();
        
        SybLabel textLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_TEXT_COL_LABL));
        textLabel.setLabelFor(textCombo);

        add(textLabel);

        // Reset to NONE because the previous combo left fill at HORIZONTAL; the text color goes in
        // grid row 1.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(textLabel, gridBagConstraints);
        
        _labels.add(textLabel);

        add(textCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(textCombo, gridBagConstraints);
        
        _propertyCombos.add(textProp);

        // Line color
        ComboProperty lineProp = 
            new ComboProperty(GraphProperties.ColorName.LINE);
        ColorChoiceComboBox lineCombo = lineProp.getComboBox();
        
        SybLabel lineLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_LINE_COL_LABL));
        lineLabel.setLabelFor(lineCombo);

        add(lineLabel);

        // Same label-then-combo pattern as above, one grid row lower at row 2.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(lineLabel, gridBagConstraints);
        
        _labels.add(lineLabel);

        add(lineCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(lineCombo, gridBagConstraints);
        
        _propertyCombos.add(lineProp);

        // Selected background color
        ComboProperty selectedBgProp = 
            new ComboProperty(GraphProperties.ColorName.SELECTED_BG);
        ColorChoiceComboBox selectedBgCombo = selectedBgProp.getComboBox();
        
        SybLabel selectedBgLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_SEL_BG_COL_LABL));
        selectedBgLabel.setLabelFor(selectedBgCombo);

        add(selectedBgLabel);

        // Row 3, again resetting fill left at HORIZONTAL by the combo above.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(selectedBgLabel, gridBagConstraints);
        
        _labels.add(selectedBgLabel);

        add(selectedBgCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(selectedBgCombo, gridBagConstraints);
        
        _propertyCombos.add(selectedBgProp);

        // Selected text color
        ComboProperty selectedTextProp = 
            new ComboProperty(GraphProperties.ColorName.SELECTED_TEXT);
        ColorChoiceComboBox selectedTextCombo = selectedTextProp.getComboBox();
        
        SybLabel selectedTextLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_SEL_TEXT_COL_LABL));
        selectedTextLabel.setLabelFor(selectedTextCombo);

        add(selectedTextLabel);

        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(selectedTextLabel, gridBagConstraints);
        
        _labels.add(selectedTextLabel);

        add(selectedTextCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(selectedTextCombo, gridBagConstraints);
        
        _propertyCombos.add(selectedTextProp);

        // Node background color
        ComboProperty nodeBgProp = 
            new ComboProperty(GraphProperties.ColorName.NODE_BG);
        ColorChoiceComboBox nodeBgCombo = nodeBgProp.getComboBox();
        
        SybLabel nodeBgLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_NODE_BG_COL_LABL));
        nodeBgLabel.setLabelFor(nodeBgCombo);

        add(nodeBgLabel);

        // Row 5; the row index is the only value that differs from the rows before it.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(nodeBgLabel, gridBagConstraints);
        
        _labels.add(nodeBgLabel);

        add(nodeBgCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(nodeBgCombo, gridBagConstraints);
        
        _propertyCombos.add(nodeBgProp);

        // Node text color
        ComboProperty nodeTextProp = 
            new ComboProperty(GraphProperties.ColorName.NODE_TEXT);
        ColorChoiceComboBox nodeTextCombo = nodeTextProp.getComboBox();
        
        SybLabel nodeTextLabel = 
            new SybLabel(JGraph.getI18NMessage(STR_CUST_NODE_TEXT_COL_LABL));
        nodeTextLabel.setLabelFor(nodeTextCombo);

        add(nodeTextLabel);

        // Row 6, the last color row.
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = 1;
        gridBagConstraints.insets = LABEL_INSETS;
        layout.setConstraints(nodeTextLabel, gridBagConstraints);
        
        _labels.add(nodeTextLabel);

        add(nodeTextCombo);

        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.gridheight = 1;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints.insets = COMBO_INSETS;
        layout.setConstraints(nodeTextCombo, gridBagConstraints);
        
        _propertyCombos.add(nodeTextProp);

        // The seven color rows all have weighty 0, so this filler at gridy 7 with weighty 1 takes
        // all spare height and keeps the rows packed at the top of the panel.
        Component glue = Box.createGlue();
        add(glue);
        
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridwidth = 1;
        // A fresh zero Insets so the filler adds no margin of its own.
        gridBagConstraints.insets = new Insets(0, 0, 0, 0);
        layout.setConstraints(glue, gridBagConstraints);

        // A second filler under the combo column, with weightx 1 like the combos above it, so the
        // filler row spans both columns.
        glue = Box.createGlue();
        add(glue);
        
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 1;
        gridBagConstraints.gridheight = GridBagConstraints.REMAINDER;
        gridBagConstraints.gridwidth = GridBagConstraints.REMAINDER;
        // Insets are still zero from the first filler, carried over in the shared constraints
        // object.
        layout.setConstraints(glue, gridBagConstraints);
    }

    /**
    * Update values to graph properties values
    */
    protected void updateValues()
    {
        // Reloads each combo from GraphProperties, replacing any choice not yet written by
        // deployColors.
        for(int i = 0; i < _propertyCombos.size(); i++)
        {
            ComboProperty prop = _propertyCombos.get(i);
            prop.updateValue();
        }
    }
    
    /**
     * Static nested util class that links a ColorChoiceComboBox with a 
     * ColorName
     */
    private final static class ComboProperty
    {
        /**
         * Created with the field, before the constructor body runs, so the updateValue call there
         * always has a combo to fill.
         */
        private ColorChoiceComboBox             _comboBox               = new ColorChoiceComboBox();
        /**
         * Key used both to read this row's color from GraphProperties and to write it back.
         */
        private GraphProperties.ColorName       _colorName;
        
        public ComboProperty(GraphProperties.ColorName colorName)
        {
            _colorName = colorName;
            // Loads the stored color at once, so a new combo shows it from the start.
            updateValue();
        }
        
        public void destroy()
        {
            // After this both fields are null, so updateValue would throw NullPointerException and
            // getComboBox returns null; the page calls this only as it clears its list.
            _comboBox = null;
            _colorName = null;
        }
        
        public void updateValue()
        {
            _comboBox.setColor(GraphProperties.getColor(_colorName));
        }
        
        public ColorChoiceComboBox getComboBox()
        {
            // Always the same combo instance, which setupGUI adds to the panel and deployColors
            // reads.
            return _comboBox;
        }
    }

}
