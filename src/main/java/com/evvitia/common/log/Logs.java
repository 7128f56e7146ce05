package com.evvitia.common.log;

import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Logging through java.util.logging
 */
public final class Logs {
	/** The logger that records the errors */
	private static final Logger LOG = Logger.getLogger(Logs.class.getName());

	/**
	 * Records an exception with its stack trace
	 * 
	 * @param e
	 *            the exception
	 */
	public static void error(Throwable e) {
		LOG.log(Level.SEVERE, String.valueOf(e), e);
	}

	/**
	 * Holds only static methods and is never instantiated.
	 */
	private Logs() {
	}
}
