/*
 * Serves the HPMSA_NamespaceInManager association, with an HP_ObjectManager as Antecedent and an
 * HPMSA_Namespace as Dependent. The constructor gives HPAssociationProvider the class, role and
 * key property names plus an equality match. The four association queries each forward to its
 * serviceRequest with a mode constant. initialize loads the association class from the interop
 * namespace; enumeration and getInstance then build on the inherited enumerateInstanceNames and
 * createNewInstance.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbemcmd.cimom.CIMServer;

public class HPMSA_NamespaceInManagerProvider
    extends HPAssociationProvider {
  private static final String ASSOCIATOR_CLASS = new String(
      "HPMSA_NamespaceInManager");
  private static final String PRIMARY_CLASS = new String(
      "HP_ObjectManager");
  private static final String SECONDARY_CLASS = new String(
      "HPMSA_Namespace");

  private static final String PRIMARY = new String("Antecedent");
  private static final String SECONDARY = new String("Dependent");

  /**
   * Both ends are keyed on SystemName; HPMSA_NameSpaceProvider and HPMSA_ObjectManagerProvider
   * both set that key to HPMSA_Common.localIPAddress on the paths they build.
   */
  private static final String PRIMARY_PROPNAME = new String("SystemName");
  private static final String SECONDARY_PROPNAME = new String("SystemName");

  public HPMSA_NamespaceInManagerProvider() {
    setAssociatorClass(ASSOCIATOR_CLASS);
    setPrimaryClass(PRIMARY_CLASS);
    setSecondaryClass(SECONDARY_CLASS);
    setPrimary(PRIMARY);
    setSecondary(SECONDARY);
    setPrimaryPropname(PRIMARY_PROPNAME);
    setSecondaryPropname(SECONDARY_PROPNAME);
    // With an equality match, the two ends pair up only when their SystemName values agree, as the
    // base class compares them.
    setMatchType(MATCH_EQUALS);
  }

  public void initialize(CIMOMHandle ch) throws CIMException {
    // A handle that is not a ProviderCIMOMHandle fails the cast; cimClass here is the association
    // class, not either end class.
    cimomHandle = (ProviderCIMOMHandle) ch;
    CIMObjectPath p = new CIMObjectPath(ASSOCIATOR_CLASS,
                                        CIMServer.m_INTEROP_NAMESPACE);
    cimClass = cimomHandle.getClass(p, false);
  }

  public synchronized Vector associatorNames(CIMObjectPath assoc,
                                             CIMObjectPath o,
                                             String resultClass,
                                             String role,
                                             String resultRole) throws
      CIMException {

    return serviceRequest(assoc, resultClass, o, role, resultRole,
                          PROVIDE_ASSOCIATOR_NAMES);
  }

  public synchronized Vector associators(CIMObjectPath assoc, CIMObjectPath o,
                                         String resultClass, String role,
                                         String resultRole,
                                         boolean includeQualifiers,
                                         boolean includeClassOrigin,
                                         String[] propertyList) throws
      CIMException {

    return serviceRequest(assoc, resultClass, o, role, resultRole,
                          PROVIDE_ASSOCIATORS);
  }

  public synchronized Vector referenceNames(CIMObjectPath assoc,
                                            CIMObjectPath o, String role) throws
      CIMException {
    // Reference queries carry no result class or result role, so null fills those slots.
    return serviceRequest(assoc, null, o, role, null, PROVIDE_REFERENCE_NAMES);
  }

  public synchronized Vector references(CIMObjectPath assoc, CIMObjectPath o,
                                        String role, boolean includeQualifiers,
                                        boolean includeClassOrigin,
                                        String[] propertyList) throws
      CIMException {
    return serviceRequest(assoc, null, o, role, null, PROVIDE_REFERENCES);
  }

  /**
   * Returns object paths and skips null entries of the inherited array, so the Vector may be
   * shorter than the array.
   */
  public Vector enumInstances(CIMObjectPath p, boolean deep, CIMClass qc) throws
      CIMException {
    Vector v = new Vector(5, 5);
    CIMObjectPath retArr[] = enumerateInstanceNames(p, qc);
    for (int i = 0; i < retArr.length; i++) {
      if (retArr[i] != null) {
        v.add(retArr[i]);
      }
    }
    return v;
  }

  public Vector enumInstances(CIMObjectPath p, boolean deep, CIMClass qc,
                              boolean plo) throws CIMException {
    Vector copArr = enumInstances(p, deep, qc);
    CIMInstance ci;
    Vector v = new Vector(5, 5);
    for (int i = 0; i < copArr.size(); i++) {
      // Builds one instance per path, in the order the first overload returned them; when plo is
      // true, each instance is trimmed to its local elements.
      ci = createNewInstance( (CIMObjectPath) copArr.elementAt(i), qc);
      if (plo == true) {
        ci = ci.localElements();
      }
      v.add(ci);
    }
    return v;
  }

  public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
                                 boolean propertiesOnly) throws CIMException {
    // An association instance needs a key for each end, so a path with fewer than two keys is
    // rejected before any instance is built.
    if ((op== null) || (op.getKeys() == null) || (op.getKeys().size() < 2))
	{
		throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	}
	CIMInstance ci= createNewInstance(op,cc);
	if(propertiesOnly) ci= ci.localElements();

	return ci;
  }


}
