package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.w3c.dom.Node;

/**
 * The path of a class or instance: host, namespace, class name and, for an instance, its keys
 * (CIMProperty). A path made with no object name reports NOT_SET.
 */
public class CIMObjectPath implements Serializable {

	public static final String NOT_SET = "$$Not$$Set$$";

	public CIMObjectPath() {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMObjectPath(String objectName, String nameSpace) {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMObjectPath(String className, Vector keys) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** reads CLASSPATH, LOCALCLASSPATH, INSTANCEPATH or LOCALINSTANCEPATH */
	public CIMObjectPath(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getObjectName() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setObjectName(String objectName) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getNameSpace() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setNameSpace(String nameSpace) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getHost() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void setHost(String host) {
		throw new UnsupportedOperationException("not written yet");
	}

	public Vector getKeys() {
		throw new UnsupportedOperationException("not written yet");
	}

	public CIMNameSpace getFullNameSpace() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** INSTANCENAME with a KEYBINDING a key */
	public String toXml() throws MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}
}
