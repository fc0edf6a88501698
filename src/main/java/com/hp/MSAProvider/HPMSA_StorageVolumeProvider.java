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
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/** This class provides the HPMSA_StorageVolume class based on the
    native MSA backplane.*/
public class  HPMSA_StorageVolumeProvider extends HPMSA_InstanceProvider
implements InstanceProvider, MethodProvider
{
 
  /**
   * These names are passed to setProperty and addKey exactly as written. DEVICEID is also
   * compared, ignoring case, against the incoming key names.
   */
  private static final String PROVIDER_CLASS = new String("HPMSA_StorageVolume");
  private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
  private static final String SYSTEMNAME = new String("SystemName");
  private static final String CREATIONCLASSNAME = new String("CreationClassName");
  private static final String DEVICEID = new String("DeviceID");
  private static final String ELEMENTNAME = new String("ElementName");
  private static final String NAME = new String("Name");
  private static final String NAMEFORMAT = new String("NameFormat"); 
  private static final String EXTENTSTATUS = new String("ExtentStatus");
  private static final String OPERATIONALSTATUS = new String("OperationalStatus");
  private static final String BLOCKSIZE = new String("BlockSize");
  private static final String NUMBEROFBLOCKS = new String("NumberOfBlocks");
  private static final String ISBASEDONUNDERLYINGREDUNDANCY = new String("IsBasedOnUnderlyingRedundancy");
  private static final String NOSINGLEPOINTOFFAILURE = new String("NoSinglePointOfFailure");
  private static final String DATAREDUNDANCY = new String("DataRedundancy");
  private static final String PACKAGEREDUNDANCY = new String("PackageRedundancy");
  private static final String DELTARESERVATION = new String("DeltaReservation");
  private static final String ACCESSLIST = new String("AccessList");
  private static final String SPACECONSUMED = new String("SpaceConsumed");
  private static final String CONSUMABLEBLOCKS = new String("ConsumableBlocks");
  private static final String STORAGEPOOLID= new String("StoragePoolID");
  private static final String DELETEABLE = new String("Deleteable");
  private static final String ERRORDESCRIPTION = new String("ErrorDescription");



  //constructor defaults to nothing
  public HPMSA_StorageVolumeProvider()
  {}

  /** Initializes provider.  The ProviderCIMOMHandle object cimom allows
      the provider to invoke methods on the CIMOM.*/
  public void initialize(CIMOMHandle cimom)
    throws CIMException
  {
    //save reference to cimom
    cimomHandle = (ProviderCIMOMHandle)cimom;

    // Create a CIMObjectPath for the class we're supporting.     
    CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
    
    //puts class definition in memory    
    cimClass = cimomHandle.getClass(findClass, false);
   

  }  
  /** createNewInstance constructs a CIMInstance object corresponding
      to the passed object path.  */
  protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
    throws CIMException 
  { 
   

   //This method uses the DeviceID key passed in op to locate the
   //correct record in the array, and uses the setProperty method from the
   //CIMInstance object to assign the properties of the instance according
   //to the values of the matching bean.  If a key is null or not of the
   //expected type, or no record matches, a CIMException is thrown.

   CIMProperty cp = null;
   // Stays null if the path carries no DeviceID key. A bean with a non-null DeviceID never equals
   // null, so the lookup then ends in CIM_ERR_NOT_FOUND.
   String deviceIDKey = null;

   //create instance 
   CIMInstance ci = cimClass.newInstance();
   
   //set proper namespace for CIMInstance
   ci.setNameSpace(op.getNameSpace());

   String propname;

   //Iterate through keys in path
   Iterator iter = op.getKeys().iterator();
   // Only DeviceID is taken from the keys; the other keys do not affect which bean is chosen. If
   // DeviceID appears more than once, the last value wins.
   while (iter.hasNext())
   {
      // A key with a null name or value, or a key or value of an unexpected type, surfaces here as
      // NullPointerException or ClassCastException. Either one is reported as
      // CIM_ERR_INVALID_PARAMETER.
      try
      {
      //Get current property 
      cp = (CIMProperty)iter.next();

      //Get name of key
      propname = cp.getName();

	  PrintMessage.printMessage("propname" + propname);
      
      //If it is the deviceIDKey, assign it to local variable
      if (propname.equalsIgnoreCase(DEVICEID))
      {
        deviceIDKey = (String)cp.getValue().getValue();
		PrintMessage.printMessage("Key" + deviceIDKey);
      }
      
     
    } //end of try
    catch (NullPointerException npe)
    {
      // Any such failure aborts the whole request, so no partial instance is returned.
      throw new CIMException("CIM_ERR_INVALID_PARAMETER");
    }
    catch (ClassCastException cce)
    {
      throw new CIMException("CIM_ERR_INVALID_PARAMETER");
    }
   }    
       //Find the StorageVolume in the array with the correct identifying keys.
       Vector v = HPMSA_NativeAPI.getStorageVolumeBeans();
       HPMSA_StorageVolumeBean bean = null;

     // Linear scan over the beans from the native API. The first bean whose DeviceID equals the
     // key exactly, with case counting, is chosen.
     for (int i = 0; i < v.size(); i++)
     {
       HPMSA_StorageVolumeBean current = (HPMSA_StorageVolumeBean)v.elementAt(i);
 
       String key = current.getDeviceID();
       
       if (key.equals(deviceIDKey))
       {
        bean = (HPMSA_StorageVolumeBean)v.elementAt(i);
        break;
       }
     }

     if (bean == null) throw new CIMException("CIM_ERR_NOT_FOUND");

     //set the value of the SystemCreationClassName
     ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));

     //set the value of the SystemName
     ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));

     //set the value of the CreationClassName
     ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));

     //set the value of the DeviceID
     ci.setProperty(DEVICEID, new CIMValue(bean.getDeviceID()));

     //set the value of the ElementName
     ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));

     //set the value of the Name 
     ci.setProperty(NAME, new CIMValue(bean.getName()));

     //set the value of the NameFormat 
     ci.setProperty(NAMEFORMAT, new CIMValue(new UnsignedInt16(bean.getNameFormat())));

     
    //set the value of the ExtentStatus (taken from the operational status)
    int[] ExtentStatusArr =  bean.getOperationalStatus();
    // The capacity equals the array length. An empty operationalStatus gives an empty array value
    // rather than a missing property.
    Vector vExtentStatus = new Vector(ExtentStatusArr.length);
    
    for (int i = 0; i < ExtentStatusArr.length; i++)
    {
      int current = ExtentStatusArr[i];
      UnsignedInt16 uint16 = new UnsignedInt16(current);
      vExtentStatus.addElement(uint16);
    } 

    ci.setProperty(EXTENTSTATUS, new CIMValue(vExtentStatus)); 


    //set the value of the OperationalStatus 
    int[] OpStatusArr =  bean.getOperationalStatus();
    Vector vOpStatus = new Vector(OpStatusArr.length);
    
    for (int i = 0; i < OpStatusArr.length; i++)
    {
      int current = OpStatusArr[i];
      UnsignedInt16 uint16 = new UnsignedInt16(current);
      vOpStatus.addElement(uint16);
    } 

    ci.setProperty(OPERATIONALSTATUS, new CIMValue(vOpStatus)); 


     //set the value of the BlockSize 
     ci.setProperty(BLOCKSIZE, new CIMValue(new UnsignedInt64(new java.lang.Long(bean.getBlockSize()).toString())));


     //set the value of the NumberOfBlocks 
     ci.setProperty(NUMBEROFBLOCKS, new CIMValue(new UnsignedInt64(new java.lang.Long(bean.getNumberOfBlocks()).toString())));

     
     //set the value of the SpaceConsumed 
     ci.setProperty(SPACECONSUMED, new CIMValue(new UnsignedInt64(new java.lang.Long(bean.getSpaceConsumed()).toString())));

    
    //set the value of the ConsumableBlocks 
    ci.setProperty(CONSUMABLEBLOCKS, new CIMValue(new UnsignedInt64(new java.lang.Long(bean.getConsumableBlocks()).toString())));

   
    // Set the value of the IsBasedOnUnderlyingRedundancy property.
    ci.setProperty(ISBASEDONUNDERLYINGREDUNDANCY, new CIMValue(new java.lang.Boolean(bean.getIsBasedOnUnderlyingRedundancy())));

    // Set the value of the NoSinglePointOfFailure property.
    ci.setProperty(NOSINGLEPOINTOFFAILURE, new CIMValue(new java.lang.Boolean(bean.getNoSinglePointOfFailure())));

    // Set the value of the DataRedundancy property.
    ci.setProperty(DATAREDUNDANCY, new CIMValue(new UnsignedInt16(bean.getDataRedundancy())));

    // Set the value of the PackageRedundancy property.
    ci.setProperty(PACKAGEREDUNDANCY, new CIMValue(new UnsignedInt16(bean.getPackageRedundancy())));

    // Set the value of the DeltaReservation property.
    ci.setProperty(DELTARESERVATION, new CIMValue(new UnsignedInt16(bean.getDeltaReservation())));


    // Set the value of the AccessList property.
    ci.setProperty(ACCESSLIST, new CIMValue(bean.getAccessList()));


    // Set the value of the StoragePoolID property.
    ci.setProperty(STORAGEPOOLID, new CIMValue(bean.getStoragePoolID()));


    // Set the value of the Deleteable property.
    ci.setProperty(DELETEABLE, new CIMValue(new java.lang.Boolean(bean.getDeleteable())));
    

    // Set the value of the ErrorDescription property.
    ci.setProperty(ERRORDESCRIPTION, new CIMValue(bean.getErrorDescription()));


    // Every property is set from the bean whatever the request asks for. Filtering to local
    // elements is left to the caller.
    return (ci); 
    
  }
  
  /** returns an array of CIMObjectPath objects, one per storage volume */
  public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
      CIMClass theClass)
    throws CIMException
  {
    PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

      //Get the storage volume beans from the Native API.
      Vector v = HPMSA_NativeAPI.getStorageVolumeBeans();
  
      // One path per bean, in the order the native API returns them. With no beans the result is
      // an empty array, never null.
      CIMObjectPath[] retArr = new CIMObjectPath[v.size()];

      for (int i = 0; i < v.size(); i++)
      {
          //Get the bean instance.
           HPMSA_StorageVolumeBean bean = (HPMSA_StorageVolumeBean)v.elementAt(i);
          
          //Create the path for the class
          CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());

          //Add keys
          
          cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));

          // getInstance accepts only paths with exactly the four keys added here. DeviceID is the
          // one createNewInstance uses to find the bean again.
          cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));

          cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));

          cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));

          retArr[i] = cop;   

      }

    return(retArr);
  }  
  
   /** Returns the instance for a path with exactly four keys. */
  public CIMInstance getInstance(CIMObjectPath op,
                               CIMClass theClass,
                               boolean localOnly)
    throws CIMException
  {   
    // A path with fewer or more than four keys is rejected before any lookup, even if it carries a
    // valid DeviceID. theClass is passed on, but createNewInstance builds the instance from the
    // cimClass loaded in initialize.
    if ((op == null) || (op.getKeys() == null) || (op.getKeys().size() != 4))
       throw new CIMException("CIM_ERR_INVALID_PARAMETER");    
    
    CIMInstance ci = createNewInstance(op, theClass);
    
    // localElements is applied after the full instance is built, so the bean lookup runs either
    // way.
    if (localOnly) ci = ci.localElements();

    return ci;
  
  }    
  
  
  /** No methods are supported; always throws CIM_ERR_NOT_FOUND. */
  public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,
      Vector inParams, Vector outParams)
      throws CIMException
  {
    throw new CIMException("CIM_ERR_NOT_FOUND");
  }

  
}
