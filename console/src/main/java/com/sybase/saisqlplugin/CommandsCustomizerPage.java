/*
 * Builds the commands options page: it reads the stored commit preferences into the _opt_ fields,
 * and for an SAISQLPlugin also the progress-message and open-transaction-warning preferences. It
 * then creates check boxes initialised from those fields and, when acceptChanges runs, writes the
 * box states back through the plugin. The constructor must call readSettings before createUI,
 * because the boxes take their initial state from the _opt_ fields. When _isSQLA is false, the
 * progress and warning boxes are never created and their preferences are neither read nor written.
 * A changed progress-message setting is also applied at once to the live connection as a temporary
 * server option.
 */
package com.sybase.saisqlplugin;

import com.sybase.util.SybCheckBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.SQLException;
import java.sql.Statement;

import javax.swing.Box;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

import sybase.isql.ISQLConnection;

class CommandsCustomizerPage extends BasePage implements ActionListener {
	/**
	 * True only when the plugin is an SAISQLPlugin; every use of the progress-message and
	 * open-transaction-warning boxes is gated on it, and those boxes stay null otherwise.
	 */
	private boolean _isSQLA;
	private boolean _opt_autoCommit;
	private boolean _opt_commitOnExit;
	private boolean _opt_showProgressMsgs;
	private boolean _opt_showOpenTransactionOnExitWarning;

	private SybCheckBox _commitOnExit = null;
	private SybCheckBox _autoCommit = null;
	private SybCheckBox _showOpenTransactionOnExitWarning;
	private SybCheckBox _showProgressMsgs = null;

	CommandsCustomizerPage(BasePlugin plugin, ISQLConnection connection) {
		super(plugin, connection);
		_isSQLA = (_plugin instanceof SAISQLPlugin);
		readSettings();
		createUI();
	}

	private void readSettings() {
		String commitOnExitID;
		String showProgMsgsID;
		String showOTOEWarnID;
		String autoCommitID;
		String preferenceValues[];

		commitOnExitID = "commitOnExit";
		showProgMsgsID = "showProgressMessages";
		autoCommitID = "autoCommit";
		showOTOEWarnID = "showOpenTransactionOnExitWarning";
		// The result is read by position, so the key order here fixes the indices 0 to 3 used
		// below.
		preferenceValues = _plugin.getPreferenceValues(_connection, new String[] { autoCommitID, commitOnExitID, showProgMsgsID, showOTOEWarnID});

		_opt_autoCommit = decodeBoolean(preferenceValues[0], true);
		_opt_commitOnExit = decodeBoolean(preferenceValues[1], true);
		// For other plugins these two flags keep Java's default false and are never consulted.
		if (_isSQLA) {
			_opt_showProgressMsgs = decodeBoolean(preferenceValues[2], true);
			_opt_showOpenTransactionOnExitWarning = decodeBoolean(preferenceValues[3], true);
		}
	}

	private void createUI() {
		Insets noInsets = new Insets(0, 0, 0, 0);
		int yPos;

		yPos = 0;
		add(createCommitPanel(), new GridBagConstraints(
			0, yPos, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_START,
			GridBagConstraints.HORIZONTAL,
			noInsets, 0, 0));
		++yPos;
		if (_isSQLA) {
			_showProgressMsgs = new SybCheckBox(
				_bundle.getString("SHOW_PROGRESS_MESSAGES"));
			if(_opt_showProgressMsgs) {
				_showProgressMsgs.setSelected(true);
			}
			add(_showProgressMsgs, new GridBagConstraints(
				0, yPos, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE,
				noInsets, 0, 0));
			++yPos;
		}
		// Glue in row 99 with weights of 1.0 takes all the spare space, so the real rows stay
		// packed at the top-left whatever the page size.
		add(Box.createVerticalGlue(), new GridBagConstraints(
			1, 99, 1, 1, 1.0, 1.0,
			GridBagConstraints.LINE_START,
			GridBagConstraints.BOTH,
			noInsets, 0, 0));
	}

	private JPanel createCommitPanel() {
		JPanel panel;
		Insets noInsets = new Insets(0, 0, 0, 0);

		panel = new JPanel(new GridBagLayout());
		_autoCommit =
			new SybCheckBox(_bundle.getString("AUTO_COMMIT"));
		if(_opt_autoCommit) {
			_autoCommit.setSelected(true);
		}
		// A locked preference still shows its stored value, but the user cannot change it.
		if (_plugin.isPreferenceLocked(_connection, "autoCommit")) {
			_autoCommit.setEnabled(false);
		}
		_commitOnExit =
			new SybCheckBox(_bundle.getString("COMMIT_ON_EXIT"));
		if(_opt_commitOnExit) {
			_commitOnExit.setSelected(true);
		}
		if (_plugin.isPreferenceLocked(_connection, "commitOnExit")) {
			_commitOnExit.setEnabled(false);
		}
		panel.add(_autoCommit, new GridBagConstraints(
			0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_START,
			GridBagConstraints.NONE,
			noInsets, 0, 0));
		panel.add(_commitOnExit, new GridBagConstraints(
			0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.LINE_START,
			GridBagConstraints.NONE,
			noInsets, 0, 0));
		if (_isSQLA) {
			// The listener is registered only here, which is why destroy removes it only under the
			// same _isSQLA test.
			_commitOnExit.addActionListener(this);
			_showOpenTransactionOnExitWarning =
				new SybCheckBox(_bundle.getString("SHOW_OPEN_TRANSACTION_ON_EXIT_WARNING"));
			if(_opt_showOpenTransactionOnExitWarning) {
				_showOpenTransactionOnExitWarning.setSelected(true);
			}
			// The warning matters only when changes are not committed on exit, so it starts
			// disabled when commit-on-exit is on; actionPerformed keeps it in step after that.
			_showOpenTransactionOnExitWarning.setEnabled(!_opt_commitOnExit);
			panel.add(_showOpenTransactionOnExitWarning, new GridBagConstraints(
				0, 2, 1, 1, 0.0, 0.0,
				GridBagConstraints.LINE_START,
				GridBagConstraints.NONE,
				noInsets, 0, 0));
		}
		return panel;
	}

	/**
	 * the 'Commit On Exit' option was changed
	 * @param event ActionEvent
	 */
	public void actionPerformed(ActionEvent event) {
		_showOpenTransactionOnExitWarning.setEnabled(!_commitOnExit.isSelected());
	}

	/**
	 * Cleanup frees internal objects.
	 */
	public void destroy () {
		if (_isSQLA) {
			// The listener is removed before the fields are nulled, so the box no longer calls
			// back into this page.
			_commitOnExit.removeActionListener(this);
		}
		_commitOnExit = null;
		_autoCommit = null;
		_showProgressMsgs = null;
		_showOpenTransactionOnExitWarning = null;
		super.destroy();
	}

	/**
	 * Accept the customization changes the user made with this page.
	 */
	public void acceptChanges() {
		boolean opt_showProgressMessages;

		_opt_autoCommit = _autoCommit.isSelected();
		_opt_commitOnExit = _commitOnExit.isSelected();
		// These two preferences are written on every accept, even when unchanged.
		_plugin.setBooleanPreference( _connection, "autoCommit", _opt_autoCommit );
	    _plugin.setBooleanPreference( _connection, "commitOnExit", _opt_commitOnExit );
		if (_isSQLA) {
			_opt_showOpenTransactionOnExitWarning = _showOpenTransactionOnExitWarning.isSelected();
			_plugin.setBooleanPreference(_connection,
				"showOpenTransactionOnExitWarning",
				_opt_showOpenTransactionOnExitWarning);

			opt_showProgressMessages = _showProgressMsgs.isSelected();
			// Only a real change is stored and pushed to the server; for example, a stored true
			// with the box still ticked causes no preference write and no SQL.
			if(_opt_showProgressMsgs != opt_showProgressMessages) {
				_opt_showProgressMsgs = opt_showProgressMessages;
				_plugin.setBooleanPreference(_connection,
					"showProgressMessages", _opt_showProgressMsgs);
				// Without a connection the preference is saved, but no option is set on any
				// server.
				if(_connection != null) {
					setProgressMessagesOption(_opt_showProgressMsgs);
				}
			}
		}
	}

	private void setProgressMessagesOption(boolean opt) {
        String sql;

		// The result is either set temporary option Progress_messages='formatted' or the same
		// statement ending in 'off'.
		sql = "set temporary option Progress_messages=";
		if (opt) {
			sql += "'formatted'";
		}
		else {
			sql += "'off'";
		}
		Statement statement = null;
		try {
			Connection jdbcConn = _connection.getJDBCConnection();
			// With no JDBC connection, no statement runs; a SQLException from the statement is
			// caught here and not reported, and the preference stored by acceptChanges stays as
			// written.
			if (jdbcConn != null) {
				statement = jdbcConn.createStatement();
				statement.execute(sql);
			}
		}
		catch(SQLException ex) {
		}
		finally {
			// Once created, the statement is closed on every path, including after a failed
			// execute.
			if (statement != null) {
				try {
					statement.close();
				}
				catch (SQLException ignore) {
				}
			}
		}
	}

	public String getTitle() {
		return _bundle.getString("COMMANDS_OPTIONS_PAGE_TITLE");
	}

	public void showHelp() {
		_plugin.showHelp(SwingUtilities.getWindowAncestor(this), "HELP_ISQL_OPTIONS_COMMANDS");
	}
}
