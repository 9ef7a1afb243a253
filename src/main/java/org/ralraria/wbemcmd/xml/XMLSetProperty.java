package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.client.CIMOMHandle;

public class XMLSetProperty extends XMLClass {
    /**
     * Lists IPARAMVALUE as the one permitted element.
     */
    static int[] allowedElements = {
	XMLNode.XML_ELEMENT_IPARAMVALUE,
    };
    static String commandName = "SetProperty";
    static Vector allowedAttrs = new Vector();
    static {
	allowedAttrs.addElement(new XMLAttribute(XMLParameters.paramName, XMLParameters.XMLP_PROPERTYNAME));
    }
	
    /**
     * Takes the request (node in from request tree) and performs the desired SetProperty
     * @param req The client request
     * @param arg The root node of the Abstract Syntax Tree for this request
     * @param base The default object to be used when the URL is not fully qualified
     * @throws Exception Thrown by exceptions that bubble up from methods that are called from this method
     */
    public void execute(HTTPWriter req, XMLNode arg, CIMObjectPath base, CIMOMHandle ch)
	throws CIMException, MalformedURLException {
	// PropertyName, NewValue and InstanceName are all checked before setProperty runs. A missing
	// one throws CIM_ERR_INVALID_PARAMETER and changes nothing.
	String propName = arg.extractParameterValue(XMLParameters.XMLP_PROPERTYNAME, (String)null);
	if (propName == null)
	    throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Cannot find property Name");
	XMLNode newValue = arg.findElementAndParameter(XMLParameters.XMLP_NewValue);
	if (newValue == null)
	    throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Cannot find Newvalue attribute");
	// The new value is built from the whole NewValue parameter node.
	CIMValue val = new CIMValue(newValue);
	XMLNode instanceName = arg.findElementAndParameter(XMLParameters.XMLP_INSTANCENAME);
	if (instanceName == null)
	    throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Could not find InstanceName");
	// The instance keys are written into base, so base names the instance being changed.
	getInstanceName(instanceName, base);
	ch.setProperty(base, propName, val);
    }
	
    /**
     * Sends a SetProperty request for the given instance
     * @param req The output used to send the request
     * @param base The instance whose property is set
     * @param propName The name of the property
     * @param cv The new value of the property
     * @throws CIMException Thrown when the value cannot be written or the request fails
     */
    public static void setProperty(HTTPOutput req, CIMObjectPath base, String propName, CIMValue cv)
	throws CIMException {
	Vector args = new Vector();
	req.setMethod(commandName);
	try {
	    args.addElement(new Param(XMLParameters.XMLP_PROPERTYNAME, propName));
	    args.addElement(new Param(XMLParameters.XMLP_NewValue, Param.VALUESET, cv.toXml()));
	}
	catch (MalformedURLException e1) {
	    // The MalformedURLException is not kept. Only the error code is reported.
	    throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	}
	// The instance keys are sent as the InstanceName parameter. The response node is not examined.
	XMLOperationGeneric.intrinsicMethod(req, base, commandName, args, instanceNameToKey(base, "InstanceName"));
    }
}
