/*
 * Runs a modal three-page wizard that asks for a gateway name, a gateway type and a description,
 * then creates the gateway in the database and adds it to the gateway set. Each page's deploy
 * copies its input into the outer fields _name, _type and _description, and the wizard's own
 * deploy reads those fields to build one of four Gateway subclasses, call create on it and wrap it
 * in a GatewayBO. The new GatewayBO is handed back through the shared ObjectRef so that showDialog
 * can select it once render reports success. The name page's verify rejects a name that the
 * gateway set already holds.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Database;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.SyncGateway;
import com.sybase.mobilink.UDPGateway;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseItem;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController;
import com.sybase.sqlanywhere.util.ObjectRef;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;

import javax.swing.Box;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Encapsulates the wizard controller, a.k.a., the glue logic, that handles
 * wizard page navigation and executes the final requested operation.
 */
class GatewayWizard extends SQLAnyBaseWizardDialogController {

	/**
	 * Builds the dialog, runs it modally and returns render's result; the created item is reported
	 * through the ObjectRef rather than the return value.
	 */
	static boolean showDialog(Window parentWindow, GatewaySetBO gatewaySetBO) {
        SCDialogSupport dialogSupport = Support.createDialogSupport(parentWindow);
        // Out-parameter shared with the wizard: deploy stores the new GatewayBO in it, and it
        // stays null if creation fails or never runs.
        ObjectRef newItem = new ObjectRef();
        GatewayWizard gatewayWizard = new GatewayWizard(dialogSupport, gatewaySetBO, newItem);
        
        dialogSupport.setDialogController(gatewayWizard);
        dialogSupport.setTitle(Support.getString("GATEWAY_WIZ_WINT"));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setHelpButton(false);
        dialogSupport.setModal(true);
        // Because the dialog is modal, this call returns only when the dialog closes, so newItem
        // can be checked right after it.
        boolean success = dialogSupport.render();
        
        // select the new item
        if (success && newItem.object != null) {
            ((SQLAnyBaseItem)newItem.object).select((byte) 2);
        }
        
        return success;
    }

	/**
	 * The superclass gets a three-slot page array, and the pages are placed in _pageControllers in
	 * the order name, type, description.
	 */
	private GatewayWizard(SCDialogSupport dialogSupport, GatewaySetBO gatewaySetBO, ObjectRef newItem) {
        super(dialogSupport, new SCPageController[3]);
        
        _gatewaySetBO = gatewaySetBO;
        // The database is cached here because deploy passes it to whichever Gateway subclass it
        // constructs.
        _database = gatewaySetBO.getDatabase();
        _newItem = newItem;
        
        _pageControllers[0] = new GatewayWizNamePage(dialogSupport);
        _pageControllers[1] = new GatewayWizTypePage(dialogSupport);
        _pageControllers[2] = new GatewayWizDescriptionPage(dialogSupport);
    }

	/**
	 * Turns the values gathered by the pages into a stored gateway and returns true only if create
	 * succeeded; it relies on the page deploys having filled _name, _type and _description first.
	 */
	public boolean deploy() {
	    try {
	        Gateway gw;
	        
	        // Type codes are set by the type page: 1 SMTP, 2 UDP, 3 Sync, 4 Device Tracker.
	        switch (_type) {
	            case 1:
	                gw = new SMTPGateway(_database, true);
	                break;
	                
	            case 2:
	                gw = new UDPGateway(_database, true);
	                break;
	                
	            case 3:
	                gw = new SyncGateway(_database, true);
	                break;
	                
	            case 4:
	                gw = new DeviceTrackerGateway(_database, true);
	                break;

	            // _type is a byte field whose default is 0, so if the type page never deployed,
	            // this branch returns false and nothing is created.
	            default:
	                return false;
	        }
            
            gw.setName(_name);
            gw.setDescription(_description);
            // If create throws, no GatewayBO is built or added and _newItem stays null, so
            // showDialog selects nothing.
            gw.create();
	        
	        GatewayBO gatewayBO = new GatewayBO(_gatewaySetBO, gw);
	        // The item is published only after create succeeds, so the set never shows a gateway
	        // that failed to save.
	        _gatewaySetBO.addItem(gatewayBO, true);
	        _newItem.object = gatewayBO;
	        return true;
	    } catch (MLException e) {
	        // A failed create is shown to the user, and control falls through to return false.
	        Support.showMLException(getJDialog(), e, Support.getString("GATEWAY_ERRM_CREATE_FAILED"));
	    }
	    
	    return false;
	}
	
	/**
	 * Drops the outer references before the base class releases the pages.
	 */
	public void releaseResources() {
	    _gatewaySetBO = null;
        _database = null;
        _newItem = null;
	    _name = null;
	    _description = null;
	    
	    super.releaseResources();
	}
	
	//------------------------------------------------------------------------
	//
	//	Fields
	//
	//------------------------------------------------------------------------
	
    private GatewaySetBO		    _gatewaySetBO;
    private Database			_database;
    private ObjectRef			_newItem;

    /**
     * Filled by the name page's deploy, already trimmed of surrounding whitespace.
     */
    private String			    _name;
    /**
     * Filled by the type page's deploy with a value from 1 to 4; it is 0 until that page deploys.
     */
    private byte				_type;
    /**
     * Filled by the description page's deploy, untrimmed and possibly empty.
     */
    private String			    _description;

    //------------------------------------------------------------------------
    //
    //      Inner Classes
    //
    //------------------------------------------------------------------------

    /**
     * Handles the first page that asks for the gateway's name.
     */
    private class GatewayWizNamePage extends SQLAnyBaseWizardPageController implements DocumentListener {
        
        /**
         * Lays out the label and the name field in rows 2 and 3, puts glue below them, then starts
         * listening for edits.
         */
        private GatewayWizNamePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_GATEWAY_WIZ,
                    Support.getString("GATEWAY_WIZ_WIZT_NAME"), Support.getString("GATEWAY_WIZ_WIZD_NAME"));
            
            _gatewayNameTextField.setPreferredWidth(600);
            
            _gatewayNameTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_WIZ_QUEM_NAME"));
            _gatewayNameTextLabel.setLabelFor(_gatewayNameTextField);
            
            _panel.add(_gatewayNameTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(_gatewayNameTextField, 0, 3, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // The glue has vertical weight 1.0, so it takes up any extra height and keeps the
            // field near the top.
            _panel.add(Box.createGlue(), 0, 4, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            
            _init();
        }

        private void _init() {
            // Every insert, remove or attribute change in the name field calls enableComponents,
            // so the buttons track the text as it is typed.
            _gatewayNameTextField.getDocument().addDocumentListener(this);
        }

        /**
         * Enables/disables the proceed buttons based on whether the
         * gateway name field is empty.
         */
        public void enableComponents() {
            // A name of only spaces, such as "   ", trims to length 0 and keeps the proceed
            // buttons disabled.
            boolean enabled = _gatewayNameTextField.getText().trim().length() > 0;
            setProceedButtonsEnabled(enabled);
        }
        
        /* (non-Javadoc)
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController#verify()
         */
        public boolean verify() {
            // make sure name doesn't collide with an existing gateway
            String gatewayName = _gatewayNameTextField.getText().trim();
            // The name is free only when the set has no item under the trimmed text; any match
            // blocks the page.
            try {
                if (_gatewaySetBO.getItem(gatewayName) == null)
                    return true;

                Support.showError(getJDialog(), Support.getString("GATEWAY_ERRM_NAME_EXISTS"));
                // Focus goes back to the field so the user can edit the name that collided.
                _gatewayNameTextField.requestFocusInWindow();
                return false;
            } catch (SQLAnyException e) {
                // A lookup failure also blocks the page, since false is returned after the error
                // is shown.
                Support.showSQLAnyException(getJDialog(), e);
                return false;
            }
        }
        
        /* (non-Javadoc)
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController#deploy()
         */
        public boolean deploy() {
            // The name is trimmed the same way verify trimmed it, so the name checked is the name
            // stored.
            _name = _gatewayNameTextField.getText().trim();
            return true;
        }

        public void releaseResources() {
            // The listener is removed before the field is set to null; in the other order,
            // getDocument would be called on null.
            _gatewayNameTextField.getDocument().removeDocumentListener(this);
            _gatewayNameTextLabel = null;
            _gatewayNameTextField = null;
            
            super.releaseResources();
        }

        /**
         * All three DocumentListener callbacks do the same thing: re-check whether the field is
         * empty.
         */
        public void changedUpdate(DocumentEvent e) {
            enableComponents();
        }
        
        public void insertUpdate(DocumentEvent e) {
            enableComponents();
        }
        
        public void removeUpdate(DocumentEvent e) {
            enableComponents();
        }

        private SQLAnyLabel		    	_gatewayNameTextLabel;
        private SQLAnyTextField		    _gatewayNameTextField = new SQLAnyTextField();
    }

    /**
     * Handles the second page that displays the type of the gateway.
     */
    private class GatewayWizTypePage extends SQLAnyBaseWizardPageController {
        
        /**
         * Lays out a question label and then four radio buttons, each followed by an indented
         * description, down rows 0 to 8, with glue in row 9.
         */
        private GatewayWizTypePage(SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_GATEWAY_WIZ,
                    Support.getString("GATEWAY_WIZ_WIZT_TYPE"), Support.getString("GATEWAY_WIZ_WIZD_TYPE"),
                    16777312);
            
            _panel.add(_gatewayTypeTextLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _smtpRadioButton = new SybRadioButton(Support.getString("GATEWAY_WIZ_RADB_SMTP"));
            _smtpTextMultiLineLabel = new SybMultiLineLabel(Support.getString("GATEWAY_WIZ_SENT_SMTP"));
            
            _panel.add(_smtpRadioButton, 0, 1, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(_smtpTextMultiLineLabel, 0, 2, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _udpRadioButton = new SybRadioButton(Support.getString("GATEWAY_WIZ_RADB_UDP"));
            _udpTextMultiLineLabel = new SybMultiLineLabel(Support.getString("GATEWAY_WIZ_SENT_UDP"));
            
            _panel.add(_udpRadioButton, 0, 3, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(_udpTextMultiLineLabel, 0, 4, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _syncRadioButton = new SybRadioButton(Support.getString("GATEWAY_WIZ_RADB_SYNC"));
            _syncTextMultiLineLabel = new SybMultiLineLabel(Support.getString("GATEWAY_WIZ_SENT_SYNC"));
            
            _panel.add(_syncRadioButton, 0, 5, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(_syncTextMultiLineLabel, 0, 6, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _deviceTrackerRadioButton = new SybRadioButton(Support.getString("GATEWAY_WIZ_RADB_DEVICE_TRACKER"));
            _deviceTrackerTextMultiLineLabel = new SybMultiLineLabel(Support.getString("GATEWAY_WIZ_SENT_DEVICE_TRACKER"));

            _panel.add(_deviceTrackerRadioButton, 0, 7, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _panel.add(_deviceTrackerTextMultiLineLabel, 0, 8, 0, 1, 1.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            
            // The group lets at most one of the four buttons be selected at a time.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] { _smtpRadioButton, _udpRadioButton,
                    _syncRadioButton, _deviceTrackerRadioButton });
            
            _panel.add(Box.createGlue(), 0, 9, 0, 1, 0.0, 1.0, GridBagConstraints.CENTER,
                    GridBagConstraints.VERTICAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
        }

        /* (non-Javadoc)
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController#deploy()
         */
        public boolean deploy() {
            // Maps the chosen button to the code that the wizard's deploy switches on; when none
            // of the first three is selected, including when nothing is selected at all, the else
            // branch picks 4 (Device Tracker).
            if (_smtpRadioButton.isSelected())
                _type = 1;
            else if (_udpRadioButton.isSelected())
                _type = 2;
            else if (_syncRadioButton.isSelected())
                _type = 3;
            else
                _type = 4;
            
            return true;
        }

        public void releaseResources() {
            _gatewayTypeTextLabel = null;
            
            _smtpRadioButton = null;
            _smtpTextMultiLineLabel = null;
            
            _udpRadioButton = null;
            _udpTextMultiLineLabel = null;

            _syncRadioButton = null;
            _syncTextMultiLineLabel = null;

            _deviceTrackerRadioButton = null;
            _deviceTrackerTextMultiLineLabel = null;

            super.releaseResources();
        }

        private SQLAnyLabel				_gatewayTypeTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_WIZ_QUES_TYPE"));
        
        private SybRadioButton			_smtpRadioButton;
        private SybMultiLineLabel		_smtpTextMultiLineLabel;
        private SybRadioButton			_udpRadioButton;
        private SybMultiLineLabel		_udpTextMultiLineLabel;
        private SybRadioButton			_syncRadioButton;
        private SybMultiLineLabel		_syncTextMultiLineLabel;
        private SybRadioButton			_deviceTrackerRadioButton;
        private SybMultiLineLabel		_deviceTrackerTextMultiLineLabel;
    }

    /**
     * The last page that asks the user for a description for the gateway.
     */
    private class GatewayWizDescriptionPage extends SQLAnyBaseWizardPageController {
        
        /**
         * Lays out the description label, the scrollable text area and a closing label in rows 0
         * to 2.
         */
        private GatewayWizDescriptionPage(SCDialogSupport dialogSupport) {
            super(dialogSupport, MLPluginImageConstants.ICON_GATEWAY_WIZ,
                    Support.getString("GATEWAY_WIZ_WIZT_DESCRIPTION"), Support.getString("GATEWAY_WIZ_WIZD_DESCRIPTION"),
                    16777280);
            
            // The preferred size is set on the scroll pane, not on the text area, because the
            // scroll pane is what goes into the panel.
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(600, 100));
            
            _descriptionTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_WIZ_QUEM_DESCRIPTION"));
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            _panel.add(_descriptionTextLabel, 0, 0, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            
            // Weights of 1.0 in both directions and BOTH fill let the text area grow with the
            // resizable dialog.
            _panel.add(_descriptionTextArea.getScrollPane(), 0, 1, 0, 1, 1.0, 1.0,
                    GridBagConstraints.WEST, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);
            
            _finishTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_WIZ_SENT_FINISH"));
            _panel.add(_finishTextLabel, 0, 2, 0, 1, 0.0, 0.0, GridBagConstraints.WEST,
                    GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_WIZARD_FINISH, 0, 0);
            
        }

        /* (non-Javadoc)
         * @see com.sybase.sqlanywhere.plugin.SQLAnyBaseWizardPageController#deploy()
         */
        public boolean deploy() {
            // Unlike the name, the description is stored as typed, without trimming.
            _description = _descriptionTextArea.getText();
            return true;
        }

        public void releaseResources() {
            // No listener is registered on this page, so releasing it only means dropping the
            // component references.
            _descriptionTextLabel = null;
            _descriptionTextArea = null;
            
            _finishTextLabel = null;
            
            super.releaseResources();
        }

        private SQLAnyLabel		    	_descriptionTextLabel;
        private SQLAnyTextArea		    _descriptionTextArea = new SQLAnyTextArea();
        
        private SQLAnyLabel		    	_finishTextLabel;
    }
}
