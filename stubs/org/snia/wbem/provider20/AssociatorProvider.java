/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider20;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.CIMProvider;

/** Serves an association class: from one end (objectName), the other ends and the association's instances. */
public interface AssociatorProvider extends CIMProvider {
    Vector associators(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
                       String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
                       String[] propertyList) throws CIMException;

    Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName, String resultClass, String role,
                           String resultRole) throws CIMException;

    Vector references(CIMObjectPath assocName, CIMObjectPath objectName, String role, boolean includeQualifiers,
                      boolean includeClassOrigin, String[] propertyList) throws CIMException;

    Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role) throws CIMException;
}
