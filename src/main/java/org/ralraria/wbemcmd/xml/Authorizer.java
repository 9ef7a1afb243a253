package org.ralraria.wbemcmd.xml;

/**
 * Checks the credentials of HTTP basic authentication. The implementation is named by
 * GlobalConfig.basicAuthModule and created with its no-argument constructor.
 */
public interface Authorizer {
	/**
	 * CIMServerRemote calls this once, before the first authenticate. If it throws, that
	 * authorizer is not used.
	 */
	void init();

	boolean authenticate(String user, String password);

	/** true when an OPTIONS request must carry credentials too */
	boolean optionsRequireLogin();
}
