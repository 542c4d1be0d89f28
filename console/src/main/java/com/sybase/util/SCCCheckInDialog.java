/*
 * Shows the shared modal check-in dialog for one file and, on OK, checks it in through the given
 * source-control object. create validates its arguments and blocks in open until the dialog is
 * hidden, returning whether the check-in succeeded. The inherited OK handler disables the buttons
 * and starts MyWorker, whose construct runs the check-in and returns any SCCException, and whose
 * finished either records success and hides the dialog or shows the error and re-enables the
 * buttons for another try or a cancel.
 */
package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SCCCheckInDialog extends SCCCommandDialog {
    ////////////////////////////////////////////////////////////////////
    //// public methods
    ////////////////////////////////////////////////////////////////////

    /**
     *  Static 'creator' method.  Returns true when the action was performed.
     */
    public static boolean create(JFrame owner, SCC scc, File file) {
        // Both checks run before any window is built, so bad arguments never show a dialog.
        if (scc == null) {
            throw new IllegalArgumentException("SCC can't be null");
        }

        if (file == null) {
            throw new IllegalArgumentException("file can't be null");
        }

        // open blocks until the dialog is hidden, then tears it down and returns _retcode.
        return new SCCCheckInDialog(owner, scc, file).open();
    }

    ////////////////////////////////////////////////////////////////////
    //// private methods
    ////////////////////////////////////////////////////////////////////
    private SCCCheckInDialog(JFrame owner, SCC scc, File file) {
        super(owner, scc, file);
    }

    /**
     * Identifies this command to _scc when the dialog asks whether options exist and when it
     * fetches them.
     */
    protected int getCommand() {
        return 2;
    }

    protected String getDialogTitle() {
        return SCCResourcesBase.getBundle().get("CI01");
    }

    protected SwingWorker getWorker() {
        return new MyWorker();
    }

    protected String getFileLabel() {
        return SCCResourcesBase.getBundle().get("CI02");
    }

    protected boolean commandSupportsComment() {
        // When this bit is clear no comment box is built; if there are also no options, the dialog
        // clicks OK by itself as soon as it opens.
        return (_scc.getCapabilities() & 0x1000) != 0;
    }

    ////////////////////////////////////////////////////////////////////
    //// inner classes
    ////////////////////////////////////////////////////////////////////
    private class MyWorker extends SwingWorker {
        public Object construct() {
            SCCException exc = null;
            String[] inFiles = { _file.getAbsolutePath() };
            // Null when no comment box was built.
            String comment = getComment();

            try {
                // Uses whatever options the Options button fetched, or 0 if it was never used or
                // the fetch failed.
                _scc.checkin(inFiles, comment, 0L, _commandOptions);

            } catch (SCCException e) {
                exc = e;
            }

            // A null result means success; finished reads this value back through getValue.
            return exc;
        }

        public void finished() {
            SCCException exc = (SCCException)getValue();

            if (exc == null) {
                setVisible(false);

                // This is the value open returns to create's caller.
                _retcode = true;

            } else {
                String msg = SCCResourcesBase.getMessage("CI03", _file.getName(), exc.getLocalizedMessage());

                SybOptionPane.showMessageDialog(SCCCheckInDialog.this,
                                                msg,
                                                getTitle(),
                                                JOptionPane.ERROR_MESSAGE);

                // Buttons were disabled when OK was pressed, so they are turned back on to let the
                // user retry or cancel.
                enableButtons(true);
            }
        }
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
