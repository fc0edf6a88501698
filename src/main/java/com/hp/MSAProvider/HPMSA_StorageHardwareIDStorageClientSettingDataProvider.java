package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Association provider linking HPMSA_StorageHardwareID instances (role ManagedElement) to
 * HPMSA_StorageClientSettingData instances (role SettingData). The constructor only configures the
 * base class, and every request method hands off to serviceRequest.
 */
public class HPMSA_StorageHardwareIDStorageClientSettingDataProvider
    extends HPAssociationProvider

{

  //
  // The name of this associator class
  //

  private static final String ASSOCIATOR_CLASS =
         new String("HPMSA_StorageHardwareIDStorageClientSettingData");
  private static final String PRIMARY_CLASS =
         new String("HPMSA_StorageHardwareID");
  private static final String SECONDARY_CLASS =
         new String("HPMSA_StorageClientSettingData");
  private static final String PRIMARY =
         new String("ManagedElement");
  private static final String SECONDARY =
         new String("SettingData");
  private static final String PRIMARY_PROPNAME =
         new String("HostMode");
  private static final String SECONDARY_PROPNAME =
         new String("InstanceID");


  /**
  * HPMSA_StorageHardwareIDStorageClientSettingDataProvider()
  * HPMSA_StorageHardwareIDStorageClientSettingDataProvider constructor.
  *
  */
  public HPMSA_StorageHardwareIDStorageClientSettingDataProvider()
  {
    super();

    // These values are the whole configuration of this provider. Nothing else in the class names a
    // class, a role or a property.
    setAssociatorClass(ASSOCIATOR_CLASS);
    setPrimaryClass(PRIMARY_CLASS);
    setSecondaryClass(SECONDARY_CLASS);
    setPrimary(PRIMARY);
    setSecondary(SECONDARY);
    setPrimaryPropname(PRIMARY_PROPNAME);
    setSecondaryPropname(SECONDARY_PROPNAME);
    // This match type decides which setting data pairs with each hardware ID. The HostMode and
    // InstanceID names above are compared under it, so change the names and this constant
    // together.
    setMatchType(MATCH_SECONDARY_STARTS_WITH_PRIMARY);
  }

   /**
    * associatorNames returns a Vector of CIMObjectPaths that are associated
    * with the CIMObject specified by <B>objectName</B>.
    *
    * @param assocName Contains the CIMObjectPath containing the name of this
    *        association class.
    *
    * @param objectName Contains the CIMObjectPath of the remote CIMOBject.
    *
    * @param resultClass Contains the name of the result class.
    *
    * @param role Contains the role.
    *
    * @param resultRole Contains the result role.
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return A Vector of CIMObjectPaths.
    */

  public synchronized Vector associatorNames(CIMObjectPath assocName,
                                             CIMObjectPath objectName,
                                             String resultClass,
                                             String role,
                                             String resultRole)
                                             throws CIMException
  {

    // serviceRequest takes the result class second and the object path third, which is the reverse
    // of this method's own parameter order.
    return serviceRequest(assocName,
                       resultClass,
                       objectName,
                       role,
                       resultRole,
                       HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
  }

  /**
    * associators returns a Vector of CIMInstance that are associated
    * with the CIMObject specified by <B>objectName</B>.
    *
    * @param assocName Contains the CIMObjectPath of this association class.
    *
    * @param objectName Contains the CIMObjectPath of the remote CIMOBject.
    *
    * @param resultClass Contains the name of the result class.
    *
    * @param role Contains the role.
    *
    * @param resultRole Contains the result role.
    *
    * @param includeQualifiers Sets the QualifierList of each CIM instance.
    *
    * @param includeClassOrigin Sets the ClassOrigin of each CIM instance.
    *
    * @param propertyList Sets the PropertyList of each CIM instance.
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return A Vector of CIMInstances.
    */

  public synchronized Vector associators(CIMObjectPath assocName,
                                         CIMObjectPath objectName,
                                         String resultClass,
                                         String role,
                                         String resultRole,
                                         boolean includeQualifiers,
                                         boolean includeClassOrigin,
                                         String[] propertyList)
                                         throws CIMException
  {

    // includeQualifiers, includeClassOrigin and propertyList are not passed on, so they never
    // change the instances returned.
    return serviceRequest(assocName,
                         resultClass,
                         objectName,
                         role,
                         resultRole,
                         HPAssociationProvider.PROVIDE_ASSOCIATORS);
  }

  /**
    * referenceNames returns a Vector of CIMObjectPaths that are associated
    * with the CIMObject specified by <B>objectName</B>.  This method is used
    * when you only want a list of the CIMObjectPaths of another class.
    *
    * @param assocName Contains the CIMObjectPath of this association class.
    *
    * @param objectName Contains the CIMObjectPath of the remote CIMOBject.
    *
    * @param role Contains the role.
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return A Vector of CIMObjectPaths.
    */

  public synchronized Vector referenceNames(CIMObjectPath assocName,
                                            CIMObjectPath objectName,
                                            String role)
                                            throws CIMException
  {

    // References are filtered only by role, so the result class and result role are passed as
    // null.
    return serviceRequest(assocName,
                       null,
                       objectName,
                       role,
                       null,
                       HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
  }
  /**
    * references returns a Vector of CIMInstances that are associated
    * with the CIMObject specified by <B>objectName</B>.  This method is used
    * when you want the full list of CIMInstance of another class.
    *
    * @param assocName Contains the CIMObjectPath for this association class.
    *
    * @param objectName Contains the CIMObjectPath for the remote CIMOBject.
    *
    * @param role Contains the role.
    *
    * @param includeQualifiers Sets the QualifierList of each CIM instance.
    *
    * @param includeClassOrigin Sets the ClassOrigin of each CIM instance.
    *
    * @param propertyList Sets the PropertyList of each CIM instance.
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return A Vector of CIMInstances.
    */

  public synchronized Vector references(CIMObjectPath assocName,
                                        CIMObjectPath objectName,
                                        String role,
                                        boolean includeQualifiers,
                                        boolean includeClassOrigin,
                                        String[] propertyList)
                                        throws CIMException
  {

    // As in referenceNames, both result filters are null. The qualifier, class-origin and
    // property-list flags are not forwarded and have no effect.
    return serviceRequest(assocName,
                         null,
                         objectName,
                         role,
                         null,
                         HPAssociationProvider.PROVIDE_REFERENCES);
  }
   /**
    * Returns an Vector of CIMObjectPaths for a specified CIM Class.
    *
    * @param op Contains the CIMObjectPath of the this CIM Class.
    *
    * @param deep Is this local to gather all local properties
    *
    * @param cc Contains the CIMClass representation of this CIM Class
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return Vector of CIMObjectPaths for a specified CIM Class
    */

  public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
                             throws CIMException
  {
    CIMObjectPath[] retArr;
    Vector          v;
    int             i;

    // Starts with room for 5 paths and grows by 5 at a time.
    v = new Vector(5,5);

    // The deep flag is not used. The name list comes from enumerateInstanceNames in the base
    // class.
    retArr = enumerateInstanceNames(op, cc);

    for (i = 0; i < retArr.length; i++)
      {
        // Null slots in the array are skipped, so the vector holds no nulls and may be shorter
        // than the array.
        if (retArr[i] != null)  v.add(retArr[i]);
      }

    return v;
  }


   /**
    * Returns an Vector of CIMInstances for a specified CIM Class.
    *
    * @param op Contains the CIMObjectPath of the this CIM Class.
    *
    * @param deep Is this local to gather all local properties
    *
    * @param cc Contains the CIMClass representation of this CIM Class
    *
    * @param localOnly Gets back only the local properties in instance
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return Vector of CIMInstances for a specified CIM Class
    */

  public Vector enumInstances(CIMObjectPath op, boolean deep, 
                            CIMClass cc, boolean localOnly)
                            throws CIMException
  {
    Vector copArr;
    Vector v;
    int    i;

    // Builds on the name list above, so a path skipped there never becomes an instance.
    copArr = enumInstances(op, deep, cc);

    v = new Vector(5,5);

    for (i = 0; i < copArr.size(); i++)
    {
        // A CIMException while building any one instance ends the whole enumeration, and no
        // partial result is returned.
        CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc);

          // With localOnly set, the instance from localElements replaces the full one in the
          // result.
          if (localOnly) ci = ci.localElements(); 
          v.add(ci);
    }
    return v;
  } 

   /**
    * Returns an CIMInstance for a specified CIMObjectPath.
    *
    * @param op Contains the CIMObjectPath of the CIM instance
    *
    * @param cc Contains the CIMClass representation of this CIM Class
    *
    * @param localOnly Gets back only the local properties in instance
    *
    * @exception CIMException On any failure this is thrown
    *
    * @return CIMInstance for a specified CIMObjectPath
    */

  public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
                               boolean localOnly)
                               throws CIMException
 {
    CIMInstance ci;

    /** Check to see that the CIMObjectPath is valid **/

    if ((op == null) ||
        (op.getKeys() == null) ||
        (op.getKeys().size() < 2))

      throw new CIMException("CIM_ERR_INVALID_PARAMETER");

    // Reached only with a non-null path that holds at least two keys, one for each end of the
    // association. Extra keys are not rejected here.
    ci = this.createNewInstance(op, cc);

    if (localOnly) ci = ci.localElements();

    return ci;
  }

}
