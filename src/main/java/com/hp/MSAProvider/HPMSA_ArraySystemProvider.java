package com.hp.MSAProvider;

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

/**
 * <p>
 * Instance provider for HPMSA_ArraySystem. The instances are built from the
 * HPMSA_ArrayBean objects returned by HPMSA_NativeAPI.getArraySystemBeans().
 * 
 * <p>
 * Keys: CreationClassName and Name.
 */
public class HPMSA_ArraySystemProvider extends HPMSA_InstanceProvider 
												implements InstanceProvider, MethodProvider 
{

	/* -------------------------------------------------------------------
	 * Private Variables
	 * -------------------------------------------------------------------
	 */

	private static final String PROVIDER_CLASS = new String("HPMSA_ArraySystem");
	
	private static final String NAMEFORMAT = new String("NameFormat");
	private static final String OTHERIDENTIFYINGINFO = new String("OtherIdentifyingInfo");
	private static final String IDENTIFYINGDESCRIPTIONS = new String("IdentifyingDescriptions");
	private static final String DEDICATED = new String("Dedicated");
	private static final String OTHERDEDICATEDDESCRIPTIONS = new String("OtherDedicatedDescriptions");
	private static final String RESETCAPABILITY = new String("ResetCapability");
	private static final String POWERMANAGEMENTCAPABILITIES = new String("PowerManagementCapabilities");
	private static final String CREATIONCLASSNAME = new String("CreationClassName");
	private static final String NAME = new String("Name");
	private static final String PRIMARYOWNERNAME = new String("PrimaryOwnerName");
	private static final String PRIMARYOWNERCONTACT = new String("PrimaryOwnerContact");
	private static final String ROLES = new String("Roles");
	private static final String ENABLEDSTATE = new String("EnabledState");
	private static final String OTHERENABLEDSTATE = new String("OtherEnabledState");
	private static final String REQUESTEDSTATE = new String("RequestedState");
	private static final String ENABLEDDEFAULT = new String("EnabledDefault");
	private static final String INSTALLDATE = new String("InstallDate");
	private static final String OPERATIONALSTATUS = new String("OperationalStatus");
	private static final String STATUSDESCRIPTIONS = new String("StatusDescriptions");
	private static final String STATUS = new String("Status");
	private static final String CAPTION = new String("Caption");
	private static final String DESCRIPTION = new String("Description");
	private static final String ELEMENTNAME = new String("ElementName"); 
	
	/* -------------------------------------------------------------------
	 * Constructor, etc ...
	 * -------------------------------------------------------------------
	 */
	
	/**
	 * Stores the CIMOM handle and looks up the class of this provider.
	 * 
	 * @param cimom: The CIMOMHandle that provides access to the cimmanager
	 * @throws CIMException: Thrown if getting the class fails
	 */
	public void initialize(CIMOMHandle cimom) throws CIMException
	{
		
		// This cast throws ClassCastException if the CIMOM supplies a handle of another type.
		this.cimomHandle = (ProviderCIMOMHandle)cimom;

		/** Gets the class of this provider */
		CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS, 
						HPMSA_Common.NAMESPACE);
		// The class is fetched only once, here. enumerateInstanceNames and createNewInstance use
		// cimClass rather than their cc argument, so initialize must run before either.
		cimClass = cimomHandle.getClass(findClass, false);
		
	}

	/* -------------------------------------------------------------------
	 * Instance provider methods:
	 * -------------------------------------------------------------------
	 */

	/**
	 * This function returns an array of CIMObjectPath objects, one for each
	 * array system bean. Each CIMObjectPath consists of the class name, the
	 * namespace and host of op, and the CreationClassName and Name keys.
	 * 
	 * @param op: The ObjectPath supplying namespace and host.
	 * @param cc: The class of the provider.
	 * @return CIMObjectPath[] The CIMObjectPaths of all instances of this provider
	 */
	public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
	    throws CIMException
	{
		PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
		
		// Each call fetches a fresh bean list, and createNewInstance fetches its own. A path
		// returned here can therefore yield CIM_ERR_NOT_FOUND if the arrays change between the two
		// calls.
		Vector beans = HPMSA_NativeAPI.getArraySystemBeans();  		
		CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

		// Gets a bean and converts the values into a CIMObjectPath
		for(int i = 0; i < beans.size(); i++) {
			HPMSA_ArrayBean arrayBean = (HPMSA_ArrayBean)beans.elementAt(i);		
			// op supplies only the namespace and host, and its keys are ignored. A null op throws
			// NullPointerException.
			CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
			cop.setHost(op.getHost());

			// Retrieves the key properties
			cop.addKey(CREATIONCLASSNAME, new CIMValue(arrayBean.getCreationClassName()));
		    // These two keys match the exactly-two-keys check in getInstance. Name is the one
		    // createNewInstance uses to find the bean again.
		    cop.addKey(NAME, new CIMValue(arrayBean.getName()));
			
			// Adds the object-- if it was successfully created
			if(cop != null) retArr[i] = cop;
		}
			
		return retArr;		
	}


	/**
	 * This function returns a CIMInstance based on the CIMObjectPath passed in.
	 * 
	 * @param op: The ObjectPath of the instance, with exactly two keys.
	 * @return CIMInstance the instance
	 * 
	 * @throws CIMException if the object path is invalid or no matching
	 *             array system is found.
	 */
	 public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly) throws CIMException
	{    
	    CIMInstance ci;  // our return object
	    
	    // Checks to make sure that the CIMObjectPath is valid
        if(op == null || op.getKeys() == null || op.getKeys().size() != 2) {
        	// This provider requires exactly two keys, stricter than the association providers'
        	// at-least-two check.
        	throw new CIMException("CIM_ERR_INVALID_PARAMETER");
        }  
        
        // Creates the new instance of the CIMObjectPath
        ci = createNewInstance(op, cc);
        
        // Returns only local properties if the local flag was set
        if(localOnly) {
            ci = ci.localElements();  
        }

    	return ci;	
	}	

	 
	 /**
	     * Creates the instance of this provider and sets all of its properties
	     * 
	     * @param op - The CIMObjectPath used to create the instance
	     * @param cc - The CIMClass instance
	     * @return ci
	     * @exception CIMException
	     */
		protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc) throws CIMException
	    {
		    CIMProperty cp = null;
		    String creationClassNameKey = null;
			String nameKey = null;
			
		    // The instance is built from cimClass, not cc, so cc has no effect here.
		    CIMInstance ci = cimClass.newInstance(); 
		    ci.setNameSpace(op.getNameSpace());
	        
		    // Gets the key properties from the CIMObjectPath
	        Iterator iter = op.getKeys().iterator();  
	        // Key names are matched case-insensitively. Keys other than CreationClassName and Name
	        // are ignored.
	        while (iter.hasNext()) {
			    try {
			        cp = (CIMProperty)iter.next();
			    	String propName = cp.getName();

			    	// Gets the key properties
		    	    if (propName.equalsIgnoreCase(CREATIONCLASSNAME)) {
		    	    	creationClassNameKey = (String)cp.getValue().getValue();
					}
		    	    else if (propName.equalsIgnoreCase(NAME)) {
		    	    	nameKey = (String)cp.getValue().getValue();
					}
			    } catch (NullPointerException npe) {
			        // A key with a null value, or a value that is not a String, is reported as
			        // CIM_ERR_INVALID_PARAMETER.
			        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			    } catch (ClassCastException cce) {
			        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
			    }
			}
	        
	        Vector arrayBeans = HPMSA_NativeAPI.getArraySystemBeans();
	        HPMSA_ArrayBean arrayBean = null;
	        // The lookup compares only the Name value, case-sensitively, and the first bean with
	        // that name wins. A missing Name key leaves nameKey null, which matches no bean and
	        // gives CIM_ERR_NOT_FOUND.
	        for(int i = 0; i < arrayBeans.size(); i++) {
				HPMSA_ArrayBean currentBean = (HPMSA_ArrayBean)arrayBeans.elementAt(i);	
				if(currentBean.getName().equals(nameKey)) {
				    arrayBean = currentBean;
					break;
				}
			}  
	        
	        // Throws an exception if no matches were found
	        if(arrayBean == null) {
		        throw new CIMException("CIM_ERR_NOT_FOUND");  
	        }
		    
			// Sets the properties from arrayBean, array bean properties into the instance 
			ci.setProperty(NAMEFORMAT, new CIMValue(arrayBean.getNameFormat()));
			
			// Reconstructs an array of CIMValues and sets the dedicated value			
			int dedicatedArr[] = arrayBean.getDedicated();
			// Each int becomes an UnsignedInt16. For example, {2, 3} becomes the vector [2, 3] of
			// UnsignedInt16. An empty array gives an empty array value.
			Vector vDedicated = new Vector(dedicatedArr.length);
			for(int i = 0; i < dedicatedArr.length; i++) {
				int current = dedicatedArr[i];
				UnsignedInt16 uint16 = new UnsignedInt16(current);
				vDedicated.addElement(uint16);
			}
			ci.setProperty(DEDICATED, new CIMValue(vDedicated));
			
			// The key properties are taken from the matched bean, not from the path. The path's
			// Name differs only if the bean's name does.
			ci.setProperty(CREATIONCLASSNAME, new CIMValue(arrayBean.getCreationClassName()));
			ci.setProperty(NAME, new CIMValue(arrayBean.getName()));
			ci.setProperty(PRIMARYOWNERNAME, new CIMValue(arrayBean.getPrimaryOwnerName()));
			ci.setProperty(PRIMARYOWNERCONTACT, new CIMValue(arrayBean.getPrimaryOwnerContact()));
			
			// Reconstucts an array of CIMValues and sets the operational status			
			int OpStatusArr[] = arrayBean.getOperationalStatus();
			// This is the same int-to-UnsignedInt16 conversion as Dedicated. For example, {2}
			// becomes a one-element vector holding UnsignedInt16(2).
			Vector vOpStatus = new Vector(OpStatusArr.length);
			for(int i = 0; i < OpStatusArr.length; i++) {
				int current = OpStatusArr[i];
				UnsignedInt16 uint16 = new UnsignedInt16(current);
				vOpStatus.addElement(uint16);
			}
			ci.setProperty(OPERATIONALSTATUS, new CIMValue(vOpStatus));
			
			ci.setProperty(ELEMENTNAME, new CIMValue(arrayBean.getElementName()));
			
			// Sets the object path of the instance
			ci.setName(op.toString());
	        
	        return ci;
	    }

	 
	/* -------------------------------------------------------------------
	 * Method provider methods
	 * -------------------------------------------------------------------
	 */
	 
	public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs,
	     Vector outArgs) throws CIMException
	{
		// Every method name, known or not, gets CIM_ERR_NOT_FOUND. inArgs and outArgs are left
		// untouched.
		throw new CIMException("CIM_ERR_NOT_FOUND");
	}
	
}
