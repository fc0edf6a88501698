/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Opens the device library. */
public class ModInitializer {
    public ModInitializer(String path) {
        throw new UnsupportedOperationException("no simulated arrays yet");
    }

    public JDeviceFactory deviceFactory() {
        return null;
    }
}
