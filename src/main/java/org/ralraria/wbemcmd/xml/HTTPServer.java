package org.ralraria.wbemcmd.xml;

import java.io.IOException;

/**
 * The CIMOM's HTTP listener.
 */
public class HTTPServer {

	/** listens on the port, 0 for any free port */
	public HTTPServer(int port) throws IOException {
	}

	public int getPort() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** serves connections on threads of its own until closed */
	public void start() {
		throw new UnsupportedOperationException("not written yet");
	}

	public void close() {
		throw new UnsupportedOperationException("not written yet");
	}
}
