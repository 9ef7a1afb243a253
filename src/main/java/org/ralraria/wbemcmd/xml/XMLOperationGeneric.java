package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;

/**
 * The client side envelope of the CIM-XML operations: builds the request MESSAGE, sends it and
 * returns what the response carries.
 */
public class XMLOperationGeneric {

	/**
	 * Shared by every operation in the process and only ever incremented, so ids start at 1 and
	 * each request gets a new one to match its response by.
	 */
	private static int lastMessageId = 0;

	/**
	 * Synchronized so that two threads building requests at once never get the same id.
	 */
	private static synchronized String nextMessageId() {
		return String.valueOf(++lastMessageId);
	}

	/** the first child of the CIM element */
	public static XMLNode XMLGetCIMElement(XMLNode root) throws CIMException {
		// A null root and a root other than CIM both fail the same way, so callers need not check
		// for null first.
		if (root == null || root.getToken() != XMLNode.XML_ELEMENT_CIM)
			throw new CIMException("CIM_ERR_FAILED", "no CIM element");
		return root.getChild();
	}

	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			Vector params) throws CIMException {
		return intrinsicMethod(out, path, command, params, null);
	}

	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			String iparams) throws CIMException {
		return intrinsicMethod(out, path, command, null, iparams);
	}

	/** sends each Param as an IPARAMVALUE, then the iparams text as it is */
	public static XMLNode intrinsicMethod(HTTPOutput out, CIMObjectPath path, String command,
			Vector params, String iparams) throws CIMException {
		String header;
		try {
			header = intrinsicMethodHeader(out, path, command);
		} catch (MalformedURLException e) {
			throw new CIMException("CIM_ERR_FAILED", e);
		}
		// A null vector sends no IPARAMVALUE. Names and values are printed as given, so they must
		// already be valid XML text.
		for (int i = 0; params != null && i < params.size(); i++) {
			Param p = (Param) params.elementAt(i);
			out.println("<IPARAMVALUE NAME=\"" + p.getArgName() + "\">" + p.getArgValue()
					+ "</IPARAMVALUE>");
		}
		// Printed after the Param values, so a call may pass both forms.
		if (iparams != null)
			out.println(iparams);
		return intrinsicMethodTail(out, command, header);
	}

	/**
	 * Prints the request up to the LOCALNAMESPACEPATH of the IMETHODCALL; a null path addresses
	 * the default namespace.
	 * @return the message id, which the response must carry
	 */
	public static String intrinsicMethodHeader(HTTPOutput out, CIMObjectPath path, String command)
			throws CIMException, MalformedURLException {
		// Taken before anything is printed; sendMessage compares the response's MESSAGE ID against
		// it.
		String id = nextMessageId();
		CIMNameSpace nameSpace = path == null ? new CIMNameSpace() : path.getFullNameSpace();
		out.setObject(nameSpace.getNameSpace());
		printMessageStart(out, id);
		out.println("<IMETHODCALL NAME=\"" + command + "\">");
		out.println(nameSpace.toXml(true));
		return id;
	}

	/**
	 * Ends the request, sends it and reads the response.
	 * @return the first child of IRETURNVALUE, null when there is none
	 */
	public static XMLNode intrinsicMethodTail(HTTPOutput out, String command, String header)
			throws CIMException {
		out.println("</IMETHODCALL>");
		// The header parameter is the message id that intrinsicMethodHeader returned.
		XMLNode result = sendMessage(out, header);
		// Null when SIMPLERSP holds no child at all.
		if (result == null)
			return null;
		result.mustElement(XMLNode.XML_ELEMENT_IRETURNVALUE);
		return result.getChild();
	}

	/** @return the first child of METHODRESPONSE */
	public static XMLNode extrinsicMethod(HTTPOutput out, CIMObjectPath path, String method,
			String body) throws CIMException {
		String id = nextMessageId();
		out.setMethod(method);
		// Unlike intrinsicMethodHeader, a null path here ends in a NullPointerException.
		out.setObject(path.getNameSpace());
		printMessageStart(out, id);
		out.println("<METHODCALL NAME=\"" + method + "\">");
		out.println(body);
		out.println("</METHODCALL>");
		// The child is returned without checking its element name.
		return sendMessage(out, id);
	}

	private static void printMessageStart(HTTPOutput out, String id) {
		out.println(HTTPWriter.XML_CIM_HEADER1);
		out.println(HTTPWriter.XML_CIM_HEADER2);
		out.println("<MESSAGE ID=\"" + id + "\" PROTOCOLVERSION=\"" + HTTPWriter.CIMProtocolVersion
				+ "\">");
		out.println("<SIMPLEREQ>");
	}

	/**
	 * Ends the MESSAGE, sends it and returns the first child of the (I)METHODRESPONSE; an ERROR
	 * there is thrown as the CIMException it names.
	 */
	private static XMLNode sendMessage(HTTPOutput out, String id) throws CIMException {
		out.println("</SIMPLEREQ>");
		out.println("</MESSAGE>");
		out.println("</CIM>");
		XMLNode message = XMLGetCIMElement(out.send());
		message.mustElement(XMLNode.XML_ELEMENT_MESSAGE);
		// A response whose ID is missing or different is refused, as is the id of an older
		// request.
		if (!id.equals(message.getAttribute("ID")))
			throw new CIMException("CIM_ERR_FAILED", "response to another message: "
					+ message.getAttribute("ID"));
		XMLNode result = message.mustChildElementChild(XMLNode.XML_ELEMENT_SIMPLERSP).getChild();
		if (result != null && result.getToken() == XMLNode.XML_ELEMENT_ERROR) {
			// the description begins with the id when it comes from a CIMException's message
			String error = XMLError.getID(Integer.parseInt(result.mustGetAttribute("CODE")));
			String description = result.getAttribute("DESCRIPTION");
			// Example: with the id E and DESCRIPTION "E: no such class", the exception carries "no
			// such class"; the +2 skips ": ".
			if (error.equals(description))
				throw new CIMException(error);
			if (description != null && description.startsWith(error + ": "))
				description = description.substring(error.length() + 2);
			throw new CIMException(error, description);
		}
		return result;
	}
}
