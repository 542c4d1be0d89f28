package com.sybase.odata.producer.util;

import com.sybase.odata.producer.odata.ODataException;

/**
 * ProducerLogger wraps the logger
 * 
 */
public class ProducerLogger implements java.io.Serializable {
	private static final long serialVersionUID = 1L;
	private static java.util.logging.Logger logger;
	private static ProducerLogger mainLogger;
	
	static {
		// All instances share this one JUL logger; instances differ only in the name and request
		// tag they prefix.
		logger = java.util.logging.Logger
				.getLogger("com.sybase.odata.producer.util.Logger");
		logger.setLevel(Verbosity.DEBUG.getLevel());
		mainLogger = new ProducerLogger();
	}
	
	// get the main logger, which is intended strictly for
	// system-level operations that take place such as at loading the web app
	// or unloading it
	// requests against a particular producer will not use the main
	// logger but instead obtain a logger associated with the producer name
	public static ProducerLogger getMain() {
		 return mainLogger;
	}

	private String name;
	private int request = -1; // current request index with this logger
	private int request_count = 0; // total requests for this logger
	/**
	 * Holds at most five idle per-request loggers for reuse; beyond that, returned loggers are
	 * dropped.
	 */
	private ProducerLogger[] pool = new ProducerLogger[5]; // loggers available for use

	private ProducerLogger(){
		this.name = ProducerMessage.message(10028);
	}

	public ProducerLogger(String name) {
		this.name = name != null ? name : ProducerMessage.message(10029);
	}

	/**
	 * Takes a pooled logger from the top slot down, or makes a new one; either way it is stamped
	 * with the next request number from this logger's counter.
	 */
	public synchronized ProducerLogger nextLogger() {
		ProducerLogger plog;
		int n = this.pool.length;
		while (n > 0) {
			if (this.pool[--n] != null) {
				plog = this.pool[n];
				this.pool[n] = null;
				plog.request = ++this.request_count;
				return plog;
			}
		}

		plog = new ProducerLogger(this.name);
		plog.request = ++this.request_count;
		return plog;
	}

	public synchronized void returnLogger(ProducerLogger plog) {
		if (plog == null) {
			return;
		}

		// This never fails
		int n = this.pool.length;
		while (n > 0) {
			if (this.pool[--n] == null) {
				this.pool[n] = plog;
				return;
			}
		}
	}

	public static boolean isLoggable(Verbosity verbosity) {
		return logger.isLoggable(verbosity.getLevel());
	}

	public static void setVerbosity(Verbosity verbosity) {
		logger.setLevel(verbosity.getLevel());
	}

	public void info(int code, Object... params) {
		log(Verbosity.INFO, code, params);
	}
	
	public void error(int code, Object... params) {
		log(Verbosity.ERROR, code, params);
	}
	
	public void warning(int code, Object... params) {
		log(Verbosity.WARNING, code, params);
	}
	
	public void request(String body) {
		logger.log(Verbosity.REQUEST.getLevel(), msg(body));
	}
	
	public void request(int code, Object... params) {
		log(Verbosity.REQUEST, code, params);
	}

	public void debug(int code, Object... params) {
		log(Verbosity.DEBUG, code, params);
	}

	public void debug(ODataException e) {
		String errmsg = "(" + e.getCode() + ") " + e.getInternalMessage();
		logger.log(Verbosity.DEBUG.getLevel(), msg(errmsg));
	}

	public void error(ODataException e) {
		String errmsg = "(" + e.getCode() + ") " + e.getInternalMessage();
		logger.log(Verbosity.ERROR.getLevel(), msg(errmsg));
	}

	public void error(ExceptionBase e) {
		logger.log(Verbosity.ERROR.getLevel(), msg(e.getMessage()));
	}

	private void log(Verbosity verbosity, int code, Object... params) {
		logger.log(verbosity.getLevel(), msg(ProducerMessage.message(code, params)));
	}

	/**
	 * Loggers with no request number (-1) print "[name] text"; request loggers print "[name:7]
	 * text".
	 */
	private String msg(String text) {
		if (this.request < 0) {
			return '[' + this.name + "] " + text;
		}

		return '[' + this.name + ':' + this.request + "] " + text;
	}
}
