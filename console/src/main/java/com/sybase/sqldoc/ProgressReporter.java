package com.sybase.sqldoc;

/**
 * Interface implemented by something that wants to be told about the progress
 * of documentation generation.
 *
 */
public interface ProgressReporter
{

	/**
	 * Sets the upper bound that later setProgress values are measured against.
	 */
	public void setMaxLength(int i);  // max length value

	/**
	 * Reports the current step, which should fall between zero and the maximum length.
	 */
	public void setProgress(int i);   // update progress number
	
									  // set string to be displayed (could
	                                  // be either name of procedure or 
	                                  // file being written.  Only needs to
	                                  // be displayed by UI, other implementations
	                                  // can just ignore
	public void setStatusString(String value);  
	
	/**
	 * Called once when generation finishes.
	 */
	public void done();		// Called when done, UI can close window
}
