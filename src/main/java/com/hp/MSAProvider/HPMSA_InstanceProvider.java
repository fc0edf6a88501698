/*
 * Abstract base for instance providers that build full instances from key paths. A subclass
 * supplies enumerateInstanceNames and createNewInstance, and the enumeration methods here combine
 * them. The enumInstances overloads return paths and then instances built from them, while
 * enumerateInstances returns an array with local-only trimming and property filtering applied.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.client.CIMOMHandle;

public abstract class HPMSA_InstanceProvider extends HPInstanceProvider {

	 protected CIMOMHandle cimomHandle;
	 protected CIMClass cimClass;
	 /**
	  * uint32 values 0 and 1, created once per provider object, that subclasses can return as
	  * method results.
	  */
	 protected final CIMValue METHOD_SUCCESS = new CIMValue
	    (new org.snia.wbem.cim.UnsignedInt32((long) 0));
	 protected final CIMValue METHOD_NOT_SUPPORTED = new CIMValue
	    (new org.snia.wbem.cim.UnsignedInt32((long) 1));

	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc)
			throws CIMException {
		Vector v = new Vector(5,5);
		CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
		for (int i = 0; i < retArr.length; i++) {
			// Null paths from the subclass are skipped, so the Vector can be shorter than the
			// array.
			if (retArr[i] != null) {
				v.add(retArr[i]);
			}
		}
		return v;
	}
	
	public Vector enumInstances(CIMObjectPath op, boolean deep, CIMClass cc, boolean localOnly) throws CIMException {
	
		Vector copArr  = enumInstances(op, deep, cc);
	    Vector v = new Vector(5,5);
	    for (int i=0;i<copArr.size();i++) {
	    	CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc);
	      if (localOnly) {
	        ci = ci.localElements();
	      }
	      v.add(ci);
	    }
	    return v;
	}
	
	  public abstract CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc) throws CIMException;

	  /**
	   * Synchronized, unlike the enumInstances overloads; the result array keeps one slot per name
	   * from enumerateInstanceNames, in the same order.
	   */
	  public synchronized  CIMInstance[] enumerateInstances(CIMObjectPath op,
	      boolean localOnly, boolean includeQualifiers, boolean includeClassOrigin,
	      String[] propertyList, CIMClass cc) throws CIMException {
	    CIMObjectPath[] copArr = null;
	  
	      copArr = enumerateInstanceNames(op, cc);
	  
	    CIMInstance[] retArr = new CIMInstance[copArr.length];
	    for (int i=0;i<copArr.length;i++) {
	      CIMInstance ci = createNewInstance(copArr[i], cc);
	      if (localOnly) {
	        ci = ci.localElements();
	      }
	      // filterProperties applies the property list and the qualifier and class-origin flags
	      // after any local-only trimming.
	      retArr[i] = ci.filterProperties(propertyList, includeQualifiers, includeClassOrigin);
	    }
	    return retArr;
	  }
	  
	  protected abstract CIMInstance createNewInstance(CIMObjectPath cop, CIMClass cc) throws CIMException;
	
	
	
}
