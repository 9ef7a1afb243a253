package org.ralraria.wbem.cim;

import java.io.Serializable;

/**
 * A CIM data type (DSP0004). Codes 1 to 14 are the simple types, an array type is its simple
 * type plus 20, 41 is a reference, 43 an array of references, 42 an embedded instance and 44 an
 * embedded class; the embedded objects travel as strings.
 */
public class CIMDataType implements Serializable {
	public static final int NULL = 0;
	public static final int UINT8 = 1;
	public static final int SINT8 = 2;
	public static final int UINT16 = 3;
	public static final int SINT16 = 4;
	public static final int UINT32 = 5;
	public static final int SINT32 = 6;
	public static final int UINT64 = 7;
	public static final int SINT64 = 8;
	public static final int STRING = 9;
	public static final int BOOLEAN = 10;
	public static final int REAL32 = 11;
	public static final int REAL64 = 12;
	public static final int DATETIME = 13;
	public static final int CHAR16 = 14;
	public static final int ARRAY = 20;
	public static final int REFERENCE = 41;
	public static final int OBJECT = 42;
	public static final int REFERENCE_ARRAY = 43;
	public static final int CLASS = 44;

	/**
	 * Indexed by type code. Slot 0 is null, so lookups start at UINT8.
	 */
	private static final String[] names = {null, "uint8", "sint8", "uint16", "sint16", "uint32",
		"sint32", "uint64", "sint64", "string", "boolean", "real32", "real64", "datetime", "char16"};

	/** Java classes of the simple types; uint8 is held in a Short and datetime in a String */
	private static final String[] javaNames = {null, "java.lang.Short", "java.lang.Byte",
		UnsignedInt16.class.getName(), "java.lang.Short", UnsignedInt32.class.getName(),
		"java.lang.Integer", "java.math.BigInteger", "java.lang.Long", "java.lang.String",
		"java.lang.Boolean", "java.lang.Float", "java.lang.Double", "java.lang.String",
		"java.lang.Character"};

	/**
	 * Paired by index with primitiveTypes: byte maps to SINT8, int to SINT32, char to CHAR16 and
	 * so on.
	 */
	private static final String[] primitives = {"byte", "short", "int", "long", "float",
		"double", "boolean", "char"};
	private static final int[] primitiveTypes = {SINT8, SINT16, SINT32, SINT64, REAL32,
		REAL64, BOOLEAN, CHAR16};

	/**
	 * Indexed by code up to CLASS (44). Codes with no type, such as 0, 15 to 20 and 35 to 40, stay
	 * null.
	 */
	private static CIMDataType[] predefined = new CIMDataType[CLASS + 1];

	static {
		for (int i = UINT8; i <= CHAR16; i++) {
			predefined[i] = new CIMDataType(i);
			// Each simple code i also gets its array code i + 20, e.g. uint32 is 5 and its array
			// is 25.
			predefined[i + ARRAY] = new CIMDataType(i + ARRAY);
		}
		predefined[REFERENCE] = new CIMDataType(REFERENCE);
		predefined[OBJECT] = new CIMDataType(OBJECT);
		predefined[REFERENCE_ARRAY] = new CIMDataType(REFERENCE_ARRAY);
		predefined[CLASS] = new CIMDataType(CLASS);
	}

	private int type;
	private int size = -1;
	private String refClassName = null;

	public CIMDataType(int type) {
		this(type, -1);
	}

	/**
	 * @param size the array size, -1 for none
	 */
	public CIMDataType(int type, int size) {
		// Codes outside the valid ranges fail here as ExceptionInInitializerError, not
		// CIMException.
		if (!validType(type))
			throw new ExceptionInInitializerError("Bad data type " + type);
		this.type = type;
		this.size = size;
	}

	/**
	 * A reference to the named class.
	 */
	public CIMDataType(String refClassName) {
		// This constructor skips validType and leaves size at -1.
		this.type = REFERENCE;
		this.refClassName = refClassName;
	}

	private static boolean validType(int type) {
		// Valid codes are 1 to 14, the arrays 21 to 34, and 41 to 44.
		return (type >= UINT8 && type <= CHAR16) || (type > ARRAY + NULL && type <= ARRAY + CHAR16)
			|| (type >= REFERENCE && type <= CLASS);
	}

	public static CIMDataType getPredefinedType(int type) {
		if (type < 0 || type >= predefined.length)
			return null;
		return predefined[type];
	}

	/**
	 * The type named by a CIM type name (uint32, reference, ...) or by the Java class that holds
	 * its values (java.lang.String, int, ...).
	 */
	public static CIMDataType getDataType(String name) throws CIMException {
		if (name != null) {
			// CIM names match ignoring case and are tried before Java names; Java class and
			// primitive names must match exactly.
			for (int i = UINT8; i <= CHAR16; i++)
				if (names[i].equalsIgnoreCase(name))
					return predefined[i];
			if (name.equalsIgnoreCase("reference") || name.equals(CIMObjectPath.class.getName()))
				return predefined[REFERENCE];
			if (name.equals(CIMInstance.class.getName()))
				return predefined[OBJECT];
			if (name.equals(CIMClass.class.getName()))
				return predefined[CLASS];
			for (int i = 0; i < primitives.length; i++)
				if (primitives[i].equals(name))
					return predefined[primitiveTypes[i]];
			int type = findType(name);
			if (type != NULL)
				return predefined[type];
		}
		// A null name also ends here.
		throw new CIMException("CIM_ERR_INVALID_PARAMETER", "Unknown data type " + name);
	}

	private static int findType(String javaName) {
		// Short and String hold more than one CIM type: the signed and the string types win.
		if (javaName.equals("java.lang.Short"))
			return SINT16;
		if (javaName.equals("java.lang.String"))
			return STRING;
		for (int i = UINT8; i <= CHAR16; i++)
			if (javaNames[i].equals(javaName))
				return i;
		return NULL;
	}

	/**
	 * The simple type whose Java class holds this object, 0 when no CIM type fits.
	 */
	public static int findType(Object o) {
		if (o == null)
			return NULL;
		if (o instanceof CIMObjectPath)
			return REFERENCE;
		if (o instanceof CIMInstance)
			return OBJECT;
		if (o instanceof CIMClass)
			return CLASS;
		return findType(o.getClass().getName());
	}

	public static int findArrayType(int simpleType) {
		if (simpleType == REFERENCE)
			return REFERENCE_ARRAY;
		if (simpleType >= UINT8 && simpleType <= CHAR16)
			return simpleType + ARRAY;
		// OBJECT and CLASS have no array code and come back unchanged.
		return simpleType;
	}

	public static int findSimpleType(int arrayType) {
		if (arrayType == REFERENCE_ARRAY)
			return REFERENCE;
		if (arrayType > ARRAY && arrayType <= ARRAY + CHAR16)
			return arrayType - ARRAY;
		// Codes that are not arrays come back unchanged.
		return arrayType;
	}

	/**
	 * The PARAMTYPE text of a type code: the name of its simple type.
	 */
	public static String convertTypeEnumToString(int type) {
		type = findSimpleType(type);
		if (type == REFERENCE)
			return "reference";
		// Embedded instances and classes travel as strings, so they write string.
		if (type == OBJECT || type == CLASS)
			return "string";
		if (type >= UINT8 && type <= CHAR16)
			return names[type];
		// Unknown codes give an empty string.
		return "";
	}

	public int getType() {
		return type;
	}

	public int getSize() {
		return size;
	}

	public boolean isArrayType() {
		return (type > ARRAY && type <= ARRAY + CHAR16) || type == REFERENCE_ARRAY;
	}

	public boolean isReferenceType() {
		return type == REFERENCE || type == REFERENCE_ARRAY;
	}

	public String getRefClassName() {
		return refClassName;
	}

	/**
	 * The TYPE attribute text: the simple type's name.
	 */
	public String toXml() {
		return convertTypeEnumToString(type);
	}

	/**
	 * The type as MOF declares it: the simple type's name, or "Class REF" for a reference.
	 */
	public String toMOF() {
		if (isReferenceType())
			return refClassName + " REF";
		return convertTypeEnumToString(type);
	}

	public String toString() {
		// An array appends [], e.g. uint32[]; a reference array gives Class REF[].
		return toMOF() + (isArrayType() ? "[]" : "");
	}

	public boolean equals(Object o) {
		if (!(o instanceof CIMDataType))
			return false;
		CIMDataType d = (CIMDataType)o;
		// Size is not compared, and reference class names compare ignoring case.
		return d.type == type && (refClassName == null ? d.refClassName == null
			: refClassName.equalsIgnoreCase(d.refClassName));
	}

	public int hashCode() {
		// Equal types share a code, so this hash agrees with equals.
		return type;
	}
}
