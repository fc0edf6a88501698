/*
 * Holds one storage setting as plain fields: its identifier, name, description,
 * single-point-of-failure flag, and minimum, maximum and goal values for data redundancy, package
 * redundancy and delta reservation. The setting providers read these getters to fill CIM instance
 * properties, and they write goals back through the setters. No setter checks or links values, so
 * a goal outside its min and max is stored as given.
 */
package com.hp.MSAProvider;

public class HPMSA_StorageSettingBean 
{
	/**
	 * instanceId is the value the providers match on; lookups compare it with equals or use it as
	 * a map key, so exact text and case matter.
	 */
	private String instanceId;
	private String elementName;
	/**
	 * Only the preset provider puts description into its instances; the plain setting provider
	 * leaves it out.
	 */
	private String description;
	private boolean noSinglePointOfFailure;
	
	/**
	 * The providers wrap each of these ints in UnsignedInt16 when building instances, so they are
	 * expected to lie in 0 to 65535 even though int allows negatives.
	 */
	private int dataRedundancyMin;
	private int dataRedundancyMax;
	private int dataRedundancyGoal;
	private int packageRedundancyMin;
	private int packageRedundancyMax;
	private int packageRedundancyGoal;
	private int deltaReservationGoal;
	private int deltaReservationMax;
	private int deltaReservationMin;
	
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
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public boolean getNoSinglePointOfFailure() {
		return noSinglePointOfFailure;
	}
	public void setNoSinglePointOfFailure(boolean noSinglePointOfFailure) {
		this.noSinglePointOfFailure = noSinglePointOfFailure;
	}
	public int getDataRedundancyMin() {
		return dataRedundancyMin;
	}
	public void setDataRedundancyMin(int dataRedundancyMin) {
		this.dataRedundancyMin = dataRedundancyMin;
	}
	public int getDataRedundancyMax() {
		return dataRedundancyMax;
	}
	public void setDataRedundancyMax(int dataRedundancyMax) {
		this.dataRedundancyMax = dataRedundancyMax;
	}
	public int getDataRedundancyGoal() {
		return dataRedundancyGoal;
	}
	public void setDataRedundancyGoal(int dataRedundancyGoal) {
		this.dataRedundancyGoal = dataRedundancyGoal;
	}
	public int getPackageRedundancyMin() {
		return packageRedundancyMin;
	}
	public void setPackageRedundancyMin(int packageRedundancyMin) {
		this.packageRedundancyMin = packageRedundancyMin;
	}
	public int getPackageRedundancyMax() {
		return packageRedundancyMax;
	}
	public void setPackageRedundancyMax(int packageRedundancyMax) {
		this.packageRedundancyMax = packageRedundancyMax;
	}
	public int getPackageRedundancyGoal() {
		return packageRedundancyGoal;
	}
	public void setPackageRedundancyGoal(int packageRedundancyGoal) {
		this.packageRedundancyGoal = packageRedundancyGoal;
	}
	public int getDeltaReservationGoal() {
		return deltaReservationGoal;
	}
	public void setDeltaReservationGoal(int deltaReservationGoal) {
		this.deltaReservationGoal = deltaReservationGoal;
	}
	public int getDeltaReservationMax() {
		return deltaReservationMax;
	}
	public void setDeltaReservationMax(int deltaReservationMax) {
		this.deltaReservationMax = deltaReservationMax;
	}
	public int getDeltaReservationMin() {
		return deltaReservationMin;
	}
	public void setDeltaReservationMin(int deltaReservationMin) {
		this.deltaReservationMin = deltaReservationMin;
	}
	
}
