/*
 * Tests CIMOMHandleLocal directly against the in-memory repository, without RMI. Classes are
 * written as small CIM-XML fragments built by the string helpers and parsed into CIMClass objects.
 * Instances are built from name and value pairs. Paths made by the path helpers carry no
 * namespace, so the handle's own namespace applies. Every test starts with fresh, which creates a
 * new namespace numbered from a static counter and points h at it, so tests never share classes or
 * instances. The helpers names, count and keyOf reduce result enumerations to strings or numbers
 * for the assertions.
 */
package org.ralraria.wbemcmd.cimom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.Test;
import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt32;
import org.ralraria.wbemcmd.xml.XMLParse;

/**
 * The in-memory repository behind CIMOMHandleLocal. Each test works in a namespace of its own.
 */
public class RepositoryTest {

	/**
	 * Static so the number keeps growing across all test methods in one run; the tests never
	 * delete their namespaces, so each call to fresh needs a name not used before.
	 */
	private static int counter = 0;
	/**
	 * A Key qualifier fragment; prop can embed it and ref always does, marking the property as a
	 * key.
	 */
	private static final String KEY = "<QUALIFIER NAME=\"Key\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";

	private String ns;
	private CIMOMHandleLocal h;

	private void fresh() throws CIMException {
		ns = "root/repotest" + (++counter);
		// A handle with no namespace creates the new namespace; a second handle bound to it then
		// resolves paths that carry no namespace there.
		new CIMOMHandleLocal(null).createNameSpace(new CIMNameSpace(null, ns));
		h = new CIMOMHandleLocal(new CIMNameSpace(null, ns));
	}

	private static String prop(String name, String type, String qualifiers) {
		// For example prop("n", "uint32", "") gives <PROPERTY NAME="n" TYPE="uint32"></PROPERTY>.
		return "<PROPERTY NAME=\"" + name + "\" TYPE=\"" + type + "\">" + qualifiers + "</PROPERTY>";
	}

	private static String ref(String name, String refClass) {
		// Every reference built here is a key, so an association instance is identified by the two
		// paths it holds.
		return "<PROPERTY.REFERENCE NAME=\"" + name + "\" REFERENCECLASS=\"" + refClass + "\">" + KEY
			+ "</PROPERTY.REFERENCE>";
	}

	private static String qual(String name, String value) {
		return "<QUALIFIER NAME=\"" + name + "\" TYPE=\"string\"><VALUE>" + value + "</VALUE></QUALIFIER>";
	}

	private void define(String name, String superClass, String body) throws CIMException {
		h.createClass(path(name), cls(name, superClass, body));
	}

	private static CIMClass cls(String name, String superClass, String body) {
		// A null superclass leaves out the SUPERCLASS attribute and gives a root class;
		// cls("Leaf", "Sub", "") gives <CLASS NAME="Leaf" SUPERCLASS="Sub"></CLASS>.
		String xml = "<CLASS NAME=\"" + name + "\"" + (superClass == null ? "" : " SUPERCLASS=\"" + superClass + "\"")
			+ ">" + body + "</CLASS>";
		return new CIMClass(new XMLParse(new StringReader(xml)).parse());
	}

	/** an instance from name, value pairs */
	private static CIMInstance inst(String className, Object[] pairs) {
		CIMInstance inst = new CIMInstance(className);
		// Names sit at even indexes and values at the odd index after each. {"k", "x", "n", "5"}
		// sets k to "x" and n to the text "5", so the repository must turn "5" into uint32. An
		// odd-length array throws ArrayIndexOutOfBoundsException on its last name.
		for (int i = 0; i < pairs.length; i += 2)
			inst.addProperty(new CIMProperty((String)pairs[i], new CIMValue(pairs[i + 1])));
		return inst;
	}

	private static CIMObjectPath path(String className) {
		// The String cast selects the constructor taking a namespace string; null leaves the
		// namespace to the handle.
		return new CIMObjectPath(className, (String)null);
	}

	/** an instance path with one key whose value is text, as read from XML */
	private static CIMObjectPath path(String className, String key, String value) {
		CIMObjectPath p = new CIMObjectPath(className, (String)null);
		// The key value is always a String CIMValue, even where the key property has another type.
		p.addKey(key, new CIMValue(value));
		return p;
	}

	private static void assertError(String id, CIMException e) {
		assertEquals(e.getMessage(), id, e.getID());
	}

	/** the names of the classes, class paths or instances (their key k) enumerated, in order */
	private static String names(Enumeration e) {
		StringBuffer sb = new StringBuffer();
		while (e.hasMoreElements()) {
			Object o = e.nextElement();
			// Instances are named by the value of their property k, so this only suits classes
			// that declare k. Names are joined by spaces and trimmed; an empty enumeration gives
			// "".
			if (o instanceof CIMClass)
				sb.append(((CIMClass)o).getName());
			else if (o instanceof CIMInstance)
				sb.append(((CIMInstance)o).getProperty("k").getValue());
			else
				sb.append(((CIMObjectPath)o).getObjectName());
			sb.append(" ");
		}
		return sb.toString().trim();
	}

	@Test
	public void classesInheritAndEnumerate() throws Exception {
		fresh();
		// Base declares key k and method Reset, Sub adds size, and Leaf adds nothing, giving three
		// levels of inheritance.
		define("Base", null, prop("k", "string", KEY) + "<METHOD NAME=\"Reset\" TYPE=\"uint32\"/>");
		CIMClass sub = cls("Sub", "Base", prop("size", "uint32", ""));
		h.createClass(path("Sub"), sub);
		define("Leaf", "Sub", "");
		// createClass must not add the inherited members to the object it was handed.
		assertNull("the caller's class is left as it was", sub.getProperty("k"));

		CIMClass got = h.getClass(path("Sub"), false);
		assertTrue(got.getProperty("k").getPropagated());
		assertEquals("Base", got.getProperty("k").getOriginClass());
		assertEquals("Sub", got.getProperty("size").getOriginClass());
		assertTrue(got.getMethod("Reset").getPropagated());
		assertTrue("propagated again to the grandchild", h.getClass(path("Leaf"), false).getProperty("k").isKey());
		// With localOnly true only members declared in Sub remain, so k and Reset from Base are
		// absent.
		CIMClass local = h.getClass(path("Sub"), true);
		assertNull(local.getProperty("k"));
		assertNull(local.getMethod("Reset"));
		assertNotNull(local.getProperty("size"));

		// Shallow from the namespace gives only the root class Base; shallow from Base gives Sub;
		// deep from Base gives Sub then Leaf, in that order.
		assertEquals("Base", names(h.enumClass(path(null), false)));
		assertEquals("Sub", names(h.enumClass(path("Base"), false)));
		assertEquals("Sub Leaf", names(h.enumClass(path("Base"), true, false)));

		try {
			define("Orphan", "Nobody", "");
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_SUPERCLASS", e);
		}
		try {
			// "base" differs from the existing Base only in case and is still rejected, so class
			// names compare without regard to case.
			define("base", null, "");
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_ALREADY_EXISTS", e);
		}

		// Leaf gets an instance, then Sub is deleted; Leaf goes with it, and after both are
		// defined again no instance remains under Base.
		h.createInstance(path("Leaf"), inst("Leaf", new Object[] {"k", "x"}));
		h.deleteClass(path("Sub"));
		assertEquals("Base", names(h.enumClass(path(null), true)));
		try {
			h.getClass(path("Leaf"), false);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
		define("Sub", "Base", "");
		define("Leaf", "Sub", "");
		assertEquals("the instances went with their class", "", names(h.enumInstances(path("Base"), true)));
	}

	@Test
	public void instancesTakeKeysAndTypesFromTheirClass() throws Exception {
		fresh();
		define("A", null, prop("k", "string", KEY) + prop("n", "uint32", ""));
		define("SubA", "A", "");
		CIMInstance x = inst("A", new Object[] {"k", "x", "n", "5"});
		// The returned path carries the handle's namespace and key k, and equals a path built with
		// the text key "x"; the instance passed in also gets its key pair set.
		CIMObjectPath xp = h.createInstance(path("A"), x);
		assertEquals(ns, xp.getNameSpace());
		assertEquals("the caller's instance reports its key", 1, x.getKeyValuePairs().size());
		assertEquals(xp, path("A", "k", "x"));
		// The text "5" is stored as UnsignedInt32(5) because the class declares n as uint32.
		assertEquals(new UnsignedInt32(5), h.getInstance(path("A", "k", "x"), false).getProperty("n").getValue().getValue());
		h.createInstance(path("SubA"), inst("SubA", new Object[] {"k", "y"}));

		// A shallow enumeration of A leaves out y, which belongs to SubA.
		assertEquals("x", names(h.enumInstances(path("A"), false, false)));
		assertEquals("x y", names(h.enumInstances(path("A"), true, false)));

		try {
			h.createInstance(path("A"), inst("A", new Object[] {"k", "x"}));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_ALREADY_EXISTS", e);
		}
		try {
			// An undeclared property fails with NO_SUCH_PROPERTY, "five" cannot become a uint32
			// and fails with TYPE_MISMATCH, and the undefined class B fails with INVALID_CLASS.
			h.createInstance(path("A"), inst("A", new Object[] {"k", "z", "color", "red"}));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NO_SUCH_PROPERTY", e);
		}
		try {
			h.createInstance(path("A"), inst("A", new Object[] {"k", "z", "n", "five"}));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_TYPE_MISMATCH", e);
		}
		try {
			h.createInstance(path("B"), inst("B", new Object[] {"k", "z"}));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_CLASS", e);
		}

		// setInstance replaces the stored instance, so n reads back as 9.
		h.setInstance(path("A", "k", "x"), inst("A", new Object[] {"k", "x", "n", "9"}));
		assertEquals("9", h.getInstance(path("A", "k", "x"), false).getProperty("n").getValue().toString());
		h.deleteInstance(path("A", "k", "x"));
		try {
			h.getInstance(path("A", "k", "x"), false);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
	}

	@Test
	public void propertiesAreCastToTheirDeclaredType() throws Exception {
		fresh();
		define("A", null, prop("k", "string", KEY) + prop("n", "uint32", ""));
		h.createInstance(path("A"), inst("A", new Object[] {"k", "x"}));
		// The text "7" is cast to the declared uint32 and reads back as UnsignedInt32(7).
		h.setProperty(path("A", "k", "x"), "n", new CIMValue("7"));
		assertEquals(new UnsignedInt32(7), h.getProperty(path("A", "k", "x"), "n").getValue());
		try {
			h.setProperty(path("A", "k", "x"), "color", new CIMValue("red"));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NO_SUCH_PROPERTY", e);
		}
	}

	@Test
	public void associationsFollowReferences() throws Exception {
		fresh();
		define("Person", null, prop("k", "string", KEY));
		define("Dept", null, prop("k", "string", KEY));
		String assoc = "<QUALIFIER NAME=\"Association\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";
		// Works and Heads both link a Person to a Dept; ann is in both, so dev takes part in three
		// association instances.
		define("Works", null, assoc + ref("member", "Person") + ref("dept", "Dept"));
		define("Heads", null, assoc + ref("head", "Person") + ref("dept", "Dept"));
		CIMObjectPath ann = h.createInstance(path("Person"), inst("Person", new Object[] {"k", "ann"}));
		CIMObjectPath bob = h.createInstance(path("Person"), inst("Person", new Object[] {"k", "bob"}));
		CIMObjectPath dev = h.createInstance(path("Dept"), inst("Dept", new Object[] {"k", "dev"}));
		// The reference values are the paths createInstance returned, with namespace and key set,
		// while devText below has a text key and no namespace; the lookups must still treat them
		// as the same instance.
		h.createInstance(path("Works"), inst("Works", new Object[] {"member", ann, "dept", dev}));
		h.createInstance(path("Works"), inst("Works", new Object[] {"member", bob, "dept", dev}));
		h.createInstance(path("Heads"), inst("Heads", new Object[] {"head", ann, "dept", dev}));

		// a path read from XML: key value as text, no namespace
		CIMObjectPath devText = path("Dept", "k", "dev");
		assertEquals(3, count(h.references(devText, null, null, true, false, null)));
		// Restricting to Works with role dept gives the links of ann and bob; role member matches
		// nothing because dev fills the dept role.
		assertEquals(2, count(h.referenceNames(devText, "Works", "dept")));
		assertEquals(0, count(h.referenceNames(devText, null, "member")));
		// A class path without keys names no instance, so it has no references.
		assertEquals(0, count(h.references(path("Dept"), null, null, true, false, null)));

		// Through Works from role dept to role member gives ann and bob; through Heads only ann;
		// asking for Dept results gives nothing, since every far end is a Person.
		assertEquals("ann bob", names(h.associators(devText, "Works", null, "dept", "member", true, false, null)));
		assertEquals("ann", names(h.associators(devText, "Heads", null, null, null, true, false, null)));
		assertEquals("", names(h.associators(devText, null, "Dept", null, null, true, false, null)));
		// From ann as member, the one Dept at the far end is dev; no association pairs role member
		// with result role head, so that query gives none.
		assertEquals("dev", keyOf(h.associatorNames(ann, null, "Dept", "member", null)));
		assertEquals(0, count(h.associatorNames(ann, null, null, "member", "head")));
		try {
			CIMObjectPath elsewhere = path("Dept", "k", "dev");
			// The path names a namespace that was never created, so the lookup fails with
			// INVALID_NAMESPACE instead of returning nothing.
			elsewhere.setNameSpace(ns + "/none");
			h.references(elsewhere, null, null, true, false, null);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_NAMESPACE", e);
		}
	}

	@Test
	public void subclassesTakeTheQualifiersTheirSuperclassHandsOn() throws Exception {
		fresh();
		define("Person", null, prop("k", "string", KEY));
		// TOSUBCLASS false keeps Note on Link alone, while Association passes down to SpecialLink
		// so its instances count as associations.
		define("Link", null, "<QUALIFIER NAME=\"Association\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>"
			+ "<QUALIFIER NAME=\"Note\" TYPE=\"string\" TOSUBCLASS=\"false\"><VALUE>own</VALUE></QUALIFIER>"
			+ ref("a", "Person") + ref("b", "Person"));
		define("SpecialLink", "Link", "");
		CIMClass special = h.getClass(path("SpecialLink"), false);
		assertTrue(special.getQualifier("Association").getPropagated());
		assertNull("a Restricted qualifier stays with its class", special.getQualifier("Note"));
		CIMObjectPath ann = h.createInstance(path("Person"), inst("Person", new Object[] {"k", "ann"}));
		CIMObjectPath bob = h.createInstance(path("Person"), inst("Person", new Object[] {"k", "bob"}));
		// The SpecialLink instance is found through both references and associators because its
		// class inherits Association.
		h.createInstance(path("SpecialLink"), inst("SpecialLink", new Object[] {"a", ann, "b", bob}));
		assertEquals(1, count(h.referenceNames(ann, null, null)));
		assertEquals("bob", keyOf(h.associatorNames(ann, null, null, null, null)));

		// SubCalc inherits Calc's Provider qualifier and Add method, so a call on the class path
		// reaches CalculatorProvider and 2 + 3 gives 5.
		define("Calc", null, qual("Provider", "org.ralraria.wbemstubs.CalculatorProvider")
			+ "<METHOD NAME=\"Add\" TYPE=\"uint32\"/>");
		define("SubCalc", "Calc", "");
		Vector inArgs = new Vector();
		inArgs.addElement(new CIMValue(new UnsignedInt32(2), new CIMDataType(CIMDataType.UINT32)));
		inArgs.addElement(new CIMValue(new UnsignedInt32(3), new CIMDataType(CIMDataType.UINT32)));
		assertEquals("5", h.invokeMethod(path("SubCalc"), "Add", inArgs, new Vector()).toString());
	}

	@Test
	public void aChangedClassReachesItsSubclasses() throws Exception {
		fresh();
		define("Base", null, prop("k", "string", KEY));
		define("Sub", "Base", "");
		define("Leaf", "Sub", "");
		// Replacing Base with a version that adds extra must reach Leaf two levels down, flagged
		// as propagated from Base, and a Leaf instance then accepts extra as "4".
		h.setClass(path("Base"), cls("Base", null, prop("k", "string", KEY) + prop("extra", "uint32", "")));
		CIMProperty extra = h.getClass(path("Leaf"), false).getProperty("extra");
		assertTrue(extra.getPropagated());
		assertEquals("Base", extra.getOriginClass());
		CIMObjectPath leaf = h.createInstance(path("Leaf"), inst("Leaf", new Object[] {"k", "x", "extra", "4"}));
		assertEquals("4", h.getProperty(leaf, "extra").toString());
	}

	/**
	 * Counts by consuming the enumeration; it cannot be read again afterwards.
	 */
	private static int count(Enumeration e) {
		int n = 0;
		for (; e.hasMoreElements(); e.nextElement())
			n++;
		return n;
	}

	private static String keyOf(Enumeration e) {
		// Expects exactly one path: an empty enumeration throws on nextElement and a second
		// element fails the assertion. The value of the first key is returned as text.
		CIMObjectPath p = (CIMObjectPath)e.nextElement();
		assertFalse(e.hasMoreElements());
		return ((CIMProperty)p.getKeys().elementAt(0)).getValue().toString();
	}

	@Test
	public void queriesSelectByPropertyValues() throws Exception {
		fresh();
		// x has n 5 and on true, y has n 6 and on false, and z in SubA has n 5 and on true, so
		// each WHERE below picks a different subset.
		define("A", null, prop("k", "string", KEY) + prop("n", "uint32", "") + prop("on", "boolean", ""));
		define("SubA", "A", "");
		h.createInstance(path("A"), inst("A", new Object[] {"k", "x", "n", "5", "on", "true"}));
		h.createInstance(path("A"), inst("A", new Object[] {"k", "y", "n", "6", "on", "false"}));
		h.createInstance(path("SubA"), inst("SubA", new Object[] {"k", "z", "n", "5", "on", "true"}));

		// Queries include subclass instances and accept keywords in any case: n = 5 gives x and z,
		// adding k = "z" and on = TRUE leaves z, and single quotes work for strings too.
		assertEquals("x y z", names(h.execQuery(path("A"), "SELECT * FROM A", 1)));
		assertEquals("x z", names(h.execQuery(path("A"), "select * from A where n = 5", 1)));
		assertEquals("z", names(h.execQuery(path("A"), "SELECT * FROM A WHERE n=5 AND k = \"z\" and on = TRUE", 1)));
		assertEquals("y", names(h.execQuery(path("A"), "SELECT * FROM A WHERE k = 'y'", 1)));
		// A property list, an empty WHERE, the > operator and a class alias are each rejected with
		// INVALID_QUERY.
		String[] bad = {"SELECT k FROM A", "SELECT * FROM A WHERE", "SELECT * FROM A WHERE n > 5", "SELECT * FROM A B"};
		for (int i = 0; i < bad.length; i++) {
			try {
				h.execQuery(path("A"), bad[i], 1);
				fail(bad[i]);
			} catch (CIMException e) {
				assertError("CIM_ERR_INVALID_QUERY", e);
			}
		}
		try {
			// The same query sent with language 2 fails with QUERY_LANGUAGE_NOT_SUPPORTED.
			h.execQuery(path("A"), "SELECT * FROM A", 2);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED", e);
		}
		try {
			h.execQuery(path("A"), "SELECT * FROM Nothing", 1);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_CLASS", e);
		}
	}

	@Test
	public void methodsReachTheProviderNamedByTheClass() throws Exception {
		fresh();
		// Add takes IN parameters a and b and has an OUT parameter Product, so the provider can
		// return one value and fill the output list.
		String in = "<QUALIFIER NAME=\"IN\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";
		String out = "<QUALIFIER NAME=\"OUT\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";
		String add = "<METHOD NAME=\"Add\" TYPE=\"uint32\">"
			+ "<PARAMETER NAME=\"a\" TYPE=\"uint32\">" + in + "</PARAMETER>"
			+ "<PARAMETER NAME=\"b\" TYPE=\"uint32\">" + in + "</PARAMETER>"
			+ "<PARAMETER NAME=\"Product\" TYPE=\"uint32\">" + out + "</PARAMETER></METHOD>";
		define("Calc", null, qual("Provider", "org.ralraria.wbemstubs.CalculatorProvider") + add);
		define("NoCalc", null, add);
		define("BadCalc", null, "<METHOD NAME=\"Add\" TYPE=\"uint32\">" + qual("Provider", "no.such.Provider") + "</METHOD>");

		Vector inArgs = new Vector();
		inArgs.addElement(new CIMValue(new UnsignedInt32(2), new CIMDataType(CIMDataType.UINT32)));
		inArgs.addElement(new CIMValue(new UnsignedInt32(3), new CIMDataType(CIMDataType.UINT32)));
		Vector outArgs = new Vector();
		// With 2 and 3 the return value is 5 and the output list receives 6, their product.
		assertEquals("5", h.invokeMethod(path("Calc"), "Add", inArgs, outArgs).toString());
		assertEquals("6", outArgs.elementAt(0).toString());

		// Calc has no method Sub, NoCalc names no provider, BadCalc's Provider qualifier sits on
		// the method and names a class that does not exist, and Gone is not defined; each gives
		// its own error ID.
		String[][] failing = {{"Calc", "Sub", "CIM_ERR_METHOD_NOT_FOUND"}, {"NoCalc", "Add", "CIM_ERR_NOT_SUPPORTED"},
			{"BadCalc", "Add", "CIM_ERR_FAILED"}, {"Gone", "Add", "CIM_ERR_NOT_FOUND"}};
		for (int i = 0; i < failing.length; i++) {
			try {
				h.invokeMethod(path(failing[i][0]), failing[i][1], inArgs, new Vector());
				fail(failing[i][0]);
			} catch (CIMException e) {
				assertError(failing[i][2], e);
			}
		}
	}

	@Test
	public void nameSpacesNestAndSeparate() throws Exception {
		fresh();
		h.createNameSpace(new CIMNameSpace(null, ns + "/a"));
		h.createNameSpace(new CIMNameSpace(null, ns + "/a/b"));
		h.createNameSpace(new CIMNameSpace(null, ns + "/c"));
		// Shallow from the handle's namespace finds a and c; deep also finds a/b, giving three.
		assertEquals(2, count(h.enumNameSpace(path(null), false)));
		assertEquals(3, count(h.enumNameSpace(path(null), true)));
		CIMObjectPath a = new CIMObjectPath();
		a.setNameSpace(ns + "/a");
		// A path with no class but namespace ns/a enumerates from there, so the first result is
		// ns/a/b.
		assertEquals(ns + "/a/b", ((CIMObjectPath)h.enumNameSpace(a, false).nextElement()).getNameSpace());

		// a path naming a namespace wins over the handle's
		a.setObjectName("Here");
		h.createClass(a, new CIMClass("Here"));
		assertEquals("Here", h.getClass(a, false).getName());
		try {
			h.getClass(path("Here"), false);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}

		try {
			h.createNameSpace(new CIMNameSpace(null, ns + "/c"));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_ALREADY_EXISTS", e);
		}
		h.deleteNameSpace(new CIMNameSpace(null, ns + "/a"));
		try {
			// Deleting ns/a takes its classes with it, so the path now fails with
			// INVALID_NAMESPACE; deleting it again fails with NOT_FOUND.
			h.getClass(a, false);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_INVALID_NAMESPACE", e);
		}
		try {
			h.deleteNameSpace(new CIMNameSpace(null, ns + "/a"));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
	}

	@Test
	public void qualifierTypesAreReplacedAndDeleted() throws Exception {
		fresh();
		CIMQualifierType units = new CIMQualifierType("Units");
		units.setType(new CIMDataType(CIMDataType.STRING));
		h.createQualifierType(path("Units"), units);
		units.setDefaultValue(new CIMValue("bytes"));
		// Creating an existing qualifier type replaces it instead of failing, and the lowercase
		// lookup "units" still finds it with default "bytes".
		h.createQualifierType(path("Units"), units);
		assertEquals("bytes", h.getQualifierType(path("units")).getDefaultValue().getValue());
		CIMQualifierType unnamed = new CIMQualifierType();
		unnamed.setType(new CIMDataType(CIMDataType.BOOLEAN));
		// A qualifier type without a name takes the name from the path it is set under.
		h.setQualifierType(path("Abstract"), unnamed);
		assertEquals("Abstract", h.getQualifierType(path("Abstract")).getName());
		// Units and Abstract are the only qualifier types in the fresh namespace.
		assertEquals(2, count(h.enumQualifierTypes(path(null))));

		h.deleteQualifierType(path("Units"));
		try {
			// The first delete removed Units, so a second one fails with NOT_FOUND.
			h.deleteQualifierType(path("Units"));
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
	}
}
