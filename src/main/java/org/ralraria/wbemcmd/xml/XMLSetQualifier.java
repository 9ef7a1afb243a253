/*
 * Carries the SetQualifier operation both ways. On the server, execute takes the
 * QualifierDeclaration parameter, reads it with processQualifierDecl and stores it through the
 * handle's createQualifierType under the qualifier's own name. On the client, setQualifier writes
 * a CIMQualifierType as that parameter and sends it through XMLOperationGeneric.intrinsicMethod.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.client.CIMOMHandle;

/**
 * The SetQualifier operation: creates or replaces a qualifier declaration.
 */
public class XMLSetQualifier extends XMLQualifier {

	/**
	 * Used both as the output's method and as the IMETHODCALL NAME.
	 */
	static String commandName = "SetQualifier";
	static String XMLP_QUALIFIERDECLARATION = "QualifierDeclaration";

	/** Server side: reads the QUALIFIER.DECLARATION of the QualifierDeclaration parameter. */
	public void execute(HTTPWriter writer, XMLNode call, CIMObjectPath qualifierPath,
			CIMOMHandle handle) throws CIMException, MalformedURLException {
		XMLNode decl = call.findElementAndParameter(XMLP_QUALIFIERDECLARATION);
		// A missing parameter stops the call before anything is stored.
		if (decl == null)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Could not find "
					+ XMLP_QUALIFIERDECLARATION);

		CIMQualifierType qualifierType = new CIMQualifierType();
		processQualifierDecl(decl, qualifierType);

		// The declaration's NAME decides the object name, overwriting whatever the caller's path
		// held; the path is changed in place.
		qualifierPath.setObjectName(qualifierType.getName());
		handle.createQualifierType(qualifierPath, qualifierType);
	}

	/** Client side: sends the declaration; the reply is not used. */
	public static void setQualifier(HTTPOutput out, CIMObjectPath qualifierPath,
			CIMQualifierType qualifierType) throws CIMException {
		String decl;

		out.setMethod(commandName);

		try {
			decl = qualifierType.toXml();
		} catch (MalformedURLException e) {
			throw new CIMException("CIM_ERR_FAILED", e);
		}

		// The parameter goes as ready-made text after the namespace path; the returned node is
		// dropped.
		XMLOperationGeneric.intrinsicMethod(out, qualifierPath, commandName,
				"<IPARAMVALUE NAME=\"" + XMLP_QUALIFIERDECLARATION + "\">" + decl + "</IPARAMVALUE>");
	}
}
