package org.ralraria.wbemcmd.xml;

import org.ralraria.wbem.cim.CIMException;
import org.w3c.dom.Node;

/**
 * An element of a parsed CIM-XML document. Its token tells which DSP0201 element it is.
 */
public abstract class XMLNode implements Node {
	public static final int XML_ELEMENT_UNKNOWN = 0;
	public static final int XML_ELEMENT_CIM = 1;
	public static final int XML_ELEMENT_DECLARATION = 2;
	public static final int XML_ELEMENT_DECLGROUP = 3;
	public static final int XML_ELEMENT_DECLGROUP_WITHNAME = 4;
	public static final int XML_ELEMENT_DECLGROUP_WITHPATH = 5;
	public static final int XML_ELEMENT_QUALIFIER_DECLARATION = 6;
	public static final int XML_ELEMENT_SCOPE = 7;
	public static final int XML_ELEMENT_VALUE = 8;
	public static final int XML_ELEMENT_VALUE_ARRAY = 9;
	public static final int XML_ELEMENT_VALUE_REFERENCE = 10;
	public static final int XML_ELEMENT_VALUE_REFARRAY = 11;
	public static final int XML_ELEMENT_VALUE_OBJECT = 12;
	public static final int XML_ELEMENT_VALUE_NAMEDINSTANCE = 13;
	public static final int XML_ELEMENT_VALUE_NAMEDOBJECT = 14;
	public static final int XML_ELEMENT_VALUE_OBJECTWITHLOCALPATH = 15;
	public static final int XML_ELEMENT_VALUE_OBJECTWITHPATH = 16;
	public static final int XML_ELEMENT_VALUE_NULL = 17;
	public static final int XML_ELEMENT_NAMESPACEPATH = 18;
	public static final int XML_ELEMENT_LOCALNAMESPACEPATH = 19;
	public static final int XML_ELEMENT_HOST = 20;
	public static final int XML_ELEMENT_NAMESPACE = 21;
	public static final int XML_ELEMENT_CLASSPATH = 22;
	public static final int XML_ELEMENT_LOCALCLASSPATH = 23;
	public static final int XML_ELEMENT_CLASSNAME = 24;
	public static final int XML_ELEMENT_INSTANCEPATH = 25;
	public static final int XML_ELEMENT_LOCALINSTANCEPATH = 26;
	public static final int XML_ELEMENT_INSTANCENAME = 27;
	public static final int XML_ELEMENT_OBJECTPATH = 28;
	public static final int XML_ELEMENT_KEYBINDING = 29;
	public static final int XML_ELEMENT_KEYVALUE = 30;
	public static final int XML_ELEMENT_CLASS = 31;
	public static final int XML_ELEMENT_INSTANCE = 32;
	public static final int XML_ELEMENT_QUALIFIER = 33;
	public static final int XML_ELEMENT_PROPERTY = 34;
	public static final int XML_ELEMENT_PROPERTY_ARRAY = 35;
	public static final int XML_ELEMENT_PROPERTY_REF = 36;
	public static final int XML_ELEMENT_METHOD = 37;
	public static final int XML_ELEMENT_PARAMETER = 38;
	public static final int XML_ELEMENT_PARAMETER_REFERENCE = 39;
	public static final int XML_ELEMENT_PARAMETER_ARRAY = 40;
	public static final int XML_ELEMENT_PARAMETER_REFARRAY = 41;
	public static final int XML_ELEMENT_MESSAGE = 42;
	public static final int XML_ELEMENT_MULTIREQ = 43;
	public static final int XML_ELEMENT_SIMPLEREQ = 44;
	public static final int XML_ELEMENT_METHODCALL = 45;
	public static final int XML_ELEMENT_IMETHODCALL = 46;
	public static final int XML_ELEMENT_PARAMVALUE = 47;
	public static final int XML_ELEMENT_IPARAMVALUE = 48;
	public static final int XML_ELEMENT_MULTIRSP = 49;
	public static final int XML_ELEMENT_SIMPLERSP = 50;
	public static final int XML_ELEMENT_METHODRESPONSE = 51;
	public static final int XML_ELEMENT_IMETHODRESPONSE = 52;
	public static final int XML_ELEMENT_ERROR = 53;
	public static final int XML_ELEMENT_RETURNVALUE = 54;
	public static final int XML_ELEMENT_IRETURNVALUE = 55;

	/** the XMLNode a Node is, InstantiationError when it is another kind of Node */
	public static XMLNode getXMLNode(Node node) {
		throw new UnsupportedOperationException("not written yet");
	}

	public abstract int getToken();

	/** the first child element, or null */
	public abstract XMLNode getChild();

	/** the next sibling element, or null */
	public abstract XMLNode getNext();

	/** the attribute of that name, ignoring case, or null */
	public abstract String getAttribute(String name);

	public abstract String mustGetAttribute(String name) throws CIMException;

	/** the text as written, entities and CDATA sections kept */
	public abstract String getText();

	public abstract String getUnescapeText();

	public abstract XMLNode findElement(int token);

	public abstract XMLNode findElementChild(int token);

	public abstract XMLNode mustFindElementChild(int token) throws CIMException;

	public abstract XMLNode nextElement(int token);

	public abstract XMLNode mustNextElement(int token) throws CIMException;

	public abstract XMLNode mustElement(int token) throws CIMException;

	public abstract XMLNode mustChildElementChild(int token) throws CIMException;

	public abstract boolean extractParameterValue(String name, boolean defaultValue);

	public abstract String extractParameterValue(String name, String defaultValue);

	public abstract String extractParameterValueAttr(String name, int token, String attribute);

	public abstract String[] extractParameterStringArray(String name);

	public abstract XMLNode findElementAndParameter(String name);
}
