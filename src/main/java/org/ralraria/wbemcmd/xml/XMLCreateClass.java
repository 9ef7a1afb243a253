/*
 * Handles the CreateClass intrinsic operation in both directions. execute builds a CIMClass from a
 * received call node and creates it through a CIMOMHandle. createClass serializes a CIMClass into
 * a request sent through an HTTPOutput.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

///////////////////////////////////////////////////////////////////////////////
//                          XMLCreateClass class                             //
///////////////////////////////////////////////////////////////////////////////
/****************************************************************************/
/* */
/* Class to support CreateClass commands. */
/* */
/****************************************************************************/
public class XMLCreateClass extends XMLGetClass {

	/**
	 * Used both as the output's method and as the intrinsic method name passed to intrinsicMethod.
	 */
	static String commandName = "CreateClass";

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath classPath, CIMOMHandle handle)
			throws CIMException, MalformedURLException {

		CIMClass newClass;
		XMLNode child = call.getChild();

		if (child == null) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
					"Could not find child on <IPARAMVALUE> element");
		}

		// Only the call's first child is read as the class element.
		newClass = new CIMClass(child);

		handle.createClass(classPath, newClass);
	}

	public static void createClass(HTTPOutput out, CIMObjectPath classPath,
			CIMClass newClass) throws CIMException {

		String elements;

		out.setMethod(commandName);

		try {
			elements = newClass.toXml(true);
		} catch (MalformedURLException e) {
			// A MalformedURLException during serialization is reported as CIM_ERR_FAILED with its
			// text appended.
			throw new CIMException("CIM_ERR_FAILED",
					"Could not convert class to XML " + e);
		}

		XMLOperationGeneric.intrinsicMethod(out, classPath,
				commandName, "<IPARAMVALUE NAME=\"NewClass\">" + elements
						+ "</IPARAMVALUE>");
	}
}
