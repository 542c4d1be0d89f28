/*
 * Builds and runs a modal, resizable properties dialog for one backend server in a backend server
 * farm, used both to create a new server and to edit an existing one. showDialog hands a
 * BackendServerProperties controller to a dialog support object. The controller holds the farm,
 * the business object and the BackendServer config being edited, and gives the base controller a
 * single GeneralPage. The page copies the config into Swing controls, enables or disables
 * dependent controls as checkboxes change, and on deploy checks the input and writes it back. The
 * outer deploy then adds a new server to the farm or refreshes an existing one. HexTextField is a
 * two-character hex field used for each MAC address octet.
 */
package com.sybase.relayserver.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.relayserver.BackendServer;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnySlider;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.LimitedDocument;
import com.sybase.util.SybButton;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.Random;

import javax.swing.BorderFactory;
import javax.swing.InputVerifier;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;
import javax.swing.text.DocumentFilter;

class BackendServerProperties extends SQLAnyBasePropertiesDialogController
{

	// the backend server farm to which this backend server instance belongs
	private BackendServerFarmBO _backendServerFarmBO;

	// the backend server instance being configured
	private BackendServerBO _backendServerBO;

	// the backend server configuration object
	private BackendServer _backendServer;

	// flag indicating if we are creating a new object
	private boolean _isNew;
        
	/**
	 * Entry point for both create and edit. Pass null for backendServerBO to create a new server.
	 * The dialog is modal, so this blocks until it closes and returns whatever render reports.
	 */
	static boolean showDialog(Window owner, BackendServerFarmBO backendServerFarmBO,
			BackendServerBO backendServerBO) {
		SCDialogSupport dialog = Support.createDialogSupport(owner);
		BackendServerProperties dc = new BackendServerProperties(dialog,
				backendServerFarmBO, backendServerBO);
		dialog.setDialogController(dc);
		// The title must be set before render, because render shows the dialog and blocks.
		setTitle(dialog, backendServerBO);
		dialog.setResizable(true);
		dialog.setStandardButtons(true);
		dialog.setModal(true);
		return dialog.render();
	}

	/**
	 * Picks one of three titles. A null business object gets the create title. A business object
	 * whose server has no ID yet gets the properties title built around the generic new-server
	 * text. Any other gets the properties title built around the display name of its ID.
	 */
	private static void setTitle(SCDialogSupport dialog,
			BackendServerBO backendServer) {
		String title;
		if (backendServer == null) {
			title = Support.getString("WINT_CREATE_BACKEND_SERVER");
		} else {
			String id = backendServer.getBackendServer().getID();
			String text;
			if (id == null) {
				text = Support.getString("BACKEND_SERVER_PS_NEW_BACKEND_SERVER");
			} else {
				text = Support.getDisplayName(id);
			}
			title = MessageText.format(Support
					.getString("WINT_BACKEND_SERVER_PROPERTIES"),
					new Object[] { text });
		}
		dialog.setTitle(title);
	}

	/**
	 * Runs after the page has checked its input and copied it into _backendServer. When creating,
	 * the server is added to the farm's config, wrapped in a new business object and added as an
	 * item. _isNew is then cleared, so a second deploy from the same dialog updates the server
	 * rather than adding it twice.
	 */
	public boolean deploy() {

		if (_isNew) {
			_backendServerFarmBO.getBackendServerFarm().addBackendServer(
					_backendServer);
			_backendServerBO = new BackendServerBO(_backendServerFarmBO,
					_backendServer);
			_backendServerFarmBO.addItem(_backendServerBO, true, true);
			_isNew = false;
		} else {
			// On edit, the ID may have changed on the page, so the display name is reset from the
			// config and the item is redrawn.
			_backendServerBO.setDisplayName(_backendServer.getID());
			_backendServerBO.redisplay();
		}
		clearModified();
		// _backendServerBO is non-null at this point in both branches, so the title switches to
		// the properties form and shows the current ID.
		setTitle(_dialogSupport, _backendServerBO);
		return true;
	}

	/*
	 * This can be used for either the creating of a new backend server instance
	 * or modifying of an existing backend server instance.
	 */
	private BackendServerProperties(
			SCDialogSupport dialog,
			BackendServerFarmBO backendServerFarmBO,
			BackendServerBO backendServerBO) {
		// The page controllers can only be built here, after the super call, because GeneralPage
		// reads _backendServer while it is being constructed.
		super(dialog, null);

		_backendServerFarmBO = backendServerFarmBO;
		_backendServerBO = backendServerBO;
		if (_backendServerBO == null) {
			// A new config is created against the farm's config, but it is only added to the
			// farm's list of servers in deploy. Until then its ID stays null.
			_backendServer = new BackendServer(_backendServerFarmBO
					.getBackendServerFarm());
			_isNew = true;
		} else {
                        _backendServer = _backendServerBO.getBackendServer();
			_isNew = false;
		}

		// The only page. Its constructor already fills the controls from _backendServer.
		_pageControllers = new SCPageController[] { new GeneralPage(dialog) };
	}

	/*
	 * General page of the backend server properties dialog.
	 */
	class GeneralPage extends SQLAnyBasePropertiesPageController implements
			ActionListener, ChangeListener, DocumentListener, ItemListener,
			KeyListener {

		// variables for page controls
		private SybCheckBox _enabled;

		/**
		 * The text is limited to BackendServer.MAX_ID_LEN characters, and every edit marks the
		 * page modified through the document listener.
		 */
		private SQLAnyTextField _id;

		private SybCheckBox _doMACChecking;

		/**
		 * The six octet fields, in display order. Their values are gathered into a six-element
		 * array on deploy.
		 */
		private HexTextField _macAddress1;

		private HexTextField _macAddress2;

		private HexTextField _macAddress3;

		private HexTextField _macAddress4;

		private HexTextField _macAddress5;

		private HexTextField _macAddress6;

		/**
		 * Free-text token, limited to BackendServer.MAX_SECURITY_TOKEN_LEN characters. The
		 * Generate button fills it with 32 random hex digits and four dashes.
		 */
		private SQLAnyTextField _securityToken;

		private SybButton _generateToken;

		private SQLAnyTextArea _description;

		private SQLAnyGridBagPanel _subpanel;

		private SQLAnyGridBagPanel _macPanel;

		/**
		 * Non-null only while this page has disabled _subpanel; it holds the value
		 * DialogUtils.disableControls returned, for DialogUtils.enableControls to restore later.
		 */
		private Object _enablingCookie;

		/**
		 * Same role as _enablingCookie, but for _macPanel, which is disabled while MAC checking is
		 * off.
		 */
		private Object _macEnablingCookie;

                /**
                 * When selected, the server takes its verbosity from the farm and the config
                 * stores -1.
                 */
                private SybCheckBox _inheritVerbosity;
                /**
                 * Range 0 to 5, snapping to whole steps. Each value has a matching card in
                 * _verbosityDetailsPanel, named by its digit.
                 */
                private SQLAnySlider _verbosity;
                private SybLabel _verbositySummary;
		private SybCardLayoutPanel _verbosityDetailsPanel;
		/**
		 * Holds the value returned when the verbosity details panel was disabled. It is null while
		 * that panel is enabled.
		 */
		private Object _verbosityEnablingCookie;

		/**
		 * The order matters. Controls must exist before values are loaded. Enabling runs last
		 * because it reads the checkbox states that setInitialValues has just set. Cookies start
		 * as null because nothing has been disabled yet.
		 */
		GeneralPage(SCDialogSupport dialog) {
			super(dialog, Support.getString("TABP_GENERAL"));

			_enablingCookie = null;
			_macEnablingCookie = null;

                        _verbosityEnablingCookie = null;

			createUI();
			setInitialValues();
			enableControls();
                        enableVerboistyComponents();
		}

		/**
		 * Removes the listeners this page registered and drops the control references before the
		 * base class releases its own resources. Each guard lets a second call pass without error.
		 */
		public void releaseResources() {

			if (_enabled != null) {
				_enabled.removeItemListener(this);
				_enabled = null;
			}

			if (_id != null) {
				_id.getDocument().removeDocumentListener(this);
				_id.releaseResources();
				_id = null;
			}

			if (_doMACChecking != null) {
				_doMACChecking.removeItemListener(this);
				_doMACChecking = null;
			}

			// The hex fields registered no listeners on this page, so their references are simply
			// dropped.
			_macAddress1 = null;
			_macAddress2 = null;
			_macAddress3 = null;
			_macAddress4 = null;
			_macAddress5 = null;
			_macAddress6 = null;

			if (_securityToken != null) {
				_securityToken.releaseResources();
				_securityToken = null;
			}

			if (_description != null) {
				_description.removeKeyListener(this);
				_description.releaseResources();
				_description = null;
			}

			if (_generateToken != null) {
				_generateToken.removeActionListener(this);
				_generateToken = null;
			}

			_subpanel = null;
			_macPanel = null;
			_enablingCookie = null;
			_macEnablingCookie = null;

			if (_inheritVerbosity != null) {
				_inheritVerbosity.removeActionListener(this);
				_inheritVerbosity = null;
			}

			if (_verbosity != null) {
				_verbosity.removeChangeListener(this);
				_verbosity = null;
			}

			_verbosityDetailsPanel = null;
			_verbositySummary = null;
			super.releaseResources();
		}

		public void showHelp() {
			Support.showHelpIndex("HELP_RS_BACKEND_SERVER_PS_GENERAL_PAGE",
					_dialogSupport);
		}

		/**
		 * The ID is null only for a server that has not been deployed yet. Selecting the
		 * placeholder "New Backend Server" text lets the first keystroke replace it.
		 */
		public boolean onSetActive() {
			boolean result = super.onSetActive();
			// when creating the page will focus on the name field
			if (_backendServer.getID() == null) {
				_id.requestFocusInWindow();
				_id.selectAll();
			}
			return result;
		}


                // validate and deploy the edit controls contents to the server object
		public boolean deploy() {

			// ensure that the id is valid and unique
			String id = _id.getText().trim();
			// Every check runs before any setter is called. So if any check fails, _backendServer
			// keeps its old values, and the page keeps focus on the field that failed.
			if (!Support.isValidBackendID(getJDialog(), id)) {
				_id.requestFocusInWindow();
				return false;
			}
			{
				BackendServer[] backendServers = _backendServer
						.getBackendServerFarm().getBackendServers();
				for (int loop = 0; loop < backendServers.length; loop++) {
					// The match is by object identity, so an edited server is not reported as a
					// duplicate of its own, unchanged ID.
					if (backendServers[loop] == _backendServer) {
						// Its ok to match the one we are modifying
						continue;
					}
					if (backendServers[loop].getID().equals(id)) {
						Support
								.showError(
										_dialogSupport.getJDialog(),
										Support
												.getString("BACKEND_SERVER_PS_ERRM_DUPLICATE_ID"));
						_id.requestFocusInWindow();
						return false;
					}
				}
			}
			// check the description is ascii
			String description = _description.getText();
			if (!Support.isASCII(description)) {
				Support.showError(_dialogSupport.getJDialog(), Support
						.getString("BACKEND_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION"));
				_description.requestFocusInWindow();
				return false;
			}

			int[] macAddress;
			// With checking on, the six octets are stored as ints in field order. Each value comes
			// from getBinaryValue, so an empty field becomes 0. With checking off, null is stored,
			// which setInitialValues later reads as checking disabled.
			if(_doMACChecking.isSelected()) {
				macAddress = new int[6];
				macAddress[0] = _macAddress1.getBinaryValue();
				macAddress[1] = _macAddress2.getBinaryValue();
				macAddress[2] = _macAddress3.getBinaryValue();
				macAddress[3] = _macAddress4.getBinaryValue();
				macAddress[4] = _macAddress5.getBinaryValue();
				macAddress[5] = _macAddress6.getBinaryValue();
				_backendServer.setRSOEMACAddress(macAddress);
			} else {
				_backendServer.setRSOEMACAddress(null);
			}
			_backendServer.setSecurityToken(_securityToken.getText());


			_backendServer.setID(id);
			_backendServer.setDescription(description);

                        // -1 marks the verbosity as inherited from the farm. This matches how
                        // setInitialValues reads it back.
                        if (_inheritVerbosity.isSelected()) {
				_backendServer.setVerbosity(-1);
			} else {
                                _backendServer.setVerbosity(_verbosity.getValue());
			}

                        _backendServer.setEnabled(_enabled.isSelected());
                        
			// all good
			return true;
		}

                // Establish the page's initial values.
		private void setInitialValues() {

			// get the enabled settings from the backendServer object
			boolean enabled = _backendServer.isEnabled();
			// Setting the checkbox can fire itemStateChanged and so enableControls. The
			// constructor also calls enableControls after this method, so the final enabled state
			// does not depend on whether that event fired.
			_enabled.setSelected(enabled);

			// get the rest of the settings from the backendServer object
			String id = _backendServer.getID();
			// A server that has not been deployed has no ID, so the field shows placeholder text.
			// onSetActive selects that text.
			if (id == null)
				id = "New Backend Server";
			_id.setText(id);

			int[] macAddress = _backendServer.getRSOEMACAddress();
			_doMACChecking.setSelected(macAddress != null);
			// An array read back from the config is expected to hold six entries, one per octet
			// field. setBinaryValue pads single hex digits, so 10 is shown as "0a".
			if(macAddress != null) {
				_macAddress1.setBinaryValue(macAddress[0]);
				_macAddress2.setBinaryValue(macAddress[1]);
				_macAddress3.setBinaryValue(macAddress[2]);
				_macAddress4.setBinaryValue(macAddress[3]);
				_macAddress5.setBinaryValue(macAddress[4]);
				_macAddress6.setBinaryValue(macAddress[5]);
			}
			String securityToken = _backendServer.getSecurityToken();
			if(securityToken != null)
				_securityToken.setText(securityToken);

			String description = _backendServer.getDescription();
			if (description != null) {
				_description.setText(description);
			}

			int verbosity = _backendServer.getVerbosity();
			// In the inherit case the slider keeps its constructed value of 0, which is what the
			// summary and details card show.
			if (verbosity == -1) {
				_inheritVerbosity.setSelected(true);
			} else {
				_inheritVerbosity.setSelected(false);
				_verbosity.setValue(verbosity);
			}
                        // Called explicitly because the slider may not fire a change event, for
                        // example when the value is left at 0.
                        setVerbosityText();
		}

		// Create the page's GUI by initialising the class variables with new Java
		// objects and adding the objects to the page's panel.
		// The Java layout manager 'GridBagLayout' is used.
		// All controls other than the enable checkbox are added to the subpanel.
		private void createUI() {

			// set the border for the page around the panel
			_panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

			// create and add the enable checkbox
			_enabled = new SQLAnyCheckBox(this, Support
					.getString("BACKEND_SERVER_PS_ENABLED_CHKB"));
			// The item listener re-runs enableControls whenever the enable checkbox is toggled.
			_enabled.addItemListener(this);
			_panel.add(_enabled, 0, 0, GridBagConstraints.REMAINDER, 1, 1,
					0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0));

			// create and add the subpanel which will contain controls (other than the enable
			// checkbox) for this page. Use of the subpanel ensures all the sub controls are
			// disable/enabled when the enabled checkbox is deselected/selected.
			_subpanel = new SQLAnyGridBagPanel();
			// The left inset of 20 indents every control under the enable checkbox.
			_panel.add(_subpanel, 0, 1, 1, 1, 1, 1, GridBagConstraints.LINE_START,
					GridBagConstraints.BOTH, new Insets(0, 20, 0, 0));

			// create and add the name label and textfield
			SybLabel idLabel = new SybLabel(Support
					.getString("BACKEND_SERVER_PS_ID_LABC"));
			_id = new SQLAnyTextField(this, 40);
			// The document is replaced before the listener is attached, so the listener goes on
			// the document that is actually in use.
			_id.setDocument(new LimitedDocument(BackendServer.MAX_ID_LEN));
			_id.getDocument().addDocumentListener(this);
			idLabel.setLabelFor(_id);
			_subpanel.add(idLabel, 0, 1, GridBagConstraints.REMAINDER, 1, 1,
					0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 5, 0));
			_subpanel.add(_id, 0, 2, GridBagConstraints.REMAINDER, 1, 1, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 10, 0));

			_doMACChecking = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_PS_ENFORCE_MAC_CHECKING"));
			// Shares itemStateChanged with the enable checkbox, so toggling it also re-runs
			// enableControls and shows or disables _macPanel.
			_doMACChecking.addItemListener(this);
			_macPanel = new SQLAnyGridBagPanel();
			_macAddress1 = new HexTextField(this);
			_macAddress2 = new HexTextField(this);
			_macAddress3 = new HexTextField(this);
			_macAddress4 = new HexTextField(this);
			_macAddress5 = new HexTextField(this);
			_macAddress6 = new HexTextField(this);
			SybLabel macAddressLabel = new SybLabel(Support
					.getString("BACKEND_SERVER_PS_MAC_ADDRESS_LABC"));
			// Clicking or using the mnemonic of the label moves focus to the first octet. The
			// later octets are reached as each one fills, through HexDocumentFilter.moveFocus.
			macAddressLabel.setLabelFor(_macAddress1);
			_subpanel.add(_doMACChecking, 0, 4, GridBagConstraints.REMAINDER, 1, 1,
					0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0));

			_macPanel.add(macAddressLabel, 0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(_macAddress1, 1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(new JLabel("-"), 2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(_macAddress2, 3, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(new JLabel("-"), 4, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(_macAddress3, 5, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(new JLabel("-"), 6, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(_macAddress4, 7, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(new JLabel("-"), 8, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(_macAddress5, 9, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			_macPanel.add(new JLabel("-"), 10, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0,
							0, 5, 5));
			// Only the last octet has a horizontal weight of 1.0, which keeps the six fields
			// packed to the left as the dialog widens.
			_macPanel.add(_macAddress6, 11, 0, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START,
					GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			_subpanel.add(_macPanel, 0, 5, GridBagConstraints.REMAINDER, 1, 1,
					0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 20, 10, 0));

			_securityToken = new SQLAnyTextField(this, 36);
			_securityToken.setDocument(new LimitedDocument(BackendServer.MAX_SECURITY_TOKEN_LEN));
			SybLabel securityTokenLabel = new SybLabel(Support
					.getString("BACKEND_SERVER_PS_SECURITY_TOKEN_LABC"));
			securityTokenLabel.setLabelFor(_securityToken);
			_generateToken = new SybButton(Support
					.getString("BACKEND_SERVER_PS_GENERATE_BTTN"));
			_generateToken.addActionListener(this);
			_subpanel.add(securityTokenLabel, 0, 6, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(
							0, 0, 10, 5));
			_subpanel.add(_securityToken, 1, 6, 1, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 10, 0));
			_subpanel.add(_generateToken, 2, 6, 1, 1, 0.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 5, 10, 0));


			_inheritVerbosity = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_PS_INHERIT_VERBOSITY_CB"));
			// An action listener is used here rather than an item listener, so this checkbox goes
			// to actionPerformed and enableVerboistyComponents, not to enableControls.
			_inheritVerbosity.addActionListener(this);

			// Orientation, then minimum 0, maximum 5 and initial value 0. This gives six
			// positions, matching the six entries of verbosityKeys.
			_verbosity = new SQLAnySlider(this, SwingConstants.HORIZONTAL, 0, 5, 0);
			_verbosity.setMajorTickSpacing(1);
			_verbosity.setMinorTickSpacing(1);
			_verbosity.setSnapToTicks(true);
			_verbosity.setPaintLabels(true);
			_verbosity.setPaintTicks(true);
			_verbosity.setOpaque(false);
			// Each move of the slider updates the summary label and the details card through
			// stateChanged.
			_verbosity.addChangeListener(this);

			_verbositySummary = new SybLabel(" ");
			Font summaryFont = _verbositySummary.getFont().deriveFont(Font.BOLD);
			_verbositySummary.setFont(summaryFont);

			final int labelWidth = 45;
			final String[] verbosityKeys =
			  { "BACKEND_SERVER_FARM_PS_VERBOSITY_0_LABL",
			    "BACKEND_SERVER_FARM_PS_VERBOSITY_1_LABL",
			    "BACKEND_SERVER_FARM_PS_VERBOSITY_2_LABL",
			    "BACKEND_SERVER_FARM_PS_VERBOSITY_3_LABL",
			    "BACKEND_SERVER_FARM_PS_VERBOSITY_4_LABL",
			    "BACKEND_SERVER_FARM_PS_VERBOSITY_5_LABL" };
			_verbosityDetailsPanel = new SybCardLayoutPanel();
			// Card names are the index as a string, "0" to "5". setVerbosityText selects the card
			// using the slider value converted the same way, so the two must stay in step.
			for (int i = 0; i < verbosityKeys.length; i++) {
				SybMultiLineLabel label = new SybMultiLineLabel(Support.getString(verbosityKeys[i]), labelWidth);
                                _verbosityDetailsPanel.addCard(label, Integer.toString(i));
                        }

			SQLAnyGridBagPanel verboisty = new SQLAnyGridBagPanel();

			String verbosityLabel = Support.getString("BACKEND_SERVER_FARM_PS_VERBOSITY_LABL");
			verboisty.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(verbosityLabel),
				BorderFactory.createEmptyBorder(5, 5, 5, 5)));

			verboisty.add(_inheritVerbosity, 0, 0, GridBagConstraints.REMAINDER, 1,
					0.0, 0, GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			verboisty.add(_verbosity, 0, 1, 1, 0, 0.0, 0,
					GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.NONE, new Insets(0, 20, 0, 15));
			verboisty.add(_verbositySummary, 1, 1, 1, 1,
					1, 0.0, GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
			verboisty.add(_verbosityDetailsPanel, 1, 2, 1, 1,
					1.0, 0.0, GridBagConstraints.FIRST_LINE_START,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

			_subpanel.add(verboisty, 0, 7, GridBagConstraints.REMAINDER, 1, 1.0, 0.0,
					GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL,
					new Insets(0, 0, 0, 0));


			// create and add the description label and textarea
			SybLabel descriptionLabel = new SybLabel(Support
					.getString("BACKEND_SERVER_PS_DESCRIPTION_LABC"));
			_subpanel.add(descriptionLabel, 0, 8, 1, 1,
					0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE,
					new Insets(0, 0, 5, 0));
			// Five rows by 32 columns, limited to BackendServer.MAX_DESCRIPTION_LEN characters.
			// Line wrap together with the scroll pane's NEVER horizontal policy keeps long lines
			// visible without scrolling sideways.
			_description = new SQLAnyTextArea(this, 5, 32);
			_description.setDocument(new LimitedDocument(BackendServer.MAX_DESCRIPTION_LEN));
			descriptionLabel.setLabelFor(_description);
			_description.setFont(descriptionLabel.getFont());
			_description.setLineWrap(true);

			// allow the description field to take up remaining space
			JScrollPane scrollPane = new JScrollPane(_description,
					JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
					JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
			_subpanel.add(scrollPane, 0, 9, 0, 0, 1.0, 1.0, GridBagConstraints.LINE_START,
					GridBagConstraints.BOTH, new Insets(0, 0, 0, 0));
			// Enter and Tab are handled by keyPressed on this text area, so these keys act on the
			// dialog instead of being treated as text.
			_description.addKeyListener(this);
		}

		// KeyListener implementation
		public void keyPressed(KeyEvent event) {
			int key = event.getKeyCode();
			if (key == KeyEvent.VK_ENTER) {
				// The window ancestor is cast to JDialog. The event is consumed so that Enter
				// presses the default button instead of adding a line break to the description.
				JDialog dialog = (JDialog) SwingUtilities
						.getWindowAncestor((java.awt.Component) event.getSource());
				JButton defaultButton = dialog.getRootPane()
						.getDefaultButton();
				if (defaultButton != null) {
					defaultButton.doClick();
				}
				event.consume();
			} else if (key == KeyEvent.VK_TAB) {
				// Tab moves focus out of the text area, and Shift+Tab moves it backward, instead
				// of the area keeping focus.
				JTextArea textArea = (JTextArea) event.getSource();
				if (event.isShiftDown()) {
					textArea.transferFocusBackward();
				} else {
					textArea.transferFocus();
				}
			}
		}

		public void keyReleased(KeyEvent event) {
		}

		public void keyTyped(KeyEvent event) {
		}

		// ChangeListener implementation.
                public void stateChanged(ChangeEvent event) {
			if (event.getSource() == _verbosity) {
                                setVerbosityText();
			}
		}

                /**
                 * The slider value, for example 3, becomes the string "3". That string fills the
                 * summary message and also names the details card to show.
                 */
                private void setVerbosityText() {
                        String verbosity = Integer.toString(_verbosity.getValue());
                        _verbositySummary.setText(SybMessageFormat.format(
                                Support.getString("RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL"), new Object[] {verbosity}));
			_verbosityDetailsPanel.setSelectedCard(verbosity);
                }

		private void enableVerboistyComponents() {
			/*
			 * The slider et. al. are enabled/disabled according to whether or not the
			 * verbosity is to be inherited from the farm.  If the slider is enabled then
			 * re-enable the other verbosity components and clear the verbosity cookie.  If
			 * the slider is disabled then disable the verbosity components and stash them
			 * all in the cookie for later re-enabling.
			 */
			boolean inheriting = !_inheritVerbosity.isSelected();
			// The local name is inverted: the value is true when the inherit checkbox is clear,
			// and only then are the slider and summary enabled.
			_verbosity.setEnabled(inheriting);
			_verbositySummary.setEnabled(inheriting);
			// The cookie checks make repeated calls harmless. The details panel is disabled only
			// once and re-enabled only if this method disabled it.
			if(inheriting && _verbosityEnablingCookie != null) {
				DialogUtils.enableControls(_verbosityEnablingCookie);
				_verbosityEnablingCookie = null;
			} else if (!inheriting && _verbosityEnablingCookie == null) {
				_verbosityEnablingCookie = DialogUtils.disableControls(_verbosityDetailsPanel);
			}
		}

		// ItemListener implementation.
		public void itemStateChanged(ItemEvent event) {
				// Every item event is handled the same way, so the source checkbox does not need
				// to be checked.
				enableControls();
		}

		// DocumentListener implementation.
		public void changedUpdate(DocumentEvent e) {
			// Every edit to the ID document marks the page modified, which lets the base
			// controller know there are changes to deploy.
			setModified(true);
		}

		// DocumentListener implementation.
		public void insertUpdate(DocumentEvent e) {
			setModified(true);
		}

		// DocumentListener implementation.
		public void removeUpdate(DocumentEvent e) {
			setModified(true);
		}

		private void enableControls() {
			boolean enabled = _enabled.isSelected();
			/*
			 * The controls subpanel is enabled/disabled according to whether or not the
			 * user has selected the enable checkbox. If the user has selected the checkbox
			 * then re-enable the subpanel and clear the enabling cookie. If the user has
			 * de-selected the checkbox then disable the subpanel and stash the subpanel
			 * controls in the cookie for later re-enabling.
			 */
			if (enabled && _enablingCookie != null) {
				DialogUtils.enableControls(_enablingCookie);
				_enablingCookie = null;
			} else if (!enabled && _enablingCookie == null) {
				_enablingCookie = DialogUtils.disableControls(_subpanel);
			}

			// The MAC panel is handled only while the page is enabled. While the page is disabled,
			// the subpanel cookie already covers the MAC controls.
			if(enabled) {
				boolean macEnabled = _doMACChecking.isSelected();
				if (macEnabled && _macEnablingCookie != null) {
					DialogUtils.enableControls(_macEnablingCookie);
					_macEnablingCookie = null;
				} else if (!macEnabled && _macEnablingCookie == null) {
					_macEnablingCookie = DialogUtils.disableControls(_macPanel);
				}
			}
		}

		// ActionListener implementation.
		public void actionPerformed(ActionEvent event) {
			Object source = event.getSource();
			if (source == _generateToken) {
				// Sixteen random bytes from SecureRandom are turned into a 36-character token by
				// uidToString.
				Random random = new SecureRandom();
				byte[] uuid = new byte[16];
				random.nextBytes(uuid);
				_securityToken.setText(uidToString(uuid));
			} else if (source == _inheritVerbosity) {
				enableVerboistyComponents();
			}
		}

		/**
		 * Each byte becomes two uppercase hex digits. Dashes are added after bytes 3, 5, 7 and 9,
		 * which gives groups of 8-4-4-4-12 and 32 digits plus 4 dashes, 36 characters in all. For
		 * example, byte 0x2A gives high 2 and low 10, so "2A". Byte -1 is first shifted to 255, so
		 * "FF".
		 */
		private String uidToString(byte[] uuid) {
			int length = uuid.length;
			StringBuilder builder = new StringBuilder(36);
			for (int i = 0; i < length; i++) {
				int high;
				int low;
				high = uuid[i];
				// Java bytes are signed, so adding 256 maps -128 to -1 onto 128 to 255 before the
				// value is split into nibbles.
				if (high < 0)
					high = 256 + high;
				low = high & 0xf;
				high >>= 4;
				if (high < 10)
					builder.append((char) ('0' + high));
				else
					builder.append((char) ('A' + high - 10));
				if (low < 10)
					builder.append((char) ('0' + low));
				else
					builder.append((char) ('A' + low - 10));
				if (i == 3 || i == 5 || i == 7 || i == 9)
					builder.append('-');
			}
			return builder.toString();
		}
	}

        /**
         * A centered text field that accepts at most two hex digits. Its preferred size is based
         * on the initial text "00".
         */
        static class HexTextField extends SQLAnyTextField {
		HexTextField(SQLAnyBasePropertiesPageController controller) {
			super(controller, "00");
			Dimension size = getPreferredSize();
			String lang = Locale.getDefault().getLanguage();
			// Under a Chinese default locale the field is made 10 pixels wider. The minimum size
			// is always set, so GridBag will not shrink the field below its preferred width.
			if(lang.equals("zh")) {
				size.width += 10;
				setPreferredSize(size);
			}
                        setMinimumSize(size);
			setHorizontalAlignment(SwingConstants.CENTER);
			((AbstractDocument) getDocument()).setDocumentFilter(new HexDocumentFilter());
			setInputVerifier(new HexInputVerifier());
		}

		/**
		 * Converts an int to lowercase hex and pads it to two characters. For example, 5 becomes
		 * "05" and 171 becomes "ab".
		 */
		void setBinaryValue(int value) {
			String hex = Integer.toHexString(value);
			if(hex.length() < 2)
				hex = "0" + hex;
			setText(hex);
		}

		/**
		 * Parses the field as base 16. Text that does not parse, including an empty field, gives
		 * 0.
		 */
		int getBinaryValue() {
			String text = getText();
			int value;
			try {
				value = Integer.parseInt(text, 16);
			} catch (NumberFormatException e) {
				value = 0;
			}
			return value;
		}

		class HexInputVerifier extends InputVerifier {
			/**
			 * Pads the text to two characters when focus leaves, so "" becomes "00" and "a"
			 * becomes "0a". It always returns true, so focus is never held in the field.
			 */
			public boolean verify(JComponent input) {
				String text = getText();
				if(text.isEmpty()) {
					setText("00");
				} else if (text.length() == 1){
					setText("0" + text);
				}
				return true;
			}
		}

		class HexDocumentFilter extends DocumentFilter {
			public void insertString(DocumentFilter.FilterBypass fb, int offset,
						 String str, AttributeSet attr) throws BadLocationException {
				// A null insert does nothing. Otherwise the insert goes through replace, so the
				// same checks apply.
				if (str != null) {
					replace(fb, offset, 0, str, attr);
				}
			}

			public void remove(DocumentFilter.FilterBypass fb, int offset,
					   int length) throws BadLocationException {
				// A deletion is checked as a replace with empty text. Deleting everything is
				// allowed because empty text skips the hex parse.
				replace(fb, offset, length, "", null);
			}

			@Override
			public void replace(DocumentFilter.FilterBypass fb, int offset,
					    int length, String str, AttributeSet attr)
				throws BadLocationException
			{
				// Builds the text the field would hold after the edit and checks it before
				// changing the document. For example, "a" plus "g" makes "ag", which fails to
				// parse, and "ab" plus "c" makes three characters. In both cases the edit is
				// refused with BadLocationException and the document is left as it was.
				Document doc = fb.getDocument();
				int len = doc.getLength();
				String insert = doc.getText(0, len);
				String pre = insert.substring(0, offset);
				String post = insert.substring(length + offset,len);
				if(str == null) { // a replace of nothing is a delete 
					insert = pre + post;
				} else {
					insert = pre + str + post;
				}
				if(!insert.isEmpty()) {
					try {
						Integer.parseInt(insert, 16);
					} catch (NumberFormatException e) {
						throw new BadLocationException(insert, offset);
					}
				}
				if(insert.length() > 2) {
					throw new BadLocationException(insert, offset);
				}
				// The edit is applied only after both checks pass. Once the field holds two
				// digits, focus moves on to the next octet.
				fb.replace(offset,length,str,attr);
				if(insert.length() == 2)
					moveFocus();
			}

			/**
			 * Walks up the parent chain to the first container that reports a focus traversal
			 * policy. It moves focus only if the component after this field is another
			 * HexTextField, and then selects that field's text so it can be typed over. After the
			 * last octet, focus stays put.
			 */
			private boolean moveFocus() {
				boolean focusMoved = false;
				Container p = getParent();
				while(p != null) {
					FocusTraversalPolicy ftp = p.getFocusTraversalPolicy(); 
					if(ftp == null) {
						p = p.getParent();
					} else {
						Component next = ftp.getComponentAfter(p, HexTextField.this);
						if(next instanceof HexTextField) {
							transferFocus();
							((HexTextField)next).selectAll();
							focusMoved = true;
						}
						break;
					}
				}
				return focusMoved;
			}
		}
	}

}
