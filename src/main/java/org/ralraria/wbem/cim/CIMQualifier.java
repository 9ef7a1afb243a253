/*
 * Models one CIM qualifier: a name, an optional value, a qualifier type, a propagated flag and a
 * set of flavors. The Node constructor reads a QUALIFIER element, turns its flavor attributes into
 * CIMFlavor entries and its VALUE or VALUE.ARRAY child into a CIMValue. toXml writes the element
 * back with flavor attributes that mirror those parse defaults, so a round trip keeps the flavors.
 * Flavors live in a Vector created on first use that holds each flavor code at most once.
 */
package org.ralraria.wbem.cim;

import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLCIM;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.ralraria.wbemcmd.xml.XMLParameters;
import org.w3c.dom.Node;

/**
* Holds a CIM qualifier definition.
*/
public class CIMQualifier extends CIMElement implements java.io.Serializable, Cloneable {

    /**
     * Compared ignoring case by CIMProperty.isKey.
     */
    public static String CIM_QUAL_KEY = "key";
    public static String CIM_QUAL_OVERRIDE = "override";

    private CIMValue qualifierValue = null;
    private CIMQualifierType qualifierType = null;
    private boolean propagated = false;
    /**
     * Null until the first addFlavor or getFlavor call; hasFlavor treats null as no flavors.
     */
    private Vector flavor = null;

    public CIMQualifier() {
    }

    public CIMQualifier(String name) {
	this.setName(name);
    }

    public CIMQualifier(String name, CIMQualifierType qualifierType) {
	this.setName(name);
	this.qualifierType = qualifierType;
    }

    /**
     * Every failure ends as InstantiationError; a missing or unknown TYPE is rejected before any
     * value is read.
     */
    public CIMQualifier(Node node) {
	XMLNode xmlNode = XMLNode.getXMLNode(node);

	int type = xmlNode.getToken();
	if (type != XMLNode.XML_ELEMENT_QUALIFIER)
	    throw new InstantiationError("Not a qualifier node");

	try {
	    XMLNode child;

	    String name = xmlNode.getAttribute(XMLParameters.paramName);
	    String typeString = xmlNode.getAttribute(XMLParameters.paramTypeAssign);
	    String propagated = xmlNode.getAttribute(XMLParameters.paramPropagated);
	    String overridable = xmlNode.getAttribute(XMLParameters.paramOverridable);
	    String toSubClass = xmlNode.getAttribute(XMLParameters.paramToSubClass);
	    String toInstance = xmlNode.getAttribute(XMLParameters.paramToInstance);
	    String translatable = xmlNode.getAttribute(XMLParameters.paramTranslatable);

	    // A missing NAME is not rejected here; toXml throws for it later.
	    this.setName(name);

	    CIMDataType qualType = null;
	    
	    if (typeString == null)
		throw new CIMException("CIM_ERR_FAILED", "Qualifer not assigned a type");
	    qualType = CIMDataType.getDataType(typeString);
	    if (qualType == null) 
		throw new CIMException("CIM_ERR_FAILED", "No type being set on qualifier " + name);

            // A missing OVERRIDABLE or TOSUBCLASS counts as true, so EnableOverride and ToSubclass
            // are on by default. Translatable is added only for an explicit TRANSLATABLE="true";
            // toXml writes the mirror image.
            if (overridable == null || overridable.equalsIgnoreCase("true")) {
                addFlavor(CIMFlavor.getFlavor(CIMFlavor.ENABLEOVERRIDE));
            }

	    if (toSubClass == null || toSubClass.equalsIgnoreCase("true")) {
		addFlavor(CIMFlavor.getFlavor(CIMFlavor.TOSUBCLASS));
	    }

            if (translatable != null && translatable.equalsIgnoreCase("true")) {
                addFlavor(CIMFlavor.getFlavor(CIMFlavor.TRANSLATE));
            }

            if (propagated != null && propagated.equalsIgnoreCase("true"))
                this.setPropagated(true);
            else
                this.setPropagated(false);

	    // No child means no value: the qualifier keeps its flavors and a null value.
	    child = xmlNode.getChild();
	    if (child == null) 
		return;
	    {
		// VALUE.ARRAY is searched first and wins over a plain VALUE. Entries stay strings, reading
		// stops at the first non-VALUE child, entries with null text are skipped, and the array
		// type comes from the declared scalar type through findArrayType.
		XMLNode valueArrayNode = child.findElement(XMLNode.XML_ELEMENT_VALUE_ARRAY);
		if (valueArrayNode != null) {
		    XMLNode node2 = valueArrayNode.getChild();
		    Vector vector = new Vector();
		    for (; node2 != null; node2 = node2.getNext()) {
			if (node2.getToken() != XMLNode.XML_ELEMENT_VALUE)
			    break;
			String value = node2.getUnescapeText();
			if (value != null)
			    vector.addElement(value);
		    }
		    CIMDataType dataType = new CIMDataType(CIMDataType.findArrayType(qualType.getType()));
		    this.setValue(new CIMValue(vector, dataType));
		    return;
		}
		// The scalar text is wrapped with the declared type; when the text comes back null the
		// value stays unset.
		XMLNode valueNode = child.findElement(XMLNode.XML_ELEMENT_VALUE);
		if (valueNode != null) {
		    String value = valueNode.getUnescapeText();
		    if (value != null) {
			setValue(new CIMValue(value, qualType));
		    }
		}
	    }
	}
	catch (CIMException e) {
	    throw new InstantiationError(e.toString());
	}
    }

    public CIMValue getValue() {
	return qualifierValue;
    }

    /**
     * Stored as given, with no cast to qualifierType.
     */
    public void setValue(CIMValue value) {
	qualifierValue = value;
    }

    /**
     * Only the qualifier type is stored; value and flavors stay as they are.
     */
    public void setDefaults(CIMQualifierType qualifierType) {
	this.qualifierType = qualifierType;
    }

    /**
     * Flavors match by their integer code, not by object identity, so any instance with the same
     * code counts.
     */
    public boolean hasFlavor(CIMFlavor flavor) {
	if (this.flavor == null)
	    return false;
	for (int i = 0, size = this.flavor.size(); i < size; i++)
	    if (((CIMFlavor)this.flavor.elementAt(i)).getFlavor() == flavor.getFlavor())
		return true;
	return false;
    }

    /**
     * A flavor whose code is already present is dropped, so each code appears at most once.
     */
    public void addFlavor(CIMFlavor flavor) {
	if (this.flavor == null)
	    this.flavor = new Vector();
	for (int i = 0, size = this.flavor.size(); i < size; i++)
	    if (((CIMFlavor)this.flavor.elementAt(i)).getFlavor() == flavor.getFlavor())
		return;
	this.flavor.addElement(flavor);
    }

    public String toString() {
	return "CIMQualifer(" + getName() + ")";
    }

    public String toMOF() {
         String outString = new String();
         outString = outString.concat(this.getName());

         if (qualifierValue != null) {
             outString = outString.concat("(");
             outString = outString.concat(qualifierValue.toMOF());
             outString = outString.concat(")");
         }

         return outString;
    }

    public boolean hasValue() {
        return qualifierValue != null;
    }


    /**
     * Compares names only, with case-sensitive String.equals, unlike the case-insensitive lookups
     * in CIMProperty; value, type and flavors are ignored.
     */
    public boolean equals(Object obj) {
	if (obj instanceof CIMQualifier) {
	    return ((CIMQualifier)obj).getName().equals(this.getName());
	}
	return false;
    }

    /**
     * The flavor Vector is new but shares its CIMFlavor elements, while the qualifier type is
     * cloned.
     */
    public Object clone() {
	CIMQualifier obj = new CIMQualifier();
	if (qualifierValue != null) {
	    obj.qualifierValue = new CIMValue(qualifierValue.getValue(), qualifierValue.getType());
	}
	if (qualifierType != null) {
	    obj.qualifierType = (CIMQualifierType)qualifierType.clone();
	}
	obj.propagated = propagated;
	obj.setName(this.getName());
	if (flavor != null) {
	    obj.flavor = new Vector();
	    for (int i = 0, size = flavor.size(); i < size; i++)
		obj.flavor.addElement(flavor.elementAt(i));
	}
	return obj;
    }

    /**
     * Creates the list on demand and returns the stored Vector, so additions through it bypass
     * addFlavor's duplicate check.
     */
    public Vector getFlavor() {
	if (flavor == null) {
	    flavor = new Vector();
	}
	return flavor;
    }

    public String toXml() throws java.net.MalformedURLException {
	return toXml(false);
    }

    /**
     * Needs a name and a value with a type; a qualifier without a value throws instead of writing
     * an empty element.
     */
    public String toXml(boolean skipPropagated) throws java.net.MalformedURLException {
	StringBuffer xmlBuf = new StringBuffer();

	String name = this.getName();
	if (name == null) {
	    throw new java.net.MalformedURLException("qualifier must have name");
	}

	// Exclude propagated qualifiers if skipPropagated is set
	if (skipPropagated && propagated) {
	    return "";
	}

	if (qualifierValue == null || qualifierValue.getType() == null) {
	    throw new java.net.MalformedURLException("Qualifier does not have a type set");
	}
	CIMDataType type = qualifierValue.getType();

	if (type.getType() == CIMDataType.REFERENCE_ARRAY) { // reference-typed qualifiers are not written
	    return "";
	}

	xmlBuf.append("<QUALIFIER NAME=\"" + name + "\" ");
	xmlBuf = xmlBuf.append("TYPE=\"" + type.toXml() + "\" ");

	// Add propagate flag
	if (propagated) {
	    xmlBuf.append("PROPAGATED=\"true\" ");
	}

	// Add flavors
	CIMFlavor flavor;

	// Only states differing from the parse defaults are written: false for EnableOverride and
	// ToSubclass, true for Translatable.
	flavor = CIMFlavor.getFlavor(CIMFlavor.ENABLEOVERRIDE);
	if (!this.hasFlavor(flavor)) {
	    xmlBuf.append(flavor.toXml() + "=\"false\" ");
	}
	flavor = CIMFlavor.getFlavor(CIMFlavor.TOSUBCLASS);
	if (!this.hasFlavor(flavor)) {
	    xmlBuf.append(flavor.toXml() + "=\"false\" ");
	}
	flavor = CIMFlavor.getFlavor(CIMFlavor.TRANSLATE);
	if (this.hasFlavor(flavor)) {
	    xmlBuf.append(flavor.toXml() + "=\"true\" ");
	}

	xmlBuf.append(">");

	// now add in the values
	if (qualifierValue != null) {
	    // An array value must be a Vector; each element is written as escaped toString text inside
	    // VALUE.ARRAY, while a scalar escapes the CIMValue's own toString.
	    if (type.isArrayType()) {
		Vector qualifierArray = (Vector)qualifierValue.getValue();
		xmlBuf.append("<VALUE.ARRAY>");
		for (int i = 0; i < qualifierArray.size(); i++) {
		    xmlBuf.append("<VALUE>" + XMLCIM.xmlCIMEscape.XMLEscape(qualifierArray.elementAt(i).toString()) + "</VALUE>");
		}
		xmlBuf.append("</VALUE.ARRAY>");
	    }
	    else {
		xmlBuf.append("<VALUE>" + XMLCIM.xmlCIMEscape.XMLEscape(qualifierValue.toString()) + "</VALUE>");
	    }
	}

	xmlBuf.append("</QUALIFIER>");
	return xmlBuf.toString();
    }

    public void setPropagated(boolean propagated) {
        this.propagated = propagated;
    }

    public boolean getPropagated() {
        return propagated;
    }

 }
