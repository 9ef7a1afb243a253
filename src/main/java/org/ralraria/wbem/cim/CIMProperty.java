/*
 * Models one CIM property: its name, data type, optional value, qualifier list, origin class,
 * override name and propagated flag. The Node constructor reads a PROPERTY, PROPERTY.ARRAY or
 * PROPERTY.REFERENCE element in a fixed order. It builds the type from the attributes, collects
 * the leading QUALIFIER children, and takes the next child as the value; an embeddedobject
 * qualifier switches value parsing to a nested instance or class. toXml writes the same three
 * element forms back and wraps instance and class values in CDATA, while toMOF, clone and filter
 * give other renderings or copies. Qualifier lookups and edits here match names ignoring case, and
 * setValue casts incoming values to the property's type.
 */
package org.ralraria.wbem.cim;

import java.io.StringReader;
import java.util.Vector;

import org.ralraria.wbemcmd.cimom.CIMOMCast;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.ralraria.wbemcmd.xml.XMLParse;
import org.w3c.dom.Node;

/**
* Holds CIMProperty node.
*/
public class CIMProperty extends CIMElement implements Cloneable,
	java.io.Serializable {
    /**
     * Default for originClass; a new property holds this string until setOriginClass or a
     * CLASSORIGIN attribute replaces it.
     */
    private static String noOriginClass = "";

    /**
     * Raw Vector that must hold only CIMQualifier objects, since getQualifier, isKey and the other
     * lookups cast each element; setQualifiers checks this before storing a new list.
     */
    Vector qualifiers = new Vector();
    CIMDataType propertyDataType = null;
    /**
     * -1 means no size has been set; clone and filter copy it, but toXml takes the array size from
     * the data type instead.
     */
    int sizeDataType = -1;
    /**
     * Only stored and copied; no output method in this class reads it.
     */
    String override = null;
    String originClass = noOriginClass;
    CIMValue cimValue = null;
    /**
     * When true, toXml writes PROPAGATED and returns an empty string if asked to skip propagated
     * properties; filter returns null in the same case.
     */
    boolean propagated = false;

    public CIMProperty() {
    }

    public CIMProperty(String name) {
	this.setName(name);
    }

    /**
     * The type comes from the value, so value must not be null.
     */
    public CIMProperty(String name, CIMValue value) {
	this.setName(name);
	cimValue = value;
	propertyDataType = value.getType();
    }

    /**
     * Every parse problem ends as an InstantiationError, either thrown directly or wrapping a
     * CIMException, so callers see no checked exception.
     */
    public CIMProperty(Node node) {
	XMLNode xmlNode = XMLNode.getXMLNode(node);

	int type = xmlNode.getToken();
	if ((type != XMLNode.XML_ELEMENT_PROPERTY) &&
	    (type != XMLNode.XML_ELEMENT_PROPERTY_ARRAY) &&
	    (type != XMLNode.XML_ELEMENT_PROPERTY_REF))
	    throw new InstantiationError("Not a property node");

	try {
	    XMLNode child;

	    String name = xmlNode.getAttribute(XMLParameters.paramName);
	    String typeString = xmlNode.getAttribute(XMLParameters.paramTypeAssign);
	    String origin = xmlNode.getAttribute(XMLParameters.paramClassOrigin);
	    String propagated = xmlNode.getAttribute(XMLParameters.paramPropagated);
	    if (name == null) 
		throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No property name");

	    // For references the type comes from REFERENCECLASS, and any TYPE attribute is ignored.
	    if (type == XMLNode.XML_ELEMENT_PROPERTY_REF) {
		String className = xmlNode.getAttribute(XMLParameters.paramReferenceClass);
		propertyDataType = new CIMDataType(className);
	    }
	    else if (typeString != null) {
		propertyDataType = CIMDataType.getDataType(typeString);
	    }
		
	    // The scalar type just read becomes its array counterpart through findArrayType; an
	    // ARRAYSIZE attribute adds a fixed size, e.g. ARRAYSIZE="4" gives an array type of size 4.
	    if (type == XMLNode.XML_ELEMENT_PROPERTY_ARRAY) {
		String size = xmlNode.getAttribute(XMLParameters.paramArraySize);
		if (size != null) {
		    propertyDataType = new CIMDataType(CIMDataType.findArrayType(propertyDataType.getType()), 
						       new Integer(size).intValue());
		} else {
		    propertyDataType = new CIMDataType(CIMDataType.findArrayType(propertyDataType.getType()));
		}
	    }

	    if (propertyDataType == null) {
		throw new CIMException("CIM_ERR_FAILED", "Property was null datatype " + name);
	    }
	    this.setName(name);
	    if (origin != null)
		this.setOriginClass(origin);
            // Only a case-insensitive "true" sets the flag; a missing attribute or any other text
            // clears it.
            if (propagated != null && propagated.equalsIgnoreCase("true"))
                this.setPropagated(true);
            else
                this.setPropagated(false);

	    // List of Qualifiers
	    child = xmlNode.getChild();
	    boolean embeddedObject = false;
	    // Qualifiers must come first: the loop stops at the first non-QUALIFIER child and leaves
	    // it in child as the value candidate, so qualifiers after it are never read.
	    for (; child != null; child = child.getNext()) {
		int token = child.getToken();
		if (token != XMLNode.XML_ELEMENT_QUALIFIER)
		    break;
		CIMQualifier q = new CIMQualifier(child);
		// Only the name is matched, ignoring case; the qualifier's value is not examined.
		if (q.getName().equalsIgnoreCase("embeddedobject"))
		    embeddedObject = true;
		qualifiers.addElement(q);
	    }

	    // Optional Value
	    if (child != null) {
		if (embeddedObject) {
		    CIMInstance cimInstance = null;
		    CIMClass cimClass = null;
		    CIMMethod cimMethod = null;
		    int token = child.getToken();
		    if ((token != XMLNode.XML_ELEMENT_VALUE) &&
			(token != XMLNode.XML_ELEMENT_KEYVALUE)) {
			throw new InstantiationError("Embedded object is malformed");
		    }

		    String xmlEmbedded = child.getText();
		    // Strips the 9-character opener and the 3-character "]]>" closer, e.g.
		    // "<![CDATA[<INSTANCE>...</INSTANCE>]]>" becomes "<INSTANCE>...</INSTANCE>".
		    if (xmlEmbedded.startsWith("<![CDATA[")) {
			xmlEmbedded = xmlEmbedded.substring(9, xmlEmbedded.length() - 3);
		    }
		    StringReader reader = new StringReader(xmlEmbedded);
		    XMLParse xmlParse = new XMLParse(reader);
		    // The text is parsed before its prefix is checked; text starting with neither "<I" nor
		    // "<C" is parsed but leaves cimValue null.
		    XMLNode embeddedNode = xmlParse.parse();

		    // Look for CIMInstance
		    if (xmlEmbedded.startsWith("<I")) {
			// Type OBJECT marks CIMInstance values; toXml tests the same code to wrap them back
			// into CDATA.
			cimValue = new CIMValue(new CIMInstance(embeddedNode), 
						CIMDataType.getPredefinedType(CIMDataType.OBJECT));
		    }

		    // Look for CIMClass
		    if (xmlEmbedded.startsWith("<C")) {
			// Type CLASS marks CIMClass values, matched in toXml the same way.
			cimValue = new CIMValue(new CIMClass(embeddedNode),
						CIMDataType.getPredefinedType(CIMDataType.CLASS));
		    }
		}
		else {
		    // A plain value is read from the child element and cast to the declared type; a failed
		    // cast throws CIMException, which the catch below turns into InstantiationError.
		    cimValue = CIMOMCast.castDataType(new CIMValue(child), propertyDataType);
		}
	    }
	}
	catch (CIMException e) {
	    throw new InstantiationError(e.toString());
	}
    }

    public Vector getQualifiers() {
	return qualifiers;
    }

    /**
     * Every element is checked before storing, so a bad element throws Error and leaves the
     * current list in place; the caller's Vector itself is then kept, not a copy.
     */
    public void setQualifiers(Vector qualifiers) {
	for (int i = 0, size = qualifiers.size(); i < size; i++) {
	    Object qualifier = qualifiers.elementAt(i);
	    if (!(qualifier instanceof CIMQualifier))
		throw new Error(qualifier.toString() + " is not a qualifier");
	}
	this.qualifiers = qualifiers;
    }

    public String getOriginClass() {
	return originClass;
    }

    public void setOriginClass(String originClass) {
	this.originClass = originClass;
    }
    /**
     * With a known type the value is cast to it; with none, the value is stored as given and its
     * type becomes the property's type. A failed cast clears the value instead of throwing.
     */
    public void setValue(CIMValue cimValue) {
	try {
	    // Cast the value to the property's type when one is set
	    if (propertyDataType != null) {
		this.cimValue = CIMOMCast.castDataType(cimValue, propertyDataType);
	    }
	    else {
		this.cimValue = cimValue;
		if (propertyDataType == null) {
		    propertyDataType = cimValue.getType();
		}
	    }
	}
	catch (CIMException e) {
	    this.cimValue = null;
	}
    }

    public CIMValue getValue() {
	return cimValue;
    }

    /**
     * Replaces the type without recasting the current value.
     */
    public void setType(CIMDataType dataType) {
	propertyDataType = dataType;
    }
    public CIMDataType getType() {
	return propertyDataType;
    }

    public int getSize() {
	return sizeDataType;
    }
    
    public void setSize(int size) {
	sizeDataType = size;
    }

    public void setOverridingProperty(String property) {
	override = property;
    }

    public String getOverridingProperty() {
	return override;
    }

    /**
     * Requires a type to be set; with none, propertyDataType is null here.
     */
    public boolean isReference() {
	return propertyDataType.isReferenceType();
    }

    public CIMQualifier getQualifier(String name) {
	for (int index = 0, size = qualifiers.size(); index < size; index++) {
	    if (((CIMQualifier)qualifiers.elementAt(index)).getName().equalsIgnoreCase(name)) {
		return (CIMQualifier)qualifiers.elementAt(index);
	    }
	}
	return null;
    }

    /**
     * Replaces the first qualifier whose name matches, ignoring case, and never appends; an
     * unknown name throws CIM_ERR_NOT_FOUND, so new qualifiers go through addQualifier.
     */
    public CIMQualifier setQualifier(CIMQualifier qualifier) throws CIMException {
	for (int index = 0, size = qualifiers.size(); index < size; index++) {
	    if (((CIMQualifier)qualifiers.elementAt(index)).getName().equalsIgnoreCase(qualifier.getName())) {
		qualifiers.setElementAt(qualifier, index);
		return qualifier;
	    }
	}
	throw new CIMException("CIM_ERR_NOT_FOUND", "Qualifier " + qualifier.getName() + " not found");
    }

    /**
     * Refuses a name already present, ignoring case, so this method never creates a second
     * qualifier under one name.
     */
    public void addQualifier(CIMQualifier qualifier) throws CIMException {
	for (int i = 0, size = qualifiers.size(); i < size; i++)
	    if (((CIMQualifier)qualifiers.elementAt(i)).getName().equalsIgnoreCase(qualifier.getName()))
		throw new CIMException("CIM_ERR_ALREADY_EXISTS", "Qualifier " + qualifier.getName() + " already exists");
	qualifiers.addElement(qualifier);
    }

    /**
     * Removes only the first match and returns false when no name matches.
     */
    public boolean removeQualifier(String name) {
	for (int i = 0, size = qualifiers.size(); i < size; i++)
	    if (((CIMQualifier)qualifiers.elementAt(i)).getName().equalsIgnoreCase(name)) {
		qualifiers.removeElementAt(i);
		return true;
	    }
	return false;
    }

    public String toString() {
	// A missing CIMValue and one holding null both print as "=null" after the type and name.
	if ((cimValue == null) || (cimValue.getValue() == null)) {
	    return propertyDataType.toString() + ":" + this.getName() + "=null";
	}
	else {
	    return propertyDataType.toString() + ":" + this.getName() + "=" + cimValue.getValue();
	}
    }

    /**
     * Get string value in mof format to output to a MOF
     * file 
     */
    public String toMOF() {
	// Output is the qualifiers in brackets joined by commas, then the type's MOF, a space, the
	// name, "=" and the value's MOF when a value exists, and ";\n"; e.g. two qualifiers give
	// "[q1,q2]" before the type.
	String outString = new String();
	if (qualifiers != null && qualifiers.size() > 0) {
	    outString = outString.concat("[");
	    for (int index=0; index < qualifiers.size(); index++) {
		CIMQualifier q = (CIMQualifier)qualifiers.elementAt(index);
		if (index > 0) {
		    outString = outString.concat(",");
		}
		outString = outString.concat(q.toMOF());
	    }
	    
	    outString = outString.concat("]");
	}

	outString = outString.concat(propertyDataType.toMOF());
	outString = outString.concat(" ").concat(this.getName());

	if (cimValue != null) {
	    outString = outString.concat("=").concat(cimValue.toMOF());
	}

	return outString.concat(";\n");
    }

    public Object clone() {
	// Full copy with both qualifiers and value.
	return clone(true, true);
    }

    /**
     * Qualifiers are cloned one by one. Without them, the copy keeps its own empty list. The value
     * is rebuilt from the original's value and type when withValue is set, and the type object is
     * shared.
     */
    public Object clone(boolean withQualifiers, boolean withValue) {
	CIMProperty obj = new CIMProperty();
	int i, size;

	// Clone Qualifiers
	if (withQualifiers && qualifiers != null) {
	    obj.qualifiers = new Vector();
	    for (i = 0, size = qualifiers.size(); i < size; i++) {
		CIMQualifier qualifier = (CIMQualifier)qualifiers.elementAt(i);
		obj.qualifiers.addElement(qualifier.clone());
	    }
	}

	obj.propertyDataType = propertyDataType;
	obj.sizeDataType = sizeDataType;
	obj.setName(this.getName());
	if (override != null) {
	    obj.override = override;
	}
	if (obj.originClass != null) {
	    obj.originClass = originClass;
	}
	if (withValue && cimValue != null) {
	    obj.cimValue = new CIMValue(cimValue.getValue(), cimValue.getType());
	}
	obj.propagated = propagated;
	return obj;
    }

    /** 
     * Check to see if property is a key
     */
    public boolean isKey() {
	for (int i = 0, size = qualifiers.size(); i < size; i++)
	    if (((CIMQualifier)qualifiers.elementAt(i)).getName().equalsIgnoreCase(CIMQualifier.CIM_QUAL_KEY))
		return true;
	return false;
    }

    public String toXml() throws java.net.MalformedURLException {
	// Defaults: keep propagated properties and write the qualifiers and CLASSORIGIN.
	return toXml(false, true, true);
    }

    /**
     * The name is checked before the propagated skip, so a nameless propagated property still
     * throws; MalformedURLException is used for both a missing name and a missing type.
     */
    public String toXml(boolean skipPropagated, boolean outputQual, boolean outputOriginClass) throws java.net.MalformedURLException {
	StringBuffer xmlBuf = new StringBuffer();

	StringBuffer stringBuf = null;
	int i = 0, size = 0;
	
	String name = this.getName();
	if (name == null) {
	    throw new java.net.MalformedURLException("property must have name");
	}

	// Skip processing property if it is propagated and skipPropagated is set
	if (skipPropagated && propagated) {
	    return "";
	}

	boolean isArray;
	boolean isRef;
	// Array is tested before reference, so a type that reports both is written as PROPERTY.ARRAY.
	if (propertyDataType != null) {

	    // are we an array or ref?
	    isArray = propertyDataType.isArrayType();
	    isRef = propertyDataType.isReferenceType();

	    if (isArray) {
		stringBuf = xmlBuf.append("<PROPERTY.ARRAY NAME=\"" + name + "\" ");

		// TYPE holds the element's scalar type found with findSimpleType, not the array type.
		stringBuf = stringBuf.append("TYPE=\"" + 
					     CIMDataType.getPredefinedType(
					         CIMDataType.findSimpleType(propertyDataType.
							                    getType())).toXml() + "\" ");
		int arraysize = propertyDataType.getSize();
		// A size of -1 leaves ARRAYSIZE out.
		if(arraysize != -1){
		    stringBuf = stringBuf.append("ARRAYSIZE=\"" + arraysize + "\" ");
		}
		    
	    }
	    else if (isRef) {
		stringBuf = xmlBuf.append("<PROPERTY.REFERENCE NAME=\"" + name + "\" ");
		stringBuf = stringBuf.append("REFERENCECLASS=\"" + propertyDataType.getRefClassName() + "\" ");
	    }
	    else { // scalar
		stringBuf = xmlBuf.append("<PROPERTY NAME=\"" + name + "\" ");
		stringBuf = stringBuf.append("TYPE=\"" + propertyDataType.toXml() + "\" ");
	    }
	    
	    // Add origin class
	    if (outputOriginClass && originClass != null) {
		stringBuf = stringBuf.append("CLASSORIGIN=\"" + originClass + "\" ");
	    }

	    if (propagated) {
		stringBuf = stringBuf.append("PROPAGATED=\"true\" ");
	    }

	    stringBuf = stringBuf.append(">");
	}
	else {
	    throw new java.net.MalformedURLException("Property " + name + " has no type defined");
	}

	// 	fill in the qualifiers
	if (qualifiers != null && outputQual) {
	    for (i = 0, size = qualifiers.size(); i < size; i++) {
		stringBuf = stringBuf.append(((CIMQualifier)qualifiers.elementAt(i)).toXml());
	    }
	}

	if (cimValue != null) {
	    // OBJECT and CLASS values are serialised again, wrapped in CDATA and written as a string
	    // CIMValue, which the Node constructor reverses by stripping the CDATA and parsing; a
	    // class is written with toXml(true).
	    if (cimValue.getType().getType() == CIMDataType.OBJECT) {
		CIMInstance instance;
		CIMValue value = null;
		if (cimValue.getValue() instanceof CIMInstance) {
		    instance = (CIMInstance)cimValue.getValue();	
		    String cdataValue = "<![CDATA[" + instance.toXml() + "]]>";
		    value = new CIMValue(cdataValue);
		    stringBuf = stringBuf.append(value.toXml());
		}
		else {
		    System.err.println("--- ??? 1");
		}
	    }
	    else if (cimValue.getType().getType() == CIMDataType.CLASS) {
		CIMClass cls;
		CIMValue value = null;
		if (cimValue.getValue() instanceof CIMClass) {
		    cls = (CIMClass)cimValue.getValue();
		    String cdataValue = "<![CDATA[" + cls.toXml(true) + "]]>";
		    value = new CIMValue(cdataValue);
		    stringBuf = stringBuf.append(value.toXml());
		}
		else {
		    System.err.println("--- ??? 2");
		}
	    }
	    else {
		stringBuf = stringBuf.append(cimValue.toXml());
	    }
	}
	
	// The closing tag follows the same array, reference, scalar choice as the opening tag.
	if (isArray) 
	    stringBuf = stringBuf.append("</PROPERTY.ARRAY>");
	else if (isRef)
	    stringBuf = stringBuf.append("</PROPERTY.REFERENCE>");
	else
	    stringBuf = stringBuf.append("</PROPERTY>");

        return stringBuf.toString();
    }

    /**
     * Used to clone a property, and remove information as according to the flags
     */
    public CIMProperty filter(boolean skipPropagated, boolean includeQualifiers) {
        // Unlike clone, the value is always copied, and a propagated property returns null when
        // skipPropagated is set, so callers must check for null.
        int i, size;

        // If skipPropagated and property is propagated skip
        if (skipPropagated && propagated) {
            return null;
        }

	CIMProperty obj = new CIMProperty();

	obj.propertyDataType = propertyDataType;
	obj.sizeDataType = sizeDataType;
	obj.setName(this.getName());
	if (override != null) {
	    obj.override = override;
	}
	if (obj.originClass != null) {
	    obj.originClass = originClass;
	}
	if (cimValue != null) {
	    obj.cimValue = new CIMValue(cimValue.getValue(), cimValue.getType());
	}
	obj.propagated = propagated;
        if (qualifiers != null) {

            // Without includeQualifiers the copy keeps the empty list it got from its field
            // initialiser.
            if (includeQualifiers) {
    	        // Clone Qualifiers
        	obj.qualifiers = new Vector();
                for (i = 0; i < qualifiers.size(); i++) {
    	            CIMQualifier qualifier = (CIMQualifier)qualifiers.elementAt(i);
                    obj.qualifiers.addElement(qualifier.clone());
                }
            } 
        }
        return obj;
    }

    public void setPropagated(boolean propagated) {
        this.propagated = propagated;
    }

    public boolean getPropagated() {
        return propagated;
    }

    /**
     * Beyond super.equals, only the values are compared: both null, or both non-null and equal;
     * type, qualifiers and flags play no part here.
     */
    public boolean equals(Object obj) {
	if (obj instanceof CIMProperty) {
	    CIMProperty property = (CIMProperty)obj;
	    if (super.equals(property)) {
		if (this.getValue() != null)
		    return (property.getValue() != null &&
			    this.getValue().equals(property.getValue()));
		else
		    return (property.getValue() == null);
	    }
	}
	return false;
    }
}
