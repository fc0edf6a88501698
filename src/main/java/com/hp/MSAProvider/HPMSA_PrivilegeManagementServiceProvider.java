/*
 * Publishes privilege management service instances built from beans returned by HPMSA_NativeAPI,
 * and reads the bean list again on every enumeration and lookup. initialize must run first,
 * because it stores the CIMOM handle and fetches the class definition that enumerateInstanceNames
 * and createNewInstance read from cimClass. Enumeration gives one four-key path per bean.
 * getInstance checks the key count, then createNewInstance finds the bean by its Name key and
 * fills five properties. invokeMethod refuses every call.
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
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;

public class HPMSA_PrivilegeManagementServiceProvider
	extends HPMSA_InstanceProvider implements InstanceProvider,
	org.snia.wbem.provider.MethodProvider {

	private static final String PROVIDER_CLASS = new String(
		"HPMSA_PrivilegeManagementService");
	private static final String SYSTEMCREATIONCLASSNAME = new String(
		"SystemCreationClassName");
	private static final String SYSTEMNAME = new String("SystemName");
	private static final String CREATIONCLASSNAME = new String(
		"CreationClassName");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String NAME = new String("Name");

	public HPMSA_PrivilegeManagementServiceProvider() {
	}

	public void initialize(org.snia.wbem.client.CIMOMHandle cimom)
		throws CIMException {
		// The cast expects a ProviderCIMOMHandle; any other handle type raises ClassCastException
		// here.
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
			HPMSA_Common.NAMESPACE);
		// The class is looked up in HPMSA_Common.NAMESPACE, not in the namespace of a later
		// request.
		cimClass = cimomHandle.getClass(findClass, false);
	}

	public synchronized org.snia.wbem.cim.CIMObjectPath[] enumerateInstanceNames(
		org.snia.wbem.cim.CIMObjectPath op,
		org.snia.wbem.cim.CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS
			+ ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getPrivilegeManagementServiceBeans();
		// The array length equals the bean count and every slot is filled, so no nulls are
		// returned.
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_GenericServiceBean bean = (HPMSA_GenericServiceBean) beans.elementAt(i);
			// Paths take the request's namespace, so op must not be null; cc is unused.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),
				op.getNameSpace());
			cop.addKey(SYSTEMCREATIONCLASSNAME,
				new CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			cop.addKey(CREATIONCLASSNAME,
				new CIMValue(bean.getCreationClassName()));
			cop.addKey(NAME, new CIMValue(bean.getName()));
			retArr[i] = cop;
		}
		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
		boolean localOnly) throws CIMException {
		// Exactly four keys are required, matching the four added during enumeration; a path with
		// three or five keys fails with CIM_ERR_INVALID_PARAMETER.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 4) {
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
		String nameKey = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				// Key names match ignoring case, so a key called "name" is accepted; the three
				// other keys are iterated but play no part in the lookup.
				if (propName.equalsIgnoreCase(NAME)) {
					nameKey = (String) cp.getValue().getValue();
					PrintMessage.printMessage("Name" + nameKey);
				}
			} catch (NullPointerException npe) {
				// A key with a null value, or a Name value that is not a String, is reported as an
				// invalid parameter instead of escaping as a runtime exception.
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		Vector beans = HPMSA_NativeAPI.getPrivilegeManagementServiceBeans();
		HPMSA_GenericServiceBean bean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_GenericServiceBean currentBean = (HPMSA_GenericServiceBean) beans.elementAt(i);
			// Values are compared case-sensitively and the first match wins; if no Name key was
			// present, nameKey stays null, no bean equals it, and the call ends with
			// CIM_ERR_NOT_FOUND.
			if (currentBean.getName().equals(nameKey)) {
				bean = currentBean;
				break;
			}
		}
		if (bean == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		ci.setProperty(SYSTEMCREATIONCLASSNAME,
			new CIMValue(bean.getSystemCreationClassName()));
		ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
		ci.setProperty(CREATIONCLASSNAME,
			new CIMValue(bean.getCreationClassName()));
		// ElementName is filled from the bean even though it is not one of the path keys.
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(NAME, new CIMValue(bean.getName()));
		return ci;
	}

	public synchronized org.snia.wbem.cim.CIMValue invokeMethod(
		org.snia.wbem.cim.CIMObjectPath op, String methodName,
		java.util.Vector inArgs, java.util.Vector outArgs)
		throws CIMException {
		// Every method name is refused with CIM_ERR_NOT_FOUND, and inArgs and outArgs are left
		// untouched.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
