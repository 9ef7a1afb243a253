package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.w3c.dom.Node;

/**
 * A CIM class: name, superclass, qualifiers, properties and methods.
 */
public class CIMClass extends CIMElement implements Serializable, Cloneable {

	/**
	 * Every child vector is handed out live by its getter, so a caller's changes show in the class
	 * and in its XML.
	 */
	private String superClass = null;
	private Vector qualifiers = new Vector();
	private Vector properties = new Vector();
	private Vector methods = new Vector();

	public CIMClass() {
	}

	public CIMClass(String name) {
		setName(name);
	}

	/**
	 * Reads a CLASS element; any other element, and any CIMException while reading, surfaces as
	 * InstantiationError.
	 */
	public CIMClass(Node node) {
		XMLNode xmlNode = XMLNode.getXMLNode(node);
		if (xmlNode.getToken() != XMLNode.XML_ELEMENT_CLASS)
			throw new InstantiationError("Not a class node");
		try {
			setName(xmlNode.mustGetAttribute(XMLParameters.paramName));
			superClass = xmlNode.getAttribute("SUPERCLASS");
			for (XMLNode child = xmlNode.getChild(); child != null; child = child.getNext()) {
				// readElement always runs first. Only a child it refuses is tested as METHOD, and
				// any other child is skipped.
				if (!readElement(child, qualifiers, properties)
						&& child.getToken() == XMLNode.XML_ELEMENT_METHOD)
					methods.addElement(new CIMMethod(child));
			}
		} catch (CIMException e) {
			throw new InstantiationError(e.toString());
		}
	}

	/**
	 * Adds a QUALIFIER to the qualifiers or a property element to the properties.
	 * @return false when the element is neither
	 */
	static boolean readElement(XMLNode child, Vector qualifiers, Vector properties) {
		int token = child.getToken();
		if (token == XMLNode.XML_ELEMENT_QUALIFIER)
			qualifiers.addElement(new CIMQualifier(child));
		else if (token == XMLNode.XML_ELEMENT_PROPERTY || token == XMLNode.XML_ELEMENT_PROPERTY_ARRAY
				|| token == XMLNode.XML_ELEMENT_PROPERTY_REF)
			properties.addElement(new CIMProperty(child));
		else
			return false;
		return true;
	}

	public String getSuperClass() {
		return superClass;
	}

	public void setSuperClass(String superClass) {
		this.superClass = superClass;
	}

	public Vector getQualifiers() {
		return qualifiers;
	}

	public CIMQualifier getQualifier(String name) {
		return (CIMQualifier)find(qualifiers, name);
	}

	public void addQualifier(CIMQualifier qualifier) {
		qualifiers.addElement(qualifier);
	}

	public Vector getProperties() {
		return properties;
	}

	public CIMProperty getProperty(String name) {
		return (CIMProperty)find(properties, name);
	}

	public void addProperty(CIMProperty property) {
		properties.addElement(property);
	}

	public Vector getMethods() {
		return methods;
	}

	public CIMMethod getMethod(String name) {
		return (CIMMethod)find(methods, name);
	}

	public void addMethod(CIMMethod method) {
		methods.addElement(method);
	}

	/** true when the class carries an Association qualifier */
	public boolean isAssociation() {
		// Only the qualifier's presence counts, matched ignoring case; its value is not read.
		return getQualifier("Association") != null;
	}

	/** the element of that name, ignoring case, or null */
	static CIMElement find(Vector elements, String name) {
		// The first match wins when names repeat. Every element needs a non-null name, while a
		// null name argument matches nothing.
		for (int i = 0; i < elements.size(); i++) {
			CIMElement e = (CIMElement)elements.elementAt(i);
			if (e.getName().equalsIgnoreCase(name))
				return e;
		}
		return null;
	}

	/** a deep copy: qualifiers, properties and methods are cloned */
	public Object clone() {
		// Built anew rather than through Object.clone, so the copy owns fresh vectors.
		CIMClass c = new CIMClass(getName());
		c.superClass = superClass;
		for (int i = 0; i < qualifiers.size(); i++)
			c.qualifiers.addElement(((CIMQualifier)qualifiers.elementAt(i)).clone());
		for (int i = 0; i < properties.size(); i++)
			c.properties.addElement(((CIMProperty)properties.elementAt(i)).clone());
		for (int i = 0; i < methods.size(); i++)
			c.methods.addElement(((CIMMethod)methods.elementAt(i)).clone());
		return c;
	}

	public String toXml(boolean localOnly) throws MalformedURLException {
		// Defaults: qualifiers and class origin included, every property written.
		return toXml(localOnly, true, true, null);
	}

	/**
	 * The CLASS element. localOnly leaves out propagated qualifiers, properties and methods.
	 * @param propertyList the properties to write, null for all
	 */
	public String toXml(boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
			String[] propertyList) throws MalformedURLException {
		StringBuffer xml = new StringBuffer("<CLASS NAME=\"" + getName() + "\"");
		if (superClass != null)
			xml.append(" SUPERCLASS=\"" + superClass + "\"");
		xml.append(">");
		// Children go in the order the CLASS element expects: qualifiers, then properties, then
		// methods.
		if (includeQualifiers)
			for (int i = 0; i < qualifiers.size(); i++)
				xml.append(((CIMQualifier)qualifiers.elementAt(i)).toXml(localOnly));
		xml.append(propertiesToXml(properties, localOnly, includeQualifiers, includeClassOrigin, propertyList));
		for (int i = 0; i < methods.size(); i++) {
			CIMMethod m = (CIMMethod)methods.elementAt(i);
			// With localOnly, propagated methods are dropped; qualifiers and properties do their
			// own filtering in their toXml.
			if (!localOnly || !m.getPropagated())
				xml.append(m.toXml(includeQualifiers, includeClassOrigin));
		}
		return xml.append("</CLASS>").toString();
	}

	/** the properties named in propertyList (all when it is null), ignoring case */
	static String propertiesToXml(Vector properties, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws MalformedURLException {
		StringBuffer xml = new StringBuffer();
		for (int i = 0; i < properties.size(); i++) {
			CIMProperty p = (CIMProperty)properties.elementAt(i);
			boolean listed = propertyList == null;
			// listed is tested first, so propertyList.length is never read when the list is null.
			// An empty list writes no property.
			for (int j = 0; !listed && j < propertyList.length; j++)
				listed = p.getName().equalsIgnoreCase(propertyList[j]);
			if (listed)
				xml.append(p.toXml(localOnly, includeQualifiers, includeClassOrigin));
		}
		return xml.toString();
	}
}
