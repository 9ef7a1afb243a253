package org.ralraria.wbemcmd.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Reader;
import java.io.StringReader;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.ralraria.wbemcmd.utils.Log;
import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.ext.LexicalHandler;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Parses CIM-XML text into a tree of XMLNodes. A DOCTYPE's DTD is never fetched.
 */
public class XMLParse {

	private InputStream in;
	private Reader reader;

	public XMLParse() {
	}

	/**
	 * The stream is read through read(byte[], int, int) up to its end at each parse(), so an
	 * HTTPReader gives the body of one message.
	 */
	public XMLParse(InputStream in) {
		// The stream is never closed here; the caller keeps ownership of it.
		this.in = in;
	}

	public XMLParse(Reader in) {
		reader = in;
	}

	/** the root element, or null when the text cannot be parsed */
	public XMLNode parse() {
		try {
			if (reader != null)
				return parse(new InputSource(reader));
			if (in == null)
				return null;
			// The whole body is read in 4096-byte chunks until read returns -1, then parsed from
			// memory. A read of 0 bytes just loops.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			while ((n = in.read(buf, 0, buf.length)) >= 0)
				body.write(buf, 0, n);
			return parse(new InputSource(new ByteArrayInputStream(body.toByteArray())));
		} catch (Exception e) {
			Log.println("XML parse failed: " + e.getMessage());
			return null;
		}
	}

	/** the root element of the file, or null when it cannot be read or parsed */
	public XMLNode parse(String fileName) {
		FileInputStream file = null;
		try {
			file = new FileInputStream(fileName);
			return parse(new InputSource(file));
		} catch (Exception e) {
			Log.println("XML parse of " + fileName + " failed: " + e.getMessage());
			return null;
		} finally {
			// The file is closed even when parsing throws. A failed close is ignored because the
			// result is already decided.
			try {
				if (file != null)
					file.close();
			} catch (IOException e) {
			}
		}
	}

	private XMLNode parse(InputSource source) throws Exception {
		SAXParserFactory factory = SAXParserFactory.newInstance();
		// This is a Xerces feature name. A factory that does not know it throws here, and parse()
		// then returns null.
		factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
		SAXParser parser = factory.newSAXParser();
		TreeBuilder builder = new TreeBuilder();
		// Without the lexical handler, startCDATA and endCDATA never run, and CDATA text such as
		// an embedded instance would lose its markers.
		parser.setProperty("http://xml.org/sax/properties/lexical-handler", builder);
		parser.parse(source, builder);
		return builder.root;
	}

	/** builds the element tree from the parser's events */
	private static class TreeBuilder extends DefaultHandler implements LexicalHandler {
		XMLNode root, current;
		boolean cdata;

		/**
		 * Every external entity resolves to empty text, so nothing outside the document is read.
		 */
		public InputSource resolveEntity(String publicId, String systemId) {
			return new InputSource(new StringReader(""));
		}

		public void startElement(String uri, String localName, String qName, Attributes attrs) {
			// qName is used because the factory is not namespace aware, so localName may be empty.
			XMLNode node = new XMLNode(qName);
			for (int i = 0; i < attrs.getLength(); i++)
				node.addAttribute(new XMLAttribute(attrs.getQName(i), attrs.getValue(i)));
			// The first element becomes the root; every later one nests under the element still
			// open.
			if (current == null)
				root = node;
			else
				current.appendChild(node);
			current = node;
		}

		public void endElement(String uri, String localName, String qName) {
			current = (XMLNode) current.getParentNode();
		}

		public void characters(char[] ch, int start, int length) {
			// Text outside any element is dropped.
			if (current != null)
				current.addText(ch, start, length, cdata);
		}

		public void startCDATA() {
			// The markers are kept as markup so the CDATA section can be written back as it came.
			cdata = true;
			current.addMarkup("<![CDATA[");
		}

		public void endCDATA() {
			cdata = false;
			current.addMarkup("]]>");
		}

		/**
		 * DTD, entity and comment events are ignored, so comments never reach the tree.
		 */
		public void startDTD(String name, String publicId, String systemId) {
		}

		public void endDTD() {
		}

		public void startEntity(String name) {
		}

		public void endEntity(String name) {
		}

		public void comment(char[] ch, int start, int length) {
		}
	}
}
