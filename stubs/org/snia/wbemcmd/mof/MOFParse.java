/* Stand-in for SNIA's Java CIM object manager (the host that loads these providers), written from this project's callers. */
package org.snia.wbemcmd.mof;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import org.snia.wbem.cim.CIMClass;
import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;

/**
 * Reads a MOF file into a namespace. The MOF read: comments, #pragma lines (include("file") reads that file from
 * the same directory; the others are passed over), qualifier declarations (passed over), and class declarations
 * with qualifiers, a superclass declared before, properties (qualifiers, array brackets, REF types, defaults) and
 * methods (passed over). Each class gets its superclass's properties, then its own, each with its origin class.
 */
public class MOFParse {
    private CIMClient client;
    private CIMNameSpace nameSpace;
    private MOFStatus status;
    private String dir;
    private boolean stopped;
    private int classCount;

    // the file being read: its tokens (a string's token is '"' and its text; a pragma's is the whole line)
    private String fileName;
    private List<String> tokens;
    private List<Integer> lines;
    private int at;

    /** An error in the file, reported through MOFStatus. */
    private static final class MofError extends Exception {
        MofError(String message) {
            super(message);
        }
    }

    /** Reads dir + file; errors (a missing file too) go to the status's errorHandler. The flag is not used. */
    public void mofParse(CIMClient client, CIMNameSpace nameSpace, String dir, String file, MOFStatus status,
                         boolean flag) throws CIMException {
        this.client = client;
        this.nameSpace = nameSpace;
        this.status = status;
        this.dir = dir;
        readFile(file);
        status.setMessage(classCount + " classes read into " + nameSpace.getNameSpace());
    }

    private void readFile(String file) {
        String path = dir + file;
        String text;
        try {
            text = new String(Files.readAllBytes(Paths.get(path)), StandardCharsets.UTF_8);
        } catch (IOException e) {
            stopped = status.errorHandler("cannot read " + path + ": " + e) == 0;
            return;
        }
        status.fileOpened(path);
        String outerName = fileName;
        List<String> outerTokens = tokens;
        List<Integer> outerLines = lines;
        int outerAt = at;
        fileName = path;
        tokenize(text);
        for (at = 0; at < tokens.size() && !stopped; ) {
            int start = at;
            try {
                declaration();
            } catch (MofError e) {
                stopped = status.errorHandler(fileName + ":" + lines.get(Math.min(at, lines.size() - 1)) + ": "
                                              + e.getMessage()) == 0;
                at = start;
                skipDeclaration();
            }
        }
        fileName = outerName;
        tokens = outerTokens;
        lines = outerLines;
        at = outerAt;
    }

    private void declaration() throws MofError {
        String t = tokens.get(at);
        if (t.startsWith("#")) {
            at++;
            pragma(t);
        } else if (t.equalsIgnoreCase("qualifier")) {
            skipDeclaration();
        } else {
            // An instance declaration ("instance of ...") is reported through the errorHandler as
            // "expected a class declaration" and then skipped. The MOF language defines instance
            // declarations alongside class declarations, so MOF files that declare instances do
            // not load through this stub.
            Map<String, Object> qualifiers = peek("[") ? qualifiers() : new Hashtable<String, Object>();
            if (!next().equalsIgnoreCase("class")) {
                throw new MofError("expected a class declaration");
            }
            classDeclaration(qualifiers);
        }
    }

    private void pragma(String line) throws MofError {
        java.util.regex.Matcher m = java.util.regex.Pattern
            .compile("#\\s*pragma\\s+(\\w+)\\s*(\\(\\s*\"(.*)\"\\s*\\))?.*").matcher(line.trim());
        if (!m.matches()) {
            throw new MofError("bad pragma " + line);
        }
        if (m.group(1).equalsIgnoreCase("include")) {
            if (m.group(3) == null) {
                throw new MofError("bad pragma " + line);
            }
            readFile(m.group(3));
        }
    }

    private void classDeclaration(Map<String, Object> qualifiers) throws MofError {
        String name = identifier();
        CIMClass superClass = null;
        if (accept(":")) {
            String superName = identifier();
            try {
                superClass = client.getClass(new CIMObjectPath(superName, nameSpace.getNameSpace()));
            } catch (CIMException e) {
                throw new MofError("superclass " + superName + " of " + name + " is not declared before it ("
                                   + e.getMessage() + ")");
            }
        }
        CIMClass cc = new CIMClass(name);
        cc.setSuperClass(superClass == null ? null : superClass.getName());
        for (Map.Entry<String, Object> q : qualifiers.entrySet()) {
            cc.setQualifierValue(q.getKey(), q.getValue());
        }
        Vector properties = new Vector();
        for (int i = 0; superClass != null && i < superClass.getProperties().size(); i++) {
            properties.addElement(((CIMProperty) superClass.getProperties().elementAt(i)).copy());
        }
        Vector keys = new Vector();
        expect("{");
        while (!accept("}")) {
            CIMProperty p = feature(name, keys);
            int i = 0;
            while (p != null && i < properties.size()
                   && !((CIMProperty) properties.elementAt(i)).getName().equalsIgnoreCase(p.getName())) {
                i++;
            }
            if (p != null && i < properties.size()) {
                properties.setElementAt(p, i);
            } else if (p != null) {
                properties.addElement(p);
            }
        }
        expect(";");
        cc.setProperties(properties);
        try {
            client.setClass(new CIMObjectPath(name, nameSpace.getNameSpace()), cc, keys);
        } catch (CIMException e) {
            throw new MofError("class " + name + ": " + e.getMessage());
        }
        classCount++;
    }

    /** A property (returned, its name added to keys where it is a Key) or a method (passed over: null). */
    private CIMProperty feature(String className, Vector keys) throws MofError {
        Map<String, Object> qualifiers = peek("[") ? qualifiers() : new Hashtable<String, Object>();
        String type = identifier();
        String name = identifier();
        boolean ref = name.equalsIgnoreCase("ref") && at < tokens.size() && tokens.get(at).matches("\\w+");
        if (ref) {
            name = identifier();
        }
        if (accept("(")) {
            for (int depth = 1; depth > 0; ) {
                String t = next();
                depth += t.equals("(") ? 1 : t.equals(")") ? -1 : 0;
            }
            expect(";");
            return null;
        }
        if (accept("[")) {
            at += at < tokens.size() && tokens.get(at).matches("\\d+") ? 1 : 0;
            expect("]");
        }
        Object value = accept("=") ? value() : null;
        expect(";");
        if (qualifiers.containsKey("key")) {
            keys.addElement(name);
        }
        CIMProperty p = new CIMProperty(name, new CIMValue(convert(ref ? "ref" : type.toLowerCase(), value)));
        p.setOriginClass(className);
        return p;
    }

    /** The default value as the Java value of its CIM type (an array's as a Vector). */
    private Object convert(String type, Object value) throws MofError {
        if (value instanceof Vector) {
            Vector v = new Vector();
            for (Object o : (Vector) value) {
                v.addElement(convert(type, o));
            }
            return v;
        }
        try {
            if (value == null || type.equals("string")) {
                return value;
            } else if (type.equals("uint8") || type.equals("uint16")) {
                return new UnsignedInt16(String.valueOf(value));
            } else if (type.equals("uint32")) {
                return new UnsignedInt32(String.valueOf(value));
            } else if (type.equals("uint64")) {
                return new UnsignedInt64(String.valueOf(value));
            } else if (type.equals("ref")) {
                return CIMObjectPath.toPath(String.valueOf(value));
            }
            return value;
        } catch (NumberFormatException | CIMException e) {
            throw new MofError("bad " + type + " value " + value);
        }
    }

    /** [Name, Name(value), Name{values} : flavors, ...] as lower-case name to value (true where none is given). */
    private Map<String, Object> qualifiers() throws MofError {
        Map<String, Object> q = new Hashtable<String, Object>();
        expect("[");
        do {
            String name = identifier();
            Object value = Boolean.TRUE;
            if (accept("(")) {
                value = value();
                expect(")");
            } else if (peek("{")) {
                value = value();
            }
            if (accept(":")) {
                while (!peek(",") && !peek("]")) {
                    identifier();
                }
            }
            q.put(name.toLowerCase(), value);
        } while (accept(","));
        expect("]");
        return q;
    }

    /** A string (adjacent ones joined), number, true, false, null, or {values} (a Vector). */
    private Object value() throws MofError {
        if (accept("{")) {
            Vector v = new Vector();
            if (!accept("}")) {
                do {
                    v.addElement(value());
                } while (accept(","));
                expect("}");
            }
            return v;
        }
        String t = next();
        if (t.startsWith("\"")) {
            StringBuffer sb = new StringBuffer(t.substring(1));
            while (at < tokens.size() && tokens.get(at).startsWith("\"")) {
                sb.append(next().substring(1));
            }
            return sb.toString();
        } else if (t.equalsIgnoreCase("true") || t.equalsIgnoreCase("false")) {
            return Boolean.valueOf(t);
        } else if (t.equalsIgnoreCase("null")) {
            return null;
        } else if (t.matches("[-+]?\\d[\\w.]*")) {
            return t;
        }
        // A char16 literal in single quotes, which the MOF language allows, is not read here: the
        // tokenizer makes the quote a one-character token, so it fails with "expected a value".
        throw new MofError("expected a value, found " + t);
    }

    /** Moves past the declaration that starts here: to its ';' outside braces. */
    private void skipDeclaration() {
        for (int depth = 0; at < tokens.size(); ) {
            String t = tokens.get(at++);
            depth += t.equals("{") ? 1 : t.equals("}") ? -1 : 0;
            if (t.equals(";") && depth <= 0) {
                return;
            }
        }
    }

    private String next() throws MofError {
        if (at >= tokens.size()) {
            throw new MofError("unexpected end of file");
        }
        return tokens.get(at++);
    }

    private boolean peek(String t) {
        return at < tokens.size() && tokens.get(at).equals(t);
    }

    private boolean accept(String t) {
        if (peek(t)) {
            at++;
            return true;
        }
        return false;
    }

    private void expect(String t) throws MofError {
        if (!accept(t)) {
            throw new MofError("expected " + t + ", found " + (at < tokens.size() ? tokens.get(at) : "end of file"));
        }
    }

    private String identifier() throws MofError {
        String t = next();
        if (!t.matches("[A-Za-z_]\\w*")) {
            throw new MofError("expected a name, found " + t);
        }
        return t;
    }

    /** Splits the text into names, numbers, strings, pragma lines and single characters; drops comments. */
    private void tokenize(String text) {
        tokens = new ArrayList<String>();
        lines = new ArrayList<Integer>();
        int line = 1;
        for (int i = 0; i < text.length(); ) {
            char c = text.charAt(i);
            int start = i;
            int startLine = line;
            if (c == '\n') {
                line++;
                i++;
                continue;
            } else if (Character.isWhitespace(c)) {
                i++;
                continue;
            } else if (text.startsWith("//", i) || c == '#') {
                i = text.indexOf('\n', i) < 0 ? text.length() : text.indexOf('\n', i);
                if (c != '#') {
                    continue;
                }
                tokens.add(text.substring(start, i));
            } else if (text.startsWith("/*", i)) {
                i = text.indexOf("*/", i + 2) < 0 ? text.length() : text.indexOf("*/", i + 2) + 2;
                line += text.substring(start, i).replaceAll("[^\n]", "").length();
                continue;
            } else if (c == '"') {
                StringBuffer sb = new StringBuffer("\"");
                for (i++; i < text.length() && text.charAt(i) != '"'; i++) {
                    char d = text.charAt(i);
                    // Only the \n and \t escapes are translated. Any other escaped character keeps
                    // just the character after the backslash, so \r gives r and \x41 gives x41,
                    // whereas the MOF language also defines \b, \f, \r and \x hex escapes.
                    if (d == '\\' && i + 1 < text.length()) {
                        d = text.charAt(++i);
                        d = d == 'n' ? '\n' : d == 't' ? '\t' : d;
                    } else if (d == '\n') {
                        line++;
                    }
                    sb.append(d);
                }
                i++;
                tokens.add(sb.toString());
            } else if (Character.isLetterOrDigit(c) || c == '_' || ((c == '-' || c == '+') && i + 1 < text.length()
                       && Character.isDigit(text.charAt(i + 1)))) {
                for (i++; i < text.length() && (Character.isLetterOrDigit(text.charAt(i)) || text.charAt(i) == '_'
                     || text.charAt(i) == '.' && Character.isDigit(c)); i++) {
                    // a name or a number
                }
                tokens.add(text.substring(start, i));
            } else {
                i++;
                tokens.add(String.valueOf(c));
            }
            lines.add(startLine);
        }
    }
}
