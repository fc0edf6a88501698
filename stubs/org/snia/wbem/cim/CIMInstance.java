/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.util.Vector;

/** An instance of a CIM class: its class name and its properties (names compare case-insensitively). */
public class CIMInstance {
    private String className;
    private String name;
    private String nameSpace;
    private Vector properties = new Vector();

    public CIMInstance() {
    }

    public CIMInstance(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    /** The instance's name: the text of its object path, where a provider set one. */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public Vector getProperties() {
        return properties;
    }

    public void setProperties(Vector properties) {
        this.properties = properties == null ? new Vector() : properties;
    }

    /** The property of that name, or null. */
    public CIMProperty getProperty(String name) {
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (p.getName().equalsIgnoreCase(name)) {
                return p;
            }
        }
        return null;
    }

    /** Sets the value of the property of that name, adding the property where it is absent. */
    public void setProperty(String name, CIMValue value) {
        CIMProperty p = getProperty(name);
        if (p == null) {
            properties.addElement(new CIMProperty(name, value));
        } else {
            p.setValue(value);
        }
    }

    /** A copy holding only the properties that this instance's own class declares (or no class does). */
    public CIMInstance localElements() {
        CIMInstance ci = copy(new Vector());
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            if (p.getOriginClass() == null || p.getOriginClass().equalsIgnoreCase(className)) {
                ci.properties.addElement(p.copy());
            }
        }
        return ci;
    }

    /** A copy holding only the named properties; a null list keeps them all. */
    public CIMInstance filterProperties(String[] propertyList, boolean includeQualifiers,
                                        boolean includeClassOrigin) {
        CIMInstance ci = copy(new Vector());
        for (int i = 0; i < properties.size(); i++) {
            CIMProperty p = (CIMProperty) properties.elementAt(i);
            boolean keep = propertyList == null;
            for (int j = 0; !keep && j < propertyList.length; j++) {
                keep = p.getName().equalsIgnoreCase(propertyList[j]);
            }
            if (keep) {
                CIMProperty c = p.copy();
                if (!includeClassOrigin) {
                    c.setOriginClass(null);
                }
                ci.properties.addElement(c);
            }
        }
        return ci;
    }

    private CIMInstance copy(Vector props) {
        CIMInstance ci = new CIMInstance(className);
        ci.name = name;
        ci.nameSpace = nameSpace;
        ci.properties = props;
        return ci;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer("instance of " + className + " {\n");
        for (int i = 0; i < properties.size(); i++) {
            sb.append("    ").append(properties.elementAt(i)).append(";\n");
        }
        return sb.append("}").toString();
    }
}
