package com.sybase.mobilink.plugin;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.Timer;

/**
 * Dialog that is displayed while a test window action is being performed. The
 * dialog may start the task in a worker, delays its own display and blocks
 * user input until the task finishes. If the user cancels the action, it will
 * attempt to cancel the task if possible.
 */
class TestWindowBusyDlg extends JDialog implements ActionListener {

    /**
     * Remove this dialog from the dialog list and display the next one.
     */
    void close() {
        // Stopping the timer first keeps a dialog that closes before its delay from ever joining
        // the list.
        _delayTimer.stop();
        // Only the head of the list is on screen; closing it disposes it and shows the next
        // waiting dialog. A dialog further down is just unlinked, and one never queued is not
        // found and nothing changes.
        if (this == _dlgList) {
            setVisible(false);
            dispose();
            _dlgList = _nextDlg;
            if (_dlgList != null)
                _dlgList.displayDlg();
        } else {
            TestWindowBusyDlg dlg;

            for (dlg = _dlgList; dlg != null; dlg = dlg._nextDlg)
                if (dlg._nextDlg == this)
                    break;
            if (dlg != null)
                dlg._nextDlg = _nextDlg;
        }
    }

    /**
     * Construct the dialog that is display while an action is being performed.
     * 
     * @param title
     *        title to use for the dialog
     * @param message
     *        message to display on the dialog
     * @param parentWin
     *        parent window for the dialog
     * @param worker
     *        task that is being performed
     * @param threaded
     *        whether the task is started in the background
     * @param delay
     *        how long to wait before displaying the dialog
     */
    TestWindowBusyDlg(String title, String message, Window parentWin,
            TestWindowTask worker, boolean threaded, int delay) {
        // DOCUMENT_MODAL blocks input to the parent's window hierarchy while shown, not to
        // unrelated windows.
        super(parentWin, title, Dialog.ModalityType.DOCUMENT_MODAL);
        _worker = worker;
        _msg = message;
        _delayTimer = new Timer(delay, this);

        // The worker gets its dialog before it may start, so a fast task can already call close().
        worker.setBusyDlg(this);
        if (threaded)
            worker.execute();

        // start a delay timer so we only display the dialog if it doesn't
        // finish before the delay timer expires.
        _delayTimer.setRepeats(false);
        _delayTimer.start();
    }

    /**
     * Display the busy dialog.
     */
    private void displayDlg() {
        // While dialogs are disabled the head stays without being shown; _wasDisplayed stays
        // false, so enableBusyDialogs restarts its timer later.
        if (_showDialogs) {
            BusyPanel panel = new BusyPanel(_msg);
            add(panel);
            // Closing from the title bar is disabled; the dialog goes away only through close() or
            // the cancel button.
            setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
            pack();
            // The packed size is the minimum so the message and progress bar can't be clipped by
            // resizing.
            setMinimumSize(getSize());
            setLocationRelativeTo(getParent());
            _wasDisplayed = true;
            // This is modal, so it blocks until close() hides it; under that, the queue handling
            // runs on the event thread.
            setVisible(true);
        }
    }

    // ActionListener implmentation

    public void actionPerformed(ActionEvent evt) {
        // The delay has passed with the task still running: show now if no other busy dialog is
        // up, otherwise append to the tail so dialogs show one at a time in expiry order.
        if (evt.getSource() == _delayTimer) {
            _delayTimer.stop();
            if (_dlgList == null || _dlgList == this) {
                _dlgList = this;
                displayDlg();
            } else {
                TestWindowBusyDlg dlg;

                for (dlg = _dlgList; dlg._nextDlg != null; dlg = dlg._nextDlg)
                    ;
                dlg._nextDlg = this;
                _nextDlg = null;
            }
        }
    }

    /**
     * Enable or disable the busy dialogs, such as when displaying a message
     * dialog.
     * 
     * @param showDialogs
     *        whether to show the busy dialogs
     */
    static void enableBusyDialogs(boolean showDialogs) {
        // Hiding keeps the head in the list, so reenabling can show it again or, if never shown,
        // start its delay anew.
        _showDialogs = showDialogs;
        if (!showDialogs) {
            if (_dlgList != null)
                _dlgList.setVisible(false);
        } else if (_dlgList != null) {
            if (_dlgList._wasDisplayed)
                _dlgList.setVisible(true);
            else
                _dlgList._delayTimer.start();
        }
    }

    /**
     * Static state shared by all busy dialogs; _dlgList is a singly linked list through _nextDlg
     * whose head is the one displayed.
     */
    private static boolean _showDialogs = true; // whether to show the dialogs
    private boolean _wasDisplayed = false; // whether the dialog has been
                                            // displayed
    private Timer _delayTimer; // timer to delay displaying the dialog
    private TestWindowTask _worker; // the tasks that is being performed
    private String _msg; // the message to display
    private TestWindowBusyDlg _nextDlg; // next busy dialog to display
    private static TestWindowBusyDlg _dlgList; // the list of the running
                                                // busy dialogs

    /**
     * Panel that displays the dialog controls.
     */
    private class BusyPanel extends JPanel implements ActionListener {
        /**
         * Construct the panel for the busy dialog.
         * 
         * @param message
         *        message to display while the action is being performed
         */
        BusyPanel(String message) {
            setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
            setLayout(new GridBagLayout());

            _label = new JLabel(message);
            add(_label, new GridBagConstraints(0, 0, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                new Insets(0, 0, 5, 0), 0, 0));

            JProgressBar progress = new JProgressBar();
            progress.setIndeterminate(true);
            add(progress, new GridBagConstraints(0, 1, 0, 1, 1.0, 0.0,
                GridBagConstraints.LINE_START, GridBagConstraints.BOTH,
                new Insets(0, 0, 0, 0), 0, 0));

            // allow the user to cancel the operation if possible
            _cancelBtn = new JButton(Support
                    .getString("TESTWINBUSY_DLG_BTTN_CANCEL")); //$NON-NLS-1$
            _cancelBtn.addActionListener(this);
            add(_cancelBtn, new GridBagConstraints(0, 2, 0, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.NONE, new Insets(
                    10, 0, 0, 0), 0, 0));
        }

        // ActionListener implementation

        public void actionPerformed(ActionEvent evt) {
            if (evt.getSource() == _cancelBtn) {
                // Disabled only when the worker accepts the cancel; a refused cancel leaves the
                // button usable to try again.
                if (_worker.cancelAction()) {
                    // the task accepted the cancel request, so disable the
                    // button to prevent cancelling more than once
                    _cancelBtn.setEnabled(false);
                    _label.setText(Support
                            .getString("TESTWINDOW_DLG_CANCELLING")); //$NON-NLS-1$
                }
            }
        }

        private JButton _cancelBtn; // the cancel button
        private JLabel _label; // the progress label
    }

}
