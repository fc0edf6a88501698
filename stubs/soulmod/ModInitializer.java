/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Opens the device library: builds the simulated arrays from the data file on the class path. */
public class ModInitializer {
    /** The first state of the arrays; its format is described at its top. */
    static final String DATA_FILE = "/soulmod/arrays.txt";

    private final JDeviceFactory factory;

    /** The path, where the real library is installed, is not needed. */
    public ModInitializer(String path) {
        InputStream in = ModInitializer.class.getResourceAsStream(DATA_FILE);
        if (in == null) {
            throw new IllegalStateException(DATA_FILE + " is not on the class path");
        }
        try {
            factory = new JDeviceFactory(read(new BufferedReader(new InputStreamReader(in, "UTF-8"))));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException("cannot read " + DATA_FILE, e);
        }
    }

    public JDeviceFactory deviceFactory() {
        return factory;
    }

    /** Builds the tree: each line a device under the nearest line above it that is indented less. */
    private static JDevice read(BufferedReader reader) throws IOException {
        JDevice root = new JDevice(null);
        List<Integer> indents = new ArrayList<Integer>();
        List<Object> open = new ArrayList<Object>();
        List<Subsystem> subsystems = new ArrayList<Subsystem>();
        String line;
        while ((line = reader.readLine()) != null) {
            String text = line.trim();
            if (text.isEmpty() || text.startsWith("#")) {
                continue;
            }
            int indent = line.indexOf(text.charAt(0));
            while (!indents.isEmpty() && indents.get(indents.size() - 1) >= indent) {
                indents.remove(indents.size() - 1);
                open.remove(open.size() - 1);
            }
            List<String> words = words(text);
            Object above = open.isEmpty() ? null : open.get(open.size() - 1);
            Object item;
            if (words.get(0).equals("subsystem") && above == null) {
                Subsystem s = new Subsystem();
                put(s.attributes, words);
                subsystems.add(s);
                item = s;
            } else if (above == null) {
                throw new IllegalStateException("not under a subsystem: " + text);
            } else {
                JDevice d = new JDevice(words.get(0));
                put(d.attributes, words);
                if (above instanceof Subsystem) {
                    d.subsystem = (Subsystem) above;
                    if (d.type().equals("arraycontroller")) {
                        d.subsystem.controllers.add(d);
                        d.children = d.subsystem.children;
                        d.parent = root;
                        root.children.add(d);
                    } else {
                        d.subsystem.children.add(d);
                    }
                } else {
                    JDevice up = (JDevice) above;
                    d.subsystem = up.subsystem;
                    d.parent = up;
                    up.children.add(d);
                }
                item = d;
            }
            indents.add(indent);
            open.add(item);
        }
        for (Subsystem s : subsystems) {
            s.loaded();
        }
        return root;
    }

    /** Sets the name=value words after the first. */
    private static void put(Map<String, String> attributes, List<String> words) {
        for (String word : words.subList(1, words.size())) {
            int eq = word.indexOf('=');
            if (eq < 1) {
                throw new IllegalStateException("not name=value: " + word);
            }
            attributes.put(word.substring(0, eq), word.substring(eq + 1));
        }
    }

    /** Splits a line at spaces, keeping a quoted part whole. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        StringBuilder word = null;
        boolean quoted = false;
        for (char c : text.toCharArray()) {
            if (c == ' ' && !quoted) {
                if (word != null) {
                    words.add(word.toString());
                }
                word = null;
                continue;
            }
            if (word == null) {
                word = new StringBuilder();
            }
            if (c == '"') {
                quoted = !quoted;
            } else {
                word.append(c);
            }
        }
        if (word != null) {
            words.add(word.toString());
        }
        return words;
    }
}
