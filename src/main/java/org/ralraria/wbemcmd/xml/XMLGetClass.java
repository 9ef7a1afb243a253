package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * The GetClass operation.
 */
public class XMLGetClass extends XMLClass {

	static String commandName = "GetClass";

	public void execute(HTTPWriter writer, XMLNode call, CIMObjectPath classPath,
			CIMOMHandle handle) throws CIMException, MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static CIMClass getClass(HTTPOutput out, CIMObjectPath classPath, boolean localOnly)
			throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
