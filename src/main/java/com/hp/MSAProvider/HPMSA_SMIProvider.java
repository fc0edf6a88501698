package com.hp.MSAProvider;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
 * Instance provider for HPMSA_SMI. Each instance mirrors one HPMSA_FirmwareBean from
 * HPMSA_NativeAPI.getSMIBeans() and is keyed by InstanceID alone. No methods are offered.
 */
public class HPMSA_SMIProvider extends HPMSA_InstanceProvider implements
		InstanceProvider, MethodProvider {

	private static final String PROVIDER_CLASS = new String("HPMSA_SMI");

	private static final String INSTANCEID = new String("InstanceID");

	private static final String VERSIONSTRING = new String("VersionString");

	private static final String MANUFACTURER = new String("Manufacturer");

	private static final String ELEMENTNAME = new String("ElementName");

	private static final String MAJORVERSION = new String("MajorVersion");

	private static final String MINORVERSION = new String("MinorVersion");

	private static final String REVISIONNUMBER = new String("RevisionNumber");

	//////////////////////////////////////////////////////////////////////////
	public void initialize(CIMOMHandle cimom) throws CIMException {
		// Every later request uses the cached handle and class definition, so initialize must run
		// before any of them.
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath cop = new CIMObjectPath(PROVIDER_CLASS,
				HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(cop, false);
	} // initialize /////////////////////////////////////////////////////////////

	/**
	 * Enumerates the names of the HPMSA_SMI objects, one for each SMI bean
	 * returned by the native API.
	 * 
	 * @param op
	 * @param cc
	 * @return An array of CIMObjectPaths, one per SMI bean.
	 */@Override
	public synchronized CIMObjectPath[] enumerateInstanceNames(
			CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS
				+ ": We have now entered enumerateInstanceNames.");

		Vector beans = HPMSA_NativeAPI.getSMIBeans();

		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

		for (int i = 0; i < beans.size(); i++) {
			HPMSA_FirmwareBean bean = (HPMSA_FirmwareBean) beans.elementAt(i);

			// The class name comes from the cached definition and the namespace from the request
			// path.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op
					.getNameSpace());
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceID()));
			retArr[i] = cop;
		} // for

		return retArr;
	} // enumerateInstanceNames ////////////////////////////////////////////////////

	/**
	 * Services the "getInstance" method.
	 * 
	 * @param op
	 * @param cc
	 * @param localOnly
	 * @return An instance of the desired object.
	 * @throws CIMException
	 */@Override
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly) throws CIMException {
		// Only a path with exactly one key is accepted. Any other count, or a null path, gives
		// INVALID_PARAMETER.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 1)
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");

		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}

	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
			throws CIMException {

		CIMProperty cp = null;
		String instanceIdKey = null;

		// Create a new CIMInstance to set the values into.
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());

		// Keys other than InstanceID are ignored. A key with a null or non-String value becomes
		// INVALID_PARAMETER. Without an InstanceID key the id stays null, no bean matches, and
		// NOT_FOUND follows.
		Iterator iter = op.getKeys().iterator();

		while (iter.hasNext()) {
			try {
				// Retrieve the next key.
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();

				PrintMessage.printMessage("propname" + propName);
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					instanceIdKey = (String) cp.getValue().getValue();
					PrintMessage.printMessage("Key" + instanceIdKey);
				}
			} catch (NullPointerException npe) {
				// Catch null pointers... and when we do, throw an exception.
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				// Catch bad key... and when we do, throw an exception.
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		// Now we know what InstanceID to return, set the fields accordingly.
		Vector beans = HPMSA_NativeAPI.getSMIBeans();
		HPMSA_FirmwareBean bean = null;
		// The bean list is read again on every request. The key name was matched ignoring case,
		// but the value must match exactly. The first matching bean wins.
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_FirmwareBean currentBean = (HPMSA_FirmwareBean) beans
					.elementAt(i);
			if (currentBean.getInstanceID().equals(instanceIdKey)) {
				bean = currentBean;
				break;
			}
		}

		if (bean == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}

		// InstanceID is copied from the matched bean, not from the request key.
		ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
		ci.setProperty(VERSIONSTRING, new CIMValue(bean.getVersionString()));
		ci.setProperty(MANUFACTURER, new CIMValue(bean.getManufacturer()));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(MAJORVERSION, new CIMValue(bean.getMajorVersion()));
		ci.setProperty(MINORVERSION, new CIMValue(bean.getMinorVersion()));
		ci.setProperty(REVISIONNUMBER, new CIMValue(bean.getRevisionNumber()));

		return ci;
	}

	/**
	 * Method provider interface.
	 * 
	 * @param op
	 * @param methodName
	 * @param inArgs
	 * @param outArgs
	 * @return never returns normally.
	 * @throws CIMException
	 *             always, with CIM_ERR_NOT_FOUND.
	 */@Override
	public synchronized CIMValue invokeMethod(CIMObjectPath op,
			String methodName, Vector inArgs, Vector outArgs)
			throws CIMException {
		// No methods are provided by this class.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
