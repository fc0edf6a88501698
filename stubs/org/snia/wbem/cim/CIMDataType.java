/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A CIM data type, by the numeric code the callers pass; CIMValue takes the type from its Java value. */
public class CIMDataType {
    public CIMDataType(int type) {
    }
}
