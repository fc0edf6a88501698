/*
 * Holds an instance identifier, a name and an array of client types, each behind a plain getter
 * and setter.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_StorageClientSettingData data.
 */

public class HPMSA_StorageClientSettingDataBean {
	private String instanceID;
	/**
	 * Stored by reference: the getter returns the very array the setter received, and null until
	 * set.
	 */
	private int[] clientTypes;
	private String elementName;

	public String getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	public int[] getClientTypes() {
		return clientTypes;
	}

	public void setClientTypes(int[] clientTypes) {
		this.clientTypes = clientTypes;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

}
