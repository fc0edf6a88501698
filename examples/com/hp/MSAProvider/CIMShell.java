package com.hp.MSAProvider;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMNameSpace;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;
import org.snia.wbem.cim.CIMValue;
import org.snia.wbem.cim.UnsignedInt16;
import org.snia.wbem.cim.UnsignedInt32;
import org.snia.wbem.cim.UnsignedInt64;
import org.snia.wbem.client.CIMClient;
import org.snia.wbemcmd.cimom.CIMServer;

/**
 * Loads the schema into the in-process object manager, then reads CIM operations from standard input, one a
 * line, and prints each reply. Usage: CIMShell [mof file, default src/main/mof/HPMSASchema.mof]
 * <pre>
 * enumerate instance names of CLASS
 * enumerate instances of CLASS [localonly] [properties NAME,NAME...]
 * get PATH [localonly] [properties NAME,NAME...]
 * invoke METHOD on PATH [NAME=TYPE:VALUE ...]   TYPE: string uint16 uint32 uint64 boolean ref string[]
 *                                              (string[] values: "a","b"; ref values: a PATH)
 * set PATH NAME=TYPE:VALUE ...                  (ModifyInstance: the named properties replaced)
 * set property PATH NAME=TYPE:VALUE             (SetProperty)
 * associators of PATH [assoc CLASS] [result CLASS] [role NAME] [resultrole NAME]
 * associator names of PATH [assoc CLASS] [result CLASS] [role NAME] [resultrole NAME]
 * references of PATH [assoc CLASS] [role NAME]
 * reference names of PATH [assoc CLASS] [role NAME]
 * query WQL
 * subscribe WQL                                 (prints the subscription's number; indications print as they come)
 * unsubscribe NUMBER
 * wait SECONDS
 * </pre>
 * A PATH is Class.Key="value",... (a namespace may lead: root/interop:Class...); lines starting with # are skipped.
 * Instances print as their path, then Name = value lines; an error as its CIM_ERR id and message.
 */
public class CIMShell {
    private static final Pattern COMMAND = Pattern.compile("(?i)(enumerate instance names of|enumerate instances of"
        + "|get|invoke (\\w+) on|set property|set|associators of|associator names of|references of"
        + "|reference names of|query|subscribe|unsubscribe|wait)\\s+(.*)");

    public static void main(String[] args) throws Exception {
        LoadMofs.parseMOF("root/hpmsa", args.length > 0 ? args[0] : "src/main/mof/HPMSASchema.mof");
        CIMClient client = new CIMClient(new CIMNameSpace(CIMServer.m_LOCALHOST, "root/hpmsa"), "semi", "semi", 3);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line = in.readLine(); line != null; line = in.readLine()) {
            if (line.trim().length() > 0 && !line.trim().startsWith("#")) {
                print("> " + line.trim());
                try {
                    run(client, line.trim());
                } catch (CIMException e) {
                    print("error " + e.getMessage());
                } catch (Exception e) {
                    print("error " + e);
                }
            }
        }
        System.exit(0);
    }

    private static void run(CIMClient client, String line) throws Exception {
        Matcher m = COMMAND.matcher(line);
        if (!m.matches()) {
            throw new IllegalArgumentException("unknown operation");
        }
        String op = m.group(1).toLowerCase().replaceAll("\\s+", " ");
        String rest = m.group(3).trim();
        List<String> words = words(rest);
        Map<String, String> opt = new HashMap<String, String>();
        boolean localOnly = false;
        for (int i = 1; i < words.size(); i++) {
            if (words.get(i).equalsIgnoreCase("localonly")) {
                localOnly = true;
            } else if (i + 1 < words.size()) {
                opt.put(words.get(i).toLowerCase(), words.get(++i));
            }
        }
        String[] properties = opt.containsKey("properties") ? opt.get("properties").split(",") : null;
        CIMObjectPath path = op.matches("query|subscribe|unsubscribe|wait") ? null : CIMObjectPath.toPath(words.get(0));
        if (op.equals("enumerate instance names of")) {
            printAll(client, client.enumerateInstanceNames(path));
        } else if (op.equals("enumerate instances of")) {
            printAll(client, client.enumerateInstances(path, true, localOnly, properties));
        } else if (op.equals("get")) {
            print(path, client.getInstance(path, localOnly, properties));
        } else if (op.startsWith("invoke")) {
            Vector outArgs = new Vector();
            print("return = " + client.invokeMethod(path, m.group(2), arguments(words), outArgs));
            for (int i = 0; i < outArgs.size(); i++) {
                CIMProperty p = (CIMProperty) outArgs.elementAt(i);
                print(p.getName() + " = " + p.getValue());
            }
        } else if (op.startsWith("set")) {
            CIMInstance ci = op.equals("set") ? client.getInstance(path, false, null) : null;
            for (Object o : arguments(words)) {
                CIMProperty p = (CIMProperty) o;
                if (ci == null) {
                    client.setProperty(path, p.getName(), p.getValue());
                } else {
                    ci.setProperty(p.getName(), p.getValue());
                }
            }
            if (ci != null) {
                client.setInstance(path, ci);
            }
            print("set " + path);
        } else if (op.equals("associators of")) {
            printAll(client, client.associators(path, opt.get("assoc"), opt.get("result"), opt.get("role"),
                                                opt.get("resultrole")));
        } else if (op.equals("associator names of")) {
            printAll(client, client.associatorNames(path, opt.get("assoc"), opt.get("result"), opt.get("role"),
                                                    opt.get("resultrole")));
        } else if (op.equals("references of")) {
            printAll(client, client.references(path, opt.get("assoc"), opt.get("role")));
        } else if (op.equals("reference names of")) {
            printAll(client, client.referenceNames(path, opt.get("assoc"), opt.get("role")));
        } else if (op.equals("query")) {
            printAll(client, client.execQuery(new CIMObjectPath(), rest));
        } else if (op.equals("subscribe")) {
            print("subscription " + client.subscribe(rest, ci -> print("indication " + ci.getClassName(), ci)));
        } else if (op.equals("unsubscribe")) {
            client.unsubscribe(Integer.parseInt(rest));
            print("unsubscribed " + rest);
        } else {
            Thread.sleep(Long.parseLong(rest) * 1000);
        }
    }

    /** The words after the path, each NAME=TYPE:VALUE, as properties. */
    private static Vector arguments(List<String> words) throws CIMException {
        Vector v = new Vector();
        for (int i = 1; i < words.size(); i++) {
            v.addElement(argument(words.get(i)));
        }
        return v;
    }

    /** NAME=TYPE:VALUE as a method argument. */
    private static CIMProperty argument(String word) throws CIMException {
        Matcher m = Pattern.compile("(\\w+)=([\\w\\[\\]]+):(.*)").matcher(word);
        if (!m.matches()) {
            throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "not NAME=TYPE:VALUE: " + word);
        }
        String type = m.group(2).toLowerCase();
        String v = m.group(3);
        Object value;
        if (type.equals("string[]")) {
            Vector strings = new Vector();
            for (String s : v.split(",(?=(?:[^\"]*\"[^\"]*\")*[^\"]*$)")) {
                strings.addElement(unquote(s));
            }
            value = strings;
        } else if (type.equals("ref")) {
            value = CIMObjectPath.toPath(v);
        } else if (type.equals("uint16")) {
            value = new UnsignedInt16(v);
        } else if (type.equals("uint32")) {
            value = new UnsignedInt32(v);
        } else if (type.equals("uint64")) {
            value = new UnsignedInt64(v);
        } else if (type.equals("boolean")) {
            value = Boolean.valueOf(v);
        } else if (type.equals("string")) {
            value = unquote(v);
        } else {
            throw new CIMException(CIMException.CIM_ERR_INVALID_PARAMETER, "unknown type " + type);
        }
        return new CIMProperty(m.group(1), new CIMValue(value));
    }

    private static String unquote(String s) {
        return s.matches("\".*\"") ? s.substring(1, s.length() - 1).replaceAll("\\\\(.)", "$1") : s;
    }

    /** The words of the text, split at spaces outside double quotes. */
    private static List<String> words(String text) {
        List<String> words = new ArrayList<String>();
        StringBuffer w = new StringBuffer();
        boolean quoted = false;
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (Character.isWhitespace(c) && !quoted) {
                if (w.length() > 0) {
                    words.add(w.toString());
                }
                w.setLength(0);
                continue;
            }
            w.append(c);
            if (c == '\\' && i + 1 < text.length()) {
                w.append(text.charAt(++i));
            } else if (c == '"') {
                quoted = !quoted;
            }
        }
        if (w.length() > 0) {
            words.add(w.toString());
        }
        return words;
    }

    /** Paths, or instances (each after its path). */
    private static void printAll(CIMClient client, Vector v) {
        if (v.isEmpty()) {
            print("(none)");
        }
        for (int i = 0; i < v.size(); i++) {
            Object o = v.elementAt(i);
            if (o instanceof CIMInstance) {
                print(client.getObjectPath((CIMInstance) o), (CIMInstance) o);
            } else {
                print(String.valueOf(o));
            }
        }
    }

    private static synchronized void print(Object head, CIMInstance ci) {
        print(String.valueOf(head));
        for (int i = 0; i < ci.getProperties().size(); i++) {
            CIMProperty p = (CIMProperty) ci.getProperties().elementAt(i);
            print("    " + p.getName() + " = " + p.getValue());
        }
    }

    private static synchronized void print(String line) {
        System.out.println(line);
    }
}
