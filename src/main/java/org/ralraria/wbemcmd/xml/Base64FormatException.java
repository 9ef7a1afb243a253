package org.ralraria.wbemcmd.xml;

/**
 * Text that is not valid BASE64.
 */
public class Base64FormatException extends Exception {
	/**
	 * From Base64Decoder, the message is that of the decoder's IllegalArgumentException.
	 */
	public Base64FormatException(String message) {
		super(message);
	}
}
