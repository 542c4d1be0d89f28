package com.sybase.util;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.KeyStroke;

/**
 * Base for the modal SCC command dialogs. Subclasses return the title, labels, command code and
 * worker; open shows the dialog and reports whether the command ran.
 */
abstract class SCCCommandDialog extends JDialog
                                implements ActionListener,
                                           WindowListener {
    ////////////////////////////////////////////////////////////////////
    //// instance variables
    ////////////////////////////////////////////////////////////////////
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";
    /**
     * True only after a worker finished without error; cancel leaves it false.
     */
    protected boolean _retcode = false;
    protected File _file = null;
    protected SCC _scc = null;
    /**
     * Filled by the options worker and passed on to the command; stays 0 if options are never
     * fetched or the fetch fails.
     */
    protected long _commandOptions = 0;
    private SybTextArea _comment = null;
    private SybButton _ok = null;
    private SybButton _cancel = null;
    private SybButton _optionsButton = null;

    ////////////////////////////////////////////////////////////////////
    //// abstract methods
    ////////////////////////////////////////////////////////////////////
    
    /** Subclasses must override and provide a dialog title. */
    protected abstract String getDialogTitle();
    
    /**
     *  Subclasses must override and provide a swingworker to be started
     *  when the user clicks on 'OK'.
     */
    protected abstract SwingWorker getWorker();

    /**
     *  Subclasses must override and provide a label to identify the file
     *  being selected for a given command.
     */
    protected abstract String getFileLabel();

    /**
     *  Subclasses must override and tell us if the command supports comments.
     *  In general, commands either all support comments or all do not.  However,
     *  this can potentially change depending on settings.
     */
    protected abstract boolean commandSupportsComment();

    /**
     *  Subclasses must override and provide the actual command to be performed.
     */
    protected abstract int getCommand();

    ////////////////////////////////////////////////////////////////////
    //// protected methods
    ////////////////////////////////////////////////////////////////////

    /**
     * @return A panel to display below the file name.  Subclasses can 
     * override in order to display a panel containing specific SCC command options.
     * By default, no panel is displayed and the dialog will be sized accordingly.
     */
    protected JPanel getCommandOptionPanel() {
        return null;
    }

    /**
     *  Called by static 'creator' methods in subclasses.  Returns true when the
     *  action was performed.
     */
    protected boolean open() {
        // setVisible blocks on this document modal dialog until it is hidden, so the result is
        // read only afterwards.
        UIUtils.ensureWindowIsVisible(this);
        setVisible(true);

        // Copied before destroy, which clears the dialog's state.
        boolean retcode = _retcode;
        destroy();

        return retcode;
    }

    protected SCCCommandDialog(JFrame owner, SCC scc, File file) {
        // Abstract methods are called from createGUI during construction, so subclass overrides
        // must not depend on subclass fields set after super returns.
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);

        _scc = scc;
        _file = file;

        createGUI(owner);
        addWindowListener(this);
    }

    /**
     *  Creates the entire GUI
     */
    private void createGUI(JFrame owner) {
        JPanel mainPanel = new JPanel();
        mainPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainPanel.setLayout(new GridBagLayout());

        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.WEST;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.gridwidth = 1;
        int row = 0;

        // Create widgets for top part of dialog with the file name etc.
        SybLabel label = new SybLabel(getFileLabel());

        JTextField fileField = new JTextField(_file.getAbsolutePath(), 40);
        fileField.setEditable(false);
        label.setLabelFor(fileField);

        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.gridwidth = 1;
        gbc.gridheight = 1;
        gbc.fill = GridBagConstraints.NONE;
        gbc.insets = new Insets(0, 0, 0, 10);
        mainPanel.add(label, gbc);

        gbc.gridx = 1;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(0, 0, 0, 0);
        mainPanel.add(fileField, gbc);
        ++row;
        
        JPanel optionPanel = getCommandOptionPanel();
        
        if (optionPanel != null) {
            gbc.gridx = 0;
            gbc.gridy = row;
            gbc.gridwidth = GridBagConstraints.REMAINDER;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0, 0, 10, 0);
            mainPanel.add(optionPanel, gbc);
            ++row;
        }

        // The comment area is only made when supported; getComment then returns null.
        if (commandSupportsComment()) {
            // Create widgets for the 'comment' part of the dialog.
            SybLabel commentLabel = new SybLabel(SCCResourcesBase.getMessage("CD01"));
            _comment = new SybTextArea(3, 40);
            _comment.setTabMovesFocus(true);

            JScrollPane commentScrollPane = new JScrollPane(_comment);

            commentLabel.setLabelFor(_comment);

            gbc.gridx = 0;
            gbc.gridy = row;
            gbc.gridwidth = 1;
            gbc.gridheight = 1;
            gbc.fill = GridBagConstraints.NONE;
            gbc.insets = new Insets(0, 0, 0, 0);
            mainPanel.add(commentLabel, gbc);
            ++row;

            gbc.gridx = 0;
            gbc.gridy = row;
            gbc.gridwidth = 2;
            gbc.gridheight = 1;
            gbc.weightx = 1;
            gbc.weighty = 1;
            gbc.fill = GridBagConstraints.BOTH;
            gbc.insets = new Insets(0, 0, 0, 0);
            mainPanel.add(commentScrollPane, gbc);
            ++row;
        }

        // create the buttons
        _ok = new SybButton(SCCResourcesBase.getMessage("CD02"));
        _ok.addActionListener(this);

        _cancel = new SybButton(SCCResourcesBase.getMessage("CD03"));
        _cancel.addActionListener(this);
        DialogUtils.makeComponentsSameWidth(_ok, _cancel);

        // This asks the provider during construction; a failure counts as no options.
        if (commandSupportsOptions()) {
            _optionsButton = new SybButton(SCCResourcesBase.getMessage("CD04"));
            _optionsButton.addActionListener(this);
        }

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        buttonPanel.add(Box.createHorizontalGlue());

        if (_optionsButton != null) {
            buttonPanel.add(_optionsButton);
            buttonPanel.add(Box.createHorizontalStrut(5));
        }

        buttonPanel.add(_ok);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_cancel);

        gbc.anchor = GridBagConstraints.EAST;
        gbc.gridx = 0;
        gbc.gridy = row;
        gbc.gridwidth = 2;
        gbc.gridheight = 1;
        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.insets = new Insets(10, 0, 0, 0);
        mainPanel.add(buttonPanel, gbc);

        // Register for escape
        getRootPane().registerKeyboardAction(SCCCommandDialog.this,
                                             ESCAPE_KEY_COMMAND,
                                             KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                                             JComponent.WHEN_ANCESTOR_OF_FOCUSED_COMPONENT);
        // Enter triggers OK.
        getRootPane().setDefaultButton(_ok);

        // add everything to the main panel and go.
        getContentPane().add(mainPanel);

        setTitle(getDialogTitle());
        pack();
        setResizable(false);
        setLocationRelativeTo(owner);
    }

    protected String getComment() {
        return (_comment != null) ? _comment.getText() : null;
    }

    protected void destroy() {
        // Undoes the Escape binding made in createGUI so the root pane no longer refers to this
        // dialog.
        getRootPane().unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
        getRootPane().setDefaultButton(null);

        // After this, the button fields are null, so enableButtons must not run after destroy.
        _ok.removeActionListener(this);
        _ok = null;

        _cancel.removeActionListener(this);
        _cancel = null;

        if (_optionsButton != null) {
            _optionsButton.removeActionListener(this);
            _optionsButton = null;
        }

        _file = null;
        _scc = null;
        _comment = null;

        DialogUtils.removeComponents(this);
    }

    ////////////////////////////////////////////////////////////////////
    //// ActionListener interface implementation
    ////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent e) {
        Object source = e.getSource();

        if (source == _ok) {
            handleOK();

        } else if (source == _cancel) {
            handleCancel();

        } else if (_optionsButton != null && source == _optionsButton) {
            handleOptions();

        } else {
            String actionCommand = e.getActionCommand();

            // Escape arrives through the root pane binding, whose source is not a button, and is
            // told apart by its command string.
            if (actionCommand != null) {
                if (actionCommand.equals(ESCAPE_KEY_COMMAND)) {
                    handleCancel();
                }
            }
        }
    }

    /**
     *  Private inner class that starts a thread to fetch the command options
     *  from the scc provider.
     */
    private class GCOWorker extends SwingWorker {
        public Object construct() {
            try {
                // A failure is ignored and the options stay as they were.
                _commandOptions = _scc.getCommandOptions(getCommand(), SCCCommandDialog.this, null);

            } catch (SCCException e) {}

            return null;
        }

        public void finished() {
            // Re-enabled even if the options fetch failed.
            enableButtons(true);
        }
    }
    
    /**
     * @return Whether the selected command currently supports options or not.
     * Subclasses can override if they need to introduce some additional filtering logic.
     */
    protected boolean commandSupportsOptions() {
        boolean supported;
        
        try {
            // A provider error counts as no options, so the button is simply left out.
            supported = _scc.hasCommandOptions(getCommand());
            
        } catch (SCCException ex) {
            supported = false;
        }
        
        return supported;
    }

    private void handleOptions() {
        // Disabled first so the user cannot start a second worker while one runs.
        enableButtons(false);
        new GCOWorker().start();
    }

    private void handleOK() {
        enableButtons(false);
        getWorker().start();
    }

    private void handleCancel() {
        enableButtons(false);
        setVisible(false);
        // Set after hiding; it is already read only once open's modal setVisible returns.
        _retcode = false;
    }

    protected void enableButtons(boolean enabled) {
        _ok.setEnabled(enabled);
        _cancel.setEnabled(enabled);

        if (_optionsButton != null) {
            _optionsButton.setEnabled(enabled);
        }
    }

    public void windowActivated(WindowEvent e) {
    }

    public void windowClosed(WindowEvent e) {
    }

    public void windowClosing(WindowEvent e) {
    }

    public void windowDeactivated(WindowEvent e) {
    }

    public void windowDeiconified(WindowEvent e) {
    }

    public void windowIconified(WindowEvent e) {
    }

    /**
     *  If nothing can be configured in this dialog, don't wait for the user
     *  and just go ahead and perform the default action.
     */
    public void windowOpened(WindowEvent e) {
        // Removed first so this runs only on the first open.
        removeWindowListener(SCCCommandDialog.this);

        // getCommandOptionPanel and commandSupportsOptions are called again here, so the panel may
        // be rebuilt and the provider asked a second time.
        boolean haveOptions = (getCommandOptionPanel() != null) ||
                               commandSupportsComment() ||
                               commandSupportsOptions();

        if (!haveOptions) {
            // Nothing to choose, so OK runs through the normal path: buttons disabled and the
            // worker started.
            _ok.doClick();
        }
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
