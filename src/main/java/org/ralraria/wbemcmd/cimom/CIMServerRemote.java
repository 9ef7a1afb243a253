package org.ralraria.wbemcmd.cimom;

import java.rmi.RemoteException;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;

/**
 * The CIMOM's remote object: each operation of CIMImplementation done on the repository. Its
 * main starts the server.
 */
public class CIMServerRemote extends UnicastRemoteObject implements CIMImplementation {

	public CIMServerRemote() throws RemoteException {
	}

	public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void authenticate(String user, String password) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteClass(CIMObjectPath path) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteInstance(CIMObjectPath path) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumQualifierTypes(CIMObjectPath path) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMValue getProperty(CIMObjectPath path, String propertyName) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMQualifierType getQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Starts the CIMOM: the RMI registry with this object bound in it, then the HTTP listener.
	 */
	public static void main(String[] args) throws Exception {
		throw new UnsupportedOperationException("not written yet");
	}
}
