/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/** A WQL select list. */
public abstract class SelectList {
    /** The instance projected to the selected properties. */
    public abstract CIMInstance apply(CIMInstance instance) throws CIMException;

    /** The list of those property names (null for *). */
    static SelectList of(final String[] names) {
        return new SelectList() {
            public CIMInstance apply(CIMInstance instance) {
                return instance.filterProperties(names, true, true);
            }
        };
    }
}
