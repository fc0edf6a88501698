/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim): the common part of UnsignedInt16 and UnsignedInt32. */
package org.snia.wbem.cim;

/** An unsigned CIM integer that fits in a long. */
public abstract class UnsignedInt extends Number implements Comparable {
    private final long value;

    protected UnsignedInt(long value, long max) {
        if (value < 0 || value > max) {
            throw new NumberFormatException("out of range 0.." + max + ": " + value);
        }
        this.value = value;
    }

    public int intValue() {
        return (int) value;
    }

    public long longValue() {
        return value;
    }

    public float floatValue() {
        return value;
    }

    public double doubleValue() {
        return value;
    }

    public int compareTo(Object o) {
        return Long.compare(value, ((UnsignedInt) o).value);
    }

    public boolean equals(Object o) {
        return o != null && o.getClass() == getClass() && ((UnsignedInt) o).value == value;
    }

    public int hashCode() {
        return (int) value;
    }

    public String toString() {
        return Long.toString(value);
    }
}
