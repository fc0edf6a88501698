/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A named CIM value; the name compares case-insensitively. */
public class CIMProperty {
    private String name;
    private CIMValue value;
    private String originClass;

    public CIMProperty(String name) {
        this(name, null);
    }

    public CIMProperty(String name, CIMValue value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public CIMValue getValue() {
        return value;
    }

    public void setValue(CIMValue value) {
        this.value = value;
    }

    /** The class that declares this property, where known. */
    public String getOriginClass() {
        return originClass;
    }

    public void setOriginClass(String originClass) {
        this.originClass = originClass;
    }

    public CIMProperty copy() {
        CIMProperty p = new CIMProperty(name, value);
        p.originClass = originClass;
        return p;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMProperty)) {
            return false;
        }
        CIMProperty p = (CIMProperty) o;
        return name.equalsIgnoreCase(p.name) && (value == null ? p.value == null : value.equals(p.value));
    }

    public int hashCode() {
        return name.toLowerCase().hashCode();
    }

    public String toString() {
        return name + " = " + value;
    }
}
