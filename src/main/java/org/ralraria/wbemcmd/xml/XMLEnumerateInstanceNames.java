/*
 * Handles the EnumerateInstanceNames intrinsic operation. execute requires a class name,
 * enumerates that class's instances through the CIMOMHandle and writes a path built from each
 * instance's class name and keys. enumInstances sends the request for the path's class and turns
 * each INSTANCENAME element in the reply into a CIMObjectPath in the request's namespace.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

///////////////////////////////////////////////////////////////////////////////
//                          XMLEnumerateInstanceNames class                  //
///////////////////////////////////////////////////////////////////////////////

public class XMLEnumerateInstanceNames extends XMLClass {

	static String commandName = "EnumerateInstanceNames";

	public XMLEnumerateInstanceNames() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath namePathOut, CIMOMHandle handle)
			throws CIMException, MalformedURLException {
		CIMObjectPath path;
		CIMInstance inst;

		String className = call.extractParameterValueAttr(
				XMLParameters.XMLP_CLASSNAME, XMLNode.XML_ELEMENT_CLASSNAME,
				XMLParameters.paramName);

		if (className == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND", "Class was null");
		}

		namePathOut.setObjectName(className);

		// A CIMException from this class lookup propagates before any instance is enumerated.
		handle.getClass(namePathOut, false);

		namePathOut.setObjectName(className);

		Enumeration en = handle.enumInstances(namePathOut, true, false);
		while (en.hasMoreElements()) {
			inst = (CIMInstance)en.nextElement();
			path = new CIMObjectPath(inst.getClassName(), inst
					.getKeyValuePairs());
			// These paths carry only the class name and keys; no namespace is set on them.
			writer.println(path.toXml());
		}
	}

	public static Enumeration enumInstances(HTTPOutput out,
			CIMObjectPath namePathIn) throws CIMException {

		String className = namePathIn.getObjectName();

		SimpleEnum se = new SimpleEnum();

		Vector params = new Vector();

		out.setMethod(commandName);

		if (className != null) {
			params.addElement(new Param(XMLParameters.XMLP_CLASSNAME, Param.VALUESET,
					"<CLASSNAME NAME=\"" + className + "\"/>"));

			XMLNode child = XMLOperationGeneric.intrinsicMethod(out,
					namePathIn, commandName, params);

			if (child == null) {
				return se;
			}

			while (child != null) {
				// The search for INSTANCENAME starts at child. If none is found the names gathered
				// so far are returned; otherwise the next search starts after the found element.
				XMLNode node = child
						.findElement(XMLNode.XML_ELEMENT_INSTANCENAME);
				if (node == null) {
					return se;
				}

				CIMObjectPath objectPath = new CIMObjectPath();
				// The namespace is set first, and getInstanceName then fills in the instance name.
				objectPath.setNameSpace(namePathIn.getNameSpace());

				getInstanceName(node, objectPath);

				se.addElement(objectPath);
				child = node.getNext();
			}

			return se;
		} else {
			throw new CIMException("CIM_ERR_NOT_FOUND", "Class was null");
		}
	}
}
