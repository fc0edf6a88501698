/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.cimom;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.provider.CIMProvider;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbem.provider.PropertyProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbem.provider20.EventProvider;
import org.snia.wbemcmd.query.IndicationFilterParser;
import org.snia.wbemcmd.query.QueryExp;
import org.snia.wbemcmd.query.SelectExp;
import org.snia.wbemcmd.query.WQLParser;

/**
 * The object manager, in process: namespaces, one class repository shared by them all, the providers that
 * the classes' Provider qualifiers name (created once, on first use), an in-memory instance store, and the
 * indication subscriptions. A request for a class covers its subclasses too.
 */
public class CIMServer {
    public static final String m_LOCALHOST = "localhost";
    public static final String m_INTEROP_NAMESPACE = "root/interop";
    public static final String m_CIMOMNAME = "HPMSA_CIMOM";
    public static final String m_XMLVERSION = "2.0";

    private static CIMServer server;

    private final List<String> nameSpaces = new Vector<String>();
    /** Classes by lower-case name, in the order they were declared (so superclasses come first). */
    private final Map<String, CIMClass> classes = new LinkedHashMap<String, CIMClass>();
    /** The names of each class's key properties (inherited ones included), by lower-case class name. */
    private final Map<String, Vector> keys = new Hashtable<String, Vector>();
    private final Map<String, CIMProvider> providers = new Hashtable<String, CIMProvider>();
    private final List<Subscription> subscriptions = new Vector<Subscription>();
    private final InternalProvider internalProvider = new InternalProvider();
    private final LocalCIMOMHandle handle = new LocalCIMOMHandle(this);
    private int lastSubscription;

    /** Told of each provider request to make for a request that covers several classes. */
    private interface ProviderCall {
        Vector call(CIMProvider provider, CIMObjectPath classPath, CIMClass cimClass) throws CIMException;
    }

    private CIMServer() {
        QueryExp.setClassHierarchy(this::isA);
    }

    /** Starts the object manager (once; later calls keep the same one) with that namespace and the interop one. */
    public static synchronized CIMServer createLocalServer(CIMNameSpace nameSpace) throws CIMException {
        if (server == null) {
            server = new CIMServer();
            server.nameSpaces.add(m_INTEROP_NAMESPACE);
        }
        if (!server.hasNameSpace(nameSpace.getNameSpace())) {
            server.nameSpaces.add(trim(nameSpace.getNameSpace()));
        }
        return server;
    }

    /** The object manager started in this process, or null. */
    public static synchronized CIMServer getLocalServer() {
        return server;
    }

    public void createNameSpace(String nameSpace) throws CIMException {
        if (hasNameSpace(nameSpace)) {
            throw new CIMException(CIMException.CIM_ERR_ALREADY_EXISTS, nameSpace);
        }
        nameSpaces.add(trim(nameSpace));
    }

    /** The names of the namespaces under that one (deep: at any depth, else its children only). */
    public Vector enumNameSpace(String parent, boolean deep) throws CIMException {
        checkNameSpace(parent);
        String prefix = trim(parent).toLowerCase() + "/";
        Vector v = new Vector();
        for (String ns : new ArrayList<String>(nameSpaces)) {
            String rest = ns.toLowerCase().startsWith(prefix) ? ns.substring(prefix.length()) : null;
            if (rest != null && (deep || rest.indexOf('/') < 0)) {
                v.addElement(ns);
            }
        }
        return v;
    }

    /** The class that the path names, in the path's namespace (any, where the path has none). */
    public CIMClass getClass(CIMObjectPath path) throws CIMException {
        checkNameSpace(path.getNameSpace());
        CIMClass cc = path.getObjectName() == null ? null : classes.get(path.getObjectName().toLowerCase());
        if (cc == null) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_CLASS, path.getObjectName());
        }
        return cc;
    }

    /** Adds the class, or replaces the one of that name; its own key properties are named in keyNames. */
    public synchronized void setClass(CIMObjectPath path, CIMClass cimClass, Vector keyNames) throws CIMException {
        checkNameSpace(path.getNameSpace());
        Vector all = new Vector();
        if (cimClass.getSuperClass() != null) {
            all.addAll(keys.get(getClass(new CIMObjectPath(cimClass.getSuperClass())).getName().toLowerCase()));
        }
        for (int i = 0; i < keyNames.size(); i++) {
            String k = (String) keyNames.elementAt(i);
            if (!all.stream().anyMatch(o -> k.equalsIgnoreCase((String) o))) {
                all.addElement(k);
            }
        }
        classes.put(cimClass.getName().toLowerCase(), cimClass);
        keys.put(cimClass.getName().toLowerCase(), all);
    }

    /** Whether the class is that one or one of its subclasses (a class unknown here is only itself). */
    public boolean isA(String className, String ancestor) {
        for (String c = className; c != null; ) {
            if (c.equalsIgnoreCase(ancestor)) {
                return true;
            }
            CIMClass cc = classes.get(c.toLowerCase());
            c = cc == null ? null : cc.getSuperClass();
        }
        return false;
    }

    /** The path of an instance: its class and the values of the class's key properties. */
    public CIMObjectPath getObjectPath(CIMInstance instance) {
        CIMObjectPath path = new CIMObjectPath(instance.getClassName(), instance.getNameSpace());
        Vector names = keys.get(instance.getClassName().toLowerCase());
        for (int i = 0; names != null && i < names.size(); i++) {
            CIMProperty p = instance.getProperty((String) names.elementAt(i));
            if (p != null) {
                path.addKey(p.getName(), p.getValue());
            }
        }
        return path;
    }

    public InstanceProvider getInternalProvider() {
        return internalProvider;
    }

    /** The paths of the instances of the path's class and of its subclasses. */
    public Vector enumerateInstanceNames(CIMObjectPath path, final boolean deep) throws CIMException {
        return distinct(eachProvider(path, InstanceProvider.class,
            (p, classPath, cc) -> ((InstanceProvider) p).enumInstances(classPath, deep, cc)));
    }

    /** The instances of the path's class and of its subclasses. */
    public Vector enumerateInstances(CIMObjectPath path, final boolean deep, final boolean localOnly)
        throws CIMException {
        return eachProvider(path, InstanceProvider.class,
            (p, classPath, cc) -> ((InstanceProvider) p).enumInstances(classPath, deep, cc, localOnly));
    }

    public CIMInstance getInstance(CIMObjectPath path, boolean localOnly) throws CIMException {
        CIMClass cc = getClass(path);
        return ((InstanceProvider) provider(cc, InstanceProvider.class)).getInstance(path, cc, localOnly);
    }

    public void setInstance(CIMObjectPath path, CIMInstance instance) throws CIMException {
        ((InstanceProvider) provider(getClass(path), InstanceProvider.class)).setInstance(path, instance);
    }

    public void setProperty(CIMObjectPath path, String propertyName, CIMValue value) throws CIMException {
        CIMClass cc = getClass(path);
        ((PropertyProvider) provider(cc, PropertyProvider.class)).setPropertyValue(path, cc.getName(), propertyName,
                                                                                  value);
    }

    /** The value of the instance's property of that name. */
    public CIMValue getProperty(CIMObjectPath path, String propertyName) throws CIMException {
        CIMProperty p = getInstance(path, false).getProperty(propertyName);
        if (p == null) {
            throw new CIMException("CIM_ERR_NO_SUCH_PROPERTY", propertyName);
        }
        return p.getValue();
    }

    /** Calls the method on the provider of the path's class; in and out arguments are Vectors of CIMProperty. */
    public CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs)
        throws CIMException {
        return ((MethodProvider) provider(getClass(path), MethodProvider.class))
            .invokeMethod(path, methodName, inArgs, outArgs);
    }

    /** The instances that the WQL query selects, from the providers of its FROM class and of its subclasses. */
    public Vector execQuery(CIMObjectPath path, final String query) throws CIMException {
        WQLParser parser = WQLParser.make(query);
        CIMObjectPath from = new CIMObjectPath(parser.getClassName(), path.getNameSpace());
        parser.dispose();
        // 0: WQL, the one query language here
        return eachProvider(from, InstanceProvider.class,
            (p, classPath, cc) -> ((InstanceProvider) p).execQuery(classPath, query, 0, cc));
    }

    public Vector associatorNames(CIMObjectPath path, String assocClass, final String resultClass,
                                  final String role, final String resultRole) throws CIMException {
        return distinct(eachAssociation(path, assocClass,
            (p, assocPath, cc) -> ((AssociatorProvider) p).associatorNames(assocPath, path, resultClass, role,
                                                                           resultRole)));
    }

    public Vector associators(CIMObjectPath path, String assocClass, final String resultClass, final String role,
                              final String resultRole, final String[] propertyList) throws CIMException {
        return eachAssociation(path, assocClass,
            (p, assocPath, cc) -> ((AssociatorProvider) p).associators(assocPath, path, resultClass, role,
                                                                        resultRole, false, false, propertyList));
    }

    public Vector referenceNames(CIMObjectPath path, String assocClass, final String role) throws CIMException {
        return distinct(eachAssociation(path, assocClass,
            (p, assocPath, cc) -> ((AssociatorProvider) p).referenceNames(assocPath, path, role)));
    }

    public Vector references(CIMObjectPath path, String assocClass, final String role, final String[] propertyList)
        throws CIMException {
        return eachAssociation(path, assocClass,
            (p, assocPath, cc) -> ((AssociatorProvider) p).references(assocPath, path, role, false, false,
                                                                       propertyList));
    }

    /**
     * Subscribes the listener to the indications that the filter (WQL) selects: the event providers at or under
     * its FROM class authorize and activate it. Returns the subscription's number.
     */
    public int subscribe(String nameSpace, String filter, String owner, IndicationListener listener)
        throws CIMException {
        SelectExp exp = new SelectExp(filter);
        String from = new IndicationFilterParser(exp).getIndicationCIMClass();
        Subscription s = new Subscription(nameSpace, exp, getClass(new CIMObjectPath(from, nameSpace)).getName(),
                                          listener);
        Vector eventProviders = eachProvider(new CIMObjectPath(s.eventType, nameSpace), EventProvider.class,
                                             (p, classPath, cc) -> new Vector(Arrays.asList(p)));
        if (eventProviders.isEmpty()) {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, "no provider serves " + from);
        }
        for (int i = 0; i < eventProviders.size(); i++) {
            EventProvider p = (EventProvider) eventProviders.elementAt(i);
            p.authorizeFilter(exp, s.eventType, s.classPath, owner);
            // this object manager never polls: the providers deliver their indications
            p.mustPoll(exp, s.eventType, s.classPath);
        }
        synchronized (subscriptions) {
            for (int i = 0; i < eventProviders.size(); i++) {
                EventProvider p = (EventProvider) eventProviders.elementAt(i);
                p.activateFilter(exp, s.eventType, s.classPath, activeFor(p, s.eventType) == 0);
                s.providers.addElement(p);
            }
            s.number = ++lastSubscription;
            subscriptions.add(s);
        }
        return s.number;
    }

    public void unsubscribe(int number) throws CIMException {
        synchronized (subscriptions) {
            for (Subscription s : subscriptions) {
                if (s.number == number) {
                    subscriptions.remove(s);
                    for (int i = 0; i < s.providers.size(); i++) {
                        EventProvider p = (EventProvider) s.providers.elementAt(i);
                        p.deActivateFilter(s.filter, s.eventType, s.classPath, activeFor(p, s.eventType) == 0);
                    }
                    return;
                }
            }
        }
        throw new CIMException(CIMException.CIM_ERR_NOT_FOUND, "no subscription " + number);
    }

    /** Hands the indication to each subscription in that namespace whose FROM class and where clause it fits. */
    public void deliverEvent(String nameSpace, CIMInstance indication) {
        Subscription[] all;
        synchronized (subscriptions) {
            all = subscriptions.toArray(new Subscription[0]);
        }
        for (Subscription s : all) {
            try {
                if (trim(s.nameSpace).equalsIgnoreCase(trim(nameSpace)) && isA(indication.getClassName(), s.eventType)
                    && s.filter.getWhereClause().apply(indication)) {
                    s.listener.indicationOccurred(indication);
                }
            } catch (CIMException e) {
                // an indication the where clause can't be applied to does not fit it
            }
        }
    }

    /** The handle handed to each provider. */
    LocalCIMOMHandle getHandle() {
        return handle;
    }

    private int activeFor(EventProvider p, String eventType) {
        int n = 0;
        for (Subscription s : subscriptions) {
            n += s.providers.contains(p) && s.eventType.equalsIgnoreCase(eventType) ? 1 : 0;
        }
        return n;
    }

    /**
     * Asks each distinct provider (of the given kind) at or under the path's class, with a path naming the class it
     * serves (the one carrying its Provider qualifier, or the path's own class where that one inherits it), and
     * merges the answers. Classes that no provider serves are read from the in-memory store.
     */
    private Vector eachProvider(CIMObjectPath path, Class kind, ProviderCall call) throws CIMException {
        CIMClass top = getClass(path);
        Map<String, CIMClass> served = new LinkedHashMap<String, CIMClass>();
        for (CIMClass cc : new ArrayList<CIMClass>(classes.values())) {
            if (isA(cc.getName(), top.getName())) {
                CIMClass owner = providerClass(cc);
                String name = owner == null ? "class " + cc.getName() : (String) owner.getQualifierValue("Provider");
                if (!served.containsKey(name)) {
                    served.put(name, owner == null ? cc : isA(owner.getName(), top.getName()) ? owner : top);
                }
            }
        }
        Vector v = new Vector();
        for (CIMClass cc : served.values()) {
            CIMProvider p = provider(cc, null);
            if (kind.isInstance(p)) {
                CIMObjectPath classPath = new CIMObjectPath(cc.getName(), path.getNameSpace());
                classPath.setHost(path.getHost());
                Vector answer = call.call(p, classPath, cc);
                if (answer != null) {
                    v.addAll(answer);
                }
            }
        }
        return v;
    }

    /** Asks the associator providers of every association class at or under assocClass (null: all of them). */
    private Vector eachAssociation(CIMObjectPath path, String assocClass, ProviderCall call) throws CIMException {
        getClass(path);
        if (assocClass != null) {
            return eachProvider(new CIMObjectPath(assocClass, path.getNameSpace()), AssociatorProvider.class, call);
        }
        Vector v = new Vector();
        for (CIMClass cc : new ArrayList<CIMClass>(classes.values())) {
            boolean top = isAssociation(cc) && (cc.getSuperClass() == null || !isAssociation(getClass(
                new CIMObjectPath(cc.getSuperClass()))));
            if (top) {
                v.addAll(eachProvider(new CIMObjectPath(cc.getName(), path.getNameSpace()), AssociatorProvider.class,
                                      call));
            }
        }
        return v;
    }

    /** Whether the class, or an ancestor, carries the Association qualifier. */
    private boolean isAssociation(CIMClass cc) throws CIMException {
        for (CIMClass c = cc; c != null; c = c.getSuperClass() == null ? null
                 : getClass(new CIMObjectPath(c.getSuperClass()))) {
            Object a = c.getQualifierValue("Association");
            if (a != null && !Boolean.FALSE.equals(a)) {
                return true;
            }
        }
        return false;
    }

    /** The class, or nearest ancestor, that carries a Provider qualifier; null where none does. */
    private CIMClass providerClass(CIMClass cc) throws CIMException {
        for (CIMClass c = cc; c != null; c = c.getSuperClass() == null ? null
                 : getClass(new CIMObjectPath(c.getSuperClass()))) {
            if (c.getQualifierValue("Provider") != null) {
                return c;
            }
        }
        return null;
    }

    /**
     * The provider of the class (the in-memory store where no Provider qualifier names one), created and
     * initialized on first use; where kind is given, it must be of that kind.
     */
    private synchronized CIMProvider provider(CIMClass cc, Class kind) throws CIMException {
        CIMClass owner = providerClass(cc);
        CIMProvider p = internalProvider;
        if (owner != null) {
            String name = (String) owner.getQualifierValue("Provider");
            p = providers.get(name);
            if (p == null) {
                try {
                    p = (CIMProvider) Class.forName(name.substring(name.indexOf(':') + 1)).newInstance();
                } catch (ReflectiveOperationException | ClassCastException e) {
                    throw new CIMException(CIMException.CIM_ERR_FAILED, "cannot load provider " + name + ": " + e);
                }
                p.initialize(handle);
                providers.put(name, p);
            }
        }
        if (kind != null && !kind.isInstance(p)) {
            throw new CIMException(CIMException.CIM_ERR_NOT_SUPPORTED, cc.getName() + " has no "
                                   + kind.getSimpleName());
        }
        return p;
    }

    /** The elements, each once (paths compare by class and keys). */
    private static Vector distinct(Vector v) {
        Vector d = new Vector();
        for (int i = 0; i < v.size(); i++) {
            if (!d.contains(v.elementAt(i))) {
                d.addElement(v.elementAt(i));
            }
        }
        return d;
    }

    private boolean hasNameSpace(String nameSpace) {
        for (String ns : nameSpaces) {
            if (ns.equalsIgnoreCase(trim(nameSpace))) {
                return true;
            }
        }
        return false;
    }

    private void checkNameSpace(String nameSpace) throws CIMException {
        if (nameSpace != null && !hasNameSpace(nameSpace)) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_NAMESPACE, nameSpace);
        }
    }

    private static String trim(String nameSpace) {
        return nameSpace.replaceAll("^/+|/+$", "");
    }

    /** A filter subscribed by a client, and the event providers that activated it. */
    private static final class Subscription {
        final String nameSpace;
        final SelectExp filter;
        final String eventType;
        final CIMObjectPath classPath;
        final IndicationListener listener;
        final Vector providers = new Vector();
        int number;

        Subscription(String nameSpace, SelectExp filter, String eventType, IndicationListener listener) {
            this.nameSpace = nameSpace;
            this.filter = filter;
            this.eventType = eventType;
            this.classPath = new CIMObjectPath(eventType, nameSpace);
            this.listener = listener;
        }
    }
}
