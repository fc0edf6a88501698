/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.mof;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.client.CIMClient;

/** Reads a MOF file into a namespace. */
public class MOFParse {
    public void mofParse(CIMClient client, CIMNameSpace nameSpace, String dir, String file, MOFStatus status,
                         boolean flag) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "MOF is not read yet");
    }
}
