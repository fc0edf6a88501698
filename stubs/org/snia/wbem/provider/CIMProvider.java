/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.client.CIMOMHandle;

/** A provider: created by the object manager, then initialized with its handle. */
public interface CIMProvider {
    void initialize(CIMOMHandle cimom) throws CIMException;

    void cleanup() throws CIMException;
}
