package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

/**
 * Association between a primordial pool and the storage extents that form it. All request handling
 * is in HPAssociationProvider.
 */
public class HPMSA_PrimordialPoolStorageExtentProvider
	extends HPAssociationProvider {

//The name of the associator class
private static final String ASSOCIATOR_CLASS =
	new String("HPMSA_PrimordialPoolStorageExtent");

//The names of the primary and secondary classes in the association
private static final String PRIMARY_CLASS =
	new String("HPMSA_PrimordialPool");
private static final String SECONDARY_CLASS =
	new String("HPMSA_StorageExtent");

//The names of the properties representing the endpoints of the association
private static final String PRIMARY = new String("GroupComponent");
private static final String SECONDARY= new String("PartComponent");

//The names of the properties which will link the primary and secondary
//objects in the association. The primary value must end with the
//secondary value for the linked objects
private static final String PRIMARY_PROPNAME = new String("InstanceID") ;
private static final String SECONDARY_PROPNAME = new String("SystemName") ;

public HPMSA_PrimordialPoolStorageExtentProvider() {
    //This is the code to set up the attributes of the association
    setAssociatorClass(ASSOCIATOR_CLASS);
    setPrimaryClass(PRIMARY_CLASS);
    setSecondaryClass(SECONDARY_CLASS);
    setPrimary(PRIMARY);
    setSecondary(SECONDARY);
    setPrimaryPropname(PRIMARY_PROPNAME);
    setSecondaryPropname(SECONDARY_PROPNAME);
    // A pool and an extent are linked when the pool's InstanceID ends with the extent's
    // SystemName. Unlike the capabilities association, the two values do not have to be equal.
    setMatchType(HPAssociationProvider.MATCH_PRIMARY_ENDS_WITH_SECONDARY);
}

public synchronized Vector associatorNames( CIMObjectPath assocName,
	CIMObjectPath objectName, String resultClass, String role,
	String resultRole) throws CIMException {
	return serviceRequest(assocName, resultClass, objectName, role,
		resultRole, HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
}

public synchronized Vector associators( CIMObjectPath assocName,
	CIMObjectPath objectName, String resultClass, String role,
	String resultRole, boolean includeQualifiers, boolean includeClassOrigin,
	String[] propertyList) throws CIMException {
	// The qualifier, class-origin and property-list arguments are not passed on.
	return serviceRequest(assocName, resultClass, objectName, role, resultRole,
		HPAssociationProvider.PROVIDE_ASSOCIATORS);
}

public synchronized Vector referenceNames(CIMObjectPath assocName,
	CIMObjectPath objectName, String role) throws CIMException {
	return serviceRequest(assocName, null, objectName, role, null,
		HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
}

public synchronized Vector references(CIMObjectPath assocName,
	CIMObjectPath objectName, String role, boolean includeQualifiers,
	boolean includeClassOrigin, String[] propertyList) throws CIMException {
	return serviceRequest(assocName, null, objectName, role, null,
		HPAssociationProvider.PROVIDE_REFERENCES);
}

/**
 * Get all instance names of this class, skipping null entries.
 */
public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
	throws CIMException {
	Vector v = new Vector(5,5);

	// Null entries are dropped, so the vector can be shorter than the array.
	CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
	for (int i = 0; i < retArr.length; i++) {
	    if (retArr[i] != null) v.add(retArr[i]);
	}

	return v; // If we landed here it's a success. Any failure
    // would have been thrown as a CIMException.
}

public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
	boolean localOnly) throws CIMException {
	Vector copArr = enumInstances(op, deep, cc);
	Vector v = new Vector( 5, 5 ) ;
	for ( int i = 0 ; i < copArr.size() ; i++ ) {
	    // One failed expansion ends the whole enumeration with CIMException.
	    CIMInstance ci = createNewInstance( (CIMObjectPath)copArr.elementAt(i), cc );
    	if ( localOnly == true ) ci = ci.localElements() ;
	    v.add( ci ) ;
	}

	return v;
}

/**
 * Get selected instances of this class as specified by InstanceName.
 */
public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
	boolean localOnly) throws CIMException {

	// First, let's make sure call is valid
	if (	op == null ||
		op.getKeys() == null ||
		op.getKeys().size() < 2
			) {
		// Both endpoint references are required as keys, so fewer than two keys is rejected.
		throw new CIMException( "CIM_ERR_INVALID_PARAMETER" ) ;
		} else {
	    CIMInstance ci = createNewInstance( op, cc ) ;
    	if ( localOnly == true ) ci = ci.localElements() ;
	    return ci ;
		}
}

// ALL THE NON-CIM SPECIFIC METHODS FOR THIS CLASS ARE DEFINED IN
// THE HPAssociationProvider CLASS
}
