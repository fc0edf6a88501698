/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Hands out the device tree. */
public class JDeviceFactory {
    private final JDevice root;

    JDeviceFactory(JDevice root) {
        this.root = root;
    }

    public JDevice root() {
        return root;
    }
}
