/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;

/** A WQL select list. */
public abstract class SelectList {
    /** The instance projected to the selected properties. */
    public abstract CIMInstance apply(CIMInstance instance) throws CIMException;
}
