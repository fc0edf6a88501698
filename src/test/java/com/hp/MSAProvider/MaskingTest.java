/*
 * Drives masking and mapping on one array through the CIM client. It checks each result in two
 * places: in the CIM instances and associations that Server enumerates, and in the device records
 * of the native layer, found with a JDeviceFinder. Hardware IDs are made with
 * CreateStorageHardwareID and removed with DeleteStorageHardwareID. A volume reaches a host either
 * by ExposePaths, or by CreateProtocolControllerWithPorts followed by AttachDevice. Before ending,
 * the tests take the host back off logical drive 2's access list and remove the controllers and
 * hardware IDs they made.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;

import soulmod.JAttribute;
import soulmod.JDevice;
import soulmod.JDeviceFinder;

/** Job 11: storage hardware IDs; job 12: masking and mapping, on the MSA1000 (SSP enabled). */
public class MaskingTest {
    /**
     * System name of the array: the SystemName and Name key of every path below, and the prefix of
     * each InstanceID the tests build.
     */
    private static final String MSA1000 = "5000C0DE00A10000";
    /**
     * Begins with a dot, so appending it to a class name starts a keyed object path; each class
     * then adds its own remaining keys.
     */
    private static final String KEYS = ".SystemCreationClassName=\"HPMSA_ArraySystem\",SystemName=\"" + MSA1000 + "\"";
    private static final String HW_SERVICE = "HPMSA_StorageHardwareIDManagementService" + KEYS
        + ",CreationClassName=\"HPMSA_StorageHardwareIDManagementService\",Name=\"" + MSA1000 + "\"";
    private static final String CC_SERVICE = "HPMSA_ControllerConfigurationService" + KEYS
        + ",CreationClassName=\"HPMSA_ControllerConfigurationService\",Name=\"" + MSA1000 + "\"";
    /** Logical drive 2 of the MSA1000: no host on its access list. */
    private static final String VOLUME = "HPMSA_StorageVolume" + KEYS
        + ",CreationClassName=\"HPMSA_StorageVolume\",DeviceID=\"" + MSA1000 + "-LD2\"";

    @Test
    public void createdHardwareIDEnumeratesWithItsHostModeUntilDeleted() throws Exception {
        Vector out = new Vector();
        // A return of 0 is success. The storage ID is given in lower case, and the Setting path
        // picks the client setting whose InstanceID ends in Linux.
        assertEquals(0L, Server.invoke(HW_SERVICE, "CreateStorageHardwareID", out, "StorageID", "10000000aa1100f1",
            "IDType", new UnsignedInt16(2), "ElementName", "test host",
            "Setting", path("HPMSA_StorageClientSettingData.InstanceID=\"" + MSA1000 + ":Linux\"")));
        // The instance key carries the storage ID upper-cased: 10000000aa1100f1 becomes
        // 10000000AA1100F1.
        CIMObjectPath id = hardwareID("10000000AA1100F1");
        // The first out-parameter holds the new hardware ID's path, unwrapped from its CIMValue.
        assertEquals(id, ((CIMProperty) out.elementAt(0)).getValue().getValue());
        assertTrue(Server.names("HPMSA_StorageHardwareID").contains(id));
        // On the CIM side HostMode holds the whole setting InstanceID, while the device record
        // below keeps only the mode name after the colon.
        assertEquals(MSA1000 + ":Linux", Server.value(Server.client().getInstance(id, false, null), "HostMode"));
        assertEquals("Linux", device("initiator", "InitiatorID", "10000000AA1100F1").getValueFor("HostMode"));

        assertEquals(0L, Server.invoke(HW_SERVICE, "DeleteStorageHardwareID", new Vector(), "HardwareID", id));
        assertFalse(Server.names("HPMSA_StorageHardwareID").contains(id));
        // The initiator record is still found after the delete (device fails on an empty result),
        // and its host mode is back to Default.
        assertEquals("Default", device("initiator", "InitiatorID", "10000000AA1100F1").getValueFor("HostMode"));
    }

    @Test
    public void storageIDOtherThanSixteenDigitsIsRefused() throws Exception {
        // A twelve-digit storage ID returns 4 and makes no instance; the check below looks under
        // the upper-cased key that a create would use.
        assertEquals(4L, Server.invoke(HW_SERVICE, "CreateStorageHardwareID", new Vector(), "StorageID", "10000000aa11",
            "IDType", new UnsignedInt16(2), "ElementName", "short",
            "Setting", path("HPMSA_StorageClientSettingData.InstanceID=\"" + MSA1000 + ":Linux\"")));
        assertFalse(Server.names("HPMSA_StorageHardwareID").contains(hardwareID("10000000AA11")));
    }

    @Test
    public void exposedVolumeShowsOnTheHostsProtocolControllerUntilDetached() throws Exception {
        String host = "10000000AA1100F2";
        // The volume's Name is the value of the logical drive's VolumeUniqueID attribute, which is
        // how acl finds the drive.
        String luName = (String) Server.value(Server.client().getInstance(path(VOLUME), false, null), "Name");
        // Array-valued in-parameters are sent as one-element Vectors; this host has no hardware ID
        // created beforehand.
        assertEquals(0L, Server.invoke(CC_SERVICE, "ExposePaths", new Vector(), "LUNames", strings(luName),
            "InitiatorPortIDs", strings(host)));
        assertTrue(acl(luName).contains(host));
        // The controller for a host is keyed by the host's WWN as its DeviceID.
        CIMObjectPath spc = controller(host);
        assertTrue(Server.names("HPMSA_SCSIProtocolController").contains(spc));
        assertTrue(Server.client().associatorNames(spc, "HPMSA_SCSIProtocolControllerStorageVolume", null, null, null)
            .contains(path(VOLUME)));
        // The privilege's InstanceID joins the system name and the host, and it must be associated
        // both with the controller and with the host's hardware ID.
        CIMObjectPath privilege = path("HPMSA_AuthorizedPrivilege.InstanceID=\"" + MSA1000 + ":" + host + "\"");
        assertTrue(Server.client().associatorNames(spc, "HPMSA_AuthorizedPrivilegeSCSIProtocolController", null, null,
            null).contains(privilege));
        assertTrue(Server.client().associatorNames(hardwareID(host), "HPMSA_AuthorizedPrivilegeStorageHardwareID", null,
            null, null).contains(privilege));

        assertEquals(0L, Server.invoke(CC_SERVICE, "DetachDevice", new Vector(), "ProtocolController", spc,
            "Device", path(VOLUME)));
        assertFalse(acl(luName).contains(host));
        // Detaching the only volume also removes the host's controller.
        assertFalse(Server.names("HPMSA_SCSIProtocolController").contains(spc));
    }

    @Test
    public void controllerMadeForAHardwareIDHoldsItUntilDeletedAndMapsAttachedVolumes() throws Exception {
        String host = "10000000AA1100F3";
        Vector out = new Vector();
        // Here IDType is 3 and no Setting is given; the return is not checked, but the path read
        // from out is needed by the next call.
        Server.invoke(HW_SERVICE, "CreateStorageHardwareID", out, "StorageID", host, "IDType", new UnsignedInt16(3));
        CIMObjectPath id = (CIMObjectPath) ((CIMProperty) out.elementAt(0)).getValue().getValue();
        // Cleared so that elementAt(0) reads the next call's out-parameter rather than the
        // hardware ID path.
        out.clear();
        assertEquals(0L, Server.invoke(CC_SERVICE, "CreateProtocolControllerWithPorts", out, "ElementName", "test spc",
            "Protocol", new UnsignedInt16(2), "Identity", id));
        CIMObjectPath spc = (CIMObjectPath) ((CIMProperty) out.elementAt(0)).getValue().getValue();
        // The controller takes its DeviceID from the identity's WWN, not from the ElementName
        // given.
        assertTrue(Server.names("HPMSA_SCSIProtocolController").contains(controller(host)));
        // a hardware ID that a protocol controller's privilege names is not deleted
        assertEquals(4L, Server.invoke(HW_SERVICE, "DeleteStorageHardwareID", new Vector(), "HardwareID", id));
        assertTrue(Server.names("HPMSA_StorageHardwareID").contains(id));

        out.clear();
        // Attaching maps the volume to the controller's host, so the host is added to the volume's
        // access list.
        assertEquals(0L, Server.invoke(CC_SERVICE, "AttachDevice", out, "ProtocolController", spc,
            "Device", path(VOLUME)));
        assertEquals("3", ((CIMProperty) out.elementAt(0)).getValue().getValue());  // logical drive 2, one-based
        String luName = (String) Server.value(Server.client().getInstance(path(VOLUME), false, null), "Name");
        assertTrue(acl(luName).contains(host));

        // Deleting the controller takes the host off the access list, and after it the same
        // hardware ID delete that returned 4 returns 0.
        assertEquals(0L, Server.invoke(CC_SERVICE, "DeleteProtocolController", new Vector(), "ProtocolController", spc));
        assertFalse(acl(luName).contains(host));
        assertFalse(Server.names("HPMSA_SCSIProtocolController").contains(controller(host)));
        assertEquals(0L, Server.invoke(HW_SERVICE, "DeleteStorageHardwareID", new Vector(), "HardwareID", id));
        assertFalse(Server.names("HPMSA_StorageHardwareID").contains(id));
    }

    /**
     * Wraps one string in a Vector, the form in which array parameters are sent.
     */
    private static Vector strings(String s) {
        return new Vector(Arrays.asList(s));
    }

    private static CIMObjectPath path(String text) throws Exception {
        return CIMObjectPath.toPath(text);
    }

    /**
     * The WWN goes into the key as given, so callers pass it upper-cased to match created
     * instances.
     */
    private static CIMObjectPath hardwareID(String wwn) throws Exception {
        return path("HPMSA_StorageHardwareID.InstanceID=\"" + MSA1000 + ":" + wwn + "\"");
    }

    private static CIMObjectPath controller(String wwn) throws Exception {
        return path("HPMSA_SCSIProtocolController" + KEYS
            + ",CreationClassName=\"HPMSA_SCSIProtocolController\",DeviceID=\"" + wwn + "\"");
    }

    /** The hosts on the access list of the simulated logical drive. */
    private static String acl(String volumeUniqueID) {
        // An empty string when the drive has no access list, so contains(host) reads false instead
        // of failing; contains is a substring test on the list's text.
        JDevice ld = device("logicaldrive", "VolumeUniqueID", volumeUniqueID);
        return ld.hasAttribute("SSPAccessControlList") ? ld.getValueFor("SSPAccessControlList") : "";
    }

    private static JDevice device(String type, String attribute, String value) {
        JDeviceFinder finder = HPMSA_NativeAPI.getRootDevice().finder();
        finder.Add(new JAttribute("Type", type));
        finder.Add(new JAttribute(attribute, value));
        // Only the first match is returned; findAll()[0] throws ArrayIndexOutOfBoundsException
        // when nothing matches.
        return (JDevice) finder.findAll()[0];
    }
}
