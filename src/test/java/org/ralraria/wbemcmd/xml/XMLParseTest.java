/*
 * Tests XMLParse and the XMLNode tree it builds, using one CIM request that packs escapes, CDATA,
 * a lower-case parameter name, an array and an empty parameter. call parses that message from
 * bytes and descends to its IMETHODCALL. The tests then walk siblings and children with the find,
 * next and must searches and the extractParameter helpers. Unparseable input is expected to yield
 * null rather than an exception.
 */
package org.ralraria.wbemcmd.xml;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileWriter;
import java.io.StringReader;

import org.junit.Test;
import org.ralraria.wbem.cim.CIMException;

public class XMLParseTest {

	/**
	 * Each IPARAMVALUE targets one behaviour. Their order matters, since tests reach some of them
	 * by counting getNext steps from the first parameter.
	 */
	static final String MSG = "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n"
			+ "<!DOCTYPE CIM SYSTEM \"http://127.0.0.1:1/none/CIM_DTD_V20.dtd\">\n"
			+ "<!-- a request -->\n"
			+ "<CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\"7\" PROTOCOLVERSION=\"1.0\"><SIMPLEREQ>"
			+ "<IMETHODCALL NAME=\"EnumerateClasses\">"
			+ "<LOCALNAMESPACEPATH><NAMESPACE NAME=\"root\"/><NAMESPACE NAME=\"cimv2\"/></LOCALNAMESPACEPATH>"
			+ "<IPARAMVALUE NAME=\"ClassName\"><CLASSNAME NAME=\"CIM_Thing\"/></IPARAMVALUE>"
			+ "<IPARAMVALUE name=\"deepinheritance\"><VALUE>true</VALUE></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"LocalOnly\"><VALUE>FALSE</VALUE></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"Query\"><VALUE>a &lt; b &amp;&#65; &quot;c&quot;</VALUE></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"Embedded\"><VALUE><![CDATA[<INSTANCE CLASSNAME=\"X\"/>]]></VALUE></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"PropertyList\"><VALUE.ARRAY><VALUE>A&amp;B</VALUE><VALUE>C</VALUE></VALUE.ARRAY></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"NoList\"></IPARAMVALUE>"
			+ "</IMETHODCALL></SIMPLEREQ></MESSAGE></CIM>";

	/** the IMETHODCALL of MSG, parsed from a byte stream */
	static XMLNode call() {
		XMLNode root = new XMLParse(new ByteArrayInputStream(MSG.getBytes())).parse();
		assertNotNull(root);
		// Three getChild steps: CIM to MESSAGE, then SIMPLEREQ, then IMETHODCALL.
		return root.getChild().getChild().getChild();
	}

	@Test
	public void parsesCimMessage() throws Exception {
		File file = File.createTempFile("msg", ".xml");
		file.deleteOnExit();
		FileWriter w = new FileWriter(file);
		w.write(MSG);
		w.close();
		// the DOCTYPE's DTD is on a closed port: fetching it would fail the parse
		XMLNode root = new XMLParse().parse(file.getPath());
		assertEquals(XMLNode.XML_ELEMENT_CIM, root.getToken());
		// Attribute lookup ignores case, so cimversion finds CIMVERSION and Name below finds NAME;
		// an absent attribute gives null.
		assertEquals("2.0", root.getAttribute("cimversion"));
		assertNull(root.getAttribute("NAME"));
		XMLNode call = call();
		assertEquals(XMLNode.XML_ELEMENT_IMETHODCALL, call.getToken());
		assertEquals("EnumerateClasses", call.getAttribute("Name"));
		// getParentNode gives the underlying DOM node, and getXMLNode maps it back to the very
		// same XMLNode instance.
		assertSame(call, XMLNode.getXMLNode(call.getChild().getParentNode()));

		// findElement stops at the first IPARAMVALUE, ClassName; three getNext steps pass
		// deepinheritance and LocalOnly to reach Query.
		XMLNode query = call.getChild().findElement(XMLNode.XML_ELEMENT_IPARAMVALUE).getNext().getNext().getNext();
		XMLNode value = query.getChild();
		assertEquals(XMLNode.XML_ELEMENT_VALUE, value.getToken());
		// getText gives < and & in escaped form but resolves &#65; to A and &quot; to a plain
		// quote; getUnescapeText resolves them all.
		assertEquals("a &lt; b &amp;A \"c\"", value.getText());
		assertEquals("a < b &A \"c\"", value.getUnescapeText());
		XMLNode embedded = query.getNext().getChild();
		// getText keeps the CDATA wrapper around embedded markup, while getUnescapeText strips it.
		assertEquals("<![CDATA[<INSTANCE CLASSNAME=\"X\"/>]]>", embedded.getText());
		assertEquals("<INSTANCE CLASSNAME=\"X\"/>", embedded.getUnescapeText());
		assertEquals(XMLNode.XML_ELEMENT_VALUE_ARRAY, query.getNext().getNext().getChild().getToken());

		try {
			call.mustGetAttribute("CLASSNAME");
			fail();
		} catch (CIMException e) {
			assertEquals("CIM_ERR_INVALID_PARAMETER", e.getID());
		}
		try {
			XMLNode.getXMLNode(null);
			fail();
		} catch (InstantiationError e) {
		}
	}

	@Test
	public void tokensFollowElementNames() {
		String xml = "<DECLGROUP.WITHNAME><QUALIFIER.DECLARATION/><PROPERTY.REFERENCE/>"
				+ "<PARAMETER.REFERENCE/><VALUE.NAMEDOBJECT/><BOGUS/></DECLGROUP.WITHNAME>";
		XMLNode n = new XMLParse(new StringReader(xml)).parse();
		assertEquals(XMLNode.XML_ELEMENT_DECLGROUP_WITHNAME, n.getToken());
		int[] tokens = { XMLNode.XML_ELEMENT_QUALIFIER_DECLARATION, XMLNode.XML_ELEMENT_PROPERTY_REF,
				XMLNode.XML_ELEMENT_PARAMETER_REFERENCE, XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT,
				XMLNode.XML_ELEMENT_UNKNOWN };
		n = n.getChild();
		// nextElement looks at the next sibling only
		assertNull(n.nextElement(XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT));
		assertNotNull(n.findElement(XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT));
		// Walks the five siblings in order; BOGUS maps to XML_ELEMENT_UNKNOWN, and after the last
		// sibling n becomes null.
		for (int i = 0; i < tokens.length; i++, n = n.getNext())
			assertEquals(tokens[i], n.getToken());
		assertNull(n);
	}

	@Test
	public void searches() throws Exception {
		XMLNode path = call().getChild();
		assertEquals(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH, path.getToken());
		assertSame(path, path.mustElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH));
		// from this node and its following siblings
		assertEquals("CIM_Thing",
				path.findElementChild(XMLNode.XML_ELEMENT_IPARAMVALUE).getAttribute("NAME"));
		// LOCALNAMESPACEPATH matches path itself, so its first child, NAMESPACE root, is returned.
		assertEquals("root", path.mustFindElementChild(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH)
				.getAttribute("NAME"));
		// The search only goes forward, so from the first parameter the earlier LOCALNAMESPACEPATH
		// is not found.
		assertNull(path.getNext().findElementChild(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH));
		assertNull(path.findElement(XMLNode.XML_ELEMENT_CLASS));
		// only the next sibling counts
		XMLNode param = path.nextElement(XMLNode.XML_ELEMENT_IPARAMVALUE);
		assertSame(path.getNext(), param);
		assertNull(path.nextElement(XMLNode.XML_ELEMENT_CLASSNAME));
		// Looks among IMETHODCALL's children for LOCALNAMESPACEPATH and returns that element's
		// first child.
		assertEquals("root", call().mustChildElementChild(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH)
				.getAttribute("NAME"));

		// Each must-search fails with the same id. The reasons are: the next sibling is not
		// CLASSNAME; path is not an IPARAMVALUE; no CLASS exists; and ClassName's child is
		// CLASSNAME, not VALUE.
		for (int i = 0; i < 4; i++) {
			try {
				if (i == 0)
					path.mustNextElement(XMLNode.XML_ELEMENT_CLASSNAME);
				else if (i == 1)
					path.mustElement(XMLNode.XML_ELEMENT_IPARAMVALUE);
				else if (i == 2)
					path.mustFindElementChild(XMLNode.XML_ELEMENT_CLASS);
				else
					param.mustChildElementChild(XMLNode.XML_ELEMENT_VALUE);
				fail("case " + i);
			} catch (CIMException e) {
				assertEquals("CIM_ERR_INVALID_PARAMETER", e.getID());
			}
		}
	}

	@Test
	public void extractsParameters() {
		XMLNode params = call().getChild().getNext();
		// Parameter names match regardless of case, so DeepInheritance finds deepinheritance; an
		// absent name like IncludeQualifiers falls back to the given default.
		assertTrue(params.extractParameterValue("DeepInheritance", false));
		assertFalse(params.extractParameterValue("LocalOnly", true));
		assertTrue(params.extractParameterValue("IncludeQualifiers", true));
		// a parameter before this node is not seen
		assertFalse(params.getNext().extractParameterValue("ClassName", false));
		// The string form returns the value as getText gives it, with < and & still escaped.
		assertEquals("a &lt; b &amp;A \"c\"", params.extractParameterValue("query", "x"));
		assertEquals("1", params.extractParameterValue("QueryLanguage", "1"));
		assertNull(params.extractParameterValue("Role", (String) null));

		// CLASSNAME matches the ClassName parameter regardless of case, and the result is
		// CIM_Thing, taken from its CLASSNAME element.
		assertEquals("CIM_Thing", params.extractParameterValueAttr("CLASSNAME",
				XMLNode.XML_ELEMENT_CLASSNAME, XMLParameters.paramName));
		// Gives null when the parameter holds another element than the one asked for, or does not
		// exist.
		assertNull(params.extractParameterValueAttr("LocalOnly", XMLNode.XML_ELEMENT_CLASSNAME, "NAME"));
		assertNull(params.extractParameterValueAttr("ResultClass", XMLNode.XML_ELEMENT_CLASSNAME, "NAME"));

		// VALUE.ARRAY entries come back unescaped, so A&amp;B becomes A&B. An empty parameter, a
		// single VALUE, or a missing parameter each give null.
		assertArrayEquals(new String[] { "A&B", "C" }, params.extractParameterStringArray("propertylist"));
		assertNull(params.extractParameterStringArray("NoList"));
		assertNull(params.extractParameterStringArray("LocalOnly"));
		assertNull(params.extractParameterStringArray("Absent"));

		// Returns the parameter's child element, here the VALUE; a parameter with no child and a
		// missing one both give null.
		assertEquals(XMLNode.XML_ELEMENT_VALUE, params.findElementAndParameter("Embedded").getToken());
		assertNull(params.findElementAndParameter("NoList"));
		assertNull(params.findElementAndParameter("Absent"));
	}

	@Test
	public void unreadableTextGivesNull() {
		// An unclosed element, non-XML bytes, empty text and a missing file each make parse return
		// null.
		assertNull(new XMLParse(new StringReader("<CIM><MESSAGE></CIM>")).parse());
		assertNull(new XMLParse(new ByteArrayInputStream("not xml".getBytes())).parse());
		assertNull(new XMLParse(new StringReader("")).parse());
		assertNull(new XMLParse().parse("/nonexistent/file.xml"));
		// a bad character reference is kept as written
		assertEquals("&#xZZ; A", XMLCIM.xmlCIMEscape.xmlCIMUnescape("&#xZZ; &#65;"));
	}
}
