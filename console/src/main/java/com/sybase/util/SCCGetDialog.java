package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;

/**
 * Dialog used when executing "get" command.
 */
public class SCCGetDialog extends SCCCommandDialog
{
    /**
     * Create the "get" dialog and execute source control command.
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
        SCCGetDialog get = new SCCGetDialog(parent, scc, file);

        // display dialog and report execution status
        return get.open();
    }

    /**
     * Create the dialog box.
     * @param parent The parent window.
     * @param scc The source control interface.
     * @param file The file.
     */
    private SCCGetDialog(JFrame parent, SCC scc, File file)
    {
        super(parent, scc, file);
    }

    @Override
    protected String getDialogTitle()
    {
        return SCCResources.getMessage(SCCResources.GET_WINDOW_TITLE);
    }

    @Override
    protected SwingWorker getWorker()
    {
        return new MyWorker();
    }

    @Override
    protected String getFileLabel()
    {
        return SCCResources.getMessage(SCCResources.GET_FILE_LABEL);
    }

    @Override
    protected boolean commandSupportsComment()
    {
        return false;
    }

    @Override
    protected int getCommand()
    {
        // Command index 0 matches the resource key SCC_COMMAND_GET ("CMD0").
        return 0;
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
            // The get call takes an array of paths; this dialog always passes exactly one absolute
            // path.
            fullpath[0] = _file.getAbsolutePath();

            SCCException result = null;
            try
            {
                // Zero flags are passed; the dialog's options supply the rest of the settings.
                _scc.get(fullpath, 0L, _commandOptions);
            }
            catch (SCCException e)
            {
                // The exception is returned as the worker value so finished() can show it on the
                // event thread.
                result = e;
            }
            return result;
        }

        @Override
        public void finished()
        {
            SCCException result = (SCCException)getValue();

            // if successful
            if (result == null)
            {
                // Hiding before setting _retcode is fine because both run on the event thread, so
                // open() cannot observe the gap.
                setVisible(false); // hide dialog immediately
                _retcode = true;   // report success when dialog destroyed
            }
            else
            {
                // display error message, return to dialog box
                SybOptionPane.showMessageDialog(SCCGetDialog.this,
                    SCCResources.getMessage(SCCResources.GET_FAILED,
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
