/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.cimom;

import org.snia.wbem.cim.CIMInstance;

/** Told of each indication that a client's subscription selects. */
public interface IndicationListener {
    void indicationOccurred(CIMInstance indication);
}
