/*
 * Implements ModifyClass on both sides. execute checks that the IPARAMVALUE is named
 * ModifiedClass, parses the class from its child, sets the path's object name from that class and
 * passes both to cimom.setClass. modifyClass sends the class as a ModifiedClass IPARAMVALUE
 * through XMLOperationGeneric.intrinsicMethod.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;

public class XMLModifyClass
        extends XMLClass {
    //////////////////////////////////////////////////////////////////////////
    static String commandName = "ModifyClass";

    //////////////////////////////////////////////////////////////////////////
    public void execute(
        HTTPWriter                out,
        XMLNode                 cimNode,
        CIMObjectPath            objectPath,
        CIMOMHandle                cimom) throws CIMException, MalformedURLException {
        //////////////////////////////////////////////////////////////////////////
        // get ModifiedClass
        String paramName = cimNode.mustGetAttribute(
                XMLParameters.paramName);
        // The name comparison is case-insensitive; any other name is rejected as
        // CIM_ERR_INVALID_PARAMETER, and the message includes the name received.
        if (!paramName.equalsIgnoreCase(
            XMLParameters.XMLP_MODIFIED_CLASS))
        {
            String errmsg = "Parameter name was " + paramName;
            throw(new CIMException(
                    "CIM_ERR_INVALID_PARAMETER",
                    errmsg));
        }

        // The first child is parsed as the class definition; an empty IPARAMVALUE is rejected.
        XMLNode classNode = cimNode.getChild();
        if (classNode == null)
        {
            String errmsg = "No element within <IPARAMVALUE>";
            throw(new CIMException(
                    "CIM_ERR_INVALID_PARAMETER",
                    errmsg));
        }

        CIMClass modifiedClass = new CIMClass(classNode);
        // The object name comes from the parsed class, replacing whatever name the incoming path
        // held, so setClass targets the class in the body.
        objectPath.setObjectName(modifiedClass.getName());

        //////////////////////////////////////////////////////////////////////////
        // call provider from here
        cimom.setClass(objectPath, modifiedClass);
    }

    /**
     * paramList is passed empty, and the whole parameter goes in as a prebuilt IPARAMVALUE string
     * holding the class XML.
     */
    public static void modifyClass(
        HTTPOutput            out,
        CIMObjectPath         objectPath,
        CIMClass modifiedClass) throws CIMException {
        //////////////////////////////////////////////////////////////////////////
        Vector                paramList = new Vector();
        objectPath.getObjectName();

        //////////////////////////////////////////////////////////////////////////
        out.setMethod(commandName);

        //////////////////////////////////////////////////////////////////////////
        try {
            //////////////////////////////////////////////////////////////////////////
            XMLOperationGeneric.intrinsicMethod(
                out, objectPath, commandName, paramList,
                "<IPARAMVALUE NAME=\"ModifiedClass\">" + modifiedClass.toXml(true) + "</IPARAMVALUE>");
        } catch ( MalformedURLException e ) {
            // A MalformedURLException raised while sending is reported as CIM_ERR_FAILED.
            throw (new CIMException("CIM_ERR_FAILED"));
        }
    }
} // end XMLModifyClass
