/*
 * Runs one HTTPServer for the whole class over a repository holding namespace root/httptest and
 * class T_Probe, and talks to it as a raw socket client. Requests are built by hand. readResponse
 * cuts each reply at its Content-Length, so several replies can be read from one socket.
 * HTTPReader is also tried on a private socket pair, and XMLRMIInput is tried directly on
 * in-memory bytes without any socket.
 */
package org.ralraria.wbemcmd.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.cimom.CIMOMHandleLocal;

/** The HTTP listener as a raw client sees it, and XMLRMIInput. */
public class HTTPTest {

	/**
	 * GetClass for T_Probe in root/httptest. Being plain ASCII, its character length equals the
	 * byte count that post sends as Content-Length.
	 */
	static final String GET_PROBE = "<?xml version=\"1.0\" encoding=\"utf-8\"?>"
			+ "<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\"42\" PROTOCOLVERSION=\"1.0\"><SIMPLEREQ>"
			+ "<IMETHODCALL NAME=\"GetClass\"><LOCALNAMESPACEPATH><NAMESPACE NAME=\"root\"/>"
			+ "<NAMESPACE NAME=\"httptest\"/></LOCALNAMESPACEPATH><IPARAMVALUE NAME=\"ClassName\">"
			+ "<CLASSNAME NAME=\"T_Probe\"/></IPARAMVALUE></IMETHODCALL></SIMPLEREQ></MESSAGE></CIM>";
	static HTTPServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		// The probe class must exist before requests arrive, or GetClass would answer with an
		// error instead of a CLASS element.
		CIMOMHandleLocal local = new CIMOMHandleLocal(new CIMNameSpace(null, "root/httptest"));
		local.createNameSpace(new CIMNameSpace(null, "root/httptest"));
		local.createClass(null, new CIMClass("T_Probe"));
		server = new HTTPServer(0);
		server.start();
	}

	@AfterClass
	public static void stopServer() {
		server.close();
	}

	/**
	 * extraHeaders goes just before Content-Length and must end in CRLF when not empty, as the
	 * Authorization lines in basicAuthorization do.
	 */
	static String post(String extraHeaders) {
		return "POST /cimom HTTP/1.1\r\nHost: localhost\r\nContent-Type: application/xml; charset=\"utf-8\"\r\n"
				+ "CIMOperation: MethodCall\r\nCIMMethod: GetClass\r\nCIMObject: root%2Fhttptest\r\n"
				+ extraHeaders + "Content-Length: " + GET_PROBE.length() + "\r\n\r\n" + GET_PROBE;
	}

	/** reads one response: its head, a blank line, then Content-Length bytes */
	static String readResponse(InputStream in) throws IOException {
		// Reading one byte at a time consumes nothing past this reply, so a later reply on the
		// same socket stays intact for the next call.
		ByteArrayOutputStream all = new ByteArrayOutputStream();
		int c;
		while (!all.toString("UTF-8").endsWith("\r\n\r\n") && (c = in.read()) >= 0)
			all.write(c);
		String head = all.toString("UTF-8");
		int at = head.indexOf("Content-Length: ");
		// 16 is the length of "Content-Length: ", so for "Content-Length: 0\r\n" the substring is
		// "0" and no body bytes are read.
		int length = Integer.parseInt(head.substring(at + 16, head.indexOf('\r', at)));
		for (int i = 0; i < length; i++)
			all.write(in.read());
		return all.toString("UTF-8");
	}

	static String exchange(String request) throws IOException {
		Socket s = new Socket("127.0.0.1", server.getPort());
		try {
			s.getOutputStream().write(request.getBytes(StandardCharsets.UTF_8));
			return readResponse(s.getInputStream());
		} finally {
			s.close();
		}
	}

	@Test
	public void optionsAnsweredWithTheSupportedGroups() throws Exception {
		String r = exchange("OPTIONS /cimom HTTP/1.1\r\nHost: localhost\r\n\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 200 OK\r\n"));
		assertTrue(r, r.indexOf("CIMSupportedFunctionalGroups: basic-read, basic-write,") > 0);
		assertTrue(r, r.indexOf("CIMValidation: loosely-validating") > 0);
		assertTrue(r, r.endsWith("Content-Length: 0\r\n\r\n"));
	}

	/** refused requests keep the connection, so the client retries on it */
	@Test
	public void basicAuthorization() throws Exception {
		// A shared static switch; the finally block clears it so the other tests on the same
		// server run without authorization.
		GlobalConfig.requireAuthorization = true;
		Socket s = new Socket("127.0.0.1", server.getPort());
		try {
			String wrong = Base64.getEncoder().encodeToString((GlobalConfig.user + ":x").getBytes());
			String right = Base64.getEncoder().encodeToString(
					(GlobalConfig.user + ":" + GlobalConfig.password).getBytes());
			// Three attempts on one socket: no header, the configured user with password x, then
			// the configured password.
			String[] auth = {"", "Authorization: Basic " + wrong + "\r\n", "Authorization: Basic " + right + "\r\n"};
			String r = null;
			for (int i = 0; i < auth.length; i++) {
				s.getOutputStream().write(post(auth[i]).getBytes(StandardCharsets.UTF_8));
				r = readResponse(s.getInputStream());
				// The first two attempts must get 401 together with a Basic challenge.
				if (i < 2) {
					assertTrue(r, r.startsWith("HTTP/1.1 401 Unauthorized\r\n"));
					assertTrue(r, r.indexOf("\r\nWWW-Authenticate: Basic realm=\"") > 0);
				}
			}
			assertTrue(r, r.startsWith("HTTP/1.1 200 OK\r\n"));
			assertTrue(r, r.indexOf("CIMOperation: MethodResponse\r\n") > 0);
			assertTrue(r, r.indexOf("<CLASS NAME=\"T_Probe\"") > 0);
		} finally {
			s.close();
			GlobalConfig.requireAuthorization = false;
		}
	}

	@Test
	public void badRequests() throws Exception {
		// GET is refused for CIM operations, and the POST below has no CIM headers and no XML
		// body; both must get 400.
		String r = exchange("GET /cimom HTTP/1.1\r\nHost: localhost\r\n\r\n");
		assertTrue(r, r.startsWith("HTTP/1.1 400 "));
		r = exchange("POST /cimom HTTP/1.1\r\nContent-Length: 7\r\n\r\nnot xml");
		assertTrue(r, r.startsWith("HTTP/1.1 400 "));
	}

	/** the reader gives bytes as 0 to 255 and nothing past a message's Content-Length */
	@Test
	public void readerKeepsToTheMessage() throws Exception {
		// Two requests go out in one write; the first reply, read alone, must still be a complete
		// CLASS answer.
		String r = exchange(post("") + post(""));
		assertTrue(r, r.indexOf("<CLASS NAME=\"T_Probe\"") > 0);

		ServerSocket listener = new ServerSocket(0);
		Socket client = new Socket("127.0.0.1", listener.getLocalPort());
		Socket peer = listener.accept();
		try {
			OutputStream os = client.getOutputStream();
			os.write(0xff);
			HTTPReader reader = new HTTPReader(peer);
			// The byte 0xff must come back as 255, not as -1, which would mean end of stream.
			assertEquals(0xff, reader.read());
			os.write("HTTP/1.1 401 Unauthorized\r\nContent-Length: 4\r\n\r\nbody".getBytes(StandardCharsets.UTF_8));
			try {
				// A 401 status must surface as an HTTPException carrying that code, not as a
				// returned body.
				reader.parseRequest(new Vector(), true);
				fail("401 read as an answer");
			} catch (HTTPException e) {
				assertEquals(401, e.getCode());
			}
			os.write("HTTP/1.1 200 OK\r\nContent-Length: 0\r\n\r\nHTTP/1.1 200 OK".getBytes(StandardCharsets.UTF_8));
			// The empty 200 body gives null, and read then reports -1 although stray bytes follow
			// in the stream, because the reader stops at Content-Length.
			assertNull(reader.parseRequest(new Vector(), true));
			assertEquals(-1, reader.read());
		} finally {
			client.close();
			peer.close();
			listener.close();
		}
	}

	static XMLNode rmi(String body) {
		WBEMPayload request = new WBEMPayload();
		request.setReqByteArray(body.getBytes(StandardCharsets.UTF_8));
		WBEMResponse response = new WBEMResponse();
		new XMLRMIInput(request, response).process();
		// The HTTP code is 200 even when the body carries a CIM error, as the malformed input in
		// xmlRMIInput shows.
		assertEquals(200, response.getResCode());
		return new XMLParse(new ByteArrayInputStream(response.getResByteArray())).parse();
	}

	/** the IMETHODRESPONSE's first child */
	static XMLNode result(XMLNode root) throws Exception {
		XMLNode message = XMLOperationGeneric.XMLGetCIMElement(root);
		// mustChildElementChild finds SIMPLERSP under MESSAGE and yields its child, the
		// IMETHODRESPONSE; getChild steps one level further down.
		return message.mustChildElementChild(XMLNode.XML_ELEMENT_SIMPLERSP).getChild();
	}

	@Test
	public void xmlRMIInput() throws Exception {
		XMLNode ret = result(rmi(GET_PROBE));
		assertEquals(XMLNode.XML_ELEMENT_IRETURNVALUE, ret.getToken());
		assertEquals("T_Probe", ret.getChild().mustElement(XMLNode.XML_ELEMENT_CLASS).getAttribute("NAME"));

		XMLNode error = result(rmi("not xml at all"));
		assertEquals(XMLNode.XML_ELEMENT_ERROR, error.getToken());
		// Unparseable input comes back as an ERROR element with CODE 1 in place of IRETURNVALUE.
		assertEquals("1", error.getAttribute("CODE"));
	}
}
