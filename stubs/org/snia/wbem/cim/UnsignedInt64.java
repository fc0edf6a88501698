/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.math.BigInteger;

/** A CIM uint64. */
public class UnsignedInt64 extends Number implements Comparable {
    private static final BigInteger MAX = BigInteger.ONE.shiftLeft(64).subtract(BigInteger.ONE);
    private final BigInteger value;

    public UnsignedInt64(BigInteger value) {
        if (value.signum() < 0 || value.compareTo(MAX) > 0) {
            throw new NumberFormatException("out of uint64 range: " + value);
        }
        this.value = value;
    }

    public UnsignedInt64(String value) {
        this(new BigInteger(value.trim()));
    }

    public UnsignedInt64(long value) {
        this(BigInteger.valueOf(value));
    }

    public BigInteger bigIntegerValue() {
        return value;
    }

    public int intValue() {
        return value.intValue();
    }

    public long longValue() {
        return value.longValue();
    }

    public float floatValue() {
        return value.floatValue();
    }

    public double doubleValue() {
        return value.doubleValue();
    }

    public int compareTo(Object o) {
        return value.compareTo(((UnsignedInt64) o).value);
    }

    public boolean equals(Object o) {
        return o instanceof UnsignedInt64 && ((UnsignedInt64) o).value.equals(value);
    }

    public int hashCode() {
        return value.hashCode();
    }

    public String toString() {
        return value.toString();
    }
}
