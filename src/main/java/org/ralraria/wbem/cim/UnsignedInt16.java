package org.ralraria.wbem.cim;

/**
 * An unsigned 16 bit integer.  CIM specification specifies several elements
 * which are defined as "uint16".  The "uint16" is anywhere 0 to 65535.  In
 * Java there is no such numeric data type.  That's why this class exists.
 */
public class UnsignedInt16 extends Number {

	public static final int MAX_VALUE = 65535;
	public static final int MIN_VALUE = 0;

	private int value;

	public UnsignedInt16(int value) {
		// Keeps the low 16 bits, so 65536 becomes 0 and -1 becomes 65535. The String constructor
		// rejects such values instead.
		this.value = value & 0xffff;
	}
	public UnsignedInt16(String value) throws NumberFormatException {
		// Text that is not a number throws NumberFormatException while parsing.
		int i=new Integer(value);
		if (i<MIN_VALUE || i>MAX_VALUE)
			  throw new NumberFormatException("Not an unsigned 16 bit integer");
		this.value = i & 0xffff;
	}
	public String toString() {
		return (""+value);
	}
	public int hashCode() {
		return (value & 0xFFFF);
	}
	public boolean equals(Object o) {
		if(!(o instanceof UnsignedInt16))
			return(false);
		return(((UnsignedInt16)o).value == value);
	}
	public int intValue() {
		return (value & 0xFFFF);
	}
	public long longValue() {
		return (value & 0xFFFFl);
	}
	public float floatValue() {
		return (value);
	}
	public double doubleValue() {
		return (value);
	}
	public byte byteValue() {
		// byteValue keeps the low 8 bits. shortValue turns values above 32767 negative, so 65535
		// gives -1.
		return ((byte)(value & 0xff));
	}
	public short shortValue() {
		return ((short)(value & 0xFFFF));
	}
}
