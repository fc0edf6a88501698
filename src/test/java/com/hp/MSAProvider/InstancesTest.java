/*
 * Checks every instance class the server reports against the array data it is loaded with. check()
 * enumerates a class's names and instances, requires each instance's path among the names and a
 * get on that path to print the same as the enumerated instance, and returns the instances keyed
 * by one property. The tests then compare chosen properties with the data. One test marks a drive
 * failed and forces a refresh, then restores the drive. A final test checks property filtering on
 * get and the not-found error for a wrong key.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/** Jobs 2-6: each instance class enumerates its names and instances, and gets each one back, from arrays.txt. */
public class InstancesTest {
    /**
     * Set once in connect() before any test runs and shared by every check.
     */
    private static CIMClient client;

    @BeforeClass
    public static void connect() throws Exception {
        client = Server.client();
    }

    /**
     * Enumerates the class's names and instances and gets each name: the instances' paths are the names and
     * each get gives the enumerated instance. Returns the instances by the value of their property key.
     */
    private static Map<String, CIMInstance> check(String className, String key) throws Exception {
        // The sizes must agree and every path must be among the names, so an instance without a
        // listed name, or a name without an instance, fails.
        Vector names = Server.names(className);
        Vector instances = Server.instances(className);
        assertEquals(className, names.size(), instances.size());
        Map<String, CIMInstance> byKey = new HashMap<String, CIMInstance>();
        for (int i = 0; i < instances.size(); i++) {
            CIMInstance ci = (CIMInstance) instances.elementAt(i);
            CIMObjectPath path = client.getObjectPath(ci);
            assertTrue(path.toString(), names.contains(path));
            // A get with localOnly false and no property list must give the same text as the
            // enumerated instance, so any property difference between the two paths fails.
            assertEquals(ci.toString(), client.getInstance(path, false, null).toString());
            // Instances that share a key value overwrite each other, so the map's size counts
            // distinct keys, not instances.
            byKey.put(String.valueOf(Server.value(ci, key)), ci);
        }
        return byKey;
    }

    private static Object value(Map<String, CIMInstance> instances, String key, String property) {
        // The value is compared as text, so an absent property gives "null" and arrays give their
        // bracketed form.
        return String.valueOf(Server.value(instances.get(key), property));
    }

    @Test
    public void arraysAreReported() throws Exception {
        Map<String, CIMInstance> systems = check("HPMSA_ArraySystem", "Name");
        assertEquals("MSA1000 Rack 2", value(systems, "5000C0DE00A10000", "ElementName"));
        assertEquals("MSA1500 Lab", value(systems, "5000C0DE00B20000", "ElementName"));
        Map<String, CIMInstance> controllers = check("HPMSA_ArrayController", "Name");
        // Three controllers in all: two in system A and one in system B.
        assertEquals(3, controllers.size());
        assertEquals("Standby Controller:5000C0DE00A10002", value(controllers, "5000C0DE00A10002", "ElementName"));
        assertEquals("5000C0DE00A10000", value(controllers, "5000C0DE00A10002", "HostArraySystem"));
        assertEquals("Standby Fibre Port:5000C0DE00A10002",
                     value(check("HPMSA_FCPort", "DeviceID"), "5000C0DE00A10002", "ElementName"));
        assertEquals("5000C0DE00B20000",
                     value(check("HPMSA_RemoteServiceAccessPoint", "Name"), "5000C0DE00B20001", "SystemName"));
        assertEquals("MSA1500", value(check("HPMSA_Product", "IdentifyingNumber"), "5000C0DE00B20000", "Name"));
        assertEquals("2UX4210B0A7",
                     value(check("HPMSA_PhysicalPackage", "Tag"), "5000C0DE00B20000", "SerialNumber"));
        assertEquals("4.48", value(check("HPMSA_Firmware", "InstanceID"), "5000C0DE00A10000", "VersionString"));
        assertEquals(2, check("HPMSA_ExtraCapacitySet", "InstanceID").size());
        assertEquals(2, check("HPMSA_ExtraCapacityGroup", "Name").size());
    }

    @Test
    public void disksAreReported() throws Exception {
        // system A holds 9 drives, system B 6
        assertEquals(15, check("HPMSA_DiskDrive", "DeviceID").size());
        assertEquals("3EL0B2E5", value(check("HPMSA_DiskDrive", "DeviceID"), "5000C0DE00A10000:8", "Name"));
        assertEquals("5QG0C3F5",
                     value(check("HPMSA_DiskPhysicalPackage", "Tag"), "5000C0DE00B20000:5", "SerialNumber"));
        // The media capacity is its block count times 512: 488397168 * 512 = 250059350016.
        assertEquals(String.valueOf(488397168L * 512),
                     value(check("HPMSA_PhysicalMedia", "Tag"), "5000C0DE00B20000:0", "Capacity"));
        assertEquals("71132960", value(check("HPMSA_StorageExtent", "DeviceID"), "5000C0DE00A10000:4", "NumberOfBlocks"));
        // a drive that fails: its extent's operational status says so, its extent status is still "none"
        Map<String, String> drive = Server.drive("3EL0B2C1");
        drive.put("Status", "failed");
        HPMSA_NativeAPI.setNeedsRefresh();
        try {
            Map<String, CIMInstance> extents = check("HPMSA_StorageExtent", "DeviceID");
            // The status arrays are compared in their printed form.
            assertEquals("[6]", value(extents, "5000C0DE00A10000:4", "OperationalStatus"));
            assertEquals("[2]", value(extents, "5000C0DE00A10000:4", "ExtentStatus"));
        } finally {
            // Restored in the finally block and refreshed again, so later tests see the drive as
            // "ok" even if an assertion above fails.
            drive.put("Status", "ok");
            HPMSA_NativeAPI.setNeedsRefresh();
        }
    }

    @Test
    public void blockStorageIsReported() throws Exception {
        // the six drives of system B
        assertEquals(String.valueOf(6 * 488397168L * 512),
                     value(check("HPMSA_PrimordialPool", "InstanceID"), "5000C0DE00B20000", "TotalManagedSpace"));
        // array A of system A: three data drives
        assertEquals(String.valueOf(3 * 143374744L * 512),
                     value(check("HPMSA_StoragePool", "InstanceID"), "5000C0DE00A10000:0", "TotalManagedSpace"));
        assertEquals("419430400",
                     value(check("HPMSA_StorageVolume", "DeviceID"), "5000C0DE00B20000-LD0", "NumberOfBlocks"));
        // The expected name keeps a trailing space after each RAID level, so the comparison is
        // exact.
        assertEquals("RAID0 RAID1 ",
                     value(check("HPMSA_StorageCapabilities", "InstanceID"), "5000C0DE00A10000:4", "ElementName"));
        assertEquals("raid1", value(check("HPMSA_StorageSetting", "InstanceID"), "5000C0DE00A10000-LD2", "ElementName"));
        assertEquals(4, check("HPMSA_StorageSettingPreset", "InstanceID").size());
        assertEquals("Storage Configuration Service for MSA1500 Lab",
                     value(check("HPMSA_StorageConfigurationService", "Name"), "5000C0DE00B20000", "ElementName"));
        assertEquals(2, check("HPMSA_StorageConfigurationCapabilities", "InstanceID").size());
    }

    @Test
    public void maskingAndMappingAreReported() throws Exception {
        // from the access list of logical drive 1 and initiator 10000000AA110001 (HostMode=Windows)
        assertEquals("5000C0DE00A10000:Windows",
                     value(check("HPMSA_StorageHardwareID", "StorageID"), "10000000AA110001", "HostMode"));
        assertEquals(2, check("HPMSA_StorageHardwareIDManagementService", "Name").size());
        // the CreationClassName of each service names its class
        Map<String, CIMInstance> ccs = check("HPMSA_ControllerConfigurationService", "Name");
        assertEquals("HPMSA_ControllerConfigurationService", value(ccs, "5000C0DE00A10000", "CreationClassName"));
        Map<String, CIMInstance> pms = check("HPMSA_PrivilegeManagementService", "Name");
        assertEquals("HPMSA_PrivilegeManagementService", value(pms, "5000C0DE00B20000", "CreationClassName"));
        // system B has SSP disabled: one controller for the whole system
        assertEquals("5000C0DE00B20000",
                     value(check("HPMSA_SCSIProtocolController", "DeviceID"), "5000C0DE00B20000", "SystemName"));
        assertEquals(2, check("HPMSA_ProtocolControllerMaskingCapabilities", "InstanceID").size());
        assertEquals("Privilege for HBA: 10000000AA110002",
                     value(check("HPMSA_Privilege", "InstanceID"), "5000C0DE00A10000:10000000AA110002", "ElementName"));
        check("HPMSA_AuthorizedPrivilege", "InstanceID");
        assertEquals("Authorized Privilege Template for MSA1500 Lab", value(check("HPMSA_AuthorizedPrivilegeTemplate",
                     "InstanceID"), "5000C0DE00B20000:Template", "ElementName"));
        assertEquals("Linux", value(check("HPMSA_StorageClientSettingData", "InstanceID"), "5000C0DE00B20000:Linux",
                                    "ElementName"));
    }

    @Test
    public void serverProfileIsReported() throws Exception {
        // Exactly one object manager is enumerated.
        assertEquals(1, check("HP_ObjectManager", "Name").size());
        assertEquals("HPMSA_ObjectManager",
                     value(check("HPMSA_ObjectManager", "Name"), "HPMSA_CIMOM", "CreationClassName"));
        assertEquals(1, check("HPMSA_CIMServer", "Name").size());
        assertTrue(check("HPMSA_NameSpace", "Name").containsKey(HPMSA_Common.NAMESPACE));
        assertEquals(1, check("HPMSA_CIMXMLCommunicationMechanism", "Name").size());
        assertEquals("Array", value(check("HPMSA_RegisteredProfile", "InstanceID"), "HPMSA:Array", "RegisteredName"));
        assertEquals("HPMSA:Array",
                     value(check("HPMSA_RegisteredSubProfile", "InstanceID"), "HPMSA:DiskDrive", "RequiredProfile"));
        assertEquals(HPMSA_Common.VERSIONSTRING,
                     value(check("HPMSA_SMI", "InstanceID"), "HPMSA Provider details", "VersionString"));
    }

    @Test
    public void getKeepsTheListedPropertiesAndAWrongKeyIsNotFound() throws Exception {
        final CIMObjectPath volume = CIMObjectPath.toPath("HPMSA_StorageVolume.CreationClassName=\"HPMSA_StorageVolume\","
            + "DeviceID=\"5000C0DE00A10000-LD1\",SystemCreationClassName=\"HPMSA_ArraySystem\",SystemName=\"5000C0DE00A10000\"");
        // With localOnly true and a list of two names, exactly those two properties come back.
        CIMInstance ci = client.getInstance(volume, true, new String[] {"NumberOfBlocks", "BlockSize"});
        assertEquals(2, ci.getProperties().size());
        assertEquals("20971520", String.valueOf(Server.value(ci, "NumberOfBlocks")));
        // Changing -LD1 to -LD9 in the path text gives a volume that is not in the data. The error
        // id Server.error returns for the call must be CIM_ERR_NOT_FOUND.
        final CIMObjectPath wrong = CIMObjectPath.toPath(volume.toString().replace("-LD1", "-LD9"));
        assertEquals(CIMException.CIM_ERR_NOT_FOUND, Server.error(() -> client.getInstance(wrong, false, null)));
    }
}
