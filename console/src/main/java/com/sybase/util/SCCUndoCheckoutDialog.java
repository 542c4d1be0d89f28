package com.sybase.util;

import java.io.File;

import javax.swing.JFrame;
import javax.swing.JOptionPane;

/**
 *  Displays a dialog that lets the user undo any changes they've made to the
 *  file and give up the lock.
 *
 */
public class SCCUndoCheckoutDialog extends SCCCommandDialog
{
	// private - instances are made through create()
	private SCCUndoCheckoutDialog(JFrame parent, SCC scc, File file)
	{
		// Private so instances are only built through create(), which checks its arguments.
		super(parent, scc, file);
	}

	// entry point
	public static boolean create(JFrame parent, SCC scc, File file)
	{
		// Both arguments are required; parent may be null.
		if (scc == null) throw new IllegalArgumentException("SCC can't be null");
		if (file == null) throw new IllegalArgumentException("file can't be null");

		SCCUndoCheckoutDialog dialog = new SCCUndoCheckoutDialog(parent, scc, file);
		// Result of open(); _retcode is set to true only when the undo checkout succeeds.
		return dialog.open();
	}

	// debug code - returns true if debugging is enabled
	private static boolean dbgEnabled()
	{
		return false;
	}

	// gets the dialog title
	protected String getDialogTitle()
	{
		return SCCResourcesBase.getMessage("UC01");
	}

	// gets the swing worker
	protected SwingWorker getWorker()
	{
		return new MyWorker();
	}

	// gets label that appears above the file selection text box
	protected String getFileLabel()
	{
		return SCCResourcesBase.getMessage("UC02");
	}

	// returns true if comment is supported for this SCC command
	protected boolean commandSupportsComment()
	{
		// undo checkout does NOT support comment
		return false;
	}

	// gets the command to send to the SCC API (undo checkout)
	protected int getCommand()
	{
		// Numeric command id for undo checkout, matching CMD3 in the resource tables.
		return 3;
	}

	///////////////////////////////////////////////////////////////////////////
	// The worker that performs the operation that the user requested
	///////////////////////////////////////////////////////////////////////////
	private class MyWorker extends SwingWorker
	{
		/**
		 * Runs off the event thread. Returns the caught SCCException, or null on success, so
		 * finished() can report it on the event thread.
		 */
		public Object construct()
		{
			SCCException e = null;

			// our undo checkout operation only works on one file at a time
			String[] files = new String[1];
			files[0] = _file.getAbsolutePath();

			try
			{
				// Passes a single absolute path; the 0L is passed unchanged to the SCC call.
				_scc.uncheckout(files, 0L, _commandOptions);
			}
			catch (SCCException ex)
			{
				e = ex;
			}

			return e;
		}

		public void finished()
		{
			// Null means construct() completed without an SCCException.
			SCCException e = (SCCException)getValue();
			if (e == null)
			{
				// operation succeeded so cause dialog to hide
				setVisible(false);
				_retcode = true;
			}
			else
			{
				// operation failed so report this to the user
				SybOptionPane.showMessageDialog(
					SCCUndoCheckoutDialog.this, SCCResourcesBase.getMessage("UC03",
					_file.getName(), e.getLocalizedMessage()),
					getTitle(), JOptionPane.ERROR_MESSAGE);
				// Buttons are re-enabled so the user can retry or cancel after an error.
				enableButtons(true);
			}
		}
	}
}
