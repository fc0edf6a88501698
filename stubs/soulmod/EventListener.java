/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** Told of each device that is new, changed or deleted. */
public interface EventListener {
    void NewEvent(JDevice event);
}
