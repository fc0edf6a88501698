/*
 * Serves HPMSA_SCSIProtocolController instances by combining controllers reported through
 * HPMSA_NativeAPI with instances held by the object manager's internal repository provider.
 * initialize caches the class definition and the internal provider, which every later call needs.
 * enumerateInstanceNames lists native paths first, then adds repository paths not already listed.
 * createNewInstance looks a controller up by DeviceID and fills properties from its bean, falling
 * back to the repository when no bean matches. getInstance checks the path and trims the result to
 * local elements, while invokeMethod always throws.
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

public class HPMSA_SCSIProtocolControllerProvider 
	extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider
{
	/**
	 * The class that the provider provides instances for.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_SCSIProtocolController");

	
	private static final String MAXUNITSCONTROLLED = new String("MaxUnitsControlled");
        /**
         * The four keys of each object path are CreationClassName, DeviceID,
         * SystemCreationClassName and SystemName.
         */
        private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
        private static final String SYSTEMNAME = new String("SystemName");
        private static final String CREATIONCLASSNAME = new String("CreationClassName");
        private static final String DEVICEID = new String("DeviceID");
        private static final String POWERMANAGEMENTSUPPORTED = new String("PowerManagementSupported");
        private static final String POWERMANAGEMENTCAPABILITIES = new String("PowerManagementCapabilities");
        private static final String AVAILABILITY = new String("Availability");
        private static final String STATUSINFO = new String("StatusInfo");
	private static final String LASTERRORCODE = new String("LastErrorCode");
	private static final String ERRORDESCRIPTION = new String("ErrorDescription");
        private static final String ERRORCLEARED = new String("ErrorCleared");
	private static final String OTHERIDENTIFYINGINFO = new String("OtherIdentifyingInfo");
        private static final String POWERONHOURS = new String("PowerOnHours");
	private static final String TOTALPOWERONHOURS = new String("TotalPowerOnHours");
        private static final String IDENTIFYINGDESCRIPTIONS = new String("IdentifyingDescriptions");
        private static final String ADDITIONALAVAILABILITY = new String("AdditionalAvailability");
        private static final String MAXQUIESCETIME = new String("MaxQuiesceTime");
        private static final String ENABLEDSTATE = new String("EnabledState");
	private static final String OTHERENABLEDSTATE = new String("OtherEnabledState");
        private static final String REQUESTEDSTATE = new String("RequestedState");
        private static final String ENABLEDDEFAULT = new String("EnabledDefault");
        private static final String INSTALLDATE = new String("InstallDate");
        private static final String NAME = new String("Name");
        private static final String OPERATIONALSTATUS = new String("OperationalStatus");
        private static final String STATUSDESCRIPTIONS = new String("StatusDescriptions");
        private static final String STATUS = new String("Status");
        private static final String CAPTION = new String("Caption");
        private static final String DESCRIPTION = new String("Description");
        private static final String ELEMENTNAME = new String("ElementName");
        private static final String HOSTSYSTEM = new String("HostSystem");
        
        /**
         * Holds the same object as the inherited cimomHandle, kept in the provider handle type so
         * getInternalProvider can be called on it.
         */
        private ProviderCIMOMHandle pcimomHandle;
        /**
         * The object manager's own instance provider, set only by initialize; it lists repository
         * instances during enumeration and answers lookups when DeviceID names no native
         * controller.
         */
        private InstanceProvider internalInstanceProvider;
        

	/**
	 * Must run before any other call, since enumeration and instance building dereference cimClass
	 * and internalInstanceProvider.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException 
	{
		cimomHandle = (ProviderCIMOMHandle)cimom;
		pcimomHandle = (ProviderCIMOMHandle)cimom;
		internalInstanceProvider = pcimomHandle.getInternalProvider();
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}
	
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		
		// Repository instances are fetched before the native data, and their elements are read
		// below as object paths to be merged in.
		Vector internalcop = internalInstanceProvider.enumInstances(op,false,cc);

		
		Vector beans = HPMSA_NativeAPI.getSCSIProtocolControllerBeans();
		
                Vector retop = new Vector();
		for(int i=0;i<beans.size();i++)
		{
			HPMSA_SCSIProtocolControllerBean bean = 
			(HPMSA_SCSIProtocolControllerBean)beans.elementAt(i);
			
			// Native paths carry only the class name, the namespace and the four key values from
			// the bean; no host is set on them.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
                        cop.addKey(CREATIONCLASSNAME,new CIMValue(bean.getCreationClassName()));
                        cop.addKey(DEVICEID,new CIMValue(bean.getDeviceID()));
                        cop.addKey(SYSTEMCREATIONCLASSNAME,new CIMValue(bean.getSystemCreationClassName()));
                        cop.addKey(SYSTEMNAME,new CIMValue(bean.getSystemName()));
			
			retop.add(cop);
			
		}
		
		// Repository paths are appended only when Vector.contains finds no equal path already
		// listed. For example, two native controllers plus three repository paths, one of which
		// equals a native path, give four paths with the native ones first.
		for(int i=0;i<internalcop.size();i++){
			
			CIMObjectPath matchcop = (CIMObjectPath)internalcop.elementAt(i);
			if(!retop.contains(matchcop)){
				retop.add(matchcop);
			}
		}
		// toArray fills the presized array in list order, so native paths stay ahead of repository
		// paths.
		CIMObjectPath[] retArr = new CIMObjectPath[retop.size()];
		retArr = (CIMObjectPath[]) retop.toArray(retArr);	
		return retArr;
	}
	
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException 
	{
		// Only a path with exactly four keys is accepted; any other count fails before a lookup is
		// attempted.
		if(op == null || op.getKeys() == null || op.getKeys().size() != 4)
		{
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
	
		// createNewInstance returns either a native or a repository instance, and the
		// local-elements trim applies to both.
		CIMInstance ci = createNewInstance(op,cc);
		if(localOnly == true){ ci = ci.localElements(); }
		return ci;
	}
	
	/**
	 * DeviceID alone selects the bean; the other keys are iterated and logged but do not take part
	 * in the match.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op,CIMClass cc) throws CIMException 
	{
		CIMProperty cp = null;
		String deviceId = null;
		CIMInstance ci;


		ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		
		Iterator iter = op.getKeys().iterator();
		while(iter.hasNext())
		{
			try
			{
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				if (propName.equalsIgnoreCase(DEVICEID))
				{
					// The property name is compared case-insensitively; a null value raises
					// NullPointerException and a non-string value raises ClassCastException, and
					// both are reported as CIM_ERR_INVALID_PARAMETER.
					deviceId = (String)cp.getValue().getValue();
				}
			} catch(NullPointerException npe)
			{
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch(ClassCastException cce)
			{
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		Vector beans = HPMSA_NativeAPI.getSCSIProtocolControllerBeans();
		HPMSA_SCSIProtocolControllerBean bean = null;

		for(int i=0;i<beans.size();i++)
		{
			HPMSA_SCSIProtocolControllerBean currentBean = 
			(HPMSA_SCSIProtocolControllerBean)beans.elementAt(i);

			// The first bean with an equal DeviceID wins; when the path had no DeviceID key,
			// deviceId stays null, no bean matches and the repository branch below is taken.
			if(currentBean.getDeviceID().equals(deviceId))
			{
				bean = currentBean;
				break;
			}
			
		}
		
		// A missing bean does not raise CIM_ERR_NOT_FOUND here; the instance built above is
		// replaced, and the repository call decides the outcome.
		if(bean != null)
		{
        		ci.setProperty(DEVICEID, new CIMValue(bean.getDeviceID()));
		      	ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		      	ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
		      	ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
		      	ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
		      	// The int array is converted entry by entry into UnsignedInt16 values in a Vector,
		      	// keeping order, so {2, 3} becomes a two-element list of unsigned 16-bit 2 and 3.
		      	// An empty array gives an empty list, and a null array throws
		      	// NullPointerException, which is not caught here.
		      	int[] OpStatusArr = bean.getOperationalStatus(); 
	  		Vector vOpStatus = new Vector(OpStatusArr.length);
                    	for (int i =0; i < OpStatusArr.length; i++)
                    	{
                        	int current = OpStatusArr[i];
                        	UnsignedInt16 uint16 = new UnsignedInt16(current);
                        	vOpStatus.addElement(uint16);
                   	}
	        	ci.setProperty(OPERATIONALSTATUS,new CIMValue(vOpStatus));
	        	// MaxUnitsControlled is sent as an unsigned 16-bit value.
	        	ci.setProperty(MAXUNITSCONTROLLED, 	
			new CIMValue(new UnsignedInt16(bean.getMaxUnitsControlled())));
		      	// HostSystem is the property the SCSIProtocolControllerFCPort association compares
		      	// with each FC port's SystemName.
		      	ci.setProperty(HOSTSYSTEM, new CIMValue(bean.getHostSystem()));
		}
		else
		{
		   // Not a native controller; fall back to the repository instance.
		   ci = internalInstanceProvider.getInstance(op,cc,false);
		}
		return ci;
	}
	
	/**
	 * No methods are supported; every call fails with CIM_ERR_NOT_FOUND regardless of name or
	 * arguments.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op,String methodName,Vector inArgs,Vector outArgs) throws CIMException 
	{
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}
}
