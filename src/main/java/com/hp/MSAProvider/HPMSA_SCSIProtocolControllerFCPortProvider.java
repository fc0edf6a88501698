package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
  *  Provider for association HPMSA_SCSIProtocolControllerFCPort
 */

public class HPMSA_SCSIProtocolControllerFCPortProvider
    extends HPAssociationProvider

{

   /**
     * The class that the provider provides instances for.
     */
    private static final String ASSOCIATOR_CLASS = new String("HPMSA_SCSIProtocolControllerFCPort");

    /** The class name for the left or first class in the association. */
    private static final String PRIMARY_CLASS = new String("HPMSA_SCSIProtocolController");

    /** The class name for the right or second class in the association. */
    private static final String SECONDARY_CLASS = new String("HPMSA_FCPort"); 

    /** The name of the Reference property for the PRIMARY_CLASS. */
    private static final String PRIMARY = new String("Antecedent");

    /** The name of the Reference property for the SECONDARY_CLASS. */
    private static final String SECONDARY = new String("Dependent");

    /** The name of the property in the primary class to match. */
    private static final String PRIMARY_PROPNAME = new String("HostSystem");

    /** The name of the property in the secondary class to match. */
    private static final String SECONDARY_PROPNAME = new String("SystemName");
    
    /**
     * Sets up the shared matching in HPAssociationProvider. A controller (Antecedent) is linked to
     * an FC port (Dependent) when the controller's HostSystem equals the port's SystemName.
     */
    public HPMSA_SCSIProtocolControllerFCPortProvider()
    {
        super();
        setAssociatorClass(ASSOCIATOR_CLASS);
        setPrimaryClass(PRIMARY_CLASS);
        setSecondaryClass(SECONDARY_CLASS);
        setPrimary(PRIMARY);
        setSecondary(SECONDARY);
        setPrimaryPropname(PRIMARY_PROPNAME);
        setSecondaryPropname(SECONDARY_PROPNAME);
        setMatchType(HPAssociationProvider.MATCH_EQUALS);
    }


     /**
     * Returns path names for the instances of the result class
     * for the given path name and association class.
     * If resultrole or role is specified, return only those instances 
     * where the input instance appears in that role.
     * @throws CIMException
     */

    public synchronized Vector associatorNames(CIMObjectPath assocName,
                                               CIMObjectPath objectName,
                                               String resultClass,
                                               String role,
                                               String resultRole) throws CIMException
    {
        // All four query methods hand off to serviceRequest, which takes resultClass before
        // objectName. That is a different order from these methods' own parameters.
        return(serviceRequest(assocName,resultClass,objectName,role,resultRole,PROVIDE_ASSOCIATOR_NAMES));
    }

     /**
     * Fetches the instances associated to the specified instance
     * <br> through the association class. If the resultRole or role
     * <br> parmaeter is specified, only those instances where the input
     * <br> instance appears in that role is returned.
     * @throws CIMException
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
       // includeQualifiers, includeClassOrigin and propertyList are not passed on, so they change
       // nothing.
       return(serviceRequest(assocName,resultClass,objectName,role,resultRole,PROVIDE_ASSOCIATORS));
       
    }


     /**
     * Returns path names for association for the input instance
     * quanlified by an optional role
     */

    public synchronized Vector referenceNames(CIMObjectPath assocName,
                                              CIMObjectPath objectName,
                                              String role) throws CIMException
    {
        // References have no result class or result role, so null is passed for both.
        return(serviceRequest(assocName,null,objectName,role,null,PROVIDE_REFERENCE_NAMES));
    }


    /**
     * Fetchs all the associations insatnces referencing the specified instance
     * qunialfied by an optioanl role. 
     */

    public synchronized Vector references(CIMObjectPath assocName,
                                          CIMObjectPath objectName,
                                          String role,
                                          boolean includeQualifiers,
                                          boolean includeClassOrigin,
                                          String[] propertyList) throws CIMException
    {
       return (serviceRequest(assocName,null,objectName,role,null,PROVIDE_REFERENCES));
    }
    
    
     /**
     * Enumerates the object paths of the association instances,
     * <br> skipping null entries.
     * @throws CIMException
     */

  public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) 
            throws CIMException { 

        // Null slots from enumerateInstanceNames are dropped, so the vector holds only real paths.
        // It starts with room for 5 and grows by 5.
        Vector v = new Vector(5,5);            
        CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
    
        for(int i=0;i<retArr.length;i++){
            if(retArr[i] != null){    
                v.add(retArr[i]);
            }
        }
        return v;
    } 
    
    
    
    /**
     * Builds one full instance per path. A CIMException from any one path aborts the whole
     * enumeration.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, 
                                boolean localOnly) throws CIMException {
        Vector copArr = enumInstances(op, deep, cc);
        CIMInstance ci = null;
        Vector v = new Vector(5,5);
	        for (int i = 0; i < copArr.size(); i++) {
	            ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc);
	            if (localOnly == true) 
	            {
	                ci = ci.localElements();
	            }
	            v.add(ci);
        }
        return v;
    }
    
    
      /**
     * Returns the CIMInstance associated with the CIMObjectPath op.
     * @throws CIMException
     */
    
    
    
    
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, 
                                   boolean localOnly) throws CIMException {
        // Fewer than two keys is rejected. Unlike the instance providers, extra keys are accepted.
        if (op == null || op.getKeys() == null || op.getKeys().size() < 2) {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }
        CIMInstance ci = createNewInstance(op, cc);
        if (localOnly == true) {
            ci =  ci.localElements();
        }
        return ci;
    }


    
 }
