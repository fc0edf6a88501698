/*
 * Publishes the storage pools reported by the native API as HPMSA_StoragePool instances, and
 * answers two extrinsic methods about volume sizes. initialize must run first, because it stores
 * the CIMOM handle and loads the class definition into the cimomHandle and cimClass fields, which
 * every later call reads. Enumeration builds one path per pool bean, keyed only by InstanceID.
 * getInstance and createNewInstance fetch the bean list again and look up that key.
 * GetSupportedSizeRange reads redundancy goals from the caller's Goal setting through the CIMOM
 * handle, turns them into a RAID type string, and asks the native API for the size limits.
 */
package com.hp.MSAProvider;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_StoragePoolProvider
    extends HPMSA_InstanceProvider implements InstanceProvider, MethodProvider
{
  private static final String PROVIDER_CLASS =
         new String("HPMSA_StoragePool");


  private static final String INSTANCEID                             = new String("InstanceID");
  private static final String ELEMENTNAME                            = new String("ElementName");
  private static final String TOTALMANAGEDSPACE                      = new String("TotalManagedSpace");
  private static final String REMAININGMANAGEDSPACE                  = new String("RemainingManagedSpace");
  private static final String POOLID                                 = new String("PoolID");
  private static final String PRIMORDIAL                             = new String("Primordial");

  static final String MIN_VOL_SIZE = "16777216";
  static final String VOL_SIZE_MULTIPLE = "1048576";

  static final CIMValue USE_GET_SUPPORTED_SIZE_RANGE_INSTEAD = new CIMValue(new UnsignedInt32(2L));



  public void initialize( CIMOMHandle cimom )
      throws CIMException
  {

    // The cast means initialize fails with a ClassCastException unless the CIMOM passes a
    // ProviderCIMOMHandle.
    this.cimomHandle = (ProviderCIMOMHandle) cimom;
    CIMObjectPath findClass = new CIMObjectPath( PROVIDER_CLASS, HPMSA_Common.NAMESPACE);

    this.cimClass = cimomHandle.getClass(findClass,false);

  }

  /**
   * Overridden method that returns an array of CIMObject paths
   **/
  public synchronized CIMObjectPath[] enumerateInstanceNames(
                        CIMObjectPath op,
                        CIMClass cc )
                        throws CIMException
  {
    CIMObjectPath[] retArr;

    PrintMessage.printMessage(PROVIDER_CLASS +
                          ": We have now entered enumerateInstanceNames." );

    // The bean list is fetched on every call, so the array length always equals the current number
    // of pools and no slot is left null.
    Vector beans = HPMSA_NativeAPI.getStoragePoolBeans();
    retArr = new CIMObjectPath[beans.size()];
    for (int i = 0; i < beans.size(); i++)
    {
        HPMSA_StoragePoolBean bean = (HPMSA_StoragePoolBean)beans.elementAt(i);
        // The class name comes from the definition cached by initialize, and the namespace comes
        // from the request path.
        CIMObjectPath cop = new CIMObjectPath( cimClass.getName(),  op.getNameSpace() );
        cop.addKey( INSTANCEID, new CIMValue( bean.getInstanceId() ) );
        retArr[i] = cop;
    }
    return retArr;

  }

  public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
                 throws CIMException
  {
    CIMInstance ci;

    // The path must carry exactly one key, because InstanceID alone identifies a pool.
    if ( ( op == null ) ||
         ( op.getKeys() == null ) ||
         ( op.getKeys().size() != 1 ) )

      throw new CIMException("CIM_ERR_INVALID_PARAMETER");


    ci = createNewInstance( op, cc );

    if ( localOnly )
      ci = ci.localElements();

    return ci;
  }

  protected CIMInstance createNewInstance(CIMObjectPath op,
                                        CIMClass cc)
                                        throws CIMException
  {
    CIMInstance ci;
    CIMProperty cp = null;
    Iterator iter;
    String instanceIdKey = null;

    // The instance is built from the cached class, not from the cc argument, so initialize must
    // already have run.
    ci = cimClass.newInstance();
    ci.setNameSpace(op.getNameSpace());

    // Keys other than InstanceID are skipped. If a key's value is null, or InstanceID is not a
    // String, the request is rejected as an invalid parameter. If no InstanceID key is present,
    // instanceIdKey stays null, no bean matches, and the result is CIM_ERR_NOT_FOUND.
    for (iter = op.getKeys().iterator(); iter.hasNext(); ) {
      try {
        cp = (CIMProperty)iter.next();
        String propName = cp.getName();
        PrintMessage.printMessage("propname"+propName);
        if (propName.equalsIgnoreCase(INSTANCEID))
        {
            instanceIdKey = (String)(cp.getValue().getValue());
            PrintMessage.printMessage("Key"+instanceIdKey);
        }
      }
      catch (NullPointerException npe) {
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
      }
      catch (ClassCastException cce) {
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
      }

    }

    // Get the Bean
    Vector beans = HPMSA_NativeAPI.getStoragePoolBeans();
    HPMSA_StoragePoolBean bean = null;
    // This is a linear scan in which the first bean with an equal InstanceID wins, so any later
    // duplicates are never returned.
    for (int i = 0; i < beans.size(); i++)
    {
        HPMSA_StoragePoolBean currentBean = (HPMSA_StoragePoolBean)beans.elementAt(i);
        if (currentBean.getInstanceId().equals(instanceIdKey))
        {
            bean = currentBean;
            break;
        }
    }
    if (bean == null)
    {
        throw new CIMException("CIM_ERR_NOT_FOUND");
    }

    ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceId()));
    ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
    // Both space values are converted from BigInteger to the CIM uint64 type.
    ci.setProperty(TOTALMANAGEDSPACE, new CIMValue(new UnsignedInt64(bean.getTotalManagedSpace())));
    ci.setProperty(REMAININGMANAGEDSPACE, new CIMValue(new UnsignedInt64(bean.getRemainingManagedSpace())));
    ci.setProperty(POOLID, new CIMValue(bean.getPoolId()));
    ci.setProperty(PRIMORDIAL, new CIMValue(new Boolean(bean.getPrimordial())));

    return ci;
  }

  //
  // Invoke Method.
  //

  public synchronized CIMValue invokeMethod(
                           CIMObjectPath op,
                           String methodName,
                           Vector inArgs,
                           Vector outArgs)
                           throws CIMException
  {
    //
    // Pass this request on for processing.
    //
    if (methodName.equalsIgnoreCase("GetSupportedSizes"))
    {
	// Method names are matched case-insensitively. Any other name falls through to
	// METHOD_NOT_SUPPORTED, and outArgs is left untouched.
	return GetSupportedSizes(op, inArgs, outArgs);
    }
    else if (methodName.equalsIgnoreCase("GetSupportedSizeRange"))
    {
	return GetSupportedSizeRange(op, inArgs, outArgs);
    }

    return METHOD_NOT_SUPPORTED;
  }

  //
  // Method implementations.
  //

  // Discrete sizes are not offered; callers are told to use GetSupportedSizeRange.
  synchronized private CIMValue GetSupportedSizes(CIMObjectPath op,
						   Vector    inArgs,
						   Vector    outArgs)
  {
      // The Sizes output is null and the return code is 2, which tells the caller to use the range
      // method.
      HPMSA_Common.addCIMProperty(outArgs, "Sizes", null);
      return USE_GET_SUPPORTED_SIZE_RANGE_INSTEAD;
  }

  // Reports the minimum, maximum and divisor of volume sizes for this pool.
  synchronized private CIMValue GetSupportedSizeRange(CIMObjectPath op,
						      Vector    inArgs,
						      Vector    outArgs)
  {
      CIMProperty cp                       = null;

      HPMSA_Common.getValueFromCIMObjectPath(op, "InstanceID").toString();

      int elementType = 0;
      CIMObjectPath settingOp = null;

      try
      {
	  // When an argument name appears more than once, the last occurrence wins. An ElementType
	  // that is not an UnsignedInt16 raises a ClassCastException, which the general catch below
	  // handles.
	  for (int i = 0; i < inArgs.size(); i++)
	  {
	      cp = (CIMProperty)inArgs.elementAt(i);
	      
	      String propName = cp.getName();
	      
	      if (propName.equalsIgnoreCase("ElementType"))
	      {
		  elementType = ((UnsignedInt16)cp.getValue().getValue()).intValue();
	      }
	      else if (propName.equalsIgnoreCase("Goal"))
	      {
		  settingOp = (CIMObjectPath)cp.getValue().getValue();
	      }
	  }
	  
	  // Both checks throw IllegalArgumentException, which is caught below, so the caller sees null
	  // outputs with METHOD_SUCCESS rather than an error.
	  if(settingOp == null)
	  {
	      throw new IllegalArgumentException("Goal REF cannot be null");
	  }
	  if(elementType != 3)
	  {
	      throw new IllegalArgumentException("ElementType must be 3 (StorageVolume)");
	  }
	  
	  //
	  // Setup the values in the CIMObject path
	  //
	  
	  // The setting op doesn't have a namespace, so set it to the
	  // operation namespace.
	  settingOp.setNameSpace(op.getNameSpace());
	  CIMObjectPath path = settingOp;
	  settingOp.setHost("$$Not$$Set$$");
	  
	  // Each goal is read from the CIMOM on its own call. A property with a null value causes a
	  // NullPointerException, which ends in the general catch.
	  int packageRedundancyGoal = ((UnsignedInt16)(cimomHandle.getProperty( settingOp, "PackageRedundancyGoal" ).getValue())).intValue(); 
	  int dataRedundancyGoal = ((UnsignedInt16)(cimomHandle.getProperty( settingOp, "DataRedundancyGoal" ).getValue())).intValue(); 	  
	  ((Boolean)(cimomHandle.getProperty( settingOp, "NoSinglePointOfFailure" ).getValue())).booleanValue(); 


	  // Derive the RAID type from the redundancy goals; no redundancy means RAID0.
	  String raidType = "raid0";
	  // For example, package goal 1 with data goal 2 gives raid1, package goal 2 with data goal 1
	  // gives adg, and package goal 1 with data goal 1 gives raid5. A package goal of 0 gives
	  // raid0 whatever the data goal is.
	  if(packageRedundancyGoal > 0) // fault tolerant
	  {
	      if(dataRedundancyGoal > 1) // mirrored
	      {
		  raidType = "raid1";
	      }
	      else if(packageRedundancyGoal > 1) // two parity blocks
	      {
		  raidType = "adg";
	      }
	      else // one parity block
	      {
		  raidType = "raid5";
	      }
	  }

	  // The pool to query is named by the InstanceID key of the path the method was invoked on,
	  // not by the Goal path.
	  String instanceIdKey = HPMSA_Common.getValueFromCIMObjectPath(
								       op, INSTANCEID).getValue().toString();

	  Vector out = new Vector();
	  // A nonzero status means failure. On success, out holds the minimum at index 0 and the
	  // maximum at index 1 as decimal strings.
	  if(HPMSA_NativeAPI.getSupportedSizeRange(instanceIdKey, raidType, out) != 0)
	  {
	      throw new IllegalArgumentException("Failed to get supported sizes");
	  }
	  String minSize = (String)out.elementAt(0);
	  String maxSize = (String)out.elementAt(1);

	  // A size string that is not a number throws NumberFormatException, a subclass of
	  // IllegalArgumentException, so it is handled by the first catch.
	  addCIMProperty(outArgs, "MinimumVolumeSize", new UnsignedInt64(minSize));
	  addCIMProperty(outArgs, "MaximumVolumeSize", new UnsignedInt64(maxSize));
	  // The divisor is always the fixed constant, whatever the pool or RAID type.
	  addCIMProperty(outArgs, "VolumeSizeDivisor", new UnsignedInt64(VOL_SIZE_MULTIPLE));
      }
      catch(IllegalArgumentException iae)
      {
	  // Both failure paths set all three outputs to null and still return METHOD_SUCCESS. Only
	  // this path writes the exception to standard output.
	  System.out.println(iae);
	  addCIMProperty(outArgs, "MinimumVolumeSize", null);
	  addCIMProperty(outArgs, "MaximumVolumeSize", null);
	  addCIMProperty(outArgs, "VolumeSizeDivisor", null);

	  return METHOD_SUCCESS;
      }
      catch(Exception e)
      {
	  addCIMProperty(outArgs, "MinimumVolumeSize", null);
	  addCIMProperty(outArgs, "MaximumVolumeSize", null);
	  addCIMProperty(outArgs, "VolumeSizeDivisor", null);
	  return METHOD_SUCCESS;
      }
      
      // This line is reached only when all three outputs were filled with real values.
      return METHOD_SUCCESS;
  }

  //
  // This method simplifies the process of adding properties to the out args
  // vector.
  //
  
  private static void addCIMProperty(
                          Vector vector,
                          String cimProperty,
                          Object value)
  {
    // This wrapper forwards to the shared helper, so calls inside this class need no class prefix.
    HPMSA_Common.addCIMProperty(vector, cimProperty, value);
  }
}
