/*
 * Discovers fibre-attached array controllers in a soulmod device tree and serves them as Vectors
 * of beans for management queries. It also changes their configuration: access lists, host modes,
 * logical drives and arrays. The bean getters and configuration methods are static synchronized
 * and share msaArray, the controller list that init() builds lazily and rebuilds when a refresh is
 * flagged or, while indications are inactive, after a timeout. Each controller is keyed by its
 * SubsystemNodeName, which prefixes the instance IDs handed out, and most getters skip controllers
 * marked standby. Most changes find the subsystem, rescan it, lock the controller, perform a
 * device operation, then unlock and rescan again, while two in-memory tables hold registered
 * hardware IDs and arrays created here that rescans re-create.
 */
package com.hp.MSAProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigInteger;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import soulmod.JAttribute;
import soulmod.JCapabilitySource;
import soulmod.JDevice;
import soulmod.JDeviceFactory;
import soulmod.JDeviceFinder;
import soulmod.JDeviceOperation;
import soulmod.JStatus;
import soulmod.ModInitializer;

/**
 * Every member is static, so all callers in one class loader share one device tree, one controller
 * list and one set of tables; the synchronized statics serialise on the class object, so a bean
 * query and a configuration change never interleave.
 */
public class HPMSA_NativeAPI
{
    /**
     * Stays null until the first init() call, and its being non-null is what tells init() to skip
     * the one-time path lookup and tree construction on later calls.
     */
    private static ModInitializer initializer = null;
    /**
     * Obtained once from the initializer inside init() and used there only to fetch the root of
     * the device tree.
     */
    private static JDeviceFactory factory;
    /**
     * Root of the device tree; a full refresh re-enumerates from here before searching for
     * controllers again.
     */
    private static JDevice rootDevice;
    /**
     * Result of the last controller search (Type arraycontroller and BusType fibre), standby
     * controllers included, so callers filter with isStandbyController. Every loop over it also
     * guards against null, which covers methods such as setHostMode that read it without calling
     * init() first.
     */
    private static Object[] msaArray;
    /**
     * Set by setNeedsRefresh, by the first init() and by the timeout check; init() clears it only
     * after the rescan and the array re-creation have both run.
     */
    private static boolean needsRefresh = false;
    /**
     * Only consulted while indicationsActive is false; once indications are on, a refresh happens
     * only when something calls setNeedsRefresh.
     */
    private static long TIMEOUT_VALUE_MILLISECONDS = 240000;  // 4 minutes
    /**
     * startTime marks the last timed refresh and refreshTime the moment of the current init()
     * call; both hold milliseconds from Date.getTime().
     */
    private static long startTime = 0,refreshTime = 0;
    /**
     * Once set through setIndicationsActive nothing shown here clears it, so the timed refresh in
     * init() stays off for the rest of the process.
     */
    private static boolean indicationsActive = false;
    private static boolean indicationInProgress = false;
    /**
     * Extra block count that createLogicalDrive adds to a request when the capability maximum
     * leaves more than this much room.
     */
    private static long FOUR_MB_BLOCKS = 8192;
    /**
     * Storage hardware IDs registered through createStorageHardwareID, keyed "subsystem:WWN".
     * attachDevice removes an entry once that WWN is on a drive's access list, and
     * getSCSIProtocolControllerBeans reads the flagged entries.
     */
    private static Hashtable storageHardwareIDht = new Hashtable();
    /**
     * Public so other classes can add extra setting beans; getStorageSettingBeans appends every
     * value here after the per-drive settings.
     */
    public static Hashtable storageSettinght = new Hashtable();
    /**
     * Arrays created through createArray, keyed "subsystem:arrayNumber" with the value being the
     * drive list joined by "*-*". Rescans re-create an entry while its drives stay unassigned, and
     * createLogicalDrive, deleteArray and reCreateArray remove entries.
     */
    public static Hashtable storagePoolht = new Hashtable();
    
    /**
     * Throws AssertionError directly, so the check runs whether or not the JVM has assertions
     * enabled.
     */
    public static void AssertExpression (boolean expression) throws AssertionError 
    {
        if (expression == false) 
        {
            throw new AssertionError();
        }
    }
    /**
     * Only marks the flag; the rescan itself happens on the next init() call, which every bean
     * getter makes on entry.
     */
    public static void setNeedsRefresh()
    {
        needsRefresh = true;
    }
    
    /**
     * Turns off the timed refresh in init(); from then on only setNeedsRefresh triggers a rescan.
     */
    public static void setIndicationsActive()
    {
        indicationsActive=true;
        System.out.println("Set indications");
    }
    
    public static void setIndicationInProgress(boolean state)
    {
        indicationInProgress = state;
        System.out.println("Set indicationInProgress" + state);
    }
    /**
     * Not synchronized itself, but the lazy build goes through the synchronized init(), which also
     * runs the timeout check and any pending refresh.
     */
    public static ModInitializer getInitializer()
    {
        if (initializer == null)
        {
            init();
        }
        return initializer;
    }
    /**
     * Same lazy pattern as getInitializer: a null root sends the call through init() before the
     * field is returned.
     */
    public static JDevice getRootDevice()
    {
        if (rootDevice == null)
        {
            init();
        }
        return rootDevice;
    }

    /**
     * Builds the device tree once, then decides whether to refresh: a flagged refresh or, while
     * indications are inactive, more than TIMEOUT_VALUE_MILLISECONDS since startTime. For example,
     * with startTime 1,000,000 a call at 1,200,000 gives 960,000, which is not greater, so no
     * refresh; a call at 1,250,000 gives 1,010,000 and refreshes, moving startTime to 1,250,000. A
     * refresh re-enumerates the tree, searches the controllers again and re-creates the recorded
     * arrays of each active one.
     */
    private static synchronized void init()
    {
	  // A single timestamp serves both as the initial startTime and as refreshTime, so the first
	  // call never passes the timeout test by itself; the refresh comes from needsRefresh being
	  // set.
	  Date now = new Date();
        String modPath = null;
        if (initializer == null)
        {
		startTime = now.getTime();
        	needsRefresh = true;
        try {
            // Asks the Windows shell for the expanded %ProgramFiles% value and appends the
            // provider's class folder to it; any exception while running or reading the command is
            // printed and leaves modPath null.
            Process p = Runtime.getRuntime().exec("cmd.exe /c echo %ProgramFiles%");
            BufferedReader br = new BufferedReader(
                new InputStreamReader(p.getInputStream()));
            modPath = br.readLine() + "\\Example-Vendor\\SMI-S\\MSAProvider\\classes";   
            br.close();
            p.destroy();
            System.out.println(modPath);
        }
        catch (Exception e)
        {
            System.out.println("Exception: " + e);
        }
        // Fallback used when the shell lookup threw before modPath was assigned.
        if (modPath == null)
            modPath = "c:\\Program Files\\Example-Vendor\\SMI-S\\MSAProvider\\classes";   
            // The three steps run only on the first call, since initializer is non-null
            // afterwards; a later failure in them leaves that half-built state in place.
            initializer = new ModInitializer(modPath);
            factory = initializer.deviceFactory();
            rootDevice = factory.root();
            // A null root makes init() throw here, so no caller ever proceeds with a missing
            // device tree.
            AssertExpression( rootDevice != null );
        }
	// The timed refresh is skipped entirely once indications are active, because changes are then
	// expected to arrive through setNeedsRefresh.
	if (indicationsActive == false)
	{
            refreshTime =  now.getTime();
            if((refreshTime - TIMEOUT_VALUE_MILLISECONDS) > startTime) 
            {
                needsRefresh = true;
                startTime = refreshTime;
            }
	}
        if(needsRefresh == true)
        {
	    PrintMessage.printMessage("!!Start SMISMOD Refresh");
            // The tree must be re-enumerated before the finder runs, otherwise findAll would
            // return controllers from the stale tree.
            rootDevice.Reenumerate();
            JDeviceFinder finder = rootDevice.finder();
            // Both attributes are added to one finder, so only devices matching Type
            // arraycontroller and BusType fibre are returned.
            finder.Add(new JAttribute(new String("Type"), new String("arraycontroller")));
            finder.Add(new JAttribute(new String("BusType"), new String("fibre")));
            msaArray = finder.findAll();
            // Each finder in this class is disposed right after findAll, and the returned array is
            // used afterwards.
            finder.dispose();
	    // Arrays recorded in storagePoolht are offered for re-creation on every full refresh, but
	    // only to active controllers and only for keys that begin with that controller's subsystem
	    // key.
	    if(storagePoolht.isEmpty() == false)
	    {
	    	for (int i=0;  msaArray != null && i < msaArray.length; i++)
            	{
                	JDevice msaDevice = (JDevice)msaArray[i];
                	if (isStandbyController(msaDevice) == false )
            		{
              			Enumeration en = storagePoolht.keys();
              			while(en.hasMoreElements())
              			{
           	         		String array = (String)en.nextElement();
           	         		// Keys have the form "subsystem:arrayNumber", so a prefix test on the
           	         		// subsystem key selects this controller's records; for key "ABC:3" and
           	         		// subsystem "ABC" it matches and reCreateArray gets the stored drive
           	         		// list.
           	         		if(array.startsWith(getKeyValueForSubsystem(msaDevice)))
           	         			reCreateArray(msaDevice, array, (String)storagePoolht.get(array));
              			}
            		}
	    	}
	    }
            // Cleared after the re-creation loop, so a failure thrown inside that loop leaves the
            // flag set and the next init() call tries the whole refresh again.
            needsRefresh = false;
	    PrintMessage.printMessage("!!Stop SMISMOD Refresh");
        }
    }

    /**
     * Rescans a single controller and then re-creates its recorded arrays, the same work init()
     * does per controller. Configuration methods call this before searching for drives and again
     * after unlocking, so the device view they read and leave behind is current.
     */
    private static synchronized void reenumerateDevice(JDevice device)
    {
	PrintMessage.printMessage("!!Start device refresh");
        device.Reenumerate();
	
	if(storagePoolht.isEmpty() == false)
	 {
           Enumeration en = storagePoolht.keys();
          while(en.hasMoreElements())
          {
              String array = (String)en.nextElement();
              // Same "subsystem:arrayNumber" prefix rule as in init(), limited to the one device
              // given.
              if(array.startsWith(getKeyValueForSubsystem(device)) == true)
              	{
	              reCreateArray(device, array, (String)storagePoolht.get(array));
              	}
            }
	 }
	PrintMessage.printMessage("!!Stop device refresh");
    }

    /**
     * Lets a caller rescan one subsystem by node name, compared without regard to case. It reads
     * msaArray without calling init(), so nothing happens until a getter has built the list, and
     * it stops at the first active controller that matches.
     */
    public static synchronized void reenumerateSusbsystem(String wwn)
    {
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];
            if (isStandbyController(msaDevice) == false )
            {
                if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(wwn) == true)
                {
                    reenumerateDevice(msaDevice);
                    break;
                }
            }
        }
    }


    /**
     * A controller counts as standby when RedundantState is "StandBy" or ControllerStatus is
     * "Shadow", both compared without regard to case; missing attributes count as active.
     */
    private static boolean isStandbyController(JDevice device)
    {
        if (device.hasAttribute("RedundantState"))
        {
            if (device.getValueFor("RedundantState").equalsIgnoreCase("StandBy"))
                return true;
        }
        if (device.hasAttribute("ControllerStatus"))
        {
            if (device.getValueFor("ControllerStatus").equalsIgnoreCase("Shadow"))
                return true;
        }
        return false;
    }
    
    /**
     * Returns the literal "No Value" when the attribute is absent. Callers across the class
     * compare against that exact string to tell a missing attribute from a real value, so the
     * sentinel must not change.
     */
    private static String getValue(JDevice device, String attributeName)
    {
        if (device.hasAttribute(attributeName))
        {
            return device.getValueFor(attributeName);
        }
        else
        {
            return new String("No Value");
        }
    }

    /**
     * Same "No Value" rule for the capability sources returned by device operations, used to read
     * lists such as HostMode, RaidLevel and the unassigned-drive lists.
     */
    private static String getValue(JCapabilitySource device, String attributeName)
    {
        if (device.hasAttribute(attributeName))
        {
            return device.getValueFor(attributeName);
        }
        else
        {
            return new String("No Value");
        }
    }
    /**
     * Returns "0" for a missing attribute so the BigInteger and Long constructors that receive it
     * get parsable digits; a present but non-numeric value still makes those constructors throw
     * NumberFormatException.
     */
    private static String getNumberValue(JDevice device, String attributeName)
    {
        if (device.hasAttribute(attributeName))
        {
            return device.getValueFor(attributeName);
        }
        else
        {
            return new String("0");
        }
    }

    private static String getKeyValue(JDevice device, String attributeName)
    {
        return getValue(device, attributeName);
    }

    /**
     * SubsystemNodeName is the key used everywhere: it matches systemNameKey arguments and forms
     * the prefix of pool, volume, drive and hardware ID instance IDs.
     */
    private static String getKeyValueForSubsystem(JDevice device)
    {
        return getValue(device, "SubsystemNodeName");
    }
    /**
     * Names a pool by its smallest data drive: DataDriveList is split on "*-*" and the lowest
     * string kept. For "3*-*1*-*2" the result is "1". The comparison is by string, so "10" sorts
     * before "9". The same value forms the second half of pool IDs and instance IDs such as
     * "subsystem:1", which createLogicalDrive, deleteArray and getSupportedSizeRange match.
     */
    private static String getKeyValueForStoragePool(JDevice device)
    {
        String drives = getValue(device, "DataDriveList");
        Vector v = HPMSA_Common.parseStrings(drives, "*-*");
        String lowest = (String)v.elementAt(0);
        for(int i = 0; i < v.size(); i++)
        {
            String current = (String)v.elementAt(i);
            if (current.compareTo(lowest) < 0)
                lowest = current;
        }
        return lowest;
    }

    /**
     * True only when SSPAccessControlState reads "enabled" in any case; a missing attribute counts
     * as disabled.
     */
    private static boolean isSSPEnabled(JDevice device)
    {
        boolean result = false;
        if (device.hasAttribute("SSPAccessControlState"))
        {
            if(device.getValueFor("SSPAccessControlState").equalsIgnoreCase("enabled") == true )
                result = true;
        }
        return result;
    }

    /**
     * One system bean per active controller, named by the subsystem key with the WWN name format.
     */
    public static synchronized Vector getArraySystemBeans()
    {
        init();
        Vector v = new Vector(5,5);
	PrintMessage.printMessage("getArraySystemBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];
            if (isStandbyController(msaDevice) == false )
            {
                HPMSA_ArrayBean bean = new HPMSA_ArrayBean();
                bean.setCreationClassName("HPMSA_ArraySystem");
                bean.setName(getKeyValueForSubsystem(msaDevice));
                bean.setNameFormat(HPMSA_ArrayBean.NAMEFORMAT_WWN);
                bean.setElementName(getValue(msaDevice,"FullName"));
                // Both dedicated values are set on every system bean; the same pair is used for
                // controller beans below.
                int dedicated[] = new int[2];
    	        dedicated[0] = HPMSA_ArrayBean.DEDICATED_STORAGE;
                dedicated[1] = HPMSA_ArrayBean.DEDICATED_BLOCK_SERVER;
                bean.setDedicated(dedicated);
                bean.setPrimaryOwnerContact("www.vendor.example");
                bean.setPrimaryOwnerName("Example Vendor");
                bean.setModUniqueID(getValue(msaDevice,"UniqueID"));
                // ControllerStatus "OK" and "Failed" map to the OK and error codes, and every
                // other text, including "No Value", maps to the other code; the same three-way
                // mapping recurs in the controller, port and protocol controller beans.
                String retStatus = getValue(msaDevice,"ControllerStatus");
                int status[];
                if (retStatus.equalsIgnoreCase("OK"))
                {
                    status = new int[1];    
                    status[0] = HPMSA_Common.CIM_OS_OK;
                }
                else if (retStatus.equalsIgnoreCase("Failed"))
                {
                    status = new int[1];    
                    status[0] = HPMSA_Common.CIM_OS_ERROR;
                }
                else
                {
                    status = new int[1];    
                    status[0] = HPMSA_Common.CIM_OS_OTHER;
                }
                bean.setOperationalStatus(status);
                v.add(bean);
            }
        }
        return v;
    }

    /**
     * One access point per active controller, named by its WWN and tied to the system by the
     * subsystem key.
     */
    public static synchronized Vector getRemoteServiceAccessPointBeans()
     {
        init();
        Vector v = new Vector(5,5);

	PrintMessage.printMessage("getRemoteServiceAccessPointBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];
            if (isStandbyController(msaDevice) == false )
            {
                HPMSA_RemoteServiceAccessPointBean bean = new HPMSA_RemoteServiceAccessPointBean();
                bean.setCreationClassName("HPMSA_RemoteServiceAccessPoint");
                bean.setName(getValue(msaDevice, "WWN"));
                bean.setSystemCreationClassName("HPMSA_ArraySystem");
                bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                bean.setElementName(getValue(msaDevice, "FullName"));
                bean.setInfoFormat(200);
                // The URL is built from HPMSA_Common.HOST, a fixed port and the controller WWN as
                // a query value.
                bean.setAccessInfo("https://" + HPMSA_Common.HOST + ":2381/ACU-XE/ACU.htm?wwn=" + getValue(msaDevice, "WWN"));
                v.add(bean);
            }
        }
        return v;
    }

    /**
     * Unlike the system beans, this list includes standby controllers: every entry in msaArray
     * becomes a controller bean named by its WWN, and only the element name tells active from
     * standby.
     */
    public static synchronized Vector getArrayControllerBeans()
    {
        init();
        Vector v = new Vector(5,5);
	PrintMessage.printMessage("getArrayControllerBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];
            HPMSA_ArrayBean bean = new HPMSA_ArrayBean();
            bean.setCreationClassName("HPMSA_ArrayController");
            bean.setHostSystem(getKeyValueForSubsystem(msaDevice));
            bean.setName(getValue(msaDevice, "WWN"));
            bean.setNameFormat(HPMSA_ArrayBean.NAMEFORMAT_WWN);
            bean.setElementName("Active Controller:" + getValue(msaDevice, "WWN"));
	    int dedicated[] = new int[2];
    	    dedicated[0] = HPMSA_ArrayBean.DEDICATED_STORAGE;
            dedicated[1] = HPMSA_ArrayBean.DEDICATED_BLOCK_SERVER;
            bean.setDedicated(dedicated);
	    bean.setPrimaryOwnerContact("www.vendor.example");
            bean.setPrimaryOwnerName("Example Vendor");
	    String retStatus = getValue(msaDevice,"ControllerStatus");
            int status[];
            if (retStatus.equalsIgnoreCase("OK"))
            {
                status = new int[1];    
    		status[0] = HPMSA_Common.CIM_OS_OK;
            }
            else if (retStatus.equalsIgnoreCase("Failed"))
            {
                status = new int[1];    
                status[0] = HPMSA_Common.CIM_OS_ERROR;
            }
            else
            {
                status = new int[1];    
                status[0] = HPMSA_Common.CIM_OS_OTHER;
            }
	    bean.setOperationalStatus(status);
	    // Both branches add the bean; the standby test only swaps the element name prefix.
	    if (isStandbyController(msaDevice) == true )
            {
                bean.setElementName("Standby Controller:" + getValue(msaDevice, "WWN"));
                v.add(bean);
            }
            else
            {
               	v.add(bean);
            }
        }
        return v;
    }

    /**
     * One port bean per controller in msaArray, standby included, identified by the controller WWN
     * for both DeviceID and SystemName.
     */
    public static synchronized Vector getFCPortBeans()
    {
        init();
        Vector v = new Vector(5,5);
	// A single array instance is shared by every port bean built in this call.
	String networkAddresses[] = new String[1];
   	networkAddresses[0] = "000000";
	PrintMessage.printMessage("getFCPortBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];

            HPMSA_FCPortBean bean = new HPMSA_FCPortBean();
            bean.setCreationClassName("HPMSA_FCPort");
            bean.setDeviceID(getValue(msaDevice, "WWN"));
            bean.setElementName("Active Fibre Port:" + getValue(msaDevice, "WWN"));
            bean.setSystemCreationClassName("HPMSA_ArrayController");
            bean.setSystemName(getValue(msaDevice, "WWN"));
	    String retStatus = getValue(msaDevice,"ControllerStatus");
            int status[];
            if (retStatus.equalsIgnoreCase("OK"))
            {
                status = new int[1];    
    		status[0] = HPMSA_Common.CIM_OS_OK;
            }
            else if (retStatus.equalsIgnoreCase("Failed"))
            {
                status = new int[1];    
                status[0] = HPMSA_Common.CIM_OS_ERROR;
            }
            else
            {
                status = new int[1];    
                status[0] = HPMSA_Common.CIM_OS_OTHER;
            }
	    bean.setOperationalStatus(status);
	    bean.setPermanentAddress(getValue(msaDevice, "WWN"));
	    bean.setSpeed(2125000000L); //2.125Gbps in bits per second
	    bean.setPortType(HPMSA_FCPortBean.PORTTYPE_UNKNOWN);
	    bean.setUsageRestriction(HPMSA_FCPortBean.USAGE_FE_ONLY);
	    bean.setNetworkAddresses(networkAddresses);
	    if (isStandbyController(msaDevice) == true )
            {
                bean.setElementName("Standby Fibre Port:" + getValue(msaDevice, "WWN"));
                v.add(bean);
            }
            else
            {
               	v.add(bean);
            }
        }
        return v;
    }

    /**
     * Builds one protocol controller per distinct WWN. With SSP off a controller contributes its
     * subsystem key; with it on, each WWN on each logical drive's access list. Flagged hardware
     * IDs then add or replace entries. The beans come out in Hashtable order, so their order is
     * not stable between calls.
     */
    public static synchronized Vector getSCSIProtocolControllerBeans()
    {
	init();
	Vector v = new Vector(5,5);
	Hashtable ht = new Hashtable();
	HPMSA_SCSIProtocolControllerBean bean;
	PrintMessage.printMessage("getSCSIProtocolControllerBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
	{
		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			String str;
			JDeviceFinder finder = msaDevice.finder();
           		finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
           		Object[] pArrayDriveArr = finder.findAll();
           		finder.dispose();
			boolean SSPEnabled = isSSPEnabled(msaDevice);
	  		for(int k=0;  pArrayDriveArr != null && k <  pArrayDriveArr.length; k++)
	   		{
        	   		JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
			   	String accessList;
				// Without SSP the subsystem key stands for the single host view; with SSP, a drive
				// with no access list adds nothing and is skipped.
				if(SSPEnabled == false )
					accessList = getKeyValueForSubsystem(msaDevice);
				else
				{
			   		accessList = getValue(pArrayDrive, "SSPAccessControlList");
			   		if (accessList.equalsIgnoreCase("No Value"))
						continue;
				}
           		 	// Access lists separate WWNs with "*-*"; each piece becomes a candidate key
           		 	// for ht.
           		 	Vector vparse = HPMSA_Common.parseStrings(accessList, "*-*");
               		 	for(int l=0; l<vparse.size(); l++)
               		 	{
                			str = (String)vparse.elementAt(l);
                			// The key is the bare WWN, so the first controller and drive that name
                			// it create the bean and later sightings, even on another subsystem,
                			// are ignored.
                			if (ht.containsKey(str) == false)
                			{
                    				bean = new HPMSA_SCSIProtocolControllerBean();
                    				bean.setCreationClassName("HPMSA_SCSIProtocolController");
                    				bean.setDeviceID(str);
                    				bean.setElementName("SCSI Protocol Controller:" + getValue(msaDevice, "FullName") + ":" + str);
                    				bean.setSystemCreationClassName("HPMSA_ArraySystem");
                    				bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                    				bean.setHostSystem(getValue(msaDevice, "WWN"));
                    				String retStatus = getValue(msaDevice,"ControllerStatus");
                    				int status[];
                    				if (retStatus.equalsIgnoreCase("OK"))
                    				{
                        				status = new int[1];    
                        				status[0] = HPMSA_Common.CIM_OS_OK;
                    				}
                    				else if (retStatus.equalsIgnoreCase("Failed"))
                    				{
                        				status = new int[1];    
                        				status[0] = HPMSA_Common.CIM_OS_ERROR;
                    				}
                    				else
                    				{
                        				status = new int[1];    
                        				status[0] = HPMSA_Common.CIM_OS_OTHER;
                    				}
                    				bean.setOperationalStatus(status);
                    				bean.setMaxUnitsControlled(32);
                                		ht.put(str, bean);
                			}
	          		}
			}
	     		// add protocol controllers for hardware IDs flagged to show one
	     		if(SSPEnabled == true )
	     		{
	                    	if(storageHardwareIDht.isEmpty() == false)
	                    	{
	                        	Enumeration eStorageHardwareID = storageHardwareIDht.elements();
	                        	while(eStorageHardwareID.hasMoreElements())
	                        	{
	                            		HPMSA_StorageHardwareIDBean tempStorageHardwareID = (HPMSA_StorageHardwareIDBean)eStorageHardwareID.nextElement();
	                            		if(tempStorageHardwareID.getShowProtocolController() == true)
	                            		{
	                                		if(tempStorageHardwareID.getInstanceID().startsWith(getKeyValueForSubsystem(msaDevice)) == true)
	                                		{
	                                    			str = tempStorageHardwareID.getStorageID();
	                                        		bean = new HPMSA_SCSIProtocolControllerBean();
	                                        		bean.setCreationClassName("HPMSA_SCSIProtocolController");
	                                        		bean.setDeviceID(str);
	                                        		bean.setElementName("SCSI Protocol Controller:" + getValue(msaDevice, "FullName") + ":" + str);
	                                        		bean.setSystemCreationClassName("HPMSA_ArrayController");
	                                        		bean.setSystemName(getValue(msaDevice, "WWN"));
	                                        		bean.setHostSystem(getKeyValueForSubsystem(msaDevice));
	                                        		int status[];
	                                                	status = new int[1];
	                                                	status[0] = HPMSA_Common.CIM_OS_OK;
	                                        		bean.setOperationalStatus(status);
	                                        		bean.setMaxUnitsControlled(32);
	                                                	ht.put(str, bean);
	                                		}
	                            		}
	                        	}
	                    	}
	     		}
		}
	 }
	
	// Hashtable values are added in the table's own order rather than discovery order.
	v.addAll(ht.values());
	return v;
    }

    /**
     * One product bean per active controller, identified by the subsystem key and versioned by
     * HardwareRevision.
     */
    public static synchronized Vector getProductBeans()
    {
	Vector v = new Vector(5,5);
	init();
	PrintMessage.printMessage("getProductBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			HPMSA_ProductBean bean = new HPMSA_ProductBean();
		    	bean.setName(getValue(msaDevice, "ControllerName"));
			bean.setElementName("Product Details:" + getValue(msaDevice, "FullName"));
			bean.setVersion(getValue(msaDevice, "HardwareRevision"));
			bean.setVendor("EV");
			bean.setIdentifyingNumber(getKeyValueForSubsystem(msaDevice));
			v.add(bean);
		}
	}
	return v;
    }

    /**
     * One package bean per active controller; Name, Tag and OtherIdentifyingInfo all carry the
     * subsystem key.
     */
    public static synchronized Vector getPhysicalPackageBeans()
    {
	Vector v = new Vector(5,5);
	init();
	PrintMessage.printMessage("getPhysicalPackageBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			 HPMSA_PhysicalPackageBean bean = new HPMSA_PhysicalPackageBean();
		    	bean.setCreationClassName("HPMSA_PhysicalPackage");
		    	bean.setName(getKeyValueForSubsystem(msaDevice));
			bean.setElementName("Physical Subsystem Package Details:" + getValue(msaDevice, "FullName"));
			bean.setTag(getKeyValueForSubsystem(msaDevice));
			bean.setManufacturer("Example Vendor");
			bean.setModel(getValue(msaDevice, "ControllerName"));
			bean.setSerialNumber(getValue(msaDevice,"ChassisSerialNumber"));
			bean.setVersion(getValue(msaDevice, "HardwareRevision"));
			bean.setPartNumber("N/A");
			bean.setOtherIdentifyingInfo(getKeyValueForSubsystem(msaDevice));
			v.add(bean);
		}
	}
	return v;
    }

    /**
     * One extra capacity set per active controller, with fixed minimum and maximum counts of 1 and
     * 2 and no load balancing.
     */
    public static synchronized Vector getExtraCapacitySetBeans()
    {
	Vector v = new Vector(5,5);
	init();
	PrintMessage.printMessage("getExtraCapacitySetBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			// The instance ID joins ControllerName, a fixed label and the subsystem key, so two
			// controllers with the same name still get distinct IDs.
			HPMSA_ExtraCapacitySetBean bean = new HPMSA_ExtraCapacitySetBean();
			 bean.setMinNumberNeeded(1);
                        bean.setMaxNumberSupported(2);
			 bean.setElementName("Extra Capacity Set:" + getValue(msaDevice, "FullName"));
			bean.setLoadBalancedSet(false);
			bean.setRedundancyStatus(0);
			 bean.setInstanceId(getValue(msaDevice, "ControllerName") + ":" + "ExtraCapacitySet:" + getKeyValueForSubsystem(msaDevice));
			v.add(bean);
		}
	}
	return v;
    }

    /**
     * One group per active controller, named by the subsystem key, with the same label scheme as
     * the capacity set above.
     */
    public static synchronized Vector getExtraCapacityGroupBeans()
    {
	Vector v = new Vector(5,5);
	init();
	PrintMessage.printMessage("getExtraCapacitySetBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			HPMSA_ExtraCapacityGroupBean bean = new HPMSA_ExtraCapacityGroupBean();
		        bean.setName(getKeyValueForSubsystem(msaDevice));
			bean.setLoadBalancedGroup(false);
			bean.setRedundancyStatus(0);
	                bean.setElementName(getValue(msaDevice, "ControllerName") + ":" + "ExtraCapacityGroup:" + getKeyValueForSubsystem(msaDevice));
                	bean.setCreationClassName("HPMSA_ExtraCapacityGroup");
			v.add(bean);
		}
	}
	return v;
    }
    
    /**
     * One concrete pool per array of each active controller. The total is the sum over the array's
     * non-spare physical drives of TotalBlocks times BlockSize. The remaining space subtracts
     * NextDataOffset times that drive's BlockSize from each drive, adding only positive results.
     * Two drives of 1000 blocks at 512 bytes with NextDataOffset 400 give 1,024,000 bytes total
     * and 614,400 remaining.
     */
    public static synchronized Vector getStoragePoolBeans()
    {
        Vector v = new Vector(5,5);
        BigInteger TotalSubPoolCapacity = new BigInteger("0");
        init();
        PrintMessage.printMessage("getStoragePoolBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("array")));
       			Object[] pArrayArr = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pArrayArr != null && j < pArrayArr.length; j++)
			{
                                // Both accumulators restart for every array, so each pool bean
                                // reports only its own drives.
                                BigInteger totalCapacity = new BigInteger("0");
                                BigInteger totalRemainingCapacity = new BigInteger("0");
		        	JDevice pArray = (JDevice)pArrayArr[j];
				HPMSA_StoragePoolBean bean = new HPMSA_StoragePoolBean();
			        bean.setElementName("Storage Pool - Array " + getValue(pArray, "ArrayLetter"));
			        // PoolId and InstanceId share the "subsystem:lowestDrive" form that volumes
			        // reference through StoragePoolID.
			        bean.setPoolId(getKeyValueForSubsystem(msaDevice) + ":" + getKeyValueForStoragePool(pArray));  
				bean.setPrimordial(false);
				bean.setInstanceId(getKeyValueForSubsystem(msaDevice) + ":" + getKeyValueForStoragePool(pArray));
				finder = pArray.finder();
        			finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       				Object[] pArrayDriveArr = finder.findAll();
        			finder.dispose();
				for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
				{
	                                
        	                        JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
                        	        // Spare drives are left out of both the total and the
                        	        // remaining space.
                        	        if(getValue(pArrayDrive, "DriveType").equalsIgnoreCase("sparedrive") == false)
					{
        	                                BigInteger capacity = new BigInteger(getNumberValue(pArrayDrive, "TotalBlocks"));
        	                                BigInteger blockSize = new BigInteger(getNumberValue(pArrayDrive, "BlockSize"));
        	                                
        	                                capacity = capacity.multiply(blockSize);
        	                                totalCapacity = totalCapacity.add(capacity);
        	                                // NextDataOffset is read from the array but scaled by
        	                                // each drive's own BlockSize, giving the bytes already
        	                                // allocated on that drive.
        	                                BigInteger consumedCapacity = new BigInteger(getNumberValue(pArray, "NextDataOffset")).multiply(blockSize);
        	                                BigInteger tempRemainingCapacity = capacity.subtract(consumedCapacity);
        	                                System.out.println("****consumed Cpacity is " + consumedCapacity);
        	                                System.out.println("****rem Cpacity is " + tempRemainingCapacity);
                                                // A drive whose offset reaches or passes its
                                                // capacity adds nothing to the remaining space
                                                // instead of lowering it.
                                                if(tempRemainingCapacity.longValue() > 0)
                                                    totalRemainingCapacity = totalRemainingCapacity.add(tempRemainingCapacity);
                                                    
                                       }
				}

				bean.setTotalManagedSpace (totalCapacity);
                                
                                TotalSubPoolCapacity = TotalSubPoolCapacity.add(totalCapacity);
				long freeBytes = (new Long(getNumberValue(pArray, "FreeBlocks")).longValue()) * 512;
				bean.setRemainingManagedSpace(totalRemainingCapacity);
                                v.add(bean);
			}
		}
        }
        return v;
    }

   /**
    * One primordial pool per active controller. The total is the non-spare physical drives found
    * from the controller; the remaining space subtracts what the arrays' data drives use and never
    * goes below zero. With 4,000,000 bytes of non-spare drives and 3,000,000 bytes in arrays,
    * remaining is 1,000,000; with 5,000,000 in arrays it is 0.
    */
   public static synchronized Vector getPrimordialPoolBeans()
    {
        Vector v = new Vector(5,5);
        BigInteger BigZero = new BigInteger("0");
        init();
        PrintMessage.printMessage("getPrimordialPoolBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
		       	// Reset for every controller so each primordial pool subtracts only its own
		       	// arrays.
		       	BigInteger TotalSubPoolCapacity = BigZero;
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("array")));
       			Object[] pArrayArr = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pArrayArr != null && j < pArrayArr.length; j++)
			{
        	                BigInteger totalCapacity = new BigInteger("0");
        	        	JDevice pArray = (JDevice)pArrayArr[j];
				finder = pArray.finder();
        			finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
				// only data drives are counted
				finder.Add(new JAttribute(new String("DriveType"), new String("datadrive")));
       				Object[] pArrayDriveArr = finder.findAll();
        			finder.dispose();
				for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
				{
        	                        JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
        	                        BigInteger capacity = new BigInteger(getNumberValue(pArrayDrive, "TotalBlocks"));
        	                        BigInteger blockSize = new BigInteger(getNumberValue(pArrayDrive, "BlockSize"));
        	                                
        	                        capacity = capacity.multiply(blockSize);
        	                        totalCapacity = totalCapacity.add(capacity);
				}

                                TotalSubPoolCapacity = TotalSubPoolCapacity.add(totalCapacity);
				long freeBytes = (new Long(getNumberValue(pArray, "FreeBlocks")).longValue()) * 512;
			}
			HPMSA_StoragePoolBean bean = new HPMSA_StoragePoolBean();
			bean.setElementName(getValue(msaDevice, "FullName") + ": Primordial Storage Pool");
			bean.setPoolId(new String(getKeyValueForSubsystem(msaDevice)));
                        bean.setPrimordial(true);
                        bean.setInstanceId(new String(getKeyValueForSubsystem(msaDevice)));
			// A second search from the controller itself, not from an array, so drives outside any
			// array count toward the total.
			finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       			Object[] pDriveArray = finder.findAll();
        		finder.dispose();
                        BigInteger totalCapacity = new BigInteger("0");
       			for(int j=0;  pDriveArray != null && j < pDriveArray.length; j++)
 			{
	 	                JDevice pDrive = (JDevice)pDriveArray[j];
			       	if(getValue(pDrive,"DriveType").equalsIgnoreCase("sparedrive") == false)
				{
	                                BigInteger capacity = new BigInteger(getNumberValue(pDrive, "TotalBlocks"));
	                                BigInteger blockSize = new BigInteger(getNumberValue(pDrive, "BlockSize"));
	                                capacity = capacity.multiply(blockSize);
	                                totalCapacity = totalCapacity.add(capacity);
                                }
			}
                        bean.setTotalManagedSpace (totalCapacity);
			// The clamp keeps RemainingManagedSpace from going negative when the arrays' data
			// drives add up to more than the non-spare drives counted here.
			if(TotalSubPoolCapacity.compareTo(totalCapacity) > 0)
				bean.setRemainingManagedSpace(new BigInteger("0"));
			else
				bean.setRemainingManagedSpace (totalCapacity.subtract(TotalSubPoolCapacity));
			v.add(bean);
			
		}
        }
        return v;
    }

    /**
     * For each active controller, adds one primordial capability bean sized from the controller's
     * PhysicalDriveCount, then one bean per array sized from that array's count. More than one
     * drive allows data redundancy 2 and no single point of failure; more than two allows package
     * redundancy 1 and more than three package redundancy 2. So 1 drive gives 1/0/false, 3 give
     * 2/1/true and 5 give 2/2/true.
     */
    public static synchronized Vector getStorageCapabilitiesBeans()
    {
        Vector v = new Vector(5,5);
        init();
        int dataRedundancyMax = 1;
        int packageRedundancyMax = 0;
        int numPhysicalDrives = 0;
        boolean noSinglePointOfFailure = false;
        PrintMessage.printMessage("getStorageCapabilitiesBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			// The controller-level list names all four RAID levels whatever the drive count; only
			// the per-array lists below depend on counts.
			String supportedRaidValues = new String( "RAID0 RAID1 RAID5 RAIDADG ");
			// The three values are reset for each controller because the same variables carry over
			// from the previous iteration.
			dataRedundancyMax = 1;
			packageRedundancyMax = 0;
			noSinglePointOfFailure = false;
			numPhysicalDrives = (new Long(getNumberValue(msaDevice, "PhysicalDriveCount"))).intValue();
			if(numPhysicalDrives > 1)
			{
				dataRedundancyMax = 2;
				noSinglePointOfFailure = true;
			}
			if(numPhysicalDrives > 3)
				packageRedundancyMax = 2;
			else
			if(numPhysicalDrives > 2)
				packageRedundancyMax = 1;			
        		HPMSA_StorageCapabilitiesBean bean = new HPMSA_StorageCapabilitiesBean();
        		bean.setElementName(getValue(msaDevice, "FullName") + " Primordial Storage Capabilities");
			bean.setElementType(5);
        		bean.setInstanceId(getKeyValueForSubsystem(msaDevice));
        		bean.setDataRedundancyMin(1);
        		bean.setDataRedundancyMax(dataRedundancyMax);
        		bean.setDataRedundancyDefault(1);
        		bean.setNoSinglePointOfFailure(noSinglePointOfFailure);
        		bean.setNoSinglePointOfFailureDefault(noSinglePointOfFailure);
        		bean.setPackageRedundancyMin(0);
        		bean.setPackageRedundancyMax(packageRedundancyMax);
        		bean.setPackageRedundancyDefault(1);
        		bean.setDeltaReservationMin(0);
        		bean.setDeltaReservationMax(0);
        		bean.setDeltaReservationDefault(0);
        		bean.setSupportedRaidValues(supportedRaidValues);
			v.add(bean);
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("array")));
       			Object[] pArrayArr = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pArrayArr != null && j < pArrayArr.length; j++)
			{
		        	JDevice pArray = (JDevice)pArrayArr[j];
				dataRedundancyMax = 1;
                        	packageRedundancyMax = 0;
                        	noSinglePointOfFailure = false;
				// Each array starts from RAID0 alone and adds levels by count: RAID1 for an even
				// count, RAID5 above two, RAIDADG with RAID5 above three. Four drives give "RAID0
				// RAID1 RAID5 RAIDADG "; three give "RAID0 RAID5 ".
				supportedRaidValues = new String( "RAID0 ");
				numPhysicalDrives = (new Long(getNumberValue(pArray, "PhysicalDriveCount"))).intValue();
				// Zero also passes this test, so an array reporting no PhysicalDriveCount (read as
				// "0") still lists RAID1.
				if((numPhysicalDrives % 2) == 0)
				{
                        		dataRedundancyMax = 2;
					supportedRaidValues = supportedRaidValues.concat("RAID1 ");
				}
				if(numPhysicalDrives > 1)
					noSinglePointOfFailure = true;
				if(numPhysicalDrives > 3)
				{
                        		packageRedundancyMax = 2;
					supportedRaidValues = supportedRaidValues.concat("RAID5 RAIDADG ");
				}
				else
					if(numPhysicalDrives > 2)
					{
			        		packageRedundancyMax = 1;
						supportedRaidValues = supportedRaidValues.concat("RAID5 ");
					}
			        bean = new HPMSA_StorageCapabilitiesBean();
			        // The per-array bean's element name is the RAID list itself, while the
			        // instance ID carries the pool key.
			        bean.setElementName(supportedRaidValues);
				bean.setElementType(5);
				bean.setInstanceId(getKeyValueForSubsystem(msaDevice) + ":" + getKeyValueForStoragePool(pArray));
				bean.setDataRedundancyMin(1);
				bean.setDataRedundancyMax(dataRedundancyMax);
				bean.setDataRedundancyDefault(1);
				bean.setNoSinglePointOfFailure(noSinglePointOfFailure);
				bean.setNoSinglePointOfFailureDefault(noSinglePointOfFailure);
				bean.setPackageRedundancyMin(0);
				bean.setPackageRedundancyMax(packageRedundancyMax);
				bean.setPackageRedundancyDefault(0);
				bean.setSupportedRaidValues(supportedRaidValues);
				v.add(bean);
			}
        	}
	}
        return v;
    }

    /**
     * One volume bean per logical drive in each array of every active controller, carrying
     * identity, capacity, consumed space, status and redundancy. DeviceID "subsystem-LDn" is the
     * form attachDevice matches and deleteLogicalDrive parses, while Name is the VolumeUniqueID
     * that addToACL and detachDevice compare.
     */
    public static synchronized Vector getStorageVolumeBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getStorageVolumeBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            JDevice msaDevice = (JDevice)msaArray[i];
            if (isStandbyController(msaDevice) == false )
            {
                JDeviceFinder finder = msaDevice.finder();
                finder.Add(new JAttribute(new String("Type"), new String("array")));
                Object[] pArrayArr = finder.findAll();
                finder.dispose();
                for (int j=0;  pArrayArr != null && j < pArrayArr.length; j++)
                {
                    JDevice pArray = (JDevice)pArrayArr[j];
                    finder = pArray.finder();
                    finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
                    Object[] pArrayDriveArr = finder.findAll();
                    finder.dispose();
                    for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
		    {
                        HPMSA_StorageVolumeBean bean = new HPMSA_StorageVolumeBean();
                        JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
                        // DriveNumber is shown one higher, so drive 0 is labelled "Logical Drive
                        // 1"; DeviceID keeps the raw number.
                        long driveNumber = (new Long(getNumberValue(pArrayDrive, "DriveNumber"))).longValue();
			driveNumber++;
                        bean.setElementName("Logical Drive " + driveNumber + " (" + getValue(pArrayDrive, "RaidLevel") + ")");
			bean.setCreationClassName("HPMSA_StorageVolume");
			bean.setSystemCreationClassName("HPMSA_ArraySystem");
			bean.setSystemName(getKeyValueForSubsystem(msaDevice));
			bean.setModUniqueID(getValue(pArrayDrive, "UniqueID"));
			// When SSP has given the drive no access list, the subsystem key stands in, matching
			// the single protocol controller made for non-SSP controllers.
			String accessList = getValue(pArrayDrive, "SSPAccessControlList");
			if(accessList.equalsIgnoreCase("No Value") == true)
				bean.setAccessList(getKeyValueForSubsystem(msaDevice));
			 else
				bean.setAccessList(accessList);
			bean.setDeviceID(new String(getKeyValueForSubsystem(msaDevice) + "-LD" + getValue(pArrayDrive, "DriveNumber")));
			bean.setName(getValue(pArrayDrive, "VolumeUniqueID"));
			bean.setNameFormat(2);
			// A drive without VolumeUniqueID is named by vendor, controller name, serial number
			// and drive number joined by "+", with the name format switched from 2 to 7.
			if(bean.getName().equalsIgnoreCase("No Value") == true)
			{
				bean.setName(getValue(msaDevice, "VendorID") + "+" + getValue(msaDevice, "ControllerName") + "+" + getValue(msaDevice, "SerialNumber") + "+" + getValue(pArrayDrive, "DriveNumber"));
				bean.setNameFormat(7);
			}
                        // Same "subsystem:lowestDrive" key as the pool bean for this array, which
                        // ties the volume to its pool.
                        bean.setStoragePoolID(getKeyValueForSubsystem(msaDevice) + ":" + getKeyValueForStoragePool(pArray));
			bean.setDeltaReservation(0);
			bean.setBlockSize(new Long(getNumberValue(pArrayDrive, "BlockSize")));
			bean.setNumberOfBlocks(new Long(getNumberValue(pArrayDrive, "UseableBlocks")));
			// Space consumed is blocks per drive times block size times working drives. The first
			// logical drive found in the array (k == 0) is charged 1088 more blocks per drive.
			// With BlocksPerDrive 1000, BlockSize 512 and 4 drives, that first drive gives 2088 ×
			// 512 × 4 = 4,276,224 bytes and later drives 2,048,000.
			long blocksUsedPerDrive = new Long(getNumberValue(pArrayDrive, "BlocksPerDrive"));
                        if (k==0) blocksUsedPerDrive += 1088;
                        long blockSize = new Long(getNumberValue(pArrayDrive, "BlockSize"));
                        long bytesUsedPerDrive = blocksUsedPerDrive * blockSize;
                        long numPhysicalDrives = new Long(getNumberValue(pArray, "PhysicalDriveCount"));
                        //if there are failed drives the space consumed reduces
                        if (getValue(pArray,"HasFailedDataPhysicalDrive").equalsIgnoreCase("True"))
                        {
                            // Failed drives are counted as separators plus one: for "3*-*7" the
                            // first pass finds "*-*" and moves past it, the second finds none,
                            // giving 2. An empty list still counts as one.
                            long numFailedDrives=0;
                            String failedDriveList = getValue(pArray,"FailedDriveList");
                            int begin=0;
                            while (begin != -1)
                            {
                                numFailedDrives++;
                                begin = failedDriveList.indexOf("*-*",begin);
                                if (begin != -1)
                                    begin = begin + 3;
                            }
                            numPhysicalDrives -= numFailedDrives;
                        }
                        long spaceConsumed = bytesUsedPerDrive * numPhysicalDrives;
                        bean.setSpaceConsumed(spaceConsumed);
			bean.setConsumableBlocks(0L);
			int status[] = new int[1];
			int estatus[] = new int[1];
			// "Ok" and "Failed" map to the OK and error codes; recovery and expansion states map
			// to degraded with rebuild extent status; anything else maps to the other code. The
			// raw Status text is also passed on as the error description.
			String retStatus = getValue(pArrayDrive,"Status");
			String errorDescription = retStatus;
			if (retStatus.equalsIgnoreCase("Ok"))
			{
				status[0] = HPMSA_Common.CIM_OS_OK;
				estatus[0] = HPMSA_StoragePoolBean.EXTENTSTATUS_NONE;
			}
			else if (retStatus.equalsIgnoreCase("Failed"))
			{
				status[0] = HPMSA_Common.CIM_OS_ERROR;
				estatus[0] = HPMSA_StoragePoolBean.EXTENTSTATUS_NONE;
			}
			else if (retStatus.equalsIgnoreCase("interimrecovery") || 
				retStatus.equalsIgnoreCase("readyforrecovery") || 
				retStatus.equalsIgnoreCase("recovering") ||
				retStatus.equalsIgnoreCase("expanding") ||
				retStatus.equalsIgnoreCase("notyetavailable") ||
				retStatus.equalsIgnoreCase("queuedforexpansion"))
			{
				status[0] = HPMSA_Common.CIM_OS_DEGRADED;	
				estatus[0] = HPMSA_StoragePoolBean.EXTENTSTATUS_REBUILD;
			}
			else
			{
				status[0] = HPMSA_Common.CIM_OS_OTHER;
				estatus[0] = HPMSA_StoragePoolBean.EXTENTSTATUS_NONE;
			}
                        bean.setOperationalStatus(status);
			bean.setErrorDescription(errorDescription);
			bean.setExtentStatus(estatus);
			// Data redundancy is 2 only for "raid1". Package redundancy is 0 for "raid0", 2 for
			// "adg" and 1 otherwise. Only "raid0" reports a single point of failure; all
			// comparisons ignore case.
			String raid = new String(getValue(pArrayDrive, "RaidLevel"));
			int redundancyValue;
			if(raid.equalsIgnoreCase("raid1") == true)
                        {
                                redundancyValue = 2;
                        }
                        else
                        {
                                redundancyValue = 1;
                        }
			bean.setDataRedundancy(redundancyValue);
			boolean noSinglePointOfFailure;

			if(raid.equalsIgnoreCase("raid0") == true)
                        {
                                redundancyValue = 0;
                                noSinglePointOfFailure = false;
                        }
                        else if(raid.equalsIgnoreCase("adg") == true)
                        {
                                redundancyValue = 2;
                                noSinglePointOfFailure = true;
                        }
			else
			{
				redundancyValue = 1;
				noSinglePointOfFailure = true;
			}
			bean.setPackageRedundancy(redundancyValue);
			bean.setNoSinglePointOfFailure(noSinglePointOfFailure);
			bean.setIsBasedOnUnderlyingRedundancy(false);
			// Only the drive whose number equals the array's LastDeleteableLogicalDrive is marked
			// deleteable; the string test is exact, so a differently formatted number does not
			// match.
			if(getValue(pArray,"LastDeleteableLogicalDrive").equals(getValue(pArrayDrive,"DriveNumber")) == true)
				bean.setDeleteable(true);
			v.add(bean);
			
	           }
		}
	}
	}		
        return v;
    }

    /**
     * One setting per logical drive, with the same redundancy rules that getStorageVolumeBeans
     * uses, followed by any beans held in storageSettinght.
     */
    public static synchronized Vector getStorageSettingBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getStorageSettingBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("array")));
       			Object[] pArrayArr = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pArrayArr != null && j < pArrayArr.length; j++)
			{
		        	JDevice pArray = (JDevice)pArrayArr[j];
				finder = pArray.finder();
        			finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       				Object[] pArrayDriveArr = finder.findAll();
        			finder.dispose();
				for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
				{
        	                	HPMSA_StorageSettingBean bean = new HPMSA_StorageSettingBean();
		                        JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
					bean.setElementName(getValue(pArrayDrive, "RaidLevel"));
					// The instance ID is the same "subsystem-LDn" string as the volume's DeviceID,
					// which pairs each setting with its volume.
					bean.setInstanceId(new String(getKeyValueForSubsystem(msaDevice) + "-LD" + getValue(pArrayDrive, "DriveNumber")));
					int redundancyValue;
					if(bean.getElementName().equalsIgnoreCase("raid1") == true)
					{
						redundancyValue = 2;
					}
					else
					{
						redundancyValue = 1;
					}
					bean.setDataRedundancyMin(redundancyValue);
					bean.setDataRedundancyMax(redundancyValue);
					bean.setDataRedundancyGoal(redundancyValue);
					// Only RAID level "raid0" reports a single point of failure; every other
					// level, including unknown text, reports none.
					bean.setNoSinglePointOfFailure(!bean.getElementName().equalsIgnoreCase("raid0"));
					if(bean.getElementName().equalsIgnoreCase("raid0") == true)
					{
						redundancyValue = 0;
					}
					else
					if(bean.getElementName().equalsIgnoreCase("adg") == true)
					{
						redundancyValue = 2;
					}
					else
					{
						redundancyValue = 1;
					}
					bean.setPackageRedundancyMin(redundancyValue);
					bean.setPackageRedundancyMax(redundancyValue);
					bean.setPackageRedundancyGoal(redundancyValue);
					bean.setDeltaReservationMin(0);
					bean.setDeltaReservationMax(0);
					bean.setDeltaReservationGoal(0);
					v.add(bean);
				}
			}
		}
        }
	if (storageSettinght.isEmpty() == false)
            v.addAll(storageSettinght.values());
        return v;
    }

    /**
     * Returns four fixed presets without touching any device, so it does not call init(). Their
     * instance IDs RAID0, RAID1, RAID5 and RAIDADG are the names a client picks a level by.
     */
    public static synchronized Vector getStorageSettingPresetBeans()
    {
        Vector v = new Vector(5,5);
	PrintMessage.printMessage("getStorageSettingPresetBeans");
	HPMSA_StorageSettingBean bean = new HPMSA_StorageSettingBean();
       	bean.setElementName("RAID0");
	bean.setDescription("Raid 0 - Stripe");
	bean.setInstanceId("RAID0");
	bean.setDataRedundancyMin(1);
	bean.setDataRedundancyMax(1);
	bean.setDataRedundancyGoal(1);
	bean.setNoSinglePointOfFailure(false);
	bean.setPackageRedundancyMin(0);
	bean.setPackageRedundancyMax(0);
	bean.setPackageRedundancyGoal(0);
	bean.setDeltaReservationMin(0);
	bean.setDeltaReservationMax(0);
	bean.setDeltaReservationGoal(0);
	v.add(bean);
	
	bean = new HPMSA_StorageSettingBean();
        bean.setElementName("RAID1");
        bean.setDescription("Raid 1+0 - Mirror / Stripe");
        bean.setInstanceId("RAID1");
        bean.setDataRedundancyMin(2);
        bean.setDataRedundancyMax(2);
        bean.setDataRedundancyGoal(2);
        bean.setNoSinglePointOfFailure(true);
        bean.setPackageRedundancyMin(1);
        bean.setPackageRedundancyMax(1);
        bean.setPackageRedundancyGoal(1);
        bean.setDeltaReservationMin(0);
        bean.setDeltaReservationMax(0);
        bean.setDeltaReservationGoal(0);
        v.add(bean);
        
	bean = new HPMSA_StorageSettingBean();
        bean.setElementName("RAID5");
        bean.setDescription("Raid 5");
        bean.setInstanceId("RAID5");
        bean.setDataRedundancyMin(1);
        bean.setDataRedundancyMax(1);
        bean.setDataRedundancyGoal(1);
        bean.setNoSinglePointOfFailure(true);
        bean.setPackageRedundancyMin(1);
        bean.setPackageRedundancyMax(1);
        bean.setPackageRedundancyGoal(1);
        bean.setDeltaReservationMin(0);
        bean.setDeltaReservationMax(0);
        bean.setDeltaReservationGoal(0);
        v.add(bean);
        
	bean = new HPMSA_StorageSettingBean();
        bean.setElementName("RAID5DP");
        bean.setDescription("Raid ADG");
        bean.setInstanceId("RAIDADG");
        bean.setDataRedundancyMin(1);
        bean.setDataRedundancyMax(1);
        bean.setDataRedundancyGoal(1);
        bean.setNoSinglePointOfFailure(true);
        bean.setPackageRedundancyMin(2);
        bean.setPackageRedundancyMax(2);
        bean.setPackageRedundancyGoal(2);
        bean.setDeltaReservationMin(0);
        bean.setDeltaReservationMax(0);
        bean.setDeltaReservationGoal(0);
        v.add(bean);
        return v;
    }

    /**
     * One drive bean per physical drive found from each active controller. Besides OK, Failed and
     * other, "DriveRebuilding" maps to degraded, and the raw Status text is kept as the error
     * description.
     */
    public static synchronized Vector getDiskDriveBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getDiskDriveBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       			Object[] pDriveArray = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pDriveArray != null && j < pDriveArray.length; j++)
			{
	 	                JDevice pDrive = (JDevice)pDriveArray[j];
				HPMSA_DiskDriveBean bean = new HPMSA_DiskDriveBean();
		    		bean.setCreationClassName("HPMSA_DiskDrive");
		    		bean.setSystemCreationClassName("HPMSA_ArraySystem");
		    		bean.setSystemName(getKeyValueForSubsystem(msaDevice));
				// "subsystem:DriveNumber" is the drive key shared with the package, extent and
				// media beans, so the four views of one drive line up.
				bean.setDeviceID(getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setName(getValue(pDrive, "SerialNumber"));
				bean.setElementName("Physical Drive (in Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus") + ")");
				bean.setModUniqueID(getValue(pDrive, "UniqueID"));
				String retStatus = new String(" ");
				retStatus = getValue(pDrive,"Status");
				String errorDescription = retStatus;
				int status[];
				if (retStatus.equalsIgnoreCase("Ok"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_OK;
				}
				else if (retStatus.equalsIgnoreCase("Failed"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_ERROR;
				}
				else if (retStatus.equalsIgnoreCase("DriveRebuilding"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_DEGRADED;
				}
				else
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_OTHER;
				}
		                bean.setOperationalStatus(status);
				bean.setErrorDescription(errorDescription);
				v.add(bean);
			}
		}
        }
        return v;
    }

    /**
     * One package per physical drive, named and tagged with the same "subsystem:DriveNumber" key,
     * with vendor, product and serial read from the drive.
     */
    public static synchronized Vector getDiskPhysicalPackageBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getDiskPhysicalPackageBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       			Object[] pDriveArray = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pDriveArray != null && j < pDriveArray.length; j++)
			{
	 	                JDevice pDrive = (JDevice)pDriveArray[j];
				HPMSA_DiskPhysicalPackageBean bean = new HPMSA_DiskPhysicalPackageBean();
		    		bean.setCreationClassName("HPMSA_DiskPhysicalPackage");
				bean.setName(getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setElementName(getValue(msaDevice, "ControllerName") + " Physical Drive (in Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus") + ")");
				bean.setCaption("Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus"));
				bean.setTag(getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setManufacturer(getValue(pDrive, "VendorID"));
				bean.setModel(getValue(pDrive, "ProductID"));
				bean.setSerialNumber(getValue(pDrive, "SerialNumber"));
				bean.setOtherIdentifyingInfo(getKeyValueForSubsystem(msaDevice));
				v.add(bean);
			}
		}
        }
	return v;
   }

    /**
     * One primordial extent per physical drive. Its pool is decided by the drive's parent device:
     * when the lookup there returns "No Value" the extent points to the "-Primordial" pool name,
     * otherwise to "subsystem:lowestDrive" as used by concrete pools.
     */
    public static synchronized Vector getStorageExtentBeans()
    {
	Vector v = new Vector(5,5);
	init();
	PrintMessage.printMessage("getStorageExtentBeans");
	for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       			Object[] pDriveArray = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pDriveArray != null && j < pDriveArray.length; j++)
			{
	 	                JDevice pDrive = (JDevice)pDriveArray[j];
				HPMSA_StorageExtentBean bean = new HPMSA_StorageExtentBean();
				bean.setCreationClassName("HPMSA_StorageExtent");
				bean.setSystemCreationClassName("HPMSA_ArraySystem");
				bean.setSystemName(getKeyValueForSubsystem(msaDevice));
				bean.setDeviceID(getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setName(getValue(pDrive, "SerialNumber"));
				bean.setBlockSize(new Long(getNumberValue(pDrive, "BlockSize")));
				bean.setNumberOfBlocks(new Long(getNumberValue(pDrive, "TotalBlocks")));
				bean.setElementName(getValue(msaDevice, "ControllerName") + " Storage Extent (in Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus") + ")");
				String storagePoolName = getKeyValueForSubsystem(msaDevice);
	                        // getKeyValueForStoragePool runs on the parent, so the pool is named
	                        // by the parent's lowest data drive, the same value
	                        // getStoragePoolBeans puts in that array's pool ID.
	                        String arrayNumber = getKeyValueForStoragePool(pDrive.parent());
	                        if(arrayNumber.equalsIgnoreCase("No Value"))
	                                bean.setStoragePoolID(storagePoolName.concat("-Primordial"));
	                        else
					bean.setStoragePoolID(storagePoolName.concat(":" + arrayNumber));
				String retStatus = new String(" ");
				retStatus = getValue(pDrive,"Status");
				int status[];
				if (retStatus.equalsIgnoreCase("Ok"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_OK;
		                }
				else if (retStatus.equalsIgnoreCase("Failed"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_ERROR;
		                }
				else if (retStatus.equalsIgnoreCase("interimrecovery"))
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_DEGRADED;
		                }
				else
				{
					status = new int[1];
		                        status[0] = HPMSA_Common.CIM_OS_OTHER;
		                }
				bean.setOperationalStatus(status);
				// A fresh array is needed here because the previous one was already handed to
				// setOperationalStatus.
				status = new int[1];
                		status[0] = HPMSA_StoragePoolBean.EXTENTSTATUS_NONE;
				bean.setExtentStatus(status);
				bean.setPrimordial(true);
				v.add(bean);
			}
		}
        }
        return v;
    }

    /**
     * One media bean per physical drive; capacity is TotalBlocks times BlockSize, so 1000 blocks
     * of 512 bytes give 512,000 bytes.
     */
    public static synchronized Vector getPhysicalMediaBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getPhysicalMediaBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
       			Object[] pDriveArray = finder.findAll();
        		finder.dispose();
        		for (int j=0;  pDriveArray != null && j < pDriveArray.length; j++)
			{
	 	                JDevice pDrive = (JDevice)pDriveArray[j];
				HPMSA_PhysicalMediaBean bean = new HPMSA_PhysicalMediaBean();
				bean.setCreationClassName("HPMSA_PhysicalMedia");
				bean.setTag(getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setManufacturer (getValue(pDrive, "VendorID"));
				bean.setModel(getValue(pDrive, "ProductID"));
				long blockSize = new Long(getNumberValue(pDrive, "BlockSize"));
				bean.setCapacity(new Long(getNumberValue(pDrive, "TotalBlocks")) * blockSize);
				bean.setName (getKeyValueForSubsystem(msaDevice) + ":" + getValue(pDrive, "DriveNumber"));
				bean.setElementName(getValue(msaDevice, "ControllerName") + " Physical Drive (in Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus") + ")");
				bean.setSerialNumber(getValue(pDrive, "SerialNumber"));
				bean.setOtherIdentifyingInfo(getKeyValueForSubsystem(msaDevice));
				bean.setCaption("Bay " + getValue(pDrive, "BayInBox") + " of Box on Bus " + getValue(pDrive, "BoxOnBus"));
				v.add(bean);
			}
		}
        }
        return v;
    }

    /**
     * For each active controller with a ManageHostModes operation, reads the HostMode capability
     * list and makes one bean per "*-*"-separated mode. Known names set their OS type constant and
     * element name, any other name stays "Standard"; instance IDs are "subsystem:mode".
     */
    public static synchronized Vector getStorageClientSettingDataBeans()
    {
        init();
        Vector v = new Vector(5,5);
	PrintMessage.printMessage("getStorageClientSettingDataBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			String oper = new String("OperationManageHostModes");
   			if (msaDevice.hasOperation(oper) == true)
			{
    				JDeviceOperation manageHostModesOper = msaDevice.getOperation(oper);
                        	JCapabilitySource capability = manageHostModesOper.capability();
                        	String hostModes = getValue(capability, "HostMode");
				if (hostModes.equalsIgnoreCase("No Value")==false)
				{
            				Vector vparse = HPMSA_Common.parseStrings(hostModes, "*-*");
	               			for(int l=0; l<vparse.size(); l++)
	               			{
                				String str = (String)vparse.elementAt(l);
						HPMSA_StorageClientSettingDataBean bean = new HPMSA_StorageClientSettingDataBean();
						bean.setInstanceID(getKeyValueForSubsystem(msaDevice) + ":" + str);
						int clientTypes[] = new int[1];
						String elementName = "Standard";
						int osType = HPMSA_Common.OS_TYPE_STANDARD;
                                		if(str.equalsIgnoreCase("Windows") == true)
						{
							osType = HPMSA_Common.OS_TYPE_WINDOWS;
							elementName = "Windows";
						}
						else if(str.equalsIgnoreCase("OpenVMS") == true)
						{
							osType = HPMSA_Common.OS_TYPE_OPENVMS;
							elementName = "OpenVMS";
						}
						else if(str.equalsIgnoreCase("Tru64") == true)
						{
							osType = HPMSA_Common.OS_TYPE_TRU64;
							elementName = "Tru64";
						}
						else if(str.equalsIgnoreCase("Linux") == true)
						{
							osType = HPMSA_Common.OS_TYPE_LINUX;
							elementName = "Linux";
						}
						else if(str.equalsIgnoreCase("Solaris") == true)
						{
							osType = HPMSA_Common.OS_TYPE_SOLARIS;
							elementName = "Solaris";
						}
						else if(str.equalsIgnoreCase("Netware") == true)
						{
							osType = HPMSA_Common.OS_TYPE_NETWARE;
							elementName = "Netware";
						}
						else if(str.equalsIgnoreCase("HP") == true)
						{
							osType = HPMSA_Common.OS_TYPE_HPUX;
							elementName = "HP";
						}
						clientTypes[0] = osType;
						bean.setClientTypes(clientTypes);
						bean.setElementName(elementName);
						v.add(bean);
	           			}
				}
				// Clears the operation's arguments after reading its capability, so it is left
				// empty for setHostMode and deleteStorageHardwareID.
				manageHostModesOper.ClearArgumentList();
	    		}
	    	}
        } 
        return v;
    }

    /**
     * Builds hardware IDs from the WWNs on logical drive access lists, one per distinct WWN. Each
     * one starts with host mode "Default" and takes "subsystem:HostMode" from an initiator whose
     * InitiatorID matches; if several match, the last one wins. IDs registered only in
     * storageHardwareIDht are not included.
     */
    public static synchronized Vector getStorageHardwareIDBeans()
    {
        Vector v = new Vector(5,5);
        Hashtable ht = new Hashtable();
        init();
        PrintMessage.printMessage("getStorageHardwareIDBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			String str;
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("initiator")));
       			Object[] initiatorArr = finder.findAll();
        		finder.dispose();
        		// A second finder is needed because the first one already holds the initiator
        		// criterion and has been disposed.
        		JDeviceFinder finder2 = msaDevice.finder();
        		finder2.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       			Object[] pArrayDriveArr = finder2.findAll();
        		finder2.dispose();
        		for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
                  	{
        	                 JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
                    		 String accessList = getValue(pArrayDrive, "SSPAccessControlList");
                   		 if (accessList.equalsIgnoreCase("No Value") == false)
                   		 {
            				Vector vparse = HPMSA_Common.parseStrings(accessList, "*-*");
	               			for(int l=0; l<vparse.size(); l++)
	               			{
                				str = (String)vparse.elementAt(l);
                				if (ht.containsKey(str) == false)
                				{
                				 	HPMSA_StorageHardwareIDBean bean = new HPMSA_StorageHardwareIDBean();
                				 	bean.setInstanceID(getKeyValueForSubsystem(msaDevice) + ":" + str);
                				 	bean.setStorageID(str);
                				 	bean.setIDType(2);
                				 	bean.setElementName("HBA WWN:" + str);
                				 	bean.setHostMode("Default");
                				 	for(int j=0;  initiatorArr != null && j < initiatorArr.length; j++)
                				 	{
        	                        		 	JDevice initiator = (JDevice)initiatorArr[j];
                                		 		if(getValue(initiator, "InitiatorID").equalsIgnoreCase(str) == true)
                                		 		{
									bean.setHostMode(getKeyValueForSubsystem(msaDevice) + ":" + getValue(initiator, "HostMode"));
                                		 		}
                				 	}
                				 	ht.put(str, bean);
                				}
	                        	}
				 }
		      	 }
		}	 
	}
	
	v.addAll(ht.values());
	return v;
    }

    /**
     * Adds a connection name for the WWN, then applies the host mode if the controller's HostMode
     * list contains it. Returns -1 for null arguments or a WWN that is not 16 characters after
     * trimming, 2 for an unknown subsystem, 3 if locking fails, 1 if the connection step fails or
     * is unsupported, and 0 only when both operations succeed. It reads msaArray without calling
     * init().
     */
    public static synchronized int setHostMode(String systemNameKey, String portWWN, String hostMode)
    {
        int returnValue = 2;
        JDevice msaDevice = null;
        if(portWWN == null)
            return -1;
        if(portWWN.trim().length() != 16)
            return -1;
        if(systemNameKey == null)
            return -1;
        if(hostMode == null)
            return -1;
        boolean arrayFound = false;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
        	}
            }
        }
        if(arrayFound == true)
        {
            if (lockController(msaDevice) != 0)
                returnValue = 3;
            else
            {
                reenumerateDevice(msaDevice);
                returnValue = 1;
                String connectionNamesOper = new String("OperationSetConnectionNames");
                if (msaDevice.hasOperation(connectionNamesOper) == true)
                {
                    JDeviceOperation manageConnectionNamesOper = msaDevice.getOperation(connectionNamesOper);
                    String hostArg = new String(portWWN + "*-*" + portWWN);
                    // Both operations take "WWN*-*mode" as their argument, so this one string
                    // serves the Add and the Manage calls.
                    hostArg = new String(portWWN + "*-*" + hostMode);
                    JAttribute newConnectionName = new JAttribute("Add", hostArg);
                    manageConnectionNamesOper.SetArgument(newConnectionName);
                    JStatus status = msaDevice.perform(manageConnectionNamesOper);
                    if (status.isGood())
                    {
                        String oper = new String("OperationManageHostModes");
                        if (msaDevice.hasOperation(oper) == true)
                        {
                            JDeviceOperation manageHostModesOper = msaDevice.getOperation(oper);
                            JCapabilitySource capability = manageHostModesOper.capability();
                            String hostModes = getValue(capability, "HostMode");
				// A substring search on the raw "*-*" list, so the mode is applied only when its
				// text appears somewhere in that list.
				if (hostModes.indexOf(hostMode)!= -1 )
				{
                               	    JAttribute newHostMode = new JAttribute("Manage", hostArg);
                               	    manageHostModesOper.SetArgument(newHostMode);
                               	    // The first status is disposed before the variable is reused,
                               	    // so the dispose below handles whichever status is current.
                               	    status.dispose();
                               	    status = msaDevice.perform(manageHostModesOper);
                               	    if (status.isGood())
                               	    {
                               	        returnValue = 0;
                               	    }
			       	}                              
                        }
                    }
                    status.dispose();
                }
                // Unlock and rescan run whatever the operations returned, once the lock has been
                // taken.
                unlockController(msaDevice);
                reenumerateDevice(msaDevice);
            }
        }
        return returnValue;
    }

    /**
     * Registers the ID without requesting a protocol controller for it.
     */
    public static synchronized int createStorageHardwareID(String hostArray, String hostWWN, int idType, String elementName)
    {
        return createStorageHardwareID(hostArray, hostWWN, idType, elementName, false);
    }
            
    /**
     * Records a hardware ID only in storageHardwareIDht, without touching the device. Returns 2
     * for a null WWN or one not 16 characters after trimming, 1 if idType is neither 2 nor 3, 3 if
     * "hostArray:hostWWN" already exists, and 0 when added.
     */
    public static synchronized int createStorageHardwareID(String hostArray, String hostWWN, int idType, String elementName, boolean showProtocolController)
    {
        if(hostWWN == null)
            return 2;
        if(hostWWN.trim().length() != 16)
            return 2;
        if(idType != 2 && idType != 3)
            return 1;
        // A null name defaults to "HBA WWN:" followed by the WWN, the same label used for hardware
        // IDs read from access lists.
        if(elementName == null)
            elementName = new String("HBA WWN:" + hostWWN);
        String instanceID = hostArray + ":" + hostWWN;
        if(storageHardwareIDht.containsKey(instanceID) == false)
        {
            HPMSA_StorageHardwareIDBean bean = new HPMSA_StorageHardwareIDBean();
            bean.setInstanceID(instanceID);
            bean.setStorageID(hostWWN);
            bean.setIDType(idType);
            bean.setElementName(elementName);
            bean.setShowProtocolController(showProtocolController);
            storageHardwareIDht.put(instanceID, bean);
	    return 0;
         }
	else
	{
            return 3;
        }
    }

    /**
     * Undoes a host's setup on the device: resets a non-default host mode to Default and removes
     * its connection name. Returns 2 for null arguments or an unknown subsystem, 0 when no
     * initiator has that WWN, 3 if locking fails, 1 if the remove step fails, and 0 otherwise. It
     * reads msaArray without calling init().
     */
    public static synchronized int deleteStorageHardwareID(String systemNameKey, String hostWWN)
    {
        int returnValue = 2;
        JDevice msaDevice = null;
        if(systemNameKey == null)
            return returnValue;
        if(hostWWN == null)
            return returnValue;
        boolean arrayFound = false;
        boolean initiatorFound = false;
        String connectionName = null;
        String hostMode = null;

        for (int i=0;  msaArray != null && i < msaArray.length; i++)
    	{
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
                if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
                {
                    arrayFound = true;
                    break;
                }
            }
        }
        if(arrayFound == true)
        {
            JDeviceFinder finder = msaDevice.finder();
            finder.Add(new JAttribute(new String("Type"), new String("initiator")));
            Object[] initiators = finder.findAll();
            finder.dispose();
            for(int j=0;  initiators != null && j < initiators.length; j++)
            {
               JDevice initiator = (JDevice)initiators[j];
               // The initiator is matched by InitiatorID, ignoring case, and the first match
               // supplies both its ConnectionName and HostMode.
               if(getValue(initiator, "InitiatorID").equalsIgnoreCase(hostWWN) == true)
               {
                   initiatorFound = true;
                   connectionName = getValue(initiator,"ConnectionName");
                   hostMode =  getValue(initiator, "HostMode");
                   break;
               }
            }
            if(initiatorFound == true)
            {
                returnValue = 0;
                if (lockController(msaDevice) != 0)
                {
                    returnValue = 3;
                    return returnValue;
                }
                else
                {
		    reenumerateDevice(msaDevice);
                    // The reset runs only when a real, non-default mode is present; "No Value"
                    // means the initiator reported none.
                    if(hostMode.equalsIgnoreCase("Default") == false &&
                       hostMode.equalsIgnoreCase("No Value") == false)
                    {
                        String oper = new String("OperationManageHostModes");
                        if (msaDevice.hasOperation(oper) == true)
                        {
          		    JDeviceOperation manageHostModesOper = msaDevice.getOperation(oper);
           		    String hostArg = new String(hostWWN + "*-*Default");
                    	    JAttribute newHostMode = new JAttribute("Manage", hostArg);
                    	    manageHostModesOper.SetArgument(newHostMode);
                    	    msaDevice.perform(manageHostModesOper);
                        }
                    }
                    // An empty or missing connection name leaves returnValue at 0, so the delete
                    // counts as done without a remove call.
                    if( !connectionName.equals("") &&
                        connectionName.equalsIgnoreCase("No Value") == false)
                    {
            	        returnValue = 1;
        		String connectionNamesOper = new String("OperationSetConnectionNames");
        		if (msaDevice.hasOperation(connectionNamesOper) == true)
        		{
           	            JDeviceOperation manageConnectionNamesOper = msaDevice.getOperation(connectionNamesOper);
                    	    String hostArg = new String(hostWWN);
                            JAttribute connectName = new JAttribute("Remove", hostArg);
                            manageConnectionNamesOper.SetArgument(connectName);
                            JStatus status = msaDevice.perform(manageConnectionNamesOper);
                            if (status.isGood())
                            {
                                returnValue = 0;
                            }
                            status.dispose();
                        }
                    }
                    unlockController(msaDevice);
                    reenumerateDevice(msaDevice);
		}
	    }
            else
            {
                returnValue = 0;
            }
        }
        return returnValue;
    }

    /**
     * When the ID is registered here, hiding its protocol controller only clears the flag,
     * returning 0. Otherwise the WWN is taken off every logical drive's access list on that
     * subsystem, and detachAllDevices' code is returned.
     */
    public static synchronized int deleteProtocolController(String hostArray, String hostWWN)
    {
        int returnValue = -1;
        
        String instanceID = hostArray + ":" + hostWWN;
        HPMSA_StorageHardwareIDBean bean  = (HPMSA_StorageHardwareIDBean)storageHardwareIDht.get(instanceID);
        if (bean != null)
        {
            bean.setShowProtocolController(false);
            returnValue =0;
        }
        else
        {
            returnValue = detachAllDevices(hostArray,hostWWN);
        }
        return returnValue;
    }
    
    
    
    /**
     * Searches storageHardwareIDht by instance ID without regard to case and flags the first match
     * to show a protocol controller. Returns 3 for null, 1 if nothing matches and 0 when flagged.
     */
    public static synchronized int setShowProtocolController(String instanceID)
    {
        boolean found = false;
        if(instanceID == null)
			return 3;
	 Enumeration eStorageHardwareID = storageHardwareIDht.elements();
        while(eStorageHardwareID.hasMoreElements())
        {
            HPMSA_StorageHardwareIDBean bean = (HPMSA_StorageHardwareIDBean)eStorageHardwareID.nextElement();
            if(bean.getInstanceID().equalsIgnoreCase(instanceID) == true)
            {
                bean.setShowProtocolController(true);
                found = true;
                break;
            }
        }
        if(found)
            return 0;
        else
            return 1;
    }

   /**
    * Grants a host access to one logical drive named "subsystem-LDn", enabling SSP on the array
    * first if needed. Returns -1 for a bad WWN or null device, 2 when the subsystem, drive or ACL
    * operation is missing, 3 if locking fails, 4 if the ACL change fails, and 0 on success with
    * the drive number appended to out.
    */
   public static synchronized int attachDevice(String systemNameKey, String hostWWN, String device, Vector out)
   {
	JDevice msaDevice = null;
    	JDevice lDrive = null;
	int returnValue = -1;
	String str = null;
	String driveNumber = null;
	init();
	if(hostWWN == null)
		return returnValue;
	if(hostWWN.trim().length() != 16)
	   return returnValue;
	if(device == null)
		return returnValue;
	// Same "system:WWN" key that createStorageHardwareID uses, so a registered ID for this host is
	// dropped once the attach succeeds.
	String instanceID = systemNameKey + ":" + hostWWN;
	boolean arrayFound = false;
	boolean logicalDriveFound = false;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		// if ACL for array is not enabled, then enable it
		if(isSSPEnabled(msaDevice) == false)
		{
			String oper = new String("OperationSetSSPState");
        		if (msaDevice.hasOperation(oper) == true)
     			{
                	    	JDeviceOperation setACLStateOper = msaDevice.getOperation(oper);
                    	    	JAttribute newACLState = new JAttribute("SSPAccessControlState","enabled");
                    	    	setACLStateOper.SetArgument(newACLState);
                    	    	msaDevice.perform(setACLStateOper);
			}
		}
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       		Object[] lDriveArray = finder.findAll();
        	finder.dispose();
        	for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
                	lDrive = (JDevice)lDriveArray[j];
			driveNumber = getValue(lDrive, "DriveNumber");
			str = getKeyValueForSubsystem(msaDevice) + "-LD" + driveNumber;
			// The device argument is compared without regard to case against "subsystem-LDn"
			// rebuilt from each drive's DriveNumber, the same form as the volume DeviceID.
			if (str.equalsIgnoreCase(device) == true)
			{
    				logicalDriveFound = true;
				break;
			}
           	}
	}
	// The null test and the flag both guard against using a leftover lDrive when the search
	// finished without a match.
	if(logicalDriveFound == true && lDrive != null)
	{
		if (lockController(msaDevice) != 0)
		   	returnValue = 3;
		else
		{
			String oper = new String("OperationSetSSPACL");
        		if (lDrive.hasOperation(oper) == true)
			{
				JDeviceOperation setACLOper = lDrive.getOperation(oper);
                    		JAttribute newACL = new JAttribute("Add",hostWWN);
                    		setACLOper.SetArgument(newACL);
                    		JStatus status = lDrive.perform(setACLOper);
                    		if (status.isGood())
				{
					returnValue = 0;
					storageHardwareIDht.remove(instanceID);
					out.add(driveNumber);
				}
				else
					returnValue = 4;
				status.dispose();
			}
			// Unlock and rescan follow every path that took the lock, including the one where the
			// drive offers no ACL operation.
			unlockController(msaDevice);
			reenumerateDevice(msaDevice);
		}
	}
	return returnValue;
   }

  /**
   * Like attachDevice, but the drive is found by its 32-character VolumeUniqueID and the WWN must
   * be 16 characters. Returns -1, 2, 3, 4 or 0 with the same meanings and adds nothing to out.
   */
  public static synchronized int addToACL(String systemNameKey, String LUName, String storageHardwareID, Vector out)
   {
	JDevice msaDevice = null;
    	JDevice lDrive = null;
	int returnValue = -1;
	String str = null;
	String driveName = null;
	init();
	if(LUName == null)
		return returnValue;
	if(LUName.trim().length() != 32)
	   return returnValue;
	if(storageHardwareID == null)
		return returnValue;
	if(storageHardwareID.trim().length() != 16)
	   return returnValue;
	boolean arrayFound = false;
	boolean logicalDriveFound = false;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		// if ACL for array is not enabled, then enable it
		if(isSSPEnabled(msaDevice) == false)
		{
			String oper = new String("OperationSetSSPState");
        		if (msaDevice.hasOperation(oper) == true)
     			{
                	    	JDeviceOperation setACLStateOper = msaDevice.getOperation(oper);
                    	    	JAttribute newACLState = new JAttribute("SSPAccessControlState","enabled");
                    	    	setACLStateOper.SetArgument(newACLState);
                    	    	msaDevice.perform(setACLStateOper);
			}
		}
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       		Object[] lDriveArray = finder.findAll();
        	finder.dispose();
        	for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
                	lDrive = (JDevice)lDriveArray[j];
			driveName = getValue(lDrive, "Name");
			// The volume name is compared without regard to case; the first matching logical drive
			// is used.
			if (getValue(lDrive, "VolumeUniqueID").equalsIgnoreCase(LUName) == true)
			{
    				logicalDriveFound = true;
				break;
			}
           	}
	}
	if(logicalDriveFound == true && lDrive != null)
	{
		if (lockController(msaDevice) != 0)
		   	returnValue = 3;
		else
		{
			String oper = new String("OperationSetSSPACL");
        		if (lDrive.hasOperation(oper) == true)
			{
				JDeviceOperation setACLOper = lDrive.getOperation(oper);
                    		JAttribute newACL = new JAttribute("Add",storageHardwareID);
                    		setACLOper.SetArgument(newACL);
                    		JStatus status = lDrive.perform(setACLOper);
                    		if (status.isGood())
					returnValue = 0;
				else
					returnValue = 4;
				status.dispose();
			}
			unlockController(msaDevice);
			reenumerateDevice(msaDevice);
		}
	}
	return returnValue;
   }


  /**
   * Removes a WWN from one logical drive's access list, finding the drive by VolumeUniqueID
   * without regard to case. Returns -1 for bad arguments, 2 when the subsystem or drive is missing
   * or the WWN is not on the list, 3 if locking fails, 4 if the remove fails, and 0 on success.
   */
  public static synchronized int detachDevice(String systemNameKey, String hostWWN, String device)
  {
	JDevice msaDevice = null;
    	JDevice lDrive = null;
	int returnValue = -1;
	int IDCount = 0;
	init();
	if(hostWWN == null)
		return returnValue;
	if(hostWWN.trim().length() != 16)
	   return returnValue;
	if(device == null)
		return returnValue;
	boolean arrayFound = false;
	boolean logicalDriveFound = false;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       		Object[] lDriveArray = finder.findAll();
        	finder.dispose();
		for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
			lDrive = (JDevice)lDriveArray[j];
			if(getValue(lDrive, "SSPAccessControlList").indexOf(hostWWN) != -1)
				IDCount++;
		}
        	for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
                	lDrive = (JDevice)lDriveArray[j];
			if (getValue(lDrive, "VolumeUniqueID").equalsIgnoreCase(device) == true)
			{
    				logicalDriveFound = true;
				break;
			}
           	}
	}
	if(logicalDriveFound == true && lDrive != null)
	{
		String accessList = getValue(lDrive, "SSPAccessControlList");
		// The membership test is a substring search on the raw access list, and a WWN not found
		// there returns 2 without taking the lock.
		if(accessList.indexOf(hostWWN) == -1)
		   returnValue = 2;
		else if (lockController(msaDevice) != 0)
		   	returnValue = 3;
		else
		{
			String oper = new String("OperationSetSSPACL");
        		if (lDrive.hasOperation(oper) == true)
			{
				JDeviceOperation setACLOper = lDrive.getOperation(oper);
                    		JAttribute oldACL = new JAttribute("Remove",hostWWN);
                    		setACLOper.SetArgument(oldACL);
                    		JStatus status = lDrive.perform(setACLOper);
                    		if (status.isGood())
					returnValue = 0;
				else
					returnValue = 4;
				status.dispose();
			}
			unlockController(msaDevice);
			reenumerateDevice(msaDevice);
		}
	}
	return returnValue;
    }

   /**
    * Removes the WWN from every logical drive whose access list contains it, locking and unlocking
    * around each drive. The result is 0 when no drive holds it, otherwise the code of the last
    * remove that ran (0 or 4). A lock failure returns 3 at once; 2 means the subsystem was not
    * found.
    */
   public static synchronized int detachAllDevices(String systemNameKey, String hostWWN)
   {
	JDevice msaDevice = null;
    	JDevice lDrive;
	int returnValue = -1;
	init();
	if(hostWWN == null)
		return returnValue;
	if(hostWWN.trim().length() != 16)
	   return returnValue;
	boolean arrayFound = false;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		returnValue = 0;
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       		Object[] lDriveArray = finder.findAll();
        	finder.dispose();
		for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
			lDrive = (JDevice)lDriveArray[j];
			String accessList = getValue(lDrive, "SSPAccessControlList");
			if(accessList.indexOf(hostWWN) != -1)
			{
				// The lock is taken per drive and released with a rescan after each one, so drives
				// already handled keep their change when a later lock fails.
				if (lockController(msaDevice) != 0)
				{
					returnValue = 3;
					return returnValue;
                        	}
				String oper = new String("OperationSetSSPACL");
				if (lDrive.hasOperation(oper) == true)
                        	{
                                	JDeviceOperation setACLOper = lDrive.getOperation(oper);
                                	JAttribute oldACL = new JAttribute("Remove",hostWWN);
                                	setACLOper.SetArgument(oldACL);
                                	JStatus status = lDrive.perform(setACLOper);
                                	if (status.isGood())
                                		returnValue = 0;
                                	else
                                        	returnValue = 4;
                                	status.dispose();
                        	}
                        	unlockController(msaDevice);
				reenumerateDevice(msaDevice);
		    	}
           	}
	}
	return returnValue;
    }

   /**
    * Reports the smallest and largest logical drive size a pool allows for a RAID level, in bytes,
    * by reading the CreateLogicalDrive capability. instanceID must split on ":" into exactly
    * "subsystem" and "arrayNumber". With MinSizeBlocks 2048, MaxSizeBlocks 1,000,000 and block
    * size 512, out gets "1048576" then "512000000".
    */
   public static synchronized int getSupportedSizeRange(String instanceID, String raidType, Vector out)
   {
	JDevice msaDevice = null;
    	JDevice lDrive;
	int returnValue = -1;
	JDevice pArray = null;
	long blockSize = 0;
	init();
	if(raidType == null)
		return returnValue;
	if(instanceID == null)
	   return returnValue;
	boolean arrayFound = false;
	boolean storagePoolFound = false;
	String systemNameKey = null;
	String arrayNumber = null;
	Vector vParse = HPMSA_Common.parseStrings(instanceID, ":");
        if(vParse.size() == 2)
        {
        	systemNameKey = (String)vParse.elementAt(0);
        	arrayNumber = (String)vParse.elementAt(1);
        }
        if(systemNameKey == null || arrayNumber ==null)
		return -1;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("array")));
       		Object[] storagePoolArray = finder.findAll();
        	finder.dispose();
		for(int j=0;  storagePoolArray != null && j < storagePoolArray.length; j++)
        	{
        		pArray = (JDevice)storagePoolArray[j];
        		if(getKeyValueForStoragePool(pArray).equals(arrayNumber) == true)
				{
    				storagePoolFound = true;
				// The pool's common block size converts the capability's block counts into bytes.
				blockSize = new Long(getNumberValue(pArray, "CommonPhysicalDriveBlockSize"));
				break;
				}
		}
		if(storagePoolFound == true && pArray != null)
		{
			// Stays 1 when the lock succeeds but the RAID level is not in the capability list,
			// leaving out empty.
			returnValue = 1;
			if (lockController(msaDevice) != 0)
		   		returnValue = 3;
			else
			{
				String oper = new String("OperationCreateLogicalDrive");
        			if (pArray.hasOperation(oper) == true)
				{
                                    JDeviceOperation createLogicalDriveOper = pArray.getOperation(oper);
                                    JCapabilitySource capability = createLogicalDriveOper.capability();
                                    if (getValue(capability,"RaidLevel").indexOf(raidType) != -1)
                                    {
                                        JAttribute raidLevel = new JAttribute("RaidLevel",raidType);
                                        createLogicalDriveOper.SetArgument(raidLevel);
                                        // Default stripe and sector arguments are set before the
                                        // size limits are read, the same set createLogicalDrive
                                        // uses, so the limits match a real create with those
                                        // defaults.
                                        JAttribute stripeSize = new JAttribute("StripeSize",capability.getValueFor("DefaultStripeSize"));
                                        createLogicalDriveOper.SetArgument(stripeSize);
                                        JAttribute sectorSize = new JAttribute("Sectors",capability.getValueFor("DefaultSectors"));
                                        createLogicalDriveOper.SetArgument(sectorSize);
                                        long min = (new Long(capability.getValueFor("MinSizeBlocks"))).longValue();
                                        long max = (new Long(capability.getValueFor("MaxSizeBlocks"))).longValue();
                                        max = max * blockSize;
                                        min = min * blockSize;
					out.add(new Long(min).toString());
					out.add(new Long(max).toString());
                                        // The arguments are cleared because nothing is performed
                                        // here and the operation object stays with the array.
                                        createLogicalDriveOper.ClearArgumentList();
                                        returnValue = 0;
                                    }
				}
				else
				{
					// A pool without the create operation reports "0" for both bounds and still
					// returns 0.
					out.add(new String("0"));
					out.add(new String("0"));
					returnValue = 0;
				}
				unlockController(msaDevice);
				reenumerateDevice(msaDevice);
			}
		}
	}
	return returnValue;
   }

   /**
    * Lists the drive sizes a RAID level could be built at from unassigned drives, in bytes, as
    * Long values in out. Drives are grouped by equal TotalBlocks text, and each group yields sizes
    * for 1 to n drives. raid0 uses n × size, raid1 only even n × size, raid5 (n − 1) × size from 3
    * drives and adg (n − 2) × size from 4. Three 512,000-byte drives under raid5 give 1,024,000.
    * Returns 0 once the subsystem is found, 2 if not.
    */
   public static synchronized int getSupportedSizes(String instanceID, String raidType, Vector out)
   {
	JDevice msaDevice = null;
    	JDevice lDrive;
	int returnValue = -1;
	JDevice pPhysicalDrive = null;
	long blockSize = 0;
	init();
	if(raidType == null)
		return returnValue;
	if(instanceID == null)
	   return returnValue;
	boolean arrayFound = false;
	String systemNameKey = null;
	Vector vParse = HPMSA_Common.parseStrings(instanceID, ":");
        // The instanceID must be a single piece with no ":"; a pool-style "subsystem:arrayNumber"
        // is rejected with -1.
        if(vParse.size() == 1)
        	systemNameKey = (String)vParse.elementAt(0);
        if(systemNameKey == null)
		return -1;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		returnValue = 0;
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
		finder.Add(new JAttribute(new String("DriveType"), new String("unassigned")));
       		Object[] unassignedDriveArray = finder.findAll();
        	finder.dispose();
		for(int j=0;  unassignedDriveArray != null && j < unassignedDriveArray.length; j++)
        	{
			long driveCount = 0;
			pPhysicalDrive = (JDevice)unassignedDriveArray[j];
			String totalBlocks = getValue(pPhysicalDrive, "TotalBlocks");
			for(int k=0;  unassignedDriveArray != null && k < unassignedDriveArray.length; k++)
			{
				JDevice pPhysicalDriveMatch = (JDevice)unassignedDriveArray[k];
				String totalBlocksMatch = getValue(pPhysicalDriveMatch, "TotalBlocks");
				if(totalBlocks.equals(totalBlocksMatch) == true)
				{
					// A drive with the same size earlier in the list means this group was already
					// counted, so driveCount is zeroed and the group is skipped.
					if(k < j)
					{
						driveCount = 0;
						break;
					}
					else
					{
						driveCount++;
					}
				}
			}
			if(driveCount != 0)
			{
				long sizeBytes = new Long(totalBlocks);
				sizeBytes = sizeBytes * new Long(getNumberValue(pPhysicalDrive, "BlockSize"));
				for(long i=1; i <= driveCount; i++)
				{
					long currentSize = 0;
					if(raidType.equalsIgnoreCase("raid0") == true)
					{
						currentSize = sizeBytes * i;
					}
					else
						if(raidType.equalsIgnoreCase("raid1") == true)
						{
							if((i % 2) == 0)
								currentSize = sizeBytes * i;
						}
						else
							if(raidType.equalsIgnoreCase("raid5") == true)
							{
								if(i > 2)	// need 3 drives minimum
									currentSize = sizeBytes * (i - 1);
								else
									continue;	// too few drives
							}
							else
								if(raidType.equalsIgnoreCase("adg") == true)
								{
									if(i > 3)	// need 4 drives minimum
                                                                        	currentSize = sizeBytes * (i - 2);
	                                                                else
        	                                                                continue;       // too few drives
								}
					// Unknown RAID text leaves the size at 0 for every count, so nothing is added
					// for it.
					if(currentSize > 0)
						out.add(new Long(currentSize));
				}
			}
		}
	    }
		return returnValue;
    }

   /**
    * Picks unassigned drives of equal size that build exactly reqSize bytes at a RAID level, using
    * the size rules of getSupportedSizes. On a match the group's first i drive numbers go to out
    * and 0 is returned. Otherwise out gets one size as a string and the result is 3. Returns -1
    * for null arguments or a zero size, 2 for an unknown subsystem.
    */
   public static synchronized int getDiskNumbers(String systemNameKey, String raidType, long reqSize, Vector out)
   {
	  JDevice msaDevice = null;
	  JDevice lDrive;
	  int returnValue = -1;
	  JDevice pPhysicalDrive = null;
	  long blockSize = 0;
	  long savedSize = 0;
	  boolean match = false;
	  Vector driveVector = new Vector();
	  init();
	  if(raidType == null)
		     return returnValue;
	  if(systemNameKey == null)
	     return returnValue;
	  if(reqSize == 0)
	     return returnValue;
	  boolean arrayFound = false;
	  long size = reqSize;
	  returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		returnValue = 3;
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("physicaldrive")));
		finder.Add(new JAttribute(new String("DriveType"), new String("unassigned")));
       		Object[] unassignedDriveArray = finder.findAll();
        	finder.dispose();
		// The match flag stops the outer search at the first group that produces the exact size.
		for(int j=0;  unassignedDriveArray != null && j < unassignedDriveArray.length && match == false; j++)
        	{
			// driveVector is cleared for each candidate group so it holds only the drive numbers
			// of equal size found from position j onward.
			driveVector.clear();
			long driveCount = 0;
			pPhysicalDrive = (JDevice)unassignedDriveArray[j];
			String totalBlocks = getValue(pPhysicalDrive, "TotalBlocks");
			for(int k=0;  unassignedDriveArray != null && k < unassignedDriveArray.length; k++)
			{
				JDevice pPhysicalDriveMatch = (JDevice)unassignedDriveArray[k];
				String totalBlocksMatch = getValue(pPhysicalDriveMatch, "TotalBlocks");
				String driveNumber = getValue(pPhysicalDriveMatch, "DriveNumber");
				if(totalBlocks.equals(totalBlocksMatch) == true)
				{
					if(k < j)
					{
						driveCount = 0;
						break;
					}
					else
					{
						driveCount++;
						driveVector.add(driveNumber);
					}
				}
			}
			if(driveCount != 0)
			{
				long sizeBytes = new Long(totalBlocks);
				sizeBytes = sizeBytes * new Long(getNumberValue(pPhysicalDrive, "BlockSize"));
				for(int i=1; i <= driveCount; i++)
				{
					long currentSize = 0;
					if(raidType.equalsIgnoreCase("raid0") == true)
					{
						currentSize = sizeBytes * i;
					}
					else
						if(raidType.equalsIgnoreCase("raid1") == true)
						{
							if((i % 2) == 0)
								currentSize = sizeBytes * i;
							else
								continue;
						}
						else
							if(raidType.equalsIgnoreCase("raid5") == true)
							{
								if(i > 2)	// need 3 drives minimum
									currentSize = sizeBytes * (i - 1);	
								else
									continue;	// too few drives
							}
			    				else
                                        			if(raidType.equalsIgnoreCase("adg") == true)
				    				{
                                        				if(i > 3)	// need 4 drives minimum
                                                				currentSize = sizeBytes * (i - 2);	
                                        				else
                                                				continue;	// too few drives
				    				}
								else
									continue;
					// Sizes below the request raise savedSize; sizes above it replace savedSize
					// when smaller or when nothing is saved. For a 1,200,000-byte request with
					// raid0 sizes 512,000, 1,024,000 and 1,536,000, savedSize ends at 1,024,000.
					if(size == currentSize)
					{
						// The first i drive numbers in the group, in search order, make the
						// requested size.
						for(int l=0; l < i; l++)
							out.add(driveVector.elementAt(l));
						match = true;
						returnValue = 0;
					}
					else if(size > currentSize)
					{
						if(currentSize > savedSize)	// new high water mark
							savedSize = currentSize;
					}
					else if((currentSize < savedSize) || (savedSize == 0)) // new low water mark
							savedSize = currentSize;
				}
			}
		}
		// Without a match the caller gets savedSize as text; with an unknown RAID level every
		// count is skipped and that text is "0".
		if(match == false)
			out.add(new Long(savedSize).toString());
	    }
		return returnValue;
    }

    /**
     * Creates a logical drive of about size bytes in the pool "subsystem:arrayNumber" at a RAID
     * level the pool supports. Returns -1 for bad arguments, 2 when the subsystem or pool is
     * missing, 3 if locking fails or the size is out of range (the nearest limit in bytes goes to
     * out), 1 if the operation or level is unavailable or the create fails, and 0 on success.
     */
    public static synchronized int createLogicalDrive(String instanceID, String raidType, long size, Vector out)
    {
        JDevice msaDevice = null;
        JDevice lDrive;
        int returnValue = -1;
        JDevice pArray = null;
        long blockSize = 0;
        init();
        if(size == -1)
            return returnValue;
        if(raidType == null)
            return returnValue;
        if(instanceID == null)
            return returnValue;
        boolean arrayFound = false;
        boolean storagePoolFound = false;
        String systemNameKey = null;
        String arrayNumber = null;
        Vector vParse = HPMSA_Common.parseStrings(instanceID, ":");
        if(vParse.size() == 2)
        {
            systemNameKey = (String)vParse.elementAt(0);
            arrayNumber = (String)vParse.elementAt(1);
        }
        if(systemNameKey == null || arrayNumber ==null)
            return -1;
        returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
            msaDevice = (JDevice)msaArray[i];
            if (isStandbyController(msaDevice) == false )
            {
                if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
                {
                    arrayFound = true;
                    break;
                }
            }
	}
	if(arrayFound == true)
	{
        	reenumerateDevice(msaDevice);
        	JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("array")));
        	Object[] storagePoolArray = finder.findAll();
        	finder.dispose();
        	for(int j=0;  storagePoolArray != null && j < storagePoolArray.length; j++)
        	{
       	 		pArray = (JDevice)storagePoolArray[j];
       	 		if(getKeyValueForStoragePool(pArray).equals(arrayNumber) == true)
		 		{
    				storagePoolFound = true;
				blockSize = new Long(getNumberValue(pArray, "CommonPhysicalDriveBlockSize"));
				break;
		 		}
		}
		if(storagePoolFound == true && pArray != null)
		{
        		// Integer division rounds down: 1,048,576,000 bytes at a block size of 512 give
        		// 2,048,000 blocks.
        		long blocks = size / blockSize;
			returnValue = 1;
			if (lockController(msaDevice) != 0)
		   		returnValue = 3;
			else
			{
				String oper = new String("OperationCreateLogicalDrive");
        			if (pArray.hasOperation(oper) == true)
		 		{
                                    	JDeviceOperation createLogicalDriveOper = pArray.getOperation(oper);
                                    	JCapabilitySource capability = createLogicalDriveOper.capability();
                                    	if (getValue(capability,"RaidLevel").indexOf(raidType) != -1)
                                    	{
                                        	JAttribute raidLevel = new JAttribute("RaidLevel",raidType);	
                                        	createLogicalDriveOper.SetArgument(raidLevel);
                                        	JAttribute stripeSize = new JAttribute("StripeSize",capability.getValueFor("DefaultStripeSize"));
                                        	createLogicalDriveOper.SetArgument(stripeSize);
                                        	JAttribute sectorSize = new JAttribute("Sectors",capability.getValueFor("DefaultSectors"));
                                        	createLogicalDriveOper.SetArgument(sectorSize);
                                        	long min = (new Long(capability.getValueFor("MinSizeBlocks"))).longValue();
                                        	long max = (new Long(capability.getValueFor("MaxSizeBlocks"))).longValue();
					
                                                if( blocks < min )
                                                {
					            // Arguments are cleared before returning the limit, so nothing set
					            // here stays on the array's operation.
					            createLogicalDriveOper.ClearArgumentList();
                                                    out.add(new Long(min*blockSize).toString());
                                                    returnValue = 3;
                                                }
                                                else if(blocks > max )
                                                {
					            createLogicalDriveOper.ClearArgumentList();
                                                    out.add(new Long(max*blockSize).toString());
                                                    returnValue = 3;
                                                }
                                                else
                                                {
					            // The extra blocks are added only when more than FOUR_MB_BLOCKS
					            // remain under max; with max 10,000,000 a request of 2,048,000
					            // becomes 2,056,192.
					            if(max - blocks > FOUR_MB_BLOCKS)    //4MB
                                                     blocks += FOUR_MB_BLOCKS;    //4MB
					            JAttribute blockCount = new JAttribute("UseableBlocks",new Long(blocks).toString());
                                                    createLogicalDriveOper.SetArgument(blockCount);
                                                    JAttribute arrayAccelerator = new JAttribute("ArrayAccelerator","Enabled");
                                                    createLogicalDriveOper.SetArgument(arrayAccelerator);
                                                    JStatus status = pArray.perform(createLogicalDriveOper);
                                                    if (status.isGood())
                                                    {
                                                        returnValue = 0;
                                                        // On success the caller receives the array's
                                                        // LastDeleteableLogicalDrive value as read right
                                                        // after the create.
                                                        String ldd = getValue(pArray,"LastDeleteableLogicalDrive");
                                                        out.add(ldd);
                                                        // Once the array holds a logical drive its
                                                        // storagePoolht record is dropped, so later rescans
                                                        // no longer try to re-create it.
                                                        if (storagePoolht.containsKey(instanceID) == true)
                                                        {
                                                            System.out.println("Removing from storagePoolht: " + instanceID);
                                                            storagePoolht.remove(instanceID);
                                                        }
                                                    }
                                                    else
                                                    {
                                                        returnValue = 1;
                                                    }
                                                    status.dispose();
                                                }
                                           }
				}
				unlockController(msaDevice);
				reenumerateDevice(msaDevice);
			}
		}
	}
	return returnValue;
   }

   /**
    * Deletes the logical drive whose DriveNumber matches the part of deviceID after "-LD";
    * "ABC-LD3" gives "3". Returns -1 for null arguments, 2 when the subsystem or drive is missing,
    * 3 if locking fails, 1 if the operation is missing or fails, and 0 on success.
    */
   public static synchronized int deleteLogicalDrive(String systemNameKey, String deviceID)
   {
	JDevice msaDevice = null;
    	JDevice lDrive = null;
	int returnValue = -1;
	init();
	if(deviceID == null)
		return returnValue;
	if(systemNameKey == null)
	   return returnValue;
	boolean arrayFound = false;
	boolean lDriveFound = false;
	String driveNumber = deviceID.substring(deviceID.indexOf("-LD") + 3);
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       		Object[] lDriveArray = finder.findAll();
        	finder.dispose();
        	for(int j=0;  lDriveArray != null && j < lDriveArray.length; j++)
        	{
                	lDrive = (JDevice)lDriveArray[j];
			if(getValue(lDrive, "DriveNumber").equals(driveNumber) == true)
			{
    				lDriveFound = true;
				break;
			}
		}
		if(lDriveFound == true)
		{
			returnValue = 1;
			if (lockController(msaDevice) != 0)
			{
				returnValue = 3;
                 		// No unlock is needed on this path because the lock was never taken.
                 		return returnValue;
                 	}
			String oper = new String("OperationDeleteLogicalDrive");
        		if (lDrive.hasOperation(oper) == true)
			{
				JDeviceOperation deleteLogicalDriveOper = lDrive.getOperation(oper);
                    		JStatus status = lDrive.perform(deleteLogicalDriveOper);
                    		if (status.isGood())
					returnValue = 0;
				else
					returnValue = 1;
				status.dispose();
			}
			unlockController(msaDevice);
			reenumerateDevice(msaDevice);
		}
	}
	return returnValue;
   }

   /**
    * Builds an array from the drive numbers in diskNumbers, which must be non-empty since its
    * first entry is read unconditionally. The first drive selects which unassigned-drive list
    * (parallel, SATA, SAS, then SATA logical) all drives must belong to. Every drive must be in
    * that list, joined as "1*-*2*-*3". On success the new array's pool key goes to out and into
    * storagePoolht. Returns -1, 2, 3, 1 or 0.
    */
   public static synchronized int createArray(String systemNameKey, Vector diskNumbers, Vector out)
   {
	JDevice msaDevice = null;
    	JDevice lDrive;
	int returnValue = -1;
	JDevice pArray = null;
	long blockSize = 0;
	init();
	boolean arrayFound = false;
	boolean storagePoolFound = false;
	boolean badDrive = false;
	String driveList = new String();
	if(systemNameKey == null)
	   return returnValue;
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		returnValue = 1;
		reenumerateDevice(msaDevice);
		if (lockController(msaDevice) != 0)
		{
		   	returnValue = 3;
		}
		else
		{
			String oper = new String("OperationCreateArray");
        		if (msaDevice.hasOperation(oper) == true)
		 	{
                    		JDeviceOperation createArrayOper = msaDevice.getOperation(oper);
				JCapabilitySource capability = createArrayOper.capability();
				String firstDrive = (String)diskNumbers.elementAt(0);
				String availableDrives = getValue(capability,"UnassignedParallelDrives");
				// Each fallback is tried only when the first drive is missing from the previous
				// list, so mixed drive kinds fail the membership check below.
				if(!HPMSA_Common.parseStrings(availableDrives, "*-*").contains(firstDrive))
				{	
				availableDrives = getValue(capability,"UnassignedSATADrives");
				if(!HPMSA_Common.parseStrings(availableDrives, "*-*").contains(firstDrive))
				{
					availableDrives = getValue(capability,"UnassignedSASDrives");
					if(!HPMSA_Common.parseStrings(availableDrives, "*-*").contains(firstDrive))
					{
						availableDrives = getValue(capability,"UnassignedSATALogicalDrives");
						if(!HPMSA_Common.parseStrings(availableDrives, "*-*").contains(firstDrive))
						{
							availableDrives = getValue(capability,"UnassignedSATALogicalDrives");
						}
					}
				}
				}
				for(int i=0; i < diskNumbers.size(); i++)
				{
					if(i > 0)
						driveList = driveList.concat("*-*");
					String match = (String)diskNumbers.elementAt(i);
					// Any drive outside the chosen list sets returnValue to 2 and stops the
					// create, though the loop still checks the remaining drives.
					if(!HPMSA_Common.parseStrings(availableDrives, "*-*").contains(match))
					{
						returnValue = 2;
						badDrive = true;
					}
					else
					{
						driveList = driveList.concat(match);
                			}
				}
        			if(badDrive == false)
				{
            System.out.println("createArray - DriveList = " + driveList);
					JAttribute drives = new JAttribute("DataDriveList",driveList);
                                	createArrayOper.SetArgument(drives);
                                	JStatus status = msaDevice.perform(createArrayOper);
                                	if (status.isGood())
                                	{
                                    		returnValue = 0;
						JDeviceFinder finder = msaDevice.finder();
						finder.Add(new JAttribute(new String("Type"), new String("array")));
						Object[] array = finder.findAll();
						finder.dispose();
						// The newest array is taken to be the one with the greatest ArrayLetter;
						// the starting value " " sorts below letters, so any real letter replaces
						// it.
						String currentLetter = new String(" ");
						String currentArrayNumber = null;
						for(int j=0;  array != null && j < array.length; j++)
						{
							JDevice arr = (JDevice)array[j];
							String arrayLetter = getValue(arr, "ArrayLetter");
							if(arrayLetter.compareTo(currentLetter) > 0)
							{
								currentLetter = arrayLetter;
								currentArrayNumber = getKeyValueForStoragePool(arr);
							}
						}
						out.add(currentArrayNumber);
						// The record "subsystem:arrayNumber" to drive list lets reenumerateDevice
						// and init() re-create the array while its drives stay unassigned.
						String htkey = new String(systemNameKey + ":" + currentArrayNumber);
						storagePoolht.put(htkey, driveList);
						System.out.println("Adding to storagePoolht: " + htkey);
					}
					else
						returnValue = 1;
				}
				else
				{
					createArrayOper.ClearArgumentList();
				}
			}
			unlockController(msaDevice);
		}
	   }
	return returnValue;
   }

   /**
    * Called during rescans for each recorded array. If every drive in the saved list appears in
    * the controller's PhysicalDrivesUnassigned, the array is created again from that list.
    * Otherwise the record is removed from storagePoolht and 2 is returned. Returns 3 if locking
    * fails, 1 if the create is unavailable or fails, and 0 on success.
    */
   public static synchronized int reCreateArray(JDevice msaDevice, String arrayName, String driveList)
   {
    	JDevice lDrive;
	int returnValue = -1;
	JDevice pArray = null;
	boolean storagePoolFound = false;
	boolean badDrive = false;
	Vector diskNumbers = HPMSA_Common.parseStrings(driveList, "*-*");
	String unassignedDrives = getValue(msaDevice, "PhysicalDrivesUnassigned");
	for(int i=0; i < diskNumbers.size(); i++)
	{
		String match = (String)diskNumbers.elementAt(i);
		// Each drive is checked against the unassigned list separately, so a single drive that is
		// now assigned or gone is enough to drop the whole record.
		if(!HPMSA_Common.parseStrings(unassignedDrives, "*-*").contains(match))
		{
			returnValue = 2;
			badDrive = true;
		}
	}
	JDeviceFinder finder = msaDevice.finder();
	finder.Add(new JAttribute(new String("Type"), new String("array")));
	finder.findAll();
	finder.dispose();
	if(badDrive == false)
	{
            System.out.println("reCreateArray - DriveList = " + driveList);
		if (lockController(msaDevice) != 0)
		{
		   	returnValue = 3;
		}
		else
		{
			String oper = new String("OperationCreateArray");
        		if (msaDevice.hasOperation(oper) == true)
		 	{
                    		JDeviceOperation createArrayOper = msaDevice.getOperation(oper);
				JAttribute drives = new JAttribute("DataDriveList",driveList);
                                createArrayOper.SetArgument(drives);
                                JStatus status = msaDevice.perform(createArrayOper);
                                if (status.isGood())
                                {
                                   returnValue = 0;
				}
				else
				{
					returnValue = 1;
				}
			}
			unlockController(msaDevice);
		}
	}
	else
	{
		System.out.println("Storage Pool went bad: " + arrayName);
		storagePoolht.remove(arrayName);
	}
	return returnValue;
   }

   /**
    * Deletes the array whose lowest data drive equals the text after the first ":" in instanceID;
    * "ABC:2" gives "2". On success its storagePoolht record, keyed from systemNameKey and that
    * number, is removed. Returns -1 for null arguments, 2 when the subsystem or array is missing,
    * 3 if locking fails, 1 if the operation is missing or fails, and 0 on success.
    */
   public static synchronized int deleteArray(String systemNameKey, String instanceID)
   {
	JDevice msaDevice = null;
    	JDevice pool = null;
	int returnValue = -1;
	init();
	if(instanceID == null)
		return returnValue;
	if(systemNameKey == null)
	   return returnValue;
	boolean arrayFound = false;
	boolean poolFound = false;
	String arrayNumber = instanceID.substring(instanceID.indexOf(":") + 1);
	returnValue = 2;
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       	    msaDevice = (JDevice)msaArray[i];
	    if (isStandbyController(msaDevice) == false )
	    {
        	if(getKeyValueForSubsystem(msaDevice).equalsIgnoreCase(systemNameKey) == true)
        	{
        	    arrayFound = true;
        	    break;
                }
	    }
         }
         if(arrayFound == true)
         {
		reenumerateDevice(msaDevice);
		JDeviceFinder finder = msaDevice.finder();
        	finder.Add(new JAttribute(new String("Type"), new String("array")));
       		Object[] poolArray = finder.findAll();
        	finder.dispose();
        	for(int j=0;  poolArray != null && j < poolArray.length; j++)
        	{
                	pool = (JDevice)poolArray[j];
			if(getKeyValueForStoragePool(pool).equals(arrayNumber) == true)
			{
    				poolFound = true;
				break;
			}
		}
		if(poolFound == true)
		{
			returnValue = 1;
			if (lockController(msaDevice) != 0)
			{
				returnValue = 3;
                 		return returnValue;
                 	}
			String oper = new String("OperationDeleteArray");
        		if (pool.hasOperation(oper) == true)
			{
				JDeviceOperation deletePoolOper = pool.getOperation(oper);
                    		JStatus status = pool.perform(deletePoolOper);
                    		if (status.isGood())
				{
					String htkey = new String(systemNameKey + ":" + arrayNumber);
					storagePoolht.remove(htkey);
					System.out.println("deleteArray -  removing from  storagePoolht: " + htkey);
					returnValue = 0;
				}
				else
					returnValue = 1;
				status.dispose();
			}
			unlockController(msaDevice);
			reenumerateDevice(msaDevice);
		}
	}
	return returnValue;
   }

    /**
     * Returns 0 only when the controller offers the lock operation and it reports success; a
     * missing operation or a failed status both give 1, which callers treat as a lock failure.
     */
    private static synchronized int lockController(JDevice device)
    {
        int returnValue = 1;
        if (device.hasOperation(new String("OperationLockController")) == true)
        {
            System.out.println("Locking Controller\n");
            JDeviceOperation lockOper = device.getOperation(new String("OperationLockController"));
            JStatus status = device.perform(lockOper);
            if (status.isGood())
            {
                System.out.println("Controller Locked Successfully\n");
                returnValue = 0;
            }
            status.dispose();
        }
        return returnValue;
    }

    /**
     * Returns 0 on success and 1 otherwise, the same convention as lockController; the callers
     * shown ignore the result.
     */
    private static synchronized int unlockController(JDevice device)
    {
        int returnValue = 1;
        if (device.hasOperation(new String("OperationUnlockController")) == true)
        {
            System.out.println("Unlocking Controller\n");
            JDeviceOperation unlockOper = device.getOperation(new String("OperationUnlockController"));
            JStatus status = device.perform(unlockOper);
            if (status.isGood())
            {
                System.out.println("Controller Unlocked Successfully\n");
                returnValue = 0;
            }
            status.dispose();
        }
        return returnValue;
    }

    /**
     * One privilege per distinct WWN found on logical drive access lists, with instance ID
     * "subsystem:WWN" from the first controller that names it and the fixed activity pair 5 and 6.
     */
    public static synchronized Vector getPrivilegeBeans()
    {
        Vector v = new Vector(5,5);
        Hashtable ht = new Hashtable();
        init();
        PrintMessage.printMessage("getPrivilegeBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			String str;
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       			Object[] pArrayDriveArr = finder.findAll();
        		finder.dispose();
			for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
			{
        	                JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
                    		String accessList = getValue(pArrayDrive, "SSPAccessControlList");
                   		if (accessList.equalsIgnoreCase("No Value") == false)
                   		{
            				Vector vparse = HPMSA_Common.parseStrings(accessList, "*-*");
	               			for(int l=0; l<vparse.size(); l++)
                         		{
                				str = (String)vparse.elementAt(l);
                				if (ht.containsKey(str) == false)
                				{
 			                   		HPMSA_PrivilegeBean bean = new HPMSA_PrivilegeBean();
			                   		bean.setInstanceID(getKeyValueForSubsystem(msaDevice) + ":" + str);
			                   		bean.setPrivilegeGranted(true);
			                   		int activitiesArr[] = new int[2];
			                   		activitiesArr[0] = 5;
			                   		activitiesArr[1] = 6;
			                   		bean.setActivities(activitiesArr);
                                         		bean.setElementName("Privilege for HBA: " + str);
                                			ht.put(str, bean);
                                		}
	                        	}
				 }
		      	 }
		}	 
	}
	v.addAll(ht.values());
        return v;
    }
    /**
     * Builds the same beans by the same rules as getPrivilegeBeans, one per distinct access-list
     * WWN.
     */
    public static synchronized Vector getAuthorizedPrivilegeBeans()
    {
        Vector v = new Vector(5,5);
        Hashtable ht = new Hashtable();
        init();
        PrintMessage.printMessage("getAuthorizedPrivilegeBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			String str;
			JDeviceFinder finder = msaDevice.finder();
        		finder.Add(new JAttribute(new String("Type"), new String("logicaldrive")));
       			Object[] pArrayDriveArr = finder.findAll();
        		finder.dispose();
			for(int k=0;  pArrayDriveArr != null && k < pArrayDriveArr.length; k++)
			{
        	                JDevice pArrayDrive = (JDevice)pArrayDriveArr[k];
                    		String accessList = getValue(pArrayDrive, "SSPAccessControlList");
                   		if (accessList.equalsIgnoreCase("No Value") == false)
                   		{
            				Vector vparse = HPMSA_Common.parseStrings(accessList, "*-*");
	               			for(int l=0; l<vparse.size(); l++)
                         		{
                				str = (String)vparse.elementAt(l);
                				if (ht.containsKey(str) == false)
                				{
 			                   		HPMSA_PrivilegeBean bean = new HPMSA_PrivilegeBean();
			                   		bean.setInstanceID(getKeyValueForSubsystem(msaDevice) + ":" + str);
			                   		bean.setPrivilegeGranted(true);
			                   		int activitiesArr[] = new int[2];
			                   		activitiesArr[0] = 5;
			                   		activitiesArr[1] = 6;
			                   		bean.setActivities(activitiesArr);
                                         		bean.setElementName("Privilege for HBA: " + str);
                                			ht.put(str, bean);
                                		}
	                        	}
				 }
		      	 }
		}	 
	}
	v.addAll(ht.values());
        return v;
    }
    
    /**
     * One controller configuration service per active controller; Name and SystemName are both the
     * subsystem key.
     */
    public static synchronized Vector getControllerConfigurationServiceBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getControllerConfigurationServiceBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                    HPMSA_GenericServiceBean bean = new HPMSA_GenericServiceBean();
                    bean.setCreationClassName("HPMSA_ControllerConfigurationService");
                    bean.setSystemCreationClassName("HPMSA_ArraySystem");
                    bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                    bean.setName(getKeyValueForSubsystem(msaDevice));
                    bean.setElementName("Controller Configuration Service for " + getValue(msaDevice, "FullName"));
                    v.add(bean);
                }
        }
        return v;
    }

    /**
     * One privilege management service per active controller, keyed by the subsystem key like the
     * other service beans.
     */
    public static synchronized Vector getPrivilegeManagementServiceBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getPrivilegeManagementServiceBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                    HPMSA_GenericServiceBean bean = new HPMSA_GenericServiceBean();
                    bean.setCreationClassName("HPMSA_PrivilegeManagementService");
                    bean.setSystemCreationClassName("HPMSA_ArraySystem");
                    bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                    bean.setName(getKeyValueForSubsystem(msaDevice));
                    bean.setElementName("Privilege Management Service for " + getValue(msaDevice, "FullName"));
                    v.add(bean);
                }
        }
        return v;
    }

    /*
     *  There is only one template per array.
     */
    
    public static synchronized Vector getAuthorizedPrivilegeTemplateBeans()
    {
        // The template instance ID is "subsystem:Template", which cannot collide with the
        // "subsystem:WWN" privileges because it reuses the subsystem prefix with a fixed suffix.
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getAuthorizedPrivilegeTemplateBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			 HPMSA_PrivilegeBean bean = new HPMSA_PrivilegeBean();
                         bean.setInstanceID(getKeyValueForSubsystem(msaDevice) + ":" + "Template");
                         bean.setPrivilegeGranted(true);
			 int activitiesArr[] = new int[2];
                         activitiesArr[0] = 5;
                         activitiesArr[1] = 6;
			 bean.setActivities(activitiesArr);
                         bean.setElementName("Authorized Privilege Template for " + getValue(msaDevice, "FullName"));
                         v.add(bean);
                }
        }
        return v;
    }
    /**
     * One hardware ID management service per active controller, keyed by the subsystem key.
     */
    public static synchronized Vector getStorageHardwareIDManagementServiceBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getStorageHardwareIDManagementServiceBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                        HPMSA_GenericServiceBean bean = new HPMSA_GenericServiceBean();
                        bean.setCreationClassName("HPMSA_StorageHardwareIDManagementService");
                        bean.setSystemCreationClassName("HPMSA_ArraySystem");
                        bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                        bean.setName(getKeyValueForSubsystem(msaDevice));
                        bean.setElementName("Storage Hardware ID Management Service for " + getValue(msaDevice, "FullName"));
                        v.add(bean);
                }
        }
        return v;
    }
    
   /**
    * One storage configuration service per active controller, keyed by the subsystem key like the
    * other services.
    */
   public static synchronized Vector getStorageConfigurationServiceBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getStorageConfigurationServiceBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                    HPMSA_GenericServiceBean bean = new HPMSA_GenericServiceBean();
                    bean.setCreationClassName("HPMSA_StorageConfigurationService");
                    bean.setSystemCreationClassName("HPMSA_ArraySystem");
                    bean.setSystemName(getKeyValueForSubsystem(msaDevice));
                    bean.setName(getKeyValueForSubsystem(msaDevice));
                    bean.setElementName("Storage Configuration Service for " + getValue(msaDevice, "FullName"));
                    v.add(bean);
		}
        }
        return v;
    }
    /**
     * One masking capability bean per active controller, with fixed values: a single valid
     * hardware ID type, four ports per view, attach supported and one hardware ID per view.
     */
    public static synchronized Vector getProtocolControllerMaskingCapabilitiesBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getProtocolControllerMaskingCapabilitiesBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                   HPMSA_ProtocolControllerMaskingCapabilitiesBean bean = new HPMSA_ProtocolControllerMaskingCapabilitiesBean();
                   int validIDTypes[] = new int[1];
                   validIDTypes[0] = 3;
                   bean.setValidHardwareIdTypes(validIDTypes);
                   bean.setInstanceID(getKeyValueForSubsystem(msaDevice));
                   bean.setPortsPerView(4);
                   bean.setAccessControlByPorts(false);
                   bean.setClientSelectableDeviceNumbers(false);
                   bean.setAttachDeviceSupported(true);
                   bean.setOneHardwareIDPerView(true);
                   bean.setOnePortPerView(false);
                   bean.setUniquePortNumbersPerPort(false);
                   bean.setPrivilegeDeniedSupported(false);
                   bean.setProtocolControllerRequiresAuthorizedIdentity(true);
                   bean.setProtocolControllerSupportsCollections(false);
                   bean.setElementName("Protocol Capabilities for " + getValue(msaDevice, "FullName"));
                   v.add(bean);
		}
        }
        return v;
    }
    /**
     * One configuration capability bean per active controller; the asynchronous action and pool
     * feature arrays are deliberately empty, and the other arrays hold fixed codes.
     */
    public static synchronized Vector getStorageConfigurationCapabilitiesBeans()
    {
        Vector v = new Vector(5,5);
        init();
        PrintMessage.printMessage("getStorageConfigurationCapabilitiesBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
			HPMSA_StorageConfigurationCapabilitiesBean bean = new HPMSA_StorageConfigurationCapabilitiesBean();
			bean.setInstanceId(getKeyValueForSubsystem(msaDevice));
			bean.setElementName("Storage Configuration Capabilities for " + getValue(msaDevice, "FullName"));
                        int supportedAsynchronousActions[] = new int[0];
			bean.setSupportedAsynchronousActions(supportedAsynchronousActions);
			int supportedSynchronousActions[] = new int[4];
			supportedSynchronousActions[0] = 2;
                        supportedSynchronousActions[1] = 3;
                        supportedSynchronousActions[2] = 5;
                        supportedSynchronousActions[3] = 6;
			bean.setSupportedSynchronousActions(supportedSynchronousActions);
                        int supportedStorageElementTypes[] = new int[1];
                        supportedStorageElementTypes[0] = 2;
			bean.setSupportedStorageElementTypes(supportedStorageElementTypes);
			int supportedElementFeatures[] = new int[2];
                        supportedElementFeatures[0] = 3;
                        supportedElementFeatures[1] = 6;
			bean.setSupportedStorageElementFeatures(supportedElementFeatures);
                        int supportedPoolFeatures[] = new int[0];
			bean.setSupportedStoragePoolFeatures(supportedPoolFeatures);
                        v.add(bean);
		}
        }
        return v;
    }
    
    /**
     * One firmware bean per active controller carrying its FirmwareVersion; all beans share the
     * single classifications array built above.
     */
    public static synchronized Vector getFirmwareBeans()
    {
        init();
        Vector v = new Vector(5,5);
        int classifications[] = new int[1];
        classifications[0] = 10;
        PrintMessage.printMessage("getFirmwareBeans");
        for (int i=0;  msaArray != null && i < msaArray.length; i++)
        {
       		JDevice msaDevice = (JDevice)msaArray[i];
		if (isStandbyController(msaDevice) == false )
		{
                    HPMSA_FirmwareBean bean = new HPMSA_FirmwareBean();
                    bean.setManufacturer("Example Vendor");
                    bean.setInstanceID(getKeyValueForSubsystem(msaDevice));
                    bean.setVersionString(getValue(msaDevice, "FirmwareVersion"));
                    bean.setClassifications(classifications);
                    v.add(bean);
		}
        }
        return v;
    }
    /**
     * A single bean describing the provider itself, filled only from HPMSA_Common constants; the
     * init() call still triggers any pending refresh.
     */
    public static synchronized Vector getSMIBeans()
    {
        init();
        Vector v = new Vector(5,5);
	PrintMessage.printMessage("getSMIBeans");
	HPMSA_FirmwareBean bean = new HPMSA_FirmwareBean();
        bean.setManufacturer("Example Vendor");
        bean.setInstanceID("HPMSA Provider details");
        bean.SetElementName("Version Info for HPMSA provider");
        bean.SetMajorVersion(HPMSA_Common.MAJORVERSION);
        bean.SetMinorVersion(HPMSA_Common.MINORVERSION);
        bean.SetRevisionNumber(HPMSA_Common.REVISIONNUMBER);
        bean.setVersionString(HPMSA_Common.VERSIONSTRING);
        v.add(bean);
        return v;
    }
    /**
     * Two registered profiles, "Array" and "Server", with instance IDs "HPMSA:Array" and
     * "HPMSA:Server"; the subprofiles below name "HPMSA:Array" as their required profile.
     */
    public static synchronized Vector getRegisteredProfileBeans()
    {
        init();
        Vector v = new Vector(5,5);
        int adTypes[] = new int[1];
        adTypes[0] = 3;
        PrintMessage.printMessage("getRegisteredProfileBeans");
        String profiles[] = {"Array", "Server"};
        for(int i=0; i < profiles.length; i++)
        {
            HPMSA_RegisteredProfileBean bean = new HPMSA_RegisteredProfileBean();
            bean.setInstanceID("HPMSA:" + profiles[i]);
            bean.setRegisteredName(profiles[i]);
            bean.setRegisteredOganization(11);
            bean.setCaption(profiles[i] + " Profile");
            bean.setDescription(profiles[i] + " Profile support for 1.0.3");
            bean.setElementName(profiles[i] + " Profile");
            bean.setOtherRegisteredOrganization("None");
            bean.setRegisteredVersion(HPMSA_Common.CTPVERSIONSTRING);
            bean.setAdvertiseTypes(adTypes);
            bean.setProviderVersion(HPMSA_Common.VERSIONSTRING);
            v.add(bean);
        }
        return v;
    }
    
 /**
  * Eight registered subprofiles, each with instance ID "HPMSA:" plus its name and each requiring
  * "HPMSA:Array" from getRegisteredProfileBeans.
  */
 public static synchronized Vector getRegisteredSubProfileBeans()
    {
        init();
        Vector v = new Vector(5,5);
        int adTypes[] = new int[1];
        adTypes[0] = 2;
        PrintMessage.printMessage("getRegisteredSubProfileBeans");
        String arraySubProfiles[] = {"ExtraCapacitySet", 
            "Cluster", 
            "Software", 
            "PoolMCS", 
            "DiskDrive", 
            "LUNMappingMasking", 
            "LUNCreation", 
            "ExtentMapping"};
        for(int i=0; i < arraySubProfiles.length; i++)
        {
            String subProfile = arraySubProfiles[i];
            HPMSA_RegisteredProfileBean bean = new HPMSA_RegisteredProfileBean();
            bean.setInstanceID("HPMSA:" + subProfile);
            bean.setRegisteredName(subProfile);
            bean.setRegisteredOganization(11);
            bean.setCaption(subProfile + " SubProfile");
            bean.setDescription(subProfile + " SubProfile" + " support for 1.0.3");
            bean.setElementName(subProfile + " SubProfile");
            bean.setOtherRegisteredOrganization("None");
            bean.setRegisteredVersion(HPMSA_Common.CTPVERSIONSTRING);
            bean.setAdvertiseTypes(adTypes);
            bean.setRequiredProfile("HPMSA:Array");
            v.add(bean);
        }
        return v;
    }
    
}
