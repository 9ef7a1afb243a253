/*
 * Wraps one CIM scope code from SCHEMA (1) to ANY (10), checked when constructed. A static table
 * holds one shared instance per code, handed out by getScope(int). Equality and hashing use only
 * the code, so two separate instances with the same code match, as the scope and flavor lookups
 * expect.
 */
package org.ralraria.wbem.cim;

import java.io.Serializable;

/**
 * CIM Scope
 */
public class CIMScope implements Serializable {
	/**
	 * The field's start value; validScope rejects it, so a constructed object never keeps it.
	 */
	private static final int BAD=0;
	public static final int SCHEMA=1;
	public static final int CLASS=2;
	public static final int ASSOCIATION=3;
	public static final int INDICATION=4;
	public static final int PROPERTY=5;
	public static final int REFERENCE=6;
	public static final int METHOD=7;
	public static final int PARAMETER=8;
	public static final int INSTANCE=9;
	public static final int ANY=10;

	/**
	 * Eleven slots but only ten are filled, at index code minus one (CLASS, 2, sits at index 1),
	 * so the last slot stays null.
	 */
	private static CIMScope predefined[] = new CIMScope[11];

	static {
		int n=0;
		predefined[n++] = new CIMScope(SCHEMA);
		predefined[n++] = new CIMScope(CLASS);
		predefined[n++] = new CIMScope(ASSOCIATION);
		predefined[n++] = new CIMScope(INDICATION);
		predefined[n++] = new CIMScope(PROPERTY);
		predefined[n++] = new CIMScope(REFERENCE);
		predefined[n++] = new CIMScope(METHOD);
		predefined[n++] = new CIMScope(PARAMETER);
		predefined[n++] = new CIMScope(INSTANCE);
		predefined[n++] = new CIMScope(ANY);
	}

	private boolean validScope(int scope) {
		return(scope >= SCHEMA && scope <= ANY);
	}

	private int scope=BAD;

	/**
	 * Create a new instance of CIMScope 
	 */
	public CIMScope(int scope) {
		// Codes outside 1..10, such as 0 or 11, throw here.
		if(!validScope(scope))
			throw new ExceptionInInitializerError("Bad scope "+scope);
		this.scope=scope;
	}
	/**
	 * Return a CIMScope object for the specified scope value
	 */
	public static CIMScope getScope(int scope) {
		// Linear search that skips the empty slot; an unknown code such as 0 or 11 yields null
		// rather than an exception.
		for(int i=0; i<predefined.length; i++)
			if(predefined[i] != null && predefined[i].scope == scope)
				return(predefined[i]);
		return(null);
	}
	/**
	 * Return the scope value for this object instance
	 */
	public int getScope() {
		return(scope);
	}
	/**
	 * Compare another CIMScope object for equality
	 */
	public boolean equals(Object object) {
		if(!(object instanceof CIMScope))
			return(false);
		return(((CIMScope)object).scope == scope);
	}

	/** the scope code, so that equal scopes hash alike */
	public int hashCode() {
		return(scope);
	}
	
	/**
	 * Return the CIMScope as a <code>String</code> for MOF.
	 */
	public String toString() {
		return(toMOF());
	}
	public String toMOF() {
		if(scope == SCHEMA)
			return("SCHEMA");
		else if(scope == CLASS)
			return("CLASS");
		else if(scope == ASSOCIATION)
			return("ASSOCIATION");
		else if(scope == INDICATION)
			return("INDICATION");
		else if(scope == PROPERTY)
			return("PROPERTY");
		else if(scope == REFERENCE)
			return("REFERENCE");
		else if(scope == METHOD)
			return("METHOD");
		else if(scope == PARAMETER)
			return("PARAMETER");
		else if(scope == ANY)
			return("ANY");
		else if(scope == INSTANCE)
			return("INSTANCE");
		else
			return("BAD SCOPE");
	}
}
