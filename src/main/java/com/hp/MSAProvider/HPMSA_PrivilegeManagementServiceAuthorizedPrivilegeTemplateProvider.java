/*
 * Serves the CIM association linking the privilege management service to
 * authorized-privilege-template instances by setting up the inherited association logic with
 * class, role and key property names. The associators, associatorNames, references and
 * referenceNames calls all go to the inherited serviceRequest, which is told by a mode constant
 * which kind of answer to build. Enumeration reuses the inherited enumerateInstanceNames and
 * createNewInstance. The constructor makes every setting, so the provider is ready to answer as
 * soon as it is built.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;

public class HPMSA_PrivilegeManagementServiceAuthorizedPrivilegeTemplateProvider
	extends HPAssociationProvider {

	/**
	 * Association class served; its Antecedent end is the service class and its Dependent end is
	 * the template class.
	 */
	private static final String ASSOCIATOR_CLASS = new String(
		"HPMSA_PrivilegeManagementServiceAuthorizedPrivilegeTemplate");
	private static final String PRIMARY_CLASS = new String(
		"HPMSA_PrivilegeManagementService");
	private static final String SECONDARY_CLASS = new String(
		"HPMSA_AuthorizedPrivilegeTemplate");
	private static final String PRIMARY = new String("Antecedent");
	private static final String SECONDARY = new String("Dependent");
	/**
	 * SystemName is the key read on the service end and InstanceID on the template end.
	 */
	private static final String PRIMARY_PROPNAME = new String("SystemName");
	private static final String SECONDARY_PROPNAME = new String("InstanceID");

	public HPMSA_PrivilegeManagementServiceAuthorizedPrivilegeTemplateProvider() {
		this.setAssociatorClass(ASSOCIATOR_CLASS);
		this.setPrimaryClass(PRIMARY_CLASS);
		this.setSecondaryClass(SECONDARY_CLASS);
		this.setPrimary(PRIMARY);
		this.setSecondary(SECONDARY);
		this.setPrimaryPropname(PRIMARY_PROPNAME);
		this.setSecondaryPropname(SECONDARY_PROPNAME);
		// The base class pairs the ends by this match mode; its rule is defined in
		// HPAssociationProvider.
		this.setMatchType(HPAssociationProvider.MATCH_SECONDARY_STARTS_WITH_PRIMARY);
	}

	public synchronized java.util.Vector associatorNames(
		org.snia.wbem.cim.CIMObjectPath assocName,
		org.snia.wbem.cim.CIMObjectPath objectName, String resultClass,
		String role, String resultRole) throws CIMException {
		// Passes the result class and both roles through; only the mode constant differs from
		// associators.
		return serviceRequest(assocName, resultClass, objectName, role,
			resultRole, HPAssociationProvider.PROVIDE_ASSOCIATOR_NAMES);
	}

	public synchronized java.util.Vector associators(
		org.snia.wbem.cim.CIMObjectPath assocName,
		org.snia.wbem.cim.CIMObjectPath objectName, String resultClass,
		String role, String resultRole, boolean includeQualifiers,
		boolean includeClassOrigin, String[] propertyList)
		throws CIMException {
		// The qualifier, class-origin and property-list arguments are dropped here, so callers
		// cannot narrow the returned instances.
		return serviceRequest(assocName, resultClass, objectName, role,
			resultRole, HPAssociationProvider.PROVIDE_ASSOCIATORS);
	}

	public synchronized java.util.Vector referenceNames(
		org.snia.wbem.cim.CIMObjectPath assocName,
		org.snia.wbem.cim.CIMObjectPath objectName, String role)
		throws CIMException {
		// Null stands in for the result class and result role, which reference queries do not
		// take.
		return serviceRequest(assocName, null, objectName, role, null,
			HPAssociationProvider.PROVIDE_REFERENCE_NAMES);
	}

	public synchronized java.util.Vector references(
		org.snia.wbem.cim.CIMObjectPath assocName,
		org.snia.wbem.cim.CIMObjectPath objectName, String role,
		boolean includeQualifiers, boolean includeClassOrigin,
		String[] propertyList) throws CIMException {
		return serviceRequest(assocName, null, objectName, role, null,
			HPAssociationProvider.PROVIDE_REFERENCES);
	}

	public java.util.Vector enumInstances(CIMObjectPath op, boolean deep,
		CIMClass cc) throws CIMException {
		// Initial capacity five, growing by five; deep is ignored.
		Vector v = new Vector(5, 5);
		CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
		for (int i = 0; i < retArr.length; i++) {
			// The inherited array may hold null slots; these are left out.
			if (retArr[i] != null) {
				v.add(retArr[i]);
			}
		}
		return v;
	}

	public java.util.Vector enumInstances(CIMObjectPath op, boolean deep,
		CIMClass cc, boolean localOnly) throws CIMException {
		Vector copArr = enumInstances(op, deep, cc);
		Vector v = new Vector(5, 5);
		for (int i = 0; i < copArr.size(); i++) {
			// A failure on any path ends the enumeration with that exception; no partial vector is
			// returned.
			CIMInstance ci = createNewInstance(
				(CIMObjectPath) copArr.elementAt(i), cc);
			if (localOnly) {
				// Reduces the instance to locally defined properties when the caller asks for
				// that.
				ci = ci.localElements();
			}
			v.add(ci);
		}
		return v;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
		boolean localOnly) throws CIMException {
		// Both association references are expected as keys.
		if (op == null || op.getKeys() == null || op.getKeys().size() < 2) {
			// A path with zero or one key fails here with CIM_ERR_INVALID_PARAMETER; the key
			// values themselves are checked only by createNewInstance.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}
}
