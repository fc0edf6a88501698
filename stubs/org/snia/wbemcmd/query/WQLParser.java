/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;

/** A parsed WQL query. */
public class WQLParser {
    public static WQLParser make(String query) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "WQL is not parsed yet");
    }

    /** The where clause (one that holds for every instance where the query has none). */
    public QueryExp getWhereClause() {
        throw new UnsupportedOperationException("WQL is not parsed yet");
    }

    /** The select list (* keeps every property). */
    public SelectList getSelectList() {
        throw new UnsupportedOperationException("WQL is not parsed yet");
    }

    /** The class named after FROM. */
    public String getClassName() {
        throw new UnsupportedOperationException("WQL is not parsed yet");
    }

    public void dispose() {
    }
}
