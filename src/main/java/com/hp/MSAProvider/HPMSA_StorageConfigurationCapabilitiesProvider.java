/*
 * Publishes storage configuration capability records from HPMSA_NativeAPI as CIM instances keyed
 * only by InstanceID. initialize stores the CIMOM handle and the class definition in the inherited
 * cimomHandle and cimClass fields. enumerateInstanceNames and createNewInstance both read
 * cimClass, so initialize must run before any request. Each name or instance request fetches the
 * bean list again and works from that fresh list. getInstance checks the key count and then hands
 * the path to createNewInstance, which finds the bean by InstanceID and copies its fields into a
 * new instance.
 */
package com.hp.MSAProvider;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_StorageConfigurationCapabilitiesProvider
			extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider
{
	/**
	 * The class name is used both to fetch the class definition in initialize and as a prefix for
	 * log messages.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_StorageConfigurationCapabilities");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String SUPPORTEDSTORAGEPOOLFEATURES = new String("SupportedStoragePoolFeatures");
	private static final String SUPPORTEDSYNCHRONOUSACTIONS = new String("SupportedSynchronousActions");
	private static final String SUPPORTEDASYNCHRONOUSACTIONS = new String("SupportedAsynchronousActions");
	private static final String SUPPORTEDSTORAGEELEMENTTYPES = new String("SupportedStorageElementTypes");
	private static final String SUPPORTEDSTORAGEELEMENTFEATURES = new String("SupportedStorageElementFeatures");

	/**
	 * Caches the handle and the class definition fetched from HPMSA_Common.NAMESPACE; later
	 * methods dereference cimClass without checking it.
	 */
	public void initialize(CIMOMHandle cimom)
		throws CIMException
	{
		cimomHandle = (ProviderCIMOMHandle)cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}

	/**
	 * Builds one path per bean, in the order the native API returns them, using the namespace of
	 * the request path; an empty bean list gives a zero-length array.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getStorageConfigurationCapabilitiesBeans();
		CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];

		for(int i = 0; i < beans.size(); i++)
		{
			HPMSA_StorageConfigurationCapabilitiesBean bean = (HPMSA_StorageConfigurationCapabilitiesBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceId()));
			retArr[i] = cop;
		}
		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
		throws CIMException
	{
		// Exactly one key is accepted; its name is not checked here, so a single key of another
		// name reaches createNewInstance, leaves instanceId null and ends in CIM_ERR_NOT_FOUND.
		if(op == null || op.getKeys() == null || op.getKeys().size() != 1)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);
		// localElements drops the properties not defined locally on the class.
		if(localOnly)
			ci = ci.localElements();
		return ci;
	}

   /**
    * The instance is built from the cached cimClass; the cc argument is not read.
    */
   protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	   throws CIMException
   {
	   CIMProperty cp = null;
	   String instanceId = null;

	   CIMInstance ci = cimClass.newInstance();
	   ci.setNameSpace(op.getNameSpace());

	   // Key names are matched ignoring case, and if InstanceID appears more than once the last
	   // value wins.
	   Iterator iter = op.getKeys().iterator();
	   while(iter.hasNext())
	   {
		   // A key with a null value raises NullPointerException and a non-String value raises
		   // ClassCastException; both are reported as an invalid parameter.
		   try
		   {
			   cp = (CIMProperty)iter.next();
			   String propName = cp.getName();
			   PrintMessage.printMessage("propname" + propName);
			   if(propName.equalsIgnoreCase(INSTANCEID))
			   {
				   instanceId = (String)cp.getValue().getValue();
			   }
		   }
		   catch (NullPointerException npe)
		   {
			   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		   }
		   catch (ClassCastException cce)
		   {
			   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		   }
	   }

	   // Nothing is cached between calls, so every lookup sees the current native data.
	   Vector beans = HPMSA_NativeAPI.getStorageConfigurationCapabilitiesBeans();

	   HPMSA_StorageConfigurationCapabilitiesBean bean = null;

	   for(int i = 0; i < beans.size(); i++)
	   {
		   HPMSA_StorageConfigurationCapabilitiesBean currentBean =
			   (HPMSA_StorageConfigurationCapabilitiesBean)beans.elementAt(i);
		   // The value comparison is case-sensitive even though the key name match is not; the
		   // first bean with an equal InstanceID is used.
		   if(currentBean.getInstanceId().equals(instanceId))
		   {
			   bean = currentBean;
			   break;
		   }
	   }
	   // Also reached when no InstanceID key was supplied, since a null instanceId never equals a
	   // bean's id.
	   if(bean == null)
		   throw new CIMException("CIM_ERR_NOT_FOUND");

	   // data type 23: uint16 array
	   ci.setProperty (INSTANCEID, new CIMValue(bean.getInstanceId()));
	   ci.setProperty (ELEMENTNAME, new CIMValue(bean.getElementName()));
	   // The five capability arrays are passed through unchanged, each with an explicit
	   // CIMDataType rather than a type inferred from the value.
	   ci.setProperty (SUPPORTEDSTORAGEPOOLFEATURES,
					   new CIMValue(bean.getSupportedStoragePoolFeatures(),
									new CIMDataType(23)));
	   ci.setProperty (SUPPORTEDSYNCHRONOUSACTIONS,
					   new CIMValue(bean.getSupportedSynchronousActions(),
									new CIMDataType(23)));
	   ci.setProperty (SUPPORTEDASYNCHRONOUSACTIONS,
					   new CIMValue(bean.getSupportedAsynchronousActions(),
									new CIMDataType(23)));
	   ci.setProperty (SUPPORTEDSTORAGEELEMENTTYPES,
					   new CIMValue(bean.getSupportedStorageElementTypes(),
									new CIMDataType(23)));
	   ci.setProperty (SUPPORTEDSTORAGEELEMENTFEATURES,
					   new CIMValue(bean.getSupportedStorageElementFeatures(),
									new CIMDataType(23)));
	   return ci;
   }
	
	/**
	 * No extrinsic methods exist here; every call fails with CIM_ERR_NOT_FOUND whatever the method
	 * name or arguments.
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
