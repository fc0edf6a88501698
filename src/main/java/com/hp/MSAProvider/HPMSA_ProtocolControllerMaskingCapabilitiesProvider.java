/*
 * Serves CIM instances of the protocol-controller masking capabilities class, built from bean
 * objects that HPMSA_NativeAPI returns. initialize must run first: it stores the CIMOM handle and
 * caches the class definition from HPMSA_Common.NAMESPACE in the inherited cimClass field, which
 * names enumerated paths and creates instances. enumerateInstanceNames turns each bean into an
 * object path keyed only by InstanceID. getInstance checks such a path and passes it to
 * createNewInstance, which finds the bean with that InstanceID and copies its values into CIM
 * properties. The bean list is requested again on every call, and this class keeps no copy between
 * requests.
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

public class HPMSA_ProtocolControllerMaskingCapabilitiesProvider
	extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider {

	/**
	 * CIM class name used to look up the definition in initialize and as the prefix of the
	 * enumeration log message.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_ProtocolControllerMaskingCapabilities");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String CAPTION = new String("Caption");
	private static final String DESCRIPTION = new String("Description");
	private static final String VALIDHARDWAREIDTYPES = new String("ValidHardwareIdTypes");
	private static final String ACCESSCONTROLBYPORTS = new String("AccessControlByPorts");
	private static final String PORTSPERVIEW = new String("PortsPerView");
	private static final String CLIENTSELECTABLEDEVICENUMBERS = new String("ClientSelectableDeviceNumbers");
	private static final String ATTACHDEVICESUPPORTED = new String("AttachDeviceSupported");
	private static final String ONEHARDWAREIDPERVIEW = new String("OneHardwareIDPerView");
	private static final String ONEPORTPERVIEW = new String("OnePortPerView");
	private static final String UNIQUEPORTNUMBERSPERPORT = new String("UniquePortNumbersPerPort");
	private static final String PRIVILEGEDENIEDSUPPORTED = new String("PrivilegeDeniedSupported");
	private static final String PROTOCOLCONTROLLERREQUIRESAUTHORIZEDIDENTITY =
		new String("ProtocolControllerRequiresAuthorizedIdentity");
	private static final String PROTOCOLCONTROLLERSUPPORTSCOLLECTIONS =
		new String("ProtocolControllerSupportsCollections");

	public void initialize(CIMOMHandle cimom) throws CIMException {
		// Cast so the inherited field can hold the handle; a handle of any other type fails here
		// with ClassCastException before the class lookup runs.
		cimomHandle = (ProviderCIMOMHandle) cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}

	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		//	 build the CIMObjectPaths for each instance of this class that we know about
		Vector beans = HPMSA_NativeAPI.getProtocolControllerMaskingCapabilitiesBeans();
		// One slot per bean, so an empty bean list gives an empty array, not null; for example
		// three beans give three paths, each carrying one InstanceID key.
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_ProtocolControllerMaskingCapabilitiesBean bean =
				(HPMSA_ProtocolControllerMaskingCapabilitiesBean) beans.elementAt(i);
			// The class name comes from the cached definition, not from op, while the namespace is
			// copied from the request so each returned path carries the namespace the client asked
			// in.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceID()));
			retArr[i] = cop;
		}
		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {
		// enumerateInstanceNames builds paths whose sole key is InstanceID, so a null path,
		// missing keys, or any key count other than one is rejected before any bean lookup.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 1) {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly) {
			ci = ci.localElements();
		}
		return ci;
	}

	/**
	 * A key value that is null or not a String, or a key entry that is not a CIMProperty, becomes
	 * CIM_ERR_INVALID_PARAMETER. Keys with other names are skipped; if no key is named InstanceID,
	 * instanceIdKey stays null, no bean matches it, and CIM_ERR_NOT_FOUND is thrown.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException {
		CIMProperty cp = null;
		String instanceIdKey = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		// get the keys
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				if (propName.equalsIgnoreCase(INSTANCEID))
					instanceIdKey = (String) cp.getValue().getValue();
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		Vector beans = HPMSA_NativeAPI.getProtocolControllerMaskingCapabilitiesBeans();
		HPMSA_ProtocolControllerMaskingCapabilitiesBean bean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_ProtocolControllerMaskingCapabilitiesBean currentBean =
				(HPMSA_ProtocolControllerMaskingCapabilitiesBean) beans.elementAt(i);
			// Linear search in which the first bean with an equal InstanceID wins; this comparison
			// is case-sensitive, although the key name above is matched ignoring case.
			if (currentBean.getInstanceID().equals(instanceIdKey)) {
				bean = currentBean;
				break;
			}
		}
		if (bean == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
		// Each boolean capability flag is boxed as a Boolean before it is wrapped in a CIMValue.
		ci.setProperty(ACCESSCONTROLBYPORTS, new CIMValue(new Boolean(bean.getAccessControlByPorts())));
		ci.setProperty(
			CLIENTSELECTABLEDEVICENUMBERS,
			new CIMValue(new Boolean(bean.getClientSelectableDeviceNumbers())));
		ci.setProperty(ATTACHDEVICESUPPORTED, new CIMValue(new Boolean(bean.getAttachDeviceSupported())));
		ci.setProperty(ONEHARDWAREIDPERVIEW, new CIMValue(new Boolean(bean.getOneHardwareIDPerView())));
		// PortsPerView is the only numeric scalar set here, and it is sent as an unsigned 16-bit
		// CIM value rather than a plain int.
		ci.setProperty(PORTSPERVIEW, new CIMValue(new UnsignedInt16(bean.getPortsPerView())));
		ci.setProperty(ONEPORTPERVIEW, new CIMValue(new Boolean(bean.getOnePortPerView())));
		ci.setProperty(UNIQUEPORTNUMBERSPERPORT, new CIMValue(new Boolean(bean.getUniquePortNumbersPerPort())));
		ci.setProperty(PRIVILEGEDENIEDSUPPORTED, new CIMValue(new Boolean(bean.getPrivilegeDeniedSupported())));
		ci.setProperty(
			PROTOCOLCONTROLLERREQUIRESAUTHORIZEDIDENTITY,
			new CIMValue(new Boolean(bean.getProtocolControllerRequiresAuthorizedIdentity())));
		ci.setProperty(
			PROTOCOLCONTROLLERSUPPORTSCOLLECTIONS,
			new CIMValue(new Boolean(bean.getProtocolControllerSupportsCollections())));
		//now the Vector
		int[] validIdtypesArr = bean.getValidHardwareIdTypes();
		// Each int becomes an UnsignedInt16 inside a Vector, so the property is set as an array
		// value; for example {2, 5} becomes [2, 5], and an empty array gives an empty Vector.
		Vector vValidIdTypes = new Vector(validIdtypesArr.length);
		for (int i = 0; i < validIdtypesArr.length; i++) {
			int current = validIdtypesArr[i];
			UnsignedInt16 uint16 = new UnsignedInt16(current);
			vValidIdTypes.addElement(uint16);
		}
		ci.setProperty(VALIDHARDWAREIDTYPES, new CIMValue(vValidIdTypes));
		return ci;
	}

	/**
	 * Every method name on every path ends in CIM_ERR_NOT_FOUND, because this provider exposes no
	 * extrinsic methods.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs)
		throws CIMException {
		// No methods.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}
}
