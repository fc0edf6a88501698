/*
 * Checks association traversal against the served object manager through one shared client, using
 * the array data the server is loaded with. Object paths are written as text constants, parsed by
 * path(), and their keys are read back with key() and keys(), which follow reference keys from an
 * association's path to an end's key. The tests enumerate association pairs, walk associators and
 * references from either end, filter by role, result class and parent association class, and drive
 * a streamlined provider directly with one or two property pairs that must match.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;

/** Job 7: association classes enumerate their pairs and traverse from either end. */
public class AssociationsTest {
    /**
     * System A is keyed by CreationClassName and Name; its package uses the same value as its Tag,
     * and the standby controller's Name differs only in its last digit.
     */
    private static final String SYSTEM = "HPMSA_ArraySystem.CreationClassName=\"HPMSA_ArraySystem\",Name=\"5000C0DE00A10000\"";
    private static final String PACKAGE = "HPMSA_PhysicalPackage.CreationClassName=\"HPMSA_PhysicalPackage\",Tag=\"5000C0DE00A10000\"";
    private static final String STANDBY = "HPMSA_ArrayController.CreationClassName=\"HPMSA_ArrayController\",Name=\"508B7CB1906E4606\"";
    private static final String ARRAY_PROFILE = "HPMSA_RegisteredProfile.InstanceID=\"HPMSA:Array\"";
    /**
     * Set once in connect() before any test runs and only read afterwards.
     */
    private static CIMClient client;

    @BeforeClass
    public static void connect() throws Exception {
        client = Server.client();
    }

    /**
     * Parses the text form Class.Key="value",... into a path.
     */
    private static CIMObjectPath path(String text) throws Exception {
        return CIMObjectPath.toPath(text);
    }

    /** The key's value, following reference keys: key(p, "Antecedent", "Tag"). */
    private static String key(Object path, String... names) {
        Object o = path;
        for (String n : names) {
            o = ((CIMObjectPath) o).getKeyValue(n).getValue();
        }
        return String.valueOf(o);
    }

    /**
     * The keys go into a set, so comparisons ignore order and duplicates.
     */
    private static Set<String> keys(Vector paths, String... names) {
        Set<String> s = new HashSet<String>();
        for (int i = 0; i < paths.size(); i++) {
            s.add(key(paths.elementAt(i), names));
        }
        return s;
    }

    private static Set<String> set(String... values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    @Test
    public void enumeratingAnAssociationGivesThePairsTheArraysHold() throws Exception {
        // Each pair maps a controller's Name to its package's Tag. A repeated controller would
        // overwrite an earlier entry, which is why the pair count is asserted on the vector
        // itself.
        Vector pairs = Server.names("HPMSA_ArrayControllerPackage");
        Map<String, String> packageOf = new HashMap<String, String>();
        for (int i = 0; i < pairs.size(); i++) {
            packageOf.put(key(pairs.elementAt(i), "Dependent", "Name"), key(pairs.elementAt(i), "Antecedent", "Tag"));
        }
        assertEquals(3, pairs.size());
        assertEquals("5000C0DE00A10000", packageOf.get("5000C0DE00A10001"));
        assertEquals("5000C0DE00A10000", packageOf.get("508B7CB1906E4606"));
        assertEquals("5000C0DE00B20000", packageOf.get("5000C0DE00B20001"));
    }

    @Test
    public void anHPAssociationProviderSubclassTraversesBothWays() throws Exception {
        // From the package end the association yields both controllers of system A. From the
        // standby controller end exactly one association path comes back, and both of its
        // reference keys are checked.
        Vector controllers = client.associatorNames(path(PACKAGE), "HPMSA_ArrayControllerPackage", null, null, null);
        assertEquals(set("5000C0DE00A10001", "508B7CB1906E4606"), keys(controllers, "Name"));
        Vector refs = client.referenceNames(path(STANDBY), "HPMSA_ArrayControllerPackage", null);
        assertEquals(1, refs.size());
        assertEquals("5000C0DE00A10000", key(refs.elementAt(0), "Antecedent", "Tag"));
        assertEquals("508B7CB1906E4606", key(refs.elementAt(0), "Dependent", "Name"));
    }

    @Test
    public void aSelfWrittenAssociatorProviderTraversesBothWays() throws Exception {
        // From the profile end both systems come back. references() with role ManagedElement
        // returns whole instances, and the ConformantStandard property is itself a path, read
        // through key().
        Vector systems = client.associatorNames(path(ARRAY_PROFILE), "HPMSA_ArraySystemRegisteredProfile", null, null,
                                                null);
        assertEquals(set("5000C0DE00A10000", "5000C0DE00B20000"), keys(systems, "Name"));
        Vector refs = client.references(path(SYSTEM), "HPMSA_ArraySystemRegisteredProfile", "ManagedElement");
        assertEquals(1, refs.size());
        Object profile = Server.value((CIMInstance) refs.elementAt(0), "ConformantStandard");
        assertEquals("HPMSA:Array", key(profile, "InstanceID"));
    }

    @Test
    public void privilegesReachTheirProtocolControllerAndTheCIMServerItsProfile() throws Exception {
        // In this data the privilege's InstanceID joins the system name and the initiator with a
        // colon, and the controller it reaches has that initiator as its DeviceID.
        String privilege = "HPMSA_Privilege.InstanceID=\"5000C0DE00A10000:10000000AA110001\"";
        Vector controllers = client.associatorNames(path(privilege), "HPMSA_PrivilegeSCSIProtocolController", null,
                                                    null, null);
        assertEquals(set("10000000AA110001"), keys(controllers, "DeviceID"));
        // Takes the first CIMServer name; the vector is assumed to be non-empty.
        CIMObjectPath server = (CIMObjectPath) Server.names("HPMSA_CIMServer").elementAt(0);
        Vector profiles = client.associatorNames(server, "HPMSA_CIMServerRegisteredProfile", null, null, null);
        assertEquals(set("HPMSA:Server"), keys(profiles, "InstanceID"));
    }

    @Test
    public void aResultClassMatchesByAnAncestor() throws Exception {
        // Filtering by CIM_StorageVolume must give the same DeviceIDs as no filter, because the
        // volumes' class descends from it; an unrelated class such as CIM_StoragePool gives
        // nothing.
        Vector all = client.associatorNames(path(SYSTEM), "HPMSA_ArraySystemStorageVolume", null, null, null);
        Vector volumes = client.associatorNames(path(SYSTEM), "HPMSA_ArraySystemStorageVolume", "CIM_StorageVolume",
                                                null, null);
        assertFalse(volumes.isEmpty());
        assertEquals(keys(all, "DeviceID"), keys(volumes, "DeviceID"));
        assertTrue(client.associatorNames(path(SYSTEM), "HPMSA_ArraySystemStorageVolume", "CIM_StoragePool", null,
                                          null).isEmpty());
        // the overload without a namespace looks in the served one
        assertTrue(HPMSA_Common.isAncestorClass("CIM_StorageVolume", "HPMSA_StorageVolume", Server.handle()));
    }

    @Test
    public void aStreamlinedProviderEnumeratesOnlyPairsThatMatchBothPropertyPairs() throws Exception {
        // The overridden methods only return null or do nothing; this test calls only the setters,
        // initialize and enumerateInstanceNames.
        HPAssociationProviderStreamlined p = new HPAssociationProviderStreamlined() {
            public Vector associatorNames(CIMObjectPath o, CIMObjectPath a, String c, String r, String rr) {
                return null;
            }
            public Vector associators(CIMObjectPath o, CIMObjectPath a, String c, String r, String rr, boolean q,
                                      boolean co, String[] l) {
                return null;
            }
            public Vector referenceNames(CIMObjectPath o, CIMObjectPath a, String r) {
                return null;
            }
            public Vector references(CIMObjectPath o, CIMObjectPath a, String r, boolean q, boolean co, String[] l) {
                return null;
            }
            public Vector enumInstances(CIMObjectPath o, boolean d, CIMClass c) {
                return null;
            }
            public Vector enumInstances(CIMObjectPath o, boolean d, CIMClass c, boolean l) {
                return null;
            }
            public CIMInstance getInstance(CIMObjectPath o, CIMClass c, boolean l) {
                return null;
            }
            public void setInstance(CIMObjectPath o, CIMInstance ci) {
            }
        };
        // Sets up a pairing in which a system's Name must equal a controller's HostArraySystem,
        // with the system on the GroupComponent side. initialize is called with the served handle
        // before anything is enumerated.
        p.setAssociatorClass("HPMSA_ArrayControllerCS");
        p.setPrimaryClass("HPMSA_ArraySystem");
        p.setSecondaryClass("HPMSA_ArrayController");
        p.setPrimary("GroupComponent");
        p.setSecondary("PartComponent");
        p.setPrimaryPropname("Name");
        p.setSecondaryPropname("HostArraySystem");
        p.initialize(Server.handle());
        CIMObjectPath association = new CIMObjectPath("HPMSA_ArrayControllerCS", HPMSA_Common.NAMESPACE);
        // Three pairs come back, one for each controller, since every controller's HostArraySystem
        // names a system.
        assertEquals(3, p.enumerateInstanceNames(association, null).length);
        // a system's name is never its controller's
        p.setPrimaryPropname2("Name");
        // The second property pair adds a condition that must also hold. No system's Name equals
        // any controller's Name in this data, so no pair is left.
        p.setSecondaryPropname2("Name");
        p.setMatchType2(HPAssociationProviderStreamlined.MATCH_EQUALS);
        assertEquals(0, p.enumerateInstanceNames(association, null).length);
    }

    @Test
    public void aRoleThatDoesNotMatchGivesNothing() throws Exception {
        // From the system, role GroupComponent with result role PartComponent gives system A's two
        // controllers. Putting the system on the PartComponent side, or asking for GroupComponent
        // as the result role, matches nothing.
        assertEquals(2, client.associatorNames(path(SYSTEM), "HPMSA_ArrayControllerCS", null, "GroupComponent",
                                               "PartComponent").size());
        assertTrue(client.associatorNames(path(SYSTEM), "HPMSA_ArrayControllerCS", null, "PartComponent", null)
                       .isEmpty());
        assertTrue(client.associatorNames(path(SYSTEM), "HPMSA_ArrayControllerCS", null, null, "GroupComponent")
                       .isEmpty());
        assertTrue(client.referenceNames(path(SYSTEM), "HPMSA_ArrayControllerCS", "PartComponent").isEmpty());
    }

    @Test
    public void aParentAssociationClassMergesItsSubclassesProviders() throws Exception {
        // HPMSA_ArraySystemPackage and HPMSA_ArrayControllerPackage are both CIM_SystemPackaging
        Vector both = client.associatorNames(path(PACKAGE), "CIM_SystemPackaging", null, "Antecedent", null);
        // Both subclasses add to the result: system A through the system packaging and its two
        // controllers through the controller packaging.
        assertEquals(set("5000C0DE00A10000", "5000C0DE00A10001", "508B7CB1906E4606"), keys(both, "Name"));
        // The package is only ever the Antecedent end, so asking for it in the Dependent role
        // gives nothing.
        Vector none = client.associatorNames(path(PACKAGE), "CIM_SystemPackaging", null, "Dependent", null);
        assertTrue(none.isEmpty());
    }
}
