package org.ralraria.wbemcmd.cimom;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.ralraria.wbem.cim.CIMClass;
import org.ralraria.wbem.cim.CIMException;
import org.ralraria.wbem.cim.CIMFlavor;
import org.ralraria.wbem.cim.CIMInstance;
import org.ralraria.wbem.cim.CIMMethod;
import org.ralraria.wbem.cim.CIMNameSpace;
import org.ralraria.wbem.cim.CIMObjectPath;
import org.ralraria.wbem.cim.CIMProperty;
import org.ralraria.wbem.cim.CIMQualifier;
import org.ralraria.wbem.cim.CIMQualifierType;
import org.ralraria.wbem.cim.CIMValue;
import org.ralraria.wbem.client.CIMOMHandle;
import org.ralraria.wbemcmd.utils.SimpleEnum;

/**
 * The CIMOM's repository, held in memory and shared by every handle of the process. A handle
 * works in its own namespace unless a path names another. Every enumeration returned is a
 * SimpleEnum of copies.
 */
public class CIMOMHandleLocal implements CIMOMHandle {

	/** One namespace of the repository. */
	private static class Repository {
		String name;
		Hashtable qualifierTypes = new Hashtable();	// lower-case name -> CIMQualifierType
		/**
		 * createClass needs the superclass stored first, so each class follows its superclass
		 * here. setClass relies on that order to rebuild parents before children.
		 */
		Vector classes = new Vector();			// CIMClass, superclasses first
		Vector instances = new Vector();		// CIMInstance
		Repository(String name) {
			this.name = name;
		}
	}

	/** lower-case namespace name -> Repository; also the lock of the whole repository */
	private static Hashtable nameSpaces = new Hashtable();
	static {
		// The default namespace exists from the start. Every other one comes from createNameSpace.
		nameSpaces.put(CIMNameSpace.DEFAULT_NAMESPACE, new Repository(CIMNameSpace.DEFAULT_NAMESPACE));
	}

	/**
	 * group 1 is the class; group 2 is set when a WHERE follows. lookingAt matches only a prefix,
	 * so execQuery checks the rest itself.
	 */
	private static Pattern selectPattern = Pattern.compile("(?i)\\s*SELECT\\s+\\*\\s+FROM\\s+(\\w+)\\s*(WHERE\\s+)?");
	/**
	 * One condition: group 1 the property, 2 a single-quoted literal, 3 a double-quoted one, 4 a
	 * bare word, 5 set when AND follows. For example, "Name = 'a b' AND Size=10".
	 */
	private static Pattern conditionPattern = Pattern.compile("(?i)(\\w+)\\s*=\\s*(?:'([^']*)'|\"([^\"]*)\"|([\\w.+-]+))\\s*(AND\\s+)?");

	private String nameSpace;

	public CIMOMHandleLocal(CIMNameSpace nameSpace) {
		// A null namespace gives the default one.
		this.nameSpace = nameSpace == null ? CIMNameSpace.DEFAULT_NAMESPACE : nameSpace.getNameSpace();
	}

	/** the namespace the path names, else the handle's */
	private Repository repository(CIMObjectPath path) throws CIMException {
		String name = nameSpace;
		// An empty namespace in the path counts as none. Lookups ignore case, because keys are
		// lower-case.
		if (path != null && path.getNameSpace() != null && path.getNameSpace().length() > 0)
			name = path.getNameSpace();
		Repository r = (Repository)nameSpaces.get(name.toLowerCase());
		if (r == null)
			throw new CIMException("CIM_ERR_INVALID_NAMESPACE", name);
		return r;
	}

	/** the path's class name, null when it names none */
	private static String className(CIMObjectPath path) {
		String name = path == null ? null : path.getObjectName();
		// A path whose object name is NOT_SET names no class.
		if (name == null || name.length() == 0 || name.equals(CIMObjectPath.NOT_SET))
			return null;
		return name;
	}

	private static CIMClass findClass(Repository r, String name) {
		// A null name finds nothing.
		for (int i = 0; name != null && i < r.classes.size(); i++) {
			CIMClass c = (CIMClass)r.classes.elementAt(i);
			if (c.getName().equalsIgnoreCase(name))
				return c;
		}
		return null;
	}

	private static CIMClass mustFindClass(Repository r, String name, String error) throws CIMException {
		CIMClass c = findClass(r, name);
		if (c == null)
			throw new CIMException(error, name);
		return c;
	}

	/** true when the class is the ancestor or one of its subclasses */
	private static boolean isA(Repository r, String name, String ancestor) {
		// Walks up the superclass chain and stops at a class with no superclass or an unknown one.
		// An unknown class is never an A.
		for (CIMClass c = findClass(r, name); c != null; c = findClass(r, c.getSuperClass()))
			if (c.getName().equalsIgnoreCase(ancestor))
				return true;
		return false;
	}

	/** the classes below the named one (all of them when deep), the top classes when null */
	private static Vector subclasses(Repository r, String name, boolean deep) {
		Vector v = new Vector();
		for (int i = 0; i < r.classes.size(); i++) {
			CIMClass c = (CIMClass)r.classes.elementAt(i);
			String sup = c.getSuperClass();
			// No name: all classes when deep, else those without a superclass. With a name: every
			// descendant except the class itself when deep, else the direct children. Results
			// follow stored order, superclasses first.
			if (name == null ? deep || sup == null || sup.length() == 0
					: deep ? !c.getName().equalsIgnoreCase(name) && isA(r, c.getName(), name)
					: name.equalsIgnoreCase(sup))
				v.addElement(c);
		}
		return v;
	}

	/**
	 * A copy of the class as stored: its own properties and methods get its name as origin,
	 * those of the superclass it does not redefine are added as propagated, and so are the
	 * superclass's qualifiers it does not carry whose flavor is ToSubclass and not Restricted.
	 */
	private static CIMClass build(Repository r, CIMClass cimClass) throws CIMException {
		// Works on a clone, so the caller's object is never stored or changed.
		CIMClass c = (CIMClass)cimClass.clone();
		String sup = c.getSuperClass();
		CIMClass superClass = null;
		if (sup != null && sup.length() > 0)
			superClass = mustFindClass(r, sup, "CIM_ERR_INVALID_SUPERCLASS");
		Vector quals = c.getQualifiers();
		// Propagated items in the input, from a class earlier returned by getClass for instance,
		// are dropped and derived again from the current superclass.
		for (int i = quals.size() - 1; i >= 0; i--)
			if (((CIMQualifier)quals.elementAt(i)).getPropagated())
				quals.removeElementAt(i);
		Vector props = c.getProperties();
		for (int i = props.size() - 1; i >= 0; i--) {
			CIMProperty p = (CIMProperty)props.elementAt(i);
			if (p.getPropagated())
				props.removeElementAt(i);
			else
				p.setOriginClass(c.getName());
		}
		Vector methods = c.getMethods();
		for (int i = methods.size() - 1; i >= 0; i--) {
			CIMMethod m = (CIMMethod)methods.elementAt(i);
			if (m.getPropagated())
				methods.removeElementAt(i);
			else
				m.setOriginClass(c.getName());
		}
		if (superClass == null)
			return c;
		Vector superQuals = superClass.getQualifiers();
		// The superclass as stored was built the same way and already holds its own ancestors'
		// items, so one level covers the whole chain. Propagated qualifiers keep their flavor, so
		// they pass on further.
		for (int i = 0, n = 0; i < superQuals.size(); i++) {
			CIMQualifier q = (CIMQualifier)superQuals.elementAt(i);
			if (c.getQualifier(q.getName()) == null && q.hasFlavor(CIMFlavor.getFlavor(CIMFlavor.TOSUBCLASS))
					&& !q.hasFlavor(CIMFlavor.getFlavor(CIMFlavor.RESTRICTED))) {
				q = (CIMQualifier)q.clone();
				q.setPropagated(true);
				// n puts inherited items first, in superclass order. A superclass with A, B and a
				// class with C give A, B, C.
				quals.insertElementAt(q, n++);
			}
		}
		Vector superProps = superClass.getProperties();
		for (int i = 0, n = 0; i < superProps.size(); i++) {
			CIMProperty p = (CIMProperty)superProps.elementAt(i);
			// A property the class defines itself takes the place of the inherited one.
			if (c.getProperty(p.getName()) == null) {
				p = (CIMProperty)p.clone();
				p.setPropagated(true);
				props.insertElementAt(p, n++);
			}
		}
		Vector superMethods = superClass.getMethods();
		for (int i = 0, n = 0; i < superMethods.size(); i++) {
			CIMMethod m = (CIMMethod)superMethods.elementAt(i);
			if (c.getMethod(m.getName()) == null) {
				m = (CIMMethod)m.clone();
				m.setPropagated(true);
				methods.insertElementAt(m, n++);
			}
		}
		return c;
	}

	/** a copy of the stored class, without propagated properties and methods when localOnly */
	private static CIMClass copy(CIMClass cimClass, boolean localOnly) {
		CIMClass c = (CIMClass)cimClass.clone();
		if (localOnly) {
			Vector props = c.getProperties();
			for (int i = props.size() - 1; i >= 0; i--)
				if (((CIMProperty)props.elementAt(i)).getPropagated())
					props.removeElementAt(i);
			Vector methods = c.getMethods();
			for (int i = methods.size() - 1; i >= 0; i--)
				if (((CIMMethod)methods.elementAt(i)).getPropagated())
					methods.removeElementAt(i);
		}
		return c;
	}

	/** a copy of the stored instance, without the properties its class inherits when localOnly */
	private static CIMInstance copy(Repository r, CIMInstance instance, boolean localOnly) {
		CIMInstance inst = (CIMInstance)instance.clone();
		CIMClass c = findClass(r, inst.getClassName());
		// An instance whose class is not found keeps every property.
		if (localOnly && c != null) {
			Vector props = inst.getProperties();
			for (int i = props.size() - 1; i >= 0; i--) {
				CIMProperty p = c.getProperty(((CIMProperty)props.elementAt(i)).getName());
				if (p != null && p.getPropagated())
					props.removeElementAt(i);
			}
		}
		return inst;
	}

	/** the instance's path (class name and copies of its keys) in the namespace */
	private static CIMObjectPath pathOf(Repository r, CIMInstance instance) {
		Vector keys = new Vector();
		Vector pairs = instance.getKeyValuePairs();
		for (int i = 0; i < pairs.size(); i++)
			keys.addElement(((CIMProperty)pairs.elementAt(i)).clone());
		CIMObjectPath path = new CIMObjectPath(instance.getClassName(), keys);
		path.setNameSpace(r.name);
		return path;
	}

	private static int findInstance(Repository r, CIMObjectPath path) {
		for (int i = 0; i < r.instances.size(); i++)
			if (pathOf(r, (CIMInstance)r.instances.elementAt(i)).equals(path))
				return i;
		return -1;
	}

	private static int mustFindInstance(Repository r, CIMObjectPath path) throws CIMException {
		int i = findInstance(r, path);
		if (i < 0)
			throw new CIMException("CIM_ERR_NOT_FOUND", path);
		return i;
	}

	/**
	 * Fits the instance to its class, on the object itself: each value cast to the declared type,
	 * the Key qualifier taken from the class.
	 */
	private static void fit(Repository r, CIMInstance instance) throws CIMException {
		// Works on the caller's object. It fails on an unknown class or on any property the class
		// does not declare.
		CIMClass c = mustFindClass(r, instance.getClassName(), "CIM_ERR_INVALID_CLASS");
		Vector props = instance.getProperties();
		for (int i = 0; i < props.size(); i++) {
			CIMProperty p = (CIMProperty)props.elementAt(i);
			CIMProperty declared = c.getProperty(p.getName());
			if (declared == null)
				throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", p.getName());
			CIMValue v = p.getValue();
			// Null values are not cast, but the property still takes the declared type.
			if (v != null && v.getValue() != null)
				v = CIMOMCast.castDataType(v, declared.getType());
			p.setType(declared.getType());
			if (v != null)
				p.setValue(v);
			// Copying the Key qualifier makes getKeyValuePairs report the keys, so pathOf must run
			// after fit.
			if (declared.isKey() && !p.isKey())
				p.addQualifier((CIMQualifier)declared.getQualifier(CIMQualifier.CIM_QUAL_KEY).clone());
		}
	}

	/** the association instances with a reference to the path, through the role when given */
	private static Vector referencing(Repository r, CIMObjectPath path, String assocClass, String role) {
		Vector v = new Vector();
		// A class path has no keys, so nothing refers to it.
		if (path.getKeys() == null || path.getKeys().size() == 0)
			return v;
		for (int i = 0; i < r.instances.size(); i++) {
			CIMInstance inst = (CIMInstance)r.instances.elementAt(i);
			CIMClass c = findClass(r, inst.getClassName());
			if (c == null || !c.isAssociation() || (assocClass != null && assocClass.length() > 0
					&& !isA(r, c.getName(), assocClass)))
				continue;
			if (referenceTo(inst, path, role) != null)
				v.addElement(inst);
		}
		return v;
	}

	/** the name of the instance's reference property that holds the path, null when none */
	private static String referenceTo(CIMInstance inst, CIMObjectPath path, String role) {
		Vector props = inst.getProperties();
		for (int i = 0; i < props.size(); i++) {
			CIMProperty p = (CIMProperty)props.elementAt(i);
			// Without a role, the first property in order that holds the path is the one returned.
			if (p.getValue() != null && path.equals(p.getValue().getValue())
					&& (role == null || role.length() == 0 || role.equalsIgnoreCase(p.getName())))
				return p.getName();
		}
		return null;
	}

	/** the instances at the far ends of the path's associations */
	private static Vector associated(Repository r, CIMObjectPath path, String assocClass,
			String resultClass, String role, String resultRole) {
		Vector found = new Vector();
		Vector assocs = referencing(r, path, assocClass, role);
		for (int i = 0; i < assocs.size(); i++) {
			CIMInstance assoc = (CIMInstance)assocs.elementAt(i);
			// The reference that points at the path is the near end. Every other reference
			// property leads to a far end.
			String near = referenceTo(assoc, path, role);
			Vector props = assoc.getProperties();
			for (int j = 0; j < props.size(); j++) {
				CIMProperty p = (CIMProperty)props.elementAt(j);
				if (p.getName().equalsIgnoreCase(near) || p.getValue() == null
						|| !(p.getValue().getValue() instanceof CIMObjectPath)
						|| (resultRole != null && resultRole.length() > 0 && !resultRole.equalsIgnoreCase(p.getName())))
					continue;
				int k = findInstance(r, (CIMObjectPath)p.getValue().getValue());
				// Far ends that are not stored here are skipped.
				if (k < 0)
					continue;
				CIMInstance far = (CIMInstance)r.instances.elementAt(k);
				if ((resultClass == null || resultClass.length() == 0 || isA(r, far.getClassName(), resultClass))
						&& !found.contains(far))
					found.addElement(far);
			}
		}
		return found;
	}

	/** the stored instances of the class, and of its subclasses when deep */
	private static Vector instancesOf(Repository r, String name, boolean deep) throws CIMException {
		// An unknown class is INVALID_CLASS, even when the caller only enumerates.
		CIMClass c = mustFindClass(r, name, "CIM_ERR_INVALID_CLASS");
		Vector v = new Vector();
		for (int i = 0; i < r.instances.size(); i++) {
			CIMInstance inst = (CIMInstance)r.instances.elementAt(i);
			if (deep ? isA(r, inst.getClassName(), c.getName()) : c.getName().equalsIgnoreCase(inst.getClassName()))
				v.addElement(inst);
		}
		return v;
	}

	private SimpleEnum paths(Repository r, Vector instances) {
		SimpleEnum e = new SimpleEnum();
		for (int i = 0; i < instances.size(); i++)
			e.addElement(pathOf(r, (CIMInstance)instances.elementAt(i)));
		return e;
	}

	private SimpleEnum copies(Repository r, Vector instances, boolean localOnly) {
		SimpleEnum e = new SimpleEnum();
		for (int i = 0; i < instances.size(); i++)
			e.addElement(copy(r, (CIMInstance)instances.elementAt(i), localOnly));
		return e;
	}

	// Namespaces

	public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
		synchronized (nameSpaces) {
			// Names differing only in case clash. The name keeps its given case for output.
			String key = nameSpace.getNameSpace().toLowerCase();
			if (nameSpaces.containsKey(key))
				throw new CIMException("CIM_ERR_ALREADY_EXISTS", nameSpace.getNameSpace());
			nameSpaces.put(key, new Repository(nameSpace.getNameSpace()));
		}
	}

	public void deleteNameSpace(CIMNameSpace nameSpace) throws CIMException {
		synchronized (nameSpaces) {
			// Removes the namespace with all its classes, instances and qualifier types.
			if (nameSpaces.remove(nameSpace.getNameSpace().toLowerCase()) == null)
				throw new CIMException("CIM_ERR_NOT_FOUND", nameSpace.getNameSpace());
		}
	}

	/**
	 * The namespaces below the path's namespace (which need not exist itself, "root" for
	 * instance): its direct children, or all of them when deep. Each is a CIMObjectPath that
	 * names no object and holds the namespace (getNameSpace()).
	 */
	public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
		synchronized (nameSpaces) {
			String parent = nameSpace;
			if (path != null && path.getNameSpace() != null && path.getNameSpace().length() > 0)
				parent = path.getNameSpace();
			// With parent "root": "root/cimv2" is always listed, "root/cimv2/x" only when deep,
			// and "root" itself never. Hashtable order is unspecified.
			parent = parent.toLowerCase() + "/";
			SimpleEnum e = new SimpleEnum();
			for (Enumeration en = nameSpaces.elements(); en.hasMoreElements();) {
				String name = ((Repository)en.nextElement()).name;
				if (name.toLowerCase().startsWith(parent) && (deep || name.indexOf('/', parent.length()) < 0)) {
					CIMObjectPath p = new CIMObjectPath();
					p.setNameSpace(name);
					e.addElement(p);
				}
			}
			return e;
		}
	}

	// Qualifier types

	/** creates the qualifier type, or replaces it when it exists */
	public void createQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		setQualifierType(path, qualifierType);
	}

	/** the type's name, else the path's object name, names the qualifier */
	public void setQualifierType(CIMObjectPath path, CIMQualifierType qualifierType) throws CIMException {
		synchronized (nameSpaces) {
			// Stores a clone, so the caller's later changes do not reach the repository.
			CIMQualifierType q = (CIMQualifierType)qualifierType.clone();
			if (q.getName() == null)
				q.setName(className(path));
			repository(path).qualifierTypes.put(q.getName().toLowerCase(), q);
		}
	}

	public CIMQualifierType getQualifierType(CIMObjectPath path) throws CIMException {
		synchronized (nameSpaces) {
			String name = className(path);
			// String.valueOf turns a path without a name into the key "null" instead of throwing.
			CIMQualifierType q = (CIMQualifierType)repository(path).qualifierTypes.get(String.valueOf(name).toLowerCase());
			if (q == null)
				throw new CIMException("CIM_ERR_NOT_FOUND", name);
			return (CIMQualifierType)q.clone();
		}
	}

	public void deleteQualifierType(CIMObjectPath path) throws CIMException {
		synchronized (nameSpaces) {
			String name = className(path);
			if (repository(path).qualifierTypes.remove(String.valueOf(name).toLowerCase()) == null)
				throw new CIMException("CIM_ERR_NOT_FOUND", name);
		}
	}

	public Enumeration enumQualifierTypes(CIMObjectPath path) throws CIMException {
		synchronized (nameSpaces) {
			SimpleEnum e = new SimpleEnum();
			for (Enumeration en = repository(path).qualifierTypes.elements(); en.hasMoreElements();)
				e.addElement(((CIMQualifierType)en.nextElement()).clone());
			return e;
		}
	}

	// Classes

	public void createClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			// The duplicate check ignores case.
			if (findClass(r, cimClass.getName()) != null)
				throw new CIMException("CIM_ERR_ALREADY_EXISTS", cimClass.getName());
			// build fails with INVALID_SUPERCLASS when the superclass is not stored. Appending
			// keeps superclasses ahead of their subclasses.
			r.classes.addElement(build(r, cimClass));
		}
	}

	/** a copy of the class; localOnly leaves its propagated properties and methods out */
	public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
		synchronized (nameSpaces) {
			return copy(mustFindClass(repository(path), className(path), "CIM_ERR_NOT_FOUND"), localOnly);
		}
	}

	/** replaces the class, then rebuilds its subclasses from it, superclasses first */
	public void setClass(CIMObjectPath path, CIMClass cimClass) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			// The class to replace is the one named by cimClass; the path's object name is not
			// used.
			int i = r.classes.indexOf(mustFindClass(r, cimClass.getName(), "CIM_ERR_NOT_FOUND"));
			r.classes.setElementAt(build(r, cimClass), i);
			// Subclasses are found after the replacement and in stored order, so each one is
			// rebuilt only after its superclass. build drops their old propagated items.
			Vector subs = subclasses(r, cimClass.getName(), true);
			for (int j = 0; j < subs.size(); j++)
				r.classes.setElementAt(build(r, (CIMClass)subs.elementAt(j)), r.classes.indexOf(subs.elementAt(j)));
		}
	}

	/** deletes the class with its subclasses and the instances of them all */
	public void deleteClass(CIMObjectPath path) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			CIMClass c = mustFindClass(r, className(path), "CIM_ERR_NOT_FOUND");
			// Instances go first: instancesOf with deep needs the hierarchy, which the next line
			// removes.
			r.instances.removeAll(instancesOf(r, c.getName(), true));
			r.classes.removeAll(subclasses(r, c.getName(), true));
			r.classes.removeElement(c);
		}
	}

	/** the classes below the path's class (INVALID_CLASS when unknown), the top ones when none */
	private static Vector subclasses(Repository r, CIMObjectPath path, boolean deep) throws CIMException {
		String name = className(path);
		if (name != null)
			mustFindClass(r, name, "CIM_ERR_INVALID_CLASS");
		return subclasses(r, name, deep);
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			Vector v = subclasses(r, path, deep);
			SimpleEnum e = new SimpleEnum();
			for (int i = 0; i < v.size(); i++)
				e.addElement(new CIMObjectPath(((CIMClass)v.elementAt(i)).getName(), r.name));
			return e;
		}
	}

	public Enumeration enumClass(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
		synchronized (nameSpaces) {
			Vector v = subclasses(repository(path), path, deep);
			SimpleEnum e = new SimpleEnum();
			for (int i = 0; i < v.size(); i++)
				e.addElement(copy((CIMClass)v.elementAt(i), localOnly));
			return e;
		}
	}

	// Instances

	/**
	 * Stores a copy of the instance. The instance itself is fitted to its class first: values cast
	 * to the declared types, Key qualifiers taken from the class, so it reports its keys.
	 * @return the new instance's path, with the namespace
	 */
	public CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			// The caller's instance is fitted before the duplicate check, so it is changed even
			// when ALREADY_EXISTS follows.
			fit(r, instance);
			CIMObjectPath newPath = pathOf(r, instance);
			if (findInstance(r, newPath) >= 0)
				throw new CIMException("CIM_ERR_ALREADY_EXISTS", newPath);
			// Stores a clone, so the instance given and the one stored do not share state.
			r.instances.addElement(instance.clone());
			return newPath;
		}
	}

	public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return copy(r, (CIMInstance)r.instances.elementAt(mustFindInstance(r, path)), localOnly);
		}
	}

	/** replaces the instance the path names */
	public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			// Looked up before fit, so a NOT_FOUND leaves the caller's instance unchanged.
			int i = mustFindInstance(r, path);
			fit(r, instance);
			r.instances.setElementAt(instance.clone(), i);
		}
	}

	public void deleteInstance(CIMObjectPath path) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			r.instances.removeElementAt(mustFindInstance(r, path));
		}
	}

	/** the paths of the class's instances, and of its subclasses' when deep */
	public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return paths(r, instancesOf(r, className(path), deep));
		}
	}

	/** the class's instances, and its subclasses' when deep */
	public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return copies(r, instancesOf(r, className(path), deep), localOnly);
		}
	}

	/** the property's value; the class's default when the instance does not hold it */
	public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			CIMInstance inst = (CIMInstance)r.instances.elementAt(mustFindInstance(r, path));
			// A stored instance's class is always stored too, because deleteClass removes
			// instances with their class.
			CIMProperty declared = findClass(r, inst.getClassName()).getProperty(propertyName);
			if (declared == null)
				throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
			CIMProperty p = inst.getProperty(propertyName);
			CIMValue v = p != null ? p.getValue() : declared.getValue();
			// A new CIMValue around the same value object.
			return v == null ? null : new CIMValue(v.getValue(), v.getType());
		}
	}

	/** sets the property, its value cast to the type the class declares */
	public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			CIMInstance inst = (CIMInstance)r.instances.elementAt(mustFindInstance(r, path));
			CIMProperty declared = findClass(r, inst.getClassName()).getProperty(propertyName);
			if (declared == null)
				throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
			CIMValue v = value;
			if (v != null && v.getValue() != null)
				v = CIMOMCast.castDataType(v, declared.getType());
			CIMProperty p = inst.getProperty(propertyName);
			if (p == null) {
				p = (CIMProperty)declared.clone();
				// The declared property may be marked propagated in the class; the instance's own
				// copy is not.
				p.setPropagated(false);
				inst.addProperty(p);
			}
			// A null value leaves the property as it was: the class's default when it was just
			// added.
			if (v != null)
				p.setValue(v);
		}
	}

	// Associations

	/** the association instances that refer to the instance path (none for a class path) */
	public Enumeration references(CIMObjectPath path, String resultClass, String role, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			// resultClass here selects the association class the references must belong to.
			return copies(r, referencing(r, path, resultClass, role), false);
		}
	}

	public Enumeration referenceNames(CIMObjectPath path, String resultClass, String role) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return paths(r, referencing(r, path, resultClass, role));
		}
	}

	/** the instances associated with the instance path (none for a class path) */
	public Enumeration associators(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return copies(r, associated(r, path, assocClass, resultClass, role, resultRole), false);
		}
	}

	public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role, String resultRole) throws CIMException {
		synchronized (nameSpaces) {
			Repository r = repository(path);
			return paths(r, associated(r, path, assocClass, resultClass, role, resultRole));
		}
	}

	// Queries and methods

	/**
	 * Query language 1: SELECT * FROM class [WHERE prop = literal [AND ...]], a literal being
	 * 'text', "text" or a bare word (number, boolean: compared ignoring case) that must equal the
	 * value's text. Returns the matching instances of the class and its subclasses.
	 */
	public Enumeration execQuery(CIMObjectPath path, String query, int queryLanguage) throws CIMException {
		// The query is parsed before the lock is taken.
		if (queryLanguage != 1)
			throw new CIMException("CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED", String.valueOf(queryLanguage));
		Matcher m = selectPattern.matcher(query);
		if (!m.lookingAt())
			throw new CIMException("CIM_ERR_INVALID_QUERY", query);
		String className = m.group(1);
		Vector conditions = new Vector();	// Matchers of the conditions
		int pos = m.end();
		// Each condition is read only if the previous one ended in AND, so a trailing "AND" with
		// nothing after it is invalid.
		for (boolean more = m.group(2) != null; more;) {
			Matcher c = conditionPattern.matcher(query);
			c.region(pos, query.length());
			if (!c.lookingAt())
				throw new CIMException("CIM_ERR_INVALID_QUERY", query);
			conditions.addElement(c);
			pos = c.end();
			more = c.group(5) != null;
		}
		// The whole query must be consumed: "SELECT * FROM C ORDER BY x" is refused.
		if (pos != query.length())
			throw new CIMException("CIM_ERR_INVALID_QUERY", query);
		synchronized (nameSpaces) {
			Repository r = repository(path);
			Vector v = instancesOf(r, className, true);
			// Runs backwards so removals keep the remaining indices. v is a new Vector, so the
			// repository is not touched.
			for (int i = v.size() - 1; i >= 0; i--) {
				CIMInstance inst = (CIMInstance)v.elementAt(i);
				for (int j = 0; j < conditions.size(); j++) {
					Matcher c = (Matcher)conditions.elementAt(j);
					CIMProperty p = inst.getProperty(c.group(1));
					// A property that is missing or null never matches.
					String text = p == null || p.getValue() == null || p.getValue().getValue() == null
						? null : p.getValue().toString();
					// Bare words ignore case and quoted literals do not: Enabled = TRUE matches
					// "true", but Name = 'abc' does not match "ABC".
					if (text == null || (c.group(4) != null ? !text.equalsIgnoreCase(c.group(4))
							: !text.equals(c.group(2) != null ? c.group(2) : c.group(3)))) {
						v.removeElementAt(i);
						break;
					}
				}
			}
			return copies(r, v, false);
		}
	}

	/**
	 * Calls the method's provider: the Java class (a MethodProvider) named by the method's
	 * Provider qualifier, else by its class's, made with its no-argument constructor.
	 */
	public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs) throws CIMException {
		CIMQualifier provider;
		// Only the lookup holds the lock. The provider is loaded and run outside it, so a slow
		// method does not block other handles.
		synchronized (nameSpaces) {
			CIMClass c = mustFindClass(repository(path), className(path), "CIM_ERR_NOT_FOUND");
			CIMMethod m = c.getMethod(methodName);
			if (m == null)
				throw new CIMException("CIM_ERR_METHOD_NOT_FOUND", methodName);
			// The method's Provider qualifier wins over the class's.
			provider = m.getQualifier("Provider");
			if (provider == null)
				provider = c.getQualifier("Provider");
		}
		if (provider == null || provider.getValue() == null || provider.getValue().getValue() == null)
			throw new CIMException("CIM_ERR_NOT_SUPPORTED", "No provider for " + methodName);
		MethodProvider mp;
		try {
			// A new provider object is made for every call. Loading, construction and cast
			// failures all become CIM_ERR_FAILED.
			mp = (MethodProvider)Class.forName(provider.getValue().getValue().toString())
				.getDeclaredConstructor().newInstance();
		}
		catch (Exception e) {
			throw new CIMException("CIM_ERR_FAILED", "Provider " + provider.getValue().getValue(), e.toString());
		}
		// The provider's CIMException reaches the caller unchanged.
		return mp.invokeMethod(path, methodName, inArgs, outArgs);
	}
}
