/*
 * Receives calls from PrintJobThread: started before printing, stopped after it even on error, and
 * printer errors other than aborts.
 */
package com.sybase.util;

import java.awt.print.PrinterException;

public interface PrintJobListener
{
	public void printingStarted();
	public void printingStopped();
	public void printingPage( int pageNumber );
	public void printerException( PrinterException pe );
}
