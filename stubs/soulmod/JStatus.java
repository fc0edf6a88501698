/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** The outcome of an operation. */
public class JStatus {
    private final boolean good;

    JStatus(boolean good) {
        this.good = good;
    }

    public boolean isGood() {
        return good;
    }

    public void dispose() {
    }
}
