/*
 * Holds the path of a CIM class or instance, built directly or parsed from a path element through
 * the XMLNode and XMLClass helpers, and writes it out as an INSTANCENAME element or as text. Each
 * key's value type picks both its KEYVALUE VALUETYPE and whether toString quotes it. equals and
 * hashCode both go through valueText, so they agree on when two keys match.
 */
package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLCIM;
import org.ralraria.wbemcmd.xml.XMLClass;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.w3c.dom.Node;

/**
 * The path of a class or instance: host, namespace, class name and, for an instance, its keys
 * (CIMProperty). A path made with no object name reports NOT_SET. Two paths are equal when their
 * class names match ignoring case and their keys match by name ignoring case and by value text;
 * host and namespace are not compared.
 */
public class CIMObjectPath implements Serializable {

	/**
	 * Marker for an unset object name; toString leaves the name out when it holds this value.
	 */
	public static final String NOT_SET = "$$Not$$Set$$";

	private String host = null;
	private String nameSpace = null;
	private String objectName = NOT_SET;
	/**
	 * Starts empty; the Vector constructor and setKeys store the caller's Vector itself, so later
	 * changes through either reference show in both.
	 */
	private Vector keys = new Vector();

	public CIMObjectPath() {
	}

	public CIMObjectPath(String objectName, String nameSpace) {
		this.objectName = objectName;
		this.nameSpace = nameSpace;
	}

	/**
	 * Host and namespace stay null here, so the text form starts at the class name.
	 */
	public CIMObjectPath(String className, Vector keys) {
		this.objectName = className;
		this.keys = keys;
	}

	/**
	 * Reads CLASSPATH, LOCALCLASSPATH, INSTANCEPATH or LOCALINSTANCEPATH; any other element, and
	 * any CIMException while reading, surfaces as InstantiationError.
	 */
	public CIMObjectPath(Node node) {
		XMLNode xmlNode = XMLNode.getXMLNode(node);
		int token = xmlNode.getToken();
		// Each flag covers two tokens; together with INSTANCEPATH they admit exactly four element
		// kinds.
		boolean local = token == XMLNode.XML_ELEMENT_LOCALCLASSPATH || token == XMLNode.XML_ELEMENT_LOCALINSTANCEPATH;
		boolean isClass = token == XMLNode.XML_ELEMENT_CLASSPATH || token == XMLNode.XML_ELEMENT_LOCALCLASSPATH;
		if (!local && !isClass && token != XMLNode.XML_ELEMENT_INSTANCEPATH)
			throw new InstantiationError("Not an object path node");
		try {
			XMLNode first = xmlNode.getChild();
			if (first == null)
				throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Empty object path");
			XMLNode localPath = first;
			// A non-local path must start with NAMESPACEPATH holding HOST and then
			// LOCALNAMESPACEPATH; in a local path the first child is itself the
			// LOCALNAMESPACEPATH.
			if (!local) {
				first.mustElement(XMLNode.XML_ELEMENT_NAMESPACEPATH);
				XMLNode hostNode = first.getChild();
				if (hostNode == null || hostNode.getToken() != XMLNode.XML_ELEMENT_HOST)
					throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No HOST in NAMESPACEPATH");
				host = hostNode.getUnescapeText();
				localPath = hostNode.mustNextElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH);
			}
			// For a non-local path this checks again the node already reached by mustNextElement.
			localPath.mustElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH);
			nameSpace = XMLClass.getNameSpace(localPath.getChild());
			// The CLASSNAME or INSTANCENAME element is the next element sibling of the first
			// child.
			if (isClass)
				objectName = first.mustNextElement(XMLNode.XML_ELEMENT_CLASSNAME)
					.mustGetAttribute(XMLParameters.paramName);
			else
				XMLClass.getInstanceName(first.mustNextElement(XMLNode.XML_ELEMENT_INSTANCENAME), this);
		} catch (CIMException e) {
			// Turns the checked CIMException into an error, so the constructor declares no checked
			// exception.
			throw new InstantiationError(e.toString());
		}
	}

	public String getObjectName() {
		return objectName;
	}

	public void setObjectName(String objectName) {
		this.objectName = objectName;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	/** the keys, CIMProperty each */
	public Vector getKeys() {
		return keys;
	}

	public void setKeys(Vector keys) {
		this.keys = keys;
	}

	public void addKey(String name, CIMValue value) {
		keys.addElement(new CIMProperty(name, value));
	}

	public CIMNameSpace getFullNameSpace() {
		return new CIMNameSpace(host, nameSpace);
	}

	/** INSTANCENAME with a KEYBINDING a key (a key with no name is written bare) */
	public String toXml() throws MalformedURLException {
		StringBuffer xml = new StringBuffer("<INSTANCENAME CLASSNAME=\"" + objectName + "\">");
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty key = (CIMProperty)keys.elementAt(i);
			CIMValue value = key.getValue();
			Object o = value == null ? null : value.getValue();
			String valueXml;
			// A reference-valued key writes the value's own XML in place of a KEYVALUE; a null
			// value gives an empty KEYVALUE of VALUETYPE string.
			if (o instanceof CIMObjectPath)
				valueXml = value.toXml();
			else
				valueXml = "<KEYVALUE VALUETYPE=\"" + valueType(value) + "\">"
					+ (o == null ? "" : XMLCIM.xmlCIMEscape.XMLEscape(o.toString())) + "</KEYVALUE>";
			if (key.getName() == null)
				xml.append(valueXml);
			else
				xml.append("<KEYBINDING NAME=\"" + key.getName() + "\">" + valueXml + "</KEYBINDING>");
		}
		return xml.append("</INSTANCENAME>").toString();
	}

	/** the KEYVALUE VALUETYPE of a value: string, boolean or numeric */
	private static String valueType(CIMValue value) {
		// A missing value or type counts as string. Codes 1 to 8 are the integer types, so SINT64
		// (8) gives numeric; DATETIME (13), CHAR16 (14) and REFERENCE (41) give string.
		int type = value == null || value.getType() == null ? CIMDataType.STRING : value.getType().getType();
		if (type == CIMDataType.BOOLEAN)
			return "boolean";
		if ((type >= CIMDataType.UINT8 && type <= CIMDataType.SINT64) || type == CIMDataType.REAL32
				|| type == CIMDataType.REAL64)
			return "numeric";
		return "string";
	}

	/** like //host/root/cimv2:Class.Key="v",N=3, leaving out the parts not set */
	public String toString() {
		StringBuffer sb = new StringBuffer();
		if (host != null)
			sb.append("//" + host + "/");
		if (nameSpace != null)
			sb.append(nameSpace + ":");
		// With a null or unset name and keys present, the text starts with the dot, as in
		// .Name="a".
		if (objectName != null && !objectName.equals(NOT_SET))
			sb.append(objectName);
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty key = (CIMProperty)keys.elementAt(i);
			sb.append(i == 0 ? "." : ",");
			if (key.getName() != null)
				sb.append(key.getName() + "=");
			// Example: namespace root/cimv2, class CIM_X, a string key Name "a" and a uint32 key N
			// 3 give root/cimv2:CIM_X.Name="a",N=3.
			boolean quote = valueType(key.getValue()).equals("string");
			sb.append(quote ? "\"" : "").append(key.getValue()).append(quote ? "\"" : "");
		}
		return sb.toString();
	}

	public boolean equals(Object o) {
		if (!(o instanceof CIMObjectPath))
			return false;
		CIMObjectPath path = (CIMObjectPath)o;
		if (objectName == null ? path.objectName != null : !objectName.equalsIgnoreCase(path.objectName))
			return false;
		// After the sizes match, each key of this path is searched for among the other's keys, so
		// key order does not matter.
		if (keys.size() != path.keys.size())
			return false;
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty key = (CIMProperty)keys.elementAt(i);
			boolean found = false;
			for (int j = 0; !found && j < path.keys.size(); j++) {
				CIMProperty other = (CIMProperty)path.keys.elementAt(j);
				found = (key.getName() == null ? other.getName() == null
					: key.getName().equalsIgnoreCase(other.getName()))
					&& valueText(key).equals(valueText(other));
			}
			if (!found)
				return false;
		}
		return true;
	}

	public int hashCode() {
		// Adding the per-key terms makes the hash independent of key order, and lowercasing the
		// names matches the case-insensitive compare in equals.
		int hash = objectName == null ? 0 : objectName.toLowerCase().hashCode();
		for (int i = 0; i < keys.size(); i++) {
			CIMProperty key = (CIMProperty)keys.elementAt(i);
			hash += (key.getName() == null ? 0 : key.getName().toLowerCase().hashCode())
				^ valueText(key).hashCode();
		}
		return hash;
	}

	/** the text a key's value is compared by; a reference compares as its class and keys */
	private static String valueText(CIMProperty key) {
		CIMValue value = key.getValue();
		// A copy with the lowercased class name and the same keys, but no host or namespace,
		// prints a text that ignores those parts and the class name's case.
		if (value != null && value.getValue() instanceof CIMObjectPath) {
			CIMObjectPath path = (CIMObjectPath)value.getValue();
			return new CIMObjectPath(path.objectName == null ? null : path.objectName.toLowerCase(),
				path.keys).toString();
		}
		// String.valueOf turns a missing value into "null", so two keys without values compare
		// equal.
		return String.valueOf(value);
	}
}
