package org.ralraria.wbemcmd.cimom;

import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * The CIMOM's repository, held in memory and shared by every handle of the process. A handle
 * works in its own namespace unless a path names another.
 */
public class CIMOMHandleLocal implements CIMOMHandle {

	public CIMOMHandleLocal(CIMNameSpace nameSpace) {
	}

	public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteClass(CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteInstance(CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteNameSpace(CIMNameSpace nameSpace) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void deleteQualifierType(CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
