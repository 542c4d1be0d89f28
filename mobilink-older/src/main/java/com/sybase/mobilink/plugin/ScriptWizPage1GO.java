/*
 * Builds the widget panel for the first script-wizard page: an icon in column 0 and, in column 1,
 * a welcome label, then labelled version, event and language combo boxes and the edit-now check
 * box, one per grid row. The fields are protected so ScriptWizPage1 can take the widgets directly
 * and add its own items and listeners; this class adds neither. All text and mnemonics come from
 * ProviderSupport resource strings.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;

import java.awt.GridBagConstraints;

import javax.swing.Box;
import javax.swing.ImageIcon;

public class ScriptWizPage1GO extends MLGridBagPanel
{
	protected SQLAnyCheckBox scriptBox;
	protected SQLAnyComboBox eventChoice, langChoice, versionChoice;
	protected SQLAnyLabel iconLabel, eventLabel, langLabel, versionLabel;
  protected SQLAnyMultiLineLabel welcome;

	protected ScriptWizPage1GO(ProviderSupport ps)
	{
	  super();

	  scriptBox = new SQLAnyCheckBox();
	  eventChoice = new SQLAnyComboBox();
	  langChoice = new SQLAnyComboBox();
	  versionChoice = new SQLAnyComboBox();
		iconLabel = new SQLAnyLabel();
		eventLabel = new SQLAnyLabel();
		langLabel = new SQLAnyLabel();
		versionLabel = new SQLAnyLabel();
    welcome = new SQLAnyMultiLineLabel();

    iconLabel.setIcon(new ImageIcon(MLImages.getScriptWiz()));
    // The arguments follow GridBagConstraints order; a height of 0 equals
    // GridBagConstraints.REMAINDER, so the icon takes the rest of column 0 while every other
    // widget sits in column 1.
    add(iconLabel, 0, 0, 1, 0, 0.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.NONE,  SQLAnyPanelConstants.INSETS, 0, 0);

    // Default welcome text; ScriptWizPage1 replaces it with the text its subclass supplies.
    welcome.setText(ps.getString("SCRIPTW1_LABL_CS_WELCOME"));
    add(welcome, 1, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST,
      GridBagConstraints.HORIZONTAL, SPACE_INSETS, 0, 0);

    versionLabel.setText(ps.getString("SCRIPTW1_LABL_VERSION"));
    versionLabel.setLabelFor(versionChoice);
    // The mnemonic is the first character of the resource string; an empty string would throw
    // StringIndexOutOfBoundsException here.
    versionLabel.setDisplayedMnemonic(ps.getString(
      "SCRIPTW1_MNEM_VERSION").charAt(0));
    add(versionLabel, 1, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
      0);

    // Combo boxes use S_I_INSETS, while their labels use the standard insets.
    add(versionChoice, 1, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, S_I_INSETS,
      0, 0);

    eventLabel.setText(ps.getString("SCRIPTW1_LABL_EVENT"));
    eventLabel.setLabelFor(eventChoice);
    eventLabel.setDisplayedMnemonic(ps.getString("SCRIPTW1_MNEM_EVENT").charAt(0));
    add(eventLabel, 1, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
      0);

    add(eventChoice, 1, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, S_I_INSETS,
      0, 0);

    langLabel.setText(ps.getString("SCRIPTW1_LABL_LANG"));
    langLabel.setLabelFor(langChoice);
    langLabel.setDisplayedMnemonic(ps.getString("SCRIPTW1_MNEM_LANG").charAt(0));
    add(langLabel, 1, 5, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
      0);
    add(langChoice, 1, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, S_I_INSETS,
      0, 0);

    scriptBox.setText(ps.getString("SCRIPTW1_BTTN_SCRIPT"));
    scriptBox.setMnemonic(ps.getString("SCRIPTW1_MNEM_SCRIPT").charAt(0));
    add(scriptBox, 1, 7, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
      GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
      0);

    // The glue row has both weights at 1.0, so it absorbs all spare space and keeps the widgets
    // packed at the top.
    add(Box.createGlue(), 1, 8, GridBagConstraints.REMAINDER, GridBagConstraints.REMAINDER, 1.0, 1.0,
      GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
	}
}
