package org.ralraria.wbemcmd.xml;

/** The Param class is used to carry parameter names and values
    An array of parameters is submitted as input to a method invocation in 
    the IMETHODCALL and METHODCALL procedures.

    Only the Java package can create this
*/

class Param {
String argName;
String argValue;
/**
 * VALUENOTSET makes getArgValue wrap the value in VALUE tags, and VALUESET returns it as is.
 */
int argMode;

final static int VALUENOTSET=0;
final static int VALUESET=1;

Param(String aName, int mode, String aValue) {
	argName = aName;
	argValue = aValue;
	argMode = mode;
}

Param(String aName, String aValue) {
	argName = aName;
	argValue = aValue;
	argMode = VALUENOTSET;
	}

/**
 * Boolean values are sent as the strings TRUE or FALSE.
 */
Param(String aName, boolean aValue) {
	argName=aName;
	if (aValue)
	argValue = "TRUE";
	else
	argValue = "FALSE";
	argMode = VALUENOTSET;
	}



String getArgName() {
	return argName;
}
String getArgValue() {
	if (argValue != null) {
	if (argMode == VALUENOTSET)
	return "<VALUE>" + argValue + "</VALUE>";
	else 
	return argValue;
	}
	// A null value yields an empty string rather than a VALUE element.
	return "";
	}


}
