/*
 * Drives the array's storage configuration service and pools through Server the way a client
 * would. Each test invokes an extrinsic method by path text, checks its numeric return code, then
 * reads the out-parameters and re-reads instances to see the effect. The invoke helper rebuilds
 * the shared out map after every call, so a read of out must follow the call whose results it
 * wants. All tests work on the one array named by MSA1000, so a test that changes its drives or
 * settings undoes the change in a finally block.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import org.junit.Test;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;

/** Jobs 8-10 through the example's path: volumes and pools made and removed, supported sizes, settings made and modified. */
public class StorageConfigurationTest {
    /**
     * The array's id, used as SystemName and Name in SERVICE and as the prefix of every InstanceID
     * below.
     */
    private static final String MSA1000 = "5000C0DE00A10000";
    private static final String SERVICE = "HPMSA_StorageConfigurationService.SystemCreationClassName=\"HPMSA_ArraySystem\","
        + "SystemName=\"" + MSA1000 + "\",CreationClassName=\"HPMSA_StorageConfigurationService\",Name=\"" + MSA1000 + "\"";
    /** Array A: three data drives, RAID 5 logical drives; its capabilities default to no redundancy (RAID 0). */
    private static final String POOL_A = "HPMSA_StoragePool.InstanceID=\"" + MSA1000 + ":0\"";
    /**
     * The primordial pool's InstanceID is the bare array id, while a concrete pool adds ":0";
     * pools here are made from it.
     */
    private static final String PRIMORDIAL = "HPMSA_PrimordialPool.InstanceID=\"" + MSA1000 + "\"";
    /** The settings of the first logical drives: LD0 is RAID 5, LD2 is RAID 1. */
    private static final String RAID5 = "HPMSA_StorageSetting.InstanceID=\"" + MSA1000 + "-LD0\"";
    private static final String RAID1 = "HPMSA_StorageSetting.InstanceID=\"" + MSA1000 + "-LD2\"";
    /** One of the two unassigned 72 GB drives. */
    private static final long DRIVE = 143374744L * 512;
    /**
     * 2^30, 1,073,741,824 bytes.
     */
    private static final long GB = 1L << 30;

    /**
     * The out-parameters of the latest invoke call by name, single uint64 values as BigInteger;
     * replaced on every call.
     */
    private Map<String, Object> out;

    @Test
    public void volumeIsMadeAtThePoolsDefaultLevelOrTheGoalsAndReturned() throws Exception {
        // A null goal leaves the level to the pool, so the name ends "(raid0)"; the RAID5 setting
        // as goal gives "(raid5)". Each volume is returned, so the pool's free space is left as
        // before.
        returnVolume(createVolume(POOL_A, null, "(raid0)"));
        returnVolume(createVolume(POOL_A, RAID5, "(raid5)"));
    }

    @Test
    public void sizeZeroIsAnInvalidParameterAndTooLargeASizeIsNotSupported() throws Exception {
        // Counted first, so the last assertion proves that neither refused call left a volume
        // behind.
        int volumes = Server.names("HPMSA_StorageVolume").size();
        // Size 0 gives 5 and no TheElement; 1000000 * GB is 1,073,741,824,000,000 bytes, which
        // still fits a long, and gives 4097.
        assertEquals(5, create(POOL_A, 0, null));
        assertNull(out.get("TheElement"));
        assertEquals(4097, create(POOL_A, 1000000 * GB, null));
        assertEquals(volumes, Server.names("HPMSA_StorageVolume").size());
    }

    @Test
    public void poolIsMadeFromThePrimordialPoolAndDeleted() throws Exception {
        CIMObjectPath pool = createPool();
        assertEquals(BigInteger.valueOf(2 * DRIVE), value(pool, "TotalManagedSpace"));
        assertEquals(0, invoke(SERVICE, "DeleteStoragePool", "Pool", pool));
        assertFalse(Server.names("HPMSA_StoragePool").contains(pool));
    }

    @Test
    public void poolHoldingAVolumeIsNotDeletedAndGoesWithItsLastVolume() throws Exception {
        CIMObjectPath pool = createPool();
        // The pool's path goes out as text and back through path(), so its keys must survive
        // toString and parse.
        CIMObjectPath volume = createVolume(pool.toString(), null, "(raid0)");
        // With a volume in it the pool is kept and the call gives 4; returning that last volume
        // then removes the pool too.
        assertEquals(4, invoke(SERVICE, "DeleteStoragePool", "Pool", pool));
        assertTrue(Server.names("HPMSA_StoragePool").contains(pool));
        returnVolume(volume);
        assertFalse(Server.names("HPMSA_StoragePool").contains(pool));
    }

    @Test
    public void raid5SizesAndPoolsGiveOneDriveOfTheirsToParity() throws Exception {
        // the unassigned 36 GB drive is replaced by a 72 GB one: three alike, enough for RAID 5
        Map<String, String> drive = Server.drive("3EL0B2E5");
        drive.put("TotalBlocks", "143374744");
        try {
            assertEquals(0, invoke(PRIMORDIAL, "GetSupportedSizes", "ElementType", new UnsignedInt16(2), "Goal",
                                   path("HPMSA_StorageSettingPreset.InstanceID=\"RAID5\"")));
            // Sizes keeps its UnsignedInt64 elements, since invoke converts only a single uint64,
            // and a Vector equals any List with the same elements. Three drives of DRIVE with one
            // given to parity leave the single size 2 * DRIVE.
            assertEquals(Arrays.asList(new UnsignedInt64(2 * DRIVE)), out.get("Sizes"));
            assertEquals(0, invoke(SERVICE, "CreateOrModifyStoragePool", "InPools",
                                   new Vector<String>(Arrays.asList(PRIMORDIAL)), "Goal", path(RAID5),
                                   "Size", new UnsignedInt64(2 * DRIVE)));
            CIMObjectPath pool = (CIMObjectPath) out.get("Pool");
            // The pool was asked for 2 * DRIVE yet manages 3 * DRIVE: all three drives, parity
            // included.
            assertEquals(BigInteger.valueOf(3 * DRIVE), value(pool, "TotalManagedSpace"));
            assertEquals(0, invoke(SERVICE, "DeleteStoragePool", "Pool", pool));
        } finally {
            drive.put("TotalBlocks", "71132960");
        }
    }

    @Test
    public void supportedSizesFollowTheUnassignedDrivesAndThePoolsFreeSpace() throws Exception {
        assertEquals(0, invoke(PRIMORDIAL, "GetSupportedSizes", "ElementType", new UnsignedInt16(2), "Goal", path(RAID1)));
        assertTrue(((Vector) out.get("Sizes")).contains(new UnsignedInt64(2 * DRIVE)));
        assertEquals(0, invoke(PRIMORDIAL, "GetSupportedSizeRange", "ElementType", new UnsignedInt16(2)));
        // Both sides are BigInteger, since value() and invoke convert uint64 alike.
        assertEquals(value(path(PRIMORDIAL), "RemainingManagedSpace"), out.get("MaximumVolumeSize"));

        BigInteger free = value(path(POOL_A), "RemainingManagedSpace");
        assertEquals(0, invoke(POOL_A, "GetSupportedSizeRange", "ElementType", new UnsignedInt16(3), "Goal", path(RAID5)));
        // 2048 * 2 * 512 = 2,097,152 bytes. Pool A's three drives hold two of data for one of
        // parity, so a RAID 5 volume is at most two thirds of its free space, rounded down by
        // divide.
        assertEquals(BigInteger.valueOf(2048 * 2 * 512), out.get("MinimumVolumeSize"));
        assertEquals(free.multiply(BigInteger.valueOf(2)).divide(BigInteger.valueOf(3)), out.get("MaximumVolumeSize"));
        assertEquals(0, invoke(POOL_A, "GetSupportedSizeRange", "ElementType", new UnsignedInt16(3), "Goal", path(RAID1)));
        // Pool A gives no RAID 1 volume, so no maximum comes back.
        assertNull(out.get("MaximumVolumeSize"));
        // Asked for a list of sizes on a concrete pool, the call gives 2 rather than 0.
        assertEquals(2, invoke(POOL_A, "GetSupportedSizes", "ElementType", new UnsignedInt16(3)));
    }

    @Test
    public void createSettingMakesASettingThatEnumeratesIsModifiedAndServesAsGoal() throws Exception {
        String capabilities = "HPMSA_StorageCapabilities.InstanceID=\"" + MSA1000 + ":0\"";
        try {
            // CreateSetting on pool A's capabilities gives a new setting whose
            // PackageRedundancyGoal is 0, the capabilities' default.
            assertEquals(0, invoke(capabilities, "CreateSetting"));
            CIMObjectPath setting = (CIMObjectPath) out.get("NewSetting");
            assertTrue(Server.names("HPMSA_StorageSetting").contains(setting));
            assertEquals(0L, ((Number) value(setting, "PackageRedundancyGoal")).longValue());
            // The return code is not checked here; only the sizes are. With no redundancy, one
            // unassigned drive or both serve.
            invoke(PRIMORDIAL, "GetSupportedSizes", "ElementType", new UnsignedInt16(2), "Goal", setting);
            assertTrue(((Vector) out.get("Sizes")).containsAll(Arrays.asList(new UnsignedInt64(DRIVE), new UnsignedInt64(2 * DRIVE))));

            // The whole instance is fetched, changed and sent back through setInstance; afterwards
            // only the two-drive size remains.
            CIMInstance ci = Server.client().getInstance(setting, false, null);
            ci.setProperty("PackageRedundancyGoal", new CIMValue(new UnsignedInt16(1)));
            ci.setProperty("DataRedundancyGoal", new CIMValue(new UnsignedInt16(2)));
            Server.client().setInstance(setting, ci);
            invoke(PRIMORDIAL, "GetSupportedSizes", "ElementType", new UnsignedInt16(2), "Goal", setting);
            assertEquals(Arrays.asList(new UnsignedInt64(2 * DRIVE)), out.get("Sizes"));
            // The test expects SetProperty with PackageRedundancyGoal 2 to be refused with this
            // text, and the next line that the value stays 1.
            assertEquals("Value not supported", Server.error(() -> Server.client().setProperty(
                setting, "PackageRedundancyGoal", new CIMValue(new UnsignedInt16(2)))));
            assertEquals(1L, ((Number) value(setting, "PackageRedundancyGoal")).longValue());
        } finally {
            // Drops the setting kept under capability key MSA1000 + ":0", so it does not show in
            // other tests' enumerations.
            HPMSA_NativeAPI.storageSettinght.remove(MSA1000 + ":0");
        }
    }

    private CIMObjectPath createVolume(String pool, String goal, String level) throws Exception {
        // The volume's NumberOfBlocks times 512 may exceed GB but must never fall short of it.
        assertEquals(0, create(pool, GB, goal));
        CIMObjectPath volume = (CIMObjectPath) out.get("TheElement");
        assertTrue(Server.names("HPMSA_StorageVolume").contains(volume));
        CIMInstance ci = Server.client().getInstance(volume, false, null);
        assertTrue(((String) Server.value(ci, "ElementName")).endsWith(level));
        assertTrue(((Number) Server.value(ci, "NumberOfBlocks")).longValue() * 512 >= GB);
        return volume;
    }

    private long create(String pool, long size, String goal) throws Exception {
        // ElementType 2 asks for a volume; a null goal is sent as a null argument.
        return invoke(SERVICE, "CreateOrModifyElementFromStoragePool", "ElementType", new UnsignedInt16(2), "InPool",
                      path(pool), "Size", new UnsignedInt64(size), "Goal", goal == null ? null : path(goal));
    }

    private void returnVolume(CIMObjectPath volume) throws Exception {
        assertEquals(0, invoke(SERVICE, "ReturnToStoragePool", "TheElement", volume));
        assertFalse(Server.names("HPMSA_StorageVolume").contains(volume));
    }

    /** A RAID 1 pool of the two unassigned 72 GB drives, as the example sends it (InPools a string[]). */
    private CIMObjectPath createPool() throws Exception {
        // InPools is a Vector of path text, not of CIMObjectPath.
        assertEquals(0, invoke(SERVICE, "CreateOrModifyStoragePool", "InPools", new Vector<String>(Arrays.asList(PRIMORDIAL)),
                               "Goal", path(RAID1), "Size", new UnsignedInt64(2 * DRIVE)));
        CIMObjectPath pool = (CIMObjectPath) out.get("Pool");
        assertTrue(Server.names("HPMSA_StoragePool").contains(pool));
        return pool;
    }

    /** Invokes the method (see Server.invoke), keeping the out-parameters' values in out; its return value. */
    private long invoke(String path, String method, Object... args) throws Exception {
        // Server.invoke fills this raw Vector with CIMProperty out-arguments.
        Vector outArgs = new Vector();
        long result = Server.invoke(path, method, outArgs, args);
        out = new HashMap<String, Object>();
        for (Object o : outArgs) {
            CIMProperty p = (CIMProperty) o;
            // A property with no value is stored as null; a uint64 becomes BigInteger so it equals
            // BigInteger.valueOf results in assertEquals.
            Object v = p.getValue() == null ? null : p.getValue().getValue();
            out.put(p.getName(), v instanceof UnsignedInt64 ? ((UnsignedInt64) v).bigIntegerValue() : v);
        }
        return result;
    }

    private static <T> T value(CIMObjectPath path, String property) throws Exception {
        Object v = Server.value(Server.client().getInstance(path, false, null), property);
        // Unchecked cast: T is whatever the caller's context infers, so a wrong type fails only at
        // the caller.
        return (T) (v instanceof UnsignedInt64 ? ((UnsignedInt64) v).bigIntegerValue() : v);
    }

    private static CIMObjectPath path(String text) throws Exception {
        // Throws CIMException on malformed text, failing the test.
        return CIMObjectPath.toPath(text);
    }
}
