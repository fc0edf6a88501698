/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider;

import java.util.Vector;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMValue;

/** Serves the extrinsic methods of a class; in and out arguments are Vectors of CIMProperty. */
public interface MethodProvider extends CIMProvider {
    CIMValue invokeMethod(CIMObjectPath path, String methodName, Vector inArgs, Vector outArgs)
        throws CIMException;
}
