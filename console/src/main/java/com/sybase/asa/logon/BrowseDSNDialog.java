package com.sybase.asa.logon;

import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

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
 * Modal dialog that lists the user and system ODBC data sources (name and driver) and lets the
 * user pick one. Only the data sources whose driver name starts with one of the given prefixes
 * are listed unless "Show all data sources" is checked.
 */
class BrowseDSNDialog extends JDialog implements ActionListener {

	private final LogonResourcesBase _res = LogonResourcesBase.getBundle();
	private String[] _driverPrefixes;
	private DefaultTableModel _model;
	private JTable _table;
	private SybCheckBox _showAll;
	private SybButton _ok;
	private SybButton _cancel;
	private String _dsn = null;

	BrowseDSNDialog(Window parent) {
		super(parent, LogonResourcesBase.getBundle().get("Data Source Names"), Dialog.ModalityType.DOCUMENT_MODAL);
	}

	/**
	 * Shows the dialog; returns true when the user chose a data source with OK.
	 */
	boolean create(String initialDSN, String... driverPrefixes) {
		_driverPrefixes = driverPrefixes;
		createUI();
		fill(initialDSN);
		setVisible(true);
		DialogUtils.removeComponents(this);
		return _dsn != null;
	}

	String getDSN() {
		return _dsn;
	}

	private void createUI() {
		JPanel p = new JPanel(new GridBagLayout());
		p.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		_model = new DefaultTableModel(new Object[] { _res.get("Name"), _res.get("Driver") }, 0) {
			@Override
			public boolean isCellEditable(int row, int column) {
				return false;
			}
		};
		_table = new JTable(_model);
		_table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				if (e.getClickCount() == 2 && _table.getSelectedRow() != -1)
					choose();
			}
		});
		JScrollPane sp = new JScrollPane(_table);
		sp.setPreferredSize(new java.awt.Dimension(400, 200));
		p.add(sp, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.BOTH, new Insets(0, 0, 5, 0), 0, 0));
		_showAll = new SybCheckBox(_res.get("ShowAllDataSources"));
		_showAll.addActionListener(this);
		p.add(_showAll, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START,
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
		p.add(buttons, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		getContentPane().add(p);
		getRootPane().setDefaultButton(_ok);
		pack();
		setLocationRelativeTo(getParent());
	}

	private void fill(String select) {
		_model.setRowCount(0);
		List<ODBCDataSource> sources = new ArrayList<ODBCDataSource>();
		for (ODBCDataSource.Type type : new ODBCDataSource.Type[] { ODBCDataSource.Type.USER_DSN, ODBCDataSource.Type.SYSTEM_DSN })
			for (ODBCDataSource ds : ODBCDataSource.getDataSources(type, null))
				if (_showAll.isSelected() || matchesDriver(ds.getDriverName()))
					sources.add(ds);
		for (ODBCDataSource ds : sources) {
			_model.addRow(new Object[] { ds.getName(), ds.getDriverName() });
			if (ds.getName().equalsIgnoreCase(select))
				_table.getSelectionModel().setSelectionInterval(_model.getRowCount() - 1, _model.getRowCount() - 1);
		}
	}

	private boolean matchesDriver(String driver) {
		if (_driverPrefixes == null || _driverPrefixes.length == 0)
			return true;
		for (String prefix : _driverPrefixes)
			if (driver != null && driver.regionMatches(true, 0, prefix, 0, prefix.length()))
				return true;
		return false;
	}

	private void choose() {
		_dsn = (String) _model.getValueAt(_table.getSelectedRow(), 0);
		setVisible(false);
	}

	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == _showAll) {
			fill(_table.getSelectedRow() == -1 ? null : (String) _model.getValueAt(_table.getSelectedRow(), 0));
		} else if (e.getSource() == _ok) {
			if (_table.getSelectedRow() != -1)
				choose();
		} else if (e.getSource() == _cancel) {
			_dsn = null;
			setVisible(false);
		}
	}
}
