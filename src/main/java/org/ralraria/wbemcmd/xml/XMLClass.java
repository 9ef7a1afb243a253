package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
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

	/** fills the path's class name and keys from an INSTANCENAME */
	public static void getInstanceName(XMLNode instanceName, CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the NAMESPACE names from this one on, joined with / */
	public static String getNameSpace(XMLNode firstNameSpace) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the INSTANCENAME of the path, inside an IPARAMVALUE of that name when it is not null */
	public static String instanceNameToKey(CIMObjectPath path, String paramName) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Reads a VALUE.OBJECTWITHPATH (or its first child): adds its CLASS or INSTANCE to objects
	 * and returns its path, null when there is none.
	 */
	public static CIMObjectPath getObjectWithPath(XMLNode node, Vector objects) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** reads a CLASS and sets the path's object name to it */
	public static CIMClass readClass(XMLNode node, CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/** reads an INSTANCE and sets the path's object name and keys to it */
	public static CIMInstance readInstance(XMLNode node, CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
