/*
 * Shows a modal, resizable properties dialog with two tabs for one carrier and edits the Carrier
 * held by a CarrierBO. The constructor calls beginModify on the carrier before the dialog is
 * shown, and each tab fills its Swing fields from the carrier's current values. Every later edit
 * in a field flags the dialog as modified. The tabs' deploy methods store the trimmed field values
 * on the carrier, and the dialog's deploy commits pending changes with doModify, then refreshes
 * the node's display name and the window title. cancel ends the edit with cancelModify instead.
 */
package com.sybase.mobilink.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.mobilink.Carrier;
import com.sybase.mobilink.MLException;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesDialogController;
import com.sybase.sqlanywhere.plugin.SQLAnyBasePropertiesPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyException;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyTextField;
import com.sybase.util.SybCheckBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.Box;
import javax.swing.JSeparator;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * This is the class responsible for showing property dialog for the carriers
 * in SCC Mobilink plugin.
 *
 */
class CarrierProperties extends SQLAnyBasePropertiesDialogController
{ 
    /**
     * Tree node that wraps the carrier; it supplies the icon, the display name and the sibling set
     * that the name uniqueness check searches. It is nulled in releaseResources.
     */
    private CarrierBO _carrierBO;
    /**
     * Carrier being edited, taken from _carrierBO; its changes are pending between beginModify in
     * the constructor and doModify or cancelModify.
     */
    private Carrier   _carrier;



    /**
     * Show the carrier properties dialog.
     */
    static boolean showDialog(Window owner, CarrierBO carrierBO)
    {
        // The controller is installed before the title is set. The title pattern CARRIER_PROP_WINT
        // gets the node's display name as its only argument, and render's boolean result goes back
        // to the caller unchanged.
        final SCDialogSupport dialogSupport =
            Support.createDialogSupport(owner);

        // set the dialog's data members
        dialogSupport.setDialogController(
            new CarrierProperties(dialogSupport, carrierBO));

        // show the dialog
        dialogSupport.setTitle(MessageText.format(
            Support.getString("CARRIER_PROP_WINT"),
            new Object[] {carrierBO.getDisplayName()}));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }



    /**
     * Both outer fields are set before the pages are built, because each page's constructor calls
     * its _init, which reads CarrierProperties.this._carrier and _carrierBO.
     */
    private CarrierProperties(SCDialogSupport dialogSupport, 
        CarrierBO carrierBO)
    {
        // Two slots, one for each page created below.
        super(dialogSupport, new SCPageController[2]);

        this._carrierBO = carrierBO;
        // If this ran after the page constructors, their _init methods would read a null carrier.
        this._carrier   = carrierBO.getCarrier();

        // add the pages
        this._pageControllers[0] = new CarrierPropGeneralPage(dialogSupport);
        this._pageControllers[1] = new CarrierPropMiscellaneousPage(
            dialogSupport);

        // begin modifying the carrier
        this._carrier.beginModify();
    }



    // implementations of abstract base class methods

    public boolean deploy()
    {
        // The page deploy methods have stored the new values on the carrier by this point. A true
        // result from doModify renames and redisplays the node. On a false result the node is left
        // alone, but the modified flag is still cleared and the title is rebuilt.
        try
        {
            // modify the carrier
            if (this._carrier.doModify())
            {
                // re-display the carrier
                this._carrierBO.setDisplayName(this._carrier.getName());
                this._carrierBO.redisplay();
            }

            // clear the modified flag
            clearModified();

            // update the title
            this._dialogSupport.setTitle(MessageText.format(
                Support.getString("CARRIER_PROP_WINT"),
                new Object[] {this._carrierBO.getDisplayName()}));

            // return success
            return true;
        }
        catch (MLException mle)
        {
            // The error is shown with this dialog as parent. The modified flag is not cleared and
            // the carrier's edit is not cancelled, so the user can correct the values and deploy
            // again.
            Support.showMLException(getJDialog(), mle,
                Support.getString("CARRIER_ERRM_MODIFY_FAILED"));
            // A false result tells the caller that the changes were not committed.
            return false;
        }
    }



    /**
     * Discards the pending changes begun in the constructor; always returns true, so cancelling
     * never fails.
     */
    public boolean cancel()
    {
        // cancel the modify
        this._carrier.cancelModify();

        return true;
    }



    /**
     * The references are dropped before the base class releases its pages. After this, deploy or
     * cancel would dereference null fields.
     */
    public void releaseResources()
    {
        // release the business objects
        this._carrierBO = null;
        this._carrier   = null;

        super.releaseResources();
    }



    /**
     * General tab: name field, fixed type label, enabled check box and description area. It is the
     * single listener for all three editors and sets the modified flag on any change.
     */
    private class CarrierPropGeneralPage extends SQLAnyBasePropertiesPageController
        implements DocumentListener, ItemListener
    {
        // GUI components
        private SQLAnyLabel     _carrierIconLabel;
        private SQLAnyTextField _carrierNameTextField;
        /**
         * Caption for the type row; _typeLabel beside it shows the fixed LABL_CARRIER text and is
         * never updated.
         */
        private SQLAnyLabel     _typeTextLabel;
        private SQLAnyLabel     _typeLabel;
        private SybCheckBox     _enabledCheckBox;
        private SQLAnyLabel     _descriptionTextLabel;
        private SQLAnyTextArea  _descriptionTextArea;



        /**
         * Lays out seven grid rows: icon and name, separator, type, separator, enabled check box,
         * separator, description. The add arguments follow GridBagConstraints' constructor order,
         * so a width of 0 is REMAINDER and stretches a component to the end of its row.
         */
        private CarrierPropGeneralPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_GENERAL"));

            // create the components
            this._carrierIconLabel    = new SQLAnyLabel();
            this._carrierNameTextField = new SQLAnyTextField();

            // add the components to the general panel
            this._panel.add(this._carrierIconLabel, 0, 0, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
            // Width 0 (REMAINDER) with weightx 1.0 makes the name field take all the width the
            // icon leaves free.
            this._panel.add(this._carrierNameTextField, 1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            // Full-row separator, because its width is 0 and its fill is HORIZONTAL.
            this._panel.add(new JSeparator(), 0, 1, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            this._typeTextLabel = new SQLAnyLabel(
                Support.getString("LABC_TYPE"));
            this._typeLabel     = new SQLAnyLabel(
                Support.getString("LABL_CARRIER"));

            this._panel.add(this._typeTextLabel, 0, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);
            this._panel.add(this._typeLabel, 1, 2, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);
            this._panel.add(new JSeparator(), 0, 3, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            this._enabledCheckBox = new SybCheckBox(
                Support.getString("CARRIER_PROP_CHKB_ENABLED"));

            this._panel.add(this._enabledCheckBox, 0, 4, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_FIRST, 0, 0);

            this._panel.add(new JSeparator(), 0, 5, 0, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            this._descriptionTextArea = new SQLAnyTextArea();
            // The size is set on the scroll pane, not on the text area, because the scroll pane is
            // the component added to the panel below; the result is an initial viewport of 300 by
            // 100 pixels.
            this._descriptionTextArea.getScrollPane().setPreferredSize(
                new Dimension(300, 100));

            this._descriptionTextLabel = new SQLAnyLabel(
                Support.getString("CARRIER_PROP_LBCM_DESCRIPTION"));
            this._descriptionTextLabel.setLabelFor(
                this._descriptionTextArea);

            // NORTHWEST keeps the caption at the top of the description row as that row grows
            // taller.
            this._panel.add(this._descriptionTextLabel, 0, 6, 1, 1, 0.0, 0.0,
                GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, 
                SQLAnyPanelConstants.INSETS, 0, 0);
            // This is the only component on the tab with weighty 1.0 and fill BOTH, so resizing
            // the dialog gives all extra height to the description.
            this._panel.add(this._descriptionTextArea.getScrollPane(),
                1, 6, 1, 1, 1.0, 1.0, GridBagConstraints.WEST,
                GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS, 0, 0);

            // initialize the components
            _init();
        }



        /**
         * Fields are filled before the listeners are attached, so the initial setText and
         * setSelected calls do not mark a freshly opened dialog as modified.
         */
        private void _init()
        {
            // initialize the components
            this._carrierIconLabel.setIcon(
                CarrierProperties.this._carrierBO.getLargeImage());
            this._carrierNameTextField.setText(
                CarrierProperties.this._carrier.getName());
            this._enabledCheckBox.setSelected(
                CarrierProperties.this._carrier.isEnabled());
            this._descriptionTextArea.setText(
                CarrierProperties.this._carrier.getDescription());

            // add listeners
            this._carrierNameTextField.getDocument().addDocumentListener(this);
            // The same page object handles item events from the check box and document events from
            // both text components.
            this._enabledCheckBox.addItemListener(this);
            this._descriptionTextArea.getDocument().addDocumentListener(this);
        }



        // implementation of SCPageController interface

        public boolean verify()
        {
            // verify the carrier's name
            final String CARRIER_NAME = this._carrierNameTextField.getText()
                .trim();
            {
                // check whether the name was left blank
                if (this._carrierNameTextField.getText().trim().length() == 0)
                {
                    // A name of only spaces, such as "   ", trims to length 0. That input is
                    // rejected, focus returns to the field and verification fails.
                    Support.showError(getJDialog(),
                        Support.getString("CARRIER_ERRM_NAME_EMPTY"));
                    this._carrierNameTextField.requestFocusInWindow();
                    return false;
                }
                else if (!CARRIER_NAME.equals(
                    CarrierProperties.this._carrier.getName()))
                {
                    // The uniqueness lookup runs only when the trimmed name differs from the
                    // carrier's current name. Typing " Foo " for a carrier named "Foo" trims to
                    // "Foo", so no lookup is made and the carrier is not reported as a duplicate
                    // of itself.
                    try
                    {
                        // check whether the name is unique
                        if (CarrierProperties.this._carrierBO.getCarrierSetBO()
                            .getItem(CARRIER_NAME) != null)
                        {
                            // A non-null result means a sibling carrier in the same set already
                            // has this name.
                            Support.showError(getJDialog(),
                                Support.getString("CARRIER_ERRM_NAME_EXISTS"));
                            this._carrierNameTextField.requestFocusInWindow();
                            return false;
                        }
                    }
                    catch (SQLAnyException sqlae)
                    {
                        // If the lookup itself throws, the error is shown and the name counts as
                        // unverified.
                        Support.showSQLAnyException(getJDialog(), sqlae);
                        return false;
                    }
                }
            }

            // Reached only when the name is non-blank and either unchanged or not found in the
            // set.
            return true;
        }



        /**
         * Only sets values on the carrier; the commit happens in the dialog's deploy through
         * doModify. The name is trimmed, but the description is stored exactly as typed, including
         * surrounding whitespace.
         */
        public boolean deploy()
        {
            // change the carrier's properties
            CarrierProperties.this._carrier.setName(
                this._carrierNameTextField.getText().trim());
            CarrierProperties.this._carrier.setEnabled(
                this._enabledCheckBox.isSelected());
            CarrierProperties.this._carrier.setDescription(
                this._descriptionTextArea.getText());

            return true;
        }



        public void showHelp()
        {
            // Opens the help topic for this tab under the key shown.
            Support.showHelpIndex("HELP_ML_CARRIER_PROP_GENERAL",
                this._dialogSupport);
        }



        /**
         * Listeners must be removed while the component fields are still non-null; a second call
         * would dereference the nulled fields.
         */
        public void releaseResources()
        {
            // remove the listeners
            this._carrierNameTextField.getDocument().removeDocumentListener(
                this);
            this._enabledCheckBox.removeItemListener(this);
            this._descriptionTextArea.getDocument().removeDocumentListener(
                this);

            // release the components
            this._carrierIconLabel    = null;
            this._carrierNameTextField = null;
            this._typeTextLabel        = null;
            this._typeLabel            = null;
            this._enabledCheckBox      = null;
            this._descriptionTextLabel = null;
            this._descriptionTextArea  = null;

            super.releaseResources();
        }



        // implementation of DocumentListener methods

        public void changedUpdate(DocumentEvent documentEvent)
        {
            // All three document events and the check box event set the flag, so any edit counts,
            // even one that restores the original text.
            setModified(true);
        }



        public void insertUpdate(DocumentEvent documentEvent)
        {
            setModified(true);
        }



        public void removeUpdate(DocumentEvent documentEvent)
        {
            setModified(true);
        }



        // implementation of ItemListener methods

        public void itemStateChanged(ItemEvent itemEvent)
        {
            setModified(true);
        }
    }



    /**
     * Miscellaneous tab: a network provider ID group and an SMTP group holding the SMS email user
     * prefix and domain. This class defines no verify of its own.
     */
    private class CarrierPropMiscellaneousPage
        extends SQLAnyBasePropertiesPageController
        implements DocumentListener
    {
        // GUI components
        private SQLAnyGroupBoxGridBagPanel _identificationPanel;
        private SQLAnyLabel                _networkProviderIdTextLabel;
        private SQLAnyTextField            _networkProviderIdTextField;

        private SQLAnyGroupBoxGridBagPanel _smtpPanel;
        private SQLAnyLabel                _userPrefixTextLabel;
        private SQLAnyTextField            _userPrefixTextField;
        private SQLAnyLabel                _domainTextLabel;
        private SQLAnyTextField            _domainTextField;



        private CarrierPropMiscellaneousPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, Support.getString("TABP_MISCELLANEOUS"));

            // create the components
            this._identificationPanel = new SQLAnyGroupBoxGridBagPanel(
                Support.getString("GRPB_IDENTIFICATION"));
            this._networkProviderIdTextField =
                new SQLAnyTextField();

            this._networkProviderIdTextLabel = new SQLAnyLabel(
                Support.getString("CARRIER_PROP_LBCM_NETWORK_PROVIDER_ID"));
            this._networkProviderIdTextLabel.setLabelFor(
                this._networkProviderIdTextField);

            // add the components to the identification panel
            this._identificationPanel.add(this._networkProviderIdTextLabel,
                0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // Width 0 (REMAINDER) with weightx 1.0 stretches the field across the rest of the
            // group box row.
            this._identificationPanel.add(this._networkProviderIdTextField,
                1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // add the identification panel to this panel
            this._panel.add(this._identificationPanel, 0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // create the components
            this._smtpPanel = new SQLAnyGroupBoxGridBagPanel(
                Support.getString("GRPB_SMTP"));
            this._userPrefixTextField = new SQLAnyTextField();
            this._userPrefixTextLabel =
                new SQLAnyLabel(
                    Support.getString("CARRIER_PROP_LBCM_USER_PREFIX"));
            this._userPrefixTextLabel.setLabelFor(this._userPrefixTextField);

            // add the components to the SMTP panel
            this._smtpPanel.add(this._userPrefixTextLabel, 0, 0, 1, 1,
                0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
            this._smtpPanel.add(this._userPrefixTextField, 1, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            this._domainTextField = new SQLAnyTextField();
            this._domainTextLabel = new SQLAnyLabel(
                Support.getString("CARRIER_PROP_LBCM_DOMAIN"));
            this._domainTextLabel.setLabelFor(this._domainTextField);

            // add the components to the SMTP panel
            this._smtpPanel.add(this._domainTextLabel, 0, 1, 1, 1, 0.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS, 0, 0);
            this._smtpPanel.add(this._domainTextField, 1, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // add the SMTP panel to this panel
            this._panel.add(this._smtpPanel, 0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            // The glue in row 2 has weights 1.0 and fill BOTH, so it absorbs all extra height when
            // the dialog grows. That keeps the two group boxes packed at the top.
            this._panel.add(Box.createGlue(), 0, 2, 0, 0, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // initialize the components
            _init();
        }



        /**
         * As on the general tab, values are loaded before the listeners are attached, so opening
         * the dialog does not set the modified flag.
         */
        private void _init()
        {
            // initialize the components
            this._networkProviderIdTextField.setText(CarrierProperties.this._carrier
                .getNetworkProviderId());
            this._userPrefixTextField.setText(
                CarrierProperties.this._carrier.getSMSEmailUserPrefix());
            this._domainTextField.setText(CarrierProperties.this._carrier.getSMSEmailDomain());

            // add listeners
            this._networkProviderIdTextField.getDocument().addDocumentListener(
                this);
            this._userPrefixTextField.getDocument().addDocumentListener(this);
            this._domainTextField.getDocument().addDocumentListener(this);
        }



        /**
         * All three values are trimmed before being set; a field of only spaces is stored as an
         * empty string.
         */
        public boolean deploy()
        {
            // change the carrier's properties
            CarrierProperties.this._carrier.setNetworkProviderId
                (this._networkProviderIdTextField.getText().trim());
            CarrierProperties.this._carrier.setSMSEmailUserPrefix(
                this._userPrefixTextField.getText().trim());
            CarrierProperties.this._carrier.setSMSEmailDomain(
                this._domainTextField.getText().trim());

            return true;
        }



        public void showHelp()
        {
            Support.showHelpIndex("HELP_ML_CARRIER_PROP_MISCELLANEOUS",
                this._dialogSupport);
        }



        /**
         * Listeners are detached before the fields are nulled, so this must run only once.
         */
        public void releaseResources()
        {
            // remove the listeners
            this._networkProviderIdTextField.getDocument()
                .removeDocumentListener(this);
            this._userPrefixTextField.getDocument().removeDocumentListener(
                this);
            this._domainTextField.getDocument().removeDocumentListener(this);

            // release the components
            this._identificationPanel                      = null;
            this._networkProviderIdTextLabel = null;
            this._networkProviderIdTextField  = null;
            this._smtpPanel                           = null;
            this._userPrefixTextLabel               = null;
            this._userPrefixTextField                 = null;
            this._domainTextLabel                     = null;
            this._domainTextField                      = null;

            super.releaseResources();
        }



        // implementation of DocumentListener methods

        public void changedUpdate(DocumentEvent documentEvent)
        {
            // Any insert, remove or attribute change in any of the three fields marks the tab
            // modified.
            setModified(true);
        }



        public void insertUpdate(DocumentEvent documentEvent)
        {
            setModified(true);
        }



        public void removeUpdate(DocumentEvent documentEvent)
        {
            setModified(true);
        }
    }
}
