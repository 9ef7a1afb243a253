package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;

import org.w3c.dom.Node;

/**
 * A CIM class: name, superclass, qualifiers, properties and methods.
 */
public class CIMClass extends CIMElement implements Serializable, Cloneable {

	public CIMClass() {
	}

	/** reads a CLASS element */
	public CIMClass(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMMethod getMethod(String name) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String toXml(boolean localOnly) throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** @param propertyList the properties to write, null for all */
	public String toXml(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}
}
