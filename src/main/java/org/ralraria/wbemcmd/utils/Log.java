package org.ralraria.wbemcmd.utils;

import java.util.Date;

/**
 * Server log, written to standard error. A transaction groups the trace lines of one HTTP
 * message under a number.
 */
public class Log {

	/**
	 * Read and changed only inside synchronized static methods, so the class lock guards it. It is
	 * 0 until the first startTransaction.
	 */
	private static int transaction = 0;

	public static synchronized void println(String message) {
		System.err.println(new Date() + " " + message);
	}

	public static synchronized void startTransaction() {
		transaction++;
	}

	public static synchronized void printlnTransaction(String message) {
		// Unlike println, these lines carry the transaction number but no date.
		System.err.println("[" + transaction + "] " + message);
	}
}
