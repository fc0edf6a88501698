/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.lang.reflect.Array;
import java.util.Vector;

/** A CIM value: getValue() is the Java value, toString() its plain text. */
public class CIMValue {
    private final Object value;

    public CIMValue(Object value) {
        this.value = value;
    }

    /** The declared type is not kept: the Java value carries it. */
    public CIMValue(Object value, CIMDataType type) {
        this(value);
    }

    public Object getValue() {
        return value;
    }

    /** The elements of an array or Vector value, else null. */
    public Object[] elements() {
        if (value instanceof Vector) {
            return ((Vector) value).toArray();
        }
        if (value == null || !value.getClass().isArray()) {
            return null;
        }
        Object[] a = new Object[Array.getLength(value)];
        for (int i = 0; i < a.length; i++) {
            a[i] = Array.get(value, i);
        }
        return a;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMValue)) {
            return false;
        }
        Object v = ((CIMValue) o).value;
        return value == null ? v == null : value.equals(v) || toString().equals(o.toString());
    }

    public int hashCode() {
        return toString().hashCode();
    }

    public String toString() {
        Object[] a = elements();
        if (a == null) {
            return String.valueOf(value);
        }
        StringBuffer sb = new StringBuffer("{");
        for (int i = 0; i < a.length; i++) {
            sb.append(i > 0 ? "," : "").append(a[i]);
        }
        return sb.append("}").toString();
    }
}
