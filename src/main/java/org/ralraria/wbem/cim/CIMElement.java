package org.ralraria.wbem.cim;

import java.io.Serializable;

/**
 * Base of the named CIM elements: classes, properties, methods, parameters, qualifiers and
 * qualifier types. Names compare ignoring case.
 */
public class CIMElement implements Serializable {

	private String name = null;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean equals(Object o) {
		// The runtime class must be the same, so a property and a method with one name are not
		// equal.
		if (o == null || o.getClass() != getClass())
			return false;
		String other = ((CIMElement)o).name;
		return name == null ? other == null : name.equalsIgnoreCase(other);
	}

	public int hashCode() {
		// Lowercased to agree with equalsIgnoreCase.
		return name == null ? 0 : name.toLowerCase().hashCode();
	}
}
