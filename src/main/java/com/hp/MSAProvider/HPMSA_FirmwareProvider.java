/*
 * Serves the HPMSA_Firmware class from the firmware beans that HPMSA_NativeAPI.getFirmwareBeans()
 * returns, with InstanceID as the single key. initialize stores the handle and class definition
 * that the other methods need, and enumerateInstanceNames lists one path per bean. getInstance
 * validates the path before createNewInstance looks up the bean and copies four of its fields into
 * the instance. The bean list is requested again on each call.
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

public class HPMSA_FirmwareProvider extends HPMSA_InstanceProvider implements
		InstanceProvider, MethodProvider {

	private static final String PROVIDER_CLASS = new String("HPMSA_Firmware");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String VERSIONSTRING = new String("VersionString");
	private static final String MANUFACTURER = new String("Manufacturer");
	private static final String CLASSIFICATIONS = new String("Classifications");


	public HPMSA_FirmwareProvider() {		  
	          // Intentionally empty.
	}

	/**
	 * Must run before the other methods, which read the inherited cimClass set here.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}
	
	/**
	 * Each path carries only the InstanceID key, in bean order; an empty bean list gives an empty
	 * array.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, 
			  CIMClass cc) throws CIMException {
		
		PrintMessage.printMessage(PROVIDER_CLASS + ": " +
		"We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getFirmwareBeans();
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_FirmwareBean bean = (HPMSA_FirmwareBean)beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),op.getNameSpace());
			cop.addKey(INSTANCEID,new 
                    CIMValue(bean.getInstanceID()));
			retArr[i] = cop;
		}
		
		return retArr;
	}

	/**
	 * Requires exactly one key, matching what enumerateInstanceNames produces; anything else,
	 * including a null path or a null key list, is rejected as CIM_ERR_INVALID_PARAMETER.
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly) throws CIMException {
			        
			        if ((op == null) || (op.getKeys() == null) ||
			                (op.getKeys().size() != 1))
			          throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			        
			        CIMInstance ci = createNewInstance(op, cc);
			        if (localOnly)
			          ci = ci.localElements();
			   
			        return ci;

	}
	
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	  throws CIMException {
	// Here is where we create a new CIMInstance object and fill in its 
	// properties.
	
	// First, find the properties in the CIMObjectPath that can be used as keys.
	CIMProperty cp = null;
	String instanceIdKey = null;
	CIMInstance ci = cimClass.newInstance();  
	ci.setNameSpace(op.getNameSpace());

	// Matches the key name ignoring case but does not require the single key to be InstanceID. If
	// it has another name, instanceIdKey stays null and the search below ends in
	// CIM_ERR_NOT_FOUND. A null value or a non-String value is turned into
	// CIM_ERR_INVALID_PARAMETER.
	for (Iterator iter = op.getKeys().iterator(); iter.hasNext(); ) {
		try {
			cp = (CIMProperty) iter.next();
			String propName = cp.getName();
			PrintMessage.printMessage("propname" + propName);
			if (propName.equalsIgnoreCase(INSTANCEID)) {
				instanceIdKey = (String) cp.getValue().getValue();
				PrintMessage.printMessage("Key" + instanceIdKey);
			}
		} catch (NullPointerException npe) {
		   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		} catch (ClassCastException cce) {
		   throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
	}
	

    Vector beans = HPMSA_NativeAPI.getFirmwareBeans();
    HPMSA_FirmwareBean bean = null;
    // Case-sensitive exact match on the instance ID; the first matching bean wins.
    for (int i = 0; i < beans.size(); i++) {
      HPMSA_FirmwareBean currentBean = (HPMSA_FirmwareBean)beans.elementAt(i);
      if (currentBean.getInstanceID().equals(instanceIdKey)) {
        bean = currentBean;
        break;
      }
    }
    
    if (bean == null) throw new CIMException("CIM_ERR_NOT_FOUND");
    
    ci.setProperty(INSTANCEID, new 
            CIMValue(bean.getInstanceID()));
    ci.setProperty(VERSIONSTRING, new 
            CIMValue(bean.getVersionString()));
    ci.setProperty(MANUFACTURER, new 
            CIMValue(bean.getManufacturer()));
    // Each code becomes an UnsignedInt16 in a Vector; for example {1, 10} becomes a two-element
    // list. The bean's array must be non-null here.
    int[] classifications = bean.getClassifications();
    Vector vClassifications = new Vector(classifications.length);
    for (int i = 0; i < classifications.length; i++) {
      int current = classifications[i];
      UnsignedInt16 uint16 = new UnsignedInt16(current);
      vClassifications.addElement(uint16);
    }
    ci.setProperty(CLASSIFICATIONS, new 
            CIMValue(vClassifications));
    return ci;

	}
	

	/**
	 * Offers no methods: every invocation ends with CIM_ERR_NOT_FOUND.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,
			  Vector inArgs, Vector outArgs) throws CIMException {
		throw new CIMException("CIM_ERR_NOT_FOUND");
    }	
}
