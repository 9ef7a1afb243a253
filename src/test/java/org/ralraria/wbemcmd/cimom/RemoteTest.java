/*
 * Runs the CIM operations end to end over Java RMI. A registry is started on a free port, a
 * CIMServerRemote is bound in it, and every test call goes through the stub looked up from that
 * registry, so arguments and results really cross RMI. The two tests share the static registry,
 * server and stub, which are set up once before the class and unexported after it. Each test
 * creates its own namespace under root and deletes it at the end. The second test fills its
 * namespace from the example declarations file through load, then checks enumeration, instances,
 * associations, queries and method calls.
 */
package org.ralraria.wbemcmd.cimom;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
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
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt32;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.xml.XMLClass;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLOperationGeneric;
import org.ralraria.wbemcmd.xml.XMLParse;
import org.ralraria.wbemcmd.xml.XMLQualifier;

/**
 * The 29 operations of the stub, through the registry and the skeleton, on the repository.
 */
public class RemoteTest {

	/**
	 * Set once in export and read by every test; cim holds the client-side stub, not the server
	 * object.
	 */
	static Registry registry;
	static CIMServerRemote server;
	static CIMImplementation cim;

	@BeforeClass
	public static void export() throws Exception {
		// Port 0 lets the operating system pick a free port; the socket is closed again so the
		// registry can listen on that number.
		ServerSocket s = new ServerSocket(0);
		int port = s.getLocalPort();
		s.close();
		registry = LocateRegistry.createRegistry(port);
		server = new CIMServerRemote();
		registry.bind("CIMOM", server);
		// The lookup goes through a separate client-side registry reference, so the object
		// returned is the generated stub; the next assertion checks that calls cross RMI instead
		// of reaching the server directly.
		cim = (CIMImplementation) LocateRegistry.getRegistry("localhost", port).lookup("CIMOM");
		assertTrue(cim instanceof CIMServerRemote_Stub);
	}

	@AfterClass
	public static void unexport() throws Exception {
		// Passing true unexports even with calls in progress, so the server and registry stop
		// listening once the class finishes.
		UnicastRemoteObject.unexportObject(server, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/**
	 * Drains the enumeration into a Vector so results can be counted or indexed; the enumeration
	 * is spent afterwards.
	 */
	static Vector list(Enumeration e) {
		Vector v = new Vector();
		while (e.hasMoreElements())
			v.addElement(e.nextElement());
		return v;
	}

	/** the namespaces below root */
	static Vector nameSpaces() throws Exception {
		Vector v = new Vector();
		// A deep enumeration from root returns object paths; only their namespace strings are
		// kept, so callers can test membership with names such as "root/rt1".
		for (Enumeration e = cim.enumNameSpace(path(null, "root"), true); e.hasMoreElements();)
			v.addElement(((CIMObjectPath) e.nextElement()).getNameSpace());
		return v;
	}

	static CIMObjectPath path(String name, String ns) {
		return new CIMObjectPath(name, ns);
	}

	static void assertError(String id, CIMException e) {
		// The server's message is the assertion text, so a wrong ID shows why the call failed.
		assertEquals(e.getMessage(), id, e.getID());
	}

	@Test
	public void nameSpacesQualifierTypesAndAuthentication() throws Exception {
		// The configured credentials must pass; the same user with a wrong password must be
		// refused with CIM_ERR_ACCESS_DENIED.
		cim.authenticate(GlobalConfig.user, GlobalConfig.password);
		try {
			cim.authenticate(GlobalConfig.user, "wrong");
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_ACCESS_DENIED", e);
		}
		CIMNameSpace ns = new CIMNameSpace(null, "root/rt1");
		cim.createNameSpace(ns);
		try {
			// A second create of the same namespace must fail with CIM_ERR_ALREADY_EXISTS instead
			// of replacing it.
			cim.createNameSpace(ns);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_ALREADY_EXISTS", e);
		}
		assertTrue(nameSpaces().contains("root/rt1"));

		CIMObjectPath qp = path("Note", "root/rt1");
		CIMQualifierType q = new CIMQualifierType("Note");
		q.setType(new CIMDataType(CIMDataType.STRING));
		cim.createQualifierType(qp, q);
		assertEquals(CIMDataType.STRING, cim.getQualifierType(qp).getType().getType());
		// The same local object is changed and sent again; the type read back through
		// getQualifierType comes from the server, so BOOLEAN shows the replacement was stored.
		q.setType(new CIMDataType(CIMDataType.BOOLEAN));
		cim.setQualifierType(qp, q);
		assertEquals(CIMDataType.BOOLEAN, cim.getQualifierType(qp).getType().getType());
		// The fresh namespace holds just the one qualifier type, Note.
		assertEquals(1, list(cim.enumQualifierTypes(path(null, "root/rt1"))).size());
		cim.deleteQualifierType(qp);
		try {
			cim.getQualifierType(qp);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
		cim.deleteNameSpace(ns);
		assertFalse(nameSpaces().contains("root/rt1"));
	}

	/** creates the qualifier types, classes and instances of the example file in the namespace */
	static void load(String ns) throws Exception {
		// Parses the example file, takes its CIM element, then the DECLARATION child and that
		// child's first DECLGROUP, and walks the siblings from there.
		XMLNode n = XMLOperationGeneric.XMLGetCIMElement(new XMLParse().parse("examples/declarations.xml"));
		n = n.mustFindElementChild(XMLNode.XML_ELEMENT_DECLARATION).findElementChild(XMLNode.XML_ELEMENT_DECLGROUP);
		while (n != null) {
			CIMObjectPath p = path(null, ns);
			// processQualifierDecl fills q and returns the node to continue from, so this branch
			// moves on with that node and skips getNext.
			if (n.getToken() == XMLNode.XML_ELEMENT_QUALIFIER_DECLARATION) {
				CIMQualifierType q = new CIMQualifierType();
				XMLNode next = XMLQualifier.processQualifierDecl(n, q);
				cim.createQualifierType(path(q.getName(), ns), q);
				n = next;
				continue;
			}
			// Any other node is read through its first child: a CLASS child becomes a class,
			// anything else is read as an instance.
			if (n.getChild().getToken() == XMLNode.XML_ELEMENT_CLASS)
				cim.createClass(p, XMLClass.readClass(n.getChild(), p));
			else
				cim.createInstance(p, XMLClass.readInstance(n.getChild(), p));
			n = n.getNext();
		}
	}

	@Test
	public void classesInstancesAssociationsAndMethods() throws Exception {
		String ns = "root/rt2";
		cim.createNameSpace(new CIMNameSpace(null, ns));
		load(ns);
		// The counts come from the example file: four results for a shallow enumeration from the
		// namespace, five when enumerating deep with inherited members.
		assertEquals(4, list(cim.enumClass(path(null, ns), false)).size());
		assertEquals(5, list(cim.enumClass(path(null, ns), true, false)).size());
		Vector sub = list(cim.enumClass(path("EX_Disk", ns), true));
		assertEquals("EX_SCSIDisk", ((CIMObjectPath) sub.elementAt(0)).getObjectName());
		assertTrue(cim.getClass(path("EX_SCSIDisk", ns), false).getProperty("DeviceID") != null);
		// With localOnly true the inherited DeviceID is dropped; with false it appears, and the
		// inherited Description qualifier is flagged as propagated.
		assertNull(cim.getClass(path("EX_SCSIDisk", ns), true).getProperty("DeviceID"));
		assertTrue(cim.getClass(path("EX_SCSIDisk", ns), false).getQualifier("Description").getPropagated());

		// Vendor is added to the controller class on the server so that setProperty on a
		// controller instance further down has a declared property to set.
		CIMClass ctl = cim.getClass(path("EX_Controller", ns), false);
		CIMProperty vendor = new CIMProperty("Vendor");
		vendor.setType(new CIMDataType(CIMDataType.STRING));
		ctl.addProperty(vendor);
		cim.setClass(path("EX_Controller", ns), ctl);

		// No instance belongs to EX_Disk itself; the deep enumeration reaches the instance of
		// EX_SCSIDisk.
		assertEquals(0, list(cim.enumInstances(path("EX_Disk", ns), false)).size());
		CIMObjectPath disk = (CIMObjectPath) list(cim.enumInstances(path("EX_Disk", ns), true)).elementAt(0);
		CIMInstance inst = (CIMInstance) list(cim.enumInstances(path("EX_Disk", ns), true, false)).elementAt(0);
		assertEquals("EX_SCSIDisk", inst.getClassName());
		// TargetID is given as the text "4"; it reads back as "4" and the query comparing TargetID
		// with an unquoted 4 must match exactly that one instance.
		inst.setProperty("TargetID", new CIMValue("4"));
		cim.setInstance(disk, inst);
		assertEquals("4", cim.getInstance(disk, false).getProperty("TargetID").getValue().toString());
		assertEquals(1, list(cim.execQuery(path(null, ns), "SELECT * FROM EX_Disk WHERE TargetID = 4", 1)).size());

		// The first associator name of the disk must be its controller, which then receives the
		// Vendor value.
		CIMObjectPath ctl0 = (CIMObjectPath) list(cim.associatorNames(disk, null, null, null, null)).elementAt(0);
		assertEquals("EX_Controller", ctl0.getObjectName());
		cim.setProperty(ctl0, "Vendor", new CIMValue("acme"));
		assertEquals("acme", cim.getProperty(ctl0, "Vendor").getValue());
		assertEquals("EX_Controller", ((CIMInstance) list(cim.associators(disk, null, null, null, null, true, false, null)).elementAt(0)).getClassName());
		assertEquals(1, list(cim.references(ctl0, null, null, true, false, null)).size());
		// The property list {"controller"} leaves a single property on the returned reference
		// instance, and it is not flagged as a key.
		CIMInstance ref = (CIMInstance) list(cim.references(ctl0, null, null, false, false, new String[] {"controller"})).elementAt(0);
		assertEquals(1, ref.getProperties().size());
		assertFalse(((CIMProperty) ref.getProperties().elementAt(0)).isKey());
		CIMObjectPath link = (CIMObjectPath) list(cim.referenceNames(disk, null, null)).elementAt(0);
		// Deleting the disk's one association instance leaves it with no references.
		cim.deleteInstance(link);
		assertEquals(0, list(cim.referenceNames(disk, null, null)).size());

		Vector in = new Vector();
		// Two uint32 arguments, 6 and 7, go to the Add method of the first EX_Calculator instance;
		// the return value must read "13".
		in.addElement(new CIMValue(new UnsignedInt32(6), new CIMDataType(CIMDataType.UINT32)));
		in.addElement(new CIMValue(new UnsignedInt32(7), new CIMDataType(CIMDataType.UINT32)));
		CIMObjectPath calc = (CIMObjectPath) list(cim.enumInstances(path("EX_Calculator", ns), false)).elementAt(0);
		assertEquals("13", cim.invokeMethod(calc, "Add", in, new Vector()).getValue().toString());

		// Deleting EX_Disk also removes its subclass, so EX_SCSIDisk is no longer found.
		cim.deleteClass(path("EX_Disk", ns));
		try {
			cim.getClass(path("EX_SCSIDisk", ns), false);
			fail();
		} catch (CIMException e) {
			assertError("CIM_ERR_NOT_FOUND", e);
		}
		// Removes the namespace so nothing this test created remains on the server.
		cim.deleteNameSpace(new CIMNameSpace(null, ns));
	}
}
