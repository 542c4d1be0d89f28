/*
 * Builds the widgets and layout for the test-script dialog: version and user pickers, a script
 * text area, and a row of Test, Close, Options and Help buttons. It only creates and places the
 * components. The fields are package-visible so that other code in the package can fill the combo
 * boxes and text and attach listeners. Each label and button takes its text and mnemonic from
 * resource strings.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.util.DialogUtils;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;

import javax.swing.JPanel;

// /////////////////////////////////////////////////////////////////////////////
/**
 * The graphical object for the TestScriptDlg.
 */
// ////////////////////////////////////////////////////////////////////////////
class TestScriptDlgPageGO extends MLGridBagPanel {
	// /////////////////////////////////////////////////////////////////////////
	// Data Members
	// /////////////////////////////////////////////////////////////////////////

	/**
	 * "User:" label.
	 */
	SQLAnyLabel userLabel;

	/**
	 * "Version:" label.
	 */
	SQLAnyLabel versionLabel;

	/**
	 * The user ComboBox indicates which user to use for testing the script.
	 */
	SQLAnyComboBox userComboBox;

	/**
	 * The version ComboBox indicates which version to use for testing the
	 * script.
	 */
	SQLAnyComboBox versionComboBox;

	/**
	 * The script TextArea holds the script to test.
	 */
	SQLAnyTextArea scriptTextArea;

	/**
	 * "Help" button.
	 */
	SybButton helpButton;

	/**
	 * "Test" button.
	 */
	SybButton testButton;

	/**
	 * "Options" button.
	 */
	SybButton optionsButton;

	/**
	 * "Close" button.
	 */
	SybButton closeButton;

	/**
	 * Each mnemonic is the first character of its resource string, so an empty string there would
	 * make charAt(0) throw.
	 */
	TestScriptDlgPageGO(ProviderSupport ps) {

		// user label
		userLabel = new SQLAnyLabel(ps
				.getString("TESTSCRIPT_LABL_USER"));
		userComboBox = new SQLAnyComboBox();
		// Linking the label to its combo box lets the label's mnemonic move focus to that combo
		// box.
		userLabel.setLabelFor(userComboBox);
		userLabel
				.setDisplayedMnemonic(ps.getString("TESTSCRIPT_MNEM_USER")
						.charAt(0));

		// version label
		versionLabel = new SQLAnyLabel(ps
				.getString("TESTSCRIPT_LABL_VERSION"));
		versionComboBox = new SQLAnyComboBox();
		versionLabel.setLabelFor(versionComboBox);
		versionLabel.setDisplayedMnemonic(ps.getString(
				"TESTSCRIPT_MNEM_VERSION").charAt(0));

		// script textarea
		scriptTextArea = new SQLAnyTextArea();

		// Test button
		testButton = new SybButton(ps
				.getString("TESTSCRIPT_BTTN_TEST"));
		testButton.setMnemonic(ps.getString("TESTSCRIPT_MNEM_TEST").charAt(0));

		// Close button
		closeButton = new SybButton(ps.getString("TESTSCRIPT_BTTN_CLOSE"));
		closeButton
				.setMnemonic(ps.getString("TESTSCRIPT_MNEM_CLOSE").charAt(0));

		// Options button
		optionsButton = new SybButton(ps.getString("TESTSCRIPT_BTTN_OPTIONS"));
		optionsButton.setMnemonic(ps.getString("TESTSCRIPT_MNEM_OPTIONS")
				.charAt(0));

		// Help button
		helpButton = new SybButton(ps.getString("TESTSCRIPT_BTTN_HELP"));
		helpButton.setMnemonic(ps.getString("TESTSCRIPT_MNEM_HELP").charAt(0));

		// Variables used to lay components out...
		Container buttonPanel = new JPanel();
		buttonPanel.setLayout(new FlowLayout());
		// Sizing the four buttons to one shared width happens before they are added to the flow
		// panel, so the row shows as equal-width buttons.
		DialogUtils.makeComponentsSameWidth(new SybButton[] { testButton,
				closeButton, optionsButton, helpButton });
		buttonPanel.add(testButton);
		buttonPanel.add(closeButton);
		buttonPanel.add(optionsButton);
		buttonPanel.add(helpButton);

		// The add arguments appear to follow GridBagConstraints order: x, y, width, height, x
		// weight, y weight, anchor, fill, insets and padding. Row 0 holds version label, version
		// combo, user label and user combo in columns 0 to 3.
		add(versionLabel, 0, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS, 0, 0);

		add(versionComboBox, 1, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS, 0, 0);

		add(userLabel, 2, 0, 1, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS, 0, 0);

		// A width of 0 equals GridBagConstraints.REMAINDER, so the user combo ends row 0.
		add(userComboBox, 3, 0, 0, 1, 0.0, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				SQLAnyPanelConstants.INSETS, 0, 0);

		// The preferred size is set on the scroll pane because the scroll pane, not the text area,
		// is the component placed in the grid.
		scriptTextArea.getScrollPane().setPreferredSize(new Dimension(500, 300));
		// With width REMAINDER, weights of 1.0 and fill BOTH, the script area spans row 1 and
		// takes all extra space when the dialog is resized.
		add(scriptTextArea.getScrollPane(), 0, 1, 0, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				SQLAnyPanelConstants.INSETS, 0, 0);

		// Width and height 0 are both REMAINDER, so the button row fills the rest of the grid,
		// aligned top right with no insets.
		add(buttonPanel, 0, 2, 0, 0, 0.0, 0.0,
				GridBagConstraints.NORTHEAST,
				GridBagConstraints.NONE, MLGridBagPanel.EMPTY_INSETS, 0,
				0);
	}
}
