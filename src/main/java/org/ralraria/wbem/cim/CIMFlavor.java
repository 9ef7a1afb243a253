package org.ralraria.wbem.cim;

import java.io.Serializable;

/**
 * The flavor of a qualifier (DSP0004): how it is overridden, propagated and translated.
 */
public class CIMFlavor implements Serializable {
	public static final int ENABLEOVERRIDE = 1;
	public static final int DISABLEOVERRIDE = 2;
	public static final int RESTRICTED = 3;
	public static final int TOSUBCLASS = 4;
	public static final int TRANSLATE = 5;

	private static final String[] mof = {null, "EnableOverride", "DisableOverride", "Restricted",
		"ToSubclass", "Translatable"};
	/**
	 * Each pair of opposite flavors shares one attribute name: EnableOverride and DisableOverride
	 * both give OVERRIDABLE, and Restricted and ToSubclass both give TOSUBCLASS.
	 */
	private static final String[] xml = {null, "OVERRIDABLE", "OVERRIDABLE", "TOSUBCLASS",
		"TOSUBCLASS", "TRANSLATABLE"};

	/**
	 * Index 0 stays empty; codes 1 to 5 map to shared instances.
	 */
	private static CIMFlavor[] predefined = new CIMFlavor[mof.length];

	static {
		for (int i = ENABLEOVERRIDE; i <= TRANSLATE; i++)
			predefined[i] = new CIMFlavor(i);
	}

	private int flavor;

	public CIMFlavor(int flavor) {
		// Out-of-range codes fail here as ExceptionInInitializerError, while getFlavor returns
		// null for them instead.
		if (flavor < ENABLEOVERRIDE || flavor > TRANSLATE)
			throw new ExceptionInInitializerError("Bad flavor " + flavor);
		this.flavor = flavor;
	}

	/**
	 * Return the shared instance for a flavor code, or null for an unknown code.
	 */
	public static CIMFlavor getFlavor(int flavor) {
		if (flavor < ENABLEOVERRIDE || flavor > TRANSLATE)
			return null;
		return predefined[flavor];
	}

	public int getFlavor() {
		return flavor;
	}

	public boolean equals(Object o) {
		return (o instanceof CIMFlavor) && ((CIMFlavor)o).flavor == flavor;
	}

	public int hashCode() {
		return flavor;
	}

	public String toMOF() {
		return mof[flavor];
	}

	/**
	 * The QUALIFIER attribute that carries this flavor.
	 */
	public String toXml() {
		return xml[flavor];
	}

	public String toString() {
		return toMOF();
	}
}
