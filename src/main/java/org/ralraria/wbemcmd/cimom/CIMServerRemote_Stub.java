/*
 * Client-side RMI proxy for CIMImplementation: each method forwards one CIM operation (classes,
 * instances, namespaces, qualifier types, properties, associations, queries, method calls or
 * authentication) to a remote server and returns that server's answer. The static initializer
 * decides once, for every instance, whether the runtime's RemoteRef offers the reflective
 * invoke(Remote, Method, Object[], long). If it does, each call passes a cached Method object, its
 * arguments and a per-method hash in one step. If not, each call opens a RemoteCall by its index
 * in the operations table, writes its arguments to the call's stream in parameter order, runs it,
 * reads back any return value and then releases the call with done. Both paths rethrow
 * RemoteException, CIMException and runtime exceptions unchanged and wrap any other checked
 * exception in UnexpectedException.
 */
package org.ralraria.wbemcmd.cimom;

import java.io.IOException;
import java.io.ObjectInput;
import java.io.ObjectOutput;
import java.lang.reflect.Method;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.RemoteException;
import java.rmi.UnexpectedException;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.RemoteRef;
import java.rmi.server.RemoteStub;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;

/**
 * The stub keeps no per-call state of its own. What calls share is the static lookup results, and
 * the inherited ref field carries the link to a single remote object.
 */
public final class CIMServerRemote_Stub extends RemoteStub implements CIMImplementation, Remote {

    /**
     * Operation signatures, indexed by the number each method passes to newCall: associatorNames
     * is 0 and setQualifierType is 28, 29 entries in all, in the same order as the stub methods
     * below. Each method hard-codes its index, so inserting, removing or reordering an entry
     * shifts every later index. The older path would then ask the server for a different operation
     * than the one whose arguments it writes, unless the server's table changes in exactly the
     * same way.
     */
    private static final Operation[] operations = new Operation[]{new Operation("java.util.Enumeration associatorNames(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.util.Enumeration associators(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])"), new Operation("void authenticate(java.lang.String, java.lang.String)"), new Operation("void createClass(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMClass)"), new Operation("org.ralraria.wbem.cim.CIMObjectPath createInstance(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMInstance)"), new Operation("void createNameSpace(org.ralraria.wbem.cim.CIMNameSpace)"), new Operation("void createQualifierType(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMQualifierType)"), new Operation("void deleteClass(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("void deleteInstance(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("void deleteNameSpace(org.ralraria.wbem.cim.CIMNameSpace)"), new Operation("void deleteQualifierType(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("java.util.Enumeration enumClass(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumClass(org.ralraria.wbem.cim.CIMObjectPath, boolean, boolean)"), new Operation("java.util.Enumeration enumInstances(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumInstances(org.ralraria.wbem.cim.CIMObjectPath, boolean, boolean)"), new Operation("java.util.Enumeration enumNameSpace(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumQualifierTypes(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("java.util.Enumeration execQuery(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, int)"), new Operation("org.ralraria.wbem.cim.CIMClass getClass(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("org.ralraria.wbem.cim.CIMInstance getInstance(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("org.ralraria.wbem.cim.CIMValue getProperty(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String)"), new Operation("org.ralraria.wbem.cim.CIMQualifierType getQualifierType(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("org.ralraria.wbem.cim.CIMValue invokeMethod(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.util.Vector, java.util.Vector)"), new Operation("java.util.Enumeration referenceNames(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String)"), new Operation("java.util.Enumeration references(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])"), new Operation("void setClass(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMClass)"), new Operation("void setInstance(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMInstance)"), new Operation("void setProperty(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, org.ralraria.wbem.cim.CIMValue)"), new Operation("void setQualifierType(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMQualifierType)")};
    /**
     * Interface hash sent with every older-path newCall. It must equal the skeleton's, or the
     * server rejects the calls.
     */
    private static final long interfaceHash = 4560118200015894157L;
    /**
     * Pins the version of the serialized form, so a stub written by one JVM can be read back only
     * where this class declares the same value.
     */
    private static final long serialVersionUID = 2L;
    /**
     * Written only by the static initializer and read at the top of every remote method. True
     * selects the single-step reflective invoke; false selects the newCall, invoke and done
     * sequence. It keeps its default of false unless the probe and all lookups complete.
     */
    private static boolean useNewInvoke;
    /**
     * Reflective handles for the CIMImplementation methods, filled in by the static initializer
     * and passed to ref.invoke on the newer path. When useNewInvoke is false, some may stay null,
     * and only the newer path reads them.
     */
    private static Method associatorNamesMethod;
    private static Method associatorsMethod;
    private static Method authenticateMethod;
    private static Method createClassMethod;
    private static Method createInstanceMethod;
    private static Method createNameSpaceMethod;
    private static Method createQualifierTypeMethod;
    private static Method deleteClassMethod;
    private static Method deleteInstanceMethod;
    private static Method deleteNameSpaceMethod;
    private static Method deleteQualifierTypeMethod;
    private static Method enumClassMethod;
    /**
     * Handle for the second enumClass overload, the one with the extra localOnly flag. It has its
     * own hash and its own operation index, 12, separate from the two-argument form at 11.
     */
    private static Method enumClassMethod2;
    private static Method enumInstancesMethod;
    /**
     * Handle for the three-argument enumInstances overload; on the older path it uses operation
     * index 14, while the two-argument form uses 13.
     */
    private static Method enumInstancesMethod2;
    private static Method enumNameSpaceMethod;
    private static Method enumQualifierTypesMethod;
    private static Method execQueryMethod;
    private static Method getClassMethod;
    private static Method getInstanceMethod;
    private static Method getPropertyMethod;
    private static Method getQualifierTypeMethod;
    private static Method invokeMethodMethod;
    private static Method referenceNamesMethod;
    private static Method referencesMethod;
    private static Method setClassMethod;
    private static Method setInstanceMethod;
    private static Method setPropertyMethod;
    private static Method setQualifierTypeMethod;
    /**
     * Lazily filled cache of Class objects used to build the parameter lists in the static
     * initializer. Each is loaded through loadClass on first use and then reused, so
     * java.lang.String, for example, is resolved once even though associatorNames alone lists it
     * four times.
     */
    static Class remoteRefClass;
    static Class remoteClass;
    static Class methodClass;
    static Class objectArrayClass;
    static Class cimImplementationClass;
    static Class objectPathClass;
    static Class stringClass;
    static Class stringArrayClass;
    static Class cimClassClass;
    static Class cimInstanceClass;
    static Class nameSpaceClass;
    static Class qualifierTypeClass;
    static Class vectorClass;
    static Class cimValueClass;

    static {
        // Any NoSuchMethodException, from the probe or from one of the interface lookups, lands in
        // the single catch below. A NoClassDefFoundError from loadClass is an Error, is not caught
        // there, and makes initialization of this class fail.
        try {
            // Use the reflective RemoteRef.invoke only when the runtime provides it
            Class remoteRefType = remoteRefClass != null ? remoteRefClass : (remoteRefClass = loadClass("java.rmi.server.RemoteRef"));
            // Only the existence of the method matters. getMethod throws NoSuchMethodException
            // when RemoteRef lacks the four-argument invoke, and the Method it returns is
            // discarded.
            remoteRefType.getMethod("invoke", new Class[]{remoteClass != null ? remoteClass : (remoteClass = loadClass("java.rmi.Remote")), methodClass != null ? methodClass : (methodClass = loadClass("java.lang.reflect.Method")), objectArrayClass != null ? objectArrayClass : (objectArrayClass = loadClass("[Ljava.lang.Object;")), Long.TYPE});
            // This flag is set before the interface lookups. If any later getMethod fails, the
            // catch turns it back to false, and every call then takes the older path even though
            // the runtime has the reflective invoke.
            useNewInvoke = true;
            // getMethod matches by name and exact parameter list, so each lookup goes through
            // CIMImplementation with the declared types. Primitive parameters need Boolean.TYPE or
            // Integer.TYPE rather than the wrapper classes; otherwise the lookup throws and the
            // newer path is switched off.
            associatorNamesMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("associatorNames", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
            // The String[] parameter is resolved through its binary array name, so propertyList
            // matches the interface's array type exactly; the two Boolean.TYPE entries stand for
            // includeQualifiers and includeClassOrigin in their declared positions.
            associatorsMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("associators", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), Boolean.TYPE, Boolean.TYPE, stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))});
            authenticateMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("authenticate", new Class[]{stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
            createClassMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("createClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), cimClassClass != null ? cimClassClass : (cimClassClass = loadClass("org.ralraria.wbem.cim.CIMClass"))});
            createInstanceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("createInstance", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), cimInstanceClass != null ? cimInstanceClass : (cimInstanceClass = loadClass("org.ralraria.wbem.cim.CIMInstance"))});
            createNameSpaceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("createNameSpace", new Class[]{nameSpaceClass != null ? nameSpaceClass : (nameSpaceClass = loadClass("org.ralraria.wbem.cim.CIMNameSpace"))});
            createQualifierTypeMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("createQualifierType", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), qualifierTypeClass != null ? qualifierTypeClass : (qualifierTypeClass = loadClass("org.ralraria.wbem.cim.CIMQualifierType"))});
            deleteClassMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("deleteClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath"))});
            deleteInstanceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("deleteInstance", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath"))});
            deleteNameSpaceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("deleteNameSpace", new Class[]{nameSpaceClass != null ? nameSpaceClass : (nameSpaceClass = loadClass("org.ralraria.wbem.cim.CIMNameSpace"))});
            deleteQualifierTypeMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("deleteQualifierType", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath"))});
            // The two enumClass overloads differ only in parameter count. This lookup lists one
            // boolean and the next lists two, which is what keeps the two Method handles apart.
            enumClassMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE});
            enumClassMethod2 = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE, Boolean.TYPE});
            enumInstancesMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumInstances", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE});
            enumInstancesMethod2 = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumInstances", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE, Boolean.TYPE});
            enumNameSpaceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumNameSpace", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE});
            enumQualifierTypesMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("enumQualifierTypes", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath"))});
            // The trailing Integer.TYPE matches the primitive int queryLanguage; Integer.class
            // here would find no method.
            execQueryMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("execQuery", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), Integer.TYPE});
            // Because it lists a CIMObjectPath and a boolean, this lookup finds the interface's
            // two-argument getClass and not Object.getClass(), which takes no parameters.
            getClassMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("getClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE});
            getInstanceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("getInstance", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), Boolean.TYPE});
            getPropertyMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("getProperty", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
            getQualifierTypeMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("getQualifierType", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath"))});
            // Both Vector parameters resolve to the same cached Class object, loaded on the first
            // of the two uses within this expression.
            invokeMethodMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("invokeMethod", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), vectorClass != null ? vectorClass : (vectorClass = loadClass("java.util.Vector")), vectorClass != null ? vectorClass : (vectorClass = loadClass("java.util.Vector"))});
            referenceNamesMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("referenceNames", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String"))});
            referencesMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("references", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), Boolean.TYPE, Boolean.TYPE, stringArrayClass != null ? stringArrayClass : (stringArrayClass = loadClass("[Ljava.lang.String;"))});
            setClassMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("setClass", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), cimClassClass != null ? cimClassClass : (cimClassClass = loadClass("org.ralraria.wbem.cim.CIMClass"))});
            setInstanceMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("setInstance", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), cimInstanceClass != null ? cimInstanceClass : (cimInstanceClass = loadClass("org.ralraria.wbem.cim.CIMInstance"))});
            setPropertyMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("setProperty", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), stringClass != null ? stringClass : (stringClass = loadClass("java.lang.String")), cimValueClass != null ? cimValueClass : (cimValueClass = loadClass("org.ralraria.wbem.cim.CIMValue"))});
            setQualifierTypeMethod = (cimImplementationClass != null ? cimImplementationClass : (cimImplementationClass = loadClass("org.ralraria.wbemcmd.cimom.CIMImplementation"))).getMethod("setQualifierType", new Class[]{objectPathClass != null ? objectPathClass : (objectPathClass = loadClass("org.ralraria.wbem.cim.CIMObjectPath")), qualifierTypeClass != null ? qualifierTypeClass : (qualifierTypeClass = loadClass("org.ralraria.wbem.cim.CIMQualifierType"))});
        } catch (NoSuchMethodException e) {
            // The fallback leaves any Method fields that were already filled in place. Only the
            // newer path reads them, and it is now off.
            useNewInvoke = false;
        }

    }

    /**
     * Leaves the inherited ref unset, so a stub built this way has no remote target until that
     * field is supplied, for instance when a serialized stub is read back.
     */
    public CIMServerRemote_Stub() {
    }

    /**
     * Binds the stub to one remote object; every method below sends its call through this
     * RemoteRef.
     */
    public CIMServerRemote_Stub(RemoteRef ref) {
        super(ref);
    }

    /**
     * Asks the server for the object paths associated with path, filtered by the four string
     * arguments. Those strings are sent unchanged and may be null, since writeObject accepts null.
     * On the older path this uses operation index 0 and writes five objects in parameter order.
     * The server reads them back by position, so swapping two writes would silently swap, say,
     * role and resultRole.
     */
    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The last argument is this method's hash, which the server uses to pick the
                // method to run. It must equal the value the server derives for the same
                // signature; otherwise the call does not reach associatorNames.
                result = this.ref.invoke(this, associatorNamesMethod, new Object[]{path, assocClass, resultClass, role, resultRole}, 8263730636022096350L);
                return (Enumeration)result;
            } else {
                // newCall opens the connection and sends the header, with operation index 0 and
                // the interface hash, before any argument is written.
                RemoteCall call = this.ref.newCall(this, operations, 0, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(assocClass);
                    out.writeObject(resultClass);
                    out.writeObject(role);
                    out.writeObject(resultRole);
                } catch (IOException e) {
                    // A write failure means the request was not sent whole, so it surfaces as
                    // MarshalException. That is a RemoteException, which the outer catch rethrows
                    // unchanged.
                    throw new MarshalException("error marshalling arguments", e);
                }

                // Sends the call and waits for the reply. An exception thrown by the remote method
                // comes back out of this invoke, before any return value is read.
                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    // The cast checks the deserialized object. A reply of the wrong type throws
                    // ClassCastException, which, as a RuntimeException, passes through the outer
                    // catch unchanged, while null passes the cast as null.
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    // done runs whether reading succeeded or not, so the call is released before
                    // any UnmarshalException leaves the method.
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            // ref.invoke declares Exception, so this catch is needed to stay within the
            // interface's throws clause. Any other checked exception, for example a plain
            // IOException raised outside the marshalling blocks, becomes UnexpectedException with
            // the original as its cause.
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Runs the same association query as associatorNames but returns full objects, with flags for
     * qualifiers and class origin and an optional property filter. On the older path, for
     * associators(p, "A", null, "R", null, true, false, null), operation 1 carries on its stream
     * p, "A", null, "R" and null, then a true byte and a false byte, and finally a null array.
     */
    public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The reflective invoke takes an Object[], so the two flags are boxed. The array
                // has eight entries in parameter order, one for each of associatorsMethod's eight
                // parameter types.
                result = this.ref.invoke(this, associatorsMethod, new Object[]{path, assocClass, resultClass, role, resultRole, new Boolean(includeQualifiers), new Boolean(includeClassOrigin), propertyList}, -4607742710859314571L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 1, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(assocClass);
                    out.writeObject(resultClass);
                    out.writeObject(role);
                    out.writeObject(resultRole);
                    // writeBoolean puts a single byte on the stream rather than a serialized
                    // Boolean object, so these two values are read back by position as primitives,
                    // not as objects.
                    out.writeBoolean(includeQualifiers);
                    out.writeBoolean(includeClassOrigin);
                    // The property list goes as a whole serialized array, after the flags, so a
                    // null list and an empty array reach the server as different values.
                    out.writeObject(propertyList);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    // Reading the reply uses the same stream handling as associatorNames; only the
                    // operation index and the argument list differ.
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sends a user name and a password, in that order, as operation 2 on the older path. Nothing
     * is returned, so a successful call simply returns, and any refusal can reach the caller only
     * as an exception out of invoke.
     */
    public void authenticate(String user, String password) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                // The result of the reflective invoke is ignored, since the interface method
                // returns void.
                this.ref.invoke(this, authenticateMethod, new Object[]{user, password}, 4880588628326872904L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 2, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(user);
                    out.writeObject(password);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                // With no return value there is no input stream to read, so done follows invoke
                // directly and releases the call. The same shape appears in every void method
                // below.
                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Resolves a class by name through Class.forName and turns the checked ClassNotFoundException
     * into an unchecked NoClassDefFoundError carrying the same message. This lets the static
     * initializer call it inside expressions without catching a checked exception, and because
     * that handler catches only NoSuchMethodException, a missing class stops the stub class from
     * loading instead of selecting the older path.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

    /**
     * Sends a new class definition to be created under path. Operation 3 writes path first and
     * then the CIMClass, and any failure can only reach the caller as an exception.
     */
    public void createClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                // The reflective call passes the two objects in the same order as the older path
                // writes them: path, then the class.
                this.ref.invoke(this, createClassMethod, new Object[]{path, cimClass}, 4688982092280367559L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 3, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(cimClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Creates an instance on the server and returns the object path the server reports for it.
     * Operation 4 on the older path writes path before the instance. A null reply passes through
     * either path as null, since a cast accepts null.
     */
    public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The reply is cast to CIMObjectPath. A reply of any other type throws
                // ClassCastException, which the outer catch rethrows unchanged.
                result = this.ref.invoke(this, createInstanceMethod, new Object[]{path, instance}, 2357925523105985679L);
                return (CIMObjectPath)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 4, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(instance);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    // Here the cast to CIMObjectPath is applied inside the read block, and the
                    // return statement below casts the same object again.
                    result = (CIMObjectPath)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMObjectPath)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Unlike the other creation calls, this takes no CIMObjectPath. The CIMNameSpace alone is
     * sent, as the single argument of operation 5.
     */
    public void createNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, createNameSpaceMethod, new Object[]{nameSpace}, -8152911711061056843L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 5, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(nameSpace);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Registers a qualifier type under path. Operation 6 writes path and then the
     * CIMQualifierType, and nothing is read back.
     */
    public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, createQualifierTypeMethod, new Object[]{path, qualifierType}, 3408087967835392021L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 6, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(qualifierType);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Deletes the class named by path, sending it as the only argument of operation 7.
     */
    public void deleteClass(CIMObjectPath path) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, deleteClassMethod, new Object[]{path}, 3776205435591119957L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 7, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Has the same shape as deleteClass, with one CIMObjectPath argument. Only operation 8 and its
     * own method hash tell the server to delete an instance rather than a class, so those two
     * values must not be swapped with deleteClass's.
     */
    public void deleteInstance(CIMObjectPath path) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, deleteInstanceMethod, new Object[]{path}, -3909402146516254836L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 8, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Mirrors createNameSpace: the CIMNameSpace alone is sent, as operation 9, and no reply value
     * is read.
     */
    public void deleteNameSpace(CIMNameSpace nameSpace) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, deleteNameSpaceMethod, new Object[]{nameSpace}, -5820059153135959351L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 9, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(nameSpace);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Removes the qualifier type named by path through operation 10, which is the last of the
     * deletion operations in the table.
     */
    public void deleteQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, deleteQualifierTypeMethod, new Object[]{path}, 4506919778023639466L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 10, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lists classes under path, with deep passed through as given. Operation 11 writes the path
     * object and then one boolean byte, and the reply is read as a single Enumeration.
     */
    public Enumeration enumClass(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // Boxing deep into a Boolean is needed because the argument array holds objects;
                // on the receiving side it is matched against the boolean parameter of
                // enumClassMethod.
                result = this.ref.invoke(this, enumClassMethod, new Object[]{path, new Boolean(deep)}, 8658215310502167099L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 11, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(deep);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The three-argument overload writes both flags after the path, deep first and then localOnly.
     * For enumClass(p, true, false) the stream of operation 12 carries p, a true byte and then a
     * false byte.
     */
    public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // This passes enumClassMethod2 and its own hash. Using enumClassMethod here would
                // have the server run the two-argument overload, or reject the call because the
                // argument counts differ.
                result = this.ref.invoke(this, enumClassMethod2, new Object[]{path, new Boolean(deep), new Boolean(localOnly)}, 5013124235709677119L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 12, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(deep);
                    out.writeBoolean(localOnly);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lists instances under path with the deep flag. Operation 13 writes the path object and then
     * a single boolean byte.
     */
    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, enumInstancesMethod, new Object[]{path, new Boolean(deep)}, -2616310059866891699L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 13, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(deep);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * The three-argument enumInstances, operation 14, writes deep and then localOnly after path,
     * in the same layout as the three-argument enumClass.
     */
    public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The array holds the path and two boxed flags, matching the three parameter types
                // looked up for enumInstancesMethod2.
                result = this.ref.invoke(this, enumInstancesMethod2, new Object[]{path, new Boolean(deep), new Boolean(localOnly)}, -7544622275886746639L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 14, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(deep);
                    out.writeBoolean(localOnly);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Lists namespaces starting from a CIMObjectPath, not from a CIMNameSpace as the create and
     * delete calls do. Operation 15 writes path and the deep byte.
     */
    public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, enumNameSpaceMethod, new Object[]{path, new Boolean(deep)}, -3724382198351247928L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 15, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(deep);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the qualifier types under path. Operation 16 takes path as its only argument and
     * reads one Enumeration in reply.
     */
    public Enumeration enumQualifierTypes(CIMObjectPath path) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, enumQualifierTypesMethod, new Object[]{path}, 5142945787645939785L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 16, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Runs the query string against path. Operation 17 writes path and query as objects and then
     * queryLanguage as a four-byte int. The stub passes the number through without checking it, so
     * any meaning of its values is decided by the server.
     */
    public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // On the reflective path queryLanguage is boxed into an Integer, the only
                // non-Boolean boxing in this class, to match the Integer.TYPE parameter looked up
                // for execQueryMethod.
                result = this.ref.invoke(this, execQueryMethod, new Object[]{path, query, new Integer(queryLanguage)}, -9189434732317854311L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 17, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(query);
                    // writeInt sends the primitive value in a fixed-width form, so it is read back
                    // by position as an int and not as an object.
                    out.writeInt(queryLanguage);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches one class definition. Operation 18 writes path and then the localOnly byte, and the
     * reply is cast to CIMClass.
     */
    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, getClassMethod, new Object[]{path, new Boolean(localOnly)}, 895802800667551288L);
                return (CIMClass)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 18, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(localOnly);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (CIMClass)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMClass)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches one instance. Operation 19 sends the same two arguments as getClass, path and
     * localOnly, and the reply is cast to CIMInstance.
     */
    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, getInstanceMethod, new Object[]{path, new Boolean(localOnly)}, 3065990410775987824L);
                return (CIMInstance)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 19, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeBoolean(localOnly);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (CIMInstance)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMInstance)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Reads one named property of the object at path and returns it as a CIMValue. Operation 20
     * writes path and then the property name as objects, with no primitive argument.
     */
    public CIMValue getProperty(CIMObjectPath path, String propertyName) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, getPropertyMethod, new Object[]{path, propertyName}, 6343744855334793873L);
                return (CIMValue)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 20, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(propertyName);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (CIMValue)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMValue)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Fetches the qualifier type named by path. Operation 21 takes that single argument, and the
     * reply is cast to CIMQualifierType.
     */
    public CIMQualifierType getQualifierType(CIMObjectPath path) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, getQualifierTypeMethod, new Object[]{path}, 5205479646904686484L);
                return (CIMQualifierType)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 21, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (CIMQualifierType)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMQualifierType)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Calls a named method on the object at path. Operation 22 writes path, methodName, inArgs and
     * outArgs in that order. Both vectors travel as serialized objects, and on either path the
     * only value read back is the CIMValue that the call returns.
     */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The argument array has four entries in parameter order, matching the two Vector
                // types in the lookup for invokeMethodMethod.
                result = this.ref.invoke(this, invokeMethodMethod, new Object[]{path, methodName, inArgs, outArgs}, 6189114872923773536L);
                return (CIMValue)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 22, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(methodName);
                    out.writeObject(inArgs);
                    out.writeObject(outArgs);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    // The reply is cast to CIMValue; a null return from the server comes back as
                    // null.
                    result = (CIMValue)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (CIMValue)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Asks for the paths of objects that refer to path, filtered by resultClass and role.
     * Operation 23 writes the three objects in parameter order.
     */
    public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                result = this.ref.invoke(this, referenceNamesMethod, new Object[]{path, resultClass, role}, -7315027549357694279L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 23, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(resultClass);
                    out.writeObject(role);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Works like associators without assocClass and resultRole. It takes six arguments: the two
     * flags are boxed on the reflective path and written as single bytes on the older one, where
     * operation 24 is used.
     */
    public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws RemoteException, CIMException {
        try {
            Object result;
            if(useNewInvoke) {
                // The six entries follow the parameter order exactly: path, resultClass, role, the
                // two boxed flags, then the property array.
                result = this.ref.invoke(this, referencesMethod, new Object[]{path, resultClass, role, new Boolean(includeQualifiers), new Boolean(includeClassOrigin), propertyList}, -225774334457003510L);
                return (Enumeration)result;
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 24, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(resultClass);
                    out.writeObject(role);
                    // The flags sit between the strings and the array, so the receiving side must
                    // read two bytes at this point before it reads the final object.
                    out.writeBoolean(includeQualifiers);
                    out.writeBoolean(includeClassOrigin);
                    out.writeObject(propertyList);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);

                try {
                    ObjectInput in = call.getInputStream();
                    result = (Enumeration)in.readObject();
                } catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling return", e);
                } finally {
                    this.ref.done(call);
                }

                return (Enumeration)result;
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Replaces the class definition at path with cimClass. Operation 25 uses the same argument
     * layout as createClass, and only the index and the hash distinguish a replacement from a
     * creation.
     */
    public void setClass(CIMObjectPath path, CIMClass cimClass) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, setClassMethod, new Object[]{path, cimClass}, 7226465100824109314L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 25, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(cimClass);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Replaces the instance at path. Operation 26 writes path and then the instance, the same
     * layout as createInstance, but nothing is read back.
     */
    public void setInstance(CIMObjectPath path, CIMInstance instance) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, setInstanceMethod, new Object[]{path, instance}, -1263633255630106087L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 26, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(instance);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Sets one property on the object at path. Operation 27 writes path, propertyName and then
     * value, and a null value is serialized as null rather than rejected by the stub.
     */
    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                // The three arguments are passed in the order of setPropertyMethod's parameter
                // types, with no boxing needed because none is primitive.
                this.ref.invoke(this, setPropertyMethod, new Object[]{path, propertyName, value}, 4700806574622552944L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 27, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(propertyName);
                    out.writeObject(value);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }

    /**
     * Replaces a qualifier type definition. It uses operation 28, the last entry in operations, so
     * a new operation appended after it would take index 29.
     */
    public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws RemoteException, CIMException {
        try {
            if(useNewInvoke) {
                this.ref.invoke(this, setQualifierTypeMethod, new Object[]{path, qualifierType}, -6566879145473668286L);
            } else {
                RemoteCall call = this.ref.newCall(this, operations, 28, interfaceHash);

                try {
                    ObjectOutput out = call.getOutputStream();
                    out.writeObject(path);
                    out.writeObject(qualifierType);
                } catch (IOException e) {
                    throw new MarshalException("error marshalling arguments", e);
                }

                this.ref.invoke(call);
                this.ref.done(call);
            }
        } catch (RuntimeException e) {
            throw e;
        } catch (RemoteException e) {
            throw e;
        } catch (CIMException e) {
            throw e;
        } catch (Exception e) {
            throw new UnexpectedException("undeclared checked exception", e);
        }
    }
}
