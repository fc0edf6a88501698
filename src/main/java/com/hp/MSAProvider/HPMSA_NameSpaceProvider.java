/*
 * Publishes HPMSA_Namespace instances in the interop namespace, one for each name in a local list
 * that holds only HPMSA_Common.NAMESPACE. initialize must run first, because both path building
 * and instance creation read the class it loads into cimClass. Paths from enumerateInstanceNames
 * carry six keys, and getInstance insists on exactly that many. createNewInstance reads only the
 * Name key, confirms that the namespace exists by asking the CIMOM for all namespaces under root,
 * and fills the remaining properties from the local address,
 * HPMSA_ObjectManagerProvider.portNumber and fixed class names.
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
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;
import org.snia.wbemcmd.cimom.CIMServer;

public class HPMSA_NameSpaceProvider extends HPMSA_InstanceProvider implements
    InstanceProvider, MethodProvider {
  private static final String PROVIDER_CLASS = new String(
      "HPMSA_Namespace");

  private static final String NAME = new String("Name");

  private static final String CREATIONCLASSNAME = new String(
      "CreationClassName");

  private static final String SYSTEMNAME = new String("SystemName");

  private static final String SYSTEMCREATIONCLASSNAME = new String(
      "SystemCreationClassName");

  private static final String OBJECTMANAGERNAME = new String(
      "ObjectManagerName");

  private static final String OBJECTMANAGERCREATIONCLASSNAME = new String(
      "ObjectManagerCreationClassName");
  private static final String CLASSINFO = new String("ClassInfo");

  public HPMSA_NameSpaceProvider() {
  }

  public void initialize(CIMOMHandle ch) throws CIMException {
    // The cast throws ClassCastException if the CIMOM passes a handle of another type; the loaded
    // class is the template for every later path and instance.
    cimomHandle = (ProviderCIMOMHandle) ch;
    CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,
        CIMServer.m_INTEROP_NAMESPACE);
    cimClass = cimomHandle.getClass(findClass, false);
  }

  public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath cop,
      CIMClass qc) throws CIMException {

    PrintMessage.printMessage(PROVIDER_CLASS
        + ": We have now entered enumerateInstanceNames.");
    int  numberOfObjects = 0;

    Vector v = new Vector();
    v.add(HPMSA_Common.NAMESPACE);
    numberOfObjects = v.size();

    // The array is sized from the list, so each name added to v yields one more path.
    CIMObjectPath retArr[] = new CIMObjectPath[numberOfObjects];

    for (int i = 0; i < v.size(); i++) {
      String nameSpaceName = v.elementAt(i).toString();
      CIMObjectPath cop2 = new CIMObjectPath(cimClass.getName(),
          CIMServer.m_INTEROP_NAMESPACE);
      cop2.addKey(NAME, new CIMValue(nameSpaceName));
      cop2.addKey(CREATIONCLASSNAME, new CIMValue(PROVIDER_CLASS));
      cop2.addKey(SYSTEMNAME, new CIMValue(HPMSA_Common.localIPAddress));
      cop2.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue(
          "HP_CIMOMManagementStation"));
      // Built as the address, a colon, then the port, which is 5988 unless portNumber has been
      // changed; the port is read on every call and is not cached.
      cop2.addKey(OBJECTMANAGERNAME, new CIMValue(HPMSA_Common.localIPAddress +
          ":" + HPMSA_ObjectManagerProvider.portNumber));
      cop2.addKey(OBJECTMANAGERCREATIONCLASSNAME,
          new CIMValue("HP_ObjectManager"));
      retArr[i] = cop2;
    }
    return retArr;
  }

  public CIMInstance getInstance(CIMObjectPath cop, CIMClass cc,
                                 boolean propertiesOnly) throws CIMException {

    CIMInstance ci;
    // Six is exactly the number of keys enumerateInstanceNames adds, so a path with any key
    // missing or added is refused.
    if ( (cop == null) ||
        (cop.getKeys() == null) ||
        (cop.getKeys().size() != 6)) {
      throw new CIMException("CIM_ERR_INVALID_PARAMETER");

    }
    ci = createNewInstance(cop, cc);
    if (propertiesOnly) {
      ci = ci.localElements();
    }
    return ci;
  }

  protected CIMInstance createNewInstance(CIMObjectPath cop, CIMClass cc) throws
      CIMException {
    CIMProperty cp = null;
    String propName;
    String name = null;

    CIMInstance ci = cimClass.newInstance();
    ci.setNameSpace(cop.getNameSpace());

    // Key names match case-insensitively, so a key spelled name still counts; if Name appears more
    // than once, the last value wins.
    Iterator iter = cop.getKeys().iterator();
    while (iter.hasNext()) {
      try {
        cp = (CIMProperty) iter.next();
        propName = cp.getName();
        PrintMessage.printMessage("propname"+propName);
        if (propName.equalsIgnoreCase(NAME)) {
          name = (String) cp.getValue().getValue();
        }
      }
      catch (NullPointerException npe) {
        // A null key name or null value becomes an invalid-parameter error instead of leaving as a
        // runtime exception.
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
      }
      catch (java.lang.ClassCastException t) {
               // A Name value that is not a String is reported the same way.
               throw new CIMException("CIM_ERR_INVALID_PARAMETER");

      }
    }


    String namespace=null;
    // Deep enumeration lists nested namespaces below root as well as its direct children, so
    // nested names can also be accepted.
    Enumeration en = cimomHandle.enumNameSpace(new CIMObjectPath("__namespace", "root"), true);
    Vector v = new Vector();
    while (en.hasMoreElements()) {
            v.add(en.nextElement());
        }
    // Only a namespace the CIMOM actually knows is accepted
    for(int i =0;i<v.size();i++)
    {
 // The comparison is exact and case-sensitive; a path with no Name key leaves name null, nothing
 // matches, and CIM_ERR_NOT_FOUND follows.
 if(v.elementAt(i).equals(name)) {
   namespace = (String) v.elementAt(i);
   break;
 }
    }
    if(namespace==null)throw new CIMException("CIM_ERR_NOT_FOUND");


        // Only Name comes from the request; the other key properties are rebuilt from local
        // values, so differing key values in the path are not echoed back.
        ci.setProperty(NAME, new CIMValue(namespace));
        ci.setProperty(CREATIONCLASSNAME, new CIMValue(PROVIDER_CLASS));
        ci.setProperty(SYSTEMNAME, new CIMValue(HPMSA_Common.localIPAddress));
        ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(
            "HP_CIMOMManagementStation"));
        ci.setProperty(OBJECTMANAGERNAME, new CIMValue(HPMSA_Common.localIPAddress +
            ":" + HPMSA_ObjectManagerProvider.portNumber));
        ci.setProperty(OBJECTMANAGERCREATIONCLASSNAME,
                       new CIMValue("HP_ObjectManager"));
        ci.setProperty(CLASSINFO, new CIMValue(new UnsignedInt16(11)));


    return ci;
  }



  /**
   * No methods are offered, so every call fails with CIM_ERR_NOT_FOUND.
   */
  public synchronized CIMValue invokeMethod(CIMObjectPath cop, String s,
                                            Vector parm2, Vector parm3) throws
      CIMException {
    throw new CIMException("CIM_ERR_NOT_FOUND");
  }
}
