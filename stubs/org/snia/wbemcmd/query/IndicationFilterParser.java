/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;

/** Reads an indication filter: the indication class, and from the where clause (through AND and OR) its target. */
public class IndicationFilterParser {
    private final String indicationClass;
    private String targetClass;
    private String changingProperty;

    public IndicationFilterParser(SelectExp filter) throws CIMException {
        if (filter == null) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_QUERY, "no filter");
        }
        indicationClass = filter.query.getClassName();
        read(filter.getWhereClause());
    }

    /** The class after FROM. */
    public String getIndicationCIMClass() {
        return indicationClass;
    }

    /** The class in the first SourceInstance ISA class, else null. */
    public String getTargetClass() {
        return targetClass;
    }

    /** P in the first SourceInstance.P &lt;&gt; PreviousInstance.P (either way round), else null. */
    public String getChangingProperty() {
        return changingProperty;
    }

    private void read(QueryExp e) {
        if (e instanceof QueryExp.Logical) {
            read(((QueryExp.Logical) e).left);
            read(((QueryExp.Logical) e).right);
        } else if (e instanceof QueryExp.Isa) {
            QueryExp.Isa isa = (QueryExp.Isa) e;
            if (targetClass == null && isa.operand.isProperty("SourceInstance")) {
                targetClass = isa.className;
            }
        } else if (e instanceof QueryExp.Compare && ((QueryExp.Compare) e).op.equals("<>")) {
            QueryExp.Compare c = (QueryExp.Compare) e;
            String p = changing(c.left, c.right);
            if (changingProperty == null) {
                changingProperty = p != null ? p : changing(c.right, c.left);
            }
        }
    }

    /** The property that source names in SourceInstance and previous in PreviousInstance, else null. */
    private static String changing(QueryExp.Operand source, QueryExp.Operand previous) {
        String p = source.propertyOf("SourceInstance");
        return p != null && p.equalsIgnoreCase(previous.propertyOf("PreviousInstance")) ? p : null;
    }
}
