/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** An operation of a device, with its arguments. */
public abstract class JDeviceOperation {
    public abstract JCapabilitySource capability();

    public abstract void SetArgument(JAttribute argument);

    public abstract void ClearArgumentList();
}
