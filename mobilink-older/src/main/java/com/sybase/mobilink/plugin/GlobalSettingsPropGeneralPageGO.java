/*
 * Builds a general settings page with one labelled verbosity combo box. The combo box is created
 * at its declaration so it already exists when the label is tied to it, and nothing here supplies
 * its items.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;

import java.awt.GridBagConstraints;

import javax.swing.Box;

class GlobalSettingsPropGeneralPageGO extends MLGridBagPanel {
  SQLAnyLabel verbosityLabel;
  SQLAnyComboBox verbosityComboBox = new SQLAnyComboBox();

  GlobalSettingsPropGeneralPageGO(ProviderSupport ps) {
    verbosityLabel = new SQLAnyLabel(ps.getString("GLOBALSETTINGS_VERBOSITY"));
    verbosityLabel.setLabelFor(verbosityComboBox);
    add(verbosityLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(verbosityComboBox, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

    // The 200-pixel strut keeps the page tall even with one row, and the glue below takes any
    // further space so that row stays at the top.
    add(Box.createVerticalStrut(200), 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
    add(Box.createGlue(), 0, 2, 0, 0, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

  }

}
