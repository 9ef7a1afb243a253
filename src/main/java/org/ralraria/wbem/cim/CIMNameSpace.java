package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.net.MalformedURLException;
import java.util.StringTokenizer;

/**
 * A namespace on a host. The host may carry a port as host:port; a null host means the local
 * CIMOM.
 */
public class CIMNameSpace implements Serializable {

	public static final String DEFAULT_NAMESPACE = "root/cimv2";

	private String host = null;
	private String nameSpace = DEFAULT_NAMESPACE;

	public CIMNameSpace() {
	}

	public CIMNameSpace(String host, String nameSpace) {
		this.host = host;
		this.nameSpace = nameSpace;
	}

	public String getHost() {
		return host;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public void setNameSpace(String nameSpace) {
		this.nameSpace = nameSpace;
	}

	/**
	 * LOCALNAMESPACEPATH when local, else NAMESPACEPATH with the HOST before it.
	 */
	public String toXml(boolean local) throws MalformedURLException {
		StringBuffer xml = new StringBuffer("<LOCALNAMESPACEPATH>");
		// A null namespace gives an empty LOCALNAMESPACEPATH.
		if (nameSpace != null) {
			// Each slash-separated segment becomes one NAMESPACE, e.g. root/cimv2 gives root then
			// cimv2. Empty segments are dropped.
			StringTokenizer st = new StringTokenizer(nameSpace, "/");
			while (st.hasMoreTokens())
				xml.append("<NAMESPACE NAME=\"" + st.nextToken() + "\"/>");
		}
		xml.append("</LOCALNAMESPACEPATH>");
		if (local)
			return xml.toString();
		return "<NAMESPACEPATH><HOST>" + (host == null ? "localhost" : host) + "</HOST>" + xml
			+ "</NAMESPACEPATH>";
	}

	public String toString() {
		// e.g. //myhost/root/cimv2, or just root/cimv2 when the host is null.
		return (host == null ? "" : "//" + host + "/") + nameSpace;
	}
}
