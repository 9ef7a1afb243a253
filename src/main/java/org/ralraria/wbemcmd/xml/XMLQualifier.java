/*
 * Reads qualifier declarations for the qualifier operations. getQualifierName pulls the
 * QualifierName parameter out of a call, and processQualifierDecl fills a CIMQualifierType from a
 * QUALIFIER.DECLARATION element: name, type, flavors, scopes and default value, in that order. It
 * returns the element's next sibling, so a caller can walk a run of declarations until null.
 * Subclasses such as XMLSetQualifier use it on the elements of a parsed request.
 */
package org.ralraria.wbemcmd.xml;

import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMFlavor;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMScope;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbemcmd.cimom.CIMOMCast;

/**
 * Base of the qualifier declaration operations.
 */
public abstract class XMLQualifier extends XMLClass {

	/**
	 * The lookup also finds a parameter written as qualifiername, as ModelTest shows.
	 */
	public static final String XMLP_QUALIFIERNAME = "QualifierName";

	/** the SCOPE attributes, in the order CIMQualifierType writes them, and their scopes */
	private static final String[] scopeNames = {"CLASS", "INSTANCE", "ASSOCIATION", "REFERENCE",
		"PROPERTY", "METHOD", "PARAMETER", "INDICATION"};
	/**
	 * scopes[i] is the scope for scopeNames[i]; both loops index the two arrays together, so they
	 * must keep the same length and order.
	 */
	private static final int[] scopes = {CIMScope.CLASS, CIMScope.INSTANCE, CIMScope.ASSOCIATION,
		CIMScope.REFERENCE, CIMScope.PROPERTY, CIMScope.METHOD, CIMScope.PARAMETER, CIMScope.INDICATION};

	/** the QualifierName parameter of a call */
	public static String getQualifierName(XMLNode call) throws CIMException {
		// The null default turns an absent parameter into null, which becomes
		// CIM_ERR_INVALID_PARAMETER below.
		String name = call.extractParameterValue(XMLP_QUALIFIERNAME, (String)null);
		if (name == null)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No " + XMLP_QUALIFIERNAME);
		return name;
	}

	/**
	 * Reads a QUALIFIER.DECLARATION into the qualifier type. Missing flavor attributes count as
	 * OVERRIDABLE and TOSUBCLASS, not TRANSLATABLE; a SCOPE with every scope set reads as ANY;
	 * the default value is cast to the declared type.
	 * @return the next sibling
	 */
	public static XMLNode processQualifierDecl(XMLNode node, CIMQualifierType qualifierType) throws CIMException {
		node.mustElement(XMLNode.XML_ELEMENT_QUALIFIER_DECLARATION);
		// qualifierType is filled in place, so if a later step throws, it keeps the name and
		// whatever was set before.
		qualifierType.setName(node.mustGetAttribute(XMLParameters.paramName));
		CIMDataType type = CIMDataType.getDataType(node.mustGetAttribute(XMLParameters.paramTypeAssign));
		// Anything but a case-insensitive true, including no ISARRAY, gives a scalar; an array
		// without ARRAYSIZE gets size -1, while ISARRAY true with ARRAYSIZE 2 on uint16 becomes
		// uint16[2] in MOF.
		if ("true".equalsIgnoreCase(node.getAttribute("ISARRAY"))) {
			String size = node.getAttribute(XMLParameters.paramArraySize);
			type = new CIMDataType(CIMDataType.findArrayType(type.getType()),
				size == null ? -1 : Integer.parseInt(size));
		}
		qualifierType.setType(type);

		// Only a present value other than true turns a flavor off: OVERRIDABLE false gives
		// DISABLEOVERRIDE and TOSUBCLASS false gives RESTRICTED.
		String overridable = node.getAttribute(XMLParameters.paramOverridable);
		String toSubClass = node.getAttribute(XMLParameters.paramToSubClass);
		qualifierType.addFlavor(CIMFlavor.getFlavor(overridable == null || overridable.equalsIgnoreCase("true")
			? CIMFlavor.ENABLEOVERRIDE : CIMFlavor.DISABLEOVERRIDE));
		qualifierType.addFlavor(CIMFlavor.getFlavor(toSubClass == null || toSubClass.equalsIgnoreCase("true")
			? CIMFlavor.TOSUBCLASS : CIMFlavor.RESTRICTED));
		if ("true".equalsIgnoreCase(node.getAttribute(XMLParameters.paramTranslatable)))
			qualifierType.addFlavor(CIMFlavor.getFlavor(CIMFlavor.TRANSLATE));

		XMLNode child = node.getChild();
		XMLNode scope = child == null ? null : child.findElement(XMLNode.XML_ELEMENT_SCOPE);
		if (scope != null) {
			// all starts true and is AND-ed over the eight attributes, so one missing gives single
			// scopes; with all eight true only ANY is added, as the Key declaration in ModelTest
			// shows.
			boolean all = true;
			for (int i = 0; i < scopes.length; i++)
				all &= "true".equalsIgnoreCase(scope.getAttribute(scopeNames[i]));
			for (int i = 0; i < scopes.length; i++)
				if (!all && "true".equalsIgnoreCase(scope.getAttribute(scopeNames[i])))
					qualifierType.addScope(CIMScope.getScope(scopes[i]));
			if (all)
				qualifierType.addScope(CIMScope.getScope(CIMScope.ANY));
		}

		// VALUE.ARRAY is tried before VALUE; the text is cast to the declared type, so 200 under
		// sint8 throws CIM_ERR_TYPE_MISMATCH.
		XMLNode value = child == null ? null : child.findElement(XMLNode.XML_ELEMENT_VALUE_ARRAY);
		if (value == null && child != null)
			value = child.findElement(XMLNode.XML_ELEMENT_VALUE);
		if (value != null)
			qualifierType.setDefaultValue(CIMOMCast.castDataType(new CIMValue(value), type));
		// After the last declaration in a group this is null, as ModelTest checks.
		return node.getNext();
	}
}
