/*
 * Holds one set of disk-drive values as plain fields, each read and written through its own getter
 * and setter with no checks, conversion or copying; nothing is computed, so a value reads back
 * exactly as it was last set.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_DiskDrive data.
 */

public class HPMSA_DiskDriveBean {
	/**
	 * Every String field stays null until its setter is called, and the setters accept null or
	 * empty text as given.
	 */
	private String creationClassName;
	private String systemCreationClassName;
	private String systemName;
	private String deviceID;
	private String name;
	private String elementName;
	private String modUniqueID;
	/**
	 * Held by reference: setOperationalStatus stores the caller's array and getOperationalStatus
	 * returns that same array, so a change to its elements by either side shows through; null
	 * until set.
	 */
	private int[] operationalStatus;
	private String errorDescription;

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

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getModUniqueID() {
		return modUniqueID;
	}

	public void setModUniqueID(String modUniqueID) {
		this.modUniqueID = modUniqueID;
	}

	public int[] getOperationalStatus() {
		return operationalStatus;
	}

	public void setOperationalStatus(int[] operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public String getErrorDescription() {
		return errorDescription;
	}

	public void setErrorDescription(String errorDescription) {
		this.errorDescription = errorDescription;
	}

}
