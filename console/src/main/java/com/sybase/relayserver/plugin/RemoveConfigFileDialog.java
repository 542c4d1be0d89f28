/*
 * Shows a document-modal dialog that lists the given config files by absolute path and asks
 * whether to only remove them from the list or also delete them. open() builds the dialog and
 * blocks in setVisible until actionPerformed hides it. It then reads the choice recorded in
 * _retcode and calls releaseResources to detach listeners and components. The result starts as
 * CANCEL, so any way of closing other than OK returns CANCEL unless OK recorded a choice.
 */
package com.sybase.relayserver.plugin;

import com.sybase.sqlanywhere.util.SQLAnyIconTextData;
import com.sybase.sqlanywhere.util.SQLAnyImageLoader;
import com.sybase.sqlanywhere.util.SQLAnyList;
import com.sybase.util.DialogUtils;
import com.sybase.util.SybButton;
import com.sybase.util.SybLabel;
import com.sybase.util.SybRadioButton;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.File;
import java.util.ArrayList;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

class RemoveConfigFileDialog extends JDialog implements ActionListener {

    /**
     * Action command given to the Escape key binding on the Cancel button; actionPerformed checks
     * it along with the Cancel button as the event source, so Escape also cancels.
     */
    private static final String ESCAPE_KEY_COMMAND = "EscapeKey";

    /**
     * The three outcomes open() can report to its caller.
     */
    enum Action {

        CANCEL, REMOVE, REMOVE_AND_DELETE
    };

    /**
     * Opens the Remove File Dialog.
     * 
     * @param owner JFrame that owns this dialog.
     * @param files list of config files.
     * @return Action specifying button pressed.
     */
    static Action open(JFrame owner, ArrayList<File> files) {
        RemoveConfigFileDialog dlg = new RemoveConfigFileDialog(owner, files);
        // The dialog is modal, so this call does not return until the dialog is hidden.
        dlg.setVisible(true);

        // The result is copied out before releaseResources tears the dialog down.
        Action retCode = dlg._retcode;
        dlg.releaseResources();
        return (retCode);
    }

    /**
     * Stays CANCEL unless actionPerformed sets it, so closing the window from its title bar also
     * yields CANCEL.
     */
    private Action _retcode = Action.CANCEL;

    private SybRadioButton _removeOnly = null;

    private SybRadioButton _removeAndDelete = null;

    private SybButton _ok = null;

    private SybButton _cancel = null;

    private RemoveConfigFileDialog(JFrame owner, ArrayList<File> files) {
        // Document modality blocks input only to the owner's window hierarchy, not to other
        // top-level windows.
        super(owner, Dialog.ModalityType.DOCUMENT_MODAL);

        JPanel panel = new JPanel(new GridBagLayout());
        panel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));

        GridBagConstraints gbc = new GridBagConstraints();

        gbc.gridx = 0;
        gbc.gridy = 0;
        gbc.insets.bottom = 5;
        gbc.anchor = GridBagConstraints.LINE_START;

        SybLabel desc = new SybLabel(Support.getString("LABL_REMOVE_FILE"));
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        panel.add(desc, gbc);

        // add list of files
        gbc.gridy++;
        SQLAnyList files_view = new SQLAnyList();

        ImageIcon icon = SQLAnyImageLoader.getImageIcon("rsconfigfile", SQLAnyImageLoader.TYPE_PUSH_BUTTON);
        for (File file : files) {
            files_view.addItem(new SQLAnyIconTextData(icon,
                    file.getAbsolutePath()));
        }
        // Only the file list row gets vertical weight, so extra height from resizing goes to the
        // list.
        gbc.weighty = 1;
        gbc.fill = GridBagConstraints.BOTH;
        panel.add(files_view.getScrollPane(), gbc);

        // add radio buttons
        gbc.gridy++;
        _removeOnly = new SybRadioButton(Support.getString("RADB_REMOVE_FROM_LIST"));
        _removeAndDelete = new SybRadioButton(Support.getString("RADB_REMOVE_AND_DELETE"));
        ButtonGroup radiogroup = new ButtonGroup();
        radiogroup.add(_removeOnly);
        radiogroup.add(_removeAndDelete);
        // Remove-only is preselected, so pressing OK without changing the choice returns REMOVE.
        _removeOnly.setSelected(true);

        gbc.weightx = 0;
        gbc.weighty = 0;
        gbc.fill = GridBagConstraints.NONE;
        // The bottom gap is cleared so the two radio buttons sit directly under each other.
        gbc.insets.bottom = 0;
        panel.add(_removeOnly, gbc);
        gbc.gridy++;
        panel.add(_removeAndDelete, gbc);

        gbc.gridy++;
        gbc.fill = GridBagConstraints.HORIZONTAL;
        gbc.weightx = 1;
        gbc.weighty = 0;
        // A top inset of 10 sets the button row apart; it applies only here because no row is
        // added after it.
        gbc.insets.top = 10;
        panel.add(createButtonPanel(), gbc);

        // This must follow createButtonPanel, because _cancel is created there and would still be
        // null before that call.
        _cancel.registerKeyboardAction(this, ESCAPE_KEY_COMMAND, KeyStroke
                .getKeyStroke(KeyEvent.VK_ESCAPE, 0, false),
                JComponent.WHEN_IN_FOCUSED_WINDOW);

        // Enter anywhere in the dialog triggers OK.
        getRootPane().setDefaultButton(_ok);

        getContentPane().add(panel);
        setTitle(Support.getString("WINT_REMOVE_FILE"));
        pack();
        setResizable(true);
        // The packed size becomes the minimum, so the dialog can grow but never shrink below its
        // laid-out size.
        setMinimumSize(getPreferredSize());
        setLocationRelativeTo(owner);
    }

    /**
     * Creates a button panel with Ok and Cancel buttons.
     */
    private JPanel createButtonPanel() {
        _ok = new SybButton(Support.getString("BTTN_OK"));
        _ok.addActionListener(this);
        _cancel = new SybButton(Support.getString("BTTN_CANCEL"));
        _cancel.addActionListener(this);

        // Gives OK and Cancel equal widths so the button row looks balanced.
        DialogUtils.makeComponentsSameWidth(new JComponent[] { _ok, _cancel });

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.X_AXIS));

        // Glue on both sides of the buttons centers them horizontally.
        buttonPanel.add(Box.createHorizontalGlue());
        buttonPanel.add(_ok);
        buttonPanel.add(Box.createHorizontalStrut(5));
        buttonPanel.add(_cancel);
        buttonPanel.add(Box.createHorizontalGlue());

        return (buttonPanel);
    }

    /**
     * Releases resources.
     */
    private void releaseResources() {
        if (_ok != null) {
            // The default-button link to _ok is cleared before the field is dropped.
            getRootPane().setDefaultButton(null);
            _ok.removeActionListener(this);
            _ok = null;
        }

        if (_cancel != null) {

            // Removes the Escape binding added in the constructor, using the same keystroke.
            _cancel.unregisterKeyboardAction(KeyStroke.getKeyStroke(
                    KeyEvent.VK_ESCAPE, 0, false));
            _cancel.removeActionListener(this);
            _cancel = null;
        }

        _removeOnly = null;
        _removeAndDelete = null;

        // Runs last, after each listener and binding has been detached.
        DialogUtils.removeComponents(this);
    }

    // ActionListener interface

    /**
     * Invoked when an action occurs.
     * 
     * @param evt ActionEvent the ok and cancel button events.
     */
    public void actionPerformed(ActionEvent evt) {
        Object source = evt.getSource();

        if (source == _ok) {
            setVisible(false);

            // The selected radio button decides between the two remove outcomes.
            if (_removeOnly.isSelected()) {
                _retcode = Action.REMOVE;
            } else
                _retcode = Action.REMOVE_AND_DELETE;

        } else if (source == _cancel || evt.getActionCommand().equals(ESCAPE_KEY_COMMAND)) {
            // Reached for the Cancel button or the Escape key binding.
            setVisible(false);
            _retcode = Action.CANCEL;
        }
    }
}
