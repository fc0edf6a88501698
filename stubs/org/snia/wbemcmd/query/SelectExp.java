/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;

/** A parsed indication filter query, as the object manager hands it to an event provider. */
public class SelectExp {
    public SelectExp(String query) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "indication filters are not parsed yet");
    }

    /** The where clause (one that holds for every instance where the query has none). */
    public QueryExp getWhereClause() {
        throw new UnsupportedOperationException("indication filters are not parsed yet");
    }
}
