/*
 * Publishes one fixed instance of HPMSA_CIMXMLCommunicationMechanism in the interop namespace,
 * describing the CIM-XML channel through which clients reach this server. enumerateInstanceNames
 * yields the one four-key path. getInstance and createNewInstance rebuild the same property set
 * from constants, the local IP address held by HPMSA_Common and the server's XML version, without
 * reading the request's key values. initialize must run first because both paths depend on the
 * class definition it caches, and every method invocation fails.
 */
package com.hp.MSAProvider;

import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMDataType;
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

public class HPMSA_CIMXMLCommunicationMechanismProvider
  extends HPMSA_InstanceProvider
  implements  InstanceProvider, MethodProvider

{
  private static final String PROVIDER_CLASS = new String ("HPMSA_CIMXMLCommunicationMechanism");
  private static final String NAME = new String ("Name");
  private static final String CREATIONCLASSNAME = new String ("CreationClassName");
  private static final String SYSTEMNAME = new String("SystemName");
  private static final String SYSTEMCREATIONCLASSNAME = new String ("SystemCreationClassName");
  private static final String OBJECTMANAGERNAME= new String("ObjectManagerName");
  private static final String OBJECTMANAGERCREATIONCLASSNAME = new String("ObjectManagerCreationClassName");
  private static final String CAPTION =  new String ("Caption");
  private static final String DESCRIPTION = new String("Description");
  private static final String STATUSDESCRIPTIONS = new String("StatusDescriptions");
  private static final String STATUS = new String("Status");
  private static final String OPERATIONALSTATUS = new String("OperationalStatus");
  private static final String ELEMENTNAME = new String("ElementName");
  private static final String COMMUNICATIONMECHANISM = new String("CommunicationMechanism");
  private static final String OTHERCOMMUNICATIONMECHANISMDESCRIPTION = new String("OtherCommunicationMechanismDescription");
  private static final String COMMUNICATIONMECHANISMDESCRIPTION = new String("CommunicationMechanismDescription");
  private static final String FUNCTIONALPROFILESSUPPORTED = new String("FunctionalProfilesSupported");
  private static final String FUNCTIONALPROFILEDESCRIPTIONS = new String("FunctionalProfileDescriptions");
  private static final String MULTIPLEOPERATIONSSUPPORTED = new String("MultipleOperationsSupported");
  private static final String AUTHENTICATIONMECHANISMSSUPPORTED = new String("AuthenticationMechanismsSupported");
  private static final String AUTHENTICATIONMECHANISMDESCRIPTIONS = new String("AuthenticationMechanismDescriptions");
  private static final String VERSION = new String("Version");
  private static final String CIMVALIDATED = new String("CIMValidated");

  public static int COMMUNICATION_MECHANISM = 2;

  public void initialize(CIMOMHandle cimom)
    throws CIMException
  {
	// Sets the handle and the class definition from the interop namespace that the other methods
	// here rely on.
	cimomHandle = (ProviderCIMOMHandle)cimom;
	CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, CIMServer.m_INTEROP_NAMESPACE);
    cimClass = cimomHandle.getClass(findClass , false);
  }

 
  /**
   * Always returns exactly one path. Its key values are the constants createNewInstance also
   * writes, so this path passes through getInstance to the same instance.
   */
  public synchronized CIMObjectPath[] enumerateInstanceNames(
			CIMObjectPath op, CIMClass cc) throws CIMException {
		PrintMessage.printMessage(PROVIDER_CLASS+": We have now entered enumerateInstanceNames.");
		CIMObjectPath[] retArr = new CIMObjectPath[1];
			CIMObjectPath cop = new CIMObjectPath(
					cimClass.getName(), CIMServer.m_INTEROP_NAMESPACE);
			cop.addKey(NAME, new CIMValue ("XMLCommunicationMechanism"));
			cop.addKey(CREATIONCLASSNAME, new CIMValue (PROVIDER_CLASS));
			cop.addKey(SYSTEMNAME, new CIMValue (HPMSA_Common.localIPAddress));
			cop.addKey(SYSTEMCREATIONCLASSNAME, new CIMValue ("HP_CIMOMManagementStation"));
			retArr[0] = cop;
		  return retArr;
  }
  
  public CIMInstance getInstance(CIMObjectPath cop, CIMClass cc, boolean localOnly )
    throws CIMException
  {
     // Exactly four keys are required, but their values are not compared, so any four-key path
     // yields the single fixed instance.
     if ((cop == null) || (cop.getKeys() == null) || (cop.getKeys().size() != 4))
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
     CIMInstance ci = createNewInstance(cop, cc);
    if (localOnly)
        ci = ci.localElements();
    return ci;
  }

  
  /**
   * Only the namespace of op carries into the result; every other property comes from constants,
   * the local IP address or the server's XML version.
   */
  protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc )
	throws CIMException
  {
    CIMProperty cp = null;
    String name = null;

    CIMInstance ci = cimClass.newInstance();
    ci.setNameSpace(op.getNameSpace());
    ci.setProperty(NAME,  new CIMValue ("XMLCommunicationMechanism"));
    ci.setProperty(CREATIONCLASSNAME,  new CIMValue (PROVIDER_CLASS));
    ci.setProperty(SYSTEMNAME,  new CIMValue (HPMSA_Common.localIPAddress));
    ci.setProperty(SYSTEMCREATIONCLASSNAME,  new CIMValue ("HP_CIMOMManagementStation"));
    ci.setProperty(CIMVALIDATED, new CIMValue(new Boolean(false)));
    // Numeric codes are stored as UnsignedInt16 values, both here and for the eight profile codes
    // below.
    ci.setProperty(COMMUNICATIONMECHANISM,  new CIMValue (new UnsignedInt16(COMMUNICATION_MECHANISM)));
    ci.setProperty(VERSION, new CIMValue(CIMServer.m_XMLVERSION));
    // ElementName is the local IP address followed by ".XMLCommunicationMechanism".
    ci.setProperty(ELEMENTNAME,new CIMValue(HPMSA_Common.localIPAddress+".XMLCommunicationMechanism"));
    ci.setProperty(DESCRIPTION, new CIMValue("Represents the XML mechanism for communicating with the CIM Clients"));
    ci.setProperty(CAPTION, new CIMValue("XML CIM Communication"));
    ci.setProperty(OTHERCOMMUNICATIONMECHANISMDESCRIPTION, new CIMValue("None"));
    // The eight codes are copied into a Vector of UnsignedInt16, which becomes a single
    // array-valued property.
    int[] profilesSupported = { 2, 3, 4, 5, 6, 7, 8, 9};
    Vector vProfilesSupported = new Vector(5, 5);
    for (int i = 0; i < profilesSupported.length; i++){
      vProfilesSupported.add(new UnsignedInt16(profilesSupported[i]));
    }
    ci.setProperty(FUNCTIONALPROFILESSUPPORTED,new CIMValue(vProfilesSupported));
    String[] statusDescriptions = { "Running" };
    // The status text goes in with an explicit CIMDataType because it is a String array rather
    // than a single value.
    ci.setProperty(STATUSDESCRIPTIONS, new CIMValue(statusDescriptions, new CIMDataType(29)));


    return ci;
  }

  /**
   * Fails with CIM_ERR_NOT_FOUND for every method name, so no method can be invoked on this class.
   */
  public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs) 
    throws CIMException
{
  throw new CIMException("CIM_ERR_NOT_FOUND");
}
}
