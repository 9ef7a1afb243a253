/*
 * Handles the EnumerateClasses intrinsic operation. execute reads the class name, the property
 * list and four flags, enumerates classes through the CIMOMHandle and writes each class as XML
 * shaped by those flags. enumClass builds the matching request and collects CIMClass objects from
 * the reply. The reply may wrap each class in VALUE_NAMEDOBJECT or VALUE_OBJECT, or list bare
 * CLASS elements.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

///////////////////////////////////////////////////////////////////////////////
//                          XMLEnumerateClasses class                        //
///////////////////////////////////////////////////////////////////////////////
/*****************************************************************************/
/* */
/* Class to support EnumerateClasses commands. */
/* */
/*****************************************************************************/

public class XMLEnumerateClasses extends XMLClass {

	static String commandName = "EnumerateClasses";

	public XMLEnumerateClasses() {
	}

	public void execute(HTTPWriter writer, XMLNode call,
			CIMObjectPath classPathOut, CIMOMHandle handle)
			throws CIMException, MalformedURLException {
		boolean deep;
		boolean local;
		boolean qual;
		boolean origin;

		String className = call.extractParameterValueAttr(
				XMLParameters.XMLP_CLASSNAME, XMLNode.XML_ELEMENT_CLASSNAME,
				XMLParameters.paramName);

		String[] propertyList = call
				.extractParameterStringArray(XMLParameters.XMLP_PROPERTYLIST);

		// When a flag is absent, local is true, deep false, qualifiers true and class origin
		// false. local reaches both enumClass and toXml, while qual, origin and propertyList only
		// shape the written XML.
		local = call.extractParameterValue(XMLParameters.XMLP_LOCAL, true);

		deep = call.extractParameterValue(XMLParameters.XMLP_DEEP, false);

		qual = call.extractParameterValue(XMLParameters.XMLP_QUAL, true);

		origin = call.extractParameterValue(XMLParameters.XMLP_ORIGIN, false);

		classPathOut.setObjectName(className);

		Enumeration en = handle.enumClass(classPathOut, deep, local);

		// A null enumeration is reported as CIM_ERR_NOT_FOUND, with the path in the message.
		if (en == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND", "Path=" + classPathOut);
		}

		while (en.hasMoreElements()) {
			CIMClass cl = (CIMClass)en.nextElement();
			writer.println(cl.toXml(local, qual, origin, propertyList));
		}
	}

	public static Enumeration enumClass(HTTPOutput out, CIMObjectPath namePathIn,
			boolean deep, boolean local) throws CIMException {

		String className = null;

		XMLNode child;
		Vector params = new Vector();

		if (namePathIn != null) {
			className = namePathIn.getObjectName();
			if (className.equals("$$Not$$Set$$"))
				className = null;
		}

		SimpleEnum se = new SimpleEnum();

		out.setMethod(commandName);

		if (className != null) {
			params.addElement(new Param(XMLParameters.XMLP_CLASSNAME, Param.VALUESET,
					"<CLASSNAME NAME=\"" + className + "\"/>"));
		}

		// local and deep follow the arguments, but qualifiers are always requested and class
		// origin never is.
		params.addElement(new Param(XMLParameters.XMLP_LOCAL, local));

		params.addElement(new Param(XMLParameters.XMLP_DEEP, deep));

		params.addElement(new Param(XMLParameters.XMLP_QUAL, true));

		params.addElement(new Param(XMLParameters.XMLP_ORIGIN, false));

		XMLNode retNode = XMLOperationGeneric.intrinsicMethod(out, namePathIn,
				commandName, params);

		if (retNode == null) {
			return se;
		}

		child = retNode;

		while (child != null) {
			// Both wrapped forms search from the wrapper's first child for a CLASS element. A
			// wrapper without one stops the loop, and the classes gathered so far are returned.
			if (child.getToken() == XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT) {
				/*
				 * Named Object will be <VALUE.NAMEDOBJECT><CLASS...
				 */
				XMLNode ch = child.getChild();
				ch = ch.findElement(XMLNode.XML_ELEMENT_CLASS);
				if (ch != null) {
					se.addElement(new CIMClass(ch));
				} else {
					break;
				}

				child = child.getNext();

			} else if (child.getToken() == XMLNode.XML_ELEMENT_VALUE_OBJECT) {
				/*
				 * Object will be <VALUE.OBJECT><CLASS...
				 */
				XMLNode ch = child.getChild();
				ch = ch.findElement(XMLNode.XML_ELEMENT_CLASS);
				if (ch != null) {
					se.addElement(new CIMClass(ch));
				} else {
					break;
				}

				child = child.getNext();

			} else {
				// In the unwrapped form, child itself moves to the CLASS element that was found,
				// so the next step starts from that element's sibling.
				child = child.findElement(XMLNode.XML_ELEMENT_CLASS);
				if (child != null) {
					se.addElement(new CIMClass(child));
				} else {
					break;
				}

				child = child.getNext();
			}
		}

		return se;
	}
}
