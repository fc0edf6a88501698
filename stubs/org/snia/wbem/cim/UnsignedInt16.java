/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A CIM uint16. */
public class UnsignedInt16 extends UnsignedInt {
    public UnsignedInt16(int value) {
        super(value, 0xFFFFL);
    }

    public UnsignedInt16(String value) {
        this(Integer.parseInt(value.trim()));
    }
}
