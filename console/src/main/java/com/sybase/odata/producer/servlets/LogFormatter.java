/*
 * Formats each log record as one line: a level tag, the time of formatting to the second, then the
 * formatted message and the platform line separator. Levels are matched by identity against the
 * Verbosity levels, and any unmatched level is tagged "D.".
 */
package com.sybase.odata.producer.servlets;

import com.sybase.odata.producer.util.Verbosity;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Formatter;
import java.util.logging.LogRecord;

public class LogFormatter extends Formatter {

	private final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	private final String separator = System.getProperty("line.separator");
	
	@Override
	public String format(LogRecord record) {
		
		String prefix;
				
		if (record.getLevel() == Verbosity.ERROR.getLevel()) {
			prefix = "E. ";
		} else if (record.getLevel() == Verbosity.INFO.getLevel()) {
			prefix = "I. ";
		} else if (record.getLevel() == Verbosity.REQUEST.getLevel()) {
			prefix = "R. ";
		} else if (record.getLevel() == Verbosity.WARNING.getLevel()) {
			prefix = "W. " ;
		} else {
			prefix = "D. ";
		}		
		
		return  prefix + DATE_FORMAT.format(new Date())
				+ ". "
				+ formatMessage(record) + separator;
	}
}
