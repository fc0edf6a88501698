/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.cimom;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbemcmd.query.QueryExp;
import org.snia.wbemcmd.query.SelectList;
import org.snia.wbemcmd.query.WQLParser;

/** The object manager's in-memory instance store, keyed by path (class and keys); enumerates one class exactly. */
class InternalProvider implements InstanceProvider {
    private final Map<CIMObjectPath, CIMInstance> instances = new LinkedHashMap<CIMObjectPath, CIMInstance>();

    public void initialize(CIMOMHandle cimom) {
    }

    public void cleanup() {
    }

    public synchronized Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass) {
        Vector v = new Vector();
        for (CIMObjectPath p : instances.keySet()) {
            if (p.getObjectName().equalsIgnoreCase(path.getObjectName())) {
                v.addElement(p);
            }
        }
        return v;
    }

    public synchronized Vector enumInstances(CIMObjectPath path, boolean deep, CIMClass cimClass,
                                             boolean localOnly) {
        Vector v = new Vector();
        for (Map.Entry<CIMObjectPath, CIMInstance> e : instances.entrySet()) {
            if (e.getKey().getObjectName().equalsIgnoreCase(path.getObjectName())) {
                v.addElement(localOnly ? e.getValue().localElements() : e.getValue());
            }
        }
        return v;
    }

    public synchronized CIMInstance getInstance(CIMObjectPath path, CIMClass cimClass, boolean localOnly)
        throws CIMException {
        CIMInstance ci = instances.get(path);
        if (ci == null) {
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path);
        }
        return localOnly ? ci.localElements() : ci;
    }

    public synchronized CIMObjectPath createInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        if (instances.containsKey(path)) {
            throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, path);
        }
        CIMObjectPath key = new CIMObjectPath(path.getObjectName(), path.getKeys());
        key.setNameSpace(path.getNameSpace());
        instances.put(key, instance);
        return key;
    }

    public synchronized void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        getInstance(path, null, false);
        instances.put(path, instance);
    }

    public synchronized void deleteInstance(CIMObjectPath path) throws CIMException {
        if (instances.remove(path) == null) {
            throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, path);
        }
    }

    /** The stored instances of the path's class that the query selects, projected. */
    public Vector execQuery(CIMObjectPath path, String query, int queryLanguage, CIMClass cimClass)
        throws CIMException {
        WQLParser parser = WQLParser.make(query);
        QueryExp where = parser.getWhereClause();
        SelectList select = parser.getSelectList();
        Vector v = new Vector();
        Vector all = enumInstances(path, true, cimClass, false);
        for (int i = 0; i < all.size(); i++) {
            CIMInstance ci = (CIMInstance) all.elementAt(i);
            if (where.apply(ci)) {
                v.addElement(select.apply(ci));
            }
        }
        parser.dispose();
        return v;
    }
}
