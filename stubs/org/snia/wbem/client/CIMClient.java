/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbem.client;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;

/** A client connection to the object manager. */
public class CIMClient {
    public CIMClient(CIMNameSpace nameSpace, String user, String password, int version) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "no object manager yet");
    }

    public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "no object manager yet");
    }
}
