package org.ralraria.wbemcmd.xml;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbemcfg.GlobalConfig;

/**
 * The client's connection to a CIMOM: collects a request body and posts it, one socket per
 * request.
 */
public class HTTPOutput {

	private String host;
	/**
	 * Used when the host string carries no ":port".
	 */
	private int port = GlobalConfig.httpPort;
	private String user;
	private String password;
	private String method;
	private String object;
	private StringBuffer body = new StringBuffer();

	/** @param host host[:port] of the CIMOM */
	public HTTPOutput(String host, String user, String password) {
		// Splits at the first colon: "localhost:5988" gives host "localhost" and port 5988. A port
		// that is not a number throws NumberFormatException here.
		int colon = host.indexOf(':');
		if (colon >= 0) {
			port = Integer.parseInt(host.substring(colon + 1));
			host = host.substring(0, colon);
		}
		this.host = host;
		this.user = user;
		this.password = password;
	}

	/** the CIMMethod header of the next request */
	public void setMethod(String method) {
		this.method = method;
	}

	/** the CIMObject header of the next request (a namespace) */
	void setObject(String object) {
		this.object = object;
	}

	/** adds a line to the request body */
	public void println(String line) {
		body.append(line).append('\n');
	}

	/**
	 * Posts the request body and returns the root element of the response, null when the
	 * response has no body or it cannot be parsed.
	 */
	public XMLNode send() throws CIMException {
		// Encoded before the header is built, so Content-Length counts UTF-8 bytes: "é" is one
		// character but two bytes.
		byte[] data = body.toString().getBytes(StandardCharsets.UTF_8);
		// Cleared before connecting, so after a failed send the next request starts with an empty
		// body. method and object keep their values.
		body.setLength(0);
		Socket socket = null;
		try {
			socket = SocketProvider.getProvider().createSocket(InetAddress.getByName(host), port);
			StringBuffer head = new StringBuffer("POST /cimom HTTP/1.1\r\n");
			head.append("Host: " + host + ":" + port + "\r\n");
			head.append("Content-Type: application/xml; charset=\"utf-8\"\r\n");
			head.append("Content-Length: " + data.length + "\r\n");
			head.append("CIMOperation: MethodCall\r\n");
			head.append("CIMMethod: " + method + "\r\n");
			// The namespace is URL-encoded, so "root/cimv2" is sent as "root%2Fcimv2". With no
			// object set, the header is sent empty.
			head.append("CIMObject: " + (object == null ? "" : URLEncoder.encode(object, "UTF-8")) + "\r\n");
			if (user != null)
				head.append("Authorization: Basic " + Base64.getEncoder().encodeToString(
						(user + ":" + password).getBytes(StandardCharsets.UTF_8)) + "\r\n");
			// The server is asked to close after its response, matching one socket per request.
			head.append("Connection: close\r\n\r\n");
			OutputStream os = socket.getOutputStream();
			os.write(head.toString().getBytes(StandardCharsets.UTF_8));
			os.write(data);
			os.flush();
			// The response is read on this same socket before the finally block closes it.
			return new HTTPReader(socket).parseRequest(new Vector(), true);
		} catch (HTTPException e) {
			// Only 401 maps to access denied; every other HTTP status becomes CIM_ERR_FAILED.
			if (e.getCode() == 401)
				throw new CIMException("CIM_ERR_ACCESS_DENIED", e.getMessage());
			throw new CIMException("CIM_ERR_FAILED", e.getMessage());
		} catch (IOException e) {
			throw new CIMException("CIM_ERR_FAILED", e);
		} finally {
			// A failure to close is ignored, so it cannot replace the returned response or the
			// exception already thrown.
			try {
				if (socket != null)
					socket.close();
			} catch (IOException e) {
			}
		}
	}
}
