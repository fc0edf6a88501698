/*
 * Carries the data of one Fibre Channel port between the native layer and the CIM provider.
 * HPMSA_FCPortProvider reads the four identity strings to build object paths, and reads the rest
 * to fill an HPMSA_FCPort instance. The class does no validation and no copying: each setter
 * stores the given reference or value as is, and each getter returns it unchanged, so arrays are
 * shared with whoever set them.
 */
package com.hp.MSAProvider;

public class HPMSA_FCPortBean  {
	/**
	 * Numeric codes for the entries of the operationalStatus array; the provider wraps each
	 * element in an UnsignedInt16 before publishing it.
	 */
	public static final int OPERATIONALSTATUS_UNKNOWN = 0;
	public static final int OPERATIONALSTATUS_OTHER = 1;
	public static final int OPERATIONALSTATUS_OK = 2;
	public static final int OPERATIONALSTATUS_DEGRADED = 3;
	public static final int OPERATIONALSTATUS_STRESSED = 4;
	public static final int OPERATIONALSTATUS_PREDICTIVE_FAILURE = 5;
	public static final int OPERATIONALSTATUS_ERROR = 6;
	public static final int OPERATIONALSTATUS_NON_RECOVERABLE_ERROR = 7;
	public static final int OPERATIONALSTATUS_STARTING = 8;
	public static final int OPERATIONALSTATUS_STOPPING = 9;
	public static final int OPERATIONALSTATUS_STOPPED = 10;
	public static final int OPERATIONALSTATUS_IN_SERVICE = 11;
	public static final int OPERATIONALSTATUS_NO_CONTACT = 12;
	public static final int OPERATIONALSTATUS_LOST_COMMUNICATION = 13;
	public static final int OPERATIONALSTATUS_ABORTED = 14;
	public static final int OPERATIONALSTATUS_DORMANT = 15;
	public static final int OPERATIONALSTATUS_SUPPORTING_ENTITY_IN_ERROR = 16;
	public static final int OPERATIONALSTATUS_COMPLETED = 17;
	/**
	 * Codes for portType; there is a gap between PORTTYPE_OTHER (1) and PORTTYPE_N (10), so values
	 * 2 to 9 have no name here.
	 */
	public static final int PORTTYPE_UNKNOWN = 0;
	public static final int PORTTYPE_OTHER = 1;
	public static final int PORTTYPE_N = 10;
	public static final int PORTTYPE_NL = 11;
	public static final int PORTTYPE_F_NL = 12;
	public static final int PORTTYPE_NX = 13;
	public static final int PORTTYPE_E = 14;
	public static final int PORTTYPE_F = 15;
	public static final int PORTTYPE_FL = 16;
	public static final int PORTTYPE_B = 17;
	public static final int PORTTYPE_G = 18;
	/**
	 * This is the only named code for usageRestriction; the provider publishes that field as an
	 * UnsignedInt16 whatever value it holds.
	 */
	public static final int USAGE_FE_ONLY = 2;
	/**
	 * CreationClassName, SystemCreationClassName, SystemName and DeviceID together make up the
	 * four keys of an object path, but the provider looks ports up by deviceID alone with a
	 * case-sensitive equals, so deviceID is what must tell the beans apart.
	 */
	private String creationClassName;
	private String systemCreationClassName;
	private String systemName;
	private String deviceID;
	private String elementName;
	private int portType;
	private String permanentAddress;
	private String networkAddresses[];
	private int[] operationalStatus;
	/**
	 * Stored as a signed long but published as UnsignedInt64 by way of its decimal string; for
	 * example 4000000000 becomes the string "4000000000".
	 */
	private long speed;
	private int usageRestriction;

	public String getCreationClassName() {
		return creationClassName;
	}

	public void setCreationClassName(String creationClassName) {
		this.creationClassName = creationClassName;
	}
	
	public String getSystemCreationClassName() {
		return systemCreationClassName;
	}

	public void setSystemCreationClassName(String systemCreationClassName) {
		this.systemCreationClassName = systemCreationClassName;
	}

	public String getSystemName() {
		return systemName;
	}

	public void setSystemName(String systemName) {
		this.systemName = systemName;
	}
	
	public String getDeviceID() {
		return deviceID;
	}
	
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	
	public String getElementName() {
		return elementName;
	}
	
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String[] getNetworkAddresses() {
		return networkAddresses;
	}

	public void setNetworkAddresses(String[] networkAddresses) {
		this.networkAddresses = networkAddresses;
	}

	public String getPermanentAddress() {
		return permanentAddress;
	}

	public void setPermanentAddress(String permanentAddress) {
		this.permanentAddress = permanentAddress;
	}
	
	public int[] getOperationalStatus() {
		return operationalStatus;
	}
	
	public void setOperationalStatus(int[] operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public int getPortType() {
		return portType;
	}
	
	public void setPortType(int portType) {
		this.portType = portType;
	}
	
	public int getUsageRestriction() {
		return usageRestriction;
	}
	
	public void setUsageRestriction(int usageRestriction) {
		this.usageRestriction = usageRestriction;
	}

	public long getSpeed() {
		return speed;
	}

	public void setSpeed(long speed) {
		this.speed = speed;
	}

}
