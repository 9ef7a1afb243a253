/*
 * Decodes BASE64 basic credentials into a UTF-8 string after trimming surrounding whitespace, and
 * rethrows the decoder's IllegalArgumentException as Base64FormatException.
 */
package org.ralraria.wbemcmd.xml;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

/**
 * Decodes the BASE64 text of HTTP basic credentials.
 */
public class Base64Decoder {
	private String encoded;

	public Base64Decoder(String encoded) {
		this.encoded = encoded;
	}

	public String processString() throws Base64FormatException {
		try {
			return new String(Base64.getDecoder().decode(encoded.trim()), StandardCharsets.UTF_8);
		} catch (IllegalArgumentException e) {
			throw new Base64FormatException(e.getMessage());
		}
	}
}
