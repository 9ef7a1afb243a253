package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * An instance of a class: its class name and its properties.
 */
public class CIMInstance implements Serializable, Cloneable {

	public CIMInstance() {
	}

	/** reads an INSTANCE element */
	public CIMInstance(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getClassName() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the properties that carry a Key qualifier */
	public Vector getKeyValuePairs() {
		throw new UnsupportedOperationException("not written yet");
	}

	public String toXml() throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** an INSTANCE when the path is null, else INSTANCEPATH and INSTANCE */
	public String toXml(CIMObjectPath path) throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	public String toXml(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}
}
