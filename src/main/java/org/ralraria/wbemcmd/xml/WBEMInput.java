package org.ralraria.wbemcmd.xml;

import java.io.IOException;

/**
 * Serves a parsed CIM-XML request: runs each operation of the MESSAGE and writes the response
 * MESSAGE.
 */
public class WBEMInput {

	public void executeXML(XMLNode root, HTTPWriter out, boolean intrinsic, String messageId,
			String functionName) throws IOException {
		throw new UnsupportedOperationException("not written yet");
	}
}
