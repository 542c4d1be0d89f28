/*
 * Runs a print job on its own thread. Given a printer job and page format, it prints at once.
 * Given only a printable and job name, run makes a default job with that job's default page and
 * shows the print dialog, printing only if the user confirms it.
 */
package com.sybase.util;

import java.awt.print.PageFormat;
import java.awt.print.Printable;
import java.awt.print.PrinterAbortException;
import java.awt.print.PrinterException;
import java.awt.print.PrinterJob;

public class PrintJobThread extends Thread
{
	/**
	 * Throws IllegalArgumentException on a null printable, job or format; the listener may be
	 * null. Because the job is supplied, no dialog is shown on this path.
	 */
	public PrintJobThread(Printable printable, PrinterJob printerJob, PageFormat pageFormat, PrintJobListener jobListener)
	{
		if( printable == null )
			throw new IllegalArgumentException();
		if( printerJob == null )
			throw new IllegalArgumentException();
		if( pageFormat == null )
			throw new IllegalArgumentException();
		_printable = printable;
		_printerJob = printerJob;
		_pageFormat = pageFormat;
		_printJobListener = jobListener;
	}

	public PrintJobThread( Printable printable ) 
	{
		this(printable, "");
	}

	public PrintJobThread( Printable printable, String jobName )
	{
		this(printable, jobName, null);
	}

	public PrintJobThread( Printable printable, String jobName, PrintJobListener jobListener )
	{
		_printable = printable;
		_jobName = jobName;
		_printJobListener = jobListener;
	}

	@Override
	public void run()
	{
		// Stays true while run works, including while the dialog is open, so isBusy reports a job
		// in progress.
		_busy = true;
		boolean showDialog = false;
		if( _printerJob == null )
		{
			showDialog = true;
			_printerJob = PrinterJob.getPrinterJob();
			_printerJob.setJobName( _jobName );
		}
		if( _pageFormat == null )
			_pageFormat = _printerJob.defaultPage();
		_printerJob.setPrintable( _printable, _pageFormat );
		boolean okay = true;
		if( showDialog )
		{
			okay = _printerJob.printDialog();
		}
		if( okay )
		{
			if ( _printJobListener != null )
			{
				_printJobListener.printingStarted();
			}
			try
			{
				_printerJob.print();
			}
			catch ( PrinterException pe )
			{
				// PrinterJob.print reports a cancelled job with PrinterAbortException, and it is
				// not passed on as an error; the listener still gets printingStopped from the
				// finally block.
				if ( ! ( pe instanceof PrinterAbortException ) )
					if ( _printJobListener != null )
					{
						_printJobListener.printerException( pe );
					}
			}
			finally
			{
				if( _printJobListener != null ) {
					_printJobListener.printingStopped();
				}
			}
		}
		_busy = false;
	}

	public boolean isBusy()
	{
		return _busy;
	}

	public void cancel()
	{
		_busy = false;
		_printerJob.cancel();
	}

	Printable _printable = null;
	String _jobName = null;
	PrintJobListener _printJobListener = null;
	PageFormat _pageFormat = null;
	PrinterJob _printerJob = null;
	boolean _busy = false;
}
