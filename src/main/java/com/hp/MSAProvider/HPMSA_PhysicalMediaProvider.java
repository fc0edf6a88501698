package com.hp.MSAProvider;

import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
*<p>Provider for HPMSA_PhysicalMedia</p>
*/
public class HPMSA_PhysicalMediaProvider extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider
{

    /**The class this provider services.*/
    private static final String PROVIDER_CLASS = new String("HPMSA_PhysicalMedia");
	/**
	 * Key and property names for this class; key names in incoming paths are compared to them
	 * ignoring case.
	 */
	private static final String CREATIONCLASSNAME = new String ("CreationClassName");
	private static final String TAG = new String ("Tag");
	private static final String MANUFACTURER = new String ("Manufacturer");
	private static final String MODEL = new String ("Model");
	private static final String CAPTION = new String ("Caption");
	private static final String CAPACITY = new String ("Capacity");
	private static final String OTHERIDENTIFYINGINFO = new String("OtherIdentifyingInfo");
	private static final String NAME = new String("Name");
	private static final String ELEMENTNAME = new String("ElementName");
	private static final String SERIALNUMBER = new String("SerialNumber");
	private static final String VERSION = new String("Version");
	private static final String PARTNUMBER = new String("PartNumber");

    /**
    *<p>Does provider initialization and stores the CIMOMHandle for
    *later calls, then loads the class definition this provider services.</p>

    *@param    cimom    the handle for the CIMOMHandle for later access to
    *CIMOM.
    */
    public void initialize(CIMOMHandle cimom)
        throws CIMException
    {
        //set cimom instance variable
        cimomHandle = (ProviderCIMOMHandle)cimom;
        // The class definition is always loaded from HPMSA_Common.NAMESPACE, whatever namespace
        // later requests name. enumerateInstanceNames and createNewInstance rely on it, so
        // initialize must run before either.
        CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
                                                    HPMSA_Common.NAMESPACE);
        cimClass = cimomHandle.getClass(findClass, false);
    }

    /**
     * <P>Enumerates instance names of a class.</p>
     *<p>Each returned CIMObjectPath carries the CreationClassName and Tag
     *keys of one physical media.</p>
     *
     *@param op The CIMObjectPath that has the namespace and classname
     *property loaded.
     *
     *@return array of all instance names for the specified classname.
     *
     *@exception CIMException
    */
    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
		CIMClass cc)
        throws CIMException
    {
    	PrintMessage.printMessage (PROVIDER_CLASS +
			": We have now entered enumerateInstanceNames.");
		// The bean list is fetched again on every call. There is one path per bean in list order,
		// and an empty list gives an empty array.
		Vector beans = HPMSA_NativeAPI.getPhysicalMediaBeans ();
		
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

		for (int i=0;i<beans.size();i++)
		{
			HPMSA_PhysicalMediaBean bean =
				(HPMSA_PhysicalMediaBean)(beans.elementAt(i));
				// The class name comes from the loaded class, not from op; only the namespace is
				// taken from the request.
				CIMObjectPath cop = new CIMObjectPath (cimClass.getName(),
					op.getNameSpace());
				// These are the two keys getInstance expects, so a returned path can be passed
				// straight back to it.
				cop.addKey (CREATIONCLASSNAME,
					new CIMValue (bean.getCreationClassName()));
				cop.addKey (TAG,
					new CIMValue (bean.getTag()));
				retArr[i]=cop;
			}
    		return retArr;
	}


    /**
    * <P>Gets the instance of a class.</p>
     * 
    * @param op The CIMObjectPath that has the namespace, classname, and the key 
    * properties loaded. Exactly two keys are expected.
    * @param cc the CIMClass definition
    * @param localOnly When true only the local elements of the instance
    * are returned. When false, all properties are returned.
    * 
    * @return the instance specified by the CIMObjectPath.
    * 
    * @exception CIMException
    */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
        boolean localOnly)
        throws CIMException
    {
		// Exactly two keys are required, not at least two as in the association providers. A path
		// with one or three keys is rejected before any lookup.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 2)
		{
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
		CIMInstance ci = createNewInstance(op, cc);
		if (localOnly)
		{
			ci = ci.localElements();
		}
		return ci;
	}

	protected CIMInstance createNewInstance (CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		CIMProperty cp = null;
		String creationClassNameKey = null;
		String tagKey = null;
		// The instance is built from the class loaded in initialize; cc is not consulted.
		CIMInstance ci = cimClass.newInstance();
		ci.setNameSpace (op.getNameSpace());
		// Keys may come in any order. A null name, null value or non-String value raises
		// NullPointerException or ClassCastException, which becomes CIM_ERR_INVALID_PARAMETER.
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext())
		{
			try
			{
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname"+propName);
				
				if (propName.equalsIgnoreCase(CREATIONCLASSNAME))
				{
					creationClassNameKey = (String)
						cp.getValue().getValue();
				} 
				else if (propName.equalsIgnoreCase(TAG))
				{
					tagKey = (String)cp.getValue().getValue();
					PrintMessage.printMessage("nameKey"+tagKey);
				}
			} 
			catch (NullPointerException npe)
			{
				throw new CIMException ("CIM_ERR_INVALID_PARAMETER");
			}
			catch (ClassCastException cce)
			{
				throw new CIMException ("CIM_ERR_INVALID_PARAMETER");
			}
		} //while
		// Lookup is by Tag alone, case-sensitive, and the first match wins. With no Tag key,
		// tagKey stays null, no bean matches and the result is CIM_ERR_NOT_FOUND.
		Vector beans = HPMSA_NativeAPI.getPhysicalMediaBeans ();
		HPMSA_PhysicalMediaBean bean = null;
		HPMSA_PhysicalMediaBean currentBean = null;
		for (int i=0; i<beans.size(); i++)
		{
			currentBean =(HPMSA_PhysicalMediaBean)(beans.elementAt(i));
			if (currentBean.getTag ().equals(tagKey))
			{
				bean = currentBean;
				break;
			}
		}
		if (bean == null)
		{
			throw new CIMException ("CIM_ERR_NOT_FOUND");
		}
		// Values come from the matched bean, so CreationClassName reflects the bean rather than
		// the key that was sent.
		ci.setProperty ("CreationClassName",
			new CIMValue (bean.getCreationClassName()));
		ci.setProperty ("Tag", new CIMValue(bean.getTag()));
		ci.setProperty ("Manufacturer", new CIMValue(bean.getManufacturer()));
		ci.setProperty ("Model", new CIMValue(bean.getModel()));
		ci.setProperty ("Caption", new CIMValue(bean.getCaption()));
		// The long capacity passes through its decimal string, for example 73407865856 becomes
		// "73407865856" and then an UnsignedInt64.
		ci.setProperty ("Capacity",
			new CIMValue (new UnsignedInt64 (new Long(bean.getCapacity()).toString())));
		ci.setProperty ("OtherIdentifyingInfo", new CIMValue (bean.getOtherIdentifyingInfo()));
		ci.setProperty ("Name", new CIMValue (bean.getName()));
		ci.setProperty ("ElementName", new CIMValue (bean.getElementName()));
		ci.setProperty ("SerialNumber", new CIMValue (bean.getSerialNumber()));
		return ci;
    	}



    /**
    * This method handles calls from clients invoking a method on a class.
    * No methods are supported, so it always fails with CIM_ERR_NOT_FOUND.
    *
    * @param op The CIMObjectPath that has the namespace, classname,
    * and the key properties loaded.
    * @param methodName the name of method to invoke in the class.
    * @param inArgs the input parameters needed for the method.
    * @param outArgs the output parameters returned by the method.
    *
    * @return the CIMValue for the object returned by the method.
    *
    * @exception CIMException
     */
	public synchronized CIMValue invokeMethod(CIMObjectPath op,
		String methodName, Vector inArgs, Vector outArgs)
		throws CIMException
	{
		// op, methodName and the argument vectors are never examined.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
