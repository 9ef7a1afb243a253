package org.ralraria.wbem.client;

import java.rmi.NotBoundException;
import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.cimom.CIMImplementation;
import org.ralraria.wbemcmd.xml.HTTPOutput;
import org.ralraria.wbemcmd.xml.XMLCreateClass;
import org.ralraria.wbemcmd.xml.XMLCreateInstance;
import org.ralraria.wbemcmd.xml.XMLSetQualifier;

/**
 * A client of a CIMOM, over CIM-XML or over RMI.
 */
public class CIMClient {

	private CIMNameSpace nameSpace;

	/** the CIMOM's remote object over RMI, null over CIM-XML */
	private CIMImplementation remote;

	private HTTPOutput out;

	/**
	 * Over CIM-XML the :port of the host is the HTTP port (GlobalConfig.httpPort when absent);
	 * over RMI it is the registry port (GlobalConfig.rmiPort when absent), and the client
	 * authenticates when a user is given.
	 * @param nameSpace the CIMOM's host[:port] and the namespace to work in
	 * @param protocol "xml" or "rmi"
	 */
	public CIMClient(CIMNameSpace nameSpace, String user, String password, String protocol)
			throws CIMException {
		this.nameSpace = nameSpace;
		// With no host the client goes to this machine.
		String host = nameSpace.getHost() == null ? "localhost" : nameSpace.getHost();
		// Any protocol other than "rmi" (case ignored), null included, means CIM-XML, and
		// HTTPOutput gets the host with its :port still attached.
		if (!"rmi".equalsIgnoreCase(protocol)) {
			out = new HTTPOutput(host, user, password);
			return;
		}
		int port = GlobalConfig.rmiPort;
		// Only the RMI path splits off the port. A port that is not a number, as in "host:",
		// throws NumberFormatException rather than CIMException.
		int colon = host.indexOf(':');
		if (colon >= 0) {
			port = Integer.parseInt(host.substring(colon + 1));
			host = host.substring(0, colon);
		}
		try {
			remote = (CIMImplementation) LocateRegistry.getRegistry(host, port).lookup(
					GlobalConfig.rmiName);
			// Authentication happens once, at connect time. Without a user the remote object is
			// used unauthenticated.
			if (user != null)
				remote.authenticate(user, password);
		} catch (RemoteException e) {
			throw new CIMException("CIM_ERR_FAILED", e.toString());
		} catch (NotBoundException e) {
			throw new CIMException("CIM_ERR_FAILED", e.toString());
		}
	}

	/** the path, with the client's namespace when it names none */
	private CIMObjectPath inNameSpace(CIMObjectPath path) {
		// Changes the caller's path object itself, so the caller's path afterwards names the
		// client's namespace.
		if (path.getNameSpace() == null || path.getNameSpace().length() == 0)
			path.setNameSpace(nameSpace.getNameSpace());
		return path;
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		try {
			// remote is set only over RMI, so null selects the CIM-XML request.
			if (remote == null)
				XMLSetQualifier.setQualifier(out, inNameSpace(path), qualifierType);
			else
				remote.createQualifierType(inNameSpace(path), qualifierType);
		} catch (RemoteException e) {
			throw new CIMException("CIM_ERR_FAILED", e.toString());
		}
	}

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		try {
			if (remote == null)
				XMLCreateClass.createClass(out, inNameSpace(path), cimClass);
			else
				remote.createClass(inNameSpace(path), cimClass);
		} catch (RemoteException e) {
			throw new CIMException("CIM_ERR_FAILED", e.toString());
		}
	}

	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		try {
			if (remote == null)
				return XMLCreateInstance.createInstance(out, inNameSpace(path), instance);
			return remote.createInstance(inNameSpace(path), instance);
		} catch (RemoteException e) {
			throw new CIMException("CIM_ERR_FAILED", e.toString());
		}
	}
}
