package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;

/**
 * The client side envelope of the CIM-XML operations: builds the request MESSAGE, sends it and
 * returns what the response carries.
 */
public class XMLOperationGeneric {

	/** the first child of the CIM element */
	public static XMLNode XMLGetCIMElement(XMLNode root) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			Vector params) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			String iparams) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			Vector params, String iparams) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static String intrinsicMethodHeader(HTTPOutput out, CIMObjectPath path, String command)
			throws CIMException, MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static XMLNode intrinsicMethodTail(HTTPOutput out, String command, String header)
			throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static XMLNode extrinsicMethod(HTTPOutput out, CIMObjectPath path, String method,
			String body) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
