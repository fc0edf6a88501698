/*
 * Publishes instances of a controller configuration service and runs its extrinsic methods against
 * an array system reached through HPMSA_NativeAPI. initialize caches the CIMOM handle, the CIMOM's
 * internal instance provider and the provider's class definition, and every later call depends on
 * those fields. enumerateInstanceNames and getInstance build paths and instances from service
 * beans fetched fresh from the native layer on each call. invokeMethod picks one of five private
 * handlers by method name. Each handler reads named entries from inArgs, calls a native operation
 * or the CIMOM, and turns the integer result into a CIM return value. Creating or deleting a
 * protocol controller also creates or deletes matching HPMSA_SCSIProtocolController and
 * HPMSA_AuthorizedPrivilege instances through the internal provider.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_ControllerConfigurationServiceProvider 
    extends HPMSA_InstanceProvider
    implements InstanceProvider, MethodProvider
{
    /**
     * CIM class name used both to look up the class definition in initialize and as the prefix of
     * log messages.
     */
    private static final String PROVIDER_CLASS = new String("HPMSA_ControllerConfigurationService");
	private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
	private static final String SYSTEMNAME = new String("SystemName");
	private static final String CREATIONCLASSNAME = new String("CreationClassName");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String NAME = new String("Name");

	// Method parameter values
	private static final CIMValue CIM_MP_INVALID_LOGICALDEVICE_INSTANCE = 
		 new CIMValue(new UnsignedInt32(4096L));
	/**
	 * Returned only by detachDevice, when the native result is 1.
	 */
	private static final CIMValue CIM_MP_HW_REQUIRES_NULL_DEVICENUMBER = 
		 new CIMValue(new UnsignedInt32(4099L));
	/**
	 * Returned by every native-backed handler when the native call yields 3.
	 */
	private static final CIMValue CIM_MP_BUSY = 
		 new CIMValue(new UnsignedInt32(4100L));
	private static final CIMValue CIM_MP_ID_PARAMETER_MISSING = 
		 new CIMValue(new UnsignedInt32(4096L));
	private static final CIMValue CIM_MP_REQUIRES_NULL_PORTS_PARAMETER = 
		 new CIMValue(new UnsignedInt32(4097L));
    /**
     * Holds the same handle as the inherited cimomHandle, but typed so that getInternalProvider
     * can be called on it.
     */
    private ProviderCIMOMHandle pcimomHandle;
    /**
     * Repository-side provider that CimomInternalProviderOperation uses to store or remove
     * instances without going back through this provider.
     */
    private InstanceProvider internalInstanceProvider;


    public HPMSA_ControllerConfigurationServiceProvider()
	{
	}

	/**
	 * Must run before any other call, because enumerateInstanceNames and createNewInstance build
	 * from the cimClass loaded here. CimomInternalProviderOperation also needs
	 * internalInstanceProvider from this method.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException
	{
		cimomHandle = (ProviderCIMOMHandle)cimom;
		pcimomHandle = (ProviderCIMOMHandle)cimom;
		internalInstanceProvider = pcimomHandle.getInternalProvider();
	
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		// The class definition is fetched once and reused for every enumeration and instance
		// build, so a later change to the class needs a new initialize.
		cimClass = cimomHandle.getClass(findClass,false); 
	}


    /**
     * Emits one path per native bean, keyed by the same four keys that getInstance later requires.
     * The class name comes from the cached cimClass, and the namespace comes from the request; cc
     * is not read. An empty bean vector yields an empty array.
     */
    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) 
		throws CIMException
    {
        PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

		Vector beans = HPMSA_NativeAPI.getControllerConfigurationServiceBeans();
				
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i=0; i<beans.size(); i++)
		{
			HPMSA_GenericServiceBean bean =
				(HPMSA_GenericServiceBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
			cop.addKey(NAME, new CIMValue(bean.getName()));

			retArr[i] = cop;			
		}

        return retArr;

    }


    /**
     * Exactly four keys are accepted, matching the paths from enumerateInstanceNames; three or
     * five keys give CIM_ERR_INVALID_PARAMETER before any native lookup. When localOnly is true,
     * the built instance is trimmed to its local elements.
     */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) 
		throws CIMException
    {
        if (op == null || 
			op.getKeys() == null || 
			op.getKeys().size() != 4)
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);

		if(localOnly) 
			ci = ci.localElements();

		return ci; 
    }


    /**
     * Only the Name key selects the bean; the other key values are iterated but never compared. A
     * path with Name "X" therefore returns the first bean named "X", whatever SystemName it
     * carries.
     */
    protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		CIMProperty cp = null;
		String nameKey = null;

		// The instance is built from the cached class, not from cc, so its property set is the one
		// loaded in initialize.
		CIMInstance ci = cimClass.newInstance();

		ci.setNameSpace(op.getNameSpace());

		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext())
		{
			try 
			{
				cp = (CIMProperty)iter.next();
    			String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);

				if (propName.equalsIgnoreCase(NAME))
				{
					// A Name key with a null value raises NullPointerException, and a non-string
					// value raises ClassCastException; both become CIM_ERR_INVALID_PARAMETER in
					// the catches below. If no Name key is present, nameKey stays null, no bean
					// name equals null, and the lookup below ends in CIM_ERR_NOT_FOUND.
					nameKey = (String)cp.getValue().getValue();
					PrintMessage.printMessage("Name" + nameKey);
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

		// Beans are re-read from the native layer on every call and scanned in order. When names
		// are duplicated, the first match wins.
		Vector beans = HPMSA_NativeAPI.getControllerConfigurationServiceBeans();

		HPMSA_GenericServiceBean bean = null;
		for (int i=0; i<beans.size(); i++)
		{
			HPMSA_GenericServiceBean currentBean =
				(HPMSA_GenericServiceBean)beans.elementAt(i);
			if (currentBean.getName().equals(nameKey))
			{
				bean = currentBean;
				break;				
			}
		}

		if (bean == null)
		{
            throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		// ElementName is filled here but is not one of the path keys, so it comes only from the
		// current bean.
		ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
		ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
		ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(NAME, new CIMValue(bean.getName()));

        return ci;
    }



    /**
     * Names are compared ignoring case. An unrecognised name returns METHOD_NOT_SUPPORTED as a
     * value instead of throwing, so callers must check the result.
     */
    public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, 
		Vector inArgs, Vector outArgs) throws CIMException
	{
		if (methodName.equalsIgnoreCase("CreateProtocolControllerWithPorts"))
		{
			// CreateProtocolControllerWithPorts
			return createProtocolControllerWithPorts(op, inArgs, outArgs);
		}
		if (methodName.equalsIgnoreCase("DeleteProtocolController"))
		{
			// DeleteProtocolController
			return deleteProtocolController(op, inArgs, outArgs);
		}
		if (methodName.equalsIgnoreCase("AttachDevice"))
		{
			// AttachDevice
			return attachDevice(op, inArgs, outArgs);
		}
		if (methodName.equalsIgnoreCase("DetachDevice"))
		{
			// DetachDevice
			return detachDevice(op, inArgs, outArgs);
		}
		if (methodName.equalsIgnoreCase("ExposePaths"))
		{
			// ExposePaths
			return exposePaths(op, inArgs, outArgs);
		}
     	return METHOD_NOT_SUPPORTED;        
     
	}


	/**
	 * Parses inArgs, finds the active array controller for the target system, then records a SCSI
	 * protocol controller and its authorized privilege in the repository. The new controller path
	 * is returned in outArgs under "ProtocolController".
	 */
	private synchronized CIMValue createProtocolControllerWithPorts (
																			   CIMObjectPath op,
																			   Vector inArgs,
																			   Vector outArgs)throws CIMException{
        CIMProperty cp = null;

        String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString();
		PrintMessage.printMessage("createProtocolControllerWithPortsmod"+ systemNameKey);
        // Default ElementName, used when inArgs has no ElementName entry.
        String elementName = new String("SCSI Protocol Controller");
        int    protocol = -1;
        Vector ports = null; //vector of portWWNs
        String instanceID = null;
        String deviceID = null; //same as portWWN
        String controllerName = null;
        // Wrong value types in inArgs, such as a non-UnsignedInt16 Protocol, are caught below.
        // IllegalArgumentException maps to CIM_MP_RETURN_INVALID_PARAM and any other exception
        // maps to CIM_MP_RETURN_FAILED.
        try {
            for ( int i = 0; i < inArgs.size(); i++) {
       			cp = (CIMProperty)inArgs.elementAt(i);
       			if ( cp != null) {
       			        String propName = cp.getName();
       			        if (propName.equalsIgnoreCase("Protocol")) {
       			                protocol = ((UnsignedInt16)cp.getValue().getValue()).intValue();
       			        } else if (propName.equalsIgnoreCase("ElementName")) {
       			                elementName = (String)cp.getValue().getValue();
       			        } else if (propName.equalsIgnoreCase("Ports")) {
       			                ports = (Vector)cp.getValue().getValue();
       			        } else if (propName.equalsIgnoreCase("Identity")) {
       			                CIMObjectPath identity = (CIMObjectPath)cp.getValue().getValue();
       			                instanceID =  HPMSA_Common.getValueFromCIMObjectPath(identity, "InstanceID").toString();
       			                // Takes everything after the first colon of the Identity
       			                // InstanceID. "SYS1:2100ABC" gives "2100ABC", and an ID with no
       			                // colon gives indexOf -1, so substring(0) keeps the whole string.
       			                deviceID = instanceID.substring(instanceID.indexOf(":")+1);
       			        }
                }
       	 	}
		} catch (IllegalArgumentException iae){
    	        iae.printStackTrace();
    	        return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
    	} catch (Exception ex) {
			ex.printStackTrace();
    	        return HPMSA_Common.CIM_MP_RETURN_FAILED;
    	}


        // get the active controller and store its name in controllerName
        CIMObjectPath cop=new CIMObjectPath("HPMSA_ArrayController",op.getNameSpace());
        // Walks every HPMSA_ArrayController and keeps only those whose HostArraySystem equals this
        // system name, ignoring case. Among those, one whose ElementName starts with "Active"
        // supplies controllerName. The loop has no break, so if several match, the last one
        // enumerated wins.
        Enumeration eArrayControllers = cimomHandle.enumInstances(cop,true);

        while(eArrayControllers.hasMoreElements())
        {
            CIMObjectPath copi = (CIMObjectPath)eArrayControllers.nextElement();
            String str =  cimomHandle.getProperty(copi, "HostArraySystem").getValue().toString();
            if(str.equalsIgnoreCase(systemNameKey) )
            // find the correct host array
            {
                // found the Active controller
                if(cimomHandle.getProperty(copi, "ElementName").getValue().toString().startsWith("Active") )
                {
                        controllerName = cimomHandle.getProperty(copi, "Name").getValue().toString();
                 }
             }
          }
       // A missing active controller is reported by throwing, not by a return code, and nothing
       // has been created at this point.
       if (controllerName == null)
       {
              throw new CIMException("CIM_ERR_NOT_FOUND");
        }


			//build SCSIProtocolController cop
			CIMObjectPath pcop = new CIMObjectPath("HPMSA_SCSIProtocolController", op.getNameSpace());
  			// The request host is used only for the getClass lookup. It is replaced by the fixed
  			// marker host before the internal create, as in every internal-provider call in this
  			// class.
  			pcop.setHost(op.getHost());
			pcop.addKey("SystemCreationClassName", new CIMValue("HPMSA_ArraySystem"));
			pcop.addKey("SystemName", new CIMValue(systemNameKey));
			pcop.addKey("CreationClassName", new CIMValue("HPMSA_SCSIProtocolController"));
			pcop.addKey("DeviceID", new CIMValue(deviceID));

			//Create a new SCSIProtocolController
			CIMClass hwcimClass = cimomHandle.getClass(pcop, false);
			CIMInstance ci = hwcimClass.newInstance();

			instanceID = systemNameKey+":"+deviceID;
			ci.setProperty("DeviceID", new CIMValue(deviceID));

			Vector vOpStatus = new Vector();
 			// A new controller starts with a single OK OperationalStatus and MaxUnitsControlled of
 			// 32. HostSystem holds the active controller's Name found above.
 			UnsignedInt16 uint16 = new UnsignedInt16(HPMSA_Common.CIM_OS_OK);
  			vOpStatus.addElement(uint16);
			ci.setProperty("OperationalStatus", new CIMValue(vOpStatus));
			ci.setProperty("MaxUnitsControlled", new CIMValue(new UnsignedInt16(32)));
			ci.setProperty("HostSystem", new CIMValue(controllerName));
			ci.setProperty("SystemCreationClassName", new CIMValue("HPMSA_ArraySystem"));
			ci.setProperty("SystemName", new CIMValue(systemNameKey));
			ci.setProperty("CreationClassName", new CIMValue("HPMSA_SCSIProtocolController"));
		   ci.setProperty("ElementName", new CIMValue(elementName));

			pcop.setHost("$$Not$$Set$$");
			// Operation 1 creates the instance, or overwrites it if the create throws, so calling
			// this again for the same DeviceID replaces the earlier controller instance.
			CimomInternalProviderOperation(1, pcop, ci);

			//create AuthorizedPrivilege
			CIMObjectPath apcop=new CIMObjectPath("HPMSA_AuthorizedPrivilege", op.getNameSpace());
			apcop.setHost(op.getHost());
			// For system "SYS1" and device "2100ABC", the ID is "SYS1:2100ABC".
			// deleteProtocolController rebuilds exactly this form to remove the privilege, so both
			// places must change together.
			String apID = systemNameKey + ":" + deviceID;
			apcop.addKey("InstanceID", new CIMValue(apID));
			CIMClass apcimClass = cimomHandle.getClass(apcop, false);
			CIMInstance apci = apcimClass.newInstance();
			apci.setProperty("InstanceID", new CIMValue(apID));
			apci.setProperty("PrivilegeGranted", new CIMValue(new Boolean(true)));
			Vector vActivities = new Vector(2);
			vActivities.addElement(new UnsignedInt16(5));
			vActivities.addElement(new UnsignedInt16(6));
			apci.setProperty("Activities", new CIMValue(vActivities));
			apci.setProperty("ElementName", new CIMValue("Privilege for HBA: "+ deviceID));
			// A failure to store the privilege is only printed. The method still reports success,
			// with the controller instance already stored.
			try{
				apcop.setHost("$$Not$$Set$$");
				CimomInternalProviderOperation(1,apcop, apci);
			} catch (CIMException ce)
			{
				ce.printStackTrace();
			}
   	        // The returned path carries the marker host set above, not the caller's host.
   	        HPMSA_Common.addCIMProperty(outArgs, "ProtocolController", pcop);
   	        return METHOD_SUCCESS;


	}

	/**
	 * Reads the protocolController path argument and uses its DeviceID key as the port WWN for the
	 * native delete. Repository instances are removed only when the native call returns 0.
	 */
	private synchronized CIMValue deleteProtocolController (
																			   CIMObjectPath op,
																			   Vector inArgs,
																			   Vector outArgs)throws CIMException{

		  CIMProperty cp = null;

       	 String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString();


       	 boolean deleteUnits = false;
       	 CIMObjectPath protocolControllercop = null;
		 CIMObjectPath authorizedPrivilege = null;
	  	 String portWWN = null; //DeviceID
	   	try {
       		for ( int i = 0; i < inArgs.size(); i++)
       		{
       			cp = (CIMProperty)inArgs.elementAt(i);
       			if ( cp != null)
       			{
       			        String propName = cp.getName();
       			        if (propName.equalsIgnoreCase("protocolController")) {
       			                protocolControllercop  = (CIMObjectPath)cp.getValue().getValue();
                            portWWN = HPMSA_Common.getValueFromCIMObjectPath(protocolControllercop, "DeviceID").toString();
       			        }
       			}
       		}

		} catch (IllegalArgumentException iae){
        	        iae.printStackTrace();
        	        return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
        } catch (Exception ex) {
			ex.printStackTrace();
        	return HPMSA_Common.CIM_MP_RETURN_FAILED;
        }


       	// Native result mapping: 0 success, 4 CIM_MP_RETURN_FAILED, 3 CIM_MP_BUSY, and any other
       	// value CIM_MP_RETURN_INVALID_PARAM.
       	int res= HPMSA_NativeAPI.deleteProtocolController(systemNameKey, portWWN);


   	if ( res == 0) {
			try {
			// The caller's path is modified in place: its host becomes the marker and its
			// namespace becomes the request's namespace before deletion.
			protocolControllercop.setHost("$$Not$$Set$$");
			protocolControllercop.setNameSpace(op.getNameSpace());
			CimomInternalProviderOperation(2, protocolControllercop,null);
			CIMObjectPath acop = new CIMObjectPath("HPMSA_AuthorizedPrivilege",op.getNameSpace());
			acop.addKey("InstanceID", new CIMValue(systemNameKey +":"+ portWWN));
			acop.setHost("$$Not$$Set$$");
			// Both deletes share one try, so if the controller delete throws, the privilege delete
			// is skipped. Either way, the error is printed and success is still returned, because
			// the native side has already removed the controller.
			CimomInternalProviderOperation(2, acop, null);
			} catch (CIMException ce)
			{
				ce.printStackTrace();
			}
           	return METHOD_SUCCESS;
           	}
        else if ( res == 4 )
        	return HPMSA_Common.CIM_MP_RETURN_FAILED;
        else if ( res == 3 )
            return CIM_MP_BUSY;
        else
            return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;

      }


	/**
	 * Both the controller and the device are identified by the DeviceID key read straight from
	 * their paths, without fetching the instances. This differs from detachDevice. Cast failures
	 * here are not caught and leave the method as runtime exceptions.
	 */
	private synchronized CIMValue attachDevice (
																			   CIMObjectPath op,
																			   Vector inArgs,
																			   Vector outArgs)throws CIMException{
        CIMProperty cp = null;

        String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString();

       	String entry =	null;
        String device = null;

	       for ( int i = 0; i < inArgs.size(); i++) {
	               cp = (CIMProperty)inArgs.elementAt(i);
	               if ( cp != null) {
	                       String propName = cp.getName();
	                       if (propName.equalsIgnoreCase("ProtocolController")) {
	                               CIMObjectPath tempop = (CIMObjectPath)cp.getValue().getValue();
	                               entry =  HPMSA_Common.getValueFromCIMObjectPath(tempop, "DeviceID").toString();
	                       } else if (propName.equalsIgnoreCase("Device")) {
	                               CIMObjectPath tempop = (CIMObjectPath)cp.getValue().getValue();
									device = HPMSA_Common.getValueFromCIMObjectPath(tempop, "DeviceID").toString();
	                     }
	             }
	      }
		Vector out = new Vector();
		// On success, the native call puts the assigned device number into out as a decimal string
		// at index 0.
		int res =  HPMSA_NativeAPI.attachDevice(systemNameKey, entry, device, out);

            if ( res == 0) {
			String driveNumber = (String)out.elementAt(0);

			// The string must parse as a decimal long, otherwise NumberFormatException escapes the
			// method. For example, "9" becomes 10 and is reported as "A", and "15" becomes 16 and
			// is reported as "10".
			Long dn = new Long(driveNumber);
						
			long ldn = dn.longValue();

			// the returned device number is one-based and reported in upper-case hex
			ldn+=1;

			dn = new Long(ldn);
			Long l = new Long(ldn);
			driveNumber = Long.toHexString(dn.longValue());
			driveNumber = driveNumber.toUpperCase();
	        HPMSA_Common.addCIMProperty(outArgs, "DeviceNumber", driveNumber);	    	
    	    	return METHOD_SUCCESS;
			}
        else if ( res == 4 )
        	return HPMSA_Common.CIM_MP_RETURN_FAILED;
        else if ( res == 3 )
            return CIM_MP_BUSY;
        else if ( res == 2 )
            return CIM_MP_INVALID_LOGICALDEVICE_INSTANCE;
        else
            return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
	}

	/**
	 * Unlike attachDevice, the identifiers are read from the referenced instances through the
	 * CIMOM. The controller gives its DeviceID property and the device gives its Name property, so
	 * both instances must exist in the request's namespace.
	 */
	private synchronized CIMValue detachDevice (
																			   CIMObjectPath op,
																			   Vector inArgs,
																			   Vector outArgs)throws CIMException{

       	CIMProperty cp = null;

       	String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString();

       	String entry = null;
       	String device = null;

       	for ( int i = 0; i < inArgs.size(); i++)
       	{
       		cp = (CIMProperty)inArgs.elementAt(i);
       		if ( cp != null)
       		{
       			String propName = cp.getName();
       			if (propName.equalsIgnoreCase("ProtocolController"))
       			{
					CIMObjectPath tempop = (CIMObjectPath)cp.getValue().getValue();
					// The caller's paths are rewritten in place to the request namespace and the
					// marker host before the property reads.
					tempop.setNameSpace(op.getNameSpace());
					tempop.setHost("$$Not$$Set$$");
					entry = cimomHandle.getProperty(tempop, "DeviceID").getValue().toString();
       			} else if (propName.equalsIgnoreCase("Device"))
       			{
					CIMObjectPath tempop = (CIMObjectPath)cp.getValue().getValue();
            		tempop.setNameSpace(op.getNameSpace());
            		tempop.setHost("$$Not$$Set$$");
            		device = cimomHandle.getProperty(tempop, "Name").getValue().toString();
				}
       		}
       	}
       	// This is the only handler that maps native result 1, to
       	// CIM_MP_HW_REQUIRES_NULL_DEVICENUMBER. Results 2, 3 and 4 map the same way as in
       	// attachDevice.
       	int res =  HPMSA_NativeAPI.detachDevice(systemNameKey, entry, device);

		if (res == 0) {
           	return METHOD_SUCCESS;
      	}
         else if ( res == 4 )
        	return HPMSA_Common.CIM_MP_RETURN_FAILED;
         else if ( res == 3 )
            return CIM_MP_BUSY;
        else if ( res == 2 )
            return CIM_MP_INVALID_LOGICALDEVICE_INSTANCE;
        else if ( res == 1 )
            return CIM_MP_HW_REQUIRES_NULL_DEVICENUMBER;
        else
            return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
	}


	/**
	 * Grants one initiator access to one logical unit through the native ACL call, using only the
	 * first entry of each array argument.
	 */
	private synchronized CIMValue exposePaths (
																			   CIMObjectPath op,
																			   Vector inArgs,
																			   Vector outArgs)throws CIMException{
      CIMProperty cp = null;

        System.out.println("\nIn vector"+inArgs);

        String systemNameKey = HPMSA_Common.getValueFromCIMObjectPath(op, "SystemName").toString();
		PrintMessage.printMessage("exposePaths:"+systemNameKey);

        // Both vectors start empty, so a missing LUNames or InitiatorPortIDs argument falls
        // through to the empty check and returns CIM_MP_RETURN_INVALID_PARAM.
        Vector LUNames = new Vector();
        Vector initiatorPortIDs = new Vector(); //Vector of hardware Id
        try {
                for ( int i = 0; i < inArgs.size(); i++) {
                        cp = (CIMProperty)inArgs.elementAt(i);
                        if ( cp != null) {
                                String propName = cp.getName();
                                if (propName.equalsIgnoreCase("LUNames")) {
                                        LUNames =  (Vector)cp.getValue().getValue();
                                        System.out.println("\nIn lunames"+LUNames);
                                } else if (propName.equalsIgnoreCase("InitiatorPortIDs")) {
                                        initiatorPortIDs = (Vector)cp.getValue().getValue();
                                        System.out.println("\nIn inits"+initiatorPortIDs);
                                }
                        }
                }
        } catch (IllegalArgumentException iae){
                iae.printStackTrace();
                return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
        } catch (Exception ex) {
			ex.printStackTrace();
                return HPMSA_Common.CIM_MP_RETURN_FAILED;
        }
        if (LUNames.isEmpty() || initiatorPortIDs.isEmpty())
                return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
        // Extra LU names or initiator IDs beyond index 0 are ignored. With two LUNames, only the
        // first is added to the ACL.
        String LUName = (String)LUNames.elementAt(0);
        String storageHardwareID = (String)initiatorPortIDs.elementAt(0);
		Vector out = new Vector();
        // The out vector filled by the native call is not read afterwards. Only the integer result
        // decides the return value.
        int res =  HPMSA_NativeAPI.addToACL(systemNameKey, LUName, storageHardwareID, out);
            if ( res == 0) {
        	return METHOD_SUCCESS;
        	}
        else if ( res == 4 )
        	return HPMSA_Common.CIM_MP_RETURN_FAILED;
        else if ( res == 3 )
            return CIM_MP_BUSY;
        else if ( res == 2 )
            return CIM_MP_INVALID_LOGICALDEVICE_INSTANCE;
        else
            return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
	}

	 //Method for adding or deleting an instance from within the provider
	 //(operation 1 creates the instance, updating it if that fails; operation 2 deletes it)
    private synchronized CIMValue CimomInternalProviderOperation(int operation,
                                                                 CIMObjectPath cop,
                                                                 CIMInstance instance)
    throws CIMException
    {
        // Operation codes other than 1 and 2 do nothing and still return METHOD_SUCCESS.
        if( operation == 1)
        {
            // create the instance internally
            try {
    	           internalInstanceProvider.createInstance(cop, instance);
			} catch (Exception ex) {
				// If this overwrite also fails, its CIMException propagates to the caller.
				internalInstanceProvider.setInstance(cop, instance);
			}	
        }
        else if ( operation == 2)
        {
            internalInstanceProvider.deleteInstance(cop);
        }
        // The return value is constant, so failures surface only as exceptions. The callers in
        // this class ignore the returned value.
        return METHOD_SUCCESS;
    }
}
