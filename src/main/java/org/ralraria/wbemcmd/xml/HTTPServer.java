package org.ralraria.wbemcmd.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;

/**
 * The CIMOM's HTTP listener: one thread accepts, at most GlobalConfig.maxThreadCounter threads
 * serve the connections.
 */
public class HTTPServer implements Runnable {

	private ServerSocket serverSocket;
	private ExecutorService pool;

	/** listens on the port, 0 for any free port */
	public HTTPServer(int port) throws IOException {
		serverSocket = SocketProvider.getProvider().createServerSocket(port, 50);
	}

	public int getPort() {
		return serverSocket.getLocalPort();
	}

	/** serves connections on threads of its own until closed */
	public void start() {
		// The pool is made here, not in the constructor, so close() before start() finds it null.
		pool = Executors.newFixedThreadPool(GlobalConfig.maxThreadCounter);
		new Thread(this, "HTTPServer accept " + getPort()).start();
	}

	/** the accept loop, ended by close() */
	public void run() {
		try {
			while (true) {
				// A connection waits in the pool's queue while all threads are busy; the accept
				// loop does not wait for serving.
				final Socket socket = serverSocket.accept();
				pool.execute(new Runnable() {
					public void run() {
						serve(socket);
					}
				});
			}
		} catch (IOException e) {
			// close() makes accept throw; only a failure while the socket is still open is logged.
			if (!serverSocket.isClosed())
				Log.println("HTTP listener stopped: " + e);
		}
	}

	public void close() {
		try {
			serverSocket.close();
		} catch (IOException e) {
		}
		if (pool != null)
			pool.shutdown();
	}

	/**
	 * Answers the requests of one connection until the client closes it, asks to close it,
	 * speaks HTTP/1.0 or sends a request that cannot be served.
	 */
	private void serve(Socket socket) {
		try {
			HTTPReader reader = new HTTPReader(socket, socket.getLocalAddress().getHostAddress(),
					getPort());
			OutputStream os = socket.getOutputStream();
			boolean keep = true;
			while (keep) {
				Vector headers = new Vector();
				WBEMResponse response = new WBEMResponse();
				// Each request starts from fresh headers, status and body, so nothing of the
				// previous answer carries over.
				ByteArrayOutputStream body = new ByteArrayOutputStream();
				StringBuffer head = new StringBuffer();
				try {
					XMLNode root = reader.parseRequest(headers, false);
					HTTPWriter writer = new HTTPWriter(body, response);
					writer.setUseHTTP11ForResponse(reader.isHTTP11Request());
					try {
						new WBEMInput().executeXML(root, writer, true, null, null);
					} catch (IOException e) {
						throw new HTTPException(e.getMessage(), 400);
					}
					writer.close();
					head.append("Content-Type: application/xml; charset=\"utf-8\"\r\n");
					head.append("CIMOperation: MethodResponse\r\n");
				} catch (HTTPException e) {
					// Anything written before the failure is dropped; a 202 answer has an empty
					// body.
					body.reset();
					if (e.getCode() == 202) {
						WBEMPayload request = new WBEMPayload();
						request.setReqProtocol(reader.isHTTP11Request() ? "HTTP/1.1" : "HTTP/1.0");
						XMLRMIInput.setOptionsResponse(request, response);
						head.append("CIMProtocolVersion: " + response.getCIMProtocolVersion() + "\r\n");
						head.append("CIMSupportedFunctionalGroups: " + response.getCIMSupportedOps()
								+ "\r\n");
						head.append("CIMValidation: " + response.getCIMValidation() + "\r\n");
					} else {
						// a code below 100 is a request the reader could not make out
						int code = e.getCode() < 100 ? 400 : e.getCode();
						response.setResCode(code);
						response.setResMessage(HTTPWriter.status2String(code));
						for (int i = 0; i < headers.size(); i++)
							head.append(headers.elementAt(i) + "\r\n");
						// Only a 401 keeps the connection open, so the client can repeat the
						// request on it.
						keep = code == 401;
					}
				}
				// The body is fully buffered so its length is known before the head is written.
				byte[] data = body.toByteArray();
				os.write((response.getResProtocol() + " " + response.getResCode() + " "
						+ response.getResMessage() + "\r\n" + head + "Content-Length: " + data.length
						+ "\r\n\r\n").getBytes(StandardCharsets.UTF_8));
				os.write(data);
				os.flush();
				// A 401 still closes when the client asked to close or spoke HTTP/1.0.
				keep = keep && !reader.isForceClose() && reader.isHTTP11Request();
			}
		} catch (IOException e) {
			// the client closed the connection
		} finally {
			try {
				socket.close();
			} catch (IOException e) {
			}
		}
	}
}
