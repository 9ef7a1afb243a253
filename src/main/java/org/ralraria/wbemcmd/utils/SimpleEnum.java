package org.ralraria.wbemcmd.utils;

import java.io.Serializable;
import java.util.Enumeration;
import java.util.Vector;

/**
 * An Enumeration that can be serialized, so the results of an operation can travel over RMI.
 */
public class SimpleEnum implements Enumeration, Serializable {

	private Vector elements = new Vector();
	/**
	 * Only moves forward, so the elements can be read once. Elements added before the end is
	 * reached are still returned.
	 */
	private int position = 0;

	public void addElement(Object element) {
		elements.addElement(element);
	}

	public boolean hasMoreElements() {
		return position < elements.size();
	}

	public Object nextElement() {
		// Reading past the end throws, as Enumeration requires.
		if (position >= elements.size())
			throw new java.util.NoSuchElementException();
		return elements.elementAt(position++);
	}
}
