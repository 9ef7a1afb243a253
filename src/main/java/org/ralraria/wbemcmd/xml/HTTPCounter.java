package org.ralraria.wbemcmd.xml;

/**
 * A count of HTTP messages, bounded by its capacity.
 */
public class HTTPCounter {
	private int capacity;

	public HTTPCounter(int capacity) {
		// Stored as given; zero or a negative value is not checked.
		this.capacity = capacity;
	}
}
