/*
 * Publishes product records taken from the native bean list as CIM instances. initialize caches
 * the class definition from the CIMOM, and the other methods depend on that cache.
 * enumerateInstanceNames turns each bean into a four-key object path. getInstance and
 * createNewInstance go the other way: they read back only the IdentifyingNumber key, find the bean
 * with that number and copy its fields into a new instance. Method invocation is not supported.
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
import org.snia.wbem.client.CIMOMHandle;
import org.snia.wbem.client.ProviderCIMOMHandle;
import org.snia.wbem.provider.InstanceProvider;
import org.snia.wbem.provider.MethodProvider;

public class HPMSA_ProductProvider extends HPMSA_InstanceProvider
  implements InstanceProvider, MethodProvider {
  private final static String PROVIDER_CLASS = new String("HPMSA_Product");
    /** class name */
  private final static String CLASS_NAME = new String("HPMSA_Product");

  private final static String IDENTIFYINGNUMBER = new String("IdentifyingNumber");
  private final static String NAME = new String("Name");
  private final static String ELEMENTNAME = new String("ElementName");
  private final static String VERSION = new String("Version");
  private final static String VENDOR = new String("Vendor");


  /**
   * Has to run before the other methods, because enumerateInstanceNames and createNewInstance both
   * use the cimClass it stores.
   */
  public void initialize(CIMOMHandle cimom) throws CIMException
  {
    cimomHandle = (ProviderCIMOMHandle)cimom;

    CIMObjectPath findClass =
      new CIMObjectPath(PROVIDER_CLASS, HPMSA_Common.NAMESPACE);
    cimClass = cimomHandle.getClass(findClass, false);
  }

  /* (non-Javadoc)
  * @see org.snia.wbem.provider.InstanceProvider#enumerateInstanceNames(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass)
  */
  public synchronized CIMObjectPath[] enumerateInstanceNames(CIMObjectPath op, CIMClass cc)
  throws CIMException {
    PrintMessage.printMessage(PROVIDER_CLASS + ": We have now entered enumerateInstanceNames.");

    final Vector beans = HPMSA_NativeAPI.getProductBeans();

    // The array has one slot per bean and every slot is filled, so unlike the association
    // providers no null entries are produced.
    CIMObjectPath[] retArr = new CIMObjectPath[beans.size()];
    for (int i = 0;i < beans.size();i++) {
      HPMSA_ProductBean bean = (HPMSA_ProductBean)beans.elementAt(i);
      // The class name comes from the cached cimClass, not from op, while the namespace comes from
      // op.
      CIMObjectPath cop = new CIMObjectPath(cimClass.getName(),op.getNameSpace());
      cop.addKey(IDENTIFYINGNUMBER,new CIMValue(bean.getIdentifyingNumber()));
      cop.addKey(NAME,new CIMValue(bean.getName()));
      cop.addKey(VENDOR,new CIMValue(bean.getVendor()));
      cop.addKey(VERSION,new CIMValue(bean.getVersion()));

      retArr[i] = cop;
    }

    return retArr;
  }

  /* (non-Javadoc)
  * @see org.snia.wbem.provider.InstanceProvider#getInstance(org.snia.wbem.cim.CIMObjectPath, org.snia.wbem.cim.CIMClass, boolean)
  */
  public CIMInstance getInstance(CIMObjectPath op, CIMClass cc, boolean localOnly)
  throws CIMException {
    //all four keys are required
    if (op == null || op.getKeys() == null || op.getKeys().size() != 4)
      throw new CIMException("CIM_ERR_INVALID_PARAMETER");

    CIMInstance ci = createNewInstance(op,cc);
    if (localOnly)
      ci = ci.localElements();

    return ci;
  }

  /**
   * The cc argument is not used; the instance is built from the class cached by initialize.
   */
  protected CIMInstance createNewInstance(CIMObjectPath op, CIMClass cc)
  throws CIMException {
    // will return CIMProperty
    CIMProperty cp = null;

    String identifyingNumberKey = null;

    CIMInstance ci = cimClass.newInstance();
    ci.setNameSpace(op.getNameSpace());

    //check the passed in key
    Iterator iter = op.getKeys().iterator();
    // Other keys are read but ignored. If the same key name appears twice, the last value read
    // wins.
    while (iter.hasNext()) {
      try {
        cp = (CIMProperty)iter.next();
        String propName = cp.getName();
        PrintMessage.printMessage("propname"+propName);

        if (propName.equalsIgnoreCase(IDENTIFYINGNUMBER)) {
          identifyingNumberKey = (String)cp.getValue().getValue();
          PrintMessage.printMessage("nameKey"+identifyingNumberKey);
        }

      } catch (java.lang.NullPointerException npe) {
        // A missing value or a non-String value in a key is reported as CIM_ERR_INVALID_PARAMETER
        // rather than surfacing as a runtime exception.
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
      } catch (java.lang.ClassCastException cce) {
        throw new CIMException("CIM_ERR_INVALID_PARAMETER");
      }

    }

    //find the Product bean matching the key.
    final Vector beans = HPMSA_NativeAPI.getProductBeans();
    HPMSA_ProductBean bean = null;

    // The first bean with an equal identifying number is used. If no IdentifyingNumber key was
    // supplied, the search value is null, nothing matches, and CIM_ERR_NOT_FOUND follows.
    for (int i = 0;i < beans.size();i++) {
      HPMSA_ProductBean currentBean = (HPMSA_ProductBean)beans.elementAt(i);
      PrintMessage.printMessage("current"+currentBean.getName()+"   "+identifyingNumberKey);
      if (currentBean.getIdentifyingNumber().equals(identifyingNumberKey)) {
        bean = currentBean;
        break;
      }
    }

    if (bean == null) {
      throw new CIMException("CIM_ERR_NOT_FOUND");
    }

    //set the properties for this product
    ci.setProperty(IDENTIFYINGNUMBER, new CIMValue(bean.getIdentifyingNumber()));
    ci.setProperty(NAME, new CIMValue(bean.getName()));
    // ElementName is copied into the instance even though it is not one of the path keys.
    ci.setProperty(ELEMENTNAME, new CIMValue(bean.getElementName()));
    ci.setProperty(VERSION, new CIMValue(bean.getVersion()));
    ci.setProperty(VENDOR, new CIMValue(bean.getVendor()));

    return ci;
  }

  /* (non-Javadoc)
  * @see org.snia.wbem.provider.MethodProvider#invokeMethod(org.snia.wbem.cim.CIMObjectPath, java.lang.String, java.util.Vector, java.util.Vector)
  */
  public synchronized CIMValue invokeMethod(CIMObjectPath op, String methodName, Vector inArgs, Vector outArgs)
  throws CIMException {
    // Every method name gets CIM_ERR_NOT_FOUND, because this class defines no invokable methods.
    throw new CIMException("CIM_ERR_NOT_FOUND");
  }

}
