/*
 * Writes CIM-XML text line by line as UTF-8 bytes into the caller's stream and, when given a
 * WBEMResponse, sets the HTTP version that response's status line will carry. HTTPServer builds
 * the body in memory with it and writes the status line and headers itself, while WBEMInput uses
 * one with no response as a buffer for an operation's output.
 */
package org.ralraria.wbemcmd.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;

/**
 * Writes the body of a CIM-XML response. The status line and headers are the caller's, taken
 * from the WBEMResponse.
 */
public class HTTPWriter {
	public static final String CIMProtocolVersion = "1.0";
	public static final String XML_CIM_HEADER1 = "<?xml version=\"1.0\" encoding=\"utf-8\"?>";
	public static final String XML_CIM_HEADER2 = "<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\">";

	private OutputStream out;
	private WBEMResponse response;
	private boolean useHTTP11 = true;

	public HTTPWriter(OutputStream out, WBEMResponse response) {
		this.out = out;
		this.response = response;
	}

	public void setUseHTTP11ForResponse(boolean useHTTP11) {
		this.useHTTP11 = useHTTP11;
		// The response is null for WBEMInput's buffer writer, and then only the flag changes.
		if (response != null)
			response.setResProtocol(useHTTP11 ? "HTTP/1.1" : "HTTP/1.0");
	}

	public void println(String line) {
		if (GlobalConfig.DEBUG_XML)
			Log.printlnTransaction("OUT:" + line);
		// A failed write is logged and not thrown, so the caller carries on with the remaining
		// lines.
		try {
			out.write(line.getBytes(StandardCharsets.UTF_8));
			out.write('\n');
		} catch (IOException e) {
			Log.println("Failed to write response: " + e);
		}
	}

	public void close() {
		try {
			out.flush();
		} catch (IOException e) {
			Log.println("Failed to write response: " + e);
		}
	}

	public static String status2String(int code) {
		switch (code) {
		case 200: return "OK";
		case 202: return "Accepted";
		case 400: return "Bad Request";
		case 401: return "Unauthorized";
		case 403: return "Forbidden";
		case 404: return "Not Found";
		case 500: return "Internal Server Error";
		case 501: return "Not Implemented";
		// Codes not listed here, such as 405, read Unknown; HTTPServer turns codes below 100 into
		// 400 before asking.
		default: return "Unknown";
		}
	}
}
