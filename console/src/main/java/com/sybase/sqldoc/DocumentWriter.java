/*
 * Contract for turning a generated DOM document into output while reporting progress.
 */
package com.sybase.sqldoc;

import java.io.File;

import org.w3c.dom.Document;

public interface DocumentWriter 
{
	public void write(Document doc, File styleSheetFile, ProgressReporter pr, int maxWidth) throws InterruptedException, SQLDocException;
}
