/*
 * Handles the DeleteQualifier intrinsic operation. execute takes the qualifier name from a
 * received call and deletes that qualifier type through a CIMOMHandle. deleteQualifier sends a
 * request carrying the path's object name as the qualifier-name parameter.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

///////////////////////////////////////////////////////////////////////////////
//                          XMLDeleteQualifier class                         //
///////////////////////////////////////////////////////////////////////////////
/******************************************************************************/
/* */
/* Class to support DeleteQualifier commands. */
/* */
/******************************************************************************/

public class XMLDeleteQualifier extends XMLQualifier {

	static String commandName = "DeleteQualifier";

	public XMLDeleteQualifier() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath qualifierPath, CIMOMHandle handle)
			throws CIMException, MalformedURLException {

		// The caller's path object is changed in place, taking the qualifier name as its object
		// name.
		qualifierPath.setObjectName(getQualifierName(call));
		handle.deleteQualifierType(qualifierPath);
	}

	public static void deleteQualifier(HTTPOutput out,
			CIMObjectPath qualifierPath) throws CIMException {

		String qualifierName = qualifierPath.getObjectName();
		Vector params = new Vector();

		out.setMethod(commandName);

		// The name is passed as a plain value, not wrapped in an element as class names are.
		params.addElement(new Param(XMLP_QUALIFIERNAME, qualifierName));

		XMLOperationGeneric.intrinsicMethod(out, qualifierPath,
				commandName, params);
	}
}
