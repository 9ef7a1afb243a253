package org.ralraria.wbemcmd.xml;

import java.util.Hashtable;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.UserDataHandler;

/**
 * An element of a parsed CIM-XML document. Its token tells which DSP0201 element it is.
 */
public class XMLNode implements Node {
	/**
	 * Each token is the index of its name in NAMES; a new element needs its constant and its name
	 * at the same position.
	 */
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


	/** the DSP0201 element names, indexed by token */
	private static final String[] NAMES = { null, "CIM", "DECLARATION", "DECLGROUP",
		"DECLGROUP.WITHNAME", "DECLGROUP.WITHPATH", "QUALIFIER.DECLARATION", "SCOPE", "VALUE",
		"VALUE.ARRAY", "VALUE.REFERENCE", "VALUE.REFARRAY", "VALUE.OBJECT", "VALUE.NAMEDINSTANCE",
		"VALUE.NAMEDOBJECT", "VALUE.OBJECTWITHLOCALPATH", "VALUE.OBJECTWITHPATH", "VALUE.NULL",
		"NAMESPACEPATH", "LOCALNAMESPACEPATH", "HOST", "NAMESPACE", "CLASSPATH", "LOCALCLASSPATH",
		"CLASSNAME", "INSTANCEPATH", "LOCALINSTANCEPATH", "INSTANCENAME", "OBJECTPATH",
		"KEYBINDING", "KEYVALUE", "CLASS", "INSTANCE", "QUALIFIER", "PROPERTY", "PROPERTY.ARRAY",
		"PROPERTY.REFERENCE", "METHOD", "PARAMETER", "PARAMETER.REFERENCE", "PARAMETER.ARRAY",
		"PARAMETER.REFARRAY", "MESSAGE", "MULTIREQ", "SIMPLEREQ", "METHODCALL", "IMETHODCALL",
		"PARAMVALUE", "IPARAMVALUE", "MULTIRSP", "SIMPLERSP", "METHODRESPONSE", "IMETHODRESPONSE",
		"ERROR", "RETURNVALUE", "IRETURNVALUE" };
	private static final Hashtable TOKENS = new Hashtable();
	static {
		// Starts at 1 because slot 0 is null, which a Hashtable cannot hold as a key.
		for (int i = 1; i < NAMES.length; i++)
			TOKENS.put(NAMES[i], Integer.valueOf(i));
	}

	private String name;
	private int token;
	private Vector attributes = new Vector();
	/**
	 * Children form a list linked through next, with last kept so appendChild needs no walk; there
	 * is no link back, so getPreviousSibling is not supported.
	 */
	private XMLNode parent, child, last, next;
	/** the text as written (entities and CDATA markers kept) and the text as read */
	private StringBuffer text = new StringBuffer(), plain = new StringBuffer();

	XMLNode(String name) {
		this.name = name;
		Integer t = (Integer) TOKENS.get(name);
		// Names are matched exactly, so a prefixed or differently cased name is
		// XML_ELEMENT_UNKNOWN.
		token = t == null ? XML_ELEMENT_UNKNOWN : t.intValue();
	}

	/** the XMLNode a Node is, InstantiationError when it is another kind of Node */
	public static XMLNode getXMLNode(Node node) {
		if (node instanceof XMLNode)
			return (XMLNode) node;
		// An Error, not an exception, so it passes through callers that declare only CIMException;
		// WBEMInput catches it.
		throw new InstantiationError("Not an XMLNode: " + node);
	}

	void addAttribute(XMLAttribute attribute) {
		attributes.addElement(attribute);
	}

	/** add text read by the parser; outside CDATA the reserved characters are escaped again */
	void addText(char[] ch, int start, int length, boolean cdata) {
		// plain gets every character as read, so for "a<b" plain holds a<b and text holds a&lt;b.
		plain.append(ch, start, length);
		for (int i = start; i < start + length; i++) {
			char c = ch[i];
			if (cdata)
				text.append(c);
			else if (c == '&')
				text.append("&amp;");
			else if (c == '<')
				text.append("&lt;");
			else if (c == '>')
				text.append("&gt;");
			else
				text.append(c);
		}
	}

	/**
	 * Only text receives markup such as CDATA markers; plain stays without it.
	 */
	void addMarkup(String markup) {
		text.append(markup);
	}

	public int getToken() {
		return token;
	}

	/** the first child element, or null */
	public XMLNode getChild() {
		return child;
	}

	/** the next sibling element, or null */
	public XMLNode getNext() {
		return next;
	}

	/** the attribute of that name, ignoring case, or null */
	public String getAttribute(String name) {
		for (int i = 0; i < attributes.size(); i++) {
			XMLAttribute a = (XMLAttribute) attributes.elementAt(i);
			// When a name repeats, the first attribute wins.
			if (a.getName().equalsIgnoreCase(name))
				return a.getValue();
		}
		return null;
	}

	public String mustGetAttribute(String name) throws CIMException {
		String value = getAttribute(name);
		if (value == null)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER", "No attribute " + name + " in " + this.name);
		return value;
	}

	/** the text as written, entities and CDATA sections kept */
	public String getText() {
		return text.toString();
	}

	/** the text with entities resolved and CDATA sections unwrapped */
	public String getUnescapeText() {
		return plain.toString();
	}

	/** the first element with that token among this node and its following siblings, or null */
	public XMLNode findElement(int token) {
		// Starts with this node itself and never looks at children.
		for (XMLNode n = this; n != null; n = n.next)
			if (n.token == token)
				return n;
		return null;
	}

	/** the first child of findElement(token), or null */
	public XMLNode findElementChild(int token) {
		XMLNode n = findElement(token);
		return n == null ? null : n.child;
	}

	public XMLNode mustFindElementChild(int token) throws CIMException {
		XMLNode n = findElementChild(token);
		if (n == null)
			throw missing(token);
		return n;
	}

	/** the next sibling when it has that token, or null */
	public XMLNode nextElement(int token) {
		// Only the immediately following sibling is checked.
		return next != null && next.token == token ? next : null;
	}

	public XMLNode mustNextElement(int token) throws CIMException {
		XMLNode n = nextElement(token);
		if (n == null)
			throw missing(token);
		return n;
	}

	/** this node, which must have that token */
	public XMLNode mustElement(int token) throws CIMException {
		if (this.token != token)
			throw missing(token);
		return this;
	}

	/** the first child must have that token; its first child is returned */
	public XMLNode mustChildElementChild(int token) throws CIMException {
		if (child == null || child.token != token)
			throw missing(token);
		// Can be null when the matching child has no children of its own.
		return child.child;
	}

	private CIMException missing(int token) {
		// token indexes NAMES, so it must be one of the constants above.
		return new CIMException("CIM_ERR_INVALID_PARAMETER", "Expected " + NAMES[token] + " at " + name);
	}

	/** the IPARAMVALUE of that NAME (ignoring case) among this node and its following siblings */
	private XMLNode findParameter(String name) {
		for (XMLNode n = this; n != null; n = n.next)
			if (n.token == XML_ELEMENT_IPARAMVALUE && name.equalsIgnoreCase(n.getAttribute(XMLParameters.paramName)))
				return n;
		return null;
	}

	/** the parameter's VALUE read as TRUE or FALSE (any case), else the default */
	public boolean extractParameterValue(String name, boolean defaultValue) {
		String value = extractParameterValue(name, (String) null);
		// The VALUE text is taken as written, so " TRUE " with spaces gives the default.
		if ("TRUE".equalsIgnoreCase(value))
			return true;
		if ("FALSE".equalsIgnoreCase(value))
			return false;
		return defaultValue;
	}

	/** the text of the parameter's VALUE as written, or the default */
	public String extractParameterValue(String name, String defaultValue) {
		XMLNode value = findElementAndParameter(name);
		if (value == null || value.token != XML_ELEMENT_VALUE)
			return defaultValue;
		// Entities stay escaped here, so a&b comes back as a&amp;b, unlike the array reader, which
		// unescapes.
		return value.getText();
	}

	/** an attribute of the parameter's child element when it has that token, or null */
	public String extractParameterValueAttr(String name, int token, String attribute) {
		XMLNode n = findElementAndParameter(name);
		if (n == null || n.token != token)
			return null;
		return n.getAttribute(attribute);
	}

	/** the texts of the parameter's VALUE.ARRAY, or null when there is none */
	public String[] extractParameterStringArray(String name) {
		XMLNode array = findElementAndParameter(name);
		if (array == null || array.token != XML_ELEMENT_VALUE_ARRAY)
			return null;
		Vector v = new Vector();
		// Only VALUE children count, so VALUE.NULL entries are dropped; an empty VALUE.ARRAY gives
		// a zero-length array, not null.
		for (XMLNode n = array.child; n != null; n = n.next)
			if (n.token == XML_ELEMENT_VALUE)
				v.addElement(n.getUnescapeText());
		String[] values = new String[v.size()];
		v.copyInto(values);
		return values;
	}

	/** the child element of the parameter of that name, or null */
	public XMLNode findElementAndParameter(String name) {
		XMLNode p = findParameter(name);
		// Only the first child of the IPARAMVALUE is returned.
		return p == null ? null : p.child;
	}

	// org.w3c.dom.Node over the element tree; what the tree does not hold is not supported

	private static DOMException unsupported() {
		// Thrown by the Node methods the element tree cannot back.
		return new DOMException(DOMException.NOT_SUPPORTED_ERR, "XMLNode holds elements only");
	}

	public String getNodeName() {
		return name;
	}

	public short getNodeType() {
		// Always an element: text is held inside the node, not as child nodes.
		return ELEMENT_NODE;
	}

	public Node getParentNode() {
		return parent;
	}

	public Node getFirstChild() {
		return child;
	}

	public Node getLastChild() {
		return last;
	}

	public Node getNextSibling() {
		return next;
	}

	public boolean hasChildNodes() {
		return child != null;
	}

	/** adds an XMLNode as the last child element */
	public Node appendChild(Node newChild) {
		// A Node that is not an XMLNode throws InstantiationError.
		XMLNode n = getXMLNode(newChild);
		n.parent = this;
		if (child == null)
			child = n;
		else
			last.next = n;
		last = n;
		return n;
	}

	/**
	 * The text of this element alone, unescaped, without that of any children.
	 */
	public String getTextContent() { return getUnescapeText(); }
	public String getNodeValue() { return null; }
	public void setNodeValue(String value) { throw unsupported(); }
	public NodeList getChildNodes() { throw unsupported(); }
	public Node getPreviousSibling() { throw unsupported(); }
	public NamedNodeMap getAttributes() { throw unsupported(); }
	public boolean hasAttributes() { return attributes.size() > 0; }
	public Document getOwnerDocument() { return null; }
	public Node insertBefore(Node newChild, Node refChild) { throw unsupported(); }
	public Node replaceChild(Node newChild, Node oldChild) { throw unsupported(); }
	public Node removeChild(Node oldChild) { throw unsupported(); }
	public Node cloneNode(boolean deep) { throw unsupported(); }
	/**
	 * Nothing to do, as there are no text nodes to merge.
	 */
	public void normalize() { }
	public boolean isSupported(String feature, String version) { return false; }
	public String getNamespaceURI() { return null; }
	public String getPrefix() { return null; }
	public void setPrefix(String prefix) { throw unsupported(); }
	public String getLocalName() { return name; }
	public String getBaseURI() { return null; }
	public short compareDocumentPosition(Node other) { throw unsupported(); }
	public void setTextContent(String textContent) { throw unsupported(); }
	/**
	 * Identity, not equality; isEqualNode is not supported.
	 */
	public boolean isSameNode(Node other) { return this == other; }
	public String lookupPrefix(String namespaceURI) { return null; }
	public boolean isDefaultNamespace(String namespaceURI) { return false; }
	public String lookupNamespaceURI(String prefix) { return null; }
	public boolean isEqualNode(Node arg) { throw unsupported(); }
	public Object getFeature(String feature, String version) { return null; }
	public Object setUserData(String key, Object data, UserDataHandler handler) { throw unsupported(); }
	public Object getUserData(String key) { return null; }
}
