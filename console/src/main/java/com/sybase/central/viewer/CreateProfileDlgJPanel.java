/*
 * Builds a single-column form in which each control gets its own grid row, in the order it is
 * added. A private add helper turns an indent and a vertical weight into GridBag constraints. The
 * fields are package-visible so that dialog code can fill and read them. The two radio buttons
 * share a group, so only one of them can be on, and the new-profile choice is on at start.
 */
package com.sybase.central.viewer;

import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;
import com.sybase.util.SybTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JCheckBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The controls of the New Connection Profile page; CreateProfileDlg sets their texts.
 */
class CreateProfileDlgJPanel extends JPanel {

	JLabel jlabel_name = new SybLabel();
	JTextField jtextf_name = new JTextField(30);
	JLabel jlabel_description = new SybLabel();
	SybTextArea jtexta_description = new SybTextArea(3, 30);
	JRadioButton jradiob_newProfile = new SybRadioButton();
	JLabel jlabel_provider = new SybLabel();
	SybComboBox<Object> jcombo_provider = new SybComboBox<Object>();
	JRadioButton jradiob_copyProfile = new SybRadioButton();
	JLabel jlabel_list = new SybLabel();
	SCMultiList scmultil_list = new SCMultiList();
	JCheckBox jcheckb_allUsers = new SybCheckBox();
	JCheckBox jcheckb_firstTimeStart = new SybCheckBox();

	CreateProfileDlgJPanel() {
		super(new GridBagLayout());
		setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));
		// The group makes the two radio buttons exclusive: selecting copy profile clears new
		// profile, and the reverse.
		ButtonGroup group = new ButtonGroup();
		group.add(jradiob_newProfile);
		group.add(jradiob_copyProfile);
		jradiob_newProfile.setSelected(true);
		// Wrapping at word boundaries makes a long description grow downward inside its scroll
		// pane instead of sideways.
		jtexta_description.setLineWrap(true);
		jtexta_description.setWrapStyleWord(true);

		// row is incremented after each add, so the order of these lines is the top-to-bottom
		// order on screen. An indent of 20 sets a control under the one above it. Only the list
		// has a weighty of 1.0, so it alone takes extra height when the page grows.
		int row = 0;
		add(jlabel_name, 0, row++, 0, 0.0);
		add(jtextf_name, 0, row++, 0, 0.0);
		add(jlabel_description, 0, row++, 0, 0.0);
		add(new JScrollPane(jtexta_description), 0, row++, 0, 0.0);
		add(jradiob_newProfile, 0, row++, 0, 0.0);
		add(jlabel_provider, 0, row++, 20, 0.0);
		add(jcombo_provider, 0, row++, 20, 0.0);
		add(jradiob_copyProfile, 0, row++, 0, 0.0);
		add(jlabel_list, 0, row++, 20, 0.0);
		add(scmultil_list.getScrollPane(), 0, row++, 20, 1.0);
		add(jcheckb_allUsers, 0, row++, 0, 0.0);
		add(jcheckb_firstTimeStart, 0, row++, 20, 0.0);
	}

	/**
	 * Every control takes the full width (weightx 1). A positive weighty switches fill to BOTH so
	 * the control also stretches vertically. The indent becomes the left inset: 20 leaves 20
	 * pixels before the control, with 2 pixels above and below.
	 */
	private void add(JComponent component, int x, int y, int indent, double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.weightx = 1.0;
		gbc.weighty = weighty;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = (weighty > 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(2, indent, 2, 0);
		add(component, gbc);
	}
}
