/*
 * Checks, through the shared client that Server.client sets up, class lookup with superclasses and
 * providers, enumeration of a base class across its subclasses' providers, and how a missing MOF
 * file is reported.
 */
package com.hp.MSAProvider;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Vector;

import org.junit.BeforeClass;
import org.junit.Test;
import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMClient;
import org.snia.wbem.provider.CIMProvider;
import org.snia.wbemcmd.cimom.CIMServer;

/** Job 1: LoadMofs loads the schema, and requests reach the providers that it names. */
public class ObjectManagerTest {
    private static CIMClient client;

    /**
     * Server.client loads the schema on its first call, so this runs it once before any test.
     */
    @BeforeClass
    public static void loadSchema() throws Exception {
        client = Server.client();
    }

    @Test
    public void schemaClassesComeBackWithTheirParentsAndProviders() throws Exception {
        // The class is asked for in lower case; getting it with the right superclass shows that
        // the lookup ignores case.
        CIMClass system = client.getClass(new CIMObjectPath("hpmsa_arraysystem"));
        assertEquals("CIM_ComputerSystem", system.getSuperClass());
        // one repository: the parent is found from the interop namespace too
        CIMClass parent = client.getClass(new CIMObjectPath(system.getSuperClass(), CIMServer.m_INTEROP_NAMESPACE));
        assertEquals("CIM_System", parent.getSuperClass());
        String provider = (String) system.getQualifierValue("Provider");
        // The Provider qualifier is java: followed by a class name; Class.forName throws if that
        // class cannot be loaded.
        assertTrue(CIMProvider.class.isAssignableFrom(Class.forName(provider.substring("java:".length()))));
        try {
            client.getClass(new CIMObjectPath("HPMSA_NoSuchClass"));
            fail();
        } catch (CIMException e) {
            // An unknown class gives an exception with CIM_ERR_INVALID_CLASS, not a null result.
            assertEquals(CIMException.CIM_ERR_INVALID_CLASS, e.getID());
        }
    }

    @Test
    public void aClassRequestCoversTheProvidersOfItsSubclasses() throws Exception {
        // Names from subclasses such as HPMSA_SMI and HPMSA_Firmware come back for the base class.
        Vector names = client.enumerateInstanceNames(new CIMObjectPath("CIM_SoftwareIdentity"));
        CIMObjectPath smi = null;
        int firmware = 0;
        for (int i = 0; i < names.size(); i++) {
            CIMObjectPath p = (CIMObjectPath) names.elementAt(i);
            smi = p.getObjectName().equals("HPMSA_SMI") ? p : smi;
            firmware += p.getObjectName().equals("HPMSA_Firmware") ? 1 : 0;
        }
        assertTrue(firmware > 0);
        CIMInstance ci = client.getInstance(smi, false, null);
        assertEquals(HPMSA_Common.VERSIONSTRING, ci.getProperty("VersionString").getValue().getValue());
    }

    @Test
    public void aMissingMofFileIsReportedNotThrown() throws Exception {
        PrintStream err = System.err;
        ByteArrayOutputStream captured = new ByteArrayOutputStream();
        // stderr is captured, then restored in finally, so later output reaches the console even
        // if parseMOF throws.
        System.setErr(new PrintStream(captured, true));
        try {
            LoadMofs.parseMOF("root/hpmsa", "src/main/mof/NoSuch.mof");
        } finally {
            System.setErr(err);
        }
        // The captured text is the failure message, so a mismatch shows what was printed.
        assertTrue(captured.toString(), captured.toString().contains("cannot read src/main/mof/NoSuch.mof"));
    }
}
