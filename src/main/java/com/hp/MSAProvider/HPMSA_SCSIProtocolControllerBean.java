/*
 * Holds the values of one SCSI protocol controller in plain fields that are filled one by one
 * through setters. HPMSA_SCSIProtocolControllerProvider reads these fields to build object paths
 * and instances, and it finds a controller by comparing its DeviceID.
 */
package com.hp.MSAProvider;

public class HPMSA_SCSIProtocolControllerBean {
    /**
     * Named integer codes, numbered 0 to 17, for operational status values.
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

    private String systemCreationClassName;
    private String creationClassName;
    private String systemName;
    private String deviceID;
    private String elementName;
    /**
     * The HPMSA_SCSIProtocolControllerFCPort association compares this value for equality with the
     * SystemName of FC ports.
     */
    private String hostSystem;
    /**
     * Stored and returned by reference without copying; the provider reads its length, so it must
     * be set to a non-null array before an instance is built, and each entry is later sent as an
     * unsigned 16-bit value.
     */
    private int[] operationalStatus;
    /**
     * Sent to clients as an unsigned 16-bit value.
     */
    private int maxUnitsControlled;
    
    
    /**
     * Leaves every String and the status array null and maxUnitsControlled zero until the setters
     * run.
     */
    public HPMSA_SCSIProtocolControllerBean()
    {}
   
 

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

	public int[] getOperationalStatus() {
		return operationalStatus;
	}

	public void setOperationalStatus(int[] operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public int getMaxUnitsControlled() {
		return maxUnitsControlled;
	}

	public void setMaxUnitsControlled(int maxUnitsControlled) {
		this.maxUnitsControlled = maxUnitsControlled;
	}

	public String getHostSystem() {
		return hostSystem;
	}

	public void setHostSystem(String hostSystem) {
		this.hostSystem = hostSystem;
	}
   
}
