package org.ralraria.wbemcfg;

/**
 * Settings of the CIMOM and its clients. Each one has its default here and can be
 * overridden by a Java system property of the same name (-DhttpPort=15988).
 */
public class GlobalConfig {

	/** trace every HTTP message read and written */
	public static boolean DEBUG_XML = Boolean.valueOf(System.getProperty("DEBUG_XML", "false")).booleanValue();

	/** class name of the SocketProvider, null for plain sockets */
	public static String SocketProvider = System.getProperty("SocketProvider");

	/** class name of the Authorizer used for HTTP basic authentication */
	public static String basicAuthModule = System.getProperty("basicAuthModule", "org.ralraria.wbemcmd.xml.BasicAuthorizer");

	/** method providers receive and return bare CIMValues when true, named CIMProperties when false */
	public static boolean callMethodsWithValues = Boolean.valueOf(System.getProperty("callMethodsWithValues", "true")).booleanValue();

	/** connections the HTTP listener serves at once */
	public static int maxThreadCounter = Integer.getInteger("maxThreadCounter", 10).intValue();

	/** every HTTP request must carry the basic credentials below */
	public static boolean requireAuthorization = Boolean.valueOf(System.getProperty("requireAuthorization", "false")).booleanValue();

	/** port of the CIM-XML HTTP listener */
	public static int httpPort = Integer.getInteger("httpPort", 5988).intValue();

	/** port of the RMI registry */
	public static int rmiPort = Integer.getInteger("rmiPort", 1099).intValue();

	/** name the CIMOM's remote object is bound under in the RMI registry */
	public static String rmiName = System.getProperty("rmiName", "CIMOM");

	/** user and password the authorizer accepts */
	public static String user = System.getProperty("user", "wbem");
	/**
	 * Every field here is read once, when the class is first used, so setting a system property
	 * later has no effect. A number property that is not an integer falls back to its default. A
	 * boolean one is true only for "true", in any case.
	 */
	public static String password = System.getProperty("password", "wbem");
}
