package org.ralraria.wbemcmd.xml;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;

/**
 * This class facilitates the creation of specialized sockets so that SSL sockets can be
 * used instead of normal sockets without drastically altering the API. This supports
 * the creation of a "Server Socket" corresponding to a port on the server, as well
 * as inbound connections on that port. It also supports the creation of sockets for
 * outbound connections, as well as to adapt an existing socket to a specified protocol.
 *
 * This factory implements a singleton design pattern. The provider class is taken
 * from the configuration; the plain socket provider is used if none is set or it
 * cannot be loaded.
 */
public abstract class SocketProvider {
  /**
   * The singleton instance of the SocketProvider
   */
  private static SocketProvider sp;

  static {
    // The provider is chosen once when the class loads; if the configured class cannot be created
    // or cast, only a log entry is made.
    if (GlobalConfig.SocketProvider != null) {
      try { 
        sp=(SocketProvider)Class.forName(GlobalConfig.SocketProvider).newInstance();
      } catch (Exception e) {
        Log.println("Error loading SocketProvider \""+GlobalConfig.SocketProvider+"\", message : "+e.getLocalizedMessage());
      }
    }
    // This fallback guarantees that getProvider never returns null.
    if (sp==null) {
      sp = new PlainSocketProvider();
    }
  }

  /**
   * Return the singleton instance of the SocketProvider
   * @return The singleton instance of the SocketProvider
   */
  public static SocketProvider getProvider() {
    // The same instance is shared by every caller for the life of the class loader.
    return sp;
  }

  /** 
   * This returns the protocol this socket provider represents.
   * @return the type of connection, such as "http" or "https".
   */
  public abstract String getHTTPType();

  /**
   * Create a client socket to a host at a named port.
   * @param host The address of the host to talk to
   * @param port The named port
   * @throws IOException If a network error occurs
   */
  public abstract Socket createSocket(InetAddress host, int port) throws IOException;

  /**
   * Create a server socket listening on the port selected.
   * Port 0 can be specified, which causes the program to
   * select a port.
   * @param port The port for the server socket to listen on, or 0
   *        if a port is to be found for us.
   * @param backlog The simultaneous call backlog we support
   * @throws IOException If a network error occurs
   */
  public abstract ServerSocket createServerSocket(int port,int backlog) throws IOException;

  /**
   * Return a socket that wraps another socket.
   * This allows an implementation to add authorization,
   * certificates, encryption, and so forth to the underlying socket.
   * It is up to the implementation to provide the wrapped class to do
   * this.
   * @param toWrap The socket being wrapped
   * @param username The username, if mutual authorization is necessary (otherwise null)
   * @param clientPort The client Port for that socket
   * This may not be used.
   * @throws IOException if this fails for some reason
   */
  public abstract Socket createSocketWrapper(Socket toWrap, String username, int clientPort) throws IOException;
}
