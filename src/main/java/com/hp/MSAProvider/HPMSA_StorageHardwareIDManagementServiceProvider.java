package com.hp.MSAProvider;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

/**
 * Instance and method provider for HPMSA_StorageHardwareIDManagementService. Create and Delete
 * change the controller first. They then record or remove the matching HPMSA_StorageHardwareID in
 * the CIMOM internal provider.
 */
public class HPMSA_StorageHardwareIDManagementServiceProvider extends
		HPMSA_InstanceProvider implements InstanceProvider, MethodProvider {
	private static final String PROVIDER_CLASS = new String(
			"HPMSA_StorageHardwareIDManagementService");

	private static final String SYSTEMCREATIONCLASSNAME = new String(
			"SystemCreationClassName");

	private static final String SYSTEMNAME = new String("SystemName");

	private static final String CREATIONCLASSNAME = new String(
			"CreationClassName");

	private static final String ELEMENTNAME = new String("ElementName");

	private static final String NAME = new String("Name");

    /**
     * Status code returned to the client. Used when Storage Id is already in use.
     */
    final static CIMValue CIM_MP_RETURN_ID_NOT_UNIQUE =
        new CIMValue(new UnsignedInt32(7));

    /**
     * Status code returned to the client. Used when the ID type is not
     * supported.
     */
    final static CIMValue CIM_MP_RETURN_IDTYPE_NOT_SUPPORTED =
        new CIMValue(new UnsignedInt32(8));
    
    private ProviderCIMOMHandle pcimomHandle;
    private InstanceProvider internalInstanceProvider;
    
    /**
     * cimomHandle and pcimomHandle hold the same handle. The internal provider stores the
     * HardwareID instances made by CreateStorageHardwareID, and the class is looked up once in
     * HPMSA_Common.NAMESPACE.
     */
    public void initialize(CIMOMHandle cimom) throws CIMException {
		cimomHandle = (ProviderCIMOMHandle) cimom;

        pcimomHandle = (ProviderCIMOMHandle) cimom;
		internalInstanceProvider = pcimomHandle.getInternalProvider();
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
				HPMSA_Common.NAMESPACE);
		cimClass = cimomHandle.getClass(findClass, false);

	}

	/**
	 * Returns one path per service bean, each with the four keys that getInstance insists on.
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
			CIMClass cc) throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS
				+ ": We have now entered enumerateInstanceNames.");
		Vector beans = HPMSA_NativeAPI.getStorageHardwareIDManagementServiceBeans();
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

		for (int i = 0; i < beans.size(); i++) {
			HPMSA_GenericServiceBean bean = (HPMSA_GenericServiceBean) beans
					.elementAt(i);
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op
					.getNameSpace());
			/**
			 * should be sufficient to do this here, no need to check contents
			 * of bean.
			 */
			cop.addKey(SYSTEMCREATIONCLASSNAME,
					new CIMValue(bean.getSystemCreationClassName()));
			cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
			cop.addKey(CREATIONCLASSNAME, new CIMValue(bean
					.getCreationClassName()));
			cop.addKey(NAME, new CIMValue(bean.getName()));

			retArr[i] = cop;
		}

		return retArr;
	}

	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
			boolean localOnly)
		throws CIMException
	{
		// Exactly four keys, matching enumerateInstanceNames; any other count is rejected before
		// any bean lookup.
		if (op == null || op.getKeys() == null || (op.getKeys().size() != 4))
		{
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		} else {
			CIMInstance ci = createNewInstance(op, cc);

			if (localOnly) {
				ci = ci.localElements();
			}

			return ci;
		}
	}

	/**
	 * Only the Name key selects the bean; the values of the other keys are read past but never
	 * compared.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
		throws CIMException
	{
		CIMProperty cp = null;
		String nameKey = null;
		CIMInstance ci = cimClass.newInstance(); // create a new instance
		ci.setNameSpace(op.getNameSpace());

		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			// A null key property, a null value or a non-String Name value becomes
			// CIM_ERR_INVALID_PARAMETER instead of an unchecked exception.
			try {
				cp = (CIMProperty) iter.next();
				String propName = cp.getName();
				PrintMessage.printMessage("propname" + propName);
				// The idea below is to check if every thing is right; if not
				// another exception will be thrown
				if (propName.equalsIgnoreCase(NAME)) {
					nameKey = (String) cp.getValue().getValue();
					PrintMessage.printMessage("Name" + nameKey);
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}
		}
		Vector beans = HPMSA_NativeAPI.getStorageHardwareIDManagementServiceBeans();
		HPMSA_GenericServiceBean bean = null;
		
		for (int i = 0; i < beans.size(); i++) {
			HPMSA_GenericServiceBean currentBean =
				(HPMSA_GenericServiceBean) beans.elementAt(i);
			// The first bean with an equal Name wins. Without a Name key, nameKey stays null,
			// matches no bean, and the result is CIM_ERR_NOT_FOUND.
			if (currentBean.getName().equals(nameKey)) {
				bean = currentBean;
				break;
			}
		}

		if (bean == null) {
			throw new CIMException("CIM_ERR_NOT_FOUND");
		}
		
		ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
		ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
		ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
		ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
		ci.setProperty(NAME, new CIMValue(bean.getName()));

		return ci;
	}

	/**
	 * Method names match case-insensitively, and an unknown name returns METHOD_NOT_SUPPORTED
	 * instead of throwing.
	 */
	public synchronized CIMValue invokeMethod(CIMObjectPath op,
			String methodName, Vector inArgs, Vector outArgs)
		throws CIMException
	{
		if (methodName.equalsIgnoreCase("CreateStorageHardwareID")) {
			return CreateStorageHardwareID(op, inArgs, outArgs);
		} else if (methodName.equalsIgnoreCase("DeleteStorageHardwareID")) {
			return DeleteStorageHardwareID(op, inArgs, outArgs);		
		} else {
			return METHOD_NOT_SUPPORTED;
		}
	}

    /**
     * Creates a new StorageHardwareID.
     */
	private synchronized CIMValue CreateStorageHardwareID(CIMObjectPath op,
			Vector inArgs, Vector outArgs)
		throws CIMException
	{

		// SystemName is read before the try, so anything thrown there reaches the caller as an
		// exception and not as a return code.
		CIMProperty cp = null;
		/*
		 * Get input parameters
		 */
		String systemNameKey =
			HPMSA_Common.getValueFromCIMObjectPath(op,"SystemName").toString();

		String portWWN = null;
		String elementName = null;
		String settingInstanceID = null;
		String hostMode = null;
		CIMObjectPath setting = null;
		// -1 stays in place when no IDType argument is supplied.
		int idType = -1;
		
		try {
		for (int i = 0; i < inArgs.size(); i++) {
			cp = (CIMProperty) inArgs.elementAt(i);
			if (cp != null) {
				String propName = cp.getName();
				// The WWN is uppercased before it goes into the InstanceID, so "sys1" and
				// "50001fe1" give "sys1:50001FE1" whatever case the caller used.
				if (propName.equalsIgnoreCase("StorageID")) {
					portWWN = (String) cp.getValue().getValue();
					portWWN = portWWN.toUpperCase();
				} else if (propName.equalsIgnoreCase("ElementName")) {
					elementName = (String) cp.getValue().getValue();									
				} else if (propName.equalsIgnoreCase("Setting")) {
					setting = (CIMObjectPath) cp.getValue().getValue();
					setting.setNameSpace(op.getNameSpace());

					/**
					 * The setting must be cleaned up before it can be
					 * used with the local api operations.
					 */
					CIMObjectPath path = setting;
					setting.setHost("$$Not$$Set$$");
										
					// A host mode is taken only when the setting's InstanceID splits on ":" into
					// exactly two parts, the second being the mode: "A:B" gives "B". Any other
					// shape leaves hostMode null and ends as CIM_MP_RETURN_INVALID_PARAM.
					settingInstanceID = cimomHandle.getProperty(
							setting,
							"InstanceID").getValue().toString();

					if (settingInstanceID != null) {
						Vector v = HPMSA_Common.parseStrings(settingInstanceID,
								":");
						if (v.size() == 2) {
							hostMode = (String) v.elementAt(1);
						}
					}
					
				} else if (propName.equalsIgnoreCase("IDType")) {
					idType = ((UnsignedInt16) cp.getValue().getValue()).intValue();
				}
			}
		}

		/**
		 * Set the Host Mode for this port if supplied.
		 */
		if (setting == null) {
			/**
			 * Set a Default Host Mode.
			 */
			hostMode = "Default";
		} else {		
			if (hostMode == null) {
				/**
				 * Have a setting but don't understand it so
				 * error out.
				 */
				throw new IllegalArgumentException("Could not find Host Mode value");
			}
		
			String controllerIDString =
				new StringBuffer(systemNameKey).append(":").
				append(hostMode).toString();

			// The controller is called only when a Setting was passed. The "Default" mode is only
			// recorded in HostMode, never sent.
			int res = HPMSA_NativeAPI.setHostMode(systemNameKey,portWWN, hostMode);
			
			// Controller codes: 0 success, 2 invalid parameter, 3 busy (CIM_MP_RETURN_IN_USE),
			// while 1 and any other value give CIM_MP_RETURN_FAILED.
			if (res != 0) {
				if (res == 1) {
					throw new Exception("set Host Mode Operation Failed");
				} else if (res == 2) {
					throw new IllegalArgumentException("Invalid parameter");
				}else if (res == 3) {
					throw new ControllerBusyException();
				} else {
					throw new Exception(
					"Set Host Mode Operation Failed - Unknown reason");
				}				
			}
		}

		/**
		 * Host Mode is set. Now populate the OutArgs.
		 */

		/**
		 * This is ugly but as the provider is providing the hardwareid
		 * on a set of its own hostname which cannot be an IP address and
		 * cannot be left blank it is therefore set to stand out.
		 */
		CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageHardwareID",
				op.getNameSpace());
		/**
		 * Set the host to that of the original caller
		 */
		cop.setHost(op.getHost()); 
		CIMClass hwcimClass = cimomHandle.getClass(cop, false);
		
		CIMInstance ci = hwcimClass.newInstance();
		
		// InstanceID is SystemName:portWWN, e.g. "sys1:50001FE1". The association provider matches
		// it by the SystemName prefix, and DeleteStorageHardwareID splits it on ":" to get the WWN
		// back.
		String instanceID = new StringBuffer(systemNameKey).
		append(":").append(portWWN).toString();
		
		cop.addKey("InstanceID", new CIMValue(instanceID));
		ci.setProperty("InstanceID", new CIMValue(instanceID));
		ci.setProperty("StorageID", new CIMValue(portWWN));
		ci.setProperty("IDType", new
			CIMValue(new UnsignedInt16(idType)));
		ci.setProperty("ElementName", new
				CIMValue(elementName));
		// HostMode is stored as SystemName:hostMode, e.g. "sys1:Default".
		ci.setProperty("HostMode", new
				CIMValue(new StringBuffer(systemNameKey).
						append(":").append(hostMode).toString()));

		// The HardwareID returned in outArgs carries this marker host, not the caller's host set
		// above.
		cop.setHost("$$Not$$Set$$");
		/**
		 * Push the CIMObjectPath and CIMInstance.
		 */
		CimomInternalProviderOperation(1,
				cop, ci);

		
		/**
		 * Do the OutArgs.
		 */
		HPMSA_Common.addCIMProperty(outArgs, "HardwareID", cop);
		
		}
		catch(IllegalArgumentException iae)
		{
			// Invalid input, an unusable Setting and controller code 2 all end here, ahead of the
			// general Exception handler.
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		}
		catch (ControllerBusyException cb)
		{
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}
		return METHOD_SUCCESS;
	}

	/**
	 * Delete a StorageHardwareID
	 */
	private synchronized CIMValue DeleteStorageHardwareID(CIMObjectPath op,
			Vector inArgs,
			Vector outArgs)
	throws CIMException
	{

		CIMProperty cp = null;
		CIMObjectPath hardwareOp = null;
		String instanceID = null;
		String portWWN = null;

		// Read outside the try, like in CreateStorageHardwareID, so failures here propagate as
		// exceptions.
		String systemNameKey =
			HPMSA_Common.getValueFromCIMObjectPath(op,"SystemName").toString();
		try {
		for (int i = 0; i < inArgs.size(); i++) {
			cp = (CIMProperty) inArgs.elementAt(i);
			if (cp != null) {
				String propName = cp.getName();
				// If HardwareID appears more than once, the last one wins.
				if (propName.equalsIgnoreCase("HardwareID")) {
					hardwareOp = (CIMObjectPath) cp.getValue().getValue();
					instanceID =
						HPMSA_Common.getValueFromCIMObjectPath(
								hardwareOp,"InstanceID").toString();
				}
			}
		}

		if (instanceID == null) {
			throw new IllegalArgumentException("Invalid parameter");
		}

		/**
		 * The instanceID is of the format systemname:portWWN
		 * so must be parsed to get port WWN for use with
		 * local api deleteStorageHardwareID.
		 * Check to see if any ProtocolControllers already reference this
		 * StorageHardwareID if so we cannot delete.
		 */

		Enumeration ec =
			cimomHandle.associatorNames(hardwareOp,
					"CIM_AuthorizedSubject", "CIM_AuthorizedPrivilege", null, null);

		// Any associated privilege blocks deletion with CIM_MP_RETURN_FAILED. This is checked
		// before the controller is touched.
		if (ec.hasMoreElements()) {
			throw new Exception(
			"StorageHardwareID has Protocol controller dependancies");
		}
		
		
		// "sys1:50001FE1" gives "50001FE1". Any other shape leaves portWWN null.
		Vector v = HPMSA_Common.parseStrings(instanceID, ":");

		if (v.size() == 2) {
			portWWN = (String) v.elementAt(1);
		}

		int res =
			HPMSA_NativeAPI.deleteStorageHardwareID(systemNameKey,portWWN);
		if (res != 0) {
			if (res == 1) {
				throw new Exception("deleteStorageHardwareID Operation Failed");
			} else if (res == 2) {
				throw new IllegalArgumentException("Invalid parameter");
			} else if (res == 3) {
				throw new ControllerBusyException();
			} else {
				throw new Exception(
					"deleteStorageHardwareID Failed - Unknown reason");
			}
		}

		CIMObjectPath path = hardwareOp;
		hardwareOp.setHost("$$Not$$Set$$");
		hardwareOp.setNameSpace(op.getNameSpace());

		// The stored instance is removed only after the controller delete succeeded. hardwareOp is
		// the caller's path object, changed in place above.
		CimomInternalProviderOperation(2,
				hardwareOp, null);

		}
		catch(IllegalArgumentException iae)
		{
			iae.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_INVALID_PARAM;
		}
		catch (ControllerBusyException cb)
		{
			cb.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_IN_USE;
		}
		catch (Exception ex)
		{
			ex.printStackTrace();
			return HPMSA_Common.CIM_MP_RETURN_FAILED;
		}
		return METHOD_SUCCESS;
		
	}
	

    /**
     * Issue CIMOM internal instance provider operation and
     * handle results.
     * @param operation - operation: 1 == createInstance,
     *                               2 == deleteInstance.
     * @param op CIMObjectPath of instance.
     * @param ci CIMInstance.
     * @return - CIMValue return code.
     */
    private synchronized CIMValue CimomInternalProviderOperation(int operation,
    		CIMObjectPath op,
    		CIMInstance ci)
    	throws CIMException
    {
    	// Create falls back to setInstance on any exception, so creating an ID that is already
    	// stored updates it. Operations other than 1 and 2 do nothing, and the result is always
    	// METHOD_SUCCESS.
    	if (operation == 1) {
        	try {
        		internalInstanceProvider.createInstance(op, ci);
        	} catch (Exception ex) {
        		/**
        		 * Try and update it if it already exists.
        		 */
        		internalInstanceProvider.setInstance(op,ci);
        	}
    	} else if (operation == 2) {

        	internalInstanceProvider.deleteInstance(op);
    	}    	
    	
    	return METHOD_SUCCESS;
    }


}
