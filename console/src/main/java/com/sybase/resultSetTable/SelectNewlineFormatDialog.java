/*
 * Shows a modal dialog that asks which newline convention to use, either for a single text value
 * (Windows, Unix or Mac) or for a file (the same three plus a preserve choice). A caller invokes
 * showFileDialog or showValueDialog, which relabel the radio buttons, repack and then block in
 * showDialog until OK, Cancel, Escape or the window close disposes the dialog. Afterwards the
 * caller reads getSelectedLineSeparator and isPreserveSelected. The last confirmed choice is
 * remembered separately for each mode, and both are seeded from the system line.separator
 * property.
 */
package com.sybase.resultSetTable;

import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybMultiLineLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.UIManager;
import javax.swing.WindowConstants;

class SelectNewlineFormatDialog extends JDialog {

    /**
     * Codes stored in _lastFileSelection and _lastValueSelection and mapped back to a radio button
     * by the switch in showDialog.
     */
    private static final int SELECTION_WINDOWS  = 0;
    private static final int SELECTION_UNIX     = 1;
    private static final int SELECTION_MAC      = 2;
    /**
     * Only the OK handler records this code, and only when the preserve button is selected, which
     * is visible just in file mode.
     */
    private static final int SELECTION_PRESERVE = 3;

    // modes
    private final static int MODE_VALUE = 0;
    /**
     * Chooses which remembered selection setLastSelection updates; set by showFileDialog and
     * showValueDialog before the dialog is shown.
     */
    private final static int MODE_FILE  = 1;

    /**
     * Final instance field assigned once in the constructor, after initComponents, and used only
     * to seed the remembered selections.
     */
    private final String SYSTEM_NEWLINE;

    /**
     * Static and loaded lazily by the first constructor, so every later instance shares the same
     * bundle.
     */
    private static ResultSetTableResourcesBase _bundle = null;


    /**
     * Each holds one of the SELECTION_ codes and is preselected the next time the matching mode is
     * shown; updated only on OK.
     */
    private int _lastFileSelection,
                _lastValueSelection;

    /**
     * _isOKClicked is reset to false at the start of each showDialog and set true only by the OK
     * handler.
     */
    private boolean _isOKClicked,
                    _isPreserveSelected;

    /**
     * Changed only by OK with a Windows, Unix or Mac choice; Cancel and preserve leave the
     * previous value, which is "\n" before any OK.
     */
    private String _lineSeparator;

    // current mode
    private int _mode;


    // GUI members

    private JPanel      _buttonPanel;
    private SybButton   _cancelButton;
    private SybLabel    _iconLabel;
    private SybRadioButton    _macRadioBtn;
    private JPanel      _mainPanel;
    private JPanel      _messagePanel;
    private ButtonGroup _newlineBtnGroup;
    private SybButton   _okButton;
    private SybRadioButton    _preserveRadioBtn;
    private JPanel      _radioPanel;
    private SybMultiLineLabel _topLabel;
    private SybRadioButton    _unixRadioBtn;
    private SybRadioButton    _windowsRadioBtn;

    /**
     * DOCUMENT_MODAL makes setVisible(true) in showDialog block until the dialog is disposed,
     * which the return value of showDialog relies on.
     */
    SelectNewlineFormatDialog(final Window owner) {
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);

        // init defaults
        _isOKClicked        = false;
        _isPreserveSelected = false;
        _lineSeparator      = "\n"; // line separator defaults to unix
        _mode               = MODE_VALUE;

        // The bundle must be loaded before initComponents, because that method reads label texts
        // from it.
        if (_bundle == null)
            _bundle = ResultSetTableResourcesBase.getBundle();

        initComponents();

        // Set last selection based on the line separator
        // of the system.
        SYSTEM_NEWLINE = System.getProperty("line.separator");
        // On a system whose separator is "\r\n" both modes start on Windows; "\n" gives Unix, "\r"
        // gives Mac, and any other value falls back to Windows. _lineSeparator itself stays "\n"
        // until OK is pressed.
        if (SYSTEM_NEWLINE.equals("\r\n")) {    // windows
            _lastFileSelection  = SELECTION_WINDOWS;
            _lastValueSelection = SELECTION_WINDOWS;
        }
        else if (SYSTEM_NEWLINE.equals("\n")) { // unix
            _lastFileSelection  = SELECTION_UNIX;
            _lastValueSelection = SELECTION_UNIX;
        }
        else if (SYSTEM_NEWLINE.equals("\r")) { // mac
            _lastFileSelection  = SELECTION_MAC;
            _lastValueSelection = SELECTION_MAC;
        }
        else {
            _lastFileSelection  = SELECTION_WINDOWS;
            _lastValueSelection = SELECTION_WINDOWS;
        }


        // Set the icon
        _iconLabel.setIcon(UIManager.getIcon("OptionPane.questionIcon"));

        // Spring in escape for the cancel action.
        final AbstractAction escapeAction = new AbstractAction() {
           @Override
           public void actionPerformed(ActionEvent e) {
              dispose();
           }
        };

        // Binding Escape with WHEN_IN_FOCUSED_WINDOW lets it fire wherever focus is inside the
        // dialog. The action only disposes, so _isOKClicked stays false and showDialog reports a
        // cancel.
        _okButton.getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW)
                 .put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                          "escape pressed");

        _okButton.getActionMap().put("escape pressed", escapeAction);
    }


    /**
     * Drops the separator and all component references without disposing the window; the show
     * methods dereference these fields, so they must not be called afterwards.
     */
    void destroy() {

        _lineSeparator = null;

        _buttonPanel        = null;
        _cancelButton       = null;
        _iconLabel          = null;
        _macRadioBtn        = null;
        _mainPanel          = null;
        _messagePanel       = null;
        _newlineBtnGroup    = null;
        _okButton           = null;
        _preserveRadioBtn   = null;
        _radioPanel         = null;
        _topLabel           = null;
        _unixRadioBtn       = null;
        _windowsRadioBtn    = null;
    }


    /**
     * Meaningful only after showDialog returned true with a non-preserve choice; otherwise it
     * holds an earlier result or the "\n" default.
     */
    String getSelectedLineSeparator() {
        return (_lineSeparator);
    }


    /**
     * True only when the most recent OK was pressed with preserve selected; Cancel does not reset
     * it.
     */
    boolean isPreserveSelected() {
        return _isPreserveSelected;
    }

    /**
     * Returns true only if OK closed the dialog; any other way of closing returns false.
     */
    boolean showFileDialog() {
        _mode = MODE_FILE;

        setTitle(_bundle.getString("SELECT_FILE_FORMAT_TITLE"));

        // Update the panes to show file mode.
        _topLabel.setText(_bundle.getString("SELECT_FILE_FORMAT_LABEL"));
        _windowsRadioBtn.setText(_bundle.getString("CONVERT_WINDOWS_NEWLINE_FORMAT"));
        _unixRadioBtn.setText(_bundle.getString("CONVERT_UNIX_NEWLINE_FORMAT"));
        _macRadioBtn.setText(_bundle.getString("CONVERT_MAC_NEWLINE_FORMAT"));
        _preserveRadioBtn.setVisible(true); // preserve only for files

        // Repacking is needed because the new label texts and the preserve button's visibility
        // change the preferred size.
        pack();

        return(showDialog(_lastFileSelection));
    }

    /**
     * Value mode hides preserve, so the result is always one of the three concrete separators.
     */
    boolean showValueDialog() {
        _mode = MODE_VALUE;

        setTitle(_bundle.getString("SELECT_TEXT_FORMAT_TITLE"));

        // Update the panes to show value mode.
        _topLabel.setText(_bundle.getString("SELECT_TEXT_FORMAT_LABEL"));
        _windowsRadioBtn.setText(_bundle.getString("WINDOWS_NEWLINE_FORMAT"));
        _unixRadioBtn.setText(_bundle.getString("UNIX_NEWLINE_FORMAT"));
        _macRadioBtn.setText(_bundle.getString("MAC_NEWLINE_FORMAT"));
        _preserveRadioBtn.setVisible(false); // hide preserve for values pane

        pack();

        return(showDialog(_lastValueSelection));
    }

    /**
     * Writes to the field of the current mode, so file and value choices never overwrite each
     * other.
     */
    private void setLastSelection(final int selection) {
        if (_mode == MODE_VALUE) {
            _lastValueSelection = selection;
        }
        else {
            _lastFileSelection = selection;
        }
    }

    /**
     * Selects the remembered button, resets the OK flag and then blocks in setVisible until the
     * dialog is disposed. The flag must be reset before setVisible, because the handlers run while
     * it blocks. A code outside the four cases leaves the button group's current selection
     * unchanged.
     */
    private boolean showDialog(final int selection) {

        switch (selection) {
            case SELECTION_WINDOWS:
                _windowsRadioBtn.setSelected(true);
                _windowsRadioBtn.grabFocus();
                break;


            case SELECTION_UNIX:
                _unixRadioBtn.setSelected(true);
                _unixRadioBtn.grabFocus();
                break;

            case SELECTION_MAC:
                _macRadioBtn.setSelected(true);
                _macRadioBtn.grabFocus();
                break;

            case SELECTION_PRESERVE:
                _preserveRadioBtn.setSelected(true);
                _preserveRadioBtn.grabFocus();
                break;
        }

        // Escape, Cancel and the window close all dispose without touching this flag, so each of
        // them yields false.
        _isOKClicked = false;  // assume we are cancelling
                               // until we receive an OK event.

        getRootPane().setDefaultButton(_okButton);

        // position the dialog
        setLocationRelativeTo(getParent());

        // show the dialog
        setVisible(true);

        // dialog is blocked until button is pressed because
        // it is modal.

        return(_isOKClicked);   // whether OK was clicked
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        // Lays out the icon at (0,0) and the message panel at (1,0) of the main panel, with the
        // button row spanning both columns below. The radio panel stacks preserve, Windows, Unix
        // and Mac in rows 1 to 4. The texts set here are the value-mode labels, which the show
        // methods replace.
        _newlineBtnGroup = new ButtonGroup();
        _mainPanel = new JPanel();
        _iconLabel = new SybLabel();
        _messagePanel = new JPanel();
        _topLabel = new SybMultiLineLabel();
        _radioPanel = new JPanel();
        _preserveRadioBtn = new SybRadioButton();
        _windowsRadioBtn = new SybRadioButton();
        _unixRadioBtn = new SybRadioButton();
        _macRadioBtn = new SybRadioButton();
        _buttonPanel = new JPanel();
        _okButton = new SybButton();
        _cancelButton = new SybButton();

        getContentPane().setLayout(new GridBagLayout());

        // Closing the window disposes it, which ends the modal block of setVisible just as Cancel
        // does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);
        _mainPanel.setLayout(new GridBagLayout());

        GridBagConstraints gridBagConstraints1;
   
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        _mainPanel.add(_iconLabel,gridBagConstraints1);

        _messagePanel.setLayout(new GridBagLayout());

        _topLabel.setText(_bundle.getString("SELECT_TEXT_FORMAT_LABEL"));
       
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        _messagePanel.add(_topLabel,gridBagConstraints1);

        _radioPanel.setLayout(new GridBagLayout());

        // All four buttons share one ButtonGroup, so selecting one in showDialog clears any
        // earlier selection, including a hidden preserve choice left from file mode.
        _newlineBtnGroup.add(_preserveRadioBtn);
        _preserveRadioBtn.setText(_bundle.getString("PRESERVE_NEWLINE_FORMAT"));
        _preserveRadioBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _preserveRadioBtn.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5,0,0,0);
        _radioPanel.add(_preserveRadioBtn,gridBagConstraints1);

        _newlineBtnGroup.add(_windowsRadioBtn);
        _windowsRadioBtn.setText(_bundle.getString("WINDOWS_NEWLINE_FORMAT"));
        _windowsRadioBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _windowsRadioBtn.setMargin(new Insets(0, 0, 0, 0));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5,0,0,0);
        _radioPanel.add(_windowsRadioBtn,gridBagConstraints1);

        _newlineBtnGroup.add(_unixRadioBtn);
        _unixRadioBtn.setText(_bundle.getString("UNIX_NEWLINE_FORMAT"));
        _unixRadioBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _unixRadioBtn.setMargin(new Insets(0, 0, 0, 0));
       
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5,0,0,0);
        _radioPanel.add(_unixRadioBtn,gridBagConstraints1);

        _newlineBtnGroup.add(_macRadioBtn);
        _macRadioBtn.setText(_bundle.getString("MAC_NEWLINE_FORMAT"));
        _macRadioBtn.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        _macRadioBtn.setMargin(new Insets(0, 0, 0, 0));
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5,0,0,0);
        _radioPanel.add(_macRadioBtn,gridBagConstraints1);

        
        
       
        // The radio panel sits below the top label with a 10-pixel gap, aligned left.
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(10,0,0,0);
        _messagePanel.add(_radioPanel,gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new Insets(0,10,0,0);
        _mainPanel.add(_messagePanel,gridBagConstraints2);

        _buttonPanel.setLayout(new GridBagLayout());

        _okButton.setText(_bundle.getString("OK"));
        // OK is also made the root pane's default button in showDialog, so Enter triggers this
        // listener.
        _okButton.addActionListener(new ActionListener() {
                                    public void actionPerformed(ActionEvent evt) {
                                        _okButtonActionPerformed(evt);
                                    }
                                    });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        _buttonPanel.add(_okButton,gridBagConstraints3);

        _cancelButton.setText(_bundle.getString("CancelButton"));
        _cancelButton.addActionListener(new ActionListener() {
                                        public void actionPerformed(ActionEvent evt) {
                                            _cancelButtonActionPerformed(evt);
                                        }
                                        });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new Insets(0,5,0,0);
        _buttonPanel.add(_cancelButton,gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.gridwidth = 2;
        gridBagConstraints5.insets = new Insets(10,0,0,0);
        _mainPanel.add(_buttonPanel,gridBagConstraints5);

        // The 10-pixel insets on every side give the whole content a uniform margin inside the
        // dialog border.
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.insets = new Insets(10,10,10,10);
        getContentPane().add(_mainPanel,gridBagConstraints6);

        pack();

    }

    /**
     * Maps the selected button to a remembered code and a separator: Windows gives "\r\n", Unix
     * "\n" and Mac "\r". For example, choosing Unix in value mode sets _lastValueSelection to
     * SELECTION_UNIX and _lineSeparator to "\n". The final branch handles any state in which none
     * of the first three buttons is selected and records Mac.
     */
    private void _okButtonActionPerformed(final ActionEvent evt) {

        // Determine the line separator based on selection
        if (_preserveRadioBtn.isSelected()) {
            setLastSelection(SELECTION_PRESERVE);
            // _lineSeparator is left as it was, so callers should check isPreserveSelected before
            // using it.
            _isPreserveSelected = true;
        }
        else if (_windowsRadioBtn.isSelected()) {
            setLastSelection(SELECTION_WINDOWS);
            _lineSeparator = "\r\n";
            _isPreserveSelected = false;
        }
        else if (_unixRadioBtn.isSelected()) {
            setLastSelection(SELECTION_UNIX);
            _lineSeparator = "\n";
            _isPreserveSelected = false;
        }
        else {
            setLastSelection(SELECTION_MAC);
            _lineSeparator = "\r";
            _isPreserveSelected = false;
        }

        // Dispose the dialog.
        _isOKClicked = true;
        // The flag is set before dispose, and dispose releases the blocked setVisible call, so
        // showDialog returns true.
        dispose();
    }

    /**
     * Neither the remembered selections nor _lineSeparator change, and _isOKClicked stays false
     * for showDialog to return.
     */
    private void _cancelButtonActionPerformed(final ActionEvent evt) {
        // Dispose the dialog.
        dispose();
    }
}
