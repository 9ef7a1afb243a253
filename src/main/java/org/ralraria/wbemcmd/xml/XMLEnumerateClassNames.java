/*
 * Handles the EnumerateClassNames intrinsic operation. execute reads an optional class name and a
 * deep flag, gets class paths from the CIMOMHandle and writes one CLASSNAME element per path.
 * enumClass sends the same request and turns each CLASSNAME element in the reply into a
 * CIMObjectPath carrying the namespace and host of the requesting path.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

///////////////////////////////////////////////////////////////////////////////
//                          XMLEnumerateClassNames class                     //
///////////////////////////////////////////////////////////////////////////////
/*****************************************************************************/
/* */
/* Class to support EnumerateClassNames commands. */
/* */
/*****************************************************************************/
public class XMLEnumerateClassNames extends XMLClass {

	static String commandName = "EnumerateClassNames";

	public XMLEnumerateClassNames() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath namePathOut, CIMOMHandle handle)
			throws CIMException, MalformedURLException {
		boolean deep;
		CIMObjectPath objName;

		String className = call.extractParameterValueAttr(
				XMLParameters.XMLP_CLASSNAME, XMLNode.XML_ELEMENT_CLASSNAME,
				XMLParameters.paramName);

		// deep defaults to false when the parameter is absent. className is stored as the object
		// name as it stands, even when it is null.
		deep = call.extractParameterValue(XMLParameters.XMLP_DEEP, false);

		namePathOut.setObjectName(className);

		// Get the list of class objectPath names and then produce the
		// corresponding
		// list of class names

		Enumeration en = handle.enumClass(namePathOut, deep);

		while (en.hasMoreElements()) {
			objName = (CIMObjectPath)en.nextElement();
			className = objName.getObjectName();
			writer.println("<CLASSNAME NAME=\"" + className + "\"/>");
		}
	}

	public static Enumeration enumClass(HTTPOutput out, CIMObjectPath namePathIn,
			boolean deep) throws CIMException {

		String className = null;
		XMLNode child;
		CIMObjectPath objectPath;
		Vector params = new Vector();
		String objName;

		if (namePathIn != null) {
			className = namePathIn.getObjectName();
			// An object name equal to "$$Not$$Set$$" counts as no class, so the class-name
			// parameter is left out of the request.
			if (className.equals("$$Not$$Set$$"))
				className = null;
		}

		out.setMethod(commandName);

		if (className != null) {
			params.addElement(new Param(XMLParameters.XMLP_CLASSNAME, Param.VALUESET,
					"<CLASSNAME NAME=\"" + className + "\"/>"));
		}

		// The deep flag is always sent, whether it is true or false.
		params.addElement(new Param(XMLParameters.XMLP_DEEP, deep));

		XMLNode retNode = XMLOperationGeneric.intrinsicMethod(out, namePathIn,
				commandName, params);

		SimpleEnum se = new SimpleEnum();

		// This should not be an issue, but if it happens we will not throw an
		// InvalidResponse, just return an empty list.

		if (retNode == null) {
			return se;
		}

		// a null path asked the default namespace, as the request did
		CIMNameSpace nameSpace = namePathIn == null ? new CIMNameSpace()
				: namePathIn.getFullNameSpace();

		child = retNode;

		while (child != null) {
			// Any element other than CLASSNAME makes the method return null rather than a partial
			// list, so callers must handle a null result.
			if (child.getToken() != XMLNode.XML_ELEMENT_CLASSNAME) {
				return null;
			}

			objName = child.getAttribute(XMLParameters.paramName);

			// A CLASSNAME without a name attribute is skipped. For example, NAME="Foo" with
			// namespace root/cimv2 on host h gives a path to Foo in root/cimv2 on h.
			if (objName != null) {
				objectPath = new CIMObjectPath(objName, nameSpace.getNameSpace());
				objectPath.setHost(nameSpace.getHost());
				se.addElement(objectPath);
			}

			child = child.getNext();
		}

		return se;
	}
}
