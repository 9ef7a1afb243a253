package org.ralraria.wbemcmd.xml;

import java.io.InputStream;
import java.io.Reader;

/**
 * Parses CIM-XML text into a tree of XMLNodes.
 */
public class XMLParse {

	public XMLParse() {
	}

	public XMLParse(InputStream in) {
	}

	public XMLParse(Reader in) {
	}

	/** the root element, or null when the text cannot be parsed */
	public XMLNode parse() {
		throw new UnsupportedOperationException("not written yet");
	}

	/** the root element of the file, or null when it cannot be read or parsed */
	public XMLNode parse(String fileName) {
		throw new UnsupportedOperationException("not written yet");
	}
}
