package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybRadioButton;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

/**
 * A dialog to get the user to choose one of the following actions:
 * - Remove the project from the work list.
 * - Remove the project from the work list and the file system.
 * - Cancel.
 */

class RemoveProjectDialog extends JDialog implements ActionListener {

    /** Use this enum to access the user's choice. */
    enum Action {
        /**
         * CANCEL is also the result when the window is closed without a button press, since
         * _retcode starts as CANCEL.
         */
        CANCEL,
        REMOVE,
        REMOVE_AND_DELETE,
        }

    /** The Esc keyboard key command. */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    /**
     * Opens the dialog and returns user's choice.
     *
     * @param parent Parent frame.
     * @param projBOs A list of ProjectBO items which are to be deleted.
     * @param headerText The text or question display on the header of dialog.
     * If this parameter is null, a default question is used.
     */
    static Action open(final JFrame parent, final ArrayList<ProjectBO> projBOs, final String headerText) {
        // The dialog is modal, so setVisible blocks until a button, Escape or window close hides
        // it; the result is read before resources are released.
        final RemoveProjectDialog dialog = new RemoveProjectDialog(parent, projBOs, headerText);
        dialog.setVisible(true);
        final Action retcode = dialog._retcode;
        dialog.releaseResources();

        return retcode;
    } // end of open().

	////////////////////////
    // instance data members
    ////////////////////////

    // The return code of the dialog.
    private Action _retcode = Action.CANCEL;

    // UI Components.
    private SybRadioButton _removeOnly = null;
    private SybRadioButton _removeAndDelete = null;
    private SybButton _ok = null;
    private SybButton _cancel = null;

	////////////////////
    // constructor
    ////////////////////

    /**
     * Creates a remove project dialog displaying input parameters.
     */
    private RemoveProjectDialog(final JFrame parent, final ArrayList<ProjectBO> projBOs, final String headerText) {
        // Document-modal blocks input only to the parent frame's window hierarchy, not to other
        // top-level windows.
        super(parent, Dialog.ModalityType.DOCUMENT_MODAL);
        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets.bottom = 5;
        gridBagConstraints.anchor = GridBagConstraints.LINE_START;

        // Label
        String lbl = headerText;
        // A null header falls back to the default question; an empty string is shown as is.
        if (lbl == null) {
            lbl = Support.getString("PROJECT_DELETE_DLG_QUES_ARE_YOU_SURE");
        }
        SQLAnyLabel label = new SQLAnyLabel(lbl);
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        panel.add(label, gridBagConstraints);
        gridBagConstraints.gridy++;

        // List
        SQLAnyList projList = new SQLAnyList();
        for (final ProjectBO projBO : projBOs) {
            projList.addItem(new SQLAnyIconTextData(MLPluginImageConstants.ICON_PROJECT, projBO.getDisplayName(0)));
        }
        // Only the project list row takes extra vertical space when the dialog is resized.
        gridBagConstraints.weighty = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        panel.add(projList.getScrollPane(), gridBagConstraints);
        gridBagConstraints.gridy++;

        // Radio buttons.
        _removeOnly = new SybRadioButton(Support.getString("PROJECT_DELETE_DLG_RADB_REMOVE"));
        _removeAndDelete = new SybRadioButton(Support.getString("PROJECT_DELETE_DLG_RADB_REMOVE_AND_DELETE"));
        final ButtonGroup buttonGroup = new ButtonGroup();
        buttonGroup.add(_removeOnly);
        buttonGroup.add(_removeAndDelete);
        // Remove-only is preselected so the less destructive choice is the default for OK and
        // Enter.
        _removeOnly.setSelected(true);
        gridBagConstraints.weightx = 0;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.fill = GridBagConstraints.NONE;
        gridBagConstraints.insets.bottom = 0;
        panel.add(_removeOnly, gridBagConstraints);
        gridBagConstraints.gridy++;
        panel.add(_removeAndDelete, gridBagConstraints);
        gridBagConstraints.gridy++;

        // Buttons.
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1;
        gridBagConstraints.weighty = 0;
        gridBagConstraints.insets.top = 10;
        panel.add(createButtonPanel(), gridBagConstraints);

        // Set up the escape key so that it closes the dialog.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false), JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Set up the Enter key so that it selects "OK".
        getRootPane().setDefaultButton(_ok);

        getContentPane().add(panel);
        setTitle(Support.getString("PROJECT_DELETE_DLG_WINT"));
        pack();
        setResizable(true);
        // The packed size becomes the minimum, so resizing can only enlarge the dialog.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(parent);
    } // end of RemoveProjectDialog().

    /**
     * Creates the buttons panels.
     */
    private JPanel createButtonPanel() {
        // Add the OK button
        _ok = new SybButton(Support.getString("BTTN_OK"));
        _ok.addActionListener(this);

        // Add the Cancel button
        _cancel = new SybButton(Support.getString("BTTN_CANCEL"));
        _cancel.addActionListener(this);

        // Make all the buttons the same width as the widest one
        DialogUtils.makeComponentsSameWidth(new JComponent[] {_ok, _cancel});

        final JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_ok);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_cancel);
        buttonPanel.add(Box.createHorizontalGlue());
        return buttonPanel;
    } // end of createButtonPanel().

    /**
     * Releases resources recursively.
     */
    private void releaseResources() {
        // Each block runs once; after the fields are cleared, a repeated call skips them.
        if (_ok != null) {
            // Remove ourselves as an ActionListener and clear the default button.
            getRootPane().setDefaultButton(null);
            _ok.removeActionListener(this);
            _ok = null;
        }
        if (_cancel != null) {
            // Remove ourselves as an ActionListener and the escape keyboard command.
            _cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false));
            _cancel.removeActionListener(this);
            _cancel = null;
        }
        _removeOnly = null;
        _removeAndDelete = null;
        // Called after the dialog is hidden; it never disposes the dialog.
        DialogUtils.removeComponents(this);
    } // end of releaseResources().

    /**
     * Listen to button press events here.
     *
     * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
     */
    public void actionPerformed(ActionEvent e) {
        final Object source = e.getSource();
        // The dialog is hidden before the choice is recorded, but open() reads the result only
        // after setVisible returns, so ordering does not matter to the caller.
        if (source == _ok) {
            // Close the dialog
            setVisible(false);
            if (_removeOnly.isSelected()) {
                _retcode = Action.REMOVE;
            } else {
                _retcode = Action.REMOVE_AND_DELETE;
            }
        }
        else if (source == _cancel || e.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
            setVisible(false);
            _retcode = Action.CANCEL;
        }
    } // end of actionPerformed().

}
