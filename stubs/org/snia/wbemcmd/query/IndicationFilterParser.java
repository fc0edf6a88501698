/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import org.snia.wbem.cim.CIMException;

/** Reads an indication filter. */
public class IndicationFilterParser {
    public IndicationFilterParser(SelectExp filter) throws CIMException {
        throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "indication filters are not read yet");
    }

    public String getIndicationCIMClass() {
        return null;
    }

    public String getTargetClass() {
        return null;
    }

    public String getChangingProperty() {
        return null;
    }
}
