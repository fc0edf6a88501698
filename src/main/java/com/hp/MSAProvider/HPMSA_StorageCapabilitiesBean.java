package com.hp.MSAProvider;

/**
 * Holds the values used to populate HPMSA_StorageCapabilities instances.
 * 
 */
public class HPMSA_StorageCapabilitiesBean {
	/**
	 * Plain value holder. Setters store values as given, and no field is checked against another.
	 * Until set, strings are null, flags are false and numbers are 0.
	 */
	private String instanceId;

	private String elementName;

	/**
	 * Supported RAID values are held as a single String, not a list.
	 */
	private String supportedRaidValues;

	/**
	 * The current no-single-point-of-failure flag and its default are stored separately. Setting
	 * one leaves the other unchanged.
	 */
	private boolean noSinglePointOfFailure;

	private boolean noSinglePointOfFailureDefault;

	private int elementType;

	/**
	 * Data redundancy, package redundancy and delta reservation each keep a min, max and default.
	 * Nothing here enforces min <= default <= max, so values come back exactly as set.
	 */
	private int dataRedundancyMin;

	private int dataRedundancyMax;

	private int dataRedundancyDefault;

	private int packageRedundancyMin;

	private int packageRedundancyMax;

	private int packageRedundancyDefault;

	/**
	 * Delta reservation fields are declared in default, max, min order, unlike the min, max,
	 * default order of the redundancy groups. Check field order when pairing them with setters.
	 */
	private int deltaReservationDefault;

	private int deltaReservationMax;

	private int deltaReservationMin;

	/**
	 * @return Returns the capabilities instance ID.
	 */
	public String getInstanceId() {
		return instanceId;
	}

	/**
	 * Sets the capabilities instance ID.
	 * 
	 * @param instanceId
	 */
	public void setInstanceId(String instanceId) {
		this.instanceId = instanceId;
	}

	/**
	 * @return Returns the capabilities element name.
	 */
	public String getElementName() {
		return elementName;
	}

	/**
	 * Sets the capabilities element name.
	 * 
	 * @param elementName
	 */
	public void setElementName(String elementName) {
		this.elementName = elementName;
	}

	/**
	 * @return Returns the supported RAID values.
	 */
	public String getSupportedRaidValues() {
		return supportedRaidValues;
	}

	/**
	 * Sets the supported RAID values.
	 * 
	 * @param supportedRaidValues
	 */
	public void setSupportedRaidValues(String supportedRaidValues) {
		this.supportedRaidValues = supportedRaidValues;
	}

	/**
	 * @return Returns the no-single-point-of-failure flag.
	 */
	public boolean getNoSinglePointOfFailure() {
		return noSinglePointOfFailure;
	}

	/**
	 * Sets the no-single-point-of-failure flag.
	 * 
	 * @param noSinglePointOfFailure
	 */
	public void setNoSinglePointOfFailure(boolean noSinglePointOfFailure) {
		this.noSinglePointOfFailure = noSinglePointOfFailure;
	}

	/**
	 * @return Returns the default no-single-point-of-failure flag.
	 */
	public boolean getNoSinglePointOfFailureDefault() {
		return noSinglePointOfFailureDefault;
	}

	/**
	 * Sets the default no-single-point-of-failure flag.
	 * 
	 * @param noSinglePointOfFailureDefault
	 */
	public void setNoSinglePointOfFailureDefault(
			boolean noSinglePointOfFailureDefault) {
		this.noSinglePointOfFailureDefault = noSinglePointOfFailureDefault;
	}

	/**
	 * @return the element type being described by this object.
	 */
	public int getElementType() {
		return elementType;
	}

	/**
	 * Sets the element type.
	 * 
	 * @param elementType
	 */
	public void setElementType(int elementType) {
		this.elementType = elementType;
	}

	/**
	 * @return the minimum data redundancy.
	 */
	public int getDataRedundancyMin() {
		return dataRedundancyMin;
	}

	/**
	 * Sets the minimum data redundancy.
	 * 
	 * @param dataRedundancyMin
	 */
	public void setDataRedundancyMin(int dataRedundancyMin) {
		this.dataRedundancyMin = dataRedundancyMin;
	}

	/**
	 * @return the maximum data redundancy.
	 */
	public int getDataRedundancyMax() {
		return dataRedundancyMax;
	}

	/**
	 * Sets the maximum data redundancy.
	 * 
	 * @param dataRedundancyMax
	 */
	public void setDataRedundancyMax(int dataRedundancyMax) {
		this.dataRedundancyMax = dataRedundancyMax;
	}

	/**
	 * @return the default data redundancy.
	 */
	public int getDataRedundancyDefault() {
		return dataRedundancyDefault;
	}

	/**
	 * Sets the default data redundancy.
	 * 
	 * @param dataRedundancyDefault
	 */
	public void setDataRedundancyDefault(int dataRedundancyDefault) {
		this.dataRedundancyDefault = dataRedundancyDefault;
	}

	/**
	 * @return the minimum package redundancy.
	 */
	public int getPackageRedundancyMin() {
		return packageRedundancyMin;
	}

	/**
	 * Sets the minimum package redundancy.
	 * 
	 * @param packageRedundancyMin
	 */
	public void setPackageRedundancyMin(int packageRedundancyMin) {
		this.packageRedundancyMin = packageRedundancyMin;
	}

	/**
	 * @return the maximum package redundancy.
	 */
	public int getPackageRedundancyMax() {
		return packageRedundancyMax;
	}

	/**
	 * Sets the maximum package redundancy.
	 * 
	 * @param packageRedundancyMax
	 */
	public void setPackageRedundancyMax(int packageRedundancyMax) {
		this.packageRedundancyMax = packageRedundancyMax;
	}

	/**
	 * @return the default package redundancy.
	 */
	public int getPackageRedundancyDefault() {
		return packageRedundancyDefault;
	}

	/**
	 * Sets the default package redundancy.
	 * 
	 * @param packageRedundancyDefault
	 */
	public void setPackageRedundancyDefault(int packageRedundancyDefault) {
		this.packageRedundancyDefault = packageRedundancyDefault;
	}

	/**
	 * @return the default delta reservation.
	 */
	public int getDeltaReservationDefault() {
		return deltaReservationDefault;
	}

	/**
	 * Sets the default delta reservation.
	 * 
	 * @param deltaReservationDefault
	 */
	public void setDeltaReservationDefault(int deltaReservationDefault) {
		this.deltaReservationDefault = deltaReservationDefault;
	}

	/**
	 * @return the maximum delta reservation.
	 */
	public int getDeltaReservationMax() {
		return deltaReservationMax;
	}

	/**
	 * Sets the maximum delta reservation.
	 * 
	 * @param deltaReservationMax
	 */
	public void setDeltaReservationMax(int deltaReservationMax) {
		this.deltaReservationMax = deltaReservationMax;
	}

	/**
	 * @return the minimum delta reservation.
	 */
	public int getDeltaReservationMin() {
		return deltaReservationMin;
	}

	/**
	 * Sets the minimum delta reservation.
	 * 
	 * @param deltaReservationMin
	 */
	public void setDeltaReservationMin(int deltaReservationMin) {
		this.deltaReservationMin = deltaReservationMin;
	}
}
