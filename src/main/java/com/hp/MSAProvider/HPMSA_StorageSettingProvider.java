/*
 * Exposes the current storage settings as CIM instances of HPMSA_StorageSetting and lets clients
 * change some of their values. Reads work as in the preset provider: initialize caches the handle
 * and class, enumerateInstanceNames keys each bean from HPMSA_NativeAPI.getStorageSettingBeans by
 * InstanceID, and getInstance builds the instance through createNewInstance. Writes go through
 * setInstance, which copies three properties from a whole instance, or through setPropertyValue,
 * which changes one property after checking its value. Both writers look the bean up in
 * HPMSA_NativeAPI.storageSettinght by InstanceID and put it back after the change.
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbem.provider.PropertyProvider;

public class HPMSA_StorageSettingProvider 
	extends HPMSA_InstanceProvider
	implements InstanceProvider,MethodProvider,PropertyProvider {

	private static final String PROVIDER_CLASS = new String("HPMSA_StorageSetting");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String NOSINGLEPOINTOFFAILURE = new String("NoSinglePointOfFailure");
	private static final String DATAREDUNDANCYMIN = new String("DataRedundancyMin");
	private static final String DATAREDUNDANCYMAX = new String("DataRedundancyMax");
	private static final String DATAREDUNDANCYGOAL = new String("DataRedundancyGoal");
	private static final String PACKAGEREDUNDANCYMIN = new String("PackageRedundancyMin");
	private static final String PACKAGEREDUNDANCYMAX = new String("PackageRedundancyMax");
	private static final String PACKAGEREDUNDANCYGOAL = new String("PackageRedundancyGoal");	
	private static final String DELTARESERVATIONGOAL = new String("DeltaReservationGoal");
	private static final String DELTARESERVATIONMAX = new String("DeltaReservationMax");
	private static final String DELTARESERVATIONMIN = new String("DeltaReservationMin");
	
	/**
	 * @see org.snia.wbem.provider.GenericProvider#initialize(org.snia.wbem.client.CIMOMHandle)
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException {

		// Save the handle we are given
		cimomHandle = (ProviderCIMOMHandle) cimom;

		// Retrieve the class that went into this request
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, com.hp.MSAProvider.HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass,false);

		
	}
	
	/**
	 * @see org.snia.wbem.provider.InstanceProvider#enumerateInstanceNames(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass)
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException 
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

		// An empty bean list gives an empty array; each path carries only InstanceID, in the
		// request's namespace.
		Vector beans = HPMSA_NativeAPI.getStorageSettingBeans();
		
		CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];
		
		for(int i = 0 ; i < beans.size() ; i++){
			HPMSA_StorageSettingBean bean = (HPMSA_StorageSettingBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(this.cimClass.getName(), op.getNameSpace());
			cop.addKey(INSTANCEID,new CIMValue(bean.getInstanceId()));
			retArr[i]=cop;
		}	
		return retArr;
	}

	/**
	 * @see org.snia.wbem.provider.InstanceProvider#getInstance(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass)
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException 
	{		
		// Verify the keys length
		if ( op == null || op.getKeys() == null || op.getKeys().size() != 1) {
			throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER);
		}
		
		// Only a path with exactly one key reaches createNewInstance; the key's name is checked
		// there, not here.
		CIMInstance ci = createNewInstance(op, cc);
		
		if(localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}

	/*
	@see org.snia.wbem.provider.InstanceProvider#setInstance(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMInstance)
	 */
	
	public void setInstance(CIMObjectPath op, CIMInstance ci)throws CIMException 
	{
		// Reads the InstanceID key's value through HPMSA_Common and uses its string form as the
		// map key.
		String instanceID=com.hp.MSAProvider.HPMSA_Common.getValueFromCIMObjectPath(op,"InstanceID").getValue().toString();

		System.out.println("SetInstance for StorageSetting");

		if(instanceID == null)
			{

				throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,"Either the instance is not there or instance you are trying to modify is readOnly");
		}
			
		// The map lookup uses the exact ID text, so a key that differs only in case finds nothing
		// and ends in CIM_ERR_NOT_FOUND.
		HPMSA_StorageSettingBean bean = (HPMSA_StorageSettingBean)HPMSA_NativeAPI.storageSettinght.get(instanceID);
		if(bean == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);

		if(bean!=null)
			{
				// The three properties are taken from the incoming instance without the value
				// checks that setPropertyValue applies. A missing property, or a value of another
				// type such as a goal not held as UnsignedInt16, escapes as a runtime exception
				// rather than a CIMException.
				bean.setNoSinglePointOfFailure((Boolean)ci.getProperty(NOSINGLEPOINTOFFAILURE).getValue().getValue());
								
				bean.setPackageRedundancyGoal(((UnsignedInt16)ci.getProperty(PACKAGEREDUNDANCYGOAL).getValue().getValue()).intValue());
				
				bean.setDataRedundancyGoal(((UnsignedInt16)ci.getProperty(DATAREDUNDANCYGOAL).getValue().getValue()).intValue());					
		
				// Putting the same bean back under its ID keeps the map entry in step with the
				// bean, which was changed in place.
				HPMSA_NativeAPI.storageSettinght.put(instanceID, bean);
			}
		else
			{			
				throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED,"Either the instance is not there or instance you are trying to modify is readOnly");
			}		
	}	
	
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException 
	{
		// Create an instance object
		CIMProperty cp = null;
		String instanceId = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		
		// Keys other than InstanceID, matched case-insensitively, are skipped; a null or
		// non-String key value becomes CIM_ERR_INVALID_PARAMETER.
		Iterator iter = op.getKeys().iterator();
		while(iter.hasNext()) 
		{
			try {
				
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname"+propName);
				
				if(propName.equalsIgnoreCase(INSTANCEID)) {
					instanceId = (String)cp.getValue().getValue();
				}				
			} 
			catch(NullPointerException npe) 
			{ throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER);} 
			catch(ClassCastException cce) 
			{throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER); }
		}		
		
		Vector beans = HPMSA_NativeAPI.getStorageSettingBeans();
		
		HPMSA_StorageSettingBean bean = null;
		
		// The first bean with an equal ID wins. If there was no InstanceID key, instanceId stays
		// null, nothing matches, and CIM_ERR_NOT_FOUND follows; unlike the preset provider, no
		// Description is set.
		for(int i = 0 ; i < beans.size() ; i++){
			HPMSA_StorageSettingBean currentBean = (HPMSA_StorageSettingBean)beans.elementAt(i);
			if(currentBean.getInstanceId().equals(instanceId)){
				bean = currentBean;
				break;
			}
		}	
		
		if(bean == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
			
		ci.setProperty(INSTANCEID ,new CIMValue(bean.getInstanceId()));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));		
		ci.setProperty(DATAREDUNDANCYMIN, new CIMValue(new UnsignedInt16(bean.getDataRedundancyMin())));
		ci.setProperty(DATAREDUNDANCYMAX, new CIMValue(new UnsignedInt16(bean.getDataRedundancyMax())));
		ci.setProperty(DATAREDUNDANCYGOAL, new CIMValue(new UnsignedInt16(bean.getDataRedundancyGoal())));
		ci.setProperty(NOSINGLEPOINTOFFAILURE, new CIMValue(new Boolean(bean.getNoSinglePointOfFailure())));
		ci.setProperty(PACKAGEREDUNDANCYMIN,new CIMValue(new UnsignedInt16(bean.getPackageRedundancyMin())));
		ci.setProperty(PACKAGEREDUNDANCYMAX,new CIMValue(new UnsignedInt16(bean.getPackageRedundancyMax())));
		ci.setProperty(PACKAGEREDUNDANCYGOAL,new CIMValue(new UnsignedInt16(bean.getPackageRedundancyGoal())));
		ci.setProperty(DELTARESERVATIONMIN,new CIMValue(new UnsignedInt16(bean.getDeltaReservationMin())));
		ci.setProperty(DELTARESERVATIONMAX,new CIMValue(new UnsignedInt16(bean.getDeltaReservationMax())));
		ci.setProperty(DELTARESERVATIONGOAL,new CIMValue(new UnsignedInt16(bean.getDeltaReservationGoal())));		
		return ci;
	}

	public void setPropertyValue(CIMObjectPath cop, String className, String propertyName, CIMValue propertyValue) throws CIMException {
		// Requests for any other class name return with no effect and no error, so callers cannot
		// tell them apart from success.
		if(className.equalsIgnoreCase(PROVIDER_CLASS)){
			
			String instanceID=null;
			
			//Take the InstanceID from the CIMObjectPath
			instanceID=com.hp.MSAProvider.HPMSA_Common.getValueFromCIMObjectPath(
					cop,"InstanceID").getValue().toString();
			//Validate it 
			if( instanceID == null )
			{return;}
			
			HPMSA_StorageSettingBean bean = (HPMSA_StorageSettingBean)HPMSA_NativeAPI.storageSettinght.get(instanceID);
			
			if(bean == null) throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);
			
			if ( propertyName.equalsIgnoreCase("PackageRedundancyGoal") ) 
			{
				// The value's string form is parsed, so text such as "1" gives 1, while text that
				// is not a whole number throws NumberFormatException. Only 0 or 1 is stored; any
				// other number throws before the bean changes.
				String temp = "" + propertyValue.getValue() + "";
				int value = Integer.parseInt(temp);
				
				if(value == 0 || value == 1 )
					bean.setPackageRedundancyGoal(value);
				else{
					throw new CIMException("Value not supported");
				}
			}
			else if ( propertyName.equalsIgnoreCase("DataRedundancyGoal") ) 
			{
				String temp = "" + propertyValue.getValue() + "";
				int value = Integer.parseInt(temp);
				
				// The data redundancy goal accepts 1 or 2. For example, 3 throws "Value not
				// supported" before the bean is put back, which leaves the map as it was.
				if(value == 1 || value == 2 )
					bean.setDataRedundancyGoal(value);
				else{
					throw new CIMException("Value not supported");
				}	
			}
			else if ( propertyName.equalsIgnoreCase("NoSinglePointOfFailure") ) 
			{
				// Accepted, but the bean is left unchanged
			}
			else 
			{ throw new CIMException("Property setting not supported on this");}
			
			// Reached only after an accepted value or a NoSinglePointOfFailure request, because
			// any rejected property has already thrown.
			HPMSA_NativeAPI.storageSettinght.put(instanceID, bean);
		}		
	}	
	
	/**
	 * @see org.snia.wbem.provider.MethodProvider#invokeMethod(org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.util.Vector, java.util.Vector)
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,Vector inArgs, Vector outArgs) throws CIMException {
		// This class has no extrinsic methods; every call fails with CIM_ERR_NOT_FOUND.
		throw new CIMException(CIMException.CIM_ERR_NOT_FOUND);		
	}

}
