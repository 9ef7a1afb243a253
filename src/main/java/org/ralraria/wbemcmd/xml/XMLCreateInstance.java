package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMInstanceException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.client.CIMOMHandle;

///////////////////////////////////////////////////////////////////////////////
//                          XMLCreateInstance class                          //
///////////////////////////////////////////////////////////////////////////////
/****************************************************************************/
/* */
/* Class to support CreateInstance commands. */
/* */
/****************************************************************************/
public class XMLCreateInstance extends XMLClass {

	static String commandName = "CreateInstance";

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath instancePath, CIMOMHandle handle)
			throws CIMException, MalformedURLException {

		// The return value is not used; the call only requires the parameter name attribute to be
		// present.
		call.mustGetAttribute(XMLParameters.paramName);

		// The new instance is the child of the call

		XMLNode child = call.getChild();
		if (child == null) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER",
					"Could not find child on <IPARAMVALUE> element");
		}

		// generate new instance from XML
		CIMInstance newInst = new CIMInstance(child);

		// Key values must be specified in the CIMInstance itself.
		// Throw an exception if the value is not specified.

		Vector props = newInst.getKeyValuePairs();
		// Every key property must carry a value; the request is rejected before the handle is
		// called.
		for (int i = 0; i < props.size(); i++) {
			CIMProperty prop = (CIMProperty) props.elementAt(i);
			if (prop.getValue().getValue() == null) {
				throw new CIMInstanceException("CIM_ERR_MISSING_KEY",
						"Key must be provided!");
			}
		}

		// create a temporary CIMObjectPath that we can use in the call to
		// cimClient.createInstance()
		CIMObjectPath createInstancePath = new CIMObjectPath(newInst
				.getClassName(), newInst.getKeyValuePairs());
		createInstancePath.setNameSpace(instancePath.getNameSpace());

		handle.createInstance(createInstancePath, newInst);

		// create a CIMObjectPath we can return to the client, with namespace
		// specified
		CIMObjectPath newInstPath = new CIMObjectPath(newInst.getClassName(),
				newInst.getKeyValuePairs());
		newInstPath.setNameSpace(instancePath.getNameSpace());

		writer.println(newInstPath.toXml());
	}

	/**
	 * Client side: sends the instance and returns the instance name from the reply, with the
	 * request path's namespace.
	 */
	public static CIMObjectPath createInstance(HTTPOutput out,
			CIMObjectPath instancePath, CIMInstance newInst)
			throws CIMException {

		instancePath.getObjectName();
		XMLNode retNode;
		CIMObjectPath newInstPath;
		String instxml;

		out.setMethod(commandName);

		Vector keys = instancePath.getKeys();

		// The path must carry at least one key; this is checked before the instance is serialized
		// or sent.
		if (keys == null || keys.size() == 0) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER","The path (" + instancePath + ") for the instance does not specify any keys");
		}

		try {
			instxml = newInst.toXml(null);
		} catch (MalformedURLException e) {
			throw new CIMException("CIM_ERR_FAILED", e);
		}

		retNode = XMLOperationGeneric.intrinsicMethod(out, instancePath,
				commandName, "<IPARAMVALUE NAME=\"NewInstance\">" + instxml
						+ "</IPARAMVALUE>");

		// A null reply is treated as failure, not as an empty result.
		if (retNode != null) {

			newInstPath = new CIMObjectPath();

			getInstanceName(retNode, newInstPath);

			newInstPath.setNameSpace(instancePath.getNameSpace());

		} else {
			throw new CIMException("CIM_ERR_FAILED", "Failed to create instance");
		}

		return newInstPath;
	}
}
