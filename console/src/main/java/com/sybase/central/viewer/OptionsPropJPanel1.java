/*
 * Lays out a settings page with GridBag. It holds a tab-placement block, with a picture beside
 * four exclusive radio buttons, and a fast-launcher row with a check box and a configure button.
 * Below these come two check boxes and a reset button on the right. The controls are
 * package-visible and are created without texts. The static constraints helper gives every cell
 * the same north-west anchor, horizontal fill and 4-pixel insets.
 */
package com.sybase.central.viewer;

import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * The controls of the Options page: where the right pane's tabs stand (with a picture of it),
 * the fast launcher, and the startup windows; OptionsPropertyPage1 sets their texts.
 */
class OptionsPropJPanel1 extends JPanel {

	JPanel jpanel_tabPlacement = new JPanel(new GridBagLayout());
	JLabel jlabel_picture = new SybLabel();
	JRadioButton jradiob_top = new SybRadioButton();
	JRadioButton jradiob_bottom = new SybRadioButton();
	JRadioButton jradiob_left = new SybRadioButton();
	JRadioButton jradiob_right = new SybRadioButton();
	JPanel jpanel_fastLoader = new JPanel(new GridBagLayout());
	JCheckBox jcheckb_enableFL = new SybCheckBox();
	SybButton jcb_configure = new SybButton();
	SybButton jcb_reset = new SybButton();
	SybCheckBox jcheckb_showTips = new SybCheckBox();
	SybCheckBox jcheckb_showWelcome = new SybCheckBox();

	OptionsPropJPanel1() {
		super(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

		ButtonGroup group = new ButtonGroup();
		// GridLayout with 0 rows and 1 column stacks the radio buttons in one column, one row per
		// button.
		JPanel radios = new JPanel(new GridLayout(0, 1));
		// All four buttons join one group, so at most one placement is selected; none is selected
		// here.
		JRadioButton[] buttons = { jradiob_top, jradiob_bottom, jradiob_left, jradiob_right };
		for (int i = 0; i < buttons.length; i++) {
			group.add(buttons[i]);
			radios.add(buttons[i]);
		}
		// The picture gets weightx 0 and keeps its own width, while the radio column takes any
		// extra width.
		jpanel_tabPlacement.add(jlabel_picture, constraints(0, 0, 0.0));
		jpanel_tabPlacement.add(radios, constraints(1, 0, 1.0));

		jpanel_fastLoader.add(jcheckb_enableFL, constraints(0, 0, 1.0));
		jpanel_fastLoader.add(jcb_configure, constraints(1, 0, 0.0));

		int row = 0;
		add(jpanel_tabPlacement, constraints(0, row++, 1.0));
		add(jpanel_fastLoader, constraints(0, row++, 1.0));
		add(jcheckb_showTips, constraints(0, row++, 1.0));
		add(jcheckb_showWelcome, constraints(0, row++, 1.0));
		// Reset overrides the helper's fill and anchor so the button keeps its own size at the
		// right edge. Its weighty of 1 gives its row all the leftover height, which keeps the rows
		// above it packed at the top.
		GridBagConstraints reset = constraints(0, row++, 1.0);
		reset.fill = GridBagConstraints.NONE;
		reset.anchor = GridBagConstraints.EAST;
		reset.weighty = 1.0;
		add(jcb_reset, reset);
	}

	private static GridBagConstraints constraints(int x, int y, double weightx) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.weightx = weightx;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(4, 4, 4, 4);
		return gbc;
	}
}
