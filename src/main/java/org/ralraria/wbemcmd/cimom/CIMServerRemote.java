/*
 * Serves CIM operations over RMI by passing each call to one CIMOMHandleLocal and returning its
 * result. Associator and reference results go through filter, which trims each instance and
 * repacks them in a SimpleEnum so they can be serialized. The authenticate method loads the
 * configured Authorizer on its first call and keeps it for later calls. Its main creates the
 * registry, binds the object in it and then opens the HTTP listener.
 */
package org.ralraria.wbemcmd.cimom;

import java.rmi.RemoteException;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;
import org.ralraria.wbemcmd.utils.SimpleEnum;
import org.ralraria.wbemcmd.xml.Authorizer;
import org.ralraria.wbemcmd.xml.HTTPServer;

/**
 * The CIMOM's remote object: each operation of CIMImplementation done on the repository. Its
 * main starts the server.
 */
public class CIMServerRemote extends UnicastRemoteObject implements CIMImplementation {

	/** the remote object and registry of main, held so they stay exported */
	private static CIMServerRemote server;
	private static Registry registry;

	/**
	 * One handle, built from a CIMNameSpace with no arguments, serves every call on this object,
	 * so all clients share it.
	 */
	private CIMOMHandleLocal handle = new CIMOMHandleLocal(new CIMNameSpace());
	/**
	 * Stays null until a load fully succeeds, so a failed load is tried again on the next
	 * authenticate call.
	 */
	private Authorizer authorizer;

	/**
	 * The UnicastRemoteObject constructor exports the object as it is created, which is why this
	 * constructor can throw RemoteException.
	 */
	public CIMServerRemote() throws RemoteException {
	}

	public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws RemoteException, CIMException {
		return handle.associatorNames(path, assocClass, resultClass, role, resultRole);
	}

	public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
		// The handle gets the flags and the list as well, but its result is still trimmed here by
		// filter.
		return filter(handle.associators(path, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList),
				includeQualifiers, includeClassOrigin, propertyList);
	}

	/**
	 * The instances with only the properties of the list (all when it is null), and their
	 * qualifiers and class origins only when asked. The handle keeps them all: XMLReferences takes
	 * each path from the Key qualifiers and leaves out the rest as it writes.
	 */
	private static Enumeration filter(Enumeration instances, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) {
		// A SimpleEnum is used rather than the handle's own Enumeration, because the SimpleEnum is
		// serializable and can cross RMI.
		SimpleEnum e = new SimpleEnum();
		while (instances.hasMoreElements()) {
			CIMInstance inst = (CIMInstance) instances.nextElement();
			// Clears the Vector that getQualifiers returns, so the instance is changed in place
			// rather than copied.
			if (!includeQualifiers)
				inst.getQualifiers().removeAllElements();
			Vector props = inst.getProperties();
			// Walks backwards so that removeElementAt(i) only shifts elements that have already
			// been visited. For example, props [A,B,C] with list {"a"}: C is removed at i=2, B is
			// removed at i=1, and A is replaced at i=0, leaving [A].
			for (int i = props.size() - 1; i >= 0; i--) {
				// The property that filter returns replaces the original in the vector when the
				// property is kept.
				CIMProperty p = ((CIMProperty) props.elementAt(i)).filter(false, includeQualifiers);
				if (!includeClassOrigin)
					p.setOriginClass(null);
				// A null list keeps every property. An empty array never sets listed, so it
				// removes every property.
				boolean listed = propertyList == null;
				// Names are matched ignoring case, so "name" in the list keeps a property called
				// Name.
				for (int j = 0; !listed && j < propertyList.length; j++)
					listed = p.getName().equalsIgnoreCase(propertyList[j]);
				if (listed)
					props.setElementAt(p, i);
				else
					props.removeElementAt(i);
			}
			// The instance is added even when every one of its properties was removed.
			e.addElement(inst);
		}
		return e;
	}

	/**
	 * Asks the Authorizer named by GlobalConfig.basicAuthModule; CIM_ERR_ACCESS_DENIED when it
	 * refuses or cannot be loaded.
	 */
	public void authenticate(String user, String password) throws RemoteException, CIMException {
		// The Authorizer is loaded only on the first call, or after an earlier load failed.
		if (authorizer == null) {
			try {
				// The class needs a public no-argument constructor. Any failure here, a cast to
				// Authorizer included, is caught below.
				Authorizer a = (Authorizer) Class.forName(GlobalConfig.basicAuthModule).newInstance();
				a.init();
				// The field is assigned only after init returns, so an Authorizer whose init threw
				// is never kept.
				authorizer = a;
			} catch (Exception e) {
				// The failure is only logged. The check below then denies access because
				// authorizer is still null.
				Log.println("failed to load authorizer " + GlobalConfig.basicAuthModule + ": " + e);
			}
		}
		// A missing Authorizer and a refusal both end in the same CIM_ERR_ACCESS_DENIED.
		if (authorizer == null || !authorizer.authenticate(user, password))
			throw new CIMException("CIM_ERR_ACCESS_DENIED");
	}

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
		handle.createClass(path, cimClass);
	}

	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
		return handle.createInstance(path, instance);
	}

	public void createNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
		handle.createNameSpace(nameSpace);
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
		handle.createQualifierType(path, qualifierType);
	}

	public void deleteClass(CIMObjectPath path) throws RemoteException, CIMException {
		handle.deleteClass(path);
	}

	public void deleteInstance(CIMObjectPath path) throws RemoteException, CIMException {
		handle.deleteInstance(path);
	}

	public void deleteNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
		handle.deleteNameSpace(nameSpace);
	}

	public void deleteQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
		handle.deleteQualifierType(path);
	}

	/**
	 * The two-argument overload leaves localOnly to the handle's own two-argument method, as
	 * enumInstances does below.
	 */
	public Enumeration enumClass(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		return handle.enumClass(path, deep);
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
		return handle.enumClass(path, deep, localOnly);
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		return handle.enumInstances(path, deep);
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
		return handle.enumInstances(path, deep, localOnly);
	}

	public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
		return handle.enumNameSpace(path, deep);
	}

	public Enumeration enumQualifierTypes(CIMObjectPath path) throws RemoteException, CIMException {
		return handle.enumQualifierTypes(path);
	}

	public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws RemoteException, CIMException {
		return handle.execQuery(path, query, queryLanguage);
	}

	public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
		return handle.getClass(path, localOnly);
	}

	public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
		return handle.getInstance(path, localOnly);
	}

	public CIMValue getProperty(CIMObjectPath path, String propertyName) throws RemoteException, CIMException {
		return handle.getProperty(path, propertyName);
	}

	public CIMQualifierType getQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
		return handle.getQualifierType(path);
	}

	/**
	 * The same outArgs Vector is handed to the handle, which is where any OUT values are put.
	 */
	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws RemoteException, CIMException {
		return handle.invokeMethod(path, methodName, inArgs, outArgs);
	}

	public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws RemoteException, CIMException {
		return handle.referenceNames(path, resultClass, role);
	}

	public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
		// Reference instances are trimmed by the same filter as associators, using this call's
		// flags and property list.
		return filter(handle.references(path, resultClass, role, includeQualifiers, includeClassOrigin, propertyList),
				includeQualifiers, includeClassOrigin, propertyList);
	}

	public void setClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
		handle.setClass(path, cimClass);
	}

	public void setInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
		handle.setInstance(path, instance);
	}

	public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws RemoteException, CIMException {
		handle.setProperty(path, propertyName, value);
	}

	public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
		handle.setQualifierType(path, qualifierType);
	}

	/**
	 * Starts the CIMOM: the RMI registry with this object bound in it, then the HTTP listener.
	 */
	public static void main(String[] args) throws Exception {
		// Creates a registry inside this JVM on rmiPort. If the port cannot be used, main throws
		// before anything else starts.
		registry = LocateRegistry.createRegistry(GlobalConfig.rmiPort);
		// The object is exported as soon as it is constructed. Keeping it in the static field
		// keeps it reachable.
		server = new CIMServerRemote();
		// Binding into a registry that was just created, so the name cannot already be taken.
		registry.bind(GlobalConfig.rmiName, server);
		// The HTTP listener is started only after the RMI binding has succeeded.
		new HTTPServer(GlobalConfig.httpPort).start();
		// This line is printed only once both the registry and the listener have been started
		// without an exception.
		System.out.println("CIMOM serving CIM-XML on HTTP port " + GlobalConfig.httpPort
				+ " and RMI as " + GlobalConfig.rmiName + " on registry port " + GlobalConfig.rmiPort);
	}
}
