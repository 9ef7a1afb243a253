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
 * Provides a very simplistic implementation of "ExecQuery".
 */
public class XMLQuery extends XMLClass {
    /**
     * Name sent as the method name by execQuery below.
     */
    static String commandName = "ExecQuery";
    
    /**
     * Takes the request (node in from request tree) and performs the desired query
     * @param req The client request
     * @param arg The root node of the Abstract Syntax Tree for this request
     * @param base The default object to be used when the URL is not fully qualified
     * @throws Exception Thrown by exceptions that bubble up from methods that are called from this method
     */
    public void execute(HTTPWriter req, XMLNode arg, CIMObjectPath base, CIMOMHandle ch)
	throws CIMException, MalformedURLException {
	boolean localOnly = false;
	boolean includeClassOrigin = true;
	boolean includeQualifiers = false;
	String query;

	String className = arg.extractParameterValueAttr(XMLParameters.XMLP_CLASSNAME, XMLNode.XML_ELEMENT_CLASSNAME, XMLParameters.paramName);
	if (className == null)
	    throw new CIMException("CIM_ERR_NOT_FOUND","Class was null");
	// Execute the request
	query = arg.extractParameterValue(XMLParameters.XMLP_QUERY, "");
	// The client side escapes the query with XMLEscape before sending it, so it is unescaped here
	// before it reaches the handle.
	query = XMLCIM.xmlCIMEscape.xmlCIMUnescape(query);
	// The query language defaults to 1 when absent. A non-numeric value throws
	// NumberFormatException out of this method.
	int queryLangNum = Integer.parseInt(arg.extractParameterValue(XMLParameters.XMLP_QUERYLANGUAGE, "1"));
	base.setObjectName(className);
	// The returned class is discarded. Any CIMException thrown here ends the request before the
	// query runs.
	ch.getClass(base, localOnly);
	// The object name is set again so the query targets className whatever getClass did to base.
	base.setObjectName(className);
	Enumeration e = ch.execQuery(base, query, queryLangNum);

	while (e.hasMoreElements()) {
	CIMInstance inst = (CIMInstance)e.nextElement();
	// Each result is written as a VALUE.NAMEDINSTANCE holding its path and then the instance. The
	// path's namespace comes from the request base, not from the instance.
	CIMObjectPath ref = new CIMObjectPath(inst.getClassName(), inst.getKeyValuePairs());
	ref.setNameSpace(base.getNameSpace());
	req.println("<VALUE.NAMEDINSTANCE>");
	req.println(ref.toXml());
	req.println(inst.toXml(null,includeQualifiers, includeClassOrigin, localOnly, null));
	req.println("</VALUE.NAMEDINSTANCE>");
	}
    }
	
    /**
     * Sends an ExecQuery request and collects the returned instances
     * @param req The output used to send the request
     * @param base The path naming the class to be queried
     * @param query The query text
     * @param queryLang The query language number
     * @return The instances found in the response
     * @throws CIMException Thrown when the class is missing or the response is malformed
     */
    public static Enumeration execQuery(HTTPOutput req, CIMObjectPath base, String query, int queryLang)
        throws CIMException {
	String className = base.getObjectName();
	SimpleEnum rv = new SimpleEnum();
	//{<CLASSNAME NAME="CPL_iSCSIInterface" />} [ { <PARAMVALUE..> }* ] }
	Vector args = new Vector();
	XMLNode nd;
	req.setMethod(commandName);
	// A null class name throws CIM_ERR_NOT_FOUND without sending anything.
	if (className != null) {
	    args.addElement(new Param(XMLParameters.XMLP_CLASSNAME , Param.VALUESET,
		    "<CLASSNAME NAME=\"" + className + "\"/>"));
	    args.addElement(new Param(XMLParameters.XMLP_QUERY, XMLCIM.xmlCIMEscape.XMLEscape(query)));
	    args.addElement(new Param(XMLParameters.XMLP_QUERYLANGUAGE, ""+queryLang));
	    nd = XMLOperationGeneric.intrinsicMethod(req, base, commandName, args);
	    // An absent response node yields an empty enumeration, never null.
	    if (nd == null)
		return rv;
	}
	else
	    throw new CIMException("CIM_ERR_NOT_FOUND","Class was null");
	// Three response shapes are accepted: named instances with INSTANCENAME followed by INSTANCE,
	// VALUE.OBJECT, and anything else searched for an INSTANCE.
	while (nd != null) {
	    if (nd.getToken() == XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT ||
		nd.getToken() == XMLNode.XML_ELEMENT_VALUE_NAMEDINSTANCE) {
		XMLNode t1 = nd.getChild();
		if (t1 == null || t1.getToken() != XMLNode.XML_ELEMENT_INSTANCENAME)
		    throw new CIMException("XMLERROR", "XMLEnumerationInstances.enumInstances", "Need <INSTANCENAME>");
		t1 = t1.getNext();
		if (t1 == null)
		    throw new CIMException("XMLERROR", "XMLEnumerationInstances.enumInstances", "Need <INSTANCE> - no node");
		t1 = t1.findElement(XMLNode.XML_ELEMENT_INSTANCE);
		if (t1 == null)
		    throw new CIMException("XMLERROR", "XMLEnumerationInstances.enumInstances", "Need <INSTANCE> - no node found");
		rv.addElement(new CIMInstance(t1));
		nd = nd.getNext();
	    }
	    else if (nd.getToken() == XMLNode.XML_ELEMENT_VALUE_OBJECT) {
		// A VALUE.OBJECT with no instance ends the scan. Later nodes are ignored and the instances
		// found so far are returned.
		if (nd.getChild().findElement(XMLNode.XML_ELEMENT_INSTANCE) == null)
		    return rv;
		rv.addElement(new CIMInstance(nd));
		nd = nd.getNext();
	    }
	    else {
		XMLNode nd1 = nd.findElement(XMLNode.XML_ELEMENT_INSTANCE);
		if (nd1 == null)    //No more instances to be found
		    return rv;
		rv.addElement(new CIMInstance(nd1));
		// The scan continues after the found instance, not after nd.
		nd = nd1.getNext();
	    }
	}
	return rv;
    }
}
