/*
 * Holds one method parameter: its name, its data type and its list of qualifiers. The node
 * constructor reads a CIM-XML PARAMETER, PARAMETER.REFERENCE or PARAMETER.ARRAY element, and toXml
 * writes one back. On reading, the element's kind chooses the type; on writing, the type chooses
 * the element's kind. getQualifiers hands out the parameter's own Vector, so changes made through
 * it change the parameter, while clone copies each qualifier and shares the type.
 */
package org.ralraria.wbem.cim;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.w3c.dom.Node;

/**
 * A parameter of a method: its type and qualifiers (IN, OUT ...).
 */
public class CIMParameter extends CIMElement implements Cloneable {

	/**
	 * Stays null until a constructor sets it, and toXml then throws MalformedURLException.
	 */
	private CIMDataType type = null;
	private Vector qualifiers = new Vector();

	public CIMParameter() {
	}

	public CIMParameter(String name, CIMDataType type) {
		setName(name);
		this.type = type;
	}

	/**
	 * Reads a PARAMETER, PARAMETER.REFERENCE or PARAMETER.ARRAY element; any other element, and
	 * any CIMException while reading, surfaces as InstantiationError.
	 */
	public CIMParameter(Node node) {
		XMLNode xmlNode = XMLNode.getXMLNode(node);
		int token = xmlNode.getToken();
		if (token != XMLNode.XML_ELEMENT_PARAMETER && token != XMLNode.XML_ELEMENT_PARAMETER_REFERENCE
				&& token != XMLNode.XML_ELEMENT_PARAMETER_ARRAY)
			throw new InstantiationError("Not a parameter node");
		try {
			setName(xmlNode.mustGetAttribute(XMLParameters.paramName));
			if (token == XMLNode.XML_ELEMENT_PARAMETER_REFERENCE) {
				// REFERENCECLASS is read with getAttribute, not mustGetAttribute, so it may be
				// absent. The reference type then has no class name, and toXml leaves
				// REFERENCECLASS out.
				type = new CIMDataType(xmlNode.getAttribute(XMLParameters.paramReferenceClass));
			} else {
				type = CIMDataType.getDataType(xmlNode.mustGetAttribute(XMLParameters.paramTypeAssign));
				if (token == XMLNode.XML_ELEMENT_PARAMETER_ARRAY) {
					String size = xmlNode.getAttribute(XMLParameters.paramArraySize);
					// The scalar type read from TYPE is swapped for its array counterpart. A
					// missing ARRAYSIZE becomes -1, and toXml writes no ARRAYSIZE for -1. A
					// non-numeric size escapes as NumberFormatException, not as
					// InstantiationError.
					type = new CIMDataType(CIMDataType.findArrayType(type.getType()),
						size == null ? -1 : Integer.parseInt(size));
				}
			}
			// Only QUALIFIER children are kept; any other child is skipped.
			for (XMLNode child = xmlNode.getChild(); child != null; child = child.getNext())
				if (child.getToken() == XMLNode.XML_ELEMENT_QUALIFIER)
					qualifiers.addElement(new CIMQualifier(child));
		} catch (CIMException e) {
			throw new InstantiationError(e.toString());
		}
	}

	public CIMDataType getType() {
		return type;
	}

	public Vector getQualifiers() {
		return qualifiers;
	}

	/** the qualifier of that name, ignoring case, or null */
	public CIMQualifier getQualifier(String name) {
		return (CIMQualifier)CIMClass.find(qualifiers, name);
	}

	public void addQualifier(CIMQualifier qualifier) {
		qualifiers.addElement(qualifier);
	}

	/** qualifiers are cloned, the type is shared */
	public Object clone() {
		// Goes through the name and type constructor, so the copy starts with an empty qualifier
		// Vector of its own.
		CIMParameter p = new CIMParameter(getName(), type);
		for (int i = 0; i < qualifiers.size(); i++)
			p.qualifiers.addElement(((CIMQualifier)qualifiers.elementAt(i)).clone());
		return p;
	}

	public String toXml() throws MalformedURLException {
		return toXml(true);
	}

	/** the PARAMETER element, with its qualifiers when includeQualifiers is set */
	String toXml(boolean includeQualifiers) throws MalformedURLException {
		if (type == null)
			throw new MalformedURLException("Parameter " + getName() + " has no type");
		String element;
		StringBuffer xml = new StringBuffer();
		// Arrays are tested before references, so a type that reports both is written as
		// PARAMETER.ARRAY.
		if (type.isArrayType()) {
			element = "PARAMETER.ARRAY";
			xml.append("<" + element + " NAME=\"" + getName() + "\" TYPE=\"" + type.toXml() + "\"");
			if (type.getSize() != -1)
				xml.append(" ARRAYSIZE=\"" + type.getSize() + "\"");
		} else if (type.isReferenceType()) {
			element = "PARAMETER.REFERENCE";
			xml.append("<" + element + " NAME=\"" + getName() + "\"");
			if (type.getRefClassName() != null)
				xml.append(" REFERENCECLASS=\"" + type.getRefClassName() + "\"");
		} else {
			element = "PARAMETER";
			xml.append("<" + element + " NAME=\"" + getName() + "\" TYPE=\"" + type.toXml() + "\"");
		}
		xml.append(">");
		// The public toXml() always passes true here.
		if (includeQualifiers)
			for (int i = 0; i < qualifiers.size(); i++)
				xml.append(((CIMQualifier)qualifiers.elementAt(i)).toXml());
		return xml.append("</" + element + ">").toString();
	}
}
