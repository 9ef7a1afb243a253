package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * The SetQualifier operation: creates or replaces a qualifier declaration.
 */
public class XMLSetQualifier extends XMLQualifier {

	static String commandName = "SetQualifier";

	public void execute(HTTPWriter writer, XMLNode call, CIMObjectPath qualifierPath,
			CIMOMHandle handle) throws CIMException, MalformedURLException {
		throw new UnsupportedOperationException("not written yet");
	}

	public static void setQualifier(HTTPOutput out, CIMObjectPath qualifierPath,
			CIMQualifierType qualifierType) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
