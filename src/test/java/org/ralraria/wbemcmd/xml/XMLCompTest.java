/*
 * Brings up an HTTPServer on a free port and an RMI registry exporting a CIMServerRemote, then
 * runs XMLComp against them with command-line arguments. Each compile first creates its target
 * namespace in the shared repository and then runs the compiler. The test then counts what landed
 * there, reading the repository directly. Declaration files are either the examples file or
 * temporary files that wrap one declaration group. badCommandLinesExit runs XMLComp in a separate
 * JVM so its exit code can be observed.
 */
package org.ralraria.wbemcmd.xml;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileWriter;
import java.net.ServerSocket;
import java.rmi.registry.LocateRegistry;
import java.rmi.registry.Registry;
import java.rmi.server.UnicastRemoteObject;
import java.util.Enumeration;
import java.util.Vector;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt32;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.cimom.CIMOMHandleLocal;
import org.ralraria.wbemcmd.cimom.CIMServerRemote;

/**
 * XMLComp run as its users run it, against a CIMOM serving CIM-XML and RMI.
 */
public class XMLCompTest {

	static HTTPServer http;
	static Registry registry;
	static CIMServerRemote server;
	static int rmiPort;
	/**
	 * Handle on the repository both servers serve, used to create namespaces and to inspect
	 * results.
	 */
	static CIMOMHandleLocal repository = new CIMOMHandleLocal(new CIMNameSpace());

	@BeforeClass
	public static void start() throws Exception {
		http = new HTTPServer(0);
		http.start();
		// Opens and closes a ServerSocket on port 0 only to learn a free port number, because
		// createRegistry needs a concrete port.
		ServerSocket s = new ServerSocket(0);
		rmiPort = s.getLocalPort();
		s.close();
		registry = LocateRegistry.createRegistry(rmiPort);
		server = new CIMServerRemote();
		registry.bind(GlobalConfig.rmiName, server);
	}

	@AfterClass
	public static void stop() throws Exception {
		http.close();
		// Unexports the server and the registry so the RMI port is released once the class
		// finishes.
		UnicastRemoteObject.unexportObject(server, true);
		UnicastRemoteObject.unexportObject(registry, true);
	}

	/**
	 * Counts by draining the enumeration, so the enumeration cannot be reused afterwards.
	 */
	static int count(Enumeration e) {
		int n = 0;
		for (; e.hasMoreElements(); e.nextElement())
			n++;
		return n;
	}

	static void compile(String ns, String[] args) throws Exception {
		// The target namespace is created first, so the compiled declarations have a namespace to
		// go into.
		repository.createNameSpace(new CIMNameSpace(null, ns));
		new XMLComp().XMLCompile(args);
	}

	/** a temporary declaration file holding the group */
	static String file(String group) throws Exception {
		File f = File.createTempFile("decl", ".xml");
		f.deleteOnExit();
		FileWriter w = new FileWriter(f);
		// Wraps the group in CIM and DECLARATION elements.
		w.write("<?xml version=\"1.0\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><DECLARATION>"
				+ group + "</DECLARATION></CIM>");
		w.close();
		return f.getPath();
	}

	static String nameSpacePath(String host, String ns) {
		return "<NAMESPACEPATH><HOST>" + host + "</HOST><LOCALNAMESPACEPATH><NAMESPACE NAME=\"root\"/>"
				+ "<NAMESPACE NAME=\"" + ns + "\"/></LOCALNAMESPACEPATH></NAMESPACEPATH>";
	}

	static final String KEY = "<QUALIFIER NAME=\"Key\" TYPE=\"boolean\"><VALUE>true</VALUE></QUALIFIER>";

	@Test
	public void examplesOverXmlAndRmi() throws Exception {
		// The same examples file goes to root/xc1 over CIM-XML, since no -t is given, and to
		// root/xc2 over RMI with the configured user and password.
		compile("root/xc1", new String[] {"-h", "localhost:" + http.getPort(), "-n", "root/xc1",
				"examples/declarations.xml"});
		compile("root/xc2", new String[] {"-t", "rmi", "-h", "localhost:" + rmiPort, "-n", "root/xc2",
				"-u", GlobalConfig.user, "-p", GlobalConfig.password, "examples/declarations.xml"});
		String[] nss = {"root/xc1", "root/xc2"};
		for (int i = 0; i < nss.length; i++) {
			String ns = nss[i];
			// Both namespaces must hold the same content whichever transport delivered it. That
			// means six qualifier types, five classes from a deep enumeration, and EX_SCSIDisk
			// derived from EX_Disk. It also means one instance of each of the four listed classes,
			// and one EX_Controller associated with the disk through EX_ControlledDisk.
			assertEquals(6, count(repository.enumQualifierTypes(new CIMObjectPath(null, ns))));
			assertEquals("EX_Disk", repository.getClass(new CIMObjectPath("EX_SCSIDisk", ns), false).getSuperClass());
			assertEquals(5, count(repository.enumClass(new CIMObjectPath(null, ns), true)));
			String[] classes = {"EX_Disk", "EX_Controller", "EX_ControlledDisk", "EX_Calculator"};
			for (int j = 0; j < classes.length; j++)
				assertEquals(1, count(repository.enumInstances(new CIMObjectPath(classes[j], ns), true)));
			CIMObjectPath disk = (CIMObjectPath) repository.enumInstances(new CIMObjectPath("EX_Disk", ns), true).nextElement();
			assertEquals(1, count(repository.associators(disk, "EX_ControlledDisk", "EX_Controller", null, null, false, false, null)));
		}
		Vector in = new Vector();
		in.addElement(new CIMValue(new UnsignedInt32(6), new CIMDataType(CIMDataType.UINT32)));
		in.addElement(new CIMValue(new UnsignedInt32(7), new CIMDataType(CIMDataType.UINT32)));
		Vector out = new Vector();
		HTTPOutput client = new HTTPOutput("localhost:" + http.getPort(), null, null);
		// The compiled EX_Calculator must answer Add over HTTP: 6+7=13 as the return value, and
		// 6*7=42 as the first out argument.
		assertEquals("13", XMLMethodCall.methodCall(client, new CIMObjectPath("EX_Calculator", "root/xc1"), "Add", in, out)
				.getValue().toString());
		assertEquals("42", ((CIMValue) out.elementAt(0)).getValue().toString());
	}

	@Test
	public void groupsWithPathNameAndNameSpacePath() throws Exception {
		String host = "localhost:" + http.getPort();
		// In a WITHPATH group every object carries a full CLASSPATH or INSTANCEPATH naming host
		// and namespace xc3, so the command line passes no -n.
		String withPath = "<DECLGROUP.WITHPATH><VALUE.OBJECTWITHPATH><CLASSPATH>" + nameSpacePath(host, "xc3")
				+ "<CLASSNAME NAME=\"EX_Tape\"/></CLASSPATH><CLASS NAME=\"EX_Tape\"><PROPERTY NAME=\"Id\" TYPE=\"string\">"
				+ KEY + "</PROPERTY></CLASS></VALUE.OBJECTWITHPATH><VALUE.OBJECTWITHPATH><INSTANCEPATH>"
				+ nameSpacePath(host, "xc3") + "<INSTANCENAME CLASSNAME=\"EX_Tape\"><KEYBINDING NAME=\"Id\">"
				+ "<KEYVALUE VALUETYPE=\"string\">t1</KEYVALUE></KEYBINDING></INSTANCENAME></INSTANCEPATH>"
				+ "<INSTANCE CLASSNAME=\"EX_Tape\"><PROPERTY NAME=\"Id\" TYPE=\"string\"><VALUE>t1</VALUE></PROPERTY>"
				+ "</INSTANCE></VALUE.OBJECTWITHPATH></DECLGROUP.WITHPATH>";
		compile("root/xc3", new String[] {"-h", host, file(withPath)});
		assertEquals(1, count(repository.enumInstances(new CIMObjectPath("EX_Tape", "root/xc3"), false)));

		// WITHNAME objects carry no namespace of their own and go to the -n namespace, root/xc6.
		String withName = "<DECLGROUP.WITHNAME><VALUE.NAMEDOBJECT><CLASS NAME=\"EX_Drum\"><PROPERTY NAME=\"Id\" "
				+ "TYPE=\"string\">" + KEY + "</PROPERTY></CLASS></VALUE.NAMEDOBJECT><VALUE.NAMEDOBJECT>"
				+ "<INSTANCENAME CLASSNAME=\"EX_Drum\"><KEYBINDING NAME=\"Id\"><KEYVALUE>d1</KEYVALUE></KEYBINDING>"
				+ "</INSTANCENAME><INSTANCE CLASSNAME=\"EX_Drum\"><PROPERTY NAME=\"Id\" TYPE=\"string\">" + KEY
				+ "<VALUE>d1</VALUE></PROPERTY></INSTANCE></VALUE.NAMEDOBJECT></DECLGROUP.WITHNAME>";
		compile("root/xc6", new String[] {"-h", host, "-n", "root/xc6", file(withName)});
		assertEquals(1, count(repository.enumInstances(new CIMObjectPath("EX_Drum", "root/xc6"), false)));

		// the group's NAMESPACEPATH, not the command line's namespace, says where to create
		String group = "<DECLGROUP>" + nameSpacePath(host, "xc4")
				+ "<QUALIFIER.DECLARATION NAME=\"Key\" TYPE=\"boolean\"><SCOPE PROPERTY=\"true\"/>"
				+ "<VALUE>false</VALUE></QUALIFIER.DECLARATION>"
				+ "<VALUE.OBJECT><CLASS NAME=\"EX_Reel\"><PROPERTY NAME=\"Id\" TYPE=\"string\">" + KEY
				+ "</PROPERTY></CLASS></VALUE.OBJECT><VALUE.OBJECT><INSTANCE CLASSNAME=\"EX_Reel\">"
				+ "<PROPERTY NAME=\"Id\" TYPE=\"string\">" + KEY + "<VALUE>r1</VALUE></PROPERTY></INSTANCE>"
				+ "</VALUE.OBJECT></DECLGROUP>";
		// Host localhost:1 and namespace root/xc5 on the command line both lose to the group's
		// NAMESPACEPATH, which names the running server and root/xc4.
		compile("root/xc4", new String[] {"-h", "localhost:1", "-n", "root/xc5", file(group)});
		// Only the group's Key declaration, since root/xc4 starts empty.
		assertEquals(1, count(repository.enumQualifierTypes(new CIMObjectPath(null, "root/xc4"))));
		assertEquals(1, count(repository.enumInstances(new CIMObjectPath("EX_Reel", "root/xc4"), false)));
	}

	/** runs XMLComp in a JVM of its own: the exit code, and stderr */
	static String[] run(String[] args) throws Exception {
		// Four leading entries: the running JVM's java binary, -cp, this test's class path, and
		// XMLComp's class name; args follow them.
		String[] cmd = new String[args.length + 4];
		cmd[0] = System.getProperty("java.home") + "/bin/java";
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		cmd[3] = XMLComp.class.getName();
		System.arraycopy(args, 0, cmd, 4, args.length);
		Process p = new ProcessBuilder(cmd).start();
		// stderr is read to its end before waitFor, so a child writing much error output cannot
		// block on a full pipe.
		String err = new String(p.getErrorStream().readAllBytes());
		return new String[] {String.valueOf(p.waitFor()), err};
	}

	@Test
	public void badCommandLinesExit() throws Exception {
		// Three bad command lines, each expected to exit with code 1: no file name, an unknown
		// option, and -n with no value after it.
		String[] r = run(new String[] {"-n", "root/cimv2"});
		assertEquals("1", r[0]);
		assertTrue(r[1], r[1].indexOf("A filename must be specified") >= 0);
		r = run(new String[] {"-x", "examples/declarations.xml"});
		assertEquals("1", r[0]);
		assertTrue(r[1], r[1].indexOf("usage") >= 0);
		r = run(new String[] {"-n"});
		assertEquals("1", r[0]);
		assertTrue(r[1], r[1].indexOf("usage") >= 0);
	}
}
