/*
 * Round-trip tests for the CIM model's XML and MOF forms. Each fixture is parsed by XMLParse into
 * an XMLNode tree, read into a CIMClass, CIMInstance, CIMObjectPath or CIMQualifierType, written
 * with toXml, read again and written again; the two writings must match, so the writer's output is
 * checked as a fixed point even where it differs from the fixture's markup. Further tests check
 * MOF and string forms, CIMOMCast conversions to declared types, and which error kind each
 * malformed input raises.
 */
package org.ralraria.wbem.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.StringReader;
import java.math.BigInteger;
import java.util.Vector;

import org.junit.Test;
import org.ralraria.wbemcmd.xml.XMLClass;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParse;
import org.ralraria.wbemcmd.xml.XMLQualifier;

/**
 * The model's XML and MOF forms: classes, instances, qualifier declarations and paths read from
 * CIM-XML and written back.
 */
public class ModelTest {

	/**
	 * XMLParse logs and returns null on bad text, so a broken fixture fails later as a null node,
	 * not as a parse exception.
	 */
	static XMLNode parse(String text) {
		return new XMLParse(new StringReader(text)).parse();
	}

	static final String IN = "<QUALIFIER NAME=\"IN\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";
	static final String KEY = "<QUALIFIER NAME=\"Key\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";

	/**
	 * Holds one plain, one array and one reference property, the same three forms as parameters, a
	 * propagated property and method, an escaped qualifier value and the uint64 maximum
	 * 18446744073709551615.
	 */
	static final String CLASS = "<CLASS NAME=\"EX_Disk\" SUPERCLASS=\"EX_Device\">"
		+ "<QUALIFIER NAME=\"Description\" TYPE=\"string\" TRANSLATABLE=\"true\"><VALUE>A &lt;disk&gt;</VALUE></QUALIFIER>"
		+ "<PROPERTY NAME=\"Id\" TYPE=\"string\" CLASSORIGIN=\"EX_Disk\">" + KEY + "</PROPERTY>"
		+ "<PROPERTY NAME=\"Size\" TYPE=\"uint64\" CLASSORIGIN=\"EX_Device\" PROPAGATED=\"true\">"
		+ "<VALUE>18446744073709551615</VALUE></PROPERTY>"
		+ "<PROPERTY.ARRAY NAME=\"Speeds\" TYPE=\"uint16\" ARRAYSIZE=\"2\">"
		+ "<VALUE.ARRAY><VALUE>1</VALUE><VALUE>2</VALUE></VALUE.ARRAY></PROPERTY.ARRAY>"
		+ "<PROPERTY.REFERENCE NAME=\"Host\" REFERENCECLASS=\"EX_Host\"></PROPERTY.REFERENCE>"
		+ "<METHOD NAME=\"Format\" TYPE=\"uint32\" CLASSORIGIN=\"EX_Disk\">"
		+ "<PARAMETER NAME=\"Label\" TYPE=\"string\">" + IN + "</PARAMETER>"
		+ "<PARAMETER.ARRAY NAME=\"Blocks\" TYPE=\"uint32\">"
		+ "<QUALIFIER NAME=\"OUT\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER></PARAMETER.ARRAY>"
		+ "<PARAMETER.REFERENCE NAME=\"Target\" REFERENCECLASS=\"EX_Host\">" + IN + "</PARAMETER.REFERENCE>"
		+ "</METHOD><METHOD NAME=\"Reset\" PROPAGATED=\"true\"></METHOD></CLASS>";

	@Test
	public void classReadsAndWritesBack() throws Exception {
		// The comparison is between two writings, not against CLASS, since the writer may reorder
		// or add attributes.
		String written = new CIMClass(parse(CLASS)).toXml(false);
		CIMClass c = new CIMClass(parse(written));
		assertEquals(written, c.toXml(false));

		assertEquals("EX_Device", c.getSuperClass());
		// The lookups use other cases than the markup (description, id, format), so they must
		// match names ignoring case.
		assertEquals("A <disk>", c.getQualifier("description").getValue().getValue());
		assertTrue(c.getProperty("id").isKey());
		// 18446744073709551615 is 2^64-1, beyond long, so uint64 is held as BigInteger.
		assertEquals(new BigInteger("18446744073709551615"), c.getProperty("Size").getValue().getValue());
		CIMProperty speeds = c.getProperty("Speeds");
		assertEquals(2, speeds.getType().getSize());
		assertEquals(new UnsignedInt16(2), ((Vector)speeds.getValue().getValue()).elementAt(1));
		assertEquals("EX_Host", c.getProperty("Host").getType().getRefClassName());

		CIMMethod m = c.getMethod("format");
		assertEquals(CIMDataType.UINT32, m.getType().getType());
		// A METHOD without TYPE or parameters reads as a null type and a null parameter vector,
		// not an empty one.
		assertNull(c.getMethod("Reset").getType());
		assertNull(c.getMethod("Reset").getParameters());
		Vector params = m.getParameters();
		assertEquals(3, params.size());
		assertNotNull(((CIMParameter)params.elementAt(0)).getQualifier("in"));
		// Qualifiers belong to their own parameter: Label has IN but no OUT, and Blocks has OUT.
		assertNull(((CIMParameter)params.elementAt(0)).getQualifier("out"));
		assertNotNull(((CIMParameter)params.elementAt(1)).getQualifier("Out"));
		// An array type code is the scalar code plus CIMDataType.ARRAY.
		assertEquals(CIMDataType.UINT32 + CIMDataType.ARRAY, ((CIMParameter)params.elementAt(1)).getType().getType());
		assertEquals("EX_Host", ((CIMParameter)params.elementAt(2)).getType().getRefClassName());

		// localOnly drops propagated properties and methods; the other switches and the list filter
		String local = c.toXml(true);
		// Size and Reset carry PROPAGATED true, so toXml(true) leaves them out while Speeds and
		// Format stay.
		assertFalse(local.contains("Size") || local.contains("Reset"));
		assertTrue(local.contains("Speeds") && local.contains("Format"));
		// With the three switches false the text has no QUALIFIER or CLASSORIGIN, and the list
		// entry ID keeps Id but drops Speeds, so list names match ignoring case.
		String bare = c.toXml(false, false, false, new String[] {"ID"});
		assertFalse(bare.contains("QUALIFIER") || bare.contains("CLASSORIGIN") || bare.contains("Speeds"));
		assertTrue(bare.contains("<PROPERTY NAME=\"Id\""));

		// Clearing qualifiers on the clone's property and parameter must leave the original's Key
		// and IN in place, so clone copies those vectors.
		CIMClass copy = (CIMClass)c.clone();
		copy.getProperty("Id").getQualifiers().removeAllElements();
		((CIMParameter)copy.getMethod("Format").getParameters().elementAt(0)).getQualifiers().removeAllElements();
		assertTrue(c.getProperty("Id").isKey());
		assertNotNull(((CIMParameter)params.elementAt(0)).getQualifier("IN"));
	}

	/**
	 * Holds an escaped key value, a negative sint32, an upper-case TRUE, a char16 and a string
	 * marked EmbeddedObject whose CDATA holds a whole INSTANCE.
	 */
	static final String INSTANCE = "<INSTANCE CLASSNAME=\"EX_Disk\">"
		+ "<PROPERTY NAME=\"Id\" TYPE=\"string\">" + KEY + "<VALUE>d&amp;1</VALUE></PROPERTY>"
		+ "<PROPERTY NAME=\"Count\" TYPE=\"sint32\"><VALUE>-3</VALUE></PROPERTY>"
		+ "<PROPERTY NAME=\"Ok\" TYPE=\"boolean\"><VALUE>TRUE</VALUE></PROPERTY>"
		+ "<PROPERTY NAME=\"Letter\" TYPE=\"char16\"><VALUE>x</VALUE></PROPERTY>"
		+ "<PROPERTY NAME=\"Part\" TYPE=\"string\">"
		+ "<QUALIFIER NAME=\"EmbeddedObject\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>"
		+ "<VALUE><![CDATA[<INSTANCE CLASSNAME=\"EX_Part\"><PROPERTY NAME=\"N\" TYPE=\"uint8\"><VALUE>7</VALUE>"
		+ "</PROPERTY></INSTANCE>]]></VALUE></PROPERTY></INSTANCE>";

	@Test
	public void instanceReadsAndWritesBack() throws Exception {
		String written = new CIMInstance(parse(INSTANCE)).toXml();
		CIMInstance inst = new CIMInstance(parse(written));
		assertEquals(written, inst.toXml());

		// Only Id carries Key, so exactly one pair comes back.
		Vector keys = inst.getKeyValuePairs();
		assertEquals(1, keys.size());
		assertEquals("d&1", ((CIMProperty)keys.elementAt(0)).getValue().getValue());
		assertEquals(Integer.valueOf(-3), inst.getProperty("count").getValue().getValue());
		assertEquals(Boolean.TRUE, inst.getProperty("Ok").getValue().getValue());
		assertEquals(Character.valueOf('x'), inst.getProperty("Letter").getValue().getValue());
		CIMValue part = inst.getProperty("Part").getValue();
		// The EmbeddedObject qualifier makes the string read as an OBJECT holding a CIMInstance,
		// and the inner uint8 7 is held as a Short.
		assertEquals(CIMDataType.OBJECT, part.getType().getType());
		CIMInstance embedded = (CIMInstance)part.getValue();
		assertEquals("EX_Part", embedded.getClassName());
		assertEquals(Short.valueOf((short)7), embedded.getProperty("N").getValue().getValue());

		// with a path: INSTANCEPATH then INSTANCE, read back as a VALUE.OBJECTWITHPATH
		CIMObjectPath path = new CIMObjectPath("EX_Disk", keys);
		path.setNameSpace("root/cimv2");
		path.setHost("srv");
		Vector objects = new Vector();
		// getObjectWithPath returns the path and appends the instance to objects.
		CIMObjectPath read = XMLClass.getObjectWithPath(
			parse("<VALUE.OBJECTWITHPATH>" + inst.toXml(path) + "</VALUE.OBJECTWITHPATH>"), objects);
		assertEquals(path, read);
		assertEquals("srv", read.getHost());
		assertEquals("root/cimv2", read.getNameSpace());
		assertEquals(written, ((CIMInstance)objects.elementAt(0)).toXml());

		CIMObjectPath target = new CIMObjectPath();
		// readInstance builds the path from the instance alone, yet it equals path, which carries
		// host and namespace.
		XMLClass.readInstance(parse(written), target);
		assertEquals(path, target);
	}

	@Test
	public void qualifierDeclarationsReadAndWriteBack() throws Exception {
		// Both declarations share a DECLGROUP so the sibling returned by the first call leads to
		// the second.
		XMLNode decls = parse("<DECLGROUP>"
			+ "<QUALIFIER.DECLARATION NAME=\"Values\" TYPE=\"uint16\" ISARRAY=\"true\" ARRAYSIZE=\"2\""
			+ " OVERRIDABLE=\"false\" TRANSLATABLE=\"true\"><SCOPE PROPERTY=\"true\" METHOD=\"true\"/>"
			+ "<VALUE.ARRAY><VALUE>1</VALUE><VALUE>2</VALUE></VALUE.ARRAY></QUALIFIER.DECLARATION>"
			+ "<QUALIFIER.DECLARATION NAME=\"Key\" TYPE=\"boolean\" ISARRAY=\"false\" TOSUBCLASS=\"false\">"
			+ "<SCOPE CLASS=\"true\" INSTANCE=\"true\" ASSOCIATION=\"true\" REFERENCE=\"true\" PROPERTY=\"true\""
			+ " METHOD=\"true\" PARAMETER=\"true\" INDICATION=\"true\"/><VALUE>false</VALUE>"
			+ "</QUALIFIER.DECLARATION></DECLGROUP>");
		CIMQualifierType values = new CIMQualifierType();
		XMLNode next = XMLQualifier.processQualifierDecl(decls.getChild(), values);
		CIMQualifierType key = new CIMQualifierType();
		assertNull(XMLQualifier.processQualifierDecl(next, key));

		// OVERRIDABLE false gives DisableOverride, the missing TOSUBCLASS gives ToSubclass,
		// TRANSLATABLE adds Translatable, and only the two true scopes appear.
		assertEquals(" : uint16[2]={1,2},scope(PROPERTY,METHOD),flavor(DisableOverride,ToSubclass,Translatable);\n",
			values.toMOF());
		assertEquals(new UnsignedInt16(1), ((Vector)values.getDefaultValue().getValue()).elementAt(0));
		// All eight scopes true collapse to ANY; TOSUBCLASS false gives Restricted while the
		// missing OVERRIDABLE gives EnableOverride.
		assertEquals(" : boolean=false,scope(ANY),flavor(EnableOverride,Restricted);\n", key.toMOF());
		assertEquals(Boolean.FALSE, key.getDefaultValue().getValue());

		// Each declaration is written, read back and written again; the two writings must agree.
		for (int i = 0; i < 2; i++) {
			CIMQualifierType type = i == 0 ? values : key;
			CIMQualifierType again = new CIMQualifierType();
			XMLQualifier.processQualifierDecl(parse(type.toXml()), again);
			assertEquals(type.toXml(), again.toXml());
		}
	}

	@Test
	public void mofTexts() throws Exception {
		CIMClass c = new CIMClass(parse(CLASS));
		// The MOF form quotes the value with its angle brackets unescaped.
		assertEquals("Description(\"A <disk>\")", c.getQualifier("Description").toMOF());
		CIMInstance inst = new CIMInstance(parse(INSTANCE));
		assertEquals("[Key(true)]string Id=\"d&1\";\n", inst.getProperty("Id").toMOF());
		assertEquals("{1,2}", c.getProperty("Speeds").getValue().toMOF());
		assertEquals("-3", inst.getProperty("Count").getValue().toMOF());
		assertEquals("instance of EX_Part { N = 7; };", inst.getProperty("Part").getValue().toString());
		// A Java int array prints in Java's bracket form through toString and in MOF's brace form
		// through toMOF.
		CIMValue javaArray = new CIMValue(new int[] {1, 2});
		assertEquals("[1, 2]", javaArray.toString());
		assertEquals("{1,2}", javaArray.toMOF());
	}

	/**
	 * Holds a host with a port, a two-part namespace, a string key with an escaped quote, a
	 * numeric key and a reference key to a local instance path.
	 */
	static final String PATH = "<INSTANCEPATH><NAMESPACEPATH><HOST>srv:5988</HOST><LOCALNAMESPACEPATH>"
		+ "<NAMESPACE NAME=\"root\"/><NAMESPACE NAME=\"cimv2\"/></LOCALNAMESPACEPATH></NAMESPACEPATH>"
		+ "<INSTANCENAME CLASSNAME=\"EX_Link\">"
		+ "<KEYBINDING NAME=\"Name\"><KEYVALUE VALUETYPE=\"string\">a&quot;b</KEYVALUE></KEYBINDING>"
		+ "<KEYBINDING NAME=\"N\"><KEYVALUE VALUETYPE=\"numeric\">3</KEYVALUE></KEYBINDING>"
		+ "<KEYBINDING NAME=\"Disk\"><VALUE.REFERENCE><LOCALINSTANCEPATH><LOCALNAMESPACEPATH>"
		+ "<NAMESPACE NAME=\"root\"/></LOCALNAMESPACEPATH><INSTANCENAME CLASSNAME=\"EX_Disk\">"
		+ "<KEYBINDING NAME=\"Id\"><KEYVALUE>d1</KEYVALUE></KEYBINDING></INSTANCENAME></LOCALINSTANCEPATH>"
		+ "</VALUE.REFERENCE></KEYBINDING></INSTANCENAME></INSTANCEPATH>";

	@Test
	public void pathsReadWriteAndCompare() throws Exception {
		CIMObjectPath p = new CIMObjectPath(parse(PATH));
		assertEquals("srv:5988", p.getHost());
		assertEquals("root/cimv2", p.getNameSpace());
		assertEquals("EX_Link", p.getObjectName());
		// Keys keep document order: index 0 is Name and index 2 is Disk.
		assertEquals("a\"b", ((CIMProperty)p.getKeys().elementAt(0)).getValue().getValue());
		CIMObjectPath disk = (CIMObjectPath)((CIMProperty)p.getKeys().elementAt(2)).getValue().getValue();
		assertEquals("root", disk.getNameSpace());
		assertEquals("EX_Disk", disk.getObjectName());

		// written back and read again: equal, whatever the case of names and the order of keys
		CIMObjectPath q = new CIMObjectPath();
		XMLClass.getInstanceName(parse(p.toXml()), q);
		assertEquals(p, q);
		assertEquals(p.hashCode(), q.hashCode());
		assertEquals(disk, ((CIMProperty)q.getKeys().elementAt(2)).getValue().getValue());

		// The second argument is the namespace, as the "other:C" text below shows.
		CIMObjectPath typed = new CIMObjectPath("ex_link", "other");
		typed.addKey("disk", new CIMValue(disk));
		typed.addKey("n", new CIMValue(Integer.valueOf(3)));
		typed.addKey("NAME", new CIMValue("a\"b"));
		// Equal despite namespace other against root/cimv2, no host, lower-case names and reversed
		// key order, so equality and hashCode look at class and keys only.
		assertEquals(p, typed);
		assertEquals(p.hashCode(), typed.hashCode());
		String xml = typed.toXml();
		// Keys are written with the case they were added in, and an Integer value gets VALUETYPE
		// numeric.
		assertTrue(xml.contains("<KEYBINDING NAME=\"n\"><KEYVALUE VALUETYPE=\"numeric\">3</KEYVALUE></KEYBINDING>"));
		assertTrue(xml.contains("<KEYVALUE VALUETYPE=\"string\">a&quot;b</KEYVALUE>"));
		typed.setKeys(new Vector());
		typed.addKey("Name", new CIMValue("v"));
		typed.addKey("N", new CIMValue(Integer.valueOf(3)));
		// Replacing the keys with Name "v" breaks equality though the names and count still match.
		assertFalse(p.equals(typed));
		typed.setHost("h");
		// String form: //host/namespace:class, then keys joined by commas, strings quoted and
		// numbers bare.
		assertEquals("//h/other:ex_link.Name=\"v\",N=3", typed.toString());
		assertEquals("other:C", new CIMObjectPath("C", "other").toString());

		assertEquals("<IPARAMVALUE NAME=\"InstanceName\">" + p.toXml() + "</IPARAMVALUE>",
			XMLClass.instanceNameToKey(p, "InstanceName"));
		// A single KEYVALUE with no KEYBINDING must be written back exactly as read.
		String bare = "<INSTANCENAME CLASSNAME=\"S\"><KEYVALUE VALUETYPE=\"string\">only</KEYVALUE></INSTANCENAME>";
		XMLClass.getInstanceName(parse(bare), q);
		assertEquals(bare, q.toXml());

		CIMObjectPath cls = new CIMObjectPath(parse("<LOCALCLASSPATH><LOCALNAMESPACEPATH><NAMESPACE NAME=\"root\"/>"
			+ "</LOCALNAMESPACEPATH><CLASSNAME NAME=\"EX_Disk\"/></LOCALCLASSPATH>"));
		assertEquals("root:EX_Disk", cls.toString());
		assertEquals(CIMObjectPath.NOT_SET, new CIMObjectPath().getObjectName());
	}

	/**
	 * Wraps text in a CIMValue, casts it to the predefined type and returns the Java value.
	 */
	static Object cast(String text, int type) throws CIMException {
		return org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(new CIMValue(text),
			CIMDataType.getPredefinedType(type)).getValue();
	}

	/**
	 * Passes only when the cast throws CIMException with id CIM_ERR_TYPE_MISMATCH.
	 */
	static void mismatch(CIMValue value, CIMDataType type) {
		try {
			org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(value, type);
			fail("cast " + value + " to " + type);
		} catch (CIMException e) {
			assertEquals("CIM_ERR_TYPE_MISMATCH", e.getID());
		}
	}

	@Test
	public void castToDeclaredTypes() throws Exception {
		// uint8 255 needs a Short and sint8 -128 fits a Byte; below, " 7 " is trimmed, "False"
		// ignores case, char16 keeps the first of "xy", and an Integer widens to Long.
		assertEquals(Short.valueOf((short)255), cast("255", CIMDataType.UINT8));
		assertEquals(Byte.valueOf((byte)-128), cast("-128", CIMDataType.SINT8));
		assertEquals(new UnsignedInt32(7), cast(" 7 ", CIMDataType.UINT32));
		assertEquals(new BigInteger("18446744073709551615"), cast("18446744073709551615", CIMDataType.UINT64));
		assertEquals(Boolean.FALSE, cast("False", CIMDataType.BOOLEAN));
		assertEquals(Character.valueOf('x'), cast("xy", CIMDataType.CHAR16));
		assertEquals(Float.valueOf(1.5f), cast("1.5", CIMDataType.REAL32));
		assertEquals("20240101000000.000000+000", cast("20240101000000.000000+000", CIMDataType.DATETIME));
		assertEquals(Long.valueOf(5), org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(
			new CIMValue(Integer.valueOf(5)), CIMDataType.getPredefinedType(CIMDataType.SINT64)).getValue());

		// bad[i] goes with types[i]: 256, 65536 and 2^64 are one past the unsigned maxima, -1 is
		// below zero, and "x", "yes" and "" are not a number, boolean or char.
		String[] bad = {"256", "-1", "65536", "-1", "18446744073709551616", "x", "yes", ""};
		int[] types = {CIMDataType.UINT8, CIMDataType.UINT8, CIMDataType.UINT16, CIMDataType.UINT32,
			CIMDataType.UINT64, CIMDataType.SINT32, CIMDataType.BOOLEAN, CIMDataType.CHAR16};
		for (int i = 0; i < bad.length; i++)
			mismatch(new CIMValue(bad[i]), CIMDataType.getPredefinedType(types[i]));

		// A Vector of texts casts element by element into a sint32 array of size 2; a vector to a
		// scalar or a scalar to an array fails.
		Vector texts = new Vector();
		texts.addElement("1");
		texts.addElement("-2");
		CIMValue array = org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(new CIMValue(texts),
			CIMDataType.getPredefinedType(CIMDataType.SINT32 + CIMDataType.ARRAY));
		assertEquals(CIMDataType.SINT32 + CIMDataType.ARRAY, array.getType().getType());
		assertEquals(2, array.getType().getSize());
		assertEquals(Integer.valueOf(-2), ((Vector)array.getValue()).elementAt(1));
		mismatch(new CIMValue(texts), CIMDataType.getPredefinedType(CIMDataType.SINT32));
		mismatch(new CIMValue("1"), CIMDataType.getPredefinedType(CIMDataType.SINT32 + CIMDataType.ARRAY));

		// The reference type takes a path value and keeps the ref class name, but refuses a plain
		// string.
		CIMDataType ref = new CIMDataType("EX_Disk");
		CIMObjectPath path = new CIMObjectPath("EX_Disk", "root/cimv2");
		CIMValue cast = org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(new CIMValue(path), ref);
		assertEquals(path, cast.getValue());
		assertEquals("EX_Disk", cast.getType().getRefClassName());
		mismatch(new CIMValue("EX_Disk"), ref);

		CIMValue same = new CIMValue("s");
		// A value already of the asked type comes back as the same object; so does an embedded
		// instance under string, and null stays null.
		assertTrue(same == org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(same, CIMDataType.getPredefinedType(CIMDataType.STRING)));
		CIMValue embedded = new CIMValue(new CIMInstance("X"));
		assertTrue(embedded == org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(embedded, CIMDataType.getPredefinedType(CIMDataType.STRING)));
		assertNull(org.ralraria.wbemcmd.cimom.CIMOMCast.castDataType(null, ref));
	}

	/**
	 * kind picks the reader: 0 class, 1 instance, 2 method, 3 path; any outcome other than
	 * InstantiationError fails the test.
	 */
	static void notRead(String xml, int kind) {
		try {
			XMLNode node = parse(xml);
			Object o = kind == 0 ? new CIMClass(node) : kind == 1 ? (Object)new CIMInstance(node)
				: kind == 2 ? new CIMMethod(node) : new CIMObjectPath(node);
			fail("read " + o + " from " + xml);
		} catch (InstantiationError e) {
		}
	}

	/**
	 * kind picks the call: 0 getInstanceName, 1 getQualifierName, 2 processQualifierDecl; the
	 * CIMException id must match.
	 */
	static void failsWith(String id, XMLNode node, int kind) {
		try {
			if (kind == 0)
				XMLClass.getInstanceName(node, new CIMObjectPath());
			else if (kind == 1)
				XMLQualifier.getQualifierName(node);
			else
				XMLQualifier.processQualifierDecl(node, new CIMQualifierType());
			fail("read " + node.getNodeName());
		} catch (CIMException e) {
			assertEquals(id, e.getID());
		}
	}

	@Test
	public void malformedInputIsRefused() throws Exception {
		// Refused in turn: an INSTANCE read as class, a class without NAME, 300 as uint8, a
		// property without TYPE and the unknown type uint9.
		notRead("<INSTANCE CLASSNAME=\"X\"/>", 0);
		notRead("<CLASS><PROPERTY NAME=\"p\" TYPE=\"string\"/></CLASS>", 0);
		notRead("<CLASS NAME=\"c\"><PROPERTY NAME=\"p\" TYPE=\"uint8\"><VALUE>300</VALUE></PROPERTY></CLASS>", 0);
		notRead("<CLASS NAME=\"c\"><PROPERTY NAME=\"p\"/></CLASS>", 0);
		notRead("<CLASS NAME=\"c\"><QUALIFIER NAME=\"q\" TYPE=\"uint9\"><VALUE>1</VALUE></QUALIFIER></CLASS>", 0);
		notRead("<INSTANCE/>", 1);
		notRead("<METHOD NAME=\"m\"><PARAMETER NAME=\"p\"/></METHOD>", 2);
		// A path whose namespace has no NAMESPACE child, or a class path without CLASSNAME, is
		// refused.
		notRead("<INSTANCEPATH><LOCALNAMESPACEPATH/><INSTANCENAME CLASSNAME=\"X\"/></INSTANCEPATH>", 3);
		notRead("<LOCALCLASSPATH><LOCALNAMESPACEPATH/></LOCALCLASSPATH>", 3);

		// A CLASSNAME where an instance name is expected, and a KEYBINDING with no value, are
		// invalid parameters.
		failsWith("CIM_ERR_INVALID_PARAMETER", parse("<CLASSNAME NAME=\"X\"/>"), 0);
		failsWith("CIM_ERR_INVALID_PARAMETER", parse("<INSTANCENAME CLASSNAME=\"X\"><KEYBINDING NAME=\"k\"/></INSTANCENAME>"), 0);
		// The search starts at the first IPARAMVALUE, skips Other and matches qualifiername
		// ignoring case.
		XMLNode call = parse("<X><IPARAMVALUE NAME=\"Other\"><VALUE>A</VALUE></IPARAMVALUE>"
			+ "<IPARAMVALUE NAME=\"qualifiername\"><VALUE>Key</VALUE></IPARAMVALUE></X>").getChild();
		assertEquals("Key", XMLQualifier.getQualifierName(call));
		failsWith("CIM_ERR_INVALID_PARAMETER", parse("<IPARAMVALUE NAME=\"Other\"><VALUE>A</VALUE></IPARAMVALUE>"), 1);
		// An unknown type is an invalid parameter, while 200 under sint8 fails later as a type
		// mismatch in the default-value cast.
		failsWith("CIM_ERR_INVALID_PARAMETER", parse("<QUALIFIER.DECLARATION NAME=\"q\" TYPE=\"uint9\"/>"), 2);
		failsWith("CIM_ERR_TYPE_MISMATCH",
			parse("<QUALIFIER.DECLARATION NAME=\"q\" TYPE=\"sint8\"><VALUE>200</VALUE></QUALIFIER.DECLARATION>"), 2);
	}
}
