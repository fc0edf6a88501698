/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.cimom;

import java.util.Enumeration;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;

/** The handle the in-process object manager hands to its providers: each request goes back to it. */
class LocalCIMOMHandle implements ProviderCIMOMHandle {
    private final CIMServer server;

    LocalCIMOMHandle(CIMServer server) {
        this.server = server;
    }

    public CIMClass getClass(CIMObjectPath path, boolean localOnly) throws CIMException {
        return server.getClass(path);
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        return server.getInstance(path, localOnly);
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep) throws CIMException {
        return server.enumerateInstanceNames(path, deep).elements();
    }

    public Enumeration enumInstances(CIMObjectPath path, boolean deep, boolean localOnly) throws CIMException {
        return server.enumerateInstances(path, deep, localOnly).elements();
    }

    public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
        return server.getProperty(path, propertyName);
    }

    public Enumeration associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
                                       String resultRole) throws CIMException {
        return server.associatorNames(path, assocClass, resultClass, role, resultRole).elements();
    }

    /** The full names (Strings) of the namespaces under the one the path names. */
    public Enumeration enumNameSpace(CIMObjectPath path, boolean deep) throws CIMException {
        return server.enumNameSpace(path.getNameSpace(), deep).elements();
    }

    public InstanceProvider getInternalProvider() {
        return server.getInternalProvider();
    }

    public void deliverEvent(String nameSpace, CIMInstance indication) {
        server.deliverEvent(nameSpace, indication);
    }
}
