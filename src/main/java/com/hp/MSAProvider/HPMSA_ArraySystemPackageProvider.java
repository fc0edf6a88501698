package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * ArraySystemPackage provider is a secondary provider that executes associations
 * between HPMSA_PhysicalPackage and HPMSA_ArraySystem.
 */
public class HPMSA_ArraySystemPackageProvider extends HPAssociationProvider
{    
    /**
     * Main constructor. Sets up the association between the physical package
     * (primary) and the array system (secondary).
     */
    public HPMSA_ArraySystemPackageProvider() {
	    // The physical package is the primary side and the array system the secondary. Matching
	    // therefore runs from the package's OtherIdentifyingInfo to the array system's Name.
	    this.setAssociatorClass("HPMSA_ArraySystemPackage");
	    this.setPrimaryClass("HPMSA_PhysicalPackage");
	    this.setSecondaryClass("HPMSA_ArraySystem");
	    this.setPrimary("Antecedent");
	    this.setSecondary("Dependent");
	    this.setPrimaryPropname("OtherIdentifyingInfo");
	    this.setSecondaryPropname("Name");
	    // The sibling providers use MATCH_EQUALS. Here a package is linked when its
	    // OtherIdentifyingInfo ends with an array system's Name, rather than equalling it.
	    this.setMatchType(MATCH_PRIMARY_ENDS_WITH_SECONDARY);
    }

  	 /* -------------------------------------------------------------------
     * Association Provider Methods:
     * -------------------------------------------------------------------
     */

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
		// The qualifier, class-origin and property-list arguments are not forwarded to
		// serviceRequest, so they do not change the result.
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
		// null fills resultClass and resultRole, which the references operations do not take.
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


	/**
     * Returns the object paths from enumerateInstanceNames as a vector,
     * skipping null entries.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException
    {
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

	 
    /**
     * After calling the three-argument enumInstances, createNewInstance is called
     * for each object path in the vector to get the properties.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly)
        throws CIMException
    {
        Vector copArr;
        
        // Every element is a CIMObjectPath because the three-argument overload adds nothing else.
        // The cast below relies on that.
        copArr = enumInstances(op, deep, cc);

		// Now create the vector which is to be returned
        Vector v = new Vector(5,5);
        CIMInstance ci;
        // The size is read once. The vector is a fresh local, so it cannot change during the loop.
        int len = copArr.size();
        
        for(int i = 0; i < len; i++) {
            ci = createNewInstance( (CIMObjectPath)copArr.elementAt(i), cc);
            if(localOnly) {
                ci = ci.localElements();  // Only returning local elements
            }
            v.add(ci);        
        }
        
		return v;
    }

    /**
     * Returns a CIMInstance with properties specified by cc with values for the
     * key properties from the objectPath specified by the op.
     */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException
    {    
        CIMInstance ci;  // our return object
        
        // A null path, a null key list or fewer than two keys gives CIM_ERR_INVALID_PARAMETER
        // before any lookup. Extra keys are accepted.
        if(op == null || op.getKeys() == null || op.getKeys().size() < 2)
        {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }

        ci = createNewInstance(op, cc);
        
        if(localOnly) {
            // localElements returns a new reduced instance, so the result must replace ci.
            ci = ci.localElements();  // Only returning local elements
        }

		return ci;
	}
}
