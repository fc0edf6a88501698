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
 * Instance provider.
 */

public class HPMSA_DiskDriveProvider extends HPMSA_InstanceProvider
    implements InstanceProvider, MethodProvider
{
    // Constants for instance names

    /**
     * The name this class implements in the CIMOM.
     */
    private static final String PROVIDER_CLASS =
        new String("HPMSA_DiskDrive");

    /**
     * SystemCreationClassName.
     */
    private static final String SYSTEMCREATIONCLASSNAME =
        new String("SystemCreationClassName");

    /**
     * SystemName.
     */
    private static final String SYSTEMNAME =
        new String("SystemName");

    /**
     * CreationClassName.
     */
    private static final String CREATIONCLASSNAME =
        new String("CreationClassName");

    /**
     * DeviceID.
     */
    private static final String DEVICEID =
        new String("DeviceID");

    /**
     * ElementName.
     */
    private static final String ELEMENTNAME =
        new String("ElementName");

    /**
     * Name.
     */
    private static final String NAME =
        new String("Name");

    /**
     * OperationalStatus.
     */
    private static final String OPERATIONALSTATUS =
        new String("OperationalStatus");

    /**
     * ErrorDescription.
     */
    private static final String ERRORDESCRIPTION =
        new String("ErrorDescription");
    // End constants for instance names


    /**
     * Initialize the provider.
     * @param cimom handle to the CIMOM
     **/
    public void initialize(CIMOMHandle cimom) throws CIMException
    {
        // Store the handle to talk to the CIMOM.
        cimomHandle = (ProviderCIMOMHandle)cimom;
        // Get provider's class.
        CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
                                                    HPMSA_Common.NAMESPACE);
        // The class fetched here is cached in cimClass. enumerateInstanceNames takes the class
        // name from it and createNewInstance uses it as the template, so initialize must run
        // before either of them.
        cimClass = cimomHandle.getClass(findClass, false);
    }

    /**
     * Return an array of instances names
     * @param op object path
     * @param cc the Class object for this class
     * @return an array of class intance objectPaths
     * @exception CIMException
     **/
    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
                                                               CIMClass cc) throws CIMException
    {
        PrintMessage.printMessage(PROVIDER_CLASS +
                                  ": We have now entered enumerateInstanceNames.");

        CIMObjectPath cop;
        // Add keys to the object path.
        Vector beans = HPMSA_NativeAPI.getDiskDriveBeans();
        // There is one slot per bean and every slot is filled below, so the array holds no nulls.
        // No beans gives an empty array.
        CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
        for (int i = 0; i < beans.size(); i++)
        {
            HPMSA_DiskDriveBean bean = (HPMSA_DiskDriveBean)beans.elementAt(i);

            // The class name comes from the cached class, while namespace and host are copied from
            // the request path.
            cop = new CIMObjectPath(cimClass.getName(),
                                    op.getNameSpace());
            cop.setHost(op.getHost());
            // add creation class key
            cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.
                                                       getCreationClassName()));
            // add device id key
            cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
            // add system creation class name key
            cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.
                                                             getSystemCreationClassName()));
            // add system name key
            cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
            // Each path carries exactly four keys, which is the count getInstance requires.
            retArr[i] = cop;
        }
        return retArr;
    }

    /**
     * Get an instance of the class.
     * @param op object path
     * @param cc class object
     * @return the class instance
     * @exception CIMException
     **/
    public CIMInstance getInstance(CIMObjectPath op,
                                   CIMClass cc, boolean localOnly) throws CIMException
    {
        // Exactly four keys are required, matching the paths built by enumerateInstanceNames.
        // Fewer or more keys, or a null path or key list, gives CIM_ERR_INVALID_PARAMETER.
        if ((op != null) && (op.getKeys() != null) && (op.getKeys().size() == 4))
        {
            CIMInstance ci = createNewInstance(op, cc);
            if (localOnly)
            {
                ci = ci.localElements();
            }

            return ci;
        }
        else
        {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }
    }

    /**
     * Create instance.
     * @param op object path
     * @param cc class object
     * @return an instance of the class
     * @exception CIMException
     **/
    protected CIMInstance createNewInstance(CIMObjectPath op,
                                            CIMClass cc) throws CIMException
    {
        CIMProperty cp = null;
        String deviceIdKey = null;
        // The instance is built from the cached class, and its namespace is taken from the request
        // path.
        CIMInstance ci = cimClass.newInstance();
        ci.setNameSpace(op.getNameSpace());


        // Traverse the object path keys and figure out where we are.
        for (Iterator iter = op.getKeys().iterator(); iter.hasNext(); )
        {
            try
            {
                // Only the DeviceID key, matched by name ignoring case, is used to pick the drive.
                // The other three keys are not compared against the bean.
                cp = (CIMProperty)iter.next();
                String propName = cp.getName();
                PrintMessage.printMessage("propname" + propName);
                if (propName.equalsIgnoreCase(DEVICEID))
                {
                    // The key value must be a non-null String. A null value or another type raises
                    // an exception that is reported as CIM_ERR_INVALID_PARAMETER.
                    deviceIdKey = (String)cp.getValue().getValue();
                    PrintMessage.printMessage("Key" + deviceIdKey);
                }
            }
            catch (NullPointerException npe)
            {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
            }
            catch (ClassCastException cce)
            {
                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
            }
        }// end for-loop

        // Get the bean matching specified DeviceID
        Vector beans = HPMSA_NativeAPI.getDiskDriveBeans();
        HPMSA_DiskDriveBean bean = null;
        for (int i = 0; i < beans.size(); i++)
        {
            HPMSA_DiskDriveBean currentBean =
                (HPMSA_DiskDriveBean)beans.
                elementAt(i);
            // The first bean whose DeviceID equals the key wins, and later duplicates are never
            // reached. If the path had no DeviceID key, deviceIdKey stays null, nothing matches,
            // and the result is CIM_ERR_NOT_FOUND.
            if (currentBean.getDeviceID().equals(deviceIdKey))
            {
                bean = currentBean;
                break;
            }
        }
        if (bean == null)
        {
            throw new CIMException("CIM_ERR_NOT_FOUND");
        }

        {
            //get system creation class name
            String systemCreationClassName = bean.
                getSystemCreationClassName();
            // All properties, keys included, are filled from the matched bean rather than copied
            // from the request path.
            ci.setProperty(SYSTEMCREATIONCLASSNAME,
                           new CIMValue(systemCreationClassName));
            //get system name
            String systemName = bean.getSystemName();
            ci.setProperty(SYSTEMNAME, new CIMValue(systemName));
            //get creation class name
            String creationClassName = bean.getCreationClassName();
            ci.setProperty(CREATIONCLASSNAME, new CIMValue(creationClassName));
            //get device id
            String deviceID = bean.getDeviceID();
            ci.setProperty(DEVICEID, new CIMValue(deviceID));
            //get element name
            String elementName = bean.getElementName();
            ci.setProperty(ELEMENTNAME, new CIMValue(elementName));
            //get name
            String name = bean.getName();
            ci.setProperty(NAME, new CIMValue(name));
            //get operational status
            int[] OpStatusArr = bean.getOperationalStatus();
            // Each status int is wrapped as an UnsignedInt16 in the same order. For example, {2,
            // 6} becomes a two-element vector holding 2 and 6. An empty array gives an empty
            // OperationalStatus.
            Vector vOpStatus = new Vector(OpStatusArr.length);
            for (int i = 0; i < OpStatusArr.length; ++i)
            {
                int current = OpStatusArr[i];
                UnsignedInt16 uint16 = new UnsignedInt16(current);
                vOpStatus.addElement(uint16);
            }
            ci.setProperty(OPERATIONALSTATUS, new CIMValue(vOpStatus));
            //get error description
            String errorDescription = bean.getErrorDescription();
            ci.setProperty(ERRORDESCRIPTION, new CIMValue(errorDescription));

        }
        return ci;
    }

    /**
     * Invoke a method defined in the CIM schema in a provider registered
     * to handle the class which defines the method.
     * @param op The object path of the target instance.
     * @param methodName	  The name of the method to be invoked.
     * @param inArgs	  A Vector of CIMArgument objects which contain
     *			    an input arguments to operation.
     * @param outArgs	  A  Vector of CIMArgument objects which contain
     *			    an output arguments to operation.
     */
    public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName,
                                              Vector inArgs, Vector outArgs) throws CIMException
    {
        // No extrinsic methods are handled, so every method name is answered with
        // CIM_ERR_NOT_FOUND.
        throw new CIMException("CIM_ERR_NOT_FOUND");
    }
}
