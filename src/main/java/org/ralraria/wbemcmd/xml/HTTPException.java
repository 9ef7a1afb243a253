package org.ralraria.wbemcmd.xml;

/**
 * An HTTP failure, carrying the status code to answer with.
 */
public class HTTPException extends Exception {
	private int code;

	/**
	 * code is an HTTP status; HTTPOutput.send turns 401 into CIM_ERR_ACCESS_DENIED.
	 */
	public HTTPException(String message, int code) {
		super(message);
		this.code = code;
	}

	public int getCode() {
		return code;
	}
}
