package org.ralraria.wbem.cim;

/**
 * A CIM error. The id is the DSP0200 name of the error, such as CIM_ERR_NOT_FOUND; the
 * parameters describe the case.
 */
public class CIMException extends Exception {

	private String id;
	private Object[] params;

	public CIMException(String id) {
		this(id, new Object[0]);
	}

	public CIMException(String id, Object param) {
		this(id, new Object[] {param});
	}

	public CIMException(String id, Object param1, Object param2) {
		this(id, new Object[] {param1, param2});
	}

	private CIMException(String id, Object[] params) {
		super(id);
		this.id = id;
		this.params = params;
	}

	public String getID() {
		return id;
	}

	public String getMessage() {
		// valueOf keeps a null id from failing; it prints as null.
		StringBuffer sb = new StringBuffer(String.valueOf(id));
		// With no parameters the message is the id alone; otherwise it reads like
		// CIM_ERR_NOT_FOUND: a, b.
		for (int i = 0; i < params.length; i++)
			sb.append(i == 0 ? ": " : ", ").append(params[i]);
		return sb.toString();
	}
}
