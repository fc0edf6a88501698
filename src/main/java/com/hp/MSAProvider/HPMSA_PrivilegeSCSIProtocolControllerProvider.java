/*
 * Exposes the association between privilege records and SCSI protocol controllers. The constructor
 * gives the shared association base the two class names, their reference roles and the property
 * pairs used to match them. The four association queries all pass to the inherited serviceRequest
 * and differ only in the request-kind constant. The reference queries also pass null for the
 * result class and result role. Instance enumeration first collects object paths from the
 * inherited name enumeration, and the four-argument form then builds a full instance from each
 * path through the inherited createNewInstance.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class HPMSA_PrivilegeSCSIProtocolControllerProvider extends HPAssociationProvider {
  /** provider type name */
  private static final String ASSOCIATOR_CLASS = new String("HPMSA_PrivilegeSCSIProtocolController");
  private static final String PRIMARY_CLASS = new String("HPMSA_Privilege");
  private static final String SECONDARY_CLASS = new String("HPMSA_SCSIProtocolController");
  private static final String PRIMARY = new String("Privilege");
  private static final String SECONDARY = new String("TargetElement");
  private static final String PRIMARY_PROPNAME = new String("InstanceID");
  private static final String SECONDARY_PROPNAME = new String("SystemName");
  private static final String PRIMARY_PROPNAME_2 = new String("InstanceID");
  private static final String SECONDARY_PROPNAME_2 = new String("DeviceID");

	public HPMSA_PrivilegeSCSIProtocolControllerProvider() 
	{
		setAssociatorClass(ASSOCIATOR_CLASS);
		setPrimaryClass(PRIMARY_CLASS);
		setSecondaryClass(SECONDARY_CLASS);
		setPrimary(PRIMARY);
		setSecondary(SECONDARY);
		// Privilege InstanceID starts with the controller's SystemName and ends with its DeviceID
		setPrimaryPropname(PRIMARY_PROPNAME);
		setSecondaryPropname(SECONDARY_PROPNAME);
    // A second pairing of properties and match type is set just after this one, so this
    // association is matched on two property pairs rather than one.
    setMatchType(HPAssociationProvider.MATCH_PRIMARY_STARTS_WITH_SECONDARY);
    setPrimaryPropname2(PRIMARY_PROPNAME_2);
    setSecondaryPropname2(SECONDARY_PROPNAME_2);
    setMatchType2(HPAssociationProvider.MATCH_PRIMARY_ENDS_WITH_SECONDARY);
	}
	
	/**
	 * Synchronized like the other three query methods, so only one association request runs on
	 * this provider object at a time.
	 */
	public synchronized Vector associatorNames(CIMObjectPath assocName, CIMObjectPath objectName,
		String resultClass, String role, String resultRole) 
		throws CIMException {
		return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATOR_NAMES);
	}
	
	public synchronized Vector associators(CIMObjectPath assocName, CIMObjectPath objectName,
		String resultClass, String role, String resultRole, boolean includeQualifiers,
		boolean includeClassOrigin, String[] propertyList) 
		throws CIMException {
		
		return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATORS);
	}
	
	public synchronized Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName,
		String role) throws CIMException {
		
		// referenceNames and references have no result-class or result-role arguments, so null
		// fills those slots of the shared dispatcher.
		return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCE_NAMES);
	}

	public synchronized Vector references(CIMObjectPath assocName, CIMObjectPath objectName,
		String role, boolean includeQualifiers,
		boolean includeClassOrigin, String[] propertyList) 
		throws CIMException {
		
		return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCES);
	}
		
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
		throws CIMException 
	{
		// This overload yields object paths, not instances, and skips null slots from the name
		// array, so the Vector can be shorter than that array.
		Vector v=new Vector(5,5); //initial, increment
		CIMObjectPath[] retArr=enumerateInstanceNames(op, cc);

		for (int i = 0; i < retArr.length; i++) {
			if (retArr[i] != null) 
			  {
			   v.add(retArr[i]);
			  }
		}
	
	 	return v;

	}
	
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
	    boolean localOnly) throws CIMException {
	    	
	    // Each path from the overload above becomes a full instance, and with localOnly set only
	    // the class's local elements are kept.
	    Vector copArr = enumInstances(op, deep, cc);
  	Vector v=new Vector(5,5); //initial, increment

 	 	for (int i = 0; i < copArr.size(); i++) {
			CIMInstance ci = createNewInstance((CIMObjectPath) copArr.elementAt(i),cc);
			if (localOnly)
				ci = ci.localElements();
			v.add(ci);
		}
    
    return v;
  
  }//enuminst
  
 /**
  * Any path with two or more keys is passed on to createNewInstance, which does the actual lookup;
  * a null path, a null key list or fewer than two keys fails first with CIM_ERR_INVALID_PARAMETER.
  */
 public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
	throws CIMException 
	{
		// if no op or too few keyvalues, return invalid parm
		if (op == null || op.getKeys() == null || op.getKeys().size() < 2)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly)
			ci = ci.localElements();
		return ci;
	}

}
