/*
 * Property dialog for one relay server backend server farm, used both to edit an existing farm and
 * to create a new one. showDialog builds a modal dialog whose controller holds the farm model, and
 * the controller builds a general page and an advanced page. Each page reads the model into its
 * controls when it is built, then validates the controls and writes them back to the model in its
 * own deploy method. The controller's deploy either adds a new farm to the configuration file and
 * tree, or redisplays an existing one. The three advanced-page group panels live in fields of the
 * outer class, so the general page's enabled check box can grey them out as well.
 */
package com.sybase.relayserver.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.relayserver.BackendServerFarm;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyCheckBox;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIntegerTextField;
import com.sybase.sqlanywhere.util.SQLAnySlider;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.DialogUtils;
import com.sybase.util.LimitedDocument;
import com.sybase.util.SybCardLayoutPanel;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybComboBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMessageFormat;
import com.sybase.util.SybMultiLineLabel;

import java.awt.Component;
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

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

// The backend server farm properties
class BackendServerFarmProperties extends SQLAnyBasePropertiesDialogController
{
    /**
     * Showing the dialog for a given backend server farm.  If the parameter <i>backendServerFarmBO</i> is null, it
     * represents to create a new backend server farm.
     */
    static boolean showDialog(final Window	window,
							  RSConfigFileBO	rsConfigFileBO,
							  BackendServerFarmBO  backendServerFarmBO)
    {
        // create the dialog
        SCDialogSupport dialog = Support.createDialogSupport(window);
        // The controller is attached before the title and buttons are set; its constructor builds
        // both pages and loads their controls from the farm.
        dialog.setDialogController(new BackendServerFarmProperties(dialog, rsConfigFileBO, backendServerFarmBO));
        setTitle(dialog, backendServerFarmBO);
        dialog.setResizable(true);
        dialog.setStandardButtons(true);
        dialog.setModal(true);
        return dialog.render();
    }

    /**
     * Sets window title according to the backend server farm
     */
    private static void setTitle(SCDialogSupport dialog, BackendServerFarmBO resource)
    {
        // A null farm means creation, so the title is the fixed create caption and no ID is read.
        if (resource == null) {
            dialog.setTitle(Support.getString("WINT_CREATE_BACKEND_SERVER_FARM"));
            return;
        }

        String id = resource.getBackendServerFarm().getID();
        String displayName;
        // A farm whose ID is still null has not been named yet, so a generic new-farm name is
        // shown instead of formatting a null ID.
        if (id == null) {
            displayName = Support.getString("BACKEND_SERVER_FARM_PS_NEW_BACKEND_SERVER");
        } else {
            displayName = Support.getDisplayName(id);
        }
        // The display name fills the one placeholder of the localized properties caption.
        String title =  MessageText.format(Support.getString("WINT_BACKEND_SERVER_FARM_PROPERTIES"),
                                           new Object[] {displayName});
        dialog.setTitle(title);
    }

    // Deploy the property changes, called when user clickes the 'Apply' or 'OK' button on the property dialog.
    public boolean deploy()
    {
        // Only the first successful deploy of a new farm adds it to the configuration file and
        // wraps it in a tree object. Clearing _isNew afterwards sends a later Apply or OK to the
        // update branch, so the same farm is not added twice.
        if (_isNew) {
            _rsConfigFileBO.getConfigFile().addBackendServerFarm(_backendServerFarm);
            _backendServerFarmBO = new BackendServerFarmBO(_rsConfigFileBO, _backendServerFarm);
            // The new tree object joins the configuration's items and is then selected, so the
            // tree shows the farm just created.
            _rsConfigFileBO.addItem(_backendServerFarmBO, true);
            _backendServerFarmBO.selectInTree();
            _isNew = false;
        } else {
            // re-display the backend server farm
			_backendServerFarmBO.setDisplayName(_backendServerFarm.getID());
            _backendServerFarmBO.redisplay();
        }

        // Resets the dialog's modified state once the edits have been taken in.
        clearModified();

        // set the title of the property dialog
        setTitle(_dialogSupport, _backendServerFarmBO);
        return true;
    }

    // No public constructor, must call the static method showDialog().
    private BackendServerFarmProperties(	SCDialogSupport	dialog,
											RSConfigFileBO	rsConfigFileBO,
											BackendServerFarmBO   backendServerFarmBO)
    {
        super(dialog, null);

        // a null model means a new backend server farm is being created
        _rsConfigFileBO = rsConfigFileBO;
        _backendServerFarmBO = backendServerFarmBO;
        if (_backendServerFarmBO== null) {
            // A fresh farm model is created for this configuration file; it is handed to
            // addBackendServerFarm only in deploy.
            _backendServerFarm = new BackendServerFarm(_rsConfigFileBO.getConfigFile());
            _isNew = true;
        } else {
            // Edits go into the farm object held by the existing tree item, so the page deploy
            // methods change it in place.
            _backendServerFarm = backendServerFarmBO.getBackendServerFarm();
            _isNew = false;
        }

        GeneralPage   generalPage = null;
        AdvancedPage advancedPage = null;


        // The advanced page must be built first. The general page's constructor calls
        // enableControls, which passes the three group panels to DialogUtils, and only the
        // advanced page's createUI assigns them to the outer fields.
        advancedPage = new AdvancedPage(dialog);
        generalPage = new GeneralPage(dialog);

        // Pages are listed general first, whatever order they were built in.
        _pageControllers = new SCPageController[] { generalPage, advancedPage};
    }


    // general page
    class GeneralPage extends SQLAnyBasePropertiesPageController
            implements ActionListener, ChangeListener, ItemListener, KeyListener
    {
        // object used for enabling and disablding controls
        private SybCheckBox 					_enabled;
        /**
         * This is non-null exactly while enableControls has disabled _subpanel; it is the handle
         * DialogUtils needs to re-enable those same controls.
         */
        private Object							_enablingCookie = null;
        /**
         * Holds every general-page control except the enabled check box, so disabling it leaves
         * that check box usable for turning the farm back on.
         */
        private SQLAnyGridBagPanel				_subpanel;
        private SQLAnyTextField					_id;
        private SQLAnyTextArea					_description;
        private SybComboBox<String> 			_csComboBox;
        private SybComboBox<String> 			_bsComboBox;
        /**
         * When checked, deploy stores verbosity -1, and setInitialValues treats -1 as this box
         * being checked.
         */
        private SybCheckBox						_inheritVerbosity;
        private SQLAnySlider					_verbosity;
        private SybLabel						_verbositySummary;
        private SybCardLayoutPanel			_verbosityDetailsPanel;
        /**
         * Same disable-once handshake as _enablingCookie, but for the verbosity detail cards only.
         */
        private Object							_verbosityEnablingCookie = null;

        /**
         * Controls must exist before setInitialValues fills them, and enabling runs last so it
         * reflects the loaded enabled and inherit states.
         */
        GeneralPage(SCDialogSupport dialog)
        {
            super(dialog, Support.getString("TABP_GENERAL"));

            // create the UI
            createUI();

            // set initial values
            setInitialValues();

            // enable components
            enableControls();
            // enableControls above also toggles the advanced page's group panels, which exist only
            // because the outer constructor built that page first.
            enableVerboistyComponents();
        }

        /**
         * Unregisters this page from the controls it listens to, drops the references, then lets
         * the base class release the rest; the null guards make a repeated call skip fields
         * already cleared.
         */
        public void releaseResources()
        {
            if (this._enabled!= null) {
                this._enabled.removeItemListener(this);
                this._enabled= null;
            }
            this._enablingCookie = null;

            this._subpanel = null;

            if (_id != null) {
                _id.releaseResources();
                _id = null;
            }

            if (_description != null) {
                _description.removeKeyListener(this);
                _description.releaseResources();
                _description = null;
            }

            _csComboBox = null;
            _bsComboBox = null;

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

		public void showHelp()
        {
            Support.showHelpIndex("HELP_RS_BACKEND_SERVER_FARM_PS_GENERAL_PAGE", _dialogSupport);
        }

		/**
		 * When the farm has no ID yet, the placeholder text is focused and selected so the first
		 * keystroke replaces it.
		 */
		public boolean onSetActive() {
			boolean ok = super.onSetActive();
			if (BackendServerFarmProperties.this._backendServerFarm.getID() == null) {
				_id.requestFocusInWindow();
				_id.selectAll();
			}
			return ok;
		}
		
        // Deploy the property changes, this method will be called by the base dialog class when the
        // 'OK' or 'Apply' button is clicked, returns true if the changes get deployed successfully.
        public boolean deploy()
        {
            // validate id
            String id = _id.getText().trim();
            // The trimmed ID goes to Support.isValidBackendID with the dialog as parent; on
            // failure focus returns to the field and deploy stops before anything is written.
            if (!Support.isValidBackendID(getJDialog(), id)) {
                _id.requestFocusInWindow();
                return false;
            }

            // check for duplicate id
            BackendServerFarm duplicate = BackendServerFarmProperties.this._backendServerFarm.getRelayServerConfigurationFile().getBackendServerFarmByID(id);
            // The lookup uses the trimmed ID, so " F1 " collides with an existing F1. A match
            // counts as a duplicate only when it is a different farm object, so re-saving a farm
            // under its own ID passes.
            if (duplicate != null && duplicate != BackendServerFarmProperties.this._backendServerFarm) {
                Support.showError(_dialogSupport.getJDialog(),
                    MessageText.format(Support.getString("BACKEND_SERVER_FARM_PS_ERRM_DUPLICATE_ID"), new Object [] { id }));
                _id.requestFocusInWindow();
                return false;
            }

            // validate description
            String description = _description.getText();
            // The description must pass Support.isASCII, or the page refuses to deploy and
            // refocuses the text area.
            if (!Support.isASCII(description)) {
                Support.showError(_dialogSupport.getJDialog(), Support.getString("BACKEND_SERVER_PS_ERRM_NON_ASCII_DESCRIPTION"));
                _description.requestFocusInWindow();
                return false;
            }

 			// actually deploy enabled state, id and description
			BackendServerFarmProperties.this._backendServerFarm.setEnabled(_enabled.isSelected());
            BackendServerFarmProperties.this._backendServerFarm.setID(id);
            BackendServerFarmProperties.this._backendServerFarm.setDescription(description);

            // set verbosity
            if (_inheritVerbosity.isSelected()) {
                // -1 records that the level is inherited; the slider's value is ignored in that
                // case.
                BackendServerFarmProperties.this._backendServerFarm.setVerbosity(-1);
            } else {
                BackendServerFarmProperties.this._backendServerFarm.setVerbosity(_verbosity.getValue());
            }

			// set client/backend security
			switch (this._csComboBox.getSelectedIndex()) {
			case 1://HTTP
        		BackendServerFarmProperties.this._backendServerFarm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTP);
				break;
			case 2://HTTPS
        		BackendServerFarmProperties.this._backendServerFarm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTPS);
				break;
			case 0://HTTP_AND_HTTPS
			default:
        		BackendServerFarmProperties.this._backendServerFarm.setClientSecurity(BackendServerFarm.ClientSecurity.HTTP_AND_HTTPS);
				break;
			}
			
			// Backend security uses the same index mapping as client security.
			switch (this._bsComboBox.getSelectedIndex()) {
			case 1://HTTP
        		BackendServerFarmProperties.this._backendServerFarm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTP);
				break;
			case 2://HTTPS
        		BackendServerFarmProperties.this._backendServerFarm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTPS);
				break;
			case 0://HTTP_AND_HTTPS
			default:
        		BackendServerFarmProperties.this._backendServerFarm.setBackendSecurity(BackendServerFarm.BackendSecurity.HTTP_AND_HTTPS);
				break;
			}

            return true;
        }

        // initialize the controls using initial values from the backend server farm
        private void setInitialValues()
        {
            // enabled
	    	boolean enabled = BackendServerFarmProperties.this._backendServerFarm.isEnabled();
            _enabled.setSelected(enabled);

            // id
            String id = BackendServerFarmProperties.this._backendServerFarm.getID();
            // A farm without an ID shows a placeholder name that onSetActive selects; if the user
            // leaves it and it passes validation, deploy saves it as the ID.
            if (id == null) {
                id = "New Backend Server Farm";
            }
            _id.setText(id);

			// set client/backend security
			switch (BackendServerFarmProperties.this._backendServerFarm.getClientSecurity()) {
			case HTTP:
				this._csComboBox.setSelectedIndex(1);
				break;
			case HTTPS:
				this._csComboBox.setSelectedIndex(2);
				break;
			case HTTP_AND_HTTPS:
			    this._csComboBox.setSelectedIndex(0);
				break;
			default:
				break;
			}
			
			switch (BackendServerFarmProperties.this._backendServerFarm.getBackendSecurity()) {
			case HTTP:
				this._bsComboBox.setSelectedIndex(1);
				break;
			case HTTPS:
				this._bsComboBox.setSelectedIndex(2);
				break;
			case HTTP_AND_HTTPS:
			    this._bsComboBox.setSelectedIndex(0);
				break;
			default:
				break;
			}

            // description
            String description = BackendServerFarmProperties.this._backendServerFarm.getDescription();
            // A null description leaves the text area empty.
            if (description != null) {
                _description.setText(description);
            }

            // verbosity
            if (BackendServerFarmProperties.this._backendServerFarm.getVerbosity() == -1) {
                _inheritVerbosity.setSelected(true);
            } else {
                _inheritVerbosity.setSelected(false);
                _verbosity.setValue(BackendServerFarmProperties.this._backendServerFarm.getVerbosity());
            }
            // Runs after the slider is set, because the summary and the card both come from the
            // slider's current value.
            setVerbosityText();
        }

        // create the UI
        private void createUI()
        {
            int row = 0;

            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // enabled
            _enabled = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_ENABLED_CHKB"));
            _enabled.addItemListener(this);
            _panel.add(_enabled, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            _subpanel = new SQLAnyGridBagPanel();
            // Indented under the enabled check box; enableControls disables this sub-panel as a
            // unit.
            _panel.add(_subpanel, 0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 20, 0, 0));


            // sub-panel for id
            SQLAnyGridBagPanel idPanel = new SQLAnyGridBagPanel();
            idPanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

            SybLabel iDesc = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_ID_LABC"));
            _id = new SQLAnyTextField(this, 40);
            _id.setDocument(new LimitedDocument(BackendServerFarm.MAX_ID_LEN));
            iDesc.setLabelFor(_id);
            idPanel.add(iDesc, 0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
            idPanel.add(_id,   1, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

            _subpanel.add(idPanel,   0, row, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
			row++;
						          
            // description
            SybLabel descriptionLabel = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_DESCRIPTION_LABC"));
            _subpanel.add(descriptionLabel, 0, row++, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			_description = new SQLAnyTextArea(this, 2, 40);
            _description.setDocument(new LimitedDocument(BackendServerFarm.MAX_DESCRIPTION_LEN));
            // The key listener makes Enter press the default button and Tab leave the area,
            // instead of either being typed into the description.
            _description.addKeyListener(this);
            descriptionLabel.setLabelFor(_description);
            _description.setFont(descriptionLabel.getFont());
            _description.setLineWrap(true);
			
			// With line wrapping on and no horizontal scroll bar, long descriptions grow downward
			// and scroll vertically.
			JScrollPane sp = new JScrollPane(_description, ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED, 
															ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
			_subpanel.add(sp, 0, row++, 0, 1, 1.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.BOTH, new Insets(0, 0, 10, 0));
            
         	// client & backend security
        	SQLAnyGridBagPanel csPanel = new SQLAnyGridBagPanel();
            csPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_LABL")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));

            SybLabel dummyLabel = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROMPT"));
			// Item order fixes the indexes used by deploy and setInitialValues: 0 either, 1 HTTP,
			// 2 HTTPS.
			_csComboBox = new SQLAnyComboBox(this, 
					new String[] {Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_EITHER_LABL"),
					              Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTP_LABL"),
							      Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_HTTPS_LABL")} );
					
            csPanel.add(dummyLabel, 0, 1, 0, 1, 1.0, 0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));						
									
            SybLabel csDesc = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_SECURITY_PROTOCOL_LBCM"));
            csDesc.setLabelFor(_csComboBox);
            csPanel.add(csDesc, 0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 10));
            csPanel.add(_csComboBox, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));

			_subpanel.add(csPanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

			SQLAnyGridBagPanel bsPanel = new SQLAnyGridBagPanel();
            bsPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_LABL")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
			
			dummyLabel = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROMPT"));
			// Same three-item order as the client combo, so both share one index mapping.
			_bsComboBox = new SQLAnyComboBox(this, 
					new String[] {Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_EITHER_LABL"),
					              Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTP_LABL"),
							      Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_HTTPS_LABL")} );

			bsPanel.add(dummyLabel, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));
			
			SybLabel bsDesc = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_BACKEND_SECURITY_PROTOCOL_LBCM"));
            bsDesc.setLabelFor(_bsComboBox);
            bsPanel.add(bsDesc,      0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 10));
            bsPanel.add(_bsComboBox, 1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
						
			_subpanel.add(bsPanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

            // verbosity
            _inheritVerbosity = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_INHERIT_VERBOSITY_CB"));
            _inheritVerbosity.addActionListener(this);
            // Range 0 to 5 with initial value 0; snapping to ticks of 1 keeps the value on whole
            // levels that match the six detail cards.
            _verbosity = new SQLAnySlider(this, SwingConstants.HORIZONTAL, 0, 5, 0);
            _verbosity.setMajorTickSpacing(1);
            _verbosity.setMinorTickSpacing(1);
            _verbosity.setSnapToTicks(true);
            _verbosity.setPaintLabels(true);
            _verbosity.setPaintTicks(true);
            _verbosity.setOpaque(false);
            // Slider moves update the summary text and the visible detail card through
            // stateChanged.
            _verbosity.addChangeListener(this);

            // Starts as a single space; setVerbosityText replaces it with the formatted level.
            _verbositySummary = new SybLabel(" ");
            Font f = _verbositySummary.getFont().deriveFont(Font.BOLD);
            _verbositySummary.setFont(f);

            // create cards for verbosity levels
            int mlLabelWidth = 45;
            // There is one label key per slider level, 0 to 5. The loop names each card by its
            // index, so a card name equals Integer.toString of the matching slider value.
            String [] labelKeys = {
                "BACKEND_SERVER_FARM_PS_VERBOSITY_0_LABL", "BACKEND_SERVER_FARM_PS_VERBOSITY_1_LABL",
                "BACKEND_SERVER_FARM_PS_VERBOSITY_2_LABL", "BACKEND_SERVER_FARM_PS_VERBOSITY_3_LABL",
                "BACKEND_SERVER_FARM_PS_VERBOSITY_4_LABL", "BACKEND_SERVER_FARM_PS_VERBOSITY_5_LABL",
            };
            _verbosityDetailsPanel = new SybCardLayoutPanel();
            for (int i = 0; i < labelKeys.length; i++) {
                SybMultiLineLabel l = new SybMultiLineLabel(Support.getString(labelKeys[i]), mlLabelWidth);
                _verbosityDetailsPanel.addCard(l, Integer.toString(i));
            }

            SQLAnyGridBagPanel verbosityPanel = new SQLAnyGridBagPanel();
            verbosityPanel.setBorder(BorderFactory.createCompoundBorder(
                BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_VERBOSITY_LABL")),
                BorderFactory.createEmptyBorder(5, 5, 5, 5)));
            verbosityPanel.add(_inheritVerbosity, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

            verbosityPanel.add(_verbosity, 0, 1, 1, 0, 0.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.NONE, new Insets(0, 20, 0, 15));

            verbosityPanel.add(_verbositySummary, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));
            verbosityPanel.add(_verbosityDetailsPanel,   1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.FIRST_LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0));

            _subpanel.add(verbosityPanel,   0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0));
        }

        // implementing ChangeListener interfaced method for setting verbosity text
        public void stateChanged(ChangeEvent e)
        {
            // The source check keeps change events from anything but the slider from resetting the
            // text.
            if (e.getSource() == _verbosity) {
                setVerbosityText();
                return;
            }
        }

        // set the verbosity level description
        private void setVerbosityText()
        {
            // The same string is both the summary's format argument and the card name; for
            // example, level 3 fills the summary with 3 and shows card "3".
            final String value = Integer.toString(_verbosity.getValue());
            _verbositySummary.setText(SybMessageFormat.format(Support.getString("RELAY_SERVER_FARM_PS_VERBOSITY_SUMMARY_LABL"),
                new Object[] {value}));
            _verbosityDetailsPanel.setSelectedCard(value);
        }

        private void enableVerboistyComponents()
        {
            // Verbosity controls are live only when the farm does not inherit its level.
            boolean enable = !_inheritVerbosity.isSelected();

            _verbosity.setEnabled(enable);
            _verbositySummary.setEnabled(enable);

            // The cookie check makes repeated calls harmless: the details panel is disabled only
            // once, and re-enabled only with the cookie from that disable.
            if (enable && _verbosityEnablingCookie != null) {
                DialogUtils.enableControls(_verbosityEnablingCookie);
                _verbosityEnablingCookie = null;
            } else if (!enable && _verbosityEnablingCookie == null) {
                _verbosityEnablingCookie = DialogUtils.disableControls(_verbosityDetailsPanel);
            }
        }

        // Performs the specified action when an event occurs.
        public void actionPerformed(ActionEvent e )
        {
            // The inherit check box affects only the verbosity controls; any other action event
            // re-evaluates the farm-wide enabled state.
            if (e.getSource() == _inheritVerbosity) {
                enableVerboistyComponents();
            } else {
                enableControls();
            }
        }

        // invoked when an item has been selected or deselected.
        public void itemStateChanged(ItemEvent ie)
        {
            // _enabled is the one control this page registers with addItemListener.
            enableControls();
        }

        private void enableControls()
        {
            // This one check box drives four areas: this page's sub-panel and the advanced page's
            // buffer size, affinity and renew-cookie groups. Each area has its own cookie and
            // follows the same disable-once, enable-with-cookie pattern.
            boolean enable = _enabled.isSelected();

            if (enable && _enablingCookie != null) {
                DialogUtils.enableControls(_enablingCookie);
                _enablingCookie = null;
            } else if (!enable && _enablingCookie == null) {
                _enablingCookie = DialogUtils.disableControls(_subpanel);
            }

            // These three groups belong to the advanced page but are switched from here, so
            // unchecking enabled greys them out on both tabs.
            if (enable && BackendServerFarmProperties.this._maxClientBufferSizePanelEnablingCookie != null) {
                DialogUtils.enableControls(BackendServerFarmProperties.this._maxClientBufferSizePanelEnablingCookie);
                BackendServerFarmProperties.this._maxClientBufferSizePanelEnablingCookie = null;
            } else if (!enable && BackendServerFarmProperties.this._maxClientBufferSizePanelEnablingCookie == null) {
                BackendServerFarmProperties.this._maxClientBufferSizePanelEnablingCookie = DialogUtils.disableControls(BackendServerFarmProperties.this._maxClientBufferSizePanel);
            }

            if (enable && BackendServerFarmProperties.this._affinityPanelEnablingCookie != null) {
                DialogUtils.enableControls(BackendServerFarmProperties.this._affinityPanelEnablingCookie);
                BackendServerFarmProperties.this._affinityPanelEnablingCookie = null;
            } else if (!enable && BackendServerFarmProperties.this._affinityPanelEnablingCookie == null) {
                BackendServerFarmProperties.this._affinityPanelEnablingCookie = DialogUtils.disableControls(BackendServerFarmProperties.this._affinityPanel);
            }

            if (enable && BackendServerFarmProperties.this._renewOverlappedCookiePanelEnablingCookie != null) {
                DialogUtils.enableControls(BackendServerFarmProperties.this._renewOverlappedCookiePanelEnablingCookie);
                BackendServerFarmProperties.this._renewOverlappedCookiePanelEnablingCookie = null;
            } else if (!enable && BackendServerFarmProperties.this._renewOverlappedCookiePanelEnablingCookie == null) {
                BackendServerFarmProperties.this._renewOverlappedCookiePanelEnablingCookie = DialogUtils.disableControls(BackendServerFarmProperties.this._renewOverlappedCookiePanel);
            }
        }

        // Invoked when a key has been pressed, hitting enter causes the default button to be clicked
        // and tab moves the focus out of the text area.
        public void keyPressed(KeyEvent e)
        {
            int keyCode = e.getKeyCode();
            // Enter presses the dialog's default button, if one is set, and is consumed so the
            // text area does not insert a line break.
            if (keyCode == KeyEvent.VK_ENTER) {
                // click the default button
                Component c = (Component)e.getSource();
                JDialog dialog = (JDialog)SwingUtilities.getWindowAncestor(c);
                JButton defaultButton = dialog.getRootPane().getDefaultButton();
                if (defaultButton != null) {
                    defaultButton.doClick();
                }
                e.consume();
            } else if (keyCode == KeyEvent.VK_TAB) {
                // Only the description area registers this listener, which is why the source is
                // cast to JTextArea; Shift+Tab moves focus backward.
                JTextArea textarea  = (JTextArea) e.getSource();
                if (e.isShiftDown()) {
                    textarea.transferFocusBackward();
                } else {
                    textarea.transferFocus();
                }
            }
        }

        // Invoked when a key has been released, not used.
        public void keyReleased(KeyEvent e) { }

        // Invoked when a key has been typed, not used.
        public void keyTyped(KeyEvent e) { }
    }

    // Advance page
    class AdvancedPage extends SQLAnyBasePropertiesPageController implements ActionListener
    {
        /**
         * The number typed here is multiplied by the unit chosen in _maxClientBufferSizeMultiplier
         * to give bytes.
         */
        private SQLAnyIntegerTextField _maxClientBufferSize;
        private SQLAnyComboBox<MultiplierItem> _maxClientBufferSizeMultiplier;
        private SQLAnyCheckBox _socketLevelAffinity;
        private SQLAnyCheckBox _activeCookie;
        private SQLAnyCheckBox _activeHeader;
        /**
         * Index 0 selects cookie-only affinity, 1 header-only, and 2 a custom combination of the
         * two check boxes.
         */
        private SQLAnyComboBox<String> _affinity;
        private SQLAnyCheckBox _renewOverlappedCookie;

        /**
         * Controls are created, loaded, then enabled, as on the general page; createUI also
         * assigns the outer group panel fields that the general page toggles.
         */
        AdvancedPage(SCDialogSupport dialog)
        {
            super(dialog, Support.getString("TABP_ADVANCED"));

            // create UI
            createUI();

            // set initial values
            setInitialValues();

            // enable components
            enableControls();
        }

        // create the UI
        private void createUI()
        {
            int row = 0;

            _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

            // client buffer size group
            _maxClientBufferSizePanel = new SQLAnyGridBagPanel();
			_maxClientBufferSizePanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_TITLE")), BorderFactory.createEmptyBorder(0, 10, 10, 10)));

			SybMultiLineLabel desc = new SybMultiLineLabel(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_LABL"));
			_maxClientBufferSize = new SQLAnyIntegerTextField(this, 5);
			// Keeps the five-column field from shrinking below its preferred width in the grid.
			_maxClientBufferSize.setMinimumSize(_maxClientBufferSize.getPreferredSize());
			SybLabel d2 = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_CLIENT_BUFFER_SIZE_LBCM"));
			d2.setLabelFor(_maxClientBufferSize);

			// Units are powers of 1024 in index order: bytes, KB, MB, GB. deploy uses the selected
			// index as the exponent and setInitialValues chooses the index by divisibility, so the
			// order must stay as it is.
			_maxClientBufferSizeMultiplier = new SQLAnyComboBox<MultiplierItem>( new MultiplierItem[] {
				new MultiplierItem(1, Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_BYTES")),				
				new MultiplierItem(1024, Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_KB")),
				new MultiplierItem(1024 * 1024, Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_MB")),
				new MultiplierItem(1024 * 1024 * 1024, Support.getString("RELAY_SERVER_FARM_PS_MEMSIZE_UNITS_GB"))
                                                 } );

			_maxClientBufferSizePanel.add(desc, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
			_maxClientBufferSizePanel.add(d2, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			_maxClientBufferSizePanel.add(_maxClientBufferSize, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 5));
			_maxClientBufferSizePanel.add(_maxClientBufferSizeMultiplier, 2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

            _panel.add(_maxClientBufferSizePanel, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

            //////////////////////////////////////////
            // InSocket level affinity or URL level affinity
            _affinityPanel = new SQLAnyGridBagPanel();
			_affinityPanel.setBorder(BorderFactory.createCompoundBorder(
				BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_AFFINITY_LABL")), BorderFactory.createEmptyBorder(0, 10, 10, 10)));

			_socketLevelAffinity = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_SOCKET_LEVEL_AFFINITY_CHKB"));
			_affinityPanel.add(_socketLevelAffinity, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));

			_affinity = new SQLAnyComboBox<String>(this,
										   new String[] { Support.getString("BACKEND_SERVER_FARM_PS_AFFINITY_SQLANYWHERE_LABL"),
														  Support.getString("BACKEND_SERVER_FARM_PS_AFFINITY_MOBILINK_LABL"),
														  Support.getString("BACKEND_SERVER_FARM_PS_AFFINITY_CUSTOM_LABL")
														  } );
			// Changing the affinity type calls enableControls, which enables the cookie and header
			// boxes or forces their values.
			_affinity.addActionListener(this);

			SybLabel d3 = new SybLabel(Support.getString("BACKEND_SERVER_FARM_PS_SERVER_TYPE_LBCM\t"));
			d3.setLabelFor(_affinity);
			_affinityPanel.add(d3, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 5));
			_affinityPanel.add(_affinity, 1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 5, 0));

			_activeCookie = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_ACTIVE_COOKIE_CHKB"));
			_activeHeader = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_ACTIVE_HEADER_CHKB"));

			SQLAnyGridBagPanel cookiePanel = new SQLAnyGridBagPanel();			
			cookiePanel.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));

			cookiePanel.add(_activeCookie, 0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));
			cookiePanel.add(_activeHeader, 1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 10, 0, 0));

			_affinityPanel.add(cookiePanel, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0));

			_panel.add(_affinityPanel, 0, row++, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));            


            // Renew overlapped cookie group
			SybMultiLineLabel renewCookieDesc = new SybMultiLineLabel(Support.getString("BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_LABL"));
			_renewOverlappedCookie = new SQLAnyCheckBox(this, Support.getString("BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_CHKB"));

			// Stored in an outer field so the enabled check box on the general page can grey out
			// this group.
			_renewOverlappedCookiePanel = new SQLAnyGridBagPanel();			
			_renewOverlappedCookiePanel.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createTitledBorder(Support.getString("BACKEND_SERVER_FARM_PS_RENEW_OVERLAPPED_COOKIE_GRPB")), BorderFactory.createEmptyBorder(0, 10, 10, 10)));

			_renewOverlappedCookiePanel.add(renewCookieDesc, 0, 0, 0, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));
			_renewOverlappedCookiePanel.add(_renewOverlappedCookie, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, new Insets(0, 0, 0, 0));

            _panel.add(_renewOverlappedCookiePanel, 0, row++, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0));

			// Vertical glue takes the extra height so the groups stay packed at the top.
			_panel.add(Box.createVerticalGlue(), 0, row++, 1, 1, 0.0, 1.0, GridBagConstraints.LINE_START, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0));
        }

        // Enable the cookie and header check boxes only for the custom affinity type; the other
        // types force their fixed cookie/header selection.
        private void enableControls()
        {
            int affinity = _affinity.getSelectedIndex();
            boolean enable = (affinity == 2);
            _activeCookie.setEnabled(enable);
            _activeHeader.setEnabled(enable);

            // For index 2 the check boxes keep their current values, which setInitialValues
            // restores from the model.
            if (affinity == 0) {
            	_activeCookie.setSelected(true);
				_activeHeader.setSelected(false);
            } else if (affinity == 1) {
            	_activeCookie.setSelected(false);
				_activeHeader.setSelected(true);
            }
        }

        /**
         * Drops control references and the affinity listener; it also clears the outer
         * renew-cookie panel field.
         */
        public void releaseResources()
        {
            _maxClientBufferSize = null;
            _maxClientBufferSizeMultiplier = null;

            _socketLevelAffinity = null;
            _activeCookie = null;
            _activeHeader = null;

            if (_affinity != null) {
            	_affinity.removeActionListener(this);
				_affinity = null;
			}

            _renewOverlappedCookie = null;
            _renewOverlappedCookiePanel = null;

            super.releaseResources();
        }

        public void showHelp()
        {
            Support.showHelpIndex("HELP_RS_BACKEND_SERVER_FARM_PS_ADVANCED_PAGE", _dialogSupport);
        }

        public boolean deploy()
        {
            // The value is multiplied by 1024 once per combo index, in long arithmetic. For
            // example, 3 with index 2 (MB) gives 3 × 1024 × 1024 = 3145728 bytes.
            long n = _maxClientBufferSize.getValue();
            for (long i = _maxClientBufferSizeMultiplier.getSelectedIndex(); i > 0; i--) {
                n *= 1024;
            }
            // Zero or negative sizes are refused; focus returns to the number field and nothing on
            // this page is written.
            if (n < 1) {
                Support.showError(_dialogSupport.getJDialog(),
                    Support.getString("BACKEND_SERVER_FARM_PS_ERRM_BAD_CLIENT_BUFFER_SIZE"));
                _maxClientBufferSize.requestFocusInWindow();
                return false;
            }
            // integer overflow
            if (n > Integer.MAX_VALUE) {
                Support.showError(_dialogSupport.getJDialog(),
                    Support.getString("BACKEND_SERVER_FARM_PS_ERRM_CLIENT_BUFFER_SIZE_TOO_BIG"));
                _maxClientBufferSize.requestFocusInWindow();
                return false;
            }

            // The two range checks above make this narrowing cast keep the value exactly.
            BackendServerFarmProperties.this._backendServerFarm.setMaxClientBufferSize((int)n);

			BackendServerFarmProperties.this._backendServerFarm.setSocketLevelAffinity(_socketLevelAffinity.isSelected());
            // For affinity types 0 and 1 these boxes hold the values enableControls forced, so the
            // stored flags follow the chosen type.
            BackendServerFarmProperties.this._backendServerFarm.setActiveCookie(_activeCookie.isSelected());
            BackendServerFarmProperties.this._backendServerFarm.setActiveHeader(_activeHeader.isSelected());
            BackendServerFarmProperties.this._backendServerFarm.setRenewOverlappedCookie(_renewOverlappedCookie.isSelected());

            return true;
        }

        private void setInitialValues()
        {
            // Picks the largest unit that divides the stored size exactly. For example, 3145728 is
            // not a multiple of 1073741824 but is of 1048576, so it shows as 3 MB; 1500 falls
            // through to bytes.
            int n = BackendServerFarmProperties.this._backendServerFarm.getMaxClientBufferSize();
            // A size of 0 divides every unit, so it appears as 0 GB.
            if (n % (1024 * 1024 * 1024) == 0) {
                _maxClientBufferSizeMultiplier.setSelectedIndex(3);
                _maxClientBufferSize.setText(Integer.toString(n / (1024 * 1024 * 1024)));
            } else if (n % (1024 * 1024) == 0) {
                _maxClientBufferSizeMultiplier.setSelectedIndex(2);
                _maxClientBufferSize.setText(Integer.toString(n / (1024 * 1024)));
            } else if (n % 1024 == 0) {
                _maxClientBufferSizeMultiplier.setSelectedIndex(1);
                _maxClientBufferSize.setText(Integer.toString(n / 1024));
            } else {
                _maxClientBufferSizeMultiplier.setSelectedIndex(0);
                _maxClientBufferSize.setText(Integer.toString(n));
            }

			_socketLevelAffinity.setSelected(BackendServerFarmProperties.this._backendServerFarm.getSocketLevelAffinity());

            // Cookie-only maps to type 0 and header-only to type 1. Both or neither can only be
            // shown as custom type 2, whose check boxes are then set from the model.
            if (BackendServerFarmProperties.this._backendServerFarm.getActiveCookie() && !BackendServerFarmProperties.this._backendServerFarm.getActiveHeader()) {
            	_affinity.setSelectedIndex(0);
            } else if (!BackendServerFarmProperties.this._backendServerFarm.getActiveCookie() && BackendServerFarmProperties.this._backendServerFarm.getActiveHeader()) {
				_affinity.setSelectedIndex(1);
			} else {
				_affinity.setSelectedIndex(2);
				_activeCookie.setSelected(BackendServerFarmProperties.this._backendServerFarm.getActiveCookie());
				_activeHeader.setSelected(BackendServerFarmProperties.this._backendServerFarm.getActiveHeader());
			}

            _renewOverlappedCookie.setSelected(BackendServerFarmProperties.this._backendServerFarm.getRenewOverlappedCookie());
        }

        // implements ActionListener method of invoking enableControls()
        public void actionPerformed(ActionEvent e)
        {
            // Only the affinity combo is registered with addActionListener on this page, so any
            // action re-applies its cookie and header rules.
            enableControls();
        }
    }; // end of AdvancedPage

    private RSConfigFileBO 	_rsConfigFileBO;
    private BackendServerFarmBO _backendServerFarmBO;
    /**
     * The model that both pages read and write; for a new farm it is created in the constructor
     * and added to the configuration file in deploy.
     */
    private BackendServerFarm _backendServerFarm;
    /**
     * True until the first deploy of a new farm; decides whether deploy adds the farm or updates
     * it.
     */
    private boolean _isNew;

    // group boxes and enabling cookies for the advanced page
    private SQLAnyGridBagPanel _maxClientBufferSizePanel;
    /**
     * Non-null exactly while the general page's enableControls has disabled the matching panel;
     * passing it to DialogUtils.enableControls restores those controls.
     */
    private Object _maxClientBufferSizePanelEnablingCookie = null;
	private SQLAnyGridBagPanel _affinityPanel;
    private Object _affinityPanelEnablingCookie = null;
    private SQLAnyGridBagPanel _renewOverlappedCookiePanel;
    /**
     * Declared without an initializer, but it still starts null like the other cookies, as
     * reference fields default to null.
     */
    private Object _renewOverlappedCookiePanelEnablingCookie;

} // end of BackendServerFarmProperties
