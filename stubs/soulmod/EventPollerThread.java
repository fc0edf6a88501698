/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Polls the device tree as it is now (not as last re-read) and tells the listener of each watched device that is
 * new, changed or deleted.
 */
public class EventPollerThread implements Runnable {
    /** The types of device watched; an event's EventDeviceType is one of them. */
    static final List<String> WATCHED = Arrays.asList("logicaldrive", "arraycontroller", "physicaldrive");

    private final JDevice root;
    private final EventListener listener;
    private final long interval;
    private final long count;
    private Map<String, Map<String, String>> last;

    /** Polls every interval milliseconds, count times (-1: until interrupted), from the state as it is now. */
    public EventPollerThread(JDevice root, EventListener listener, long interval, long count) {
        this.root = root;
        this.listener = listener;
        this.interval = interval;
        this.count = count;
        last = snapshot();
    }

    public void run() {
        for (long i = 0; count < 0 || i < count; i++) {
            try {
                Thread.sleep(interval);
            } catch (InterruptedException e) {
                return;
            }
            poll();
        }
    }

    /** Sends "new" and "deleted", and "changed" once for each attribute (AttributeName) that changed. */
    private void poll() {
        Map<String, Map<String, String>> now = snapshot();
        for (Map.Entry<String, Map<String, String>> e : now.entrySet()) {
            Map<String, String> before = last.get(e.getKey());
            if (before == null) {
                send("new", e.getValue(), null);
                continue;
            }
            Set<String> names = new LinkedHashSet<String>(before.keySet());
            names.addAll(e.getValue().keySet());
            for (String name : names) {
                String was = before.get(name);
                String is = e.getValue().get(name);
                if (was == null ? is != null : !was.equals(is)) {
                    send("changed", e.getValue(), name);
                }
            }
        }
        for (Map.Entry<String, Map<String, String>> e : last.entrySet()) {
            if (!now.containsKey(e.getKey())) {
                send("deleted", e.getValue(), null);
            }
        }
        last = now;
    }

    /** The attributes of each watched device, by UniqueID. */
    private Map<String, Map<String, String>> snapshot() {
        synchronized (JDevice.LOCK) {
            Map<String, Map<String, String>> state = new LinkedHashMap<String, Map<String, String>>();
            for (JDevice d : root.descendants(true)) {
                if (WATCHED.contains(d.type())) {
                    Map<String, String> attributes = d.allAttributes();
                    state.put(attributes.get("UniqueID"), attributes);
                }
            }
            return state;
        }
    }

    private void send(String qualifier, Map<String, String> attributes, String changed) {
        JDevice event = new JDevice(null);
        event.attributes.put("EventQualifier", qualifier);
        event.attributes.put("EventDeviceType", attributes.get("Type"));
        if (changed != null) {
            event.attributes.put("AttributeName", changed);
        }
        event.attributes.putAll(attributes);
        try {
            listener.NewEvent(event);
        } catch (RuntimeException e) {
            e.printStackTrace();
        }
    }
}
