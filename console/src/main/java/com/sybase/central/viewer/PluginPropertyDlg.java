/*
 * Builds and shows a modal one-page property sheet for a single ProviderEntry.
 * displayPropertyDialog creates the page, hands it to a dialog controller and renders the dialog,
 * while the constructor fills the controls from the entry and from the session's autoload setting.
 * onOk validates the classpath and writes the edited values back into the entry and the user
 * preference info. It then saves both preference stores and tells the user to reload when the
 * paths of a loaded plug-in changed. The additional classpath is stored joined by
 * File.pathSeparator and is edited split into lines.
 */
package com.sybase.central.viewer;

import com.sybase.central.DefaultSCDialogController;
import com.sybase.central.DefaultSCPageController;
import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybTextArea;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;

/**
 * The property sheet of a registered plug-in: its classpath, its additional classpath (one
 * entry a line) and whether it is loaded at start. Classpath changes take effect the next time
 * the plug-in is loaded.
 */
class PluginPropertyDlg extends DefaultSCPageController implements ActionListener {

	private ScjSession _session;
	private ScjViewerSupport _viewerSupport;
	private ProviderEntry _entry;
	private JTextField _classpath;
	private SybButton _browse;
	private SybCheckBox _startup;
	private SybTextArea _additional;

	static void displayPropertyDialog(JDialog parent, ScjSession session,
		ScjViewerSupport viewerSupport, ProviderEntry entry) {
		SCDialogSupport dialogSupport = viewerSupport.getDialogSupport(parent);
		SCPageController[] pages = { new PluginPropertyDlg(dialogSupport, session, viewerSupport,
			entry) };
		dialogSupport.setDialogController(new DefaultSCDialogController(dialogSupport, pages, 2));
		// The title is the format string with the plug-in's name substituted as its first
		// argument.
		dialogSupport.setTitle(SybMessageFormat.format(ScjSession.getString("STR_PLUGIN_PROP_TITLE"),
			new Object[] { entry.getName() }));
		dialogSupport.setHelpButton(false);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		dialogSupport.render();
	}

	PluginPropertyDlg(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport, ProviderEntry entry) {
		super(dialogSupport, new JPanel(new GridBagLayout()),
			ScjSession.getString("STR_PROP_GENERAL_PAGE"));
		_session = session;
		_viewerSupport = viewerSupport;
		_entry = entry;
		JPanel panel = getJPanel();
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));

		_classpath = new JTextField(entry.getClasspath(), 30);
		_browse = new SybButton(ScjSession.getString("STR_PLUGIN_PROP_BROWSE_BTN"));
		_browse.addActionListener(this);
		_startup = new SybCheckBox(ScjSession.getString("STR_PLUGIN_PROP_STARTUP_CB"),
			session.getUserPrefRepositoryInfo().isProviderAutoload(entry.getProviderId()));
		_additional = new SybTextArea(4, 30);
		// Splits the stored value at File.pathSeparator so each entry gets its own line; on Unix
		// "a.jar:lib/b.jar" becomes "a.jar\nlib/b.jar\n". StringTokenizer skips empty tokens, so
		// "a.jar::b.jar" shows only two lines.
		StringTokenizer parts = new StringTokenizer(entry.getAdditionalClasspath(), File.pathSeparator);
		StringBuilder lines = new StringBuilder();
		while (parts.hasMoreTokens()) {
			lines.append(parts.nextToken()).append('\n');
		}
		_additional.setText(lines.toString());

		// row is the next free grid row, and each row++ claims one. The classpath field and the
		// Browse button share a row, so the counter advances only when the button is placed.
		int row = 0;
		add(panel, new SybLabel(ScjSession.getString("STR_PLUGIN_PROP_TYPE_LBL") + " "
			+ ScjSession.getString("STR_PLUGIN_PROP_TYPE_NAME_LBL")), row++, 2);
		add(panel, new SybLabel(entry.getName() + " (" + entry.getProviderId() + ")"), row++, 2);
		SybLabel classpathLabel = new SybLabel(ScjSession.getString("STR_PLUGIN_PROP_CLASS_PATH_LBL"));
		classpathLabel.setLabelFor(_classpath);
		add(panel, classpathLabel, row++, 2);
		add(panel, _classpath, row, 1);
		// Browse goes in column 1 beside the one-column field, with no horizontal weight, so the
		// field takes the extra width.
		GridBagConstraints browse = constraints(row++, 1);
		browse.gridx = 1;
		browse.weightx = 0.0;
		panel.add(_browse, browse);
		add(panel, _startup, row++, 2);
		String loader = entry.isClassloaderUsed() ? "STR_PLUGIN_PROP_CLOADER_LBL"
			: "STR_PLUGIN_PROP_NO_CLOADER_LBL";
		add(panel, new SybLabel(ScjSession.getString(loader)), row++, 2);
		// The shared loader id row appears only when the entry names one.
		if (entry.getClassloaderId().length() > 0) {
			add(panel, new SybLabel(ScjSession.getString("STR_PLUGIN_PROP_CLOADER_ID_LBL") + " "
				+ entry.getClassloaderId()), row++, 2);
		}
		SCMultiLineLabel label = new SCMultiLineLabel(ScjSession.getString("STR_PLUGIN_PROP_LABEL"));
		label.setColumns(30);
		add(panel, label, row++, 2);
		// This row alone gets vertical weight and fills both ways, so resizing the dialog grows
		// the text area.
		GridBagConstraints area = constraints(row++, 2);
		area.weighty = 1.0;
		area.fill = GridBagConstraints.BOTH;
		panel.add(new JScrollPane(_additional), area);
	}

	/**
	 * Each cell starts at column 0, spans width columns, fills horizontally and is anchored west,
	 * with 3-pixel top and bottom insets and a 4-pixel right inset.
	 */
	private static GridBagConstraints constraints(int row, int width) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.gridwidth = width;
		gbc.weightx = 1.0;
		gbc.anchor = GridBagConstraints.WEST;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(3, 0, 3, 4);
		return gbc;
	}

	private static void add(JPanel panel, JComponent component, int row, int width) {
		panel.add(component, constraints(row, width));
	}

	public void actionPerformed(ActionEvent event) {
		// The chooser opens at whatever path the field currently holds; approving replaces the
		// whole field with the chosen file or directory.
		JFileChooser chooser = new JFileChooser(_classpath.getText());
		chooser.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
		if (chooser.showOpenDialog(_dialogSupport.getJDialog()) == JFileChooser.APPROVE_OPTION) {
			_classpath.setText(chooser.getSelectedFile().getPath());
		}
	}

	/**
	 * A classpath must be given; the plug-in's entries change, and the repository is saved.
	 */
	public boolean onOk() {
		// A blank or whitespace-only classpath is reported as an error, and false is returned
		// before anything is changed.
		String classpath = _classpath.getText().trim();
		if (classpath.length() == 0) {
			_viewerSupport.messageBoxString(_dialogSupport.getJDialog(),
				ScjSession.getString("STR_PLUGIN_PROP_BAD_PATH"), JOptionPane.ERROR_MESSAGE);
			return false;
		}
		StringBuilder additional = new StringBuilder();
		// Keeps only the nonblank trimmed lines, joined by File.pathSeparator; on Unix the lines "
		// a.jar", "" and "b.jar" give "a.jar:b.jar".
		StringTokenizer lines = new StringTokenizer(_additional.getText(), "\n");
		while (lines.hasMoreTokens()) {
			String line = lines.nextToken().trim();
			if (line.length() > 0) {
				if (additional.length() > 0) {
					additional.append(File.pathSeparator);
				}
				additional.append(line);
			}
		}
		// Compared against the stored values before the setters run; afterwards the two would
		// always be equal.
		boolean changed = !classpath.equals(_entry.getClasspath())
			|| !additional.toString().equals(_entry.getAdditionalClasspath());
		_entry.setClasspath(classpath);
		_entry.setAdditionalClasspath(additional.toString());
		_session.getUserPrefRepositoryInfo().setProviderAutoload(_entry.getProviderId(),
			_startup.isSelected());
		// Both stores are saved only after the entry and the autoload flag have been updated.
		_session.saveSCPreferences();
		ScjSession.saveUserPreferences();
		// A loaded plug-in keeps running with its old classpath, so the user is only told to
		// reload. An autoload change alone shows no message.
		if (changed && _entry.isLoaded()) {
			_viewerSupport.messageBoxString(_dialogSupport.getJDialog(),
				ScjSession.getString("STR_PLUGIN_RELOAD"), JOptionPane.INFORMATION_MESSAGE);
		}
		return true;
	}

	/**
	 * Detaches the listener the constructor added to the Browse button.
	 */
	public void releaseResources() {
		_browse.removeActionListener(this);
	}
}
