/*
 * Holds the property values of one storage volume as plain get/set pairs, with no validation or
 * copying. The storage volume provider in this document finds a bean by DeviceID in the list from
 * HPMSA_NativeAPI.getStorageVolumeBeans. It builds object paths from four of the key fields and
 * copies fields into a CIM instance, turning ints into UnsignedInt16, longs into UnsignedInt64 and
 * booleans into Boolean values.
 */
package com.hp.MSAProvider;

/** This is a JavaBean class reperesenting a HPMSA_StorageVolume instance.*/
public class HPMSA_StorageVolumeBean {

/**
 * This field and the next three are the four keys the provider puts in each enumerated object
 * path; its getInstance rejects any path whose key count is not four.
 */
private    String     systemCreationClassName;
private    String     systemName;
private    String     creationClassName;
/**
 * Lookup compares this with equals against the requested DeviceID and takes the first matching
 * bean. It must therefore be non-null in every bean of the list, and a duplicate leaves later
 * beans with that ID unreachable.
 */
private    String     deviceID;
private    String     elementName;
private    String     name;
/**
 * Sent as an UnsignedInt16, so only 0 to 65535 fits the CIM type; the same applies to
 * dataRedundancy, packageRedundancy and deltaReservation.
 */
private    int        nameFormat;
/**
 * Arrays are stored and returned by reference, so changing an array after set or get changes what
 * this bean holds.
 */
private    int[]      extentStatus;
/**
 * The provider reads this array's length when building an instance, so it must be set before a
 * lookup; each element becomes one UnsignedInt16.
 */
private    int[]      operationalStatus;
/**
 * Longs are sent through their decimal string, for example 4096 becomes an UnsignedInt64 built
 * from "4096".
 */
private    long       blockSize;
private    long       numberOfBlocks;
private    long       spaceConsumed;
private    long       consumableBlocks;
private    boolean    isBasedOnUnderlyingRedundancy;
private    boolean    noSinglePointOfFailure;
private    int        dataRedundancy;
private    int        packageRedundancy;
private    int        deltaReservation;
private    String     errorDescription;
private    String     modUniqueID;
private    String     accessList;
private    String     storagePoolID;
/**
 * Set to false explicitly; every other field keeps its Java default of 0, false or null until its
 * setter runs.
 */
private    boolean    deleteable = false;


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

    public String getCreationClassName() {
      return creationClassName;
    }

    public void setCreationClassName(String creationClassName) {
      this.creationClassName = creationClassName;
    }

    public String getDeviceID() {
      return deviceID;
    }

    public void setDeviceID(String deviceID) {
      this.deviceID = deviceID;
    }

    public String getElementName() {
      return elementName;
    }

    public void setElementName(String elementName) {
      this.elementName = elementName;
    }
  
    public String getName() {
      return name;
    }

    public void setName(String name) {
      this.name = name;
    }
    
    public int getNameFormat() {
      return nameFormat;
    }

    public void setNameFormat(int nameFormat) {
      this.nameFormat = nameFormat;
    }

    public int[] getExtentStatus() {
      return extentStatus;
    }

    public void setExtentStatus(int[] extentStatus) {
      this.extentStatus = extentStatus;
    }

    public int[] getOperationalStatus() {
      return operationalStatus;
    }

    public void setOperationalStatus(int[] operationalStatus) {
      this.operationalStatus = operationalStatus;
    }   

    public long getBlockSize() {
      return blockSize;
    }

    public void setBlockSize(long blockSize) {
      this.blockSize = blockSize;
    }

    public long getNumberOfBlocks() {
      return numberOfBlocks;
    }

    public void setNumberOfBlocks(long numberOfBlocks) {
      this.numberOfBlocks = numberOfBlocks;
    }

    public long getSpaceConsumed() {
      return spaceConsumed;
    }

    public void setSpaceConsumed(long spaceConsumed) {
      this.spaceConsumed = spaceConsumed;
    }    
    
    public long getConsumableBlocks() {
      return consumableBlocks;
    }

    public void setConsumableBlocks(long consumableBlocks) {
      this.consumableBlocks = consumableBlocks;
    }    

    public boolean getIsBasedOnUnderlyingRedundancy() {
      return isBasedOnUnderlyingRedundancy;
    }

    public void setIsBasedOnUnderlyingRedundancy(
      boolean isBasedOnUnderlyingRedundancy) {
      this.isBasedOnUnderlyingRedundancy = isBasedOnUnderlyingRedundancy;
    }
    
    public boolean getNoSinglePointOfFailure() {
      return noSinglePointOfFailure;
    }

    public void setNoSinglePointOfFailure(
      boolean noSinglePointOfFailure) {
      this.noSinglePointOfFailure = noSinglePointOfFailure;
    }
    
    public int getDataRedundancy() {
      return dataRedundancy;
    }

    public void setDataRedundancy(int dataRedundancy) {
      this.dataRedundancy = dataRedundancy;
    }    
    
    public int getPackageRedundancy() {
      return packageRedundancy;
    }

    public void setPackageRedundancy(int packageRedundancy) {
      this.packageRedundancy = packageRedundancy;
    }        

    public int getDeltaReservation() {
      return deltaReservation;
    }

    public void setDeltaReservation(int deltaReservation) {
      this.deltaReservation = deltaReservation;
    }      
    
    public String getModUniqueID() {
      return modUniqueID;
    }

    public void setModUniqueID(String modUniqueID) {
      this.modUniqueID = modUniqueID;
    }  

    public String getAccessList() {
      return accessList;
    }

    public void setAccessList(String accessList) {
      this.accessList = accessList;
    }
    
    public String getStoragePoolID() {
      return storagePoolID;
    }

    public void setStoragePoolID(String storagePoolID) {
      this.storagePoolID = storagePoolID;
    }

    public boolean getDeleteable() {
      return deleteable;
    }

    public void setDeleteable(boolean deleteable) {
      this.deleteable = deleteable;
    }
    
    public String getErrorDescription() {
      return errorDescription;
    }

    public void setErrorDescription(String errorDescription) {
      this.errorDescription = errorDescription;
    }    
}
