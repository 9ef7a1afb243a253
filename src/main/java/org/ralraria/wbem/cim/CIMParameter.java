package org.ralraria.wbem.cim;

import org.w3c.dom.Node;

/**
 * A parameter of a method.
 */
public class CIMParameter extends CIMElement implements Cloneable {

	public CIMParameter() {
	}

	/** reads a PARAMETER, PARAMETER.REFERENCE or PARAMETER.ARRAY element */
	public CIMParameter(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMDataType getType() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the qualifier of that name, ignoring case, or null */
	public CIMQualifier getQualifier(String name) {
		throw new UnsupportedOperationException("not written yet");
	}
}
