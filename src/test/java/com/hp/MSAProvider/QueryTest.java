package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.IndicationListener;

import com.hp.MSAProvider.HPMSA_LifeCycleIndications.LifeCycleIndicationsSubscriptions;

/** Job 13: WQL queries through a provider's execQuery; job 14: filters through the life-cycle provider. */
public class QueryTest {
    private static final CIMObjectPath VOLUMES = new CIMObjectPath("HPMSA_StorageVolume", HPMSA_Common.NAMESPACE);
    private static CIMClient client;

    @BeforeClass
    public static void loadSchema() throws Exception {
        client = Server.client();
    }

    /** A provider whose instances are three volumes. */
    private final HPInstanceProvider provider = new HPInstanceProvider() {
        public void initialize(CIMOMHandle handle) {
        }

        public Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) {
            return null;
        }

        public Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass, boolean localOnly) {
            Vector v = new Vector();
            v.addElement(volume("V1", 512, false));
            v.addElement(volume("V2", 4096, false));
            v.addElement(volume("V3", 4096, true));
            return v;
        }

        public CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly) {
            return null;
        }
    };

    private static CIMInstance volume(String name, long blocks, boolean primordial) {
        CIMInstance ci = new CIMInstance("HPMSA_StorageVolume");
        ci.setProperty("Name", new CIMValue(name));
        ci.setProperty("NumberOfBlocks", new CIMValue(new UnsignedInt64(blocks)));
        ci.setProperty("Primordial", new CIMValue(Boolean.valueOf(primordial)));
        return ci;
    }

    private Vector query(String wql) throws CIMException {
        return provider.execQuery(VOLUMES, wql, 0, null);
    }

    private static String names(Vector instances) {
        String s = "";
        for (int i = 0; i < instances.size(); i++) {
            s += ((CIMInstance) instances.elementAt(i)).getProperty("Name").getValue() + " ";
        }
        return s.trim();
    }

    @Test
    public void whereClauseSelectsExactlyTheInstancesItHoldsFor() throws CIMException {
        assertEquals("V1 V2", names(query("SELECT * FROM HPMSA_StorageVolume WHERE numberofblocks > 1000 "
                + "AND NOT Primordial = TRUE OR Name = 'V1'")));
        assertEquals("V3", names(query("select * from HPMSA_StorageVolume where NumberOfBlocks = 4096 "
                + "and (Primordial = true or Name = \"V1\")")));
        assertEquals("V1 V2 V3", names(query("SELECT * FROM HPMSA_StorageVolume")));
    }

    @Test
    public void selectListKeepsOnlyTheSelectedProperties() throws CIMException {
        Vector v = query("SELECT Name, Primordial FROM HPMSA_StorageVolume WHERE Name <> 'V2'");
        assertEquals("V1 V3", names(v));
        Vector props = ((CIMInstance) v.elementAt(0)).getProperties();
        assertEquals(2, props.size());
        assertEquals("Primordial", ((CIMProperty) props.elementAt(1)).getName());
    }

    @Test
    public void queryThatDoesNotParseIsAnInvalidQuery() {
        try {
            query("SELECT * FROM HPMSA_StorageVolume WHERE Name =");
            fail("no exception");
        } catch (CIMException e) {
            assertEquals(CIMException.CIM_ERR_INVALID_QUERY, e.getID());
        }
    }

    /** Subscribes the filter through the object manager, which hands it to the life-cycle provider's activateFilter. */
    private static int subscribe(String filter) throws CIMException {
        return client.subscribe(filter, new IndicationListener() {
            public void indicationOccurred(CIMInstance indication) {
            }
        });
    }

    private static LifeCycleIndicationsSubscriptions subscriptions(String className) {
        return (LifeCycleIndicationsSubscriptions) HPMSA_LifeCycleIndications.hashtable.get(className);
    }

    @Test
    public void creationFilterCountsAgainstTheClassAfterSourceInstanceIsa() throws Exception {
        LifeCycleIndicationsSubscriptions volumes = subscriptions("HPMSA_StorageVolume");
        LifeCycleIndicationsSubscriptions systems = subscriptions("HPMSA_ArraySystem");
        int v = volumes.creationSubscriptions;
        int s = systems.creationSubscriptions;
        int n = subscribe("SELECT * FROM CIM_InstCreation WHERE SourceInstance ISA HPMSA_StorageVolume");
        assertEquals(v + 1, volumes.creationSubscriptions);
        assertEquals(s, systems.creationSubscriptions);
        client.unsubscribe(n);
        assertEquals(v, volumes.creationSubscriptions);
    }

    @Test
    public void modificationFilterIsCheckedAgainstItsChangingProperty() throws Exception {
        LifeCycleIndicationsSubscriptions disks = subscriptions("HPMSA_DiskDrive");
        int d = disks.modificationSubscriptions;
        int n = subscribe("SELECT * FROM CIM_InstModification WHERE SourceInstance ISA HPMSA_DiskDrive "
                + "AND SourceInstance.OperationalStatus <> PreviousInstance.OperationalStatus");
        assertEquals(d + 1, disks.modificationSubscriptions);
        client.unsubscribe(n);
        try {
            subscribe("SELECT * FROM CIM_InstModification WHERE SourceInstance ISA HPMSA_DiskDrive "
                    + "AND PreviousInstance.Name <> SourceInstance.Name");
            fail("no exception");
        } catch (CIMException e) {
            assertEquals(CIMException.CIM_ERR_NOT_SUPPORTED, e.getID());
        }
        assertEquals(d, disks.modificationSubscriptions);
    }
}
