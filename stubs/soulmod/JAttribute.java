/* Stand-in for the soulmod device library (the MSA arrays), written from this project's callers. */
package soulmod;

/** A device attribute: a name and a value. */
public class JAttribute {
    private final String name;
    private final String value;

    public JAttribute(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
