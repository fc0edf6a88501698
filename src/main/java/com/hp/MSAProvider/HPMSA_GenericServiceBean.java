/*
 * Holds five String values for a service, each exposed through a getter and setter that store and
 * return it unchanged, with no checks and no derived value.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_GenericService data.
 */

public class HPMSA_GenericServiceBean {
	/**
	 * Each field is null until its setter runs; setting null or empty text is accepted and read
	 * back as given.
	 */
	private String creationClassName;
	private String systemCreationClassName;
	private String systemName;
	private String name;
	private String elementName;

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

}
