package com.sybase.asa.logon;

import com.sybase.asa.common.ASAComponentsImageLoader;
import com.sybase.util.DialogUtils;
import com.sybase.util.Platform;
import com.sybase.util.SAHelpManager;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybOptionPane;
import com.sybase.util.SybRadioButton;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 *  This is the dialog for saving a connection as an ODBC Data Source.
 */
class GenerateODBCDataSourceDialog extends JDialog implements ActionListener, DocumentListener {


    //the help key command.
    private static final String HELP_COMMAND       = "HelpKey";

    //the escape key command.
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    //a reference to the connection info we are saving.
    private ASAConnectionInfo   _info;

    //the driver name to use for the saved ODBC data source. 
    private String              _driverName;

    //the ok button.
    private SybButton           _ok;

    //the cancel button.
    private SybButton           _cancel;

    //the help button.
    private SybButton           _help;

    //the label for the DSN field.
    private SybLabel            _dsnLabel;

    //the field where the DSN (data source name) is entered.
    private JTextField          _dsnField;

    //the label indicating the type of DSN.
    private SybLabel            _dsTypeLabel;

    //the flag indicating a user type DSN.
    private SybRadioButton      _userDsType;

    //the flag indicating a system type DSN.
    private SybRadioButton      _sysDsType;

    //the flag indicating whether the credentials should be saved or not.
    private SybCheckBox         _saveUidAndPwd;

    //the warning associated with saving the credentials.
    private SybMultiLineLabel   _saveWarningLabel;

    //the main container panel for the entire dialog (maintained so we can get rid of the components
    //in the panel in destroyUI so a memory leak doesn't happen).
    private JPanel              _panel;

    //the flag indicating that a 32 bit system type ODBC data source should be created on 64 bit machines
    //if the 32bit driver is installed.
    private SybCheckBox         _create32BitDSN;

    //the explanation for what happens with the _create32BitDSN option.
    private SybMultiLineLabel   _create32BitDSNLabel;

    //Used for invoking html help.
    private SAHelpManager       _saHelpManager;


    /**
     * Builds the dialog object only; no components exist until create() runs createUI(), so
     * create() must be called before the dialog is used.
     */
    GenerateODBCDataSourceDialog(
            Window window,
            ASAConnectionInfo info,
            String driverName,
            SAHelpManager saHelpManager) {

        // DOCUMENT_MODAL makes setVisible(true) in create() block until the dialog is hidden,
        // which is what lets create() run destroyUI() straight afterwards.
        super(window, Dialog.ModalityType.DOCUMENT_MODAL);

        // The same connection info object the caller passed in; handleOK() may null its userid and
        // password before saving, so the caller sees those changes.
        _info = info;
        _driverName = driverName;
        _saHelpManager = saHelpManager;

    }//end of GenerateODBCDataSourceDialog()


    //create and show the dialog.
    //
    void create() {

        //create the UI.
        createUI();

        //show the dialog.
        this.setVisible(true);

        //after the dialog closes, destroy the UI.
        destroyUI();

    }//end of create()


    //build the dialog's components and layout.
    //
    private void createUI() {

        Insets insets;
        GridBagConstraints c;
        LogonResourcesBase res;


        // Every visible string comes from the logon resource bundle, so the keys used here must
        // exist in it.
        res = LogonResourcesBase.getBundle();

        //create the buttons.
        if (Platform.isVista()) {
            // Saving the data source can need elevated rights, so on Vista the save button carries
            // the shield icon.
            _ok = new SybButton(res.get("SAVE_AS_DS_SAVE_BUTTON"),
                    ASAComponentsImageLoader.getImageIcon("vistashield", ASAComponentsImageLoader.TYPE_PUSH_BUTTON));
        } else {
            _ok = new SybButton(res.get("SAVE_AS_DS_SAVE_BUTTON"));
        }
        // The save button starts disabled and is only enabled by handleDocumentChange() once the
        // DSN field holds at least one character.
        _ok.addActionListener(this);

        //pushing the enter (return) key is equivalent to selecting the ok button.
        this.getRootPane().setDefaultButton(_ok);

        //the ok button is disabled, initially, until the user types in a DSN.
        _ok.setEnabled(false);


        _cancel = new SybButton(res.get("Cancel"));
        _cancel.addActionListener(this);

        _help = new SybButton(res.get("Help"));
        _help.addActionListener(this);


        //if the user hits the escape key anywhere in the window then it is equivalent to
        //selecting the cancel button.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);

        //this registers the F1 key to invoke the context specific help.
        this.getRootPane().registerKeyboardAction(this, HELP_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0), JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);


        //the user enters the name of the DSN in this field.
        _dsnLabel = new SybLabel(res.get("GENERATE_DS_DSN"));

        _dsnField = new JTextField();
        _dsnField.setHorizontalAlignment(JTextField.LEFT);

        _dsnLabel.setLabelFor(_dsnField);

        _dsnField.getDocument().addDocumentListener(this);


        //the radio buttons for selecting a user type DSN vs a system type DSN.
        _dsTypeLabel = new SybLabel(res.get("GENERATE_DS_SELECT_TYPE"));

        // The user radio button is created selected, and it is selected again after pack(), so a
        // user DSN is always the starting choice.
        _userDsType = new SybRadioButton(res.get("GENERATE_DS_USER_TYPE"), true);
        _userDsType.addActionListener(this);

        _sysDsType = new SybRadioButton(res.get("GENERATE_DS_SYSTEM_TYPE"), false);
        _sysDsType.addActionListener(this);

        // Grouping the two radio buttons makes them mutually exclusive, so exactly one of user or
        // system is selected at any time.
        ButtonGroup dsTypeButtons = new ButtonGroup();

        dsTypeButtons.add(_userDsType);
        dsTypeButtons.add(_sysDsType);


        _saveUidAndPwd = new SybCheckBox(res.get("GENERATE_DS_SAVE_CRED"), false);

        // The warning label wraps its text; the 100 is passed straight to SybMultiLineLabel.
        _saveWarningLabel = new SybMultiLineLabel(res.get("SAVE_AS_DS_SAVE_CRED_WARNING"), 100);


        //make the width of the Help, Ok, and Cancel buttons the same.
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel, _help });


        // The panel is kept in a field so destroyUI() can strip its components once the dialog
        // closes.
        _panel = new JPanel(new GridBagLayout());
        _panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        //Row 0: the DSN (data source name) label.
        c = new GridBagConstraints(0, 0, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0);
        _panel.add(_dsnLabel, c);

        //Row 1: the DSN (data source name) text box.
        c = new GridBagConstraints(0, 1, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 15, 0), 0, 0);
        _panel.add(_dsnField, c);

        //Row 2: the DS Type label.
        c = new GridBagConstraints(0, 2, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0);
        _panel.add(_dsTypeLabel, c);

        //Row 3: the user type radio button (indented by 20 px).
        c = new GridBagConstraints(0, 3, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 0), 0, 0);
        _panel.add(_userDsType, c);

        //Row 4: the system type radio button (indented by 20 px).
        c = new GridBagConstraints(0, 4, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 15, 0), 0, 0);
        _panel.add(_sysDsType, c);

        //Row 5: the "Save Uid and Pwd with ..." check box (no indent).
        c = new GridBagConstraints(0, 5, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
        _panel.add(_saveUidAndPwd, c);

        //Row 6: the warning about saving the credentials (indented by 20 px).
        c = new GridBagConstraints(0, 6, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 15, 0), 0, 0);
        _panel.add(_saveWarningLabel, c);

        //if we are running on a 64 bit OS and the 32 bit SA driver was installed then give
        //the user the option to also create a 32 bit DSN (only enabled when a System DSN
        //is being created).
        if (Platform.is64Bit() && ODBCUtils.is32BitSADriverInstalled() == true) {

            //Row 7: the option to make a 32 and 64 bit DSN with the same name.
            _create32BitDSN = new SybCheckBox(res.get("GENERATE_DS_MAKE_32_AND_64_BIT_DSNS"));

            // Rows 7 and 8 exist only when the option is offered; otherwise _create32BitDSN and
            // its label stay null, and enable32BitOption() and handleOK() check for that.
            c = new GridBagConstraints(0, 7, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0);
            _panel.add(_create32BitDSN, c);

            //Row 8: the explanation for the option to make a 32 and 64 bit DSN with the same name.
            _create32BitDSNLabel = new SybMultiLineLabel(res.get("GENERATE_DS_MAKE_32_AND_64_BIT_DSNS_EXPLANATION"));

            c = new GridBagConstraints(0, 8, GridBagConstraints.REMAINDER, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, new Insets(0, 20, 20, 0), 0, 0);
            _panel.add(_create32BitDSNLabel, c);

        }//end of if


        //Row 9: blank space between the lines above and the ok/cancel/help buttons below; and,
        //the ok, cancel, and help buttons.
        insets = new Insets(8, 0, 0, 0);

        // A gridwidth of REMAINDER on rows 0 to 8 makes those rows span every column; in row 9
        // the glue in column 0 takes all the extra width and pushes the three buttons to the
        // right.
        c = new GridBagConstraints(0, 9, 1, 1, 1.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.HORIZONTAL, insets, 0, 0);
        _panel.add(Box.createHorizontalGlue(), c);

        // A 5 px right inset separates Save and Cancel; Help uses a zero right inset so it lines
        // up with the panel's edge.
        insets = new Insets(8, 0, 0, 5);

        c = new GridBagConstraints(1, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0);
        _panel.add(_ok, c);

        c = new GridBagConstraints(2, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0);
        _panel.add(_cancel, c);

        insets = new Insets(8, 0, 0, 0);

        c = new GridBagConstraints(3, 9, 1, 1, 0.0, 0.0, GridBagConstraints.LINE_START, GridBagConstraints.NONE, insets, 0, 0);
        _panel.add(_help, c);


        //add the main panel to the dialog's content pane.
        this.getContentPane().add(_panel);

        // The title is set before any message box opens, because handleOK() reuses getTitle() as
        // the title of its error and confirm boxes.
        this.setTitle(res.get("SAVE_AS_DS_TITLE"));

        //lay the dialog out at it's preferred size.
        this.pack();

        //the user can't change the size of the dialog.
        this.setResizable(false);

        //the dialog is centered in it's parent.
        this.setLocationRelativeTo(this.getParent());

        //user dsn type is the default.
        _userDsType.setSelected(true);

        //enable (or disable) the 32 bit option check box if appropriate.
        enable32BitOption();

    }//end of createUI()


    //get rid of everything associated with the UI so the dialog can be garbage collected
    //(basically, to prevent a memory leak).
    //
    //
    private void destroyUI() {

        // Clearing the default button first drops the root pane's reference to _ok before _ok is
        // released.
        this.getRootPane().setDefaultButton(null);

        // _ok, _cancel and _help are used without a null check, so destroyUI() must run only after
        // createUI() and only once.
        _ok.removeActionListener(this);
        _ok = null;

        _cancel.removeActionListener(this);
        _cancel = null;

        _help.removeActionListener(this);
        _help = null;

        _dsnLabel = null;
        _dsnField = null;

        _dsTypeLabel = null;

        if (_userDsType != null) {

            _userDsType.removeActionListener(this);
            _userDsType = null;

        }//end of if()

        if (_sysDsType != null) {

            _sysDsType.removeActionListener(this);
            _sysDsType = null;

        }//end of if()

        // The 32 bit check box and label may already be null when the option was never offered, so
        // setting them to null needs no check.
        _create32BitDSN = null;
        _create32BitDSNLabel = null;

        _saveUidAndPwd = null;

        _saveWarningLabel = null;

        //release the help manager reference.
        _saHelpManager = null;

        //this helps to prevent a memory leak.
        DialogUtils.removeComponents(_panel);

        // Must come after removeComponents(), which still needs the panel reference.
        _panel = null;

    }//end of destroyUI()


    //occurs when the ok button is pressed.
    //
    private void handleOK() {

        int dsType;
        String dsnName;
        LogonResourcesBase res;


        res = LogonResourcesBase.getBundle();

        // The Enter key runs handleOK() through the default button, so the empty-name check below
        // is still needed even though the button starts disabled.
        dsnName = _dsnField.getText();

        //if no name is entered then pop up a message box and disallow the ok.
        if (dsnName == null || dsnName.isEmpty()) {

            SybOptionPane.showMessageDialog(this, res.get("GENERATE_DS_NO_NAME_ERR"), this.getTitle(), JOptionPane.ERROR_MESSAGE);
            return;

        }//end of if

        //the default is to create a user type DSN.
        dsType = ODBCUtils.USER_DSN;

        //user wants to create a system type DSN.
        if (_sysDsType.isSelected() == true) {

            // The same DSN type codes go to ODBCUtils.isValidDSN() and saveAsDSN().
            dsType = ODBCUtils.SYSTEM_DSN;

        }//end of if

        //if the user is trying to create a system DSN with a name that already exists as a
        //user DSN then show a message box and disallow the ok.
        if (dsType == ODBCUtils.SYSTEM_DSN) {

            // A system DSN is refused when a user DSN of that name exists, and a user DSN is
            // refused when a system DSN of that name exists; neither case is offered an overwrite.
            if (ODBCUtils.isValidDSN(dsnName, ODBCUtils.USER_DSN) == true) {

                SybOptionPane.showMessageDialog(this, res.get("ERR_USER_DATASOURCE_ALREADY_EXISTS"), this.getTitle(), JOptionPane.ERROR_MESSAGE);
                _dsnField.requestFocusInWindow();
                _dsnField.selectAll();
                return;

            }//end of if

        }//end of if
        //else, if the user is trying to create a user DSN with a name that already exists as a
        //system DSN then show a message box and disallow the ok.
        else//user DSN
        {

            if (ODBCUtils.isValidDSN(dsnName, ODBCUtils.SYSTEM_DSN) == true) {

                SybOptionPane.showMessageDialog(this, res.get("ERR_SYSTEM_DATASOURCE_ALREADY_EXISTS"), this.getTitle(), JOptionPane.ERROR_MESSAGE);
                _dsnField.requestFocusInWindow();
                _dsnField.selectAll();
                return;

            }//end of if

        }//end of else

        //if a DSN of the chosen type already exists with this name then ask before over-writing it.
        if (ODBCUtils.isValidDSN(dsnName, dsType) == true) {

            // Only a DSN of the same type can be overwritten, and only after the user answers Yes;
            // any other answer leaves the dialog open with the name selected.
            if (SybOptionPane.showConfirmDialog(this, res.get("GENERATE_DS_DSN_EXISTS"), this.getTitle(), JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {

                _dsnField.requestFocusInWindow();
                _dsnField.selectAll();
                return;

            }//end of if()

        }//end of if()

        // When credentials are not to be saved they are removed from the shared connection info
        // before saveAsDSN() runs, so they are gone from that object too.
        if (_saveUidAndPwd.isSelected() == false) {

            _info.userid = null;
            _info.setPassword(null);

        }//end of if

        _info.saveAsDSN(dsType, dsnName, _driverName);

        if (_sysDsType.isSelected() == true) {

            //if the user wants a corresponding 32 bit DSN to go with this system DSN that they
            //just created then copy the properties of the system 64 bit DSN they created into
            //a system 32 bit DSN.
            if (_create32BitDSN != null && _create32BitDSN.isSelected() == true) {

                // The 32 bit copy runs only after the system DSN is saved; if the copy fails the
                // error is shown and the dialog stays open, while the saved system DSN is kept.
                try {

                    ODBCUtils.copy64BitDSNTo32BitDSN(dsType, dsnName);

                } catch (ODBCUtils.ODBCUtilsException exc) {

                    SybOptionPane.showMessageDialog(this, res.get("GENERATE_DS_ERR_COULD_NOT_MAKE_32_64_BIT_DS") + "\n" + exc.getMessage(), this.getTitle(), JOptionPane.ERROR_MESSAGE);
                    return;

                }//end of catch

            }//end of if

        }//end of if

        // Hiding the dialog ends the modal setVisible(true) in create(), which then runs
        // destroyUI().
        this.setVisible(false);

    }//end of handleOK()


    //occurs when the cancel button is pressed.
    //
    //
    private void handleCancel() {

        this.setVisible(false);

    }//end of handleCancel()


    //occurs when the "?" (help) button is pushed or the "F1" key is pressed.
    //
    private void handleHelp() {

        // The help manager is set to null in destroyUI(), so help works only while the dialog is
        // showing.
        _saHelpManager.showHelpIndex("HELP_SAVE_AS_ODBC_DATA_SOURCE", this);

    }//end of handleHelp()


    //occurs when either the insertUpdate(), removeUpdate(), or changedUpdate() gets notified of
    //a change to the document (DSN field).
    //
    //
    private void handleDocumentChange() {

        // Only empty text counts as "no name"; a name made only of spaces enables the button and
        // gets past handleOK()'s check.
        String txt = _dsnField.getText();

        //the ok button is only enabled when a DSN has been entered.
        if (txt == null || txt.isEmpty()) {
            _ok.setEnabled(false);
        } else {
            _ok.setEnabled(true);
        }

    }//end of handleDocumentChange()


    //enable (or disable) the 32 bit option check box if appropriate.
    //
    //
    private void enable32BitOption() {

        //if the 32 bit/64 bit option should exist in the dialog (i.e. we are running on 64 bit machine)
        if (_create32BitDSN != null) {

            //only enable the other option if a system dsn is selected, and disable it if a user dsn is selected.
            _create32BitDSN.setEnabled(_sysDsType.isSelected());
            // Both the check box and its explanation follow the system radio button; they are
            // called on every radio button change and once at the end of createUI().
            _create32BitDSNLabel.setEnabled(_sysDsType.isSelected());

        }//end of if

    }//end of enable32BitOption()


    ///////////////////////////// Begin - ActionListener code /////////////////////////////////


    /**
     * This method implements the ActionListener interface. It processes particular ActionEvents as described below.
     * 
     * @param evt -
     *            the ActionEvent received.
     */
    public void actionPerformed(ActionEvent evt) {

        String cmd;
        Object target;


        target = evt.getSource();

        cmd = evt.getActionCommand();

        // The radio buttons are checked first because they share this listener with the buttons
        // and the key strokes.
        if (target == _sysDsType || target == _userDsType) {

            enable32BitOption();

        }//end of if
        else {

            if (target == _ok) {

                handleOK();

            }//end of if
            else {

                // The Escape key stroke is registered on _cancel, so its event source is _cancel;
                // the command check also catches it.
                if (target == _cancel || cmd.equals(ESCAPE_KEY_COMMAND) == true) {

                    handleCancel();

                }//end of if
                else {

                    // F1 is registered on the root pane, so its source matches no button and only
                    // HELP_COMMAND identifies it.
                    if (target == _help || cmd.equals(HELP_COMMAND) == true) {

                        handleHelp();

                    }//end of if

                }//end of else

            }//end of else

        }//end of else

    }//end of actionPerformed()


    ///////////////////////////// End - ActionListener code /////////////////////////////////


    ///////////////////////////// Begin - DocumentListener code /////////////////////////////////


    /**
     * Gives notification that one or more text attributes have changed. Notification of a change relating to an
     * Attribute set.
     * 
     * @param evt -
     *            the DocumentEvent associated with the event.
     */
    public void changedUpdate(DocumentEvent evt) {

        // Each handler checks the document because this object is also the listener for other
        // event types; only the DSN field's document updates the button.
        if (evt.getDocument() == _dsnField.getDocument()) {
            handleDocumentChange();
        }

    }//end of changedUpdate()


    /**
     * Gives notification that there was an insert into the document. The range given by the DocumentEvent bounds the
     * freshly inserted region.
     * 
     * @param evt -
     *            the DocumentEvent associated with the event.
     */
    public void insertUpdate(DocumentEvent evt) {

        if (evt.getDocument() == _dsnField.getDocument()) {
            handleDocumentChange();
        }

    }//end of insertUpdate()


    /**
     * Gives notification that a portion of the document has been removed. The range is given in terms of what the view
     * last saw (that is, before updating sticky positions).
     * 
     * @param evt -
     *            the DocumentEvent associated with the event.
     */
    public void removeUpdate(DocumentEvent evt) {

        if (evt.getDocument() == _dsnField.getDocument()) {
            handleDocumentChange();
        }

    }//end of removeUpdate()


    ///////////////////////////// End - DocumentListener code /////////////////////////////////


}//end of class GenerateODBCDataSourceDialog
