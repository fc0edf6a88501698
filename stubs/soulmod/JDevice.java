/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** A device in the tree: attributes, children, operations. */
public class JDevice implements JCapabilitySource {
    /** Guards all simulated state: reads, operations and polls. */
    static final Object LOCK = new Object();

    final Map<String, String> attributes = new LinkedHashMap<String, String>();
    List<JDevice> children = new ArrayList<JDevice>();
    JDevice parent;
    Subsystem subsystem;
    /** What callers are told, as of the last Reenumerate: attributes, children (null: never read, the live ones). */
    private Map<String, String> seen;
    private List<JDevice> seenChildren;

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

    /** Keeps this device's attributes and children as they are now: what callers read until the next one. */
    void read() {
        seen = allAttributes();
        seenChildren = new ArrayList<JDevice>(children);
    }

    /**
     * The devices below this one in tree order, each once (a controller pair shares its children): as they are
     * now (live), or as of the last Reenumerate.
     */
    List<JDevice> descendants(boolean live) {
        synchronized (LOCK) {
            List<JDevice> found = new ArrayList<JDevice>();
            addDescendants(found, live);
            return found;
        }
    }

    private void addDescendants(List<JDevice> found, boolean live) {
        for (JDevice child : live || seenChildren == null ? children : seenChildren) {
            if (!found.contains(child)) {
                found.add(child);
                child.addDescendants(found, live);
            }
        }
    }

    private Map<String, String> reported() {
        synchronized (LOCK) {
            return seen == null ? allAttributes() : seen;
        }
    }

    public boolean hasAttribute(String name) {
        return reported().containsKey(name);
    }

    public String getValueFor(String name) {
        return reported().get(name);
    }

    public JDevice parent() {
        return parent;
    }

    public JDeviceFinder finder() {
        return new JDeviceFinder(this);
    }

    /**
     * Re-reads the state as the controllers hold it (an array left without logical drives is not kept): what this
     * device's systems report from now on.
     */
    public void Reenumerate() {
        synchronized (LOCK) {
            // each system once: the controllers of a pair share one
            Set<Subsystem> systems = new LinkedHashSet<Subsystem>();
            systems.add(subsystem);
            for (JDevice child : children) {
                systems.add(child.subsystem);
            }
            systems.remove(null);
            for (Subsystem s : systems) {
                s.reenumerate();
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
            if (good) {
                // the library knows what its own operation changed; only outside changes wait for Reenumerate
                subsystem.read();
            }
            return new JStatus(good);
        }
    }
}
