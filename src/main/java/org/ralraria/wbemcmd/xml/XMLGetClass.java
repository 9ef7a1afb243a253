/*
 * Serves and sends the GetClass operation. On the server, execute reads the IPARAMVALUEs among the
 * call node and its following siblings, looks the class up through the handle and writes its XML.
 * On the client, getClass builds the CLASSNAME and LocalOnly parameters, sends them through
 * XMLOperationGeneric.intrinsicMethod and reads the first CLASS among the returned nodes.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * The GetClass operation.
 */
public class XMLGetClass extends XMLClass {

	static String commandName = "GetClass";

	/**
	 * Server side: LocalOnly and IncludeQualifiers default to true, IncludeClassOrigin to false,
	 * no PropertyList to all properties.
	 */
	public void execute(HTTPWriter writer, XMLNode call, CIMObjectPath classPath,
			CIMOMHandle handle) throws CIMException, MalformedURLException {
		// Null when the ClassName parameter is missing or its child is not a CLASSNAME; that null
		// name then goes to the handle.
		String className = call.extractParameterValueAttr(XMLParameters.XMLP_CLASSNAME,
				XMLNode.XML_ELEMENT_CLASSNAME, XMLParameters.paramName);
		boolean local = call.extractParameterValue(XMLParameters.XMLP_LOCAL, true);
		boolean qual = call.extractParameterValue(XMLParameters.XMLP_QUAL, true);
		boolean origin = call.extractParameterValue(XMLParameters.XMLP_ORIGIN, false);
		String[] propertyList = call.extractParameterStringArray(XMLParameters.XMLP_PROPERTYLIST);

		classPath.setObjectName(className);
		// Only LocalOnly reaches the lookup; the qualifier, origin and property choices apply
		// while writing the XML.
		CIMClass cls = handle.getClass(classPath, local);
		writer.println(cls.toXml(local, qual, origin, propertyList));
	}

	/** Client side: the class the path names. */
	public static CIMClass getClass(HTTPOutput out, CIMObjectPath classPath, boolean localOnly)
			throws CIMException {
		Vector params = new Vector();

		out.setMethod(commandName);

		params.addElement(new Param(XMLParameters.XMLP_CLASSNAME, Param.VALUESET,
				"<CLASSNAME NAME=\"" + classPath.getObjectName() + "\"/>"));
		params.addElement(new Param(XMLParameters.XMLP_LOCAL, localOnly));

		XMLNode retNode = XMLOperationGeneric.intrinsicMethod(out, classPath, commandName, params);
		// findElement looks at the returned node and its following siblings only, not at their
		// children.
		XMLNode classNode = retNode == null ? null : retNode.findElement(XMLNode.XML_ELEMENT_CLASS);
		if (classNode == null)
			throw new CIMException("CIM_ERR_FAILED", "no CLASS in the GetClass response");
		return new CIMClass(classNode);
	}
}
