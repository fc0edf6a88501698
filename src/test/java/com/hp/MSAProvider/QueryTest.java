/*
 * Runs WQL through the shared client and compares each result with the same filter applied by hand
 * to a full enumeration. It also subscribes listeners that add every indication to a blocking
 * queue, then waits on that queue for the indications that a volume's creation and deletion and a
 * drive's failure produce. The helpers poll the queue with ten-second limits, so a missing
 * indication ends in a null or a short map rather than a hang. Filters that the provider cannot
 * serve are checked to be refused at subscribe time.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/** Job 13: WQL queries through the client; job 14: life-cycle indications of a volume and a drive, and refused filters. */
public class QueryTest {
    private static final String VOLUME_CREATION = "SELECT * FROM CIM_InstCreation WHERE SourceInstance ISA HPMSA_StorageVolume";
    private static final String VOLUME_DELETION = "SELECT * FROM CIM_InstDeletion WHERE SourceInstance ISA HPMSA_StorageVolume";
    /**
     * %1$s appears twice, so one format argument names the property in both SourceInstance and
     * PreviousInstance.
     */
    private static final String DISK_MODIFICATION = "SELECT * FROM CIM_InstModification WHERE SourceInstance ISA "
            + "HPMSA_DiskDrive AND SourceInstance.%1$s <> PreviousInstance.%1$s";
    private static CIMClient client;

    @BeforeClass
    public static void loadSchema() throws Exception {
        client = Server.client();
    }

    /** The text of each instance's property, for those instances whose number property exceeds min (all: min null). */
    private static List<String> values(Vector instances, String property, String number, Long min) {
        List<String> v = new ArrayList<String>();
        for (int i = 0; i < instances.size(); i++) {
            CIMInstance ci = (CIMInstance) instances.elementAt(i);
            // With min null the condition short-circuits and the number property is never read;
            // otherwise the comparison is strict, so a value equal to min is left out.
            if (min == null || ((Number) Server.value(ci, number)).longValue() > min.longValue()) {
                // String.valueOf turns a missing property into the text null rather than throwing.
                v.add(String.valueOf(Server.value(ci, property)));
            }
        }
        return v;
    }

    @Test
    public void queryReturnsExactlyTheMatchingInstancesProjected() throws Exception {
        Vector volumes = client.execQuery(new CIMObjectPath(), "SELECT DeviceID, BlockSize FROM HPMSA_StorageVolume "
                + "WHERE NumberOfBlocks > 30000000 AND BlockSize = 512");
        // The expected list filters only on NumberOfBlocks, so it matches the query only while
        // every volume above 30000000 blocks has BlockSize 512.
        List<String> expected = values(Server.instances("HPMSA_StorageVolume"), "DeviceID", "NumberOfBlocks", 30000000L);
        // Requires some but not all volumes to pass, so the WHERE clause must really filter.
        assertTrue(expected.size() > 0 && expected.size() < Server.names("HPMSA_StorageVolume").size());
        // List equality also checks that the query keeps the enumeration's order.
        assertEquals(expected, values(volumes, "DeviceID", null, null));
        // Only the two selected properties are present.
        assertEquals(2, ((CIMInstance) volumes.elementAt(0)).getProperties().size());
        // an association class: served by HPAssociationProvider.execQuery
        Vector links = client.execQuery(new CIMObjectPath(),
                "SELECT Dependent FROM HPMSA_AllocatedFromStoragePool WHERE SpaceConsumed > 30000000000");
        // 30000000000 exceeds int range, hence the L suffix; it is the same bound as in the query.
        expected = values(Server.instances("HPMSA_AllocatedFromStoragePool"), "Dependent", "SpaceConsumed", 30000000000L);
        assertTrue(expected.size() > 0);
        assertEquals(expected, values(links, "Dependent", null, null));
    }

    /** The next indication of that class about the volume, waiting at most ten seconds for it. */
    private static CIMInstance next(BlockingQueue<CIMInstance> arrived, String className, CIMObjectPath volume)
            throws InterruptedException {
        // One deadline covers the whole search, so the wait is ten seconds in total, not per poll;
        // once it has passed, poll gets a non-positive timeout and returns null at once if the
        // queue is empty.
        long end = System.currentTimeMillis() + 10000;
        // Indications for other classes or volumes are taken off the queue and dropped.
        for (CIMInstance ci; (ci = arrived.poll(end - System.currentTimeMillis(), TimeUnit.MILLISECONDS)) != null; ) {
            CIMInstance source = (CIMInstance) Server.value(ci, "SourceInstance");
            if (ci.getClassName().equalsIgnoreCase(className)
                    && volume.getKeyValue("DeviceID").equals(source.getProperty("DeviceID").getValue())) {
                return source;
            }
        }
        return null;
    }

    @Test
    public void creatingAndDeletingAVolumeDeliversItsLifeCycleIndications() throws Exception {
        BlockingQueue<CIMInstance> arrived = new LinkedBlockingQueue<CIMInstance>();
        // Both listeners feed the same queue, and the ids are kept for unsubscribing in finally.
        int creation = client.subscribe(VOLUME_CREATION, arrived::add);
        int deletion = client.subscribe(VOLUME_DELETION, arrived::add);
        try {
            CIMObjectPath service = (CIMObjectPath) Server.names("HPMSA_StorageConfigurationService").elementAt(0);
            // Array 0 of the service's system, the same pool ID form as NativeAPITest's POOL_A.
            CIMObjectPath pool = CIMObjectPath.toPath("HPMSA_StoragePool.InstanceID=\""
                    + service.getKeyValue("SystemName") + ":0\"");
            Vector out = new Vector();
            // 1073741824 is 1L << 30, so the volume is one gibibyte.
            assertEquals(0, Server.invoke(service.toString(), "CreateOrModifyElementFromStoragePool", out, "ElementType",
                    new UnsignedInt16(2), "InPool", pool, "Size", new UnsignedInt64(1073741824L)));
            CIMObjectPath volume = null;
            // TheElement is picked by name, not by position, among the out-parameters.
            for (int i = 0; i < out.size(); i++) {
                CIMProperty p = (CIMProperty) out.elementAt(i);
                volume = p.getName().equals("TheElement") ? (CIMObjectPath) p.getValue().getValue() : volume;
            }
            CIMInstance created = next(arrived, "HPMSA_InstCreation", volume);
            // The assertions wait until after this call, so the volume is given back even when no
            // creation indication arrived.
            long returned = Server.invoke(service.toString(), "ReturnToStoragePool", new Vector(), "TheElement", volume);
            CIMInstance deleted = next(arrived, "HPMSA_InstDeletion", volume);
            assertNotNull("no creation indication", created);
            assertEquals("HPMSA_StorageVolume", created.getClassName());
            assertEquals(0, returned);
            assertNotNull("no deletion indication", deleted);
        } finally {
            client.unsubscribe(creation);
            client.unsubscribe(deletion);
        }
    }

    /** The first indication of each class to arrive, until count classes have, waiting at most ten seconds for each. */
    private static Map<String, CIMInstance> first(BlockingQueue<CIMInstance> arrived, int count) throws Exception {
        Map<String, CIMInstance> got = new HashMap<String, CIMInstance>();
        // The size test comes first, so there is no extra poll once count classes are in;
        // putIfAbsent keeps the first of each class, and a timeout ends the loop with fewer
        // entries.
        for (CIMInstance ci; got.size() < count && (ci = arrived.poll(10, TimeUnit.SECONDS)) != null; ) {
            got.putIfAbsent(ci.getClassName(), ci);
        }
        return got;
    }

    private static String status(Map<String, CIMInstance> got, String instance) {
        // Reads the embedded PreviousInstance or SourceInstance from the modification indication
        // and returns its OperationalStatus as text.
        CIMInstance ci = (CIMInstance) Server.value(got.get("HPMSA_InstModification"), instance);
        return String.valueOf(Server.value(ci, "OperationalStatus"));
    }

    @Test
    public void aDriveThatFailsDeliversAModificationAndAnAlert() throws Exception {
        // the simulated hardware: a device event, which the program does not cause
        Map<String, String> drive = Server.drive("3EL0B2D8");
        BlockingQueue<CIMInstance> arrived = new LinkedBlockingQueue<CIMInstance>();
        // The modification filter is narrowed to changes of OperationalStatus.
        int modification = client.subscribe(String.format(DISK_MODIFICATION, "OperationalStatus"), arrived::add);
        int alert = client.subscribe("SELECT * FROM CIM_AlertIndication", arrived::add);
        try {
            // Writing the live attribute plays the part of the drive failing; the indications
            // awaited below follow from it.
            drive.put("Status", "failed");
            // Waits for two classes: the modification and the alert.
            Map<String, CIMInstance> got = first(arrived, 2);
            assertEquals("[2]", status(got, "PreviousInstance"));
            assertEquals("[6]", status(got, "SourceInstance"));
            // The alert names the drive by its DeviceID: the system name, a colon and 5.
            assertTrue(String.valueOf(Server.value(got.get("HPMSA_AlertIndication"), "AlertingManagedElement"))
                    .contains("DeviceID=\"5000C0DE00A10000:5\""));
        } finally {
            // Restored in finally; the test waits, still subscribed, for the modification back to
            // [2], so later tests find the drive as it was.
            drive.put("Status", "ok");
            assertEquals("[2]", status(first(arrived, 1), "SourceInstance"));
            client.unsubscribe(modification);
            client.unsubscribe(alert);
        }
    }

    @Test
    public void filterForAClassOrPropertyWithoutLifeCycleIndicationsIsRefused() throws Exception {
        // A creation filter on a class that gets no life-cycle indications is refused at subscribe
        // time with CIM_ERR_NOT_SUPPORTED.
        assertEquals(CIMException.CIM_ERR_NOT_SUPPORTED, Server.error(() -> client.subscribe(
                "SELECT * FROM CIM_InstCreation WHERE SourceInstance ISA HPMSA_FCPort", ci -> { })));
        // The same modification filter is refused on Name, while on OperationalStatus it is
        // accepted.
        assertEquals(CIMException.CIM_ERR_NOT_SUPPORTED, Server.error(() -> client.subscribe(
                String.format(DISK_MODIFICATION, "Name"), ci -> { })));
    }
}
