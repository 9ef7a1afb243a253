/*
 * Exercises each CIM-XML operation end to end. A static HTTPServer on a free port, an HTTPOutput
 * client pointed at it, and a CIMOMHandleLocal on namespace root/optest all work on one
 * repository. Each test calls a client-side XML operation class through out, then checks the
 * outcome either through the client again or directly through local. Server, client and namespace
 * are shared, so classes a test creates persist for later tests; createItemClass therefore
 * tolerates a class that already exists.
 */
package org.ralraria.wbemcmd.xml;

import static org.junit.Assert.*;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMScope;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt32;
import org.ralraria.wbemcmd.cimom.CIMOMHandleLocal;
import org.ralraria.wbemcmd.cimom.MethodProvider;

/** Each CIM-XML operation: its client call meets its server handler over HTTP. */
public class OperationsTest {

	static final String NS = "root/optest";
	/**
	 * Qualifier markup spliced into PROPERTY elements to mark them as keys, since classes and
	 * instances here are built from parsed XML text.
	 */
	static final String KEY = "<QUALIFIER NAME=\"Key\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";
	static HTTPServer server;
	static HTTPOutput out;
	/**
	 * A direct handle on the repository the server uses, for setup and for checking what remote
	 * calls changed without going back over HTTP.
	 */
	static CIMOMHandleLocal local = new CIMOMHandleLocal(new CIMNameSpace(null, NS));

	@BeforeClass
	public static void startServer() throws Exception {
		local.createNameSpace(new CIMNameSpace(null, NS));
		server = new HTTPServer(0);
		server.start();
		out = new HTTPOutput("127.0.0.1:" + server.getPort(), null, null);
	}

	@AfterClass
	public static void stopServer() {
		server.close();
	}

	static XMLNode xml(String text) {
		return new XMLParse(new StringReader(text)).parse();
	}

	static CIMObjectPath path(String className) {
		return new CIMObjectPath(className, NS);
	}

	/**
	 * Path of one T_Item instance, keyed by Name as a string, in the form returned instance names
	 * are compared against.
	 */
	static CIMObjectPath item(String name) {
		CIMObjectPath p = path("T_Item");
		p.addKey("Name", new CIMValue(name, new CIMDataType(CIMDataType.STRING)));
		return p;
	}

	/**
	 * Builds the instance from XML text, with Name marked as key and Size typed uint32.
	 */
	static CIMInstance itemInstance(String name, int size) {
		return new CIMInstance(xml("<INSTANCE CLASSNAME=\"T_Item\"><PROPERTY NAME=\"Name\" TYPE=\"string\">"
				+ KEY + "<VALUE>" + name + "</VALUE></PROPERTY><PROPERTY NAME=\"Size\" TYPE=\"uint32\"><VALUE>"
				+ size + "</VALUE></PROPERTY></INSTANCE>"));
	}

	/** T_Item, made by the first test that needs it */
	static void createItemClass() throws CIMException {
		// Both instances and errors need T_Item, and JUnit does not fix their order. Whichever
		// runs second gets CIM_ERR_ALREADY_EXISTS, which counts as success; any other error id
		// fails the test.
		try {
			XMLCreateClass.createClass(out, path("T_Item"), new CIMClass(xml("<CLASS NAME=\"T_Item\">"
					+ "<PROPERTY NAME=\"Name\" TYPE=\"string\">" + KEY + "</PROPERTY>"
					+ "<PROPERTY NAME=\"Size\" TYPE=\"uint32\"/></CLASS>")));
		} catch (CIMException e) {
			assertError("CIM_ERR_ALREADY_EXISTS", e);
		}
	}

	static void assertError(String id, CIMException e) {
		assertEquals(id, e.getID());
	}

	@Test
	public void qualifiersAndClasses() throws Exception {
		CIMQualifierType qt = new CIMQualifierType("T_Note");
		qt.setType(new CIMDataType(CIMDataType.STRING));
		qt.addScope(CIMScope.getScope(CIMScope.CLASS));
		// The < in the default value must survive escaping on the way out and unescaping on the
		// server; the value is then read back from the repository, not over HTTP.
		qt.setDefaultValue(new CIMValue("a < b", new CIMDataType(CIMDataType.STRING)));
		XMLSetQualifier.setQualifier(out, path("T_Note"), qt);
		assertEquals("a < b", local.getQualifierType(path("T_Note")).getDefaultValue().getValue());

		XMLCreateClass.createClass(out, path("T_Base"), new CIMClass(xml("<CLASS NAME=\"T_Base\">"
				+ "<PROPERTY NAME=\"Id\" TYPE=\"string\">" + KEY + "</PROPERTY></CLASS>")));
		CIMClass sub = new CIMClass(xml("<CLASS NAME=\"T_Sub\" SUPERCLASS=\"T_Base\"><PROPERTY NAME=\"Level\" "
				+ "TYPE=\"uint16\"/></CLASS>"));
		XMLCreateClass.createClass(out, path("T_Sub"), sub);
		// With false, the inherited key Id comes back with T_Sub. With true, below, only the
		// properties T_Sub declares itself come back, so Id is missing.
		CIMClass got = XMLGetClass.getClass(out, path("T_Sub"), false);
		assertEquals("T_Sub", got.getName());
		assertNotNull(got.getProperty("Id"));
		assertNull(XMLGetClass.getClass(out, path("T_Sub"), true).getProperty("Id"));

		// Borrows the Extra property definition from a throwaway class X, parsed only for that,
		// and adds it to T_Sub before the modify.
		sub.addProperty(new CIMClass(xml("<CLASS NAME=\"X\"><PROPERTY NAME=\"Extra\" TYPE=\"string\"/></CLASS>"))
				.getProperty("Extra"));
		XMLModifyClass.modifyClass(out, path("T_Sub"), sub);
		assertNotNull(local.getClass(path("T_Sub"), true).getProperty("Extra"));

		Vector names = new Vector();
		// Shallow enumeration under T_Base names only its direct subclasses, here just T_Sub.
		for (Enumeration e = XMLEnumerateClassNames.enumClass(out, path("T_Base"), false); e.hasMoreElements();)
			names.addElement(((CIMObjectPath) e.nextElement()).getObjectName());
		assertEquals("[T_Sub]", names.toString());
		CIMObjectPath all = new CIMObjectPath();
		all.setNameSpace(NS);
		// Deep enumeration from a path with a namespace but no class covers every class there, so
		// both T_Base and T_Sub must appear.
		Enumeration classes = XMLEnumerateClasses.enumClass(out, all, true, true);
		names.removeAllElements();
		while (classes.hasMoreElements())
			names.addElement(((CIMClass) classes.nextElement()).getName());
		assertTrue(names.toString(), names.contains("T_Base") && names.contains("T_Sub"));
		// no IPARAMVALUE at all: the top classes
		names.removeAllElements();
		// Walks the raw reply nodes sibling by sibling and collects each NAME attribute, bypassing
		// the enumeration wrapper.
		for (XMLNode n = XMLOperationGeneric.intrinsicMethod(out, all, "EnumerateClassNames", new Vector()); n != null; n = n.getNext())
			names.addElement(n.getAttribute("NAME"));
		assertTrue(names.toString(), names.contains("T_Base") && !names.contains("T_Sub"));
		// a null path: the top classes of the default namespace
		new CIMOMHandleLocal(new CIMNameSpace()).createClass(null, new CIMClass("T_Default"));
		names.removeAllElements();
		for (Enumeration e = XMLEnumerateClassNames.enumClass(out, null, false); e.hasMoreElements();)
			names.addElement(e.nextElement().toString());
		// Names there print as namespace, colon, class name.
		assertTrue(names.toString(), names.contains(CIMNameSpace.DEFAULT_NAMESPACE + ":T_Default"));

		// After deletion, GetClass must fail with CIM_ERR_NOT_FOUND rather than return the old
		// class.
		XMLDeleteClass.deleteClass(out, path("T_Sub"));
		try {
			XMLGetClass.getClass(out, path("T_Sub"), false);
			fail("deleted class found");
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}

		XMLDeleteQualifier.deleteQualifier(out, path("T_Note"));
		try {
			// A second delete of the same qualifier must report CIM_ERR_NOT_FOUND.
			XMLDeleteQualifier.deleteQualifier(out, path("T_Note"));
			fail("deleted qualifier deleted again");
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
	}

	@Test
	public void instances() throws Exception {
		createItemClass();
		// The returned path must equal the one built by item, keyed on Name only.
		CIMObjectPath made = XMLCreateInstance.createInstance(out, item("a"), itemInstance("a", 7));
		assertEquals(item("a"), made);
		XMLCreateInstance.createInstance(out, item("b"), itemInstance("b", 7));
		// b moves from Size 7 to 8, and the new value is read back from the repository.
		XMLModifyInstance.modifyInstance(out, item("b"), itemInstance("b", 8));
		assertEquals("8", local.getInstance(item("b"), false).getProperty("Size").getValue().toString());

		// Changes a single property: a's Size goes from 7 to 9.
		XMLSetProperty.setProperty(out, item("a"), "Size", new CIMValue(new UnsignedInt32(9),
				new CIMDataType(CIMDataType.UINT32)));
		assertEquals("9", local.getInstance(item("a"), false).getProperty("Size").getValue().toString());

		// After the updates a has Size 9 and b has Size 8, so the WHERE clause must select exactly
		// one instance, a.
		Enumeration found = XMLQuery.execQuery(out, path("T_Item"), "SELECT * FROM T_Item WHERE Size = 9", 1);
		assertEquals("a", ((CIMInstance) found.nextElement()).getProperty("Name").getValue().toString());
		assertFalse(found.hasMoreElements());

		Vector names = new Vector();
		for (Enumeration e = XMLEnumerateInstanceNames.enumInstances(out, path("T_Item")); e.hasMoreElements();)
			names.addElement(e.nextElement());
		// Both a and b are listed, with paths equal to those item builds.
		assertEquals(2, names.size());
		assertTrue(names.contains(item("a")) && names.contains(item("b")));

		// After b is deleted only a remains, both in the enumeration and in a direct repository
		// lookup.
		XMLDeleteInstance.deleteInstance(out, item("b"));
		Enumeration left = XMLEnumerateInstanceNames.enumInstances(out, path("T_Item"));
		assertEquals(item("a"), left.nextElement());
		assertFalse(left.hasMoreElements());
		try {
			local.getInstance(item("b"), false);
			fail("deleted instance found");
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
	}

	@Test
	public void references() throws Exception {
		XMLCreateClass.createClass(out, path("T_Part"), new CIMClass(xml("<CLASS NAME=\"T_Part\">"
				+ "<PROPERTY NAME=\"Name\" TYPE=\"string\">" + KEY + "</PROPERTY></CLASS>")));
		XMLCreateClass.createClass(out, path("T_Link"), new CIMClass(xml("<CLASS NAME=\"T_Link\">"
				+ "<QUALIFIER NAME=\"Association\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>"
				+ "<PROPERTY.REFERENCE NAME=\"Whole\" REFERENCECLASS=\"T_Part\">" + KEY + "</PROPERTY.REFERENCE>"
				+ "<PROPERTY.REFERENCE NAME=\"Piece\" REFERENCECLASS=\"T_Part\">" + KEY + "</PROPERTY.REFERENCE>"
				+ "</CLASS>")));
		// Creates two T_Part instances, w and p, for the link's two references to point at.
		String[] parts = {"w", "p"};
		for (int i = 0; i < parts.length; i++) {
			CIMObjectPath p = path("T_Part");
			p.addKey("Name", new CIMValue(parts[i], new CIMDataType(CIMDataType.STRING)));
			XMLCreateInstance.createInstance(out, p, new CIMInstance(xml("<INSTANCE CLASSNAME=\"T_Part\">"
					+ "<PROPERTY NAME=\"Name\" TYPE=\"string\">" + KEY + "<VALUE>" + parts[i]
					+ "</VALUE></PROPERTY></INSTANCE>")));
		}
		// Instance name of part w; replacing >w< with >p< yields the name of part p for the Piece
		// reference.
		String whole = "<INSTANCENAME CLASSNAME=\"T_Part\"><KEYBINDING NAME=\"Name\"><KEYVALUE VALUETYPE=\"string\">"
				+ "w</KEYVALUE></KEYBINDING></INSTANCENAME>";
		CIMInstance link = new CIMInstance(xml("<INSTANCE CLASSNAME=\"T_Link\">"
				+ "<PROPERTY.REFERENCE NAME=\"Whole\" REFERENCECLASS=\"T_Part\"><VALUE.REFERENCE>" + whole
				+ "</VALUE.REFERENCE></PROPERTY.REFERENCE>"
				+ "<PROPERTY.REFERENCE NAME=\"Piece\" REFERENCECLASS=\"T_Part\"><VALUE.REFERENCE>"
				+ whole.replace(">w<", ">p<") + "</VALUE.REFERENCE></PROPERTY.REFERENCE></INSTANCE>"));
		// the client wants keys in the path; the server takes them from the instance
		CIMObjectPath linkPath = path("T_Link");
		// Only Whole, with an untyped value, goes into the path; Piece is left out.
		linkPath.addKey("Whole", new CIMValue("w"));
		XMLCreateInstance.createInstance(out, linkPath, link);

		CIMObjectPath w = path("T_Part");
		w.addKey("Name", new CIMValue("w", new CIMDataType(CIMDataType.STRING)));
		// Reference names of w restricted to role Whole find the one link. With role Piece nothing
		// comes back, since w fills only the Whole end.
		Enumeration names = XMLReferenceNames.getNames(out, w, null, "Whole");
		CIMObjectPath name = (CIMObjectPath) names.nextElement();
		assertEquals("T_Link", name.getObjectName());
		assertFalse(names.hasMoreElements());
		assertFalse(XMLReferenceNames.getNames(out, w, null, "Piece").hasMoreElements());

		// References with result class T_Link return full instances rather than paths, again
		// exactly the one link.
		Enumeration refs = XMLReferences.getNames(out, w, "T_Link", null, true, false, null);
		assertEquals("T_Link", ((CIMInstance) refs.nextElement()).getClassName());
		assertFalse(refs.hasMoreElements());
	}

	@Test
	public void methodCall() throws Exception {
		// The Provider qualifier names the class that serves T_Calc's methods. Add takes a and b
		// as IN parameters and reports Product as OUT.
		XMLCreateClass.createClass(out, path("T_Calc"), new CIMClass(xml("<CLASS NAME=\"T_Calc\">"
				+ "<QUALIFIER NAME=\"Provider\" TYPE=\"string\"><VALUE>org.ralraria.wbemstubs.CalculatorProvider"
				+ "</VALUE></QUALIFIER><METHOD NAME=\"Add\" TYPE=\"uint32\">"
				+ "<PARAMETER NAME=\"a\" TYPE=\"uint32\"><QUALIFIER NAME=\"IN\" TYPE=\"boolean\"><VALUE>true</VALUE>"
				+ "</QUALIFIER></PARAMETER><PARAMETER NAME=\"b\" TYPE=\"uint32\"><QUALIFIER NAME=\"IN\" "
				+ "TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER></PARAMETER><PARAMETER NAME=\"Product\" "
				+ "TYPE=\"uint32\"><QUALIFIER NAME=\"OUT\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>"
				+ "</PARAMETER></METHOD></CLASS>")));
		Vector in = new Vector();
		in.addElement(new CIMValue(new UnsignedInt32(3), new CIMDataType(CIMDataType.UINT32)));
		in.addElement(new CIMValue(new UnsignedInt32(4), new CIMDataType(CIMDataType.UINT32)));
		Vector outArgs = new Vector();
		CIMValue sum = XMLMethodCall.methodCall(out, path("T_Calc"), "Add", in, outArgs);
		// With a=3 and b=4 the return value is 3+4=7, and the first out argument, Product, is
		// 3*4=12.
		assertEquals("7", sum.getValue().toString());
		assertEquals("12", ((CIMValue) outArgs.elementAt(0)).getValue().toString());
		try {
			// Calls Sub through extrinsicMethod with a hand-built LOCALCLASSPATH. T_Calc declares
			// no such method, so the server must answer CIM_ERR_METHOD_NOT_FOUND.
			XMLOperationGeneric.extrinsicMethod(out, path("T_Calc"), "Sub", "<LOCALCLASSPATH>"
					+ new CIMNameSpace(null, NS).toXml(true) + "<CLASSNAME NAME=\"T_Calc\"/></LOCALCLASSPATH>");
			fail("unknown method called");
		} catch (CIMException e) {
			assertError("CIM_ERR_METHOD_NOT_FOUND", e);
		}
		// a method that returns no value gets an empty RETURNVALUE
		XMLCreateClass.createClass(out, path("T_Idle"), new CIMClass(xml("<CLASS NAME=\"T_Idle\">"
				+ "<QUALIFIER NAME=\"Provider\" TYPE=\"string\"><VALUE>" + NoValue.class.getName()
				+ "</VALUE></QUALIFIER><METHOD NAME=\"Wait\" TYPE=\"uint32\"/></CLASS>")));
		// extrinsicMethod returns the reply's RETURNVALUE node itself, which here must have no
		// child.
		XMLNode ret = XMLOperationGeneric.extrinsicMethod(out, path("T_Idle"), "Wait", "<LOCALCLASSPATH>"
				+ new CIMNameSpace(null, NS).toXml(true) + "<CLASSNAME NAME=\"T_Idle\"/></LOCALCLASSPATH>");
		assertEquals(XMLNode.XML_ELEMENT_RETURNVALUE, ret.getToken());
		assertNull(ret.getChild());
	}

	/** a method provider whose methods return no value */
	public static class NoValue implements MethodProvider {
		/**
		 * Returning null for every call is what produces the empty RETURNVALUE checked in
		 * methodCall.
		 */
		public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) {
			return null;
		}
	}

	/** server errors come back with their id; unknown operations and bad input are errors too */
	@Test
	public void errors() throws Exception {
		try {
			XMLGetClass.getClass(out, path("T_None"), false);
			fail("missing class found");
		} catch (CIMException e) {
			// The server's error id and its detail reach the client as one message: the id, a
			// colon, then the class name.
			assertEquals("CIM_ERR_NOT_FOUND: T_None", e.getMessage());
		}
		try {
			// An intrinsic method name the server does not know must give CIM_ERR_NOT_SUPPORTED.
			XMLOperationGeneric.intrinsicMethod(out, path("T_None"), "GetNothing", new Vector());
			fail("unknown operation served");
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_SUPPORTED", e);
		}
		createItemClass();
		Vector params = new Vector();
		// ClassName is passed as raw CLASSNAME markup through VALUESET, and QueryLanguage carries
		// the value one, which the server must reject as an invalid parameter.
		params.addElement(new Param("ClassName", Param.VALUESET, "<CLASSNAME NAME=\"T_Item\"/>"));
		params.addElement(new Param("QueryLanguage", "one"));
		try {
			XMLOperationGeneric.intrinsicMethod(out, path("T_Item"), "ExecQuery", params);
			fail("query language one accepted");
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_PARAMETER", e);
		}
	}
}
