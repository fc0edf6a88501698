/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.util.Hashtable;
import java.util.Vector;

/** A CIM class: its name, superclass, qualifiers (name to value) and properties (inherited ones included). */
public class CIMClass {
    private String name;
    private String superClass;
    private final Hashtable qualifiers = new Hashtable();
    private Vector properties = new Vector();

    public CIMClass(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /** The name of the superclass, or null for a root class. */
    public String getSuperClass() {
        return superClass;
    }

    public void setSuperClass(String superClass) {
        this.superClass = superClass;
    }

    /** The value of the qualifier of that name (any case), or null where the class has none. */
    public Object getQualifierValue(String qualifier) {
        return qualifiers.get(qualifier.toLowerCase());
    }

    public void setQualifierValue(String qualifier, Object value) {
        qualifiers.put(qualifier.toLowerCase(), value);
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperties(Vector properties) {
        this.properties = properties;
    }

    /** A new instance of this class, holding a copy of each of its properties. */
    public CIMInstance newInstance() {
        CIMInstance ci = new CIMInstance(name);
        for (int i = 0; i < properties.size(); i++) {
            ci.getProperties().addElement(((CIMProperty) properties.elementAt(i)).copy());
        }
        return ci;
    }

    public String toString() {
        return "class " + name + (superClass == null ? "" : " : " + superClass);
    }
}
