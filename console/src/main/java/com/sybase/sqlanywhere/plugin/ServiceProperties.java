/*
 * Builds a modal, resizable properties dialog for one service, with general, configuration,
 * account and dependencies pages that all read from and write to a single shared Service object
 * taken from the ServiceBO. The outer controller refreshes that object with getAllInfo before it
 * builds the pages, because each page constructor fills its widgets from it at once through _init
 * and only then attaches listeners, so loading values does not mark a page modified. Each page's
 * verify checks its own inputs, and its deploy copies widget values back into the Service. The
 * outer deploy then commits everything with setAllInfo, reports any failure, and refreshes the
 * service set's dynamic values either way. Edits reach setModified through listeners, which on
 * Vista also re-enables the OK button that onSetActive and clearModified disable.
 */
package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.sqlanywhere.util.MessageText;
import com.sybase.sqlanywhere.util.SQLAnyButtonGroup;
import com.sybase.sqlanywhere.util.SQLAnyComboBox;
import com.sybase.sqlanywhere.util.SQLAnyGroupBoxGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyIconTextUserData;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.sqlanywhere.util.SQLAnyPasswordField;
import com.sybase.sqlanywhere.util.SQLAnyTable;
import com.sybase.sqlanywhere.util.SQLAnyTableColumnInfo;
import com.sybase.sqlanywhere.util.SQLAnyTextArea;
import com.sybase.sqlanywhere.util.SQLAnyUtils;
import com.sybase.sqlanywhere.util.Service;
import com.sybase.sqlanywhere.util.ServiceException;
import com.sybase.sqlanywhere.util.ServiceUtils;
import com.sybase.util.Fortify;
import com.sybase.util.Platform;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JSeparator;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.text.JTextComponent;

/**
 * This class implements the "Properties" dialog that allows the user to modify the properties of a service.
 * It holds the general, configuration, account and dependencies pages and writes their changes to the
 * service when the dialog is deployed.
 */
class ServiceProperties extends SQLAnyBasePropertiesDialogController
{
    /**
     * Prefix that the account page strips from a stored account name before showing it. Its two
     * characters match the substring(2) call there, so .\svcuser is shown as svcuser.
     */
    private static final String STR_DOT_BACKSLASH = ".\\";

    /**
     * Business object for the edited service. It supplies the display name, icons and status text
     * that the general page shows, and it builds error messages for failed deploys.
     */
    private ServiceBO _serviceBO;
    /**
     * The live Service shared by all four pages: each _init reads from it, each page deploy writes
     * into it, and the outer deploy commits it with setAllInfo.
     */
    private Service _service;
    /**
     * Owner set whose dynamic values are refreshed after every deploy attempt, whether it succeeds
     * or fails.
     */
    private ServiceSetBO _serviceSetBO;

    /**
     * The constructor is private. Call showDialog() to open the dialog.
     */
    private ServiceProperties(final SCDialogSupport dialogSupport, final ServiceBO serviceBO)
    {
        // The base controller receives a four-slot array, and the constructor fills every slot
        // below with one page each.
        super(dialogSupport, new SCPageController[4]);

        // Always use the live Service object.
        _serviceBO = serviceBO;
        _service = serviceBO.getService();
        _serviceSetBO = _serviceBO.getServiceSetBO();

        // Make sure we're getting fresh information.
        _service.getAllInfo();

        // The pages must be created after getAllInfo, because every page constructor calls its
        // _init, which reads the Service immediately.
        _pageControllers[0] = new ServicePropGeneralPage(dialogSupport);
        _pageControllers[1] = new ServicePropConfigurationPage(dialogSupport);
        _pageControllers[2] = new ServicePropAccountPage(dialogSupport);
        _pageControllers[3] = new ServicePropDependenciesPage(dialogSupport);
    }

    /**
     * Opens this dialog.
     */
    static boolean showDialog(final Window parent, final ServiceBO serviceBO)
    {
        final SCDialogSupport dialogSupport = SQLAnySupport.createDialogSupport(parent, true);

        // The controller, and with it every page, is built before the title and buttons are set.
        // The title uses the ServiceBO display name, and the value from render is returned to the
        // caller unchanged.
        dialogSupport.setDialogController(new ServiceProperties(dialogSupport, serviceBO));
        dialogSupport.setTitle(MessageText.format(SQLAnySupport.getString("SERVICE_PROP_WINT"), serviceBO.getDisplayName()));
        dialogSupport.setResizable(true);
        dialogSupport.setStandardButtons(true);
        dialogSupport.setModal(true);
        return dialogSupport.render();
    }

    /**
     * Writes all the updates to the service object. Failures are reported to the user and keep the
     * dialog open.
     * 
     * @return
     *          <code>true</code> if the deploy was successful or <code>false</code> if the deploy was not
     *          successful and the dialog should remain open.
     */
    @Override
    public boolean deploy()
    {
        // setAllInfo sends whatever values the pages' deploy methods have placed on _service.
        // clearModified runs only if setAllInfo does not throw, so after a failure the pages keep
        // their modified state.
        try
        {
            _service.setAllInfo();
            clearModified();
        }
        catch (final ServiceException exc)
        {
            // Error ID -4 is shown with the generic modify-failed text. Any other ID is turned
            // into a message by ServiceBO.getErrorMessage for this service, and both cases attach
            // the exception details.
            if (exc.getErrorID() == -4)
            {
                SQLAnySupport.showDetailsError(getJDialog(), exc, SQLAnySupport.getString("SERVICE_ERRM_MODIFY_FAILED"));
            }
            else
            {
                SQLAnySupport.showDetailsError(getJDialog(), exc, ServiceBO.getErrorMessage(_service, exc.getErrorID()));
            }
            return false;
        }
        finally
        {
            // Runs on success and on failure alike, so the service set's dynamic values are
            // refreshed whatever setAllInfo did.
            _serviceSetBO._updateDynamicValues();
        }

        return true;
    }

    @Override
    public void clearModified()
    {
        // On Vista, the OK button is disabled again after a successful apply. The pages' setModified
        // re-enables it on the next edit. Unlike the pages, this path does not check the button
        // for null.
        if (Platform.isVista())
        {
            final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
            // Disable the Apply button
            okButton.setEnabled(false);
        }

        super.clearModified();
    }

    @Override
    public void releaseResources()
    {
        // Drops the outer references before the base class releases the rest, so nothing in this
        // controller may use _serviceBO, _service or _serviceSetBO afterwards.
        _serviceBO = null;
        _service = null;
        _serviceSetBO = null;
        super.releaseResources();
    }


    /**
     * Shows the service's icon, name, type and status as read-only labels and offers three startup
     * choices. Only the startup choice is written back in deploy.
     */
    private class ServicePropGeneralPage extends SQLAnyBasePropertiesPageController implements ItemListener
    {
        private SybLabel _serviceIconLabel;
        private SybLabel _serviceNameLabel;
        private SybLabel _typeTextLabel;
        private SybLabel _typeLabel;
        private SybLabel _serviceTypeTextLabel;
        private SybLabel _serviceTypeLabel;
        private SybLabel _statusTextLabel;
        private SybLabel _statusLabel;
        private SybLabel _startupTypeTextLabel;
        private SybRadioButton _automaticRadioButton;
        private SybRadioButton _manualRadioButton;
        private SybRadioButton _disabledRadioButton;

        /**
         * Starts true and becomes false after the first Vista activation has disabled OK. On other
         * platforms it stays true, since the check never passes there.
         */
        private boolean _firstTime = true;

        private ServicePropGeneralPage(final SCDialogSupport dialogSupport)
        {
            super(dialogSupport, SQLAnySupport.getString("TABP_GENERAL"));

            _serviceIconLabel = new SybLabel();
            _serviceNameLabel = new SybLabel();
            // The add arguments follow the GridBagConstraints constructor order: grid x, grid y,
            // width, height, weight x, weight y, anchor, fill, insets and padding. A width of 0
            // equals GridBagConstraints.REMAINDER, so the name label takes the rest of its row.
            _panel.add(_serviceIconLabel, 0, 0, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_serviceNameLabel, 1, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // The separator has width REMAINDER and fills horizontally, so it spans every column
            // of row 1.
            _panel.add(new JSeparator(), 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _typeTextLabel = new SybLabel(SQLAnySupport.getString("LABC_TYPE"));
            _typeLabel = new SybLabel(SQLAnySupport.getString("LABL_SERVICE"));
            _panel.add(_typeTextLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_typeLabel, 1, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _serviceTypeTextLabel = new SybLabel(SQLAnySupport.getString("LABC_SERVICE_TYPE"));
            _serviceTypeLabel = new SybLabel();
            _panel.add(_serviceTypeTextLabel, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_serviceTypeLabel, 1, 3, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _panel.add(new JSeparator(), 0, 4, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            _statusTextLabel = new SybLabel(SQLAnySupport.getString("LABC_STATUS"));
            _statusLabel = new SybLabel();
            _panel.add(_statusTextLabel, 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_statusLabel, 1, 5, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _startupTypeTextLabel = new SybLabel(SQLAnySupport.getString("LABC_STARTUP_TYPE"));
            _automaticRadioButton = new SybRadioButton(SQLAnySupport.getString("SERVICE_PROP_RADB_AUTOMATIC"));
            _manualRadioButton = new SybRadioButton(SQLAnySupport.getString("SERVICE_PROP_RADB_MANUAL"));
            _disabledRadioButton = new SybRadioButton(SQLAnySupport.getString("SERVICE_PROP_RADB_DISABLED"));
            // Grouping the three buttons makes them mutually exclusive, so at most one startup
            // choice is selected at a time.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
            {
                _automaticRadioButton,
                _manualRadioButton,
                _disabledRadioButton
            });
            _panel.add(_startupTypeTextLabel, 0, 6, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_automaticRadioButton, 1, 6, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_FIRST, 0, 0);
            _panel.add(_manualRadioButton, 1, 7, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_MIDDLE, 0, 0);
            _panel.add(_disabledRadioButton, 1, 8, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            // Glue in the last row has weight 1 in both directions and fills both ways. It absorbs
            // spare space so the rows above stay packed at the top when the dialog is resized.
            _panel.add(Box.createGlue(), 0, 9, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // Initialize the widget contents
            _init();
        }

        private void _init()
        {
            // The labels are filled once here, and nothing in this page updates them again while
            // the dialog is open.
            _serviceIconLabel.setIcon(_serviceBO.getLargeImage());
            _serviceNameLabel.setText(_serviceBO.getDisplayName());
            _serviceTypeLabel.setText(_serviceBO.getDisplayServiceType(true));
            _statusLabel.setText(_serviceBO.getDisplayStatus(true));
            // The AUTOMATIC, MANUAL and DISABLED startup codes map to the three buttons, and
            // deploy writes back the same codes. For any other value no button is selected, and
            // deploy then leaves the startup unchanged.
            switch (_service.getServiceStartup())
            {
                case Service.AUTOMATIC:
                    _automaticRadioButton.setSelected(true);
                    break;

                case Service.MANUAL:
                    _manualRadioButton.setSelected(true);
                    break;

                case Service.DISABLED:
                    _disabledRadioButton.setSelected(true);
                    break;
            }

            // Listeners are attached only after the stored startup type is selected, so loading it
            // does not fire itemStateChanged and mark the page modified.
            _automaticRadioButton.addItemListener(this);
            _manualRadioButton.addItemListener(this);
            _disabledRadioButton.addItemListener(this);
        }

        //-----------------------------------------------------------------
        // Interface SCPageController
        //-----------------------------------------------------------------

        @Override
        public boolean deploy()
        {
            // The first selected button decides which value is passed to setServiceStartup. The
            // page has no verify of its own here and always reports success.
            if (_automaticRadioButton.isSelected())
            {
                _service.setServiceStartup(2);
            }
            else if (_manualRadioButton.isSelected())
            {
                _service.setServiceStartup(3);
            }
            else if (_disabledRadioButton.isSelected())
            {
                _service.setServiceStartup(4);
            }

            return true;
        }


        @Override
        public boolean onSetActive()
        {
            // On Vista, the OK button is disabled the first time this page is shown, so it starts off
            // until something is edited. _firstTime keeps later tab switches from disabling it
            // again.
            if (_firstTime && Platform.isVista())
            {
                _firstTime = false;

                final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
                if (okButton != null)
                    okButton.setEnabled(false);
            }

            // The base class still decides the activation result; the Vista step only adjusts the
            // OK button beforehand.
            return super.onSetActive();
        }

        @Override
        public void setModified(boolean modified)
        {
            // On Vista, the OK button is re-enabled only when a change is reported. Clearing the
            // modified flag never enables it.
            if (Platform.isVista() && modified)
            {
                // Enable the Apply button
                final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
                if (okButton != null)
                    okButton.setEnabled(true);
            }

            // The base modified flag is updated on every call, on every platform, for both true
            // and false.
            super.setModified(modified);
        }

        @Override
        public void showHelp()
        {
            // Each page opens its own help topic, keyed by the string passed here.
            SQLAnySupport.showHelpIndex("HELP_SQLANY_SERVICE_PROP_GENERAL", _dialogSupport);
        }

        @Override
        public void releaseResources()
        {
            // Listeners are removed while the button fields are still set, because
            // removeItemListener needs the live buttons. The fields are nulled only afterwards,
            // and the page must not receive events after this.
            _automaticRadioButton.removeItemListener(this);
            _manualRadioButton.removeItemListener(this);
            _disabledRadioButton.removeItemListener(this);
            _serviceIconLabel = null;
            _serviceNameLabel = null;
            _typeTextLabel = null;
            _typeLabel = null;
            _serviceTypeTextLabel = null;
            _serviceTypeLabel = null;
            _statusTextLabel = null;
            _statusLabel = null;
            _startupTypeTextLabel = null;
            _automaticRadioButton = null;
            _manualRadioButton = null;
            _disabledRadioButton = null;
            super.releaseResources();
        }

        //-----------------------------------------------------------------
        // Interface ItemListener
        //-----------------------------------------------------------------

        @Override
        public void itemStateChanged(final ItemEvent evt)
        {
            // A change of startup choice fires for both the deselected and the newly selected
            // button, so this may run twice per click. Each call only enables OK on Vista and
            // passes true to the base class, so the repeat does no harm.
            setModified(true);
        }

    } // ServicePropGeneralPage


    /**
     * Edits the path of the service executable and its parameter text. verify requires the path to
     * name an existing file, and deploy stores both values trimmed.
     */
    private class ServicePropConfigurationPage extends SQLAnyBasePropertiesPageController implements DocumentListener
    {
        private SybLabel _executableTextLabel;
        private SybLabel _fileNameTextLabel;
        private SQLAnyFileNameEditor _fileNameEditor;
        private SybLabel _parametersTextLabel;
        private SQLAnyTextArea _parametersTextArea;

        private ServicePropConfigurationPage(final SCDialogSupport dialogSupport)
        {
            super(dialogSupport, SQLAnySupport.getString("TABP_CONFIGURATION"));

            _executableTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_SENC_EXECUTABLE"));
            _panel.add(_executableTextLabel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _fileNameEditor = new SQLAnyFileNameEditor(SQLAnySupport.getString("SERVICE_PROP_BTTE_BROWSE"), 3,
                true, 8L);
            // The preferred width is set on the editor's own text field, which is also the
            // component that the label, the focus request and getFileName work through.
            _fileNameEditor.getTextField().setPreferredWidth(250);
            _fileNameTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_LBCM_FILE_NAME"));
            // setLabelFor ties the label's mnemonic and accessibility name to the path text field
            // rather than to the whole editor.
            _fileNameTextLabel.setLabelFor(_fileNameEditor.getTextField());
            _fileNameEditor.alignLeftLabel(_fileNameTextLabel);
            _panel.add(_fileNameTextLabel, 0, 1, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);
            // The editor has horizontal weight 1 and horizontal fill, so it widens with the
            // dialog. Its insets are none because the editor is a composite that holds its own
            // spacing.
            _panel.add(_fileNameEditor, 1, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS_NONE,
                0, 0);

            _parametersTextArea = new SQLAnyTextArea();
            // The preferred size goes on the scroll pane rather than the text area, because the
            // scroll pane is the component placed in the panel.
            _parametersTextArea.getScrollPane().setPreferredSize(new Dimension(250, 100));
            _parametersTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_LBCM_PARAMETERS"));
            _parametersTextLabel.setLabelFor(_parametersTextArea);
            _panel.add(_parametersTextLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0,
                0);
            // The parameters area takes weight 1 in both directions and fills both ways, so it
            // takes all extra space when the dialog is resized.
            _panel.add(_parametersTextArea.getScrollPane(), 1, 2, 0, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // Initialize the widget contents
            _init();
        }

        private void _init()
        {
            _fileNameEditor.setDialogSupport(_dialogSupport);
            // Both values are loaded before the document listeners are added, so filling the
            // fields does not mark the page modified.
            _fileNameEditor.setFileName(_service.getPath());
            _parametersTextArea.setText(_service.getParameters());
            _fileNameEditor.addDocumentListener(this);
            _parametersTextArea.getDocument().addDocumentListener(this);
        }

        //-----------------------------------------------------------------
        // Interface SCPageController
        //-----------------------------------------------------------------

        @Override
        public boolean verify()
        {
            // The file name is trimmed and then passed through Fortify.cleanse, and that result is
            // both the one tested for existence and the one shown in the error text.
            String fileName = _fileNameEditor.getFileName().trim();
            fileName = Fortify.cleanse(fileName);
            if (!SQLAnyUtils.isExistingFile(fileName))
            {
                SQLAnySupport.showError(getJDialog(), MessageText.format(SQLAnySupport.getString("ERRM_FILE_DOES_NOT_EXIST"), fileName));
                // Focus returns to the path text field so the user can correct it, and returning
                // false stops the dialog from deploying.
                _fileNameEditor.getTextField().requestFocusInWindow();
                return false;
            }

            return true;
        }

        @Override
        public boolean deploy()
        {
            // The values are stored trimmed, so surrounding spaces in either field are dropped;
            // for example, "  abc " is stored as "abc".
            _service.setPath(_fileNameEditor.getFileName().trim());
            _service.setParameters(_parametersTextArea.getText().trim());
            return true;
        }

        @Override
        public void setModified(boolean modified)
        {
            // Same Vista OK-button handling as the general page: only a true argument enables OK,
            // and a missing button is skipped.
            if (Platform.isVista() && modified)
            {
                // Enable the Apply button
                final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
                if (okButton != null)
                    okButton.setEnabled(true);
            }

            super.setModified(modified);
        }

        @Override
        public void showHelp()
        {
            SQLAnySupport.showHelpIndex("HELP_SQLANY_SERVICE_PROP_CONFIGURATION", _dialogSupport);
        }

        @Override
        public void releaseResources()
        {
            // The document listeners are detached through the still-set fields before those fields
            // are nulled.
            _fileNameEditor.removeDocumentListener(this);
            _parametersTextArea.getDocument().removeDocumentListener(this);
            _executableTextLabel = null;
            _fileNameTextLabel = null;
            _fileNameEditor = null;
            _parametersTextLabel = null;
            _parametersTextArea = null;
            super.releaseResources();
        }

        //-----------------------------------------------------------------
        // Interface DocumentListener
        //-----------------------------------------------------------------

        @Override
        public void changedUpdate(final DocumentEvent evt)
        {
            // Any insert, removal or attribute change in either the path document or the
            // parameters document marks the page modified.
            setModified(true);
        }

        @Override
        public void insertUpdate(final DocumentEvent evt)
        {
            setModified(true);
        }

        @Override
        public void removeUpdate(final DocumentEvent evt)
        {
            setModified(true);
        }

    } // ServicePropConfigurationPage


    /**
     * Chooses between the LocalSystem account, with an interact flag, and a named account with a
     * password. verify may grant the named user the logon right and checks that the two password
     * fields match, and deploy writes the account, interact flag and password together.
     */
    private class ServicePropAccountPage extends SQLAnyBasePropertiesPageController implements ItemListener, DocumentListener
    {
        private SybLabel _accountTextLabel;
        private SybRadioButton _localAccountRadioButton;
        private SybCheckBox _allowToInteractCheckBox;
        private SybRadioButton _otherAccountRadioButton;
        /**
         * An editable combo, so the user may pick a listed user or type any name. Its editor's
         * text component is what _init fills and what the document listener watches.
         */
        private SQLAnyComboBox<String> _otherAccountComboBox;
        private SybLabel _passwordTextLabel;
        private SQLAnyPasswordField _passwordTextField;
        private SybLabel _confirmPasswordTextLabel;
        private SQLAnyPasswordField _confirmPasswordTextField;

        private ServicePropAccountPage(final SCDialogSupport dialogSupport)
        {
            super(dialogSupport, SQLAnySupport.getString("TABP_ACCOUNT"));

            _accountTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_SENC_ACCOUNT"));
            _panel.add(_accountTextLabel, 0, 0, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0, 0);

            _localAccountRadioButton = new SybRadioButton(SQLAnySupport.getString("SERVICE_PROP_RADB_LOCAL"));
            _panel.add(_localAccountRadioButton, 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0,
                0);

            _allowToInteractCheckBox = new SybCheckBox(SQLAnySupport.getString("SERVICE_PROP_CHKB_ALLOW_TO_INTERACT"));
            _panel.add(_allowToInteractCheckBox, 0, 2, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT_LAST, 0, 0);

            _otherAccountRadioButton = new SybRadioButton(SQLAnySupport.getString("SERVICE_PROP_RADC_OTHER"));
            _panel.add(_otherAccountRadioButton, 0, 3, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS, 0,
                0);
            _otherAccountComboBox = new SQLAnyComboBox<String>();
            _otherAccountComboBox.setEditable(true);
            _panel.add(_otherAccountComboBox, 1, 3, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            _passwordTextField = new SQLAnyPasswordField();
            _passwordTextField.setPreferredWidth(200);
            _passwordTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_LBCM_PWD"));
            _passwordTextLabel.setLabelFor(_passwordTextField);
            _panel.add(_passwordTextLabel, 0, 4, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_passwordTextField, 1, 4, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            _confirmPasswordTextField = new SQLAnyPasswordField();
            _confirmPasswordTextField.setPreferredWidth(200);
            _confirmPasswordTextLabel = new SybLabel(SQLAnySupport.getString("SERVICE_PROP_LBCM_CONFIRM_PWD"));
            _confirmPasswordTextLabel.setLabelFor(_confirmPasswordTextField);
            _panel.add(_confirmPasswordTextLabel, 0, 5, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _panel.add(_confirmPasswordTextField, 1, 5, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);

            // The two account buttons are grouped, and _init always selects one of them, so
            // exactly one is selected once the page is built.
            SQLAnyButtonGroup.createButtonGroup(new SybRadioButton[]
            {
                _localAccountRadioButton,
                _otherAccountRadioButton
            });

            // The glue row absorbs spare height so the account controls stay at the top.
            _panel.add(Box.createGlue(), 0, 6, 0, 1, 1, 1, GridBagConstraints.CENTER, GridBagConstraints.BOTH, SQLAnyPanelConstants.INSETS_NONE, 0,
                0);

            // Initialize the widget contents
            _init();
        }

        private void _init()
        {
            // Each list element is cast to String as it is added. A null list leaves the combo
            // without items, but it stays editable for a typed name.
            Vector usersList = ServiceUtils.getUsersList();
            if (usersList != null)
            {
                final Iterator it = usersList.iterator();
                while (it.hasNext())
                {
                    _otherAccountComboBox.addItem((String) it.next());
                }
            }

            // The comparison is exact and case-sensitive, so any other value, including a
            // different spelling of LocalSystem, is treated as a named account.
            String account = _service.getAccount();
            if (account.equals("LocalSystem"))
            {
                _localAccountRadioButton.setSelected(true);
                // The interact flag is loaded only for LocalSystem, and for a named account the
                // checkbox keeps its default unselected state.
                _allowToInteractCheckBox.setSelected(_service.getInteract());
            }
            else
            {
                // Show local accounts without the ".\" prefix.
                _otherAccountRadioButton.setSelected(true);
                // Names without the prefix are shown as stored.
                if (account.startsWith(STR_DOT_BACKSLASH))
                    account = account.substring(2);
                ((JTextComponent) _otherAccountComboBox.getEditor().getEditorComponent()).setText(account);
            }

            // Listeners are added after all values are loaded, so the initial selection and text
            // do not mark the page modified.
            _localAccountRadioButton.addItemListener(this);
            _allowToInteractCheckBox.addItemListener(this);
            _otherAccountRadioButton.addItemListener(this);
            ((JTextComponent) _otherAccountComboBox.getEditor().getEditorComponent()).getDocument().addDocumentListener(this);
            _passwordTextField.getDocument().addDocumentListener(this);
            _confirmPasswordTextField.getDocument().addDocumentListener(this);
        }

        //-----------------------------------------------------------------
        // Interface SCPageController
        //-----------------------------------------------------------------

        @Override
        public void enableComponents()
        {
            // Called when either account button toggles. The combo and both password fields are
            // enabled only for a named account, and disabled fields keep whatever text they hold.
            final boolean localAccountSelected = _localAccountRadioButton.isSelected();

            // "Allow service to interact" is never enabled on Windows Vista
            _allowToInteractCheckBox.setEnabled(localAccountSelected && !Platform.isVista());
            _otherAccountComboBox.setEnabled(!localAccountSelected);
            _passwordTextLabel.setEnabled(!localAccountSelected);
            _passwordTextField.setEnabled(!localAccountSelected);
            _confirmPasswordTextLabel.setEnabled(!localAccountSelected);
            _confirmPasswordTextField.setEnabled(!localAccountSelected);
        }

        @Override
        public boolean verify()
        {
            // Make sure that the user the service should run from has the
            // right to logon as a service. If it doesn't, ask the user to
            // grant it.
            if (_otherAccountRadioButton.isSelected())
            {
                // The trimmed name is used for both the privilege check and the grant, matching
                // the trimmed text that deploy later stores as the account.
                final String userName = _otherAccountComboBox.getSelectedString().trim();
                if (!ServiceUtils.userHasLogonPrivilege(userName))
                {
                    // A return of 0 takes the grant path, and any other answer fails verification
                    // with no further message. A failed grant shows an error, while a successful
                    // one continues on to the password check.
                    if (SQLAnySupport.showQuestionYesNo(getJDialog(), SQLAnySupport.getString("SERVICE_PROP_QUES_GRANT_PRIVILEGE")) == 0)
                    {
                        if (!ServiceUtils.grantLogonPrivilege(userName))
                        {
                            SQLAnySupport.showError(getJDialog(), SQLAnySupport.getString("SERVICE_ERRM_GRANT_FAILED"));
                            return false;
                        }
                    }
                    else
                    {
                        return false;
                    }
                }

                // Make sure that the password and the confirmed password fields match.
                if (!_confirmPasswordTextField.getPasswordString().equals(_passwordTextField.getPasswordString()))
                {
                    // Two empty fields count as matching. On a mismatch, focus goes to the first
                    // password field.
                    SQLAnySupport.showError(getJDialog(), SQLAnySupport.getString("ERRM_PWD_CONFIRM_FAILED"));
                    _passwordTextField.requestFocusInWindow();
                    return false;
                }
            }

            // With LocalSystem selected, every check is skipped and verification passes.
            return true;
        }

        @Override
        public boolean deploy()
        {
            // For LocalSystem the password is set to an empty string and the checkbox value is
            // stored. On Vista that checkbox cannot be changed, so the value loaded in _init is
            // written back.
            if (_localAccountRadioButton.isSelected())
            {
                _service.setAccount("LocalSystem");
                _service.setInteract(_allowToInteractCheckBox.isSelected());
                _service.setPassword("");
            }
            else
            {
                // For a named account, interact is forced to false and the password comes from the
                // first field only, since verify has already matched it against the confirmation.
                _service.setAccount(_otherAccountComboBox.getSelectedString().trim());
                _service.setInteract(false);
                _service.setPassword(_passwordTextField.getPasswordString());
            }

            return true;
        }

        @Override
        public void setModified(boolean modified)
        {
            // Same Vista OK-button handling as the other pages: only a true argument enables OK.
            if (Platform.isVista() && modified)
            {
                // Enable the Apply button
                final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
                if (okButton != null)
                    okButton.setEnabled(true);
            }

            super.setModified(modified);
        }

        @Override
        public void showHelp()
        {
            SQLAnySupport.showHelpIndex("HELP_SQLANY_SERVICE_PROP_ACCOUNT", _dialogSupport);
        }

        @Override
        public void releaseResources()
        {
            // Every listener added in _init is removed, including the one on the combo editor's
            // document, before the fields are nulled.
            _localAccountRadioButton.removeItemListener(this);
            _allowToInteractCheckBox.removeItemListener(this);
            _otherAccountRadioButton.removeItemListener(this);
            ((JTextComponent) _otherAccountComboBox.getEditor().getEditorComponent()).getDocument().removeDocumentListener(this);
            _passwordTextField.getDocument().removeDocumentListener(this);
            _confirmPasswordTextField.getDocument().removeDocumentListener(this);
            _accountTextLabel = null;
            _localAccountRadioButton = null;
            _allowToInteractCheckBox = null;
            _otherAccountRadioButton = null;
            _otherAccountComboBox = null;
            _passwordTextLabel = null;
            _passwordTextField = null;
            _confirmPasswordTextLabel = null;
            _confirmPasswordTextField = null;
            super.releaseResources();
        }

        //-----------------------------------------------------------------
        // Interface ItemListener
        //-----------------------------------------------------------------

        @Override
        public void itemStateChanged(final ItemEvent evt)
        {
            // The interact checkbox only marks the page modified. The two account buttons also
            // rerun enableComponents so the dependent fields follow the selection.
            final Object source = evt.getSource();
            if (source == _localAccountRadioButton || source == _otherAccountRadioButton)
            {
                enableComponents();
            }

            setModified(true);
        }

        //-----------------------------------------------------------------
        // Interface DocumentListener
        //-----------------------------------------------------------------

        @Override
        public void changedUpdate(final DocumentEvent evt)
        {
            // Fires for edits in the combo editor and in both password fields, so typing a name or
            // a password marks the page modified.
            setModified(true);
        }

        @Override
        public void insertUpdate(final DocumentEvent evt)
        {
            setModified(true);
        }

        @Override
        public void removeUpdate(final DocumentEvent evt)
        {
            setModified(true);
        }

    } // ServicePropAccountPage


    /**
     * Edits the service's load-order group and its list of service and group dependencies, which
     * are shown together in one two-column table. Each row carries its raw String[] entry as user
     * data, and deploy splits the rows back into services and groups by the type text in column 1.
     */
    private class ServicePropDependenciesPage extends SQLAnyBasePropertiesPageController implements ItemListener, ActionListener,
        ListSelectionListener
    {
        private SQLAnyGroupBoxGridBagPanel _serviceGroupPanel;
        private SybMultiLineLabel _serviceGroupMultiLineLabel;
        private SybCheckBox _enableServiceGroupCheckBox;
        private SybLabel _serviceGroupNameTextLabel;
        private SybLabel _serviceGroupNameLabel;
        private SybButton _changeButton;
        private SybMultiLineLabel _dependenciesMultiLineLabel;
        /**
         * Column 0 holds SQLAnyIconTextUserData whose user data is the String[] dependency entry,
         * and column 1 holds the localized type text used to tell services from groups.
         */
        private SQLAnyTable _dependenciesTable;
        private SybButton _addServicesButton;
        private SybButton _addServiceGroupsButton;
        private SybButton _removeButton;

        private ServicePropDependenciesPage(final SCDialogSupport dialogSupport)
        {
            super(dialogSupport, SQLAnySupport.getString("TABP_DEPENDENCIES"));

            _serviceGroupPanel = new SQLAnyGroupBoxGridBagPanel(SQLAnySupport.getString("SERVICE_PROP_TPNL_SERVICE_GROUP"));
            _serviceGroupMultiLineLabel = new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_PROP_SENT_SERVICE_GROUP"));
            _serviceGroupPanel.add(_serviceGroupMultiLineLabel, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _enableServiceGroupCheckBox = new SybCheckBox(SQLAnySupport.getString("SERVICE_PROP_CHKB_ENABLE_SERVICE_GROUP"));
            _serviceGroupPanel.add(_enableServiceGroupCheckBox, 0, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_LAST, 0, 0);

            _serviceGroupNameTextLabel = new SybLabel(SQLAnySupport.getString("LABC_SERVICE_GROUP"));
            _serviceGroupNameLabel = new SybLabel();
            _changeButton = new SybButton(SQLAnySupport.getString("SERVICE_PROP_BTTE_CHANGE"));
            _serviceGroupPanel.add(_serviceGroupNameTextLabel, 0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                SQLAnyPanelConstants.INSETS_INDENT, 0, 0);
            _serviceGroupPanel.add(_serviceGroupNameLabel, 1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            _serviceGroupPanel.add(_changeButton, 2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, SQLAnyPanelConstants.INSETS,
                0, 0);
            _serviceGroupPanel.add(Box.createGlue(), 0, 3, 0, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS_NONE, 0, 0);

            // The group box spans the whole first row and widens with the dialog but does not grow
            // in height.
            _panel.add(_serviceGroupPanel, 0, 0, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0,
                0);

            _dependenciesMultiLineLabel = new SybMultiLineLabel(SQLAnySupport.getString("SERVICE_PROP_SENT_DEPENDENCIES"));

            SQLAnyTableColumnInfo columnInfos[] = new SQLAnyTableColumnInfo[]
            {
                new SQLAnyTableColumnInfo(SQLAnySupport.getString("TBLH_NAME"), SQLAnySupport.getString("TBLH_NAME_TTIP")),
                new SQLAnyTableColumnInfo(SQLAnySupport.getString("TBLH_TYPE"), SQLAnySupport.getString("TBLH_TYPE_TTIP"))
            };

            _dependenciesTable = new SQLAnyTable(columnInfos);
            _dependenciesTable.getScrollPane().setPreferredSize(new Dimension(250, 200));
            // The type column is sized to fit both type strings it can show, so either fits
            // without truncation.
            _dependenciesTable.setColumnWidthToFit(1, new String[]
            {
                SQLAnySupport.getString("TBLC_SERVICE"),
                SQLAnySupport.getString("TBLC_SERVICE_GROUP")
            });
            _panel.add(_dependenciesMultiLineLabel, 0, 1, 0, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            // Height 0 is REMAINDER, so the table spans every following row of column 0, while the
            // three buttons stack in column 1 beside it.
            _panel.add(_dependenciesTable.getScrollPane(), 0, 2, 1, 0, 1, 1, GridBagConstraints.WEST, GridBagConstraints.BOTH,
                SQLAnyPanelConstants.INSETS, 0, 0);

            _addServicesButton = new SybButton(SQLAnySupport.getString("SERVICE_PROP_BTTE_ADD_SERVICES"));
            _addServiceGroupsButton = new SybButton(SQLAnySupport.getString("SERVICE_PROP_BTTE_ADD_SERVICE_GROUPS"));
            _removeButton = new SybButton(SQLAnySupport.getString("SERVICE_PROP_BTTN_REMOVE"));
            _panel.add(_addServicesButton, 1, 3, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS,
                0, 0);
            _panel.add(_addServiceGroupsButton, 1, 4, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                SQLAnyPanelConstants.INSETS, 0, 0);
            _panel.add(_removeButton, 1, 5, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, SQLAnyPanelConstants.INSETS, 0, 0);

            // Initialize the widget contents
            _init();
        }

        private void _init()
        {
            // A null or empty group counts as no group. The checkbox is then unchecked and the
            // label shows the parenthesized none text, which verify treats as unset.
            final String serviceGroup = _service.getLoadOrderGroup();
            final boolean isServiceGroup = (serviceGroup != null && serviceGroup.length() > 0);

            _enableServiceGroupCheckBox.setSelected(isServiceGroup);
            if (isServiceGroup)
            {
                _serviceGroupNameLabel.setIcon(ServiceBO.ICON_SERVICE_GROUP);
                _serviceGroupNameLabel.setText(serviceGroup);
            }
            else
            {
                _serviceGroupNameLabel.setIcon(null);
                _serviceGroupNameLabel.setText(SQLAnySupport.getString("LABL_NONE_PARENTHESIZED"));
            }

            Iterator it;
            String depEntry[];

            // Services are added before groups, and setSortColumn then orders all rows by the name
            // column.
            it = _service.getDepServices().iterator();
            while (it.hasNext())
            {
                // Each entry is a String[] whose element 0 is the displayed name. The whole array
                // is kept as user data so deploy can pass it back unchanged.
                depEntry = (String[]) it.next();
                _dependenciesTable.addRow(new Object[]
                {
                    new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE, depEntry[0], depEntry),
                    SQLAnySupport.getString("TBLC_SERVICE")
                });
            }

            it = _service.getDepGroups().iterator();
            while (it.hasNext())
            {
                depEntry = (String[]) it.next();
                _dependenciesTable.addRow(new Object[]
                {
                    new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE_GROUP, depEntry[0], depEntry),
                    SQLAnySupport.getString("TBLC_SERVICE_GROUP")
                });
            }

            // Sort based on the first column.
            _dependenciesTable.setSortColumn(0);

            // Listeners are attached after the table and checkbox are loaded, so loading does not
            // mark the page modified.
            _enableServiceGroupCheckBox.addItemListener(this);
            _changeButton.addActionListener(this);
            _dependenciesTable.addListSelectionListener(this);
            // The Delete key on the focused table sends an action event whose source is the table,
            // and actionPerformed routes that event to removal.
            _dependenciesTable.registerKeyboardAction(this, KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0), JComponent.WHEN_FOCUSED);
            _addServicesButton.addActionListener(this);
            _addServiceGroupsButton.addActionListener(this);
            _removeButton.addActionListener(this);
        }

        //-----------------------------------------------------------------
        // Interface SCPageController
        //-----------------------------------------------------------------

        @Override
        public void enableComponents()
        {
            // The group label and Change button follow the checkbox, but unchecking does not clear
            // the group name. Remove is enabled only while at least one row is selected.
            final boolean enable = _enableServiceGroupCheckBox.isSelected();

            _serviceGroupNameTextLabel.setEnabled(enable);
            _serviceGroupNameLabel.setEnabled(enable);
            _changeButton.setEnabled(enable);
            _removeButton.setEnabled(_dependenciesTable.getSelectedRowCount() > 0);
        }

        private void _changeServiceGroup()
        {
            // The dialog fills the StringBuilder as an out parameter. When it returns false, the
            // label and the modified state are left as they were.
            final StringBuilder groupName = new StringBuilder();
            if (ServiceSetServiceGroupDialog.showDialog(getJDialog(), groupName))
            {
                _serviceGroupNameLabel.setIcon(ServiceBO.ICON_SERVICE_GROUP);
                _serviceGroupNameLabel.setText(groupName.toString());
                setModified(true);
            }
        }

        private void _addServices()
        {
            final ArrayList servicesList = new ArrayList();
            // true asks the dialog for services (the groups method passes false), and the chosen
            // entries arrive in the list as String[] with the name at index 0.
            if (ServiceAddDependenciesDialog.showDialog(getJDialog(), true, servicesList))
            {
                final Iterator it = servicesList.iterator();
                String name;
                String depEntry[];
                int row;

                while (it.hasNext())
                {
                    depEntry = (String[]) it.next();
                    name = depEntry[0];

                    // A name is skipped only when findRow returns a row whose type column reads as
                    // a service. For example, picking a service that is already listed as a
                    // service adds nothing, while a row found under that name as a group does not
                    // block the add.
                    if ((row = _dependenciesTable.findRow(name)) != -1 && _dependenciesTable.getValueAt(row, 1).equals(SQLAnySupport.getString("TBLC_SERVICE")))
                    {
                        // Do nothing. The service is already in the list.
                    }
                    else
                    {
                        _dependenciesTable.addRow(new Object[]
                        {
                            new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE, name, depEntry),
                            SQLAnySupport.getString("TBLC_SERVICE")
                        });
                    }
                }

                // The page is marked modified whenever the dialog returns true, even if every pick
                // was already listed.
                setModified(true);
            }

            // Runs on cancel too, so the Remove button state always matches the current selection.
            enableComponents();
        }

        private void _addGroups()
        {
            final ArrayList serviceGroupsList = new ArrayList();
            if (ServiceAddDependenciesDialog.showDialog(getJDialog(), false, serviceGroupsList))
            {
                final Iterator it = serviceGroupsList.iterator();
                String name;
                String depEntry[];
                int row;

                while (it.hasNext())
                {
                    depEntry = (String[]) it.next();
                    name = depEntry[0];

                    // Mirror of the service case: the name is skipped only when the matched row is
                    // typed as a service group.
                    if ((row = _dependenciesTable.findRow(name)) != -1 && _dependenciesTable.getValueAt(row, 1).equals(SQLAnySupport.getString("TBLC_SERVICE_GROUP")))
                    {
                        // Do nothing. The service group is already in the list.
                    }
                    else
                    {
                        _dependenciesTable.addRow(new Object[]
                        {
                            new SQLAnyIconTextUserData(ServiceBO.ICON_SERVICE_GROUP, name, depEntry),
                            SQLAnySupport.getString("TBLC_SERVICE_GROUP")
                        });
                    }
                }

                setModified(true);
            }

            enableComponents();
        }

        private void _removeServicesAndGroups()
        {
            final int rows[] = _dependenciesTable.getSelectedRows();

            // Intentional backwards, so we can directly remove selected items.
            for (int i = rows.length - 1; i >= 0; i--)
            {
                // Removing from the highest index down keeps the lower indices valid. With rows 1
                // and 3 selected, row 3 goes first and row 1 is unaffected; going forwards,
                // removing 1 would shift the old row 3 to index 2.
                _dependenciesTable.removeRow(rows[i]);
            }

            // The page is marked modified even when nothing was selected, for example when Delete
            // is pressed on an empty selection.
            setModified(true);
            enableComponents();
        }

        @Override
        public boolean verify()
        {
            if (_enableServiceGroupCheckBox.isSelected())
            {
                // An empty label or the none text means no group was ever chosen. For example,
                // ticking the checkbox on a service without a group leaves the none text, so
                // verify fails until Change supplies a name.
                if (_serviceGroupNameLabel.getText().length() == 0
                    || _serviceGroupNameLabel.getText().equals(SQLAnySupport.getString("LABL_NONE_PARENTHESIZED")))
                {
                    SQLAnySupport.showError(getJDialog(), SQLAnySupport.getString("SERVICE_ERRM_SERVICE_GROUP_EMPTY"));
                    _changeButton.requestFocusInWindow();
                    return false;
                }
            }

            return true;
        }

        @Override
        public boolean deploy()
        {
            // Raw Vectors collect the String[] entries taken from the table's user data, split by
            // type.
            final Vector depServices = new Vector();
            final Vector depGroups = new Vector();

            if (_enableServiceGroupCheckBox.isSelected())
            {
                // The label text becomes the group name. With the checkbox off, an empty string is
                // written instead, which clears the group.
                _service.setLoadOrderGroup(_serviceGroupNameLabel.getText());
            }
            else
            {
                _service.setLoadOrderGroup("");
            }

            final int rows = _dependenciesTable.getRowCount();
            String row[];
            String columnValue;

            for (int r = 0; r < rows; r++)
            {
                // The user data is the original String[] entry, passed back whole rather than
                // rebuilt from the displayed name.
                row = (String[]) _dependenciesTable.getUserDataAt(r, 0);
                // The type is read as text and compared with the two localized type strings, and a
                // row matching neither is left out of both lists.
                columnValue = _dependenciesTable.getValueAt(r, 1).toString();

                if (columnValue.equals(SQLAnySupport.getString("TBLC_SERVICE")))
                {
                    depServices.add(row);
                }
                else if (columnValue.equals(SQLAnySupport.getString("TBLC_SERVICE_GROUP")))
                {
                    depGroups.add(row);
                }
            }

            // Both complete lists are passed on every deploy, including entries that did not
            // change.
            _service.setDepServices(depServices);
            _service.setDepGroups(depGroups);
            return true;
        }

        @Override
        public void setModified(boolean modified)
        {
            if (Platform.isVista() && modified)
            {
                // Enable the Apply button
                final JButton okButton = _dialogSupport.getStandardButtonById(SCDialogSupport.OK);
                // Same Vista OK-button handling as the other pages: only a true argument enables
                // OK, and a missing button is skipped.
                if (okButton != null)
                    okButton.setEnabled(true);
            }

            super.setModified(modified);
        }

        @Override
        public void showHelp()
        {
            SQLAnySupport.showHelpIndex("HELP_SQLANY_SERVICE_PROP_DEPENDENCIES", _dialogSupport);
        }

        @Override
        public void releaseResources()
        {
            // Each listener and the Delete key binding added in _init is removed before the table
            // is destroyed and the fields are nulled.
            _enableServiceGroupCheckBox.removeItemListener(this);
            _changeButton.removeActionListener(this);
            _dependenciesTable.removeListSelectionListener(this);
            _dependenciesTable.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_DELETE, 0));
            _addServicesButton.removeActionListener(this);
            _addServiceGroupsButton.removeActionListener(this);
            _removeButton.removeActionListener(this);
            _dependenciesTable.destroy();
            _serviceGroupPanel = null;
            _serviceGroupMultiLineLabel = null;
            _enableServiceGroupCheckBox = null;
            _serviceGroupNameTextLabel = null;
            _serviceGroupNameLabel = null;
            _changeButton = null;
            _dependenciesMultiLineLabel = null;
            _dependenciesTable = null;
            _addServicesButton = null;
            _addServiceGroupsButton = null;
            _removeButton = null;
            super.releaseResources();
        }

        //-----------------------------------------------------------------
        // Interface ItemListener
        //-----------------------------------------------------------------

        @Override
        public void itemStateChanged(ItemEvent evt)
        {
            // Only the group checkbox feeds this listener, so the group controls follow it and the
            // page is marked modified.
            enableComponents();
            setModified(true);
        }

        //-----------------------------------------------------------------
        // Interface ListSelectionListener
        //-----------------------------------------------------------------

        @Override
        public void valueChanged(ListSelectionEvent evt)
        {
            // Selection changes only update the Remove button; they do not mark the page modified.
            enableComponents();
        }

        //-----------------------------------------------------------------
        // Interface ActionListener
        //-----------------------------------------------------------------

        @Override
        public void actionPerformed(ActionEvent evt)
        {
            // Sources are compared by identity. The table appears as a source only through the
            // Delete key binding registered in _init.
            final Object source = evt.getSource();

            if (source == _changeButton)
            {
                _changeServiceGroup();
            }
            else if (source == _dependenciesTable)
            {
                _removeServicesAndGroups();
            }
            else if (source == _addServicesButton)
            {
                _addServices();
            }
            else if (source == _addServiceGroupsButton)
            {
                _addGroups();
            }
            else if (source == _removeButton)
            {
                _removeServicesAndGroups();
            }
        }

    } // ServicePropDependenciesPage

} // ServiceProperties
