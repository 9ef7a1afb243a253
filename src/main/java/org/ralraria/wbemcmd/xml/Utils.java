package org.ralraria.wbemcmd.xml;

/**
 * Small text helpers of the HTTP layer.
 */
public class Utils {

	/**
	 * Split an HTTP start line at white space into at most three parts; the third keeps the
	 * rest of the line, so "HTTP/1.1 400 Bad Request" gives "HTTP/1.1", "400", "Bad Request".
	 */
	public static String[] splitStr(String line) {
		// An empty or blank line gives one empty string, not an empty array.
		return line.trim().split("\\s+", 3);
	}
}
