/*
 * Serves the HPMSA_FCPort class to a CIM object manager from the Fibre Channel port beans that
 * HPMSA_NativeAPI.getFCPortBeans() returns. initialize must run first, because it stores the
 * handle and the class definition in the inherited cimomHandle and cimClass fields that the other
 * methods read. enumerateInstanceNames turns every bean into an object path carrying four keys.
 * getInstance checks that a path has four keys, then createNewInstance finds the matching bean by
 * DeviceID and copies its fields into a new instance. The bean list is requested again on each
 * call, and no method writes anything back to the beans.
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

public class HPMSA_FCPortProvider extends HPMSA_InstanceProvider implements
		InstanceProvider, MethodProvider {

	/**
	 * Name used both to load the class definition in initialize and as the prefix of the trace
	 * message; the constants below are CIM property names as strings.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_FCPort");
	private static final String PORTTYPE = new String("PortType");
	private static final String SUPPORTEDCOS = new String("SupportedCOS");
	private static final String ACTIVECOS = new String("ActiveCOS");
	private static final String SUPPORTEDFC4TYPES = new String("SupportedFC4Types");
	private static final String ACTIVEFC4TYPES = new String("ActiveFC4Types");
	private static final String SPEED = new String("Speed");
	private static final String OTHERNETWORKPORTTYPE = new String("OtherNetworkPortType");
	private static final String PORTNUMBER = new String("PortNumber");
	private static final String LINKTECHNOLOGY = new String("LinkTechnology");
	private static final String OTHERLINKTECHNOLOGY = new String("OtherLinkTechnology");
	private static final String PERMANENTADDRESS = new String("PermanentAddress");
	private static final String NETWORKADDRESSES = new String("NetworkAddresses");
	private static final String FULLDUPLEX = new String("FullDuplex");
	private static final String AUTOSENSE = new String("AutoSense");
	private static final String SUPPORTEDMAXIMUMTRANSMISSIONUNIT = new String("SupportedMaximumTransmissionUnit");
	private static final String ACTIVEMAXIMUMTRANSMISSIONUNIT = new String("ActiveMaximumTransmissionUnit");
	private static final String MAXSPEED = new String("MaxSpeed");
	private static final String USAGERESTRICTION = new String("UsageRestriction");
	private static final String REQUESTEDSPEED = new String("RequestedSpeed");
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
	private static final String STATUSDESCRIPTIONS = new String("OtherStatusDescriptions");
	private static final String STATUS = new String("Status");
	private static final String CAPTION = new String("Caption");
	private static final String DESCRIPTION = new String("Description");
	private static final String ELEMENTNAME = new String("ElementName");

	public HPMSA_FCPortProvider() {		  
	          // Intentionally empty.
	}

	/**
	 * Must be called before any other method, since enumerateInstanceNames and createNewInstance
	 * read cimClass; the cast requires the handle to be a ProviderCIMOMHandle, otherwise a
	 * ClassCastException escapes.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}
	
	/**
	 * Builds one path per bean in list order, taking the class name from cimClass and the
	 * namespace from the incoming path; an empty bean list yields an empty array. The four keys
	 * added here are the same four that getInstance later insists on.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, 
			  CIMClass cc) throws CIMException {
		
		PrintMessage.printMessage(PROVIDER_CLASS + ": " +
		"We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getFCPortBeans();
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_FCPortBean bean = (HPMSA_FCPortBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),op.getNameSpace());
			cop.addKey(CREATIONCLASSNAME,new 
                    CIMValue(bean.getCreationClassName()));
			cop.addKey(DEVICEID,new 
                    CIMValue(bean.getDeviceID()));
			cop.addKey(SYSTEMCREATIONCLASSNAME,new 
                    CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME,new 
                    CIMValue(bean.getSystemName()));
			retArr[i] = cop;
		}
		
		return retArr;
	}

	/**
	 * Accepts only a path carrying exactly four keys, as produced by enumerateInstanceNames; a
	 * null path, a null key list or any other key count is reported as CIM_ERR_INVALID_PARAMETER
	 * before any lookup. With localOnly set, the result is reduced by localElements.
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly) throws CIMException {
			        
			        if ((op == null) || (op.getKeys() == null) ||
			                (op.getKeys().size() != 4))
			          throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			        
			        CIMInstance ci = createNewInstance(op, cc);
			        if (localOnly)
			          ci = ci.localElements();
			   
			        return ci;

	}
	
	/**
	 * Only the DeviceID key decides which port is returned; the other three keys are checked only
	 * by count in getInstance.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	  throws CIMException {
	// Here is where we create a new CIMInstance object and fill in its 
	// properties.
	
	// First, find the properties in the CIMObjectPath that can be used as keys.
	CIMProperty cp = null;
	String deviceId = null;
	CIMInstance ci = cimClass.newInstance();  
	ci.setNameSpace(op.getNameSpace());

	// Key names are compared ignoring case, so deviceid or DEVICEID also match. A key with a null
	// value, or a value whose payload is not a String, becomes CIM_ERR_INVALID_PARAMETER through
	// the two catch blocks. If several DeviceID keys appear, the last one wins.
	for (Iterator iter = op.getKeys().iterator(); iter.hasNext(); ) {
		try {
			cp = (CIMProperty) iter.next();
			String propName = cp.getName();
			PrintMessage.printMessage("propname" + propName);
			if (propName.equalsIgnoreCase(DEVICEID)) {
				deviceId = (String) cp.getValue().getValue();
			}
		} catch (NullPointerException npe) {
		   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		} catch (ClassCastException cce) {
		   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
	}
	

    Vector beans = HPMSA_NativeAPI.getFCPortBeans();
    HPMSA_FCPortBean bean = null;
    // Linear search with a case-sensitive equals that stops at the first match; if no DeviceID key
    // was supplied, deviceId stays null, nothing matches, and the method ends with
    // CIM_ERR_NOT_FOUND.
    for (int i = 0; i < beans.size(); i++) {
      HPMSA_FCPortBean currentBean = (HPMSA_FCPortBean)beans.elementAt(i);
      if (currentBean.getDeviceID().equals(deviceId)) {
        bean = currentBean;
        break;
      }
    }
    
    if (bean == null) throw new CIMException("CIM_ERR_NOT_FOUND");

    ci.setProperty(DEVICEID, new 
        CIMValue(bean.getDeviceID()));
    ci.setProperty(ELEMENTNAME, new 
            CIMValue(bean.getElementName()));
    ci.setProperty(PORTTYPE, new 
            CIMValue(new UnsignedInt16(bean.getPortType())));
    ci.setProperty(SYSTEMCREATIONCLASSNAME, new 
            CIMValue(bean.getSystemCreationClassName()));
    ci.setProperty(SYSTEMNAME, new 
            CIMValue(bean.getSystemName()));
    ci.setProperty(CREATIONCLASSNAME, new 
            CIMValue(bean.getCreationClassName()));
    // Each status code is wrapped in UnsignedInt16 and gathered into a Vector so it can be
    // published as an array value. For example, {2, 3} (OPERATIONALSTATUS_OK,
    // OPERATIONALSTATUS_DEGRADED) becomes a two-element vector, and an empty array gives an empty
    // vector. The bean must hold a non-null array here.
    int[] OpStatusArr = bean.getOperationalStatus();
    Vector vOpStatus = new Vector(OpStatusArr.length);
    for (int i = 0; i < OpStatusArr.length; i++) {
      int current = OpStatusArr[i];
      UnsignedInt16 uint16 = new UnsignedInt16(current);
      vOpStatus.addElement(uint16);
    }
    ci.setProperty(OPERATIONALSTATUS, new 
            CIMValue(vOpStatus));
    ci.setProperty(USAGERESTRICTION, new 
            CIMValue(new UnsignedInt16(bean.getUsageRestriction())));
    ci.setProperty(PERMANENTADDRESS, new 
            CIMValue(bean.getPermanentAddress()));
    // The long speed reaches UnsignedInt64 as a decimal string, so 8000000000 is passed as
    // "8000000000".
    ci.setProperty(SPEED, new 
            CIMValue(new UnsignedInt64(new Long(bean.getSpeed()).toString())));
    // Addresses are copied one by one into a new Vector, keeping their order; like the status
    // array, this one must be non-null.
    String[] networkAddresses = bean.getNetworkAddresses();
    Vector vnetworkAddresses = new Vector(networkAddresses.length);
    for (int i = 0; i < networkAddresses.length; i++) {
      vnetworkAddresses.addElement(networkAddresses[i]);
    }
    ci.setProperty(NETWORKADDRESSES, new 
            CIMValue(vnetworkAddresses));
    return ci;

	}
	

	/**
	 * No extrinsic methods are offered: every call, whatever the method name or arguments, ends
	 * with CIM_ERR_NOT_FOUND.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,
			  Vector inArgs, Vector outArgs) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_FOUND");
    }	
}
