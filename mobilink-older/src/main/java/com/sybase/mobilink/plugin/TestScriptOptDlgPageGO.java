/*
 * Builds the controls and layout for the dialog that orders tables for script testing, and exposes
 * them as package-visible fields for TestScriptOptDialog to wire up. That dialog fills tablesList
 * with the tables not yet ordered and orderList with the chosen order. It moves selected entries
 * between the lists with addButton and deleteButton, resets the order with defaultButton and
 * copies the order out on okButton. The page itself holds no state beyond its components and
 * registers no listeners.
 */
package com.sybase.mobilink.plugin;

import com.sybase.util.SybButton;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.util.DialogUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridLayout;

import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

class TestScriptOptDlgPageGO extends MLGridBagPanel {
	SQLAnyLabel	tablesLabel;
	SQLAnyLabel	orderLabel;
	JList		tablesList;
	JList		orderList;
	SybButton	addButton;
	SybButton	deleteButton;
	SybButton	defaultButton;
	SybButton	okButton;
	SybButton	cancelButton;
	SybButton	helpButton;

	TestScriptOptDlgPageGO(ProviderSupport ps) {
		tablesLabel = new SQLAnyLabel(
			ps.getString("TSOPTION_LABL_SYNC_TABLES"));
		tablesList = new JList();
		tablesLabel.setLabelFor(tablesList);
		// charAt(0) takes the first character of each mnemonic resource, so every mnemonic string
		// read this way must be non-empty or construction throws StringIndexOutOfBoundsException.
		tablesLabel.setDisplayedMnemonic(
			ps.getString("TSOPTION_MNEM_SYNC_TABLES").charAt(0));
		addButton = new SybButton(
			ps.getString("TSOPTION_BTTN_ADD"));
		addButton.setMnemonic(
			ps.getString("TSOPTION_MNEM_ADD").charAt(0));
		deleteButton = new SybButton(
			ps.getString("TSOPTION_BTTN_DELETE"));
		deleteButton.setMnemonic(
			ps.getString("TSOPTION_MNEM_DELETE").charAt(0));
		JPanel selectButtonPanel = new JPanel();
		// Two rows by one column with 5-pixel gaps stacks the add button above the delete button,
		// in the column between the two lists.
		selectButtonPanel.setLayout(new GridLayout(2, 1, 5, 5));
		DialogUtils.makeComponentsSameWidth(
			new SybButton[] {addButton, deleteButton});
		selectButtonPanel.add(addButton);
		selectButtonPanel.add(deleteButton);
		orderLabel = new SQLAnyLabel(
			ps.getString("TSOPTION_LABL_SYNC_ORDER"));
		orderList = new JList();
		orderLabel.setLabelFor(orderList);
		orderLabel.setDisplayedMnemonic(
			ps.getString("TSOPTION_MNEM_SYNC_ORDER").charAt(0));
		defaultButton = new SybButton(
			ps.getString("TSOPTION_BTTN_DEFAULT"));
		defaultButton.setMnemonic(
			ps.getString("TSOPTION_MNEM_DEFAULT").charAt(0));
		okButton = new SybButton(
			ps.getString("TSOPTION_BTTN_OK"));
		cancelButton = new SybButton(
			ps.getString("TSOPTION_BTTN_CANCEL"));
		helpButton = new SybButton(
			ps.getString("TSOPTION_BTTN_HELP"));
		JPanel footerPanel = new JPanel();
		// FlowLayout places the footer buttons left to right, centered, in the order they are
		// added: default, OK, Cancel, Help.
		footerPanel.setLayout(new FlowLayout());
		DialogUtils.makeComponentsSameWidth(
			new SybButton[] {
				defaultButton, okButton,
				cancelButton, helpButton
			});
		footerPanel.add(defaultButton);
		footerPanel.add(okButton);
		footerPanel.add(cancelButton);
		footerPanel.add(helpButton);
		super.add(tablesLabel, 0, 0, 2, 1, 0, 0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE,
			SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(orderLabel, 2, 0, 0, 1, 0, 0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE,
			SQLAnyPanelConstants.INSETS, 0, 0);
		JScrollPane tablesScrollPane = new JScrollPane(tablesList);
		// Both scroll panes get the same 150 by 200 preferred size and the same layout arguments,
		// so the two lists start out the same size side by side.
		tablesScrollPane.setPreferredSize(new Dimension(150, 200));
		super.add(tablesScrollPane, 0, 1, 1, 1, 0.5, 1.0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH,
			SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(selectButtonPanel, 1, 1, 1, 1, 0, 0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.NONE,
			SQLAnyPanelConstants.INSETS, 0, 0);
		JScrollPane orderScrollPane = new JScrollPane(orderList);
		orderScrollPane.setPreferredSize(new Dimension(150, 200));
		super.add(orderScrollPane, 2, 1, 0, 1, 0.5, 1.0,
			GridBagConstraints.NORTHWEST,
			GridBagConstraints.BOTH,
			SQLAnyPanelConstants.INSETS, 0, 0);
		super.add(footerPanel, 0, 2, 0, 0, 0, 0,
			GridBagConstraints.NORTHEAST,
			GridBagConstraints.NONE,
			EMPTY_INSETS, 0, 0);
	}
}
