/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.cimom;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;

/** The object manager. */
public class CIMServer {
    public static final String m_LOCALHOST = "localhost";
    public static final String m_INTEROP_NAMESPACE = "root/interop";
    public static final String m_CIMOMNAME = "HPMSA_CIMOM";
    public static final String m_XMLVERSION = "2.0";

    public static CIMServer createLocalServer(CIMNameSpace nameSpace) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "no object manager yet");
    }
}
