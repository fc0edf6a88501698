/*
 * Serves CIM instances of the registered sub-profile class from beans returned by
 * HPMSA_NativeAPI.getRegisteredSubProfileBeans, which are typed as HPMSA_RegisteredProfileBean.
 * initialize must run before any request: it caches the class definition from
 * CIMServer.m_INTEROP_NAMESPACE in the inherited cimClass field, which enumeration and instance
 * creation both read. enumerateInstanceNames yields one InstanceID-keyed path per bean.
 * getInstance requires exactly one key, and createNewInstance copies the matching bean's fields
 * into properties, including RequiredProfile. Method invocation always fails.
 */
package com.hp.MSAProvider;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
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
import org.snia.wbemcmd.cimom.CIMServer;

public class HPMSA_RegisteredSubProfileProvider extends HPMSA_InstanceProvider implements InstanceProvider, MethodProvider {
    private static final String PROVIDER_CLASS = new String("HPMSA_RegisteredSubProfile");
    private static final String INSTANCEID = new String("InstanceID");
    private static final String REGISTEREDORGANIZATION = new String("RegisteredOrganization");
    private static final String REGISTEREDNAME = new String("RegisteredName");
    private static final String REGISTEREDVERSION = new String("RegisteredVersion");
    private static final String OTHERREGISTEREDORGANIZATION = new String("OtherRegisteredOrganization");
    private static final String ELEMENTNAME = new String("ElementName");
    private static final String ADVERTISETYPEDESCRIPTIONS = new String("AdvertiseTypeDescriptions");
    private static final String ADVERTISETYPES = new String("advertiseTypes");
    private static final String DESCRIPTION = new String("Description");
    private static final String CAPTION = new String("Caption");
    private static final String REQUIREDPROFILE = new String("RequiredProfile");
    static final String SMIS_VERSION = "1.0";

    public void initialize(CIMOMHandle cimom) throws CIMException {
        cimomHandle = (ProviderCIMOMHandle) cimom;
        // The class lookup uses the interop namespace, while the paths handed back reuse the
        // namespace of each incoming request.
        CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, CIMServer.m_INTEROP_NAMESPACE);
        cimClass = cimomHandle.getClass(findClass, false);
    }

    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {
        PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
        // build the CIMObjectPaths for each instance of this class that we know about
        Vector beans = HPMSA_NativeAPI.getRegisteredSubProfileBeans();
        // The array is sized from the bean list, so no sub-profiles means an empty array, not
        // null.
        CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
        for (int i = 0; i < beans.size(); i++) {
            // Sub-profile beans share the profile bean type, so they are cast to
            // HPMSA_RegisteredProfileBean.
            HPMSA_RegisteredProfileBean bean = (HPMSA_RegisteredProfileBean) beans.elementAt(i);
            CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
            cop.addKey(INSTANCEID, new CIMValue(bean.getInstanceID()));
            retArr[i] = cop;
        }
        return retArr;
    }

    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {
        // A null path, missing keys, or a key count other than one is rejected with
        // CIM_ERR_INVALID_PARAMETER, matching the single InstanceID key that enumeration creates.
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
     * A key with a null or non-String value, or an entry that is not a CIMProperty, becomes
     * CIM_ERR_INVALID_PARAMETER. If no key is named InstanceID (name matched ignoring case),
     * instanceId stays null and the search below ends in CIM_ERR_NOT_FOUND.
     */
    protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException {
        CIMProperty cp = null;
        String instanceId = null;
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
                    instanceId = (String) cp.getValue().getValue();
            } catch (NullPointerException npe) {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
            } catch (ClassCastException cce) {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
            }
        }
        Vector beans = HPMSA_NativeAPI.getRegisteredSubProfileBeans();
        HPMSA_RegisteredProfileBean bean = null;
        for (int i = 0; i < beans.size(); i++) {
            HPMSA_RegisteredProfileBean currentBean = (HPMSA_RegisteredProfileBean) beans.elementAt(i);
            // The match is exact and case-sensitive, and the loop stops at the first bean found.
            if (currentBean.getInstanceID().equals(instanceId)) {
                bean = currentBean;
                break;
            }
        }
        if (bean == null) {
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }
        ci.setProperty(INSTANCEID, new CIMValue(bean.getInstanceID()));
        // The int organization value is wrapped as UnsignedInt16 to give the property an unsigned
        // 16-bit CIM type.
        ci.setProperty(REGISTEREDORGANIZATION, new CIMValue(new UnsignedInt16(bean.getRegisteredOganization())));
        ci.setProperty(REGISTEREDNAME, new CIMValue(bean.getRegisteredName()));
        ci.setProperty(REGISTEREDVERSION, new CIMValue(bean.getRegisteredVersion()));
        ci.setProperty(OTHERREGISTEREDORGANIZATION, new CIMValue(bean.getOtherRegisteredOrganization()));
        // The description array gets an explicit CIMDataType instead of the single-argument
        // constructor used for the other properties.
        ci.setProperty(ADVERTISETYPEDESCRIPTIONS, new CIMValue(bean.getAdvertiseTypeDescriptions(), new CIMDataType(
                29)));
        // Handle the int[] of advertiseTypes
        int[] adTypes = bean.getAdvertiseTypes();
        // Each int becomes an UnsignedInt16 in a Vector of equal length; for example {1, 4} gives
        // [1, 4], and an empty array gives an empty array property.
        Vector vAdTypes = new Vector(adTypes.length);
        for (int i = 0; i < adTypes.length; i++) {
            int current = adTypes[i];
            UnsignedInt16 uint16 = new UnsignedInt16(current);
            vAdTypes.addElement(uint16);
        }
        ci.setProperty(ADVERTISETYPES, new CIMValue(vAdTypes));
        ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
        ci.setProperty(DESCRIPTION, new CIMValue(bean.getDescription()));
        ci.setProperty(CAPTION, new CIMValue(bean.getCaption()));
        // RequiredProfile takes the place of the ProviderVersion property set by the profile
        // provider.
        ci.setProperty(REQUIREDPROFILE, new CIMValue(bean.getRequiredProfile()));
        return ci;
    }

    /**
     * No method is supported, so every call ends in CIM_ERR_NOT_FOUND whatever name or arguments
     * are passed.
     */
    public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs)
            throws CIMException {
        // No methods.
        throw new CIMException("CIM_ERR_NOT_FOUND");
    }
}
