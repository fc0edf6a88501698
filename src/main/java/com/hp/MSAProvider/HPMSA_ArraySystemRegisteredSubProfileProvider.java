/*
 * Serves the association between registered sub-profiles, kept in the interop namespace, and array
 * systems, kept in HPMSA_Common.NAMESPACE, to the CIM object manager. A sub-profile is paired with
 * every array system when its RequiredProfile value equals HPMSA:Array, ignoring case.
 * serviceRequest applies that rule when a query starts from one end, and enumerateInstanceNames
 * applies it to the full cross product of both classes. Both build association paths keyed
 * ConformantStandard (sub-profile) and ManagedElement (array system), and createNewInstance turns
 * such a path into an instance. initialize must run first, since it stores the handle and the
 * association class that the other methods use.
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

public class HPMSA_ArraySystemRegisteredSubProfileProvider extends HPInstanceProvider implements AssociatorProvider, PropertyProvider {
	
	/**
	 * Association class served here; initialize loads its definition from the interop namespace,
	 * and every reference path built below carries this class name.
	 */
	private static final String ASSOCIATOR_CLASS = new String("HPMSA_ArraySystemRegisteredSubProfile");
	private static final String PRIMARY_CLASS   = new String("HPMSA_RegisteredSubProfile");
	private static final String SECONDARY_CLASS = new String("HPMSA_ArraySystem");
	/**
	 * Key property names of the association: ConformantStandard always holds the sub-profile path,
	 * and ManagedElement the array system path.
	 */
	private static final String PRIMARY   = new String("ConformantStandard");
	private static final String SECONDARY = new String("ManagedElement");
	/**
	 * Sub-profile property that decides pairing; its string form must read HPMSA:Array, ignoring
	 * case, for any pair to be produced.
	 */
	private static final String PRIMARY_PROPNAME     = new String("RequiredProfile");
	private static final String SECONDARY_PROPNAME = new String("Null");
	
	/**
	 * Set only by initialize; every query method reads through this handle.
	 */
	private CIMOMHandle cimomHandle;
	/**
	 * Association class fetched by initialize without qualifiers; createNewInstance builds each
	 * instance from it.
	 */
	private CIMClass cimClass;
	
	public HPMSA_ArraySystemRegisteredSubProfileProvider() {
		
	}
	
	public void initialize(CIMOMHandle cimom) throws CIMException {
		// The cast throws ClassCastException unless the object manager passes a
		// ProviderCIMOMHandle.
		this.cimomHandle = (ProviderCIMOMHandle)cimom;
		CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, CIMServer.m_INTEROP_NAMESPACE);
		this.cimClass = cimomHandle.getClass(cop, false);
	}
	
	public void cleanup() throws CIMException {
		
	}
	
	/**
	 * Mode values tell serviceRequest what to return: far-end paths, full far-end instances,
	 * association paths, or association instances.
	 */
	private static int PROVIDE_ASSOCIATORS          = 1;
	private static int PROVIDE_ASSOCIATOR_NAMES     = 2;
	private static int PROVIDE_REFERENCES           = 3;
	private static int PROVIDE_REFERENCE_NAMES      = 4;

	/**
	 * Branches on the source object's class name. It returns null when that class is neither end,
	 * or when resultClass, role or resultRole rule the query out. It returns an empty Vector when
	 * the query is valid but nothing pairs.
	 */
	private Vector serviceRequest(CIMObjectPath assocName, String resultClass, CIMObjectPath pathName, String role, String resultRole, int mode) throws CIMException {
		Vector assoc = new Vector();
    	String classOfSource = pathName.getObjectName();
	    pathName.setHost(pathName.getHost());
	    if (classOfSource.equalsIgnoreCase(PRIMARY_CLASS)==true) {   // We started at Class PRIMARY_CLASS and need to populate SECONDARY and PRIMARY agregates of SECONDARY_CLASS
	    	String destClass = SECONDARY_CLASS;
	    	// A resultClass that isAncestorClass rejects against the array system class ends the
	    	// query with null; a null resultClass skips this check.
	    	if (( resultClass != null ) &&  !HPMSA_Common.isAncestorClass(resultClass, destClass, cimomHandle, HPMSA_Common.NAMESPACE)) {
	    		return null;
	    	}
	    	// Starting from a sub-profile, the source must play ConformantStandard and the far end
	    	// ManagedElement; for example, role ManagedElement returns null, while null role and
	    	// resultRole pass.
	    	if ( ( role != null && (!role.equalsIgnoreCase(PRIMARY)) ) || ( resultRole != null && (!resultRole.equalsIgnoreCase(SECONDARY)) )) {
	    		return null;
	    	}
	    	CIMObjectPath cop1 = new CIMObjectPath(destClass, HPMSA_Common.NAMESPACE);
	    	Enumeration e1 = this.cimomHandle.enumInstances(cop1, true);
		    // The source sub-profile's RequiredProfile is read once; if it is not HPMSA:Array, no
		    // array system qualifies and the loop leaves the Vector empty.
		    CIMInstance iPrimary = this.cimomHandle.getInstance(pathName, false);
		    String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
		    while (e1.hasMoreElements()) {
				CIMObjectPath path = (CIMObjectPath)e1.nextElement();
				CIMInstance iSecondary = this.cimomHandle.getInstance(path, false);
				if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
            		if (mode == PROVIDE_ASSOCIATOR_NAMES) {
            			assoc.addElement(path);
    				} else if (mode == PROVIDE_ASSOCIATORS) {
    					// Associators mode fetches each array system instance again by its
    					// enumerated path.
    					CIMInstance ci = this.cimomHandle.getInstance(path, false);
    					assoc.addElement(ci);
    				} else if (mode == PROVIDE_REFERENCES || mode == PROVIDE_REFERENCE_NAMES) {
		    			CIMObjectPath cop;
		    			// The reference path is put on the source's namespace and host, with the
		    			// sub-profile under ConformantStandard and the array system under
		    			// ManagedElement.
		    			cop = new CIMObjectPath(ASSOCIATOR_CLASS,
		    					pathName.getNameSpace());
		    			cop.setHost(pathName.getHost());
		    			cop.addKey(PRIMARY, new CIMValue(pathName));
		    			cop.addKey(SECONDARY, new CIMValue(path));
		    			if (mode == PROVIDE_REFERENCE_NAMES) {
		    				assoc.addElement(cop);
		    			} else {
		    				// createNewInstance moves each key's path to its own namespace and the
		    				// path's host before setting the properties.
		    				CIMInstance ci = createNewInstance(cop, this.cimClass);
		    				assoc.addElement(ci);
		    			}
		    		}	        		
			    }
			}
	    } else if (classOfSource.equalsIgnoreCase(SECONDARY_CLASS)==true) {   // We started at SECONDARY_CLASS
	    	String destClass = PRIMARY_CLASS;
	    	// Here the far end is the sub-profile class, so resultClass is checked in the interop
	    	// namespace instead.
	    	if (( resultClass != null ) &&  !HPMSA_Common.isAncestorClass(resultClass, destClass, this.cimomHandle, CIMServer.m_INTEROP_NAMESPACE)) {
	    		return null;
	    	}
	    	// Mirror of the other branch: the source array system must play ManagedElement and the
	    	// far end ConformantStandard.
	    	if ( ( role != null && (!role.equalsIgnoreCase(SECONDARY)) ) || ( resultRole != null && (!resultRole.equalsIgnoreCase(PRIMARY)) )) {
	    		return null;
	    	}
	    	CIMObjectPath cop1 = new CIMObjectPath(destClass, CIMServer.m_INTEROP_NAMESPACE);
	    	Enumeration e1 = this.cimomHandle.enumInstances(cop1, true);
	    	CIMInstance iSecondary = this.cimomHandle.getInstance(pathName, false);
	    	while (e1.hasMoreElements()) {
				CIMObjectPath path = (CIMObjectPath)e1.nextElement();
				CIMInstance iPrimary = this.cimomHandle.getInstance(path, false);
				// The pairing property is read per sub-profile, so only matching ones return; for
				// example, two sub-profiles of which one reads HPMSA:Array yield one result.
				String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
			    if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
	            	if (mode == PROVIDE_ASSOCIATOR_NAMES) {
	            		assoc.addElement(path);
					} else if (mode == PROVIDE_ASSOCIATORS) {
						CIMInstance ci = this.cimomHandle.getInstance(path, false);
						assoc.addElement(ci);
					} else if (mode == PROVIDE_REFERENCES || mode == PROVIDE_REFERENCE_NAMES) {
			    		CIMObjectPath cop;
				    	cop = new CIMObjectPath(ASSOCIATOR_CLASS,
				    	pathName.getNameSpace());
				    	cop.setHost(pathName.getHost());
				    	// Key order is the same as in the other branch, so a given pair gets the
				    	// same reference path whichever end the query started from.
				    	cop.addKey(PRIMARY, new CIMValue(path));
				    	cop.addKey(SECONDARY, new CIMValue(pathName));
				    	if (mode == PROVIDE_REFERENCE_NAMES) {
			    			assoc.addElement(cop);
				    	} else {
				    		CIMInstance ci = createNewInstance(cop, this.cimClass);
				    		assoc.addElement(ci);
				    	}
				    }
				}
			}
	    } else {
	    	return null;
	    }
    	return assoc;
	}

  	/**
  	 * The four association entry points are synchronized, so calls on one provider run one at a
  	 * time, and each picks a mode for serviceRequest.
  	 */
  	public synchronized Vector associatorNames(CIMObjectPath assocName,
    		CIMObjectPath objectName, String resultClass, String role,
            String resultRole) throws CIMException {
    	return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATOR_NAMES);
    }

    public synchronized Vector associators(CIMObjectPath assocName,
    		CIMObjectPath objectName, String resultClass, String role,
            String resultRole, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
    	return serviceRequest(assocName, resultClass, objectName, role, resultRole, PROVIDE_ASSOCIATORS);
    }

    /**
     * Reference queries pass null for resultClass and resultRole, so only role can filter them.
     */
    public synchronized Vector referenceNames(CIMObjectPath assocName,
    		CIMObjectPath objectName, String role)
            throws CIMException {
    	return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCE_NAMES);
    }

    public synchronized Vector references(CIMObjectPath assocName,
    		CIMObjectPath objectName, String role, boolean includeQualifiers,
            boolean includeClassOrigin, String[] propertyList)
            throws CIMException {
    	return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCES);
    }

	public synchronized CIMObjectPath createInstance(
	            CIMObjectPath op, CIMInstance ci)
	            throws CIMException {
		// The association is read-only: create, delete and set all raise CIM_ERR_NOT_SUPPORTED.
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

    public synchronized void deleteInstance(CIMObjectPath op)
            throws CIMException {
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
    }

    /**
     * Despite its name, this returns the association object paths built by enumerateInstanceNames,
     * not instances.
     */
    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
    throws CIMException {

    	PrintMessage.printMessage(ASSOCIATOR_CLASS + ": We have now entered enumInstance.");
    	Vector v = new Vector(5, 5);

    	CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
    	for (int i = 0; i < retArr.length; i++) {
    		if (retArr[i] != null) {
    			v.add(retArr[i]);
    		}
    	}
    	return v;
    }

    public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc,
    		boolean localOnly)
    throws CIMException {
    	// Each path from the other overload is turned into an instance, reduced to local elements
    	// when localOnly is set.
    	Vector copArr = enumInstances(op, deep, cc);
    	Vector v = new Vector(5, 5);
    	for (int i = 0; i < copArr.size(); i++) {
    		CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc);
    		if (localOnly) {
    			ci = ci.localElements();
    		}
    		v.add(ci);
    	}
    	return v;
    }

    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
	throws CIMException {
		// Sub-profiles come from the interop namespace and array systems from
		// HPMSA_Common.NAMESPACE; both are collected into Vectors so the array list can be walked
		// again for each sub-profile.
		Enumeration ePrimary = cimomHandle.enumInstances(new CIMObjectPath(PRIMARY_CLASS, CIMServer.m_INTEROP_NAMESPACE), true);
		Vector vPrimary = new Vector();
		while (ePrimary.hasMoreElements()) {
			vPrimary.add(ePrimary.nextElement());
		}
		Enumeration eSecondary = cimomHandle.enumInstances(new CIMObjectPath(SECONDARY_CLASS, HPMSA_Common.NAMESPACE), true);
		Vector vSecondary = new Vector();
		while (eSecondary.hasMoreElements()) {
			vSecondary.add(eSecondary.nextElement());
		}
		String primaryProp = " ";
		String secondaryProp = " ";
		// every primary may pair with every secondary
		CIMObjectPath[] retArr = new CIMObjectPath[vPrimary.size() * vSecondary.size()];
		// Counts filled slots; for example, 2 sub-profiles and 3 array systems give 6 slots, and
		// if only one sub-profile reads HPMSA:Array, index ends at 3.
		int index = 0;
    	for (int i=0; i<vPrimary.size(); i++) {
    		PrintMessage.printMessage("Enter ePrimary");
    		CIMObjectPath primarycop = (CIMObjectPath)vPrimary.elementAt(i);
    		// The request's host is set on each enumerated path before it is fetched, and these
    		// same paths become the key values.
    		primarycop.setHost(op.getHost());
    		CIMInstance iPrimary = cimomHandle.getInstance(primarycop, false);
    		primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
    		for (int j=0; j<vSecondary.size(); j++) {
    			PrintMessage.printMessage("Enter eSecondary");
    			CIMObjectPath secondarycop = (CIMObjectPath)vSecondary.elementAt(j);
    			secondarycop.setHost(op.getHost());
    			CIMInstance iSecondary = cimomHandle.getInstance(secondarycop, false);
    			PrintMessage.printMessage("primaryProp = " + primaryProp);
    			PrintMessage.printMessage("secondaryProp = " + secondaryProp);
    			// The test depends only on the sub-profile, so a matching sub-profile pairs with
    			// every array system.
    			if (primaryProp.equalsIgnoreCase("HPMSA:Array")) {
    				PrintMessage.printMessage("Enter match");
        			// Association paths use the cached class name and the request's namespace and
        			// host.
        			CIMObjectPath cop = new CIMObjectPath(this.cimClass.getName(), op.getNameSpace());
    				cop.setHost(op.getHost());
    				cop.addKey(PRIMARY, new CIMValue(primarycop));
    				cop.addKey(SECONDARY, new CIMValue(secondarycop));
    				retArr[index++] = cop;
    			}
    		}
    	}
		// return only the filled entries
		CIMObjectPath[] result = new CIMObjectPath[index];
		System.arraycopy(retArr, 0, result, 0, index);
		return result;
    }

    public synchronized CIMInstance[] enumerateInstances(CIMObjectPath op, boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin, String[] propertyList, CIMClass cc) 
    throws CIMException {
    	CIMObjectPath[] copArr = enumerateInstanceNames(op, cc);
    	CIMInstance[] retArr = new CIMInstance[copArr.length];
    	for (int i = 0; i < copArr.length; i++) {
    		CIMInstance ci = createNewInstance(copArr[i], cc);
    		if (localOnly) {
    			ci = ci.localElements();
    		}
    		// After the optional localOnly reduction, filterProperties keeps only the requested
    		// properties and applies the qualifier and class-origin flags.
    		retArr[i] = ci.filterProperties(propertyList, includeQualifiers, includeClassOrigin);
    	}
    	return retArr;
    }

    public CIMInstance getInstance(CIMObjectPath op,
    		CIMClass cc, boolean localOnly)
        throws CIMException {
		// A path needs at least two keys; the instance is then built straight from those keys,
		// without fetching either referenced object.
		if (op == null || op.getKeys() == null || op.getKeys().size() < 2) {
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

    /**
     * Builds the instance from the class cached by initialize; the cc argument is not read. Keys
     * with other names are ignored, and a missing end leaves its reference null.
     */
    private CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) 
    throws CIMException
    {
		CIMProperty cp = null;
		CIMObjectPath cop1 = null;
		CIMObjectPath cop2 = null;
		CIMInstance ci = cimClass.newInstance();
		Iterator iter = op.getKeys().iterator();
		while (iter.hasNext()) {
			try {
				cp = (CIMProperty)iter.next();
				String propName = cp.getName();
				if (propName.equalsIgnoreCase(PRIMARY)) {
					// The sub-profile reference is placed in the interop namespace and on the
					// request's host.
					cop1 = (CIMObjectPath)cp.getValue().getValue();
					cop1.setNameSpace(CIMServer.m_INTEROP_NAMESPACE);
					cop1.setHost(op.getHost());
				} else if (propName.equalsIgnoreCase(SECONDARY)) {
					cop2 = (CIMObjectPath)cp.getValue().getValue();
					// The array system reference is placed in HPMSA_Common.NAMESPACE instead.
					cop2.setNameSpace(HPMSA_Common.NAMESPACE);
					cop2.setHost(op.getHost());
				}
			} catch (NullPointerException npe) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			} catch (ClassCastException cce) {
				throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			}	
		}
	    ci.setProperty(PRIMARY, new CIMValue(cop1));
   	    ci.setProperty(SECONDARY, new CIMValue(cop2));
		return ci;
    }

    //******************************** Begin PropertyProvider Methods *****************************************************
	public CIMValue getPropertyValue(CIMObjectPath cop, String className, String propertyName) {
		// No property values are served: get returns null and set discards the value.
		return null;
	}
	
	public void setPropertyValue(CIMObjectPath cop, String className, String propertyName, CIMValue propertyValue) {
	}
}
