/*
 * Publishes HPMSA_ArrayController instances built from the controller beans that
 * HPMSA_NativeAPI.getArrayControllerBeans returns. initialize has to run first: it keeps the
 * broker handle and caches the class definition in the inherited cimClass field, which both
 * enumerateInstanceNames and createNewInstance read. enumerateInstanceNames makes one path per
 * bean, keyed by CreationClassName and Name. getInstance checks a path's keys and hands it to
 * createNewInstance, which finds the bean by Name and copies its values into a new instance.
 * Method invocation always fails.
 */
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

public class HPMSA_ArrayControllerProvider
    extends HPMSA_InstanceProvider
    implements InstanceProvider, MethodProvider {
	
	    /**
	     * Used both to look up the class definition in initialize and as the prefix of the log
	     * line in enumerateInstanceNames.
	     */
	    private static final String PROVIDER_CLASS = new String("HPMSA_ArrayController");
	    
	    private static final String NAMEFORMAT = new String("NameFormat");
	    private static final String OTHERIDENTIFYINGINFO = new String(
	        "OtherIdentifyingInfo");
	    private static final String IDENTIFYINGDESCRIPTIONS = new String(
	        "IdentifyingDescriptions");
	    private static final String DEDICATED = new String("Dedicated");
	    private static final String OTHERDEDICATEDDESCRIPTIONS = new String(
	        "OtherDedicatedDescriptions");
	    private static final String RESETCAPABILITY = new String("ResetCapability");
	    private static final String POWERMANAGEMENTCAPABILITIES = new String(
	        "PowerManagementCapabilities");
	    private static final String CREATIONCLASSNAME = new String("CreationClassName");
	    private static final String NAME = new String("Name");
	    private static final String PRIMARYOWNERNAME = new String("PrimaryOwnerName");
	    private static final String PRIMARYOWNERCONTACT = new String(
	        "PrimaryOwnerContact");
	    private static final String ROLES = new String("Roles");
	    private static final String ENABLEDSTATE = new String("EnabledState");
	    private static final String OTHERENABLEDSTATE = new String("OtherEnabledState");
	    private static final String REQUESTEDSTATE = new String("RequestedState");
	    private static final String ENABLEDDEFAULT = new String("EnabledDefault");
	    private static final String INSTALLDATE = new String("InstallDate");
	    private static final String OPERATIONALSTATUS = new String("OperationalStatus");
	    private static final String STATUSDESCRIPTIONS = new String(
	        "StatusDescriptions");
	    private static final String STATUS = new String("Status");
	    private static final String CAPTION = new String("Caption");
	    private static final String DESCRIPTION = new String("Description");
	    private static final String ELEMENTNAME = new String("ElementName");
	    /**
	     * Maps to the HostArraySystem property, the same name that
	     * HPMSA_ArrayControllerPackageProvider sets as its secondary property name.
	     */
	    private static final String HOSTNAME = new String("HostArraySystem");
	    
	    public HPMSA_ArrayControllerProvider()
	    {	    	
	    }

	    public void initialize(CIMOMHandle cimom) throws CIMException {
	    	
	        // The cast throws ClassCastException if the broker passes a handle that is not a
	        // ProviderCIMOMHandle.
	        cimomHandle = (ProviderCIMOMHandle) cimom;
	        // The class is looked up in the fixed HPMSA_Common.NAMESPACE, not in the namespace of
	        // any request.
	        CIMObjectPath findClass = new CIMObjectPath(PROVIDER_CLASS,HPMSA_Common.NAMESPACE);
	        // Cached so that later calls build paths and instances from this definition without
	        // asking the broker again.
	        cimClass = cimomHandle.getClass(findClass, false);
	    }

	    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc,
	                                   boolean localOnly) throws CIMException {

	        // Exactly two keys are required, matching the CreationClassName and Name keys that
	        // enumerateInstanceNames writes. A path with three keys is refused here, whereas the
	        // association providers accept two or more.
	        if ( (op == null) || (op.getKeys() == null) || (op.getKeys().size() != 2)) {
	            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	        }

	        CIMInstance ci = this.createNewInstance(op, cc);

	        if (localOnly) {
	            ci = ci.localElements();
	        }

	        return ci;
	    } // getInstance



	    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op,
	        CIMClass cc) throws CIMException {
	    	PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");
	    	// Beans are fetched on every call. With no beans, the result is an empty array.
	    	Vector beans = HPMSA_NativeAPI.getArrayControllerBeans();
	    	CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
	    	for (int i = 0; i < beans.size(); i++) {
	    		HPMSA_ArrayBean bean = (HPMSA_ArrayBean) beans.elementAt(i);
	     		// The class name comes from the cached definition and the namespace from the
	     		// request path, so op must not be null here.
	     		CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),
	                    op.getNameSpace());
	     		
	     		// The host is copied as well, so each returned name carries the same host as the
	     		// request path.
	     		cop.setHost(op.getHost());
	     		
	     		// key property CreationClassName
	     		cop.addKey(CREATIONCLASSNAME,
	                       new CIMValue(bean.getCreationClassName()));
	     		
	     		// key property Name
	     		cop.addKey(NAME,
	                       new CIMValue(bean.getName()));
	     		
	     		if(cop != null)
	     			retArr[i] = cop;
	        
	    	} //for each bean

	    	return retArr;
	    	
	    } //enumerateInstanceNames

	    protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
	        throws CIMException {

	        CIMInstance ci = null;
	        CIMProperty cp = null;
	        String creationClassNameKey = null;
	        String nameKey = null;
	        //Vector to be used to keep the array values.
	        Vector vDedicated;
	        
	        ci = cimClass.newInstance();
	    	ci.setNameSpace(op.getNameSpace());
	    	  	
	        /** cycle through the list of keys have to be found for getInstance() **/
	    	Iterator iter = op.getKeys().iterator();
	    	// Keys are matched by name ignoring case: CreationClassName is recorded and the loop
	    	// moves on, Name is recorded, and any other key is ignored.
	    	while (iter.hasNext())	    	
	        {
	        // A key with no CIMValue raises NullPointerException, and a value that is not a String
	        // raises ClassCastException. Both become CIM_ERR_INVALID_PARAMETER.
	        try {
	        	cp = (CIMProperty) iter.next();

	            String propName = cp.getName();

	            if (propName.equalsIgnoreCase(CREATIONCLASSNAME)) {
	                creationClassNameKey = (String) cp.getValue().getValue();
	                continue;
	            }

	            if (propName.equalsIgnoreCase(NAME)) {
	                nameKey = (String) cp.getValue().getValue();
	            }
	            
	        }catch (NullPointerException npe)
	        {
	        	throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	        }
	        catch(ClassCastException cce)
	        {
	        	throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	        }
	    	}
	        
	        //Get the array bean associated with the provided key values
	        Vector beans = HPMSA_NativeAPI.getArrayControllerBeans();
	        HPMSA_ArrayBean bean = null;
	        // A linear search takes the first bean whose Name equals nameKey exactly
	        // (case-sensitive), so only the Name key picks the bean. If no Name key was given,
	        // nameKey stays null and no bean matches.
	        for(int i=0; i<beans.size(); i++){
	        	HPMSA_ArrayBean currentBean = (HPMSA_ArrayBean) beans.elementAt(i);
	        	if(currentBean.getName().equals(nameKey)){
	        		bean = currentBean;
	        		break;
	        	}
	        }
	        
	        // With no matching bean the call ends in CIM_ERR_NOT_FOUND rather than returning a
	        // half-filled instance.
	        if(bean==null)
	        	throw new CIMException("CIM_ERR_NOT_FOUND");
	        	        
	        ci.setProperty(NAMEFORMAT, new CIMValue(bean.getNameFormat()));
			// The bean gives Dedicated as an int array, and each entry is wrapped as an
			// UnsignedInt16. For example, {2, 3} becomes a two-element Vector holding
			// UnsignedInt16 2 and UnsignedInt16 3.
			int[] dedicatedArr = bean.getDedicated();
			vDedicated = new Vector(dedicatedArr.length);
			for(int i=0;i<dedicatedArr.length;i++) {
				int current = dedicatedArr[i];
				UnsignedInt16 uint16 = new UnsignedInt16(current);
				vDedicated.addElement(uint16);
			}
	        ci.setProperty(DEDICATED, new CIMValue(vDedicated));
	        ci.setProperty(CREATIONCLASSNAME,new CIMValue(bean.getCreationClassName()));
	        ci.setProperty(NAME,new CIMValue(bean.getName()));
	        ci.setProperty(PRIMARYOWNERNAME, new CIMValue(bean.getPrimaryOwnerName()));
	        ci.setProperty(PRIMARYOWNERCONTACT, new CIMValue(bean.getPrimaryOwnerContact()));
	        //OperationalStatus is a Vector of UnsignedInt16 values.
			int[] OpStatusArr = bean.getOperationalStatus();
			// Uses the same int-to-UnsignedInt16 conversion as Dedicated; an empty array yields an
			// empty Vector.
			Vector vOpStatus = new Vector(OpStatusArr.length);
			for(int i=0;i<OpStatusArr.length;i++) {
				int current = OpStatusArr[i];
				UnsignedInt16 uint16 = new UnsignedInt16(current);
				vOpStatus.addElement(uint16);
			}
	        ci.setProperty(OPERATIONALSTATUS, new CIMValue(vOpStatus));
	        ci.setProperty(ELEMENTNAME,new CIMValue(bean.getElementName()));
	        // HostArraySystem is filled from the bean's getHostSystem value.
	        ci.setProperty(HOSTNAME,new CIMValue(bean.getHostSystem()));
	        
	        return ci;
	        	

	    } // createNewInstance

	    public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs)  
	    	throws CIMException {
	    	
	    	// Every method name and argument set ends here with CIM_ERR_NOT_FOUND, so no extrinsic
	    	// method can be run through this provider.
	    	throw new CIMException("CIM_ERR_NOT_FOUND");
	    	
	    }
}
