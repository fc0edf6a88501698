/*
 * Holds one set of physical-package values for a disk as nine String fields, each with a getter
 * and setter that store and return the reference unchanged; there is no validation, defaulting or
 * derived value.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_DiskPhysicalPackage data.
 */

public class HPMSA_DiskPhysicalPackageBean {
	/**
	 * All fields start null, so a reader must allow for any property that no setter has filled; a
	 * setter given null puts the field back in that state.
	 */
	private String creationClassName;
	private String name;
	private String elementName;
	private String caption;
	private String tag;
	private String manufacturer;
	private String model;
	/**
	 * Kept as text, so leading zeros or other formatting in it survive exactly as set.
	 */
	private String serialNumber;
	private String otherIdentifyingInfo;

	public String getCreationClassName() {
		return creationClassName;
	}

	public void setCreationClassName(String creationClassName) {
		this.creationClassName = creationClassName;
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

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption = caption;
	}

	public String getTag() {
		return tag;
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	public String getManufacturer() {
		return manufacturer;
	}

	public void setManufacturer(String manufacturer) {
		this.manufacturer = manufacturer;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}

	public String getSerialNumber() {
		return serialNumber;
	}

	public void setSerialNumber(String serialNumber) {
		this.serialNumber = serialNumber;
	}

	public String getOtherIdentifyingInfo() {
		return otherIdentifyingInfo;
	}

	public void setOtherIdentifyingInfo(String otherIdentifyingInfo) {
		this.otherIdentifyingInfo = otherIdentifyingInfo;
	}

}
