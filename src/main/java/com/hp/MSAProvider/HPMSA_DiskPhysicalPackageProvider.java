/*
 * Serves CIM requests for disk physical packages by turning the bean list from HPMSA_NativeAPI
 * into object paths and instances. initialize must run before the other calls, because it fills
 * the cimomHandle and cimClass fields that path and instance building read. enumerateInstanceNames
 * keys each path by CreationClassName and Tag. getInstance checks the key count and hands off to
 * createNewInstance, which fetches the beans again, finds the one whose Tag matches and copies its
 * values into a new instance. invokeMethod rejects every call.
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
 * This class is a provider for HPMSA_DiskPhysicalPackage for HP MSA.
 */

public class HPMSA_DiskPhysicalPackageProvider
    extends HPMSA_InstanceProvider
    implements InstanceProvider, MethodProvider {

    /**
     * CIM class looked up in initialize; also used as the prefix of the enumeration log message.
     */
    private static final String PROVIDER_CLASS=new String("HPMSA_DiskPhysicalPackage");

    /**
     * Property names passed to addKey and setProperty, so each string must match the CIM class's
     * property name exactly.
     */
    private static final String OTHERIDENTIFYINGINFO=new String("OtherIdentifyingInfo"); 
    private static final String CREATIONCLASSNAME=new String("CreationClassName"); 
    private static final String NAME=new String("Name"); 
    private static final String ELEMENTNAME=new String("ElementName"); 
    private static final String TAG=new String("Tag");
	private static final String MANUFACTURER=new String("Manufacturer");
	private static final String MODEL=new String("Model");
	private static final String SERIALNUMBER=new String("SerialNumber");
	private static final String VERSION=new String("Version");
	private static final String PARTNUMBER=new String("PartNumber");
	private static final String CAPTION=new String("Caption");


    /**
     * Initializes cimom and this CIM class
     */

    public void initialize(CIMOMHandle cimom) throws CIMException {

	// The cast throws ClassCastException if the broker passes a handle that is not a
	// ProviderCIMOMHandle.
	cimomHandle = (ProviderCIMOMHandle) cimom;
	CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,HPMSA_Common.NAMESPACE);
	// cimClass is fetched once here; enumerateInstanceNames and createNewInstance read it, so they
	// depend on this having run.
	cimClass = cimomHandle.getClass(findClass, false);	

    }


    /**
     * Enumerates instances for the class HPMSA_DiskPhysicalPackage
     * @return CIMObjectPath[] an array of CIMObjectPaths
     */

    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException {

	PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

	// The bean list is fetched fresh on each call, and the array is sized to it, so every slot is
	// filled: three beans give three paths.
	Vector beans = HPMSA_NativeAPI.getDiskPhysicalPackageBeans();

	CIMObjectPath retArr[] = new CIMObjectPath[beans.size()];
	HPMSA_DiskPhysicalPackageBean bean=null;

	for(int i=0; i<beans.size(); i++) {
	    bean = (HPMSA_DiskPhysicalPackageBean)beans.elementAt(i);
	    // The class name comes from the cached cimClass, but the namespace is taken from the
	    // caller's path.
	    CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),op.getNameSpace());
	    // These two keys are why getInstance demands exactly two keys on the incoming path.
	    cop.addKey(CREATIONCLASSNAME,new CIMValue(bean.getCreationClassName()));
	    cop.addKey(TAG,new CIMValue(bean.getTag()));
	    retArr[i] = cop;
	}

	return retArr;
    }


    /**
     * Returns instance of class along with all its attributes
     * @return CIMInstance a CIM instance
     */

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException {

		// A path must carry exactly two keys; one with only Tag, or with a third key, is rejected
		// before any bean lookup.
		if ((op==null ) || (op.getKeys()==null) || (!(op.getKeys().size()==2 )))  {
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		
		CIMInstance ci = createNewInstance(op,cc);

		// localElements trims the instance to locally defined elements when the caller asks for
		// localOnly.
		if (localOnly) {
			ci = ci.localElements();
		}

		return ci;

	}


	/**
	 * Reads the Tag key from the path, scans the current bean list for that tag and fills a new
	 * instance from the matching bean.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)throws CIMException {

		CIMProperty cp = null;
		String creationClassNameKey = null;
		String tagKey = null;

		CIMInstance ci = cimClass.newInstance();

		ci.setNameSpace(op.getNameSpace());


		// Key names are compared ignoring case, so a key named "tag" still matches TAG.
		for(Iterator iter = op.getKeys().iterator(); iter.hasNext();) {

			try {
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();

				PrintMessage.printMessage("propname"+ propName);
				if (propName.equalsIgnoreCase(CREATIONCLASSNAME)) {
					// A key value that is not a String raises ClassCastException, and a missing
					// value raises NullPointerException; both are turned into
					// CIM_ERR_INVALID_PARAMETER below.
					creationClassNameKey = (String)cp.getValue().getValue();
				}
				else if (propName.equalsIgnoreCase(TAG)) {
					tagKey = (String)cp.getValue().getValue();
					PrintMessage.printMessage("nameKey"+ tagKey);
				}
			}
			catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
			catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}

		// Beans are fetched again rather than cached, so the lookup sees the current device state.
		Vector beans = HPMSA_NativeAPI.getDiskPhysicalPackageBeans();

		HPMSA_DiskPhysicalPackageBean bean=null;

		for(int i=0; i<beans.size(); i++) {
			HPMSA_DiskPhysicalPackageBean currentBean = (HPMSA_DiskPhysicalPackageBean)beans.elementAt(i);
			PrintMessage.printMessage("current" + currentBean.getName() + "   " + tagKey);
			// Unlike the key-name check, tag matching is case-sensitive. If no Tag key was found,
			// tagKey stays null, equals never succeeds and the request ends in CIM_ERR_NOT_FOUND.
			if (currentBean.getTag().equals(tagKey)) {
				bean = currentBean;
				break;
			}
		}

		if (bean == null)  {
			throw new CIMException("CIM_ERR_NOT_FOUND");		
		}
		else {
			// Only these nine properties are filled from the bean; the rest keep the class
			// defaults from newInstance.
			ci.setProperty(OTHERIDENTIFYINGINFO, new CIMValue(bean.getOtherIdentifyingInfo()));
			ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
			ci.setProperty(NAME, new CIMValue(bean.getName()));
			ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
			ci.setProperty(TAG, new CIMValue(bean.getTag()));
            ci.setProperty(MANUFACTURER, new CIMValue(bean.getManufacturer()));
            ci.setProperty(MODEL, new CIMValue(bean.getModel()));
            ci.setProperty(SERIALNUMBER, new CIMValue(bean.getSerialNumber()));
            ci.setProperty(CAPTION, new CIMValue(bean.getCaption()));
		}
		return ci;
	}


	/**
	 * Method invocation is not supported; always throws CIM_ERR_NOT_FOUND
	 */

	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs) throws CIMException {

		// Every method name is answered with the same not-found error, whatever the arguments.
		throw new CIMException("CIM_ERR_NOT_FOUND");

	}
}
