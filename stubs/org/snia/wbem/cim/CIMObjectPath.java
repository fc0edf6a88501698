/* Stand-in for SNIA's Java CIM object model (org.snia.wbem.cim), written from this project's callers. */
package org.snia.wbem.cim;

import java.util.Vector;

/**
 * The path of a CIM class or instance: namespace, host, class name and keys (a Vector of CIMProperty).
 * Two paths are equal when their class names and keys are, names compared case-insensitively and values
 * by their text. The text form is Class.Key="v",Key2="w"; a reference key holds a path's text form.
 */
public class CIMObjectPath {
    private String objectName;
    private String nameSpace;
    private String host;
    private Vector keys = new Vector();

    public CIMObjectPath() {
    }

    public CIMObjectPath(String objectName) {
        this.objectName = objectName;
    }

    public CIMObjectPath(String objectName, String nameSpace) {
        this.objectName = objectName;
        this.nameSpace = nameSpace;
    }

    public CIMObjectPath(String objectName, Vector keys) {
        this.objectName = objectName;
        setKeys(keys);
    }

    public String getObjectName() {
        return objectName;
    }

    public String getNameSpace() {
        return nameSpace;
    }

    public void setNameSpace(String nameSpace) {
        this.nameSpace = nameSpace;
    }

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public Vector getKeys() {
        return keys;
    }

    public void setKeys(Vector keys) {
        this.keys = keys == null ? new Vector() : new Vector(keys);
    }

    public void addKey(String name, CIMValue value) {
        keys.addElement(new CIMProperty(name, value));
    }

    /** The value of the key of that name, or null. */
    public CIMValue getKeyValue(String name) {
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty p = (CIMProperty) keys.elementAt(i);
            if (p.getName().equalsIgnoreCase(name)) {
                return p.getValue();
            }
        }
        return null;
    }

    /** Sets this path from a text form: [scheme://host/][namespace:]Class[.Key="v",...]. */
    public void parse(String text) throws CIMException {
        String s = text.trim();
        int scheme = s.indexOf("://");
        if (scheme >= 0 && (s.indexOf('"') < 0 || scheme < s.indexOf('"'))) {
            s = s.substring(scheme + 3);
            int slash = s.indexOf('/');
            host = slash < 0 ? s : s.substring(0, slash);
            s = slash < 0 ? "" : s.substring(slash + 1);
        }
        int dot = s.indexOf('.');
        int colon = s.indexOf(':');
        if (colon >= 0 && (dot < 0 || colon < dot)) {
            nameSpace = s.substring(0, colon);
            s = s.substring(colon + 1);
            dot = s.indexOf('.');
        }
        objectName = dot < 0 ? s : s.substring(0, dot);
        keys = new Vector();
        if (objectName.length() == 0) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "no class in path " + text);
        }
        int i = dot + 1;
        while (dot >= 0 && i < s.length()) {
            int eq = s.indexOf('=', i);
            if (eq < 0) {
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "no '=' in path " + text);
            }
            String name = s.substring(i, eq).trim();
            StringBuffer value = new StringBuffer();
            i = eq + 1;
            boolean quoted = i < s.length() && s.charAt(i) == '"';
            if (quoted) {
                for (i++; i < s.length() && s.charAt(i) != '"'; i++) {
                    value.append(s.charAt(i) == '\\' ? s.charAt(++i) : s.charAt(i));
                }
                if (i++ >= s.length()) {
                    throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "unclosed quote in path " + text);
                }
            } else {
                for (; i < s.length() && s.charAt(i) != ','; i++) {
                    value.append(s.charAt(i));
                }
            }
            addKey(name, new CIMValue(quoted ? keyValue(value.toString()) : value.toString().trim()));
            if (i < s.length() && s.charAt(i) == ',') {
                i++;
            } else if (i < s.length()) {
                throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "bad path " + text);
            }
        }
    }

    /** A quoted key value is a reference when it is itself a path with keys. */
    private static Object keyValue(String value) {
        if (value.matches("(?s)([^\".=]*:)?[A-Za-z_]\\w*\\.\\w+=.*")) {
            try {
                CIMObjectPath ref = new CIMObjectPath();
                ref.parse(value);
                return ref;
            } catch (CIMException e) {
                return value;
            }
        }
        return value;
    }

    public static CIMObjectPath toPath(String text) throws CIMException {
        CIMObjectPath p = new CIMObjectPath();
        p.parse(text);
        return p;
    }

    public boolean equals(Object o) {
        if (!(o instanceof CIMObjectPath)) {
            return false;
        }
        CIMObjectPath p = (CIMObjectPath) o;
        if (objectName == null ? p.objectName != null : !objectName.equalsIgnoreCase(p.objectName)) {
            return false;
        }
        if (keys.size() != p.keys.size()) {
            return false;
        }
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            CIMValue v = p.getKeyValue(k.getName());
            if (v == null ? k.getValue() != null : !v.equals(k.getValue())) {
                return false;
            }
        }
        return true;
    }

    public int hashCode() {
        return objectName == null ? 0 : objectName.toLowerCase().hashCode();
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(objectName == null ? "" : objectName);
        for (int i = 0; i < keys.size(); i++) {
            CIMProperty k = (CIMProperty) keys.elementAt(i);
            String v = String.valueOf(k.getValue() == null ? null : k.getValue().getValue());
            sb.append(i == 0 ? "." : ",").append(k.getName()).append("=\"");
            sb.append(v.replace("\\", "\\\\").replace("\"", "\\\"")).append('"');
        }
        return sb.toString();
    }
}
