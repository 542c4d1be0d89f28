package com.sybase.odata.producer.util;

import java.util.logging.Level;

/**
 * The log verbosity levels of the producer, from errors only up to debug output, each bound to one
 * java.util.logging level.
 */
public enum Verbosity {
	/**
	 * REQUEST and DEBUG map below INFO, so their records pass only where the logger and handler
	 * levels have been lowered.
	 */
	ERROR(Level.SEVERE),
	WARNING(Level.WARNING),
	INFO(Level.INFO),
	REQUEST(Level.FINE),
	DEBUG(Level.FINEST);

	private final Level level;

	private Verbosity(Level level) {
		this.level = level;
	}

	/**
	 * @return the java.util.logging level records of this verbosity are logged at
	 */
	public Level getLevel() {
		return level;
	}
}
