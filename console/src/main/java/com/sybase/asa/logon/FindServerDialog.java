/*
 * Modal picker for a database server: a read-only table of name, address and port rows, with OK
 * and Cancel. Call create() first: it builds the panel and shows the dialog, and setVisible(true)
 * blocks until actionPerformed hides it. Only when create() returns true do getServerName, getHost
 * and getPort hold the values copied from the row chosen with OK.
 */
package com.sybase.asa.logon;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog that lists the database servers found on the network (name, address, port) and
 * lets the user pick one. Finding servers takes the native client library (ASAConnect); without
 * it the list stays empty, and the logon source keeps its Find button disabled.
 */
class FindServerDialog extends JDialog implements ActionListener {

	private final LogonResourcesBase _res = LogonResourcesBase.getBundle();
	private DefaultTableModel _model;
	private JTable _table;
	private SybButton _ok;
	private SybButton _cancel;
	private boolean _chosen = false;
	private String _serverName;
	private String _host;
	private int _port;

	FindServerDialog(Window parent) {
		// DOCUMENT_MODAL is what makes the setVisible(true) call in create() wait for the user.
		super(parent, LogonResourcesBase.getBundle().get("Find Servers"), Dialog.ModalityType.DOCUMENT_MODAL);
	}

	/**
	 * Shows the dialog; returns true when the user chose a server with OK.
	 */
	boolean create() {
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		// The label shows the searching text only when ASAConnect.isInstalled() is true, and the
		// library error text otherwise.
		p.add(new SybLabel(ASAConnect.isInstalled() ? _res.get("Looking for servers...") : _res.get("CouldNotLoadDBLIB")),
				new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
						new Insets(0, 0, 5, 0), 0, 0));
		// Cells are read-only, so the values read in actionPerformed are exactly those put in the
		// model.
		_model = new DefaultTableModel(new Object[] { _res.get("Name"), _res.get("Address"), _res.get("Port") }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		_table = new JTable(_model);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		JScrollPane sp = new JScrollPane(_table);
		sp.setPreferredSize(new java.awt.Dimension(400, 200));
		p.add(sp, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		SybCheckBox localOnly = new SybCheckBox(_res.get("ONLY_SHOW_LOCAL_SERVERS"));
		localOnly.setEnabled(false);
		p.add(localOnly, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 10, 0), 0, 0));
		JPanel buttons = new JPanel();
		buttons.setLayout(new BoxLayout(buttons, BoxLayout.X_AXIS));
		_ok = new SybButton(_res.get("OK"));
		_cancel = new SybButton(_res.get("Cancel"));
		_ok.addActionListener(this);
		_cancel.addActionListener(this);
		DialogUtils.makeComponentsSameWidth(_ok, _cancel);
		buttons.add(Box.createHorizontalGlue());
		buttons.add(_ok);
		buttons.add(Box.createHorizontalStrut(5));
		buttons.add(_cancel);
		p.add(buttons, new GridBagConstraints(0, 3, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(p);
		pack();
		setLocationRelativeTo(getParent());
		// Blocks here until actionPerformed calls setVisible(false).
		setVisible(true);
		DialogUtils.removeComponents(this);
		// Cancel or closing the dialog leaves _chosen false, since only a completed OK sets it.
		return _chosen;
	}

	String getServerName() {
		return _serverName;
	}

	String getHost() {
		return _host;
	}

	int getPort() {
		return _port;
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _ok) {
			int row = _table.getSelectedRow();
			// OK with no row selected returns without hiding the dialog, so the user must pick a
			// row or cancel.
			if (row == -1)
				return;
			_serverName = (String) _model.getValueAt(row, 0);
			_host = (String) _model.getValueAt(row, 1);
			// toString lets the port cell hold either an Integer or a String. A non-numeric value
			// throws NumberFormatException before _chosen is set.
			_port = Integer.parseInt(_model.getValueAt(row, 2).toString());
			_chosen = true;
		}
		// Both Cancel and a completed OK hide the dialog, which releases the blocked call in
		// create().
		setVisible(false);
	}
}
