package org.ralraria.wbemcmd.xml;

/**
 * An attribute of an XML element: its name and its value.
 */
public class XMLAttribute {
	/**
	 * XMLNode.getAttribute matches these names ignoring case.
	 */
	String name;
	String value;

	public XMLAttribute(String name, String value) {
		this.name = name;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public String getValue() {
		return value;
	}
}
