/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.ArrayList;
import java.util.List;

/** Finds the descendants of a device whose attributes equal all those added. */
public class JDeviceFinder {
    private final JDevice device;
    private final List<JAttribute> wanted = new ArrayList<JAttribute>();

    JDeviceFinder(JDevice device) {
        this.device = device;
    }

    public void Add(JAttribute attribute) {
        wanted.add(attribute);
    }

    public Object[] findAll() {
        synchronized (JDevice.LOCK) {
            List<JDevice> found = new ArrayList<JDevice>();
            for (JDevice d : device.descendants(false)) {
                if (matches(d)) {
                    found.add(d);
                }
            }
            return found.toArray();
        }
    }

    private boolean matches(JDevice d) {
        for (JAttribute a : wanted) {
            if (!a.getValue().equals(d.getValueFor(a.getName()))) {
                return false;
            }
        }
        return true;
    }

    public void dispose() {
    }
}
