/*
 * Serves the HPMSA_CIMServerRegisteredProfile association, which pairs HPMSA_RegisteredProfile
 * instances (under the ConformantStandard key) with HPMSA_CIMServer instances (under
 * ManagedElement), with both ends looked up in the interop namespace. The four associator entry
 * points all go through serviceRequest, which walks from a source object to the other end and
 * returns far-end paths, far-end instances, association paths or association instances, depending
 * on a mode code. The enumeration methods instead pair each qualifying profile with every server.
 * A pair counts only when the profile's InstanceID equals "HPMSA:Server", ignoring case.
 * Association instances are never stored: createNewInstance rebuilds them from the two reference
 * keys using the class cached by initialize, so initialize has to run before any other call.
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

public class HPMSA_CIMServerRegisteredProfileProvider
  extends HPInstanceProvider
  implements AssociatorProvider, PropertyProvider

{
  private static final String ASSOCIATOR_CLASS = new String("HPMSA_CIMServerRegisteredProfile");
  private static final String PRIMARY_CLASS = new String("HPMSA_RegisteredProfile");
  private static final String SECONDARY_CLASS = new String("HPMSA_CIMServer");
  /**
   * ConformantStandard and ManagedElement serve both as the association's two reference key names
   * and as the role names that role and resultRole are checked against; InstanceID is the profile
   * property that decides whether a pair exists.
   */
  private static final String PRIMARY = new String("ConformantStandard");
  private static final String SECONDARY = new String("ManagedElement");
  private static final String PRIMARY_PROPNAME = new String("InstanceID");
  private static final String SECONDARY_PROPNAME = new String("Null");
  
  /**
   * Set by initialize; every lookup and enumeration in this provider goes through this handle.
   */
  private CIMOMHandle cimomHandle;
  /**
   * Definition of the association class, fetched in initialize; createNewInstance builds from it
   * and enumerateInstanceNames takes the class name from it, so both throw NullPointerException if
   * initialize has not run.
   */
  private CIMClass cimClass;

  

  public void initialize(CIMOMHandle cimom )
    throws CIMException

  {
	cimomHandle = (ProviderCIMOMHandle)cimom;
	// The association class is always looked up in the interop namespace, whatever namespace later
	// requests name.
	CIMObjectPath findClass = new CIMObjectPath(ASSOCIATOR_CLASS, CIMServer.m_INTEROP_NAMESPACE);
    cimClass = cimomHandle.getClass(findClass , false);
  }

  public void cleanup()
    throws CIMException
  {
  }
  
  /**
   * Mode codes for serviceRequest that choose what each match adds to the result: the far-end
   * path, the far-end instance, the association path or the association instance.
   */
  private static int PROVIDE_ASSOCIATORS=1,
  PROVIDE_ASSOCIATOR_NAMES =2,
  PROVIDE_REFERENCES=3,
  PROVIDE_REFERENCE_NAMES=4;
  /**
   * Returns null, not an empty Vector, when the source class is neither end of the association or
   * when resultClass, role or resultRole rule the request out; otherwise it returns a Vector that
   * may be empty. In both directions the association path puts the profile under
   * ConformantStandard and the server under ManagedElement.
   */
  private Vector serviceRequest(CIMObjectPath assocName, String resultClass,
	      CIMObjectPath pathName, String role, String resultRole,
	      int mode)
	    throws CIMException
	  {
	    Vector assoc = new Vector();
	    // Dispatch compares the source path's class name case-insensitively with the two end
	    // classes, so a source of any other class name reaches the final null branch.
	    String classOfSource = pathName.getObjectName();
	    pathName.setHost(pathName.getHost());
	    if (classOfSource.equalsIgnoreCase(PRIMARY_CLASS))
	    {
	      String destClass = null;
	      destClass = SECONDARY_CLASS;
	      // A null resultClass means no filter; otherwise it must be related to the destination
	      // class as HPMSA_Common.isAncestorClass decides, or the request yields null.
	      if (resultClass != null && !HPMSA_Common.isAncestorClass(resultClass, destClass, cimomHandle, CIMServer.m_INTEROP_NAMESPACE)) 
	        return null;
          // From a profile, the source must play ConformantStandard and the result ManagedElement;
          // a null role or resultRole skips that check. Because && binds tighter than ||, each
          // half is tested on its own.
          if (role != null && !role.equalsIgnoreCase(PRIMARY) || 
              resultRole != null && !resultRole.equalsIgnoreCase(SECONDARY))
	        return null;
	      CIMObjectPath classOne = new CIMObjectPath(destClass, CIMServer.m_INTEROP_NAMESPACE);
	      Enumeration e1 = cimomHandle.enumInstances(classOne, true);
	      CIMInstance iPrimary = cimomHandle.getInstance(pathName, false);
	      // The source profile's InstanceID is read once, before the loop, so the test inside the
	      // loop gives the same answer for every server: either all servers are returned or none.
	      String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
	      while (e1.hasMoreElements())
	      {
	        CIMObjectPath path = (CIMObjectPath)e1.nextElement();
	        // Each enumerated server path takes the source's host, so returned references point at
	        // the same host as the request.
	        path.setHost(pathName.getHost());
	        cimomHandle.getInstance(path, false);
	        if(!primaryProp.equalsIgnoreCase("HPMSA:Server"))
	        	continue;
	        if (mode == PROVIDE_ASSOCIATOR_NAMES)
	          assoc.addElement(path);
	        else if (mode == PROVIDE_ASSOCIATORS)
	          assoc.addElement(cimomHandle.getInstance(path, false));
	        else if (mode == PROVIDE_REFERENCES || mode == PROVIDE_REFERENCE_NAMES )
	        {
	          // Reference modes build the association path in the source's namespace, while both
	          // ends were enumerated in the interop namespace.
	          CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
	          cop.setHost(pathName.getHost());
	          cop.addKey(PRIMARY,new CIMValue(pathName));
	          cop.addKey(SECONDARY,new CIMValue(path));
	          if (mode == PROVIDE_REFERENCE_NAMES)
		          assoc.addElement(cop);
	          else
		          assoc.addElement(createNewInstance(cop, cimClass));
	        }
	      }
	      return assoc;
	    }
	    else if (classOfSource.equalsIgnoreCase(SECONDARY_CLASS))  
	    {
	      
	      String destClass = null;
	      destClass = PRIMARY_CLASS;
	      if (resultClass != null && !HPMSA_Common.isAncestorClass(resultClass, destClass, cimomHandle, CIMServer.m_INTEROP_NAMESPACE)) 
	        return null;
	      // From a server the roles swap: the source must be ManagedElement and the result
	      // ConformantStandard.
	      if (role != null && !role.equalsIgnoreCase(SECONDARY) || 
		      resultRole != null && !resultRole.equalsIgnoreCase(PRIMARY))
		     return null;
	      CIMObjectPath classOne = new CIMObjectPath(destClass, CIMServer.m_INTEROP_NAMESPACE);
	            Enumeration e1 = cimomHandle.enumInstances(classOne, true);
	            cimomHandle.getInstance(pathName, false);
	            while (e1.hasMoreElements())
	            {
	              CIMObjectPath path = (CIMObjectPath)e1.nextElement();
	              path.setHost(pathName.getHost());
	              CIMInstance iPrimary = cimomHandle.getInstance(path, false);
	              // Here InstanceID is read per profile, so profiles are filtered one by one: with
	              // three profiles of which one has InstanceID HPMSA:Server in any case, one
	              // result is produced.
	              String primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString();
	              if(!primaryProp.equalsIgnoreCase("HPMSA:Server"))
	                continue;
		          if (mode == PROVIDE_ASSOCIATOR_NAMES)
			          assoc.addElement(path);
		          else if (mode == PROVIDE_ASSOCIATORS)
			          assoc.addElement(cimomHandle.getInstance(path, false));
		          else if (mode == PROVIDE_REFERENCES || mode == PROVIDE_REFERENCE_NAMES )
		           {
		            CIMObjectPath cop = new CIMObjectPath(ASSOCIATOR_CLASS, pathName.getNameSpace());
		            cop.setHost(pathName.getHost());
		            // The enumerated profile goes under ConformantStandard and the source server
		            // under ManagedElement, the same key layout as the other branch.
		            cop.addKey(PRIMARY,new CIMValue(path));
		            cop.addKey(SECONDARY,new CIMValue(pathName));
		            if (mode == PROVIDE_REFERENCE_NAMES)
		              assoc.addElement(cop);
		            else
		              assoc.addElement(createNewInstance(cop, cimClass));                 
		          }
	       }
	      return assoc;
	    }
	    else
	      return null;
	  }


   /**
    * Like the other three associator entry points, this holds the object's lock for the whole walk
    * and passes serviceRequest's null-or-Vector result to the caller unchanged.
    */
   public synchronized Vector associatorNames(CIMObjectPath assocName,
                                              CIMObjectPath objectName,
                                              String resultClass,
                                              String role,
                                              String resultRole)
     throws CIMException

  {
    return serviceRequest(assocName, resultClass, objectName, role,resultRole, PROVIDE_ASSOCIATOR_NAMES);
  }

   
 

  public synchronized Vector associators(CIMObjectPath assocName,
                                         CIMObjectPath objectName,
                                         String resultClass,
                                         String role,
                                         String resultRole,
                                         boolean includeQualifiers,
                                         boolean includeClassOrigin,
                                         String[] propertyList)
     throws CIMException

  {
	  return serviceRequest(assocName,   resultClass,objectName, role, resultRole, PROVIDE_ASSOCIATORS); 
  }


  public synchronized Vector referenceNames(CIMObjectPath assocName,
                                            CIMObjectPath objectName,
                                            String role)
     throws CIMException
  {
	  // No resultClass or resultRole is passed, so only role can narrow the reference list.
	  return serviceRequest(assocName, null, objectName, role, null, PROVIDE_REFERENCE_NAMES);
  }

  public synchronized Vector references(CIMObjectPath assocName,
                                        CIMObjectPath objectName,
                                        String role,
                                        boolean includeQualifiers,
                                        boolean includeClassOrigin,
                                        String[] propertyList)
     throws CIMException
  {
    return serviceRequest(assocName, null,  objectName, role, null, PROVIDE_REFERENCES);
  }

   

  /**
   * Association instances exist only as derived pairs, so creation, deletion and modification all
   * fail with CIM_ERR_NOT_SUPPORTED.
   */
  public synchronized CIMObjectPath createInstance(CIMObjectPath cop,
                                                   CIMInstance ci)
    throws CIMException
  {
	 throw new CIMException("CIM_ERR_NOT_SUPPORTED");
  }

  public synchronized void deleteInstance(CIMObjectPath cop)
    throws CIMException
  {
    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
  }

  


  /**
   * Returns a Vector of object paths, not instances. The null check never drops anything, because
   * enumerateInstanceNames only stores non-null paths.
   */
  public Vector enumInstances(CIMObjectPath op,boolean deep, CIMClass cc)             
	      throws CIMException              
	{ 
	    PrintMessage.printMessage(ASSOCIATOR_CLASS+": We have now entered enumInstance.");
	    Vector v = new Vector(5, 5);
	    CIMObjectPath[] retArr = enumerateInstanceNames(op, cc);
	    for (int i = 0; i < retArr.length; i++)
	    {
	      if (retArr[i] != null)
	        v.add(retArr[i]);
	    }
	    return v; 
	}

  /**
   * Turns the path list from the three-argument overload into instances built by
   * createNewInstance; localOnly trims each one to its locally defined elements.
   */
  public  Vector enumInstances(CIMObjectPath op,boolean deep, CIMClass cc, boolean localOnly)             
	      throws CIMException              

	{ 
	    Vector copArr = enumInstances(op,deep, cc);
	    Vector v = new Vector(5, 5);
	    for (int i = 0; i < copArr.size(); i++)
	    {
	      CIMInstance ci = createNewInstance((CIMObjectPath)copArr.elementAt(i), cc );
	      if (localOnly)
	          ci = ci.localElements();
	      v.add(ci); 
	    }
	    return v; 
	} 

  
  
  /**
   * Pairs each profile whose InstanceID equals HPMSA:Server, ignoring case, with every server.
   * With 3 profiles of which 1 qualifies and 2 servers, the result holds 2 paths; with no
   * qualifying profile or no server it is empty. The result paths take their class name from
   * cimClass and their namespace and host from assocName.
   */
  public synchronized CIMObjectPath[] enumerateInstanceNames(       
		  CIMObjectPath assocName, CIMClass cc)             
	      throws CIMException              
	{ 
	  Enumeration ePrimary = cimomHandle.enumInstances(new CIMObjectPath(PRIMARY_CLASS, CIMServer.m_INTEROP_NAMESPACE), true); //recursively
      // Both enumerations are copied into Vectors first so that the nested loop can go over the
      // server list again for each profile.
      Vector vPrimary = new Vector();
      while (ePrimary.hasMoreElements())
          vPrimary.add(ePrimary.nextElement());
      Enumeration eSecondary = cimomHandle.enumInstances(new CIMObjectPath(SECONDARY_CLASS, CIMServer.m_INTEROP_NAMESPACE), true); //recursively
      Vector vSecondary = new Vector();
      while (eSecondary.hasMoreElements())
          vSecondary.add(eSecondary.nextElement());
      int i;
      String primaryProp = " ";
      String secondaryProp = " ";
      Vector vcop = new Vector();
      int index = 0 ;
      for (i = 0; i < vPrimary.size(); i++)
      {
	 	 PrintMessage.printMessage("Enter ePrimary");
	     CIMObjectPath primarycop = (CIMObjectPath)vPrimary.elementAt(i);
	     // Each end gets the request's host before it is fetched and stored as a reference.
	     primarycop.setHost(assocName.getHost());
	     CIMInstance iPrimary = cimomHandle.getInstance(primarycop, false);
	     primaryProp = iPrimary.getProperty(PRIMARY_PROPNAME).getValue().toString(); 
		 for (int j = 0; j < vSecondary.size(); j++)
		   {
		     PrintMessage.printMessage("Enter eSecondary");
			 CIMObjectPath secondarycop = (CIMObjectPath)vSecondary.elementAt(j);
			 secondarycop.setHost(assocName.getHost());
			 cimomHandle.getInstance(secondarycop, false);
		     PrintMessage.printMessage("primaryProp = "+primaryProp);
		     PrintMessage.printMessage("secondaryProp = "+secondaryProp);
		     // Only the profile's InstanceID is tested and the server never affects the match, so
		     // a qualifying profile gains one path per server.
		     if(primaryProp.equalsIgnoreCase("HPMSA:Server"))
		     {
		    	 PrintMessage.printMessage("Enter match");
		          CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), assocName.getNameSpace());
                 cop.setHost(assocName.getHost());
                 cop.addKey(PRIMARY,new CIMValue(primarycop));
                 cop.addKey(SECONDARY,new CIMValue(secondarycop));
		          vcop.add(cop);
		     }
		   }  
	    }
        return (CIMObjectPath[]) vcop.toArray(new CIMObjectPath[vcop.size()]);
	}


  public synchronized CIMInstance[] enumerateInstances(CIMObjectPath assocName,
                                                       boolean localOnly,
                                                       boolean includeQualifiers,
                                                       boolean includeClassOrigin,
                                                       String[] propertyList, CIMClass cc)
    throws CIMException
  {
    // Instances are rebuilt from the enumerated paths. Then localOnly trims them, and
    // filterProperties applies the property list and the qualifier and class-origin flags, in that
    // order.
    CIMObjectPath[] copArr = enumerateInstanceNames(assocName, cc);
    CIMInstance[] retArr = new CIMInstance[copArr.length];
    for (int i = 0; i < copArr.length; i++)
    {
      CIMInstance ci = createNewInstance(copArr[i], cc);
      if (localOnly)
        ci = ci.localElements();
      retArr[i] = ci.filterProperties(propertyList, includeQualifiers, includeClassOrigin);
    }
    return retArr;
  }

   public CIMInstance getInstance(CIMObjectPath cop, CIMClass cc, boolean localOnly)
    throws CIMException
  {
    // A path needs at least two keys. Nothing checks that the named profile and server exist or
    // meet the InstanceID rule, so the instance is built from whatever the keys hold.
    if ((cop == null) || (cop.getKeys() == null) || (cop.getKeys().size() < 2))
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");

    CIMInstance ci = createNewInstance(cop, cc);
    if (localOnly)
    {
        ci = ci.localElements();
    }
    return ci;

  }


  public synchronized void setInstance(CIMObjectPath cop,
                                       CIMInstance ci,
                                       boolean includeQualifiers,
                                       String[] propertyList)
    throws CIMException
  {
    throw new CIMException("CIM_ERR_NOT_SUPPORTED");
  }

 
  
  /**
   * Builds an association instance from the key values of op, always starting from the cached
   * cimClass rather than cc.
   */
  private CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
    throws CIMException
  {
    CIMProperty cp = null;
    CIMObjectPath primaryKey = null;
    CIMObjectPath secondaryKey = null;

    CIMInstance ci = cimClass.newInstance();
    Iterator iter = op.getKeys().iterator ();
    while(iter.hasNext ())
    {
    	try
       {
	    	 cp = (CIMProperty) iter.next ();
		     String propName = cp.getName();
		     // Key names match case-insensitively and keys with any other name are skipped; if a
		     // reference key is absent, its property is set to a null-valued CIMValue.
		     if (propName.equalsIgnoreCase(PRIMARY))
		     { 
		       primaryKey = (CIMObjectPath)cp.getValue().getValue();
		       // Each reference moves to the interop namespace and to the request's host, whatever
		       // namespace it arrived with.
		       primaryKey.setNameSpace(CIMServer.m_INTEROP_NAMESPACE);
		       primaryKey.setHost(op.getHost());
		     }
		     else if (propName.equalsIgnoreCase(SECONDARY))
		     {
		       secondaryKey = (CIMObjectPath)cp.getValue().getValue();
		       secondaryKey.setNameSpace(CIMServer.m_INTEROP_NAMESPACE);
			   secondaryKey.setHost(op.getHost());
		     }
       }
       catch( NullPointerException npe )
       {
           // A key with no value, or a value that is not an object path, reaches the client as an
           // invalid-parameter error rather than as a runtime exception.
           throw new CIMException( "CIM_ERR_INVALID_PARAMETER" );
       }
       catch( ClassCastException cce )
       {
           throw new CIMException( "CIM_ERR_INVALID_PARAMETER" );
       }
    }   	    
    ci.setProperty(PRIMARY, new CIMValue(primaryKey));
    ci.setProperty(SECONDARY, new CIMValue(secondaryKey));
    return ci;

  }
  
  /**
   * No individual property values are served: reads return null and writes do nothing.
   */
  public CIMValue getPropertyValue(CIMObjectPath cop, String className, String propertyName) {
	return null;
    }

public void setPropertyValue(CIMObjectPath cop, String className, String propertyName, CIMValue propertyValue) {
 }
}
