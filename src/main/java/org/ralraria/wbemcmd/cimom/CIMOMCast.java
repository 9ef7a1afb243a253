package org.ralraria.wbemcmd.cimom;

import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMValue;

/**
 * Casts values to the type a property, parameter or qualifier declares.
 */
public class CIMOMCast {

	public static CIMValue castDataType(CIMValue value, CIMDataType type) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
