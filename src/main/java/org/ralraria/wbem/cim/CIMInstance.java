package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLNode;
import org.w3c.dom.Node;

/**
 * An instance of a class: its class name, qualifiers and properties.
 */
public class CIMInstance implements Serializable, Cloneable {

	private String className = null;
	private Vector qualifiers = new Vector();
	private Vector properties = new Vector();

	public CIMInstance() {
	}

	public CIMInstance(String className) {
		this.className = className;
	}

	/**
	 * Reads an INSTANCE element; any other element, and any CIMException while reading, surfaces
	 * as InstantiationError.
	 */
	public CIMInstance(Node node) {
		XMLNode xmlNode = XMLNode.getXMLNode(node);
		if (xmlNode.getToken() != XMLNode.XML_ELEMENT_INSTANCE)
			throw new InstantiationError("Not an instance node");
		try {
			// CLASSNAME is required; without it the constructor ends in InstantiationError.
			className = xmlNode.mustGetAttribute("CLASSNAME");
			// The readElement result is ignored, so children other than qualifiers and properties
			// are skipped.
			for (XMLNode child = xmlNode.getChild(); child != null; child = child.getNext())
				CIMClass.readElement(child, qualifiers, properties);
		} catch (CIMException e) {
			throw new InstantiationError(e.toString());
		}
	}

	public String getClassName() {
		return className;
	}

	public void setClassName(String className) {
		this.className = className;
	}

	public Vector getQualifiers() {
		return qualifiers;
	}

	public Vector getProperties() {
		return properties;
	}

	public CIMProperty getProperty(String name) {
		return (CIMProperty)CIMClass.find(properties, name);
	}

	public void addProperty(CIMProperty property) {
		properties.addElement(property);
	}

	/** sets the value of the property of that name, or adds a property when there is none */
	public void setProperty(String name, CIMValue value) {
		// The name matches ignoring case. An existing property keeps its own spelling and only its
		// value changes.
		CIMProperty p = getProperty(name);
		if (p != null)
			p.setValue(value);
		else
			addProperty(new CIMProperty(name, value));
	}

	/** the key properties, in order */
	public Vector getKeyValuePairs() {
		Vector keys = new Vector();
		// The returned vector is new, but it holds the same property objects.
		for (int i = 0; i < properties.size(); i++)
			if (((CIMProperty)properties.elementAt(i)).isKey())
				keys.addElement(properties.elementAt(i));
		return keys;
	}

	/** a deep copy: qualifiers and properties are cloned */
	public Object clone() {
		CIMInstance inst = new CIMInstance(className);
		for (int i = 0; i < qualifiers.size(); i++)
			inst.qualifiers.addElement(((CIMQualifier)qualifiers.elementAt(i)).clone());
		for (int i = 0; i < properties.size(); i++)
			inst.properties.addElement(((CIMProperty)properties.elementAt(i)).clone());
		return inst;
	}

	/** the instance in MOF: instance of Class { Name = value; ... }; */
	public String toString() {
		StringBuffer mof = new StringBuffer("instance of " + className + " {");
		for (int i = 0; i < properties.size(); i++) {
			CIMProperty p = (CIMProperty)properties.elementAt(i);
			CIMValue v = p.getValue();
			// A missing value and a null inside a value both print as NULL.
			mof.append(" " + p.getName() + " = " + (v == null || v.getValue() == null ? "NULL" : v.toMOF()) + ";");
		}
		return mof.append(" };").toString();
	}

	public String toXml() throws MalformedURLException {
		return toXml(null);
	}

	/** an INSTANCE when the path is null, else INSTANCEPATH and INSTANCE */
	public String toXml(CIMObjectPath path) throws MalformedURLException {
		// Defaults: propagated elements kept, qualifiers and class origin included, every property
		// written.
		return toXml(path, false, true, true, null);
	}

	/**
	 * An INSTANCE, after its INSTANCEPATH when the path is not null. localOnly leaves out
	 * propagated qualifiers and properties.
	 * @param propertyList the properties to write, null for all
	 */
	public String toXml(CIMObjectPath path, boolean localOnly, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList) throws MalformedURLException {
		StringBuffer xml = new StringBuffer();
		if (path != null)
			xml.append("<INSTANCEPATH>" + path.getFullNameSpace().toXml(false) + path.toXml()
				+ "</INSTANCEPATH>");
		xml.append("<INSTANCE CLASSNAME=\"" + className + "\">");
		// includeQualifiers covers the instance's own qualifiers here and is also passed on for
		// the properties' qualifiers.
		if (includeQualifiers)
			for (int i = 0; i < qualifiers.size(); i++)
				xml.append(((CIMQualifier)qualifiers.elementAt(i)).toXml(localOnly));
		// A null propertyList writes every property, and an empty one writes none.
		xml.append(CIMClass.propertiesToXml(properties, localOnly, includeQualifiers, includeClassOrigin,
			propertyList));
		return xml.append("</INSTANCE>").toString();
	}
}
