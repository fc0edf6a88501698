/*
 * Publishes a single HPMSA_ObjectManager instance that describes the CIM server itself, in the
 * interop namespace. initialize loads that class into cimClass, which createNewInstance needs as
 * its template. enumerateInstanceNames builds the one four-key path, and getInstance accepts only
 * a four-key path. createNewInstance fills every property from constants, CIMServer.m_CIMOMNAME
 * and HPMSA_Common.localIPAddress rather than from the request keys. HPMSA_NameSpaceProvider also
 * reads the static portNumber when it builds ObjectManagerName.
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

public class HPMSA_ObjectManagerProvider
	extends HPMSA_InstanceProvider
	implements InstanceProvider, MethodProvider {
    private static final String PROVIDER_CLASS =
    new String("HPMSA_ObjectManager");

    ///////////////////////////////////////////////////////////////////
    // Property Names
    //////////////////////////////////////////////////////////////////
    private static final String NAME = new String("Name");
    private static final String CREATIONCLASSNAME =
    new String("CreationClassName");
    private static final String SYSTEMNAME =
    new String("SystemName");
    private static final String SYSTEMCREATIONCLASSNAME =
    new String("SystemCreationClassName");
    private static final String CAPTION =
    new String("Caption");
    private static final String DESCRIPTION =
    new String("Description");
    private static final String STATUSDESCRIPTIONS =
    new String("StatusDescriptions");
    private static final String STATUS =
    new String("Status");
    private static final String OPERATIONALSTATUS =
    new String("OperationalStatus");
    private static final String PRIMARYOWNERCONTACT =
    new String("PrimaryOwnerContact");
    private static final String PRIMARYOWNERNAME =
    new String("PrimaryOwnerName");
    private static final String STARTMODE =
    new String("StartMode");
    private static final String STARTED =
    new String("Started");
    private static final String ELEMENTNAME =
    new String("ElementName");

    /**
     * Same text as the Caption set in createNewInstance.
     */
    public final static String description = "CIM Object Manager";
    /**
     * Package-private and mutable; HPMSA_NameSpaceProvider reads it on every call, so a change
     * here reaches the ObjectManagerName values it builds afterwards.
     */
    static int portNumber = 5988;
    /**
     * Computed once at class initialization, after portNumber because it is declared later, so it
     * holds the address, a colon and 5988; later changes to portNumber do not update it.
     */
    static String CIMOM_IP_PORT = HPMSA_Common.localIPAddress + ":" + portNumber;

    public HPMSA_ObjectManagerProvider() {
    }
    /////////////////////////////////////////////////////////////////////////
    //
    // Overrides InstanceProvider's initialize
    //
    // @param ch -- an object lets the provider consult the CIM Objct Manager
    // when needed.
    // @throws CIMException, invalid handle.
    //
    /////////////////////////////////////////////////////////////////////////

    public void initialize(CIMOMHandle ch)
    throws CIMException {

        // The cast throws ClassCastException for a handle of another type.
        cimomHandle = (ProviderCIMOMHandle) ch;

        CIMObjectPath cop = new CIMObjectPath(PROVIDER_CLASS,
        CIMServer.m_INTEROP_NAMESPACE);

        cimClass = cimomHandle.getClass(cop, false);

    } //initialize



    ////////////////////////////////////////////////////////////////////////
    // Overrides InstanceProvider's enumerateInstanceNames
    // Returns an array holding the single CIMObjectPath
    ////////////////////////////////////////////////////////////////////////

    public synchronized CIMObjectPath[]
    enumerateInstanceNames
    (CIMObjectPath cop, CIMClass qc) throws CIMException {
        PrintMessage.printMessage(PROVIDER_CLASS
        + ": We have now entered enumerateInstanceNames.");
        CIMObjectPath retArr[] = new CIMObjectPath[1];
        // Name is the CIM server's own name and SystemName the local address, so the path is the
        // same on every call.
        CIMObjectPath objPath = new CIMObjectPath(PROVIDER_CLASS, CIMServer.m_INTEROP_NAMESPACE);
        objPath.addKey(NAME, new CIMValue(CIMServer.m_CIMOMNAME));
		objPath.addKey(CREATIONCLASSNAME,
		               new CIMValue(PROVIDER_CLASS));
		objPath.addKey(SYSTEMNAME,
		               new CIMValue(HPMSA_Common.localIPAddress));
		objPath.addKey(
		SYSTEMCREATIONCLASSNAME,
		new CIMValue("HP_CIMOMManagementStation"));
		retArr[0]= objPath;

        return retArr;
    } // enumerateInstanceNames


    ////////////////////////////////////////////////////////////////////////
    // Overrides InstanceProvider's getInstance
    // Returns a CIMInstance object.
    ////////////////////////////////////////////////////////////////////////

	public CIMInstance getInstance (CIMObjectPath op,
	                                CIMClass cc,
	                                boolean propertiesOnly)
	throws CIMException {

		CIMInstance ci;

		// Is the path null or does it not have exactly four keys?
		if ((op == null)
			|| (op.getKeys() == null)
		    || (op.getKeys().size() != 4)) {
			// Four is exactly the key count enumerateInstanceNames produces; the key values are
			// not compared, so any four-key path yields the same instance.
			throw new CIMException (
			"CIM_ERR_INVALID_PARAMETER");
		}

		ci = createNewInstance(op,cc);
		if(propertiesOnly) {
			ci= ci.localElements();
		}

		return ci;
	}



    //////////////////////////////////////////////////////////////////////////
    // create an Instance from the objectPath passed in
    // @param cop  passed in as the objectpath to create the instance from
    //////////////////////////////////////////////////////////////////////////
    protected CIMInstance createNewInstance (CIMObjectPath cop, CIMClass cc)
    throws CIMException {
        CIMProperty cp = null;
        String name = null;

        // Only the namespace is taken from cop; every property, keys included, is set from fixed
        // values, so the result does not depend on the requested key values.
        CIMInstance ci = cimClass.newInstance();
        ci.setNameSpace(cop.getNameSpace());
		ci.setProperty(NAME,
           new CIMValue (CIMServer.m_CIMOMNAME));
		ci.setProperty(CREATIONCLASSNAME,
           new CIMValue (PROVIDER_CLASS));
		ci.setProperty(SYSTEMNAME,
           new CIMValue (HPMSA_Common.localIPAddress));
		ci.setProperty(SYSTEMCREATIONCLASSNAME,
           new CIMValue ("HP_CIMOMManagementStation"));
		ci.setProperty(CAPTION,
           new CIMValue ("CIM Object Manager"));
		ci.setProperty(DESCRIPTION,
           new CIMValue ("CIM Object Manager for WBEM-based HP providers"));
		ci.setProperty(STATUS,
           new CIMValue ("OK"));
		// Two status codes from HPMSA_Common, stored as an array with an explicit CIMDataType
		// instead of an inferred one.
		int[] tempOperationalStatus = {HPMSA_Common.CIM_OS_OK, HPMSA_Common.CIM_OS_IN_SERVICE};
		ci.setProperty(OPERATIONALSTATUS,
           new CIMValue (tempOperationalStatus, new CIMDataType(23)));
		// A single entry, OK, matching the Status value set above, also stored with an explicit
		// type.
		String[] statusDescriptions = {"OK"};
		ci.setProperty(STATUSDESCRIPTIONS,
           new CIMValue (statusDescriptions, new CIMDataType(29)));
		ci.setProperty(PRIMARYOWNERCONTACT,
           new CIMValue ("Not available"));
		ci.setProperty(PRIMARYOWNERNAME,
           new CIMValue ("Not available"));
		ci.setProperty(STARTMODE,
           new CIMValue("Automatic"));
		// Started is always true, wrapped as a Boolean with an explicit data type.
		ci.setProperty(STARTED,
           new CIMValue (new Boolean(true),new CIMDataType(10)));
		// ElementName repeats the Name key value, the CIM server's name.
		ci.setProperty(ELEMENTNAME,
           new CIMValue (CIMServer.m_CIMOMNAME));
        return ci;
    } //createNewInstance

    //////////////////////////////////////////////////////////////////////////
    // invokeMethod
    // returns a CIMValue
    //////////////////////////////////////////////////////////////////////////
    public synchronized CIMValue invokeMethod(CIMObjectPath cop, String s,
                                              Vector parm2, Vector parm3) throws
    CIMException {
        // No methods are served, so every invocation fails with CIM_ERR_NOT_FOUND.
        throw new CIMException("CIM_ERR_NOT_FOUND");
    } //invokeMethod

}
