/*
 * Serves CIM requests for extra-capacity sets using the set beans from HPMSA_NativeAPI. initialize
 * must run first, because it fills cimomHandle and cimClass. enumerateInstanceNames gives each set
 * a path with the single key InstanceID. getInstance insists on exactly one key and passes the
 * path to createNewInstance. That method finds the bean with that id in a freshly fetched list and
 * copies six of its values into a new instance. invokeMethod rejects every call.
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
 * This class is a provider for HPMSA_ExtraCapacitySet for HP MSA.
 */

public class HPMSA_ExtraCapacitySetProvider
    extends HPMSA_InstanceProvider
    implements InstanceProvider, MethodProvider {

    /**
     * Class name looked up in initialize; also the prefix of the enumeration log message.
     */
    private static final String PROVIDER_CLASS=new String("HPMSA_ExtraCapacitySet");

    private static final String MINNUMBERNEEDED=new String("MinNumberNeeded"); 
    private static final String MAXNUMBERSUPPORTED=new String("MaxNumberSupported"); 
    private static final String ELEMENTNAME=new String("ElementName"); 
	private static final String LOADBALANCEDSET = new String("LoadBalancedSet");
	private static final String REDUNDANCYSTATUS = new String("RedundancyStatus");
	/**
	 * The CIM key is spelled InstanceID, while the bean accessor is getInstanceId; this constant
	 * supplies the spelling the class uses.
	 */
	private static final String INSTANCEID = new String("InstanceID");
	private static final String CAPTION = new String("Caption");
    private static final String DESCRIPTION = new String("Description");

    /**
     * Initializes cimom and this CIM class
     */

    public void initialize(CIMOMHandle cimom) throws CIMException {

	cimomHandle = (ProviderCIMOMHandle) cimom;
	CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,HPMSA_Common.NAMESPACE);
	// The cached class supplies the name for paths and the template for newInstance.
	cimClass = cimomHandle.getClass(findClass, false);	

    }


    /**
     * Enumerates instances for the class HPMSA_ExtraCapacitySet
     * @return CIMObjectPath[] an array of CIMObjectPaths
     */

    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {

	PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

	// Re-read on every call, so the array has exactly one path per current bean.
	Vector beans = HPMSA_NativeAPI.getExtraCapacitySetBeans();

	CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];
	HPMSA_ExtraCapacitySetBean bean=null;

	for(int i=0; i<beans.size(); i++) {
	    bean = (HPMSA_ExtraCapacitySetBean)beans.elementAt(i);
	    CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),op.getNameSpace());
	    // InstanceID is the sole key, which is why getInstance requires a key count of exactly
	    // one.
	    cop.addKey(INSTANCEID,new CIMValue(bean.getInstanceId()));
	    retArr[i] = cop;
	}

	return retArr;
    }


    /**
     * Returns instance of class along with all its attributes
     * @return CIMInstance a CIM instance
     */


	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {

		// Any path with zero keys or more than one key is refused as an invalid parameter.
		if ((op==null ) || (op.getKeys()==null) || (!(op.getKeys().size()==1 )))  {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		
		CIMInstance ci = createNewInstance(op,cc);

		if (localOnly) {
			ci = ci.localElements();
		}

		return ci;

	}


	/**
	 * Looks up the set named by the path's InstanceID key in a fresh bean list and fills a new
	 * instance from it.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)throws CIMException {

		CIMProperty cp = null;
		String instanceIdKey = null; 


		CIMInstance ci = cimClass.newInstance();

		ci.setNameSpace(op.getNameSpace());


		for(Iterator iter = op.getKeys().iterator(); iter.hasNext();) {

			try {

				cp = (CIMProperty)iter.next();
				String propName = cp.getName();

				PrintMessage.printMessage("propname"+ propName);
				// Key names compare ignoring case, so "instanceid" is accepted; a non-String value
				// fails the cast and becomes CIM_ERR_INVALID_PARAMETER.
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					instanceIdKey = (String)cp.getValue().getValue();
				}
			}
			catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
			catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}


		Vector beans = HPMSA_NativeAPI.getExtraCapacitySetBeans();

		HPMSA_ExtraCapacitySetBean bean=null;

		for(int i=0; i<beans.size(); i++) {
			HPMSA_ExtraCapacitySetBean currentBean = (HPMSA_ExtraCapacitySetBean)beans.elementAt(i);
			// The id comparison is case-sensitive. If the path carried no InstanceID key,
			// instanceIdKey stays null and nothing matches, so the call fails with
			// CIM_ERR_NOT_FOUND.
			if (currentBean.getInstanceId().equals(instanceIdKey))  {
				bean = currentBean;
				break;
			}
		}

		if (bean == null)  {
			throw new CIMException("CIM_ERR_NOT_FOUND");		
		}
		else {
			// Counts are sent as CIM uint32, so each int is wrapped in UnsignedInt32.
			ci.setProperty(MINNUMBERNEEDED, new CIMValue(new UnsignedInt32(bean.getMinNumberNeeded())));
			ci.setProperty(MAXNUMBERSUPPORTED, new CIMValue(new UnsignedInt32(bean.getMaxNumberSupported())));  
			ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
			// CIMValue needs an object, so the primitive flag is boxed.
			ci.setProperty(LOADBALANCEDSET, new CIMValue(new Boolean(bean.getLoadBalancedSet())));
			ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceId()));
			// The int redundancy status becomes a CIM uint16 through UnsignedInt16.
			ci.setProperty(REDUNDANCYSTATUS, new CIMValue(new UnsignedInt16(bean.getRedundancyStatus())));
		}
		return ci;
	}


	/**
	 * Method invocation is not supported; always throws CIM_ERR_NOT_FOUND
	 */

	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs) throws CIMException {

		// Every method name gets the same not-found error, whatever the arguments.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}
}
