/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** A device in the tree: attributes, children, operations. */
public abstract class JDevice implements JCapabilitySource {
    public abstract JDevice parent();

    public abstract JDeviceFinder finder();

    public abstract void Reenumerate();

    public abstract boolean hasOperation(String name);

    public abstract JDeviceOperation getOperation(String name);

    public abstract JStatus perform(JDeviceOperation operation);
}
