/*
 * Serves exactly one CIM instance, which describes the local object manager by its HTTP URL.
 * initialize must run first: it keeps the handle and loads the HP_ObjectManager class into
 * cimClass, which createNewInstance later copies. enumerateInstanceNames builds the single object
 * path from the same four key values that createNewInstance writes, so a name it returns can be
 * passed back to getInstance. getInstance checks only that the path carries four keys, then fills
 * every property from constants and HPMSA_Common. Method calls always end in an error.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcmd.cimom.CIMServer;

public class HP_ObjectManagerProvider extends HPMSA_InstanceProvider implements InstanceProvider ,MethodProvider
{
		/** The MSAProvider implemented in this provider */
	private static final String PROVIDER_CLASS = new String("HP_ObjectManager");

	/**
	 * These are property and key names; the first four are the keys, and enumerateInstanceNames
	 * and createNewInstance must give them matching values.
	 */
	private static final String NAME  = new String("Name");
	private static final String CREATIONCLASSNAME  = new String("CreationClassName");
	private static final String SYSTEMNAME  = new String("SystemName");
	private static final String SYSTEMCREATIONCLASSNAME =  new String("SystemCreationClassName");
	private static final String CAPTION =  new String("Caption");
	private static final String DESCRIPTION = new String("Description");
	private static final String STATUSDESCRIPTIONS = new String("StatusDescriptions");
	private static final String STATUS = new String("Status");
	private static final String OPERATIONALSTATUS = new String("OperationalStatus");
	private static final String PRIMARYOWNERCONTACT = new String("PrimaryOwnerContact");
	private static final String PRIMARYOWNERNAME =  new String("PrimaryOwnerName");
	private static final String STARTMODE  =  new String("StartMode");
	private static final String STARTED  =  new String("Started");
	private static final String ELEMENTNAME   =  new String("ElementName");
	public static final String description = "CIM Object Manager";
	static int portNumber = 5988;
	static String CIMOM_IP_PORT =  "http://"+ HPMSA_Common.localIPAddress+":"+  portNumber;
	public void initialize(CIMOMHandle cimom) throws CIMException
	{
		cimomHandle = (ProviderCIMOMHandle) cimom;
		// The class is looked up in CIMServer's interop namespace, not in the namespace of later
		// requests.
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,CIMServer.m_INTEROP_NAMESPACE);
		cimClass = cimomHandle.getClass(findClass,false);
	}

    /*  Enumerate the names of MSAProvider instances of the Class
     *  managed by this provider returning them in an array of
     *  CIMObjectPaths
	 *	 @param op, path of the desired instances.
     *  @param cc
     *  @return  The declared CIMObjectPath array.
     */
	public synchronized CIMObjectPath[] enumerateInstanceNames
				(CIMObjectPath op, CIMClass cc) throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		// The array always has one element, since only the local object manager is reported; op
		// and cc are not read.
		CIMObjectPath[] retArr = new CIMObjectPath[1];
		CIMObjectPath objPath = new CIMObjectPath( PROVIDER_CLASS,CIMServer.m_INTEROP_NAMESPACE);

		objPath.addKey(NAME,new CIMValue(CIMOM_IP_PORT));
		objPath.addKey(CREATIONCLASSNAME,new CIMValue(PROVIDER_CLASS));
		objPath.addKey(SYSTEMNAME,new CIMValue(HPMSA_Common.localIPAddress));
		objPath.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue("HP_CIMOMManagementStation"));
		retArr[0] = objPath;
		return retArr;
	}


    /*  Enumerate the named MSAProvider instances of the Class
     *  managed by this provider returning the instance as a  CIMInstance object
     *  @param op, path of the desired instances.
     *  @param cc
     *  @return  The requested CIMInstance.
     */
	public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)throws CIMException
	{
		// A null path, a path with no key list, or one with other than four keys is rejected; the
		// key values themselves are not compared, so any four-key path yields the same instance.
		if (op == null || op.getKeys() == null || op.getKeys().size() != 4)
		{
		 	throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}

		CIMInstance ci = createNewInstance(op, cc);

		// With localOnly set, the result is narrowed through localElements; otherwise the full
		// instance built above is returned.
		if (localOnly)
		{
			ci = ci.localElements();
		}

		return ci;
	}

	/*  This method creates new instance of the class HP_ObjectManager.
	 *  @param op
	 *  @param cc
	 *  @return  The new CIMInstance.
	 */
	protected CIMInstance createNewInstance(CIMObjectPath op,CIMClass cc) throws CIMException
	{
		CIMProperty cp = null;
		String name = null;

		// This needs initialize to have run, since cimClass is loaded there.
		CIMInstance ci = cimClass.newInstance();

		// The namespace comes from the request path, so it follows whatever namespace the caller
		// used.
		ci.setNameSpace(op.getNameSpace());

		ci.setProperty(NAME,new CIMValue(CIMOM_IP_PORT));
		ci.setProperty(CREATIONCLASSNAME,new CIMValue(PROVIDER_CLASS));
		ci.setProperty(SYSTEMNAME, new CIMValue(HPMSA_Common.localIPAddress));
		ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue("HP_CIMOMManagementStation"));
		ci.setProperty(CAPTION, new CIMValue("CIM Object Manager"));
		ci.setProperty(DESCRIPTION, new CIMValue("CIM Object Manager for WBEM-based HP providers"));
		ci.setProperty(STATUS, new CIMValue("OK"));
		// OperationalStatus gets two entries from HPMSA_Common constants, OK first and then in
		// service.
		int tempOperationalStatus[] = new int[]{HPMSA_Common.CIM_OS_OK, HPMSA_Common.CIM_OS_IN_SERVICE};
		ci.setProperty(OPERATIONALSTATUS, new CIMValue(tempOperationalStatus, new CIMDataType(23)));
		String[] statusDescriptions ={"OK"};
		ci.setProperty(STATUSDESCRIPTIONS, new CIMValue(statusDescriptions, new CIMDataType(29)));
		ci.setProperty(PRIMARYOWNERCONTACT, new CIMValue("Not available"));
		ci.setProperty(PRIMARYOWNERNAME, new CIMValue("Not available"));
		ci.setProperty(STARTMODE, new CIMValue("Automatic"));
		// Started is always reported as true.
		ci.setProperty(STARTED, new CIMValue(new Boolean(true), new CIMDataType(10)));
		ci.setProperty(ELEMENTNAME, new CIMValue(CIMOM_IP_PORT));
		return ci;
	}

	/*  This interface is not implemented in the current version.*/
	public synchronized CIMValue invokeMethod(CIMObjectPath op,String methodName, Vector inArgs, Vector outArgs) throws CIMException
	{
		// Every method name ends in CIM_ERR_NOT_FOUND, and no output arguments are written.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}

}
