package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

/**
 * Provides the References intrinsic method, both serving it and sending it.
 */
public class XMLReferences extends XMLClass {
    static String commandName = "References";
    static Vector allowedAttrs = new Vector();
    static {
	allowedAttrs.addElement(new XMLAttribute(XMLParameters.paramName, XMLParameters.XMLP_RESULTROLE));
	allowedAttrs.addElement(new XMLAttribute(XMLParameters.paramName, XMLParameters.XMLP_ROLE));
    }
	
    /**
     * Takes the request (node in from request tree) and performs the desired References
     * @param req The client request
     * @param arg The root node of the Abstract Syntax Tree for this request
     * @param base The default object to be used when the URL is not fully qualified
     * @throws Exception Thrown by exceptions that bubble up from methods that are called from this method
     */
    public void execute(HTTPWriter req, XMLNode arg, CIMObjectPath base, CIMOMHandle ch)
	throws CIMException, MalformedURLException {
	String role = arg.extractParameterValue(XMLParameters.XMLP_ROLE, (String)null);
	String[] props = arg.extractParameterStringArray(XMLParameters.XMLP_PROPERTYLIST);
	// IncludeQualifiers defaults to true and IncludeClassOrigin to false when absent.
	boolean includeQualifiers = arg.extractParameterValue(XMLParameters.XMLP_QUAL, true);
	boolean includeClassOrigin = arg.extractParameterValue(XMLParameters.XMLP_ORIGIN, false);
	//Find the ObjectName Parameter then determine if this is a class or instance path
	for (XMLNode param = arg; param != null; param = param.getNext()) {
	    if (param.getToken() != XMLNode.XML_ELEMENT_IPARAMVALUE)
		continue;
	    String p  = param.getAttribute(XMLParameters.paramName);
	    if (p != null && p.equalsIgnoreCase(XMLParameters.XMLP_OBJECTNAME)) {
		XMLNode objectName = param.getChild();
		if (objectName == null)
		    throw new CIMException("CIM_ERR_FAILED", "Needed a child for " +
			"<IPARAMVALUE> when handling AssociatorNames");
		int token = objectName.getToken();
		if (token == XMLNode.XML_ELEMENT_CLASSNAME) {
		    base = new CIMObjectPath(objectName.mustGetAttribute("NAME"), base.getNameSpace());
		    break;
		}
		if (token == XMLNode.XML_ELEMENT_INSTANCENAME) {
		    getInstanceName(objectName, base);
		    break;
		}
		break;
	    }
	}
	Enumeration e1 = ch.references(base, arg.extractParameterValueAttr(XMLParameters.XMLP_RESULTCLASS, XMLNode.XML_ELEMENT_CLASSNAME, XMLParameters.paramName),
	    role, includeQualifiers, includeClassOrigin, props);
	// A null enumeration writes no output.
	if (e1 == null) 
	    return;
	while (e1.hasMoreElements()) {
	    CIMInstance inst = (CIMInstance)e1.nextElement();
	    req.println("<VALUE.OBJECTWITHPATH>");
	    // The instance's path is rebuilt from its class name and key values, using the namespace
	    // of the request base. It is written inside VALUE.OBJECTWITHPATH.
	    CIMObjectPath instPath = new CIMObjectPath(inst.getClassName(), inst.getKeyValuePairs());
	    instPath.setNameSpace(base.getNameSpace());
	    req.println(inst.toXml(instPath, false, includeQualifiers, includeClassOrigin, props));
	    req.println("</VALUE.OBJECTWITHPATH>");
	}
    }
	
    /**
     * Sends a References request and collects the returned instances
     * @param req The output used to send the request
     * @param base The class or instance path whose references are requested
     * @param resultClass The result class filter, or null
     * @param role The role filter, or null
     * @param includeQualifiers Whether qualifiers are requested
     * @param includeClassOrigin Whether class origins are requested
     * @param propertyList The requested properties, or null
     * @return The instances found in the response, or null when there is no response node
     * @throws CIMException Thrown when the path cannot be written or the response is malformed
     */
    public static Enumeration getNames(HTTPOutput req, CIMObjectPath base, String resultClass, String role,
	boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList)
	throws CIMException {
	Vector args = new Vector();
	// The raw parameter XML is assembled in this order: PropertyList, ObjectName, then
	// ResultClass. Role and the two flags go as Params.
	String iparams = "";
	req.setMethod(commandName);
	if (role != null)
	    args.addElement(new Param(XMLParameters.XMLP_ROLE, role));
	args.addElement(new Param(XMLParameters.XMLP_QUAL, includeQualifiers));
	args.addElement(new Param(XMLParameters.XMLP_ORIGIN, includeClassOrigin));
	if (propertyList != null) {
	    String iparam = "<IPARAMVALUE NAME=\"" +
		XMLParameters.XMLP_PROPERTYLIST + "\"><VALUE.ARRAY>";
	    // Property names are written as VALUE elements in array order. An empty array sends an
	    // empty VALUE.ARRAY.
	    for (int i = 0; i < propertyList.length; i++)
		iparam = iparam.concat("<VALUE>" + propertyList[i] + "</VALUE>");
	    iparam = iparam.concat("</VALUE.ARRAY></IPARAMVALUE>");
	    iparams = iparams.concat(iparam);
	}
	// A path with keys is sent as an instance path, otherwise as a CLASSNAME.
	if (base.getKeys() != null && base.getKeys().size() > 0) {
	    try {
		String iparam = "<IPARAMVALUE NAME=\"" +
		    XMLParameters.XMLP_OBJECTNAME + "\">" +
		    base.toXml() + "</IPARAMVALUE>";
		iparams = iparams.concat(iparam);
	    }
	    catch (MalformedURLException e1) {
		throw new CIMException("CIM_ERR_INVALID_PARAMETER", e1);
	    }
	}
	else {
	    iparams = iparams + "<IPARAMVALUE NAME=\"" +
		XMLParameters.XMLP_OBJECTNAME + "\">";
	    iparams = iparams +
		"<CLASSNAME NAME=\"" + base.getObjectName() + "\"></CLASSNAME></IPARAMVALUE>";
	}
	if (resultClass != null) {
	    String iparam = "<IPARAMVALUE NAME=\"" +
		XMLParameters.XMLP_RESULTCLASS + "\">" +
		"<CLASSNAME NAME=\"" + resultClass + "\"></CLASSNAME></IPARAMVALUE>";
	    iparams = iparams.concat(iparam);
	}
	//{<CLASSNAME NAME="CPL_iSCSIInterface" /><LOCALINSTANCEPATH></LOCALINSTANCEPATH>} [ { <PARAMVALUE..> }* ] }
	XMLNode nd = XMLOperationGeneric.intrinsicMethod(req, base, commandName, args, iparams);
	// Unlike ReferenceNames.getNames, this returns null rather than an empty enumeration, so
	// callers must check for null.
	if (nd == null)
	    return null;
	SimpleEnum rv = new SimpleEnum();
	Vector objs = new Vector();
	for (XMLNode nd1 = nd; nd1 != null; nd1 = nd1.getNext()) {
	    // objs is cleared per node so its size counts only this node's results.
	    objs.removeAllElements();
	    // Nodes yielding nothing are skipped. More than one object from a single node throws
	    // CIM_ERR_FAILED.
	    if (getObjectWithPath(nd1, objs) == null || objs.size() <= 0)
		continue;
	    if (objs.size() > 1)
		throw new CIMException("CIM_ERR_FAILED", "getObjectWithPath returned multiple values");
	    Object obj = objs.elementAt(0);
	    // Objects that are not CIMInstance are dropped without error.
	    if (obj instanceof CIMInstance)
		rv.addElement((CIMInstance)obj);
	}
	return rv;
    }
}
