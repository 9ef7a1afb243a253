/*
 * Handles the DeleteClass intrinsic operation. execute reads the class name from a received call
 * and deletes that class through a CIMOMHandle. deleteClass sends a request naming the class taken
 * from the path's object name. Both reject a missing class name with CIM_ERR_INVALID_CLASS.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

///////////////////////////////////////////////////////////////////////////////
//                          XMLDeleteClass class                             //
///////////////////////////////////////////////////////////////////////////////
/******************************************************************************/
/* */
/* Class to support DeleteClass commands. */
/* */
/******************************************************************************/
public class XMLDeleteClass extends XMLClass {

	static String commandName = "DeleteClass";

	public XMLDeleteClass() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath classPath, CIMOMHandle handle)
			throws CIMException, MalformedURLException {

		// className is null when the call lacks this parameter, which leads to the exception
		// below. Otherwise it overwrites the object name on the caller's classPath.
		String className = call.extractParameterValueAttr(
				XMLParameters.XMLP_CLASSNAME, XMLNode.XML_ELEMENT_CLASSNAME,
				XMLParameters.paramName);

		if (className != null) {
			classPath.setObjectName(className);
			handle.deleteClass(classPath);
		} else {
			throw new CIMException("CIM_ERR_INVALID_CLASS");
		}
	}

	public static void deleteClass(HTTPOutput out,
			CIMObjectPath deleteClassPath) throws CIMException {

		Vector params = new Vector();
		deleteClassPath.getNameSpace();
		String className = deleteClassPath.getObjectName();

		out.setMethod(commandName);

		if (className != null) {
			// The name is wrapped in a CLASSNAME element as the parameter's value set; for
			// example, class Foo gives <CLASSNAME NAME="Foo"/>.
			params.addElement(new Param(XMLParameters.XMLP_CLASSNAME, Param.VALUESET,
					"<CLASSNAME NAME=\"" + className + "\"/>"));
		} else {
			throw new CIMException("CIM_ERR_INVALID_CLASS");
		}

		XMLOperationGeneric.intrinsicMethod(out, deleteClassPath, commandName,
				params);
	}
}
