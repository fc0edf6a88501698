/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/** A WQL where clause. */
public abstract class QueryExp {
    /** Used by ISA; where none is set, ISA compares class names only. */
    protected static ClassHierarchy hierarchy;

    public static void setClassHierarchy(ClassHierarchy classHierarchy) {
        hierarchy = classHierarchy;
    }

    /** Whether the instance satisfies the clause. */
    public abstract boolean apply(CIMInstance instance) throws CIMException;
}
