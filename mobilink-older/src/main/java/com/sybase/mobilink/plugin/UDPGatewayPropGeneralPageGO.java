/*
 * Lays out the General page of a UDP gateway's properties: an icon beside an editable name field,
 * a separator, a fixed type caption, an enabled check box, another separator and a labelled
 * description area. Components are exposed as package fields. UDPGatewayPropPage1 fills and reads
 * gatewayNameTextField and descTextArea, and the page itself keeps no state or listeners.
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

class UDPGatewayPropGeneralPageGO extends MLGridBagPanel
{
	SQLAnyLabel		iconLabel;
	SQLAnyTextField	gatewayNameTextField;
	SQLAnyLabel		typeLabel;
	SQLAnyLabel		typeTextLabel;
	SQLAnyCheckBox		enabledCheckBox;
	SQLAnyTextArea		descTextArea;
	SQLAnyLabel		descTextLabel;

	UDPGatewayPropGeneralPageGO(ProviderSupport ps)
	{
		iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getUDPGatewayL()));
		gatewayNameTextField = new SQLAnyTextField();
		super.add(iconLabel, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(gatewayNameTextField, 1, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(new JSeparator(), 0, 1, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,	GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		typeLabel = new SQLAnyLabel(ps.getString("UDPGATEWAY_LABL_TYPE"));
		// The type caption is a fixed resource string, so the page shows the gateway type as plain
		// text rather than as an editable field.
		typeTextLabel = new SQLAnyLabel(ps.getString("UDPGATEWAY_LABL"));
		super.add(typeLabel, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,	GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(typeTextLabel, 1, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,	GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

		enabledCheckBox = new SQLAnyCheckBox(ps.getString("UDPGATEWAY_LABL_ENABLED"));
		super.add(enabledCheckBox, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

		super.add(new JSeparator(), 0, 4, 0, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		descTextArea = new SQLAnyTextArea();
		// The size is set on the text area's scroll pane because that pane, not the area itself,
		// is what gets added to the layout below, giving the description box a 200 by 100 starting
		// size.
		descTextArea.getScrollPane().setPreferredSize(new Dimension(200, 100));
		descTextLabel = new SQLAnyLabel(ps.getString("UDPGATEWAY_LABL_DESC"));
		descTextLabel.setDisplayedMnemonic(ps.getMnemonic("UDPGATEWAY_MNEM_DESC"));
		// Linking the label to the text area makes the label's mnemonic move keyboard focus into
		// the description.
		descTextLabel.setLabelFor(descTextArea);
		super.add(descTextLabel, 0, 5, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(descTextArea.getScrollPane(), 1, 5, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
	}
}
