/*
 * Builds the dependency page of a service property dialog as a grid-bag form: a group-order text
 * field with a change button, a separator, then a label over a scrolling table with a column of
 * add-service, add-group and remove buttons beside it. Every widget is created and placed in the
 * constructor and kept in a package-private field. No listeners or data are attached here, so the
 * code that holds the panel must wire up its behaviour.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyMultiLineLabel;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import javax.swing.JSeparator;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;

import java.awt.Dimension;
import java.awt.GridBagConstraints;

class ServicePropDependPageGO extends MLGridBagPanel
{

	ServicePropDependPageGO(ProviderSupport provider)
	{

		// Each mnemonic is the first character of its resource string, so an empty string for any
		// mnemonic key throws StringIndexOutOfBoundsException during construction.
		groupOrderLabel = new SQLAnyLabel(provider.getString("SERVICE_LABL_GROUP_ORDER"));
		changeTextField = new SQLAnyTextField();
		// Linking the label to the text field lets the label's mnemonic move focus into the field,
		// since the label itself takes no focus.
		groupOrderLabel.setLabelFor(changeTextField);
		groupOrderLabel.setDisplayedMnemonic(provider.getString("SERVICE_MNEM_GROUP_ORDER").charAt(0));
		changeButton = new SybButton(provider.getString("SERVICE_BTTN_CHANGE"));
		changeButton.setMnemonic(provider.getString("SERVICE_MNEM_CHANGE").charAt(0));
		add(this.groupOrderLabel, 0, 0, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.changeTextField, 0, 1, 1, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.changeButton, 1, 1, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(new JSeparator(), 0, 2, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 1);
		groupMultiLineLabel = new SQLAnyMultiLineLabel(provider.getString("SERVICE_LABL_SERVICE_BEFORE"));
		servicesMultiList = new SQLAnyTable();
		// The preferred size is set on the scroll pane rather than on the table because the scroll
		// pane is the component added to the layout below.
		servicesMultiList.getScrollPane().setPreferredSize(new Dimension(230, 230));
		addServiceButton = new SybButton(provider.getString("SERVICE_BTTN_ADD_SERVICE"));
		addServiceButton.setMnemonic(provider.getString("SERVICE_MNEM_ADD_SERVICE").charAt(0));
		addGroupButton = new SybButton(provider.getString("SERVICE_BTTN_ADD_GROUP"));
		addGroupButton.setMnemonic(provider.getString("SERVICE_MNEM_ADD_GROUP").charAt(0));
		removeButton = new SybButton(provider.getString("SERVICE_BTTN_REMOVE"));
		removeButton.setMnemonic(provider.getString("SERVICE_MNEM_REMOVE").charAt(0));
		DialogUtils.makeComponentsSameWidth(new SybButton[] { changeButton, addServiceButton, addGroupButton, removeButton });
		add(this.groupMultiLineLabel, 0, 3, 0, 1, 1.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
		// This is the only component on the page with both weights at 1.0 and fill BOTH, so any
		// extra width and height of the page goes to the table.
		add(this.servicesMultiList.getScrollPane(), 0, 4, 1, 0, 1.0D, 1.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.addServiceButton, 1, 4, 0, 1, 0.0D, 0.0D, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.addGroupButton, 1, 5, 0, 1, 0.0D, 0.0D, GridBagConstraints.EAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
		add(this.removeButton, 1, 6, 0, 0, 0.0D, 1.0D, GridBagConstraints.NORTHEAST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
	}

	SQLAnyLabel groupOrderLabel;
	SQLAnyTextField changeTextField;
	SybButton changeButton;
	SQLAnyMultiLineLabel groupMultiLineLabel;
	SQLAnyTable servicesMultiList;
	SybButton addServiceButton;
	SybButton addGroupButton;
	SybButton removeButton;
}
