package org.ralraria.wbem.cim;

import java.util.Vector;

import org.w3c.dom.Node;

/**
 * A method of a class: its return type, qualifiers and parameters.
 */
public class CIMMethod extends CIMElement implements Cloneable {

	public CIMMethod() {
	}

	/** reads a METHOD element */
	public CIMMethod(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the CIMParameters, null when none is declared */
	public Vector getParameters() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the return type */
	public CIMDataType getType() {
		throw new UnsupportedOperationException("not written yet");
	}
}
