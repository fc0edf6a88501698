/*
 * Holds the description of one firmware element for HPMSA_FirmwareProvider. The provider reads the
 * instance ID to build object paths and to look entries up, then publishes the version string,
 * manufacturer and classifications. Setters store values as given and getters return the same
 * references, with no checks.
 */
package com.hp.MSAProvider;

public class HPMSA_FirmwareBean {
  private String instanceID;
  private String manufacturer;
  private String versionString;
  private String elementName;
  private String majorVersion;
  private String minorVersion;
  private String revisionNumber;
  /**
   * Classification codes that the provider publishes as UnsignedInt16 values; the array must be
   * non-null when an instance is built, and an empty array gives an empty list.
   */
  private int[] classifications;

  public String getInstanceID() {
    return instanceID;
  }

  public void setInstanceID(String instanceID) {
    this.instanceID = instanceID;
  }

  public String getVersionString() {
    return versionString;
  }

  public void setVersionString(String versionString) {
    this.versionString = versionString;
  }

  public String getManufacturer() {
    return manufacturer;
  }

  public void setManufacturer(String manufacturer) {
    this.manufacturer = manufacturer;
  }

  public String getElementName() {
    return elementName;
  }

  public void SetElementName(String elementName) {
    this.elementName = elementName;
  }

  public String getMajorVersion() {
    return majorVersion;
  }

  public void SetMajorVersion(String majorVersion) {
    this.majorVersion = majorVersion;
  }

  public String getMinorVersion() {
    return minorVersion;
  }

  public void SetMinorVersion(String minorVersion) {
    this.minorVersion = minorVersion;
  }

  public String getRevisionNumber() {
    return revisionNumber;
  }

  public void SetRevisionNumber(String revisionNumber) {
    this.revisionNumber = revisionNumber;
  }

  public int[] getClassifications() {
    return classifications;
  }

  public void setClassifications(int[] classifications) {
    this.classifications = classifications;
  }

}
