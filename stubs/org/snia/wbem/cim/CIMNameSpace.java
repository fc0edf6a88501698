/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A host and a namespace on it. */
public class CIMNameSpace {
    private final String host;
    private final String nameSpace;

    public CIMNameSpace(String host, String nameSpace) {
        this.host = host;
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public String toString() {
        return "//" + host + "/" + nameSpace;
    }
}
