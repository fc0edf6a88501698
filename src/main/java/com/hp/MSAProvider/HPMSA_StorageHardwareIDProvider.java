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

/**
 * HardwareIDs come from two sources. One is the controller's beans, the other is instances stored
 * in the internal provider by the management service's CreateStorageHardwareID.
 */
public class HPMSA_StorageHardwareIDProvider extends HPMSA_InstanceProvider
implements InstanceProvider, MethodProvider 
{
	private static final String PROVIDER_CLASS = 
		new String("HPMSA_StorageHardwareID");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String STORAGEID = new String("StorageID");
	private static final String IDTYPE = new String("IDType");
	private static final String HOSTMODE = new String("HostMode");
		
    private ProviderCIMOMHandle pcimomHandle;
    private InstanceProvider internalInstanceProvider;

    public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle) cimom;

        pcimomHandle = (ProviderCIMOMHandle) cimom;
		internalInstanceProvider = pcimomHandle.getInternalProvider();
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
				HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);		

	}

	/**
	 * Controller IDs are listed first. Stored paths follow only when no equal path is already
	 * present, so an ID known to both appears once.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
			CIMClass cc)
	throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS
			+ ": We have now entered enumerateInstanceNames.");
		
		/**
		 * Get the instances created by the internal instance provider (if one)
		 */
		Vector internalcop = internalInstanceProvider.enumInstances(op,
				false, cc);
		
		Vector beans = HPMSA_NativeAPI.getStorageHardwareIDBeans();		
		Vector retop = new Vector();
		
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_StorageHardwareIDBean bean =
				(HPMSA_StorageHardwareIDBean) beans.elementAt(i);
			CIMObjectPath cop = 
				new CIMObjectPath(cimClass.getName(), op.getNameSpace());				
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceID()));

			retop.add(cop);
		}

		/**
		 * OK now we have a vector of provided bean's namely stored in retop
		 * and we have a vector of harwareID's that the internal instance
		 * provider has created.
		 * Some of these might point to one of the beans so to avoid duplicates
		 * check individually and add any new instances to our master
		 * return vector
		 */

		for (int i = 0; i < internalcop.size(); i++) {
			CIMObjectPath matchcop = (CIMObjectPath) internalcop.elementAt(i);
			if (!retop.contains(matchcop)) {
				retop.add(matchcop);
			}
		}

		CIMObjectPath[] retArr = new CIMObjectPath[retop.size()];

		retArr = (CIMObjectPath[]) retop.toArray(retArr);

		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly)
	throws CIMException
	{
		// The only key is InstanceID, so exactly one key is required.
		if (op == null || op.getKeys() == null || (op.getKeys().size() != 1))
		{
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		} else {
			CIMInstance ci = createNewInstance(op, cc);
			if (localOnly) {
				ci = ci.localElements();
			}

			return ci;
		}
	}
	
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		CIMProperty cp = null;
		String instanceIDKey = null; // key

		CIMInstance ci = cimClass.newInstance(); // create a new instance

		ci.setNameSpace(op.getNameSpace());

		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext())
		{
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				// The idea below is to check if everything is right; if not
				// another exception will be thrown inside the try clause
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					// Without an InstanceID key, instanceIDKey stays null, no bean matches, and
					// the lookup falls through to the internal provider with the original path.
					instanceIDKey = (String) cp.getValue().getValue();
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		Vector beans =
			HPMSA_NativeAPI.getStorageHardwareIDBeans();
		HPMSA_StorageHardwareIDBean bean = null;
		
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_StorageHardwareIDBean currentBean =
				(HPMSA_StorageHardwareIDBean) beans.elementAt(i);
			if (currentBean.getInstanceID().equals(instanceIDKey)) {
				bean = currentBean;
				break;
			}
		}

		// Controller data takes precedence over a stored copy with the same InstanceID.
		if (bean != null) {
		    ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
		    ci.setProperty(STORAGEID, new CIMValue(bean.getStorageID()));
		    ci.setProperty(IDTYPE, new CIMValue(new UnsignedInt16(bean.getIDType())));	
		    ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		    ci.setProperty(HOSTMODE, new CIMValue(bean.getHostMode()));
		} else {
			/*
			 * Try and get them from the internal instance provider.
			 * If it doesn't have this instance it will toss an exception.
			 * N.B. do not require local elements.
			 */
			ci = internalInstanceProvider.getInstance(op, cc,
					false);
		}
		
		return ci;
	}

	public synchronized CIMValue invokeMethod(CIMObjectPath op,
			String methodName, Vector inArgs, Vector outArgs)
		throws CIMException
	{
		// No methods are offered on this class; every call gets CIM_ERR_NOT_FOUND.
		throw new CIMException("CIM_ERR_NOT_FOUND");
    }
}
