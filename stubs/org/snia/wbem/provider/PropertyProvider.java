/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** Serves single property values. */
public interface PropertyProvider extends CIMProvider {
    CIMValue getPropertyValue(CIMObjectPath path, String className, String propertyName) throws CIMException;

    void setPropertyValue(CIMObjectPath path, String className, String propertyName, CIMValue value)
        throws CIMException;
}
