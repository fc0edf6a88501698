/*
 * Holds storage configuration capability values as plain properties, with no checks or behaviour
 * of its own.
 */
package com.hp.MSAProvider;

public class HPMSA_StorageConfigurationCapabilitiesBean {

	/**
	 * Nothing here sets defaults, so a field that was never set reads back as null.
	 */
	private String instanceId;
	private String elementName;
	/**
	 * The int arrays are stored and returned as the same references that were passed in. Changing
	 * an array after setting it, or one obtained from a getter, therefore changes the bean's
	 * contents. Null is accepted and returned as is.
	 */
	private int[] supportedStoragePoolFeatures;
	private int[] supportedSynchronousActions;
	private int[] supportedAsynchronousActions;
	private int[] supportedStorageElementTypes;
	private int[] supportedStorageElementFeatures;
	public String getInstanceId() {
		return instanceId;
	}
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}
	public String getElementName() {
		return elementName;
	}
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}
	public int[] getSupportedStoragePoolFeatures() {
		return supportedStoragePoolFeatures;
	}
	public void setSupportedStoragePoolFeatures(int[] supportedStoragePoolFeatures) {
		this.supportedStoragePoolFeatures = supportedStoragePoolFeatures;
	}
	public int[] getSupportedSynchronousActions() {
		return supportedSynchronousActions;
	}
	public void setSupportedSynchronousActions(int[] supportedSynchronousActions) {
		this.supportedSynchronousActions = supportedSynchronousActions;
	}
	public int[] getSupportedAsynchronousActions() {
		return supportedAsynchronousActions;
	}
	public void setSupportedAsynchronousActions(int[] supportedAsynchronousActions) {
		this.supportedAsynchronousActions = supportedAsynchronousActions;
	}
	public int[] getSupportedStorageElementTypes() {
		return supportedStorageElementTypes;
	}
	public void setSupportedStorageElementTypes(int[] supportedStorageElementTypes) {
		this.supportedStorageElementTypes = supportedStorageElementTypes;
	}
	public int[] getSupportedStorageElementFeatures() {
		return supportedStorageElementFeatures;
	}
	public void setSupportedStorageElementFeatures(int[] supportedStorageElementFeatures) {
		this.supportedStorageElementFeatures = supportedStorageElementFeatures;
	}

	
	
}
