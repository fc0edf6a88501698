/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.snia.wbem.cim.CIMException;

/**
 * A parsed WQL query, read by recursive descent:
 * <pre>
 * query     = SELECT ( "*" | name { "," name } ) FROM name [ WHERE or ]
 * or        = and { OR and }
 * and       = not { AND not }
 * not       = NOT not | "(" or ")" | operand ( compare operand | IS [ NOT ] NULL | ISA ( name | string ) )
 * compare   = "=" | "&lt;&gt;" | "!=" | "&lt;" | "&lt;=" | "&gt;" | "&gt;="
 * operand   = name { "." name } | string | number | TRUE | FALSE | NULL
 * </pre>
 * Keywords are case-insensitive; strings are quoted with ' or " (a backslash escapes the next character).
 */
public class WQLParser {
    private static final Pattern TOKEN = Pattern.compile("([A-Za-z_][A-Za-z0-9_]*)"
            + "|([-+]?(?:\\d+(?:\\.\\d*)?|\\.\\d+)(?:[eE][-+]?\\d+)?)"
            + "|'((?:[^'\\\\]|\\\\.)*)'|\"((?:[^\"\\\\]|\\\\.)*)\""
            + "|(<>|!=|<=|>=|[=<>(),.*])");
    private static final List COMPARISONS = Arrays.asList(new String[] {"=", "<>", "!=", "<", "<=", ">", ">="});
    /** Token types: END, else the number of the TOKEN group that matched (both quotes give STRING). */
    private static final int END = 0;
    private static final int NAME = 1;
    private static final int NUMBER = 2;
    private static final int STRING = 3;
    private static final int SYMBOL = 5;

    private final String text;
    private final Matcher matcher;
    private int pos;
    private int type;
    private String token;
    private int tokenStart;

    private final String className;
    private final SelectList selectList;
    private final QueryExp whereClause;

    private WQLParser(String query) throws CIMException {
        text = query == null ? "" : query;
        matcher = TOKEN.matcher(text);
        advance();
        expect("SELECT");
        selectList = selectList();
        expect("FROM");
        className = name();
        whereClause = accept("WHERE") ? or() : QueryExp.ALL;
        if (type != END) {
            throw error("end of query");
        }
    }

    /** Parses the query; one that does not parse gives CIM_ERR_INVALID_QUERY. */
    public static WQLParser make(String query) throws CIMException {
        return new WQLParser(query);
    }

    /** The where clause (one that holds for every instance where the query has none). */
    public QueryExp getWhereClause() {
        return whereClause;
    }

    /** The select list (* keeps every property). */
    public SelectList getSelectList() {
        return selectList;
    }

    /** The class named after FROM. */
    public String getClassName() {
        return className;
    }

    /** Nothing to free here. */
    public void dispose() {
    }

    private SelectList selectList() throws CIMException {
        if (accept("*")) {
            return SelectList.of(null);
        }
        Vector names = new Vector();
        do {
            names.addElement(name());
        } while (accept(","));
        return SelectList.of((String[]) names.toArray(new String[names.size()]));
    }

    private QueryExp or() throws CIMException {
        QueryExp e = and();
        while (accept("OR")) {
            e = new QueryExp.Logical(false, e, and());
        }
        return e;
    }

    private QueryExp and() throws CIMException {
        QueryExp e = not();
        while (accept("AND")) {
            e = new QueryExp.Logical(true, e, not());
        }
        return e;
    }

    /** NOT, a parenthesized condition, or one comparison, IS [NOT] NULL or ISA. */
    private QueryExp not() throws CIMException {
        if (accept("NOT")) {
            return new QueryExp.Not(not());
        }
        if (accept("(")) {
            QueryExp e = or();
            expect(")");
            return e;
        }
        QueryExp.Operand left = operand();
        if (accept("ISA")) {
            return new QueryExp.Isa(left, type == STRING ? literal() : name());
        }
        if (accept("IS")) {
            boolean negated = accept("NOT");
            expect("NULL");
            return new QueryExp.IsNull(left, negated);
        }
        String op = token;
        if (type != SYMBOL || !COMPARISONS.contains(op)) {
            throw error("a comparison");
        }
        advance();
        return new QueryExp.Compare(left, op.equals("!=") ? "<>" : op, operand());
    }

    private QueryExp.Operand operand() throws CIMException {
        if (type == STRING) {
            return new QueryExp.Operand(null, literal());
        }
        if (type == NUMBER) {
            BigDecimal n = new BigDecimal(token);
            advance();
            return new QueryExp.Operand(null, n);
        }
        if (accept("TRUE")) {
            return new QueryExp.Operand(null, Boolean.TRUE);
        }
        if (accept("FALSE")) {
            return new QueryExp.Operand(null, Boolean.FALSE);
        }
        if (accept("NULL")) {
            return new QueryExp.Operand(null, null);
        }
        if (type != NAME) {
            throw error("a property, string, number, TRUE, FALSE or NULL");
        }
        Vector path = new Vector();
        do {
            path.addElement(name());
        } while (accept("."));
        return new QueryExp.Operand((String[]) path.toArray(new String[path.size()]), null);
    }

    private String literal() throws CIMException {
        String s = token.replaceAll("\\\\(.)", "$1");
        advance();
        return s;
    }

    private String name() throws CIMException {
        if (type != NAME) {
            throw error("a name");
        }
        String s = token;
        advance();
        return s;
    }

    /** Takes the keyword (any case) or symbol if it is next. */
    private boolean accept(String word) throws CIMException {
        if (type == NAME && token.equalsIgnoreCase(word) || type == SYMBOL && token.equals(word)) {
            advance();
            return true;
        }
        return false;
    }

    private void expect(String word) throws CIMException {
        if (!accept(word)) {
            throw error(word);
        }
    }

    private void advance() throws CIMException {
        while (pos < text.length() && Character.isWhitespace(text.charAt(pos))) {
            pos++;
        }
        tokenStart = pos;
        if (pos == text.length()) {
            type = END;
            token = "";
            return;
        }
        matcher.region(pos, text.length());
        if (!matcher.lookingAt()) {
            throw error("a token");
        }
        pos = matcher.end();
        for (type = 1; matcher.group(type) == null; type++) {
        }
        token = matcher.group(type);
        if (type == 4) {
            type = STRING;
        }
    }

    private CIMException error(String expected) {
        return new CIMException(CIMException.CIM_ERR_INVALID_QUERY,
                "expected " + expected + " at position " + tokenStart + " of: " + text);
    }
}
