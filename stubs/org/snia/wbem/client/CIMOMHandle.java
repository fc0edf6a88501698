/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.client;

import java.util.Enumeration;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** What a provider may ask of the object manager that loaded it. */
public interface CIMOMHandle {
    CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException;

    CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException;

    /** The paths of the instances of the class that the path names (deep: its subclasses' too). */
    Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException;

    /** The instances of the class that the path names. */
    Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException;

    CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException;

    /** The paths of the instances associated to the one named, through assocClass (null = any). */
    Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
                                String resultRole) throws CIMException;

    /** The namespaces under the one the path names. */
    Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException;
}
