package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/**
 * Association provider that pairs HPMSA_SCSIProtocolController instances (Antecedent) with
 * HPMSA_StorageVolume instances (Dependent). HPAssociationProvider does the matching and serves
 * the four association requests from the fields set in the constructor. This class only adds
 * DeviceNumber to each instance.
 */
public class HPMSA_SCSIProtocolControllerStorageVolumeProvider extends
		HPAssociationProvider {

	private static final String ASSOCIATOR_CLASS = new String(
			"HPMSA_SCSIProtocolControllerStorageVolume");

	private static final String PRIMARY_CLASS = new String(
			"HPMSA_SCSIProtocolController");

	private static final String SECONDARY_CLASS = new String(
			"HPMSA_StorageVolume");

	private static final String PRIMARY = new String("Antecedent");

	private static final String SECONDARY = new String("Dependent");

	/**
	 * Primary property name used for comparison.
	 */
	private static final String PRIMARY_PROPNAME = new String("DeviceID");

	/**
	 * Secondary property name used for comparison (this is a property from the
	 * element that the primary class is associated to).
	 */
	private static final String SECONDARY_PROPNAME = new String("AccessList");

	/**
	 * Second primary property name used for comparison (this is a property from
	 * the primary class as well).
	 */
	private static final String PRIMARY_PROPNAME_2 = new String("SystemName");

	/**
	 * Second secondary property name used for comparison (this is a property
	 * from the element that is associated with the primary class as well).
	 */
	private static final String SECONDARY_PROPNAME_2 = new String("SystemName");

	/**
	 * The property name of the device number.
	 */
	private static final String DEVICENUMBER = new String("DeviceNumber");

	// ///////////////////////////////////////////////////////////////////////
	/**
	 * Constructor. Sets up the "constant" fields. Those fields are taken and
	 * used by methods in the base class HPAssociationProvider, such as
	 * serviceRequest(). In order to use those functions for the particular
	 * association represented by this provider, the provider simply needs to
	 * set up the following fields: associatorClass, primaryClass,
	 * secondaryClass, primary, secondary, primaryPropname, secondaryPropname,
	 * primaryPropname2, secondaryPropname2 and the two match types.
	 */
	public HPMSA_SCSIProtocolControllerStorageVolumeProvider() {

		setAssociatorClass(ASSOCIATOR_CLASS);
		setPrimaryClass(PRIMARY_CLASS);
		setSecondaryClass(SECONDARY_CLASS);
		setPrimary(PRIMARY);
		setSecondary(SECONDARY);
		setPrimaryPropname(PRIMARY_PROPNAME);
		setSecondaryPropname(SECONDARY_PROPNAME);
		setPrimaryPropname2(PRIMARY_PROPNAME_2);
		setSecondaryPropname2(SECONDARY_PROPNAME_2);
		// The first match type goes with the DeviceID/AccessList pair and the second with the
		// SystemName pair, following the constructor's pairing of propname with propname2.
		setMatchType(MATCH_SECONDARY_CONTAINS_PRIMARY);
		setMatchType2(MATCH_EQUALS);

	}@Override
	public synchronized Vector associatorNames(CIMObjectPath assoc_name,
			CIMObjectPath obj_name, String ResultClass, String Role,
			String ResultRole) throws CIMException {
		return serviceRequest(assoc_name, ResultClass, obj_name, Role,
				ResultRole, PROVIDE_ASSOCIATOR_NAMES);
	} // associatorNames /////////////////////////////////////////////////////////////

	
	/**
	 * Services the "associators" request.
	 * 
	 * @param assoc_name
	 * @param obj_name
	 * @param ResultClass
	 * @param Role
	 * @param ResultRole
	 * @param IncludeQualifiers
	 * @param IncludeClassOrigin
	 * @param PropertyList
	 * @return A Vector of HPMSA_SCSIProtocolController's associations to the
	 *         given HPMSA_StorageVolume instance.
	 * @throws CIMException
	 */@Override
	public synchronized Vector associators(CIMObjectPath assoc_name,
			CIMObjectPath obj_name, String ResultClass, String Role,
			String ResultRole, boolean IncludeQualifiers,
			boolean IncludeClassOrigin, String[] PropertyList)
			throws CIMException {
		return serviceRequest(assoc_name, ResultClass, obj_name, Role,
				ResultRole, PROVIDE_ASSOCIATORS);
	} // associators /////////////////////////////////////////////////////////////

	@Override
	public synchronized Vector referenceNames(CIMObjectPath assoc_name,
			CIMObjectPath obj_name, String Role) throws CIMException {
		// Reference requests have no result class or result role, so null is passed for both.
		return serviceRequest(assoc_name, null, obj_name, Role, null,
				PROVIDE_REFERENCE_NAMES);
	} // referenceNames /////////////////////////////////////////////////////////////

	@Override
	public synchronized Vector references(CIMObjectPath assoc_name,
			CIMObjectPath obj_name, String Role, boolean IncludeQualifiers,
			boolean IncludeClassOrigin, String[] PropertyList)
			throws CIMException {
		return serviceRequest(assoc_name, null, obj_name, Role, null,
				PROVIDE_REFERENCES);
	} // references /////////////////////////////////////////////////////////////

	
	/**
	 * Services the "enumInstances" method.
	 * 
	 * @param op
	 * @param deep
	 * @param cc
	 * @return a Vector of the CIMObjectPaths of the instances.
	 * @throws CIMException
	 */@Override
	public Vector enumInstances(CIMObjectPath op, boolean deep,
			CIMClass cc) throws CIMException {
		Vector v = new Vector(5, 5);

		// Null entries in the name array are skipped, so the result can be shorter than the array.
		CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);

		for (int i = 0; i < retArr.length; i++) {

			if (retArr[i] != null) {
				v.add(retArr[i]);
			}
		}

		return v;
	}

	/**
	 * Services the "enumInstances" method.
	 * 
	 * @param op
	 * @param deep
	 * @param cc
	 * @param localOnly
	 * @return a Vector of CIMInstances.
	 * @throws CIMException
	 */@Override
	public Vector enumInstances(CIMObjectPath op, boolean deep,
			CIMClass cc, boolean localOnly) throws CIMException {
		Vector v = new Vector(5, 5);

		// Instances are built from the name list, so each one costs a further CIMOM lookup of its
		// Dependent volume in createNewInstance.
		Vector copArr = enumInstances(op, deep, cc);

		for (int i = 0; i < copArr.size(); i++) {
			CIMInstance ci = createNewInstance((CIMObjectPath) copArr
					.elementAt(i), cc);
			if (localOnly)
				ci = ci.localElements();
			v.add(ci);
		}
		return v;
	}

	/**
	 * Services the "getInstance" method.
	 * 
	 * @param op
	 * @param cc
	 * @param localOnly
	 * @return An instance of the desired object.
	 * @throws CIMException
	 */@Override
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly) throws CIMException {
		// An association path needs both reference keys. A null path, no keys or fewer than two
		// keys is rejected before any lookup.
		if (op == null || op.getKeys() == null || op.getKeys().size() < 2)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly)
			ci = ci.localElements();
		return ci;
	}

	 // getInstance /////////////////////////////////////////////////////////////


	/**
	 * Put together the association instance given the objectPath.
	 * 
	 * @param op
	 *            The CIMObjectPath of the object to create.
	 * @param cc
	 * @return The CIMInstance representing given op, with properties set.
	 */@Override
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
			throws CIMException {
		CIMInstance ci = super.createNewInstance(op, cc);

		// Set the device number.
		CIMObjectPath cop = (CIMObjectPath) ci.getProperty(SECONDARY)
				.getValue().getValue();
		CIMInstance inst = cimomHandle.getInstance(cop, false);
		String deviceNumber = new String("0");
		String deviceId = (String) inst.getProperty("DeviceID").getValue()
				.getValue();
		// The device number is the text after the last "-LD" in DeviceID. It stays "0" when the
		// marker is absent. The text is parsed as decimal, so an empty or non-numeric suffix makes
		// new Long throw NumberFormatException.
		int index = deviceId.lastIndexOf("-LD");
		if (index != -1) {
			deviceNumber = deviceId.substring(index + 3);
		}
		Long dn = new Long(deviceNumber);
		
		long ldn = dn.longValue();
		// Add 1 to the logical drive number; it is reported in hex.
		ldn++;
		dn = new Long(ldn);
		Long l = dn;
		// The result is uppercase hex of the incremented value. Suffix "9" gives 10, shown as "A".
		// Suffix "15" gives 16, shown as "10". No marker gives "1".
		deviceNumber = Long.toHexString(dn.longValue()).toUpperCase();

		ci.setProperty(DEVICENUMBER, new CIMValue(deviceNumber));

		return ci;
	}
}
