/*
 * Carries CIM extrinsic method calls in both directions. On the server side, extrinsicMethod reads
 * a local class or instance path and looks up the class and method through a local handle. It then
 * gathers the PARAMVALUE inputs, invokes the method and writes a RETURNVALUE followed by out
 * PARAMVALUEs. On the client side, methodCall builds the path and parameter XML, sends it through
 * XMLOperationGeneric.extrinsicMethod and parses the return value and out parameters from the
 * response. GlobalConfig.callMethodsWithValues decides whether parameter vectors hold bare
 * CIMValues or CIMProperty name/value pairs, and getParameters, getOutParms and both callers
 * follow it. Vector slots are positions among the method's input or output parameters in
 * declaration order, not positions in the XML.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMMethod;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMParameter;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.cimom.CIMOMCast;
import org.ralraria.wbemcmd.cimom.CIMOMHandleLocal;

public class XMLMethodCall extends XMLClass {

	/**
	 * PARAMVALUE is the only element kind listed for this handler.
	 */
	static int[] allowedElements = 
	{
		XMLNode.XML_ELEMENT_PARAMVALUE			
    };
    
	/**
	 * Holds a single entry, the parameter name attribute, added once by the static initializer
	 * below.
	 */
	static Vector allowedAttrs = new Vector();
	static
	{
		allowedAttrs.addElement(
				new XMLAttribute(
						XMLParameters.paramName, 
						XMLParameters.XMLP_PROPERTYNAME));
	}

    //////////////////////////////////////////////////////////////////////////
    private static XMLNode getParameters(
            XMLNode arg,
            Vector methodParms,
            Vector returnList) throws CIMException {

        // Walks the sibling chain from arg, skipping nodes that are not PARAMVALUE and PARAMVALUEs
        // with no child; the loop ends only when arg is null, so the returned node is always null.
        while ( arg != null ) {
            if ( arg.getToken() == XMLNode.XML_ELEMENT_PARAMVALUE ) {
                String parmName = arg.getAttribute(
                                            XMLParameters.paramName);
                // A PARAMVALUE without a name attribute aborts the whole parameter scan.
                if ( parmName == null ) {
                    throw new CIMException("can't find parameterName Name");
                }
                XMLNode valueNode = arg.getChild();
                if ( valueNode != null ) {
                    CIMValue value = new CIMValue(valueNode);
                    // pos counts the IN-qualified parameters declared before the matching one, so
                    // with parameters (a IN, b OUT, c IN) a value named c skips a (pos 1), does
                    // not count b, and lands in slot 1.
                    int pos = 0;
		            for(int l = 0; l < methodParms.size(); l++) {
                        CIMParameter parms = (CIMParameter)(methodParms.elementAt(l));
                        // Names match case-insensitively; a name not declared by the method is
                        // silently dropped.
                        if (parms.getName().equalsIgnoreCase(parmName)) {
                            //
                            while ( pos >= returnList.size() ) {
                                returnList.addElement(null);
                            }
                            //
                            CIMValue v = CIMOMCast.castDataType(value, parms.getType());
                            if (GlobalConfig.callMethodsWithValues) {
                                returnList.setElementAt(v, pos);
                                break;
                            } else {
                                returnList.setElementAt(new CIMProperty(parmName, v), pos);
                                break;
                            }
                        } else {
                            // We don't need out parms in this list, so only advance the pos if in parameter.
                            if ( parms.getQualifier("IN") != null ) {
                                pos += 1;
                            }
                        }
                    }
                }
            }
            arg = arg.getNext();
        }
        return arg;
    }

    //////////////////////////////////////////////////////////////////////////
	public void execute(
	    HTTPWriter				out,
	    XMLNode 				cimNode,
	    CIMObjectPath			objectPath,
        CIMOMHandle				cimom) throws CIMException, MalformedURLException {

		// Intrinsic dispatch is rejected here; method calls go through extrinsicMethod.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}
	
    //////////////////////////////////////////////////////////////////////////
	public void extrinsicMethod(	HTTPWriter				out,
									XMLNode					parmVal,
									String					methodName)	throws CIMException, MalformedURLException {
	
		/////////////////////////////////////////////////////////////////////////
		XMLNode thisParamValue;
		// returnList receives inputs by IN position; returnOutList is handed to invokeMethod to
		// collect outputs.
		Vector 	returnList = new Vector();
		Vector 	returnOutList = new Vector();
		CIMOMHandle	oh = null;
		/////////////////////////////////////////////////////////////////////////
	
		// Check what type of name we have.
		
        CIMObjectPath objectPath = null;
		CIMClass cimClass = null;
		
 		// The first node names the target; its token selects the class-path or instance-path
 		// branch, and any other token is rejected below.
 		int objectNameType = parmVal.getToken();
 		
   		if ( objectNameType == XMLNode.XML_ELEMENT_LOCALCLASSPATH ) {
        	XMLNode child = parmVal.getChild();
        	if ( child != null ) {
        		child.mustElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH);
				// The namespace is parsed into a temporary path, then combined with the CLASSNAME
				// NAME attribute to form objectPath.
				CIMObjectPath opth = new CIMObjectPath(); 
				opth.setNameSpace(XMLClass.getNameSpace(child.getChild()));
				XMLNode className = child.mustNextElement(
											XMLNode.XML_ELEMENT_CLASSNAME);
		        objectPath = new CIMObjectPath(className.mustGetAttribute("NAME"), opth.getNameSpace());
		        CIMNameSpace ns = new CIMNameSpace();
		        ns.setNameSpace(objectPath.getNameSpace());
		        // A local handle is made for the request's namespace and reused for the class
		        // lookup and the invocation.
		        oh = new CIMOMHandleLocal(ns);
				cimClass = oh.getClass(objectPath, false);

				// Parameter values follow the path element as its siblings.
				thisParamValue = parmVal.getNext();
        	} else {
				throw new CIMException("CIM_ERR_FAILED", "no class path");
        	}
   		} else if ( objectNameType == XMLNode.XML_ELEMENT_LOCALINSTANCEPATH ) {
        	XMLNode child = parmVal.getChild();
        	if ( child != null ) {
        		child.mustElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH);
				objectPath = new CIMObjectPath(); 
				objectPath.setNameSpace(XMLClass.getNameSpace(child.getChild()));
				XMLNode instanceName = child.mustNextElement(
												XMLNode.XML_ELEMENT_INSTANCENAME);
				// The INSTANCENAME node and objectPath are handed to XMLClass.getInstanceName.
				XMLClass.getInstanceName(instanceName, objectPath);
				CIMNameSpace ns = new CIMNameSpace();
				ns.setNameSpace(objectPath.getNameSpace());
				oh = new CIMOMHandleLocal(ns);
				// The class is fetched with a path built from only the object name and namespace,
				// while objectPath keeps the instance path for the invocation.
				cimClass = oh.getClass(new CIMObjectPath(objectPath.getObjectName(), objectPath.getNameSpace()), false);

				thisParamValue = parmVal.getNext();
        	} else {
				throw new CIMException("CIM_ERR_FAILED", "no localinstance path");
        	}
		} else {
			throw new CIMException("CIM_ERR_FAILED", 
		  		"Bad path for method invoke, found "+objectNameType);
        }
    
        // A missing class definition is reported as CIM_ERR_NOT_FOUND before any method lookup.
        if ( cimClass == null ) {
            throw(new CIMException("CIM_ERR_NOT_FOUND", "Class was null"));
        }
		
		CIMMethod cimm = cimClass.getMethod(methodName);
		if (cimm == null)
		{
			String msg = "Looking for method " + methodName;
			throw(new CIMException(
					"CIM_ERR_METHOD_NOT_FOUND",
					msg));
		
		}

		// We found it!!
		// Add each parameter name/value pair to a vector for calling provider.

		Vector methodParameters = cimm.getParameters();
		
		getParameters(thisParamValue, methodParameters, returnList);

		// For an instance path, the invocation targets the instance path with its keys, not the
		// class path.
		CIMValue returnValue =
			oh.invokeMethod(objectPath, methodName, returnList, returnOutList);
		
		/////////////////////////////////////////////////////////////////////
		/////////////////////////////////////////////////////////////////////
		
		StringBuffer sb = new StringBuffer();
		
		// if we are using methods with values it's important to make sure we 
		// use the parameter type in the RETURNVALUE as the embedded CIMValue
		// does not have the complete information.
		sb.append("<RETURNVALUE ");
		// PARAMTYPE is written only for a non-null return, so a null result produces a RETURNVALUE
		// element with no type and no content.
		if ( returnValue != null ) {
			String tmpString = CIMDataType.convertTypeEnumToString(
											returnValue.getType().getType());
			sb.append("PARAMTYPE=\"" + tmpString + "\"");
		}
		sb.append(">");
		out.println(sb.toString());
		
		if ( returnValue != null ) {
			out.println(returnValue.toXml());
		}
		out.println("</RETURNVALUE>");
		
        // Without declared parameters, no out values are written after the return value.
        if ( methodParameters == null) return;

		// opLocation counts out-qualified parameters in declaration order, and each one reads the
		// next slot of returnOutList; with (a in, b out, c out), b reads slot 0 and c reads slot
		// 1.
		int opLocation = 0;
		for (int k = 0; k < methodParameters.size(); k++) {
			CIMParameter parm = (CIMParameter) methodParameters.elementAt(k);
			if (parm.getQualifier("out") != null) {
				// If returnOutList has fewer entries than out parameters, elementAt throws
				// ArrayIndexOutOfBoundsException.
				Object obj = returnOutList.elementAt(opLocation);
                CIMValue v;
                // Either form is accepted, since the slot may hold a bare value or a named
                // property; a null slot fails both instanceof tests and raises CIM_ERR_FAILED.
                if (obj instanceof CIMValue) {
                    v = (CIMValue) obj;
                } else if (obj instanceof CIMProperty) {
                    v = ((CIMProperty) obj).getValue();
                } else {
                    throw(new CIMException(
                        "CIM_ERR_FAILED",
                        "Expected a CIMValue or CIMProperty instance but received " + obj));
                }
				out.println(outputParameter(parm.getName(), v));
				opLocation += 1;
			}
		}
	}

	/////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////////////////////////////////

	public static CIMValue methodCall(
										HTTPOutput 		xout,
										CIMObjectPath	op,
										String 			methodName, 
											Vector 		returnList,
											Vector		returnOutList)
										throws CIMException {

		CIMValue returnValue = null;
		CIMClass cimClass = null;

        StringBuffer sb = new StringBuffer();
        
        try {
            // A path with no keys is sent as LOCALCLASSPATH, and one with keys as
            // LOCALINSTANCEPATH with its key bindings; the parameter XML is appended to the same
            // buffer afterwards.
            if ( op.getKeys() == null || op.getKeys().size() == 0 ) {
                cimClass = XMLGetClass.getClass(xout, op, false);
                sb.append("<LOCALCLASSPATH>" + op.getFullNameSpace().toXml(true));
                sb.append("<CLASSNAME NAME=\"" + op.getObjectName() + "\"/>");
                sb.append("</LOCALCLASSPATH>");
            } else {
                sb.append("<LOCALINSTANCEPATH>" + op.getFullNameSpace().toXml(true));
                sb.append(XMLClass.instanceNameToKey(op, null));
                sb.append("</LOCALINSTANCEPATH>");
                cimClass = XMLGetClass.getClass(xout, op, false);
            }
        } catch ( MalformedURLException e ) {
            // MalformedURLException from the XML conversion is turned into a CIMException.
            throw new CIMException("Failed to build request for execution");
        }
                
		xout.setMethod(methodName);
		// With values enabled, the type of the first element decides how the list is read; a null
		// or empty list appends no parameters.
		if (GlobalConfig.callMethodsWithValues) {
            if (returnList != null && returnList.size() > 0) {
		        if (returnList.elementAt(0) instanceof CIMValue) {
                    // The vector holds values for the "IN" parameters only,
                    // so match them in order against the method's "IN"
                    // parameters to get their names and types.
                    CIMClass tmpCC = XMLGetClass.getClass(xout, op, false);
                    CIMMethod tmpCM = tmpCC.getMethod(methodName);
                    Vector parms = tmpCM.getParameters();
                    // Null parameter declarations skip both the output and the count checks.
                    if (parms != null) {
                        int pos = 0;
		                for(int l = 0; l < parms.size(); l++) {
                            CIMParameter cp = (CIMParameter)(parms.elementAt(l));
                            // Values pair with in-qualified parameters in order: with (a in, b
                            // out, c in), [v1, v2] gives a=v1 and c=v2, [v1] fails for too few,
                            // and [v1, v2, v3] fails at the check below.
                            if (cp.getQualifier("in") != null) {
                                if (pos < returnList.size()) {
                                    CIMValue cv = (CIMValue) returnList.elementAt(pos);
                                    sb.append(outputParameter(cp.getName(), cv));
                                } else {
                                    throw(new CIMException(
                                        "CIM_ERR_INVALID_PARAMETER",
                                        "The method did not receive enough parameters"));
                                }
                                pos += 1;
                            }
                        }
                        if (pos < returnList.size()) {
                            throw(new CIMException(
                                "CIM_ERR_INVALID_PARAMETER",
                                "The method received too many parameters"));
                        }
                    }
		        } else {
                    // Every element here must be a CIMProperty; a mixed list throws
                    // ClassCastException on the cast.
                    if (returnList != null) {
                        for(int l = 0; l < returnList.size(); l++) {
                            CIMProperty cp = (CIMProperty)(returnList.elementAt(l));
                            sb.append(outputParameter(cp.getName(), cp.getValue()));
                        }
                    }
                }
            }
		} else {
            // Without values mode, each entry is a CIMProperty and supplies its own parameter
            // name.
            if (returnList != null) {
                for(int l = 0; l < returnList.size(); l++) {
                    CIMProperty cp = (CIMProperty)(returnList.elementAt(l));
                    sb.append(outputParameter(cp.getName(), cp.getValue()));
                }
            }
		}
		
		// Sends the method name and the assembled path and parameter XML, returning the parsed
		// response.
		XMLNode cimResponse = XMLOperationGeneric.extrinsicMethod(xout,
									op, methodName, sb.toString());
		// The class fetched while building the path supplies the method's parameter list and
		// return type.
		CIMMethod cimm = cimClass.getMethod(methodName);
		Vector methodParameters = cimm.getParameters();
		
		// Out parameters are first collected by scanning from the RETURNVALUE node onward.
		XMLNode returnNode = execute(cimResponse, methodParameters, returnOutList);
				
		// If that scan collected nothing, the scan is repeated from the response node itself.
		if (returnOutList.size() == 0) {
			getOutParms(cimResponse, methodParameters, returnOutList);
		}
		
		// A null node, or one that is not a VALUE element, ends the call with CIM_ERR_FAILED.
		if ( returnNode == null || 
			 returnNode.getToken() != XMLNode.XML_ELEMENT_VALUE) {
			throw(new CIMException("CIM_ERR_FAILED"));
		}

		// The unescaped text is converted to the method's declared return type.
		returnValue = 
			new CIMValue(returnNode.getUnescapeText(), cimm.getType());
		
		return returnValue;
	}
	
	/**
	 * Locates RETURNVALUE under the response, scans it and its following siblings for out
	 * parameters, and returns that node for the caller to check.
	 */
	private static XMLNode execute(XMLNode cimResponse, 
									Vector methodParameters, 
									Vector returnOutList)
									throws CIMException {

		XMLNode simpleRespNode = 
						cimResponse.mustFindElementChild(
							XMLNode.XML_ELEMENT_RETURNVALUE);
		
		getOutParms(simpleRespNode, methodParameters, returnOutList);
		
		return simpleRespNode;
	}
	
	/**
	 * Mirrors getParameters for outputs: slots count out-qualified parameters, so with (x IN, y
	 * OUT, z OUT) a value named z goes to slot 1; the returned node is always null.
	 */
	private static XMLNode getOutParms(XMLNode paramVal, 
										Vector methodParms, 
										Vector returnValues) 
										throws CIMException {
		XMLNode n = paramVal;
		
		while( n != null ) {
			if (n.getToken() == XMLNode.XML_ELEMENT_PARAMVALUE) {
				String pname = n.getAttribute(XMLParameters.paramName);
				if (pname == null) {
					throw new CIMException("can't find parameterName Name");
				}
				XMLNode v = n.getChild();
				if (v != null) {
					CIMValue cValue = new CIMValue(v);
		
					// Check for the parmameter in the method parm list
		
					int pos = 0;
					for(int l = 0; l < methodParms.size(); l++) {
						CIMParameter parm = (CIMParameter)(methodParms.elementAt(l));
						if (parm.getName().equalsIgnoreCase(pname)) {
							// cast value to the right type and add value to return list.
							
							while (pos >= returnValues.size()) {
								// Pads the list so the slot exists before setElementAt.
								returnValues.addElement(null);
							}
							
							CIMValue v1 = CIMOMCast.castDataType(cValue, parm.getType());
							// Stores a bare value or a CIMProperty to match the form the callers
							// read back.
							if (GlobalConfig.callMethodsWithValues) {
								returnValues.setElementAt(v1, pos);
							} else {
								CIMProperty cp = new CIMProperty(pname, v1);
								returnValues.setElementAt(cp, pos);
							}
							
							break;
						} else {
							if ( parm.getQualifier("OUT") != null) {
								pos += 1;
							}
						}
					}
				}
			}
			n = n.getNext();
		}
		return n;		
	}
	
	/**
	 * Builds one PARAMVALUE element whose PARAMTYPE comes from the value's own type.
	 */
	private static String outputParameter(String name, CIMValue value) throws CIMException {
        try {
            StringBuffer sb = new StringBuffer();
            sb.append("<PARAMVALUE NAME=\"" + name + "\" PARAMTYPE=\"");
            sb.append(CIMDataType.convertTypeEnumToString(value.getType().getType()));
            sb.append("\">");
            sb.append(value.toXml());
            sb.append("</PARAMVALUE>");
            return sb.toString();
        } catch ( MalformedURLException e ) {
            // A MalformedURLException from value.toXml becomes CIM_ERR_FAILED.
            throw (new CIMException("CIM_ERR_FAILED"));
        }
	}
}
