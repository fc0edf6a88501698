/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Hands out the device tree. */
public class JDeviceFactory {
    public JDevice root() {
        return null;
    }
}
