package org.ralraria.wbemstubs;

import java.util.Vector;

import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt32;
import org.ralraria.wbemcfg.GlobalConfig;
import org.ralraria.wbemcmd.cimom.MethodProvider;

/**
 * A stand-in for a user's instrumentation, named by a class's Provider qualifier. Its one
 * method, uint32 Add([IN] uint32 a, [IN] uint32 b, [OUT] uint32 Product), returns a + b and
 * gives a * b as Product. The arguments are CIMValues in declaration order, or CIMProperties
 * named after the parameters when GlobalConfig.callMethodsWithValues is false.
 */
public class CalculatorProvider implements MethodProvider {

	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException {
		if (!methodName.equalsIgnoreCase("Add"))
			throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", methodName);
		long a = argument(inArgs, 0, "a");
		long b = argument(inArgs, 1, "b");
		CIMValue product = new CIMValue(new UnsignedInt32(a * b), new CIMDataType(CIMDataType.UINT32));
		outArgs.addElement(GlobalConfig.callMethodsWithValues ? (Object)product : new CIMProperty("Product", product));
		return new CIMValue(new UnsignedInt32(a + b), new CIMDataType(CIMDataType.UINT32));
	}

	/** the IN value at that position, or of that name when the arguments are properties */
	private static long argument(Vector inArgs, int position, String name) throws CIMException {
		CIMValue value = null;
		if (GlobalConfig.callMethodsWithValues) {
			if (position < inArgs.size())
				value = (CIMValue)inArgs.elementAt(position);
		}
		else {
			for (int i = 0; i < inArgs.size(); i++) {
				CIMProperty p = (CIMProperty)inArgs.elementAt(i);
				if (p.getName().equalsIgnoreCase(name))
					value = p.getValue();
			}
		}
		if (value == null || value.getValue() == null)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No value for " + name);
		return Long.parseLong(value.getValue().toString());
	}
}
