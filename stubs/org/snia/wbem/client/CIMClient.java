/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbem.client;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbemcmd.cimom.CIMServer;
import org.snia.wbemcmd.cimom.IndicationListener;

/**
 * A client connection to the object manager started in this process, in one namespace: paths without a
 * namespace are taken to be in it. A request for a class covers its subclasses.
 */
public class CIMClient {
    private final CIMServer server;
    private final String nameSpace;
    private final String user;

    public CIMClient(CIMNameSpace nameSpace, String user, String password, int version) throws CIMException {
        server = CIMServer.getLocalServer();
        if (server == null) {
            throw new CIMException(CIMException.CIM_ERR_FAILED, "no object manager started");
        }
        this.nameSpace = nameSpace.getNameSpace();
        this.user = user;
    }

    public void createNameSpace(CIMNameSpace nameSpace) throws CIMException {
        server.createNameSpace(nameSpace.getNameSpace());
    }

    public CIMClass getClass(CIMObjectPath path) throws CIMException {
        return server.getClass(inNameSpace(path));
    }

    /** Adds the class, or replaces the one of that name; keyNames are the key properties it declares itself. */
    public void setClass(CIMObjectPath path, CIMClass cimClass, Vector keyNames) throws CIMException {
        server.setClass(inNameSpace(path), cimClass, keyNames);
    }

    /** The paths of the instances of the path's class. */
    public Vector enumerateInstanceNames(CIMObjectPath path) throws CIMException {
        return server.enumerateInstanceNames(inNameSpace(path), true);
    }

    /** The instances of the path's class, each keeping only the listed properties (null: all). */
    public Vector enumerateInstances(CIMObjectPath path, boolean deep, boolean localOnly, String[] propertyList)
        throws CIMException {
        Vector v = server.enumerateInstances(inNameSpace(path), deep, localOnly);
        for (int i = 0; i < v.size(); i++) {
            v.setElementAt(((CIMInstance) v.elementAt(i)).filterProperties(propertyList, false, true), i);
        }
        return v;
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly, String[] propertyList)
        throws CIMException {
        return server.getInstance(inNameSpace(path), localOnly).filterProperties(propertyList, false, true);
    }

    /** Sends the instance back, changed, to the provider of the path's class (ModifyInstance). */
    public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        server.setInstance(inNameSpace(path), instance);
    }

    /** Sets one property of the instance through the provider of the path's class (SetProperty). */
    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
        server.setProperty(inNameSpace(path), propertyName, value);
    }

    /** The path of an instance: its class and its key properties. */
    public CIMObjectPath getObjectPath(CIMInstance instance) {
        return inNameSpace(server.getObjectPath(instance));
    }

    /** Calls an extrinsic method; in and out arguments are Vectors of CIMProperty, the out ones filled here. */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs)
        throws CIMException {
        return server.invokeMethod(inNameSpace(path), methodName, inArgs, outArgs);
    }

    /** The instances associated to the one named, through assocClass and its subclasses (null: any). */
    public Vector associators(CIMObjectPath path, String assocClass, String resultClass, String role,
                              String resultRole) throws CIMException {
        return server.associators(inNameSpace(path), assocClass, resultClass, role, resultRole, null);
    }

    public Vector associatorNames(CIMObjectPath path, String assocClass, String resultClass, String role,
                                  String resultRole) throws CIMException {
        return server.associatorNames(inNameSpace(path), assocClass, resultClass, role, resultRole);
    }

    /** The instances of assocClass and its subclasses (null: any) that refer to the one named. */
    public Vector references(CIMObjectPath path, String assocClass, String role) throws CIMException {
        return server.references(inNameSpace(path), assocClass, role, null);
    }

    public Vector referenceNames(CIMObjectPath path, String assocClass, String role) throws CIMException {
        return server.referenceNames(inNameSpace(path), assocClass, role);
    }

    /** The instances that the WQL query selects, projected. */
    public Vector execQuery(CIMObjectPath path, String query) throws CIMException {
        return server.execQuery(inNameSpace(path), query);
    }

    /** Subscribes the listener to the indications that the WQL filter selects; returns the subscription's number. */
    public int subscribe(String filter, IndicationListener listener) throws CIMException {
        return server.subscribe(nameSpace, filter, user, listener);
    }

    public void unsubscribe(int subscription) throws CIMException {
        server.unsubscribe(subscription);
    }

    /** The path, or where it has no namespace, a copy of it in this client's. */
    private CIMObjectPath inNameSpace(CIMObjectPath path) {
        if (path.getNameSpace() != null) {
            return path;
        }
        CIMObjectPath p = new CIMObjectPath(path.getObjectName(), path.getKeys());
        p.setHost(path.getHost());
        p.setNameSpace(nameSpace);
        return p;
    }
}
