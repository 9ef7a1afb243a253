/*
 * Turns one buffered CIM-XML request into a buffered response. The constructor wraps the request
 * bytes for the XMLParse parser, points an HTTPWriter at an in-memory buffer, and copies the
 * request's protocol headers onto the response. process() then parses the body, passes the tree to
 * executeXML, and stores whatever was written as the response bytes. If parsing returns nothing or
 * an IOException occurs, setGeneralErrorResponse builds a fixed error body instead. The static
 * setOptionsResponse handles an OPTIONS answer on its own and needs no instance.
 */
package org.ralraria.wbemcmd.xml;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.utils.Log;

public class XMLRMIInput extends WBEMInput {
    
    private ByteArrayOutputStream byteArrayOutputStream;
    private WBEMResponse xmlRMIResponse;
    private XMLParse xml;
    private String httpRequestType;
    private boolean http11Request;
    private HTTPReader reader;
    private InputStream in;
    private HTTPWriter out;

    /**
     * Chooses whether the error body wraps its ERROR in IMETHODRESPONSE or METHODRESPONSE.
     */
    private boolean intrinsic = true;
    private String functionName;
    private String messageId;

    public XMLRMIInput(WBEMPayload xmlRMIRequest, WBEMResponse xmlRMIResponse) {
	in = new ByteArrayInputStream(xmlRMIRequest.getReqByteArray());
	byteArrayOutputStream = new ByteArrayOutputStream();
	// Everything the operation writes goes into byteArrayOutputStream, not to a socket; process()
	// copies it into the response afterwards.
	out = new HTTPWriter(byteArrayOutputStream, xmlRMIResponse);
	http11Request = xmlRMIRequest.getHTTP11Request();
	httpRequestType = xmlRMIRequest.getRequestMethod();
	// The response repeats the request's protocol, CIM operation and CIM protocol version.
	xmlRMIResponse.setResProtocol(xmlRMIRequest.getReqProtocol());
	xmlRMIResponse.setCIMOperation(xmlRMIRequest.getCIMOperation());
	xmlRMIResponse.setCIMProtocolVersion(xmlRMIRequest.getCIMProtocolVersion());
	this.xmlRMIResponse = xmlRMIResponse;
	xml = new XMLParse(in);
    }
	
    public static void setOptionsResponse(WBEMPayload req, WBEMResponse res) {
	// The OPTIONS answer is always status 200, with only the advertised operation groups and
	// validation mode set.
	res.setResCode(200);
	res.setResMessage(HTTPWriter.status2String(200));
	res.setResProtocol(req.getReqProtocol());
	res.setCIMSupportedOps("basic-read, basic-write, schema-manipulation, instance-manipulation, qualifier-declaration, association-traversal");
	res.setCIMValidation("loosely-validating");
	Log.println("CIM supported options: basic-read, basic-write, schema-manipulation, instance-manipulation, qualifier-declaration, association-traversal");
	Log.println("CIM validation: loosely-validating");
    }

    public void process() {
	XMLNode node;
        // The response uses HTTP/1.1 exactly when the request did.
        if (http11Request)
	    out.setUseHTTP11ForResponse(true);
	else
	    out.setUseHTTP11ForResponse(false);
        try {
	    node = xml.parse();
	    // A null parse tree counts as a malformed request, so the error body replaces the output
	    // buffer, which is never copied on this path.
	    if (node == null) {
		setGeneralErrorResponse("An error occurred during the parsing of the XML request.", messageId);
		return;
	    }

	    if (GlobalConfig.DEBUG_XML)
		Log.println("XML request parsed");

	    executeXML(node, out, intrinsic, messageId, functionName);		
        }
	catch (IOException e) {
	    if (GlobalConfig.DEBUG_XML)
		Log.println("IOException thrown " + e.toString());
	    setGeneralErrorResponse("An IO error occurred during the processing of the CIM request.", messageId);
	    return;
	}
	out.close();
	xmlRMIResponse.setResByteArray(byteArrayOutputStream.toByteArray());
	if (GlobalConfig.DEBUG_XML)
	    Log.println("XML response output: " + byteArrayOutputStream.toString());	
    }

    /**
     * Builds a CIM-XML error response for a general failure and
     * stores it as the response body
     */
    private void setGeneralErrorResponse(String genericErrorMessage, String messageId) {
	// A failure still gets HTTP 200, because the error is carried inside the CIM-XML
	// MethodResponse body.
	xmlRMIResponse.setResCode(200);
	xmlRMIResponse.setResMessage(HTTPWriter.status2String(200));
	xmlRMIResponse.setCIMOperation("MethodResponse");
	xmlRMIResponse.setCIMProtocolVersion(HTTPWriter.CIMProtocolVersion);
	StringBuffer errorOutput = new StringBuffer();
	errorOutput.append(HTTPWriter.XML_CIM_HEADER1 + 
	    HTTPWriter.XML_CIM_HEADER2);
	errorOutput.append("<MESSAGE ID=\"");
	errorOutput.append(messageId);
	errorOutput.append("\" PROTOCOLVERSION=\"");
	errorOutput.append(HTTPWriter.CIMProtocolVersion);
	errorOutput.append("\">");
	errorOutput.append("<SIMPLERSP>");
	if (intrinsic)
	    errorOutput.append("<IMETHODRESPONSE");
	else
	    errorOutput.append("<METHODRESPONSE");
	errorOutput.append(" NAME=\"");
	errorOutput.append(functionName);
	errorOutput.append("\">");
	// For example, an IO failure yields Description="CIM_ERR_FAILED(An IO error occurred during
	// the processing of the CIM request.)", with the code taken from XMLError.XML_ERR_FAILED.
	errorOutput.append("<ERROR Code=\"");
	errorOutput.append(XMLError.XML_ERR_FAILED);
	errorOutput.append("\"");
	errorOutput.append(" Description=\"");
	errorOutput.append("CIM_ERR_FAILED");
	errorOutput.append("(");
	errorOutput.append(genericErrorMessage);
	errorOutput.append(")\">");
	errorOutput.append("</ERROR>");
	if (intrinsic)
	    errorOutput.append("</IMETHODRESPONSE>");
	else
	    errorOutput.append("</METHODRESPONSE>");
	errorOutput.append("</SIMPLERSP>");

	// The closing MESSAGE and CIM tags balance the header constants plus the MESSAGE element
	// opened above.
	errorOutput.append("</MESSAGE>");
	errorOutput.append("</CIM>");
	int errorOutputByteLength = errorOutput.length();
	xmlRMIResponse.setContentLength(errorOutputByteLength);
	String errorOutputString = errorOutput.toString();
	xmlRMIResponse.setResByteArray(errorOutputString.getBytes());
	if (GlobalConfig.DEBUG_XML) {
	    Log.println("XML error response: " + errorOutputString);
	}
    }
}
