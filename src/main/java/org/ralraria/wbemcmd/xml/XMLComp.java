/*
 * Reads a CIM-XML declaration file named on the command line and creates its qualifier types,
 * classes and instances through a CIMClient. XMLCompile first lets CommandClient parse the
 * connection options, then takes the last argument as the file, parses it and finds the
 * declaration group under DECLARATION. That group is DECLGROUP, DECLGROUP_WITHNAME or
 * DECLGROUP_WITHPATH, and the three flags record which one was found. The group kind decides which
 * wrapper elements the loop accepts and where each create's path comes from. main runs one compile
 * and reports a CIMException on standard error.
 */
package org.ralraria.wbemcmd.xml;

import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.client.CIMClient;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.cimom.CommandClient;

///////////////////////////////////////////////////////////////////////////////
//                          XMLComp class                                    //
///////////////////////////////////////////////////////////////////////////////

class XMLComp extends XMLQualifier {

    /**
     * Connection used for every create call; it is first returned by parseConnection and is
     * replaced when the group starts with a full NAMESPACEPATH.
     */
    CIMClient cimClient;

    /**
     * Parses the command-line arguments and later supplies the default namespace, the protocol and
     * the verbose setting.
     */
    CommandClient cmdClient;

    /**
     * When true, the file name and each processed qualifier name are printed.
     */
    boolean verbose = false;

    public XMLComp() {
        cmdClient = new CommandClient();
    }

    public void execute(HTTPWriter writer, XMLNode call,
            CIMObjectPath path, CIMOMHandle handle)
            throws CIMException, MalformedURLException {

    }

    protected void XMLCompile(String[] args) throws CIMException {
        String fileName;
        int i;
        String hostname;
        String nameSpace = null;
        XMLNode node;
        XMLNode decl;
        XMLNode child;
        boolean declGroup = false;
        boolean declGroupWithName = false;
        boolean declGroupWithPath = false;
        int token;

        Vector params = new Vector();

        // A null client from parseConnection ends the process with status 1 before any file is
        // read.
        cimClient = cmdClient.parseConnection(args, params);

        if (cimClient == null) {
            System.exit(1);
        }

        if (cmdClient.getVerbose()) {
            verbose = true;
        }

        // Get the filename from the arguments

        for (i = 0; i < args.length - 1; i++) {
            // The body never changes i, so the loop ends with i equal to args.length - 1, or 0 for
            // an empty array. The file is therefore the last argument: for example, args {"a",
            // "b.xml"} gives i = 1 and fileName "b.xml".
            if (args[i] == null)
                continue;
        }

        // args.length == 0 is tested before args[i], so an empty array is not indexed. An empty
        // array or a null last argument both print the message and exit with status 1.
        if (i > args.length || args.length == 0 || args[i] == null) {
            System.err.println("A filename must be specified");
            System.exit(1);
        }

        fileName = args[i];

        if (verbose) {
            System.err.println("Reading file " + fileName);
        }

        // A null parse result ends the compile quietly, with no message and no nonzero exit
        // status.
        node = (new XMLParse()).parse(fileName);

        if (node == null) {
            return;
        }

        node = XMLOperationGeneric.XMLGetCIMElement(node);

        decl = node.mustFindElementChild(XMLNode.XML_ELEMENT_DECLARATION);

        // Group kinds are tried in order. A DECLGROUP_WITHNAME match also sets declGroup, and
        // DECLGROUP_WITHPATH is looked up with mustFindElementChild as the last choice.
        node = decl.findElementChild(XMLNode.XML_ELEMENT_DECLGROUP);

        if (node != null) {
            declGroup = true;
        } else {
            node = decl.findElementChild(XMLNode.XML_ELEMENT_DECLGROUP_WITHNAME);
            if (node != null) {
                declGroup = declGroupWithName = true;
            } else {
                node = decl
                        .mustFindElementChild(XMLNode.XML_ELEMENT_DECLGROUP_WITHPATH);
                declGroupWithPath = true;
            }
        }

        // The walk below starts at the first child of the group element found above and moves on
        // through its siblings.
        child = node;

        // The path in which the new objects will be created. It should ONLY be
        // overridden if
        // there is a namespacepath element within the declgroup element.
        CIMObjectPath path = new CIMObjectPath();
        // Command-line namespace, used unless the namespace handling below replaces it before it
        // is stored on path.
        nameSpace = cmdClient.getNameSpace();

        // declGroup is true for both DECLGROUP and DECLGROUP_WITHNAME, so only those groups can
        // override the namespace. A DECLGROUP_WITHPATH group supplies its own path for each object
        // instead.
        if (declGroup) {
            // Processing within a DECLGROUP

            token = child.getToken();
            if (token == XMLNode.XML_ELEMENT_NAMESPACEPATH) {
                // We should override the path used to create classes, instances
                // etc.

                XMLNode host = child.getChild().mustElement(XMLNode.XML_ELEMENT_HOST);
                hostname = host.getUnescapeText();
                nameSpace = XMLClass.getNameSpace(host.mustNextElement(
                        XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH).getChild());
                // The new client for that host and namespace replaces the command-line connection
                // for all later creates. Its two middle arguments are passed as null.
                cimClient = new CIMClient(new CIMNameSpace(hostname,
                        nameSpace), null, null, cmdClient.getProtocol());
            } else if (token == XMLNode.XML_ELEMENT_LOCALNAMESPACEPATH) {
                // A LOCALNAMESPACEPATH changes only the namespace and keeps the existing
                // connection.
                nameSpace = XMLClass.getNameSpace(child.getChild());
            }
        }

        path.setNameSpace(nameSpace);

        // We have the connection. Now process elements in the package

        while (child != null) {

            token = child.getToken();

            // processQualifierDecl returns the node to continue from, so this branch skips the
            // getNext at the end of the loop. The qualifier name stays as path's object name after
            // the create.
            if (token == XMLNode.XML_ELEMENT_QUALIFIER_DECLARATION) {
                CIMQualifierType qType = new CIMQualifierType();
                child = processQualifierDecl(child, qType);
                if (verbose)
                    System.out.println("Processed qualifier:" + qType.getName());
                path.setObjectName(qType.getName());
                cimClient.createQualifierType(path, qType);
                continue;
            } else {
                node = child.getChild();

                if (node == null) {
                    child = child.getNext();
                    continue;
                }

                // A plain DECLGROUP accepts VALUE_OBJECT, DECLGROUP_WITHNAME accepts
                // VALUE_NAMEDOBJECT, and DECLGROUP_WITHPATH accepts any element that has a child.
                // Any other wrapper, or a wrapper holding an unexpected child, falls through to
                // the getNext at the end of the loop.
                if (!declGroupWithName && !declGroupWithPath
                        && token == XMLNode.XML_ELEMENT_VALUE_OBJECT) {
                    // If this is set, then we don't have (declGoupWithName or
                    // declGroupWithPath),
                    // so the path is not set within the VALUE.OBJECT;

                    if (node.getToken() == XMLNode.XML_ELEMENT_CLASS) {
                        cimClient.createClass(path, XMLClass.readClass(node, path));

                        child = child.getNext();
                        continue;
                    } else if (node.getToken() == XMLNode.XML_ELEMENT_INSTANCE) {
                        cimClient.createInstance(path, XMLClass.readInstance(node, path));

                        child = child.getNext();
                        continue;
                    }
                } else if (declGroupWithName
                        && token == XMLNode.XML_ELEMENT_VALUE_NAMEDOBJECT) {
                    if (node.getToken() == XMLNode.XML_ELEMENT_CLASS) {
                        cimClient.createClass(path, XMLClass.readClass(node, path));

                        child = child.getNext();
                        continue;
                    }

                    else if (node.getToken() == XMLNode.XML_ELEMENT_INSTANCENAME) {
                        // For an INSTANCENAME, the INSTANCE is looked up after it and created at
                        // the shared path. If no INSTANCE follows, the element is skipped.
                        node = node.nextElement(XMLNode.XML_ELEMENT_INSTANCE);

                        if (node != null) {
                            cimClient.createInstance(path, XMLClass.readInstance(node, path));

                            child = child.getNext();
                            continue;
                        }
                    }

                } else if (declGroupWithPath) {
                        // object path specifed. This is a special
                        // object
                        // path that we are compatible with or the class/instance
                        // name plus the class/instance.

                        CIMObjectPath objectPath;

                        Vector classorinstance = new Vector();

                        // getObjectWithPath returns the object's own path and adds the parsed
                        // class or instance to classorinstance. That returned path replaces the
                        // shared one for this create.
                        objectPath = XMLClass.getObjectWithPath(node,
                                classorinstance);

                        if (objectPath == null) {
                            throw new CIMException("CIM_ERR_FAILED",
                                    "Require instance or class in object with path declaration");
                        }

                        // With exactly one entry, that entry is created. With no entries nothing
                        // is created and the loop moves on; more than one entry, or an entry of
                        // another type, aborts the compile with CIM_ERR_FAILED.
                        if (classorinstance.size() == 1) {
                            Object o = classorinstance.elementAt(0);
                            if (o instanceof CIMClass)
                                cimClient.createClass(objectPath, (CIMClass) o);
                            else if (o instanceof CIMInstance)
                                cimClient.createInstance(objectPath,
                                        (CIMInstance) o);
                            else {
                                throw new CIMException("CIM_ERR_FAILED",
                                        "getObjectWithPath() returned non class or instance");
                            }
                        } else if (classorinstance.size() > 1) {
                            throw new CIMException("CIM_ERR_FAILED",
                                    "getObjectWithPath() returned multiple values");
                        }

                        child = child.getNext();
                        continue;
                    }
            }

            child = child.getNext();
        } // End of loop on various stuff in the declgroup
    }

    /**
     * Only CIMException is caught, and main then returns normally; other exceptions propagate.
     */
    public static void main(String args[]) {
        XMLComp c = new XMLComp();
        try {
            c.XMLCompile(args);
        }

        catch (CIMException e) {
            e.printStackTrace(System.err);
            System.err.println("XML parse failed:" + e);
        }
    }

}
