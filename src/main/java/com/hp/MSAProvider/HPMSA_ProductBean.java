/*
 * Holds five String values describing a product, each behind a plain getter and setter with no
 * checks; version is kept as text, so it is neither parsed nor compared.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_Product data.
 */

public class HPMSA_ProductBean {
	/**
	 * All fields start null and read back exactly as last set.
	 */
	private String name;
	private String elementName;
	private String version;
	private String vendor;
	private String identifyingNumber;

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

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getIdentifyingNumber() {
		return identifyingNumber;
	}

	public void setIdentifyingNumber(String identifyingNumber) {
		this.identifyingNumber = identifyingNumber;
	}

}
