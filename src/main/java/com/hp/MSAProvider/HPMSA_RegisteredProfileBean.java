package com.hp.MSAProvider;

/**
 * Plain value holder used by both the registered profile and the registered sub-profile providers.
 * The profile provider reads providerVersion and the sub-profile provider reads requiredProfile,
 * and neither reads the other's field.
 */
public class HPMSA_RegisteredProfileBean {
	private String instanceID, elementName;
	/**
	 * Published as the uint16 RegisteredOrganization property, so the value must stay within
	 * 0..65535. The accessor names follow this field's spelling.
	 */
	private int registeredOganization;
	private String registeredName, registeredVersion, otherRegisteredOrganization;
	private String[] advertiseTypeDescriptions;
	/**
	 * The providers read this array's length and convert each entry to uint16. It therefore has to
	 * be set before the bean is served, and its entries must fit 0..65535.
	 */
	private int[] advertiseTypes;
	private String description, caption;
	private String requiredProfile;
	private String providerVersion;

	public HPMSA_RegisteredProfileBean() {
	}
	/**
	 * Returns the instanceID.
	 * @return String
	 */
	public String getInstanceID() {
		return instanceID;
	}

	/**
	 * Returns the caption.
	 * @return String
	 */
	public String getCaption() {
		return caption;
	}

	/**
	 * Returns the description.
	 * @return String
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * Returns the elementName.
	 * @return String
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * Returns the advertiseTypeDescriptions.
	 * @return String[]
	 */
	public String[] getAdvertiseTypeDescriptions() {
		// Returns the stored array itself, not a copy. Changes made through the result show in the
		// bean.
		return advertiseTypeDescriptions;
	}

	/**
	 * Returns the advertiseTypes.
	 * @return int[]
	 */
	public int[] getAdvertiseTypes() {
		// Returns the stored array itself, not a copy.
		return advertiseTypes;
	}

	/**
	 * Returns the otherRegisteredOrganization.
	 * @return String
	 */
	public String getOtherRegisteredOrganization() {
		return otherRegisteredOrganization;
	}

	/**
	 * Returns the registeredName.
	 * @return String
	 */
	public String getRegisteredName() {
		return registeredName;
	}

	/**
	 * Returns the registeredOganization.
	 * @return int
	 */
	public int getRegisteredOganization() {
		return registeredOganization;
	}

	/**
	 * Returns the registeredVersion.
	 * @return String
	 */
	public String getRegisteredVersion() {
		return registeredVersion;
	}

	/**
	 * Sets the instanceID.
	 * @param instanceID The instanceID to set
	 */
	public void setInstanceID(String instanceID) {
		this.instanceID = instanceID;
	}

	/**
	 * Sets the caption.
	 * @param caption The caption to set
	 */
	public void setCaption(String caption) {
		this.caption = caption;
	}

	/**
	 * Sets the description.
	 * @param description The description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}

	/**
	 * Sets the elementName.
	 * @param elementName The elementName to set
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * Sets the advertiseTypeDescriptions.
	 * @param advertiseTypeDescriptions The advertiseTypeDescriptions to set
	 */
	public void setAdvertiseTypeDescriptions(String[] advertiseTypeDescriptions) {
		// Keeps a reference to the caller's array, so later changes to that array also change this
		// bean.
		this.advertiseTypeDescriptions = advertiseTypeDescriptions;
	}

	/**
	 * Sets the advertiseTypes.
	 * @param advertiseTypes The advertiseTypes to set
	 */
	public void setAdvertiseTypes(int[] advertiseTypes) {
		// Keeps a reference to the caller's array, not a copy.
		this.advertiseTypes = advertiseTypes;
	}

	/**
	 * Sets the otherRegisteredOrganization.
	 * @param otherRegisteredOrganization The otherRegisteredOrganization to set
	 */
	public void setOtherRegisteredOrganization(String otherRegisteredOrganization) {
		this.otherRegisteredOrganization = otherRegisteredOrganization;
	}

	/**
	 * Sets the registeredName.
	 * @param registeredName The registeredName to set
	 */
	public void setRegisteredName(String registeredName) {
		this.registeredName = registeredName;
	}

	/**
	 * Sets the registeredOganization.
	 * @param registeredOganization The registeredOganization to set
	 */
	public void setRegisteredOganization(int registeredOganization) {
		this.registeredOganization = registeredOganization;
	}

	/**
	 * Sets the registeredVersion.
	 * @param registeredVersion The registeredVersion to set
	 */
	public void setRegisteredVersion(String registeredVersion) {
		this.registeredVersion = registeredVersion;
	}

	/**
	 * Returns the requiredProfile.
	 * @return String
	 */
	public String getRequiredProfile() {
		return requiredProfile;
	}

	/**
	 * Sets the requiredProfile.
	 * @param requiredProfile The requiredProfile to set
	 */
	public void setRequiredProfile(String requiredProfile) {
		this.requiredProfile = requiredProfile;
	}
	/**
	 * Returns the providerVersion.
	 * @return String
	 */
	public String getProviderVersion() {
		return providerVersion;
	}

	/**
	 * Sets the providerVersion.
	 * @param providerVersion The providerVersion to set
	 */
	public void setProviderVersion(String providerVersion) {
		this.providerVersion = providerVersion;
	}
}
