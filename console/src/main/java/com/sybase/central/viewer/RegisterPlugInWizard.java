/*
 * Runs a three-page modal wizard that registers a plug-in. FilePage takes a .jpr registration file
 * or a JAR, StartupPage takes the load-at-start choice, and ClasspathPage takes extra classpath
 * lines. onWizardFinish reads the id, class, name and paths from the JAR manifest or the .jpr
 * file, rejects an id that is already registered and appends the extra lines to the additional
 * classpath. It then creates the entry through Providers and saves preferences before letting the
 * base controller finish. displayWizardDialog returns what rendering the dialog returns.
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
import com.sybase.util.SybRadioButton;
import com.sybase.util.SybTextArea;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.util.Enumeration;
import java.util.StringTokenizer;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * The Register a Plug-in wizard: the plug-in's registration file (.jpr) or JAR, whether it is
 * loaded at start, and more classpath entries. Finish registers it in the shared repository.
 */
class RegisterPlugInWizard extends DefaultSCDialogController {

	private ScjSession _session;
	private ScjViewerSupport _viewerSupport;
	/**
	 * The pages are kept in fields so onWizardFinish can read their controls directly.
	 */
	private FilePage _filePage;
	private StartupPage _startupPage;
	private ClasspathPage _classpathPage;

	/**
	 * True when a plug-in was registered.
	 */
	static boolean displayWizardDialog(JDialog parent, ScjSession session,
		ScjViewerSupport viewerSupport) {
		SCDialogSupport dialogSupport = viewerSupport.getDialogSupport(parent);
		RegisterPlugInWizard wizard = new RegisterPlugInWizard(dialogSupport, session, viewerSupport);
		dialogSupport.setDialogController(wizard);
		dialogSupport.setTitle(ScjSession.getString("STR_REGISTER_PLUGIN_WIZ"));
		dialogSupport.setHelpButton(false);
		dialogSupport.setResizable(true);
		dialogSupport.setModal(true);
		return dialogSupport.render();
	}

	RegisterPlugInWizard(SCDialogSupport dialogSupport, ScjSession session,
		ScjViewerSupport viewerSupport) {
		// The page array starts with three empty slots and is filled afterwards, because the
		// inner-class pages need this wizard instance, which does not exist until the super call
		// returns.
		super(dialogSupport, new SCPageController[3], 1);
		_session = session;
		_viewerSupport = viewerSupport;
		_filePage = new FilePage(dialogSupport);
		_startupPage = new StartupPage(dialogSupport);
		_classpathPage = new ClasspathPage(dialogSupport);
		_pageControllers[0] = _filePage;
		_pageControllers[1] = _startupPage;
		_pageControllers[2] = _classpathPage;
	}

	/**
	 * A page with a bold title and a description above its controls.
	 */
	private static JPanel pagePanel(String titleKey, String descriptionKey) {
		// The title takes row 0 and the description row 1, so each page adds its own controls from
		// row 2.
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(BorderFactory.createEmptyBorder(8, 8, 8, 8));
		SybLabel title = new SybLabel(ScjSession.getString(titleKey));
		title.setFont(title.getFont().deriveFont(Font.BOLD));
		add(panel, title, 0, 2, 0.0);
		SCMultiLineLabel description = new SCMultiLineLabel(ScjSession.getString(descriptionKey));
		description.setColumns(40);
		add(panel, description, 1, 2, 0.0);
		return panel;
	}

	/**
	 * A shared cell helper: any weighty above zero makes the cell fill both ways, which the spacer
	 * panels and the text area use.
	 */
	private static GridBagConstraints add(JPanel panel, JComponent component, int row, int width,
		double weighty) {
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.gridx = 0;
		gbc.gridy = row;
		gbc.gridwidth = width;
		gbc.weightx = 1.0;
		gbc.weighty = weighty;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.fill = (weighty > 0) ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL;
		gbc.insets = new Insets(4, 0, 4, 4);
		panel.add(component, gbc);
		return gbc;
	}

	class FilePage extends DefaultSCPageController implements ActionListener {
		/**
		 * The registration-file choice is selected at start.
		 */
		SybRadioButton _regFile = new SybRadioButton(ScjSession.getString("STR_REG_WP1_RB_REGFILE"), true);
		SybRadioButton _jarFile = new SybRadioButton(ScjSession.getString("STR_REG_WP1_RB_JARFILE"));
		JTextField _fileName = new JTextField(30);
		SybButton _browse = new SybButton(ScjSession.getString("STR_REG_WP1_JCB_BROWSE"));

		FilePage(SCDialogSupport dialogSupport) {
			super(dialogSupport, pagePanel("STR_REG_WP1_TITLE", "STR_REG_WP1_DESCRIPTION"),
				ScjSession.getString("STR_REG_WP1_TITLE"));
			JPanel panel = getJPanel();
			ButtonGroup group = new ButtonGroup();
			group.add(_regFile);
			group.add(_jarFile);
			SCMultiLineLabel label = new SCMultiLineLabel(ScjSession.getString("STR_REG_WP1_LABEL"));
			label.setColumns(40);
			add(panel, label, 2, 2, 0.0);
			add(panel, _regFile, 3, 2, 0.0);
			add(panel, _jarFile, 4, 2, 0.0);
			add(panel, _fileName, 5, 1, 0.0);
			// Default constraints give no fill and no weight, so Browse keeps its preferred size
			// beside the field.
			GridBagConstraints browse = new GridBagConstraints();
			browse.gridx = 1;
			browse.gridy = 5;
			panel.add(_browse, browse);
			// An empty panel with all the vertical weight takes the leftover height, which keeps
			// the controls at the top.
			add(panel, new JPanel(), 6, 2, 1.0);
			_browse.addActionListener(this);
		}

		public void actionPerformed(ActionEvent event) {
			JFileChooser chooser = new JFileChooser();
			// The filter follows whichever radio button is selected when Browse is pressed: .jar
			// files for a JAR, .jpr files otherwise.
			chooser.setFileFilter(_jarFile.isSelected()
				? new FileNameExtensionFilter(ScjSession.getString("STR_JAR_FILTER"), "jar")
				: new FileNameExtensionFilter(ScjSession.getString("STR_PLUGIN_REGISTER_FILTER"), "jpr"));
			if (chooser.showOpenDialog(_dialogSupport.getJDialog()) == JFileChooser.APPROVE_OPTION) {
				_fileName.setText(chooser.getSelectedFile().getPath());
			}
		}

		/**
		 * The file must be there.
		 */
		public int onWizardNext() {
			// isFile is false both for a path that does not exist and for a directory, so either
			// case is reported with -1.
			if (!new File(_fileName.getText().trim()).isFile()) {
				showError(ScjSession.getString("ERR_PLUGIN_BAD_FILE"));
				return -1;
			}
			return 0;
		}

		public boolean onWizardFinish() {
			// Finishing from this page runs the same check and succeeds only when it returns 0.
			return onWizardNext() == 0;
		}

		public void releaseResources() {
			_browse.removeActionListener(this);
		}
	}

	class StartupPage extends DefaultSCPageController {
		/**
		 * Load at start is checked by default.
		 */
		SybCheckBox _autoload = new SybCheckBox(ScjSession.getString("STR_REG_WP2_STARTUP_CB"), true);

		StartupPage(SCDialogSupport dialogSupport) {
			super(dialogSupport, pagePanel("STR_REG_WP2_TITLE", "STR_REG_WP2_DESCRIPTION"),
				ScjSession.getString("STR_REG_WP2_TITLE"));
			JPanel panel = getJPanel();
			SCMultiLineLabel label = new SCMultiLineLabel(
				ScjSession.getString("STR_REG_WP2_STARTUP_LABEL"));
			label.setColumns(40);
			add(panel, label, 2, 2, 0.0);
			add(panel, _autoload, 3, 2, 0.0);
			add(panel, new JPanel(), 4, 2, 1.0);
		}
	}

	class ClasspathPage extends DefaultSCPageController {
		SybTextArea _classpath = new SybTextArea(5, 30);

		ClasspathPage(SCDialogSupport dialogSupport) {
			super(dialogSupport, pagePanel("STR_REG_WP3_TITLE", "STR_REG_WP3_DESCRIPTION"),
				ScjSession.getString("STR_REG_WP3_TITLE"));
			JPanel panel = getJPanel();
			SybLabel label = new SybLabel(ScjSession.getString("STR_REG_WP3_LABEL"));
			label.setLabelFor(_classpath);
			add(panel, label, 2, 2, 0.0);
			add(panel, new JScrollPane(_classpath), 3, 2, 1.0);
		}

		/**
		 * The lines, joined into a classpath.
		 */
		String getClasspath() {
			// On Windows the lines "x.jar", "  " and "lib" give "x.jar;lib"; blank lines are
			// dropped and no separator leads or trails.
			StringBuilder classpath = new StringBuilder();
			StringTokenizer lines = new StringTokenizer(_classpath.getText(), "\n");
			while (lines.hasMoreTokens()) {
				String line = lines.nextToken().trim();
				if (line.length() > 0) {
					if (classpath.length() > 0) {
						classpath.append(File.pathSeparator);
					}
					classpath.append(line);
				}
			}
			return classpath.toString();
		}
	}

	private void showError(String message) {
		_viewerSupport.messageBoxString(_dialogSupport.getJDialog(), message,
			JOptionPane.ERROR_MESSAGE);
	}

	/**
	 * Registers the plug-in from the file, adding the extra classpath entries. A plug-in id that
	 * is registered already keeps the wizard open.
	 */
	public boolean onWizardFinish() {
		String file = _filePage._fileName.getText().trim();
		// grants and order start as null because only the .jpr branch sets them; the JAR branch
		// leaves them null.
		String id, className, name, classpath, additional, classloaderId, grants = null, order = null;
		try {
			if (_filePage._jarFile.isSelected()) {
				id = SCJARManifestReader.getPluginIdFromJARManifest(file);
				className = SCJARManifestReader.getStartupClassFromJARManifest(file);
				name = SCJARManifestReader.getPluginNameFromJARManifest(file);
				classloaderId = SCJARManifestReader.getClassloaderIdFromJARManifest(file);
				// The JAR's canonical path becomes the plug-in classpath; getCanonicalPath may
				// throw IOException, which the catch below reports.
				classpath = new File(file).getCanonicalPath();
				additional = "";
				// A manifest without a startup class gets its own message, ahead of the generic
				// check below.
				if (className == null) {
					showError(ScjSession.getString("ERR_PLUGIN_MANIFEST_ENTRY"));
					return false;
				}
			} else {
				// The returned array is read by position: name, id, class, classpath, additional
				// classpath, class loader id, grant statements, load order.
				String[] jpr = Utilities.readJPRFile(file);
				name = jpr[0];
				id = jpr[1];
				className = jpr[2];
				classpath = jpr[3];
				additional = jpr[4];
				classloaderId = jpr[5];
				grants = jpr[6];
				order = jpr[7];
			}
		} catch (Exception e) {
			// Any failure while reading either kind of file shows one message and keeps the wizard
			// open.
			showError(ScjSession.getString("ERR_PLUGIN_MANIFEST"));
			return false;
		}
		if (id == null || className == null) {
			showError(ScjSession.getString("ERR_PLUGIN_BAD_FILE"));
			return false;
		}
		// A missing or empty name falls back to the id.
		if (name == null || name.length() == 0) {
			name = id;
		}
		Providers providers = _viewerSupport.getProviders();
		// Duplicate ids are caught here so the user sees the plug-in's name in the error. Because
		// of this check, createProviderEntry below is called with replace false.
		Enumeration<ProviderEntry> entries = providers.getProviderList();
		while (entries.hasMoreElements()) {
			if (entries.nextElement().getProviderId().equals(id)) {
				showError(SybMessageFormat.format(ScjSession.getString("ERR_PLUGIN_ALREADY_REG"),
					new Object[] { name }));
				return false;
			}
		}
		String extra = _classpathPage.getClasspath();
		// The extra lines go after the file's own additional classpath; on Unix "a.jar" plus
		// "b.jar" gives "a.jar:b.jar".
		if (extra.length() > 0) {
			additional = (additional == null || additional.length() == 0) ? extra
				: additional + File.pathSeparator + extra;
		}
		// The version is stored as an empty string, and the returned entry is not used.
		providers.createProviderEntry(id, className, name, "", classpath, additional,
			classloaderId, grants, order, _startupPage._autoload.isSelected(), false);
		_session.saveSCPreferences();
		ScjSession.saveUserPreferences();
		// The base finish runs only after the registration is saved, and its result is what this
		// method returns.
		return super.onWizardFinish();
	}
}
