/*
 * Publishes privilege instances built from beans returned by HPMSA_NativeAPI, keyed by a single
 * InstanceID. initialize must run before any request, because it sets the CIMOM handle and the
 * class definition that enumeration and instance creation read from cimClass.
 * enumerateInstanceNames gives one path per bean. getInstance checks for exactly one key, then
 * createNewInstance finds the bean whose InstanceID matches and fills four properties. The beans
 * are fetched again on every call, and no extrinsic methods are served.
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
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;

public class HPMSA_PrivilegeProvider extends HPMSA_InstanceProvider implements
	InstanceProvider, org.snia.wbem.provider.MethodProvider {

	private static final String PROVIDER_CLASS = new String("HPMSA_Privilege");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String ACTIVITIES = new String("Activities");
	private static final String PRIVILEGEGRANTED = new String(
		"PrivilegeGranted");

	public HPMSA_PrivilegeProvider() {
	}

	public void initialize(org.snia.wbem.client.CIMOMHandle cimom)
		throws CIMException {
		// Assumes the broker passes a ProviderCIMOMHandle; another type fails the cast.
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
			HPMSA_Common.NAMESPACE);
		// The class definition comes from HPMSA_Common.NAMESPACE whatever namespace later requests
		// use.
		cimClass = cimomHandle.getClass(findClass, false);
	}

	public synchronized org.snia.wbem.cim.CIMObjectPath[] enumerateInstanceNames(
		org.snia.wbem.cim.CIMObjectPath op,
		org.snia.wbem.cim.CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS
			+ ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getPrivilegeBeans();
		// One slot per bean, each filled below, so the array has no null entries.
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_PrivilegeBean bean = (HPMSA_PrivilegeBean) beans.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),
				op.getNameSpace());
			// InstanceID is the only key, which is why getInstance insists on exactly one.
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceID()));
			retArr[i] = cop;
		}
		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
		boolean localOnly) throws CIMException {
		// A null path, a null key list, or a key count other than one is rejected before any bean
		// is read.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 1) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}

		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}

	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
		throws CIMException {
		CIMProperty cp = null;
		String instanceIDKey = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				// The key name matches ignoring case; keys with other names are passed over.
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					instanceIDKey = (String) cp.getValue().getValue();
				}
			} catch (NullPointerException npe) {
				// A missing value or a non-String InstanceID becomes CIM_ERR_INVALID_PARAMETER.
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		Vector beans = HPMSA_NativeAPI.getPrivilegeBeans();
		HPMSA_PrivilegeBean bean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_PrivilegeBean currentBean = (HPMSA_PrivilegeBean) beans.elementAt(i);
			// Case-sensitive comparison where the first match wins; without an InstanceID key,
			// instanceIDKey stays null, nothing matches, and CIM_ERR_NOT_FOUND follows.
			if (currentBean.getInstanceID().equals(instanceIDKey)) {
				bean = currentBean;
				break;
			}
		}
		if (bean == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
		ci.setProperty(PRIVILEGEGRANTED,
			new CIMValue(new Boolean(bean.getPrivilegeGranted())));
		int[] activitiesArr = bean.getActivities();
		Vector vActivities = new Vector(activitiesArr.length);
		// Each activity code becomes an UnsignedInt16 in the vector; for example {3, 7} becomes a
		// two-element vector holding 3 and 7, and an empty array gives an empty vector.
		for (int i = 0; i < activitiesArr.length; i++) {
			int current = activitiesArr[i];
			UnsignedInt16 uint16 = new UnsignedInt16(current);
			vActivities.addElement(uint16);
		}
		ci.setProperty(ACTIVITIES, new CIMValue(vActivities));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		return ci;
	}

	public synchronized org.snia.wbem.cim.CIMValue invokeMethod(
		org.snia.wbem.cim.CIMObjectPath op, String methodName,
		java.util.Vector inArgs, java.util.Vector outArgs)
		throws CIMException {
		// No method is supported, so every call ends with CIM_ERR_NOT_FOUND whatever its name or
		// arguments.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
