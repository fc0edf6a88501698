/*
 * Serves the association that links each HPMSA_StoragePool to its HPMSA_StorageExtent members. The
 * pool plays GroupComponent and the extent plays PartComponent, and they are related through the
 * pool's PoolID and the extent's StoragePoolID. The constructor hands these names to
 * HPAssociationProvider. All four associator and reference calls then forward to its
 * serviceRequest, along with a code for the kind of answer wanted. Enumeration builds on
 * enumerateInstanceNames, and instances are built through createNewInstance.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class HPMSA_StoragePoolStorageExtentProvider 
	extends HPAssociationProvider {
		
	// Provider class
	private static final String ASSOCIATOR_CLASS  = new String("HPMSA_StoragePoolStorageExtent");
	
	// Primary, secondary and property names
	private static final String PRIMARY_CLASS   = new String("HPMSA_StoragePool");
	private static final String SECONDARY_CLASS = new String("HPMSA_StorageExtent");
	private static final String PRIMARY         = new String("GroupComponent");
	private static final String SECONDARY       = new String("PartComponent");
	private static final String PRIMARY_PROPNAME   = new String("PoolID");
	private static final String SECONDARY_PROPNAME = new String("StoragePoolID");
	
	/**
	 * Records the class, role and property names on the base once per provider object; none of the
	 * request methods below pass these names themselves.
	 */
	public HPMSA_StoragePoolStorageExtentProvider() {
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

	// Associator related methods
	public synchronized Vector associatorNames(CIMObjectPath assocName, 
											   CIMObjectPath objectName, 
											   String resultClass, 
											   String role, 
											   String resultRole)
	throws CIMException {
		// serviceRequest takes resultClass before objectName, which is the reverse of this
		// method's own parameter order.
		return serviceRequest(assocName, resultClass, objectName, role, resultRole,HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
	}

	public synchronized Vector associators(CIMObjectPath assocName, 
										   CIMObjectPath objectName, 
										   String resultClass, 
										   String role, 
										   String resultRole,
										   boolean includeQualifiers, 
										   boolean includeClassOrigin, 
										   String[] propertyList)
	throws CIMException {
		// includeQualifiers, includeClassOrigin and propertyList are not passed on, so they do not
		// shape this result.
		return serviceRequest(assocName, resultClass, objectName, role, resultRole,HPAssociationProvider.PROVIDE_ASSOCIATORS);
	}

	// Reference related methods
	public synchronized Vector referenceNames(CIMObjectPath assocName, CIMObjectPath objectName, String role)
	throws CIMException {

		// Reference calls have no result class or result role, so null goes in both of those
		// places.
		return serviceRequest(assocName, null, objectName, role, null, HPAssociationProvider.PROVIDE_REFERENCE_NAMES); 
	}

	public synchronized Vector references(CIMObjectPath assocName, 
									      CIMObjectPath objectName, 
									      String role,
									      boolean includeQualifiers, 
									      boolean includeClassOrigin, 
									      String[] propertyList)
	throws CIMException {

		return  serviceRequest(assocName, null, objectName, role, null, HPAssociationProvider.PROVIDE_REFERENCES); 
	}

	//	Instance related methods

	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc) throws CIMException
	{
		// Starts at capacity 5 and grows by 5. Null slots from enumerateInstanceNames are skipped,
		// so the Vector holds object paths and may be shorter than the array.
		Vector v = new Vector(5,5);
		CIMObjectPath retArr[] = this.enumerateInstanceNames(op,cc);
		for ( int i=0 ; i < retArr.length ; i++ )
			if ( retArr[i] != null)
				v.add(retArr[i]);
		return v;

	}

	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException
	{
		// Reuses the path list above and builds one full instance per path, trimming it to local
		// elements when localOnly is set.
		Vector copArr = this.enumInstances(op,deep,cc);
		Vector v = new Vector(5,5);
		for ( int i = 0 ; i < copArr.size() ; i++ ) {
			CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(i),cc);
			if ( localOnly )
				ci =  ci.localElements();
			v.add(ci);
		}
		return v;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException
	{
		//firstly verify the keys len
		if (( op == null ) || ( op.getKeys() == null ) || (op.getKeys().size() < 2))
			throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER);
		
		// The check above demands at least two keys, matching the two association ends; a path
		// with fewer fails as an invalid parameter before any instance is built.
		CIMInstance ci = createNewInstance(op, cc);
		if(localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}

}
