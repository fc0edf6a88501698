/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A CIM uint32. */
public class UnsignedInt32 extends UnsignedInt {
    public UnsignedInt32(long value) {
        super(value, 0xFFFFFFFFL);
    }

    public UnsignedInt32(String value) {
        this(Long.parseLong(value.trim()));
    }
}
