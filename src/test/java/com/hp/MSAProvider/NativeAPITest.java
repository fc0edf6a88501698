/*
 * Calls HPMSA_NativeAPI directly, without the CIM client, and checks its beans against each other.
 * A pool's remaining space is compared with the volumes allocated from it, and pools and volumes
 * are checked to appear and disappear as arrays and logical drives are created and deleted. Pools
 * and volumes are found by linear scans over the bean lists.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.math.BigInteger;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Vector;

import org.junit.Test;

/** HPMSA_NativeAPI over the simulated arrays (stubs/soulmod/arrays.txt); each test puts back what it changes. */
public class NativeAPITest {
    private static final String MSA1000 = "5000C0DE00A10000";
    private static final String MSA1500 = "5000C0DE00B20000";
    /** Array A of the MSA1000: three data drives, two logical drives. */
    private static final String POOL_A = MSA1000 + ":0";

    @Test
    public void systemsLeaveOutTheStandByControllerAndPoolsCountWhatVolumesTake() {
        // A set, so the check ignores the order in which the beans come.
        HashSet<String> systems = new HashSet<String>();
        for (Object o : HPMSA_NativeAPI.getArraySystemBeans()) {
            systems.add(((HPMSA_ArrayBean) o).getName());
        }
        assertEquals(new HashSet<String>(Arrays.asList(MSA1000, MSA1500)), systems);
        assertEquals(3, HPMSA_NativeAPI.getArrayControllerBeans().size());

        HPMSA_StoragePoolBean pool = pool(POOL_A);
        long consumed = 0;
        for (Object o : HPMSA_NativeAPI.getStorageVolumeBeans()) {
            HPMSA_StorageVolumeBean volume = (HPMSA_StorageVolumeBean) o;
            if (volume.getStoragePoolID().equals(POOL_A)) {
                consumed += volume.getSpaceConsumed();
            }
        }
        // Keeps the equality below from passing trivially on a pool with nothing allocated.
        assertTrue(consumed > 0);
        assertEquals(pool.getTotalManagedSpace().subtract(BigInteger.valueOf(consumed)), pool.getRemainingManagedSpace());
    }

    @Test
    public void createdArrayIsAPoolOfItsDrivesUntilDeleted() {
        // A drive set of drive 0 alone is refused with a nonzero code; the out Vector is not read.
        assertNotEquals(0, HPMSA_NativeAPI.createArray(MSA1000, new Vector<String>(Arrays.asList("0")), new Vector()));
        Vector out = new Vector();
        assertEquals(0, HPMSA_NativeAPI.createArray(MSA1000, new Vector<String>(Arrays.asList("6", "7")), out));
        // The new array's number comes back in out and forms the pool ID as system:number, the
        // same form as POOL_A.
        String id = MSA1000 + ":" + out.get(0);
        // 2L forces long arithmetic: 2 × 143374744 × 512 = 146815737856, beyond int range, for the
        // two drives 6 and 7.
        assertEquals(BigInteger.valueOf(2L * 143374744 * 512), pool(id).getTotalManagedSpace());

        assertEquals(0, HPMSA_NativeAPI.deleteArray(MSA1000, id));
        assertNull(pool(id));
    }

    @Test
    public void createdVolumeTakesPoolSpaceAndDeletingItGivesItBack() {
        BigInteger before = pool(POOL_A).getRemainingManagedSpace();
        int volumes = HPMSA_NativeAPI.getStorageVolumeBeans().size();
        Vector out = new Vector();
        // Asking for the whole remaining space returns 3 and creates nothing, as the volume count
        // checked after the next call shows.
        assertEquals(3, HPMSA_NativeAPI.createLogicalDrive(POOL_A, "raid5", before.longValue(), out));

        out.clear();
        // 1L << 30 is 1073741824 bytes; the new drive's number comes back in out.
        assertEquals(0, HPMSA_NativeAPI.createLogicalDrive(POOL_A, "raid5", 1L << 30, out));
        String deviceID = MSA1000 + "-LD" + out.get(0);
        assertEquals(volumes + 1, HPMSA_NativeAPI.getStorageVolumeBeans().size());
        HPMSA_StorageVolumeBean volume = volume(deviceID);
        // The loss is measured with the volume's own SpaceConsumed, not with the requested size.
        assertEquals(before.subtract(BigInteger.valueOf(volume.getSpaceConsumed())), pool(POOL_A).getRemainingManagedSpace());

        assertEquals(0, HPMSA_NativeAPI.deleteLogicalDrive(MSA1000, deviceID));
        assertNull(volume(deviceID));
        assertEquals(before, pool(POOL_A).getRemainingManagedSpace());
    }

    /**
     * Null when no pool has that InstanceID, which is how a deleted pool is detected.
     */
    private static HPMSA_StoragePoolBean pool(String id) {
        for (Object o : HPMSA_NativeAPI.getStoragePoolBeans()) {
            if (((HPMSA_StoragePoolBean) o).getInstanceId().equals(id)) {
                return (HPMSA_StoragePoolBean) o;
            }
        }
        return null;
    }

    private static HPMSA_StorageVolumeBean volume(String deviceID) {
        for (Object o : HPMSA_NativeAPI.getStorageVolumeBeans()) {
            if (((HPMSA_StorageVolumeBean) o).getDeviceID().equals(deviceID)) {
                return (HPMSA_StorageVolumeBean) o;
            }
        }
        return null;
    }
}
