/*
 * Supplies unencrypted client and listening server sockets for the "http" type; SocketProvider
 * falls back to it when no provider class is configured or loading one fails.
 */
package org.ralraria.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

/**
 * This socket provider uses the plain normal methods to generate a socket.
 *
 */
public class PlainSocketProvider extends SocketProvider {
  public PlainSocketProvider() {
    super();
  }

  public String getHTTPType() {
    return "http";
  }

  public Socket createSocket(InetAddress host, int port) throws IOException {
    return new Socket(host,port);
  }

  public ServerSocket createServerSocket(int port,int backlog) throws IOException {
    return new ServerSocket(port,backlog);
  }

  /**
   * Always throws, so wrapping an existing socket needs another provider.
   */
  public Socket createSocketWrapper(Socket toWrap, String username, int service) throws IOException {
    throw new IOException("Socket Wrapper not supported for plain sockets");
  }
}
