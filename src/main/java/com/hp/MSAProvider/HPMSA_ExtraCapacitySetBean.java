/*
 * Holds one extra-capacity set's values as plain fields with getters and setters.
 * HPMSA_ExtraCapacitySetProvider uses instanceId as the only key and copies the counts, flag,
 * element name and redundancy status into instances.
 */
package com.hp.MSAProvider;

/**
 * This is a bean class for HPMSA_ExtraCapacitySet data.
 */

public class HPMSA_ExtraCapacitySetBean {

	/**
	 * Plain ints here; the provider wraps both in UnsignedInt32 for MinNumberNeeded and
	 * MaxNumberSupported.
	 */
	private int minNumberNeeded;
	private int maxNumberSupported;
	private boolean loadBalancedSet;
	private String elementName;
	/**
	 * Converted by the provider to UnsignedInt16 for the RedundancyStatus property.
	 */
	private int redundancyStatus;
	/**
	 * The only key of the set's object path; the provider calls getInstanceId().equals on each
	 * bean, so it must not be null.
	 */
	private String instanceId; 
	private String caption;
    private String description;
	private String hostSystem;

	/**
	 * Until the setters run, the numbers are 0, the flag is false and the strings are null.
	 */
	public HPMSA_ExtraCapacitySetBean() {
	}

	public int getMinNumberNeeded() {
		return minNumberNeeded;
	}

	public void setMinNumberNeeded(int minNumberNeeded) {
		this.minNumberNeeded=minNumberNeeded;
	}

	public int getMaxNumberSupported() {
		return maxNumberSupported;
	}

	public void setMaxNumberSupported(int maxNumberSupported) {
		this.maxNumberSupported=maxNumberSupported;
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
	 * Primitive flag that the provider boxes into a Boolean for LoadBalancedSet.
	 */
	public boolean getLoadBalancedSet() {
		return loadBalancedSet;
	}

	public void setLoadBalancedSet(boolean loadBalancedSet) {
		this.loadBalancedSet=loadBalancedSet;
	}

	public String getInstanceId() {
		return instanceId;
	}

	public void setInstanceId(String instanceId) {
		this.instanceId=instanceId;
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
