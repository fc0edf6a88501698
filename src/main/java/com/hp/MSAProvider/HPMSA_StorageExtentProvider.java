/*
 * Publishes the storage extent records from HPMSA_NativeAPI as CIM instances whose paths carry
 * four keys. initialize stores the CIMOM handle and the class definition in inherited fields that
 * enumerateInstanceNames and createNewInstance read, so it must run first. getInstance requires
 * exactly four keys, yet createNewInstance locates the bean by DeviceID alone. It then copies the
 * bean's fields into the instance, turning int arrays into UnsignedInt16 vectors and long counts
 * into UnsignedInt64 values. Each request fetches the bean list again from the native API.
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
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_StorageExtentProvider
		 extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider
{
	/**
	 * The class name is used for the class lookup in initialize and as the log prefix.
	 */
	private static final String PROVIDER_CLASS =
		new String("HPMSA_StorageExtent");

	private static final String SYSTEMCREATIONCLASSNAME = 
		new String("SystemCreationClassName");
	private static final String SYSTEMNAME = 
		new String("SystemName");
	private static final String CREATIONCLASSNAME = 
		new String("CreationClassName");
	private static final String DEVICEID = 
		new String("DeviceID");
	private static final String ELEMENTNAME = 
		new String("ElementName");
	private static final String NAME = 
		new String("Name");
	private static final String EXTENTSTATUS = 
		new String("ExtentStatus");
	private static final String OPERATIONALSTATUS = 
		new String("OperationalStatus");
	private static final String BLOCKSIZE = 
		new String("BlockSize");
	private static final String NUMBEROFBLOCKS = 
		new String("NumberOfBlocks");
	private static final String PRIMORDIAL = 
		new String("Primordial");
	private static final String STORAGEPOOLID = 
		new String("StoragePoolID");

	/**
	 * Other methods dereference cimClass without a check, so this must complete before any
	 * request.
	 */
	public void initialize(CIMOMHandle cimom)
		throws CIMException
	{
		cimomHandle = (ProviderCIMOMHandle)cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}

	/**
	 * Each path gets CreationClassName, DeviceID, SystemCreationClassName and SystemName keys from
	 * its bean, in bean order; an empty list gives an empty array.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getStorageExtentBeans();
		CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];

		for(int i = 0; i < beans.size(); i++)
		{
			HPMSA_StorageExtentBean bean =
				(HPMSA_StorageExtentBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),
												  op.getNameSpace());
			cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
			cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
			cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			retArr[i] = cop;
		}
		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
		throws CIMException
	{
		// Only DeviceID selects the bean later; the other three keys must be present to pass this
		// count, but their values are not compared.
		if(op == null || op.getKeys() == null || op.getKeys().size() != 4)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);
		if(localOnly)
			ci = ci.localElements();
		return ci;
	}

   /**
    * Built from the cached cimClass; the cc argument is not read.
    */
   protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	   throws CIMException
   {
	   CIMProperty cp = null;
	   String deviceIdKey = null;

	   CIMInstance ci = cimClass.newInstance();
	   ci.setNameSpace(op.getNameSpace());

	   // Key names are matched ignoring case; if DeviceID repeats, the last value wins.
	   Iterator iter = op.getKeys().iterator();
	   while(iter.hasNext())
	   {
		   try
		   {
			   cp = (CIMProperty)iter.next();
			   String propName = cp.getName();
			   PrintMessage.printMessage("propname" + propName);
			   if(propName.equalsIgnoreCase(DEVICEID))
			   {
				   deviceIdKey = (String)cp.getValue().getValue();
				   PrintMessage.printMessage("Key" + deviceIdKey);
			   }
		   }
		   catch (NullPointerException npe)
		   {
			   // A null key value or a non-String DeviceID value is reported as an invalid
			   // parameter.
			   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		   }
		   catch (ClassCastException cce)
		   {
			   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		   }
	   }

	   Vector beans = HPMSA_NativeAPI.getStorageExtentBeans();

	   HPMSA_StorageExtentBean bean = null;

	   for(int i = 0; i < beans.size(); i++)
	   {
		   HPMSA_StorageExtentBean currentBean =
			   (HPMSA_StorageExtentBean)beans.elementAt(i);
		   // Case-sensitive comparison, and the first matching bean wins; a missing DeviceID key
		   // leaves deviceIdKey null, which matches no bean.
		   if(currentBean.getDeviceID().equals(deviceIdKey))
		   {
			   bean = currentBean;
			   break;
		   }
	   }
	   if(bean == null)
		   throw new CIMException("CIM_ERR_NOT_FOUND");

	   // The key properties are written from the bean, not copied from the request path.
	   ci.setProperty (SYSTEMCREATIONCLASSNAME,
					   new CIMValue(bean.getSystemCreationClassName()));
	   ci.setProperty (SYSTEMNAME,
					   new CIMValue(bean.getSystemName()));
	   ci.setProperty (CREATIONCLASSNAME,
					   new CIMValue(bean.getCreationClassName()));
	   ci.setProperty (DEVICEID,
					   new CIMValue(bean.getDeviceID()));
	   ci.setProperty (ELEMENTNAME, new CIMValue(bean.getElementName()));
	   ci.setProperty (NAME, new CIMValue(bean.getName()));
	   ci.setProperty (STORAGEPOOLID, new CIMValue(bean.getStoragePoolID()));
	   // Each int becomes one UnsignedInt16 in order; for example {2, 3} becomes a two-element
	   // Vector, and an empty array gives an empty Vector.
	   int[] ExtentStatusArr = bean.getExtentStatus();
	   Vector vExtentStatus = new Vector(ExtentStatusArr.length);
	   // One variable serves both conversion loops; each element is a new object.
	   org.snia.wbem.cim.UnsignedInt16 uint16;
	   for(int i = 0; i < ExtentStatusArr.length; i++)
		   {
			   int current = ExtentStatusArr[i];
			   uint16 = new UnsignedInt16(current);
			   vExtentStatus.addElement(uint16);
		   }
	   
	   ci.setProperty (EXTENTSTATUS,	
					   new CIMValue(vExtentStatus));

	   // Same conversion as ExtentStatus, kept in a separate Vector.
	   int[] OpStatusArr = bean.getOperationalStatus();
	   Vector vOpStatus = new Vector(OpStatusArr.length);
	   for(int i = 0; i < OpStatusArr.length; i++)
		   {
			   int current = OpStatusArr[i];
			   uint16 = new UnsignedInt16(current);
			   vOpStatus.addElement(uint16);
		   }
	   
	   ci.setProperty (OPERATIONALSTATUS,	
					   new CIMValue(vOpStatus));

	   // The long is turned into its decimal text before UnsignedInt64 is built; for example a
	   // block size of 512 becomes "512".
	   ci.setProperty (BLOCKSIZE,	
					   new CIMValue(new UnsignedInt64(
										new Long(bean.getBlockSize()).toString())));
	   ci.setProperty (NUMBEROFBLOCKS,	
					   new CIMValue(new UnsignedInt64(
										new Long(bean.getNumberOfBlocks()).toString())));
	   // The primitive boolean is boxed because CIMValue takes an object.
	   ci.setProperty (PRIMORDIAL,	
					   new CIMValue(new Boolean(bean.getPrimordial())));

	   return ci;
   }

	/**
	 * No extrinsic methods are offered; every call fails with CIM_ERR_NOT_FOUND.
	 */
	public synchronized CIMValue invokeMethod(
		/* [IN] */ 	CIMObjectPath         op,
		/* [IN] */	String                methodName,
		/* [IN] */	Vector                inArgs,
		/* [OUT] */	Vector                outArgs)
		throws CIMException
	{
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
