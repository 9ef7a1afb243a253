/*
 * Declares the CIMOM's operations as an RMI remote interface. Each call carries a CIMObjectPath
 * that names the namespace and the class or instance it works on. Each call can throw
 * RemoteException for transport failures and CIMException for CIM errors. CIMClient looks this
 * object up in the registry under GlobalConfig.rmiName, calls authenticate, and then forwards its
 * create operations. Arguments and results that are not remote objects cross RMI by serialization.
 */
package org.ralraria.wbemcmd.cimom;

import java.rmi.Remote;
import java.rmi.RemoteException;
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
 * The CIMOM's remote interface over RMI.
 */
public interface CIMImplementation extends Remote {

	/**
	 * CIMOMHandleLocal's method with this signature returns the paths of the instances at the far
	 * ends of the associations that refer to the path. For a path without keys it returns none.
	 */
	Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws RemoteException, CIMException;

	Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException;

	/**
	 * CIMClient calls this once, right after the lookup, and only when a user was given. A
	 * RemoteException from it reaches the client's caller as CIM_ERR_FAILED.
	 */
	void authenticate(String user, String password) throws RemoteException, CIMException;

	void createClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException;

	CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException;

	void createNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException;

	/**
	 * CIMClient fills in its own namespace before calling this when the path names none;
	 * createClass and createInstance get the same treatment.
	 */
	void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException;

	void deleteClass(CIMObjectPath path) throws RemoteException, CIMException;

	void deleteInstance(CIMObjectPath path) throws RemoteException, CIMException;

	void deleteNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException;

	void deleteQualifierType(CIMObjectPath path) throws RemoteException, CIMException;

	/**
	 * Returns the paths of the subclasses, while the overload below also takes localOnly.
	 */
	Enumeration enumClass(CIMObjectPath path, boolean deep) throws RemoteException, CIMException;

	Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException;

	Enumeration enumInstances(CIMObjectPath path, boolean deep) throws RemoteException, CIMException;

	Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException;

	Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws RemoteException, CIMException;

	Enumeration enumQualifierTypes(CIMObjectPath path) throws RemoteException, CIMException;

	/**
	 * CIMOMHandleLocal accepts only query language 1 and rejects any other value with
	 * CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED.
	 */
	Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws RemoteException, CIMException;

	CIMClass getClass(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException;

	CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException;

	CIMValue getProperty(CIMObjectPath path, String propertyName) throws RemoteException, CIMException;

	CIMQualifierType getQualifierType(CIMObjectPath path) throws RemoteException, CIMException;

	/**
	 * The arguments travel in inArgs, and outArgs is passed alongside them.
	 * GlobalConfig.callMethodsWithValues decides whether providers see bare CIMValues or named
	 * CIMProperties.
	 */
	CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws RemoteException, CIMException;

	Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws RemoteException, CIMException;

	Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException;

	void setClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException;

	void setInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException;

	void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws RemoteException, CIMException;

	void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException;
}
