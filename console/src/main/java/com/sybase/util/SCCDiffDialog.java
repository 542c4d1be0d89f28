package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;

/**
 * Dialog used when executing "diff" command.
 */
public class SCCDiffDialog extends SCCCommandDialog
{
    /**
     * Create the "diff" dialog and execute source control command.
     * @param parent The parent window.
     * @param scc The source control interface.
     * @param file The file.
     * @return true if the command was executed, false if it was cancelled.
     */
    public static boolean create(JFrame parent, SCC scc, File file)
    {
        // Reject a null provider up front, before any dialog exists; the worker would otherwise
        // fail later on the worker thread.
        if (scc == null)
        {
            throw new IllegalArgumentException("SCC can't be null");
        }
        if (file == null)
        {
            throw new IllegalArgumentException("file can't be null");
        }

        // create dialog to execute SCC command
        SCCDiffDialog diff = new SCCDiffDialog(parent, scc, file);

        // display dialog and report execution status
        return diff.open();
    }

    /**
     * Create the dialog box.
     * @param parent The parent window.
     * @param scc The source control interface.
     * @param file The file.
     */
    private SCCDiffDialog(JFrame parent, SCC scc, File file)
    {
        super(parent, scc, file);
    }

    @Override
    protected int getCommand()
    {
        // Command index 6 matches the resource key SCC_COMMAND_DIFF ("CMD6"), whose text is
        // "Compare Versions".
        return 6;
    }

    @Override
    protected String getDialogTitle()
    {
        return SCCResources.getMessage(SCCResources.DIFF_WINDOW_TITLE);
    }

    @Override
    protected SwingWorker getWorker()
    {
        return new MyWorker();
    }

    @Override
    protected String getFileLabel()
    {
        return SCCResources.getMessage(SCCResources.DIFF_LABEL);
    }

    @Override
    protected boolean commandSupportsComment()
    {
        // Diff takes no check-in comment, so the comment field is not offered.
        return false;
    }

    private class MyWorker extends SwingWorker
    {
        @Override
        public Object construct()
        {
            // construct() runs on worker thread, and must return SCCException.
            // finished() method runs on event dispatcher thread, and is also
            // given the SCC Exception.

            String file = _file.getAbsolutePath();

            SCCException result = null;
            try
            {
                // The diff is run for the single absolute path with a zero flags value and the
                // options gathered by the dialog.
                _scc.diff(file, 0L, _commandOptions);
            }
            catch (SCCException e)
            {
                // A failure is passed back as the worker value rather than thrown, so finished()
                // can report it on the event thread.
                result = e;
            }
            return result;
        }

        @Override
        public void finished()
        {
            // A null value means the diff completed without an SCCException.
            SCCException result = (SCCException)getValue();

            // if successful
            if (result == null)
            {
                // success
                _retcode = true;
                // Hiding the dialog ends it with _retcode set, so open() reports success.
                setVisible(false);
            }
            else
            {
                // display error message, return to dialog box
                SybOptionPane.showMessageDialog(SCCDiffDialog.this,
                    SCCResources.getMessage(SCCResources.DIFF_FAILED,
                    _file.getName(), result.getLocalizedMessage()),
                    getTitle(),
                    0);

                // re-enable edit fields and Ok button
                enableButtons(true);
            }
        }
    }

    // check if debugging enabled
    private static boolean dbgEnabled()
    {
        // Always false, so any debug-only paths guarded by it are disabled.
        return false;
    }
}
