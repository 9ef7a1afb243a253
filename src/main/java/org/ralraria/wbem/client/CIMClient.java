package org.ralraria.wbem.client;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;

/**
 * A client of a CIMOM, over CIM-XML or over RMI.
 */
public class CIMClient {

	/**
	 * @param nameSpace the CIMOM's host[:port] and the namespace to work in
	 * @param protocol "xml" or "rmi"
	 */
	public CIMClient(CIMNameSpace nameSpace, String user, String password, String protocol)
			throws CIMException {
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
