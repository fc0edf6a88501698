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

/**
 * 
 * Instances of HPMSA_CIMServer represent a CIM Server. The Name property defines the name of the CIM 
 * Server. The NameFormat property identifies how the CIM Server is named. The Name property values can be 
 * an IP address, a hostname, etc.
 *
 */
public class HPMSA_CIMServerProvider extends HPMSA_InstanceProvider
  	implements InstanceProvider, MethodProvider {

    private static final String PROVIDER_CLASS = new String("HPMSA_CIMServer");
        
    private static final String NAME = new String("Name");
    private static final String NAMEFORMAT = new String("NameFormat");
    private static final String CREATIONCLASSNAME = new String("CreationClassName");
    private static final String CAPTION = new String("Caption");
    private static final String DESCRIPTION = new String("Description");
    private static final String STATUS = new String("Status");
    private static final String OPERATIONALSTATUS = new String("OperationalStatus");
    private static final String ELEMENTNAME = new String("ElementName");

    public final static String description = "CIM Server";
    
    /**
     * This method gets the class associated with the provider from the CIMOM handle
     */
    public void initialize(CIMOMHandle cimom) throws CIMException 
    {
        // The class is looked up in the interop namespace, not HPMSA_Common.NAMESPACE.
        cimomHandle = (ProviderCIMOMHandle)cimom;
            
        /* gets class for supported interop namespace */
        CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, CIMServer.m_INTEROP_NAMESPACE);
        cimClass = cimomHandle.getClass(findClass,false);            
    }
    
    /**
     * Generates the running array of CIMObjectPaths for enumerateInstanceNames
     */
    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) 
    	throws CIMException 
    {
    	PrintMessage.printMessage (PROVIDER_CLASS+": We have now entered enumerateInstanceNames.");

		/* a single object path describing this server */
		CIMObjectPath[] retArr = new CIMObjectPath[1];
		// Exactly one server instance exists. Its keys are Name, the local IP address, and
		// CreationClassName, always this class name.
		CIMObjectPath objPath = new CIMObjectPath(PROVIDER_CLASS,CIMServer.m_INTEROP_NAMESPACE);

		objPath.addKey(NAME, new CIMValue(HPMSA_Common.localIPAddress));
		objPath.addKey(CREATIONCLASSNAME, new CIMValue(PROVIDER_CLASS));

		retArr[0] = objPath;

		return retArr;
		
    }
    
    /**
     * Generates a CIMInstance for getInstance
     */
    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, 
    boolean localOnly) throws CIMException 
    {
		/* we validate the CIMObjectPath passed in since we need it here */
		if(op != null && op.getKeys() != null && op.getKeys().size() == 2)
		{
			/* everything is ok.... call our helper function createNewInstance */
			CIMInstance ci = createNewInstance(op, cc);
			if (localOnly) 
			{
				ci = ci.localElements();
			}
			return ci;
		}
		else
		{
			// Reached when op is null or has no keys. Also reached when it does not carry exactly
			// two keys, matching the two added in enumerateInstanceNames.
			throw new CIMException("CIM_ERR_INVALID_PARAMETER");
		}
    }

	/**
	 * Creates a new instance based on underlying store.
	 */

	protected CIMInstance createNewInstance (CIMObjectPath op, CIMClass cc) 
		throws CIMException
	{

		CIMProperty cp = null;
		String name = null;
		CIMInstance ci = cimClass.newInstance();
		// Key values in op are not read; any two-key path yields this same instance. Only the
		// namespace comes from op.
		ci.setNameSpace(op.getNameSpace());

		ci.setProperty(NAME, new CIMValue(HPMSA_Common.localIPAddress));
		ci.setProperty(CREATIONCLASSNAME, new CIMValue(PROVIDER_CLASS));
		// NameFormat says IP because Name is set from the local IP address.
		ci.setProperty(NAMEFORMAT, new CIMValue("IP"));
		ci.setProperty(CAPTION, new CIMValue("CIM Server"));
		ci.setProperty(DESCRIPTION, new CIMValue("CIM Server"));
		ci.setProperty(STATUS, new CIMValue("OK"));
		
		// OperationalStatus lists CIM_OS_OK first, then CIM_OS_IN_SERVICE.
		int[] tempOperationalStatus = {HPMSA_Common.CIM_OS_OK, HPMSA_Common.CIM_OS_IN_SERVICE};
		ci.setProperty(OPERATIONALSTATUS, new CIMValue(tempOperationalStatus, new CIMDataType(23)));
		
		String [] statusDescriptions = {"OK"};
		
		ci.setProperty(ELEMENTNAME, new CIMValue("HPMSA CIM Server"));
		return ci;

	}

	public synchronized CIMValue invokeMethod (CIMObjectPath op, String methodName, 
		Vector inArgs, Vector outArgs) throws CIMException{
	 	// This class exposes no methods, so every call reports not found.
	 	throw new CIMException("CIM_ERR_NOT_FOUND");
	}
}
