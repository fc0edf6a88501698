package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Association between HPMSA_AuthorizedPrivilege, in role Privilege, and HPMSA_StorageHardwareID,
 * in role PrivilegedElement. Pairing and result building are done by serviceRequest in
 * HPAssociationProvider.
 */
public class HPMSA_AuthorizedPrivilegeStorageHardwareIDProvider extends HPAssociationProvider {

	private static final String ASSOCIATOR_CLASS = new String("HPMSA_AuthorizedPrivilegeStorageHardwareID");
	private static final String PRIMARY_CLASS = new String("HPMSA_AuthorizedPrivilege");
	private static final String SECONDARY_CLASS = new String("HPMSA_StorageHardwareID");
	private static final String PRIMARY = new String("Privilege");
	private static final String SECONDARY = new String("PrivilegedElement");
	
	private static final String PRIMARY_PROPNAME = new String("InstanceID");
	private static final String SECONDARY_PROPNAME = new String("InstanceID");
		
	public HPMSA_AuthorizedPrivilegeStorageHardwareIDProvider() {
		setAssociatorClass(ASSOCIATOR_CLASS);
		setPrimaryClass(PRIMARY_CLASS);
		setSecondaryClass(SECONDARY_CLASS);
		setPrimary(PRIMARY);
		setSecondary(SECONDARY);
		setPrimaryPropname(PRIMARY_PROPNAME);
		setSecondaryPropname(SECONDARY_PROPNAME);
		// A single rule pairs the two ends: the InstanceID values of the privilege and the
		// hardware ID are compared under MATCH_EQUALS. No second rule is set.
		setMatchType(HPAssociationProvider.MATCH_EQUALS);
	}
	
	/**
	 * associatorNames This function returns an array of objectpaths
	 * representing instance of the class passed to the function
	 */
	public synchronized Vector associatorNames(CIMObjectPath assocName,
			CIMObjectPath objectName, String resultClass, String role,
			String resultRole) throws CIMException {
	
		// serviceRequest takes resultClass before objectName, unlike this method's parameters.
		// Keep that order when editing.
		return serviceRequest(assocName, resultClass, objectName, role, resultRole, HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
		
	}

	/**
	 * This function returns all instances of the CIMClass for which the
	 * CIMObjectPath is an instance
	 */
	public synchronized Vector associators(CIMObjectPath assocName,
			CIMObjectPath objectName, String resultClass, String role,
			String resultRole, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		return serviceRequest(assocName, resultClass, objectName, role, resultRole, HPAssociationProvider.PROVIDE_ASSOCIATORS);
	}

	/**
	 * THis function returns an array of objectpaths based on the objectpath and
	 * the role passed
	 */
	public synchronized Vector referenceNames(CIMObjectPath assocName,
			CIMObjectPath objectName, String role) throws CIMException {
		
		// Reference requests have no result class or result role, so null is passed for both.
		return serviceRequest(assocName, null, objectName, role, null, HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
		
	}

	/**
	 * THis function returns all instances of the CIMClass for which the
	 * CIMObjectPath is an instance
	 */
	public synchronized Vector references(CIMObjectPath assocName,
			CIMObjectPath objectName, String role, boolean includeQualifiers,
			boolean includeClassOrigin, String[] propertyList)
			throws CIMException {

		return serviceRequest(assocName, null, objectName, role, null, HPAssociationProvider.PROVIDE_REFERENCES);
	}
	
	/**
	 * Returns object paths, not instances, with any null slot from enumerateInstanceNames dropped.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
	throws CIMException {
		/*
		 * This function just calls the enumerateInstanceNames, which does
		 * exactly the same as this function
		 */
		Vector v = new Vector(5, 5);
		CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
		for (int i = 0; i < retArr.length; i++) {
			if (retArr[i] != null) {
				v.add(retArr[i]);
			}
		}
		return v;
	}
	
	/**
	 * Builds one full instance per enumerated path. With localOnly, each is cut to its local
	 * elements.
	 */
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
			boolean localOnly) throws CIMException {

		Vector copArr = enumInstances(op, deep, cc);
		Vector v = new Vector(5, 5);
		for (int i = 0; i < copArr.size(); i++) {
			CIMInstance ci = createNewInstance(
					(CIMObjectPath) copArr.elementAt(i), cc);
			if (localOnly) {
				ci = ci.localElements();
			}
			v.add(ci);
		}
		return v;
	}
	
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {
		/* we validate the CIMObjectPath passed in since we need it here */
		if (op != null && op.getKeys() != null && op.getKeys().size() >= 2) {
			/* everything is ok.... call our helper function createNewInstance */
			CIMInstance ci = createNewInstance(op, cc);
			if (localOnly) {
				ci = ci.localElements();
			}
			return ci;
		} else {
			// Reached when op is null or has no keys. Also reached when it has fewer than two
			// keys, one per end of the association.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
	}

}
