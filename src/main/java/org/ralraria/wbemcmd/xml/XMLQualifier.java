package org.ralraria.wbemcmd.xml;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMQualifierType;

/**
 * Base of the qualifier declaration operations.
 */
public abstract class XMLQualifier extends XMLClass {

	public static final String XMLP_QUALIFIERNAME = "QualifierName";

	/** the QualifierName parameter of a call */
	public static String getQualifierName(XMLNode call) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}

	/**
	 * Reads a QUALIFIER.DECLARATION into the qualifier type.
	 * @return the next sibling
	 */
	public static XMLNode processQualifierDecl(XMLNode node, CIMQualifierType qualifierType) throws CIMException {
		throw new UnsupportedOperationException("not written yet");
	}
}
