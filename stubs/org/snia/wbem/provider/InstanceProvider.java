/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/** Serves the instances of a class. */
public interface InstanceProvider extends CIMProvider {
    /** The paths of the instances. */
    Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) throws CIMException;

    /** The instances. */
    Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly)
        throws CIMException;

    CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) throws CIMException;

    CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException;

    void deleteInstance(CIMObjectPath path) throws CIMException;

    /** The instances that the query selects, projected. */
    Vector execQuery(CIMObjectPath path, String query, int queryLanguage, CIMClass cimClass)
        throws CIMException;
}
