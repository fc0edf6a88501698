/*
 * Serves the HPMSA_ArrayControllerPackage association between HPMSA_PhysicalPackage and
 * HPMSA_ArrayController objects by configuring the inherited HPAssociationProvider and passing
 * each request to it. The constructor records the association class, the two end classes, their
 * roles (Antecedent, Dependent), the property names for each end and the match rule. The four
 * association calls then forward to serviceRequest with a mode constant. Instance enumeration and
 * single-instance lookup reuse the inherited enumerateInstanceNames and createNewInstance,
 * wrapping their results in Vectors.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class HPMSA_ArrayControllerPackageProvider
    extends HPAssociationProvider {

    /**
     * Every setting goes into the inherited base from the constructor, so it is in place before
     * any request method can run. Unlike the other association providers here, which use
     * MATCH_EQUALS, this one uses MATCH_PRIMARY_ENDS_WITH_SECONDARY. OtherIdentifyingInfo is the
     * primary property name and HostArraySystem the secondary one.
     */
    public HPMSA_ArrayControllerPackageProvider() {
        setAssociatorClass("HPMSA_ArrayControllerPackage");
        setPrimaryClass("HPMSA_PhysicalPackage");
        setSecondaryClass("HPMSA_ArrayController");
        setPrimary("Antecedent");
        setSecondary("Dependent");
        setPrimaryPropname("OtherIdentifyingInfo");
        setSecondaryPropname("HostArraySystem");
        setMatchType(HPAssociationProvider.MATCH_PRIMARY_ENDS_WITH_SECONDARY);
    }

    public synchronized Vector associatorNames(CIMObjectPath assocName,
                                               CIMObjectPath objectName,
                                               String resultClass, String role,
                                               String resultRole) throws
        CIMException {
        // serviceRequest takes resultClass before objectName, the reverse of this method's own
        // parameter order, so the arguments must stay in this order.
        return serviceRequest(assocName, resultClass, objectName, role,
                              resultRole,
                              HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
    }

    public synchronized Vector associators(CIMObjectPath assocName,
                                           CIMObjectPath objectName,
                                           String resultClass, String role,
                                           String resultRole,
                                           boolean includeQualifiers,
                                           boolean includeClassOrigin,
                                           String[] propertyList) throws
        CIMException {
        // includeQualifiers, includeClassOrigin and propertyList are not passed on; only the mode
        // constant tells this call apart from associatorNames.
        return serviceRequest(assocName, resultClass, objectName, role,
                              resultRole,
                              HPAssociationProvider.PROVIDE_ASSOCIATORS);
    }

    public synchronized Vector referenceNames(CIMObjectPath assocName,
                                              CIMObjectPath objectName,
                                              String role) throws CIMException {
        // Reference requests have no result class or result role, so null fills both of those
        // slots.
        return serviceRequest(assocName, null, objectName, role, null,
                              HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
    }

    public synchronized Vector references(CIMObjectPath assocName,
                                          CIMObjectPath objectName,
                                          String role,
                                          boolean includeQualifiers,
                                          boolean includeClassOrigin,
                                          String[] propertyList) throws
        CIMException {
        // The include flags and property list are dropped here too; PROVIDE_REFERENCES is the only
        // difference from referenceNames.
        return serviceRequest(assocName,null,objectName,role,null,
                              HPAssociationProvider.PROVIDE_REFERENCES);
    }

    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws
        CIMException {
        // Starts at capacity 5 and grows by 5. Null slots in the array from enumerateInstanceNames
        // are skipped, so callers get only real paths.
        Vector v = new Vector(5, 5);
        CIMObjectPath[] retArr = this.enumerateInstanceNames(op, cc);
        for (int i = 0; i < retArr.length; i++) {
            if (retArr[i] != null) {
                v.add(retArr[i]);
            }
        }
        return v;

    }

    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
                                boolean localOnly) throws CIMException {
        Vector copArr = this.enumInstances(op, deep, cc);

        Vector v = new Vector(5, 5);
        for (int i = 0; i < copArr.size(); i++) {
            // Each path from the three-argument overload becomes a full instance through
            // createNewInstance. This Vector holds CIMInstance objects, where the other overload
            // holds CIMObjectPath objects.
            CIMInstance ci = createNewInstance( (CIMObjectPath) copArr.
                                               elementAt(i), cc);
            if (localOnly) {
                ci = ci.localElements();
            }
            v.add(ci);
        }
        return v;
    }

    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
                                   boolean localOnly) throws CIMException {

        // Rejects a null path, a null key set or fewer than two keys with
        // CIM_ERR_INVALID_PARAMETER. A path with one key fails here, while two or more keys go on
        // to createNewInstance.
        if ( (op == null) || (op.getKeys() == null) || (op.getKeys().size() < 2)) {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }

        CIMInstance ci = this.createNewInstance(op, cc);

        if (localOnly) {
            ci = ci.localElements();
        }

        return ci;
    }

}
