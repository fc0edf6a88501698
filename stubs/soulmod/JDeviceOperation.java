/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.LinkedHashMap;
import java.util.Map;

/** An operation of a device, with its arguments. */
public class JDeviceOperation {
    final JDevice device;
    final String name;
    final Map<String, String> arguments = new LinkedHashMap<String, String>();

    JDeviceOperation(JDevice device, String name) {
        this.device = device;
        this.name = name;
    }

    /** What the operation can do on the present state with the arguments set so far. */
    public JCapabilitySource capability() {
        return new JCapabilitySource() {
            public boolean hasAttribute(String attribute) {
                return values().containsKey(attribute);
            }

            public String getValueFor(String attribute) {
                return values().get(attribute);
            }
        };
    }

    private Map<String, String> values() {
        synchronized (JDevice.LOCK) {
            return device.subsystem.capability(device, name, arguments);
        }
    }

    public void SetArgument(JAttribute argument) {
        arguments.put(argument.getName(), argument.getValue());
    }

    public void ClearArgumentList() {
        arguments.clear();
    }
}
