package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

/**
 * Provides the ReferenceNames Intrinsic method
 */
public class XMLReferenceNames extends XMLClass {
    static String commandName = "ReferenceNames";
    /**
     * Lists the parameter attributes ResultRole and Role.
     */
    static Vector allowedAttrs = new Vector();
    static {
	allowedAttrs.addElement(new XMLAttribute(XMLParameters.paramName, XMLParameters.XMLP_RESULTROLE));
	allowedAttrs.addElement(new XMLAttribute(XMLParameters.paramName, XMLParameters.XMLP_ROLE));
    }
	
    /**
     * Takes the request (node in from request tree) and performs the desired ReferenceNames
     * @param req The client request
     * @param arg The root node of the Abstract Syntax Tree for this request
     * @param base The default object to be used when the URL is not fully qualified
     * @throws Exception Thrown by exceptions that bubble up from methods that are called from this method
     */
    public void execute(HTTPWriter req, XMLNode arg, CIMObjectPath base, CIMOMHandle ch)
	throws CIMException, MalformedURLException {
	// Role is null when absent and is passed through as no filter.
	String role = arg.extractParameterValue(XMLParameters.XMLP_ROLE, (String)null);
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
	// ResultClass is the NAME of its CLASSNAME child, or null when absent.
	Enumeration e1 = ch.referenceNames(base, arg.extractParameterValueAttr(XMLParameters.XMLP_RESULTCLASS, XMLNode.XML_ELEMENT_CLASSNAME, XMLParameters.paramName), role);
	// A null enumeration writes no output.
	if (e1 == null)
	    return;
	while (e1.hasMoreElements()) {
	    CIMObjectPath ref = (CIMObjectPath)e1.nextElement();
	    ref.getFullNameSpace();
	    req.println(ref.toXml());
	}
    }
	
    /**
     * Sends a ReferenceNames request and collects the returned object paths
     * @param req The output used to send the request
     * @param base The class or instance path whose references are requested
     * @param resultClass The result class filter, or null
     * @param role The role filter, or null
     * @return The object paths found in the response
     * @throws CIMException Thrown when the path cannot be written or the response is malformed
     */
    public static Enumeration getNames(HTTPOutput req, CIMObjectPath base, String resultClass, String role)
	throws CIMException {
	Vector args = new Vector();
	req.setMethod(commandName);
	// Role travels as a Param. ObjectName and ResultClass are passed as a prebuilt IPARAMVALUE
	// string.
	if (role != null)
	    args.addElement(new Param(XMLParameters.XMLP_ROLE, role));
	String iparams;
	// A path with at least one key is sent as an instance path. A null or empty key list sends
	// only a CLASSNAME.
	if (base.getKeys() != null && base.getKeys().size() > 0) {
	    try {
		iparams = "<IPARAMVALUE NAME=\"" +
		    XMLParameters.XMLP_OBJECTNAME + "\">" +
		    base.toXml() + "</IPARAMVALUE>";
	    }
	    catch (MalformedURLException e1) {
		throw new CIMException("CIM_ERR_INVALID_PARAMETER", e1);
	    }
	}
	else {
	    iparams = "<IPARAMVALUE NAME=\"" +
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
	SimpleEnum rv = new SimpleEnum();
	// An absent response node yields an empty enumeration.
	if (nd == null)
	    return rv;
	// Each node becomes a path by its token. An OBJECTPATH without a child is skipped. Class and
	// instance names take the namespace of base. Any other element throws, so one unexpected node
	// fails the whole call.
	for (XMLNode nd1 = nd; nd1 != null; nd1 = nd1.getNext()) {
	    CIMObjectPath c;
	    int token = nd1.getToken();
	    if (token == XMLNode.XML_ELEMENT_OBJECTPATH) {
		XMLNode child = nd1.getChild();
		if (child == null)
		    continue;
		c = new CIMObjectPath(child);
	    }
	    else if (token == XMLNode.XML_ELEMENT_INSTANCEPATH) {
		c = new CIMObjectPath(nd1);
	    }
	    else if (token == XMLNode.XML_ELEMENT_CLASSNAME) {
		c = new CIMObjectPath(nd1.mustGetAttribute("NAME"), base.getNameSpace());
	    }
	    else if (token == XMLNode.XML_ELEMENT_INSTANCENAME) {
		c = new CIMObjectPath();
		c.setNameSpace(base.getNameSpace());
		getInstanceName(nd1, c);
	    }
	    else {
		throw new CIMException("XMLERROR", "XMLReferenceNames.getNames", "Element cannot be used to extract a path");
	    }
	    rv.addElement(c);
	}
	return rv;
    }
}
