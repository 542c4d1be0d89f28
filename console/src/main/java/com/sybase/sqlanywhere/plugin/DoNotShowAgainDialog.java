package com.sybase.sqlanywhere.plugin;

import com.sybase.central.SCDialogSupport;
import com.sybase.central.SCPageController;
import com.sybase.central.SCProfile;
import com.sybase.sqlanywhere.util.SQLAnyGridBagPanel;
import com.sybase.sqlanywhere.util.SQLAnyPanelConstants;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybCheckBox;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;

import java.awt.GridBagConstraints;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;

/**
 * Implements a SQL Anywhere message dialog with a "do not show again"
 * check box.
 *
 * @see SQLAnyBaseDialogController
 */
public class DoNotShowAgainDialog
        extends SQLAnyBaseDialogController
{

    /**
     * Preference key to store the result of the dialog (Yes/No)
     */
    public static final String LAST_RESULT = "LastResult";

    private static final Insets INSETS_BUTTON = new Insets(5, 5, 5, 0);

    private String _message;
    private SCProfile _profile;
    private String _profileKeyName;
    private boolean _isQuestion;
    private boolean _isAffirmButtonDefault;
    private boolean _showCancelButton;
    private Image _image;
    private String _yesButtonText;
    private String _noButtonText;
    private String _checkBoxText;

    /**
     * Creates and displays an information/notification dialog.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     */
    public static void showInfoDialog(Window parent, String message, SCProfile profile, String profileKeyName)
    {
        _showDialog(parent, message, profile, profileKeyName,
                    false, true, false, // "OK" button is default, i.e. no show cancel
                    SQLAnySupport.getInformationImage(),
                    null, null, null); // default button and checkbox texts
    }

    /**
     * Creates and displays a warning dialog.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     */
    public static void showWarningDialog(Window parent, String message, SCProfile profile, String profileKeyName)
    {
        _showDialog(parent, message, profile, profileKeyName,
                    false, true, false, // "OK" button is default, i.e. no show cancel
                    SQLAnySupport.getWarningImage(),
                    null, null, null); // default button and checkbox texts
    }

    /**
     * Creates and displays a warning / confirmation dialog with OK and Cancel buttons.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     * @param isOkButtonDefault Indicates if "Ok" button is the default button.
     *
     * @return If "OK" firstButton pressed - true , otherwise secondButton pressed - false.
     */
    public static boolean showWarningOkCancelDialog(Window parent, String message, SCProfile profile, String profileKeyName, boolean isOkButtonDefault)
    {
        // Not a question dialog, so the buttons are OK and Cancel and the answer depends on which
        // one is pressed.
        return _showDialog(parent, message, profile, profileKeyName,
                           false, isOkButtonDefault, true,
                           SQLAnySupport.getWarningImage(),
                           null, null, null); // default button and checkbox texts

    }

    /**
     * Creates and displays a warning / confirmation dialog
     * with two buttons whose texts can be customized.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     * @param isOkButtonDefault Indicates if the first button is the default button.
     * @param fOkButtonText The text on the first button, or null for the default text
     * @param fCancelButtonText The text on the second button, or null for the default text
     * @param fDoNotAskAgainText The text on the "Do not ask anymore" checkbox, or null for the default text
     *
     * @return If secondButton pressed - false, otherwise firstButton pressed - true.
     */
    public static boolean showWarningCustomDialog(Window parent, String message,
            SCProfile profile,
            String profileKeyName,
            boolean isOkButtonDefault,
            String fOkButtonText,
            String fCancelButtonText,
            String fDoNotAskAgainText)
    {
        // isQuestion is true here, so this builds Yes/No buttons with the custom texts even though
        // the icon is the warning one.
        return _showDialog(parent, message, profile, profileKeyName,
                           true, isOkButtonDefault, false, // no "Ok/Cancel" buttons
                           SQLAnySupport.getWarningImage(),
                           fOkButtonText, fCancelButtonText, fDoNotAskAgainText);
    }

    /**
     * Creates and displays an Application title confirmation dialog.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     * @param isYesButtonDefault Indicates if "Yes" button is the default button.
     *
     * @return If "Yes" fYesButton pressed - true , otherwise fNoButton pressed - false.
     */
    public static boolean showQuestionYesNoDialog(Window parent, String message, SCProfile profile, String profileKeyName, boolean isYesButtonDefault)
    {
        return _showDialog(parent, message, profile, profileKeyName,
                           true, isYesButtonDefault, false, // no "Ok/Cancel" buttons
                           SQLAnySupport.getQuestionImage(),
                           null, null, null); // default button and checkbox texts

    }

    /**
     * Creates and displays an Application title custom question dialog.
     * YesButtonText, NoButtonText and DoNotAskAgainText can be null to use the default texts.
     * So in minimal configuration only "Yes" and "No" buttons are displayed.
     * In maximal configuration "Yes" "No" and "Cancel" buttons are displayed.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     * @param isYesButtonDefault Indicates if "Yes" button is the default button.
     * @param withCancelButton Specifies if the "Cancel" button will be shown.
     * @param YesButtonText The text on the fYesButton (if Yes text is available)
     * @param NoButtonText The text on the fNoButton (if No text is available)
     * @param DoNotAskAgainText The text on the fDoNotShowAgainCheckBox (if available)
     *
     * @return If "Yes" fYesButton pressed - true , otherwise fNoButton pressed - false.
     */
    public static boolean showQuestionCustomDialog
    (
        Window parent,
        String message,
        SCProfile profile,
        String profileKeyName,
        boolean isYesButtonDefault,
        boolean withCancelButton,
        String YesButtonText,
        String NoButtonText,
        String DoNotAskAgainText
    )
    {
        return _showDialog(parent, message, profile, profileKeyName,
                           true, isYesButtonDefault, withCancelButton,
                           SQLAnySupport.getQuestionImage(),
                           YesButtonText,
                           NoButtonText,
                           DoNotAskAgainText);
    }


    /**
     * Creates and displays a generic warning / confirmation dialog.
     *
     * @param parent Window to be used as the parent for the dialog.
     * @param message Text to display in the dialog.
     * @param profile SCProfile in which the "do not show again" preference can be stored.
     * @param profileKeyName The preference key used to store a "do not show again" preference.
     * @param isQuestion True if dialog should show "Yes"/"No" buttons, false to show OK, Cancel.
     * @param isAffirmButtonDefault Indicates if the "Yes" or "OK" button is the default button.
     * @param withCancelButton Specifies if the "Cancel" button will be shown.
     * @param image The icon to display in the dialog.
     * @param fOkButtonText The text to display on the Yes button, or null for the default text
     * @param fCancelButtonText The text to display on the No button, or null for the default text
     * @param fcheckBoxText The text to display on the checkbox, or null for the default text
     *
     * @return True if "Yes" or "OK" was pressed or the dialog is not shown any more, otherwise false.
     */
    private static boolean _showDialog
    (
        Window parent,
        String message,
        SCProfile profile,
        String profileKeyName,
        boolean isQuestion,
        boolean isAffirmButtonDefault,
        boolean withCancelButton,
        Image image,
        String fOkButtonText,
        String fCancelButtonText,
        String fcheckBoxText
    )
    {
        // a pref value of true means "don't shut up"
        boolean doShowDialog = SQLAnySupport.getBooleanPreference(profile, profileKeyName, true);

        // Callers of the void info and warning variants ignore this value, but the boolean
        // variants must treat a suppressed prompt as the affirmative answer. The affirmative
        // answer is the only one ever remembered.
        if (doShowDialog == false) {
            return true; // a suppressed dialog counts as affirmed
        }

        // create and show the dialog
        SCDialogSupport sdsl = SQLAnySupport.createDialogSupport(parent);

        sdsl.setDialogController(new DoNotShowAgainDialog(sdsl,
                                 message,
                                 profile, profileKeyName,
                                 isQuestion,
                                 isAffirmButtonDefault,
                                 withCancelButton,
                                 image,
                                 fOkButtonText, // custom button text to be put on
                                 fCancelButtonText, // custom button text to be put on
                                 fcheckBoxText)); // custom "do not show again" checkbox text

        // The title is the viewer name rather than a per-message title.
        sdsl.setTitle(SQLAnySupport.getViewerName()); // the viewer name is the dialog title

        // The dialog is fixed in size and modal, so render does not return until a button closes
        // it.
        sdsl.setResizable(false);
        sdsl.setStandardButtons(false);
        sdsl.setModal(true);
        return sdsl.render();
    }

// constructors--------------------------------------------------------------

    /**
     * Construtor is only called by showDialog()
     */
    DoNotShowAgainDialog(SCDialogSupport dialogSupport,
                         String message,
                         SCProfile profile,
                         String profileKeyName,
                         boolean isQuestion,
                         boolean isAffirmButtonDefault,
                         boolean showCancelButton,
                         Image image,
                         String fOkButtonText,
                         String fCancelButtonText,
                         String fcheckBoxText)
    {
        // One page slot is reserved here and filled at the end of the constructor.
        super(dialogSupport, new SCPageController[1]);
        // Every field must be set before the page is built, because the page constructor reads
        // _image, the button and checkbox texts and the flags straight away.
        _message = message;
        _profile = profile;
        _profileKeyName = profileKeyName;
        _isQuestion = isQuestion;
        _isAffirmButtonDefault = isAffirmButtonDefault;
        _showCancelButton = showCancelButton;
        _image = image;
        _yesButtonText = fOkButtonText; // custom Yes button text to display
        _noButtonText = fCancelButtonText; // custom No button text to display
        _checkBoxText = fcheckBoxText; // custom "do not show again" checkbox text
        // The page fills the single slot reserved by the array passed to super.
        _pageControllers[0] = new DoNotShowAgainDialogPage(dialogSupport);
    }


// public methods------------------------------------------------------------

    public void releaseResources()
    {
        _message = null;
        _profile = null;
        _profileKeyName = null;
        _image = null;
        _yesButtonText = null;
        _noButtonText = null;
        super.releaseResources();
    }


// inner classes-------------------------------------------------------------

    class DoNotShowAgainDialogPage
            extends SQLAnyBasePageController
            implements ActionListener
    {

        // main GUI components
        SQLAnyGridBagPanel panel;
        SybLabel iconLabel;
        SybMultiLineLabel textMultiLineLabel;
        SybCheckBox doNotShowDialogAgainCheckBox;
        SQLAnyGridBagPanel subPanel;
        SybButton yesButton;
        SybButton noButton;
        SybButton cancelButton;
        SybButton okButton;


        DoNotShowAgainDialogPage(SCDialogSupport dialogSupport)
        {
            super(dialogSupport, new SQLAnyGridBagPanel());

            // create and add main GUI components
            panel = (SQLAnyGridBagPanel) getJPanel();

            // _image must already be set by the outer constructor. Every shown caller passes one
            // of the SQLAnySupport images.
            iconLabel = new SybLabel(new ImageIcon(_image));
            panel.add(iconLabel,
                      0, 0, 1, 1, 0, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            textMultiLineLabel = new SybMultiLineLabel();
            panel.add(textMultiLineLabel,
                      1, 0, 1, 1, 1, 0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            // checkbox: "Do not ask again" or "Do not show again"
            if (_isQuestion) {
                // Question dialog is "Do not ask again"
                doNotShowDialogAgainCheckBox = new SybCheckBox(_checkBoxText != null ?
                        _checkBoxText : SQLAnySupport.getString("DONT_SHOW_DLG_CHKB_DO_NOT_ASK_AGAIN"));
            } else {
                // Warning or Info dialog is "Do not show again"
                doNotShowDialogAgainCheckBox = new SybCheckBox(_checkBoxText != null ?
                        _checkBoxText : SQLAnySupport.getString("DONT_SHOW_DLG_CHKB_DO_NOT_SHOW_AGAIN"));
            }
            // A gridwidth of 0 is GridBagConstraints.REMAINDER, so the checkbox spans from column
            // 1 to the end of row 1, under the message.
            panel.add(doNotShowDialogAgainCheckBox,
                      1, 1, 0, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                      SQLAnyPanelConstants.INSETS, 0, 0);

            // the sub-panel with the buttons
            subPanel = new SQLAnyGridBagPanel(SQLAnyPanelConstants.INSETS_NONE);

            // A question dialog gets Yes/No, and optionally Cancel, with texts that fall back to
            // resources when null. Any other dialog gets OK, and optionally Cancel, with fixed
            // texts.
            if (_isQuestion) {
                yesButton = new SybButton(_yesButtonText != null ?
                        _yesButtonText : SQLAnySupport.getString("DONT_SHOW_DLG_BTTN_YES"));
                noButton = new SybButton(_noButtonText != null ?
                        _noButtonText : SQLAnySupport.getString("DONT_SHOW_DLG_BTTN_NO"));

                // The three buttons share one width and each takes weight 0.5. Extra row space is
                // split between them while their positions stay in order.
                if (_showCancelButton) {
                    cancelButton = new SybButton(SQLAnySupport.getString("BTTN_CANCEL"));

                    // make buttons appear the same width
                    DialogUtils.makeComponentsSameWidth(new SybButton[]{ yesButton, noButton, cancelButton });

                    // add buttons when Cancel is present
                    subPanel.add(yesButton,
                                 0, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);

                    subPanel.add(noButton,
                                 1, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);
                    subPanel.add(cancelButton,
                                 2, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);
                } else {
                    // make buttons appear the same width
                    DialogUtils.makeComponentsSameWidth(new SybButton[]{ yesButton, noButton });

                    // add buttons without Cancel
                    subPanel.add(yesButton,
                                 0, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);

                    subPanel.add(noButton,
                                 1, 0, 1, 1, 0.5, 0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);
                }
            } else { // warning or info
                // OK is built in every non-question dialog. _init, onInitDialog and
                // actionPerformed rely on it being non-null in that case.
                okButton = new SybButton(SQLAnySupport.getString("BTTN_OK"));

                subPanel.add(okButton,
                             0, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                             INSETS_BUTTON, 0, 0);

                // Cancel only appears here for showWarningOkCancelDialog, the only non-question
                // caller that passes true.
                if (_showCancelButton) {
                    cancelButton = new SybButton(SQLAnySupport.getString("BTTN_CANCEL"));

                    // make buttons appear the same width
                    DialogUtils.makeComponentsSameWidth(new SybButton[]{ okButton, cancelButton });

                    subPanel.add(cancelButton,
                                 1, 0, 1, 1, 0.5, 0, GridBagConstraints.EAST, GridBagConstraints.NONE,
                                 INSETS_BUTTON, 0, 0);
                }
            }

            // add sub-panel to the dialog
            panel.add(subPanel,
                      0, 2, 0, 1, 0, 0, GridBagConstraints.CENTER, GridBagConstraints.NONE,
                      SQLAnyPanelConstants.INSETS_NONE, 0, 0);
            _init();
        }


        private void _init()
        {
            // fill the multi-line labels with the right text
            textMultiLineLabel.setText(_message);

            // add and initialize components' listeners
            if (_isQuestion) {
                // listen to the Yes, No and Cancel buttons
                yesButton.addActionListener(this);
                noButton.addActionListener(this);

                // cancelButton stays null unless _showCancelButton was set, so the null test
                // stands in for that flag.
                if (cancelButton != null) {
                    cancelButton.addActionListener(this);
                }
            } else { // warning or info, just Ok, Cancel
                okButton.addActionListener(this);

                if (cancelButton != null) {
                    cancelButton.addActionListener(this);
                }
            }
        }


        private void _closeDialog(boolean pressedYesButtonOrOK)
        {
            // store the "do not show again" choice only when the dialog was affirmed
            if (pressedYesButtonOrOK && doNotShowDialogAgainCheckBox.isSelected()) {
                SQLAnySupport.setBooleanPreference(_profile, _profileKeyName, false);
            }
            // closeDialog gets the answer before releaseResources drops the page state, so this
            // order must stay.
            _dialogSupport.closeDialog(pressedYesButtonOrOK);
            _dialogSupport.releaseResources();
        }


        public void onInitDialog()
        {
            super.onInitDialog();

            // set the default button
            if (_dialogSupport != null) {
                // The default button follows the button set that was built. In a question dialog
                // yes and no always exist. Otherwise ok always exists and cancel exists only when
                // _showCancelButton is set.
                if (_isQuestion) {
                    // Yes or No, depending on which is the affirm default
                    _dialogSupport.getJDialog().getRootPane().
                            setDefaultButton(_isAffirmButtonDefault ? yesButton : noButton);
                } else {
                    // OK or Cancel, depending on which is the affirm default
                    _dialogSupport.getJDialog().getRootPane().
                            setDefaultButton(_isAffirmButtonDefault ? okButton : cancelButton);
                }
            }
        }


        public void releaseResources()
        {
            // unregister events
            if (_isQuestion) {
                // Listeners come off the same buttons _init attached them to, chosen by the same
                // _isQuestion test.
                yesButton.removeActionListener(this);
                noButton.removeActionListener(this);

                if (cancelButton != null) {
                    cancelButton.removeActionListener(this);
                }
            } else {
                okButton.removeActionListener(this);
            }
            super.releaseResources();
        }


        public void actionPerformed(ActionEvent actionevent)
        {
            Object source = actionevent.getSource();

            // Yes and OK both mean affirm. Each dialog builds only one of the pair, so the other
            // field stays null and never matches a real source.
            if ((source == yesButton) || (source == okButton)) {
                // Yes or Ok is pressed
                _closeDialog(true);
            } else if ((source == noButton) || (source == cancelButton)) {
                // No and Cancel both decline
                _closeDialog(false);
            }
        }


    }
}
