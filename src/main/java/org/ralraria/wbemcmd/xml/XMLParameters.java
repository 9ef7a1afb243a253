/*
 * Constant names that the CIM-XML readers and writers share, so every lookup spells an attribute
 * or parameter the same way; the upper-case group names attributes inside the markup, and the
 * mixed-case XMLP_ group names the parameters of intrinsic calls.
 */
package org.ralraria.wbemcmd.xml;

/**
 * Attribute names of the CIM-XML elements (DSP0201) and parameter names of the CIM operations
 * (DSP0200).
 */
public class XMLParameters {
	/**
	 * XMLQualifier.processQualifierDecl reads NAME, TYPE, ARRAYSIZE and the three flavor
	 * attributes of a QUALIFIER.DECLARATION through these, so renaming one changes what a
	 * declaration must carry.
	 */
	public static final String paramName = "NAME";
	public static final String paramTypeAssign = "TYPE";
	public static final String paramClassOrigin = "CLASSORIGIN";
	public static final String paramPropagated = "PROPAGATED";
	public static final String paramReferenceClass = "REFERENCECLASS";
	public static final String paramArraySize = "ARRAYSIZE";
	public static final String paramOverridable = "OVERRIDABLE";
	public static final String paramToSubClass = "TOSUBCLASS";
	public static final String paramToInstance = "TOINSTANCE";
	public static final String paramTranslatable = "TRANSLATABLE";

	/**
	 * These match the NAME of an IPARAMVALUE rather than an XML attribute, and keep the case used
	 * in the operation signatures.
	 */
	public static final String XMLP_CLASSNAME = "ClassName";
	public static final String XMLP_DEEP = "DeepInheritance";
	public static final String XMLP_LOCAL = "LocalOnly";
	public static final String XMLP_QUAL = "IncludeQualifiers";
	public static final String XMLP_ORIGIN = "IncludeClassOrigin";
	public static final String XMLP_PROPERTYLIST = "PropertyList";
	public static final String XMLP_INSTANCENAME = "InstanceName";
	public static final String XMLP_MODIFIED_CLASS = "ModifiedClass";
	public static final String XMLP_NewValue = "NewValue";
	public static final String XMLP_OBJECTNAME = "ObjectName";
	public static final String XMLP_PROPERTYNAME = "PropertyName";
	public static final String XMLP_QUERY = "Query";
	public static final String XMLP_QUERYLANGUAGE = "QueryLanguage";
	public static final String XMLP_RESULTCLASS = "ResultClass";
	public static final String XMLP_RESULTROLE = "ResultRole";
	public static final String XMLP_ROLE = "Role";
}
