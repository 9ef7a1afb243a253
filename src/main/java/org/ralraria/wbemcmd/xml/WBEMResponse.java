/*
 * Holds the status line parts, CIM headers and body of one answer, starting as HTTP/1.1 200 OK
 * MethodResponse. In HTTPServer the writer sets the protocol and the error path sets code and
 * message. An answer of 202 gets its version, supported groups and validation from
 * XMLRMIInput.setOptionsResponse, and HTTPServer reads these fields to write the status line and
 * headers.
 */
package org.ralraria.wbemcmd.xml;

/**
 * The answer to a CIM-XML request: status, CIM headers and body.
 */
public class WBEMResponse {
	private int resCode = 200;
	private String resMessage = "OK";
	private String resProtocol = "HTTP/1.1";
	private String cimOperation = "MethodResponse";
	private String cimProtocolVersion = HTTPWriter.CIMProtocolVersion;
	/**
	 * Null until set; HTTPServer concatenates it into a header, so an unset value is written as
	 * the text null.
	 */
	private String cimSupportedOps = null;
	private String cimValidation = null;
	private int contentLength = 0;
	private byte[] resByteArray = new byte[0];

	public int getResCode() {
		return resCode;
	}

	public void setResCode(int resCode) {
		this.resCode = resCode;
	}

	public String getResMessage() {
		return resMessage;
	}

	public void setResMessage(String resMessage) {
		this.resMessage = resMessage;
	}

	public String getResProtocol() {
		return resProtocol;
	}

	public void setResProtocol(String resProtocol) {
		this.resProtocol = resProtocol;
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

	public String getCIMSupportedOps() {
		return cimSupportedOps;
	}

	public void setCIMSupportedOps(String cimSupportedOps) {
		this.cimSupportedOps = cimSupportedOps;
	}

	public String getCIMValidation() {
		return cimValidation;
	}

	public void setCIMValidation(String cimValidation) {
		this.cimValidation = cimValidation;
	}

	public int getContentLength() {
		return contentLength;
	}

	public void setContentLength(int contentLength) {
		this.contentLength = contentLength;
	}

	public byte[] getResByteArray() {
		return resByteArray;
	}

	/**
	 * Keeps contentLength equal to the body's length; a null array throws NullPointerException
	 * here.
	 */
	public void setResByteArray(byte[] resByteArray) {
		this.resByteArray = resByteArray;
		this.contentLength = resByteArray.length;
	}
}
