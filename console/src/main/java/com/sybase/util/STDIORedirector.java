package com.sybase.util;

import java.awt.EventQueue;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.OutputStream;
import java.io.PrintStream;

// Redirects stdout and stderr to a popup window 
class STDIORedirector extends OutputStream implements WindowListener
{
	/**
	 * One redirector per stream, held statically so initialize() runs only once per stream even if
	 * called repeatedly.
	 */
	static STDIORedirector _stdoutRedirector = null;
	static STDIORedirector _stderrRedirector = null;
	static STDIOWindow _window = null;

	// Initializes redirection of stdout/err
	static void initialize()
	{
		// create a wrapper for stdout (only if not already done)
		if (_stdoutRedirector == null)
		{
			_stdoutRedirector = new STDIORedirector(System.out);
			// Autoflush is on so each println reaches the window immediately.
			System.setOut(new PrintStream(_stdoutRedirector, true));
		}

		// create a wrapper for stderr (only if not already done)
		if (_stderrRedirector == null)
		{
			_stderrRedirector = new STDIORedirector(System.err);
			System.setErr(new PrintStream(_stderrRedirector, true));
		}
	}

	// the original stream, which also receives the data
	PrintStream _oldStream = null;

	// Constructor
	STDIORedirector(PrintStream oldStream)
	{
		// call superclass constructor
		super();

		// retain reference to the stream we wrap
		_oldStream = oldStream;
	}

	// Overrides OutputStream.write()
	public void write(final int b)
	{
		// The window is created and written on the event thread only, so its buffer, its timer
		// and the window itself are never used by two threads at once.
		if (EventQueue.isDispatchThread())
		{
			writeToWindow(b);
		}
		else
		{
			EventQueue.invokeLater(new Runnable()
			{
				public void run()
				{
					writeToWindow(b);
				}
			});
		}

		// also write to the old stream
		if (_oldStream != null)
		{
			// Output goes to the window and to the previous stream, so console output is kept.
			_oldStream.write(b);
		}
	}

	private void writeToWindow(int b)
	{
		// check to see if we need to create the window
		if (_window == null)
		{
			// create the window
			_window = new STDIOWindow("Standard Output/Error", 0);

			// register with the window so we get window events
			_window.addWindowListener(this);
		}

		// write to the window
		_window.write(b);
	}

	// Ignore window events
	public void windowActivated(WindowEvent e)
	{
	}

	// Ignore window events
	public void windowClosed(WindowEvent e)
	{
	}

	// Handle window events
	public void windowClosing(WindowEvent e)
	{
		// After the user closes the window it is dropped; the next byte written creates a fresh
		// window, so output later reopens it.
		_window.removeWindowListener(this);
		_window = null;
	}

	// Ignore window events
	public void windowDeactivated(WindowEvent e)
	{
	}

	// Ignore window events
	public void windowDeiconified(WindowEvent e)
	{
	}

	// Ignore window events
	public void windowIconified(WindowEvent e)
	{
	}

	// Ignore window events
	public void windowOpened(WindowEvent e)
	{
	}
}
