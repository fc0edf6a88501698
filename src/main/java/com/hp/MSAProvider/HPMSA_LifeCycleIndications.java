/*
 * Turns device events from a native event poller into CIM lifecycle and alert indications for
 * storage volumes, array systems and disk drives. initialize must run first: it caches the
 * indication and element classes from the CIMOM handle, starts a poller thread, and hands each
 * event to a dispatcher that routes on EventDeviceType and then on EventQualifier. Each propagate
 * method checks the per-class subscription counters in the shared table, finds the element's
 * object path from the native API's beans, and reads instances through the CIMOM handle around a
 * refresh request. It then passes them to a send method that builds and delivers the indication.
 * Deleted elements cannot be read back, so their instance is rebuilt from event attributes, and
 * all state is static with the worker methods synchronized on the class.
 */
package com.hp.MSAProvider;

import java.util.Hashtable;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
import org.snia.wbem.cim.CIMDateTime;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;

import soulmod.EventListener;
import soulmod.EventPollerThread;
import soulmod.JDevice;

public class HPMSA_LifeCycleIndications {
    /**
     * Subscription records keyed by CIM class name. The static block at the end fills six entries,
     * so lookups for the classes handled here find an entry. The propagate methods send nothing
     * while the matching counter is zero.
     */
    public static Hashtable hashtable = new Hashtable(5);
    /**
     * Set once by initialize and used for every class lookup, instance read and event delivery.
     * The send methods cast it to ProviderCIMOMHandle, so the handle passed in must be of that
     * type or delivery throws ClassCastException.
     */
    private static CIMOMHandle m_CIMOMHandle = null;

    /**
     * Guards initialize. It is set only after all class lookups succeed, so a CIMException from
     * getClass leaves it false and a later call retries from the start.
     */
    private static boolean initialized = false;

    /**
     * Indication classes loaded by initialize. Each send method calls newInstance on one of these,
     * so sending before initialize has run fails on a null class.
     */
    private static CIMClass instCreationClass = null;
    private static CIMClass instDeletionClass = null;
    private static CIMClass instModificationClass = null;
    private static CIMClass alertIndicationClass = null;
    private static String ALERT_CIM_CLASS_NAME = "HPMSA_AlertIndication";

    /**
     * AlertType codes. sendAlertIndication sends ALERTTYPE_DEVICE on every alert it builds.
     */
    private static int ALERTTYPE_UNKNOWN = 1;
    private static int ALERTTYPE_COMMUNICATIONS = 2;
    private static int ALERTTYPE_QOS = 3;
    private static int ALERTTYPE_PROCESSING_ERROR = 4;
    private static int ALERTTYPE_DEVICE = 5;
    private static int ALERTTYPE_ENVIRONMENTAL = 6;
    private static int ALERTTYPE_MODEL_CHANGE = 7;
    private static int ALERTTYPE_SECURITY = 8;

    private static int TRENDING_UNKNOWN = 0;

    /**
     * Element classes fetched in initialize, keyed by their class name.
     */
    private static Hashtable cimClasses = new Hashtable(10);
    private static Hashtable vDiskTable = new Hashtable();
    private static Hashtable hostPortTable = new Hashtable();
    private static Vector m_CachedStorageUnits = null;
    private static HPMSA_LifeCycleIndications workerThread = null;

    /**
     * Key and property names shared by the object paths and by the rebuilt deletion instances
     * below.
     */
    private static final String DEVICEID = new String("DeviceID");
    private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
    private static final String SYSTEMNAME = new String("SystemName");
    private static final String CREATIONCLASSNAME = new String("CreationClassName");
    private static final String NAME = new String("Name");
    

    /**
     * Returns the named attribute of a native event, or the literal "No Value" when the event
     * lacks it. Callers can therefore compare the result with equals without a null check, and a
     * missing attribute simply matches none of the expected strings.
     */
    private static String getValue( JDevice event, String attr ) {
        if(event.hasAttribute(attr)) {
            return event.getValueFor(attr);
        } else {
            return new String("No Value");
        }
    }

    
    /**
     * All class lookups happen before the poller starts, so once events arrive the send methods
     * find their indication classes. The check and set of initialized are plain static accesses
     * with no lock around them.
     */
    public static void initialize(CIMOMHandle cimomHandle) throws CIMException {

        if (initialized == false) {
            m_CIMOMHandle = cimomHandle;
            // The four indication classes are read first. A failure in any getClass call throws
            // out of initialize before the flag is set and before any thread exists.
            instCreationClass = cimomHandle.getClass(new CIMObjectPath(
                    "HPMSA_InstCreation", HPMSA_Common.NAMESPACE), false);
            instDeletionClass = cimomHandle.getClass(new CIMObjectPath(
                    "HPMSA_InstDeletion", HPMSA_Common.NAMESPACE), false);
            instModificationClass = cimomHandle.getClass(new CIMObjectPath(
                    "HPMSA_InstModification", HPMSA_Common.NAMESPACE), false);
            alertIndicationClass = cimomHandle.getClass(new CIMObjectPath(
                    "HPMSA_AlertIndication", HPMSA_Common.NAMESPACE), false);

            /**
             * get and cache the various CIMClasses for things we understand
             * indications on and alerts on...
             */

            cimClasses
                    .put(
                            "HPMSA_StorageVolume",
                            cimomHandle
                                    .getClass(
                                            new CIMObjectPath(
                                                    "HPMSA_StorageVolume",
                                                    HPMSA_Common.NAMESPACE),
                                            false));
            cimClasses
                    .put(
                            "HPMSA_ArraySystem",
                            cimomHandle
                                    .getClass(
                                            new CIMObjectPath(
                                                    "HPMSA_ArraySystem",
                                                    HPMSA_Common.NAMESPACE),
                                            false));
            cimClasses
                    .put(
                            "HPMSA_FCPort",
                            cimomHandle
                                    .getClass(
                                            new CIMObjectPath("HPMSA_FCPort",
                                                    HPMSA_Common.NAMESPACE),
                                            false));
            cimClasses
                    .put(
                            "HPMSA_DiskDrive",
                            cimomHandle
                                    .getClass(
                                            new CIMObjectPath("HPMSA_DiskDrive",
                                                    HPMSA_Common.NAMESPACE),
                                            false));

            // Set before the thread starts, so the flag is already true even if starting the
            // poller or the later native call throws.
            initialized = true;
            /**
             * Spawn a worker thread to process all the indication based stuff.
             */
            JDevice rootDevice = HPMSA_NativeAPI.getRootDevice();
 
            // The poller gets the native root device and a listener. The two long arguments, 240
            // and -1, are passed through unchanged to EventPollerThread, and no reference to the
            // thread is kept after start.
            Thread eventThread = new Thread(new EventPollerThread( rootDevice , new EventListener() {
                         // Called by the poller for each event. It is synchronized on the
                         // anonymous listener, while the process methods it calls lock the class
                         // itself. The event is routed on EventDeviceType: logicaldrive,
                         // arraycontroller and physicaldrive go to the three process methods. Any
                         // other type, including a missing one read as "No Value", is only logged.
                         public synchronized void NewEvent(JDevice event) {


                                System.out.println("New Event received..." +
                                                   getValue( event , "EventQualifier" ) + "   type " +
                                                   getValue( event , "EventDeviceType" ) );

                                 String eventDevice = getValue( event , "EventDeviceType" );
                                 if( eventDevice.equals("logicaldrive") ) {               
                                    processLogicalDriveEvent(event);
                                 } else if( eventDevice.equals("arraycontroller") ) {               
                                    processArrayEvent(event);
                                 } else if( eventDevice.equals("physicaldrive") ) {               
                                    processPhysicalDriveEvent(event);
                                 }

                         }
              }, 240L , -1L  ));
              eventThread.start();
              
               // Called only after the poller thread has been started.
               HPMSA_NativeAPI.setIndicationsActive();
            
        }
    }

    /**
     * Private constructor; all behaviour is reached through the static methods.
     */
    private HPMSA_LifeCycleIndications() {
        super();
    }

    /**
     * Routes a logical drive event on EventQualifier. The values new, changed and deleted lead to
     * the volume creation, modification and deletion paths. Any other qualifier is dropped without
     * a refresh request.
     */
    private synchronized static void processLogicalDriveEvent( JDevice event ) {

        String eventType = getValue(event,"EventQualifier");

        if( eventType.equals("new")) {
            propagateVdiskCreationIndication( event );
        } else if( eventType.equals("changed")) {
            propagateVdiskModificationIndication( event );
        } else if( eventType.equals("deleted")) {
            propagateVdiskDeletionIndication( event );
        }
    }



    /**
     * Same routing as for logical drives, leading to the array system creation, modification and
     * deletion paths.
     */
    private synchronized static void processArrayEvent( JDevice event ) {

        String eventType = getValue(event,"EventQualifier");

        if( eventType.equals("new")) {
            propagateArraySystemCreationIndication( event );
        } else if( eventType.equals("changed")) {
            propagateArraySystemModificationIndication( event );
        } else if( eventType.equals("deleted")) {
            propagateArraySystemDeletionIndication( event );
        }

    }


    /**
     * Same routing again, leading to the physical drive creation, modification and deletion paths.
     */
    private synchronized static void processPhysicalDriveEvent( JDevice event ) {

        String eventType = getValue(event,"EventQualifier");

        if( eventType.equals("new")) {
            propagatePdiskCreationIndication( event );
        } else if( eventType.equals("changed")) {
            propagatePdiskModificationIndication( event );
        } else if( eventType.equals("deleted")) {
            propagatePdiskDeletionIndication( event );
        }

    }


    /**
     * Handles a changed logical drive, but only a change to the Status attribute. Other attributes
     * return at once without a refresh request. The old instance is read before setNeedsRefresh
     * and the new one after it; the code relies on that order to treat the first read as the old
     * state and the second as the new one.
     */
    private synchronized static void propagateVdiskModificationIndication( JDevice event ) {

        // only care about the tag called "Status"
        String attributeName = getValue(event, "AttributeName");
        if (attributeName.equals("Status")) {
            LifeCycleIndicationsSubscriptions vDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
                    .get("HPMSA_StorageVolume");
            boolean sendIndication = true;
            boolean sendAlert = true;

            // A missing table entry or a zero counter disables each kind separately. For example,
            // a modification count of 0 and an alert count of 2 still reads both instances but
            // sends only the alert.
            if (vDiskSubScr == null || vDiskSubScr.modificationSubscriptions == 0)
                sendIndication = false;
            if (vDiskSubScr == null || vDiskSubScr.alertIndicationSubscriptions == 0)
                sendAlert = false;

            // With nothing to send, the refresh is still requested, so this path leaves the native
            // data in the same state as the sending path.
            if ( (sendIndication == false) && (sendAlert == false) ) {
                HPMSA_NativeAPI.setNeedsRefresh();
                return;
            }

            // The path starts with only the class name and namespace. Keys are added only when a
            // bean matches; otherwise the unkeyed path goes to getInstance, and any exception is
            // logged.
            CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageVolume",
                    HPMSA_Common.NAMESPACE);

            CIMInstance oldInstance = null;
            
            Vector beans = HPMSA_NativeAPI.getStorageVolumeBeans();
            boolean bFound = false;
            // Finds the bean whose ModUniqueID equals the event's UniqueID and copies its four key
            // properties into the path. The loop stops at the first match.
            for (int i = 0; i < beans.size(); i++) {
                HPMSA_StorageVolumeBean bean = (HPMSA_StorageVolumeBean) beans
                        .elementAt(i);
                if (getValue(event,"UniqueID").equals(bean.getModUniqueID())) {
                    cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                    cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
                    cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
                    cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
                    bFound = true;
                }
                if (bFound)
                    break;
            }

            // Exceptions from either read are printed and swallowed. A failed read leaves its
            // instance null, and the null check below then ends the method with no indication.
            try {
                oldInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }
            HPMSA_NativeAPI.setNeedsRefresh();
            CIMInstance newInstance = null;
            try {
                newInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }

            // Both instances are required. The namespace is set on each before it is embedded in
            // the indication or the alert.
            if (newInstance == null || oldInstance == null)
                return;
            newInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            oldInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            // The modification indication goes out before the alert. sendAlertIndication then sets
            // the host on cop, after the path has already been printed.
            if (sendIndication == true)
                sendModificationIndication(oldInstance, newInstance);
            if (sendAlert == true) {
                System.out.println("Sending log drive alert: " + cop);
                sendAlertIndication(cop, oldInstance, newInstance);
            }
        }
    }

    /**
     * Handles a deleted logical drive. The refresh is requested first, whether or not anyone
     * subscribed. The volume no longer exists, so its instance is built from the class template
     * and event attributes instead of being read from the CIMOM.
     */
    private synchronized static void propagateVdiskDeletionIndication( JDevice event ) {

            LifeCycleIndicationsSubscriptions vDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
                .get("HPMSA_StorageVolume");
            CIMInstance oldInstance = null;

            HPMSA_NativeAPI.setNeedsRefresh();


            if (vDiskSubScr != null && vDiskSubScr.deletionSubscriptions != 0) {
                CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageVolume",
                        HPMSA_Common.NAMESPACE);
                try {
                    String nodeId = "UNKNOWN";

                    // Resolves the owning array: the first array bean whose ModUniqueID starts
                    // with the event's NodeUniqueID supplies its Name as nodeId. With no match,
                    // nodeId stays UNKNOWN.
                    Vector beans = HPMSA_NativeAPI.getArraySystemBeans();
                    for (int i = 0; i < beans.size(); i++) {
                        String nodeUniqueID = getValue(event,"NodeUniqueID");
                        HPMSA_ArrayBean bean = (HPMSA_ArrayBean) beans.elementAt(i);
                        if (bean.getModUniqueID().startsWith(nodeUniqueID)) {
                            nodeId = bean.getName();
                            break;
                        }
                    }

                    CIMClass cimClass = m_CIMOMHandle.getClass(cop, false);

                    oldInstance = cimClass.newInstance();

                    // Example: nodeId ARRAY-A and LogicalDriveNumber 3 give ARRAY-A-LD3. With no
                    // array match it becomes UNKNOWN-LD3, and a missing drive number gives
                    // UNKNOWN-LDNo Value.
                    String deviceId = nodeId + "-LD" + getValue(event,"LogicalDriveNumber");

                    oldInstance.setProperty(CREATIONCLASSNAME, new CIMValue( "HPMSA_StorageVolume" ));
                    oldInstance.setProperty(DEVICEID, new CIMValue( deviceId ));
                    oldInstance.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue( "HPMSA_ArraySystem" ));
                    oldInstance.setProperty(SYSTEMNAME, new CIMValue( nodeId));

                    // Name comes from the event's VolumeUniqueID, and NameFormat is set to the
                    // fixed value 2.
                    oldInstance.setProperty(NAME, new CIMValue(getValue(event,"VolumeUniqueID")));                    
                    oldInstance.setProperty("NameFormat", new CIMValue(new UnsignedInt16(2)));
            
                } catch (Exception e) {
                    System.out.println("Exception: " + e);
                }
                // The log line is written even when building the instance failed; only the null
                // check below decides whether an indication goes out. If the exception came after
                // newInstance, the partly filled instance is still sent.
                System.err
                        .println("HPMSA_LifeCycleIndications:sending the vdisk instance deletion indication ");
                if (oldInstance != null) {
                    sendDeletionIndication(oldInstance);
                }
            }
    }

    /**
     * Handles a new logical drive. With no creation subscriber it only requests a refresh.
     * Otherwise the refresh is requested before the bean list and instance are read, as in the
     * modification path, where reads after that call are treated as the new state. The instance
     * read is then sent as the source of a creation indication.
     */
    private synchronized static void propagateVdiskCreationIndication(JDevice event) {

        LifeCycleIndicationsSubscriptions vDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
        .get("HPMSA_StorageVolume");
    
        if (vDiskSubScr == null || vDiskSubScr.creationSubscriptions == 0) {
            HPMSA_NativeAPI.setNeedsRefresh();
            return;
        }
        CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageVolume",
                HPMSA_Common.NAMESPACE);

        HPMSA_NativeAPI.setNeedsRefresh();
        CIMInstance newVolInstance = null;
        Vector beans = HPMSA_NativeAPI.getStorageVolumeBeans();
        boolean bFound = false;
        // Matches the event's UniqueID against each bean's ModUniqueID. If none match, getInstance
        // gets a path without keys, and a null or failed read ends the method silently.
        for (int i = 0; i < beans.size(); i++) {
            HPMSA_StorageVolumeBean bean = (HPMSA_StorageVolumeBean) beans
                    .elementAt(i);
            if (getValue( event , "UniqueID").equals(bean.getModUniqueID())) {
                cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
                cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
                cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
                bFound = true;
            }
            if (bFound)
                break;
        }
        try {
            newVolInstance = m_CIMOMHandle.getInstance(cop, false);
        } catch (Exception e) {
            System.out.println("Exception: " + e);
        }

        if (newVolInstance == null)
            return;
        System.err
                .println("HPMSA_LifeCycleIndications:sending the vdisk instance creation indication ");
        newVolInstance.setNameSpace(HPMSA_Common.NAMESPACE);
        sendCreationIndication(newVolInstance);
    }

    /**
     * Follows the volume modification flow for a physical drive: Status changes only, a separate
     * check for each kind, old read, refresh, new read, then the indication and the alert. It
     * consults only the counters; the modificationSupported flag, set false for HPMSA_DiskDrive in
     * the static block, is not checked here.
     */
    private synchronized static void propagatePdiskModificationIndication( JDevice event ) {
        // only care about the tag called "Status"
        String attributeName = getValue(event,"AttributeName");
        if (attributeName.equals("Status")) {

            System.out.println("--! we have a status change in disk: " );

            LifeCycleIndicationsSubscriptions vPhysicalDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
                    .get("HPMSA_DiskDrive");
            boolean sendIndication = true;
            boolean sendAlert = true;

            if ( vPhysicalDiskSubScr == null || vPhysicalDiskSubScr.modificationSubscriptions == 0) {
                System.out.println("--! we don't have any subscriptions for disk: ");
                sendIndication = false;
            }
            if (vPhysicalDiskSubScr == null || vPhysicalDiskSubScr.alertIndicationSubscriptions == 0){
                System.out.println("--! we don't have any alert subscriptions for disk: ");
                sendAlert = false;
            }

            /**
             * No subscriptions: only mark the data for a refresh.
             */
            if ( (sendIndication == false) && (sendAlert == false) ) {
                HPMSA_NativeAPI.setNeedsRefresh();
                return;
            }


            /**
             * Get the old instance so we can compare later on. This is always first!!
             */

            CIMObjectPath cop = new CIMObjectPath("HPMSA_DiskDrive", HPMSA_Common.NAMESPACE);
            CIMInstance oldDiskInstance = null;
            
            // Disk beans are matched on UniqueID against ModUniqueID and supply the four keys of
            // the disk path.
            Vector beans = HPMSA_NativeAPI.getDiskDriveBeans();
            boolean bFound = false;
            for( int i = 0 ; i < beans.size() ; i++) {
                HPMSA_DiskDriveBean bean = (HPMSA_DiskDriveBean) beans.elementAt(i);
                if (getValue(event,"UniqueID").equals(bean.getModUniqueID())) {
                    cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                    cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
                    cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
                    cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
                    bFound = true;
                }
                if(bFound)
                    break;
            }
            try {
                oldDiskInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }

            HPMSA_NativeAPI.setNeedsRefresh();

            /**
             * Create a new instance of the new "state" so we can send the difference out via indications.
             */

            CIMInstance newDiskInstance = null;
            try {
                newDiskInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }   
            
            System.out.println("--! we got this far: " + cop);

            // A null from either read, including one caused by an unkeyed path, ends the method
            // after the progress line has been printed.
            if (newDiskInstance == null || oldDiskInstance == null)
                return;
            newDiskInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            oldDiskInstance.setNameSpace(HPMSA_Common.NAMESPACE);

            if (sendIndication == true) {
                System.out.println("Sending disk indication: " + cop);
                sendModificationIndication(oldDiskInstance, newDiskInstance);
            }
            if (sendAlert == true) {
                System.out.println("Sending disk alert: " + cop);
                sendAlertIndication(cop, oldDiskInstance, newDiskInstance);
            }
        }      

    }


    /**
     * Handles a deleted physical drive with an instance rebuilt from the event, as for volumes.
     * The refresh is requested before the subscription check.
     */
    private synchronized static void propagatePdiskDeletionIndication( JDevice event ) {

                   LifeCycleIndicationsSubscriptions vPhysicalDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
                    .get("HPMSA_DiskDrive");
                CIMInstance oldInstance = null;

                HPMSA_NativeAPI.setNeedsRefresh();
                if(vPhysicalDiskSubScr != null && vPhysicalDiskSubScr.deletionSubscriptions != 0 ) {
                   CIMObjectPath cop = new CIMObjectPath("HPMSA_DiskDrive", HPMSA_Common.NAMESPACE);
                    try {
                         // The oldInstance is what we pull out of the event packet.. 
                           String nodeId = "UNKNOWN";
                           // NodeUniqueID is read once. The first array bean whose ModUniqueID
                           // starts with it names the array; otherwise UNKNOWN is kept.
                           String nodeUniqueID = getValue(event,"NodeUniqueID");
                           Vector beans = HPMSA_NativeAPI.getArraySystemBeans();
                           for (int i = 0; i < beans.size(); i++) {
                               HPMSA_ArrayBean bean = (HPMSA_ArrayBean) beans.elementAt(i);
                               if (bean.getModUniqueID().startsWith(nodeUniqueID)) {
                                   nodeId = bean.getName();
                                   break;
                               }
                           }

                           CIMClass cimClass = m_CIMOMHandle.getClass(cop, false);
                           oldInstance = cimClass.newInstance();

                           // Example: nodeId ARRAY-A and DriveNumber 7 give ARRAY-A:7, a colon
                           // form unlike the volume form ARRAY-A-LD3. No Name property is set on
                           // this instance.
                           String deviceId = nodeId + ":" + getValue(event,"DriveNumber");

                            oldInstance.setProperty(CREATIONCLASSNAME, new CIMValue( "HPMSA_DiskDrive" ));
                            oldInstance.setProperty(DEVICEID, new CIMValue( deviceId ));
                            oldInstance.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue( "HPMSA_ArraySystem" ));
                            oldInstance.setProperty(SYSTEMNAME, new CIMValue( nodeId));                            
                    } catch (Exception e) {
                        System.out.println("Exception: "+e);
                    }

                // Unlike the volume path, this returns before logging when building failed, and it
                // sets the namespace on the rebuilt instance before sending.
                if (oldInstance == null)
                    return;
                            System.err
                .println("HPMSA_LifeCycleIndications:sending the Pdisk instance deletion indication ");

                oldInstance.setNameSpace(HPMSA_Common.NAMESPACE);
                sendDeletionIndication(oldInstance);
            }
     }


    /**
     * Handles a new physical drive in the same order as volume creation: subscription check,
     * refresh, bean match on UniqueID, instance read, then the creation indication.
     */
    private synchronized static void propagatePdiskCreationIndication( JDevice event ) {

        LifeCycleIndicationsSubscriptions vPhysicalDiskSubScr = (LifeCycleIndicationsSubscriptions) hashtable
                .get("HPMSA_DiskDrive");
        if(vPhysicalDiskSubScr == null || vPhysicalDiskSubScr.creationSubscriptions == 0 ) {
            HPMSA_NativeAPI.setNeedsRefresh();
            return;
        }

        CIMObjectPath cop = new CIMObjectPath("HPMSA_DiskDrive",HPMSA_Common.NAMESPACE);
        HPMSA_NativeAPI.setNeedsRefresh();
        CIMInstance newDiskInstance = null;
        Vector beans = HPMSA_NativeAPI.getDiskDriveBeans();
        boolean bFound = false;
        for (int i = 0; i < beans.size(); i++) {
            HPMSA_DiskDriveBean bean = (HPMSA_DiskDriveBean) beans.elementAt(i);
            if (getValue(event,"UniqueID").equals(bean.getModUniqueID())) {
                cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                cop.addKey(DEVICEID, new CIMValue(bean.getDeviceID()));
                cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
                cop.addKey(SYSTEMNAME, new CIMValue(bean.getSystemName()));
                bFound = true;
            }
            if(bFound)
                break;
        }
        try {
            newDiskInstance = m_CIMOMHandle.getInstance(cop, false);
        } catch (Exception e) {
            System.out.println("Exception: " + e);
        }
        if (newDiskInstance == null)
            return;
        System.err.println("HPMSA_LifeCycleIndications:sending the Pdisk instance creation indication ");
        newDiskInstance.setNameSpace(HPMSA_Common.NAMESPACE);
        sendCreationIndication(newDiskInstance);
    }


    /**
     * Handles a changed array controller with the same flow as the volume and disk paths. The
     * array is found by comparing the event's SubsystemNodeName with each bean's Name, and its
     * path has only the CreationClassName and Name keys.
     */
    private synchronized static void propagateArraySystemModificationIndication( JDevice event ) {

        // only care about the tag called "Status"
        String attributeName = getValue(event,"AttributeName");
        if (attributeName.equals("Status")) {
            LifeCycleIndicationsSubscriptions arraySubScr = (LifeCycleIndicationsSubscriptions) hashtable
                    .get("HPMSA_ArraySystem");

            boolean sendIndication = true;
            boolean sendAlert = true;
            if ( arraySubScr == null || arraySubScr.modificationSubscriptions == 0) {
                System.out.println("--! we don't have any subscriptions for disk: ");
                sendIndication = false;
            }
            if (arraySubScr == null || arraySubScr.alertIndicationSubscriptions == 0){
                System.out.println("--! we don't have any alert subscriptions for disk: ");
                sendAlert = false;
            }


            /**
             * No subscriptions: only mark the data for a refresh.
             */
            if ( (sendIndication == false) && (sendAlert == false) ) {
                HPMSA_NativeAPI.setNeedsRefresh();
                return;
            }
            /**
             * Get the old instance so we can compare later on. This is always first!!
             */

            CIMObjectPath cop = new CIMObjectPath("HPMSA_ArraySystem",HPMSA_Common.NAMESPACE);
            CIMInstance oldArrayInstance = null;
            
            Vector beans = HPMSA_NativeAPI.getArraySystemBeans();
            boolean bFound = false;
            for (int i = 0; i < beans.size(); i++) {
                HPMSA_ArrayBean bean = (HPMSA_ArrayBean) beans.elementAt(i);
                // Example: SubsystemNodeName ARRAY-A selects the bean named ARRAY-A and yields the
                // bean's CreationClassName plus Name ARRAY-A as keys.
                if (getValue(event,"SubsystemNodeName").equals(bean.getName())) {
                    cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                    cop.addKey(NAME, new CIMValue(bean.getName()));
                    bFound = true;
                }
                if(bFound)
                    break;
            }
            try {
                oldArrayInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }

            // Requested between the two reads, as in the other modification paths.
            HPMSA_NativeAPI.setNeedsRefresh();
            CIMInstance newArrayInstance = null;

            try {
                newArrayInstance = m_CIMOMHandle.getInstance(cop, false);
            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }
            CIMClass arraySystemClass = (CIMClass) cimClasses.get("HPMSA_ArraySystem");

            if (newArrayInstance == null || oldArrayInstance == null)
                return;
            newArrayInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            oldArrayInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            if (sendIndication == true)
                sendModificationIndication(oldArrayInstance, newArrayInstance);
            if (sendAlert == true) {
                System.out.println("Sending array alert: " + cop);
                sendAlertIndication(cop, oldArrayInstance, newArrayInstance);
            }
        }


    }


    /**
     * Handles a removed array. The refresh is requested first. With a deletion subscriber, it
     * sends an instance holding only CreationClassName and a Name taken from the event's WWN
     * attribute; a missing WWN gives the Name No Value.
     */
    private synchronized static void propagateArraySystemDeletionIndication( JDevice event ) {


        LifeCycleIndicationsSubscriptions arraySubScr = (LifeCycleIndicationsSubscriptions) hashtable
                .get("HPMSA_ArraySystem");

        HPMSA_NativeAPI.setNeedsRefresh();
        if (arraySubScr != null && arraySubScr.deletionSubscriptions != 0) {
            String className = "HPMSA_ArraySystem";
            CIMObjectPath cop = new CIMObjectPath(className, HPMSA_Common.NAMESPACE);
            CIMInstance oldInstance = null;
            try {
                CIMClass cimClass = m_CIMOMHandle.getClass(cop, false);

                oldInstance = cimClass.newInstance();
                
                String name = getValue(event,"WWN");
                
                oldInstance.setProperty(CREATIONCLASSNAME, new CIMValue(className));
                oldInstance.setProperty(NAME, new CIMValue(name));

            } catch (Exception e) {
                System.out.println("Exception: " + e);
            }
            if (oldInstance == null)
                return;
            System.err.println("HPMSA_LifeCycleIndications:sending the array system instance deletion indication ");
            oldInstance.setNameSpace(HPMSA_Common.NAMESPACE);
            sendDeletionIndication(oldInstance);
        }
    }

    /**
     * Handles a new array: it finds the bean by SubsystemNodeName, reads the instance after the
     * refresh request and sends a creation indication. With no subscriber it only requests the
     * refresh.
     */
    private synchronized static void propagateArraySystemCreationIndication( JDevice event ) {

        LifeCycleIndicationsSubscriptions arraySubScr = (LifeCycleIndicationsSubscriptions) hashtable
        .get("HPMSA_ArraySystem");
        if (arraySubScr == null || arraySubScr.creationSubscriptions == 0) {
            HPMSA_NativeAPI.setNeedsRefresh();
            return;
        }

        CIMObjectPath cop = new CIMObjectPath("HPMSA_ArraySystem",
                HPMSA_Common.NAMESPACE);
        HPMSA_NativeAPI.setNeedsRefresh();
        CIMInstance newArrayInstance = null;

        Vector beans = HPMSA_NativeAPI.getArraySystemBeans();
        boolean bFound = false;
        for (int i = 0; i < beans.size(); i++) {
            HPMSA_ArrayBean bean = (HPMSA_ArrayBean) beans.elementAt(i);
            if (getValue(event,"SubsystemNodeName").equals(bean.getName())) {
                cop.addKey(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                cop.addKey(NAME, new CIMValue(bean.getName()));
                bFound = true;
            }
            if(bFound)
                break;
        }

        try {
            newArrayInstance = m_CIMOMHandle.getInstance(cop, false);
        } catch (Exception e) {
            System.out.println("Exception: " + e);
        }
        if (newArrayInstance == null)
            return;
        System.err.println("HPMSA_LifeCycleIndications:sending the array instance creation indication ");
        newArrayInstance.setNameSpace(HPMSA_Common.NAMESPACE);
        sendCreationIndication(newArrayInstance);
    }



    /**
     * Wraps the previous and current element instances in an HPMSA_InstModification indication
     * stamped with the current time and delivers it to the namespace. If either input is null,
     * nothing is sent. Both embedded instance properties are built with CIMDataType code 43.
     */
    private synchronized static void sendModificationIndication(
            CIMInstance previousCIMInstance, CIMInstance currentCIMInstance) {
        if (currentCIMInstance != null && previousCIMInstance != null) {
            CIMInstance ci;
            ci = instModificationClass.newInstance();
            ci.setNameSpace(HPMSA_Common.NAMESPACE);
            ci.setProperty("indicationtime",
                    new CIMValue(new CIMDateTime()));
            ci.setProperty("sourceinstance",
                    new CIMValue(currentCIMInstance,
                            new CIMDataType(43)));
            ci.setProperty("previousinstance",
                    new CIMValue(previousCIMInstance,
                            new CIMDataType(43)));

            ((ProviderCIMOMHandle) m_CIMOMHandle).deliverEvent(
                    HPMSA_Common.NAMESPACE, ci);
        }
    }

    /**
     * Builds an HPMSA_InstDeletion indication whose source instance is the rebuilt pre-deletion
     * instance. A null argument sends nothing.
     */
    private synchronized static void sendDeletionIndication(
            CIMInstance previousCIMInstance) {
        if (previousCIMInstance != null) {
            CIMInstance ci;
            ci = instDeletionClass.newInstance();
            ci.setNameSpace(HPMSA_Common.NAMESPACE);
            ci.setProperty("indicationtime",
                    new CIMValue(new CIMDateTime()));
            ci.setProperty("sourceinstance",
                    new CIMValue(previousCIMInstance,
                            new CIMDataType(43)));
            ((ProviderCIMOMHandle) m_CIMOMHandle).deliverEvent(
                    HPMSA_Common.NAMESPACE, ci);
        }
    }

    /**
     * Builds an HPMSA_InstCreation indication around the newly read instance. A null argument
     * sends nothing.
     */
    private synchronized static void sendCreationIndication(
            CIMInstance newCIMInstance) {
        if (newCIMInstance != null) {
            CIMInstance ci;
            ci = instCreationClass.newInstance();
            ci.setNameSpace(HPMSA_Common.NAMESPACE);
            ci.setProperty("indicationtime",
                    new CIMValue(new CIMDateTime()));
            ci.setProperty("sourceinstance",
                    new CIMValue(newCIMInstance,
                            new CIMDataType(43)));
            ((ProviderCIMOMHandle) m_CIMOMHandle).deliverEvent(
                    HPMSA_Common.NAMESPACE, ci);
        }
    }

    /**
     * Builds and delivers an HPMSA_AlertIndication from a status change. It reads the first
     * OperationalStatus entry of both instances, plus ElementName and ErrorDescription from the
     * current one, and derives PerceivedSeverity from the current status. Any failure, such as a
     * null previous instance or an empty status array, is caught and its stack trace printed, and
     * no alert is sent.
     */
    private synchronized static void sendAlertIndication(CIMObjectPath cop,
            CIMInstance previousCIMInstance, CIMInstance currentCIMInstance) {

        try {
            if (currentCIMInstance != null) {
                Vector prestat = (Vector) previousCIMInstance.getProperty(
                        "OperationalStatus").getValue().getValue();
                Vector stat = (Vector) currentCIMInstance.getProperty(
                        "OperationalStatus").getValue().getValue();
                String ename = currentCIMInstance.getProperty("ElementName")
                        .getValue().toString();
                String probCause = currentCIMInstance.getProperty(
                        "ErrorDescription").getValue().toString();
                System.err.println("Probable cause for indication  "
                        + probCause);

                // TODO: reinterpret this section for all the possible
                // OperationalStatus values
                int iprestat = ((UnsignedInt16) prestat.elementAt(0)).intValue();
                // Only the first OperationalStatus entry is used; any later entries in the array
                // are ignored.
                int istat = ((UnsignedInt16) stat.elementAt(0)).intValue();

                // Example: ElementName Vol1 with current status 3 gives "Vol1 - Device status
                // change - Current OperationalStatus value = 3".
                String failure = ename
                        + " - Device status change - Current OperationalStatus value = "
                        + istat;
                // A status equal to HPMSA_Common.CIM_OS_OK gives 2, CIM_OS_DEGRADED gives 3 and
                // CIM_OS_ERROR gives 5. Any other status keeps 0.
                int severity = 0;

                // map the current OperationalStatus to a PerceivedSeverity
                if (istat == HPMSA_Common.CIM_OS_OK) {
                    severity = 2;
                } else if (istat == HPMSA_Common.CIM_OS_DEGRADED) {
                    severity = 3;
                } else if (istat == HPMSA_Common.CIM_OS_ERROR) {
                    severity = 5;
                }

                // The alert copies the owning system's keys straight from the current instance.
                CIMValue sccn = currentCIMInstance.getProperty(
                        "SystemCreationClassName").getValue();
                CIMValue sn = currentCIMInstance.getProperty("SystemName")
                        .getValue();
                CIMInstance ci;
                ci = alertIndicationClass.newInstance();
                ci.setNameSpace(HPMSA_Common.NAMESPACE);
                ci.setProperty("IndicationTime", new CIMValue(
                        new CIMDateTime()));
                ci.setProperty("AlertType", new CIMValue(new UnsignedInt16(
                        ALERTTYPE_DEVICE)));
                // This sets the host on the caller's own path object. Its string form, host
                // included, becomes AlertingManagedElement.
                cop.setHost(HPMSA_Common.localIPAddress);
                ci.setProperty("AlertingManagedElement", new CIMValue(cop
                        .toString()));
                ci.setProperty("AlertingElementFormat", new CIMValue(
                        new UnsignedInt16(2) /* path */));
                ci.setProperty("SystemCreationClassName", sccn);
                ci.setProperty("SystemName", sn);
                ci.setProperty("Description", new CIMValue(failure));
                // ProbableCause is fixed at 0, and the text read from ErrorDescription is attached
                // alongside it.
                ci.setProperty("ProbableCause", new CIMValue(
                        new UnsignedInt16(0)));
                if (probCause != null) {
                    ci.setProperty("ProbableCauseDescription", new CIMValue(
                            probCause));
                }
                ci.setProperty("ProviderName", new CIMValue("HPMSA"));
                ci.setProperty("PerceivedSeverity", new CIMValue(
                        new UnsignedInt16(severity)));

                ((ProviderCIMOMHandle) m_CIMOMHandle).deliverEvent(
                        HPMSA_Common.NAMESPACE, ci);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Per-class subscription record: four counters of active subscriptions, one per indication
     * kind, four flags saying which kinds the class supports, and the property names a
     * modification may concern. The fields are public and changed directly; nothing here
     * synchronizes access to them.
     */
    public static class LifeCycleIndicationsSubscriptions {

        public String className;
        public int creationSubscriptions = 0;
        public int deletionSubscriptions = 0;
        public int modificationSubscriptions = 0;
        public int alertIndicationSubscriptions = 0;
        public boolean creationSupported = false;
        public boolean deletionSupported = false;
        public boolean modificationSupported = false;
        public boolean alertIndicationSupported = false;
        public String[] modifiedProperties = null;

        public LifeCycleIndicationsSubscriptions(java.lang.String className,
                boolean creationSupported, boolean deletionSupported,
                boolean modificationSupported, boolean alertIndicationSupported,
                String[] modifiedProperties) {
            super();
            this.className = className;
            this.creationSupported = creationSupported;
            this.deletionSupported = deletionSupported;
            this.modificationSupported = modificationSupported;
            this.alertIndicationSupported = alertIndicationSupported;
            this.modifiedProperties = modifiedProperties;
        }

        /**
         * A null or blank property counts as supported. Otherwise the name must match an entry
         * case-insensitively, so operationalstatus matches OperationalStatus. With a null list,
         * only the blank case passes.
         */
        boolean isSupportedProperty(String property) {
            if (property == null || property.trim().length() == 0)
                return true;

            if (modifiedProperties != null) {
                for (int i = 0; i < modifiedProperties.length; i++) {
                    if (modifiedProperties[i].equalsIgnoreCase(property))
                        return true;
                }
            }
            return false;
        }

        /**
         * Multi-line dump of the record for logging. The alert counter and the alert flag are not
         * included.
         */
        public java.lang.String toString() {
            return "\nClassName:" + className + "\nCreationSubscription:"
                    + creationSubscriptions + "\ndeletionSubscriptions:"
                    + deletionSubscriptions + "\nmodificationSubscriptions:"
                    + modificationSubscriptions + "\ncreationSupported:"
                    + creationSupported + "\ndeletionSupported:"
                    + deletionSupported + "\nmodificationSupported:"
                    + modificationSupported + "\nmodifiedProperties:"
                    + java.util.Arrays.toString(modifiedProperties);
        }
    }

    static {
        // Runs at class load, after the field initializers above, so hashtable already exists.
        // This one array is shared by all six entries, so a change to it shows up in every record.
        String[] propertiesSupported = new String[1];
        propertiesSupported[0] = "OperationalStatus";

        // Array system and storage volume support all four kinds; FC port supports only
        // modification and alert; disk drive, storage pool and SCSI protocol controller support
        // creation, deletion and alert.
        hashtable.put("HPMSA_ArraySystem",
                new LifeCycleIndicationsSubscriptions("HPMSA_ArraySystem", true,
                        true, true, true, propertiesSupported));
        hashtable.put("HPMSA_StorageVolume",
                new LifeCycleIndicationsSubscriptions("HPMSA_StorageVolume", true,
                        true, true, true, propertiesSupported));
        hashtable.put("HPMSA_FCPort",
                new LifeCycleIndicationsSubscriptions("HPMSA_FCPort", false, false,
                        true, true, propertiesSupported));
        hashtable.put("HPMSA_DiskDrive",
                new LifeCycleIndicationsSubscriptions("HPMSA_DiskDrive", true, true,
                        false, true, propertiesSupported));
        hashtable.put("HPMSA_StoragePool",
                new LifeCycleIndicationsSubscriptions("HPMSA_StoragePool", true,
                        true, false, true, propertiesSupported));
        hashtable.put("HPMSA_SCSIProtocolController",
                new LifeCycleIndicationsSubscriptions(
                        "HPMSA_SCSIProtocolController", true, true, false, true,
                        propertiesSupported));
    }

}
