package org.ralraria.wbemcmd.cimom;

import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMValue;

/**
 * The instrumentation of a class's extrinsic methods. The class's Provider qualifier names the
 * Java class; the CIMOM creates it with its no-argument constructor.
 */
public interface MethodProvider {

	/**
	 * @param path the class or instance the method is invoked on
	 * @param inArgs the IN parameter values, in declaration order
	 * @param outArgs receives the OUT parameter values, in declaration order
	 * @return the method's return value
	 */
	CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException;
}
