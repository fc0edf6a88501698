/*
 * Serves CIM instances of the authorized-privilege-template class straight from template privilege
 * beans returned by the native API. initialize must run first, since enumeration and instance
 * building use the class definition it loads. enumerateInstanceNames makes one path per bean keyed
 * only by InstanceID, and getInstance requires exactly one key before createNewInstance copies the
 * matching bean's ID, granted flag, activity codes and element name into a new instance. Unlike
 * the plain privilege provider, no internal store is consulted, so an unknown ID yields
 * CIM_ERR_NOT_FOUND.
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

/**
 * The provider class
 */
public class HPMSA_AuthorizedPrivilegeTemplateProvider extends HPMSA_InstanceProvider	implements InstanceProvider, MethodProvider  {

	private static final String PROVIDER_CLASS = new String("HPMSA_AuthorizedPrivilegeTemplate");

	private static final String ELEMENTNAME = new String("ElementName");

	private static final String INSTANCEID = new String("InstanceID");

	private static final String ACTIVITIES = new String("Activities");

	private static final String PRIVILEGEGRANTED = new String("PrivilegeGranted");
	

	/**
	 * Only the handle and class are cached; this provider has no internal-store lookup.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle) cimom;

		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		// Every path and instance below depends on this class definition.
		cimClass = cimomHandle.getClass(findClass, false);
	}

	/**
	 * Generates the running array of CIMObjectPaths for enumerateInstanceNames
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS
				+ ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getAuthorizedPrivilegeTemplateBeans();

		// Sized to the bean count, so with no beans an empty array is returned.
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

		for (int i = 0; i < beans.size(); i++) {
			HPMSA_PrivilegeBean bean = (HPMSA_PrivilegeBean) beans
			.elementAt(i);

			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op
					.getNameSpace());
			// InstanceID is the sole key, matching the one-key check in getInstance.
			cop.addKey(INSTANCEID, new CIMValue(bean
					.getInstanceID()));
			
			retArr[i] = cop;
		}

		return retArr;
	}

	/**
	 * Generates a CIMInstance for getInstance
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
	throws CIMException {
		/* we validate the CIMObjectPath passed in since we need it here */
		if (op != null && op.getKeys() != null && op.getKeys().size() == 1) {
			/* everything is ok.... call our helper function createNewInstance */
			CIMInstance ci = createNewInstance(op, cc);
			// Applied after createNewInstance has filled all properties.
			if (localOnly) {
				ci = ci.localElements();
			}
			return ci;
		} else {
			// Raised for a null path, missing keys, or any key count other than one.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
	}

	/**
	 * Creates a new instance based on underlying store.
	 */

	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	throws CIMException {

		CIMProperty cp = null;
		String instanceIDKey = null;
		// Built from the cached class, not from the cc argument.
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());

		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				// Names match case-insensitively; a path whose single key is not InstanceID leaves
				// instanceIDKey null and ends in not found.
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					// Null or non-String values surface as NullPointerException or
					// ClassCastException and are reported as an invalid parameter.
					instanceIDKey = (String) cp.getValue().getValue();
				}

			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		Vector beans = HPMSA_NativeAPI.getAuthorizedPrivilegeTemplateBeans();
		
		//find bean with INSTANCEID == instanceIDKey
		HPMSA_PrivilegeBean bean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_PrivilegeBean currentBean = (HPMSA_PrivilegeBean) beans.elementAt(i);
			// IDs are compared exactly and case-sensitively; the first matching bean wins.
			if (currentBean.getInstanceID().equals(instanceIDKey)) {
				bean = currentBean;
				break;
			}
		}
		if (bean != null) {
			ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
			ci.setProperty(PRIVILEGEGRANTED, new CIMValue(new Boolean(bean.getPrivilegeGranted())));
			int[] activitiesArr = bean.getActivities();
			Vector vActivities = new Vector(activitiesArr.length);
			for (int i =0; i< activitiesArr.length; i++) {
				int current = activitiesArr[i];
				// Each activity code, e.g. 5, becomes its own UnsignedInt16 element.
				UnsignedInt16 uint16 = new UnsignedInt16(current);
				vActivities.addElement(uint16);
			}
			ci.setProperty(ACTIVITIES, new CIMValue(vActivities));
			ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		} else {
			// No bean carries the requested ID.
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		return ci;

	}

	public synchronized CIMValue invokeMethod(CIMObjectPath op,
			String methodName, Vector inArgs, Vector outArgs)
	throws CIMException {
		// No extrinsic methods exist; every call reports not found.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
