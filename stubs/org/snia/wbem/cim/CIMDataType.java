/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A CIM data type, by the numeric codes this project's code passes. */
public class CIMDataType {
    private final int type;

    public CIMDataType(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public boolean equals(Object o) {
        return o instanceof CIMDataType && ((CIMDataType) o).type == type;
    }

    public int hashCode() {
        return type;
    }
}
