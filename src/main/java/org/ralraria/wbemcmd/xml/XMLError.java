package org.ralraria.wbemcmd.xml;

/**
 * The DSP0200 error codes and the ids of the CIMExceptions that carry them.
 */
public class XMLError {
	public static final int XML_ERR_FAILED = 1;

	/**
	 * Each id's position is its code, so the order must not change; slot 0 stays empty as no code
	 * is 0.
	 */
	private static final String[] ids = {null, "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
		"CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS",
		"CIM_ERR_NOT_FOUND", "CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN",
		"CIM_ERR_CLASS_HAS_INSTANCES", "CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS",
		"CIM_ERR_NO_SUCH_PROPERTY", "CIM_ERR_TYPE_MISMATCH", "CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED",
		"CIM_ERR_INVALID_QUERY", "CIM_ERR_METHOD_NOT_AVAILABLE", "CIM_ERR_METHOD_NOT_FOUND"};

	/**
	 * The code of an error id; an id that is not a DSP0200 name is a general failure.
	 */
	public static int getCode(String id) {
		// Starting at 1 skips the empty slot; a null id matches nothing and gives 1.
		for (int i = 1; i < ids.length; i++)
			if (ids[i].equals(id))
				return i;
		return XML_ERR_FAILED;
	}

	/**
	 * The id of an error code; an unknown code is a general failure.
	 */
	public static String getID(int code) {
		if (code < 1 || code >= ids.length)
			return ids[XML_ERR_FAILED];
		return ids[code];
	}
}
