/*
 * Implements ModifyInstance on both sides. execute requires an IPARAMVALUE named ModifiedInstance,
 * reads the instance name from the VALUE.NAMEDINSTANCE content into objectPath, parses the
 * instance from the next sibling and calls cimom.setInstance. modifyInstance writes the request
 * header, then the IPARAMVALUE wrapping the path XML followed by the instance XML, then the tail.
 * The tail is passed the header string, so it must come after the header and body.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

public class XMLModifyInstance
        extends XMLClass {
    //////////////////////////////////////////////////////////////////////////
    static String                commandName = "ModifyInstance";
    /**
     * The same constant names the parameter when checking incoming requests and when writing
     * outgoing ones, so both sides agree.
     */
    static String                XMLP_MODIFIED_INSTANCE = "ModifiedInstance";

    //////////////////////////////////////////////////////////////////////////
    public void execute(
        HTTPWriter                out,
        XMLNode                 cimObject,
        CIMObjectPath            objectPath,
        CIMOMHandle                cimom) throws CIMException, MalformedURLException {
        XMLNode input = cimObject;

        //////////////////////////////////////////////////////////////////////////
        // get ModifiedInstance
        String paramName = input.getAttribute(
            XMLParameters.paramName);

        // A missing or different name, compared case-insensitively, yields
        // CIM_ERR_INVALID_PARAMETER with the received name, possibly null, in the message.
        if ( paramName == null || !paramName.equalsIgnoreCase(XMLP_MODIFIED_INSTANCE) ) {
            String errmsg = "Parameter name was " + paramName;
            throw(new CIMException(
                    "CIM_ERR_INVALID_PARAMETER",
                    errmsg));
        }

        // The returned node is read as the instance name and its next sibling as the instance, so
        // the name must come first inside VALUE.NAMEDINSTANCE.
        XMLNode instNode = input.mustChildElementChild(
            XMLNode.XML_ELEMENT_VALUE_NAMEDINSTANCE);

        // objectPath is updated from the instance-name node before the provider call uses it.
        getInstanceName(instNode, objectPath);

        CIMInstance modifiedInstance = new CIMInstance(instNode.getNext());

        //////////////////////////////////////////////////////////////////////////
        // call provider from here
        cimom.setInstance(objectPath, modifiedInstance);
    }

    /**
     *    Modifies an instance of a class
     */
    public static void modifyInstance(
        HTTPOutput                out,
        CIMObjectPath            objectPath,
        CIMInstance modifiedInstance) throws CIMException {
        //////////////////////////////////////////////////////////////////////////
        objectPath.getNameSpace();
        objectPath.getObjectName();

        //////////////////////////////////////////////////////////////////////////
        out.setMethod(commandName);

        //////////////////////////////////////////////////////////////////////////
        try {
            //////////////////////////////////////////////////////////////////////////
            String hdr = XMLOperationGeneric.intrinsicMethodHeader(
                out, objectPath, commandName);

            // The body is printed straight to out between the header and tail calls.
            out.println("<IPARAMVALUE NAME=\"" + XMLP_MODIFIED_INSTANCE + "\">");

            out.println("<VALUE.NAMEDINSTANCE>");
            // The path goes before the instance, the order execute reads them in.
            out.println(objectPath.toXml());
            out.println(modifiedInstance.toXml(null));
            out.println("</VALUE.NAMEDINSTANCE>");

            out.println("</IPARAMVALUE>");

            XMLOperationGeneric.intrinsicMethodTail(
                out, commandName, hdr);
        } catch ( MalformedURLException e ) {
            // A MalformedURLException while writing is reported as CIM_ERR_FAILED.
            throw (new CIMException("CIM_ERR_FAILED"));
        }
    }
} // end XMLModifyInstance
