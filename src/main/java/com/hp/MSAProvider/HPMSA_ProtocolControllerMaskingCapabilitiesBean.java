/*
 * Holds one set of masking-capability values as a plain bean with a getter and setter for each
 * field. The setters store values without checking them, so any value is accepted, and the fields
 * keep Java defaults (null, 0, false) until they are set.
 */
package com.hp.MSAProvider;

public class HPMSA_ProtocolControllerMaskingCapabilitiesBean {
	String instanceID;
	String elementName;
	/**
	 * The setter keeps the caller's array itself and the getter returns that same array, so
	 * changes made through either reference show up in both.
	 */
	int[] validHardwareIdTypes;
	/**
	 * A plain int with no range check, so zero or negative counts are stored as given.
	 */
	int portsPerView;
	boolean accessControlByPorts;
	boolean clientSelectableDeviceNumbers;
	boolean attachDeviceSupported;
	boolean oneHardwareIDPerView;
        /**
         * Read and written through getOnePortPerView and setOnePortPerView, following the same
         * get/set naming as the other boolean fields.
         */
        boolean onePortPerView;
	boolean uniquePortNumbersPerPort;
	boolean privilegeDeniedSupported;
	boolean protocolControllerRequiresAuthorizedIdentity;
	boolean protocolControllerSupportsCollections;
	
	public String getInstanceID() {
		return instanceID;
	}

	public void setInstanceID(String string) {
		instanceID = string;
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String string) {
		elementName = string;
	}

	public int[] getValidHardwareIdTypes() {
		return validHardwareIdTypes;
	}

	public void setValidHardwareIdTypes(int[] i) {
		validHardwareIdTypes = i;
	}

	public int getPortsPerView() {
		return portsPerView;
	}

	public void setPortsPerView(int i) {
		portsPerView = i;
	}

	/**
	 * Boolean accessors here use the get prefix instead of is, so code that looks up properties by
	 * name must expect getX for these flags.
	 */
	public boolean getAccessControlByPorts() {
		return accessControlByPorts;
	}

	public void setAccessControlByPorts(boolean b) {
		accessControlByPorts = b;
	}

	public boolean getClientSelectableDeviceNumbers() {
		return clientSelectableDeviceNumbers;
	}

	public void setClientSelectableDeviceNumbers(boolean b) {
		clientSelectableDeviceNumbers = b;
	}
	
	public boolean getAttachDeviceSupported() {
		return attachDeviceSupported;
	}
	
	public void setAttachDeviceSupported(boolean b) {
		attachDeviceSupported = b;
	}
	
	public boolean getOneHardwareIDPerView() {
		return oneHardwareIDPerView;
	}
	
	public void setOneHardwareIDPerView(boolean b) {
		oneHardwareIDPerView = b;
	}
	
	public boolean getOnePortPerView() {
		return onePortPerView;
	}
	
	public void setOnePortPerView(boolean b) {
		onePortPerView = b;
	}
	
	public boolean getUniquePortNumbersPerPort() {
		return uniquePortNumbersPerPort;
	}
	
	public void setUniquePortNumbersPerPort(boolean b) {
		uniquePortNumbersPerPort = b;
	}
	
	public boolean getPrivilegeDeniedSupported() {
		return privilegeDeniedSupported;
	}
	
	public void setPrivilegeDeniedSupported(boolean b) {
		privilegeDeniedSupported = b;
	}
	
	public boolean getProtocolControllerRequiresAuthorizedIdentity() {
		return protocolControllerRequiresAuthorizedIdentity;
	}
	
	public void setProtocolControllerRequiresAuthorizedIdentity(boolean b) {
		protocolControllerRequiresAuthorizedIdentity = b;
	}
	
	public boolean getProtocolControllerSupportsCollections() {
		return protocolControllerSupportsCollections;
	}
	
	public void setProtocolControllerSupportsCollections(boolean b) {
		protocolControllerSupportsCollections = b;
	}
}
