package org.ralraria.wbemcmd.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbemcmd.cimom.CIMOMHandleLocal;

/**
 * Serves a parsed CIM-XML request: runs the operation of the MESSAGE and writes the response
 * MESSAGE.
 */
public class WBEMInput {

	/** the handler of each intrinsic method; they keep no state, so one serves every call */
	private static Hashtable handlers = new Hashtable();
	static {
		handlers.put("GetClass", new XMLGetClass());
		handlers.put("CreateClass", new XMLCreateClass());
		handlers.put("ModifyClass", new XMLModifyClass());
		handlers.put("DeleteClass", new XMLDeleteClass());
		handlers.put("EnumerateClasses", new XMLEnumerateClasses());
		handlers.put("EnumerateClassNames", new XMLEnumerateClassNames());
		handlers.put("CreateInstance", new XMLCreateInstance());
		handlers.put("ModifyInstance", new XMLModifyInstance());
		handlers.put("DeleteInstance", new XMLDeleteInstance());
		handlers.put("EnumerateInstanceNames", new XMLEnumerateInstanceNames());
		handlers.put("SetProperty", new XMLSetProperty());
		handlers.put("ExecQuery", new XMLQuery());
		handlers.put("References", new XMLReferences());
		handlers.put("ReferenceNames", new XMLReferenceNames());
		handlers.put("SetQualifier", new XMLSetQualifier());
		handlers.put("DeleteQualifier", new XMLDeleteQualifier());
	}

	/**
	 * Runs the IMETHODCALL or METHODCALL of a SIMPLEREQ and writes the response MESSAGE. A
	 * failed operation writes an ERROR and none of its output. The kind of call, its id and
	 * name are read from the MESSAGE, not taken from the arguments.
	 * @param root the CIM element
	 * @throws IOException when root is not a CIM MESSAGE holding a SIMPLEREQ
	 */
	public void executeXML(XMLNode root, HTTPWriter out, boolean intrinsic, String messageId,
			String functionName) throws IOException {
		// A missing or foreign root throws IOException, which HTTPServer answers with 400.
		XMLNode message = root == null || root.getToken() != XMLNode.XML_ELEMENT_CIM ? null
				: root.getChild();
		if (message == null || message.getToken() != XMLNode.XML_ELEMENT_MESSAGE)
			throw new IOException("not a CIM MESSAGE");
		XMLNode request = message.getChild();
		XMLNode call = request == null || request.getToken() != XMLNode.XML_ELEMENT_SIMPLEREQ
				? null : request.getChild();
		if (call == null || (call.getToken() != XMLNode.XML_ELEMENT_IMETHODCALL
				&& call.getToken() != XMLNode.XML_ELEMENT_METHODCALL))
			throw new IOException("no simple request with a method call");
		intrinsic = call.getToken() == XMLNode.XML_ELEMENT_IMETHODCALL;
		messageId = message.getAttribute("ID");
		functionName = call.getAttribute("NAME");

		// The result goes to a buffer first: whether IRETURNVALUE or ERROR follows is known only
		// when the operation has ended.
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		HTTPWriter output = new HTTPWriter(buffer, null);
		String error = null;
		try {
			if (intrinsic) {
				XMLNode nameSpace = call.getChild();
				// An IMETHODCALL with no children fails here with a NullPointerException, reported
				// as CIM_ERR_INVALID_PARAMETER.
				nameSpace.mustElement(XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH);
				String ns = XMLClass.getNameSpace(nameSpace.getChild());
				XMLClass handler = (XMLClass) handlers.get(functionName);
				if (handler == null)
					throw new CIMException("CIM_ERR_NOT_SUPPORTED", functionName);
				CIMObjectPath path = new CIMObjectPath();
				path.setNameSpace(ns);
				// with no IPARAMVALUE, the lookups from the namespace path find none: the defaults
				handler.execute(output, nameSpace.getNext() != null ? nameSpace.getNext() : nameSpace, path,
						new CIMOMHandleLocal(new CIMNameSpace(null, ns)));
			} else {
				new XMLMethodCall().extrinsicMethod(output, call.getChild(), functionName);
			}
		} catch (CIMException e) {
			error = errorElement(e);
		} catch (MalformedURLException e) {
			error = errorElement(new CIMException("CIM_ERR_FAILED", e));
		} catch (RuntimeException e) {
			error = errorElement(new CIMException("CIM_ERR_INVALID_PARAMETER", e));
		} catch (InstantiationError e) {
			error = errorElement(new CIMException("CIM_ERR_INVALID_PARAMETER", e));
		}
		// Only flushes the buffer; the result is read from it below.
		output.close();

		String response = intrinsic ? "IMETHODRESPONSE" : "METHODRESPONSE";
		out.println(HTTPWriter.XML_CIM_HEADER1);
		out.println(HTTPWriter.XML_CIM_HEADER2);
		out.println("<MESSAGE ID=\"" + messageId + "\" PROTOCOLVERSION=\""
				+ HTTPWriter.CIMProtocolVersion + "\">");
		out.println("<SIMPLERSP>");
		out.println("<" + response + " NAME=\"" + functionName + "\">");
		if (error != null) {
			out.println(error);
		} else if (intrinsic) {
			out.println("<IRETURNVALUE>");
			// Decoded as UTF-8 because println encodes every line that way.
			out.println(buffer.toString("UTF-8"));
			out.println("</IRETURNVALUE>");
		} else {
			// The extrinsic method's output is placed as written, with no wrapper added here.
			out.println(buffer.toString("UTF-8"));
		}
		out.println("</" + response + ">");
		out.println("</SIMPLERSP>");
		out.println("</MESSAGE>");
		out.println("</CIM>");
	}

	private static String errorElement(CIMException e) {
		// The description is escaped so quotes or markup in the message cannot end the attribute;
		// an unknown id gives code 1.
		return "<ERROR CODE=\"" + XMLError.getCode(e.getID()) + "\" DESCRIPTION=\""
				+ XMLCIM.xmlCIMEscape.XMLEscape(e.getMessage()) + "\"/>";
	}
}
