/*
 * Receives remote calls on the server side and routes them to a CIMServerRemote object. dispatch
 * first works out which of the 29 operations is meant. It uses a per-method hash when the
 * operation number is negative, or the operation number itself once the interface hash checks out.
 * It then reads that operation's arguments from the call's input stream, releases the stream,
 * invokes the matching method on the target, and writes any return value to a result stream opened
 * for a normal return. The static operations table lists the method signatures in the same order
 * as the dispatch indices, and getOperations hands out a copy of it.
 */
package org.ralraria.wbemcmd.cimom;

import java.io.IOException;
import java.io.ObjectInput;
import java.rmi.MarshalException;
import java.rmi.Remote;
import java.rmi.UnmarshalException;
import java.rmi.server.Operation;
import java.rmi.server.RemoteCall;
import java.rmi.server.Skeleton;
import java.rmi.server.SkeletonMismatchException;
import java.util.Enumeration;
import java.util.Vector;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;

/**
 * Implements the Skeleton contract for one remote interface. It holds no instance state, only
 * static constants, so one instance can serve calls for any CIMServerRemote target passed into
 * dispatch.
 */
public final class CIMServerRemote_Skel
implements Skeleton
{
    /**
     * Signature table indexed the same way as the switch in dispatch: entry 0 is associatorNames
     * and is handled by case 0, and entry 28 is setQualifierType and is handled by case 28.
     * Adding, removing or reordering an entry means renumbering the hash branches and the switch
     * cases together, or calls will reach the wrong method. The two enumClass overloads take slots
     * 11 and 12, and the two enumInstances overloads take slots 13 and 14.
     */
    private static final Operation[] operations = { new Operation("java.util.Enumeration associatorNames(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, java.lang.String)"), new Operation("java.util.Enumeration associators(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])"), new Operation("void authenticate(java.lang.String, java.lang.String)"), new Operation("void createClass(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMClass)"), new Operation("org.ralraria.wbem.cim.CIMObjectPath createInstance(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMInstance)"), new Operation("void createNameSpace(org.ralraria.wbem.cim.CIMNameSpace)"), new Operation("void createQualifierType(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMQualifierType)"), new Operation("void deleteClass(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("void deleteInstance(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("void deleteNameSpace(org.ralraria.wbem.cim.CIMNameSpace)"), new Operation("void deleteQualifierType(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("java.util.Enumeration enumClass(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumClass(org.ralraria.wbem.cim.CIMObjectPath, boolean, boolean)"), new Operation("java.util.Enumeration enumInstances(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumInstances(org.ralraria.wbem.cim.CIMObjectPath, boolean, boolean)"), new Operation("java.util.Enumeration enumNameSpace(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("java.util.Enumeration enumQualifierTypes(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("java.util.Enumeration execQuery(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, int)"), new Operation("org.ralraria.wbem.cim.CIMClass getClass(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("org.ralraria.wbem.cim.CIMInstance getInstance(org.ralraria.wbem.cim.CIMObjectPath, boolean)"), new Operation("org.ralraria.wbem.cim.CIMValue getProperty(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String)"), new Operation("org.ralraria.wbem.cim.CIMQualifierType getQualifierType(org.ralraria.wbem.cim.CIMObjectPath)"), new Operation("org.ralraria.wbem.cim.CIMValue invokeMethod(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.util.Vector, java.util.Vector)"), new Operation("java.util.Enumeration referenceNames(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String)"), new Operation("java.util.Enumeration references(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])"), new Operation("void setClass(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMClass)"), new Operation("void setInstance(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMInstance)"), new Operation("void setProperty(org.ralraria.wbem.cim.CIMObjectPath, java.lang.String, org.ralraria.wbem.cim.CIMValue)"), new Operation("void setQualifierType(org.ralraria.wbem.cim.CIMObjectPath, org.ralraria.wbem.cim.CIMQualifierType)") };
    /**
     * Expected hash of the whole interface for calls that name a method by number. It is checked
     * only on that path; calls addressed by method hash skip it.
     */
    private static final long interfaceHash = 4560118200015894157L;

    /**
     * Besides the UnmarshalException, MarshalException and SkeletonMismatchException raised here,
     * this throws whatever the target method throws, so callers must handle any Exception. The
     * opnum and hash pair selects the method, and remote must be a CIMServerRemote because it is
     * cast before the switch.
     */
    public void dispatch(final Remote remote, final RemoteCall call, final int opnum, final long hash) throws Exception {
        // Set by one branch below. On the hash path it ends up in 0..28; on the number path it
        // equals opnum, and there only the switch default rejects values above 28.
        int methodIndex;
        // A negative operation number means the caller identifies the method by its hash.
        if (opnum < 0) {
            // Each constant pairs one method hash with one slot of the operations table. The chain
            // is tested in order and the first equal value wins. For example, a call with opnum -1
            // and the hash in the third branch resolves to index 2, which is authenticate.
            if (hash == 8263730636022096350L) {
                methodIndex = 0;
            }
            else if (hash == -4607742710859314571L) {
                // Index 1 is associators, the eight-argument signature that follows
                // associatorNames in the table.
                methodIndex = 1;
            }
            else if (hash == 4880588628326872904L) {
                methodIndex = 2;
            }
            else if (hash == 4688982092280367559L) {
                methodIndex = 3;
            }
            else if (hash == 2357925523105985679L) {
                methodIndex = 4;
            }
            else if (hash == -8152911711061056843L) {
                methodIndex = 5;
            }
            else if (hash == 3408087967835392021L) {
                methodIndex = 6;
            }
            else if (hash == 3776205435591119957L) {
                methodIndex = 7;
            }
            else if (hash == -3909402146516254836L) {
                methodIndex = 8;
            }
            else if (hash == -5820059153135959351L) {
                methodIndex = 9;
            }
            else if (hash == 4506919778023639466L) {
                methodIndex = 10;
            }
            else if (hash == 8658215310502167099L) {
                // The two enumClass overloads have distinct hashes, so indices 11 and 12 can be
                // told apart even though they share a name. The enumInstances pair at 13 and 14
                // works the same way.
                methodIndex = 11;
            }
            else if (hash == 5013124235709677119L) {
                methodIndex = 12;
            }
            else if (hash == -2616310059866891699L) {
                methodIndex = 13;
            }
            else if (hash == -7544622275886746639L) {
                methodIndex = 14;
            }
            else if (hash == -3724382198351247928L) {
                methodIndex = 15;
            }
            else if (hash == 5142945787645939785L) {
                methodIndex = 16;
            }
            else if (hash == -9189434732317854311L) {
                methodIndex = 17;
            }
            else if (hash == 895802800667551288L) {
                methodIndex = 18;
            }
            else if (hash == 3065990410775987824L) {
                methodIndex = 19;
            }
            else if (hash == 6343744855334793873L) {
                methodIndex = 20;
            }
            else if (hash == 5205479646904686484L) {
                methodIndex = 21;
            }
            else if (hash == 6189114872923773536L) {
                methodIndex = 22;
            }
            else if (hash == -7315027549357694279L) {
                methodIndex = 23;
            }
            else if (hash == -225774334457003510L) {
                methodIndex = 24;
            }
            else if (hash == 7226465100824109314L) {
                methodIndex = 25;
            }
            else if (hash == -1263633255630106087L) {
                methodIndex = 26;
            }
            else if (hash == 4700806574622552944L) {
                methodIndex = 27;
            }
            else {
                // The last known hash is tested negatively, so a hash that matches none of the 29
                // constants ends the call here, before the stream is read or the target is
                // touched.
                if (hash != -6566879145473668286L) {
                    throw new UnmarshalException("invalid method hash");
                }
                // Index 28 is setQualifierType, the final entry of the operations table.
                methodIndex = 28;
            }
        }
        else {
            // Number-addressed calls are accepted only when the caller's interface hash equals
            // this skeleton's, because otherwise the two sides may number the operations
            // differently. A mismatch refuses the call before any argument is read.
            if (hash != interfaceHash) {
                throw new SkeletonMismatchException("interface hash mismatch");
            }
            // opnum is used unchanged. With a matching interface hash, an opnum of 29 or more
            // reaches the switch default and fails as an invalid method number.
            methodIndex = opnum;
        }
        // If remote is not a CIMServerRemote, the ClassCastException propagates out of dispatch
        // unwrapped and no argument is read.
        final CIMServerRemote cimServerRemote = (CIMServerRemote)remote;
        // Every case follows one pattern: read the arguments in signature order, release the input
        // stream in a finally block, call the target, then open the result stream with true for a
        // normal return and write the value, if any. An exception from the target method skips the
        // result-stream step and leaves dispatch unwrapped.
        switch (methodIndex) {
            case 0: {
                CIMObjectPath path;
                String assocClass;
                String resultClass;
                String role;
                String resultRole;
                try {
                    // The five values are read in the order the signature in operations[0]
                    // declares them. The calling side has to write them in that same order, or
                    // strings would land in the wrong parameters. Any of the strings may arrive as
                    // null, which the cast passes through to the target.
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    assocClass = (String)inputStream.readObject();
                    resultClass = (String)inputStream.readObject();
                    role = (String)inputStream.readObject();
                    resultRole = (String)inputStream.readObject();
                }
                catch (IOException e) {
                    // IOException and ClassNotFoundException are both wrapped with the cause kept,
                    // so every failure while reading arguments reaches the caller as an
                    // UnmarshalException. A ClassCastException from a wrong argument type is not
                    // caught and leaves dispatch unwrapped.
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    // The finally block releases the input stream on success and on every failure
                    // above. It also runs before the target is called, so the stream is already
                    // released while the server method runs.
                    call.releaseInputStream();
                }
                // Any exception thrown by the target propagates without wrapping, and no
                // normal-return stream is opened for it.
                final Enumeration associatorNames = cimServerRemote.associatorNames(path, assocClass, resultClass, role, resultRole);
                try {
                    // getResultStream(true) marks the reply as a normal return before the
                    // enumeration is written. writeObject serializes the returned Enumeration
                    // together with what it references, so all of it has to be serializable, or
                    // the IOException becomes a MarshalException.
                    call.getResultStream(true).writeObject(associatorNames);
                    // break sits inside the try, so the case ends only after a successful write; a
                    // failed write leaves through the catch instead.
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 1: {
                CIMObjectPath path;
                String assocClass;
                String resultClass;
                String role;
                String resultRole;
                boolean includeQualifiers;
                boolean includeClassOrigin;
                String[] propertyList;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    assocClass = (String)inputStream.readObject();
                    resultClass = (String)inputStream.readObject();
                    role = (String)inputStream.readObject();
                    resultRole = (String)inputStream.readObject();
                    // The two flags are read with readBoolean rather than readObject because the
                    // signature declares primitive booleans. They sit between resultRole and the
                    // property list, matching the parameter order.
                    includeQualifiers = inputStream.readBoolean();
                    includeClassOrigin = inputStream.readBoolean();
                    // The property list is read last. A null array passes through the cast
                    // unchanged to the target.
                    propertyList = (String[])inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The eight values go to associators in exactly the order they were read, so each
                // read position is tied to one parameter.
                final Enumeration associators = cimServerRemote.associators(path, assocClass, resultClass, role, resultRole, includeQualifiers, includeClassOrigin, propertyList);
                try {
                    call.getResultStream(true).writeObject(associators);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 2: {
                String user;
                String password;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    // User name and password are read as serialized strings and passed straight to
                    // authenticate. Nothing in this case inspects them.
                    user = (String)inputStream.readObject();
                    password = (String)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // If authenticate throws, the exception propagates out of dispatch and no
                // normal-return stream is opened; that is the only way the caller sees it fail.
                cimServerRemote.authenticate(user, password);
                try {
                    // For a void method the result stream is still obtained with true to signal a
                    // normal return, even though no value is written to it.
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 3: {
                CIMObjectPath path;
                CIMClass cimClass;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    // The target path is read before the class definition, matching
                    // createClass(CIMObjectPath, CIMClass).
                    path = (CIMObjectPath)inputStream.readObject();
                    cimClass = (CIMClass)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                cimServerRemote.createClass(path, cimClass);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 4: {
                CIMObjectPath path;
                CIMInstance cimInstance;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    cimInstance = (CIMInstance)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // createInstance is the only create operation that returns a value. The
                // CIMObjectPath it yields is written back, and a null return is written as null.
                final CIMObjectPath createdPath = cimServerRemote.createInstance(path, cimInstance);
                try {
                    call.getResultStream(true).writeObject(createdPath);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 5: {
                CIMNameSpace cimNameSpace;
                try {
                    // With a single argument, the stream is used inline instead of through a local
                    // variable; the reading and release steps are the same as in the
                    // multi-argument cases.
                    cimNameSpace = (CIMNameSpace)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // createNameSpace receives a CIMNameSpace rather than a CIMObjectPath, unlike most
                // operations in this switch.
                cimServerRemote.createNameSpace(cimNameSpace);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 6: {
                CIMObjectPath path;
                CIMQualifierType cimQualifierType;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    cimQualifierType = (CIMQualifierType)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // createQualifierType at index 6 and setQualifierType at index 28 read the same
                // two arguments in the same order. Only the index decides which one is called.
                cimServerRemote.createQualifierType(path, cimQualifierType);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 7: {
                CIMObjectPath path;
                try {
                    // deleteClass, deleteInstance and deleteQualifierType (indices 7, 8 and 10)
                    // each read one CIMObjectPath and return nothing. They differ only in the
                    // target method called.
                    path = (CIMObjectPath)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                cimServerRemote.deleteClass(path);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 8: {
                CIMObjectPath path;
                try {
                    path = (CIMObjectPath)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                cimServerRemote.deleteInstance(path);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 9: {
                CIMNameSpace cimNameSpace;
                try {
                    // deleteNameSpace takes a CIMNameSpace, like createNameSpace at index 5, not a
                    // path.
                    cimNameSpace = (CIMNameSpace)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                cimServerRemote.deleteNameSpace(cimNameSpace);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 10: {
                CIMObjectPath path;
                try {
                    path = (CIMObjectPath)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                cimServerRemote.deleteQualifierType(path);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 11: {
                CIMObjectPath path;
                boolean deep;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    // deep is the second value on the stream. Reading it before the path would
                    // misalign every later read.
                    deep = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // Index 11 calls the two-argument enumClass; index 12 below adds localOnly as a
                // third boolean.
                final Enumeration enumClass = cimServerRemote.enumClass(path, deep);
                try {
                    call.getResultStream(true).writeObject(enumClass);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 12: {
                CIMObjectPath path;
                boolean deep;
                boolean localOnly;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    deep = inputStream.readBoolean();
                    // localOnly is read after deep, matching enumClass(CIMObjectPath, boolean,
                    // boolean). Both are plain booleans, so swapping the two reads would silently
                    // swap the flags rather than fail.
                    localOnly = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final Enumeration enumClass = cimServerRemote.enumClass(path, deep, localOnly);
                try {
                    call.getResultStream(true).writeObject(enumClass);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 13: {
                CIMObjectPath path;
                boolean deep;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    deep = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // enumInstances at index 13 has the same argument layout as enumClass at index 11:
                // one path followed by one boolean.
                final Enumeration enumInstances = cimServerRemote.enumInstances(path, deep);
                try {
                    call.getResultStream(true).writeObject(enumInstances);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 14: {
                CIMObjectPath path;
                boolean deep;
                boolean localOnly;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    deep = inputStream.readBoolean();
                    // The three-argument enumInstances reads deep and then localOnly, the same
                    // layout as index 12.
                    localOnly = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final Enumeration enumInstances = cimServerRemote.enumInstances(path, deep, localOnly);
                try {
                    call.getResultStream(true).writeObject(enumInstances);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 15: {
                CIMObjectPath path;
                boolean deep;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    deep = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // enumNameSpace reads a path and one boolean, the same layout as indices 11 and
                // 13, and writes the returned Enumeration back.
                final Enumeration enumNameSpace = cimServerRemote.enumNameSpace(path, deep);
                try {
                    call.getResultStream(true).writeObject(enumNameSpace);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 16: {
                CIMObjectPath path;
                try {
                    path = (CIMObjectPath)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // Only the path is read, and the whole result comes back as a single serialized
                // Enumeration object.
                final Enumeration enumQualifierTypes = cimServerRemote.enumQualifierTypes(path);
                try {
                    call.getResultStream(true).writeObject(enumQualifierTypes);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 17: {
                CIMObjectPath path;
                String query;
                int queryLanguage;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    query = (String)inputStream.readObject();
                    // queryLanguage is read with readInt because the signature declares a
                    // primitive int. Its value is passed to execQuery with no range check in this
                    // class.
                    queryLanguage = inputStream.readInt();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final Enumeration execQuery = cimServerRemote.execQuery(path, query, queryLanguage);
                try {
                    call.getResultStream(true).writeObject(execQuery);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 18: {
                CIMObjectPath path;
                boolean localOnly;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    localOnly = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // This calls the two-argument getClass declared on CIMServerRemote, not
                // Object.getClass; the path and boolean select that method.
                final CIMClass cimClass = cimServerRemote.getClass(path, localOnly);
                try {
                    call.getResultStream(true).writeObject(cimClass);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 19: {
                CIMObjectPath path;
                boolean localOnly;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    // localOnly follows the path, the same order as getClass at index 18.
                    localOnly = inputStream.readBoolean();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final CIMInstance cimInstance = cimServerRemote.getInstance(path, localOnly);
                try {
                    call.getResultStream(true).writeObject(cimInstance);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 20: {
                CIMObjectPath path;
                String propertyName;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    // The property name is read as a serialized String after the path, matching
                    // getProperty(CIMObjectPath, String).
                    propertyName = (String)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // getProperty and invokeMethod both return a CIMValue, which is written back as a
                // single object.
                final CIMValue property = cimServerRemote.getProperty(path, propertyName);
                try {
                    call.getResultStream(true).writeObject(property);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 21: {
                CIMObjectPath path;
                try {
                    path = (CIMObjectPath)call.getInputStream().readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final CIMQualifierType qualifierType = cimServerRemote.getQualifierType(path);
                try {
                    call.getResultStream(true).writeObject(qualifierType);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 22: {
                CIMObjectPath path;
                String methodName;
                Vector inArgs;
                Vector outArgs;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    methodName = (String)inputStream.readObject();
                    // Both argument lists are read as raw Vectors. Their element types are not
                    // checked here and are left to invokeMethod.
                    inArgs = (Vector)inputStream.readObject();
                    outArgs = (Vector)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // Only the returned CIMValue is written to the result stream; this case does not
                // write back the outArgs Vector read above.
                final CIMValue invokeMethod = cimServerRemote.invokeMethod(path, methodName, inArgs, outArgs);
                try {
                    call.getResultStream(true).writeObject(invokeMethod);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 23: {
                CIMObjectPath path;
                String resultClass;
                String role;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    // The values arrive in signature order: the path, then resultClass, then role.
                    // Unlike associatorNames at index 0, there is no assocClass or resultRole to
                    // read.
                    resultClass = (String)inputStream.readObject();
                    role = (String)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                final Enumeration referenceNames = cimServerRemote.referenceNames(path, resultClass, role);
                try {
                    call.getResultStream(true).writeObject(referenceNames);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 24: {
                CIMObjectPath path;
                String resultClass;
                String role;
                boolean includeQualifiers;
                boolean includeClassOrigin;
                String[] propertyList;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    resultClass = (String)inputStream.readObject();
                    role = (String)inputStream.readObject();
                    // The two flags come after role and before the property list, the same
                    // relative position they hold in associators at index 1.
                    includeQualifiers = inputStream.readBoolean();
                    includeClassOrigin = inputStream.readBoolean();
                    propertyList = (String[])inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // The Enumeration from references is serialized back like the other enumeration
                // results, so the same serializability rule applies.
                final Enumeration references = cimServerRemote.references(path, resultClass, role, includeQualifiers, includeClassOrigin, propertyList);
                try {
                    call.getResultStream(true).writeObject(references);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 25: {
                CIMObjectPath path;
                CIMClass cimClass;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    cimClass = (CIMClass)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // setClass reads the same path-then-class pair as createClass at index 3; only the
                // index decides which method receives them.
                cimServerRemote.setClass(path, cimClass);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 26: {
                CIMObjectPath path;
                CIMInstance cimInstance;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    cimInstance = (CIMInstance)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // setInstance reads the same pair as createInstance at index 4 but returns
                // nothing, so no value follows the normal-return marker.
                cimServerRemote.setInstance(path, cimInstance);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 27: {
                CIMObjectPath path;
                String propertyName;
                CIMValue cimValue;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    propertyName = (String)inputStream.readObject();
                    // The new value is the third object on the stream, after the path and the
                    // property name.
                    cimValue = (CIMValue)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // setProperty is the only operation in this table whose parameters include a
                // CIMValue.
                cimServerRemote.setProperty(path, propertyName, cimValue);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            case 28: {
                CIMObjectPath path;
                CIMQualifierType cimQualifierType;
                try {
                    final ObjectInput inputStream = call.getInputStream();
                    path = (CIMObjectPath)inputStream.readObject();
                    cimQualifierType = (CIMQualifierType)inputStream.readObject();
                }
                catch (IOException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                catch (ClassNotFoundException e) {
                    throw new UnmarshalException("error unmarshalling arguments", e);
                }
                finally {
                    call.releaseInputStream();
                }
                // Index 28 is reached either through opnum 28 with a matching interface hash or
                // through the final hash branch above.
                cimServerRemote.setQualifierType(path, cimQualifierType);
                try {
                    call.getResultStream(true);
                    break;
                }
                catch (IOException e) {
                    throw new MarshalException("error marshalling return", e);
                }
            }
            default: {
                // Reached only on the number path, since the hash path always yields 0..28. The
                // call fails after the interface hash check but before any argument is read.
                throw new UnmarshalException("invalid method number");
            }
        }
    }
    
    /**
     * Returns a copy of the array, so callers cannot replace entries in the shared static table.
     * Array clone is shallow, so the copy holds the same Operation objects, all 29 in the same
     * order.
     */
    public Operation[] getOperations() {
        return operations.clone();
    }
}
