/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A device in the tree: attributes, children, operations. */
public class JDevice implements JCapabilitySource {
    /** Guards all simulated state: reads, operations and polls. */
    static final Object LOCK = new Object();

    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    List<JDevice> children = new ArrayList<JDevice>();
    JDevice parent;
    Subsystem subsystem;

    JDevice(String type) {
        if (type != null) {
            attributes.put("Type", type);
        }
    }

    String type() {
        return attributes.get("Type");
    }

    /** The stored attributes and those derived from the state. */
    Map<String, String> allAttributes() {
        synchronized (LOCK) {
            Map<String, String> all = new LinkedHashMap<String, String>(attributes);
            if (subsystem != null) {
                subsystem.derive(this, all);
            }
            return all;
        }
    }

    /** The devices below this one in tree order, each once (a controller pair shares its children). */
    List<JDevice> descendants() {
        synchronized (LOCK) {
            List<JDevice> found = new ArrayList<JDevice>();
            addDescendants(found);
            return found;
        }
    }

    private void addDescendants(List<JDevice> found) {
        for (JDevice child : children) {
            if (!found.contains(child)) {
                found.add(child);
                child.addDescendants(found);
            }
        }
    }

    public boolean hasAttribute(String name) {
        return allAttributes().containsKey(name);
    }

    public String getValueFor(String name) {
        return allAttributes().get(name);
    }

    public JDevice parent() {
        return parent;
    }

    public JDeviceFinder finder() {
        return new JDeviceFinder(this);
    }

    /** Re-reads the state as the controllers hold it: an array left without logical drives is not kept. */
    public void Reenumerate() {
        synchronized (LOCK) {
            if (subsystem != null) {
                subsystem.reenumerate();
            }
            for (JDevice child : children) {
                if (child.subsystem != null && child.subsystem != subsystem) {
                    child.subsystem.reenumerate();
                }
            }
        }
    }

    public boolean hasOperation(String name) {
        return subsystem != null && subsystem.operations(this).contains(name);
    }

    public JDeviceOperation getOperation(String name) {
        return hasOperation(name) ? new JDeviceOperation(this, name) : null;
    }

    public JStatus perform(JDeviceOperation operation) {
        synchronized (LOCK) {
            boolean good = operation.device == this && hasOperation(operation.name)
                    && subsystem.perform(this, operation.name, operation.arguments);
            return new JStatus(good);
        }
    }
}
