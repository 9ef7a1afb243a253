package org.ralraria.wbemcmd.xml;

import org.ralraria.wbem.cim.CIMException;

/**
 * The client's connection to a CIMOM: collects a request body and posts it.
 */
public class HTTPOutput {

	/** @param host host[:port] of the CIMOM */
	public HTTPOutput(String host, String user, String password) {
	}

	/** the CIMMethod header of the next request */
	public void setMethod(String method) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** adds a line to the request body */
	public void println(String line) {
		throw new UnsupportedOperationException("not written yet");
	}

	/** posts the request body and returns the root element of the response */
	public XMLNode send() throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
