/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** Sets single property values. */
public interface PropertyProvider extends CIMProvider {
    void setPropertyValue(CIMObjectPath path, String className, String propertyName, CIMValue value)
        throws CIMException;
}
