/*
 * Builds the general page of a service property dialog. It shows a large service icon beside a
 * name label, then label pairs for the service type and status, then a startup choice of
 * automatic, manual or disabled radio buttons. The name and status value labels are created empty
 * and no radio button starts selected, so the code that holds this panel must fill them in through
 * the package-private fields. Two separators divide the header, the type rows, and the status and
 * startup rows.
 */
package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyRadioButton;
import javax.swing.JSeparator;

import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

class ServicePropGeneralPageGO extends MLGridBagPanel
{

	ServicePropGeneralPageGO(ProviderSupport provider)
	{

		// The icon comes from MLImages.getServiceL and does not change; only the text labels vary
		// with the resource strings.
		iconLabel = new SQLAnyLabel(new ImageIcon(MLImages.getServiceL()));
		serviceNameLabel = new SQLAnyLabel();
		add(this.iconLabel, 0, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.serviceNameLabel, 1, 0, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(new JSeparator(), 0, 1, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		typeLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_STYPE"));
		typeTextLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL"));
		add(this.typeLabel, 0, 2, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.typeTextLabel, 1, 2, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		serTypeLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_TYPE"));
		serTypeTextLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_ML_SERVICE"));
		add(this.serTypeLabel, 0, 3, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.serTypeTextLabel, 1, 3, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(new JSeparator(), 0, 4, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		statusLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_STATUS"));
		statusTextLabel = new SQLAnyLabel();
		add(this.statusLabel, 0, 5, 1, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.statusTextLabel, 1, 5, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		startupLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_STARTUP"));
		automaticRadioButton = new SQLAnyRadioButton(provider.getString("SERVICE_RADB_AUTOMATIC"));
		automaticRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_AUTOMATIC").charAt(0));
		manualRadioButton = new SQLAnyRadioButton(provider.getString("SERVICE_RADB_MANUAL"));
		manualRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_MANUAL").charAt(0));
		disabledRadioButton = new SQLAnyRadioButton(provider.getString("SERVICE_RADB_DISABLED"));
		disabledRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_DISABLED").charAt(0));
		// The ButtonGroup makes the three radio buttons mutually exclusive. It is a local
		// variable, but the grouping still holds after the constructor returns because each
		// button's model keeps a reference to the group.
		ButtonGroup group = new ButtonGroup();
		group.add(this.automaticRadioButton);
		group.add(this.manualRadioButton);
		group.add(this.disabledRadioButton);
		add(this.startupLabel, 0, 6, 1, 0, 0.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		// The literals 18 and 0 are GridBagConstraints.NORTHWEST and NONE. The RBI insets replace
		// the panel's shared insets, so the radio buttons get their own spacing.
		add(this.automaticRadioButton, 1, 6, 0, 1, 0.0D, 0.0D, 18, 0, RBI, 0, 0);
		add(this.manualRadioButton, 1, 7, 0, 1, 0.0D, 0.0D, 18, 0, RBI, 0, 0);
		// The last radio button takes both weights of 1.0, so leftover space collects in its cell
		// and the rows above it stay packed toward the top left.
		add(this.disabledRadioButton, 1, 8, 0, 0, 1.0D, 1.0D, 18, 0, RBI, 0, 0);
	}

	SQLAnyLabel iconLabel;
	SQLAnyLabel serviceNameLabel;
	SQLAnyLabel typeLabel;
	SQLAnyLabel serTypeLabel;
	SQLAnyLabel typeTextLabel;
	SQLAnyLabel serTypeTextLabel;
	SQLAnyLabel statusLabel;
	SQLAnyLabel statusTextLabel;
	SQLAnyLabel startupLabel;
	SQLAnyRadioButton automaticRadioButton;
	SQLAnyRadioButton manualRadioButton;
	SQLAnyRadioButton disabledRadioButton;
	/**
	 * Insets of 3 above, 0 below and 5 on each side, used by all three radio buttons; because the
	 * field is static, one instance serves every panel.
	 */
	private static Insets RBI = new Insets(3, 5, 0, 5);

}
