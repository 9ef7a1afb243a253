package org.ralraria.wbem.cim;

/**
 * A CIM error raised while checking an instance.
 */
public class CIMInstanceException extends CIMException {

	public CIMInstanceException(String id, String param) {
		// Always exactly one parameter, so getMessage reads as id: param.
		super(id, param);
	}
}
