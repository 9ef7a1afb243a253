package org.ralraria.wbemcmd.xml;

import org.ralraria.wbemcfg.GlobalConfig;

/**
 * Accepts the one user and password set in GlobalConfig.
 */
public class BasicAuthorizer implements Authorizer {

	public void init() {
	}

	public boolean authenticate(String user, String password) {
		// The arguments are passed to equals, so a null user or password gives false.
		return GlobalConfig.user.equals(user) && GlobalConfig.password.equals(password);
	}

	public boolean optionsRequireLogin() {
		return GlobalConfig.requireAuthorization;
	}
}
