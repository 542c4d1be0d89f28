/*
 * Shows the shared modal check-out dialog for one file and, on OK, checks it out through the given
 * source-control object. create validates its arguments, then blocks in open until the dialog is
 * hidden and returns whether the check-out succeeded. Pressing OK disables the buttons and starts
 * MyWorker: construct runs the check-out off the event path and returns any SCCException, and
 * finished either records success and hides the dialog or reports the error with the file name and
 * re-enables the buttons.
 */
package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

public class SCCCheckOutDialog extends SCCCommandDialog {
    ////////////////////////////////////////////////////////////////////
    //// public methods
    ////////////////////////////////////////////////////////////////////

    /**
     *  Static 'creator' method.  Returns true when the action was performed.
     */
    public static boolean create(JFrame owner, SCC scc, File file) {
        // Null arguments are rejected before any dialog is constructed.
        if (scc == null) {
            throw new IllegalArgumentException("SCC can't be null");
        }

        if (file == null) {
            throw new IllegalArgumentException("file can't be null");
        }

        // Returns false when the user cancels or closes with Escape, and true only after a
        // successful check-out.
        return new SCCCheckOutDialog(owner, scc, file).open();
    }

    ////////////////////////////////////////////////////////////////////
    //// private methods
    ////////////////////////////////////////////////////////////////////
    private SCCCheckOutDialog(JFrame owner, SCC scc, File file) {
        super(owner, scc, file);
    }

    /**
     * Passed to _scc for hasCommandOptions and getCommandOptions so those calls refer to this
     * command.
     */
    protected int getCommand() {
        return 1;
    }

    protected String getDialogTitle() {
        return SCCResourcesBase.getMessage("CO01");
    }

    protected String getFileLabel() {
        return SCCResourcesBase.getMessage("CO02");
    }

    protected boolean commandSupportsComment() {
        // Decides whether the comment area is built; with no comment, no option panel and no
        // options, the dialog presses OK for the user when it opens.
        return (_scc.getCapabilities() & 0x800) != 0;
    }

    ////////////////////////////////////////////////////////////////////
    //// inner classes
    ////////////////////////////////////////////////////////////////////
    private class MyWorker extends SwingWorker {
        public Object construct() {
            SCCException exc = null;
            // The provider call takes an array of paths; this dialog always sends exactly one
            // absolute path.
            String[] inFiles = { _file.getAbsolutePath() };
            String comment = getComment();

            try {
                // The comment is null when no comment area was shown, and options are 0 unless the
                // Options button fetched some.
                _scc.checkout(inFiles, comment, 0L, _commandOptions);

            } catch (SCCException e) {
                exc = e;
            }

            // Returns null on success, otherwise the caught exception, for finished to inspect.
            return exc;
        }

        public void finished() {
            SCCException exc = (SCCException)getValue();

            if (exc == null) {
                // _retcode is set before hiding, so open reads true once its modal wait returns.
                _retcode = true;
                setVisible(false);

            } else {
                SybOptionPane.showMessageDialog(SCCCheckOutDialog.this,
                                                SCCResourcesBase.getMessage("CO03",
                                                                            _file.getName(),
                                                                            exc.getLocalizedMessage()),
                                                getTitle(),
                                                JOptionPane.ERROR_MESSAGE);

                // Re-enabled so the user can try again or cancel after the error message.
                enableButtons(true);
            }
        }
    }

    /**
     * Called by the base class each time OK is pressed, so every attempt runs on a new worker.
     */
    protected SwingWorker getWorker() {
        return new MyWorker();
    }

    private static boolean dbgEnabled() {
        return false;
    }
}
