/*
 * Holds the values of a remote access point, six Strings and one int, each behind a getter and
 * setter that store and return them unchanged with no validation.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_RemoteServiceAccessPoint data.
 */

public class HPMSA_RemoteServiceAccessPointBean {
	private String creationClassName;
	private String name;
	private String systemCreationClassName;
	private String systemName;
	private String elementName;
	/**
	 * A primitive int, so it reads 0 until set and can never be null; setInfoFormat accepts any
	 * int, with no range check.
	 */
	private int infoFormat;
	/**
	 * Stored as given; nothing in this class checks it against infoFormat.
	 */
	private String accessInfo;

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

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	public int getInfoFormat() {
		return infoFormat;
	}

	public void setInfoFormat(int infoFormat) {
		this.infoFormat = infoFormat;
	}

	public String getAccessInfo() {
		return accessInfo;
	}

	public void setAccessInfo(String accessInfo) {
		this.accessInfo = accessInfo;
	}

}
