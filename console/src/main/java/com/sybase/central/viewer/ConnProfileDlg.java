/*
 * Shows the session's connection profiles in a single-selection table, with a column of buttons
 * that act on the selected row. fillList rebuilds the table from ConnectionProfilesKey and
 * reselects a row, and every change made here (new, rename, description, delete, start-up toggle)
 * ends by calling it, so the table always reflects the stored profiles. getSelectedProfile maps
 * the selected table row back to a profile by its data index and its position in the profile
 * enumeration. That mapping depends on rows being added in enumeration order. Closing, by the
 * Close button or the window's close box, writes the column widths to the user's preferences.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProvider;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * The Connection Profiles dialog: the saved connections, and buttons to connect with one,
 * create, rename, edit (in its plug-in), describe, delete one, or have it connect at start.
 */
class ConnProfileDlg extends DefaultSCPageController implements ActionListener,
	ListSelectionListener {

	private ScjSession _session;
	private ScjViewerSupport _viewerSupport;
	private SCMultiList _list = new SCMultiList();
	/**
	 * enableButtons switches six of these with the selection; New and Close stay enabled, since
	 * they need no selected profile.
	 */
	private SybButton _connect, _new, _rename, _edit, _description, _delete, _startup, _close;

	ConnProfileDlg(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport) {
		super(dialogSupport, new JPanel(new BorderLayout(6, 4)));
		_session = session;
		_viewerSupport = viewerSupport;
		JPanel panel = getJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(6, 6, 6, 6));

		SybLabel label = new SybLabel(ScjSession.getString("STR_CONNPROF_LABEL"));
		label.setLabelFor(_list);
		panel.add(label, BorderLayout.NORTH);
		_list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		_list.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
		// The headings are one comma-separated string, and their order must match the values each
		// row gets in fillList: name, plug-in, access, start-up, description.
		_list.setColumnHeadings(ScjSession.getString("STR_CONNPROF_CONNPROF") + ", "
			+ ScjSession.getString("STR_CONNPROF_PLUGIN") + ", "
			+ ScjSession.getString("STR_CONNPROF_ACCESS") + ", "
			+ ScjSession.getString("STR_CONNPROF_STARTUP") + ", "
			+ ScjSession.getString("STR_CONNPROF_DESCRIPTION"));
		// The widths and the scroll pane's size come from the user's preferences, and the widths
		// are written back by Close and by onCancel.
		_list.setColumnWidths(session.getUserPrefRepositoryInfo().getConnProfDlgColumnWidths());
		// Column 0 holds an icon as well as text, matching addRowWithIcon in fillList.
		_list.setColumnHasIconTextData(0, true);
		_list.getScrollPane().setPreferredSize(session.getUserPrefRepositoryInfo().getConnProfDlgSize());
		panel.add(_list.getScrollPane(), BorderLayout.CENTER);

		JPanel buttons = new JPanel(new GridLayout(0, 1, 0, 4));
		_connect = addButton(buttons, "STR_CONNPROF_CONNECT_BTN");
		_new = addButton(buttons, "STR_CONNPROF_NEW_BTN");
		_rename = addButton(buttons, "STR_CONNPROF_RENAME_BTN");
		_edit = addButton(buttons, "STR_CONNPROF_EDIT_BTN");
		_description = addButton(buttons, "STR_CONNPROF_CHANGE_DESC_BTN");
		_delete = addButton(buttons, "STR_CONNPROF_DELETE_BTN");
		_startup = addButton(buttons, "STR_CONNPROF_STARTUP_BTN");
		_close = addButton(buttons, "STR_CONNPROF_CLOSE_BTN");
		JPanel east = new JPanel(new BorderLayout());
		east.add(buttons, BorderLayout.NORTH);
		panel.add(east, BorderLayout.EAST);
		_list.addListSelectionListener(this);
	}

	private SybButton addButton(JPanel panel, String key) {
		SybButton button = new SybButton(ScjSession.getString(key));
		button.addActionListener(this);
		panel.add(button);
		return button;
	}

	/**
	 * With no name to select, the first row is selected.
	 */
	public void onInitDialog() {
		fillList(null);
	}

	/**
	 * Lists the profiles, selecting the named one (or the first).
	 */
	private void fillList(String select) {
		_list.clear();
		Enumeration<ConnectionProfile> profiles = profiles().getConnectionProfiles();
		UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();
		// Stays 0 when select is null or names no profile, so the first row is chosen; for
		// example, after a delete, fillList(null) selects row 0.
		int selectRow = 0;
		while (profiles.hasMoreElements()) {
			ConnectionProfile profile = profiles.nextElement();
			Vector<Object> row = new Vector<Object>();
			row.add(profile.getName());
			row.add(profile.getProviderName());
			row.add(ScjSession.getString(profile.isSystemProfile() ? "STR_CONNPROF_ALL_USERS"
				: "STR_CONNPROF_THIS_USER"));
			// The profile's first-time-start flag is the answer for a user who has stored no
			// choice, so a system profile can show Yes before the user ever touched it.
			row.add(ScjSession.getString(info.isConnProfAutostart(profile.getName(),
				profile.isFirstTimeStart()) ? "STR_SCJ_YES" : "STR_SCJ_NO"));
			row.add(profile.getDescription());
			// The row count before this row is added is the index this row will get; for example,
			// the third profile gets 2.
			if (profile.getName().equals(select)) {
				selectRow = _list.getRowCount();
			}
			_list.addRowWithIcon(IConstants.JCOMP_CONN_PROFILE_ICON, row);
		}
		// An empty table selects nothing, and enableButtons then disables the six buttons that
		// need a profile.
		if (_list.getRowCount() > 0) {
			_list.selectRow(selectRow);
		}
		enableButtons();
	}

	private ConnectionProfilesKey profiles() {
		return _session.getConnectionProfilesKey();
	}

	/**
	 * The selected profile, or null.
	 */
	private ConnectionProfile getSelectedProfile() {
		int row = _list.getSelectedRow();
		if (row < 0) {
			return null;
		}
		// The table may show rows in another order, so the view row is turned into a data row, and
		// the profile at that position in the enumeration is returned; for example, view row 0
		// showing data row 2 gives the third profile.
		int index = ((SCSortingTableModel) _list.getModel()).getDataIndexForTableIndex(row);
		Enumeration<ConnectionProfile> profiles = profiles().getConnectionProfiles();
		for (int i = 0; profiles.hasMoreElements(); i++) {
			ConnectionProfile profile = profiles.nextElement();
			if (i == index) {
				return profile;
			}
		}
		return null;
	}

	private void enableButtons() {
		boolean selected = getSelectedProfile() != null;
		_connect.setEnabled(selected);
		_rename.setEnabled(selected);
		_edit.setEnabled(selected);
		_description.setEnabled(selected);
		_delete.setEnabled(selected);
		_startup.setEnabled(selected);
	}

	public void valueChanged(ListSelectionEvent event) {
		enableButtons();
	}

	/**
	 * Walks up from the dialog's owner to the first JFrame, for the plug-in calls that need a
	 * frame; null when there is none.
	 */
	private JFrame getFrame() {
		Container parent = _dialogSupport.getJDialog().getOwner();
		while (parent != null && !(parent instanceof JFrame)) {
			parent = parent.getParent();
		}
		return (JFrame) parent;
	}

	/**
	 * The loaded plug-in of the profile, or null after telling the user it is not loaded.
	 */
	private SCProvider getProvider(ConnectionProfile profile) {
		SCProvider provider = _viewerSupport.getLoadedSCProviderByName(profile.getProviderName());
		if (provider == null) {
			message(SybMessageFormat.format(ScjSession.getString("ERR_CONNPROF_PLUGIN_NOT_LOADED"),
				new Object[] { profile.getName() }), JOptionPane.ERROR_MESSAGE);
		}
		return provider;
	}

	private void message(String text, int type) {
		_viewerSupport.messageBoxString(_dialogSupport.getJDialog(), text, type);
	}

	public void actionPerformed(ActionEvent event) {
		Object source = event.getSource();
		// Read before branching so that Close and New work without a selection; every other button
		// returns at the null check.
		ConnectionProfile profile = getSelectedProfile();
		if (source == _close) {
			_session.getUserPrefRepositoryInfo().setConnProfDlgColumnWidths(_list.getColumnWidths());
			ScjSession.saveUserPreferences();
			_dialogSupport.closeDialog(true);
		} else if (source == _new) {
			createProfile();
		} else if (profile == null) {
			return;
		} else if (source == _connect) {
			SCProvider provider = getProvider(profile);
			if (provider != null) {
				// The wait cursor starts here and ConnectThread ends it in its finally block.
				// Passing this dialog's support lets a successful connect close the dialog.
				_viewerSupport.startWait();
				SwingUtilities.invokeLater(new ConnectThread(getFrame(), _viewerSupport,
					_dialogSupport, provider, profile, null));
			}
		} else if (source == _edit) {
			SCProvider provider = getProvider(profile);
			if (provider != null) {
				// The plug-in edits the profile's own settings, held in its Data sub-key.
				provider.editConnection(getFrame(), profile.getDataProfilesKey());
			}
		} else if (source == _rename) {
			String name = (String) JOptionPane.showInputDialog(_dialogSupport.getJDialog(),
				ScjSession.getString("STR_CONNPROF_NEW_NAME"),
				ScjSession.getString("STR_CONNPROF_NEW_NAME_TITLE"), JOptionPane.QUESTION_MESSAGE,
				null, null, profile.getName());
			// A trimmed name equal to the old one changes nothing. An empty name, or one that any
			// profile already has (system or user), gives an error. Otherwise the profile is
			// renamed and the table is reselected on the new name.
			if (name != null && !name.trim().equals(profile.getName())) {
				name = name.trim();
				if (name.length() == 0 || profiles().hasConnectionProfile(name)) {
					message(ScjSession.getString("ERR_CONNPROF_NEW_NAME"), JOptionPane.ERROR_MESSAGE);
				} else {
					profiles().renameConnectionProfile(profile, name);
					fillList(name);
				}
			}
		} else if (source == _description) {
			String description = (String) JOptionPane.showInputDialog(_dialogSupport.getJDialog(),
				ScjSession.getString("STR_CHANGE_NAME_LABEL") + profile.getName() + "\n"
					+ ScjSession.getString("STR_CHANGE_DESC_LABEL").replace("&", ""),
				ScjSession.getString("STR_CHANGE_DESC_TITLE"), JOptionPane.PLAIN_MESSAGE, null,
				null, profile.getDescription());
			// Cancel returns null and leaves the description as it was; an empty description is
			// stored.
			if (description != null) {
				profiles().setDescription(profile, description.trim());
				fillList(profile.getName());
			}
		} else if (source == _delete) {
			// The profile is removed only on Yes.
			if (_viewerSupport.messageBoxString(_dialogSupport.getJDialog(),
				ScjSession.getString("STR_CONNPROF_DELETE_PROFILE"), JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {
				profiles().removeConnectionProfile(profile);
				fillList(null);
			}
		} else if (source == _startup) {
			UserPrefRepositoryInfo info = _session.getUserPrefRepositoryInfo();
			// Flips the value the table shows, including the first-time default. For example, a
			// system profile with FirstTimeStart true and no stored choice shows Yes, and pressing
			// the button stores false.
			info.setConnProfAutostart(profile.getName(),
				!info.isConnProfAutostart(profile.getName(), profile.isFirstTimeStart()));
			ScjSession.saveUserPreferences();
			fillList(profile.getName());
		}
	}

	/**
	 * The New Connection Profile dialog, for a loaded plug-in that supports profiles.
	 */
	private void createProfile() {
		// Becomes true when at least one plug-in is loaded and supports profiles; without one,
		// only an error is shown.
		boolean any = false;
		Enumeration<ProviderEntry> entries = _viewerSupport.getProviders().getProviderList();
		while (entries.hasMoreElements()) {
			ProviderEntry entry = entries.nextElement();
			any |= entry.isLoaded() && entry.getProvider().supportsConnectionProfiles();
		}
		if (!any) {
			message(ScjSession.getString("ERR_CONNPROF_NO_LOADED_PLUGINS"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// A one-element array lets CreateProfileDlg hand back the name it created, which fillList
		// then selects when render returns true.
		String[] newName = new String[1];
		// The child dialog is owned by this dialog, not by the viewer frame.
		SCDialogSupport dialogSupport = _viewerSupport.getDialogSupport(_dialogSupport.getJDialog());
		SCPageController[] pages = { new CreateProfileDlg(dialogSupport, _session, _viewerSupport,
			newName) };
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 0));
		dialogSupport.setTitle(ScjSession.getString("STR_CREATE_PROFILE"));
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		if (dialogSupport.render()) {
			fillList(newName[0]);
		}
	}

	/**
	 * Closing with the window's close box keeps the column widths too.
	 */
	public boolean onCancel() {
		_session.getUserPrefRepositoryInfo().setConnProfDlgColumnWidths(_list.getColumnWidths());
		ScjSession.saveUserPreferences();
		return true;
	}

	/**
	 * Removes the listeners that the constructor and addButton registered.
	 */
	public void releaseResources() {
		_list.removeListSelectionListener(this);
		SybButton[] buttons = { _connect, _new, _rename, _edit, _description, _delete, _startup,
			_close };
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].removeActionListener(this);
		}
	}
}
