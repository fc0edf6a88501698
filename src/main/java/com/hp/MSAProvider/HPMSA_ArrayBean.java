/*
 * Holds the attributes of an array system as plain properties with getters and setters, plus
 * integer and string constants for the dedicated, name-format and operational-status values. No
 * method checks its input: any int or String is stored, and arrays are kept by reference. The
 * constants therefore act as a convention for callers rather than a rule the bean enforces.
 */
package com.hp.MSAProvider;

public class HPMSA_ArrayBean {

    /**
     * Codes 0 through 20, one per role, meant for entries of the dedicated array; several can be
     * set at once because the property is an int array.
     */
    public final static int DEDICATED_NOT_DEDICATED = 0;
    public final static int DEDICATED_UNKNOWN = 1;
    public final static int DEDICATED_OTHER = 2;
    public final static int DEDICATED_STORAGE = 3;
    public final static int DEDICATED_ROUTER = 4;
    public final static int DEDICATED_SWITCH = 5;
    public final static int DEDICATED_LAYER_3_SWITCH = 6;
    public final static int DEDICATED_CENTRAL_OFFICE_SWITCH = 7;
    public final static int DEDICATED_HUB = 8;
    public final static int DEDICATED_ACCESS_SERVER = 9;
    public final static int DEDICATED_FIREWALL = 10;
    public final static int DEDICATED_PRINT = 11;
    public final static int DEDICATED_I_O = 12;
    public final static int DEDICATED_WEB_CACHING = 13;
    public final static int DEDICATED_MANAGEMENT = 14;
    public final static int DEDICATED_BLOCK_SERVER = 15;
    public final static int DEDICATED_FILE_SERVER = 16;
    public final static int DEDICATED_MOBILE_USER_DEVICE = 17;
    public final static int DEDICATED_REPEATER = 18;
    public final static int DEDICATED_BRIDGE_EXTENDER = 19;
    public final static int DEDICATED_GATEWAY = 20;
    /**
     * Each is built with new String, so it is a distinct object from an equal literal; compare
     * nameFormat against these with equals, since == would be false even for matching text.
     */
    public final static String NAMEFORMAT_OTHER = new String("Other");
    public final static String NAMEFORMAT_IP = new String("IP");
    public final static String NAMEFORMAT_DIAL = new String("Dial");
    public final static String NAMEFORMAT_HID = new String("HID");
    public final static String NAMEFORMAT_NWA = new String("NWA");
    public final static String NAMEFORMAT_HWA = new String("HWA");
    public final static String NAMEFORMAT_X25 = new String("X25");
    public final static String NAMEFORMAT_ISDN = new String("ISDN");
    public final static String NAMEFORMAT_IPX = new String("IPX");
    public final static String NAMEFORMAT_DCC = new String("DCC");
    public final static String NAMEFORMAT_ICD = new String("ICD");
    public final static String NAMEFORMAT_E_164 = new String("E.164");
    public final static String NAMEFORMAT_SNA = new String("SNA");
    public final static String NAMEFORMAT_OID_OSI = new String("OID/OSI");
    public final static String NAMEFORMAT_WWN = new String("WWN");
    /**
     * Codes 0 through 17 for entries of the operationalStatus array; being an array, it can report
     * more than one state at a time.
     */
    public final static int OPERATIONALSTATUS_UNKNOWN = 0;
    public final static int OPERATIONALSTATUS_OTHER = 1;
    public final static int OPERATIONALSTATUS_OK = 2;
    public final static int OPERATIONALSTATUS_DEGRADED = 3;
    public final static int OPERATIONALSTATUS_STRESSED = 4;
    public final static int OPERATIONALSTATUS_PREDICTIVE_FAILURE = 5;
    public final static int OPERATIONALSTATUS_ERROR = 6;
    public final static int OPERATIONALSTATUS_NON_RECOVERABLE_ERROR = 7;
    public final static int OPERATIONALSTATUS_STARTING = 8;
    public final static int OPERATIONALSTATUS_STOPPING = 9;
    public final static int OPERATIONALSTATUS_STOPPED = 10;
    public final static int OPERATIONALSTATUS_IN_SERVICE = 11;
    public final static int OPERATIONALSTATUS_NO_CONTACT = 12;
    public final static int OPERATIONALSTATUS_LOST_COMMUNICATION = 13;
    public final static int OPERATIONALSTATUS_ABORTED = 14;
    public final static int OPERATIONALSTATUS_DORMANT = 15;
    public final static int OPERATIONALSTATUS_SUPPORTING_ENTITY_IN_ERROR = 16;
    public final static int OPERATIONALSTATUS_COMPLETED = 17;


    /**
     * Every field starts null until its setter runs, including the arrays, so a reader must allow
     * for null rather than an empty array.
     */
    private String creationClassName;
    private String name;
    private String elementName;
    private int dedicated[];
    private String primaryOwnerContact;
    private String primaryOwnerName;
    /**
     * Meant to hold one of the NAMEFORMAT strings, though any String, or null, is accepted.
     */
    private String nameFormat;
    private int operationalStatus[];
    private String hostSystem;
    /**
     * Any number of strings, including none, with no format checked.
     */
    private String otherIdentifyingInfo[];
    private String modUniqueID;


    public String getCreationClassName() {
        return creationClassName;
    }

    public void setCreationClassName(String creationClassName) {
        this.creationClassName = creationClassName;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getElementName() {
        return elementName;
    }

    public void setElementName(String elementName) {
        this.elementName = elementName;
    }

    public int[] getDedicated() {
        return dedicated;
    }

    /**
     * Stores the caller's array itself, so later changes to that array show through getDedicated;
     * the same holds for the other array setters.
     */
    public void setDedicated(int[] dedicated) {
        this.dedicated = dedicated;
    }

    public String getPrimaryOwnerContact() {
        return primaryOwnerContact;
    }

    public void setPrimaryOwnerContact(String primaryOwnerContact) {
        this.primaryOwnerContact = primaryOwnerContact;
    }

    public String getPrimaryOwnerName() {
        return primaryOwnerName;
    }

    public void setPrimaryOwnerName(String primaryOwnerName) {
        this.primaryOwnerName = primaryOwnerName;
    }

    public String getNameFormat() {
        return nameFormat;
    }

    public void setNameFormat(String nameFormat) {
        this.nameFormat = nameFormat;
    }

    /**
     * Returns the stored array, not a copy; writing into it changes the bean.
     */
    public int[] getOperationalStatus() {
        return operationalStatus;
    }

    /**
     * Accepts codes outside 0 to 17 or duplicates alike, as nothing here filters them.
     */
    public void setOperationalStatus(int[] operationalStatus) {
        this.operationalStatus = operationalStatus;
    }

    public String getHostSystem() {
        return hostSystem;
    }

    public void setHostSystem(String hostSystem) {
        this.hostSystem = hostSystem;
    }

    public String[] getOtherIdentifyingInfo() {
        return otherIdentifyingInfo;
    }

    /**
     * Kept by reference like the int arrays; a null argument clears the value.
     */
    public void setOtherIdentifyingInfo(String[] otherIdentifyingInfo) {
        this.otherIdentifyingInfo = otherIdentifyingInfo;
    }

    public String getModUniqueID() {
        return modUniqueID;
    }

    public void setModUniqueID(String modUniqueID) {
        this.modUniqueID = modUniqueID;
    }

}
