/*
 * Calls three shared helpers directly, without starting a server. The three helpers are the
 * association end-value comparison in each match mode, string splitting at a multi-character
 * delimiter, and case-insensitive key lookup in an object path.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.junit.Test;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** The rules in first-commit code that the jobs rest on and that need no object manager. */
public class CommonRulesTest {

    @Test
    public void associationMatchTypesCompareTheEndsValues() {
        HPAssociationProvider p = new HPMSA_HostedStoragePoolProvider();
        // Equality ignores case, so "500508B1" matches "500508b1".
        assertTrue(p.matches("500508B1", "500508b1", HPAssociationProvider.MATCH_EQUALS));
        // Ends-with and starts-with are directional: swapping the two arguments turns a match into
        // a mismatch.
        assertTrue(p.matches("500508B1:2", "2", HPAssociationProvider.MATCH_PRIMARY_ENDS_WITH_SECONDARY));
        assertFalse(p.matches("2", "500508B1:2", HPAssociationProvider.MATCH_PRIMARY_ENDS_WITH_SECONDARY));
        assertTrue(p.matches("500508B1", "500508B1:2", HPAssociationProvider.MATCH_SECONDARY_STARTS_WITH_PRIMARY));
        assertFalse(p.matches("500508B2", "500508B1:2", HPAssociationProvider.MATCH_SECONDARY_STARTS_WITH_PRIMARY));
        assertTrue(p.matches("A-B-C", "B", HPAssociationProvider.MATCH_PRIMARY_CONTAINS_SECONDARY));
        // The skip mode matches any pair, even "x" and "y".
        assertTrue(p.matches("x", "y", HPAssociationProvider.MATCH_SKIP));
        // the provider's own match type: a pool's ID starts with its system's name
        assertTrue(p.matches("500508B1", "500508B1:2"));
        assertFalse(p.matches("500508B1:2", "500508B1"));
    }

    @Test
    public void parseStringsSplitsAtEachDelimiterKeepingEmptyParts() {
        // Each "::" is a split point, so four colons in a row leave one empty part: "a::b::::c"
        // gives a, b, "", c. A text without the delimiter comes back as one part.
        assertEquals(Arrays.asList("a", "b", "", "c"), HPMSA_Common.parseStrings("a::b::::c", "::"));
        assertEquals(Arrays.asList("abc"), HPMSA_Common.parseStrings("abc", ","));
    }

    @Test
    public void valueFromObjectPathFindsAKeyIgnoringCase() {
        CIMObjectPath cop = new CIMObjectPath("HPMSA_StorageVolume", HPMSA_Common.NAMESPACE);
        cop.addKey("SystemName", new CIMValue("500508B1"));
        cop.addKey("DeviceID", new CIMValue("500508B1:2:1"));
        // The key name is compared without regard to case, so "deviceid" finds DeviceID. A missing
        // key, or a null path, gives null rather than an exception.
        assertEquals("500508B1:2:1", HPMSA_Common.getValueFromCIMObjectPath(cop, "deviceid").getValue());
        assertNull(HPMSA_Common.getValueFromCIMObjectPath(cop, "CreationClassName"));
        assertNull(HPMSA_Common.getValueFromCIMObjectPath(null, "DeviceID"));
    }
}
