/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** The outcome of an operation. */
public abstract class JStatus {
    public abstract boolean isGood();

    public void dispose() {
    }
}
