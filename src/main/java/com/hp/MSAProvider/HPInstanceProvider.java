/*
 * An abstract instance provider that leaves enumeration and single-instance lookup to subclasses
 * and supplies the remaining operations. The seven-argument enumInstances calls the four-argument
 * variant, then reduces each instance to local elements when asked and to the requested properties
 * and qualifiers. execQuery parses a WQL string, enumerates deeply without local-only, keeps
 * instances that the where clause accepts, and projects them through the select list. Create, set
 * and delete throw CIM_ERR_NOT_SUPPORTED, and cleanup does nothing.
 */
package com.hp.MSAProvider;

import java.util.Enumeration;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbemcmd.query.QueryExp;
import org.snia.wbemcmd.query.SelectList;
import org.snia.wbemcmd.query.WQLParser;

public abstract class
HPInstanceProvider
implements InstanceProvider
{
    public
    HPInstanceProvider() 
    {
		
	}

	public abstract Vector
		enumInstances(
			CIMObjectPath pObjectPath,
			boolean       pDeep,
			CIMClass      pInstance)
			throws CIMException ;

	public abstract Vector
		enumInstances(
			CIMObjectPath pObjectPath,
			boolean       pDeep,
			CIMClass      pInstance,
			boolean       pLocalOnly)
			throws CIMException ;
	public Vector
	enumInstances(
		CIMObjectPath pObjectPath,
		boolean       pDeep,
		CIMClass      pInstance,
		boolean       pLocalOnly,
		boolean       pIncludeQualifiers,
		boolean       pIncludeClassOrigin,
		String[]      pPropertyList)
		throws CIMException {

		// Here is a default version which utilizes
		// the methods above.  It is not as good because it
		// gets all of the information and then tosses some of it.

		Vector v =
			enumInstances(pObjectPath, pDeep, pInstance, pLocalOnly);

		// A null result from the subclass is passed straight back, so callers must handle null as
		// well as an empty Vector.
		if ( v != null ) {
			for ( int i=0; i<v.size(); i++ ) {
				CIMInstance ci = (CIMInstance)v.elementAt(i);

				if ( pLocalOnly ) {
					ci = ci.localElements();
				}

				ci = ci.filterProperties(pPropertyList,
					pIncludeQualifiers, pIncludeClassOrigin);

				// Each filtered instance is written back into the subclass's own Vector, which is
				// then returned; no new Vector is built.
				v.setElementAt(ci, i);
			}
			return v;
		}
		else {
			return v;
		}
	}

	public abstract CIMInstance
    getInstance(
        CIMObjectPath pObjectPath,
        CIMClass      pInstance,
		boolean       pLocalOnly)
        throws CIMException ;

    public CIMObjectPath
    createInstance(
        CIMObjectPath pObjectPath,
        CIMInstance pInstance)
        throws CIMException {

		throw new CIMException
			("CIM_ERR_NOT_SUPPORTED");
	}

	public void
	setInstance(
		CIMObjectPath pObjectPath,
		CIMInstance   pInstance)
		throws CIMException {

		throw new CIMException
			("CIM_ERR_NOT_SUPPORTED");
	}

	public void deleteInstance(CIMObjectPath pObjectPath)
		throws CIMException
	{
		throw new CIMException("CIM_ERR_NOT_SUPPORTED");
	}

	public void cleanup()
        throws CIMException
    {
	}


     public Vector execQuery(CIMObjectPath pObjectPath, String pQueryString,
        int pQueryLanguage, CIMClass pInstance)
        throws CIMException {

        WQLParser wp = null;
        Vector result = new Vector();
        try {
            wp = WQLParser.make(pQueryString);
            QueryExp qe =  wp.getWhereClause();
            SelectList sl = wp.getSelectList();
            String className = pObjectPath.getObjectName();
            // The enumeration is always deep and not local-only, whatever the query asks;
            // filtering then happens in memory.
            Vector tempVector = enumInstances(pObjectPath,
                            true, pInstance,false);
            Enumeration e ;
            e =  tempVector != null? tempVector.elements() : null;
            while (e != null && e.hasMoreElements()) {
                CIMInstance obj = (CIMInstance)e.nextElement();
                className = obj.getClassName();
                // When getWhereClause returns null, every enumerated instance is kept.
                boolean test = qe == null || qe.apply(obj);
                if (test) {
                    // the instance matches the filter, so project it
                    // and put it in the vector
                    if (sl != null) {
                        obj = (CIMInstance) sl.apply(obj);
                    }
                    result.addElement(obj);
                }
            }

        } finally {
            if (wp != null) {
                // This runs even if enumeration or filtering throws; if WQLParser.make itself
                // failed, wp is still null and nothing is disposed.
                wp.dispose();
            }
        }
        return result;
    }
}
