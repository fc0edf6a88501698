/*
 * Serves the HPMSA_ArraySystemRegisteredProfile association, which links the registered profile
 * whose InstanceID is HPMSA:Array, read from the interop namespace, to every HPMSA_ArraySystem
 * instance in the provider namespace. The association class is fetched once in initialize and
 * every instance is built from that cached class, so initialize must run before any other call.
 * The four association queries share serviceRequest, which picks a direction from the source
 * path's class, applies the resultClass and role filters, and walks the instances of the opposite
 * class. Enumeration builds the same pairs as a cross product of both classes, while create,
 * modify and delete are refused.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.PropertyProvider;
import org.snia.wbem.provider20.AssociatorProvider;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Each association instance is identified only by its two keys, ConformantStandard holding a
 * profile path and ManagedElement holding an array system path; no other property values are kept.
 */
public class HPMSA_ArraySystemRegisteredProfileProvider extends
        HPInstanceProvider implements AssociatorProvider, PropertyProvider {
    private final static String ASSOCIATOR_CLASS = new String(
            "HPMSA_ArraySystemRegisteredProfile");

    private final static String PRIMARY_CLASS = new String("HPMSA_RegisteredProfile");

    private final static String SECONDARY_CLASS = new String("HPMSA_ArraySystem");

    /**
     * Key and role name for the profile end of the association.
     */
    private final static String PRIMARY = new String("ConformantStandard");

    /**
     * Key and role name for the array system end of the association.
     */
    private final static String SECONDARY = new String("ManagedElement");

    /**
     * Read from each profile to decide whether it takes part; only the value HPMSA:Array, compared
     * ignoring case, does.
     */
    private final static String PRIMARY_PROPNAME = new String("InstanceID");

    private final static String SECONDARY_PROPNAME = new String("Null");

    private CIMOMHandle cimomHandle;

    private CIMClass cimClass;

    public void initialize(CIMOMHandle cimom) throws CIMException {
        // The cast means a handle that is not a ProviderCIMOMHandle fails here with a
        // ClassCastException.
        cimomHandle = (ProviderCIMOMHandle) cimom;

        CIMObjectPath findClass = new CIMObjectPath(ASSOCIATOR_CLASS,
                CIMServer.m_INTEROP_NAMESPACE);
        // Cached association class; createNewInstance always instantiates from it, never from the
        // class a caller passes in.
        cimClass = cimomHandle.getClass(findClass, false);
    }

    public void cleanup() throws CIMException {
        return;
    }

    /**
     * Mode selectors that tell serviceRequest whether to return paths or instances, of either the
     * far end or the association itself.
     */
    private static int PROVIDE_ASSOCIATORS = 1;

    private static int PROVIDE_ASSOCIATOR_NAMES = 2;

    private static int PROVIDE_REFERENCES = 3;

    private static int PROVIDE_REFERENCE_NAMES = 4;

    /**
     * Shared body of the four association calls: the source class picks the direction, then each
     * instance of the other class that pairs with the array profile is added in the form the mode
     * asks for. Returns null when a filter rejects the request or the source class is not one of
     * the two ends.
     */
    private Vector serviceRequest(CIMObjectPath assocName,
            String resultClass, CIMObjectPath pathName, String role,
            String resultRole, int mode) throws CIMException {

        Vector assoc = new Vector();
        String classOfSource = pathName.getObjectName();
        pathName.setHost(pathName.getHost());

        // Source is a profile, so the far end is the array system class in the provider namespace.
        if (classOfSource.equalsIgnoreCase(PRIMARY_CLASS)) {
            CIMInstance iPrimary;
            CIMInstance iSecondary;
            CIMObjectPath path = null;
            String primaryProp;
            String destClass = SECONDARY_CLASS;

            // A resultClass that is not an ancestor of the array system class cannot match
            // anything, so the request is dropped.
            if ((resultClass != null)
                    && !(HPMSA_Common.isAncestorClass(resultClass, destClass,
                            cimomHandle, HPMSA_Common.NAMESPACE))) {
                return null;
            }

            // With a profile as source, role must name the profile end and resultRole the system
            // end when either is given; the && pairs bind before the ||.
            if ((((role != null) && !role.equalsIgnoreCase(PRIMARY) || (resultRole != null)
                    && !resultRole.equalsIgnoreCase(SECONDARY)))) {
                // these two property values determine whether to continue
                // or not with this particular association (or return null).
                return null;
            }

            CIMObjectPath classOne = new CIMObjectPath(destClass,
                    HPMSA_Common.NAMESPACE);
            Enumeration e1 = cimomHandle.enumInstances(classOne, true);

            // Get the source object.
            iPrimary = cimomHandle.getInstance(pathName, false);
            primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue()
                    .toString();
            while (e1.hasMoreElements()) {
                path = (CIMObjectPath) e1.nextElement();
                iSecondary = cimomHandle.getInstance(path, false);

                // The test depends only on the source profile: for InstanceID "hpmsa:array" every
                // array system is returned, while any other profile gives an empty vector rather
                // than null.
                if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
                    if (mode == PROVIDE_ASSOCIATOR_NAMES) {
                        assoc.addElement(path);
                    } else if (mode == PROVIDE_ASSOCIATORS) {
                        assoc.addElement(cimomHandle.getInstance(path, false));
                    } else if ((mode == PROVIDE_REFERENCES)
                            || (mode == PROVIDE_REFERENCE_NAMES)) {

                        // Reference path lives in the source's namespace and host, keyed by both
                        // ends.
                        CIMObjectPath cop = new CIMObjectPath(
                                ASSOCIATOR_CLASS, pathName.getNameSpace());
                        cop.setHost(pathName.getHost());

                        // Add primary and secondary classes as keys in the COP.
                        cop.addKey(PRIMARY, new CIMValue(pathName));
                        cop.addKey(SECONDARY, new CIMValue(path));

                        if (mode == PROVIDE_REFERENCE_NAMES) {
                            assoc.addElement(cop);
                        } else {
                            // createNewInstance rewrites the namespaces and hosts of both key
                            // paths.
                            assoc.addElement(createNewInstance(cop, cimClass));
                        }
                    }
                }
            }

            // Return filtered Vector
            return assoc;

        }else if (classOfSource
            .equalsIgnoreCase(SECONDARY_CLASS)){

                CIMInstance iPrimary;
                CIMInstance iSecondary;
                CIMObjectPath path = null;
                String primaryProp;

                // Set the destination class name.
                String destClass = PRIMARY_CLASS;

                // Source is an array system, so the far end is the profile class, checked in the
                // interop namespace.
                if ((resultClass != null)
                        && !(HPMSA_Common.isAncestorClass(resultClass, destClass,
                                cimomHandle, CIMServer.m_INTEROP_NAMESPACE))) {
                    return null;
                }

                // Roles are the reverse of the profile branch: role must name the system end and
                // resultRole the profile end.
                if ((((role != null) && !role.equalsIgnoreCase(SECONDARY) || (resultRole != null)
                        && !resultRole.equalsIgnoreCase(PRIMARY)))) {
                    // these two property values determine whether to continue
                    // or not with this particular association (or return null).
                    return null;
                }

                CIMObjectPath classOne = new CIMObjectPath(destClass,
                        CIMServer.m_INTEROP_NAMESPACE);
                Enumeration e1 = cimomHandle.enumInstances(classOne, true);

                // Get the source object.
                iSecondary = cimomHandle.getInstance(pathName, false);

                while (e1.hasMoreElements()) {
                    // Fetch each registered profile from the interop
                    // namespace to read its identifier property.
                    path = (CIMObjectPath) e1.nextElement();
                    iPrimary = cimomHandle.getInstance(path, false);
                    primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME)
                            .getValue().toString();

                    // Only the array profile is associated.
                    if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
                        if (mode == PROVIDE_ASSOCIATOR_NAMES) {
                            // Add to vector.
                            assoc.addElement(path);

                        } else if (mode == PROVIDE_ASSOCIATORS) {
                            assoc.addElement(cimomHandle.getInstance(path,
                                    false));

                        } else if ((mode == PROVIDE_REFERENCES)
                                || (mode == PROVIDE_REFERENCE_NAMES)) {

                            // Create an objectpath from the association
                            // classname and the source's namespace.
                            CIMObjectPath cop = new CIMObjectPath(
                                    ASSOCIATOR_CLASS, pathName.getNameSpace());
                            cop.setHost(pathName.getHost());

                            // Add primary and secondary classes as keys in the
                            // COP.
                            cop.addKey(PRIMARY, new CIMValue(path));
                            cop.addKey(SECONDARY, new CIMValue(pathName));

                            if (mode == PROVIDE_REFERENCE_NAMES) {
                                assoc.addElement(cop);
                            } else {
                                assoc.addElement(createNewInstance(cop,
                                        cimClass));
                            }
                        }
                    }

                }

                // Return filtered Vector
                return assoc;



            }else{
                // Any other source class yields null, not an empty vector.
                return null;
            }
    }

    public synchronized Vector associatorNames(CIMObjectPath assocName,
            CIMObjectPath objectName, String resultClass, String role,
            String resultRole) throws CIMException {
        // resultClass and both roles are forwarded, so all filters in serviceRequest apply.
        return serviceRequest(assocName, resultClass, objectName, role,
                resultRole, PROVIDE_ASSOCIATOR_NAMES);
    }

    public synchronized Vector associators(CIMObjectPath assocName,
            CIMObjectPath objectName, String resultClass, String role,
            String resultRole, boolean includeQualifiers,
            boolean includeClassOrigin, String propertyList[])
            throws CIMException {

        // The qualifier, class-origin and property-list arguments are not passed on, so far-end
        // instances come back as fetched.
        return serviceRequest(assocName, resultClass, objectName, role,
                resultRole, PROVIDE_ASSOCIATORS);
    }

    public synchronized Vector referenceNames(CIMObjectPath assocName,
            CIMObjectPath objectName, String role) throws CIMException {
        // No resultClass or resultRole exist for reference calls, so only role can filter the
        // result.
        return serviceRequest(assocName, null, objectName, role, null,
                PROVIDE_REFERENCE_NAMES);
    }

    public synchronized Vector references(CIMObjectPath assocName,
            CIMObjectPath objectName, String role, boolean includeQualifiers,
            boolean includeClassOrigin, String propertyList[])
            throws CIMException {

        // As with associators, the qualifier and property-list arguments are not applied.
        return serviceRequest(assocName, null, objectName, role, null,
                PROVIDE_REFERENCES);
    }

    public synchronized CIMObjectPath createInstance(CIMObjectPath op,
            CIMInstance ci) throws CIMException {
        // Instances follow from the existing profiles and systems, so they cannot be created
        // directly.
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

    public synchronized void deleteInstance(CIMObjectPath op)
            throws CIMException {
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

    // 1.x enumInstances
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
            throws CIMException {

        // Despite the name this returns object paths, not instances; the overload below turns them
        // into instances.
        PrintMessage.printMessage(ASSOCIATOR_CLASS
                + ": We have now entered enumInstance.");
        // Get our object paths
        Vector v = new Vector(5, 5);
        // deep is not forwarded, so it has no effect on the result.
        CIMObjectPath retArr[] = enumerateInstanceNames(op, cc);

        for (int i = 0; i < retArr.length; i++) {
            if (retArr[i] != null) {
                v.add(retArr[i]);
            }
        }

        // Return our Vector of object paths
        return v;
    }

    // 2.x enumInstances
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
            boolean localOnly) throws CIMException {
        // Each path from the 1.x overload is expanded into an instance, trimmed to local elements
        // when localOnly is set.
        Vector copArr = enumInstances(op, deep, cc);

        Vector v = new Vector(5, 5);
        for (int i = 0; i < copArr.size(); i++) {
            CIMInstance ci = createNewInstance((CIMObjectPath) copArr
                    .elementAt(i), cc);
            if (localOnly) {
                ci = ci.localElements();
            }

            // Add our instances to our array
            v.add(ci);
        }

        return v;
    }

    /**
     * Builds the association paths as a cross product: every profile is paired with every array
     * system, and a pair is kept only when the profile is the array profile. For example three
     * profiles, one of them HPMSA:Array, and two systems give two paths.
     */
    public synchronized CIMObjectPath[] enumerateInstanceNames(
            CIMObjectPath op, CIMClass cc) throws CIMException {

        CIMObjectPath primarycop;
        CIMObjectPath secondarycop;
        CIMInstance iPrimary;
        CIMInstance iSecondary;

        // Enumerate existing primary classes
        Enumeration ePrimary = cimomHandle.enumInstances(new CIMObjectPath(
                PRIMARY_CLASS, CIMServer.m_INTEROP_NAMESPACE), true);
        Vector vPrimary = new Vector();
        while (ePrimary.hasMoreElements()) {
            vPrimary.add(ePrimary.nextElement());
        }

        // Enumerate existing secondary classes
        Enumeration eSecondary = cimomHandle.enumInstances(new CIMObjectPath(
                SECONDARY_CLASS, HPMSA_Common.NAMESPACE), true);
        Vector vSecondary = new Vector();
        while (eSecondary.hasMoreElements()) {
            vSecondary.add(eSecondary.nextElement());
        }

        String primaryProp = " ";
        String secondaryProp = " ";

        // Establish the "grand array"
        Vector vcop = new Vector();
        int index = 0;

        // Pair the array profile with every secondary instance
        for (int i = 0; i < vPrimary.size(); i++) {
            PrintMessage.printMessage("Enter ePrimary");
            primarycop = (CIMObjectPath) vPrimary.elementAt(i);
            // The caller's host is set before fetching so the lookup targets the same host as the
            // request.
            primarycop.setHost(op.getHost());

            iPrimary = cimomHandle.getInstance(primarycop, false);
            primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue()
                    .toString();
            for (int j = 0; j < vSecondary.size(); j++) {
                PrintMessage.printMessage("Enter eSecondary");
                secondarycop = (CIMObjectPath) vSecondary.elementAt(j);
                secondarycop.setHost(op.getHost());

                iSecondary = cimomHandle.getInstance(secondarycop, false);
                PrintMessage.printMessage("primaryProp = " + primaryProp);
                PrintMessage.printMessage("secondaryProp = " + secondaryProp);
                // Only the profile side decides the match; the system instance fetched above is
                // not inspected.
                if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
                    PrintMessage.printMessage("Enter match");

                    CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),
                            op.getNameSpace());
                    // The association path and both key paths are moved to HPMSA_Common.HOST,
                    // replacing the caller's host set earlier.
                    cop.setHost(HPMSA_Common.HOST);

                    primarycop.setHost(HPMSA_Common.HOST);
                    secondarycop.setHost(HPMSA_Common.HOST);

                    // Set the keys
                    cop.addKey(PRIMARY, new CIMValue(primarycop));
                    cop.addKey(SECONDARY, new CIMValue(secondarycop));

                    // Set the COP within the Array
                    vcop.add(cop);

                }
            }
        }

        // Empty when no profile carries HPMSA:Array or no array system exists.
        return (CIMObjectPath[]) vcop.toArray(new CIMObjectPath[vcop.size()]);
    }

    public synchronized CIMInstance[] enumerateInstances(CIMObjectPath op,
            boolean localOnly, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList, CIMClass cc)
            throws CIMException {
        // Get instance names
        CIMObjectPath copArr[] = enumerateInstanceNames(op, cc);

        // Set of CIMInstances in return array
        CIMInstance retArr[] = new CIMInstance[copArr.length];

        for (int i = 0; i < copArr.length; i++) {
            // Same construction as getInstance, so key namespaces and hosts are normalised for
            // each result.
            CIMInstance ci = createNewInstance(copArr[i], cc);
            if (localOnly) {
                ci = ci.localElements();
            }

            // Property filtering is applied per instance after the localOnly trim.
            retArr[i] = ci.filterProperties(propertyList, includeQualifiers,
                    includeClassOrigin);
        }

        return retArr;
    }

    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
            boolean localOnly) throws CIMException {
        // Verify that the requested instance contains the correct
        // number of properties. Each Association class always contains
        // two properties: source and target.
        if ((op == null) || (op.getKeys() == null)
                || (op.getKeys().size() < 2)) {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }

        CIMInstance ci = createNewInstance(op, cc);
        if (localOnly) {
            ci = ci.localElements();
        }
        return ci;
    }

    public synchronized void setInstance(CIMObjectPath op, CIMInstance ci,
            boolean includeQualifiers, String[] propertyList)
            throws CIMException {
        throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

    private CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
            throws CIMException {
        CIMProperty cp = null;
        CIMObjectPath primaryKey = null;
        CIMObjectPath secondaryKey = null;
        // Built from the cached association class, so the cc argument does not shape the instance.
        CIMInstance ci = cimClass.newInstance();
        // Retrieve the primary and secondary keys.
        Iterator iter = op.getKeys().iterator();
        while (iter.hasNext()) {
            try {
                cp = (CIMProperty) iter.next();
                String propName = cp.getName();
                if (propName.equalsIgnoreCase(PRIMARY)) {
                    primaryKey = (CIMObjectPath) cp.getValue().getValue();
                    // The namespace is fixed by the key's role, whatever namespace the incoming
                    // path carried: profiles in interop, systems in the provider namespace.
                    primaryKey.setNameSpace(CIMServer.m_INTEROP_NAMESPACE);
                    primaryKey.setHost(HPMSA_Common.HOST);
                } else if (propName.equalsIgnoreCase(SECONDARY)) {
                    secondaryKey = (CIMObjectPath) cp.getValue().getValue();
                    secondaryKey.setNameSpace(HPMSA_Common.NAMESPACE);
                    secondaryKey.setHost(HPMSA_Common.HOST);
                }
            }catch(NullPointerException npe){
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }catch(ClassCastException cce) {
            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }
        }
        // A key absent from the path leaves its local null, and that null is what gets set on the
        // instance.
        ci.setProperty(PRIMARY, new CIMValue(primaryKey));
        ci.setProperty(SECONDARY, new CIMValue(secondaryKey));
        return ci;
    }

    public CIMValue getPropertyValue(CIMObjectPath cop, String className,
            String propertyName) {
        // Returns null for every property.
        return null;
    }

    /**
     * Ignores every argument, so property writes have no effect.
     */
    public void setPropertyValue(CIMObjectPath cop, String className,
            String propertyName, CIMValue propertyValue) {

    }

}
