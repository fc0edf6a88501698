/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

import java.math.BigDecimal;
import java.util.List;

import org.snia.wbem.cim.CIMException;
import org.snia.wbem.cim.CIMInstance;
import org.snia.wbem.cim.CIMObjectPath;
import org.snia.wbem.cim.CIMProperty;

/**
 * A WQL where clause. A comparison holds only where both sides have values of one kind: numbers (any
 * Number, or a String that reads as one, compared by value), booleans (or "true"/"false"), arrays (equal
 * when their elements are; = and &lt;&gt; only), else text, compared case-sensitively.
 */
public abstract class QueryExp {
    /** Used by ISA; where none is set, ISA compares class names only. */
    protected static ClassHierarchy hierarchy;

    /** The clause of a query without WHERE. */
    static final QueryExp ALL = new QueryExp() {
        public boolean apply(CIMInstance instance) {
            return true;
        }
    };

    /** Two values that compare neither way, or arrays that are unequal. */
    private static final int INCOMPARABLE = Integer.MIN_VALUE;
    private static final int UNEQUAL = Integer.MAX_VALUE;

    public static void setClassHierarchy(ClassHierarchy classHierarchy) {
        hierarchy = classHierarchy;
    }

    /** Whether the instance satisfies the clause. */
    public abstract boolean apply(CIMInstance instance) throws CIMException;

    /** A literal (path null) or a property path such as Name or SourceInstance.Name. */
    static class Operand {
        final String[] path;
        final Object literal;

        Operand(String[] path, Object literal) {
            this.path = path;
            this.literal = literal;
        }

        /** The Java value, null where a property is absent or has none. */
        Object value(CIMInstance instance) {
            if (path == null) {
                return literal;
            }
            Object v = instance;
            for (int i = 0; i < path.length; i++) {
                CIMProperty p = v instanceof CIMInstance ? ((CIMInstance) v).getProperty(path[i]) : null;
                v = p == null || p.getValue() == null ? null : p.getValue().getValue();
            }
            return v;
        }

        /** Whether this operand is the one property of that name. */
        boolean isProperty(String name) {
            return path != null && path.length == 1 && path[0].equalsIgnoreCase(name);
        }

        /** The property this operand names in the embedded instance named first, else null. */
        String propertyOf(String embedded) {
            return path != null && path.length == 2 && path[0].equalsIgnoreCase(embedded) ? path[1] : null;
        }
    }

    /** AND or OR. */
    static class Logical extends QueryExp {
        final boolean and;
        final QueryExp left;
        final QueryExp right;

        Logical(boolean and, QueryExp left, QueryExp right) {
            this.and = and;
            this.left = left;
            this.right = right;
        }

        public boolean apply(CIMInstance instance) throws CIMException {
            return and ? left.apply(instance) && right.apply(instance)
                    : left.apply(instance) || right.apply(instance);
        }
    }

    static class Not extends QueryExp {
        final QueryExp exp;

        Not(QueryExp exp) {
            this.exp = exp;
        }

        public boolean apply(CIMInstance instance) throws CIMException {
            return !exp.apply(instance);
        }
    }

    static class IsNull extends QueryExp {
        final Operand operand;
        final boolean negated;

        IsNull(Operand operand, boolean negated) {
            this.operand = operand;
            this.negated = negated;
        }

        public boolean apply(CIMInstance instance) {
            return (operand.value(instance) == null) != negated;
        }
    }

    /** Holds where the operand is an embedded instance (or a path) of the class or a subclass. */
    static class Isa extends QueryExp {
        final Operand operand;
        final String className;

        Isa(Operand operand, String className) {
            this.operand = operand;
            this.className = className;
        }

        public boolean apply(CIMInstance instance) {
            Object v = operand.value(instance);
            String name = v instanceof CIMInstance ? ((CIMInstance) v).getClassName()
                    : v instanceof CIMObjectPath ? ((CIMObjectPath) v).getObjectName() : null;
            return name != null && (name.equalsIgnoreCase(className)
                    || hierarchy != null && hierarchy.isA(name, className));
        }
    }

    /** A comparison; op is one of = &lt;&gt; &lt; &lt;= &gt; &gt;= (!= is read as &lt;&gt;). */
    static class Compare extends QueryExp {
        final Operand left;
        final String op;
        final Operand right;

        Compare(Operand left, String op, Operand right) {
            this.left = left;
            this.op = op;
            this.right = right;
        }

        public boolean apply(CIMInstance instance) {
            int c = compare(left.value(instance), right.value(instance));
            if (c == INCOMPARABLE) {
                return false;
            }
            if (op.equals("=")) {
                return c == 0;
            }
            if (op.equals("<>")) {
                return c != 0;
            }
            if (c == UNEQUAL) {
                return false;
            }
            return op.equals("<") ? c < 0 : op.equals("<=") ? c <= 0 : op.equals(">") ? c > 0 : c >= 0;
        }
    }

    /** -1, 0 or 1; UNEQUAL for unequal arrays; INCOMPARABLE for a null or values of different kinds. */
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return INCOMPARABLE;
        }
        Object[] x = elements(a);
        Object[] y = elements(b);
        if (x != null || y != null) {
            if (x == null || y == null) {
                return INCOMPARABLE;
            }
            boolean equal = x.length == y.length;
            for (int i = 0; equal && i < x.length; i++) {
                equal = compare(x[i], y[i]) == 0;
            }
            return equal ? 0 : UNEQUAL;
        }
        if (a instanceof Boolean || b instanceof Boolean) {
            Boolean p = bool(a);
            Boolean q = bool(b);
            return p == null || q == null ? INCOMPARABLE : Integer.signum(p.compareTo(q));
        }
        if (a instanceof Number || b instanceof Number) {
            BigDecimal p = number(a);
            BigDecimal q = number(b);
            return p == null || q == null ? INCOMPARABLE : p.compareTo(q);
        }
        return Integer.signum(a.toString().compareTo(b.toString()));
    }

    private static Object[] elements(Object v) {
        return v instanceof List ? ((List) v).toArray() : v instanceof Object[] ? (Object[]) v : null;
    }

    private static Boolean bool(Object v) {
        if (v instanceof Boolean) {
            return (Boolean) v;
        }
        String s = v.toString().trim();
        return s.equalsIgnoreCase("true") ? Boolean.TRUE : s.equalsIgnoreCase("false") ? Boolean.FALSE : null;
    }

    /** The value of a Number (Integer, Long, UnsignedInt16/32/64, BigInteger ...) or of a numeric String. */
    private static BigDecimal number(Object v) {
        if (!(v instanceof Number || v instanceof String)) {
            return null;
        }
        try {
            return new BigDecimal(v.toString().trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
