/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Polls the device tree and tells the listener of what changed. */
public class EventPollerThread implements Runnable {
    public EventPollerThread(JDevice root, EventListener listener, long interval, long count) {
        throw new UnsupportedOperationException("no simulated arrays yet");
    }

    public void run() {
    }
}
