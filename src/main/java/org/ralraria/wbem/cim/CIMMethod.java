package org.ralraria.wbem.cim;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.w3c.dom.Node;

/**
 * A method of a class: its return type, qualifiers and parameters.
 */
public class CIMMethod extends CIMElement implements Cloneable {

	private CIMDataType type = null;
	private Vector qualifiers = new Vector();
	/**
	 * Stays null until the first parameter is added, so callers must allow for null.
	 */
	private Vector parameters = null;
	private String originClass = null;
	private boolean propagated = false;

	public CIMMethod() {
	}

	public CIMMethod(String name) {
		setName(name);
	}

	/**
	 * Reads a METHOD element (a missing TYPE means no return type); any other element, and any
	 * CIMException while reading, surfaces as InstantiationError.
	 */
	public CIMMethod(Node node) {
		XMLNode xmlNode = XMLNode.getXMLNode(node);
		if (xmlNode.getToken() != XMLNode.XML_ELEMENT_METHOD)
			throw new InstantiationError("Not a method node");
		try {
			setName(xmlNode.mustGetAttribute(XMLParameters.paramName));
			String typeString = xmlNode.getAttribute(XMLParameters.paramTypeAssign);
			if (typeString != null)
				type = CIMDataType.getDataType(typeString);
			originClass = xmlNode.getAttribute(XMLParameters.paramClassOrigin);
			// Only the text true, in any case, sets propagated; an absent attribute leaves it
			// false.
			propagated = "true".equalsIgnoreCase(xmlNode.getAttribute(XMLParameters.paramPropagated));
			for (XMLNode child = xmlNode.getChild(); child != null; child = child.getNext()) {
				int token = child.getToken();
				// Children other than qualifiers and the three parameter kinds are skipped.
				if (token == XMLNode.XML_ELEMENT_QUALIFIER)
					qualifiers.addElement(new CIMQualifier(child));
				else if (token == XMLNode.XML_ELEMENT_PARAMETER
						|| token == XMLNode.XML_ELEMENT_PARAMETER_REFERENCE
						|| token == XMLNode.XML_ELEMENT_PARAMETER_ARRAY)
					addParameter(new CIMParameter(child));
			}
		} catch (CIMException e) {
			throw new InstantiationError(e.toString());
		}
	}

	/** the return type, null when there is none */
	public CIMDataType getType() {
		return type;
	}

	public void setType(CIMDataType type) {
		this.type = type;
	}

	/** the CIMParameters, null when none is declared */
	public Vector getParameters() {
		return parameters;
	}

	public void addParameter(CIMParameter parameter) {
		if (parameters == null)
			parameters = new Vector();
		parameters.addElement(parameter);
	}

	public Vector getQualifiers() {
		return qualifiers;
	}

	/** the qualifier of that name, ignoring case, or null */
	public CIMQualifier getQualifier(String name) {
		return (CIMQualifier)CIMClass.find(qualifiers, name);
	}

	public String getOriginClass() {
		return originClass;
	}

	public void setOriginClass(String originClass) {
		this.originClass = originClass;
	}

	public boolean getPropagated() {
		return propagated;
	}

	public void setPropagated(boolean propagated) {
		this.propagated = propagated;
	}

	/** qualifiers and parameters are cloned, the type is shared */
	public Object clone() {
		CIMMethod m = new CIMMethod(getName());
		// CIMDataType has no setters, so sharing it does not tie the copies together.
		m.type = type;
		m.originClass = originClass;
		m.propagated = propagated;
		for (int i = 0; i < qualifiers.size(); i++)
			m.qualifiers.addElement(((CIMQualifier)qualifiers.elementAt(i)).clone());
		// Parameters go through addParameter, so a method with none keeps a null list in the copy.
		if (parameters != null)
			for (int i = 0; i < parameters.size(); i++)
				m.addParameter((CIMParameter)((CIMParameter)parameters.elementAt(i)).clone());
		return m;
	}

	public String toXml() throws MalformedURLException {
		return toXml(true, true);
	}

	/** the METHOD element; qualifiers (also the parameters') and CLASSORIGIN as asked */
	String toXml(boolean includeQualifiers, boolean includeClassOrigin) throws MalformedURLException {
		StringBuffer xml = new StringBuffer("<METHOD NAME=\"" + getName() + "\"");
		if (type != null)
			xml.append(" TYPE=\"" + type.toXml() + "\"");
		// CLASSORIGIN is left out when it is not asked for, even if it is set.
		if (includeClassOrigin && originClass != null)
			xml.append(" CLASSORIGIN=\"" + originClass + "\"");
		// PROPAGATED is written only when true; false is what the reader assumes when the
		// attribute is absent.
		if (propagated)
			xml.append(" PROPAGATED=\"true\"");
		xml.append(">");
		if (includeQualifiers)
			for (int i = 0; i < qualifiers.size(); i++)
				xml.append(((CIMQualifier)qualifiers.elementAt(i)).toXml());
		if (parameters != null)
			for (int i = 0; i < parameters.size(); i++)
				xml.append(((CIMParameter)parameters.elementAt(i)).toXml(includeQualifiers));
		return xml.append("</METHOD>").toString();
	}
}
