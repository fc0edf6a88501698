package com.hp.MSAProvider;

import java.lang.reflect.Field;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMClient;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

import soulmod.JAttribute;
import soulmod.JDevice;
import soulmod.JDeviceFinder;

/** The example's path for tests: the schema loaded once by LoadMofs, requests through a client. */
final class Server {
    private static CIMClient client;

    private Server() {
    }

    /**
     * Synchronized so that a single client exists and the schema is loaded only once, whichever
     * test class comes first.
     */
    static synchronized CIMClient client() throws Exception {
        if (client == null) {
            // The schema must be loaded before the first request reaches the object manager.
            LoadMofs.parseMOF(HPMSA_Common.NAMESPACE, "src/main/mof/HPMSASchema.mof");
            client = new CIMClient(new CIMNameSpace(CIMServer.m_LOCALHOST, HPMSA_Common.NAMESPACE), "semi", "semi", 3);
        }
        return client;
    }

    /** The handle that the object manager gives its providers. */
    static CIMOMHandle handle() throws Exception {
        client();
        // client() first, so the local server exists; its private field "handle" is read by
        // reflection.
        return (CIMOMHandle) field(CIMServer.class, "handle").get(CIMServer.getLocalServer());
    }

    /** The live attributes of the simulated drive: a test changes them as the hardware would, and puts them back. */
    static Map<String, String> drive(String serialNumber) throws Exception {
        JDeviceFinder finder = HPMSA_NativeAPI.getRootDevice().finder();
        finder.Add(new JAttribute("SerialNumber", serialNumber));
        // The first device with that serial; the map returned is the device's own, so a put
        // changes the simulated hardware. With no such device the [0] throws
        // ArrayIndexOutOfBoundsException.
        return (Map<String, String>) field(JDevice.class, "attributes").get(finder.findAll()[0]);
    }

    private static Field field(Class c, String name) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        return f;
    }

    static Vector names(String className) throws Exception {
        return client().enumerateInstanceNames(new CIMObjectPath(className));
    }

    static Vector instances(String className) throws Exception {
        return client().enumerateInstances(new CIMObjectPath(className), true, false, null);
    }

    /** The Java value of an instance's property, or null where it has none. */
    static Object value(CIMInstance ci, String property) {
        return ci.getProperty(property) == null ? null : ci.getProperty(property).getValue().getValue();
    }

    /** Invokes the method with NAME, value pairs as in-parameters (a null value is not sent); its return value. */
    static long invoke(String path, String method, Vector out, Object... args) throws Exception {
        Vector in = new Vector();
        // Arguments come in name, value pairs; an odd count throws ArrayIndexOutOfBoundsException
        // at args[i + 1].
        for (int i = 0; i < args.length; i += 2) {
            if (args[i + 1] != null) {
                in.addElement(new CIMProperty((String) args[i], new CIMValue(args[i + 1])));
            }
        }
        // Whatever Number the method returns is widened to long.
        return ((Number) client().invokeMethod(CIMObjectPath.toPath(path), method, in, out).getValue()).longValue();
    }

    /** The CIM_ERR id that the call throws, or null where it throws none. */
    static String error(Call call) throws Exception {
        try {
            call.run();
            return null;
        } catch (CIMException e) {
            return e.getID();
        }
    }

    interface Call {
        void run() throws Exception;
    }
}
