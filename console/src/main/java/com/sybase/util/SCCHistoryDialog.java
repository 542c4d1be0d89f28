package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;

/**
 * Dialog used when executing "history" command.
 */
public class SCCHistoryDialog extends SCCCommandDialog
{
    /**
     * Create the history dialog and execute source control command.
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
        SCCHistoryDialog history = new SCCHistoryDialog(parent, scc, file);

        // display dialog and report execution status
        return history.open();
    }

    /**
     * Create the dialog box.
     * @param parent The parent window.
     * @param scc The source control interface.
     * @param file The file.
     */
    private SCCHistoryDialog(JFrame parent, SCC scc, File file)
    {
        super(parent, scc, file);
    }

    @Override
    protected String getDialogTitle()
    {
        return SCCResources.getMessage(SCCResources.HISTORY_WINDOW_TITLE);
    }

    @Override
    protected SwingWorker getWorker()
    {
        return new MyWorker();
    }

    @Override
    protected String getFileLabel()
    {
        return SCCResources.getMessage(SCCResources.HISTORY_FILE_LABEL);
    }

    @Override
    protected boolean commandSupportsComment()
    {
        return false;
    }

    @Override
    protected int getCommand()
    {
        // Command index 7 matches the resource key SCC_COMMAND_HISTORY ("CMD7").
        return 7;
    }

    private class MyWorker extends SwingWorker
    {
        @Override
        public Object construct()
        {
            // construct() runs on worker thread, and must return SCCException.
            // finished() method runs on event dispatcher thread, and is also
            // given the SCC Exception.

            String []fullpath = new String[1];
            // History also takes a path array, here holding the one absolute path of the chosen
            // file.
            fullpath[0] = _file.getAbsolutePath();

            SCCException result = null;
            try
            {
                // Zero flags are passed along with the options collected by the dialog.
                _scc.history(fullpath, 0L, _commandOptions);
            }
            catch (SCCException e)
            {
                // Errors become the worker's value so they are reported on the event thread, not
                // lost on the worker thread.
                result = e;
            }
            return result;
        }

        @Override
        public void finished()
        {
            // A null value means the history command finished without error.
            SCCException result = (SCCException)getValue();

            // if successful
            if (result == null)
            {
                // Hiding the dialog ends open(); _retcode is set in the same event-thread step, so
                // success is reported.
                setVisible(false); // hide dialog immediately
                _retcode = true;   // report success when dialog destroyed
            }
            else
            {
                // display error message, return to dialog box
                SybOptionPane.showMessageDialog(SCCHistoryDialog.this,
                    SCCResources.getMessage(SCCResources.HISTORY_FAILED,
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
        // Always false, so debug-only paths are disabled.
        return false;
    }
}
