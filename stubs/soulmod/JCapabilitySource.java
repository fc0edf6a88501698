/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Attributes that describe what an operation can do. */
public interface JCapabilitySource {
    boolean hasAttribute(String name);

    String getValueFor(String name);
}
