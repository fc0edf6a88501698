package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * HPMSA_ArraySystemFirmwareProvider is a SECONDARY provider of CIM; 
 * it associates the HPMSA_ArraySystem instances with the HPMSA_Firmware instances.
 */
public class HPMSA_ArraySystemFirmwareProvider extends HPAssociationProvider
{
	private static final String ASSOCIATOR_CLASS = new String("HPMSA_ArraySystemFirmware");
	private static final String PRIMARY_CLASS = new String("HPMSA_ArraySystem");
	private static final String SECONDARY_CLASS = new String("HPMSA_Firmware");
	private static final String PRIMARY = new String("System");
	private static final String SECONDARY = new String("InstalledSoftware");
	private static final String PRIMARY_PROPNAME = new String("Name");
	private static final String SECONDARY_PROPNAME = new String("InstanceID");
	
    public HPMSA_ArraySystemFirmwareProvider()
    {
    	// The setters below configure the inherited serviceRequest. PRIMARY and SECONDARY hold the
    	// role names. Each *_PROPNAME holds the property compared between the two sides.
    	setAssociatorClass(ASSOCIATOR_CLASS);
    	setPrimaryClass(PRIMARY_CLASS);
    	setSecondaryClass(SECONDARY_CLASS);
    	setPrimary(PRIMARY);
    	setSecondary(SECONDARY);
    	setPrimaryPropname(PRIMARY_PROPNAME);
    	// Under the MATCH_EQUALS set below, an array system's Name must equal a firmware
    	// InstanceID exactly for the two to be linked.
    	setSecondaryPropname(SECONDARY_PROPNAME);
    	
    	/** Setting the MATCH_TYPE: it can either be MATCH_EQUALS, or MATCH_PRIMARY_ENDS_WITH_SECONDARY */
    	this.setMatchType(MATCH_EQUALS);
    }

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.AssociatorProvider#associatorNames(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String)
	 */
	public synchronized Vector associatorNames(CIMObjectPath assocName, 
												CIMObjectPath objectName, 
												String resultClass, 
												String role, 
												String resultRole)
		throws CIMException
	{
		/**
		 * serviceRequest, inherited from HPAssociationProvider, handles the request
		 * according to the PROVIDE_ASSOCIATOR_NAMES request type.
		 */
		return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATOR_NAMES);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.AssociatorProvider#associators(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.lang.String, java.lang.String, boolean, boolean, java.lang.String[])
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
		// Only the paths, resultClass, role and resultRole reach serviceRequest.
		// includeQualifiers, includeClassOrigin and propertyList are not forwarded, so they do not
		// change the result.
		return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATORS);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.AssociatorProvider#referenceNames(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String)
	 */
	public synchronized Vector referenceNames(CIMObjectPath assocName, 
												CIMObjectPath objectName, 
												String role)
		throws CIMException
	{
		// The references operations take no resultClass or resultRole, so null is passed for both.
		return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCE_NAMES);
	}

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.AssociatorProvider#references(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMObjectPath, java.lang.String, boolean, boolean, java.lang.String[])
	 */
	public synchronized Vector references(CIMObjectPath assocName, 
											CIMObjectPath objectName, 
											String role, 
											boolean includeQualifiers, 
											boolean includeClassOrigin, 
											String[] propertyList)
		throws CIMException
	{
		return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCES);
	}
	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.InstanceProvider#enumInstances(org.snia.wbem.cim.CIMObjectPath, boolean, org.snia.wbem.cim.CIMClass)
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException
    {
    	// This returns the object paths themselves, not CIMInstance objects. The four-argument
    	// overload builds the instances from them. Capacity starts at 5 and grows by 5.
    	Vector v = new Vector(5,5);
    	CIMObjectPath[] retArr;
    	
    	// Calls the enumerateInstanceNames method in the super's provider
    	retArr = enumerateInstanceNames(op, cc);
    	
    	// Create a new vector with the array
    	for(int i = 0; i < retArr.length; i++)
    		if(retArr[i] != null)
    			v.add(retArr[i]);
    	
    	return v;
    }

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.InstanceProvider#enumInstances(org.snia.wbem.cim.CIMObjectPath, boolean, org.snia.wbem.cim.CIMClass, boolean)
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException
	{
	    Vector copArr;
	    
	    // Every element is a CIMObjectPath because the three-argument overload adds nothing else.
	    // The cast below depends on that.
	    copArr = enumInstances(op, deep, cc);

	    // Now create the vector which is to be returned
	    Vector v = new Vector(5,5);
	    CIMInstance ci;
	    
	    for(int i = 0; i < copArr.size(); i++) {
	        ci = createNewInstance( (CIMObjectPath)copArr.elementAt(i), cc);
	        if(localOnly) {
	            // localElements returns a reduced instance rather than trimming ci in place, so
	            // the result is reassigned.
	            ci = ci.localElements();  // Only returning local elements
	        }
	        v.add(ci);        
	    }
	    
		return v;
	}
	

	/* (non-Javadoc)
	 * @see org.snia.wbem.provider.InstanceProvider#getInstance(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass, boolean)
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException
	{    
	    CIMInstance ci;  // our return object
	    
        // A null path, a null key list or fewer than two keys is rejected before createNewInstance
        // runs. More than two keys passes this check.
        if(op == null || op.getKeys() == null || op.getKeys().size() < 2)
        {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }

        ci = createNewInstance(op, cc);
        
        if(localOnly) {
            ci = ci.localElements();  // Only returning local elements
        }

    	return ci;	
	}	
	
}
