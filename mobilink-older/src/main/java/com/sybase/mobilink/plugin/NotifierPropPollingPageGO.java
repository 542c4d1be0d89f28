/*
 * Creates every control of the polling page in the constructor and lays them out on a grid. Row 0
 * holds the predefined radio button and the interval combo box, row 2 holds the custom radio
 * button, row 3 holds a nested panel with the hours, minutes and seconds spin boxes and their
 * labels, and row 4 holds filler. Nothing here sets a selection, an enabled state or a listener,
 * so the page controller must do all of that after construction.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * Layout for the polling page. NotifierPropPage3 reads these package-visible fields directly and
 * adds all behavior, including the combo box items.
 */
class NotifierPropPollingPageGO extends MLGridBagPanel {

    /**
     * Each control field is assigned once in the constructor. The labels are kept as fields so the
     * controller can enable and disable them together with their spin boxes when the mode changes.
     */
    SQLAnyRadioButton predefinedRadioButton;

    SQLAnyRadioButton customRadioButton;

    SQLAnyLabel everyLabel;

    SQLAnyIntegerSpinner hoursSpinBox;

    SQLAnyLabel hoursLabel;

    SQLAnyIntegerSpinner minutesSpinBox;

    SQLAnyLabel minutesLabel;

    SQLAnyIntegerSpinner secondsSpinBox;

    SQLAnyLabel secondsLabel;

    SQLAnyComboBox pollComboBox;

    /**
     * p_ps is used only to look up display text by resource key while building the controls; it is
     * not stored in this panel.
     */
    NotifierPropPollingPageGO(ProviderSupport p_ps) {
        predefinedRadioButton = new SQLAnyRadioButton(p_ps.getString("NOTIFIER_POLLING_PREDEFINED"));
        customRadioButton = new SQLAnyRadioButton(p_ps.getString("NOTIFIER_POLLING_CUSTOM"));

        // Grouping the two radio buttons makes them mutually exclusive, so the page always treats
        // exactly one mode as active.
        SQLAnyButtonGroup.createButtonGroup(new SQLAnyRadioButton[] { predefinedRadioButton,
                customRadioButton });

        pollComboBox = new SQLAnyComboBox();

        add(predefinedRadioButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
        // A gridwidth of 0 is GridBagConstraints.RELATIVE, so the combo box takes the rest of row
        // 0 after the radio button.
        add(pollComboBox, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
        // The custom radio button sits alone on row 2 with horizontal fill, so the custom controls
        // below it start on a row of their own.
        add(customRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

        // The nested panel has no insets, so its horizontal spacing comes only from the struts
        // placed between its cells in columns 0 to 14.
        SQLAnyGridBagPanel customPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

        everyLabel = new SQLAnyLabel(p_ps.getString("NOTIFIER_POLLING_EVERY"));

        // The spin box ranges 0–23, 0–59 and 0–59 match the 23:59:59 upper clamp used in
        // NotifierPropPage3. The smallest combination, 0:0:0, is raised to 1 second there.
        hoursSpinBox = new SQLAnyIntegerSpinner(0, 0, 23);
        // Two columns are enough, because the spin box ranges never allow more than two digits.
        hoursSpinBox.getTextField().setColumns(2);
        hoursLabel = new SQLAnyLabel(p_ps.getString("NOTIFIER_POLLING_HOURS"));
        // The label is tied to the spinner's text field rather than the spinner itself, since the
        // text field is the part that takes keyboard focus.
        hoursLabel.setLabelFor(hoursSpinBox.getTextField());

        minutesSpinBox = new SQLAnyIntegerSpinner(0, 0, 59);
        minutesSpinBox.getTextField().setColumns(2);
        minutesLabel = new SQLAnyLabel(p_ps.getString("NOTIFIER_POLLING_MINUTES"));
        minutesLabel.setLabelFor(minutesSpinBox.getTextField());

        secondsSpinBox = new SQLAnyIntegerSpinner(0, 0, 59);
        secondsSpinBox.getTextField().setColumns(2);
        secondsLabel = new SQLAnyLabel(p_ps.getString("NOTIFIER_POLLING_SECONDS"));
        secondsLabel.setLabelFor(secondsSpinBox.getTextField());

        // The 30-pixel strut indents the custom controls under the Custom radio button. The
        // 4-pixel struts space each spin box from its label.
        customPanel.add(Box.createHorizontalStrut(30), 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(everyLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(hoursSpinBox, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(hoursLabel, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 6, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(minutesSpinBox, 7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 8, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(minutesLabel, 9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 10, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(secondsSpinBox, 11, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 12, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        // A gridwidth of 0 makes the seconds label the next-to-last cell of the row, which leaves
        // the 10-pixel strut in column 14 as the row's trailing margin.
        customPanel.add(secondsLabel, 13, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(10), 14, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        // With fill NONE and no horizontal weight, the nested panel keeps its preferred width and
        // is centered in row 3 instead of being stretched.
        add(customPanel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        // Glue with weights of 1.0 takes up the extra space, which keeps the controls packed at
        // the top of the page.
        add(Box.createGlue(), 0, 4, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

    }
}
