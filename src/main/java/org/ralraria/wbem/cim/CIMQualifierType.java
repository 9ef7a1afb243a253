package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLCIM;

/**
 * Qualifier types can be viewed as a template used to create qualifiers.
 * As qualifiers are attached to other objects, the qualifier itself is actually
 * a 'qualifier instance' of the qualifier type.
 */
public class CIMQualifierType extends CIMElement implements Serializable {

	/**
	 * scope and flavor stay null until the first add, so getScope() and getFlavor() return null
	 * rather than an empty Vector when nothing was added.
	 */
	Vector scope=null;
	Vector flavor=null;
	CIMValue defaultValue=null;
	CIMDataType dataType;

	/**
	 * Create an empty qualifier type
	 */
	public CIMQualifierType() {
	}
	/**
	 * Create a qualifier type with the given name.
	 *
	 * @param name The name of the qualifier type.
	 */
	public CIMQualifierType(String name) {
		setName(name);
	}  
	/**
	 * Return a the Vector of scopes set for this qualifier type.
	 */
	public Vector getScope() {
		return scope;
	}
	/**
	 * Return the CIMDataType that defines the data type for this qualifier
	 */
	public CIMDataType getType() {
		return(dataType);
	}

	/**
	 * Returns the size defined by the data type of this qualifier.
	 */
	public int getSize(){
		// Needs a data type set first; with none this throws NullPointerException.
		return (dataType.getSize());
	}

	/**
	 * Returns the default value of this qualifier type.
	 */
	public CIMValue getDefaultValue() {
		return defaultValue;
	}   

	/**
	 * Set the type for this Qualifier Type instance.
	 */
	public void setType(CIMDataType dataType) {
		this.dataType = dataType;
	}

	/**
	 * Set the default value for this Qualifier Type instance.
	 */
	public void setDefaultValue(CIMValue defaultValue) {
		this.defaultValue = defaultValue;
	}

	/**
	 * Returns the string representation of a qualifiertype. 
	 */
	public String toString(){
		return( toMOF() );
	}
	/**
	 * Return the CIMQualifierType as a quoted string in MOF format
	 */
	public String toMOF()
	{
		// Needs a data type set. An array type adds its size, so size 3 gives " : <type>[3]".
		String mof=new String().concat(" : ").concat(dataType.toMOF());
		if(dataType.isArrayType())
			mof=mof.concat(new StringBuffer().append("[").append(dataType.getSize()).append("]").toString());
		if(defaultValue != null)
			mof=mof.concat("=").concat(defaultValue.toMOF());
		// An empty scope Vector writes no "scope()" clause at all; entries are comma-separated.
		if (scope!=null && scope.size()>0) {
			String m=mof.concat(",scope(");
			for (int i=0;i<scope.size();i++) {
				if(i>0)
					m=m.concat(",");
				m=m.concat(((CIMScope)scope.elementAt(i)).toMOF());
			}
			mof=m.concat(")");
		}
		if (flavor!=null && flavor.size()>0) {
			mof=mof.concat(",flavor(");
			for (int i=0;i<flavor.size();i++) {
				if(i>0)
					mof=mof.concat(",");
				mof=mof.concat(((CIMFlavor)flavor.elementAt(i)).toMOF());
			}
			mof=mof.concat(")");
		}
		// Every declaration ends with ";\n", with or without a default, scope or flavor.
		mof=mof.concat(";\n");
		return (mof);
	}       
	/**
	 * Add a valid scope for a PropertyType.
	 */
	public void addScope(CIMScope scope) {
		if(null == this.scope)
			this.scope = new Vector();
		// No duplicate check here, unlike addFlavor, so the same scope added twice appears twice
		// in the MOF list.
		this.scope.addElement(scope);
	}

	/**
	 * Check if a CIM scope has aldready been associated with this qualifier type.
	 */
	public boolean hasScope(CIMScope scope) {
		if(null != this.scope) {
			int size = this.scope.size();
			for(int i = 0; i<size; i++) {
				// Matches by scope code, not identity, so any CIMScope with the same code counts.
				// The argument must not be null.
				if( ((CIMScope)this.scope.elementAt(i)).getScope() == scope.getScope())
					return true;
			}
			return false;
		} else
			return false;
	}
	/**
	 * Return true if this flavor is associated with the qualifier type
	 */
	public boolean hasFlavor(CIMFlavor flavor) {
		if(this.flavor != null) {
			int size = this.flavor.size();
			for (int i=0;i<size;i++) {
				// Matches by flavor code; the argument must not be null.
				if(((CIMFlavor)this.flavor.elementAt(i)).getFlavor() == flavor.getFlavor()) {
					return(true);
				}
			}
		} else
			return(false);
		return(false);
	}
	/**
	 * Add a flavor to a qualifier type.  Once set, a flavor cannot
	 * be reset.
	 */
	public void addFlavor(CIMFlavor flavor) {
		if(this.flavor != null) {
			int size = this.flavor.size();
			for (int i=0;i<size;i++) {
				// A flavor whose code is already present is ignored, so the first instance added
				// is the one kept.
				if(((CIMFlavor)this.flavor.elementAt(i)).getFlavor() == flavor.getFlavor())
					return;
			}
		} else
			this.flavor = new Vector();
		this.flavor.addElement(flavor);
	}
	/**
	 * Get the current flavor set for this qualifier type
	 */
	public Vector getFlavor() {
		return(flavor);
	}
	/**
	 * Return true if this PropertyType has a default value
	 */
	public boolean hasDefaultValue() {
		return(defaultValue != null);
	}
	/**
	 * Return true if this PropertyType is an array
	 */
	public boolean isArrayValue() {
		// Decided by the default value, not by dataType: without a default this is false even for
		// an array type.
		if(defaultValue != null)
			return(defaultValue.isArrayValue());
		return(false);
	}
	/**
	 * Return a clone of this PropertyType
	 */
	public Object clone() {
		// The scope and flavor Vectors are new, but their elements, the data type and the
		// default's value object are shared with this instance.
		CIMQualifierType qualifierType = new CIMQualifierType();
		qualifierType.setName(getName());
		if(scope != null) {
			qualifierType.scope = new Vector();
			int size = scope.size();
			for (int i=0;i<size;i++) {
				qualifierType.scope.addElement(scope.elementAt(i));
			}
		}
		if(flavor != null) {
			qualifierType.flavor = new Vector();
			int size = flavor.size();
			for(int i=0;i<size;i++)
				qualifierType.flavor.addElement(flavor.elementAt(i));
		}
		if(defaultValue != null)
			qualifierType.defaultValue = new CIMValue(defaultValue.getValue(),defaultValue.getType());
		qualifierType.dataType=dataType;
		return(qualifierType);
	}
	/**
	 * Return this qualifier as XML string
	 */
	public String toXml() throws MalformedURLException
	{
		// Name and data type are required; both failures are reported as MalformedURLException.
		String name=getName();
		if(name == null)
			throw new MalformedURLException("qualifier must have name");
		if(dataType == null)
			throw new MalformedURLException("QualifierType ("+name+") does not have a type set");
		StringBuffer xml=new StringBuffer("<QUALIFIER.DECLARATION NAME=\""+name+"\" " +
										  "TYPE=\""+dataType.toXml()+"\" ");
		if(dataType.isArrayType())
			xml=xml.append("ISARRAY=\"true\" ");
		else
			xml=xml.append("ISARRAY=\"false\" ");
		// Flavor attributes are written only as exceptions: DisableOverride is written as "false"
		// only when it is present and EnableOverride is absent, and Restricted likewise when
		// ToSubclass is absent.
		if(!hasFlavor(CIMFlavor.getFlavor(CIMFlavor.ENABLEOVERRIDE))) {
			if(hasFlavor(CIMFlavor.getFlavor(CIMFlavor.DISABLEOVERRIDE)))
				xml=xml.append(CIMFlavor.getFlavor(CIMFlavor.DISABLEOVERRIDE).toXml()+"=\"false\" ");
		}
		if(!hasFlavor(CIMFlavor.getFlavor(CIMFlavor.TOSUBCLASS))) {
			if(hasFlavor(CIMFlavor.getFlavor(CIMFlavor.RESTRICTED)))
				xml=xml.append(CIMFlavor.getFlavor(CIMFlavor.RESTRICTED).toXml()+"=\"false\" ");
		}
		// Translatable is written as "true" whenever it is present.
		if(hasFlavor(CIMFlavor.getFlavor(CIMFlavor.TRANSLATE))) {
			xml=xml.append(CIMFlavor.getFlavor(CIMFlavor.TRANSLATE).toXml()+"=\"true\" ");
		}
		xml=xml.append("><SCOPE ");
		// process valid scopes for this qualifier
		boolean validScope=false;
		// ANY sets every scope attribute below. SCHEMA is never written, so a type whose only
		// scope is SCHEMA fails the check after these tests.
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) || 
		   hasScope(CIMScope.getScope(CIMScope.CLASS))) {
			xml=xml.append("CLASS=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.INSTANCE))) {
			xml=xml.append("INSTANCE=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.ASSOCIATION))) {
			xml=xml.append("ASSOCIATION=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.REFERENCE))) {
			xml=xml.append("REFERENCE=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.PROPERTY))) {
			xml=xml.append("PROPERTY=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.METHOD))) {
			xml=xml.append("METHOD=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.PARAMETER))) {
			xml=xml.append("PARAMETER=\"true\" ");
			validScope=true;
		}
		if(hasScope(CIMScope.getScope(CIMScope.ANY)) ||
		   hasScope(CIMScope.getScope(CIMScope.INDICATION))) {
			xml=xml.append("INDICATION=\"true\" ");
			validScope=true;
		}
		// At least one written scope is required.
		if(!validScope)
			throw new MalformedURLException("No scope set on qualifier type("+getName()+")");
		xml=xml.append("></SCOPE>");
		// Without a default value no VALUE element is written.
		if(defaultValue != null) {
			if(dataType.isArrayType()) {
				// An array type's default must hold a Vector, or this cast fails; each element is
				// escaped from its toString().
				Vector list=(Vector)defaultValue.getValue();
				xml=xml.append("<VALUE.ARRAY>");
				for(int i=0; i< list.size(); i++) {
					xml=xml.append("<VALUE>"+XMLCIM.xmlCIMEscape.XMLEscape(list.elementAt(i).toString())+"</VALUE>");
				}
				xml=xml.append("</VALUE.ARRAY>");
			} else
				xml=xml.append("<VALUE>"+XMLCIM.xmlCIMEscape.XMLEscape(defaultValue.toString())+"</VALUE>");
		}
		xml=xml.append("</QUALIFIER.DECLARATION>");
		return(xml.toString());
	}
}
