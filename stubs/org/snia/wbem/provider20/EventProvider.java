/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers): an interface its providers are written against. */
package org.snia.wbem.provider20;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.provider.CIMProvider;
import org.snia.wbemcmd.query.SelectExp;

/** Serves indications: told of each indication filter that is subscribed and unsubscribed. */
public interface EventProvider extends CIMProvider {
    void authorizeFilter(SelectExp filter, String eventType, CIMObjectPath classPath, String owner)
        throws CIMException;

    boolean mustPoll(SelectExp filter, String eventType, CIMObjectPath classPath) throws CIMException;

    void activateFilter(SelectExp filter, String eventType, CIMObjectPath classPath, boolean firstActivation)
        throws CIMException;

    void deActivateFilter(SelectExp filter, String eventType, CIMObjectPath classPath, boolean lastActivation)
        throws CIMException;
}
