package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
*<p>Provider for HPMSA_PhysicalMediaStorageExtent</p>
*/
public class HPMSA_PhysicalMediaStorageExtentProvider
	extends HPAssociationProvider
{

	private static final String ASSOCIATOR_CLASS="HPMSA_PhysicalMediaStorageExtent";
	private static final String PRIMARY_CLASS="HPMSA_PhysicalMedia";
	private static final String SECONDARY_CLASS="HPMSA_StorageExtent";
	private static final String PRIMARY="Antecedent";
	private static final String SECONDARY="Dependent";
	private static final String PRIMARY_PROPNAME="Tag";
	private static final String SECONDARY_PROPNAME="DeviceID";

	/**
	 * Configures the base association provider before any request can run. Antecedent is the
	 * HPMSA_PhysicalMedia side keyed by Tag, Dependent is the HPMSA_StorageExtent side keyed by
	 * DeviceID, and MATCH_EQUALS is handed over as the match type.
	 */
	public HPMSA_PhysicalMediaStorageExtentProvider()
	{
		setAssociatorClass(ASSOCIATOR_CLASS);
		setPrimaryClass (PRIMARY_CLASS);
		setSecondaryClass (SECONDARY_CLASS);
		setPrimary (PRIMARY);
		setSecondary (SECONDARY);
		setPrimaryPropname (PRIMARY_PROPNAME);
		setSecondaryPropname (SECONDARY_PROPNAME);
		setMatchType (HPAssociationProvider.MATCH_EQUALS);
	}

    /**
    * This method handles calls from clients invoking the associatorNames()
    * method on a class.
    *
    * @param assocName The CIMObjectPath that has the association namespace,
    * and the association classname loaded.
    * @param objectName The CIMObjectPath that has the namespace,
    * and the object classname loaded.
    * @param resultClass the classname of the objects returned.
    * @param role the role of the source object.
    * @param resultRole the role of the resulting objects.
     *@return A Vector of CIMObjectPaths representing
     *the associated instances.
     *@throws CIMException
     */
	public synchronized Vector associatorNames(CIMObjectPath assocName,
		CIMObjectPath objectName, String resultClass, String role,
		String resultRole)
	  	throws CIMException
	{
		// All four association calls share serviceRequest and differ only in the request constant
		// passed last.
		return serviceRequest(assocName, resultClass, objectName, role,
			resultRole, HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
	}

    /**
    * This method handles calls from clients invoking the associators()
    * method on a class.
    *
    * @param assocName The CIMObjectPath that has the association namespace,
    * and the association classname loaded.
    * @param objectName The CIMObjectPath that has the namespace,
    * and the object classname loaded.
    * @param resultClass the classname of the objects returned.
    * @param role the role of the source object.
    * @param resultRole the role of the resulting objects.
     *@return instances.
     *@throws CIMException
     */
        public synchronized Vector associators(CIMObjectPath assocName,
	    	CIMObjectPath objectName, String resultClass, String role,
    		String resultRole, boolean includeQualifiers,
    		boolean includeClassOrigin, String[] propertyList)
    	  	throws CIMException
    	{
		// includeQualifiers, includeClassOrigin and propertyList are not forwarded, so they do not
		// change the result.
		return serviceRequest(assocName, resultClass, objectName, role,
			resultRole, HPAssociationProvider.PROVIDE_ASSOCIATORS);
        }

    /**
    * This method handles calls from clients invoking the referenceNames()
    * method on a class.
    *
    * @param assocName The CIMObjectPath that has the association namespace,
    * and the association classname loaded.
    * @param objectName The CIMObjectPath that has the namespace,
    * and the object classname loaded.
    * @param role the role of the source object.
     *@return A Vector of CIMObjectPaths representing
     *the association instances.
     *@throws CIMException
     */
	public synchronized Vector referenceNames(CIMObjectPath assocName,
		CIMObjectPath objectName, String role)
		throws CIMException
	{
		// Reference calls have no result class or result role, so null is passed for both.
		return serviceRequest(assocName, null, objectName, role, null,
			HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
	}

    /**
    * This method handles calls from clients invoking the references()
    * method on a class.
    *
    * @param assocName The CIMObjectPath that has the association namespace, 
    * and the association classname loaded.
    * @param objectName The CIMObjectPath that has the namespace, 
    * and the object classname loaded.
    * @param role the role of the source object.
    *@return instances.
    *@throws CIMException
    */
        public synchronized Vector references(CIMObjectPath assocName,
        	CIMObjectPath objectName, String role,
        	boolean includeQualifiers, boolean includeClassOrigin,
        	String[] propertyList)
    		throws CIMException
    	{
		return serviceRequest(assocName, null, objectName, role, null,
			HPAssociationProvider.PROVIDE_REFERENCES);
        }


	/**
	 * Names come from enumerateInstanceNames, and null entries are dropped, so the Vector can be
	 * shorter than the array. The deep flag is not used.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
		throws CIMException
	{
		// Starts with room for five paths and grows five at a time.
		Vector v = new Vector(5,5);
		CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
		for (int i=0;i<retArr.length;i++)
		{
			if (retArr[i] != null)
			{
				v.add (retArr[i]);
			}
		}
		return v;
	}

	/**
	Enumerate the instances with this request
	*/
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
		boolean localOnly)
		throws CIMException
	{
		// One instance is built per name, in enumeration order. A CIMException from
		// createNewInstance for any name ends the whole enumeration.
		Vector copArr = enumInstances (op, deep, cc);
		Vector v = new Vector(5,5);
		CIMInstance ci;
		for (int i=0;i<copArr.size();i++)
		{
			ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc);
			if (localOnly)
			{
				ci = ci.localElements();
			}
			v.add (ci);
		}
		return v;
	}

	/**
	Gets the instance of a class.
	*/
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
		boolean localOnly)
		throws CIMException
	{
		// At least two keys are required, one per association role. Extra keys pass this check,
		// unlike the exactly-two rule of the instance providers.
		if (op == null || op.getKeys() == null || op.getKeys().size() < 2)
		{
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly)
		{
			ci = ci.localElements();
		}
		return ci;
	}
}
