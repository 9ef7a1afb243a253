package org.ralraria.wbemcmd.xml;

/**
 * Escaping of text written into CIM-XML.
 */
public class XMLCIM {

	/**
	 * One shared instance; escaping keeps no state.
	 */
	public static final XMLCIM xmlCIMEscape = new XMLCIM();

	/**
	 * Escape the characters XML reserves. A text that is one whole CDATA section is written as
	 * it is, so an embedded object keeps its markup.
	 */
	public String XMLEscape(String text) {
		if (text == null)
			return null;
		// The indexOf test lets only a single section through: "<![CDATA[a]]>b<![CDATA[c]]>" is
		// escaped.
		if (text.startsWith("<![CDATA[") && text.endsWith("]]>")
				&& text.indexOf("]]>") == text.length() - 3)
			return text;
		StringBuffer sb = new StringBuffer(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
			case '&': sb.append("&amp;"); break;
			case '<': sb.append("&lt;"); break;
			case '>': sb.append("&gt;"); break;
			// Apostrophes are left as they are; the attributes written with this use double
			// quotes.
			case '"': sb.append("&quot;"); break;
			default: sb.append(c);
			}
		}
		return sb.toString();
	}

	/**
	 * Replace the entity and character references of a text by their characters.
	 */
	public String xmlCIMUnescape(String text) {
		if (text == null || text.indexOf('&') < 0)
			return text;
		StringBuffer sb = new StringBuffer(text.length());
		int i = 0;
		while (i < text.length()) {
			char c = text.charAt(i);
			// An & with no later ; is copied as a plain character.
			int end = c == '&' ? text.indexOf(';', i) : -1;
			if (end < 0) {
				sb.append(c);
				i++;
				continue;
			}
			String entity = text.substring(i + 1, end);
			if (entity.equals("amp"))
				sb.append('&');
			else if (entity.equals("lt"))
				sb.append('<');
			else if (entity.equals("gt"))
				sb.append('>');
			else if (entity.equals("quot"))
				sb.append('"');
			else if (entity.equals("apos"))
				sb.append('\'');
			else if (entity.startsWith("#"))
				sb.append(characterReference(entity, text.substring(i, end + 1)));
			else
				sb.append(text, i, end + 1);
			i = end + 1;
		}
		return sb.toString();
	}

	/** the character of a reference such as #65 or #x41; a bad reference is kept as written */
	private String characterReference(String entity, String written) {
		try {
			boolean hex = entity.startsWith("#x") || entity.startsWith("#X");
			// "#x41" and "#65" both give "A"; "#" alone or a code point out of range throws and is
			// kept as written.
			int c = Integer.parseInt(entity.substring(hex ? 2 : 1), hex ? 16 : 10);
			return new String(Character.toChars(c));
		} catch (IllegalArgumentException e) {
			return written;
		}
	}
}
