package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * Base of the CIM-XML operations: the server side execute of each, and the readers of the
 * elements they share.
 */
public abstract class XMLClass {

	/**
	 * Serve the operation.
	 * @param call the first IPARAMVALUE of the request
	 * @param path the namespace of the request
	 */
	public abstract void execute(HTTPWriter writer, XMLNode call, CIMObjectPath path,
			CIMOMHandle handle) throws CIMException, MalformedURLException;

	/**
	 * Fills the path's class name and keys from an INSTANCENAME: its KEYBINDINGs (KEYVALUE text
	 * as a string, or VALUE.REFERENCE), or one bare KEYVALUE or VALUE.REFERENCE as an unnamed key.
	 */
	public static void getInstanceName(XMLNode instanceName, CIMObjectPath path) throws CIMException {
		instanceName.mustElement(XMLNode.XML_ELEMENT_INSTANCENAME);
		// A missing CLASSNAME throws CIM_ERR_INVALID_PARAMETER before any key is read.
		path.setObjectName(instanceName.mustGetAttribute("CLASSNAME"));
		Vector keys = new Vector();
		// Children of other kinds are skipped.
		for (XMLNode child = instanceName.getChild(); child != null; child = child.getNext()) {
			int token = child.getToken();
			if (token == XMLNode.XML_ELEMENT_KEYBINDING) {
				String name = child.mustGetAttribute(XMLParameters.paramName);
				if (child.getChild() == null)
					throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No value for key " + name);
				// Only the first child of the KEYBINDING is taken as its value.
				keys.addElement(new CIMProperty(name, new CIMValue(child.getChild())));
			} else if (token == XMLNode.XML_ELEMENT_KEYVALUE || token == XMLNode.XML_ELEMENT_VALUE_REFERENCE)
				keys.addElement(new CIMProperty(null, new CIMValue(child)));
		}
		// An INSTANCENAME without keys gives an empty key list.
		path.setKeys(keys);
	}

	/** the NAMESPACE names from this one on, joined with /; null when there is none */
	public static String getNameSpace(XMLNode firstNameSpace) {
		StringBuffer nameSpace = null;
		// NAMESPACE root followed by NAMESPACE cimv2 gives "root/cimv2"; other siblings are
		// skipped.
		for (XMLNode node = firstNameSpace; node != null; node = node.getNext()) {
			if (node.getToken() != XMLNode.XML_ELEMENT_NAMESPACE)
				continue;
			if (nameSpace == null)
				nameSpace = new StringBuffer();
			else
				nameSpace.append("/");
			nameSpace.append(node.getAttribute(XMLParameters.paramName));
		}
		return nameSpace == null ? null : nameSpace.toString();
	}

	/** the INSTANCENAME of the path, inside an IPARAMVALUE of that name when it is not null */
	public static String instanceNameToKey(CIMObjectPath path, String paramName) throws CIMException {
		String xml;
		try {
			xml = path.toXml();
		} catch (MalformedURLException e) {
			// A path that cannot be written as XML counts as a bad parameter.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", e.getMessage());
		}
		if (paramName == null)
			return xml;
		return "<IPARAMVALUE NAME=\"" + paramName + "\">" + xml + "</IPARAMVALUE>";
	}

	/**
	 * Reads a VALUE.OBJECTWITHPATH (or its first child): adds its CLASS or INSTANCE to objects
	 * and returns its path, null when there is none.
	 */
	public static CIMObjectPath getObjectWithPath(XMLNode node, Vector objects) throws CIMException {
		// Callers may pass the wrapper or the path inside it.
		if (node != null && node.getToken() == XMLNode.XML_ELEMENT_VALUE_OBJECTWITHPATH)
			node = node.getChild();
		if (node == null)
			return null;
		int token = node.getToken();
		if (token != XMLNode.XML_ELEMENT_CLASSPATH && token != XMLNode.XML_ELEMENT_LOCALCLASSPATH
				&& token != XMLNode.XML_ELEMENT_INSTANCEPATH && token != XMLNode.XML_ELEMENT_LOCALINSTANCEPATH)
			return null;
		CIMObjectPath path = new CIMObjectPath(node);
		// The object is the path's next sibling; when absent or of another kind, only the path is
		// returned and objects is left alone.
		XMLNode object = node.getNext();
		if (object != null && object.getToken() == XMLNode.XML_ELEMENT_CLASS)
			objects.addElement(new CIMClass(object));
		else if (object != null && object.getToken() == XMLNode.XML_ELEMENT_INSTANCE)
			objects.addElement(new CIMInstance(object));
		return path;
	}

	/** reads a CLASS and sets the path's object name to it (and no keys) */
	public static CIMClass readClass(XMLNode node, CIMObjectPath path) throws CIMException {
		CIMClass cimClass = new CIMClass(node);
		path.setObjectName(cimClass.getName());
		// A class path has no keys, so an empty list is set.
		path.setKeys(new Vector());
		return cimClass;
	}

	/** reads an INSTANCE and sets the path's object name and keys to it */
	public static CIMInstance readInstance(XMLNode node, CIMObjectPath path) throws CIMException {
		CIMInstance instance = new CIMInstance(node);
		path.setObjectName(instance.getClassName());
		path.setKeys(instance.getKeyValuePairs());
		return instance;
	}
}
