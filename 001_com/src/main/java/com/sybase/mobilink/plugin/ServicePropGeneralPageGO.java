package com.sybase.mobilink.plugin;

import com.sybase.asa.ASAGOConstants;
import com.sybase.asa.ASALabel;
import com.sybase.asa.ASARadioButton;
import com.sybase.asa.ASASeparator;

import java.awt.Insets;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;

/**
 * Layout of the general page: icon and name, type rows, status, and a start-up choice made with
 * three radio buttons.
 */
class ServicePropGeneralPageGO extends MLGridBagPanel
{

	ServicePropGeneralPageGO(ProviderSupport provider)
	{

		iconLabel = new ASALabel(new ImageIcon(MLImages.getServiceL()));
		serviceNameLabel = new ASALabel();
		add(this.iconLabel, 0, 0, 1, 1, 0.0D, 0.0D, 18, 0, ASAGOConstants.INSETS, 0, 0);
		add(this.serviceNameLabel, 1, 0, 0, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		add(new ASASeparator(), 0, 1, 0, 1, 1.0D, 0.0D, 17, 2, ASAGOConstants.INSETS, 0, 0);
		typeLabel = new ASALabel(provider.getString("SERVICE_LABL_STYPE"));
		// This is the value shown beside the service-type label; callers never change its text.
		typeTextLabel = new ASALabel(provider.getString("SERVICE_LABL"));
		add(this.typeLabel, 0, 2, 1, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		add(this.typeTextLabel, 1, 2, 0, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		serTypeLabel = new ASALabel(provider.getString("SERVICE_LABL_TYPE"));
		serTypeTextLabel = new ASALabel(provider.getString("SERVICE_LABL_ML_SERVICE"));
		add(this.serTypeLabel, 0, 3, 1, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		add(this.serTypeTextLabel, 1, 3, 0, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		add(new ASASeparator(), 0, 4, 0, 1, 1.0D, 0.0D, 17, 2, ASAGOConstants.INSETS, 0, 0);
		statusLabel = new ASALabel(provider.getString("SERVICE_LABL_STATUS"));
		statusTextLabel = new ASALabel();
		add(this.statusLabel, 0, 5, 1, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		add(this.statusTextLabel, 1, 5, 0, 1, 0.0D, 0.0D, 17, 0, ASAGOConstants.INSETS, 0, 0);
		startupLabel = new ASALabel(provider.getString("SERVICE_LABL_STARTUP"));
		automaticRadioButton = new ASARadioButton(provider.getString("SERVICE_RADB_AUTOMATIC"));
		automaticRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_AUTOMATIC").charAt(0));
		manualRadioButton = new ASARadioButton(provider.getString("SERVICE_RADB_MANUAL"));
		manualRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_MANUAL").charAt(0));
		disabledRadioButton = new ASARadioButton(provider.getString("SERVICE_RADB_DISABLED"));
		disabledRadioButton.setMnemonic(provider.getString("SERVICE_MNEM_DISABLED").charAt(0));
		// The group lets at most one start-up mode be selected; until a caller selects one, none
		// is.
		ButtonGroup group = new ButtonGroup();
		group.add(this.automaticRadioButton);
		group.add(this.manualRadioButton);
		group.add(this.disabledRadioButton);
		// The start-up label spans to the bottom of column 0 and is anchored at the top, so it
		// sits beside the first radio button.
		add(this.startupLabel, 0, 6, 1, 0, 0.0D, 1.0D, 18, 0, ASAGOConstants.INSETS, 0, 0);
		add(this.automaticRadioButton, 1, 6, 0, 1, 0.0D, 0.0D, 18, 0, RBI, 0, 0);
		add(this.manualRadioButton, 1, 7, 0, 1, 0.0D, 0.0D, 18, 0, RBI, 0, 0);
		// Weights of 1.0 on the last button take all spare space, so the rows above stay packed at
		// the top left.
		add(this.disabledRadioButton, 1, 8, 0, 0, 1.0D, 1.0D, 18, 0, RBI, 0, 0);
	}

	ASALabel iconLabel;
	ASALabel serviceNameLabel;
	ASALabel typeLabel;
	ASALabel serTypeLabel;
	ASALabel typeTextLabel;
	ASALabel serTypeTextLabel;
	ASALabel statusLabel;
	ASALabel statusTextLabel;
	ASALabel startupLabel;
	ASARadioButton automaticRadioButton;
	ASARadioButton manualRadioButton;
	ASARadioButton disabledRadioButton;
	/**
	 * Radio-button insets: 3 pixels on top and none below, so the three choices sit closer
	 * together than the other rows.
	 */
	private static Insets RBI = new Insets(3, 5, 0, 5);

}
