/*
 * Serves storage capability instances to a WBEM object manager and creates storage settings from
 * them. Each operation reads the capability beans from HPMSA_NativeAPI and matches them by their
 * InstanceID string. initialize must run first, because enumeration and instance building use the
 * class it caches in cimClass. createSetting copies one capability's ranges and defaults into a
 * new setting bean and stores it in HPMSA_NativeAPI.storageSettinght under the same InstanceID. It
 * then returns a path to that setting in the output arguments.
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

public class HPMSA_StorageCapabilitiesProvider extends HPMSA_InstanceProvider implements InstanceProvider, MethodProvider{
	/**
	 * The names below are the CIM property names written onto each instance; InstanceID is also
	 * the only key the returned paths carry.
	 */
	private static final String PROVIDER_CLASS = new String("HPMSA_StorageCapabilities");
	private static final String INSTANCEID = new String("InstanceID");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String SUPPORTEDRAIDVALUES = new String("SupportedRaidValues");
	private static final String ELEMENTTYPE = new String("ElementType");
	private static final String NOSINGLEPOINTOFFAILURE = new String("NoSinglePointOfFailure");
	private static final String NOSINGLEPOINTOFFAILUREDEFAULT = new String("NoSinglePointOfFailureDefault");
	private static final String DATAREDUNDANCYMIN = new String("DataRedundancyMin");
	private static final String DATAREDUNDANCYMAX = new String("DataRedundancyMax");
	private static final String DATAREDUNDANCYDEFAULT = new String("DataRedundancyDefault");
	private static final String PACKAGEREDUNDANCYMIN = new String("PackageRedundancyMin");
	private static final String PACKAGEREDUNDANCYMAX = new String("PackageRedundancyMax");
	private static final String PACKAGEREDUNDANCYDEFAULT = new String("PackageRedundancyDefault");
	private static final String DELTARESERVATIONDEFAULT = new String("DeltaReservationDefault");
	private static final String DELTARESERVATIONMAX = new String("DeltaReservationMax");
	private static final String DELTARESERVATIONMIN = new String("DeltaReservationMin");
	
	/**
	 * The handle is cast to ProviderCIMOMHandle, so a handle of any other type fails with
	 * ClassCastException; the class is fetched from HPMSA_Common.NAMESPACE.
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle)cimom;
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);
	}
	
	/**
	 * Builds one path per capability bean, in bean order, keyed only by InstanceID; with no beans
	 * it returns an empty array. The class name comes from cimClass and the namespace from the
	 * request path.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		
		Vector beans = HPMSA_NativeAPI.getStorageCapabilitiesBeans();
		
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_StorageCapabilitiesBean bean = (HPMSA_StorageCapabilitiesBean)beans.elementAt(i);
			
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceId()));
			
			retArr[i] = cop;
		}
		
		return retArr;
	}
	
	/**
	 * Accepts only a path with exactly one key, so a null path, a path with no keys or one with
	 * two keys fails as an invalid parameter before any lookup. With localOnly set, the result is
	 * cut down to its local elements.
	 */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {
		if ((op == null) || (op.getKeys() == null) || (op.getKeys().size() != 1)) { throw new CIMException("CIM_ERR_INVALID_PARAMETER"); }
		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly) { ci = ci.localElements(); }
		return ci;
	}
	
	/**
	 * The instance is built from the cached cimClass; the cc argument is not used.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException {
		CIMProperty cp = null;
		String instanceId = null;
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace(op.getNameSpace());
		
		// The InstanceID key is matched ignoring case, so "instanceid" also works; other keys are
		// skipped, and if the key appears twice the last value wins. A key whose value is null or
		// not a String becomes CIM_ERR_INVALID_PARAMETER.
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					instanceId = (String)cp.getValue().getValue();
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		
		// A linear search takes the first bean whose ID equals the key exactly, case included. If
		// no InstanceID key was given, instanceId stays null, no bean matches and the call ends
		// with CIM_ERR_NOT_FOUND.
		Vector beans = HPMSA_NativeAPI.getStorageCapabilitiesBeans();
		HPMSA_StorageCapabilitiesBean bean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_StorageCapabilitiesBean currentBean = (HPMSA_StorageCapabilitiesBean)beans.elementAt(i);
			if (currentBean.getInstanceId().equals(instanceId)) {
				bean = currentBean;
				break;
			}
		}
		if (bean == null) { throw new CIMException("CIM_ERR_NOT_FOUND"); }
				
		ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceId()));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(SUPPORTEDRAIDVALUES, new CIMValue(bean.getSupportedRaidValues()));
		// Numeric capability values are wrapped as UnsignedInt16 to give the CIM uint16 type; the
		// two no-single-point-of-failure flags go in as Booleans.
		ci.setProperty(ELEMENTTYPE, new CIMValue(new UnsignedInt16(bean.getElementType())));
		ci.setProperty(DATAREDUNDANCYMIN, new CIMValue(new UnsignedInt16(bean.getDataRedundancyMin())));
		ci.setProperty(DATAREDUNDANCYMAX, new CIMValue(new UnsignedInt16(bean.getDataRedundancyMax())));
		ci.setProperty(DATAREDUNDANCYDEFAULT, new CIMValue(new UnsignedInt16(bean.getDataRedundancyDefault())));
		ci.setProperty(NOSINGLEPOINTOFFAILURE, new CIMValue(new Boolean(bean.getNoSinglePointOfFailure())));
		ci.setProperty(NOSINGLEPOINTOFFAILUREDEFAULT, new CIMValue(new Boolean(bean.getNoSinglePointOfFailureDefault())));
		ci.setProperty(PACKAGEREDUNDANCYMIN, new CIMValue(new UnsignedInt16(bean.getPackageRedundancyMin())));
		ci.setProperty(PACKAGEREDUNDANCYMAX, new CIMValue(new UnsignedInt16(bean.getPackageRedundancyMax())));
		ci.setProperty(PACKAGEREDUNDANCYDEFAULT, new CIMValue(new UnsignedInt16(bean.getPackageRedundancyDefault())));
		ci.setProperty(DELTARESERVATIONMIN, new CIMValue(new UnsignedInt16(bean.getDeltaReservationMin())));
		ci.setProperty(DELTARESERVATIONMAX, new CIMValue(new UnsignedInt16(bean.getDeltaReservationMax())));
		ci.setProperty(DELTARESERVATIONDEFAULT, new CIMValue(new UnsignedInt16(bean.getDeltaReservationDefault())));

		return ci;
	}
	
	/**
	 * Dispatches on the method name ignoring case; any name other than CreateSetting returns the
	 * not-supported value instead of throwing.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs) throws CIMException {

		if (methodName.equalsIgnoreCase("CreateSetting")) {
			return createSetting(op, inArgs, outArgs);
		}else {
			return HPMSA_Common.CIM_MP_RETURN_NOTSUPPORTED;
		}
	}
			
	public synchronized CIMValue createSetting(CIMObjectPath op, Vector in, Vector out) throws CIMException {
		CIMProperty cp = null;
		String instanceId = null;
		// Reads the InstanceID key and finds the capability bean the same way createNewInstance
		// does, with the same error codes.
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				if (propName.equalsIgnoreCase(INSTANCEID)) {
					instanceId = (String)cp.getValue().getValue();
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		
		Vector beans = HPMSA_NativeAPI.getStorageCapabilitiesBeans();
		HPMSA_StorageCapabilitiesBean capbean = null;
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_StorageCapabilitiesBean currentBean = (HPMSA_StorageCapabilitiesBean)beans.elementAt(i);
			if (currentBean.getInstanceId().equals(instanceId)) {
				capbean = currentBean;
				break;
			}
		}
		if (capbean == null) { throw new CIMException("CIM_ERR_NOT_FOUND"); }
		// The new setting reuses the capability's InstanceID and is always named raid0.
		HPMSA_StorageSettingBean bean = new HPMSA_StorageSettingBean();
		bean.setInstanceId(instanceId);
		bean.setElementName("raid0");
		// the new setting takes the capability ranges and uses their defaults as goals
		bean.setDataRedundancyMin(capbean.getDataRedundancyMin());
		bean.setDataRedundancyMax(capbean.getDataRedundancyMax());
		// For example, a capability with DataRedundancyMin 1, Max 2 and Default 1 yields a setting
		// with Min 1, Max 2 and Goal 1.
		bean.setDataRedundancyGoal(capbean.getDataRedundancyDefault());
		// Only the default flag is carried over; the capability's own NoSinglePointOfFailure value
		// is not copied.
		bean.setNoSinglePointOfFailure(capbean.getNoSinglePointOfFailureDefault());
		bean.setPackageRedundancyMin(capbean.getPackageRedundancyMin());
		bean.setPackageRedundancyMax(capbean.getPackageRedundancyMax());
		bean.setPackageRedundancyGoal(capbean.getPackageRedundancyDefault());
		bean.setDeltaReservationMin(capbean.getDeltaReservationMin());
		bean.setDeltaReservationMax(capbean.getDeltaReservationMax());
		bean.setDeltaReservationGoal(capbean.getDeltaReservationDefault());
		
		// Keyed by the capability's InstanceID, which is also the key of the path returned below.
		HPMSA_NativeAPI.storageSettinght.put(instanceId, bean);
	 			
		// The returned path names HPMSA_StorageSetting in the caller's namespace and host and is
		// keyed by that InstanceID. It is added to out as NewSetting, and the method returns the
		// success value.
		CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageSetting", op.getNameSpace());
		cop.setHost(op.getHost());
		cop.addKey(INSTANCEID, new CIMValue(instanceId));
		HPMSA_Common.addCIMProperty(out, "NewSetting", cop, 41);
		return HPMSA_Common.CIM_MP_RETURN_WELLDONE;
	}
}
