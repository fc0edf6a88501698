/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.client;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.provider.InstanceProvider;

/** The handle the object manager hands to a provider in initialize(). */
public interface ProviderCIMOMHandle extends CIMOMHandle {
    /** The object manager's own in-memory instance store. */
    InstanceProvider getInternalProvider() throws CIMException;

    /** Hands an indication to the subscriptions that match it. */
    void deliverEvent(String nameSpace, CIMInstance indication);
}
