/*
 * Holds one extra-capacity group's values as plain fields with getters and setters.
 * HPMSA_ExtraCapacityGroupProvider reads the name, element name, load-balanced flag, redundancy
 * status and creation class name from it when building paths and instances.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_ExtraCapacityGroup data.
 */

public class HPMSA_ExtraCapacityGroupBean {

	private boolean loadBalancedGroup;
	private String elementName;
	/**
	 * Kept as a plain int; the provider wraps it in UnsignedInt16 when setting RedundancyStatus.
	 */
	private int redundancyStatus;
	private String caption;
    private String description;
	private String hostSystem;
	/**
	 * The lookup key the provider matches on with getName().equals, so a bean in the list must not
	 * hold a null name.
	 */
	private String name;
	private String creationClassName;

	/**
	 * The fields start unset: the strings are null, redundancyStatus is 0 and loadBalancedGroup is
	 * false until the setters run.
	 */
	public HPMSA_ExtraCapacityGroupBean() {
	}

	public String getElementName() {
		return elementName;
	}

	public void setElementName(String elementName) {
		this.elementName=elementName;
	}

	public int getRedundancyStatus() {
		return redundancyStatus;
	}

	public void setRedundancyStatus(int redundancyStatus) {
		this.redundancyStatus=redundancyStatus;
	}

	/**
	 * Returned as a primitive; the provider wraps it in a Boolean for the LoadBalancedGroup
	 * property.
	 */
	public boolean getLoadBalancedGroup() {
		return loadBalancedGroup;
	}

	public void setLoadBalancedGroup(boolean loadBalancedGroup) {
		this.loadBalancedGroup=loadBalancedGroup;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name=name;
	}

    /**
     * Sent as the CreationClassName key of enumerated paths and as the instance property.
     */
    public String getCreationClassName() {
        return creationClassName;
    }

    public void setCreationClassName(String creationClassName) {
        this.creationClassName=creationClassName;
    }

	public String getCaption() {
		return caption;
	}

	public void setCaption(String caption) {
		this.caption=caption;
	}

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description=description;
    }

}
