package com.hp.MSAProvider;

import java.math.BigInteger;

/**
 * Plain holder for one storage pool's values. It does no checking; until set, the object fields
 * are null and primordial is false.
 */
public class HPMSA_StoragePoolBean
{

  /**
   * Used as the lookup key. The provider compares each bean's InstanceID with equals, so every
   * bean it receives needs a non-null value here.
   */
  private String instanceId;
  private String elementName;
  /**
   * Held as BigInteger because the provider reports these as unsigned 64-bit values, whose range
   * is wider than long's.
   */
  private BigInteger totalManagedSpace;
  private BigInteger remainingManagedSpace;
  private String poolId;
  private boolean primordial;

  /**
   * OperationalStatus codes. The bean has no status field, so none of them is stored in it.
   */
  public static final int OPERATIONALSTATUS_UNKNOWN                           = 0;
  public static final int OPERATIONALSTATUS_OTHER                             = 1;
  public static final int OPERATIONALSTATUS_OK                                = 2;
  public static final int OPERATIONALSTATUS_DEGRADED                          = 3;
  public static final int OPERATIONALSTATUS_STRESSED                          = 4;
  public static final int OPERATIONALSTATUS_PREDICTIVE_FAILURE                = 5;
  public static final int OPERATIONALSTATUS_ERROR                             = 6;
  public static final int OPERATIONALSTATUS_NON_RECOVERABLE_ERROR             = 7;
  public static final int OPERATIONALSTATUS_STARTING                          = 8;
  public static final int OPERATIONALSTATUS_STOPPING                          = 9;
  public static final int OPERATIONALSTATUS_STOPPED                          = 10;
  public static final int OPERATIONALSTATUS_IN_SERVICE                       = 11;
  public static final int OPERATIONALSTATUS_NO_CONTACT                       = 12;
  public static final int OPERATIONALSTATUS_LOST_COMMUNICATION               = 13;
  public static final int OPERATIONALSTATUS_ABORTED                          = 14;
  public static final int OPERATIONALSTATUS_DORMANT                          = 15;
  public static final int OPERATIONALSTATUS_SUPPORTING_ENTITY_IN_ERROR       = 16;
  public static final int OPERATIONALSTATUS_COMPLETED                        = 17;

  /**
   * Only these two ExtentStatus codes are named here, and neither is stored in the bean.
   */
  public static final int EXTENTSTATUS_NONE                                   = 2;
  public static final int EXTENTSTATUS_REBUILD                               = 11;


/**
  * HPMSA_StoragePoolBean() is the constructor for this class.
  *
  *
  */

  public HPMSA_StoragePoolBean()
  {
    super();
  }
 /**
  * Returns as a String the InstanceID.
  *
  * @return String representation of the InstanceID.
  */

  public String getInstanceId()
  {
    return instanceId;
  }

 /**
  * Sets the InstanceID.
  *
  * @param instanceId InstanceID that is represented as a string.
  */

  public void setInstanceId(String instanceId)
  {
    this.instanceId = instanceId;
  }

 /**
  * Returns as a String the ElementName.
  *
  * @return String representation of the ElementName.
  */

  public String getElementName()
  {
    return elementName;
  }

 /**
  * Sets the ElementName.
  *
  * @param elementName ElementName that is represented as a String.
  */

  public void setElementName(String elementName)
  {
    this.elementName = elementName;
  }

 /**
  * Returns as a BigInteger the TotalManagedSpace.
  *
  * @return BigInteger representation of the TotalManagedSpace.
  */

  public BigInteger getTotalManagedSpace()
  {
    return totalManagedSpace;
  }

 /**
  * Sets the TotalManagedSpace.
  *
  * @param totalManagedSpace TotalManagedSpace that is represented as a BigInteger.
  */

  public void setTotalManagedSpace(BigInteger totalManagedSpace)
  {
    this.totalManagedSpace = totalManagedSpace;
  }

 /**
  * Returns as a BigInteger the RemainingManagedSpace.
  *
  * @return BigInteger representation of the RemainingManagedSpace.
  */

  public BigInteger getRemainingManagedSpace()
  {
    return remainingManagedSpace;
  }

 /**
  * Sets the RemainingManagedSpace.
  *
  * @param remainingManagedSpace RemainingManagedSpace represented as a BigInteger.
  */

  public void setRemainingManagedSpace(BigInteger remainingManagedSpace)
  {
    this.remainingManagedSpace = remainingManagedSpace;
  }

 /**
  * Returns as a String the PoolID.
  *
  * @return String representation of the PoolID.
  */

  public String getPoolId()
  {
    return poolId;
  }

 /**
  * Sets the PoolID.
  *
  * @param poolId PoolID that is represented as a String.
  */

  public void setPoolId(String poolId)
  {
    this.poolId = poolId;
  }

 /**
  * Returns as a boolean the Primordial.
  *
  * @return boolean representation of the Primordial.
  */

  public boolean getPrimordial()
  {
    return primordial;
  }

 /**
  * Sets the Primordial.
  *
  * @param primordial Primordial that is represented as a boolean.
  */

  public void setPrimordial(boolean primordial)
  {
    this.primordial = primordial;
  }


}
