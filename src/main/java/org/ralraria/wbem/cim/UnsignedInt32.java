package org.ralraria.wbem.cim;

/**
 * An unsigned 32 bit integer.  CIM specification specifies several elements
 * which are defined as "uint32".  The "uint32" is anywhere 0 to 4294967295.  In
 * Java there is no such numeric data type.  That's why this class exists.
 */
public class UnsignedInt32 extends Number {

	public static final long MAX_VALUE = 4294967295l;
	public static final long MIN_VALUE = 0;

	private long value;

	public UnsignedInt32(long value) {
		// Keeps the low 32 bits, so -1 becomes 4294967295. The String constructor rejects
		// out-of-range values instead.
		this.value = value & 0xFFFFFFFFl;
	}
	public UnsignedInt32(String value) throws NumberFormatException {
		long l=new Long(value);
		if (l<MIN_VALUE || l>MAX_VALUE)
			  throw new NumberFormatException("Not an unsigned 32 bit integer");
		this.value = l & 0xFFFFFFFFl;
	}
	public String toString() {
		return (""+value);
	}
	public int hashCode() {
		// The top bit is dropped, so 2147483648 and 0 hash alike; equal values still hash equally.
		return ((int)(value & 0x7FFFFFFF));
	}
	public boolean equals(Object o) {
		if(!(o instanceof UnsignedInt32))
			return(false);
		return(((UnsignedInt32)o).value == value);
	}
	public int intValue() {
		// Values above 2147483647 come out negative, so 4294967295 gives -1.
		return ((int)(value & 0xFFFFFFFFl));
	}
	public long longValue() {
		return (value);
	}
	public float floatValue() {
		return (value);
	}
	public double doubleValue() {
		return (value);
	}
	public byte byteValue() {
		return ((byte)(value & 0xFFl));
	}
	public short shortValue() {
		return ((short)(value & 0xFFFFl));
	}
}
