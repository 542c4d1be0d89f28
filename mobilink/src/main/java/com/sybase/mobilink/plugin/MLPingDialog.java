package com.sybase.mobilink.plugin;

import com.sybase.sqlanywhere.util.SQLAnyLabel;
import com.sybase.util.FileLocator;
import com.sybase.util.Fortify;

import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.File;
import java.io.IOException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.SwingWorker;

class MLPingDialog extends JDialog implements PropertyChangeListener {

    /**
     * This dialog is displayed if mlreplay takes more than 0.5 seconds to validate network options. It shows an
     * indeterminate progressbar and is APPLICATION_MODAL.
     *
     * @param window
     *            The parent window for this dialog.
     */
    private MLPingDialog(Window window) {
        super(window, Dialog.ModalityType.APPLICATION_MODAL);
        JPanel checkingPanel = new JPanel(new GridBagLayout());
        checkingPanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Labels are stacked in rows 0 to 2 of a single column, the progress bar indented 20
        // pixels each side.
        SQLAnyLabel checking = new SQLAnyLabel(Support.getString("MLPING_DLG_LABL_CHECKING_OPTIONS"));
        SQLAnyLabel wait = new SQLAnyLabel(Support.getString("MLPING_DLG_LABL_PLEASE_WAIT"));
        JProgressBar progressBar = new JProgressBar();
        progressBar.setIndeterminate(true);
        checkingPanel.add(checking, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 5, 0), 0, 0));
        checkingPanel.add(wait, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 0, 10, 0), 0, 0));
        checkingPanel.add(progressBar, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                GridBagConstraints.HORIZONTAL, new Insets(0, 20, 0, 20), 0, 0));
        getContentPane().add(checkingPanel);
        // Takes the parent's title so the dialog reads as part of that window; other window types
        // leave it untitled.
        if (window instanceof Dialog) {
            setTitle(((Dialog) window).getTitle());
        } else if (window instanceof Frame) {
            setTitle(((Frame) window).getTitle());
        }
        pack();
        setResizable(false);
        setLocationRelativeTo(window);
    }

    // uses SwingWorker to validate network options
    private static class PingSwingWorker extends SwingWorker<Boolean, Integer> {
        private String _networkOptions;

        // construct a PingSwingWorker to validate the network options
        PingSwingWorker(String options) {
            _networkOptions = options;
        }

        /*
         * (non-Javadoc)
         *
         * @see javax.swing.SwingWorker#doInBackground()
         */
        @Override
        public Boolean doInBackground() {
            // No executable found counts as a failed check, which leads to the yes or no question
            // rather than an error.
            File exe = FileLocator.findSAExecutable("mlreplay");
            if (null == exe) {
                return false;
            }
            String exePath = exe.getAbsolutePath();
            String[] cmds =
            new String[] { exePath, "-ping", "3", "-x", _networkOptions };
            try {
                Process p = Fortify.checkedExec(cmds);
                int result = p.waitFor();
                // Only an exit code of 0 counts as success.
                return (result == 0);
            } catch (InterruptedException | IOException ex) {
                return false;
            }
        }
    }

    /**
     * check network options.
     * <p/>
     * It returns true=>network options are all ok for continuing sync. false=>user is not sure if the network options
     * are workable for sync or not and user canceled
     *
     * @param parent
     *            The parent window for this dialog.
     * @param options
     *            network options.
     * @return true => network options can be used to sync.
     */
    static boolean showDialog(Window parent, String options) {
        Boolean opt = false;
        PingSwingWorker pingTask = new PingSwingWorker(options);
        pingTask.execute();
        try {
            // if execution time is less than 500ms, we don't show dialog
            opt = pingTask.get(500L, TimeUnit.MILLISECONDS);
        } catch (TimeoutException e) {
            // if it takes too long, show the dialog here
            MLPingDialog dialog = new MLPingDialog(parent);
            // Listener is added before showing the modal dialog so a DONE state closes it; if the
            // task finished in between, no state event arrives after this point.
            pingTask.addPropertyChangeListener(dialog);
            // Blocks here, as the dialog is application modal, until propertyChange hides it.
            dialog.setVisible(true);
            dialog.dispose();
            // after ping process is done
            try {
                opt = pingTask.get();
            } catch (Exception e1) {
                // runtime exceptions such as cancellation are passed on
                if (e1 instanceof RuntimeException) {
                    // Cancellation and other unchecked failures propagate to the caller instead of
                    // becoming a plain failed check.
                    throw (RuntimeException) e1;
                }
                opt = false;
            }
        } catch (ExecutionException | InterruptedException e) {
            opt = false;
        }
        if (!opt) {
            // Any failure lets the user choose to continue anyway; only a Yes answer returns true.
            int opt1 = Support.showQuestionYesNo(parent, Support.getString("MLPING_DLG_QUESTION_OPTIONS_CANT_BE_VALIDATED"), 1, 2);
            if (JOptionPane.YES_OPTION != opt1) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void propertyChange(PropertyChangeEvent evt) {
        // The worker fires the state change on the event thread, so hiding the dialog here is done
        // there.
        if ("state".equals(evt.getPropertyName()) && SwingWorker.StateValue.DONE == evt.getNewValue()) {
            setVisible(false);
        }
    }

}
