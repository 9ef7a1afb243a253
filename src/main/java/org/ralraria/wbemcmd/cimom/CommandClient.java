package org.ralraria.wbemcmd.cimom;

import java.util.Vector;

import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.client.CIMClient;

/**
 * Reads the connection options of a command line tool and connects its CIMClient:
 * -h host[:port], -n namespace, -u user, -p password, -t xml|rmi, -v.
 */
public class CommandClient {

	static final String USAGE = "usage: [-h host[:port]] [-n namespace] [-u user] [-p password]"
			+ " [-t xml|rmi] [-v] arguments";

	private String nameSpace = CIMNameSpace.DEFAULT_NAMESPACE;
	private String protocol = "xml";
	private boolean verbose = false;

	/**
	 * Reads the options, sets the arguments it used to null and puts the others in params.
	 * @return the connected client, or null after printing the usage
	 */
	public CIMClient parseConnection(String[] args, Vector params) {
		String host = null;
		String user = null;
		String password = null;
		for (int i = 0; i < args.length; i++) {
			String option = args[i];
			// A null marks an argument that an earlier parse already consumed, so the same array
			// can be passed through again.
			if (option == null)
				continue;
			if (!option.startsWith("-")) {
				params.addElement(option);
				continue;
			}
			// Only two-character options are recognised; "-host" becomes ' ' and is reported as a
			// bad option.
			char c = option.length() == 2 ? option.charAt(1) : ' ';
			if (c == 'v') {
				verbose = true;
				args[i] = null;
				continue;
			}
			// Each of h, n, u, p and t needs a following non-null value; otherwise the usage is
			// printed and null returned.
			if ("hnupt".indexOf(c) < 0 || i + 1 >= args.length || args[i + 1] == null) {
				System.err.println("Bad option " + option + "; " + USAGE);
				return null;
			}
			String value = args[i + 1];
			args[i] = null;
			// The next argument is taken as the value even if it starts with "-": "-p -x" sets the
			// password to "-x".
			args[++i] = null;
			if (c == 'h')
				host = value;
			else if (c == 'n')
				nameSpace = value;
			else if (c == 'u')
				user = value;
			else if (c == 'p')
				password = value;
			else
				protocol = value;
		}
		try {
			// host is null when -h was not given.
			return new CIMClient(new CIMNameSpace(host, nameSpace), user, password, protocol);
		} catch (CIMException e) {
			System.err.println("Cannot connect: " + e.getMessage());
			return null;
		}
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String getProtocol() {
		return protocol;
	}

	public boolean getVerbose() {
		return verbose;
	}
}
