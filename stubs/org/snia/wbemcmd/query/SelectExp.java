/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;

/** A parsed indication filter query, as the object manager hands it to an event provider. */
public class SelectExp {
    final WQLParser query;

    /** Parses the filter (WQLParser's grammar); one that does not parse gives CIM_ERR_INVALID_QUERY. */
    public SelectExp(String query) throws CIMException {
        this.query = WQLParser.make(query);
    }

    /** The where clause (one that holds for every instance where the query has none). */
    public QueryExp getWhereClause() {
        return query.getWhereClause();
    }
}
