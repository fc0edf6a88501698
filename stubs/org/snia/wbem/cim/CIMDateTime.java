/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/** A CIM datetime, text form yyyymmddHHMMSS.mmmmmm+000 (UTC). */
public class CIMDateTime {
    private final Date date;

    public CIMDateTime() {
        this(new Date());
    }

    public CIMDateTime(Date date) {
        this.date = date;
    }

    public String toString() {
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMddHHmmss.SSS'000+000'");
        f.setTimeZone(TimeZone.getTimeZone("UTC"));
        return f.format(date);
    }

    public boolean equals(Object o) {
        return o instanceof CIMDateTime && ((CIMDateTime) o).date.equals(date);
    }

    public int hashCode() {
        return date.hashCode();
    }
}
