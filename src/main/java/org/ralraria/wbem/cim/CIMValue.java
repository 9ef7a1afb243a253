package org.ralraria.wbem.cim;

import java.io.Serializable;
import java.lang.reflect.Array;
import java.net.MalformedURLException;
import java.util.Vector;

import org.ralraria.wbemcmd.xml.XMLCIM;
import org.ralraria.wbemcmd.xml.XMLClass;
import org.ralraria.wbemcmd.xml.XMLNode;
import org.w3c.dom.Node;

/**
 * Holds a CIM value together with its data type
 */
public class CIMValue implements Serializable  {
	
	private Object objValue=null;
	private CIMDataType dataType=null;

	/**
	 * Create a CIMValue object of the specified type with the object specified
	 *
	 * @param objValue The Object representing the value of the property
	 *
	 * @param dataType The CIMDataType representing the type of the value
	 */
	public CIMValue(Object objValue,CIMDataType dataType) {
		this.objValue=objValue;
		this.dataType=dataType;
		// dataType must not be null. A reference type must hold a CIMObjectPath or the constructor
		// throws.
		if(dataType.isReferenceType()) {
			if(!(objValue instanceof CIMObjectPath))
				throw new ExceptionInInitializerError("A ref type must be represented with an object path");
		}
	}
	/**
	 * Create an CIMValue object with an array of values of the specified array type.
	 *
	 * @param objValue The Vector holding the array of values
	 * @param dataType The array CIMDataType of the values
	 *
	 * @see CIMDataType
	 */
	public CIMValue(Vector objValue, CIMDataType dataType) {
		// This constructor accepts array types only.
		if(!dataType.isArrayType())
			throw new ExceptionInInitializerError("CIMValue created with non array type on wrong constructor ("+objValue+")");
		this.objValue=objValue;
		this.dataType=dataType;
	}   
	/**
	 * Create an CIMValue object from the specified object.  The DataType
	 * is derived from the Class of the object, or for a Vector or an array
	 * from the Class of its elements.
	 *
	 * @param objValue The value, a Vector or an array of values
	 *
	 * @see CIMDataType
	 */
	public CIMValue(Object objValue) {
		// A null value gives a CIMValue with no type, so isNullValue() is true.
		if(objValue == null) {
			this.objValue=null;
			this.dataType=null;
		} else if(objValue instanceof Vector) {
			Vector v = (Vector)objValue;
			// An empty Vector is rejected because no element is there to derive the type from.
			if(v.isEmpty())
				throw new ExceptionInInitializerError("An empty Vector was passed in");
			this.objValue=v;
			// Only the first element decides the type; a null first element falls back to type 29.
			Object o=v.elementAt(0);
			if(o == null) {
				this.dataType=new CIMDataType(29,v.size());
				return;
			}    
			int type=CIMDataType.findType(o);
			if(type == CIMDataType.NULL) {
				this.objValue=null;
				throw new ExceptionInInitializerError("Vector element is an invalid type object of "+o.getClass().getName());
			}
			// The size comes from the Vector length, so three elements give an array type of size
			// 3.
			this.dataType=new CIMDataType(CIMDataType.findArrayType(type),v.size());
		} else {
			Class tryArray = objValue.getClass();
			if (tryArray.isArray()) {
				// For Java arrays the type comes from the component class name; no size is
				// recorded here.
				String c = tryArray.getComponentType().getName();
				try {
					CIMDataType pdt=CIMDataType.getDataType(c);
					this.dataType=new CIMDataType(CIMDataType.findArrayType(pdt.getType()));
					this.objValue = objValue;
					return;
				} catch (CIMException ex) {
					throw new ExceptionInInitializerError(ex.toString());
				}

			}
			// findType returns NULL for an unsupported class, which is reported as an error.
			int t=CIMDataType.findType(objValue);
			if(t == CIMDataType.NULL) {
				this.objValue=null;
				this.dataType=null;
				throw new ExceptionInInitializerError("Failed to determine CIMDataType of "+
													  objValue.getClass().getName());
			} else {
				this.dataType=CIMDataType.getPredefinedType(t);
				this.objValue=objValue;
			}
		}
	}
	public CIMValue(Node node) {
		if (node == null) {
			objValue=null;
			dataType=null;
			return;
		}
		XMLNode xmlNode = XMLNode.getXMLNode(node);

		int token = xmlNode.getToken();
		try {
			// Scalar text is kept unescaped as type STRING, whatever type the schema declares.
			if(token == XMLNode.XML_ELEMENT_VALUE || token == XMLNode.XML_ELEMENT_KEYVALUE) {
				this.objValue=xmlNode.getUnescapeText();
				this.dataType=CIMDataType.getPredefinedType(CIMDataType.STRING);
				return;
			} else if(token == XMLNode.XML_ELEMENT_VALUE_ARRAY) {
				Vector v=new Vector();
				XMLNode child=xmlNode.getChild();
				// Only VALUE children are collected; other children are skipped.
				while(child != null) {
					if(child.getToken() == XMLNode.XML_ELEMENT_VALUE)
						v.addElement(child.getUnescapeText());
					child=child.getNext();
				}
				this.objValue=v;
				this.dataType=CIMDataType.getPredefinedType(29);
				return;
			} else if(token == XMLNode.XML_ELEMENT_VALUE_REFERENCE) {
				// must be an object path
				XMLNode child = xmlNode.getChild();
				CIMObjectPath op = null;
				// The reference element must have a child, or this throws NullPointerException.
				int type = child.getToken();
				if(type==XMLNode.XML_ELEMENT_CLASSPATH ||
				   type==XMLNode.XML_ELEMENT_LOCALCLASSPATH ||
				   type==XMLNode.XML_ELEMENT_INSTANCEPATH ||
				   type==XMLNode.XML_ELEMENT_LOCALINSTANCEPATH) {
					op = new CIMObjectPath(child);
				} else if(type==XMLNode.XML_ELEMENT_CLASSNAME) {
					op = new CIMObjectPath();
					String className=child.mustGetAttribute("Name");
					op.setObjectName(className);
				} else if(type==XMLNode.XML_ELEMENT_INSTANCENAME) {
					op = new CIMObjectPath();
					XMLClass.getInstanceName(child,op);
				} else {
					throw new CIMException("CIM_ERR_FAILED","Attempting to extract object path");
				}
				this.objValue=op;
				this.dataType=CIMDataType.getPredefinedType(CIMDataType.REFERENCE);
				return;
			}
			throw new InstantiationError("Not a value node:"+token);
		} catch(CIMException c) {
			// Parse failures are rethrown as InstantiationError, so callers see no checked
			// exception.
			throw new InstantiationError(c.toString());
		}
	}
	/**
	 * Return if this cim value is an array
	 */
	public boolean isArrayValue() {
		// Throws NullPointerException when no data type is set.
		return(this.dataType.isArrayType());
	}
	/**
	 * Return true if no data type is set for this value
	 */
	public boolean isNullValue() {
		return(dataType==null);
	}

	/**
	 * Return this CIMValue as MOF string     
	 */
	public String toMOF() {
		if( objValue == null ) {
			return("");
		}
		int type=this.dataType.getType();
		if(dataType.isArrayType()) {
			if(objValue instanceof Vector || objValue.getClass().isArray()) {
				Vector v=elements();
				// Elements are quoted when the simple type is STRING, e.g. {"a","b"}.
				int simple=CIMDataType.findSimpleType(type);
				StringBuffer array=new StringBuffer("{");
				for(int i=0; i<v.size(); i++) {
					if(i>0) array.append(",");
					if(simple == CIMDataType.STRING) array.append("\"");
					array.append(v.elementAt(i).toString());
					if(simple == CIMDataType.STRING) array.append("\"");
				}
				return(array.append("}").toString());
			}
		}
		StringBuffer s=new StringBuffer();
		if(type == CIMDataType.STRING) s.append("\"");
		s.append(this.objValue.toString());    
		if(type == CIMDataType.STRING) s.append("\"");
		return(s.toString());
	}

	/**
	 * The elements of an array value, held in a Vector or in a plain Java array (read through
	 * reflection, as in toXml)
	 */
	private Vector elements() {
		if(objValue instanceof Vector)
			return((Vector)objValue);
		Vector v=new Vector();
		for(int i=0; i<Array.getLength(objValue); i++)
			v.addElement(Array.get(objValue,i));
		return(v);
	}

	/**
	 * Return this CIMValue as an objects string value
	 */
	public String toString() {
		String value="null";
		if(objValue == null || dataType == null || dataType.getType() == CIMDataType.NULL)
			return("null");
		int pt = dataType.getType();
		// REFERENCE, OBJECT and CLASS print only when the object has the matching class, otherwise "null".
		if(pt == CIMDataType.REFERENCE) {
			if(objValue instanceof CIMObjectPath)
				value=objValue.toString();
		} else if(pt == CIMDataType.OBJECT) {
			if(objValue instanceof CIMInstance)
				value=objValue.toString();
		} else if(pt == CIMDataType.CLASS) {
			if(objValue instanceof CIMClass)
				value=objValue.toString();
		} else if(dataType.isArrayType() ) {
			// Array output looks like "[a, null, b]"; a null element prints as null.
			Vector vdata=elements();
			StringBuffer sb = new StringBuffer();
			sb.append("[");
			for(int i=0; i< vdata.size(); i++) {
				if(vdata.elementAt(i) != null)
					sb.append(vdata.elementAt(i).toString());
				else
					sb.append("null");
				if(i<vdata.size()-1)
					sb.append(", ");
			}
			sb.append("]");
			return(sb.toString());
		} else
			value=objValue.toString();
		return(value);
	}

	/**
	 * Returns true if the value held by this <tt>CIMValue</tt> equals the
	 * specified object.
	 *
	 * @param   o   object to compare with the value
	 * @return  <tt>true</tt> if the value equals the specified object.
	 */
	public boolean contains(Object o) {
		// Requires a non-null value.
		return(objValue.equals(o));
	}

	/**
	 * Returns <tt>true</tt> if this <tt>CIMValue</tt> has no data type or no value.
	 *
	 * @return <tt>true</tt> if this <tt>CIMValue</tt> has no data type or no value.
	 */
	public boolean isEmpty() {
		return (dataType == null) || (objValue == null);
	}

	/**
	 * Returns the size defined by the data type of this <tt>CIMValue</tt>,
	 * or 0 if no data type is set.
	 *
	 * @return the size of this <tt>CIMValue</tt>.
	 */
	public int size() {
		if(dataType == null)
			return(0);
		return(dataType.getSize());
	}

	public Object getValue() {
		return objValue;
	}

	public CIMDataType getType() {
		return this.dataType;
	}

	public boolean equals(Object o) {
		if(!(o instanceof CIMValue))
			return(false);
		CIMValue v = (CIMValue)o;
		// Both values need a data type and a value, or this throws NullPointerException.
		return(v.dataType.equals(dataType) && v.objValue.equals(objValue));
	}

	/**
	 * Shared instances; callers should not change their value object.
	 */
	public static final CIMValue TRUE	= new CIMValue(Boolean.TRUE,new CIMDataType(CIMDataType.BOOLEAN));
	public static final CIMValue FALSE	= new CIMValue(Boolean.FALSE,new CIMDataType(CIMDataType.BOOLEAN));
	
	/**
	 * Return this value as an XML string.  For array elements, no duplicate <VALUE.ARRAY>
	 * elements will occurs.
	 */
	public String toXml() throws MalformedURLException {
		if(objValue == null)
			return("");
		else if(dataType.isArrayType()) {
			// Reference arrays are rejected before any output is written.
			if(dataType.isReferenceType())
				throw new MalformedURLException("Arrays of references are not valid");
			StringBuffer xml=new StringBuffer("<VALUE.ARRAY>");
			if(objValue instanceof Vector) {
				Vector vdata=(Vector)objValue;
				for(int i=0; i<vdata.size(); i++) {
					Object o=vdata.elementAt(i);
					if(o == null)
						xml=xml.append("<VALUE></VALUE>");
					else
						xml=xml.append("<VALUE>"+XMLCIM.xmlCIMEscape.XMLEscape(o.toString())+"</VALUE>");
				}
			} else {
				// Plain Java arrays are read through reflection; a null element is written as an
				// empty VALUE.
				int n=Array.getLength(objValue);
				for(int i=0; i<n; i++) {
					Object o=Array.get(objValue,i);
					if(o == null)
						xml=xml.append("<VALUE></VALUE>");
					else
						xml=xml.append("<VALUE>"+XMLCIM.xmlCIMEscape.XMLEscape(o.toString())+"</VALUE>");
				}
			}
			return(xml.append("</VALUE.ARRAY>").toString());
		} else if(dataType.isReferenceType()) {
			CIMObjectPath op = (CIMObjectPath)objValue;
			CIMNameSpace cns = op.getFullNameSpace();
			// A namespace without a host gives LOCALINSTANCEPATH; with a host it gives
			// INSTANCEPATH.
			if(cns.getHost()==null) {
				return("<VALUE.REFERENCE><LOCALINSTANCEPATH>"+cns.toXml(true)+
					   op.toXml()+
					   "</LOCALINSTANCEPATH>"+"</VALUE.REFERENCE>");
			} else {
				return("<VALUE.REFERENCE><INSTANCEPATH>"+cns.toXml(false)+
					   op.toXml()+
					   "</INSTANCEPATH>"+"</VALUE.REFERENCE>");
			}
		}
		return("<VALUE>"+XMLCIM.xmlCIMEscape.XMLEscape(objValue.toString())+"</VALUE>");
    }
}
