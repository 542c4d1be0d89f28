package com.sybase.mobilink.plugin;

import com.sybase.asa.ASABaseGridBagPanel;
import com.sybase.asa.ASAButtonGroup;
import com.sybase.asa.ASAComboBox;
import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASARadioButton;
import com.sybase.asa.ASASpinBox;

import java.awt.GridBagConstraints;

import javax.swing.Box;

/**
 * Layout for the polling page. NotifierPropPage3 reads these package-visible fields directly and
 * adds all behavior, including the combo box items.
 */
class NotifierPropPollingPageGO extends MLGridBagPanel {

    ASARadioButton predefinedRadioButton;

    ASARadioButton customRadioButton;

    ASALabel everyLabel;

    ASASpinBox hoursSpinBox;

    ASALabel hoursLabel;

    ASASpinBox minutesSpinBox;

    ASALabel minutesLabel;

    ASASpinBox secondsSpinBox;

    ASALabel secondsLabel;

    ASAComboBox pollComboBox;

    NotifierPropPollingPageGO(ProviderSupport p_ps) {
        predefinedRadioButton = new ASARadioButton(p_ps.getString("NOTIFIER_POLLING_PREDEFINED"));
        customRadioButton = new ASARadioButton(p_ps.getString("NOTIFIER_POLLING_CUSTOM"));

        // Grouping the two radio buttons makes them mutually exclusive, so the page always treats
        // exactly one mode as active.
        ASAButtonGroup.createButtonGroup(new ASARadioButton[] { predefinedRadioButton,
                customRadioButton });

        pollComboBox = new ASAComboBox();

        add(predefinedRadioButton, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                ASAGOConstants.INSETS, 0, 0);
        // A gridwidth of 0 is GridBagConstraints.RELATIVE, so the combo box takes the rest of row
        // 0 after the radio button.
        add(pollComboBox, 1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);
        add(customRadioButton, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                ASAGOConstants.INSETS, 0, 0);

        ASABaseGridBagPanel customPanel = new ASABaseGridBagPanel(ASAGOConstants.INSETS_NONE);

        everyLabel = new ASALabel(p_ps.getString("NOTIFIER_POLLING_EVERY"));

        // The spin box ranges 0–23, 0–59 and 0–59 match the 23:59:59 upper clamp used in
        // NotifierPropPage3. The smallest combination, 0:0:0, is raised to 1 second there.
        hoursSpinBox = new ASASpinBox(0, 0, 23);
        hoursSpinBox.setPreferredWidthToDigits(2);
        hoursLabel = new ASALabel(p_ps.getString("NOTIFIER_POLLING_HOURS"));
        hoursLabel.setLabelFor(hoursSpinBox.getTextField());

        minutesSpinBox = new ASASpinBox(0, 0, 59);
        minutesSpinBox.setPreferredWidthToDigits(2);
        minutesLabel = new ASALabel(p_ps.getString("NOTIFIER_POLLING_MINUTES"));
        minutesLabel.setLabelFor(minutesSpinBox.getTextField());

        secondsSpinBox = new ASASpinBox(0, 0, 59);
        secondsSpinBox.setPreferredWidthToDigits(2);
        secondsLabel = new ASALabel(p_ps.getString("NOTIFIER_POLLING_SECONDS"));
        secondsLabel.setLabelFor(secondsSpinBox.getTextField());

        // The 30-pixel strut indents the custom controls under the Custom radio button. The
        // 4-pixel struts space each spin box from its label.
        customPanel.add(Box.createHorizontalStrut(30), 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(everyLabel, 1, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 2, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(hoursSpinBox, 3, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 4, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(hoursLabel, 5, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 6, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(minutesSpinBox, 7, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 8, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(minutesLabel, 9, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 10, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(secondsSpinBox, 11, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(4), 12, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(secondsLabel, 13, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        customPanel.add(Box.createHorizontalStrut(10), 14, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        add(customPanel, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER,
                GridBagConstraints.NONE, ASAGOConstants.INSETS_NONE, 0, 0);
        // Glue with weights of 1.0 takes up the extra space, which keeps the controls packed at
        // the top of the page.
        add(Box.createGlue(), 0, 4, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER,
                GridBagConstraints.BOTH, ASAGOConstants.INSETS_NONE, 0, 0);

    }
}
