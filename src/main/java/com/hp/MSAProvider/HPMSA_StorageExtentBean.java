/*
 * Holds the values of one storage extent as plain mutable properties: strings for the identifying
 * fields, longs for the block geometry, int arrays for the two status lists, and a boolean flag.
 * Setters store their arguments as given and getters return them, with nothing checked or derived.
 * An unset string or array reads back as null, a long as 0, and the flag as false.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_StorageExtent data.
 */

public class HPMSA_StorageExtentBean {
	private String creationClassName;
	private String systemCreationClassName;
	private String systemName;
	private String deviceID;
	private String name;
	private long blockSize;
	/**
	 * Only the block size and block count are stored, so a caller multiplies them to get a size.
	 * For example, 71132960 blocks with a block size of 512 give 36420075520.
	 */
	private long numberOfBlocks;
	private String elementName;
	private String storagePoolID;
	/**
	 * Both status arrays are held by reference. A caller that changes an array after setting it,
	 * or changes the array a getter returns, changes what this bean holds.
	 */
	private int[] operationalStatus;
	private int[] extentStatus;
	private boolean primordial;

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

	public long getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(long blockSize) {
		this.blockSize = blockSize;
	}

	public long getNumberOfBlocks() {
		return numberOfBlocks;
	}

	public void setNumberOfBlocks(long numberOfBlocks) {
		this.numberOfBlocks = numberOfBlocks;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public String getStoragePoolID() {
		return storagePoolID;
	}

	public void setStoragePoolID(String storagePoolID) {
		this.storagePoolID = storagePoolID;
	}

	public int[] getOperationalStatus() {
		return operationalStatus;
	}

	/**
	 * Stores the caller's array itself, not a copy; null is kept as null.
	 */
	public void setOperationalStatus(int[] operationalStatus) {
		this.operationalStatus = operationalStatus;
	}

	public int[] getExtentStatus() {
		return extentStatus;
	}

	public void setExtentStatus(int[] extentStatus) {
		this.extentStatus = extentStatus;
	}

	public boolean getPrimordial() {
		return primordial;
	}

	public void setPrimordial(boolean primordial) {
		this.primordial = primordial;
	}

}
