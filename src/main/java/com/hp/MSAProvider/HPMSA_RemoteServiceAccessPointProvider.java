/*
 * Serves HPMSA_RemoteServiceAccessPoint instances to a CIM object manager from the bean list
 * returned by HPMSA_NativeAPI.getRemoteServiceAccessPointBeans. initialize caches the class
 * definition. enumerateInstanceNames uses that definition to name one object path per bean, and
 * createNewInstance uses it to build full instances. getInstance checks the request path, then
 * createNewInstance finds the bean whose Name matches the path's Name key and copies the bean's
 * values into properties. No extrinsic methods are served: invokeMethod always throws.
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

public class HPMSA_RemoteServiceAccessPointProvider 
	extends HPMSA_InstanceProvider 	
	implements InstanceProvider, MethodProvider
{
 /**
 * The class that the provider provides instances for.
 */
	private static final String PROVIDER_CLASS = new String("HPMSA_RemoteServiceAccessPoint");

	 /** Property names	 */
	 private static final String CREATIONCLASSNAME = new String("CreationClassName");
	 /**
	  * Together with CreationClassName, Name, SystemCreationClassName and SystemName form the four
	  * keys of every object path; ElementName, AccessInfo and InfoFormat appear only on full
	  * instances.
	  */
	 private static final String NAME = new String("Name");
	 private static final String SYSTEMCREATIONCLASSNAME = new String("SystemCreationClassName");
	 private static final String SYSTEMNAME = new String("SystemName");
	 private static final String ELEMENTNAME = new String("ElementName");
	 private static final String ACCESSINFO = new String("AccessInfo");
	 private static final String INFOFORMAT = new String("InfoFormat");
	
	    /**
	     * Must run before any other call. It stores the handle and the class definition in the
	     * inherited cimomHandle and cimClass fields, which enumerateInstanceNames and
	     * createNewInstance dereference.
	     */
	    public void initialize(CIMOMHandle cimom) throws CIMException {
	        cimomHandle = (ProviderCIMOMHandle)cimom;
	        CIMObjectPath findClass = new CIMObjectPath(
	                                                    PROVIDER_CLASS,HPMSA_Common.NAMESPACE);
	        cimClass = cimomHandle.getClass(findClass, false);
	    }

	    public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, 
	                                                               CIMClass cc) throws CIMException 
	    {
	        PrintMessage.printMessage(
	                                  PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

	        // The bean list is fetched on each call, and the result array is sized to its count
	        // with one path per bean: three beans give three paths, and no beans give an empty
	        // array.
	        Vector beans = HPMSA_NativeAPI.getRemoteServiceAccessPointBeans();
	        CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];

	        for(int i=0;i<beans.size();i++){

	            HPMSA_RemoteServiceAccessPointBean bean =
	                (HPMSA_RemoteServiceAccessPointBean)beans.elementAt(i);

	            // Each path takes its class name from the cached definition and its namespace and
	            // host from the request path, then receives the four key values from the bean.
	            CIMObjectPath cop = new CIMObjectPath(cimClass.getName(), op.getNameSpace());
	            cop.setHost(op.getHost());
	            cop.addKey(CREATIONCLASSNAME,new CIMValue(bean.getCreationClassName()));
	            cop.addKey(NAME,new CIMValue(bean.getName()));
	            cop.addKey(SYSTEMCREATIONCLASSNAME,new CIMValue(bean.getSystemCreationClassName()));
	            cop.addKey(SYSTEMNAME,new CIMValue(bean.getSystemName()));

	            if(cop != null){
	                retArr[i] = cop;
	            }
	        }

	        return retArr;
	    }

	    /**
	     * Accepts only a path carrying exactly four keys, so a path with three or five keys is
	     * rejected before any lookup; with localOnly true the built instance is cut down to its
	     * local elements.
	     */
	    public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, 
	                                   boolean localOnly) throws CIMException {
	        if (op == null || op.getKeys() == null || op.getKeys().size() != 4) {
	            throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	        }
	        CIMInstance ci = createNewInstance(op, cc);
	        if (localOnly == true) {
	            ci =  ci.localElements();
	        }
	        return ci;
	    } 

	    /**
	     * Only the Name key selects the bean; the other keys are iterated but take no part in the
	     * match, and no bean with that name ends in CIM_ERR_NOT_FOUND.
	     */
	    protected CIMInstance createNewInstance(CIMObjectPath op, 
	                                            CIMClass cc) throws CIMException {
	        CIMProperty cp = null;
	        String creationClassNameKey =  null;
	        String nameKey = null;

	        CIMInstance ci = cimClass.newInstance();
	        ci.setNameSpace(op.getNameSpace());
	        Iterator iter = op.getKeys().iterator();
	        while (iter.hasNext()) {
	            try {
	                cp = (CIMProperty) iter.next();
	                String propName = cp.getName();
	                // The property name is compared case-insensitively, while its value is
	                // compared exactly below; a missing value raises NullPointerException and a
	                // non-string value raises ClassCastException, and both are reported as
	                // CIM_ERR_INVALID_PARAMETER.
	                if (propName.equalsIgnoreCase(NAME)) {
	                    nameKey = (String) cp.getValue().getValue();
	                }
	            } catch (NullPointerException npe) {
	                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	            } catch (ClassCastException cce) {
	                throw new CIMException("CIM_ERR_INVALID_PARAMETER");
	            }
	        }
	        Vector beans = HPMSA_NativeAPI.getRemoteServiceAccessPointBeans();
	        HPMSA_RemoteServiceAccessPointBean bean = null;
	        for(int i=0;i<beans.size();i++){
	            HPMSA_RemoteServiceAccessPointBean currentBean = 
	                (HPMSA_RemoteServiceAccessPointBean)beans.elementAt(i);
	            // The first bean whose name equals the key wins; if the path had no Name key,
	            // nameKey stays null, equals never matches and the call ends in CIM_ERR_NOT_FOUND.
	            if(
	               (currentBean.getName().equals(nameKey))
	               ){
	                bean = currentBean;
	                break;
	            }
	        }
	        if(bean != null){

                	ci.setProperty(CREATIONCLASSNAME, new CIMValue(bean.getCreationClassName()));
                	ci.setProperty(NAME, new CIMValue(bean.getName()));
                	ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
                	ci.setProperty(SYSTEMNAME, new CIMValue(bean.getSystemName()));
                	ci.setProperty(SYSTEMCREATIONCLASSNAME, new CIMValue(bean.getSystemCreationClassName()));
                	ci.setProperty(ACCESSINFO, 
					new CIMValue(bean.getAccessInfo()));
                	// InfoFormat is sent as an unsigned 16-bit value rather than a plain int.
                	ci.setProperty(INFOFORMAT, 
					new CIMValue(new UnsignedInt16(bean.getInfoFormat())));
               		// The instance name is the request path's string form, not a path rebuilt from
               		// the bean.
               		ci.setName(op.toString());

	        }else{
	            throw new CIMException("CIM_ERR_NOT_FOUND");
	        }
	        return ci;
	    }

	    /**
	     * No methods are supported; every call, whatever the name or arguments, fails with
	     * CIM_ERR_NOT_FOUND.
	     */
	    public synchronized CIMValue invokeMethod(CIMObjectPath op,
	                                              String methodName,
	                                              Vector inArgs,
	                                              Vector outArgs) throws CIMException {
	        throw new CIMException("CIM_ERR_NOT_FOUND");
	    }

}
