package org.ralraria.wbemcmd.cimom;

import java.util.Vector;

import org.ralraria.wbem.client.CIMClient;

/**
 * Reads the connection options of a command line tool and connects its CIMClient.
 */
public class CommandClient {

	/**
	 * Reads the options, sets the arguments it used to null and puts the others in params.
	 * @return the connected client, or null after printing the usage
	 */
	public CIMClient parseConnection(String[] args, Vector params) {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getNameSpace() {
		throw new UnsupportedOperationException("not written yet");
	}

	public String getProtocol() {
		throw new UnsupportedOperationException("not written yet");
	}

	public boolean getVerbose() {
		throw new UnsupportedOperationException("not written yet");
	}
}
