/*
 * Holds a CIM-XML request's body bytes and its HTTP facts, which default to a POST HTTP/1.1
 * MethodCall with an empty body. HTTPServer builds one only to set its protocol before
 * XMLRMIInput.setOptionsResponse fills a WBEMResponse for an answer of code 202.
 */
package org.ralraria.wbemcmd.xml;

/**
 * A CIM-XML request held in memory: its body and the HTTP facts that came with it.
 */
public class WBEMPayload {
	/**
	 * Starts empty rather than null.
	 */
	private byte[] reqByteArray = new byte[0];
	private String requestMethod = "POST";
	private String reqProtocol = "HTTP/1.1";
	/**
	 * Kept apart from reqProtocol, and neither setter updates the other, so a caller that changes
	 * one must change both.
	 */
	private boolean http11Request = true;
	private String cimOperation = "MethodCall";
	private String cimProtocolVersion = HTTPWriter.CIMProtocolVersion;

	public byte[] getReqByteArray() {
		return reqByteArray;
	}

	public void setReqByteArray(byte[] reqByteArray) {
		this.reqByteArray = reqByteArray;
	}

	public String getRequestMethod() {
		return requestMethod;
	}

	public void setRequestMethod(String requestMethod) {
		this.requestMethod = requestMethod;
	}

	public String getReqProtocol() {
		return reqProtocol;
	}

	public void setReqProtocol(String reqProtocol) {
		this.reqProtocol = reqProtocol;
	}

	public boolean getHTTP11Request() {
		return http11Request;
	}

	public void setHTTP11Request(boolean http11Request) {
		this.http11Request = http11Request;
	}

	public String getCIMOperation() {
		return cimOperation;
	}

	public void setCIMOperation(String cimOperation) {
		this.cimOperation = cimOperation;
	}

	public String getCIMProtocolVersion() {
		return cimProtocolVersion;
	}

	public void setCIMProtocolVersion(String cimProtocolVersion) {
		this.cimProtocolVersion = cimProtocolVersion;
	}
}
