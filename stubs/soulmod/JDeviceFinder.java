/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Finds the descendants of a device whose attributes equal all those added. */
public abstract class JDeviceFinder {
    public abstract void Add(JAttribute attribute);

    public abstract Object[] findAll();

    public void dispose() {
    }
}
