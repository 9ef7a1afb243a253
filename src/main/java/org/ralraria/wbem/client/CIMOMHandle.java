package org.ralraria.wbem.client;

import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;

/**
 * The CIMOM as the operation handlers see it. A path names the namespace and the class or
 * instance an operation works on.
 */
public interface CIMOMHandle {

	/**
	 * Every path names the namespace to work in, plus the class or instance where the operation
	 * needs one.
	 */
	void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException;

	void deleteQualifierType(CIMObjectPath path) throws CIMException;

	void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException;

	/**
	 * localOnly leaves out the properties and methods the class inherits.
	 */
	CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException;

	void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException;

	void deleteClass(CIMObjectPath path) throws CIMException;

	/** the paths of the subclasses of the path's class, of the top classes when it names none */
	Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException;

	/** the subclasses of the path's class, of the top classes when it names none */
	Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException;

	/**
	 * Returns the path of the stored instance, built from its keys.
	 */
	CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

	void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

	void deleteInstance(CIMObjectPath path) throws CIMException;

	Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException;

	void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException;

	/**
	 * queryLanguage is a number. CIMOMHandleLocal accepts only 1.
	 */
	Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException;

	Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException;

	Enumeration references(CIMObjectPath path, String resultClass, String role,
			boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException;

	/**
	 * inArgs and outArgs are handed on unchanged to the method's provider, and the provider's
	 * return value is returned.
	 */
	CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException;
}
