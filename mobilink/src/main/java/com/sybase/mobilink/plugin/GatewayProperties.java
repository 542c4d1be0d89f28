/*
 * Builds and runs a modal, resizable properties dialog for one gateway held by a GatewayBO. It
 * shows a General page, then a page specific to SMTP, UDP or device-tracker gateways, then a
 * Delivery page. The dialog controller casts the gateway into one typed field and calls
 * beginModify only after every page has loaded its controls from that gateway. Each page copies
 * its controls back into the shared gateway object in its own deploy. The dialog's deploy commits
 * the changes with doModify, and cancel calls cancelModify. Every page adds its listeners only
 * after loading values, marks itself modified on user edits, and removes those listeners in
 * releaseResources.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.DeviceTrackerGateway;
import com.sybase.mobilink.Gateway;
import com.sybase.mobilink.IntervalHelper;
import com.sybase.mobilink.MLException;
import com.sybase.mobilink.SMTPGateway;
import com.sybase.mobilink.SyncGateway;
import com.sybase.mobilink.UDPGateway;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyIntegerSpinner;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.sqlanywhere.util.SQLAnyTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Iterator;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

//
// A class that displays and manages the Gateway properties dialog.
//

class GatewayProperties extends SQLAnyBasePropertiesDialogController {
    
    /**
     * Business object for the edited gateway; it supplies the display name, icons, type text and
     * the gateway set used for name lookups, and it is redisplayed after a commit that reports a
     * change.
     */
    private GatewayBO         _gatewayBO;
    /**
     * Untyped gateway shared by all pages; settings common to every type, such as name,
     * description, confirm timeout and listener flags, are written through this reference.
     */
    private Gateway           _gateway;
    /**
     * One of GatewayBO.SMTP, UDP, SYNC or DEVICE_TRACKER; the constructor and the Delivery page
     * switch on it to decide which pages and controls exist.
     */
    private byte              _type;
    /**
     * The constructor sets exactly one of these four typed references, the one matching _type, and
     * the other three stay null, so only the page built for that type dereferences its field.
     */
    private SMTPGateway       _smtpGateway;
    private UDPGateway        _udpGateway;
    private SyncGateway       _syncGateway;
    private DeviceTrackerGateway _deviceTrackerGateway;

    /**
     * Creates the dialog support, installs a new controller and renders the dialog. If the
     * constructor throws SQLAnyException, for an unknown type or a failing gateway-set lookup on
     * the device-tracker page, the error is shown over the owner and false is returned without
     * showing the dialog.
     */
    static boolean showDialog(
        Window      owner,
        GatewayBO   gatewayBO)
    {
        boolean      result;
        SCDialogSupport dialogSupport;
        
        dialogSupport = Support.createDialogSupport(owner);
        
        try
        {
            // The controller is built before any title or button setup, so a failure here leaves
            // no half-configured dialog visible.
            dialogSupport.setDialogController(new GatewayProperties(dialogSupport, gatewayBO)); 
        }
        catch (SQLAnyException e)
        {
            Support.showSQLAnyException(owner, e);
            return false;
        }
        
        // The title formats GATEWAY_PROP_WINT with the display name as its only argument; deploy
        // repeats the same formatting so that the title follows a rename.
        dialogSupport.setTitle(MessageText.format(Support.getString("GATEWAY_PROP_WINT"), new Object[] {gatewayBO.getDisplayName()}));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        
        // The boolean from render is passed straight back to the caller.
        result = dialogSupport.render();
        
        return result;
    } // GatewayProperties.showDialog()


    /**
     * Sizes the page array by type, records the gateway in the matching typed field, builds the
     * pages in display order, and finally opens the modify session on the gateway.
     */
    private GatewayProperties(
        SCDialogSupport dialogSupport,
        GatewayBO       gatewayBO)
    throws SQLAnyException
    {
        // The array is sized before the fields are set, so the type is read from the argument:
        // SYNC gets two slots, General and Delivery, and every other type gets three. For example,
        // UDP gives 3 slots filled with General, Ports and Delivery. An unknown type also
        // allocates three slots but throws below before any slot is filled.
        super(dialogSupport, new SCPageController[gatewayBO.getGatewayType() == GatewayBO.SYNC ? 2 : 3]);
        
        int     pageNumber;

        _gatewayBO = gatewayBO;
        
        _gateway = gatewayBO.getGateway();
        
        _type = gatewayBO.getGatewayType();
        
        // The cast matches the type code, so each inner page can use its typed field without
        // casting again.
        switch (_type)
        {
            case GatewayBO.SMTP: 
                _smtpGateway = (SMTPGateway)_gateway;
                break;

            case GatewayBO.UDP: 
                _udpGateway = (UDPGateway)_gateway;
                break;

            case GatewayBO.SYNC: 
                _syncGateway = (SyncGateway)_gateway;
                break;

            case GatewayBO.DEVICE_TRACKER: 
                _deviceTrackerGateway = (DeviceTrackerGateway)_gateway;
                break;

            // With an unknown type no page is built and beginModify is never reached, so there is
            // no session to cancel.
            default:
                throw new SQLAnyException(Support.getString("GATEWAY_ERRM_UNKNOWN_TYPE")); // $NON-NLS-$
        }

        // pageNumber is the index of the next free slot; each post-increment fills one slot and
        // moves on.
        pageNumber = 0;
        
        // General always occupies slot 0, whatever the type.
        _pageControllers[pageNumber++] = new GatewayPropGeneralPage(dialogSupport);
        
        // SYNC has no case here, so no middle page is added, which matches the two-slot array
        // allocated for it.
        switch (_type)
        {
            case GatewayBO.SMTP:
                _pageControllers[pageNumber++] = new GatewayPropServerPage(dialogSupport);
                break;

            case GatewayBO.UDP: 
                _pageControllers[pageNumber++] = new GatewayPropPortsPage(dialogSupport);
                break;

            case GatewayBO.DEVICE_TRACKER: 
                _pageControllers[pageNumber++] = new GatewayPropGatewaysPage(dialogSupport);
                break;
        }

        // Delivery goes into the last slot: index 1 for SYNC and index 2 for the other three
        // types.
        _pageControllers[pageNumber++] = new GatewayPropDeliveryPage(dialogSupport);
        
        // Called only after every page constructor has read its values from the gateway; if a page
        // constructor throws first, this call is skipped and the exception reaches showDialog.
        _gateway.beginModify();
    }


    /**
     * Commits the gateway with doModify, refreshes the business object's name and the window
     * title, and clears the modified state. It returns false, after showing the error, if the
     * commit throws MLException.
     */
    @Override
    public boolean
    deploy()
    {
        try
        {
            // Only a true result from doModify copies the gateway's current name, possibly changed
            // on the General page, into the business object and triggers redisplay.
            if (_gateway.doModify())
            {
                _gatewayBO.setDisplayName(_gateway.getName());
                _gatewayBO.redisplay();
            }
            
            // Reached only when doModify did not throw; on MLException the modified state is left
            // set, so the pending edits still count as unsaved.
            clearModified();
            
            // The title is rebuilt from the display name refreshed just above, so a renamed
            // gateway shows its new name at once.
            _dialogSupport.setTitle(MessageText.format(Support.getString("GATEWAY_PROP_WINT"), new Object[] {_gatewayBO.getDisplayName()}));
        }
        catch (MLException e)
        {
            // The error is shown over this dialog with GATEWAY_ERRM_MODIFY_FAILED as context, and
            // false reports the failed deploy to the caller.
            Support.showMLException(getJDialog(), e, Support.getString("GATEWAY_ERRM_MODIFY_FAILED")); // $NON-NLS-1$
            
            return false;
        }

        return true;
    } // deploy()


    /**
     * Pairs with the beginModify call made in the constructor; it always returns true.
     */
    @Override
    public boolean
    cancel()
    {
        _gateway.cancelModify();
        return true;
    }


    /**
     * Drops the outer references and then lets the base class release the pages. The inner pages
     * read these outer fields, so any page method run after this point would meet nulls.
     */
    @Override
    public void
    releaseResources()
    {
        _gatewayBO = null;
        _gateway = null;
        _smtpGateway = null;
        _udpGateway = null;
        _syncGateway = null;
        _deviceTrackerGateway = null;
        
        super.releaseResources();
    }


    /**
     * General page: shows the gateway's icon, editable name, read-only type text, enabled flag and
     * description. Any text edit or checkbox toggle marks the page modified.
     */
    private class GatewayPropGeneralPage
    extends SQLAnyBasePropertiesPageController
    implements DocumentListener,
               ItemListener
    {
        private SQLAnyLabel         _gatewayIconLabel;
        private SQLAnyTextField     _gatewayNameTextField;
        private SQLAnyLabel         _typeTextLabel;
        private SQLAnyLabel         _typeLabel;
        private SybCheckBox         _enabledCheckBox;
        private SQLAnyLabel         _descriptionTextLabel;
        private SQLAnyTextArea      _descriptionTextArea;


        private GatewayPropGeneralPage(
            SCDialogSupport dialogSupport)
        {
            // TABP_GENERAL supplies the tab caption for this page.
            super(dialogSupport, Support.getString("TABP_GENERAL")); // $NON-NLS-$
            
            // The large icon from the business object sits beside the name field, with separators
            // dividing the name, type, enabled and description sections.
            _gatewayIconLabel = new SQLAnyLabel();
            _gatewayNameTextField = new SQLAnyTextField();
            _panel.add(_gatewayIconLabel,            0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.NONE,                            SQLAnyPanelConstants.INSETS,       0, 0);
            _panel.add(_gatewayNameTextField,        1, 0, 0, 1, 1, 0, GridBagConstraints.WEST,       GridBagConstraints.HORIZONTAL,                      SQLAnyPanelConstants.INSETS,       0, 0);
            
            _panel.add(new JSeparator(),             0, 1, 0, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.HORIZONTAL,                      SQLAnyPanelConstants.INSETS,       0, 0);

            _typeTextLabel = new SQLAnyLabel(Support.getString("LABC_TYPE")); // $NON-NLS-1$
            _typeLabel = new SQLAnyLabel();
            _panel.add(_typeTextLabel,               0, 2, 1, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.NONE,                            SQLAnyPanelConstants.INSETS,       0, 0);
            _panel.add(_typeLabel,                   1, 2, 1, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.NONE,                            SQLAnyPanelConstants.INSETS,       0, 0);

            _panel.add(new JSeparator(),             0, 3, 0, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.HORIZONTAL,                      SQLAnyPanelConstants.INSETS,       0, 0);

            _enabledCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKB_ENABLED")); // $NON-NLS-1$
            _panel.add(_enabledCheckBox,             0, 4, 0, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.NONE,                            SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            _panel.add(new JSeparator(),             0, 5, 0, 1, 0, 0, GridBagConstraints.WEST,       GridBagConstraints.HORIZONTAL,                      SQLAnyPanelConstants.INSETS,       0, 0);

            // The text area is added through its scroll pane, so the 300 by 100 preferred size is
            // set on the pane rather than on the area.
            _descriptionTextArea = new SQLAnyTextArea();
            _descriptionTextArea.getScrollPane().setPreferredSize(new Dimension(300, 100));
            
            _descriptionTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBCM_DESCRIPTION")); // $NON-NLS-1$
            _descriptionTextLabel.setLabelFor(_descriptionTextArea);
            
            _panel.add(_descriptionTextLabel,        0, 6, 1, 1, 0, 0, GridBagConstraints.NORTHWEST,  GridBagConstraints.NONE,                            SQLAnyPanelConstants.INSETS,       0, 0);
            // The description pane is the only component on this page laid out with
            // GridBagConstraints.BOTH, so it takes up extra space when the resizable dialog grows.
            _panel.add(_descriptionTextArea.getScrollPane(),                                                                                                                  
                                                     1, 6, 1, 1, 1, 1, GridBagConstraints.WEST,       GridBagConstraints.BOTH,                            SQLAnyPanelConstants.INSETS,       0, 0);

            // Values are loaded only after every component exists, because _init touches all of
            // them.
            _init();
        } // GatewayPropGeneralPage()


        /**
         * Copies icon, name, type text, enabled flag and description from the gateway into the
         * controls, then registers this page as listener.
         */
        private void
        _init()
        {
            _gatewayIconLabel.setIcon(_gatewayBO.getLargeImage());
            
            _gatewayNameTextField.setText(_gateway.getName());
            
            _typeLabel.setText(_gatewayBO.getDisplayGatewayType(true));
            
            _enabledCheckBox.setSelected(_gateway.isEnabled());
            
            _descriptionTextArea.setText(_gateway.getDescription());
            
            // Listeners are added after the values are set, so the setText and setSelected calls
            // above fire no events into setModified and a freshly opened page starts unmodified.
            _gatewayNameTextField.getDocument().addDocumentListener(this);
            _enabledCheckBox.addItemListener(this);
            _descriptionTextArea.getDocument().addDocumentListener(this);
        } // _init()
        
        
        /**
         * The name field is locked when the gateway reports itself as the default gateway; the
         * enabled checkbox and description stay editable for every gateway.
         */
        public void
        enableComponents()
        {
            _gatewayNameTextField.setEnabled(!_gateway.isDefaultGateway());
        } // enableComponents()


        /**
         * Rejects a name that is empty after trimming, and a changed name already held by another
         * gateway in the same set. In both cases the error is shown and focus goes back to the
         * name field.
         */
        public boolean
        verify()
        {
            String      newName;
            
            newName = _gatewayNameTextField.getText().trim();
            // The length test uses trimmed text, so a name made only of blanks, such as three
            // spaces, counts as empty and is rejected.
            if (_gatewayNameTextField.getText().trim().length() == 0)
            {
                Support.showError(getJDialog(), Support.getString("GATEWAY_ERRM_NAME_EMPTY")); // $NON-NLS-1$

                _gatewayNameTextField.requestFocusInWindow();
                return false;
            }
            else if (!newName.equals(_gateway.getName()))
            {
                try
                {
                    // The lookup runs only when the trimmed name differs from the gateway's
                    // current name, so an unchanged name never matches the gateway's own entry.
                    // For example, renaming A to " B " checks for B, and fails if an item named B
                    // exists.
                    if (_gatewayBO.getGatewaySetBO().getItem(newName) != null)
                    {
                        Support.showError(getJDialog(), Support.getString("GATEWAY_ERRM_NAME_EXISTS")); // $NON-NLS-1$

                        _gatewayNameTextField.requestFocusInWindow();
                        return false;
                    }
                }
                catch (SQLAnyException e)
                {
                    // If the lookup itself throws, the error is shown and verification fails, so
                    // the rename cannot go through unchecked.
                    Support.showSQLAnyException(getJDialog(), e);
                    return false;
                }
            }
            
            return true;
        } // verify()


        /**
         * Writes the trimmed name, the checkbox state and the untrimmed description into the
         * gateway; nothing is committed until the dialog's deploy calls doModify.
         */
        public boolean
        deploy()
        {
            _gateway.setName(_gatewayNameTextField.getText().trim());
            _gateway.setEnabled(_enabledCheckBox.isSelected());
            _gateway.setDescription(_descriptionTextArea.getText());
            
            return true;
        } // deploy()


        /**
         * Opens the help topic for the General page.
         */
        public void
        showHelp()
        {
            Support.showHelpIndex("HELP_ML_GATEWAY_PROP_GENERAL", _dialogSupport); // $NON-NLS-$
        } // showHelp()

        
        /**
         * Listeners come off before the fields are nulled, because the removal calls need the live
         * components and documents.
         */
        public void
        releaseResources()
        {
            _gatewayNameTextField.getDocument().removeDocumentListener(this);
            _enabledCheckBox.removeItemListener(this);
            _descriptionTextArea.getDocument().removeDocumentListener(this);
            
            _gatewayIconLabel = null;
            _gatewayNameTextField = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _enabledCheckBox = null;
            _descriptionTextLabel = null;
            _descriptionTextArea = null;
            
            super.releaseResources();
        }

        
        /**
         * Both the name and description documents share these three handlers; any insert, remove
         * or attribute change simply marks the page modified.
         */
        public void
        changedUpdate(
            DocumentEvent e)
        {
            setModified(true);
        }


        public void 
        insertUpdate(
            DocumentEvent e)
        {
            setModified(true);
        }


        public void
        removeUpdate(
            DocumentEvent e)
        {
            setModified(true);
        }


        /**
         * The only item source on this page is the enabled checkbox, and toggling it only marks
         * the page modified.
         */
        public void 
        itemStateChanged(
            ItemEvent e)
        {
            setModified(true);
        }
    } // class GatewayPropGeneralPage


    /**
     * Server page for SMTP gateways: host, optional authentication with user and password, and a
     * sender header. It reads and writes through the typed _smtpGateway field.
     */
    private class GatewayPropServerPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener,
               DocumentListener
    {
        private SQLAnyGroupBoxGridBagPanel   _serverPanel;
        private SQLAnyLabel                  _hostTextLabel;
        private SQLAnyTextField              _hostTextField;
        private SQLAnyGridBagPanel           _authenticationPanel;
        private SybCheckBox                  _authenticationRequiredCheckBox;
        private SQLAnyLabel                  _userTextLabel;
        private SQLAnyTextField              _userTextField;
        private SQLAnyLabel                  _passwordTextLabel;
        private SQLAnyPasswordField          _passwordTextField;
        private SQLAnyGroupBoxGridBagPanel   _headersPanel;
        private SQLAnyLabel                  _fromTextLabel;
        private SQLAnyTextField              _fromTextField;


        private GatewayPropServerPage(
            SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_SERVER")); // $NON-NLS-$
            
            // The server group holds the host row and the nested authentication panel; the headers
            // group below holds the sender field.
            _serverPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_SERVER")); // $NON-NLS-$
            _hostTextField = new SQLAnyTextField();
            _hostTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBCM_HOST")); // $NON-NLS-1$
            _hostTextLabel.setLabelFor(_hostTextField);
            _serverPanel.add(_hostTextLabel,                   0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS,        0, 0);
            _serverPanel.add(_hostTextField,                   1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);
            
            // The authentication controls sit in their own panel with no insets, so the panel
            // lines up inside the server group; the user and password labels use the indent insets
            // to sit under the checkbox.
            _authenticationPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _authenticationRequiredCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKB_AUTHENTICATION_REQUIRED")); // $NON-NLS-$
            _authenticationPanel.add(_authenticationRequiredCheckBox,                     0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS,        0, 0);

            _userTextField = new SQLAnyTextField();
            _userTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBCM_USER")); // $NON-NLS-1$
            _userTextLabel.setLabelFor(_userTextField);
            _authenticationPanel.add(_userTextLabel,           0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _authenticationPanel.add(_userTextField,           1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);

            _passwordTextField = new SQLAnyPasswordField();
            _passwordTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBCM_PASSWORD")); // $NON-NLS-1$
            _passwordTextLabel.setLabelFor(_passwordTextField);
            _authenticationPanel.add(_passwordTextLabel,       0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _authenticationPanel.add(_passwordTextField,       1, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);
            
            _serverPanel.add(_authenticationPanel,             0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE,   0, 0);

            _panel.add(_serverPanel,                           0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);

            _headersPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_HEADERS")); // $NON-NLS-$
            _fromTextField = new SQLAnyTextField();
            _fromTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBCM_FROM")); // $NON-NLS-1$
            _fromTextLabel.setLabelFor(_fromTextField);
            _headersPanel.add(_fromTextLabel,                  0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS,        0, 0);
            _headersPanel.add(_fromTextField,                  1, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);

            _panel.add(_headersPanel,                          0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,        0, 0);
            // Glue filling both directions takes up leftover space, keeping both groups at the top
            // of the page.
            _panel.add(Box.createGlue(),                       0, 2, 0, 0, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,      SQLAnyPanelConstants.INSETS_NONE,   0, 0);

            _init();
        } // GatewayPropServerPage()


        /**
         * Loads host, authentication flag and sender. User and password are read only when
         * authentication is required, so otherwise those fields start empty.
         */
        private void
        _init()
        {
            boolean                 authenticationRequired;

            authenticationRequired = _smtpGateway.isAuthenticationRequired();
            
            _hostTextField.setText(_smtpGateway.getServer());
            _authenticationRequiredCheckBox.setSelected(authenticationRequired);
            if (authenticationRequired)
            {
                _userTextField.setText(_smtpGateway.getUser());
                _passwordTextField.setText(_smtpGateway.getPassword());
            }
            _fromTextField.setText(_smtpGateway.getSender());
            
            // All five listeners are added after loading, so filling the fields marks nothing
            // modified.
            _hostTextField.getDocument().addDocumentListener(this);
            _authenticationRequiredCheckBox.addItemListener(this);
            _userTextField.getDocument().addDocumentListener(this);
            _passwordTextField.getDocument().addDocumentListener(this);
            _fromTextField.getDocument().addDocumentListener(this);
        } // GatewayPropServerPage._init()


        /**
         * User and password controls, labels included, are enabled only while the authentication
         * checkbox is selected.
         */
        public void
        enableComponents()
        {
            boolean        authenticationRequiredSelected;
            
            authenticationRequiredSelected = _authenticationRequiredCheckBox.isSelected();
            
            _userTextLabel.setEnabled(authenticationRequiredSelected);
            _userTextField.setEnabled(authenticationRequiredSelected);

            _passwordTextLabel.setEnabled(authenticationRequiredSelected);
            _passwordTextField.setEnabled(authenticationRequiredSelected);
        } // enableComponents()


        /**
         * Writes the trimmed host and sender, plus credentials only when authentication is
         * selected. For example, an unchecked box stores null user and null password even if the
         * fields still hold text.
         */
        public boolean
        deploy()
        {
            _smtpGateway.setServer(_hostTextField.getText().trim());
            if (_authenticationRequiredCheckBox.isSelected())
            {
                _smtpGateway.setUser(_userTextField.getText().trim());
                // The password comes from getPasswordString and is not trimmed, unlike the user
                // name on the line above.
                _smtpGateway.setPassword(_passwordTextField.getPasswordString());
            }
            else
            {
                // Clearing both credentials when authentication is off means no stale user or
                // password stays on the gateway.
                _smtpGateway.setUser(null);
                _smtpGateway.setPassword(null);
            }
            _smtpGateway.setSender(_fromTextField.getText().trim());
            
            return true;
        } // deploy()


        public void
        showHelp()
        {
            Support.showHelpIndex("HELP_ML_GATEWAY_PROP_SERVER", _dialogSupport); // $NON-NLS-$
        } // showHelp()

        
        /**
         * Removes the five listeners before dropping references, then hands off to the base class.
         */
        public void
        releaseResources()
        {
            _hostTextField.getDocument().removeDocumentListener(this);
            _authenticationRequiredCheckBox.removeItemListener(this);
            _userTextField.getDocument().removeDocumentListener(this);
            _passwordTextField.getDocument().removeDocumentListener(this);
            _fromTextField.getDocument().removeDocumentListener(this);
            
            _serverPanel = null;
            _hostTextLabel = null;
            _hostTextField = null;
            _authenticationPanel = null;
            _authenticationRequiredCheckBox = null;
            _userTextLabel = null;
            _userTextField = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _headersPanel = null;
            _fromTextLabel = null;
            _fromTextField = null;
            
            super.releaseResources();
        }

        
        /**
         * Toggling authentication refreshes the enabled state of the credential controls before
         * marking the page modified.
         */
        public void 
        itemStateChanged(
            ItemEvent e)
        {
            enableComponents();
            setModified(true);
        } // itemStateChanged()


        /**
         * Document events also re-run enableComponents, although text edits do not change which
         * controls are enabled; the call only repeats the checkbox-driven state.
         */
        public void
        changedUpdate(
            DocumentEvent e)
        {
            enableComponents();
            setModified(true);
        } // changedUpdate()


        public void 
        insertUpdate(
            DocumentEvent e)
        {
            enableComponents();
            setModified(true);
        } // insertUpdate()


        public void
        removeUpdate(
            DocumentEvent e)
        {
            enableComponents();
            setModified(true);
        } // removeUpdate()
    } // class GatewayPropServerPage


    /**
     * Ports page for UDP gateways: destination port, origin port and network address, each chosen
     * as a default or a custom value. It reads and writes through _udpGateway.
     */
    private class GatewayPropPortsPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener,
               ChangeListener,
               DocumentListener
    {
        private SQLAnyGroupBoxGridBagPanel   _destinationPanel;
        private SybRadioButton               _destinationDefaultRadioButton;
        private SybRadioButton               _destinationCustomRadioButton;
        private SQLAnyIntegerSpinner         _destinationCustomSpinner;
        private SQLAnyGroupBoxGridBagPanel   _originPanel;
        private SybRadioButton               _originDefaultRadioButton;
        private SybRadioButton               _originCustomRadioButton;
        private SQLAnyIntegerSpinner         _originCustomSpinner;
        private SQLAnyGroupBoxGridBagPanel   _networkPanel;
        private SybRadioButton               _networkDefaultRadioButton;
        private SybRadioButton               _networkCustomRadioButton;
        private SQLAnyTextField              _networkCustomTextField;


        private GatewayPropPortsPage(
            SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_PORTS")); // $NON-NLS-$

            // 5001 is the default UDP listener port
            _destinationPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_DESTINATION_PORT")); // $NON-NLS-1$
            _destinationDefaultRadioButton = new SybRadioButton(MessageText.format(Support.getString("GATEWAY_PROP_RADB_DESTINATION_DEFAULT"), new Object[] {String.valueOf(5001)})); // $NON-NLS-1$
            _destinationCustomRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADC_DESTINATION_CUSTOM")); // $NON-NLS-1$
            // The spinner accepts 1 to 65535 and starts at 5001, so switching to custom from the
            // default shows 5001 until the user edits it.
            _destinationCustomSpinner = new SQLAnyIntegerSpinner(5001, 1, 65535);
            // Grouping makes each default/custom pair mutually exclusive, so exactly one radio of
            // the pair is selected after _init.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_destinationDefaultRadioButton, _destinationCustomRadioButton});
            _destinationPanel.add(_destinationDefaultRadioButton, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _destinationPanel.add(_destinationCustomRadioButton,  0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _destinationPanel.add(_destinationCustomSpinner,      1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _destinationPanel.add(Box.createGlue(),               2, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,     SQLAnyPanelConstants.INSETS,       0, 0);
            _panel.add(_destinationPanel,                         0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,       SQLAnyPanelConstants.INSETS,       0, 0);

            _originPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_ORIGIN_PORT")); // $NON-NLS-1$
            _originDefaultRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADB_ORIGIN_DEFAULT")); // $NON-NLS-1$
            _originCustomRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADC_ORIGIN_CUSTOM")); // $NON-NLS-1$
            // The origin spinner also spans 1 to 65535 and starts at 1000; that start value is
            // kept whenever the stored sender port is the default.
            _originCustomSpinner = new SQLAnyIntegerSpinner(1000, 1, 65535);
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_originDefaultRadioButton, _originCustomRadioButton});
            _originPanel.add(_originDefaultRadioButton, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _originPanel.add(_originCustomRadioButton,  0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _originPanel.add(_originCustomSpinner,      1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _originPanel.add(Box.createGlue(),          2, 1, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,     SQLAnyPanelConstants.INSETS,       0, 0);
            _panel.add(_originPanel,                    0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,       SQLAnyPanelConstants.INSETS,       0, 0);

            _networkPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_NETWORK_ADDRESS")); // $NON-NLS-1$
            _networkDefaultRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADB_NETWORK_DEFAULT")); // $NON-NLS-1$
            _networkCustomRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADC_NETWORK_CUSTOM")); // $NON-NLS-1$
            _networkCustomTextField = new SQLAnyTextField();
            // Same default/custom pattern for the network address, with a text field in place of a
            // spinner.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_networkDefaultRadioButton, _networkCustomRadioButton});
            _networkPanel.add(_networkDefaultRadioButton, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _networkPanel.add(_networkCustomRadioButton,  0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,             SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _networkPanel.add(_networkCustomTextField,     1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,       SQLAnyPanelConstants.INSETS_LAST,  0, 0);
            _panel.add(_networkPanel,                     0, 2, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,       SQLAnyPanelConstants.INSETS,       0, 0);

            _panel.add(Box.createGlue(),                  0, 3, 0, 0, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,            SQLAnyPanelConstants.INSETS_NONE,  0, 0);

            _init();
        } // GatewayPropPortsPage()


        /**
         * Maps the stored listener port, sender port and sender address onto the radio pairs,
         * fills the custom controls only for non-default values, then registers listeners.
         */
        private void
        _init()
        {
            int                 listenerPort;
            int                 senderPort;
            String              sender;

            listenerPort = _udpGateway.getListenerPort();
            senderPort = _udpGateway.getSenderPort();
            sender = _udpGateway.getSender();
            
            // Only an exact 5001 selects the default; any other value, such as 6000, selects
            // custom and loads 6000 into the spinner.
            if (listenerPort == 5001)
            {
                _destinationDefaultRadioButton.setSelected(true);
            }
            else
            {
                _destinationCustomRadioButton.setSelected(true);
                _destinationCustomSpinner.setValue(listenerPort);
            }
            
            // A sender port of -1 means the default one
            if (senderPort == -1)
            {
                _originDefaultRadioButton.setSelected(true);
            }
            else
            {
                _originCustomRadioButton.setSelected(true);
                _originCustomSpinner.setValue(senderPort);
            }
            
            // The comparison ignores case, so a stored LocalHost also selects the default radio,
            // and deploy later writes it back in lower case.
            if (sender.equalsIgnoreCase("localhost")) // $NON-NLS-1$
            {
                _networkDefaultRadioButton.setSelected(true);
            }
            else
            {
                _networkCustomRadioButton.setSelected(true);
                _networkCustomTextField.setText(sender);
            }

            // Each spinner is watched both through its ChangeListener and through its text field's
            // document, so typed digits can mark the page modified before the value is committed.
            _destinationDefaultRadioButton.addItemListener(this);
            _destinationCustomRadioButton.addItemListener(this);
            _destinationCustomSpinner.addChangeListener(this);
            _destinationCustomSpinner.getTextField().getDocument().addDocumentListener(this);
            _originDefaultRadioButton.addItemListener(this);
            _originCustomRadioButton.addItemListener(this);
            _originCustomSpinner.addChangeListener(this);
            _originCustomSpinner.getTextField().getDocument().addDocumentListener(this);
            _networkDefaultRadioButton.addItemListener(this);
            _networkCustomRadioButton.addItemListener(this);
            _networkCustomTextField.getDocument().addDocumentListener(this);
        } // _init()

        
        /**
         * Each custom control is enabled only while its own custom radio is selected.
         */
        public void
        enableComponents()
        {
            _destinationCustomSpinner.setEnabled(_destinationCustomRadioButton.isSelected());
            _originCustomSpinner.setEnabled(_originCustomRadioButton.isSelected());
            _networkCustomTextField.setEnabled(_networkCustomRadioButton.isSelected());
        } // enableComponents()


        /**
         * Writes each pair back: default destination gives 5001, default origin gives -1, default
         * network gives localhost, and otherwise the spinner value or the trimmed text. For
         * example, custom origin 2000 stores 2000.
         */
        public boolean
        deploy()
        {
            if (_destinationDefaultRadioButton.isSelected())
            {
                _udpGateway.setListenerPort(5001);
            }
            else
            {
                _udpGateway.setListenerPort(_destinationCustomSpinner.getIntValue());
            }

            if (_originDefaultRadioButton.isSelected())
            {
                _udpGateway.setSenderPort(-1);
            }
            else
            {
                _udpGateway.setSenderPort(_originCustomSpinner.getIntValue());
            }

            if (_networkDefaultRadioButton.isSelected())
            {
                _udpGateway.setSender("localhost"); // $NON-NLS-1$ 
            }
            else
            {
                _udpGateway.setSender(_networkCustomTextField.getText().trim());
            }
            
            return true;
        } // deploy()


        public void
        showHelp()
        {
            Support.showHelpIndex("HELP_ML_GATEWAY_PROP_PORTS", _dialogSupport); // $NON-NLS-$
        } // showHelp()

        
        /**
         * Removes every item, change and document listener added in _init before nulling fields.
         */
        public void
        releaseResources()
        {
            _destinationDefaultRadioButton.removeItemListener(this);
            _destinationCustomRadioButton.removeItemListener(this);
            _destinationCustomSpinner.removeChangeListener(this);
            _destinationCustomSpinner.getTextField().getDocument().removeDocumentListener(this);
            _originDefaultRadioButton.removeItemListener(this);
            _originCustomRadioButton.removeItemListener(this);
            _originCustomSpinner.removeChangeListener(this);
            _originCustomSpinner.getTextField().getDocument().removeDocumentListener(this);
            _networkDefaultRadioButton.removeItemListener(this);
            _networkCustomRadioButton.removeItemListener(this);
            _networkCustomTextField.getDocument().removeDocumentListener(this);

            _destinationPanel = null;
            _destinationDefaultRadioButton = null;
            _destinationCustomRadioButton = null;
            _destinationCustomSpinner = null;
            _originPanel = null;
            _originDefaultRadioButton = null;
            _originCustomRadioButton = null;
            _originCustomSpinner = null;
            _networkPanel = null;
            _networkDefaultRadioButton = null;
            _networkCustomRadioButton = null;
            _networkCustomTextField = null;
            
            super.releaseResources();
        }

        
        /**
         * A radio switch fires events for both buttons of a pair; each one re-runs
         * enableComponents and marks the page modified, which is idempotent.
         */
        public void 
        itemStateChanged(
            ItemEvent e)
        {
            enableComponents();
            setModified(true);
        } // itemStateChanged()


        /**
         * A spinner value change marks the page modified; enableComponents is re-run, though
         * spinner values do not affect enablement.
         */
        public void 
        stateChanged(
            ChangeEvent e)
        {
            enableComponents();
            setModified(true);
        } // stateChanged()


        public void
        changedUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        public void 
        insertUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        public void
        removeUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        /**
         * Shared handler for the three watched documents. It always refreshes enablement, but
         * marks the page modified only for the network text field or, when
         * SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent returns false, for either spinner's
         * text field.
         */
        protected void 
        _handleDocumentEvent(
            DocumentEvent   e)
        {
            Document        document;

            document = e.getDocument();

            enableComponents();
            // While isJFormattedTextFieldHandlingFocusEvent returns true, spinner document events
            // are ignored here, and spinner edits are then picked up only by stateChanged; network
            // field edits always count.
            if ((document == _networkCustomTextField.getDocument()) ||
                (!SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent() &&
                 ((document == _destinationCustomSpinner.getTextField().getDocument()) ||
                  (document == _originCustomSpinner.getTextField().getDocument()))))
            {
                setModified(true);
            }
        } // _handleDocumentEvent()
    } // class GatewayPropPortsPage


    /**
     * Gateways page for device-tracker gateways: for each of sync, UDP and SMTP, a checkbox says
     * whether one is used and a combo box picks which gateway of that type by name.
     */
    private class GatewayPropGatewaysPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener
    {
        private SQLAnyLabel                     _gatewaysTextLabel;
        private SybCheckBox                     _syncGatewayCheckBox;
        private SQLAnyComboBox<SQLAnyIconTextData>  _syncGatewayComboBox;
        private SybCheckBox                     _udpGatewayCheckBox;
        private SQLAnyComboBox<SQLAnyIconTextData>  _udpGatewayComboBox;
        private SybCheckBox                     _smtpGatewayCheckBox;
        private SQLAnyComboBox<SQLAnyIconTextData>  _smtpGatewayComboBox;


        /**
         * Declared to throw because _init reads the gateway set, and that exception travels out
         * through the dialog constructor to showDialog.
         */
        private GatewayPropGatewaysPage(
            SCDialogSupport dialogSupport)
        throws SQLAnyException
        {
            super(dialogSupport, Support.getString("TABP_GATEWAYS")); // $NON-NLS-$

            _gatewaysTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LABC_GATEWAYS")); // $NON-NLS-1$
            _panel.add(_gatewaysTextLabel,        0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS, 0, 0);
            _syncGatewayCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKC_SYNC_GATEWAY")); // $NON-NLS-1$
            _syncGatewayComboBox = new SQLAnyComboBox<SQLAnyIconTextData>();
            _udpGatewayCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKC_UDP_GATEWAY")); // $NON-NLS-1$
            _udpGatewayComboBox = new SQLAnyComboBox<SQLAnyIconTextData>();
            _smtpGatewayCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKC_SMTP_GATEWAY")); // $NON-NLS-1$
            _smtpGatewayComboBox = new SQLAnyComboBox<SQLAnyIconTextData>();
            _panel.add(_syncGatewayCheckBox,      0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_syncGatewayComboBox,      1, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_udpGatewayCheckBox,       0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_udpGatewayComboBox,       1, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_smtpGatewayCheckBox,      0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_smtpGatewayComboBox,      1, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
            // Horizontal glue beside the combo rows and glue filling the bottom keep the controls
            // packed at the top left.
            _panel.add(Box.createGlue(),          2, 1, 0, 3, 1, 0, GridBagConstraints.CENTER,GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _panel.add(Box.createGlue(),          0, 6, 0, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        } // GatewayPropGatewaysPage()


        /**
         * Fills each combo box with the gateways of matching type from the set, preselects the
         * stored choices, then registers listeners.
         */
        private void 
        _init()
        throws SQLAnyException
        {
            boolean         hasSyncGateway;
            boolean         hasUDPGateway;
            boolean         hasSMTPGateway;
            Iterator        gateways;
            GatewayBO       gatewayBO;
            Gateway         gateway;
            
            hasSyncGateway = _deviceTrackerGateway.hasSyncGateway();
            hasUDPGateway = _deviceTrackerGateway.hasUDPGateway();
            hasSMTPGateway = _deviceTrackerGateway.hasSMTPGateway();

            // Each set item is sorted into a combo box by its type; device-tracker items and any
            // other type match no case and are skipped, so a device tracker never lists itself.
            gateways = _gatewayBO.getGatewaySetBO().getItems(1);
            while (gateways.hasNext())
            {
                gatewayBO = (GatewayBO)gateways.next();
                gateway = gatewayBO.getGateway();
                switch (gatewayBO.getGatewayType())
                {
                    case GatewayBO.SMTP:
                        // Combo entries carry the small image and the gateway name; deploy later
                        // reads back only the selected name string.
                        _smtpGatewayComboBox.addItem(new SQLAnyIconTextData(gatewayBO.getImage(), gateway.getName()));
                        break;

                    case GatewayBO.UDP:
                        _udpGatewayComboBox.addItem(new SQLAnyIconTextData(gatewayBO.getImage(), gateway.getName()));
                        break;

                    case GatewayBO.SYNC:
                        _syncGatewayComboBox.addItem(new SQLAnyIconTextData(gatewayBO.getImage(), gateway.getName()));
                        break;
                }
            }
            
            // A checkbox is checked only when the gateway already has that kind of gateway;
            // otherwise it stays unchecked and its combo box keeps its first entry selected, if
            // any.
            if (hasSyncGateway)
            {
                _syncGatewayCheckBox.setSelected(true);
                _syncGatewayComboBox.setSelectedItem(_deviceTrackerGateway.getSyncGateway());
            }
            
            if (hasUDPGateway)
            {
                _udpGatewayCheckBox.setSelected(true);
                _udpGatewayComboBox.setSelectedItem(_deviceTrackerGateway.getUDPGateway());
            }
            
            if (hasSMTPGateway)
            {
                _smtpGatewayCheckBox.setSelected(true);
                _smtpGatewayComboBox.setSelectedItem(_deviceTrackerGateway.getSMTPGateway());
            }
            
            // Item listeners on all six controls are added only after preselection, so loading
            // does not mark the page modified.
            _syncGatewayCheckBox.addItemListener(this);
            _syncGatewayComboBox.addItemListener(this);
            _udpGatewayCheckBox.addItemListener(this);
            _udpGatewayComboBox.addItemListener(this);
            _smtpGatewayCheckBox.addItemListener(this);
            _smtpGatewayComboBox.addItemListener(this);
        } // _init()


        /**
         * Each combo box is enabled only while its checkbox is selected.
         */
        public void
        enableComponents()
        {
            _syncGatewayComboBox.setEnabled(_syncGatewayCheckBox.isSelected());
            _udpGatewayComboBox.setEnabled(_udpGatewayCheckBox.isSelected());
            _smtpGatewayComboBox.setEnabled(_smtpGatewayCheckBox.isSelected());
        } // enableComponents()


        /**
         * An unchecked box stores null for that gateway kind; a checked one stores the selected
         * name. For example, UDP checked with entry U1 selected stores U1, while SMTP unchecked
         * stores null.
         */
        public boolean
        deploy()
        {
            _deviceTrackerGateway.setSyncGateway(_syncGatewayCheckBox.isSelected() ? _syncGatewayComboBox.getSelectedString() : (String)null);
            _deviceTrackerGateway.setUDPGateway(_udpGatewayCheckBox.isSelected() ? _udpGatewayComboBox.getSelectedString() : (String)null);
            _deviceTrackerGateway.setSMTPGateway(_smtpGatewayCheckBox.isSelected() ? _smtpGatewayComboBox.getSelectedString() : (String)null);
            
            return true;
        } // deploy()


        public void
        showHelp()
        {
            Support.showHelpIndex("HELP_ML_GATEWAY_PROP_GATEWAYS", _dialogSupport); // $NON-NLS-$
        } // showHelp()

        
        /**
         * Removes the six item listeners before nulling fields and releasing the base page.
         */
        public void
        releaseResources()
        {
            _syncGatewayCheckBox.removeItemListener(this);
            _syncGatewayComboBox.removeItemListener(this);
            _udpGatewayCheckBox.removeItemListener(this);
            _udpGatewayComboBox.removeItemListener(this);
            _smtpGatewayCheckBox.removeItemListener(this);
            _smtpGatewayComboBox.removeItemListener(this);
            
            _gatewaysTextLabel = null;
            _syncGatewayCheckBox = null;
            _syncGatewayComboBox = null;
            _udpGatewayCheckBox = null;
            _udpGatewayComboBox = null;
            _smtpGatewayCheckBox = null;
            _smtpGatewayComboBox = null;
            
            super.releaseResources();
        }

        
        /**
         * Any checkbox or combo change refreshes combo enablement and marks the page modified.
         */
        public void 
        itemStateChanged(
            ItemEvent e)
        {
            enableComponents();
            setModified(true);
        } // itemStateChanged()
    } // class GatewayPropGatewaysPage


    /**
     * Delivery page for every type. SMTP and UDP show a client-version choice with its own
     * delivery confirmation; SYNC shows generic confirm-delivery and confirm-action boxes; device
     * trackers show only confirm-delivery. SMTP, UDP and SYNC also get a confirmation timeout
     * chosen from a list or set in minutes and seconds.
     */
    private class GatewayPropDeliveryPage
    extends SQLAnyBasePropertiesPageController
    implements ItemListener,
               ChangeListener,
               DocumentListener
    {
        private SQLAnyGroupBoxGridBagPanel      _clientVersionPanel;
        private SybMultiLineLabel               _clientVersionMultiLineLabel;
        private SybRadioButton                  _clients901AndLaterRadioButton;
        private SybCheckBox                     _clients901AndLaterConfirmDeliveryCheckBox;
        private SybRadioButton                  _clients900OnlyRadioButton;
        private SybCheckBox                     _confirmDeliveryCheckBox;
        private SybCheckBox                     _confirmActionCheckBox;
        private SQLAnyGroupBoxGridBagPanel      _confirmationTimeoutPanel;
        private SybRadioButton                  _predefinedTimeoutRadioButton;
        private SQLAnyComboBox<SQLAnyTextUserData>  _predefinedTimeoutComboBox;
        private SQLAnyGridBagPanel              _customTimeoutPanel;
        private SybRadioButton                  _customTimeoutRadioButton;
        private SQLAnyLabel                     _afterTextLabel;
        private SQLAnyIntegerSpinner            _minutesSpinner;
        private SQLAnyLabel                     _minutesTextLabel;
        private SQLAnyIntegerSpinner            _secondsSpinner;
        private SQLAnyLabel                     _secondsTextLabel;


        private GatewayPropDeliveryPage(
            SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_DELIVERY")); // $NON-NLS-$
            
            // The client-version controls are built only for SMTP and UDP; for SYNC and device
            // trackers these fields stay null, so every later use is guarded by the same type
            // switch.
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    _clientVersionPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_CLIENT_VERSION")); // $NON-NLS-$
                    _clientVersionMultiLineLabel = new SybMultiLineLabel(Support.getString("GATEWAY_PROP_SENT_CLIENT_VERSION")); // $NON-NLS-1$
                    _clients901AndLaterRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADB_901_AND_LATER")); // $NON-NLS-1$
                    _clients901AndLaterConfirmDeliveryCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKB_CONFIRM_MESSAGE_DELIVERY")); // $NON-NLS-1$
                    _clients900OnlyRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADB_900_ONLY")); // $NON-NLS-$
                    SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_clients901AndLaterRadioButton, _clients900OnlyRadioButton});
                    _clientVersionPanel.add(_clientVersionMultiLineLabel,                  0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
                    _clientVersionPanel.add(_clients901AndLaterRadioButton,                0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
                    _clientVersionPanel.add(_clients901AndLaterConfirmDeliveryCheckBox,    0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_INDENT_MIDDLE, 0, 0);
                    _clientVersionPanel.add(_clients900OnlyRadioButton,                    0, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);
                    _panel.add(_clientVersionPanel,                                        0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);
                    break;
            }

            // The generic confirm checkboxes are built for every type, and _init hides those a
            // type does not use, which keeps the layout rows fixed.
            _confirmDeliveryCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKB_CONFIRM_MESSAGE_DELIVERY")); // $NON-NLS-1$
            _panel.add(_confirmDeliveryCheckBox,  0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            _confirmActionCheckBox = new SybCheckBox(Support.getString("GATEWAY_PROP_CHKB_CONFIRM_ACTION")); // $NON-NLS-1$
            _panel.add(_confirmActionCheckBox,    0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _confirmationTimeoutPanel = new SQLAnyGroupBoxGridBagPanel(Support.getString("GRPB_CONFIRMATION_TIMEOUT")); // $NON-NLS-$
            _predefinedTimeoutRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADC_TIMEOUT_PREDEFINED")); // $NON-NLS-1$
            // Seven predefined timeouts, each carrying a GatewayBO timeout constant as user data;
            // _loadTimeout matches stored seconds against that data and _saveTimeout reads it back
            // as an Integer.
            _predefinedTimeoutComboBox = new SQLAnyComboBox<SQLAnyTextUserData>(new SQLAnyTextUserData[] {
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_30SEC"), GatewayBO.TIMEOUT_30SEC), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_1MIN"), GatewayBO.TIMEOUT_1MIN), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_5MIN"), GatewayBO.TIMEOUT_5MIN), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_10MIN"), GatewayBO.TIMEOUT_10MIN), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_15MIN"), GatewayBO.TIMEOUT_15MIN), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_20MIN"), GatewayBO.TIMEOUT_20MIN), // $NON-NLS-$
                    new SQLAnyTextUserData(Support.getString("NOTIFICATION_INTERVAL_30MIN"), GatewayBO.TIMEOUT_30MIN), // $NON-NLS-$
                  });
            _confirmationTimeoutPanel.add(_predefinedTimeoutRadioButton, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _confirmationTimeoutPanel.add(_predefinedTimeoutComboBox,    1, 0, 0, 1, 1, 0, GridBagConstraints.WEST,   GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            _customTimeoutPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);
            _customTimeoutRadioButton = new SybRadioButton(Support.getString("GATEWAY_PROP_RADC_TIMEOUT_CUSTOM")); // $NON-NLS-1$
            _customTimeoutPanel.add(_customTimeoutRadioButton,            0, 0, 0, 1, 1, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);

            _afterTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LABL_TIMEOUT_AFTER")); // $NON-NLS-1$
            // Minutes and seconds each span 0 to 59, so the longest custom timeout is 59 minutes
            // 59 seconds.
            _minutesSpinner = new SQLAnyIntegerSpinner(0, 0, 59);
            _minutesTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBLM_TIMEOUT_MINUTES")); // $NON-NLS-1$
            _minutesTextLabel.setLabelFor(_minutesSpinner);
            _secondsSpinner = new SQLAnyIntegerSpinner(0, 0, 59);
            _secondsTextLabel = new SQLAnyLabel(Support.getString("GATEWAY_PROP_LBLM_TIMEOUT_SECONDS")); // $NON-NLS-1$
            _secondsTextLabel.setLabelFor(_secondsSpinner);
            _customTimeoutPanel.add(_afterTextLabel,                      0, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);
            _customTimeoutPanel.add(_minutesSpinner,                      1, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customTimeoutPanel.add(_minutesTextLabel,                    2, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customTimeoutPanel.add(_secondsSpinner,                      3, 1, 1, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);
            _customTimeoutPanel.add(_secondsTextLabel,                    4, 1, 0, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _confirmationTimeoutPanel.add(_customTimeoutPanel,           0, 1, 0, 1, 0, 0, GridBagConstraints.WEST,  GridBagConstraints.NONE,       SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // The predefined and custom radios form one group, though they sit in different
            // panels.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[] {_predefinedTimeoutRadioButton, _customTimeoutRadioButton});
            _panel.add(_confirmationTimeoutPanel, 0, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(Box.createGlue(),          0, 4, 0, 1, 1, 1, GridBagConstraints.CENTER,GridBagConstraints.BOTH,      SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            _init();
        } // GatewayPropDeliveryPage()


        /**
         * Runs three passes over the type: hide unused controls, load values from the gateway,
         * then register listeners. Registering last keeps the loading from marking the page
         * modified.
         */
        private void 
        _init()
        {
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    // SMTP and UDP hide both generic checkboxes; their delivery confirmation lives
                    // on the 9.0.1 client checkbox instead.
                    _confirmDeliveryCheckBox.setVisible(false);
                    _confirmActionCheckBox.setVisible(false);
                    break;

                // Device trackers hide confirm-action and the whole timeout group; SYNC has no
                // case, so it shows every generic control.
                case GatewayBO.DEVICE_TRACKER: 
                    _confirmActionCheckBox.setVisible(false);
                    _confirmationTimeoutPanel.setVisible(false);
                    break;
            }
            
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    // A gateway whose listeners are 9.0.0 selects that radio and leaves the
                    // confirm checkbox unchecked; otherwise the later-clients radio is selected
                    // and the checkbox reflects getConfirmDelivery.
                    if (_gateway.getListenersAre900())
                    {
                        _clients900OnlyRadioButton.setSelected(true);
                    }
                    else
                    {
                        _clients901AndLaterRadioButton.setSelected(true);
                        _clients901AndLaterConfirmDeliveryCheckBox.setSelected(_gateway.getConfirmDelivery());
                    }
                    // SMTP, UDP and SYNC load the timeout from the untyped gateway; device
                    // trackers never load it, so neither timeout radio is selected for them.
                    _loadTimeout();
                    break;
                
                case GatewayBO.SYNC: 
                    _confirmDeliveryCheckBox.setSelected(_syncGateway.getConfirmDelivery());
                    _confirmActionCheckBox.setSelected(_syncGateway.getConfirmAction());
                    _loadTimeout();
                    break;
                    
                case GatewayBO.DEVICE_TRACKER:
                    _confirmDeliveryCheckBox.setSelected(_deviceTrackerGateway.getConfirmDelivery());
                    break;
            }
            
            // Client-version listeners are added only when those controls were built for SMTP or
            // UDP.
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    _clients901AndLaterRadioButton.addItemListener(this);
                    _clients901AndLaterConfirmDeliveryCheckBox.addItemListener(this);
                    _clients900OnlyRadioButton.addItemListener(this);
                    break;
            }
            // These listeners are added for every type, hidden controls included, since those
            // components always exist.
            _confirmDeliveryCheckBox.addItemListener(this);
            _confirmActionCheckBox.addItemListener(this);
            _predefinedTimeoutRadioButton.addItemListener(this);
            _predefinedTimeoutComboBox.addItemListener(this);
            _customTimeoutRadioButton.addItemListener(this);
            _minutesSpinner.addChangeListener(this);
            _minutesSpinner.getTextField().getDocument().addDocumentListener(this);
            _secondsSpinner.addChangeListener(this);
            _secondsSpinner.getTextField().getDocument().addDocumentListener(this);
        } // _init()


        /**
         * Enables the SMTP/UDP delivery checkbox only under the later-clients radio, and switches
         * the timeout controls between the list and the minutes/seconds spinners.
         */
        public void
        enableComponents()
        {
            boolean        customTimeoutSelected;
            
            // Custom is assumed whenever the predefined radio is not selected; for a device
            // tracker neither radio is selected, so this is true, but the timeout group is hidden
            // there.
            customTimeoutSelected = !_predefinedTimeoutRadioButton.isSelected();
            
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    _clients901AndLaterConfirmDeliveryCheckBox.setEnabled(_clients901AndLaterRadioButton.isSelected());
                    break;
            }
            _predefinedTimeoutComboBox.setEnabled(!customTimeoutSelected);
            
            _afterTextLabel.setEnabled(customTimeoutSelected);
            _minutesSpinner.setEnabled(customTimeoutSelected);
            _minutesTextLabel.setEnabled(customTimeoutSelected);
            _secondsSpinner.setEnabled(customTimeoutSelected);
            _secondsTextLabel.setEnabled(customTimeoutSelected);
        } // enableComponents()


        /**
         * Converts the stored timeout both to total seconds and to components. If the total
         * matches a predefined entry it selects that entry, otherwise the custom radio.
         */
        private void
        _loadTimeout()
        {
            String                      confirmTimeout;
            int                         totalTimeInSeconds;
            int[]                       components;
            int                         index;
            
            confirmTimeout = _gateway.getConfirmTimeout();

            totalTimeInSeconds = IntervalHelper.intervalToSeconds(confirmTimeout);
            components = IntervalHelper.intervalToComponents(confirmTimeout);
            // findUserData returns -1 when no entry carries that number of seconds; that is the
            // only case that selects the custom radio.
            index = _predefinedTimeoutComboBox.findUserData(totalTimeInSeconds);
            if (index != -1)
            {
                _predefinedTimeoutRadioButton.setSelected(true);
                _predefinedTimeoutComboBox.setSelectedIndex(index);
            }
            else
            {
                _customTimeoutRadioButton.setSelected(true);
            }
            // components holds hours, minutes and seconds
            _minutesSpinner.setValue(components[1]);
            // The spinners are filled in both branches, so a predefined timeout also pre-fills the
            // custom fields; the hours component is not loaded into any control.
            _secondsSpinner.setValue(components[2]);
        } // _loadTimeout()
        
        
        /**
         * Builds the interval from either the predefined entry's seconds or the spinners, and
         * stores it on the untyped gateway.
         */
        private void 
        _saveTimeout()
        {
            String                      interval;
            
            if (_predefinedTimeoutRadioButton.isSelected())
            {
                // The user data is cast to Integer, which holds because every list entry was built
                // with a GatewayBO timeout constant.
                interval = IntervalHelper.secondsToInterval(((Integer)_predefinedTimeoutComboBox.getSelectedUserData()).intValue());
            }
            else
            {
                // Hours are always passed as 0, so a custom timeout of 2 minutes 30 seconds is
                // built as componentsToInterval(0, 2, 30).
                interval = IntervalHelper.componentsToInterval(
                    0,
                    _minutesSpinner.getIntValue(),
                    _secondsSpinner.getIntValue());
            }
            
            _gateway.setConfirmTimeout(interval);
        } // _saveTimeout()


        /**
         * Writes the delivery settings for the current type. SMTP, UDP and SYNC also save the
         * timeout; device trackers store only confirm-delivery.
         */
        public boolean
        deploy()
        {
            switch (_type)
            {
                case GatewayBO.SMTP: // Fall through...
                case GatewayBO.UDP: 
                    if (_clients901AndLaterRadioButton.isSelected())
                    {
                         // The later-clients choice stores false for the 9.0.0 flag and copies its
                         // confirm checkbox.
                         _gateway.setListenersAre900(false);
                         _gateway.setConfirmDelivery(_clients901AndLaterConfirmDeliveryCheckBox.isSelected());
                    }
                    else
                    {
                         // The 9.0.0 choice forces delivery confirmation off, whatever the
                         // disabled checkbox shows.
                         _gateway.setListenersAre900(true);
                         _gateway.setConfirmDelivery(false);
                    }
                    _saveTimeout();
                    break;

                case GatewayBO.SYNC: 
                    _syncGateway.setConfirmDelivery(_confirmDeliveryCheckBox.isSelected());
                    _syncGateway.setConfirmAction(_confirmActionCheckBox.isSelected());
                    _saveTimeout();
                    break;

                // Device trackers never call _saveTimeout, so their stored timeout is left as it
                // was.
                case GatewayBO.DEVICE_TRACKER:
                    _deviceTrackerGateway.setConfirmDelivery(_confirmDeliveryCheckBox.isSelected());
                    break;
            }
            
            return true;
        } // deploy()


        /**
         * Each type opens its own delivery help topic; an unknown type matches no case and opens
         * nothing.
         */
        public void
        showHelp()
        {
            switch (_type)
            {
                case GatewayBO.SMTP:  
                    Support.showHelpIndex("HELP_ML_GATEWAY_PROP_DELIVERY_SMTP", _dialogSupport); // $NON-NLS-$
                    break;
                    
                case GatewayBO.UDP:  
                    Support.showHelpIndex("HELP_ML_GATEWAY_PROP_DELIVERY_UDP", _dialogSupport); // $NON-NLS-$
                    break;
                    
                case GatewayBO.SYNC:  
                    Support.showHelpIndex("HELP_ML_GATEWAY_PROP_DELIVERY_SYNC", _dialogSupport); // $NON-NLS-$
                    break;
                    
                case GatewayBO.DEVICE_TRACKER:  
                    Support.showHelpIndex("HELP_ML_GATEWAY_PROP_DELIVERY_DEVICE_TRACKER", _dialogSupport); // $NON-NLS-$
                    break;
            }
        } // showHelp()

        
        /**
         * Client-version listeners are removed only for SMTP and UDP, because for other types
         * those fields are null.
         */
        public void
        releaseResources()
        {
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    _clients901AndLaterRadioButton.removeItemListener(this);
                    _clients901AndLaterConfirmDeliveryCheckBox.removeItemListener(this);
                    _clients900OnlyRadioButton.removeItemListener(this);
                    break;
            }
            
            _confirmDeliveryCheckBox.removeItemListener(this);
            _confirmActionCheckBox.removeItemListener(this);
            _predefinedTimeoutRadioButton.removeItemListener(this);
            _predefinedTimeoutComboBox.removeItemListener(this);
            _customTimeoutRadioButton.removeItemListener(this);
            _minutesSpinner.removeChangeListener(this);
            _minutesSpinner.getTextField().getDocument().removeDocumentListener(this);
            _secondsSpinner.removeChangeListener(this);
            _secondsSpinner.getTextField().getDocument().removeDocumentListener(this);
            
            // Fields never built for the current type are already null, so nulling them again
            // changes nothing.
            _clientVersionMultiLineLabel = null;
            _clientVersionPanel = null;
            _clients901AndLaterRadioButton = null;
            _clients901AndLaterConfirmDeliveryCheckBox = null;
            _clients900OnlyRadioButton = null;
            _confirmDeliveryCheckBox = null;
            _confirmActionCheckBox = null;
            _confirmationTimeoutPanel = null;
            _predefinedTimeoutRadioButton = null;
            _predefinedTimeoutComboBox = null;
            _customTimeoutPanel = null;
            _customTimeoutRadioButton = null;
            _afterTextLabel = null;
            _minutesSpinner = null;
            _minutesTextLabel = null;
            _secondsSpinner = null;
            _secondsTextLabel = null;

            super.releaseResources();
        }

        
        /**
         * Re-runs enableComponents only for radios that change enablement, then always marks the
         * page modified. Checkbox and combo changes only mark it modified.
         */
        public void 
        itemStateChanged(
            ItemEvent e)
        {
            Object  source;
            
            source = e.getSource();
            
            switch (_type)
            {
                case GatewayBO.SMTP:  // Fall through...
                case GatewayBO.UDP: 
                    // For SMTP and UDP the client-version radios matter as well as the timeout
                    // radios, since they control the later-clients delivery checkbox.
                    if (source == _clients901AndLaterRadioButton ||
                        source == _clients900OnlyRadioButton ||
                        source == _predefinedTimeoutRadioButton ||
                        source == _customTimeoutRadioButton)
                    {
                        enableComponents();
                    }
                    break;
                
                // SYNC and device trackers react only to the timeout radios; they have no
                // client-version controls.
                default: 
                    if (source == _predefinedTimeoutRadioButton ||
                        source == _customTimeoutRadioButton)
                    {
                        enableComponents();
                    }
                    break;
            }
            setModified(true);
        } // itemStateChanged()


        /**
         * Spinner value changes only mark the page modified, since minutes and seconds do not
         * affect enablement.
         */
        public void 
        stateChanged(
            ChangeEvent e)
        {
            setModified(true);
        } // stateChanged()


        public void
        changedUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        public void 
        insertUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        public void
        removeUpdate(
            DocumentEvent e)
        {
            _handleDocumentEvent(e);
        }


        /**
         * Marks the page modified for typing in either spinner's text field, unless
         * SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent returns true, in which case
         * stateChanged alone reports spinner edits. Unlike the Ports page it does not re-run
         * enableComponents.
         */
        protected void 
        _handleDocumentEvent(
            DocumentEvent   e)
        {
            Document        document;

            document = e.getDocument();

            if (!SQLAnyUtils.isJFormattedTextFieldHandlingFocusEvent() && 
                ((document == _minutesSpinner.getTextField().getDocument()) ||
                 (document == _secondsSpinner.getTextField().getDocument())))

            {
                setModified(true);
            }
        } // _handleDocumentEvent()
    } // class GatewayPropDeliveryPage
} // class GatewayProperties
