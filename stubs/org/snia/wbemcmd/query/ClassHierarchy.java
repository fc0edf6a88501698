/* Stand-in for the WQL part of SNIA's Java CIM object manager (org.snia.wbemcmd.query), written from this project's callers. */
package org.snia.wbemcmd.query;

/** Tells ISA whether one class is, or is a subclass of, another; the object manager sets it on QueryExp. */
public interface ClassHierarchy {
    boolean isA(String className, String ancestor);
}
