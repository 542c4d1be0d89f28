/*
 * Edits the plan viewer's shared PlanViewProperties through one panel: seven color choosers, four
 * shape choosers, a short-names checkbox with a truncation length, and the key-performance and
 * line-thickness statistics options. The constructor builds the controls and then loads the
 * current property values into them; store() later writes every control back into
 * PlanViewProperties, and destroy() releases the controls and detaches the panel's listener. The
 * panel listens to its own short-names checkbox so that toggling it enables or disables the
 * truncated-length field and its label.
 */
package com.sybase.asa.planview;

import com.sybase.util.NumericTextField;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;

/**
 * Panel in which the Customizer for the Plan Viewer should be done.
 */
class PlanViewCustomizer extends JPanel implements ItemListener {

    /* Color choices. */
    private ColorChoiceComboBox textColor;
    /**
     * Fast and slow colors are the two ends of the border-color gradient that PlanElementView
     * interpolates, so changing either makes each view rebuild the shared color table on its next
     * getBorderColor call.
     */
    private ColorChoiceComboBox fastColor;
    private ColorChoiceComboBox slowColor;
    private ColorChoiceComboBox bgColor;
    private ColorChoiceComboBox lineColor;
    private ColorChoiceComboBox selectedTextColor;
    private ColorChoiceComboBox selectedBgColor;

    /* Shape choices */
    private ShapeChoiceComboBox defaultShape;
    private ShapeChoiceComboBox scanShape;
    private ShapeChoiceComboBox indScanShape;
    private ShapeChoiceComboBox materializedShape;

    /* names flag to toggle */
    private SybCheckBox showShortNames;
    private SybLabel truncatedLength_label;
    /**
     * Meant to be editable only while the short-names checkbox is selected; enableControls keeps
     * the field and its label in step with that checkbox.
     */
    private JTextField truncatedLength;

    /* Performance Statistics Properties */
    private SybCheckBox showKeyPerformance;
    /**
     * PlanElementView scales a node's share of rows as share * (max - 1) + 1, so a value of 5
     * gives widths from 1 to 5, and a node with half the rows gets 0.5 * 4 + 1 = 3.
     */
    private JTextField maxLineThickness;

    /**
     * createUI must run first, because setControlValues dereferences every control it creates.
     */
    PlanViewCustomizer() {
        createUI();
        setControlValues();
    }

    /**
     * Copies each control into PlanViewProperties, so the caller decides when edits take effect;
     * until then the panel holds them only in its controls.
     */
    boolean store() {
        PlanViewProperties.setTextColor(textColor.getColor());
        PlanViewProperties.setFastColor(fastColor.getColor());
        PlanViewProperties.setSlowColor(slowColor.getColor());
        PlanViewProperties.setBgColor(bgColor.getColor());
        PlanViewProperties.setLineColor(lineColor.getColor());
        PlanViewProperties.setSelectedTextColor(selectedTextColor.getColor());
        PlanViewProperties.setSelectedBgColor(selectedBgColor.getColor());
        PlanViewProperties.setDefaultShape(defaultShape.getShape());
        PlanViewProperties.setScanShape(scanShape.getShape());
        PlanViewProperties.setIndScanShape(indScanShape.getShape());
        PlanViewProperties.setMaterializedShape(materializedShape.getShape());
        // The checkbox asks for short names while the property stores long names, so the value is
        // inverted here and again when loading.
        PlanViewProperties.setShowLongNames(!showShortNames.isSelected());
        PlanViewProperties.setShowKeyPerformance(showKeyPerformance.isSelected());
        // Text that is not a valid integer, such as an empty field, throws NumberFormatException,
        // which is swallowed so the previous property value stays in force.
        try {
            PlanViewProperties.setTruncatedLength(Integer.valueOf(truncatedLength.getText()));
        } catch (NumberFormatException e) {
        }
        try {
            PlanViewProperties.setMaxLineThickness(Integer.valueOf(maxLineThickness.getText()));
        } catch (NumberFormatException e) {
        }
        // Returns true whether or not the numeric fields parsed.
        return true;
    }

    /**
     * Stacks three panels vertically in add order: colors, shapes, then the names and statistics
     * options.
     */
    private void createUI() {
        EmptyBorder commonBorder = new EmptyBorder(5, 5, 5, 5);

        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        setBorder(new EmptyBorder(5, 5, 0, 5));
        /* Color panel */
        JPanel colorPanel = new JPanel(new GridLayout(7, 2, 5, 5));
        colorPanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AccessPlanViewer.
                getI18NMessage("customize.colors")), commonBorder));
        // Each label is added before its chooser so GridLayout, filling left to right, puts them
        // on one row of the seven-by-two grid; setLabelFor ties the label to the chooser for
        // accessibility.
        SybLabel textColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.text"));
        textColor = new ColorChoiceComboBox();
        textColorLabel.setLabelFor(textColor);
        colorPanel.add(textColorLabel);
        colorPanel.add(textColor);
        SybLabel fastColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.fast"));
        fastColor = new ColorChoiceComboBox();
        fastColorLabel.setLabelFor(fastColor);
        colorPanel.add(fastColorLabel);
        colorPanel.add(fastColor);
        SybLabel slowColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.slow"));
        slowColor = new ColorChoiceComboBox();
        slowColorLabel.setLabelFor(slowColor);
        colorPanel.add(slowColorLabel);
        colorPanel.add(slowColor);
        SybLabel bgColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.background"));
        bgColor = new ColorChoiceComboBox();
        bgColorLabel.setLabelFor(bgColor);
        colorPanel.add(bgColorLabel);
        colorPanel.add(bgColor);

        SybLabel lineColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.line"));
        lineColor = new ColorChoiceComboBox();
        lineColorLabel.setLabelFor(lineColor);
        colorPanel.add(lineColorLabel);
        colorPanel.add(lineColor);
        SybLabel selectedTextColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage(
                "customize.selected_text"));
        selectedTextColor = new ColorChoiceComboBox();
        selectedTextColorLabel.setLabelFor(selectedTextColor);
        colorPanel.add(selectedTextColorLabel);
        colorPanel.add(selectedTextColor);
        SybLabel selectedBgColorLabel = new SybLabel(AccessPlanViewer.getI18NMessage(
                "customize.selected_background"));
        selectedBgColor = new ColorChoiceComboBox();
        selectedBgColorLabel.setLabelFor(selectedBgColor);
        colorPanel.add(selectedBgColorLabel);
        colorPanel.add(selectedBgColor);

        /* Shape panel */
        JPanel shapePanel = new JPanel(new GridLayout(4, 2, 5, 5));
        // Four rows of two cells hold the four label and chooser pairs added below.
        shapePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(AccessPlanViewer.
                getI18NMessage("customize.shapes")), commonBorder));
        SybLabel defaultShapeLabel = new SybLabel(AccessPlanViewer
                .getI18NMessage("customize.default_shape"));
        defaultShape = new ShapeChoiceComboBox();
        defaultShapeLabel.setLabelFor(defaultShape);
        shapePanel.add(defaultShapeLabel);
        shapePanel.add(defaultShape);
        SybLabel materializedShapeLabel = new SybLabel(AccessPlanViewer.getI18NMessage(
                "customize.materialized_shape"));
        materializedShape = new ShapeChoiceComboBox();
        materializedShapeLabel.setLabelFor(materializedShape);
        shapePanel.add(materializedShapeLabel);
        shapePanel.add(materializedShape);
        SybLabel scanLabel = new SybLabel(AccessPlanViewer.getI18NMessage("customize.scan_shape"));
        scanShape = new ShapeChoiceComboBox();
        scanLabel.setLabelFor(scanShape);
        shapePanel.add(scanLabel);
        shapePanel.add(scanShape);
        SybLabel indScanShapeLabel = new SybLabel(AccessPlanViewer
                .getI18NMessage("customize.ind_scan_shape"));
        indScanShape = new ShapeChoiceComboBox();
        indScanShapeLabel.setLabelFor(indScanShape);
        shapePanel.add(indScanShapeLabel);
        shapePanel.add(indScanShape);

        /* Short name panel -- no border or title */
        showShortNames = new SybCheckBox(AccessPlanViewer.getI18NMessage("customize.show_short_names"));
        // Only this checkbox is registered, so every itemStateChanged call on this panel comes
        // from it.
        showShortNames.addItemListener(this);
        truncatedLength = new NumericTextField();
        truncatedLength.setColumns(10);
        truncatedLength_label = new SybLabel(AccessPlanViewer.getI18NMessage(
                "customize.truncated_length"));
        truncatedLength_label.setLabelFor(truncatedLength);

        /* Statistics page */
        showKeyPerformance = new SybCheckBox(AccessPlanViewer.getI18NMessage(
                "customize.performance_show"));
        maxLineThickness = new NumericTextField();
        maxLineThickness.setColumns(10);
        SybLabel maxLineThicknessLabel = new SybLabel(AccessPlanViewer.getI18NMessage(
                "customize.performance_line"));
        maxLineThicknessLabel.setLabelFor(maxLineThickness);

        /* Use GridBagLayout for showing the short names panel */
        JPanel shortnamePanel = new JPanel(new GridBagLayout());
        shortnamePanel.setAlignmentX(Component.RIGHT_ALIGNMENT);
        GridBagConstraints c = new GridBagConstraints();
        // Row 0 holds the short-names checkbox across the full width; row 1 indents the truncation
        // label by 20 pixels to show it belongs to that checkbox, and the field beside it takes
        // the spare width through weightx.
        c.anchor = GridBagConstraints.LINE_START;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.gridx = 0;
        c.gridy = 0;
        c.gridwidth = GridBagConstraints.REMAINDER;
        shortnamePanel.add(showShortNames, c);
        c.gridy = 1;
        c.gridwidth = 1;
        c.insets = new Insets(0, 20, 0, 0);
        shortnamePanel.add(truncatedLength_label, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 0, 0);
        shortnamePanel.add(truncatedLength, c);
        // weightx and insets are reset here because GridBagConstraints is reused, so the
        // key-performance checkbox on row 2 starts flush left instead of inheriting the field's
        // settings.
        c.gridx = 0;
        c.gridy = 2;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 0;
        c.insets = new Insets(0, 0, 0, 0);
        shortnamePanel.add(showKeyPerformance, c);
        // Row 3 repeats the label and field pattern for the maximum line thickness, again giving
        // the spare width to the field.
        c.gridy = 3;
        c.gridwidth = 1;
        shortnamePanel.add(maxLineThicknessLabel, c);
        c.gridx = 1;
        c.gridwidth = GridBagConstraints.REMAINDER;
        c.weightx = 1;
        c.insets = new Insets(0, 5, 0, 0);
        shortnamePanel.add(maxLineThickness, c);
        add(colorPanel);
        add(shapePanel);
        add(shortnamePanel);

    }

    /**
     * Loads each control from PlanViewProperties, inverting the long-names flag for the
     * short-names checkbox.
     */
    private void setControlValues() {
        textColor.setColor(PlanViewProperties.getTextColor());
        fastColor.setColor(PlanViewProperties.getFastColor());
        slowColor.setColor(PlanViewProperties.getSlowColor());
        bgColor.setColor(PlanViewProperties.getBgColor());
        lineColor.setColor(PlanViewProperties.getLineColor());
        selectedTextColor.setColor(PlanViewProperties.getSelectedTextColor());
        selectedBgColor.setColor(PlanViewProperties.getSelectedBgColor());
        defaultShape.setShape(PlanViewProperties.getDefaultShape());
        scanShape.setShape(PlanViewProperties.getScanShape());
        indScanShape.setShape(PlanViewProperties.getIndScanShape());
        materializedShape.setShape(PlanViewProperties.getMaterializedShape());
        // setSelected fires itemStateChanged only when the state actually changes, which runs
        // enableControls; the explicit setEnabled below still sets the field when the checkbox
        // keeps its default state.
        showShortNames.setSelected(!PlanViewProperties.getShowLongNames());
        showKeyPerformance.setSelected(PlanViewProperties.getShowKeyPerformance());
        // Appending an empty string turns the numbers into text for the numeric fields.
        truncatedLength.setText(PlanViewProperties.getTruncatedLength() + "");
        maxLineThickness.setText(PlanViewProperties.getMaxLineThickness() + "");
        truncatedLength.setEnabled(!PlanViewProperties.getShowLongNames());
    }

    /**
     * Clears references and detaches the item listener; the null check lets destroy run twice
     * without failing, but store, setControlValues and enableControls must not run afterwards
     * since they dereference the cleared fields.
     */
    void destroy() {
        textColor = null;
        fastColor = null;
        slowColor = null;
        bgColor = null;
        lineColor = null;
        selectedTextColor = null;
        selectedBgColor = null;
        defaultShape = null;
        scanShape = null;
        indScanShape = null;
        materializedShape = null;
        if (showShortNames != null) {
            showShortNames.removeItemListener(this);
            showShortNames = null;
        }
        truncatedLength_label = null;
        showKeyPerformance = null;
    }

    /**
     * Any change to the short-names checkbox re-evaluates which controls are enabled.
     */
    public void itemStateChanged(ItemEvent e) {
        enableControls();
    }

    /**
     * Enables the truncated-length label and field only while short names are selected, so the
     * length applies only when names are shortened.
     */
    private void enableControls() {
        boolean isShortNames = showShortNames.isSelected();
        truncatedLength_label.setEnabled(isShortNames);
        truncatedLength.setEnabled(isShortNames);
    }
}
