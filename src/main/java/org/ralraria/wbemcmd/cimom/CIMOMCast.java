package org.ralraria.wbemcmd.cimom;

import java.math.BigInteger;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMDataType;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.cim.UnsignedInt16;
import org.ralraria.wbem.cim.UnsignedInt32;

/**
 * Casts values to the type a property, parameter or qualifier declares.
 */
public class CIMOMCast {

	/**
	 * The value in the Java class of the declared type: texts (and other values, by their
	 * toString) are converted, arrays element by element; references stay CIMObjectPath and take
	 * the declared type; embedded instances and classes pass through.
	 * @throws CIMException CIM_ERR_TYPE_MISMATCH when the value does not convert
	 */
	public static CIMValue castDataType(CIMValue value, CIMDataType type) throws CIMException {
		if (value == null)
			return null;
		Object o = value.getValue();
		// Returns the same object when there is no declared type, the value is null, or the type
		// already matches.
		if (type == null || o == null || type.equals(value.getType()))
			return value;
		int t = type.getType();
		CIMDataType valueType = value.getType();
		// Embedded objects and classes are never converted, whichever side holds them.
		if (t == CIMDataType.OBJECT || t == CIMDataType.CLASS || valueType.getType() == CIMDataType.OBJECT
				|| valueType.getType() == CIMDataType.CLASS)
			return value;
		// A Vector given for a scalar type, or a scalar for an array type, is a mismatch.
		if (type.isArrayType() != (o instanceof Vector))
			throw mismatch(o, type);
		if (type.isReferenceType()) {
			// Elements of a reference array are not checked to be CIMObjectPath.
			if (type.isArrayType())
				return new CIMValue((Vector)o, type);
			if (!(o instanceof CIMObjectPath))
				throw mismatch(o, type);
			return new CIMValue(o, type);
		}
		if (type.isArrayType()) {
			Vector v = (Vector)o;
			Vector cast = new Vector();
			int simple = CIMDataType.findSimpleType(t);
			for (int i = 0; i < v.size(); i++)
				cast.addElement(v.elementAt(i) == null ? null : cast(v.elementAt(i), simple));
			return new CIMValue(cast, new CIMDataType(t, cast.size()));
		}
		return new CIMValue(cast(o, t), type);
	}

	/** one value in the Java class of a simple type */
	private static Object cast(Object o, int type) throws CIMException {
		// Numbers and booleans are parsed from the trimmed text. STRING, DATETIME and CHAR16 use
		// the untrimmed text, so CHAR16 of " x" is a space.
		String s = o.toString();
		String text = s.trim();
		try {
			switch (type) {
			case CIMDataType.UINT8:
				// UINT8 is held as Short because Byte cannot hold 128..255. "256" and "-1" are
				// refused.
				Short u8 = Short.valueOf(text);
				if (u8.shortValue() < 0 || u8.shortValue() > 255)
					throw new NumberFormatException("Not an unsigned 8 bit integer");
				return u8;
			case CIMDataType.SINT8:
				return Byte.valueOf(text);
			case CIMDataType.UINT16:
				return new UnsignedInt16(text);
			case CIMDataType.SINT16:
				return Short.valueOf(text);
			case CIMDataType.UINT32:
				return new UnsignedInt32(text);
			case CIMDataType.SINT32:
				return Integer.valueOf(text);
			case CIMDataType.UINT64:
				BigInteger u64 = new BigInteger(text);
				// bitLength bounds the value: 2^64-1 has 64 bits and passes, 2^64 has 65 and is
				// refused.
				if (u64.signum() < 0 || u64.bitLength() > 64)
					throw new NumberFormatException("Not an unsigned 64 bit integer");
				return u64;
			case CIMDataType.SINT64:
				return Long.valueOf(text);
			case CIMDataType.REAL32:
				return Float.valueOf(text);
			case CIMDataType.REAL64:
				return Double.valueOf(text);
			case CIMDataType.BOOLEAN:
				if (text.equalsIgnoreCase("true") || text.equalsIgnoreCase("false"))
					return Boolean.valueOf(text);
				break;
			case CIMDataType.CHAR16:
				if (s.length() > 0)
					return Character.valueOf(s.charAt(0));
				break;
			case CIMDataType.STRING:
			case CIMDataType.DATETIME:
				return s;
			}
		} catch (NumberFormatException e) {
		}
		// Reached on a parse failure, a break, or a type the switch does not list; each gives
		// TYPE_MISMATCH.
		throw mismatch(o, CIMDataType.getPredefinedType(type));
	}

	private static CIMException mismatch(Object o, CIMDataType type) {
		return new CIMException("CIM_ERR_TYPE_MISMATCH", o, type);
	}
}
