/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

/** A CIM error: its id is a CIM_ERR_* name. */
public class CIMException extends Exception {
    public static final String CIM_ERR_FAILED = "CIM_ERR_FAILED";
    public static final String CIM_ERR_NOT_FOUND = "CIM_ERR_NOT_FOUND";
    public static final String CIM_ERR_NOT_SUPPORTED = "CIM_ERR_NOT_SUPPORTED";
    public static final String CIM_ERR_INVALID_PARAMETER = "CIM_ERR_INVALID_PARAMETER";
    public static final String CIM_ERR_INVALID_CLASS = "CIM_ERR_INVALID_CLASS";
    public static final String CIM_ERR_INVALID_NAMESPACE = "CIM_ERR_INVALID_NAMESPACE";
    public static final String CIM_ERR_INVALID_QUERY = "CIM_ERR_INVALID_QUERY";
    public static final String CIM_ERR_ALREADY_EXISTS = "CIM_ERR_ALREADY_EXISTS";

    private final String id;

    public CIMException(String id) {
        super(id);
        this.id = id;
    }

    public CIMException(String id, Object message) {
        super(id + ": " + message);
        this.id = id;
    }

    public String getID() {
        return id;
    }
}
