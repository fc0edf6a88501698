package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Association provider that links HPMSA_DiskDrive (Antecedent) to HPMSA_StorageExtent (Dependent).
 * The constructor hands the class and property names to the base class, and every query method
 * delegates to serviceRequest with a request-kind constant.
 */
public class HPMSA_DiskDriveStorageExtentProvider extends
        HPAssociationProvider
{

    /**
     * Class name of this associator (HPMSA_DiskDriveStorageExtent)
     */
    private static final String ASSOCIATOR_CLASS = new String("HPMSA_DiskDriveStorageExtent");

    /**
     * Class name for the primary component of this associator (HPMSA_DiskDrive)
     */
    private static final String PRIMARY_CLASS = new String("HPMSA_DiskDrive");

    /**
     * Class name for the secondary component of this associator (HPMSA_StorageExtent)
     */
    private static final String SECONDARY_CLASS = new String("HPMSA_StorageExtent");

    /**
     * Property name for the primary component (Antecedent)
     */
    private static final String PRIMARY = new String("Antecedent");

    /**
     * Property name for the secondary component (Dependent)
     */
    private static final String SECONDARY = new String("Dependent");

    /**
     * Property name for the primary class's referenced component (DeviceID)
     */
    private static final String PRIMARY_PROPNAME = new String("DeviceID");

    /**
     * Property name for the secondary class's referenced component (DeviceID)
     */
    private static final String SECONDARY_PROPNAME = new String("DeviceID");

    /**
     * This constructor sets the provider's matchtype and associator, primary,
     * and secondary class information. These are passed to the AssociationProvider
     * object.
     */
    public HPMSA_DiskDriveStorageExtentProvider()
    {
        // Each setter passes one of the constants above to the base class. Class, role and
        // property name must stay paired per end: primary is DiskDrive/Antecedent/DeviceID,
        // secondary is StorageExtent/Dependent/DeviceID. Both ends reference DeviceID and the
        // match type is MATCH_EQUALS.
        setAssociatorClass(ASSOCIATOR_CLASS);
        setPrimaryClass(PRIMARY_CLASS);
        setSecondaryClass(SECONDARY_CLASS);
        setPrimary(PRIMARY);
        setSecondary(SECONDARY);
        setPrimaryPropname(PRIMARY_PROPNAME);
        setSecondaryPropname(SECONDARY_PROPNAME);
        setMatchType(MATCH_EQUALS);
    }

    /**
     * Returns an array of object paths from the opposite end of this association
     * specified by objectName.
     *
     * @param assocName The associator's object path.
     * @param objectName The object name of the association to enumerate.
     * @param resultClass The name of the class to enumerate names on each end of.
     * @param role The name of the properties that refers to the objectName object.
     * @param resultRole The name of the properties that refers to the end of the
     * association.
     * @return Vector An array of object paths.
     * @exception CIMException
     */
    public synchronized Vector associatorNames(CIMObjectPath assocName,
                                               CIMObjectPath objectName, String resultClass, String role,
                                               String resultRole) throws CIMException
    {
        // associatorNames and associators differ only in the request constant passed, so both go
        // through the same lookup for the given objectName.
        return serviceRequest(assocName, resultClass, objectName, role,
                              resultRole, PROVIDE_ASSOCIATOR_NAMES);
    }

    /**
     * Returns an array of objects from the opposite end of this association
     * specified by objectName.
     *
     * @param assocName The associator's object path.
     * @param objectName The object name of the association to enumerate.
     * @param resultClass The name of the class to enumerate names on each end of.
     * @param role The name of the properties that refers to the objectName object.
     * @param resultRole The name of the properties that refers to the end of the
     * association.
     * @param includeQualifiers Flag indicating whether to include qualifier data.
     * @param includeClassOrigin Flag indicating whether to include ClassOrigin.
     * @param propertyList Arrays of strings, each string is a property name.
     * @return Vector An array of CIMInstance objects.
     * @exception CIMException
     */
    public synchronized Vector associators(CIMObjectPath assocName,
                                           CIMObjectPath objectName, String resultClass, String role, String resultRole,
                                           boolean includeQualifiers, boolean includeClassOrigin,
                                           String[] propertyList) throws CIMException
    {
        return serviceRequest(assocName, resultClass, objectName, role,
                              resultRole, PROVIDE_ASSOCIATORS);
    }

    /**
     * Returns an array of object paths from the primary or secondary end
     * of the association based on the objectName parameter given.
     *
     * @param assocName The associator's object path.
     * @param objectName The object name of the association to enumerate.
     * @param role The name of the properties that refers to the objectName object.
     * @return Vector An array of object paths.
     * @exception CIMException
     */
    public synchronized Vector referenceNames(CIMObjectPath assocName,
                                              CIMObjectPath objectName, String role) throws CIMException
    {
        // Reference requests carry no result class or result role, so null is passed in both of
        // those positions.
        return serviceRequest(assocName, null, objectName, role, null,
                              PROVIDE_REFERENCE_NAMES);
    }

    /**
     * Returns the associations from the primary or secondary end
     * of the association based on the objectName parameter given.
     *
     * @param assocName The associator's object path.
     * @param objectName The object name of the association to enumerate.
     * @param role The name of the properties that refers to the objectName object.
     * @return Vector The matching associations.
     * @exception CIMException
     */
    public synchronized Vector references(CIMObjectPath assocName,
                                          CIMObjectPath objectName, String role, boolean includeQualifiers,
                                          boolean includeClassOrigin, String[] propertyList) throws CIMException
    {
        return serviceRequest(assocName, null, objectName, role, null,
                              PROVIDE_REFERENCES);
    }

    /**
     * Return the object paths of the instances of the class.
     * @param op object path
     * @param deep deep enumeration, which includes subclasses
     * @param cc the Class object for this class
     * @return a vector of class instance object paths
     * @exception CIMException
     **/
    public Vector enumInstances(CIMObjectPath op, boolean deep,
                                CIMClass cc) throws CIMException
    {
        // Starts with room for 5 paths and grows in steps of 5.
        Vector v = new Vector(5, 5);
        // Get an array of CIMObjectPath objects
        CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);

        for (int i = 0; i < retArr.length; i++)
        {
            // Null slots in the returned array are skipped, so the vector can be shorter than the
            // array.
            if (retArr[i] != null)
            {
                v.add(retArr[i]);
            }
        }
        return v;
    }

    /**
     * Return an array of instances of the class.
     * @param op object path
     * @param deep deep enumeration, which includes subclasses
     * @param cc the Class object for this class
     * @param localOnly local properties element only
     * @return an array of class intances
     * @exception CIMException
     **/
    public Vector enumInstances(CIMObjectPath op, boolean deep,
                                CIMClass cc, boolean localOnly) throws CIMException
    {
        Vector copArr = enumInstances(op, deep, cc);
        Vector v = new Vector(5, 5);

        // traverse objectpath array to create instances
        for (int i = 0; i < copArr.size(); i++)
        {
            // Each path is expanded into a full instance. A CIMException for any one path ends the
            // whole enumeration, and no partial list is returned.
            CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(
                                                       i), cc);
            // With localOnly the instance is replaced by its local elements; otherwise it is
            // returned as built.
            if (localOnly)
            {
                ci = ci.localElements();
            }
            v.add(ci);
        }

        return v;
    }

    /**
     * Get an instance of the class.
     * @param op object path
     * @param cc the Class object for this class
     * @return the class instance
     * @exception CIMException
     **/
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
                                   boolean localOnly) throws CIMException
    {
        // A null path, a null key list or fewer than two keys is rejected up front. A path with
        // more than two keys is still accepted.
        if ((op != null) && (op.getKeys() != null) && (op.getKeys().size() >= 2))
        {
            CIMInstance ci = createNewInstance(op, cc);
            if (localOnly)
            {
                ci = ci.localElements();
            }
            return ci;
        }
        else
        {
            // Callers receive CIM_ERR_INVALID_PARAMETER for any path that fails the key check
            // above.
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }
    }
}
