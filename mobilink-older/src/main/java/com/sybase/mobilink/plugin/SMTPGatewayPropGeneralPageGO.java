/*
 * Lays out the general tab of the SMTP gateway properties dialog. From the top it holds a large
 * icon beside the editable name, a separator, a fixed type caption, the enabled checkbox, another
 * separator and a scrolling description area. It holds no logic. Its widget fields are
 * package-visible so SMTPGatewayPropPage1 can fetch them, fill them from the gateway and read them
 * back. All texts and the mnemonic come from the ProviderSupport passed in.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import javax.swing.JSeparator;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

import javax.swing.ImageIcon;

/**
 * This component is created on the fly w/ a GridBagLayout as its layout manager.
 */
class SMTPGatewayPropGeneralPageGO extends MLGridBagPanel {

	SQLAnyLabel iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getSMTPGatewayL()));
	SQLAnyTextField gatewayNameTextField = new SQLAnyTextField();
	SQLAnyLabel typeLabel;
	SQLAnyLabel typeTextLabel;

	SQLAnyCheckBox enabledCheckBox;

	SQLAnyLabel descTextLabel;
	SQLAnyTextArea descTextArea;

	SMTPGatewayPropGeneralPageGO(ProviderSupport p) {
		// begin general icon panel
		this.add(iconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		this.add(gatewayNameTextField, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			SQLAnyPanelConstants.INSETS, 0, 0);
		this.add(new JSeparator(), 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			SQLAnyPanelConstants.INSETS, 0, 0);

		// begin type (smtp gateway) label

		typeLabel = new SQLAnyLabel(p.getString("SMTPGATEWAY_LABL_TYPE"));
		// typeLabel names the row and typeTextLabel shows the fixed value, so the type cannot be
		// edited on this tab.
		typeTextLabel = new SQLAnyLabel(p.getString("SMTPGATEWAY_LABL"));

		this.add(typeLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		this.add(typeTextLabel, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

		// begin enabled checkbox
		enabledCheckBox = new SQLAnyCheckBox(p.getString("SMTPGATEWAY_LABL_ENABLED"));
		this.add(enabledCheckBox, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

		// begin description
		this.add(new JSeparator(), 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
			SQLAnyPanelConstants.INSETS, 0, 0);

		descTextArea = new SQLAnyTextArea();
		// The size is set on the scroll pane because that pane, not the text area itself, is what
		// gets added to the layout below.
		descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));

		descTextLabel = new SQLAnyLabel(p.getString("SMTPGATEWAY_LABL_DESC"));
		descTextLabel.setDisplayedMnemonic(p.getMnemonic("SMTPGATEWAY_MNEM_DESC"));
		// Binds the label's mnemonic to the text area, so pressing the key moves focus there.
		descTextLabel.setLabelFor(descTextArea);

		this.add(descTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS,
			0, 0);
		// This is the only cell with a non-zero second weight and fill BOTH, so it takes the extra
		// space when the dialog grows.
		this.add(descTextArea.getScrollPane(), 1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH,
			SQLAnyPanelConstants.INSETS, 0, 0);
	}

}
