/*
 * Handles the DeleteInstance intrinsic operation. execute accepts only a call whose parameter is
 * named InstanceName, turns its child element into the instance path and deletes that instance
 * through a CIMOMHandle. deleteInstance sends the path's keys under the same parameter name.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

///////////////////////////////////////////////////////////////////////////////
//                          XMLDeleteInstance class                          //
///////////////////////////////////////////////////////////////////////////////
/*****************************************************************************/
/* */
/* Class to support DeleteInstance commands. */
/* */
/*****************************************************************************/
public class XMLDeleteInstance extends XMLClass {

	static int allowedElements[] = { XMLNode.XML_ELEMENT_IPARAMVALUE };

	static String commandName = "DeleteInstance";
	static String attrType = "CDATA";
	/**
	 * Compared case-insensitively with the incoming parameter name, and also used as the parameter
	 * name when keys are sent.
	 */
	static String XMLP_INSTANCENAME = "InstanceName";
	static Vector allowedAttrs = null;

	public XMLDeleteInstance() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath instancePath, CIMOMHandle handle)
			throws CIMException, MalformedURLException {
		XMLNode child;

		String paramName = call.getAttribute(XMLParameters.paramName);

		// A call without the name attribute gives null, which equalsIgnoreCase treats as unequal,
		// so that call is rejected too.
		if (!XMLP_INSTANCENAME.equalsIgnoreCase(paramName)) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
					"Parameter name was " + paramName);
		}

		child = call.getChild();
		if (child == null) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
					"No element within <IPARAMVALUE>");
		}

		// getInstanceName fills the caller's instancePath from the child element, and that same
		// object is then the delete target.
		getInstanceName(child, instancePath);

		handle.deleteInstance(instancePath);
	}

	public static void deleteInstance(HTTPOutput out,
			CIMObjectPath instancePath) throws CIMException {

		Vector params = new Vector();

		out.setMethod(commandName);

		XMLOperationGeneric.intrinsicMethod(out, instancePath,
				commandName, params, instanceNameToKey(instancePath,
						XMLP_INSTANCENAME));
	}
}
